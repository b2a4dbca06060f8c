/*
 * Kinds of user action a feed row reports to FeedActionListener.
 */
package com.zennolor.asc.dad.isuzucr.fbconnect4dp.view;

public enum FeedAction {
    LIKE,
    COMMENT
}
