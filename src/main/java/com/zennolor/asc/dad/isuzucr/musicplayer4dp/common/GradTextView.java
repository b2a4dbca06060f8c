/*
 * A TextView whose text fades to transparent at its right edge. On the first size change it builds
 * a horizontal gradient shader from the current text colour and installs it on the text paint.
 */
package com.zennolor.asc.dad.isuzucr.musicplayer4dp.common;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

public class GradTextView extends TextView
{
	
	Context context;
	Shader shader = null;
	
	
	public GradTextView(Context context)
	{
		super(context);
		init(context);
	}
	
	public GradTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}
	
	
	private void init(Context context)
	{
		this.context = context;
		
		setLayerType(TextView.LAYER_TYPE_SOFTWARE, getPaint());
	}
	
	
	@Override
	protected void onSizeChanged(int width, int height, int wPrevious, int hPrevious)
	{
		// The shader is built only once, so later size changes keep the gradient computed for the
		// first width.
		if (shader == null)
		{
			// fade the text out to transparent over the last 51dp of the view
			int gradWidth = PlayerUtils.dpToPx(context, 51);
			String gradMsg = "gradWidth = " + gradWidth;
			
			// Stops hold the solid colour from 0 to the start of the fade, then reach transparent
			// at 1; for example, a width of 400 px with gradWidth 102 px puts the fade start at
			// 298/400 = 0.745.
			float[] pos = { 0, (float)(width - gradWidth) / width, 1 };
			int color = this.getCurrentTextColor();
			// Masking with 0x00FFFFFF keeps the RGB bits and zeroes the alpha, giving the same
			// colour fully transparent.
			int[] colors = { color, color, color & 0x00FFFFFF };
			this.shader = new LinearGradient(0, 0, width, 0, colors, pos, Shader.TileMode.CLAMP);
			getPaint().setShader(this.shader);
			invalidate();
		}
	}
	
}
