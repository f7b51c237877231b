/*
 * Holds one flat record of profile, club, league, company and contact values as plain fields, each
 * reached through a getter and setter pair. A toString prints most of them, and a nested class
 * holds name strings. No method here computes, checks or converts anything: each setter stores the
 * reference or value it is given, and each getter returns the stored one. A field therefore stays
 * null, false or 0 until its setter runs. Several pairs of fields hold similar values in separate
 * storage, such as first_name and firstName, marketValue and marketvalue, or sponsors and
 * playerSponsors. The KeyConstants strings mostly repeat the field names, for code that reads or
 * writes values by name.
 */
package com.zenmemex.wrapper;

import com.zenmemex.datamodels.feedtimelinedata.SponsorsFavoriteData;
import com.zenmemex.datamodels.walletdata.Balance;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Implements Serializable without declaring a serialVersionUID, so the runtime derives the stream
 * version from the class shape. Adding, removing or retyping a field or a non-private method
 * changes that derived value, and instances written before the change then fail to read back.
 * Writing a populated instance also needs every non-null object it holds to be Serializable. That
 * covers the Avatar, Balance, Cover, Team, PlayerSponsors and SponsorsFavoriteData values inside
 * the fields and lists; otherwise writing throws NotSerializableException.
 */
public class Data implements Serializable {

    /**
     * Values named like counts or flags, such as followings, followers, friends, posts and
     * email_verified, are declared as String rather than number or boolean. Callers must parse
     * them and handle null before any arithmetic or comparison; nothing in this class does that
     * for them.
     */
    private String followings;
    private String avatar_url;
    private String mailnotifMessage;
    private String cover_url;
    private String moodUrl;
    private String foot;
    /**
     * stateName, cityName and countryName are stored apart from city, state and country declared
     * just below. The setters of one trio never touch the other, so code that fills only one set
     * leaves the other null.
     */
    private String stateName;
    private String cityName;
    private String countryName;
    private String city;
    private String state;
    private String country;
    private String alias;
    private String supporter;
    private String email_verified;
    private String posts;
    /**
     * type, userType, playerType and role are four independent strings. No method here derives one
     * from another or keeps them consistent, so each must be set on its own.
     */
    private String type;


    private String avatar_id;
    private String session_token;
    private String userType;
    private String actual_cover_url;
    /**
     * first_name and firstName are distinct fields, each with its own getter, setter and key
     * constant. Setting one leaves the other unchanged, and toString prints both side by side.
     */
    private String first_name;
    private String profileStatus;
    private String followers;


    private String mailnotifTimelinepost;
    private String username;
    private String timezone;
    private String cover_position;
    private String friends;
    private String height;
    private String verified;
    /**
     * userId, id and player_id are three separate strings with separate setters. Nothing ties them
     * together, so a record can carry any mix of them set or null.
     */
    private String userId;
    private String gender;
    private String nationalityName;
    private String messagePrivacy;
    /**
     * lastName and last_name are separate storage, just like the first-name pair; getLastName
     * never falls back to last_name, nor the reverse.
     */
    private String lastName;
    private String games;
    private String mailnotifComment;
    private String orignal_avatar_url;

    private String timelinePostPrivacy;
    private String mood;
    private String mailnotifPostlike;
    private String numPageLikes;
    /**
     * The Avatar object is kept apart from avatar_id, avatar_url and orignal_avatar_url. Setting
     * any one of them does not update the others, so readers must choose which source they trust
     * when they disagree.
     */
    private Avatar avatar;
    /**
     * The Balance object has no entry in KeyConstants. It still appears in toString, printed
     * through its own toString.
     */
    private Balance balance;
    private String mailnotifPostshare;
    private String url;
    private String last_login;
    private String ip_address;
    private String flag;
    private String mailnotifFriendrequests;
    private String email;
    /**
     * This array holds the same element type as the playerSponsors list, but the two are
     * independent. toString prints this one through Arrays.toString, which yields "null" for a
     * null array and "[a, b]" for two elements.
     */
    private PlayerSponsors[] sponsors;
    private String awards;
    /**
     * A primitive, so it reads false when never set rather than null. It has two readers,
     * isFollowedBy() and getIsFollowedBy(), and two writers, setFollowedBy and setIsFollowedBy.
     */
    private boolean isFollowedBy;
    private String last_name;
    private String active;


    private String player_id;

    /**
     * marketValue and marketvalue differ only in the case of one letter and are two separate
     * fields. They have separate getters (getMarketValue, getMarketvalue) and separate key
     * constants.
     */
    private String marketValue;
    private String language;
    private String cover_id;
    private String commentPrivacy;
    private String favoriteDestinations;
    private String idProof;
    private String position;
    private String birthday;
    private String weight;
    private String postPrivacy;
    private String about;
    private String favoriteStars;
    private String date_created;
    private String mailnotifFollow;
    private String online;
    /**
     * Independent of the sponsors array. Its getter hands back the stored list itself, so adding
     * or removing elements through it changes this object.
     */
    private ArrayList<PlayerSponsors> playerSponsors;
    private String packageid;
    private String id;
    private String thumbnail_url;
    private String homeCountryName;
    private String playingStyle;
    private String otherSports;


    private String firstName;
    /**
     * The key constant with this same name in KeyConstants has no _key suffix, and its value is
     * the same text.
     */
    private String email_verification_key;
    private String mailnotifPagelike;
    private String date_modified;
    private String homeCountry;
    /**
     * Like isFollowedBy, this flag is read by both isFriendBy() and getIsFriendBy(), and written
     * by both setFriendBy and setIsFriendBy.
     */
    private boolean isFriendBy;
    private String currentLocation;
    private String last_logged;
    private String groupId;
    private String goals;
    private String confirmFollowers;
    /**
     * Has a key constant but is left out of toString, so a logged instance never shows it.
     */
    private String education;
    private String nationality;

    private String club;
    private String followPrivacy;
    /**
     * Stored on its own. No method builds it from the first- or last-name fields, so it can
     * disagree with them.
     */
    private String fullName;
    private String mobileNumber;
    private String totalNoHours;
    private String favoriteFood;
    private String slogan;

    private String phone;
    private String website;
    private String location;
    private String secondEmail;
    private String secondPhone;
    private String yearFounded;
    private String league;
    private String manager;
    /**
     * homecountryname and homeCountryName are separate fields that differ only in letter case,
     * each with its own key constant; homeCountry is a third, unrelated string.
     */
    private String homecountryname;
    /**
     * players and team share the element type Team but are separate lists. teams, declared further
     * down, is a String and is unrelated to either.
     */
    private ArrayList<Team> players;
    private ArrayList<Team> team;


