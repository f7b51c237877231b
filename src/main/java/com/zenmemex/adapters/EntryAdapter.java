/*
 * Turns a mixed list of section headers and friend rows into list views for the friends screens,
 * and lets each row open a profile, open a chat, or send a friend-request action. The click
 * handlers store the tapped friend's id in strfriendId and set the isAcceptFriend, isDeleteFriend,
 * isWithdrawFriend and isFollowFriend flags. They then call APIAccess.fetchData with this adapter
 * as the HttpNetworkBase. httpPost reads those flags to pick an endpoint and a parameter builder,
 * and httpAfterPost parses the reply. After a success it may offer a follow-up follow request, and
 * it then resets whichever host fragment was passed to the constructor.
 */
package com.zenmemex.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ListHolder;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.zenmemex.R;
import com.zenmemex.activities.ChatActivity;
import com.zenmemex.activities.FavMyProfileActivity;
import com.zenmemex.activities.ProfilePage;
import com.zenmemex.activities.ProfilePageBrandTemp;
import com.zenmemex.activities.ProfilePageFanTemp;
import com.zenmemex.activities.ProfilePageLeague;
import com.zenmemex.activities.ProfilePageNonProfitTemp;
import com.zenmemex.activities.ProfilePagePlayerTemp;
import com.zenmemex.activities.ProfilePageTeamTemp;
import com.zenmemex.appcontroller.AppPreference;
import com.zenmemex.datamodels.ListItem;
import com.zenmemex.datamodels.commonfrienddata.Data;
import com.zenmemex.fragments.FriendFragment;
import com.zenmemex.fragments.FriendSponsorsFragment;
import com.zenmemex.fragments.XMPPChatListFragment;
import com.zenmemex.networkhandler.APIAccess;
import com.zenmemex.networkhandler.HttpNetworkBase;
import com.zenmemex.utils.AnalyticsTrackers;
import com.zenmemex.utils.Item;
import com.zenmemex.utils.Section;
import com.zenmemex.utils.UtilityMethods;
import com.zenmemex.wrapper.GenericWrapper;

import java.util.ArrayList;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

/**
 * Each item is either a Section, drawn as a header, or a Data friend row. The shared fields carry
 * state from a row click to the network callbacks, so only one request's flags are held at a time.
 */
public class EntryAdapter extends ArrayAdapter<Item> implements HttpNetworkBase {
    private static final String TAG = "EntryAdapter";
    /**
     * Friend id of the most recently tapped row. friendParam, withdrawFriendParam and
     * getFollowFriendParam read it when they build the request body.
     */
    private String strfriendId;
    private Activity activity;

    /**
     * These flags, together with isAcceptFriend and isFollowFriend, choose the request in
     * httpPost. Each handler sets them as a group just before fetchData, so leftover values from
     * an earlier click are overwritten.
     */
    private boolean isDeleteFriend;
    private boolean isWithdrawFriend;
    private boolean isFollowFriend;
    private LayoutInflater vi;

    /**
     * The same list handed to ArrayAdapter. Click handlers look rows up in it by the position
     * stored in a view's tag, so it must still match what is on screen when a tap arrives.
     */
    private ArrayList<Item> items;
    private Context context;
    private FriendFragment friendFragment;
    private FriendSponsorsFragment friendSponsorsFragment;
    private boolean isAcceptFriend;
    /**
     * Only one of the three fragment fields is set, depending on which constructor ran.
     * httpAfterPost resets only friendFragment or friendSponsorsFragment.
     */
    private XMPPChatListFragment xmppChatFriendFragment;

    public static final String DATE_FORMAT = "dd-MMM-yyyy HH:mm";

