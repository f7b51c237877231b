/*
 * Shows the user's activity feed and notifications as two lists on one screen, loading them one
 * after the other. onCreate builds the views and starts the first request through
 * APIAccess.fetchData, with this activity as the HttpNetworkBase handler. httpPost sends the
 * request for the current urlIndex, and httpAfterPost parses the reply. Because urlIndex starts at
 * the feed index, the feed is requested first, and its reply switches urlIndex and requests
 * notifications. The adapters read the list fields of the activity directly, so replacing those
 * fields and calling notifyDataSetChanged is how new data reaches the rows; tapping a notification
 * goes through notificationAction, which picks a screen from the notification's type.
 */
package com.zenmemex.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.zenmemex.R;
import com.zenmemex.appcontroller.AppPreference;
import com.zenmemex.appcontroller.ZenmemexApplication;
import com.zenmemex.datamodels.marketingactivity.ActivityResponse;
import com.zenmemex.datamodels.marketingactivity.AnnoucementData;
import com.zenmemex.datamodels.notificationdata.NotificationWrapper;
import com.zenmemex.datamodels.notificationdata.Notifications;
import com.zenmemex.networkhandler.APIAccess;
import com.zenmemex.networkhandler.HttpNetworkBase;
import com.zenmemex.parser.ZenmemexParse;
import com.zenmemex.utils.AnalyticsTrackers;
import com.zenmemex.utils.Constants;
import com.zenmemex.utils.TempStorage;
import com.zenmemex.utils.UtilityMethods;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

public class AnnouncementsActivity extends BaseActivityLight implements HttpNetworkBase {

    private static final String TAG = AnnouncementsActivity.class.getSimpleName();

