/*
 * Binds a list of feed posts to adapter rows and sends like, hide, delete and report requests for
 * them. getView reuses each row through a Holder and picks a plain header or a two-profile via
 * header from the post's shared code. It then fills avatars, media, text and counts, and attaches
 * click handlers. Each action first stores its target in shared fields (likepostid, urlIndex,
 * reportOption and the static userId) and then hands this adapter to APIAccess.fetchData. There
 * httpPost builds the request from those fields, and httpAfterPost edits the list and calls
 * notifyDataSetChanged, so the fields must be set before fetchData is called.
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
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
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
import com.zenmemex.activities.ProfilePage;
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
import com.zenmemex.datamodels.feedtimelinedata.TimelineProfileData;
import com.zenmemex.fragments.NewsFragment;
import com.zenmemex.fragments.TimelineFragmentTemp;
import com.zenmemex.networkhandler.APIAccess;
import com.zenmemex.networkhandler.HttpNetworkBase;
import com.zenmemex.parser.ZenmemexParse;
import com.zenmemex.utils.AnalyticsTrackers;
import com.zenmemex.utils.TempStorage;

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

/**
 * Implements HttpNetworkBase so that APIAccess.fetchData can call back into httpPost and
 * httpAfterPost, which both read the action fields set just before the call.
 */
public class NewsAdapter extends BaseAdapter implements HttpNetworkBase {
    private static final String TAG = FeedAdapter.class.getName();

    /**
     * activity, cxt and context all refer to the one object the constructor receives: cxt as
     * given, activity cast to Activity, and context copied in initialiseNoramlVariable.
     */
    Activity activity;
    Context cxt;
    public int count = 0;
    /**
     * The list the constructor received, kept by reference, so rows removed or re-counted here
     * change the caller's list too.
     */
    List<FeedTimelineData> arr;
    ImageLoader imageLoader = ZenmemexApplication.getInstance().getImageLoader();

    /**
     * Position of the row most recently passed to getView.
     */
    int contentviewValue;


    public SharedPreferences sharedpreferences;
    /**
     * Request body rebuilt by getLikeValue, hidePostParam or reportPostParam each time httpPost
     * runs.
     */
    private MultipartEntity reqEntity;
    String strrequestType, strUserID;
    Context context;
    AppPreference mAppPreference;
    /**
     * Post id for the pending action; the like handler stores getId(), while the share and arrow
     * handlers store getPost_id().
     */
    String likepostid;
    String likevalue;

    private int selectedPosition;
    private TimelineFragmentTemp timelineFragmentTemp;
    private NewsFragment newsFragment;
    /**
     * Static, so one value is shared by every instance; deleteHidePost reads it, so a share or
     * arrow tap must have set it first.
     */
    private static String userId;//get the user id related to the clicked post to handle hide or delete post

    /*
     * urlIndex=0---->This index is used to identify url whether it is like or unline post
     * urlIndex=2---->This index is used to identify url whether it is hide post
     * urlIndex=3---->This index is used to identify url whether it is delete post
     * urlIndex=4---->This index is used to report a post
     * */
    private int urlIndex = 0;
    /**
     * Screen width in pixels, read once in the constructor.
     */
    int width;
    /**
     * Label of the radio button checked in reportDialog, sent as reportType by reportPostParam.
     */
    String reportOption;
    PopupWindow popupWindow;

