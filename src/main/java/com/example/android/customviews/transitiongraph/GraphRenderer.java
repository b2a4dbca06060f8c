/*
 * Paints a horizontally scrolling score graph onto a Canvas, using measurements held in a
 * GraphLayout. The constructor copies sizes from the layout and resolves colors and the title size
 * once. loadData stores the records and hands them, with this renderer and a Refreshable, to a
 * GraphDataLoader. drawGraph paints the background and grid lines, then the visible per-record
 * labels and bars and each line layer chosen in scoreTypes, then the axes over them, and, while
 * dragging, a scroll indicator.
 */
package com.example.android.customviews.transitiongraph;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.example.android.customviews.ColorIds;
import com.example.android.customviews.DimenIds;
import com.example.android.customviews.StringIds;
import com.example.android.customviews.transitiongraph.a.Alignment;
import com.example.android.customviews.transitiongraph.a.GraphLayout;
import com.example.android.customviews.transitiongraph.a.Point2;
import com.example.android.customviews.transitiongraph.a.ScoreRecord;
import com.example.android.customviews.transitiongraph.a.ScoreType;
import com.example.android.customviews.transitiongraph.a.TextDrawSpec;
import com.example.android.customviews.transitiongraph.b.BarRenderer;
import com.example.android.customviews.transitiongraph.b.LabelRenderer;
import com.example.android.customviews.transitiongraph.b.LineRenderer;

import java.util.List;

public final class GraphRenderer {
    private final int width;
    private final int axisWidth;
    private final int height;
    private final int strokeWidth;
    private final int yScale;
    private final int tickLength;
    private final int labelPadding;
    private final int labelSize;
    private final int paddingBottom;
    private final int paddingTop;
    private final int titleTextSize;

    private int backgroundColor;
    private int textColor;
    private int borderLinesColor;
    private int middleLinesColor;
    private int borderColor;

    Resources resources;
    GraphLayout model;
    /**
     * Per-record renderers indexed like the records; drawGraph draws only the visible index range
     * of these two lists.
     */
    List<LabelRenderer> orderItems;
    List<BarRenderer> orderMarkers;

    /**
     * Each line layer is drawn whole, and only when its ScoreType is in scoreTypes.
     */
    LineRenderer engineSpeedLayer;
    LineRenderer vehicleSpeedLayer;
    LineRenderer brakingLayer;
    LineRenderer acceleratorLayer;
    LineRenderer idlingLayer;

    private List<ScoreRecord> orderData = null;
    /**
     * TransitionGraph sets dragging while a touch is down, which shows the scroll indicator;
     * dataLoading starts true, so no record content is drawn until it is cleared.
     */
    boolean dragging = false;
    boolean dataLoading = true;

    List<ScoreType> scoreTypes;

    public GraphRenderer(GraphLayout model, Resources resources) {
        this.model = model;
        this.resources = resources;
        axisWidth = this.model.leftPadding;
        width = this.model.width;
        height = this.model.height;
        yScale = this.model.rowHeight;
        paddingBottom = this.model.rightPadding;
        paddingTop = this.model.bottomPadding;

        strokeWidth = model.toPixels(1);
        tickLength = model.toPixels(5);
        labelPadding = model.toPixels(5);
        labelSize = model.toPixels(10);
        int titleTextSize = this.resources.getDimensionPixelSize(DimenIds.transition_graph_title_text_size);
        this.titleTextSize = titleTextSize;

        backgroundColor = this.resources.getColor(ColorIds.background_color);
        textColor = this.resources.getColor(ColorIds.text_color);
        middleLinesColor = this.resources.getColor(ColorIds.middle_lines_color);
        borderLinesColor = this.resources.getColor(ColorIds.top_bottom_left_right_lines_color);
        borderColor = this.resources.getColor(ColorIds.border_color);
    }

