/*
 * Receives a list load's outcome: a ResultCode plus the accumulated VideoDetail list, which is
 * null on some failures.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp.youtube;

import java.util.List;

import com.zennolor.asc.dad.isuzucr.letsdoga4dp.util.ResultCode;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.model.VideoDetail;

/**
 * アイテムのコールバックを受け取るインタフェース
 */
public interface ItemsCallback {

    void onItemsLoaded(ResultCode result, List<VideoDetail> items);

}
