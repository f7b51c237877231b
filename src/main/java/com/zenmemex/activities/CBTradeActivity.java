/*
 * Runs a trading screen: the user picks a market symbol from a ticker list that loads
 * asynchronously, chooses buy or sell, and enters a price and a quantity, and the screen shows
 * price × quantity as the order amount. Three text watchers and the buy/sell toggles keep the
 * price field, the labels and the stored amount in step with the selected ticker entry. Placing an
 * order first compares the stored amount with the wallet balance for the pair's quote currency.
 * Network work goes through APIAccess.fetchData with this activity as the HttpNetworkBase
 * callback, and the shared urlIndex field decides which request httpPost builds and how
 * httpAfterPost reads the reply. onCreate starts both the ticker fetch and the orders-and-balance
 * fetch, and choosing a symbol only works once the ticker list has arrived.
 */
package com.zenmemex.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabItem;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zenmemex.R;
import com.zenmemex.adapters.TradeOrdersAdapter;
import com.zenmemex.appcontroller.AppPreference;
import com.zenmemex.datamodels.coinbene.TickerData;
import com.zenmemex.datamodels.coinbene.TickerDataResponse;
import com.zenmemex.datamodels.coinbene.trade.Data;
import com.zenmemex.datamodels.coinbene.trade.OpenOrders;
import com.zenmemex.datamodels.walletdata.Wallet;
import com.zenmemex.fragments.TradeClosedOrdersFragment;
import com.zenmemex.fragments.TradeOpenOrdersFragment;
import com.zenmemex.networkhandler.APIAccess;
import com.zenmemex.networkhandler.HttpNetworkBase;
import com.zenmemex.networkhandler.rest.CBAPI;
import com.zenmemex.utils.UtilityMethods;
import com.zenmemex.wrapper.GenericWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One onClick handles the symbol field and the buy, sell and place-order buttons, switching on the
 * view id. The HttpNetworkBase methods httpPost and httpAfterPost carry the two requests that
 * APIAccess runs.
 */
public class CBTradeActivity extends BaseActivityLight implements View.OnClickListener, HttpNetworkBase {

    private static final String TAG = CBTradeActivity.class.getSimpleName();
    private Toolbar mToolBar;
    private ImageButton mBackBtn;
    private TextView mToolbarHeaderTxt, mActionBarTitle, mActionBarBackLbl;
    private Button tradeBuyBtn, tradeSellBtn, tradePlaceOrderBtn;
    private TextView mTradeCurrencyLbl, mTradeCurrencyValueLbl, mTradeQuantityLbl, mTradeValueLbl;
    private EditText mTradeCurrencyEdtTxt, mTradeQtyEditText, mSymbolsEditText;
    private LinearLayout tradeBuySellLayout, tradeOpenOrdersLayout;
    private RecyclerView openOrderRecyclerView,closedOrderRecyclerView;

    /**
     * Static, so it is shared by every instance of this activity and outlives any one of them.
     * marketTicker replaces it as a whole, and entry i gets id "i", so a selected id can be used
     * directly as a list index.
     */
    private static ArrayList<TickerData> tradeTickerDataList = new ArrayList<>();
    private TickerData mTickerData;
    /**
     * isSellSelected picks the bid price and "sell-limit" when true, and the ask price and
     * "buy-limit" when false.
     */
    private boolean isSellSelected = false, isFirst = false;

    private TabLayout mTabLayout;
    private TabItem tabOpenOrders, tabClosedOrders;
    private ViewPager mViewPager;
    private Context mContext;
    private SectionsTradeAdapter mSectionsTradeAdapter;
    private TradeOrdersAdapter mOpenOrdersTradeAdapter;
    private RecyclerView.LayoutManager mLayoutManager;

