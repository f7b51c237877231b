package com.zenmemex.datamodels;

import java.io.Serializable;
import java.util.ArrayList;

public class CountryData implements Serializable {

    private ArrayList<Country> data;

    public ArrayList<Country> getData() {
        return data;
    }
}
