/*
 * Exercises the wallet screens opened from the drawer and checks the Wallet ledgers after each
 * action. A fresh account is expected to show 500 USD Tether, 10 USD, 0.5 BTC and 4 ETH. Adding
 * money is capped at 10, and a cancelled checkout leaves the ledger alone and makes no addpayment
 * call. Sending and swapping refuse quantities above the holding and otherwise move BigDecimal
 * amounts. The static helpers build screens from recorded intents, because Robolectric records
 * started activities without creating them.
 */
package com.zenmemex.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.zenmemex.R;
import com.zenmemex.activities.HomeActivity;
import com.zenmemex.activities.PaymentGatewayActivity;
import com.zenmemex.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import standin.Accounts;
import standin.Backend;
import standin.StandInRunner;
import standin.Wallet;

/** Wallet: the balance from the stand-in's ledger, adding money (never paid), sending to a friend and swapping. */
@RunWith(StandInRunner.class)
public class WalletJobTest {

    /**
     * wallet.ledgers maps a user id to that user's holdings per currency code.
     */
    private final Accounts accounts = Backend.shared().area(Accounts.class);
    private final Wallet wallet = Backend.shared().area(Wallet.class);

    /** A new user logged in through the login screen, at home. */
    static HomeActivity home(Accounts.User user) throws Exception {
        // Unlike Users.logIn, this builds home from the next started intent, whatever class that
        // intent names.
        Activity login = AppHost.launch();
        LoginJobTest.logIn(login, user.get("username"), user.password);
        AppHost.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(HomeActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
    }

    /** Clicks the drawer's group, or its child when child is 0 or more, and shows the screen it starts. */
    static Activity drawer(HomeActivity home, int group, int child) throws Exception {
        Users.drawer(home, group, child);
        return next(home);
    }

    /** The screen the activity started last, shown. */
    static Activity next(Activity from) throws Exception {
        // getNextStartedActivity removes the intent it returns, so each call moves on to the next
        // one. If nothing was started, intent is null and this throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The class is loaded by the component's name, and asSubclass throws if it is not an
        // Activity.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private Activity openWallet(Accounts.User user) throws Exception {
        Activity walletScreen = drawer(home(user), HomeActivity.WALLET, -1);
        // The USD Tether line appears once the balances have loaded, so later reads see loaded
        // values.
        AppHost.waitFor(() -> text(walletScreen, R.id.wallet_usdt_bal_val).equals("500 USD Tether"));
        return walletScreen;
    }

    @Test
    public void addingMoneyGoesToTheCheckoutWhichAnswersUnpaidSoTheBalanceStays() throws Exception {
        Accounts.User fan = accounts.add("payer" + System.nanoTime(), "Coin#2026x", "user");
        Activity walletScreen = openWallet(fan);
        assertEquals("10 USD", text(walletScreen, R.id.wallet_point_bal_val));

        walletScreen.findViewById(R.id.add_money_btn).performClick();
        Activity addMoney = next(walletScreen);
        ((EditText) addMoney.findViewById(R.id.add_money_to_wallet_edt)).setText("11");
        addMoney.findViewById(R.id.add_money_to_wallet_btn).performClick();
        // 11 is over the limit of 10 and is refused with this toast.
        assertEquals("Add Upto 10USD Only !!", ShadowToast.getTextOfLatestToast());
        ((EditText) addMoney.findViewById(R.id.add_money_to_wallet_edt)).setText("5");
        addMoney.findViewById(R.id.add_money_to_wallet_btn).performClick();
        Intent checkout = shadowOf(addMoney).getNextStartedActivity();
        // 5 is within the limit and starts the checkout. Closing the checkout sets
        // RESULT_CANCELED.
        Activity gateway = Robolectric.buildActivity(PaymentGatewayActivity.class, checkout).setup().get();
        gateway.findViewById(R.id.payment_close_btn).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(gateway).getResultCode());
        // Robolectric does not pass results between activities built separately, so the gateway's
        // result code is handed to addMoney by hand. Idling then runs whatever that result posts.
        shadowOf(addMoney).receiveResult(checkout, shadowOf(gateway).getResultCode(), null);
        shadowOf(Looper.getMainLooper()).idle();

        // No /api/addpayment call reached the Backend, and USD stays at 10.
        assertTrue(Backend.shared().calls.stream().noneMatch(call -> call.path.equals("/api/addpayment")));
        assertEquals(new BigDecimal("10"), wallet.ledgers.get(fan.id).get("USD"));
    }

