/*
 * Lets the user exchange one wallet currency for another. When the screen opens it loads the
 * swappable currencies from a server with urlIndex 0; the reply fills a static list of source
 * currencies that drives the first spinner. Picking a source rebuilds the second spinner from that
 * source's targets. Typing an amount converts it with the ratio of the two selected prices, shows
 * the result and keeps it in currencyQtyValue, which the confirm button's quantity check reads.
 * The button validates the form and posts an exchange order with urlIndex 1; httpPost and
 * httpAfterPost both branch on urlIndex, so it must be set before each fetch.
 */
package com.zenmemex.activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zenmemex.R;
import com.zenmemex.adapters.CustomCurrencySpinnerAdapter;
import com.zenmemex.appcontroller.AppPreference;
import com.zenmemex.datamodels.CustomCurrencyItem;
import com.zenmemex.datamodels.swapcurrencydata.Data;
import com.zenmemex.datamodels.swapcurrencydata.From;
import com.zenmemex.datamodels.swapcurrencydata.Order;
import com.zenmemex.datamodels.swapcurrencydata.SwapCurrency;
import com.zenmemex.datamodels.swapcurrencydata.SwapCurrencyOrderResponse;
import com.zenmemex.datamodels.swapcurrencydata.To;
import com.zenmemex.networkhandler.APIAccess;
import com.zenmemex.networkhandler.HttpNetworkBase;
import com.zenmemex.parser.ZenmemexParse;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

/**
 * Acts as its own HttpNetworkBase, so the request bodies and the response handling for
 * APIAccess.fetchData live here and share this class's fields.
 */
public class SwapMoneyOfWalletActivity extends BaseActivityLight implements HttpNetworkBase {

    private static final String TAG = SwapMoneyOfWalletActivity.class.getSimpleName();

    private Context mContext;
    private TextView mActionBarTitle;
    private TextView mActionBarBackLbl;
    /**
     * Rebuilt by swapCurrencyData or swapAmountData just before each post in httpPost, so it holds
     * only the most recent request's parts.
     */
    private MultipartEntity reqEntity;

    private SwapCurrency swapCurrencyData;


    private Spinner swapCurrencySpinner_1, swapCurrencySpinner_2;
    private CustomCurrencySpinnerAdapter swapCurrencyAdapter_1, swapCurrencyAdapter_2;
    /**
     * swapCurrencyList_1 is built in the same order as mSwapCurrencyFromList, so one spinner
     * position indexes both lists; swapCurrencyList_2 holds the targets of the current source
     * only.
     */
    private ArrayList<CustomCurrencyItem> swapCurrencyList_1, swapCurrencyList_2;
    private TextView mSwapCurrencyWalletBalance, mSwapCurrencyUnitPrice, txtvw_add_money_wallet_bal, mSwapCurrencyQtyValue, mSwapMoneyOfWalletSymbol;
    private EditText mSwapMoneyEdt;
    private Button mSwapMoneyOfWalletBtn;
    /**
     * The two ids hold the selected symbols, and "0" means nothing has been chosen yet, which the
     * confirm button rejects. swapFrom, swapTo and swapQty are copied from the form once the
     * button's checks pass, and swapAmountData reads them later.
     */
    private String swapCurrencyId_1 = "0", swapCurrencyId_2 = "0", swapType, swapStatus, orderId, swapQty, swapFrom, swapTo;
    // 0: load swappable currencies, 1: place exchange order
    private int urlIndex = 0;

    /**
     * Positions of the current spinner selections, used to read prices, types and quantities from
     * the two item lists.
     */
    private int selectedFromPosition = 0, selectedToPosition = 0;
    /**
     * Last converted amount computed by the text watcher; hasSourceQuantity reads it for sources
     * whose type is not sell.
     */
    private Double currencyQtyValue = 0.00;

