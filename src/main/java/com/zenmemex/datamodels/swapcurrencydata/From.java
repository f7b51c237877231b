package com.zenmemex.datamodels.swapcurrencydata;

import java.util.ArrayList;

/**
 * The currency swapped from: a To with the currencies it can be swapped to.
 */
public class From extends To {

    private ArrayList<To> to;

    public ArrayList<To> getTo() {
        return to;
    }
}
