package com.zenmemex.datamodels.searchdata;

import java.io.Serializable;
import java.util.ArrayList;

public class Search implements Serializable {

    private String responseCode;
    private ArrayList<SearchData> data;

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public ArrayList<SearchData> getData() {
        return data;
    }

    public void setData(ArrayList<SearchData> data) {
        this.data = data;
    }
}
