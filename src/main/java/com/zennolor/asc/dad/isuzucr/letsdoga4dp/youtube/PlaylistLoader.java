/*
 * Pages through a video list for one playlist id via VideoListQuery.requestMostPopularVideos,
 * accumulating VideoEntry results and reporting them to a VideoListCallback after each page.
 * fetchNextPage sends the request with the saved page token. onResult saves the next token, parses
 * the videos and appends them, capped at 100 when pages are merged.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp.youtube;

import android.content.Context;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.zennolor.asc.dad.isuzucr.letsdoga4dp.util.ResultCallback;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.util.ResultCode;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.util.StringUtils;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.net.youtube.query.VideosQuery;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.model.VideoEntry;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.youtube.query.VideoListQuery;

public final class PlaylistLoader implements ResultCallback {

    public PlaylistLoader(Context context, String playlistId, VideoListCallback callback) {
        this.context = context;
        this.playlistId = playlistId;
        this.callback = callback;
    }

    public final void fetchNextPage() {
        // nextPageToken is null until the first answer arrives, so the first call requests the
        // first page.
        VideoListQuery.requestMostPopularVideos(context, this, videosQuery, nextPageToken, playlistId);
    }

    @Override
    public final void onResult(ResultCode result, Object data) {
        JSONObject response = (JSONObject)data;
        try {
            if(result != ResultCode.SUCCESS) {
                ResultCode code = result;

                // 特定のBad Requestの場合は失敗として扱う
                if(result == ResultCode.NETWORK_BAD_REQUEST_ERROR && VideoListQuery.hasChartNotFoundError(response)) {
                    code = ResultCode.FAILURE;
                }

                callback.onVideosLoaded(code, null);

            } else {
                // Saved before parsing, so the token advances even when this page yields no
                // videos.
                nextPageToken = VideoListQuery.getNextPageToken(response);

                List<VideoEntry> nextVideos = VideoListQuery.parseVideos(response);
                // An empty page reports FAILURE together with whatever earlier pages collected.
                if(nextVideos == null || nextVideos.isEmpty()) {
                    result = ResultCode.FAILURE;

                } else {
                    // The first page is taken whole; later pages are appended until 100 entries,
                    // so 90 held plus 25 new keeps 10.
                    if(items == null) {
                        items = nextVideos;

                    } else {
                        for(VideoEntry entry : nextVideos) {
                            if(100 <= items.size()) {
                                break;
                            }

                            items.add(entry);
                        }
                    }
                }

                callback.onVideosLoaded(result, items);
            }
        } catch (JSONException e) {
            e.getMessage();
            callback.onVideosLoaded(ResultCode.FAILURE, null);
        }
    }

    public final boolean hasMore() {
        // Requires at least one loaded page, since items is read without a null check.
        return (!StringUtils.isEmpty(nextPageToken) && (100 > items.size()));
    }



    private VideoListCallback callback = null;

    // member fields ==============================================================================
    private VideosQuery videosQuery = new VideosQuery();
    private String playlistId = null;
    private String nextPageToken = null;
    private List<VideoEntry> items = null;
    private Context context = null;
    // ============================================================================== member fields
}
