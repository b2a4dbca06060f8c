/*
 * Serializable holder for one FeedData, read and written only through getGraphData and
 * setGraphData; serializing it also writes the FeedData it holds.
 */
package com.zennolor.asc.dad.isuzucr.fbconnect4dp.fb.model;

import com.zennolor.asc.dad.isuzucr.fbconnect4dp.data.feed.FeedData;

import java.io.Serializable;

/**
 * フィード用モデル
 *
 */
public class FeedModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private FeedData graphData;

    public FeedData getGraphData() {
        return graphData;
    }

    public void setGraphData(FeedData graphData) {

        this.graphData = graphData;
    }
}
