package com.daldabex.PCSOresults;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Calendar;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

/** What the tests do as a person would: tap a labelled view, pick a menu item. */
final class Screens {

    private Screens() {
    }

    /** The server that the results pages come from on the day the test runs. */
    static String daysHost() {
        switch (Calendar.getInstance().get(Calendar.DAY_OF_WEEK)) {
            case Calendar.TUESDAY:
            case Calendar.FRIDAY:
                return "app1.resultsite.example";
            case Calendar.THURSDAY:
                return "app3.resultsite.example";
            default:
                return "app2.resultsite.example";
        }
    }

    static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void tap(Activity activity, String text) {
        withText(activity.findViewById(android.R.id.content), text).performClick();
    }

    /** Builds the activity's options menu and selects the item with this title. */
    static void selectMenu(Activity activity, String title) {
        RoboMenu menu = new RoboMenu(RuntimeEnvironment.getApplication());
        activity.onCreateOptionsMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (title.contentEquals(item.getTitle())) {
                activity.onOptionsItemSelected(item);
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    /**
     * The menu items that every screen has: each opens its screen (Schedule and Frequency open the
     * given ones; a null Frequency opens none), and Share sends the app's store link.
     */
    static void assertMenuNavigates(Activity activity, Class<?> schedule, Class<?> frequency) {
        String[][] items = {{"View Results", ResultsActivity.class.getName()},
                {"News", LottoNewsActivity.class.getName()},
                {"Generate Numbers", GenerateActivity.class.getName()},
                {"Frequency", frequency == null ? null : frequency.getName()},
                {"Schedule", schedule.getName()}};
        for (String[] item : items) {
            selectMenu(activity, item[0]);
            assertEquals(item[0], item[1], started(activity));
        }
        selectMenu(activity, "Share");
        assertEquals("https://play.google.com/store/apps/details?id=com.daldabex.PCSOresults",
                shared(activity));
    }

    /** The class name of the next screen that the activity started, or null if none. */
    static String started(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** The text that the next started chooser shares. */
    static String shared(Activity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }
}
