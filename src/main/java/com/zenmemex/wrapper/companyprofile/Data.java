/*
 * A read-only holder of one company profile: private fields, each exposed by a getter, with
 * nothing in the class that writes them. Values can only arrive by reflective filling or Java
 * deserialization. Any field the source lacks keeps its default: null for text and the array, 0
 * for callstatus, false for the booleans. Most values, counts and amounts included, are held as
 * text, so callers parse or compare them themselves.
 */
package com.zenmemex.wrapper.companyprofile;

import java.io.Serializable;

/**
 * Serializable, and every field type here (String, String[], int, boolean) is serializable too, so
 * a whole instance can be written to a stream or put into a Bundle as one extra.
 */
public class Data implements Serializable {

    /**
     * id, userId, groupId and, further down, companyId are independent text fields; the class
     * neither checks nor relates them.
     */
    private String id;
    private String userId;
    private String groupId;
    private String username;
    private String fullName;
    private String userType;
    /**
     * Several image addresses are kept apart (thumbnail_url, orignal_avatar_url, avatar_url,
     * actual_cover_url), and none is derived from another here.
     */
    private String thumbnail_url;
    /**
     * Kept as text rather than boolean, and the class does no conversion, so a check has to
     * compare the string as received.
     */
    private String verified;
    private String flag;
    private String homeCountryName;
    private String about;
    /**
     * Counts held as text; a caller that needs a number must parse them and handle null when the
     * key was absent.
     */
    private String followers;
    private String connections;
    /**
     * The one int field: when absent it reads 0, so a 0 can't be told apart from a missing value.
     */
    private int callstatus;
    /**
     * isFollowedBy has two getters, getIsFollowedBy and isFollowedBy, both reading this one field;
     * isFriendBy has only getIsFriendBy.
     */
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
    /**
     * d1 to d10 are declared in text order (d1, d10, d2 ...), and so are their getters; nothing in
     * the class ties them together, so each is read on its own.
     */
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
    /**
     * m1 to m10 keep the same text order as d1 to d10 and are likewise independent fields.
     */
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
    /**
     * The only array field, separate from the text field userpartners; it is null when the source
     * had no value.
     */
    private String[] partners;
    /**
     * The pc fields sit in pairs by name, pc1 beside pc11 up to pc5 beside pc55; the class links
     * them only by where they are declared.
     */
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
    /**
     * usercountries, usercustomers, userlanguages and userpartners are separate from countries,
     * customers, languages and partners, and the class copies nothing between them.
     */
    private String usercountries;
    private String usercustomers;
    private String userlanguages;
    private String userpartners;
    private String users;
    private String whitepaper;
    private String y2dRevenues;
    /**
     * Their getters are named isEndorsed and isFavourate, unlike getIsFriendBy, so each accessor
     * name has to be used as it stands.
     */
    private boolean isEndorsed;
    private boolean isFavourate;

    /**
     * Every getter below returns its field as stored, with no copying, parsing or null handling.
     */
    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getUsername() {
        return username;
    }

    public String getFullName() {
        return fullName;
    }

    public String getUserType() {
        return userType;
    }

    public String getThumbnail_url() {
        return thumbnail_url;
    }

    public String getVerified() {
        return verified;
    }

    public String getFlag() {
        return flag;
    }

    public String getHomeCountryName() {
        return homeCountryName;
    }

    public String getAbout() {
        return about;
    }

    public String getFollowers() {
        return followers;
    }

    public String getConnections() {
        return connections;
    }

    /**
     * Returns the raw int, where 0 also means the value never arrived.
     */
    public int getCallstatus() {
        return callstatus;
    }

    /**
     * The only accessor of isFriendBy, with a get prefix on the boolean.
     */
    public boolean getIsFriendBy() {
        return isFriendBy;
    }

    /**
     * Gives the same value as isFollowedBy() at the end of the class.
     */
    public boolean getIsFollowedBy() {
        return isFollowedBy;
    }

    public String getIndustry() {
        return industry;
    }

    public String getOrignal_avatar_url() {
        return orignal_avatar_url;
    }

    public String getProject() {
        return project;
    }

    public String getProjectTitle() {
        return projectTitle;
    }

    public String getProjectStatement() {
        return projectStatement;
    }

    public String getProjectWebsite() {
        return projectWebsite;
    }

    public String getBounty() {
        return bounty;
    }

    public String getFundingStage() {
        return fundingStage;
    }

    public String getMvpProduct() {
        return mvpProduct;
    }

    public String getProductStage() {
        return productStage;
    }

    public String getRevenueStage() {
        return revenueStage;
    }

    public String getAccepted() {
        return accepted;
    }

    public String getAchievables() {
        return achievables;
    }

    public String getActual_cover_url() {
        return actual_cover_url;
    }

