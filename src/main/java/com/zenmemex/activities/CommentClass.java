/*
 * Shows one feed post as a header above its comment list. Users can post comments, edit, delete or
 * block through a bottom popup, and tag people through @mention suggestions. Comment traffic runs
 * through this activity's own HttpNetworkBase callbacks. The urlIndex field picks which builder
 * fills the shared reqEntity and which endpoint httpPost calls. httpAfterPost branches on the same
 * field and usually resets it to 0 and refetches, so any change ends in a fresh comment list. The
 * header reads the static ZenmemexApplication.mFeedData, either cached by the caller or replaced
 * by the post-detail response when the screen is opened from a notification.
 */
package com.zenmemex.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.MultiAutoCompleteTextView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.zenmemex.R;
import com.zenmemex.adapters.CommentAdapter;
import com.zenmemex.adapters.RateListAdapter;
import com.zenmemex.appcontroller.AppPreference;
import com.zenmemex.appcontroller.ZenmemexApplication;
import com.zenmemex.customs.FeedImageView;
import com.zenmemex.customs.LinkMovementMethodOverride;
import com.zenmemex.customs.SafeURLSpan;
import com.zenmemex.datamodels.CommentDataClass;
import com.zenmemex.datamodels.LinkedInData;
import com.zenmemex.datamodels.feedtimelinedata.FeedDetails;
import com.zenmemex.datamodels.feedtimelinedata.FeedTimelineData;
import com.zenmemex.datamodels.feedtimelinedata.Media;
import com.zenmemex.datamodels.feedtimelinedata.SponsorsFavoriteData;
import com.zenmemex.datamodels.feedtimelinedata.TimelineProfileData;
import com.zenmemex.datamodels.mentiondata.MentionSearch;
import com.zenmemex.datamodels.mentiondata.SearchData;
import com.zenmemex.networkhandler.APIAccess;
import com.zenmemex.networkhandler.HttpNetworkBase;
import com.zenmemex.parser.ZenmemexParse;
import com.zenmemex.utils.AnalyticsTrackers;
import com.zenmemex.utils.MentionAdapter;
import com.zenmemex.utils.UtilityMethods;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONObject;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;
import org.jsoup.select.Elements;

/**
 * Acts as its own HttpNetworkBase, so one pair of methods, httpPost and httpAfterPost, serves four
 * request kinds told apart by urlIndex. The mention search uses a separate anonymous callback
 * instead.
 */
