package com.zenmemex.networkhandler;

import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain GET calls with no request body, such as the country, state and mood lists.
 */
public class OpenConnection {

    private static final String TAG = "OpenConnection";

    /**
     * Returns the body the url answers, or "" when the connection fails.
     */
    public static String callUrl(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(60000);
            connection.setReadTimeout(60000);
            return APIAccess.readBody(connection);
        } catch (Exception e) {
            Log.e(TAG, "callUrl " + url, e);
            return "";
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
