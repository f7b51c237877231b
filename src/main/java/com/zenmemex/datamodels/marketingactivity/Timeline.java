/*
 * Carries profile and timing strings for a user; getPreferedName picks which name to show.
 */
package com.zenmemex.datamodels.marketingactivity;

import android.text.TextUtils;

import java.io.Serializable;

public class Timeline implements Serializable {

    public String userId;
    public String fullName;
    public String alias;
    public String username;
    public String timeago;
    public String slogan;
    public String status;
    public String avatar_url;

    public String timeExpiry;


    /**
     * Tries alias, then fullName, then username, and returns the first one that is non-blank after
     * trimming, itself trimmed. For example, alias "  " and fullName " Ann " give "Ann"; all three
     * null give "".
     */
    public String getPreferedName(){
        String name="";
        if(alias !=null && !TextUtils.isEmpty(alias.trim()))
            name=alias;
        else if(fullName !=null && !TextUtils.isEmpty(fullName.trim()))
            name=fullName;
        else if(username !=null && !TextUtils.isEmpty(username.trim()))
            name=username;

        return name.trim();
    }
}
