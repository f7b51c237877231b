/*
 * Pins how DefaultImagePickingStrategy picks preview images from one parsed page: the meta map's
 * "image" value alone when present, otherwise every img source resolved to an absolute URL, in
 * page order and capped by setImageQuantity.
 */
package com.zenmemex.link.preview.library;

import static org.junit.Assert.assertEquals;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

/** A link preview's images: the meta tags' image first, the page's img tags only without one. */
@RunWith(RobolectricTestRunner.class)
public class ImagePickingTest {

    @Test
    public void metaImageWinsElseImgTagsUpToTheQuantity() {
        Document page = Jsoup.parse("<html><body><img src=\"/a.png\"><img src=\"b.png\"><img src=\"http://cdn.example/c.png\"></body></html>",
                "http://news.example/story/");
        HashMap<String, String> meta = new HashMap<>();
        meta.put("image", "http://news.example/og.png");
        DefaultImagePickingStrategy strategy = new DefaultImagePickingStrategy();

        assertEquals(Collections.singletonList("http://news.example/og.png"), strategy.getImages(null, page, meta));

        // Without the meta image the img tags are used instead.
        meta.clear();
        assertEquals(Arrays.asList("http://news.example/a.png", "http://news.example/story/b.png", "http://cdn.example/c.png"),
                strategy.getImages(null, page, meta));

        // A quantity of 2 keeps the first two images in page order and drops the third.
        strategy.setImageQuantity(2);
        assertEquals(Arrays.asList("http://news.example/a.png", "http://news.example/story/b.png"),
                strategy.getImages(null, page, meta));
    }
}
