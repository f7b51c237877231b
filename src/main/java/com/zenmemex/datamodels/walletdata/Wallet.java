package com.zenmemex.datamodels.walletdata;

import java.io.Serializable;

public class Wallet implements Serializable {

    private String responseCode;
    private Data data;

    public String getResponseCode() {
        return responseCode;
    }

    public Data getData() {
        return data;
    }
}
