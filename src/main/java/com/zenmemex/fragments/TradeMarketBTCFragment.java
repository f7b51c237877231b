package com.zenmemex.fragments;

import com.zenmemex.activities.CBMarketActivity;
import com.zenmemex.datamodels.coinbene.TickerData;

import java.util.List;

/**
 * BTC tab of CBMarketActivity: the same list screen as the USDT tab over the BTC tickers.
 */
public class TradeMarketBTCFragment extends TradeMarketUSDTFragment {

    public static TradeMarketBTCFragment newInstance() {
        return new TradeMarketBTCFragment();
    }

    @Override
    protected List<TickerData> getMarketTradeList() {
        return CBMarketActivity.marketBTCTradeList;
    }
}
