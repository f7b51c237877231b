package com.zenmemex.link.preview.library;

import com.sun.net.httpserver.HttpServer;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;

/**
 * The README's example of the link-preview library, as a caller uses it: find the link in a post's text, fetch and
 * parse its page with jsoup, then let the image picking strategy choose the preview images (the page's og:image,
 * else its img tags). Two pages come from a loopback server. Not a test: run it by name (-Dtest=LinkPreviewExample).
 */
@RunWith(RobolectricTestRunner.class)
public class LinkPreviewExample {

    @Test
    public void preview() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        serve(server, "/story/", "<html><head><meta property=\"og:image\" content=\"/img/cup.png\"></head>"
                + "<body><img src=\"team.png\"></body></html>");
        serve(server, "/plain/", "<html><body><img src=\"team.png\"><img src=\"/img/crowd.png\"></body></html>");
        server.start();
        String base = "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
        try {
            for (String post : new String[] {"Read this " + base + "/story/ before the final", "Photos at " + base + "/plain/"}) {
                String url = SearchUrls.matches(post, SearchUrls.FIRST).get(0);
                Document page = Jsoup.connect(url).get();
                HashMap<String, String> meta = new HashMap<>();
                Element ogImage = page.selectFirst("meta[property=og:image]");
                if (ogImage != null) {
                    meta.put("image", ogImage.absUrl("content"));
                }
                ImagePickingStrategy strategy = new DefaultImagePickingStrategy();
                List<String> images = strategy.getImages(null, page, meta);
                System.out.println(url + " -> " + images);
            }
        } finally {
            server.stop(0);
        }
    }

    private static void serve(HttpServer server, String path, String html) {
        server.createContext(path, exchange -> {
            byte[] body = html.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }
}
