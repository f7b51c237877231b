/*
 * One chat group's name, creator, image link and member list; the member list is returned as the
 * stored list, so edits by callers change it, and it may be null.
 */
package com.zenmemex.datamodels.groupchatdata;

import java.util.ArrayList;

public class Data {

    private String name;
    private String createdBy;
    private String image;
    private ArrayList<Friend> friends;

    public String getName() {
        return name;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public String getImage() {
        return image;
    }

    public ArrayList<Friend> getFriends() {
        return friends;
    }
}
