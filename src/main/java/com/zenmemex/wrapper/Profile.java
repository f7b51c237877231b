package com.zenmemex.wrapper;

import java.io.Serializable;

public class Profile implements Serializable {

    private int responseCode;
    private Data data;

    public int getResponseCode() {
        return responseCode;
    }

    public Data getData() {
        return data;
    }
}
