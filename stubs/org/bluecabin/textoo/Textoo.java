package org.bluecabin.textoo;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.View;
import android.widget.TextView;

/**
 * Stand-in for the Textoo library: config(textView).addLinksHandler(handler).apply() makes the
 * links of the TextView's text (HTML anchors, or web addresses found in plain text) tappable and
 * sends each tap to the handler.
 */
public class Textoo {

    private final TextView textView;
    private LinksHandler handler;

    private Textoo(TextView textView) {
        this.textView = textView;
    }

    public static Textoo config(TextView textView) {
        return new Textoo(textView);
    }

    public Textoo addLinksHandler(LinksHandler handler) {
        this.handler = handler;
        return this;
    }

    public void apply() {
        SpannableString text = new SpannableString(textView.getText());
        if (text.getSpans(0, text.length(), URLSpan.class).length == 0) {
            Linkify.addLinks(text, Linkify.WEB_URLS);
        }
        for (final URLSpan link : text.getSpans(0, text.length(), URLSpan.class)) {
            int start = text.getSpanStart(link);
            int end = text.getSpanEnd(link);
            text.removeSpan(link);
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (handler == null || !handler.onClick(widget, link.getURL())) {
                        link.onClick(widget);
                    }
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(text);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
