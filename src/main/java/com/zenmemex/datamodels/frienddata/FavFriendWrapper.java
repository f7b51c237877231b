/*
 * Holds a list of favourite entries whose type lives in the feed timeline package; getData returns
 * the stored list, or null if unset.
 */
package com.zenmemex.datamodels.frienddata;

import com.zenmemex.datamodels.feedtimelinedata.MyFavouriteData;

import java.util.ArrayList;

public class FavFriendWrapper {

    private ArrayList<MyFavouriteData> data;

    public ArrayList<MyFavouriteData> getData() {
        return data;
    }
}
