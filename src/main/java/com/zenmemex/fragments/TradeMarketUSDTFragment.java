package com.zenmemex.fragments;

import android.support.v7.widget.RecyclerView;

import com.zenmemex.activities.CBMarketActivity;
import com.zenmemex.adapters.MarketTradeAdapter;
import com.zenmemex.datamodels.coinbene.TickerData;

import java.util.List;

/**
 * USDT tab of CBMarketActivity: the activity's USDT tickers. CBMarketActivity only appends to
 * that list.
 */
public class TradeMarketUSDTFragment extends TradeListFragment {

    public static TradeMarketUSDTFragment newInstance() {
        return new TradeMarketUSDTFragment();
    }

    /**
     * The tab's tickers, shared with CBMarketActivity.
     */
    protected List<TickerData> getMarketTradeList() {
        return CBMarketActivity.marketUSDTTradeList;
    }

    @Override
    protected RecyclerView.Adapter<?> createAdapter() {
        return new MarketTradeAdapter(getActivity(), getMarketTradeList());
    }
}
