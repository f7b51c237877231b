/*
 * Holds the list of notifications; getData returns the stored list itself, or null.
 */
package com.zenmemex.datamodels.notificationdata;

import java.util.ArrayList;

public class NotificationWrapper {

    private ArrayList<Notifications> data;

    public ArrayList<Notifications> getData() {
        return data;
    }
}
