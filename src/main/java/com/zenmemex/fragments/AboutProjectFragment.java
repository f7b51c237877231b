/*
 * Shows a project's profile header and a list of its details, and sends follow, friend-request and
 * friend-answer requests for that profile. onCreateView inflates the layout and sets fixed labels
 * and icons. setView must then be called with the profile Data to fill the header, wire the
 * buttons and build the detail rows. Follow and friend requests run in AsynkTaskAddFollow, while
 * accept, reject and unfriend go through APIAccess.fetchData, which calls back into httpPost and
 * httpAfterPost. Both paths share the reqEntity, profileId, urlIndex and isUnfriend fields, so the
 * values set just before a request decide which endpoint it hits and what body it carries.
 */
package com.zenmemex.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ListHolder;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.sinch.android.rtc.MissingPermissionException;
import com.sinch.android.rtc.calling.Call;
import com.zenmemex.R;
import com.zenmemex.activities.BaseActivityLight;
import com.zenmemex.activities.ChatActivity;
import com.zenmemex.activities.DonationActivity;
import com.zenmemex.activities.EditFanProfile;
import com.zenmemex.adapters.AboutProjectRecyclerAdapter;
import com.zenmemex.adapters.ProfileContactsAdapter;
import com.zenmemex.appcontroller.AppPreference;
import com.zenmemex.datamodels.AboutData;
import com.zenmemex.datamodels.CallHistory;
import com.zenmemex.datamodels.ProfileContactListItems;
import com.zenmemex.networkhandler.APIAccess;
import com.zenmemex.networkhandler.HttpNetworkBase;
import com.zenmemex.sinch.CallScreenActivity;
import com.zenmemex.sinch.VideoCallScreenActivity;
import com.zenmemex.utils.AnalyticsTrackers;
import com.zenmemex.wrapper.GenericWrapper;
import com.zenmemex.wrapper.companyprofile.Data;

import java.util.ArrayList;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

/**
 * Implements HttpNetworkBase so that APIAccess.fetchData can call back httpPost to build and send
 * a request and httpAfterPost to handle its answer. Both callbacks read fragment fields rather
 * than arguments to decide what to do.
 */
public class AboutProjectFragment extends BaseFragment implements HttpNetworkBase{

    private static final String TAG = AboutProjectFragment.class.getSimpleName();
    private RecyclerView listViewAbout ;
    private View view ;

    private ImageView userProfileImg , userGenderImg
    ,userCityImg, userMoodImg,userVerifiedImg;
    private TextView userNameTextView,userMsgTextView
            ,userGenderTextView, userMoodTextView , userCityTextView ;

    private ImageButton addFriendBtn , addMoreBtn ;
    private ArrayList<AboutData> aboutDataList ;
    /**
     * Set only by setView. showPopUp and the chat and call methods dereference it without a null
     * check (the video method partly excepted), so they must run after setView has received
     * non-null data.
     */
    private Data profileData ;
    private Activity mActivity;
    private boolean isFollowReq , isAddFriend , isWithdrawFriend ,
            isUnfriend ;
    /**
     * Id of the shown profile, copied from Data.getId in setView. It is sent as followingId or
     * friendId in every request body built in this class.
     */
    public String profileId ;
    private String strrequestType ;
    /**
     * Set by acceptRejectFriend just before fetchData and reset to 0 by httpAfterPost once a
     * matching response arrives. 0 means no friend answer is pending.
     */
    private int urlIndex;
    private String addFriendNote;
    private boolean isImageUpload;
    boolean isFromAlbum;
    private boolean isMyProfile = false ;
    private TextView tv_edit , tv_edit_info , tv_view;

    private TextView connectionCount, followersCount;


    private AboutData aboutData ;
    /**
     * Request body rebuilt right before each send by value, addData or friendRequestParam. Because
     * the background task and the httpPost path share this one field, it holds whichever body was
     * built last.
     */
    private MultipartEntity reqEntity;

