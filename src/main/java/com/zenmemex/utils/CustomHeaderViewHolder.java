/*
 * Holds the title TextView of a section's header row, which is looked up once when the holder is
 * created.
 */
package com.zenmemex.utils;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zenmemex.R;

public class CustomHeaderViewHolder extends RecyclerView.ViewHolder {

    public final TextView tvTitle;

    public CustomHeaderViewHolder(View view) {
        super(view);
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
    }
}