    private UtilityMethods mUtilityMethod = UtilityMethods.getInstance();
    private MultipartEntity reqEntity;
    /**
     * 0 means fetch the wallet balance and the user's orders. 1 means place the order built from
     * the form. It must be set before each APIAccess.fetchData call, because httpPost and
     * httpAfterPost both branch on it.
     */
    private int urlIndex;
   private String mTradeSymbol, mUserIdStr;
    /**
     * Public and static, and rebuilt in httpAfterPost on each successful orders reply.
     */
    public static List<Data> openOrdersDataList = new ArrayList<>();
    public static List<Data> closedOrdersDataList = new ArrayList<>();
    /**
     * Base asset taken from the selected symbol. It stays empty until a symbol is chosen, and the
     * place-order click refuses to act while it is empty.
     */
    private String mTradeStock = "";
    /**
     * Starts as the balance cached in preferences. httpPost replaces it whenever a fetched balance
     * parses to a non-null Wallet.
     */
    private com.zenmemex.datamodels.walletdata.Data mWalletBalance;
    private String mTradeCurrency;
    /**
     * Last quantity × price computed by the price or quantity watcher. placeTradeOrder checks this
     * value against the balance and does not recompute it.
     */
    private double mTradeValAmount = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade_feed_layout);
        mContext = CBTradeActivity.this;

        // The user id and wallet balance both come from preferences, so a balance check can run
        // before the first balance fetch returns.
        mUserIdStr = AppPreference.getInstance(mContext).getUserID();
        mWalletBalance = AppPreference.getInstance(mContext).getWalletBalance();

        mToolBar = (Toolbar) findViewById(R.id.custom_toolbar);
        mToolBar.setTitle(R.string.market_txt);
        mBackBtn = (ImageButton) findViewById(R.id.toolbarBackBtn);
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "Toolbar OnClick !");
                onBackPressed();
            }
        });
        mToolbarHeaderTxt = (TextView) findViewById(R.id.toolbarHdrTxt);
        mToolbarHeaderTxt.setText(R.string.title_activity_cbtrade_market);

        tradeBuyBtn = (Button) findViewById(R.id.tradeBuyBtn);
        tradeBuyBtn.setOnClickListener(this);

        tradeSellBtn = (Button) findViewById(R.id.tradeSellBtn);
        tradeSellBtn.setOnClickListener(this);


        mTradeCurrencyLbl = (TextView) findViewById(R.id.tradeCurrencyTxtLbl);
        mTradeCurrencyValueLbl = (TextView) findViewById(R.id.textViewCurrencyValue);

        mTradeQuantityLbl = (TextView) findViewById(R.id.tradeQuantityTxtLbl);
        mTradeValueLbl = (TextView) findViewById(R.id.textViewTradeValue);

        mTradeCurrencyEdtTxt = (EditText) findViewById(R.id.tradeCurrencyEdtTxt);
        // Recomputes the amount from the price the user typed. For example, quantity "2" and price
        // "3.5" give mTradeValAmount 7.0 and the label "Amount: 7.0". Both branches multiply the
        // same two fields.
        mTradeCurrencyEdtTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typed prices update nothing until the ticker list has loaded.
                if (tradeTickerDataList != null && tradeTickerDataList.size() > 0) {
                    mTradeCurrencyValueLbl.setText("=" + "$ " + mTradeCurrencyEdtTxt.getText().toString());
                    // If either field is empty, the label resets and mTradeValAmount keeps its
                    // earlier value.
                    if (mTradeQtyEditText.getText().length() <= 0 || mTradeCurrencyEdtTxt.getText().length() <= 0) {
                        mTradeValueLbl.setText("Amount: ");
                    } else {
                        if (!isSellSelected) {
                            Log.d(TAG, "Trade Qty(Double): " + Double.parseDouble(mTradeQtyEditText.getText().toString()));
                            mTradeValAmount = Double.parseDouble(mTradeQtyEditText.getText().toString()) * Double.parseDouble(mTradeCurrencyEdtTxt.getText().toString());
                        } else {
                            Log.d(TAG, "Trade Qty(Double): " + Double.parseDouble(mTradeQtyEditText.getText().toString()));
                            mTradeValAmount = Double.parseDouble(mTradeQtyEditText.getText().toString()) * Double.parseDouble(mTradeCurrencyEdtTxt.getText().toString());
                        }
                        mTradeValueLbl.setText("Amount: " + mTradeValAmount);
                    }
                }
            }
        });
        tradePlaceOrderBtn = (Button) findViewById(R.id.btnPlaceOrder);
        tradePlaceOrderBtn.setOnClickListener(this);

        tradeBuySellLayout = (LinearLayout) findViewById(R.id.trade_buy_sell_layout);
        tradeOpenOrdersLayout = (LinearLayout) findViewById(R.id.trade_open_orders_layout);
        mTradeValueLbl = (TextView) findViewById(R.id.textViewTradeValue);
        openOrderRecyclerView = (RecyclerView) findViewById(R.id.tradeOrdersList);

        mSymbolsEditText = (EditText) findViewById(R.id.tradeSymbolsSelect);
        mSymbolsEditText.setOnClickListener(this);
        // mSymbolsEditText is not typed into; clicking it opens the selector. This watcher reacts
        // when the selector writes the chosen symbol into the field.
        mSymbolsEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.d(TAG, "beforeTextChanged");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.d(TAG, "onTextChanged");
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.d(TAG, "afterTextChanged");
                Log.d(TAG, "TradeSymbolId: " + UtilityMethods.selectedTradeSymbolId);
                if (tradeTickerDataList != null && tradeTickerDataList.size() > 0) {
                    // selectedTradeSymbolId is the string form of a list position, matching the
                    // ids set in marketTicker. For example, "3" picks the fourth ticker entry.
                    mTickerData = tradeTickerDataList.get(Integer.parseInt(UtilityMethods.selectedTradeSymbolId));
                    mTradeSymbol = mTickerData.getSymbol();
                    Log.d(TAG, "Trade Symbol:: " + mTradeSymbol);
                    // Suffixes are tried in the order USDT, BTC, ETH. For example, "ETHBTC" fails
                    // the USDT test, ends with "BTC", and splits to stock "ETH" and currency
                    // "BTC". A symbol with none of these suffixes leaves both fields as they were.
                    if (mTradeSymbol.endsWith("USDT")) {
                        mTradeStock = mTradeSymbol.split("USDT")[0];
                        mTradeCurrency = "USDT";
                    } else if (mTradeSymbol.endsWith("BTC")) {
                        mTradeStock = mTradeSymbol.split("BTC")[0];
                        mTradeCurrency = "BTC";
                    } else if (mTradeSymbol.endsWith("ETH")) {
                        mTradeStock = mTradeSymbol.split("ETH")[0];
                        mTradeCurrency = "ETH";
                    } else {
                        Log.d(TAG, "Unknown Currency !!");
                    }
                    // Fills the price with the ask when buying and the bid when selling. setText
                    // on the price field also fires its watcher, which recomputes the amount with
                    // this price.
                    if (!isSellSelected) {
                        mTradeCurrencyEdtTxt.setText(mTickerData.getAsk()); // Coinbene Ticker Api
                        mTradeCurrencyValueLbl.setText("=" + "$ " + mTickerData.getAsk());
                        tradePlaceOrderBtn.setText("Buy " + mTradeStock);
                    } else {
                        mTradeCurrencyEdtTxt.setText(mTickerData.getBid()); // Coinbene Ticker Api
                        mTradeCurrencyValueLbl.setText("=" + "$ " + mTickerData.getBid());
                        tradePlaceOrderBtn.setText("Sell " + mTradeStock);
                    }
                    // The price field's label shows the base asset, and the quantity field's label
                    // shows the quote currency.
                    mTradeCurrencyLbl.setText(mTradeStock);
                    mTradeQuantityLbl.setText(mTradeCurrency);
                }
            }
        });
        mTradeCurrencyValueLbl = (TextView) findViewById(R.id.textViewCurrencyValue);

        mTradeQtyEditText = (EditText) findViewById(R.id.tradeQuantityEdtTxt);
        // Each quantity edit resets the price field to the current ask or bid, replacing any price
        // the user typed. It then computes quantity × ticker price. For example, quantity "0.5"
        // with ask "40000" gives 20000.0.
        mTradeQtyEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // mTickerData is only set once a symbol is selected, so quantity edits before that
                // change nothing.
                if (tradeTickerDataList != null & tradeTickerDataList.size() > 0 && mTickerData != null) {
                    if (!isSellSelected) {
                        mTradeCurrencyEdtTxt.setText(mTickerData.getAsk());
                        mTradeCurrencyValueLbl.setText("=" + "$ " + mTickerData.getAsk());
                        Log.d(TAG, "Ask: " + mTickerData.getAsk());
                        Log.d(TAG, "Ask(Double): " + Double.parseDouble(mTickerData.getAsk()));
                    } else {
                        mTradeCurrencyEdtTxt.setText(mTickerData.getBid());
                        mTradeCurrencyValueLbl.setText("=" + "$ " + mTickerData.getBid());
                        Log.d(TAG, "Bid: " + mTickerData.getBid());
                        Log.d(TAG, "Bid(Double): " + Double.parseDouble(mTickerData.getBid()));
                    }
                    if (mTradeQtyEditText.getText().length() <= 0) {
                        mTradeValueLbl.setText("Amount: ");
                    } else {
                        if (!isSellSelected) {
                            Log.d(TAG, "Trade Qty(Double): " + Double.parseDouble(mTradeQtyEditText.getText().toString()));
                            mTradeValAmount = Double.parseDouble(mTradeQtyEditText.getText().toString()) * Double.parseDouble(mTickerData.getAsk());
                        } else {
                            Log.d(TAG, "Trade Qty(Double): " + Double.parseDouble(mTradeQtyEditText.getText().toString()));
                            mTradeValAmount = Double.parseDouble(mTradeQtyEditText.getText().toString()) * Double.parseDouble(mTickerData.getBid());
                        }
                        mTradeValueLbl.setText("Amount: " + mTradeValAmount);
                    }
                }
            }
        });

        mTabLayout = (TabLayout) findViewById(R.id.tabsTradeLayout);
        tabOpenOrders = findViewById(R.id.tabOpenOrders);
        tabClosedOrders = findViewById(R.id.tabClosedOrders);
        mViewPager = (ViewPager) findViewById(R.id.tradeViewPager);
        // The tab count is read before setupWithViewPager, so it comes from the TabItems in the
        // layout. setupWithViewPager then rebuilds the tabs using getPageTitle.
        mSectionsTradeAdapter = new SectionsTradeAdapter(getSupportFragmentManager(), mTabLayout.getTabCount());
        mViewPager.setAdapter(mSectionsTradeAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        // Selecting the closed-orders tab (position 1) calls onResume on its fragment, if that
        // fragment has been created. Selecting the open-orders tab does not.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mViewPager.setCurrentItem(tab.getPosition());
                android.support.v4.app.Fragment fragment = ((SectionsTradeAdapter) mViewPager.getAdapter()).getFragment(tab.getPosition());
                if (tab.getPosition() == 1) {
                    if(fragment!=null) {
                        fragment.onResume();
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // The ticker request runs asynchronously. At this point the symbol field is still empty,
        // so showBuyView only sets the buy styling and the button text "Buy " with an empty stock.
        // The orders-and-balance fetch then starts with urlIndex 0.
        getTradeData();
        showBuyView();
        isFirst = true;
        getOpenOrdersData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tradeSymbolsSelect:
                // The selector only opens once tickers have loaded. Its return value goes into the
                // static UtilityMethods field that the symbol watcher reads.
                if (tradeTickerDataList.size() > 0) {
                    Log.d(TAG, "Selected Trade Symbol List Size: " + tradeTickerDataList.size());
                    UtilityMethods.selectedTradeSymbolId = mUtilityMethod.CustomTradeSymbolSelector(mContext, mSymbolsEditText, tradeTickerDataList);
                    Log.d(TAG, "Selected Trade Symbol ID: " + UtilityMethods.selectedTradeSymbolId);
                } else {
                    Toast.makeText(mContext, "Unable To Fetch Trade Symbol List !!", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tradeBuyBtn:
                showBuyView();
                break;
            case R.id.tradeSellBtn:
                showSellView();
                break;
            case R.id.btnPlaceOrder:
                // An order can only be placed after a symbol has been chosen and mTradeStock is
                // non-empty.
                if (mTradeStock != null && !mTradeStock.equalsIgnoreCase("")) {
                    placeTradeOrder();
                } else {
                    Toast.makeText(mContext, "Please Select Stock/Currency To Trade !!", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void getTradeData() {
        // "all" asks for the ticker of every pair in one call.
        marketTicker("all");
    }

    /**
     * Used at startup and again after each successfully placed order, so the order lists and the
     * wallet balance are refreshed together.
     */
    public void getOpenOrdersData() {
        urlIndex = 0;
        APIAccess.fetchData(this, mContext, this);
    }

    /**
     * A USDT pair is checked against the wallet's USDT balance, and BTC and ETH against their own
     * balances. An unmatched currency leaves the balance at 0, which refuses any positive amount.
     * An amount equal to the balance is accepted.
     */
    private void placeTradeOrder() {
        // For example, an amount of 7.0 against a USDT balance of "10" passes because 7.0 <= 10.0,
        // and the order request is sent with urlIndex 1.
        double mOrderValAmount = mTradeValAmount;
        double mAccountBalance = 0.0;
        if (mTradeCurrency.endsWith("USDT")) {
            mAccountBalance = Double.parseDouble(mWalletBalance.getUsdt());
        } else if (mTradeCurrency.endsWith("BTC")) {
            mAccountBalance = Double.parseDouble(mWalletBalance.getBtc());
        } else if (mTradeCurrency.endsWith("ETH")) {
            mAccountBalance = Double.parseDouble(mWalletBalance.getEth());
        } else {
            Log.d(TAG, "Unknown Currency !!");
        }
        if (mOrderValAmount <= mAccountBalance) {
            urlIndex = 1;
            APIAccess.fetchData(this, mContext, this);
        } else {
            Toast.makeText(mContext, "Insufficient Balance In Wallet !", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * The mode flag is set before the refill below, so only the ask branch can run here. The price
     * setText fires the price watcher, which also updates mTradeValAmount, while this method only
     * writes its own copy to the label.
     */
    private void showBuyView() {
        tradeBuyBtn.setBackgroundColor(getResources().getColor(R.color.theme));
        tradeBuyBtn.setTextColor(getResources().getColor(R.color.white));
        tradeSellBtn.setBackgroundColor(getResources().getColor(R.color.white));
        tradeSellBtn.setTextColor(getResources().getColor(R.color.theme));
        tradePlaceOrderBtn.setTextColor(getResources().getColor(R.color.white));
        tradePlaceOrderBtn.setBackgroundColor(getResources().getColor(R.color.light_green));
        // Shows "Buy " followed by an empty string until a symbol has been chosen.
        tradePlaceOrderBtn.setText("Buy " + mTradeStock);
        isSellSelected = false;
        // The refill only runs once both the ticker list and a selected symbol exist, which keeps
        // mTickerData non-null here.
        if (tradeTickerDataList != null && tradeTickerDataList.size() > 0 && mSymbolsEditText.getText().length() != 0) {
            if (!isSellSelected) {
                mTradeCurrencyEdtTxt.setText(mTickerData.getAsk());
                mTradeCurrencyValueLbl.setText("=" + "$ " + mTickerData.getAsk());
                Log.d(TAG, "Ask: " + mTickerData.getAsk());
                Log.d(TAG, "Ask(Double): " + Double.parseDouble(mTickerData.getAsk()));
            } else {
                mTradeCurrencyEdtTxt.setText(mTickerData.getBid());
                mTradeCurrencyValueLbl.setText("=" + "$ " + mTickerData.getBid());
                Log.d(TAG, "Bid: " + mTickerData.getBid());
                Log.d(TAG, "Bid(Double): " + Double.parseDouble(mTickerData.getBid()));
            }
            if (mTradeQtyEditText.getText().length() <= 0) {
                mTradeValueLbl.setText("Amount: ");
            } else {
                double tmpValueAmount;
                if (!isSellSelected) {
                    Log.d(TAG, "Trade Qty(Double): " + Double.parseDouble(mTradeQtyEditText.getText().toString()));
                    tmpValueAmount = Double.parseDouble(mTradeQtyEditText.getText().toString()) * Double.parseDouble(mTickerData.getAsk());
                } else {
                    Log.d(TAG, "Trade Qty(Double): " + Double.parseDouble(mTradeQtyEditText.getText().toString()));
                    tmpValueAmount = Double.parseDouble(mTradeQtyEditText.getText().toString()) * Double.parseDouble(mTickerData.getBid());
                }
                mTradeValueLbl.setText("Amount: " + tmpValueAmount);
            }
        }
    }

    /**
     * Mirrors showBuyView: it sets sell mode first, so only the bid branch runs, and it uses the
     * red place-order styling.
     */
    private void showSellView() {
        tradeBuyBtn.setBackgroundColor(getResources().getColor(R.color.white));
        tradeBuyBtn.setTextColor(getResources().getColor(R.color.theme));
        tradeSellBtn.setBackgroundColor(getResources().getColor(R.color.theme));
        tradeSellBtn.setTextColor(getResources().getColor(R.color.white));
        tradePlaceOrderBtn.setTextColor(getResources().getColor(R.color.white));
        tradePlaceOrderBtn.setBackgroundColor(getResources().getColor(R.color.red));
        tradePlaceOrderBtn.setText("Sell " + mTradeStock);
        isSellSelected = true;
        if (tradeTickerDataList != null && tradeTickerDataList.size() > 0 && mSymbolsEditText.getText().length() != 0) {
            if (!isSellSelected) {
                mTradeCurrencyEdtTxt.setText(mTickerData.getAsk());
                mTradeCurrencyValueLbl.setText("=" + "$ " + mTickerData.getAsk());
                Log.d(TAG, "Ask: " + mTickerData.getAsk());
                Log.d(TAG, "Ask(Double): " + Double.parseDouble(mTickerData.getAsk()));
            } else {
                mTradeCurrencyEdtTxt.setText(mTickerData.getBid());
                mTradeCurrencyValueLbl.setText("=" + "$ " + mTickerData.getBid());
                Log.d(TAG, "Bid: " + mTickerData.getBid());
                Log.d(TAG, "Bid(Double): " + Double.parseDouble(mTickerData.getBid()));
            }
            if (mTradeQtyEditText.getText().length() <= 0) {
                mTradeValueLbl.setText("Amount: ");
            } else {
                double tmpValueAmount;
                if (!isSellSelected) {
                    Log.d(TAG, "Trade Qty(Double): " + Double.parseDouble(mTradeQtyEditText.getText().toString()));
                    tmpValueAmount = Double.parseDouble(mTradeQtyEditText.getText().toString()) * Double.parseDouble(mTickerData.getAsk());
                } else {
                    Log.d(TAG, "Trade Qty(Double): " + Double.parseDouble(mTradeQtyEditText.getText().toString()));
                    tmpValueAmount = Double.parseDouble(mTradeQtyEditText.getText().toString()) * Double.parseDouble(mTickerData.getBid());
                }
                mTradeValueLbl.setText("Amount: " + tmpValueAmount);
            }
        }
    }

    private void marketTicker(String pair) {
        // Retrofit enqueue runs the call asynchronously and delivers the result to this callback.
        // A null body or an empty ticker list leaves tradeTickerDataList unchanged.
        CBAPI.market().ticker(pair).enqueue(new Callback<TickerDataResponse>() {
            @Override
            public void onResponse(Call<TickerDataResponse> call, Response<TickerDataResponse> resp) {
                Log.d(TAG, call.request().toString());
                if (resp.body() == null) {
                    Log.d(TAG, "No Trade Found!!");
                    return;
                }
                Log.d(TAG, "Status:: " + resp.body().getStatus());
                Log.d(TAG, "Timestamp:: " + resp.body().getTimestamp());
                Log.d(TAG, "TickerData:: " + resp.body().getTickerData());
                if ((resp.body().getTickerData() != null) && (resp.body().getTickerData().size() > 0)) {
                    Log.d(TAG, "TickerData Size:: " + resp.body().getTickerData().size());
                    // The list held in the response replaces the static list.
                    tradeTickerDataList = resp.body().getTickerData();
                    for (int index = 0; index < tradeTickerDataList.size(); index++) {
                        // Ids are positions as strings, "0" to "n-1", which is what lets the
                        // symbol watcher turn a selected id back into an index.
                        tradeTickerDataList.get(index).setId(Integer.toString(index));
                        Log.d(TAG, "TickerData - Id: " + tradeTickerDataList.get(index).getId()
                                + "Symbol: " + tradeTickerDataList.get(index).getSymbol()
                                + "\tLast Price: " + tradeTickerDataList.get(index).getLast()
                                + "\t24HourLow: " + tradeTickerDataList.get(index).getTwentyFourHourLow()
                                + "\tAsk: " + tradeTickerDataList.get(index).getAsk()
                                + "\tBid: " + tradeTickerDataList.get(index).getBid()
                                + "\t24HrAmt: " + tradeTickerDataList.get(index).getTwentyFourHourAmount()
                                + "\t24HrHigh: " + tradeTickerDataList.get(index).getTwentyFourHourHigh()
                                + "\t24HrVol: " + tradeTickerDataList.get(index).getTwentyFourHourVolume());
                    }
                    Log.d(TAG, "Trade Data List Size: " + tradeTickerDataList.size());
                } else
                    Log.d(TAG, "No Trade Found!!");
            }

            @Override
            public void onFailure(Call<TickerDataResponse> call, Throwable t) {
                // On failure the error is only logged. On first launch the list then stays empty,
                // and tapping the symbol field shows the fetch-failure toast.
                Log.e(TAG, t.toString());
            }
        });
    }

    /**
     * Pager adapter for the open-orders (0) and closed-orders (1) pages. It records the fragment
     * tag of each page as it is instantiated, so getFragment can later fetch the live fragment
     * from the FragmentManager.
     */
    public class SectionsTradeAdapter extends FragmentPagerAdapter {
        private int numOfTabs;
        private FragmentManager mFragmentManager;
        private HashMap<Integer, String> mFragmentTags;

        public SectionsTradeAdapter(FragmentManager fm, int numOfTabs) {
            super(fm);
            mFragmentManager = fm;
            this.numOfTabs = numOfTabs;
            mFragmentTags = new HashMap<Integer, String>();
        }

        @Override
        public android.support.v4.app.Fragment getItem(int position) {
            Log.d(TAG, "getItem - Position: " + position);
            switch (position) {
                case 0:
                    return TradeOpenOrdersFragment.newInstance();
                case 1:
                    return TradeClosedOrdersFragment.newInstance();
                default:
                    return null;
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super either reattaches a fragment it finds by tag or creates one through getItem.
            // The tag is recorded in both cases, so getFragment also works for fragments restored
            // by the manager.
            Object obj = super.instantiateItem(container, position);
            if (obj instanceof android.support.v4.app.Fragment) {
                android.support.v4.app.Fragment f = (android.support.v4.app.Fragment) obj;
                String tag = f.getTag();
                mFragmentTags.put(position, tag);
                Log.d(TAG, "InstantiateItem - Position: " + position + "\tTag: " + tag);
            }
            return obj;
        }

        public android.support.v4.app.Fragment getFragment(int position) {
            // Returns null until the page has been instantiated. After that it looks the fragment
            // up by tag in the manager.
            String tag = mFragmentTags.get(position);
            Log.i(TAG, "getFragment() - TAG: " + tag);
            if (tag == null)
                return null;
            return mFragmentManager.findFragmentByTag(tag);
        }

        @Override
        public int getCount() {
            return numOfTabs;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "Open Orders";
                case 1:
                    return "Closed Orders";
                default:
                    return null;
            }
        }
    }


    public void getUserOrders() {
        // Builds the multipart form (userId, and requestType "android") used by both requests for
        // urlIndex 0. If a StringBody constructor throws, the error is logged and reqEntity keeps
        // its previous form.
        try {
            StringBody userid = new StringBody(AppPreference.getInstance(mContext).getUserID());
            StringBody mRequestType = new StringBody("android");
            reqEntity = new MultipartEntity();
            reqEntity.addPart("userId", userid);
            reqEntity.addPart("requestType", mRequestType);
        } catch (Exception e) {
            Log.e(TAG, "err" + e);
        }
    }

    /**
     * Price and quantity are sent exactly as typed, not as mTradeValAmount. For example, selling 2
     * at 3.5 on "ETHBTC" sends price "3.5", quantity "2", type "sell-limit" and symbol "ETHBTC".
     */
    public void getPlaceOrder() {
        try {
            StringBody userid = new StringBody(AppPreference.getInstance(mContext).getUserID());
            StringBody mRequestType = new StringBody("android");
            StringBody mPrice = new StringBody(mTradeCurrencyEdtTxt.getText().toString());
            StringBody mQty = new StringBody(mTradeQtyEditText.getText().toString());
            String pairType = "buy-limit";
            if (isSellSelected)
                pairType = "sell-limit";
            StringBody mType = new StringBody(pairType);
            StringBody mSymbol = new StringBody(mTradeSymbol);
            reqEntity = new MultipartEntity();
            reqEntity.addPart("userId", userid);
            reqEntity.addPart("requestType", mRequestType);
            reqEntity.addPart("price", mPrice);
            reqEntity.addPart("quantity", mQty);
            reqEntity.addPart("type", mType);
            reqEntity.addPart("symbol", mSymbol);


        } catch (Exception e) {
            Log.e(TAG, "Exception:: " + e);
        }
    }

    @Override
    public String httpPost() {
        String response ="";
        if (urlIndex == 0) {
            getUserOrders();
            // the balance that placeTradeOrder checks, fetched with the orders (the same parts)
            Wallet wallet = new Gson().fromJson(APIAccess.openConnection("https://wallet-api.example/api/balance", reqEntity, mContext), Wallet.class);
            // Gson returns null for empty or null JSON, and in that case the earlier balance is
            // kept.
            mWalletBalance = wallet == null ? mWalletBalance : wallet.getData();
            response = APIAccess.openConnection("https://trade.example/api/openorders", reqEntity, mContext);
        } else if (urlIndex == 1) {
            getPlaceOrder();
            response = APIAccess.openConnection("https://trade.example/api/orderplace", reqEntity, mContext);
        }

        return response;
    }

    @Override
    public String httpAfterPost(String result) {
        Log.d(TAG,"Open Orders - Response ::"+result);
        if (TextUtils.isEmpty(result))
            return "";

        if (urlIndex == 0) {
            OpenOrders orderResData= new Gson().fromJson(result,OpenOrders.class);
            // Only response code "200" is handled. Other codes pass silently, and an empty order
            // list shows a toast and keeps the previous lists.
            if(orderResData.getResponseCode().equalsIgnoreCase("200")){
                if(orderResData.getData() != null && orderResData.getData().size()>0){
                    Log.d(TAG, "Response Data:: " + orderResData.getData() + "\tSize: " + orderResData.getData().size());
                    // Each list is cleared and given one blank Data at index 0, ahead of the real
                    // orders. For example, 3 "filled" and 2 "unfilled" orders give closed size 4
                    // and open size 3. Orders with any other status go into neither list.
                    openOrdersDataList.clear();
                    openOrdersDataList.add(new Data());
                    closedOrdersDataList.clear();
                    closedOrdersDataList.add(new Data());
                    for(Data orderData: orderResData.getData())
                    {
                        Log.d(TAG,"Order Status: "+ orderData.getOrderstatus());
                        if(orderData.getOrderstatus().equalsIgnoreCase("filled"))
                        {
                            closedOrdersDataList.add(orderData);
                        }else if(orderData.getOrderstatus().equalsIgnoreCase("unfilled")){
                            openOrdersDataList.add(orderData);
                        }else{
                            Log.d(TAG, "Order Status: " + orderData.getOrderstatus());
                        }
                        // Runs inside the loop, so the open-orders fragment's onResume is called
                        // once per order, if that fragment exists. The closed-orders page is only
                        // refreshed through its tab listener.
                        android.support.v4.app.Fragment fragment = ((SectionsTradeAdapter) mViewPager.getAdapter()).getFragment(0);
                        if (fragment != null) {
                            fragment.onResume();
                        }

                    }
                }else{
                    Toast.makeText(mContext, "No Open Order List Found !!", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (urlIndex == 1) {
            Log.d(TAG, "Place Order API Response !");
            GenericWrapper placeOrderRData= new Gson().fromJson(result, GenericWrapper.class);
            if(placeOrderRData.getResponseCode().equalsIgnoreCase("200")){
                Log.d(TAG, "Response Data:: " + placeOrderRData.getData());
                // Clearing the quantity fires its watcher, which refills the price and resets the
                // amount label. The follow-up fetch then reloads the orders and the wallet
                // balance.
                mTradeQtyEditText.getText().clear();
                Toast.makeText(mContext, "Order Placed Successfully !!", Toast.LENGTH_SHORT).show();
                getOpenOrdersData();
            }else{
                Log.d(TAG, "Response Data:: " + placeOrderRData.getData());
                Toast.makeText(mContext, "Failed To Place Order !!", Toast.LENGTH_SHORT).show();
            }
        } else {
            Log.d(TAG, "Unknown API Response !!");
        }
        // Handled replies return null, unlike the "" returned for empty input.
        return null;
    }

    /**
     * Each call builds a new layout manager and TradeOrdersAdapter for openOrderRecyclerView,
     * replacing any earlier adapter.
     */
    public void setAdapter(List<Data> orderDataList) {
        mLayoutManager = new LinearLayoutManager(mContext);
        openOrderRecyclerView.setLayoutManager(mLayoutManager);
        openOrderRecyclerView.setHasFixedSize(true);
        openOrderRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mOpenOrdersTradeAdapter = new TradeOrdersAdapter(mContext, orderDataList);
        openOrderRecyclerView.setAdapter(mOpenOrdersTradeAdapter);
        mOpenOrdersTradeAdapter.notifyDataSetChanged();
        mOpenOrdersTradeAdapter.onAttachedToRecyclerView(openOrderRecyclerView);
    }

    public void updateOrderList(List<Data> orderDataList)
    {
        // mOpenOrdersTradeAdapter is only assigned in setAdapter, so setAdapter must have run
        // before this method is called.
        mOpenOrdersTradeAdapter.refreshTradeOrderList(orderDataList);
        mOpenOrdersTradeAdapter.notifyDataSetChanged();
    }

}
