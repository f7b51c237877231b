/*
 * Shows a profile's videos as a grid of thumbnails fetched from the server, and opens
 * VideoViewActivity for the one the user picks. onCreateView inflates the grid, wires item clicks
 * and then calls reset, which checks connectivity and passes this fragment to APIAccess.fetchData
 * as its HttpNetworkBase. httpPost builds and sends the multipart body while urlIndex is 0, and
 * httpAfterPost parses the reply into mVideo and binds a VideoAdapter over that same list.
 * profileId should be set through setProfileId before the view is created, because paramValue
 * sends it as userId and the click handlers forward it.
 */
package com.zenmemex.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.zenmemex.R;
import com.zenmemex.activities.ProfilePageProject;
import com.zenmemex.activities.VideoViewActivity;
import com.zenmemex.datamodels.videodata.Data;
import com.zenmemex.datamodels.videodata.Video;
import com.zenmemex.networkhandler.APIAccess;
import com.zenmemex.networkhandler.HttpNetworkBase;
import com.zenmemex.parser.ZenmemexParse;
import com.zenmemex.utils.AnalyticsTrackers;
import com.zenmemex.utils.UtilityMethods;

import java.util.ArrayList;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

public class VideoFragment extends BaseFragment implements HttpNetworkBase {

    public static final String TAG = VideoFragment.class.getSimpleName();
    private Activity mActivity;
    private GridView gridView;
    private VideoAdapter mVideoAdapter;
    /**
     * Holds the last parsed response. The grid click listener, the play-button listener and the
     * delete branch of httpAfterPost all index its data list by adapter position, so it must stay
     * the list the adapter was built from.
     */
    public Video mVideo;
    private boolean isAddedClicked;
    private String profileId;
    private String videoId;
    View view;
    MultipartEntity reqEntity;
    /**
     * Selects which request httpPost sends and how httpAfterPost reads the reply. 0 is the
     * video-list fetch, and any other value is handled as a delete of the entry at
     * selectedPosition.
     */
    private int urlIndex = 0;
    private int selectedPosition;
    /**
     * Request code matched in onActivityResult; a RESULT_OK result for it triggers a fresh video
     * fetch.
     */
    private int REQ_CREATE_VIDEO = 101;

