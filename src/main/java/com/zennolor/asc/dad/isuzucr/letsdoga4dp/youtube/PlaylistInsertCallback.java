/*
 * Receives the final result code of a playlist insert, with no payload.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp.youtube;

import com.zennolor.asc.dad.isuzucr.letsdoga4dp.util.ResultCode;

public interface PlaylistInsertCallback
{
  void onResult(ResultCode result);
}
