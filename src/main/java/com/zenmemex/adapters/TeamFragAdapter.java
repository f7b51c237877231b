/*
 * Lists search results on a team screen, each row with a follow/unfollow button and an options
 * button, and posts follow changes to the server. A tap on the follow button, or on the options
 * sheet's item, records the row's id in strfriendId and calls APIAccess.fetchData with this
 * adapter as its HttpNetworkBase. httpPost builds the request body in value() from that id and
 * sends it. On a "200" reply, httpAfterPost flips the follow flag of the matching rows through
 * update() and redraws. Row taps open the tapped profile and log analytics events; inside
 * FavMyProfileActivity, rows lose their buttons and their tap action.
 */
package com.zenmemex.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ListHolder;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.zenmemex.R;
import com.zenmemex.activities.FavMyProfileActivity;
import com.zenmemex.activities.ProfilePage;
import com.zenmemex.appcontroller.AppPreference;
import com.zenmemex.datamodels.ProfileContactListItems;
import com.zenmemex.datamodels.searchdata.SearchData;
import com.zenmemex.networkhandler.APIAccess;
import com.zenmemex.networkhandler.HttpNetworkBase;
import com.zenmemex.utils.AnalyticsTrackers;
import com.zenmemex.wrapper.GenericWrapper;

import java.util.ArrayList;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

public class TeamFragAdapter extends BaseAdapter implements HttpNetworkBase {

    Context context;
    /**
     * The same context cast to Activity, which the analytics calls receive. The context must
     * therefore be an Activity.
     */
    private Activity mActivity;
    /**
     * Context used for inflation, preferences, the network call and starting screens. Only the
     * constructor assigns it.
     */
    Context cxt;
    ArrayList<SearchData> arr;

    public TeamFragAdapter(Context context, ArrayList<SearchData> arr) {
        this.context = context;
        mActivity = (Activity) context;
        cxt = context;
        this.arr = arr;
    }

