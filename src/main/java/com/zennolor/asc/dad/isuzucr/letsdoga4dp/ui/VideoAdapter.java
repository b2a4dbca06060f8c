/*
 * Binds VideoEntry objects to ListView rows and lists video IDs from a chosen row onward.
 * setVideos stores the list, and size and getVideo treat a null list as empty and positions at or
 * past its end as null; getCount, getItem and getVideoIds all go through them. getView inflates
 * rows with a VideoViewHolder tag, writes the text fields and chooses the singular or plural
 * view-count label. It then starts a ThumbnailTask that shares one BitmapCache with all rows.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.model.VideoEntry;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.youtube.BitmapCache;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.youtube.ThumbnailTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 動画リスト用のアダプタクラス
 * 
 */
public final class VideoAdapter extends BaseAdapter {

	//--------------------------------------------------------------------------
	// フィールド
	//--------------------------------------------------------------------------

	/**
	 * ListViewを管理するActivity
	 */
	private Activity activity = null;

	/**
	 * LayoutInflaterクラス<br>
	 * ListView上の各行設定時に使用
	 */
	private LayoutInflater inflater = null;

	/**
	 * 動画リスト
	 */
	private List<VideoEntry> videos = null;
	
	/**
	 * サムネ画像のキャッシュ
	 */
	private BitmapCache imageCache = new BitmapCache();

	//--------------------------------------------------------------------------
	// コンストラクタ
	//--------------------------------------------------------------------------

	/**
	 * コンストラクタ
	 * 
	 * @param activity
	 *            ListViewを管理するActivity
	 */
	public VideoAdapter(Activity activity) {
		this.activity = activity;
		inflater = LayoutInflater.from(this.activity.getApplication());
	}

	//--------------------------------------------------------------------------
	// プライベートメソッド
	//--------------------------------------------------------------------------

	/**
	 * 動画情報を取得する。
	 * 
	 * @param position
	 *            選択位置
	 * @return 動画情報
	 */
	private VideoEntry getVideo(int position) {
		// Positions at or beyond size() give null, and with no list set size() is 0, so every
		// position gives null.
		return size() > position ? videos.get(position) : null;
	}
	
	//--------------------------------------------------------------------------
	// パブリックメソッド
	//--------------------------------------------------------------------------

	/**
	 * 動画数を取得する。
	 * 
	 * @return 動画数
	 */
	public int size() {
		// Returns 0 while no list is set.
		return videos != null ? videos.size() : 0;
	}
	
	/**
	 * 指定行から動画IDのリストを取得して返す。
	 * 
	 * @param startPosition
	 *            取得開始行位置
	 * @return 動画IDリスト
	 */
	public List<String> getVideoIds(int startPosition) {

		// A new list is built on every call, so the returned list is never the adapter's own.
		List<String> videoIds = new ArrayList<String>();
		// With five videos, start 2 yields the IDs at indexes 2, 3 and 4, while start 5 or higher
		// yields an empty list.
		if (size() > startPosition) {
			for (int i = startPosition; i < videos.size(); i++) {
				videoIds.add(getVideo(i).videoId);
			}
			return videoIds;
		} else {
			return videoIds;
		}
	}

	/**
	 * 動画リストを設定する。
	 * 
	 * @param videos
	 *            動画リスト
	 */
	public void setVideos(List<VideoEntry> videos) {
		// The list is kept by reference, and the ListView is not notified.
		this.videos = videos;
	}
	
	//--------------------------------------------------------------------------
	// オーバーライドメソッド
	//--------------------------------------------------------------------------

	/* (非 Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		return size();
	}

	/* (非 Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		return getVideo(position);
	}

	/* (非 Javadoc)
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		// The row index doubles as the item ID, so IDs shift whenever the list changes.
		return position;
	}

	/* (非 Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(final int position, View convertView,
			final ViewGroup parent) {

		// 各行に表示するViewを取得
		VideoViewHolder holder = null;
		// Inflating a new row clears the shared thumbnail cache, so its bitmaps survive only while
		// existing rows are recycled.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.ytb_list_video_row, null);
			holder = new VideoViewHolder();
			holder.progressBar = (ProgressBar) convertView
					.findViewById(R.id.list_video_progressbar);
			holder.thumbnail = (ImageView) convertView
					.findViewById(R.id.list_video_thumbnail);
			holder.channelTitle = (TextView) convertView
					.findViewById(R.id.list_video_channel_title);
			holder.viewCount = (TextView) convertView
					.findViewById(R.id.list_video_view_count);
			holder.title = (TextView) convertView
					.findViewById(R.id.list_video_title);
			holder.duration = (TextView) convertView
					.findViewById(R.id.list_video_duration);
			holder.viewCountLabel = (TextView) convertView
					.findViewById(R.id.list_video_view_count_str);
			convertView.setTag(holder);
			
			// サムネ画像のキャッシュをクリア
			imageCache.clear();
			
		} else {
			holder = (VideoViewHolder) convertView.getTag();
		}

		// 動画情報を取得してViewに設定する
		VideoEntry video = getVideo(position);
		// With no entry at this position, the row comes back as it was and still shows the earlier
		// video's data.
		if (video != null) {
			
			// 20文字を超える場合は先頭17文字＋「...」とする
			String strPublishedAt = video.publishedAt;
			// A 25-character value becomes its first 17 characters plus "...", 20 in all, while a
			// value of exactly 20 characters stays whole.
			if (strPublishedAt != null && strPublishedAt.length() > 20) {
				strPublishedAt = strPublishedAt.
					substring(0, 17).concat("...");
			}
			
			// チャンネル名欄に設定する
			holder.channelTitle.setText(strPublishedAt);
			
			// 視聴回数を設定する
			holder.viewCount.setText(
					activity.getApplicationContext()
					.getString(R.string.YTB_list_video_view_count_str_prefix) + video.viewCount);
			
			// 視聴回数が1以下の場合は単数形、それ以外の場合は複数形を設定する
			try {
				// Commas are stripped before parsing, so "1,234" becomes "1234" and gets the
				// plural label. A null count, non-digit text or a value beyond int range throws,
				// and the plural label is then set.
				String[] arrViewCount = video.viewCount.split(",");
				String strPureViewCount = "";
				for (String s: arrViewCount) {
					strPureViewCount += s;
				}
				
				// After the parts are joined, "0" and "1" pick the singular label and "12" picks
				// the plural one.
				if (Integer.parseInt(strPureViewCount) <= 1) {
					holder.viewCountLabel.setText(activity.getString(R.string.YTB_list_video_view_count_str_singular));
				} else {
					holder.viewCountLabel.setText(activity.getString(R.string.YTB_list_video_view_count_str));
				}
			} catch (Exception e) {
				// 複数形を設定する
				holder.viewCountLabel.setText(activity.getString(R.string.YTB_list_video_view_count_str));
			}
			
			// タイトルを設定する
			holder.title.setText(video.videoTitle);
			
			// 再生時間欄に設定する
			holder.duration.setText(video.channelName);
			
			// サムネイル画像を設定する
			// サムネイル画像の取得はAsyncTaskクラスで行う。
			// ImageViewには取得対象のURLをタグとして設定しておく
			holder.thumbnail.setTag(video.duration);
			// video.duration serves as both the tag and the URL given to the task, and a task
			// starts on every bind, recycled rows included.
			new ThumbnailTask(activity, imageCache, holder.progressBar, holder.thumbnail,
					video.duration).execute();
		}
		return convertView;
	}
}
