/*
 * Static helpers for the video screens, with no state of their own. Two methods read MediaStore
 * video rows into VideoItem objects, one by _ID and one for the whole external collection.
 * getParentPath gives the folder part of a file path, which VideoFileLoadTask uses to keep only
 * files directly inside a folder. Others build and show dialogs wired to this package's listener
 * classes, turn a millisecond duration string into clock text, map tab numbers and tab view ids to
 * ids and positions, and adjust views by blocking touches on a subtree or by shortening a TextView
 * after layout.
 */
package com.zennolor.asc.dad.isuzucr.videoplayer4dp.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.MediaStore.Video.VideoColumns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.videoplayer4dp.library.PlaybackState;
import com.zennolor.asc.dad.isuzucr.videoplayer4dp.library.VideoItem;
import com.zennolor.asc.dad.isuzucr.videoplayer4dp.view.StopAwareDialog;

import java.util.ArrayList;

/** 各種ユーティリティクラス。 */
public final class VideoUtils {
    
    /**
     * 対象リソースIDの取得処理。
     * @param tab タブの種類
     * @return リソースID
     */
    public static int getTabResId(int tab) {
        // Tabs 1 and 3 both map to the folder tab, 2 maps to the file tab, and any other value
        // maps to 0.
        int tabResId = R.id.foldertab;
        switch (tab) {
            case 1:
            case 3:
                break;
            case 2:
                tabResId = R.id.filetab;
                break;
            default:
                tabResId = 0;
                break;
        }
        return tabResId;
    }
    
    /**
     * 指定IDの動画情報の取得処理。
     * @param id ID
     * @param contentResolver コンテントリゾルバ
     * @return 動画情報
     */
    public static VideoItem queryVideoById(int id, ContentResolver contentResolver) {
        VideoItem video = null;
        Uri uri = MediaStore.Video.Media.getContentUri("external");
        String[] projection = { MediaStore.Video.Media.DATA, MediaStore.Video.Media.TITLE,
                MediaStore.Video.Media.DURATION, MediaStore.Video.Media._ID };
        // The id is passed as a bound argument. The method returns null when the cursor is null or
        // has no row, and only the first row is used.
        String where = MediaStore.Video.Media._ID + " LIKE ?";
        String[] args = { String.valueOf(id) };
        Cursor videoCursor = contentResolver.query(uri, projection, where, args, null);
        if (videoCursor != null) {
            if (videoCursor.moveToFirst()) {
                video = new VideoItem(videoCursor);
            }
            videoCursor.close();
        }
        return video;
    }
    
