package org.bluecabin.textoo;

import android.view.View;

/**
 * Stand-in for Textoo's LinksHandler: called when a link in a configured TextView is tapped.
 * Returning true means the tap was handled; false lets the link open its URL as usual.
 */
public interface LinksHandler {

    boolean onClick(View view, String url);
}
