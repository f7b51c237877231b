/*
 * Shows the feed post held in ZenmemexApplication.mFeedData and offers two ways to share it: to
 * the user's own feed through a multipart POST, or to other installed apps through a custom
 * chooser dialog. onCreate checks the session, wires both buttons and calls setHeaderView.
 * setHeaderView renders the title line, avatar, status, text and one media preview, choosing the
 * preview with the same branch order that shareFeed later uses. shareFeed hands off to shareVideo,
 * shareImage or shareText; each builds an ACTION_SEND intent, lists matching apps other than this
 * one through ImageAdapter, and on a pick either targets that package or, for the Facebook app,
 * shows the SDK ShareDialog. The feed-share button passes this activity to APIAccess.fetchData as
 * the HttpNetworkBase, so httpPost builds the request through shareStoryData and httpAfterPost
 * reads the GenericWrapper reply, while an image exported for sharing is remembered in imageURI
 * and deleted in onDestroy.
 */
package com.zenmemex.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.gson.Gson;
import com.zenmemex.R;
import com.zenmemex.appcontroller.AppPreference;
import com.zenmemex.appcontroller.ZenmemexApplication;
import com.zenmemex.customs.FeedImageView;
import com.zenmemex.customs.LinkMovementMethodOverride;
import com.zenmemex.datamodels.feedtimelinedata.FeedTimelineData;
import com.zenmemex.datamodels.feedtimelinedata.Media;
import com.zenmemex.datamodels.feedtimelinedata.TimelineProfileData;
import com.zenmemex.networkhandler.APIAccess;
import com.zenmemex.networkhandler.HttpNetworkBase;
import com.zenmemex.tools.SessionManager;
import com.zenmemex.utils.AnalyticEventConstants;
import com.zenmemex.utils.AnalyticsTrackers;
import com.zenmemex.wrapper.GenericWrapper;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;

/**
 * Implements HttpNetworkBase so APIAccess can call back httpPost and httpAfterPost. Every screen
 * value is read from the static ZenmemexApplication.mFeedData, and shareFeed dereferences it
 * without a check, so it must be set before the share buttons are tapped.
 */
