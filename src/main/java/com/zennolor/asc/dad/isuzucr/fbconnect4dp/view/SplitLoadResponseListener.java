/*
 * Applies the outcome of one page fetch to its placeholder item. onStart marks it UPDATING,
 * onCancel returns it to READY, and onComplete either replaces it with the fetched items or leaves
 * a retry placeholder. Completion and cancellation both drop the pending task.
 */
package com.zennolor.asc.dad.isuzucr.fbconnect4dp.view;

import com.zennolor.asc.dad.isuzucr.fbconnect4dp.fb.IRequestTask;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.fb.IResponseListener;

import java.util.List;

final class SplitLoadResponseListener implements IResponseListener {
    final SplitLoadListAdapter adapter;
    private final ListItem item;

    SplitLoadResponseListener(SplitLoadListAdapter adapter, ListItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onStart(IRequestTask task) {
        this.item.state = ItemState.UPDATING;
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public final void onCancel() {
        this.item.state = ItemState.READY;
        this.adapter.pendingRequests.remove(this.item);
    }

    @Override
    public final void onComplete(IResponseListener.StatusCode code, Object data, String payload) {
        int insertIndex = 0;
        List list = (List) data;
        String msg = "SplitLoadListAdapter#onComplete:" + code;
        if (code == IResponseListener.StatusCode.SUCCESS) {
            int position = this.adapter.getPosition(this.item);
            // A negative position means the placeholder is no longer in the list, so nothing is
            // inserted.
            if (position >= 0) {
                this.adapter.remove(this.item);
                ListItem adapter = this.adapter.dataSource.createAdapter(list);
                // A first page replaces the whole list; other pages fill the placeholder's old
                // slot.
                if (((PagedRequest) this.item.request).isFirstPage()) {
                    this.adapter.clear();
                } else {
                    insertIndex = position;
                }
                if (adapter != null) {
                    this.adapter.insert(adapter, insertIndex);
                }
                // Inserting in reverse at one index keeps the order: A, B, C inserted at index 5
                // end at 5, 6 and 7, with the new placeholder after them.
                for (int i = list.size() - 1; i >= 0; i--) {
                    if (!this.adapter.containsItem(list.get(i))) {
                        this.adapter.insert(new ListItem(list.get(i)), insertIndex);
                    }
                }
            } else if (this.item.request == null || !((PagedRequest) this.item.request).isLastPage()) {
                // A placeholder for a later page stays as an inactive READY row to retry; a
                // last-page one is removed.
                this.item.state = ItemState.READY;
                this.item.active = false;
            } else {
                this.adapter.remove(this.item);
            }
        } else {
            // On failure, the data source is reset before the placeholder is kept for retry or
            // removed.
            this.adapter.dataSource.reset();
            if (this.item.request == null || !((PagedRequest) this.item.request).isLastPage()) {
                this.item.state = ItemState.READY;
                this.item.active = false;
            } else {
                this.adapter.remove(this.item);
            }
        }
        this.adapter.pendingRequests.remove(this.item);
        this.adapter.notifyDataSetChanged();
    }
}
