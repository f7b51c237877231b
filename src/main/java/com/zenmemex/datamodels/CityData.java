/*
 * Holds the city list; getData returns that list itself, not a copy.
 */
package com.zenmemex.datamodels;

import java.util.ArrayList;

public class CityData {

    private ArrayList<City> data;

    public ArrayList<City> getData() {
        return data;
    }
}
