/*
 * Holds one user profile record as a mutable bean, with no parsing or validation. Every field is
 * private and has its own plain getter and setter, and toString renders all of them in declaration
 * order. Nearly every field is a String, including counts and yes/no style values; the exceptions
 * are two String arrays, a FavouratePlayer array and an Avatar. Several fields come in similar
 * pairs, such as first_name and firstName, but no setter touches any field other than its own, so
 * callers must keep such pairs consistent themselves.
 */
package com.zenmemex.datamodels.userprofiledata;

import com.zenmemex.wrapper.Avatar;
import com.zenmemex.wrapper.FavouratePlayer;

import java.util.Arrays;

/**
 * No constructor is declared, so only the implicit no-argument one exists and every field starts
 * as null until its setter runs. The class does not override equals or hashCode, so two instances
 * with identical field values still compare unequal and hash by identity.
 */
public class Data {

    /**
     * Counts such as followings, posts, followers, friends and numPageLikes are kept as raw
     * Strings, so any numeric handling happens outside this class and a missing value stays null
     * rather than 0.
     */
    private String followings;
    /**
     * avatar_url, avatar_id, orignal_avatar_url, thumbnail_url and the avatar object are separate
     * fields with no link between them, so replacing one leaves the others holding their earlier
     * values.
     */
    private String avatar_url;
    /**
     * Each mailnotif field is an independent String with no fixed set of allowed values enforced
     * here; the class stores whatever text it is given.
     */
    private String mailnotifMessage;
    private String cover_url;
    /**
     * cityName and city are separate fields, as are countryName/country and stateName/state; none
     * is computed from its partner.
     */
    private String cityName;
    private String countryName;
    private String city;
    private String country;
    /**
     * email_verified, verified, active, online and the isFriend/isFollowed fields are Strings, not
     * booleans, so a check such as "is verified" depends on comparing text, and null is a possible
     * value alongside any text.
     */
    private String email_verified;
    private String posts;
    private String isFriendRequested;
    private String type;
    private String avatar_id;
    /**
     * Arrays are held by reference: the setter keeps the caller's array and the getter hands back
     * that same array, so element changes made through either side are seen by everyone holding
     * it.
     */
    private String[] favourateBrand;
    /**
     * Stored and returned unchanged like every other String here; it is also written out verbatim
     * by toString.
     */
    private String session_token;
    private String userType;
    private String actual_cover_url;
    /**
     * first_name and firstName are two distinct fields; setting one leaves the other as it was, so
     * a reader must know which one the producing code filled.
     */
    private String first_name;
    private String profileStatus;
    private String followers;
    private String mailnotifTimelinepost;
    private String username;
    private String timezone;
    private String cover_position;
    private String friends;
    private String verified;
    private String userId;
    private String gender;
    /**
     * The privacy fields (messagePrivacy, timelinePostPrivacy, commentPrivacy, postPrivacy,
     * followPrivacy) are opaque Strings; this class neither checks nor interprets their values.
     */
    private String messagePrivacy;
    /**
     * Counterpart of last_name; the two are stored independently in the same way as first_name and
     * firstName.
     */
    private String lastName;
    private String mailnotifComment;
    private String orignal_avatar_url;
    private String timelinePostPrivacy;
    private String hometown;
    private String mood;
    private String mailnotifPostlike;
    private String numPageLikes;
    private String[] favourateTeam;
    /**
     * The only single-object field; toString prints it through the Avatar type's own toString, or
     * the text null when unset.
     */
    private Avatar avatar;
    private String mailnotifPostshare;
    private String url;
    /**
     * last_login and last_logged are separate String fields; date_created and date_modified are
     * Strings too, so no date parsing or time zone handling happens here.
     */
    private String last_login;
    private String ip_address;
    private String flag;
    private String mailnotifFriendrequests;
    private String email;
    private String isFollowedBy;
    private String last_name;
    private String active;
    private String language;
    private String cover_id;
    private String commentPrivacy;
    private String birthday;
    private String postPrivacy;
    private String about;
    /**
     * state holds its own value alongside stateName; neither is derived from the other.
     */
    private String state;
    private String date_created;
    private String mailnotifFollow;
    private String online;
    private String packageid;
    private String id;
    private String thumbnail_url;
    private String profileId;
    private String firstName;
    private String email_verification_key;
    private String mailnotifPagelike;
    private String date_modified;
    private String isFriendBy;
    private String currentLocation;
    private String mailnotifGroupjoined;
    private String last_logged;
    private String groupId;
    private String confirmFollowers;
    /**
     * Each element is printed by toString through FavouratePlayer's own toString via
     * Arrays.toString.
     */
    private FavouratePlayer[] favouratePlayer;
    private String stateName;
    private String followPrivacy;
    /**
     * fullName is its own stored value; it is not built from firstName/lastName or
     * first_name/last_name.
     */
    private String fullName;
    /**
     * Last field; it also closes the toString output just before the final brace.
     */
    private String mobileNumber;


