/*
 * Shows chat conversations as list rows, opens the matching chat screen when a row is tapped, and
 * deletes a conversation or group after a long press and a confirmation dialog. Rows are drawn
 * from arr, the list the caller passed in, while mOriginalData keeps its own copy of those
 * elements. filter rebuilds arr from that copy, and a confirmed delete removes the row from both.
 * A long press stores the row's ids in shared fields and the dialog sets urlIndex. The adapter
 * then hands itself to APIAccess.fetchData as its HttpNetworkBase, and httpPost and httpAfterPost
 * read those fields to build the request and apply the reply.
 */
package com.zenmemex.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.zenmemex.activities.ChatGroupActivity;
import com.zenmemex.activities.ChatSplitGroupActivity;
import com.zenmemex.appcontroller.AppPreference;
import com.zenmemex.appcontroller.ZenmemexApplication;
import com.zenmemex.customs.SafeURLSpan;
import com.zenmemex.datamodels.ListItem;
import com.zenmemex.datamodels.conversationdata.Data;
import com.zenmemex.networkhandler.APIAccess;
import com.zenmemex.networkhandler.HttpNetworkBase;
import com.zenmemex.utils.UtilityMethods;
import com.zenmemex.wrapper.GenericWrapper;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Locale;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

public class ChatAdapter extends BaseAdapter implements HttpNetworkBase {

    private LayoutInflater inflater;
    private Context mContext;
    private ArrayList<Data> arr;
    private int selectedPosition;
    private Data selectedData;
    /**
     * Set from the last long-pressed row and read later by deleteConversation and deleteChatGroup,
     * so each long press overwrites the previous values.
     */
    private String friendId = "", groupId = "", chatType = "", userType = "";
    private static final String TAG = ChatAdapter.class.getSimpleName();
    private MultipartEntity reqEntity;
    /**
     * Picks the delete endpoint in httpPost: 0 is the conversation URL and 1 is the group URL,
     * chosen in the dialog from chatType.
     */
    private int urlIndex = 0;
    /**
     * Full set of conversations that filter draws from, so rows hidden by a search can come back.
     */
    private ArrayList<Data> mOriginalData;
    private Activity activity;

    /**
     * arr is kept as the caller's own list, so filter and delete change that list in place.
     * mOriginalData only holds the elements present at this moment.
     */
    public ChatAdapter(Activity activity, Context context, ArrayList<Data> arr) {
        mContext = context;
        this.arr = arr;
        mOriginalData = new ArrayList<>();
        this.activity = activity;
        mOriginalData.addAll(this.arr);
    }

