package com.zenmemex.datamodels.frienddata;

import com.zenmemex.datamodels.feedtimelinedata.MyFavouriteData;

import java.io.Serializable;
import java.util.ArrayList;

public class FavFriendWrapper implements Serializable {

    private ArrayList<MyFavouriteData> data;

    public ArrayList<MyFavouriteData> getData() {
        return data;
    }
}
