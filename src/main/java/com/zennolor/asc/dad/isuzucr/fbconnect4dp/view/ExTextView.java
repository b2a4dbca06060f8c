/*
 * A TextView that runs every setText through a WordWrapFilter and re-applies the last text on each
 * layout, so wrapping follows the width once the width is known. A LayoutChangeListener is
 * registered at construction, and an optional LineCountListener is stored for LineCountTask to
 * call.
 */
package com.zennolor.asc.dad.isuzucr.fbconnect4dp.view;

import android.content.Context;
import android.os.Handler;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.TextView;

public class ExTextView extends TextView {
	
	LineCountListener listener;
	
	static Handler handler = new Handler();
	
	private CharSequence pendingText = "";
	private BufferType pendingBufferType = BufferType.NORMAL;
	
	public ExTextView(Context context) {
		super(context);
		setFilters(new InputFilter[] {new WordWrapFilter(this, this)});
		installLayoutListener();
	}

	public ExTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFilters(new InputFilter[] {new WordWrapFilter(this, this)});
		installLayoutListener();
	}

	public ExTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setFilters(new InputFilter[] {new WordWrapFilter(this, this)});
		installLayoutListener();
	}
	
	private void installLayoutListener() {
        LayoutChangeListener layoutListener = new LayoutChangeListener(this);
		addOnLayoutChangeListener(layoutListener);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		
		// The filter returns text unchanged while the width is zero, so setting the stored text
		// again after layout is what produces the first wrap.
		setText(pendingText, pendingBufferType);
	}

	public void setExTextViewListener(LineCountListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void setText(CharSequence text, BufferType type) {
		pendingText = text;
		pendingBufferType = type;
		
		super.setText(text, type);
	}
}
