/*
 * A ListView with pull-to-refresh for a SplitLoadListAdapter. While a finger is down, overScrollBy
 * tracks how far the list is dragged past its top, moves the header with the drag and sets
 * pullState. On release, onTouchEvent resets the state and, if the list was pulled far enough,
 * calls the adapter's insertLatest. A listener set from outside is only stored in
 * externalScrollListener.
 */
package com.zennolor.asc.dad.isuzucr.fbconnect4dp.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennolor.asc.dad.isuzucr.R;

public class SplitLoadListView<RequestArg extends PagedRequest, DataType>
extends ListView {
	
	SplitLoadListAdapter<RequestArg, DataType> adapter;
	private AbsListView.OnScrollListener internalScrollListener = 
			new SplitLoadScrollListener(this);
	AbsListView.OnScrollListener externalScrollListener;
	PullState pullState = PullState.NONE;
	
	/**
	 * True between a single-finger down and up. Overscroll drives the header only while this is
	 * set, so a fling after release does not start a pull.
	 */
	private boolean touchActive = false;
    private View headerView;
    private TextView labelView;

	public SplitLoadListView(Context context) {
		super(context);
		init();
	}

	public SplitLoadListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SplitLoadListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	private void init() {
		setVerticalScrollBarEnabled(false);
		setHorizontalScrollBarEnabled(false);
		// Calls super directly because this class overrides setOnScrollListener to keep the
		// internal listener in place.
		super.setOnScrollListener(internalScrollListener);
	}
	
    final void updateHeaderState() {
        if (isInEditMode()) {
            return;
        }

        if (headerView != null) {
            switch (pullState) {
                case NONE:
                    headerView.setVisibility(View.INVISIBLE);
                    labelView.setVisibility(View.INVISIBLE);
                    labelView.setText(R.string.fb_msg_pull_to_update);
                    break;

                case PULLING:
                    headerView.setVisibility(View.VISIBLE);
                    labelView.setVisibility(View.VISIBLE);
                    labelView.setText(R.string.fb_msg_pull_to_update);
                    break;

                case PULLED:
                    headerView.setVisibility(View.VISIBLE);
                    labelView.setVisibility(View.VISIBLE);
                    labelView.setText(R.string.fb_msg_release_to_update);
                    break;
            }
        }
    }
	
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean ret = super.onTouchEvent(ev);
		// Only a single-pointer up counts as a release. PULLED calls insertLatest when the adapter
		// hasMore, PULLING simply cancels, and both hide the header and return to the first row.
		if ((ev.getActionMasked() == MotionEvent.ACTION_UP)
				&& (ev.getPointerCount() == 1)) {
			if (pullState == PullState.PULLED) {
				pullState = PullState.NONE;
				updateHeaderState();
				if ((adapter != null) && (adapter.hasMore())) {
					adapter.insertLatest();
				}
				setSelection(0);
			} else if (pullState == PullState.PULLING) {
				pullState = PullState.NONE;
				updateHeaderState();
				setSelection(0);
			}
			touchActive = false;
		} else if ((ev.getActionMasked() == MotionEvent.ACTION_DOWN)
				&& (ev.getPointerCount() == 1)) {
			touchActive = true;
		}
		return ret;
	}
	
	@Override
	protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
			int scrollRangeY, int maxOverScrollX, int maxOverScrollY,
			boolean isTouchEvent) {
        boolean ret;
        // The pull applies only while the adapter hasMore, the first row is at the top, and a
        // finger is down.
        if ((adapter.hasMore())
        		&& (getFirstVisiblePosition() <= 0)
        		&& (touchActive == true)) {
			if (headerView != null) {
				// scrollY is negative when the list is pulled down. With an 80 px header, scrollY
				// -100 gives PULLED and -50 gives PULLING.
				if (-scrollY > headerView.getHeight()) {
					pullState = PullState.PULLED;
				} else {
					pullState = PullState.PULLING;
				}
				updateHeaderState();
				RelativeLayout.LayoutParams lp =
						(RelativeLayout.LayoutParams) headerView.getLayoutParams();
				// With height 80, scrollY -30 and deltaY -10, the margin is -80 + 30 + 10 = -40,
				// so half the header shows. The header must sit inside a RelativeLayout for this
				// cast to work.
				lp.topMargin = -headerView.getHeight() - scrollY - deltaY;
				headerView.setLayoutParams(lp);
				headerView.invalidate();
			}
        	// Horizontal overscroll is dropped, and vertical overscroll may reach the view's full
        	// height.
        	ret = super.overScrollBy(
        			0, deltaY, 0, scrollY, 0, scrollRangeY, 0, getHeight(), isTouchEvent);
        } else {
			ret = super.overScrollBy(deltaX, deltaY,
	        		scrollX, scrollY, scrollRangeX, scrollRangeY,
	        		maxOverScrollX, maxOverScrollY, isTouchEvent);
        }
		return ret;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Any other adapter type is rejected because the pull logic calls hasMore and insertLatest
		// on the adapter.
		if (!(adapter instanceof SplitLoadListAdapter)) {
			throw new RuntimeException("Only SplitLoadListAdapter is acceptable.");
		}
		this.adapter = (SplitLoadListAdapter<RequestArg, DataType>) adapter;
		super.setAdapter(adapter);
	}
	
	public void setHeaderView(View view) {
		headerView = view;
		// The header must contain a TextView with id labelText. The current state is applied at
		// once.
		labelView = (TextView) headerView.findViewById(R.id.labelText);
		updateHeaderState();
	}
	
	@Override
	public void setOnScrollListener(OnScrollListener l) {
		externalScrollListener = l;
	}

}
