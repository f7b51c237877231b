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
    private String accepted;
    private String achievables;
    private String actual_cover_url;
    private String alias;
    private String avatar_url;
    private String boostedGrowth;
    private String companyId;
    private String competitors;
    private String countries;
    private String countryRestrictions;
    private String currencyRestrictions;
    private String currentRaise;
    private String currentValuation;
    private String customers;
    private String cyestRevenues;
    private String d1;
    private String d10;
    private String d2;
    private String d3;
    private String d4;
    private String d5;
    private String d6;
    private String d7;
    private String d8;
    private String d9;
    private String earlierRaise;
    private String earlyInvestors;
    private String estMaxDilution;
    private String expectedEbitda;
    private String expectedRevenues;
    private String expectedUser;
    private String experience;
    private String fiveYearEbitda;
    private String fiveYearRevenues;
    private String fiveYearUsers;
    private String fiveYearValuation;
    private String fundRaisingType;
    private String fundingStart;
    private String geoFocus;
    private String geoFocusFinal;
    private String geoFocusGrowth;
    private String geoFocusLaunch;
    private String growthStrategy;
    private String initialGrowth;
    private String invest;
    private String kycrestrictions;
    private String languages;
    private String longTermGrowth;
    private String m1;
    private String m10;
    private String m2;
    private String m3;
    private String m4;
    private String m5;
    private String m6;
    private String m7;
    private String m8;
    private String m9;
    private String marketSize;
    private String maxRaise;
    private String maxRunway;
    private String messageEmail;
    private String milestones;
    private String minInvestment;
    private String minRaise;
    private String minRunway;
    private String newInvestors;
    private String opportunity;
    private String[] partners;
    private String pc1;
    private String pc11;
    private String pc2;
    private String pc22;
    private String pc3;
    private String pc33;
    private String pc4;
    private String pc44;
    private String pc5;
    private String pc55;
    private String projectDescription;
    private String raiseCloses;
    private String raisingType;
    private String reservations;
    private String reserved;
    private String secondEmail;
    private String stattitle;
    private String status;
    private String totalReqFunding;
    private String useOfFunds;
    private String usercountries;
    private String usercustomers;
    private String userlanguages;
    private String userpartners;
    private String users;
    private String whitepaper;
    private String y2dRevenues;
    private boolean isEndorsed;
    private boolean isFavourate;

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

    public String getAccepted() {
        return accepted;
    }

    public void setAccepted(String accepted) {
        this.accepted = accepted;
    }

    public String getAchievables() {
        return achievables;
    }

    public void setAchievables(String achievables) {
        this.achievables = achievables;
    }

    public String getActual_cover_url() {
        return actual_cover_url;
    }

    public void setActual_cover_url(String actual_cover_url) {
        this.actual_cover_url = actual_cover_url;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public String getBoostedGrowth() {
        return boostedGrowth;
    }

    public void setBoostedGrowth(String boostedGrowth) {
        this.boostedGrowth = boostedGrowth;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCompetitors() {
        return competitors;
    }

    public void setCompetitors(String competitors) {
        this.competitors = competitors;
    }

    public String getCountries() {
        return countries;
    }

    public void setCountries(String countries) {
        this.countries = countries;
    }

    public String getCountryRestrictions() {
        return countryRestrictions;
    }

    public void setCountryRestrictions(String countryRestrictions) {
        this.countryRestrictions = countryRestrictions;
    }

    public String getCurrencyRestrictions() {
        return currencyRestrictions;
    }

    public void setCurrencyRestrictions(String currencyRestrictions) {
        this.currencyRestrictions = currencyRestrictions;
    }

    public String getCurrentRaise() {
        return currentRaise;
    }

    public void setCurrentRaise(String currentRaise) {
        this.currentRaise = currentRaise;
    }

    public String getCurrentValuation() {
        return currentValuation;
    }

    public void setCurrentValuation(String currentValuation) {
        this.currentValuation = currentValuation;
    }

    public String getCustomers() {
        return customers;
    }

    public void setCustomers(String customers) {
        this.customers = customers;
    }

    public String getCyestRevenues() {
        return cyestRevenues;
    }

    public void setCyestRevenues(String cyestRevenues) {
        this.cyestRevenues = cyestRevenues;
    }

    public String getD1() {
        return d1;
    }

    public void setD1(String d1) {
        this.d1 = d1;
    }

    public String getD10() {
        return d10;
    }

    public void setD10(String d10) {
        this.d10 = d10;
    }

    public String getD2() {
        return d2;
    }

    public void setD2(String d2) {
        this.d2 = d2;
    }

    public String getD3() {
        return d3;
    }

    public void setD3(String d3) {
        this.d3 = d3;
    }

    public String getD4() {
        return d4;
    }

    public void setD4(String d4) {
        this.d4 = d4;
    }

    public String getD5() {
        return d5;
    }

    public void setD5(String d5) {
        this.d5 = d5;
    }

    public String getD6() {
        return d6;
    }

    public void setD6(String d6) {
        this.d6 = d6;
    }

    public String getD7() {
        return d7;
    }

    public void setD7(String d7) {
        this.d7 = d7;
    }

    public String getD8() {
        return d8;
    }

    public void setD8(String d8) {
        this.d8 = d8;
    }

    public String getD9() {
        return d9;
    }

    public void setD9(String d9) {
        this.d9 = d9;
    }

    public String getEarlierRaise() {
        return earlierRaise;
    }

    public void setEarlierRaise(String earlierRaise) {
        this.earlierRaise = earlierRaise;
    }

    public String getEarlyInvestors() {
        return earlyInvestors;
    }

    public void setEarlyInvestors(String earlyInvestors) {
        this.earlyInvestors = earlyInvestors;
    }

    public String getEstMaxDilution() {
        return estMaxDilution;
    }

    public void setEstMaxDilution(String estMaxDilution) {
        this.estMaxDilution = estMaxDilution;
    }

    public String getExpectedEbitda() {
        return expectedEbitda;
    }

    public void setExpectedEbitda(String expectedEbitda) {
        this.expectedEbitda = expectedEbitda;
    }

    public String getExpectedRevenues() {
        return expectedRevenues;
    }

    public void setExpectedRevenues(String expectedRevenues) {
        this.expectedRevenues = expectedRevenues;
    }

    public String getExpectedUser() {
        return expectedUser;
    }

    public void setExpectedUser(String expectedUser) {
        this.expectedUser = expectedUser;
    }

    public String getExperience() {
        return experience;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    public String getFiveYearEbitda() {
        return fiveYearEbitda;
    }

    public void setFiveYearEbitda(String fiveYearEbitda) {
        this.fiveYearEbitda = fiveYearEbitda;
    }

    public String getFiveYearRevenues() {
        return fiveYearRevenues;
    }

    public void setFiveYearRevenues(String fiveYearRevenues) {
        this.fiveYearRevenues = fiveYearRevenues;
    }

    public String getFiveYearUsers() {
        return fiveYearUsers;
    }

    public void setFiveYearUsers(String fiveYearUsers) {
        this.fiveYearUsers = fiveYearUsers;
    }

    public String getFiveYearValuation() {
        return fiveYearValuation;
    }

    public void setFiveYearValuation(String fiveYearValuation) {
        this.fiveYearValuation = fiveYearValuation;
    }

    public String getFundRaisingType() {
        return fundRaisingType;
    }

    public void setFundRaisingType(String fundRaisingType) {
        this.fundRaisingType = fundRaisingType;
    }

    public String getFundingStart() {
        return fundingStart;
    }

    public void setFundingStart(String fundingStart) {
        this.fundingStart = fundingStart;
    }

    public String getGeoFocus() {
        return geoFocus;
    }

    public void setGeoFocus(String geoFocus) {
        this.geoFocus = geoFocus;
    }

    public String getGeoFocusFinal() {
        return geoFocusFinal;
    }

    public void setGeoFocusFinal(String geoFocusFinal) {
        this.geoFocusFinal = geoFocusFinal;
    }

    public String getGeoFocusGrowth() {
        return geoFocusGrowth;
    }

    public void setGeoFocusGrowth(String geoFocusGrowth) {
        this.geoFocusGrowth = geoFocusGrowth;
    }

    public String getGeoFocusLaunch() {
        return geoFocusLaunch;
    }

    public void setGeoFocusLaunch(String geoFocusLaunch) {
        this.geoFocusLaunch = geoFocusLaunch;
    }

    public String getGrowthStrategy() {
        return growthStrategy;
    }

    public void setGrowthStrategy(String growthStrategy) {
        this.growthStrategy = growthStrategy;
    }

    public String getInitialGrowth() {
        return initialGrowth;
    }

    public void setInitialGrowth(String initialGrowth) {
        this.initialGrowth = initialGrowth;
    }

    public String getInvest() {
        return invest;
    }

    public void setInvest(String invest) {
        this.invest = invest;
    }

    public String getKycrestrictions() {
        return kycrestrictions;
    }

    public void setKycrestrictions(String kycrestrictions) {
        this.kycrestrictions = kycrestrictions;
    }

    public String getLanguages() {
        return languages;
    }

    public void setLanguages(String languages) {
        this.languages = languages;
    }

    public String getLongTermGrowth() {
        return longTermGrowth;
    }

    public void setLongTermGrowth(String longTermGrowth) {
        this.longTermGrowth = longTermGrowth;
    }

    public String getM1() {
        return m1;
    }

    public void setM1(String m1) {
        this.m1 = m1;
    }

    public String getM10() {
        return m10;
    }

    public void setM10(String m10) {
        this.m10 = m10;
    }

    public String getM2() {
        return m2;
    }

    public void setM2(String m2) {
        this.m2 = m2;
    }

    public String getM3() {
        return m3;
    }

    public void setM3(String m3) {
        this.m3 = m3;
    }

    public String getM4() {
        return m4;
    }

    public void setM4(String m4) {
        this.m4 = m4;
    }

    public String getM5() {
        return m5;
    }

    public void setM5(String m5) {
        this.m5 = m5;
    }

    public String getM6() {
        return m6;
    }

    public void setM6(String m6) {
        this.m6 = m6;
    }

    public String getM7() {
        return m7;
    }

    public void setM7(String m7) {
        this.m7 = m7;
    }

    public String getM8() {
        return m8;
    }

    public void setM8(String m8) {
        this.m8 = m8;
    }

    public String getM9() {
        return m9;
    }

    public void setM9(String m9) {
        this.m9 = m9;
    }

    public String getMarketSize() {
        return marketSize;
    }

    public void setMarketSize(String marketSize) {
        this.marketSize = marketSize;
    }

    public String getMaxRaise() {
        return maxRaise;
    }

    public void setMaxRaise(String maxRaise) {
        this.maxRaise = maxRaise;
    }

    public String getMaxRunway() {
        return maxRunway;
    }

    public void setMaxRunway(String maxRunway) {
        this.maxRunway = maxRunway;
    }

    public String getMessageEmail() {
        return messageEmail;
    }

    public void setMessageEmail(String messageEmail) {
        this.messageEmail = messageEmail;
    }

    public String getMilestones() {
        return milestones;
    }

    public void setMilestones(String milestones) {
        this.milestones = milestones;
    }

    public String getMinInvestment() {
        return minInvestment;
    }

    public void setMinInvestment(String minInvestment) {
        this.minInvestment = minInvestment;
    }

    public String getMinRaise() {
        return minRaise;
    }

    public void setMinRaise(String minRaise) {
        this.minRaise = minRaise;
    }

    public String getMinRunway() {
        return minRunway;
    }

    public void setMinRunway(String minRunway) {
        this.minRunway = minRunway;
    }

    public String getNewInvestors() {
        return newInvestors;
    }

    public void setNewInvestors(String newInvestors) {
        this.newInvestors = newInvestors;
    }

    public String getOpportunity() {
        return opportunity;
    }

    public void setOpportunity(String opportunity) {
        this.opportunity = opportunity;
    }

    public String[] getPartners() {
        return partners;
    }

    public void setPartners(String[] partners) {
        this.partners = partners;
    }

    public String getPc1() {
        return pc1;
    }

    public void setPc1(String pc1) {
        this.pc1 = pc1;
    }

    public String getPc11() {
        return pc11;
    }

    public void setPc11(String pc11) {
        this.pc11 = pc11;
    }

    public String getPc2() {
        return pc2;
    }

    public void setPc2(String pc2) {
        this.pc2 = pc2;
    }

    public String getPc22() {
        return pc22;
    }

    public void setPc22(String pc22) {
        this.pc22 = pc22;
    }

    public String getPc3() {
        return pc3;
    }

    public void setPc3(String pc3) {
        this.pc3 = pc3;
    }

    public String getPc33() {
        return pc33;
    }

    public void setPc33(String pc33) {
        this.pc33 = pc33;
    }

    public String getPc4() {
        return pc4;
    }

    public void setPc4(String pc4) {
        this.pc4 = pc4;
    }

    public String getPc44() {
        return pc44;
    }

    public void setPc44(String pc44) {
        this.pc44 = pc44;
    }

    public String getPc5() {
        return pc5;
    }

    public void setPc5(String pc5) {
        this.pc5 = pc5;
    }

    public String getPc55() {
        return pc55;
    }

    public void setPc55(String pc55) {
        this.pc55 = pc55;
    }

    public String getProjectDescription() {
        return projectDescription;
    }

    public void setProjectDescription(String projectDescription) {
        this.projectDescription = projectDescription;
    }

    public String getRaiseCloses() {
        return raiseCloses;
    }

    public void setRaiseCloses(String raiseCloses) {
        this.raiseCloses = raiseCloses;
    }

    public String getRaisingType() {
        return raisingType;
    }

    public void setRaisingType(String raisingType) {
        this.raisingType = raisingType;
    }

    public String getReservations() {
        return reservations;
    }

    public void setReservations(String reservations) {
        this.reservations = reservations;
    }

    public String getReserved() {
        return reserved;
    }

    public void setReserved(String reserved) {
        this.reserved = reserved;
    }

    public String getSecondEmail() {
        return secondEmail;
    }

    public void setSecondEmail(String secondEmail) {
        this.secondEmail = secondEmail;
    }

    public String getStattitle() {
        return stattitle;
    }

    public void setStattitle(String stattitle) {
        this.stattitle = stattitle;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTotalReqFunding() {
        return totalReqFunding;
    }

    public void setTotalReqFunding(String totalReqFunding) {
        this.totalReqFunding = totalReqFunding;
    }

    public String getUseOfFunds() {
        return useOfFunds;
    }

    public void setUseOfFunds(String useOfFunds) {
        this.useOfFunds = useOfFunds;
    }

    public String getUsercountries() {
        return usercountries;
    }

    public void setUsercountries(String usercountries) {
        this.usercountries = usercountries;
    }

    public String getUsercustomers() {
        return usercustomers;
    }

    public void setUsercustomers(String usercustomers) {
        this.usercustomers = usercustomers;
    }

    public String getUserlanguages() {
        return userlanguages;
    }

    public void setUserlanguages(String userlanguages) {
        this.userlanguages = userlanguages;
    }

    public String getUserpartners() {
        return userpartners;
    }

    public void setUserpartners(String userpartners) {
        this.userpartners = userpartners;
    }

    public String getUsers() {
        return users;
    }

    public void setUsers(String users) {
        this.users = users;
    }

    public String getWhitepaper() {
        return whitepaper;
    }

    public void setWhitepaper(String whitepaper) {
        this.whitepaper = whitepaper;
    }

    public String getY2dRevenues() {
        return y2dRevenues;
    }

    public void setY2dRevenues(String y2dRevenues) {
        this.y2dRevenues = y2dRevenues;
    }

    public boolean isEndorsed() {
        return isEndorsed;
    }

    public void setEndorsed(boolean isEndorsed) {
        this.isEndorsed = isEndorsed;
    }

    public boolean isFavourate() {
        return isFavourate;
    }

    public void setFavourate(boolean isFavourate) {
        this.isFavourate = isFavourate;
    }
public boolean isFollowedBy() {
    return isFollowedBy;
}
}
