/*
 * Lists a profile's channels page by page and lets the owner delete one. The fragment is its own
 * HttpNetworkBase: serverHit hands it to APIAccess, which calls httpPost to build the multipart
 * body with paramChannels and post it. httpAfterPost then parses a BrandDto, appends its items to
 * arrList and creates or refreshes the PeopleAdapter. Scrolling to the end of the list calls
 * loadNextRecord, and reset clears the paging state and fetches page one again. reqEntity, ppno,
 * isRequestOngoing, isPaging and isLast are shared by these steps, and deletion runs through its
 * own callback object.
 */
package com.zenmemex.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ListHolder;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.zenmemex.R;
import com.zenmemex.activities.BaseActivity;
import com.zenmemex.activities.FavMyProfileActivity;
import com.zenmemex.adapters.PeopleAdapter;
import com.zenmemex.adapters.SimpleAdapter;
import com.zenmemex.appcontroller.AppPreference;
import com.zenmemex.datamodels.ListItem;
import com.zenmemex.datamodels.branddata.BrandDto;
import com.zenmemex.datamodels.branddata.Data;
import com.zenmemex.networkhandler.APIAccess;
import com.zenmemex.networkhandler.HttpNetworkBase;
import com.zenmemex.parser.ZenmemexParse;
import com.zenmemex.utils.AnalyticsTrackers;
import com.zenmemex.utils.UtilityMethods;

import java.util.ArrayList;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

public class ChannelBrandProfileFragment extends BaseFragment implements HttpNetworkBase, AbsListView.OnScrollListener {
    /**
     * strUserID is the profile shown; channelId is set by deletePeople and read when the delete
     * body is built and when its reply arrives.
     */
    private String strUserID, channelId;
    /**
     * Rebuilt by paramChannels or paramDeleteChannel just before each post, and read right after
     * by that same post.
     */
    private MultipartEntity reqEntity;
    /**
     * Chooses what httpPost and httpAfterPost do; only 0 sends a request here, and any other value
     * makes httpAfterPost read the reply as a status.
     */
    public int urlIndex = 0;
    private Context context;
    private Activity mActivity;
    private ListView list;
    /**
     * Next page number sent as pno; starts at 1, advances after the first page and after every
     * later page that is not empty.
     */
    private int ppno = 1;
    /**
     * Set when the create screen is opened, so onResume reloads the list on return.
     */
    private boolean isNeedToUpdate;
    private ArrayList<Data> arrList = new ArrayList<>();
    private PeopleAdapter peopleAdapter;
    /**
     * False until the first page has built the adapter; later replies only notify it.
     */
    private boolean isPaging = false;
    /**
     * Set once a page arrives empty; from then on loadNextRecord only shows a toast.
     */
    private boolean isLast = false;
    /**
     * Copied from onScroll; with each at -1, -1 + -1 = -2 differs from -1, so no end-of-list load
     * fires before the first onScroll.
     */
    private int visibleItemCount = -1;
    private int firstVisibleItem = -1;
    private int totalItemCount = -1;
    private boolean isRequestOngoing, isUpdate;
    private AppPreference mAppPreference;

    private String strrequestType;
    /**
     * While true, loadNextRecord does nothing; reset clears it.
     */
    boolean isSearch;
    private ProgressBar mProgressFooter;
    private ImageView createPeople;
    private String favourateId;
    private BrandDto brandDto;
    private String brandId;
    View view;


    public ChannelBrandProfileFragment() {

    }

