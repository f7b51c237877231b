package com.zenmemex.fragments;

import android.support.v7.widget.RecyclerView;

import com.zenmemex.activities.CBTradeActivity;
import com.zenmemex.adapters.TradeOrdersAdapter;
import com.zenmemex.datamodels.coinbene.trade.Data;

import java.util.List;

/**
 * Open orders tab of CBTradeActivity: the activity's unfilled orders, refilled in place on each
 * open-orders reply.
 */
public class TradeOpenOrdersFragment extends TradeListFragment {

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
    protected RecyclerView.Adapter<?> createAdapter() {
        return new TradeOrdersAdapter(getActivity(), getOrdersList());
    }
}
