/*
 * Callback for a row click, with its position and whether it was long.
 */
package com.zenmemex.adapters;

import android.view.View;

public interface ItemClickListener {
    void onClick(View view, int position, boolean isLongClick);
}
