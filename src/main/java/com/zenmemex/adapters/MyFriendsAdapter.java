/*
 * Lists friends in an alphabetically indexed list and sends delete, accept or reject friend
 * requests. getView builds a new row for each non-null Data. A tap on the row opens chat when
 * isFriend is set, and a tap on the avatar opens a profile screen chosen by user type.
 * SectionIndexer maps "#" and A–Z to the first matching position, reading names through getData
 * from dataList, the separate list given to the constructor. httpPost posts the body built by
 * value() to an endpoint chosen by isDeleteFriend, then isAcceptFriend. A "200" response code
 * makes httpAfterPost ask MyFriendFragment to reset. filter narrows items from a snapshot taken at
 * construction.
 */
package com.zenmemex.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.zenmemex.R;
import com.zenmemex.activities.ChatActivity;
import com.zenmemex.activities.ProfilePage;
import com.zenmemex.activities.ProfilePageBrandTemp;
import com.zenmemex.activities.ProfilePageFanTemp;
import com.zenmemex.activities.ProfilePageLeague;
import com.zenmemex.activities.ProfilePageNonProfitTemp;
import com.zenmemex.activities.ProfilePagePlayerTemp;
import com.zenmemex.activities.ProfilePageTeamTemp;
import com.zenmemex.appcontroller.AppPreference;
import com.zenmemex.datamodels.commonfrienddata.Data;
import com.zenmemex.fragments.MyFriendFragment;
import com.zenmemex.networkhandler.APIAccess;
import com.zenmemex.networkhandler.HttpNetworkBase;
import com.zenmemex.utils.StringMatcher;
import com.zenmemex.wrapper.GenericWrapper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

