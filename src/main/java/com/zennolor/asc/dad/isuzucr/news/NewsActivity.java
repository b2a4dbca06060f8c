/*
 * Shows news headlines split into categories, chosen with a horizontally scrolling row of buttons
 * in which the current category's button stays disabled. Items start from the application's
 * NewsCache or from blank placeholders. A NewsLoadingDialog fetch sends its results through
 * NewsLoadCallback into refreshItems, and NewsListAdapter reads categoryItems and currentCategory
 * to draw the rows. Tapping a row opens NewsBrowserActivity, and on stop the items are copied back
 * into the cache.
 */
package com.zennolor.asc.dad.isuzucr.news;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zennolor.asc.cse.lch.dppclient.data.NegotiationState;
import com.zennolor.asc.cse.lch.dppclient.data.OutputState;
import com.zennolor.asc.cse.lch.dppclient.dto.DppNaviInfo;
import com.zennolor.asc.dad.isuzucr.CustomDrivePassApplication;
import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.common.activity.BaseActivity;
import com.zennolor.asc.dad.isuzucr.common.dialog.DialogController;
import com.zennolor.asc.dad.isuzucr.common.dialog.Dialogs;
import com.zennolor.asc.dad.isuzucr.common.util.StringUtil;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsActivity extends com.zennolor.asc.dad.isuzucr.common.activity.NewsActivity
		implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * NewsListAdapterインスタンス
	 */
	private NewsListAdapter adapter;

	/**
	 * カテゴリーボタングループのスクロール領域
	 */
	private HorizontalScrollView categoryScroll;

	/**
	 * ニュースのリスト
	 */
	private ListView newsList;

	/**
	 * 「コネクト済み」アイコン
	 */
	private ImageView connectedIcon;

	/**
	 * 現在の出力状態
	 */
	private OutputState outputState = OutputState.STOP;

	/**
	 * 現在のカテゴリー
	 */
	NewsCategory currentCategory;

	/**
	 * カテゴリーごとのニュース項目
	 */
	Map<NewsCategory, List<NewsItem>> categoryItems = null;

	/**
	 * カテゴリーの位置決めの必要性を確認
	 */
	private CategoryLayoutListener categoryLayoutListener;

	/**
	 * ニュース読み込み完了時のコールバック
	 */
	private NewsLoadCallback loadCallback = null;

	/**
	 * エラーダイアログ
	 */
	protected DialogController<?> dialogHolder = null;

	/**
	 * ローディングダイアログ
	 */
	protected NewsLoadingDialog loader = null;

	/**
	 * タイトル領域
	 */
	private TextView titleView;

	/**
	 * SPPエラー状態で起動されたかどうか
	 */
	private boolean hasSppError;

	/**
	 * Used when nothing is cached: every category maps to one shared list holding eight references
	 * to the same item with an empty title and link. These items give no URL in getUrlAt, so taps
	 * on them are ignored, and refreshItems replaces a category's list as soon as any fetched item
	 * in it is valid.
	 */
	private static Map<NewsCategory, List<NewsItem>> createPlaceholderItems() {
		NewsItem invalidItem = new NewsItem();
		invalidItem.title = "";
		invalidItem.link = "";

		List<NewsItem> invalidList = new ArrayList<NewsItem>();
		for (int i = 0; i < 8; i++) {
			invalidList.add(invalidItem);
		}

		Map<NewsCategory, List<NewsItem>> map = new HashMap<NewsCategory, List<NewsItem>>();
		for (NewsCategory cat : EnumSet.range(NewsCategory.MOST_POPULAR, NewsCategory.ENTERTAINMENT)) {
			map.put(cat, invalidList);
		}
		return map;
	}

	/**
	 * push a selected category button into view if it lies behind left/right
	 */
	void scrollToView(final View v) {
		// The visible span is taken as the display width from the current scroll offset. Example:
		// width 720 and scrollX 100 give scrollR 820. A button at 780..900 moves scrollX to 180 so
		// that its right edge lines up. A button starting at 40 moves scrollX to 40. A fully
		// visible button leaves scrollX unchanged.
		int scrollX = this.categoryScroll.getScrollX();
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int scrollR = metrics.widthPixels + scrollX;
		int left = v.getLeft();
		int right = v.getRight();
		if (scrollR < right) {
			scrollX += right - scrollR;
		} else if (scrollX > left) {
			scrollX -= scrollX - left;
		}
		this.categoryScroll.setScrollX(scrollX);
	}

	/**
	 * リストを再描画して先頭に戻す
	 */
	final void refreshList() {
		// Runs after category switches, fetched updates and every layout change of the category
		// strip, so each of these returns the list to its first row.
		this.adapter.notifyDataSetChanged();
		this.newsList.setSelection(0);
	}

	/**
	 * Update your copy of news data
	 *
	 * @param itemMap
	 *            fetched categories
	 *
	 * @return 有効な項目で更新した場合のみtrue
	 */
	protected final boolean refreshItems(final Map<NewsCategory, List<NewsItem>> itemMap) {
		// モデルを更新
		boolean update = false;
		// categoryItems must already be non-null, which onCreate ensures. Categories missing from
		// itemMap keep their old lists.
		for (Map.Entry<NewsCategory, List<NewsItem>> entry : itemMap.entrySet()) {

			// repl entry
			NewsCategory category = entry.getKey();
			List<NewsItem> updatedItems = entry.getValue();

			// Only update with valid items [no empties]
			boolean anyValid = false;
			// A null or empty list, or one whose items all lack a title or a link, keeps the
			// previous list, so a bad fetch never wipes cached news. Example: in a list of three
			// items where only the third has both fields, the whole list, including the two
			// incomplete items, replaces the category.
			if (updatedItems != null && !updatedItems.isEmpty()) {
				for (NewsItem item : updatedItems) {
					if (!StringUtil.isEmpty(item.title) && !StringUtil.isEmpty(item.link)) {
						anyValid = true;
						break;
					}
				}
			}
			if (anyValid) {
				this.categoryItems.remove(category);
				this.categoryItems.put(category, updatedItems);
				update = true;
			}
		}
		return update;
	}

	@Override
	protected final void onSessionLost() {
		// Acts only while output is active. It returns the screen to portrait, makes rows rebuild
		// on the next draw, resets the state to STOP and drops any pending error flag from launch.
		if (this.outputState == OutputState.OUTPUT) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			this.adapter.setForceNewView(true);
			this.outputState = OutputState.STOP;
			hasSppError = false;
		}
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 0 is the browser started in onItemClick. Its top button returns
		// ACTIVITY_COMPLETE, so this list closes too and both screens go away.
		if (requestCode == 0) {
			if (resultCode == ACTIVITY_COMPLETE) {
				this.finish();
			}
		}
	}

	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}

	@Override
	public void onClick(final View v) {

		// top is escape
		if (v.getId() == R.id.news_top_button) {
			this.finish();
			return;
		} else if (v.getId() == R.id.news_update_button) {
			// Skipped while finishing, so no loading dialog is shown on an activity that is
			// closing.
			if (!isFinishing()) {
				this.loader.fetchAndShow();
			}
			return;
		}

		// 押されたカテゴリーボタンを探す
		NewsCategory category = null;
		for (NewsCategory it : EnumSet.range(NewsCategory.MOST_POPULAR, NewsCategory.ENTERTAINMENT)) {
			if (v.getId() == it.getButtonId()) {
				category = it;
				break;
			}
		}

		// not found
		if (category == null) {
			// Clicks from views that are neither header buttons nor category buttons end here.
			return;
		}

		// switch-away from old button
		v.setEnabled(false);
		((Button) findViewById(this.currentCategory.getButtonId())).setEnabled(true);

		// 表示カテゴリーを切り替える
		this.currentCategory = category;
		this.titleView.setText(this.currentCategory.getTitleRes());

		// The pressed button is now the only disabled one, which is how CategoryLayoutListener
		// finds the category to keep in view.
		this.scrollToView(v);
		refreshList();
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news);

		// ヘッダーボタンの制御
		initHeader();

		// Spp=切断状態でここに来た場合は、いきなりエラーを出す
		hasSppError = getIntent().getBooleanExtra("EXTRA_SPP_ERROR", false);

		// 基本の状態
		this.currentCategory = NewsCategory.MOST_POPULAR;

		// タイトル
		this.titleView = (TextView) this.findViewById(R.id.news_title);
		this.titleView.setText(this.currentCategory.getTitleRes());

		// 「コネクト済み」アイコン
		this.connectedIcon = (ImageView) findViewById(R.id.news_connected);
		this.connectedIcon.setEnabled(false); // 未接続に見えるスタート

		// 「top」ボタン
		((ImageButton) findViewById(R.id.news_top_button)).setOnClickListener(this);

		// 「更新」ボタン
		ImageButton updateButton = (ImageButton) findViewById(R.id.news_update_button);
		updateButton.setVisibility(View.VISIBLE);
		updateButton.setOnClickListener(this);

		// カテゴリーボタングループ
		this.categoryLayoutListener = new CategoryLayoutListener(this);
		this.categoryScroll = (HorizontalScrollView) findViewById(R.id.news_category);
		this.categoryScroll.addOnLayoutChangeListener(this.categoryLayoutListener);
		// Only MOST_POPULAR starts disabled, matching currentCategory set above. The range covers
		// the constants from MOST_POPULAR to ENTERTAINMENT in declaration order.
		for (NewsCategory category : EnumSet.range(NewsCategory.MOST_POPULAR, NewsCategory.ENTERTAINMENT)) {
			Button button = (Button) findViewById(category.getButtonId());
			button.setOnClickListener(this);
			if (category.equals(NewsCategory.MOST_POPULAR)) {
				button.setEnabled(false); // default category
			}
		}

		// ニュースリスト
		this.newsList = (ListView) findViewById(R.id.news_list_listView);
		this.newsList.setOnItemClickListener(this);
		// The adapter is attached before categoryItems is set. Its count treats a null map as zero
		// rows.
		this.adapter = new NewsListAdapter(this);
		this.newsList.setAdapter(this.adapter);

		// 前回のデータ
		NewsCache cache = ((CustomDrivePassApplication) getApplication()).getNewsCache();
		Map<NewsCategory, List<NewsItem>> copy = null;
		// Copies the cached map into a new map, so NewsCache.clear in onStop, which empties the
		// cache's own map, cannot empty this activity's items. The item lists themselves are
		// shared.
		if (cache.items != null) {
			copy = new HashMap<NewsCategory, List<NewsItem>>();
			for (Map.Entry<NewsCategory, List<NewsItem>> entry : cache.items.entrySet()) {
				copy.put(entry.getKey(), entry.getValue());
			}
		}
		this.categoryItems = copy;

		// 前回のデータがない場合
		if (this.categoryItems == null) {
			this.categoryItems = createPlaceholderItems();
		}

		refreshList();

		// データ取得の非同期処理を用意
		this.loadCallback = new NewsLoadCallback(this);

		// ダイアログを用意
		this.dialogHolder = Dialogs.createNewsErrorDialog(this);

		// ローダーを用意
		this.loader = new NewsLoadingDialog(this, this.loadCallback);
		// Starts the fetch. Results arrive in NewsLoadCallback.onResult, which needs dialogHolder,
		// created just above, for the failure case.
		this.loader.fetchAndShow();
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {

		// アイテムからURL取得
		String url = this.adapter.getUrlAt(position);
		// Placeholder and incomplete items have no URL, so tapping them does nothing.
		if (TextUtils.isEmpty(url)) {
			return;
		}

		// ニュースで表す
		Intent intent = new Intent(getApplicationContext(), NewsBrowserActivity.class);
		intent.putExtra("EXTRA_CATEGORY", this.titleView.getText());
		intent.putExtra("EXTRA_URL", url);
		startActivityForResult(intent, 0);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	@Override
	public void onNegotiationStateChanged(final NegotiationState state, final int stateCode, final DppNaviInfo info) {
		super.onNegotiationStateChanged(state, stateCode, info);

		// UI
		this.connectedIcon.setEnabled(state == NegotiationState.NEGOTIATED);
		// The launch flag from EXTRA_SPP_ERROR counts only for the first negotiation callback,
		// because it is cleared right after.
		this.showSppError(hasSppError || stateCode == 4);

		this.hasSppError = false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// ダイアログを閉じる
		while (this.loader.isShowing()) {
			this.loader.dismiss();
		}
		while (this.dialogHolder.getDialog().isShowing()) {
			this.dialogHolder.getDialog().dismiss();
		}
	}

	@Override
	public void onReceiveLauncherStartupReq() {
	}

	@Override
	public void onReceiveOutputControl(final OutputState state, final OutputState prevState, final OutputState naviSt) {
		super.onReceiveOutputControl(state, prevState, naviSt);
		// Rows are rebuilt on a change into OUTPUT or out of it. A change between two other states
		// leaves the flag as it was, and a repeat of the current state lets rows be reused again.
		// Example: STOP to OUTPUT sets the flag true, a second OUTPUT sets it false, and OUTPUT to
		// STOP sets it true.
		if (this.outputState != state) {
			// 状態が切り替わっている
			if (state == OutputState.OUTPUT) {
				this.adapter.setForceNewView(true);
			} else if (state != OutputState.OUTPUT && this.outputState == OutputState.OUTPUT) {
				// 出力が終わった
				this.adapter.setForceNewView(true);
			}

			// これで完了
			this.outputState = state;
		} else {
			// 状態が切り替わっていない
			this.adapter.setForceNewView(false);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// 後のために取っておく
		NewsCache cache = ((CustomDrivePassApplication) getApplication()).getNewsCache();
		Map<NewsCategory, List<NewsItem>> items = this.categoryItems;
		// Old cache contents are dropped first, so when categoryItems is null the cache ends up
		// empty and the next onCreate uses placeholders.
		cache.clear();
		if (items != null) {
			// A new map, so a later clear() empties only this copy and not categoryItems.
			cache.items = new HashMap<NewsCategory, List<NewsItem>>();
			for (Map.Entry<NewsCategory, List<NewsItem>> entry : items.entrySet()) {
				NewsCategory category = entry.getKey();
				List<NewsItem> newsList = entry.getValue();
				cache.items.put(category, newsList);
			}
		}
	}
}
