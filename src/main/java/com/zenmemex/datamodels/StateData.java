/*
 * Holds the state list; getData returns that list itself.
 */
package com.zenmemex.datamodels;

import java.util.ArrayList;

public class StateData {

    private ArrayList<State> data;

    public ArrayList<State> getData() {
        return data;
    }
}
