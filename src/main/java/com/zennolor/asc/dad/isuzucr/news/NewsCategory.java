/*
 * Lists the news categories, each tied to its header title string, the id of its selector button
 * and its feed addresses. Loops in this package walk EnumSet.range(MOST_POPULAR, ENTERTAINMENT),
 * which follows declaration order, so a constant added outside those two ends would get no button
 * handling and no placeholders.
 */
package com.zennolor.asc.dad.isuzucr.news;

import com.zennolor.asc.dad.isuzucr.R;

import java.util.Arrays;
import java.util.List;

public enum NewsCategory {
	MOST_POPULAR(R.string.news_category_mostpopular, R.id.news_category_mostpopular,
			"http://feeds.feedburner.com/time/topstories?format=xml",
			"http://feeds.feedburner.com/time/mostviewed?format=xml",
			"http://feeds.feedburner.com/time/mostemailed?format=xml"),
	POLITICS(R.string.news_category_politics, R.id.news_category_politics,
			"http://time.com/politics/feed/",
			"http://feeds.feedburner.com/time/thepage?format=xml"),
	WORLD(R.string.news_category_worlds, R.id.news_category_worlds,
			"http://feeds.feedburner.com/time/world?format=xml",
			"http://feeds.feedburner.com/timeblogs/globalspin?format=xml"),
	BUSINESS(R.string.news_category_business, R.id.news_category_business,
			"http://time.com/business/feed/",
			"http://feeds.feedburner.com/timeblogs/curious_capitalist?format=xml",
			"http://feeds.feedburner.com/time/business?format=xml"),
	TECHNOLOGY(R.string.news_category_technology, R.id.news_category_technology,
			"http://time.com/tech/feed/"),
	HEALTH(R.string.news_category_health, R.id.news_category_health,
			"http://time.com/health/feed/"),
	SCIENCE(R.string.news_category_sciences, R.id.news_category_sciences,
			"http://feeds.feedburner.com/time/scienceandhealth?format=xml",
			"http://feeds.feedburner.com/timeblogs/ecocentric?format=xml"),
	ENTERTAINMENT(R.string.news_category_entertainments, R.id.news_category_entertainments,
			"http://feeds.feedburner.com/time/entertainment?format=xml",
			"http://feeds.feedburner.com/time/tunedin?format=xml");

	/**
	 * Scheme and host that replace the feeds' own ("http://127.0.0.1:8080"); null fetches each feed
	 * from its own address.
	 */
	public static String feedServer = null;

	private int titleRes;

	private int buttonId;

	private List<String> urls;

	/**
	 * コンストラクタ
	 */
	NewsCategory(final int titleRes, final int buttonId, final String... urls) {
		this.titleRes = titleRes;
		this.buttonId = buttonId;
		// Arrays.asList wraps the varargs array in a fixed-size list, and getUrls hands out that
		// same list. Callers cannot add or remove addresses, and any set() changes the category
		// for every caller. Each constant declares at least one address.
		this.urls = Arrays.asList(urls);
	}

	public final int getTitleRes() {
		return this.titleRes;
	}

	public final int getButtonId() {
		return this.buttonId;
	}

	public final List<String> getUrls() {
		return this.urls;
	}
}
