/*
 * Shows search results as rows, each with an avatar, a display name, an optional message, a
 * follow/unfollow button and an action-menu button. It also sends follow requests to the backend.
 * A tap on the follow button, or on the menu's single item, stores that player's id in strfriendId
 * and calls APIAccess.fetchData with this adapter as the HttpNetworkBase callback. httpPost then
 * builds the multipart body from strfriendId and posts it. httpAfterPost flips that player's
 * followed flag on a "200" response and redraws the list. Row taps open ProfilePage; when the
 * context is FavMyProfileActivity, both buttons are hidden and no row tap handler is set.
 */
package com.zenmemex.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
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
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ListHolder;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.zenmemex.R;
import com.zenmemex.activities.FavMyProfileActivity;
import com.zenmemex.activities.ProfilePage;
import com.zenmemex.appcontroller.AppPreference;
import com.zenmemex.datamodels.ProfileContactListItems;
import com.zenmemex.datamodels.searchdata.SearchData;
import com.zenmemex.networkhandler.APIAccess;
import com.zenmemex.networkhandler.HttpNetworkBase;
import com.zenmemex.utils.AnalyticsTrackers;
import com.zenmemex.wrapper.GenericWrapper;

import java.util.ArrayList;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

public class PressAdapter extends BaseAdapter implements HttpNetworkBase {

	PopupWindow popupWindow;
	AppPreference mAppPreference;
	private int popwidth;

	public String SHARE;
	String ppno;
	/**
	 * Rebuilt by addFollowerParam right before each POST in httpPost.
	 */
	private MultipartEntity reqEntity;
	/**
	 * Selects the request made by httpPost; only 0 is handled, and any other value posts nothing.
	 */
	private int urlIndex = 0;
	Context cxt, context;
	ArrayList<SearchData> arr;
	/**
	 * Id of the player whose follow state is being changed; it is written in the click handlers
	 * and read later by addFollowerParam and update, so it must be set before fetchData.
	 */
	String strfriendId, strrequestType;
	private Activity mActivity;
	private int selectedPosition;
	LayoutInflater inflater;
	public String ssp;
	/**
	 * Picks the analytics screen name ("non_Profit_screen" or "channel_screen") and whether
	 * profile intents carry isNonProfit or isPress.
	 */
	boolean non_profit;

	/**
	 * The context must be an Activity, because it is cast to Activity here and again in the click
	 * handlers; any other Context throws ClassCastException at construction.
	 */
	public PressAdapter(Context classname, ArrayList<SearchData> arrPlayer,
			boolean non_profit) {

		this.context = classname;
		this.mActivity = (Activity) context;
		this.cxt = classname;
		this.arr = arrPlayer;
		this.non_profit = non_profit;
		initialiseNormalVariable();

	}

