/*
 * Wraps a single FeedTimelineData, where FeedTimeline holds a list of them.
 */
package com.zenmemex.datamodels.feedtimelinedata;

public class FeedDetails {

    private FeedTimelineData data;

    public FeedTimelineData getData() {
        return data;
    }
}
