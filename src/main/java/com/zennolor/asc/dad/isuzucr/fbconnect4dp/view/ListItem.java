/*
 * One row of a split-load list. The first constructor makes an active placeholder row that holds a
 * load state and a request. The second makes a data row with state NONE and active false.
 */
package com.zennolor.asc.dad.isuzucr.fbconnect4dp.view;

@SuppressWarnings("javadoc")
public final class ListItem<RequestArg, DataType> {
	
	boolean active;
	public ItemState state;
	RequestArg request;
	DataType data;

	public ListItem(ItemState state, RequestArg request) {
		this.state = state;
		this.request = request;
		active = true;
	}

	public ListItem(DataType data) {
		state = ItemState.NONE;
		request = null;
		this.data = data;
	}
}
