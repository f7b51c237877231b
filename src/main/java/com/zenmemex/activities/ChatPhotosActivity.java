/*
 * Shows one chat image whose address arrives in the launching intent's "url" extra, and lets the
 * user save that same image to device storage. Glide loads the picture into a zoomable view. The
 * download arrow starts a DownloadFile task that streams the URL into a timestamped file under an
 * "AppPhotos" folder on external storage. The task shows a non-cancelable horizontal progress
 * dialog, publishes percentages from the background thread, and reports the saved path or a
 * failure message in a toast when it ends.
 */
package com.zenmemex.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zenmemex.R;
import com.zenmemex.customs.TouchImageView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * This Provides the Selected Image via Image URL
 */
public class ChatPhotosActivity extends BaseActivityLight {

    private static final String TAG = ChatPhotosActivity.class.getSimpleName();
    private Context context;
    private int index = 0;
    private ImageView img;
    private String profileId, albumId, albumName;
    TouchImageView imageView;
    ImageView downloadImg;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.e_album_photo_layout);
        context = this;

        addBackButton(getResources().getString(R.string.back));

        initUI();
    }

    private void initUI() {
        imageView = (TouchImageView) findViewById(R.id.img);
        downloadImg = (ImageView) findViewById(R.id.downArrow);

        Bundle bundle = getIntent().getExtras();
        // The launching intent must carry extras with a "url" string. The click listener below
        // captures this final value, so the download fetches exactly the address that was
        // displayed.
        final String url = bundle.getString("url");


        // Glide shows the placeholder while loading and on error, decodes the image down to a
        // 350x350 target, and caches both the source and the resized result on disk.
        Glide
                .with(context)
                .load(url)
                .error(R.drawable.placeholder_list)
                .placeholder(R.drawable.placeholder_list)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(350, 350)
                .into(imageView);

        downloadImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new task is created for each tap because an AsyncTask instance can only be
                // executed once.
                new DownloadFile().execute(url);
            }
        });
    }


    private class DownloadFile extends AsyncTask<String, String, String> {

        private ProgressDialog progressDialog;
        private String fileName;
        private String folder;
        private boolean isDownloaded;




        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The horizontal style uses the default maximum of 100, so the percentages published
            // below map directly onto the bar; the dialog stays up until onPostExecute dismisses
            // it.
            progressDialog = new ProgressDialog(ChatPhotosActivity.this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }


        /**
         * Downloading file in background thread
         */
        @Override
        protected String doInBackground(String... f_url) {
            int count;
            InputStream input = null;
            OutputStream output = null;
            try {
                URL url = new URL(f_url[0]);
                URLConnection connection = url.openConnection();
                connection.connect();

                // getContentLength returns -1 when the server sends no length, which switches off
                // progress reporting in the loop below.
                int fileLength = connection.getContentLength();

                // download the file
                input = new BufferedInputStream(url.openStream(), 8192);


                // Output stream
                String date = new SimpleDateFormat("yyyy.MM.dd.HH.mm.ss").format(new Date());
                // The file name is everything after the last slash, prefixed with the timestamp;
                // for ".../pics/cat.jpg" it becomes "yyyy.MM.dd.HH.mm.ss_cat.jpg" with the current
                // time filled in.
                fileName = f_url[0].substring( f_url[0].lastIndexOf('/')+1, f_url[0].length() );
                fileName = date+"_"+fileName;

                folder = Environment.getExternalStorageDirectory()  + File.separator + "AppPhotos/";


                File directory = new File(folder);

                if (!directory.exists()) {
                    directory.mkdirs();
                }

                output = new FileOutputStream( folder + fileName );

                byte data[] = new byte[1024];

                long total = 0;

                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    // After this onProgressUpdate will be called
                    if (fileLength > 0) {
                        // total is a long, so total * 100 cannot overflow for large files; for
                        // 51200 of 102400 bytes the published value is "50".
                        publishProgress("" + (int) ((total * 100) / fileLength));
                        Log.d(TAG, "Progress: " + (int) ((total * 100) / fileLength));
                    }


                    // writing data to file
                    output.write(data, 0, count);
                }


                // flushing output
                output.flush();

                // closing streams
                output.close();
                input.close();
                // Set only after both streams are closed, so the finally block treats any earlier
                // exception as a partial download.
                isDownloaded = true;
                return "Downloaded at: " + folder + fileName;

            } catch (Exception e) {
                Log.e("Error: ", e.getMessage());
            } finally {
                try {
                    if (output != null) output.close();
                } catch (IOException ignored) {
                }
                try {
                    if (input != null) input.close();
                } catch (IOException ignored) {
                }
                // output is non-null only once folder and fileName were set, so after a
                // mid-transfer failure the partially written file at that path is deleted.
                if (!isDownloaded && output != null) {
                    new File(folder + fileName).delete();
                }
            }

            // Reached only after an exception; the string becomes the toast text in onPostExecute.
            return "Something went wrong";
        }

        /**
         * Updating progress bar
         */
        @Override
        protected void onProgressUpdate(String... progress) {
            // setting progress percentage
            progressDialog.setProgress(Integer.parseInt(progress[0]));
        }


        @Override
        protected void onPostExecute(String message) {
            // dismiss the dialog once the task has finished
            progressDialog.dismiss();
            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();

        }


    }


}
