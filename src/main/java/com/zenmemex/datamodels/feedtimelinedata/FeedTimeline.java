/*
 * Holds a list of FeedTimelineData posts; getData returns it as is.
 */
package com.zenmemex.datamodels.feedtimelinedata;

import java.util.ArrayList;

public class FeedTimeline {

    private ArrayList<FeedTimelineData> data;

    public ArrayList<FeedTimelineData> getData() {
        return data;
    }
}
