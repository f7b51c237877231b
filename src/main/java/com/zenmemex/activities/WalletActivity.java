/*
 * Shows the signed-in user's wallet: USD and USD Tether balances, a per-currency summary, a list
 * of orders and a two-tab pager, plus buttons that open the add, send and swap screens. The
 * activity passes itself to APIAccess.fetchData as the HttpNetworkBase callback. httpPost builds
 * the multipart request and returns the raw reply. httpAfterPost parses that reply with Gson,
 * fills the views, stores the balance through AppPreference and refreshes the order list. urlIndex
 * ties the two callbacks together, and a RESULT_OK return for any of the four request codes resets
 * it to 0 and fetches again, so the balance follows each change.
 */
package com.zenmemex.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zenmemex.R;
import com.zenmemex.adapters.WalletAdapter;
import com.zenmemex.adapters.WalletTabAdapter;
import com.zenmemex.appcontroller.AppPreference;
import com.zenmemex.datamodels.walletdata.Data;
import com.zenmemex.datamodels.walletdata.Orders;
import com.zenmemex.datamodels.walletdata.Wallet;
import com.zenmemex.networkhandler.APIAccess;
import com.zenmemex.networkhandler.HttpNetworkBase;
import com.zenmemex.parser.ZenmemexParse;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

/**
 * WalletActivity class is used for showing user wallet details.
 */
public class WalletActivity extends BaseActivityLight implements HttpNetworkBase, View.OnClickListener {

    private static final String TAG = WalletActivity.class.getSimpleName();
    /**
     * Request codes passed to startActivityForResult; each must differ from the others so
     * onActivityResult can tell which screen returned.
     */
    private static int ADD_MONEY_TO_WALLET = 1007, SEND_MONEY_TO_FRIEND = 1008, SWAP_MONEY_OF_WALLET = 1009, WITHDRAW_MONEY_FROM_WALLET = 1010;
    private TextView mActionBarTitle;
    private TextView mActionBarBackLbl;
    private Context mContext;
    private Activity mWalletActivity;
    private TextView mWalletPointsTxt, mWalletUSDTBalTxt, mWalletCurrencyBalTxt;
    /**
     * Multipart body for the balance request, rebuilt by getWalletBalanceParam just before each
     * post.
     */
    private MultipartEntity reqEntity;
    /**
     * Last reply parsed by httpAfterPost, kept even when its response code is not 200; onClick
     * reads its USD value for the add and swap screens, and it stays null until a reply has
     * parsed.
     */
    private Wallet walletData;
    private TextView mAddMoneyBtn, mSendMoneyBtn, mSwapMoneyBtn, mWithdrawMoneyBtn;

    private RecyclerView walletRv;
    private RecyclerView.LayoutManager mLayoutManager;
    private WalletAdapter mWalletAdapter;
    /**
     * Selects the request in httpPost and the reply handling in httpAfterPost; 0 is the balance
     * call, and every refetch here sets it back to 0 first.
     */
    private int urlIndex = 0;
    /**
     * Static, so the same list outlives this activity instance; httpAfterPost clears and refills
     * it in place and hands it to WalletAdapter.
     */
    public static List<Orders>  mWalletOrdersList = new ArrayList<>();
    private TabLayout tabLayout;
    ViewPager viewPager;

    /**
     * Overriding this method to set the content view to the activity and setting action-bar title.
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        mContext = this;
        mWalletActivity = this;

        // Set the action bar title

        View view = LayoutInflater.from(mContext).inflate(R.layout.action_bar_activities_list, null);
        mActionBarTitle = (TextView) view.findViewById(R.id.tv_title);
        mActionBarTitle.setText(R.string.my_wallet_lbl);
        mActionBarBackLbl = (TextView) view.findViewById(R.id.tv_back);
        mActionBarBackLbl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WalletActivity.this.onBackPressed();
            }
        });

        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);


        mActionBarBackLbl.setVisibility(View.VISIBLE);
        getActionBar().setCustomView(view);
        getActionBar().setDisplayShowCustomEnabled(true);

        initUI();


        // The tab count passed to WalletTabAdapter comes from these two tabs, so the adapter must
        // be built after they are added.
        tabLayout.addTab(tabLayout.newTab().setText("Accounts"));
        tabLayout.addTab(tabLayout.newTab().setText("Transactions"));


        final WalletTabAdapter adapter = new WalletTabAdapter
                (this, getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        // Together with the tab listener below this keeps pager and tabs in step both ways:
        // swiping selects the matching tab, tapping a tab moves the pager to its position.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Runs after initUI because httpAfterPost writes into the balance views and the
        // RecyclerView bound there.
        APIAccess.fetchData(this, this, this);

    }

    /**
     * Binds the wallet views and registers their click listeners.
     */
    private void initUI() {
        mWalletPointsTxt = (TextView) findViewById(R.id.wallet_point_bal_val);
        mWalletUSDTBalTxt = (TextView) findViewById(R.id.wallet_usdt_bal_val);
        mWalletCurrencyBalTxt = (TextView) findViewById(R.id.wallet_currency_bal_val);
        mAddMoneyBtn = (TextView) findViewById(R.id.add_money_btn);
        mSendMoneyBtn = (TextView) findViewById(R.id.send_money_btn);
        mSwapMoneyBtn = (TextView) findViewById(R.id.swap_money_btn);
        mWithdrawMoneyBtn = (TextView) findViewById(R.id.withdraw_money_btn);
        walletRv = (RecyclerView) findViewById(R.id.walletTradeOrdersList);

        mAddMoneyBtn.setOnClickListener(this);
        mSendMoneyBtn.setOnClickListener(this);
        mSwapMoneyBtn.setOnClickListener(this);
        mWithdrawMoneyBtn.setOnClickListener(this);
    }


