/*
 * Draws a radar chart as an Android view: a web of concentric polygon rings and spokes, axis
 * labels and ring numbers, then one closed outline per data series. Each onDraw first sets the
 * inherited fields i and h to a radius and centre taken from the view's current size.
 * latitudePolygon and dataPolygon then turn ring fractions or entry values into corner points
 * around h. drawGrid runs before drawData, so the series lie over the grid. longitudeNum sets the
 * corner count of every polygon, and latitudeNum sets the ring count; the setters only store
 * values and none requests a redraw.
 */
package com.example.android.customviews.radarchart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.util.AttributeSet;

import cn.limc.androidcharts.b.l;
import cn.limc.androidcharts.view.e;

import com.example.android.customviews.ColorIds;

import java.util.ArrayList;
import java.util.List;

public class RadarCRMChart extends e {

    private int latitudeStrokeWidth;
    private int dataStrokeWidth;
    private int radarLineColor;

    /**
     * One inner list per outline; the first list's b fields also supply the axis labels, and every
     * inner list needs at least longitudeNum entries.
     */
    protected List<List<l>> data;
    protected boolean displayLatitude = true;
    protected int longitudeNum = 5;
    protected int latitudeNum = 5;
    protected int latitudeColor;
    /**
     * When true, drawGrid skips both the axis labels and the ring numbers.
     */
    private boolean labelsHidden = false;

    public RadarCRMChart(Context context, AttributeSet set) {
        super(context, set);
        init();
    }

    public RadarCRMChart(Context context, AttributeSet set, int num) {
        super(context, set, num);
        init();
    }

    public RadarCRMChart(Context context) {
        super(context);
        init();
    }

    /**
     * Multiplies by the screen density and truncates toward zero; at density 2.625, 9 dp becomes
     * 23.625 and returns 23.
     */
    private int dpToPx(int displayPixel) {
        float scale = getResources().getDisplayMetrics().density;
        return (int) (displayPixel * scale);
    }

    /**
     * Returns longitudeNum corners of a regular polygon around h, at number times the radius
     * this.i, so 1.0 gives the outer ring and 0 puts every corner on h. Corner 0 sits straight
     * above h, and later corners run counter-clockwise on screen because x subtracts the sine.
     * With 5 corners, corner 1 lies at 72°, about 0.95 of the radius left of h and 0.31 above it.
     */
    private List<PointF> latitudePolygon(float number) {
        PointF pointF;
        List<PointF> list = new ArrayList<PointF>();
        // The loop index i shadows the inherited field, which is why the radius is read as this.i.
        for (int i = 0; i < this.longitudeNum; i++) {
            pointF = new PointF();
            pointF.set(((float) (h.x - this.i * number
                    * Math.sin((2 * i * Math.PI) / this.longitudeNum))),
                    ((float) (h.y - this.i * number
                            * Math.cos((2 * i * Math.PI)
                            / this.longitudeNum))));
            list.add(pointF);
        }
        return list;
    }

    /**
     * Same corner layout as latitudePolygon, with the radius scaled by the entry's c divided by
     * latitudeNum, so c sits on the ring labelled c. With 5 rings, a c of 5 reaches the outer ring
     * and 2.5 reaches the middle. The list needs at least
     * longitudeNum entries or get throws IndexOutOfBoundsException; any extra entries are ignored.
     */
    private List<PointF> dataPolygon(List<l> entries) {
        List<PointF> list = new ArrayList<PointF>();
        for (int i = 0; i < this.longitudeNum; i++) {
            PointF pointF = new PointF();
            pointF.set(((float) (h.x - entries.get(i).c / this.latitudeNum
                    * this.i * Math.sin((2 * i * Math.PI) / this.longitudeNum))),
                    ((float) (h.y - entries.get(i).c / this.latitudeNum
                            * this.i * Math.cos((2 * i * Math.PI)
                            / this.longitudeNum))));
            list.add(pointF);
        }
        return list;
    }

    /**
     * Every constructor calls this after super; it reads both colors from resources and fixes the
     * stroke widths at 1 dp for grid lines and 2 dp for data outlines.
     */
    private void init() {
        a_ = false;

        latitudeColor = getResources().getColor(ColorIds.radar_latitude_color);
        radarLineColor = getResources().getColor(ColorIds.radar_line_color);

        latitudeStrokeWidth = dpToPx(1);
        dataStrokeWidth = dpToPx(2);
    }

