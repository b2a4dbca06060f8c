package com.zennolor.asc.dad.isuzucr.letsdoga4dp.youtube.query;

import android.content.Context;

import com.zennolor.asc.dad.isuzucr.common.util.RegionPreferences;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.util.ResultCallback;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.util.StringUtils;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.model.VideoEntry;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.youtube.ErrorKey;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.youtube.JsonKey;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.net.youtube.query.VideoByIdQuery;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.net.youtube.query.VideosQuery;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class VideoListQuery extends PagedQuery {

    /**
     * Builds one VideoEntry per item, or returns null for an error response. Each item must carry
     * id, snippet title, channelTitle, default thumbnail URL, contentDetails.duration and
     * statistics.viewCount; one missing value throws JSONException and no list is returned. These
     * are the fields the three request methods ask for, so the filters and this parser change
     * together.
     */
    public static List<VideoEntry> parseVideos(JSONObject json) throws JSONException {
        List<VideoEntry> videos = null;

        if (ResponseValidator.isValidResponse(json)) {
            JSONArray results = json.getJSONArray(JsonKey.ITEMS.getValue());
            videos = new ArrayList<VideoEntry>(results.length());

            for (int idx = 0; idx < results.length(); idx++) {
                JSONObject result = results.getJSONObject(idx);
                String videoId = result.getString(JsonKey.ID.getValue());

                JSONObject snippet = result.getJSONObject(JsonKey.SNIPPET.getValue());
                String videoTitle = snippet.getString(JsonKey.TITLE.getValue());
                String channel = snippet.getString(JsonKey.CHANNEL_TITLE.getValue());

                JSONObject thumbnails = snippet.getJSONObject(JsonKey.THUMBNAILS.getValue());
                JSONObject thumbnailsDefault = thumbnails.getJSONObject(JsonKey.DEFAULT.getValue());
                String thumbnailUrl = thumbnailsDefault.getString(JsonKey.URL.getValue());

                JSONObject contentDetails = result.getJSONObject(JsonKey.CONTENT_DETAILS.getValue());
                String videoDuration = contentDetails.getString(JsonKey.DURATION.getValue());

                JSONObject statistics = result.getJSONObject(JsonKey.STATISTICS.getValue());
                String viewCount = statistics.getString(JsonKey.VIEW_COUNT.getValue());

                // Duration and view count are formatted for display before storing, e.g. "PT4M13S"
                // becomes "0 : 04 : 13" and "1234567" becomes "1,234,567".
                VideoEntry videoEntry = new VideoEntry();
                videoEntry.videoId = videoId;
                videoEntry.videoTitle = videoTitle;
                videoEntry.duration = thumbnailUrl;
                videoEntry.publishedAt = channel;
                videoEntry.channelName = DurationFormatter.formatDuration(videoDuration);
                videoEntry.viewCount = ViewCountFormatter.formatViewCount(viewCount);

                videos.add(videoEntry);
            }
        }

        return videos;
    }

    /**
     * Request a paged list of most popular videos for a specific video category.
     *
     * @param context Application context.
     * @param asyncListener Request asynchronous callback.
     * @param query REST API request to execute.
     * @param videoCategoryId Video category ID.
     */
    public static void requestMostPopularVideos(Context context, ResultCallback<JSONObject> asyncListener,
            VideosQuery query, String pageToken, String videoCategoryId) {

        // The fields list is shared with requestVideoDetails and requestVideosPaged and must cover
        // everything parseVideos reads.
        query.setPart("snippet,contentDetails,statistics");
        query.setFields("nextPageToken,items(id,snippet(title,thumbnails(default),channelTitle),"
                + "contentDetails(duration),statistics(viewCount))");
        query.setMaxResults();
        // A token is only sent for pages after the first.
        if (!StringUtils.isEmpty(pageToken)) {
            query.setPageToken(pageToken);
        }

        // These fields receive whole name=value parameters: chart=mostPopular, regionCode=<code>
        // and videoCategoryId=<id>. A region with no chart is reported through the error that
        // hasChartNotFoundError looks for.
        query.chart = new String("chart=");
        query.chart += "mostPopular";

        String regionCode = new RegionPreferences(
                context.getSharedPreferences("MY_PREFERENCES", Context.MODE_PRIVATE)).getRegionCode();
        // Remember the last valid region code, falling back to the previous one
        VideoListQuery.regionCode = (regionCode != null && !regionCode.isEmpty()) ? regionCode : VideoListQuery.regionCode;

        query.myRating = new String("regionCode=");
        query.myRating += VideoListQuery.regionCode;

        query.videoIdList = new String("videoCategoryId=");
        query.videoIdList += videoCategoryId;

        query.fetch(context, asyncListener);
    }

    /**
     * Request a list of videos given a list of video IDs.
     *
     * @param context Application context.
     * @param asyncListener Request asynchronous callback.
     * @param query REST API request to execute.
     * @param videoIdList List of video IDs, separated by a comma.
     */
    public static void requestVideoDetails(Context context, ResultCallback<JSONObject> asyncListener,
            VideoByIdQuery query, String videoIdList) {

        // No access token is set, unlike requestVideosPaged. videoIdList takes the comma-joined
        // form that the getVideoIds methods return, e.g. "a,b".
        query.setPart("snippet,contentDetails,statistics");
        query.setFields("nextPageToken,items(id,snippet(title,thumbnails(default),channelTitle),"
                + "contentDetails(duration),statistics(viewCount))");
        query.setMaxResults();
        query.setVideoId(videoIdList);

        query.fetch(context, asyncListener);
    }

    /**
     * Request a paged list of videos given a list of video IDs.
     *
     * @param context Application context.
     * @param asyncListener Request asynchronous callback.
     * @param query REST API request to execute.
     * @param videoIdList List of video IDs.
     * @param accessToken Valid access token.
     */
    public static void requestVideosPaged(Context context, ResultCallback<JSONObject> asyncListener,
            VideoByIdQuery query, String videoIdList, String accessToken) {

        // Same request as requestVideoDetails with the access token added; no page token is set
        // here.
        query.setPart("snippet,contentDetails,statistics");
        query.setFields("nextPageToken,items(id,snippet(title,thumbnails(default),channelTitle),"
                + "contentDetails(duration),statistics(viewCount))");
        query.setMaxResults();
        query.setAccessToken(accessToken);
        query.setVideoId(videoIdList);

        query.fetch(context, asyncListener);
    }

    /**
     * Determine if the most popular videos chart is not found for the supplied region
     * code.
     *
     * @param response JSON data received in response from a REST API method call.
     */
    public static boolean hasChartNotFoundError(JSONObject response) throws JSONException {
        // Returns false for a null response or one without the error key. When that key is
        // present, its errors array must exist and each entry must have a reason, or JSONException
        // is thrown. Becomes true as soon as any reason matches videoChartNotFound.
        boolean hasChartNotFoundError = false;

        List<String> errorReasons = null;

        if ((response != null) && !response.isNull(ErrorKey.ERROR.getValue())) {
            JSONObject errorElement = response.getJSONObject(ErrorKey.ERROR.getValue());
            JSONArray errors = errorElement.getJSONArray(ErrorKey.ERRORS.getValue());
            errorReasons = new ArrayList<String>(errors.length());

            for (int i = 0; i < errors.length(); i++) {
                JSONObject error = errors.getJSONObject(i);

                errorReasons.add(error.getString(ErrorKey.REASON.getValue()));
            }
        }

        if (errorReasons != null && !errorReasons.isEmpty()) {
            String reason;
            for (int i = 0; i < errorReasons.size(); i++) {
                reason = errorReasons.get(i);
                if (!StringUtils.isEmpty(reason) &&
                        StringUtils.equalsIgnoreNull(reason, "videoChartNotFound")) {

                    hasChartNotFoundError = true;
                    break;
                }
            }
        }

        return hasChartNotFoundError;
    }

    /**
     * Separate from the copies in the other query classes; stays at TH until a non-empty stored
     * region is read.
     */
    private static String regionCode = "TH";

}
