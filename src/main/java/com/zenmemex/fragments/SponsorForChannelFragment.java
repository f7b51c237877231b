/*
 * Shows a profile's sponsors in a grid and lets the user open a sponsor's profile, edit or delete
 * a favourite brand, or add one. Requests run through APIAccess.fetchData with this fragment as
 * the HttpNetworkBase callback. urlIndex picks which multipart body httpPost builds and which
 * endpoint it calls, and httpAfterPost parses the reply as a Profile and rebuilds the grid through
 * setView. onResume fetches the profile whenever isReq is set, and isReq is raised before
 * FavMyProfileActivity is launched so that coming back reloads the list. The grid adapter sizes
 * each thumbnail from the screen width and loads it with Glide.
 */
package com.zenmemex.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.zenmemex.R;
import com.zenmemex.activities.FavMyProfileActivity;
import com.zenmemex.activities.ProfilePage;
import com.zenmemex.activities.ProfilePageBrandTemp;
import com.zenmemex.activities.ProfilePageFanTemp;
import com.zenmemex.activities.ProfilePageLeague;
import com.zenmemex.activities.ProfilePageNonProfitTemp;
import com.zenmemex.activities.ProfilePagePlayerTemp;
import com.zenmemex.activities.ProfilePageTeamTemp;
import com.zenmemex.appcontroller.AppPreference;
import com.zenmemex.datamodels.favplayerdata.FavCall;
import com.zenmemex.networkhandler.APIAccess;
import com.zenmemex.networkhandler.HttpNetworkBase;
import com.zenmemex.utils.UtilityMethods;
import com.zenmemex.wrapper.PlayerSponsors;
import com.zenmemex.wrapper.Profile;

import java.util.ArrayList;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

/**
 * Acts as its own HttpNetworkBase, so the request state (urlIndex, reqEntity, favourateId,
 * profileId) lives in fields shared by the menu handlers, httpPost and httpAfterPost.
 */
public class SponsorForChannelFragment extends BaseFragment implements HttpNetworkBase, View.OnClickListener {

    View view;
    private Profile profile;
    /**
     * Latest sponsor list handed to setView; replaced on every successful profile parse.
     */
    private ArrayList<PlayerSponsors> PlayerSponsors;

    /**
     * Id sent as profileId when loading; taken from the fragment arguments, defaulting to "0" when
     * the key is absent, and left null when there are no arguments at all.
     */
    private String profileId;
    FavCall mFavCall;
    boolean isTeam, isBrand;
    private PopupWindow popupWindow;
    private boolean isFromMyProfile;
    int position;
    int finalHeight = 0;
    private TextView emptyText;

    private LinearLayout addBrandForPlayer;
    private Activity mActivity;
    /**
     * Request code for FavMyProfileActivity launches from both the add row and the edit menu item.
     */
    private int REQ_ADD = 101;
    /**
     * Starts true so the first onResume loads the profile. It is set false after each fetch and
     * back to true before the add or edit screen is launched, so the next resume reloads.
     */
    private boolean isReq = true;

    /**
     * Body built by postData or deleteFavData just before httpPost sends it.
     */
    private MultipartEntity reqEntity;
    int finalWidth = 0;
    /**
     * Favourite to delete; set by the popup delete row before the confirmation dialog, and read by
     * deleteFavData.
     */
    String favourateId = "";
    /**
     * Selects the request: 1 loads the profile and 2 deletes a favourite. Any other value makes
     * httpPost return an empty string.
     */
    int urlIndex = 0;
    private GridView gridView;



    public SponsorForChannelFragment() {
    }


