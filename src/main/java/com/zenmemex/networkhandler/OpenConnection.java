package com.zenmemex.networkhandler;

/**
 * Plain GET calls with no request body, such as the country, state and mood lists.
 */
public class OpenConnection {

    /**
     * Returns the body the url answers, or "" when the connection fails.
     */
    public static String callUrl(String url) {
        return APIAccess.openConnection(url);
    }
}
