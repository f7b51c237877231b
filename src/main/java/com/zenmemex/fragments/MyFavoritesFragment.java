/*
 * Shows a profile's favourites split over three pager tabs for projects, organisations and
 * channels. A search box filters the page in view, and popups let the user delete, add or edit a
 * favourite. Network work goes through APIAccess with this fragment as the HttpNetworkBase:
 * httpPost sends the request picked by urlIndex, and httpAfterPost reads the reply under the same
 * index, which may set a new index and start the next request. Loading is a chain: the profile
 * request (0) caches the profile and starts the favourites request (5), whose reply refills the
 * three lists and rebuilds the tab adapter. A successful delete (1, 2, 3, 4 or 6) sets the index
 * back to 0, so the whole chain reruns and the tabs show the shorter list.
 */
package com.zenmemex.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ListHolder;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.sinch.gson.Gson;
import com.zenmemex.R;
import com.zenmemex.activities.BaseActivity;
import com.zenmemex.activities.BaseActivityLight;
import com.zenmemex.activities.FavMyProfileActivity;
import com.zenmemex.activities.HomeActivity;
import com.zenmemex.adapters.MyFavoritesAdapter;
import com.zenmemex.adapters.ProfileContactsAdapter;
import com.zenmemex.appcontroller.AppPreference;
import com.zenmemex.appcontroller.ZenmemexApplication;
import com.zenmemex.datamodels.ProfileContactListItems;
import com.zenmemex.datamodels.commonfrienddata.CommonFriend;
import com.zenmemex.datamodels.feedtimelinedata.MyFavouriteData;
import com.zenmemex.datamodels.frienddata.FavFriendWrapper;
import com.zenmemex.networkhandler.APIAccess;
import com.zenmemex.networkhandler.HttpNetworkBase;
import com.zenmemex.utils.AnalyticsTrackers;
import com.zenmemex.utils.Item;
import com.zenmemex.utils.UtilityMethods;
import com.zenmemex.wrapper.GenericWrapper;
import com.zenmemex.wrapper.Profile;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

public class MyFavoritesFragment extends BaseFragment implements ObservableScrollViewCallbacks, HttpNetworkBase {
  /**
   * Request code passed to startActivityForResult when a fan adds a favourite through
   * FavMyProfileActivity; editing uses 200 instead.
   */
  public static final int REQ_ADD = 101;
  /**
   * Request body rebuilt by a paramValue method right before each openConnection call in httpPost,
   * so it holds only the parts of the request being sent.
   */
  private MultipartEntity reqEntity;
  private static final String TAG = "MyFavoritesFragment";
  private ListView myFavouritesList;
  private Activity baseActivity;
  private Context context;
  private Activity mActivity;
  private MyFavoritesAdapter myFavoritesAdapter;
  private Button mBtnCancel;
  private EditText mEditSearch;
  private ArrayList<Item> dataArrayList = new ArrayList<>();
  /**
   * Favourites from the last favourites reply; setFavoritesProfile sorts them into the three tab
   * lists below.
   */
  private List<MyFavouriteData> myFavouriteDataArrayList = new ArrayList<>();
  private AppPreference mAppPreference;
  /**
   * favouriteId names the entry that a delete request removes. profileId is the profile whose
   * favourites load, but deleteFavourites overwrites it with the deleted entry's user id.
   */
  private String favouriteId = "", profileId = "";
  private int ppno = 1;
  private View view;
  /**
   * True when the stored user type is "user" (case-insensitive); decides which toolbar icon the
   * host shows.
   */
  private boolean isFan;
  /**
   * Selects both the request httpPost sends and how httpAfterPost parses the reply. 0 is the
   * profile, 5 the favourites list, 1, 2, 3 and 6 a delete by user type, and 4 the delete of a
   * friend-backed favourite.
   */
  public int urlIndex = 0;
  private String strUserID;
  private CommonFriend mCommonFriend;
  private ViewPager viewPager;
  private TabLayout tabLayout;
  private FavoritesTabAdapter favoritesTabAdapter;
  /**
   * Tab lists that only setFavoritesProfile fills, by appending. httpAfterPost clears them before
   * each refill. The tab adapter holds these same list objects.
   */
  private List<MyFavouriteData> projectList = new ArrayList<>();
  private List<MyFavouriteData> organizationList = new ArrayList<>();
  private List<MyFavouriteData> channelList = new ArrayList<>();
  /**
   * Row index from the last popup, restored on myFavouritesList after the favourites reload.
   */
  private int selectedPosition;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Log.d(TAG, "onCreateView");
    view = inflater.inflate(R.layout.f_my_favorites, container, false);

