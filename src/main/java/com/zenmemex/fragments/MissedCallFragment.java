/*
 * Lists the call log entries of type Missed that DatabaseHelper returns, and shows a
 * no-missed-calls message when that list is empty. onCreateView creates databaseHelper and looks
 * up the views before calling reset, which depends on them.
 */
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

public class MissedCallFragment extends Fragment {
    private CallHistoryAdapter mAdapter;
    private ListView mCallLogListView;
    private TextView mEmptyView;
    View view;
    private DatabaseHelper databaseHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_call_log_list, container, false);
        mEmptyView = (TextView ) view.findViewById(android.R.id.empty);
        mEmptyView.setText(getString(R.string.no_missed));
        mCallLogListView = (ListView) view.findViewById(R.id.listCallLogs);
        mCallLogListView.setEmptyView(mEmptyView);
        databaseHelper = new DatabaseHelper(getActivity());
        reset(getActivity());
        return view;
    }

    /**
     * Queries the database again and swaps in a new adapter, so calling it again refreshes the
     * list. If loading fails, the empty view is detached and hidden, which leaves the screen blank
     * instead of claiming that there are no missed calls.
     */
    public void reset(Activity context) {
        try {

            mAdapter = new CallHistoryAdapter(getActivity(), databaseHelper.getCallLogByType(CallHistory.CallType.Missed.toString()));
            mCallLogListView.setAdapter(mAdapter);
            mCallLogListView.setEmptyView(mEmptyView);
        }catch (Exception e){
            e.printStackTrace();
            mCallLogListView.setEmptyView(null);
            mEmptyView.setVisibility(View.GONE);
        }
    }
}
