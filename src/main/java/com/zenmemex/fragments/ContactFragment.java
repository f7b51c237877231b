/*
 * Shows the contact panel of a profile page: a grid of sponsors and action buttons for mail,
 * follow, hosted chat, invest, donate, favourite, block, endorse and voice or video calls. A host
 * calls one of the setView overloads after the view exists, and the profile it passes sets the
 * first button labels and the local boolean flags. A click either opens another activity or sets
 * urlIndex and asks APIAccess to run a request with this fragment as the HttpNetworkBase. httpPost
 * picks the endpoint and parameter builder from urlIndex, and httpAfterPost reads the same index
 * to restyle the matching button. Because urlIndex, profileId and the sponsor fields are shared
 * between clicks and these callbacks, each click sets them before its request starts.
 */
package com.zenmemex.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Context;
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
import com.zenmemex.activities.ChatSplitGroupActivity;
import com.zenmemex.activities.DonationActivity;
import com.zenmemex.activities.InvestmentActivity;
import com.zenmemex.activities.ProfilePageBrandTemp;
import com.zenmemex.activities.ProfilePageProject;
import com.zenmemex.activities.SendMailActivity;
import com.zenmemex.appcontroller.AppPreference;
import com.zenmemex.datamodels.CallHistory;
import com.zenmemex.datamodels.feedtimelinedata.SponsorsFavoriteData;
import com.zenmemex.networkhandler.APIAccess;
import com.zenmemex.networkhandler.HttpNetworkBase;
import com.zenmemex.parser.ZenmemexParse;
import com.zenmemex.sinch.CallScreenActivity;
import com.zenmemex.sinch.VideoCallScreenActivity;
import com.zenmemex.utils.UtilityMethods;
import com.zenmemex.wrapper.GenericWrapper;
import com.zenmemex.wrapper.companyprofile.ProjectProfile;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

public class ContactFragment extends BaseFragment implements HttpNetworkBase {

    private GridView gridView;
    /**
     * Action buttons bound in initUI. They stay null until onCreateView has run, so both setView
     * overloads and every listener need the view to exist first.
     */
    private TextView mReview, mInvest, mDonate, mReport, mFavour, mEndorse, mShare, mBlockConnection, mFollowUnFollow, mAppMail, mCallVideo;
    private LinearLayout mContactLayout;
    private TextView mHostedChat;
    private Activity mActivity;
    private View heroImageView, stickyViewSpacer;
    private TabPageIndicator stickyView;
    private ProjectProfile cmpProfile;
    /**
     * Local copies of the viewer's relation to the profile. setView seeds them from the profile
     * data, httpPost changes them, and httpAfterPost reads them to pick labels. isBlocked starts
     * false and only block clicks change it.
     */
    private boolean isFollowed, isEndorsed, isFavourite, isBlocked;
    private View view;
    /**
     * profileId is the target of the favourite, block, endorse and stats requests. sponsorId and
     * campaignId hold the sponsor cell tapped last and feed only the stats request.
     */
    private String profileId, sponsorId, campaignId, favouriteId;
    /**
     * Request selector read by httpPost and httpAfterPost: 0 follow, 1 sponsor stats, 3 favourite,
     * 4 block, 5 endorse.
     */
    private int urlIndex;
    /**
     * The same list object is handed to the grid adapter, so a tapped grid position indexes the
     * same row here.
     */
    private ArrayList<SponsorsFavoriteData> favoriteSponsors;

