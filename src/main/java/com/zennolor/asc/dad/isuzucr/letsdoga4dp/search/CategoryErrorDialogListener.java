/*
 * Handles a click on the network error dialog raised after the category request fails. Whichever
 * button was pressed, it hides the search fragment's category list and shows the category failure
 * message in its place, found through the fragment's activity.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp.search;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.zennolor.asc.dad.isuzucr.R;

final class CategoryErrorDialogListener implements DialogInterface.OnClickListener {
	final CategoryResultCallback callback;

	CategoryErrorDialogListener(CategoryResultCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		callback.categoryFragment.categoryList.setVisibility(View.INVISIBLE);

		final TextView errorText = (TextView) callback
				.categoryFragment.getActivity().findViewById(R.id.category_undetect_text);
		errorText.setText(R.string.YTB_fail_category);
		errorText.setVisibility(View.VISIBLE);
	}
}
