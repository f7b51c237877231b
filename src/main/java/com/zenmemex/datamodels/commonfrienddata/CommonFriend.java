/*
 * Holds this package's Data entries; getData returns the list itself.
 */
package com.zenmemex.datamodels.commonfrienddata;

import java.util.ArrayList;

public class CommonFriend {

    private ArrayList<Data> data;

    public ArrayList<Data> getData() {
        return data;
    }
}