    @Override
    public int getCount() {
        return arr.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an Integer, not the Data at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // Reuses the recycled view when given one, but looks up every child and sets new listeners
        // on each call, so nothing from the previous row's listeners carries over.
        if (view == null) {
            view = View.inflate(mContext, R.layout.e_conversation, null);
        }
        ImageView ivuser = (ImageView) view.findViewById(R.id.userImage);
        ImageView ivGroup = (ImageView) view.findViewById(R.id.groupicon);
        ImageView ivUserOnline = (ImageView) view.findViewById(R.id.userOnline);

        TextView unreadMsgCount = (TextView) view.findViewById(R.id.unreadCount);
        TextView tvusername = (TextView) view.findViewById(R.id.tvusername);
        TextView tvTime = (TextView) view.findViewById(R.id.tvdatetime);
        TextView msg = (TextView) view.findViewById(R.id.msg);
        LinearLayout relativeChat = (LinearLayout) view.findViewById(R.id.relativeChat);

        relativeChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception here, including one from a null chat type, is only printed and no
                // screen opens.
                try {
                    Intent intent;
                    // Routing is case-insensitive: a group row whose user type is journalist opens
                    // ChatSplitGroupActivity, any other group row opens ChatGroupActivity, and all
                    // other chat types open ChatActivity.
                    if (arr.get(position).getChatType().equalsIgnoreCase("group") && arr.get(position).getUserType().equalsIgnoreCase("journalist")) {
                        Log.d(TAG, "Hosted Chat !!");

                        // These are static fields on the application class, so the values stay set
                        // process-wide until the next hosted chat overwrites them.
                        ZenmemexApplication.mSelectedChatSponsor = arr.get(position).getChatSponsor();
                        ZenmemexApplication.ChatUserType = arr.get(position).getReceiver_id();
                        intent = new Intent(mContext, ChatSplitGroupActivity.class);
                        intent.putExtra("name", arr.get(position).getGroupName());
                        intent.putExtra("recipientid", arr.get(position).getReceiver_id());
                        intent.putExtra("frndid", arr.get(position).getFriendId());
                    } else if (arr.get(position).getChatType().equalsIgnoreCase("group")) {
                        Log.d(TAG, "Group Chat !!");
                        intent = new Intent(mContext, ChatGroupActivity.class);
                        intent.putExtra("isGroup", true);
                        intent.putExtra("name", arr.get(position).getGroupName());
                        intent.putExtra("recipientid", arr.get(position).getReceiver_id());
                        // For group rows the receiver id is sent both as the recipient and as the
                        // group id.
                        intent.putExtra("groupID", arr.get(position).getReceiver_id());
                        intent.putExtra("unreadMsgCount", arr.get(position).getUnreadMsg());
                    } else {
                        Log.d(TAG, "Normal Chat !!");
                        intent = new Intent(mContext, ChatActivity.class);
                        intent.putExtra("iMaGeUrL", arr.get(position).getFriendThumbnailUrl());
                        intent.putExtra("isGroup", false);
                        // Falls back to the username when the friend name is empty.
                        intent.putExtra("name", !TextUtils.isEmpty(arr.get(position).getFriendName()) ? arr.get(position).getFriendName() : arr.get(position).getFriendUsername());
                        intent.putExtra("recipientid", arr.get(position).getFriendId());
                        intent.putExtra("unreadMsgCount", arr.get(position).getUnreadMsg());
                    }
                    mContext.startActivity(intent);

                    UtilityMethods.clearNotification(mContext, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        // Returning true consumes the long press, so the tap listener does not also fire.
        relativeChat.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                friendId = arr.get(position).getFriendId();
                chatType = arr.get(position).getChatType();
                groupId = arr.get(position).getReceiver_id();
                // The position indexes the list as it is now, which may be a filtered view.
                // httpAfterPost removes the row held here.
                selectedPosition = position;
                selectedData = arr.get(position);
                showDeleteDialog();
                return true;
            }
        });