    /**
     * Used by the chat-list screen. The context is cast to Activity here, so passing any other
     * Context throws ClassCastException at construction.
     */
    public EntryAdapter(Context context, ArrayList<Item> items, XMPPChatListFragment friendFragment) {
        super(context, 0, items);
        this.context = context;
        this.activity = (Activity) context;
        this.items = items;
        this.xmppChatFriendFragment = friendFragment;
        vi = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Used by the friends screen; httpAfterPost calls friendFragment.reset after a successful
     * request.
     */
    public EntryAdapter(Context context, ArrayList<Item> items,
                        FriendFragment friendFragment) {
        super(context, 0, items);
        this.context = context;
        this.activity = (Activity) context;
        this.items = items;
        this.friendFragment = friendFragment;
        vi = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Used by the sponsors screen; it is reset after a successful request only when friendFragment
     * is null, which holds for adapters built this way.
     */
    public EntryAdapter(Context context, ArrayList<Item> items,
                        FriendSponsorsFragment friendSponsorsFragment) {
        super(context, 0, items);
        this.context = context;
        this.activity = (Activity) context;
        this.items = items;
        this.friendSponsorsFragment = friendSponsorsFragment;
        vi = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Chooses the profile screen from the row's user type and passes the friend id as "profileId",
     * plus a boolean extra that names the profile kind.
     */
    private void openProfile(Data data) {
        String userType = data.getUserType();

        // A row with no user type does nothing when tapped, because no screen can be chosen.
        if (TextUtils.isEmpty(userType)) {
            return;
        }

        // The signed-in user's own row is checked before the type, so tapping yourself always
        // opens your own ProfilePage whatever your type is. The id comparison ignores case.
        if (AppPreference.getInstance(context).getUserID().equalsIgnoreCase(data.getFriendId())) {
            Intent intent = new Intent(context, ProfilePage.class);
            intent.putExtra("isMyProfile", true);
            intent.putExtra("profileId", data.getFriendId());
            context.startActivity(intent);
        } else if (userType.equalsIgnoreCase("user")) {
            Intent intent = new Intent(context, ProfilePageFanTemp.class);
            intent.putExtra("isFan", true);
            intent.putExtra("profileId", data.getFriendId());
            context.startActivity(intent);
        } else if (userType.equalsIgnoreCase("player")) {
            Intent intent = new Intent(context, ProfilePagePlayerTemp.class);
            intent.putExtra("isFromPlayer", true);
            intent.putExtra("profileId", data.getFriendId());
            context.startActivity(intent);
        } else if (userType.equalsIgnoreCase("brand")) {
            Intent intent = new Intent(context, ProfilePageBrandTemp.class);
            intent.putExtra("isBrand", true);
            intent.putExtra("profileId", data.getFriendId());
            context.startActivity(intent);
        } else if (userType.equalsIgnoreCase("team")) {
            Intent intent = new Intent(context, ProfilePageTeamTemp.class);
            intent.putExtra("isTeam", true);
            intent.putExtra("profileId", data.getFriendId());
            context.startActivity(intent);
        } else if (userType.equalsIgnoreCase("nonprofit")) {
            Intent intent = new Intent(context, ProfilePageNonProfitTemp.class);
            intent.putExtra("isNonProfit", true);
            intent.putExtra("profileId", data.getFriendId());
            context.startActivity(intent);
        } else if (userType.equalsIgnoreCase("leagues")) {
            Intent intent = new Intent(context, ProfilePageLeague.class);
            intent.putExtra("isLeague", true);
            intent.putExtra("profileId", data.getFriendId());
            context.startActivity(intent);
        } else {
            // Any type not matched above, for example "press", falls back to ProfilePage flagged
            // as press.
            Intent intent = new Intent(context, ProfilePage.class);
            intent.putExtra("isPress", true);
            intent.putExtra("profileId", data.getFriendId());
            context.startActivity(intent);
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is copied but always replaced below, because each call inflates a fresh
        // layout. Visibility and listeners set for one row therefore never carry over to another.
        View view = convertView;

        final Item i = items.get(position);

        if (i != null) {
            // Section rows get a header layout with click and long-click turned off, so tapping a
            // header starts no action.
            if (i.isSection()) {
                Section si = (Section) i;
                view = vi.inflate(R.layout.list_item_section, null);

                view.setOnClickListener(null);
                view.setOnLongClickListener(null);
                view.setLongClickable(false);

                final TextView sectionView = (TextView) view.findViewById(R.id.list_item_section_text);
                sectionView.setText(si.getTitle());
            } else {
                // Any non-section item is treated as a friend row and cast to Data.
                final Data ei = (Data) i;
                view = vi.inflate(R.layout.fansearchfeed, null);
                final ImageView friendLogo = (ImageView) view.findViewById(R.id.imageView1111);
                final TextView txtTitle = (TextView) view.findViewById(R.id.textView1);
                final TextView msg = (TextView) view.findViewById(R.id.msg);
                final TextView friendCity = (TextView) view.findViewById(R.id.friendCity);

                final ImageButton btn1 = (ImageButton) view.findViewById(R.id.btn1);
                final ImageButton btn2 = (ImageButton) view.findViewById(R.id.btn2);

                // On FavMyProfileActivity both action buttons are hidden and no row click listener
                // is set, so rows there are display-only.
                if (context instanceof FavMyProfileActivity) {
                    btn1.setVisibility(View.GONE);
                    btn2.setVisibility(View.GONE);
                } else {
                    // The position is kept in the tag and read back on click. The handler then
                    // takes the current item at that index rather than the captured one.
                    view.setTag(position);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int pos = Integer.parseInt(v.getTag().toString());
                            Data item = (Data) items.get(pos);
                            openProfile(item);
                        }
                    });

                    btn1.setVisibility(View.VISIBLE);

                    Log.d("DEBUGGER", "isFriend: " + ei.isFriend + "\tisReq: " + ei.isReq);

                    // Button state comes from the two flags. A friend with no pending request gets
                    // a chat button. A pending incoming request (isFriend false, isReq true) gets
                    // accept on btn1 and a visible cancel on btn2. Any other pair, including both
                    // false or both true, shows the request-sent icon.
                    if (ei.isFriend && !ei.isReq) {
                        btn1.setBackgroundResource(R.drawable.ic_chat_blank_grey);
                    } else if (!ei.isFriend && ei.isReq) {
                        btn2.setVisibility(View.VISIBLE);

                        btn1.setBackgroundResource(R.drawable.add_friend);
                        btn2.setBackgroundResource(R.drawable.cancel_friend_request);

                        // Only the cancel button gets this padding, and only in the
                        // incoming-request case.
                        btn2.setPadding(5, 5, 5, 5);
                    } else {
                        btn1.setBackgroundResource(R.drawable.ic_request_sent);
                    }

                    btn1.setTag(position);
                    btn1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int pos = Integer.parseInt(v.getTag().toString());
                            // The id is stored before the branch so every action below, and the
                            // parameter builders it triggers, act on this row's friend.
                            strfriendId = ((Data) items.get(pos)).getFriendId();
                            AnalyticsTrackers.trackApplicationEvent(((Activity) context), "My_Profile", "clicked on accept friend request", "accept friend request..." + strfriendId, 0);

                            // The button's current background tells which action it stands for
                            if (btn1.getBackground().getConstantState().equals(context.getResources().getDrawable(R.drawable.ic_chat_blank_grey, null).getConstantState())) {
                                Log.d(TAG, "OpenMemberChat - UserName: " + ((Data) items.get(pos)).getFriendUsername());

                                openMemberChat((Data) items.get(pos));
                            } else if (btn1.getBackground().getConstantState().equals(context.getResources().getDrawable(R.drawable.ic_request_sent, null).getConstantState())) {
                                // Request-sent icon: the tap withdraws the pending request.
                                // httpPost checks isWithdrawFriend first.
                                isAcceptFriend = false;
                                isDeleteFriend = false;
                                isWithdrawFriend = true;

                                APIAccess.fetchData(EntryAdapter.this, EntryAdapter.this.context, (Activity) context);
                            } else {
                                // Add-friend icon, the only remaining case: the tap accepts the
                                // incoming request. On success httpAfterPost offers a follow.
                                isAcceptFriend = true;
                                isDeleteFriend = false;
                                isWithdrawFriend = false;

                                APIAccess.fetchData(EntryAdapter.this, EntryAdapter.this.context, (Activity) context);
                            }
                        }
                    });

                    btn2.setTag(position);
                    btn2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AnalyticsTrackers.trackApplicationEvent(((Activity) context), "My_Profile", "clicked on reject friend request", "reject friend request..." + strfriendId, 0);
                            // The row's id is stored here before one of the three actions below
                            // runs.
                            int pos = Integer.parseInt(v.getTag().toString());
                            strfriendId = ((Data) items.get(pos)).getFriendId();

                            // A friend row opens the remove-friend sheet; a pending incoming
                            // request is rejected at once; any other row opens the withdraw sheet.
                            if (((Data) items.get(pos)).isFriend) {
                                showDialog(((Data) items.get(pos)));
                            } else if (((Data) items.get(pos)).isReq) {
                                // All four flags are cleared so httpPost falls through to its
                                // final branch, the reject endpoint.
                                isAcceptFriend = false;
                                isDeleteFriend = false;
                                isWithdrawFriend = false;
                                isFollowFriend = false;

                                APIAccess.fetchData(EntryAdapter.this, EntryAdapter.this.context, (Activity) context);
                            } else
                                showDialog(((Data) items.get(pos)));
                        }
                    });
                }

                // Title fallback order: full name if not blank after trimming, then first plus
                // last, then first, then last, then alias, then username. For example, name "  ",
                // first "Ana" and last empty give "Ana".
                if (!TextUtils.isEmpty(ei.getFriendName().trim())) {
                    txtTitle.setText(ei.getFriendName());
                } else if ((TextUtils.isEmpty(ei.getFriendFirstName()) == false)
                        && (TextUtils.isEmpty(ei.getFriendLastName()) == false)) {
                    txtTitle.setText(ei.getFriendFirstName() + " " + ei.getFriendLastName());
                } else if ((TextUtils.isEmpty(ei.getFriendFirstName()) == false)) {
                    txtTitle.setText(ei.getFriendFirstName());
                } else if ((TextUtils.isEmpty(ei.getFriendLastName()) == false)) {
                    txtTitle.setText(ei.getFriendLastName());
                } else if ((TextUtils.isEmpty(ei.getFriendAlias()) == false)) {
                    txtTitle.setText(ei.getFriendAlias());
                } else {
                    txtTitle.setText(ei.getFriendUsername());
                }

                // Loads the thumbnail center-cropped with a corner radius larger than the
                // requested 200 px size. If loading fails, the default profile icon is shown.
                Glide.with(context.getApplicationContext())
                        .load(ei.getFriendThumbnailUrl())
                        .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(300)))
                        .error(R.drawable.profile_iconn)
                        .override(200, 200)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into((ImageView) view.findViewById(R.id.imageView1111));

                // The flag image view is made visible only when a flag URL is present, and is then
                // loaded at 50 px with the flag drawable as the error fallback.
                if (!TextUtils.isEmpty(ei.getFlag())) {
                    Log.d(TAG, "Flag: " + ei.getFlag());

                    view.findViewById(R.id.friendFlag).setVisibility(View.VISIBLE);

                    Glide.with(context.getApplicationContext())
                            .load(ei.getFlag())
                            .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(50)))
                            .error(R.drawable.flag)
                            .override(50, 50)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into((ImageView) view.findViewById(R.id.friendFlag));
                }

                // The statement takes priority over the friend message. Whichever is shown opens a
                // dialog with the full text, titled with the name already shown in the row.
                if (!TextUtils.isEmpty(ei.getStatement())) {
                    msg.setVisibility(View.VISIBLE);
                    msg.setText(ei.getStatement());
                    msg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showFriendMessage(ei.getStatement(), txtTitle.getText().toString());
                        }
                    });
                } else if (!TextUtils.isEmpty(ei.getFriendMsg())) {
                    // Used only when there is no statement.
                    msg.setVisibility(View.VISIBLE);
                    msg.setText(ei.getFriendMsg());
                    msg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showFriendMessage(ei.getFriendMsg(), txtTitle.getText().toString());
                        }
                    });
                }

                // The city view is made visible only when a city is present.
                if (!TextUtils.isEmpty(ei.getCity())) {
                    friendCity.setVisibility(View.VISIBLE);
                    friendCity.setText(ei.getCity());
                }
            }
        }

        // A null item leaves the view as convertView, which may be null.
        return view;
    }

    /**
     * Shows a dialog with the sender name as its title and the full message text; its OK button
     * only dismisses it.
     */
    private void showFriendMessage(String message, String title) {
        try {
            final Dialog dlg = new Dialog(context, R.style.AppTheme_Dialog);
            View dialogView = LayoutInflater.from(context).inflate(R.layout.friend_req_message_dlg,
                    null);
            // The dialog is shown before its views are filled. The views come from the inflated
            // dialogView, so they can still be set after show.
            dlg.setContentView(dialogView);
            dlg.show();

            TextView friend_msg_title = dialogView
                    .findViewById(R.id.friend_msg_title);
            friend_msg_title.setText(title);
            TextView dialog_friend_msg_text = dialogView
                    .findViewById(R.id.dialog_friend_msg_text);
            dialog_friend_msg_text.setText(message);
            Button friendMsgOKBtn = dialogView
                    .findViewById(R.id.friendMsgOKBtn);
            friendMsgOKBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dlg.dismiss();
                }
            });
        } catch (Exception e) {
            // Any failure while building or showing the dialog is only printed, so the tap has no
            // visible effect.
            e.printStackTrace();
        }
    }

    /**
     * Body for the delete, accept and reject requests: the signed-in user id, strfriendId and
     * requestType "android".
     */
    private MultipartEntity friendParam() {
        MultipartEntity postParameters = new MultipartEntity();
        try {
            // All three StringBody values are built before the entity is recreated and filled. If
            // a constructor throws, the empty entity from the first line is returned.
            StringBody userID = new StringBody(AppPreference.getInstance(context).getUserID());
            StringBody requestType = new StringBody("android");
            StringBody friendId = new StringBody(strfriendId);
            postParameters = new MultipartEntity();
            postParameters.addPart("userId", userID);
            postParameters.addPart("friendId", friendId);
            postParameters.addPart("requestType", requestType);
        } catch (Exception e) {
            Log.e(TAG, "err" + e);

        }
        // After a caught failure the returned entity may be empty; the request is still sent with
        // it.
        return postParameters;
    }

    /**
     * Body for the follow request. The friend id is sent as "followingId", not "friendId".
     */
    public MultipartEntity getFollowFriendParam(boolean isFollowFriend) {
        MultipartEntity postParameters = new MultipartEntity();
        try {
            postParameters.addPart("userId", new StringBody(AppPreference.getInstance(context).getUserID()));
            // Parts are added one at a time, so a failure part-way returns an entity holding only
            // the earlier parts.
            postParameters.addPart("followingId", new StringBody(strfriendId));
            postParameters.addPart("requestType", new StringBody("android"));
        } catch (Exception e) {
            Log.e(TAG, "err" + e);

        }
        return postParameters;
    }

    /**
     * Body for the withdraw request: the same three fields as friendParam, with the user id read
     * through the activity reference.
     */
    private MultipartEntity withdrawFriendParam() {
        MultipartEntity postParameters = new MultipartEntity();
        try {
            postParameters = new MultipartEntity();

            // The entity is recreated before any part is added, so a thrown StringBody leaves it
            // partly filled in the order userId, requestType, friendId.
            postParameters.addPart("userId", new StringBody(AppPreference.getInstance(activity)
                    .getUserID()));
            postParameters.addPart("requestType", new StringBody("android"));
            postParameters.addPart("friendId", new StringBody(strfriendId));

        } catch (Exception e) {
            Log.e(TAG, "err" + e);

        }
        return postParameters;
    }

    /**
     * Reads the flags set by the click handlers before they call APIAccess.fetchData with this
     * adapter, and returns the result of APIAccess.openConnection.
     */
    @Override
    public String httpPost() {
        // The checks run in a fixed order: withdraw beats delete, delete beats accept, and accept
        // beats follow.
        if (isWithdrawFriend) {
            String url = "https://app.example/api/addfriend";
            return APIAccess.openConnection(url, withdrawFriendParam(), context);
        } else if (isDeleteFriend) {
            String url = "https://app.example/api/deletefriend";
            return APIAccess.openConnection(url, friendParam(), context);
        } else if (isAcceptFriend) {
            String url = "https://app.example/api/acceptfriend";
            return APIAccess.openConnection(url, friendParam(), context);
        } else if (isFollowFriend) {
            String url = "https://app.example/api/addfollower";
            return APIAccess.openConnection(url, getFollowFriendParam(false), context);
        } else {
            // With no flag set, as in btn2's reject path, the reject endpoint is used with
            // friendParam.
            String url = "https://app.example/api/rejectfriend";
            return APIAccess.openConnection(url, friendParam(), context);
        }
    }

    /**
     * Handles the raw response. An empty response returns "" and skips every UI update. Any other
     * response returns null, whether or not it succeeded.
     */
    @Override
    public String httpAfterPost(String response) {
        if (TextUtils.isEmpty(response)) {
            return "";
        }

        Gson gson = new Gson();
        GenericWrapper wrap = gson.fromJson(response, GenericWrapper.class);

        // Only a response code of "200", compared ignoring case, counts as success; any other code
        // leaves the screen unchanged.
        if (wrap.getResponseCode().equalsIgnoreCase("200")) {
            // After a successful accept, asks whether to also follow the new friend. This dialog
            // does not block the fragment reset below, which runs at once.
            if (isAcceptFriend) {
                UtilityMethods.customActionDialog(activity,
                        new UtilityMethods.ConfirmationClick() {
                            @Override
                            public void onConfirmationClick(boolean yesClick) {
                                // Choosing yes sets isFollowFriend and clears accept and delete.
                                // isWithdrawFriend is already false from the accept click, so the
                                // next httpPost sends the follow request.
                                if (yesClick) {
                                    isFollowFriend = true;
                                    isAcceptFriend = false;
                                    isDeleteFriend = false;

                                    APIAccess.fetchData(EntryAdapter.this, EntryAdapter.this.context, (Activity) context);
                                }
                            }
                        },
                        "Exit", context.getString(R.string.sure_to_follow),
                        context.getResources().getString(R.string.no),
                        context.getResources().getString(R.string.yes));
            }

            Log.d(TAG, "Reset Friend Fragment!!");

            // Refreshes the host list so the changed friendship shows. If the adapter was built
            // for the chat list, neither fragment is set and nothing is reset.
            if (friendFragment != null) {
                friendFragment.reset((Activity) context);
            } else if (friendSponsorsFragment != null) {
                friendSponsorsFragment.reset((Activity) context);
            }
        }

        // The successful path also returns null; "" is returned only for an empty response.
        return null;
    }

    /**
     * Opens a one-to-one chat with the friend, using their thumbnail, id as recipient, and an
     * unread count of 0.
     */
    private void openMemberChat(Data data) {
        Log.d(TAG, "Normal Chat !!");

        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("iMaGeUrL", data.getFriendThumbnailUrl());
        intent.putExtra("isGroup", false);
        // The chat title is the friend name, or the username when the name is empty.
        intent.putExtra("name", (!TextUtils.isEmpty(data.getFriendName())) ? data.getFriendName() : data.getFriendUsername());
        intent.putExtra("recipientid", data.getFriendId());
        intent.putExtra("unreadMsgCount", 0);
        context.startActivity(intent);

    }

    /**
     * Shows a bottom sheet with one option: remove friend for a friend row, or withdraw request
     * otherwise. Picking it sets the flags for that request and calls fetchData.
     */
    private void showDialog(final Data data) {
        try {
            ArrayList<ListItem> list = new ArrayList<ListItem>();
            // The single entry's icon and text follow data.isFriend, which the click handler below
            // reads again to choose the action.
            if (data.isFriend) {
                list.add(new ListItem(R.drawable.ic_remove_friend,
                        context.getString(R.string.remove_as_friend),
                        context.getString(R.string.remove_friend_desc)));
            } else {
                list.add(new ListItem(R.drawable.ic_request_sent,
                        context.getString(R.string.withdraw_friend_request),
                        context.getString(R.string.withdraw_friend_desc)));
            }

            // The list has exactly one entry, so only position 0 triggers an action.
            SimpleAdapter adapter = new SimpleAdapter(context, list);
            final DialogPlus dialog;

            // The dimension resource is cut to whole pixels and used as the sheet padding on all
            // four sides.
            int padding = (int)context.getResources().getDimension(R.dimen.margin_8);

            dialog = DialogPlus.newDialog(context)
                    .setContentHolder(new ListHolder())
                    .setAdapter(adapter)
                    .setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                            // The sheet is closed before the request starts, whichever branch
                            // runs.
                            dialog.dismiss();
                            // Remove-friend sets isDeleteFriend so httpPost calls the delete
                            // endpoint with friendParam; the withdraw branch sets isWithdrawFriend
                            // instead.
                            if (data.isFriend) {
                                if (position == 0) {
                                    Log.d(TAG, "Remove UserName: " + data.getFriendUsername());
                                    isAcceptFriend = false;
                                    isDeleteFriend = true;
                                    isWithdrawFriend = false;
                                    AnalyticsTrackers.trackApplicationEvent(((Activity) context), "fan_screen", "clicked on delete friend button", "clicked on delete friend button..player_id.=" + strfriendId, 0);
                                    APIAccess.fetchData(EntryAdapter.this, EntryAdapter.this.context, (Activity) context);
                                }
                            } else {
                                if (position == 0) {
                                    Log.d(TAG, "Withdraw UserName: " + data.getFriendUsername());

                                    isAcceptFriend = false;
                                    isDeleteFriend = false;
                                    isWithdrawFriend = true;
                                    AnalyticsTrackers.trackApplicationEvent(((Activity) context), "fan_screen", "clicked on delete friend button", "clicked on withdraw friend button..player_id.=" + strfriendId, 0);
                                    APIAccess.fetchData(EntryAdapter.this, EntryAdapter.this.context, (Activity) context);
                                }
                            }
                        }
                    })
                    .setGravity(Gravity.BOTTOM)
                    .setExpanded(false)
                    .setCancelable(true)
                    .setPadding(padding, padding, padding, padding)
                    .create();

            // Built with setCancelable(true), so tapping outside closes the sheet without any
            // request.
            dialog.show();
        } catch (Resources.NotFoundException e) {
            // Only a missing resource is caught here; the sheet is then not shown.
            e.printStackTrace();
        }

    }
}
