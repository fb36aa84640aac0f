/*
 * Starts the app the way the launcher does. It asks the package manager for the launch intent and
 * builds whichever activity that intent names. That activity must be ResultsActivity with an
 * action bar, and its web view must first load /results/latest/ on the host Screens.daysHost()
 * gives. The test prints the launcher class and the loaded URL to standard output.
 */
package com.daldabex.PCSOresults;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: the launcher that the manifest names opens the results page of the day's server. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherOpensLatestResultsOnTheDaysServer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The launch intent comes from the manifest's launcher entry, so this follows whatever
        // activity the manifest names.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity first = Robolectric.buildActivity(launcher, launch).setup().get();

        // The cast throws ClassCastException, failing the test, if the launcher is any other
        // screen.
        ResultsActivity results = (ResultsActivity) first;
        assertNotNull(results.getSupportActionBar());
        String loaded = shadowOf(results.webView).getLastLoadedUrl();
        System.out.println("First screen " + launcher.getSimpleName() + " loaded " + loaded);

        // The host comes from the same helper the other tests use, so both always expect the same
        // day's server.
        assertEquals("https://" + Screens.daysHost() + "/results/latest/", loaded);
    }
}
