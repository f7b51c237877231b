package com.zenmemex.wrapper.companyprofile;

import java.io.Serializable;

public class Data implements Serializable {

    private String id;
    private String userId;
    private String groupId;
    private String username;
    private String fullName;
    private String userType;
    private String thumbnail_url;
    private String verified;
    private String flag;
    private String homeCountryName;
    private String about;
    private String followers;
    private String connections;
    private int callstatus;
    private boolean isFriendBy;
    private boolean isFollowedBy;
    private String industry;
    private String orignal_avatar_url;
    private String project;
    private String projectTitle;
    private String projectStatement;
    private String projectWebsite;
    private String bounty;
    private String fundingStage;
    private String mvpProduct;
    private String productStage;
    private String revenueStage;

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

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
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

    public String getVerified() {
        return verified;
    }

    public void setVerified(String verified) {
        this.verified = verified;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getHomeCountryName() {
        return homeCountryName;
    }

    public void setHomeCountryName(String homeCountryName) {
        this.homeCountryName = homeCountryName;
    }

    public String getAbout() {
        return about;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public String getFollowers() {
        return followers;
    }

    public void setFollowers(String followers) {
        this.followers = followers;
    }

    public String getConnections() {
        return connections;
    }

    public void setConnections(String connections) {
        this.connections = connections;
    }

    public int getCallstatus() {
        return callstatus;
    }

    public void setCallstatus(int callstatus) {
        this.callstatus = callstatus;
    }

    public boolean getIsFriendBy() {
        return isFriendBy;
    }

    public void setIsFriendBy(boolean isFriendBy) {
        this.isFriendBy = isFriendBy;
    }

    public boolean getIsFollowedBy() {
        return isFollowedBy;
    }

    public void setIsFollowedBy(boolean isFollowedBy) {
        this.isFollowedBy = isFollowedBy;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getOrignal_avatar_url() {
        return orignal_avatar_url;
    }

    public void setOrignal_avatar_url(String orignal_avatar_url) {
        this.orignal_avatar_url = orignal_avatar_url;
    }

    public String getProject() {
        return project;
    }

    public void setProject(String project) {
        this.project = project;
    }

    public String getProjectTitle() {
        return projectTitle;
    }

    public void setProjectTitle(String projectTitle) {
        this.projectTitle = projectTitle;
    }

    public String getProjectStatement() {
        return projectStatement;
    }

    public void setProjectStatement(String projectStatement) {
        this.projectStatement = projectStatement;
    }

    public String getProjectWebsite() {
        return projectWebsite;
    }

    public void setProjectWebsite(String projectWebsite) {
        this.projectWebsite = projectWebsite;
    }

    public String getBounty() {
        return bounty;
    }

    public void setBounty(String bounty) {
        this.bounty = bounty;
    }

    public String getFundingStage() {
        return fundingStage;
    }

    public void setFundingStage(String fundingStage) {
        this.fundingStage = fundingStage;
    }

    public String getMvpProduct() {
        return mvpProduct;
    }

    public void setMvpProduct(String mvpProduct) {
        this.mvpProduct = mvpProduct;
    }

    public String getProductStage() {
        return productStage;
    }

    public void setProductStage(String productStage) {
        this.productStage = productStage;
    }

    public String getRevenueStage() {
        return revenueStage;
    }

    public void setRevenueStage(String revenueStage) {
        this.revenueStage = revenueStage;
    }
public boolean isFollowedBy() {
    return isFollowedBy;
}
}
