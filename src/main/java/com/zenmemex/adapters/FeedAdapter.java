/*
 * Binds a list of feed entries to row views for an Android list, and sends like, hide, delete,
 * report and ad-click requests about those entries. getView reuses one Holder per row view and
 * reads the entry's shared code to choose between a plain post and a "via" layout that shows a
 * second profile. It then fills in names, status lines, avatars, media, counts and click
 * listeners. Network actions go through APIAccess.fetchData with this adapter as the callback. A
 * tap first sets the shared fields likepostid and urlIndex; httpPost reads them to pick an
 * endpoint and build reqEntity, and httpAfterPost applies the reply to arr and calls
 * notifyDataSetChanged.
 */
package com.zenmemex.adapters;

import android.annotation.SuppressLint;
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
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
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
import com.zenmemex.activities.ProfilePageLeague;
import com.zenmemex.activities.ProfilePageNonProfitTemp;
import com.zenmemex.activities.ShareStoryActivity;
import com.zenmemex.activities.YoutubePlayer;
import com.zenmemex.appcontroller.AppPreference;
import com.zenmemex.appcontroller.ZenmemexApplication;
import com.zenmemex.customs.FeedDraweeView;
import com.zenmemex.customs.LinkMovementMethodOverride;
import com.zenmemex.datamodels.feedtimelinedata.FeedDetails;
import com.zenmemex.datamodels.feedtimelinedata.FeedTimelineData;
import com.zenmemex.datamodels.feedtimelinedata.Media;
import com.zenmemex.datamodels.feedtimelinedata.SponsorsFavoriteData;
import com.zenmemex.datamodels.feedtimelinedata.TimelineProfileData;
import com.zenmemex.fragments.FeedFragment;
import com.zenmemex.fragments.TimelineFragment;
import com.zenmemex.networkhandler.APIAccess;
import com.zenmemex.networkhandler.HttpNetworkBase;
import com.zenmemex.parser.ZenmemexParse;
import com.zenmemex.utils.AnalyticsTrackers;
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

public class FeedAdapter extends BaseAdapter implements HttpNetworkBase {
    private static final String TAG = FeedAdapter.class.getName();
    public int count = 0;
    /**
     * Context given to the constructor. Every constructor also casts it to Activity, so anything
     * that is not an Activity fails with ClassCastException before the adapter exists.
     */
    Context cxt;
    Activity activity;
    List<FeedTimelineData> arr;
    public SharedPreferences sharedpreferences;
    /**
     * Holds the position most recently passed to getView; it is overwritten on every bind.
     */
    int contentviewValue;
    /**
     * Request body that one of the *Param methods builds just before httpPost sends it. Each
     * request replaces it, so it only describes the call in progress.
     */
    private MultipartEntity reqEntity;
    private int selectedPosition;
    ImageLoader imageLoader = ZenmemexApplication.getInstance().getImageLoader();
    /**
     * Signed-in user's id, read once at construction. getLikeValue, hidePostParam, reportPostParam
     * and adClickParam send it as the userId part.
     */
    String strUserID;
    /**
     * Id of the post the pending network action targets. The like and ad-click taps store getId(),
     * while share and the overflow menu store getPost_id(). updateAfterDelete compares it against
     * getPost_id().
     */
    String likepostid, likevalue;
    String strrequestType;
    /**
     * Same object as cxt; initialiseNoramlVariable copies it here. Glide, resource lookups and
     * profile intents all go through this field.
     */
    Context context;
    AppPreference mAppPreference;
    PopupWindow popupWindow;
    /**
     * Screen width in pixels, measured once when the adapter is built.
     */
    int width;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the adapter. getView uses it to defer sponsor-strip and media binding until after the
     * current getView call returns.
     */
    private Handler mHandler = new Handler();
    /**
     * Selects both the request httpPost sends and how httpAfterPost treats the reply: 0 like, 2
     * hide, 3 delete through the final branch, 4 report, 5 sponsor stats, 6 ad click. It must be
     * set before APIAccess.fetchData is called, because the callbacks read it when they run.
     */
    private int urlIndex = 0;
    /**
     * Set only by the FeedFragment constructor. getView uses it to request the next page, and the
     * overflow arrow uses it to show the post menu.
     */
    private FeedFragment feedFragment;
    /**
     * Static, so every adapter instance shares it. It holds the owner id of the post whose share
     * or overflow arrow was tapped last. deleteHidePost compares it with the signed-in user, so
     * one of those taps must come first.
     */
    private static String userId;
    /**
     * Constructor without a fragment. Neither fragment field is set, so reaching the last row
     * requests no further page and the overflow arrow shows no menu.
     */
    public FeedAdapter(Context cx, List<FeedTimelineData> ar) {
        this.cxt = cx;
        this.activity = (Activity) cx;
        this.arr = ar;
        // Must run before the next line, because it sets mAppPreference, which getUserID is called
        // on.
        initialiseNoramlVariable();
        strUserID = mAppPreference.getUserID();
        // Reads the default display's metrics through the activity's window manager to fill width.
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;

    }
    /**
     * Reason text chosen in the report dialog. reportOnPost stores it here so that reportPostParam
     * can send it as the reportType part.
     */
    String reportOption;

    /**
     * Constructor for the main feed. The fragment receives loadNextRecord calls when the last row
     * is bound and showPopUp calls from the overflow arrow.
     */
    public FeedAdapter(Context cx, List<FeedTimelineData> ar, FeedFragment feedFragment) {
        this.cxt = cx;
        this.activity = (Activity) cx;
        this.arr = ar;
        this.feedFragment = feedFragment;
        initialiseNoramlVariable();
        strUserID = mAppPreference.getUserID();
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;

    }

    /**
     * When both fragment fields are set, getView and the overflow listener check this one before
     * feedFragment.
     */
    private TimelineFragment timelineFragment;

    /**
     * Constructor for a profile timeline. It wires paging and the overflow menu to the
     * TimelineFragment instead of the FeedFragment.
     */
    public FeedAdapter(Context cx, List<FeedTimelineData> ar, TimelineFragment timelineFragment) {
        this.cxt = cx;
        this.activity = (Activity) cx;
        this.arr = ar;
        this.timelineFragment = timelineFragment;
        initialiseNoramlVariable();
        strUserID = mAppPreference.getUserID();
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;

    }

    @Override
    public int getCount() {
        // Reads the caller's list directly. Adding to or removing from that list outside this
        // adapter changes the count once notifyDataSetChanged runs.
        return arr.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed, not the FeedTimelineData. A caller that needs the
        // entry must index arr.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // Item id equals position, so ids shift whenever updateAfterDelete removes a row.
        return position;
    }

