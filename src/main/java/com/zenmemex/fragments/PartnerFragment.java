/*
 * Shows the search layout with no data. Its scroll callbacks do nothing, httpPost returns the
 * fixed string "Partners" without sending a request, and httpAfterPost hands back whatever it is
 * given.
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

public class PartnerFragment extends Fragment implements HttpNetworkBase,
        AbsListView.OnScrollListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.search, container, false);

        return view;
    }

    @Override
    public String httpPost()
    {
        return "Partners";
    }

    @Override
    public String httpAfterPost(String jsonValue)
    {
        return jsonValue;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {

    }
}