    myFavouritesList = (ListView) view.findViewById(R.id.my_fav_list);
    myFavouritesList.setEmptyView(view.findViewById(android.R.id.empty));

    mBtnCancel = (Button) view.findViewById(R.id.btnCancel);
    mEditSearch = (EditText) view.findViewById(R.id.editSearch);

    tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
    // Tabs are added as projects, organisations, channels, which must match positions 0, 1 and 2
    // in FavoritesTabAdapter.getItem; getTabCount later gives the adapter its page count of 3.
    TabLayout.Tab projectTab = tabLayout.newTab();
    projectTab.setText("Projects");
    tabLayout.addTab(projectTab);

    TabLayout.Tab organizationTab = tabLayout.newTab();
    organizationTab.setText("Organisations");
    tabLayout.addTab(organizationTab);

    TabLayout.Tab channelTab = tabLayout.newTab();
    channelTab.setText("Channels");
    tabLayout.addTab(channelTab);

    viewPager = (ViewPager) view.findViewById(R.id.viewPager);
    // Pager and tab strip follow each other both ways: a swipe moves the tab indicator, and a
    // tapped tab moves the pager.
    viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
    tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override
      public void onTabSelected(TabLayout.Tab tab) {
        viewPager.setCurrentItem(tab.getPosition());
      }

      @Override
      public void onTabUnselected(TabLayout.Tab tab) {

      }

