/*
 * Shows ProjectData items in a vertical RecyclerView whose adapter a caller supplies through
 * setAdapter once the view exists, and answers canScrollVertically from that RecyclerView.
 */
package com.zenmemex.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenmemex.R;
import com.zenmemex.adapters.MyItemRecyclerViewAdapter;
import com.zenmemex.datamodels.ProjectData;

import java.util.ArrayList;

/**
 * A fragment representing a list of Items.
 */
public class ListFragment extends BaseFragment {

    private static final String ARG_COLUMN_COUNT = "column-count";
    private View view;
    private RecyclerView recyclerView;

    public ListFragment() {
    }

    /**
     * Returns false until onCreateView has run; afterwards it asks the RecyclerView, so direction
     * -1 checks upward and 1 downward scrolling.
     */
    @Override
    public boolean canScrollVertically(int direction) {
        Log.d("ListFragment", "Direction : " + direction);
        if (this.view == null) {
            return false;
        }
        return this.recyclerView.canScrollVertically(direction);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_item_list, container, false);

        // Only a layout whose root is a RecyclerView gets a linear layout manager and is kept in
        // recyclerView.
        if (view instanceof RecyclerView) {
            Context context = view.getContext();
            recyclerView = (RecyclerView) view;
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
        }
        return view;
    }

    /**
     * Must be called after onCreateView, since recyclerView is only set there; each call replaces
     * the adapter with a new one over the given list.
     */
    public void setAdapter(ArrayList<ProjectData> projectDataArrayList) {

        recyclerView.setAdapter(new MyItemRecyclerViewAdapter(getActivity(), projectDataArrayList));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

}
