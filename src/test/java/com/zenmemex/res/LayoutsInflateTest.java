/*
 * Inflates every XML file in the module's layout directory under a FragmentActivity, each into a
 * fresh FrameLayout parent, and gathers every failure rather than stopping at the first, so one
 * run reports all broken layouts at once.
 */
package com.zenmemex.res;

import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Every layout of the app inflates under the app's theme: a wrong view type or a broken reference fails. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsInflateTest {

    @Test
    public void everyLayoutInflates() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(activity);
        // The path is relative to the working directory; if it does not exist, listFiles returns
        // null and the loop throws.
        File[] files = new File("src/main/res/layout").listFiles();
        List<String> failed = new ArrayList<>();
        for (File file : files) {
            String name = file.getName().replace(".xml", "");
            // An unknown name gives id 0, whose inflation throws a RuntimeException that is
            // recorded like any other failure.
            int id = activity.getResources().getIdentifier(name, "layout", activity.getPackageName());
            try {
                inflater.inflate(id, new FrameLayout(activity), true);
            } catch (RuntimeException e) {
                failed.add(name + ": " + e);
            }
        }
        // Guards against a wrong or nearly empty directory letting the test pass with nothing
        // checked.
        assertTrue(files.length > 150);
        assertTrue(failed.toString(), failed.isEmpty());
    }
}
