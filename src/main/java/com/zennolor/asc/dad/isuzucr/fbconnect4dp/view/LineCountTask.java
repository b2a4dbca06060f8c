/*
 * Counts the lines in an ExTextView's current text and reports the count to its LineCountListener,
 * if one is set.
 */
package com.zennolor.asc.dad.isuzucr.fbconnect4dp.view;

final class LineCountTask implements Runnable {
    final LayoutChangeListener owner;

    LineCountTask(LayoutChangeListener layoutChangeListener) {
		owner = layoutChangeListener;
	}

	@Override
    public final void run() {
        final ExTextView textView = owner.view;
        if (textView.listener != null) {
            // The count is newlines plus one, so empty text reports 1 and "a\nb" reports 2. Line
            // breaks inserted by WordWrapFilter are counted as well.
            int textViewLineCount = 1;
            final CharSequence text = textView.getText();
            for (int i = 0; i < text.length(); i++) {
                if (text.charAt(i) == '\n') {
                    textViewLineCount++;
                }
            }

            textView.listener.onLineCountChanged(textViewLineCount);
        }
    }
}
