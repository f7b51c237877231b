package com.zenmemex.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zenmemex.R;
import com.zenmemex.adapters.EntryAdapter;
import com.zenmemex.appcontroller.AppPreference;
import com.zenmemex.datamodels.commonfrienddata.CommonFriend;
import com.zenmemex.datamodels.commonfrienddata.Data;
import com.zenmemex.networkhandler.APIAccess;
import com.zenmemex.networkhandler.HttpNetworkBase;
import com.zenmemex.parser.ZenmemexParse;
import com.zenmemex.utils.Item;
import com.zenmemex.utils.Section;
import com.zenmemex.utils.UtilityMethods;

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
public class FriendFragment extends BaseFragment implements HttpNetworkBase {

    private static final String TAG = "FriendFragment";
    /** Requests of the load chain, in the order the own full list runs them. */
    private static final int RECEIVED = 0, SENT = 1, FRIENDS = 2;

    private Context context;
    private View view;
    private ListView list;
    private String profileId;
    private String friendType;
    private int urlIndex;
    private boolean isRequestOngoing;
    private MultipartEntity reqEntity;
    private ArrayList<Item> receivedList = new ArrayList<>();
    private ArrayList<Item> sentList = new ArrayList<>();
    private ArrayList<Item> friendList = new ArrayList<>();
    private ArrayList<Item> dataArrayList = new ArrayList<>();

    @Override
    public boolean canScrollVertically(int direction) {
        return view != null && list.canScrollVertically(direction);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.f_common_friend, container, false);
        list = (ListView) view.findViewById(R.id.searchList);
        TextView empty = (TextView) view.findViewById(android.R.id.empty);
        empty.setText(R.string.no_friends_yet);
        list.setEmptyView(empty);
        reset(getActivity());
        return view;
    }

    private boolean isOwnList() {
        return profileId.equalsIgnoreCase(AppPreference.getInstance(context).getUserID());
    }

    /**
     * Loads the list again from the first request. Hosts may call it before the view exists; the
     * list is then bound once the view is there.
     */
    public void reset(Activity activity) {
        context = activity;
        Bundle bundle = getArguments();
        profileId = bundle != null ? bundle.getString("profileId") : null;
        friendType = bundle != null ? bundle.getString("friend_type") : null;
        if (TextUtils.isEmpty(profileId)) {
            profileId = AppPreference.getInstance(context).getUserID();
        }
        receivedList.clear();
        sentList.clear();
        friendList.clear();
        isRequestOngoing = false;

        if (!isOwnList() || "approvedFriendFragment".equals(friendType)) {
            urlIndex = FRIENDS;
        } else if ("outgoingFriendFragment".equals(friendType)) {
            urlIndex = SENT;
        } else {
            urlIndex = RECEIVED;
        }
        serverHit();
    }

    private void serverHit() {
        if (isRequestOngoing) {
            return;
        }
        if (!UtilityMethods.isInternetConnected(context.getApplicationContext())) {
            Toast.makeText(context, context.getString(R.string.network_error_msg), Toast.LENGTH_SHORT).show();
            return;
        }
        isRequestOngoing = true;
        APIAccess.fetchData(this, context, (Activity) context);
    }

    private void value() {
        try {
            reqEntity = new MultipartEntity();
            reqEntity.addPart("userId", new StringBody(AppPreference.getInstance(context).getUserID()));
            if (urlIndex == FRIENDS) {
                reqEntity.addPart("profileId", new StringBody(profileId));
                reqEntity.addPart("pno", new StringBody("1"));
            }
            reqEntity.addPart("requestType", new StringBody("android"));
        } catch (Exception e) {
            Log.e(TAG, "err" + e);
        }
    }

    @Override
    public String httpPost() {
        value();
        if (urlIndex == RECEIVED) {
            return APIAccess.openConnection("https://app.example/api/friendrequests", reqEntity, context);
        } else if (urlIndex == SENT) {
            return APIAccess.openConnection("https://app.example/api/sentfriendrequests", reqEntity, context);
        }
        return APIAccess.openConnection("https://app.example/api/friends", reqEntity, context);
    }

    @Override
    public String httpAfterPost(String response) {
        isRequestOngoing = false;
        if (TextUtils.isEmpty(response)) {
            return "";
        }
        if (ZenmemexParse.jsonStatus(response) != 200) {
            Toast.makeText(context, ZenmemexParse.jsonErrorMessage(response), Toast.LENGTH_SHORT).show();
            return "";
        }
        if (urlIndex == RECEIVED) {
            receivedList.addAll(ZenmemexParse.parseFriendReq(response));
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
            CommonFriend friends = new Gson().fromJson(response, CommonFriend.class);
            if (friends != null && friends.getData() != null) {
                for (Data data : friends.getData()) {
                    data.isFriend = true;
                }
                friendList.addAll(friends.getData());
            }
        }
        showList();
        return response;
    }

    /**
     * Requests received, requests sent, then friends; a header shows above each part that has rows
     * when the list holds more than one part.
     */
    private void showList() {
        boolean headers = friendType == null && isOwnList();
        dataArrayList.clear();
        addPart(receivedList, R.string.friend_req_rcvd, headers);
        addPart(sentList, R.string.friend_req_sent, headers);
        addPart(friendList, R.string.friends, headers);
        if (list != null) {
            list.setAdapter(new EntryAdapter(context, dataArrayList, this));
        }
    }

    private void addPart(ArrayList<Item> part, int title, boolean header) {
        if (!part.isEmpty()) {
            if (header) {
                dataArrayList.add(new Section(context.getString(title)));
            }
            dataArrayList.addAll(part);
        }
    }
}
