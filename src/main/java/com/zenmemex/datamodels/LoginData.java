/*
 * Public fields for a signed-in user's profile and account strings, plus an int email-verification
 * value.
 */
package com.zenmemex.datamodels;

@SuppressWarnings("unused")
public class LoginData {

    public String strUserName, strUserId, strEmail, strPrivateEmail, strMessage, AVATARIMG, PROFILESTATUS,
            FNAME, COVERIMG, DOB, PhoneNo, MOOD, LNAME, LOCATION, PrivatePhoneNo, CITY, STATE, COUNTRY,
            packageid, groupId, email_verification_key, userType;
    /**
     * Starts at 0 until assigned.
     */
    public int email_verified;

}
