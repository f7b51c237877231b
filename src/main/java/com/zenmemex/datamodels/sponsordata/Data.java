package com.zenmemex.datamodels.sponsordata;

import com.zenmemex.utils.Item;

import java.io.Serializable;

public class Data implements Item, Serializable {

    private String favourateId;
    private String userId;
    private String userName;
    private String userType;
    private String thumbnail_url;
    public boolean isSponsor;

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

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getThumbnail_url() {
        return thumbnail_url;
    }

    public void setThumbnail_url(String thumbnail_url) {
        this.thumbnail_url = thumbnail_url;
    }

    @Override
    public boolean isSection() {
        return false;
    }
}
