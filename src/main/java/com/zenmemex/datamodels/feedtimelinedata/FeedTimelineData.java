/*
 * Holds one feed post as a large mutable record: mostly strings, a few booleans and ints, a
 * CommentsData array, Media, TimelineProfileData and Via objects, and a Spanned for styled text.
 * Most fields are private behind one-line accessors. activity_text, textParsed, isPrticepated,
 * participantsCounts, youtube_url and youtube_image are public with no accessors, so callers reach
 * them directly. No method derives one field from another: counts stay text and each setter only
 * stores its argument. toString writes out every field.
 */
package com.zenmemex.datamodels.feedtimelinedata;

import android.text.Spanned;

import java.util.Arrays;

public class FeedTimelineData {

    private String active;
    private String admin;
    private String google_map_name;
    private String hidden;
    private String id;
    private String link_title;
    private String link_url;
    /**
     * numComments, numFollowers, numLikes and numShares are stored as text; a caller that needs
     * arithmetic must parse them, for example "7" to 7, and handle null or non-numeric values.
     */
    private String numComments;
    private String numFollowers;
    private String numLikes;
    private String numShares;
    public String activity_text;
    private String original_text;
    private String packageId;
    private String post_id;
    private String rss_image;
    private String rss_link;
    private String shared;
    private String soundcloud_title;
    private String soundcloud_uri;
    private String text;
    /**
     * A styled android.text.Spanned kept beside the raw text. Nothing in this class builds it from
     * text, so it stays null until a caller assigns it.
     */
    public Spanned textParsed;
    private String time;
    private String timeago;
    private String timeline_id;
    private String timestamp;
    private String type;
    private String youtube_title;
    private String youtube_video_id;
    /**
     * An int rather than a boolean; it and participantsCounts start at 0.
     */
    public int isPrticepated;
    public int participantsCounts;

    public String getPostType() {
        return postType;
    }

    public void setPostType(String postType) {
        this.postType = postType;
    }

    /**
     * Public yet also wrapped by getPostType and setPostType, so a direct write and a setter call
     * change the same value.
     */
    public String postType;

    private boolean canView;
    private boolean isFollowed;
    private boolean isLiked;
    private boolean isReported;
    /**
     * isShared is a boolean kept apart from the String field shared; see the two setShared
     * overloads below.
     */
    private boolean isShared;
    private boolean recipient;

    /**
     * Holds the array exactly as passed in. getCommentsData returns that same reference, so edits
     * to its slots or elements show through this object.
     */
    private CommentsData[] commentsData;

    /**
     * The field is named media_file while its accessors are getMedia and setMedia, and toString
     * labels it media_file.
     */
    private Media media_file;

    private TimelineProfileData timeline;

    private Via via;

    public String getActive() { return active; }
    public void setActive(String active) { this.active = active; }

    public String getAdmin() { return admin; }
    public void setAdmin(String admin) { this.admin = admin; }

    public String getGoogle_map_name() { return google_map_name; }
    public void setGoogle_map_name(String google_map_name) { this.google_map_name = google_map_name; }