    @Override
    public boolean canScrollVertically(int direction) {
        // True only when the fragment's view exists and the detail list itself can scroll in the
        // given direction. Before onCreateView has run it reports false, so a parent never hands
        // scrolling to a list that is not there.
        return !(view == null || !listViewAbout.canScrollVertically(direction));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.f_about_project, container, false);
        listViewAbout = (RecyclerView) view.findViewById(R.id.aboutProjectList);
        tv_edit = (TextView)view.findViewById(R.id.tv_edit);
        tv_edit_info = (TextView)view.findViewById(R.id.tv_edit_info);
        tv_view = (TextView)view.findViewById(R.id.tv_view);
        mActivity = getActivity() ;
        userProfileImg = (ImageView) view.findViewById(R.id.project_about_user_profile_img);

        userGenderImg = (ImageView) view.findViewById(R.id.project_about_user_gender_img);
        userGenderImg.setImageDrawable(getResources().getDrawable(R.drawable.heart_emoji));

        userMoodImg = (ImageView) view.findViewById(R.id.project_about_user_profile_mood);
        userMoodImg.setImageDrawable(getResources().getDrawable(R.drawable.ic_score));

        userCityImg = (ImageView) view.findViewById(R.id.project_about_user_city_flag);
        userCityImg.setImageDrawable(getResources().getDrawable(R.drawable.ic_city_flag));

        userVerifiedImg = (ImageView) view.findViewById(R.id.project_about_user_verified_img);

        userNameTextView = (TextView) view.findViewById(R.id.project_about_user_name_txtvw);

        userMsgTextView = (TextView) view.findViewById(R.id.project_about_user_msg);

        userGenderTextView = (TextView) view.findViewById(R.id.project_about_user_gender);
        // The gender and mood captions are fixed texts set once here; setView never changes them,
        // whatever the profile data holds.
        userGenderTextView.setText("Charity");

        userMoodTextView = (TextView) view.findViewById(R.id.project_about_user_mood);
        userMoodTextView.setText("Top Rank");

        userCityTextView = (TextView) view.findViewById(R.id.project_about_user_city);

        addFriendBtn = (ImageButton) view.findViewById(R.id.project_about_add_friend_btn);
        // This button shows a donate icon, and setView makes it open DonationActivity rather than
        // send a friend request.
        addFriendBtn.setImageDrawable(getResources().getDrawable(R.drawable.ic_donate));

        addMoreBtn = (ImageButton) view.findViewById(R.id.project_about_more_btn);
        // Starts invisible. setView only ever sets it to GONE for the user's own profile and never
        // to visible, so nothing in this class makes the popup listener attached in setView
        // reachable.
        addMoreBtn.setVisibility(View.INVISIBLE);

        supportersImg = (ImageView) view.findViewById(R.id.about_community_connection_img);
        supportersImg.setImageDrawable(getResources().getDrawable(R.drawable.ic_community));

        projectSupportersTextView = (TextView) view.findViewById(R.id.about_community_connection_txt);
        projectSupportersTextView.setText("Supporters");

        connectionCount = (TextView) view.findViewById(R.id.about_community_connection_count);
        followersCount = (TextView) view.findViewById(R.id.about_community_follower_count);

