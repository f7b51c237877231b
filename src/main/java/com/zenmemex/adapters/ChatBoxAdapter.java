/*
 * Binds a list of chat messages into list rows, using one inflated row that holds both an
 * own-message layout and an incoming-message layout and showing whichever matches each item's
 * isSelf flag. Each row can show a time header, an avatar and an attached image loaded through
 * Glide, HTML message text, and a cached audio clip. All rows share one MediaPlayer, and their
 * playback state lives in playIndex and isPause, while a Handler-driven PlaybackUpdater moves the
 * active row's progress bar every 100 ms. Long-pressing your own message text records its position
 * and id, then opens a confirmation dialog. Confirming hands the adapter to APIAccess.fetchData as
 * its HttpNetworkBase, with httpPost building the delete request and httpAfterPost removing the
 * row when the reply code is "200".
 */
package com.zenmemex.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.zenmemex.R;
import com.zenmemex.activities.ChatPhotosActivity;
import com.zenmemex.activities.ProfilePage;
import com.zenmemex.activities.ProfilePageChannelTemp;
import com.zenmemex.activities.ProfilePageFanTemp;
import com.zenmemex.activities.ProfilePageLeague;
import com.zenmemex.activities.ProfilePageNonProfitTemp;
import com.zenmemex.appcontroller.AppPreference;
import com.zenmemex.customs.SafeURLSpan;
import com.zenmemex.datamodels.chatdata.Data;
import com.zenmemex.networkhandler.APIAccess;
import com.zenmemex.networkhandler.HttpNetworkBase;
import com.zenmemex.utils.AudioLoader;
import com.zenmemex.utils.FileAudioCache;
import com.zenmemex.utils.UtilityMethods;
import com.zenmemex.wrapper.GenericWrapper;

import java.io.File;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

/**
 * Acts as the list adapter and also as the network callback for message deletion, so the request
 * and its response handling both read fields that getView's listeners set.
 */
public class ChatBoxAdapter extends BaseAdapter implements HttpNetworkBase {

    private static final String TAG = ChatBoxAdapter.class.getSimpleName();
    /**
     * Receives each audio row's sound URI together with its play button during getView, with a
     * flag that is true for own messages and false for incoming ones.
     */
    private AudioLoader audioLoader;
    /**
     * strUserID is read once from preferences in the constructor. strMsgId is set by the
     * long-click listener and later read by deleteChatMsgParam when the delete request is built.
     */
    private String strUserID, strMsgId;
    /**
     * Holds 75% of the screen width in pixels, computed once in the constructor.
     */
    int TextMaxWidth;
    /**
     * cxt is the Activity passed to the constructor and is used for inflation, resources and
     * Glide. context is copied from it on every bind and is what the click listeners and
     * openProfile start activities with.
     */
    private Context cxt;
    private Context context;
    private LayoutInflater inflater;
    private AppPreference mAppPreference;
    private ArrayList<Data> arr;
    boolean isPlay, isPause;
    /**
     * Created lazily on the first bind and reused by every row's play button, so starting one clip
     * resets whatever clip was loaded before.
     */
    private MediaPlayer mediaPlayer;
    /**
     * A Handler created without an explicit Looper binds to the Looper of the thread that
     * constructs the adapter. PlaybackUpdater reposts itself on this Handler.
     */
    private Handler mHandler = new Handler();
    /**
     * A single updater shared by all rows. Its mBarToUpdate field decides which progress bar
     * receives the position updates.
     */
    private PlaybackUpdater mProgressUpdater = new PlaybackUpdater();
    /**
     * Position of the row whose clip is currently loaded in mediaPlayer. -100 means no row, and it
     * can never equal a real position, because positions start at 0.
     */
    private int playIndex = -100;
    /**
     * Grows by 100 on each updater tick and is reset to 0 when a clip completes. Apart from that
     * it only appears in a log line.
     */
    private int seekIndex = 0;
    public String ssp, SHARE;
    /**
     * Maps a sound URI to the name of its cached file. An empty name means the clip is not
     * downloaded yet, and play taps are then ignored.
     */
    FileAudioCache fileCache;
    /**
     * Index of the long-pressed message. httpAfterPost removes this index once the server confirms
     * the delete.
     */
    private int selectedPosition;

    private String strServerKey;
    private int urlIndex = 0;
    /**
     * Rebuilt by deleteChatMsgParam on every httpPost, so each request carries the message id that
     * was current at that moment.
     */
    private MultipartEntity reqEntity;

