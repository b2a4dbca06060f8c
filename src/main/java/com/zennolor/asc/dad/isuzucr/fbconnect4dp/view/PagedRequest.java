/*
 * Page-position flags that SplitLoadResponseListener needs from each request.
 */
package com.zennolor.asc.dad.isuzucr.fbconnect4dp.view;

public interface PagedRequest {
    boolean isFirstPage();

    boolean isLastPage();
}
