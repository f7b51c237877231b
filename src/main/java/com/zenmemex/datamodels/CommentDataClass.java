/*
 * Public fields for one comment: its text, time and ID, plus the timeline's name, user name,
 * alias, status, ID, URL, user type and thumbnail, with no accessors or checks.
 */
package com.zenmemex.datamodels;

@SuppressWarnings("unused")
public class CommentDataClass {

    public String strcomment_timeline_name;
    public String strcomment_text;
    public String strcomment_timeline_username;
    public String strcomment_timeline_alias;
    public String strcomment_time;
    public String strcomment_timeline_status;
    public String strcommentid;
    public String strcomment_timeline_id;
    public String strcomment_timeline_url;
    public String comment_timeline_usertype;
    public String comment_timeline_thumbnail_url;
    public String comment_time;
    public String commentid;
    public String msg;
}
