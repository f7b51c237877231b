/*
 * Extracts URLs from text by splitting on single spaces and keeping, in order, each token that
 * java.net.URL accepts. FIRST stops at the first accepted token; ALL, or any other value, collects
 * every accepted token.
 */
package com.zenmemex.link.preview.library;

import java.net.URL;
import java.util.ArrayList;

public class SearchUrls {

    public static final int FIRST = 1;
    public static final int ALL = 0;

    public static ArrayList<String> matches(String text) {
        return matches(text, ALL);
    }

    public static ArrayList<String> matches(String text, int quantity) {
        ArrayList<String> urls = new ArrayList<String>();
        String[] ary = text.split(" ");
        for (String s : ary) {
            try {
                // A token with no scheme, such as a bare host name, throws MalformedURLException
                // and is silently dropped.
                URL url = new URL(s);
                urls.add(url.toString());
            } catch (Exception ignored) {
            }
            if (quantity == FIRST && urls.size() > 0) {
                break;
            }
        }
        return urls;
    }
}
