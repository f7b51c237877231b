/*
 * Shows a list of SearchData people rows with a name, message, avatar and a follow toggle, and
 * sends a follow or add-people request for the tapped person. Each tap stores the person's id in
 * strplayerId and the request kind in urlIndex, then passes this adapter to APIAccess.fetchData as
 * its HttpNetworkBase. httpPost reads those two fields to build the multipart body and choose the
 * endpoint, and httpAfterPost reads urlIndex again to decide the outcome. A successful follow
 * flips isFollowedBy on the matching rows and redraws the list, while a successful add-people
 * closes the hosting activity.
 */
package com.zenmemex.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.zenmemex.R;
import com.zenmemex.activities.AddPeopleActivity;
import com.zenmemex.activities.FavMyProfileActivity;
import com.zenmemex.activities.ProfilePage;
import com.zenmemex.appcontroller.AppPreference;
import com.zenmemex.datamodels.searchdata.SearchData;
import com.zenmemex.networkhandler.APIAccess;
import com.zenmemex.networkhandler.HttpNetworkBase;
import com.zenmemex.utils.AnalyticsTrackers;
import com.zenmemex.wrapper.GenericWrapper;

import java.util.ArrayList;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

public class LeaguesAdapter extends BaseAdapter implements HttpNetworkBase {
	PopupWindow popupWindow;

	Context context;
	Context cxt;
	LayoutInflater inflater;
	ArrayList<SearchData> arr;
	String strplayerId;
	private Activity mActivity;

	private int popwidth;

	/**
	 * Multipart body rebuilt by value or addPeopleParam just before httpPost sends it; if creating
	 * a StringBody throws, the catch leaves the previously built entity in place.
	 */
	private MultipartEntity reqEntity;
	AppPreference mAppPreference;
	private int selectedPosition;

	String strFavoriteId = "1";
	public String SHARE, ssp;
	// 0 = follow request, otherwise add-people request
	private int urlIndex = 0;

	String strServerKey, strUserID;

	/**
	 * The context must be an Activity, since it is cast to one here and again in the click
	 * handlers; any other Context makes the cast throw ClassCastException.
	 */
	public LeaguesAdapter(Context context, ArrayList<SearchData> arr) {
		super();

		this.context = context;
		this.mActivity = (Activity) context;
		this.cxt = context;
		this.arr = arr;
		initialiseNoramlVariable();

	}

