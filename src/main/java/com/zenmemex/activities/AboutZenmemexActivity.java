/*
 * Shows an about page in a WebView, built as an HTML string from string resources and the app
 * version. Tapping either of the two policy links opens it in the same WebView, passes its title
 * to addBackButton and sets isNotBack. The next back press then reloads the saved HTML instead of
 * leaving. isNotBack is the only state that the link handler and onBackPressed share.
 */
package com.zenmemex.activities;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.zenmemex.R;
import com.zenmemex.utils.AnalyticsTrackers;
import com.zenmemex.utils.UtilityMethods;

public class AboutZenmemexActivity extends BaseActivityLight {
    private static final String TAG = AboutZenmemexActivity.class.getSimpleName();
    private String AboutZenmemexPageText;
    private Activity activity;
    private TextView mActionBarTitle, mActionBarBackLbl;
    /**
     * True while the WebView shows a linked policy page; onBackPressed reads and clears it.
     */
    private boolean isNotBack=false;
    private WebView mView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_about_our_field);
        isNotBack=false;
        AnalyticsTrackers.trackScreen(activity, activity.getResources().getString(R.string.about_ourfield), "opened..");

        // Inflated without a parent because it is handed to the action bar as its custom view.
        View view = LayoutInflater.from(this).inflate(R.layout.action_bar_activities_list, null);
        if (view != null) {
            mActionBarTitle = (TextView) view.findViewById(R.id.tv_title);
            mActionBarTitle.setText(getResources().getString(R.string.about_ourfield));
            mActionBarBackLbl = (TextView) view.findViewById(R.id.tv_back);
            mActionBarBackLbl.setText(getResources().getString(R.string.back));
            mActionBarBackLbl.setVisibility(View.VISIBLE);
            getActionBar().setCustomView(view);
        }
        getActionBar().setDisplayShowCustomEnabled(true); // show custom view on action bar

        // [START  content for about zenmemex]
        AboutZenmemexPageText = "<html><body align=\"center\">";

        // The built page is kept in a field so onBackPressed can reload it without rebuilding it.
        AboutZenmemexPageText += "<br><p><b>"+getResources().getString(R.string.welcome_note)+"</b></p>";
        AboutZenmemexPageText += "<p><font size=\"4\">" + getResources().getString(R.string.after_welcome_note) + "</font></p>";
        AboutZenmemexPageText += "<br><p>"+getResources().getString(R.string.app_version_text)+" <b>"+UtilityMethods.getAppVersion(this)+"</b></p>";
        // The database version is a fixed literal, not read at runtime.
        AboutZenmemexPageText += "<p>"+getResources().getString(R.string.database_version_text)+" <b>1.0</b></p>";
        AboutZenmemexPageText += ("<p>&copy;" + getResources().getString(R.string.company_name) + "</p>");
        AboutZenmemexPageText += ("<br><a href=\"http://company.example/terms.php\">"+getResources().getString(R.string.general_term_condition)+"</a>");
        AboutZenmemexPageText += ("<br><a href=\"http://company.example/privacy.php\">"+getResources().getString(R.string.privacy_policy)+"</a>");

        AboutZenmemexPageText += "</body></html>";
        // [END  content for about zenmemex]

        mView = (WebView) findViewById(R.id.aboutOurFieldContent);
        mView.getSettings().setDefaultTextEncodingName("utf-8");
        // The charset in the MIME type lets non-ASCII resource text render as UTF-8.
        mView.loadData(AboutZenmemexPageText, "text/html; charset=utf-8", null);

      mView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d("url", url);

                // Links are matched case-insensitively against the two exact addresses written
                // into the HTML. Any other URL still loads here but leaves isNotBack false, so
                // back then exits the activity.
                if (url.equalsIgnoreCase("http://company.example/privacy.php")){
                    isNotBack=true;
                    addBackButton(getResources().getString(R.string.privacy_policy));
                }else if (url.equalsIgnoreCase("http://company.example/terms.php")){
                    isNotBack=true;
                    addBackButton(getResources().getString(R.string.general_term_condition));
                }

                // Loading the URL and returning true keeps every navigation inside this WebView.
                mView.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Clearing the flag after restoring the page means a second back press exits.
        if (isNotBack){
            addBackButton(getResources().getString(R.string.about_ourfield));
            isNotBack=false;
            mView.loadData(AboutZenmemexPageText, "text/html; charset=utf-8", null);
        }else{
            super.onBackPressed();
        }

    }
}
