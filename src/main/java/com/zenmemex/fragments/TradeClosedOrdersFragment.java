package com.zenmemex.fragments;

import com.zenmemex.activities.CBTradeActivity;
import com.zenmemex.datamodels.coinbene.trade.Data;

import java.util.List;

/**
 * Closed orders tab of CBTradeActivity: the same list screen as the open orders tab over the
 * filled orders.
 */
public class TradeClosedOrdersFragment extends TradeOpenOrdersFragment {

    public static TradeClosedOrdersFragment newInstance() {
        return new TradeClosedOrdersFragment();
    }

    @Override
    protected List<Data> getOrdersList() {
        return CBTradeActivity.closedOrdersDataList;
    }
}
