package cn.limc.androidcharts.view;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the chart library's spider-web chart view (the library is not served). It holds
 * only what RadarCRMChart, which draws everything itself, reads and writes: the display flag, the
 * web's centre and its radius, under the names the code gives them.
 */
public class e extends View {
    /** Whether the base chart draws its own web; RadarCRMChart turns it off. */
    protected boolean a_ = true;
    /** Centre of the web. */
    protected Point h = new Point();
    /** Radius of the web, in pixels. */
    protected int i;

    public e(Context context) {
        super(context);
    }

    public e(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public e(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