    /**
     * isFriendRequestedBy and isFriendRequested are independent flags. isFriendRequestedBy has a
     * single reader and writer and no key constant, while isFriendRequested has two of each and a
     * key.
     */
    private boolean isFriendRequestedBy;
    private boolean isFriendRequested;
    /**
     * The Cover object sits beside cover_url, actual_cover_url, cover_id and cover_position. None
     * of these is filled from another, so each reader must pick which one it uses.
     */
    private Cover cover;
    private String playerType;
    private String ground;
    private String capacity;
    private String marketvalue;
    private String contactAddress;
    private String cuptitle;
    private String clubAddress;
    private String description;
    private String shortUrl;
    private String messageEmail;
    private String trackingUrl;
    private String nickName;
    private String teamName;
    /**
     * isPaid and callstatus are ints that read 0 when never set, so an unset value cannot be told
     * apart from an explicit 0. Their setters accept any int, and neither has a key constant.
     */
    private int isPaid;
    private int callstatus;


    private String address;
    private String zip;
    private String role;


    private String industry;

    /**
     * Seven favourate lists, each with its own getter and setter and no key constant. Every getter
     * returns the stored list itself, so changes made through it show up in this object and in
     * toString.
     */
    private ArrayList<SponsorsFavoriteData> favourateBrand;
    private ArrayList<SponsorsFavoriteData> favourateTeam;
    private ArrayList<SponsorsFavoriteData> favourateCompany;
    private ArrayList<SponsorsFavoriteData> favourateMember;
    private ArrayList<SponsorsFavoriteData> favourateNonprofit;
    private ArrayList<SponsorsFavoriteData> favourateJournalist;
    private ArrayList<SponsorsFavoriteData> favouratePlayer;


    /**
     * The company block stands beside similar general fields: companyIndustry beside industry,
     * companyAddress beside address, clubAddress and contactAddress, and companyZip beside zip.
     * None falls back to another.
     */
    private String oranisationType;
    private String legalForm;
    private String commercialRegister;
    private String linkToRegister;
    private String companyIndustry;
    private String companyAddress;
    private String companyZip;
    private String companyCity;
    private String companyState;
    private String companyCountry;
    private String messengerName;
    private String messengerUser;
    private String publicProfile;
    /**
     * Despite its is-prefix, isLogin holds a String, and getIsLogin returns that String. Callers
     * compare text, and a null means the value was never set.
     */
    private String isLogin;
    private String idType;
    private String idNumber;
    private String idFront;
    private String idBack;
    private String handheldIdCard;

    /**
     * chatSponsor holds one SponsorsFavoriteData, while sponserdata holds a list of the same type.
     * The two are set separately and neither has a key constant.
     */
    private SponsorsFavoriteData chatSponsor;
    private ArrayList<SponsorsFavoriteData> sponserdata;
    /**
     * toString prints this value without quotes and under the label "Connections", with a capital
     * C, unlike the other string fields.
     */
    private String connections;
    /**
     * companyName through companyInstagram have getters and setters but no key constants, and none
     * of them appears in toString.
     */
    private String companyName;
    private String companyStreet;
    private String companyBuilding;
    private String companyUrl;
    private String companyLinkedin;
    private String companyFacebook;
    private String companyInstagram;


    /**
     * The league values, including founded, teams and pyramidlevel, are all strings. founded is
     * separate from yearFounded, so each is set and read independently.
     */
    private String confederation;
    private String founded;
    private String teams;
    private String pyramidlevel;
    private String relegation;
    private String domesticcup;
    private String internationalcup;
    private String currentchampions;
    private String mostchampionships;
    private String tvpartners;

    /**
     * profileLink through twitter are reachable only through their getters and setters. None of
     * them has a key constant or appears in toString.
     */
    private String profileLink;
    private String linkedin;
    private String facebook;
    private String instagram;
    private String telegram;
    private String bussinessCard;
    private String diseo;
    private String qrCode;
    private String skype;
    private String bussinesscardImage;
    private String zoom;
    private String whatsapp;
    private String wechat;
    private String twitter;


