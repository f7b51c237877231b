/*
 * Shows the albums of one profile in a grid and lets the profile's owner create and delete albums.
 * The fragment passes itself to APIAccess.fetchData as its HttpNetworkBase callback. httpPost
 * picks the album list request or the delete request from urlIndex, and httpAfterPost either
 * parses the reply into mAlbum and rebuilds the grid or removes the deleted album. Fetches start
 * from onCreateView, from each onResume and after a successful return from album creation.
 * setProfileId is expected before the view is created, because the owner checks and both requests
 * read profileId.
 */
package com.zenmemex.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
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
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.zenmemex.R;
import com.zenmemex.activities.AlbumPhotosActivity;
import com.zenmemex.activities.CreateAlbumActivity;
import com.zenmemex.activities.ProfilePage;
import com.zenmemex.activities.ProfilePageProject;
import com.zenmemex.appcontroller.AppPreference;
import com.zenmemex.datamodels.albumdata.Album;
import com.zenmemex.datamodels.albumdata.Data;
import com.zenmemex.networkhandler.APIAccess;
import com.zenmemex.networkhandler.HttpNetworkBase;
import com.zenmemex.parser.ZenmemexParse;
import com.zenmemex.utils.AnalyticsTrackers;
import com.zenmemex.utils.UtilityMethods;

import java.util.ArrayList;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

/**
 * Fragment for User albums from profile page
 */
public class AlbumFragment extends BaseFragment implements HttpNetworkBase {

    public final static String TAG = AlbumFragment.class.getSimpleName();
    /**
     * Last parsed album list. The click and long-click handlers index into its data list by grid
     * position, since the adapter's getItem returns null.
     */
    public Album mAlbum;
    View view;
    /**
     * Chooses the request httpPost sends: 0 fetches the album list and any other value
     * (deleteAlbum sets 3) sends the delete. httpAfterPost sets it back to 0 after handling a
     * delete reply.
     */
    private int urlIndex = 0;
    private GridView gridView;
    private Activity mActivity;
    private String profileId;
    private MultipartEntity reqEntity;
    private PhotoImageAdapter mPhotoImageAdapter;
    /**
     * Album picked by the owner's last long-click and sent by valueForDelete. selectedPosition
     * holds its grid position, which is removed once the delete succeeds.
     */
    private String albumId;
    private PopupWindow popupWindow;
    private boolean isAddedClicked;
    /**
     * Matched in onActivityResult to refetch the list after CreateAlbumActivity returns RESULT_OK.
     */
    private int REQ_CREATE_ALBUM = 101;
    private Button createAlbum;
    private int selectedPosition;

