package com.zenmemex.datamodels.conversationdata;

import java.io.Serializable;
import java.util.ArrayList;

public class Conversation implements Serializable {

    private ArrayList<Data> data;

    public ArrayList<Data> getData() {
        return data;
    }
}
