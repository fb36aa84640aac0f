/*
 * Checks ScheduleActivity, which shows one panel per weekday. Exactly one panel is visible at a
 * time: Monday's at start, and whichever day button was tapped after that. The share control
 * always shares the link for the day chosen last. One test uses native graphics to check that each
 * short day label fits on one line, and another checks that the screen's declared parent is
 * ResultsActivity.
 */
package com.daldabex.PCSOresults;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.NavUtils;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class ScheduleActivityTest {
    /**
     * Panel ids in weekday order, Monday to Sunday: Fri maps to lnrView_5 and Tue to lnrView_2.
     */
    private static final int[] PANELS = {R.id.lnrView_1, R.id.lnrView_2, R.id.lnrView_3,
            R.id.lnrView_4, R.id.lnrView_5, R.id.lnrView_6, R.id.lnrView_7};

    private static void assertOnlyPanel(ScheduleActivity activity, int shown) {
        // Every other panel must be GONE, not just the chosen one VISIBLE.
        for (int panel : PANELS) {
            assertEquals(panel == shown ? View.VISIBLE : View.GONE,
                    activity.findViewById(panel).getVisibility());
        }
    }

    @Test
    public void dayButtonsShowOnePanelAndShareTheLastChosenDay() {
        ScheduleActivity activity = Robolectric.buildActivity(ScheduleActivity.class).setup().get();
        assertOnlyPanel(activity, R.id.lnrView_1);
        Screens.tap(activity, "Share Monday's draws");
        assertEquals("https://resultsite.example/schedule/monday/?s=com.daldabex.PCSOresults&v=1.8",
                Screens.shared(activity));

        // Tapping Fri and then Tue leaves only Tuesday's panel shown. The share that follows uses
        // Tuesday, the day chosen last.
        Screens.tap(activity, "Fri");
        assertOnlyPanel(activity, R.id.lnrView_5);
        Screens.tap(activity, "Tue");
        assertOnlyPanel(activity, R.id.lnrView_2);
        Screens.tap(activity, "Share Tuesday's draws");
        assertEquals("https://resultsite.example/schedule/tuesday/?s=com.daldabex.PCSOresults&v=1.8",
                Screens.shared(activity));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void eachDayLabelReadsOnOneLine() {
        ScheduleActivity activity = Robolectric.buildActivity(ScheduleActivity.class).setup().get();
        for (String day : new String[] {"Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun"}) {
            View button = Screens.withText(activity.findViewById(android.R.id.content), day);
            assertEquals(day, 1, ((TextView) button).getLineCount());
        }
    }

    @Test
    public void upGoesToTheResultsScreen() {
        ScheduleActivity activity = Robolectric.buildActivity(ScheduleActivity.class).setup().get();
        shadowOf(activity).clickMenuItem(android.R.id.home);
        // Up relies on the parent declared for this screen, which must name ResultsActivity.
        assertEquals(ResultsActivity.class.getName(), NavUtils.getParentActivityName(activity));
    }
}
