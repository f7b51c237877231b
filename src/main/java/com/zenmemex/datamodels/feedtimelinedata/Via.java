package com.zenmemex.datamodels.feedtimelinedata;

import java.io.Serializable;

public class Via implements Serializable {

    private TimelineProfileData timeline;

    public TimelineProfileData getTimeline() {
        return timeline;
    }
}
