/*
 * Holds the list of media items; getData returns the stored list, or null.
 */
package com.zenmemex.datamodels.mediadata;

import java.util.ArrayList;

public class Media {

    private ArrayList<Data> data;

    public ArrayList<Data> getData() {
        return data;
    }
}
