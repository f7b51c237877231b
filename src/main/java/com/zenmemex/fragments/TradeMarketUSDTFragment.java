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
import com.zenmemex.activities.CBMarketActivity;
import com.zenmemex.adapters.MarketTradeAdapter;
import com.zenmemex.datamodels.coinbene.TickerData;

import java.util.List;

/**
 * USDT tab of CBMarketActivity. It shows the activity's static USDT ticker list, whose entry 0 is
 * the header row. CBMarketActivity only appends to that list and calls onResume when it has
 * changed, so onResume redraws the rows.
 */
public class TradeMarketUSDTFragment extends Fragment {

    private RecyclerView mMarketTradeRecyclerView;
    private MarketTradeAdapter mMarketTradeAdapter;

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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_trade_market_list, container, false);
        mMarketTradeRecyclerView = (RecyclerView) view.findViewById(R.id.marketTradeList);
        mMarketTradeRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mMarketTradeRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mMarketTradeAdapter = new MarketTradeAdapter(getActivity(), getMarketTradeList());
        mMarketTradeRecyclerView.setAdapter(mMarketTradeAdapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The activity may call this before the view exists.
        if (mMarketTradeAdapter != null) {
            mMarketTradeAdapter.notifyDataSetChanged();
        }
    }
}
