/*
 * Loads one or more friend lists from the server in turn and merges them into a single list of
 * rows. restart reads the arguments and picks the first request. httpPost builds the form with
 * value and posts to the endpoint that urlIndex selects. httpAfterPost parses the reply into the
 * matching part list and, on the user's own unfiltered list, advances urlIndex and calls serverHit
 * for the next request. After the last reply, showList joins the parts into dataArrayList and sets
 * a new EntryAdapter. restart sets profileId, which isOwnList dereferences, so it must run before
 * any reply is handled.
 */
package com.zenmemex.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.zenmemex.R;
import com.zenmemex.adapters.EntryAdapter;
import com.zenmemex.appcontroller.AppPreference;
import com.zenmemex.datamodels.commonfrienddata.CommonFriend;
import com.zenmemex.datamodels.commonfrienddata.Data;
import com.zenmemex.networkhandler.APIAccess;
import com.zenmemex.parser.ZenmemexParse;
import com.zenmemex.utils.Item;
import com.zenmemex.utils.Section;

import java.util.ArrayList;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

/**
 * Friends of the profile in the "profileId" argument (the signed-in user when absent). On the
 * user's own list the received and sent friend requests come first, each under its header; the
 * "friend_type" argument (approvedFriendFragment, incomingFriendFragment, outgoingFriendFragment)
 * narrows the list to one of the three. The rows and their accept, reject, withdraw and remove
 * buttons are EntryAdapter's, which calls reset after each change.
 */
public class FriendFragment extends RequestListFragment {

    private static final String TAG = "FriendFragment";
    /** Requests of the load chain, in the order the own full list runs them. */
    private static final int RECEIVED = 0, SENT = 1, FRIENDS = 2;

    /**
     * Profile whose friends are shown; restart sets it, and after that it is never null. It is
     * compared with the signed-in id ignoring case.
     */
    private String profileId;
    /**
     * The friend_type argument: null runs the full chain on the own list, while any non-null value
     * stops after the first reply.
     */
    private String friendType;
    /**
     * Selects both the request that httpPost sends and the list that httpAfterPost fills; its Java
     * default of 0 equals RECEIVED until restart sets it.
     */
    private int urlIndex;
    /**
     * Rebuilt by value on every httpPost, so each request in the chain gets a fresh form.
     */
    private MultipartEntity reqEntity;
    private ArrayList<Item> receivedList = new ArrayList<>();
    private ArrayList<Item> sentList = new ArrayList<>();
    private ArrayList<Item> friendList = new ArrayList<>();
    /**
     * The rows handed to EntryAdapter, Section headers and entries mixed, rebuilt from the three
     * part lists on each showList.
     */
    private ArrayList<Item> dataArrayList = new ArrayList<>();

    public FriendFragment() {
        // Passes the no-friends text resource to the base class.
        super(R.string.no_friends_yet);
    }

    private boolean isOwnList() {
        // Throws NullPointerException while profileId is null, so it is valid only after restart.
        return profileId.equalsIgnoreCase(AppPreference.getInstance(context).getUserID());
    }

    @Override
    protected void restart() {
        Bundle bundle = getArguments();
        // Missing arguments leave both values null; an empty or null profileId falls back to the
        // signed-in user below.
        profileId = bundle != null ? bundle.getString("profileId") : null;
        friendType = bundle != null ? bundle.getString("friend_type") : null;
        if (TextUtils.isEmpty(profileId)) {
            profileId = AppPreference.getInstance(context).getUserID();
        }
        // The part lists are cleared so that a second load does not append to rows from the first.
        receivedList.clear();
        sentList.clear();
        friendList.clear();

        // Another user's list always loads friends only, whatever friend_type says. On the own
        // list, approved loads friends, outgoing loads sent requests, and anything else (incoming,
        // an unknown value or null) starts with received requests.
        if (!isOwnList() || "approvedFriendFragment".equals(friendType)) {
            urlIndex = FRIENDS;
        } else if ("outgoingFriendFragment".equals(friendType)) {
            urlIndex = SENT;
        } else {
            urlIndex = RECEIVED;
        }
    }

