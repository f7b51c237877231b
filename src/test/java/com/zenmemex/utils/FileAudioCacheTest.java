/*
 * Checks FileAudioCache's mapping from an audio URL to a file: getFile gives where the download
 * goes, getFileName stays null until that file exists and then returns a name that the external
 * storage Zenmemex/Audio folder resolves to the same file, and clear deletes the file so the name
 * is null again.
 */
package com.zenmemex.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** Chat audio on disk: a message plays only once its file is downloaded, from Zenmemex/Audio. */
@RunWith(RobolectricTestRunner.class)
public class FileAudioCacheTest {

    @Test
    public void fileNameOnlyOnceDownloadedAndClearForgetsIt() throws Exception {
        FileAudioCache cache = new FileAudioCache(RuntimeEnvironment.getApplication());
        String url = "http://media.example/voice/1.mp3";
        // Nothing has been downloaded yet.
        assertNull(cache.getFileName(url));

        File f = cache.getFile(url);
        FileOutputStream out = new FileOutputStream(f);
        // Writing one byte creates the file, which is all getFileName then needs.
        out.write(1);
        out.close();
        // ChatBoxAdapter plays external storage + /Zenmemex/Audio/ + this name.
        File played = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Zenmemex/Audio/" + cache.getFileName(url));
        // Canonical paths compare equal despite differing ".." segments or links.
        assertEquals(f.getCanonicalPath(), played.getCanonicalPath());
        // Names are kept per URL: another URL is still not downloaded.
        assertNull(cache.getFileName("http://media.example/voice/2.mp3"));

        cache.clear();
        assertFalse(f.exists());
        assertNull(cache.getFileName(url));
    }
}
