/*
 * Shows a paged list of the users who liked one post, inside a fragment. onCreateView reads the
 * post id from the arguments and the signed-in user id, wires up the list view with its empty view
 * and scroll listener, and starts the first request through APIAccess, passing this fragment as
 * its HttpNetworkBase. httpPost sends userId, postId, the page number and the request type to the
 * likes endpoint. httpAfterPost parses the reply, appends rows to likesList and advances pageNo.
 * Scrolling to the end of the list calls loadNextRecord, which uses isRequestOngoing, isPaging and
 * isLast to choose between a first load, a paging request and a no-more-records message.
 */
package com.zenmemex.activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.zenmemex.R;
import com.zenmemex.appcontroller.AppPreference;
import com.zenmemex.datamodels.followersdata.FollowersData;
import com.zenmemex.datamodels.followersdata.FollowersWrapper;
import com.zenmemex.fragments.BaseFragment;
import com.zenmemex.networkhandler.APIAccess;
import com.zenmemex.networkhandler.HttpNetworkBase;
import com.zenmemex.parser.ZenmemexParse;
import com.zenmemex.utils.AnalyticsTrackers;
import com.zenmemex.utils.UtilityMethods;

import java.util.ArrayList;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

/**
 * Implements OnScrollListener itself, so scroll positions are stored in fields and read back when
 * the scroll state changes.
 */
public class LikesListActivity extends BaseFragment implements HttpNetworkBase, AbsListView.OnScrollListener {
    /**
     * Replaced by a new adapter on the first successful load. Every instance reads likesList, so
     * any of them reports the same count.
     */
    private FollowersListAdapter adapter;
    private String strUserID;
    private String friendUserID;
    private TextView emptyTextView;
    private View view;
    private Context context;
    private Activity activity;
    /**
     * True from the moment a request is sent until httpAfterPost runs for index 0. While it is
     * set, scroll events start no request. loadNextRecord also sets it once isLast is true, and
     * after that only httpAfterPost clears it.
     */
    private boolean isRequestOngoing;
    /**
     * False until the first non-empty page has been attached to the list. After that, loads go
     * through the paging fetch and the footer spinner.
     */
    private boolean isPaging;
    /**
     * Set when a paging response returns zero items. Later scroll-end events then only show a
     * no-records toast.
     */
    private boolean isLast;
    private ListView likesListView;
    private MultipartEntity reqEntity;
    /**
     * Last counts reported by onScroll, compared in onScrollStateChanged.
     */
    private int totalItemCount;
    private ProgressBar mProgressFooter;
    private String postId;
    /**
     * httpPost and httpAfterPost act only on index 0. Any other value sends nothing and ignores
     * the response.
     */
    int UrlIndex = 0;
    private int visibleItemCount;
    private int firstVisibleItem;

    public LikesListActivity() {
        // Required empty public constructor
    }

    /**
     * Stores the post id under the key postid, where onCreateView reads it. onCreateView requires
     * these arguments to be present.
     */
    public static LikesListActivity newInstance(String postId) {
        LikesListActivity fragment = new LikesListActivity();
        Bundle args = new Bundle();
        args.putString("postid", postId);
        fragment.setArguments(args);
        return fragment;
    }

    private ArrayList<FollowersData> likesList = new ArrayList<FollowersData>();

