/*
 * Holds the list of people rows; getData returns the stored list, or null.
 */
package com.zenmemex.datamodels.peopledata;

import java.util.ArrayList;

public class PeopleDTO {

    private ArrayList<Data> data;

    public ArrayList<Data> getData() {
        return data;
    }
}
