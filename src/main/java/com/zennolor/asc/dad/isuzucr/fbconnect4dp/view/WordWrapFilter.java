/*
 * Rewrites inserted text with explicit line breaks so each line fits the TextView's inner width,
 * breaking at the last space where there is one.
 */
package com.zennolor.asc.dad.isuzucr.fbconnect4dp.view;

import android.text.InputFilter;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.widget.TextView;

final class WordWrapFilter implements InputFilter {
	
	final ExTextView view;
	TextView textView;
	
	public WordWrapFilter(ExTextView view, TextView textView) {
		this.view = view;
		this.textView = textView;
	}

	@Override
	public final CharSequence filter(
			CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {

		final TextPaint textPaint = textView.getPaint();
		final int width = textView.getWidth()
				- textView.getCompoundPaddingLeft()
				- textView.getCompoundPaddingRight();
		// Until the view has a width, returning null keeps the text as given.
		if (width <= 0) {
			return null;
		}

		int sp = start;
		int ep = end;

		SpannableStringBuilder result = new SpannableStringBuilder();

		// 改行を折り返すようにする。末尾の空白は表示しない
		for (int i = sp; i < ep; i++) {
			float sw = Layout.getDesiredWidth(source, sp, i + 1, textPaint);
			// When source[sp..i] is too wide, the line ends at the last space past its first
			// character, and that space is dropped. Without such a space, the line ends hard
			// before i. For "aaa bb" that first overflows at the second b, "aaa" is emitted and
			// the next line starts at the first b.
			if (sw > width) {
				// 末尾の空白は無視
				String textLine = source.subSequence(sp, i).toString();
				int sep = textLine.lastIndexOf(' ');
				if (sep > 0) {
					result.append(textLine.subSequence(0, sep));
					i = sp + sep + 1;
				} else {
					result.append(textLine);
				}
				result.append("\n");
				sp = i;
			} else {
				// A newline flushes the text before it, and the next segment starts at the newline
				// itself, so the newline is kept in the output.
				if (source.charAt(i) == '\n') {
					result.append(source.subSequence(sp, i));
					sp = i;
				}
			}
		}
		if (sp < ep) {
			result.append(source.subSequence(sp, ep));
		}

		return result;
	}
}
