package com.zenmemex.datamodels;

import java.io.Serializable;
import java.util.ArrayList;

public class StateData implements Serializable {

    private ArrayList<State> data;

    public ArrayList<State> getData() {
        return data;
    }
}
