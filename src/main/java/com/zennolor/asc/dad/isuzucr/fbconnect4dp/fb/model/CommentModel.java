/*
 * Serializable holder that carries one PostSummary through its getter and setter; serializing it
 * also writes that PostSummary, so the set value must itself be serializable.
 */
package com.zennolor.asc.dad.isuzucr.fbconnect4dp.fb.model;

import com.zennolor.asc.dad.isuzucr.fbconnect4dp.data.feed.PostSummary;

import java.io.Serializable;

/**
 * コメント用モデル
 *
 */
public class CommentModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private PostSummary mGraphData;

    public PostSummary getGraphData() {
        return mGraphData;
    }

    public void setGraphData(PostSummary graphData) {

        mGraphData = graphData;
    }
}