	@Override
	public int getCount() {
		return arr.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, boxed as an Integer, not the SearchData at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// A row is inflated only when no recycled view is offered; the child views are looked up
		// again on every call because no holder is kept.
		if (convertView == null) {
			convertView = View.inflate(cxt, R.layout.playersearchfeed, null);

		}
		ImageView ivProfile = (ImageView) convertView.findViewById(R.id.imageView1111);
		TextView name = (TextView) convertView.findViewById(R.id.textView1);
		TextView msg = (TextView) convertView.findViewById(R.id.msg);
		ImageButton btn1 = (ImageButton) convertView.findViewById(R.id.btn1);

		String image1 = arr.get(position).getImage();

		// The display name falls back from alias to full name to username, each tested after trim,
		// so an alias of only spaces counts as empty; for example alias "  " with full name "Ann
		// Lee" shows "Ann Lee".
		if (!TextUtils.isEmpty(arr.get(position).getAlias().trim())) {
			name.setText(arr.get(position).getAlias());
		} else if (!TextUtils.isEmpty(arr.get(position).getFullName().trim())) {
			name.setText(arr.get(position).getFullName());
		} else if (!TextUtils.isEmpty(arr.get(position).getUsername().trim())) {
			name.setText(arr.get(position).getUsername());
		} else {
			name.setText("");
		}

		msg.setText(arr.get(position).getMsg());

		// ic_follow is shown while isFollowedBy is false and ic_unfollow once it is true; update
		// flips that flag after a successful follow request.
		if (!arr.get(position).isFollowedBy()) {
			btn1.setBackgroundResource(R.drawable.ic_follow);

		} else {
			btn1.setBackgroundResource(R.drawable.ic_unfollow);
		}

		// The current user's own row hides the button, matched by comparing the stored user ID
		// with the row id ignoring case; INVISIBLE keeps the button's space in the layout.
		if (AppPreference.getInstance(cxt).getUserID().equalsIgnoreCase(arr.get(position).getId())) {
			btn1.setVisibility(View.INVISIBLE);
		} else {
			btn1.setVisibility(View.VISIBLE);
		}

		// The avatar is resized to 200x200, center-cropped and corner-rounded, with the profile
		// icon shown while loading and when the load fails.
		Glide.with(cxt.getApplicationContext())
				.load(image1).apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(300)))
				.placeholder(R.drawable.profile_iconn)
				.error(R.drawable.profile_iconn)
				.override(200,200)
				.diskCacheStrategy(DiskCacheStrategy.ALL)
				.into((ImageView) convertView.findViewById(R.id.imageView1111));



		btn1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View clickedView) {
				// Sets the shared fields that httpPost and httpAfterPost read; urlIndex 0 selects
				// the follow request.
				strplayerId = arr.get(position).getId();
				urlIndex = 0;
				APIAccess.fetchData(LeaguesAdapter.this, cxt, (Activity) cxt);

			}
		});
		// The position is stored in the tag so the row click handler can parse it back into an
		// index into arr.
		convertView.setTag(position);
		// Inside FavMyProfileActivity rows get no click handler and the follow button is removed
		// entirely, overriding the visibility chosen above.
		if(!(cxt instanceof FavMyProfileActivity)) {
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View clickedView) {

					// Inside AddPeopleActivity a row tap sends the add-people request with
					// urlIndex 2 instead of opening a profile.
					if (context instanceof AddPeopleActivity) {
						int tag = Integer.parseInt(clickedView.getTag().toString());

						strplayerId = arr.get(tag).getId();
						AddPeopleActivity addPeopleActivity = (AddPeopleActivity) context;
						urlIndex = 2;
						AnalyticsTrackers.trackApplicationEvent(mActivity,
								"player_screen","clicked on add people button",
                                "clicked on add player into people button player...id.="+strplayerId,0.0F);
						APIAccess.fetchData(LeaguesAdapter.this, cxt, (Activity) cxt);
					}
						else if (AppPreference.getInstance(cxt).getUserID().equalsIgnoreCase(arr.get(Integer.parseInt(clickedView.getTag().toString())).getId())) {

							// The current user's own row opens ProfilePage in own-profile mode
							// with the stored user ID.
							Intent intent = new Intent(cxt, ProfilePage.class);
							intent.putExtra("isMyProfile", true);
							intent.putExtra("profileId", AppPreference.getInstance(cxt).getUserID());
							AnalyticsTrackers.trackApplicationEvent(mActivity, "player_screen",
									"clicked on profile", "clicked on profile to look into own profile...id.=" +
											AppPreference.getInstance(cxt).getUserID(), 0.0F);
							intent.putExtra("subProfileType", arr.get((Integer.parseInt(clickedView.getTag().toString()))).getPlayerType());
							cxt.startActivity(intent);
						} else {
							// Any other row opens that person's profile, flagged with isLeague.
							Intent intent = new Intent(cxt, ProfilePage.class);
							intent.putExtra("profileId", arr.get(Integer.parseInt(clickedView.getTag().toString())).getId());
							AnalyticsTrackers.trackApplicationEvent(mActivity, "player_screen",
									"clicked on profile", "clicked on profile to look into player profile...player_id.=" + arr.get(Integer.parseInt(clickedView.getTag().toString())).getId(), 0.0F);
							intent.putExtra("subProfileType", arr.get((Integer.parseInt(clickedView.getTag().toString()))).getPlayerType());
							intent.putExtra("isLeague", true);
							cxt.startActivity(intent);
						}

				}
			});
		}else {
			btn1.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * Reassigns context to cxt, which the constructor already set to the same object, and caches
	 * the AppPreference instance that supplies the user ID for request bodies.
	 */
	private void initialiseNoramlVariable() {

		context = cxt;
		mAppPreference = AppPreference.getInstance(context);

	}

	/**
	 * Builds the follow request body from the current user ID, the tapped person's id as
	 * followingId, and requestType "android".
	 */
	public void value() {
		try {
			StringBody userId = new StringBody(mAppPreference.getUserID());
			StringBody requestType = new StringBody("android");
			StringBody followingId = new StringBody(strplayerId);
			reqEntity = new MultipartEntity();
			reqEntity.addPart("userId", userId);
			reqEntity.addPart("followingId", followingId);
			reqEntity.addPart("requestType", requestType);

		} catch (Exception e) {
			System.out.println("err" + e);
		}

	}

	@Override
	public String httpPost() {

		String strResponse = "";

		// Any urlIndex other than 0 sends the add-people request instead.
		if (urlIndex == 0) {
			value();
			AnalyticsTrackers.trackApplicationEvent(mActivity,
					"player_screen","clicked on follow button",
                    "clicked on follow button..player_id.="+strplayerId,0.0F);
			strResponse = APIAccess.openConnection("https://zenmemex.example/api/addfollower", reqEntity,
					context);
		} else {
			addPeopleParam();
			AnalyticsTrackers.trackApplicationEvent(mActivity,
					"player_screen","clicked on unfollow button",
                    "clicked on un follow button...player_id.="+strplayerId,0.0F);
			strResponse = APIAccess.openConnection("https://zenmemex.example/api/addpeople", reqEntity,
					context);
		}

		return strResponse;
	}

	/**
	 * Builds the add-people body like value does, but sends the tapped id as peopleId.
	 */
	public void addPeopleParam() {
		try {
			StringBody userId = new StringBody(mAppPreference.getUserID());
			StringBody requestType = new StringBody("android");
			StringBody peopleId = new StringBody(strplayerId);
			reqEntity = new MultipartEntity();
			reqEntity.addPart("userId", userId);
			reqEntity.addPart("requestType", requestType);
			reqEntity.addPart("peopleId", peopleId);

		} catch (Exception e) {
			System.out.println("err" + e);
		}

	}

	@Override
	public String httpAfterPost(String json) {

		// An empty or null response returns "" without touching the list or the activity.
		if (!TextUtils.isEmpty(json)) {

			Gson gson = new Gson();
			GenericWrapper wrapper = gson.fromJson(json, GenericWrapper.class);

			// Success is the string code "200", compared ignoring case; any other code shows the
			// server's responseMessage in a toast and leaves the list unchanged.
			if (wrapper.getResponseCode().equalsIgnoreCase("200")) {
				if (urlIndex == 0) {

					update();

				} else {

					((Activity) context).finish();

				}
			} else {
				Toast.makeText(context, wrapper.getResponseMessage(), Toast.LENGTH_SHORT).show();
			}

		} else {
			return "";
		}

		return null;
	}

	/**
	 * Toggles isFollowedBy on every row whose id matches strplayerId ignoring case, so duplicate
	 * entries for one person all flip; for example a row at false becomes true and, once
	 * notifyDataSetChanged redraws it, shows ic_unfollow.
	 */
	private void update() {

		for (int i = 0; i < arr.size(); i++) {

			if (strplayerId.equalsIgnoreCase(arr.get(i).getId())) {

				arr.get(i).setFollowedBy(!arr.get(i).isFollowedBy());

			}

		}
		notifyDataSetChanged();
	}

}
