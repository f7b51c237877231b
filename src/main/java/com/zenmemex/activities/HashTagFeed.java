/*
 * Shows the feed posts for the tag given in the "hashtag" extra and loads them in pages as the
 * list is scrolled to its end. initialize starts the first load through loadNextRecord and
 * serverHit. httpPost sends the user ID, tag and page number. httpAfterPost turns each post's text
 * into parsed HTML and then appends the posts to the list behind the FeedAdapter. pageNo,
 * isPaging, isLast and isRequestOngoing are shared by these steps and decide whether another page
 * is requested, and a new intent clears them and the posts and starts again from page one.
 */
package com.zenmemex.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zenmemex.R;
import com.zenmemex.adapters.FeedAdapter;
import com.zenmemex.appcontroller.AppPreference;
import com.zenmemex.customs.SafeURLSpan;
import com.zenmemex.datamodels.feedtimelinedata.FeedTimeline;
import com.zenmemex.datamodels.feedtimelinedata.FeedTimelineData;
import com.zenmemex.networkhandler.APIAccess;
import com.zenmemex.networkhandler.HttpNetworkBase;
import com.zenmemex.utils.UtilityMethods;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

public class HashTagFeed extends BaseActivityLight implements
        HttpNetworkBase, AbsListView.OnScrollListener {

    private static final String TAG = HashTagFeed.class.getSimpleName();

    AppPreference mAppPreference;

    private Context context;
    private Activity activity;
    private MultipartEntity reqEntity;

    /**
     * hasTag is sent as received; only the title shows it lowercased after a "#".
     */
    private String strUserID, strRequestType = "android", hasTag = "";

    /**
     * They start at -1 so the end-of-list test cannot match before onScroll stores real values: -1
     * plus -1 is -2, not -1.
     */
    private int pageNo = 1, visibleItemCount = -1, firstVisibleItem = -1,
            totalItemCount = -1;
    private boolean isRequestOngoing;// true while a request is in flight

    private ListView HashTagFeedList;

    private ProgressBar mProgressBar, mProgressFooter;

    /**
     * isPaging turns true once the first page is added; isLast is set by a reply whose data list
     * is empty.
     */
    private boolean isPaging = false, isLast = false;

    private FeedAdapter adapter;

    private FeedTimeline feedTimeline;

    /**
     * Every loaded page is appended here, and the adapter gets this same list, so clearing it in
     * onNewIntent empties the visible rows.
     */
    private List<FeedTimelineData> feedTimelineDataList = new ArrayList<FeedTimelineData>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_feed_hash_tag);
        context = this;
        activity = this;
        mAppPreference = AppPreference.getInstance(context);

        // set action bar
        LayoutInflater mLayoutInflater = LayoutInflater.from(context);
        View view = mLayoutInflater.inflate(
                R.layout.action_bar_activities_list, null);

        // This custom view is also what onNewIntent looks up to change the title.
        getActionBar().setCustomView(view);
        getActionBar().setDisplayShowCustomEnabled(true);

        addBackButton(getResources().getString(R.string.feed));

        view.findViewById(R.id.iv_questionmark).setVisibility(View.GONE);

        TextView back = (TextView) view.findViewById(R.id.tv_back);
        back.setText(getResources().getString(R.string.feed));

        Intent intent = getIntent();
        if (intent != null) {
            hasTag = intent.getStringExtra("hashtag");
        }
        TextView title = (TextView) view.findViewById(R.id.tv_title);
        title.setText("#" + hasTag.toLowerCase());

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        initialize();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            hasTag = intent.getStringExtra("hashtag");
        }

        // The paging state and the loaded posts are reset, so the new tag starts from page one.
        pageNo = 1;
        isPaging = false;
        isLast = false;
        isRequestOngoing = false;
        feedTimelineDataList.clear();
        if (adapter != null)
            adapter.notifyDataSetChanged();
        ((TextView) getActionBar().getCustomView().findViewById(R.id.tv_title))
                .setText("#" + hasTag.toLowerCase());
        // initialize finds the views again and calls loadNextRecord, which now takes the
        // first-page path because isPaging was reset.
        initialize();
    }

    public void initialize() {

        HashTagFeedList = (ListView) findViewById(R.id.listhashtagfeeds);
        mProgressBar = (ProgressBar) findViewById(R.id.progressBarLoader);
        mProgressFooter = (ProgressBar) findViewById(R.id.progressBarFooter);
        HashTagFeedList.setOnScrollListener(this);
        // The first page is requested at once rather than waiting for a scroll.
        loadNextRecord();
    }

    @Override
    public String httpPost() {
        paramHashTagSearch();
        return APIAccess.openConnection(
                "https://api.example/api/hashtag", reqEntity, context);
    }

    public void paramHashTagSearch() {

        // A new entity is built for each request, with the pageNo current at send time; if it
        // cannot be built, the error is printed and the previous entity stays.
        try {

            // Read on each request, so the currently signed-in user is sent.
            strUserID = mAppPreference.getUserID();
            StringBody userid_body = new StringBody(strUserID);
            StringBody hashtag_body = new StringBody(hasTag);
            StringBody pageno_body = new StringBody(String.valueOf(pageNo));
            StringBody requesttype_body = new StringBody(String.valueOf(strRequestType));

            reqEntity = new MultipartEntity();

            reqEntity.addPart("userId", userid_body);
            reqEntity.addPart("hashtag", hashtag_body);
            reqEntity.addPart("pageno", pageno_body);
            reqEntity.addPart("requestType", requesttype_body);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public String httpAfterPost(String result) {

        try {
            Log.w("fetch data", "str=" + result);
            // Cleared before parsing, so even a reply that fails below lets the next end-of-list
            // scroll try again.
            isRequestOngoing = false;
            Gson jsongson = new Gson();

            // A null result gives a null feedTimeline and malformed JSON throws here; either way
            // control goes to the catch at the end.
            feedTimeline = jsongson.fromJson(result, FeedTimeline.class);
            mProgressBar.setVisibility(View.GONE);
            // An empty data list marks the end of the feed; a missing one (an error answer) only
            // hides the footer, so the next scroll asks again.
            if (feedTimeline.getData() != null
                    && feedTimeline.getData().size() > 0) {
                try {
                    List<FeedTimelineData> tempDataList = feedTimeline.getData();
                    // Each post's text is unescaped by replaceHTMLSpecialChar, URL-decoded as
                    // UTF-8 and parsed by SafeURLSpan into textParsed; a failure on one post is
                    // printed, and that post is still added without textParsed set here.
                    for (FeedTimelineData post : tempDataList) {
                        try {
                            if (!TextUtils.isEmpty(post.getText())) {
                                String replaceHTML = UtilityMethods
                                        .replaceHTMLSpecialChar(post.getText());
                                String decodedUrl = URLDecoder.decode(replaceHTML,"UTF-8");
                                post.textParsed = SafeURLSpan.parseSafeHtml(decodedUrl);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                List<FeedTimelineData> feedTimeLineDataTempList = feedTimeline
                        .getData();
                feedTimelineDataList.addAll(feedTimeLineDataTempList);

                // Later pages: the adapter already holds feedTimelineDataList, so a notify is
                // enough, and pageNo moves on, e.g. from 2 to 3 after a page of 20 posts.
                if (isPaging) {
                    adapter.notifyDataSetChanged();

                    if (feedTimeLineDataTempList.size() == 0)
                        isLast = true;
                    else
                        pageNo++;

                    mProgressFooter.setVisibility(View.GONE);// hide footer
                    mProgressBar.setVisibility(View.GONE);
                    return null;
                }

                if (feedTimelineDataList != null
                        && feedTimelineDataList.isEmpty()) {
                    mProgressBar.setVisibility(View.VISIBLE);
                } else {
                    // On the first page this reply had at least one post, so the list is non-empty
                    // and a FeedAdapter is made over it and attached.
                    adapter = new FeedAdapter(context, feedTimelineDataList);
                }
                HashTagFeedList.setAdapter(adapter);
                // pageNo moves from 1 to 2, and isPaging routes later loads through the paging
                // call.
                pageNo++;
                if (feedTimeLineDataTempList.size() == 0)
                    isLast = true;
                isPaging = true;
            } else {
                if (feedTimeline.getData() != null)
                    isLast = true;
                mProgressFooter.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            // Any failure above hides both progress bars and shows the network error toast;
            // pageNo, isPaging and isLast stay as they were.
            e.printStackTrace();
            mProgressBar.setVisibility(View.GONE);
            mProgressFooter.setVisibility(View.GONE);
            Toast.makeText(context,
                    getResources().getString(R.string.network_error_msg),
                    Toast.LENGTH_SHORT).show();
        }
        return null;
    }

    /** Check internet and page condition. Hit the server. **/
    public void loadNextRecord() {

        if (!UtilityMethods.isInternetConnected(context.getApplicationContext())) {
            Toast.makeText(context,
                    getResources().getString(R.string.network_error_msg),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // Setting isRequestOngoing stops onScrollStateChanged from calling again until onNewIntent
        // clears it, so this toast shows once per tag.
        if (isLast) {
            isRequestOngoing = true;
            Toast.makeText(context,
                    getResources().getString(R.string.no_record_found),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        // isPaging picks the paging call and shows the footer; before the first page, a plain
        // background fetch is used and the footer stays hidden.
        if (isPaging) {

            serverHit(false); // false for Paging
            mProgressFooter.setVisibility(View.VISIBLE);

        } else {
            serverHit(true); // true for First page
            if (mProgressFooter != null)
                mProgressFooter.setVisibility(View.GONE);
        }

    }

    /**
     * isFirstPage = true then not paging otherwise you are paging
     **/
    public void serverHit(boolean isFirstPage) {
        // A request in flight ends this call; otherwise the flag is set before the fetch and
        // cleared when httpAfterPost runs.
        if (isRequestOngoing)
            return;
        if (!UtilityMethods.isInternetConnected(context.getApplicationContext())) {
            Toast.makeText(context,
                    getResources().getString(R.string.network_error_msg),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        if (isFirstPage) {
            isRequestOngoing = true;
            APIAccess.fetchDataInBackground(this, context);
        } else {
            isRequestOngoing = true;
            APIAccess.fetchPagingData(this, context, activity, true);
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        this.visibleItemCount = visibleItemCount;
        this.firstVisibleItem = firstVisibleItem;
        this.totalItemCount = totalItemCount;

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Uses the values from the last onScroll; e.g. first 12 plus visible 8 equals total 20,
        // which means the last row is showing.
        if (((firstVisibleItem + visibleItemCount) == totalItemCount)
                && !isRequestOngoing) {
            loadNextRecord();
        }
    }


}
