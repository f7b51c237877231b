/*
 * Binds a list of feed posts into a RecyclerView, where a null entry stands for the load-more
 * footer row and every other entry becomes one post card. onBindViewHolder uses feedActivityStatus
 * to choose between a direct post header and a via header, fills names, status lines, avatars, the
 * sponsor strip, text and counts, then posts the media load to mHandler. Click listeners open
 * other screens and hand the post over through static holders such as
 * ZenmemexApplication.mFeedData and TempStorage. Each server action first sets urlIndex,
 * likepostid or reportOption and then hands this adapter to APIAccess, whose httpPost and
 * httpAfterPost branch on those same fields, so they must keep their values until that request's
 * result has been handled.
 */
package com.zenmemex.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.zenmemex.R;
import com.zenmemex.activities.AnnouncementDetails;
import com.zenmemex.activities.CommentClass;
import com.zenmemex.activities.PlaceMapActivity;
import com.zenmemex.activities.ProfilePage;
import com.zenmemex.activities.ProfilePageFanTemp;
import com.zenmemex.activities.ProfilePageFunding;
import com.zenmemex.activities.ProfilePageLeague;
import com.zenmemex.activities.ProfilePageNonProfitTemp;
import com.zenmemex.activities.ProfilePageProject;
import com.zenmemex.activities.ShareStoryActivity;
import com.zenmemex.activities.YoutubePlayer;
import com.zenmemex.appcontroller.AppPreference;
import com.zenmemex.appcontroller.ZenmemexApplication;
import com.zenmemex.customs.FeedDraweeView;
import com.zenmemex.customs.LinkMovementMethodOverride;
import com.zenmemex.datamodels.LinkedInData;
import com.zenmemex.datamodels.feedtimelinedata.FeedDetails;
import com.zenmemex.datamodels.feedtimelinedata.FeedTimelineData;
import com.zenmemex.datamodels.feedtimelinedata.Media;
import com.zenmemex.datamodels.feedtimelinedata.SponsorsFavoriteData;
import com.zenmemex.datamodels.feedtimelinedata.TimelineProfileData;
import com.zenmemex.fragments.FeedFragmentRecycle;
import com.zenmemex.fragments.TimelineFragment;
import com.zenmemex.networkhandler.APIAccess;
import com.zenmemex.networkhandler.HttpNetworkBase;
import com.zenmemex.parser.ZenmemexParse;
import com.zenmemex.utils.AnalyticsTrackers;
import com.zenmemex.utils.OnFeedImageViewListener;
import com.zenmemex.utils.OnLoadMoreListener;
import com.zenmemex.utils.TempStorage;
import com.zenmemex.utils.UtilityMethods;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;
import org.jsoup.select.Elements;

public class FeedAdapterRecycle extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements HttpNetworkBase{

    private static final String TAG = FeedAdapterRecycle.class.getName();
    /**
     * Static, so one flag is shared by every adapter instance. The scroll listener sets it once it
     * asks for more rows, and it blocks further requests until someone calls setLoaded.
     */
    public static boolean isLoading;
    /**
     * getItemViewType returns this for a non-null entry in arr, which is bound as a post card.
     */
    private final int VIEW_TYPE_ITEM = 0;
    /**
     * Returned for a null entry in arr, which onCreateViewHolder inflates as the spinner footer.
     */
    private final int VIEW_TYPE_LOADING = 1;
    public int count = 0;
    ImageLoader imageLoader = ZenmemexApplication.getInstance().getImageLoader();
    /**
     * Created on the thread that builds the adapter, so posted runnables run later on that
     * thread's looper, after the current bind has returned.
     */
    private Handler mHandler = new Handler();
    private Activity activity;
    /**
     * Screen width in pixels, read from the default display's metrics in each constructor that has
     * an Activity.
     */
    private int width;
    private int selectedPosition;
    private Context cxt;
    private String strrequestType, strUserID;
    /**
     * How close to the end the last visible row may come before the next page is requested. For
     * example, with 20 items loading starts once the last visible position reaches 15, because 20
     * <= 15 + 5.
     */
    private int visibleThreshold = 5;
    private int lastVisibleItem, totalItemCount;
    private OnLoadMoreListener onLoadMoreListener;
    private FeedFragmentRecycle feedFragment;
    private TimelineFragment timelineFragment;
    /**
     * Static owner id of the post last chosen through share or the arrow menu. deleteHidePost
     * compares it with the signed-in user to choose between hide and delete.
     */
    private static String userId;
    /**
     * likepostid is the post id for the next request: getId for likes and ad clicks, getPost_id
     * for share and the arrow menu. reportOption carries the chosen report reason into
     * reportPostParam.
     */
    private String likepostid, reportOption;
    /**
     * The caller's own list object is held, not a copy, so update and updateAfterDelete change the
     * caller's list as well.
     */
    private List<FeedTimelineData> arr;
    public SharedPreferences sharedpreferences;
    /**
     * Selects the endpoint in httpPost and the handling in httpAfterPost: 0 like, 2 hide, 3
     * delete, 4 report, 5 sponsor stats, 6 ad click. Any other value falls into the delete branch
     * of httpPost.
     */
    public int urlIndex = 0;
    /**
     * Request body that the param methods build and httpPost sends. sponsorClick stores it
     * directly, because case 5 in httpPost builds nothing.
     */
    private MultipartEntity reqEntity;
    private AppPreference mAppPreference;
    /**
     * The same object as cxt, copied in initialiseNormalVariable. Glide loads, resource lookups
     * and openProfile all use it.
     */
    private Context context;
    private int contentviewValue;
    private PopupWindow popupWindow;
    /**
     * Assigned only by the constructor that takes a RecyclerView. onBindViewHolder, setImageVideo
     * and the arrow click all call into it.
     */
    private OnFeedImageViewListener mOnFeedImageViewListener;
    private String adUrl;

    /**
     * Casts the context to Activity, so the context passed in must be one. Reads the signed-in
     * user id and the screen width, and wires no scroll paging.
     */
    public FeedAdapterRecycle(Context c, List<FeedTimelineData> a) {
        cxt = c;
        activity = (Activity) cxt;
        arr = a;
        initialiseNormalVariable();
        strUserID = mAppPreference.getUserID();
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        width = metrics.widthPixels;
    }

    /**
     * Same setup as the first constructor, plus keeping the feed fragment and asking for a full
     * redraw.
     */
    public FeedAdapterRecycle(Context c, List<FeedTimelineData> a, FeedFragmentRecycle feedFragmentRecycle) {


        cxt = c;
        activity = (Activity) cxt;
        arr = a;
        this.feedFragment = feedFragmentRecycle;
        initialiseNormalVariable();
        strUserID = mAppPreference.getUserID();
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        width = metrics.widthPixels;
        notifyDataSetChanged();
    }

    /**
     * Same setup as the first constructor, keeping the timeline fragment instead.
     */
    public FeedAdapterRecycle(Context c, List<FeedTimelineData> a, TimelineFragment timelineFragment) {


        cxt = c;
        activity = (Activity) cxt;
        arr = a;
        this.timelineFragment = timelineFragment;
        initialiseNormalVariable();
        strUserID = mAppPreference.getUserID();
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        width = metrics.widthPixels;
    }

