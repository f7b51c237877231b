package com.zenmemex.networkhandler;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.zenmemex.R;

import org.apache.http.entity.mime.MultipartEntity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Runs the requests of an HttpNetworkBase: httpPost in the background, then httpAfterPost on the
 * main thread with its answer.
 */
public class APIAccess {

    private static final String TAG = "APIAccess";
    private static final int TIMEOUT = 60000;

    /**
     * Shows a "please wait" dialog on the activity while the request runs.
     */
    public static void fetchData(HttpNetworkBase base, Context context, Activity activity) {
        new PostTask(base, activity, true).execute();
    }

    /**
     * Loads a further page or a follow-up request (every caller passes isPaging true); the caller
     * keeps its own progress indicator, so no dialog is shown.
     */
    public static void fetchPagingData(HttpNetworkBase base, Context context, Activity activity, boolean isPaging) {
        new PostTask(base, activity, false).execute();
    }

    /**
     * Runs the request without any progress dialog.
     */
    public static void fetchDataInBackground(HttpNetworkBase base, Context context) {
        new PostTask(base, null, false).execute();
    }

    /**
     * Posts the multipart entity to the url (a plain GET without one) and returns the answer's
     * body, or "" when the connection fails.
     */
    public static String openConnection(String url, MultipartEntity entity, Context context) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            if (entity != null) {
                connection.setDoOutput(true);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", entity.getContentType().getValue());
                OutputStream out = connection.getOutputStream();
                entity.writeTo(out);
                out.close();
            }
            return readBody(connection);
        } catch (Exception e) {
            Log.e(TAG, "openConnection " + url, e);
            return "";
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * The overload without an entity: a plain call with no body.
     */
    public static String openConnection(String url) {
        return openConnection(url, null, null);
    }

    /**
     * Reads the answer, the error stream for a failed status.
     */
    private static String readBody(HttpURLConnection connection) throws java.io.IOException {
        InputStream in = connection.getResponseCode() >= 400 ? connection.getErrorStream() : connection.getInputStream();
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            body.write(buffer, 0, n);
        }
        in.close();
        return body.toString("UTF-8");
    }

    private static class PostTask extends AsyncTask<Void, Void, String> {

        private final HttpNetworkBase base;
        private final Activity activity;
        private final boolean showDialog;
        private ProgressDialog progressDialog;

        PostTask(HttpNetworkBase base, Activity activity, boolean showDialog) {
            this.base = base;
            this.activity = activity;
            this.showDialog = showDialog;
        }

        @Override
        protected void onPreExecute() {
            if (showDialog && activity != null && !activity.isFinishing()) {
                progressDialog = new ProgressDialog(activity);
                progressDialog.setMessage(activity.getResources().getString(R.string.please_wait));
                progressDialog.setIndeterminate(true);
                progressDialog.setCancelable(false);
                progressDialog.show();
            }
        }

        @Override
        protected String doInBackground(Void... params) {
            return base.httpPost();
        }

        @Override
        protected void onPostExecute(String response) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            base.httpAfterPost(response);
        }
    }
}
