package com.zenmemex.datamodels.searchdata;

import java.io.Serializable;
import java.util.ArrayList;

public class Search implements Serializable {

    private ArrayList<SearchData> data;

    public ArrayList<SearchData> getData() {
        return data;
    }
}
