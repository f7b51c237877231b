/*
 * Read-only view of one profile as it appears on a feed timeline: identity strings, display names,
 * image links, status text and a list of sponsor favorites. No method assigns a field, so each
 * getter returns whatever value was placed there from outside the class's own code, or null when
 * none was.
 */
package com.zenmemex.datamodels.feedtimelinedata;

import java.util.ArrayList;

public class TimelineProfileData {

    private String id;
    private String userId;
    private String username;
    private String fullName;
    private String alias;
    private String userType;
    private String playerType;
    /**
     * Both image links are kept side by side as plain strings; nothing here checks one or derives
     * it from the other.
     */
    private String avatar_url;
    private String orignal_avatar_url;
    private String profileStatus;
    private String slogan;
    private String league;
    private String supporter;
    /**
     * May be null rather than empty when no list was supplied; the getter hands out this list
     * itself, so a caller that changes it changes this object.
     */
    private ArrayList<SponsorsFavoriteData> sponsorFavoriteList;

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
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

    public String getPlayerType() {
        return playerType;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public String getOrignal_avatar_url() {
        return orignal_avatar_url;
    }

    public String getProfileStatus() {
        return profileStatus;
    }

    public String getSlogan() {
        return slogan;
    }

    public String getLeague() {
        return league;
    }

    public String getSupporter() {
        return supporter;
    }

    public ArrayList<SponsorsFavoriteData> getSponsorFavoriteList() {
        return sponsorFavoriteList;
    }
}
