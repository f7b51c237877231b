package com.zenmemex.link.preview.library;

import android.os.AsyncTask;

import java.util.HashMap;
import java.util.List;

import org.jsoup.nodes.Document;

/**
 * Picks image URLs from the parsed Document, the meta tag map, or both; the quantity is set
 * separately through setImageQuantity.
 */
public interface ImagePickingStrategy {

    /**
     * Get the images from the page.
     *
     * @return A collection of strings with the image URLs.
     */
    List<String> getImages(AsyncTask task, Document doc,
                           HashMap<String, String> metaTags);

    /***
     * Provide the amount of images to be crawled
     *
     * @param imageQuantity the amount of images
     */
    void setImageQuantity(int imageQuantity);

    /**
     * Get the amount of images to be crawled
     */
    int getImageQuantity();
}