    private void value() {
        try {
            reqEntity = new MultipartEntity();
            // The signed-in userId goes with every request; profileId and pno fixed at 1 are added
            // only for the friends request.
            reqEntity.addPart("userId", new StringBody(AppPreference.getInstance(context).getUserID()));
            if (urlIndex == FRIENDS) {
                reqEntity.addPart("profileId", new StringBody(profileId));
                reqEntity.addPart("pno", new StringBody("1"));
            }
            reqEntity.addPart("requestType", new StringBody("android"));
        } catch (Exception e) {
            // The form keeps the parts added before the exception and is still sent by httpPost.
            Log.e(TAG, "err" + e);
        }
    }

    @Override
    public String httpPost() {
        // value runs first so that the form matches the current urlIndex.
        value();
        if (urlIndex == RECEIVED) {
            return APIAccess.openConnection("https://app.example/api/friendrequests", reqEntity, context);
        } else if (urlIndex == SENT) {
            return APIAccess.openConnection("https://app.example/api/sentfriendrequests", reqEntity, context);
        }
        // FRIENDS, and any other value, posts to the friends endpoint.
        return APIAccess.openConnection("https://app.example/api/friends", reqEntity, context);
    }

    @Override
    public String httpAfterPost(String response) {
        // When answered rejects the reply, nothing is parsed, the chain stops and the list is not
        // redrawn.
        if (!answered(response)) {
            return "";
        }
        if (urlIndex == RECEIVED) {
            // Received requests are appended to a list that restart has already cleared.
            receivedList.addAll(ZenmemexParse.parseFriendReq(response));
            // Only the unfiltered list chains on: urlIndex advances and serverHit is called, and
            // the early return skips showList, so nothing is drawn before the friends reply.
            if (friendType == null) {
                urlIndex = SENT;
                serverHit();
                return response;
            }
        } else if (urlIndex == SENT) {
            sentList.addAll(ZenmemexParse.parseFriendRequested(response));
            if (friendType == null) {
                urlIndex = FRIENDS;
                serverHit();
                return response;
            }
        } else {
            // The friends reply is read with Gson directly into CommonFriend rather than through
            // ZenmemexParse.
            CommonFriend friends = new Gson().fromJson(response, CommonFriend.class);
            // A null body or null data list leaves friendList unchanged, and the list is drawn
            // from the request parts alone.
            if (friends != null && friends.getData() != null) {
                for (Data data : friends.getData()) {
                    // Every entry of this reply is marked as a friend, since this endpoint returns
                    // friends only.
                    data.isFriend = true;
                }
                friendList.addAll(friends.getData());
            }
        }
        // Reached after the last request of the chain, or after the only request when friend_type
        // is set or the list is another user's.
        showList();
        return response;
    }

    /**
     * Requests received, requests sent, then friends; a header shows above each part that has rows
     * when the list holds more than one part.
     */
    private void showList() {
        // Headers depend only on this test, not on how many parts have rows; for example, with no
        // requests and 3 friends on the own unfiltered list, the rows are one friends header and
        // then the 3 entries.
        boolean headers = friendType == null && isOwnList();
        dataArrayList.clear();
        addPart(receivedList, R.string.friend_req_rcvd, headers);
        addPart(sentList, R.string.friend_req_sent, headers);
        addPart(friendList, R.string.friends, headers);
        // When the base class's list is null, the rows are built but no adapter is set.
        if (list != null) {
            // A new adapter is made on every call, with this fragment passed along for the row
            // buttons.
            list.setAdapter(new EntryAdapter(context, dataArrayList, this));
        }
    }

    /**
     * An empty part adds nothing, not even its header; for example, 2 received requests with
     * headers on add one Section with that title and then the 2 entries.
     */
    private void addPart(ArrayList<Item> part, int title, boolean header) {
        if (!part.isEmpty()) {
            if (header) {
                dataArrayList.add(new Section(context.getString(title)));
            }
            dataArrayList.addAll(part);
        }
    }
}
