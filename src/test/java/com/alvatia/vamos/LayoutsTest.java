/*
 * Inflates every layout XML in the app's resource folder and gathers every failure, so a single
 * run reports all broken layouts together. Most layouts share one activity, but any file whose
 * text contains a fragment tag gets a freshly set-up activity.
 */
package com.alvatia.vamos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    @Test
    public void everyLayoutOfTheAppInflates() throws Exception {
        File[] files = new File("src/main/res/layout").listFiles();
        // Requiring more than 100 files guards against a wrong working directory: a null or empty
        // listing would otherwise pass with an empty loop.
        assertTrue(files != null && files.length > 100);
        List<String> failed = new ArrayList<>();
        AppCompatActivity shared = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        for (File file : files) {
            String name = file.getName().replace(".xml", "");
            // a layout that holds a map fragment gets a screen of its own, as it does in the app
            AppCompatActivity activity = Files.readString(file.toPath()).contains("<fragment")
                    ? Robolectric.buildActivity(AppCompatActivity.class).setup().get() : shared;
            // The id is looked up by file name; a name with no matching layout gives 0, the
            // inflate call then throws, and the failure is recorded.
            int id = activity.getResources().getIdentifier(name, "layout", activity.getPackageName());
            try {
                activity.getLayoutInflater().inflate(id, new FrameLayout(activity), false);
            } catch (Exception e) {
                // The exception is caught per file, so one bad layout does not hide the others.
                failed.add(name + ": " + e);
            }
        }
        // Comparing against an empty list puts every recorded failure in the assertion message.
        assertEquals(new ArrayList<String>(), failed);
    }
}