    /**
     * The context must be an Activity: it is cast straight away to read the display metrics, and
     * showDeleteMsgDialog casts it again.
     */
    public ChatBoxAdapter(Context cc, ArrayList<Data> arr) {
        Activity a = (Activity) cc;
        this.cxt = cc;
        fileCache = new FileAudioCache(cc);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        a.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;

        double widthDouble = (double) width;

        // Example: a screen 1080 px wide gives 1080 × 0.75 = 810 px.
        TextMaxWidth = (int) (widthDouble * 0.75f);


        this.arr = arr;
        // Captured once, so a later change of user in preferences is not seen here. openProfile
        // and deleteChatMsgParam read the preference afresh instead.
        strUserID = AppPreference.getInstance(cc).getUserID();
        audioLoader = new AudioLoader(cxt);
    }

    /**
     * Runnables posted with postDelayed are queued as messages with what code 0. Removing what 0
     * therefore cancels the pending PlaybackUpdater ticks, and the completion listeners call this
     * to end the progress loop.
     */
    public void stopHandler() {
        try {
            mHandler.removeMessages(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Runs on every getView call, so context and mAppPreference are reassigned each time a row is
     * bound; mediaPlayer is created on the first bind only and then shared by every row. The click
     * listeners read these fields when they fire, not when they are bound.
     */
    private void initialiseNormalVariable() {
        context = cxt;
        mAppPreference = AppPreference.getInstance(context);
        // getAbsolutePath always returns a string, so the check below is decided by mediaPlayer ==
        // null alone.
        File audioFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "Zenmemex" + "/" + "Audio" + "/VEN_AUDIO_CHAT_RECORDING.mp3");
        String filePath = audioFile.getAbsolutePath();
        Log.d("CBAdapter", "FilePath:: " + filePath);
        if (filePath != null && mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            try {
                // If this data source fails, the stack trace is printed and the player is kept
                // anyway. Every play path calls reset before loading a real clip, so this initial
                // source is never what gets played.
                mediaPlayer.setDataSource(context, Uri.fromFile(new File(filePath)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only swaps the list reference and does not call notifyDataSetChanged, so the caller decides
     * when the list redraws.
     */
    public void setData(ArrayList<Data> arr) {
        this.arr = arr;
    }

    @Override
    public int getCount() {
        return arr.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself as an Integer, not the Data item, so callers must index arr
        // themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Runs before the holder lookup because the listeners bound below read context, and audio
        // taps need mediaPlayer to exist.
        initialiseNormalVariable();
        Holder holder;

        // A recycled row already carries its Holder as a tag, so findViewById runs only once for
        // each inflated view.
        if (convertView == null) {
            holder = new Holder();
            convertView = View.inflate(cxt, R.layout.e_chat_row, null);
            holder.mainSender = convertView.findViewById(R.id.mainSender);
            holder.time = convertView.findViewById(R.id.time);
            holder.sb = convertView.findViewById(R.id.progressBar1);
            // Tints the own-message progress bar white with SRC_IN, which keeps the drawable's
            // shape and replaces its colour.
            holder.sb.getProgressDrawable().setColorFilter(0xFFFFFFFF, android.graphics.PorterDuff.Mode.SRC_IN);
            holder.play = convertView.findViewById(R.id.player);
            holder.play.setImageResource(R.drawable.inline_audio_play_pressed_w);
            holder.senderMSG = convertView.findViewById(R.id.senderTxtMSG);
            holder.senderImage = convertView.findViewById(R.id.senderImage);
            holder.senderMSGImg = convertView.findViewById(R.id.senderMSGImg);
            holder.senderUserName = convertView.findViewById(R.id.senderUserName);
            holder.senderLayout = convertView.findViewById(R.id.senderLayout);
            holder.senderAudioLayout = convertView.findViewById(R.id.senderAudioLayout);
            holder.mainReceiver = convertView.findViewById(R.id.mainReceiver);
            holder.receiverImage = convertView.findViewById(R.id.receiverImg);
            holder.receiverMSG = convertView.findViewById(R.id.receiverTxtMSG);
            holder.receiverMSGImg = convertView.findViewById(R.id.receiverMSGImg);
            holder.receiverUserName = convertView.findViewById(R.id.receiverUserName);
            holder.receiverLayout = convertView.findViewById(R.id.receiverLayout);
            holder.receiverAudioLayout = convertView.findViewById(R.id.receiverAudioLayout);
            holder.playRec = convertView.findViewById(R.id.receiverplayer);
            holder.sbRec = convertView.findViewById(R.id.receiverseekBar);
            convertView.setTag(holder);
        } else
            holder = (Holder) convertView.getTag();
        // Recycled rows keep the visibility from their previous item, so every text and image view
        // is hidden first and each branch shows only what the current item has.
        holder.senderMSG.setVisibility(View.GONE);
        holder.senderMSGImg.setVisibility(View.GONE);
        holder.receiverMSG.setVisibility(View.GONE);
        holder.receiverMSGImg.setVisibility(View.GONE);
        // A final copy of the holder so the anonymous listeners below can reach this row's views.
        final Holder rowHolder = holder;
        holder.time.setVisibility(View.GONE);
        // The first row shows its raw message_time. Every later row compares its own getTime with
        // the previous item's getTime instead.
        if (!TextUtils.isEmpty(arr.get(position).getMessage_time())) {
            if (position == 0) {
                if (!TextUtils.isEmpty(arr.get(position).getMessage_time().trim())) {
                    holder.time.setVisibility(View.VISIBLE);
                    holder.time.setText(arr.get(position).getMessage_time().trim());
                }
            } else {
                if (!TextUtils.isEmpty(arr.get(position - 1).getTime())) {
                    // Both times are parsed with the pattern yyyy-MM-dd HH:mm:ss. Example: a
                    // previous time of 10:00:00 and a current one of 10:01:30 give diff = 90000
                    // ms, so diffMinutes = 1 and the header appears. 10:00:00 against 10:00:59
                    // gives 0, and an earlier current time gives a negative value, so in both
                    // cases no header appears.
                    Date d1 = getDate(arr.get(position - 1).getTime().trim());
                    Date d2 = getDate(arr.get(position).getTime().trim());
                    long diff = d2.getTime() - d1.getTime();
                    long diffMinutes = diff / (60 * 1000);
                    long diffDays = diff / (60 * 60 * 1000 * 24);
                    // Show a time header once at least a minute has passed since the previous message
                    if (diffMinutes >= 1) {
                        holder.time.setVisibility(View.VISIBLE);
                        // The header shows the current item's getTime reformatted by
                        // UtilityMethods, not the message_time used for the first row.
                        holder.time.setText(UtilityMethods.parseDateToddMMMyyyy(arr.get(position).getTime().trim()));
                    }
                }
            }
        }
        Log.d("CBAdapter", "Sender - isSelf: " + arr.get(position).isSelf());
        Log.d("CBAdapter", "Sender - Sender Id: " + arr.get(position).getSender_id() + "\tReceiver Id: " + arr.get(position).getReceiver_id() +
                "\t UsedId: " + mAppPreference.getUserID());
        // The flag from the data model picks the layout. Both layouts are set every time because a
        // recycled row may have shown the other one last.
        if (arr.get(position).isSelf()) {
            Log.i("CBAdapter", "Sender Layout !");
            rowHolder.receiverLayout.setVisibility(View.GONE);
            rowHolder.senderLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(arr.get(position).getMessage_media_url())) {
                rowHolder.senderMSGImg.setVisibility(View.VISIBLE);
                String messageMediaURL = arr.get(position).getMessage_media_url();
                // getDimension returns pixels as a float, and the cast drops the fraction. Glide
                // then resizes and centre-crops the attachment to a square of that size.
                int iconSize = (int) cxt.getResources().getDimension(R.dimen.margin_100);
                RequestOptions requestOption = new RequestOptions();
                requestOption.error(R.drawable.placeholder_list);
                requestOption.placeholder(R.drawable.placeholder_list);
                requestOption.override(iconSize, iconSize);
                requestOption.centerCrop();
                Glide.with(cxt.getApplicationContext()).load(messageMediaURL).apply(requestOption).into(rowHolder.senderMSGImg);
                // The listener looks up arr.get(position) when it is clicked, so it opens whatever
                // item sits at that index at click time.
                rowHolder.senderMSGImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String mediaUrl = arr.get(position).getMessage_media_url();
                        Intent imgIntent = new Intent(context, ChatPhotosActivity.class);
                        imgIntent.putExtra("url", mediaUrl);
                        context.startActivity(imgIntent);
                    }
                });
            } else {
                rowHolder.senderMSGImg.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(arr.get(position).getSoundcloud_uri())) {
                rowHolder.senderAudioLayout.setVisibility(View.VISIBLE);
                // Stores the row position as a string on the button. The click handler parses it
                // back to find the item and to compare it with playIndex.
                rowHolder.play.setTag("" + position);
                audioLoader.DisplayImage(arr.get(position).getSoundcloud_uri(), rowHolder.play, true);
                rowHolder.play.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps do nothing until fileCache has a file name for this URI. The file
                        // is read from Zenmemex/Audio under external storage.
                        if (!TextUtils.isEmpty(fileCache.getFileName(arr.get(Integer.parseInt(v.getTag().toString())).getSoundcloud_uri()))) {
                            // A tap on a row other than the loaded one clears the pause flag and
                            // resets the player. The code below then falls through to loading this
                            // row's file.
                            if (Integer.parseInt(v.getTag().toString()) != playIndex) {
                                isPause = false;
                                mediaPlayer.reset();
                            }
                            // A second tap on the row that is playing pauses it. PlaybackUpdater
                            // sees isPause and stops reposting itself.
                            if (isPause == false && Integer.parseInt(v.getTag().toString()) == playIndex) {
                                rowHolder.play.setImageResource(R.drawable.inline_audio_play_pressed_w);
                                isPause = true;
                                mediaPlayer.pause();
                            } else {
                                // Resumes only when paused before the end of the clip. A clip
                                // paused exactly at its duration is reloaded from the start
                                // instead.
                                if (isPause == true && mediaPlayer.getDuration() != mediaPlayer.getCurrentPosition()) {
                                    mediaPlayer.start();
                                    isPause = false;
                                    mHandler.postDelayed(mProgressUpdater, 100);
                                    rowHolder.play.setImageResource(R.drawable.inline_audio_pause_pressed_w);
                                } else {
                                    // Otherwise load the cached file and start from the beginning.
                                    // If setDataSource or prepare throws, the stack trace is
                                    // printed and playback is not started.
                                    mediaPlayer.reset();
                                    // The path is the external storage root, then the app's Audio
                                    // folder, then the file name that fileCache returns for this
                                    // item's URI.
                                    String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "Zenmemex" + "/" + "Audio" + "/" + fileCache.getFileName(arr.get(Integer.parseInt(v.getTag().toString())).getSoundcloud_uri());
                                    try {
                                        mediaPlayer.setDataSource(filePath);
                                        mediaPlayer.prepare();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        // Clearing playIndex makes the next tap count as a new
                                        // row, so it resets the player and tries to load the file
                                        // again.
                                        playIndex = -100;
                                        return;
                                    }
                                    mediaPlayer.start();
                                    playIndex = Integer.parseInt(v.getTag().toString());
                                    rowHolder.play.setImageResource(R.drawable.inline_audio_pause_pressed_w);
                                    // The bar's maximum is the duration in milliseconds, and the
                                    // updater sets progress to the current position in
                                    // milliseconds. For a 42000 ms clip, a position of 21000 fills
                                    // half the bar.
                                    rowHolder.sb.setMax(mediaPlayer.getDuration());
                                    mProgressUpdater.mBarToUpdate = rowHolder.sb;
                                    mHandler.postDelayed(mProgressUpdater, 100);
                                    // A new completion listener replaces the previous one on each
                                    // load, so only the row loaded last is reset when playback
                                    // ends.
                                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                        @Override
                                        public void onCompletion(MediaPlayer mediaPlayer) {
                                            seekIndex = 0;
                                            rowHolder.sb.setProgress(0);
                                            // Stops the pending progress ticks, so the bar stays
                                            // at 0 once the clip finishes.
                                            stopHandler();
                                            isPause = false;
                                            rowHolder.play.setImageResource(R.drawable.inline_audio_play_pressed_w);
                                        }
                                    });
                                    rowHolder.play.setImageResource(R.drawable.inline_audio_pause_pressed_w);
                                    mediaPlayer.start();
                                }
                            }
                        }
                    }
                });
            } else {
                rowHolder.senderAudioLayout.setVisibility(View.GONE);
            }