    public String getHidden() { return hidden; }
    public void setHidden(String hidden) { this.hidden = hidden; }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }

    public String getLink_title() { return link_title; }
    public void setLink_title(String link_title) { this.link_title = link_title; }

    public String getLink_url() { return link_url; }
    public void setLink_url(String link_url) { this.link_url = link_url; }

    public String getNumComments() { return numComments; }
    public void setNumComments(String numComments) { this.numComments = numComments; }

    public String getNumFollowers() { return numFollowers; }
    public void setNumFollowers(String numFollowers) { this.numFollowers = numFollowers; }

    public String getNumLikes() { return numLikes; }
    public void setNumLikes(String numLikes) { this.numLikes = numLikes; }

    public String getNumShares() { return numShares; }
    public void setNumShares(String numShares) { this.numShares = numShares; }

    public String getOriginal_text() { return original_text; }
    public void setOriginal_text(String original_text) { this.original_text = original_text; }

    public String getPackageId() { return packageId; }
    public void setPackageId(String packageId) { this.packageId = packageId; }

    public String getPost_id() { return post_id; }
    public void setPost_id(String post_id) { this.post_id = post_id; }

    public String getRss_image() { return rss_image; }
    public void setRss_image(String rss_image) { this.rss_image = rss_image; }

    public String getRss_link() { return rss_link; }
    public void setRss_link(String rss_link) { this.rss_link = rss_link; }

    /**
     * setShared(String) writes the String field shared, while setShared(boolean) further down
     * writes isShared. Java chooses the overload by argument type, so setShared("1") and
     * setShared(true) change different fields.
     */
    public String getShared() { return shared; }
    public void setShared(String shared) { this.shared = shared; }

    public String getSoundcloud_title() { return soundcloud_title; }
    public void setSoundcloud_title(String soundcloud_title) { this.soundcloud_title = soundcloud_title; }

    public String getSoundcloud_uri() { return soundcloud_uri; }
    public void setSoundcloud_uri(String soundcloud_uri) { this.soundcloud_uri = soundcloud_uri; }

    public String getText() { return text; }
    public void setText(String text) { this.text = text; }

    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }

    public String getTimeago() { return timeago; }
    public void setTimeago(String timeago) { this.timeago = timeago; }

    public String getTimeline_id() { return timeline_id; }
    public void setTimeline_id(String timeline_id) { this.timeline_id = timeline_id; }

    public String getTimestamp() { return timestamp; }
    public void setTimestamp(String timestamp) { this.timestamp = timestamp; }

    public String getType() { return type; }
    public void setType(String type) { this.type = type; }

    public String getYoutube_title() { return youtube_title; }
    public void setYoutube_title(String youtube_title) { this.youtube_title = youtube_title; }

    public String getYoutube_video_id() { return youtube_video_id; }
    public void setYoutube_video_id(String youtube_video_id) { this.youtube_video_id = youtube_video_id; }

    /**
     * The boolean getters use the is prefix and their setters drop it, for example isLiked with
     * setLiked. setFollowed, setLiked, setReported and setShared(boolean) assign without this.
     * because their parameter names differ from the fields.
     */
    public boolean isCanView() { return canView; }
    public void setCanView(boolean canView) { this.canView = canView; }

    public boolean isFollowed() { return isFollowed; }
    public void setFollowed(boolean followed) { isFollowed = followed; }

    public boolean isLiked() { return isLiked; }
    public void setLiked(boolean liked) { isLiked = liked; }

    public boolean isReported() { return isReported; }
    public void setReported(boolean reported) { isReported = reported; }

    public boolean isShared() { return isShared; }
    public void setShared(boolean shared) { isShared = shared; }

    public boolean isRecipient() { return recipient; }
    public void setRecipient(boolean recipient) { this.recipient = recipient; }

    public CommentsData[] getCommentsData() { return commentsData; }
    public void setCommentsData(CommentsData[] commentsData) { this.commentsData = commentsData; }

    public Media getMedia() { return media_file; }
    public void setMedia(Media media_file) { this.media_file = media_file; }

    public TimelineProfileData getTimeline() { return timeline; }
    public void setTimeline(TimelineProfileData timeline) { this.timeline = timeline; }

    public Via getVia() { return via; }
    public void setVia(Via via) { this.via = via; }


    public String getProfileLinkId() {
        return profileLinkId;
    }

    public void setProfileLinkId(String profileLinkId) {
        this.profileLinkId = profileLinkId;
    }

    /**
     * profileLinkId, profileUserType and linkedInData are declared after their accessors; Java
     * resolves fields anywhere in the class body, so this order has no effect.
     */
    private String profileLinkId;
    public String getProfileUserType() {
        return profileUserType;
    }

    public void setProfileUserType(String profileUserType) {
        this.profileUserType = profileUserType;
    }

    private String profileUserType;

    public String getLinkedInData() {
        return linkedInData;
    }

    public void setLinkedInData(String linkedInData) {
        this.linkedInData = linkedInData;
    }

    private String linkedInData;

    @Override
    public String toString() {
        // Arrays.toString prints "null" for a null commentsData and otherwise the elements in
        // brackets. Each CommentsData element shows as its class name and hash because that class
        // declares no toString. media_file, timeline and via are turned into text by string
        // concatenation, so a null one prints as null. youtube_url and youtube_image appear near
        // the start even though they are declared last.
        return "FeedTimelineData{" +
                "postType='" + postType + '\'' +
                ", activity_text='" + activity_text + '\'' +
                ", isPrticepated=" + isPrticepated +
                ", participantsCounts=" + participantsCounts +
                ", youtube_url='" + youtube_url + '\'' +
                ", youtube_image='" + youtube_image + '\'' +
                ", active='" + active + '\'' +
                ", admin='" + admin + '\'' +
                ", google_map_name='" + google_map_name + '\'' +
                ", hidden='" + hidden + '\'' +
                ", id='" + id + '\'' +
                ", link_title='" + link_title + '\'' +
                ", link_url='" + link_url + '\'' +
                ", numComments='" + numComments + '\'' +
                ", numFollowers='" + numFollowers + '\'' +
                ", numLikes='" + numLikes + '\'' +
                ", numShares='" + numShares + '\'' +
                ", original_text='" + original_text + '\'' +
                ", packageId='" + packageId + '\'' +
                ", post_id='" + post_id + '\'' +
                ", rss_image='" + rss_image + '\'' +
                ", rss_link='" + rss_link + '\'' +
                ", shared='" + shared + '\'' +
                ", soundcloud_title='" + soundcloud_title + '\'' +
                ", soundcloud_uri='" + soundcloud_uri + '\'' +
                ", text='" + text + '\'' +
                ", textParsed=" + textParsed +
                ", time='" + time + '\'' +
                ", timeago='" + timeago + '\'' +
                ", timeline_id='" + timeline_id + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", type='" + type + '\'' +
                ", youtube_title='" + youtube_title + '\'' +
                ", youtube_video_id='" + youtube_video_id + '\'' +
                ", canView=" + canView +
                ", isFollowed=" + isFollowed +
                ", isLiked=" + isLiked +
                ", isReported=" + isReported +
                ", isShared=" + isShared +
                ", recipient=" + recipient +
                ", commentsData=" + Arrays.toString(commentsData) +
                ", media_file=" + media_file +
                ", timeline=" + timeline +
                ", via=" + via +
                ", profileLinkId='" + profileLinkId + '\'' +
                ", profileUserType='" + profileUserType + '\'' +
                ", linkedInData='" + linkedInData + '\'' +
                '}';
    }

    /**
     * Public with no accessors and declared after toString, yet still part of its output; both
     * start null.
     */
    public String youtube_url;
    public String youtube_image;
}
