/*
 * One video: id, name, description, video link and thumbnail link, all read through getters only
 * and null when unset.
 */
package com.zenmemex.datamodels.videodata;

public class Data {

    private String videoId;
    private String videoName;
    private String videoDesc;
    private String videoUrl;
    /**
     * thumbUrl is a separate link; nothing here derives it from videoUrl.
     */
    private String thumbUrl;

    public String getVideoId() {
        return videoId;
    }

    public String getVideoName() {
        return videoName;
    }

    public String getVideoDesc() {
        return videoDesc;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }
}
