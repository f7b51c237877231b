/*
 * Public fields for one friend's ID, name, thumbnail URL, URL and user name.
 */
package com.zenmemex.datamodels;

@SuppressWarnings("unused")
public class FriendListData {

    public String strfriendId;
    public String strfriendName;
    public String strfriendThumbnailUrl;
    public String strfriendUrl;
    public String strfriendUsername;
}
