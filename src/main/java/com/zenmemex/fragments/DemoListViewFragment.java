/*
 * Provides one page for a parallax view pager: a list view topped by a placeholder header and
 * filled with the labels 0 to 13. newInstance stores the page position in the fragment's
 * arguments, and onCreateView reads it back into mPosition. The inherited scroll listener is
 * attached after the adapter is set.
 */
package com.zenmemex.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.desmond.parallaxviewpager.ListViewFragment;
import com.zenmemex.R;

/**
 * Simple list fragment with header view.
 */
public class DemoListViewFragment extends ListViewFragment {

    public static final String TAG = DemoListViewFragment.class.getSimpleName();

    /**
     * @param position The position this fragment is in the array.
     */
    public static Fragment newInstance(int position) {
        DemoListViewFragment fragment = new DemoListViewFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Expects the fragment to have been built by newInstance, since it reads the arguments
        // that newInstance sets.
        mPosition = getArguments().getInt("position");
        View view = inflater.inflate(R.layout.fragment_list_view, container, false);
        mListView = (ListView) view.findViewById(R.id.listview);

        // Inflated against the list view for its layout parameters but not attached there, then
        // added as the list's header.
        View header = inflater.inflate(R.layout.header_placeholder, mListView, false);
        mListView.addHeaderView(header);

        setAdapter();
        setListViewOnScrollListener();
        return view;
    }

    private void setAdapter() {
        // Without an activity there is no context for the adapter, so the list is left empty.
        if (getActivity() == null) {
            return;
        }
        // Fourteen entries, labelled "0" through "13".
        String[] items = new String[14];
        for (int i = 0; i < items.length; i++) {
            items[i] = "" + i;
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_list_item_1, items);

        mListView.setAdapter(adapter);
    }
}
