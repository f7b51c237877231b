/*
 * Shows the shared search layout with no rows. httpPost sends nothing and returns the fixed text
 * "Groups", httpAfterPost passes the response back unchanged, and reset and both scroll callbacks
 * do nothing.
 */
package com.zenmemex.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.zenmemex.R;
import com.zenmemex.networkhandler.HttpNetworkBase;

/**
 * GroupFragment Screen.
 */
public class GroupFragment extends Fragment implements HttpNetworkBase, AbsListView.OnScrollListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.search, container, false);
        return view;
    }


    public void reset(Activity context) {
    }

    @Override
    public String httpAfterPost(String response) {

        return response;
    }

    @Override
    public String httpPost() {
        // The fixed label is returned as the response text, so no request is made.
        return "Groups";
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {


    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }
}
