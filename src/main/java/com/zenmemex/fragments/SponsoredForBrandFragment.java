/*
 * Shows a brand profile's sponsored or favourite entries in a three-column grid inside a parallax
 * pager, and runs the edit and delete actions for favourite players, brands and teams.
 * onCreateView must run first to build the views; the host then passes the list through setView.
 * Network work goes through APIAccess.fetchData with this fragment as the HttpNetworkBase. Before
 * each call, urlIndex is set so that httpPost builds the matching multipart form and picks the
 * endpoint. After a delete, httpAfterPost sets urlIndex to 1 and fetches the profile again. isReq
 * marks that an edit screen was opened, so onResume reloads the profile once on return.
 */
package com.zenmemex.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.desmond.parallaxviewpager.RecyclerViewFragment;
import com.zenmemex.R;
import com.zenmemex.activities.FavMyProfileActivity;
import com.zenmemex.activities.ProfileBrandActivity;
import com.zenmemex.adapters.SponsoredAdaptor;
import com.zenmemex.appcontroller.AppPreference;
import com.zenmemex.datamodels.favplayerdata.Data;
import com.zenmemex.datamodels.favplayerdata.FavCall;
import com.zenmemex.datamodels.feedtimelinedata.SponsorsFavoriteData;
import com.zenmemex.networkhandler.APIAccess;
import com.zenmemex.networkhandler.HttpNetworkBase;
import com.zenmemex.utils.UtilityMethods;
import com.zenmemex.wrapper.FavouratePlayer;
import com.zenmemex.wrapper.Profile;

import java.util.ArrayList;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

public class SponsoredForBrandFragment extends RecyclerViewFragment implements HttpNetworkBase {

    /**
     * Message shown in place of the grid when setView gets an empty list; its text depends on the
     * isBrand argument.
     */
    private TextView emptyView;
    private boolean isFromMyProfile;
    /**
     * Sent as the playerId part by postFavData; it must hold a value before httpPost takes the
     * default branch.
     */
    private String playerId;
    /**
     * Context for dialogs, popups, intents and preferences. It is set in onCreateView and replaced
     * in each setView call.
     */
    private Activity mActivity;
    /**
     * Holds the most recently built Edit/Delete popup, so dismissPopup closes whichever menu was
     * created last.
     */
    private PopupWindow popupWindow;
    private LinearLayout addBrandForPlayer;
    /**
     * Brand profile whose favourite player, brand and team lists provide the favourateId extras
     * passed to the edit screen.
     */
    private Profile profile;
    /**
     * Choose the branch in delete and edit, checked in the order player, brand, team; with all
     * three false, both methods do nothing.
     */
    boolean isPlayer, isTeam, isBrand;
    /**
     * Set when the edit screen is launched and cleared once a profile reload has been issued, so
     * onResume reloads at most once per launch.
     */
    private boolean isReq;
    /**
     * Form body shared between the build methods and httpPost; each build method replaces it
     * before the matching request is posted.
     */
    private MultipartEntity reqEntity;

    /**
     * Selects the request in httpPost: 1 fetches the profile, 2/3/4 delete a favourite
     * player/brand/team, and any other value posts a player favourite.
     */
    int urlIndex = 0;
    int finalHeight = 0;
    int finalWidth = 0;
    private LinearLayoutManager mLayoutMgr;
    /**
     * Value of the favourateId part that deleteFavData sends with every delete request.
     */
    String favourateId = "";
    /**
     * Index into the profile's favourite brand or team list, used by edit.
     */
    int position;
    FavCall mFavCall;
    /**
     * List given to the SponsoredAdaptor in setView; the fragment holds the list passed in, not a
     * copy.
     */
    private ArrayList<SponsorsFavoriteData> favouratePlayer;
    /**
     * Request code for the edit screen launched with startActivityForResult.
     */
    private int REQ_ADD = 101;

