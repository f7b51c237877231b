package com.zenmemex.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenmemex.R;
import com.zenmemex.datamodels.commonfrienddata.Data;

import java.util.ArrayList;

/**
 * Shows the names of the selected friends. The list is held by reference, so the caller must
 * notify the adapter after changing it.
 */
public class FriendSelectedAdapter extends RecyclerView.Adapter<FriendSelectedAdapter.ViewHolder> {

    private Context mContext;
    private ArrayList<Data> selectedUserList;
    private static final String TAG = FriendSelectedAdapter.class.getSimpleName();

    //Provide a suitable constructor(depends on the kind of dataset)
    public FriendSelectedAdapter(Context context, ArrayList<Data> items) {
        this.mContext = context;
        this.selectedUserList = items;
    }

    // Create new view(invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the layout, initialize the view holder
        LayoutInflater mInflater = LayoutInflater.from(parent.getContext());
        // The view is inflated without a parent, so the root layout params from the XML are
        // ignored.
        @SuppressLint("InflateParams")
        View v = mInflater.inflate(R.layout.selected_friend, null);
        return new ViewHolder(v);
    }

    // Replace the contents of a view(invoked by the layout manager)
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final Data data = selectedUserList.get(position);

        String firstName = data.getFriendFirstName();
        String lastName = data.getFriendLastName();
        String alias = data.getFriendAlias();
        String fName = data.getFriendName();

        // Uses the same name order as the multi-select list: friend name, first plus last name
        // joined with a space, first, last, alias, then username.
        String completeName = (!TextUtils.isEmpty(fName.trim())) ? fName : (!TextUtils.isEmpty(firstName) && !TextUtils.isEmpty(lastName)) ? firstName + " " + lastName : (!TextUtils.isEmpty(firstName)) ? firstName : (!TextUtils.isEmpty(lastName)) ? lastName : !TextUtils.isEmpty(alias) ? alias : data.getFriendUsername();

        holder.tv_username.setText(completeName);
    }

    // Return the size of your data list (Invoked by layout manager)
    @Override
    public int getItemCount() {
        return selectedUserList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_username;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_username = itemView.findViewById(R.id.tv_username);
        }
    }
}
