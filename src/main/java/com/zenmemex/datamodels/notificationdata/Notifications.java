/*
 * One notification: a numeric id, sender details, a link id, type strings, read state, an unread
 * count, two time strings and a payload string. Only the id, read status, creation time and
 * payload can be set from outside the class.
 */
package com.zenmemex.datamodels.notificationdata;

public class Notifications {

    private int id;
    private String userId;
    private String fullName;
    private String image;
    private String linkId;
    private String type;
    private String userType;
    private String playerType;
    private String readStatus;
    /**
     * unread is an int while readStatus is a string; the two are stored apart and nothing here
     * keeps them in step.
     */
    private int unread;
    /**
     * time and createdAt are separate strings; nothing here parses or compares them.
     */
    private String time;
    private String createdAt;
    private String notificationPayLoad;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public String getFullName() {
        return fullName;
    }

    public String getImage() {
        return image;
    }

    public String getLinkId() {
        return linkId;
    }

    public String getType() {
        return type;
    }

    public String getUserType() {
        return userType;
    }

    public String getPlayerType() {
        return playerType;
    }

    public String getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(String readStatus) {
        this.readStatus = readStatus;
    }

    public int getUnread() {
        return unread;
    }

    public String getTime() {
        return time;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getNotificationPayLoad() {
        return notificationPayLoad;
    }

    public void setNotificationPayLoad(String notificationPayLoad) {
        this.notificationPayLoad = notificationPayLoad;
    }
}
