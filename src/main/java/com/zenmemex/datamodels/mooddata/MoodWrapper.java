/*
 * Holds the list of mood items; getData returns the stored list, or null.
 */
package com.zenmemex.datamodels.mooddata;

import java.util.ArrayList;

public class MoodWrapper {

    private ArrayList<Data> data;

    public ArrayList<Data> getData() {
        return data;
    }
}
