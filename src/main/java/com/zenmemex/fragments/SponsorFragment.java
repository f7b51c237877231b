/*
 * Shows a profile's sponsors in a grid, above a row of contact buttons: mail, follow, group chat,
 * call, voice, video and block. Each button's enabled state and look come from the profile's user
 * type, follow and friend flags and call status. onCreateView inflates the layout, binds the views
 * and attaches the listeners, so it must run before setView, which stores the profile and sponsor
 * list and installs the grid adapter. Requests go through APIAccess, which calls back httpPost to
 * send and httpAfterPost with the response; the shared urlIndex field decides which endpoint both
 * callbacks handle. Voice and video calls go through the host activity's Sinch service and then
 * open a call screen.
 */
package com.zenmemex.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.sinch.android.rtc.MissingPermissionException;
import com.sinch.android.rtc.calling.Call;
import com.zenmemex.R;
import com.zenmemex.activities.BaseActivityLight;
import com.zenmemex.activities.ProfilePage;
import com.zenmemex.activities.ProfilePageBrandTemp;
import com.zenmemex.activities.SendMailActivity;
import com.zenmemex.appcontroller.AppPreference;
import com.zenmemex.datamodels.CallHistory;
import com.zenmemex.networkhandler.APIAccess;
import com.zenmemex.networkhandler.HttpNetworkBase;
import com.zenmemex.sinch.CallScreenActivity;
import com.zenmemex.sinch.VideoCallScreenActivity;
import com.zenmemex.utils.UtilityMethods;
import com.zenmemex.wrapper.GenericWrapper;
import com.zenmemex.wrapper.PlayerSponsors;
import com.zenmemex.wrapper.Profile;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONException;

public class SponsorFragment extends BaseFragment implements HttpNetworkBase {
    /**
     * Campaign and sponsor ids (sponsorId below) are copied from the grid item the user last
     * tapped, and getSponsoredStatsParam reads them when the stats request is built.
     */
    private String campaignId;


    /**
     * Bound in onCreateView. mCall opens a voice/video chooser, while mCallVoice and mCallVideo
     * start a call directly; mBlankTV is only hidden for journalist profiles.
     */
    private TextView mSendMail, mFollowUnFollow, mGroupChat, mCall, mCallVoice, mCallVideo, mBlockConnection, mBlankTV;
    private GridView gridView;
    private LinearLayout mContactLayout;
    /**
     * The list given to setView; the grid click handler indexes it by position, and the adapter
     * holds the same list, so positions line up.
     */
    private ArrayList<PlayerSponsors> playerSponsors;
    /**
     * Captured in onCreateView and used for intents, the chat session and the adapter, so setView
     * depends on onCreateView having run.
     */
    private Activity mActivity;
    /**
     * Assigned only when a grid item is tapped, from the profileId argument of setView; the stats
     * and profile form builders read it.
     */
    private String profileId;
    private Profile profile;
    /**
     * These header views are looked up only when the host activity is ProfilePage; otherwise they
     * stay null.
     */
    private View heroImageView;
    private TabPageIndicator stickyView;
    private View stickyViewSpacer;
    private String sponsorId;
    /**
     * Root of the inflated layout; it stays null until onCreateView, which canScrollVertically
     * uses as its guard.
     */
    View view;


    /**
     * Returns false before the layout exists; after that, it returns whatever the grid reports for
     * the given direction.
     */
    @Override
    public boolean canScrollVertically(int direction) {
        // check if scrollable
        if (view == null) return false;
        if (gridView.canScrollVertically(direction))
            return true;
        else
            return false;
    }

