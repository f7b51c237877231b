package com.zenmemex.link.preview.library;

import android.os.AsyncTask;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The two sources of a page's images that strategies combine: the image its meta tags name
 * (og:image, stored under "image") and the page's img tags. The image quantity caps how many img
 * tags are collected; SearchUrls.ALL (0), the default, collects them all.
 */
public abstract class BaseImagePickingStrategy implements ImagePickingStrategy {

    private int imageQuantity = SearchUrls.ALL;

    @Override
    public void setImageQuantity(int imageQuantity) {
        this.imageQuantity = imageQuantity;
    }

    @Override
    public int getImageQuantity() {
        return imageQuantity;
    }

    /**
     * A new list holding the meta tags' image, or an empty one when they name none.
     */
    protected List<String> getMetaImage(HashMap<String, String> metaTags) {
        List<String> images = new ArrayList<String>();
        String image = metaTags.get("image");
        if (image != null && !image.isEmpty()) {
            images.add(image);
        }
        return images;
    }

    /**
     * The absolute addresses of the page's img tags in page order, up to the image quantity. It
     * stops early when the task has been cancelled.
     */
    protected List<String> getImagesFromImgTags(AsyncTask task, Document doc) {
        List<String> images = new ArrayList<String>();
        for (Element img : doc.select("img[src]")) {
            if (task != null && task.isCancelled()) {
                break;
            }
            if (imageQuantity != SearchUrls.ALL && images.size() >= imageQuantity) {
                break;
            }
            String src = img.attr("abs:src");
            if (!src.isEmpty()) {
                images.add(src);
            }
        }
        return images;
    }
}
