/*
 * Lists the users that the stored user has blocked and lets them unblock one. UrlIndex, set before
 * each APIAccess.fetchData call, picks which request httpPost sends and how httpAfterPost reads
 * the reply. Both requests are multipart bodies built into the shared reqEntity just before they
 * are sent. A successful unblock resets UrlIndex to 0 and fetches the list again, so the rows are
 * rebuilt from the server's answer.
 */
package com.zenmemex.activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.zenmemex.R;
import com.zenmemex.appcontroller.AppPreference;
import com.zenmemex.datamodels.BlockedUserData;
import com.zenmemex.networkhandler.APIAccess;
import com.zenmemex.networkhandler.HttpNetworkBase;
import com.zenmemex.parser.ZenmemexParse;
import com.zenmemex.utils.AnalyticsTrackers;

import java.util.List;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

public class BlockedUserListActivity extends BaseActivityLight implements HttpNetworkBase {

	private Context context;
	private Activity activity;
	private String strUserID;
	private String friendUserID;
	/**
	 * 0 fetches the blocked list and 1 unblocks friendUserID; it is reset to 0 after a successful
	 * unblock.
	 */
	int UrlIndex = 0;
	private MultipartEntity reqEntity;
	private List<BlockedUserData> blockedUserList;
	private ListView blockedUserListView;
	private TextView emptyTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_bloked_user_list);

		context = this;
		activity = this;
		strUserID = AppPreference.getInstance(context).getUserID();

		blockedUserListView = (ListView) findViewById(R.id.listBlockedUSerList);
		emptyTextView = (TextView) findViewById(android.R.id.empty);
		// The empty view shows whenever the list has no adapter or an empty one, including before
		// the first reply arrives.
		blockedUserListView.setEmptyView(emptyTextView);

		// To change action bar title
		addBackButton(getResources().getString(R.string.blocked_users));

		UrlIndex = 0;
		AnalyticsTrackers.trackScreen(activity, "Blocked_users_list_screen",
				"Blocked profiles");
		// The first request runs with UrlIndex 0, the blocked-list fetch.
		APIAccess.fetchData(this, context, this);

	}

	private void getBlockedUserListParam() {

		try {
			// The request fields are userId and requestType; if a body part cannot be built, the
			// error is printed and reqEntity keeps its previous value.
			StringBody sbUserId = new StringBody(strUserID);
			StringBody sbRequestType = new StringBody("android");

			reqEntity = new MultipartEntity();

			// add params to entity
			reqEntity.addPart("userId", sbUserId);
			reqEntity.addPart("requestType", sbRequestType);

		} catch (Exception e) {
			System.out.println("err" + e);
		}

	}

	private void unblockUserParam() {

		try {
			// friendUserID must have been set by the unblock click before this runs.
			StringBody sbUserId = new StringBody(strUserID);
			StringBody sbFriendId = new StringBody(friendUserID);
			StringBody sbRequestType = new StringBody("android");

			reqEntity = new MultipartEntity();

			// add params to entity
			reqEntity.addPart("userId", sbUserId);
			reqEntity.addPart("friendId", sbFriendId);
			reqEntity.addPart("requestType", sbRequestType);

		} catch (Exception e) {
			System.out.println("err" + e);
		}

	}

	@Override
	public String httpPost() {
		String response = "";
		// A UrlIndex other than 0 or 1 sends nothing and returns the empty string.
		if (UrlIndex == 0) {
			getBlockedUserListParam();
			response = APIAccess.openConnection(
					"https://app-backend.example/api/blockuserlist", reqEntity, context);
		} else if (UrlIndex == 1) {
			unblockUserParam();
			response = APIAccess.openConnection(
					"https://app-backend.example/api/unblockuser", reqEntity, context);
		}
		return response;
	}

	@Override
	public String httpAfterPost(String response) {
		int status = 0;
		if (UrlIndex == 0) {
			status = ZenmemexParse.jsonStatus(response);
			// Only status 200 changes the screen; a null parse result leaves the current adapter
			// in place.
			if (status == 200) {
				blockedUserList = ZenmemexParse.parseBlockedUserData(response);
				if (blockedUserList != null) {
					blockedUserListView.setAdapter(new BlockedUserListAdapter());
				}
			}
		} else if (UrlIndex == 1) {
			status = ZenmemexParse.jsonStatus(response);
			if (status == 200) {
				// Refetching replaces the adapter with a new one built from the server's list.
				UrlIndex = 0;
				APIAccess.fetchData(this, context, this);
			}
		}
		return null;
	}

	/**
	 * Reads blockedUserList directly; the field is non-null whenever this adapter has been set.
	 */
	class BlockedUserListAdapter extends BaseAdapter {
		public int getCount() {
			return blockedUserList.size();
		}

		public Object getItem(int position) {
			return blockedUserList.get(position);
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {

			// Recycled rows are reused; the click listener is set again on each bind so that it
			// captures this row's position.
			if (convertView == null)
				convertView = View.inflate(context,
						R.layout.blocked_user_list_row, null);

			TextView textViewFullName = (TextView) convertView
					.findViewById(R.id.textViewFullName);
			TextView textViewUserName = (TextView) convertView
					.findViewById(R.id.textViewUserName);
			Button unBlock = (Button) convertView.findViewById(R.id.unBlock);

			textViewFullName.setText(blockedUserList.get(position)
					.getBlockedFullName());
			textViewUserName.setText(blockedUserList.get(position)
					.getBlockedUserName());

			unBlock.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The id is stored before UrlIndex switches to 1, since httpPost reads both.
					friendUserID = blockedUserList.get(position)
							.getBlockedUserID();
					UrlIndex = 1;
					APIAccess.fetchData(BlockedUserListActivity.this, context,
							BlockedUserListActivity.this);

					AnalyticsTrackers.trackApplicationEvent(activity,
							"Blocked_users_list_screen",
							"Clicked on UnBlock User "
									+ blockedUserList.get(position)
											.getBlockedFullName(),
							"Unblock profile", 0.0F);
				}
			});

			return convertView;
		}
	}
}
