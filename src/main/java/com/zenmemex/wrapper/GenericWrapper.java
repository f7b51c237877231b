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

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }

    public JSONObject getData() {
        return data;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }
}