    @Override
    public boolean canScrollVertically(int direction) {
        return view != null && list.canScrollVertically(direction);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared after reset so a later resume does not reload again.
        if (isNeedToUpdate) {
            reset(mActivity);
            isNeedToUpdate = false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.f_people, container, false);

        // Sets context and mAppPreference, which the profile check and the empty-text setup below
        // depend on.
        initialiseNormalVariable();

        mProgressFooter = (ProgressBar) view.findViewById(R.id.progressBarFooter);
        createPeople = (ImageView) view.findViewById(R.id.createPeople);
        if (getArguments() != null) {
            strUserID = getArguments().getString("profileId");
        } else {
            strUserID = mAppPreference.getUserID();
        }
        mActivity = getActivity();
        // The create button shows only when the profile is the user's own; a null profile id
        // compares false and hides it.
        if (mAppPreference.getUserID().equalsIgnoreCase(strUserID)) {
            createPeople.setVisibility(View.VISIBLE);
        } else {
            createPeople.setVisibility(View.GONE);
        }
        // Inside a BaseActivity the button is hidden whatever the check above decided, and the
        // activity title and search icon are set.
        if (getActivity() instanceof BaseActivity) {
            createPeople.setVisibility(View.GONE);
            BaseActivity baseActivity = (BaseActivity) getActivity();
            baseActivity.setTitle(getResources().getString(R.string.channel));
            baseActivity.showSearchIcon();
        }
        createPeople.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isNeedToUpdate = true;
                Intent fav = new Intent(mActivity, FavMyProfileActivity.class);
                fav.putExtra("role", "journalist");
                fav.putExtra("isFromRegistration", true);
                startActivity(fav);
            }
        });

        list = (ListView) view.findViewById(R.id.searchList);
        TextView empty = (TextView) view.findViewById(android.R.id.empty);
        empty.setText(context.getResources().getString(R.string.no_record));
        list.setEmptyView(empty);
        list.setOnScrollListener(this);
        // With isPaging false after reset, this requests the first page.
        reset(mActivity);

        return view;
    }

    private void initialiseNormalVariable() {

        context = getActivity();

        mAppPreference = AppPreference.getInstance(context);
    }

    /**
     * Builds the delete body from strUserID and the channelId chosen in deletePeople; an exception
     * while adding parts is printed and leaves reqEntity partly filled.
     */
    public void paramDeleteChannel() {
        try {

            reqEntity = new MultipartEntity();
            reqEntity.addPart("userId", new StringBody(strUserID));

            reqEntity.addPart("channelId", new StringBody(channelId));
            reqEntity.addPart("requestType", new StringBody("android"));

        } catch (Exception e) {
            System.out.println("err" + e);
        }
    }

    /**
     * Sends the current page number and the same profile id as both userId and profileId; errors
     * are printed as in paramDeleteChannel.
     */
    public void paramChannels() {
        try {

            reqEntity = new MultipartEntity();
            StringBody objBody = new StringBody(ppno + "");
            reqEntity.addPart("pno", objBody);

            reqEntity.addPart("userId", new StringBody(strUserID));
            reqEntity.addPart("profileId", new StringBody(strUserID));

            reqEntity.addPart("requestType", new StringBody("android"));

        } catch (Exception e) {
            System.out.println("err" + e);
        }
    }



    /**
     * Opens a bottom list with two rows: position 0 asks to delete the given channel, position 1
     * only dismisses. The local row list here is separate from the field arrList.
     */
    public void showPopUp(final Data data) {
        AnalyticsTrackers.trackApplicationEvent(mActivity, "People Fragment", "People  Actions", "Selected Profile", 0.0F);

        ArrayList<ListItem> arrList = new ArrayList<>();
        arrList.add(new ListItem(R.drawable.delete_icon, getString(R.string.delete), ""));
        arrList.add(new ListItem(R.drawable.cancel_icon, getString(R.string.btn_cancel), ""));

        SimpleAdapter adapter = new SimpleAdapter(getActivity(), arrList);
        int pd = (int) getActivity().getResources().getDimension(R.dimen.margin_8);
        DialogPlus.newDialog(getActivity())
                .setContentHolder(new ListHolder())
                .setAdapter(adapter)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                        switch (position) {
                            case 0:
                                deletePeople(data);
                                dialog.dismiss();
                                break;
                            case 1:
                                dialog.dismiss();
                                break;
                        }
                    }
                })
                .setGravity(Gravity.BOTTOM)
                .setExpanded(false)
                .setCancelable(true)
                .setPadding(pd, pd, pd, pd)
                .create().show();
    }

    /**
     * Takes the channel id from the item's getUserId and asks for confirmation; only the positive
     * button sends a request, after a connectivity check that otherwise shows an error dialog.
     */
    public void deletePeople(Data channel) {

        channelId = channel.getUserId();
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        if (!UtilityMethods.isInternetConnected(mActivity)) {
                            UtilityMethods.showDialog(mActivity, context.getString(R.string.network_error_title), context.getString(R.string.network_error_msg));
                        } else {
                            AnalyticsTrackers.trackApplicationEvent(mActivity, "People Screen", "clicked on Delete People", "ok...", 0.0F);
                            // Its own request, so a page load in flight keeps urlIndex 0 and its reply.
                            APIAccess.fetchData(new HttpNetworkBase() {
                                @Override
                                public String httpPost() {
                                    paramDeleteChannel();
                                    return APIAccess.openConnection("https://backend.example/api/removechannel", reqEntity, context);
                                }

                                @Override
                                public String httpAfterPost(String strJson) {
                                    if (ZenmemexParse.jsonStatus(strJson) == 200) {
                                        // The row is removed locally only after the server confirms.
                                        peopleAdapter.deletedItems(channelId);
                                    }
                                    return strJson;
                                }
                            }, context, mActivity);
                        }
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:

                        AnalyticsTrackers.trackApplicationEvent(mActivity, "favorite_screen", "clicked on Delete player", "cancel...", 0.0F);
                        break;
                }
            }
        };
        String message = context.getString(R.string.sure);
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setMessage(message).setTitle(context.getString(R.string.confirmation)).setPositiveButton(context.getString(R.string.yes),
                dialogClickListener).setNegativeButton(context.getString(R.string.no), dialogClickListener).show();
    }

    /**
     * Called by APIAccess for requests started in serverHit; builds the body from the current ppno
     * and posts it, or returns an empty string when urlIndex is not 0.
     */
    @Override
    public String httpPost() {
        String strJsonResponse = "";
        if (urlIndex == 0) {
            paramChannels();
            strJsonResponse = APIAccess.openConnection("https://backend.example/api/channels", reqEntity, context);
        }
        return strJsonResponse;
    }

    @Override
    public String httpAfterPost(String strJson) {
        try {
            // The guard flag and footer are cleared before the reply is inspected, so an empty or
            // unparsable reply still lets the next scroll retry the same page.
            if (urlIndex == 0) {
                isRequestOngoing = false;
                mProgressFooter.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(strJson)) {
                if (urlIndex == 0) {
                    Gson gson = new Gson();
                    try {
                        // A parse failure returns an empty string without touching the list.
                        brandDto = gson.fromJson(strJson, BrandDto.class);
                    } catch (Exception e) {
                        return "";
                    }

                    if (brandDto == null) {
                        return "";
                    }

                    if (brandDto.getData() != null) {
                        if (strJson == null) {
                            return "";
                        }
                        isRequestOngoing = false;
                        // New items are appended to arrList; the adapter was built from this list
                        // on the first page, and later pages call notifyDataSetChanged.
                        ArrayList<Data> arr = brandDto.getData();
                        arrList.addAll(arr);
                        // Example: page 1 brings 10 items, so the else branch builds the adapter,
                        // ppno goes from 1 to 2 and isPaging turns true; if the request for pno 2
                        // returns none, isLast is set and ppno stays 2.
                        if (isPaging) {
                            peopleAdapter.notifyDataSetChanged();
                            if (arr.size() == 0) {
                                isLast = true;
                            } else {
                                ppno++;
                            }
                            mProgressFooter.setVisibility(View.GONE);
                        } else {
                            peopleAdapter = new PeopleAdapter(context, arrList, true, ChannelBrandProfileFragment.this, strUserID);
                            ppno++;
                            list.setAdapter(peopleAdapter);
                            if (arr.size() == 0) {
                                isLast = true;
                            }
                            isPaging = true;
                        }
                    }
                } else {
                    // A reply with urlIndex other than 0 is read as a status: 200 sets RESULT_OK
                    // and finishes the host activity, anything else shows the server's error
                    // message.
                    int status = ZenmemexParse.jsonStatus(strJson);
                    if (status == 200) {
                        mActivity.setResult(Activity.RESULT_OK);
                        mActivity.finish();
                    } else {
                        String message = ZenmemexParse.jsonErrorMessage(strJson);
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strJson;
    }

    public void serverHit(boolean isMainList) {
        // Allows only one request at a time. The flag is cleared in httpAfterPost once a page
        // reply arrives, or by reset.
        if (isRequestOngoing) {
            return;
        }

        // Without a connection only a toast is shown and the flag stays false, so a later scroll
        // can try again.
        if (!UtilityMethods.isInternetConnected(context.getApplicationContext())) {
            Toast.makeText(context, getResources().getString(R.string.network_error_msg), Toast.LENGTH_SHORT).show();
        } else {
            // The main list uses fetchData and later pages fetchPagingData; context is cast to
            // Activity, and it is set from an Activity both in initialiseNormalVariable and in
            // reset.
            if (isMainList) {
                isRequestOngoing = true;
                APIAccess.fetchData(ChannelBrandProfileFragment.this, context, (Activity) context);
            } else {
                isRequestOngoing = true;
                APIAccess.fetchPagingData(ChannelBrandProfileFragment.this, context, (Activity) context, true);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only records the positions; the load decision waits for onScrollStateChanged.
        this.visibleItemCount = visibleItemCount;
        this.firstVisibleItem = firstVisibleItem;
        this.totalItemCount = totalItemCount;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Fires when the last visible row is the last item, for example first 5 plus 5 visible
        // equals 10 total.
        if (firstVisibleItem + visibleItemCount == totalItemCount) {
            if(!isRequestOngoing){
                loadNextRecord();
            }
        }
    }

    /**
     * Checks in order: connectivity, search mode, end reached, then paging versus first load.
     */
    private void loadNextRecord() {
        if (!UtilityMethods.isInternetConnected(context.getApplicationContext())) {
            Toast.makeText(context, getResources().getString(R.string.network_error_msg), Toast.LENGTH_SHORT).show();
            return;
        }
        if (isSearch) {
            return;
        }
        if (isLast) {
            // Setting the guard here keeps onScrollStateChanged from calling again, so the end
            // toast shows once until reset.
            isRequestOngoing = true;
            Toast.makeText(context, getResources().getString(R.string.no_record_found), Toast.LENGTH_SHORT).show();
        } else if (isPaging) {
            serverHit(false);
            // The footer shows while a later page loads and is hidden again by httpAfterPost.
            mProgressFooter.setVisibility(View.VISIBLE);
        } else {
            serverHit(true);
            mProgressFooter.setVisibility(View.GONE);
        }
    }

    /**
     * Returns paging to page 1 and takes the given activity as context. It empties arrList and
     * refreshes any adapter so old rows disappear, then loads the first page through
     * loadNextRecord.
     */
    public void reset(Activity cons) {
        try {
            ppno = 1;
            context = cons;
            visibleItemCount = -1;
            firstVisibleItem = -1;
            totalItemCount = -1;
            // Clearing the guard also undoes the block set when the end of the list was reached.
            isRequestOngoing = false;
            isPaging = false;
            isLast = false;
            arrList.clear();
            if (peopleAdapter != null)
                peopleAdapter.notifyDataSetChanged();
            isSearch = false;
            loadNextRecord();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
