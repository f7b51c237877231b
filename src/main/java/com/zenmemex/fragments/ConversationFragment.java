/*
 * Shows the signed-in user's conversation list, fetched over HTTP and refreshed when a
 * message-received broadcast arrives or the fragment resumes. onCreateView wires the views, the
 * search filter and the broadcast receiver, and onResume starts a fetch. The network layer then
 * calls httpPost to build and send a multipart request, and httpAfterPost to parse the reply into
 * the list. urlIndex chooses between the list request and the delete request; after a delete reply
 * it is reset to 0 and the list is fetched again. The static instance and activity fields let
 * reload run without a reference, using the fragment and activity from the latest onCreateView.
 */
package com.zenmemex.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zenmemex.R;
import com.zenmemex.activities.BaseActivity;
import com.zenmemex.activities.ChatSplitGroupActivity;
import com.zenmemex.adapters.ChatAdapter;
import com.zenmemex.appcontroller.AppPreference;
import com.zenmemex.appcontroller.ZenmemexApplication;
import com.zenmemex.datamodels.conversationdata.Conversation;
import com.zenmemex.datamodels.conversationdata.Data;
import com.zenmemex.networkhandler.APIAccess;
import com.zenmemex.networkhandler.HttpNetworkBase;
import com.zenmemex.utils.AnalyticsTrackers;
import com.zenmemex.utils.UtilityMethods;

import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

public class ConversationFragment extends BaseFragment implements HttpNetworkBase
{
	private View rootView;
	private ScrollView chatInfo;
	private Context mContext;
	private Button mBtnCancel;
	private ListView lv, list;
	private EditText mEditSearch;
	private LinearLayout chatUserLayout;
	private ChatAdapter adapter;
	/**
	 * Chooses the request httpPost sends: 3 means delete a conversation, and any other value
	 * fetches the list. httpAfterPost reads it again to decide how to handle the reply.
	 */
	public int urlIndex = 0;
	private EditText edit;
	private String friendId;
	private MultipartEntity reqEntity;
	private static final String TAG = ConversationFragment.class.getSimpleName();

	/**
	 * True from onCreateView until the first non-empty list arrives; onResume uses it to pick a
	 * foreground fetch over a background reload.
	 */
	private boolean isFirstTime = false;
	private AppPreference mAppPreference;
	private Conversation conversationWrapper = new Conversation();
	/**
	 * Static so that the static reload has an activity and fragment to use; both are replaced by
	 * each new onCreateView.
	 */
	private static Activity mActivity;
	private static ConversationFragment conversationFragment;