        // The group icon shows only when the unread value is non-empty and the trimmed chat type
        // equals group. For example, a group row with an empty unread value still hides the icon.
        if (TextUtils.isEmpty(arr.get(position).getUnreadMsg())) {
            ivGroup.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(arr.get(position).getChatType())) {
                if (arr.get(position).getChatType().trim().equalsIgnoreCase("group")) {
                    ivGroup.setVisibility(View.VISIBLE);
                } else {
                    ivGroup.setVisibility(View.GONE);
                }
            } else {
                ivGroup.setVisibility(View.GONE);
            }
        }

        if (arr.get(position).isOnline()) {
            ivUserOnline.setImageResource(R.drawable.circle_green);
        } else {
            ivUserOnline.setImageResource(R.drawable.circle_grey);
        }

        // An empty or "0" (trimmed) unread value hides the badge and shows the message in black. A
        // value such as "3" shows a badge reading 3 and colours the message with the theme colour.
        if (TextUtils.isEmpty(arr.get(position).getUnreadMsg())) {
            unreadMsgCount.setVisibility(View.GONE);
            msg.setTextColor(mContext.getResources().getColor(android.R.color.black));
        } else if (arr.get(position).getUnreadMsg().trim().equalsIgnoreCase("0")) {
            unreadMsgCount.setVisibility(View.GONE);
            msg.setTextColor(mContext.getResources().getColor(android.R.color.black));
        } else {
            unreadMsgCount.setVisibility(View.VISIBLE);
            msg.setTextColor(mContext.getResources().getColor(R.color.theme));
            unreadMsgCount.setText(arr.get(position).getUnreadMsg());
        }

        // Loads the thumbnail into a 200x200 target, centre-cropped and then given a corner radius
        // of 300, using the profile icon both while loading and on error. DiskCacheStrategy.ALL
        // caches both the source and the transformed result.
        Glide.with(mContext.getApplicationContext())
                .load(arr.get(position).getFriendThumbnailUrl())
                .apply(new RequestOptions()
                        .transform(new CenterCrop(), new RoundedCorners(300)))
                .error(R.drawable.profile_iconn)
                .override(200, 200)
                .placeholder(R.drawable.profile_iconn)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(ivuser);
        tvTime.setText(UtilityMethods.getDateTime(arr.get(position).getTimestamp()));

        // User chats show the friend name, or the username when the trimmed name is empty. Every
        // other chat type shows the group name, or the username when that is empty.
        if (arr.get(position).getChatType().equalsIgnoreCase("user")) {
            Log.d(TAG, "FriendName: " + arr.get(position).getFriendName() + "\tUsername: " + arr.get(position).getFriendUsername());
            if (!TextUtils.isEmpty(arr.get(position).getFriendName().trim())) {
                tvusername.setText(arr.get(position).getFriendName());
            } else {
                tvusername.setText(arr.get(position).getFriendUsername());
            }
        } else {
            if (!TextUtils.isEmpty(arr.get(position).getGroupName())) {
                tvusername.setText(arr.get(position).getGroupName());
            } else {
                tvusername.setText(arr.get(position).getFriendUsername());
            }
        }

        // HTML entities are replaced first, then the text is URL-decoded as UTF-8 and parsed by
        // SafeURLSpan.parseSafeHtml. If decoding throws, for example on a '%' not followed by two
        // hex digits, the undecoded text is parsed instead.
        if (!TextUtils.isEmpty(arr.get(position).getMsg())) {
            try {
                String aString = UtilityMethods.replaceHTMLSpecialChar(arr.get(position).getMsg());
                CharSequence sp = aString;
                try {
                    sp = SafeURLSpan.parseSafeHtml(URLDecoder.decode(aString, "UTF-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                    sp = SafeURLSpan.parseSafeHtml(sp);
                }
                msg.setText(sp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return view;
    }

    /**
     * Bottom dialog with two entries, Delete at index 0 and Cancel at index 1. Only index 0 does
     * anything; every other index just closes the dialog.
     */
    private void showDeleteDialog() {
        try {
            ArrayList<ListItem> listItems = new ArrayList<ListItem>();
            listItems.add(new ListItem(R.drawable.delete_icon, activity.getString(R.string.delete), ""));
            listItems.add(new ListItem(R.drawable.cancel_icon, activity.getString(R.string.btn_cancel), ""));

            SimpleAdapter adapter = new SimpleAdapter(activity, listItems);
            int margin = (int) activity.getResources().getDimension(R.dimen.margin_8);
            com.orhanobut.dialogplus.DialogPlus dialog = DialogPlus.newDialog(activity)
                    .setContentHolder(new ListHolder())
                    .setAdapter(adapter)
                    .setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(DialogPlus dialog, Object o, View view, int position) {
                            dialog.dismiss();

                            switch (position) {
                                case 0:
                                    // With no connection an error dialog is shown and no request
                                    // is started.
                                    if (!UtilityMethods.isInternetConnected(mContext)) {
                                        UtilityMethods.showDialog(mContext, mContext.getResources().getString(R.string.network_error_title), mContext.getResources().getString(R.string.network_error_msg));
                                    } else {
                                        if (chatType.equalsIgnoreCase("group")) {
                                            urlIndex = 1;
                                        } else {
                                            urlIndex = 0;
                                        }

                                        // mContext must be an Activity here or the cast throws.
                                        // The adapter passes itself as the HttpNetworkBase whose
                                        // httpPost and httpAfterPost carry out the delete.
                                        APIAccess.fetchData(ChatAdapter.this, mContext, (Activity) mContext);
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    })
                    .setGravity(Gravity.BOTTOM)
                    .setExpanded(false)
                    .setCancelable(true)
                    .setPadding(margin, margin, margin, margin)
                    .create();
            dialog.show();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the multipart body for deleting a group. It holds userId, then groupId only when
     * chatType is group, then requestType "android". If a part fails, the error is only logged and
     * reqEntity keeps whatever parts were added before it.
     */
    public void deleteChatGroup() {
        try {
            StringBody requestType = new StringBody("android");
            reqEntity = new MultipartEntity();
            reqEntity.addPart("userId", new StringBody(AppPreference.getInstance(mContext).getUserID()));
            if (chatType.equalsIgnoreCase("group")) {
                reqEntity.addPart("groupId", new StringBody(groupId));
            }
            reqEntity.addPart("requestType", requestType);
        } catch (Exception e) {
            Log.e(TAG, "Exception:: " + e);
        }
    }

    /**
     * Same body as deleteChatGroup, except the friendId part carries the group id for group chats
     * and the friend id otherwise.
     */
    public void deleteConversation() {
        try {
            StringBody requestType = new StringBody("android");
            reqEntity = new MultipartEntity();
            reqEntity.addPart("userId", new StringBody(AppPreference.getInstance(mContext).getUserID()));
            if (chatType.equalsIgnoreCase("group")) {
                reqEntity.addPart("friendId", new StringBody(groupId));
            } else {
                reqEntity.addPart("friendId", new StringBody(friendId));
            }
            reqEntity.addPart("requestType", requestType);
        } catch (Exception e) {
            Log.e(TAG, "Exception:: " + e);
        }
    }

    /**
     * Rebuilds reqEntity from the long-press fields just before posting, so the body always
     * matches the latest selected row. Any urlIndex other than 0 or 1 returns an empty string
     * without sending anything.
     */
    @Override
    public String httpPost() {
        String postURL = "";
       if (urlIndex == 0) {
            postURL = "https://chatservice.example/api/deleteconversation";

            deleteConversation();
            return APIAccess.openConnection(postURL, reqEntity, mContext);

        } else if (urlIndex == 1) {
            postURL = "https://chatservice.example/api/deletegroup";

            deleteChatGroup();
            return APIAccess.openConnection(postURL, reqEntity, mContext);
        } else {
            Log.d(TAG, "Unhandled URL Index: " + urlIndex);
        }

        return "";
    }

    /**
     * An empty reply returns "" and changes nothing. Otherwise the reply is parsed as a
     * GenericWrapper, and only a response code of "200" (case-insensitive) removes the row. The
     * raw reply is returned either way.
     */
    @Override
    public String httpAfterPost(String result) {
        Log.d(TAG, "UrlIndex: " + urlIndex + "\tResponse Str: " + result);
        if (TextUtils.isEmpty(result)) {
            return "";
        }
        Gson gson = new Gson();
        GenericWrapper wrapper = gson.fromJson(result, GenericWrapper.class);
        if (wrapper.getResponseCode().equalsIgnoreCase("200")) {
            // Removes the stored object, not an index, so the right row goes even if a search
            // changed positions since the long press.
            arr.remove(selectedData);
            mOriginalData.remove(selectedData);
            notifyDataSetChanged();
        }

        return result;
    }

    /**
     * Null input does nothing. Both sides are lower-cased with the default locale, and an empty
     * string restores every conversation. Otherwise a row is kept when its friend name, or its
     * username when the name is empty, contains the text. For example, "an" keeps "Daniel" and
     * drops "Maria". Group names are not searched.
     */
    public void filter(String charText) {
        if (charText == null)
            return;
        try {
            charText = charText.toLowerCase(Locale.getDefault());
            // Clears the caller's list in place, since arr is that same object.
            arr.clear();
            if (charText.length() == 0) {
                arr.addAll(mOriginalData);
            } else {
                for (Data conversation : mOriginalData) {
                    String fName = !TextUtils.isEmpty(conversation.getFriendName()) ? conversation.getFriendName() : conversation.getFriendUsername();
                    if (fName.toLowerCase(Locale.getDefault()).contains(charText)) {
                        this.arr.add(conversation);
                    }
                }
            }
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
