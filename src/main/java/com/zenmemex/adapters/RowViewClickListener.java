/*
 * Callback for a click on a row view, passing the clicked view and an int.
 */
package com.zenmemex.adapters;

import android.view.View;

public interface RowViewClickListener {
    void onClick(View view, int i);
}
