/*
 * Shows one profile's About tab: a header with avatar, name, status, gender, mood and flag icons,
 * connection and follower counts and wallet balance, then a list of labelled fields chosen by user
 * type, plus the friend and follow controls. onCreateView binds the views; the host then calls
 * setView with a Data object, which is stored in profileData and profileId for the pop-up menu,
 * the call and chat handlers and the request builders to read later. Add, withdraw and follow
 * requests are posted by AsynkTaskAddFollow. Unfriend, accept and reject set isUnfriend or
 * urlIndex and call APIAccess.fetchData; httpPost picks the request from those flags and
 * httpAfterPost clears them. Both paths end by calling APIAccess.fetchData again.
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
import android.support.v7.widget.CardView;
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
import com.zenmemex.activities.ProfilePage;
import com.zenmemex.activities.WalletActivity;
import com.zenmemex.adapters.AboutRecyclerAdapter;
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
import com.zenmemex.utils.UtilityMethods;
import com.zenmemex.wrapper.Data;
import com.zenmemex.wrapper.GenericWrapper;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

/**
 * The fragment is its own HttpNetworkBase: every APIAccess.fetchData call here passes
 * AboutFragment.this, and httpPost and httpAfterPost decide what that fetch sends and how its
 * response is handled, based on the flags set just before the call.
 */
public class AboutFragment extends BaseFragment implements HttpNetworkBase {

    private static final String TAG = AboutFragment.class.getSimpleName();
    private ImageView userProfileImg,userGenderImg, userMoodImg, userCityImg, userVerifiedImg;
    private TextView userNameTextView, userMsgTextView, userCityTextView, userGenderTextView, userMoodTextView;
    private TextView emptyAboutUs;
    /**
     * Taken from data.getId() in setView and sent as friendId or followingId in every request body
     * built here, so it stays null until setView has run once.
     */
    public String profileId;
    private Activity mActivity;
    private TextView tv_view, tv_edit, tv_edit_info;
    private ImageButton addFriendBtn, addMoreBtn;
    private boolean isImageUpload;
    boolean isFromAlbum;
    private TextView connectionCount;
    private TextView followersCount;
    /**
     * Flags naming the friend action in flight. isUnfriend steers httpPost and is reset in
     * httpAfterPost. isAddFriend and isWithdrawFriend choose the button icon in
     * AsynkTaskAddFollow.onPostExecute and are reset there only when that branch matches.
     */
    private boolean isAddFriend, isUnfriend, isWithdrawFriend, isFollowReq;
    private AboutData aboutData;
    private ArrayList<AboutData> aboutDataList;
    /**
     * The last Data given to setView. showPopUp, chatButtonClicked and both call handlers read it
     * without loading anything, so they depend on setView having run with a non-null object.
     */
    private Data profileData;
    /**
     * One multipart body shared by every request. value, addData and friendRequestParam each
     * replace it right before their post, and the post sends whichever instance was built last.
     */
    private MultipartEntity reqEntity;
    private String strrequestType;
    /**
     * Optional text from the add-friend dialog, sent as the message part by addData. It is only
     * assigned when the dialog text is non-empty, so an empty submission keeps any earlier note.
     */
    private String addFriendNote;
    /**
     * Chooses the accept (4) or reject (5) request in httpPost, with 0 meaning neither. The
     * accept/reject dialog buttons set it and httpAfterPost resets it to 0.
     */
    private int urlIndex;
    private TextView about_community_wallet_balance, about_wallet_service_provider,about_tv_open_wallet;
    private RecyclerView listViewAbout;
    private CardView wallet_info_card_view;
    /**
     * true when setView was told this is the viewer's own profile: it shows the edit links and
     * wallet card, hides the friend and more buttons, adds username rows and is handed to
     * AboutRecyclerAdapter.
     */
    private boolean isMyProfile = false;
    private View view;

