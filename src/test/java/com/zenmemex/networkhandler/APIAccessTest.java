/*
 * Exercises APIAccess against an HttpServer on a free loopback port, started before and stopped
 * after each test. The login context records the request's content type and body into fields and
 * answers a fixed JSON. Request plays the screen: httpPost builds a one-field multipart form and
 * sends it through APIAccess.openConnection, noting its thread, and httpAfterPost keeps the answer
 * and its thread. await pumps the main looper until the after-post callback has run, which the
 * tests need before any assertion.
 */
package com.zenmemex.networkhandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** The request rules every screen relies on, against a loopback server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class APIAccessTest {

    private HttpServer server;
    private String baseUrl;
    /**
     * Written on the server's handler thread; read by the test only after await has returned.
     */
    private String seenContentType;
    private String seenBody;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port; baseUrl is then built from the port actually
        // bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/login", exchange -> {
            seenContentType = exchange.getRequestHeaders().getFirst("Content-Type");
            seenBody = read(exchange.getRequestBody());
            // The length passed is the byte count, which is also the count of characters for this
            // ASCII answer.
            byte[] answer = "{\"responseCode\":200}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            OutputStream out = exchange.getResponseBody();
            out.write(answer);
            out.close();
        });
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void answerReachesHttpAfterPostOnMainThreadUnderDialog() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Request request = new Request(baseUrl + "/api/login", activity);

        APIAccess.fetchData(request, activity, activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog is showing while the request is under way.
        assertTrue(dialog.isShowing());
        request.await();

        assertEquals("{\"responseCode\":200}", request.answer);
        // The post ran off the main thread while its result was handed back on the main thread.
        assertNotSame(Looper.getMainLooper().getThread(), request.postThread);
        assertSame(Looper.getMainLooper().getThread(), request.afterPostThread);
        assertFalse(dialog.isShowing());
        // A multipart body announces its boundary in the content type.
        assertTrue(seenContentType.startsWith("multipart/form-data; boundary="));
        assertTrue(seenBody.contains("name=\"email\"") && seenBody.contains("fan@mail.example"));
    }

    @Test
    public void failedConnectionGivesEmptyAnswer() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Stopping the server first makes the connection fail; the expected answer is then an
        // empty string, not an exception.
        server.stop(0);
        Request request = new Request(baseUrl + "/api/login", activity);

        APIAccess.fetchDataInBackground(request, activity);
        request.await();

        assertEquals("", request.answer);
        // The same empty answer holds for a direct OpenConnection.callUrl to the stopped server.
        assertEquals("", OpenConnection.callUrl(baseUrl + "/api/country"));
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        // Reads until end of stream, then decodes the whole body as UTF-8.
        while ((n = in.read(buffer)) != -1) {
            body.write(buffer, 0, n);
        }
        return body.toString("UTF-8");
    }

    /** A screen posting one login form. */
    private static class Request implements HttpNetworkBase {
        private final String url;
        private final Activity activity;
        /**
         * Set on the background thread and read from the test thread, hence volatile.
         */
        volatile Thread postThread;
        Thread afterPostThread;
        String answer;

        Request(String url, Activity activity) {
            this.url = url;
            this.activity = activity;
        }

        @Override
        public String httpPost() {
            postThread = Thread.currentThread();
            try {
                MultipartEntity entity = new MultipartEntity();
                entity.addPart("email", new StringBody("fan@mail.example"));
                return APIAccess.openConnection(url, entity, activity);
            } catch (Exception e) {
                // Wraps checked exceptions, as httpPost declares none.
                throw new RuntimeException(e);
            }
        }

        @Override
        public String httpAfterPost(String response) {
            afterPostThread = Thread.currentThread();
            answer = response;
            return response;
        }

        void await() throws InterruptedException {
            // A 10 s deadline; on timeout await returns quietly and the assertions then fail
            // instead of hanging.
            long end = System.currentTimeMillis() + 10000;
            while (afterPostThread == null && System.currentTimeMillis() < end) {
                // Runs the main-looper tasks, among them the after-post callback.
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        }
    }
}
