package com.zenmemex.datamodels.branddata;

import java.io.Serializable;
import java.util.ArrayList;

public class BrandDto implements Serializable {

    private ArrayList<Data> data;

    public ArrayList<Data> getData() {
        return data;
    }
}
