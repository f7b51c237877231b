/*
 * Answer to a swap order: a string response code and one data object, whose orderData holds the
 * order result.
 */
package com.zenmemex.datamodels.swapcurrencydata;

public class SwapCurrencyOrderResponse {

    private String responseCode;
    private Data data;

    public String getResponseCode() {
        return responseCode;
    }

    public Data getData() {
        return data;
    }
}
