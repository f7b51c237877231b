package com.zenmemex.datamodels.peopledata;

import java.io.Serializable;
import java.util.ArrayList;

public class PeopleDTO implements Serializable {

    private ArrayList<Data> data;

    public ArrayList<Data> getData() {
        return data;
    }
}
