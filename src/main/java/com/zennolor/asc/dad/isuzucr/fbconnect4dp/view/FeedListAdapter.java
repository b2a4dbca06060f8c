/*
 * Binds feed posts into list rows, on top of SplitLoadListAdapter's paged loading. getView picks
 * one of three row looks from the item's state: a loading spinner, a tappable placeholder for the
 * next page, or a full post with author, time, place, message, attachment, photo, and like and
 * comment controls. Per-post state that must survive row recycling lives in maps keyed by post id.
 * Images and addresses arrive asynchronously through a fresh ImageLoadCallback for each bind, and
 * decoded bitmaps are applied through the static imageHandler.
 */
package com.zennolor.asc.dad.isuzucr.fbconnect4dp.view;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.facebook.widget.ProfilePictureView;
import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.data.feed.StoryParser;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.data.feed.db.LikeStateStore;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.entity.GeoPoint;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.fb.model.FeedModel;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.helpers.GeocodingService;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.helpers.ImageLoader;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.helpers.ImageRequest;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public final class FeedListAdapter extends SplitLoadListAdapter<FeedRequestArg, FeedModel> {
	/**
	 * Message code that BitmapDecodeTask sends and FeedImageHandler checks before touching a row.
	 */
	static int imageMessage = 1;
	/**
	 * One handler shared by every adapter, bound to the looper of the thread that first loads this
	 * class.
	 */
	static Handler imageHandler;

	/**
	 * Set while a like request is in flight; LikeClickListener ignores taps until
	 * LikeState.release clears it.
	 */
	LikeState pendingLike;
	/**
	 * Like counts changed locally, keyed by post id; when present, they override the post data's
	 * count in getView and go along with comment actions.
	 */
	public Map<String, Integer> likeCounts;
	/**
	 * Expand state per post id, so the toggle state and measured line counts survive scrolling and
	 * view reuse.
	 */
	Map<String, ExpandState> expandStates;
	private Context context;
	private ImageLoader feedLoader;
	private GeocodingService geocoder;
	FeedActionListener feedActionListener;
	/**
	 * One listener of each kind serves every row; each finds its row through the tapped view's
	 * FeedViewHolder tag.
	 */
	private View.OnClickListener likeClickListener = new LikeClickListener(this);
	private View.OnClickListener commentClickListener = new CommentClickListener(this);

	static {
		imageHandler = new FeedImageHandler();
	}

	public FeedListAdapter(Context context, ImageLoader feedLoader, GeocodingService geocoder, List<ListItem<FeedRequestArg, FeedModel>> items, FeedActionListener feedActionListener, SplitLoader<FeedRequestArg, FeedModel> dataSource) {
		super(context, R.layout.fb_item_feeds, items, dataSource);
		this.context = context;
		this.feedLoader = feedLoader;
		this.geocoder = geocoder;
		this.feedActionListener = feedActionListener;
		this.expandStates = new HashMap();
		this.likeCounts = new HashMap();
		this.likeCounts.clear();
	}

	/**
	 * Drops all local like overrides, so rows fall back to the post data's counts on their next
	 * bind.
	 */
	public final void clearLikeCounts() {
		this.likeCounts.clear();
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View rowView;
		// The fresh holder is kept only for a newly inflated row; a recycled row reuses the holder
		// stored in its tag.
		FeedViewHolder viewHolder = new FeedViewHolder(this);
		if (convertView == null) {
			rowView = LayoutInflater.from(getContext()).inflate(R.layout.fb_item_feeds, parent, false);
			viewHolder.stateNone = rowView.findViewById(R.id.load_state_none);
			viewHolder.stateReady = rowView.findViewById(R.id.load_state_ready);
			viewHolder.stateUpdating = rowView.findViewById(R.id.load_state_updating);
			viewHolder.pictureView = (ProfilePictureView) rowView.findViewById(R.id.pictureImage);
			viewHolder.nameView = (TextView) rowView.findViewById(R.id.nameText);
			viewHolder.timeView = (TextView) rowView.findViewById(R.id.timeText);
			viewHolder.locationView = (TextView) rowView.findViewById(R.id.locationText);
			viewHolder.tagsView = (TextView) rowView.findViewById(R.id.tagsText);
			viewHolder.descriptionView = (TextView) rowView.findViewById(R.id.descriptionText);
			viewHolder.nestingLayout = (LinearLayout) rowView.findViewById(R.id.nesting_layout);
			viewHolder.nestNameView = (TextView) rowView.findViewById(R.id.nest_nameText);
			viewHolder.nestMessageView = (TextView) rowView.findViewById(R.id.nest_messageText);
			viewHolder.nestPhotoView = (ImageView) rowView.findViewById(R.id.nest_photoImage);
			viewHolder.messageView = (ExTextView) rowView.findViewById(R.id.messageText);
			viewHolder.curtailToggle = (ToggleButton) rowView.findViewById(R.id.curtailText);
			viewHolder.photoView = (ImageView) rowView.findViewById(R.id.photoImage);
			viewHolder.likeView = (TextView) rowView.findViewById(R.id.likeText);
			viewHolder.commentView = (TextView) rowView.findViewById(R.id.commentText);
			viewHolder.likeButton = (ImageButton) rowView.findViewById(R.id.likeButton);
			viewHolder.unlikeButton = (ImageButton) rowView.findViewById(R.id.unlikeButton);
			viewHolder.likeButton.setOnClickListener(this.likeClickListener);
			viewHolder.unlikeButton.setOnClickListener(this.likeClickListener);
			viewHolder.commentView.setOnClickListener(this.commentClickListener);
			// Buttons and comment text carry the holder as their tag so the shared listeners can
			// reach the row's post.
			viewHolder.likeButton.setTag(viewHolder);
			viewHolder.unlikeButton.setTag(viewHolder);
			viewHolder.commentView.setTag(viewHolder);
			viewHolder.messageView.setExTextViewListener(viewHolder);
			viewHolder.curtailToggle.setOnClickListener(viewHolder);
			rowView.setTag(viewHolder);
		} else {
			viewHolder = (FeedViewHolder) convertView.getTag();
			rowView = convertView;
		}
		ListItem<FeedRequestArg, FeedModel> item = (ListItem) getItem(position);
		FeedModel feed = item.data;
		// Post type is set before the state branch so FeedImageHandler can route a link picture to
		// the nested image view.
		if (!(feed == null || feed.getGraphData() == null)) {
			viewHolder.postType = StoryParser.toPostType(feed.getGraphData().type);
		}
		// READY, inactive rows skip to the next-page placeholder below; every other row comes
		// through here.
		if (item.state != ItemState.READY || item.active) {
			// A fetch in progress, or an active READY row, shows the spinner; any other state is a
			// loaded post and is bound in full.
			if (item.state == ItemState.UPDATING || (item.state == ItemState.READY && item.active)) {
				viewHolder.stateNone.setVisibility(View.GONE);
				viewHolder.stateReady.setVisibility(View.GONE);
				viewHolder.stateUpdating.setVisibility(View.VISIBLE);
			} else {
				viewHolder.stateNone.setVisibility(View.VISIBLE);
				viewHolder.stateReady.setVisibility(View.GONE);
				viewHolder.stateUpdating.setVisibility(View.GONE);
				viewHolder.model = feed;
				// Cap that the image callback uses for the photo's minimum height: a 1000-pixel
				// parent at density 2 gives 2000 - 121 = 1879.
				int height = (int) ((parent.getHeight() * getContext().getResources().getDisplayMetrics().density) - 121.0f);
				// A new callback for each bind lets late image and address results for a reused
				// holder be recognized and dropped, since they compare themselves with
				// holder.imageCallback.
				viewHolder.imageCallback = new ImageLoadCallback(this, viewHolder, height);
				viewHolder.pictureView.setProfileId(String.valueOf(feed.getGraphData().fromId));
				viewHolder.nameView.setText(feed.getGraphData().fromName);
				String postId = feed.getGraphData().id;
				// Created the first time a post is seen, so later binds of the same post share one
				// object.
				ExpandState expandState = this.expandStates.get(postId);
				if (expandState == null) {
					expandState = new ExpandState();
					this.expandStates.put(postId, expandState);
				}
				viewHolder.expandState = expandState;
				try {
					// The created time is parsed as date, time and zone, then shown again using
					// the pattern from resources.
					Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:sszzzz", Locale.US).parse(feed.getGraphData().createdTime);
					String datePattern = this.context.getString(R.string.fb_feed_date_pattern);
					SimpleDateFormat dateFormat = new SimpleDateFormat(datePattern, Locale.US);
					Calendar calendar = Calendar.getInstance();
					calendar.setTime(date);
					String strDate = dateFormat.format(calendar.getTime());
					viewHolder.timeView.setText(strDate);
				}
                catch (ParseException e) {
					// Unparseable text is shown as received; any other failure leaves the time
					// blank.
					viewHolder.timeView.setText(feed.getGraphData().createdTime);
				}
                catch (Exception e) {
					viewHolder.timeView.setText("");
				}
				if (TextUtils.isEmpty(feed.getGraphData().placeName)) {
					viewHolder.locationView.setVisibility(View.GONE);
					// A post from the Post tab carries its place as the coordinates after its map link;
					// their place name is looked up and shown here when it arrives.
					Matcher point = Pattern.compile(Pattern.quote(this.context.getString(R.string.fb_update_scheme_url)) + "(-?\\d+(?:\\.\\d+)?),(-?\\d+(?:\\.\\d+)?)").matcher(feed.getGraphData().message);
					if (point.find()) {
						this.geocoder.requestAddress(new GeoPoint(Double.parseDouble(point.group(1)), Double.parseDouble(point.group(2))), viewHolder.imageCallback);
					}
				} else {
					viewHolder.locationView.setText(this.context.getString(R.string.fb_feed_location_message) + feed.getGraphData().placeName);
					viewHolder.locationView.setVisibility(View.VISIBLE);
				}
				// Optional fields are hidden first so a recycled row never keeps another post's
				// text.
				viewHolder.descriptionView.setVisibility(View.GONE);
				String description = feed.getGraphData().description;
				if (!TextUtils.isEmpty(description)) {
					viewHolder.descriptionView.setText(description);
					viewHolder.descriptionView.setVisibility(View.VISIBLE);
				}
				viewHolder.tagsView.setVisibility(View.GONE);
				String tags = feed.getGraphData().withTags;
				if (!(tags == null || tags.isEmpty())) {
					viewHolder.tagsView.setText(this.context.getString(R.string.fb_feed_tags_message) + tags);
					viewHolder.tagsView.setVisibility(View.VISIBLE);
				}
                String message = feed.getGraphData().message;
                // The toggle is restored from the saved state only when there is a message to
                // collapse.
                if (message != null) {
                    viewHolder.messageView.setText(message);
					viewHolder.curtailToggle.setChecked(viewHolder.expandState.expanded);
                } else {
                    viewHolder.messageView.setText("");
                }
				// While lineCount is still -1, the toggle stays hidden.
				viewHolder.updateCurtail();
				viewHolder.photoView.setVisibility(View.GONE);
				viewHolder.nestingLayout.setVisibility(View.GONE);
                viewHolder.nestNameView.setVisibility(View.GONE);
                viewHolder.nestMessageView.setVisibility(View.GONE);
                viewHolder.nestPhotoView.setVisibility(View.GONE);
				// Both image setters are cleared so a reused row shows no old picture while the
				// new one loads.
				viewHolder.nestPhotoView.setImageBitmap(null);
				viewHolder.nestPhotoView.setImageDrawable(null);
				viewHolder.photoView.setImageBitmap(null);
				viewHolder.photoView.setImageDrawable(null);
				if (!TextUtils.isEmpty(feed.getGraphData().picture)) {
					// A non-null result is handed to the callback at once; otherwise the loader
					// reports to the callback later.
					ImageRequest cached = this.feedLoader.load(Uri.parse(feed.getGraphData().picture), viewHolder.imageCallback);
					if (cached != null) {
						viewHolder.imageCallback.onImageLoaded(cached);
					}
				}
				// The nested block is built from the attachment JSON when there is one, and
				// otherwise from the post's own title and description.
				if (feed.getGraphData().attachment != null || feed.getGraphData().isLink) {
					String nestName = "";
					String nestMessage = "";
					JSONObject attachment = feed.getGraphData().attachment;
					String nestCaption = feed.getGraphData().caption;
					if (attachment != null) {
						// A JSONException keeps the fields read before it and leaves the rest at
						// their defaults.
						try {
							if (attachment.has("title")) {
								nestName = attachment.getString("title");
							}
							if (attachment.has("description")) {
								nestMessage = attachment.getString("description");
							}
							if (attachment.has("caption")) {
								nestCaption = attachment.getString("caption");
							}
						}
                        catch (JSONException e) {
						}
					} else {
						nestName = feed.getGraphData().title;
						nestMessage = feed.getGraphData().description;
					}
					// A field counts only when it is non-empty and not the literal text "null";
					// the block shows if any of name, caption or message counts.
					if ((!nestName.isEmpty() && !nestName.equals("null")) || ((!nestCaption.isEmpty() && !nestCaption.equals("null")) || (!nestMessage.isEmpty() && !nestMessage.equals("null")))) {
						viewHolder.nestingLayout.setVisibility(View.VISIBLE);
						if (nestName != null && (!nestName.isEmpty() && !nestName.equals("null"))) {
							viewHolder.nestNameView.setVisibility(View.VISIBLE);
							viewHolder.nestNameView.setText(nestName);
						}
						// The caption shows only as a prefix of a non-empty message: caption "C"
						// and message "M" give "C", a blank line, then "M"; with an empty message,
						// the caption is dropped.
						if (!TextUtils.isEmpty(nestCaption)) {
							if (!nestMessage.isEmpty()) {
								nestMessage = new StringBuilder(String.valueOf(nestCaption)).append("\n\n").append(nestMessage).toString();
							} else {
								nestMessage = "";
							}
						} else if (nestMessage.isEmpty()) {
							nestMessage = "";
						}
						if (!nestMessage.isEmpty()) {
							viewHolder.nestMessageView.setVisibility(View.VISIBLE);
							viewHolder.nestMessageView.setText(nestMessage);
						}
					}
				}
				int likeCount = feed.getGraphData().likeCount;
				// A locally changed count wins over the one in the post data.
				if (this.likeCounts.containsKey(postId)) {
					likeCount = this.likeCounts.get(postId);
				}
				viewHolder.likeView.setText(String.format(Locale.ROOT, this.context.getString(R.string.fb_feed_like_format), new Object[]{Integer.valueOf(likeCount)}));
                if (feed.getGraphData().canLike) {
                    // With zero likes, the stored like for this post is removed, so the like
                    // button shows instead of unlike.
                    if (likeCount == 0) {
                        LikeStateStore.getInstance(this.context).removeLike(postId);
                    }
                    // The local like store, not the count, decides which of the two buttons is
                    // visible.
                    if (LikeStateStore.getInstance(this.context).hasLike(feed.getGraphData().id)) {
                        viewHolder.likeButton.setVisibility(View.GONE);
                        viewHolder.unlikeButton.setVisibility(View.VISIBLE);
					} else {
						viewHolder.likeButton.setVisibility(View.VISIBLE);
						viewHolder.unlikeButton.setVisibility(View.GONE);
					}
				} else {
					viewHolder.likeButton.setVisibility(View.GONE);
					viewHolder.unlikeButton.setVisibility(View.GONE);
				}
				boolean isCommentEnabled = feed.getGraphData().canComment;
				int commentCount = feed.getGraphData().commentCount;
				viewHolder.commentView.setText(Html.fromHtml(String.format(Locale.ROOT, this.context.getString(R.string.fb_feed_comments_format), new Object[]{Integer.valueOf(commentCount)})));
				// A disabled comment view gets no clicks, so CommentClickListener fires only for
				// posts that allow comments.
				viewHolder.commentView.setEnabled(isCommentEnabled);
			}
		} else {
			// A READY, inactive row shows the placeholder, which loads its page when tapped.
			viewHolder.stateNone.setVisibility(View.GONE);
			viewHolder.stateReady.setVisibility(View.VISIBLE);
			viewHolder.stateUpdating.setVisibility(View.GONE);
		}
		// Every row's placeholder gets the retry listener and the item as its tag, whatever the
		// state.
		bindItem(viewHolder.stateReady, item);
		return rowView;
	}

	/**
	 * Scans from the end for a row whose post id equals the target's; a null target or a row
	 * without data never matches. SplitLoadResponseListener uses this to skip posts already shown.
	 */
	@Override
	protected final boolean containsItem(FeedModel distData) {
		FeedModel targetFeed = distData;
		if (targetFeed != null) {
			for (int i = getCount() - 1; i >= 0; i--) {
				if (!(getItem(i) == null || getItem(i).data == null || !TextUtils.equals(getItem(i).data.getGraphData().id, targetFeed.getGraphData().id))) {
					return true;
				}
			}
		}
		return false;
	}

    public static Context contextOf(FeedListAdapter adapter) {
        return adapter.context;
    }
}
