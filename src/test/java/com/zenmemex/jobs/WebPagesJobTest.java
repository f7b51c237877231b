/*
 * Opens About, the privacy policy and the participation terms, and checks what each WebView is
 * given. About and privacy receive HTML through loadData that must contain a string resource and a
 * link. The terms page loads WebViewActivity.TERMS_OF_USE_URL instead. The follow helper acts as a
 * tapped link by asking the page's WebViewClient, and every link is expected to load in the same
 * WebView.
 */
package com.zenmemex.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.zenmemex.R;
import com.zenmemex.activities.ParticipationTermsActivity;
import com.zenmemex.activities.SettingActivity;
import com.zenmemex.activities.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowWebView;

import standin.Accounts;
import standin.Backend;
import standin.StandInRunner;

/** About, privacy and the terms: their text shown in a WebView, their links loaded in place. */
@RunWith(StandInRunner.class)
public class WebPagesJobTest {

    /** Follows a link of the page as a tap would: the page's client decides where it loads. */
    private static String follow(WebView page, String link) {
        // A true result from shouldOverrideUrlLoading means the client handled the link itself.
        // The last URL loaded into the same WebView then shows where the link went.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link));
        return shadowOf(page).getLastLoadedUrl();
    }

    @Test
    public void aboutPrivacyAndTermsShowTheirTextAndLoadTheirLinksInPlace() throws Exception {
        Accounts.User fan = Backend.shared().area(Accounts.class).add("pages" + System.nanoTime(), "Goal#2026x", "user");
        SettingActivity settings = SettingsJobTest.settings(SettingsJobTest.home(fan, "Goal#2026x"));

        settings.findViewById(R.id.aboutOurField).performClick();
        Activity about = SettingsJobTest.open(shadowOf(settings).getNextStartedActivity());
        WebView aboutPage = (WebView) about.findViewById(R.id.aboutOurFieldContent);
        // The HTML summary passed to loadData, kept so it can be compared after pressing back.
        String summary = shadowOf(aboutPage).getLastLoadData().data;
        assertTrue(summary.contains(about.getString(R.string.welcome_note)));
        assertTrue(summary.contains("href=\"http://company.example/terms.php\""));
        assertEquals("http://company.example/terms.php", follow(aboutPage, "http://company.example/terms.php"));
        // back returns to the summary before it leaves
        about.onBackPressed();
        // isFinishing being false shows that the page handled back instead of closing the
        // activity, and the summary is still the last data loaded.
        assertFalse(about.isFinishing());
        assertEquals(summary, shadowOf(aboutPage).getLastLoadData().data);

        settings.findViewById(R.id.privacyPolicy).performClick();
        Activity privacy = SettingsJobTest.open(shadowOf(settings).getNextStartedActivity());
        WebView privacyPage = (WebView) privacy.findViewById(R.id.privacyPolicyContent);
        ShadowWebView.LoadData text = shadowOf(privacyPage).getLastLoadData();
        assertTrue(text.data.contains(privacy.getString(R.string.privacy_policy_text_1)));
        assertTrue(text.data.contains("href=\"http://portal.example/privacy\""));
        assertEquals("http://portal.example/privacy", follow(privacyPage, "http://portal.example/privacy"));
        privacy.onBackPressed();
        assertFalse(privacy.isFinishing());

        // the participation terms (an activity's "terms" link) are the general terms page
        Activity terms = SettingsJobTest.open(new Intent(settings, ParticipationTermsActivity.class));
        // The terms screen is opened straight from an intent, and its WebView has the plain id
        // webView.
        WebView termsPage = (WebView) terms.findViewById(R.id.webView);
        assertEquals(WebViewActivity.TERMS_OF_USE_URL, shadowOf(termsPage).getLastLoadedUrl());
        // A link on the terms page also loads in place.
        assertEquals("http://corp-site.example/privacy.php", follow(termsPage, "http://corp-site.example/privacy.php"));
    }
}
