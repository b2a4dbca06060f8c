/*
 * Turns search responses into a list of at most 100 video entries for a VideoListCallback. While
 * step is RUN_SEARCH_LIST, onResult takes a search response and keeps its next-page token and
 * video ids. It then requests details for those ids and moves to RUN_VIDEOS_LIST, and the details
 * response is parsed and appended to the results. Nothing here sets step back, so it must be reset
 * to RUN_SEARCH_LIST before another search response arrives. Error codes go straight to the
 * callback with no list and no re-authorization.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp.youtube;

import android.content.Context;

import com.zennolor.asc.dad.isuzucr.letsdoga4dp.util.ResultCallback;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.util.ResultCode;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.util.StringUtils;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.model.VideoEntry;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.youtube.query.SearchQuery;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.youtube.query.VideoListQuery;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.net.youtube.query.FilteredSearchQuery;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.net.youtube.query.KeywordSearchQuery;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.net.youtube.query.VideoByIdQuery;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class SearchLoader
  implements ResultCallback
{
  public SearchStep step = SearchStep.RUN_SEARCH_LIST;
  public VideoListCallback callback = null;
  public FilteredSearchQuery searchTask = new FilteredSearchQuery();
  private KeywordSearchQuery videoIdsTask = new KeywordSearchQuery();
  private VideoByIdQuery videosTask = new VideoByIdQuery();
  private String videoIds = null;
  public String nextPageToken = null;
  private List<VideoEntry> results = null;
  public Context context = null;
  
  public SearchLoader(Context context, VideoListCallback callback)
  {
    this.context = context;
    this.callback = callback;
  }
  
  @Override
  public final void onResult(ResultCode result, Object data)
  {
    JSONObject object = (JSONObject)data;
    if (result != ResultCode.SUCCESS)
    {
      this.callback.onVideosLoaded(result, null);
    }
    else
    {
      try
      {
        switch (this.step)
        {
        case RUN_SEARCH_LIST: 
          // Stored before the id check, so a page with no ids still advances the token.
          this.nextPageToken = SearchQuery.getNextPageToken(object);
          this.videoIds = SearchQuery.getVideoIds(object);
          if (!StringUtils.isEmpty(this.videoIds))
          {
            this.step = SearchStep.RUN_VIDEOS_LIST;
            // Unlike the playlist loader, this details request carries no auth token.
            VideoListQuery.requestVideoDetails(this.context, this, this.videosTask, this.videoIds);
            return;
          }
          this.callback.onVideosLoaded(ResultCode.FAILURE, null);
          return;
        case RUN_VIDEOS_LIST: 
          List<VideoEntry> list = VideoListQuery.parseVideos(object);
          boolean loaded = false;
          // A null or empty details page reports FAILURE with no list, while results from earlier
          // pages are kept.
          if ((list != null) && (!list.isEmpty()))
          {
            if (this.results == null)
            {
              this.results = list;
            }
            else
            {
              // Appends the new page, keeping at most 100 entries in total.
              Iterator<VideoEntry> iterator = list.iterator();
              while ((iterator.hasNext()) && (100 > this.results.size())) {
                this.results.add(iterator.next());
              }
            }
            // Set even when the cap admits nothing: with 90 held, a 20-entry page adds 10, and
            // with 100 held a page adds none yet still reports success.
            loaded = true;
          }
          if (!loaded)
          {
            this.callback.onVideosLoaded(ResultCode.FAILURE, null);
            return;
          }
          // The callback receives the loader's own list, which later pages extend in place.
          this.callback.onVideosLoaded(result, this.results);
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
   * For example, token T with 80 results gives true; with 100 results, or with an empty token, it
   * gives false.
   */
  public final boolean hasMorePages()
  {
    return (!StringUtils.isEmpty(this.nextPageToken)) && (100 > this.results.size());
  }
}
