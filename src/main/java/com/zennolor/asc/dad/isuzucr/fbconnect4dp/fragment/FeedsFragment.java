/*
 * Shows the user's feed in a split-loading list with a header view, like and comment actions, and
 * an action-bar button that inserts the latest items. Pages of 30 are requested through
 * createRequestTask using the previous page's cursor. createAdapter builds the follow-up item from
 * the last item's cursor and stops after five follow-ups or at an empty page; getAdapter resets
 * that count. The adapter is created once and reused across view recreation, and row actions go to
 * a FeedActionHandler that reads requiredPermissions filled in onCreate.
 */
package com.zennolor.asc.dad.isuzucr.fbconnect4dp.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zennolor.asc.cse.lch.menu.ActionBarState;
import com.zennolor.asc.cse.lch.menu.MenuButton;
import com.zennolor.asc.dad.isuzucr.R;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.MainActivity;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.base.BaseFragment;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.base.FacebookHost;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.base.MainTab;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.fb.IRequestTask;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.fb.IResponseListener;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.fb.model.FeedModel;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.helpers.ImageLoader;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.view.FeedActionListener;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.view.FeedListAdapter;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.view.FeedRequestArg;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.view.ItemState;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.view.ListItem;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.view.SplitLoadListView;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.view.SplitLoader;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class FeedsFragment extends BaseFragment implements SplitLoader {
    private SplitLoadListView<FeedRequestArg,FeedModel> feedList;
    private FeedListAdapter adapter;
    private View listHeader;
    /**
     * Counts the follow-up items created by createAdapter; only getAdapter sets it back to 0.
     */
    private int pageCount = 0;
    List<String> requiredPermissions;
    /**
     * This initializer runs before onCreate, so the handler must not read requiredPermissions
     * until a tap arrives.
     */
    private FeedActionListener itemListener = new FeedActionHandler(this);

    @Override
    public IRequestTask createRequestTask(Object request, IResponseListener listener) {
        FeedRequestArg arg = (FeedRequestArg)request;
        return getFacebookWrapper().executeGetFeed(listener, 
                        30, false, 
                        getLocalizedString(getActivity()), 
                        arg.nextCursor);

    }

    @Override
    public ListItem createAdapter(List listData) {
        ListItem next = null;
        // Runs for every loaded page, before the empty check, so the adapter's like counts are
        // cleared even when a page is empty.
        adapter.clearLikeCounts();
        // The post-increment compares the old value: calls seeing 0 through 4 return a follow-up
        // item and the sixth call, seeing 5, returns null; an empty page short-circuits and leaves
        // the counter unchanged.
        if (listData.size() > 0 && pageCount++ < 5) {
            //次にリクエストすべき項目を作ってあげる
            String msg = "FeedModelAdapter.getCount: " + adapter.getCount();
            FeedRequestArg argNext = new FeedRequestArg(false, false);
            FeedModel model = ((FeedModel)listData.get(listData.size()-1));
            // Feeds take the cursor from the graph data's cursor field, while comments take it
            // from description.
            argNext.nextCursor = model.getGraphData().cursor;
            next = new ListItem<FeedRequestArg, FeedModel>(ItemState.READY, argNext);
        }
        return next;
    }

    @Override
    public boolean handleKey(int buttonId) {
        boolean ret = true;
        // 1234 is the id given to the left image button in getActionBarState; every other id goes
        // to BaseFragment.handleKey, while this branch always reports the key as handled.
        if (buttonId == 1234) {
            if(hasMore()) {
                adapter.insertLatest();
            }
        } else {
            ret = super.handleKey(buttonId);
        }
        return ret;
    }
    
    @Override
    public ActionBarState getActionBarState() {
        ActionBarState state = new ActionBarState();
        state.setTitleResId(R.string.fb_title_feeds);
        state.tabButtons = MainTab.selectedIcons;
        List<MenuButton> leftButtons = new ArrayList<MenuButton>();
        leftButtons.add(MenuButton.createImageButton(1234, R.drawable.dp_03_footer_btn2, 0));
        state.leftButtons = leftButtons;
        return state;
    }

    @Override
    public boolean hasMore() {
        ListItem last = null;
        // Only item 0 is inspected: the result is true when the list is empty or its top item is
        // neither UPDATING nor READY, so the button inserts only when no request item sits at the
        // top.
        if (adapter.getCount() > 0) {
            last = (ListItem)adapter.getItem(0);
        }
        return last == null || !(last.state == ItemState.UPDATING || last.state == ItemState.READY);
    } 
    @Override
    public ListItem<FeedRequestArg, FeedModel> getAdapter() {
        // Resetting the counter gives a fresh load another five follow-up pages; the item uses
        // FeedRequestArg(true, true), unlike the (true, false) item seeded in onCreateView.
        pageCount = 0;
        return new ListItem<FeedRequestArg, FeedModel>(
                                    ItemState.READY,
                                    new FeedRequestArg(true, true));
    }
    @Override
    public void reset() {
        refreshFacebook();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requiredPermissions = new ArrayList<String>();
        // Order matters: FeedActionHandler checks index 0 against the active session.
        requiredPermissions.add("publish_actions");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The application update is attempted on each view creation, and any failure, including a
        // host that is not a MainActivity, is ignored so the view still inflates.
        try {
            MainActivity activity = ((MainActivity)getActivity());
            activity.getDrivePassApplication().update();
        } catch(Exception e) { }
    	View rootView = inflater.inflate(R.layout.fb_fragment_feeds, null);
        feedList = (SplitLoadListView)rootView.findViewById(R.id.feedsList);
        listHeader = rootView.findViewById(R.id.listHeader);
        feedList.setHeaderView(listHeader);
        // As in CommentsFragment, the adapter and its loaded rows survive view recreation; only
        // the first creation seeds one READY item.
        if(adapter == null) {
            FragmentActivity context = getActivity();
            // The host activity must implement FacebookHost, which supplies the image loader and
            // the geocoding service.
            ImageLoader il = ((FacebookHost)getActivity()).getImageLoader();
            adapter = new FeedListAdapter(context, 
                            il, ((FacebookHost)getActivity()).getGeocodingService(),
                            new LinkedList<ListItem<FeedRequestArg, FeedModel>>(),
                            itemListener, 
                            this);
            adapter.add(new ListItem<FeedRequestArg, FeedModel>(ItemState.READY, new FeedRequestArg(true, false)));
        }
        feedList.setAdapter(adapter);
    	return rootView;
    }
}
