package com.zenmemex.wrapper;

/**
 * Answer of the profile call: a numeric responseCode and the profile in data.
 */
public class Profile {

    private int responseCode;
    private Data data;

    public int getResponseCode() {
        return responseCode;
    }

    public Data getData() {
        return data;
    }
}
