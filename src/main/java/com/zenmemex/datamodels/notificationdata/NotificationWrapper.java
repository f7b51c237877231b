package com.zenmemex.datamodels.notificationdata;

import java.io.Serializable;
import java.util.ArrayList;

public class NotificationWrapper implements Serializable {

    private String responseCode;
    private ArrayList<Notifications> data;

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public ArrayList<Notifications> getData() {
        return data;
    }

    public void setData(ArrayList<Notifications> data) {
        this.data = data;
    }
}
