/*
 * Holds one comment as twelve strings, read and written only through matching getter and setter
 * pairs that keep the snake_case field names. Nothing is parsed or checked: the like count, time
 * and ids stay text exactly as set, and unset fields stay null. No toString is declared, so
 * printing an instance gives Object's class name and hash code, and that is what
 * FeedTimelineData's toString shows for each comment.
 */
package com.zenmemex.datamodels.feedtimelinedata;

public class CommentsData {
    private String comment_text;

    /**
     * The time is kept as whatever text was set; nothing here parses it or checks its format.
     */
    private String comment_time;

    private String comment_timeline_username;

    private String comment_timeline_usertype;

    private String comment_timeline_thumbnail_url;

    private String comment_timeline_id;

    /**
     * A count held as text: a caller that needs the number must turn "12" into 12 itself and
     * handle null or non-numeric text.
     */
    private String comment_num_likes;

    private String comment_timeline_name;

    private String comment_timeline_status;

    /**
     * comment_id and comment_timeline_id are separate fields; setting one leaves the other
     * unchanged.
     */
    private String comment_id;

    private String comment_timeline_alias;

    private String comment_timeline_url;

    /**
     * Each accessor only stores or returns its field, so passing null to a setter makes the
     * matching getter return null.
     */
    public String getComment_text ()
    {
        return comment_text;
    }

    public void setComment_text (String comment_text)
    {
        this.comment_text = comment_text;
    }

    public String getComment_time ()
    {
        return comment_time;
    }

    public void setComment_time (String comment_time)
    {
        this.comment_time = comment_time;
    }

    public String getComment_timeline_username ()
    {
        return comment_timeline_username;
    }

    public void setComment_timeline_username (String comment_timeline_username)
    {
        this.comment_timeline_username = comment_timeline_username;
    }

    public String getComment_timeline_usertype ()
    {
        return comment_timeline_usertype;
    }

    public void setComment_timeline_usertype (String comment_timeline_usertype)
    {
        this.comment_timeline_usertype = comment_timeline_usertype;
    }

    public String getComment_timeline_thumbnail_url ()
    {
        return comment_timeline_thumbnail_url;
    }

    public void setComment_timeline_thumbnail_url (String comment_timeline_thumbnail_url)
    {
        this.comment_timeline_thumbnail_url = comment_timeline_thumbnail_url;
    }

    public String getComment_timeline_id ()
    {
        return comment_timeline_id;
    }

    public void setComment_timeline_id (String comment_timeline_id)
    {
        this.comment_timeline_id = comment_timeline_id;
    }

    public String getComment_num_likes ()
    {
        return comment_num_likes;
    }

    public void setComment_num_likes (String comment_num_likes)
    {
        this.comment_num_likes = comment_num_likes;
    }

    public String getComment_timeline_name ()
    {
        return comment_timeline_name;
    }

    public void setComment_timeline_name (String comment_timeline_name)
    {
        this.comment_timeline_name = comment_timeline_name;
    }

    public String getComment_timeline_status ()
    {
        return comment_timeline_status;
    }

    public void setComment_timeline_status (String comment_timeline_status)
    {
        this.comment_timeline_status = comment_timeline_status;
    }

    public String getComment_id ()
    {
        return comment_id;
    }

    public void setComment_id (String comment_id)
    {
        this.comment_id = comment_id;
    }

    public String getComment_timeline_alias ()
    {
        return comment_timeline_alias;
    }

    public void setComment_timeline_alias (String comment_timeline_alias)
    {
        this.comment_timeline_alias = comment_timeline_alias;
    }

    public String getComment_timeline_url ()
    {
        return comment_timeline_url;
    }

    public void setComment_timeline_url (String comment_timeline_url)
    {
        this.comment_timeline_url = comment_timeline_url;
    }

}
