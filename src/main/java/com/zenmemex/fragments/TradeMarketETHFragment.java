package com.zenmemex.fragments;

import com.zenmemex.activities.CBMarketActivity;
import com.zenmemex.datamodels.coinbene.TickerData;

import java.util.List;

/**
 * ETH tab of CBMarketActivity: the same list screen as the USDT tab over the ETH tickers.
 */
public class TradeMarketETHFragment extends TradeMarketUSDTFragment {

    public static TradeMarketETHFragment newInstance() {
        return new TradeMarketETHFragment();
    }

    @Override
    protected List<TickerData> getMarketTradeList() {
        return CBMarketActivity.marketETHTradeList;
    }
}
