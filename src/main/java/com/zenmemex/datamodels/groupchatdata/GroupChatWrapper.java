package com.zenmemex.datamodels.groupchatdata;

import java.io.Serializable;

public class GroupChatWrapper implements Serializable {

    private String responseCode;
    private Data data;

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }
}
