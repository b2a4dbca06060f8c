/*
 * Hosts a GraphRenderer in a View and double-buffers it: the renderer paints into bufferCanvas,
 * which is backed by bitmap, and onDraw copies the bitmap to the screen. onSizeChanged creates the
 * bitmap, the GraphLayout and the renderer, so records and score types given before that are
 * stored and applied then. Once those objects exist, setData and setScores also pass the values on
 * directly. Horizontal drags change the layout's scrollOffset and repaint the buffer.
 */
package com.example.android.customviews.transitiongraph;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.example.android.customviews.transitiongraph.a.GraphLayout;
import com.example.android.customviews.transitiongraph.a.ScoreRecord;
import com.example.android.customviews.transitiongraph.a.ScoreType;

import java.util.List;

/**
 * Horizontally scrollable graph of scores over time.
 */
public class TransitionGraph extends View implements Refreshable {

    private Bitmap bitmap;
    private Paint paint = new Paint();
    private Resources resources;
    private GraphRenderer model;
    private float lastTouchX;
    private Canvas bufferCanvas;
    private GraphLayout gridModel;
    private List<ScoreRecord> totalscore;
    private List<ScoreType> scores;

    public TransitionGraph(Context context) {
        super(context);
        resources = context.getResources();
    }

    public TransitionGraph(Context context, AttributeSet attrs) {
        super(context, attrs);
        resources = context.getResources();
    }

    public TransitionGraph(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        resources = context.getResources();
    }

    @Override
    public final void refresh() {
        invalidate();
    }

    /**
     * Updates only the renderer's scoreTypes, not the layout's; setData sets both.
     */
    public final void setScores(List<ScoreType> scores) {
        this.scores = scores;
        if (model != null) {
            model.scoreTypes = this.scores;
        }
        invalidate();
    }

    public final void setData(List<ScoreRecord> totalscore, List<ScoreType> scores) {
        this.totalscore = totalscore;
        this.scores = scores;
        if (gridModel != null) {
            gridModel.setRecords(this.totalscore);
            gridModel.scoreTypes = this.scores;
        }
        if (model != null) {
            model.loadData(this.totalscore, this);
            model.scoreTypes = this.scores;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Repaints the buffer on every draw, so setter changes, the loader's refresh and scrolling
        // all appear.
        if (model != null) {
            model.drawGraph(bufferCanvas);
        }
        // Skipped until onSizeChanged has created bitmap. An out-of-range size later leaves
        // the previous bitmap in place.
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, paint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // A size outside 1 to 9999 on either side drops the layout and renderer; after that,
        // onDraw only copies the old bitmap and drags do nothing.
        if (w > 0 && h > 0 && w < 10000 && h < 10000) {
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            bufferCanvas = new Canvas(bitmap);
            // A new layout and renderer are built on each valid size change, so the scroll
            // position kept in the old layout is lost and loadData runs again.
            gridModel = new GraphLayout(w, h, resources);
            if (totalscore != null) {
                gridModel.setRecords(totalscore);
            }
            if (scores != null) {
                gridModel.scoreTypes = scores;
            }
            model = new GraphRenderer(gridModel, resources);
            model.loadData(totalscore, this);
            model.scoreTypes = scores;
            model.drawGraph(bufferCanvas);
        } else {
            gridModel = null;
            model = null;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // Lifting the finger clears dragging and redraws, which removes the scroll indicator.
            case MotionEvent.ACTION_UP:
                if (model != null) {
                    model.dragging = false;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_DOWN:
                lastTouchX = event.getX();
                if (model != null) {
                    model.dragging = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves under 4 px are ignored without updating lastTouchX, so a slow drag adds up
                // until it passes the threshold.
                if (Math.abs(event.getX() - lastTouchX) < 4) {
                    break;
                }

                if (gridModel != null && model != null) {
                    GraphLayout layout = gridModel;
                    int dx = (int) (event.getX() - lastTouchX);
                    if (layout.scrollable) {
                        // scrollOffset is kept between 0 at the start and width - 2 × leftPadding
                        // - contentWidth + columnWidth at the end; width 400, leftPadding 50,
                        // contentWidth 550 and columnWidth 50 give a limit of -200.
                        layout.scrollOffset = dx + layout.scrollOffset;
                        if (layout.scrollOffset > 0) {
                            layout.scrollOffset = 0;
                        }
                        // Do not scroll past the end of the content
                        if (layout.scrollOffset < layout.width - layout.leftPadding * 2
                                - layout.getContentWidth() + layout.columnWidth) {
                            layout.scrollOffset = layout.width - layout.leftPadding * 2
                                    - layout.getContentWidth() + layout.columnWidth;
                        }
                    }
                    model.drawGraph(bufferCanvas);
                    invalidate();
                }
                lastTouchX = event.getX();
                break;
            default:
                break;
        }

        // Returns true for every event, including unhandled ones, so the view keeps receiving the
        // rest of the gesture.
        return true;
    }

}