    /**
     * Builds the text by plain concatenation in a fixed order that differs from the declaration
     * order. String fields are wrapped in single quotes, so a null value prints as
     * followings='null'. Booleans, ints, lists and nested objects print bare: an unset isPaid
     * gives isPaid=0, and a list prints through its own toString, such as team=[x]. Fields not
     * listed here, among them education, the companyName block and profileLink through twitter,
     * never appear in the output.
     */
    @Override
    public String toString() {
        return "Data{" +
                "followings='" + followings + '\'' +
                ", avatar_url='" + avatar_url + '\'' +
                ", mailnotifMessage='" + mailnotifMessage + '\'' +
                ", cover_url='" + cover_url + '\'' +
                ", moodUrl='" + moodUrl + '\'' +
                ", foot='" + foot + '\'' +
                ", stateName='" + stateName + '\'' +
                ", cityName='" + cityName + '\'' +
                ", countryName='" + countryName + '\'' +
                ", city='" + city + '\'' +
                ", state='" + state + '\'' +
                ", country='" + country + '\'' +
                ", alias='" + alias + '\'' +
                ", supporter='" + supporter + '\'' +
                ", email_verified='" + email_verified + '\'' +
                ", posts='" + posts + '\'' +
                ", type='" + type + '\'' +
                ", avatar_id='" + avatar_id + '\'' +
                ", session_token='" + session_token + '\'' +
                ", userType='" + userType + '\'' +
                ", actual_cover_url='" + actual_cover_url + '\'' +
                ", first_name='" + first_name + '\'' +
                ", profileStatus='" + profileStatus + '\'' +
                ", followers='" + followers + '\'' +
                ", mailnotifTimelinepost='" + mailnotifTimelinepost + '\'' +
                ", username='" + username + '\'' +
                ", timezone='" + timezone + '\'' +
                ", cover_position='" + cover_position + '\'' +
                ", friends='" + friends + '\'' +
                ", height='" + height + '\'' +
                ", verified='" + verified + '\'' +
                ", userId='" + userId + '\'' +
                ", gender='" + gender + '\'' +
                ", nationalityName='" + nationalityName + '\'' +
                ", messagePrivacy='" + messagePrivacy + '\'' +
                ", lastName='" + lastName + '\'' +
                ", games='" + games + '\'' +
                ", mailnotifComment='" + mailnotifComment + '\'' +
                ", orignal_avatar_url='" + orignal_avatar_url + '\'' +
                ", timelinePostPrivacy='" + timelinePostPrivacy + '\'' +
                ", mood='" + mood + '\'' +
                ", mailnotifPostlike='" + mailnotifPostlike + '\'' +
                ", numPageLikes='" + numPageLikes + '\'' +
                ", mailnotifPostshare='" + mailnotifPostshare + '\'' +
                ", url='" + url + '\'' +
                ", last_login='" + last_login + '\'' +
                ", ip_address='" + ip_address + '\'' +
                ", flag='" + flag + '\'' +
                ", mailnotifFriendrequests='" + mailnotifFriendrequests + '\'' +
                ", email='" + email + '\'' +
                ", awards='" + awards + '\'' +
                ", isFollowedBy=" + isFollowedBy +
                ", last_name='" + last_name + '\'' +
                ", active='" + active + '\'' +
                ", player_id='" + player_id + '\'' +
                ", marketValue='" + marketValue + '\'' +
                ", language='" + language + '\'' +
                ", cover_id='" + cover_id + '\'' +
                ", commentPrivacy='" + commentPrivacy + '\'' +
                ", favoriteDestinations='" + favoriteDestinations + '\'' +
                ", idProof='" + idProof + '\'' +
                ", position='" + position + '\'' +
                ", birthday='" + birthday + '\'' +
                ", weight='" + weight + '\'' +
                ", postPrivacy='" + postPrivacy + '\'' +
                ", about='" + about + '\'' +
                ", favoriteStars='" + favoriteStars + '\'' +
                ", date_created='" + date_created + '\'' +
                ", mailnotifFollow='" + mailnotifFollow + '\'' +
                ", online='" + online + '\'' +
                ", packageid='" + packageid + '\'' +
                ", id='" + id + '\'' +
                ", thumbnail_url='" + thumbnail_url + '\'' +
                ", homeCountryName='" + homeCountryName + '\'' +
                ", playingStyle='" + playingStyle + '\'' +
                ", otherSports='" + otherSports + '\'' +
                ", firstName='" + firstName + '\'' +
                ", email_verification_key='" + email_verification_key + '\'' +
                ", mailnotifPagelike='" + mailnotifPagelike + '\'' +
                ", date_modified='" + date_modified + '\'' +
                ", homeCountry='" + homeCountry + '\'' +
                ", currentLocation='" + currentLocation + '\'' +
                ", last_logged='" + last_logged + '\'' +
                ", groupId='" + groupId + '\'' +
                ", goals='" + goals + '\'' +
                ", confirmFollowers='" + confirmFollowers + '\'' +
                ", nationality='" + nationality + '\'' +
                ", club='" + club + '\'' +
                ", followPrivacy='" + followPrivacy + '\'' +
                ", fullName='" + fullName + '\'' +
                ", mobileNumber='" + mobileNumber + '\'' +
                ", totalNoHours='" + totalNoHours + '\'' +
                ", favoriteFood='" + favoriteFood + '\'' +
                ", slogan='" + slogan + '\'' +
                ", phone='" + phone + '\'' +
                ", website='" + website + '\'' +
                ", location='" + location + '\'' +
                ", secondEmail='" + secondEmail + '\'' +
                ", secondPhone='" + secondPhone + '\'' +
                ", yearFounded='" + yearFounded + '\'' +
                ", league='" + league + '\'' +
                ", manager='" + manager + '\'' +
                ", homecountryname='" + homecountryname + '\'' +
                ", playerSponsors=" + playerSponsors +
                ", sponsors=" + Arrays.toString(sponsors) +
                ", team=" + team +
                ", players=" + players +
                ", isFriendRequestedBy=" + isFriendRequestedBy +
                ", isFriendRequested=" + isFriendRequested +
                ", isFriendBy=" + isFriendBy +
                ", cover=" + cover +
                ", avatar=" + avatar +
                ", balance=" + balance +
                ", playerType='" + playerType + '\'' +
                ", ground='" + ground + '\'' +
                ", capacity='" + capacity + '\'' +
                ", marketvalue='" + marketvalue + '\'' +
                ", contactAddress='" + contactAddress + '\'' +
                ", cuptitle='" + cuptitle + '\'' +
                ", clubAddress='" + clubAddress + '\'' +
                ", description='" + description + '\'' +
                ", shortUrl='" + shortUrl + '\'' +
                ", messageEmail='" + messageEmail + '\'' +
                ", trackingUrl='" + trackingUrl + '\'' +
                ", favourateMember=" + favourateMember +
                ", favouratePlayer=" + favouratePlayer +
                ", favourateBrand=" + favourateBrand +
                ", favourateTeam=" + favourateTeam +
                ", favourateCompany=" + favourateCompany +
                ", favourateNonprofit=" + favourateNonprofit +
                ", favourateJournalist=" + favourateJournalist +
                ", teamName='" + teamName + '\'' +
                ", nickName='" + nickName + '\'' +
                ", isPaid=" + isPaid +
                ", callstatus=" + callstatus +
                ", confederation='" + confederation + '\'' +
                ", founded='" + founded + '\'' +
                ", teams='" + teams + '\'' +
                ", pyramidlevel='" + pyramidlevel + '\'' +
                ", relegation='" + relegation + '\'' +
                ", domesticcup='" + domesticcup + '\'' +
                ", internationalcup='" + internationalcup + '\'' +
                ", currentchampions='" + currentchampions + '\'' +
                ", mostchampionships='" + mostchampionships + '\'' +
                ", tvpartners='" + tvpartners + '\'' +
                ", industry='" + industry + '\'' +
                ", address='" + address + '\'' +
                ", zip='" + zip + '\'' +
                ", role='" + role + '\'' +
                ", oranisationType='" + oranisationType + '\'' +
                ", legalForm='" + legalForm + '\'' +
                ", commercialRegister='" + commercialRegister + '\'' +
                ", linkToRegister='" + linkToRegister + '\'' +
                ", companyIndustry='" + companyIndustry + '\'' +
                ", companyAddress='" + companyAddress + '\'' +
                ", companyZip='" + companyZip + '\'' +
                ", companyCity='" + companyCity + '\'' +
                ", companyState='" + companyState + '\'' +
                ", companyCountry='" + companyCountry + '\'' +
                ", messengerName='" + messengerName + '\'' +
                ", messengerUser='" + messengerUser + '\'' +
                ", publicProfile='" + publicProfile + '\'' +
                ", isLogin='" + isLogin + '\'' +
                ", idType='" + idType + '\'' +
                ", idNumber='" + idNumber + '\'' +
                ", idFront='" + idFront + '\'' +
                ", idBack='" + idBack + '\'' +
                ", handheldIdCard='" + handheldIdCard + '\'' +
                ", chatSponsor=" + chatSponsor +
                ", sponserdata=" + sponserdata +
                ", Connections=" + connections +
                '}';
    }

    /**
     * Independent of companyIndustry. It returns null when only the company variant was set.
     */
    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    /**
     * This is one of four address strings, with companyAddress, clubAddress and contactAddress. A
     * null here says nothing about the other three, since none falls back to another.
     */
    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getMessengerName() {
        return messengerName;
    }

    public void setMessengerName(String messengerName) {
        this.messengerName = messengerName;
    }

    public String getMessengerUser() {
        return messengerUser;
    }

    public void setMessengerUser(String messengerUser) {
        this.messengerUser = messengerUser;
    }

    /**
     * The name is used as it stands. oranisationType_key in KeyConstants has the same spelling, so
     * any code that matches values to fields by these names relies on both staying alike.
     */
    public String getOranisationType() {
        return oranisationType;
    }

    public void setOranisationType(String oranisationType) {
        this.oranisationType = oranisationType;
    }

    public String getLegalForm() {
        return legalForm;
    }

    public void setLegalForm(String legalForm) {
        this.legalForm = legalForm;
    }

    public String getCommercialRegister() {
        return commercialRegister;
    }

    public void setCommercialRegister(String commercialRegister) {
        this.commercialRegister = commercialRegister;
    }

