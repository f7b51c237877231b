/*
 * Shows a player's sponsors in a three-column grid inside a parallax pager and builds the
 * multipart POST requests behind it. The sponsor list is not fetched here: setView receives it and
 * installs a SponsoredTeamAdaptor. The network side keeps its state in two fields. urlIndex picks
 * which request httpPost builds and sends, and reqEntity holds the body that each builder method
 * replaces. After a delete or favourite call, httpAfterPost switches urlIndex to the profile
 * request and passes the fragment back to APIAccess.fetchData.
 */
package com.zenmemex.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.desmond.parallaxviewpager.RecyclerViewFragment;
import com.zenmemex.R;
import com.zenmemex.adapters.SponsoredTeamAdaptor;
import com.zenmemex.appcontroller.AppPreference;
import com.zenmemex.datamodels.favplayerdata.FavCall;
import com.zenmemex.networkhandler.APIAccess;
import com.zenmemex.networkhandler.HttpNetworkBase;
import com.zenmemex.wrapper.PlayerSponsors;
import com.zenmemex.wrapper.Profile;

import java.util.ArrayList;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

public class SponsorForTeamFragment extends RecyclerViewFragment implements HttpNetworkBase {

    private LinearLayoutManager mLayoutMgr;
    private Activity mActivity;
    private LinearLayout addBrandForPlayer;
    private int REQ_ADD = 101;
    private boolean isReq;
    /**
     * Shared request body; postData, deleteFavData and postFavData each build a new one, and
     * httpPost sends whatever was built just before its call.
     */
    private MultipartEntity reqEntity;
    private Profile profile;
    private ArrayList<PlayerSponsors> playerSponsors;
    private TextView emptyView;
    private boolean isFromMyProfile;
    private String playerId;
    int finalHeight = 0, finalWidth = 0;
    boolean isBrand;
    boolean isTeam;

    /**
     * Relies on emptyView and mRecyclerView from onCreateView, so it must run after the view
     * exists. The list reference is kept rather than copied, and a new adapter is set on every
     * call.
     */
    public void setView(ArrayList<PlayerSponsors> playerSponsors2,Activity mActivity1,boolean isForMyProfile){
        emptyView.setText(getResources().getString(R.string.no_sponsor_yet));
        mRecyclerView.setVisibility(View.VISIBLE);
        playerSponsors=playerSponsors2;
        mActivity=mActivity1;
        SponsoredTeamAdaptor adapter=new SponsoredTeamAdaptor(mActivity1,playerSponsors2);
        mRecyclerView.setAdapter(adapter);
        setRecyclerViewOnScrollListener();
    }

    /**
     * The position goes into the arguments bundle, which onCreateView reads back into mPosition.
     */
    public static SponsorForTeamFragment newInstance(int position) {
        SponsorForTeamFragment f = new SponsorForTeamFragment();
        Bundle b = new Bundle();
        b.putInt("position", position);
        f.setArguments(b);
        return f;
    }

    /**
     * Keeps item 0 in place but shifts it up by the amount. For example, an amount of 120 puts the
     * top of the first item 120 px above the list's top edge.
     */
    @Override
    protected void setScrollOnLayoutManager(int amount) {
        mLayoutMgr.scrollToPositionWithOffset(0, -amount);
    }

