/*
 * Holds one key/value pair tagged with an InfoKey kind, and exposes it through LabelItem with the
 * key as the label and the value as the value.
 */
package com.zennolor.asc.dad.isuzucr.fbconnect4dp.entity;

import com.zennolor.asc.dad.isuzucr.fbconnect4dp.helpers.LabelItem;

public final class InfoEntry implements LabelItem {
	private InfoKey kind;
	private String key;
	private String value;

	public InfoEntry(InfoKey kind, String key, String value) {
		this.value = value;
		this.key = key;
		this.kind = kind;
	}

	@Override
	public final String getLabel() {
		return key;
	}

	@Override
	public final String getValue() {
		return value;
	}
}