    @Test
    public void sendingMovesTheHoldingToTheFriendWithinWhatIsHeld() throws Exception {
        Accounts.User fan = accounts.add("sender" + System.nanoTime(), "Coin#2026x", "user");
        Accounts.User friend = accounts.add("taker" + System.nanoTime(), "Coin#2026x", "user");
        // Friendship is recorded both ways so the friend can be listed among the sender's friends.
        fan.friends.add(friend.id);
        friend.friends.add(fan.id);
        Activity walletScreen = openWallet(fan);

        walletScreen.findViewById(R.id.send_money_btn).performClick();
        // The intent is peeked, not taken, so next() below still receives it. It is kept to send
        // the send screen's result back later.
        Intent sendIntent = shadowOf(walletScreen).peekNextStartedActivity();
        Activity send = next(walletScreen);
        Spinner friends = send.findViewById(R.id.sendFriendSpinner);
        AppHost.waitFor(() -> friends.getAdapter() != null);
        // The fan holds 0.5 BTC, so 0.6 is refused and 0.2 goes through.
        assertEquals("Qty: 0.5 BTC", text(send, R.id.txtvw_send_currency_wallet_bal));
        EditText quantity = send.findViewById(R.id.send_money_from_wallet_edt);
        quantity.setText("0.6");
        send.findViewById(R.id.send_money_from_wallet_btn).performClick();
        assertEquals("Insufficient Qty/Balance For Sending !", ShadowToast.getTextOfLatestToast());
        quantity.setText("0.2");
        send.findViewById(R.id.send_money_from_wallet_btn).performClick();
        // The send screen finishing marks the transfer as done.
        AppHost.waitFor(send::isFinishing);

        // Subtracting 0.2 from 0.5 leaves the fan 0.3 BTC, and the friend's BTC must now be 0.7.
        assertEquals(new BigDecimal("0.3"), wallet.ledgers.get(fan.id).get("BTC"));
        assertEquals(new BigDecimal("0.7"), wallet.ledgers.get(friend.id).get("BTC"));
        shadowOf(walletScreen).receiveResult(sendIntent, shadowOf(send).getResultCode(), null);
        // Once the result is delivered, the wallet shows the new BTC line while USD and ETH stay
        // unchanged.
        AppHost.waitFor(() -> text(walletScreen, R.id.wallet_currency_bal_val).equals("USD = 10\nBTC = 0.3\nETH = 4"));
    }

    /** The fan's swap screen from his wallet, BTC to the coin at that place of the target list. */
    private Activity swapBtc(Accounts.User fan, int to) throws Exception {
        Activity walletScreen = openWallet(fan);
        walletScreen.findViewById(R.id.swap_money_btn).performClick();
        Activity swap = next(walletScreen);
        Spinner from = swap.findViewById(R.id.swapFromCurrencySpinner);
        AppHost.waitFor(() -> from.getAdapter() != null);
        // Position 2 of the source spinner is BTC. Idling after each selection lets the work it
        // posts run before the next step depends on it.
        from.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        ((Spinner) swap.findViewById(R.id.swapToCurrencySpinner)).setSelection(to);
        shadowOf(Looper.getMainLooper()).idle();
        return swap;
    }

    @Test
    public void swappingConvertsAtThePairsPriceAndRefusesMoreThanIsHeld() throws Exception {
        Accounts.User fan = accounts.add("swapper" + System.nanoTime(), "Coin#2026x", "user");
        Activity swap = swapBtc(fan, 2);
        // At 20 ETH per BTC, 0.1 BTC becomes 2 ETH. 1 BTC is more than the 0.5 held, so it is
        // refused.
        assertEquals("1 BTC =\n20 ETH", text(swap, R.id.txtvw_currency_unit_price));

        EditText quantity = swap.findViewById(R.id.swap_money_of_wallet_edt);
        quantity.setText("1");
        swap.findViewById(R.id.swap_money_of_wallet_btn).performClick();
        AppHost.waitFor(() -> "Insufficient Qty/Balance For Swapping !".equals(ShadowToast.getTextOfLatestToast()));
        quantity.setText("0.1");
        swap.findViewById(R.id.swap_money_of_wallet_btn).performClick();
        AppHost.waitFor(swap::isFinishing);

        // 0.5 − 0.1 leaves 0.4 BTC, and 4 + 2 gives 6 ETH. ETH is compared with compareTo because
        // BigDecimal.equals also compares scale, so 6.0 would not equal 6.
        assertEquals(new BigDecimal("0.4"), wallet.ledgers.get(fan.id).get("BTC"));
        assertEquals(0, new BigDecimal("6").compareTo(wallet.ledgers.get(fan.id).get("ETH")));
    }

    @Test
    public void swappingMostOfAHoldingForACheaperCoinGoesThrough() throws Exception {
        Accounts.User fan = accounts.add("swapper" + System.nanoTime(), "Coin#2026x", "user");
        Activity swap = swapBtc(fan, 3);
        // One BTC buys 50000 XRP, so 0.45 BTC converts to 22500 XRP.
        assertEquals("1 BTC =\n50000 XRP", text(swap, R.id.txtvw_currency_unit_price));

        EditText quantity = swap.findViewById(R.id.swap_money_of_wallet_edt);
        // A lone "." goes into the field first, which is not a number, and the swap must still go
        // through with the real quantity set afterwards.
        quantity.setText(".");
        quantity.setText("0.45");
        swap.findViewById(R.id.swap_money_of_wallet_btn).performClick();
        AppHost.waitFor(swap::isFinishing);

        // 0.5 − 0.45 leaves 0.05 BTC. compareTo is used here so that scale is ignored.
        assertEquals(0, new BigDecimal("0.05").compareTo(wallet.ledgers.get(fan.id).get("BTC")));
        assertEquals(0, new BigDecimal("23500").compareTo(wallet.ledgers.get(fan.id).get("XRP")));
    }
}