        return view;
    }

    /**
     * Declared after onCreateView but assigned there like the other view fields, so they are null
     * until the view is inflated.
     */
    private ImageView supportersImg;
    private TextView projectSupportersTextView;


    /**
     * Fills the header from data, wires the buttons and rebuilds the detail list. It needs the
     * views from onCreateView, and null data returns at once, leaving the screen as inflated.
     * Passing true for isMyProfile shows the edit links and hides the donate and more buttons.
     * Passing false leaves their visibility untouched, so a call with true followed by one with
     * false does not restore them.
     */
    public void setView(final Data data, boolean isMyProfile) {

        if (data == null) return;
        this.isMyProfile = isMyProfile ;
        profileId = data.getId();
        profileData = data;

        // A missing home country hides the city text, and no later call makes it visible again.
        if (!TextUtils.isEmpty(data.getHomeCountryName()))
            userCityTextView.setText(data.getHomeCountryName());
        else userCityTextView.setVisibility(View.GONE);

        Log.d(TAG, "Verification Status: " + data.getVerified());

        // The badge appears only when the verified value is exactly "1". This method never hides
        // it, so a badge shown for one profile stays shown if the fragment is reused.
        if (data.getVerified().equals("1")) {
            userVerifiedImg.setVisibility(View.VISIBLE);
        }

        userNameTextView.setText(data.getFullName());

        // An empty statement leaves whatever text the message view already had.
        if (!TextUtils.isEmpty(data.getProjectStatement()))
            userMsgTextView.setText(data.getProjectStatement());

        if(isMyProfile){
            tv_edit.setVisibility(View.VISIBLE);
            tv_edit_info.setVisibility(View.VISIBLE);
            tv_view.setVisibility(View.VISIBLE);
            addFriendBtn.setVisibility(View.GONE);
            addMoreBtn.setVisibility(View.GONE);
        }




        // Both edit links open EditFanProfile without extras, so the editor is not told which
        // profile is shown.
        tv_edit .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), EditFanProfile.class);
                startActivity(intent);
            }
        });

        tv_edit_info .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), EditFanProfile.class);
                startActivity(intent);
            }
        });

        addMoreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopUp();
            }
        });



        // The donation screen gets data.getUserId() under the key "profileId", not profileId
        // (data.getId()). The two ids come from different getters and need not match.
        addFriendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity,DonationActivity.class);
                intent.putExtra("profileId", data.getUserId());
                startActivity(intent);


            }
        });

        // The avatar loads only when its URL is non-null. It is center-cropped to 200x200 with a
        // corner radius of 300, more than half of 200, so the image is drawn fully round. A null
        // URL keeps whatever image the layout already shows.
        if(data.getOrignal_avatar_url() != null) {
            Glide.with(getContext()).load(data.getOrignal_avatar_url()).placeholder(R.drawable.profile_iconn)
                    .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(300))).error(R.drawable.profile_iconn)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .override(200, 200).into(userProfileImg);
        }
        Log.d(TAG, "UserType: " + data.getUserType());

        // Placeholder and error image are the same drawable set in onCreateView, so that icon
        // stays on screen while loading and after a failed load. skipMemoryCache makes each call
        // go past the in-memory cache.
        Glide.with(getContext()).load("http://google.co.in/").apply(new RequestOptions()
                .transform(new CenterCrop() , new RoundedCorners(50)))
                .placeholder(R.drawable.heart_emoji).error(R.drawable.heart_emoji).override(50,50).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).into(userGenderImg);
        Glide.with(getContext()).load("http://google.co.in/").apply(new RequestOptions().transform(new CenterCrop() , new RoundedCorners(50)))
                .error(R.drawable.ic_score).placeholder(R.drawable.ic_score).override(50,50).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).into(userMoodImg);



        // The flag loads only for a non-empty value. Otherwise the generic city flag set in
        // onCreateView remains.
        if (data.getFlag() != null && !data.getFlag().isEmpty()) {

            Glide.with(getContext()).load(data.getFlag()).apply(new RequestOptions().transform(new CenterCrop() , new RoundedCorners(50)))
                    .error(R.drawable.flag).placeholder(R.drawable.flag).override(50,50).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).into(userCityImg);

            Log.d(TAG , "Flag : " + data.getFlag()) ;

        }

        // The counts are passed to setText exactly as the Data getters return them.
        connectionCount.setText(data.getConnections());
        followersCount.setText(data.getFollowers());

        // A fresh list on each call keeps rows from piling up when setView runs more than once.
        aboutDataList = new ArrayList<>();
        Log.d(TAG , "Data: " + data.toString());
        Log.d(TAG , "DataList: " + data.getAbout());
        Log.d(TAG , "UserType: " + data.getUserType()) ;
        // Detail rows are built only for user type "funding" or "project", ignoring case; any
        // other type gets an empty list. Each non-empty field adds one row in this fixed order,
        // all marked editable with an edit icon. For example, a "Project" user with only a project
        // name and a home country gets two rows: "Project Name :" then "Country :".
        if (data.getUserType().equalsIgnoreCase("funding") || data.getUserType().equalsIgnoreCase("project")) {
            if (!TextUtils.isEmpty(data.getProject())) {
                // The aboutData field is reused as scratch. Each block assigns a new instance
                // before adding it, so no two rows share an object.
                aboutData = new AboutData();
                aboutData.setKeyText("Project Name :");
                aboutData.setValueText(data.getProject());
                aboutData.setEditable(true);
                aboutData.setEditIconVisible(true);
                aboutDataList.add(aboutData);
            }
            if (!TextUtils.isEmpty(data.getProjectTitle())) {
                aboutData = new AboutData();
                aboutData.setKeyText("Project Title :");
                aboutData.setValueText(data.getProjectTitle());
                aboutData.setEditable(true);
                aboutData.setEditIconVisible(true);
                aboutDataList.add(aboutData);
            }
            if (!TextUtils.isEmpty(data.getProjectStatement())) {
                aboutData = new AboutData();
                aboutData.setKeyText("Statement :");
                aboutData.setValueText(data.getProjectStatement());
                aboutData.setEditable(true);
                aboutData.setEditIconVisible(true);
                aboutDataList.add(aboutData);
            }
            if (!TextUtils.isEmpty(data.getIndustry())) {
                aboutData = new AboutData();
                aboutData.setKeyText("Industry :");
                aboutData.setValueText(data.getIndustry());
                aboutData.setEditable(true);
                aboutData.setEditIconVisible(true);
                aboutDataList.add(aboutData);
            }
            if (!TextUtils.isEmpty(data.getFundingStage())) {
                aboutData = new AboutData();
                aboutData.setKeyText("Funding Stage :");
                aboutData.setValueText(data.getFundingStage());
                aboutData.setEditable(true);
                aboutData.setEditIconVisible(true);
                aboutDataList.add(aboutData);
            }
            if (!TextUtils.isEmpty(data.getProductStage())) {
                aboutData = new AboutData();
                aboutData.setKeyText("Product Stage :");
                aboutData.setValueText(data.getProductStage());
                aboutData.setEditable(true);
                aboutData.setEditIconVisible(true);
                aboutDataList.add(aboutData);
            }
            if (!TextUtils.isEmpty(data.getRevenueStage())) {
                aboutData = new AboutData();
                aboutData.setKeyText("Revenue Stage :");
                aboutData.setValueText(data.getRevenueStage());
                aboutData.setEditable(true);
                aboutData.setEditIconVisible(true);
                aboutDataList.add(aboutData);
            }
            if (!TextUtils.isEmpty(data.getFullName())) {
                aboutData = new AboutData();
                aboutData.setKeyText("Holder Name:");
                aboutData.setValueText(data.getFullName());
                aboutData.setEditable(true);
                aboutData.setEditIconVisible(true);
                aboutDataList.add(aboutData);
            }
            if (!TextUtils.isEmpty(data.getHomeCountryName())) {
                aboutData = new AboutData();
                aboutData.setKeyText("Country :");
                aboutData.setValueText(data.getHomeCountryName());
                aboutData.setEditable(true);
                aboutData.setEditIconVisible(true);
                aboutDataList.add(aboutData);
            }
            if (!TextUtils.isEmpty(data.getProjectWebsite())) {
                aboutData = new AboutData();
                aboutData.setKeyText("Project Website :");
                aboutData.setValueText(data.getProjectWebsite());
                aboutData.setEditable(true);
                aboutData.setEditIconVisible(true);
                aboutDataList.add(aboutData);
            }
            if (!TextUtils.isEmpty(data.getBounty())) {
                aboutData = new AboutData();
                aboutData.setKeyText("Bounty :");
                aboutData.setValueText(data.getBounty());
                aboutData.setEditable(true);
                aboutData.setEditIconVisible(true);
                aboutDataList.add(aboutData);
            }
            if (!TextUtils.isEmpty(data.getMvpProduct())) {
                aboutData = new AboutData();
                aboutData.setKeyText("MVP Product :");
                aboutData.setValueText(data.getMvpProduct());
                aboutData.setEditable(true);
                aboutData.setEditIconVisible(true);
                aboutDataList.add(aboutData);
            }
        }
        // A new adapter is set on each call, replacing the previous rows; isMyProfile and the user
        // type are handed to it along with the list.
        listViewAbout.setHasFixedSize(true);
        listViewAbout.setLayoutManager(new LinearLayoutManager(getActivity()));
        listViewAbout.setAdapter(new AboutProjectRecyclerAdapter(getActivity(), aboutDataList,isMyProfile,data.getUserType()));
    }



    /**
     * Builds a one-item bottom sheet: follow when the profile is not yet followed, unfollow
     * otherwise. With a single entry, every click arrives at position 0. So either entry logs the
     * analytics event and starts AsynkTaskAddFollow(false), which posts to the addfollower
     * endpoint.
     */
    public void showPopUp() {
        ArrayList<ProfileContactListItems> listItems = new ArrayList<ProfileContactListItems>();
        Log.d(TAG , "UserType: " + profileData.getUserType()) ;
        if(!profileData.isFollowedBy()){

            listItems.add(new ProfileContactListItems(R.drawable.ic_follow,getString(R.string.follow_text), getString(R.string.follow_text_desc),"",false));
        }else {
            listItems.add(new ProfileContactListItems(R.drawable.ic_unfollow,getString(R.string.un_follow_text), getString(R.string.unfollow_text_desc),"",false));
        }


        ProfileContactsAdapter profileContactsAdapter = new ProfileContactsAdapter(getActivity(), listItems);
        // The dimension is converted to whole pixels and used as the same padding on all four
        // sides of the sheet.
        int padding = (int) getResources().getDimension(R.dimen.margin_8);

        DialogPlus.newDialog(getActivity())
                .setContentHolder(new ListHolder())
                .setAdapter(profileContactsAdapter)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                        dialog.dismiss();
                        if (position == 0){
                            // The event carries the stored user type, or an empty string when none
                            // is saved, and the value 1.0.
                            AnalyticsTrackers.trackApplicationEvent(getActivity() , "Profile" ,
                                    "clicked on follow button" , AppPreference.getInstance(getActivity()).
                                            getString(AppPreference.SharedPreferenceKey.USERTYPE.toString(), ""), 1.0F);
                            isFollowReq = true ;
                            new AsynkTaskAddFollow(false).execute();

                        }

                    }
                })
                .setGravity(Gravity.BOTTOM)
                .setExpanded(false)
                .setCancelable(true)
                .setPadding(padding, padding, padding, padding)
                .create()
                .show();
    }


    /**
     * Opens the chat only when getIsFriendBy is true. Otherwise a short toast joins the please_add
     * text, the profile name and the friends-only text with spaces.
     */
    private void chatButtonClicked() {

        if (profileData.getIsFriendBy()) {
            Intent mIntent = new Intent(getActivity(), ChatActivity.class);
            mIntent.putExtra("name", profileData.getFullName());
            mIntent.putExtra("recipientid", profileData.getUserId());
            startActivity(mIntent);
        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.please_add)
                    + " " + profileData.getFullName()+" "+getResources().getString(R.string.only_friends_have_chat_option), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Dispatches by comparing the chosen label with the resource strings. If voice and video ever
     * resolved to the same text, the voice branch would always win.
     */
    private void selectCallOption() {
        final CharSequence[] items = {getResources().getString(R.string.voice), getResources().getString(R.string.video)};

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getResources().getString(R.string.select_call_type));
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals(getResources().getString(R.string.voice))) {
                    voiceCallButtonClicked();
                } else if (items[item].equals(getResources().getString(R.string.video))) {
                    videoCallButtonClicked();
                }
            }
        });
        builder.show();
    }


    /**
     * The guards run in order: the profile must be a friend, the call status must be exactly 1,
     * and the username must be non-empty. Each failing guard exits before any call is placed. The
     * host activity must be a BaseActivityLight, or the cast below fails.
     */
    private void voiceCallButtonClicked() {
        if (!profileData.getIsFriendBy()) {
            Toast.makeText(getActivity(), getResources().getString(R.string.please_add)
                    + " " + profileData.getFullName()+" "+getResources().getString(R.string.only_friends_have_call_option), Toast.LENGTH_SHORT).show();
            return;
        }

        if (profileData.getCallstatus() != 1) {
            Toast.makeText(getActivity(), getResources().getString(R.string.phone_service_not_available), Toast.LENGTH_SHORT).show();
            return;
        }

        String userName = profileData.getUsername().toString();

        if (userName.isEmpty()) {
            return;
        }

        try {
            Call call = ((BaseActivityLight) getActivity()).getSinchServiceInterface().callUser(userName);
            // A null call means the call service is not running. It is only logged, and the user
            // sees no message.
            if (call == null) {
                Log.d("Service failed", "Service is not started. Try stopping the service and starting it again before "
                        + "placing a call.");
                return;
            }
            // The call screen receives the call id, the whole profile data and the Outgoing call
            // type, so it can label the call.
            String callId = call.getCallId();
            Intent callScreen = new Intent(getActivity(), CallScreenActivity.class);
            callScreen.putExtra("CALL_ID", callId);
            callScreen.putExtra("PROFILE_DATA", profileData);
            callScreen.putExtra("CALL_TYPE", CallHistory.CallType.Outgoing.toString());
            startActivity(callScreen);

        } catch (MissingPermissionException e) {
            // On a missing permission, the permission is requested with request code 0. The call
            // is not retried here, so the user has to start it again after granting.
            ActivityCompat.requestPermissions(getActivity(), new String[]{e.getRequiredPermission()}, 0);
        }
    }


    /**
     * Same sequence as the voice call, but through callUserVideo and VideoCallScreenActivity. Here
     * the first two guards are skipped when profileData is null.
     */
    private void videoCallButtonClicked() {
        if (profileData != null && !profileData.getIsFriendBy()) {
            Toast.makeText(getActivity(), getResources().getString(R.string.please_add)
                    + " " + profileData.getFullName()+" "+getResources().getString(R.string.only_friends_have_call_option), Toast.LENGTH_SHORT).show();
            return;
        }
        if (profileData != null && profileData.getCallstatus() != 1) {
            Toast.makeText(getActivity(), getResources().getString(R.string.phone_service_not_available), Toast.LENGTH_SHORT).show();
            return;
        }

        String userName = profileData.getUsername().toString();

        if (userName.isEmpty()) {
            return;
        }

        try {
            Call call = ((BaseActivityLight) getActivity()).getSinchServiceInterface().callUserVideo(userName);
            if (call == null) {
                Log.d("Service failed",
                        "Service is not started. Try stopping the service and starting it again before " + "placing a call.");
                return;
            }
            String callId = call.getCallId();
            Intent callScreen = new Intent(getActivity(), VideoCallScreenActivity.class);
            callScreen.putExtra("CALL_ID", callId);
            callScreen.putExtra("PROFILE_DATA", profileData);
            callScreen.putExtra("CALL_TYPE", CallHistory.CallType.Outgoing.toString());
            startActivity(callScreen);

        } catch (MissingPermissionException e) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{e.getRequiredPermission()}, 0);
        }
    }

    /**
     * Sends a friend request (isAdd true) or a follow request (isAdd false). The request body is
     * built in doInBackground, so the user id and profileId are read when the task runs, not when
     * it is created. After any response it triggers fetchData.
     */
    public class AsynkTaskAddFollow extends AsyncTask<Void, Void, Void> {

        private String response = "";
        private ProgressDialog dialog;
        private boolean isAdd = false;

        public AsynkTaskAddFollow(boolean isAdd) {
            this.isAdd = isAdd;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is built non-cancelable with an indeterminate spinner; onPostExecute
            // dismisses it.
            dialog = new ProgressDialog(getActivity());
            dialog.setMessage(getResources().getString(R.string.please_wait));
            dialog.setIndeterminate(true);
            dialog.setCancelable(false);

        }

        @Override
        protected Void doInBackground(Void... params) {
            // The response string is kept for onPostExecute. An empty string there means nothing
            // is parsed.
            if (isAdd) {
                addData();
                response = APIAccess.openConnection("https://api.example/api/addfriend", reqEntity, getActivity());

            } else {
                value();
                response = APIAccess.openConnection("https://api.example/api/addfollower", reqEntity, getActivity());
            }
            return null;
        }


        /**
         * Follow body: the logged-in user's id from preferences, followingId set to profileId, and
         * requestType "android". If building a part throws, the error is logged and doInBackground
         * still sends the partly built body.
         */
        public void value() {

            try {
                reqEntity = new MultipartEntity();
                reqEntity.addPart("userId", new StringBody(AppPreference.getInstance(getActivity()).getUserID()));
                reqEntity.addPart("followingId", new StringBody(profileId));
                reqEntity.addPart("requestType",new StringBody("android"));

            } catch (Exception e) {
                Log.e(TAG, "err" + e);
            }

        }

        /**
         * Friend-request body: the same fields as the follow body, but the profile id goes under
         * friendId.
         */
        private void addData() {

            try {
                reqEntity = new MultipartEntity();
                reqEntity.addPart("userId", new StringBody(AppPreference.getInstance(getActivity()).getUserID()));
                reqEntity.addPart("requestType", new StringBody("android"));
                reqEntity.addPart("friendId", new StringBody(profileId));



            } catch (Exception e) {
                Log.e(TAG, "err" + e);
            }

        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            dialog.dismiss();
            if (isAdd) {
                if (!TextUtils.isEmpty(response)) {
                    Gson gson = new Gson();
                    GenericWrapper status = gson.fromJson(response, GenericWrapper.class);


                    // Only a "200" code changes the button. The icon swap depends on isAddFriend
                    // or isWithdrawFriend, and each flag is cleared after its swap so a later
                    // response cannot repeat it. Any other code or null data leaves the icon as it
                    // was.
                    if (status.getResponseCode().equalsIgnoreCase("200")) {

                        if (status.getData() != null && isAddFriend) {
                            addFriendBtn.setImageResource(R.drawable.ic_request_sent_white);
                            isAddFriend = false;
                        } else if (status.getData() != null && isWithdrawFriend){
                            addFriendBtn.setImageResource(R.drawable.ic_add_friend_white);
                            isWithdrawFriend = false ;
                        } else {
                            Log.d(TAG, "Invalid Request/Response!!");
                        }
                    }

                }
            } else {
                if (!TextUtils.isEmpty(response)) {
                    Gson gson = new Gson();
                    GenericWrapper status = gson.fromJson(response, GenericWrapper.class);
                    // The follow result is only parsed; the profile is refreshed below either way.
                    status.getResponseCode().equalsIgnoreCase("200");
                }

            }
            // Runs for both branches and for any response, including an empty one. fetchData
            // re-enters httpPost, so what it sends depends on isUnfriend and urlIndex at this
            // moment.
            APIAccess.fetchData(AboutProjectFragment.this, getActivity(), getActivity());

        }

    }



    /**
     * Shows a note dialog with a live character counter. Its OK button stores the note and starts
     * a friend request through AsynkTaskAddFollow(true). Any exception while building the dialog
     * is caught with no action, so the user may simply see no dialog.
     */
    private void addFriendNotes() {

        try {
            final Dialog dialog = new Dialog(mActivity, R.style.AppTheme_Dialog);
            View rootView = LayoutInflater.from(mActivity).inflate(R.layout.add_friend_req_notes, null);
            dialog.setContentView(rootView);
            dialog.show();
            final EditText notesEditText = (EditText) rootView.findViewById(R.id.dialog_addfriend_notes_edit_text);
            final TextView notesTextCount = (TextView) rootView.findViewById(R.id.notes_text_count);
            notesEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Shows the current length over 150; for example, 12 typed characters read
                    // "12/150". The listener only displays the count and does not shorten the
                    // text.
                    notesTextCount.setText(String.valueOf(s.length()) + "/150");
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            Button addFriendOKBtn = (Button) rootView.findViewById(R.id.addFriendOKBtn);
            Button addFriendCancelBtn = (Button) rootView.findViewById(R.id.addFriendCancelBtn);
            addFriendOKBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Empty input leaves addFriendNote with its earlier value, or null if it was
                    // never set.
                    if (!notesEditText.getText().toString().isEmpty()) {

                        addFriendNote = notesEditText.getText().toString();
                    }

                    dialog.dismiss();

                    new AsynkTaskAddFollow(true).execute();


                }
            });

            addFriendCancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        } catch (Exception e) {

        }
    }



    /**
     * Reuses the note layout as a read-only yes/no prompt: the text field is disabled and filled
     * with a fixed message, and the counter is hidden. The button labels are swapped. The OK
     * button reads NO and rejects; the cancel button reads YES and accepts.
     */
    private void acceptRejectFriend() {

        try {
            final Dialog dialog = new Dialog(mActivity, R.style.AppTheme_Dialog);
            View rootView = LayoutInflater.from(mActivity).inflate(R.layout.add_friend_req_notes, null);
            dialog.setContentView(rootView);
            dialog.show();
            TextView addFriendTitle = (TextView) rootView.findViewById(R.id.add_friend_req_title);
            addFriendTitle.setText("Friend Request");

            final EditText notesEditText = (EditText) rootView.findViewById(R.id.dialog_addfriend_notes_edit_text);
            notesEditText.setEnabled(false);
            notesEditText.setTextColor(getResources().getColor(R.color.trans_black));
            notesEditText.setText(getResources().getString(R.string.friend_req_accept_reject_msg_txt));
            final TextView notesTextCount = (TextView) rootView.findViewById(R.id.notes_text_count);
            notesTextCount.setVisibility(View.GONE);
            Button addFriendOKBtn = (Button) rootView.findViewById(R.id.addFriendOKBtn);
            addFriendOKBtn.setText("NO");
            Button addFriendCancelBtn = (Button) rootView.findViewById(R.id.addFriendCancelBtn);
            addFriendCancelBtn.setText("YES");
            addFriendOKBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dialog.dismiss();
                    // Must be set before fetchData, because httpPost reads urlIndex when the
                    // callback runs to choose the endpoint.
                    urlIndex = 5 ;
                    APIAccess.fetchData(AboutProjectFragment.this, getActivity(), getActivity());

                }
            });

            addFriendCancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    urlIndex  = 4 ;
                    APIAccess.fetchData(AboutProjectFragment.this, getActivity(), getActivity());
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * isUnfriend is checked first, so it wins over any urlIndex value. With neither set, it
     * returns an empty string without sending anything.
     */
    @Override
    public String httpPost() {

        String responseString = "";

        // urlIndex 4 accepts and 5 rejects the pending friend request
        if(isUnfriend) {
            friendRequestParam();
            responseString = APIAccess.openConnection("https://api.example/api/deletefriend", reqEntity, getActivity());
        } else if (urlIndex == 4){
            friendRequestParam();
            responseString = APIAccess.openConnection("https://api.example/api/acceptfriend", reqEntity, getActivity());

        } else if (urlIndex == 5){
            friendRequestParam();
            responseString = APIAccess.openConnection("https://api.example/api/rejectfriend", reqEntity, getActivity());
        }

        return responseString;
    }


    /**
     * One body shape serves unfriend, accept and reject: the logged-in user's id, friendId set to
     * profileId, and requestType "android". A failure while adding parts is logged, and the partly
     * built body is still sent by httpPost.
     */
    private void friendRequestParam() {

        try {
            reqEntity = new MultipartEntity();
            reqEntity.addPart("userId", new StringBody(AppPreference.getInstance(getActivity()).getUserID()));
            reqEntity.addPart("friendId", new StringBody(profileId));
            reqEntity.addPart("requestType",new StringBody("android"));
        } catch (Exception e) {
            Log.e(TAG, "err" + e);
        }

    }

    /**
     * Always returns null, whatever the response.
     */
    @Override
    public String httpAfterPost(String responseString) {

        // This only acts when urlIndex is 4 or 5 or isUnfriend is set. Both flags are cleared on
        // any answer, so a later fetchData does not repeat the request.
        if (urlIndex == 4 || urlIndex == 5 || isUnfriend){

            Log.d(TAG , "Accept/Reject Response !!");
            Gson gson = new Gson();
            // Gson turns an empty response into null. The null check below treats that like a
            // failure, so no refresh follows.
            GenericWrapper genericWrapper = gson.fromJson(responseString, GenericWrapper.class);
            if (isUnfriend){
                isUnfriend = false ;
            }
            // With urlIndex at 0 and isUnfriend false, the fetchData below sends nothing and
            // returns an empty string, so the chain stops there.
            urlIndex = 0 ;
            // The constant is compared first, so a null response code counts as a failure instead
            // of throwing.
            if (genericWrapper != null && "200".equalsIgnoreCase(genericWrapper.getResponseCode())) {
                APIAccess.fetchData(AboutProjectFragment.this, getActivity(), getActivity());

            }
        }
        return null;

    }
}
