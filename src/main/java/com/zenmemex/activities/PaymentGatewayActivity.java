package com.zenmemex.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenmemex.R;

/**
 * STAND-IN for the payment provider's checkout screen (billing). No payment can be made through
 * it: it shows the amount AddMoneyToWalletActivity asks for ("addMoneyValue") and always answers
 * unpaid, RESULT_CANCELED with state "unpaid" and no order id, so the wallet is never credited.
 */
public class PaymentGatewayActivity extends Activity {

    public static final String STATE_UNPAID = "unpaid";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_gateway_standin);

        String amount = getIntent().getStringExtra("addMoneyValue");
        ((TextView) findViewById(R.id.payment_amount_txt)).setText(amount + " USD");
        findViewById(R.id.payment_close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answerUnpaid();
            }
        });
    }

    @Override
    public void onBackPressed() {
        answerUnpaid();
    }

    private void answerUnpaid() {
        Intent data = new Intent();
        data.putExtra("id", "");
        data.putExtra("state", STATE_UNPAID);
        data.putExtra("paymentType", "");
        setResult(RESULT_CANCELED, data);
        finish();
    }
}
