package com.zenmemex.datamodels.feedtimelinedata;

import java.io.Serializable;
import java.util.ArrayList;

public class FeedTimeline implements Serializable {

    private ArrayList<FeedTimelineData> data;

    public ArrayList<FeedTimelineData> getData() {
        return data;
    }
}
