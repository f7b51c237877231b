/*
 * Holds the favourite entries; getData returns the list itself.
 */
package com.zenmemex.datamodels.favplayerdata;

import java.util.ArrayList;

public class FavCall {

    private ArrayList<Data> data;

    public ArrayList<Data> getData() {
        return data;
    }
}
