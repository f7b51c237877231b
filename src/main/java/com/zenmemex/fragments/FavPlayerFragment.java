/*
 * Shows a user's favourites either as a grid of profile cards or as six fixed slots (member, two
 * projects, brand, channel, organization), choosing the layout in onCreateView from the
 * isFromMyProfile argument and the stored user type. The setView methods bind data into whichever
 * views that layout created, so onCreateView must run before any of them. Network work goes
 * through APIAccess.fetchData with this fragment as the HttpNetworkBase: the field urlIndex
 * decides which request httpPost builds and how httpAfterPost reads the reply, so callers set
 * urlIndex before fetching. A non-empty reply to a delete (indexes 2 to 5) starts a profile reload
 * at index 1. Add or edit screens launched with isReq set start the same reload from onResume, and
 * the parsed profile is rebound through setView(Profile).
 */
package com.zenmemex.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ListHolder;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.zenmemex.R;
import com.zenmemex.activities.FavMyProfileActivity;
import com.zenmemex.activities.ProfilePage;
import com.zenmemex.activities.ProfilePageBrandTemp;
import com.zenmemex.activities.ProfilePageFanTemp;
import com.zenmemex.activities.ProfilePageLeague;
import com.zenmemex.activities.ProfilePageNonProfitTemp;
import com.zenmemex.activities.ProfilePagePlayerTemp;
import com.zenmemex.activities.ProfilePageProject;
import com.zenmemex.activities.ProfilePageTeamTemp;
import com.zenmemex.adapters.SimpleAdapter;
import com.zenmemex.appcontroller.AppPreference;
import com.zenmemex.datamodels.ListItem;
import com.zenmemex.datamodels.favplayerdata.Data;
import com.zenmemex.datamodels.favplayerdata.FavCall;
import com.zenmemex.datamodels.feedtimelinedata.SponsorsFavoriteData;
import com.zenmemex.networkhandler.APIAccess;
import com.zenmemex.networkhandler.HttpNetworkBase;
import com.zenmemex.utils.AnalyticsTrackers;
import com.zenmemex.utils.UtilityMethods;
import com.zenmemex.wrapper.Profile;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

/**
 * Implements HttpNetworkBase, so the fragment supplies the request body and endpoint in httpPost
 * and consumes the reply in httpAfterPost. Which request is sent depends only on urlIndex at the
 * moment httpPost runs.
 */
public class FavPlayerFragment extends BaseFragment implements HttpNetworkBase {
	private static final String TAG = "FavPlayerFragment";

	/**
	 * Set from getActivity() in onCreateView and overwritten by every setView variant with the
	 * caller's activity. It is the context for intents, Glide loads, dialogs and preference
	 * lookups.
	 */
	private Activity mActivity;
	private View view;
	/**
	 * Assigned only by the two grid layouts; in the six-slot layout it stays null, which
	 * canScrollVertically guards against.
	 */
	private GridView gridView;
	/**
	 * Bar for adding a brand; shown only in the player layout, where its click starts the
	 * add-brand screen.
	 */
	private LinearLayout addBrandForPlayer;
	
	/**
	 * Same object as getActivity() at creation; paramValueDelete, deleteFavourites and the index 5
	 * request use this instead of mActivity.
	 */
	private Context context;
	/**
	 * Holds the most recent edit/delete popup so that dismissPopup can close it from inside its
	 * own list listener or from delete() and edit().
	 */
	private PopupWindow popupWindow;
	/**
	 * The six slot images exist only in the f_fav_myprofile layout; the methods that touch them
	 * require that layout.
	 */
	private ImageView memberImg, projectImg, investorImg, brandImg,
			channelImg, organizationImg;
	/**
	 * Edit icons per slot; they are set GONE at inflation and again whenever their slot is filled
	 * with data.
	 */
	private ImageView memberEdit, projectEdit, investorEdit, brandEdit,
			channelEdit, organizationEdit;
	/**
	 * Slot captions. Their text doubles as state: when a caption equals its "add" string, the
	 * click and long-click handlers treat that slot as empty.
	 */
	private TextView memberTxt, projectTxt, investorTxt, brandTxt, channelTxt,
			organizationTxt;

	/**
	 * List backing PhotoImageAdapter. The grid's long-click listener reads this field at tap time,
	 * so it must match what the grid shows.
	 */
	private ArrayList<SponsorsFavoriteData> favouratePlayer;
	/**
	 * Last profile bound or parsed; the slot click handlers, edit() and the edit icons read their
	 * favourite lists from it when tapped, not when registered.
	 */
	private Profile profile;
	/**
	 * Rebuilt by each parameter builder right before httpPost sends it, so it only ever holds the
	 * body of the current request.
	 */
	private MultipartEntity reqEntity;
	
	/**
	 * Exactly one of these five flags is set by a slot long-click, and delete() and edit() branch
	 * on them. The long-click only sets them when the host activity has the matching type, so
	 * otherwise they keep their earlier values.
	 */
	private boolean isProject;
	private boolean isBrand;
	private boolean isMember;
	private boolean isChannel;
	private boolean isOrganization;

	/**
	 * Slot index written together with the flags; edit() uses it to pick the brand entry.
	 */
	int position;
	/**
	 * Player whose favourites are requested; set by setViewForPlayer and sent by postFavData.
	 */
	private String playerId;
	private String profileId = "";
	/**
	 * Favourite id for the index 5 delete, set by deleteFavourites and read by paramValueDelete.
	 * It is a different field from favourateId below.
	 */
	private String favouriteId = "";
	/**
	 * Measured size of the investor slot, reused as the Glide override size for every filled slot.
	 */
	int finalWidth = 0, finalHeight = 0;

	/**
	 * Marks that an add or edit screen was opened; onResume then reloads the profile once and
	 * clears it.
	 */
	private boolean isReq;
	/**
	 * Request code passed with every FavMyProfileActivity launch.
	 */
	private int REQ_ADD = 101;

	/**
	 * Set when a delete reply arrives; the next setView(Profile) uses it to return the second
	 * project slot to its "add" state, then clears it.
	 */
	private boolean isFavDeleted = false;
	private TextView emptyText;

	/**
	 * Favourite id sent by deleteFavData (indexes 2 to 4) and paramValueDeleteUserType. It is
	 * filled by slot long-clicks and by the player grid's long-click.
	 */
	String favourateId = "";
	private boolean isFromMyProfile;
	/**
	 * Request selector shared by httpPost and httpAfterPost: 0 player favourites, 1 own profile, 2
	 * to 4 deletes by favourateId on the player, brand and team endpoints, 5 delete by
	 * favouriteId. Any other value falls through to the player-favourites request.
	 */
	int urlIndex = 0;
	
