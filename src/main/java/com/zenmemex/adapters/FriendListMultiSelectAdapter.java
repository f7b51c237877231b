/*
 * Lists friends in a RecyclerView where tapping a row toggles its selection, and narrows the list
 * with a text filter. Selection lives on each Data item as userChecked, so onBindViewHolder
 * redraws it correctly after recycling or filtering. Each tap also calls resetAllCheck on the
 * hosting CommonFriendListActivity. Filtering always searches the full list in itemListOrg and
 * swaps the shown list, itemList, for the matches before notifying the adapter.
 */
package com.zenmemex.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.zenmemex.R;
import com.zenmemex.activities.CommonFriendListActivity;
import com.zenmemex.datamodels.commonfrienddata.Data;

import java.util.ArrayList;

public class FriendListMultiSelectAdapter extends RecyclerView.Adapter<FriendListMultiSelectAdapter.ViewHolder> implements Filterable {

    private Context mContext;
    /**
     * List currently shown. It starts as the same object as itemListOrg and is replaced by each
     * filter result.
     */
    private ArrayList<Data> itemList;
    /**
     * Full list that the filter always searches, so clearing the search text brings every friend
     * back.
     */
    private ArrayList<Data> itemListOrg;
    private static final String TAG = FriendListMultiSelectAdapter.class.getSimpleName();

    //Provide a suitable constructor(depends on the kind of dataset)
    public FriendListMultiSelectAdapter(Context context, ArrayList<Data> items) {
        this.mContext = context;
        this.itemListOrg = items;
        this.itemList = items;
    }

    // Create new view(invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the layout, initialize the view holder
        LayoutInflater mInflater = LayoutInflater.from(parent.getContext());
        // Inflating with no parent means the row's root layout params are not taken from the
        // RecyclerView; the annotation silences the lint warning for that.
        @SuppressLint("InflateParams")
        View v = mInflater.inflate(R.layout.common_friend_contact_list, null);
        return new ViewHolder(v);
    }

    // Replace the contents of a view(invoked by the layout manager)
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final Data data = itemList.get(position);

        String firstName = data.getFriendFirstName();
        String lastName = data.getFriendLastName();
        String alias = data.getFriendAlias();
        String fName = data.getFriendName();

        // Name order: friend name if not blank, then first and last name joined with a space
        // ("Ann" + "Lee" gives "Ann Lee"), then first, last, alias, and finally username. A friend
        // name of only spaces falls through to the next choice.
        String completeName = (!TextUtils.isEmpty(fName.trim())) ? fName : (!TextUtils.isEmpty(firstName) && !TextUtils.isEmpty(lastName)) ? firstName + " " + lastName : (!TextUtils.isEmpty(firstName)) ? firstName : (!TextUtils.isEmpty(lastName)) ? lastName : !TextUtils.isEmpty(alias) ? alias : data.getFriendUsername();

        holder.friendName.setText(completeName);
        // The second text view shows the friend's statement, not the username.
        holder.friendUserName.setText(data.getStatement());
        boolean flag = itemList.get(position).checkEnable;
        // Selection is drawn from data.userChecked rather than from holder state, because a
        // recycled holder may have shown a different friend before.
        holder.layout_selector.setSelected(data.userChecked);
        holder.user_photo_tick.setVisibility(data.userChecked ? View.VISIBLE : View.GONE);

        // Click listener for layout click
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view's selected state and the model flag are toggled separately. Binding
                // sets them equal, so each tap keeps them in step.
                if(holder.layout_selector.isSelected()){
                    holder.layout_selector.setSelected(false);
                    holder.user_photo_tick.setVisibility(View.GONE);
                }else {
                    holder.layout_selector.setSelected(true);
                    holder.user_photo_tick.setVisibility(View.VISIBLE);
                }

                data.userChecked = !data.userChecked;

                // Called after userChecked has been flipped, so the host activity is told of the
                // tap with the model already updated.
                if(mContext instanceof CommonFriendListActivity){
                    ((CommonFriendListActivity) mContext).resetAllCheck();
                }

                ((CommonFriendListActivity)mContext).runOnUiThread((new Runnable() {
                    @Override
                    public void run() {
                        ((CommonFriendListActivity) mContext).resetAllCheck();
                    }
                }));
            }
        });

        // Every holder needs a listener set because its onLongClick calls itemClickListener
        // directly; this one ignores the event.
        holder.setItemClickListener(new ItemClickListener() {
            @Override
            public void onClick(View view, int position, boolean isLongClick) {
                // Do nothing
            }
        });

        // Loads the thumbnail at 200 by 200 pixels, center-cropped with 300-pixel rounded corners.
        // It shows the profile icon while loading or on error and caches all versions on disk.
        Glide.with(mContext)
                .load(data.getFriendThumbnailUrl())
                .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(300)))
                .placeholder(R.drawable.profile_iconn)
                .error(R.drawable.profile_iconn)
                .override(200, 200).diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.chatUserPhoto);
    }

    // Return the size of your data list (Invoked by layout manager)
    @Override
    public int getItemCount() {
        return itemList.size();
    }

    @Override
    public Filter getFilter() {
        // Builds a new Filter on each call. performFiltering runs on a worker thread and
        // publishResults on the UI thread, which is where itemList is swapped.
        return new Filter() {

            @Override
            protected void publishResults(CharSequence constraint, FilterResults filterResults) {
                // The shown list is replaced before notifyDataSetChanged, so the RecyclerView
                // redraws from the filtered items.
                itemList = (ArrayList<Data>) filterResults.values;
                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence contraint) {
                FilterResults filterResults = new FilterResults();
                ArrayList<Data> filteredArrayList = new ArrayList<>();
                // Matching is a case-insensitive prefix test on username or friend name. For
                // example, "an" matches "Annie" and "andrew" but not "Joanna". An empty constraint
                // matches every friend, since every string starts with the empty string.
                contraint = contraint.toString().toLowerCase();
                for (int i = 0; i < itemListOrg.size(); i++) {
                    Data dataNames = itemListOrg.get(i);
                    String userName = dataNames.getFriendUsername();
                    String name = dataNames.getFriendName();
                    if (userName.toLowerCase().startsWith(contraint.toString()) || name.toLowerCase().startsWith(contraint.toString())) {
                        filteredArrayList.add(dataNames);
                    }
                }
                filterResults.count = filteredArrayList.size();
                filterResults.values = filteredArrayList;
                Log.d(TAG, "VALUES: " + filterResults.values.toString());
                return filterResults;
            }
        };
    }

    /**
     * Caches the row's views and forwards clicks and long clicks, together with the current
     * adapter position, to the ItemClickListener set during binding.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        ImageView chatUserPhoto, user_photo_tick;
        TextView friendUserName, friendName, userEmail;
        RelativeLayout layout_selector;
        private ItemClickListener itemClickListener;

        public ViewHolder(View itemView) {
            super(itemView);
            chatUserPhoto = itemView.findViewById(R.id.user_photo);
            user_photo_tick = itemView.findViewById(R.id.user_photo_tick);
            friendUserName = itemView.findViewById(R.id.chat_user_name);
            friendName = itemView.findViewById(R.id.chat_user_number);
            layout_selector = itemView.findViewById(R.id.layout_selector);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        public void setItemClickListener(ItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        @Override
        public void onClick(View v) {
            itemClickListener.onClick(v, getAdapterPosition(), false);
        }

        @Override
        public boolean onLongClick(View v) {
            // Returning true consumes the long press, so no plain click follows it.
            itemClickListener.onClick(v, getAdapterPosition(), true);
            return true;
        }
    }
}