            Log.d("CBAdapter", "Sender - ShowUserName: " + arr.get(position).isUserNameShow());
            if (arr.get(position).isUserNameShow()) {
                rowHolder.senderUserName.setText(arr.get(position).getMessage_user_name());
                rowHolder.senderUserName.setVisibility(View.VISIBLE);
            } else {
                rowHolder.senderUserName.setVisibility(View.GONE);
            }
            // The avatar is a square with a side of the 40 dp dimension. It is centre-cropped,
            // rounded with a 300 px corner radius, and cached on disk in both original and
            // transformed form.
            String imageURL = arr.get(position).getMessage_user_avatar_url();
            int widthSize = (int) cxt.getResources().getDimension(R.dimen.margin_40);
            RequestOptions requestOption = new RequestOptions();
            requestOption.error(R.drawable.profile_iconn);
            requestOption.transform(new CenterCrop(), new RoundedCorners(300));
            requestOption.placeholder(R.drawable.profile_iconn);
            requestOption.override(widthSize, widthSize);
            requestOption.diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(cxt).load(imageURL).apply(requestOption).into(rowHolder.senderImage);
            // Opens the profile of the message's sender, chosen by the item's user type.
            holder.senderImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openProfile(arr.get(position).getUserType(), arr.get(position).getSender_id());
                }
            });
            // The text is first cleaned by replaceHTMLSpecialChar, then URL-decoded as UTF-8, then
            // rendered by SafeURLSpan.parseSafeHtml. Decoding also turns '+' into a space. A stray
            // percent sign such as in "100%" makes URLDecoder throw, and the undecoded text is
            // parsed instead.
            if (!TextUtils.isEmpty(arr.get(position).getMessage_text().trim())) {
                try {
                    String str = arr.get(position).getMessage_text();
                    Log.d("CBAdapter", "MyString:: " + str);
                    str = UtilityMethods.replaceHTMLSpecialChar(str);
                    Spanned edited;
                    try {
                        String decodeStr = URLDecoder.decode(str, "UTF-8");
                        edited = SafeURLSpan.parseSafeHtml(decodeStr);
                        Log.d("CBAdapter", "Decoded String:: " + edited);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        edited = SafeURLSpan.parseSafeHtml(str);
                        Log.e("CBAdapter", "Exception:: " + edited);
                    }
                    Log.d("CBAdapter", "MyStringResult:: " + edited);
                    holder.senderMSG.setVisibility(View.VISIBLE);
                    // The outer sender bubble is shown only when there is text. With no text, the
                    // branch below hides it while any attachment image or audio stays visible.
                    holder.mainSender.setVisibility(View.VISIBLE);
                    holder.senderMSG.setText(edited);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                holder.mainSender.setVisibility(View.GONE);
                holder.senderMSG.setVisibility(View.GONE);
            }
            // Only own messages get this listener. The position and message id are stored before
            // the dialog opens, because the later network callbacks read them from fields.
            holder.senderMSG.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    selectedPosition = position;
                    strMsgId = arr.get(position).getMessage_id().toString();
                    Log.d("CBAdapter", "MessageID: " + arr.get(position).getMessage_id());
                    showDeleteMsgDialog();
                    return true;
                }
            });
        } else {
            // Mirrors the own-message branch for incoming messages, using the receiver views and
            // the play icons without the white tint.
            Log.i("CBAdapter", "Receiver Layout !");
            rowHolder.senderLayout.setVisibility(View.GONE);
            rowHolder.receiverLayout.setVisibility(View.VISIBLE);
            Log.d("CBAdapter", "Receiver - isSelf: " + arr.get(position).isSelf());
            Log.d("CBAdapter", "Receiver - Sender Id: " + arr.get(position).getSender_id() + "\tReceiver Id: " + arr.get(position).getReceiver_id() +
                    "\t UsedId: " + mAppPreference.getUserID());
            if (!TextUtils.isEmpty(arr.get(position).getMessage_media_url())) {
                String messageMediaURL = arr.get(position).getMessage_media_url();
                holder.receiverMSGImg.setVisibility(View.VISIBLE);
                int iconSize = (int) cxt.getResources().getDimension(R.dimen.margin_100);
                RequestOptions requestOption = new RequestOptions();
                requestOption.error(R.drawable.placeholder_list);
                requestOption.placeholder(R.drawable.placeholder_list);
                requestOption.override(iconSize, iconSize);
                requestOption.centerCrop();
                // Loads with the Activity context, where the own-message image above uses the
                // application context.
                Glide.with(cxt).load(messageMediaURL).apply(requestOption).into(rowHolder.receiverMSGImg);
                holder.receiverMSGImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String mediaUrl = arr.get(position).getMessage_media_url();
                        Intent imgIntent = new Intent(context, ChatPhotosActivity.class);
                        imgIntent.putExtra("url", mediaUrl);
                        context.startActivity(imgIntent);
                    }
                });
            } else {
                holder.receiverMSGImg.setVisibility(View.GONE);
            }
            // Same play, pause and resume state machine as the own-message button, driving the
            // same shared player and the shared playIndex and isPause fields.
            if (!TextUtils.isEmpty(arr.get(position).getSoundcloud_uri())) {
                rowHolder.receiverAudioLayout.setVisibility(View.VISIBLE);
                rowHolder.playRec.setTag("" + position);
                audioLoader.DisplayImage(arr.get(position).getSoundcloud_uri(), rowHolder.playRec, false);
                rowHolder.playRec.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the tag through rowHolder.playRec, which is the same view as v
                        // here.
                        if (!TextUtils.isEmpty(fileCache.getFileName(arr.get(Integer.parseInt(rowHolder.playRec.getTag().toString())).getSoundcloud_uri()))) {
                            if (Integer.parseInt(rowHolder.playRec.getTag().toString()) != playIndex) {
                                isPause = false;
                                mediaPlayer.reset();
                            }
                            if (isPause == false && Integer.parseInt(v.getTag().toString()) == playIndex) {
                                rowHolder.playRec.setImageResource(R.drawable.inline_audio_play_pressed);
                                isPause = true;
                                mediaPlayer.pause();
                            } else {
                                if (isPause == true && mediaPlayer.getDuration() != mediaPlayer.getCurrentPosition()) {
                                    mediaPlayer.start();
                                    isPause = false;
                                    mHandler.postDelayed(mProgressUpdater, 100);
                                    rowHolder.playRec.setImageResource(R.drawable.inline_audio_pause_pressed);
                                } else {
                                    mediaPlayer.reset();
                                    String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "Zenmemex" + "/" + "Audio" + "/" + fileCache.getFileName(arr.get(Integer.parseInt(v.getTag().toString())).getSoundcloud_uri());
                                    try {
                                        mediaPlayer.setDataSource(filePath);
                                        mediaPlayer.prepare();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        playIndex = -100;
                                        return;
                                    }
                                    mediaPlayer.start();
                                    playIndex = Integer.parseInt(v.getTag().toString());
                                    rowHolder.sbRec.setMax(mediaPlayer.getDuration());
                                    mProgressUpdater.mBarToUpdate = rowHolder.sbRec;
                                    mHandler.postDelayed(mProgressUpdater, 100);
                                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                        @Override
                                        public void onCompletion(MediaPlayer mediaPlayer) {
                                            seekIndex = 0;
                                            rowHolder.sbRec.setProgress(0);
                                            stopHandler();
                                            isPause = false;
                                            rowHolder.playRec.setImageResource(R.drawable.inline_audio_play_pressed);
                                        }
                                    });
                                    rowHolder.playRec.setImageResource(R.drawable.inline_audio_pause_pressed);
                                    mediaPlayer.start();
                                }
                            }
                        }
                    }
                });
                // When a recycled row is bound to the item that is currently playing, the updater
                // is re-pointed at this row's bar. Any other row resets its bar, and if the
                // updater still pointed at this view from its previous item, that link is cut so
                // the ticks stop drawing onto it.
                if (position == playIndex) {
                    rowHolder.sbRec.setMax(mediaPlayer.getDuration());
                    Log.i("Max", "" + mediaPlayer.getDuration());
                    mProgressUpdater.mBarToUpdate = rowHolder.sbRec;
                    Log.i("Seek", "" + rowHolder.sbRec);
                    mHandler.postDelayed(mProgressUpdater, 100);
                } else {
                    rowHolder.sbRec.setProgress(0);
                    if (mProgressUpdater.mBarToUpdate == rowHolder.sbRec)
                        mProgressUpdater.mBarToUpdate = null;
                }
            } else {
                rowHolder.receiverAudioLayout.setVisibility(View.GONE);
            }
            // The sender name is shown only when the item asks for it. Otherwise it is hidden, so
            // a recycled row does not keep a stale name.
            Log.d("CBAdapter", "Receiver - ShowUserName: " + arr.get(position).isUserNameShow());
            if (arr.get(position).isUserNameShow()) {
                rowHolder.receiverUserName.setText(arr.get(position).getMessage_user_name());
                rowHolder.receiverUserName.setVisibility(View.VISIBLE);
            } else {
                rowHolder.receiverUserName.setVisibility(View.GONE);
            }

            // The same 40 dp avatar size and transformations as the own-message avatar.
            int chatImageSize = (int) cxt.getResources().getDimension(R.dimen.margin_40);
            String imageURL = arr.get(position).getMessage_user_avatar_url();
            RequestOptions requestOption = new RequestOptions();
            requestOption.error(R.drawable.profile_iconn);
            requestOption.transform(new CenterCrop(), new RoundedCorners(300));
            requestOption.override(chatImageSize, chatImageSize);
            requestOption.diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(cxt).load(imageURL).apply(requestOption).into(rowHolder.receiverImage);
            Log.d(TAG, "ImageURL: " + imageURL);
            rowHolder.receiverImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openProfile(arr.get(position).getUserType(), arr.get(position).getSender_id());
                }
            });
            // Same clean, decode and parse pipeline as own messages, falling back to the undecoded
            // text if URL decoding throws.
            if (!TextUtils.isEmpty(arr.get(position).getMessage_text().trim())) {
                try {
                    String str = arr.get(position).getMessage_text();
                    str = UtilityMethods.replaceHTMLSpecialChar(str);
                    Spanned edited;
                    try {
                        String decodeStr = URLDecoder.decode(str, "UTF-8");
                        edited = SafeURLSpan.parseSafeHtml(decodeStr);

                    } catch (Exception ex) {
                        ex.printStackTrace();
                        edited = SafeURLSpan.parseSafeHtml(str);
                    }
                    holder.receiverMSG.setVisibility(View.VISIBLE);
                    holder.mainReceiver.setVisibility(View.VISIBLE);
                    holder.receiverMSG.setText(edited);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // With no text, the whole incoming bubble is hidden, while any attachment image or
                // audio stays as set above.
                holder.mainReceiver.setVisibility(View.GONE);
                holder.receiverMSG.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * Caches the view lookups for one inflated row. Each row holds both the sender and the
     * receiver view sets, because the same layout serves both kinds of message.
     */
    private class Holder {
        TextView senderMSG, receiverMSG, time, senderUserName, receiverUserName;
        ImageView play, playRec, senderMSGImg, senderImage, receiverImage, receiverMSGImg;
        ProgressBar sb, sbRec;
        LinearLayout mainSender, mainReceiver, senderLayout, senderAudioLayout, receiverAudioLayout, receiverLayout;
    }

    /**
     * Parses with a new SimpleDateFormat on each call, using the default time zone. It returns
     * null when the text does not match yyyy-MM-dd HH:mm:ss.
     */
    private Date getDate(String strDate) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date returnTime = null;
        try {
            returnTime = format.parse(strDate);
            System.out.println(returnTime);
        } catch (ParseException parseEx) {
            parseEx.printStackTrace();
        }
        return returnTime;
    }

    /**
     * An empty user type does nothing. If the id equals the current user's id, the own profile
     * opens whatever the type is. Otherwise the type is matched ignoring case, so "Team" selects
     * the team page, and any type not listed opens the channel page with isPress set.
     */
    private void openProfile(String strUserType, String strProfileId) {
        if (!TextUtils.isEmpty(strUserType)) {
            // Reads the user id from preferences at click time, not the strUserID captured in the
            // constructor.
            if (AppPreference.getInstance(context).getUserID().equalsIgnoreCase(strProfileId)) {
                Intent intent = new Intent(context, ProfilePage.class);
                intent.putExtra("isMyProfile", true);
                intent.putExtra("profileId", strProfileId);
                context.startActivity(intent);
                return;
            }

            if (strUserType.equalsIgnoreCase("user")) {
                Intent iIntent = new Intent(context, ProfilePageFanTemp.class);
                iIntent.putExtra("isFan", true);
                iIntent.putExtra("profileId", strProfileId);
                context.startActivity(iIntent);
            } else if (strUserType.equalsIgnoreCase("player")) {
                Intent iIntent = new Intent(context, ProfilePage.class);
                iIntent.putExtra("isFromPlayer", true);
                iIntent.putExtra("profileId", strProfileId);
                context.startActivity(iIntent);
            } else if (strUserType.equalsIgnoreCase("brand")) {
                Intent iIntent = new Intent(context, ProfilePage.class);
                iIntent.putExtra("isBrand", true);
                iIntent.putExtra("profileId", strProfileId);
                context.startActivity(iIntent);
            } else if (strUserType.equalsIgnoreCase("team")) {
                Intent iIntent = new Intent(context, ProfilePage.class);
                iIntent.putExtra("isTeam", true);
                iIntent.putExtra("profileId", strProfileId);
                context.startActivity(iIntent);
            } else if (strUserType.equalsIgnoreCase("nonprofit")) {
                Intent iIntent = new Intent(context, ProfilePageNonProfitTemp.class);
                iIntent.putExtra("isNonProfit", true);
                iIntent.putExtra("profileId", strProfileId);
                context.startActivity(iIntent);
            } else if (strUserType.equalsIgnoreCase("leagues")) {
                Intent iIntent = new Intent(context, ProfilePageLeague.class);
                iIntent.putExtra("isLeague", true);
                iIntent.putExtra("profileId", strProfileId);
                context.startActivity(iIntent);
            } else {
                Intent iIntent = new Intent(context, ProfilePageChannelTemp.class);
                iIntent.putExtra("isPress", true);
                iIntent.putExtra("profileId", strProfileId);
                context.startActivity(iIntent);
            }
        }
    }


    /**
     * Polls the shared player every 100 ms and copies its position in milliseconds into
     * mBarToUpdate. The loop ends when the bar is detached or playback is paused, and resuming or
     * loading a clip posts it again.
     */
    private class PlaybackUpdater implements Runnable {

        public ProgressBar mBarToUpdate = null;

        @Override
        public void run() {
            // Both conditions must hold for a tick to reschedule, so pausing or nulling the bar
            // stops the loop after at most one more tick.
            if (mBarToUpdate != null && isPause != true) {
                int progress = mediaPlayer.getCurrentPosition() / 1000;
                seekIndex = seekIndex + 100;
                Log.i("Current position ", " " + seekIndex + " " + mediaPlayer.getCurrentPosition() + "  " + mediaPlayer.getDuration());
                mBarToUpdate.setProgress(mediaPlayer.getCurrentPosition());
                mHandler.postDelayed(this, 100);
            }
        }
    }

    /**
     * "Yes" starts the delete through APIAccess with this adapter as the callback, and "No" only
     * dismisses the dialog. cxt is cast to Activity here as well, which relies on the
     * constructor's rule.
     */
    private void showDeleteMsgDialog() {
        new AlertDialog.Builder(cxt)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Delete Message")
                .setMessage(cxt.getResources().getString(R.string.sure_to_delete_message))
                .setPositiveButton(cxt.getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        APIAccess.fetchData(ChatBoxAdapter.this, cxt, (Activity) cxt);
                    }
                })
                .setNegativeButton(cxt.getResources().getString(R.string.no), null)
                .show();
    }

    /**
     * Builds the multipart body first, because openConnection sends whatever reqEntity holds. The
     * server's reply string is returned as it comes.
     */
    @Override
    public String httpPost() {
        deleteChatMsgParam();
        return APIAccess.openConnection("https://chat-server.example/api/deletechat", reqEntity, cxt);
    }

    /**
     * The body carries the current user id from preferences, the message id saved by the long
     * click, and a requestType of "android". If building a part throws, the error is only logged
     * and the entity keeps the parts added before it.
     */
    private void deleteChatMsgParam() {
        Log.d("CBAdapter", "deleteChatMsgParam - MsgId: " + strMsgId);
        try {
            reqEntity = new MultipartEntity();
            reqEntity.addPart("userId", new StringBody(AppPreference.getInstance(cxt).getUserID()));
            reqEntity.addPart("messageId", new StringBody(strMsgId));

            reqEntity.addPart("requestType", new StringBody("android"));
        } catch (Exception e) {
            Log.e("CBAdapter", "Exception:: " + e);
        }
    }

    @Override
    public String httpAfterPost(String response) {
        Log.d("CBAdapter", "UrlIndex: " + urlIndex + "\tResponse Str: " + response);
        if (TextUtils.isEmpty(response)) {
            return "";
        } else {
            if (!TextUtils.isEmpty(response)) {
                Gson gson = new Gson();
                GenericWrapper responseWrapper = gson.fromJson(response, GenericWrapper.class);
                String responseCode = responseWrapper.getResponseCode();
                if (responseCode.equalsIgnoreCase("200")) {
                    Log.d("CBAdapter", "Message Deleted Successfully!!");
                    // Removes by the index saved at long-press time, so this assumes arr has not
                    // been reordered or replaced between the press and the reply.
                    arr.remove(selectedPosition);
                    notifyDataSetChanged();
                }
            }
            return response;
        }
    }
}
