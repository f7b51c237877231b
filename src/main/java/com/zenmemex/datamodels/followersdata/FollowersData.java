/*
 * One follower entry with an id, names, a thumbnail link and type strings, all read-only to
 * callers because the class has getters only.
 */
package com.zenmemex.datamodels.followersdata;

public class FollowersData {

    private String userId;
    private String followerName;
    private String followerUsername;
    private String followerThumbnailUrl;
    private String alias;
    private String userType;
    /**
     * userType and playerType are plain strings; no value is checked or limited here.
     */
    private String playerType;

    public String getUserId() {
        return userId;
    }

    public String getFollowerName() {
        return followerName;
    }

    public String getFollowerUsername() {
        return followerUsername;
    }

    public String getFollowerThumbnailUrl() {
        return followerThumbnailUrl;
    }

    public String getAlias() {
        return alias;
    }

    public String getUserType() {
        return userType;
    }

    public String getPlayerType() {
        return playerType;
    }
}
