/*
 * Receives the result of the category request that SearchFragment starts, and closes the
 * fragment's progress spinner. On success it fills and shows the category list. For the three
 * network failure codes it asks the main activity for an error dialog whose button runs
 * CategoryErrorDialogListener.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp.search;

import android.view.View;

import com.zennolor.asc.dad.isuzucr.letsdoga4dp.model.StringPair;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.youtube.ItemListCallback;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.util.ResultCode;

import java.util.List;

final class CategoryResultCallback implements ItemListCallback {
	final SearchFragment categoryFragment;

	CategoryResultCallback(SearchFragment categoryFragment) {
		this.categoryFragment = categoryFragment;
	}

	@Override
	public final void onItemsLoaded(ResultCode resultCode, List<StringPair> results) {
		// Null when no spinner was created, for example when cached categories were reused;
		// dismissing first closes it for every result code.
		if(categoryFragment.progressDialog != null) {
			categoryFragment.progressDialog.dismiss();
		}

		if(resultCode == ResultCode.SUCCESS) {
			// The categories are kept in the application as well as in the adapter, so
			// SearchFragment can show them again without a new request when the activity is not
			// active.
			categoryFragment.getMainActivity().getDrivePassApplication().setCategories(results);
			categoryFragment.categoryAdapter.setCategories(results);
			categoryFragment.categoryAdapter.notifyDataSetChanged();

			categoryFragment.categoryList.setVisibility(View.VISIBLE);
		} else if(resultCode == ResultCode.NETWORK_STATUS_ERROR
				|| resultCode == ResultCode.NETWORK_TIME_OUT
				|| resultCode == ResultCode.NETWORK_HTTP_ERROR) {
			categoryFragment.getMainActivity().showNetworkErrorDialog(resultCode, new CategoryErrorDialogListener(this));
		}
	}
}
