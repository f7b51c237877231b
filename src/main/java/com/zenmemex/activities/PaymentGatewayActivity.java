package com.zenmemex.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenmemex.R;

/**
 * STAND-IN for the payment provider's checkout screen (billing). No payment can be made through
 * it: it shows the amount AddMoneyToWalletActivity asks for ("addMoneyValue") and always answers
 * unpaid: closing it, by its button or back, leaves the result RESULT_CANCELED, so the wallet is
 * never credited.
 */
public class PaymentGatewayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_gateway_standin);

        String amount = getIntent().getStringExtra("addMoneyValue");
        ((TextView) findViewById(R.id.payment_amount_txt)).setText(amount + " USD");
        findViewById(R.id.payment_close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
