/*
 * Shows a list of ProjectData items in a vertical RecyclerView. onCreateView sets up the list only
 * when the inflated root is itself a RecyclerView. setAdapter has to come after that, since
 * recyclerView is null until then.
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
import com.zenmemex.adapters.FiguresRecyclerViewAdapter;
import com.zenmemex.datamodels.ProjectData;

import java.util.ArrayList;

/**
 * A fragment representing a list of items.
 */
public class FiguresListFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private View view;
    private static final String ARG_COLUMN_COUNT = "column-count";

    @Override
    public boolean canScrollVertically(int direction) {
        Log.d("FiguresListFragment", "Direction : " + direction);
        // False until onCreateView has run; each query is logged with its direction.
        return view != null && recyclerView.canScrollVertically(direction);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_item_list, container, false);

        // Set the layout manager
        if (view instanceof RecyclerView) {
            Context context = view.getContext();
            // recyclerView is assigned only here, so it stays null when the root is some other
            // view.
            recyclerView = (RecyclerView) view;
            recyclerView.setLayoutManager(new LinearLayoutManager(context));

        }
        return view;
    }

    public void setAdapter(ArrayList<ProjectData> fundFigures)
    {
        // Each call swaps in a new adapter over the given list, built with the application context
        // rather than the activity.
        recyclerView.setAdapter(new FiguresRecyclerViewAdapter(getActivity().getApplicationContext(), fundFigures));
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


}
