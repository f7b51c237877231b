package com.zenmemex.customs;

import android.content.ActivityNotFoundException;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.Log;
import android.view.View;

/**
 * A link in a post, chat or comment text. Tapping it opens the address like URLSpan does, but a
 * link that no installed app can open is ignored instead of crashing the screen.
 */
public class SafeURLSpan extends URLSpan {

    private static final String TAG = "SafeURLSpan";

    public SafeURLSpan(String url) {
        super(url);
    }

    @Override
    public void onClick(View widget) {
        try {
            super.onClick(widget);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "No app opens " + getURL());
        }
    }

    /**
     * Reads the text as HTML, turns bare web addresses into links too, and makes every link a
     * SafeURLSpan.
     */
    public static Spanned parseSafeHtml(CharSequence html) {
        Spannable result = new SpannableString(Html.fromHtml(html.toString()));
        // Linkify drops the links it didn't add itself, so the HTML links are put back after it.
        URLSpan[] htmlLinks = result.getSpans(0, result.length(), URLSpan.class);
        int[][] htmlRanges = new int[htmlLinks.length][];
        for (int i = 0; i < htmlLinks.length; i++) {
            htmlRanges[i] = new int[]{result.getSpanStart(htmlLinks[i]), result.getSpanEnd(htmlLinks[i])};
        }
        Linkify.addLinks(result, Linkify.WEB_URLS);
        for (int i = 0; i < htmlLinks.length; i++) {
            for (URLSpan web : result.getSpans(htmlRanges[i][0], htmlRanges[i][1], URLSpan.class)) {
                result.removeSpan(web);
            }
            result.setSpan(htmlLinks[i], htmlRanges[i][0], htmlRanges[i][1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        for (URLSpan span : result.getSpans(0, result.length(), URLSpan.class)) {
            int start = result.getSpanStart(span);
            int end = result.getSpanEnd(span);
            int flags = result.getSpanFlags(span);
            result.removeSpan(span);
            result.setSpan(new SafeURLSpan(span.getURL()), start, end, flags);
        }
        return result;
    }
}
