/*
 * Shows the user's wallet orders in a RecyclerView. When the view is created, the fragment finds
 * the list and passes itself to APIAccess.fetchData as the HttpNetworkBase callback. httpPost
 * builds a multipart body holding the stored user id and posts it. httpAfterPost parses the reply
 * with Gson into Wallet; on a "200" code with a non-empty orders list, it copies the orders into
 * the shared static list and binds a fresh adapter. urlIndex selects both which request is sent
 * and how the reply is handled.
 */
package com.zenmemex.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zenmemex.R;
import com.zenmemex.activities.WalletActivity;
import com.zenmemex.adapters.WalletAdapter;
import com.zenmemex.appcontroller.AppPreference;
import com.zenmemex.datamodels.walletdata.Data;
import com.zenmemex.datamodels.walletdata.Orders;
import com.zenmemex.datamodels.walletdata.Wallet;
import com.zenmemex.networkhandler.APIAccess;
import com.zenmemex.networkhandler.HttpNetworkBase;
import com.zenmemex.parser.ZenmemexParse;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

public class AccountsFragment extends BaseFragment implements HttpNetworkBase {
    private static final String TAG = WalletActivity.class.getSimpleName();
    private RecyclerView walletRv;
    /**
     * Static, so every instance of this fragment shares the same list and it outlives the
     * fragment; each successful reply clears and refills it rather than reassigning it.
     */
    public static List<Orders> mWalletOrdersList = new ArrayList<>();

    private Activity walletActivity;
    private Wallet walletData;
    private WalletAdapter mWalletAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private int urlIndex = 0; // 0 requests the wallet balance
    private View view;

    /**
     * Request body built by getWalletBalanceParam and read by httpPost right afterwards; if
     * building fails it keeps its previous value, which is null on the first call.
     */
    private MultipartEntity reqEntity;
    private Context mContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_accounts, container, false);

        // initViews must run first because it sets walletActivity and walletRv, which the fetch
        // call below and the later reply handling use; otherwise fetchData would receive a null
        // activity.
        initViews();

        APIAccess.fetchData(this, getContext(),walletActivity);

        return view;
    }

    private void initViews() {
        mContext = getActivity();
        walletActivity = getActivity();
        walletRv = view.findViewById(R.id.walletTradeOrdersList);

    }


    private void getWalletBalanceParam() {
        Log.i(TAG, "getWalletBalanceParam()");
        StringBody paramUserId;
        StringBody paramRequestType = null;
        try {
            // The id is read from the stored preferences, so this request relies on a user id
            // having been saved earlier.
            paramUserId = new StringBody(AppPreference.getInstance(mContext).getUserID());
            paramRequestType = new StringBody("android");

            reqEntity = new MultipartEntity();

            reqEntity.addPart("userId", paramUserId);
            reqEntity.addPart("requestType", paramRequestType);
        } catch (Exception e) {
            Log.e(TAG, "Exception:: " + e);
        }

    }

    @Override
    public String httpPost() {
        // Stays empty when urlIndex is anything but 0, so no request is made and the empty string
        // is returned.
        String response = "";
        if (urlIndex == 0) {
            getWalletBalanceParam();
            response = APIAccess.openConnection("http://app-backend.example/api/balance", reqEntity, mContext);
        }

        return response;
    }

    @Override
    public String httpAfterPost(String response) {

        Log.d(TAG, "Response String: " + response);

        if (response != null) {
            if (urlIndex == 0) {

                try {
                    Gson gson = new Gson();
                    walletData = gson.fromJson(response, Wallet.class);
                    // The code is compared as text, ignoring case; a missing code throws here and
                    // is caught below, which leaves the list untouched.
                    if (walletData.getResponseCode().equalsIgnoreCase("200")) {
                        Log.d(TAG, "Wallet Data Details: " + walletData.getData());

                        Data walletBalanceData = walletData.getData();
                        Log.d(TAG, "Wallet Balance: " + walletBalanceData);

                        // An empty or missing orders list leaves the previous entries on screen,
                        // because the list is cleared only when there is something to replace it
                        // with.
                        if (walletBalanceData != null && walletBalanceData.getOrders() != null && walletBalanceData.getOrders().size() > 0) {
                            mWalletOrdersList.clear();
                            mWalletOrdersList.addAll(walletBalanceData.getOrders());
                            // setAdapter builds a new adapter over the shared list on every call,
                            // so the notify on the next line repeats the one already made inside
                            // setAdapter.
                            setAdapter(mWalletOrdersList);
                            mWalletAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    if (ZenmemexParse.jsonStatus(response) != 200) {
                        Toast.makeText(mContext,
                                ZenmemexParse.jsonErrorMessage(response),
                                Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // The response is returned unchanged whichever branch ran.
        return response;
    }


    /**
     * Each call replaces the layout manager, animator and adapter; the parameter shadows the
     * static list of the same name, and the adapter keeps that list reference, so later changes to
     * it appear on the next notify.
     */
    public void setAdapter(List<Orders> mWalletOrdersList) {
        mLayoutManager = new LinearLayoutManager(mContext);
        walletRv.setLayoutManager(mLayoutManager);
        walletRv.setHasFixedSize(true);
        walletRv.setItemAnimator(new DefaultItemAnimator());

        mWalletAdapter = new WalletAdapter(mContext, mWalletOrdersList);
        walletRv.setAdapter(mWalletAdapter);
        mWalletAdapter.notifyDataSetChanged();
        mWalletAdapter.onAttachedToRecyclerView(walletRv);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // Reports no scrolling until onCreateView has inflated the layout.
        return view != null && walletRv.canScrollVertically(direction);
    }
}
