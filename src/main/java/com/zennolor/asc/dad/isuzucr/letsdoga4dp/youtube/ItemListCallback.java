/*
 * Callback taking a result code together with a list of string pairs as its items.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp.youtube;

import com.zennolor.asc.dad.isuzucr.letsdoga4dp.util.ResultCode;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.model.StringPair;

import java.util.List;

public interface ItemListCallback {
	void onItemsLoaded(ResultCode result, List<StringPair> items);
}