	/**
	 * Registered in onCreateView and unregistered in onDestroy; each matching broadcast starts a
	 * background reload of the list.
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			if(intent.getAction().equalsIgnoreCase(BaseActivity.MESSAGE_RECEIVED_ACTION))
			{
				Log.d("Chat onReceive", "Message Received...!");
				ConversationFragment.reload();
			}
		}
	};

	@Override
	public boolean canScrollVertically(int direction)
	{
		// Reports false until the view has been inflated, so a parent that asks before
		// onCreateView gets a safe answer.
		return rootView != null &&
				rootView.canScrollVertically(direction);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		rootView = inflater.inflate(R.layout.list_main, container, false);
		// Stored before any fetch so that reload has a fragment to deliver results to.
		conversationFragment = this;
		ZenmemexApplication.getInstance().getImageLoader();
		TextView empty = (TextView) rootView.findViewById(android.R.id.empty);
		TextView initiateChat = (TextView) rootView.findViewById(R.id.initiateGroupChat);
		chatInfo = (ScrollView) rootView.findViewById(R.id.chatInfo);
		chatUserLayout = (LinearLayout) rootView.findViewById(R.id.conversation_list_layout);
		mBtnCancel = (Button) rootView.findViewById(R.id.btnCancel);
		mEditSearch = (EditText) rootView.findViewById(R.id.editSearch);

		chatUserLayout.setVisibility(View.VISIBLE);
		chatInfo.setVisibility(View.GONE);

		// Only player, journalist, team and brand accounts get a visible, clickable initiate-chat
		// button; for other types this code leaves the button as it is.
		if(AppPreference.getInstance(mContext).getString(AppPreference.SharedPreferenceKey.USERTYPE.toString(), "").equalsIgnoreCase("player")
				|| AppPreference.getInstance(mContext).getString(AppPreference.SharedPreferenceKey.USERTYPE.toString(), "").equalsIgnoreCase("journalist")
				|| AppPreference.getInstance(mContext).getString(AppPreference.SharedPreferenceKey.USERTYPE.toString(), "").equalsIgnoreCase("team")
				|| AppPreference.getInstance(mContext).getString(AppPreference.SharedPreferenceKey.USERTYPE.toString(), "").equalsIgnoreCase("brand"))
		{
			initiateChat.setVisibility(View.VISIBLE);
			initiateChat.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					AnalyticsTrackers.trackApplicationEvent(mActivity, "Chat", "clicked on initiate chat button", "initiate chat with..groupid..." + AppPreference.getInstance(mContext).getString(AppPreference.SharedPreferenceKey.GROUPID.toString(), ""), 0.0F);
					// The group id is stored as the chat user type and also sent as recipientid,
					// while frndid and name carry the user's own id and name.
					ZenmemexApplication.ChatUserType = AppPreference.getInstance(mContext).getString(AppPreference.SharedPreferenceKey.GROUPID.toString(), "");
					Intent intent = new Intent(getActivity(), ChatSplitGroupActivity.class);
					intent.putExtra("frndid", AppPreference.getInstance(mContext).getString(AppPreference.SharedPreferenceKey.USER_ID.toString(), ""));
					intent.putExtra("name", AppPreference.getInstance(mContext).getString(AppPreference.SharedPreferenceKey.USER_NAME.toString(), ""));
					intent.putExtra("recipientid", AppPreference.getInstance(mContext).getString(AppPreference.SharedPreferenceKey.GROUPID.toString(), ""));
					startActivity(intent);
				}
			});
		}
		lv = (ListView) rootView.findViewById(R.id.listView1);
		lv.setEmptyView(empty);

		ZenmemexApplication.callFragmentFromDrawer = null;
		initialiseNormalVariable();
		mActivity = getActivity();

		// Marks the next onResume to do a full fetch rather than a background reload.
		isFirstTime = true;

		getActivity().registerReceiver(mReceiver, new IntentFilter(BaseActivity.MESSAGE_RECEIVED_ACTION));

		mEditSearch.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
				try
				{
					// Lower-cased with the default locale before filtering. If no list has loaded
					// yet the adapter is null and typing has no effect.
					String text = mEditSearch.getText().toString().toLowerCase(Locale.getDefault());
					if(adapter != null)
					{
						adapter.filter(text);
					}

				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
		});

		mBtnCancel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				try
				{
					UtilityMethods.hideKeyboard(getActivity(), mEditSearch);
					// The keyboard is always hidden, but the box is cleared and the list
					// refiltered only when it holds non-blank text.
					if(!mEditSearch.getText().toString().trim().isEmpty())
					{
						mEditSearch.setText("");
						// Reads the box after clearing it, so the adapter's filter is passed an
						// empty string.
						String text = mEditSearch.getText().toString().toLowerCase(Locale.getDefault());
						if(adapter != null)
						{
							adapter.filter(text);
						}
					}

				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
		});

		return rootView;
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();

		// unregisterReceiver throws if the receiver is not registered; that error is printed
		// instead of propagated.
		try
		{
			//unregister receiver
			getActivity().unregisterReceiver(mReceiver);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	private void initialiseNormalVariable()
	{
		// Sets the context that postData and httpPost read, so it must run before any fetch.
		mContext = getActivity();
		mAppPreference = AppPreference.getInstance(mContext);
	}

	/**
	 * Builds the delete request body for friendId. If a part fails, the error is logged and
	 * reqEntity is set to null so that no request is sent.
	 */
	public void deleteConversation()
	{
		try
		{
			Log.d(TAG, "DeleteConversation - FriendId: " + friendId);
			// A new entity is built on each call, so parts from an earlier request never carry
			// over.
			reqEntity = new MultipartEntity();
			reqEntity.addPart("friendId", new StringBody(friendId));

			reqEntity.addPart("userId", new StringBody(AppPreference.getInstance(getActivity()).getUserID()));

			reqEntity.addPart("requestType", new StringBody("android"));
		}
		catch(Exception e)
		{
			Log.e(TAG, "err" + e);
			reqEntity = null;
		}
	}

