/*
 * Feeds a RecyclerView of card rows in one of two modes fixed at construction. Given a list of
 * strings, it shows each string as a title, hides the subtitle and attaches no click handling.
 * Given a Context, it fills two static lists from the home_activities and home_activities_subtitle
 * string arrays, shows a title and subtitle in each row, and forwards row clicks to the listener
 * set through SetOnItemClickListener. Because those lists are static, every home-mode instance
 * shares them, and constructing another one refills them for all.
 */
package com.zenmemex.adapters;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenmemex.R;

import java.util.ArrayList;
import java.util.List;

public class SimpleRecyclerAdapter extends RecyclerView.Adapter<SimpleRecyclerAdapter.VersionViewHolder> {
    /**
     * Shared by all instances and paired by index with homeActivitiesSubList, so position n gives
     * the title and subtitle of the same row.
     */
    public static List<String> homeActivitiesList = new ArrayList();
    public static List<String> homeActivitiesSubList = new ArrayList();
    OnItemClickListener clickListener;
    Context context;
    /**
     * Chooses the mode; binding, counting and every new view holder read it to decide what to show
     * and whether rows take clicks.
     */
    Boolean isHomeList = false;
    List<String> versionModels;

    public SimpleRecyclerAdapter(List<String> myversionModels) {
        this.isHomeList = false;
        this.versionModels = myversionModels;
    }

    public SimpleRecyclerAdapter(Context context) {
        this.isHomeList = false;
        this.isHomeList = true;
        this.context = context;
        setHomeActivitiesList(context);
    }

    public void setHomeActivitiesList(Context context) {
        String[] home_activities_list = context.getResources().getStringArray(R.array.home_activities);
        String[] home_activities_subtitle_list = context.getResources().getStringArray(R.array.home_activities_subtitle);
        // the lists are static, so refill them instead of appending again
        homeActivitiesList.clear();
        homeActivitiesSubList.clear();
        // The loop walks the title array and reads the subtitle at the same index, so the subtitle
        // array must have at least as many entries or it throws ArrayIndexOutOfBoundsException;
        // extra subtitles are dropped.
        for (int i = 0; i < home_activities_list.length; i++) {
            homeActivitiesList.add(home_activities_list[i]);
            homeActivitiesSubList.add(home_activities_subtitle_list[i]);
        }
    }

    @Override
    public VersionViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.e_layout_recycler_item, viewGroup, false);
        return new VersionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(VersionViewHolder versionViewHolder, int position) {
        if (this.isHomeList.booleanValue()) {
            versionViewHolder.title.setText(homeActivitiesList.get(position));
            versionViewHolder.subTitle.setText(homeActivitiesSubList.get(position));
            // Home mode returns here, so versionModels, which stays null in that mode, is never
            // read.
            return;
        }
        versionViewHolder.title.setText(this.versionModels.get(position));
    }

    @Override
    public int getItemCount() {
        if (this.isHomeList.booleanValue()) {
            return homeActivitiesList != null ? homeActivitiesList.size() : 0;
        }
        // A null list counts as zero rows rather than throwing.
        return this.versionModels != null ? this.versionModels.size() : 0;
    }

    public void SetOnItemClickListener(OnItemClickListener mClickListener) {
        this.clickListener = mClickListener;
    }

    class VersionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        CardView cardItemLayout;
        TextView title;
        TextView subTitle;

        @Override
        public void onClick(View v) {
            // Attached only in home mode; a listener must be registered through
            // SetOnItemClickListener before any row is tapped.
            SimpleRecyclerAdapter.this.clickListener.onItemClick(v, getPosition());
        }

        public VersionViewHolder(View itemView) {
            super(itemView);
            this.cardItemLayout = (CardView) itemView.findViewById(R.id.cardlist_item);
            this.title = (TextView) itemView.findViewById(R.id.listitem_name);
            this.subTitle = (TextView) itemView.findViewById(R.id.listitem_subname);
            if (SimpleRecyclerAdapter.this.isHomeList.booleanValue()) {
                itemView.setOnClickListener(this);
            } else {
                // List mode shows only the title line.
                this.subTitle.setVisibility(View.GONE);
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
