/*
 * Lists a profile's marketing activities in a ListView, showing an empty-state text when there are
 * none. Once the activity exists, the fragment creates the adapter, reads the logged-in user id
 * and starts a fetch with itself as the HttpNetworkBase callback. httpPost builds a multipart body
 * and posts it to one of two endpoints chosen by TempStorage.isFan. httpAfterPost parses the reply
 * into ActivityResponse and refreshes the adapter. Shared TempStorage flags decide which user id
 * is sent and how each item's participation flag is set, and a row's button hands its item to
 * AnnouncementDetails through TempStorage.
 */
package com.zenmemex.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.zenmemex.R;
import com.zenmemex.activities.AnnouncementDetails;
import com.zenmemex.appcontroller.AppPreference;
import com.zenmemex.appcontroller.ZenmemexApplication;
import com.zenmemex.customs.FeedImageView;
import com.zenmemex.datamodels.marketingactivity.ActivityResponse;
import com.zenmemex.datamodels.marketingactivity.AnnoucementData;
import com.zenmemex.networkhandler.APIAccess;
import com.zenmemex.networkhandler.HttpNetworkBase;
import com.zenmemex.parser.ZenmemexParse;
import com.zenmemex.utils.AnalyticsTrackers;
import com.zenmemex.utils.TempStorage;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

public class ActivitiesProfileFragment extends BaseFragment implements HttpNetworkBase {

    private ListView listViewAnnoucements;
    /**
     * The adapter reads this field on every call, so httpAfterPost can swap in a new list object
     * and a notify is enough to show it.
     */
    private List<AnnoucementData> annoucementDatas = new ArrayList<>();
    private AnnoucementAdapter annoucementAdapter;
    private TextView textViewEmpty;
    private Context context;
    private Activity activity;
    private MultipartEntity reqEntity;

    private ImageLoader imageLoader;
    private View view;
    private String strUserID;

    @Override
    public boolean canScrollVertically(int direction) {
        // Returns false until onCreateView has found the list.
        return  listViewAnnoucements !=null && listViewAnnoucements.canScrollVertically(direction);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        view = inflater.inflate(R.layout.fragment_profile_activity, container, false);
        textViewEmpty = view.findViewById(R.id.empty);
        listViewAnnoucements = view.findViewById(R.id.listViewAnnoucements);
        // The ListView shows this text view whenever the adapter has no rows.
        listViewAnnoucements.setEmptyView(textViewEmpty);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        activity = getActivity();
        // The adapter is attached and strUserID is read before the fetch starts, because the reply
        // handler notifies this adapter and the request body may use the user id.
        annoucementAdapter = new AnnoucementAdapter();
        listViewAnnoucements.setAdapter(annoucementAdapter);
        imageLoader = ZenmemexApplication.getInstance().getImageLoader();
        strUserID = AppPreference.getInstance(context).getUserID();

         APIAccess.fetchData(this, context, activity);



    }