    @Override
    public boolean canScrollVertically(int direction) {
        // Checking view first keeps this false before onCreateView has run, while gridView is
        // still unassigned.
        return view != null && gridView.canScrollVertically(direction);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    /**
     * Returns the view's bounds in screen coordinates, or null for a null view or when
     * getLocationOnScreen throws NullPointerException. For example, a 100 by 50 view at screen
     * point (10, 200) gives left 10, top 200, right 110 and bottom 250.
     */
    public static Rect locateView(View v) {
        int[] loc_int = new int[2];
        if (v == null){
            return null;
        }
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.f_video, container, false);

        gridView = (GridView) view.findViewById(R.id.videogridview);

        TextView vEmptyView = (TextView) view.findViewById(android.R.id.empty);
        // The grid shows the TextView with android.R.id.empty in place of items whenever the
        // adapter is absent or has no entries.
        gridView.setEmptyView(vEmptyView);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Guarded because mVideo is null until the first successful parse and is set to
                // null again at the start of every parse.
                if(mVideo!=null && mVideo.getData()!=null) {

                    AnalyticsTrackers.trackApplicationEvent(mActivity, "My_Profile", "clicked on video to view video in it", "...", 0.0F);

                    Intent videoIntent = new Intent(mActivity, VideoViewActivity.class);
                    // position is the adapter position, which matches the index in
                    // mVideo.getData() because the adapter was built from that same list.
                    videoIntent.putExtra("videoId", mVideo.getData().get(position).getVideoId());
                    videoIntent.putExtra("videoName", mVideo.getData().get(position).getVideoName());
                    videoIntent.putExtra("videoUrl", mVideo.getData().get(position).getVideoUrl());
                    videoIntent.putExtra("profileId", profileId);
                    startActivity(videoIntent);
                }
            }
        });

        // Must be assigned before reset, since reset, the adapter and httpAfterPost all use
        // mActivity.
        mActivity = getActivity();

        reset(mActivity);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The cast assumes the grid's parent is a LinearLayout; any other parent type would throw
        // ClassCastException here.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)gridView.getLayoutParams();
        // Margins scale with screen width. On a 1080-pixel-wide screen the sides get (int)5.4 = 5
        // pixels and top and bottom get (int)10.8 = 10 pixels.
        layoutParams.leftMargin = (int)(displayMetrics.widthPixels*0.005);
        layoutParams.rightMargin = (int)(displayMetrics.widthPixels*0.005);
        layoutParams.topMargin = (int)(displayMetrics.widthPixels*0.01);
        layoutParams.bottomMargin = (int)(displayMetrics.widthPixels*0.01);

        return view;
    }

    public void reset(Activity context) {
        // Without a connection a dialog is shown and no request starts, so the grid keeps whatever
        // adapter it already had.
        if (!UtilityMethods.isInternetConnected(context)) {
            UtilityMethods.showDialog(context, getResources().getString(R.string.network_error_title), getResources().getString(R.string.network_error_msg));
            return;
        }
        APIAccess.fetchData(this, context, context);
    }

    /**
     * Builds reqEntity with userId taken from profileId and requestType fixed to android. If a
     * part cannot be created, the error is printed and reqEntity is left either as it was before
     * this call or only partly filled.
     */
    public void paramValue() {
        StringBody strUserId, strRequestType;
        try {
            strUserId = new StringBody(profileId);
            strRequestType = new StringBody("android");
            reqEntity = new MultipartEntity();
            reqEntity.addPart("userId", strUserId);
            reqEntity.addPart("requestType", strRequestType);
        } catch (Exception e) {
            System.out.println("err" + e);
        }
    }

    @Override
    public String httpPost() {

        Log.d(TAG, "httpPost UrlIndex: " + urlIndex);
        String Str = "";

        // Only urlIndex 0 has a request here; for any other value nothing is sent and an empty
        // string is returned.
        if(urlIndex == 0){
            paramValue();
            Str = APIAccess.openConnection("https://social-backend.example/api/videos", reqEntity, getActivity());
        }

        return Str;
    }

    @Override
    public String httpAfterPost(String str){

        Log.d(TAG, "httpAfterPost UrlIndex: " + urlIndex + "Str:: " + str);

        if (str != null) {
            if (urlIndex == 0) {

                try {
                    // Clearing first means that if Gson throws, mVideo stays null and the click
                    // handlers ignore taps rather than reading the old list.
                    mVideo = null;
                    mVideo = new Gson().fromJson(str, Video.class);

                    if(mVideo != null && mVideo.getData()!=null) {

                        Log.d(TAG, "Video Data : " + mVideo.getData() + "\nList Size:: " + mVideo.getData().size());

                        // The adapter is recreated on every successful fetch and holds the very
                        // list in mVideo. Later removals from mVideo.getData() therefore show up
                        // after notifyDataSetChanged.
                        mVideoAdapter = new VideoAdapter(mActivity, mVideo.getData());
                        gridView.setAdapter(mVideoAdapter);
                        Log.d(TAG, "Parent Activity Name: "+this.getActivity().getLocalClassName());
                        // The class-name test guards the cast, so the cover-page refresh runs only
                        // when the host is ProfilePageProject.
                        if(this.getActivity().getLocalClassName().contains("ProfilePageProject")) {
                            ((ProfilePageProject) (this.getActivity())).coverPageVideoUpdate();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else{

                try {
                    // Delete branch: on status 200 the entry at selectedPosition is removed from
                    // the shared list and the grid is redrawn. Any other status shows the server's
                    // error message as a toast.
                    int status = ZenmemexParse.jsonStatus(str);
                    if (status == 200) {

                        mVideo.getData().remove(selectedPosition);
                        mVideoAdapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(getActivity(), ZenmemexParse.jsonErrorMessage(str), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return str;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Supplies one cell per entry in the given list. Each cell is a square thumbnail with name and
     * description, plus a play button that opens the same entry.
     */
    public class VideoAdapter extends BaseAdapter {

        private Activity activity;
        private ArrayList<Data> videoAlbum;
        private int width, imgWidth;

        public VideoAdapter(Activity activity, ArrayList<Data> videoAlbum){
            this.activity = activity;
            this.videoAlbum = videoAlbum;
            DisplayMetrics displayMetrics = new DisplayMetrics();
            this.activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            this.width = displayMetrics.widthPixels;
            // Cells are 45 percent of the screen width on each side, so a 1080-pixel screen gives
            // 486-pixel squares.
            this.imgWidth = (int)(width*0.45f);
        }

        @Override
        public int getCount() {
            return videoAlbum.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns null here and 0 for ids, so item lookups through the AdapterView yield
            // nothing; the click handlers read mVideo directly by position instead.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {

            // Recycled cells are reused as they are, so every field and the click listener below
            // are set again on each call to avoid showing a previous entry.
            if (view == null){
                view = View.inflate(activity, R.layout.e_video_layout, null);
            }

            ImageView videoImage = (ImageView) view.findViewById(R.id.videoImage);
            ImageView videoPlayButton = (ImageView) view.findViewById(R.id.videoPlayButton);
            TextView videoTitle = (TextView) view.findViewById(R.id.videoName);
            TextView videoDesc = (TextView) view.findViewById(R.id.videoDesc);

            videoImage.setLayoutParams(new RelativeLayout.LayoutParams(imgWidth, imgWidth));

            // Glide loads the thumbnail cropped to the imgWidth square, caches it on disk with
            // DiskCacheStrategy.ALL, and shows profile_iconn if loading fails.
            Glide.with(activity).load(videoAlbum.get(position).getThumbUrl()).error(R.drawable.profile_iconn)
                    .override(imgWidth, imgWidth).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(videoImage);
            videoTitle.setText(videoAlbum.get(position).getVideoName());
            videoDesc.setText(videoAlbum.get(position).getVideoDesc());

            /**
             * Play Current video.
             */
            videoPlayButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    // Same launch as the grid click. position is captured when the cell is bound,
                    // so it indexes mVideo.getData() as the adapter saw it.
                    if(mVideo!=null && mVideo.getData()!=null) {

                        AnalyticsTrackers.trackApplicationEvent(mActivity, "My_Profile", "clicked on video to view video in it", "...", 0.0F);

                        Intent videoIntent = new Intent(mActivity, VideoViewActivity.class);
                        videoIntent.putExtra("videoId", mVideo.getData().get(position).getVideoId());
                        videoIntent.putExtra("videoName", mVideo.getData().get(position).getVideoName());
                        videoIntent.putExtra("videoUrl", mVideo.getData().get(position).getVideoUrl());
                        videoIntent.putExtra("profileId", profileId);
                        startActivity(videoIntent);
                    }
                }
            });

            return view;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refetches only for REQ_CREATE_VIDEO with RESULT_OK; other results and cancellations
        // leave the grid untouched.
        if (requestCode == REQ_CREATE_VIDEO && resultCode == Activity.RESULT_OK) {
            if (!UtilityMethods.isInternetConnected(mActivity)) {
                UtilityMethods.showDialog(mActivity, getResources().getString(R.string.network_error_title), getResources()
                        .getString(R.string.network_error_msg));
                return;
            }
            APIAccess.fetchData(this, mActivity, mActivity);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches once when isAddedClicked is set and then clears it, so later resumes do not
        // refetch. Without a connection the dialog is shown and the flag is still cleared.
        if(isAddedClicked){
            if (!UtilityMethods.isInternetConnected(mActivity)) {
                UtilityMethods.showDialog(mActivity, getResources().getString(R.string.network_error_title), getResources().getString(R.string.network_error_msg));
            } else {
                APIAccess.fetchData(this, mActivity, mActivity);
            }
            isAddedClicked = false;
        }
    }

}
