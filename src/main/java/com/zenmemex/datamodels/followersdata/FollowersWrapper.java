package com.zenmemex.datamodels.followersdata;

import java.io.Serializable;
import java.util.ArrayList;

public class FollowersWrapper implements Serializable {

    private ArrayList<FollowersData> data;

    public ArrayList<FollowersData> getData() {
        return data;
    }
}
