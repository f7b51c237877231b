package com.zenmemex.datamodels.albumdata;

import java.io.Serializable;
import java.util.ArrayList;

public class Album implements Serializable {

    private ArrayList<Data> data;

    public ArrayList<Data> getData() {
        return data;
    }
}