    /**
     * The blocks below run in order, and later ones overwrite earlier ones for mCall and
     * mCallVideo. Example: a non-friend "team" profile is first set to green and enabled by the
     * user-type block, then set to gray and disabled by the friend block. Only the journalist
     * branch's GONE visibility survives, because later blocks never reset visibility.
     */
    public void setView(ArrayList<PlayerSponsors> playerSponsors, final String profileId, final Profile profile) {
        this.profile = profile;

        this.playerSponsors = playerSponsors;

        // Group chat is allowed for five user types, compared case-insensitively; any other type,
        // such as "company", gets a disabled gray button.
        if (profile.getData().getUserType().equalsIgnoreCase("player")
                || profile.getData().getUserType().equalsIgnoreCase("journalist")
                || profile.getData().getUserType().equalsIgnoreCase("team") || profile.getData().getUserType().equalsIgnoreCase("brand")
                || profile.getData().getUserType().equalsIgnoreCase("nonprofit")) {
            mGroupChat.setEnabled(true);
            mGroupChat.setBackground(getResources().getDrawable(R.drawable.btn_round_green));
        } else {
            mGroupChat.setEnabled(false);
            mGroupChat.setBackground(getResources().getDrawable(R.drawable.btn_round_gray));

        }


        // The journalist branch hides mCall and the blank spacer instead of disabling them, and it
        // leaves mCallVideo as it was.
        if (profile.getData().getUserType().equalsIgnoreCase("player")
                || profile.getData().getUserType().equalsIgnoreCase("company")) {
            mCall.setEnabled(false);
            mCall.setBackground(getResources().getDrawable(R.drawable.btn_round_gray));
            mCallVideo.setEnabled(false);
            mCallVideo.setBackground(getResources().getDrawable(R.drawable.btn_round_gray));
        } else if (profile.getData().getUserType().equalsIgnoreCase("journalist")) {

            mCall.setVisibility(View.GONE);
            mBlankTV.setVisibility(View.GONE);

        } else {
            mCall.setEnabled(true);
            mCall.setBackground(getResources().getDrawable(R.drawable.btn_round_green));
            mCallVideo.setEnabled(true);
            mCallVideo.setBackground(getResources().getDrawable(R.drawable.btn_round_green));
        }


        // The email is looked up again at click time through getMessageEmail, so it uses the same
        // fallback as the enable check below.
        mSendMail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(mActivity, SendMailActivity.class);
                intent.putExtra("profileId", profile.getData().getUserId());
                intent.putExtra("messageEmail", getMessageEmail(profile));
                mActivity.startActivity(intent);
            }
        });

        // The button is disabled when neither the message email nor the second email is set.
        if (TextUtils.isEmpty(getMessageEmail(profile))) {
            mSendMail.setEnabled(false);
            mSendMail.setBackground(getResources().getDrawable(R.drawable.btn_round_gray));
        } else {
            mSendMail.setEnabled(true);
            mSendMail.setBackground(getResources().getDrawable(R.drawable.btn_round_green));
        }

        // The follow button shows the current follow state; httpAfterPost flips it after a
        // successful follow request.
        if (profile.getData().getIsFollowedBy()) {
            mFollowUnFollow.setCompoundDrawablesWithIntrinsicBounds(R.drawable.followed, 0, 0, 0);
            mFollowUnFollow.setBackground(getResources().getDrawable(R.drawable.btn_round_gray));
            mFollowUnFollow.setText(getResources().getString(R.string.un_follow_text));
            mFollowUnFollow.setTextColor(getResources().getColor(R.color.theme));
        } else {

            mFollowUnFollow.setCompoundDrawablesWithIntrinsicBounds(R.drawable.follow, 0, 0, 0);
            mFollowUnFollow.setBackground(getResources().getDrawable(R.drawable.btn_round_green));
            mFollowUnFollow.setText(getResources().getString(R.string.follow_text));
            mFollowUnFollow.setTextColor(getResources().getColor(R.color.white));
        }

        // Call buttons are enabled only for friends whose call status is exactly 1; every other
        // case grays out all three, overriding the user-type block above.
        if (profile.getData().getIsFriendBy()) {
            if (profile.getData().getCallstatus() == 1) {
                mCall.setEnabled(true);
                mCall.setBackground(getResources().getDrawable(R.drawable.btn_round_green));
                mCallVoice.setEnabled(true);
                mCallVoice.setBackground(getResources().getDrawable(R.drawable.btn_round_green));
                mCallVideo.setEnabled(true);
                mCallVideo.setBackground(getResources().getDrawable(R.drawable.btn_round_green));

            } else {
                mCall.setEnabled(false);
                mCall.setBackground(getResources().getDrawable(R.drawable.btn_round_gray));
                mCallVoice.setEnabled(false);
                mCallVoice.setBackground(getResources().getDrawable(R.drawable.btn_round_gray));
                mCallVideo.setEnabled(false);
                mCallVideo.setBackground(getResources().getDrawable(R.drawable.btn_round_gray));


            }


        } else {
            mCall.setEnabled(false);
            mCall.setBackground(getResources().getDrawable(R.drawable.btn_round_gray));
            mCallVoice.setEnabled(false);
            mCallVoice.setBackground(getResources().getDrawable(R.drawable.btn_round_gray));
            mCallVideo.setEnabled(false);
            mCallVideo.setBackground(getResources().getDrawable(R.drawable.btn_round_gray));

        }

        // The contact row becomes visible only once profile data has been bound here.
        mContactLayout.setVisibility(View.VISIBLE);



        // A new adapter is built on every setView call. It sizes its cells from the screen width
        // when it is constructed.
        gridView.setAdapter(new PhotoImageAdapter(mActivity, playerSponsors));

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The position indexes the same list the adapter draws, so the tapped cell and the
                // ids read here match.
                sponsorId = SponsorFragment.this.playerSponsors.get(position).getSponsorId();
                campaignId = SponsorFragment.this.playerSponsors.get(position).getCampignId();
                SponsorFragment.this.profileId = profileId;
                // urlIndex is set before the request so that httpPost picks the sponsor-stats
                // endpoint. The profile page below opens at once without waiting for that
                // response.
                urlIndex = 1;
                APIAccess.fetchDataInBackground(SponsorFragment.this, getContext());



                // If the tapped sponsor is the signed-in user, their own profile opens with
                // isMyProfile; any other sponsor opens with isBrand and the sponsor's id.
                if (AppPreference.getInstance(getActivity()).getUserID().equalsIgnoreCase(sponsorId)) {
                    Intent intent = new Intent(getActivity(), ProfilePageBrandTemp.class);
                    intent.putExtra("isMyProfile", true);
                    intent.putExtra("profileId", AppPreference.getInstance(getActivity()).getUserID());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), ProfilePageBrandTemp.class);
                    intent.putExtra("isBrand", true);
                    intent.putExtra("profileId", sponsorId);
                    startActivity(intent);
                }
            }
        });

    }

    private void initializeListerners() {
        mFollowUnFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 0 selects the add-follower endpoint in httpPost and the follow handling in
                // httpAfterPost.
                urlIndex = 0;
                APIAccess.fetchData(SponsorFragment.this, getActivity(), getActivity());
            }
        });

        mGroupChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chat opens for the profile stored by setView, so it relies on setView having
                // run.
                UtilityMethods.openChatSession(mActivity, mActivity, profile);
            }
        });
        mCallVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callVoiceButtonClicked();
            }
        });
        mCallVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callVideoButtonClicked();
            }
        });

        mBlockConnection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(mActivity, "Block A Friend TBD !!!", Toast.LENGTH_SHORT).show();
            }
        });

        // The generic call button defers to a dialog that asks for the call type.
        this.mCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                selectCallOption();

            }
        });
    }

    /**
     * Builds a two-item dialog, voice then video, and starts the matching call when the user picks
     * one.
     */
    private void selectCallOption() {

        final CharSequence[] items = {getResources().getString(R.string.voice), getResources().getString(R.string.video)};

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(getResources().getString(R.string.select_call_type));
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // The choice is matched by comparing the label text with the string resources, not
                // by the index of the item.
                if (items[which].equals(getResources().getString(R.string.voice))) {

                    callVoiceButtonClicked();

                } else if (items[which].equals(getResources().getString(R.string.video))) {

                    callVideoButtonClicked();

                }

            }
        });

        builder.show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_sponsor, container, false);



        // The sticky tab indicator and header exist only in ProfilePage's layout, so they are
        // looked up only when that is the host.
        if (getActivity() instanceof ProfilePage) {
            stickyView = (TabPageIndicator) getActivity().findViewById(R.id.indicator1);
            heroImageView = getActivity().findViewById(R.id.profileHeaderLayout);
            stickyViewSpacer = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.list_header, null)
                    .findViewById(R.id.stickyViewPlaceholder);

        }

        gridView = (GridView) view.findViewById(R.id.photogridview);

        mSendMail = (TextView) view.findViewById(R.id.sendMail);
        mFollowUnFollow = (TextView) view.findViewById(R.id.followUnFollow);
        mGroupChat = (TextView) view.findViewById(R.id.groupChat);
        mContactLayout = (LinearLayout) view.findViewById(R.id.contactLayout);
        mCall = (TextView) view.findViewById(R.id.call);
        mCallVoice = (TextView) view.findViewById(R.id.callVoice);
        mCallVideo = (TextView) view.findViewById(R.id.callVideo);
        mBlockConnection = (TextView) view.findViewById(R.id.block_connection_cnt);
        mBlankTV = (TextView) view.findViewById(R.id.blankTV);
        // The grid shows this "no sponsor" text whenever the adapter's count is 0.
        TextView emptyView = (TextView) view.findViewById(android.R.id.empty);
        emptyView.setText(getResources().getString(R.string.no_sponsor_yet));
        gridView.setEmptyView(emptyView);
        mActivity = getActivity();

        // Listeners are attached here, before any data arrives; their handlers read profile, which
        // setView supplies.
        initializeListerners();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }


    /**
     * Sizes each cell from the screen width. The image view is 25% of the width, and Glide decodes
     * at 50%, twice the view's size. Example: on a 1080 px wide screen, the view is 270x270 and
     * the image is loaded at 540x540.
     */
    public class PhotoImageAdapter extends BaseAdapter {
        private Activity activity;
        private ArrayList<PlayerSponsors> playerSponsors;
        private int width;
        private int imgWidth, imgWidthDispplaye;

        public PhotoImageAdapter(Activity activity, ArrayList<PlayerSponsors> playerSponsors) {
            this.activity = activity;
            this.playerSponsors = playerSponsors;
            DisplayMetrics displayMetrics = new DisplayMetrics();
            this.activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            width = displayMetrics.widthPixels;
            // The cast truncates, so a 1081 px width gives 270 (from 270.25) and 540 (from 540.5).
            imgWidth = (int) (width * .25f);
            imgWidthDispplaye = (int) (width * .5f);
        }

        @Override
        public int getCount() {
            return playerSponsors.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused, so every field below must be reset on each bind.
            if (convertView == null) {
                convertView = View.inflate(activity, R.layout.e_sponser_layout, null);
            }
            ImageView imageView = (ImageView) convertView.findViewById(R.id.img);
            // Fixes the image view to a square of the computed width on every bind.
            imageView.setLayoutParams(new LinearLayout.LayoutParams(imgWidth, imgWidth));
            TextView nameTV = (TextView) convertView.findViewById(R.id.name);
            // Removing "_thumb" asks for the full-size image. For example, ".../a_thumb.jpg" loads
            // ".../a.jpg". When the thumbnail URL is empty, the default icon is shown.
            if (!TextUtils.isEmpty(playerSponsors.get(position).getThumbnail_url()))
                Glide.with(activity.getApplicationContext()).load(playerSponsors.get(position).getThumbnail_url().replace("_thumb", "")).apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(50)))
                        .error(R.drawable.profile_iconn).override(imgWidthDispplaye, imgWidthDispplaye).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
            else {
                // Cancels any pending load on a recycled view, so an earlier row's image can't
                // arrive later and replace the default icon.
                Glide.with(activity.getApplicationContext()).clear(imageView);
                imageView.setImageResource(R.drawable.profile_iconn);
            }

            String name = playerSponsors.get(position).fullName;
            // Falls back to the username when the full name is empty.
            nameTV.setText(name.isEmpty() ? playerSponsors.get(position).getUserName() : name);
            return convertView;
        }
    }

    ////API Calling //////
    @Override
    public String httpPost() {
        // urlIndex picks the endpoint: 0 is add follower and 1 is sponsor stats. Any other value
        // returns "" without a request.
        if (urlIndex == 0) {
            return APIAccess.openConnection("https://api.example/api/addfollower", getAddFollowerParam(), getActivity());
        } else if (urlIndex == 1) {
            return APIAccess.openConnection("https://api.example/api/sponserstats", getSponsoredStatsParam(), getActivity());
        } else {
            return "";
        }
    }

    /**
     * Shared by both callbacks. Its value at the moment APIAccess invokes them decides the
     * endpoint and the response handling, and each follow click or grid tap resets it.
     */
    private int urlIndex;

    @Override
    public String httpAfterPost(String params) {
        Log.d(SponsorFragment.class.getSimpleName(), params + "");
        // Empty responses are ignored, and a sponsor-stats response (index 1) is only logged; the
        // method returns null in every case.
        if (!TextUtils.isEmpty(params)) {

            if (urlIndex == 0) {

                Gson gson = new Gson();
                GenericWrapper wrapper = gson.fromJson(params, GenericWrapper.class);
                TextView follower = (TextView) getActivity().findViewById(R.id.follower);
                ImageView follow = (ImageView) getActivity().findViewById(R.id.follow);

                // The response code is compared as the string "200"; any other code leaves the UI
                // unchanged.
                if (wrapper.getResponseCode().equalsIgnoreCase("200")) {

                    // Non-null data is treated as "now following": the profile's follow flag and
                    // follower count are copied from the JSON. Null data is treated as an
                    // unfollow.
                    if (wrapper.getData() != null) {
                        // A JSON error is printed, and the button and count below are still
                        // updated.
                        try {
                            profile.getData().setIsFollowedBy(wrapper.getData().getBoolean("isFollowedBy"));
                            profile.getData().setFollowers(wrapper.getData().getString("followers"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // The count is parsed from the text shown on screen and bumped by one,
                        // e.g. "12" becomes "13"; the unfollow branch turns "12" into "11".
                        follower.setText((Integer.valueOf(follower.getText().toString()) + 1) + "");
                        mFollowUnFollow.setCompoundDrawablesWithIntrinsicBounds(R.drawable.followed, 0, 0, 0);
                        mFollowUnFollow.setBackground(getResources().getDrawable(R.drawable.btn_round_white));
                        mFollowUnFollow.setText(getResources().getString(R.string.un_follow_text));
                        mFollowUnFollow.setTextColor(getResources().getColor(R.color.theme));
                    } else {

                        mFollowUnFollow.setCompoundDrawablesWithIntrinsicBounds(R.drawable.follow, 0, 0, 0);
                        mFollowUnFollow.setBackground(getResources().getDrawable(R.drawable.btn_round_green));
                        mFollowUnFollow.setText(getResources().getString(R.string.follow_text));
                        mFollowUnFollow.setTextColor(getResources().getColor(R.color.white));
                        follower.setText((Integer.valueOf(follower.getText().toString()) - 1) + "");
                    }
                }

            }

        }
        return null;
    }

    //////////// Sponsored Stats Param////////////

    private MultipartEntity getSponsoredStatsParam() {
        MultipartEntity formEntity = new MultipartEntity();

        try {
            System.out.println("Sponsors Data: User Id:" + AppPreference.getInstance(getActivity()).getUserID() + "\nType:"
                    + "profile" + "\nProfile Id:" + profileId + "\nSponsor Id:" + sponsorId + "\nCampaign Id:" + campaignId + "\n");
            formEntity
                    .addPart("userId", new StringBody(AppPreference.getInstance(getActivity())
                            .getUserID()));
            formEntity.addPart("type", new StringBody("profile"));
            formEntity.addPart("profileId", new StringBody(profileId));
            formEntity.addPart("sponserId", new StringBody(sponsorId));
            formEntity.addPart("campignId", new StringBody(campaignId));
            formEntity.addPart("requestType",
                    new StringBody("android"));

        } catch (Exception e) {
            System.out.println("err" + e);
        }
        return formEntity;
    }

    //////////// Add Follower Param ///////////
    public MultipartEntity getAddFollowerParam() {
        MultipartEntity formEntity = new MultipartEntity();
        try {


            formEntity
                    .addPart("userId", new StringBody(AppPreference.getInstance(getActivity()).getUserID()));
            formEntity.addPart("followingId",
                    new StringBody(profile.getData().getUserId()));
            formEntity.addPart("requestType",
                    new StringBody("android"));
        } catch (Exception e) {
            System.out.println("err"+e);
        }
        return formEntity;
    }

    //////////// Profile Param ///////////
    public MultipartEntity getProfileParam() {
        MultipartEntity formEntity = new MultipartEntity();
        try {


            formEntity.addPart("userId", new StringBody(AppPreference.getInstance(getActivity()).getUserID()));
            formEntity.addPart("profileId", new StringBody(profileId));
            formEntity.addPart("requestType", new StringBody("android"));
        } catch (Exception e) {
            System.out.println("err" + e);
        }
        return formEntity;
    }

    /////// Call /Video Calling /////

    private void callVoiceButtonClicked() {
        if (!profile.getData().getIsFriendBy()) {
            Toast.makeText(getActivity(), getResources().getString(R.string.please_add)
                    + " " + profile.getData().getFullName() + " " + getResources().getString(R.string.only_friends_have_call_option), Toast.LENGTH_SHORT).show();
            return;
        }


        if(profile.getData().getCallstatus() != 1) {
            Toast.makeText(getActivity(), getResources().getString(R.string.phone_service_not_available), Toast.LENGTH_SHORT).show();
            return;
        }

        String userName = profile.getData().getUsername();

        if (userName.isEmpty()) {
            return;
        }

        try {
            // The host is cast to BaseActivityLight to reach the Sinch service. A null Call means
            // the service could not place it, so the method logs and stops.
            Call call = ((BaseActivityLight) getActivity()).getSinchServiceInterface().callUser(userName);
            if (call == null) {
                // Service failed for some reason, log and abort
                Log.d("Service failed", "Service is not started. Try stopping the service and starting it again before "
                        + "placing a call.");
                return;
            }
            String callId = call.getCallId();

            // The call screen receives the call id, the profile data and the type Outgoing.
            Intent callScreen = new Intent(getActivity(), CallScreenActivity.class);
            callScreen.putExtra("CALL_ID", callId);
            callScreen.putExtra("PROFILE_DATA", profile.getData());
            callScreen.putExtra("CALL_TYPE", CallHistory.CallType.Outgoing.toString());
            startActivity(callScreen);
        } catch (MissingPermissionException e) {
            // Requests only the one permission named by the exception, with request code 0; the
            // call is not retried here.
            ActivityCompat.requestPermissions(getActivity(), new String[]{e.getRequiredPermission()}, 0);
        }
    }

    //// Video Call Button ///

    private void callVideoButtonClicked() {
        if (!profile.getData().getIsFriendBy()) {
            Toast.makeText(getActivity(), getResources().getString(R.string.please_add)
                    + " " + profile.getData().getFullName() + " " + getResources().getString(R.string.only_friends_have_call_option), Toast.LENGTH_SHORT).show();
            return;
        }

        if(profile.getData().getCallstatus() != 1) {
            Toast.makeText(getActivity(), getResources().getString(R.string.phone_service_not_available), Toast.LENGTH_SHORT).show();
            return;
        }

        String userName = profile.getData().getUsername();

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
            callScreen.putExtra("PROFILE_DATA", profile.getData());
            callScreen.putExtra("CALL_TYPE", CallHistory.CallType.Outgoing.toString());
            startActivity(callScreen);
        } catch (MissingPermissionException e) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{e.getRequiredPermission()}, 0);
        }

    }

    /**
     * Returns the message email when set, else the second email, else "". Example: an empty
     * message email with a second email "b@x" returns "b@x".
     */
    private String getMessageEmail(Profile profile) {
        String email;
        if (TextUtils.isEmpty(profile.getData().getMessageEmail())) {
            if (TextUtils.isEmpty(profile.getData().getSecondEmail())) {
                email = "";
            } else {
                email = profile.getData().getSecondEmail();
            }
        } else {
            email = profile.getData().getMessageEmail();
        }
        return email;
    }
}
