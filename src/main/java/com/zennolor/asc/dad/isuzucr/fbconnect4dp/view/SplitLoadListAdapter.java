/*
 * List adapter whose rows are loaded items plus placeholder items that stand for pages not yet
 * fetched. A visible or tapped placeholder goes to requestPage, which asks the SplitLoader for a
 * task and records it in pendingRequests. SplitLoadResponseListener then swaps the placeholder for
 * the results. insertLatest puts a placeholder for newer data at the top and fetches it at once.
 */
package com.zennolor.asc.dad.isuzucr.fbconnect4dp.view;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;

import com.zennolor.asc.dad.isuzucr.fbconnect4dp.fb.IRequestTask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SplitLoadListAdapter<RequestArg extends PagedRequest, DataType> extends ArrayAdapter<ListItem<RequestArg, DataType>> {
    SplitLoader<RequestArg, DataType> dataSource;
    Map<ListItem<RequestArg, DataType>, IRequestTask> pendingRequests;
    private View.OnClickListener clickListener = new RetryClickListener(this);

    public SplitLoadListAdapter(Context context, int resource, List<ListItem<RequestArg, DataType>> items, SplitLoader<RequestArg, DataType> dataSource) {
        super(context, resource, items);
        this.dataSource = dataSource;
        this.pendingRequests = new HashMap();
    }

    public final void bindItem(View itemView, ListItem<RequestArg, DataType> item) {
        itemView.setOnClickListener(this.clickListener);
        itemView.setTag(item);
    }

    public final void requestPage(ListItem<RequestArg, DataType> item) {
        // Only READY items start a fetch; the listener marks them UPDATING in onStart, so taps
        // during a fetch are ignored.
        if (item.state == ItemState.READY) {
            IRequestTask task = this.dataSource.createRequestTask(item.request, new SplitLoadResponseListener(this, item));
            this.pendingRequests.put(item, task);
        }
    }

    /**
     * No duplicates by default; subclasses override this to skip items already shown.
     */
    protected boolean containsItem(DataType dataType) {
        return false;
    }

    public final void refreshItem(ListItem<RequestArg, DataType> item) {
        // Only active READY items fetch on their own; inactive ones wait for a tap.
        if (item.state == ItemState.READY && item.active) {
            requestPage(item);
        }
    }

    /**
     * Called for each row scrolled into view, so a visible READY placeholder loads its page.
     */
    public final void onItemVisible(ListItem<RequestArg, DataType> item) {
        refreshItem(item);
    }

    public final boolean hasMore() {
        return this.dataSource.hasMore();
    }

    public final void insertLatest() {
        ListItem<RequestArg, DataType> adapter = this.dataSource.getAdapter();
        if (adapter != null) {
            insert(adapter, 0);
            requestPage(adapter);
        }
    }
}
