package com.zenmemex.datamodels.followingdata;

import java.io.Serializable;
import java.util.ArrayList;

public class FollowingWrapper implements Serializable {

    private String responseCode;
    private ArrayList<FollowingData> data;

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public ArrayList<FollowingData> getData() {
        return data;
    }

    public void setData(ArrayList<FollowingData> data) {
        this.data = data;
    }
}
