package com.zenmemex.wrapper;

import org.json.JSONObject;

import java.io.Serializable;

public class GenericWrapper implements Serializable {

    private String responseCode;
    private String responseMessage;
    private JSONObject data;

    public String getResponseCode() {
        return responseCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public JSONObject getData() {
        return data;
    }
}
