/*
 * Shows a list of NameValuePair entries in a RecyclerView, each row setting the key as its label
 * and the value in a second text view.
 */
package com.zenmemex.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenmemex.R;
import com.zenmemex.wrapper.NameValuePair;

import java.util.List;

public class ItemRecyclerViewAdapter extends RecyclerView.Adapter<ItemRecyclerViewAdapter.ItemViewHolder> {

    private Context context;
    private List<NameValuePair> mItem;

    public ItemRecyclerViewAdapter(Context context, List<NameValuePair> mItem) {
        this.context = context;
        this.mItem = mItem;
    }

    /**
     * Inflates against the parent to get its layout parameters, but with attachToRoot false
     * because RecyclerView attaches the view itself.
     */
    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.item_custom_row_layout, parent, false);
        return new ItemViewHolder(view);
    }

    /**
     * Reads the list live, so changes to it show only after a notify call on this adapter.
     */
    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        holder.itemLabel.setText(mItem.get(position).key);
        holder.itemValue.setText(mItem.get(position).value);
    }

    @Override
    public int getItemCount() {
        return mItem.size();
    }

    /**
     * Looks up the two text views once per holder, so binding only sets their text.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView itemLabel, itemValue;

        public ItemViewHolder(View itemView) {
            super(itemView);
            itemLabel = (TextView) itemView.findViewById(R.id.item_label);
            itemValue = (TextView) itemView.findViewById(R.id.item_value);
        }
    }
}
