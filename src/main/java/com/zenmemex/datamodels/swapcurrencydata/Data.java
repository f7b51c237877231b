package com.zenmemex.datamodels.swapcurrencydata;

import java.io.Serializable;

public class Data implements Serializable {

    private From from;
    private Order orderData;

    public From getFrom() {
        return from;
    }

    public void setFrom(From from) {
        this.from = from;
    }

    public Order getOrderData() {
        return orderData;
    }

    public void setOrderData(Order orderData) {
        this.orderData = orderData;
    }
}
