/*
 * Holds this package's Data user entries; getData returns the list itself.
 */
package com.zenmemex.datamodels.branddata;

import java.util.ArrayList;

public class BrandDto {

    private ArrayList<Data> data;

    public ArrayList<Data> getData() {
        return data;
    }
}
