/*
 * Fetches a channel's videos in two chained requests per page: a playlist-items request returns
 * video ids and the next page token, then a video request for those ids returns the details. The
 * step field records which request the next onResult answers, and each start begins again at the
 * first request. Loaded videos accumulate in one list, capped at 200 when pages are merged, and
 * are reported to a VideoListCallback. A 401 while authorized rewinds the page token and retries
 * once through a PlaylistVideosAuthHandler.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp.youtube;

import android.content.Context;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.zennolor.asc.dad.isuzucr.letsdoga4dp.util.ResultCallback;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.util.ResultCode;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.util.StringUtils;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.net.youtube.query.VideoByIdQuery;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.model.VideoEntry;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.youtube.query.PlaylistItemsQuery;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.youtube.query.VideoListQuery;

public final class PlaylistVideosLoader implements ResultCallback {

    public PlaylistVideosLoader(Context context, String channelId, GoogleAccountHelper auth, VideoListCallback callback) {
        this.context = context;
        this.channelId = channelId;
        this.auth = auth;
        this.callback = callback;
    }

    /**
     * YouTubeの動画一覧を取得する
     */
    public final void start() {
        step = LoadStep.RUN_PLAYLISTITEMS_LIST;
        // Remembered because onResult overwrites nextPageToken after the first request; a 401 on
        // the second request can then restore it and repeat this same page.
        requestedPageToken = nextPageToken;

        PlaylistItemsQuery.requestPlaylistItems(context, this, playlistRequest, channelId, nextPageToken, auth.getAuthToken());
    }

    // interfaces =================================================================================
    @Override
    public final void onResult(ResultCode result, Object data) {
        JSONObject response = (JSONObject)data;
        if(result != ResultCode.SUCCESS) {
            ResultCode code = result;

            // 認証が必要
            if(result == ResultCode.NETWORK_UNAUTHORIZED_ERROR) {
                if(auth.isAuthorized()) {
                    if(!authRetried) {
                        authRetried = true;
                        // Rewinds so that the handler's start fetches the page that failed rather
                        // than skipping ahead.
                        nextPageToken = requestedPageToken;
                        auth.setCallback(new PlaylistVideosAuthHandler(this));
                        return;

                    } else {
                        // A second 401 in a row becomes FAILURE, allowing only one retry.
                        code = ResultCode.FAILURE;
                    }
                }
            }

            // Reset on each reported outcome so later requests get their own single retry.
            authRetried = false;
            callback.onVideosLoaded(code, null);

        } else {
            authRetried = false;

            try {
                switch(step) {
                    case RUN_PLAYLISTITEMS_LIST:
                        nextPageToken = PlaylistItemsQuery.getNextPageToken(response);
                        // getVideoIds yields a single string of ids, stored in playlistId and
                        // passed to requestVideosPaged.
                        playlistId = PlaylistItemsQuery.getVideoIds(response);

                        // No ids on this page ends the load with FAILURE, and the second request
                        // is not sent.
                        if(StringUtils.isEmpty(playlistId)) {
                            callback.onVideosLoaded(ResultCode.FAILURE, null);

                        } else {
                            // Must be set before sending, since the answer comes back through this
                            // same onResult.
                            step = LoadStep.RUN_VIDEOS_LIST;

                            VideoListQuery.requestVideosPaged(context, this, videosRequest, playlistId, auth.getAuthToken());
                        }
                        break;

                    case RUN_VIDEOS_LIST:
                        boolean isSucceeded = true;
                        List<VideoEntry> nextVideos = VideoListQuery.parseVideos(response);
                        if(nextVideos == null || nextVideos.isEmpty()) {
                            isSucceeded = false;

                        } else {
                            // The first page is taken whole; later pages are appended until 200
                            // entries, so 190 held plus 30 new keeps 10.
                            if(videos == null) {
                                videos = nextVideos;

                            } else {
                                for(VideoEntry entry : nextVideos) {
                                    if(200 <= videos.size()) {
                                        break;
                                    }

                                    videos.add(entry);
                                }
                            }
                        }

                        // An empty page reports FAILURE with no list, so this callback omits
                        // earlier pages, unlike PlaylistLoader.
                        if(!isSucceeded) {
                            callback.onVideosLoaded(ResultCode.FAILURE, null);

                        } else {
                            callback.onVideosLoaded(result, videos);
                        }
                        break;
                }

            } catch (JSONException e) {
                e.getMessage();

                callback.onVideosLoaded(ResultCode.FAILURE, null);
            }
        }
    }
    // ================================================================================= interfaces

    // member methods =============================================================================
    public final boolean hasMore() {
        // Requires a successful video page first, since videos is read without a null check.
        return (!StringUtils.isEmpty(nextPageToken) && (200 > videos.size()));
    }
    // ============================================================================= member methods

    // member fields ==============================================================================
    private LoadStep step = LoadStep.RUN_PLAYLISTITEMS_LIST;
    VideoListCallback callback = null;

    /**
     * Fully qualified because the simple name PlaylistItemsQuery refers to the imported static
     * helper in the youtube.query package.
     */
    private com.zennolor.asc.dad.isuzucr.letsdoga4dp.net.youtube.query.PlaylistItemsQuery playlistRequest = new com.zennolor.asc.dad.isuzucr.letsdoga4dp.net.youtube.query.PlaylistItemsQuery();
    private VideoByIdQuery videosRequest = new VideoByIdQuery();
    private String channelId = null;
    private String playlistId = null;
    private String nextPageToken = null;
    private String requestedPageToken = null;
    private List<VideoEntry> videos = null;
    private Context context = null;
    private GoogleAccountHelper auth = null;
    private boolean authRetried = false;
    // ============================================================================== member fields
}
