package cn.limc.androidcharts.b;

/**
 * Stand-in for the chart library's title/value entity (the library is not served): one axis of a
 * radar chart, its title and its value, under the names the code gives them.
 */
public class l {
    public String b;
    public float c;

    public l(String title, float value) {
        this.b = title;
        this.c = value;
    }
}