    @Override
    public boolean canScrollVertically(int direction) {
        // The view check covers calls before onCreateView, since gridView is assigned in the same
        // pass as view.
        return view != null && gridView.canScrollVertically(direction);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Bundle b = getArguments();

        if (b != null) {
            // When arguments are missing, isFromMyProfile stays false and profileId stays null.
            isFromMyProfile = b.getBoolean("isFromMyProfile", false);
            profileId = b.getString("profileId", "0");
        }

        // Both branches build the same grid. Only the own-profile branch wires the add row's
        // click, though the row is hidden in both.
        if (!isFromMyProfile) {
            view = inflater.inflate(R.layout.fragment_sponsor, container, false);

            gridView = (GridView) view.findViewById(R.id.photogridview);
            addBrandForPlayer = (LinearLayout) view.findViewById(R.id.add_new_brand_layout);
            addBrandForPlayer.setVisibility(View.GONE);

            emptyText = (TextView) view.findViewById(android.R.id.empty);

            emptyText.setText(getResources().getString(R.string.no_sponsor_yet));

            gridView.setEmptyView(emptyText);

            mActivity = getActivity();

            mActivity = getActivity();
            // Margins scale with screen width. On a 1080 px wide screen, left and right become
            // (int)5.4 = 5 px and top and bottom become (int)10.8 = 10 px. The existing params
            // object is changed in place.
            DisplayMetrics metrics = new DisplayMetrics();
            mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) gridView.getLayoutParams();

            params.leftMargin = (int) (metrics.widthPixels * 0.005);
            params.rightMargin = (int) (metrics.widthPixels * 0.005);
            params.topMargin = (int) (metrics.widthPixels * 0.01);
            params.bottomMargin = (int) (metrics.widthPixels * 0.01);
        } else {
            view = inflater.inflate(R.layout.fragment_sponsor, container, false);
            gridView = (GridView) view.findViewById(R.id.photogridview);
            addBrandForPlayer = (LinearLayout) view.findViewById(R.id.add_new_brand_layout);
            addBrandForPlayer.setVisibility(View.GONE);

            emptyText = (TextView) view.findViewById(android.R.id.empty);
            emptyText.setText(getResources().getString(R.string.no_sponsor_yet));


            gridView.setEmptyView(emptyText);

            mActivity = getActivity();
            mActivity = getActivity();
            DisplayMetrics metrics = new DisplayMetrics();
            mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) gridView.getLayoutParams();

            params.leftMargin = (int) (metrics.widthPixels * 0.005);
            params.rightMargin = (int) (metrics.widthPixels * 0.005);
            params.topMargin = (int) (metrics.widthPixels * 0.01);
            params.bottomMargin = (int) (metrics.widthPixels * 0.01);

