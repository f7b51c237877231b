/*
 * Open fields for one feed post: IDs, text, media URLs, like and comment counts kept as strings,
 * the poster's details and two boolean flags.
 */
package com.zenmemex.datamodels;

@SuppressWarnings("unused")
public class FeedDataClass {

    /**
     * One statement declares all these string fields, and each is null until assigned.
     */
    public String strid, strisLiked, imgUrl, strtype, strtext, strorignaltext, strurl, strvideo, strusername, strpost_id,
            strlinktitle, strnumLikes, strnumCmt, strcomment, strgooglemap, status, strtimestamp, stractive;
    public boolean isVideo;
    public String thumbnailUrl;
    public String videoUrl;
    public String fullName;
    public String slogan;
    public String supporter;
    public String userId;
    public String userType;
    public String league;
    public String timeAgo;
    public boolean isUserLiked;
}
