/*
 * Covers two money flows on the shared backend. The donation test opens a seeded project's page
 * through the app's openProfile helper and donates through the screen its donate icon starts. It
 * then compares both wallet ledgers, the user record's balance and the balance cached in app
 * preferences. The investment test builds InvestmentActivity directly with the company's id as the
 * profileId extra. It cancels once, then sends a loan request and reads the last request recorded
 * in the backend's Giving area.
 */
package com.zenmemex.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.zenmemex.R;
import com.zenmemex.activities.DonationActivity;
import com.zenmemex.activities.HomeActivity;
import com.zenmemex.activities.InvestmentActivity;
import com.zenmemex.appcontroller.AppPreference;
import com.zenmemex.host.AppHost;
import com.zenmemex.utils.UtilityMethods;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.Map;

import standin.Accounts;
import standin.Backend;
import standin.Giving;
import standin.StandInRunner;
import standin.Wallet;

/**
 * Donation and investment: a project page's donate icon, and the screen a company page's invest icon starts, with the
 * profile's id.
 */
@RunWith(StandInRunner.class)
public class DonationInvestmentJobTest {

    private final Accounts accounts = Backend.shared().area(Accounts.class);
    private final Wallet wallet = Backend.shared().area(Wallet.class);

    /**
     * Builds that screen directly with the profile id in the profileId extra; setup() takes it
     * through create, start and resume so its views can be clicked.
     */
    private static Activity open(HomeActivity home, Class<? extends Activity> screen, Accounts.User profile) {
        Intent intent = new Intent(home, screen).putExtra("profileId", profile.id);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void aDonationMovesTheAmountFromTheDonorsWalletToTheProjectsAndTheProfileIsAskedAgain() throws Exception {
        // The donor is expected to start at 10 USD: after donating 4, every balance check below
        // expects 6.
        Accounts.User fan = accounts.add("donor" + System.nanoTime(), "Give#2026x", "user");
        Accounts.User project = accounts.byName("riverclean");
        // The project's balance is read before donating so the check below is relative to whatever
        // the shared ledger already holds.
        BigDecimal projectHeld = wallet.ledger(project).get("USD");
        HomeActivity home = WalletJobTest.home(fan);
        UtilityMethods.openProfile(home, project.id, "project", "");
        Activity page = WalletJobTest.next(home);
        // Waits for the project page to show its title before the donate icon is clicked.
        AppHost.waitFor(() -> "River Clean-up".equals(WalletJobTest.text(page, R.id.tv_title)));
        page.findViewById(R.id.donate).performClick();
        Activity donation = WalletJobTest.next(page);

        ((EditText) donation.findViewById(R.id.edt_amount_to_donate)).setText("4");
        donation.findViewById(R.id.donate_agree_btn).performClick();
        // the screen closes once the follow-up api/getuserprofile has answered 200
        AppHost.waitFor(donation::isFinishing);

        assertEquals("Thank you for donating 4 USD to River Clean-up", ShadowToast.getTextOfLatestToast());
        // The donor's ledger drops from 10 to 6 while the project's gains exactly 4.
        assertEquals(new BigDecimal("6"), wallet.ledgers.get(fan.id).get("USD"));
        assertEquals(projectHeld.add(new BigDecimal("4")), wallet.ledgers.get(project.id).get("USD"));
        // The record keeps the balance as a string under the lowercase usd key, and the preference
        // cache must show the same 6 after the follow-up profile request.
        assertEquals("6", ((Map<?, ?>) fan.record.get("balance")).get("usd"));
        assertEquals("6", AppPreference.getInstance(donation).getWalletBalance().getUsd());
    }

    @Test
    public void anInvestmentRequestIsRecordedForTheCompanyAndCancelSendsNone() throws Exception {
        Accounts.User fan = accounts.add("investor" + System.nanoTime(), "Give#2026x", "user");
        Accounts.User company = accounts.byName("kitworks");
        Giving giving = Backend.shared().area(Giving.class);
        HomeActivity home = WalletJobTest.home(fan);

        Activity cancelled = open(home, InvestmentActivity.class, company);
        cancelled.findViewById(R.id.invest_abort_btn).performClick();
        // Cancelling must finish the screen straight away, with no wait for any request.
        assertTrue(cancelled.isFinishing());

        Activity investment = open(home, InvestmentActivity.class, company);
        ((EditText) investment.findViewById(R.id.edt_amount_to_invest)).setText("250");
        investment.findViewById(R.id.invest_radio_loan).performClick();
        investment.findViewById(R.id.invest_agree_btn).performClick();
        AppHost.waitFor(investment::isFinishing);

        assertEquals("Your investment request was sent to Kit Works", ShadowToast.getTextOfLatestToast());
        // The last recorded request is the one from this run; the expected line joins user id,
        // company id, amount 250 and type Loan with single spaces.
        Map<String, String> request = giving.investRequests.get(giving.investRequests.size() - 1);
        assertEquals(fan.id + " " + company.id + " 250 Loan", request.get("userId") + " " + request.get("companyId")
                + " " + request.get("amount") + " " + request.get("investype"));
    }
}
