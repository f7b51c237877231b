/*
 * Loads the media of one profile and shows it in a two-column grid. onCreateView builds the
 * RecyclerView and calls reset, which hands the fragment to APIAccess.fetchData as its
 * HttpNetworkBase callback. httpPost sends the profile ID to the userMedia endpoint. httpAfterPost
 * parses the reply into mUserMedia and attaches a new UserMediaRecyclerViewAdapter. setProfileId
 * is expected before the view is created, since the request reads profileId.
 */
package com.zenmemex.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.zenmemex.R;
import com.zenmemex.adapters.UserMediaRecyclerViewAdapter;
import com.zenmemex.appcontroller.AppPreference;
import com.zenmemex.datamodels.mediadata.Media;
import com.zenmemex.networkhandler.APIAccess;
import com.zenmemex.networkhandler.HttpNetworkBase;
import com.zenmemex.utils.UtilityMethods;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

/**
 * Fragment for User media from profile page
 */
public class AllMediaFragment extends BaseFragment implements HttpNetworkBase {

    public final static String TAG = AllMediaFragment.class.getSimpleName();
    public Media mUserMedia;
    private View view;
    /**
     * Only 0 leads to a request. For any other value httpPost returns an empty string.
     */
    private int urlIndex = 0;
    private RecyclerView recyclerView;
    private GridLayoutManager gridLayoutManager;
    private LinearLayoutManager layoutManager;
    private StaggeredGridLayoutManager staggeredGridLayoutManager;
    private Activity mActivity;
    private String profileId;
    private UserMediaRecyclerViewAdapter mMediaImageAdapter;
    private int selectedPosition;

    @Override
    public boolean canScrollVertically(int direction) {
        // Reports false until onCreateView has stored the view, then defers to the RecyclerView
        // for the given direction.
        return view != null && recyclerView.canScrollVertically(direction);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.f_user_media, container, false);
        recyclerView = view.findViewById(R.id.stagRecycleView);
        // Linear, staggered and grid managers are all built, but only the two-column grid is
        // attached.
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        //Staggered Grid view
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        //Simple Grid view
        gridLayoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);

        Log.d(TAG, "ProfileId: " + profileId + "\tUserId: " + AppPreference.getInstance(mActivity).getUserID());
        // mActivity is assigned just before reset uses it for the first fetch.
        mActivity = getActivity();
        reset(mActivity);

        return view;
    }

    public void reset(Activity mActivity) {
        if (UtilityMethods.isInternetConnected(mActivity)) {
            APIAccess.fetchData(this, mActivity, mActivity);
        } else
            UtilityMethods.showDialog(mActivity, getResources().getString(R.string.network_error_title), getResources().getString(R.string.network_error_msg));
    }

    /**
     * Builds a fresh request body on each call. An exception while adding parts is only logged,
     * and the partly filled entity is still returned.
     */
    private MultipartEntity value() {
        MultipartEntity mRequestEntity = new MultipartEntity();
        try {
            mRequestEntity.addPart("userId", new StringBody(profileId));
            mRequestEntity.addPart("requestType", new StringBody("android"));
        } catch (Exception e) {
            Log.e(TAG, "err" + e);
        }
        return mRequestEntity;
    }

    @Override
    public String httpPost() {
        String JsonResult = "";
        if (urlIndex == 0) {
            JsonResult = APIAccess.openConnection("https://app.example/api/userMedia", value(), getActivity());
        }
        return JsonResult;
    }

    @Override
    public String httpAfterPost(String response) {
        Log.d(TAG, "UrlIndex: " + urlIndex);
        if (response != null) {
            if (urlIndex == 0) {
                try {
                    // Each reply replaces mUserMedia and installs a fresh adapter carrying the
                    // profile ID. A reply without a data list leaves the previous adapter in
                    // place, and parse errors are caught and printed.
                    mUserMedia = null;
                    mUserMedia = new Gson().fromJson(response, Media.class);
                    if (mUserMedia != null && mUserMedia.getData() != null) {
                        Log.d(TAG, "List Size:: " + mUserMedia.getData().size() + "\nUser Media Data : " + mUserMedia.getData());
                        mMediaImageAdapter = new UserMediaRecyclerViewAdapter(mActivity, mUserMedia.getData(), profileId);
                        recyclerView.setAdapter(mMediaImageAdapter);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return response;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        // Unlike the album fragment, resuming does not refetch. Media loads from onCreateView or
        // from an explicit reset call.
        super.onResume();
    }
}