	/**
	 * Requests the given player's favourites and, through httpAfterPost, shows them with
	 * PhotoImageAdapter2. It uses gridView, so it needs one of the grid layouts.
	 */
	public void setViewForPlayer(String playerId) {
		Log.d(TAG,"setViewForPlayer() - PlayerId: "+playerId);
		this.playerId = playerId;
		
		// Earlier deletes and reloads leave urlIndex at 1, so it is reset to 0 first. Without
		// this, httpPost would fetch a profile instead of the player's favourites.
		urlIndex = 0;
		APIAccess.fetchData(this, mActivity, mActivity);
		
		// The listener reads mFavCall when tapped, so it always uses the reply that was parsed
		// last rather than the data present when it was registered.
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() { 
			@Override
			public void onItemClick(AdapterView<?> parent, View v,
									int position, long id) {
				// Opens the tapped entry's favourite id as a "brand" profile through openProfile.
				openProfile(mFavCall.getData().get(position).getFavouriteId(), "brand");
			}
		});
	}

	/**
	 * Binds a sponsor/favourite list to the grid. isBrands only chooses which empty-state message
	 * appears when the list has no items. Any exception, such as a null emptyText when the
	 * six-slot layout is in use, is printed and the grid is left as it was.
	 */
	public void setView(final ArrayList<SponsorsFavoriteData> favouratePlayer,
						final Activity mActivity, final boolean isBrands) {
		Log.d(TAG,"setView() - SponsorsFavoriteData, isBrands: "+isBrands);
		try {
			if(isBrands){
				emptyText.setText(getResources().getString(R.string.no_sponsor_yet));
			}else{
				emptyText.setText(getResources().getString(R.string.no_favorites));
			}
			this.favouratePlayer = favouratePlayer;
			this.mActivity = mActivity;
			// A new adapter is created on each call; it reports 0 items for a null list, so the
			// empty view appears.
			gridView.setAdapter(new PhotoImageAdapter(mActivity,favouratePlayer));

			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() { 
				@Override
				public void onItemClick(AdapterView<?> parent, View v,
										int position, long id) {
					// Reads the list passed as a parameter, not the field, so later field changes
					// do not affect this listener.
					String userType = favouratePlayer.get(position).getUserType();
					openProfile(favouratePlayer.get(position).getUserId(),
							userType);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same grid binding as setView(list, activity) but without the empty-text update and without
	 * catching exceptions. setView(Profile) calls it for "zenmemex" profiles.
	 */
	public void setViewFavBrand(final ArrayList<SponsorsFavoriteData> favouratePlayer,final Activity mActivity) {
		Log.d(TAG,"setViewFavBrand()");
		this.favouratePlayer = favouratePlayer;
		this.mActivity = mActivity;
		gridView.setAdapter(new PhotoImageAdapter(mActivity,
				favouratePlayer));

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() { 
			@Override
			public void onItemClick(AdapterView<?> parent, View v,
									int position, long id) {
				String userType = favouratePlayer.get(position).getUserType();
				openProfile(favouratePlayer.get(position).getUserId(),
						userType);
			}
		});
	}

	/**
	 * Binds the six fixed slots from a loaded profile. The slot views are assigned only when
	 * f_fav_myprofile was inflated, so any call that gets past the "zenmemex" return needs that
	 * layout.
	 */
	public void setView(final Profile newProfile, final Activity mActivity) {
		// Stored before the user-type check so that the listeners registered below, and the edit()
		// and delete() methods, read the new profile.
		this.profile = newProfile;
		this.mActivity = mActivity;

		Log.d(TAG,"setView()-Profile UserType : "+profile.getData().getUserType() );
		
		// A "zenmemex" profile shows its favourite brands in the grid instead of slots. The method
		// returns before any slot view is touched.
		if (profile.getData().getUserType().equalsIgnoreCase("zenmemex")) {
			setViewFavBrand(this.profile.getData().getFavourateBrand(),mActivity);
			return;
		}

		// The long-click on a filled slot records its favourite id for deleteFavData, opens the
		// Delete sheet via showPopUp and marks which slot was chosen. It returns true in every
		// case, so a long press never also fires the normal click.
		memberImg.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if (!memberTxt.getText().toString().equalsIgnoreCase(getResources().getString(R.string.add_club))) {
					favourateId = profile.getData().getFavourateMember().get(0).getFavourateId();
					showPopUp(profile.getData().getFavourateMember().get(0),false ,0);
					// Flags and position change only when the host is a ProfilePage; on other
					// hosts delete() and edit() see whatever flags were set earlier.
					if (mActivity instanceof ProfilePage) {
						position = 0;
						isMember = true;
						isProject = false;
						isBrand = false;
						isChannel = false;
						isOrganization = false;
					}
				}
				return true;
			}
		});
		// The project slot is entry 0 of getFavouratePlayer; its flags are set only for a
		// ProfilePageProject host.
		projectImg.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if (!projectTxt.getText().toString().equalsIgnoreCase(getResources().getString(R.string.add_project))) {
					favourateId = profile.getData().getFavouratePlayer().get(0).getFavourateId();
					showPopUp(profile.getData().getFavouratePlayer().get(0),false, 1);
					if (mActivity instanceof ProfilePageProject) {
						position = 1;
						isMember = false;
						isProject = true;
						isBrand = false;
						isChannel = false;
						isOrganization = false;
					}
				}
				return true;
			}
		});
		// The investor slot is entry 1 of the same project list and shares the add_project
		// caption, so both project slots are judged empty the same way.
		investorImg.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if (!investorTxt.getText().toString().equalsIgnoreCase(getResources().getString(R.string.add_project))) {
					favourateId = profile.getData().getFavouratePlayer().get(1).getFavourateId();
					showPopUp(profile.getData().getFavouratePlayer().get(1),false,2);
					if (mActivity instanceof ProfilePageProject) {
						position = 2;
						isMember = false;
						isProject = true;
						isBrand = false;
						isChannel = false;
						isOrganization = false;
					}
				}
				return true;
			}
		});
		// The brand slot uses entry 0 of the brand list and the add_brand caption.
		brandImg.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if (!brandTxt.getText().toString().equalsIgnoreCase(getResources().getString(R.string.add_brand))) {
					favourateId = profile.getData().getFavourateBrand().get(0).getFavourateId();
					showPopUp(profile.getData().getFavourateBrand().get(0),false, 0);
					if (mActivity instanceof ProfilePage) {
						position = 0;
						isMember = false;
						isProject = false;
						isBrand = true;
						isChannel = false;
						isOrganization = false;
					}
				}
				return true;
			}
		});
		// The channel slot reads entry 0 of getFavourateJournalist.
		channelImg.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if (!channelTxt.getText().toString().equalsIgnoreCase(getResources().getString(R.string.add_channel))) {
					favourateId = profile.getData().getFavourateJournalist().get(0).getFavourateId();
					showPopUp(profile.getData().getFavourateJournalist().get(0),false, 1);
					if (mActivity instanceof ProfilePage) {
						position = 1;
						isMember = false;
						isProject = false;
						isBrand = false;
						isChannel = true;
						isOrganization = false;
					}
				}
				return true;
			}
		});
		// The organization slot reads entry 0 of getFavourateCompany and is judged empty by the
		// add_team caption.
		organizationImg.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if (!organizationTxt.getText().toString().equalsIgnoreCase(getResources().getString(R.string.add_team))) {
					favourateId = profile.getData().getFavourateCompany().get(0).getFavourateId();
					showPopUp(profile.getData().getFavourateCompany().get(0),false, 2);
					if (mActivity instanceof ProfilePage) {
						position = 2;
						isMember = false;
						isProject = false;
						isBrand = false;
						isChannel = false;
						isOrganization = true;
					}
				}
				return true;
			}
		});

		// Each edit icon opens FavMyProfileActivity in update mode with the slot's role and
		// favourite id. These launches do not set isReq, so onResume does not reload after them.
		// An empty list makes get(0) throw, which the catch prints.
		memberEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// for Tracking
					AnalyticsTrackers.trackApplicationEvent(mActivity,"favorite_screen", "edit team in favorite","processing...", 0);

					Intent intent = new Intent(mActivity,FavMyProfileActivity.class);
					intent.putExtra("role", "user");
					intent.putExtra("favourateId", profile.getData()
							.getFavourateMember().get(0).getFavourateId());
					intent.putExtra("isUpdate", true);
					startActivityForResult(intent, REQ_ADD);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// Role "project" with the first project entry's id.
		projectEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// for Tracking
					AnalyticsTrackers.trackApplicationEvent(mActivity,"favorite_screen", "edit team in favorite","processing...", 0);

					Intent intent = new Intent(mActivity,FavMyProfileActivity.class);
					intent.putExtra("role", "project");
					intent.putExtra("favourateId", profile.getData().getFavouratePlayer().get(0).getFavourateId());
					intent.putExtra("isUpdate", true);
					startActivityForResult(intent, REQ_ADD);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// The second project slot edits entry 1 and sends no analytics event.
		investorEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					Intent intent = new Intent(mActivity,FavMyProfileActivity.class);
					intent.putExtra("role", "project");
					intent.putExtra("favourateId", profile.getData().getFavouratePlayer().get(1).getFavourateId());
					intent.putExtra("isUpdate", true);
					startActivityForResult(intent, REQ_ADD);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// Role "brand" with the first brand entry's id.
		brandEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					Intent intent = new Intent(mActivity,FavMyProfileActivity.class);
					intent.putExtra("role", "brand");
					intent.putExtra("favourateId", profile.getData()
							.getFavourateBrand().get(0).getFavourateId());
					intent.putExtra("isUpdate", true);
					startActivityForResult(intent, REQ_ADD);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// Role "channel" with the first journalist entry's id.
		channelEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					Intent intent = new Intent(mActivity,FavMyProfileActivity.class);
					intent.putExtra("role", "channel");
					intent.putExtra("favourateId", profile.getData().getFavourateJournalist().get(0).getFavourateId());
					intent.putExtra("isUpdate", true);
					startActivityForResult(intent, REQ_ADD);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// Role "company" with the first company entry's id.
		organizationEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					Intent intent = new Intent(mActivity,FavMyProfileActivity.class);
					intent.putExtra("role", "company");
					intent.putExtra("favourateId", profile.getData().getFavourateCompany().get(0).getFavourateId());
					intent.putExtra("isUpdate", true);
					startActivityForResult(intent, REQ_ADD);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// A tap on a slot whose caption is the "add" string starts the add flow. isReq is set so
		// that onResume reloads the profile on return. A tap on a filled slot opens that
		// favourite's profile instead.
		memberImg.setOnClickListener(new View.OnClickListener() {
			@Override 
			public void onClick(View v) {
				// for Tracking
				AnalyticsTrackers.trackApplicationEvent(mActivity,"favorite_screen", "add member in favorite","processing...", 0);
				if (memberTxt.getText().toString().equalsIgnoreCase(getResources().getString(R.string.add_club))) {
					Intent intent = new Intent(mActivity,FavMyProfileActivity.class);
					intent.putExtra("role", "user");

					if (memberTxt.getText().toString().equalsIgnoreCase(getResources().getString(R.string.add_club))) {
						intent.putExtra("isUpdate", false);
					} else {
						intent.putExtra("favourateId", profile.getData().getFavourateMember().get(0).getFavourateId());
						intent.putExtra("isUpdate", true);
					}
					// Set before starting the activity; onResume runs only after the fragment
					// comes back into view, so the flag is in place by then.
					isReq = true;
					startActivityForResult(intent, REQ_ADD);
				} else {
					// With type "user", openProfile opens ProfilePageFanTemp unless the id is the
					// signed-in user's own.
					openProfile(profile.getData().getFavourateMember().get(0).getUserId(), "user");
				}
			}
		}); 

		// Same add-or-open rule for the first project slot, opening a "project" profile.
		projectImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// for Tracking
				AnalyticsTrackers.trackApplicationEvent(mActivity,"favorite_screen", "add project in favorite","processing...", 0);
				if (projectTxt.getText().toString().equalsIgnoreCase(getResources().getString(R.string.add_project))) {
					Intent intent = new Intent(mActivity,FavMyProfileActivity.class);
					intent.putExtra("role", "project");

					if (projectTxt.getText().toString().equalsIgnoreCase(getResources().getString(R.string.add_project))) {
						intent.putExtra("isUpdate", false);
					} else {
						intent.putExtra("favourateId", profile.getData().getFavouratePlayer().get(0).getFavourateId());
						intent.putExtra("isUpdate", true);
					}
					isReq = true;
					startActivityForResult(intent, REQ_ADD);
				} else {
					openProfile(profile.getData().getFavouratePlayer().get(0).getUserId(), "project");
				}
			}
		});

		// Same rule for the second project slot; opening uses entry 1 of the project list.
		investorImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// for Tracking
				AnalyticsTrackers.trackApplicationEvent(mActivity,"favorite_screen", "add project in favorite","processing...", 0);
				if (investorTxt.getText().toString().equalsIgnoreCase(getResources().getString(R.string.add_project))) {
					Intent intent = new Intent(mActivity,FavMyProfileActivity.class);
					intent.putExtra("role", "project");

					if (investorTxt.getText().toString().equalsIgnoreCase(getResources().getString(R.string.add_project))) {
						intent.putExtra("isUpdate", false);
					} else {
						intent.putExtra("favourateId", profile.getData().getFavouratePlayer().get(1).getFavourateId());
						intent.putExtra("isUpdate", true);
					}
					isReq = true;
					startActivityForResult(intent, REQ_ADD);
				} else {
					openProfile(profile.getData().getFavouratePlayer().get(1).getUserId(), "project");
				}
			}
		});

		// Same rule for the brand slot; a filled slot opens ProfilePageBrandTemp.
		brandImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// for Tracking
				AnalyticsTrackers.trackApplicationEvent(mActivity,"favorite_screen", "add brand in favorite","processing...", 0);
				if (brandTxt.getText().toString().equalsIgnoreCase(getResources().getString(R.string.add_brand))) {
					Intent intent = new Intent(mActivity,FavMyProfileActivity.class);
					intent.putExtra("role", "brand");

					if (brandTxt.getText().toString().equalsIgnoreCase(getResources().getString(R.string.add_brand))) {
						intent.putExtra("isUpdate", false);
					} else {
						intent.putExtra("favourateId", profile.getData().getFavourateBrand().get(0).getFavourateId());
						intent.putExtra("isUpdate", true);
					}
					isReq = true;
					startActivityForResult(intent, REQ_ADD);
				} else {
					openProfile(profile.getData().getFavourateBrand().get(0).getUserId(), "brand");
				}
			}
		});

		// Same rule for the channel slot; the "channel" type matches no specific case in
		// openProfile, so it opens ProfilePage with isPress.
		channelImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// for Tracking
				AnalyticsTrackers.trackApplicationEvent(mActivity,"favorite_screen", "add channel in favorite","processing...", 0);
				if (channelTxt.getText().toString().equalsIgnoreCase(getResources().getString(R.string.add_channel))) {
					Intent intent = new Intent(mActivity,FavMyProfileActivity.class);
					intent.putExtra("role", "channel");

					if (channelTxt.getText().toString().equalsIgnoreCase(getResources().getString(R.string.add_channel))) {
						intent.putExtra("isUpdate", false);
					} else {
						intent.putExtra("favourateId", profile.getData().getFavourateJournalist().get(0).getFavourateId());
						intent.putExtra("isUpdate", true);
					}
					isReq = true;
					startActivityForResult(intent, REQ_ADD);
				} else {
					openProfile(profile.getData().getFavourateJournalist().get(0).getUserId(), "channel");
				}
			}
		});

		// Same rule for the organization slot; type "company" opens ProfilePageTeamTemp.
		organizationImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// for Tracking
				AnalyticsTrackers.trackApplicationEvent(mActivity,"favorite_screen", "add organization in favorite","processing...", 0);
				if (organizationTxt.getText().toString().equalsIgnoreCase(getResources().getString(R.string.add_team))) {
					Intent intent = new Intent(mActivity,FavMyProfileActivity.class);
					intent.putExtra("role", "company");

					if (organizationTxt.getText().toString().equalsIgnoreCase(getResources().getString(R.string.add_team))) {
						intent.putExtra("isUpdate", false);
					} else {
						intent.putExtra("favourateId", profile.getData().getFavourateCompany().get(0).getFavourateId());
						intent.putExtra("isUpdate", true);
					}
					isReq = true;
					startActivityForResult(intent, REQ_ADD);
				} else {
					openProfile(profile.getData().getFavourateCompany().get(0).getUserId(), "company");
				}
			}
		});

		// for Tracking
		AnalyticsTrackers.trackApplicationEvent(mActivity,"favorite_screen", "add investor in favorite","processing...", 0);

		// The measured size is 0 until the investor view has been laid out. The same values are
		// used for all five remote slot images below.
		finalHeight = investorImg.getMeasuredHeight();
		finalWidth = investorImg.getMeasuredWidth();


		// A non-null, non-empty list fills the slot. The thumbnail is loaded centre-cropped with
		// 50px rounded corners and a grey circle as placeholder and error image, and the name
		// falls back to members_txt. Only Resources.NotFoundException is caught; it resets the
		// slot to its "add" caption.
		if (profile.getData().getFavourateMember() != null && profile.getData().getFavourateMember().size() != 0) {
			memberEdit.setVisibility(View.GONE);
			try {
				if (!TextUtils.isEmpty(profile.getData().getFavourateMember().get(0).getThumbnail_url())) {
					memberImg.setBackgroundResource(android.R.color.transparent);

					Glide.with(mActivity)
							.load(profile.getData().getFavourateMember().get(0).getThumbnail_url())
							.apply(new RequestOptions()
									.transform(new CenterCrop(), new RoundedCorners(50)))
							.error(R.drawable.circle_grey)
							.placeholder(R.drawable.circle_grey)
							.override(finalWidth, finalHeight)
							.diskCacheStrategy(DiskCacheStrategy.ALL)

							.into(memberImg);

				} else {
					memberImg.setBackgroundResource(android.R.color.transparent);

				}
				if (!TextUtils.isEmpty(profile.getData().getFavourateMember().get(0).getFullName())) {
					memberTxt.setText(profile.getData().getFavourateMember().get(0).getFullName());
				} else {
					memberTxt.setText(getResources().getString(R.string.members_txt));
				}

			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
				memberTxt.setText(getResources().getString(R.string.add_club));
				memberImg.setBackgroundResource(android.R.color.transparent);
			}
		} else {
			memberTxt.setText(getResources().getString(R.string.add_club));
			memberImg.setBackgroundResource(android.R.color.transparent);

			Glide.with(mActivity).
					load("http://www.google.com")
					.apply(new RequestOptions()
							.transform(new CenterCrop(), new RoundedCorners(50)))
					.error(R.drawable.add)
					.placeholder(R.drawable.add)
					.into(memberImg);
		}

		// At most two project entries are shown: entry 0 in the project slot and entry 1 in the
		// investor slot. Any further entries are ignored.
		if (profile.getData().getFavouratePlayer() != null && profile.getData().getFavouratePlayer().size() != 0) {
			try {
				projectEdit.setVisibility(View.GONE);

				if (!TextUtils.isEmpty(profile.getData().getFavouratePlayer().get(0).getThumbnail_url())) {
					projectImg.setBackgroundResource(android.R.color.transparent);

					Glide.with(mActivity)
							.load(profile.getData().getFavouratePlayer().get(0).getThumbnail_url())
							.apply(new RequestOptions()
									.transform(new CenterCrop(), new RoundedCorners(50)))
							.error(R.drawable.circle_grey)
							.placeholder(R.drawable.circle_grey)
							.override(finalWidth, finalHeight)
							.diskCacheStrategy(DiskCacheStrategy.ALL)
							.into(projectImg);
				} else {
					projectImg.setBackgroundResource(android.R.color.transparent);
				}
				// This slot's caption uses getUserName, while the other slots use getFullName.
				if (!TextUtils.isEmpty(profile.getData().getFavouratePlayer().get(0).getUserName())) {
					projectTxt.setText(profile.getData().getFavouratePlayer().get(0).getUserName());
				} else {
					projectTxt.setText(getResources().getString(R.string.projects_txt));
				}
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
				projectTxt.setText(getResources().getString(R.string.add_project));
				projectImg.setBackgroundResource(android.R.color.transparent);
			}

			// The second slot is filled only when the list holds two or more entries. Its catch
			// also handles any Exception, resetting the slot to add_project.
			if (profile.getData().getFavouratePlayer().size() > 1) {
				try {
					investorEdit.setVisibility(View.GONE);
					if (!TextUtils.isEmpty(profile.getData().getFavouratePlayer().get(1).getThumbnail_url())) {

						investorImg.setBackgroundResource(android.R.color.transparent);

						Glide.with(mActivity)
								.load(profile.getData().getFavouratePlayer().get(1).getThumbnail_url())
								.apply(new RequestOptions()
										.transform(new CenterCrop(), new RoundedCorners(50)))
								.error(R.drawable.circle_grey)
								.placeholder(R.drawable.circle_grey)
								.override(finalWidth, finalHeight)
								.diskCacheStrategy(DiskCacheStrategy.ALL)
								.into(investorImg);
					} else {
						investorImg.setBackgroundResource(android.R.color.transparent);
					}
					if (!TextUtils.isEmpty(profile.getData().getFavouratePlayer().get(1).getUserName())) {
						investorTxt.setText(profile.getData().getFavouratePlayer().get(1).getUserName());
					} else {
						investorTxt.setText(getResources().getString(R.string.projects_txt));
					}
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
					investorTxt.setText(getResources().getString(R.string.add_project));
					investorImg.setBackgroundResource(android.R.color.transparent);
				} catch (Exception e) {
					e.printStackTrace();
					investorTxt.setText(getResources().getString(R.string.add_project));
					investorImg.setBackgroundResource(android.R.color.transparent);
				}
			} else if (isFavDeleted) {
				investorTxt.setText(getResources().getString(R.string.add_project));
				investorImg.setBackgroundResource(android.R.color.transparent);
				Glide.with(mActivity)
						.load("http://www.google.com")
						.apply(new RequestOptions()
								.transform(new CenterCrop(), new RoundedCorners(50)))
						.error(R.drawable.add)
						.placeholder(R.drawable.add)
						.into(investorImg);
				isFavDeleted = false;
			}
		} else {
			projectImg.setBackgroundResource(android.R.color.transparent);
			projectTxt.setText(getResources().getString(R.string.add_project));

			investorImg.setBackgroundResource(android.R.color.transparent);
			investorTxt.setText(getResources().getString(R.string.add_project));

			Glide.with(mActivity)
					.load("http://www.google.com")
					.apply(new RequestOptions()
							.transform(new CenterCrop(), new RoundedCorners(50)))
					.error(R.drawable.add)
					.placeholder(R.drawable.add)
					.into(projectImg);

			Glide.with(mActivity)
					.load("http://www.google.com")
					.apply(new RequestOptions()
							.transform(new CenterCrop(), new RoundedCorners(50)))
					.error(R.drawable.add)
					.placeholder(R.drawable.add)
					.into(investorImg);

		}

		// The brand slot follows the member-slot pattern with brands_txt as the fallback caption.
		if (profile.getData().getFavourateBrand() != null && profile.getData().getFavourateBrand().size() != 0) {
			brandEdit.setVisibility(View.GONE);
			try {
				if (!TextUtils.isEmpty(profile.getData().getFavourateBrand().get(0).getThumbnail_url())) {
					brandImg.setBackgroundResource(android.R.color.transparent);
					Glide.with(mActivity)
							.load(profile.getData().getFavourateBrand().get(0).getThumbnail_url())
							.apply(new RequestOptions()
									.transform(new CenterCrop(), new RoundedCorners(50)))
							.error(R.drawable.circle_grey)
							.placeholder(R.drawable.circle_grey)
							.override(finalWidth, finalHeight)
							.diskCacheStrategy(DiskCacheStrategy.ALL)
							.into(brandImg);
				} else {
					brandImg.setBackgroundResource(android.R.color.transparent);
				}

				if (!TextUtils.isEmpty(profile.getData().getFavourateBrand().get(0).getFullName())) {
					brandTxt.setText(profile.getData().getFavourateBrand().get(0).getFullName());
				} else {
					brandTxt.setText(getResources().getString(R.string.brands_txt));
				}
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
				brandTxt.setText(getResources().getString(R.string.add_brand));
				brandImg.setBackgroundResource(android.R.color.transparent);

			}
		} else {
			brandTxt.setText(getResources().getString(R.string.add_brand));
			brandImg.setBackgroundResource(android.R.color.transparent);

			Glide.with(mActivity).
					load("http://www.google.com")
					.apply(new RequestOptions()
							.transform(new CenterCrop(), new RoundedCorners(50)))
					.error(R.drawable.add)
					.placeholder(R.drawable.add)
					.into(brandImg);


		}
		// The channel slot is filled from the journalist list with channels_txt as the fallback
		// caption.
		if (profile.getData().getFavourateJournalist() != null && profile.getData().getFavourateJournalist().size() != 0) {
			channelEdit.setVisibility(View.GONE);
			try {
				if (!TextUtils.isEmpty(profile.getData().getFavourateJournalist().get(0).getThumbnail_url())) {
					channelImg.setBackgroundResource(android.R.color.transparent);
					Glide.with(mActivity)
							.load(profile.getData().getFavourateJournalist().get(0).getThumbnail_url())
							.apply(new RequestOptions()
									.transform(new CenterCrop(), new RoundedCorners(50)))
							.error(R.drawable.circle_grey)
							.placeholder(R.drawable.circle_grey)
							.override(finalWidth, finalHeight)
							.diskCacheStrategy(DiskCacheStrategy.ALL)
							.into(
									channelImg);

				} else {
					channelImg.setBackgroundResource(android.R.color.transparent);

				}


				if (!TextUtils.isEmpty(profile.getData().getFavourateJournalist().get(0).getFullName())) {
					channelTxt.setText(profile.getData().getFavourateJournalist().get(0).getFullName());
				} else {
					channelTxt.setText(getResources().getString(R.string.channels_txt));
				}
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
				channelTxt.setText(getResources().getString(R.string.add_channel));
				channelImg.setBackgroundResource(android.R.color.transparent);
			}
		} else {
			channelTxt.setText(getResources().getString(R.string.add_channel));
			channelImg.setBackgroundResource(android.R.color.transparent);

			Glide.with(mActivity)
					.load("http://www.google.com")
					.apply(new RequestOptions()
							.transform(new CenterCrop(), new RoundedCorners(50)))
					.error(R.drawable.add)
					.placeholder(R.drawable.add)
					.into(channelImg);

		}
		// In the organization slot an empty thumbnail starts no load and does not clear the
		// background. Its catch handles any Exception rather than only NotFoundException.
		if (profile.getData().getFavourateCompany() != null && profile.getData().getFavourateCompany().size() != 0) {
			organizationEdit.setVisibility(View.GONE);

			try {
				if (!TextUtils.isEmpty(profile.getData().getFavourateCompany().get(0).getThumbnail_url())) {
					organizationImg.setBackgroundResource(android.R.color.transparent);

					Glide.with(mActivity)
							.load(profile.getData().getFavourateCompany().get(0).getThumbnail_url())
							.apply(new RequestOptions()
									.transform(new CenterCrop(), new RoundedCorners(50)))
							.error(R.drawable.circle_grey)
							.placeholder(R.drawable.circle_grey)
							.override(finalWidth, finalHeight)
							.diskCacheStrategy(DiskCacheStrategy.ALL)
							.into(
									organizationImg);

				}
				if (!TextUtils.isEmpty(profile.getData().getFavourateCompany().get(0).getFullName())) {
					organizationTxt.setText(profile.getData().getFavourateCompany().get(0).getFullName());
				} else {
					organizationTxt.setText(getResources().getString(R.string.organizations_txt));
				}
			} catch (Exception e) {
				e.printStackTrace();
				organizationImg.setBackgroundResource(android.R.color.transparent);
				organizationTxt.setText(getString(R.string.organizations_txt));

				Glide.with(mActivity)
						.load("http://www.google.com")
						.apply(new RequestOptions()
								.transform(new CenterCrop(), new RoundedCorners(50)))
						.error(R.drawable.add)
						.placeholder(R.drawable.add)
						.into(organizationImg);

			}
		} else {
			// An empty company list loads the add drawable as a resource, with the same
			// rounded-corner transform as the other slots.
			organizationTxt.setText(getResources().getString(R.string.add_team));
			organizationImg.setBackgroundResource(android.R.color.transparent);

			Glide.with(mActivity)
					.load(R.drawable.add)
					.apply(new RequestOptions()
							.transform(new CenterCrop(), new RoundedCorners(50)))
					.into(organizationImg);
		}

	}

	/**
	 * Reports scrollability only from the grid; in the six-slot layout gridView is null, so it
	 * returns false.
	 */
	@Override
	public boolean canScrollVertically(int direction) {
		return gridView != null && gridView.canScrollVertically(direction);
	}

	/**
	 * Chooses one of three layouts. Not from my profile: the fragment_favourites grid. From my
	 * profile with a stored user type of "player": the fragment_sponsor grid with the add-brand
	 * bar and a long-press edit/delete popup. Any other user type: the f_fav_myprofile six-slot
	 * view. Only the grid layouts assign gridView and emptyText, and only the slot layout assigns
	 * the slot views.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.d(TAG,"onCreateView()");
		Bundle b = getArguments();

		// Saved for the later request and dialog code that reads context instead of mActivity.
		context = getActivity();

		// With no arguments the flag stays false, so the plain favourites grid is used.
		if(b!=null)
			isFromMyProfile = b.getBoolean("isFromMyProfile",false);

		Log.d(TAG,"isFromMyProfile: " +isFromMyProfile);

		if(!isFromMyProfile){
			view = inflater.inflate(R.layout.fragment_favourites, container,
					false);
			gridView = (GridView) view.findViewById(R.id.photogridview);

			emptyText = (TextView) view.findViewById(android.R.id.empty);
			addBrandForPlayer = (LinearLayout) view.findViewById(R.id.add_new_brand_layout);
			addBrandForPlayer.setVisibility(View.GONE);

			emptyText.setText(getResources().getString(R.string.no_favorites));
			gridView.setEmptyView(emptyText);

			mActivity = getActivity();

			DisplayMetrics metrics = new DisplayMetrics();
			mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

			RelativeLayout.LayoutParams gridParams	= (RelativeLayout.LayoutParams) gridView.getLayoutParams();
			// Grid margins are fractions of the screen width. For example, at 1080px: 1080 × 0.005
			// = 5.4 → 5px left and right, and 1080 × 0.01 = 10.8 → 10px top and bottom.
			gridParams.leftMargin 	= (int) (metrics.widthPixels 	* 0.005);
			gridParams.rightMargin 	= (int) (metrics.widthPixels 	* 0.005);
			gridParams.topMargin 	= (int) (metrics.widthPixels 	* 0.01);
			gridParams.bottomMargin = (int) (metrics.widthPixels 	* 0.01);
		}else{
			// The stored user type defaults to "", and any value other than "player" leads to the
			// six-slot layout.
			if(AppPreference
					.getInstance(mActivity)
					.getString(
							AppPreference.SharedPreferenceKey.USERTYPE
									.toString(), "")
					.equalsIgnoreCase("player")) {

				view = inflater.inflate(R.layout.fragment_sponsor, container,
						false);
				gridView = (GridView) view.findViewById(R.id.photogridview);
				addBrandForPlayer = (LinearLayout) view.findViewById(R.id.add_new_brand_layout);
				addBrandForPlayer.setVisibility(View.VISIBLE);
				emptyText = (TextView) view.findViewById(android.R.id.empty);

				emptyText.setText(getResources().getString(R.string.no_favorites));
				gridView.setEmptyView(emptyText);

				mActivity = getActivity();
				mActivity = getActivity();

				DisplayMetrics metrics = new DisplayMetrics();
				mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

				RelativeLayout.LayoutParams gridParams	= (RelativeLayout.LayoutParams) gridView.getLayoutParams();
				gridParams.leftMargin 	= (int) (metrics.widthPixels 	* 0.005);
				gridParams.rightMargin 	= (int) (metrics.widthPixels 	* 0.005);
				gridParams.topMargin 	= (int) (metrics.widthPixels 	* 0.01);
				gridParams.bottomMargin = (int) (metrics.widthPixels 	* 0.01);

				// Opens the brand add screen in create mode and sets isReq so that onResume
				// reloads the profile afterwards.
				addBrandForPlayer.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mActivity,FavMyProfileActivity.class);
						intent.putExtra("role", "brand");
						intent.putExtra("isUpdate", false);
						isReq = true;
						startActivityForResult(intent, REQ_ADD);
					}
				});
				// A long press takes the favourite id from the favouratePlayer field and shows the
				// edit/delete popup anchored at the bottom-left corner of the pressed cell, using
				// the on-screen rectangle from locateView.
				gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
					@Override
					public boolean onItemLongClick(AdapterView<?> parent, View itemView,int position, long id) {
						favourateId = favouratePlayer.get(position).getFavourateId();
						PopupWindow popingwindow = popupWindowsortPlayerForBrand(favourateId);
						Rect location = locateView(itemView);
						popingwindow.showAtLocation(itemView, Gravity.TOP | Gravity.LEFT,location.left, location.bottom);
						return true;
					}
				});
			}else{
				// The six-slot layout; setView(Profile) requires the views found here.
				view = inflater.inflate(R.layout.f_fav_myprofile, container, false);
				mActivity = getActivity();

				DisplayMetrics metrics = new DisplayMetrics();
				mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

				// Each of the four rows gets side margins of 5% of the screen width; at 1080px
				// that is 54px per side.
				LinearLayout.LayoutParams layParams	= (LinearLayout.LayoutParams) view.findViewById(R.id.firstLayout).getLayoutParams();
				layParams.leftMargin 	= (int) (metrics.widthPixels 	* 0.05);
				layParams.rightMargin 	= (int) (metrics.widthPixels 	* 0.05);

				layParams	= (LinearLayout.LayoutParams) view.findViewById(R.id.secLayout).getLayoutParams();
				layParams.leftMargin 	= (int) (metrics.widthPixels 	* 0.05);
				layParams.rightMargin 	= (int) (metrics.widthPixels 	* 0.05);

				layParams	= (LinearLayout.LayoutParams) view.findViewById(R.id.center).getLayoutParams();
				layParams.leftMargin 	= (int) (metrics.widthPixels 	* 0.05);
				layParams.rightMargin 	= (int) (metrics.widthPixels 	* 0.05);

				layParams	= (LinearLayout.LayoutParams) view.findViewById(R.id.centersec).getLayoutParams();
				layParams.leftMargin 	= (int) (metrics.widthPixels 	* 0.05);
				layParams.rightMargin 	= (int) (metrics.widthPixels 	* 0.05);

				memberImg = (ImageView) view.findViewById(R.id.team1);
				projectImg = (ImageView) view.findViewById(R.id.team2);
				investorImg = (ImageView) view.findViewById(R.id.player);
				brandImg = (ImageView) view.findViewById(R.id.brand);
				channelImg = (ImageView) view.findViewById(R.id.brand2);
				organizationImg = (ImageView) view.findViewById(R.id.brand3);

				// Every slot image is a square 26.6% of the screen width wide; at 1080px, 1080 ×
				// 0.266 = 287.28 → 287px.
				memberImg.getLayoutParams()			.width	= (int) (metrics.widthPixels 	* 0.266);
				memberImg.getLayoutParams()			.height	= (int) (metrics.widthPixels 	* 0.266);

				projectImg.getLayoutParams()		.width	= (int) (metrics.widthPixels 	* 0.266);
				projectImg.getLayoutParams()		.height	= (int) (metrics.widthPixels 	* 0.266);

				investorImg.getLayoutParams()		.width	= (int) (metrics.widthPixels 	* 0.266);
				investorImg.getLayoutParams()		.height	= (int) (metrics.widthPixels 	* 0.266);

				brandImg.getLayoutParams()			.width	= (int) (metrics.widthPixels 	* 0.266);
				brandImg.getLayoutParams()			.height	= (int) (metrics.widthPixels 	* 0.266);

				channelImg.getLayoutParams()		.width	= (int) (metrics.widthPixels 	* 0.266);
				channelImg.getLayoutParams()		.height	= (int) (metrics.widthPixels 	* 0.266);

				organizationImg.getLayoutParams()	.width	= (int) (metrics.widthPixels 	* 0.266);
				organizationImg.getLayoutParams()	.height	= (int) (metrics.widthPixels 	* 0.266);

				// All edit icons start hidden; binding hides them again whenever their slot is
				// filled.
				memberEdit = (ImageView) view.findViewById(R.id.team1edit);
				memberEdit.setVisibility(View.GONE);

				projectEdit = (ImageView) view.findViewById(R.id.team2edit);
				projectEdit.setVisibility(View.GONE);

				investorEdit = (ImageView) view.findViewById(R.id.playeredit);
				investorEdit.setVisibility(View.GONE);

				brandEdit = (ImageView) view.findViewById(R.id.brandedit);
				brandEdit.setVisibility(View.GONE);

				channelEdit = (ImageView) view.findViewById(R.id.brandedit2);
				channelEdit.setVisibility(View.GONE);

				organizationEdit = (ImageView) view.findViewById(R.id.brandedit3);
				organizationEdit.setVisibility(View.GONE);

				memberTxt = (TextView) view.findViewById(R.id.addteam1);
				projectTxt = (TextView) view.findViewById(R.id.addteam2);
				investorTxt = (TextView) view.findViewById(R.id.playertxt);
				brandTxt = (TextView) view.findViewById(R.id.brandtxt);
				channelTxt = (TextView) view.findViewById(R.id.brandtxt2);
				organizationTxt = (TextView) view.findViewById(R.id.brandtxt3);
			}
		}
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * Body for the index 1 profile fetch. Both userId and profileId carry the signed-in user's id,
	 * so the reply is that user's own profile. On failure the error is printed and reqEntity may
	 * hold only some of the parts.
	 */
	public void postData() {

		try {
			reqEntity = new MultipartEntity();
			// post data
			reqEntity.addPart("userId", new StringBody(AppPreference
					.getInstance(mActivity).getUserID()));
			reqEntity.addPart("requestType", new StringBody("android"));
			reqEntity.addPart("profileId", new StringBody(AppPreference
					.getInstance(mActivity).getUserID()));
		} catch (Exception e) {
			System.out.println("err" + e);
		}
	}

	/**
	 * Body shared by the index 2, 3 and 4 deletes; it sends favourateId as it was last set by a
	 * long-click.
	 */
	public void deleteFavData() {

		try {
			reqEntity = new MultipartEntity();
			// post data
			reqEntity.addPart("userId", new StringBody(AppPreference
					.getInstance(mActivity).getUserID()));
			reqEntity.addPart("requestType", new StringBody("android"));
			reqEntity.addPart("favourateId",
					new StringBody(favourateId));

		} catch (Exception e) {
			System.out.println("err" + e);
		}
	}

	/**
	 * Body for the player-favourites request; it uses playerId from setViewForPlayer.
	 */
	public void postFavData() {
		try {
			reqEntity = new MultipartEntity();
			// post data
			reqEntity.addPart("requestType", new StringBody("android"));
			reqEntity.addPart("playerId", new StringBody(playerId));
		} catch (Exception e) {
			System.out.println("err" + e);
		}
	}

	/**
	 * Body for the index 5 delete. It sends favouriteId, which deleteFavourites sets, and reads
	 * the user id through context.
	 */
	public void paramValueDelete() {

		try {
			reqEntity = new MultipartEntity();
			reqEntity.addPart("userId",new StringBody(AppPreference.getInstance(context).getUserID()));
			reqEntity.addPart("favourateId",new StringBody(favouriteId));
			reqEntity.addPart("requestType", new StringBody("android"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Same shape as the delete bodies, with the caller's user type added as a part.
	 */
	public void paramValueDeleteUserType(String userType) {

		try {
			reqEntity = new MultipartEntity();
			reqEntity.addPart("userId",new StringBody(AppPreference.getInstance(mActivity).getUserID()));
			reqEntity.addPart("userType",new StringBody(userType));
			reqEntity.addPart("favourateId",new StringBody(favourateId));
			reqEntity.addPart("requestType", new StringBody("android"));
		} catch (Exception e) {
			System.out.println("err" + e);
		}
	}

	/**
	 * Builds the body that matches urlIndex and sends it through APIAccess.openConnection,
	 * returning the raw reply. Indexes 2 to 4 share one body and differ only in endpoint. Index 0
	 * and any unlisted value take the final player-favourites branch.
	 */
	@Override
	public String httpPost() {
		 String url;
		 Log.d(TAG,"UrlIndex:: "+urlIndex);
		if (urlIndex ==1) {
			postData();
			url = "https://api.example/api/getuserprofile";
			return APIAccess.openConnection(url, reqEntity, getActivity());
		}else if (urlIndex == 2 ) {
			deleteFavData();
			url = "https://api.example/api/deletefavourateplayer";
			return APIAccess.openConnection(url, reqEntity, getActivity());
		}else if (urlIndex == 3) {
			deleteFavData();
			url = "https://api.example/api/deletefavouratebrand";
			return APIAccess.openConnection(url, reqEntity, getActivity());
		}else if (urlIndex == 4 ) {
			deleteFavData();
			url = "https://api.example/api/deletefavourateteam";
			return APIAccess.openConnection(url, reqEntity, getActivity());
		}else if (urlIndex == 5) {	
			paramValueDelete();
			url = "https://api.example/api/deletefavourateplayer";
			return APIAccess.openConnection(url, reqEntity, context);
		}else {
			postFavData();
			url = "https://api.example/api/playerfavourite";
			return APIAccess.openConnection(url, reqEntity, getActivity());
		}
	}

	FavCall mFavCall;

	@Override
	public String httpAfterPost(String data) {

		// An empty reply returns "" with urlIndex unchanged, so neither the grid nor the slots
		// change.
		if (TextUtils.isEmpty(data)) {
			return "";
		}

		// After a delete reply the method switches to the profile request and fetches again, so
		// the updated favourites are rebound. isFavDeleted tells the next setView(Profile) to
		// reset the second project slot.
		if(urlIndex==2 || urlIndex==3 || urlIndex==4 || urlIndex==5){

			// urlIndex must change before fetchData; otherwise the follow-up request would repeat
			// the delete.
			urlIndex = 1;
			APIAccess.fetchData(this, mActivity, mActivity);
			isReq=false;
			isFavDeleted=true;
			return data;
		}

		// Only urlIndex 0 replies are parsed as FavCall. Every other index is parsed as a
		// Profile.
		if(urlIndex==0){
			Gson gson = new Gson();
			try {
				// A parse failure returns "" and leaves the current grid adapter in place.
				mFavCall = gson.fromJson(data, FavCall.class);

				Log.d(TAG,"Data 0: "+mFavCall.getData());

				gridView.setAdapter(new PhotoImageAdapter2(mActivity, mFavCall.getData()));

			} catch (Exception e) {
				return "";
			}

		}else {
			Gson gson = new Gson();
			try {

				// The parsed profile replaces the field, is passed on to a ProfilePage host, and
				// is then rebound into the slots by setView(Profile).
				profile = gson.fromJson(data, Profile.class);
				Log.d(TAG,"Profile 0: "+profile.getData());

				if (mActivity instanceof ProfilePage) {
					((ProfilePage) mActivity).setProfileValue(profile);
				}
				view.invalidate();
				setView(profile, mActivity);

			} catch (Exception e) {
				return "";
			}
		}
		return data;
	}

	/**
	 * Returning from an add or edit screen that set isReq reloads the profile once. Clearing the
	 * flag stops later resumes from fetching again.
	 */
	@Override
	public void onResume() {
		super.onResume();

		if (isReq) {
			urlIndex = 1;
			APIAccess.fetchData(this, mActivity, mActivity);
			isReq = false;
		}
	}

	/**
	 * Builds a two-row popup. Row 0 (Edit) opens the brand update screen for the captured
	 * favourite id when online. Row 1 (Delete) asks for confirmation, and a positive answer sends
	 * the index 3 brand delete. Each call replaces popupWindow, so dismissPopup affects only the
	 * newest popup.
	 */
	private PopupWindow popupWindowsortPlayerForBrand(String favId) {

		popupWindow = new PopupWindow(mActivity);

		List<String> listCommand = new ArrayList<String>();
		listCommand.add(getResources().getString(R.string.edit_text));
		listCommand.add(getResources().getString(R.string.delete));

		ArrayAdapter<String> listAdapter = new ArrayAdapter<String>(mActivity,
				android.R.layout.simple_dropdown_item_1line, listCommand);

		ListView mListView = new ListView(mActivity);
		mListView.setBackgroundResource(R.drawable.white_background);
		mListView.setAdapter(listAdapter);
		// The id is captured at build time, so later changes to favourateId do not affect this
		// popup's edit action.
		final String fav = favId;
		mListView.setOnItemClickListener(new ListView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				if (position == 0) {
					if (!UtilityMethods.isInternetConnected(mActivity)) {
						UtilityMethods.showDialog(mActivity, getResources().getString(R.string.network_error_title), getResources().getString(R.string.network_error_msg));
					}else {
						Intent intent = new Intent(mActivity,FavMyProfileActivity.class);
						intent.putExtra("role", "brand");
						intent.putExtra("favourateId", fav);
						intent.putExtra("isUpdate", true);
						startActivityForResult(intent, REQ_ADD);
						// isReq is set after launching; onResume only runs once the fragment
						// returns, so the reload still happens.
						isReq = true;
						dismissPopup();
					}

				} else {
					DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							switch (which) {

								case DialogInterface.BUTTON_POSITIVE:
									if (!UtilityMethods.isInternetConnected(mActivity)) {
										UtilityMethods.showDialog(mActivity, getResources().getString(R.string.network_error_title), getResources().getString(R.string.network_error_msg));
									}else {
										// The brand delete reads favourateId, which the grid
										// long-click set before the popup was built.
										urlIndex = 3;
										APIAccess.fetchData(FavPlayerFragment.this,mActivity,mActivity);
									}
									break;

								case DialogInterface.BUTTON_NEGATIVE:
									break;
							}
						}

					};

					String dialogMessage = getResources().getString(R.string.sure);
					AlertDialog.Builder alert = new AlertDialog.Builder(mActivity);
					alert.setMessage(dialogMessage)
							.setTitle(getResources().getString(R.string.confirmation))
							.setPositiveButton(getResources().getString(R.string.yes), dialogClickListener)
							.setNegativeButton(getResources().getString(R.string.no), dialogClickListener).show();

					// The popup closes as soon as the dialog is shown; the dialog's listener works
					// on its own and does not need the popup.
					dismissPopup();

				}
			}
		});

		popupWindow.setFocusable(true);

		// The width is a fixed 250 pixels, not density-scaled; the height wraps the two rows.
		popupWindow.setWidth(250);
		popupWindow.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.shadow));
		popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		popupWindow.setContentView(mListView);

		return popupWindow;
	}

	/**
	 * Needed because delete() and edit() may run before any popup has been created.
	 */
	private void dismissPopup() {
		if (popupWindow != null)
			popupWindow.dismiss();

	}

	/**
	 * Checks the slot flags in the order project, brand, organization and shows a confirmation for
	 * the first one that is set. A positive answer when online picks the delete endpoint: project
	 * 2, brand 3, organization 4. Each request sends favourateId as recorded by the slot's
	 * long-click.
	 */
	public void delete() {
		Log.d(TAG,"Delete Called");
		Log.d(TAG,"isMember:: "+isMember+ " isProject:: "+isProject+" isBrand:: "+isBrand+" isChannel:: "+isChannel+" isOrganization:: "+isOrganization);
		if (isProject) {
			DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int button) {
					switch (button) {

						case DialogInterface.BUTTON_POSITIVE:
							if (!UtilityMethods.isInternetConnected(mActivity)) {
								UtilityMethods.showDialog(mActivity, getResources().getString(R.string.network_error_title), getResources()
										.getString(R.string.network_error_msg));
							}else {
								// The index is set before fetchData so that httpPost picks the
								// project delete endpoint.
								urlIndex = 2;
								// for Tracking
								AnalyticsTrackers.trackApplicationEvent(mActivity, "favorite_screen","clicked on Delete investor", "ok...", 0);
								APIAccess.fetchData(FavPlayerFragment.this,mActivity,mActivity);
							}

							break;

						case DialogInterface.BUTTON_NEGATIVE:
							// for Tracking
							AnalyticsTrackers.trackApplicationEvent(mActivity, "favorite_screen","clicked on Delete investor","cancel...", 0);
							break;
					}
				}
			};
			String dialogMessage = getResources().getString(R.string.sure);
			AlertDialog.Builder alert = new AlertDialog.Builder(mActivity);
			alert.setMessage(dialogMessage)
					.setTitle(getResources().getString(R.string.confirmation))
					.setPositiveButton(getResources().getString(R.string.yes), dialogClickListener)
					.setNegativeButton(getResources().getString(R.string.no), dialogClickListener).show();
			dismissPopup();


		} else if (isBrand) {
			DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int button) {
					switch (button) {

						case DialogInterface.BUTTON_POSITIVE:
							if (!UtilityMethods.isInternetConnected(mActivity)) {
								UtilityMethods.showDialog(mActivity, getResources().getString(R.string.network_error_title), getResources()
										.getString(R.string.network_error_msg));
							}else {
								urlIndex = 3;
								APIAccess.fetchData(FavPlayerFragment.this,mActivity,mActivity);
								// for Tracking
								AnalyticsTrackers.trackApplicationEvent(mActivity, "favorite_screen","clicked on Delete brand", "ok...", 0);
							}
							break;
						case DialogInterface.BUTTON_NEGATIVE:
							// for Tracking
							AnalyticsTrackers.trackApplicationEvent(mActivity, "favorite_screen","clicked on Delete brand","cancel...", 0);
							break;
					}
				}
			};
			String dialogMessage = getResources().getString(R.string.sure);
			AlertDialog.Builder alert = new AlertDialog.Builder(mActivity);
			alert.setMessage(dialogMessage)
					.setTitle(getResources().getString(R.string.confirmation))
					.setPositiveButton(getResources().getString(R.string.yes), dialogClickListener)
					.setNegativeButton(getResources().getString(R.string.no), dialogClickListener).show();
			dismissPopup();


		}  else if (isOrganization) {
			DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int button) {
					switch (button) {

						case DialogInterface.BUTTON_POSITIVE:
							if (!UtilityMethods.isInternetConnected(mActivity)) {
								UtilityMethods.showDialog(mActivity, getResources().getString(R.string.network_error_title), getResources()
										.getString(R.string.network_error_msg));
							}else {
								urlIndex = 4;

								APIAccess.fetchData(FavPlayerFragment.this,mActivity,mActivity);
								// for Tracking
								AnalyticsTrackers.trackApplicationEvent(mActivity, "favorite_screen","Clicked on Delete company", "ok...", 0);
							}
							break;

						case DialogInterface.BUTTON_NEGATIVE:
							// for Tracking
							AnalyticsTrackers.trackApplicationEvent(mActivity, "favorite_screen","Clicked on Delete company","cancel...", 0);
							break;
					}
				}
			};

			String dialogMessage = getResources().getString(R.string.sure);
			AlertDialog.Builder alert = new AlertDialog.Builder(mActivity);
			alert.setMessage(dialogMessage)
					.setTitle(getResources().getString(R.string.confirmation))
					.setPositiveButton(getResources().getString(R.string.yes), dialogClickListener)
					.setNegativeButton(getResources().getString(R.string.no), dialogClickListener).show();
			dismissPopup();

		}
	}

	/**
	 * Opens the update screen for the flagged slot when online and sets isReq so that onResume
	 * reloads the profile. Project and organization use entry 0 of their lists, and brand uses the
	 * position recorded by the long-click.
	 */
	public void edit() {
		if (isProject) {

			if (!UtilityMethods.isInternetConnected(mActivity)) {
				UtilityMethods.showDialog(mActivity, getResources().getString(R.string.network_error_title), getResources()
						.getString(R.string.network_error_msg));
			}else {
				Intent intent = new Intent(mActivity,FavMyProfileActivity.class);
				intent.putExtra("role", "project");
				intent.putExtra("favourateId", profile.getData()
						.getFavouratePlayer().get(0).getFavourateId());
				intent.putExtra("isUpdate", true);
				startActivityForResult(intent, REQ_ADD);
				isReq = true;
				dismissPopup();

			}
		} else if (isBrand) {

			if (!UtilityMethods.isInternetConnected(mActivity)) {
				UtilityMethods.showDialog(mActivity, getResources().getString(R.string.network_error_title), getResources()
						.getString(R.string.network_error_msg));
			}else {
				Intent intent = new Intent(mActivity,FavMyProfileActivity.class);
				intent.putExtra("role", "brand");
				intent.putExtra("favourateId", profile.getData()
						.getFavourateBrand().get(position).getFavourateId());
				intent.putExtra("isUpdate", true);
				startActivityForResult(intent, REQ_ADD);
				isReq = true;
				dismissPopup();

			}
		}  else if (isOrganization) {

			if (!UtilityMethods.isInternetConnected(mActivity)) {
				UtilityMethods.showDialog(mActivity, getResources().getString(R.string.network_error_title), getResources()
						.getString(R.string.network_error_msg));
			}else {
				Intent intent = new Intent(mActivity,FavMyProfileActivity.class);
				intent.putExtra("role", "company");
				intent.putExtra("favourateId", profile.getData()
						.getFavourateCompany().get(0).getFavourateId());
				intent.putExtra("isUpdate", true);
				startActivityForResult(intent, REQ_ADD);
				isReq = true;
				dismissPopup();

			}
		}
	}

	/**
	 * Grid adapter for FavCall entries: logo, title and description in the e_fav_player layout.
	 * getItem returns null and getItemId returns 0, so click handling works from the position
	 * alone.
	 */
	public class PhotoImageAdapter2 extends BaseAdapter {

		private Activity activity;
		private int imgWidth;
		private int width;
		private ArrayList<Data> favouratePlayer;

		public PhotoImageAdapter2(Activity a, ArrayList<Data> data) {
			activity = a;
			favouratePlayer = data;
			DisplayMetrics metrics = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
			width = metrics.widthPixels;
			// The image side is a quarter of the screen width; at 1080px that is 270px, used for
			// both the layout size and the Glide override.
			imgWidth = (int) (width * .25f);
		}

		@Override
		public int getCount() {
			// There is no null check here, so the parsed reply must include a data list.
			return favouratePlayer.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View v = convertView;
			// A recycled row view is reused, and its image size and texts are set again below on
			// every bind.
			if (v == null) {
				v = View.inflate(activity, R.layout.e_fav_player, null);
			}

			ImageView imageView = (ImageView) v.findViewById(R.id.img);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imgWidth, imgWidth);
			imageView.setLayoutParams(params);

			TextView profileData = (TextView) v.findViewById(R.id.name);
			TextView subProfileData = (TextView) v.findViewById(R.id.des);


			Glide.with(activity)
					.load(favouratePlayer.get(position).getLogo())
					.apply(new RequestOptions()
							.transform(new CenterCrop(), new RoundedCorners(50)))
					.error(R.drawable.profile_iconn)
					.override(imgWidth, imgWidth)
					.diskCacheStrategy(DiskCacheStrategy.ALL)
					.into(imageView);

			profileData.setText(favouratePlayer.get(position).getTitle());
			subProfileData.setText(favouratePlayer.get(position).getDescription());

			return v;
		}
	}

	/**
	 * Grid adapter for SponsorsFavoriteData entries, showing a square image and the user name in
	 * the e_sponser_layout layout.
	 */
	public class PhotoImageAdapter extends BaseAdapter {

		private Activity activity;
		private int imgWidth;
		private int width;
		private ArrayList<SponsorsFavoriteData> favouratePlayer;

		public PhotoImageAdapter(Activity a,ArrayList<SponsorsFavoriteData> data) {
			activity = a;
			favouratePlayer = data;
			DisplayMetrics metrics = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
			width = metrics.widthPixels;
			imgWidth = (int) (width * .25f);
		}

		@Override
		public int getCount() {
			// A null list counts as 0 items, which lets the grid show its empty view.
			if(favouratePlayer != null)
				return favouratePlayer.size();
			else
				return 0;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View v = convertView;
			if (v == null) {
				v = View.inflate(activity, R.layout.e_sponser_layout, null);
			}
			ImageView imageView = (ImageView) v.findViewById(R.id.img);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imgWidth, imgWidth);
			imageView.setLayoutParams(params);
			TextView profileData = (TextView) v.findViewById(R.id.name);

			// With an empty thumbnail no load is started for this cell.
			if(!TextUtils.isEmpty(favouratePlayer.get(position).getThumbnail_url())){
				Glide.with(activity)
						.load(favouratePlayer.get(position).getThumbnail_url().replace("_thumb", ""))
						.apply(new RequestOptions()
								.transform(new CenterCrop(), new RoundedCorners(50)))
						.error(R.drawable.profile_iconn)
						.override(imgWidth, imgWidth)
						.diskCacheStrategy(DiskCacheStrategy.ALL)
						.into(imageView);
			}

			profileData.setText(favouratePlayer.get(position).getUserName());

			return v;
		}
	}

	/**
	 * Opens the profile screen for a user id. An empty type does nothing. The signed-in user's own
	 * id always opens ProfilePage with isMyProfile. Otherwise the type, compared
	 * case-insensitively, picks the activity and its flag extra, and any unlisted type opens
	 * ProfilePage with isPress.
	 */
	private void openProfile(String userId, String subProfileType) {
		if (!TextUtils.isEmpty(subProfileType)) {
			if (AppPreference
					.getInstance(mActivity)
					.getUserID()
					.equalsIgnoreCase(userId)) {
				Intent profileIntent = new Intent(mActivity, ProfilePage.class);
				profileIntent.putExtra("isMyProfile", true);
				profileIntent.putExtra("subProfileType", subProfileType);
				profileIntent.putExtra("profileId", userId);
				mActivity.startActivity(profileIntent);
			} else if (subProfileType.equalsIgnoreCase("user")) {

				Intent profileIntent = new Intent(mActivity, ProfilePageFanTemp.class);
				profileIntent.putExtra("isFan", true);
				profileIntent.putExtra("subProfileType", subProfileType);
				profileIntent.putExtra("profileId", userId);
				mActivity.startActivity(profileIntent);

			} else if (subProfileType.equalsIgnoreCase("project")) {

				Intent profileIntent = new Intent(mActivity, ProfilePageProject.class);
				profileIntent.putExtra("isProject", true);
				profileIntent.putExtra("subProfileType", subProfileType);
				profileIntent.putExtra("profileId", userId);
				mActivity.startActivity(profileIntent);

			} else if (subProfileType.equalsIgnoreCase("player")) {

				Intent profileIntent = new Intent(mActivity, ProfilePagePlayerTemp.class);
				profileIntent.putExtra("isFromPlayer", true);
				profileIntent.putExtra("subProfileType", subProfileType);
				profileIntent.putExtra("profileId", userId);
				mActivity.startActivity(profileIntent);

			} else if (subProfileType.equalsIgnoreCase("brand")) {

				Intent profileIntent = new Intent(mActivity, ProfilePageBrandTemp.class);
				profileIntent.putExtra("isBrand", true);
				profileIntent.putExtra("subProfileType", subProfileType);
				profileIntent.putExtra("profileId", userId);
				mActivity.startActivity(profileIntent);

			} else if (subProfileType.equalsIgnoreCase("team") || subProfileType.equalsIgnoreCase("company")) {

				Intent profileIntent = new Intent(mActivity, ProfilePageTeamTemp.class);
				profileIntent.putExtra("isTeam", true);
				profileIntent.putExtra("subProfileType", subProfileType);
				profileIntent.putExtra("profileId", userId);
				mActivity.startActivity(profileIntent);

			} else if (subProfileType.equalsIgnoreCase("nonprofit")) {

				Intent profileIntent = new Intent(mActivity, ProfilePageNonProfitTemp.class);
				profileIntent.putExtra("isNonProfit", true);
				profileIntent.putExtra("subProfileType", subProfileType);
				profileIntent.putExtra("profileId", userId);
				mActivity.startActivity(profileIntent);

			} else if (subProfileType.equalsIgnoreCase("leagues")) {

				Intent profileIntent = new Intent(mActivity, ProfilePageLeague.class);
				profileIntent.putExtra("isLeague", true);
				profileIntent.putExtra("subProfileType", subProfileType);
				profileIntent.putExtra("profileId", userId);
				mActivity.startActivity(profileIntent);

			} else {

				Intent profileIntent = new Intent(mActivity, ProfilePage.class);

				profileIntent.putExtra("isPress", true);
				profileIntent.putExtra("subProfileType", subProfileType);
				profileIntent.putExtra("profileId", userId);
				mActivity.startActivity(profileIntent);

			}
		}
	}

	/**
	 * Returns the view's screen rectangle, or null for a null view. Example: a 200×300 view at
	 * screen (100, 400) gives left 100, top 400, right 300, bottom 700.
	 */
	public static Rect locateView(View v) {
		int location[] = new int[2];
		Rect rect = null;
		if (v == null){
			return null;
		}
		try {
			v.getLocationOnScreen(location);
		} catch (NullPointerException npe)
		{
			return rect;
		}
		rect = new Rect();
		rect.left = location[0];
		rect.top = location[1];
		rect.right = rect.left + v.getWidth();
		rect.bottom = rect.top + v.getHeight();
		return rect;
	}

	private int selectedPosition;

	/**
	 * Shows a bottom sheet with two rows: Add or Delete (chosen by isFanFav) at position 0 and
	 * Cancel at position 1. Row 0 calls addProfile or deleteFavourites with the given entry, and
	 * each row dismisses the sheet.
	 */
	public void showPopUp(final SponsorsFavoriteData myFavouriteData,final boolean isFanFav,int selectedPosition) {

		this.selectedPosition = selectedPosition;

		// for Tracking
		AnalyticsTrackers.trackApplicationEvent(mActivity,
				"My Favourite", "My Favourite Actions",
				"Selected Profile", 0);

		ArrayList<ListItem> listItem = new ArrayList<>();
		if(isFanFav)
			listItem.add(new ListItem(R.drawable.add_icon, getString(R.string.add), ""));
		else
			listItem.add(new ListItem(R.drawable.delete_icon, getString(R.string.delete), ""));

		listItem.add(new ListItem(R.drawable.cancel_icon, getString(R.string.btn_cancel), ""));

		SimpleAdapter adapter = new SimpleAdapter(getActivity(), listItem);

		// The padding on all four sides comes from the margin_8 dimension, converted to pixels by
		// getDimension.
		int margin = (int) getActivity().getResources()
				.getDimension(R.dimen.margin_8);

		DialogPlus.newDialog(getActivity()).setContentHolder(new ListHolder()).setAdapter(adapter)
				.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
						if(isFanFav){
							switch (position) {
								case 0:
									addProfile(myFavouriteData);
									dialog.dismiss();
									break;
								case 1:
									dialog.dismiss();
									break;
							}
						}else{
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
				}).setGravity(Gravity.BOTTOM).setExpanded(false).setCancelable(true)
				.setPadding(margin, margin, margin, margin).create().show();

	}

	/**
	 * Starts the add screen for the entry's user type. It does not set isReq, so onResume does not
	 * reload the profile afterwards.
	 */
	public void addProfile(SponsorsFavoriteData myFavouriteData){
		Intent intent = new Intent(mActivity,FavMyProfileActivity.class);
		intent.putExtra("role", myFavouriteData.getUserType());
		intent.putExtra("isUpdate", false);
		startActivityForResult(intent, REQ_ADD);
	}

	/**
	 * Stores the entry's user and favourite ids, then asks for confirmation. On a positive answer
	 * when online, a non-empty favourite id selects index 5, which sends favouriteId through
	 * paramValueDelete. Otherwise the user type chooses the index. A type missing from the switch
	 * leaves urlIndex at its previous value.
	 */
	public void deleteFavourites(final SponsorsFavoriteData myFavouriteData) {

		profileId = myFavouriteData.getUserId();
		this.favouriteId = myFavouriteData.getFavourateId();

		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int button) {
				switch (button) {

					case DialogInterface.BUTTON_POSITIVE:
						if (!UtilityMethods.isInternetConnected(mActivity)) {
							UtilityMethods.showDialog(mActivity, context.getString(R.string.network_error_title), context.getString(R.string.network_error_msg));
						}else {
							// for Tracking
							AnalyticsTrackers.trackApplicationEvent(mActivity, "favorite_screen",
									"Clicked On Delete From Favourite List",
									"ok...", 0);
							if(!TextUtils.isEmpty(myFavouriteData.getFavourateId())){
								urlIndex = 5;
							}else{
								int position = -1;
								switch (myFavouriteData.getUserType()){
									case "player":
										position = 0;
										break;
									case "project":
										position = 1;
										break;
									case "team":
										position = 4;
										break;
									case "brand":
										position = 2;
										break;
									case "nonprofit":
										position = 3;
										break;
									case "company":
										position = 5;
										break;
									case "journalist":
										position = 6;
										break;
									case "channel":
										position = 7;
										break;
								}
								switch (position) {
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
								}
							}
							// Context is passed as the second argument here, while the other fetch
							// calls in this fragment pass mActivity twice.
							APIAccess.fetchData(FavPlayerFragment.this,context,mActivity);

						}
						break;
					case DialogInterface.BUTTON_NEGATIVE:

						// for Tracking
						AnalyticsTrackers.trackApplicationEvent(mActivity,
								"favorite_screen",
								"Clicked On Delete Favourite List",
								"cancel...", 0);
						break;
				}
			}
		};

		// The dialog strings are read through context, which onCreateView set.
		String dialogMessage = context.getString(R.string.sure);
		AlertDialog.Builder alert = new AlertDialog.Builder(mActivity);
		alert.setMessage(dialogMessage)
				.setTitle(context.getString(R.string.confirmation))
				.setPositiveButton(context.getString(R.string.yes), dialogClickListener)
				.setNegativeButton(context.getString(R.string.no), dialogClickListener).show();
	}
}