    public String SHARE;
    PopupWindow popupWindow;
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
            view = View.inflate(cxt, R.layout.fansearchfeed, null);
        }

        ImageView imageView = view.findViewById(R.id.imageView1111);
        TextView tv = view.findViewById(R.id.textView1);
        TextView msg = view.findViewById(R.id.msg);

        final ImageButton btn1 = view.findViewById(R.id.btn1);
        ImageButton btnOption = view.findViewById(R.id.btn2);

        // Sets mAppPreference, which value() needs before any follow request. Running it on every
        // bind ensures it is set before any button can be tapped.
        initialiseNormalVariable();

        // Each button keeps its row position in its tag, which the click handler reads back.
        btn1.setTag(position);
        // Inside FavMyProfileActivity both buttons are hidden here and the options button is
        // disabled. The follow button's visibility is set again further down, so its GONE is
        // applied once more at the end.
        if (cxt instanceof FavMyProfileActivity) {
            btn1.setVisibility(View.GONE);
            btnOption.setVisibility(View.GONE);
            btnOption.setEnabled(false);
        }
        btn1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int pos = Integer.parseInt(v.getTag().toString());
                // The id is stored in a field, not passed along, because value() and update() read
                // it later, during the network round trip. A second tap before the reply replaces
                // it.
                strfriendId = arr.get(pos).getId();
                // The event label ends with the tapped id: for id 42 it ends in "...team_id.=42".
                AnalyticsTrackers.trackApplicationEvent(mActivity, "team_screen",
                        "clicked on follow/unfollow button", "clicked on follow/unfollow button" +
                                "..." +
                                "team_id." + "=" + strfriendId, 0);
                APIAccess.fetchData(TeamFragAdapter.this, cxt, (Activity) cxt);
            }
        });

        btnOption.setTag(position);
        btnOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pose = Integer.parseInt(v.getTag().toString());

                showDialog(arr.get(pose), pose);
            }
        });

        // The follow icon shows while the user does not follow this entry, and the unfollow icon
        // once they do.
        if (!arr.get(position).isFollowedBy()) {
            btn1.setBackgroundResource(R.drawable.ic_follow);
        } else {
            btn1.setBackgroundResource(R.drawable.ic_unfollow);
        }

        // On the user's own row, the follow button is made invisible but keeps its space. This
        // overrides the GONE set above, which is why the else branch further down sets GONE again.
        if (AppPreference.getInstance(cxt).getUserID().equalsIgnoreCase(arr.get(position).getId())) {
            btn1.setVisibility(View.INVISIBLE);
        } else {
            btn1.setVisibility(View.VISIBLE);
        }
        // Name fallback order is full name, then alias, then user name. A null or empty field
        // moves on to the next one, and the chosen name is trimmed.
        if (!TextUtils.isEmpty(arr.get(position).getFullName())) {
            tv.setText(arr.get(position).getFullName().trim());
        } else if (!TextUtils.isEmpty(arr.get(position).getAlias())) {
            tv.setText(arr.get(position).getAlias().trim());
        } else if (!TextUtils.isEmpty(arr.get(position).getUsername())) {
            tv.setText(arr.get(position).getUsername().trim());
        } else {
            tv.setText("");
        }
        // The message line shows only for entries that have a message. It is hidden again on
        // recycled rows whose entry lacks one.
        if (!TextUtils.isEmpty(arr.get(position).getMsg())) {
            msg.setVisibility(View.VISIBLE);
            msg.setText(arr.get(position).getMsg());
        } else {
            msg.setVisibility(View.GONE);
        }

        Glide
                .with(context)
                .load(arr.get(position).getImage())
                .apply(new RequestOptions()
                        .transform(new CenterCrop(), new RoundedCorners(300)))
                .placeholder(R.drawable.profile_iconn)
                .error(R.drawable.profile_iconn)
                .override(200, 200)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into((ImageView) view.findViewById(R.id.imageView1111));

        view.setTag(position);
        // Outside FavMyProfileActivity a tap opens the tapped profile. Inside it, no listener is
        // set here and the follow button ends up GONE, after the visibility chosen above.
        if (!(cxt instanceof FavMyProfileActivity)) {
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The own row opens the user's profile as their own. Any other row opens a
                    // team profile marked as reached from search. In both cases subProfileType
                    // carries the entry's player type.
                    if (AppPreference.getInstance(cxt).getUserID()
                            .equalsIgnoreCase(arr.get(Integer.parseInt(v.getTag().toString()))
                                    .getId())) {
                        AnalyticsTrackers.trackApplicationEvent(mActivity, "team_screen",
                                "clicked on profile", "clicked on profile to look into own profile" +
                                        "..." +
                                        "id." + "=" + AppPreference.getInstance(cxt).getUserID(), 0);
                        Intent in = new Intent(cxt, ProfilePage.class);
                        in.putExtra("isMyProfile", true);
                        in.putExtra("subProfileType", arr.get(Integer.parseInt(v.getTag().toString()))
                                .getPlayerType());
                        in.putExtra("profileId", AppPreference.getInstance(cxt).getUserID());
                        cxt.startActivity(in);
                    } else {
                        AnalyticsTrackers.trackApplicationEvent(mActivity, "team_screen",
                                "clicked on profile", "clicked on profile to look into team profile" +
                                        "..." +
                                        "id." + "=" + arr.get(Integer.parseInt(v.getTag().toString()))
                                        .getId(), 0);
                        Intent in = new Intent(cxt, ProfilePage.class);
                        in.putExtra("isTeam", true);
                        in.putExtra("subProfileType", arr.get(Integer.parseInt(v.getTag().toString()))
                                .getPlayerType());
                        in.putExtra("profileId", arr.get(Integer.parseInt(v.getTag().toString())).getId());
                        in.putExtra("isFromSearch", true);
                        cxt.startActivity(in);
                    }
                }
            });
        } else {
            btn1.setVisibility(View.GONE);
        }
        return view;
    }

    AppPreference mAppPreference;
    /**
     * State shared between a click and the later network callbacks. strfriendId holds the id being
     * followed or unfollowed.
     */
    String strUserID, strServerKey, strfriendId, strrequestType, ppno;
    private MultipartEntity reqEntity;
    /**
     * Chooses the request in httpPost. 0 is the follow request, and it is also the default value.
     */
    private int urlIndex;

    private void initialiseNormalVariable() {
        context = cxt;
        mAppPreference = AppPreference.getInstance(context);

    }

    /**
     * Builds the addfollower body. userId comes from preferences, followingId is the tapped row's
     * id, and requestType is the literal "android". If building fails, the error is only logged
     * and reqEntity keeps its previous value.
     */
    public void value() {
        strrequestType = "android";
        ppno = "1";
        StringBody userId = null;
        try {
            userId = new StringBody(mAppPreference.getUserID());
            StringBody requestType = new StringBody(strrequestType);
            StringBody followingId = new StringBody(strfriendId);
            // A fresh entity is built per request, so no parts from an earlier request are carried
            // over.
            reqEntity = new MultipartEntity();
            reqEntity.addPart("userId", userId);
            reqEntity.addPart("followingId", followingId);
            reqEntity.addPart("requestType", requestType);
        } catch (Exception e) {
            Log.d("TeamFragAdapter", "err" + e);
        }
    }

    @Override
    public String httpPost() {
        String response = "";
        // Any urlIndex other than 0 sends nothing and returns an empty response.
        if (urlIndex == 0) {

            value();
            response = APIAccess.openConnection("https://api.example/api/addfollower", reqEntity, context);
        }

        return response;
    }

    @Override
    public String httpAfterPost(String result) {
        // An empty or null reply returns "" and leaves every row unchanged.
        if (TextUtils.isEmpty(result)) {
            return "";
        }

        // The reply is parsed as GenericWrapper. Only a response code of "200", compared as text
        // and ignoring case, counts as success.
        GenericWrapper wrapper = new Gson().fromJson(result, GenericWrapper.class);
        if (wrapper.getResponseCode().equalsIgnoreCase("200")) {
            update();
        }
        return null;
    }

    private void update() {
        // Flips the follow flag on every row whose id equals strfriendId, ignoring case, so
        // duplicate entries for one id stay in step. It then redraws, so the buttons show the new
        // icons.
        for (int i = 0; i < arr.size(); i++) {
            if (strfriendId.equalsIgnoreCase(arr.get(i).getId())) {
                arr.get(i).setFollowedBy(!arr.get(i).isFollowedBy());
            }
        }
        notifyDataSetChanged();
    }

    /* Shows the follow/unfollow option in a DialogPlus bottom sheet */
    private void showDialog(final SearchData user, int pos) {
        // getString and getDimension can throw Resources.NotFoundException. It is caught here, so
        // a missing resource only prints a trace and no sheet is shown.
        try {


            ArrayList<ProfileContactListItems> dataList = new ArrayList<>();
            // The sheet holds one item, Follow or Unfollow, chosen from the entry's current flag.
            if (!user.isFollowedBy()) {
                dataList.add(new ProfileContactListItems(R.drawable.ic_follow, context.getString(R.string.follow_text), context.getString(R.string.follow_project_desc), "", false));
            } else {
                dataList.add(new ProfileContactListItems(R.drawable.ic_unfollow, context.getString(R.string.un_follow_text), context.getString(R.string.unfollow_project_desc), "", false));
            }

            ProfileContactsAdapter adapter = new ProfileContactsAdapter(context, dataList);
            // The same padding, from the margin_8 dimension in pixels, is used on all four sides
            // of the sheet.
            final int padding = (int) context.getResources().getDimension(R.dimen.margin_8);
            DialogPlus dialog = DialogPlus.newDialog(context)
                    .setContentHolder(new ListHolder())
                    .setAdapter(adapter)
                    .setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                            dialog.dismiss();
                            // Position 0 is the only item. It records the id, resets urlIndex to 0
                            // and starts the same request as the follow button.
                            switch (position) {

                                case 0:
                                    strfriendId = arr.get(pos).getId();
                                    urlIndex = 0;
                                    APIAccess.fetchData(TeamFragAdapter.this, cxt, (Activity) cxt);
                                    break;

                            }

                        }
                    })
                    .setGravity(Gravity.BOTTOM)
                    .setExpanded(false)
                    .setCancelable(true)
                    .setPadding(padding, padding, padding, padding)
                    .create();

            dialog.show();

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

}
