/*
 * Wallet answer: a string response code and one data object holding balances and orders.
 */
package com.zenmemex.datamodels.walletdata;

public class Wallet {

    private String responseCode;
    private Data data;

    public String getResponseCode() {
        return responseCode;
    }

    public Data getData() {
        return data;
    }
}
