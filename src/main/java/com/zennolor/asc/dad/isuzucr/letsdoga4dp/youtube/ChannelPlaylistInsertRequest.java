/*
 * Adds a channel to one of the account's related playlists using two requests. start asks for the
 * related playlist of the given type. onResult reads that playlist's id, then sends an insert of
 * channelId into it and reports the outcome to the PlaylistInsertCallback. The step field tells
 * onResult which response it is handling. An unauthorized error triggers one re-authorization
 * through the GoogleAccountHelper, after which ChannelAuthListener calls start again.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp.youtube;

import android.content.Context;

import com.zennolor.asc.dad.isuzucr.letsdoga4dp.util.ResultCallback;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.util.ResultCode;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.util.StringUtils;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.youtube.query.PlaylistItemInsertBody;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.youtube.query.RelatedPlaylistQuery;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.youtube.query.ResponseValidator;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.net.youtube.query.ChannelsQuery;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.net.youtube.query.PlaylistItemsQuery;

import org.json.JSONException;
import org.json.JSONObject;

public final class ChannelPlaylistInsertRequest
  implements ResultCallback
{
  private ChannelsStep step = ChannelsStep.RUN_CHANNELS_LIST;
  PlaylistInsertCallback callback = null;
  private ChannelsQuery channelsTask = new ChannelsQuery();
  private PlaylistItemsQuery insertTask = new PlaylistItemsQuery();
  private String playlistId = null;
  private String channelId = null;
  private Context context = null;
  private PlaylistType type = PlaylistType.FAVORITES;
  private GoogleAccountHelper account = null;
  /**
   * True only between an unauthorized error and the next result, so a second unauthorized error in
   * a row becomes FAILURE.
   */
  private boolean retried = false;
  
  public ChannelPlaylistInsertRequest(Context context, String channelId, PlaylistType type, GoogleAccountHelper account, PlaylistInsertCallback callback)
  {
    this.context = context;
    this.channelId = channelId;
    this.type = type;
    this.account = account;
    this.callback = callback;
  }
  
  public final void start()
  {
    // Resetting the step lets a retry begin again from the lookup even when it was the insert that
    // failed.
    this.step = ChannelsStep.RUN_CHANNELS_LIST;
    RelatedPlaylistQuery.requestRelatedPlaylist(this.context, this, this.channelsTask, this.type, this.account.getAuthToken());
  }
  
  @Override
  public final void onResult(ResultCode result, Object data)
  {
    JSONObject object = (JSONObject)data;
    if (result != ResultCode.SUCCESS)
    {
      // On an unauthorized error, re-authorize once and restart before reporting failure.
      if ((result == ResultCode.NETWORK_UNAUTHORIZED_ERROR) && (this.account.isAuthorized()))
      {
        if (!this.retried)
        {
          this.retried = true;
          this.account.setCallback(new ChannelAuthListener(this, (byte)0));
          return;
        }
        result = ResultCode.FAILURE;
      }
      // Other errors, and an unauthorized error while the account reports no authorization, reach
      // the callback unchanged; clearing the flag gives the next failure its own retry.
      this.retried = false;
      this.callback.onResult(result);
    }
    else
    {
      this.retried = false;
      try
      {
        switch (this.step)
        {
        case RUN_CHANNELS_LIST: 
          this.playlistId = RelatedPlaylistQuery.getRelatedPlaylistId(object, this.type);
          // An empty or missing id ends the request with FAILURE rather than sending an insert
          // with no target playlist.
          if (!StringUtils.isEmpty(this.playlistId))
          {
            this.step = ChannelsStep.RUN_PLAYLISTITEMS_INSERT;
            PlaylistItemInsertBody.insertPlaylistItem(this.context, this, this.insertTask, this.playlistId, this.channelId, this.account.getAuthToken());
            return;
          }
          this.callback.onResult(ResultCode.FAILURE);
          return;
        case RUN_PLAYLISTITEMS_INSERT: 
          // A success code whose body ResponseValidator rejects is still reported as FAILURE.
          if (!ResponseValidator.isValidResponse(object))
          {
            this.callback.onResult(ResultCode.FAILURE);
            return;
          }
          this.callback.onResult(result);
          return;
        default: 
          return;
        }
      }
      catch (JSONException e)
      {
        e.getMessage();
        this.callback.onResult(ResultCode.FAILURE);
      }
    }
  }
}
