package com.zenmemex.activities.pinlock;

/**
 * Callbacks for the events of PIN entry, with the result codes used for them.
 */
public interface PinListener {
  int SUCCESS = 0;
  int CANCELLED = 1;
  int INVALID = 3;
  int FORGOT = 4;

  void onCompleted(String pinCode);

  void onPinValueChange(int digit);

  void onForgotPin();

}
