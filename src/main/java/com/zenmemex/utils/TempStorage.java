/*
 * Static fields that any code can set and read; each value lasts for the life of the process until
 * it is overwritten.
 */
package com.zenmemex.utils;

import com.zenmemex.datamodels.feedtimelinedata.FeedTimelineData;
import com.zenmemex.datamodels.marketingactivity.AnnoucementData;

public class TempStorage {
    public static boolean isMyProfile;
    public static String profileActivityId;
    public static boolean isFan;
    public static AnnoucementData annoucementData;
    public static FeedTimelineData feedTimelineData;
}
