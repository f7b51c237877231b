/*
 * Opens the market and trade screens through the home drawer and checks them against the shared
 * Backend's Wallet and Trade areas. The first test reads the static per-currency lists of
 * CBMarketActivity on two openings and expects the same sizes each time. The second test picks a
 * symbol from the dialog and places three orders: one over the balance, one at the shown price
 * that fills, and one below it that stays open. It then cancels the open order through the
 * screen's CANCEL view.
 */
package com.zenmemex.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.zenmemex.R;
import com.zenmemex.activities.CBMarketActivity;
import com.zenmemex.activities.CBTradeActivity;
import com.zenmemex.activities.HomeActivity;
import com.zenmemex.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.ArrayList;

import standin.Accounts;
import standin.Backend;
import standin.StandInRunner;
import standin.Trade;
import standin.Wallet;

/** Market trade: the market tabs from the stand-in's ticker, and placing and cancelling orders. */
@RunWith(StandInRunner.class)
public class MarketTradeJobTest {

    /**
     * The three fields are areas of the one shared Backend; the test reads accounts, balances and
     * orders from them directly.
     */
    private final Accounts accounts = Backend.shared().area(Accounts.class);
    private final Wallet wallet = Backend.shared().area(Wallet.class);
    private final Trade trade = Backend.shared().area(Trade.class);

    @Test
    public void marketShowsTheTickerInItsTabsEachTimeItIsOpened() throws Exception {
        Accounts.User fan = accounts.add("market" + System.nanoTime(), "Coin#2026x", "user");
        HomeActivity home = WalletJobTest.home(fan);
        // Two passes: the list sizes are asserted again after a second opening, so anything left
        // from the first would make them fail.
        for (int opened = 0; opened < 2; opened++) {
            Activity market = WalletJobTest.drawer(home, HomeActivity.MARKET_TRADE, 0);
            assertTrue(market instanceof CBMarketActivity);
            // Only the ETH list is waited on; the USDT and BTC lists are read right after it.
            AppHost.waitFor(() -> CBMarketActivity.marketETHTradeList.size() == 2);
            assertEquals(3, CBMarketActivity.marketUSDTTradeList.size());
            assertEquals("BTCUSDT", CBMarketActivity.marketUSDTTradeList.get(1).getSymbol());
            assertEquals("LTCBTC", CBMarketActivity.marketBTCTradeList.get(2).getSymbol());
        }
    }

    @Test
    public void ordersAreCheckedAgainstTheBalanceFilledAtTheMarketOrLeftOpenToCancel() throws Exception {
        Accounts.User fan = accounts.add("trader" + System.nanoTime(), "Coin#2026x", "user");
        Activity tradeScreen = WalletJobTest.drawer(WalletJobTest.home(fan), HomeActivity.MARKET_TRADE, 1);
        // The trade screen shows this toast for a new user with no open orders; the test waits for
        // it before touching the screen.
        AppHost.waitFor(() -> "No Open Order List Found !!".equals(ShadowToast.getTextOfLatestToast()));
        tradeScreen.findViewById(R.id.tradeSymbolsSelect).performClick();
        Dialog symbols = ShadowDialog.getLatestDialog();
        ListView list = symbols.findViewById(R.id.selectCountry);
        // Position 1 of the symbol list is ETHUSDT, as the next assertion shows.
        list.performItemClick(null, 1, 0);
        assertEquals("ETHUSDT", ((EditText) tradeScreen.findViewById(R.id.tradeSymbolsSelect)).getText().toString());
        EditText quantity = tradeScreen.findViewById(R.id.tradeQuantityEdtTxt);
        EditText price = tradeScreen.findViewById(R.id.tradeCurrencyEdtTxt);

        // the wallet was never opened: the order is checked against the balance fetched here
        quantity.setText("1");
        // The price field is already filled when the quantity is typed: 2001.
        assertEquals("2001", price.getText().toString());
        tradeScreen.findViewById(R.id.btnPlaceOrder).performClick();
        // 1 × 2001 = 2001, which is more than the balance. The toast is read without waiting, so
        // the refusal happens on the click itself.
        assertEquals("Insufficient Balance In Wallet !", ShadowToast.getTextOfLatestToast());

        // a USDT pair is paid from the 500 USDT held, not from the 10 USD points
        quantity.setText("0.01");
        tradeScreen.findViewById(R.id.btnPlaceOrder).performClick();
        AppHost.waitFor(() -> CBTradeActivity.closedOrdersDataList.size() == 2);
        // compareTo is used so that a different scale, such as 4.010, still counts as equal. ETH
        // ends at 4.01 after buying 0.01, and USDT at 479.99, since 0.01 × 2001 = 20.01 was paid.
        assertEquals(0, new BigDecimal("4.01").compareTo(wallet.ledgers.get(fan.id).get("ETH")));
        assertEquals(0, new BigDecimal("479.99").compareTo(wallet.ledgers.get(fan.id).get("USDT")));

        quantity.setText("0.01");
        // 1900 is under the 2001 the order filled at, and this order is expected to stay unfilled.
        price.setText("1900");
        tradeScreen.findViewById(R.id.btnPlaceOrder).performClick();
        AppHost.waitFor(() -> CBTradeActivity.openOrdersDataList.size() == 2);
        assertEquals("unfilled", trade.orders.get(trade.orders.size() - 1).get("orderstatus"));
        ArrayList<View> cancel = new ArrayList<>();
        // findViewsWithText appends to the same list on each poll; the wait ends once it has any
        // match, and the first match is clicked.
        AppHost.waitFor(() -> {
            tradeScreen.getWindow().getDecorView().findViewsWithText(cancel, "CANCEL", View.FIND_VIEWS_WITH_TEXT);
            return !cancel.isEmpty();
        });
        cancel.get(0).performClick();
        AppHost.waitFor(() -> CBTradeActivity.openOrdersDataList.size() == 1);
        // Checked on the backend rather than on the screen: no order of this user is left with the
        // status "unfilled".
        assertTrue(trade.orders.stream().noneMatch(order -> order.get("userId").equals(fan.id) && order.get("orderstatus").equals("unfilled")));
    }
}
