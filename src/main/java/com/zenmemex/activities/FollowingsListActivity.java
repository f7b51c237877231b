/*
 * Shows the profiles that the user in the "profileId" extra follows, fetching them page by page
 * from the followings endpoint and appending each page to one list that the adapter reads.
 * onCreate asks for the first page. Later pages come from scrolling to the end, which goes through
 * loadNextRecord and serverHit. httpPost sends the request and httpAfterPost folds the reply into
 * the list. pageNo, isPaging, isLast and isRequestOngoing are shared by the scroll callbacks and
 * the reply handler, and they decide whether another page is requested. When the profile is the
 * signed-in user's own, each row can unfollow, and a 200 reply removes the matching rows.
 */
package com.zenmemex.activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.zenmemex.R;
import com.zenmemex.appcontroller.AppPreference;
import com.zenmemex.datamodels.followingdata.FollowingData;
import com.zenmemex.datamodels.followingdata.FollowingWrapper;
import com.zenmemex.networkhandler.APIAccess;
import com.zenmemex.networkhandler.HttpNetworkBase;
import com.zenmemex.parser.ZenmemexParse;
import com.zenmemex.utils.AnalyticsTrackers;
import com.zenmemex.utils.UtilityMethods;

import java.util.ArrayList;
import java.util.Iterator;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

/**
 * Lists the profiles a user follows and loads them page by page as the list is scrolled to the
 * end. These callbacks serve the list request; an unfollow is a request of its own.
 */
public class FollowingsListActivity extends BaseActivityLight implements HttpNetworkBase,AbsListView.OnScrollListener {