public class ShareStoryActivity extends BaseActivityLight implements
        HttpNetworkBase {

    private static String TAG = ShareStoryActivity.class.getSimpleName();
    AppPreference mAppPreference;
    /**
     * Assigned only in shareStoryData and read by httpPost straight after. If building the parts
     * throws before the assignment, it keeps whatever value it held before.
     */
    private MultipartEntity reqEntity;
    /**
     * Set to the activity first, then replaced by the application context in
     * initialiseNoramlVariable. From then on the Toasts, Glide loads, resource lookups and profile
     * intents that use it run against the application context.
     */
    Context context;
    /**
     * strUserID is read once in onCreate from AppPreference; strrequestType is filled in
     * shareStoryData just before it is sent.
     */
    String strUserID, strrequestType;
    TextView tvName, tvPostTimeAgo, tvPost, tvStatus;
    FeedImageView postImg, postVideo;
    FrameLayout videoLayout, imageLayout;
    ImageView playIcon, profileImg;
    SessionManager session;
    private ShareDialog shareDialog;
    Activity activity;
    ImageLoader imageLoader = ZenmemexApplication.getInstance().getImageLoader();
    private String editedImageStr;
    private Bitmap imageBitmap;
    /**
     * Content URI of the most recent JPEG written by getLocalBitmapUri through shareImage, or null
     * if no export has succeeded. onDestroy uses its last path segment to find the file to delete,
     * and each new share overwrites it.
     */
    private Uri imageURI;
    /**
     * Profile whose avatar and status the header shows. For shared, liked or commented posts it is
     * the via profile; otherwise it is the post author.
     */
    TimelineProfileData timelineProfile;
    /**
     * Filled by setHeaderView from the first media entry, with the complete URL preferred over the
     * plain URL. Only the photo preview reads it; shareImage computes its own local copy.
     */
    String imageUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_story);
        addBackButton(getResources().getString(R.string.share));
        session = new SessionManager(this);
        context = this;
        // The SDK is initialised before the ShareDialog is built, because the dialog relies on an
        // initialised SDK.
        FacebookSdk.sdkInitialize(getApplicationContext());
        shareDialog = new ShareDialog(this);
        // The callback only logs the outcome. Nothing on screen changes after a Facebook share
        // succeeds, is cancelled or fails.
        shareDialog.registerCallback(CallbackManager.Factory.create(), new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
               Log.d(TAG, "shareDialog onSuccess");
            }

            @Override
            public void onCancel() {
                Log.d(TAG, "shareDialog onCancel");

            }

            @Override
            public void onError(FacebookException error) {
                Log.d(TAG, "shareDialog onError " + error.getMessage());

            }
        });
        // Both analytics calls run before the login check, so they fire even when the user is
        // redirected to LoginActivity.
        AnalyticsTrackers.trackEvent("Write_a_Post", AnalyticEventConstants.params.get("Write_a_Post"), context);
        AnalyticsTrackers.trackScreen(activity, "Write_a_Post", AnalyticEventConstants.params.get("Write_a_Post"));
        // Without a session the user is sent to LoginActivity and this activity finishes. The
        // return skips the button visibility logic and setHeaderView, which would otherwise touch
        // views that were never looked up.
        if (!session.isLoggedIn()) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        } else {
            tvName = (TextView) findViewById(R.id.textView);
            tvPostTimeAgo = (TextView) findViewById(R.id.textViewTimeAgo);
            tvPost = (TextView) findViewById(R.id.txtpost);
            tvStatus = (TextView) findViewById(R.id.textvieteam);
            postImg = (FeedImageView) findViewById(R.id.postImg);
            videoLayout = (FrameLayout) findViewById(R.id.videoLayout);
            imageLayout = (FrameLayout) findViewById(R.id.imageLayout);
            postVideo = (FeedImageView) findViewById(R.id.postVideo);
            playIcon = (ImageView) findViewById(R.id.playIcon);
            profileImg = (ImageView) findViewById(R.id.avtar);
            // Must run before the next line, because mAppPreference stays null until
            // initialiseNoramlVariable assigns it.
            initialiseNoramlVariable();
            strUserID = mAppPreference.getUserID();
            findViewById(R.id.btnShareFeed).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareFeed();
                }
            });
            findViewById(R.id.btnShareOurFieldFeed).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The activity goes in twice, once as the Activity and once as the
                    // HttpNetworkBase whose httpPost and httpAfterPost APIAccess calls back. The
                    // middle argument is the application context set in initialiseNoramlVariable.
                    APIAccess.fetchData(ShareStoryActivity.this, context, ShareStoryActivity.this);
                }
            });
        }
        // The share-to-own-feed button is hidden only when the via-timeline user is the current
        // user. Missing feed data or a missing via timeline shows it. getVia() must be non-null.
        // This runs only on the logged-in path.
        if (ZenmemexApplication.mFeedData == null
                || ZenmemexApplication.mFeedData.getVia().getTimeline() == null) {
            findViewById(R.id.btnShareOurFieldFeed).setVisibility(View.VISIBLE);
        } else if (ZenmemexApplication.mFeedData.getVia().getTimeline().getUserId().equalsIgnoreCase(AppPreference.getInstance(ShareStoryActivity.this).getUserID())) {
            findViewById(R.id.btnShareOurFieldFeed).setVisibility(View.GONE);
        } else {
            findViewById(R.id.btnShareOurFieldFeed).setVisibility(View.VISIBLE);
        }
        // Renders the header and media preview from mFeedData; it must run before any share, since
        // the Facebook quotes read the title text it puts in tvName.
        setHeaderView();
    }

    private void initialiseNoramlVariable() {
        // Replaces the activity context with the application context; every later use of context
        // in this class sees this value.
        context = getApplicationContext();
        mAppPreference = AppPreference.getInstance(context);
    }

    /**
     * Builds the multipart body from three text parts: the logged-in user id, the literal request
     * type and the post id of mFeedData. Any failure, such as a null post id or null feed data, is
     * printed and swallowed, leaving reqEntity unchanged.
     */
    public void shareStoryData() {

        try {

            strrequestType = "android";
            StringBody userId = new StringBody(strUserID);
            StringBody requestType = new StringBody(strrequestType);
            StringBody post_id = new StringBody(
                    ZenmemexApplication.mFeedData.getPost_id());

            reqEntity = new MultipartEntity();

            reqEntity.addPart("userId", userId);
            reqEntity.addPart("requestType", requestType);
            reqEntity.addPart("post_id", post_id);

        } catch (Exception err) {
            System.out.println("err" + err);
        }

    }

    @Override
    public String httpPost() {
        // shareStoryData has to run first because it is the only place reqEntity is assigned. The
        // returned string is the response body from APIAccess.openConnection, which APIAccess then
        // passes to httpAfterPost.
        shareStoryData();
        return APIAccess.openConnection("https://api.sharehub.example/api/StoryShare", reqEntity, this);

    }

    @Override
    public String httpAfterPost(String strResponse) {
        try {
            Gson gson = new Gson();
            GenericWrapper wrapperShare = gson.fromJson(strResponse, GenericWrapper.class);
            // Code "200" shows the message, flags the feed for refresh and closes. Other codes
            // show the message and leave the screen open.
            if (wrapperShare.getResponseCode().equalsIgnoreCase("200")) {
                Toast.makeText(context, wrapperShare.getResponseMessage(), Toast.LENGTH_LONG).show();
                dismissProgressBar();
                // Sets the shared refresh flag before finishing, so a screen that checks
                // ZenmemexApplication.isFeedRefresh can reload after a successful share.
                ZenmemexApplication.isFeedRefresh = true;
                finish();
            } else {
                Toast.makeText(context, wrapperShare.getResponseMessage(), Toast.LENGTH_LONG).show();
                dismissProgressBar();
            }
        } catch (Exception e) {
            e.printStackTrace();
            dismissProgressBar();

        }
        return "";
    }

    @Override
    public void onBackPressed() {
        // Finishes directly, with no confirmation and no other back handling.
        finish();
    }

    private void setHeaderView() {
        // With no feed data the header keeps the layout's default content, and no media branch or
        // play handler is set up.
        if (ZenmemexApplication.mFeedData == null)
            return;
        // Sets tvName as a side effect and returns the profile to show. For shared codes "1" to
        // "3" that is the via profile; otherwise it is the author.
        timelineProfile = getViaTimelineData(ZenmemexApplication.mFeedData, tvName);
        String type = timelineProfile.getUserType();
        // Decodes the avatar at 200 by 200, centre-crops it, then rounds the corners before
        // showing it. If the load fails, the default profile drawable is shown.
        Glide.with(this)
                .load(timelineProfile.getOrignal_avatar_url())
                .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(300)))
                .error(R.drawable.profile_iconn)
                .override(200, 200)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into((ImageView) findViewById(R.id.avtar));

        // Chooses the status line by user type. "brand" shows the slogan, "team" shows the league
        // as HTML, "player" shows the supporter text, and any other non-empty type shows the
        // profile status as HTML. A blank field clears the line, and an empty type leaves it
        // untouched. Each field is trimmed, so it must be non-null for its type.
        if (!TextUtils.isEmpty(type)) {
            if (type.equalsIgnoreCase("brand")) {
                if (TextUtils.isEmpty(timelineProfile
                        .getSlogan().trim())) {
                    tvStatus.setText("");
                } else {
                    tvStatus.setText(timelineProfile.getSlogan());

                }
            } else if (type.equalsIgnoreCase("team")) {
                if (TextUtils.isEmpty(timelineProfile
                        .getLeague().trim())) {
                    tvStatus.setText("");
                } else {
                    tvStatus.setText(Html.fromHtml(timelineProfile.getLeague()));
                }
            } else if (type
                    .equalsIgnoreCase("player")) {
                if (TextUtils.isEmpty(timelineProfile
                        .getSupporter().trim())) {
                    tvStatus.setText("");
                } else {
                    tvStatus.setText(timelineProfile.getSupporter());
                }
            } else {
                if (TextUtils.isEmpty(timelineProfile
                        .getProfileStatus().trim())) {
                    tvStatus.setText("");
                } else {
                    tvStatus.setText(Html.fromHtml(timelineProfile
                            .getProfileStatus()));
                }
            }
        }
        // Shows the precomputed textParsed spannable only when the raw text is non-blank.
        // LinkMovementMethod makes its links tappable, and the touch listener from
        // LinkMovementMethodOverride is installed after it.
        if (!TextUtils.isEmpty(ZenmemexApplication.mFeedData.getText().trim())) {
            tvPost.setText(ZenmemexApplication.mFeedData.textParsed);
            tvPost.setMovementMethod(LinkMovementMethod.getInstance());
            tvPost.setOnTouchListener(new LinkMovementMethodOverride());
        }

        if (!TextUtils.isEmpty(ZenmemexApplication.mFeedData.getTimeago().trim())) {
            tvPostTimeAgo.setText(ZenmemexApplication.mFeedData.getTimeago());
        }
        // Assumes the media array has at least one entry whenever it is non-null, since index 0 is
        // read without a length check.
        if (ZenmemexApplication.mFeedData.getMedia() != null && ZenmemexApplication.mFeedData.getMedia().getEach() != null) {
            if (ZenmemexApplication.mFeedData.getMedia().getEach()[0].getComplete_url() != null && !TextUtils.isEmpty(ZenmemexApplication.mFeedData.getMedia().getEach()[0].getComplete_url())) {
                imageUrl = ZenmemexApplication.mFeedData.getMedia().getEach()[0].getComplete_url();
            } else {
                imageUrl = ZenmemexApplication.mFeedData.getMedia().getEach()[0].getUrl();
            }
        }
        playIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String url = ZenmemexApplication.mFeedData.getMedia().getEach()[0].getUrl();
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.setDataAndType(Uri.parse(url), "video/*");

                    startActivity(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        // Branch order matters. A YouTube post needs both a thumbnail and a non-empty video id and
        // wins even if media is also set; then "photos", then "soundcloud", and otherwise every
        // preview view is hidden. shareFeed tests the same conditions in the same order, so the
        // view filled here is the one later handed to the share method.
        if (ZenmemexApplication.mFeedData.youtube_image != null && !ZenmemexApplication.mFeedData.youtube_image.isEmpty()
                && ZenmemexApplication.mFeedData.youtube_url != null && !ZenmemexApplication.mFeedData.youtube_url.isEmpty()) {
            postVideo.setBackgroundColor(Color.LTGRAY);
            postImg.setVisibility(View.GONE);
            postVideo.setVisibility(View.VISIBLE);
            playIcon.setVisibility(View.VISIBLE);
            videoLayout.setVisibility(View.VISIBLE);
            imageLayout.setVisibility(View.GONE);
            // Replaces the generic video handler, so YouTube posts open YoutubePlayer with the
            // video id under the "videoid" extra instead of an external video app.
            playIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent videoclient = new Intent(context,
                            YoutubePlayer.class);
                    videoclient.putExtra("videoid", ZenmemexApplication.mFeedData.youtube_url);
                    startActivity(videoclient);

                }
            });
            Glide.with(context)
                    .load(ZenmemexApplication.mFeedData.youtube_image)
                    .error(R.drawable.placeholder_list)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(postVideo);

        } else if (ZenmemexApplication.mFeedData.getMedia() != null && ZenmemexApplication.mFeedData.getMedia().getType() != null && ZenmemexApplication.mFeedData.getMedia().getType().equalsIgnoreCase("photos")) {
            postVideo.setVisibility(View.GONE);
            playIcon.setVisibility(View.GONE);
            videoLayout.setVisibility(View.GONE);
            postImg.setBackgroundColor(Color.LTGRAY);
            imageLayout.setVisibility(View.VISIBLE);
            postImg.setVisibility(View.VISIBLE);
            // The bitmap Glide places in postImg here is what getLocalBitmapUri later writes to
            // disk. Sharing before the load finishes, or after it fails, falls back to a text-only
            // intent.
            Glide.with(context)
                    .load(imageUrl)
                    .error(R.drawable.placeholder_list)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(postImg);

        } else if (ZenmemexApplication.mFeedData.getMedia() != null && ZenmemexApplication.mFeedData.getMedia().getType() != null && ZenmemexApplication.mFeedData.getMedia().getType().equalsIgnoreCase("soundcloud")) {
            postVideo.setBackgroundColor(Color.LTGRAY);
            postImg.setVisibility(View.GONE);
            postVideo.setVisibility(View.VISIBLE);
            playIcon.setVisibility(View.VISIBLE);
            videoLayout.setVisibility(View.VISIBLE);
            imageLayout.setVisibility(View.GONE);
            // Uses the first media entry's thumbnail as the preview, behind the play icon.
            Glide.with(context)
                    .load(ZenmemexApplication.mFeedData.getMedia().getEach()[0].getThumbnail())
                    .error(R.drawable.placeholder_list)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(postVideo);

        } else {
            // Plain text posts show no media container at all.
            postImg.setVisibility(View.GONE);
            postVideo.setVisibility(View.GONE);
            playIcon.setVisibility(View.GONE);
            videoLayout.setVisibility(View.GONE);
            imageLayout.setVisibility(View.GONE);
        }
    }

    public void shareFeed() {

        if (ZenmemexApplication.mFeedData.youtube_image != null && !ZenmemexApplication.mFeedData.youtube_image.isEmpty()
                && ZenmemexApplication.mFeedData.youtube_url != null && !ZenmemexApplication.mFeedData.youtube_url.isEmpty()) {
            // youtube_url holds only a video id, which is appended as the v parameter of the
            // YouTube watch address; an id of abc ends the link with ?v=abc. true selects the
            // YouTube variant of the Facebook link.
            shareVideo(postVideo, ZenmemexApplication.mFeedData.getText(), "https://www.youtube.com/watch?v=" + ZenmemexApplication.mFeedData.youtube_url, ZenmemexApplication.mFeedData.youtube_image, true);
        } else if (ZenmemexApplication.mFeedData.getMedia() != null && ZenmemexApplication.mFeedData.getMedia().getType() != null && ZenmemexApplication.mFeedData.getMedia().getType().equalsIgnoreCase("photos")) {
            shareImage(postImg, ZenmemexApplication.mFeedData.getText());
        } else if (ZenmemexApplication.mFeedData.getMedia() != null && ZenmemexApplication.mFeedData.getMedia().getType() != null && ZenmemexApplication.mFeedData.getMedia().getType().equalsIgnoreCase("soundcloud")) {
            // Sound posts share the first entry's URL and thumbnail; false makes the Facebook link
            // point at the site address rather than the media URL.
            shareVideo(postVideo, ZenmemexApplication.mFeedData.getText(), ZenmemexApplication.mFeedData.getMedia().getEach()[0].getUrl(), ZenmemexApplication.mFeedData.getMedia().getEach()[0].getThumbnail(), false);
        } else {
            shareText(ZenmemexApplication.mFeedData.getText());
        }
    }

    /**
     * Writes the loaded photo to a file, sends it as a stream with the decoded text, and lets the
     * user pick a target app from a custom dialog. If no file could be made, it sends text only
     * with a subject line.
     */
    private void shareImage(ImageView imageView, String text) {
        try {
            // Decodes percent and plus escapes, so "a%20b+c" becomes "a b c". A malformed escape
            // throws, and the catch leaves the text undecoded.
            text = URLDecoder.decode(text, "UTF-8");

        } catch (Exception e) {
            e.printStackTrace();
        }
        final String finalText = text;
        final Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        // The share body is the post text, then the additional-text resource, then the site
        // address, each on its own line.
        String ShareSub = finalText + "\n" + context.getResources().getString(R.string.share_additional_text) + "\n" + "http://sharehub.example/";


        Log.d(TAG, "ShareImageText:: " + ShareSub);
        // Null when the ImageView holds no BitmapDrawable or the file cannot be written or mapped.
        // The intent type below switches on that result.
        imageURI = getLocalBitmapUri(imageView);
        if (imageURI != null) {
            // A wildcard type lets apps that accept any stream appear in the list. The text-only
            // branch narrows to text/plain and adds a subject instead of a stream.
            sharingIntent.setType("*/*");
            sharingIntent.putExtra(Intent.EXTRA_STREAM, imageURI);
        } else {
            Log.d(TAG, "ShareText:: " + ShareSub);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.ourfiled_share_feed));
        }

        sharingIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(ShareSub).toString());
        // Grants read access on the content URI so the receiving app can open the exported file.
        sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        String imageUrl = "";
        // This local imageUrl shadows the field and is used only as the Facebook link image. It
        // needs a media array with at least one entry.
        if (ZenmemexApplication.mFeedData.getMedia().getEach()[0].getComplete_url() != null && !TextUtils.isEmpty(ZenmemexApplication.mFeedData.getMedia().getEach()[0].getComplete_url())) {
            imageUrl = ZenmemexApplication.mFeedData.getMedia().getEach()[0].getComplete_url();
        } else {
            imageUrl = ZenmemexApplication.mFeedData.getMedia().getEach()[0].getUrl();
        }
        final String finalImageUrl = imageUrl;

        // The query runs after the type is set, so the apps listed depend on whether an image was
        // exported.
        final List<ResolveInfo> activities = getPackageManager().queryIntentActivities(sharingIntent, 0);
        // Removes this app from the targets. The loop stops right after the removal, so it never
        // goes on iterating a list it has just changed.
        for (ResolveInfo info : activities) {
            if (info.activityInfo.packageName.equals(getPackageName())) {
                activities.remove(info);
                break;
            }
        }

        // Create app list for our own custom dialog and add our apps to it
        ArrayList<App> targetedShareAppsList = new ArrayList<App>();
        // Builds one App per remaining ResolveInfo in the same order, so row i of the dialog
        // corresponds to activities.get(i). The generic Android icon stands in when the package
        // icon cannot be found.
        for (ResolveInfo resInfo : activities) {
            Drawable appIcon = ContextCompat.getDrawable(this, R.drawable.android_ic);
            try {
                appIcon = getPackageManager().getApplicationIcon(resInfo.activityInfo.packageName);
            } catch (NameNotFoundException e) {
                e.printStackTrace();
            }

            targetedShareAppsList.add(new App(resInfo.loadLabel(getPackageManager()).toString(), appIcon));
        }

        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View convertView = inflater.inflate(R.layout.dialog_share, null);

        ListView gridView1 = (ListView) convertView.findViewById(R.id.gridview);
        gridView1.setAdapter(new ImageAdapter(context, targetedShareAppsList));
        gridView1.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The row position indexes activities directly, which relies on the one-to-one
                // order set up above.
                final ResolveInfo info = activities.get(position);
                // If the Facebook app is picked, the SDK ShareDialog is shown instead of the
                // intent. When canShow is false, the tap does nothing.
                if (info.activityInfo.packageName.equals("com.facebook.katana")) {
                    if (ShareDialog.canShow(ShareLinkContent.class)) {

                        // The link points at the site, uses the post image as its preview, and
                        // quotes the decoded text followed by share_fb_text formatted with the
                        // current title from tvName.
                        ShareLinkContent linkContent = new ShareLinkContent.Builder()
                                .setContentUrl(Uri.parse("http://sharehub.example/"))
                                .setImageUrl(Uri.parse(finalImageUrl))
                                .setQuote(Html.fromHtml(finalText).toString() + " \n" + String.format(getString(R.string.share_fb_text), tvName.getText().toString()))
                                .build();
                        shareDialog.show(linkContent);
                    }
                } else {
                    // Setting the package sends the shared intent straight to the chosen app
                    // without the system chooser. The same intent object is reused and re-targeted
                    // on every tap.
                    sharingIntent.setPackage(info.activityInfo.packageName);
                    startActivity(sharingIntent);
                }
            }
        });

        // Shows the app list in an untitled AlertDialog built from the inflated dialog_share
        // layout.
        android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(this);
        alert.setView(convertView);
        final android.app.AlertDialog d = alert.create();
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.show();
    }

    public Uri getLocalBitmapUri(ImageView imageView) {
        // Extract Bitmap from ImageView drawable
        Uri bmpUri = null;
        if (imageView.getDrawable() instanceof BitmapDrawable) {
            Bitmap bmp = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
            // Store image in the public Downloads directory
            try {
                // The millisecond timestamp gives each export its own file name, so repeated
                // shares do not overwrite each other unless two land in the same millisecond.
                File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "ShareHub_Share_Image_" + System.currentTimeMillis() + ".jpg");
                FileOutputStream out = new FileOutputStream(file);
                // Quality 90 on the 0 to 100 JPEG scale. The stream is closed before the URI is
                // requested, so the file is complete when it is shared.
                bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.close();
                // The authority string has to match a FileProvider declared for the app.
                // getUriForFile throws for files outside its configured paths, and the catch then
                // leaves the result null.
                bmpUri = FileProvider.getUriForFile(this, getString(R.string.file_provider_authority), file);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bmpUri;
    }

    /**
     * Text-only variant of the share flow. It decodes the text, sends it as text/plain with a
     * subject, and offers the same filtered app list and Facebook special case as shareImage.
     */
    private void shareText(String text) {
        try {
            text = URLDecoder.decode(text, "UTF-8");

        } catch (Exception e) {
            e.printStackTrace();
        }
        final Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        String ShareSub = text + "\n" + context.getResources().getString(R.string.share_additional_text) + "\n" + "http://sharehub.example/";
        Log.d(TAG, "ShareText:: " + ShareSub);
        sharingIntent.setType("text/plain");
        // Marks the activity launched from this intent so it is cleared when the task is reset
        // from the launcher.
        sharingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.ourfiled_share_feed));
        sharingIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(ShareSub).toString());

        // The list holds only apps that accept text/plain ACTION_SEND; this app is removed with
        // the same stop-after-removal loop as in shareImage.
        final List<ResolveInfo> activities = getPackageManager().queryIntentActivities(sharingIntent, 0);
        for (ResolveInfo info : activities) {
            if (info.activityInfo.packageName.equals(getPackageName())) {
                activities.remove(info);
                break;
            }
        }

        // Create app list for our own custom dialog and add our apps to it
        ArrayList<App> targetedShareAppsList = new ArrayList<App>();
        for (ResolveInfo resInfo : activities) {
            Drawable appIcon = ContextCompat.getDrawable(this, R.drawable.android_ic);
            try {
                appIcon = getPackageManager().getApplicationIcon(resInfo.activityInfo.packageName);
            } catch (NameNotFoundException e) {
                e.printStackTrace();
            }

            targetedShareAppsList.add(new App(resInfo.loadLabel(getPackageManager()).toString(), appIcon));
        }

        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View convertView = inflater.inflate(R.layout.dialog_share, null);

        ListView gridView1 = (ListView) convertView.findViewById(R.id.gridview);
        gridView1.setAdapter(new ImageAdapter(context, targetedShareAppsList));
        // A final copy of the decoded text for the click handler, which builds the Facebook
        // description and quote from it.
        final String finalText = text;
        gridView1.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                final ResolveInfo info = activities.get(position);
                if (info.activityInfo.packageName.equals("com.facebook.katana")) {
                    if (ShareDialog.canShow(ShareLinkContent.class)) {

                        // Without an image, the link carries the title shown in tvName as its
                        // title and the decoded text as both the description and the start of the
                        // quote.
                        ShareLinkContent linkContent = new ShareLinkContent.Builder()
                                .setContentTitle(tvName.getText().toString())
                                .setContentDescription(Html.fromHtml(finalText).toString())
                                .setContentUrl(Uri.parse("http://sharehub.example/"))
                                .setQuote(Html.fromHtml(finalText).toString() + " \n" + String.format(getString(R.string.share_fb_text), tvName.getText().toString()))
                                .build();
                        shareDialog.show(linkContent);
                    }
                } else {
                    // Non-Facebook picks get the shared text intent aimed at their package.
                    sharingIntent.setPackage(info.activityInfo.packageName);
                    startActivity(sharingIntent);

                }
            }
        });

        android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(this);
        alert.setView(convertView);
        final android.app.AlertDialog d = alert.create();
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.show();
    }

    /**
     * Shares a video or sound post as text that includes the media URL. For the Facebook app,
     * isYouTube decides whether the link points at the media itself or at the site, and image
     * supplies the preview in both cases.
     */
    private void shareVideo(ImageView imageView, String text, String url, String image, boolean isYouTube) {
        try {
            // Null text becomes the empty string before decoding. A malformed escape keeps the raw
            // text, because the catch leaves text unchanged.
            text = text != null ? URLDecoder.decode(text, "UTF-8") : "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        final String finalText = text;
        final Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        // The body reads: feed and video labels, the decoded text, the media URL on its own line,
        // the additional-text resource, then the site address.
        String ShareSub = context.getResources().getString(R.string.feed) + " " + context.getResources().getString(R.string.video) + " " + finalText + "\n " + url + "\n" + context.getResources()
                .getString(R.string.share_additional_text) + "\n" + "http://sharehub.example/";
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.ourfiled_share_feed));
        Log.d(TAG, "ShareText:: " + ShareSub);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(ShareSub).toString());
        // Adds the read-grant flag, although the intent carries only text and no stream.
        sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);


        final List<ResolveInfo> activities = getPackageManager().queryIntentActivities(sharingIntent, 0);
        for (ResolveInfo info : activities) {
            if (info.activityInfo.packageName.equals(getPackageName())) {
                activities.remove(info);
                break;
            }
        }


        // Create app list for our own custom dialog and add our apps to it
        ArrayList<App> targetedShareAppsList = new ArrayList<App>();
        for (ResolveInfo resInfo : activities) {
            Drawable appIcon = ContextCompat.getDrawable(this, R.drawable.android_ic);
            try {
                appIcon = getPackageManager().getApplicationIcon(resInfo.activityInfo.packageName);
            } catch (NameNotFoundException e) {
                e.printStackTrace();
            }

            targetedShareAppsList.add(new App(resInfo.loadLabel(getPackageManager()).toString(), appIcon));
        }

        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View convertView = inflater.inflate(R.layout.dialog_share, null);

        ListView gridView1 = (ListView) convertView.findViewById(R.id.gridview);
        gridView1.setAdapter(new ImageAdapter(context, targetedShareAppsList));

        gridView1.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                final ResolveInfo info = activities.get(position);
                if (info.activityInfo.packageName.equals("com.facebook.katana")) {

                    // For YouTube the content URL is the watch page and the site address goes in
                    // as the ref. Otherwise the content URL is the site address. Both variants use
                    // the same title, description, image and quote.
                    if (isYouTube) {
                        if (ShareDialog.canShow(ShareLinkContent.class)) {

                            ShareLinkContent linkContent = new ShareLinkContent.Builder()
                                    .setContentTitle(getString(R.string.ourfiled_share_feed))
                                    .setContentDescription(getString(R.string.follow_footballer_ourfield))
                                    .setContentUrl(Uri.parse(url))
                                    .setRef("http://sharehub.example/")
                                    .setImageUrl(Uri.parse(image))
                                    .setQuote(Html.fromHtml(finalText).toString() + " \n" + String.format(getString(R.string.share_fb_text), tvName.getText().toString()))
                                    .build();

                            shareDialog.show(linkContent);
                        }

                    } else {

                        if (ShareDialog.canShow(ShareLinkContent.class)) {

                            ShareLinkContent linkContent = new ShareLinkContent.Builder()
                                    .setContentTitle(getString(R.string.ourfiled_share_feed))
                                    .setContentDescription(getString(R.string.follow_footballer_ourfield))
                                    .setContentUrl(Uri.parse("http://sharehub.example/"))
                                    .setImageUrl(Uri.parse(image))
                                    .setQuote(Html.fromHtml(finalText).toString() + " \n" + String.format(getString(R.string.share_fb_text), tvName.getText().toString()))
                                    .build();


                            shareDialog.show(linkContent);
                        }
                    }
                } else {
                    // Any other app receives the text intent directly through setPackage.
                    sharingIntent.setPackage(info.activityInfo.packageName);
                    startActivity(sharingIntent);

                }

            }
        });
        android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(this);
        alert.setView(convertView);
        final android.app.AlertDialog d = alert.create();
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.show();
    }

    /**
     * Builds the title line into tvFeedTitle and returns the profile the header should describe.
     * getVia() and getShared() must both be non-null, since both are dereferenced before any
     * branch. Codes "1", "2" and "3" pick the shared, liked or commented verb; for example, a via
     * alias Ann on an author Bob's photo under code "2" gives Ann, the liked string, Bob's and the
     * photo string.
     */
    private TimelineProfileData getViaTimelineData(FeedTimelineData feedData, TextView tvFeedTitle) {
        TimelineProfileData timelineProfileData = feedData.getTimeline();
        TimelineProfileData viaTimelineProfileData = feedData.getVia().getTimeline();
        String shareString = "";
        if (feedData.getShared().equalsIgnoreCase("1")) {
            // The sentence order is via name, verb, author name with 's, then media word.
            // boldFeedTitle receives each piece so it can find them in this exact string.
            shareString = getAliasName(viaTimelineProfileData) + " " + context.getResources().getString(R.string.shared) + " " + getAliasName(timelineProfileData) + "'" + "s" + " " + getMediaType(feedData.getMedia());
            boldFeedTitle(getAliasName(timelineProfileData), getAliasName(viaTimelineProfileData), context.getResources().getString(R.string.shared), getMediaType(feedData.getMedia()), shareString, tvFeedTitle, timelineProfileData);
            return viaTimelineProfileData;
        } else if (feedData.getShared().equalsIgnoreCase("2")) {
            shareString = getAliasName(viaTimelineProfileData) + " " + context.getResources().getString(R.string.liked) + " " + getAliasName(timelineProfileData) + "'" + "s" + " " + getMediaType(feedData.getMedia());
            boldFeedTitle(getAliasName(timelineProfileData), getAliasName(viaTimelineProfileData), context.getResources().getString(R.string.liked), getMediaType(feedData.getMedia()), shareString, tvFeedTitle, timelineProfileData);
            return viaTimelineProfileData;
        } else if (feedData.getShared().equalsIgnoreCase("3")) {
            shareString = getAliasName(viaTimelineProfileData) + " " + context.getResources().getString(R.string.commented) + " " + getAliasName(timelineProfileData) + "'" + "s" + " " + getMediaType(feedData.getMedia());
            boldFeedTitle(getAliasName(timelineProfileData), getAliasName(viaTimelineProfileData), context.getResources().getString(R.string.commented), getMediaType(feedData.getMedia()), shareString, tvFeedTitle, timelineProfileData);
            return viaTimelineProfileData;
        } else {
            // For an ordinary post the title is just the author's name in bold, with no click
            // span, and the author's profile is returned.
            String aliasName = getAliasName(timelineProfileData);
            SpannableString spannableString = new SpannableString(aliasName);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD),
                    0, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tvFeedTitle.setText(spannableString);
            return timelineProfileData;
        }
    }

    /**
     * Styles the title built by getViaTimelineData: both names bold, the verb and media word grey,
     * and the author's name clickable. Each range runs from the first occurrence to the end of the
     * last occurrence of its piece. For the text Ann shared Bob's photo, Bob spans 11 to 14, Ann 0
     * to 3, shared 4 to 10 and photo 17 to 22. All pieces come from that same string, so indexOf
     * never returns -1 here. An empty name makes indexOf 0 and lastIndexOf the length, so its span
     * covers the whole text.
     */
    public void boldFeedTitle(String aliasName, String viaAliasName, String shareString, String mediaType, String shareTextUnformatted, TextView tvFeedTitle, final TimelineProfileData timelineProfileData) {
        SpannableStringBuilder ssBuilder = new SpannableStringBuilder(shareTextUnformatted);

        int start1 = shareTextUnformatted.indexOf(aliasName);
        int end1 = shareTextUnformatted.lastIndexOf(aliasName) + aliasName.length();
        StyleSpan boldNameSpan1 = new StyleSpan(Typeface.BOLD);
        ssBuilder.setSpan(boldNameSpan1, start1, end1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        int start2 = shareTextUnformatted.indexOf(viaAliasName);
        int end2 = shareTextUnformatted.lastIndexOf(viaAliasName) + viaAliasName.length();
        StyleSpan boldNameSpan2 = new StyleSpan(Typeface.BOLD);
        ssBuilder.setSpan(boldNameSpan2, start2, end2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        int startShare = shareTextUnformatted.indexOf(shareString);
        int endShare = shareTextUnformatted.lastIndexOf(shareString) + shareString.length();
        ForegroundColorSpan shareStringSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.grey_drawer));
        ssBuilder.setSpan(shareStringSpan, startShare, endShare, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        int startMediaType = shareTextUnformatted.indexOf(mediaType);
        int endMediaType = shareTextUnformatted.lastIndexOf(mediaType) + mediaType.length();
        ForegroundColorSpan postStringSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.grey_drawer));
        ssBuilder.setSpan(postStringSpan, startMediaType, endMediaType, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // Draws the author name in black without an underline and opens that author's profile on
        // tap. The profile passed in is the post author, not the via user.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {// override updateDrawState
                ds.setColor(Color.BLACK);
                ds.setUnderlineText(false); // set to false to remove underline
            }

            @Override
            public void onClick(View widget) {
                openProfile(timelineProfileData);
            }

        };
        // Uses the same range as the bold author span, so the clickable area matches the bold
        // name.
        int start3 = shareTextUnformatted.indexOf(aliasName);
        int end3 = shareTextUnformatted.lastIndexOf(aliasName) + aliasName.length();
        ssBuilder.setSpan(clickableSpan, start3, end3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // set text
        tvFeedTitle.setText(ssBuilder);
        // make them also clickable
        tvFeedTitle.setMovementMethod(LinkMovementMethod.getInstance());

    }

    /**
     * Picks the display name in this order: alias, then full name, then username, treating blank
     * values as missing. A null profile, or one with all three blank, yields the empty string; the
     * result is always trimmed.
     */
    private String getAliasName(TimelineProfileData timelineProfileData) {
        String aliasName = "";
        if (timelineProfileData == null) return "";
        if (timelineProfileData.getAlias() != null && !TextUtils.isEmpty(timelineProfileData.getAlias().trim())) {
            aliasName = timelineProfileData.getAlias();
        } else {
            if (timelineProfileData.getFullName() != null && !TextUtils.isEmpty(timelineProfileData.getFullName().trim())) {
                aliasName = timelineProfileData.getFullName();
            } else if (timelineProfileData.getUsername() != null && !TextUtils.isEmpty(timelineProfileData.getUsername().trim())) {
                aliasName = timelineProfileData.getUsername();
            }
        }
        return aliasName.trim();
    }

    /**
     * Maps the media type to the word used in the title: "photos" gives photo_text, "soundcloud"
     * gives video_text, and anything else, null included, gives post_text. media itself must be
     * non-null.
     */
    private String getMediaType(Media media) {
        if (media.getType() != null && media.getType().equalsIgnoreCase("photos")) {
            return context.getResources().getString(R.string.photo_text);
        } else if (media.getType() != null && media.getType().equalsIgnoreCase("soundcloud")) {
            return context.getResources().getString(R.string.video_text);
        } else {
            return context.getResources().getString(R.string.post_text);
        }
    }

    private void openProfile(TimelineProfileData timelineProfileData) {

        String userType = timelineProfileData.getUserType();
        if (!TextUtils.isEmpty(userType)) {
            // The current user's own id is checked before the type, so one's own profile always
            // opens with isMyProfile whatever the type.
            if (AppPreference.getInstance(context).getUserID().equalsIgnoreCase(timelineProfileData.getUserId())) {
                Intent myProfileIntent = new Intent(context, ProfilePage.class);
                myProfileIntent.putExtra("isMyProfile", true);
                myProfileIntent.putExtra("subProfileType", timelineProfileData.getPlayerType());
                myProfileIntent.putExtra("profileId", timelineProfileData.getUserId());
                startActivity(myProfileIntent);
            } else if (userType.equalsIgnoreCase("user")) {
                Intent myProfileIntent = new Intent(context, ProfilePage.class);
                myProfileIntent.putExtra("isFan", true);
                myProfileIntent.putExtra("subProfileType", timelineProfileData.getPlayerType());
                myProfileIntent.putExtra("profileId", timelineProfileData.getUserId());
                startActivity(myProfileIntent);
            } else if (userType.equalsIgnoreCase("player")) {
                Intent myProfileIntent = new Intent(context, ProfilePage.class);
                myProfileIntent.putExtra("isFromPlayer", true);
                myProfileIntent.putExtra("subProfileType", timelineProfileData.getPlayerType());
                myProfileIntent.putExtra("profileId", timelineProfileData.getUserId());
                startActivity(myProfileIntent);
            } else if (userType.equalsIgnoreCase("brand")) {
                Intent myProfileIntent = new Intent(context, ProfilePage.class);
                myProfileIntent.putExtra("isBrand", true);
                myProfileIntent.putExtra("subProfileType", timelineProfileData.getPlayerType());
                myProfileIntent.putExtra("profileId", timelineProfileData.getUserId());
                startActivity(myProfileIntent);
            } else if (userType.equalsIgnoreCase("team")) {
                Intent myProfileIntent = new Intent(context, ProfilePage.class);
                myProfileIntent.putExtra("isTeam", true);
                myProfileIntent.putExtra("subProfileType", timelineProfileData.getPlayerType());
                myProfileIntent.putExtra("profileId", timelineProfileData.getUserId());
                startActivity(myProfileIntent);
            } else if (userType.equalsIgnoreCase("company")) {
                Intent myProfileIntent = new Intent(context, ProfilePage.class);
                myProfileIntent.putExtra("isCompany", true);
                myProfileIntent.putExtra("subProfileType", timelineProfileData.getPlayerType());
                myProfileIntent.putExtra("profileId", timelineProfileData.getUserId());
                startActivity(myProfileIntent);
            } else if (userType.equalsIgnoreCase("nonprofit")) {
                // nonprofit, leagues and project each open a dedicated activity; the other named
                // types share ProfilePage and differ only in their boolean extra.
                Intent myProfileIntent = new Intent(context, ProfilePageNonProfitTemp.class);
                myProfileIntent.putExtra("isNonProfit", true);
                myProfileIntent.putExtra("subProfileType", timelineProfileData.getPlayerType());
                myProfileIntent.putExtra("profileId", timelineProfileData.getUserId());
                startActivity(myProfileIntent);
            } else if (userType.equalsIgnoreCase("leagues")) {
                Intent myProfileIntent = new Intent(context, ProfilePageLeague.class);
                myProfileIntent.putExtra("isLeague", true);
                myProfileIntent.putExtra("subProfileType", timelineProfileData.getPlayerType());
                myProfileIntent.putExtra("profileId", timelineProfileData.getUserId());
                startActivity(myProfileIntent);
            } else if (userType.equalsIgnoreCase("project")) {
                Intent myProfileIntent = new Intent(context, ProfilePageProject.class);
                myProfileIntent.putExtra("isProject", true);
                myProfileIntent.putExtra("subProfileType", timelineProfileData.getPlayerType());
                myProfileIntent.putExtra("profileId", timelineProfileData.getUserId());
                startActivity(myProfileIntent);
            } else {
                // Any unlisted type falls through to ProfilePage with isPress.
                Intent myProfileIntent = new Intent(context, ProfilePage.class);
                myProfileIntent.putExtra("isPress", true);
                myProfileIntent.putExtra("subProfileType", timelineProfileData.getPlayerType());
                myProfileIntent.putExtra("profileId", timelineProfileData.getUserId());
                startActivity(myProfileIntent);
            }
        }
    }

    /**
     * Collects text from the direct children of every body element and trims the result. Along the
     * way getTextFromNode rewrites the document's text nodes.
     */
    private String removeHttpTextFromDoc(Document doc) {
        StringBuilder buff = new StringBuilder();
        for (Element element : doc.getElementsByTag("body")) {
            for (Node node : element.childNodes()) {
                buff.append(getTextFromNode(node));

            }
        }
        return buff.toString().trim();
    }

    private String getTextFromNode(Node node) {
        StringBuilder buff = new StringBuilder();
        if (node instanceof TextNode) {
            TextNode textNode = (TextNode) node;
            String newText = textNode.text().replace("https://", "").replace("http://", "");
            node.replaceWith(new TextNode(newText, node.baseUri()));

            buff.append(textNode.text());
        } else {
            for (Node n : node.childNodes()) {
                // is node a TextNode?
                if (n instanceof TextNode) {
                    TextNode textNode = (TextNode) n;
                    String newText = textNode.text().replace("https://", "").replace("http://", "");
                    n.replaceWith(new TextNode(newText, n.baseUri()));

                    buff.append(textNode.text());
                } else {
                    buff.append(getTextFromNode(n));
                }
            }
        }
        return buff.toString();
    }

    class App {
        /**
         * Label and icon for one row of the share dialog, taken from the matching ResolveInfo.
         */
        public String name;
        public Drawable drawable;

        public App(String name, Drawable drawable) {
            this.name = name;
            this.drawable = drawable;
        }
    }

    /**
     * Adapter for the share dialog rows, backed by the App list whose order matches the filtered
     * ResolveInfo list. The click handlers read activities by position and do not go through this
     * adapter's items.
     */
    public class ImageAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private Context mContext;
        private ArrayList<App> apps;

        public ImageAdapter(Context c, ArrayList<App> appList) {

            mInflater = LayoutInflater.from(c);
            mContext = c;
            this.apps = appList;

        }

        public int getCount() {

            // The row count equals the App list size, which keeps row positions aligned with the
            // ResolveInfo list.
            return apps.size();
        }

        public Object getItem(int arg0) {

            return null;
        }

        public long getItemId(int position) {

            return 0;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses recycled rows through the ViewHolder kept in the view tag, so findViewById
            // runs only when a row is first inflated.
            ViewHolder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.adapter_share_dialog, null);

                holder = new ViewHolder();
                holder.title = (TextView) convertView.findViewById(R.id.categoryText);
                holder.icon = (ImageView) convertView.findViewById(R.id.categoryimage);
                convertView.setTag(holder);
            } else {

                holder = (ViewHolder) convertView.getTag();
            }

            App entry = apps.get(position);

            holder.title.setText(entry.name);
            holder.icon.setImageDrawable(entry.drawable);

            return convertView;
        }

        class ViewHolder {
            TextView title;
            ImageView icon;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Rebuilds the path from the Downloads directory and the URI's last segment, relying
            // on the content URI ending in the same file name that getLocalBitmapUri wrote.
            File fileToDelete = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), imageURI.getLastPathSegment());
            if (fileToDelete.exists()) {
                if (fileToDelete.delete()) {
                    System.out.println("file Deleted :" + fileToDelete.getPath());
                } else {
                    System.out.println("file not Deleted :" + fileToDelete.getPath());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
