/*
 * Callback taking a result code together with a list of video entries as its items.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp.youtube;

import com.zennolor.asc.dad.isuzucr.letsdoga4dp.util.ResultCode;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.model.VideoEntry;

import java.util.List;

public interface VideoListCallback {
	void onVideosLoaded(ResultCode result, List<VideoEntry> items);
}
