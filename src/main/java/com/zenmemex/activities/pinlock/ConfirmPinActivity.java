package com.zenmemex.activities.pinlock;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zenmemex.R;
import com.zenmemex.appcontroller.AppPreference;

/**
 * This is the activity that will be used to check whether the entered PIN is the
 * same as the PIN code stored for the user or not.
 */
public class ConfirmPinActivity extends BasePinActivity {

  /** This is the text view to be added to the action bar */
  private TextView mActionBarTitle;

  /** This is the text view to be shown as the back option in action bar */
  private TextView mActionBarBackLbl;

  /** Instance to the caling context of the activity */
  private Context mContext;

  /** This is to store the PIN code saved earlier */
  private String currentPin;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setLabel(getString(R.string.message_enter_pin));

    /** Setting up the instance of the context of calling */
    mContext = this;

    View actionBarView = LayoutInflater.from(this).inflate(R.layout.action_bar_activities_list, null);

    mActionBarTitle = (TextView) actionBarView.findViewById(R.id.tv_title);
    String title = "PIN Code Screen";
    mActionBarTitle.setText(title);

    mActionBarBackLbl = (TextView) actionBarView.findViewById(R.id.tv_back);
    mActionBarBackLbl.setVisibility(View.VISIBLE);

    getActionBar().setCustomView(actionBarView);
    getActionBar().setDisplayShowCustomEnabled(true);

    currentPin = AppPreference.getInstance(mContext).getPinCode();
    Log.d("ConfirmPinActivity", "Current PIN loaded");
  }

  @Override public final void onCompleted(String pinCode) {
    Log.d("ConfirmPinActivity", "onPinSet");
    resetStatus();
    if (isPinCorrect(pinCode)) {
      setResult(PinListener.SUCCESS);
      finish();
    } else {
      setLabel(getString(R.string.message_invalid_pin));
    }
  }

  public boolean isPinCorrect(String pinCode) {

    return pinCode.equals(currentPin);
  }

  @Override public void onForgotPin() {
    Toast.makeText(this, "Sorry. Not Implemented", Toast.LENGTH_SHORT).show();
  }

  @Override public void onBackPressed() {
    setResult(PinListener.CANCELLED);
    finish();
  }
}