    @Override
    public boolean canScrollVertically(int direction) {
        // Reports false until onCreateView has stored the view, then defers to the grid for the
        // given direction.
        return view != null && gridView.canScrollVertically(direction);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    //To get the location of views
    public static Rect locateView(View v) {
        // Returns the view's bounds in screen coordinates, or null for a null view or if reading
        // the location throws. For example, a 50x30 view at (100, 200) gives left 100, top 200,
        // right 150 and bottom 230.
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
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.f_album, container, false);
        gridView = view.findViewById(R.id.photogridview);

        // The grid shows this text whenever no adapter is set yet or the adapter is empty.
        TextView emptyView = (TextView) view.findViewById(android.R.id.empty);
        gridView.setEmptyView(emptyView);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {
                // Taps made before any list has been parsed are ignored. Otherwise the album's ID,
                // its name and the profile ID are passed as intent extras.
                if (mAlbum != null && mAlbum.getData() != null) {
                    AnalyticsTrackers.trackApplicationEvent(mActivity, "My_Profile", "clicked on album to view images in it", "...", 0);
                    Intent mIntent = new Intent(mActivity, AlbumPhotosActivity.class);
                    mIntent.putExtra("albumId", mAlbum.getData().get(position).getAlbumId());
                    mIntent.putExtra("albumName", mAlbum.getData().get(position).getAlbumName());
                    mIntent.putExtra("profileId", profileId);
                    startActivity(mIntent);
                }
            }
        });

        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int position, long id) {
                if (mAlbum != null && mAlbum.getData() != null) {
                    // Only the owner, whose user ID equals profileId ignoring case, can pick an
                    // album for deletion. The host, which this cast requires to be a ProfilePage,
                    // then shows its pop-up. Returning true consumes the long press, while any
                    // other long press returns false.
                    if (AppPreference.getInstance(mActivity).getUserID().equalsIgnoreCase(profileId)){
                        albumId = mAlbum.getData().get(position).getAlbumId();
                        selectedPosition = position;
                        ((ProfilePage) mActivity).showPopUp(true);
                        return true;
                    }
                }
                return false;
            }
        });
        Log.d(TAG, "ProfileId: " + profileId + "\tUserId: " + AppPreference.getInstance(mActivity).getUserID());
        // mActivity is assigned here, and reset uses it to start the first album fetch.
        mActivity = getActivity();
        reset(mActivity);
        // Each grid margin is 0.5% of the screen width, truncated. On a 1080 px screen, 1080 ×
        // 0.005 = 5.4 becomes 5 px.
        DisplayMetrics metrics = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        RelativeLayout.LayoutParams mLayoutParams = (RelativeLayout.LayoutParams) gridView.getLayoutParams();
        mLayoutParams.leftMargin = (int) (metrics.widthPixels * .005);
        mLayoutParams.rightMargin = (int) (metrics.widthPixels * .005);
        mLayoutParams.topMargin = (int) (metrics.widthPixels * .005);
        mLayoutParams.bottomMargin = (int) (metrics.widthPixels * .005);

        createAlbum = (Button) view.findViewById(R.id.createAlbum);
        // The create button is visible only to the profile's owner.
        if(AppPreference.getInstance(getActivity()).getUserID().equalsIgnoreCase(profileId))
            createAlbum.setVisibility(View.VISIBLE);
        else{
            createAlbum.setVisibility(View.GONE);
        }
        createAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isAddedClicked = true;
                AnalyticsTrackers.trackApplicationEvent(mActivity, "My_Profile", "clicked on create album button", "album page...", 0);
                Intent intent = new Intent(mActivity, CreateAlbumActivity.class);
                // Started for a result so that onActivityResult can reload the list once an album
                // is created.
                startActivityForResult(intent, REQ_CREATE_ALBUM);
            }
        });
        return view;
    }

    /**
     * Starts a fetch under the current urlIndex when a connection exists. Otherwise it shows the
     * network error dialog and sends nothing.
     */
    public void reset(Activity mActivity) {
        if (UtilityMethods.isInternetConnected(mActivity)) {
            APIAccess.fetchData(AlbumFragment.this, mActivity, mActivity);
        } else
            UtilityMethods.showDialog(mActivity, getResources().getString(R.string.network_error_title), getResources().getString(R.string.network_error_msg));
    }

    /**
     * Fills reqEntity, which httpPost then sends, with profileId and the albumId stored by the
     * long-click handler. An exception while adding parts is only logged.
     */
    public void valueForDelete() {
        try {
            reqEntity = new MultipartEntity();
            reqEntity.addPart("userId", new StringBody(profileId));
            reqEntity.addPart("albumId", new StringBody(albumId));
            reqEntity.addPart("requestType", new StringBody("android"));
        } catch (Exception e) {
            Log.e(TAG, "err" + e);
        }
    }

    /**
     * Like valueForDelete, this replaces the shared reqEntity rather than returning a body.
     */
    public void value() {
        try {
            reqEntity = new MultipartEntity();
            reqEntity.addPart("userId", new StringBody(profileId));
            reqEntity.addPart("requestType", new StringBody("android"));
        } catch (Exception e) {
            Log.e(TAG, "err" + e);
        }
    }

    @Override
    public String httpPost() {
        String JsonResult = "";
         // Any nonzero urlIndex takes the delete branch. The body is rebuilt right before each
         // request.
         if (urlIndex == 0) {
            value();
            JsonResult = APIAccess.openConnection("https://app.example/api/albums", reqEntity, getActivity());
        } else {
            valueForDelete();
            JsonResult = APIAccess.openConnection("https://app.example/api/deletealbum", reqEntity, getActivity());
        }
        return JsonResult;
    }

    @Override
    public String httpAfterPost(String response) {
        Log.d(TAG, "UrlIndex: " + urlIndex + "\t" + "Response: " + response);
        // A null response leaves the grid and urlIndex untouched.
        if (response != null) {
            if (urlIndex == 0) {
                try {
                    // Each list reply replaces mAlbum and installs a new adapter over its data
                    // list. Parse and UI errors are caught and printed.
                    mAlbum = null;
                    mAlbum = new Gson().fromJson(response, Album.class);
                        if (mAlbum != null && mAlbum.getData() != null) {
                            Log.d(TAG, "Album Data : " + mAlbum.getData() + "\nList Size:: " + mAlbum.getData().size());
                            mPhotoImageAdapter = new PhotoImageAdapter(mActivity, mAlbum.getData());
                            gridView.setAdapter(mPhotoImageAdapter);

                            Log.d(TAG, "Parent Activity Name: " + getActivity().getLocalClassName());

                            // When the host's local class name contains ProfilePageProject, that
                            // activity is told to refresh its cover album.
                            if(getActivity().getLocalClassName().contains("ProfilePageProject"))
                                ((ProfilePageProject)getActivity()).coverPageAlbumUpdate();
                        }
                    } catch(Exception e){
                        e.printStackTrace();
                    }
            } else {
                // Switching back to the list request means the next fetch loads albums again.
                urlIndex = 0;
                try {
                    // On status 200 the long-clicked album is removed locally and the grid is
                    // redrawn without a refetch. Any other status shows the server's error message
                    // as a toast.
                    if (ZenmemexParse.jsonStatus(response) == 200) {
                        mAlbum.getData().remove(selectedPosition);
                        mPhotoImageAdapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(getActivity(), ZenmemexParse.jsonErrorMessage(response), Toast.LENGTH_SHORT).show();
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_CREATE_ALBUM && resultCode == Activity.RESULT_OK) {
            if (UtilityMethods.isInternetConnected(mActivity)) {
                APIAccess.fetchData(AlbumFragment.this, mActivity, mActivity);
            } else
                UtilityMethods.showDialog(mActivity, getResources().getString(R.string.network_error_title), getResources().getString(R.string.network_error_msg));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume starts another fetch under the current urlIndex.
        if (UtilityMethods.isInternetConnected(mActivity)) {
            APIAccess.fetchData(AlbumFragment.this, mActivity, mActivity);
        } else
            UtilityMethods.showDialog(mActivity, getResources().getString(R.string.network_error_title), getResources().getString(R.string.network_error_msg));

    }

    private void dismissPopup() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Asks for confirmation before deleting the long-clicked album. Only the positive button sets
     * the delete index and starts the request, and the negative button does nothing.
     */
    public void deleteAlbum() {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    if (UtilityMethods.isInternetConnected(mActivity)) {
                        urlIndex = 3;
                        APIAccess.fetchData(AlbumFragment.this, mActivity, mActivity);
                    } else
                        UtilityMethods.showDialog(mActivity, getResources().getString(R.string.network_error_title), getResources().getString(R.string.network_error_msg));
                }
            }
        };

        String message = getResources().getString(R.string.sure);
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setMessage(message).setTitle(getResources().getString(R.string.confirmation))
                .setPositiveButton(getResources().getString(R.string.yes), dialogClickListener)
                .setNegativeButton(getResources().getString(R.string.no), dialogClickListener).show();

        // Runs right after show(), so the pop-up closes while the dialog stays open.
        dismissPopup();
    }


    /**
     * Adapter class for album thumbnails
     */
    public class PhotoImageAdapter extends BaseAdapter {

        private Activity activity;
        private ArrayList<Data> album;
        /**
         * Screen width in pixels, read once. imgWidth is 45% of it, so 1080 px gives 486 px square
         * thumbnails.
         */
        private int width;
        private int imgWidth;

        public PhotoImageAdapter(Activity activity, ArrayList<Data> album) {
            this.activity = activity;
            this.album = album;
            DisplayMetrics metrics = new DisplayMetrics();
            this.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            width = metrics.widthPixels;

            imgWidth = (int) (width * 0.45F);
        }

        @Override
        public int getCount() {
            // The count follows the list passed in, so removing from that list and calling
            // notifyDataSetChanged shrinks the grid.
            return album.size();
        }

        @Override
        public Object getItem(int location) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroups) {

            View itemView = convertView;
            // A recycled view is reused when one is given, and every field is rebound below.
            if (itemView == null)
                itemView = View.inflate(activity, R.layout.e_album_layout, null);

            ImageView img = itemView.findViewById(R.id.img);
            img.setLayoutParams(new LinearLayout.LayoutParams(imgWidth, imgWidth));

            TextView name = itemView.findViewById(R.id.name);
            TextView des = itemView.findViewById(R.id.des);

            // Loads the thumbnail URL at imgWidth square, center-cropped with 14 px rounded
            // corners. It falls back to the default album icon on error.
            Glide.with(activity)
                    .load(album.get(position).getThumbUrl())
                    .error(R.drawable.icon_default_album)
                    .override(imgWidth, imgWidth)
                    .centerCrop()
                    .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(14)))
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .into(img);

            name.setText(album.get(position).getAlbumName());
            // For example, a photo count of 12 shows as "12 Photos".
            des.setText(album.get(position).getPhotocount() + " Photos");

            return itemView;
        }
    }
}
