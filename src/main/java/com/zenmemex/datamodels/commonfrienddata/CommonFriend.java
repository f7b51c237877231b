package com.zenmemex.datamodels.commonfrienddata;

import java.io.Serializable;
import java.util.ArrayList;

public class CommonFriend implements Serializable {

    private ArrayList<Data> data;

    public ArrayList<Data> getData() {
        return data;
    }
}
