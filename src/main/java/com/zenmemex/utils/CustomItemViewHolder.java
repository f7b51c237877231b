/*
 * Keeps the root view and the image, header and item views of one section item row, each found
 * once by id so that binding does not search the layout again. CustomSection fills in only the
 * header text and the root's click listener.
 */
package com.zenmemex.utils;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmemex.R;

public class CustomItemViewHolder extends RecyclerView.ViewHolder {

    public final View rootView;
    public final ImageView imgItem;
    public final TextView tvHeader;
    public final TextView tvItem;

    public CustomItemViewHolder(View view) {
        super(view);
        this.rootView = view;
        this.imgItem = (ImageView) view.findViewById(R.id.imgItem);
        this.tvHeader = (TextView) view.findViewById(R.id.tvHeader);
        this.tvItem = (TextView) view.findViewById(R.id.tvItem);
    }
}
