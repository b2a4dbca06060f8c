/*
 * Draws the date and time of one record under its column. Both strings are formatted once in the
 * constructor, in UK locale, and drawn as two lines below the baseline.
 */
package com.example.android.customviews.transitiongraph.b;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.example.android.customviews.transitiongraph.a.Alignment;
import com.example.android.customviews.transitiongraph.a.GraphLayout;
import com.example.android.customviews.transitiongraph.a.Point2;
import com.example.android.customviews.transitiongraph.a.TextDrawSpec;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class LabelRenderer extends GraphElement {
  private String dateText = "";
  private String timeText = "";
  private int    textSize;
  private int    color;
  private int    labelGap;
  private Point2 point;

  public LabelRenderer(GraphLayout model, Point2 axisPoint, Date time, int color) {
    this.layout = model;
    this.point = axisPoint;
    this.color = color;
    this.textSize = this.layout.toPixels(10);
    this.labelGap = this.layout.toPixels(10);
    
    // A null time leaves both strings empty, so the column still draws but shows no text.
    if (time != null) {
      this.dateText = new SimpleDateFormat(
        this.layout.dateFormat, Locale.UK).format(time);
      this.timeText = new SimpleDateFormat(
        "HH:mm", Locale.UK).format(time);
    }
  }

  public final void draw(Canvas canvas) {
    Point2 pixelPoint = toScreen(this.point);

    // Don't draw offscreen.
    if (!((pixelPoint.x < this.layout.width) && (pixelPoint.x > 0))) {
      return;
    }

    Paint p1 = new Paint();

    Rect bounds1 = new Rect();
    // The bounds are measured before drawText sets textSize, so charHeight reflects the Paint's
    // default text size.
    p1.getTextBounds("a", 0, 1, bounds1);

    p1.setAntiAlias(true);

    int charHeight = bounds1.height();
    
    // Date label.
    TextDrawSpec dateLabel = new TextDrawSpec(pixelPoint, Alignment.BOTTOM, this.dateText, this.color, this.textSize);
    // The point's y is 0, so toScreen puts it on origin.y. With charHeight 5 and labelGap 20, the
    // date sits 25 pixels below the baseline.
    drawText(canvas, dateLabel, charHeight + this.labelGap, p1);
    
    TextDrawSpec timeLabel = new TextDrawSpec(pixelPoint, Alignment.BOTTOM, this.timeText, this.color, this.textSize);
    // Twice the date's inset, so the time line sits under the date: 50 pixels in the example
    // above.
    drawText(canvas, timeLabel, (charHeight + this.labelGap) * 2, p1);
  }
}
