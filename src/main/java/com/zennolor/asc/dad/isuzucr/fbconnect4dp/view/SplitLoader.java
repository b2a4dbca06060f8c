/*
 * Contract for a paged data source: it builds request tasks that deliver item lists, reports
 * whether more remain, resets, and creates or returns its list item.
 */
package com.zennolor.asc.dad.isuzucr.fbconnect4dp.view;

import com.zennolor.asc.dad.isuzucr.fbconnect4dp.fb.IRequestTask;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.fb.IResponseListener;

import java.util.List;

public interface SplitLoader<RequestArg, DataType> {

    IRequestTask createRequestTask(RequestArg requestArg, IResponseListener<List<DataType>> responseListener);

    boolean hasMore();

    void reset();

    ListItem<RequestArg, DataType> createAdapter(List<DataType> data);

    ListItem<RequestArg, DataType> getAdapter();
}
