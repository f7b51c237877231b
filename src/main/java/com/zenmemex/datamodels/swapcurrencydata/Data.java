package com.zenmemex.datamodels.swapcurrencydata;

/**
 * Data of both swap answers: the currency list carries from, the order answer carries orderData.
 */
public class Data {

    private From from;
    private Order orderData;

    public From getFrom() {
        return from;
    }

    public Order getOrderData() {
        return orderData;
    }
}
