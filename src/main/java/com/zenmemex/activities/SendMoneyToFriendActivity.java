/*
 * Lets the user send a quantity of one wallet coin to a friend. onCreate starts with urlIndex at
 * 0, and httpPost builds the multipart body and URL that urlIndex selects while httpAfterPost
 * parses the reply. The balance reply fills the coin spinner and moves urlIndex to 1 so the friend
 * spinner is loaded next. The send button sets urlIndex to 2 and posts the chosen symbol, friend
 * id and quantity, and a 200 reply closes the screen with RESULT_OK. Spinner listeners keep
 * sendCurrencyId, sendFriendId and selectedSymbolPosition matched to what is shown.
 */
package com.zenmemex.activities;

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
import com.zenmemex.adapters.CustomFriendsSpinnerAdapter;
import com.zenmemex.appcontroller.AppPreference;
import com.zenmemex.datamodels.CustomCurrencyItem;
import com.zenmemex.datamodels.commonfrienddata.CommonFriend;
import com.zenmemex.datamodels.commonfrienddata.Data;
import com.zenmemex.datamodels.walletdata.Orders;
import com.zenmemex.datamodels.walletdata.Wallet;
import com.zenmemex.networkhandler.APIAccess;
import com.zenmemex.networkhandler.HttpNetworkBase;
import com.zenmemex.parser.ZenmemexParse;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

/**
 * Acts as its own HttpNetworkBase, so every APIAccess.fetchData call made here routes back to
 * httpPost and httpAfterPost on this instance.
 */
