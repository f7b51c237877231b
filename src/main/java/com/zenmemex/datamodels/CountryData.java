/*
 * Holds the country list; getData returns that list itself.
 */
package com.zenmemex.datamodels;

import java.util.ArrayList;

public class CountryData {

    private ArrayList<Country> data;

    public ArrayList<Country> getData() {
        return data;
    }
}