            // Opens the brand editor in add mode; isReq makes onResume reload the sponsors once
            // the editor returns.
            addBrandForPlayer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(mActivity, FavMyProfileActivity.class);
                    intent.putExtra("role", "brand");
                    intent.putExtra("isUpdate", false);
                    isReq = true;
                    startActivityForResult(intent, REQ_ADD);
                }
            });
        }

        return view;
    }

    /**
     * Builds a new adapter on each call rather than updating the old one, and needs onCreateView
     * to have run because it uses gridView. mActivity is overwritten with the caller's activity.
     */
    public void setView(ArrayList<PlayerSponsors> PlayerSponsors2, Activity mActivity) {

        this.PlayerSponsors = PlayerSponsors2;
        this.mActivity = mActivity;

        ChannelSponsorAadpter adapter = new ChannelSponsorAadpter(mActivity, PlayerSponsors2);
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter's getItem returns null, so the click reads the row straight from the
                // list passed in, at the same position the adapter drew.
                String userType = PlayerSponsors2.get(position).getUserType();
                openProfile(PlayerSponsors2.get(position).getSponsorId(), userType);
            }
        });

    }


    /**
     * Gives the view's screen bounds: getLocationOnScreen supplies the top-left corner and the
     * size is added. A 100x40 view at (20, 300) yields left 20, top 300, right 120, bottom 340.
     * Null comes back for a null view or a lookup that throws NullPointerException.
     */
    public static Rect locateView(View v) {
        int[] loc_int = new int[2];
        if (v == null) return null;
        try {
            v.getLocationOnScreen(loc_int);
        } catch (NullPointerException npe) {
            return null;
        }
        Rect location = new Rect();
        location.left = loc_int[0];
        location.top = loc_int[1];
        location.right = location.left + v.getWidth();
        location.bottom = location.top + v.getHeight();
        return location;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    /**
     * Body for the profile load: the current user id, the fixed request type and profileId.
     * Failures are only printed, and reqEntity keeps its earlier value when a StringBody cannot be
     * built.
     */
    public void postData() {
        try {
            StringBody userID = new StringBody(AppPreference.getInstance(mActivity)
                    .getUserID());
            StringBody requestType = new StringBody("android");
            StringBody profileIdentity = new StringBody(profileId);
            reqEntity = new MultipartEntity();
            reqEntity.addPart("userId", userID);
            reqEntity.addPart("requestType", requestType);
            reqEntity.addPart("profileId", profileIdentity);
        } catch (Exception e) {
            System.out.println("err" + e);
        }
    }

    /**
     * Sends the favourateId field, which the popup menu's delete row sets.
     */
    public void deleteFavData() {
        // Same shape as postData, but the id goes out under the favourateId key.
        try {
            StringBody userID = new StringBody(AppPreference.getInstance(mActivity).getUserID());
            StringBody requestType = new StringBody("android");
            StringBody profileIdentity = new StringBody(favourateId);
            reqEntity = new MultipartEntity();
            reqEntity.addPart("userId", userID);
            reqEntity.addPart("requestType", requestType);
            reqEntity.addPart("favourateId", profileIdentity);
        } catch (Exception e) {
            System.out.println("err" + e);
        }
    }

    /**
     * Sends profileId under the playerId key with the request type and no user id.
     */
    public void postFavData() {
        try {
            StringBody requestType = new StringBody("android");
            StringBody profileIdentity = new StringBody(profileId);
            reqEntity = new MultipartEntity();
            reqEntity.addPart("requestType", requestType);
            reqEntity.addPart("playerId", profileIdentity);
        } catch (Exception e) {
            System.out.println("err" + e);
        }
    }

    @Override
    public String httpPost() {

        String response = "";
        // Runs the body builder for the current urlIndex, posts it and returns the reply text.
        if (urlIndex == 1) {
            postData();
            response = APIAccess.openConnection("https://api.sportsapp.example/api/getuserprofile", reqEntity, getActivity());
        } else if (urlIndex == 2) {
            deleteFavData();
            response = APIAccess.openConnection("https://api.sportsapp.example/api/deletefavouratebrand", reqEntity, getActivity());
        }
        return response;
    }

    @Override
    public String httpAfterPost(String response) {

        // after a delete, reload the profile
        if (urlIndex == 2) {
            // Switching to 1 before fetchData makes the new request load the profile instead of
            // repeating the delete.
            urlIndex = 1;
            APIAccess.fetchData(this, mActivity, mActivity);
            isReq = false;
        }

        // An empty reply stops here and leaves the grid unchanged.
        if (TextUtils.isEmpty(response)) {
            return "";
        }
        Gson gson = new Gson();
        try {
            // The reply is parsed as a Profile whatever urlIndex was. A parse failure, or a
            // profile without data, is caught and gives an empty string.
            profile = gson.fromJson(response, Profile.class);

            if (mActivity instanceof ProfilePage) {
                ((ProfilePage) mActivity).setProfileValue(profile);
            }

            setView(profile.getData().getPlayerSponsors(), mActivity);
            return response;
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Loads only when isReq is set, so returning from other screens does not refetch unless an
        // add or edit was launched.
        if (isReq) {
            urlIndex = 1;
            APIAccess.fetchData(this, mActivity, mActivity);
            isReq = false;
        }
    }

    /**
     * Builds a two-row menu for one favourite: row 0 edits it, and any other row stores favId and
     * asks to delete. The window is 250 px wide, focusable and as tall as the list.
     */
    private PopupWindow popupWindowsortBrand(final String favId) {
        popupWindow = new PopupWindow(mActivity);

        ArrayList<String> listvalue = new ArrayList<String>();
        listvalue.add(getResources().getString(R.string.edit_text));
        listvalue.add(getResources().getString(R.string.delete));

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(mActivity,
                android.R.layout.simple_dropdown_item_1line, listvalue);

        ListView listView = new ListView(mActivity);
        listView.setBackgroundResource(R.drawable.white_background);
        listView.setAdapter(dataAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos,
                                    long id) {

                if (pos == 0) {
                    edit(favId);
                } else {
                    // favourateId must be set before delete, because the confirmed request reads
                    // it through deleteFavData.
                    favourateId = favId;
                    delete();
                    dismissPopup();
                }

            }
        });

        popupWindow.setFocusable(true);

        popupWindow.setWidth(250);

        popupWindow.setBackgroundDrawable(mActivity.getResources().getDrawable(
                R.drawable.shadow));

        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        popupWindow.setContentView(listView);

        return popupWindow;
    }

    private void dismissPopup() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    private void delete() {
        // Only the yes button acts. Offline it shows the network error; online it switches
        // urlIndex to 2 and starts the delete, whose completion reloads the profile in
        // httpAfterPost.
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        if (!UtilityMethods.isInternetConnected(mActivity)) {
                            UtilityMethods.showDialog(mActivity,
                                    getResources().getString(R.string.network_error_title),
                                    getResources().getString(R.string.network_error_msg));
                        } else {
                            urlIndex = 2;
                            APIAccess.fetchData(SponsorForChannelFragment.this, mActivity, mActivity);
                        }
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        //No button clicked
                        break;
                }
            }
        };

        String msg = getResources().getString(R.string.sure);
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(mActivity);
        builder.setMessage(msg).setTitle(getResources().getString(R.string.confirmation));
        builder.setPositiveButton(getResources().getString(R.string.yes), dialogClickListener);
        builder.setNegativeButton(getResources().getString(R.string.no), dialogClickListener).show();
        // The popup is dismissed as soon as the dialog shows, before the user answers.
        dismissPopup();
    }

    private void edit(String favId) {


        // Offline, the editor is not opened and the popup stays up.
        if (!UtilityMethods.isInternetConnected(mActivity)) {
            UtilityMethods.showDialog(mActivity,
                    getResources().getString(R.string.network_error_title),
                    getResources().getString(R.string.network_error_msg));
        } else {

            Intent intent = new Intent(mActivity, FavMyProfileActivity.class);
            intent.putExtra("role", "brand");
            intent.putExtra("favourateId", favId);
            intent.putExtra("isUpdate", true);
            startActivityForResult(intent, REQ_ADD);
            // Raising isReq makes the next onResume reload, so the edited entry shows after the
            // editor closes.
            isReq = true;
            dismissPopup();
        }

    }

    @Override
    public void onClick(View v) {
        // Only a view with the player id is handled. It opens the first favourite player of the
        // loaded profile, so profile must already have been parsed by httpAfterPost.
        if (v.getId() == R.id.player) {
            openProfile(profile.getData().getFavouratePlayer().get(0).getUserId(), "player");
        }
    }

    /**
     * Routes to a profile screen by type, compared without case, so "Brand" and "brand" open the
     * same screen. An empty type opens nothing. An id equal to the signed-in user's opens
     * ProfilePage as the user's own profile whatever the type, and unmatched types open
     * ProfilePage with isPress. Each intent carries the type and the id.
     */
    private void openProfile(String id, String type) {
        if(!TextUtils.isEmpty(type)) {

            if (AppPreference.getInstance(mActivity).getUserID().equalsIgnoreCase(id)) {
                Intent intent = new Intent(mActivity, ProfilePage.class);
                intent.putExtra("isMyProfile", true);
                intent.putExtra("subProfileType", type);
                intent.putExtra("profileId", id);
                mActivity.startActivity(intent);
            } else if (type.equalsIgnoreCase("user")) {
                Intent intent = new Intent(mActivity, ProfilePageFanTemp.class);
                intent.putExtra("isFan", true);
                intent.putExtra("subProfileType", type);
                intent.putExtra("profileId", id);
                mActivity.startActivity(intent);
            } else if (type.equalsIgnoreCase("player")) {
                Intent intent = new Intent(mActivity, ProfilePagePlayerTemp.class);
                intent.putExtra("isFromPlayer", true);
                intent.putExtra("subProfileType", type);
                intent.putExtra("profileId", id);
                mActivity.startActivity(intent);
            } else if (type.equalsIgnoreCase("brand")) {
                Intent intent = new Intent(mActivity, ProfilePageBrandTemp.class);
                intent.putExtra("isBrand", true);
                intent.putExtra("subProfileType", type);
                intent.putExtra("profileId", id);
                mActivity.startActivity(intent);
            } else if (type.equalsIgnoreCase("team")) {
                Intent intent = new Intent(mActivity, ProfilePageTeamTemp.class);
                intent.putExtra("isTeam", true);
                intent.putExtra("subProfileType", type);
                intent.putExtra("profileId", id);
                mActivity.startActivity(intent);
            } else if (type.equalsIgnoreCase("leagues")) {
                Intent intent = new Intent(mActivity, ProfilePageLeague.class);
                intent.putExtra("isLeague", true);
                intent.putExtra("subProfileType", type);
                intent.putExtra("profileId", id);
                mActivity.startActivity(intent);
            } else if (type.equalsIgnoreCase("nonprofit")) {
                Intent intent = new Intent(mActivity, ProfilePageNonProfitTemp.class);
                intent.putExtra("isNonProfit", true);
                intent.putExtra("subProfileType", type);
                intent.putExtra("profileId", id);
                mActivity.startActivity(intent);
            } else {
                Intent intent = new Intent(mActivity, ProfilePage.class);
                intent.putExtra("isPress", true);
                intent.putExtra("subProfileType", type);
                intent.putExtra("profileId", id);
                mActivity.startActivity(intent);
            }
        }
    }


    /**
     * Adapter to show the sponsors in the grid
     *
     */

    public class ChannelSponsorAadpter extends BaseAdapter {
        /**
         * Holds the list it was given, not a copy, so the grid shows that list as setView passed
         * it.
         */
        private ArrayList<PlayerSponsors> favouratePlayer;
        private Activity activity;
        /**
         * width is the screen width in pixels and imgWidth a quarter of it, used for both sides of
         * each thumbnail; a 1080 px screen gives 270 px squares.
         */
        private int imgWidth, width;

        public ChannelSponsorAadpter(Activity activity, ArrayList<PlayerSponsors> PlayerSponsors) {
            this.activity = activity;
            favouratePlayer = PlayerSponsors;

            /**  getting the screen width of the device          */
            DisplayMetrics metrics = new DisplayMetrics();
            this.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            width = metrics.widthPixels;

            /**  taking 25% of screen width as the image size        */
            imgWidth = (int) (width * 0.25F);
        }

        @Override
        public int getCount() {
            // One cell per sponsor; the list must not be null.
            return favouratePlayer.size();
        }

        /**
         * Returns null here and 0 from getItemId, so click handling reads rows from the list
         * directly.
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
            // Recycled cells keep their old contents, so every field below is set again for each
            // position.
            if (convertView == null) {
                convertView = View.inflate(activity, R.layout.e_sponser_layout, null);
            }
            try {
                PlayerSponsors player = favouratePlayer.get(position);

                ImageView img = (ImageView) convertView.findViewById(R.id.img);
                // Each bind sets fresh square params, imgWidth on both sides.
                LinearLayout.LayoutParams params_grid = new LinearLayout.LayoutParams(imgWidth, imgWidth);
                img.setLayoutParams(params_grid);

                TextView name = (TextView) convertView.findViewById(R.id.name);

                // Rows without a thumbnail URL get the default. String.replace removes every "_thumb",
                // so "a_thumb.jpg" loads as "a.jpg". The image is decoded at imgWidth square and
                // given 50 px rounded corners.
                if (!TextUtils.isEmpty(player.getThumbnail_url()))

                    Glide.with(activity).load(player.getThumbnail_url().replace("_thumb", ""))
                            .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(50)))
                            .error(R.drawable.profile_iconn)
                            .override(imgWidth, imgWidth)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(img);
                else {
                    // Clearing cancels any load still bound to a recycled cell, so an earlier
                    // row's image cannot arrive after the default is set.
                    Glide.with(activity).clear(img);
                    img.setImageResource(R.drawable.profile_iconn);
                }


                // The raw user name goes in first. It is replaced by the full name when that has
                // non-space text, or else by the user name when that has. With full name "  " and
                // user name "ann", the cell shows "ann".
                name.setText(player.getUserName());
                if (player.getFullName() != null && !TextUtils.isEmpty(player.getFullName().trim())) {
                    name.setText(player.getFullName());
                } else if (player.getUserName() != null && !TextUtils.isEmpty(player.getUserName().trim())) {
                    name.setText(player.getUserName());
                }

            } catch (Exception e) {
                // Any failure while binding is printed and the cell is still returned, possibly
                // showing what it held before.
                e.printStackTrace();
            }
            return convertView;
        }
    }
}