    /**
     * Styles the follow button with the followed or follow drawables and white or green
     * backgrounds, which are the same styles httpAfterPost applies for index 0. Unlike the other
     * overload, it leaves the grid, chat, call and mail buttons untouched.
     */
    public void setView(String profileId, ProjectProfile cmpProfile) {
        this.cmpProfile = cmpProfile;
        this.profileId = profileId;

        if (cmpProfile.getData().getIsFollowedBy()) {
            isFollowed = true;
            mFollowUnFollow.setCompoundDrawablesWithIntrinsicBounds(R.drawable.followed, 0, 0, 0);
            mFollowUnFollow.setBackground(getResources().getDrawable(R.drawable.btn_round_white));
            mFollowUnFollow.setText(getResources().getString(R.string.un_follow_text));
            mFollowUnFollow.setTextColor(getResources().getColor(R.color.theme));
        } else {
            isFollowed = false;
            mFollowUnFollow.setCompoundDrawablesWithIntrinsicBounds(R.drawable.follow, 0, 0, 0);
            mFollowUnFollow.setBackground(getResources().getDrawable(R.drawable.btn_round_green));
            mFollowUnFollow.setText(getResources().getString(R.string.follow_text));
            mFollowUnFollow.setTextColor(getResources().getColor(R.color.white));
        }
        if (cmpProfile.getData().isFavourate()) {
            isFavourite = true;
            mFavour.setText(getResources().getString(R.string.unfavour));
            mFavour.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_unfavour_white, 0, 0, 0);
        } else {
            isFavourite = false;
            mFavour.setText(getResources().getString(R.string.favour));
            mFavour.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_favour_white, 0, 0, 0);
        }
        if (cmpProfile.getData().isEndorsed()) {
            isEndorsed = true;
            mEndorse.setText(getResources().getString(R.string.unendorse_txt));
            mEndorse.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_unendorse_white, 0, 0, 0);
        } else {
            isEndorsed = false;
            mEndorse.setText(getResources().getString(R.string.endorse_txt));
            mEndorse.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_endorse_white, 0, 0, 0);
        }
    }

    /**
     * Besides seeding the flags, this overload fills the sponsor grid, shows or hides the chat and
     * call buttons by user type, and enables mail only when an address exists. playerProfileId is
     * captured by the grid listener as well as stored in profileId.
     */
    public void setView(ArrayList<SponsorsFavoriteData> favoriteSponsors, final String playerProfileId, ProjectProfile cmpProfile) {
        this.cmpProfile = cmpProfile;
        this.favoriteSponsors = favoriteSponsors;
        this.profileId = playerProfileId;
        Log.d("ContactFragment", "UserType:: " + cmpProfile.getData().getUserType());

        // hosted chat is only offered for brand users
        if (cmpProfile.getData().getUserType().equalsIgnoreCase("brand")) {
            mHostedChat.setVisibility(View.VISIBLE);
        } else {
            mHostedChat.setVisibility(View.GONE);
        }

        // The match ignores case, so a type of "Player" also hides the call button; every other
        // type shows it.
        if (cmpProfile.getData().getUserType().equalsIgnoreCase("player")) {
            mCallVideo.setVisibility(View.GONE);
        } else {
            mCallVideo.setVisibility(View.VISIBLE);
        }
        // The contact layout is only made visible here, so a host that uses only the other
        // overload leaves its visibility as the layout set it.
        mContactLayout.setVisibility(View.VISIBLE);
        // A new adapter is built on each call, so the grid always reflects the list passed in most
        // recently.
        gridView.setAdapter(new PhotoImageAdapter(mActivity, favoriteSponsors));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position,
                                    long id) {
                sponsorId = ContactFragment.this.favoriteSponsors.get(position).getSponsorId();
                campaignId = ContactFragment.this.favoriteSponsors.get(position).getCampaignId();
                // profileId is reset to the player id captured at setView time because
                // getSponsoredStatsParam sends it as the profile that was viewed.
                ContactFragment.this.profileId = playerProfileId;
                // Index 1 routes httpPost to the sponsor stats call. httpAfterPost has no branch
                // for 1, so that response is only logged.
                urlIndex = 1;
                APIAccess.fetchDataInBackground(ContactFragment.this, getContext());
                // The profile screen opens right away without waiting for the stats request. If
                // the tapped sponsor is the current user, it opens with isMyProfile and the user's
                // own id; otherwise it opens with isBrand and the sponsor id.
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

        // getMessageEmail returns "" only when both the message email and the second email are
        // empty. In that case the mail button is disabled and drawn gray.
        if (TextUtils.isEmpty(getMessageEmail(cmpProfile))) {
            mAppMail.setEnabled(false);
            mAppMail.setBackground(getResources().getDrawable(R.drawable.btn_round_gray));
        } else {
            mAppMail.setEnabled(true);
            mAppMail.setBackground(getResources().getDrawable(R.drawable.btn_round_green));
        }

        // These branches use white icons and keep the follow button's background, unlike the first
        // overload, which also swaps backgrounds and text colors.
        if (this.cmpProfile.getData().getIsFollowedBy()) {
            isFollowed = true;
            mFollowUnFollow.setText(getResources().getString(R.string.un_follow_text));
            mFollowUnFollow.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_unfollow_white, 0, 0, 0);
        } else {
            isFollowed = false;
            mFollowUnFollow.setText(getResources().getString(R.string.follow_text));
            mFollowUnFollow.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_follow_new_white, 0, 0, 0);
        }
        if (this.cmpProfile.getData().isFavourate()) {
            isFavourite = true;
            mFavour.setText(getResources().getString(R.string.unfavour));
            mFavour.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_unfavour_white, 0, 0, 0);
        } else {
            isFavourite = false;
            mFavour.setText(getResources().getString(R.string.favour));
            mFavour.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_favour_white, 0, 0, 0);
        }
        if (this.cmpProfile.getData().isEndorsed()) {
            isEndorsed = true;
            mEndorse.setText(getResources().getString(R.string.unendorse_txt));
            mEndorse.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_unendorse_white, 0, 0, 0);
        } else {
            isEndorsed = false;
            mEndorse.setText(getResources().getString(R.string.endorse_txt));
            mEndorse.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_endorse_white, 0, 0, 0);
        }
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // Before onCreateView has stored a view, this reports that no scrolling is possible. After
        // that, it answers with the grid's own scroll state in the given direction.
        if (view != null) {
            return gridView.canScrollVertically(direction);
        }
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attach set to false because the returned view is attached by the fragment
        // framework.
        view = inflater.inflate(R.layout.fragment_contact, container, false);
        initUI(view);
        return view;
    }

    private void initUI(View view) {
        // The sticky header lookups happen only when the host is ProfilePageProject. Under any
        // other host, stickyView, heroImageView and stickyViewSpacer stay null.
        if (getActivity() instanceof ProfilePageProject) {
            stickyView = (TabPageIndicator) getActivity().findViewById(R.id.indicator1); // here the tab is the sticky view (main view in container)
            heroImageView = getActivity().findViewById(R.id.profileHeaderLayout); // hero image is the view that is pushed up

            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The header is inflated with no parent only to reach its placeholder view, and it is
            // not added to any layout here.
            View header_view = inflater.inflate(R.layout.list_header, null);
            stickyViewSpacer = header_view.findViewById(R.id.stickyViewPlaceholder);
        }

        gridView = (GridView) view.findViewById(R.id.photogridview);
        mAppMail = (TextView) view.findViewById(R.id.sendMail);
        mFollowUnFollow = (TextView) view.findViewById(R.id.followUnFollow);
        mHostedChat = (TextView) view.findViewById(R.id.hostedChat);
        mContactLayout = (LinearLayout) view.findViewById(R.id.contactLayout);
        mReview = (TextView) view.findViewById(R.id.review_cnt);
        mBlockConnection = (TextView) view.findViewById(R.id.block_connection_cnt);
        mInvest = (TextView) view.findViewById(R.id.invest_cnt);
        mDonate = (TextView) view.findViewById(R.id.donate_cnt);
        mCallVideo = (TextView) view.findViewById(R.id.callVideo);
        mReport = (TextView) view.findViewById(R.id.report_cnt);
        mFavour = (TextView) view.findViewById(R.id.favour_cnt);
        mEndorse = (TextView) view.findViewById(R.id.endorse_cnt);
        mShare = (TextView) view.findViewById(R.id.share_cnt);

        // The grid shows this text view instead of cells whenever the adapter count is 0, as with
        // an empty sponsor list.
        TextView emptyView = (TextView) view.findViewById(android.R.id.empty);
        emptyView.setText(getResources().getString(R.string.no_sponsor_yet));
        gridView.setEmptyView(emptyView);

        // mActivity is captured before addListeners runs because the listeners and the grid
        // adapter use it as their context.
        mActivity = getActivity();

        addListeners();

    }

    /**
     * Wires every button. Mail, chat, invest and donate open activities with profile extras.
     * Follow, favour, block and endorse set urlIndex and start a request. Review, report and share
     * only show a toast, and the call button offers a voice or video choice.
     */
    private void addListeners() {
        mAppMail.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, SendMailActivity.class);
                // The extra named profileId carries the profile's user id, not the profileId
                // field.
                intent.putExtra("profileId", cmpProfile.getData().getUserId());
                intent.putExtra("messageEmail", getMessageEmail(cmpProfile));
                mActivity.startActivity(intent);
            }
        });
        mFollowUnFollow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // This request is sent with no connectivity check, while favour, block and endorse
                // check first.
                urlIndex = 0;
                APIAccess.fetchData(ContactFragment.this, getActivity(), getActivity());
            }
        });
        mHostedChat.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, ChatSplitGroupActivity.class);
                // Chat is keyed by the profile's user id and name, and the group id is passed as
                // the recipient.
                intent.putExtra("frndid", cmpProfile.getData().getUserId());
                intent.putExtra("name", cmpProfile.getData().getFullName());
                intent.putExtra("recipientid", cmpProfile.getData().getGroupId());
                startActivity(intent);
            }
        });
        mInvest.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, InvestmentActivity.class);
                intent.putExtra("profileId", cmpProfile.getData().getUserId());
                mActivity.startActivity(intent);
            }
        });
        mDonate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, DonationActivity.class);
                intent.putExtra("profileId", cmpProfile.getData().getUserId());
                mActivity.startActivity(intent);
            }
        });
        mReview.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Toast.makeText(mActivity, "Option Not Available!!!", Toast.LENGTH_SHORT).show();
            }
        });
        mFavour.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // When offline, a network error dialog is shown and urlIndex is left unchanged, so
                // no request is made.
                if (!UtilityMethods.isInternetConnected(mActivity)) {
                    UtilityMethods.showDialog(mActivity, getResources().getString(R.string.network_error_title), getResources().getString(R.string.network_error_msg));
                } else {
                    urlIndex = 3;
                    APIAccess.fetchData(ContactFragment.this, mActivity, mActivity);
                }
            }
        });

        mBlockConnection.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!UtilityMethods.isInternetConnected(mActivity)) {
                    UtilityMethods.showDialog(mActivity, getResources().getString(R.string.network_error_title), getResources().getString(R.string.network_error_msg));
                } else {
                    // Block uses index 4; httpPost flips isBlocked before sending.
                    urlIndex = 4;
                    APIAccess.fetchData(ContactFragment.this, mActivity, mActivity);
                }
            }
        });

        mReport.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Toast.makeText(mActivity, "Option Not Available!!!", Toast.LENGTH_SHORT).show();
            }
        });

        mEndorse.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!UtilityMethods.isInternetConnected(mActivity)) {
                    UtilityMethods.showDialog(mActivity, getResources().getString(R.string.network_error_title), getResources().getString(R.string.network_error_msg));
                } else {
                    // Endorse uses index 5; httpPost picks add or remove from the current
                    // isEndorsed.
                    urlIndex = 5;
                    APIAccess.fetchData(ContactFragment.this, mActivity, mActivity);
                }
            }
        });
        mCallVideo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Item order maps to which: 0 starts a voice call, and any other index starts a
                // video call.
                new AlertDialog.Builder(mActivity)
                        .setItems(new String[]{"Voice Call", "Video Call"}, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == 0) {
                                    callButtonClicked();
                                } else {
                                    callVideoButtonClicked();
                                }
                            }
                        }).show();
            }
        });
        mShare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Toast.makeText(mActivity, "Option Not Available!!!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public String httpPost() {
        // An index with no branch here (2, 6, 7 or any other) returns an empty string.
        String urlString = "";
        if (urlIndex == 0) {
            // isFollowed is set to true for every follow request, before the call. The follow
            // button's look afterwards comes from the response data in httpAfterPost, not from
            // this flag.
            isFollowed = true;
            urlString = APIAccess.openConnection("https://backend.example/api/addfollower",
                    getAddFollowerParam(), getActivity());
        } else if (urlIndex == 1) {
            urlString = APIAccess.openConnection("https://backend.example/api/sponserstats",
                    getSponsoredStatsParam(), getActivity());
        } else if (urlIndex == 3) {
            // The flag flips before the request and whatever its answer. For example, false
            // becomes true, the favourite call is sent, and httpAfterPost then labels the button
            // "unfavour" as long as a non-empty response came back.
            isFavourite = !isFavourite;
            urlString = APIAccess.openConnection("https://backend.example/api/addfavourateplayer",
                    getFavouriteProjectParam(), getActivity());
        } else if (urlIndex == 4) {
            // Same pattern as favourite. Since isBlocked starts false, the first block click sends
            // the request and then labels the button unblock.
            isBlocked = !isBlocked;
            urlString = APIAccess.openConnection("https://backend.example/api/blockuser",
                    blockUserParam(), getActivity());
        } else if (urlIndex == 5) {
            // The current endorse state picks the endpoint. An endorsed profile goes to the remove
            // call and any other to the add call, and the flag is flipped only when the call has
            // answered 200. Both calls send the same parameters.
            if (isEndorsed) {
                urlString = APIAccess.openConnection("https://backend.example/api/Removeendores",
                        endorseProjectParam(), getActivity());
                if (ZenmemexParse.jsonStatus(urlString) == 200) {
                    isEndorsed = false;
                }
            } else {
                urlString = APIAccess.openConnection("https://backend.example/api/AddProjectendorse",
                        endorseProjectParam(), getActivity());
                if (ZenmemexParse.jsonStatus(urlString) == 200) {
                    isEndorsed = true;
                }
            }
        }
        return urlString;
    }

    @Override
    public String httpAfterPost(String response) {
        GenericWrapper wrapper;
        Log.d(ContactFragment.class.getSimpleName(), "urlIndex: " + urlIndex + "\t Response: " + response);
        if (!TextUtils.isEmpty(response)) {
            if (urlIndex == 0) {
                // The response code is compared as the string "200" after Gson maps the JSON onto
                // GenericWrapper. Any other code leaves the button as it was.
                wrapper = new Gson().fromJson(response, GenericWrapper.class);
                // Both views are found in the host activity's layout, not in this fragment's view.
                TextView followerCount = (TextView) getActivity().findViewById(R.id.follower);
                ImageView mAddFollow = (ImageView) getActivity().findViewById(R.id.follow);

                if (wrapper.getResponseCode().equalsIgnoreCase("200")) {
                    // A 200 reply with data means the follow took effect, so the button turns into
                    // the unfollow style. A 200 reply with null data switches it back to the
                    // follow style and also resets the header follow icon.
                    if (wrapper.getData() != null) {

                        mFollowUnFollow.setCompoundDrawablesWithIntrinsicBounds(R.drawable.followed, 0, 0, 0);
                        mFollowUnFollow.setBackground(getResources().getDrawable(R.drawable.btn_round_white));
                        mFollowUnFollow.setText(getResources().getString(R.string.un_follow_text));
                        mFollowUnFollow.setTextColor(getResources().getColor(R.color.theme));
                    } else {
                        mAddFollow.setImageResource(R.drawable.follow);

                        mFollowUnFollow.setCompoundDrawablesWithIntrinsicBounds(R.drawable.follow, 0, 0, 0);
                        mFollowUnFollow.setBackground(getResources().getDrawable(R.drawable.btn_round_green));
                        mFollowUnFollow.setText(getResources().getString(R.string.follow_text));
                        mFollowUnFollow.setTextColor(getResources().getColor(R.color.white));
                    }
                }
            } else if (urlIndex == 2) {
                Log.d("ContactFragment", "");
            } else if (urlIndex == 3) {
                Log.d("ContactFragment", "Favour/UnFavour");
                // The label follows the flag that httpPost already flipped, not a value read from
                // the response.
                if (isFavourite) {
                    mFavour.setText(getResources().getString(R.string.unfavour));
                    mFavour.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_unfavour_white, 0, 0, 0);
                } else {
                    mFavour.setText(getResources().getString(R.string.favour));
                    mFavour.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_favour_white, 0, 0, 0);
                }
            } else if (urlIndex == 4) {
                Log.d("ContactFragment", "Block/Unblock");
                if (isBlocked) {
                    mBlockConnection.setText(getResources().getString(R.string.unblock));
                } else {
                    mBlockConnection.setText(getResources().getString(R.string.block));
                }
            } else if (urlIndex == 5) {
                // httpPost changed isEndorsed only on a 200 status. After a failed add, the flag
                // stays false and the button keeps showing endorse.
                if (isEndorsed) {
                    mEndorse.setText(getResources().getString(R.string.unendorse_txt));
                    mEndorse.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_unendorse_white, 0, 0, 0);
                } else {
                    mEndorse.setText(getResources().getString(R.string.endorse_txt));
                    mEndorse.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_endorse_white, 0, 0, 0);
                }

            } else if (urlIndex == 6) {
                Log.d("ContactFragment", "");
            } else if (urlIndex == 7) {
                Log.d("ContactFragment", "");
            }
        }
        return null;
    }

    /**
     * Stats parameters are the current user, the literal type "profile", profileId, and the
     * sponsor and campaign of the last tapped cell. If building a part throws, the error is
     * printed and the entity is returned with the parts added so far, which applies to each
     * builder below.
     */
    private MultipartEntity getSponsoredStatsParam() {
        MultipartEntity paramsList = new MultipartEntity();
        try {
            String userId = AppPreference.getInstance(getActivity()).getUserID();
            paramsList.addPart("userId", new StringBody(userId));
            paramsList.addPart("type", new StringBody("profile"));
            paramsList.addPart("profileId", new StringBody(profileId));
            paramsList.addPart("sponserId", new StringBody(sponsorId));
            // Part names such as sponserId and campignId are sent exactly as written.
            paramsList.addPart("campignId", new StringBody(campaignId));
            paramsList.addPart("requestType", new StringBody("android"));
        } catch (Exception e) {
            System.out.println("err" + e);
        }
        return paramsList;
    }

    /* fav */
    private MultipartEntity getFavouriteProjectParam() {
        MultipartEntity paramsList = new MultipartEntity();
        try {
            String userId = AppPreference.getInstance(getActivity()).getUserID();
            StringBody userID = new StringBody(userId);
            StringBody projectID = new StringBody(profileId);
            paramsList.addPart("userId", userID);
            paramsList.addPart("playerId", projectID);
            paramsList.addPart("type", new StringBody(cmpProfile.getData().getUserType()));
            paramsList.addPart("requestType", new StringBody("android"));
        } catch (Exception e) {
            System.out.println("err" + e);
        }
        return paramsList;
    }

    /**
     * The current user blocks profileId, which is sent as friendId.
     */
    private MultipartEntity blockUserParam() {
        MultipartEntity paramsList = new MultipartEntity();
        try {
            String userId = AppPreference.getInstance(getActivity()).getUserID();
            StringBody userID = new StringBody(userId);
            StringBody friendID = new StringBody(profileId);
            paramsList.addPart("userId", userID);
            paramsList.addPart("friendId", friendID);
            paramsList.addPart("requestType", new StringBody("android"));
        } catch (Exception e) {
            System.out.println("err" + e);
        }
        return paramsList;
    }

    /* endorse project */
    private MultipartEntity endorseProjectParam() {
        MultipartEntity paramsList = new MultipartEntity();
        try {
            String userId = AppPreference.getInstance(getActivity()).getUserID();
            StringBody userID = new StringBody(userId);
            StringBody requestType = new StringBody("android");
            StringBody projectID = new StringBody(profileId);
            paramsList.addPart("projectId", projectID);
            paramsList.addPart("memberId", userID);
            paramsList.addPart("requestType", requestType);
        } catch (Exception e) {
            System.out.println("err" + e);
        }
        return paramsList;
    }

    /**
     * The follow target is the profile's user id from the profile data, not the profileId field.
     */
    public MultipartEntity getAddFollowerParam() {
        Log.d("ContactFragment", "Following ID: " + cmpProfile.getData().getUserId());
        MultipartEntity paramsList = new MultipartEntity();
        try {
            String userId = AppPreference.getInstance(getActivity()).getUserID();
            StringBody userID = new StringBody(userId);
            StringBody followingID = new StringBody(cmpProfile.getData().getUserId());
            paramsList.addPart("userId", userID);
            paramsList.addPart("followingId", followingID);
            paramsList.addPart("requestType", new StringBody("android"));

        } catch (Exception e) {
            System.out.println("err" + e);
        }
        return paramsList;
    }

    /**
     * Builds the same three parts and log line as getAddFollowerParam.
     */
    public MultipartEntity getAddEndorserParam() {
        Log.d("ContactFragment", "Following ID: " + cmpProfile.getData().getUserId());
        MultipartEntity paramsList = new MultipartEntity();
        try {
            String userId = AppPreference.getInstance(getActivity()).getUserID();
            StringBody userID = new StringBody(userId);
            StringBody followingID = new StringBody(cmpProfile.getData().getUserId());
            paramsList.addPart("userId", userID);
            paramsList.addPart("followingId", followingID);
            paramsList.addPart("requestType", new StringBody("android"));

        } catch (Exception e) {
            System.out.println("err" + e);
        }
        return paramsList;
    }

    /**
     * Sends the current user and profileId with the android request type.
     */
    public MultipartEntity getProfileParam() {
        MultipartEntity paramsList = new MultipartEntity();
        try {
            String userId = AppPreference.getInstance(getActivity()).getUserID();
            StringBody userID = new StringBody(userId);
            StringBody profileID = new StringBody(profileId);
            paramsList.addPart("userId", userID);
            paramsList.addPart("profileId", profileID);
            paramsList.addPart("requestType", new StringBody("android"));
        } catch (Exception e) {
            System.out.println("err" + e);
        }
        return paramsList;
    }

    /**
     * A voice call is placed only after three guards pass: the profile must be a friend, its call
     * status must be exactly 1, and its username must be non-empty.
     */
    private void callButtonClicked() {

        if (!cmpProfile.getData().getIsFriendBy()) {
            Toast.makeText(getActivity(), getResources().getString(R.string.please_add) + " " + cmpProfile.getData().getFullName() + " " + getResources().getString(R.string.only_friends_have_call_option), Toast.LENGTH_SHORT).show();
            return;
        }
        // Any call status other than 1, such as 0, shows the service unavailable toast and stops.
        if (cmpProfile.getData().getCallstatus() != 1) {
            Toast.makeText(getActivity(), getResources().getString(R.string.phone_service_not_available), Toast.LENGTH_SHORT).show();
            return;
        }


        String userName = cmpProfile.getData().getUsername();
        // An empty username returns silently, with no toast.
        if (userName.isEmpty()) {
            return;
        }

        try {
            // The host activity is cast to BaseActivityLight to reach its calling service
            // interface, so the call button only works inside that kind of host.
            Call call = ((BaseActivityLight) getActivity()).getSinchServiceInterface().callUser(userName);
            // A null call means the service could not place it, so this is logged and no call
            // screen opens.
            if (call == null) {
                Log.d("Service failed", "Service is not started. Try stopping the service and starting it again before placing a call.");
                return;
            }
            String callId = call.getCallId();
            // The call screen gets the call id, the full profile data and the Outgoing call type
            // as a string.
            Intent callScreen = new Intent(getActivity(), CallScreenActivity.class);
            callScreen.putExtra("CALL_ID", callId);
            callScreen.putExtra("PROFILE_DATA", cmpProfile.getData());
            callScreen.putExtra("CALL_TYPE", CallHistory.CallType.Outgoing.toString());
            startActivity(callScreen);
        } catch (MissingPermissionException e) {
            // Asks for the one permission named by the exception, with request code 0. The call is
            // not retried here.
            ActivityCompat.requestPermissions(getActivity(), new String[]{e.getRequiredPermission()}, 0);
        }
    }

    /**
     * Mirrors callButtonClicked with the same three guards, but places the call with callUserVideo
     * and opens VideoCallScreenActivity.
     */
    private void callVideoButtonClicked() {

        if (!cmpProfile.getData().getIsFriendBy()) {
            Toast.makeText(getActivity(), getResources().getString(R.string.please_add) + " " + cmpProfile.getData().getFullName() + " " + getResources().getString(R.string.only_friends_have_call_option), Toast.LENGTH_SHORT).show();
            return;
        }
        if (cmpProfile.getData().getCallstatus() != 1) {
            Toast.makeText(getActivity(), getResources().getString(R.string.phone_service_not_available), Toast.LENGTH_SHORT).show();
            return;
        }


        String userName = cmpProfile.getData().getUsername();

        if (userName.isEmpty()) {
            return;
        }

        try {
            Call call = ((BaseActivityLight) getActivity()).getSinchServiceInterface().callUserVideo(userName);
            if (call == null) {
                Log.d("Service failed", "Service is not started. Try stopping the service and starting it again before placing a call.");
                return;
            }
            String callId = call.getCallId();
            Intent callScreen = new Intent(getActivity(), VideoCallScreenActivity.class);
            callScreen.putExtra("CALL_ID", callId);
            callScreen.putExtra("PROFILE_DATA", cmpProfile.getData());
            callScreen.putExtra("CALL_TYPE", CallHistory.CallType.Outgoing.toString());
            startActivity(callScreen);
        } catch (MissingPermissionException e) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{e.getRequiredPermission()}, 0);
        }
    }


    /**
     * Grid adapter for sponsor cells. It sizes images from the screen width measured once in the
     * constructor.
     */
    public class PhotoImageAdapter extends BaseAdapter {

        private ArrayList<SponsorsFavoriteData> favoriteSponsors;
        private Activity activity;
        private int width, imgWidth, imgWidthDispplaye;

        public PhotoImageAdapter(Activity activity, ArrayList<SponsorsFavoriteData> sponsorList) {
            this.activity = activity;
            this.favoriteSponsors = sponsorList;
            DisplayMetrics metrics = new DisplayMetrics();
            this.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            width = metrics.widthPixels;
            // On a 1080 px wide screen, the cell image is 270 px square and Glide loads it at 540
            // by 540 px.
            imgWidth = (int) (0.25f * width);
            imgWidthDispplaye = (int) (0.5f * width);
        }

        @Override
        public int getCount() {
            return favoriteSponsors.size();
        }

        /**
         * No item or id is exposed here; the click listener reads the sponsor list by position
         * instead.
         */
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
            // A recycled view is reused as it is, so every field below is reset for each position.
            if (convertView == null) {
                convertView = View.inflate(activity, R.layout.e_sponser_layout, null);
            }
            ImageView img = (ImageView) convertView.findViewById(R.id.img);
            // Layout params are set on every bind to keep the image a square of imgWidth.
            img.setLayoutParams(new LinearLayout.LayoutParams(imgWidth, imgWidth));
            TextView name = (TextView) convertView.findViewById(R.id.name);
            // With no thumbnail URL the default icon is shown. Corners are rounded at
            // 50 px, the error drawable shows when the load fails, and DiskCacheStrategy.ALL keeps
            // both the source data and the transformed result on disk.
            if (!TextUtils.isEmpty(favoriteSponsors.get(position).getThumbnail_url())) {
                // load the full-size image instead of the thumbnail
                Glide.with(activity.getApplicationContext())
                        .load(favoriteSponsors.get(position).getThumbnail_url().replace("_thumb", ""))
                        .apply(new RequestOptions().transform(
                                new CenterCrop(),
                                new RoundedCorners(50)))
                        .error(R.drawable.profile_iconn)
                        .override(imgWidthDispplaye, imgWidthDispplaye)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(img);
            } else {
                // Clearing cancels any pending Glide load on a recycled view, so an earlier
                // sponsor's image cannot arrive after the default icon is set.
                Glide.with(activity.getApplicationContext()).clear(img);
                img.setImageResource(R.drawable.profile_iconn);
            }
            String fullName = favoriteSponsors.get(position).getFullName();
            // An empty full name falls back to the user name.
            String dispName = fullName.isEmpty() ? favoriteSponsors.get(position).getUserName() : fullName;
            name.setText(dispName);
            return convertView;
        }
    }

    /**
     * The message email wins when it is non-empty; otherwise the second email is used, and "" is
     * returned when both are empty. For example, an empty message email with a set second email
     * yields the second email.
     */
    private String getMessageEmail(ProjectProfile cmpProfile) {
        return TextUtils.isEmpty(cmpProfile.getData().getMessageEmail()) ?
                (TextUtils.isEmpty(cmpProfile.getData().getSecondEmail()) ?
                        "" : cmpProfile.getData().getSecondEmail()) :
                cmpProfile.getData().getMessageEmail();
    }
}
