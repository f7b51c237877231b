package com.zenmemex.datamodels.frienddata;

import com.zenmemex.datamodels.feedtimelinedata.MyFavouriteData;

import java.io.Serializable;
import java.util.ArrayList;

public class FavFriendWrapper implements Serializable {

    private String responseCode;
    private ArrayList<MyFavouriteData> data;

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public ArrayList<MyFavouriteData> getData() {
        return data;
    }

    public void setData(ArrayList<MyFavouriteData> data) {
        this.data = data;
    }
}