	@Override
	public int getCount() {
		return arr.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View vi, ViewGroup arg2) {
		// Recycled views keep their old tags and listeners, so every bind below resets them to
		// point at the current position.
		if (vi == null) {
			vi = View.inflate(cxt, R.layout.fansearchfeed, null);
		}

		ImageView img = (ImageView) vi.findViewById(R.id.imageView1111);
		TextView txt = (TextView) vi.findViewById(R.id.textView1);
		TextView msg = (TextView) vi.findViewById(R.id.msg);
		final ImageButton follow = (ImageButton) vi.findViewById(R.id.btn1);
		final ImageButton btnActionMenu = (ImageButton) vi
				.findViewById(R.id.btn2);

		// Any exception while binding is caught and printed, and the row is returned as far as it
		// was bound.
		try {
			/**
			 * change follow image according to the follow state
			 */

			if (arr.get(position).isFollowedBy() == false) {
				// The icon follows isFollowedBy: ic_follow when false, ic_unfollow when true.
				follow.setBackgroundResource(R.drawable.ic_follow);
			} else {
				follow.setBackgroundResource(R.drawable.ic_unfollow);
			}
			
			/**
			 * set position to button for click
			 */
			follow.setTag(position);
			// The position is read back from the tag at click time rather than captured, so a
			// recycled view always acts on the row it currently shows.
			follow.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int postion = Integer.parseInt(v.getTag().toString());

					// Set before fetchData because addFollowerParam reads this field later, inside
					// httpPost.
					strfriendId = arr.get(postion).getId();
					if (non_profit) {
					AnalyticsTrackers.trackApplicationEvent(mActivity,
							"non_Profit_screen", "clicked on follow/unfollow button",
							"clicked on follow/unfollow button...player_id.=" + strfriendId, 0);
					}
					else{
						AnalyticsTrackers.trackApplicationEvent(mActivity,
								"channel_screen", "clicked on follow/unfollow button",
								"clicked on follow/unfollow button...player_id.=" + strfriendId, 0);	
					}

					// Starts the request, with this adapter receiving the httpPost and
					// httpAfterPost callbacks.
					APIAccess.fetchData(PressAdapter.this, cxt,
							(Activity) cxt);
				}
			});
			
			btnActionMenu.setTag(position);
			btnActionMenu.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int postion = Integer.parseInt(v.getTag().toString());
					showDialog(arr.get(postion), postion);

				}
			});

			// The follow button is hidden on the user's own entry, matching ids
			// case-insensitively; INVISIBLE keeps the button's layout space so rows stay aligned.
			if (AppPreference.getInstance(cxt).getUserID()
					.equalsIgnoreCase(arr.get(position).getId())) {
				follow.setVisibility(View.INVISIBLE);
			} else {
				follow.setVisibility(View.VISIBLE);
			}
			String avatar = arr.get(position).getImage();

			// Name fallback order is alias, then full name, then username, else empty; a
			// whitespace-only value counts as empty, but the chosen value is shown untrimmed.
			if (!TextUtils.isEmpty(arr.get(position).getAlias().trim())) {
				txt.setText(arr.get(position).getAlias());
			} else if (!TextUtils
					.isEmpty(arr.get(position).getFullName().trim())) {
				txt.setText(arr.get(position).getFullName());
			} else if (!TextUtils.isEmpty(arr.get(position).getUsername()
					.trim())) {
				txt.setText(arr.get(position).getUsername());
			} else {
				txt.setText("");
			}

			// An empty or null message sets the view GONE so it takes no room in the row.
			if (!TextUtils.isEmpty(arr.get(position).getMsg())) {
				msg.setVisibility(View.VISIBLE);
				msg.setText(arr.get(position).getMsg());
			} else {
				msg.setText("");
				msg.setVisibility(View.GONE);
			}

			// Loads the avatar at 200x200, center-cropped with corner radius 300, and uses the
			// same profile icon as both placeholder and error image.
			Glide.with(cxt)
					.load(arr.get(position).getImage())
					.apply(new RequestOptions().transform(new CenterCrop(),
							new RoundedCorners(300)))
					.placeholder(R.drawable.profile_iconn)
					.error(R.drawable.profile_iconn)
					.override(200, 200)
					.diskCacheStrategy(DiskCacheStrategy.ALL)
					.into((ImageView) vi.findViewById(R.id.imageView1111));

			// In this activity the follow and menu buttons are removed and the menu is disabled,
			// and no row click listener is attached.
			if (context instanceof FavMyProfileActivity) {

				follow.setVisibility(View.GONE);

				Log.d("PressAdapter", "Instance Of FavMyProfileActivity");
				btnActionMenu.setVisibility(View.GONE);
				btnActionMenu.setEnabled(false);

			} else {

				vi.setTag(position);
				vi.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// The user's own entry opens ProfilePage with isMyProfile and the stored
						// user id as profileId.
						if (AppPreference.getInstance(cxt).getUserID()
								.equalsIgnoreCase(arr.get(Integer.parseInt(v.getTag().toString())).getId())) {

							Intent intent = new Intent(cxt,
									ProfilePage.class);
							intent.putExtra("isMyProfile", true);
							intent.putExtra("subProfileType", arr.get(Integer.parseInt(v.getTag().toString())).getPlayerType());
							intent.putExtra("profileId", AppPreference.getInstance(cxt).getUserID());
							if(non_profit){
							AnalyticsTrackers.trackApplicationEvent(mActivity,
									"non_Profit_screen", "clicked on profile",
									"clicked on profile to look into own profile...id.="+AppPreference.getInstance(cxt).getUserID(), 0);
							}
							else{
								AnalyticsTrackers.trackApplicationEvent(mActivity,
										"channel_screen", "clicked on profile",
										"clicked on profile to look into own profile...id.="+AppPreference.getInstance(cxt).getUserID(), 0);	
							}
							cxt.startActivity(intent);

						} else {

							// For any other entry, exactly one of isNonProfit or isPress is set,
							// along with the entry's player type and id.
							Intent intent = new Intent(context,
									ProfilePage.class);
							if(non_profit){
								intent.putExtra("isNonProfit", true);
							}else{
							intent.putExtra("isPress", true);
							}
							intent.putExtra("subProfileType", arr.get(Integer.parseInt(v.getTag().toString())).getPlayerType());
							intent.putExtra("profileId", arr.get(Integer.parseInt(v.getTag().toString())).getId());
							if(non_profit){
							AnalyticsTrackers.trackApplicationEvent(mActivity,
									"non_Profit_screen", "clicked on profile",
									"clicked on profile to look into non-profit profile..id.="+arr.get(Integer.parseInt(v.getTag().toString())).getId(), 0);
							}
							else{
								AnalyticsTrackers.trackApplicationEvent(mActivity,
										"channel_screen", "clicked on profile",
										"clicked on profile to look into channel profile..id.="+arr.get(Integer.parseInt(v.getTag().toString())).getId(), 0);	
							}
							cxt.startActivity(intent);

						}
					}
				});
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return vi;

	}

	/**
	 * context is reassigned to cxt, which holds the same object, and the preference instance is
	 * fetched once for addFollowerParam.
	 */
	private void initialiseNormalVariable() {

		this.context = this.cxt;
		mAppPreference = AppPreference.getInstance(this.context);

	}

	/*
	 * Builds the POST parameters to add a player to the follow list
	 */

	public void addFollowerParam() {
		this.ppno = "1";

		try {

			// If creating a body throws, the exception is printed and reqEntity keeps whatever it
			// held before this call.
			StringBody userId = new StringBody(mAppPreference.getUserID());
			StringBody follwingId = new StringBody(this.strfriendId);

			/*
			 * Multipart Request
			 */
			this.reqEntity = new MultipartEntity();
			this.reqEntity.addPart("userId", userId);
			this.reqEntity.addPart("followingId", follwingId);
			this.reqEntity.addPart("requestType", new StringBody("android"));

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public String httpPost() {
		String result = "";
		switch (urlIndex) {
		case 0:
			addFollowerParam();
			result = APIAccess.openConnection(
					"https://backend.example/api/addfollower", reqEntity, context);
			break;
		default:
			break;
		}
		return result;
	}

	@Override
	public String httpAfterPost(String response) {
		if (TextUtils.isEmpty(response)) {
			return "";
		} else {
			Gson gson = new Gson();
			GenericWrapper genericResponse = gson.fromJson(response,
					GenericWrapper.class);

			if (genericResponse.getResponseCode().equalsIgnoreCase("200")) {

				update();
			}

		}

		return null;
	}

	/**
	 * Toggles every entry whose id matches strfriendId ignoring case, so duplicate entries all
	 * flip; notifyDataSetChanged then rebinds the rows so their icons update.
	 */
	private void update() {
		for (int i = 0; i < arr.size(); i++) {

			if (strfriendId.equalsIgnoreCase(arr.get(i).getId())) {
				arr.get(i).setFollowedBy(!arr.get(i).isFollowedBy());
			}
		}
		notifyDataSetChanged();
	}
	

	/**
	 * Builds a one-item bottom sheet that shows either follow or unfollow, based on the entry's
	 * current state; since either item sits at position 0, case 0 handles both.
	 */
	private void showDialog(final SearchData contacts, final int pos) {
		try {
			ArrayList<ProfileContactListItems> contactsList = new ArrayList<>();

			if (!contacts.isFollowedBy()) {
				contactsList
						.add(new ProfileContactListItems(R.drawable.ic_follow,
								context.getString(R.string.follow_text),
								context.getString(R.string.follow_project_desc),
								"", false));
			}else{
				contactsList
				.add(new ProfileContactListItems(R.drawable.ic_unfollow,
						context.getString(R.string.un_follow_text),
						context.getString(R.string.unfollow_project_desc),
						"", false));
			}
			
			
			
			ProfileContactsAdapter contactListAdapter = new ProfileContactsAdapter(
					context, contactsList);

			// getDimension returns pixels, and the same value is used as padding on all four
			// sides.
			int margin = (int) context.getResources().getDimension(
					R.dimen.margin_8);
			DialogPlus dialog = DialogPlus.newDialog(context)
					.setContentHolder(new ListHolder())
					.setAdapter(contactListAdapter)
					.setOnItemClickListener(new OnItemClickListener() {

						@Override
						public void onItemClick(DialogPlus dialog, Object item,
								View view, int position) {
							// The dialog is dismissed first; then, for item 0, the id and urlIndex
							// are set before the request starts.
							dialog.dismiss();
							switch (position) {
							case 0:
								
								strfriendId = arr.get(pos).getId();
								urlIndex = 0;
								APIAccess.fetchData(PressAdapter.this, cxt,
										(Activity) cxt);
								break;

							default:
								break;
							}

						}
					}).setGravity(Gravity.BOTTOM).setExpanded(false)
					.setCancelable(true).setPadding(margin, margin, margin,

					margin).create();
			dialog.show();
		} catch (Resources.NotFoundException e) {
			// Only a missing string or dimension resource is caught here; other exceptions
			// propagate to the caller.
			e.printStackTrace();
		}
	}

}