    /**
     * Must run after onCreateView, since it writes to emptyView and mRecyclerView. Each call
     * installs a fresh adapter over the given list, which must not be null. An empty list hides
     * the RecyclerView and shows the brand or favourites empty message chosen by isBrand.
     * mActivity is replaced with the activity passed here, and profile is the brand page's, which
     * holds the list.
     */
    public void setView(ArrayList<SponsorsFavoriteData> favouratePlayer, Activity mActivity, boolean isBrand) {
        if (isBrand)
            emptyView.setText(getResources().getString(R.string.no_sponsor_yet));
        else emptyView.setText(getResources().getString(R.string.no_favorites));
        this.favouratePlayer = favouratePlayer;
        this.mActivity = mActivity;
        // Reads the static profile held by ProfileBrandActivity, so that activity must have loaded
        // it before this call.
        this.profile = ProfileBrandActivity.profile;

        // A new adapter on every call, so passing a different list fully replaces what the grid
        // shows.
        SponsoredAdaptor sponsoredAdaptor = new SponsoredAdaptor(mActivity, this.favouratePlayer);
        mRecyclerView.setAdapter(sponsoredAdaptor);
        if (!favouratePlayer.isEmpty()) {
            mRecyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            mRecyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
        // Runs after the adapter and visibility are set, so each setView call attaches the
        // listener to the RecyclerView as it now stands.
        setRecyclerViewOnScrollListener();
    }

    // <editor-fold defaultstate="collapsed" desc="Creation">
    public static SponsoredForBrandFragment newInstance(int position) {
        // Stores position in the arguments under "position", where onCreateView reads it into
        // mPosition; for example, newInstance(2) gives mPosition 2. Creating the fragment any
        // other way leaves getArguments null and onCreateView fails.
        SponsoredForBrandFragment f = new SponsoredForBrandFragment();
        Bundle b = new Bundle();
        b.putInt("position", position);
        f.setArguments(b);
        return f;
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Required fragment method">
    @Override
    protected void setScrollOnLayoutManager(int scrollY) {
        // Scrolls the first item to an offset of minus scrollY. For example, scrollY 120 puts item
        // 0's top 120 px above the grid's top edge, keeping the grid in step with a given scroll
        // amount.
        mLayoutMgr.scrollToPositionWithOffset(0, -scrollY);
    }

    /**
     * Installs a vertical LinearLayoutManager; onCreateView replaces it right away with a grid
     * manager.
     */
    private void setupRecyclerView() {
        // Here you can use GridLayoutManager
        mLayoutMgr = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutMgr);
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Override fragment method">
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without attaching to container, as the fragment system adds the returned view
        // itself.
        View view = inflater.inflate(
                R.layout.fragment_sponsored, container, false);
        emptyView = view.findViewById(R.id.empty_view);
        mRecyclerView = view.findViewById(R.id.card_recycler_view);
        setupRecyclerView();

        // Stored in the inherited mPosition field; this needs the arguments bundle set by
        // newInstance.
        mPosition = getArguments().getInt("position");
        mRecyclerView.setHasFixedSize(true);
        mActivity = getActivity();
        // A three-column grid replaces the linear manager set just above. Because
        // GridLayoutManager extends LinearLayoutManager, mLayoutMgr can hold it, and
        // setScrollOnLayoutManager then scrolls the grid.
        GridLayoutManager lLayout = new GridLayoutManager(mActivity.getApplicationContext(), 3);
        mRecyclerView.setLayoutManager(lLayout);
        mLayoutMgr = lLayout;
        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Update">
    public void postData() {
        // Builds the profile request form. The user ID from AppPreference fills both userId and
        // profileId, so the profile fetched is the signed-in user's.
        StringBody requestType, userId, profileId;
        try {
            userId = new StringBody(AppPreference.getInstance(mActivity).
                    getUserID());
            requestType = new StringBody("android");
            profileId = new StringBody(AppPreference.getInstance(mActivity).
                    getUserID());
            // reqEntity is replaced only after every StringBody is built. If one throws, the catch
            // prints the error and httpPost sends whatever reqEntity held before.
            reqEntity = new MultipartEntity();
            reqEntity.addPart("userId", userId);
            reqEntity.addPart("requestType", requestType);
            reqEntity.addPart("profileId", profileId);

        } catch (Exception e) {
            System.out.println("err" + e);
        }
    }

    /**
     * Builds the form shared by all three delete requests (urlIndex 2, 3 and 4); only the endpoint
     * differs between them.
     */
    public void deleteFavData() {
        StringBody requestType, userId, favourateId;
        try {
            userId = new StringBody(AppPreference.getInstance(mActivity).
                    getUserID());
            requestType = new StringBody("android");
            // Wraps the favourateId field, not a value passed in, so that field must hold the
            // target ID before the delete request runs.
            favourateId = new StringBody(this.favourateId);
            reqEntity = new MultipartEntity();
            reqEntity.addPart("userId", userId);
            reqEntity.addPart("requestType", requestType);
            reqEntity.addPart("favourateId", favourateId);

        } catch (Exception e) {
            System.out.println("err" + e);
        }
    }

    /**
     * Builds the form for the default branch of httpPost, with requestType and the playerId field;
     * no user ID is included.
     */
    public void postFavData() {
        StringBody requestType, playerId;
        try {
            requestType = new StringBody("android");
            playerId = new StringBody(this.playerId);

            reqEntity = new MultipartEntity();
            reqEntity.addPart("requestType", requestType);
            reqEntity.addPart("playerId", playerId);

        } catch (Exception e) {
            System.out.println("err" + e);
        }
    }

    @Override
    public String httpPost() {
        // Each branch first rebuilds reqEntity for its request and then posts it, so the form
        // always matches the chosen endpoint. Any urlIndex other than 1 to 4, including the
        // starting 0, falls to the last branch.
        if (urlIndex == 1) {
            postData();
            return APIAccess.openConnection("https://sportsclub.example/api/getuserprofile", reqEntity, getActivity());
        } else if (urlIndex == 2) {
            deleteFavData();
            return APIAccess.openConnection("https://sportsclub.example/api/deletefavourateplayer", reqEntity, getActivity());
        } else if (urlIndex == 3) {
            deleteFavData();
            return APIAccess.openConnection("https://sportsclub.example/api/deletefavouratebrand", reqEntity, getActivity());
        } else if (urlIndex == 4) {
            deleteFavData();
            return APIAccess.openConnection("https://sportsclub.example/api/deletefavourateteam", reqEntity, getActivity());
        } else {
            postFavData();
            return APIAccess.openConnection("https://sportsclub.example/api/playerfavourite", reqEntity, getActivity());
        }
    }

    @Override
    public String httpAfterPost(String result) {
        // Chains one profile reload after any delete (2 to 4) or index 5. Setting urlIndex to 1
        // first makes the next httpPost fetch the profile. Since 1 is not in this set, the
        // reload's own completion does not start another request.
        if (urlIndex == 2 || urlIndex == 3 || urlIndex == 4 || urlIndex == 5) {
            urlIndex = 1;
            APIAccess.fetchData(this, mActivity, mActivity);
            // Cleared so that onResume does not issue a second reload for an edit screen already
            // handled here.
            isReq = false;
        }
        // A null or empty result becomes ""; any other result is returned unchanged.
        return TextUtils.isEmpty(result) ? "" : result;

    }

    @Override
    public void onResume() {
        super.onResume();
        // True only after an edit screen was launched. Returning from it triggers one profile
        // fetch so the list shows the change.
        if (isReq) {
            urlIndex = 1;
            APIAccess.fetchData(this, mActivity, mActivity);
            isReq = false;
        }
    }


    /**
     * Builds the Edit/Delete menu for a favourite player. Edit always opens the first entry (index
     * 0) of the profile's favourite players. Delete asks for confirmation and then posts with
     * urlIndex 2.
     */
    private PopupWindow popupWindowsortPlayer() {

        // initialize a pop up window type
        popupWindow = new PopupWindow(mActivity);

        // the drop down list is a list view
        ArrayList<String> strList = new ArrayList<>();
        strList.add("Edit");
        strList.add("Delete");
        ArrayAdapter<String> listAdapter = new ArrayAdapter<String>(mActivity, android.R.layout.simple_dropdown_item_1line, strList);
        final ListView listViewSort = new ListView(mActivity);
        listViewSort.setBackgroundResource(R.drawable.white_background);
        // set our adapter and pass our pop up window contents
        listViewSort.setAdapter(listAdapter);

        // set on item selected
        listViewSort.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 is "Edit" and row 1 is "Delete", matching the order added to strList.
                if (position == 0) {
                    // Offline, only the error dialog is shown and the popup stays open. The edit
                    // screen opens and the popup closes only when a connection is present.
                    if (!UtilityMethods.isInternetConnected(mActivity)) {
                        UtilityMethods.showDialog(mActivity, getResources().getString(R.string.network_error_title),
                                getResources().getString(R.string.network_error_msg));
                    } else {
                        Intent intent = new Intent(mActivity, FavMyProfileActivity.class);
                        intent.putExtra("role", "player");
                        intent.putExtra("favourateId", profile.getData().getFavouratePlayer().get(0).getFavourateId());
                        intent.putExtra("isUpdate", true);
                        startActivityForResult(intent, REQ_ADD);
                        // Set right after launching the edit screen, so onResume reloads the
                        // profile when the user comes back.
                        isReq = true;
                        dismissPopup();
                    }
                } else {
                    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case DialogInterface.BUTTON_POSITIVE:
                                    // Connectivity is checked again at confirm time, since it may
                                    // have changed while the dialog was open.
                                    if (!UtilityMethods.isInternetConnected(mActivity)) {
                                        UtilityMethods.showDialog(mActivity, getResources().getString(R.string.network_error_title),
                                                getResources().getString(R.string.network_error_msg));
                                    } else {
                                        urlIndex = 2;
                                        // Passes the outer fragment, not the listener, as the
                                        // HttpNetworkBase, so httpPost sees the urlIndex set just
                                        // above.
                                        APIAccess.fetchData(SponsoredForBrandFragment.this, mActivity, mActivity);
                                    }
                                    break;

                                case DialogInterface.BUTTON_NEGATIVE:
                                    break;
                            }
                        }
                    };
                    String message = getResources().getString(R.string.sure);
                    AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                    builder.setMessage(message).setTitle(getResources().getString(R.string.confirmation)).setPositiveButton(getResources().getString(R.string.yes), dialogClickListener)
                            .setNegativeButton(getResources().getString(R.string.no), dialogClickListener).show();
                    // The popup closes as soon as the confirmation dialog appears, whatever the
                    // user answers.
                    dismissPopup();
                }
            }
        });

        // some other visual settings for popup window
        popupWindow.setFocusable(true);

        // Fixed width of 250 pixels, not density-scaled, so the menu looks narrower on denser
        // screens.
        popupWindow.setWidth(250);

        popupWindow.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.shadow));

        // Height wraps the two rows, so the menu is only as tall as its content.
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // set the list view as pop up window content
        popupWindow.setContentView(listViewSort);

        return popupWindow;
    }

    /**
     * Same menu as for players, for the brand at the given position in the profile's favourite
     * brands. Edit opens the "brand" role, and Delete posts with urlIndex 3.
     */
    private PopupWindow popupWindowsortBrand(final int position) {

        // initialize a pop up window type
        popupWindow = new PopupWindow(mActivity);

        // the drop down list is a list view
        ArrayList<String> strList = new ArrayList<>();
        strList.add("Edit");
        strList.add("Delete");
        ArrayAdapter<String> listAdapter = new ArrayAdapter<String>(mActivity, android.R.layout.simple_dropdown_item_1line, strList);
        final ListView listViewSort = new ListView(mActivity);
        listViewSort.setBackgroundResource(R.drawable.white_background);
        // set our adapter and pass our pop up window contents
        listViewSort.setAdapter(listAdapter);

        // set on item selected
        listViewSort.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                if (pos == 0) {
                    if (!UtilityMethods.isInternetConnected(mActivity)) {
                        UtilityMethods.showDialog(mActivity, getResources().getString(R.string.network_error_title),
                                getResources().getString(R.string.network_error_msg));
                    } else {
                        Intent intent = new Intent(mActivity, FavMyProfileActivity.class);
                        intent.putExtra("role", "brand");
                        // position is captured when the menu is built, so Edit targets the brand
                        // the menu was opened for, even if the field position changes later.
                        intent.putExtra("favourateId", profile.getData().getFavourateBrand().get(position).getFavourateId());
                        intent.putExtra("isUpdate", true);
                        startActivityForResult(intent, REQ_ADD);
                        isReq = true;
                        dismissPopup();
                    }
                } else {
                    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case DialogInterface.BUTTON_POSITIVE:
                                    if (!UtilityMethods.isInternetConnected(mActivity)) {
                                        UtilityMethods.showDialog(mActivity, getResources().getString(R.string.network_error_title),
                                                getResources().getString(R.string.network_error_msg));
                                    } else {
                                        urlIndex = 3;
                                        APIAccess.fetchData(SponsoredForBrandFragment.this, mActivity, mActivity);
                                    }
                                    break;

                                case DialogInterface.BUTTON_NEGATIVE:
                                    break;
                            }
                        }
                    };
                    String message = getResources().getString(R.string.sure);
                    AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                    builder.setMessage(message).setTitle(getResources().getString(R.string.confirmation)).setPositiveButton(getResources().getString(R.string.yes), dialogClickListener)
                            .setNegativeButton(getResources().getString(R.string.no), dialogClickListener).show();
                    dismissPopup();
                }
            }
        });

        // some other visual settings for popup window
        popupWindow.setFocusable(true);

        popupWindow.setWidth(250);

        popupWindow.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.shadow));

        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // set the list view as pop up window content
        popupWindow.setContentView(listViewSort);

        return popupWindow;
    }

    /**
     * Brand menu keyed by a favourite ID passed in rather than a list position. Edit forwards
     * favId unchanged, and Delete posts with urlIndex 3 like popupWindowsortBrand.
     */
    private PopupWindow popupWindowsortPlayerForBrand(final String favId) {

        // initialize a pop up window type
        popupWindow = new PopupWindow(mActivity);

        // the drop down list is a list view
        ArrayList<String> strList = new ArrayList<>();
        strList.add("Edit");
        strList.add("Delete");
        ArrayAdapter<String> listAdapter = new ArrayAdapter<String>(mActivity, android.R.layout.simple_dropdown_item_1line, strList);
        final ListView listViewSort = new ListView(mActivity);
        listViewSort.setBackgroundResource(R.drawable.white_background);
        // set our adapter and pass our pop up window contents
        listViewSort.setAdapter(listAdapter);

        // set on item selected
        listViewSort.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                if (pos == 0) {
                    if (!UtilityMethods.isInternetConnected(mActivity)) {
                        UtilityMethods.showDialog(mActivity, getResources().getString(R.string.network_error_title),
                                getResources().getString(R.string.network_error_msg));
                    } else {
                        Intent intent = new Intent(mActivity, FavMyProfileActivity.class);
                        intent.putExtra("role", "brand");
                        // Unlike the other builders, this does not read profile, so it works even
                        // when the ID is not in the loaded profile lists.
                        intent.putExtra("favourateId", favId);
                        intent.putExtra("isUpdate", true);
                        startActivityForResult(intent, REQ_ADD);
                        isReq = true;
                        dismissPopup();
                    }
                } else {
                    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case DialogInterface.BUTTON_POSITIVE:
                                    if (!UtilityMethods.isInternetConnected(mActivity)) {
                                        UtilityMethods.showDialog(mActivity, getResources().getString(R.string.network_error_title),
                                                getResources().getString(R.string.network_error_msg));
                                    } else {
                                        urlIndex = 3;
                                        APIAccess.fetchData(SponsoredForBrandFragment.this, mActivity, mActivity);
                                    }
                                    break;

                                case DialogInterface.BUTTON_NEGATIVE:
                                    break;
                            }
                        }
                    };
                    String message = getResources().getString(R.string.sure);
                    AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                    builder.setMessage(message).setTitle(getResources().getString(R.string.confirmation)).setPositiveButton(getResources().getString(R.string.yes), dialogClickListener)
                            .setNegativeButton(getResources().getString(R.string.no), dialogClickListener).show();
                    dismissPopup();
                }
            }
        });

        // some other visual settings for popup window
        popupWindow.setFocusable(true);

        popupWindow.setWidth(250);

        popupWindow.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.shadow));

        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // set the list view as pop up window content
        popupWindow.setContentView(listViewSort);

        return popupWindow;
    }

    /**
     * Menu for the team at the given position in the profile's favourite teams. Edit opens the
     * "team" role, and Delete posts with urlIndex 4.
     */
    private PopupWindow popupWindowsortTeam(final int position) {

        // initialize a pop up window type
        popupWindow = new PopupWindow(mActivity);

        // the drop down list is a list view
        ArrayList<String> strList = new ArrayList<>();
        strList.add("Edit");
        strList.add("Delete");
        ArrayAdapter<String> listAdapter = new ArrayAdapter<String>(mActivity, android.R.layout.simple_dropdown_item_1line, strList);
        final ListView listViewSort = new ListView(mActivity);
        listViewSort.setBackgroundResource(R.drawable.white_background);
        // set our adapter and pass our pop up window contents
        listViewSort.setAdapter(listAdapter);

        // set on item selected
        listViewSort.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                if (pos == 0) {
                    if (!UtilityMethods.isInternetConnected(mActivity)) {
                        UtilityMethods.showDialog(mActivity, getResources().getString(R.string.network_error_title),
                                getResources().getString(R.string.network_error_msg));
                    } else {
                        Intent intent = new Intent(mActivity, FavMyProfileActivity.class);
                        intent.putExtra("role", "team");
                        // Indexes the team list with the captured position, which must be within
                        // its bounds.
                        intent.putExtra("favourateId", profile.getData().getFavourateTeam().get(position).getFavourateId());
                        intent.putExtra("isUpdate", true);
                        startActivityForResult(intent, REQ_ADD);
                        isReq = true;
                        dismissPopup();
                    }
                } else {
                    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case DialogInterface.BUTTON_POSITIVE:
                                    if (!UtilityMethods.isInternetConnected(mActivity)) {
                                        UtilityMethods.showDialog(mActivity, getResources().getString(R.string.network_error_title),
                                                getResources().getString(R.string.network_error_msg));
                                    } else {
                                        // Team deletes use index 4, which httpAfterPost also
                                        // treats as a delete and follows with a profile reload.
                                        urlIndex = 4;
                                        APIAccess.fetchData(SponsoredForBrandFragment.this, mActivity, mActivity);
                                    }
                                    break;

                                case DialogInterface.BUTTON_NEGATIVE:
                                    break;
                            }
                        }
                    };
                    String message = getResources().getString(R.string.sure);
                    AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                    builder.setMessage(message).setTitle(getResources().getString(R.string.confirmation)).setPositiveButton(getResources().getString(R.string.yes), dialogClickListener)
                            .setNegativeButton(getResources().getString(R.string.no), dialogClickListener).show();
                    dismissPopup();
                }
            }
        });

        // some other visual settings for popup window
        popupWindow.setFocusable(true);

        popupWindow.setWidth(250);

        popupWindow.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.shadow));

        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // set the list view as pop up window content
        popupWindow.setContentView(listViewSort);

        return popupWindow;
    }

    /**
     * popupWindow is null until one of the menu builders has run, so this can be called before any
     * menu exists.
     */
    private void dismissPopup() {
        if (popupWindow != null)
            popupWindow.dismiss();
    }

    /**
     * Asks for confirmation, then deletes with the urlIndex for the first true flag: 2 for player,
     * 3 for brand, 4 for team. If no flag is set, no dialog appears. It also closes any open menu.
     */
    public void delete() {
        if (isPlayer) {
            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            if (!UtilityMethods.isInternetConnected(mActivity)) {
                                UtilityMethods.showDialog(mActivity, getResources().getString(R.string.network_error_title),
                                        getResources().getString(R.string.network_error_msg));
                            } else {
                                // The index is set only when the user confirms online, so
                                // cancelling leaves urlIndex unchanged.
                                urlIndex = 2;
                                APIAccess.fetchData(SponsoredForBrandFragment.this, mActivity, mActivity);
                            }
                            break;

                        case DialogInterface.BUTTON_NEGATIVE:
                            break;
                    }
                }
            };
            String message = getResources().getString(R.string.sure);
            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
            builder.setMessage(message).setTitle(getResources().getString(R.string.confirmation)).setPositiveButton(getResources().getString(R.string.yes), dialogClickListener)
                    .setNegativeButton(getResources().getString(R.string.no), dialogClickListener).show();
            dismissPopup();
        } else if (isBrand) {
            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            if (!UtilityMethods.isInternetConnected(mActivity)) {
                                UtilityMethods.showDialog(mActivity, getResources().getString(R.string.network_error_title),
                                        getResources().getString(R.string.network_error_msg));
                            } else {
                                urlIndex = 3;
                                APIAccess.fetchData(SponsoredForBrandFragment.this, mActivity, mActivity);
                            }
                            break;

                        case DialogInterface.BUTTON_NEGATIVE:
                            break;
                    }
                }
            };
            String message = getResources().getString(R.string.sure);
            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
            builder.setMessage(message).setTitle(getResources().getString(R.string.confirmation)).setPositiveButton(getResources().getString(R.string.yes), dialogClickListener)
                    .setNegativeButton(getResources().getString(R.string.no), dialogClickListener).show();
            dismissPopup();
        } else if (isTeam) {
            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            if (!UtilityMethods.isInternetConnected(mActivity)) {
                                UtilityMethods.showDialog(mActivity, getResources().getString(R.string.network_error_title),
                                        getResources().getString(R.string.network_error_msg));
                            } else {
                                urlIndex = 4;
                                APIAccess.fetchData(SponsoredForBrandFragment.this, mActivity, mActivity);
                            }
                            break;

                        case DialogInterface.BUTTON_NEGATIVE:
                            break;
                    }
                }
            };
            String message = getResources().getString(R.string.sure);
            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
            builder.setMessage(message).setTitle(getResources().getString(R.string.confirmation)).setPositiveButton(getResources().getString(R.string.yes), dialogClickListener)
                    .setNegativeButton(getResources().getString(R.string.no), dialogClickListener).show();
            dismissPopup();
        }
    }

    /**
     * Opens the edit screen for the first true flag, in the order player, brand, team. The player
     * case always uses index 0; brand and team use the position field. Offline, it shows the
     * network error instead and leaves any menu open.
     */
    public void edit() {
        if (isPlayer) {
            if (!UtilityMethods.isInternetConnected(mActivity)) {
                UtilityMethods.showDialog(mActivity, getResources().getString(R.string.network_error_title),
                        getResources().getString(R.string.network_error_msg));
            } else {
                Intent intent = new Intent(mActivity, FavMyProfileActivity.class);
                intent.putExtra("role", "player");
                intent.putExtra("favourateId", profile.getData().getFavouratePlayer().get(0).getFavourateId());
                intent.putExtra("isUpdate", true);
                startActivityForResult(intent, REQ_ADD);
                // Marks that a reload is due on return; onResume acts on it.
                isReq = true;
                dismissPopup();
            }
        } else if (isBrand) {
            if (!UtilityMethods.isInternetConnected(mActivity)) {
                UtilityMethods.showDialog(mActivity, getResources().getString(R.string.network_error_title),
                        getResources().getString(R.string.network_error_msg));
            } else {
                Intent intent = new Intent(mActivity, FavMyProfileActivity.class);
                intent.putExtra("role", "brand");
                // position defaults to 0 and must be within the favourite brand list, or get
                // throws.
                intent.putExtra("favourateId", profile.getData().getFavourateBrand().get(position).getFavourateId());
                intent.putExtra("isUpdate", true);
                startActivityForResult(intent, REQ_ADD);
                isReq = true;
                dismissPopup();
            }
        } else if (isTeam) {
            if (!UtilityMethods.isInternetConnected(mActivity)) {
                UtilityMethods.showDialog(mActivity, getResources().getString(R.string.network_error_title),
                        getResources().getString(R.string.network_error_msg));
            } else {
                Intent intent = new Intent(mActivity, FavMyProfileActivity.class);
                intent.putExtra("role", "team");
                intent.putExtra("favourateId", profile.getData().getFavourateTeam().get(position).getFavourateId());
                intent.putExtra("isUpdate", true);
                startActivityForResult(intent, REQ_ADD);
                isReq = true;
                dismissPopup();
            }
        }
    }

    /**
     * ListView adapter for FavouratePlayer entries. It shows each one as a square rounded image
     * and a user name, sized to a quarter of the screen width.
     */
    public class PhotoImageAdapter extends BaseAdapter {
        private ArrayList<FavouratePlayer> favouratePlayer;
        private int width;
        private int imgWidth;
        private Activity activity;

        public PhotoImageAdapter(Activity activity, ArrayList<FavouratePlayer> favouratePlayer) {
            this.activity = activity;
            this.favouratePlayer = favouratePlayer;
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            this.width = displayMetrics.widthPixels;
            // Each image side is a quarter of the screen width; for example, 1080 px gives
            // (int)(1080 × 0.25) = 270 px.
            this.imgWidth = (int) (width * 0.25F);
        }

        @Override
        public int getCount() {
            // The row count tracks the list passed to the constructor, so changes to that list
            // show on the next layout.
            return favouratePlayer.size();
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

            // Inflates a row only when there is no view to reuse. Otherwise it rebinds the
            // recycled view, so every field below must be set on each call.
            if (convertView == null)
                convertView = View.inflate(activity, R.layout.e_sponser_layout, null);

            ImageView logo = convertView.findViewById(R.id.img);
            // Forces the image to an imgWidth square whatever the layout file says, so all cells
            // line up.
            logo.setLayoutParams(new LinearLayout.LayoutParams(imgWidth, imgWidth));
            TextView name = convertView.findViewById(R.id.name);

            // Removes every "_thumb" from the URL to load the full image instead of the thumbnail;
            // for example, "a_thumb.jpg" becomes "a.jpg". The image is center-cropped and then
            // given 50 px rounded corners, at imgWidth × imgWidth, with the profile icon on error.
            if (!TextUtils.isEmpty(favouratePlayer.get(position).getThumbnail_url()))
                Glide.with(activity).load(favouratePlayer.get(position).getThumbnail_url().replace("_thumb", ""))
                        .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(50))).error(R.drawable.profile_iconn).override(imgWidth, imgWidth).diskCacheStrategy(DiskCacheStrategy.ALL).into(logo);
            else {
                // Cancels any load still pending on this reused view, so an earlier row's image
                // can't arrive after the placeholder is set.
                Glide.with(activity).clear(logo);
                logo.setImageResource(R.drawable.profile_iconn);
            }

            name.setText(favouratePlayer.get(position).getUserName());

            return convertView;
        }
    }

    /**
     * Variant adapter for Data items. It shows logo, title and description, and always loads the
     * logo, with no empty-URL branch.
     */
    public class PhotoImageAdapter2 extends BaseAdapter {
        private ArrayList<Data> favouratePlayer;
        private int width;
        private int imgWidth;
        private Activity activity;

        public PhotoImageAdapter2(Activity activity, ArrayList<Data> favouratePlayer) {
            this.activity = activity;
            this.favouratePlayer = favouratePlayer;
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            this.width = displayMetrics.widthPixels;
            // Same quarter-screen-width square as PhotoImageAdapter; for example, 720 px gives 180
            // px.
            this.imgWidth = (int) (width * 0.25F);
        }

        @Override
        public int getCount() {
            return favouratePlayer.size();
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

            // Reuses convertView when given; otherwise it inflates the favourite-player row
            // layout, which has a description field.
            if (convertView == null)
                convertView = View.inflate(activity, R.layout.e_fav_player, null);

            ImageView logo = convertView.findViewById(R.id.img);
            logo.setLayoutParams(new LinearLayout.LayoutParams(imgWidth, imgWidth));
            TextView name = convertView.findViewById(R.id.name);
            TextView des = convertView.findViewById(R.id.des);

            // Glide is asked to load the logo on every bind, even an empty one, and falls back to
            // the profile icon if the load fails. Each new request into the same view replaces the
            // earlier one.
            Glide.with(activity).load(favouratePlayer.get(position).getLogo())
                    .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(50))).error(R.drawable.profile_iconn).override(imgWidth, imgWidth).diskCacheStrategy(DiskCacheStrategy.ALL).into(logo);

            name.setText(favouratePlayer.get(position).getTitle());
            // Description is set on every bind, so a reused row never keeps the previous item's
            // text.
            des.setText(favouratePlayer.get(position).getDescription());

            return convertView;
        }
    }
}
