/*
 * Wraps a single timeline profile; getTimeline returns null when none was set.
 */
package com.zenmemex.datamodels.feedtimelinedata;

public class Via {

    private TimelineProfileData timeline;

    public TimelineProfileData getTimeline() {
        return timeline;
    }
}
