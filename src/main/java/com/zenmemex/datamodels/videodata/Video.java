package com.zenmemex.datamodels.videodata;

import java.io.Serializable;
import java.util.ArrayList;

public class Video implements Serializable {

    private ArrayList<Data> data;

    public ArrayList<Data> getData() {
        return data;
    }
}
