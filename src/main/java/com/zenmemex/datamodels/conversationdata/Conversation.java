/*
 * Holds this package's Data entries; getData returns the list itself.
 */
package com.zenmemex.datamodels.conversationdata;

import java.util.ArrayList;

public class Conversation {

    private ArrayList<Data> data;

    public ArrayList<Data> getData() {
        return data;
    }
}
