package com.zenmemex.datamodels.feedtimelinedata;

import java.io.Serializable;

public class FeedDetails implements Serializable {

    private String responseCode;
    private FeedTimelineData data;

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public FeedTimelineData getData() {
        return data;
    }

    public void setData(FeedTimelineData data) {
        this.data = data;
    }
}
