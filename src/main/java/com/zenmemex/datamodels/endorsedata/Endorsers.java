package com.zenmemex.datamodels.endorsedata;

import java.io.Serializable;
import java.util.ArrayList;

public class Endorsers implements Serializable {

    private ArrayList<Data> data;

    public ArrayList<Data> getData() {
        return data;
    }
}