    /**
     * Returns the raw String; turning it into a number is up to the caller, and Integer.parseInt
     * throws NumberFormatException for null as well as for non-numeric text.
     */
    public String getFollowings() {
        return followings;
    }

    public void setFollowings(String followings) {
        this.followings = followings;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public String getMailnotifMessage() {
        return mailnotifMessage;
    }

    public void setMailnotifMessage(String mailnotifMessage) {
        this.mailnotifMessage = mailnotifMessage;
    }

    public String getCover_url() {
        return cover_url;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public String getEmail_verified() {
        return email_verified;
    }

    public void setEmail_verified(String email_verified) {
        this.email_verified = email_verified;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getPosts() {
        return posts;
    }

    public void setPosts(String posts) {
        this.posts = posts;
    }

    public String getIsFriendRequested() {
        return isFriendRequested;
    }

    public void setIsFriendRequested(String isFriendRequested) {
        this.isFriendRequested = isFriendRequested;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAvatar_id() {
        return avatar_id;
    }

    public void setAvatar_id(String avatar_id) {
        this.avatar_id = avatar_id;
    }

    /**
     * Returns the stored array itself, not a copy, and returns null if nothing was set.
     */
    public String[] getFavourateBrand() {
        return favourateBrand;
    }

    /**
     * Keeps the given reference without copying, so filling or editing the passed array afterwards
     * changes what this object reports; passing null clears the field.
     */
    public void setFavourateBrand(String[] favourateBrand) {
        this.favourateBrand = favourateBrand;
    }

    public String getSession_token() {
        return session_token;
    }

    public void setSession_token(String session_token) {
        this.session_token = session_token;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getActual_cover_url() {
        return actual_cover_url;
    }

    public void setActual_cover_url(String actual_cover_url) {
        this.actual_cover_url = actual_cover_url;
    }

    public String getFirst_name() {
        return first_name;
    }

    /**
     * Updates only first_name; firstName keeps its previous value.
     */
    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public String getProfileStatus() {
        return profileStatus;
    }

    public void setProfileStatus(String profileStatus) {
        this.profileStatus = profileStatus;
    }

    public String getFollowers() {
        return followers;
    }

    public void setFollowers(String followers) {
        this.followers = followers;
    }

    public String getMailnotifTimelinepost() {
        return mailnotifTimelinepost;
    }

    public void setMailnotifTimelinepost(String mailnotifTimelinepost) {
        this.mailnotifTimelinepost = mailnotifTimelinepost;
    }

    /**
     * Returns whatever was last set, or null; the class does not enforce uniqueness or format.
     */
    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public String getCover_position() {
        return cover_position;
    }

    public void setCover_position(String cover_position) {
        this.cover_position = cover_position;
    }

    public String getFriends() {
        return friends;
    }

    public void setFriends(String friends) {
        this.friends = friends;
    }

    public String getVerified() {
        return verified;
    }

    public void setVerified(String verified) {
        this.verified = verified;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getMessagePrivacy() {
        return messagePrivacy;
    }

    public void setMessagePrivacy(String messagePrivacy) {
        this.messagePrivacy = messagePrivacy;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getMailnotifComment() {
        return mailnotifComment;
    }

    public void setMailnotifComment(String mailnotifComment) {
        this.mailnotifComment = mailnotifComment;
    }

    public String getOrignal_avatar_url() {
        return orignal_avatar_url;
    }

    public void setOrignal_avatar_url(String orignal_avatar_url) {
        this.orignal_avatar_url = orignal_avatar_url;
    }

    public String getTimelinePostPrivacy() {
        return timelinePostPrivacy;
    }

    public void setTimelinePostPrivacy(String timelinePostPrivacy) {
        this.timelinePostPrivacy = timelinePostPrivacy;
    }

    public String getHometown() {
        return hometown;
    }

    public void setHometown(String hometown) {
        this.hometown = hometown;
    }

    public String getMood() {
        return mood;
    }

    public void setMood(String mood) {
        this.mood = mood;
    }

    public String getMailnotifPostlike() {
        return mailnotifPostlike;
    }

    public void setMailnotifPostlike(String mailnotifPostlike) {
        this.mailnotifPostlike = mailnotifPostlike;
    }

    public String getNumPageLikes() {
        return numPageLikes;
    }

    public void setNumPageLikes(String numPageLikes) {
        this.numPageLikes = numPageLikes;
    }

    /**
     * Same reference semantics as the brand array: the caller receives the live stored array or
     * null.
     */
    public String[] getFavourateTeam() {
        return favourateTeam;
    }

    public void setFavourateTeam(String[] favourateTeam) {
        this.favourateTeam = favourateTeam;
    }

    public Avatar getAvatar() {
        return avatar;
    }

    /**
     * Accepts null, after which getAvatar returns null and toString prints avatar=null.
     */
    public void setAvatar(Avatar avatar) {
        this.avatar = avatar;
    }

    public String getMailnotifPostshare() {
        return mailnotifPostshare;
    }

    public void setMailnotifPostshare(String mailnotifPostshare) {
        this.mailnotifPostshare = mailnotifPostshare;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLast_login() {
        return last_login;
    }

    public void setLast_login(String last_login) {
        this.last_login = last_login;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getIp_address() {
        return ip_address;
    }

    public void setIp_address(String ip_address) {
        this.ip_address = ip_address;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getMailnotifFriendrequests() {
        return mailnotifFriendrequests;
    }

    public void setMailnotifFriendrequests(String mailnotifFriendrequests) {
        this.mailnotifFriendrequests = mailnotifFriendrequests;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getIsFollowedBy() {
        return isFollowedBy;
    }

    public void setIsFollowedBy(String isFollowedBy) {
        this.isFollowedBy = isFollowedBy;
    }

    public String getLast_name() {
        return last_name;
    }

    /**
     * Updates only last_name; lastName is left unchanged.
     */
    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public String getActive() {
        return active;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getCover_id() {
        return cover_id;
    }

    public void setCover_id(String cover_id) {
        this.cover_id = cover_id;
    }

    public String getCommentPrivacy() {
        return commentPrivacy;
    }

    public void setCommentPrivacy(String commentPrivacy) {
        this.commentPrivacy = commentPrivacy;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getPostPrivacy() {
        return postPrivacy;
    }

    public void setPostPrivacy(String postPrivacy) {
        this.postPrivacy = postPrivacy;
    }

    public String getAbout() {
        return about;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getDate_created() {
        return date_created;
    }

    public void setDate_created(String date_created) {
        this.date_created = date_created;
    }

    public String getMailnotifFollow() {
        return mailnotifFollow;
    }

    public void setMailnotifFollow(String mailnotifFollow) {
        this.mailnotifFollow = mailnotifFollow;
    }

    public String getOnline() {
        return online;
    }

    public void setOnline(String online) {
        this.online = online;
    }

    public String getPackageid() {
        return packageid;
    }

    public void setPackageid(String packageid) {
        this.packageid = packageid;
    }

    /**
     * id, userId, profileId and groupId are four separate Strings; this class does not relate them
     * to each other.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getThumbnail_url() {
        return thumbnail_url;
    }

    public void setThumbnail_url(String thumbnail_url) {
        this.thumbnail_url = thumbnail_url;
    }

    public String getProfileId() {
        return profileId;
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    public String getFirstName() {
        return firstName;
    }

    /**
     * Updates only firstName; first_name is left unchanged.
     */
    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getEmail_verification_key() {
        return email_verification_key;
    }

    public void setEmail_verification_key(String email_verification_key) {
        this.email_verification_key = email_verification_key;
    }

    public String getMailnotifPagelike() {
        return mailnotifPagelike;
    }

    public void setMailnotifPagelike(String mailnotifPagelike) {
        this.mailnotifPagelike = mailnotifPagelike;
    }

    public String getDate_modified() {
        return date_modified;
    }

    public void setDate_modified(String date_modified) {
        this.date_modified = date_modified;
    }

    public String getIsFriendBy() {
        return isFriendBy;
    }

    public void setIsFriendBy(String isFriendBy) {
        this.isFriendBy = isFriendBy;
    }

    public String getCurrentLocation() {
        return currentLocation;
    }

    public void setCurrentLocation(String currentLocation) {
        this.currentLocation = currentLocation;
    }

    public String getMailnotifGroupjoined() {
        return mailnotifGroupjoined;
    }

    public void setMailnotifGroupjoined(String mailnotifGroupjoined) {
        this.mailnotifGroupjoined = mailnotifGroupjoined;
    }

    public String getLast_logged() {
        return last_logged;
    }

    public void setLast_logged(String last_logged) {
        this.last_logged = last_logged;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getConfirmFollowers() {
        return confirmFollowers;
    }

    public void setConfirmFollowers(String confirmFollowers) {
        this.confirmFollowers = confirmFollowers;
    }

    /**
     * May return null when the field was never set, so code that loops over the result must check
     * for null first.
     */
    public FavouratePlayer[] getFavouratePlayer() {
        return favouratePlayer;
    }

    /**
     * Stores the caller's array reference, so later changes to its elements show through
     * getFavouratePlayer and toString.
     */
    public void setFavouratePlayer(FavouratePlayer[] favouratePlayer) {
        this.favouratePlayer = favouratePlayer;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public String getFollowPrivacy() {
        return followPrivacy;
    }

    public void setFollowPrivacy(String followPrivacy) {
        this.followPrivacy = followPrivacy;
    }

    public String getFullName() {
        return fullName;
    }

    /**
     * Sets the stored value only; nothing here recomputes it when the first or last name setters
     * run.
     */
    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    /**
     * Plain assignment with no format check; any String, including null, is accepted.
     */
    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    /**
     * Produces a single line listing every field as name=value in declaration order.
     */
    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so a null field prints as 'null' and looks
        // the same as the text "null". Arrays go through Arrays.toString, which gives [A, B] for
        // {"A","B"}, [] for an empty array and the bare word null for a null array. The avatar is
        // concatenated directly, so it uses Avatar's toString or prints null.
        return "Data{" +
                "followings='" + followings + '\'' +
                ", avatar_url='" + avatar_url + '\'' +
                ", mailnotifMessage='" + mailnotifMessage + '\'' +
                ", cover_url='" + cover_url + '\'' +
                ", cityName='" + cityName + '\'' +
                ", countryName='" + countryName + '\'' +
                ", city='" + city + '\'' +
                ", country='" + country + '\'' +
                ", email_verified='" + email_verified + '\'' +
                ", posts='" + posts + '\'' +
                ", isFriendRequested='" + isFriendRequested + '\'' +
                ", type='" + type + '\'' +
                ", avatar_id='" + avatar_id + '\'' +
                ", favourateBrand=" + Arrays.toString(favourateBrand) +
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
                ", verified='" + verified + '\'' +
                ", userId='" + userId + '\'' +
                ", gender='" + gender + '\'' +
                ", messagePrivacy='" + messagePrivacy + '\'' +
                ", lastName='" + lastName + '\'' +
                ", mailnotifComment='" + mailnotifComment + '\'' +
                ", orignal_avatar_url='" + orignal_avatar_url + '\'' +
                ", timelinePostPrivacy='" + timelinePostPrivacy + '\'' +
                ", hometown='" + hometown + '\'' +
                ", mood='" + mood + '\'' +
                ", mailnotifPostlike='" + mailnotifPostlike + '\'' +
                ", numPageLikes='" + numPageLikes + '\'' +
                ", favourateTeam=" + Arrays.toString(favourateTeam) +
                ", avatar=" + avatar +
                ", mailnotifPostshare='" + mailnotifPostshare + '\'' +
                ", url='" + url + '\'' +
                ", last_login='" + last_login + '\'' +
                ", ip_address='" + ip_address + '\'' +
                ", flag='" + flag + '\'' +
                ", mailnotifFriendrequests='" + mailnotifFriendrequests + '\'' +
                ", email='" + email + '\'' +
                ", isFollowedBy='" + isFollowedBy + '\'' +
                ", last_name='" + last_name + '\'' +
                ", active='" + active + '\'' +
                ", language='" + language + '\'' +
                ", cover_id='" + cover_id + '\'' +
                ", commentPrivacy='" + commentPrivacy + '\'' +
                ", birthday='" + birthday + '\'' +
                ", postPrivacy='" + postPrivacy + '\'' +
                ", about='" + about + '\'' +
                ", state='" + state + '\'' +
                ", date_created='" + date_created + '\'' +
                ", mailnotifFollow='" + mailnotifFollow + '\'' +
                ", online='" + online + '\'' +
                ", packageid='" + packageid + '\'' +
                ", id='" + id + '\'' +
                ", thumbnail_url='" + thumbnail_url + '\'' +
                ", profileId='" + profileId + '\'' +
                ", firstName='" + firstName + '\'' +
                ", email_verification_key='" + email_verification_key + '\'' +
                ", mailnotifPagelike='" + mailnotifPagelike + '\'' +
                ", date_modified='" + date_modified + '\'' +
                ", isFriendBy='" + isFriendBy + '\'' +
                ", currentLocation='" + currentLocation + '\'' +
                ", mailnotifGroupjoined='" + mailnotifGroupjoined + '\'' +
                ", last_logged='" + last_logged + '\'' +
                ", groupId='" + groupId + '\'' +
                ", confirmFollowers='" + confirmFollowers + '\'' +
                ", favouratePlayer=" + Arrays.toString(favouratePlayer) +
                ", stateName='" + stateName + '\'' +
                ", followPrivacy='" + followPrivacy + '\'' +
                ", fullName='" + fullName + '\'' +
                ", mobileNumber='" + mobileNumber + '\'' +
                '}';
    }

}