    /**
     * Set to this activity in onCreate; the adapters, Glide and the dialog use it as their
     * Context.
     */
    private Context context;
    private ListView listViewAnnoucements, listViewNotifications;
    private TextView textViewEmpty;
    /**
     * Feed items shown by AnnouncementAdapter; the field is reassigned to the parsed list after
     * each successful feed reply, and click handlers index into it by row position.
     */
    private List<AnnoucementData> annoucementDatas = new ArrayList<>();
    /**
     * Notification items shown by NotificationAdapter; reassigned after each successful
     * notifications reply, in the same way as the feed list.
     */
    private List<Notifications> notificationsData = new ArrayList<>();
    private AnnouncementAdapter announcementAdapter;
    private NotificationAdapter notificationAdapter;
    /**
     * Wrappers around each list, hidden when their list comes back null or empty so that no header
     * is left over an empty list.
     */
    private LinearLayout notificationSection, activitySection;
    private Activity activity;
    /**
     * Read in onCreate before the first fetch, because getAnnouncementsParam sends it as the
     * userId part of every request.
     */
    private String strUserID;
    private TextView mActionBarTitle, mActionBarBackLbl;
    /**
     * Multipart body rebuilt by getAnnouncementsParam before each request.
     */
    private MultipartEntity reqEntity;
    /**
     * Values for urlIndex that choose the endpoint; these are plain statics and are never
     * reassigned in this class.
     */
    private static int FEED_ACTIVITIES_INDEX = 0, NOTIFICATIONS_INDEX = 1;
    /**
     * Defaults to 0, which equals FEED_ACTIVITIES_INDEX, so the first request after onCreate is
     * always the feed; httpAfterPost moves it to NOTIFICATIONS_INDEX after the feed reply.
     */
    private int urlIndex;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announcements);
        context = this;
        activity = this;

        // setup custom action bar
        View view = LayoutInflater.from(this).inflate(R.layout.action_bar_activities_list, null);
        if (view != null) {
            mActionBarTitle = (TextView) view.findViewById(R.id.tv_title);
            mActionBarTitle.setText(R.string.notifications);
            mActionBarBackLbl = (TextView) view.findViewById(R.id.tv_back);
            // The back label is made visible and calls onBackPressed, standing in for the normal
            // up button inside the custom bar.
            mActionBarBackLbl.setVisibility(View.VISIBLE);
            mActionBarBackLbl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            getActionBar().setCustomView(view);
        }
        getActionBar().setDisplayShowCustomEnabled(true);

        // Opening this screen counts as seeing the notifications, so the stored counter is reset
        // right away, before any data loads.
        AppPreference.getInstance(context).clearNotificationCounter(context);
        textViewEmpty = (TextView) findViewById(R.id.textViewEmpty);
        listViewAnnoucements = (ListView) findViewById(R.id.listViewAnnoucements);
        listViewNotifications = (ListView) findViewById(R.id.listViewNotifications);
        notificationSection = (LinearLayout) findViewById(R.id.notificationSection);
        activitySection = (LinearLayout) findViewById(R.id.activitySections);
        // Activity List Adapter Setting
        announcementAdapter = new AnnouncementAdapter();
        notificationAdapter = new NotificationAdapter();

        listViewAnnoucements.setAdapter(announcementAdapter);
        // Runs here on an empty adapter and again in httpAfterPost once data arrives.
        UtilityMethods.setListViewHeightBasedOnChildren(listViewAnnoucements);
        // Activity Item OnClick
        listViewAnnoucements.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position,
                                    long id) {
                try {
                    AnalyticsTrackers.trackEvent("Activity item", "Openend ", context);
                    // The chosen item is handed to AnnouncementDetails through a static field
                    // instead of intent extras, so it must be set before startActivity.
                    TempStorage.annoucementData = annoucementDatas.get(position);
                    Intent intent = new Intent(activity, AnnouncementDetails.class);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        listViewNotifications.setAdapter(notificationAdapter);
        UtilityMethods.setListViewHeightBasedOnChildren(listViewNotifications);
        // Notification Item OnClick
        listViewNotifications.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position,
                                    long id) {
                try {
                    AnalyticsTrackers.trackEvent("Activity item", "Openend ", context);
                    // Uses the same routing as a tap on a notification row; an out-of-range
                    // position or a failure in routing is caught and only printed.
                    notificationAction(notificationsData.get(position));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        strUserID = AppPreference.getInstance(context).getUserID();
        // Needs strUserID to be set first; urlIndex is still at the feed index here, so this
        // starts the feed request.
        APIAccess.fetchData(this, context, this);
    }

    /**
     * Builds the multipart body with the user id and the fixed request type "android". If building
     * a part throws, the exception is printed and reqEntity keeps its previous value, which is
     * null before the first success.
     */
    private void getAnnouncementsParam() {
        try {
            StringBody user_id = new StringBody(strUserID);
            StringBody requestType = new StringBody("android");
            reqEntity = new MultipartEntity();
            reqEntity.addPart("userId", user_id);
            reqEntity.addPart("requestType", requestType);
        } catch (Exception e) {
            System.out.println("err" + e);
        }
    }

    @Override
    public String httpPost() {
        // The body is rebuilt on every call, so the feed request and the notifications request
        // both carry the current strUserID.
        getAnnouncementsParam();
        String jsonStr = "";
        // Only one branch can match; if urlIndex held any other value the method would return the
        // empty string.
        if (urlIndex == NOTIFICATIONS_INDEX) {
            jsonStr = APIAccess.openConnection("http://api.example/api/notifications", reqEntity, context);
        }
        if (urlIndex == FEED_ACTIVITIES_INDEX) {
            jsonStr = APIAccess.openConnection("http://api.example/api/activitiesfeed", reqEntity, context);
        }
        return jsonStr;
    }

    @Override
    public String httpAfterPost(String result) {
        // A null or empty reply changes nothing. For the feed this also means urlIndex is not
        // switched, so the notifications request is never started.
        if (TextUtils.isEmpty(result)) return null;
        {
            Gson gson = new Gson();
            if (urlIndex == NOTIFICATIONS_INDEX) {
                if (ZenmemexParse.jsonStatus(result) == 200) {
                    // The old list is emptied before the field is pointed at the parsed list, so
                    // no stale rows stay behind through the old reference.
                    notificationsData.clear();
                    NotificationWrapper notificationWrapper = gson.fromJson(result, NotificationWrapper.class);
                    // NotificationAdapter reads notificationsData on every call, so reassigning
                    // the field is enough for notifyDataSetChanged to show the new rows.
                    notificationsData = notificationWrapper.getData();
                    if (notificationsData != null && !notificationsData.isEmpty()) {
                        UtilityMethods.setListViewHeightBasedOnChildren(listViewNotifications);
                        notificationAdapter.notifyDataSetChanged();
                        notificationSection.setVisibility(View.VISIBLE);
                    } else {
                        notificationSection.setVisibility(View.GONE);
                    }
                } else {
                    // A status other than 200 shows a generic error and keeps the list that was
                    // shown before.
                    Toast.makeText(context, getString(R.string.error_msg), Toast.LENGTH_SHORT).show();
                }
            }
            if (urlIndex == FEED_ACTIVITIES_INDEX) {
                if (ZenmemexParse.jsonStatus(result) == 200) {
                    annoucementDatas.clear();
                    ActivityResponse announcementWrapper = gson.fromJson(result, ActivityResponse.class);
                    // As with notifications, AnnouncementAdapter reads the reassigned field, so
                    // the new feed appears after notifyDataSetChanged.
                    annoucementDatas = announcementWrapper.data;
                    if (annoucementDatas != null && !annoucementDatas.isEmpty()) {
                        UtilityMethods.setListViewHeightBasedOnChildren(listViewAnnoucements);
                        announcementAdapter.notifyDataSetChanged();
                        activitySection.setVisibility(View.VISIBLE);
                    } else {
                        activitySection.setVisibility(View.GONE);
                    }
                } else {
                    Toast.makeText(context, getString(R.string.error_msg), Toast.LENGTH_SHORT).show();
                }
                // Runs after every non-empty feed reply, whether or not its status was 200, which
                // chains the second request. After the notifications reply urlIndex stays at
                // notifications, so the loading stops there.
                urlIndex = NOTIFICATIONS_INDEX;
                APIAccess.fetchData(this, context, this);
            }
            // Checked after each reply, so after the feed reply alone the empty label can show
            // until the notifications arrive and hide it.
            if ((annoucementDatas != null && !annoucementDatas.isEmpty()) || (notificationsData != null && !notificationsData.isEmpty())) {
                textViewEmpty.setVisibility(View.GONE);
            } else {
                textViewEmpty.setVisibility(View.VISIBLE);
            }
        }

        return null;
    }

    /**
     * Binds feed rows from annoucementDatas; every item id is 0, so row ids do not tell items
     * apart.
     */
    class AnnouncementAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return annoucementDatas.size();
        }

        @Override
        public Object getItem(int position) {
            return annoucementDatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            final ViewHolder holder;
            // Rows are inflated only when no recycled view is given; the ViewHolder stored in the
            // tag avoids repeated findViewById calls on reused rows.
            if (v == null) {
                v = View.inflate(context, R.layout.annoucement_list_row, null);
                holder = new ViewHolder(v);
                v.setTag(holder);
            } else {
                holder = (ViewHolder) v.getTag();
            }

            final AnnoucementData data = (AnnoucementData) getItem(position);
            try {
                // Loads the avatar center-cropped with rounded corners, decoded at 200 by 200
                // pixels, with the profile icon as placeholder and on error. Any exception, for
                // example from a null timeline, is caught so the text fields below still bind.
                Glide.with(context).load(data.timeline.avatar_url).apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(300))).error(R.drawable.profile_iconn)
                        .placeholder(R.drawable.profile_iconn).override(200, 200).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.icon);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // The status icon marks items where isPrticepated is non-zero; it is hidden at 0.
                // Both branches are set because recycled rows keep their old visibility.
                if (data.isPrticepated == 0) {
                    holder.status.setVisibility(View.GONE);
                } else {
                    holder.status.setVisibility(View.VISIBLE);
                }
                holder.title.setText(data.timeline.getPreferedName());
                // The text is parsed as HTML, and LinkMovementMethod makes the links in it
                // tappable.
                holder.details.setText(Html.fromHtml(data.text));
                holder.details.setMovementMethod(LinkMovementMethod.getInstance());
                // The expiry label string is joined directly to timeExpiry, so any space between
                // them must come from the string resource.
                holder.expiry.setText(getString(R.string.expiry_date) + data.timeline.timeExpiry);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The row gets the same action as the list's item click: it stores the item in
            // TempStorage and opens AnnouncementDetails.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        AnalyticsTrackers.trackEvent("Activity item", "Openend ", context);
                        TempStorage.annoucementData = annoucementDatas.get(position);
                        Intent intent = new Intent(activity, AnnouncementDetails.class);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            return v;
        }


    }

    /**
     * Binds notification rows from notificationsData using the shared ViewHolder; item ids are all
     * 0 here as well.
     */
    class NotificationAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return notificationsData.size();
        }

        @Override
        public Object getItem(int position) {
            return notificationsData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View v = convertView;
            final ViewHolder holder;

            if (v == null) {
                v = View.inflate(context, R.layout.notification_list_row, null);
                holder = new ViewHolder(v);
                v.setTag(holder);
            } else {
                holder = (ViewHolder) v.getTag();
            }

            final Notifications data = (Notifications) getItem(position);
            try {
                Glide.with(context).load(data.getImage()).apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(300))).error(R.drawable.profile_iconn)
                        .placeholder(R.drawable.profile_iconn).override(200, 200).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.icon);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Unread notifications (a non-zero value) show the status icon, and read ones hide
                // it.
                if (data.getUnread() == 0) {
                    holder.status.setVisibility(View.GONE);
                } else {
                    holder.status.setVisibility(View.VISIBLE);
                }
                holder.title.setText(data.getFullName());
                // The name is HTML-escaped before parsing, so its markup characters stay literal.
                // For example, name "A&B" with type post_like becomes "A&amp;B liked your post.",
                // which renders as "A&B liked your post."; a null name renders as "null".
                holder.details.setText(Html.fromHtml(TextUtils.htmlEncode(String.valueOf(data.getFullName())) + " " + getAlertForNotification(data)));
                holder.details.setMovementMethod(LinkMovementMethod.getInstance());
                holder.expiry.setText(data.getTime());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The details text has a link movement method, so it gets the same handler as the row,
            // and a tap on the text also runs notificationAction.
            holder.details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        AnalyticsTrackers.trackEvent("Activity item", "Openend ", context);
                        notificationAction(notificationsData.get(position));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        AnalyticsTrackers.trackEvent("Activity item", "Openend ", context);
                        notificationAction(notificationsData.get(position));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            return v;
        }
    }

    /**
     * Holds the five child views of one row, looked up once. Both row layouts are read with the
     * same ids, so both must define them for binding to reach every view.
     */
    private class ViewHolder {
        ImageView icon, status;
        TextView title, details, expiry;
        View root;

        public ViewHolder(View root) {
            this.root = root;

            icon = (ImageView) root.findViewById(R.id.imageViewIcon);
            status = (ImageView) root.findViewById(R.id.imageViewStatus);

            title = (TextView) root.findViewById(R.id.textViewTitle);
            details = (TextView) root.findViewById(R.id.textViewDetials);
            expiry = (TextView) root.findViewById(R.id.textViewExpiryDate);
        }
    }

    /**
     * Adds nothing beyond the superclass; the lists are not reloaded when the user comes back to
     * this screen.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Shows a cancelable dialog without a title, using the info layout, and logs an analytics
     * event when it opens. The skip_report layout in it only dismisses the dialog.
     */
    public void dialogInfo() {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        AnalyticsTrackers.trackEvent("Activity info dialog", "Openend ", context);

        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_activity_info);

        LinearLayout close = (LinearLayout) dialog.findViewById(R.id.skip_report);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Opens a screen based on the notification type, compared without regard to case against the
     * Constants.NotificationType names. A null notification, an empty type, or a type matched by
     * no branch does nothing.
     */
    private void notificationAction(Notifications data) {

        if (data != null && !TextUtils.isEmpty(data.getType())) {

            if (data.getType().equalsIgnoreCase(Constants.NotificationType.Friend_request.toString())) {
                Intent intent = new Intent(AnnouncementsActivity.this, HomeActivity.class);
                intent.putExtra("type", data.getType());
                intent.putExtra("SOURCE", "notification");
                // CLEAR_TOP with SINGLE_TOP returns to an existing HomeActivity in the task,
                // removing the screens above it, instead of stacking a new copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);

            } else if (data.getType().equalsIgnoreCase(Constants.NotificationType.accept_request.toString())) {
                Intent intent = new Intent(AnnouncementsActivity.this, ProfilePageFanTemp.class);
                intent.putExtra("isFan", true);
                intent.putExtra("profileId", data.getUserId());
                startActivity(intent);

            } else if (data.getType().equalsIgnoreCase(Constants.NotificationType.sent_message.toString())) {

                Log.d("Player Notification", "User Id: " + data.getLinkId());
                // Opens a one-to-one chat, with the notification's link id as the recipient and
                // its image and name as the header data.
                Intent intent = new Intent(activity, ChatActivity.class);
                intent.putExtra("iMaGeUrL", data.getImage());
                intent.putExtra("name", data.getFullName());
                intent.putExtra("recipientid", data.getLinkId());
                startActivity(intent);
            } else if (!data.getType().equalsIgnoreCase(Constants.NotificationType.add_post.toString())
                    && !data.getType().equalsIgnoreCase(Constants.NotificationType.post_share.toString())
                    && !data.getType().equalsIgnoreCase(Constants.NotificationType.post_like.toString())) {

                if (data.getType().equalsIgnoreCase(Constants.NotificationType.post_comment.toString())) {

                    Intent intent = new Intent(AnnouncementsActivity.this, CommentClass.class);
                    intent.putExtra("postid", data.getLinkId());
                    intent.putExtra("isFromNotification", true);
                    startActivity(intent);
                } else if (data.getType().equalsIgnoreCase(Constants.NotificationType.onlinePlayer.toString())) {

                    Log.d("Player Notification", "Player Group Id: " + data.getLinkId());
                    // The group id is also stored in the app-wide ChatUserType before the group
                    // chat opens, so other code that reads that field sees this group.
                    ZenmemexApplication.ChatUserType = data.getLinkId();

                    Intent intent = new Intent(AnnouncementsActivity.this, ChatSplitGroupActivity.class);
                    intent.putExtra("frndid", data.getLinkId());
                    intent.putExtra("recipientid", data.getLinkId());
                    intent.putExtra("isFromNotification", true);
                    startActivity(intent);
                } else if (data.getType().equalsIgnoreCase(Constants.NotificationType.accept_request.toString())) {

                    Log.d("Accept_request", " Id: " + data.getLinkId());
                    // Opens a profile from the user id, user type and player type; friend_accept
                    // and following take this same route.
                    UtilityMethods.openProfile(context, data.getUserId(), data.getUserType(), data.getPlayerType());
                } else if (data.getType().equalsIgnoreCase(Constants.NotificationType.friend_accept.toString())) {

                    Log.d("friend_accept", " Id: " + data.getUserId());
                    UtilityMethods.openProfile(context, data.getUserId(), data.getUserType(), data.getPlayerType());
                } else if (data.getType().equalsIgnoreCase(Constants.NotificationType.following.toString())) {

                    Log.d("friend_accept", " Id: " + data.getLinkId());
                    UtilityMethods.openProfile(context, data.getUserId(), data.getUserType(), data.getPlayerType());
                }

            } else {
                // The three post types handled here open the comments screen for the post given by
                // the link id, flagged as coming from a notification.
                Intent intent = new Intent(AnnouncementsActivity.this, CommentClass.class);
                intent.putExtra("postid", data.getLinkId());
                intent.putExtra("isFromNotification", true);
                startActivity(intent);
            }
        }
    }

    /**
     * Gives the phrase shown after the sender's name for each notification type; for example,
     * "following" gives "started following you.", and "POST_LIKE" matches post_like because the
     * comparison ignores case.
     */
    private String getAlertForNotification(Notifications data) {

        if (data != null && !TextUtils.isEmpty(data.getType())) {
            if (data.getType().equalsIgnoreCase(Constants.NotificationType.add_post.toString())) {
                return "added a new post.";
            } else if (data.getType().equalsIgnoreCase(Constants.NotificationType.post_like.toString())) {
                return "liked your post.";
            } else if (data.getType().equalsIgnoreCase(Constants.NotificationType.post_share.toString())) {
                return "shared your post.";
            } else if (data.getType().equalsIgnoreCase(Constants.NotificationType.post_comment.toString())) {
                return "commented on your post.";
            } else if (data.getType().equalsIgnoreCase(Constants.NotificationType.Friend_request.toString())) {
                return "sent you connection request.";
            } else if (data.getType().equalsIgnoreCase(Constants.NotificationType.friend_accept.toString())) {
                return "accepted your connection request.";
            } else if (data.getType().equalsIgnoreCase(Constants.NotificationType.following.toString())) {
                return "started following you.";
            } else if (data.getType().equalsIgnoreCase(Constants.NotificationType.accept_request.toString())) {
                return "accepted your connection request.";
            }
        }
        // Null data, an empty type or an unknown type gives an empty phrase, so the details line
        // shows only the escaped name and a trailing space.
        return "";

    }
}
