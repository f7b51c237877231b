/*
 * Lists teams or players on a profile screen and opens the matching profile when a row is tapped.
 * getView fills a new or recycled row from the entry at the position, hides the row's button and
 * message, stores the position in the view tag and installs a click listener. For a tap on someone
 * else's row, the isTeam flag given at construction decides which profile screen opens. A tap on
 * the signed-in user's own row always opens their player profile as their own.
 */
package com.zenmemex.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.zenmemex.R;
import com.zenmemex.activities.ProfilePagePlayerTemp;
import com.zenmemex.activities.ProfilePageTeamTemp;
import com.zenmemex.appcontroller.AppPreference;
import com.zenmemex.wrapper.Team;

import java.util.ArrayList;

public class TeamForProfileAdapter extends BaseAdapter {

    Context context;
    ArrayList<Team> arr;
    /**
     * True when the entries are teams. It is fixed for the whole list at construction.
     */
    private boolean isTeam;

    public TeamForProfileAdapter(Context context, ArrayList<Team> arr, boolean isTeam) {
        this.context = context;
        this.arr = arr;
        this.isTeam = isTeam;
    }

    public String SHARE;
    private int selectedPosition;
    LayoutInflater inflater;
    public String ssp;

    @Override
    public int getCount() {
        return arr.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null){
            // Runs only when no recycled row is offered.
            view = View.inflate(context, R.layout.playersearchfeed, null);
        }

        ImageView imageView = view.findViewById(R.id.imageView1111);
        TextView tv = view.findViewById(R.id.textView1);
        TextView msg = view.findViewById(R.id.msg);

        final ImageButton btn1 = view.findViewById(R.id.btn1);
        // The shared row layout has a button and a message line that this list does not use. Both
        // are hidden on every bind, so recycled rows never show them either.
        btn1.setVisibility(View.GONE);

        tv.setText(arr.get(position).getFullName());
        msg.setVisibility(View.GONE);

        // A 300 px corner radius on a 200 by 200 request rounds the photo heavily. The default
        // profile icon shows while loading and on failure.
        Glide
                .with(context)
                .load(arr.get(position).getThumbnail_url())
                .apply(new RequestOptions()
                        .transform(new CenterCrop(), new RoundedCorners(300)))
                .placeholder(R.drawable.profile_iconn)
                .error(R.drawable.profile_iconn)
                .override(200, 200)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into((ImageView) view.findViewById(R.id.imageView1111));

        // The position is kept in the view tag and read back on tap to find the clicked entry.
        view.setTag(position);
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isTeam) {

                    // Own row: the stored user id matches the entry's player id, ignoring case.
                    // The user's own profile then opens in player form with isMyProfile set. The
                    // stored user id must be non-null for the comparison.
                    if (AppPreference.getInstance(context).getUserID()
                            .equalsIgnoreCase(arr.get(Integer.parseInt(v.getTag().toString())).getPlayerId())) {
                        Intent in = new Intent(context, ProfilePagePlayerTemp.class);
                        in.putExtra("isMyProfile", true);
                        in.putExtra("profileId", AppPreference.getInstance(context).getUserID());
                        context.startActivity(in);
                    } else {
                        // Another team: opens the team profile screen with isTeam and the entry's
                        // player id.
                        Intent in = new Intent(context, ProfilePageTeamTemp.class);
                        in.putExtra("isTeam", true);
                        in.putExtra("profileId", arr.get(Integer.parseInt(v.getTag().toString())).getPlayerId());
                        context.startActivity(in);
                    }
                }else {

                    // Player lists make the same own-row check, so the user's own row opens the
                    // same screen whatever isTeam says.
                    if (AppPreference.getInstance(context).getUserID()
                            .equalsIgnoreCase(arr.get(Integer.parseInt(v.getTag().toString())).getPlayerId())) {
                        Intent in = new Intent(context, ProfilePagePlayerTemp.class);
                        in.putExtra("isMyProfile", true);
                        in.putExtra("profileId", AppPreference.getInstance(context).getUserID());
                        context.startActivity(in);
                    }else {
                        // Another player: opens the player profile screen marked isFromPlayer,
                        // with the entry's player id.
                        Intent in = new Intent(context, ProfilePagePlayerTemp.class);
                        in.putExtra("isFromPlayer", true);
                        in.putExtra("profileId", arr.get(Integer.parseInt(v.getTag().toString())).getPlayerId());
                        context.startActivity(in);
                    }
                }
            }
        });
        return view;
    }

}