public class CommentClass extends BaseActivityLight implements HttpNetworkBase{
    /**
     * Comment input. It is a MultiAutoCompleteTextView so that mention suggestions from
     * mentionAdapter can drop down while the user types; the token rule comes from
     * UtilityMethods.setTokenForTextSearch.
     */
    MultiAutoCompleteTextView inputMsg;
    private ListView commentListView;
    /**
     * Comments parsed from the latest comment-list response, replaced as a whole on each reload.
     * The long-click handler subtracts one from the list position before indexing into it, so list
     * row 0 is not treated as a comment.
     */
    ArrayList<CommentDataClass> ARR;
    CommentAdapter adapter;
    Context context;
    AppPreference mAppPreference;
    private TextView mActionBarBackLbl, mActionBarTitle;
    private View mCustomView;
    private static final String TAG = CommentClass.class.getSimpleName();
    private TimelineProfileData timelineProfile;
    /**
     * strUserID comes from AppPreference and strPostId from the "postid" intent extra. txtComment
     * holds the URL-encoded comment text between the send click and postComment.
     */
    private String strUserID, strPostId, txtComment;
    /**
     * Request body shared by every builder method. Each builder assigns a new entity, and the
     * matching openConnection call sends whatever this field holds at that moment.
     */
    private MultipartEntity reqEntity;
    private Button editComment, deleteComment, cancel;
    /**
     * The edit button's original label, captured in onCreate so showPopUp can switch back from the
     * block label.
     */
    private CharSequence editLabel;
    /**
     * Set by showPopUp. When true, the edit button asks to block instead of opening the comment
     * for editing.
     */
    private boolean isBlock;
    private ImageView btnSend;
    private FrameLayout popUp;
    /**
     * Read from the intent extras. It decides whether onCreate loads the post detail first or uses
     * the cached feed data.
     */
    private boolean isFromNotification;
    private Activity activity;
    /**
     * URL handed to the zoom screen when the post image is tapped. It is the first media item's
     * complete_url, or its url when that is blank, or the image of parsed LinkedInData.
     */
    private String imageUrl = "";
    /**
     * Mention mode flag. Typing '@' sets it and typing a space clears it; while it is set, every
     * text change starts a new mention search.
     */
    private boolean active = false;
    private String editSearch = "";
    /**
     * editSearch is the whole input text at the last change. dataset is the search term:
     * everything after the '@' at currentPosition up to the end of the text.
     */
    private String dataset = "";
    MentionAdapter mentionAdapter;
    /**
     * Request selector shared by httpPost and httpAfterPost. It must be set before
     * APIAccess.fetchData is called and still hold the same value when the response arrives.
     */
    private int urlIndex = 0;
    /**
     * Index in the input text of the '@' that started the current mention.
     */
    private int currentPosition = 0;
    ArrayList<MentionSearch> searchList = new ArrayList<>();
    /**
     * Set when the header image comes from LinkedInData. The image click handler then adds an
     * "isLinkedIn" extra.
     */
    private boolean isLinkedInUrl = false;
    private ViewGroup header;
    /**
     * Horizontal strip of sponsor favorites. It is looked up in setHeaderView and filled later by
     * the runnable posted in setSponsorFavoriteDetails.
     */
    private RecyclerView sponsorFavoriteLayout;
    private RateListAdapter rateListAdapter;
    /**
     * Created while the activity is being constructed on the main thread, so runnables posted to
     * it run on the UI thread after the current work finishes.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, or every lookup returns null.
        setContentView(R.layout.commentclass);

        activity = this;
        deleteComment = (Button) findViewById(R.id.delete);
        editComment = (Button) findViewById(R.id.edit);
        // Saved before showPopUp can overwrite the text with the block label.
        editLabel = editComment.getText();
        cancel = (Button) findViewById(R.id.cancel);

        // The delete confirmation closes the popup first, then asks for confirmation. Only the
        // positive button calls adapter.deleteComment and records the analytics event.
        deleteComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePopUp();
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(CommentClass.this);
                alertDialogBuilder.setTitle(getResources().getString(R.string.title_ourfield));
                alertDialogBuilder.setMessage(getResources().getString(R.string.sure_to_delete_comment));
                alertDialogBuilder.setPositiveButton(getResources().getString(R.string.delete), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        adapter.deleteComment();
                        AnalyticsTrackers.trackApplicationEvent(activity, "Feeds_Screen", "comment_on_feed", "comment deleted", 0);
                    }
                });

                alertDialogBuilder.setNegativeButton(getResources().getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
        });

        // One button with two roles, decided by isBlock as set in showPopUp. In block mode a
        // confirmation dialog guards adapter.blockComment; otherwise adapter.editComment runs at
        // once.
        editComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePopUp();
                if (isBlock){
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(CommentClass.this);
                    alertDialogBuilder.setTitle(getResources().getString(R.string.title_ourfield));
                    alertDialogBuilder.setMessage(getResources().getString(R.string.sure_to_block_user));
                    alertDialogBuilder.setPositiveButton(getResources().getString(R.string.block), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            AnalyticsTrackers.trackApplicationEvent(activity, "Feeds_Screen", "comment_on_feed", "block comment", 0);
                            adapter.blockComment();
                        }
                    });

                    alertDialogBuilder.setNegativeButton(getResources().getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });

                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                }
                else adapter.editComment();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePopUp();
            }
        });

        initialiseNormalVariable();
        popUp = (FrameLayout) findViewById(R.id.popUpLayout);
        // Assumes the launching intent carries extras. The boolean defaults to false when absent,
        // but "postid" has no default.
        isFromNotification = getIntent().getExtras().getBoolean("isFromNotification", false);
        strPostId = getIntent().getExtras().getString("postid");
        Log.d(getClass().getSimpleName(), "Post ID: " + strPostId);
        strUserID = mAppPreference.getUserID();
        commentListView = (ListView) findViewById(R.id.list_view_messages);
        // Records which comment a long press targets, so a later delete can find it in ARR. The
        // index is taken only when the comment belongs to the signed-in user; otherwise index
        // keeps its earlier value. For example, a press on list row 3 checks ARR entry 2. A press
        // on row 0 asks for entry -1; that throws, is caught, and changes nothing.
        commentListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    if (ARR.get(position-1).strcomment_timeline_id.equals(strUserID)) {
                        index = position-1;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Returning false leaves the long press unconsumed, so other handlers on the row
                // still receive it.
                return false;
            }
        });
        findViewById(R.id.bottomLayout).setVisibility(View.VISIBLE);
        inputMsg = (MultiAutoCompleteTextView) findViewById(R.id.inputMsg);
        btnSend = (ImageView) findViewById(R.id.btnSend);

        // Starts with the empty searchList; showMentions swaps in a new adapter once results
        // arrive.
        mentionAdapter = new MentionAdapter(CommentClass.this, searchList);

        inputMsg.setAdapter(mentionAdapter);
        UtilityMethods.setTokenForTextSearch(inputMsg);
        inputMsg.setThreshold(1);

        inputMsg.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {}

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send button shows only while the box holds at least one character,
                // whitespace included; the click handler trims the text again before sending.
                if (s.length() != 0) btnSend.setVisibility(View.VISIBLE);
                else btnSend.setVisibility(View.GONE);
                try {
                    // mention
                    int selectionCount = inputMsg.getSelectionStart();
                    editSearch = s.toString();

                    // Looks at the character just before the cursor. Example: "hi @jo" with the
                    // cursor at 6. When '@' was typed at index 3, currentPosition became 3 and
                    // active became true. Each later change then sends dataset = substring(4), so
                    // "j" and then "jo". A cursor at 0 makes charAt(-1) throw, which the catch
                    // below absorbs.
                    if (s.charAt(selectionCount-1) == '@') {
                        currentPosition = selectionCount -1;
                        active = true;
                    } else if (s.charAt(selectionCount-1) == ' ') {
                        active = false;
                    }
                    if (active) {
                        // The term runs to the end of the text, not to the cursor, so text typed
                        // after the mention is included when the cursor sits earlier.
                        dataset = editSearch.substring(currentPosition+1);
                        // The search has its own callback, so it never changes urlIndex while a
                        // comment request is in flight.
                        APIAccess.fetchDataInBackground(new HttpNetworkBase() {
                            @Override
                            public String httpPost() {
                                // searchDataPost must fill reqEntity before openConnection reads
                                // it in the same call.
                                searchDataPost();
                                return APIAccess.openConnection("https://feed-service.example/api/searchmention", reqEntity,
                                        context);
                            }

                            @Override
                            public String httpAfterPost(String response) {
                                // Search results go to showMentions, never to httpAfterPost, so
                                // the comment flow's urlIndex branches are not involved.
                                showMentions(response);
                                return null;
                            }
                        }, CommentClass.this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Replaces the title area of the action bar with a custom view whose back label calls
        // onBackPressed, so an open popup closes before the screen does.
        mCustomView = LayoutInflater.from(this).inflate(R.layout.action_bar_activities_list, null);
        mActionBarTitle = (TextView) mCustomView.findViewById(R.id.tv_title);
        mActionBarBackLbl = (TextView) mCustomView.findViewById(R.id.tv_back);
        mActionBarBackLbl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mActionBarTitle.setText("Feed");
        mActionBarBackLbl.setVisibility(View.VISIBLE);
        getActionBar().setCustomView(mCustomView);
        getActionBar().setDisplayShowCustomEnabled(true);
        getActionBar().setDisplayHomeAsUpEnabled(false);

        // send button
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(inputMsg.getText().toString().trim())) {
                    if (inputMsg.getText().toString().trim().equalsIgnoreCase("")) {
                        Toast.makeText(CommentClass.this, CommentClass.this.getResources().getString(R.string.toast_write_comment_first), Toast.LENGTH_SHORT).show();
                    } else {
                        try {
                            // URLEncoder turns spaces into '+' and a literal '+' into %2B, so the
                            // replace changes only the spaces. For example, "a b+c" becomes
                            // "a+b%2Bc" and then "a%20b%2Bc".
                            txtComment = URLEncoder.encode(
                                    inputMsg.getText().toString().trim(),
                                    "UTF-8").replace("+", "%20");
                            // The box is cleared here; the text lives on in txtComment until
                            // postComment builds the request.
                            inputMsg.setText("");
                            AnalyticsTrackers.trackApplicationEvent(activity, "Feeds_Screen", "comment_on_feed", "post comment", 0);

                        } catch (UnsupportedEncodingException e1) {
                            e1.printStackTrace();
                        }
                    }
                    // Must be set before fetchData so that httpPost picks postComment and
                    // httpAfterPost handles the reply as a posted comment.
                    urlIndex = 1;
                    showProgressBar(getResources().getString(R.string.please_wait));
                    APIAccess.fetchData(CommentClass.this, CommentClass.this, CommentClass.this);
                    // Hides the soft keyboard once the request is under way.
                    InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    mgr.hideSoftInputFromWindow(inputMsg.getWindowToken(), 0);
                }
            }
        });

        // A post opened from a notification has no cached feed data to rely on. In that case the
        // post detail is fetched first (3), and its handler then loads the comments (0). Otherwise
        // the header is drawn from ZenmemexApplication.mFeedData and the comments are fetched
        // directly.
        if (!isFromNotification) {
            urlIndex = 0;
            APIAccess.fetchData(this, this, this);
            // Drawn from the cached mFeedData straight after the comment request starts;
            // setHeaderView returns early when that field is null.
            setHeaderView();
        } else {
            urlIndex = 3;
            APIAccess.fetchData(this, this, this);
        }
    }

    /**
     * Position in ARR of the comment the signed-in user last long-pressed. deleteComment reads it
     * to build the request, and the delete branch of httpAfterPost passes it to updateAfterDelete.
     */
    private int index = 0;

