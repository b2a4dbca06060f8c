package com.example.android.customviews.transitiongraph.a;

/**
 * Plain holder for one text draw. GraphElement.drawText acts only on TOP and BOTTOM alignment.
 */
public final class TextDrawSpec {
  public Alignment  alignment;
  public int        color;
  public Point2     position;
  public String     text;
  public int        textSize;

  /**
   * Simple collection point for text drawing instructions.
   * 
   * @param position
   * @param alignment
   * @param text
   * @param color
   * @param textSize
   */
  public TextDrawSpec(Point2 position, Alignment alignment, String text,
      int color, int textSize) {
    this.position = position;
    this.alignment = alignment;
    this.text = text;
    this.color = color;
    this.textSize = textSize;
  }
}
