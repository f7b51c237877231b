/*
 * Takes an amount from the user, validates it and opens PaymentGatewayActivity for a result. When
 * that returns OK, the order id, status and type it reports are posted with the amount, and the
 * activity finishes with RESULT_OK on a 200 status. The payment fields are shared state: onClick
 * sets paymentAmount and onActivityResult sets the rest. APIAccess.fetchData then drives this
 * class as the HttpNetworkBase, whose httpPost builds the form and whose httpAfterPost handles the
 * reply.
 */
package com.zenmemex.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zenmemex.R;
import com.zenmemex.appcontroller.AppPreference;
import com.zenmemex.networkhandler.APIAccess;
import com.zenmemex.networkhandler.HttpNetworkBase;
import com.zenmemex.parser.ZenmemexParse;

import java.text.DecimalFormat;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

public class AddMoneyToWalletActivity extends BaseActivityLight implements HttpNetworkBase {
    private static final String TAG = AddMoneyToWalletActivity.class.getSimpleName();
    private static final int REQUEST_PAYMENT_DETAILS = 101;
    private TextView mAddMoneyWalletBalance;
    private Button mAddMoneyToWalletBtn;
    private EditText mAddMoneyEdt;
    private TextView mActionBarTitle, mActionBarBackLbl;
    private Context mContext;
    /**
     * Filled in by onClick and onActivityResult and read by addPaymentData; all four must be set
     * before a post.
     */
    private String paymentOrderId, paymentStatus, paymentType, paymentAmount;
    private MultipartEntity reqEntity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_money_to_wallet);
        mContext = this;
        View view = LayoutInflater.from(mContext).inflate(R.layout.action_bar_activities_list, null);
        if (view != null) {
            mActionBarTitle = (TextView) view.findViewById(R.id.tv_title);
            mActionBarTitle.setText(R.string.add_money_to_wallet_lbl);
            mActionBarBackLbl = (TextView) view.findViewById(R.id.tv_back);
            mActionBarBackLbl.setVisibility(View.VISIBLE);
            getActionBar().setCustomView(view);
        }
        getActionBar().setDisplayShowCustomEnabled(true); // show custom view on action bar
        addBackButton(getResources().getString(R.string.back));
        initUI();

        // Missing extras or a non-numeric balance throw here; the exception is only printed and
        // the balance text stays as laid out.
        try {
            if (getIntent().getExtras().containsKey("walletBalance")) {
                // The pattern rounds to at most two decimals and drops trailing zeros: "7.456"
                // shows as 7.46 USD and "10.0" as 10 USD.
                DecimalFormat df = new DecimalFormat("##.##");
                String wallet_bal = getIntent().getExtras().getString("walletBalance");
                mAddMoneyWalletBalance.setText(df.format(Double.valueOf(wallet_bal)) + " USD");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private void initUI() {
        mAddMoneyWalletBalance = (TextView) findViewById(R.id.txtvw_add_money_wallet_bal);
        mAddMoneyEdt = (EditText) findViewById(R.id.add_money_to_wallet_edt);
        mAddMoneyToWalletBtn = (Button) findViewById(R.id.add_money_to_wallet_btn);
        mAddMoneyToWalletBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty, unparseable and zero amounts are all rejected, since parseAmount turns
                // bad text into 0.
                if (TextUtils.isEmpty(mAddMoneyEdt.getText()) || parseAmount(mAddMoneyEdt.getText().toString().trim()) == 0){
                    Toast.makeText(mContext, "Add Money Value !!", Toast.LENGTH_SHORT).show();
                }else {
                    // Stored before the upper-bound check, because this field is what
                    // addPaymentData posts once the gateway returns.
                    paymentAmount = mAddMoneyEdt.getText().toString().trim();
                    Log.d(TAG, "Add Payment Amount: " + paymentAmount);
                    // Amounts above 10 are refused and exactly 10 passes: "10.5" shows the toast,
                    // while "10" opens the gateway. Double.valueOf cannot throw here, because
                    // parseAmount has already parsed the same text.
                    if (!TextUtils.isEmpty(paymentAmount) && (Double.valueOf(paymentAmount) > 10)) {
                        Toast.makeText(mContext, "Add Upto 10USD Only !!", Toast.LENGTH_SHORT).show();
                    }else {
                        Intent intent = new Intent(AddMoneyToWalletActivity.this, PaymentGatewayActivity.class);
                        intent.putExtra("addMoneyValue",mAddMoneyEdt.getText().toString().trim());
                        startActivityForResult(intent, REQUEST_PAYMENT_DETAILS);
                    }
                }
            }
        });
    }

    /**
     * Maps any text that Double cannot parse to 0, so callers treat bad input like a zero amount.
     */
    private static double parseAmount(String value) {
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Rebuilt on every post from the stored fields; any exception is only logged, leaving
     * reqEntity as far as it got.
     */
    private void addPaymentData() {

        try {
            StringBody userId = new StringBody(
                    AppPreference.getInstance(mContext).getUserID());
            StringBody reqType = new StringBody("android");
            reqEntity = new MultipartEntity();
            reqEntity.addPart("userId", userId);
            reqEntity.addPart("orderId", new StringBody(paymentOrderId));
            reqEntity.addPart("paymentStatus", new StringBody(paymentStatus));
            reqEntity.addPart("paymentType", new StringBody(paymentType));
            reqEntity.addPart("amount", new StringBody(paymentAmount));
            reqEntity.addPart("requestType", reqType);

        } catch (Exception e) {
            Log.e(TAG, "err" + e);
        }
    }

    @Override
    public String httpPost() {
        addPaymentData();
        return APIAccess.openConnection("https://company-api.example/api/addpayment", reqEntity, mContext);
    }

    @Override
    public String httpAfterPost(String result) {
        Log.d(TAG, "Response Str: " + result);
        // An empty reply is ignored and the activity stays open.
        if (TextUtils.isEmpty(result)) {
            return "";
        } else if (ZenmemexParse.jsonStatus(result) == 200) {
            mActivity.setResult(Activity.RESULT_OK);
            mActivity.finish();
        } else {
            Toast.makeText(mContext, ZenmemexParse.jsonErrorMessage(result),
                    Toast.LENGTH_SHORT).show();
        }
        return "";
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_PAYMENT_DETAILS:
                // Only an OK result from the gateway triggers the post; other results leave the
                // fields as they were.
                if (resultCode == Activity.RESULT_OK) {
                    paymentOrderId = data.getExtras().getString("id");
                    paymentStatus = data.getExtras().getString("state");
                    paymentType = data.getExtras().getString("paymentType");
                    Log.d(TAG, "Payment Order ID: " + paymentOrderId +"\nPayment Status: "+paymentStatus +"\nPayment Type: "+paymentType+"\nPayment Amount: "+paymentAmount);
                    // This activity is passed both as the context and as the HttpNetworkBase whose
                    // methods perform the post.
                    APIAccess.fetchData(AddMoneyToWalletActivity.this, mContext, AddMoneyToWalletActivity.this);
                }
                break;
            default:
                break;

        }
    }
}