public class SendMoneyToFriendActivity extends BaseActivityLight implements
        HttpNetworkBase {

    private static final String TAG = SendMoneyToFriendActivity.class.getSimpleName();

    // actionbar
    private TextView mActionBarTitle;
    private TextView mActionBarBackLbl;

    //Send Money To Friend View Components
    private TextView mSendCurrencyWalletBalance, mSendCurrencyUnitPrice, mSendCurrencyQtyValue;
    private EditText mSendMoneyEdt;
    private TextView mSendMoneyFromWalletSymbol;
    private Button mSendMoneyFromWalletBtn;

    private Context mContext;
    /**
     * Request body shared by all three requests; each param builder replaces it just before
     * httpPost opens the connection, so it always matches the URL chosen in the same call.
     */
    private MultipartEntity reqEntity;

    private Wallet walletData;

    private CustomCurrencySpinnerAdapter sendCurrencyAdapter;
    private Spinner sendCurrencySpinner;
    private ArrayList<CustomCurrencyItem> sendCurrencyList;

    private CustomFriendsSpinnerAdapter sendFriendAdapter;
    private Spinner sendFriendSpinner;
    private ArrayList<Data> sendFriendList = new ArrayList<Data>();

    private CommonFriend mCommonFriend;

    /**
     * Holds the selected coin symbol, for example "XRPBTC"; it stays "0" until the coin spinner
     * reports a selection.
     */
    private String sendCurrencyId = "0";
    /**
     * Stays "0" until the friend spinner reports a selection, and is posted as friendId.
     */
    private String sendFriendId = "0";
    private String sendQty;
    /**
     * Request step: 0 loads the wallet balance, 1 loads friends, 2 sends the transfer. httpPost
     * and httpAfterPost both branch on it, so it must be set before fetchData is called.
     */
    private int urlIndex = 0;
    /**
     * Index into sendCurrencyList; the send button and the quantity watcher read the held quantity
     * and price at this position.
     */
    private int selectedSymbolPosition = 0;
    private int selectedFriendPosition = 0;

    /**
     * Last price × quantity result computed by the watcher, in the quote currency.
     */
    private Double currencyQtyValue = 0.0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_money_from_wallet);

        mContext = this;

        View mActionBar = LayoutInflater.from(mContext).inflate(R.layout.action_bar_activities_list, null);

        mActionBarTitle = (TextView) mActionBar.findViewById(R.id.tv_title);
        mActionBarTitle.setText(R.string.send_money_to_wallet_lbl);

        mActionBarBackLbl = (TextView) mActionBar.findViewById(R.id.tv_back);
        mActionBarBackLbl.setVisibility(View.VISIBLE);
        mActionBarBackLbl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        getActionBar().setCustomView(mActionBar);
        getActionBar().setDisplayShowCustomEnabled(true);

        initUI();
        // urlIndex is still 0 here, so the first request is the wallet balance.
        APIAccess.fetchData(this, this, this);

    }

    private void initUI() {

        mSendCurrencyWalletBalance = (TextView) findViewById(R.id.txtvw_send_currency_wallet_bal);

        mSendCurrencyUnitPrice = (TextView) findViewById(R.id.txtvw_send_currency_unit_price);

        mSendCurrencyQtyValue = (TextView) findViewById(R.id.txtvw_send_currency_qty_value);

        mSendMoneyEdt = (EditText)findViewById(R.id.send_money_from_wallet_edt);

        mSendMoneyFromWalletSymbol = (TextView)findViewById(R.id.send_money_from_wallet_symbol);

        mSendMoneyEdt.addTextChangedListener(currencyQtyWatcher);

        mSendMoneyFromWalletBtn = (Button)findViewById(R.id.send_money_from_wallet_btn);
        mSendMoneyFromWalletBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A lone "." is rejected together with empty text because Double.valueOf(".")
                // would throw a NumberFormatException in the comparison below.
                if(TextUtils.isEmpty(mSendMoneyEdt.getText()) || ".".equals(mSendMoneyEdt.getText().toString()))
                    Toast.makeText(mContext, "Enter Qty To Send !!", Toast.LENGTH_SHORT).show();
                else if(sendCurrencyList != null && (Double.valueOf(mSendMoneyEdt.getText().toString())
                        < Double.valueOf(sendCurrencyList.get(selectedSymbolPosition).getQuantity()))) {
                    sendQty = mSendMoneyEdt.getText().toString().trim();
                    Log.d(TAG, "Send Currency: " + sendCurrencyId + "\tTo Friend: " +
                            sendFriendId + "\tQuantity " + sendQty + " !!");
                    // Must be set before fetchData so that httpPost builds the transfer body and
                    // httpAfterPost treats the reply as a transfer result.
                    urlIndex = 2;
                    APIAccess.fetchData(SendMoneyToFriendActivity.this, mContext, mActivity);
                } else
                    Toast.makeText(mContext, "Insufficient Qty/Balance For Sending !",
                            Toast.LENGTH_SHORT).show();
            }
        });

        sendCurrencySpinner = (Spinner)findViewById(R.id.sendCurrencySpinner);
        sendFriendSpinner = (Spinner)findViewById(R.id.sendFriendSpinner);

    }

    /**
     * Copies the friends from mCommonFriend into a fresh list. The adapter and the selection
     * listener then index the same list, so a selected position maps to the friend shown.
     */
    private void populateFriendList(ArrayList<Data> sendFriendList) {
        Log.i(TAG, "populateFriendList");

        this.sendFriendList = new ArrayList<Data>();
        this.sendFriendList.clear();
        this.sendFriendList.addAll(mCommonFriend.getData());

        // With no friends, no adapter is set and sendFriendId keeps "0".
        if(this.sendFriendList != null && this.sendFriendList.size() > 0) {
            Log.d(TAG, "FriendListSize:: " + this.sendFriendList.size());

            sendFriendAdapter = new CustomFriendsSpinnerAdapter(mContext, this.sendFriendList);
            sendFriendSpinner.setAdapter(sendFriendAdapter);
            sendFriendSpinner.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    sendFriendId = SendMoneyToFriendActivity.this.sendFriendList.get(position).getFriendId();
                    selectedFriendPosition = position;
                    Log.d(TAG, "Item Position: " + position + "\tFriend Id:: " + sendFriendId);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
    }

    /**
     * Turns each wallet order into a spinner item marked "sell", with price and total quantity
     * stored as strings. The watcher and send button later parse those strings back with
     * Double.valueOf.
     */
    private void populateSendCurrencyList(ArrayList<Orders> list) {
        Log.i(TAG, "populateSendCurrencyList");

        sendCurrencyList = new ArrayList<CustomCurrencyItem>();
        sendCurrencyList.clear();

        for(int i = 0; i < list.size(); i++) {
            sendCurrencyList.add(new CustomCurrencyItem(list.get(i).getSymbol(), list.get(i).getFullName(),
                    list.get(i).getUnitPrice(), String.valueOf(list.get(i).getPrice()), String.valueOf(list.get(i).getTotalQuantity()),
                    list.get(i).getIcon(), "sell"));
        }

        Log.d(TAG, "Send Currency List Size: " + sendCurrencyList.size());

        sendCurrencyAdapter = new CustomCurrencySpinnerAdapter(this, sendCurrencyList);
        sendCurrencySpinner.setAdapter(sendCurrencyAdapter);
        sendCurrencySpinner.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                sendCurrencyId = sendCurrencyList.get(position).getSymbol();
                selectedSymbolPosition = position;
                // Clearing the quantity fires the watcher with empty text, which hides the value
                // label. A quantity typed for the previous coin is therefore never priced with the
                // new coin's price.
                mSendMoneyEdt.getText().clear();
                Log.d(TAG, "Item Position: " + position + "\tFrom Currency Symbol:: " + sendCurrencyId);

                // Keeps at most six fraction digits; 0.12345678 prints as 0.123457. With no
                // required integer digit, 0.5 prints as .5.
                DecimalFormat decimalFormat = new DecimalFormat("##.######");
                // coin name without its quote currency suffix
                String coinName = "";
                // Only the last four characters are searched (all of a shorter symbol). For
                // "XRPBTC" the tail is "PBTC", which matches BTC and gives coinName "XRP". replace
                // removes every occurrence of the quote, so "ETHBTC" gives "ETH". If nothing
                // matches, coinName stays empty and the unit price label keeps its previous text.
                if(sendCurrencyList.get(position).getSymbol().substring(Math.max(0, sendCurrencyList.get(position)
                        .getSymbol().length() - 4)).contains("BTC")) {
                    coinName = sendCurrencyList.get(position).getSymbol().replace("BTC", "");
                    mSendCurrencyUnitPrice.setText(sendCurrencyList.get(position).getPrice() + " BTC");
                } else if(sendCurrencyList.get(position).getSymbol().substring(Math.max(0, sendCurrencyList.get(position)
                        .getSymbol().length() - 4)).contains("ETH")) {
                    coinName = sendCurrencyList.get(position).getSymbol().replace("ETH", "");
                    mSendCurrencyUnitPrice.setText(sendCurrencyList.get(position).getPrice() + " ETH");
                } else if(sendCurrencyList.get(position).getSymbol().substring(Math.max(0, sendCurrencyList.get(position)
                        .getSymbol().length() - 4)).contains("USDT")) {
                    coinName = sendCurrencyList.get(position).getSymbol().replace("USDT", "");
                    mSendCurrencyUnitPrice.setText(sendCurrencyList.get(position).getPrice() + " USDT");
                } else if(sendCurrencyList.get(position).getSymbol().substring(Math.max(0, sendCurrencyList.get(position)
                        .getSymbol().length() - 4)).contains("CONI")) {
                    coinName = sendCurrencyList.get(position).getSymbol().replace("CONI", "");
                    mSendCurrencyUnitPrice.setText(sendCurrencyList.get(position).getPrice() + " CONI");
                }
                // Shows the held quantity of the selected coin followed by coinName, for example
                // "Qty: 12.5 XRP"; when no quote matched, coinName is empty and only the number
                // follows.
                mSendCurrencyWalletBalance.setText("Qty: " + decimalFormat.format(Double.valueOf(
                        sendCurrencyList.get(position).getQuantity())) + " " +
                        coinName);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * Returns the quote currency of a pair symbol, checking USDT, then BTC, then ETH. "XRPUSDT"
     * gives "USDT" and "ETHBTC" gives "BTC". A bare "BTC" fails the length test and comes back
     * unchanged, and so does any symbol with none of the three, such as "XRPCONI".
     */
    private String extractFromCurrencyData(String fromCurrency) {
        if(fromCurrency.length() > 4 && fromCurrency.contains("USDT"))
            fromCurrency = "USDT";
        else if(fromCurrency.length() > 3 && fromCurrency.contains("BTC"))
            fromCurrency = "BTC";
        else if(fromCurrency.length() > 3 && fromCurrency.contains("ETH"))
            fromCurrency = "ETH";

        return fromCurrency;
    }

    /**
     * Removes the quote currency from a pair symbol, checking in the same order: "XRPUSDT" gives
     * "XRP" and "ETHBTC" gives "ETH". A bare "USDT" or "BTC" is returned as is because of the
     * length tests.
     */
    private String extractCurrencyData(String sendCurrency) {
        if (sendCurrency.length() > 4 && sendCurrency.contains("USDT"))
            sendCurrency = sendCurrency.replace("USDT", "");
        else if (sendCurrency.length() > 3 && sendCurrency.contains("BTC"))
            sendCurrency = sendCurrency.replace("BTC", "");
        else if (sendCurrency.length() > 3 && sendCurrency.contains("ETH"))
            sendCurrency = sendCurrency.replace("ETH", "");

        return sendCurrency;
    }

    /**
     * Builds the same userId and requestType body as the balance request, replacing reqEntity.
     */
    private void swapCurrencyData() {
        try {
            StringBody userId = new StringBody(AppPreference.getInstance(mContext).getUserID());
            StringBody requestType = new StringBody("android");

            reqEntity = new MultipartEntity();
            reqEntity.addPart("userId", userId);
            reqEntity.addPart("requestType", requestType);

        } catch (Exception e) {
            Log.e(TAG, "err" + e);
        }
    }

    /**
     * Asks for page 1 of the friend list only, with the logged-in user id sent as both userId and
     * profileId.
     */
    public void getFriendData() {
        try {

            StringBody pno = new StringBody("1");// page number


            reqEntity = new MultipartEntity();

            reqEntity.addPart("userId", new StringBody(
                    AppPreference.getInstance(mContext).getUserID()));
            reqEntity.addPart("profileId", new StringBody(
                    AppPreference.getInstance(mContext).getUserID()));
            reqEntity.addPart("pno", pno);
            reqEntity.addPart("requestType", new StringBody("android"));


        } catch (Exception e) {
            Log.e(TAG, "err" + e);
        }
    }

    /**
     * Posts the values captured when the send button passed its checks: sendQty is the trimmed
     * text, while sendFriendId and sendCurrencyId come from the latest spinner selections.
     */
    private void sendMoneyData() {
        try {
            StringBody userId = new StringBody(AppPreference.getInstance(mContext).getUserID());
            StringBody requestType = new StringBody("android");

            reqEntity = new MultipartEntity();
            reqEntity.addPart("userId", userId);
            reqEntity.addPart("friendId", new StringBody(sendFriendId));
            reqEntity.addPart("symbol", new StringBody(sendCurrencyId));
            reqEntity.addPart("quantity", new StringBody(sendQty));
            reqEntity.addPart("requestType", requestType);

            Log.d(TAG, "SendMoneyData - Symbol: " + sendCurrencyId + "\tQuantity: " + sendQty + "\tFriendId: " + sendFriendId);

        } catch (Exception e) {
            Log.e(TAG, "err" + e);
        }
    }

    /**
     * Body for the wallet balance request: only the user id and the request type.
     */
    private void getWalletBalanceParam() {
        Log.i(TAG, "getWalletBalanceParam()");
        try {
            StringBody userId = new StringBody(AppPreference.getInstance(mContext).getUserID());
            StringBody requestType = new StringBody("android");

            reqEntity = new MultipartEntity();
            reqEntity.addPart("userId", userId);
            reqEntity.addPart("requestType", requestType);

        }catch (Exception e)
        {
            Log.e(TAG,"Exception:: " + e);
        }

    }

    /**
     * Shows the live value of the typed quantity in the selected coin's quote currency; typing
     * 1500 with a price of 0.00002 on "XRPBTC" shows "0.03 BTC".
     */
    private final TextWatcher currencyQtyWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Makes the label visible on every edit; afterTextChanged runs after this and may hide
            // it again.
            mSendCurrencyQtyValue.setVisibility(View.VISIBLE);
        }

        @Override
        public void afterTextChanged(Editable s) {

            // Hides the label when there is nothing to parse or no coin list yet. This also keeps
            // Double.valueOf from failing on a lone ".".
            if (s.length() == 0 || sendCurrencyList == null || ".".equals(s.toString())) {
                mSendCurrencyQtyValue.setVisibility(View.GONE);
            } else {
                mSendCurrencyQtyValue.setVisibility(View.VISIBLE);

                DecimalFormat decimalFormat = new DecimalFormat("#.######");
                // Reads the text again from mSendMoneyEdt rather than from s; both hold the same
                // text here because the watcher is attached only to this field.
                currencyQtyValue = Double.valueOf(sendCurrencyList.get(
                        selectedSymbolPosition).getPrice()) *
                        Double.valueOf(mSendMoneyEdt.getText().toString());

                mSendCurrencyQtyValue.setText(decimalFormat.format(currencyQtyValue) + " " +
                        extractFromCurrencyData(sendCurrencyId));
            }
        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        finish();
    }

    /**
     * Chooses the request by urlIndex, rebuilds reqEntity for it and returns the server reply. An
     * unknown index sends nothing and returns an empty string.
     */
    @Override
    public String httpPost() {
        String apiUrl = "";
        if (urlIndex == 0) {
            getWalletBalanceParam();
            apiUrl = "https://wallet-service.example/api/balance";
            return APIAccess.openConnection(apiUrl, reqEntity, mContext);
        } else if (urlIndex == 1) {
            getFriendData();
            apiUrl = "https://wallet-service.example/api/friends";
            return APIAccess.openConnection(apiUrl, reqEntity, mContext);
        } else if (urlIndex == 2) {
            sendMoneyData();
            apiUrl = "https://wallet-service.example/api/transfer";
            return APIAccess.openConnection(apiUrl, reqEntity, mContext);
        }


        return "";
    }

    /**
     * Handles the reply to whichever request urlIndex names. An empty reply returns at once
     * without changing urlIndex, so after an empty balance reply the friend list is not requested.
     */
    @Override
    public String httpAfterPost(String response) {
        Log.d(TAG, "Response Str: " + response);
        if (TextUtils.isEmpty(response))
            return "";

        // The balance reply fills the coin spinner only when the response code is "200" and at
        // least one order exists; a parse failure is caught and reported with a toast.
        if (urlIndex == 0) {
            try {
                walletData = new Gson().fromJson(response, Wallet.class);
                if (walletData.getResponseCode().equalsIgnoreCase("200")) {
                    Log.d(TAG, "Wallet Data Details: " + walletData.getData());

                    com.zenmemex.datamodels.walletdata.Data wallet = walletData.getData();
                    Log.d(TAG, "Wallet Balance: " + wallet);
                    if(wallet != null && wallet.getOrders() != null && wallet.getOrders().size() > 0) {
                        populateSendCurrencyList(wallet.getOrders());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(mContext, "Unable To Load Wallet Balance !", Toast.LENGTH_SHORT).show();
            }
            // The friend request starts next whether or not the balance parsed, since the friend
            // spinner does not depend on the coin list.
            urlIndex = 1;
            APIAccess.fetchData(this, this, this);
        } else if (urlIndex == 1) {
            // Every friend in the reply is marked isFriend before the spinner is filled; an empty
            // friend list leaves the spinner without an adapter.
            if (ZenmemexParse.jsonStatus(response) == 200) {
                mCommonFriend = null;

                mCommonFriend = new Gson().fromJson(response, CommonFriend.class);
                if (mCommonFriend.getData() == null || mCommonFriend.getData().size() == 0) {
                    return "";
                }

                for (int i = 0; i < mCommonFriend.getData().size(); i++) {
                    mCommonFriend.getData().get(i).isFriend = true;
                }
                populateFriendList(mCommonFriend.getData());
                return "";
            } else {
                Toast.makeText(mContext, ZenmemexParse.jsonErrorMessage(response), Toast.LENGTH_SHORT).show();
            }
        } else if (urlIndex == 2) {
            // On success the screen returns RESULT_OK to its caller and closes. On failure
            // urlIndex stays 2, so pressing send again retries the transfer with the current
            // inputs.
            if(ZenmemexParse.jsonStatus(response) == 200) {
                mActivity.setResult(RESULT_OK);
                mActivity.finish();
                return "";
            } else {
                Toast.makeText(mContext, ZenmemexParse.jsonErrorMessage(response), Toast.LENGTH_SHORT).show();
            }
        }


        return "";
    }

}
