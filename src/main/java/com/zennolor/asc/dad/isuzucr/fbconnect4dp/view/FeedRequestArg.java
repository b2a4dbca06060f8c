/*
 * Page flags read by SplitLoadResponseListener: a first page clears the list on success, and a
 * last-page placeholder is removed rather than kept for retry.
 */
package com.zennolor.asc.dad.isuzucr.fbconnect4dp.view;

public final class FeedRequestArg implements PagedRequest {
    public final boolean firstPage;
    public final boolean lastPage;
    public String nextCursor;

    public FeedRequestArg(boolean firstPage, boolean lastPage) {
        this.firstPage = firstPage;
        this.lastPage = lastPage;
    }

    @Override
    public final boolean isFirstPage() {
        return this.firstPage;
    }

    @Override
    public final boolean isLastPage() {
        return this.lastPage;
    }
}
