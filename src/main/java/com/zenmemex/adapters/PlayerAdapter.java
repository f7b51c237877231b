/*
 * Lists player search results as rows showing a name, a message, an avatar and a follow/unfollow
 * button. A button tap or a row tap stores the target player id in strplayerId and a request kind
 * in urlIndex, then calls APIAccess.fetchData with this adapter as its HttpNetworkBase. The
 * httpPost and httpAfterPost methods read those same two fields, so both must be set before each
 * fetchData call. On a "200" reply, a follow request flips that player's isFollowedBy flag and
 * redraws the list, and an add-people request finishes the activity. Any other code shows the
 * server's message in a Toast.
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

public class PlayerAdapter extends BaseAdapter implements HttpNetworkBase
{

	// 0 = follow request, any other value = add-people request
	private int urlIndex = 0;
	Context context;
	LayoutInflater inflater;
	ArrayList<SearchData> arr;
	private String strplayerId;
	String strFavoriteId = "1";
	 Context cxt;
	PopupWindow popupWindow;
	
	private int selectedPosition; 
      private  int popwidth; 
	public String SHARE;
	public String ssp;
       String strUserID;
    String strServerKey;
	private Activity mActivity;
	private MultipartEntity reqEntity;
	AppPreference mAppPreference;

	/**
	 * The context must be an Activity, because it is cast here and in the click handlers.
	 */
	public PlayerAdapter(Context context, ArrayList<SearchData> arr) {
		this.context = context;
		mActivity = (Activity) context;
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
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {

		if (view == null) {
			view = View.inflate(cxt, R.layout.playersearchfeed, null);
		}

		ImageView img = (ImageView) view.findViewById(R.id.imageView1111);
		TextView tv = (TextView) view.findViewById(R.id.textView1);
		TextView teamTextView = (TextView) view.findViewById(R.id.msg);
		ImageButton btn = (ImageButton) view.findViewById(R.id.btn1);

		String image = arr.get(position).getImage();

		// The name falls back from alias to full name to username, and a blank line is shown when
		// all three are empty. Each getter is trimmed directly, so all three must be non-null.
		if(!TextUtils.isEmpty(arr.get(position).getAlias().trim())) {
			tv.setText(arr.get(position).getAlias());
		} else if(!TextUtils.isEmpty(arr.get(position).getFullName().trim())) {
			tv.setText(arr.get(position).getFullName());
		} else if(!TextUtils.isEmpty(arr.get(position).getUsername().trim())) {
			tv.setText(arr.get(position).getUsername());
		} else {
			tv.setText("");
		}
		teamTextView.setText(arr
				.get(position).getMsg());

		// The button icon follows the row's isFollowedBy flag; update flips that flag after a
		// successful follow request.
		if (!arr.get(position).isFollowedBy()) {
			btn.setBackgroundResource(R.drawable.ic_follow);

		} else {
			btn.setBackgroundResource(R.drawable.ic_unfollow);
		}

		// The current user's own row hides the button with INVISIBLE, which keeps its space in the
		// layout.
		if(AppPreference.getInstance(cxt).getUserID().equalsIgnoreCase(arr.get(position).getId())){
			btn.setVisibility(View.INVISIBLE);
		} else {
			btn.setVisibility(View.VISIBLE);
		}

		Glide.with(cxt.getApplicationContext())
				.load(image)
				.apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(300)))
				.placeholder(R.drawable.profile_iconn)
				.error(R.drawable.profile_iconn)
				.override(200, 200)
				.diskCacheStrategy(DiskCacheStrategy.ALL)
				.into(((ImageView) view.findViewById(R.id.imageView1111)));

		// Sets urlIndex to 0, so httpPost sends the follow request for this row's player.
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				strplayerId = arr.get(position).getId();
				urlIndex = 0;
				APIAccess.fetchData(PlayerAdapter.this, cxt, (Activity) cxt);

			}
		});

		// The position is stored as the row's tag, and the row click handler reads it back with
		// Integer.parseInt(v.getTag().toString()).
		view.setTag(position);
		// In FavMyProfileActivity, GONE overrides the visibility set above and the rows get no
		// click listener.
		if (cxt instanceof FavMyProfileActivity) {
			btn.setVisibility(View.GONE);
		} else {
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Inside AddPeopleActivity, a row tap adds the player as a person. urlIndex 2
					// sends httpPost and httpAfterPost down their non-zero branch.
					if (context instanceof AddPeopleActivity) {

						strplayerId = arr.get(Integer.parseInt(v.getTag().toString())).getId();
						AddPeopleActivity activity = (AddPeopleActivity) context;
						urlIndex = 2;

						AnalyticsTrackers.trackApplicationEvent(mActivity,"player_screen",
								"clicked on add people button","clicked on add player into people button player...id.="
										+ strplayerId,0.0f);
						APIAccess.fetchData(PlayerAdapter.this, cxt,
								(Activity) cxt);

					} else if(AppPreference.getInstance(cxt).getUserID().equalsIgnoreCase
							(arr.get(Integer.parseInt(v.getTag().toString())).getId())) {

						// The current user's own row opens ProfilePage as "isMyProfile", using the
						// stored user id and the row's player type.
						Intent i = new Intent(cxt, ProfilePage.class);
						i.putExtra("isMyProfile", true);
						i.putExtra("profileId", AppPreference.getInstance(cxt).getUserID());
						AnalyticsTrackers.trackApplicationEvent(mActivity,"player_screen",
								"clicked on profile","clicked on profile to look into own profile...id.="
										+ AppPreference.getInstance(cxt).getUserID(),0.0f);
						i.putExtra("subProfileType", arr.get(Integer.parseInt(v
								.getTag().toString())).getPlayerType());
						cxt.startActivity(i);

					} else {

						// Any other player's row opens ProfilePage with that player's id, its
						// player type and "isFromPlayer" set.
						Intent itn = new Intent(cxt, ProfilePage.class);
						itn.putExtra("profileId", arr.get(Integer.parseInt(v.getTag()
								.toString())).getId());
						AnalyticsTrackers.trackApplicationEvent(mActivity,"player_screen",
								"clicked on profile","clicked on profile to look into player profile...player_id.="
										+ arr.get(Integer.parseInt(v.getTag().toString())).getId(),0.0f);
						itn.putExtra("subProfileType", arr.get(Integer.parseInt(v
								.getTag().toString())).getPlayerType());
						itn.putExtra("isFromPlayer", true);
						cxt.startActivity(itn);

					} 

				}
			});
		}

		return view;
	}

	/**
	 * Reassigns context to cxt, which is the same object, and caches the preferences that value
	 * and addPeopleParam read. The constructor must call this before any request is built.
	 */
	private void initialiseNoramlVariable() {
		context =cxt;
		mAppPreference = AppPreference.getInstance(context);

	}
	
	/**
	 * Builds the follow request body from the current user id, strplayerId as "followingId" and
	 * "android" as "requestType". If building a part throws, the error is printed and reqEntity
	 * keeps its previous value.
	 */
	public void value() {
		StringBody sbUserId;
		StringBody sbPlatform;
		try {
			sbUserId = new StringBody(mAppPreference.getUserID());
			sbPlatform = new StringBody("android");
			StringBody mPlayerId = new StringBody(strplayerId);


			reqEntity = new MultipartEntity();

			reqEntity.addPart("userId", sbUserId);
			reqEntity.addPart("followingId", mPlayerId);

			reqEntity.addPart("requestType", sbPlatform);

		} catch (Exception e) {
			System.out.println("err" + e);
		}
	}

	@Override
	public String httpPost() {
		String result = null;
		if (urlIndex == 0) {
			value();
			AnalyticsTrackers.trackApplicationEvent(mActivity,"player_screen",
					"clicked on follow button","clicked on follow button..player_id.="+strplayerId,0.0f);
			result = APIAccess.openConnection(
					"http://backend.example/api/addfollower", reqEntity, context);

		} else {
			addPeopleParam();
			AnalyticsTrackers.trackApplicationEvent(mActivity,"player_screen",
					"clicked on unfollow button","clicked on un follow button...player_id.="+strplayerId,0.0f);

			result = APIAccess.openConnection(
					"http://backend.example/api/addpeople", reqEntity, context);

		}
		return result;
	}

	/**
	 * Builds the add-people body, sending the same user id and platform as value but the target id
	 * as "peopleId".
	 */
	public void addPeopleParam() {
		StringBody sbUserId;
		StringBody sbPlatform;
		StringBody sbPeopleId;


		try {
			sbUserId = new StringBody(mAppPreference.getUserID());
			sbPlatform = new StringBody("android");
			sbPeopleId = new StringBody(strplayerId);
			reqEntity = new MultipartEntity();

			reqEntity.addPart("userId", sbUserId);

			reqEntity.addPart("requestType", sbPlatform);
			reqEntity.addPart("peopleId", sbPeopleId);

		} catch (Exception e) {
			System.out.println("err" + e);
		}
	}

	@Override
	public String httpAfterPost(String result) {

		if (TextUtils.isEmpty(result )) {
			return "";

		}

		Gson gson = new Gson();

		GenericWrapper wrp = gson.fromJson(result, GenericWrapper.class);

		String errorCode = wrp.getResponseCode();
		if (errorCode.equalsIgnoreCase("200")) {
			if (urlIndex == 0) {
				update();
			} else {
				((Activity) context).finish();
			}
		} else {

			Toast.makeText(context, wrp.getResponseMessage(),
					Toast.LENGTH_SHORT).show();
		}
		return null;
	}

	// toggles the follow state of the player the last request was made for
	private void update() {
		// Every row whose id matches strplayerId (ignoring case) is flipped, not just the first
		// one, and notifyDataSetChanged then redraws the button icons.
		for (int i = 0; i < arr.size(); i++) {

			if (strplayerId.equalsIgnoreCase(arr.get(i).getId())) {
				arr.get(i).setFollowedBy(!arr.get(i).isFollowedBy());
			}
		}

		notifyDataSetChanged();
	}
}
