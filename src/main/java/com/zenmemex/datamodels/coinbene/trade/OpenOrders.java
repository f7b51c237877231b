package com.zenmemex.datamodels.coinbene.trade;

import java.io.Serializable;
import java.util.ArrayList;

public class OpenOrders implements Serializable {

    private String responseCode;
    private ArrayList<Data> data;

    public String getResponseCode() {
        return responseCode;
    }

    public ArrayList<Data> getData() {
        return data;
    }
}
