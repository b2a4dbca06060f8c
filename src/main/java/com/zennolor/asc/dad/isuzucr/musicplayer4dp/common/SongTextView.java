/*
 * A TextView that scrolls its own text sideways, using a linear Scroller, when the text is wider
 * than the view. needsScrolling measures the text and records a scroll duration. getScrollDelay
 * alternates between starting a scroll and snapping back to the start, and it returns a delay in
 * milliseconds for the next step. resetScroll returns the view to the unscrolled state.
 */
package com.zennolor.asc.dad.isuzucr.musicplayer4dp.common;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;
import android.widget.TextView;

public class SongTextView extends TextView {

    private final Scroller scroller;
    public int scrollLength;
    private int viewWidth;
    private int textWidth;
    private Paint paint = null;
    private boolean reversed = false;

    public SongTextView(Context context) {
        super(context);
        scroller = new Scroller(context, new LinearInterpolator());
        this.setScroller(scroller);
        paint = new Paint();
    }

    public SongTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context, new LinearInterpolator());
        this.setScroller(scroller);
        paint = new Paint();
    }

    public final boolean needsScrolling() {
        invalidate();
        viewWidth = this.getWidth() - this.getCompoundPaddingLeft()
                - this.getCompoundPaddingRight();
        // A separate Paint measures the text, with its size set to the text size times the
        // horizontal scale.
        paint.setTextSize(this.getTextSize() * this.getTextScaleX());
        textWidth = (int) Math.ceil(paint.measureText(this.getText()
                .toString()));
        // The duration is 15 ms per pixel of text; for example, 200 px of text scrolls for 3000
        // ms.
        scrollLength = textWidth * 15;
        // PlayerUtils.maxScrollDuration is raised to the largest scrollLength seen and is never lowered
        // here.
        if (scrollLength > PlayerUtils.maxScrollDuration) {
            PlayerUtils.maxScrollDuration = scrollLength;
        }
        return textWidth > viewWidth;
    }

    public final int getScrollDelay() {
        // While driving, no scroll starts and a fixed 1000 is returned.
        if (PlayerUtils.driving) {
            return 1000;
        }

        // -1 means the text fits and no scrolling is needed.
        if (!needsScrolling()) {
            return -1;
        }

        // Any scroll still running is snapped back and stopped before the next phase.
        if (scroller.isFinished()) {
            ;
        } else {
            scroller.setFinalX(0);
            scroller.forceFinished(true);
        }

        // A two-phase toggle: the first call scrolls past the end of the text plus a gap, and the
        // next call returns to 0 and gives 1000. For example, 200 px of text with output active
        // scrolls 320 px over 3000 ms and returns 3150.
        if (!reversed) {
            reversed = true;

            if (PlayerUtils.outputActive) {
                scroller.startScroll(0, 0, textWidth + 120, 0, scrollLength);
                return scrollLength + 150;
            } else {
                scroller.startScroll(0, 0, textWidth + 100, 0, scrollLength);
                return scrollLength + 100;
            }
        } else {
            reversed = false;
            scroller.setFinalX(0);
            return 1000;
        }
    }

    /**
     * Clears the phase so that the next getScrollDelay starts a scroll; the zero-length
     * startScroll leaves the scroller at 0.
     */
    public final void resetScroll() {
        reversed = false;
        scroller.setFinalX(0);
        scroller.forceFinished(true);
        invalidate();//force clear
        scroller.startScroll(0, 0, 0, 0);
    }

}
