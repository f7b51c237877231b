package com.zenmemex.datamodels;

import java.io.Serializable;
import java.util.ArrayList;

public class CityData implements Serializable {

    private ArrayList<City> data;

    public ArrayList<City> getData() {
        return data;
    }
}
