/*
 * Supplies ListView rows for playlists held as VideoDetail objects: title is the name,
 * thumbnailUrl carries the item count as text, and description carries the thumbnail URL.
 * setPlaylists stores the list, and getCount, getItem, getPlaylist and getPlaylistId read it,
 * treating a null list as empty and returning null for positions at or past its end. getView fills
 * a row tagged with a PlaylistViewHolder and, for a non-zero count, starts a ThumbnailTask that
 * shares the adapter's one BitmapCache with every row.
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
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.util.StringUtils;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.model.VideoDetail;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.youtube.BitmapCache;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.youtube.ThumbnailTask;

import java.util.List;

/**
 * プレイリスト用のアダプタクラス
 * 
 */
public final class PlaylistAdapter extends BaseAdapter {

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
	 * プレイリストリスト
	 */
	private List<VideoDetail> playlists = null;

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
	public PlaylistAdapter(Activity activity) {
		this.activity = activity;
		inflater = LayoutInflater.from(this.activity.getApplication());
	}

	//--------------------------------------------------------------------------
	// パブリックメソッド
	//--------------------------------------------------------------------------

	/**
	 * プレイリスト数を取得する。
	 * 
	 * @return プレイリスト数
	 */
	public int size() {
		// Returns zero when no list has been set.
		return playlists != null ? playlists.size() : 0;
	}
	
	/**
	 * プレイリストを取得する。
	 * 
	 * @param position
	 *            行位置
	 * @return プレイリスト
	 */
	public VideoDetail getPlaylist(int position) {
		// Positions at or beyond size give null, so getItem and getView can call this without
		// their own bounds check.
		return size() > position ? playlists.get(position) : null;
	}

	/**
	 * プレイリストを設定する。
	 * 
	 * @param playlists
	 *            プレイリストリスト
	 */
	public void setPlaylists(List<VideoDetail> playlists) {
		// The list is kept by reference, and nothing here notifies the ListView of the change.
		this.playlists = playlists;
	}
	
	/**
	 * プレイリストIDを取得する。
	 * 
	 * @param position
	 *            選択位置
	 * @return プレイリストID
	 */
	public String getPlaylistId(int position) {
		// The range is checked before dereferencing, so a position past the end gives null rather
		// than a NullPointerException.
		return size() > position ? getPlaylist(position).id : null;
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
		return getPlaylist(position);
	}

	/* (非 Javadoc)
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/* (非 Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(final int position, View convertView,
			final ViewGroup parent) {

		// 各行に表示するViewを取得
		PlaylistViewHolder holder = null;
		// Each time a new row is inflated, the shared thumbnail cache is also cleared, so cached
		// bitmaps last only while existing rows are being recycled.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.ytb_list_playlist_row, null);
			holder = new PlaylistViewHolder();
			holder.progressBar = (ProgressBar) convertView
					.findViewById(R.id.list_playlist_progressbar);
			holder.thumbnail = (ImageView) convertView
					.findViewById(R.id.list_playlist_thumbnail);
			holder.title = (TextView) convertView
					.findViewById(R.id.list_playlist_title);
			holder.itemCount = (TextView) convertView
					.findViewById(R.id.list_playlist_item_count);
			holder.itemCountLabel = (TextView) convertView
					.findViewById(R.id.list_playlist_item_count_str);
			convertView.setTag(holder);
			
			// サムネ画像のキャッシュをクリア
			imageCache.clear();
			
		} else {
			holder = (PlaylistViewHolder) convertView.getTag();
		}

		// 動画情報を取得してViewに設定する
		VideoDetail playlist = getPlaylist(position);
		if (playlist != null) {
			
			// タイトルを設定する
			holder.title.setText(playlist.title);
			
			// サムネ画像URLには動画登録数が入っているため、そのまま設定する
			String itemCount = playlist.thumbnailUrl;
			holder.itemCount.setText(itemCount);
			
			// 動画登録数が1以下の場合は単数形、それ以外の場合は複数形を設定する
			try {
				// A count of "0" or "1" picks the singular label and "5" picks the plural one.
				// Text that will not parse is caught, and the label then keeps what the row last
				// showed.
				if (Integer.parseInt(itemCount) <= 1) {
					holder.itemCountLabel.setText(activity.getString(R.string.YTB_list_playlist_item_count_str_singular));
				} else {
					holder.itemCountLabel.setText(activity.getString(R.string.YTB_list_playlist_item_count_str));
				}
			} catch (Exception e) {
				// 何もしない
			}
			
			// サムネ画像URLには動画登録数が入っているが、0の場合はアイコン画像を設定しておく
			if (StringUtils.parseLong(itemCount) == 0) {
				// Setting the tag to an empty string drops any URL the recycled row carried from
				// an earlier playlist.
				holder.thumbnail.setTag("");
				holder.thumbnail.setImageResource(R.drawable.ytb_list_thumb_movie);
				// No download is started for this row, so the progress bar is hidden and the
				// placeholder icon is shown.
				holder.progressBar.setVisibility(View.INVISIBLE);
				holder.thumbnail.setVisibility(View.VISIBLE);
				
			} else {
				
				// サムネイル画像を設定する
				// サムネイル画像の取得はAsyncTaskクラスで行う。
				// ImageViewには取得対象のURLをタグとして設定しておく
				holder.thumbnail.setTag(playlist.description); 
				// A new task starts on every bind, recycled rows included. It receives the same
				// URL that was set as the tag, along with the progress bar and the shared cache.
				new ThumbnailTask(activity, imageCache, holder.progressBar, holder.thumbnail,
						playlist.description).execute();
			}
		}
		return convertView;
	}
}