      @Override
      public void onTabReselected(TabLayout.Tab tab) {
      }
    });

    mActivity = getActivity();
    AnalyticsTrackers.trackEvent("MyFavoritesTAB", "Openend ", getActivity());
    AnalyticsTrackers.trackScreen(mActivity, TAG, "My Favorite Tab Openend");
    // Must run before the next line, since it sets mAppPreference and context, which the rest of
    // this method uses.
    initialiseNormalVariable();
    strUserID = mAppPreference.getUserID();

    Log.d(TAG, "Profile Id: " + profileId + "\tUserId: " + strUserID + "\tUserType: " + mAppPreference.getUserType());

    // On the home screen the favourites are the user's own. Elsewhere the caller passes the
    // profile under the "profileId" argument; with no arguments profileId stays empty.
    if (mActivity instanceof HomeActivity) {
      profileId = mAppPreference.getUserID();
    } else {
      Bundle bundle = getArguments();
      if (bundle != null) {
        profileId = bundle.getString("profileId");
      }
    }

    isFan = mAppPreference.getUserType().equalsIgnoreCase("user") ? true : false;

    // With no cached profile this starts the load chain. With one, it builds the tabs from
    // myFavouriteDataArrayList, so the pages can be empty until the favourites reply arrives.
    setFavoritesProfile();

    // Toolbar setup applies only to BaseActivity hosts. Fans get a search icon and other user
    // types an add-friend icon.
    if (getActivity() instanceof BaseActivity) {
      BaseActivity baseActivity = (BaseActivity) getActivity();
      baseActivity.setTitle(getResources().getString(R.string.fav_text));
      baseActivity.hideAddGrpIcon();

      if (isFan) {
        baseActivity.showSearchIcon();
      } else {
        baseActivity.showAddFriendIcon();
      }
    }
    mEditSearch.addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        try {
          // The query is lower-cased with the default locale before filtering. Each edit looks the
          // adapter up again because the page in view may have changed since the last keystroke.
          String text = mEditSearch.getText().toString().toLowerCase(Locale.getDefault());
          myFavoritesAdapter = shownPageAdapter();
          if (myFavoritesAdapter != null)
            myFavoritesAdapter.filter(text);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });

    mBtnCancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Setting empty text also fires afterTextChanged; the filter with the empty string below
        // restores the full list on the page in view.
        UtilityMethods.hideKeyboard(getActivity(), mEditSearch);
        mEditSearch.setText("");
        String text = mEditSearch.getText().toString().toLowerCase(Locale.getDefault());
        myFavoritesAdapter = shownPageAdapter();
        if (myFavoritesAdapter != null)
          myFavoritesAdapter.filter(text);
      }
    });

    return view;
  }

  /**
   * The list adapter of the page the pager shows, which the search filters; null before the lists
   * have loaded.
   */
  private MyFavoritesAdapter shownPageAdapter() {
    if (favoritesTabAdapter == null) {
      return null;
    }
    // For a FragmentStatePagerAdapter, instantiateItem returns the fragment already held for that
    // position, or builds one through getItem. getItem returns a FavProjectListFragment for all
    // three positions, so the cast holds for each tab.
    return ((FavProjectListFragment) favoritesTabAdapter.instantiateItem(viewPager, viewPager.getCurrentItem()))
        .getMyFavoritesAdapter();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Each resume resets the index to 0 and reruns the whole chain: profile, then favourites, then
    // the tab rebuild.
    urlIndex = 0;
    APIAccess.fetchData(this, context, baseActivity);
  }

  /**
   * Caches the host activity and the shared AppPreference; baseActivity is cast to BaseActivity,
   * or for any other host to BaseActivityLight.
   */
  private void initialiseNormalVariable() {
    context = getActivity();
    mAppPreference = AppPreference.getInstance(context);
    if (context instanceof BaseActivity) {
      baseActivity = (BaseActivity) getActivity();
    } else {
      baseActivity = (BaseActivityLight) getActivity();
    }
  }

  /**
   * Sorts the favourites into the tab lists by user type, case-insensitively, and installs a fresh
   * tab adapter. When no profile is cached it only starts the profile request, and the chain calls
   * back here once the favourites arrive. Example: entries typed project, company, channel and
   * team put one each into projects, organisations and channels; the team entry, like a null type,
   * is only logged.
   */
  public void setFavoritesProfile() {
    if (ZenmemexApplication.mProfileData == null) {

      urlIndex = 0;
      APIAccess.fetchData(this, context, baseActivity);
      return;
    }

    if (myFavouriteDataArrayList != null && myFavouriteDataArrayList.size() > 0) {
      Log.d(TAG, "Favourite Data List Size :: " + myFavouriteDataArrayList.size());
      for (int counterData = 0; counterData < myFavouriteDataArrayList.size(); counterData++) {
        // A failure on one entry is printed, and the loop goes on with the next.
        try {
          Log.d(TAG, "UserType: " + myFavouriteDataArrayList.get(counterData).getUserType() + "\tCounter: " + counterData);
          if (myFavouriteDataArrayList.get(counterData).getUserType() != null && myFavouriteDataArrayList.get(counterData).getUserType().equalsIgnoreCase("project")) {
            projectList.add(myFavouriteDataArrayList.get(counterData));
          } else if (myFavouriteDataArrayList.get(counterData).getUserType() != null && myFavouriteDataArrayList.get(counterData).getUserType().equalsIgnoreCase("company")) {
            organizationList.add(myFavouriteDataArrayList.get(counterData));
          } else if ((myFavouriteDataArrayList.get(counterData).getUserType() != null && myFavouriteDataArrayList.get(counterData).getUserType().equalsIgnoreCase("journalist"))
              || (myFavouriteDataArrayList.get(counterData).getUserType() != null && myFavouriteDataArrayList.get(counterData).getUserType().equalsIgnoreCase("channel"))) {
            channelList.add(myFavouriteDataArrayList.get(counterData));
          } else {
            Log.d(TAG, "FavouriteData UserType:: " + myFavouriteDataArrayList.get(counterData).getUserType());
            Log.d(TAG, "FavouriteData ID:: " + myFavouriteDataArrayList.get(counterData).getFavourateId());
          }
        } catch (Exception exc) {
          exc.printStackTrace();
        }
      }
      Log.d(TAG, "Project Data List Size :: " + projectList.size());
      Log.d(TAG, "Organization Data List Size :: " + organizationList.size());
      Log.d(TAG, "Channel Data List Size :: " + channelList.size());
      Log.d(TAG, "Favorites Adapter Instance :: " + favoritesTabAdapter);
      // A new adapter is set each time, so the pager drops its old pages and builds new ones from
      // the current lists.
      favoritesTabAdapter = new FavoritesTabAdapter(getActivity(), getChildFragmentManager(), tabLayout.getTabCount(), projectList, organizationList, channelList);
      favoritesTabAdapter.notifyDataSetChanged();
      viewPager.setAdapter(favoritesTabAdapter);
    } else {
      Log.d(TAG, "No Favourite Data Found !!");
      // With no favourites, the same kind of adapter is built over the current tab lists, so the
      // pager still has its three pages.
      favoritesTabAdapter = new FavoritesTabAdapter(getActivity(), getChildFragmentManager(), tabLayout.getTabCount(), projectList, organizationList, channelList);
      favoritesTabAdapter.notifyDataSetChanged();
      viewPager.setAdapter(favoritesTabAdapter);
    }
  }

  /**
   * Opens a cancelable bottom sheet with one Delete row for the chosen favourite and stores its
   * row position. For a fan's favourite (isFanFav), tapping row 0 calls addProfile; otherwise it
   * asks to delete the entry.
   */
  public void showPopUp(final MyFavouriteData myFavouriteData, final boolean isFanFav, int position) {
    selectedPosition = position;
    AnalyticsTrackers.trackApplicationEvent(mActivity, "My Favourite", "My Favourite Actions", "Selected Profile", 0);

    ArrayList<ProfileContactListItems> lstComments = new ArrayList<>();
    lstComments.add(new ProfileContactListItems(R.drawable.ic_deactivate, getString(R.string.delete), getString(R.string.delete_favorite_txt_desc), "", false));

    ProfileContactsAdapter adapter = new ProfileContactsAdapter(getContext(), lstComments);

    // The margin_8 dimension pads all four sides of the sheet.
    int margin = (int) getActivity().getResources().getDimension(R.dimen.margin_8);
    DialogPlus dialog = DialogPlus.newDialog(getActivity())
        .setContentHolder(new ListHolder())
        .setAdapter(adapter)
        .setOnItemClickListener(new OnItemClickListener() {
          @Override
          public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
            if (isFanFav) {
              switch (position) {
                case 0:
                  addProfile(myFavouriteData);
                  dialog.dismiss();
                  break;
              }
            } else {
              switch (position) {
                case 0:
                  deleteFavourites(myFavouriteData);
                  dialog.dismiss();
                  break;
                case 1:
                  dialog.dismiss();
                  break;
                case 2:
                  dialog.dismiss();
                  break;
              }
            }
          }
        })
        .setGravity(Gravity.BOTTOM)
        .setExpanded(false)
        .setCancelable(true)
        .setPadding(margin, margin, margin, margin)
        .create();

    dialog.show();
  }

  /**
   * Opens FavMyProfileActivity in add mode for the favourite's role, under REQ_ADD.
   */
  public void addProfile(MyFavouriteData myFavouriteData) {
    Intent intent = new Intent(mActivity, FavMyProfileActivity.class);
    intent.putExtra("role", myFavouriteData.getUserType());
    intent.putExtra("isUpdate", false);
    startActivityForResult(intent, REQ_ADD);
  }

  /**
   * Records which favourite to remove, then asks for confirmation. Only a Yes with a network
   * connection picks a delete request and starts it; No is tracked and does nothing else.
   */
  public void deleteFavourites(final MyFavouriteData myFavouriteData) {
    profileId = myFavouriteData.getUserId();
    favouriteId = myFavouriteData.getFavourateId();

    DialogInterface.OnClickListener alertCallBack = new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialogInterface, int which) {
        switch (which) {
          case DialogInterface.BUTTON_POSITIVE:
            if (!UtilityMethods.isInternetConnected(mActivity)) {
              UtilityMethods.showDialog(mActivity, context.getString(R.string.network_error_title), context.getString(R.string.network_error_msg));
            } else {
              AnalyticsTrackers.trackApplicationEvent(mActivity, "favorite_screen", "Clicked On Delete From Favourite List", "ok...", 0);
              // Entries with a friend id use the generic delete (4), which sends no user type.
              // Otherwise the type picks the index, and httpPost sends a fixed type for each
              // index: player and project send "project", brand and nonprofit send "brand", team
              // and company send "company", and journalist and channel send "journalist". A type
              // outside these leaves urlIndex as it was.
              if (!TextUtils.isEmpty(myFavouriteData.getFriendId())) {
                urlIndex = 4;
              } else {
                switch (myFavouriteData.getUserType()) {
                  case "player":
                    urlIndex = 1;
                    break;

                  case "project":
                    urlIndex = 1;
                    break;

                  case "brand":
                    urlIndex = 2;
                    break;

                  case "nonprofit":
                    urlIndex = 2;
                    break;

                  case "team":
                    urlIndex = 3;
                    break;

                  case "company":
                    urlIndex = 3;
                    break;

                  case "journalist":
                    urlIndex = 6;
                    break;

                  case "channel":
                    urlIndex = 6;
                    break;
                }
              }
              // httpAfterPost handles the reply; on a 200 response code the list reloads, starting
              // from the profile request.
              APIAccess.fetchData(MyFavoritesFragment.this, context, mActivity);
            }
            break;

          case DialogInterface.BUTTON_NEGATIVE:
            AnalyticsTrackers.trackApplicationEvent(mActivity, "favorite_screen", "Clicked On Delete Favourite List", "cancel...", 0);
            break;
        }
      }
    };

    String strMessage = context.getString(R.string.sure);
    new AlertDialog.Builder(mActivity).setMessage(strMessage).setTitle(context.getString(R.string.confirmation))
        .setPositiveButton(context.getString(R.string.yes), alertCallBack).
        setNegativeButton(context.getString(R.string.no), alertCallBack).show();
  }

  /**
   * Friend-backed favourites cannot be edited and only get a toast. Otherwise, with a connection,
   * FavMyProfileActivity opens in update mode with the entry's role and favourateId, under request
   * code 200.
   */
  public void editFavourites(MyFavouriteData myFavouriteData) {
    if (!TextUtils.isEmpty(myFavouriteData.getFriendId())) {
      UtilityMethods.showToast(mActivity, getString(R.string.can_not_edit));
      return;
    }
    if (!UtilityMethods.isInternetConnected(mActivity)) {
      UtilityMethods.showDialog(mActivity, getString(R.string.network_error_title), getString(R.string.network_error_msg));
    } else {
      Intent intent = new Intent(mActivity, FavMyProfileActivity.class);
      intent.putExtra("role", myFavouriteData.getUserType());
      intent.putExtra("favourateId", myFavouriteData.getFavourateId());
      intent.putExtra("isUpdate", true);
      startActivityForResult(intent, 200);
    }
  }

  /**
   * Builds the body for the current urlIndex, posts it and returns the raw response text. An index
   * outside 0 to 6 sends nothing and returns the empty string.
   */
  @Override
  public String httpPost() {
    Log.d(TAG, "UrlIndex: " + urlIndex);
    String res = "";
    if (urlIndex == 0) {
      paramValueUserProfile();
      res = APIAccess.openConnection("https://app.example/api/getuserprofile", reqEntity,
          context);
    } else if (urlIndex == 1) {
      // Indexes 1, 2, 3 and 6 all hit the same delete endpoint and differ only in the userType
      // part.
      paramValueDeleteUserType("project");
      res = APIAccess.openConnection("https://app.example/api/deletefavourateplayer", reqEntity,
          context);
    } else if (urlIndex == 2) {
      paramValueDeleteUserType("brand");
      res = APIAccess.openConnection("https://app.example/api/deletefavourateplayer", reqEntity,
          context);
    } else if (urlIndex == 3) {
      paramValueDeleteUserType("company");
      res = APIAccess.openConnection("https://app.example/api/deletefavourateplayer", reqEntity,
          context);
    } else if (urlIndex == 4) {
      paramValueDelete();
      res = APIAccess.openConnection("https://app.example/api/deletefavourateplayer", reqEntity,
          context);
    } else if (urlIndex == 5) {
      // Index 5 loads the favourites list for the user chosen in paramValueFavouriteFriend.
      paramValueFavouriteFriend();
      res = APIAccess.openConnection("https://app.example/api/favouratefriends", reqEntity,
          context);
    } else if (urlIndex == 6) {
      paramValueDeleteUserType("journalist");
      res = APIAccess.openConnection("https://app.example/api/deletefavourateplayer", reqEntity,
          context);
    }
    return res;
  }

  /**
   * Reads the reply for the current urlIndex and moves the chain on. An empty reply stops it, and
   * parse failures are printed and swallowed.
   */
  @Override
  public String httpAfterPost(String str) {
    Log.d(TAG, "httpAfterPost() called with: str = [" + str + "]");
    if (TextUtils.isEmpty(str)) return "";
    try {
      // A delete reloads only when the wrapper's responseCode equals "200", ignoring case. Any
      // other code leaves the tabs as they are.
      if (urlIndex == 1 || urlIndex == 2 || urlIndex == 3 || urlIndex == 4 || urlIndex == 6) {
        if (new Gson().fromJson(str, GenericWrapper.class)
            .getResponseCode().equalsIgnoreCase("200")) {
          urlIndex = 0;
          APIAccess.fetchData(this, context, baseActivity);
        }
      } else if (urlIndex == 5) {
        // The tab lists are cleared because setFavoritesProfile appends to them; without this,
        // each reload would duplicate every entry.
        myFavouriteDataArrayList.clear();
        projectList.clear();
        organizationList.clear();
        channelList.clear();
        // The parsed wrapper is also kept on ZenmemexApplication, and its data list replaces
        // myFavouriteDataArrayList.
        ZenmemexApplication.mFavFriendWrapper = new Gson().fromJson(str, FavFriendWrapper.class);

        myFavouriteDataArrayList.clear();
        myFavouriteDataArrayList = ZenmemexApplication.mFavFriendWrapper.getData();
        setFavoritesProfile();
        // Scrolls myFavouritesList back to the row from the last popup.
        myFavouritesList.setSelection(selectedPosition);
      } else {
        // Any other index is treated as the profile reply. Caching it lets setFavoritesProfile
        // build tabs, and the favourites request (5) follows in the background.
        ZenmemexApplication.mProfileData = new Gson().fromJson(str, Profile.class);
        urlIndex = 5;
        APIAccess.fetchDataInBackground(this, context);
      }
    } catch (Exception exce) {
      exce.printStackTrace();
    }
    return null;
  }

  /**
   * Body for a typed delete: the stored user id, the given userType, the favouriteId saved by
   * deleteFavourites, and requestType "android".
   */
  public void paramValueDeleteUserType(String userType) {
    try {
      reqEntity = new MultipartEntity();
      reqEntity.addPart("userId", new StringBody(AppPreference.getInstance(context).getUserID()));
      reqEntity.addPart("userType", new StringBody(userType));
      reqEntity.addPart("favourateId", new StringBody(favouriteId));
      reqEntity.addPart("requestType", new StringBody("android"));
    } catch (Exception ex) {
      System.out.println("err" + ex);
    }
  }


  /**
   * The typed delete body without the userType part, used for friend-backed favourites.
   */
  public void paramValueDelete() {
    try {
      reqEntity = new MultipartEntity();
      reqEntity.addPart("userId", new StringBody(AppPreference.getInstance(context).getUserID()));
      reqEntity.addPart("favourateId", new StringBody(favouriteId));
      reqEntity.addPart("requestType", new StringBody("android"));
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Sends profileId as userId when it is set and differs from the stored user id (ignoring case),
   * so another profile's favourites load; otherwise it sends the stored user id. Example: with
   * profile "42" while signed in as "7" it sends "42"; with an empty profileId it sends "7".
   */
  public void paramValueFavouriteFriend() {
    try {
      reqEntity = new MultipartEntity();
      if (!"".equals(profileId) && !profileId.equalsIgnoreCase(AppPreference.getInstance(context).getUserID()))
        reqEntity.addPart("userId", new StringBody(profileId));
      else
        reqEntity.addPart("userId", new StringBody(AppPreference.getInstance(context).getUserID()));
      reqEntity.addPart("type", new StringBody(""));
      reqEntity.addPart("requestType", new StringBody("android"));
    } catch (Exception ex) {
      Log.e(TAG, "err" + ex);
    }
  }

  /**
   * Profile request body: userId and profileId both carry the stored user id, whichever profile
   * the tabs show.
   */
  public void paramValueUserProfile() {
    try {
      StringBody userID = new StringBody(AppPreference.getInstance(context).getUserID());
      StringBody profileID = new StringBody(AppPreference.getInstance(context).getUserID());
      StringBody reqType = new StringBody("android");
      reqEntity = new MultipartEntity();
      reqEntity.addPart("userId", userID);
      reqEntity.addPart("requestType", reqType);
      reqEntity.addPart("profileId", profileID);
    } catch (Exception ex) {
      System.out.println("err" + ex);
    }
  }

  /**
   * ObservableScrollViewCallbacks hooks; this fragment does not react to scroll events.
   */
  @Override
  public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {

  }

  @Override
  public void onUpOrCancelMotionEvent(ScrollState scrollState) {

  }

  @Override
  public void onDownMotionEvent() {

  }

  public void onStateIdle() {

  }

  public void onStateOnTouch() {

  }

  /**
   * Reports whether the fragment's root view can still scroll in the given direction; false before
   * onCreateView has set view.
   */
  @Override
  public boolean canScrollVertically(int direction) {
    return view != null && view.canScrollVertically(direction);
  }


  /**
   * Pager adapter with one FavProjectListFragment per tab. It keeps references to the list objects
   * passed in, but each page gets a JSON copy made when the page is created. Later changes to the
   * lists therefore show only after a new adapter builds new pages.
   */
  public class FavoritesTabAdapter extends FragmentStatePagerAdapter {
    int totalTabs;
    List<MyFavouriteData> projectList, organizationList, channelList;
    private Context myContext;

    public FavoritesTabAdapter(Context context, FragmentManager fm, int totalTabs, List<MyFavouriteData> projectList, List<MyFavouriteData> organizationList, List<MyFavouriteData> channelList) {
      super(fm);
      this.myContext = context;
      this.totalTabs = totalTabs;
      this.projectList = projectList;
      this.organizationList = organizationList;
      this.channelList = channelList;
      notifyDataSetChanged();
    }

    // this counts total number of tabs
    @Override
    public int getCount() {
      // totalTabs is the tab strip's count at construction, 3 with the tabs added in onCreateView.
      return totalTabs;
    }

    @Override
    public Fragment getItem(int position) {
      switch (position) {
        case 0:
          // Each page gets its list serialized with Gson as an ArrayList of MyFavouriteData, plus
          // a label and the outer profileId as it is at that moment.
          String projectListData = new Gson().toJson(projectList, new TypeToken<ArrayList<MyFavouriteData>>() {
          }.getType());
          FavProjectListFragment fragmentProject = FavProjectListFragment.newInstance(projectListData, "projects", profileId);
          return fragmentProject;
        case 1:
          String organizationListData = new Gson().toJson(organizationList, new TypeToken<ArrayList<MyFavouriteData>>() {
          }.getType());
          FavProjectListFragment fragmentOrganization = FavProjectListFragment.newInstance(organizationListData, "organizations", profileId);
          return fragmentOrganization;
        case 2:
          String channelListData = new Gson().toJson(channelList, new TypeToken<ArrayList<MyFavouriteData>>() {
          }.getType());
          FavProjectListFragment fragmentChannel = FavProjectListFragment.newInstance(channelListData, "channels", profileId);
          return fragmentChannel;
        default:
          return null;
      }
    }
  }
}
