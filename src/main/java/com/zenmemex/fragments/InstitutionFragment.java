/*
 * Shows the shared search layout with no rows. httpPost returns the fixed text "Institutions"
 * without sending a request, httpAfterPost returns its input unchanged, and both scroll callbacks
 * do nothing.
 */
package com.zenmemex.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.zenmemex.R;
import com.zenmemex.networkhandler.HttpNetworkBase;

/**
 * InstitutionFragment Screen.
 */
public class InstitutionFragment extends Fragment  implements HttpNetworkBase, AbsListView.OnScrollListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.search, container, false);
        return view;
    }

    @Override
    public String httpAfterPost(String response) {
        return response;
    }

    @Override
    public String httpPost() {
        // Returns this label in place of a server response.
        return "Institutions";
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {


    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }
}
