/*
 * Holds the list of mention search hits; getData returns the stored list, or null.
 */
package com.zenmemex.datamodels.mentiondata;

import java.util.ArrayList;

public class SearchData {

    private ArrayList<MentionSearch> data;

    public ArrayList<MentionSearch> getData() {
        return data;
    }
}
