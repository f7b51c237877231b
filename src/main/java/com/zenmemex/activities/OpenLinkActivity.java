/*
 * Receives a link intent, routes it by the link's host to an in-app screen, and finishes. Host
 * openhashtag opens the hashtag feed for the first path segment. Host openProfile reads a profile
 * type and an id from the first two segments and passes them to openProfile, which picks the
 * profile screen and its flag extra.
 */
package com.zenmemex.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.zenmemex.adapters.FeedAdapter;
import com.zenmemex.appcontroller.AppPreference;

import java.util.List;

public class OpenLinkActivity extends BaseActivityLight {

    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         context=this;
        // Missing data, a null host or too few path segments all throw. The exception is
        // printed, nothing is opened and the activity finishes.
        try {
            // Hosts are matched exactly, including case, in the switch below.
            String host = getIntent().getData().getHost();
            List<String> links = getIntent().getData().getPathSegments();

            // Debug log of each part of the link, tagged with the feed adapter's class name.
            Log.d(FeedAdapter.class.getSimpleName(), "Host : " + host+"" +
                    "\nLast Segment Part: "+getIntent().getData().getLastPathSegment()+"" +
                    "\nPathSegment: "+ links +"" +
                    "\nScheme: "+ getIntent().getData().getScheme() +"" +
                    "\nQuery: "+ getIntent().getData().getQuery() +"" +
                    "\nPath: "+ getIntent().getData().getPath() +"");

            // For a host that matches neither case, no screen starts and finish is not called.
            switch (host) {
                case "openhashtag": {
                    // For an openhashtag link with path /summer, links is [summer] and the hashtag
                    // extra is summer.
                    String subPath = links.get(0);
                    Intent i = new Intent(context, HashTagFeed.class);
                    i.putExtra("hashtag", subPath);
                    startActivity(i);
                    finish();
                }
                break;
                case "openProfile": {
                    // For an openProfile link with path /player/17, the type is player and the id
                    // is 17.
                    String profileType = links.get(0);
                    String profileId = links.get(1);
                    openProfile(profileId,profileType);
                    finish();
                }
                break;

            }
        }catch (Exception ex){
            ex.printStackTrace();
            finish();
        }
    }

    /**
     * Does nothing for an empty type. Each target gets subProfileType and profileId extras plus
     * one boolean flag for the kind of profile.
     */
    private void openProfile(String profileId, String profileType){

        if(!TextUtils.isEmpty(profileType)){
            // The signed-in user's own id wins over the type: that profile opens with isMyProfile
            // whatever the type says. The comparison ignores case.
            if(AppPreference.getInstance(context).getUserID().equalsIgnoreCase(profileId)){
                Intent intent = new Intent(context, ProfilePage.class);
                boolean isMyProfile = true;
                intent.putExtra("isMyProfile", isMyProfile);
                intent.putExtra("subProfileType", profileType);
                intent.putExtra("profileId", profileId);
                startActivity(intent);
            } else if (profileType.equalsIgnoreCase("user")){
                Intent intent = new Intent(context, ProfilePage.class);
                boolean isFan = true;
                intent.putExtra("isFan", isFan);
                intent.putExtra("subProfileType", profileType);
                intent.putExtra("profileId", profileId);
                startActivity(intent);
            }else if (profileType.equalsIgnoreCase("player")){
                Intent intent = new Intent(context, ProfilePage.class);
                boolean isFromPlayer = true;
                intent.putExtra("isFromPlayer", isFromPlayer);
                intent.putExtra("subProfileType", profileType);
                intent.putExtra("profileId", profileId);
                startActivity(intent);
            } else if (profileType.equalsIgnoreCase("brand")){
                Intent intent = new Intent(context, ProfilePage.class);
                boolean isBrand = true;
                intent.putExtra("isBrand", isBrand);
                intent.putExtra("subProfileType", profileType);
                intent.putExtra("profileId", profileId);
                startActivity(intent);
            }else if (profileType.equalsIgnoreCase("team")){
                Intent intent = new Intent(context, ProfilePage.class);
                boolean isTeam = true;
                intent.putExtra("isTeam", isTeam);
                intent.putExtra("subProfileType", profileType);
                intent.putExtra("profileId", profileId);
                startActivity(intent);
            }else if(profileType.equalsIgnoreCase("nonprofit")){
                Intent intent = new Intent(context, ProfilePageNonProfitTemp.class);
                boolean isNonProfit = true;
                intent.putExtra("isNonProfit", isNonProfit);
                intent.putExtra("subProfileType", profileType);
                intent.putExtra("profileId", profileId);
                startActivity(intent);
            }else if(profileType.equalsIgnoreCase("leagues")){
                Intent intent = new Intent(context, ProfilePageLeague.class);
                boolean isLangue = true;
                intent.putExtra("isLeague", isLangue);
                intent.putExtra("subProfileType", profileType);
                intent.putExtra("profileId", profileId);
                // Started through context, which is this activity, so it behaves like the other
                // branches.
                context.startActivity(intent);
            } else {
                Intent intent = new Intent(context, ProfilePage.class);
                boolean isPress = true;
                intent.putExtra("isPress", isPress);
                intent.putExtra("subProfileType",profileType);
                intent.putExtra("profileId", profileId);
                startActivity(intent);
            }
        }

    }
}
