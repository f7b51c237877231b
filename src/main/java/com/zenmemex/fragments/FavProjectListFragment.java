/*
 * Shows one tab of a profile's favourites (projects, organizations or channels), lets the
 * profile's owner add a new entry and lets a user delete an entry after confirming. The favourites
 * arrive as a JSON string in the arguments and are parsed with Gson into dataArrayList, which
 * backs the list adapter. Deleting stores the entry's ids in fields, sets urlIndex and hands the
 * fragment to APIAccess.fetchData as an HttpNetworkBase. httpPost then reads urlIndex to build
 * reqEntity and send the matching request, and httpAfterPost reads the reply. urlIndex is the
 * shared state that picks the request, so it must be set before each fetch and is reset to 0 after
 * a successful delete and on resume.
 */
package com.zenmemex.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ListHolder;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.zenmemex.R;
import com.zenmemex.activities.BaseActivity;
import com.zenmemex.activities.FavMyProfileActivity;
import com.zenmemex.adapters.MyFavoritesAdapter;
import com.zenmemex.adapters.ProfileContactsAdapter;
import com.zenmemex.appcontroller.AppPreference;
import com.zenmemex.appcontroller.ZenmemexApplication;
import com.zenmemex.datamodels.ProfileContactListItems;
import com.zenmemex.datamodels.feedtimelinedata.MyFavouriteData;
import com.zenmemex.networkhandler.APIAccess;
import com.zenmemex.networkhandler.HttpNetworkBase;
import com.zenmemex.utils.AnalyticsTrackers;
import com.zenmemex.utils.Item;
import com.zenmemex.utils.UtilityMethods;
import com.zenmemex.wrapper.GenericWrapper;
import com.zenmemex.wrapper.Profile;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

/**
 * Adding goes through FavMyProfileActivity and deleting goes through a confirmation dialog
 * followed by a network request whose kind is chosen by urlIndex.
 */
public class FavProjectListFragment extends Fragment implements ObservableScrollViewCallbacks, HttpNetworkBase {
    private static final String TAG = "FavProjectListFragment";

    /**
     * Picks the request httpPost sends and how httpAfterPost reads the reply. 1, 2, 3 and 6 delete
     * with a userType, 4 deletes a friend entry without one, and 5 marks a profile reply as
     * already handled. Other values, such as 0, make httpPost return an empty string.
     */
    public int urlIndex = 0;
    private ListView myFavouritesList;
    private Context context;
    private Activity mActivity;
    private AppPreference mAppPreference;
    private MultipartEntity reqEntity;
    /**
     * Row index passed to showPopUp; it is stored but not read again here.
     */
    private int selectedPosition;
    private BaseActivity baseActivity;
    boolean isSearch;
    private MyFavoritesAdapter myFavoritesAdapter;

    private List<MyFavouriteData> myFavouriteDataArrayList;
    private List<MyFavouriteData> projectList = new ArrayList<>();
    private List<MyFavouriteData> organizationList = new ArrayList<>();
    private List<MyFavouriteData> channelList = new ArrayList<>();

    /**
     * Kept as a field, so it outlives a recreated view; initViews empties it before refilling so
     * entries are not doubled.
     */
    private ArrayList<Item> dataArrayList = new ArrayList<>();
    private View view;
    private String projectListString;
    private String type;
    /**
     * Set by deleteFavourites and sent as favourateId by the paramValueDelete methods, so it must
     * hold the chosen entry before a delete request is built.
     */
    private String favouriteId = "";
    private String profileId = "";
    private String strUserID;
    private Button btn_add_project;

    /**
     * param1 is the JSON array of favourites, param2 the tab type ("projects", "organizations" or
     * "channels", case ignored) and param3 the id of the profile whose favourites these are.
     */
    public static FavProjectListFragment newInstance(String param1,
                                                     String param2, String param3) {
        FavProjectListFragment fragment = new FavProjectListFragment();
        Bundle args = new Bundle();
        args.putString("favList", param1);
        args.putString("type", param2);
        args.putString("profileId", param3);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_fav_project_list, container, false);
        projectListString = getArguments().getString("favList");
        type = getArguments().getString("type");
        profileId = getArguments().getString("profileId");

        Log.d(TAG, "ProjectListString: " + projectListString + "\tType: " + type
                + "\tProfileId: " + profileId);

