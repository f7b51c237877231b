/*
 * Holds the album entries of this package; getData returns the list itself.
 */
package com.zenmemex.datamodels.albumdata;

import java.util.ArrayList;

public class Album {

    private ArrayList<Data> data;

    public ArrayList<Data> getData() {
        return data;
    }
}