    /**
     * The constructor that wires paging. The RecyclerView's layout manager must be a
     * LinearLayoutManager because of the cast below, and the context must again be an Activity.
     */
    public FeedAdapterRecycle(RecyclerView recyclerView, List<FeedTimelineData> activities, Activity mActivity, Context context, OnLoadMoreListener mlistener, OnFeedImageViewListener listener) {
        arr = activities;
        this.activity = mActivity;
        this.cxt = context;
        this.mOnFeedImageViewListener = listener;
        initialiseNormalVariable();
        strUserID = mAppPreference.getUserID();

        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) cxt).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        width = metrics.widthPixels;

        this.setOnLoadMoreListener(mlistener);
        // Clears the static flag, so a newly built adapter can ask for a page even if an older
        // instance left the flag set.
        setLoaded();
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();


        // Fires on every scroll and compares the item count against the last visible position to
        // decide whether the next page is needed.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // The isLoading check stops repeat requests while a page is in flight, since
                // onScrolled fires many times during a single fling.
                if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    // End has been reached
                    if (onLoadMoreListener != null) {
                        onLoadMoreListener.onLoadMore();
                    }
                    // Set even when no listener is attached. After that, only setLoaded lets
                    // paging trigger again.
                    isLoading = true;
                }
            }
        });


        // Ids are the positions that getItemId returns, so a row's id changes when rows before it
        // are removed.
        setHasStableIds(true);

    }

    /**
     * Sets only the list. Context, preferences and user id stay at their defaults with this
     * constructor.
     */
    public FeedAdapterRecycle(List<FeedTimelineData> a) {
        arr = a;
    }


    /**
     * Pulls one frame from a video path or URL with MediaMetadataRetriever. Any exception is
     * printed and rethrown as a Throwable that carries the original message.
     */
    public static Bitmap retriveVideoFrameFromVideo(String videoPath)
            throws Throwable {
        Bitmap bitmap = null;
        MediaMetadataRetriever mediaMetadataRetriever = null;
        try {
            mediaMetadataRetriever = new MediaMetadataRetriever();
            // From API 14 the overload that takes a header map is used, here with an empty map.
            // Older devices use the path-only overload.
            if (Build.VERSION.SDK_INT >= 14)
                mediaMetadataRetriever.setDataSource(videoPath, new HashMap<String, String>());
            else
                mediaMetadataRetriever.setDataSource(videoPath);

            // With no time argument the retriever picks a representative frame, and the result may
            // be null.
            bitmap = mediaMetadataRetriever.getFrameAtTime();
        } catch (Exception e) {
            e.printStackTrace();
            throw new Throwable(
                    "Exception in retriveVideoFrameFromVideo(String videoPath)"
                            + e.getMessage());

        } finally {
            // The retriever is released in finally on both success and failure, so the native
            // resource is freed either way.
            if (mediaMetadataRetriever != null) {
                mediaMetadataRetriever.release();
            }
        }
        return bitmap;
    }


    /**
     * Removes posts whose id matches itemToDelete, compared ignoring case, and returns a new
     * array.
     */
    public static FeedTimelineData[] removeElements(FeedTimelineData[] initialArray, String itemToDelete) {

        if (initialArray != null) {
            // Arrays.asList gives a fixed-size view, so it is copied into an ArrayList before any
            // element can be removed.
            List<FeedTimelineData> tempList = new ArrayList<>(Arrays.asList(initialArray));
            for (int i = 0; i < tempList.size(); i++) {
                if (tempList.get(i).getId().equalsIgnoreCase(itemToDelete)) {
                    tempList.remove(i);
                }
            }
            initialArray = tempList.toArray(new FeedTimelineData[]{});
        } else {
            // A null input array gives back an empty array, never null.
            initialArray = new FeedTimelineData[]{};
        }

        return initialArray;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    @Override
    public int getItemViewType(int position) {

        if (arr.get(position) == null) {
            return VIEW_TYPE_LOADING;
        } else {
            return VIEW_TYPE_ITEM;
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Post cards use feeditemlayout, and footer rows use load_more.
        if (viewType == VIEW_TYPE_ITEM) {
            View v1 = LayoutInflater.from(activity).inflate(R.layout.feeditemlayout, parent, false);

            return new Holder(v1);
        } else if (viewType == VIEW_TYPE_LOADING) {
            View v1 = LayoutInflater.from(activity).inflate(R.layout.load_more, parent, false);
            return new LoadingViewHolder(v1);
        }
        // Only reached for a view type this adapter never returns from getItemViewType.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Records the position being bound. No code shown here reads it.
        contentviewValue = position;
        // Everything in the bind runs inside one try, so an exception part-way through is printed
        // and leaves the row with whatever was already set.
        try {
            Log.d(TAG, "onBindViewHolder");
            if (holder instanceof Holder) {
                final Holder finalHolder = (Holder) holder;
                final FeedTimelineData timelineData = arr.get(position);
                final TimelineProfileData timelineProfileData = timelineData.getTimeline();
                // getVia() is dereferenced for every post, including direct ones. A null via
                // throws and lands in the catch below.
                final TimelineProfileData timelineProfileDataVia = timelineData.getVia().getTimeline();
                // The listener gets to inspect the holder and post before any fields are filled.
                mOnFeedImageViewListener.checkActivity(finalHolder, timelineData);

                // feedActivityStatus also writes the activity label. An empty result means shared
                // is not "1" to "4", so the row is shown as a direct post.
                String viaActivity = feedActivityStatus(timelineData, finalHolder);
                if (viaActivity.equalsIgnoreCase("")) {
                    finalHolder.viaLayout.setVisibility(View.GONE);
                    setUserName(finalHolder, timelineProfileData);
                    setUserStatus(finalHolder, timelineProfileData);
                    setImage(finalHolder, timelineProfileData);
                    setSponsorFavoriteDetails(finalHolder, timelineProfileData, context);
                    setListeners(position, finalHolder, finalHolder, timelineData, timelineProfileData, false);
                } else {
                    finalHolder.viaLayout.setVisibility(View.VISIBLE);
                    setUserNameVia(finalHolder, timelineProfileData);
                    setStatusVia(finalHolder, timelineProfileData);
                    setImageVia(finalHolder, timelineProfileData);
                    setUserName(finalHolder, timelineProfileDataVia);
                    setUserStatus(finalHolder, timelineProfileDataVia);
                    setImage(finalHolder, timelineProfileDataVia);
                    setSponsorFavoriteDetails(finalHolder, timelineProfileDataVia, context);
                    // Passing true lets the arrow menu tell showPopUp that the header belongs to
                    // the via profile.
                    setListeners(position, finalHolder, finalHolder, timelineData, timelineProfileDataVia, true);
                    setClickListenerVia(finalHolder, timelineProfileData);
                }


                // The location row appears only when getGoogle_map_name is non-empty, and is
                // hidden again when a recycled row has none.
                if (TextUtils.isEmpty(timelineData.getGoogle_map_name())) {
                    finalHolder.locationLayout.setVisibility(View.GONE);
                } else {
                    finalHolder.locationLayout.setVisibility(View.VISIBLE);
                }


                setTextPost(finalHolder, timelineData);
                setOtherDetails(finalHolder, timelineData);

                // The media load is deferred until after this bind returns. It uses the holder and
                // post captured here, and runs outside the try above.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        setImageVideo(finalHolder, timelineData);
                    }
                });

            } else if (holder instanceof LoadingViewHolder) {
                LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
                loadingViewHolder.progressBars.setIndeterminate(true);
                // The count includes the null footer itself. For example, 3 posts plus the footer
                // give 4 and show the spinner, while 2 posts plus the footer give 3 and hide it.
                if (arr.size() > 3) {
                    loadingViewHolder.progressBars.setVisibility(View.VISIBLE);
                } else {
                    loadingViewHolder.progressBars.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so the RecyclerView draws nothing.
        return arr == null ? 0 : arr.size();
    }

    /**
     * Must be called once a requested page has arrived. Otherwise isLoading stays true and the
     * scroll listener never asks again.
     */
    public void setLoaded() {
        isLoading = false;
    }

    /**
     * Posted to mHandler so it runs after the bind. Each run clears the strip and, when sponsor
     * favourites exist, attaches a new RateListAdapter with a horizontal LinearLayoutManager;
     * otherwise the strip is hidden.
     */
    private void setSponsorFavoriteDetails(final Holder holder, final TimelineProfileData feedData, final Context context) {

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                holder.sponsorFavoriteLayout.removeAllViews();
                // A null list and an empty list are treated alike and both hide the strip.
                if (feedData.getSponsorFavoriteList() != null && feedData.getSponsorFavoriteList().size() > 0) {
                    holder.rateListAdapter = new RateListAdapter(context, feedData.getSponsorFavoriteList());
                    holder.sponsorFavoriteLayout.setHasFixedSize(true);
                    holder.sponsorFavoriteLayout.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                    holder.rateListAdapter.notifyDataSetChanged();
                    holder.sponsorFavoriteLayout.setAdapter(holder.rateListAdapter);
                    holder.sponsorFavoriteLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.sponsorFavoriteLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Fills the like icon, the like and comment counts, the time-ago text and the ad label from
     * the post.
     */
    private void setOtherDetails(Holder holder, FeedTimelineData data) {
        /*Holding like button value*/
        if (data.isLiked()) {
            holder.imageLike.setImageResource(R.drawable.ic_favorite_black);
        } else {
            holder.imageLike.setImageResource(R.drawable.ic_favorite_grey);
        }

        /*View like button value*/
        String like = data.getNumLikes();
        // An empty or null count leaves the text the recycled row already had, because nothing is
        // written.
        if (!TextUtils.isEmpty(like)) {
            if (like.equals("0")) {
                holder.likeButton.setText("0");
            } else
                holder.likeButton.setText("" + like);
        }
        String comment = data.getNumComments();
        if (!TextUtils.isEmpty(comment)) {
            if (comment.equals("0")) {
                holder.commentButton.setText("0");
            }

            // The count is shown with a suffix, for example "3" becomes "3 comments".
            holder.commentButton.setText(comment + " comments");
        }

        Log.d(TAG, "TimeAgo: " + data.getTimeago());
        // An empty time value clears the text, so a recycled row does not keep an older time.
        if (!TextUtils.isEmpty(data.getTimeago())) {
            holder.timeAgo.setText(UtilityMethods.formatTimeAgo(data.getTimeago()));
        } else {
            holder.timeAgo.setText("");
        }

        // Compared ignoring case, and postType must be non-null. A value such as "Advertise" also
        // shows the ad label.
        if (data.postType.equalsIgnoreCase("advertise"))
            holder.tvAdLabel.setVisibility(View.VISIBLE);
        else
            holder.tvAdLabel.setVisibility(View.GONE);

    }

    /**
     * Loads the via avatar into a 170 by 170 target. A corner radius of 300 is more than half of
     * that side, so the rounded corners meet and the avatar draws round.
     */
    private void setImageVia(Holder holder, TimelineProfileData timelineProfileDataVia) {
        try {

            // The application context ties the load to the app's lifetime rather than to the
            // activity's.
            Glide.with(context.getApplicationContext()) // or use holder.itemView.context
                    .load(timelineProfileDataVia.getOrignal_avatar_url())
                    .placeholder(R.drawable.profile_iconn)
                    .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(300)))
                    .override(170, 170)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .into(holder.userImageVia);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same avatar load as setImageVia, but for the main header at 200 by 200. Load errors are only
     * printed.
     */
    private void setImage(Holder holder, TimelineProfileData timelineProfileData) {
        Log.d(TAG, "setImage");
        try {

            Glide.with(context.getApplicationContext()) // or use holder.itemView.context
                    .load(timelineProfileData.getOrignal_avatar_url())
                    .placeholder(R.drawable.profile_iconn)
                    .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(300)))
                    .override(200, 200)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .into(holder.userImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the first matching case in this order: both YouTube fields set, media type "photos",
     * media type "soundcloud", a non-empty getLinkedInData string, and finally no media at all.
     */
    private void setImageVideo(final Holder holder, final FeedTimelineData timelineData) {

        Log.d(TAG, "setImageVideo");

        final Media media = timelineData.getMedia();
        String imageurl = "";
        String jsonString = timelineData.getLinkedInData();
        Log.d(TAG,"LinkedInData: "+jsonString);
        // Only the first media entry is used. Its complete URL is preferred, and it falls back to
        // the plain url when the complete URL is null or empty.
        if (media != null && media.getEach() != null) {
            if (media.getEach()[0].getComplete_url() != null && !TextUtils.isEmpty(media.getEach()[0].getComplete_url()))
                imageurl = media.getEach()[0].getComplete_url();
            else
                imageurl = media.getEach()[0].getUrl();
        }

        // YouTube wins over any attached media, because this branch is tested first.
        if (!(timelineData.youtube_image == null || timelineData.youtube_image.isEmpty()) && !(timelineData.youtube_url == null || timelineData.youtube_url.isEmpty())) {

            Log.d(TAG, "setImageVideo - YouTube");

            try {
                holder.postVideo.setBackgroundColor(Color.LTGRAY);
                holder.imageLayout.setVisibility(View.GONE);
                holder.postVideo.setVisibility(View.VISIBLE);
                holder.videoLayout.setVisibility(View.VISIBLE);


                // Only the thumbnail is loaded here. The play icon opens YoutubePlayer and passes
                // youtube_url unchanged as the "videoid" extra.
                mOnFeedImageViewListener.onSetImageURI(holder.postVideo, Uri.parse(timelineData.youtube_image));
                holder.playIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(context, YoutubePlayer.class);
                        i.putExtra("videoid", timelineData.youtube_url);
                        context.startActivity(i);

                    }
                });

            } catch (Exception e) {

                e.printStackTrace();
            }

        } else if (media!=null && media.getType()!=null && media.getType().equalsIgnoreCase("photos")) {

            Log.d(TAG, "setImageVideo - Photos");

            try {
                holder.progressBar.setVisibility(View.GONE);
                holder.postImg.setBackgroundColor(Color.LTGRAY);
                holder.postImg.setVisibility(View.VISIBLE);
                holder.postVideo.setVisibility(View.GONE);
                holder.imageLayout.setVisibility(View.VISIBLE);
                holder.videoLayout.setVisibility(View.GONE);

                mOnFeedImageViewListener.onSetImageURI(holder.postImg, Uri.parse(imageurl));

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        else if (media!=null && media.getType()!=null && media.getType().equalsIgnoreCase("soundcloud")) {

            Log.d(TAG, "setImageVideo - Videos");

            try {
                final String videoUrl = media.getEach()[0].getUrl();
                holder.postVideo.setBackgroundColor(Color.LTGRAY);
                holder.imageLayout.setVisibility(View.GONE);
                holder.postVideo.setVisibility(View.VISIBLE);
                holder.videoLayout.setVisibility(View.VISIBLE);


                mOnFeedImageViewListener.onSetImageURI(holder.postVideo, Uri.parse(media.getEach()[0].getThumbnail()));
                holder.playIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {

                            /*it will create a new intent*/
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            // A new task is requested for this ACTION_VIEW intent. A failure such
                            // as no matching app is caught and printed.
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            String url = media.getEach()[0].getUrl();
                            i.setDataAndType(Uri.parse(url), "video/*");
                            context.startActivity(i);



                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        else if(!TextUtils.isEmpty(timelineData.getLinkedInData())){

            Log.d(TAG,"Inside LinkedInCase !!");

            jsonString = timelineData.getLinkedInData();
            Gson gson = new Gson();
            LinkedInData linkedInData = gson.fromJson(jsonString, LinkedInData.class);

            try {
                holder.progressBar.setVisibility(View.GONE);
                holder.postImg.setBackgroundColor(Color.LTGRAY);
                holder.postImg.setVisibility(View.VISIBLE);
                holder.postVideo.setVisibility(View.GONE);
                holder.imageLayout.setVisibility(View.VISIBLE);
                holder.videoLayout.setVisibility(View.GONE);
                String url = linkedInData.getDataImageUrl();
                mOnFeedImageViewListener.onSetImageURI(holder.postImg, Uri.parse(url));

            } catch (Exception e){
                e.printStackTrace();
            }
        }

        else {
            holder.postImg.setVisibility(View.GONE);
            holder.postVideo.setVisibility(View.GONE);
            holder.imageLayout.setVisibility(View.GONE);
            holder.videoLayout.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * The location click passes the post through the static ZenmemexApplication.mFeedData rather
     * than the intent.
     */
    private void setTextPost(final Holder holder, final FeedTimelineData timelineData) {

        // The location text is set even when onBindViewHolder has hidden the row.
        holder.tvLocation.setText(timelineData.getGoogle_map_name());
        holder.locationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(cxt, PlaceMapActivity.class);
                ZenmemexApplication.mFeedData = timelineData;
                cxt.startActivity(i);
            }
        });

        // The post shows the prepared textParsed field, not getText; getText is only used to
        // decide whether the post is empty.
        if (TextUtils.isEmpty(timelineData.getText())) {
            holder.tvpost.setText("");
        } else {
            holder.tvpost.setText(timelineData.textParsed);
            // The link movement method and the touch override let links inside the post text take
            // taps.
            holder.tvpost.setMovementMethod(LinkMovementMethod.getInstance());
            holder.tvpost.setOnTouchListener(new LinkMovementMethodOverride());
            holder.tvpost.setLinksClickable(true);
        }
    }

    /**
     * The header name is taken from getAliasName.
     */
    private void setUserName(Holder holder, TimelineProfileData timelineProfileData) {
        String displayName = getAliasName(timelineProfileData);
        holder.tvName.setText(displayName);
    }

    /**
     * The via row name uses the same alias, full name, username order as the header name.
     */
    private void setUserNameVia(Holder holder, TimelineProfileData timelineProfileData) {
        String displayName = getAliasName(timelineProfileData);
        holder.tvNameVia.setText(displayName);
    }

    private void setUserStatus(Holder holder, TimelineProfileData timelineProfileData) {
        // userType selects the status line. brand shows the slogan as plain text. team shows the
        // league, player the supporter, and any other type the profile status, each parsed as
        // HTML. An empty userType or an empty field leaves status empty.
        holder.status.setText("");
        String userType = timelineProfileData.getUserType();
        if (!TextUtils.isEmpty(userType)) {
            if (userType.equalsIgnoreCase("brand")) {
                if (!TextUtils.isEmpty(timelineProfileData.getSlogan())) {
                    holder.status.setVisibility(View.VISIBLE);
                    holder.view_gap_adLabel.setVisibility(View.VISIBLE);
                    holder.status.setText(timelineProfileData.getSlogan());
                }
            } else if (userType.equalsIgnoreCase("team")) {
                if (!TextUtils.isEmpty(timelineProfileData.getLeague())) {
                    holder.status.setVisibility(View.VISIBLE);
                    holder.view_gap_adLabel.setVisibility(View.VISIBLE);
                    holder.status.setText(Html.fromHtml(timelineProfileData.getLeague()));
                }
            } else if (userType.equalsIgnoreCase("player")) {
                if (!TextUtils.isEmpty(timelineProfileData.getSupporter())) {
                    holder.status.setVisibility(View.VISIBLE);
                    holder.view_gap_adLabel.setVisibility(View.VISIBLE);
                    holder.status.setText(Html.fromHtml(timelineProfileData.getSupporter()));
                }
            } else {
                if (!TextUtils.isEmpty(timelineProfileData.getProfileStatus())) {
                    holder.status.setVisibility(View.VISIBLE);
                    holder.view_gap_adLabel.setVisibility(View.VISIBLE);
                    holder.status.setText(Html.fromHtml(timelineProfileData.getProfileStatus()));
                }
            }
        }
    }

    /**
     * Chooses the field by userType in the same way as setUserStatus, but never changes
     * visibility. An empty userType leaves statusVia untouched rather than clearing it.
     */
    private void setStatusVia(Holder holder, TimelineProfileData timelineProfileData) {

        String userType = timelineProfileData.getUserType();
        if (!TextUtils.isEmpty(userType)) {
            if (userType.equalsIgnoreCase("brand")) {
                if (TextUtils.isEmpty(timelineProfileData.getSlogan()))
                    holder.statusVia.setText("");
                else
                    holder.statusVia.setText(timelineProfileData.getSlogan());
            } else if (userType.equalsIgnoreCase("team")) {
                if (TextUtils.isEmpty(timelineProfileData.getLeague()))
                    holder.statusVia.setText("");
                else
                    holder.statusVia.setText(Html.fromHtml(timelineProfileData.getLeague()));
            } else if (userType.equalsIgnoreCase("player")) {
                if (TextUtils.isEmpty(timelineProfileData.getSupporter()))
                    holder.statusVia.setText("");
                else
                    holder.statusVia.setText(Html.fromHtml(timelineProfileData.getSupporter()));
            } else {
                if (TextUtils.isEmpty(timelineProfileData.getProfileStatus()))
                    holder.statusVia.setText("");
                else
                    holder.statusVia.setText(Html.fromHtml(timelineProfileData.getProfileStatus()));

            }
        }

    }


    /**
     * The via avatar and via name both open the profile passed in, which onBindViewHolder supplies
     * as the post's own timeline.
     */
    private void setClickListenerVia(Holder holder, final TimelineProfileData timelineProfileData) {

        holder.userImageVia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openProfile(timelineProfileData.getUserId(), timelineProfileData.getUserType(), timelineProfileData.getPlayerType());
            }
        });

        holder.tvNameVia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openProfile(timelineProfileData.getUserId(), timelineProfileData.getUserType(), timelineProfileData.getPlayerType());
            }
        });

    }


    /**
     * Re-registers every click target on each bind, replacing the listeners from the row's
     * previous post, and every handler captures this bind's post and profile.
     */
    private void setListeners(final int position, final Holder holder, final Holder holderAlt, final FeedTimelineData timelineData, final TimelineProfileData timelineProfileData, final boolean isVia /*if true current holder is via other is not*/) {

        holder.imageLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Likes key on getId, not getPost_id. With urlIndex 0, httpPost sends the like and
                // httpAfterPost passes the reply to update.
                likepostid = timelineData.getId();
                urlIndex = 0;
                APIAccess.fetchData(FeedAdapterRecycle.this, cxt, ((Activity) cxt));
                AnalyticsTrackers.trackApplicationEvent(activity, "Feeds_Screen", "feed_liked", "Liked_post_Id= " + likepostid, 0);

            }
        });

        holder.shareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    likepostid = timelineData.getPost_id();
                    userId = timelineProfileData.getUserId();
                    // ShareStoryActivity gets no extras, so the post is handed over through the
                    // static mFeedData.
                    ZenmemexApplication.mFeedData = timelineData;
                    AnalyticsTrackers.trackApplicationEvent(activity, "Feeds_Screen", "feed_share", "selected post userid= " + userId, 0);
                    shareFeed();

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });

        holder.commentImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the comment screen with the post id as the "postid" extra and the whole
                // post in mFeedData.
                String postid = timelineData.getPost_id();
                urlIndex = 0;
                AnalyticsTrackers.trackApplicationEvent(activity, "Feeds_Screen", "comment_on_feed", "selected post postid= " + postid, 0);
                Log.d("postid", "postid" + postid);
                Intent i = new Intent(cxt, CommentClass.class);
                ZenmemexApplication.mFeedData = timelineData;
                i.putExtra("postid", postid);
                cxt.startActivity(i);

            }
        });

        holder.tvpost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Matches "activity" exactly and case-sensitively. Those posts open
                // AnnouncementDetails through TempStorage.feedTimelineData instead of the comment
                // screen.
                if (timelineData.postType.equals("activity")) {
                    TempStorage.feedTimelineData = timelineData;
                    Intent i = new Intent(cxt, AnnouncementDetails.class);
                    i.putExtra("annoucement_data_need_boolean", true);
                    cxt.startActivity(i);
                    return;
                }
                try {
                    String postid = timelineData.getPost_id();
                    urlIndex = 0;
                    Intent i = new Intent(cxt, CommentClass.class);
                    ZenmemexApplication.mFeedData = timelineData;
                    i.putExtra("postid", postid);
                    cxt.startActivity(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        holder.postImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (timelineData.postType.equals("activity")) {
                    TempStorage.feedTimelineData = timelineData;
                    Intent i = new Intent(cxt, AnnouncementDetails.class);
                    i.putExtra("annoucement_data_need_boolean", true);
                    cxt.startActivity(i);
                } else if (timelineData.postType.equals("advertise")) {
                    // An ad tap always records the click with urlIndex 6 and the post's getId
                    // before choosing where to go.
                    urlIndex = 6;
                    likepostid = timelineData.getId();
                    APIAccess.fetchData(FeedAdapterRecycle.this, cxt, ((Activity) cxt));
                    // Where the ad goes: a non-empty link URL opens in a browser intent;
                    // otherwise, if both profile fields are set, the linked profile opens with
                    // playerType "4"; otherwise the comment screen opens.
                    if (!TextUtils.isEmpty(timelineData.getLink_url())) {
                        adUrl = timelineData.getLink_url();
                        Log.d(TAG, "Advertisement URL: " + adUrl);
                        Uri webpage = Uri.parse(adUrl);
                        Intent webIntent = new Intent(Intent.ACTION_VIEW, webpage);
                        cxt.startActivity(webIntent);
                    } else if (!TextUtils.isEmpty(timelineData.getProfileUserType()) && !TextUtils.isEmpty(timelineData.getProfileLinkId())) {
                        openProfile(timelineData.getProfileLinkId(), timelineData.getProfileUserType(), "4");
                    }
                    else {
                        try {
                            String postid = timelineData.getPost_id();
                            Intent i = new Intent(cxt, CommentClass.class);
                            ZenmemexApplication.mFeedData = timelineData;
                            i.putExtra("postid", postid);
                            cxt.startActivity(i);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }


                } else {
                    try {
                        String postid = timelineData.getPost_id();
                        urlIndex = 0;
                        Intent i = new Intent(cxt, CommentClass.class);
                        ZenmemexApplication.mFeedData = timelineData;
                        i.putExtra("postid", postid);
                        cxt.startActivity(i);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });

        // Tapping the video frame opens the comment screen, while the play icon is handled in
        // setImageVideo.
        holder.postVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String postid = timelineData.getPost_id();
                    urlIndex = 0;
                    Log.d("postid", "postid" + postid);
                    Intent i = new Intent(cxt, CommentClass.class);
                    ZenmemexApplication.mFeedData = timelineData;
                    i.putExtra("postid", postid);

                    cxt.startActivity(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        holder.arrowDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Stores the post and its owner for a later deleteHidePost or reportOnPost
                    // call started from the popup.
                    likepostid = timelineData.getPost_id();
                    userId = timelineProfileData.getUserId();
                    ZenmemexApplication.mFeedData = timelineData;
                    // showPopUp receives true only when the header profile's id equals the
                    // signed-in user's id.
                    if (userId.equals(AppPreference.getInstance(cxt).getUserID())) {
                        mOnFeedImageViewListener.showPopUp(true, isVia);
                    } else {
                        mOnFeedImageViewListener.showPopUp(false, isVia);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        holder.txtLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For shared values "1" to "4" this opens the via profile, and otherwise the
                // post's own author.
                TimelineProfileData viaTimelineData = getViaTimelineData(timelineData);
                openProfile(viaTimelineData.getUserId(), viaTimelineData.getUserType(), viaTimelineData.getPlayerType());
            }
        });

        holder.userImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TimelineProfileData viaTimelineData = getViaTimelineData(timelineData);
                Log.d(FeedAdapterRecycle.class.getSimpleName(), "User Type: " + viaTimelineData.getUserType());
                openProfile(viaTimelineData.getUserId(), viaTimelineData.getUserType(), viaTimelineData.getPlayerType());

            }
        });

        holder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TimelineProfileData viaTimelineData = getViaTimelineData(timelineData);
                openProfile(viaTimelineData.getUserId(), viaTimelineData.getUserType(), viaTimelineData.getPlayerType());
            }
        });

    }

    /**
     * Joins the text produced by getTextFromNode for every child of each body element and trims
     * the result.
     */
    private String removeHttpTextFromDoc(Document doc) {
        StringBuilder builder = new StringBuilder();
        Elements body = doc.getElementsByTag("body");
        for (Element element : body) {
            List<Node> children = element.childNodes();
            for (Node child : children) {
                String textFromNode = getTextFromNode(child);
                builder.append(textFromNode);
            }
        }
        return builder.toString().trim();
    }

    private String getTextFromNode(Node node) {
        StringBuilder builder = new StringBuilder();
        if (node instanceof TextNode) {
            TextNode domNode = (TextNode) node;
            String text = domNode.text();
            text = text.replace("https://", "");
            text = text.replace("http://", "");
            TextNode newNode = new TextNode(text, node.baseUri());
            node.replaceWith(newNode);
            builder.append(domNode.text());
        } else {
            List<Node> children1 = node.childNodes();
            for (Node child1 : children1) {
                if (child1 instanceof TextNode) {
                    TextNode domNode = (TextNode) child1;
                    String text = domNode.text();
                    text = text.replace("https://", "");
                    text = text.replace("http://", "");
                    TextNode newNode = new TextNode(text, child1.baseUri());
                    child1.replaceWith(newNode);
                    builder.append(domNode.text());
                } else {
                    builder.append(getTextFromNode(child1));
                }
            }

        }
        return builder.toString();
    }

    /**
     * Must run after cxt is set, because context and mAppPreference are both taken from it. Every
     * constructor except the list-only one calls it.
     */
    private void initialiseNormalVariable() {
        context = cxt;
        mAppPreference = AppPreference.getInstance(context);
    }

    //////////////////// For Liking the Likepostid //////////////////////
    public void getLikeValue() {
        // Builds the like body with userId, requestType "android" and post_id taken from
        // likepostid. The key here is post_id, while the hide, report and ad bodies use postId.
        strrequestType = "android";
        StringBody strUserId = null;
        try {
            strUserId = new StringBody(strUserID);
            StringBody requestType = new StringBody(strrequestType);
            StringBody strlikepostid = new StringBody(likepostid);


            reqEntity = new MultipartEntity();

            reqEntity.addPart("userId", strUserId);
            reqEntity.addPart("requestType", requestType);
            reqEntity.addPart("post_id", strlikepostid);

        } catch (Exception e) {
            System.out.println("err" + e);

        }
    }

    /**
     * One body serves both hide (urlIndex 2) and delete (urlIndex 3), since both endpoints take
     * the user id and likepostid.
     */
    public void hidePostParam() {
        strrequestType = "android";
        StringBody strUserId = null;
        try {
            strUserId = new StringBody(strUserID);
            StringBody requestType = new StringBody(strrequestType);
            StringBody postIdStr = new StringBody(likepostid);
            reqEntity = new MultipartEntity();
            reqEntity.addPart("userId", strUserId);
            reqEntity.addPart("postId", postIdStr);
            reqEntity.addPart("requestType", requestType);

        } catch (Exception e) {
            Log.e(TAG, "err" + e);
        }
    }

    /**
     * Same fields as hidePostParam plus reportType, which comes from reportOption set in
     * reportOnPost.
     */
    public void reportPostParam() {
        strrequestType = "android";
        StringBody strUserId = null;
        try {
            strUserId = new StringBody(strUserID);
            StringBody requestType = new StringBody(strrequestType);
            StringBody postIdStr = new StringBody(likepostid);
            reqEntity = new MultipartEntity();
            reqEntity.addPart("userId", strUserId);
            reqEntity.addPart("postId", postIdStr);
            reqEntity.addPart("reportType", new StringBody(reportOption));
            reqEntity.addPart("requestType", requestType);
        } catch (Exception e) {
            Log.e(TAG, "err" + e);
        }
    }

    /**
     * Returns a new entity, and the local reqEntity hides the field. The logged Profile Id is the
     * sponsor's user id, but the body sends timelineProfileData.getId as profileId.
     */
    public MultipartEntity getSponsoredStatsParam(TimelineProfileData timelineProfileData, SponsorsFavoriteData sponsorsFavoriteData) {
        MultipartEntity reqEntity = new MultipartEntity();
        try {
            System.out.println("Sponsors Data: User Id:" + AppPreference.getInstance(context).getUserID() + "\n" +
                    "Type:feed" + "\n" +
                    "Profile Id:" + sponsorsFavoriteData.getUserId() + "\n" +
                    "Sponsor Id:" + sponsorsFavoriteData.getSponsorId() + "\n" +
                    "Campaign Id:" + sponsorsFavoriteData.getCampaignId() + "\n");
            String strUserId = AppPreference.getInstance(context).getUserID();
            reqEntity.addPart("userId", new StringBody(strUserId));
            reqEntity.addPart("type", new StringBody("feed"));
            reqEntity.addPart("profileId", new StringBody(timelineProfileData.getId()));
            // The sponserId and campignId keys are sent exactly as written here.
            reqEntity.addPart("sponserId", new StringBody(sponsorsFavoriteData.getSponsorId()));
            reqEntity.addPart("campignId", new StringBody(sponsorsFavoriteData.getCampaignId()));
            reqEntity.addPart("requestType", new StringBody("android"));
        } catch (Exception e) {
            Log.e(TAG, "err" + e);
        }
        return reqEntity;
    }

    /**
     * Builds the ad click body from the signed-in user id and likepostid, which the ad tap set
     * from getId.
     */
    public void adClickParam() {
        Log.d(TAG, "AdClick- UserId: " + strUserID + "\tPostId: " + likepostid);

        StringBody strUserId = null;
        try {
            strUserId = new StringBody(strUserID);
            StringBody requestType = new StringBody("android");
            StringBody postIdStr = new StringBody(likepostid);
            reqEntity = new MultipartEntity();
            reqEntity.addPart("userId", strUserId);
            reqEntity.addPart("postId", postIdStr);
            reqEntity.addPart("requestType", requestType);

        } catch (Exception e) {
            Log.e(TAG, "err" + e);
        }
    }

    /**
     * Builds the body for the current urlIndex and posts it to the matching endpoint. Report (4)
     * reuses the hide endpoint, and any index not listed ends in the delete branch.
     */
    @Override
    public String httpPost() {
        String result = null;
        if (urlIndex == 0) {
            getLikeValue();
            result = APIAccess.openConnection("https://feedapi.example/api/storylike", reqEntity, context);
        } else if (urlIndex == 2) {
            hidePostParam();
            Log.i(TAG, "delete hidepost");
            result = APIAccess.openConnection("https://feedapi.example/api/hidepost", reqEntity, context);
        } else if (urlIndex == 4) {
            reportPostParam();
            Log.i(TAG, "Hidepost");
            result = APIAccess.openConnection("https://feedapi.example/api/hidepost", reqEntity, context);
        } else if (urlIndex == 5) {

            // Case 5 sends whatever reqEntity sponsorClick stored, because nothing is rebuilt
            // here.
            Log.i(TAG, "Sponsors Stats");
            result = APIAccess.openConnection("https://feedapi.example/api/sponserstats", reqEntity, context);
        } else if (urlIndex == 6) {

            adClickParam();
            Log.i(TAG, "AdClick");
            result = APIAccess.openConnection("https://feedapi.example/api/adclick", reqEntity, context);
        } else {
            hidePostParam();
            Log.i(TAG, "DeletePost"); // urlIndex == 3
            result = APIAccess.openConnection("https://feedapi.example/api/deletepost", reqEntity, context);
        }
        return result;
    }

    /**
     * Handles the reply by the same urlIndex that chose the request. An empty reply does nothing,
     * and every path returns null.
     */
    @Override
    public String httpAfterPost(String result) {
        Log.i(TAG, "httpAfterPost - Response: " + result);

        if (TextUtils.isEmpty(result)) {
            return null;
        }
        try {
            if (urlIndex == 0) {
                // Only the id of the returned post is used; update flips the local like state and
                // count.
                try {
                    Gson gson = new Gson();
                    FeedDetails feedDetails = gson.fromJson(result, FeedDetails.class);
                    FeedTimelineData data = feedDetails.getData();
                    update(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (urlIndex == 4) {
                // Report only shows the server message, and the post stays in the list.
                if (ZenmemexParse.jsonStatus(result) == 200) {
                    Toast.makeText(cxt, ZenmemexParse.jsonResponseMessage(result), Toast.LENGTH_LONG).show();
                }
            } else if (urlIndex == 5) {
                if (ZenmemexParse.jsonStatus(result) == 200) {
                    Log.i("Campaign", " Response:" + ZenmemexParse.jsonResponseMessage(result));
                }
            } else if (urlIndex == 6) {

                Log.i(TAG, "AdClick Result: " + ZenmemexParse.jsonStatus(result));
                // A 200 reply shows the server message in the custom toast_layout toast; any other
                // status is only logged.
                if (ZenmemexParse.jsonStatus(result) == 200) {
                    Log.d(TAG, "Success !!");
                    LayoutInflater inflater = LayoutInflater.from(cxt);
                    View layout = inflater.inflate(R.layout.toast_layout, null);
                    TextView text = (TextView) layout.findViewById(R.id.tv_toast_msg);
                    text.setText(ZenmemexParse.jsonResponseMessage(result));
                    Toast toast = new Toast(cxt);
                    toast.setView(layout);
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.show();

                } else {
                    Log.d(TAG, "Failed !!");
                }

            } else {
                // Hide or delete post
                if (ZenmemexParse.jsonStatus(result) == 200) {
                    // Hide and delete remove the post from arr only when the server answers 200.
                    updateAfterDelete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    //////////////////////////////////// update number of likes ///////////////////////////////////////////
    private void update(FeedTimelineData feedDetail) {
        for (int i = 0; i < arr.size(); i++) {
            if (feedDetail.getId().equalsIgnoreCase(arr.get(i).getId())) {
                // NumLikes must parse as an integer. A NumberFormatException is caught by the try
                // in httpAfterPost.
                int number = Integer.parseInt(arr.get(i).getNumLikes());
                if (arr.get(i).isLiked()) {
                    arr.get(i).setNumLikes((--number) + "");
                } else {
                    arr.get(i).setNumLikes((++number) + "");
                }
                arr.get(i).setLiked(!arr.get(i).isLiked());
                break;
            }
        }
        notifyDataSetChanged();
    }

    //////////////////////////////////// update after deletion ///////////////////////////////////////////
    private void updateAfterDelete() {
        for (int i = 0; i < arr.size(); i++) {
            if (likepostid.equalsIgnoreCase(arr.get(i).getPost_id())) {
                arr.remove(i);
                break;
            }
        }
        notifyDataSetChanged();
    }

    //////////////for hiding a post/////////////////////////
    public void deleteHidePost() {
        // userId must already be set by the share or arrow click. Another user's post is hidden
        // (2) and the signed-in user's own post is deleted (3).
        if (!userId.equals(AppPreference.getInstance(cxt).getUserID())) {
            urlIndex = 2;
        } else {
            urlIndex = 3;
        }
        AnalyticsTrackers.trackApplicationEvent(activity, "Feeds_Screen", "Hide_Delete_Report_Feed_", "delete_post", 0);
        APIAccess.fetchData(FeedAdapterRecycle.this, cxt, ((Activity) cxt));
    }

    /**
     * Stores the reason for reportPostParam and sends with urlIndex 4, which httpPost routes to
     * the hide endpoint with reportType added.
     */
    public void reportOnPost(String reportDes) {
        this.reportOption = reportDes;
        urlIndex = 4;

        AnalyticsTrackers.trackApplicationEvent(activity, "Feeds_Screen", "Hide_Delete_Report_Feed_", "Report_post", 0);
        APIAccess.fetchData(FeedAdapterRecycle.this, cxt, ((Activity) cxt));
    }

    /**
     * Shows the report options. Skip only closes the dialog, and submit closes it before checking
     * the selection.
     */
    public void reportDialog() {
        final Dialog reportDialog = new Dialog(cxt);
        reportDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        AnalyticsTrackers.trackEvent("Report_View", "Openend ", cxt);
        reportDialog.setCancelable(true);
        reportDialog.setContentView(R.layout.report_option_layout);
        LinearLayout skipreport = reportDialog.findViewById(R.id.skip_report);
        LinearLayout submitreport = reportDialog.findViewById(R.id.submit_report);
        final RadioGroup radioGroupReportOption = reportDialog.findViewById(R.id.report_option_list);
        skipreport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reportDialog.dismiss();
            }
        });
        submitreport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reportDialog.dismiss();
                // -1 means no radio button is checked. In that case a toast asks for a choice and
                // nothing is sent.
                if (radioGroupReportOption.getCheckedRadioButtonId() != -1) {
                    int id = radioGroupReportOption.getCheckedRadioButtonId();
                    RadioButton btn = (RadioButton) reportDialog.findViewById(id);
                    // The checked button's label text itself is what gets sent as the report
                    // reason.
                    String reason = btn.getText().toString();
                    reportOnPost(reason);
                } else {
                    Toast.makeText(context, "" + context.getResources().getString(R.string.toast_select_atleast_one), Toast.LENGTH_LONG).show();
                }
            }
        });
        reportDialog.show();
    }

    /**
     * Returns the adapter position as the item id, paired with setHasStableIds(true) in the paging
     * constructor.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The analytics event is logged first, even when userType is empty and nothing opens.
     */
    public void openProfile(String userId, String userType, String playerType) {
        AnalyticsTrackers.trackApplicationEvent(activity, "Feeds_Screen", "open_selected feed_user_profile", "Selected_users_id" + userId, 0);
        if (!TextUtils.isEmpty(userType)) {
            // The signed-in user's own id, compared ignoring case, always opens ProfilePage as my
            // profile, whatever the userType.
            if (AppPreference.getInstance(context).getUserID().equalsIgnoreCase(userId)) {
                Intent i = new Intent(context, ProfilePage.class);
                i.putExtra("isMyProfile", true);
                i.putExtra("subProfileType", playerType);
                i.putExtra("profileId", userId);
                context.startActivity(i);
            } else {
                if (userType.equalsIgnoreCase("user")) {

                    Intent i = new Intent(context, ProfilePageFanTemp.class);
                    i.putExtra("isFan", true);
                    i.putExtra("subProfileType", playerType);
                    i.putExtra("profileId", userId);
                    context.startActivity(i);

                } else if (userType.equalsIgnoreCase("player")) {
                    Intent i = new Intent(context, ProfilePage.class);
                    i.putExtra("isFromPlayer", true);
                    i.putExtra("subProfileType", playerType);
                    i.putExtra("profileId", userId);
                    context.startActivity(i);
                } else if (userType.equalsIgnoreCase("brand")) {
                    Intent i = new Intent(context, ProfilePage.class);
                    i.putExtra("isBrand", true);
                    i.putExtra("subProfileType", playerType);
                    i.putExtra("profileId", userId);
                    context.startActivity(i);

                } else if (userType.equalsIgnoreCase("team")) {
                    Intent i = new Intent(context, ProfilePage.class);
                    i.putExtra("isTeam", true);
                    i.putExtra("subProfileType", playerType);
                    i.putExtra("profileId", userId);
                    context.startActivity(i);

                } else if (userType.equalsIgnoreCase("leagues")) {

                    Intent i = new Intent(context, ProfilePageLeague.class);
                    i.putExtra("isLeague", true);
                    i.putExtra("subProfileType", playerType);
                    i.putExtra("profileId", userId);
                    context.startActivity(i);

                } else if (userType.equalsIgnoreCase("nonprofit")) {

                    Intent i = new Intent(context, ProfilePageNonProfitTemp.class);
                    i.putExtra("isNonProfit", true);
                    i.putExtra("subProfileType", playerType);
                    i.putExtra("profileId", userId);
                    context.startActivity(i);
                } else if (userType.equalsIgnoreCase("project")) {
                    Intent i = new Intent(context, ProfilePageProject.class);
                    i.putExtra("isProject", true);
                    i.putExtra("subProfileType", playerType);
                    i.putExtra("profileId", userId);
                    context.startActivity(i);

                } else if (userType.equalsIgnoreCase("funding")) {
                    Intent i = new Intent(context, ProfilePageFunding.class);
                    i.putExtra("isFunding", true);
                    i.putExtra("subProfileType", playerType);
                    i.putExtra("profileId", userId);
                    context.startActivity(i);

                } else if (userType.equalsIgnoreCase("company")) {
                    Intent i = new Intent(context, ProfilePage.class);
                    i.putExtra("isTeam", true);
                    i.putExtra("subProfileType", playerType);
                    i.putExtra("profileId", userId);
                    context.startActivity(i);

                } else {
                    //profileId is for press
                    Intent i = new Intent(context, ProfilePage.class);
                    i.putExtra("isPress", true);
                    i.putExtra("subProfileType", playerType);
                    i.putExtra("profileId", userId);
                    context.startActivity(i);
                }
            }

        }


    }

    /**
     * Opens the share screen with no extras. The caller must have put the post in
     * ZenmemexApplication.mFeedData first.
     */
    private void shareFeed() {
        Intent i = new Intent(context, ShareStoryActivity.class);
        context.startActivity(i);
    }

    /**
     * Maps shared "1" to "4" to the shared, liked, commented and participates strings. 1 to 3 get
     * a white background and 4 a grey one; any other value gives an empty label and leaves the
     * background as it was.
     */
    private String feedActivityStatus(FeedTimelineData data, Holder holder) {
        String temp = "";
        // getShared must be non-null, since it is dereferenced before any check.
        if (data.getShared().equalsIgnoreCase("1")) {
            temp = context.getResources().getString(R.string.shared);
            holder.tvActivityVia.setBackgroundColor(context.getResources().getColor(R.color.white));
        } else if (data.getShared().equalsIgnoreCase("2")) {
            temp = context.getResources().getString(R.string.liked);
            holder.tvActivityVia.setBackgroundColor(context.getResources().getColor(R.color.white));
        } else if (data.getShared().equalsIgnoreCase("3")) {
            temp = context.getResources().getString(R.string.commented);
            holder.tvActivityVia.setBackgroundColor(context.getResources().getColor(R.color.white));
        } else if (data.getShared().equalsIgnoreCase("4")) {
            temp = context.getResources().getString(R.string.participates);
            holder.tvActivityVia.setBackgroundColor(context.getResources().getColor(R.color.activity_feed_bg_gray));
        }

        holder.tvActivityVia.setText(temp);
        return temp;
    }

    /**
     * Builds the header sentence as the via name, the action string, then the author's name with
     * 's and the media word. Case "4" instead reads via name, participates, "in", author name,
     * media word. It returns the via profile for 1 to 4 and the author otherwise.
     */
    private TimelineProfileData getViaTimelineData(FeedTimelineData data, Holder holder) {
        TimelineProfileData timelineProfileData = data.getTimeline();
        TimelineProfileData timelineProfileDataVia = data.getVia().getTimeline();

        if (data.getShared().equalsIgnoreCase("1")) {
            String str = getAliasName(timelineProfileDataVia) + " " + context.getResources().getString(R.string.shared) + " " +
                    getAliasName(timelineProfileData) + "'s " + getMediaType(data.getMedia(), data.postType);
            boldFeedTitle(getAliasName(timelineProfileData), getAliasName(timelineProfileDataVia), context.getResources().getString(R.string.shared)
                    , getMediaType(data.getMedia(), data.postType), str, holder.tvName, timelineProfileData);

        } else if (data.getShared().equalsIgnoreCase("2")) {
            String str = getAliasName(timelineProfileDataVia) + " " + context.getResources().getString(R.string.liked) + " " + getAliasName(timelineProfileData) +
                    "'s " + getMediaType(data.getMedia(), data.postType);
            boldFeedTitle(getAliasName(timelineProfileData), getAliasName(timelineProfileDataVia), context.getResources().getString(R.string.liked)
                    , getMediaType(data.getMedia(), data.postType), str, holder.tvName, timelineProfileData);

        } else if (data.getShared().equalsIgnoreCase("3")) {
            String str = getAliasName(timelineProfileDataVia) + " " +
                    context.getResources().getString(R.string.commented) + " " +
                    getAliasName(timelineProfileData) + "'s " + getMediaType(data.getMedia(), data.postType);
            boldFeedTitle(getAliasName(timelineProfileData), getAliasName(timelineProfileDataVia), context.getResources().getString(R.string.commented)
                    , getMediaType(data.getMedia(), data.postType), str, holder.tvName, timelineProfileData);

        } else if (data.getShared().equalsIgnoreCase("4")) {
            String str = getAliasName(timelineProfileDataVia) + " " +
                    context.getResources().getString(R.string.participates) + " in " +
                    getAliasName(timelineProfileData) + " " + getMediaType(data.getMedia(), data.postType);
            boldFeedTitle(getAliasName(timelineProfileData), getAliasName(timelineProfileDataVia), context.getResources().getString(R.string.participates)
                    , getMediaType(data.getMedia(), data.postType), str, holder.tvName, timelineProfileData);
        } else {
            // For a direct post the header is just the author's name, bold and tappable, opening
            // the author's profile.
            final TimelineProfileData timelineProfile = timelineProfileData;
            String s = getAliasName(timelineProfileData);
            SpannableString string = new SpannableString(s);
            string.setSpan(new StyleSpan(Typeface.BOLD), 0, string.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            string.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(Color.BLACK);
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                    openProfile(timelineProfile.getUserId(), timelineProfile.getUserType(), timelineProfile.getPlayerType());
                }
            }, 0, string.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.tvName.setText(string);
            holder.tvName.setMovementMethod(LinkMovementMethod.getInstance());
            return timelineProfileData;

        }
        return timelineProfileDataVia;
    }

    /**
     * title1 and title2 are bolded, str1 and str2 are greyed, and only title1 is made tappable.
     * Each span runs from the first occurrence to the end of the last occurrence. For example, in
     * "alpha liked beta's post", title1 "beta" spans 12 to 16. Each piece must occur in msg, or
     * indexOf returns -1.
     */
    public void boldFeedTitle(String title1, String title2, String str1, String str2, String msg, TextView txtmsg, final TimelineProfileData timelineProfileData) {
        SpannableStringBuilder str = new SpannableStringBuilder(msg);
        int firstWordFirstLetterIndex1 = msg.indexOf(title1);
        int firstWordLastLetterIndex1 = msg.lastIndexOf(title1) + title1.length();
        // INCLUSIVE_EXCLUSIVE means text inserted at a span's start joins it, while text inserted
        // at its end does not.
        str.setSpan(new StyleSpan(Typeface.BOLD), firstWordFirstLetterIndex1, firstWordLastLetterIndex1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        int firstWordFirstLetterIndex2 = msg.indexOf(title2);
        int firstWordLastLetterIndex2 = msg.lastIndexOf(title2) + title2.length();
        str.setSpan(new StyleSpan(Typeface.BOLD), firstWordFirstLetterIndex2, firstWordLastLetterIndex2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        int fixStr1FirstLetterIndex1 = msg.indexOf(str1);
        int fixStr1LastLetterIndex1 = msg.lastIndexOf(str1) + str1.length();
        str.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.grey_drawer)), fixStr1FirstLetterIndex1, fixStr1LastLetterIndex1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        int fixStr2FirstLetterIndex1 = msg.indexOf(str2);
        int fixStr2LastLetterIndex1 = msg.lastIndexOf(str2) + str2.length();
        str.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.grey_drawer)), fixStr2FirstLetterIndex1, fixStr2LastLetterIndex1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.BLACK);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                Log.d(TAG, "Id: " + timelineProfileData.getUserId() + ", UserType: " + timelineProfileData.getUserType());
                openProfile(timelineProfileData.getUserId(), timelineProfileData.getUserType(), timelineProfileData.getPlayerType());
            }
        };
        // The tap target covers title1, which the caller passes as the author's name, and it opens
        // timelineProfileData.
        str.setSpan(clickableSpan, firstWordFirstLetterIndex1, firstWordLastLetterIndex1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        txtmsg.setText(str);
        // LinkMovementMethod is needed for taps on a ClickableSpan to reach onClick.
        txtmsg.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * The header tap target: the via timeline when shared is "1" to "4", and otherwise the post's
     * own timeline.
     */
    private TimelineProfileData getViaTimelineData(FeedTimelineData data) {
        TimelineProfileData timelineProfileData = data.getTimeline();
        TimelineProfileData timelineProfileDataVia = data.getVia().getTimeline();

        if (data.getShared().equalsIgnoreCase("1")
                || data.getShared().equalsIgnoreCase("2")
                || data.getShared().equalsIgnoreCase("3")
                || data.getShared().equalsIgnoreCase("4")) {
            return timelineProfileDataVia;
        }

        return timelineProfileData;
    }

    /**
     * Gives the activity word only when the media type is non-null and postType is exactly
     * "activity"; everything else gets the post word. media itself must be non-null.
     */
    private String getMediaType(Media media, String postType) {
        String strMedia = "";

        if (media.getType() != null
                && postType.equals("activity")) {
            strMedia = context.getResources().getString(R.string.activity_text);
        } else {
            strMedia = context.getResources().getString(R.string.post_text);
        }
        return strMedia;
    }

    private String getAliasName(TimelineProfileData timelineProfileData) {
        String temp = "";
        // A null profile gives an empty name instead of failing.
        if (timelineProfileData == null) {
            return "";
        }

        /* Prefer alias, then full name, then username. */
        if (timelineProfileData.getAlias() != null && !TextUtils.isEmpty(timelineProfileData.getAlias().trim())) {
            // A name made only of spaces counts as missing, so the next field is tried. For
            // example, alias "  " falls through to the full name.
            temp = timelineProfileData.getAlias();
        } else if (timelineProfileData.getFullName() != null && !TextUtils.isEmpty(timelineProfileData.getFullName().trim())) {
            temp = timelineProfileData.getFullName();
        } else if (timelineProfileData.getUsername() != null && !TextUtils.isEmpty(timelineProfileData.getUsername().trim())) {
            temp = timelineProfileData.getUsername();
        }

        return temp.trim();
    }

    /**
     * Stores the stats body before dispatch, because httpPost case 5 does not build one. The
     * sponsor's profile opens right away without waiting for the request.
     */
    public void sponsorClick(TimelineProfileData timelineProfileData, SponsorsFavoriteData sponsorsFavoriteData) {
        urlIndex = 5;
        reqEntity = getSponsoredStatsParam(timelineProfileData, sponsorsFavoriteData);
        APIAccess.fetchDataInBackground(this, context);
        openProfile(sponsorsFavoriteData.getUserId(), sponsorsFavoriteData.getUserType(), sponsorsFavoriteData.getPlayerType());
    }

    /**
     * Caches the view references of one post card so binding does not look them up again.
     */
    public class Holder extends RecyclerView.ViewHolder {
        public ImageView userImage;
        public TextView tvName, status, tvAdLabel;
        public View view_gap_adLabel;
        public TextView textViewParticipantCounts, tvpost;
        public TextView likeButton, commentButton;
        public ImageView imageLike, commentImage;
        public FeedDraweeView postImg;
        public ProgressBar progressBar;
        public ImageView arrowDown;
        public TextView timeAgo;
        public Button buttonCompetition;
        public LinearLayout txtLayout;
        public LinearLayout bottomLayout;
        public RecyclerView sponsorFavoriteLayout;
        public CardView itempost;
        public LinearLayout bottomLayoutActivity;
        public FrameLayout imageLayout;
        public FrameLayout videoLayout;
        public FeedDraweeView postVideo;
        public ImageView playIcon;
        public ImageView shareImage;
        /**
         * Replaced with a new adapter on every bind that has sponsor favourites.
         */
        public RateListAdapter rateListAdapter;
        public LinearLayout viaLayout;
        public ImageView userImageVia;
        public TextView tvNameVia;
        public TextView statusVia;
        public TextView tvActivityVia;
        public LinearLayout locationLayout;
        public TextView tvLocation;

        public Holder(View v) {

            super(v);


            userImage = v.findViewById(R.id.avtar);
            tvName = v.findViewById(R.id.textView);
            status = v.findViewById(R.id.status);
            tvAdLabel = v.findViewById(R.id.adLabel);
            view_gap_adLabel = v.findViewById(R.id.view_gap_adLabel);
            textViewParticipantCounts = v.findViewById(R.id.textViewParticipantCounts);
            tvpost = v.findViewById(R.id.txtpost);
            likeButton = v.findViewById(R.id.likeButton);
            commentButton = v.findViewById(R.id.commentButton);
            imageLike = v.findViewById(R.id.imageView5);
            commentImage = v.findViewById(R.id.imageView4);
            postImg = v.findViewById(R.id.feedImageView);
            progressBar = v.findViewById(R.id.progressBar);
            arrowDown = v.findViewById(R.id.arrow);
            timeAgo = v.findViewById(R.id.textView3);
            buttonCompetition = v.findViewById(R.id.buttonCompetition);
            txtLayout = v.findViewById(R.id.txtLayout);
            bottomLayout = v.findViewById(R.id.bottomLayout);
            sponsorFavoriteLayout = v.findViewById(R.id.sponsorFavoriteLayout);
            itempost = v.findViewById(R.id.itempost);
            bottomLayoutActivity = v.findViewById(R.id.bottomLayoutActivity);
            imageLayout = v.findViewById(R.id.imageLayout);
            videoLayout = v.findViewById(R.id.videoLayout);
            postVideo = v.findViewById(R.id.postVideo);
            playIcon = v.findViewById(R.id.playIconFeed);
            shareImage = v.findViewById(R.id.imageView6);
            // The link movement method is set once here as well, so links in the post text take
            // taps even before setTextPost runs.
            tvpost.setMovementMethod(LinkMovementMethod.getInstance());

            viaLayout = v.findViewById(R.id.viaLayout);
            userImageVia = v.findViewById(R.id.avtarVia);
            tvNameVia = v.findViewById(R.id.textViewVia);
            statusVia = v.findViewById(R.id.statusVia);
            tvActivityVia = v.findViewById(R.id.activityVia);
            locationLayout = v.findViewById(R.id.locationLayout);
            tvLocation = v.findViewById(R.id.location);


        }

    }

    /**
     * Holds only the footer spinner, whose visibility onBindViewHolder sets from the list size.
     */
    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBars;

        public LoadingViewHolder(View itemView) {
            super(itemView);
            progressBars = (ProgressBar) itemView.findViewById(R.id.progressBarLocadMore);
        }
    }

}
