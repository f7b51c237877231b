/*
 * Holds the list of videos; getData returns the stored list, or null.
 */
package com.zenmemex.datamodels.videodata;

import java.util.ArrayList;

public class Video {

    private ArrayList<Data> data;

    public ArrayList<Data> getData() {
        return data;
    }
}
