package com.zenmemex.utils;

import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Files the app writes to external storage.
 */
public class FileUtils {

    /**
     * Creates a new empty file for the camera to write a photo to, under Zenmemex/Images on
     * external storage (inside the FileProvider's external path). The name carries a time stamp,
     * such as JPEG_20180102_030405_123.jpg.
     *
     * @throws IOException when the folder or the file can't be created
     */
    public static File getCameraImageFile() throws IOException {
        File storageDir = new File(Environment.getExternalStorageDirectory(), "Zenmemex" + File.separator + "Images");
        if (!storageDir.exists() && !storageDir.mkdirs()) {
            throw new IOException("Can't create " + storageDir);
        }
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        return File.createTempFile("JPEG_" + timeStamp + "_", ".jpg", storageDir);
    }
}
