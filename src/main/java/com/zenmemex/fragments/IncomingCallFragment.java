package com.zenmemex.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zenmemex.R;
import com.zenmemex.adapters.CallHistoryAdapter;
import com.zenmemex.datamodels.CallHistory;
import com.zenmemex.storage.DatabaseHelper;

/**
 * Fragment class to display the incoming call details.
 * 
 */
public class IncomingCallFragment extends Fragment {

	/** The list of call history. */
	private ListView mCallLogListView;

	/** The database instance. */
	private DatabaseHelper databaseHelper;
	
	/** The adapter. */
	private CallHistoryAdapter mAdapter;
	
	/** The Empty text view. */
	private TextView mEmptyView;
	View view;

	/* (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		view = inflater.inflate(R.layout.fragment_call_log_list,
				container, false);
		mEmptyView = (TextView) view.findViewById(android.R.id.empty);
		mEmptyView.setText(getString(R.string.no_incoming));
		mCallLogListView = (ListView) view.findViewById(R.id.listCallLogs);
		// The empty view shows the no-incoming message when the log has no rows.
		mCallLogListView.setEmptyView(mEmptyView);

		// This is created before reset, which reads the call log from it.
		databaseHelper = new DatabaseHelper(getActivity());

		reset(getActivity());
		return view;
	}

	/**
	 * Reloads the incoming call log into the list.
	 */
	public void reset(Activity context) {
		try {
			// A new adapter is built on every call from the rows stored with the Incoming type, so
			// each reset shows the current log. If loading fails, the error is printed and the
			// previous adapter stays.
			mAdapter = new CallHistoryAdapter(getActivity(),
					databaseHelper.getCallLogByType(CallHistory.CallType.Incoming
							.toString()));
			mCallLogListView.setAdapter(mAdapter);
			mCallLogListView.setEmptyView(mEmptyView);
		} catch (Exception e) {
			e.printStackTrace();
			mCallLogListView.setEmptyView(null);
			mEmptyView.setVisibility(View.GONE);
		}
	}
	

}
