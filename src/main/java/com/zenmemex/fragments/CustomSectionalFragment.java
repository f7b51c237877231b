/*
 * Shows one list of name-value pairs, split into sections, in a vertical RecyclerView.
 * onCreateView sets up the linear layout manager only when the inflated root is itself a
 * RecyclerView. One of the setAdapter overloads must then be called to fill the view. One overload
 * builds three fixed sections; the other builds one section per header id, or a single section
 * with id 100 when the header list is empty. Both overloads need onCreateView to have assigned
 * recyclerView first.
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
import com.zenmemex.utils.CustomSection;
import com.zenmemex.wrapper.NameValuePair;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.util.ArrayList;

public class CustomSectionalFragment extends BaseFragment {
    private static final String ARG_COLUMN_COUNT = "column-count";


    private View view;
    private static final String TAG = "CustomSectionalFragment";
    private RecyclerView recyclerView;
    private SectionedRecyclerViewAdapter sectionAdapter;


    @Override
    public boolean canScrollVertically(int direction) {
        Log.d(TAG,"Direction : "+direction);
        Log.d(TAG,"canScrollVertically"+recyclerView);
        // The view check covers calls before onCreateView, while recyclerView is assigned only
        // when the root is a RecyclerView.
        return view != null &&
                recyclerView.canScrollVertically(direction);

    }


    public CustomSectionalFragment() {
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG,"onCreate"+recyclerView);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_ex2, container, false);

        if (view instanceof RecyclerView) {
            Context context = view.getContext();
            recyclerView =  (RecyclerView) view;
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            Log.d(TAG,"onCreateView: "+recyclerView);
        }
        return view;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.d(TAG,"onAttach: "+recyclerView);

    }


    public void setAdapter(ArrayList<NameValuePair> mList){
        Log.d(TAG,"setAdapter: "+recyclerView);
        //We can set adapter here
        sectionAdapter = new SectionedRecyclerViewAdapter();
        // All three sections get the same list; only their ids, 0, 1 and 2, differ.
        sectionAdapter.addSection(new CustomSection(0,mList));
        sectionAdapter.addSection(new CustomSection(1,mList));
        sectionAdapter.addSection(new CustomSection(2,mList));

        recyclerView.setAdapter(sectionAdapter);
    }


    /**
     * Each header id becomes one section over the same list. For example, headers [5, 7] add two
     * sections, with ids 5 and 7, both showing mList.
     */
    public void setAdapter(ArrayList<NameValuePair> mList, ArrayList<Integer> headers){
        Log.d(TAG,"SetAdapter With Header: "+recyclerView);
        //We can set adapter here
        sectionAdapter = new SectionedRecyclerViewAdapter();
        int headerCount = headers.size();

        Log.d(TAG,"Headers Counts: "+headerCount);

        if(headerCount > 0){
            for (int i = 0; i < headerCount; i++) {
                sectionAdapter.addSection(new CustomSection(headers.get(i), mList));
            }
        }else{
            // Falls back to a single section with id 100 when the header list is empty.
            sectionAdapter.addSection(new CustomSection(100, mList));
        }
        recyclerView.setAdapter(sectionAdapter);
    }
}
