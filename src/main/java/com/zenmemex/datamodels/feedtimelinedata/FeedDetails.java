package com.zenmemex.datamodels.feedtimelinedata;

import java.io.Serializable;

public class FeedDetails implements Serializable {

    private FeedTimelineData data;

    public FeedTimelineData getData() {
        return data;
    }
}