    /**
     * Stores the activity as context and gets the AppPreference instance. Both are used by the
     * request builders and by profile navigation.
     */
    private void initialiseNormalVariable() {
        context = this;
        mAppPreference = AppPreference.getInstance(context);
    }

    public void commentListParam() {
        try {
            StringBody user_id = new StringBody(strUserID);
            StringBody requestType = new StringBody("android");
            StringBody post_id = new StringBody(strPostId);
            reqEntity = new MultipartEntity();
            reqEntity.addPart("post_id", post_id);
            reqEntity.addPart("userId", user_id);
            reqEntity.addPart("requestType", requestType);
            reqEntity.addPart("lid", new StringBody(AppPreference.getInstance(context).getAppLanguage()));
        } catch (Exception e) {
            Log.e(TAG, "err" + e);
        }
    }

    /**
     * Builds the delete body from the comment id at ARR[index]. Unlike the other builders, it has
     * no language part.
     */
    public void deleteComment() {
        try {
            StringBody user_id = new StringBody(strUserID);

            StringBody requestType = new StringBody("android");
            StringBody comment_id = new StringBody(ARR.get(index).strcommentid);
            reqEntity = new MultipartEntity();

            reqEntity.addPart("commentId", comment_id);
            reqEntity.addPart("userId", user_id);
            reqEntity.addPart("requestType", requestType);

        } catch (Exception e) {
            Log.e(TAG, "err" + e);
        }
    }
    /**
     * Post-detail body. The post id goes under "postId" here, while the comment calls use
     * "post_id".
     */
    public void postDetails() {
        try {
            StringBody user_id = new StringBody(strUserID);
            StringBody requestType = new StringBody("android");
            StringBody post_id = new StringBody(strPostId);
            reqEntity = new MultipartEntity();
            reqEntity.addPart("postId", post_id);
            reqEntity.addPart("userId", user_id);
            reqEntity.addPart("requestType", requestType);
            reqEntity.addPart("lid", new StringBody(AppPreference.getInstance(context).getAppLanguage()));
        } catch (Exception e) {
            Log.e(TAG, "err" + e);
        }
    }

    /**
     * txtComment is already percent-encoded by the send handler, so it goes out as "text" without
     * further encoding.
     */
    public void postComment() {
        try {
            StringBody user_id = new StringBody(strUserID);
            StringBody requestType = new StringBody("android");
            StringBody post_id = new StringBody(strPostId);
            StringBody comment = new StringBody(txtComment);
            reqEntity = new MultipartEntity();
            reqEntity.addPart("post_id", post_id);
            reqEntity.addPart("userId", user_id);
            reqEntity.addPart("requestType", requestType);
            reqEntity.addPart("text", comment);
            reqEntity.addPart("lid", new StringBody(AppPreference.getInstance(context).getAppLanguage()));

        } catch (Exception e) {
            Log.e(TAG, "err" + e);
        }
    }

    /**
     * Mention-search body: user id, request type and the current term in dataset, with no post id
     * or language. A new entity is assigned before the parts are built, so a failure leaves a
     * partly filled body.
     */
    private void searchDataPost() {
        try {
            reqEntity = new MultipartEntity();
            StringBody search = new StringBody(dataset);
            StringBody user_id = new StringBody(strUserID);
            reqEntity.addPart("userId", user_id);
            reqEntity.addPart("requestType", new StringBody("android"));
            reqEntity.addPart("search", search);
        } catch (Exception e) {
            Log.e(TAG, "err" + e);
        }
    }

    // urlIndex selects the request: 0 comments, 1 post comment, 2 delete, 3 post detail; the mention
    // search has its own callback
    @Override
    public String httpPost() {
        // An urlIndex outside 0-3 sends nothing and passes "" to httpAfterPost.
        String result = "";
        // Each branch calls its builder right before openConnection, so the body and the endpoint
        // chosen here belong to the same request kind.
        if (urlIndex == 0){
            commentListParam();
            result = APIAccess.openConnection("https://feed-service.example/api/allcomments", reqEntity, context);

        }else if (urlIndex == 1){
            postComment();
            result = APIAccess.openConnection("https://feed-service.example/api/postcomment", reqEntity,
                    context);
        }else if (urlIndex == 2){
            deleteComment();
            result = APIAccess.openConnection("https://feed-service.example/api/deletecomment", reqEntity,
                    context);
        }
        else if(urlIndex == 3){
            postDetails();
            result = APIAccess.openConnection("https://feed-service.example/api/postdetail", reqEntity,
                    context);
        }
        return result;
    }