    /**
     * Measures the text's pixel bounds with a fresh Paint and shifts x before drawing. LEFT moves
     * the text left by its full width so it ends at the position, CENTER moves it by half, and any
     * other alignment, such as TOP or RIGHT, starts the text at x. For text 40 px wide at x 100,
     * LEFT draws from 60 and CENTER from 80.
     */
    private static void drawText(TextDrawSpec textDrawSpec, Canvas canvas) {
        Paint textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textDrawSpec.color);
        textPaint.setTextSize(textDrawSpec.textSize);
        Rect bounds = new Rect();
        textPaint.getTextBounds(textDrawSpec.text, 0, textDrawSpec.text.length(), bounds);
        int textHeight = bounds.height();
        int textWidth = bounds.width();
        float x = textDrawSpec.position.x;
        float y = textDrawSpec.position.y;
        // Text is vertically centred on the position in every alignment.
        y += (textHeight / 2);
        switch (textDrawSpec.alignment) {
            case LEFT:
                x -= textWidth;
                break;
            case CENTER:
                x -= textWidth / 2;
                break;
            default:
                break;
        }
        canvas.drawText(textDrawSpec.text, x, y, textPaint);
    }

    /**
     * Runs after the record content, so the two filled side strips cover anything scrolled under
     * them; it then writes the scales and titles, strokes the plot's outer lines and outlines the
     * whole view.
     */
    private void drawAxes(Canvas canvas) {

        GraphLayout model = this.model;

        Paint textPaint = new Paint();
        textPaint.setStrokeWidth(0);
        textPaint.setColor(backgroundColor);
        textPaint.setAntiAlias(true);

        canvas.drawRect(0, 0, axisWidth, height, textPaint);

        // Left scale 0 to 5, one row height apart, going up from height - paddingBottom.
        for (int i = 0; i < 6; i++) {
            drawText(
                    new TextDrawSpec(
                            new Point2(model.tickSize, height - paddingBottom - (yScale * i)),
                            Alignment.TOP, "" + i,
                            textColor, labelSize), canvas);
        }

        canvas.drawRect(width - axisWidth, 0, width, height, textPaint);

        // Right scale 0 to 100 in steps of 10 at half a row each, so 100 lines up with the left 5;
        // the integer halving drops half a pixel when yScale × i is odd.
        for (int i = 0; i < 11; i++) {
            drawText(
                    new TextDrawSpec(
                            new Point2(width - axisWidth + model.tickSize, height - paddingBottom
                                    - (yScale * i) / 2),
                            Alignment.TOP, "" + (i * 10), textColor, labelSize),
                    canvas);
        }

        drawText(
                new TextDrawSpec(
                        new Point2(model.tickSize, model.bottomPadding / 2),
                        Alignment.RIGHT, resources.getString(StringIds.title1),
                        textColor, titleTextSize), canvas);

        drawText(
                new TextDrawSpec(
                        new Point2(width - model.tickSize, model.bottomPadding / 2),
                        Alignment.LEFT, resources.getString(StringIds.title2),
                        textColor, titleTextSize), canvas);

        drawText(
                new TextDrawSpec(
                        new Point2(width / 2, height - paddingTop / 2),
                        Alignment.CENTER, resources.getString(StringIds.time_title),
                        textColor, titleTextSize), canvas);

        textPaint.setColor(borderLinesColor);
        textPaint.setStrokeWidth(strokeWidth);
        textPaint.setAntiAlias(true);

        canvas.drawLine(axisWidth, paddingTop, axisWidth, height - paddingBottom, textPaint);
        canvas.drawLine(width - axisWidth, paddingTop, width - axisWidth,
                height - paddingBottom, textPaint);
        canvas.drawLine(axisWidth, model.origin.y - yScale * 0, width - axisWidth, model.origin.y - yScale * 0, textPaint);
        canvas.drawLine(axisWidth, model.origin.y - yScale * 5, width - axisWidth,
                model.origin.y - yScale * 5, textPaint);

        textPaint.setColor(borderColor);
        textPaint.setStyle(Paint.Style.STROKE);
        textPaint.setStrokeWidth(labelPadding);
        textPaint.setAntiAlias(true);

        // The stroke is labelPadding wide and centred on the view's edge, so only about half of it
        // falls inside the view.
        canvas.drawRect(0, 0, model.width, model.height, textPaint);
    }

    private void drawGridLines(Canvas canvas) {
        Paint gridPaint = new Paint();
        gridPaint.setColor(middleLinesColor);
        gridPaint.setStrokeWidth(strokeWidth);
        gridPaint.setAntiAlias(true);

        // Only the four inner lines are drawn here; the lines at rows 0 and 5 are drawn in the
        // border-line color by drawAxes.
        for (int i = 1; i < 5; i++) {
            canvas.drawLine(axisWidth, model.origin.y - yScale * i, width - axisWidth,
                    model.origin.y - yScale * i, gridPaint);
        }
    }

    public final void drawGraph(Canvas canvas) {
        Paint gridPaint = new Paint();

        gridPaint.setStrokeWidth(0);
        gridPaint.setColor(backgroundColor);
        gridPaint.setAntiAlias(true);

        canvas.drawRect(0, 0, width, height, gridPaint);

        drawGridLines(canvas);

        if (!dataLoading && orderData != null && orderData.size() > 0) {
            int totalItems = orderData.size();
            // Visible index range with one column of margin. For example, scrollOffset -250,
            // columnWidth 50, width 400 and 20 records give minOrder 5 - 1 = 4 and maxOrder 4 + 8
            // + 1 = 13; the range is clamped to 0 and to the last index.
            int minOrder = Math.abs(model.scrollOffset) / model.columnWidth - 1;
            minOrder = (minOrder < 0) ? 0 : minOrder;
            int maxOrder = minOrder + (model.width / model.columnWidth) + 1;
            maxOrder = (maxOrder >= totalItems) ? totalItems - 1 : maxOrder;

            // subList's end is exclusive, hence maxOrder + 1; orderItems and orderMarkers must
            // reach index maxOrder or this throws.
            List<LabelRenderer> labelList = orderItems.subList(minOrder,
                    maxOrder + 1);

            for (LabelRenderer l : labelList) {
                l.draw(canvas);
            }

            if (scoreTypes != null && scoreTypes.contains(ScoreType.TOTAL_SCORE)) {
                for (BarRenderer m : orderMarkers.subList(minOrder, maxOrder + 1)) {
                    m.draw(canvas);
                }
            }

            // Layers are painted in this fixed order, so a later one covers an earlier one where
            // they overlap.
            if (scoreTypes != null && scoreTypes.contains(ScoreType.VEHICLE_SPEED_SCORE)) {
                vehicleSpeedLayer.draw(canvas);
            }

            if (scoreTypes != null && scoreTypes.contains(ScoreType.IDLING_SCORE)) {
                idlingLayer.draw(canvas);
            }

            if (scoreTypes != null && scoreTypes.contains(ScoreType.ENGINE_SPEED_SCORE)) {
                engineSpeedLayer.draw(canvas);
            }

            if (scoreTypes != null && scoreTypes.contains(ScoreType.BREAKING_SCORE)) {
                brakingLayer.draw(canvas);
            }

            if (scoreTypes != null && scoreTypes.contains(ScoreType.ACCELERATOR_SCORE)) {
                acceleratorLayer.draw(canvas);
            }
        }
        // Called even when there is no data, so the axes, titles and border are drawn on every
        // call.
        drawAxes(canvas);

        // Render the scrollable indicator
        if (model.scrollable && dragging) {
            Paint indicatorPaint = new Paint();
            indicatorPaint.setAntiAlias(true);
            indicatorPaint.setColor(borderLinesColor);
            indicatorPaint.setStrokeWidth(0);
            // Indicator view widths.
            // Start offset(scroll offset)
            int viewWidths = model.getContentWidth() - model.columnWidth,
                    screenWidth = model.width - axisWidth * 2,
                    indicatorWidth,
                    startOffset;

            // Under 1.5 screens of content, the indicator moves one pixel per scrolled pixel and
            // is sized to end at the plot's right edge at full scroll; screen 300 and content 400
            // give width 200 and 100 px of travel. Otherwise the indicator is a third of the
            // screen and travels two thirds of it; screen 300, content 900 and scrollOffset -600
            // give startOffset 200 × -600 / 600 = -200.
            if (viewWidths < 1.5 * screenWidth) {
                indicatorWidth = (2 * screenWidth) - viewWidths;
                startOffset = model.scrollOffset;
            } else {
                indicatorWidth = screenWidth / 3;
                float fullScrollWidth = (2 * screenWidth) / 3.0f;
                startOffset = (int) (fullScrollWidth * model.scrollOffset / (viewWidths - screenWidth));
            }
            // scrollOffset is zero or negative, so subtracting moves the indicator right from the
            // left axis as the content scrolls; the bar is tickLength tall at the bottom edge.
            startOffset = axisWidth - startOffset;
            canvas.drawRect(startOffset,
                    height - tickLength,
                    indicatorWidth + startOffset,
                    height, indicatorPaint);
        }
    }

    /**
     * The records are stored before the loader starts, so drawGraph sizes its range from them;
     * null records are treated by drawGraph as no data.
     */
    public final void loadData(List<ScoreRecord> records, Refreshable refreshable) {
        this.orderData = records;
        GraphDataLoader graphDataLoader = new GraphDataLoader(this, records, refreshable);
        graphDataLoader.execute();
    }
}
