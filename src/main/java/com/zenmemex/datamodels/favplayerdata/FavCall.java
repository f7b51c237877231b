package com.zenmemex.datamodels.favplayerdata;

import java.io.Serializable;
import java.util.ArrayList;

public class FavCall implements Serializable {

    private ArrayList<Data> data;

    public ArrayList<Data> getData() {
        return data;
    }
}
