/*
 * Paging arguments for a split-load list: whether this request is for the first page, plus a
 * mutable cursor for the next page.
 */
package com.zennolor.asc.dad.isuzucr.fbconnect4dp.view;

@SuppressWarnings("javadoc")
public final class SimpleLoadArgs
implements PagedRequest {

	public final boolean firstPage;
	public final boolean lastPage;
	public String nextCursor;
	
	public SimpleLoadArgs(boolean firstPage) {
		this.firstPage = firstPage;
		// lastPage is always false, so isLastPage never reports true.
		this.lastPage = false;
	}

	@Override
	public final boolean isFirstPage() {
		return firstPage;
	}

	@Override
	public final boolean isLastPage() {
		return lastPage;
	}

}
