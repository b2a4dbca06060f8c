/*
 * Turns the JSON result of a channel query into a list of string pairs and hands it to an
 * ItemListCallback. A non-success code is passed through with no list. On success, a parse error
 * or a null or empty list is reported as FAILURE; otherwise SUCCESS is reported with the parsed
 * list.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp.youtube;

import android.content.Context;

import com.zennolor.asc.dad.isuzucr.letsdoga4dp.util.ResultCallback;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.util.ResultCode;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.model.StringPair;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.youtube.query.ChannelListQuery;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.net.youtube.query.VideoCategoriesQuery;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class ChannelListLoader
  implements ResultCallback
{
  private ItemListCallback listener = null;
  public VideoCategoriesQuery requestTask = new VideoCategoriesQuery();
  private List<StringPair> items = null;
  public Context context = null;
  
  public ChannelListLoader(Context context, ItemListCallback listener)
  {
    this.context = context;
    this.listener = listener;
  }
  
  @Override
  public final void onResult(ResultCode result, Object data)
  {
    // The cast runs before the result check, so data must be a JSONObject or null even when the
    // request failed.
    JSONObject object = (JSONObject)data;
    if (result != ResultCode.SUCCESS)
    {
      this.listener.onItemsLoaded(result, null);
    }
    else
    {
      try
      {
        this.items = ChannelListQuery.parseChannels(object);
        ResultCode code = ((this.items == null) || (this.items.isEmpty())) ? ResultCode.FAILURE : result;
        this.listener.onItemsLoaded(code, this.items);
      }
      catch (JSONException e)
      {
        e.getMessage();
        this.listener.onItemsLoaded(ResultCode.FAILURE, null);
      }
    }
  }
}
