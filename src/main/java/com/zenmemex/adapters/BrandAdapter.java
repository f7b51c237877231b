/*
 * Shows profile search results as ListView rows, each with an avatar, a display name, an optional
 * message and a follow/unfollow button. The adapter is its own HttpNetworkBase callback for the
 * follow request. A button click stores the row's id in strfriendId and calls APIAccess.fetchData
 * with this adapter. httpPost then builds the multipart body through value() and posts it, and
 * httpAfterPost parses the reply; on response code "200" it calls update(), which flips the
 * followed flag and refreshes the list. The fields strfriendId, urlIndex and reqEntity carry state
 * across these calls, so value() must run before the post reads reqEntity.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.zenmemex.R;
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

public class BrandAdapter extends BaseAdapter implements HttpNetworkBase {
	/**
	 * The constructor casts its context to Activity, so it must be given an Activity or it throws
	 * ClassCastException.
	 */
	private Activity mActivity;
	Context cxt;
	ArrayList<SearchData> arr;
	LayoutInflater inflater;
	AppPreference mAppPreference;
	public String SHARE, ssp;
	Context context;
	/**
	 * urlIndex picks the branch in both httpPost and httpAfterPost, and 0 is the follow toggle.
	 */
	private int selectedPosition, urlIndex = 0, popwidth;
	PopupWindow popupWindow;
	/**
	 * strfriendId holds the id of the row whose button was clicked last; both value() and update()
	 * read it.
	 */
	String strServerKey,strUserID,strrequestType,strfriendId,ppno;
	/**
	 * value() builds this body just before httpPost sends it.
	 */
	private MultipartEntity reqEntity;


	public BrandAdapter(Context cxt, ArrayList<SearchData> arr) {
		this.context = cxt;
		mActivity = (Activity) this.context;
		this.cxt = cxt;
		this.arr = arr;
		initialiseNormalVariable();
	}

	@Override
	public int getCount() {
		return this.arr.size();
	}

	@Override
	public Object getItem(int pos) {
		// Returns the position itself, not the SearchData at that position.
		return pos;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View v, ViewGroup parent) {

		// A new view is inflated only when none is recycled. A recycled view still shows the
		// previous row, so every part below is set again.
		if (v == null) {
			v = View.inflate(cxt, R.layout.fansearchfeed, null);
		}

		final ImageView image = (ImageView) v.findViewById(R.id.imageView1111);
		TextView textView = (TextView) v.findViewById(R.id.textView1);

		TextView msg = (TextView) v.findViewById(R.id.msg);

		ImageButton btn = (ImageButton) v.findViewById(R.id.btn1);

		try {
			// Shows the follow icon when this profile is not yet followed and the unfollow icon
			// otherwise.
			if (!arr.get(position).isFollowedBy()) {
				btn.setBackgroundResource(R.drawable.ic_follow);

			} else {
				btn.setBackgroundResource(R.drawable.ic_unfollow);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The row position goes on the button as a tag, so the shared listener reads the correct
		// row at click time; a recycled button gets its new position here.
		btn.setTag(position);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int pos = Integer.parseInt(v.getTag().toString());
				strfriendId = arr.get(pos).getId();
				// The request runs through this adapter's httpPost and httpAfterPost callbacks.
				APIAccess.fetchData(BrandAdapter.this, cxt, (Activity) cxt);
				AnalyticsTrackers.trackApplicationEvent((Activity) cxt,
						"Brand_Screen",
						"clicked on follow/unfollow button",
						"clicked on follow/unfollow button...player_id.="
								+ strfriendId, 0.0f);
			}
		});
		try {
			// On the viewer's own entry (ids compared ignoring case), INVISIBLE hides the button
			// but keeps its space.
			if (AppPreference.getInstance(cxt).getUserID()
					.equalsIgnoreCase(arr.get(position).getId())) {
				btn.setVisibility(View.INVISIBLE);
			} else {
				btn.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {

			// show alias, else full name, else username
			if (!TextUtils.isEmpty(arr.get(position).getAlias())) {
				textView.setText(arr.get(position).getAlias().trim());
			}

			else if (!TextUtils.isEmpty(arr.get(position).getFullName())) {
				textView.setText(arr.get(position).getFullName().trim());
			}
			else if (!TextUtils.isEmpty(arr.get(position).getUsername())) {
				textView.setText(arr.get(position).getUsername().trim());
			} else {
				textView.setText("");
			}

			// The message view collapses when empty, so it takes up no space.
			if (!TextUtils.isEmpty(arr.get(position).getMsg())) {
				msg.setVisibility(View.VISIBLE);
				msg.setText(arr.get(position).getMsg());
			} else {
				msg.setVisibility(View.GONE);
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {

			// Placeholder and error both use the same profile icon. The image is cropped, rounded
			// and scaled to 200 by 200, and DiskCacheStrategy.ALL caches both the source and the
			// transformed result.
			Glide.with(cxt).load(arr.get(position).getImage())
					.apply(new RequestOptions()
							.transform(
									new CenterCrop(),
									new RoundedCorners(300)))
					.placeholder(R.drawable.profile_iconn)
					.error(R.drawable.profile_iconn)
					.override(200, 200)
					.diskCacheStrategy(DiskCacheStrategy.ALL)

					.into((ImageView) v.findViewById(R.id.imageView1111));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// On FavMyProfileActivity the button is removed from the layout and no row click listener
		// is attached, so tapping a row opens nothing.
		if (context instanceof FavMyProfileActivity) {
			btn.setVisibility(View.GONE);
		} else {
			v.setTag(position);
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// If the viewer's id matches the row's id (ignoring case), ProfilePage opens
					// as the viewer's own profile. Otherwise it opens as a brand profile for the
					// row's id, and both cases log an analytics event first.
					if (AppPreference.getInstance(cxt).getUserID().equalsIgnoreCase(arr.get(Integer.parseInt(v.getTag().toString())).getId())) {
						Intent intent = new Intent(cxt, ProfilePage.class);
						intent.putExtra("isMyProfile", true);
						intent.putExtra("subProfileType", arr.get(Integer.parseInt(v.getTag().toString())).getPlayerType());
						intent.putExtra("profileId", AppPreference.getInstance(cxt).getUserID());
						AnalyticsTrackers.trackApplicationEvent(
								mActivity,
								"Brand_Screen",
								"clicked on profile",
								"clicked on profile to look into own profile...id.="
										+ AppPreference.getInstance(cxt).getUserID(), 0.0f);
						cxt.startActivity(intent);
					} else {
						Intent intent = new Intent(context, ProfilePage.class);
						intent.putExtra("isBrand", true);
						intent.putExtra("subProfileType", arr.get(Integer.parseInt(v.getTag().toString())).getPlayerType());
						intent.putExtra("profileId", arr.get(Integer.parseInt(v.getTag().toString())).getId());
						AnalyticsTrackers.trackApplicationEvent(
								mActivity,
								"Brand_Screen",
								"clicked on profile",
								"clicked on profile to look into brand profile..id.="
										+ arr.get(Integer.parseInt(v.getTag().toString())).getId(), 0.0f);
						cxt.startActivity(intent);
					}
				}
			});
		}

		return v;
	}

	/**
	 * Reassigns context to cxt, the value the constructor already set, and caches the preference
	 * instance that value() reads.
	 */
	private void initialiseNormalVariable() {
		context = cxt;
		mAppPreference = AppPreference.getInstance(context);
	}

	@Override
	public String httpPost() {
		String postURL = null;
		String response = "";
		// Only case 0 posts; any other index returns the empty response.
		switch (urlIndex) {
			case 0:
				value();
				postURL = "https://backend.example/api/addfollower";
				response = APIAccess.openConnection(postURL, reqEntity, context);
				break;
			default:
				break;
		}
		return response;
	}

	@Override
	public String httpAfterPost(String response) {
		// An empty response returns before parsing, so no follow flag changes.
		if (TextUtils.isEmpty(response)) {
			return "";
		}
		Gson gson = new Gson();
		switch (urlIndex) {
			case 0:
				GenericWrapper mGenericWrapper = gson.fromJson(response, GenericWrapper.class);
				// Only the code "200" counts as success; any other code leaves the follow flags as
				// they are.
				if (mGenericWrapper.getResponseCode().equalsIgnoreCase("200")) {
					update();
				}
				break;
		}
		return null;
	}

	/**
	 * Builds the body from the viewer id, strfriendId and the request type "android". If building
	 * a part throws, the error is printed and reqEntity keeps its earlier value.
	 */
	public void value() {
		strrequestType = "android";
		ppno = "1";
		try {

			StringBody userId = new StringBody(mAppPreference.getUserID());
			StringBody requestType = new StringBody(strrequestType);
			StringBody followingId = new StringBody(strfriendId);
			reqEntity = new MultipartEntity();
			reqEntity.addPart("userId", userId);
			reqEntity.addPart("followingId", followingId);
			reqEntity.addPart("requestType", requestType);
		} catch (Exception e) {
			System.out.println("err" + e);
		}
	}

	/**
	 * Flips isFollowedBy on every row whose id equals strfriendId ignoring case, then calls
	 * notifyDataSetChanged so getView redraws the icon. For example, a row with the flag false
	 * becomes true and then shows ic_unfollow.
	 */
	private void update() {
		for (int i = 0; i < arr.size(); i++) {
			if (strfriendId.equalsIgnoreCase(arr.get(i).getId())) {
				arr.get(i).setFollowedBy(!arr.get(i).isFollowedBy());
			}
		}
		notifyDataSetChanged();
	}
}
