/*
 * Carries eight string fields describing one followed account: an id, a URL, a username, a name, a
 * thumbnail URL, an alias, a user type and a player type. Each has a plain getter and setter with
 * no checks, and with no constructor declared, every field starts null. Unlike
 * SponsorsFavoriteData, it implements neither Serializable nor Item.
 */
package com.zenmemex.datamodels.followingdata;

public class FollowingData {
    private String followingId;
    private String followingUrl;
    private String followingUsername;
    private String followingName;
    private String followingThumbnailUrl;
    private String alias;

    public String getFollowingId() {
        return followingId;
    }

    public void setFollowingId(String followingId) {
        this.followingId = followingId;
    }

    public String getFollowingUrl() {
        return followingUrl;
    }

    public void setFollowingUrl(String followingUrl) {
        this.followingUrl = followingUrl;
    }

    public String getFollowingUsername() {
        return followingUsername;
    }

    public void setFollowingUsername(String followingUsername) {
        this.followingUsername = followingUsername;
    }

    public String getFollowingName() {
        return followingName;
    }

    public void setFollowingName(String followingName) {
        this.followingName = followingName;
    }

    public String getFollowingThumbnailUrl() {
        return followingThumbnailUrl;
    }

    public void setFollowingThumbnailUrl(String followingThumbnailUrl) {
        this.followingThumbnailUrl = followingThumbnailUrl;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    /**
     * Declared after the first six accessors, but set and read the same way and null until
     * assigned.
     */
    private String userType;
    private String playerType;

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
