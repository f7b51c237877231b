/*
 * Serves as the common parent of the app's drawer screens. Its onCreate binds the Sinch call
 * service, installs a custom action bar view, registers one receiver for notification and message
 * broadcasts, stores the last known location and geocoded address in AppPreference, and starts the
 * location service. Subclasses call init after setting a layout with drawer_layout and
 * left_drawer, because onPostCreate and onConfigurationChanged use the toggle built there. A
 * drawer click closes the drawer and, 500 ms later, passes the group and child positions to the
 * application's router. The action bar's search slot is reused for several icons, and a static
 * flag limits the notification badge to the feed icon.
 */
package com.zenmemex.activities;

import android.app.ActionBar;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;
import com.zenmemex.R;
import com.zenmemex.adapters.NavigationListAdapter;
import com.zenmemex.appcontroller.AppPreference;
import com.zenmemex.appcontroller.ZenmemexApplication;
import com.zenmemex.services.LocationTaskServices;
import com.zenmemex.sinch.SinchService;

import java.util.HashMap;
import java.util.List;

/**
 * this class acts as Base activity and use as parent class to other activities
 */

public abstract class BaseActivity extends FragmentActivity implements
		ServiceConnection
{
	private final static String TAG = "BaseActivity";

	/** Navigation Drawer */
	public DrawerLayout mDrawerLayout;
	/** Menu items Navigation list */
	public ExpandableListView mDrawerList;
	/** Drawer Toggle */
	public ActionBarDrawerToggle mDrawerToggle;
	/** Drawer Adapter */
	public NavigationListAdapter listAdapter;
	/**
	 * Custom title for Action bar, set this to title if overriden getTitle in
	 * activities
	 */
	public TextView mActionBarTitle;
	/** Instance of Action bar */
	public ActionBar mActionBar;

	/** View for Drawer toggle button */
	public LinearLayout mDrawerIcon;

	/** App Icon */
	public LinearLayout mLogo;
	/** Search Icon for chat list screen */
	public LinearLayout mSearch;
	/** Add Icon for chat list screen */
	public LinearLayout mAddGrp;
	/** Profile Icon for profile list screen */
	public LinearLayout mProfile;
	/**
	 * Set to this activity in onCreate; the location callback and the badge methods read
	 * AppPreference through it.
	 */
	private Context mContext;

	/**
	 * Holds the dialog made by showProgressBar; dismissProgressBar nulls it, so at most one dialog
	 * per activity is tracked.
	 */
	private ProgressDialog progressDialog = null;

	/**
	 * Static, so one value is shared by every BaseActivity instance: the search, add-friend and
	 * call-log icon methods set it true and showFeedIcon sets it false, and
	 * showNotificationCounter shows the badge only while it is false.
	 */
	static boolean isSearchIcon;
	/**
	 * Static like isSearchIcon; showAddGrpIcon sets it true and nothing in this class sets it back
	 * to false.
	 */
	static boolean isAddGroupIcon;
	/**
	 * Broadcast actions this activity listens for; a sender must use the same string, which the
	 * receiver compares case-insensitively.
	 */
	public static String NOTIFICATION_RECEIVED_ACTION = "NOTIFICATION_RECEIVED_ACTION";
	public static String MESSAGE_RECEIVED_ACTION = "MESSAGE_RECEIVED_ACTION";

	/**
	 * Views inside the action bar slots, looked up lazily by the icon methods and then cached;
	 * imageView is the one image that every icon shown in mSearch is drawn into.
	 */
	ImageView imageView;
	ImageView imageAddView;
	TextView tvNotificationCounter;

	/**
	 * One receiver serves both actions: a notification broadcast refreshes the badge from the
	 * stored counter, while a message broadcast is only logged.
	 */
	private BroadcastReceiver mNotificationReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			if (intent.getAction().equalsIgnoreCase(NOTIFICATION_RECEIVED_ACTION))
			{
				showNotificationCounter();
			} else if (intent.getAction().equalsIgnoreCase(MESSAGE_RECEIVED_ACTION))
			{
				Log.d(TAG, "Message Received !!");
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mContext = this;
		Log.d(TAG, "onCreateBASE: " +getIntent().getExtras());
		// The bind goes through the application context and is released in onDestroy.
		// Callbacks arrive here because this activity is the ServiceConnection.
		getApplicationContext().bindService(new Intent(this, SinchService.class), this, Context.BIND_AUTO_CREATE);
		View view = null;

		// Inflated with no parent so it can be given to the action bar as its custom view; the
		// title, drawer, logo, search, add and profile slots all come from this layout.
		view = LayoutInflater.from(this).inflate(
				R.layout.main_action_bar, null);

		if (view != null) {
			mActionBarTitle = (TextView) view.findViewById(R.id.tv_title);
			mDrawerIcon = (LinearLayout) view.findViewById(R.id.layout_drawer_icon);
			mLogo = (LinearLayout) view.findViewById(R.id.layout_app_icon);
			mSearch = (LinearLayout) view.findViewById(R.id.layout_search_icon);
			mAddGrp = (LinearLayout) view.findViewById(R.id.layout_add_icon);
			mProfile = (LinearLayout) view.findViewById(R.id.layout_profile_icon);
			mActionBar = getActionBar();
			mActionBar.setCustomView(view);
			mActionBar.setDisplayShowCustomEnabled(true);
			// The standard title and up arrow are turned off so only the custom view shows;
			// setTitle writes to mActionBarTitle instead.
			mActionBar.setDisplayHomeAsUpEnabled(false);
			mActionBar.setDisplayShowTitleEnabled(false);
		}
		// The same receiver is registered under two filters; the single unregisterReceiver call in
		// onDestroy removes both registrations.
		registerReceiver(mNotificationReceiver, new IntentFilter(NOTIFICATION_RECEIVED_ACTION));
		registerReceiver(mNotificationReceiver, new IntentFilter(MESSAGE_RECEIVED_ACTION));
		// Each subclass asks for the last known fix when it is created; the listener is tied to
		// this activity, so it is removed when the activity stops.
		mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
		mFusedLocationClient.getLastLocation().addOnSuccessListener(this, new OnSuccessListener<Location>()
		{
			@Override
			public void onSuccess(final Location location)
			{
				// Got last known location. In some rare situations this can be null.
				if (location != null)
				{
					Log.d(TAG, "onSuccess() called with: location = [" + location + "]");
					Geocoder geocoder = new Geocoder(mContext);
					// Raw coordinates are saved first so they remain even if geocoding below fails
					// or returns nothing.
					AppPreference.getInstance(mContext).setString(AppPreference.SharedPreferenceKey.LOCATION_LAT.toString(),String.valueOf(location.getLatitude()));
					AppPreference.getInstance(mContext).setString(AppPreference.SharedPreferenceKey.LOCATION_LONG.toString(),String.valueOf(location.getLongitude()));
					try
					{
						// At most one result is requested. An empty list makes get(0) throw, the
						// catch below absorbs it, and then only the raw coordinates stored above remain.
						List<Address> listAddresses = geocoder.getFromLocation(location.getLatitude(),location.getLongitude(),1);
						if(null!=listAddresses)
						{
							Address addresses=listAddresses.get(0);
							if(addresses!=null)
							{
								// Geocoded coordinates replace the raw ones only when the address
								// carries them; otherwise the raw values are written again.
								if(addresses.hasLatitude())
								AppPreference.getInstance(mContext).setString(AppPreference.SharedPreferenceKey.LOCATION_LAT.toString(),String.valueOf(addresses.getLatitude()));
								else
								AppPreference.getInstance(mContext).setString(AppPreference.SharedPreferenceKey.LOCATION_LAT.toString(),String.valueOf(location.getLatitude()));
								if(addresses.hasLongitude())
								AppPreference.getInstance(mContext).setString(AppPreference.SharedPreferenceKey.LOCATION_LONG.toString(),String.valueOf(addresses.getLongitude()));
								else
								AppPreference.getInstance(mContext).setString(AppPreference.SharedPreferenceKey.LOCATION_LONG.toString(),String.valueOf(location.getLongitude()));
								// The saved address is the line at the highest index, for example
								// index 2 when the address has three lines, and it is saved only
								// when that line is non-null.
								if(addresses.getAddressLine(addresses.getMaxAddressLineIndex())!=null)
								AppPreference.getInstance(mContext).setString(AppPreference.SharedPreferenceKey.LOCATION_ADDRESS.toString(),addresses.getAddressLine(addresses.getMaxAddressLineIndex()));
							}
						}
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
				}
			}
		});
		// Requested on each create of any subclass; starting a service that is already running
		// does not make a second instance, it only delivers another start request.
		startService(new Intent(mContext,LocationTaskServices.class));
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Dismissing here keeps a dialog that is still showing from outliving the activity's
		// window.
		dismissProgressBar();
		try
		{
			// Undoes the receiver registration and the service bind made in onCreate; an exception
			// from either one is swallowed.
			if (mNotificationReceiver != null)
			{
			unregisterReceiver(mNotificationReceiver);
			}
			getApplicationContext().unbindService(this);
		}
		catch (Exception ex)
		{
			ex.fillInStackTrace();
		}
	}

	/**
	 * This finds out Action bar Title and center aligns it
	 */
	private void centerActionBarTitle() {
		int titleId = 0;
		// From API 11 the framework's own title view id is looked up by name; getIdentifier
		// returns 0 when no such id exists, and the check below then skips the rest.
		if (Build.VERSION.SDK_INT >= 11) {
			titleId = getResources().getIdentifier("action_bar_title", "id",
					"android");
		} else {
			titleId = R.id.action_bar_title;
		}

		// Final check for non-zero invalid id
		if (titleId > 0) {
			TextView titleTextView = (TextView) findViewById(titleId);
			DisplayMetrics metrics = getResources().getDisplayMetrics();
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) titleTextView
					.getLayoutParams();
			params.gravity = Gravity.CENTER_HORIZONTAL;
			// Stretching the title to the full screen width, for example 1080 px on a display 1080
			// pixels wide, lets centre gravity place it in the middle of the screen rather than of
			// the view.
			params.width = metrics.widthPixels;
			titleTextView.setLayoutParams(params);
			titleTextView.setGravity(Gravity.CENTER);
			titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23f);
		}
	}

	@Override
	protected void onResume() {

		super.onResume();

		// listAdapter exists only after init, so screens that never build the drawer skip this;
		// the others redraw the drawer rows on each resume.
		if (listAdapter != null) {
			listAdapter.notifyDataSetChanged();
		}

	}

	/**
	 * Must run after setContentView with a layout that contains drawer_layout and left_drawer; it
	 * builds the map from groups to children, the adapter, the listeners and the toggle.
	 */
	protected void init() {

		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerList = (ExpandableListView) findViewById(R.id.left_drawer);

		// get list of nav items
		final String[] mNavList = getResources().getStringArray(
				R.array.nav_drawer_array);
		// Child items
		final String[] mChildSearch = getResources().getStringArray(
				R.array.search_item);
		// Child items
		final String[] mChildMT = getResources().getStringArray(
				R.array.market_trade_item);
		// Get Header for generic family menu
		HashMap<String, String[]> headers = new HashMap<String, String[]>();
		// Each group title is matched case-insensitively against the search, market-trade and
		// user-guide strings to attach their child arrays; every other group maps to null, meaning
		// it has no children.
		for (String s : mNavList) {
			if (s.equalsIgnoreCase(getResources().getString(R.string.search))) {
				headers.put(s, mChildSearch);
			}  else if (s.equalsIgnoreCase(getResources().getString(
					R.string.market_trade_text))) {
				headers.put(s, mChildMT);
			} else if (s.equalsIgnoreCase(getResources().getString(R.string.user_guide_text))) {
				headers.put(s, getResources().getStringArray(R.array.user_guide_item));
			} else {
				headers.put(s, null);
			}
		}

		// Build Adapter
		listAdapter = new NavigationListAdapter(this, mNavList, headers);

		// Assign Child Click Listener
		mDrawerList.setOnChildClickListener(new DrawerItemClickListener());
		// One listener class handles both child clicks and group expansion, so both paths end in
		// callActivity.
		mDrawerList.setOnGroupExpandListener(new DrawerItemClickListener());

		// Navigation Drawer
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,

				R.drawable.drawable, R.string.drawer_open, R.string.drawer_close) {
			@Override
			public void onDrawerSlide(View drawerView, float slideOffset) {
				// Passing 0 instead of slideOffset keeps the toggle indicator in its closed state
				// while the drawer is dragged.
				super.onDrawerSlide(drawerView, 0);
			}

			/** Called when a drawer has settled in a completely closed state. */
			public void onDrawerClosed(View view) {

			}

			/** Called when a drawer has settled in a completely open state. */
			public void onDrawerOpened(View drawerView) {
			}
		};

		mDrawerLayout.setDrawerListener(mDrawerToggle);
		// syncState is called again from onPostCreate, which matches the indicator to the drawer's
		// state after a restore.
		mDrawerToggle.syncState();

		// set adapter to drawer
		mDrawerList.setAdapter(listAdapter);

	}

	/**
	 * Navigation drawer click
	 */
	private class DrawerItemClickListener implements ExpandableListView.OnChildClickListener,
			ExpandableListView.OnGroupExpandListener {

		@Override
		public boolean onChildClick(ExpandableListView parent, View view,
				final int groupPosition, final int childPosition, long id) {
			// The drawer closes at once and routing waits 500 ms; returning false reports the
			// click as not handled.
			mDrawerLayout.closeDrawer(Gravity.START);
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					callActivity(groupPosition, childPosition);
				}
			}, 500);

			return false;
		}

		@Override
		public void onGroupExpand(final int groupPosition) {
			// Groups at positions 2, 9 and 12 only expand. Every other group closes the drawer and
			// routes as child 0.
			if (groupPosition == 2 || groupPosition == 9 || groupPosition == 12) {

			} else {
				// close the drawer
				mDrawerLayout.closeDrawer(Gravity.START);
				// Handler to add delay in call to activity
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						// Groups without children are routed as child 0, so the router must accept
						// child 0 for them.
						callActivity(groupPosition, 0);
					}
				}, 500);
			}
		}
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Requires that init has already run in onCreate, since mDrawerToggle is created only
		// there; onConfigurationChanged has the same requirement.
		mDrawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		mDrawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	public void setTitle(CharSequence title) {
		// Overrides Activity.setTitle so titles go to the custom action bar text view, which
		// onCreate must have found.
		mActionBarTitle.setText(title);
	}

	/*
	 * Containts Sinch Initialization code
	 *
	 * =======================================================================================
	 */

	private SinchService.SinchServiceInterface mSinchServiceInterface;

	@Override
	public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
		// The class-name check limits handling to the SinchService bind; the client is started
		// before subclasses are told through the no-argument hook.
		if (SinchService.class.getName().equals(componentName.getClassName())) {
			mSinchServiceInterface = (SinchService.SinchServiceInterface) iBinder;
			mSinchServiceInterface.startClient();
			onServiceConnected();
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName componentName) {
		if (SinchService.class.getName().equals(componentName.getClassName())) {
			// Clearing the field makes getSinchServiceInterface return null again, as it does
			// before the first connect.
			mSinchServiceInterface = null;
			onServiceDisconnected();
		}
	}

	/**
	 * Empty hooks that subclasses override to react after the Sinch client is started or after the
	 * service drops.
	 */
	protected void onServiceConnected() {
		// for subclasses
	}

	protected void onServiceDisconnected() {
		// for subclasses
	}

	/**
	 * Returns null until onServiceConnected has run and again after a disconnect, so callers must
	 * check.
	 */
	public SinchService.SinchServiceInterface getSinchServiceInterface() {
		return mSinchServiceInterface;
	}

	/**
	 * Hands the selected drawer item over to the application's activity router
	 */

	private void callActivity(final int groupPositio, final int childPositon) {

		// ZenmemexApplication.callActivity must already hold a router by the time a drawer item is
		// clicked.
		ZenmemexApplication.callActivity.callActivity(groupPositio, childPositon);
	}

	/**
	 * Called when sliding drawable is opened. This will close the drawable
	 */
	@Override
	public void onBackPressed() {
		// Back first closes an open drawer and leaves the activity alone; normal back handling
		// runs only when the drawer is closed.
		if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
			mDrawerLayout.closeDrawer(Gravity.START);
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Method to lock drawer layout
	 */
	protected void lockDrawer() {
		// Both lock methods need init to have set mDrawerLayout.
		mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
	}

	/**
	 * Method to unlock drawer layout
	 */
	protected void unlockDrawer() {
		mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
	}

	/**
	 * method to show a progressbar
	 */
	protected void showProgressBar(String msg) {
		// Any earlier dialog is dismissed first, so at most one is on screen; a null or empty
		// message falls back to please_wait.
		dismissProgressBar();
		progressDialog = new ProgressDialog(this);
		if (TextUtils.isEmpty(msg)) {
			msg = getResources().getString(R.string.please_wait);
		}
		progressDialog.setMessage(msg);
		progressDialog.setIndeterminate(true);
		// The user cannot cancel the dialog, so only dismissProgressBar removes it.
		progressDialog.setCancelable(false);
		// While the activity is finishing the dialog is built but not shown; it is still held, so
		// dismissProgressBar clears it.
		if (!isFinishing()) {
			progressDialog.show();
		}
	}

	/**
	 * Method to dismiss a Progressbar
	 */
	protected void dismissProgressBar() {
		if ((progressDialog != null) && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// Reset even when the dialog was never showing, for example one built while the activity
		// was finishing.
		progressDialog = null;
	}
	private String pickupCity= "";
	/**
	 * Set in onCreate and used only for the single last-location request.
	 */
	private FusedLocationProviderClient mFusedLocationClient;

	public void setTitle(String title) {
		mActionBarTitle.setText(title);

	}

	/**
	 * INVISIBLE keeps the slot's space in the action bar, so the other items do not shift.
	 */
	public void hideSearchIcon() {
		mSearch.setVisibility(View.INVISIBLE);
	}
	public void hideAddGrpIcon() {
		mAddGrp.setVisibility(View.INVISIBLE);
	}

	/**
	 * The search, add-friend and call-log methods differ only in the drawable; each hides the
	 * badge and sets the static isSearchIcon, which keeps later notification broadcasts from
	 * showing it.
	 */
	public void showSearchIcon() {
		mSearch.setVisibility(View.VISIBLE);
		isSearchIcon = true;
		if (imageView == null)
			imageView = (ImageView) mSearch.findViewById(R.id.iv_search_icon);
		if (tvNotificationCounter == null)
			tvNotificationCounter = (TextView) mSearch.findViewById(R.id.badge_textView);
		tvNotificationCounter.setVisibility(View.GONE);

		imageView.setImageResource(R.drawable.search);
	}
	public void showAddFriendIcon() {
		mSearch.setVisibility(View.VISIBLE);
		isSearchIcon = true;
		if (imageView == null)
			imageView = (ImageView) mSearch.findViewById(R.id.iv_search_icon);
		if (tvNotificationCounter == null)
			tvNotificationCounter = (TextView) mSearch.findViewById(R.id.badge_textView);
		tvNotificationCounter.setVisibility(View.GONE);

		imageView.setImageResource(R.drawable.add_icon);
	}
	public void showCallLogIcon() {
		mSearch.setVisibility(View.VISIBLE);
		isSearchIcon = true;
		if (imageView == null)
			imageView = (ImageView) mSearch.findViewById(R.id.iv_search_icon);
		if (tvNotificationCounter == null)
			tvNotificationCounter = (TextView) mSearch.findViewById(R.id.badge_textView);
		tvNotificationCounter.setVisibility(View.GONE);

		imageView.setImageResource(R.drawable.ic_call);
	}
	public void showAddGrpIcon() {
		mAddGrp.setVisibility(View.VISIBLE);

		isAddGroupIcon = true;
		// Looked up inside mAddGrp, so this iv_search_icon is a different view from the one cached
		// in imageView.
		if (imageAddView == null)
			imageAddView = (ImageView) mAddGrp.findViewById(R.id.iv_search_icon);
		imageAddView.setImageResource(R.drawable.ic_group_chat);
	}
	public void showFeedIcon()
	{
		mSearch.setVisibility(View.VISIBLE);
		// isSearchIcon is cleared first, so the check below depends only on the stored count: a
		// count of 3 shows "3" and a count of 0 hides the badge.
		isSearchIcon=false;
        if(imageView==null)
            imageView= (ImageView)mSearch.findViewById(R.id.iv_search_icon);
        if(tvNotificationCounter==null)
            tvNotificationCounter= (TextView)mSearch.findViewById(R.id.badge_textView);
		int count=AppPreference.getInstance(mContext).getNotificationCounter();
		if(count>0&&!isSearchIcon)
		{
			tvNotificationCounter.setText(count+"");
			tvNotificationCounter.setVisibility(View.VISIBLE);
		}
		else
		{
			tvNotificationCounter.setVisibility(View.GONE);
		}
		imageView.setImageResource(R.drawable.search);
        if(imageView==null)
            imageView= (ImageView)mSearch.findViewById(R.id.iv_search_icon);
		// The notification drawable is set last, so it is the image that stays on screen.
		imageView.setImageResource(R.drawable.notification_ico);
	}

	/**
	 * Called from the receiver and needs mSearch to exist; the badge shows the stored count only
	 * while the most recent icon set by any BaseActivity was the feed icon.
	 */
	public void showNotificationCounter()
	{
		if(tvNotificationCounter==null)
			tvNotificationCounter= (TextView)mSearch.findViewById(R.id.badge_textView);
		int count=AppPreference.getInstance(mContext).getNotificationCounter();
		if(count>0&&!isSearchIcon)
		{
			tvNotificationCounter.setText(count+"");
			tvNotificationCounter.setVisibility(View.VISIBLE);
		}
		else
		{
			tvNotificationCounter.setVisibility(View.GONE);
		}
	}

	/**
	 * Only logs the sender id; no badge is changed here.
	 */
	public void showMessageBadgeCounter(String senderId)
	{
		Log.d(TAG, "MessageBadgeCounter: "+senderId);
	}
}
