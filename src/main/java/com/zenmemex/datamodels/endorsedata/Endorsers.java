/*
 * Holds the endorser entries; getData returns the list itself.
 */
package com.zenmemex.datamodels.endorsedata;

import java.util.ArrayList;

public class Endorsers {

    private ArrayList<Data> data;

    public ArrayList<Data> getData() {
        return data;
    }
}