	private static final String TAG = FollowingsListActivity.class
			.getSimpleName();

	
	/**
	 * Picks the request that httpPost and httpAfterPost serve; only 0 is handled, and onCreate
	 * sets it to 0.
	 */
	int UrlIndex = 0;
	private ListView followingListView;
	private TextView emptyTextView;
	private FollowingListAdapter adapter;
	private Context context;
	private Activity activity;
	private String followingID;
	private ProgressBar mProgressFooter;
	/**
	 * Sent as "pno"; it goes up by one after a reply that adds rows, so it names the next page to
	 * ask for.
	 */
	private int pageNo = 1;
	/**
	 * The last values passed to onScroll, kept so onScrollStateChanged can tell whether the final
	 * row is on screen.
	 */
	private int visibleItemCount=0,firstVisibleItem=0,totalItemCount=0;
	/**
	 * isPaging turns true once the first page fills the list and sends later loads through the
	 * paging call; isLast stops loads after an empty page; isRequestOngoing blocks a second
	 * request while one is in flight.
	 */
	private boolean isLast,isRequestOngoing,isPaging;
	private String strUserID;
	private ArrayList<FollowingData> followingList = new ArrayList<FollowingData>();
	/**
	 * Shared by the list and unfollow builders; each one replaces it just before its own
	 * openConnection call.
	 */
	private MultipartEntity reqEntity;

	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_followings_list);
		context = this;
		activity = this;

		// The profile whose followings are listed; getView also compares it with the signed-in
		// user's ID to decide whether unfollow buttons show.
		strUserID = getIntent().getStringExtra("profileId");

		followingListView = (ListView) findViewById(R.id.listFollowingList);
		emptyTextView = (TextView) findViewById(android.R.id.empty);
		mProgressFooter = (ProgressBar)findViewById(R.id.progressBarFooter);

		followingListView.setEmptyView(emptyTextView);
		followingListView.setOnScrollListener(this);
		
		addBackButton(getResources().getString(R.string.following_text));
		UrlIndex = 0;
		// This adapter is not attached to the list; httpAfterPost attaches a new one after the
		// first non-empty page, and scrollListViewToBottom counts rows through this one, which
		// reads the same followingList.
		adapter = new FollowingListAdapter();
		
		AnalyticsTrackers.trackScreen(activity,"Following_List","Following profiles");
		
		// Asks for page 1 at once; the reply reaches httpAfterPost with UrlIndex 0.
		APIAccess.fetchData(this, context,this);

	}

	/** Followers list request param **/
	private void getFollowersListParam() {
		// Rebuilt for each list request, so "pno" carries pageNo as it is at send time, e.g. 2
		// after the first page was added; if a body cannot be built, the error is only printed and
		// reqEntity keeps its earlier value.
		try {
			StringBody userId = new StringBody(strUserID);
			StringBody pno = new StringBody(String.valueOf(pageNo));
			StringBody _requestType = new StringBody("android");

			reqEntity = new MultipartEntity();
			reqEntity.addPart("userId", userId);
			reqEntity.addPart("pno", pno);
			reqEntity.addPart("requestType", _requestType);
		}

		catch (Exception e) {
			System.out.println("err" + e);
		}

	}

	/** Unfollow request param **/
	private void unFollowParam() {
		// Reads followingID, which the unfollow click sets just before this request is sent.
		try {
			StringBody userId = new StringBody(strUserID);
			StringBody followingId = new StringBody(followingID);
			StringBody _requestType = new StringBody("android");

			reqEntity = new MultipartEntity();
			reqEntity.addPart("userId", userId);
			reqEntity.addPart("followingId", followingId);
			reqEntity.addPart("requestType", _requestType);
		}

		catch (Exception e) {
			System.out.println("err" + e);
		}

	}

	/**
	 * Any UrlIndex other than 0 sends nothing and returns an empty string.
	 */
	@Override
	public String httpPost() {

		String str = "";

		if (UrlIndex == 0) {
			getFollowersListParam();
			str = APIAccess.openConnection("https://api.example/api/followings",
					reqEntity, context);

		}

		return str;
	}

	@Override
	public String httpAfterPost(String str) {
		// isRequestOngoing is cleared first, so even the early returns below let the next
		// end-of-list scroll ask again.
		if (UrlIndex == 0) {
			isRequestOngoing = false;
			if (mProgressFooter != null)
				mProgressFooter.setVisibility(View.GONE);
			// Only a 200 status changes the list; any other reply only hides the footer and leaves
			// pageNo and the flags as they were.
			if (ZenmemexParse.jsonStatus(str) == 200) {
				ArrayList<FollowingData> myDatas = null;
				try {
					Gson gson = new Gson();
					FollowingWrapper response = gson.fromJson(str, FollowingWrapper.class);
					myDatas = response.getData();
				}catch(Exception e){
					// An unparseable body drops the reply without touching the list or pageNo.
					return "";
				}
					
					followingList.addAll(myDatas);

					// Later pages: the attached adapter reads followingList, so a notify is
					// enough; e.g. a 10-row reply with pageNo 2 makes pageNo 3, while an empty
					// reply sets isLast instead.
					if (isPaging) {
						adapter.notifyDataSetChanged();
						
						if (myDatas.size() == 0)
							isLast = true;
						else
							pageNo++;
						
						mProgressFooter.setVisibility(View.GONE);// hide footer
						return null;
					}

					// An empty first page returns before isPaging is set, so pageNo stays 1 and
					// the next end-of-list scroll asks for page 1 again.
					if((followingList == null) || (followingList != null && followingList.isEmpty())){
						return "";
					}
						
						// First non-empty page: a new adapter is attached, pageNo moves from 1 to
						// 2, and later loads switch to the paging call.
						adapter = new FollowingListAdapter();
						followingListView.setAdapter(adapter);
						pageNo++;
						if (myDatas.size() == 0)
							isLast = true;
						isPaging = true;

				
			}
		}

		return null;
	}

	/** to set the name of list item **/
	private String getName(FollowingData followingData){
		// Prefers the alias, then the name, then the username, where empty means null or zero
		// length; e.g. an empty alias with the name "Ann" gives "Ann".
		String strName = "";
		if(TextUtils.isEmpty(followingData.getAlias())){
			if(TextUtils.isEmpty(followingData.getFollowingName()))
				strName = followingData.getFollowingUsername();
			else
				strName = followingData.getFollowingName();
		}else
			strName = followingData.getAlias();
		
		return strName;
	}
	
	/**
	 * Rows come straight from followingList, so any change to that list needs notifyDataSetChanged
	 * before it shows.
	 */
	class FollowingListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return followingList.size();
			
		}

		@Override
		public Object getItem(int position) {
			return followingList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

				
		@Override
		public View getView(final int position, View convertView,
				final ViewGroup parent) {
			View row = convertView;
			// A new row is inflated only when the list offers none to reuse.
			if (row == null) {
				row = View.inflate(context,
							R.layout.followings_row_item, null);
			}
			TextView userName = (TextView) row.findViewById(R.id.textViewName);
			TextView count = (TextView) row.findViewById(R.id.followersMsg);

			ImageButton btnUnFollow = (ImageButton)row.findViewById(R.id.btnUnFollow);
			
			userName.setText(getName(followingList.get(position)));
			AppPreference.mAppreference.getUserID();
			
			if (!strUserID.equals(AppPreference.mAppreference.getUserID()))
				btnUnFollow.setVisibility(View.GONE); // remove if the profile is not mine
			
			
			
			
			ImageView imgProfile = (ImageView) row.findViewById(R.id.imageViewProfile);
			// Loads the thumbnail at 200 by 200, center-cropped and then given rounded corners,
			// with the profile icon shown while loading and on error, and cached on disk by Glide.
			Glide.with(context.getApplicationContext()).load(followingList.get(position).getFollowingThumbnailUrl())
			.apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(300))).placeholder(R.drawable.profile_iconn).error(R.drawable.profile_iconn).override(200, 200).diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(imgProfile);


			btnUnFollow.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					// Kept in the field, where unFollowParam and the reply handler below both read
					// it.
					followingID = followingList.get(position).getFollowingId();
					// The unfollow is its own request, so a page load in flight keeps UrlIndex 0
					// and its reply.
					APIAccess.fetchData(new HttpNetworkBase() {
						@Override
						public String httpPost() {
							unFollowParam();
							return APIAccess.openConnection("https://api.example/api/unfollow",
									reqEntity, context);
						}

						@Override
						public String httpAfterPost(String str) {
							// On 200, the rows with this ID are removed locally and no page is
							// fetched again.
							if (ZenmemexParse.jsonStatus(str) == 200) {
								deletedItems(followingID);
							}
							return null;
						}
					}, context,FollowingsListActivity.this);
					// Logged on every tap, before the reply arrives.
					AnalyticsTrackers.trackApplicationEvent(activity,"Un_Follow","clicked on unfollow button" + followingList.get(position).getFollowingName(),"Un follow profile",0f);
				}
				
			});

			row.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// start the profile view activity
					UtilityMethods.openProfile(context, followingList.get(position).getFollowingId(), followingList.get(position).getUserType(),followingList.get(position).getPlayerType());

				}
			});
			return row;
		}
		
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.visibleItemCount = visibleItemCount;
		this.firstVisibleItem = firstVisibleItem;
		this.totalItemCount = totalItemCount;
		

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		// Runs on a scroll state change: if the last onScroll showed the final row, e.g. first 3
		// plus visible 7 equals total 10, and no request is in flight, the next page is requested
		// and the list moves to its last row.
		if (((firstVisibleItem + visibleItemCount) == totalItemCount)
				&& !isRequestOngoing) {
			loadNextRecord();
			scrollListViewToBottom();
		}
	}
	
	public void loadNextRecord() {

		if (!UtilityMethods.isInternetConnected(context.getApplicationContext())) {
			Toast.makeText(context,getResources().getString(R.string.network_error_msg), Toast.LENGTH_SHORT).show();
			return;
		}
		// After an empty page, setting isRequestOngoing makes onScrollStateChanged stop calling
		// in, so this toast shows once.
		if (isLast) {
			isRequestOngoing = true;
			Toast.makeText(context,getResources().getString(R.string.no_record_found), Toast.LENGTH_SHORT).show();
			return;
		}

		// Once isPaging is set, the paging call is used and the footer is shown; before the first
		// page, a plain background fetch is used.
		if (isPaging) {

			serverHit(false); // false for Paging
			mProgressFooter.setVisibility(View.VISIBLE);

		} else {
			serverHit(true); // true for First page
			if (mProgressFooter != null)
				mProgressFooter.setVisibility(View.GONE);
		}

	}
	
	/** scrolls the listviewto the bottom **/
	private void scrollListViewToBottom() {
		// Posted so the selection runs after the list has taken in the current adapter count.
		followingListView.post(new Runnable() {
			@Override
			public void run() {
				followingListView.setSelection(adapter.getCount() - 1);
			}
		});
	}

	
	
	/**
	 * isFirstPage = true then not paging otherwise you are paging
	 * */
	public void serverHit(boolean isFirstPage) {
		// A request already in flight ends this call; otherwise the flag is set before the fetch,
		// and httpAfterPost clears it.
		if (isRequestOngoing)
			return;
		if (!UtilityMethods.isInternetConnected(context.getApplicationContext())) {
			Toast.makeText(context,getResources().getString(R.string.network_error_msg), Toast.LENGTH_SHORT).show();
			return;
		}
		if (isFirstPage) {
			isRequestOngoing = true;
			APIAccess.fetchDataInBackground(this, context);
		} else {
			isRequestOngoing = true;
			APIAccess.fetchPagingData(this, context,activity,true);
		}

	}
	
	/** Remove the items with the given following id and refresh the list **/
	public void deletedItems(String followingid) {
		// Going through the iterator's remove drops every entry whose ID matches, ignoring case,
		// including duplicates; removing through the list itself during the loop would throw
		// ConcurrentModificationException.
		Iterator<FollowingData> i = followingList.iterator();
		while (i.hasNext()) {
			String id = i.next().getFollowingId();
			if (id.equalsIgnoreCase(followingid))
				i.remove();
		}
		adapter.notifyDataSetChanged();
	}


	
}
