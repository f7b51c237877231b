/*
 * Bare holder for one player's ID, image, user name, message, full name, alias and followed flag.
 */
package com.zenmemex.datamodels;

@SuppressWarnings("unused")
public class PlayersData {

    public String strplayerID;
    public String strImage;
    public String strUsername;
    public String strMsg;
    public String fullName;
    public String alias;
    public boolean isPlayerFollowed;
}