    /**
     * Static, so its contents are shared by every instance of this screen; httpAfterPost clears
     * and refills it from each successful currency list response.
     */
    public static ArrayList<From> mSwapCurrencyFromList = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_swap_money_of_wallet);

        mContext = this;
        LayoutInflater inflator = LayoutInflater.from(mContext);
        final View v = inflator.inflate(R.layout.action_bar_activities_list, null);

        mActionBarTitle = (TextView) v.findViewById(R.id.tv_title);
        mActionBarTitle.setText(R.string.exchange);

        mActionBarBackLbl = (TextView) v.findViewById(R.id.tv_back);
        mActionBarBackLbl.setVisibility(View.VISIBLE);

        mActionBarBackLbl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        getActionBar().setCustomView(v);
        getActionBar().setDisplayShowCustomEnabled(true);

        // initUI must run first, because it assigns the balance label used just below and the
        // spinners that the currency list response fills.
        initUI();

        // A missing extras bundle or a balance that fails to parse throws here and is swallowed,
        // which leaves the label as laid out.
        try {
            if (getIntent().getExtras().containsKey("walletBalance")) {
                // Keeps at most two decimals: "123.456" shows as "123.46 USD", and "5" as "5 USD".
                DecimalFormat df = new DecimalFormat("##.##");
                txtvw_add_money_wallet_bal.setText(df.format(Double.valueOf(getIntent().getExtras().getString("walletBalance"))) + " USD");
            }
        } catch (Exception e) {
        }

        // urlIndex is still 0 here, so the request built and handled is the currency list load.
        APIAccess.fetchData(this, mContext, this);
    }

    private void initUI() {
        mSwapCurrencyWalletBalance = (TextView) findViewById(R.id.txtvw_currency_wallet_bal);
        mSwapCurrencyUnitPrice = (TextView) findViewById(R.id.txtvw_currency_unit_price);
        txtvw_add_money_wallet_bal = (TextView) findViewById(R.id.txtvw_add_money_wallet_bal);
        mSwapCurrencyQtyValue = (TextView) findViewById(R.id.txtvw_currency_qty_value);
        mSwapMoneyEdt = (EditText) findViewById(R.id.swap_money_of_wallet_edt);
        mSwapMoneyOfWalletSymbol = (TextView) findViewById(R.id.swap_money_of_wallet_symbol);
        mSwapMoneyEdt.addTextChangedListener(currencyQtyWatcher);


        mSwapMoneyOfWalletBtn = (Button) findViewById(R.id.swap_money_of_wallet_btn);
        mSwapMoneyOfWalletBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order. With both ids still "0", the equal-ids test fires first
                // and asks for different currencies rather than for a selection.
                if (TextUtils.isEmpty(mSwapMoneyEdt.getText())) {
                    Toast.makeText(mContext, "Enter Swap Money Value !!", Toast.LENGTH_SHORT).show();
                } else if (swapCurrencyId_1.equalsIgnoreCase(swapCurrencyId_2)) {
                    Toast.makeText(mContext, "Select Different Currency For Swapping !!", Toast.LENGTH_SHORT).show();
                } else if (swapCurrencyId_1.equalsIgnoreCase("0") || swapCurrencyId_2.equalsIgnoreCase("0")) {
                    Toast.makeText(mContext, "Select Currency For Swapping !!", Toast.LENGTH_SHORT).show();
                } else if (hasSourceQuantity()) {
                    swapQty = mSwapMoneyEdt.getText().toString().trim();
                    swapFrom = swapCurrencyId_1;
                    swapTo = swapCurrencyId_2;

                    Log.d(TAG, "Swap From: " + swapFrom + "\tTo: " + swapTo + "\tQuantity " + swapQty + " !!");
                    // Must be set before fetchData, because httpPost and httpAfterPost choose the
                    // exchange request and its handling from it; it stays 1 afterwards.
                    urlIndex = 1;
                    APIAccess.fetchData(SwapMoneyOfWalletActivity.this, mContext, mActivity);
                } else {
                    Toast.makeText(mContext, "Insufficient Qty/Balance For Swapping !", Toast.LENGTH_SHORT).show();
                }
            }
        });

        swapCurrencySpinner_1 = (Spinner) findViewById(R.id.swapFromCurrencySpinner);
        swapCurrencySpinner_2 = (Spinner) findViewById(R.id.swapToCurrencySpinner);
    }

    /**
     * Copies each source into a spinner item and wires up selection. The parameter shadows the
     * static field but is that same list when httpAfterPost calls this.
     */
    private void populateFromSwapList(ArrayList<From> mSwapCurrencyFromList) {
        swapCurrencyList_1 = new ArrayList<CustomCurrencyItem>();
        swapCurrencyList_1.clear();

        for (int count = 0; count < mSwapCurrencyFromList.size(); count++) {
            swapCurrencyList_1.add(new CustomCurrencyItem(
                    mSwapCurrencyFromList.get(count).getSymbol(),
                    mSwapCurrencyFromList.get(count).getName(),
                    mSwapCurrencyFromList.get(count).getPrice(),
                    mSwapCurrencyFromList.get(count).getBalance(),
                    mSwapCurrencyFromList.get(count).getQuantity(),
                    mSwapCurrencyFromList.get(count).getIcon(),
                    mSwapCurrencyFromList.get(count).getType()));
        }
        Log.d(TAG, "From Swap List Size: " + swapCurrencyList_1.size());

        swapCurrencyAdapter_1 = new CustomCurrencySpinnerAdapter(this, swapCurrencyList_1);

        swapCurrencySpinner_1.setAdapter(swapCurrencyAdapter_1);
        swapCurrencySpinner_1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Picking a source clears the typed amount, because a converted value shown for
                // the old pair no longer applies.
                swapCurrencyId_1 = swapCurrencyList_1.get(position).getSymbol();
                selectedFromPosition = position;
                mSwapMoneyEdt.getText().clear();
                Log.d(TAG, "Item Position: " + position + "\tFrom Currency Symbol:: " + swapCurrencyId_1);
                // The balance line shows the symbol with its quote part removed, so "ETHBTC" is
                // shown as "ETH balance $...".
                mSwapCurrencyWalletBalance.setText(extractCurrencyData(swapCurrencyId_1) + " balance $" + swapCurrencyList_1.get(position).getBalance() + "\nQty: " + swapCurrencyList_1.get(position).getQuantity());
                Log.d(TAG, "Swap Currency To List: " + mSwapCurrencyFromList.get(position).getTo().toString());
                ArrayList<CustomCurrencyItem> mToList = new ArrayList<CustomCurrencyItem>();
                // Targets come from the matching entry of mSwapCurrencyFromList, which relies on
                // both lists sharing the same order.
                for (To currencyToList : mSwapCurrencyFromList.get(position).getTo()) {
                    mToList.add(new CustomCurrencyItem(currencyToList.getSymbol(), currencyToList.getName(), currencyToList.getPrice(), currencyToList.getBalance(), currencyToList.getQuantity(), currencyToList.getIcon(), currencyToList.getType()));
                }
                Log.d(TAG, "To Swap List Size: " + mToList.size());
                populateToSwapList(position, mToList);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * Replaces the target spinner's adapter with copies of the given items; position is not read
     * here.
     */
    private void populateToSwapList(int position, ArrayList<CustomCurrencyItem> toList) {
        swapCurrencyList_2 = new ArrayList<CustomCurrencyItem>();
        swapCurrencyList_2.clear();
        for (int count = 0; count < toList.size(); count++) {
            swapCurrencyList_2.add(new CustomCurrencyItem(toList.get(count).getSymbol(), toList.get(count).getName(), toList.get(count).getPrice(), toList.get(count).getBalance(), toList.get(count).getQuantity(), toList.get(count).getIcon(), toList.get(count).getType()));
        }
        swapCurrencyAdapter_2 = new CustomCurrencySpinnerAdapter(this, swapCurrencyList_2);
        swapCurrencySpinner_2.setAdapter(swapCurrencyAdapter_2);
        swapCurrencySpinner_2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.d(TAG, "Item Position: " + position + "\tSymbol:: " + swapCurrencyList_2.get(position).getSymbol());
                selectedToPosition = position;
                swapCurrencyId_2 = swapCurrencyList_2.get(position).getSymbol();
                Log.d(TAG, "Swap Currency Id 2: " + swapCurrencyId_2);
                mSwapMoneyEdt.getText().clear();
                // PS1 and PS2 are the source and target prices, parsed from strings; their ratio
                // gives the rate shown below.
                Double PS1 = Double.valueOf(swapCurrencyList_1.get(selectedFromPosition).getPrice());
                Double PS2 = Double.valueOf(swapCurrencyList_2.get(selectedToPosition).getPrice());
                Log.d(TAG, "PS1: " + PS1 + "\tPS2: " + PS2);

                // Formats up to six decimals and drops trailing zeros, so 0.0400000 shows as
                // "0.04".
                DecimalFormat df = new DecimalFormat("#.######");
                // For a sell source the rate is quoted per source unit: PS1 50 and PS2 2 show "1 X
                // = 25 Y". Otherwise it is quoted per target unit as 1/(PS1/PS2), giving "1 Y =
                // 0.04 X", and the amount box shows the target symbol.
                if (swapCurrencyList_1.get(selectedFromPosition).getType().equalsIgnoreCase("sell")) {
                    mSwapMoneyOfWalletSymbol.setText(extractCurrencyData(swapCurrencyId_1));
                    mSwapCurrencyUnitPrice.setText("1 " + extractCurrencyData(swapCurrencyId_1) + " =\n" + df.format((PS1 / PS2)) + " " + extractCurrencyData(swapCurrencyId_2));
                } else {
                    mSwapMoneyOfWalletSymbol.setText(extractCurrencyData(swapCurrencyId_2));
                    mSwapCurrencyUnitPrice.setText("1 " + extractCurrencyData(swapCurrencyId_2) + " =\n" + df.format((1 / (PS1 / PS2))) + " " + extractCurrencyData(swapCurrencyId_1));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Reduces a pair symbol to its quote currency: "ETHBTC" becomes "BTC", and "BTCUSDT" becomes
     * "USDT".
     */
    private String extractFromCurrencyData(String currencySymbol) {
        if (currencySymbol.length() > 4 && currencySymbol.contains("USDT")) {
            currencySymbol = "USDT";
        } else if (currencySymbol.length() > 3 && currencySymbol.contains("BTC")) {
            currencySymbol = "BTC";
        } else if (currencySymbol.length() > 3 && currencySymbol.contains("ETH")) {
            currencySymbol = "ETH";
        }
        return currencySymbol;
    }

    /**
     * Strips the quote part instead: "BTCUSDT" gives "BTC" and "ETHBTC" gives "ETH". USDT is
     * tested first, and the length checks leave a bare "USDT", "BTC" or "ETH" unchanged.
     */
    private String extractCurrencyData(String currencySymbol) {
        if ((currencySymbol.length() > 4) && (currencySymbol.contains("USDT"))) {
            currencySymbol = currencySymbol.replace("USDT", "");
        } else if ((currencySymbol.length() > 3) && (currencySymbol.contains("BTC"))) {
            currencySymbol = currencySymbol.replace("BTC", "");
        } else if ((currencySymbol.length() > 3) && (currencySymbol.contains("ETH"))) {
            currencySymbol = currencySymbol.replace("ETH", "");
        }
        return currencySymbol;
    }

    /**
     * Returns null rather than throwing for text that is not a number, so callers treat null as
     * invalid input. Surrounding spaces are ignored, so " 12.5 " gives 12.5.
     */
    private Double parseAmount(String value) {
        try {
            return Double.valueOf(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * For a sell source the typed amount is already in source units; otherwise the watcher's
     * converted value is the cost in source units. Example: a source quantity of "0.1" with a
     * converted value of 0.12 returns false.
     */
    private boolean hasSourceQuantity() {
        Double amount = parseAmount(mSwapMoneyEdt.getText().toString());
        if (amount == null) {
            return false;
        }
        CustomCurrencyItem source = swapCurrencyList_1.get(selectedFromPosition);
        double sourceAmount = source.getType().equalsIgnoreCase("sell") ? amount : currencyQtyValue;
        return sourceAmount <= Double.valueOf(source.getQuantity());
    }

    /**
     * Shows the converted amount under the input as the user types and stores it in
     * currencyQtyValue for the quantity check.
     */
    private final TextWatcher currencyQtyWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            mSwapCurrencyQtyValue.setVisibility(View.VISIBLE);
        }

        @Override
        public void afterTextChanged(final Editable text) {
            // Empty or non-numeric text hides the label, and so does input before both lists
            // exist. The lists stay null until the currency response arrives and a source is
            // selected.
            if (text.length() == 0) {
                mSwapCurrencyQtyValue.setVisibility(View.GONE);
            } else if (swapCurrencyList_1 == null || swapCurrencyList_2 == null || parseAmount(text.toString()) == null) {
                mSwapCurrencyQtyValue.setVisibility(View.GONE);
            } else {
                mSwapCurrencyQtyValue.setVisibility(View.VISIBLE);
                Double PS1 = Double.valueOf(swapCurrencyList_1.get(selectedFromPosition).getPrice());
                Double PS2 = Double.valueOf(swapCurrencyList_2.get(selectedToPosition).getPrice());
                Log.d(TAG, "SP1: " + PS1 + "\tSP2: " + PS2 + "\tSP1/SP2: " + (PS1 / PS2) + "\t1/(SP1/SP2): " + (1 / (PS1 / PS2)));

                DecimalFormat df = new DecimalFormat("#.######");
                // Sell: the typed source amount times PS1/PS2, shown in target units; PS1 50, PS2
                // 2 and input 3 give 75. Otherwise the typed target amount times PS2/PS1, shown in
                // source units; the same prices give 0.12.
                if (swapCurrencyList_1.get(selectedFromPosition).getType().equalsIgnoreCase("sell")) {
                    currencyQtyValue = (PS1 / PS2) * Double.valueOf(mSwapMoneyEdt.getText().toString());
                    mSwapCurrencyQtyValue.setText(df.format(currencyQtyValue) + " " + extractCurrencyData(swapCurrencyId_2));
                } else {
                    currencyQtyValue = (1 / (PS1 / PS2)) * Double.valueOf(mSwapMoneyEdt.getText().toString());
                    mSwapCurrencyQtyValue.setText(df.format(currencyQtyValue) + " " + extractCurrencyData(swapCurrencyId_1));
                }
            }
        }
    };

    /**
     * Body for the currency list request, holding only the stored user id and the request type; an
     * exception is only logged.
     */
    private void swapCurrencyData() {
        try {
            StringBody userID = new StringBody(AppPreference.getInstance(mContext).getUserID());
            StringBody requestType = new StringBody("android");
            reqEntity = new MultipartEntity();
            reqEntity.addPart("userId", userID);
            reqEntity.addPart("requestType", requestType);
        } catch (Exception e) {
            Log.e(TAG, "err" + e);
        }
    }

    /**
     * Body for the exchange order, which adds the from and to symbols and the quantity copied by
     * the confirm button.
     */
    private void swapAmountData() {
        try {
            StringBody userID = new StringBody(AppPreference.getInstance(mContext).getUserID());
            StringBody requestType = new StringBody("android");
            reqEntity = new MultipartEntity();
            reqEntity.addPart("userId", userID);
            reqEntity.addPart("from", new StringBody(swapFrom));
            reqEntity.addPart("to", new StringBody(swapTo));
            reqEntity.addPart("quantity", new StringBody(swapQty));
            reqEntity.addPart("requestType", requestType);
            Log.d(TAG, "SwapAmountData - SwapFrom: " + swapFrom + "\tSwapTo: " + swapTo + "\tswapQty: " + swapQty);
        } catch (Exception e) {
            Log.e(TAG, "err" + e);
        }
    }

    /**
     * Chooses the endpoint and body from urlIndex and returns the raw server reply. Any other
     * urlIndex posts nothing and returns an empty string.
     */
    @Override
    public String httpPost() {
        String serviceUrl = "";
        String resultFromServer = "";
        if (urlIndex == 0) {
            serviceUrl = "https://api.example/api/swapcurrency";
            swapCurrencyData();
            resultFromServer = APIAccess.openConnection(serviceUrl, reqEntity, mContext);
        } else if (urlIndex == 1) {
            serviceUrl = "https://api.example/api/exchange";
            swapAmountData();
            resultFromServer = APIAccess.openConnection(serviceUrl, reqEntity, mContext);
        }
        return resultFromServer;
    }

    @Override
    public String httpAfterPost(String result) {
        Log.d(TAG, "Response Str: " + result);
        if (TextUtils.isEmpty(result))
            return "";

        if (urlIndex == 0) {
            try {
                swapCurrencyData = new Gson().fromJson(result, SwapCurrency.class);
                // Only a "200" response code with at least one entry replaces the source list;
                // otherwise the spinners keep what they had.
                if (swapCurrencyData.getResponseCode().equalsIgnoreCase("200")) {
                    Log.d(TAG, "SwapCurrency Data Details: " + swapCurrencyData.getData());

                    if (swapCurrencyData.getData() != null && swapCurrencyData.getData().size() > 0) {
                        Log.d(TAG, "SwappedCurrency Data Size: " + swapCurrencyData.getData().size());
                        // Cleared before refilling, so repeated loads do not duplicate the
                        // sources.
                        mSwapCurrencyFromList.clear();

                        for (Data currencyData : swapCurrencyData.getData()) {
                            mSwapCurrencyFromList.add(currencyData.getFrom());
                            Log.d(TAG, "From: " + currencyData.getFrom().toString());
                        }
                        populateFromSwapList(mSwapCurrencyFromList);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (urlIndex == 1) {
            try {
                SwapCurrencyOrderResponse currencyOrderResponse = new Gson().fromJson(result, SwapCurrencyOrderResponse.class);
                if (currencyOrderResponse.getResponseCode().equalsIgnoreCase("200")) {
                    Log.d(TAG, "SwapCurrencyOrderResponse Data Details: " + currencyOrderResponse.getData());

                    if (currencyOrderResponse.getData() != null) {
                        Order orderData = currencyOrderResponse.getData().getOrderData();
                        Log.d(TAG, "Order Status: " + orderData.getStatus() + "\n Description: " + orderData.getDescription());
                        // Any status other than "error" counts as success: the screen returns
                        // RESULT_OK to its caller and closes.
                        if (!orderData.getStatus().equalsIgnoreCase("error")) {
                            mActivity.setResult(Activity.RESULT_OK);
                            mActivity.finish();
                        } else {
                            Toast.makeText(mContext, orderData.getDescription(), Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    // A non-200 code shows the server's error text as extracted by ZenmemexParse.
                    Toast.makeText(mContext, ZenmemexParse.jsonErrorMessage(result), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                // If parsing fails or a field is null here, the order outcome is unknown, so the
                // user is told to check the wallet before retrying.
                e.printStackTrace();
                Toast.makeText(mContext, "Could not confirm the swap. Please check your wallet before trying again.", Toast.LENGTH_LONG).show();
            }
        }
        return "";
    }

    @Override
    public void onBackPressed() {
        // Calls finish after the default back handling; the action bar back label also goes
        // through this method.
        super.onBackPressed();
        finish();
    }
}
