/*
 * Robolectric tests that render the custom chart views into bitmaps and compare their pixels.
 * render measures and lays out a view at an exact size and draws it, so a test can compare two
 * renders with sameAs or probe single pixels. The TransitionGraph tests run its record loading
 * inline and drain the main looper before drawing, then drag the graph and check whether the
 * picture moved; the radar test checks where a value's corner lands on its axis as the values and
 * the ring count change.
 */
package com.example.android.customviews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.example.android.customviews.radarchart.RadarCRMChart;
import com.example.android.customviews.transitiongraph.TransitionGraph;
import com.example.android.customviews.transitiongraph.a.ScoreRecord;
import com.example.android.customviews.transitiongraph.a.ScoreType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import cn.limc.androidcharts.b.l;

/**
 * NATIVE graphics mode makes Canvas drawing produce real pixels, which every bitmap comparison
 * below relies on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChartsTest {

    private static Bitmap render(View view, int width, int height) {
        // EXACTLY specs force the given size whatever the view asks for, so the layout matches the
        // bitmap drawn into.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * The first score cycles 1 to 5, the next four stay fixed and the sixth rises by 5, one record
     * a day; with count 3 the sixth values are 20, 25 and 30.
     */
    private static List<ScoreRecord> records(int count) {
        List<ScoreRecord> list = new ArrayList<ScoreRecord>();
        // A day in milliseconds as a long, so i * day is computed in long and cannot overflow int.
        long day = 24L * 3600 * 1000;
        for (int i = 0; i < count; i++) {
            list.add(new ScoreRecord(1 + i % 5, 2, 3, 4, 5, 20 + i * 5, new Date(1500000000000L + i * day)));
        }
        return list;
    }

    /** Drags the graph 200 px to the left and tells whether what it shows changed. */
    private static boolean scrollsWith(int recordCount) {
        TransitionGraph graph = new TransitionGraph(RuntimeEnvironment.getApplication());
        graph.setData(records(recordCount), Arrays.asList(ScoreType.VEHICLE_SPEED_SCORE,
                ScoreType.IDLING_SCORE, ScoreType.TOTAL_SCORE));
        // The first layout loads the records in a GraphDataLoader task.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        // This first render starts the load; the looper idle then delivers its result, so before
        // shows the loaded records.
        render(graph, 600, 400);
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap before = render(graph, 600, 400);
        long now = SystemClock.uptimeMillis();
        // Down at x 500, move to x 300, up there: a 200 px drag to the left, all events with the
        // same time stamp.
        graph.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 500, 200, 0));
        graph.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 300, 200, 0));
        graph.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 300, 200, 0));
        Bitmap after = render(graph, 600, 400);
        // true when any pixel differs, meaning the drag moved what the graph shows.
        return !before.sameAs(after);
    }

    @Test
    public void transitionGraphScrollsOnlyWhenItsRecordsOverflowTheView() {
        // 70 px a column: 3 records fit in 600 px, 20 don't.
        assertFalse(scrollsWith(3));
        assertTrue(scrollsWith(20));
    }

    @Test
    public void transitionGraphWithNoHeightYetDrawsNothing() {
        TransitionGraph graph = new TransitionGraph(RuntimeEnvironment.getApplication());
        graph.setData(records(3), Arrays.asList(ScoreType.TOTAL_SCORE));
        // Laid out 0 px high, as in a parent that has not grown yet: no size is accepted.
        graph.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY));
        // Height 0 but the bitmap is still 400 px high, so anything the graph drew would show in
        // it.
        graph.layout(0, 0, 600, 0);
        Bitmap bitmap = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        graph.draw(new Canvas(bitmap));
        // A fresh ARGB_8888 bitmap is fully transparent, so sameAs holds only if draw painted no
        // pixel at all.
        assertTrue(bitmap.sameAs(Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void transitionGraphGivenNoRecordsAfterManyNoLongerScrolls() {
        TransitionGraph graph = new TransitionGraph(RuntimeEnvironment.getApplication());
        List<ScoreType> scores = Arrays.asList(ScoreType.TOTAL_SCORE);
        graph.setData(records(20), scores);
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        render(graph, 600, 400);
        shadowOf(Looper.getMainLooper()).idle();
        // Another car whose records all failed to parse: the presenter passes an empty list.
        graph.setData(new ArrayList<ScoreRecord>(), scores);
        // Idling lets the graph take in the empty list before the next render.
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap before = render(graph, 600, 400);
        long now = SystemClock.uptimeMillis();
        // The same leftward drag, but with no up event: the view must look unchanged while the
        // drag is still going.
        graph.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 500, 200, 0));
        graph.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 300, 200, 0));
        assertTrue(before.sameAs(render(graph, 600, 400)));
    }

    /**
     * Pairs each value with one of five fixed titles, so at most five values may be passed; the
     * result holds a single series.
     */
    private static List<List<l>> series(float... values) {
        List<l> entries = new ArrayList<l>();
        String[] titles = {"Speed", "Idling", "Engine", "Braking", "Accel"};
        for (int i = 0; i < values.length; i++) {
            entries.add(new l(titles[i], values[i]));
        }
        List<List<l>> data = new ArrayList<List<l>>();
        data.add(entries);
        return data;
    }

    /** Whether the colour is painted within 2 px of (x, y). */
    private static boolean drawnNear(Bitmap bitmap, int x, int y, int color) {
        // Scans the 5 by 5 square around the point; callers must keep x and y at least 2 px inside
        // the bitmap or getPixel throws.
        for (int dx = -2; dx <= 2; dx++) {
            for (int dy = -2; dy <= 2; dy++) {
                if (bitmap.getPixel(x + dx, y + dy) == color) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void radarChartDrawsEachValueOnItsAxis() {
        RadarCRMChart chart = new RadarCRMChart(RuntimeEnvironment.getApplication());
        // The colour the probes below look for.
        int lineColor = chart.getResources().getColor(ColorIds.radar_line_color);
        // 500 px high: radius 200, centre (250, 290); value 2.5 on the first (upward) axis puts
        // its corner at (250, 190), between the grid's rings.
        chart.setData(series(2.5f, 5, 5, 5, 5));
        Bitmap half = render(chart, 500, 500);
        assertTrue(drawnNear(half, 250, 190, lineColor));
        assertFalse(drawnNear(half, 250, 90, lineColor));

        // All values 5: the corner reaches the end of the radius, 290 - 200 = 90, and nothing is
        // left at 190.
        chart.setData(series(5, 5, 5, 5, 5));
        Bitmap full = render(chart, 500, 500);
        assertFalse(drawnNear(full, 250, 190, lineColor));
        assertTrue(drawnNear(full, 250, 90, lineColor));

        // With rings labelled 0 to 10, a value of 5 sits on the middle ring.
        chart.setLatitudeNum(10);
        // Same data rendered again; only the ring count differs, which halves where 5 lands.
        Bitmap tenRings = render(chart, 500, 500);
        assertTrue(drawnNear(tenRings, 250, 190, lineColor));
        assertFalse(drawnNear(tenRings, 250, 90, lineColor));
    }
}
