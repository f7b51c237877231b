/*
 * Holds one favourite or sponsor entry for a feed timeline as thirteen string fields. Each field
 * is read and written through a plain getter and setter with no checks or conversion, so a field
 * stays null until its setter runs. The class implements Item, where isSection always answers
 * false, and Serializable, which holds because every field is a String.
 */
package com.zenmemex.datamodels.feedtimelinedata;

import com.zenmemex.utils.Item;

import java.io.Serializable;

/**
 * No constructor is declared, so a new instance starts with every field null and is filled through
 * the setters.
 */
public class SponsorsFavoriteData implements Serializable, Item {

    private String userId;
    private String favourateId;
    private String alias;
    private String fullName;
    private String userName;
    private String sponsorId;
    private String thumbnail_url;
    private String userType;
    private String playerType;
    private String cover_image;
    private String ppc;
    private String friendId;

    /**
     * The field is spelled campignId while its accessors are getCampaignId and setCampaignId;
     * toString prints the field spelling.
     */
    private String campignId;
    public String getFriendId() {
        return friendId;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }
    public String getCampaignId() {
        return campignId;
    }

    public void setCampaignId(String id) {
        this.campignId = id;
    }
    public String getCover_image() {
        return cover_image;
    }

    public void setCover_image(String cover_image) {
        this.cover_image = cover_image;
    }
    public String getUserId() {
        return userId;
    }
    public void setUserId(String userId) {
        this.userId = userId;
    }
    public String getAlias() {
        return alias;
    }
    public void setAlias(String alias) {
        this.alias = alias;
    }
    public String getFavourateId() {
        return favourateId;
    }
    public void setFavourateId(String favourateId) {
        this.favourateId = favourateId;
    }
    public String getFullName() {
        return fullName;
    }
    public void setFullName(String fullName) {
        this.fullName = fullName;
    }
    public String getUserName() {
        return userName;
    }
    public void setUserName(String userName) {
        this.userName = userName;
    }
    public String getSponsorId() {
        return sponsorId;
    }
    public void setSponsorId(String sponsorId) {
        this.sponsorId = sponsorId;
    }
    public String getThumbnail_url() {
        return thumbnail_url;
    }
    public void setThumbnail_url(String thumbnail_url) {
        this.thumbnail_url = thumbnail_url;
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
    public String getPpc() {
        return ppc;
    }
    public void setPpc(String ppc) { this.ppc = ppc; }
    /**
     * Lists all thirteen fields, starting with friendId and campignId rather than in declaration
     * order; a null field prints as the text null, e.g. alias='null'.
     */
    @Override
    public String toString() {
        return "SponsorsFavoriteData{" +
                "friendId='" + friendId + '\'' +
                ", campignId='" + campignId + '\'' +
                ", userId='" + userId + '\'' +
                ", alias='" + alias + '\'' +
                ", favourateId='" + favourateId + '\'' +
                ", fullName='" + fullName + '\'' +
                ", userName='" + userName + '\'' +
                ", sponsorId='" + sponsorId + '\'' +
                ", thumbnail_url='" + thumbnail_url + '\'' +
                ", userType='" + userType + '\'' +
                ", playerType='" + playerType + '\'' +
                ", cover_image='" + cover_image + '\'' +
                ", ppc='" + ppc + '\'' +
                '}';
    }

    /**
     * Fixed to false, so every instance reports itself to Item users as a regular entry, never a
     * section.
     */
    @Override
    public boolean isSection() {
        return false;
    }
}
