/*
 * Holds the root view of a section's footer row so that a click listener can be attached to it.
 */
package com.zenmemex.utils;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class CustomFooterViewHolder extends RecyclerView.ViewHolder {

    public final View rootView;

    public CustomFooterViewHolder(View view) {
        super(view);

        this.rootView = view;
    }

}