    public String getLinkToRegister() {
        return linkToRegister;
    }

    public void setLinkToRegister(String linkToRegister) {
        this.linkToRegister = linkToRegister;
    }

    public String getCompanyIndustry() {
        return companyIndustry;
    }

    public void setCompanyIndustry(String companyIndustry) {
        this.companyIndustry = companyIndustry;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public String getCompanyZip() {
        return companyZip;
    }

    public void setCompanyZip(String companyZip) {
        this.companyZip = companyZip;
    }

    public String getCompanyCity() {
        return companyCity;
    }

    public void setCompanyCity(String companyCity) {
        this.companyCity = companyCity;
    }

    public String getCompanyState() {
        return companyState;
    }

    public void setCompanyState(String companyState) {
        this.companyState = companyState;
    }

    public String getCompanyCountry() {
        return companyCountry;
    }

    public void setCompanyCountry(String companyCountry) {
        this.companyCountry = companyCountry;
    }


    /**
     * Returns the stored list itself, not a copy. A caller that adds to it changes what later
     * getters and toString see.
     */
    public ArrayList<SponsorsFavoriteData> getSponserdata() {
        return sponserdata;
    }

    /**
     * Keeps the caller's list reference. Later changes the caller makes to that list show up here
     * too, and passing null clears the field.
     */
    public void setSponserdata(ArrayList<SponsorsFavoriteData> sponserdata) {
        this.sponserdata = sponserdata;
    }

    /**
     * Returns null until setChatSponsor runs; nothing fills it from the first element of
     * sponserdata.
     */
    public SponsorsFavoriteData getChatSponsor() {
        return chatSponsor;
    }

    public void setChatSponsor(SponsorsFavoriteData chatSponsor) {
        this.chatSponsor = chatSponsor;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getTrackingUrl() {
        return trackingUrl;
    }

    public void setTrackingUrl(String trackingUrl) {
        this.trackingUrl = trackingUrl;
    }

    /**
     * Its key constant is named message_email rather than following the usual name_key pattern,
     * though its value still matches the field name.
     */
    public String getMessageEmail() {
        return messageEmail;
    }

    public void setMessageEmail(String messageEmail) {
        this.messageEmail = messageEmail;
    }

    public String getShortUrl() {
        return shortUrl;
    }

    public void setShortUrl(String shortUrl) {
        this.shortUrl = shortUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * moodUrl and mood are separate strings; neither setter touches the other field.
     */
    public String getMoodUrl() {
        return moodUrl;
    }

    public void setMoodUrl(String moodUrl) {
        this.moodUrl = moodUrl;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getSupporter() {
        return supporter;
    }

    public void setSupporter(String supporter) {
        this.supporter = supporter;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    /**
     * Reads only countryName and never falls back to country, so the two can hold different values
     * for the same record.
     */
    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    /**
     * Returns the stored list itself. players and team are separate lists of the same element
     * type, so filling one leaves the other null.
     */
    public ArrayList<Team> getPlayers() {
        return players;
    }

    public void setPlayers(ArrayList<Team> players) {
        this.players = players;
    }

    public ArrayList<Team> getTeam() {
        return team;
    }

    public void setTeam(ArrayList<Team> team) {
        this.team = team;
    }


    /**
     * Returns the stored list, which is null until set; callers that loop over it need a null
     * check.
     */
    public ArrayList<SponsorsFavoriteData> getFavourateBrand() {
        return favourateBrand;
    }

    public void setFavourateBrand(ArrayList<SponsorsFavoriteData> favourateBrand) {
        this.favourateBrand = favourateBrand;
    }

    public ArrayList<SponsorsFavoriteData> getFavourateTeam() {
        return favourateTeam;
    }

    public void setFavourateTeam(ArrayList<SponsorsFavoriteData> favourateTeam) {
        this.favourateTeam = favourateTeam;
    }

    public ArrayList<SponsorsFavoriteData> getFavourateCompany() {
        return favourateCompany;
    }

    public void setFavourateCompany(ArrayList<SponsorsFavoriteData> favourateCompany) {
        this.favourateCompany = favourateCompany;
    }

    public ArrayList<SponsorsFavoriteData> getFavourateMember() {
        return favourateMember;
    }

    public void setFavourateMember(ArrayList<SponsorsFavoriteData> favourateMember) {
        this.favourateMember = favourateMember;
    }

    public ArrayList<SponsorsFavoriteData> getFavouratePlayer() {
        return favouratePlayer;
    }

    public void setFavouratePlayer(ArrayList<SponsorsFavoriteData> favouratePlayer) {
        this.favouratePlayer = favouratePlayer;
    }

    public ArrayList<SponsorsFavoriteData> getFavourateNonprofit() {
        return favourateNonprofit;
    }

    public void setFavourateNonprofit(ArrayList<SponsorsFavoriteData> favourateNonprofit) {
        this.favourateNonprofit = favourateNonprofit;
    }

    public ArrayList<SponsorsFavoriteData> getFavourateJournalist() {
        return favourateJournalist;
    }

    public void setFavourateJournalist(ArrayList<SponsorsFavoriteData> favourateJournalist) {
        this.favourateJournalist = favourateJournalist;
    }

    /**
     * One of two readers of isFriendBy. It returns exactly what getIsFriendBy returns, so they can
     * be used in place of each other.
     */
    public boolean isFriendBy() {
        return isFriendBy;
    }

    /**
     * One of two writers of isFriendBy, and the last call wins. For example, setFriendBy(true)
     * followed by setIsFriendBy(false) leaves isFriendBy() returning false.
     */
    public void setFriendBy(boolean friendBy) {
        isFriendBy = friendBy;
    }

    /**
     * Reads the same field as isFriendBy(); primitive, so it returns false when never set.
     */
    public boolean getIsFriendBy() {
        return isFriendBy;
    }

    /**
     * Writes the same field as setFriendBy, so either can undo the other.
     */
    public void setIsFriendBy(boolean isFriendBy) {
        this.isFriendBy = isFriendBy;
    }

    public String getConfederation() {
        return confederation;
    }

    public void setConfederation(String confederation) {
        this.confederation = confederation;
    }

    public String getFounded() {
        return founded;
    }

    public void setFounded(String founded) {
        this.founded = founded;
    }

    public String getTeams() {
        return teams;
    }

    public void setTeams(String teams) {
        this.teams = teams;
    }

    /**
     * Returns the level as text. Ordering levels needs parsing first, since string order puts "10"
     * before "9".
     */
    public String getPyramidlevel() {
        return pyramidlevel;
    }

    public void setPyramidlevel(String pyramidlevel) {
        this.pyramidlevel = pyramidlevel;
    }

    public String getRelegation() {
        return relegation;
    }

    public void setRelegation(String relegation) {
        this.relegation = relegation;
    }

    public String getDomesticcup() {
        return domesticcup;
    }

    public void setDomesticcup(String domesticcup) {
        this.domesticcup = domesticcup;
    }

    public String getInternationalcup() {
        return internationalcup;
    }

    public void setInternationalcup(String internationalcup) {
        this.internationalcup = internationalcup;
    }

    public String getCurrentchampions() {
        return currentchampions;
    }

    public void setCurrentchampions(String currentchampions) {
        this.currentchampions = currentchampions;
    }

    public String getMostchampionships() {
        return mostchampionships;
    }

    public void setMostchampionships(String mostchampionships) {
        this.mostchampionships = mostchampionships;
    }

    public String getTvpartners() {
        return tvpartners;
    }

    public void setTvpartners(String tvpartners) {
        this.tvpartners = tvpartners;
    }

    public String getPublicProfile() {
        return publicProfile;
    }

    public void setPublicProfile(String publicProfile) {
        this.publicProfile = publicProfile;
    }

    /**
     * Returns a String, not a boolean. A null result means the value was never set, which is not
     * the same as a false value.
     */
    public String getIsLogin() {
        return isLogin;
    }

    public void setIsLogin(String isLogin) {
        this.isLogin = isLogin;
    }

    public String getIdType() {
        return idType;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    /**
     * Returned as stored, with no format check; idType, idFront, idBack and handheldIdCard are
     * likewise plain strings set one by one.
     */
    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public String getIdFront() {
        return idFront;
    }

    public void setIdFront(String idFront) {
        this.idFront = idFront;
    }

    public String getIdBack() {
        return idBack;
    }

    public void setIdBack(String idBack) {
        this.idBack = idBack;
    }

    public String getHandheldIdCard() {
        return handheldIdCard;
    }

    public void setHandheldIdCard(String handheldIdCard) {
        this.handheldIdCard = handheldIdCard;
    }

    /**
     * Set and read only through this pair. It has no key constant and is absent from toString, so
     * it will not show up when an instance is printed.
     */
    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyBuilding() {
        return companyBuilding;
    }

    public void setCompanyBuilding(String companyBuilding) {
        this.companyBuilding = companyBuilding;
    }

    public String getCompanyStreet() {
        return companyStreet;
    }

    public void setCompanyStreet(String companyStreet) {
        this.companyStreet = companyStreet;
    }

    public String getCompanyUrl() {
        return companyUrl;
    }

    public void setCompanyUrl(String companyUrl) {
        this.companyUrl = companyUrl;
    }

    public String getCompanyLinkedin() {
        return companyLinkedin;
    }

    public void setCompanyLinkedin(String companyLinkedin) {
        this.companyLinkedin = companyLinkedin;
    }

    public String getCompanyFacebook() {
        return companyFacebook;
    }

    public void setCompanyFacebook(String companyFacebook) {
        this.companyFacebook = companyFacebook;
    }

    public String getCompanyInstagram() {
        return companyInstagram;
    }

    public void setCompanyInstagram(String companyInstagram) {
        this.companyInstagram = companyInstagram;
    }

    public String getLinkedin() {
        return linkedin;
    }

    public void setLinkedin(String linkedin) {
        this.linkedin = linkedin;
    }

    public String getFacebook() {
        return facebook;
    }

    public void setFacebook(String facebook) {
        this.facebook = facebook;
    }

    public String getInstagram() {
        return instagram;
    }

    public void setInstagram(String instagram) {
        this.instagram = instagram;
    }

    public String getProfileLink() {
        return profileLink;
    }

    public void setProfileLink(String profileLink) {
        this.profileLink = profileLink;
    }

    public String getBussinessCard() {
        return bussinessCard;
    }

    public void setBussinessCard(String bussinessCard) {
        this.bussinessCard = bussinessCard;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public String getDiseo() {
        return diseo;
    }

    public void setDiseo(String diseo) {
        this.diseo = diseo;
    }

    public String getWhatsapp() {
        return whatsapp;
    }

    public void setWhatsapp(String whatsapp) {
        this.whatsapp = whatsapp;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public String getSkype() {
        return skype;
    }

    public void setSkype(String skype) {
        this.skype = skype;
    }

    public String getTelegram() {
        return telegram;
    }

    public void setTelegram(String telegram) {
        this.telegram = telegram;
    }

    public String getBussinesscardImage() {
        return bussinesscardImage;
    }

    public void setBussinesscardImage(String bussinesscardImage) {
        this.bussinesscardImage = bussinesscardImage;
    }

    public String getZoom() {
        return zoom;
    }

    public void setZoom(String zoom) {
        this.zoom = zoom;
    }

    public String getTwitter() {
        return twitter;
    }

    public void setTwitter(String twitter) {
        this.twitter = twitter;
    }

    /**
     * Returns 0 when never set, indistinguishable from an explicit 0. setCallstatus accepts any
     * int, negatives included.
     */
    public int getCallstatus() {
        return callstatus;
    }

    public void setCallstatus(int callstatus) {
        this.callstatus = callstatus;
    }

    /**
     * Same field as getIsFollowedBy, so the two always agree.
     */
    public boolean isFollowedBy() {
        return isFollowedBy;
    }

    /**
     * Writes the field shared with setIsFollowedBy. Whichever of the two runs last decides the
     * value.
     */
    public void setFollowedBy(boolean followedBy) {
        isFollowedBy = followedBy;
    }


    /**
     * An int rather than a boolean. Callers decide which values count as paid, since this getter
     * returns whatever was set, 0 by default.
     */
    public int getIsPaid() {
        return isPaid;
    }

    public void setIsPaid(int isPaid) {
        this.isPaid = isPaid;
    }

    public String getClubAddress() {
        return clubAddress;
    }

    public void setClubAddress(String clubAddress) {
        this.clubAddress = clubAddress;
    }

    public String getCuptitle() {
        return cuptitle;
    }

    public void setCuptitle(String cuptitle) {
        this.cuptitle = cuptitle;
    }

    public String getContactAddress() {
        return contactAddress;
    }

    public void setContactAddress(String contactAddress) {
        this.contactAddress = contactAddress;
    }

    public String getFavoriteFood() {
        return favoriteFood;
    }

    public void setFavoriteFood(String favoriteFood) {
        this.favoriteFood = favoriteFood;
    }

    public String getPlayerType() {
        return playerType;
    }

    public void setPlayerType(String playerType) {
        this.playerType = playerType;
    }

    public String getGround() {
        return ground;
    }

    public void setGround(String ground) {
        this.ground = ground;
    }

    public String getCapacity() {
        return capacity;
    }

    public void setCapacity(String capacity) {
        this.capacity = capacity;
    }

    /**
     * Reads marketvalue, with a lower-case v, and not marketValue; getMarketValue reads the other
     * field.
     */
    public String getMarketvalue() {
        return marketvalue;
    }

    public void setMarketvalue(String marketvalue) {
        this.marketvalue = marketvalue;
    }

    public String getTotalNoHours() {
        return totalNoHours;
    }

    public void setTotalNoHours(String totalNoHours) {
        this.totalNoHours = totalNoHours;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getFollowPrivacy() {
        return followPrivacy;
    }

    public void setFollowPrivacy(String followPrivacy) {
        this.followPrivacy = followPrivacy;
    }

    public String getClub() {
        return club;
    }

    public void setClub(String club) {
        this.club = club;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    /**
     * Has a key constant but is not printed by toString.
     */
    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getConfirmFollowers() {
        return confirmFollowers;
    }

    public void setConfirmFollowers(String confirmFollowers) {
        this.confirmFollowers = confirmFollowers;
    }

    public String getGoals() {
        return goals;
    }

    public void setGoals(String goals) {
        this.goals = goals;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * last_logged and last_login are separate strings with separate setters, kept in their own
     * format with no parsing.
     */
    public String getLast_logged() {
        return last_logged;
    }

    public void setLast_logged(String last_logged) {
        this.last_logged = last_logged;
    }

    public String getCurrentLocation() {
        return currentLocation;
    }

    public void setCurrentLocation(String currentLocation) {
        this.currentLocation = currentLocation;
    }

    /**
     * homeCountry, homeCountryName and homecountryname are three independent strings. Filling one
     * does not fill the others.
     */
    public String getHomeCountry() {
        return homeCountry;
    }

    public void setHomeCountry(String homeCountry) {
        this.homeCountry = homeCountry;
    }

    public String getDate_modified() {
        return date_modified;
    }

    public void setDate_modified(String date_modified) {
        this.date_modified = date_modified;
    }

    public String getMailnotifPagelike() {
        return mailnotifPagelike;
    }

    public void setMailnotifPagelike(String mailnotifPagelike) {
        this.mailnotifPagelike = mailnotifPagelike;
    }

    /**
     * The matching key constant keeps the same name as this field, with no _key suffix.
     */
    public String getEmail_verification_key() {
        return email_verification_key;
    }

    public void setEmail_verification_key(String email_verification_key) {
        this.email_verification_key = email_verification_key;
    }

    /**
     * Reads firstName, not first_name; use getFirst_name for the other field.
     */
    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getOtherSports() {
        return otherSports;
    }

    public void setOtherSports(String otherSports) {
        this.otherSports = otherSports;
    }

    public String getPlayingStyle() {
        return playingStyle;
    }

    public void setPlayingStyle(String playingStyle) {
        this.playingStyle = playingStyle;
    }

    /**
     * Reads homeCountryName with a capital C and N. getHomecountryname reads a separate lower-case
     * field.
     */
    public String getHomeCountryName() {
        return homeCountryName;
    }

    public void setHomeCountryName(String homeCountryName) {
        this.homeCountryName = homeCountryName;
    }

    public String getThumbnail_url() {
        return thumbnail_url;
    }

    public void setThumbnail_url(String thumbnail_url) {
        this.thumbnail_url = thumbnail_url;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPackageid() {
        return packageid;
    }

    public void setPackageid(String packageid) {
        this.packageid = packageid;
    }

    /**
     * Returns the stored list itself, while getSponsors returns the separate array. The two can
     * differ in size and content.
     */
    public ArrayList<PlayerSponsors> getPlayerSponsors() {
        return playerSponsors;
    }

    public void setPlayerSponsors(ArrayList<PlayerSponsors> playerSponsors) {
        this.playerSponsors = playerSponsors;
    }

    public String getOnline() {
        return online;
    }

    public void setOnline(String online) {
        this.online = online;
    }

    public String getMailnotifFollow() {
        return mailnotifFollow;
    }

    public void setMailnotifFollow(String mailnotifFollow) {
        this.mailnotifFollow = mailnotifFollow;
    }

    public String getDate_created() {
        return date_created;
    }

    public void setDate_created(String date_created) {
        this.date_created = date_created;
    }

    public String getFavoriteStars() {
        return favoriteStars;
    }

    public void setFavoriteStars(String favoriteStars) {
        this.favoriteStars = favoriteStars;
    }

    public String getAbout() {
        return about;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public String getPostPrivacy() {
        return postPrivacy;
    }

    public void setPostPrivacy(String postPrivacy) {
        this.postPrivacy = postPrivacy;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getIdProof() {
        return idProof;
    }

    public void setIdProof(String idProof) {
        this.idProof = idProof;
    }

    public String getFavoriteDestinations() {
        return favoriteDestinations;
    }

    public void setFavoriteDestinations(String favoriteDestinations) {
        this.favoriteDestinations = favoriteDestinations;
    }

    public String getCommentPrivacy() {
        return commentPrivacy;
    }

    public void setCommentPrivacy(String commentPrivacy) {
        this.commentPrivacy = commentPrivacy;
    }

    public String getCover_id() {
        return cover_id;
    }

    public void setCover_id(String cover_id) {
        this.cover_id = cover_id;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getMarketValue() {
        return marketValue;
    }

    public void setMarketValue(String marketValue) {
        this.marketValue = marketValue;
    }

    public String getPlayer_id() {
        return player_id;
    }

    public void setPlayer_id(String player_id) {
        this.player_id = player_id;
    }

    public String getActive() {
        return active;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public String getLast_name() {
        return last_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    /**
     * Same field as isFollowedBy(). A primitive boolean, so it never returns null.
     */
    public boolean getIsFollowedBy() {
        return isFollowedBy;
    }

    public void setIsFollowedBy(boolean isFollowedBy) {
        this.isFollowedBy = isFollowedBy;
    }

    public String getAwards() {
        return awards;
    }

    public void setAwards(String awards) {
        this.awards = awards;
    }

    /**
     * Returns the stored array itself. A caller that replaces an element changes this object, and
     * the array length is fixed once set.
     */
    public PlayerSponsors[] getSponsors() {
        return sponsors;
    }

    /**
     * Keeps the caller's array. Writes the caller later makes to it are visible here and in
     * toString.
     */
    public void setSponsors(PlayerSponsors[] sponsors) {
        this.sponsors = sponsors;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMailnotifFriendrequests() {
        return mailnotifFriendrequests;
    }

    public void setMailnotifFriendrequests(String mailnotifFriendrequests) {
        this.mailnotifFriendrequests = mailnotifFriendrequests;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getIp_address() {
        return ip_address;
    }

    public void setIp_address(String ip_address) {
        this.ip_address = ip_address;
    }

    public String getLast_login() {
        return last_login;
    }

    public void setLast_login(String last_login) {
        this.last_login = last_login;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMailnotifPostshare() {
        return mailnotifPostshare;
    }

    public void setMailnotifPostshare(String mailnotifPostshare) {
        this.mailnotifPostshare = mailnotifPostshare;
    }

    /**
     * Returns null until setBalance runs, so callers need a null check before using it.
     */
    public Balance getBalance() {
        return balance;
    }

    public void setBalance(Balance balance) {
        this.balance = balance;
    }

    /**
     * The Avatar object. avatar_url and avatar_id are not filled from it.
     */
    public Avatar getAvatar() {
        return avatar;
    }

    public void setAvatar(Avatar avatar) {
        this.avatar = avatar;
    }

    public String getNumPageLikes() {
        return numPageLikes;
    }

    public void setNumPageLikes(String numPageLikes) {
        this.numPageLikes = numPageLikes;
    }

    public String getMailnotifPostlike() {
        return mailnotifPostlike;
    }

    public void setMailnotifPostlike(String mailnotifPostlike) {
        this.mailnotifPostlike = mailnotifPostlike;
    }

    public String getMood() {
        return mood;
    }

    public void setMood(String mood) {
        this.mood = mood;
    }

    public String getTimelinePostPrivacy() {
        return timelinePostPrivacy;
    }

    public void setTimelinePostPrivacy(String timelinePostPrivacy) {
        this.timelinePostPrivacy = timelinePostPrivacy;
    }

    public String getOrignal_avatar_url() {
        return orignal_avatar_url;
    }

    public void setOrignal_avatar_url(String orignal_avatar_url) {
        this.orignal_avatar_url = orignal_avatar_url;
    }

    public String getMailnotifComment() {
        return mailnotifComment;
    }

    public void setMailnotifComment(String mailnotifComment) {
        this.mailnotifComment = mailnotifComment;
    }

    public String getGames() {
        return games;
    }

    public void setGames(String games) {
        this.games = games;
    }

    /**
     * Reads lastName, separate from last_name, which getLast_name reads.
     */
    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getMessagePrivacy() {
        return messagePrivacy;
    }

    public void setMessagePrivacy(String messagePrivacy) {
        this.messagePrivacy = messagePrivacy;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getVerified() {
        return verified;
    }

    public void setVerified(String verified) {
        this.verified = verified;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getFriends() {
        return friends;
    }

    public void setFriends(String friends) {
        this.friends = friends;
    }

    public String getCover_position() {
        return cover_position;
    }

    public void setCover_position(String cover_position) {
        this.cover_position = cover_position;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getMailnotifTimelinepost() {
        return mailnotifTimelinepost;
    }

    public void setMailnotifTimelinepost(String mailnotifTimelinepost) {
        this.mailnotifTimelinepost = mailnotifTimelinepost;
    }

    /**
     * The Cover object. cover_url and cover_id are set independently of it.
     */
    public Cover getCover() {
        return cover;
    }

    public void setCover(Cover cover) {
        this.cover = cover;
    }

    public String getFollowers() {
        return followers;
    }

    public void setFollowers(String followers) {
        this.followers = followers;
    }

    public String getProfileStatus() {
        return profileStatus;
    }

    public void setProfileStatus(String profileStatus) {
        this.profileStatus = profileStatus;
    }

    /**
     * Reads first_name with its underscore. getFirstName reads the other field.
     */
    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public String getActual_cover_url() {
        return actual_cover_url;
    }

    public void setActual_cover_url(String actual_cover_url) {
        this.actual_cover_url = actual_cover_url;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getSession_token() {
        return session_token;
    }

    public void setSession_token(String session_token) {
        this.session_token = session_token;
    }

    public String getAvatar_id() {
        return avatar_id;
    }

    public void setAvatar_id(String avatar_id) {
        this.avatar_id = avatar_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPosts() {
        return posts;
    }

    public void setPosts(String posts) {
        this.posts = posts;
    }

    public String getEmail_verified() {
        return email_verified;
    }

    public void setEmail_verified(String email_verified) {
        this.email_verified = email_verified;
    }

    public String getFoot() {
        return foot;
    }

    public void setFoot(String foot) {
        this.foot = foot;
    }

    public String getCover_url() {
        return cover_url;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }



    public String getMailnotifMessage() {
        return mailnotifMessage;
    }

    public void setMailnotifMessage(String mailnotifMessage) {
        this.mailnotifMessage = mailnotifMessage;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public String getFollowings() {
        return followings;
    }

    public void setFollowings(String followings) {
        this.followings = followings;
    }

    public String getSlogan() {
        return slogan;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getSecondEmail() {
        return secondEmail;
    }

    public void setSecondEmail(String secondEmail) {
        this.secondEmail = secondEmail;
    }

    public String getSecondPhone() {
        return secondPhone;
    }

    public void setSecondPhone(String secondPhone) {
        this.secondPhone = secondPhone;
    }

    public String getYearFounded() {
        return yearFounded;
    }

    public void setYearFounded(String yearFounded) {
        this.yearFounded = yearFounded;
    }

    public String getLeague() {
        return league;
    }

    public void setLeague(String league) {
        this.league = league;
    }

    public String getManager() {
        return manager;
    }

    public void setManager(String manager) {
        this.manager = manager;
    }

    /**
     * Reads the same field as isFriendRequested(), so either can be used.
     */
    public boolean getIsFriendRequested() {
        return isFriendRequested;
    }

    public void setIsFriendRequested(boolean isFriendRequested) {
        this.isFriendRequested = isFriendRequested;
    }

    /**
     * The only reader of isFriendRequestedBy. That field has no getIs variant and no key constant.
     */
    public boolean isFriendRequestedBy() {
        return isFriendRequestedBy;
    }

    public void setFriendRequestedBy(boolean friendRequestedBy) {
        isFriendRequestedBy = friendRequestedBy;
    }

    public String getNationalityName() {
        return nationalityName;
    }

    public void setNationalityName(String nationalityName) {
        this.nationalityName = nationalityName;
    }

    /**
     * A second reader of isFriendRequested. setIsFriendRequested and setFriendRequested both write
     * it.
     */
    public boolean isFriendRequested() {
        return isFriendRequested;
    }

    public void setFriendRequested(boolean friendRequested) {
        isFriendRequested = friendRequested;
    }

    /**
     * Returns the value toString prints under the label "Connections".
     */
    public String getConnections() {
        return connections;
    }

    public void setConnections(String connections) {
        this.connections = connections;
    }

    /**
     * Reads the lower-case homecountryname, not homeCountryName.
     */
    public String getHomecountryname() {
        return homecountryname;
    }

    public void setHomecountryname(String homecountryname) {
        this.homecountryname = homecountryname;
    }

    /**
     * A static nested class, so it can be used without a Data instance. It only holds name
     * strings, most equal to the outer field names, for code that reads or writes values by name.
     */
    public static class KeyConstants {
        /**
         * Every entry here is public static and not final. The values are therefore not
         * compile-time constants, so they cannot be switch case labels, and any code can reassign
         * one, which changes it for every later reader.
         */
        public static String followings_key = "followings";
        public static String avatar_url_key = "avatar_url";
        public static String mailnotifMessage_key = "mailnotifMessage";
        public static String cover_url_key = "cover_url";
        public static String foot_key = "foot";
        public static String email_verified_key = "email_verified";
        public static String posts_key = "posts";
        public static String type_key = "type";
        public static String avatar_id_key = "avatar_id";
        public static String session_token_key = "session_token";
        public static String userType_key = "userType";
        public static String actual_cover_url_key = "actual_cover_url";
        public static String first_name_key = "first_name";

        public static String profileStatus_key = "profileStatus";
        public static String followers_key = "followers";

        public static String mailnotifTimelinepost_key = "mailnotifTimelinepost";
        public static String username_key = "username";

        public static String timezone_key = "timezone";
        public static String cover_position_key = "cover_position";
        public static String friends_key = "friends";
        public static String height_key = "height";
        public static String verified_key = "verified";
        public static String userId_key = "userId";
        public static String gender_key = "gender";
        public static String nationalityName_key = "nationalityName";
        public static String messagePrivacy_key = "messagePrivacy";
        public static String lastName_key = "lastName";
        public static String games_key = "games";
        public static String mailnotifComment_key = "mailnotifComment";
        public static String orignal_avatar_url_key = "orignal_avatar_url";
        public static String timelinePostPrivacy_key = "timelinePostPrivacy";
        public static String mood_key = "mood";
        public static String mailnotifPostlike_key = "mailnotifPostlike";
        public static String url_key = "url";
        public static String last_login_key = "last_login";
        public static String flag_key = "flag";
        public static String mailnotifFriendrequests_key = "mailnotifFriendrequests";
        public static String email_key = "email";
        public static String last_name_key = "last_name";
        public static String active_key = "active";
        public static String player_id_key = "player_id";
        public static String marketValue_key = "marketValue";
        public static String language_key = "language";
        public static String cover_id_key = "cover_id";
        public static String commentPrivacy_key = "commentPrivacy";
        public static String favoriteDestinations_key = "favoriteDestinations";
        public static String idProof_key = "idProof";
        public static String position_key = "position";
        public static String birthday_key = "birthday";
        public static String weight_key = "weight";
        public static String postPrivacy_key = "postPrivacy";
        public static String about_key = "about";
        public static String favoriteStars_key = "favoriteStars";
        public static String date_created_key = "date_created";
        public static String mailnotifFollow_key = "mailnotifFollow";
        public static String online_key = "online";
        /**
         * playerSponsors_key and sponsors_key are separate names for the list field and the array
         * field respectively.
         */
        public static String playerSponsors_key = "playerSponsors";
        public static String id_key = "id";
        public static String packageid_key = "packageid";
        public static String thumbnail_url_key = "thumbnail_url";
        public static String homeCountryName_key = "homeCountryName";
        public static String playingStyle_key = "playingStyle";
        public static String otherSports_key = "otherSports";
        public static String firstName_key = "firstName";
        /**
         * This constant lacks the _key suffix. Its name and value both equal the outer field's
         * name.
         */
        public static String email_verification_key = "email_verification_key";
        public static String mailnotifPagelike_key = "mailnotifPagelike";
        public static String date_modified_key = "date_modified";
        public static String homeCountry_key = "homeCountry";
        public static String currentLocation_key = "currentLocation";
        public static String last_logged_key = "last_logged";

        public static String groupId_key = "groupId";
        public static String goals_key = "goals";
        public static String confirmFollowers_key = "confirmFollowers";

        public static String education_key = "education";
        public static String nationality_key = "nationality";
        public static String club_key = "club";
        public static String followPrivacy_key = "followPrivacy";
        public static String fullName_key = "fullName";
        public static String mobileNumber_key = "mobileNumber";
        public static String totalNoHours_key = "totalNoHours";
        public static String favoriteFood_key = "favoriteFood";

        public static String slogan_key = "slogan";

        public static String phone_key = "phone";
        public static String website_key = "website";
        public static String location_key = "location";
        public static String secondEmail_key = "secondEmail";
        public static String secondPhone_key = "secondPhone";
        public static String yearFounded_key = "yearFounded";
        public static String league_key = "league";
        public static String manager_key = "manager";


        public static String sponsors_key = "sponsors";
        public static String team_key = "team";
        public static String players_key = "players";
        /**
         * There is no matching key for isFriendRequestedBy, so that flag cannot be looked up
         * through these names.
         */
        public static String isFriendRequested_key = "isFriendRequested";
        public static String isFollowedBy_key = "isFollowedBy";
        public static String isFriendBy_key = "isFriendBy";
        public static String cover_key = "cover";
        public static String avatar_key = "avatar";
        public static String playerType_key = "playerType";
        public static String ground_key = "ground";
        public static String capacity_key = "capacity";
        /**
         * Differs from marketValue_key only by the case of the V. Lookups must be case-sensitive
         * to tell the two apart.
         */
        public static String marketvalue_key = "marketvalue";
        public static String contactAddress_key = "contactAddress";
        public static String cuptitle_key = "cuptitle";
        public static String clubAddress_key = "clubAddress";
        public static String description_key = "description";
        public static String moodUrl_key = "moodUrl";
        public static String stateName_key = "stateName";
        public static String cityName_key = "cityName";
        public static String countryName_key = "countryName";
        public static String city_key = "city";
        public static String state_key = "state";
        public static String country_key = "country";
        public static String alias_key = "alias";
        public static String supporter_key = "supporter";
        public static String trackingUrl_key = "trackingUrl";
        /**
         * Named message_email, but its value is the field name messageEmail.
         */
        public static String message_email = "messageEmail";
        public static String teamName_key = "teamName";
        public static String nickName_key = "nickName";


        /**
         * Differs from homeCountryName_key only by letter case, so lookups must respect case to
         * reach the right field.
         */
        public static String homecountryname_key = "homecountryname";
        public static String numPageLikes_key = "numPageLikes";
        public static String awards_key = "awards";
        public static String ip_address_key = "ip_address";
        public static String mailnotifPostshare_key = "mailnotifPostshare";


        public static String confederation_key = "confederation";
        public static String founded_key = "founded";
        public static String teams_key = "teams";
        public static String pyramidlevel_key = "pyramidlevel";
        public static String relegation_key = "relegation";
        public static String domesticcup_key = "domesticcup";
        public static String internationalcup_key = "internationalcup";
        public static String currentchampions_key = "currentchampions";
        public static String mostchampionships_key = "mostchampionships";
        public static String tvpartners_key = "tvpartners";
        public static String industry_key = "industry";
        public static String address_key = "address";
        public static String zip_key = "zip";
        public static String role_key = "role";
        public static String oranisationType_key = "oranisationType";
        public static String legalForm_key = "legalForm";
        public static String commercialRegister_key = "commercialRegister";
        public static String linkToRegister_key = "linkToRegister";
        public static String companyIndustry_key = "companyIndustry";
        public static String companyAddress_key = "companyAddress";
        public static String companyZip_key = "companyZip";
        public static String companyCity_key = "companyCity";
        public static String companyState_key = "companyState";
        public static String companyCountry_key = "companyCountry";
        public static String messengerName_key = "messengerName";
        public static String messengerUser_key = "messengerUser";

        /**
         * There is no key for publicProfile, though isLogin, the entry after it in the outer
         * class, has one.
         */
        public static String isLogin_key = "isLogin";
        public static String idType_key = "idType";
        public static String idNumber_key = "idNumber";
        public static String idFront_key = "idFront";
        public static String idBack_key = "idBack";
        public static String handheldIdCard_key = "handheldIdCard";
        public static String connections_key = "connections";
        /**
         * Has the same value as language_key, so a lookup through either name reaches the same
         * entry. There is no separate companyLanguage field in the outer class.
         */
        public static String companyLanguage_key = "language";

    }
}
