/*
 * Callback whose onLoaded receives an ImageView, a Bitmap and a URL string.
 */
package com.zenmemex.link.preview.library;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface DowloadImageCallback {

    void onLoaded(ImageView img, Bitmap bitmap, String url);
}
