package com.zenmemex.datamodels.swapcurrencydata;

import java.io.Serializable;

public class Data implements Serializable {

    private From from;
    private Order orderData;

    public From getFrom() {
        return from;
    }

    public Order getOrderData() {
        return orderData;
    }
}