	/**
	 * Builds the list request. Player accounts send the group id as userId so that the group's
	 * conversations are returned, and every other type sends its own user id. When the translation
	 * preference is set, toff=1 and the app language are added.
	 */
	public void postData()
	{
		try
		{
			reqEntity = new MultipartEntity();
			if(AppPreference.getInstance(mContext).getString(AppPreference.SharedPreferenceKey.USERTYPE.toString(), "").equalsIgnoreCase("player"))
			{
				reqEntity.addPart("userId", new StringBody(AppPreference.getInstance(mContext).getString(AppPreference.SharedPreferenceKey.GROUPID.toString(), "")));
			}
			else
			{
				reqEntity.addPart("userId", new StringBody(AppPreference.getInstance(getActivity()).getUserID()));
			}

			if(AppPreference.getInstance(mContext).getBoolean(AppPreference.SharedPreferenceKey.TRANLASTION_OFF.toString(), false))
			{
				Log.d(TAG, "Conversation - Auto Translation Is On !!");
				reqEntity.addPart("toff", new StringBody("1"));
				reqEntity.addPart("lid", new StringBody(AppPreference.getInstance(mContext).getAppLanguage()));
			}
			reqEntity.addPart("requestType", new StringBody("android"));
		}
		catch(Exception e)
		{
			Log.e(TAG, "err" + e);
		}
	}

	@Override
	public String httpPost()
	{
		// Called by the network layer to send the request; urlIndex 3 sends the delete request and
		// every other value sends the list request.
		if(urlIndex == 3)
		{
			deleteConversation();
			// Returns an empty string instead of sending a request, and httpAfterPost treats an
			// empty string as nothing to do.
			if(reqEntity == null)
			{
				return "";
			}
			return APIAccess.openConnection("https://chatapp.example/api/deleteconversation", reqEntity, mContext);
		}
		else
		{
			postData();
			return APIAccess.openConnection("https://chatapp.example/api/conversation", reqEntity, mContext);
		}
	}

	@Override
	public String httpAfterPost(String str)
	{
		Log.d(TAG, "Response Str: " + str + "\tUrlIndex: " + urlIndex);
		// An empty reply changes nothing and returns an empty string.
		if(TextUtils.isEmpty(str))
		{
			return "";
		}
		else
		{
			if(urlIndex == 3)
			{
				// Reset before the follow-up fetch, so that request is a list request and its
				// reply is parsed in the branch below.
				urlIndex = 0;
				APIAccess.fetchDataInBackground(this, getActivity());
			}
			else
			{
				Gson gson = new Gson();
				try
				{
					// A reply that is not valid conversation JSON returns an empty string and
					// leaves the views as they were.
					conversationWrapper = gson.fromJson(str, Conversation.class);
				}
				catch(Exception e)
				{
					return "";
				}

				// Only a non-empty list replaces the adapter, and a new adapter is built from the
				// sorted data on every reply.
				if(conversationWrapper != null && conversationWrapper.getData() != null && conversationWrapper.getData().size() > 0)
				{
					// Sorts newest first, so the latest conversation is at the top of the list.
					Collections.sort(conversationWrapper.getData(), new ResultComparator());
					if(isFirstTime)
					{
						isFirstTime = false;
					}

					adapter = new ChatAdapter(getActivity(), mContext, conversationWrapper.getData());

					lv.setAdapter(adapter);
					adapter.notifyDataSetChanged();

					chatUserLayout.setVisibility(View.VISIBLE);
					chatInfo.setVisibility(View.GONE);
				}
				else
				{
					// With no conversations, only plain "user" accounts have both the list and the
					// info pane hidden; other types keep what is showing.
					if(AppPreference.getInstance(mContext).getString(AppPreference.SharedPreferenceKey.USERTYPE.toString(), "").equalsIgnoreCase("user"))
					{
						chatUserLayout.setVisibility(View.GONE);
						chatInfo.setVisibility(View.GONE);
					}
				}
			}
		}
		// Returns the raw reply for any non-empty input, including a delete reply.
		return str;
	}

	@Override
	public void onResume()
	{
		super.onResume();
		if(isFirstTime)
		{
			// The first resume after onCreateView uses a foreground fetch; later resumes reload in
			// the background.
			APIAccess.fetchData(this, getActivity(), getActivity());
		}
		else
		{
			ConversationFragment.reload();
		}

		// Clears the launcher badge count each time the list comes into view.
		ShortcutBadger.removeCount(getActivity());

	}

	public static void reload()
	{
		// Uses the static fields, so it reloads the fragment from the latest onCreateView. Before
		// any onCreateView, both fields are null.
		APIAccess.fetchDataInBackground(conversationFragment, mActivity);
	}

	// Orders conversations by time, newest first
	public class ResultComparator implements Comparator<Data>
	{
		@Override
		public int compare(Data lhs, Data rhs)
		{
			// Compares rhs with lhs to give descending order. Because the time values are compared
			// as text, ignoring case, this follows real time order only when the text sorts that
			// way, as fixed-width numeric timestamps do.
			return rhs.getTime().compareToIgnoreCase(lhs.getTime());
		}
	}
}
