package com.zenmemex.datamodels.followersdata;

import java.io.Serializable;

public class FollowersData implements Serializable {

    private String userId;
    private String followerName;
    private String followerUsername;
    private String followerThumbnailUrl;
    private String alias;
    private String userType;
    private String playerType;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getFollowerName() {
        return followerName;
    }

    public void setFollowerName(String followerName) {
        this.followerName = followerName;
    }

    public String getFollowerUsername() {
        return followerUsername;
    }

    public void setFollowerUsername(String followerUsername) {
        this.followerUsername = followerUsername;
    }

    public String getFollowerThumbnailUrl() {
        return followerThumbnailUrl;
    }

    public void setFollowerThumbnailUrl(String followerThumbnailUrl) {
        this.followerThumbnailUrl = followerThumbnailUrl;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getPlayerType() {
        return playerType;
    }

    public void setPlayerType(String playerType) {
        this.playerType = playerType;
    }
}
