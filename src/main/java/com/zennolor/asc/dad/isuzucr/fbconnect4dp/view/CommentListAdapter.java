/*
 * Renders each row of a paged comment list from one layout that holds three state panels, and
 * shows exactly one panel per row. Rows are recycled through a CommentViewHolder stored as the
 * view's tag, so views are looked up by id only when a new row is inflated. A NONE item carries a
 * CommentModel whose graph data fills in the picture, name, time and message. Every row is then
 * passed to bindItem.
 */
package com.zennolor.asc.dad.isuzucr.fbconnect4dp.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.widget.ProfilePictureView;
import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.MainActivity;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.fb.model.CommentModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class CommentListAdapter
extends SplitLoadListAdapter<SimpleLoadArgs, CommentModel> {
	
	/**
	 * Used for the MainActivity check and to read the date display pattern resource.
	 */
	private Context context;

	public CommentListAdapter(Context context,
			List<ListItem<SimpleLoadArgs, CommentModel>> items,
			SplitLoader<SimpleLoadArgs, CommentModel> loader) {
		super(context, R.layout.fb_item_comments, items, loader);
		this.context = context;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		CommentViewHolder holder = new CommentViewHolder();
		// A new row is inflated only when no recycled view is offered. A recycled view already
		// carries its holder in the tag that is set below.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(getContext());
			
            try {
            	if (context instanceof MainActivity) {
            		((MainActivity) context)
            				.getDrivePassApplication().getFacebookWrapper();
            	}
            } catch (Exception e) {}

			convertView = inflater.inflate(R.layout.fb_item_comments, null);
			holder.noneStateView = convertView.findViewById(R.id.load_state_none);
			holder.readyStateView = convertView.findViewById(R.id.load_state_ready);
			holder.updatingStateView = convertView.findViewById(R.id.load_state_updating);
			holder.pictureView =
					(ProfilePictureView) convertView.findViewById(R.id.pictureImage);
			holder.nameView = (TextView) convertView.findViewById(R.id.nameText);
			holder.timeView = (TextView) convertView.findViewById(R.id.timeText);
			holder.messageView = (TextView) convertView.findViewById(R.id.messageText);

			convertView.setTag(holder);
		} else {
			holder = (CommentViewHolder) convertView.getTag();
		}
		
		final ListItem<SimpleLoadArgs, CommentModel> item =
				getItem(position);
		// READY and not active shows the ready panel. UPDATING, or READY while active, shows the
		// updating panel. The remaining state, NONE, is a comment row. Each branch sets all three
		// visibilities because a recycled row may still be showing another state.
		if ((item.state == ItemState.READY)
				&& (item.active == false)) {
			holder.noneStateView.setVisibility(View.GONE);
			holder.readyStateView.setVisibility(View.VISIBLE);
			holder.updatingStateView.setVisibility(View.GONE);
		} else if ((item.state == ItemState.UPDATING)
				|| ((item.state == ItemState.READY)
						&& (item.active == true))) {
			holder.noneStateView.setVisibility(View.GONE);
			holder.readyStateView.setVisibility(View.GONE);
			holder.updatingStateView.setVisibility(View.VISIBLE);
		} else {
			holder.noneStateView.setVisibility(View.VISIBLE);
			holder.readyStateView.setVisibility(View.GONE);
			holder.updatingStateView.setVisibility(View.GONE);
			
			final CommentModel comment = item.data;
			holder.comment = comment;
			// Every field is written in both branches, even as empty text or a null profile id, so
			// a recycled row never keeps the previous comment's content.
			if (comment.getGraphData() != null) {
				holder.pictureView.setProfileId(
						String.valueOf(comment.getGraphData().fromId));
				holder.nameView.setText(comment.getGraphData().fromName);
			} else {
				holder.pictureView.setProfileId(null);
				holder.nameView.setText("");
			}
			if ((comment.getGraphData() != null)
					&& (!TextUtils.isEmpty(comment.getGraphData().createdTime))) {
				try {
					// createdTime is parsed as a timestamp with a zone suffix, then reformatted
					// with the fb_feed_date_pattern resource. A string that fails to parse leaves
					// the time empty instead of failing the row.
					final Date date = new SimpleDateFormat(
							"yyyy-MM-dd'T'HH:mm:sszzzz", Locale.US).parse(
									comment.getGraphData().createdTime);
					final SimpleDateFormat sdf = new SimpleDateFormat(
							context.getString(R.string.fb_feed_date_pattern),
							Locale.US);
					final Calendar cal = Calendar.getInstance();
					cal.setTime(date);
					holder.timeView.setText(sdf.format(cal.getTime()));
				} catch (ParseException e) {
					holder.timeView.setText("");
				}
			} else {
				holder.timeView.setText("");
			}
			if ((comment.getGraphData() != null)
					&& (comment.getGraphData().message != null)) {
				holder.messageView.setText(comment.getGraphData().message);
			} else {
				holder.messageView.setText("");
			}
		}
		
		// Runs for every row, whichever branch ran above.
		bindItem(holder.readyStateView, item);
		
		return convertView;
	}

}