    @Override
    protected void onActivityResult(int requestType, int resultType, Intent data) {
        // Only a RESULT_OK for one of the four request codes triggers a refetch; a cancel or any
        // other code just logs and leaves the shown balance as it is.
        if (requestType == ADD_MONEY_TO_WALLET && resultType == Activity.RESULT_OK) {
            Log.d(TAG, "Money Added Successfully !!");
            urlIndex = 0;
            APIAccess.fetchData(this, this, this);
        } else if (requestType == SWAP_MONEY_OF_WALLET && resultType == Activity.RESULT_OK) {
            Log.d(TAG, "Money Swapped Successfully !!");
            urlIndex = 0;
            APIAccess.fetchData(this, this, this);
        } else if (requestType == SEND_MONEY_TO_FRIEND && resultType == Activity.RESULT_OK) {
            Log.d(TAG, "Money Sent To Friend Successfully !!");
            urlIndex = 0;
            APIAccess.fetchData(this, this, this);
        } else if (requestType == WITHDRAW_MONEY_FROM_WALLET && resultType == Activity.RESULT_OK) {
            Log.d(TAG, "Money Withdrawn Successfully !!");
            urlIndex = 0;
            APIAccess.fetchData(this, this, this);
        } else {
            Log.d(TAG, "No Result Received !!");
        }

    }

    /**
     * This method is used for setting the parameters
     */
    private void getWalletBalanceParam() {
        Log.i(TAG, "getWalletBalanceParam()");
        // userId comes from AppPreference and requestType is fixed; if either body cannot be built
        // the catch only logs, and reqEntity keeps its earlier value.
        try {
            StringBody userID = new StringBody(AppPreference.getInstance(mContext).getUserID());
            StringBody requestType = new StringBody("android");

            reqEntity = new MultipartEntity();
            reqEntity.addPart("userId", userID);
            reqEntity.addPart("requestType", requestType);
        } catch (Exception e) {
            Log.e(TAG, "Exception:: " + e);
        }
    }


    @Override
    public String httpPost() {
        // Stays empty for any urlIndex other than 0, so no request is made and that empty string
        // is returned.
        String mResponseString = "";
        if (urlIndex == 0) {
            getWalletBalanceParam();
            // getWalletBalanceParam must run first because openConnection sends the reqEntity it
            // sets.
            mResponseString = APIAccess.openConnection("https://wallet-api.example/api/balance", reqEntity, mContext);
        }
        return mResponseString;
    }

