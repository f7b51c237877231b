package com.zenmemex.datamodels.mediadata;

import java.io.Serializable;
import java.util.ArrayList;

public class Media implements Serializable {

    private ArrayList<Data> data;

    public ArrayList<Data> getData() {
        return data;
    }
}