    /**
     * Paints, in order, the axis labels at the outer corners, the rings from innermost to
     * outermost, the spokes from h to each outer corner, and the ring numbers, so later items lie
     * over earlier ones.
     */
    private void drawGrid(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(latitudeColor);
        paint.setStrokeWidth(latitudeStrokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);

        Paint spokePaint = new Paint();
        spokePaint.setColor(latitudeColor);
        spokePaint.setStrokeWidth(latitudeStrokeWidth);
        spokePaint.setAntiAlias(true);
        Paint labelPaint = new Paint();
        labelPaint.setAntiAlias(true);
        labelPaint.setColor(Color.BLACK);
        labelPaint.setTextSize(dpToPx(9));

        // These outer-ring corners are reused both to place the labels and as the spoke ends.
        List<PointF> longitudeList = latitudePolygon(1.0f);

        // Axis labels placed around the outer polygon's corners
        if (this.data != null && !this.data.isEmpty()) {
            for (int index = 0; index < longitudeList.size(); index++) {
                PointF corner = longitudeList.get(index);
                if (!this.labelsHidden) {
                    // Labels always come from the first series, whatever the others hold; a first
                    // series shorter than longitudeNum throws here.
                    String text = this.data.get(0).get(index).b;
                    float x = 0.0f;
                    float y = 0.0f;
                    // The corner's quadrant relative to h picks the offset that puts the text
                    // outside the polygon. A corner level with h.y and off h.x is labelled beside it
                    // like the lower corners.
                    if (corner.x == h.x) {
                        x = corner.x - (labelPaint.measureText(text) / 2.0f);
                        y = corner.y - dpToPx(5);
                    }
                    if (corner.x > h.x && corner.y < h.y) {
                        x = corner.x;
                        y = corner.y - dpToPx(5);
                    }
                    if (corner.x < h.x && corner.y < h.y) {
                        x = (corner.x - labelPaint.measureText(text)) + dpToPx(5);
                        y = corner.y - dpToPx(5);
                    }
                    if (corner.x < h.x && corner.y >= h.y) {
                        x = (corner.x - labelPaint.measureText(text)) - dpToPx(5);
                        y = corner.y;
                    }
                    if (corner.x > h.x && corner.y >= h.y) {
                        x = corner.x + dpToPx(5);
                        y = corner.y;
                    }
                    canvas.drawText(text, x, y, labelPaint);
                }
            }
        }

        Path lineinfo;
        int d = 1;
        // Ring d is drawn at d/latitudeNum of the radius, so with 5 rings, ring 2 sits at 0.4; a
        // ring at zero radius is never drawn because d starts at 1.
        while (this.displayLatitude && d <= this.latitudeNum) {
            lineinfo = new Path();
            List<PointF> latitudeList = latitudePolygon((d * 1.0f)
                    / this.latitudeNum);
            for (int n = 0; n < latitudeList.size(); n++) {
                PointF pointF = latitudeList.get(n);
                if (n == 0) {
                    lineinfo.moveTo(pointF.x, pointF.y);
                } else {
                    lineinfo.lineTo(pointF.x, pointF.y);
                }
            }
            lineinfo.close();
            canvas.drawPath(lineinfo, paint);
            d++;
        }
        for (int j = 0; j < longitudeList.size(); j++) {
            PointF pointF = longitudeList.get(j);
            canvas.drawLine(h.x, h.y, pointF.x, pointF.y,
                    spokePaint);
        }
        if (!this.labelsHidden) {
            Paint scalePaint = new Paint();
            scalePaint.setColor(Color.BLACK);
            scalePaint.setAntiAlias(true);
            scalePaint.setTextSize(dpToPx(10));
            // Writes 0 through latitudeNum beside corner 0 of each ring, which runs up the
            // vertical spoke, each number shifted 10 dp left and 5 dp down; the 0 sits at h
            // itself.
            for (d = 0; d <= this.latitudeNum; d++) {
                PointF pointF = latitudePolygon((d * 1.0f)
                        / this.latitudeNum).get(0);
                canvas.drawText("" + String.valueOf(d), pointF.x
                        - dpToPx(10), pointF.y + dpToPx(5), scalePaint);
            }
        }
    }

    /**
     * Strokes one closed outline per series, all in radarLineColor; a null data list draws
     * nothing, and an inner list shorter than longitudeNum throws in dataPolygon.
     */
    private void drawData(Canvas canvas) {
        if (this.data != null) {
            for (int i = 0; i < this.data.size(); i++) {
                List<l> entries = this.data.get(i);

                Paint paint = new Paint();
                paint.setColor(radarLineColor);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(dataStrokeWidth);
                paint.setAntiAlias(true);
                Path path = new Path();
                List<PointF> dataList = dataPolygon(entries);
                for (int n = 0; n < dataList.size(); n++) {
                    PointF pointF = dataList.get(n);
                    if (n == 0) {
                        path.moveTo(pointF.x, pointF.y);
                    } else {
                        path.lineTo(pointF.x, pointF.y);
                    }
                }
                path.close();
                canvas.drawPath(path, paint);
            }
        }
    }

    /**
     * Returns the stored list itself, the same object passed to setData.
     */
    public List<List<l>> getData() {
        return this.data;
    }

    public int getLatitudeColor() {
        return this.latitudeColor;
    }

    public int getLatitudeNum() {
        return this.latitudeNum;
    }

    public int getLongitudeNum() {
        return this.longitudeNum;
    }

    @Override
    @SuppressLint({"DrawAllocation"})
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Recomputed on every draw from the current size. With height 400 and width 300, the
        // radius is 0.8 × 200 = 160 and h is (150, 200 + 32) = (150, 232), so the top corner sits
        // at y 72.
        this.i = (int) (0.8D * (((float) getHeight()) / 2.0f));
        this.h = new Point((int) (((float) getWidth()) / 2.0f), (int) ((((float) getHeight()) / 2.0f) + (((double) this.i) * 0.2d)));
        drawGrid(canvas);
        drawData(canvas);
    }

    /**
     * Keeps the caller's list itself, so changes made to it later appear on the next draw.
     */
    public void setData(List<List<l>> data) {
        this.data = data;
    }

    public void setDisplayLatitude(boolean displayLatitude) {
        this.displayLatitude = displayLatitude;
    }

    public void setLatitudeColor(int latitudeColor) {
        this.latitudeColor = latitudeColor;
    }

    public void setLatitudeNum(int latitudeNum) {
        this.latitudeNum = latitudeNum;
    }

    public void setLongitudeNum(int longitudeNum) {
        this.longitudeNum = longitudeNum;
    }
}
