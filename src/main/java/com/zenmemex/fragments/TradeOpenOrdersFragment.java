package com.zenmemex.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenmemex.R;
import com.zenmemex.activities.CBTradeActivity;
import com.zenmemex.adapters.TradeOrdersAdapter;
import com.zenmemex.datamodels.coinbene.trade.Data;

import java.util.List;

/**
 * Open orders tab of CBTradeActivity. It shows the activity's static list of unfilled orders,
 * whose entry 0 is the header row. CBTradeActivity refills that list in place on each open-orders
 * reply and calls onResume, so onResume redraws the rows.
 */
public class TradeOpenOrdersFragment extends Fragment {

    private RecyclerView mOrdersRecyclerView;
    private TradeOrdersAdapter mOrdersAdapter;

    public static TradeOpenOrdersFragment newInstance() {
        return new TradeOpenOrdersFragment();
    }

    /**
     * The tab's orders, shared with CBTradeActivity.
     */
    protected List<Data> getOrdersList() {
        return CBTradeActivity.openOrdersDataList;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_trade_orders_list, container, false);
        mOrdersRecyclerView = (RecyclerView) view.findViewById(R.id.tradeOrdersTabList);
        mOrdersRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mOrdersRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mOrdersAdapter = new TradeOrdersAdapter(getActivity(), getOrdersList());
        mOrdersRecyclerView.setAdapter(mOrdersAdapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The activity may call this before the view exists.
        if (mOrdersAdapter != null) {
            mOrdersAdapter.notifyDataSetChanged();
        }
    }
}