    /**
     * Handles the response for the urlIndex value in effect when the request was sent. Branches 3,
     * 1 and 2 set urlIndex to 0 and fetch again, so a detail load, a new comment or a deletion
     * ends with a fresh comment list. Every branch returns null.
     */
    @Override
    public String httpAfterPost(String response) {

        if (urlIndex == 3){
            try {
                // The parsed post replaces the shared ZenmemexApplication.mFeedData. setHeaderView
                // and the comment-count update read from this same object.
                ZenmemexApplication.mFeedData = new Gson().fromJson(response, FeedDetails.class).getData();
                try{
                    // The raw post text has HTML special characters replaced, is URL-decoded, then
                    // turned into spans with links by parseSafeHtml. For example, "a%20b" decodes
                    // to "a b", and a '+' also decodes to a space. Text such as "100%" makes
                    // URLDecoder throw, so the catch parses the undecoded text instead.
                    if(!TextUtils.isEmpty(ZenmemexApplication.mFeedData.getText())){
                        String timelineDataText = ZenmemexApplication.mFeedData.getText();
                        timelineDataText = UtilityMethods.replaceHTMLSpecialChar(timelineDataText);
                        try{
                            timelineDataText = URLDecoder.decode(timelineDataText, "UTF-8");
                            ZenmemexApplication.mFeedData.textParsed = SafeURLSpan.parseSafeHtml(timelineDataText); // Adds the web links in the post
                        }catch (Exception e){
                            e.printStackTrace();
                            ZenmemexApplication.mFeedData.textParsed = SafeURLSpan.parseSafeHtml(timelineDataText); // Adds the web links in the post
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                try {
                    // The same image choice that setHeaderView makes: the first media item's
                    // complete_url when not blank, else its url.
                    if (ZenmemexApplication.mFeedData.getMedia() != null && ZenmemexApplication.mFeedData.getMedia().getEach() != null) {
                        if (ZenmemexApplication.mFeedData.getMedia().getEach()[0].getComplete_url() != null && !TextUtils.isEmpty(ZenmemexApplication.mFeedData.getMedia().getEach()[0].getComplete_url()))
                            imageUrl = ZenmemexApplication.mFeedData.getMedia().getEach()[0].getComplete_url();
                        else imageUrl = ZenmemexApplication.mFeedData.getMedia().getEach()[0].getUrl();
                    }

                    // Warms the Glide disk cache at 250×350 for the video link, the image and the
                    // first thumbnail. A failure here, such as missing media, is caught so the
                    // header and comments still load.
                    Glide.with(getApplicationContext()).load(ZenmemexApplication.mFeedData.youtube_url).override(250, 350).diskCacheStrategy(DiskCacheStrategy.ALL).preload();
                    Glide.with(getApplicationContext()).load(imageUrl).override(250, 350).diskCacheStrategy(DiskCacheStrategy.ALL).preload();
                    Glide.with(getApplicationContext()).load(ZenmemexApplication.mFeedData.getMedia().getEach()[0].getThumbnail()).override(250, 350).diskCacheStrategy(DiskCacheStrategy.ALL).preload();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Draws the header from the new data, then switches urlIndex to 0 before
                // fetchData. Without the switch, httpPost would repeat the detail request.
                setHeaderView();
                urlIndex = 0;
                APIAccess.fetchData(this, this, this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if(urlIndex == 0){
            try {
                // A new CommentAdapter is created for each reload, with the post author's timeline
                // id. The shared data's comment count becomes the list size as a string, so 7
                // parsed comments give "7". This branch also dismisses the progress bar.
                ARR = ZenmemexParse.parseComment(response);
                adapter = new CommentAdapter(CommentClass.this, ARR, strPostId, ZenmemexApplication.mFeedData.getTimeline_id());
                commentListView.setAdapter(adapter);
                ZenmemexApplication.mFeedData.setNumComments(ARR.size() + "");
                dismissProgressBar();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if (urlIndex== 1) {
            try {
                // A responseCode of 200 clears the box and reloads comments through the paging
                // fetch. Any other code dismisses the progress bar and toasts the server's error
                // text. A body that is not JSON only dismisses the bar.
                JSONObject jobj = new JSONObject(response);
                int code = jobj.getInt("responseCode");

                if (code == 200) {
                    inputMsg.setText("");
                    urlIndex = 0;
                    APIAccess.fetchPagingData(this, this, this, true);
                    adapter.notifyDataSetChanged();
                } else {
                    dismissProgressBar();
                    Toast.makeText(mActivity, ZenmemexParse.jsonErrorMessage(response), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                dismissProgressBar();
            }
        }else if(urlIndex == 2){
            try {
                // On 200 the comment list is fetched again and the adapter is told which position
                // was removed, using index from the long press. Other codes show a toast, and
                // parse errors are only printed.
                JSONObject jobj = new JSONObject(response);
                int code = jobj.getInt("responseCode");

                if (code == 200) {
                    urlIndex = 0;
                    APIAccess.fetchData(this, this, this);
                    adapter.updateAfterDelete(index);
                }
                else {
                    Toast.makeText(mActivity, getResources().getString(R.string.toast_can_not_delete_comment), Toast.LENGTH_SHORT).show();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Replaces the suggestion source with the server's matches. The adapter is swapped only when
     * at least one match comes back, so an empty result keeps the earlier suggestions. The
     * platform treats a threshold of 0 as 1. Any parse failure is printed and leaves the current
     * adapter in place.
     */
    private void showMentions(String response) {
        Gson gson = new Gson();
        try {
            searchList = new ArrayList<>();
            searchList.clear();
            Log.w("response", "" + response);
            searchList = gson.fromJson(response, SearchData.class).getData();
            if (searchList.size() > 0) {
                mentionAdapter = new MentionAdapter(CommentClass.this, searchList);
                inputMsg.setAdapter(mentionAdapter);
                mentionAdapter.notifyDataSetChanged();
                Log.w("adpter refreshed= ", "" + searchList.size());
                UtilityMethods.setTokenForTextSearch(inputMsg);
                inputMsg.setThreshold(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //////////////////////////////////// Sponsor Favorite Start /////////////////////////////////////

    public MultipartEntity getSponsoredStatsParam(TimelineProfileData timelineProfileData, SponsorsFavoriteData sponsorsFavoriteData){
        // Builds a stats body for a sponsor favorite: current user id, type "feed", the profile's
        // id, the sponsor and campaign ids, and the request type. The part names are sent exactly
        // as spelled here. A failure is logged, and the entity is returned with whatever parts
        // were added so far.
        MultipartEntity sponsorsStatsParam = new MultipartEntity();
        try{
            System.out.println("Sponsors Data: User Id:" + AppPreference.getInstance(context).getUserID() + "\nType:feed" + "\nProfile Id:" +
                    sponsorsFavoriteData.getUserId() + "\nSponsor Id:" + sponsorsFavoriteData.getSponsorId() + "\nCampaign Id:" + sponsorsFavoriteData.getCampaignId() + "\n");

            String userId = AppPreference.getInstance(context).getUserID();

            sponsorsStatsParam.addPart("userId", new StringBody(userId));
            sponsorsStatsParam.addPart("type", new StringBody("feed"));
            sponsorsStatsParam.addPart("profileId", new StringBody(timelineProfileData.getId()));
            sponsorsStatsParam.addPart("sponserId", new StringBody(sponsorsFavoriteData.getSponsorId()));
            sponsorsStatsParam.addPart("campignId", new StringBody(sponsorsFavoriteData.getCampaignId()));
            sponsorsStatsParam.addPart("requestType", new StringBody("android"));
        }catch (Exception e){
            Log.e(TAG, "err" + e);
        }
        return sponsorsStatsParam;
    }

    /**
     * Posts the update to mHandler, so the RecyclerView changes run on the UI thread and after
     * setHeaderView has assigned sponsorFavoriteLayout. A non-empty favorite list gets a
     * horizontal RateListAdapter and is shown; a null or empty list hides the strip. The context
     * parameter is not read.
     */
    private void setSponsorFavoriteDetails(final TimelineProfileData feedData, Context context){

        mHandler.post(new Runnable() {
            @Override
            public void run() {

                // Drops views left over from an earlier header draw before the new list is
                // attached.
                if (sponsorFavoriteLayout != null){
                    sponsorFavoriteLayout.removeAllViews();
                }

                if (feedData.getSponsorFavoriteList() != null && feedData.getSponsorFavoriteList().size() > 0){

                    rateListAdapter = new RateListAdapter(CommentClass.this, feedData.getSponsorFavoriteList());

                    sponsorFavoriteLayout.setHasFixedSize(true);
                    sponsorFavoriteLayout.setLayoutManager(new LinearLayoutManager(CommentClass.this, LinearLayoutManager.HORIZONTAL, false));

                    rateListAdapter.notifyDataSetChanged();
                    sponsorFavoriteLayout.setAdapter(rateListAdapter);

                    sponsorFavoriteLayout.setVisibility(View.VISIBLE);
                }else {
                    sponsorFavoriteLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    //////////////////////////////////// Sponsor Favorite Ends /////////////////////////////////////

    public void openProfile(String strUserId,String userType,String subProfileType){
        // Logs an analytics event, then opens the profile screen for the given type. The signed-in
        // user's own id, compared case-insensitively, wins over the type and opens ProfilePage as
        // "isMyProfile". "company" uses the same "isTeam" flag as "team", and an unlisted type
        // falls back to "isPress". An empty userType opens nothing. Unlike the private overload,
        // "user" opens ProfilePageFanTemp here.
        AnalyticsTrackers.trackApplicationEvent(activity, "Feeds_Screen", "open_selected feed_user_profile", "Selected_users_id" + strUserId, 0);
        if(!TextUtils.isEmpty(userType)){
            if(AppPreference.getInstance(context).getUserID().equalsIgnoreCase(strUserId)){
                Intent intent = new Intent(context, ProfilePage.class);
                intent.putExtra("isMyProfile", true);
                intent.putExtra("subProfileType",subProfileType);
                intent.putExtra("profileId",strUserId);
                context.startActivity(intent);
            }
            else if(userType.equalsIgnoreCase("user")){
                Intent intent = new Intent(context, ProfilePageFanTemp.class);
                intent.putExtra("isFan", true);
                intent.putExtra("subProfileType",subProfileType);
                intent.putExtra("profileId", strUserId);
                context.startActivity(intent);
            }
            else if(userType.equalsIgnoreCase("player")){
                Intent intent = new Intent(context, ProfilePage.class);
                intent.putExtra("isFromPlayer", true);
                intent.putExtra("subProfileType",subProfileType);
                intent.putExtra("profileId", strUserId);
                context.startActivity(intent);	
            }
            else if(userType.equalsIgnoreCase("brand")){
                Intent intent = new Intent(context, ProfilePage.class);
                intent.putExtra("isBrand", true);
                intent.putExtra("subProfileType",subProfileType);
                intent.putExtra("profileId", strUserId);
                context.startActivity(intent);	
            }
            else if(userType.equalsIgnoreCase("team")){
                Intent intent = new Intent(context, ProfilePage.class);
                intent.putExtra("isTeam", true);
                intent.putExtra("subProfileType",subProfileType);
                intent.putExtra("profileId", strUserId);
                context.startActivity(intent);	
            }
            else if(userType.equalsIgnoreCase("leagues")){
                Intent intent = new Intent(context, ProfilePageLeague.class);
                intent.putExtra("isLeague", true);
                intent.putExtra("subProfileType",subProfileType);
                intent.putExtra("profileId", strUserId);
                context.startActivity(intent);	
            }
            else if(userType.equalsIgnoreCase("nonprofit")){
                Intent intent = new Intent(context, ProfilePageNonProfitTemp.class);
                intent.putExtra("isNonProfit", true);
                intent.putExtra("subProfileType",subProfileType);
                intent.putExtra("profileId", strUserId);
                context.startActivity(intent);
            } 
            else if(userType.equalsIgnoreCase("project")){
                Intent intent = new Intent(context, ProfilePageProject.class);
                intent.putExtra("isProject", true);
                intent.putExtra("subProfileType",subProfileType);
                intent.putExtra("profileId", strUserId);
                context.startActivity(intent);
            }
            else if(userType.equalsIgnoreCase("funding")){
                Intent intent = new Intent(context, ProfilePageFunding.class);
                intent.putExtra("isFunding", true);
                intent.putExtra("subProfileType",subProfileType);
                intent.putExtra("profileId", strUserId);
                context.startActivity(intent);
            }
            else if(userType.equalsIgnoreCase("company")){
                Intent intent = new Intent(context, ProfilePage.class);
                intent.putExtra("isTeam", true);
                intent.putExtra("subProfileType",subProfileType);
                intent.putExtra("profileId", strUserId);
                context.startActivity(intent);	
            }
            else {
                Intent intent = new Intent(context, ProfilePage.class);
                intent.putExtra("isPress", true);
                intent.putExtra("subProfileType",subProfileType);
                intent.putExtra("profileId", strUserId);
                context.startActivity(intent);
            }
        }
    }

    /**
     * Fills the post header from ZenmemexApplication.mFeedData and returns at once when that is
     * null. The title and the profile used for the avatar and subtitle come from
     * getViaTimelineData. Only one media block is shown, checked in this order: video link with
     * image, "photos", "soundcloud", LinkedIn data, then none.
     */
    private void setHeaderView() {
        if (ZenmemexApplication.mFeedData == null) return;
        TextView textView = (TextView) findViewById(R.id.textView);
        TextView timeAgo = (TextView) findViewById(R.id.textViewTimeAgo);
        TextView txtpost = (TextView) findViewById(R.id.txtpost);
        TextView txtTeam = (TextView) findViewById(R.id.textvieteam);
        TextView likesBtn = (TextView) findViewById(R.id.likeButton);
        TextView commentBtn = (TextView) findViewById(R.id.commentButton);
        ImageView likeImage = (ImageView) findViewById(R.id.imageView5);
        ImageView imgcommentMsgbtn = (ImageView) findViewById(R.id.imageView4);
        ImageView imgsharebtn = (ImageView) findViewById(R.id.imageView6);
        FeedImageView postImage = (FeedImageView) findViewById(R.id.postImg);
        FrameLayout videoLayout = (FrameLayout) findViewById(R.id.videoLayout);
        FrameLayout imageLayout = (FrameLayout) findViewById(R.id.imageLayout);
        FeedImageView postVideo = (FeedImageView) findViewById(R.id.postVideo);
        ImageView playIcon = (ImageView) findViewById(R.id.playIcon);
        ImageView avatar = (ImageView) findViewById(R.id.avtar);
        // Assigned here because the runnable posted by setSponsorFavoriteDetails reads this field
        // when it runs.
        sponsorFavoriteLayout = (RecyclerView) findViewById(R.id.sponsorFavoriteLayout);

        // Find & Show Author details.
        timelineProfile = getViaTimelineData(ZenmemexApplication.mFeedData, textView);

        // set data
        likesBtn.setText(ZenmemexApplication.mFeedData.getNumLikes());
        // For example, a count of "5" shows as "5" followed by a space and the comments string.
        commentBtn.setText(ZenmemexApplication.mFeedData.getNumComments() + " " + getString(R.string.comments));

        // Set Sponsor Favorite Changes
        setSponsorFavoriteDetails(timelineProfile, context);

        // Opens the reactions screen for the post id held in mFeedData when the click happens.
        likesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ReactionActivity.class);
                intent.putExtra("postid", ZenmemexApplication.mFeedData.getPost_id());
                startActivity(intent);
            }
        });

        // For a shared, liked or commented post this is the acting user's profile, because
        // getViaTimelineData returns the via profile in those cases.
        String userType = timelineProfile.getUserType();

        // The image URL is worked out again here because on the cached path the detail handler
        // never ran.
        if (ZenmemexApplication.mFeedData.getMedia() != null && ZenmemexApplication.mFeedData.getMedia().getEach() != null) {
            if (ZenmemexApplication.mFeedData.getMedia().getEach()[0].getComplete_url() != null && !TextUtils.isEmpty(ZenmemexApplication.mFeedData.getMedia().getEach()[0].getComplete_url()))
                imageUrl = ZenmemexApplication.mFeedData.getMedia().getEach()[0].getComplete_url();
            else imageUrl = ZenmemexApplication.mFeedData.getMedia().getEach()[0].getUrl();
        }

        // A corner radius of 300 on a 200×200 centre-cropped image rounds it into a circle. A
        // failed load shows the default profile icon.
        Glide.with(this).load(timelineProfile.getOrignal_avatar_url()).apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(300)))
                .error(R.drawable.profile_iconn).override(200, 200).diskCacheStrategy(DiskCacheStrategy.ALL).into(avatar);

        // The subtitle depends on the profile type: slogan for "brand", league for "team",
        // supporter for "player", and profile status otherwise. A blank value hides the gap view
        // and clears the subtitle. Only the slogan is set as plain text; the others go through
        // Html.fromHtml. With an empty type the subtitle is left as laid out.
        if(!TextUtils.isEmpty(userType)){
            if(userType.equalsIgnoreCase("brand")){
                if(TextUtils.isEmpty(timelineProfile.getSlogan().trim())){
                    findViewById(R.id.view_gap_adLabel).setVisibility(View.GONE);
                    txtTeam.setText("");
                }else{
                    txtTeam.setText(timelineProfile.getSlogan());
                }
            }
            else if(userType.equalsIgnoreCase("team")){
                if(TextUtils.isEmpty(timelineProfile.getLeague().trim())){
                    findViewById(R.id.view_gap_adLabel).setVisibility(View.GONE);
                    txtTeam.setText("");
                }else{
                    txtTeam.setText(Html.fromHtml(timelineProfile.getLeague()));
                }
            }
            else if(userType.equalsIgnoreCase("player")){
                if(TextUtils.isEmpty(timelineProfile.getSupporter().trim())){
                    findViewById(R.id.view_gap_adLabel).setVisibility(View.GONE);
                    txtTeam.setText("");
                }else{
                    txtTeam.setText(Html.fromHtml(timelineProfile.getSupporter()));
                }
            }
            else{
                if(TextUtils.isEmpty(timelineProfile.getProfileStatus().trim())){
                    findViewById(R.id.view_gap_adLabel).setVisibility(View.GONE);
                    txtTeam.setText("");
                }else{
                    txtTeam.setText(Html.fromHtml(timelineProfile.getProfileStatus()));
                }
            }
        }

        // Shows textParsed, the spanned form built by the detail handler or held with the cached
        // data. LinkMovementMethod makes its link spans respond to taps, and the touch listener is
        // set after it.
        if (!TextUtils.isEmpty(ZenmemexApplication.mFeedData.getText().trim())) {
            try {
                Log.d(TAG, "Feed Text: " + ZenmemexApplication.mFeedData.getText() + "\tParsedText: " + ZenmemexApplication.mFeedData.textParsed );
                txtpost.setText(ZenmemexApplication.mFeedData.textParsed);
                txtpost.setMovementMethod(LinkMovementMethod.getInstance());
                txtpost.setOnTouchListener(new LinkMovementMethodOverride());
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        if (!TextUtils.isEmpty(ZenmemexApplication.mFeedData.getTimeago().trim())) {
            Log.d(TAG, "Feed Posted Time: "+ ZenmemexApplication.mFeedData.getTimeago());
            timeAgo.setText(UtilityMethods.formatTimeAgo(ZenmemexApplication.mFeedData.getTimeago()));
        }

        if (ZenmemexApplication.mFeedData.isLiked())
            likeImage.setImageResource(R.drawable.ic_favorite_black);
        else
            likeImage.setImageResource(R.drawable.ic_favorite_grey);

        // A post counts as video only when both youtube_image and youtube_url are non-empty. The
        // image is the preview, and the play icon opens YoutubePlayer with the url passed as
        // "videoid".
        if (ZenmemexApplication.mFeedData.youtube_image != null && !ZenmemexApplication.mFeedData.youtube_image.isEmpty() && ZenmemexApplication.mFeedData.youtube_url != null && !ZenmemexApplication.mFeedData.youtube_url.isEmpty()) {

            postVideo.setBackgroundColor(Color.LTGRAY);
            postImage.setVisibility(View.GONE);
            postVideo.setVisibility(View.VISIBLE);
            playIcon.setVisibility(View.VISIBLE);
            videoLayout.setVisibility(View.VISIBLE);
            imageLayout.setVisibility(View.GONE);
            playIcon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, YoutubePlayer.class);
                    intent.putExtra("videoid", ZenmemexApplication.mFeedData.youtube_url);
                    startActivity(intent);
                }
            });
            Glide.with(context).load(ZenmemexApplication.mFeedData.youtube_image).error(R.drawable.placeholder_list).diskCacheStrategy(DiskCacheStrategy.ALL).into(postVideo);

        } else if (ZenmemexApplication.mFeedData.getMedia() != null && ZenmemexApplication.mFeedData.getMedia().getType() != null && ZenmemexApplication.mFeedData.getMedia().getType().equalsIgnoreCase("photos")) {

            playIcon.setVisibility(View.GONE);
            videoLayout.setVisibility(View.GONE);
            postVideo.setVisibility(View.GONE);
            postImage.setBackgroundColor(Color.LTGRAY);
            imageLayout.setVisibility(View.VISIBLE);
            postImage.setVisibility(View.VISIBLE);
            // Photos cache only the transformed resource, while the other media loads cache both
            // source and result.
            Glide.with(context).load(imageUrl).error(R.drawable.placeholder_list).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(postImage);

        } else if (ZenmemexApplication.mFeedData.getMedia() != null && ZenmemexApplication.mFeedData.getMedia().getType() != null && ZenmemexApplication.mFeedData.getMedia().getType().equalsIgnoreCase("soundcloud")) {
            postVideo.setBackgroundColor(Color.LTGRAY);
            postImage.setVisibility(View.GONE);
            postVideo.setVisibility(View.VISIBLE);
            playIcon.setVisibility(View.VISIBLE);
            videoLayout.setVisibility(View.VISIBLE);
            imageLayout.setVisibility(View.GONE);

            Glide.with(context).load(ZenmemexApplication.mFeedData.getMedia().getEach()[0].getThumbnail()).error(R.drawable.placeholder_list).diskCacheStrategy(DiskCacheStrategy.ALL).into(postVideo);
            playIcon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        String url = ZenmemexApplication.mFeedData.getMedia().getEach()[0].getUrl();
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        // NEW_TASK is set because the intent is started through the context field.
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        i.setDataAndType(Uri.parse(url), "video/*");
                        context.startActivity(i);
                    } catch (Exception e) {

                        e.printStackTrace();
                    }

                }
            });

        } else if(!TextUtils.isEmpty(ZenmemexApplication.mFeedData.getLinkedInData())){

            // The LinkedIn payload is a JSON string parsed with Gson. Its image fills the photo
            // layout and replaces imageUrl, and isLinkedInUrl is set so the zoom screen gets the
            // extra flag.
            String linkedInData = ZenmemexApplication.mFeedData.getLinkedInData();

            LinkedInData linkedDataModel = new Gson().fromJson(linkedInData, LinkedInData.class);
            playIcon.setVisibility(View.GONE);
            videoLayout.setVisibility(View.GONE);
            postVideo.setVisibility(View.GONE);
            postImage.setBackgroundColor(Color.LTGRAY);
            imageLayout.setVisibility(View.VISIBLE);
            postImage.setVisibility(View.VISIBLE);
            Glide.with(context).load(linkedDataModel.getDataImageUrl()).error(R.drawable.placeholder_list).diskCacheStrategy(DiskCacheStrategy.ALL).into(postImage);
            imageUrl = linkedDataModel.getDataImageUrl();
            isLinkedInUrl = true;
        }
        else {
            // No usable media: every media view is hidden, leaving only the text and the counts.
            postImage.setVisibility(View.GONE);
            postVideo.setVisibility(View.GONE);
            playIcon.setVisibility(View.GONE);
            videoLayout.setVisibility(View.GONE);
            imageLayout.setVisibility(View.GONE);
        }

        // Uses the private overload, so the profile id and subtype come from the header profile,
        // and no analytics event is logged.
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openProfile(timelineProfile);
            }
        });
        // Opens the zoom screen with the imageUrl in effect at click time; for LinkedIn images an
        // "isLinkedIn" extra is added.
        postImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, FeedImageViewZoomActivity.class);
                intent.putExtra("url", imageUrl);
                if (isLinkedInUrl)
                    intent.putExtra("isLinkedIn", false);

                startActivity(intent);
            }
        });
    }

    /**
     * Walks the direct children of each body element and joins what getTextFromNode returns for
     * them, then trims the ends. The Document passed in is edited in place as a side effect.
     */
    private String removeHttpTextFromDoc(Document document) {
        StringBuilder sb = new StringBuilder();
        Elements elements = document.getElementsByTag("body");
        for (Element element : elements) {
            List<Node> nodes = element.childNodes();
            for (Node node : nodes) {
                sb.append(getTextFromNode(node));

            }
        }

        return sb.toString().trim();
    }

    private String getTextFromNode(Node node) {
        StringBuilder text = new StringBuilder();
        if (node instanceof TextNode) {
            TextNode textNode = (TextNode) node;
            String textNodeText = (textNode).text();
            textNodeText = textNodeText.replace("https://", "").replace("http://", "");
            Node n = new TextNode(textNodeText, node.baseUri());

            node.replaceWith(n);

            text.append(((TextNode) node).text());
        } else {
            for (Node subChildNode : node.childNodes())
            {
                if ((subChildNode instanceof TextNode)) {
                    TextNode textNode = (TextNode) subChildNode;

                    String textNodeText = (textNode).text();
                    textNodeText = textNodeText.replace("https://", "").replace("http://", "");
                    Node n = new TextNode(textNodeText, subChildNode.baseUri());

                    subChildNode.replaceWith(n);

                    text.append(((TextNode) subChildNode).text());
                } else {
                    text.append(getTextFromNode(subChildNode));
                }
            }
        }
        return text.toString();
    }

    /**
     * Called with true to offer only blocking: the edit button then shows the block label and its
     * click confirms a block. With false, the saved edit label is restored. The popup then slides
     * up.
     */
    public void showPopUp(boolean onlyBlock){
        this.isBlock = onlyBlock;
        editComment.setText(onlyBlock ? getResources().getString(R.string.block) : editLabel);
        animateVisibleButtomUpView(popUp);
    }

    public void hidePopUp(){
        animateHideButtomDownView(popUp);
    }

    @Override
    public void onBackPressed() {
        // An open popup is closed first, so the first back press does not leave the screen.
        if (popUp.getVisibility() == View.VISIBLE) animateHideButtomDownView(popUp);
        else super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle presses on the action bar items
        switch (item.getItemId()) {
            // The home button behaves like back, so it also closes an open popup first.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the clickable header title and returns the profile the header should show. shared
     * "1", "2" and "3" pick the shared, liked or commented string. Example: via name V and author
     * name U give V, the action word, U's and the media word, and V's profile is returned. Any
     * other value shows only the author's name, bold and clickable, and returns the author.
     * getVia() and getShared() must not be null.
     */
    private TimelineProfileData getViaTimelineData(FeedTimelineData data , TextView txtHeader){
        TimelineProfileData returnTimelineData = null;
        final TimelineProfileData timeLineData = data.getTimeline();
        final TimelineProfileData finalTimelineProfile = data.getTimeline();
        TimelineProfileData viaTimeline = data.getVia().getTimeline();
        if(data.getShared().equalsIgnoreCase("1")){
            String FeedTitle = getAliasName(viaTimeline) + " " + context.getResources().getString(R.string.shared) + " "
                    +  getAliasName(timeLineData) + "'s " + getMediaType(data.getMedia());
            boldFeedTitle(getAliasName(timeLineData), getAliasName(viaTimeline), context.getResources().getString(R.string.shared), getMediaType(data.getMedia()), FeedTitle, txtHeader,timeLineData);
            returnTimelineData = viaTimeline;
        }
        else if(data.getShared().equalsIgnoreCase("2")){
            String FeedTitle = getAliasName(viaTimeline) + " " + context.getResources().getString(R.string.liked) + " "
                    +  getAliasName(timeLineData) + "'s " + getMediaType(data.getMedia());
            boldFeedTitle(getAliasName(timeLineData), getAliasName(viaTimeline), context.getResources().getString(R.string.liked), getMediaType(data.getMedia()), FeedTitle, txtHeader, timeLineData);
            returnTimelineData = viaTimeline;
        }

        else if(data.getShared().equalsIgnoreCase("3")){
            String FeedTitle = getAliasName(viaTimeline) + " " + context.getResources().getString(R.string.commented) + " "
                    +  getAliasName(timeLineData) + "'s " + getMediaType(data.getMedia());

            boldFeedTitle(getAliasName(timeLineData), getAliasName(viaTimeline), context.getResources().getString(R.string.commented), getMediaType(data.getMedia()), FeedTitle, txtHeader, timeLineData);

            returnTimelineData = viaTimeline;
        }
        else{
            final String FeedTitle = getAliasName(timeLineData);

            SpannableStringBuilder boldString = new SpannableStringBuilder(FeedTitle);

            // bold
            boldString.setSpan(new StyleSpan(Typeface.BOLD), 0, boldString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            // Black text with no underline, so the name looks like plain bold text but still opens
            // the author's profile when tapped.
            boldString.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {// override updateDrawState
                    ds.setColor(Color.BLACK);
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View tv) {
                    openProfile(finalTimelineProfile);
                }
            }, 0, boldString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            txtHeader.setText(boldString);
            // Without LinkMovementMethod the ClickableSpan would never receive taps.
            txtHeader.setMovementMethod(LinkMovementMethod.getInstance());

            returnTimelineData = timeLineData;
        }
        return returnTimelineData;
    }

    /**
     * Each span runs from the first to the last occurrence of its string in the title. In "P
     * shared Q's photo", Q covers 9–10 (bold and clickable), P covers 0–1, "shared" covers 2–8,
     * and "photo" covers 13–18. When both names are "P", the bold span on P runs from 0 to 10. An
     * empty name matches from 0 to the end, so the whole title becomes bold and clickable.
     */
    public void boldFeedTitle(String user,String viaUser,String feedText,String mediaType,final String FeedTitle, TextView txtHeader, final TimelineProfileData timelineProfileDataClick){
        SpannableStringBuilder boldString = new SpannableStringBuilder(FeedTitle);
        // bold

        int choiceIndex = FeedTitle.indexOf(user);
        int choiceEndIndex = FeedTitle.lastIndexOf(user)+user.length();

        // Both names are bold, while the action word and the media type are drawn in grey.
        boldString.setSpan(new StyleSpan(Typeface.BOLD), choiceIndex, choiceEndIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        choiceIndex = FeedTitle.indexOf(viaUser);
        choiceEndIndex = FeedTitle.lastIndexOf(viaUser)+viaUser.length();

        boldString.setSpan(new StyleSpan(Typeface.BOLD), choiceIndex, choiceEndIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        choiceIndex = FeedTitle.indexOf(feedText);
        choiceEndIndex = FeedTitle.lastIndexOf(feedText)+feedText.length();

        boldString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.grey_drawer)), choiceIndex, choiceEndIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        choiceIndex = FeedTitle.indexOf(mediaType);
        choiceEndIndex = FeedTitle.lastIndexOf(mediaType)+mediaType.length();

        boldString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.grey_drawer)), choiceIndex, choiceEndIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // The author's range is found again because choiceIndex now holds the media-word range;
        // the click opens the original author's profile, not the sharer's.
        choiceIndex = FeedTitle.indexOf(user);
        choiceEndIndex = FeedTitle.lastIndexOf(user)+user.length();

        boldString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {// override updateDrawState
                ds.setColor(Color.BLACK);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View tv) {
                openProfile(timelineProfileDataClick);
            }
        }, choiceIndex, choiceEndIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        txtHeader.setText(boldString);
        txtHeader.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Picks the first non-blank of alias, full name and username, then trims it. For example, a
     * blank alias and a full name of " Team One " give "Team One". A null profile, or one with no
     * usable name, gives "".
     */
    private String getAliasName(TimelineProfileData timelineProfileData){
        String alias = "";
        if(timelineProfileData == null){
            return alias;
        }
        if(timelineProfileData.getAlias() != null && !TextUtils.isEmpty(timelineProfileData.getAlias().trim())){
            alias = timelineProfileData.getAlias();
        }
        else if(timelineProfileData.getFullName() != null && !TextUtils.isEmpty(timelineProfileData.getFullName().trim())){
            alias = timelineProfileData.getFullName();
        }
        else if(timelineProfileData.getUsername() != null && !TextUtils.isEmpty(timelineProfileData.getUsername().trim())){
            alias = timelineProfileData.getUsername();
        }
        return alias.trim();
    }

    /**
     * Maps the media type, ignoring case: "photos" gives the photo string, "soundcloud" the video
     * string, and anything else, including a null type, the post string. A null media object
     * throws.
     */
    private String getMediaType(Media media){
        String MediaType;
        if(media.getType() != null && media.getType().equalsIgnoreCase("photos")){
            MediaType = context.getResources().getString(R.string.photo_text);
        }
        else if(media.getType() != null && media.getType().equalsIgnoreCase("soundcloud")){
            MediaType = context.getResources().getString(R.string.video_text);
        }
        else{
            MediaType = context.getResources().getString(R.string.post_text);
        }
        return MediaType;
    }

    /**
     * Same routing as the public openProfile, but the id and subtype come from the profile's
     * getUserId and getPlayerType, and no analytics event is logged. Here "user" opens ProfilePage
     * with "isFan" instead of ProfilePageFanTemp.
     */
    private void openProfile(TimelineProfileData timelineProfileDataClick){
        String userType = timelineProfileDataClick.getUserType();
        if(!TextUtils.isEmpty(userType)){
            if(AppPreference.getInstance(context).getUserID().equalsIgnoreCase(timelineProfileDataClick.getUserId())){
                Intent intent = new Intent(context, ProfilePage.class);
                intent.putExtra("isMyProfile", true);
                intent.putExtra("subProfileType",timelineProfileDataClick.getPlayerType());
                intent.putExtra("profileId",timelineProfileDataClick.getUserId());
                context.startActivity(intent);
            }
            else if(userType.equalsIgnoreCase("user")){
                Intent intent = new Intent(context, ProfilePage.class);
                intent.putExtra("isFan", true);
                intent.putExtra("subProfileType",timelineProfileDataClick.getPlayerType());
                intent.putExtra("profileId", timelineProfileDataClick.getUserId());
                context.startActivity(intent);
            }
            else if(userType.equalsIgnoreCase("player")){
                Intent intent = new Intent(context, ProfilePage.class);
                intent.putExtra("isFromPlayer", true);
                intent.putExtra("subProfileType",timelineProfileDataClick.getPlayerType());
                intent.putExtra("profileId", timelineProfileDataClick.getUserId());
                context.startActivity(intent);
            }
            else if(userType.equalsIgnoreCase("brand")){
                Intent intent = new Intent(context, ProfilePage.class);
                intent.putExtra("isBrand", true);
                intent.putExtra("subProfileType",timelineProfileDataClick.getPlayerType());
                intent.putExtra("profileId", timelineProfileDataClick.getUserId());
                context.startActivity(intent);
            }
            else if(userType.equalsIgnoreCase("team")){
                Intent intent = new Intent(context, ProfilePage.class);
                intent.putExtra("isTeam", true);
                intent.putExtra("subProfileType",timelineProfileDataClick.getPlayerType());
                intent.putExtra("profileId", timelineProfileDataClick.getUserId());
                context.startActivity(intent);
            }
            else if(userType.equalsIgnoreCase("nonprofit")){
                Intent intent = new Intent(context, ProfilePageNonProfitTemp.class);
                intent.putExtra("isNonProfit", true);
                intent.putExtra("subProfileType",timelineProfileDataClick.getPlayerType());
                intent.putExtra("profileId", timelineProfileDataClick.getUserId());
                context.startActivity(intent);
            }
            else if(userType.equalsIgnoreCase("leagues")){
                Intent intent = new Intent(context, ProfilePageLeague.class);
                intent.putExtra("isLeague", true);
                intent.putExtra("subProfileType",timelineProfileDataClick.getPlayerType());
                intent.putExtra("profileId", timelineProfileDataClick.getUserId());
                context.startActivity(intent);
            }
            else if(userType.equalsIgnoreCase("project")){
                Intent intent = new Intent(context, ProfilePageProject.class);
                intent.putExtra("isProject", true);
                intent.putExtra("subProfileType",timelineProfileDataClick.getPlayerType());
                intent.putExtra("profileId", timelineProfileDataClick.getUserId());
                context.startActivity(intent);
            }
            else if(userType.equalsIgnoreCase("funding")){
                Intent intent = new Intent(context, ProfilePageFunding.class);
                intent.putExtra("isFunding", true);
                intent.putExtra("subProfileType",timelineProfileDataClick.getPlayerType());
                intent.putExtra("profileId", timelineProfileDataClick.getUserId());
                context.startActivity(intent);
            }
            else if(userType.equalsIgnoreCase("company")){
                Intent intent = new Intent(context, ProfilePage.class);
                intent.putExtra("isTeam", true);
                intent.putExtra("subProfileType",timelineProfileDataClick.getPlayerType());
                intent.putExtra("profileId", timelineProfileDataClick.getUserId());
                context.startActivity(intent);
            }
            else {
                Intent intent = new Intent(context, ProfilePage.class);
                intent.putExtra("isPress", true);
                intent.putExtra("subProfileType",timelineProfileDataClick.getPlayerType());
                intent.putExtra("profileId", timelineProfileDataClick.getUserId());
                context.startActivity(intent);
            }
        }
    }
}