    private void setupRecyclerView() {
        mLayoutMgr = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutMgr);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.fragment_sponsored, container, false);
        emptyView=(TextView)view.findViewById(R.id.empty_view);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.card_recycler_view);
        setupRecyclerView();
        mPosition = getArguments().getInt("position");
        mRecyclerView.setHasFixedSize(true);
        mActivity=getActivity();

        // The grid layout replaces the linear one set up above
        GridLayoutManager glm = new GridLayoutManager(mActivity.getApplicationContext(), 3);
        mRecyclerView.setLayoutManager(glm);
        // GridLayoutManager extends LinearLayoutManager, so keeping mLayoutMgr pointed at the grid
        // lets setScrollOnLayoutManager scroll the layout actually in use.
        mLayoutMgr = glm;
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Sends the stored user ID as both userId and profileId. If a StringBody constructor throws,
     * the error is only printed, and reqEntity may still hold the previous request's body.
     */
    public void postData() {
        StringBody requestType = null;
        StringBody userId = null;
        StringBody profileId = null;
        try {

            userId = new StringBody(AppPreference.getInstance(mActivity).getUserID());
            requestType = new StringBody("android");
            profileId = new StringBody(AppPreference.getInstance(mActivity).getUserID());
            reqEntity = new MultipartEntity();
            reqEntity.addPart("userId", userId);
            reqEntity.addPart("requestType", requestType);
            reqEntity.addPart("profileId", profileId);
        } catch (Exception ex) {
            System.out.println("err" + ex);
        }
    }

    /**
     * Sent by deleteFavData as the favourateId part and stays empty unless set elsewhere.
     */
    String favourateId="";
    /**
     * Selects the request in httpPost: 1 is the profile, 2 to 4 are the three deletes, and any
     * other value, such as 0 or 5, is the favourite request.
     */
    int urlIndex=0;

    public void deleteFavData() {
        StringBody requestType = null;
        StringBody userId = null;
        StringBody favId = null;
        try {

            userId = new StringBody(AppPreference.getInstance(mActivity).getUserID());
            requestType = new StringBody("android");
            favId = new StringBody(favourateId);
            reqEntity = new MultipartEntity();
            reqEntity.addPart("userId", userId);
            reqEntity.addPart("requestType", requestType);
            reqEntity.addPart("favourateId", favId);
        } catch (Exception ex) {
            System.out.println("err" + ex);
        }
    }

    /**
     * Sends only requestType and the playerId field, with no user ID part.
     */
    public void postFavData() {
        StringBody requestType = null;
        StringBody playerIde = null;
        try {

            requestType = new StringBody("android");
            playerIde = new StringBody(playerId);
            reqEntity = new MultipartEntity();
            reqEntity.addPart("requestType", requestType);
            reqEntity.addPart("playerId", playerIde);
        } catch (Exception ex) {
            System.out.println("err" + ex);
        }
    }

    @Override
    public String httpPost() {
        // The builder runs right before its send so reqEntity matches the endpoint. For example,
        // urlIndex 3 builds a delete body from favourateId and posts it to the brand-delete
        // endpoint.
        String result = null;
        if(urlIndex==1) {
            postData();
            result = APIAccess.openConnection("https://sportsapp.example/api/getuserprofile", reqEntity,getActivity());
        }else if(urlIndex==2){
            deleteFavData();
            result = APIAccess.openConnection("https://sportsapp.example/api/deletefavourateplayer", reqEntity,getActivity());
        }  else if(urlIndex==3){
            deleteFavData();
            result = APIAccess.openConnection("https://sportsapp.example/api/deletefavouratebrand", reqEntity,getActivity());
        }  else if(urlIndex==4){
            deleteFavData();
            result = APIAccess.openConnection("https://sportsapp.example/api/deletefavourateteam", reqEntity,getActivity());
        }else {
            postFavData();
            result = APIAccess.openConnection("https://sportsapp.example/api/playerfavourite", reqEntity,getActivity());
        }

        return result;
    }

    FavCall mFavCall;

    @Override
    public String httpAfterPost(String result) {
        // After a delete or favourite request, reload the user profile
        if(urlIndex==2||urlIndex==3||urlIndex==4||urlIndex==5){
            // Switching to 1 before fetchData means the next httpPost builds the profile request,
            // so the data reloads after a change. With urlIndex 4, a team delete is followed by a
            // profile reload.
            urlIndex=1;
            APIAccess.fetchData(this, mActivity, mActivity);
            // Cleared after the reload is requested.
            isReq=false;
        }// If result is null or empty
        if (TextUtils.isEmpty(result))
            return "";
        return result;
    }

    @Override
    public void onResume() {
        super.onResume();
    }


}