    @Override
    public String httpAfterPost(String responseString) {
        Log.d(TAG, "Response String: " + responseString);
        // A null reply skips all parsing and leaves the views as they are; the reply is returned
        // unchanged in every case.
        if (responseString != null) {
            if (urlIndex == 0) {
                try {
                    // A parse error, a missing responseCode or a non-numeric balance throws here
                    // or below and lands in the catch, which only prints the stack trace; views
                    // already set before the throw keep their new text.
                    walletData = new Gson().fromJson(responseString, Wallet.class);
                    // The code is compared as a string. Any other value, or a reply without data,
                    // leaves the views and the stored balance untouched.
                    if (walletData.getResponseCode().equalsIgnoreCase("200") && walletData.getData() != null) {
                        Log.d(TAG, "Wallet Data Details: " + walletData.getData());
                        // A null or exactly "0" balance shows the fixed "0.00 USD"; anything else
                        // goes through DecimalFormat("##.##"), which rounds to at most two
                        // decimals and drops trailing zeros: "12.3456" shows as "12.35 USD", "5.0"
                        // as "5 USD", and "0.0" as "0 USD" since it is not equal to "0".
                        if(walletData.getData().getUsd() == null || walletData.getData().getUsd().equalsIgnoreCase("0")) {
                            mWalletPointsTxt.setText("0.00 USD");
                        }else{
                            DecimalFormat f = new DecimalFormat("##.##");
                            mWalletPointsTxt.setText(f.format(Double.valueOf(walletData.getData().getUsd())) + " USD");
                        }

                        // The USD Tether balance follows the same rule as USD above, with its own
                        // suffix.
                        if(walletData.getData().getUsdt() == null || walletData.getData().getUsdt().equalsIgnoreCase("0")) {
                            mWalletUSDTBalTxt.setText("0.00 USD Tether");
                        }else{
                            DecimalFormat f = new DecimalFormat("##.##");
                            mWalletUSDTBalTxt.setText(f.format(Double.valueOf(walletData.getData().getUsdt())) + " USD Tether");
                        }

                        // The summary uses the raw strings without formatting, so a null field
                        // appears as the text null through string concatenation.
                        mWalletCurrencyBalTxt.setText("USD = " + walletData.getData().getUsd() + "\nBTC = " +
                                walletData.getData().getBtc() + "\nETH = " + walletData.getData().getEth());

                        Log.d(TAG, "Storing Balance In Preference");
                        // The balance is saved first and then read back, and the order list below
                        // is taken from the object read back from AppPreference rather than from
                        // walletData.
                        AppPreference.getInstance(mContext).setWalletBalance(walletData.getData());

                        Log.d(TAG, "Fetching Balance From Preference");
                        Data walletDataPrefBalanceObj = AppPreference.getInstance(mContext).getWalletBalance();
                        Log.d(TAG, "Wallet Balance: " + walletDataPrefBalanceObj);

                        // With no orders or a null list, the shared list and the adapter are left
                        // untouched, so orders from an earlier fetch stay on screen.
                        if (walletDataPrefBalanceObj.getOrders() != null && walletDataPrefBalanceObj.getOrders().size() > 0) {
                            mWalletOrdersList.clear();
                            mWalletOrdersList.addAll(walletDataPrefBalanceObj.getOrders());
                            // setAdapter builds a fresh adapter over the refilled list; the notify
                            // below then runs on that new adapter.
                            setAdapter(mWalletOrdersList);
                            mWalletAdapter.notifyDataSetChanged();
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    int responseCode = ZenmemexParse.jsonStatus(responseString);
                    if (responseCode != 200) {
                        String error_msg = ZenmemexParse.jsonErrorMessage(responseString);
                        Toast.makeText(mContext, error_msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return responseString;
    }

    /**
     * This method is used for setting adapter to display the data of wallet
     *
     * @param mWalletOrdersList List of Orders objects
     */
    public void setAdapter(List<Orders> mWalletOrdersList) {
        // Each call creates a new layout manager and a new WalletAdapter and attaches them,
        // replacing any from an earlier call.
        mLayoutManager = new LinearLayoutManager(mContext);
        walletRv.setLayoutManager(mLayoutManager);
        walletRv.setHasFixedSize(true);
        walletRv.setItemAnimator(new DefaultItemAnimator());
        mWalletAdapter = new WalletAdapter(mContext, mWalletOrdersList);
        walletRv.setAdapter(mWalletAdapter);
        mWalletAdapter.notifyDataSetChanged();
        mWalletAdapter.onAttachedToRecyclerView(walletRv);
    }

    /**
     * This method is used for click events on particular views
     *
     * @param v: View
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.add_money_btn:
                Log.d(TAG, "Add Money !");
                Intent addMoneyIntent = new Intent(this, AddMoneyToWalletActivity.class);
                // Falls back to "0.00" when no reply has parsed yet or it carried no USD value;
                // the string is passed as received, not formatted like the balance view.
                if (walletData != null && walletData.getData() != null && walletData.getData().getUsd() != null)
                    addMoneyIntent.putExtra("walletBalance", walletData.getData().getUsd());
                else
                    addMoneyIntent.putExtra("walletBalance", "0.00");

                // Started for a result so that a RESULT_OK return refreshes the wallet in
                // onActivityResult.
                startActivityForResult(addMoneyIntent, ADD_MONEY_TO_WALLET);
                break;

            case R.id.send_money_btn:
                Log.d(TAG, "Send Money !");
                Intent sendMoneyFriendIntent = new Intent(this, SendMoneyToFriendActivity.class);
                // Opened without a balance extra, unlike the add and swap screens.
                startActivityForResult(sendMoneyFriendIntent, SEND_MONEY_TO_FRIEND);
                break;

            case R.id.swap_money_btn:
                Log.d(TAG, "Swap Money !");
                Intent swapMoneyIntent = new Intent(this, SwapMoneyOfWalletActivity.class);
                if (walletData != null && walletData.getData() != null && walletData.getData().getUsd() != null)
                    swapMoneyIntent.putExtra("walletBalance", walletData.getData().getUsd());
                else
                    swapMoneyIntent.putExtra("walletBalance", "0.00");

                startActivityForResult(swapMoneyIntent, SWAP_MONEY_OF_WALLET);
                break;

            case R.id.withdraw_money_btn:
                Log.d(TAG, "Withdraw Money !");
                break;

            default:
                break;
        }
    }
}