        // initViews must run first, because it finds myFavouritesList and fills dataArrayList, and
        // setListView needs both.
        initViews();
        setListView();
        return view;
    }

    /**
     * The scroll callbacks required by ObservableScrollViewCallbacks are left empty, so scrolling
     * this list triggers nothing.
     */
    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }

    public void onStateOnTouch() {

    }

    public void onStateIdle() {

    }

    public MyFavoritesAdapter getMyFavoritesAdapter() {
        return myFavoritesAdapter;
    }

    private void setListView() {
        Log.i(TAG, "DataArrayList Size: " + dataArrayList.size());
        // The adapter gets the fragment as well as the list, and it gets dataArrayList in whatever
        // state initViews left it.
        myFavoritesAdapter = new MyFavoritesAdapter(getActivity(), dataArrayList, this);

        myFavouritesList.setAdapter(myFavoritesAdapter);
    }

    private void initViews() {
        context = getActivity();
        mActivity = getActivity();
        Gson gson = new Gson();
        myFavouritesList = (ListView) view.findViewById(R.id.my_fav_list);
        // With an empty dataArrayList the list shows the layout's android.R.id.empty view instead
        // of rows.
        myFavouritesList.setEmptyView(view.findViewById(android.R.id.empty));
        mAppPreference = AppPreference.getInstance(context);
        strUserID = mAppPreference.getUserID();
        btn_add_project = (Button) view.findViewById(R.id.btn_add_project);
        // Only the owner of the profile may add new favourites
        if (!strUserID.equalsIgnoreCase(profileId)) {
            btn_add_project.setVisibility(View.GONE);
        }
        if (dataArrayList.size() > 0) {
            dataArrayList.clear();
        }

        btn_add_project.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addProfileByButton();
            }
        });

        Log.d(TAG, "Parse-ProjectListString: " + projectListString);
        // The tab type sets the button label and picks which list receives the parsed JSON. For
        // example, "organizations" labels the button add_team, fills organizationList and later
        // makes addProfileByButton use the role "company". An unknown type leaves dataArrayList
        // empty, so the empty view shows.
        if (type.equalsIgnoreCase("projects")) {
            btn_add_project.setText(context.getString(R.string.add_project));
            // Gson returns null for a null or empty JSON string, which is why the next line checks
            // for null before copying.
            projectList = gson.fromJson(projectListString, new TypeToken<ArrayList<MyFavouriteData>>() {}.getType());
            if (projectList != null && projectList.size() >= 0) {
                dataArrayList.addAll(projectList);
                Log.i(TAG, "ProjectListSize: " + projectList.size() + "\tDataArrayListSize: " + dataArrayList.size());
            }
        } else if (type.equalsIgnoreCase("organizations")) {
            btn_add_project.setText(context.getString(R.string.add_team));
            organizationList = gson.fromJson(projectListString, new TypeToken<ArrayList<MyFavouriteData>>() {}.getType());
            if (organizationList != null && organizationList.size() >= 0) {
                dataArrayList.addAll(organizationList);
                Log.i(TAG, "OrganizationListSize: " + organizationList.size() + "\tDataArrayListSize: " + dataArrayList.size());
            }
        } else if (type.equalsIgnoreCase("channels")) {
            btn_add_project.setText(context.getString(R.string.add_channel));
            channelList = gson.fromJson(projectListString, new TypeToken<ArrayList<MyFavouriteData>>() {}.getType());
            if (channelList != null && channelList.size() >= 0) {
                dataArrayList.addAll(channelList);
                Log.i(TAG, "ChannelListSize: " + channelList.size() + "\tDataArrayListSize: " + dataArrayList.size());
            }
        } else {
            Log.d(TAG, "No Match Tab Found !!");
        }
    }

    /**
     * Builds a bottom sheet with a single delete row. isFanFav decides what tapping that row does:
     * true opens the add form for the entry's user type, false asks to delete the entry. Only
     * position 0 is handled, matching the one row added.
     */
    public void showPopUp(final MyFavouriteData data, final boolean isFanFav, int position) {
        this.selectedPosition = position;

        Log.d(TAG, "FavouriteData - Name: " + data.getUserName() + "\t UserType: " + data.getUserType());
        AnalyticsTrackers.trackApplicationEvent(getActivity(), "My Favourite", "My Favourite Actions", "Selected Profile", 0.0F);
        ArrayList<ProfileContactListItems> profileContactListItems = new ArrayList<ProfileContactListItems>();
        profileContactListItems.add(new ProfileContactListItems(R.drawable.ic_deactivate, getString(R.string.delete)
                , getString(R.string.delete_favorite_txt_desc), "", false));

        ProfileContactsAdapter contactsAdapter = new ProfileContactsAdapter(getContext(), profileContactListItems);
        // The margin_8 dimension is converted to whole pixels and used as padding on all four
        // sides of the sheet.
        int defaultPadding = (int) getActivity().getResources().getDimension(R.dimen.margin_8);

        DialogPlus dialogPlus = DialogPlus.newDialog(getActivity())
                .setContentHolder(new ListHolder())
                .setAdapter(contactsAdapter)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                        if (isFanFav) {
                            switch (position) {
                                case 0:
                                    addProfile(data);
                                    dialog.dismiss();
                                    break;
                            }
                        } else {
                            if (position == 0) {
                                deleteFavourites(data);
                                dialog.dismiss();
                            }
                        }
                    }
                })
                .setGravity(Gravity.BOTTOM)
                .setExpanded(false)
                .setCancelable(true)
                .setPadding(defaultPadding, defaultPadding, defaultPadding, defaultPadding)
                .create();
        dialogPlus.show();
    }

    /**
     * Opens an empty add form (isUpdate false) whose role is the tapped entry's user type, with
     * request code MyFavoritesFragment.REQ_ADD.
     */
    public void addProfile(MyFavouriteData data) {
        Intent intent = new Intent(getActivity(), FavMyProfileActivity.class);
        intent.putExtra("role", data.getUserType());
        intent.putExtra("isUpdate", false);
        startActivityForResult(intent, MyFavoritesFragment.REQ_ADD);
    }

    /**
     * Maps the tab to the role of a new favourite: "projects" to "project", "organizations" to
     * "company", and any other type, including "channels", to "journalist". Each case starts
     * FavMyProfileActivity with REQ_ADD.
     */
    public void addProfileByButton() {
        if (type.equalsIgnoreCase("projects")) {
            Intent intent = new Intent(getActivity(), FavMyProfileActivity.class);
            intent.putExtra("role", "project");
            intent.putExtra("isUpdate", false);
            startActivityForResult(intent, MyFavoritesFragment.REQ_ADD);
        } else if (type.equalsIgnoreCase("organizations")) {
            Intent intent = new Intent(getActivity(), FavMyProfileActivity.class);
            intent.putExtra("role", "company");
            intent.putExtra("isUpdate", false);
            startActivityForResult(intent, MyFavoritesFragment.REQ_ADD);
        } else {
            Intent intent = new Intent(getActivity(), FavMyProfileActivity.class);
            intent.putExtra("role", "journalist");
            intent.putExtra("isUpdate", false);
            startActivityForResult(intent, MyFavoritesFragment.REQ_ADD);
        }
    }


    /**
     * Records the entry's user id and favourite id in the fields before the dialog shows, so
     * httpPost can read favouriteId later. This overwrites profileId, which initViews compared
     * with the current user when the view was built.
     */
    public void deleteFavourites(final MyFavouriteData data) {
        profileId = data.getUserId();
        favouriteId = data.getFavourateId();
        DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        // Without a connection an error dialog is shown and no request is made,
                        // leaving urlIndex unchanged.
                        if (!UtilityMethods.isInternetConnected(getActivity())) {

                            UtilityMethods.showDialog(getActivity(), getActivity().getString(R.string.network_error_title), getActivity().getString(R.string.network_error_msg));
                        } else {
                            int id = -1;
                            AnalyticsTrackers.trackApplicationEvent(getActivity(), "favorite_screen", "Clicked On Delete From Favourite List", "ok...", 0.0F);

                            // A non-empty friend id takes precedence over the user type and
                            // selects urlIndex 4, whose request carries no userType.
                            if (!TextUtils.isEmpty(data.getFriendId())) {
                                urlIndex = 4;
                            } else {

                                Log.d(TAG, "UserType: " + data.getUserType() + "\tUserName: " + data.getUserName());
                                // Map the favourite's user type to the matching delete request
                                switch (data.getUserType() == null ? "" : data.getUserType()) {
                                    case "player":
                                        id = 0;
                                        break;
                                    case "project":
                                        id = 1;
                                        break;
                                    case "brand":
                                        id = 2;
                                        break;
                                    case "nonprofit":
                                        id = 3;
                                        break;
                                    case "team":
                                        id = 4;
                                        break;
                                    case "company":
                                        id = 5;
                                        break;
                                    case "journalist":
                                        id = 6;
                                        break;
                                    case "channel":
                                        id = 7;
                                        break;
                                }

                                // Pairs of types share one urlIndex. For example, "brand" gives id
                                // 2 and "nonprofit" id 3, and both give urlIndex 2, which sends
                                // userType "brand". "player" and "project" both send "project",
                                // "team" and "company" both send "company", and "journalist" and
                                // "channel" both send "journalist". An unmatched type gives
                                // urlIndex 0, for which httpPost sends nothing.
                                switch (id) {
                                    case 0:
                                    case 1:
                                        urlIndex = 1;
                                        break;
                                    case 2:
                                    case 3:
                                        urlIndex = 2;
                                        break;
                                    case 4:
                                    case 5:
                                        urlIndex = 3;
                                        break;
                                    case 6:
                                    case 7:
                                        urlIndex = 6;
                                        break;
                                    default:
                                        urlIndex = 0;
                                        break;
                                }
                            }
                            APIAccess.fetchData(FavProjectListFragment.this, getActivity(), getActivity());
                        }
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        AnalyticsTrackers.trackApplicationEvent(getActivity(), "favorite_screen", "Clicked On Delete Favourite List", "cancel...", 0.0F);
                        break;
                }
            }
        };
        String sure = getActivity().getString(R.string.sure);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The same listener handles both buttons, and the which argument tells the choices apart.
        // Only the positive choice starts a request.
        builder.setMessage(sure).setTitle(getActivity().getString(R.string.confirmation)).setPositiveButton(getActivity().getString(R.string.yes), dialogListener).setNegativeButton(getActivity().getString(R.string.no), dialogListener).show();
    }


    @Override
    public String httpPost() {
        Log.d(TAG, "UrlIndex: " + urlIndex);
        String str = "";
        if (urlIndex == 1) {
            paramValueDeleteUserType("project");
            str = APIAccess.openConnection("https://api.example/api/deletefavourateplayer", reqEntity, context);
        } else if (urlIndex == 2) {
            paramValueDeleteUserType("brand");
            str = APIAccess.openConnection("https://api.example/api/deletefavourateplayer", reqEntity, context);
        } else if (urlIndex == 3) {
            paramValueDeleteUserType("company");
            str = APIAccess.openConnection("https://api.example/api/deletefavourateplayer", reqEntity, context);
        } else if (urlIndex == 4) {
            paramValueDelete();
            str = APIAccess.openConnection("https://api.example/api/deletefavourateplayer", reqEntity, context);
        } else if (urlIndex == 6) {
            paramValueDeleteUserType("journalist");
            str = APIAccess.openConnection("https://api.example/api/deletefavourateplayer", reqEntity, context);
        }
        return str;
    }

    @Override
    public String httpAfterPost(String str) {
        Log.d(TAG, "httpAfterPost() called with: UrlIndex :" + urlIndex + "\tstr = [" + str + "]");
        if (TextUtils.isEmpty(str)) {
            return "";
        } else {
            try {
                // Replies to delete requests are parsed as a GenericWrapper, and only the response
                // code "200" counts as success.
                if (urlIndex == 1 || urlIndex == 2 || urlIndex == 3 || urlIndex == 4 || urlIndex == 6) {
                    com.sinch.gson.Gson gson1 = new com.sinch.gson.Gson();
                    GenericWrapper genericWrapper = gson1.fromJson(str, GenericWrapper.class);
                    if (genericWrapper.getResponseCode().equalsIgnoreCase("200")) {
                        // The index is reset before refetching so the follow-up fetch does not
                        // send the same delete again. The parent is then resumed so it can reload
                        // the favourites.
                        urlIndex =0;
                        APIAccess.fetchData(this, context, getActivity());
                        // The parent must be a MyFavoritesFragment. Any other parent makes the
                        // cast fail, and the catch below swallows the error, so nothing reloads.
                        MyFavoritesFragment fragment = (MyFavoritesFragment) this.getParentFragment();
                        fragment.onResume();
                    }
                } else if (urlIndex != 5) {
                    com.sinch.gson.Gson gson = new com.sinch.gson.Gson();
                    ZenmemexApplication.mProfileData = gson.fromJson(str, Profile.class);
                    urlIndex = 5;
                    APIAccess.fetchDataInBackground(this, getActivity());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }
    }

    /**
     * Sends the current user's id, the given userType, the stored favouriteId and the request type
     * "android". If a StringBody cannot be built, the exception is printed and reqEntity keeps
     * only the parts added so far.
     */
    public void paramValueDeleteUserType(String userType) {
        try {

            reqEntity = new MultipartEntity();
            StringBody userId = new StringBody(AppPreference.getInstance(context).getUserID());
            StringBody userPType = new StringBody(userType);
            StringBody fId = new StringBody(favouriteId);
            StringBody requestType = new StringBody("android");
            reqEntity.addPart("userId", userId);
            reqEntity.addPart("userType", userPType);
            reqEntity.addPart("favourateId", fId);
            reqEntity.addPart("requestType", requestType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same request as paramValueDeleteUserType but without a userType part; httpPost uses it for
     * friend entries (urlIndex 4).
     */
    public void paramValueDelete() {
        try {
            reqEntity = new MultipartEntity();
            StringBody userId = new StringBody(AppPreference.getInstance(context).getUserID());
            StringBody fId = new StringBody(favouriteId);
            StringBody requestType = new StringBody("android");
            reqEntity.addPart("userId", userId);
            reqEntity.addPart("favourateId", fId);
            reqEntity.addPart("requestType", requestType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the current user's id, an empty type and the request type "android".
     */
    public void paramValueFavouriteFriend() {
        try {
            reqEntity = new MultipartEntity();
            StringBody userId = new StringBody(AppPreference.getInstance(context).getUserID());
            StringBody type = new StringBody("");
            StringBody requestType = new StringBody("android");
            reqEntity.addPart("userId", userId); // Current USER
            reqEntity.addPart("type", type);
            reqEntity.addPart("requestType", requestType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the current user's id as both userId and profileId, so it asks for the user's own
     * profile. The bodies are built before reqEntity is replaced, so a failure leaves the previous
     * entity in place.
     */
    public void paramValueUserProfile() {
        try {

            StringBody userId1 = new StringBody(AppPreference.getInstance(context).getUserID());
            StringBody userId2 = new StringBody(AppPreference.getInstance(context).getUserID());
            StringBody requestType = new StringBody("android");
            reqEntity = new MultipartEntity();
            reqEntity.addPart("userId", userId1); // Current USER
            reqEntity.addPart("requestType", requestType);
            reqEntity.addPart("profileId", userId2);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reset first so that resuming never repeats a delete left selected in urlIndex. With
        // index 0, httpPost itself sends nothing.
        urlIndex = 0;
        APIAccess.fetchData(this, context, baseActivity);
    }


    /**
     * Clears dataArrayList, then either refetches when no profile is cached or sorts
     * myFavouriteDataArrayList into the three typed lists. Those lists are appended to without
     * being cleared, so entries from an earlier pass remain.
     */
    private void setFavoritesProfile() {
        dataArrayList.clear();
        if (ZenmemexApplication.mProfileData == null) {
            urlIndex = 0;
            APIAccess.fetchData(this, context, baseActivity);
        } else {
            if (myFavouriteDataArrayList != null && myFavouriteDataArrayList.size() > 0) {
                Log.i(TAG, "Favourite Data List Size :: " + myFavouriteDataArrayList.size());
                for (int i = 0; i < myFavouriteDataArrayList.size(); i++) {
                    try {
                        Log.d(TAG, "UserType: " + myFavouriteDataArrayList.get(i).getUserType() + "\tCounter: " + i);
                        // Types are compared ignoring case and null types skip every branch. For
                        // example, "Journalist" and "channel" both go to channelList, while a type
                        // such as "brand" is only logged.
                        if (myFavouriteDataArrayList.get(i).getUserType() != null && myFavouriteDataArrayList.get(i).getUserType().equalsIgnoreCase("project")) {
                            projectList.add(myFavouriteDataArrayList.get(i));
                        } else if (myFavouriteDataArrayList.get(i).getUserType() != null && myFavouriteDataArrayList.get(i).getUserType().equalsIgnoreCase("company")) {
                            organizationList.add(myFavouriteDataArrayList.get(i));
                        } else if ((myFavouriteDataArrayList.get(i).getUserType() != null && myFavouriteDataArrayList.get(i).getUserType().equalsIgnoreCase("journalist")) || (myFavouriteDataArrayList.get(i).getUserType() != null && myFavouriteDataArrayList.get(i).getUserType().equalsIgnoreCase("channel"))) {
                            channelList.add(myFavouriteDataArrayList.get(i));
                        } else {
                            Log.d(TAG, "FavouriteData UserType:: " + myFavouriteDataArrayList.get(i).getUserType());
                            Log.d(TAG, "FavouriteData UserName:: " + myFavouriteDataArrayList.get(i).getUserName());
                            Log.d(TAG, "FavouriteData FullName:: " + myFavouriteDataArrayList.get(i).getFullName());
                            Log.d(TAG, "FavouriteData ID:: " + myFavouriteDataArrayList.get(i).getFavourateId());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                Log.d(TAG, "Project Data List Size :: " + projectList.size());
                Log.d(TAG, "Organization Data List Size :: " + organizationList.size());
                Log.d(TAG, "Channel Data List Size :: " + channelList.size());
            } else {
                Log.d(TAG, "No Favourite Data Found !!");
            }
        }
    }
}