    /**
     * Page number sent as pno. Starts at 1 and is raised after each page that returns rows.
     */
    private int pageNo = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.activity_likes_list, container, false);

        context = getActivity();
        activity = getActivity();
        strUserID = AppPreference.getInstance(context).getUserID();
        likesListView = (ListView) view.findViewById(R.id.listFollowersList);
        emptyTextView = (TextView) view.findViewById(android.R.id.empty);
        mProgressFooter = (ProgressBar) view.findViewById(R.id.progressBarFooter);
        // When there are no rows, the list shows the empty text view instead.
        likesListView.setEmptyView(emptyTextView);
        likesListView.setOnScrollListener(this);
        UrlIndex = 0;
        postId = this.getArguments().getString("postid");
        // This adapter is not attached to the list yet. httpAfterPost attaches a new one once the
        // first page arrives, but scrollListViewToBottom may read this one's count before then.
        adapter = new FollowersListAdapter();
        AnalyticsTrackers.trackScreen(activity, "Followers_List", "Likes profiles");
        // Starts the first page request while pageNo is still 1.
        APIAccess.fetchData(this, context, activity);
        return view;
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // Reports false until the layout has been inflated.
        return view != null && view.canScrollVertically(direction);
    }

    private void getLikesListParam() {
        try {
            StringBody strUserIDBody = new StringBody(strUserID);
            StringBody strRequestBody = new StringBody("android");
            StringBody strPage = new StringBody(String.valueOf(pageNo));
            // A new entity is built for every request, so pno always carries the current pageNo.
            reqEntity = new MultipartEntity();
            reqEntity.addPart("userId", strUserIDBody);
            reqEntity.addPart("postId", new StringBody(postId));
            reqEntity.addPart("pno", strPage);
            reqEntity.addPart("requestType", strRequestBody);
        } catch (Exception e) {
            // The failure is only printed, and httpPost still sends whatever reqEntity holds.
            System.out.println("err" + e);
        }
    }

    @Override
    public String httpPost() {
        String strResponse = "";
        if (UrlIndex == 0) {
            getLikesListParam();
            // Returns the raw response text. Any index other than 0 returns an empty string.
            strResponse = APIAccess.openConnection("https://app-backend.example/api/likes", reqEntity, context);
        }
        return strResponse;
    }

    @Override
    public String httpAfterPost(String response) {
        if (UrlIndex == 0) {
            // Cleared before the status check, so an empty or failed response still lets the next
            // scroll-end event retry.
            isRequestOngoing = false;
            // Only a non-empty body whose parsed status is 200 is used. Anything else returns null
            // and leaves the list unchanged.
            if (!TextUtils.isEmpty(response) && ZenmemexParse.jsonStatus(response) == 200) {
                ArrayList<FollowersData> items;
                Gson gson = new Gson();
                try {
                    FollowersWrapper wrapper = gson.fromJson(response, FollowersWrapper.class);
                    items = wrapper.getData();
                } catch (Exception e) {
                    // A reply that does not parse into FollowersWrapper returns an empty string
                    // without touching likesList or pageNo.
                    return "";
                }
                // Rows are appended and never replaced, so pages accumulate in load order.
                likesList.addAll(items);

                if (isPaging) {
                    adapter.notifyDataSetChanged();
                    // An empty page marks the end. A non-empty page moves pageNo on: after page 3
                    // returns 20 rows, the next request asks for pno 4.
                    if (items.size() == 0)
                        isLast = true;
                    else
                        pageNo++;
                    mProgressFooter.setVisibility(View.GONE);
                    return null;
                } else {
                    // If the first page brought no rows, isPaging stays false and the next
                    // scroll-end event repeats the first-hit request.
                    if (likesList == null || likesList.isEmpty()) {
                        return "";
                    }
                    // The list gets its adapter only here, after the first non-empty page.
                    adapter = new FollowersListAdapter();
                    likesListView.setAdapter(adapter);
                    pageNo++;
                    if (items.size() == 0)
                        isLast = true;
                    // From now on, loads go through fetchPagingData and show the footer spinner.
                    isPaging = true;
                    return null;
                }
            } else {
                return null;
            }
        }
        return null;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only stores the counts. Whether to load is decided when the scroll state changes.
        this.visibleItemCount = visibleItemCount;
        this.firstVisibleItem = firstVisibleItem;
        this.totalItemCount = totalItemCount;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        // True when the last visible row is the last row: first 10, visible 5 and total 15 give 15
        // equal to 15. Any scroll state change at that point fires it, including going idle.
        if (firstVisibleItem + visibleItemCount == totalItemCount && !isRequestOngoing) {
            loadNextRecord();
            // Runs right after the request starts, not after rows arrive, so it selects the last
            // row already loaded.
            scrollListViewToBottom();
        }
    }

    public void loadNextRecord() {

        if (!UtilityMethods.isInternetConnected(context.getApplicationContext())) {
            // Offline case shows only a toast. isRequestOngoing is untouched, so a later scroll
            // can retry.
            Toast.makeText(context, getResources().getString(R.string.network_error_msg), Toast.LENGTH_SHORT).show();
        } else {
            if (isLast) {
                // Setting the flag stops the scroll listener from calling loadNextRecord again, so
                // this toast shows once per end reached.
                isRequestOngoing = true;
                Toast.makeText(context, getResources().getString(R.string.no_record_found), Toast.LENGTH_SHORT).show();
            } else if (isPaging) {
                serverHit(false);
                // Footer spinner stays visible while the next page loads. httpAfterPost hides it.
                mProgressFooter.setVisibility(View.VISIBLE);
            } else {
                serverHit(true);
                if (mProgressFooter != null)
                    mProgressFooter.setVisibility(View.GONE);
            }
        }
    }

    private void scrollListViewToBottom() {
        // Posted to the list's queue so the selection runs after any pending layout.
        likesListView.post(new Runnable() {
            @Override
            public void run() {
                // Select the last row so it will scroll into view...
                likesListView.setSelection(adapter.getCount() - 1);
            }
        });
    }

    public void serverHit(boolean isFirstHit) {

        // Blocks a second request while one is in flight. The flag is set before each fetch starts
        // and cleared in httpAfterPost.
        if (isRequestOngoing) return;

        // Checked here too, because serverHit is public and can be called without going through
        // loadNextRecord.
        if (!UtilityMethods.isInternetConnected(this.context.getApplicationContext())) {
            Toast.makeText(this.context, getResources().getString(R.string.network_error_msg), Toast.LENGTH_SHORT).show();
            return;
        }
        if (isFirstHit) {
            isRequestOngoing = true;
            APIAccess.fetchDataInBackground(this, this.context);
        } else {
            isRequestOngoing = true;
            // The cast holds because context is the hosting activity taken from getActivity().
            APIAccess.fetchPagingData(this, this.context, (Activity) this.context, true);
        }
    }

    /**
     * Returns the first non-empty value of alias, follower name and follower username. The
     * username is returned even if it is empty.
     */
    private String getName(FollowersData item)
    {
        String tempStr = item.getAlias();
        if(TextUtils.isEmpty(tempStr)){

            tempStr= item.getFollowerName();
            if(TextUtils.isEmpty(tempStr)){
                tempStr= item.getFollowerUsername();
            }
        }
        return tempStr;

    }
    /**
     * Builds rows straight from likesList. Row views are reused, so each getView resets the state
     * of every control it touches.
     */
    class FollowersListAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            return likesList.size();
        }

        @Override
        public Object getItem(int position) {
            return likesList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            View view = convertView;
            if (view == null) {
                // A recycled row is reused as is, so every field set below is set again on each
                // bind.
                view = View.inflate(context, R.layout.followers_row_item, null);
            }

            TextView textViewName = (TextView) view.findViewById(R.id.textViewName);
            TextView textViewMsg = (TextView) view.findViewById(R.id.followersMsg);
            // The shared follower row layout carries controls this list does not use, so they are
            // hidden on every bind.
            textViewMsg.setVisibility(View.GONE);
            ImageButton btnUnFollow = (ImageButton) view.findViewById(R.id.btnUnFollow);
            btnUnFollow.setVisibility(View.GONE);
            textViewName.setText(getName(likesList.get(position)));
            ImageButton imageButton = (ImageButton) view.findViewById(R.id.btn1);
            ImageButton imageButton1 = (ImageButton) view.findViewById(R.id.btn2);
            imageButton.setVisibility(View.GONE);
            imageButton1.setVisibility(View.GONE);


            // Loaded with the application context, so the request follows the application's
            // lifecycle rather than this fragment's. The image is scaled to 200 by 200,
            // center-cropped and given rounded corners. The profile icon shows while loading and
            // on failure.
            Glide.
                    with(context.getApplicationContext())
                    .load(likesList.get(position).getFollowerThumbnailUrl())
                    .apply(new RequestOptions().transform(new CenterCrop(),
                            new RoundedCorners(300)))
                    .placeholder(R.drawable.profile_iconn)
                    .error(R.drawable.profile_iconn)
                    .override(200, 200)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into((ImageView) view.findViewById(R.id.imageViewProfile));

            // A new listener on each bind captures the current position, so a recycled view opens
            // the profile of the row it now shows.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UtilityMethods.openProfile(context, likesList.get(position).getUserId(), likesList.get(position).getUserType(), likesList.get(position).getPlayerType());
                }
            });
            return view;
        }

    }

}
