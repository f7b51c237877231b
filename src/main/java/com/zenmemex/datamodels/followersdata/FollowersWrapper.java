/*
 * Holds the list of follower entries; getData returns the stored list itself, or null if unset.
 */
package com.zenmemex.datamodels.followersdata;

import java.util.ArrayList;

public class FollowersWrapper {

    private ArrayList<FollowersData> data;

    public ArrayList<FollowersData> getData() {
        return data;
    }
}
