package com.zenmemex.datamodels.followingdata;

import java.io.Serializable;
import java.util.ArrayList;

public class FollowingWrapper implements Serializable {

    private ArrayList<FollowingData> data;

    public ArrayList<FollowingData> getData() {
        return data;
    }
}
