package com.zenmemex.datamodels.followersdata;

import java.io.Serializable;
import java.util.ArrayList;

public class FollowersWrapper implements Serializable {

    private String responseCode;
    private ArrayList<FollowersData> data;

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public ArrayList<FollowersData> getData() {
        return data;
    }

    public void setData(ArrayList<FollowersData> data) {
        this.data = data;
    }
}
