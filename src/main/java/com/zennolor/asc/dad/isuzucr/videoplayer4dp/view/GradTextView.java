/*
 * TextView whose text fades out toward its right edge. Each time the view's size changes, it
 * builds a horizontal gradient running from the current text color to that same color with zero
 * alpha. It installs the gradient as the paint's shader and redraws. Software layer rendering is
 * switched on at construction.
 */
package com.zennolor.asc.dad.isuzucr.videoplayer4dp.view;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class GradTextView extends TextView {

    Context context;
    Shader gradient = null;

    public GradTextView(Context context) {
        super(context);
        init(context);
    }

    public GradTextView(Context context, AttributeSet as) {
        super(context, as);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        setLayerType(View.LAYER_TYPE_SOFTWARE, getPaint());
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldW, int oldH) {
        // Converts 51 density-independent pixels to pixels. For example, a density of 2.0 gives
        // 102 px, which is the width of the fade zone at the right end.
        int gradWidth = Math.round(context.getResources().getDisplayMetrics().density * 51f);
        String message = "gradWidth = " + gradWidth;
        //set the gradient for width
        gradient = new LinearGradient(0, 0, width, 0, new int[]{getCurrentTextColor(), getCurrentTextColor(), getCurrentTextColor() & 0x00FFFFFF}, new float[]{0, (width - gradWidth) / (float) width, 1}, Shader.TileMode.CLAMP);
        // The stops are 0 and (width - gradWidth) / width in solid text color, and 1 with the
        // alpha byte masked off. With a width of 400 and gradWidth 102, text stays opaque up to
        // 74.5% of the width and is transparent at the edge. The text color is read only at this
        // point.
        getPaint().setShader(gradient);
        invalidate();
    }
}
