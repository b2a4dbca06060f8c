/*
 * Draws one record's total score as a vertical bar. The bar rises from the baseline at its column
 * and is skipped when its centre falls outside the view.
 */
package com.example.android.customviews.transitiongraph.b;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.example.android.customviews.transitiongraph.a.GraphLayout;
import com.example.android.customviews.transitiongraph.a.Point2;

public final class BarRenderer extends GraphElement {
  private int   barWidth;
  private int   color;
  private int   gap;
  private Point2 point;
  private float value;

  public BarRenderer(GraphLayout model, Point2 point, int color, float value) {
    this.layout = model;
    this.point = point;
    this.color = color;
    this.value = value;
    this.barWidth = model.toPixels(20);
    this.gap = model.toPixels(10);
  }

  public final void draw(Canvas canvas) {
    Point2 screenPoint = toScreen(this.point);
    // Both edges count as inside the view, unlike the strict check in LabelRenderer.
    if ((screenPoint.x < 0) || (screenPoint.x > this.layout.width)) {
      return;
    }
    
    Paint paint = new Paint();
    paint.setStrokeWidth(0);
    paint.setColor(this.color);
    paint.setAntiAlias(true);

    float left = screenPoint.x - (this.barWidth / 2);
    // rowHeight/2 uses integer division. With rowHeight 88, a value of 100 rises 10 × 44 = 440
    // pixels, which is all five rows. The y of point is ignored.
    float top = this.layout.origin.y -
        (this.value / 10.0F) * (this.layout.rowHeight / 2);
    float right = screenPoint.x + (this.barWidth / 2);
    float bottom = this.layout.origin.y;
    canvas.drawRect(left, top, right, bottom, paint);
  }
}
