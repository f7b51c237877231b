/*
 * Chooses a page's image URLs. The list built from the meta tags by getMetaImage is returned when
 * it has any entries. Only when it is empty are the URLs found in img tags appended to it.
 */
package com.zenmemex.link.preview.library;

import android.os.AsyncTask;

import java.util.HashMap;
import java.util.List;

import org.jsoup.nodes.Document;

class DefaultImagePickingStrategy extends BaseImagePickingStrategy {

    @Override
    public List<String> getImages(AsyncTask task, Document doc,
                                  HashMap<String, String> metaTags) {

        List<String> images = getMetaImage(metaTags);

        if (images.isEmpty()) {
            images.addAll(getImagesFromImgTags(task, doc));
        }

        return images;
    }

}