    /**
     * Builds or refreshes one row. Because getCount is arr.size(), every pos here is valid for
     * arr.get. Any exception in binding, for example a null via object or shared code, is caught
     * below, and the view is returned with whatever fields were set before the failure.
     */
    @SuppressLint({"ASYNCLOADER_NO_CACHE", "ViewHolder"})
    @Override
    public View getView(final int pos, View vi, ViewGroup vg) {
        Log.d(TAG, "getView");
        contentviewValue = pos;
        View v = vi;
        Holder holder;
        // Inflates only when the list passes no recycled view. A recycled view already carries its
        // Holder in the tag, so each field below must be set again for every row or it keeps the
        // previous row's value.
        if (vi == null) {
            v = View.inflate(cxt, R.layout.feeditemlayout, null);
            holder = new Holder(v);
            v.setTag(holder);
        } else {
            holder = (Holder) v.getTag();
        }

        try {
            final FeedTimelineData feedTimelineData = arr.get(pos);
            final TimelineProfileData feedData = feedTimelineData.getTimeline();
            // The via profile is read even for plain posts. getVia() must therefore be non-null
            // for every entry, or the outer catch stops binding at this point.
            final TimelineProfileData feedViaData = feedTimelineData.getVia().getTimeline();
            // Chooses the competition bar or the normal like/comment bar before the header is
            // filled in.
            checkActivity(holder, feedTimelineData);
            // feedActivityStatus sets the "via" caption and returns the empty string unless the
            // shared code is "1" to "4". With empty, the header shows the entry's own profile.
            // Otherwise the small via header shows the entry's own profile and the main header
            // shows the via profile. For example, shared "2" makes the main header the via profile
            // with the liked caption above it.
            if (feedActivityStatus(feedTimelineData, holder).equalsIgnoreCase("")) {
                holder.viaLayout.setVisibility(View.GONE);
                setUserName(holder, feedData);
                setUserStatus(holder, feedData);
                setImage(holder, feedData);
                setSponsorFavoriteDetails(holder, feedData, context);
                // The same holder is passed for both holder parameters. isShared is false, which
                // is forwarded to the overflow menu.
                setListeners(pos, holder, holder, feedTimelineData, feedData, false);
            } else {
                holder.viaLayout.setVisibility(View.VISIBLE);
                setUserNameVia(holder, feedData);
                setStatusVia(holder, feedData);
                setImageVia(holder, feedData);
                setUserName(holder, feedViaData);
                setUserStatus(holder, feedViaData);
                setImage(holder, feedViaData);
                setSponsorFavoriteDetails(holder, feedViaData, context);
                // Listeners get the via profile, so the share and overflow taps record the via
                // user's id as userId.
                setListeners(pos, holder, holder, feedTimelineData, feedViaData, true);
                // Makes the small via avatar and name open the entry's own profile, the one shown
                // in that via header.
                setClickListenerVia(holder, feedData);
            }
            // The location row appears only when the entry has a map place name; setTextPost fills
            // its text and tap action.
            if (TextUtils.isEmpty(feedTimelineData.getGoogle_map_name())) {
                holder.locationLayout.setVisibility(View.GONE);
            } else {
                holder.locationLayout.setVisibility(View.VISIBLE);
            }
            setTextPost(holder, feedTimelineData);
            setOtherDetails(holder, feedTimelineData);
            final Holder finalHolder = holder;
            // Media binding runs on a later handler turn. If the view is recycled before the
            // Runnable runs, posted bindings for different entries run against the same holder in
            // post order, and the last one wins.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    setImageVideo(finalHolder, feedTimelineData);
                }
            });
            try {
                // Asks for the next page whenever the last row is bound. For example, with 20
                // entries, binding position 19 calls loadNextRecord, and it calls it again each
                // time that row is rebound. The timeline fragment takes precedence when both are
                // set.
                if (timelineFragment != null && pos >= getCount() - 1) {
                    timelineFragment.loadNextRecord();
                } else if (feedFragment != null && pos >= getCount() - 1) {
                    feedFragment.loadNextRecord();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;
    }

    /**
     * Refills the horizontal sponsor strip on a later handler turn. The Context argument comes
     * from getView's field. Each bind builds a new RateListAdapter and a new LinearLayoutManager
     * for the holder's RecyclerView.
     */
    private void setSponsorFavoriteDetails(final Holder holder, final TimelineProfileData feedData, final Context context) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                holder.sponsorFavoriteLayout.removeAllViews();
                // A null or empty favorites list hides the strip, so a recycled row never shows
                // the previous entry's sponsors.
                if (feedData.getSponsorFavoriteList() != null && feedData.getSponsorFavoriteList().size() > 0) {
                    holder.rateListAdapter = new RateListAdapter(context, feedData.getSponsorFavoriteList());
                    holder.sponsorFavoriteLayout.setHasFixedSize(true);
                    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                    holder.sponsorFavoriteLayout.setLayoutManager(mLayoutManager);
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
     * Does the same job as setSponsorFavoriteDetails, but synchronously on the calling thread
     * instead of through mHandler.
     */
    private void setSponsorFavoriteDetailsVia(Holder holder, TimelineProfileData feedData, final Context context) {
        holder.sponsorFavoriteLayout.removeAllViews();
        if (feedData.getSponsorFavoriteList() != null && feedData.getSponsorFavoriteList().size() > 0) {
            holder.rateListAdapter = new RateListAdapter(context, feedData.getSponsorFavoriteList());
            holder.sponsorFavoriteLayout.setHasFixedSize(true);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            holder.sponsorFavoriteLayout.setLayoutManager(mLayoutManager);
            holder.rateListAdapter.notifyDataSetChanged();
            holder.sponsorFavoriteLayout.setAdapter(holder.rateListAdapter);
            holder.sponsorFavoriteLayout.setVisibility(View.VISIBLE);

        } else {
            holder.sponsorFavoriteLayout.setVisibility(View.GONE);
        }
    }




    /**
     * Sets the like icon, the like and comment counts, and the relative time. Counts are shown as
     * text straight from the entry, without parsing.
     */
    private void setOtherDetails(Holder holder, FeedTimelineData feedTimelineData) {
        if (feedTimelineData.isLiked()) {
            holder.imageLike.setImageResource(R.drawable.ic_favorite_black);
        } else {
            holder.imageLike.setImageResource(R.drawable.ic_favorite_grey);
        }
        String numLikes = feedTimelineData.getNumLikes();
        // An empty like count leaves likeButton unchanged, so a recycled row can keep the previous
        // entry's number.
        if (!TextUtils.isEmpty(numLikes)) {
            if (numLikes.equals("0"))
                holder.likeButton.setText("0");
            else
                holder.likeButton.setText("" + numLikes);
        }

        String numComments = feedTimelineData.getNumComments();
        if (!TextUtils.isEmpty(numComments)) {
            // The next line runs for every non-empty count. "0" therefore ends up as "0 comments",
            // and "5" becomes "5 comments".
            if (numComments.equals("0"))
                holder.commentButton.setText("0");
            holder.commentButton.setText(numComments + " " + "comments");
        }
        Log.d(TAG, "TimeAgo: " + feedTimelineData.getTimeago());
        // The raw time value is passed to UtilityMethods.formatTimeAgo. An empty value clears the
        // field so that a recycled row shows no stale time.
        if (!TextUtils.isEmpty(feedTimelineData.getTimeago()))
            holder.timeAgo.setText(UtilityMethods.formatTimeAgo(feedTimelineData.getTimeago()));
        else
            holder.timeAgo.setText("");
    }

    /**
     * Switches the row between the normal post style and the competition style, based on postType.
     * A null postType throws here, and getView's catch absorbs it.
     */
    private void checkActivity(Holder holder, final FeedTimelineData feedTimelineData) {
        if (feedTimelineData.postType.equals("activity")) {
            holder.bottomLayout.setVisibility(View.GONE);
            holder.bottomLayoutActivity.setVisibility(View.VISIBLE);
            holder.itempost.setBackgroundColor(ContextCompat.getColor(context, R.color.activity_feed_bg_gray));
            // Competition rows hide the like/comment bar, show the participant count and turn the
            // card gray. Both branches set every view they touch, so recycled rows switch styles
            // cleanly.
            holder.textViewParticipantCounts.setText(String.valueOf(feedTimelineData.participantsCounts));
            // A participation flag of 1 colors the button with the theme color; any other value
            // uses the grey theme color.
            if (feedTimelineData.isPrticepated == 1)
                holder.buttonCompetition.setBackgroundColor(ContextCompat.getColor(context, R.color.theme));
            else
                holder.buttonCompetition.setBackgroundColor(ContextCompat.getColor(context, R.color.theme_grey));
            holder.buttonCompetition.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The entry reaches AnnouncementDetails through the static TempStorage field
                    // rather than the intent; only a boolean extra is attached.
                    TempStorage.feedTimelineData = feedTimelineData;
                    Intent intent = new Intent(cxt, AnnouncementDetails.class);
                    intent.putExtra("annoucement_data_need_boolean", true);
                    cxt.startActivity(intent);
                }
            });
        } else {
            holder.bottomLayout.setVisibility(View.VISIBLE);
            holder.bottomLayoutActivity.setVisibility(View.GONE);
            holder.itempost.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        }

    }

    /**
     * Loads the via avatar through Glide with the application context, so the request follows the
     * application's lifecycle rather than the activity's. The image is center-cropped to 170 by
     * 170 and given a corner radius of 300, which is larger than half the side, so the corners
     * merge into a circle.
     */
    private void setImageVia(Holder holder, TimelineProfileData feedData) {
        try {
            Glide.with(context.getApplicationContext())
                    .load(feedData.getOrignal_avatar_url())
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
     * Same avatar pipeline as setImageVia, but at 200 by 200 for the main header image.
     */
    private void setImage(Holder holder, TimelineProfileData feedData) {
        try {
            Glide.with(context.getApplicationContext())
                    .load(feedData.getOrignal_avatar_url())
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
     * Chooses one media presentation per row, in a fixed order: a YouTube thumbnail when both
     * youtube fields are non-empty, then "photos", then "soundcloud", and otherwise hides every
     * media view. The type checks ignore case.
     */
    private void setImageVideo(final Holder holder, final FeedTimelineData feedTimelineData) {
        final Media feedMedia = feedTimelineData.getMedia();
        String imageUrl = "";
        // When getEach() is non-null it must hold at least one element, because index 0 is read
        // outside any try. A non-empty complete URL is preferred over the plain URL.
        if (feedMedia != null && feedMedia.getEach() != null) {
            if (feedMedia.getEach()[0].getComplete_url() != null && !TextUtils.isEmpty(feedMedia.getEach()[0].getComplete_url())) {
                imageUrl = feedMedia.getEach()[0].getComplete_url();
            } else {
                imageUrl = feedMedia.getEach()[0].getUrl();
            }
        }
        // YouTube data takes precedence even when the entry also carries photos.
        if (feedTimelineData.youtube_image != null && !feedTimelineData.youtube_image.isEmpty() &&
                feedTimelineData.youtube_url != null && !feedTimelineData.youtube_url.isEmpty()) {
            try {
                holder.postVideo.setBackgroundColor(Color.LTGRAY);
                holder.imageLayout.setVisibility(View.GONE);
                holder.postVideo.setVisibility(View.VISIBLE);
                holder.videoLayout.setVisibility(View.VISIBLE);
                holder.postVideo.setImageURI(Uri.parse(feedTimelineData.youtube_image));
                // The play icon opens YoutubePlayer, passing youtube_url under the "videoid" key.
                holder.playIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent1 = new Intent(context, YoutubePlayer.class);
                        intent1.putExtra("videoid", feedTimelineData.youtube_url);
                        context.startActivity(intent1);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (feedMedia != null && feedMedia.getType() != null && feedMedia.getType().equalsIgnoreCase("photos")) {
            try {
                Log.d(this.getClass().getSimpleName(), "Image Url: " + imageUrl);
                final ProgressBar progressBar = holder.progressBar;
                // The progress bar is hidden before loading starts, so it never shows during a
                // photo load.
                progressBar.setVisibility(View.GONE);
                holder.postImg.setBackgroundColor(Color.LTGRAY);
                holder.postImg.setVisibility(View.VISIBLE);
                holder.postVideo.setVisibility(View.GONE);
                holder.imageLayout.setVisibility(View.VISIBLE);
                holder.videoLayout.setVisibility(View.GONE);
                final String finalImageUrl = imageUrl;
                // The image URI is set one handler turn later again, after the visibility changes
                // above have been applied.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        holder.postImg.setImageURI(Uri.parse(finalImageUrl));
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (feedMedia != null && feedMedia.getType() != null && feedMedia.getType().equalsIgnoreCase("soundcloud")) {
            // For "soundcloud" media, the thumbnail of the first media element becomes the preview
            // image, and the element's URL is the playback target.
            String videoUrl = null;
            try {
                videoUrl = feedMedia.getEach()[0].getUrl();
                Log.d(this.getClass().getSimpleName(), "Video: " + videoUrl);
                holder.postVideo.setBackgroundColor(Color.LTGRAY);
                holder.imageLayout.setVisibility(View.GONE);
                holder.postVideo.setVisibility(View.VISIBLE);
                holder.videoLayout.setVisibility(View.VISIBLE);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        holder.postVideo.setImageURI(Uri.parse(feedMedia.getEach()[0].getThumbnail()));
                    }
                });
                holder.playIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            String url = feedMedia.getEach()[0].getUrl();
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setDataAndType(Uri.parse(url), "video/*");
                            context.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // No recognised media: every media view, including the progress bar, is hidden so that
            // a recycled row shows nothing stale.
            holder.postImg.setVisibility(View.GONE);
            holder.postVideo.setVisibility(View.GONE);
            holder.imageLayout.setVisibility(View.GONE);
            holder.videoLayout.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.GONE);
        }

    }

    /**
     * Fills the location label and post body. Tapping the location hands the entry to
     * PlaceMapActivity through the static ZenmemexApplication.mFeedData field before the activity
     * starts.
     */
    private void setTextPost(Holder holder, final FeedTimelineData feedTimelineData) {
        holder.tvLocation.setText(feedTimelineData.getGoogle_map_name());
        holder.locationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(cxt, PlaceMapActivity.class);
                ZenmemexApplication.mFeedData = feedTimelineData;
                cxt.startActivity(intent);
            }
        });
        // The emptiness test uses getText(), but the displayed text is the precomputed textParsed
        // field, so textParsed must be ready whenever getText() is non-empty.
        if (TextUtils.isEmpty(feedTimelineData.getText())) {
            holder.tvpost.setText("");
        } else {
            holder.tvpost.setText(feedTimelineData.textParsed);
            // Link handling is enabled for non-empty text, and touches are routed through
            // LinkMovementMethodOverride. An empty body only clears the text and keeps the
            // listeners from an earlier bind.
            holder.tvpost.setMovementMethod(LinkMovementMethod.getInstance());
            holder.tvpost.setOnTouchListener(new LinkMovementMethodOverride());
            holder.tvpost.setLinksClickable(true);
        }
    }

    private void setUserName(Holder holder, TimelineProfileData feedData) {
        // Shows the first non-blank of alias, full name and username, as chosen by getAliasName.
        holder.tvName.setText(getAliasName(feedData));
    }

    private void setUserNameVia(Holder holder, TimelineProfileData feedData) {
        holder.tvNameVia.setText(getAliasName(feedData));
    }

    /**
     * Picks the status line from the profile type, ignoring case. A "brand" shows its slogan as
     * plain text; "team" shows the league, "player" the supporter text, and any other type the
     * profile status, each parsed as HTML. An empty user type leaves the status text unchanged
     * from the previous bind.
     */
    private void setUserStatus(Holder holder, TimelineProfileData feedData) {
        String userType = feedData.getUserType();
        if (!TextUtils.isEmpty(userType)) {
            if (userType.equalsIgnoreCase("brand")) {
                if (TextUtils.isEmpty(feedData.getSlogan())) {
                    holder.status.setText("");
                } else {
                    holder.status.setText(feedData.getSlogan());
                }
            } else if (userType.equalsIgnoreCase("team")) {
                if (TextUtils.isEmpty(feedData.getLeague())) {
                    holder.status.setText("");
                } else {
                    holder.status.setText(Html.fromHtml(feedData.getLeague()));
                }
            } else if (userType.equalsIgnoreCase("player")) {
                if (TextUtils.isEmpty(feedData.getSupporter())) {
                    holder.status.setText("");
                } else {
                    holder.status.setText(Html.fromHtml(feedData.getSupporter()));
                }
            } else {
                if (TextUtils.isEmpty(feedData.getProfileStatus())) {
                    holder.status.setText("");
                } else {
                    holder.status.setText(Html.fromHtml(feedData.getProfileStatus()));
                }
            }
        }
    }

    /**
     * Same choice as setUserStatus, written to the via header's status view instead.
     */
    private void setStatusVia(Holder holder, TimelineProfileData feedData) {
        String userType = feedData.getUserType();
        if (!TextUtils.isEmpty(userType)) {
            if (userType.equalsIgnoreCase("brand")) {
                if (TextUtils.isEmpty(feedData.getSlogan())) {
                    holder.statusVia.setText("");
                } else {
                    holder.statusVia.setText(feedData.getSlogan());
                }
            } else if (userType.equalsIgnoreCase("team")) {
                if (TextUtils.isEmpty(feedData.getLeague())) {
                    holder.statusVia.setText("");
                } else {
                    holder.statusVia.setText(Html.fromHtml(feedData.getLeague()));
                }
            } else if (userType.equalsIgnoreCase("player")) {
                if (TextUtils.isEmpty(feedData.getSupporter())) {
                    holder.statusVia.setText("");
                } else {
                    holder.statusVia.setText(Html.fromHtml(feedData.getSupporter()));
                }
            } else {
                if (TextUtils.isEmpty(feedData.getProfileStatus())) {
                    holder.statusVia.setText("");
                } else {
                    holder.statusVia.setText(Html.fromHtml(feedData.getProfileStatus()));
                }
            }
        }
    }

    /**
     * Both the via avatar and the via name open the same profile: the one passed in, which getView
     * takes from the entry's own timeline.
     */
    private void setClickListenerVia(Holder holder,final TimelineProfileData timelineProfileData) {
        holder.userImageVia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openProfile(timelineProfileData.getUserId(),timelineProfileData.getUserType(),timelineProfileData.getPlayerType());
            }
        });
        holder.tvNameVia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openProfile(timelineProfileData.getUserId(),timelineProfileData.getUserType(),timelineProfileData.getPlayerType());
            }
        });
    }

    /**
     * The like action keys on getId(), while share, comment and the overflow menu key on
     * getPost_id(). update() matches rows against getId(), updateAfterDelete() against getPost_id().
     */
    private void setListeners(final int pos, Holder holder, Holder holder1, final FeedTimelineData feedTimelineData,
                              final TimelineProfileData feedData, final boolean isShared) {
        holder.imageLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the post's getId() for the like request. The like state is not changed
                // here; update() flips it only after the server replies.
                likepostid = feedTimelineData.getId();
                urlIndex = 0;
                APIAccess.fetchData(FeedAdapter.this, cxt, (Activity) cxt);
                AnalyticsTrackers.trackApplicationEvent(activity, "Feeds_Screen",
                        "feed_liked",
                        "Liked_post_Id= " + likepostid, 0);
            }
        });
        holder.shareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    likepostid = feedTimelineData.getPost_id();
                    // Stores the shown profile's id in the static userId before opening the share
                    // screen, which reads the entry from ZenmemexApplication.mFeedData.
                    userId = feedData.getUserId();
                    ZenmemexApplication.mFeedData = feedTimelineData;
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
                // Opens the comment screen with the post id as the "postid" extra and the entry in
                // mFeedData. urlIndex is reset to 0 here without sending any request.
                String postId = feedTimelineData.getPost_id();
                urlIndex = 0;
                AnalyticsTrackers.trackApplicationEvent(activity, "Feeds_Screen", "comment_on_feed", "selected post postid= " + postId, 0);
                Log.d("postid", "postid" + postId);
                Intent t = new Intent(cxt, CommentClass.class);
                ZenmemexApplication.mFeedData = feedTimelineData;
                t.putExtra("postid", postId);
                cxt.startActivity(t);
            }
        });
        // Tapping the body of a competition row opens the announcement; for any other row it opens
        // comments, as the comment icon does.
        holder.tvpost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (feedTimelineData.postType.equals("activity")) {
                    TempStorage.feedTimelineData = feedTimelineData;
                    Intent intent = new Intent(cxt, AnnouncementDetails.class);
                    intent.putExtra("annoucement_data_need_boolean", true);
                    cxt.startActivity(intent);
                    return;
                }
                try {
                    String p_id = feedTimelineData.getPost_id();
                    urlIndex = 0;
                    Intent t = new Intent(cxt, CommentClass.class);
                    ZenmemexApplication.mFeedData = feedTimelineData;
                    t.putExtra("postid", p_id);
                    cxt.startActivity(t);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        holder.postImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // On the image, competition rows are checked first, then ads, and every other post
                // opens comments.
                if (feedTimelineData.postType.equals("activity")) {
                    TempStorage.feedTimelineData = feedTimelineData;
                    Intent intent = new Intent(cxt, AnnouncementDetails.class);
                    intent.putExtra("annoucement_data_need_boolean", true);
                    cxt.startActivity(intent);
                    return;
                }
                // An "advertise" post with a link records an ad click under its getId() with
                // urlIndex 6, then opens the link in whatever app handles it. An ad without a link
                // falls through to the comment screen.
                if (feedTimelineData.postType.equals("advertise")&&feedTimelineData.getLink_url()!=null) {
                    likepostid = feedTimelineData.getId();
                    urlIndex = 6;
                    APIAccess.fetchData(FeedAdapter.this, cxt, (Activity) cxt);
                    Log.d(TAG, "Advertisement: " + feedTimelineData.getLink_url());
                    String ad_url = feedTimelineData.getLink_url();
                    final Uri p = Uri.parse(ad_url);
                    Intent mainIntent = new Intent(Intent.ACTION_VIEW, p);
                    cxt.startActivity(mainIntent);
                    return;
                }
                try {
                    String p_id = feedTimelineData.getPost_id();
                    urlIndex = 0;
                    Intent t = new Intent(cxt, CommentClass.class);
                    ZenmemexApplication.mFeedData = feedTimelineData;
                    t.putExtra("postid", p_id);
                    cxt.startActivity(t);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The video preview itself opens comments; playback starts only from the play icon that
        // setImageVideo wires.
        holder.postVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    String p_id = feedTimelineData.getPost_id();
                    urlIndex = 0;
                    Intent t = new Intent(cxt, CommentClass.class);
                    ZenmemexApplication.mFeedData = feedTimelineData;
                    t.putExtra("postid", p_id);
                    cxt.startActivity(t);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        holder.arrowDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Stores the post id and owner id that deleteHidePost and reportOnPost read
                    // later.
                    likepostid = feedTimelineData.getPost_id();
                    userId = feedData.getUserId();
                    ZenmemexApplication.mFeedData = feedTimelineData;
                    if (timelineFragment != null) {
                        // The first argument is true when the tapped post's owner is the signed-in
                        // user; the second tells the menu whether the row is a via row.
                        timelineFragment.showPopUp(userId.equals(AppPreference.getInstance(cxt).getUserID()),isShared);
                    }else if (feedFragment != null) {
                        feedFragment.showPopUp(userId.equals(AppPreference.getInstance(cxt).getUserID()),isShared);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        holder.txtLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Picks the via profile for shared codes "1" to "4" and the entry's own profile
                // otherwise. This matches the profile getView shows in the main header.
                TimelineProfileData finalFeedData = getViaTimelineData(feedTimelineData);
                openProfile(finalFeedData.getUserId(), finalFeedData.getUserType(), finalFeedData.getPlayerType());
            }
        });
        holder.userImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TimelineProfileData finalFeedData = getViaTimelineData(feedTimelineData);
                openProfile(finalFeedData.getUserId(), finalFeedData.getUserType(), finalFeedData.getPlayerType());
            }
        });
        holder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TimelineProfileData finalFeedData = getViaTimelineData(feedTimelineData);
                openProfile(finalFeedData.getUserId(), finalFeedData.getUserType(), finalFeedData.getPlayerType());
            }
        });
    }




    private String removeHttpTextFromDoc(Document doc) {
        Elements bodies = doc.getElementsByTag("body");
        StringBuilder sb = new StringBuilder();
        for (Element body : bodies) {
            for (Node p : body.childNodes()) {
                sb.append(getTextFromNode(p));
            }
        }
        return sb.toString().trim();
    }

    private String getTextFromNode(Node paragraph) {
        StringBuilder sbNode = new StringBuilder();
        if (paragraph instanceof TextNode) {
            TextNode textNode = (TextNode) paragraph;
            String modifiedUrl = textNode.text();
            modifiedUrl = modifiedUrl.replace("https://", "").replace("http://", "");
            paragraph.replaceWith(new TextNode(modifiedUrl, paragraph.baseUri()));
            sbNode.append(textNode.text());
        } else {
            for (Node p : paragraph.childNodes()) {
                if (p instanceof TextNode) {
                    TextNode textNode = (TextNode) p;
                    String modifiedUrl = textNode.text();
                    modifiedUrl = modifiedUrl.replace("https://", "").replace("http://", "");
                    p.replaceWith(new TextNode(modifiedUrl, p.baseUri()));
                    sbNode.append(textNode.text());
                } else {
                    sbNode.append(getTextFromNode(p));
                }
            }
        }

        return sbNode.toString();
    }

    /**
     * Extracts one frame from the video at videoPath. Any failure is rethrown as a Throwable whose
     * message includes the original one. The finally block releases the retriever on both success
     * and failure. The result can be null if the retriever returns no frame.
     */
    public static Bitmap retriveVideoFrameFromVideo(String videoPath)
            throws Throwable {
        Bitmap bitmap = null;
        MediaMetadataRetriever mediaMetadataRetriever = null;
        try {
            mediaMetadataRetriever = new MediaMetadataRetriever();
            // From API 14, the overload that takes a header map is used, with an empty map. Older
            // APIs use the plain path overload.
            if (Build.VERSION.SDK_INT >= 14)
                mediaMetadataRetriever.setDataSource(videoPath, new HashMap<String, String>());
            else
                mediaMetadataRetriever.setDataSource(videoPath);
            bitmap = mediaMetadataRetriever.getFrameAtTime();
        } catch (Exception e) {
            e.printStackTrace();
            throw new Throwable(
                    "Exception in retriveVideoFrameFromVideo(String videoPath)"
                            + e.getMessage());

        } finally {
            if (mediaMetadataRetriever != null) {
                mediaMetadataRetriever.release();
            }
        }
        return bitmap;
    }

    /**
     * Copies cxt into context and fetches the AppPreference instance. Every constructor calls it
     * before reading the user id.
     */
    private void initialiseNoramlVariable() {
        context = cxt;
        mAppPreference = AppPreference.getInstance(context);

    }

    /**
     * Builds the like request with the parts userId, requestType and post_id; note the snake_case
     * key here. If building a part throws, for example because likepostid is null, the error is
     * printed and reqEntity keeps its previous value.
     */
    public void getLikeValue() {

        strrequestType = "android";

        try {
            StringBody UserId = new StringBody(strUserID);

            StringBody requesttype = new StringBody(strrequestType);

            StringBody Postid = new StringBody(likepostid);


            reqEntity = new MultipartEntity();

            reqEntity.addPart("userId", UserId);
            reqEntity.addPart("requestType", requesttype);
            reqEntity.addPart("post_id", Postid);

        } catch (Exception e) {
            System.out.println("err" + e);
        }
    }

    /**
     * Body for the hide request and for the delete request in httpPost's final branch. It uses the
     * camelCase postId key.
     */
    public void hidePostParam() {

        strrequestType = "android";
        try {
            StringBody UserId = new StringBody(strUserID);
            StringBody requesttype = new StringBody(strrequestType);
            StringBody Postid = new StringBody(likepostid);
            reqEntity = new MultipartEntity();
            reqEntity.addPart("userId", UserId);
            reqEntity.addPart("postId", Postid);
            reqEntity.addPart("requestType", requesttype);

        } catch (Exception e) {
            System.out.println("err" + e);
        }
    }

    /**
     * Adds the report reason as reportType to the same parts that hidePostParam sends. httpPost
     * uses it for both urlIndex 4 and 5.
     */
    public void reportPostParam() {

        strrequestType = "android";
        try {
            StringBody UserId = new StringBody(strUserID);
            StringBody requesttype = new StringBody(strrequestType);
            StringBody Postid = new StringBody(likepostid);
            reqEntity = new MultipartEntity();
            reqEntity.addPart("userId", UserId);
            reqEntity.addPart("postId", Postid);
            reqEntity.addPart("reportType", new StringBody(reportOption));
            reqEntity.addPart("requestType", requesttype);

        } catch (Exception e) {
            System.out.println("err" + e);
        }
    }

    /**
     * Same three parts as hidePostParam, but the request type is passed inline and strrequestType
     * is not changed.
     */
    public void adClickParam() {
        try {
            StringBody UserId = new StringBody(strUserID);
            StringBody requesttype = new StringBody("android");
            StringBody Postid = new StringBody(likepostid);
            reqEntity = new MultipartEntity();
            reqEntity.addPart("userId", UserId);
            reqEntity.addPart("postId", Postid);
            reqEntity.addPart("requestType", requesttype);

        } catch (Exception e) {
            System.out.println("err" + e);
        }
    }

    /**
     * HttpNetworkBase callback that sends the request chosen by urlIndex. Each branch rebuilds
     * reqEntity from the current field values, then returns whatever APIAccess.openConnection
     * returns. Index 3, and any value not listed, fall to the final branch.
     */
    @Override
    public String httpPost() {

        if (urlIndex == 0) {
            getLikeValue();
            return APIAccess.openConnection("https://feedservice.example/api/storylike", reqEntity, context);
        } else if (urlIndex == 2) {
            hidePostParam();
            Log.i("delete hidepost", "delete hidepost");
            return APIAccess.openConnection("https://feedservice.example/api/hidepost", reqEntity, context);
        } else if (urlIndex == 4) {
            reportPostParam();
            Log.i("report post", "HidePost");
            return APIAccess.openConnection("https://feedservice.example/api/hidepost", reqEntity, context);
        } else if (urlIndex == 5) {
            reportPostParam();
            Log.i(TAG, "Sponsors Stats");
            return APIAccess.openConnection("https://feedservice.example/api/sponserstats", reqEntity, context);
        } else if (urlIndex == 6) {
            adClickParam();
            Log.i(TAG, "AdClick");
            return APIAccess.openConnection("https://feedservice.example/api/adclick", reqEntity, context);
        } else {
            hidePostParam();
            Log.i(TAG, "Delete Post");
            return APIAccess.openConnection("https://feedservice.example/api/deletepost", reqEntity, context);
        }

    }

    /**
     * An empty response is ignored. Index 0 toggles the like locally, 4 shows the server
     * message on status 200, 5 only logs, and 6 does nothing. Every other index, including 2 and
     * 3, removes the row whose id equals likepostid on status 200. The return value is always null.
     */
    @Override
    public String httpAfterPost(String response) {

        Log.i("httpAfterPost", " Response: " + response);
        if (TextUtils.isEmpty(response)) {
            return null;
        }
        try {
            // The like reply is parsed into FeedDetails. Its data entry only identifies the post;
            // the new count is computed locally in update().
            if (urlIndex == 0) {
                try {
                    FeedDetails feedDetails = new Gson().fromJson(response, FeedDetails.class);
                    update(feedDetails.getData());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (urlIndex == 4) {
                if (ZenmemexParse.jsonStatus(response) == 200) {
                    Toast.makeText(cxt, ZenmemexParse.jsonResponseMessage(response), Toast.LENGTH_LONG).show();
                }
            }else if (urlIndex == 5) {
                if (ZenmemexParse.jsonStatus(response) == 200) {
                    Log.i("Campaign", " Response:" + ZenmemexParse.jsonResponseMessage(response));
                }
            }else if (urlIndex != 6) {
                if (ZenmemexParse.jsonStatus(response) == 200) {
                    updateAfterDelete();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Finds the first row with the same getId(), ignoring case, then flips its liked flag and
     * moves its count by one. For example, "7" while liked becomes "6" and not liked, and "7"
     * while not liked becomes "8". A count that is not a number throws before notifyDataSetChanged
     * runs, and httpAfterPost's inner catch absorbs it.
     */
    private void update(FeedTimelineData feedtimelinedata) {
        for (int i = 0; i < arr.size(); i++) {
            if (feedtimelinedata.getId().equalsIgnoreCase(arr.get(i).getId())) {

                int numLikes = Integer.parseInt(arr.get(i).getNumLikes());
                if (arr.get(i).isLiked()) {
                    arr.get(i).setNumLikes(--numLikes + "");
                } else {
                    arr.get(i).setNumLikes(++numLikes + "");
                }
                arr.get(i).setLiked(!arr.get(i).isLiked());
                break;
            }
        }
        // Runs even when no row matched, which redraws the whole list.
        notifyDataSetChanged();
    }

    /**
     * Removes only the first row whose post id matches likepostid, ignoring case. arr is the
     * caller's own list, not a copy, so the caller sees the removal too.
     */
    private void updateAfterDelete() {

        for (int i = 0; i < arr.size(); i++) {
            if (likepostid.equalsIgnoreCase(arr.get(i).getPost_id())) {
                arr.remove(i);
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns a new array without every entry whose getId() matches postId, ignoring case; the
     * input array is left as it is. A null input gives an empty array.
     */
    public static FeedTimelineData[] removeElements(FeedTimelineData[] input, String postId) {
        if (input != null) {
            List<FeedTimelineData> result = new ArrayList<FeedTimelineData>(Arrays.asList(input));

            for (int index = 0; index < result.size(); index++) {
                // index-- steps back after a removal, so the element that shifts into the freed
                // slot is checked too. For example, ids a, x, x, b with "x" give a, b.
                if (result.get(index).getId().equalsIgnoreCase(postId))
                    result.remove(index--);
            }
            return result.toArray(new FeedTimelineData[0]);
        } else {
            return new FeedTimelineData[0];
        }
    }


    /**
     * Caches the view lookups for one inflated row. It is created once per inflated view and then
     * reused through the view's tag.
     */
    private class Holder {

        ImageView userImage;
        TextView tvName;
        TextView status;
        TextView textViewParticipantCounts;
        TextView tvpost;
        TextView likeButton;
        TextView commentButton;
        ImageView imageLike;
        ImageView commentImage;
        FeedDraweeView postImg;
        ProgressBar progressBar;
        ImageView arrowDown;
        TextView timeAgo;
        Button buttonCompetition;
        LinearLayout txtLayout;
        LinearLayout bottomLayout;
        public RecyclerView sponsorFavoriteLayout;
        /**
         * Replaced with a new adapter each time the sponsor strip is rebound.
         */
        public RateListAdapter rateListAdapter;
        CardView itempost;
        LinearLayout bottomLayoutActivity;
        FrameLayout imageLayout;
        FrameLayout videoLayout;
        FeedDraweeView postVideo;
        ImageView playIcon;
        ImageView shareImage;
        LinearLayout viaLayout;
        ImageView userImageVia;
        TextView tvNameVia;
        TextView statusVia;
        TextView tvActivityVia;
        LinearLayout locationLayout;
        public TextView tvLocation;

        public Holder(View v) {
            userImage = (ImageView) v.findViewById(R.id.avtar);
            tvName = (TextView) v.findViewById(R.id.textView);
            status = (TextView) v.findViewById(R.id.status);
            textViewParticipantCounts = (TextView) v.findViewById(R.id.textViewParticipantCounts);
            tvpost = (TextView) v.findViewById(R.id.txtpost);
            likeButton = (TextView) v.findViewById(R.id.likeButton);
            commentButton = (TextView) v.findViewById(R.id.commentButton);
            imageLike = (ImageView) v.findViewById(R.id.imageView5);
            commentImage = (ImageView) v.findViewById(R.id.imageView4);
            postImg = (FeedDraweeView) v.findViewById(R.id.feedImageView);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
            arrowDown = (ImageView) v.findViewById(R.id.arrow);
            timeAgo = (TextView) v.findViewById(R.id.textView3);
            buttonCompetition = (Button) v.findViewById(R.id.buttonCompetition);
            txtLayout = (LinearLayout) v.findViewById(R.id.txtLayout);
            bottomLayout = (LinearLayout) v.findViewById(R.id.bottomLayout);
            sponsorFavoriteLayout = (RecyclerView) v.findViewById(R.id.sponsorFavoriteLayout);
            itempost = (CardView) v.findViewById(R.id.itempost);
            bottomLayoutActivity = (LinearLayout) v.findViewById(R.id.bottomLayoutActivity);
            imageLayout = (FrameLayout) v.findViewById(R.id.imageLayout);
            videoLayout = (FrameLayout) v.findViewById(R.id.videoLayout);
            postVideo = (FeedDraweeView) v.findViewById(R.id.postVideo);
            playIcon = (ImageView) v.findViewById(R.id.playIconFeed);
            shareImage = (ImageView) v.findViewById(R.id.imageView6);
            // Link movement is set once here; setTextPost sets it again for non-empty posts.
            tvpost.setMovementMethod(LinkMovementMethod.getInstance());
            viaLayout = (LinearLayout) v.findViewById(R.id.viaLayout);
            userImageVia = (ImageView) v.findViewById(R.id.avtarVia);
            tvNameVia = (TextView) v.findViewById(R.id.textViewVia);
            statusVia = (TextView) v.findViewById(R.id.statusVia);
            tvActivityVia = (TextView) v.findViewById(R.id.activityVia);
            locationLayout = (LinearLayout) v.findViewById(R.id.locationLayout);
            tvLocation = (TextView) v.findViewById(R.id.location);
        }



    }

    /**
     * Hides someone else's post (index 2) or deletes your own (index 3). userId and likepostid
     * must already be set by a share or overflow tap. A status 200 reply removes the row in either
     * case.
     */
    public void deleteHidePost() {

        if (!userId.equals(AppPreference.getInstance(cxt).getUserID())) {
            urlIndex = 2;
        } else {
            urlIndex = 3;
        }
        AnalyticsTrackers.trackApplicationEvent(activity, "Feeds_Screen", "Hide_Delete_Report_Feed_",
                "delete_post", 0);
        APIAccess.fetchData(FeedAdapter.this, cxt, (Activity) cxt);
    }

    /**
     * Stores the reason so reportPostParam can send it. The reply only shows the server message on
     * status 200; the row stays in the list.
     */
    public void reportOnPost(String reportOption) {
        this.reportOption = reportOption;
        urlIndex = 4;
        AnalyticsTrackers.trackApplicationEvent(activity, "Feeds_Screen", "Hide_Delete_Report_Feed_",
                "Report_post", 0);
        APIAccess.fetchData(FeedAdapter.this, cxt, (Activity) cxt);
    }

    /**
     * Shows a title-less, cancelable dialog listing report reasons as radio buttons; skipping
     * simply closes it.
     */
    public void reportDialog() {

        final Dialog reportDialog = new Dialog(cxt);
        reportDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        AnalyticsTrackers.trackEvent("Report_View", "Openend ", cxt);
        reportDialog.setCancelable(true);

        reportDialog.setContentView(R.layout.report_option_layout);
        final LinearLayout skipReport = (LinearLayout) reportDialog.findViewById(R.id.skip_report);
        final LinearLayout submitReport = (LinearLayout) reportDialog.findViewById(R.id.submit_report);
        final RadioGroup radioGroupReportOption = (RadioGroup) reportDialog.findViewById(R.id.report_option_list);

        skipReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportDialog.dismiss();
            }
        });

        submitReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This local name shadows the field. reportOnPost is what writes the field.
                final String reportOption;
                // The dialog closes before the selection is checked, so pressing submit with
                // nothing selected shows the toast and the dialog is gone.
                reportDialog.dismiss();
                if (radioGroupReportOption.getCheckedRadioButtonId() != -1) {
                    int selectId = radioGroupReportOption.getCheckedRadioButtonId();
                    final RadioButton selectedRadioButton = (RadioButton) reportDialog.findViewById(selectId);
                    // The selected button's visible label is sent as the report reason.
                    reportOption = selectedRadioButton.getText().toString();
                    reportOnPost(reportOption);
                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.toast_select_atleast_one), Toast.LENGTH_LONG).show();
                }


            }
        });


        reportDialog.show();
    }

    /**
     * Records an analytics event, then opens the profile screen that matches userType. An empty
     * userType opens nothing. An id equal to the signed-in user's id, ignoring case, opens
     * ProfilePage as your own profile whatever the type. Otherwise the type, also matched ignoring
     * case, picks the screen and flag; for example "Team" sets isTeam. Any unlisted type gets
     * ProfilePage with isPress.
     */
    private void openProfile(String profileId, final String userType, String subProfileType) {
        AnalyticsTrackers.trackApplicationEvent(activity, "Feeds_Screen", "open_selected feed_user_profile", "Selected_users_id" + profileId, 0);
        if (!TextUtils.isEmpty(userType)) {
            if (AppPreference.getInstance(context).getUserID().equalsIgnoreCase(profileId)) {
                Intent intent = new Intent(context, ProfilePage.class);
                intent.putExtra("isMyProfile", true);
                intent.putExtra("subProfileType", subProfileType);
                intent.putExtra("profileId", profileId);
                context.startActivity(intent);

            } else {
                if (userType.equalsIgnoreCase("user")) {
                    Intent intent = new Intent(context, ProfilePageFanTemp.class);
                    intent.putExtra("isFan", true);
                    intent.putExtra("subProfileType", subProfileType);
                    intent.putExtra("profileId", profileId);
                    context.startActivity(intent);
                } else if (userType.equalsIgnoreCase("player")) {
                    Intent intent = new Intent(context, ProfilePage.class);
                    intent.putExtra("isFromPlayer", true);
                    intent.putExtra("subProfileType", subProfileType);
                    intent.putExtra("profileId", profileId);
                    context.startActivity(intent);
                } else if (userType.equalsIgnoreCase("brand")) {
                    Intent intent = new Intent(context, ProfilePage.class);
                    intent.putExtra("isBrand", true);
                    intent.putExtra("subProfileType", subProfileType);
                    intent.putExtra("profileId", profileId);
                    context.startActivity(intent);
                } else if (userType.equalsIgnoreCase("team")) {
                    Intent intent = new Intent(context, ProfilePage.class);
                    intent.putExtra("isTeam", true);
                    intent.putExtra("subProfileType", subProfileType);
                    intent.putExtra("profileId", profileId);
                    context.startActivity(intent);
                } else if (userType.equalsIgnoreCase("nonprofit")) {
                    Intent intent = new Intent(context, ProfilePageNonProfitTemp.class);
                    intent.putExtra("isNonProfit", true);
                    intent.putExtra("subProfileType", subProfileType);
                    intent.putExtra("profileId", profileId);
                    context.startActivity(intent);
                } else if (userType.equalsIgnoreCase("leagues")) {
                    Intent intent = new Intent(context, ProfilePageLeague.class);
                    intent.putExtra("isLeague", true);
                    intent.putExtra("subProfileType", subProfileType);
                    intent.putExtra("profileId", profileId);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, ProfilePage.class);
                    intent.putExtra("isPress", true);
                    intent.putExtra("subProfileType", subProfileType);
                    intent.putExtra("profileId", profileId);
                    context.startActivity(intent);
                }

            }
        }
    }

    /**
     * ShareStoryActivity relies on ZenmemexApplication.mFeedData having been set by the caller
     * first.
     */
    private void shareFeed()
    {
        // Starts with no extras; the share screen gets the entry only through the static field.
        Intent i = new Intent(context,ShareStoryActivity.class);
        context.startActivity(i);
    }

    /**
     * Maps the shared code to the via caption: "1" shared, "2" liked, "3" commented, "4"
     * participates. Codes "1" to "3" get a white background and "4" a gray one. Any other code
     * returns the empty string and clears the caption, which getView treats as a plain post. A
     * null code throws.
     */
    private String feedActivityStatus(FeedTimelineData feedTimelineData, Holder holder) {
        String feedActivity = "";

        if (feedTimelineData.getShared().equalsIgnoreCase("1")) {
            feedActivity = context.getResources().getString(R.string.shared);
            holder.tvActivityVia.setBackgroundColor(context.getResources().getColor(R.color.white));
        } else if (feedTimelineData.getShared().equalsIgnoreCase("2")) {
            feedActivity = context.getResources().getString(R.string.liked);
            holder.tvActivityVia.setBackgroundColor(context.getResources().getColor(R.color.white));
        } else if (feedTimelineData.getShared().equalsIgnoreCase("3")) {
            feedActivity = context.getResources().getString(R.string.commented);
            holder.tvActivityVia.setBackgroundColor(context.getResources().getColor(R.color.white));
        } else if (feedTimelineData.getShared().equalsIgnoreCase("4")) {
            feedActivity = context.getResources().getString(R.string.participates);
            holder.tvActivityVia.setBackgroundColor(context.getResources().getColor(R.color.activity_feed_bg_gray));
        }
        holder.tvActivityVia.setText(feedActivity);
        return feedActivity;
    }

    /**
     * Builds a styled header title and returns the profile the header represents. For codes "1" to
     * "3", with via name V and owner name O, the title is V, the verb string, then O's and the
     * media word. Code "4" reads V, verb, "in", O, media word. Other codes show only the owner's
     * name, in bold and clickable.
     */
    private TimelineProfileData getViaTimelineData(FeedTimelineData feedTimelineData, Holder holder) {
        TimelineProfileData feedData = feedTimelineData.getTimeline();
        TimelineProfileData feedViaData = feedTimelineData.getVia().getTimeline();
        TimelineProfileData finalFeedData;
        String name;
        if (feedTimelineData.getShared().equalsIgnoreCase("1")) {
            name = getAliasName(feedViaData) + " " + context.getResources().getString(R.string.shared) + " "
                    + getAliasName(feedData) + "'s" + " " + getMediaType(feedTimelineData.getMedia(), feedTimelineData.postType);
            boldFeedTitle(getAliasName(feedData), getAliasName(feedViaData), context.getResources().getString(R.string.shared), getMediaType(feedTimelineData.getMedia(), feedTimelineData.postType), name, holder.tvName, feedData);
            finalFeedData = feedViaData;

        } else if (feedTimelineData.getShared().equalsIgnoreCase("2")) {
            name = getAliasName(feedViaData) + " " + context.getResources().getString(R.string.liked) + " "
                    + getAliasName(feedData) + "'s" + " " + getMediaType(feedTimelineData.getMedia(), feedTimelineData.postType);
            boldFeedTitle(getAliasName(feedData), getAliasName(feedViaData), context.getResources().getString(R.string.liked), getMediaType(feedTimelineData.getMedia(), feedTimelineData.postType), name, holder.tvName, feedData);
            finalFeedData = feedViaData;
        } else if (feedTimelineData.getShared().equalsIgnoreCase("3")) {
            name = getAliasName(feedViaData) + " " + context.getResources().getString(R.string.commented) + " "
                    + getAliasName(feedData) + "'s" + " " + getMediaType(feedTimelineData.getMedia(), feedTimelineData.postType);
            boldFeedTitle(getAliasName(feedData), getAliasName(feedViaData), context.getResources().getString(R.string.commented), getMediaType(feedTimelineData.getMedia(), feedTimelineData.postType), name, holder.tvName, feedData);
            finalFeedData = feedViaData;
        } else if (feedTimelineData.getShared().equalsIgnoreCase("4")) {
            name = getAliasName(feedViaData) + " " + context.getResources().getString(R.string.participates) + " in "
                    + getAliasName(feedData) + " " + getMediaType(feedTimelineData.getMedia(), feedTimelineData.postType);
            boldFeedTitle(getAliasName(feedData), getAliasName(feedViaData), context.getResources().getString(R.string.participates), getMediaType(feedTimelineData.getMedia(), feedTimelineData.postType), name, holder.tvName, feedData);
            finalFeedData = feedViaData;
        } else {
            finalFeedData = feedData;
            final TimelineProfileData timelineProfile = finalFeedData;
            String stringName = getAliasName(finalFeedData);
            SpannableString nameSpan = new SpannableString(stringName);
            nameSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, nameSpan.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            nameSpan.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(Color.BLACK);
                    ds.setUnderlineText(false); // set to false to remove underline
                }

                @Override
                public void onClick(View tv) {
                    openProfile(timelineProfile.getUserId(), timelineProfile.getUserType(), timelineProfile.getPlayerType());
                }
            }, 0, nameSpan.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.tvName.setText(nameSpan);
            holder.tvName.setMovementMethod(LinkMovementMethod.getInstance());
        }
        return finalFeedData;
    }

    /**
     * Styles four pieces of feedTitle. Each span runs from a piece's first occurrence to the end
     * of its last occurrence. With "V liked O's post", name O covers only its own letter. But if
     * both names are X, in "X liked X's post", the owner's bold span runs from 0 to 9 and covers
     * "X liked X". A piece that is missing from the title gives index -1, and setSpan throws. The
     * verb and the media word are colored grey_drawer.
     */
    public void boldFeedTitle(String name, String newUserNames, String shared, String mediaType, String feedTitle, TextView textView, final TimelineProfileData timelineProfileData) {
   /* Code for make part of text bold and clickable */
        SpannableStringBuilder spanTxt = new SpannableStringBuilder(feedTitle);
        int nameStartPosition = feedTitle.indexOf(name);
        int nameEndPosition = feedTitle.lastIndexOf(name);
        int nameLength = name.length() + nameEndPosition;
        spanTxt.setSpan(new StyleSpan(Typeface.BOLD), nameStartPosition, nameLength, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        int userNamesStartPosition = feedTitle.indexOf(newUserNames);
        int userNamesEndPosition = feedTitle.lastIndexOf(newUserNames);
        int userNamesLength = newUserNames.length() + userNamesEndPosition;
        spanTxt.setSpan(new StyleSpan(Typeface.BOLD), userNamesStartPosition, userNamesLength, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        int sharedPosition = feedTitle.indexOf(shared);
        int sharedEndPosition = feedTitle.lastIndexOf(shared);
        int sharedLength = shared.length() + sharedEndPosition;
        ForegroundColorSpan fcsShared = new ForegroundColorSpan(context.getResources().getColor(R.color.grey_drawer));
        spanTxt.setSpan(fcsShared, sharedPosition, sharedLength, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        int mediaTypePosition = feedTitle.indexOf(mediaType);
        int mediaTypeEndPosition = feedTitle.lastIndexOf(mediaType);
        int mediaTypeLength = mediaType.length() + mediaTypeEndPosition;
        ForegroundColorSpan fcsMediaType = new ForegroundColorSpan(context.getResources().getColor(R.color.grey_drawer));
        spanTxt.setSpan(fcsMediaType, mediaTypePosition, mediaTypeLength, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // The clickable range is the owner-name range, so tapping there opens timelineProfileData;
        // the movement method set below makes that span respond.
        spanTxt.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.BLACK);
                ds.setUnderlineText(false); // set to false to remove underline
            }

            @Override
            public void onClick(View tv) {
                openProfile(timelineProfileData.getUserId(), timelineProfileData.getUserType(), timelineProfileData.getPlayerType());
            }
        }, nameStartPosition, nameLength, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(spanTxt);
        textView.setMovementMethod(LinkMovementMethod.getInstance());

    }

    /**
     * Returns the via profile for shared codes "1" to "4", ignoring case, and the entry's own
     * profile otherwise. Header click listeners use it to open the profile shown in the main
     * header.
     */
    private TimelineProfileData getViaTimelineData(FeedTimelineData feedTimelineData) {
        TimelineProfileData feedData = feedTimelineData.getTimeline();
        TimelineProfileData feedViaData = feedTimelineData.getVia().getTimeline();
        TimelineProfileData finalFeedData;

        if (feedTimelineData.getShared().equalsIgnoreCase("1") ||
                feedTimelineData.getShared().equalsIgnoreCase("2") ||
                feedTimelineData.getShared().equalsIgnoreCase("3")||
                feedTimelineData.getShared().equalsIgnoreCase("4")) {
            finalFeedData = feedViaData;
        } else {
            finalFeedData = feedData;
        }
        return finalFeedData;
    }

    private String getMediaType(Media media, String postType) {
        // Returns the activity wording only when the media type is non-null and postType is
        // "activity"; otherwise the post wording. A null media object throws.
        if (media.getType() != null && postType.equals("activity")) {
            return context.getResources().getString(R.string.activity_text);
        } else {
            return context.getResources().getString(R.string.post_text);
        }

    }

    /**
     * Picks alias, then full name, then username; a value that is empty after trimming is skipped.
     * For example, alias "  " with full name " Team Blue " returns "Team Blue". A null profile, or
     * one with all three blank, gives the empty string.
     */
    private String getAliasName(TimelineProfileData feedData) {
        String userName = "";
        if (feedData == null) {
            return "";
        }
        if (feedData.getAlias() != null && !TextUtils.isEmpty(feedData.getAlias().trim())) {
            userName = feedData.getAlias();
        } else {
            if (feedData.getFullName() != null && !TextUtils.isEmpty(feedData.getFullName().trim())) {
                userName = feedData.getFullName();
            } else {
                if (feedData.getUsername() != null && !TextUtils.isEmpty(feedData.getUsername().trim())) {
                    userName = feedData.getUsername();
                }
            }
        }
        return userName.trim();
    }
    /**
     * Builds a separate, local body for sponsor statistics without touching the reqEntity field.
     * It sends the signed-in id fresh from AppPreference, the type "feed", and the favorite's
     * profile, sponsor and campaign ids under the keys written here. If a part fails, the error is
     * printed and the entity is returned with only the parts added before the failure.
     */
    private MultipartEntity getSponsoredStatsParam(SponsorsFavoriteData favoriteData) {
        MultipartEntity reqEntity = new MultipartEntity();
        try {
            System.out.println("Sponsors Data: User Id:" + AppPreference.getInstance(context).getUserID() + "\n" +
                    "Type:" + "feed" + "\n" +
                    "Profile Id:" + favoriteData.getUserId() + "\n" +
                    "Sponsor Id:" + favoriteData.getSponsorId() + "\n" +
                    "Campaign Id:" + favoriteData.getCampaignId() + "\n");
            String userId = AppPreference.getInstance(context).getUserID();
            StringBody strUserId = new StringBody(userId);
            reqEntity.addPart("userId", strUserId);
            reqEntity.addPart("type", new StringBody("feed"));
            reqEntity.addPart("profileId", new StringBody(favoriteData.getUserId()));
            reqEntity.addPart("sponserId", new StringBody(favoriteData.getSponsorId()));
            reqEntity.addPart("campignId", new StringBody(favoriteData.getCampaignId()));
            reqEntity.addPart("requestType", new StringBody("android"));
        } catch (Exception e) {
            System.out.println("err" + e);
        }
        return reqEntity;
    }

}
