/*
 * Binds a list of SearchData entries to rows that show a round avatar, a display name, a message
 * line and a follow button, and sends follow requests for them. A tap on the follow button, or the
 * single item in the bottom dialog opened from the more button, stores the target id in
 * strplayerId and sets urlIndex. It then passes this adapter to APIAccess.fetchData as the
 * HttpNetworkBase handler. httpPost builds a multipart body from those fields and posts it.
 * httpAfterPost parses the reply as a GenericWrapper and, on code 200, either flips the local
 * follow flag and redraws the list or finishes the hosting activity; otherwise it shows the server
 * message as a toast.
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
import android.widget.Toast;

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
import com.zenmemex.activities.ProfilePageProject;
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

public class ProjectAdapter extends BaseAdapter implements HttpNetworkBase {
	String strrequestType;
	String strplayerId;
	String strUserID;
	String strServerKey;
	PopupWindow popupWindow;
	private MultipartEntity reqEntity;
	// 0 sends the follow request, any other value the add-people request
	private int urlIndex = 0;
	String strFavoriteId = "1";
	public String ssp;
	public String SHARE;
	AppPreference mAppPreference;
	private int popwidth;
	ArrayList<SearchData> arr;
	LayoutInflater inflater;

	Context cxt;
	private Activity mActivity;

	/**
	 * The context is cast to Activity, so a context that is not an Activity throws
	 * ClassCastException here. The list is held by reference, and update() changes its entries in
	 * place.
	 */
	public ProjectAdapter(Context con, ArrayList<SearchData> ar) {
		cxt = con;
		mActivity=(Activity)con;
		arr = ar;

		initialiseNormalVariable();

	}

	@Override
	public int getCount() {
		return arr.size();
	}

	@Override
	public Object getItem(int arg0) {
		return arg0;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Rows are recycled, so every view state below is set again on each bind. The one
		// exception is the more button, which is hidden only in FavMyProfileActivity; that stays
		// consistent because the context never changes for an adapter.
		if (convertView == null)
			convertView = View.inflate(cxt, R.layout.playersearchfeed, null);

		ImageView projectImage = (ImageView) convertView
				.findViewById(R.id.imageView1111);
		TextView projectName = (TextView) convertView
				.findViewById(R.id.textView1);
		TextView projectTeams = (TextView) convertView.findViewById(R.id.msg);
		ImageButton btnFollow = (ImageButton) convertView
				.findViewById(R.id.btn1);

		final ImageButton btnMore = (ImageButton) convertView
				.findViewById(R.id.btn2);

		String image = arr.get(position).getImage();

		// Name fallback order is alias, then full name, then username. Each getter must be
		// non-null because trim() is called on it. If all three are blank, the text is
		// cleared.
		if (!TextUtils.isEmpty(arr.get(position).getAlias().trim())) {
			projectName.setText(arr.get(position).getAlias());
		} else if (!TextUtils.isEmpty(arr.get(position).getFullName().trim())) {
			projectName.setText(arr.get(position).getFullName());
		} else if (!TextUtils.isEmpty(arr.get(position).getUsername().trim())) {
			projectName.setText(arr.get(position).getUsername());
		} else {
			projectName.setText("");
		}

		projectTeams.setText(arr.get(position).getMsg());

		if (!arr.get(position).isFollowedBy()) {
			btnFollow.setBackgroundResource(R.drawable.ic_follow);
		} else {
			btnFollow.setBackgroundResource(R.drawable.ic_unfollow);
		}

		// Hides the follow button on the user's own entry. INVISIBLE keeps the button's space in
		// the row. getUserID() must not return null, because equalsIgnoreCase is called on it.
		if (AppPreference.getInstance(cxt).getUserID()
				.equalsIgnoreCase(arr.get(position).getId())) {
			btnFollow.setVisibility(View.INVISIBLE);
		} else {
			btnFollow.setVisibility(View.VISIBLE);
		}

		// A corner radius of 300 is more than half the 200 by 200 override, so the cropped avatar
		// is fully rounded. profile_iconn is shown while the image loads and when it fails to
		// load.
		Glide.with(cxt.getApplicationContext())
				.load(image)
				.apply(new RequestOptions().transform(new CenterCrop(),
						new RoundedCorners(300)))
				.placeholder(R.drawable.profile_iconn)
				.error(R.drawable.profile_iconn).override(200, 200)
				.diskCacheStrategy(DiskCacheStrategy.ALL)
				.into((ImageView) convertView.findViewById(R.id.imageView1111));

		btnFollow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The listener is set again on every bind, so the captured position always matches
				// the row currently shown.
				strplayerId = arr.get(position).getId();
				urlIndex = 0;
				APIAccess.fetchData(ProjectAdapter.this, cxt, (Activity) cxt);

			}
		});
		if (cxt instanceof FavMyProfileActivity) {
			Log.d("ProjectAdapter",
					"Instance Of FavMyProfileActivity");
			btnMore.setVisibility(View.GONE);
			btnMore.setEnabled(false);
		}

		// The position is kept as the view tag and parsed back from its string form in onClick.
		// For example, tag 3 becomes "3" and then index 3.
		btnMore.setTag(position);
		btnMore.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				int posit = Integer.parseInt(v.getTag().toString());

				showDialog(arr.get(posit), posit);
			}
		});

		convertView.setTag(position);
		// In FavMyProfileActivity the row gets no click listener. The follow button is set to GONE
		// there, which overrides the INVISIBLE or VISIBLE choice made above.
		if (!(cxt instanceof FavMyProfileActivity)) {
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					AnalyticsTrackers.trackApplicationEvent(mActivity,"project_profile_screen","clicked on profile","clicked on profile to look into team profile..id.="+arr.get(Integer.parseInt((v.getTag().toString()))).getId(),0);
					Intent i = new Intent(cxt, ProfilePageProject.class);
					// ProfilePageProject receives isProject, subProfileType and profileId as
					// extras.
					i.putExtra("isProject", true);
					i.putExtra("subProfileType", arr
							.get(Integer.parseInt((v.getTag().toString())))
							.getPlayerType());
					i.putExtra("profileId", arr
							.get(Integer.parseInt((v.getTag().toString())))
							.getId());
					cxt.startActivity(i);
				}
			});

		} else {
			btnFollow.setVisibility(View.GONE);

		}
		return convertView;
	}

	/**
	 * context is the same object as cxt. The preferences instance is fetched once and reused when
	 * building each request body.
	 */
	private void initialiseNormalVariable() {
		context = cxt;

		mAppPreference = AppPreference.getInstance(context);

	}
	Context context;
	@Override
	public String httpPost() {
		// status stays empty only if neither branch assigns it.
		String status = "";
		if (urlIndex == 0) {
			addFollowerParam();
			
			AnalyticsTrackers.trackApplicationEvent(mActivity,"player_screen","clicked on follow button","clicked on follow button..player_id.="+strplayerId,0);
			
			// reqEntity is the body just built by addFollowerParam. If building it failed, the
			// exception is only printed and reqEntity keeps its earlier value, which is null on
			// the first request.
			status = APIAccess
					.openConnection("https://app.example/api/addfollower", reqEntity,context);
		} else {
			addPeopleParam();
			
			AnalyticsTrackers.trackApplicationEvent(mActivity,"player_screen","clicked on unfollow button","clicked on un follow button...player_id.="+strplayerId,0);
			
			status = APIAccess
					.openConnection("https://app.example/api/addpeople", reqEntity,context);

		}

		return status;
	}

	@Override
	public String httpAfterPost(String result) {
		// An empty or null reply returns "" without being parsed.
		if (TextUtils.isEmpty(result)) {
			return "";
		}
		GenericWrapper gen = new Gson().fromJson(result, GenericWrapper.class);
		// The response code is compared as the string "200", ignoring case. Any other code shows
		// the server's message instead.
		if (gen.getResponseCode().equalsIgnoreCase("200")) {
			if (urlIndex == 0) {
				// The follow state is flipped locally instead of being fetched again from the
				// server.
				update();
			} else {
				// A successful add-people request closes the activity that hosts the list.
				Activity a = (Activity) context;
				a.finish();
			}
		} else {
			Toast.makeText(context, gen.getResponseMessage(), Toast.LENGTH_SHORT)
					.show();
		}
		return null;
	}

	/**
	 * Builds a three-part multipart body with userId from preferences, followingId from
	 * strplayerId and requestType "android".
	 */
	public void addFollowerParam() {
		try {

			StringBody userId = new StringBody(mAppPreference.getUserID());
			StringBody followedId = new StringBody(strplayerId);
			reqEntity = new MultipartEntity();
			reqEntity.addPart("userId", userId);
			reqEntity.addPart("followingId", followedId);
			reqEntity.addPart("requestType", new StringBody("android"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the same body as addFollowerParam, except that the target id goes in a part named
	 * peopleId.
	 */
	public void addPeopleParam() {
		try {

			StringBody userId = new StringBody(mAppPreference.getUserID());
			StringBody followedId = new StringBody(strplayerId);
			reqEntity = new MultipartEntity();
			reqEntity.addPart("userId", userId);
			reqEntity.addPart("peopleId", followedId);
			reqEntity.addPart("requestType", new StringBody("android"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Toggles the follow state of every entry matching the requested id
	private void update() {
		for (int i = 0; i < arr.size(); i++) {
			// Ids are compared ignoring case, so every row with a matching id is flipped. For
			// example, strplayerId "A7" flips two rows whose ids are "a7" and "A7".
			if (strplayerId.equalsIgnoreCase(arr.get(i).getId())) {
				arr.get(i).setFollowedBy(!arr.get(i).isFollowedBy());
			}
		}
		notifyDataSetChanged();
	}

	private int selectedPosition;

	private void showDialog(SearchData data, final int pos) {
		try {
			ArrayList<ProfileContactListItems> listItems = new ArrayList<ProfileContactListItems>();
			// The dialog always holds exactly one item, and its icon and text depend on whether
			// the entry is already followed.
			if (!data.isFollowedBy())
				listItems.add(new ProfileContactListItems(R.drawable.ic_follow,
						context.getString(R.string.follow_text), context
								.getString(R.string.follow_project_desc), "",
						false));
			else
				listItems
						.add(new ProfileContactListItems(
								R.drawable.ic_unfollow, context
										.getString(R.string.un_follow_text),
								context.getString(R.string.unfollow_project_desc), "",
								false));
			ProfileContactsAdapter adapter = new ProfileContactsAdapter(context,
					listItems);

			int padding = (int) context.getResources().getDimension(
					R.dimen.margin_8);
			DialogPlus dialog = DialogPlus
					.newDialog(context)
					.setContentHolder(new ListHolder())
					.setAdapter(adapter)
					.setOnItemClickListener(new OnItemClickListener() {
						@Override
						public void onItemClick(DialogPlus dialog, Object item,
								View view, int position) {
							dialog.dismiss();
							// Position 0 is the only item, and choosing it sends the same follow
							// request as the row's follow button.
							if (position == 0) {
								strplayerId = arr.get(pos).getId();
								urlIndex = 0;
								APIAccess.fetchData(ProjectAdapter.this, cxt,
										(Activity) cxt);
							}

						}
					}).setGravity(Gravity.BOTTOM).setExpanded(false)
					.setCancelable(true).setPadding(padding, padding, padding, padding)
					.create();
			dialog.show();

		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
	}
}