    public String getAlias() {
        return alias;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public String getBoostedGrowth() {
        return boostedGrowth;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getCompetitors() {
        return competitors;
    }

    public String getCountries() {
        return countries;
    }

    public String getCountryRestrictions() {
        return countryRestrictions;
    }

    public String getCurrencyRestrictions() {
        return currencyRestrictions;
    }

    public String getCurrentRaise() {
        return currentRaise;
    }

    public String getCurrentValuation() {
        return currentValuation;
    }

    public String getCustomers() {
        return customers;
    }

    public String getCyestRevenues() {
        return cyestRevenues;
    }

    /**
     * Getters follow the fields' text order, so getD10 comes right after getD1.
     */
    public String getD1() {
        return d1;
    }

    public String getD10() {
        return d10;
    }

    public String getD2() {
        return d2;
    }

    public String getD3() {
        return d3;
    }

    public String getD4() {
        return d4;
    }

    public String getD5() {
        return d5;
    }

    public String getD6() {
        return d6;
    }

    public String getD7() {
        return d7;
    }

    public String getD8() {
        return d8;
    }

    public String getD9() {
        return d9;
    }

    public String getEarlierRaise() {
        return earlierRaise;
    }

    public String getEarlyInvestors() {
        return earlyInvestors;
    }

    public String getEstMaxDilution() {
        return estMaxDilution;
    }

    public String getExpectedEbitda() {
        return expectedEbitda;
    }

    public String getExpectedRevenues() {
        return expectedRevenues;
    }

    public String getExpectedUser() {
        return expectedUser;
    }

    public String getExperience() {
        return experience;
    }

    public String getFiveYearEbitda() {
        return fiveYearEbitda;
    }

    public String getFiveYearRevenues() {
        return fiveYearRevenues;
    }

    public String getFiveYearUsers() {
        return fiveYearUsers;
    }

    public String getFiveYearValuation() {
        return fiveYearValuation;
    }

    public String getFundRaisingType() {
        return fundRaisingType;
    }

    public String getFundingStart() {
        return fundingStart;
    }

    public String getGeoFocus() {
        return geoFocus;
    }

    public String getGeoFocusFinal() {
        return geoFocusFinal;
    }

    public String getGeoFocusGrowth() {
        return geoFocusGrowth;
    }

    public String getGeoFocusLaunch() {
        return geoFocusLaunch;
    }

    public String getGrowthStrategy() {
        return growthStrategy;
    }

    public String getInitialGrowth() {
        return initialGrowth;
    }

    public String getInvest() {
        return invest;
    }

    public String getKycrestrictions() {
        return kycrestrictions;
    }

    public String getLanguages() {
        return languages;
    }

    public String getLongTermGrowth() {
        return longTermGrowth;
    }

    /**
     * Same text order as the d getters: getM10 follows getM1.
     */
    public String getM1() {
        return m1;
    }

    public String getM10() {
        return m10;
    }

    public String getM2() {
        return m2;
    }

    public String getM3() {
        return m3;
    }

    public String getM4() {
        return m4;
    }

    public String getM5() {
        return m5;
    }

    public String getM6() {
        return m6;
    }

    public String getM7() {
        return m7;
    }

    public String getM8() {
        return m8;
    }

    public String getM9() {
        return m9;
    }

    public String getMarketSize() {
        return marketSize;
    }

    public String getMaxRaise() {
        return maxRaise;
    }

    public String getMaxRunway() {
        return maxRunway;
    }

    public String getMessageEmail() {
        return messageEmail;
    }

    public String getMilestones() {
        return milestones;
    }

    public String getMinInvestment() {
        return minInvestment;
    }

    public String getMinRaise() {
        return minRaise;
    }

    public String getMinRunway() {
        return minRunway;
    }

    public String getNewInvestors() {
        return newInvestors;
    }

    public String getOpportunity() {
        return opportunity;
    }

    /**
     * Returns the stored array itself, not a copy, so a caller that sorts or edits it changes what
     * later calls return.
     */
    public String[] getPartners() {
        return partners;
    }

    /**
     * Each pc getter reads only its own field; getPc1 and getPc11 do not combine.
     */
    public String getPc1() {
        return pc1;
    }

    public String getPc11() {
        return pc11;
    }

    public String getPc2() {
        return pc2;
    }

    public String getPc22() {
        return pc22;
    }

    public String getPc3() {
        return pc3;
    }

    public String getPc33() {
        return pc33;
    }

    public String getPc4() {
        return pc4;
    }

    public String getPc44() {
        return pc44;
    }

    public String getPc5() {
        return pc5;
    }

    public String getPc55() {
        return pc55;
    }

    public String getProjectDescription() {
        return projectDescription;
    }

    public String getRaiseCloses() {
        return raiseCloses;
    }

    public String getRaisingType() {
        return raisingType;
    }

    public String getReservations() {
        return reservations;
    }

    public String getReserved() {
        return reserved;
    }

    public String getSecondEmail() {
        return secondEmail;
    }

    public String getStattitle() {
        return stattitle;
    }

    public String getStatus() {
        return status;
    }

    public String getTotalReqFunding() {
        return totalReqFunding;
    }

    public String getUseOfFunds() {
        return useOfFunds;
    }

    public String getUsercountries() {
        return usercountries;
    }

    public String getUsercustomers() {
        return usercustomers;
    }

    public String getUserlanguages() {
        return userlanguages;
    }

    public String getUserpartners() {
        return userpartners;
    }

    public String getUsers() {
        return users;
    }

    public String getWhitepaper() {
        return whitepaper;
    }

    public String getY2dRevenues() {
        return y2dRevenues;
    }

    /**
     * False whenever the source carried no value, since a boolean field defaults to false.
     */
    public boolean isEndorsed() {
        return isEndorsed;
    }

    public boolean isFavourate() {
        return isFavourate;
    }

    /**
     * The second accessor of isFollowedBy beside getIsFollowedBy; the two always agree because
     * they read one field.
     */
    public boolean isFollowedBy() {
        return isFollowedBy;
    }
}
