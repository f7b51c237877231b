/*
 * Answer to the currency list request: a response code kept as a string and a list of data
 * entries, each of which may carry a from currency.
 */
package com.zenmemex.datamodels.swapcurrencydata;

import java.util.ArrayList;

public class SwapCurrency {

    private String responseCode;
    private ArrayList<Data> data;

    public String getResponseCode() {
        return responseCode;
    }

    public ArrayList<Data> getData() {
        return data;
    }
}
