/*
 * Shows the shared search layout and gives the network and scroll callbacks no behaviour: httpPost
 * sends nothing and returns the fixed text "Products", httpAfterPost returns its input unchanged,
 * and both scroll callbacks are empty.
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

public class ProductFragment extends Fragment implements HttpNetworkBase, AbsListView.OnScrollListener {


	   @Override
	   public View onCreateView(LayoutInflater inflater, ViewGroup container,
	         Bundle savedInstanceState) {
			// Uses the same layout as PressFragment, but no view inside it is looked up or wired.
			View view = inflater.inflate(R.layout.search, container, false);

	     return view;
	   }

	@Override
	public String httpAfterPost(String result) {
		return result;
	}

	@Override
	public String httpPost() {
		return "Products";
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}

}
