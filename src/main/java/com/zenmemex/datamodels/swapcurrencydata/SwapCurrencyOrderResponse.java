package com.zenmemex.datamodels.swapcurrencydata;

import java.io.Serializable;

public class SwapCurrencyOrderResponse implements Serializable {

    private String responseCode;
    private Data data;

    public String getResponseCode() {
        return responseCode;
    }

    public Data getData() {
        return data;
    }
}
