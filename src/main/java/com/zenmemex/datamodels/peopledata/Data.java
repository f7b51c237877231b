package com.zenmemex.datamodels.peopledata;

import java.io.Serializable;

public class Data implements Serializable {

    private String mKey;
    private boolean followedBy;
    private String id;
    private String userId;
    private String thumbnailUrl;
    private String userType;
    private String userRole;
    private String alias;
    private String username;
    private String image;
    private String fullName;
    private String msg;
    private int mType;

public Data() {
}
public Data(String mKey, boolean followedBy, String id, String userId, String thumbnailUrl,
            String userType, String userRole, String alias, String username, String image,
            String fullName, String msg, int mType) {
    this.mKey = mKey;
    this.followedBy = followedBy;
    this.id = id;
    this.userId = userId;
    this.thumbnailUrl = thumbnailUrl;
    this.userType = userType;
    this.userRole = userRole;
    this.alias = alias;
    this.username = username;
    this.image = image;
    this.fullName = fullName;
    this.msg = msg;
    this.mType = mType;
}

    public String getmKey() {
        return mKey;
    }

    public void setMKey(String mKey) {
        this.mKey = mKey;
    }

    public boolean getFollowedBy() {
        return followedBy;
    }

    public void setFollowedBy(boolean followedBy) {
        this.followedBy = followedBy;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getUserRole() {
        return userRole;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getmType() {
        return mType;
    }

    public void setMType(int mType) {
        this.mType = mType;
    }
}
