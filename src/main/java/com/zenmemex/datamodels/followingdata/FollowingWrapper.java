/*
 * Holds the list of followed entries; getData returns the stored list itself, or null if unset.
 */
package com.zenmemex.datamodels.followingdata;

import java.util.ArrayList;

public class FollowingWrapper {

    private ArrayList<FollowingData> data;

    public ArrayList<FollowingData> getData() {
        return data;
    }
}
