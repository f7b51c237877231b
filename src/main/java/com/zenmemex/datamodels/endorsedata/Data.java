/*
 * One endorser: user and friend ids, user and full names, alias, user type, thumbnail URL and a
 * message, each read-only.
 */
package com.zenmemex.datamodels.endorsedata;

public class Data {

    private String userId;
    private String friendId;
    private String userName;
    private String fullName;
    private String alias;
    private String userType;
    /**
     * thumbnail_url keeps its underscore, unlike the camel-case fields beside it.
     */
    private String thumbnail_url;
    private String msg;

    public String getUserId() {
        return userId;
    }

    public String getFriendId() {
        return friendId;
    }

    public String getUserName() {
        return userName;
    }

    public String getFullName() {
        return fullName;
    }

    public String getAlias() {
        return alias;
    }

    public String getUserType() {
        return userType;
    }

    public String getThumbnail_url() {
        return thumbnail_url;
    }

    public String getMsg() {
        return msg;
    }
}
