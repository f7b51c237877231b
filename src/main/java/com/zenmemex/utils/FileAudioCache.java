package com.zenmemex.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Downloaded chat audio on disk, in Zenmemex/Audio on external storage, one file per URL. Beside
 * MemoryAudioCache, which maps a URL to the path of its file here.
 */
public class FileAudioCache {

    private File cacheDir;

    public FileAudioCache(Context context) {
        // ChatBoxAdapter plays the files from this same folder by name.
        cacheDir = new File(Environment.getExternalStorageDirectory(), "Zenmemex" + File.separator + "Audio");
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
    }

    /**
     * The file that holds (or will hold) the audio of this URL; it may not exist yet.
     */
    public File getFile(String url) {
        return new File(cacheDir, toFileName(url));
    }

    /**
     * The name of the file holding this URL's audio once it has been downloaded, or null while
     * there is none.
     */
    public String getFileName(String url) {
        File f = getFile(url);
        return f.exists() ? f.getName() : null;
    }

    /**
     * Deletes every downloaded file.
     */
    public void clear() {
        File[] files = cacheDir.listFiles();
        if (files == null) return;
        for (File f : files) {
            f.delete();
        }
    }

    private static String toFileName(String url) {
        return String.valueOf(url.hashCode());
    }
}
