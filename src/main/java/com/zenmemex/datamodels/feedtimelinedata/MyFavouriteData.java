/*
 * A favourite user entry with the same fields as an endorser plus favourateId, which makes it
 * usable wherever an Item is expected.
 */
package com.zenmemex.datamodels.feedtimelinedata;

import com.zenmemex.utils.Item;

public class MyFavouriteData implements Item {

    /**
     * The field and its getter are spelled favourate, and code using them has to match that
     * spelling.
     */
    private String favourateId;
    private String friendId;
    private String userId;
    private String userName;
    private String fullName;
    private String alias;
    private String userType;
    /**
     * thumbnail_url keeps its underscore, unlike the camel-case fields beside it.
     */
    private String thumbnail_url;
    private String msg;

    public String getFavourateId() {
        return favourateId;
    }

    public String getFriendId() {
        return friendId;
    }

    public String getUserId() {
        return userId;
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

    /**
     * Always answers false to isSection, so this entry is never counted as a section.
     */
    @Override
    public boolean isSection() {
        return false;
    }
}
