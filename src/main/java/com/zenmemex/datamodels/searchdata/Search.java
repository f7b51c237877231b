/*
 * Holds the list of search hits; getData returns the stored list, or null.
 */
package com.zenmemex.datamodels.searchdata;

import java.util.ArrayList;

public class Search {

    private ArrayList<SearchData> data;

    public ArrayList<SearchData> getData() {
        return data;
    }
}
