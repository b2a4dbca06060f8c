/*
 * Shows the comments of one post in a paged list, with the post's like count in a text view above
 * it. The post id and like count come from the fragment arguments set by the caller. The fragment
 * passes itself to the list adapter as its SplitLoader: createRequestTask builds each page
 * request, and createAdapter builds the placeholder for the next page from the last comment
 * received. Paging goes on until a page comes back empty. reset reloads everything through
 * refreshFacebook.
 */
package com.zennolor.asc.dad.isuzucr.fbconnect4dp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zennolor.asc.cse.lch.menu.ActionBarState;
import com.zennolor.asc.cse.lch.menu.MenuHost;
import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.base.BaseFragment;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.base.MainTab;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.fb.IRequestTask;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.fb.IResponseListener;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.fb.model.CommentModel;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.view.CommentListAdapter;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.view.ItemState;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.view.ListItem;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.view.SimpleLoadArgs;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.view.SplitLoader;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public final class CommentsFragment extends BaseFragment implements SplitLoader {
    private ListView commentsList;
    private CommentListAdapter adapter;

    /**
     * Returns null when the "postId" argument is absent, which is the case onResume checks for;
     * getArguments() must be non-null, so the fragment has to be created with an arguments Bundle.
     */
    private String getPostId() {
        return getArguments().getString("postId", null);
    }

    @Override
    public IRequestTask createRequestTask(Object request, IResponseListener listener) {
        SimpleLoadArgs arg = (SimpleLoadArgs)request;
        // Each request asks for 30 comments for this post, with arg.nextCursor passed as the last
        // argument.
        return getFacebookWrapper().executeGetComment(listener, 
                getPostId(), 30, true, 
                getLocalizedString(getActivity()), arg.nextCursor);
    }

    @Override
    public ListItem createAdapter(List listData) {
        // Result is either null, which ends paging, or one READY item whose SimpleLoadArgs(false)
        // carries the cursor for the following page.
        ListItem next = null;
        //次にリクエストすべき項目を作ってあげる
        //リストになにもない場合はグラフのデータが空であるので、リクエストは行わない
        if (listData.size() > 0) {
            SimpleLoadArgs argCom = new SimpleLoadArgs(false);
            // The nextCursor of the follow-up request is the page's "after" cursor, which each comment
            // of the page carries. An empty page returns null, so no further request is queued.
            CommentModel model = ((CommentModel)listData.get(listData.size()-1));
            argCom.nextCursor = model.getGraphData().description;
            next = new ListItem<SimpleLoadArgs, CommentModel>(ItemState.READY, argCom);
        }
        return next;
    }

    @Override
    public boolean hasMore() {
        // Always false for this list; in FeedsFragment a true result is what lets the header
        // button insert the latest items.
        return false;
    }
    @Override
    public ListItem<SimpleLoadArgs, CommentModel> getAdapter() {
        // Returns null, unlike FeedsFragment.getAdapter, which resets its page counter and hands
        // back a fresh first-page item.
        return null;
    }
    @Override
    public void reset() {
        refreshFacebook();
    }

    @Override
    public ActionBarState getActionBarState() {
        ActionBarState state = new ActionBarState();
        state.setTitleResId(R.string.fb_title_comments);
        state.tabButtons = MainTab.selectedIcons;
        return state;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	// With a null parent the root view's layout_ attributes are not applied; the view is
    	// attached by the framework after return.
    	View rootView = inflater.inflate(R.layout.fb_fragment_comments, null);
    	commentsList = (ListView)rootView.findViewById(R.id.commentsList);

        // The adapter outlives view recreation, so comments already loaded are kept when the view
        // is rebuilt; only the first creation seeds the list with one READY item built from
        // SimpleLoadArgs(true).
        if(adapter == null) {
            adapter = new CommentListAdapter(getActivity(), new LinkedList<ListItem<SimpleLoadArgs, CommentModel>>(), this);
            adapter.add(new ListItem<SimpleLoadArgs, CommentModel>(ItemState.READY, new SimpleLoadArgs(true)));
        }
        commentsList.setAdapter(adapter);
    	
    	return rootView;
    }
    
    @Override
    public void onPause() {
        super.onPause();
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // When no post id was passed, the activity is cast to MenuHost and canGoBack is called, so
        // the host activity must implement MenuHost or this cast throws ClassCastException.
        if(this.getPostId() == null) {
            MenuHost menu = (MenuHost)getActivity();
            menu.canGoBack();
        }
        // Defaults to 0 when "likeCount" is missing; Locale.ROOT keeps the number in plain ASCII
        // digits whatever the device locale, e.g. 12 is always written "12".
        int like_count = getArguments().getInt("likeCount", 0);
        TextView likeCountText = (TextView)getView().findViewById(R.id.likeCountText);
        String likeFormat = getActivity().getString(R.string.fb_feed_like_format);
        likeCountText.setText(String.format(Locale.ROOT, likeFormat, like_count));
    }
}
