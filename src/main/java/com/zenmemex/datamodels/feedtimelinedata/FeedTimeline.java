package com.zenmemex.datamodels.feedtimelinedata;

import java.io.Serializable;
import java.util.ArrayList;

public class FeedTimeline implements Serializable {

    private String responseCode;
    private ArrayList<FeedTimelineData> data;

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public ArrayList<FeedTimelineData> getData() {
        return data;
    }

    public void setData(ArrayList<FeedTimelineData> data) {
        this.data = data;
    }
}
