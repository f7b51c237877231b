package com.zenmemex.datamodels.mentiondata;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchData implements Serializable {

    private ArrayList<MentionSearch> data;

    public ArrayList<MentionSearch> getData() {
        return data;
    }
}
