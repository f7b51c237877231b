package com.zenmemex.datamodels.notificationdata;

import java.io.Serializable;
import java.util.ArrayList;

public class NotificationWrapper implements Serializable {

    private ArrayList<Notifications> data;

    public ArrayList<Notifications> getData() {
        return data;
    }
}