public class MyFriendsAdapter extends ArrayAdapter<Data> implements
		HttpNetworkBase, SectionIndexer {

	private static final String TAG = MyFriendsAdapter.class.getSimpleName();

	private MultipartEntity reqEntity;

	private String strfriendId;
	private boolean isDeleteFriend;
	private boolean isAcceptFriend;
	private MyFriendFragment friendFragment;
	private ArrayList<Data> dataList;
	/**
	 * Index 0 is "#" and indices 1 to 26 are the letters, so section indices from getSections line
	 * up with charAt on this string.
	 */
	private String mSections = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";
	private Context context;
	private Activity activity;
	private ArrayList<Data> items;
	/**
	 * Snapshot that filter rebuilds items from.
	 */
	private ArrayList<Data> itemsOriginal;
	private LayoutInflater vi;

	public MyFriendsAdapter(Context context, ArrayList<Data> items, MyFriendFragment friendFragment,
							ArrayList<Data> dataList) {
		super(context, 0, items);
		this.context = context;
		this.activity = (Activity) context;
		this.items = items;
		this.itemsOriginal = new ArrayList<Data>();

		itemsOriginal.addAll(this.items);
		this.friendFragment = friendFragment;
		this.dataList = dataList;
		this.vi = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Does nothing when the user type is empty. The signed-in user's own id, compared ignoring
	 * case, opens ProfilePage with isMyProfile. Other ids choose an activity and a boolean extra
	 * by user type, and unmatched types fall back to ProfilePage with isPress. Every branch passes
	 * the friend id as profileId.
	 */
	private void openProfile(Data data) {
		String userType = data.getUserType();
		if (!TextUtils.isEmpty(userType)) {
			// The stored user id must be non-null, since equalsIgnoreCase is called on it.
			if (AppPreference.getInstance(context).getUserID()
					.equalsIgnoreCase(data.getFriendId())) {
				Intent i = new Intent(context, ProfilePage.class);
				i.putExtra("isMyProfile", true);
				i.putExtra("profileId", data.getFriendId());
				context.startActivity(i);
			} else {
				if (userType.equalsIgnoreCase("user")) {
					Intent i = new Intent(context, ProfilePageFanTemp.class);
					i.putExtra("isFan", true);
					i.putExtra("profileId", data.getFriendId());
					context.startActivity(i);
				} else if (userType.equalsIgnoreCase("player")) {
					Intent i = new Intent(context, ProfilePagePlayerTemp.class);
					i.putExtra("isFromPlayer", true);
					i.putExtra("profileId", data.getFriendId());
					context.startActivity(i);
				} else if (userType.equalsIgnoreCase("brand")) {
					Intent i = new Intent(context, ProfilePageBrandTemp.class);
					i.putExtra("isBrand", true);
					i.putExtra("profileId", data.getFriendId());
					context.startActivity(i);
				} else if (userType.equalsIgnoreCase("team")) {
					Intent i = new Intent(context, ProfilePageTeamTemp.class);
					i.putExtra("isTeam", true);
					i.putExtra("profileId", data.getFriendId());
					context.startActivity(i);
				} else if (userType.equalsIgnoreCase("leagues")) {
					Intent i = new Intent(context, ProfilePageLeague.class);
					i.putExtra("isLeague", true);
					i.putExtra("profileId", data.getFriendId());
					context.startActivity(i);
				} else if (userType.equalsIgnoreCase("nonprofit")) {
					Intent i = new Intent(context, ProfilePageNonProfitTemp.class);
					i.putExtra("isNonProfit", true);
					i.putExtra("profileId", data.getFriendId());
					context.startActivity(i);
				}else {

					Intent i = new Intent(context, ProfilePage.class);
					i.putExtra("isPress", true);
					i.putExtra("profileId", data.getFriendId());
					context.startActivity(i);
				}
			}
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		View view = convertView;

		final Data i = items.get(position);

		if (i != null) {

			// A new row is inflated every time, so convertView is only returned when the item is
			// null.
			view = vi.inflate(R.layout.myfriendsearchfeed, null);
			ImageView imageView = (ImageView) view
					.findViewById(R.id.myFriendImageView);
			// The position goes into the tag as an Integer, and the click handler parses its
			// string form back into an index.
			view.setTag(position);
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int position = Integer.parseInt(v.getTag().toString());
					Data data = items.get(position);
					// Only friends open chat, with name, image URL and recipient id as extras;
					// taps on other rows do nothing.
					if (data.isFriend) {
						Intent intent = new Intent(context, ChatActivity.class);
						intent.putExtra("name", data.getFriendName());
						intent.putExtra("iMaGeUrL", data.getFriendThumbnailUrl());
						intent.putExtra("recipientid", data.getFriendId());
						context.startActivity(intent);
					}
				}
			});

			TextView name = (TextView) view.findViewById(R.id.textView1);
			TextView msg = (TextView) view.findViewById(R.id.msg);
			TextView lastInteractionDate = (TextView) view
					.findViewById(R.id.lastInteractionDate);

			TextView city = (TextView) view.findViewById(R.id.friendCity);
			TextView connectionDate = (TextView) view
					.findViewById(R.id.friendConnectionDate);

			Glide.with(context.getApplicationContext())
					.load(i.getFriendThumbnailUrl()).
					apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(300)))
					// Set the corner radius and center crop to Max (300)
					.error(R.drawable.profile_iconn) // If error loading the file
					// as URL
					.override(200, 200) // Set the resize the view
					.diskCacheStrategy(DiskCacheStrategy.ALL)
					.into((ImageView) view.findViewById(R.id.myFriendImageView));
			// The avatar is found again by id to attach the profile listener.
			view.findViewById(R.id.myFriendImageView).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							openProfile(i);
						}
					});
			// Fallback order: trimmed friend name, then first and last name joined with a space
			// ("Ann" + "Lee" gives "Ann Lee"), first name only, last name only, alias, user name.
			// getFriendName() must be non-null, since it is trimmed before the emptiness check.
			name.setText(!TextUtils.isEmpty(i.getFriendName().trim()) ? i
					.getFriendName().trim()
					: !TextUtils.isEmpty(i.getFriendFirstName())
					&& !TextUtils.isEmpty(i.getFriendLastName()) ? i
					.getFriendFirstName() + " " + i.getFriendLastName() : !TextUtils
					.isEmpty(i.getFriendFirstName())
					&& TextUtils.isEmpty(i.getFriendLastName()) ? i
					.getFriendFirstName().trim() : TextUtils.isEmpty(i
					.getFriendFirstName())
					&& !TextUtils.isEmpty(i.getFriendLastName()) ? i
					.getFriendLastName().trim() : TextUtils.isEmpty(i
					.getFriendAlias()) ? i.getFriendUsername().trim()
					: i.getFriendAlias().trim());

			// The flag view's visibility is only changed when there is a flag URL; otherwise the
			// layout's setting stays.
			if (!TextUtils.isEmpty(i.getFlag())) {
				// set flag
				view.findViewById(R.id.friendFlag).setVisibility(View.VISIBLE);
				Glide.with(context.getApplicationContext())
						.load(i.getFlag()).
						apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(300)))
						// Set the corner radius and center crop to Max (300)
						.error(R.drawable.profile_iconn) // If error loading the file
						// as URL
						.override(200, 200) // Set the resize the view
						.diskCacheStrategy(DiskCacheStrategy.ALL)
						.into((ImageView) view.findViewById(R.id.friendFlag));
			}

			// Statement and city become visible only when they have text.
			if (!TextUtils.isEmpty(i.getStatement())) {
				msg.setText(i.getStatement());
				msg.setVisibility(View.VISIBLE);
			}

			if (!TextUtils.isEmpty(i.getCity())) {
				city.setVisibility(View.VISIBLE);
				city.setText(i.getCity());
			}

			// Input must match yyyy-MM-dd hh:mm:ss. Only day, month and year are shown, as
			// dd/MM/yyyy. A value that fails to parse is logged, and the view's visibility is left
			// unchanged.
			SimpleDateFormat formatMsgDate = new SimpleDateFormat(
					"yyyy-MM-dd hh:mm:ss");

			String lastDate = i.getLastMsgDate();
			Log.d(TAG, "Last Msg Date: " + i.getLastMsgDate());
			if (!TextUtils.isEmpty(i.getLastMsgDate())) {

				try {
					Date lastMsgDate = formatMsgDate.parse(lastDate);

					SimpleDateFormat dateFormat = new SimpleDateFormat(
							"dd/MM/yyyy");
					String formattedLastMsgDate = dateFormat
							.format(lastMsgDate);
					Log.d(TAG, "Date: " + lastMsgDate + "\tFormatted Date: "
							+ formattedLastMsgDate);

					lastInteractionDate.setText(formattedLastMsgDate);
					lastInteractionDate.setVisibility(View.VISIBLE);
				} catch (ParseException e) {
					Log.e(TAG, e.getMessage());
				}
			}

			SimpleDateFormat formatLastDate = new SimpleDateFormat(
					"yyyy-MM-dd hh:mm:ss");
			Log.d(TAG, "Connection Date: " + i.getConnectionDate());

			// Connection date follows the same parse-and-reformat rule as the last message date.
			String strLastDate = i.getConnectionDate();
			if (!TextUtils.isEmpty(i.getConnectionDate())) {
				try {
					Date connectedOn = formatLastDate
							.parse(strLastDate);

					SimpleDateFormat dateFormat = new SimpleDateFormat(
							"dd/MM/yyyy");
					String formattedConnectionDate = dateFormat
							.format(connectedOn);
					Log.d(TAG, "Date: " + connectedOn + "\tFormatted Date: "
							+ formattedConnectionDate);
					connectionDate.setText(formattedConnectionDate);
					connectionDate.setVisibility(View.VISIBLE);
				} catch (ParseException e) {
					Log.e(TAG, e.getMessage());
				}
			}
		}

		return view;
	}

	/**
	 * Builds userId, friendId and requestType parts; a failure is logged and clears reqEntity, so
	 * httpPost sends nothing.
	 */
	public void value() {
		try {
			StringBody userId = new StringBody(
					AppPreference.getInstance(context).getUserID());
			StringBody requestType = new StringBody("android");
			StringBody friendId = new StringBody(strfriendId);

			reqEntity = new MultipartEntity();

			reqEntity.addPart("userId", userId);
			reqEntity.addPart("friendId", friendId);
			reqEntity.addPart("requestType", requestType);
		} catch (Exception e) {
			Log.e(TAG, "err" + e);
			reqEntity = null;
		}
	}

	@Override
	public String httpPost() {
		value();
		if (reqEntity == null) {
			return "";
		}
		// isDeleteFriend wins over isAcceptFriend; with neither set, the reject endpoint is used.
		if (isDeleteFriend) {
			return APIAccess.openConnection(
					"https://app.example/api/deletefriend", reqEntity, context);
		} else if (isAcceptFriend) {
			return APIAccess.openConnection(
					"https://app.example/api/acceptfriend", reqEntity, context);
		} else {
			return APIAccess.openConnection(
					"https://app.example/api/rejectfriend", reqEntity, context);
		}
	}

	@Override
	public String httpAfterPost(String response) {
		if (TextUtils.isEmpty(response)) {
			return "";
		} else {

			Gson gson = new Gson();
			GenericWrapper genericWrapper = gson.fromJson(response,
					GenericWrapper.class);
			// getResponseCode() must be non-null. Only the code "200" triggers the reset, and any
			// non-empty response returns null.
			if (genericWrapper.getResponseCode().equalsIgnoreCase(
					"200")) {
				// context is cast to Activity, as in the constructor.
				friendFragment.reset((Activity) context);
			}
			return null;
		}
	}

	@Override
	public Object[] getSections() {
		String[] letters = new String[mSections.length()];
		for (int i = 0; i < mSections.length(); i++) {
			letters[i] = String.valueOf(mSections.charAt(i));
		}
		return letters;
	}

	/**
	 * Example: for section 3 ("C"), if no name starts with C but position 4 starts with B, the
	 * pass for 3 finds nothing, section drops to 2 and 4 is returned. j runs up to getCount(), the
	 * filtered items, while names come from dataList through getData. A name that is null or empty
	 * throws inside the try and is skipped. If even "#" finds nothing, 0 is returned.
	 */
	@Override
	public int getPositionForSection(int section) {
		// Section 0 ("#") matches names starting with a digit; empty sections fall back to earlier ones
		while (section >= 0) {
			for (int j = 0; j < getCount(); j++) {
				if (section == 0) {
					// Each digit from 0 to 9 is compared as a one-character string against the
					// first character of the name.
					for (int k = 0; k <= 9; k++) {
						try {
							if (StringMatcher.match(
									String.valueOf(getData(j).getFriendName()
											.charAt(0)), String.valueOf(k))) {

								return j;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} else {
					try {
						if (StringMatcher.match(
								String.valueOf(getData(j).getFriendName()
										.charAt(0)),
								String.valueOf(mSections.charAt(section)))) {

							return j;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}
			section--;
		}
		return 0;
	}

	@Override
	public int getSectionForPosition(int position) {

		return 0;
	}

	/**
	 * Case-insensitive substring match on the friend name, or on the user name when the friend
	 * name is empty; alias, first and last names are not searched. For example, "jo" keeps "John".
	 * Empty text restores the whole snapshot.
	 */
	public void filter(String charText) {
		charText = charText.toLowerCase(Locale.getDefault());
		items.clear();
		if (charText.length() == 0) {
			items.addAll(itemsOriginal);
		} else {
			for (Data data : itemsOriginal) {
				String name = "";
				try {
					if (!TextUtils.isEmpty(data.getFriendName())) {
						name = data.getFriendName();
					} else {
						name = data.getFriendUsername();
					}
				} catch (Exception e) {
					e.printStackTrace();
					name = data.getFriendUsername();
				}

				name = name.toLowerCase(Locale.getDefault());
				if (name.contains(charText)) {
					items.add(data);
				}
			}

		}
		// Tells the list to redraw with the rebuilt items.
		notifyDataSetChanged();
	}

	/**
	 * Reads from dataList, not items. An out-of-range index or any other exception returns the
	 * first element instead, and with an empty dataList that second get throws too.
	 * fillInStackTrace only refreshes the trace and logs nothing.
	 */
	public Data getData(int posi) {
		try {
			return dataList.get(posi);
		} catch (Exception e) {
			e.fillInStackTrace();
			return dataList.get(0);
		}
	}
}
