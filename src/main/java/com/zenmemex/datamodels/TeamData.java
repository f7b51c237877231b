/*
 * Open fields for one team's ID, image, user name, message, full name, alias and follow flag.
 */
package com.zenmemex.datamodels;

@SuppressWarnings("unused")
public class TeamData {

    public String strID;
    public String strImage;
    public String strUsername;
    public String strMsg;
    public String strfullName;
    public boolean isFollow;
    public String alias;
}
