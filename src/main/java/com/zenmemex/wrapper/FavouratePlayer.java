/*
 * A plain value holder. Every field but isRequests sits behind a private getter and setter pair,
 * while isRequests is a public field read and written directly. Because it is an Item beside
 * Section, one list can mix these rows with header rows.
 */
package com.zenmemex.wrapper;

import com.zenmemex.utils.Item;

import java.io.Serializable;

/**
 * One entry of a profile's favourite players list ("data" array of the favourites answer), and a row
 * of the sponsor request list (an Item there; isRequests marks a pending request).
 */
public class FavouratePlayer implements Item, Serializable {

    private String userType;
    private String favourateId;
    private String userId;
    private String userName;
    private String thumbnail_url;
    private String fullName;
    private String alias;
    /**
     * Public with no accessor, and false by default, so an instance counts as no pending request
     * until a caller sets it.
     */
    public boolean isRequests;

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getFavourateId() {
        return favourateId;
    }

    public void setFavourateId(String favourateId) {
        this.favourateId = favourateId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getThumbnail_url() {
        return thumbnail_url;
    }

    public void setThumbnail_url(String thumbnail_url) {
        this.thumbnail_url = thumbnail_url;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    /**
     * Always false, the opposite of Section, so a list of Items treats this entry as an ordinary
     * row under the nearest header.
     */
    @Override
    public boolean isSection() {
        return false;
    }
}