    @Override
    public boolean canScrollVertically(int direction) {
        // Answers false until onCreateView has inflated the layout and set view; after that it
        // defers to the list, so a parent container only scrolls this tab while the list can still
        // move in that direction.
        return view != null && listViewAbout.canScrollVertically(direction);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view to
        // container itself; attaching here as well would add it twice.
        view = inflater.inflate(R.layout.f_about, container, false);

        emptyAboutUs = (TextView) view.findViewById(android.R.id.empty);
        listViewAbout = (RecyclerView) view.findViewById(R.id.aboutList);
        wallet_info_card_view = (CardView) view.findViewById(R.id.wallet_info_card_view);
        tv_edit = (TextView) view.findViewById(R.id.tv_edit);
        tv_edit_info = (TextView) view.findViewById(R.id.tv_edit_info);
        tv_view = (TextView) view.findViewById(R.id.tv_view);
        // Cached once here. addFriendNotes and acceptRejectFriend build their dialogs on this
        // reference instead of calling getActivity().
        mActivity = getActivity();
        userProfileImg = (ImageView)view.findViewById(R.id.about_user_profile_img);
        userGenderImg = (ImageView)view.findViewById(R.id.about_user_gender_img);
        userMoodImg = (ImageView)view.findViewById(R.id.about_user_profile_mood);
        userCityImg = (ImageView)view.findViewById(R.id.about_user_city_flag);
        userVerifiedImg = (ImageView)view.findViewById(R.id.about_user_verified_img);
        userNameTextView = (TextView)view.findViewById(R.id.about_user_name_txtvw);
        userMsgTextView = (TextView)view.findViewById(R.id.about_user_msg);
        userGenderTextView = (TextView)view.findViewById(R.id.about_user_gender);
        userMoodTextView = (TextView)view.findViewById(R.id.about_user_mood);
        userCityTextView = (TextView)view.findViewById(R.id.about_user_city);
        addFriendBtn = (ImageButton)view.findViewById(R.id.about_add_friend_btn);
        addMoreBtn = (ImageButton)view.findViewById(R.id.about_more_btn);
        connectionCount = (TextView)view.findViewById(R.id.about_community_connection_count);
        followersCount = (TextView)view.findViewById(R.id.about_community_follower_count);
        about_community_wallet_balance = (TextView) view.findViewById(R.id.about_community_wallet_balance);
        about_wallet_service_provider = (TextView) view.findViewById(R.id.about_wallet_service_provider);
        about_tv_open_wallet = (TextView) view.findViewById(R.id.tv_open_wallet);

        // The open-wallet link is bound here rather than in setView, so it works even before any
        // profile data has arrived; it opens WalletActivity without extras.
        about_tv_open_wallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), WalletActivity.class));
            }
        });
        return view;
    }

    /**
     * Fills the header and the field list from data and binds every click listener, which capture
     * this data object. Calling it again replaces profileData, the listeners and the adapter with
     * ones built from the new object. A null data returns with nothing changed. onCreateView must
     * have run first, since the bound views are written directly, and data.getUserType() must be
     * non-null, since it is dereferenced in many places below.
     */
    public void setView(final Data data, boolean isMyProfile) {
        if(data == null) return;
        this.isMyProfile = isMyProfile;

        profileId = data.getId();
        profileData = data;
        // Starting icon for the gender badge. The user-type block below replaces it, and it stays
        // as is when no branch matches, for example a 'brand' profile or a playerType outside "1"
        // to "4".
        int defaultProfileIcon = R.drawable.fan_women_type_1;
        Log.d(TAG, "ProfileSubType: " + defaultProfileIcon + "\t" + "Gender: " + data.getGender() + "\t" + "City: " + data.getCityName());
        // Hides the gender icon and text when the gender is null or empty. Nothing in this method
        // makes them visible again, and the badge image is still loaded into the hidden view
        // further down.
        if (TextUtils.isEmpty(data.getGender())) {
            userGenderImg.setVisibility(View.GONE);
            userGenderTextView.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(data.getCityName())) {
            userCityImg.setVisibility(View.GONE);
            userCityTextView.setVisibility(View.GONE);
        }

        Log.d(TAG, "Verification Status: " + data.getVerified());
        // Only the exact string "1" shows the verified badge. No branch hides it, and
        // getVerified() must be non-null because equals is called on it directly.
        if (data.getVerified().equals("1"))
            userVerifiedImg.setVisibility(View.VISIBLE);

        userNameTextView.setText(data.getFullName());
        // An empty or null status leaves whatever text the message view already holds.
        if (!TextUtils.isEmpty(data.getProfileStatus()))userMsgTextView.setText(data.getProfileStatus());
        userCityTextView.setText(data.getCityName());
        userGenderTextView.setText(data.getGender());

        // For 'user' profiles the icon follows request state before friend state: an outgoing
        // request shows request-sent, otherwise an existing friendship shows remove, otherwise
        // add. Every other type shows follow or unfollow from isFollowedBy().
        if(data.getUserType().equalsIgnoreCase("user")){
            if(!data.isFriendRequested()){
                if(!data.isFriendBy()){
                    addFriendBtn.setBackgroundResource(R.drawable.ic_add_friend);
                }else{
                    addFriendBtn.setBackgroundResource(R.drawable.ic_remove_friend);
                }
            }else{
                addFriendBtn.setBackgroundResource(R.drawable.ic_request_sent);
            }
        }else{
            if (!data.isFollowedBy())
                addFriendBtn.setBackgroundResource(R.drawable.ic_follow);
            else
                addFriendBtn.setBackgroundResource(R.drawable.ic_unfollow);
        }

        // Own profile: the edit links and wallet card are shown and the friend and more buttons
        // removed. When isMyProfile is false nothing is set, so their visibility comes from the
        // layout.
        if ( isMyProfile) {
            tv_edit.setVisibility(View.VISIBLE);
            wallet_info_card_view.setVisibility(View.VISIBLE);
            tv_edit_info.setVisibility(View.VISIBLE);
            tv_view.setVisibility(View.VISIBLE);
            addFriendBtn.setVisibility(View.GONE);
            addMoreBtn.setVisibility(View.GONE);
        }

        // Both edit links open whichever editor activity ProfilePage.editorFor returns for this
        // profile's user type.
        tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), ProfilePage.editorFor(data.getUserType())));
            }
        });
        tv_edit_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), ProfilePage.editorFor(data.getUserType())));
            }
        });

        // The more button opens the bottom-sheet action list, which offers the same friend action
        // plus call, follow and chat.
        addMoreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopUp();
            }
        });

        /**
         * add friend request
         */
        addFriendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Decision order for 'user' profiles: an incoming request opens the accept/reject
                // dialog before anything else; with no outgoing request, a non-friend gets the
                // note dialog if checkValidationValue passes and a friend gets an unfriend
                // confirmation; an outgoing request gets a withdraw confirmation. All other types
                // post a follow request at once.
                if(data.getUserType().equalsIgnoreCase("user")){
                    if (data.isFriendRequestedBy()) {
                        acceptRejectFriend();
                    } else if (!data.isFriendRequested()) {
                        if (!data.isFriendBy()) {
                            if(UtilityMethods.checkValidationValue(getActivity())) {
                                AnalyticsTrackers.trackApplicationEvent(getActivity(), "Profile", "clicked on follow button", "Ok ...", 1);
                                addFriendNotes();
                                // Set after addFriendNotes has only shown the dialog, so it is
                                // already true by the time the OK button starts
                                // AsynkTaskAddFollow, whose onPostExecute reads it to pick the
                                // request-sent icon.
                                isAddFriend = true;
                            }else{
                                Toast.makeText(getActivity(),"Complete Your Profile To Send Friend Request",Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            UtilityMethods.customActionDialog(getActivity(), new UtilityMethods.ConfirmationClick() {
                                @Override
                                public void onConfirmationClick(boolean flag) {
                                    if (flag) {
                                        // isUnfriend makes httpPost build friendRequestParam and
                                        // post the unfriend request, checked ahead of any urlIndex
                                        // value; httpAfterPost resets it.
                                        isUnfriend = true;
                                        isImageUpload = false;
                                        AnalyticsTrackers.trackApplicationEvent(getActivity(), "Profile", "clicked on add friend button",AppPreference.getInstance(getActivity()).getString(AppPreference.SharedPreferenceKey.USERTYPE.toString(), ""), 1);
                                        APIAccess.fetchData(AboutFragment.this, getActivity(), getActivity());
                                    }

                                }
                            }, "Connection Cancellation", getActivity().getResources().getString(R.string.sure_disconnect_friend), getResources().getString(R.string.no), getResources().getString(R.string.yes));

                        }
                    } else {
                        UtilityMethods.customActionDialog(getActivity(), new UtilityMethods.ConfirmationClick() {
                            @Override
                            public void onConfirmationClick(boolean flag) {
                                if (flag) {
                                    AnalyticsTrackers.trackApplicationEvent(getActivity(), "Profile", "clicked on follow button", "Ok ...", 1);
                                    isWithdrawFriend = true;
                                    // Withdrawing sends through AsynkTaskAddFollow(true), the same
                                    // post and body as sending a request; isWithdrawFriend only
                                    // changes which icon onPostExecute applies afterwards.
                                    new AsynkTaskAddFollow(true).execute();
                                }
                            }
                        }, "Connection Cancel Request", getActivity().getResources().getString(R.string.sure_withdraw_friend), getResources().getString(R.string.no), getResources().getString(R.string.yes));
                    }

                }else{
                    isFollowReq = true;
                    // Non-user types post the follow request whether or not they are already
                    // followed; the body built by value carries no follow or unfollow field.
                    new AsynkTaskAddFollow(false).execute();
                }
            }
        });

        // The avatar is only loaded when a URL exists; otherwise the view keeps what the layout
        // gives it. Center crop plus rounded corners at 200x200, with profile_iconn both while
        // loading and on failure.
        if(data.getOrignal_avatar_url() != null){
            RequestOptions options = new RequestOptions().transform(new CenterCrop(),new RoundedCorners(300));
            Glide
                    .with(getContext())
                    .load(data.getOrignal_avatar_url())
                    .placeholder(R.drawable.profile_iconn)
                    .apply(options)
                    .error(R.drawable.profile_iconn)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .override(200,200)
                    .into(userProfileImg);
        }

        Log.d(TAG, "UserType: " + data.getUserType());

        // Picks the badge from user type, gender and playerType "1" to "4". Any gender other than
        // a case-insensitive "male", null included, takes the women set, since the literal is the
        // receiver of equalsIgnoreCase. getPlayerType() is dereferenced directly, so it must be
        // non-null for these types.
        if(data.getUserType().equalsIgnoreCase("player") || data.getUserType().equalsIgnoreCase("foundations")){
            if("male".equalsIgnoreCase(data.getGender())){
                if(data.getPlayerType().equalsIgnoreCase("1")){
                    defaultProfileIcon = R.drawable.player_type_1;
                }else if(data.getPlayerType().equalsIgnoreCase("2")){
                    defaultProfileIcon = R.drawable.player_type_2;
                }else if(data.getPlayerType().equalsIgnoreCase("3")){
                    defaultProfileIcon = R.drawable.player_type_3;
                }else if(data.getPlayerType().equalsIgnoreCase("4")){
                    defaultProfileIcon = R.drawable.player_type_4;
                }
            }else{
                if(data.getPlayerType().equalsIgnoreCase("1")){
                    defaultProfileIcon = R.drawable.player_women_type_1;
                }else if(data.getPlayerType().equalsIgnoreCase("2")){
                    defaultProfileIcon = R.drawable.player_women_type_2;
                }else if(data.getPlayerType().equalsIgnoreCase("3")){
                    defaultProfileIcon = R.drawable.player_women_type_3;
                }else if(data.getPlayerType().equalsIgnoreCase("4")){
                    defaultProfileIcon = R.drawable.player_women_type_4;
                }
            }

        }else if(data.getUserType().equalsIgnoreCase("user")){

            // For 'user' profiles types 3 and 4 share the third icon: "Male" with playerType "4"
            // gives fan_type_3, and a female profile with "4" gives fan_women_type_3.
            if("male".equalsIgnoreCase(data.getGender())){
                if(data.getPlayerType().equalsIgnoreCase("1")){
                    defaultProfileIcon = R.drawable.fan_type_1;
                }else if(data.getPlayerType().equalsIgnoreCase("2")){
                    defaultProfileIcon = R.drawable.fan_type_2;
                }else if(data.getPlayerType().equalsIgnoreCase("3") || data.getPlayerType().equalsIgnoreCase("4") ){
                    defaultProfileIcon = R.drawable.fan_type_3;
                }
            }else{
                if(data.getPlayerType().equalsIgnoreCase("1")){
                    defaultProfileIcon = R.drawable.fan_women_type_1;
                }else if(data.getPlayerType().equalsIgnoreCase("2")){
                    defaultProfileIcon = R.drawable.fan_women_type_2;
                }else if(data.getPlayerType().equalsIgnoreCase("3") || data.getPlayerType().equalsIgnoreCase("4")){
                    defaultProfileIcon = R.drawable.fan_women_type_3;
                }
            }

        }else if(data.getUserType().equalsIgnoreCase("team")){

            // Team profiles ignore gender; playerType alone picks one of four team icons.
            if(data.getPlayerType().equalsIgnoreCase("1")){
                defaultProfileIcon = R.drawable.team_type_1;
            }else if(data.getPlayerType().equalsIgnoreCase("2")){
                defaultProfileIcon = R.drawable.team_type_2;
            }else if(data.getPlayerType().equalsIgnoreCase("3")){
                defaultProfileIcon = R.drawable.team_type_3;
            }else if(data.getPlayerType().equalsIgnoreCase("4")){
                defaultProfileIcon = R.drawable.team_type_4;
            }
        }

        // This options object, center crop with corner radius 50, is reused for the mood and flag
        // images below, all sized 50x50.
        RequestOptions options = new RequestOptions().transform(new CenterCrop(),new RoundedCorners(50));
        // The request target never varies, so what the badge shows comes from defaultProfileIcon,
        // set as both placeholder and error drawable. skipMemoryCache(true) keeps this request out
        // of Glide's memory cache.
        Glide
                .with(getContext())
                .load("http://google.co.in/")
                .apply(options)
                .placeholder(defaultProfileIcon)
                .error(defaultProfileIcon)
                .override(50,50)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(true)
                .into(userGenderImg);

        // A null mood URL skips the load and leaves whatever the view already shows; smile_icon
        // covers loading and failure otherwise.
        if(data.getMoodUrl() != null){
            Glide
                    .with(getContext())
                    .load(data.getMoodUrl())
                    .apply(options)
                    .error(R.drawable.smile_icon)
                    .placeholder(R.drawable.smile_icon)
                    .override(50,50)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(true)
                    .into(userMoodImg);
            Log.d(TAG, "mood : " + data.getMoodUrl());
        }

        // Needs a non-null and non-empty flag URL; the generic flag drawable shows while loading
        // or when the load fails.
        if(data.getFlag() != null && !data.getFlag().isEmpty()){
            Glide
                    .with(getContext())
                    .load(data.getFlag())
                    .apply(options)
                    .error(R.drawable.flag)
                    .placeholder(R.drawable.flag)
                    .override(50,50)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(true)
                    .into(userCityImg);
            Log.d(TAG, "Flag : " + data.getFlag());
        }

        connectionCount.setText(data.getConnections());
        followersCount.setText(data.getFollowers());

        // A missing balance or a usd value of exactly "0" shows "0.00 USD". Any other value is
        // parsed and formatted with at most two decimals and no trailing zeros: "12.50" gives
        // "12.5 USD", "3.456" gives "3.46 USD", "7" gives "7 USD", and "0.0" gives "0 USD". A
        // non-numeric usd string makes Double.valueOf throw.
        if (data.getBalance() == null || data.getBalance().getUsd().equalsIgnoreCase("0")) {
            about_community_wallet_balance.setText("0.00" + " USD");
        } else {
            DecimalFormat df = new DecimalFormat("##.##");
            about_community_wallet_balance.setText(df.format(Double.valueOf(data.getBalance().getUsd())) + " USD");
        }

        // Rebuilt from scratch on each call. Rows are added in the fixed order of the blocks below
        // and only for non-empty values, so a missing field leaves no blank row. Each row pairs a
        // display label, the value, the Data.KeyConstants key, and editable and edit-icon flags
        // that AboutRecyclerAdapter reads.
        aboutDataList = new ArrayList<AboutData>();

        Log.d(TAG, "Data: " + data.toString());
        Log.d(TAG, "DataList: " + data.getAbout());
        Log.d(TAG,"UserType: "+data.getUserType());

        // Only one branch runs. A user type matching none of them, for example 'team', leaves the
        // list empty.
        if(data.getUserType().equalsIgnoreCase("user")){

            // The username row appears only on one's own profile; the same guard repeats in the
            // player, brand, company and journalist branches, while leagues and nonprofit have no
            // username row at all.
            if (isMyProfile && !TextUtils.isEmpty(data.getUsername())){
                aboutData = new AboutData();
                aboutData.setKeyText(getResources().getString(R.string.user_name));
                aboutData.setValueText(data.getUsername());
                aboutData.setKeyAPI(Data.KeyConstants.username_key);
                aboutData.setEditable(true);
                aboutData.setEditIconVisible(true);
                aboutDataList.add(aboutData);
            }
            if (!TextUtils.isEmpty(data.getFirst_name())){
                aboutData = new AboutData();
                aboutData.setKeyText(getResources().getString(R.string.first_name));
                aboutData.setValueText(data.getFirst_name());
                aboutData.setKeyAPI(Data.KeyConstants.firstName_key);
                aboutData.setEditable(true);
                aboutData.setEditIconVisible(true);
                aboutDataList.add(aboutData);
            }
            if (!TextUtils.isEmpty(data.getLast_name())){
                aboutData = new AboutData();
                aboutData.setKeyText(getResources().getString(R.string.last_name));
                aboutData.setValueText(data.getLast_name());
                aboutData.setKeyAPI(Data.KeyConstants.lastName_key);
                aboutData.setEditable(true);
                aboutData.setEditIconVisible(true);
                aboutDataList.add(aboutData);
            }
            if (!TextUtils.isEmpty(data.getFullName())){
                aboutData = new AboutData();
                aboutData.setKeyText(getResources().getString(R.string.full_name));
                aboutData.setKeyAPI(Data.KeyConstants.fullName_key);
                aboutData.setEditable(true);
                aboutData.setEditIconVisible(true);
                aboutData.setValueText(data.getFullName());
                aboutDataList.add(aboutData);
            }
            if (!TextUtils.isEmpty(data.getSecondPhone())){
                aboutData = new AboutData();
                aboutData.setKeyText(getResources().getString(R.string.phone));
                aboutData.setKeyAPI(Data.KeyConstants.secondPhone_key);
                aboutData.setEditable(true);
                aboutData.setEditIconVisible(true);
                aboutData.setValueText(data.getSecondPhone());
                aboutDataList.add(aboutData);
            }
            if (!TextUtils.isEmpty(data.getSecondEmail())){
                aboutData = new AboutData();
                aboutData.setKeyText(getResources().getString(R.string.email));
                aboutData.setValueText(data.getSecondEmail());
                aboutData.setKeyAPI(Data.KeyConstants.secondEmail_key);
                aboutData.setEditable(true);
                aboutData.setEditIconVisible(true);
                aboutDataList.add(aboutData);
            }
            if (!TextUtils.isEmpty(data.getAbout())){
                aboutData = new AboutData();
                aboutData.setKeyText(getResources().getString(R.string.about));
                aboutData.setValueText(data.getAbout());
                aboutData.setKeyAPI(Data.KeyConstants.about_key);
                aboutData.setEditable(true);
                aboutData.setEditIconVisible(true);
                aboutDataList.add(aboutData);
            }
            // Nationality, country, state and city rows are the only 'user' rows with editable set
            // to false, though their edit icon stays visible; what the adapter does with that pair
            // is up to AboutRecyclerAdapter.
            if (!TextUtils.isEmpty(data.getNationalityName())){
                aboutData = new AboutData();
                aboutData.setKeyText(getResources().getString(R.string.nationality));
                aboutData.setValueText(data.getNationalityName());
                aboutData.setKeyAPI(Data.KeyConstants.nationality_key);
                aboutData.setEditable(false);
                aboutData.setEditIconVisible(true);
                aboutDataList.add(aboutData);
            }
            if (!TextUtils.isEmpty(data.getCountryName())){
                aboutData = new AboutData();
                aboutData.setKeyText(getResources().getString(R.string.country));
                aboutData.setValueText(data.getCountryName());
                aboutData.setKeyAPI(Data.KeyConstants.country_key);
                aboutData.setEditable(false);
                aboutData.setEditIconVisible(true);
                aboutDataList.add(aboutData);
            }
            if (!TextUtils.isEmpty(data.getStateName())){
                aboutData = new AboutData();
                aboutData.setKeyText(getResources().getString(R.string.state));
                aboutData.setValueText(data.getStateName());
                aboutData.setKeyAPI(Data.KeyConstants.state_key);
                aboutData.setEditable(false);
                aboutData.setEditIconVisible(true);
                aboutDataList.add(aboutData);
            }
            if (!TextUtils.isEmpty(data.getCityName())){
                aboutData = new AboutData();
                aboutData.setKeyText(getResources().getString(R.string.city));
                aboutData.setValueText(data.getCityName());
                aboutData.setKeyAPI(Data.KeyConstants.city_key);
                aboutData.setEditable(false);
                aboutData.setEditIconVisible(true);
                aboutDataList.add(aboutData);
            }
            // The value is rewritten to a label: "1" in any case gives "Verified", and any other
            // non-empty value, such as "0", gives "Not Verified".
            if (!TextUtils.isEmpty(data.getVerified())){
                aboutData = new AboutData();
                aboutData.setKeyText(getResources().getString(R.string.verified));

                if (data.getVerified().equalsIgnoreCase("1"))
                    aboutData.setValueText("Verified");
                else
                    aboutData.setValueText("Not Verified");

                aboutData.setKeyAPI(Data.KeyConstants.verified_key);
                aboutData.setEditable(true);
                aboutData.setEditIconVisible(true);
                aboutDataList.add(aboutData);
            }
            // The status row repeats getProfileStatus(), which setView has already placed in the
            // header message.
            if (!TextUtils.isEmpty(data.getProfileStatus())){
                aboutData = new AboutData();
                aboutData.setKeyText(getResources().getString(R.string.status));
                aboutData.setValueText(data.getProfileStatus());
                aboutData.setKeyAPI(Data.KeyConstants.profileStatus_key);
                 aboutData.setEditable(true);
                aboutData.setEditIconVisible(true);

                aboutDataList.add(aboutData);
            }
            if (!TextUtils.isEmpty(data.getRole())){
                aboutData = new AboutData();
                aboutData.setKeyText(getResources().getString(R.string.member_role));
                aboutData.setKeyAPI(Data.KeyConstants.role_key);
                aboutData.setEditable(true);
                aboutData.setEditIconVisible(true);
                aboutData.setValueText(data.getRole());
                aboutDataList.add(aboutData);
            }
            if (!TextUtils.isEmpty(data.getIndustry())){
                aboutData = new AboutData();
                aboutData.setKeyText(getResources().getString(R.string.industry_lbl));
                aboutData.setKeyAPI(Data.KeyConstants.industry_key);
                aboutData.setEditable(true);
                aboutData.setEditIconVisible(true);
                aboutData.setValueText(data.getIndustry());
                aboutDataList.add(aboutData);
            }

        } else if(data.getUserType().equalsIgnoreCase("player") || data.getUserType().equalsIgnoreCase("foundations")){


            // Player and foundation profiles: first and full name rows appear only when
            // getIsFriendBy() is true, so a non-friend sees alias, industry and home country but
            // not the names. The country row uses homeCountry_key, unlike the 'user' branch's
            // country_key.
            if (!TextUtils.isEmpty(data.getAlias())){
                aboutData = new AboutData();
                aboutData.setKeyText(getResources().getString(R.string.alias));
                aboutData.setValueText(data.getAlias());
                aboutData.setKeyAPI(Data.KeyConstants.alias_key);
                aboutData.setEditable(true);
                aboutData.setEditIconVisible(true);
                aboutDataList.add(aboutData);
            }
            if (isMyProfile && !TextUtils.isEmpty(data.getUsername())){
                aboutData = new AboutData();
                aboutData.setKeyText(getResources().getString(R.string.user_name));
                aboutData.setValueText(data.getUsername());
                aboutData.setKeyAPI(Data.KeyConstants.username_key);
                aboutData.setEditable(true);
                aboutData.setEditIconVisible(true);
                aboutDataList.add(aboutData);
            }

            // The getIsFriendBy() check applies even to one's own profile, so the owner only sees
            // these name rows when that flag is true on their own data.
            if (!TextUtils.isEmpty(data.getFirst_name()) && data.getIsFriendBy()){
                aboutData = new AboutData();
                aboutData.setKeyText(getResources().getString(R.string.first_name));
                aboutData.setValueText(data.getFirst_name());
                aboutData.setKeyAPI(Data.KeyConstants.firstName_key);
                aboutData.setEditable(true);
                aboutData.setEditIconVisible(true);
                aboutDataList.add(aboutData);
            }
            if (!TextUtils.isEmpty(data.getFullName()) && data.getIsFriendBy()){
                aboutData = new AboutData();
                aboutData.setKeyText(getResources().getString(R.string.full_name));
                aboutData.setValueText(data.getFullName());
                aboutData.setKeyAPI(Data.KeyConstants.fullName_key);
                aboutData.setEditable(true);
                aboutData.setEditIconVisible(true);
                aboutDataList.add(aboutData);
            }
            if (!TextUtils.isEmpty(data.getIndustry())){
                aboutData = new AboutData();
                aboutData.setKeyText(getResources().getString(R.string.industry_lbl));
                aboutData.setKeyAPI(Data.KeyConstants.industry_key);
                aboutData.setEditable(true);
                aboutData.setEditIconVisible(true);
                aboutData.setValueText(data.getIndustry());
                aboutDataList.add(aboutData);
            }
            if (!TextUtils.isEmpty(data.getHomeCountryName())){
                aboutData = new AboutData();
                aboutData.setKeyText(getResources().getString(R.string.country));
                aboutData.setValueText(data.getHomeCountryName());
                aboutData.setKeyAPI(Data.KeyConstants.homeCountry_key);
                aboutData.setEditable(false);
                aboutData.setEditIconVisible(true);
                aboutDataList.add(aboutData);
            }

        }else if(data.getUserType().equalsIgnoreCase("leagues")){
            // League profiles list name, alias and competition details. No row here depends on
            // isMyProfile, so owner and visitors see the same list.
            if (!TextUtils.isEmpty(data.getFullName())){
                aboutData = new AboutData();
                aboutData.setKeyText(getResources().getString(R.string.full_name));
                aboutData.setValueText(data.getFullName());
                aboutData.setKeyAPI(Data.KeyConstants.fullName_key);
                aboutData.setEditable(true);
                aboutData.setEditIconVisible(true);
                aboutDataList.add(aboutData);
            }

            if (!TextUtils.isEmpty(data.getAlias())){
                aboutData = new AboutData();
                aboutData.setKeyText(getResources().getString(R.string.alias));
                aboutData.setValueText(data.getAlias());
                aboutData.setKeyAPI(Data.KeyConstants.alias_key);
                aboutData.setEditable(true);
                aboutData.setEditIconVisible(true);
                aboutDataList.add(aboutData);
            }

            if (!TextUtils.isEmpty(data.getConfederation())){
                aboutData = new AboutData();
                aboutData.setKeyText(getResources().getString(R.string.confederation));
                aboutData.setValueText(data.getConfederation());
                aboutData.setKeyAPI(Data.KeyConstants.confederation_key);
                aboutData.setEditable(true);
                aboutData.setEditIconVisible(true);
                aboutDataList.add(aboutData);
            }

            if (!TextUtils.isEmpty(data.getFounded())){
                aboutData = new AboutData();
                aboutData.setKeyText(getResources().getString(R.string.founded));
                aboutData.setValueText(data.getFounded());
                aboutData.setKeyAPI(Data.KeyConstants.founded_key);
                aboutData.setEditable(true);
                aboutData.setEditIconVisible(true);
                aboutDataList.add(aboutData);
            }
            if (!TextUtils.isEmpty(data.getSecondEmail())){
                aboutData = new AboutData();
                aboutData.setKeyText(getResources().getString(R.string.email));
                aboutData.setValueText(data.getSecondEmail());
                aboutData.setKeyAPI(Data.KeyConstants.secondEmail_key);
                aboutData.setEditable(true);
                aboutData.setEditIconVisible(true);
                aboutDataList.add(aboutData);
            }
            if (!TextUtils.isEmpty(data.getTeams())){
                aboutData = new AboutData();
                aboutData.setKeyText(getResources().getString(R.string.no_of_team));
                aboutData.setValueText(data.getTeams());
                aboutData.setKeyAPI(Data.KeyConstants.teams_key);
                aboutData.setEditable(true);
                aboutData.setEditIconVisible(true);
                aboutDataList.add(aboutData);
            }
            if (!TextUtils.isEmpty(data.getPyramidlevel())){
                aboutData = new AboutData();
                aboutData.setKeyText(getResources().getString(R.string.level_of_pyramid));
                aboutData.setValueText(data.getPyramidlevel());
                aboutData.setKeyAPI(Data.KeyConstants.pyramidlevel_key);
                aboutData.setEditable(true);
                aboutData.setEditIconVisible(true);
                aboutDataList.add(aboutData);
            }
            if (!TextUtils.isEmpty(data.getRelegation())){
                aboutData = new AboutData();
                aboutData.setKeyText(getResources().getString(R.string.relegation_to));
                aboutData.setValueText(data.getRelegation());
                aboutData.setKeyAPI(Data.KeyConstants.relegation_key);
                aboutData.setEditable(true);
                aboutData.setEditIconVisible(true);
                aboutDataList.add(aboutData);
            }
            if (!TextUtils.isEmpty(data.getDomesticcup())){
                aboutData = new AboutData();
                aboutData.setKeyText(getResources().getString(R.string.domestic_cup));
                aboutData.setValueText(data.getDomesticcup());
                aboutData.setKeyAPI(Data.KeyConstants.domesticcup_key);
                aboutData.setEditable(true);
                aboutData.setEditIconVisible(true);
                aboutDataList.add(aboutData);
            }
            if (!TextUtils.isEmpty(data.getInternationalcup())){
                aboutData = new AboutData();
                aboutData.setKeyText(getResources().getString(R.string.international_cups));
                aboutData.setValueText(data.getInternationalcup());
                aboutData.setKeyAPI(Data.KeyConstants.internationalcup_key);
                aboutData.setEditable(true);
                aboutData.setEditIconVisible(true);
                aboutDataList.add(aboutData);
            }
            if (!TextUtils.isEmpty(data.getCurrentchampions())){
                aboutData = new AboutData();
                aboutData.setKeyText(getResources().getString(R.string.current_champions));
                aboutData.setValueText(data.getCurrentchampions());
                aboutData.setKeyAPI(Data.KeyConstants.currentchampions_key);
                aboutData.setEditable(true);
                aboutData.setEditIconVisible(true);
                aboutDataList.add(aboutData);
            }
            if (!TextUtils.isEmpty(data.getMostchampionships())){
                aboutData = new AboutData();
                aboutData.setKeyText(getResources().getString(R.string.most_champions));
                aboutData.setValueText(data.getMostchampionships());
                aboutData.setKeyAPI(Data.KeyConstants.mostchampionships_key);
                aboutData.setEditable(true);
                aboutData.setEditIconVisible(true);
                aboutDataList.add(aboutData);
            }
            if (!TextUtils.isEmpty(data.getTvpartners())){
                aboutData = new AboutData();
                aboutData.setKeyText(getResources().getString(R.string.tv_partners));
                aboutData.setValueText(data.getTvpartners());
                aboutData.setKeyAPI(Data.KeyConstants.tvpartners_key);
                aboutData.setEditable(true);
                aboutData.setEditIconVisible(true);
                aboutDataList.add(aboutData);
            }
            if (!TextUtils.isEmpty(data.getWebsite())){
                aboutData = new AboutData();
                aboutData.setKeyText(getResources().getString(R.string.website));
                aboutData.setValueText(data.getWebsite());
                aboutData.setKeyAPI(Data.KeyConstants.website_key);
                aboutData.setEditable(true);
                aboutData.setEditIconVisible(true);
                aboutDataList.add(aboutData);
            }

        }else if(data.getUserType().equalsIgnoreCase("brand")){

            // Brand profiles label the full name with R.string.name rather than full_name and use
            // profileStatus as a description row.
            if (isMyProfile && !TextUtils.isEmpty(data.getUsername())){
                aboutData = new AboutData();
                aboutData.setKeyText(getResources().getString(R.string.user_name));
                aboutData.setValueText(data.getUsername());
                aboutData.setKeyAPI(Data.KeyConstants.username_key);
                aboutData.setEditable(true);
                aboutData.setEditIconVisible(true);
                aboutDataList.add(aboutData);
            }
            if (!TextUtils.isEmpty(data.getFullName())){
                aboutData = new AboutData();
                aboutData.setKeyText(getResources().getString(R.string.name));
                aboutData.setValueText(data.getFullName());
                aboutData.setKeyAPI(Data.KeyConstants.fullName_key);
                aboutData.setEditable(true);
                aboutData.setEditIconVisible(true);
                aboutDataList.add(aboutData);
            }
            if (!TextUtils.isEmpty(data.getAlias())){
                aboutData = new AboutData();
                aboutData.setKeyText(getResources().getString(R.string.alias));
                aboutData.setKeyAPI(Data.KeyConstants.alias_key);
                aboutData.setEditable(true);
                aboutData.setEditIconVisible(true);
                aboutData.setValueText(data.getAlias());
                aboutDataList.add(aboutData);
            }
            if (!TextUtils.isEmpty(data.getSlogan())){
                aboutData = new AboutData();
                aboutData.setKeyText(getResources().getString(R.string.slogan));
                aboutData.setKeyAPI(Data.KeyConstants.slogan_key);
                aboutData.setEditable(true);
                aboutData.setEditIconVisible(true);
                aboutData.setValueText(data.getSlogan());
                aboutDataList.add(aboutData);
            }
            if (!TextUtils.isEmpty(data.getSecondPhone())){
                aboutData = new AboutData();
                aboutData.setKeyText(getResources().getString(R.string.phone));
                aboutData.setValueText(data.getSecondPhone());
                aboutData.setKeyAPI(Data.KeyConstants.secondPhone_key);
                aboutData.setEditable(true);
                aboutData.setEditIconVisible(true);
                aboutDataList.add(aboutData);
            }
            if (!TextUtils.isEmpty(data.getSecondEmail())){
                aboutData = new AboutData();

                aboutData.setKeyText(getResources().getString(R.string.email));
                aboutData.setKeyAPI(Data.KeyConstants.secondEmail_key);
                aboutData.setEditable(true);
                aboutData.setEditIconVisible(true);
                aboutData.setValueText(data.getSecondEmail());
                aboutDataList.add(aboutData);
            }
            // The website row holds an HTML anchor rather than plain text. Both the href and the
            // link text pass through htmlEncode, so a site written as a&b.com appears as
            // a&amp;b.com inside the markup.
            if (!TextUtils.isEmpty(data.getWebsite())){
                aboutData = new AboutData();
                aboutData.setKeyText(getResources().getString(R.string.website));
                aboutData.setKeyAPI(Data.KeyConstants.website_key);
                aboutData.setEditable(true);
                aboutData.setEditIconVisible(true);
                // When a tracking URL exists it becomes the href and is also stored on the row,
                // while the visible text stays the website; without one, the website is both href
                // and text.
                if(!TextUtils.isEmpty(data.getTrackingUrl())){
                    aboutData.setValueText("<a href=\"" + TextUtils.htmlEncode(data.getTrackingUrl()) + "\">" + TextUtils.htmlEncode(data.getWebsite()) + "</a>");
                    aboutData.setTrackingUrl(data.getTrackingUrl());
                }else {
                    aboutData.setValueText("<a href=\"" + TextUtils.htmlEncode(data.getWebsite()) + "\">" + TextUtils.htmlEncode(data.getWebsite()) + "</a>");
                }
                aboutDataList.add(aboutData);
            }
            if (!TextUtils.isEmpty(data.getProfileStatus())){
                aboutData = new AboutData();
                aboutData.setKeyText(getResources().getString(R.string.description));
                aboutData.setKeyAPI(Data.KeyConstants.profileStatus_key);
                aboutData.setEditable(true);
                aboutData.setEditIconVisible(true);
                // Escaping comes before the newline replacement so the inserted breaks are not
                // escaped themselves: "Line1\nLine2" becomes "Line1<br />Line2", and "a<b" becomes
                // "a&lt;b". The regex tries \r\n first, so a Windows line ending yields a single
                // break.
                aboutData.setValueText(TextUtils.htmlEncode(data.getProfileStatus()).replaceAll("(\r\n|\n)", "<br />"));
                aboutDataList.add(aboutData);
            }
            if (!TextUtils.isEmpty(data.getLocation())){
                aboutData = new AboutData();
                aboutData.setKeyText(getResources().getString(R.string.location));
                aboutData.setValueText(data.getLocation());
                aboutData.setKeyAPI(Data.KeyConstants.location_key);
                aboutData.setEditable(true);
                aboutData.setEditIconVisible(true);
                aboutDataList.add(aboutData);
            }
        }else if(data.getUserType().equalsIgnoreCase("company")){
            // Company profiles carry the most rows: name, founding year, email, description,
            // language, full address fields, industry, organisation type, legal form, register
            // details and messenger details, each shown only when non-empty.
            if (isMyProfile && !TextUtils.isEmpty(data.getUsername())){
                aboutData = new AboutData();
                aboutData.setKeyText(getResources().getString(R.string.user_name));
                aboutData.setValueText(data.getUsername());
                aboutData.setKeyAPI(Data.KeyConstants.username_key);
                aboutData.setEditable(true);
                aboutData.setEditIconVisible(true);
                aboutDataList.add(aboutData);
            }
            if (!TextUtils.isEmpty(data.getFullName())){
                aboutData = new AboutData();
                aboutData.setKeyText(getResources().getString(R.string.name));
                aboutData.setValueText(data.getFullName());
                aboutData.setKeyAPI(Data.KeyConstants.fullName_key);
                aboutData.setEditable(true);
                aboutData.setEditIconVisible(true);
                aboutDataList.add(aboutData);
            }
            if (!TextUtils.isEmpty(data.getYearFounded())){
                aboutData = new AboutData();
                aboutData.setKeyText(getResources().getString(R.string.year_founded));
                aboutData.setValueText(data.getYearFounded());
                aboutData.setKeyAPI(Data.KeyConstants.yearFounded_key);
                aboutData.setEditable(true);
                aboutData.setEditIconVisible(true);
                aboutDataList.add(aboutData);
            }
            if (!TextUtils.isEmpty(data.getSecondEmail())){
                aboutData = new AboutData();
                aboutData.setKeyText(getResources().getString(R.string.email));
                aboutData.setKeyAPI(Data.KeyConstants.secondEmail_key);
                aboutData.setEditable(true);
                aboutData.setEditIconVisible(true);
                aboutData.setValueText(data.getSecondEmail());
                aboutDataList.add(aboutData);
            }
            if (!TextUtils.isEmpty(data.getProfileStatus())){
                aboutData = new AboutData();
                aboutData.setKeyText(getResources().getString(R.string.description));
                aboutData.setValueText(data.getProfileStatus());
                aboutData.setKeyAPI(Data.KeyConstants.profileStatus_key);
                aboutData.setEditable(true);
                aboutData.setEditIconVisible(true);
                aboutDataList.add(aboutData);
            }
            if (!TextUtils.isEmpty(data.getLanguage())){
                aboutData = new AboutData();
                aboutData.setKeyText(getResources().getString(R.string.company_languague_lbl));
                aboutData.setValueText(data.getLanguage());
                aboutData.setKeyAPI(Data.KeyConstants.companyLanguage_key);
                aboutData.setEditable(true);
                aboutData.setEditIconVisible(true);
                aboutDataList.add(aboutData);
            }
            if (!TextUtils.isEmpty(data.getCompanyAddress())){
                aboutData = new AboutData();
                aboutData.setKeyText(getResources().getString(R.string.company_address_lbl));
                aboutData.setValueText(data.getCompanyAddress());
                aboutData.setKeyAPI(Data.KeyConstants.companyAddress_key);
                aboutData.setEditable(true);
                aboutData.setEditIconVisible(true);
                aboutDataList.add(aboutData);
            }
            if (!TextUtils.isEmpty(data.getCompanyCity())){
                aboutData = new AboutData();
                aboutData.setKeyText(getResources().getString(R.string.company_city_lbl));
                aboutData.setValueText(data.getCompanyCity());
                aboutData.setKeyAPI(Data.KeyConstants.companyCity_key);
                aboutData.setEditable(true);
                aboutData.setEditIconVisible(true);
                aboutDataList.add(aboutData);
            }
            if (!TextUtils.isEmpty(data.getCompanyState())){
                aboutData = new AboutData();
                aboutData.setKeyText(getResources().getString(R.string.company_state_lbl));
                aboutData.setValueText(data.getCompanyState());
                aboutData.setKeyAPI(Data.KeyConstants.companyState_key);
                aboutData.setEditable(true);
                aboutData.setEditIconVisible(true);
                aboutDataList.add(aboutData);
            }
            if (!TextUtils.isEmpty(data.getCompanyCountry())){
                aboutData = new AboutData();
                aboutData.setKeyText(getResources().getString(R.string.company_country_lbl));
                aboutData.setValueText(data.getCompanyCountry());
                aboutData.setKeyAPI(Data.KeyConstants.companyCountry_key);
                aboutData.setEditable(true);
                aboutData.setEditIconVisible(true);
                aboutDataList.add(aboutData);
            }
            if (!TextUtils.isEmpty(data.getCompanyZip())){
                aboutData = new AboutData();
                aboutData.setKeyText(getResources().getString(R.string.company_zip_lbl));
                aboutData.setValueText(data.getCompanyZip());
                aboutData.setKeyAPI(Data.KeyConstants.companyZip_key);
                aboutData.setEditable(true);
                aboutData.setEditIconVisible(true);
                aboutDataList.add(aboutData);
            }

            if (!TextUtils.isEmpty(data.getCompanyIndustry())){
                aboutData = new AboutData();
                aboutData.setKeyText(getResources().getString(R.string.company_industry_lbl));
                aboutData.setValueText(data.getCompanyIndustry());
                aboutData.setKeyAPI(Data.KeyConstants.companyIndustry_key);
                aboutData.setEditable(true);
                aboutData.setEditIconVisible(true);
                aboutDataList.add(aboutData);
            }
            if (!TextUtils.isEmpty(data.getOranisationType())){
                aboutData = new AboutData();
                aboutData.setKeyText(getResources().getString(R.string.organization_type_lbl));
                aboutData.setValueText(data.getOranisationType());
                aboutData.setKeyAPI(Data.KeyConstants.oranisationType_key);
                aboutData.setEditable(true);
                aboutData.setEditIconVisible(true);
                aboutDataList.add(aboutData);
            }
            if (!TextUtils.isEmpty(data.getLegalForm())){
                aboutData = new AboutData();
                aboutData.setKeyText(getResources().getString(R.string.legal_form_lbl));
                aboutData.setValueText(data.getLegalForm());
                aboutData.setKeyAPI(Data.KeyConstants.legalForm_key);
                aboutData.setEditable(true);
                aboutData.setEditIconVisible(true);
                aboutDataList.add(aboutData);
            }
            if (!TextUtils.isEmpty(data.getCommercialRegister())){
                aboutData = new AboutData();
                aboutData.setKeyText(getResources().getString(R.string.commercial_register_lbl));
                aboutData.setValueText(data.getCommercialRegister());
                aboutData.setKeyAPI(Data.KeyConstants.commercialRegister_key);
                aboutData.setEditable(true);
                aboutData.setEditIconVisible(true);
                aboutDataList.add(aboutData);
            }
            if (!TextUtils.isEmpty(data.getLinkToRegister())){
                aboutData = new AboutData();
                aboutData.setKeyText(getResources().getString(R.string.link_to_register_lbl));
                aboutData.setValueText(data.getLinkToRegister());
                aboutData.setKeyAPI(Data.KeyConstants.linkToRegister_key);
                aboutData.setEditable(true);
                aboutData.setEditIconVisible(true);
                aboutDataList.add(aboutData);
            }
            if (!TextUtils.isEmpty(data.getMessengerName())){
                aboutData = new AboutData();
                aboutData.setKeyText(getResources().getString(R.string.messenger_name_lbl));
                aboutData.setValueText(data.getMessengerName());
                aboutData.setKeyAPI(Data.KeyConstants.messengerName_key);
                aboutData.setEditable(true);
                aboutData.setEditIconVisible(true);
                aboutDataList.add(aboutData);
            }
            if (!TextUtils.isEmpty(data.getMessengerUser())){
                aboutData = new AboutData();
                aboutData.setKeyText(getResources().getString(R.string.messenger_user_lbl));
                aboutData.setValueText(data.getMessengerUser());
                aboutData.setKeyAPI(Data.KeyConstants.messengerUser_key);
                aboutData.setEditable(true);
                aboutData.setEditIconVisible(true);
                aboutDataList.add(aboutData);
            }
        }else if(data.getUserType().equalsIgnoreCase("journalist")){

            // Journalist profiles show both a status row from getProfileStatus() and a separate
            // description row from getDescription().
            if (isMyProfile && !TextUtils.isEmpty(data.getUsername())){
                aboutData = new AboutData();
                aboutData.setKeyText(getResources().getString(R.string.user_name));
                aboutData.setValueText(data.getUsername());
                aboutData.setKeyAPI(Data.KeyConstants.username_key);
                aboutData.setEditable(true);
                aboutData.setEditIconVisible(true);
                aboutDataList.add(aboutData);
            }
            if (!TextUtils.isEmpty(data.getFirst_name())){
                aboutData = new AboutData();
                aboutData.setKeyText(getResources().getString(R.string.first_name));
                aboutData.setValueText(data.getFirst_name());
                aboutData.setKeyAPI(Data.KeyConstants.firstName_key);
                aboutData.setEditable(true);
                aboutData.setEditIconVisible(true);
                aboutDataList.add(aboutData);
            }
            if (!TextUtils.isEmpty(data.getLast_name())){
                aboutData = new AboutData();
                aboutData.setKeyText(getResources().getString(R.string.last_name));
                aboutData.setValueText(data.getLast_name());
                aboutData.setKeyAPI(Data.KeyConstants.lastName_key);
                aboutData.setEditable(true);
                aboutData.setEditIconVisible(true);
                aboutDataList.add(aboutData);
            }
            if (!TextUtils.isEmpty(data.getFullName())){
                aboutData = new AboutData();
                aboutData.setKeyText(getResources().getString(R.string.name));
                aboutData.setValueText(data.getFullName());
                aboutData.setKeyAPI(Data.KeyConstants.fullName_key);
                aboutData.setEditable(true);
                aboutData.setEditIconVisible(true);
                aboutDataList.add(aboutData);
            }
            if (!TextUtils.isEmpty(data.getProfileStatus())){
                aboutData = new AboutData();
                aboutData.setKeyText(getResources().getString(R.string.status));
                aboutData.setValueText(data.getProfileStatus());
                aboutData.setKeyAPI(Data.KeyConstants.profileStatus_key);
                aboutData.setEditable(true);
                aboutData.setEditIconVisible(true);
                aboutDataList.add(aboutData);
            }
            if (!TextUtils.isEmpty(data.getWebsite())){
                aboutData = new AboutData();
                aboutData.setKeyText(getResources().getString(R.string.website));
                aboutData.setValueText(data.getWebsite());
                aboutData.setKeyAPI(Data.KeyConstants.website_key);
                aboutData.setEditable(true);
                aboutData.setEditIconVisible(true);
                aboutDataList.add(aboutData);
            }
            if (!TextUtils.isEmpty(data.getSecondPhone())){
                aboutData = new AboutData();
                aboutData.setKeyText(getResources().getString(R.string.phone));
                aboutData.setValueText(data.getSecondPhone());
                aboutData.setKeyAPI(Data.KeyConstants.secondPhone_key);
                aboutData.setEditable(true);
                aboutData.setEditIconVisible(true);
                aboutDataList.add(aboutData);
            }
            if (!TextUtils.isEmpty(data.getSecondEmail())){
                aboutData = new AboutData();
                aboutData.setKeyText(getResources().getString(R.string.email));
                aboutData.setValueText(data.getSecondEmail());
                aboutData.setKeyAPI(Data.KeyConstants.secondEmail_key);
                aboutData.setEditable(true);
                aboutData.setEditIconVisible(true);
                aboutDataList.add(aboutData);
            }
            if (!TextUtils.isEmpty(data.getDescription())){
                aboutData = new AboutData();
                aboutData.setKeyText(getResources().getString(R.string.description));
                aboutData.setValueText(data.getDescription());
                aboutData.setKeyAPI(Data.KeyConstants.description_key);
                aboutData.setEditable(true);
                aboutData.setEditIconVisible(true);
                aboutDataList.add(aboutData);
            }
        }else if(data.getUserType().equalsIgnoreCase("nonprofit")){

            // Nonprofit profiles mirror the brand fields without username, alias or location, and
            // their website is plain text rather than an anchor.
            if (!TextUtils.isEmpty(data.getFullName())){
                aboutData = new AboutData();
                aboutData.setKeyText(getResources().getString(R.string.name));
                aboutData.setValueText(data.getFullName());
                aboutData.setKeyAPI(Data.KeyConstants.fullName_key);
                aboutData.setEditable(true);
                aboutData.setEditIconVisible(true);
                aboutDataList.add(aboutData);
            }
            if (!TextUtils.isEmpty(data.getSlogan())){
                aboutData = new AboutData();
                aboutData.setKeyText(getResources().getString(R.string.slogan));
                aboutData.setKeyAPI(Data.KeyConstants.slogan_key);
                aboutData.setEditable(true);
                aboutData.setEditIconVisible(true);
                aboutData.setValueText(data.getSlogan());
                aboutDataList.add(aboutData);
            }
            if (!TextUtils.isEmpty(data.getProfileStatus())){
                aboutData = new AboutData();
                aboutData.setKeyText(getResources().getString(R.string.description));
                aboutData.setKeyAPI(Data.KeyConstants.profileStatus_key);
                aboutData.setEditable(true);
                aboutData.setEditIconVisible(true);
                aboutData.setValueText(data.getProfileStatus());
                aboutDataList.add(aboutData);
            }
            if (!TextUtils.isEmpty(data.getWebsite())){
                aboutData = new AboutData();
                aboutData.setKeyText(getResources().getString(R.string.website));
                aboutData.setKeyAPI(Data.KeyConstants.website_key);
                aboutData.setEditable(true);
                aboutData.setEditIconVisible(true);
                aboutData.setValueText(data.getWebsite());
                aboutDataList.add(aboutData);
            }
            if (!TextUtils.isEmpty(data.getSecondPhone())){
                aboutData = new AboutData();
                aboutData.setKeyText(getResources().getString(R.string.phone));
                aboutData.setValueText(data.getSecondPhone());
                aboutData.setKeyAPI(Data.KeyConstants.secondPhone_key);
                aboutData.setEditable(true);
                aboutData.setEditIconVisible(true);
                aboutDataList.add(aboutData);
            }
            if (!TextUtils.isEmpty(data.getSecondEmail())){
                aboutData = new AboutData();
                aboutData.setKeyText(getResources().getString(R.string.email));
                aboutData.setKeyAPI(Data.KeyConstants.secondEmail_key);
                aboutData.setEditable(true);
                aboutData.setEditIconVisible(true);
                aboutData.setValueText(data.getSecondEmail());
                aboutDataList.add(aboutData);
            }
        }

        // setHasFixedSize tells the RecyclerView that adapter changes don't resize the
        // RecyclerView itself. A new layout manager and adapter are installed on every setView
        // call, replacing the previous ones.
        listViewAbout.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        listViewAbout.setLayoutManager(mLayoutManager);
        // The adapter also receives isMyProfile and the user type, along with the rows built
        // above.
        listViewAbout.setAdapter(new AboutRecyclerAdapter(getActivity(), aboutDataList, isMyProfile, data.getUserType()));


    }

    /**
     * Posts one friend or follow request off the main thread. isAdd true builds addData (friendId
     * plus optional message) and posts the friend request; false builds value (followingId) and
     * posts the follow request. As a non-static inner class it reads and writes the fragment's
     * profileId, reqEntity, addFriendNote and flags directly, and onPostExecute ends with a data
     * refresh.
     */
    public class AsynkTaskAddFollow extends AsyncTask<Void, Void, Void> {

        private ProgressDialog dialog;
        private boolean isAdd = false;
        /**
         * Stays empty when openConnection returns nothing; onPostExecute treats an empty string as
         * no response and skips parsing.
         */
        String responseString = "";

        public AsynkTaskAddFollow(boolean isAdd) {
            this.isAdd = isAdd;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog is not cancelable, so the user cannot dismiss it; only
            // onPostExecute closes it.
            dialog = new ProgressDialog(getActivity());
            dialog.setMessage(getResources().getString(R.string.please_wait));
            dialog.setIndeterminate(true);
            dialog.setCancelable(false);
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The body is built first because openConnection sends whatever reqEntity holds at
            // call time.
            if (isAdd){
                addData();
                responseString = APIAccess.openConnection("http://app-backend.example/api/addfriend",reqEntity, getActivity());
            }
            else {
                 value();
                responseString = APIAccess.openConnection("http://app-backend.example/api/addfollower",reqEntity, getActivity());
            }
            return null;
        }

        /**
         * Follow body: the signed-in user's id from AppPreference, this profile as followingId,
         * and requestType "android".
         */
        public void value() {
            try {
                reqEntity = new MultipartEntity();
                reqEntity.addPart("userId", new StringBody(AppPreference.getInstance(getActivity()).getUserID()));
                reqEntity.addPart("followingId", new StringBody(profileId));
                reqEntity.addPart("requestType", new StringBody("android"));
            }catch (Exception e){
                Log.e(TAG,"err"+e);
            }
        }

        private void addData() {

            try {
                reqEntity = new MultipartEntity();
                reqEntity.addPart("userId", new StringBody(AppPreference.getInstance(getActivity()).getUserID()));
                reqEntity.addPart("requestType", new StringBody("android"));
                reqEntity.addPart("friendId", new StringBody(profileId));
                // The message part is added only for a non-null, non-empty note;
                // equalsIgnoreCase("") matches exactly the empty string.
                if (addFriendNote != null && !addFriendNote.equalsIgnoreCase("")) {
                    reqEntity.addPart("message", new StringBody(addFriendNote));
                }
            }catch (Exception e){
                Log.e(TAG,"err"+e);
            }
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // Dismissed before any parsing, so the dialog closes even when the response is empty.
            dialog.dismiss();
            if (isAdd){
                if(!TextUtils.isEmpty(responseString)) {
                    GenericWrapper wrapper = new Gson().fromJson(responseString, GenericWrapper.class);
                    // Only a "200" response code with non-null data changes the icon, and
                    // isAddFriend is checked before isWithdrawFriend; a flag is reset only when
                    // its branch runs.
                    if (wrapper.getResponseCode().equalsIgnoreCase("200")){
                        if(wrapper.getData() != null && isAddFriend){
                            addFriendBtn.setImageResource(R.drawable.ic_request_sent_white);
                            isAddFriend = false;
                        }else if(wrapper.getData() != null && isWithdrawFriend){
                            addFriendBtn.setImageResource(R.drawable.ic_add_friend_white);
                            isWithdrawFriend = false;
                        }else{
                            // A success code without data, or with neither flag set, lands here; a
                            // follow request is one case, since it runs with isAdd false and never
                            // reaches this check.
                            Log.d(TAG, "Invalid Request/Response!!");
                        }
                    }
                }
            }else {
                if(!TextUtils.isEmpty(responseString)) {
                    GenericWrapper wrapper = new Gson().fromJson(responseString, GenericWrapper.class);
                }
            }
            // Runs whatever the outcome, including an empty response. Unless isUnfriend is set or
            // urlIndex is 4 or 5 at this point, httpPost returns an empty string for this fetch.
            APIAccess.fetchData(AboutFragment.this, getActivity(), getActivity());
        }
    }

    /**
     * Builds the bottom-sheet action list for profileData. For 'user' profiles the items are, in
     * order: a friend action, a call item, follow or unfollow, and chat only when isFriendBy() is
     * true; other types get a single follow or unfollow item. The click handler switches on
     * position, so this order and the switch cases must change together.
     */
    public void showPopUp() {

        ArrayList<ProfileContactListItems> listItems = new ArrayList<>();

        Log.d(TAG, "UserType: " + profileData.getUserType());

        ProfileContactListItems itemData;

        if (profileData.getUserType().equalsIgnoreCase("user")) {
            // Label choice: neither friend nor requested shows "add"; an outgoing request shows
            // "withdraw"; otherwise "remove". This does not look at isFriendRequestedBy, which the
            // click handler checks first.
            if (!profileData.isFriendBy() && !profileData.isFriendRequested()) {
                itemData = new ProfileContactListItems(R.drawable.ic_add_friend, getString(R.string.add_as_friend), getString(R.string.add_friend_desc), "", false);
            } else {
                if (profileData.isFriendRequested()) {
                    itemData = new ProfileContactListItems(R.drawable.ic_request_sent, getString(R.string.withdraw_friend_request), getString(R.string.withdraw_friend_desc), "", false);
                } else {
                    itemData = new ProfileContactListItems(R.drawable.ic_remove_friend, getString(R.string.remove_as_friend), getString(R.string.remove_friend_desc), "", false);
                }
            }

            listItems.add(itemData);

            // The call item is listed for every 'user' profile; friendship and call availability
            // are checked only when it is tapped.
            itemData = new ProfileContactListItems(R.drawable.ic_call_user, getString(R.string.viop_call), getString(R.string.voip_call_desc), "", false);
            listItems.add(itemData);


            if (!profileData.isFollowedBy())
            {
                itemData = new ProfileContactListItems(R.drawable.ic_follow, getString(R.string.follow_text), getString(R.string.follow_text_desc), "", false);
                listItems.add(itemData);
            }
            else
            {
                itemData = new ProfileContactListItems(R.drawable.ic_unfollow, getString(R.string.un_follow_text), getString(R.string.unfollow_text_desc), "", false);
                listItems.add(itemData);
            }

            // Chat is the fourth item and exists only for friends, so position 3 can only be
            // clicked when isFriendBy() is true.
            if(profileData.isFriendBy()){
                itemData = new ProfileContactListItems(R.drawable.ic_message, getString(R.string.one_one_chat), getString(R.string.one_one_chat_desc), "", false);
                listItems.add(itemData);
            }

        }
        else
        {
            if (!profileData.isFollowedBy())
            {
                itemData = new ProfileContactListItems(R.drawable.ic_follow, getString(R.string.follow_text), getString(R.string.follow_text_desc), "", false);
                listItems.add(itemData);
            }
            else
            {
                itemData = new ProfileContactListItems(R.drawable.ic_unfollow, getString(R.string.un_follow_text), getString(R.string.unfollow_text_desc), "", false);
                listItems.add(itemData);

            }
        }

        // show dialog plus
        ProfileContactsAdapter adapter = new ProfileContactsAdapter(getActivity(), listItems);
        // An 8-dimension margin, converted to pixels, used as padding on all four sides of the
        // sheet.
        int margin = (int) getResources().getDimension(R.dimen.margin_8);
        OnItemClickListener dialogueListener = new OnItemClickListener() {
            @Override
            public void onItemClick(DialogPlus dialog, Object item, View view, int position) {

                // The sheet closes before the action runs, so a follow-up dialog for confirming,
                // accepting or choosing a call type opens on its own.
                dialog.dismiss();

                if (profileData.getUserType().equalsIgnoreCase("user")) {

                    switch (position) {
                        case 0:
                            // Same decision order as the add-friend button in setView, but its
                            // confirmations use customConfirmDialog, which takes no explicit
                            // No/Yes labels.
                            if(profileData.isFriendRequestedBy()){
                                acceptRejectFriend();
                            }
                            else if(!profileData.isFriendRequested()){
                                if(!profileData.isFriendBy()){
                                     if(UtilityMethods.checkValidationValue(getActivity())) {
                                         AnalyticsTrackers.trackApplicationEvent(getActivity(), "Profile", "clicked on follow button", "Ok ...", 1);
                                         addFriendNotes();
                                         isAddFriend = true;
                                     }
                                    else{
                                         Toast.makeText(getActivity(),"Complete Your Profile To Send Friend Request",Toast.LENGTH_SHORT).show();
                                     }
                                }else{
                                    UtilityMethods.customConfirmDialog(getActivity(), new UtilityMethods.ConfirmationClick() {
                                        @Override
                                        public void onConfirmationClick(boolean flag) {
                                            if (flag) {
                                                isUnfriend = true;
                                                isImageUpload = false;
                                                AnalyticsTrackers.trackApplicationEvent(getActivity(), "Profile", "clicked on add friend button", AppPreference.getInstance(getActivity()).getString(AppPreference.SharedPreferenceKey.USERTYPE.toString(), ""), 1);
                                                APIAccess.fetchData(AboutFragment.this, getActivity(), getActivity());
                                            }
                                        }
                                    }, "Connection Cancellation", getActivity().getResources().getString(R.string.sure_disconnect_friend));
                                }
                            }else{
                                UtilityMethods.customConfirmDialog(getActivity(), new UtilityMethods.ConfirmationClick() {
                                    @Override
                                    public void onConfirmationClick(boolean flag) {
                                        if (flag) {
                                            AnalyticsTrackers.trackApplicationEvent(getActivity(), "Profile", "clicked on follow button", "Ok ...", 1);
                                            isWithdrawFriend = true;
                                            new AsynkTaskAddFollow(true).execute();
                                        }
                                    }
                                }, "Connection Cancel Request", getActivity().getResources().getString(R.string.sure_withdraw_friend));
                            }
                            break;
                        case 1:
                            selectCallOption();
                            break;
                        // Position 2 is follow or unfollow for 'user' profiles; either label sends
                        // the same follow request with AsynkTaskAddFollow(false).
                        case 2:
                            AnalyticsTrackers.trackApplicationEvent(getActivity(), "Profile", "clicked on follow button", AppPreference.getInstance(getActivity()).getString(AppPreference.SharedPreferenceKey.USERTYPE.toString(), ""), 1);
                            isFollowReq = true;
                            new AsynkTaskAddFollow(false).execute();

                                 break;
                        case 3:
                            // chatButtonClicked checks getIsFriendBy() once more, so a stale list
                            // still ends in a toast rather than a chat.
                            chatButtonClicked();
                            break;

                    }
                }
                else
                {
                    // Non-user profiles have only the follow or unfollow item, so position 0 is
                    // the only case.
                    switch (position) {
                        case 0:

                            AnalyticsTrackers.trackApplicationEvent(getActivity(), "Profile", "clicked on follow button", AppPreference.getInstance(getActivity()).getString(AppPreference.SharedPreferenceKey.USERTYPE.toString(), ""), 1);
                            isFollowReq = true;
                            new AsynkTaskAddFollow(false).execute();
                            break;
                    }
                }
            }
        };
        // A list-style sheet pinned to the bottom, not expanded, and dismissible with back or an
        // outside tap, which runs no action.
        DialogPlus dialog = DialogPlus.newDialog(getActivity())
                .setContentHolder(new ListHolder())
                .setAdapter(adapter)
                .setOnItemClickListener(dialogueListener)
                .setGravity(Gravity.BOTTOM)
                .setExpanded(false)
                .setCancelable(true)
                .setPadding(margin, margin, margin, margin)
                .create();
        dialog.show();


    }

    /**
     * Only friends open a chat. ChatActivity receives the full name and getUserId() as
     * recipientid, which is a different getter from the getId() used for profileId.
     */
    private void chatButtonClicked() {
        if (profileData.getIsFriendBy()) {
            Intent intent = new Intent(getActivity(), ChatActivity.class);
            intent.putExtra("name", profileData.getFullName());
            intent.putExtra("recipientid", profileData.getUserId());
            startActivity(intent);
        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.please_add) + " " + profileData.getFullName() + " " + getResources().getString(R.string.only_friends_have_chat_option), Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Matches the chosen label against the resource strings rather than the index; with items in
     * this order, 0 leads to a voice call and 1 to a video call.
     */
    private void selectCallOption(){
        final CharSequence[] items = {getResources().getString(R.string.voice), getResources().getString(R.string.video)};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getResources().getString(R.string.select_call_type));
        builder.setItems(items, new DialogInterface.OnClickListener() {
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
     * Three guards, each returning early: not a friend shows a toast; a callstatus other than 1
     * shows a service-unavailable toast; an empty username returns silently. It then asks the host
     * activity's Sinch service to call that username, so the host must be a BaseActivityLight and
     * getUsername() non-null.
     */
    private void voiceCallButtonClicked() {
        if (!profileData.getIsFriendBy()) {
            Toast.makeText(this.getActivity(), getResources().getString(R.string.please_add) + " " + profileData.getFullName() + " " + getResources().getString(R.string.only_friends_have_call_option), Toast.LENGTH_SHORT).show();
            return;
        }

        if(profileData.getCallstatus() != 1) {
            Toast.makeText(this.getActivity(),getResources().getString(R.string.phone_service_not_available), Toast.LENGTH_SHORT).show();
            return;
        }

        String userName = profileData.getUsername().toString();
        if (userName.isEmpty()) {
            return;
        }

        try {
            // Calls are addressed by username, not by profileId or user id.
            Call call = ((BaseActivityLight)getActivity()).getSinchServiceInterface().callUser(userName);
            // A null call means the Sinch client could not place it; the code only logs and opens
            // no call screen.
            if (call == null) {
                // Service failed for some reason, log and abort
                Log.d("Service failed", "Service is not started. Try stopping the service and starting it again before "
                        + "placing a call.");
                return;
            }
            String callId = call.getCallId();

            Intent callScreen = new Intent(getActivity(), CallScreenActivity.class);
            callScreen.putExtra("CALL_ID", callId);
            // The whole Data object travels as an extra, which putExtra accepts only because Data
            // is Serializable or Parcelable.
            callScreen.putExtra("PROFILE_DATA", profileData);
            callScreen.putExtra("CALL_TYPE", CallHistory.CallType.Outgoing.toString());
            startActivity(callScreen);
        } catch (MissingPermissionException e) {
            // Asks for the one permission Sinch reported as missing, with request code 0; this
            // method places no call after the request.
            ActivityCompat.requestPermissions(getActivity(), new String[]{e.getRequiredPermission()}, 0);
        }
    }

    /**
     * Same guard order and flow as voiceCallButtonClicked, but it starts a Sinch video call and
     * opens VideoCallScreenActivity.
     */
    private void videoCallButtonClicked() {
        if (profileData != null && !profileData.getIsFriendBy()) {
            Toast.makeText(this.getActivity(), getResources().getString(R.string.please_add) + " " + profileData.getFullName() + " " + getResources().getString(R.string.only_friends_have_call_option), Toast.LENGTH_SHORT).show();
            return;
        }

        if(profileData != null && profileData.getCallstatus() != 1) {
            Toast.makeText(this.getActivity(),getResources().getString(R.string.phone_service_not_available), Toast.LENGTH_SHORT).show();
            return;
        }

        String userName = profileData.getUsername().toString();
        if (userName.isEmpty()) {
            return;
        }

        try {
            Call call = ((BaseActivityLight) getActivity()).getSinchServiceInterface().callUserVideo(userName);
            if (call == null) {
                // Service failed for some reason, log and abort
                Log.d("Service failed", "Service is not started. Try stopping the service and starting it again before "
                        + "placing a call.");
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
     * Shows the note dialog for a new friend request. OK stores a non-empty note and starts
     * AsynkTaskAddFollow(true); Cancel only closes the dialog, so no request is sent and
     * isAddFriend, set by the caller, stays true. Any exception while building the dialog is
     * swallowed and nothing is shown.
     */
    private void addFriendNotes() {
        try {
            final Dialog dialog = new Dialog(mActivity, R.style.AppTheme_Dialog);
            View dialogView = LayoutInflater.from(mActivity).inflate(R.layout.add_friend_req_notes, null);
            dialog.setContentView(dialogView);
            dialog.show();
            final EditText editTextNotes = (EditText) dialogView.findViewById(R.id.dialog_addfriend_notes_edit_text);
            final TextView textWordCount = (TextView) dialogView.findViewById(R.id.notes_text_count);

            editTextNotes.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Counts characters, not words: typing "Hello" shows "5/150". The code only
                    // displays this count and enforces no limit.
                    String textCounter = String.valueOf(s.length()) + "/150";
                    textWordCount.setText(textCounter);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            Button addFriendOKBtn = (Button) dialogView.findViewById(R.id.addFriendOKBtn);
            Button addFriendCancelBtn = (Button) dialogView.findViewById(R.id.addFriendCancelBtn);

            addFriendOKBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty field leaves addFriendNote unchanged, so a note typed for an
                    // earlier request would be sent again.
                    if (!editTextNotes.getText().toString().isEmpty()) {
                        addFriendNote = editTextNotes.getText().toString();
                    }
                    dialog.dismiss();
                    // The dialog closes before the task starts, so its progress dialog appears on
                    // its own.
                    new AsynkTaskAddFollow(true).execute();
                }
            });
            addFriendCancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

        } catch (Exception e) {
        }
    }

    /**
     * Shows an incoming request as a yes/no dialog built from the add-friend layout: the note
     * field is disabled and filled with a fixed message and the counter hidden. The button
     * labelled "NO" sets urlIndex 5 (reject) and the one labelled "YES" sets 4 (accept), then each
     * calls APIAccess.fetchData. Closing the dialog any other way sends nothing.
     */
    private void acceptRejectFriend() {
        try {
            final Dialog dialog = new Dialog(mActivity, R.style.AppTheme_Dialog);
            View diolodView = LayoutInflater.from(mActivity).inflate(R.layout.add_friend_req_notes, null);
            dialog.setContentView(diolodView);
            dialog.show();
            TextView txtViewReqTitle = (TextView) diolodView.findViewById(R.id.add_friend_req_title);
            txtViewReqTitle.setText("Friend Request");
            EditText editTextNotes = (EditText) diolodView.findViewById(R.id.dialog_addfriend_notes_edit_text);
            editTextNotes.setEnabled(false);
            editTextNotes.setTextColor(getResources().getColor(R.color.trans_black));
            editTextNotes.setText(getResources().getString(R.string.friend_req_accept_reject_msg_txt));
            TextView textWordCount = (TextView) diolodView.findViewById(R.id.notes_text_count);
            textWordCount.setVisibility(View.GONE);

            // The layout's OK button is relabelled NO and its Cancel button YES, so the variable
            // names follow the new labels, not the layout ids.
            Button rejectBtn = (Button) diolodView.findViewById(R.id.addFriendOKBtn);
            rejectBtn.setText("NO");
            Button acceptBtn = (Button) diolodView.findViewById(R.id.addFriendCancelBtn);
            acceptBtn.setText("YES");

            rejectBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    urlIndex = 5;
                    APIAccess.fetchData(AboutFragment.this, getActivity(), getActivity());
                }
            });
            acceptBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    urlIndex = 4;
                    APIAccess.fetchData(AboutFragment.this, getActivity(), getActivity());
                }
            });

        } catch (Exception e) {
        }
    }

    /**
     * Picks the request from flags set before fetchData: isUnfriend first, then urlIndex 4 for
     * accept or 5 for reject, each with the friendRequestParam body. With no flag set it sends
     * nothing and returns an empty string, which is the case for the refresh calls made after an
     * action completes.
     */
    @Override
    public String httpPost() {
        String responseString = "";
        if (isUnfriend) {
            friendRequestParam();
            responseString = APIAccess.openConnection("http://app-backend.example/api/deletefriend", reqEntity, getActivity());
        } else if (urlIndex == 4) {
            friendRequestParam();
            responseString = APIAccess.openConnection("http://app-backend.example/api/acceptfriend", reqEntity, getActivity());
        } else if (urlIndex == 5) {
            friendRequestParam();
            responseString = APIAccess.openConnection("http://app-backend.example/api/rejectfriend", reqEntity, getActivity());
        } else {
            responseString = "";
        }
        return responseString;
    }

    /**
     * Body for unfriend, accept and reject: the signed-in user's id, this profile as friendId and
     * requestType "android". A failing part is logged and the remaining parts are skipped.
     */
    private void friendRequestParam() {
        try {
            reqEntity = new MultipartEntity();
            reqEntity.addPart("userId", new StringBody(AppPreference.getInstance(getActivity()).getUserID()));
            reqEntity.addPart("friendId", new StringBody(profileId));
            reqEntity.addPart("requestType", new StringBody("android"));
        } catch (Exception e) {
            Log.e(TAG, "err" + e);
        }
    }

    /**
     * Acts only when a friend action was pending. Both flags are reset before the result is
     * checked, so the follow-up fetchData finds nothing pending and httpPost returns empty for it.
     * Gson yields null for an empty or null response, which skips the refresh; only a "200" code
     * triggers it. It returns null in every case.
     */
    @Override
    public String httpAfterPost(String responseString) {

        if (urlIndex == 4 || urlIndex == 5 || isUnfriend) {
            Log.d(TAG, "Accept/Reject Response !!");

            GenericWrapper wrapper = new Gson().fromJson(responseString, GenericWrapper.class);

            if (isUnfriend) {
                isUnfriend = false;
            }
            urlIndex = 0;
            if (wrapper != null && "200".equalsIgnoreCase(wrapper.getResponseCode())) {
                APIAccess.fetchData(AboutFragment.this, getActivity(), getActivity());
            }
        }
        return null;
    }
}
