/*
 * Loads playlists page by page through a PlaylistsQuery marked with setMine and hands them to an
 * ItemsCallback as VideoDetail entries. fetchNextPage configures the shared query with the saved
 * page token and the current auth token. The JSON answer arrives in onResult, which saves the next
 * page token and appends the page to items. A 401 while authorized triggers one retry: a
 * PlaylistItemsAuthHandler is registered with auth and calls fetchNextPage again on success.
 * hasMore tells the caller whether another fetchNextPage is worthwhile.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp.youtube;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.zennolor.asc.dad.isuzucr.letsdoga4dp.util.ResultCallback;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.util.ResultCode;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.util.StringUtils;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.net.youtube.query.PlaylistsQuery;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.model.VideoDetail;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.youtube.query.PageTokenQuery;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.youtube.query.ResponseValidator;

/**
 * アイテム一覧を読み込むクラス
 */
public final class PlaylistItemsLoader implements ResultCallback {

    public PlaylistItemsLoader(Context context, GoogleAccountHelper auth, ItemsCallback callback) {
        this.context = context;
        this.auth = auth;
        this.callback = callback;
    }

    // interfaces =================================================================================
    @Override
    public final void onResult(ResultCode result, Object data) {
        JSONObject response = (JSONObject)data;
        // Errors are passed through as-is except for the unauthorized case below.
        if(result != ResultCode.SUCCESS) {
            ResultCode code = result;

            // 認証が必要
            if(result == ResultCode.NETWORK_UNAUTHORIZED_ERROR) {
                // When auth reports not authorized, the 401 is forwarded unchanged; only an
                // authorized account gets a retry.
                if(auth.isAuthorized()) {
                    if(!authRetried) {
                        // Return without calling back: the registered handler either calls
                        // fetchNextPage again or reports FAILURE itself.
                        authRetried = true;
                        auth.setCallback(new PlaylistItemsAuthHandler(this));
                        return;

                    } else {
                        // A second 401 right after a retry becomes a plain FAILURE, which stops an
                        // endless retry loop.
                        code = ResultCode.FAILURE;
                    }
                }
            }

            // Cleared on every reported outcome so the next request may retry once again.
            authRetried = false;
            callback.onItemsLoaded(code, null);

        } else {
            authRetried = false;
            try {
                // Saved before parsing so hasMore and the next fetchNextPage see it even if this
                // page turns out empty.
                nextPageToken = PageTokenQuery.getNextPageToken(response);

                List<VideoDetail> videoDetailList = null;
                // Each item must carry the fields requested in refreshLoader; a missing one throws
                // JSONException and the whole page is reported as FAILURE.
                if(ResponseValidator.isValidResponse(response)) {
                    JSONArray itemArray = response.getJSONArray(JsonKey.ITEMS.getValue());
                    videoDetailList = new ArrayList<>(itemArray.length());
                    for(int i = 0; i < itemArray.length(); i++) {
                        JSONObject videoJson = itemArray.getJSONObject(i);
                        String id = videoJson.getString(JsonKey.ID.getValue());

                        JSONObject snippetJson = videoJson.getJSONObject(JsonKey.SNIPPET.getValue());
                        String title = snippetJson.getString(JsonKey.TITLE.getValue());

                        JSONObject thumbsJson = snippetJson.getJSONObject(JsonKey.THUMBNAILS.getValue());
                        JSONObject defaultJson = thumbsJson.getJSONObject(JsonKey.DEFAULT.getValue());
                        String thumbUrl = defaultJson.getString(JsonKey.URL.getValue());

                        JSONObject contentDetailsJson = videoJson.getJSONObject(JsonKey.CONTENT_DETAILS.getValue());
                        String videoCount = contentDetailsJson.getString(JsonKey.ITEM_COUNT.getValue());

                        VideoDetail detail = new VideoDetail();
                        detail.id = id;
                        detail.title = title;
                        detail.description = thumbUrl;
                        detail.thumbnailUrl = videoCount;
                        videoDetailList.add(detail);
                    }
                }

                // An empty or invalid page is reported as FAILURE but still passes along the items
                // gathered from earlier pages, or null if none.
                if(videoDetailList == null || videoDetailList.isEmpty()) {
                    result = ResultCode.FAILURE;

                } else {
                    // The first page is adopted whole; later pages are appended one by one until
                    // items reaches 100, so 95 held plus 20 new keeps only 5.
                    if(items == null) {
                        items = videoDetailList;

                    } else {
                        for(VideoDetail entry : videoDetailList) {
                            if(100 <= items.size()) {
                                break;
                            }

                            items.add(entry);
                        }
                    }
                }

                callback.onItemsLoaded(result, items);

            } catch(JSONException e) {
                e.getMessage();

                callback.onItemsLoaded(ResultCode.FAILURE, null);
            }
        }
    }
    // ================================================================================= interfaces

    /**
     * 一覧を取得する
     */
    public final void fetchNextPage() {
        // Uses the token saved by the last successful page, so the first call, with a null token,
        // fetches page one.
        refreshLoader(context, playlistsQuery, nextPageToken, auth.getAuthToken());
    }

    // private methods ============================================================================
    /**
     * データ取得処理を開始する
     * @param context コンテキスト
     * @param query データを取得するために必要となるQueryパラメータセット
     * @param pageToken ページトークン
     * @param accessToken アクセストークン
     */
    private void refreshLoader(Context context, PlaylistsQuery query, String pageToken, String accessToken) {
        query.setPart("snippet,contentDetails");
        query.setFields("nextPageToken,items(id,snippet(title,thumbnails(default)),contentDetails)");
        query.setMaxResults();

        // No page token is set while none is saved, which asks for the first page.
        if(!StringUtils.isEmpty(pageToken)) {
            query.setPageToken(pageToken);
        }

        query.setAccessToken(accessToken);
        query.setMine();

        query.fetch(context, this);
    }
    // ============================================================================ private methods

    public final boolean hasMore() {
        // True only while a next-page token exists and fewer than 100 entries are held; items is
        // read without a null check, so call this only after a page has loaded.
        return (!StringUtils.isEmpty(nextPageToken) && (100 > items.size()));
    }

    // member fields ==============================================================================
    ItemsCallback callback = null;

    /**
     * One query object is reused for every page; refreshLoader reconfigures it before each fetch.
     */
    private PlaylistsQuery playlistsQuery = new PlaylistsQuery();
    private String nextPageToken = null;
    private List<VideoDetail> items = null;
    private Context context = null;
    private GoogleAccountHelper auth = null;
    /**
     * Set while a single post-401 retry is pending.
     */
    private boolean authRetried = false;
    // ============================================================================== member fields
}
