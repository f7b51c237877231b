package com.zenmemex.datamodels.mentiondata;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchData implements Serializable {

    private String responseCode;
    private ArrayList<MentionSearch> data;

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public ArrayList<MentionSearch> getData() {
        return data;
    }

    public void setData(ArrayList<MentionSearch> data) {
        this.data = data;
    }
}