    /**
     * cxt must be an Activity, because it is cast both for the activity field and to read the
     * display metrics.
     */
    public NewsAdapter(Context cxt, List<FeedTimelineData> arr, NewsFragment newsFragment) {
        this.cxt = cxt;
        this.activity = (Activity) cxt;
        this.arr = arr;
        this.newsFragment = newsFragment;
        // Must run before the next line, because it is what sets mAppPreference.
        initialiseNoramlVariable();
        strUserID = mAppPreference.getUserID();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) cxt).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        width = displayMetrics.widthPixels;
    }


    @Override
    public int getCount() {
        // Row count follows arr, so a removal in updateAfterDelete shrinks the list at the next
        // notifyDataSetChanged.
        return arr.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position itself, not the post at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when a row is removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        contentviewValue = position;
        Holder holder = null;
        // A null convertView means there is no row to recycle, so one is inflated and its Holder
        // is stored as the tag; otherwise the Holder saved by an earlier inflation is reused.
        if (convertView == null) {
            convertView = View.inflate(cxt, R.layout.feeditemlayout, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        try {
            FeedTimelineData data = arr.get(position);
            TimelineProfileData timelineProfileData = data.getTimeline();
            // Read before the shared check, so every post, shared or not, needs a non-null via
            // object; otherwise the exception is caught below and the row is returned partly
            // bound.
            TimelineProfileData viaTimeLineProfileData = data.getVia().getTimeline();
            checkActivity(holder, data);
            // feedActivityStatus returns empty text for an original post and a label for shared
            // codes 1 to 4, and that choice picks the branch.
            String viaText = feedActivityStatus(data, holder);
            if (viaText.equalsIgnoreCase("")) {
                holder.viaLayout.setVisibility(View.GONE);                //Hide Via layout
                setUserName(holder, timelineProfileData);
                setUserStatus(holder, timelineProfileData);
                setImage(holder, timelineProfileData);
                // isShared is false here; it reaches the arrow menu through showPopUp.
                setListeners(position, holder, holder, data, timelineProfileData, false);
            } else {

                // For a via post the small strip shows the original author from getTimeline(),
                // while the main header and its listeners get the via profile.
                holder.viaLayout.setVisibility(View.VISIBLE);
                setUserNameVia(holder, timelineProfileData);
                setStatusVia(holder, timelineProfileData);
                setImageVia(holder, timelineProfileData);
                setUserName(holder, viaTimeLineProfileData);
                setUserStatus(holder, viaTimeLineProfileData);
                setImage(holder, viaTimeLineProfileData);
                setListeners(position, holder, holder, data, viaTimeLineProfileData, true);
                // Taps on the strip open the original author's profile.
                setClickListenerVia(holder, timelineProfileData);
            }

            // Media, text and counts are filled after the header in either branch.
            setImageVideo(holder, data);
            setTextPost(holder, data);
            setOtherDetails(holder, data);

            try {
                // Every bound row asks newsFragment to load its next record; this call has its own
                // catch, so a failure here is printed without reaching the outer handler.
                if (newsFragment != null) {
                    newsFragment.loadNextRecord();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (Exception ex) {
            // Any binding failure is printed, and the view is returned in whatever state it
            // reached.
            ex.printStackTrace();
        }
        return convertView;
    }

    private void setOtherDetails(Holder holder, FeedTimelineData data) {
        // The heart icon follows isLiked, which update() flips after a like response.
        if (data.isLiked()) {
            holder.imageLike.setImageResource(R.drawable.ic_favorite_black);
        } else {
            holder.imageLike.setImageResource(R.drawable.like);
        }

        String numLikes = data.getNumLikes();

        // A null or empty count leaves the previous text in place; counts are shown as the raw
        // strings from the data.
        if (!TextUtils.isEmpty(numLikes)) {
            if (numLikes.equals("0")) {
                holder.likeButton.setText("0");
            } else holder.likeButton.setText("" + numLikes);
        }

        String numComments = data.getNumComments();
        if (!TextUtils.isEmpty(numComments)) {
            if (numComments.equals("0")) {
                holder.commentButton.setText("0");
            }
            holder.commentButton.setText("" + numComments);
        }

        // Empty time text is written as an empty string, so a recycled row does not keep an older
        // time.
        if (!TextUtils.isEmpty(data.getTimeago())) {
            holder.timeAgo.setText(data.getTimeago());
        } else
            holder.timeAgo.setText("");
    }

    private void checkActivity(Holder holder, final FeedTimelineData timelineData) {
        // postType must be non-null. Activity posts hide the like and comment bar and show the
        // participation bar on a grey card. The competition button takes the theme color when
        // isPrticepated is 1 and the grey theme color for any other value.
        if (timelineData.postType.equals("activity")) {
            holder.bottomLayout.setVisibility(View.GONE);
            holder.bottomLayoutActivity.setVisibility(View.VISIBLE);
            holder.itempost.setBackgroundColor(ContextCompat.getColor(context, R.color.activity_feed_bg_gray));
            holder.textViewParticipantCounts.setText(String.valueOf(timelineData.participantsCounts));
            if (timelineData.isPrticepated == 1) {
                holder.buttonCompetition.setBackgroundColor(ContextCompat.getColor(context, R.color.theme));
            } else {
                holder.buttonCompetition.setBackgroundColor(ContextCompat.getColor(context, R.color.theme_grey));
            }
            holder.buttonCompetition.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The post is handed over through the static TempStorage field; the intent
                    // itself carries only a boolean extra.
                    TempStorage.feedTimelineData = timelineData;
                    Intent in = new Intent(cxt, AnnouncementDetails.class);
                    in.putExtra("annoucement_data_need_boolean", true);
                    cxt.startActivity(in);
                }
            });
        } else {
            // Non-activity posts restore the normal bar and the white card, undoing what a
            // recycled activity row set.
            holder.bottomLayout.setVisibility(View.VISIBLE);
            holder.bottomLayoutActivity.setVisibility(View.GONE);
            holder.itempost.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        }
    }

    private void setImageVia(Holder holder, TimelineProfileData timelineProfileData) {
        try {
            // Via-strip avatar: cropped to fill, corners rounded by 50 pixels, sized to 170
            // pixels, with a placeholder until it loads and all variants cached on disk. A failure
            // while building the request is printed and binding goes on.
            Glide.with(context)
                    .load(timelineProfileData.getOrignal_avatar_url())
                    .placeholder(R.drawable.profile_iconn)
                    .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(50)))
                    .override(170, 170)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.userImageVia);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void setImage(Holder holder, TimelineProfileData timelineProfileData) {
        try {
            // Main avatar: the same pipeline at 200 pixels, with a 300-pixel corner radius, which
            // is larger than half the side.
            Glide.with(context)
                    .load(timelineProfileData.getOrignal_avatar_url())
                    .placeholder(R.drawable.profile_iconn)
                    .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(300)))
                    .override(200, 200)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.userImage);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    private void setImageVideo(Holder holder, final FeedTimelineData timelineData) {
        String strImagePost = "";
        Media feedMedia = timelineData.getMedia();
        if (feedMedia != null && feedMedia.getEach() != null) {
            // Uses the first media item's complete URL when it is non-empty, and its plain URL
            // otherwise; an empty each array throws here, and getView catches the exception.
            strImagePost = feedMedia.getEach()[0].getComplete_url() != null && !TextUtils.isEmpty(feedMedia.getEach()[0].getComplete_url()) ? feedMedia.getEach()[0].getComplete_url() : feedMedia.getEach()[0].getUrl();
        }

        // YouTube takes priority over any attached media; both the image and the URL must be
        // non-empty for this branch.
        if (timelineData.youtube_image != null && !timelineData.youtube_image.isEmpty() && timelineData.youtube_url != null && !timelineData.youtube_url.isEmpty()) {
            holder.postVideo.setBackgroundColor(Color.LTGRAY);
            holder.imageLayout.setVisibility(View.GONE);
            holder.postVideo.setVisibility(View.VISIBLE);
            holder.videoLayout.setVisibility(View.VISIBLE);
            // The view shows the thumbnail through its own setImageURI. The Glide request below
            // loads the same URL into a 350 by 350 target that is not attached to any view, so its
            // result reaches only Glide's caches.
            holder.postVideo.setImageURI(Uri.parse(timelineData.youtube_image));
            holder.playIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, YoutubePlayer.class);
                    // The player receives the YouTube URL under the videoid key.
                    intent.putExtra("videoid", timelineData.youtube_url);
                    context.startActivity(intent);
                }
            });

            Glide.with(context.getApplicationContext())
                    .load(timelineData.youtube_image)
                    .placeholder(R.drawable.placeholder_list)
                    .error(R.drawable.placeholder_list)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(350, 350);

            return;
        } else if (feedMedia != null && feedMedia.getType() != null && feedMedia.getType().equalsIgnoreCase("photos")) {
            // This branch needs media of type photos, compared ignoring case; it shows the image
            // layout, hides the video layout and hides the progress bar at once.
            Log.d(getClass().getSimpleName(), "Image Url: " + strImagePost);

            ProgressBar progressBar = holder.progressBar;
            holder.progressBar.setVisibility(View.GONE);
            holder.postImg.setBackgroundColor(Color.LTGRAY);
            holder.postImg.setVisibility(View.VISIBLE);
            holder.postVideo.setVisibility(View.GONE);
            holder.imageLayout.setVisibility(View.VISIBLE);
            holder.videoLayout.setVisibility(View.GONE);
            // The view shows strImagePost directly; as in the YouTube branch, Glide loads the same
            // URL into an unattached 350 by 350 target.
            holder.postImg.setImageURI(Uri.parse(strImagePost));

            Glide.with(context.getApplicationContext())
                    .load(strImagePost)
                    .placeholder(R.drawable.placeholder_list)
                    .error(R.drawable.placeholder_list)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(350, 350);

            return;
        } else if (feedMedia != null && feedMedia.getType() != null && feedMedia.getType().equalsIgnoreCase("soundcloud")) {
            try {
                String strVideo = feedMedia.getEach()[0].getUrl();
                Log.d(getClass().getSimpleName(), "Video: " + strVideo);

                holder.postVideo.setBackgroundColor(Color.LTGRAY);
                holder.imageLayout.setVisibility(View.GONE);
                holder.postVideo.setVisibility(View.VISIBLE);
                holder.videoLayout.setVisibility(View.VISIBLE);
                holder.postVideo.setImageURI(Uri.parse(feedMedia.getEach()[0].getThumbnail()));
                holder.playIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            String videoPath = feedMedia.getEach()[0].getUrl();
                            Intent intent = new Intent("android.intent.action.VIEW");
                            // NEW_TASK lets the start work from a context that is not an Activity;
                            // an exception, such as having no matching app, is printed.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setDataAndType(Uri.parse(videoPath), "video/*");
                            context.startActivity(intent);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });

                Glide.with(context.getApplicationContext())
                        .load(feedMedia.getEach()[0].getThumbnail())
                        .placeholder(R.drawable.placeholder_list)
                        .error(R.drawable.placeholder_list)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(350, 350);


            } catch (Exception e) {
                // A missing first item or thumbnail is caught here and printed.
                e.printStackTrace();
            }
        } else {
            // With no YouTube, photo or soundcloud media, every media view is hidden.
            holder.postImg.setVisibility(View.GONE);
            holder.postVideo.setVisibility(View.GONE);
            holder.imageLayout.setVisibility(View.GONE);
            holder.videoLayout.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.GONE);
        }
    }

    private void setTextPost(Holder holder, FeedTimelineData data) {
        // Only whether getText() is empty is checked; the text shown is the separately prepared
        // textParsed, with clickable links.
        if (TextUtils.isEmpty(data.getText())) {
            holder.tvpost.setText("");
        } else {
            holder.tvpost.setText(data.textParsed);
            holder.tvpost.setMovementMethod(LinkMovementMethod.getInstance());
            // LinkMovementMethodOverride handles touches on the post text, on top of the link
            // movement method set just above.
            holder.tvpost.setOnTouchListener(new LinkMovementMethodOverride());
            holder.tvpost.setLinksClickable(true);
        }
    }

    private void setUserName(Holder holder, TimelineProfileData timelineData) {
        holder.tvName.setText(getAliasName(timelineData));
    }

    private void setUserNameVia(Holder holder, TimelineProfileData timelineData) {
        holder.tvNameVia.setText(getAliasName(timelineData));
    }

    private void setUserStatus(Holder holder, TimelineProfileData timelineProfileData) {
        // The status line depends on user type: brand shows the slogan as plain text, team the
        // league, player the supporter text, and any other type the profile status, the last three
        // parsed as HTML. A null or empty user type writes nothing.
        String userType = timelineProfileData.getUserType();
        if (!TextUtils.isEmpty(userType)) {
            if (userType.equalsIgnoreCase("brand")) {
                if (TextUtils.isEmpty(timelineProfileData.getSlogan())) {
                    holder.status.setText("");
                } else {
                    holder.status.setText(timelineProfileData.getSlogan());
                }
            } else if (userType.equalsIgnoreCase("team")) {
                if (TextUtils.isEmpty(timelineProfileData.getLeague())) {
                    holder.status.setText("");
                } else {
                    holder.status.setText(Html.fromHtml(timelineProfileData.getLeague()));
                }
            } else if (userType.equalsIgnoreCase("player")) {
                if (TextUtils.isEmpty(timelineProfileData.getSupporter())) {
                    holder.status.setText("");
                } else {
                    holder.status.setText(Html.fromHtml(timelineProfileData.getSupporter()));
                }
            } else {
                if (TextUtils.isEmpty(timelineProfileData.getProfileStatus())) {
                    holder.status.setText("");
                } else {
                    holder.status.setText(Html.fromHtml(timelineProfileData.getProfileStatus()));
                }
            }
        }
    }

    private void setStatusVia(Holder holder, TimelineProfileData timelineProfileData) {
        // Picks the field by user type the same way as setUserStatus, but writes to the via
        // strip's status view.
        String userType = timelineProfileData.getUserType();
        if (!TextUtils.isEmpty(userType)) {
            if (userType.equalsIgnoreCase("brand")) {
                if (TextUtils.isEmpty(timelineProfileData.getSlogan())) {
                    holder.statusVia.setText("");
                } else {
                    holder.statusVia.setText(timelineProfileData.getSlogan());
                }
            } else if (userType.equalsIgnoreCase("team")) {
                if (TextUtils.isEmpty(timelineProfileData.getLeague())) {
                    holder.statusVia.setText("");
                } else {
                    holder.statusVia.setText(Html.fromHtml(timelineProfileData.getLeague()));
                }
            } else if (userType.equalsIgnoreCase("player")) {
                if (TextUtils.isEmpty(timelineProfileData.getSupporter())) {
                    holder.statusVia.setText("");
                } else {
                    holder.statusVia.setText(Html.fromHtml(timelineProfileData.getSupporter()));
                }
            } else {
                if (TextUtils.isEmpty(timelineProfileData.getProfileStatus())) {
                    holder.statusVia.setText("");
                } else {
                    holder.statusVia.setText(Html.fromHtml(timelineProfileData.getProfileStatus()));
                }
            }
        }
    }

    private void setClickListenerVia(Holder holder, final TimelineProfileData timelineProfileData) {
        // Both the via avatar and the via name open the profile passed in, which getView sets to
        // the original author.
        holder.userImageVia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openProfile(timelineProfileData);
            }
        });
        holder.tvNameVia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openProfile(timelineProfileData);
            }
        });
    }

    private void setListeners(final int position, final Holder holder, final Holder viaHolder, final FeedTimelineData timelineData, final TimelineProfileData timelineProfileData, final boolean isShared) {

        holder.imageLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // likepostid and urlIndex must be set before fetchData, because httpPost and
                // httpAfterPost read them to build the like request and to update the row.
                likepostid = timelineData.getId();
                urlIndex = 0;
                APIAccess.fetchData(NewsAdapter.this, cxt, (Activity) cxt);
                AnalyticsTrackers.trackApplicationEvent(activity, "Feeds_Screen", "feed_liked", "Liked_post_Id= " + likepostid, 0);

            }
        });
        holder.shareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Records the post id and owner for a later hide or delete, publishes the post
                    // through the static ZenmemexApplication.mFeedData, then opens the share
                    // screen.
                    likepostid = timelineData.getPost_id();
                    userId = timelineProfileData.getUserId();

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
                // The comment screen gets the post id as an extra and the whole post through the
                // static mFeedData; setting urlIndex here starts no request.
                String postid = timelineData.getPost_id();
                urlIndex = 0;
                AnalyticsTrackers.trackApplicationEvent(activity, "Feeds_Screen", "comment_on_feed", "selected post postid= " + postid, 0);
                Log.d("postid", "postid" + postid);
                Intent intent = new Intent(cxt, CommentClass.class);
                ZenmemexApplication.mFeedData = timelineData;
                intent.putExtra("postid", postid);
                cxt.startActivity(intent);

            }
        });
        holder.tvpost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Tapping the text of an activity post opens its announcement, as the competition
                // button does; other posts open their comments.
                if (timelineData.postType.equals("activity")) {
                    TempStorage.feedTimelineData = timelineData;
                    Intent in = new Intent(cxt, AnnouncementDetails.class);
                    in.putExtra("annoucement_data_need_boolean", true);
                    cxt.startActivity(in);
                } else {
                    try {
                        String postid = timelineData.getPost_id();
                        urlIndex = 0;
                        Intent intent = new Intent(cxt, CommentClass.class);
                        ZenmemexApplication.mFeedData = timelineData;
                        intent.putExtra("postid", postid);
                        cxt.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });

        holder.postImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Photo taps follow the same rule as text taps: activity posts open the
                // announcement, other posts open comments.
                if (timelineData.postType.equals("activity")) {
                    TempStorage.feedTimelineData = timelineData;
                    Intent in = new Intent(cxt, AnnouncementDetails.class);
                    in.putExtra("annoucement_data_need_boolean", true);
                    cxt.startActivity(in);
                } else {
                    try {
                        String postid = timelineData.getPost_id();
                        urlIndex = 0;
                        Intent intent = new Intent(cxt, CommentClass.class);
                        ZenmemexApplication.mFeedData = timelineData;
                        intent.putExtra("postid", postid);
                        cxt.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });

        holder.postVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on the video frame open comments for every post; playback starts only from
                // the play icon.
                try {
                    String postid = timelineData.getPost_id();
                    urlIndex = 0;
                    Intent intent = new Intent(cxt, CommentClass.class);
                    ZenmemexApplication.mFeedData = timelineData;
                    intent.putExtra("postid", postid);
                    cxt.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        holder.arrowDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Records the post id and owner, then passes showPopUp two flags: whether the
                    // owner is the current user, and isShared.
                    likepostid = timelineData.getPost_id();
                    userId = timelineProfileData.getUserId();
                    ZenmemexApplication.mFeedData = timelineData;

                    if (newsFragment != null)
                        newsFragment.showPopUp(userId.equals(AppPreference.getInstance(cxt).getUserID()), isShared);
                    else {
                        timelineFragmentTemp.showPopUp(userId.equals(AppPreference.getInstance(cxt).getUserID()), isShared);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        holder.txtLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Header taps open the profile chosen by getViaTimelineData: the via profile for
                // shared codes 1 to 4, otherwise the author's.
                openProfile(getViaTimelineData(timelineData));
            }
        });

        holder.userImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openProfile(getViaTimelineData(timelineData));
            }
        });

        holder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openProfile(getViaTimelineData(timelineData));
            }
        });
    }

    /**
     * It is used to extract text from the document, without "http://" and "https://".
     *
     * @param doc
     * @return
     */
    private String removeHttpTextFromDoc(Document doc) {
        StringBuilder textBuilder = new StringBuilder();
        for (Element subElement : doc.getElementsByTag("body")) {
            for (Node childNode : subElement.childNodes()) {
                textBuilder.append(getTextFromNode(childNode));
            }
        }
        return textBuilder.toString().trim();
    }

    /**
     * Get Text From Node Method
     *
     * @param node
     * @return String
     */
    private String getTextFromNode(Node node) {

        StringBuilder textBuilder = new StringBuilder();
        // A text node is rewritten directly. Any other node has its direct text children rewritten
        // and its other children handled by recursion, so text at every depth is collected in
        // document order.
        if (node instanceof TextNode) {
            TextNode currentTextNode = (TextNode) node;
            String currentString = currentTextNode.text();
            currentString = currentString.replace("https://", "").replace("http://", "");
            // The stripped node replaces the original in the tree, so the document no longer holds
            // the scheme prefixes.
            node.replaceWith(new TextNode(currentString, node.baseUri()));
            textBuilder.append(currentString);
        } else {
            for (Node childNode : node.childNodes()) {
                if (childNode instanceof TextNode) {
                    TextNode textNode = ((TextNode) childNode);
                    String currentString = textNode.text();
                    currentString = currentString.replace("https://", "").replace("http://", "");
                    childNode.replaceWith(new TextNode(currentString, childNode.baseUri()));
                    textBuilder.append(currentString);
                } else {
                    textBuilder.append(getTextFromNode(childNode));
                }
            }
        }
        return textBuilder.toString();
    }

    public static Bitmap retriveVideoFrameFromVideo(String videoPath) throws Throwable {
        // Reads one frame of the video at videoPath. From API 14 it uses the overload that takes
        // request headers (here an empty map). Any failure is rethrown as a Throwable with the
        // cause's message appended, and the retriever is released in both cases.
        Bitmap bitmap = null;
        MediaMetadataRetriever mediaMetadataRetriever = null;
        try {
            mediaMetadataRetriever = new MediaMetadataRetriever();
            if (Build.VERSION.SDK_INT >= 14)
                mediaMetadataRetriever.setDataSource(videoPath, new HashMap<String, String>());
            else
                mediaMetadataRetriever.setDataSource(videoPath);
            // With no time argument the retriever chooses the frame itself; the result can be
            // null.
            bitmap = mediaMetadataRetriever.getFrameAtTime();
        } catch (Exception e) {
            e.printStackTrace();
            throw new Throwable("Exception in retriveVideoFrameFromVideo(String videoPath)" + e.getMessage());
        } finally {
            if (mediaMetadataRetriever != null) {
                mediaMetadataRetriever.release();
            }
        }
        return bitmap;
    }

    private void initialiseNoramlVariable() {
        // Sets context to the constructor's cxt and gets the preference singleton; the constructor
        // needs both before it reads the user id.
        context = cxt;
        mAppPreference = AppPreference.getInstance(context);
    }

    public void getLikeValue() {
        // Builds the multipart body for a like toggle: the user id, the fixed request type
        // "android", and likepostid under the key post_id. Any exception while building is printed
        // and reqEntity keeps its earlier value.
        strrequestType = "android";
        try {
            StringBody user_id = new StringBody(strUserID);
            StringBody requestType = new StringBody(strrequestType);
            StringBody post_id = new StringBody(likepostid);

            reqEntity = new MultipartEntity();
            reqEntity.addPart("userId", user_id); //This is the key and the value
            reqEntity.addPart("requestType", requestType);
            reqEntity.addPart("post_id", post_id);
        } catch (Exception e) {
            System.out.println("err" + e);
        }
    }

    public void hidePostParam() {
        // Same fields as the like body, but the post id goes under postId; httpPost uses it for
        // both hide and delete.
        strrequestType = "android";
        try {
            StringBody user_id = new StringBody(strUserID);
            StringBody requestType = new StringBody(strrequestType);
            StringBody post_id = new StringBody(likepostid);

            reqEntity = new MultipartEntity();
            reqEntity.addPart("userId", user_id); //This is the key and the value
            reqEntity.addPart("postId", post_id);
            reqEntity.addPart("requestType", requestType);
        } catch (Exception e) {
            System.out.println("err" + e);
        }
    }

    public void reportPostParam() {
        // The hide body plus reportType taken from reportOption, which reportOnPost sets first.
        strrequestType = "android";
        try {
            StringBody user_id = new StringBody(strUserID);
            StringBody requestType = new StringBody(strrequestType);
            StringBody post_id = new StringBody(likepostid);

            reqEntity = new MultipartEntity();
            reqEntity.addPart("userId", user_id); //This is the key and the value
            reqEntity.addPart("postId", post_id);
            reqEntity.addPart("reportType", new StringBody(reportOption));
            reqEntity.addPart("requestType", requestType);
        } catch (Exception e) {
            System.out.println("err" + e);
        }
    }

    @Override
    public String httpPost() {
        String response = null;
        if (urlIndex == 0) {
            getLikeValue();
            response = APIAccess.openConnection("https://feedservice.example/api/storylike", reqEntity, context);
        } else if (urlIndex == 2) {
            hidePostParam();
            Log.i("delete hidepost", "delete hidepost");
            response = APIAccess.openConnection("https://feedservice.example/api/hidepost", reqEntity, context);
        } else if (urlIndex == 4) {
            reportPostParam();
            Log.i("report post", "delete hidepost");
            response = APIAccess.openConnection("https://feedservice.example/api/hidepost", reqEntity, context);
        } else {
            hidePostParam();
            Log.i("delete deletepost", "delete deletepost");
            response = APIAccess.openConnection("https://feedservice.example/api/deletepost", reqEntity, context);
        }
        return response;
    }


    @Override
    public String httpAfterPost(String response) {
        // For a like, the response is parsed as FeedDetails only to get the post id, and update()
        // then flips the local flag and count. A parse failure or a missing id is caught, and the
        // row stays as it was.
        if (urlIndex == 0) {

            try {
                Gson gson = new Gson();

                FeedTimelineData feedData = gson.fromJson(response, FeedDetails.class).getData();

                update(feedData);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (urlIndex == 4) {
            // For a report, a status of 200 shows the server's message as a toast; other statuses
            // show nothing.
            if (ZenmemexParse.jsonStatus(response) == 200) {
                Toast.makeText(cxt, ZenmemexParse.jsonResponseMessage(response), Toast.LENGTH_LONG).show();
            }
        } else {
            // For a hide or delete, the row is removed only when the status is 200.
            if (ZenmemexParse.jsonStatus(response) == 200) {
                updateAfterDelete();
            }
        }
        return null;
    }

    private void update(FeedTimelineData feedData) {
        // Finds the first row with the same id, ignoring case, and changes its count from its own
        // current state, not from the response. Example: numLikes "5" with isLiked true becomes
        // "4" and false; "5" with false becomes "6" and true. A count that is not a number throws
        // before anything changes.
        for (int i = 0; i < arr.size(); i++) {
            if (feedData.getId().equalsIgnoreCase(arr.get(i).getId())) {
                int count = Integer.parseInt(arr.get(i).getNumLikes());
                if (arr.get(i).isLiked()) {
                    arr.get(i).setNumLikes("" + (count - 1));
                } else {
                    arr.get(i).setNumLikes("" + (count + 1));
                }
                arr.get(i).setLiked(!arr.get(i).isLiked());
                break;
            }
        }
        // Runs even when no id matched, so the list always redraws.
        notifyDataSetChanged();
    }

    /**
     * Update after delete
     */
    private void updateAfterDelete() {
        // Removes the first row whose getId() equals likepostid, ignoring case, then redraws; with
        // no match only the redraw happens.
        for (int i = 0; i < arr.size(); i++) {
            if (likepostid.equalsIgnoreCase(arr.get(i).getId())) {

                arr.remove(i);
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Holds the row's child views from one findViewById pass, so recycled rows skip the lookups;
     * getView stores it as the row's tag.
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


        public Holder(View parent) {
            userImage = (ImageView) parent.findViewById(R.id.avtar);
            tvName = (TextView) parent.findViewById(R.id.textView);
            status = (TextView) parent.findViewById(R.id.status);
            textViewParticipantCounts = (TextView) parent.findViewById(R.id.textViewParticipantCounts);
            tvpost = (TextView) parent.findViewById(R.id.txtpost);
            likeButton = (TextView) parent.findViewById(R.id.likeButton);
            commentButton = (TextView) parent.findViewById(R.id.commentButton);
            imageLike = (ImageView) parent.findViewById(R.id.imageView5);
            commentImage = (ImageView) parent.findViewById(R.id.imageView4);
            postImg = (FeedDraweeView) parent.findViewById(R.id.feedImageView);
            progressBar = (ProgressBar) parent.findViewById(R.id.progressBar);
            arrowDown = (ImageView) parent.findViewById(R.id.arrow);
            timeAgo = (TextView) parent.findViewById(R.id.textView3);
            buttonCompetition = (Button) parent.findViewById(R.id.buttonCompetition);
            txtLayout = (LinearLayout) parent.findViewById(R.id.txtLayout);
            bottomLayout = (LinearLayout) parent.findViewById(R.id.bottomLayout);
            itempost = (CardView) parent.findViewById(R.id.itempost);
            bottomLayoutActivity = (LinearLayout) parent.findViewById(R.id.bottomLayoutActivity);
            imageLayout = (FrameLayout) parent.findViewById(R.id.imageLayout);
            videoLayout = (FrameLayout) parent.findViewById(R.id.videoLayout);
            postVideo = (FeedDraweeView) parent.findViewById(R.id.postVideo);
            playIcon = (ImageView) parent.findViewById(R.id.playIconFeed);
            shareImage = (ImageView) parent.findViewById(R.id.imageView6);
            // Links become clickable once per inflated row; setTextPost sets this again for
            // non-empty text.
            tvpost.setMovementMethod(LinkMovementMethod.getInstance());

            // Views of the strip shown above shared, liked, commented or participated posts.
            viaLayout = (LinearLayout) parent.findViewById(R.id.viaLayout);
            userImageVia = (ImageView) parent.findViewById(R.id.avtarVia);
            tvNameVia = (TextView) parent.findViewById(R.id.textViewVia);
            statusVia = (TextView) parent.findViewById(R.id.statusVia);
            tvActivityVia = (TextView) parent.findViewById(R.id.activityVia);
        }
    }

    /**
     * Method used to remove any specified item from the feed list
     *
     * @param myArray
     * @param element
     * @return
     */
    public static FeedTimelineData[] removeElements(FeedTimelineData[] myArray, String element) {
        // Works on an ArrayList copy and returns a new array with the rest, leaving the input
        // array as it was; matching is by getId(), ignoring case. Example: ids a, b, c with
        // element "B" give a, c. A null array gives an empty array.
        if (myArray != null) {
            List<FeedTimelineData> list = new ArrayList<FeedTimelineData>(Arrays.asList(myArray));
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getId().equalsIgnoreCase(element)) {
                    list.remove(i);
                }
            }
            myArray = list.toArray(new FeedTimelineData[list.size()]);
        } else {
            myArray = new FeedTimelineData[0];
        }
        return myArray;
    }

    public void deleteHidePost() {
        // userId, left by the last share or arrow tap, decides the call: another user's post is
        // hidden (index 2), and the user's own post is deleted (index 3). userId must be set
        // before this runs.
        if (!userId.equals(AppPreference.getInstance(cxt).getUserID())) {
            urlIndex = 2;
        } else urlIndex = 3;
        AnalyticsTrackers.trackApplicationEvent(activity, "Feeds_Screen", "Hide_Delete_Report_Feed_", "delete_post", 0);
        APIAccess.fetchData(NewsAdapter.this, cxt, (Activity) cxt);
    }

    public void reportOnPost(String reportOption) {
        // reportOption must be stored before fetchData, because reportPostParam reads it when
        // httpPost runs.
        this.reportOption = reportOption;
        urlIndex = 4;
        AnalyticsTrackers.trackApplicationEvent(activity, "Feeds_Screen", "Hide_Delete_Report_Feed_", "Report_post", 0);
        APIAccess.fetchData(NewsAdapter.this, cxt, (Activity) cxt);
    }

    public void reportDialog() {
        // Shows a cancelable dialog of report reasons with no title. Skip only dismisses it;
        // submit dismisses it first and then reads the checked radio button.
        final Dialog reportDialog = new Dialog(cxt);
        reportDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        AnalyticsTrackers.trackEvent("Report_View", "Openend ", cxt);
        reportDialog.setCancelable(true);
        reportDialog.setContentView(R.layout.report_option_layout);

        LinearLayout skipLayout = (LinearLayout) reportDialog.findViewById(R.id.skip_report);
        LinearLayout submitLayout = (LinearLayout) reportDialog.findViewById(R.id.submit_report);

        final RadioGroup radioGroupReportOption = (RadioGroup) reportDialog.findViewById(R.id.report_option_list);

        skipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reportDialog.dismiss();
            }
        });
        submitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reportDialog.dismiss();
                final int selectedId = radioGroupReportOption.getCheckedRadioButtonId();
                // -1 means no radio button is checked, so a toast asks for a choice and nothing is
                // sent; otherwise the button's label becomes the report type.
                if (selectedId != -1) {
                    RadioButton radioButton = (RadioButton) reportDialog
                            .findViewById(selectedId);
                    reportOnPost(radioButton.getText().toString());
                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.toast_select_atleast_one), Toast.LENGTH_LONG).show();
                }
            }
        });
        reportDialog.show();
    }

    private void openProfile(TimelineProfileData timelineProfileData) {
        // Opens nothing when the user type is empty, though the analytics event is still sent. The
        // user's own id is checked first, ignoring case, so the user's own profile opens with
        // isMyProfile whatever its type. Otherwise user, player, brand and team open ProfilePage
        // with their flag, nonprofit and leagues open their own screens, and any other type opens
        // ProfilePage as press.
        String userType = timelineProfileData.getUserType();
        AnalyticsTrackers.trackApplicationEvent(activity, "Feeds_Screen", "open_selected feed_user_profile", "Selected_users_id" + timelineProfileData.getUserId(), 0);
        if (!TextUtils.isEmpty(userType)) {
            if (AppPreference.getInstance(context).getUserID().equalsIgnoreCase(timelineProfileData.getUserId())) {
                Intent intent = new Intent(context, ProfilePage.class);
                intent.putExtra("isMyProfile", true);
                intent.putExtra("subProfileType", timelineProfileData.getPlayerType());
                intent.putExtra("profileId", timelineProfileData.getUserId());
                context.startActivity(intent);
            } else if (userType.equalsIgnoreCase("user")) {
                Intent intent = new Intent(context, ProfilePage.class);
                intent.putExtra("isFan", true);
                intent.putExtra("subProfileType", timelineProfileData.getPlayerType());
                intent.putExtra("profileId", timelineProfileData.getUserId());
                context.startActivity(intent);
            } else if (userType.equalsIgnoreCase("player")) {
                Intent intent = new Intent(context, ProfilePage.class);
                intent.putExtra("isFromPlayer", true);
                intent.putExtra("subProfileType", timelineProfileData.getPlayerType());
                intent.putExtra("profileId", timelineProfileData.getUserId());
                context.startActivity(intent);
            } else if (userType.equalsIgnoreCase("brand")) {
                Intent intent = new Intent(context, ProfilePage.class);
                intent.putExtra("isBrand", true);
                intent.putExtra("subProfileType", timelineProfileData.getPlayerType());
                intent.putExtra("profileId", timelineProfileData.getUserId());
                context.startActivity(intent);
            } else if (userType.equalsIgnoreCase("team")) {
                Intent intent = new Intent(context, ProfilePage.class);
                intent.putExtra("isTeam", true);
                intent.putExtra("subProfileType", timelineProfileData.getPlayerType());
                intent.putExtra("profileId", timelineProfileData.getUserId());
                context.startActivity(intent);
            } else if (userType.equalsIgnoreCase("nonprofit")) {
                Intent intent = new Intent(context, ProfilePageNonProfitTemp.class);
                intent.putExtra("isNonProfit", true);
                intent.putExtra("subProfileType", timelineProfileData.getPlayerType());
                intent.putExtra("profileId", timelineProfileData.getUserId());
                context.startActivity(intent);
            } else if (userType.equalsIgnoreCase("leagues")) {
                Intent intent = new Intent(context, ProfilePageLeague.class);
                intent.putExtra("isLeague", true);
                intent.putExtra("subProfileType", timelineProfileData.getPlayerType());
                intent.putExtra("profileId", timelineProfileData.getUserId());
                context.startActivity(intent);
            } else {  // PRESS
                Intent intent = new Intent(context, ProfilePage.class);
                intent.putExtra("isPress", true);
                intent.putExtra("subProfileType", timelineProfileData.getPlayerType());
                intent.putExtra("profileId", timelineProfileData.getUserId());
                context.startActivity(intent);
            }
        }
    }

    private void shareFeed() {
        // The share screen gets no extras; the post reaches it only through
        // ZenmemexApplication.mFeedData, which the share handler sets before this call.
        Intent intent = new Intent(context, ShareStoryActivity.class);
        context.startActivity(intent);
    }

    private String feedActivityStatus(FeedTimelineData timelineData, Holder holder) {
        // Maps the shared code to a label: 1 shared, 2 liked, 3 commented, 4 participates, the
        // last on a grey background and the others on white. Any other code, such as "0", gives
        // empty text, which getView treats as an original post. getShared() must be non-null.
        String text = "";
        if (timelineData.getShared().equalsIgnoreCase("1")) {
            text = context.getResources().getString(R.string.shared);
            holder.tvActivityVia.setBackgroundColor(context.getResources().getColor(R.color.white));
        } else if (timelineData.getShared().equalsIgnoreCase("2")) {
            text = context.getResources().getString(R.string.liked);
            holder.tvActivityVia.setBackgroundColor(context.getResources().getColor(R.color.white));
        } else if (timelineData.getShared().equalsIgnoreCase("3")) {
            text = context.getResources().getString(R.string.commented);
            holder.tvActivityVia.setBackgroundColor(context.getResources().getColor(R.color.white));
        } else if (timelineData.getShared().equalsIgnoreCase("4")) {
            text = context.getResources().getString(R.string.participates);
            holder.tvActivityVia.setBackgroundColor(context.getResources().getColor(R.color.activity_feed_bg_gray));
        }

        // Text is written even when empty, so a recycled via label is cleared.
        holder.tvActivityVia.setText(text);
        return text;
    }

    private TimelineProfileData getViaTimelineData(FeedTimelineData timelineData, Holder holder) {
        // Builds a styled header title in tvName and returns the profile the header belongs to.
        // Codes 1 to 3 read as via name, action, author name with 's, then the media word; code 4
        // reads as via name, participates in, author name, then the media word. Any other code
        // shows only the author's name, bold and clickable, and returns the author.
        TimelineProfileData timelineProfileData = timelineData.getTimeline();
        TimelineProfileData viaTimelineProfileData = timelineData.getVia().getTimeline();
        String feedTitle;
        TimelineProfileData profile = timelineProfileData;
        if (timelineData.getShared().equalsIgnoreCase("1")) {
            feedTitle = getAliasName(viaTimelineProfileData) + " " + context.getResources().getString(R.string.shared) + " " + getAliasName(timelineProfileData) + "'s " + getMediaType(timelineData.getMedia(), timelineData.postType);
            boldFeedTitle(getAliasName(timelineProfileData), getAliasName(viaTimelineProfileData), context.getResources().getString(R.string.shared), getMediaType(timelineData.getMedia(), timelineData.postType), feedTitle, holder.tvName, timelineProfileData);
            profile = viaTimelineProfileData;

        } else if (timelineData.getShared().equalsIgnoreCase("2")) {
            feedTitle = getAliasName(viaTimelineProfileData) + " " + context.getResources().getString(R.string.liked) + " " + getAliasName(timelineProfileData) + "'s " + getMediaType(timelineData.getMedia(), timelineData.postType);
            boldFeedTitle(getAliasName(timelineProfileData), getAliasName(viaTimelineProfileData), context.getResources().getString(R.string.liked), getMediaType(timelineData.getMedia(), timelineData.postType), feedTitle, holder.tvName, timelineProfileData);
            profile = viaTimelineProfileData;

        } else if (timelineData.getShared().equalsIgnoreCase("3")) {
            feedTitle = getAliasName(viaTimelineProfileData) + " " + context.getResources().getString(R.string.commented) + " " + getAliasName(timelineProfileData) + "'s " + getMediaType(timelineData.getMedia(), timelineData.postType);
            boldFeedTitle(getAliasName(timelineProfileData), getAliasName(viaTimelineProfileData), context.getResources().getString(R.string.commented), getMediaType(timelineData.getMedia(), timelineData.postType), feedTitle, holder.tvName, timelineProfileData);
            profile = viaTimelineProfileData;

        } else if (timelineData.getShared().equalsIgnoreCase("4")) {
            feedTitle = getAliasName(viaTimelineProfileData) + " " + context.getResources().getString(R.string.participates) + " in " +
                    getAliasName(timelineProfileData) + " " + getMediaType(timelineData.getMedia(), timelineData.postType);
            boldFeedTitle(getAliasName(timelineProfileData), getAliasName(viaTimelineProfileData), context.getResources().getString(R.string.participates), getMediaType(timelineData.getMedia(), timelineData.postType), feedTitle, holder.tvName, timelineProfileData);
            profile = viaTimelineProfileData;
        } else {
            feedTitle = getAliasName(timelineProfileData);
            SpannableString spannableString = new SpannableString(feedTitle);
            spannableString.setSpan(
                    new StyleSpan(Typeface.BOLD),
                    0,
                    spannableString.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            );
            // The clickable span opens the author's profile; it is drawn black without underline,
            // so it looks like plain bold text.
            final TimelineProfileData timelineProfile = profile;
            spannableString.setSpan(
                    new ClickableSpan() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setColor(Color.BLACK);
                            ds.setUnderlineText(false);

                        }

                        @Override
                        public void onClick(View view) {
                            openProfile(timelineProfile);
                        }
                    }, 0, spannableString.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            );
            holder.tvName.setText(spannableString);
            holder.tvName.setMovementMethod(LinkMovementMethod.getInstance());
        }

        return profile;
    }

    public void boldFeedTitle(String userName, String viaUserName, String shared, String mediaType, String feedTitle, TextView name, final TimelineProfileData timelineProfileData) {

        // Finds each string in feedTitle: both names are made bold, and the action and media words
        // are greyed. Each span runs from the first to the last occurrence of its string. All four
        // strings must occur in feedTitle, since a missing one gives index -1, which setSpan
        // rejects. An empty name spans the whole title, because indexOf returns 0 and lastIndexOf
        // returns the length.
        SpannableStringBuilder ssb = new SpannableStringBuilder(feedTitle);
        int nameNStart = feedTitle.indexOf(userName);
        int nameNEnd = feedTitle.lastIndexOf(userName) + userName.length();
        ssb.setSpan(
                new StyleSpan(Typeface.BOLD),
                nameNStart,
                nameNEnd,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        );


        int nameStart = feedTitle.indexOf(viaUserName);
        int nameEnd = feedTitle.lastIndexOf(viaUserName) + viaUserName.length();
        ssb.setSpan(
                new StyleSpan(Typeface.BOLD),
                nameStart,
                nameEnd,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        );


        int shareStart = feedTitle.indexOf(shared);
        int shareEnd = feedTitle.lastIndexOf(shared) + shared.length();
        ssb.setSpan(
                new ForegroundColorSpan(context.getResources().getColor(R.color.grey_drawer)),
                shareStart,
                shareEnd,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        );

        int stausStart = feedTitle.indexOf(mediaType);
        int statusEnd = feedTitle.lastIndexOf(mediaType) + mediaType.length();
        ssb.setSpan(
                new ForegroundColorSpan(context.getResources().getColor(R.color.grey_drawer)),
                stausStart,
                statusEnd,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        );

        // Only the range of the author's name is clickable; it opens timelineProfileData and is
        // drawn black without underline.
        ssb.setSpan(
                new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(Color.BLACK);
                        ds.setUnderlineText(false);

                    }

                    @Override
                    public void onClick(View view) {
                        openProfile(timelineProfileData);
                    }
                }, nameNStart, nameNEnd,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        );
        name.setText(ssb);
        name.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private TimelineProfileData getViaTimelineData(FeedTimelineData timelineData) {
        // Returns the via profile for shared codes 1 to 4 and the author's profile otherwise;
        // getVia() must be non-null even for original posts, because it is read before the check.
        TimelineProfileData timelineProfileData = timelineData.getTimeline();
        TimelineProfileData viaTimelineProfileData = timelineData.getVia().getTimeline();
        if (timelineData.getShared().equalsIgnoreCase("1") ||
                timelineData.getShared().equalsIgnoreCase("2") ||
                timelineData.getShared().equalsIgnoreCase("3") ||
                timelineData.getShared().equalsIgnoreCase("4")) {
            timelineProfileData = viaTimelineProfileData;
        }
        return timelineProfileData;
    }

    private String getMediaType(Media media, String postType) {
        // The activity word is used only when the media has a type and postType is activity;
        // otherwise it is the post word. media and postType must be non-null.
        if (media.getType() != null && postType.equals("activity"))
            return context.getResources().getString(R.string.activity_text);
        return context.getResources().getString(R.string.post_text);
    }

    private String getAliasName(TimelineProfileData timelineData) {
        // Takes the first of alias, full name and user name that is not blank, and trims it.
        // Example: an alias of only spaces and a full name with spaces around it give the trimmed
        // full name. A null profile, or all three blank, gives an empty string.
        String userName = "";
        if (timelineData == null) return "";
        if (timelineData.getAlias() != null && !TextUtils.isEmpty(timelineData.getAlias().trim())) {
            userName = timelineData.getAlias();
        } else if (timelineData.getFullName() != null && !TextUtils.isEmpty(timelineData.getFullName().trim())) {
            userName = timelineData.getFullName();
        } else if (timelineData.getUsername() != null && !TextUtils.isEmpty(timelineData.getUsername().trim())) {
            userName = timelineData.getUsername();
        }
        return userName.trim();
    }
}
