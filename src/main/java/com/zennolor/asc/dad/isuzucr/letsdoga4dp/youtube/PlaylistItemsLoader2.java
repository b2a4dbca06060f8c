/*
 * Loads the videos of one of the account's related playlists a page at a time, collecting at most
 * 500 entries for a VideoListCallback. The first start looks up the playlist id; later starts that
 * have a next-page token go straight to the playlist-items request. onResult handles each response
 * by step: the lookup gives the playlist id, and a playlist-items page gives the next token and
 * the video ids. The videos request gives entries, which are appended and then reported together
 * with the whole list so far. One unauthorized error per attempt is retried through the
 * GoogleAccountHelper and PlaylistItemsAuthListener.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp.youtube;

import android.content.Context;

import com.zennolor.asc.dad.isuzucr.letsdoga4dp.util.ResultCallback;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.util.ResultCode;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.util.StringUtils;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.model.VideoEntry;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.youtube.query.PlaylistItemsQuery;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.youtube.query.RelatedPlaylistQuery;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.youtube.query.VideoListQuery;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.net.youtube.query.ChannelsQuery;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.net.youtube.query.VideoByIdQuery;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class PlaylistItemsLoader2
  implements ResultCallback
{
  private PlaylistLoadStep step = PlaylistLoadStep.RUN_CHANNELS_LIST;
  VideoListCallback callback = null;
  private ChannelsQuery channelsTask = new ChannelsQuery();
  private com.zennolor.asc.dad.isuzucr.letsdoga4dp.net.youtube.query.PlaylistItemsQuery playlistItemsTask = new com.zennolor.asc.dad.isuzucr.letsdoga4dp.net.youtube.query.PlaylistItemsQuery();
  private VideoByIdQuery videosTask = new VideoByIdQuery();
  private String channelsPlaylistId = null;
  private String videoListId = null;
  private String nextPageToken = null;
  /**
   * Token the current request was sent with. A retry after an unauthorized error, even one on the
   * videos request, restores it so the same page is fetched again rather than the one after it.
   */
  private String requestedPageToken = null;
  /**
   * The first non-empty page becomes this list itself; later pages are appended to it, and the cap
   * applies only while appending.
   */
  private List<VideoEntry> items = null;
  private Context context = null;
  private PlaylistType type = PlaylistType.FAVORITES;
  private GoogleAccountHelper listener = null;
  private boolean retried = false;
  
  public PlaylistItemsLoader2(Context context, PlaylistType type, GoogleAccountHelper listener, VideoListCallback callback)
  {
    this.context = context;
    this.type = type;
    this.listener = listener;
    this.callback = callback;
  }
  
  /**
   * Sets the step before sending so the response is parsed as a playlist-items page; nextPageToken
   * picks the page.
   */
  private void loadPlaylistItems()
  {
    this.step = PlaylistLoadStep.RUN_PLAYLISTITEMS_LIST;
    PlaylistItemsQuery.requestPlaylistItems(this.context, this, this.playlistItemsTask, this.channelsPlaylistId, this.nextPageToken, this.listener.getAuthToken());
  }
  
  /**
   * Records the token being asked for, then picks the entry point: with a token and fewer than 500
   * entries it fetches that page directly, otherwise it runs the lookup first. For example, after
   * page one returns token T with 50 entries, the next start requests page T.
   */
  public final void start()
  {
    this.requestedPageToken = this.nextPageToken;
    if (!hasMorePages())
    {
      this.step = PlaylistLoadStep.RUN_CHANNELS_LIST;
      RelatedPlaylistQuery.requestRelatedPlaylist(this.context, this, this.channelsTask, this.type, this.listener.getAuthToken());
      return;
    }
    loadPlaylistItems();
  }
  
  @Override
  public final void onResult(ResultCode result, Object data)
  {
    JSONObject object = (JSONObject)data;
    if (result != ResultCode.SUCCESS)
    {
      // On an unauthorized error, re-authorize once and restart before reporting failure.
      if ((result == ResultCode.NETWORK_UNAUTHORIZED_ERROR) && (this.listener.isAuthorized()))
      {
        if (!this.retried)
        {
          this.retried = true;
          this.nextPageToken = this.requestedPageToken;
          // On auth success the listener calls start, so the retry asks again for the page that
          // failed, from the lookup when it was the first.
          this.listener.setCallback(new PlaylistItemsAuthListener(this, (byte)0));
          return;
        }
        result = ResultCode.FAILURE;
      }
      this.retried = false;
      this.callback.onVideosLoaded(result, null);
    }
    else
    {
      this.retried = false;
      try
      {
        switch (this.step)
        {
        case RUN_CHANNELS_LIST: 
          this.channelsPlaylistId = RelatedPlaylistQuery.getRelatedPlaylistId(object, this.type);
          if (!StringUtils.isEmpty(this.channelsPlaylistId))
          {
            loadPlaylistItems();
            return;
          }
          this.callback.onVideosLoaded(ResultCode.FAILURE, null);
          return;
        case RUN_PLAYLISTITEMS_LIST: 
          // Stored before the id check, so the token advances even when this page yields no ids
          // and FAILURE is reported.
          this.nextPageToken = PlaylistItemsQuery.getNextPageToken(object);
          this.videoListId = PlaylistItemsQuery.getVideoIds(object);
          if (!StringUtils.isEmpty(this.videoListId))
          {
            this.step = PlaylistLoadStep.RUN_VIDEOS_LIST;
            VideoListQuery.requestVideosPaged(this.context, this, this.videosTask, this.videoListId, this.listener.getAuthToken());
            return;
          }
          this.callback.onVideosLoaded(ResultCode.FAILURE, null);
          return;
        case RUN_VIDEOS_LIST: 
          List<VideoEntry> list = VideoListQuery.parseVideos(object);
          boolean loaded = false;
          // A null or empty videos page reports FAILURE with no list, while entries from earlier
          // pages stay held.
          if ((list != null) && (!list.isEmpty()))
          {
            if (this.items == null)
            {
              this.items = list;
            }
            else
            {
              // Appends the new page, keeping at most 500 entries in total.
              Iterator<VideoEntry> iterator = list.iterator();
              while ((iterator.hasNext()) && (500 > this.items.size())) {
                this.items.add(iterator.next());
              }
            }
            // Set even when the cap admits nothing: with 480 held, a 50-entry page adds 20, and
            // with 500 held it adds none yet still reports success.
            loaded = true;
          }
          if (!loaded)
          {
            this.callback.onVideosLoaded(ResultCode.FAILURE, null);
            return;
          }
          this.callback.onVideosLoaded(result, this.items);
          return;
        default: 
          return;
        }
      }
      catch (JSONException e)
      {
        e.getMessage();
        this.callback.onVideosLoaded(ResultCode.FAILURE, null);
      }
    }
  }
  
  /**
   * For example, token T with 499 entries gives true, and with 500 entries gives false; an empty
   * token always gives false.
   */
  public final boolean hasMorePages()
  {
    return (!StringUtils.isEmpty(this.nextPageToken)) && ((this.items == null) || (500 > this.items.size()));
  }
}