    private void getActivitiesParam() {
        StringBody paramUserId = null, paramRequestType = null;
        try {
            try {
                // If this body cannot be built, the error is only printed, and the id stays null
                // unless the own-profile case below replaces it.
                paramUserId = new StringBody(TempStorage.profileActivityId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // On the own profile the logged-in user's id is sent instead
            if (TempStorage.isMyProfile) {
                paramUserId = new StringBody(strUserID);
            }

            paramRequestType = new StringBody("android");

            // A new entity is made on each call, so parameters from an earlier request never carry
            // over.
            reqEntity = new MultipartEntity();
            reqEntity.addPart("userId", paramUserId);
            reqEntity.addPart("requestType", paramRequestType);
        } catch (Exception e) {
            System.out.println("err" + e);
        }
    }

    @Override
    public String httpPost() {
        getActivitiesParam();
        // isFan chooses the endpoint; the same body is sent to either one.
        if (TempStorage.isFan) {
            return APIAccess.openConnection("http://app-backend.example/api/useractivites", reqEntity, context);

        } else {
            return APIAccess.openConnection("http://app-backend.example/api/activities", reqEntity, context);

        }
    }

    @Override
    public String httpAfterPost(String responce) {

            Gson gson = new Gson();
            // Any status other than 200 skips parsing and shows a generic error toast instead.
            if (ZenmemexParse.jsonStatus(responce) == 200) {
                annoucementDatas.clear();
                ActivityResponse activityResponce = gson.fromJson(responce, ActivityResponse.class);
                // A reply without data yields an empty list rather than null, so getCount and
                // getItem can still read the list.
                this.annoucementDatas = activityResponce.data != null ? activityResponce.data : new ArrayList<AnnoucementData>();
                if (annoucementDatas != null && !annoucementDatas.isEmpty()) {

                    for (AnnoucementData annoucementData : annoucementDatas) {
                        // On someone else's profile each item's participation flag is forced to 0
                        // when isFan is set and to 1 otherwise; on the own profile the server's
                        // value is kept. For example, a fan viewing another profile sees every
                        // button in grey.
                        if (!TempStorage.isMyProfile) {
                            if (TempStorage.isFan) {
                                annoucementData.isPrticepated = 0;
                            } else {
                                annoucementData.isPrticepated = 1;
                            }
                        }
                    }


                    // The adapter is notified only when the new list has items.
                    annoucementAdapter.notifyDataSetChanged();
                }


            } else {
                Toast.makeText(context, getString(R.string.error_msg), Toast.LENGTH_SHORT).show();
            }

        // Always returns null; the parsed items are kept in annoucementDatas rather than passed
        // back.
        return null;
    }


    class AnnoucementAdapter extends BaseAdapter {

        @Override
        public int getCount() {

            return annoucementDatas.size();
        }

        @Override
        public Object getItem(int i) {

            return annoucementDatas.get(i);
        }

        @Override
        public long getItemId(int i) {

            // Every row reports the same id, 0.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A row is inflated only when the ListView offers no view to recycle; a recycled row
            // carries its ViewHolder in its tag, so the child lookups run once per inflated row.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.annoucement_profile_list_row, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final AnnoucementData annoucementData = (AnnoucementData) getItem(position);


            try {
                // The avatar is cropped, rounded, scaled to 200 by 200 and cached on disk; an
                // exception while setting up the load is printed and the rest of the row is still
                // filled in.
                Glide.with(context)
                        .load(annoucementData.timeline.avatar_url)
                        .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(300)))
                        .error(R.drawable.profile_iconn)
                        .placeholder(R.drawable.profile_iconn)
                        .override(200, 200)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.icon);

            }catch (Exception e){
                e.printStackTrace();
            }



            holder.progressBar.setVisibility(View.GONE);
            holder.timeago.setText(annoucementData.timeago);
            try {
                // The text is rendered as HTML and its links are made clickable; if this throws,
                // the error is printed and a recycled row keeps its previous text.
                holder.details.setText(Html.fromHtml(annoucementData.text));
                holder.details.setMovementMethod(LinkMovementMethod.getInstance());
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.subtitle.setText(annoucementData.timeline.slogan);
            holder.title.setText(annoucementData.timeline.getPreferedName());
            // Appending an empty string turns the count into text; passing the int on its own
            // would be taken as a string resource id.
            holder.participantscount.setText(annoucementData.participantsCounts + "");


            Glide.with(context)
                    .load(annoucementData.image)
                    .error(R.drawable.placeholder_list)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(300)))
                    .into(holder.postImage);

            // A participation value of 1 colours the button with the theme colour; any other value
            // uses the grey theme colour.
            if (annoucementData.isPrticepated == 1) {
                holder.buttonCompetition.setBackgroundColor(ContextCompat.getColor(context, R.color.theme));
            } else {
                holder.buttonCompetition.setBackgroundColor(ContextCompat.getColor(context, R.color.theme_grey));

            }

            // The listener is set again on every bind, so a recycled row always opens the item it
            // currently shows.
            holder.buttonCompetition.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String category = "activities_screen";
                    String action = "clicked on competition button";
                    String label = "processing...";
                    AnalyticsTrackers.trackApplicationEvent(activity, category, action, label, 0);
                    // The chosen item is passed through TempStorage, while the intent itself
                    // carries only the boolean extra.
                    TempStorage.annoucementData = annoucementData;
                    Intent intent = new Intent(activity, AnnouncementDetails.class);
                    intent.putExtra("activity_data_boolean", true);
                    startActivity(intent);
                }
            });
            return convertView;
        }


    }

    /**
     * Caches a row's child views so getView does not look them up again when the row is recycled.
     */
    private class ViewHolder {
        private View root;
        private ImageView icon;
        private TextView title, subtitle, details, timeago, participantscount;
        private Button buttonCompetition;
        private FeedImageView postImage;
        private ProgressBar progressBar;

        public ViewHolder(View root) {
            this.root = root;
            buttonCompetition = root.findViewById(R.id.buttonCompetition);
            icon = root.findViewById(R.id.avtar);
            postImage = root.findViewById(R.id.feedImageView);
            title = root.findViewById(R.id.textView);
            details = root.findViewById(R.id.txtpost);
            subtitle = root.findViewById(R.id.status);
            timeago = root.findViewById(R.id.textView3);
            participantscount = root.findViewById(R.id.textViewParticipantCounts);
            progressBar = root.findViewById(R.id.progressBar);

        }
    }

    /**
     * Refreshes the list from the data already held, without fetching again; it does nothing while
     * the list is empty.
     */
    public void showData() {
        if (annoucementDatas != null && !annoucementDatas.isEmpty()) {
            annoucementAdapter.notifyDataSetChanged();
        }
    }
}
