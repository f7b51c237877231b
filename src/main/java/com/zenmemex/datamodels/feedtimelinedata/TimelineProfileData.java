package com.zenmemex.datamodels.feedtimelinedata;

import java.io.Serializable;
import java.util.ArrayList;

public class TimelineProfileData implements Serializable {

    private String id;
    private String userId;
    private String username;
    private String fullName;
    private String alias;
    private String userType;
    private String playerType;
    private String avatar_url;
    private String orignal_avatar_url;
    private String profileStatus;
    private String slogan;
    private String league;
    private String supporter;
    private ArrayList<SponsorsFavoriteData> sponsorFavoriteList;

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

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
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

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public String getOrignal_avatar_url() {
        return orignal_avatar_url;
    }

    public void setOrignal_avatar_url(String orignal_avatar_url) {
        this.orignal_avatar_url = orignal_avatar_url;
    }

    public String getProfileStatus() {
        return profileStatus;
    }

    public void setProfileStatus(String profileStatus) {
        this.profileStatus = profileStatus;
    }

    public String getSlogan() {
        return slogan;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public String getLeague() {
        return league;
    }

    public void setLeague(String league) {
        this.league = league;
    }

    public String getSupporter() {
        return supporter;
    }

    public void setSupporter(String supporter) {
        this.supporter = supporter;
    }

    public ArrayList<SponsorsFavoriteData> getSponsorFavoriteList() {
        return sponsorFavoriteList;
    }

    public void setSponsorFavoriteList(ArrayList<SponsorsFavoriteData> sponsorFavoriteList) {
        this.sponsorFavoriteList = sponsorFavoriteList;
    }
}
