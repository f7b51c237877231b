package com.zenmemex.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenmemex.R;

/**
 * A tab of CBMarketActivity or CBTradeActivity: one of the activity's static lists, whose entry 0
 * is the header row. The activity changes that list in place and calls onResume when it has
 * changed, so onResume redraws the rows.
 */
public abstract class TradeListFragment extends Fragment {

    private RecyclerView.Adapter<?> mAdapter;

    /**
     * The adapter over the tab's list.
     */
    protected abstract RecyclerView.Adapter<?> createAdapter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_item_list, container, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = createAdapter();
        recyclerView.setAdapter(mAdapter);
        return recyclerView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The activity may call this before the view exists.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }
}
