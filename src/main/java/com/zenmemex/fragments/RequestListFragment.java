package com.zenmemex.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenmemex.R;
import com.zenmemex.networkhandler.APIAccess;
import com.zenmemex.networkhandler.HttpNetworkBase;
import com.zenmemex.parser.ZenmemexParse;
import com.zenmemex.utils.UtilityMethods;

/**
 * What FriendFragment and FriendSponsorsFragment share: a list with its empty text, loaded by a
 * chain of requests, one at a time. reset, which their adapters call after each change, starts
 * the chain again from the first request.
 */
public abstract class RequestListFragment extends BaseFragment implements HttpNetworkBase {

    protected Context context;
    protected ListView list;
    private View view;
    private boolean isRequestOngoing;
    private final int emptyText;

    protected RequestListFragment(int emptyText) {
        this.emptyText = emptyText;
    }

    /**
     * Sets the chain's first request; the context is the new activity's.
     */
    protected abstract void restart();

    @Override
    public boolean canScrollVertically(int direction) {
        return view != null && list.canScrollVertically(direction);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.f_common_friend, container, false);
        list = (ListView) view.findViewById(R.id.searchList);
        TextView empty = (TextView) view.findViewById(android.R.id.empty);
        empty.setText(emptyText);
        list.setEmptyView(empty);
        reset(getActivity());
        return view;
    }

    /**
     * Loads the list again from the first request. Hosts may call it before the view exists; the
     * list is then bound once the view is there.
     */
    public void reset(Activity activity) {
        context = activity;
        isRequestOngoing = false;
        restart();
        serverHit();
    }

    protected void serverHit() {
        if (isRequestOngoing) {
            return;
        }
        if (!UtilityMethods.isInternetConnected(context.getApplicationContext())) {
            Toast.makeText(context, context.getString(R.string.network_error_msg), Toast.LENGTH_SHORT).show();
            return;
        }
        isRequestOngoing = true;
        APIAccess.fetchData(this, context, (Activity) context);
    }

    /**
     * Ends the request: true for a 200 answer; any other answer's message is shown.
     */
    protected boolean answered(String response) {
        isRequestOngoing = false;
        if (TextUtils.isEmpty(response)) {
            return false;
        }
        if (ZenmemexParse.jsonStatus(response) != 200) {
            Toast.makeText(context, ZenmemexParse.jsonErrorMessage(response), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
}