    /**
     * 動画無しエラーダイアログの表示処理。
     * @param activity アクティビティ
     */
    public static StopAwareDialog showNoVideoDialog(Context activity) {
        StopAwareDialog dialog = new StopAwareDialog(activity);
        dialog.setMessage(activity.getString(R.string.vdp_msg_no_video_data));
        // Not cancelable, so back cannot close it; the positive button's listener dismisses it.
        dialog.setCancelable(false);
        
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.vdp_confirm_no_video),
                new NoVideoDismissListener());
        
        dialog.show();
        return dialog;
    }
    
    /**
     * メッセージダイアログの表示処理。
     * @param activity アクティビティ
     * @param message 表示メッセージ
     */
    public static StopAwareDialog showMessageDialog(Context activity, String message) {
        StopAwareDialog dialog = new StopAwareDialog(activity);
        dialog.setMessage(message);
        // Unlike the no-video dialog, this one has no button and closes by back or by a touch
        // outside it.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        return dialog;
    }
    
    /**
     * 動画長さのフォーマット処理。
     * @param duration 再生時間
     * @return フォーマット結果
     */
    public static String formatDuration(String duration) {
        final int time_100 = 100;
        final int time_10 = 10;
        final int time_0 = 0;
        final int time_60 = 60;
        
        String formatDuration = "";
        // Null and empty both give "-:-"; any other non-numeric text makes parseInt throw
        // NumberFormatException.
        if (duration == null) {
            formatDuration = "-:-";
        } else if (duration.isEmpty()) {
            formatDuration = "-:-";
        } else {
            // Milliseconds are cut to whole seconds. Hours and minutes are totals at this point,
            // and seconds becomes the remainder: 3725000 gives 3725 s, 62 min, 1 h and 5 s.
            int seconds = Integer.parseInt(duration) / 1000;
            int minutes = seconds / time_60;
            int hours = minutes / time_60;
            seconds = seconds - (minutes * time_60);
            String strM = ":";
            if (hours > time_0) {
                // 100 hours or more is capped: 360000000 ms (100 h) shows as 99:59:59.
                if (hours >= time_100) {
                    formatDuration = "99:59:59";
                } else {
                    // Minutes become the remainder within the hour and are zero-padded only in
                    // this branch: 3725000 ms formats as 1:02:05.
                    minutes = minutes - (hours * time_60);
                    if (minutes < time_10) {
                        strM = ":0";
                    } else {
                        strM = ":";
                    }
                    
                    if (seconds < time_10) {
                        StringBuilder builder = new StringBuilder("");
                        builder.append(hours);
                        builder.append(strM);
                        builder.append(minutes);
                        builder.append(":0");
                        builder.append(seconds);
                        formatDuration = builder.toString();
                    } else {
                        StringBuilder builder = new StringBuilder("");
                        builder.append(hours);
                        builder.append(strM);
                        builder.append(minutes);
                        builder.append(":");
                        builder.append(seconds);
                        formatDuration = builder.toString();
                    }
                }
            } else {
                // Under an hour, minutes are not padded: 65000 ms gives 1:05, 5000 ms gives 0:05,
                // and 600000 ms gives 10:00.
                if (seconds < time_10) {
                    StringBuilder builder = new StringBuilder("");
                    builder.append(minutes);
                    builder.append(":0");
                    builder.append(seconds);
                    formatDuration = builder.toString();
                } else {
                    StringBuilder builder = new StringBuilder("");
                    builder.append(minutes);
                    builder.append(":");
                    builder.append(seconds);
                    formatDuration = builder.toString();
                }
            }
        }
        return formatDuration;
    }
    
    /**
     * ドライバーサービスのインストール有無確認。
     * @param activity アクティビティ
     */
    public static void checkServiceInstalled(Activity activity) {
        final int versionId = 128;
        ApplicationInfo packageInfo = null;
        try {
            PackageManager manager = activity.getPackageManager();
            // NameNotFoundException means the service package is absent; both that case and a null
            // result lead to the dialog.
            packageInfo = manager.getApplicationInfo("com.zennolor.asc.dad.isuzucr.service", versionId);
        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = null;
        }
        
        if (packageInfo == null) {
            AlertDialog dialog = new AlertDialog.Builder(activity).create();
            dialog.setMessage(activity.getString(R.string.dialog_com101_message));
            // Not cancelable, so the user must choose a button: positive opens the store page
            // through MarketOpenListener, and negative only dismisses.
            dialog.setCancelable(false);
            
            dialog.setButton(DialogInterface.BUTTON_POSITIVE,
                    activity.getString(R.string.vdp_error_driverpass_not_install_ok_btn),
                    new MarketOpenListener(activity));
            
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE,
                    activity.getString(R.string.vdp_error_driverpass_not_install_cancel_btn),
                    new CancelDismissListener());
            dialog.setIcon(android.R.drawable.ic_dialog_alert);
            dialog.show();
        }
    }
    
    /**
     * 終了確認の画面終了処理。
     * @param activity アクティビティ
     * @param isFinishing 終了フラグ
     */
    public static void finishIfRequested(Activity activity, boolean isFinishing) {
        if (isFinishing) {
            // Only when isFinishing is true, the pending refresh is cleared and mute is reset
            // before the activity finishes; false does nothing.
            PlaybackState.clearRefreshPending();
            PlaybackState.setMuted(false);
            activity.finish();
        }
    }
    
    /**
     * タッチイベントの再帰処理。
     * @param viewGroup ViewGroup
     */
    public static void consumeTouchRecursively(ViewGroup viewGroup) {
        if (viewGroup != null) {
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = viewGroup.getChildAt(i);
                // Each descendant gets its own listener that returns true, so enabled children
                // consume their touches; the group passed in keeps its own listener.
                child.setOnTouchListener(new ConsumeTouchListener());
                // Recurses depth-first into nested groups.
                if (child instanceof ViewGroup) {
                    consumeTouchRecursively((ViewGroup) child);
                }
            }
        }
    }
    
    /**
     * ellipsizeOnLayout実行時の処理。
     * @param textView TextView
     */
    public static void ellipsizeOnLayout(TextView textView) {
        if (textView != null) {
            // A null TextView is ignored. This only registers the listener; the text changes
            // later, on the next global layout.
            textView.getViewTreeObserver().addOnGlobalLayoutListener(new EllipsizeListener(textView));
        }
    }
    
    /**
     * ArrayList<VideoItem>の比較。
     * @param listA 比較対象の動画リスト
     * @param listB 比較対象の動画リスト
     * @return 比較結果
     */
    public static boolean sameVideoLists(ArrayList<VideoItem> listA, ArrayList<VideoItem> listB) {
        // Lists match when both are null, or when both are non-null with the same size and an
        // equal id at each index. Order matters, two empty lists match, and a single null list
        // never matches.
        boolean sameLists = false;
        
        if ((listA != null) && (listB != null)) {
            if (listA.size() == listB.size()) {
                sameLists = true;
                for (int i = 0; i < listA.size(); i++) {
                    VideoItem videoA = listA.get(i);
                    VideoItem videoB = listB.get(i);
                    // Only the id field is compared, so items with the same id but other differing
                    // fields still count as equal.
                    if (videoA.id != videoB.id) {
                        sameLists = false;
                        break;
                    }
                }
            }
        } else {
            if ((listA == null) && (listB == null)) {
                sameLists = true;
            }
        }
        return sameLists;
    }
    
    /**
     * タブ変換の処理。
     * @param tabId タブの種類
     * @return ポジション
     */
    public static int tabIdToPosition(int tabId) {
        // Reverse of getTabResId for its two tabs: the folder tab gives 1 and the file tab gives
        // 2. The launcher id gives -1 and any other id gives 0.
        int position = 0;
        switch (tabId) {
            case R.id.launcher:
                position = -1;
                break;
            case R.id.filetab:
                position = 2;
                break;
            case R.id.foldertab:
                position = 1;
                break;
        }
        
        return position;
    }
    
    /**
     * 上位パスIDの取得処理。
     * @param path パス
     * @return 上位パスID
     */
    public static String getParentPath(String path) {
        
        if (path == null || path.isEmpty()) {
            return null;
        }
        int lastIndexSlash = path.lastIndexOf("/");
        
        String folderName = null;
        
        // The parent is the text before the last slash, so /sd/v/a.mp4 gives /sd/v. No slash
        // (a.mp4) or only a leading slash (/a.mp4, index 0) gives null, as does null or empty
        // input.
        if (lastIndexSlash > 0) {
            folderName = path.substring(0, lastIndexSlash);
        }
        
        return folderName;
    }
    
    /**
     * 全動画情報の取得処理。
     * @param context コンテキスト
     * @return 動画リスト
     */
    public static ArrayList<VideoItem> getAllVideos(Context context) {
        
        final String[] VIDEOS_PROJECTION = { VideoColumns._ID, VideoColumns.TITLE, VideoColumns.DURATION,
                VideoColumns.DATA };
        
        // Stays null when the cursor is null or the query finds no rows, so callers get null
        // instead of an empty list.
        ArrayList<VideoItem> videoItems = null;
        Cursor videoCursor = null;
        
        // No selection and no sort order, so every external video row comes back in the provider's
        // default order.
        videoCursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                VIDEOS_PROJECTION, null, null, null);
        
        if (videoCursor != null) {
            if (videoCursor.moveToFirst()) {
                videoItems = new ArrayList<VideoItem>();
                do {
                    VideoItem item = new VideoItem(videoCursor);
                    videoItems.add(item);
                } while (videoCursor.moveToNext());
            }
            videoCursor.close();
        }
        return videoItems;
    }
}
