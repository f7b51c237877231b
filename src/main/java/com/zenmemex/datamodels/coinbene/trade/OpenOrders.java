/*
 * An open orders answer: a responseCode string and the order list, returned as is.
 */
package com.zenmemex.datamodels.coinbene.trade;

import java.util.ArrayList;

public class OpenOrders {

    private String responseCode;
    private ArrayList<Data> data;

    public String getResponseCode() {
        return responseCode;
    }

    public ArrayList<Data> getData() {
        return data;
    }
}
