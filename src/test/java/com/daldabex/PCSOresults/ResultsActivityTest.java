/*
 * Checks ResultsActivity, which shows a web view of results pages on the host Screens.daysHost()
 * gives. A progress callback keeps the page hidden behind a progress bar until it reaches 100.
 * Next and Prev step through ten pages and wrap around at both ends, changing the game and hint
 * images as they go. The web view client lets allowed hosts load in place, sends every other link
 * to an outside ACTION_VIEW intent and reports load errors with a toast. Buttons and menu items
 * open the app's other screens. Two tests run with native graphics so that real layout widths and
 * line counts can be measured.
 */
package com.daldabex.PCSOresults;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ResultsActivityTest {
    /**
     * Expected URLs are built from this prefix, so the tests follow whichever host the helper
     * gives for the day.
     */
    private final String host = "https://" + Screens.daysHost();

    private ResultsActivity open() {
        return Robolectric.buildActivity(ResultsActivity.class).setup().get();
    }

    private String loaded(ResultsActivity activity) {
        // The last URL the web view was asked to load.
        return shadowOf(activity.webView).getLastLoadedUrl();
    }

    private int shownImage(ResultsActivity activity, int id) {
        // The resource id of the drawable the ImageView currently shows.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void startHidesThePageUntilLoadedAndWarnsWithoutNetwork() {
        ResultsActivity activity = open();
        View page = activity.webView;
        View bar = activity.findViewById(R.id.pbar);
        // The page stays hidden until loading finishes, and no warning is shown while a network is
        // present.
        assertEquals(View.GONE, page.getVisibility());
        assertNull(ShadowToast.getLatestToast());

        WebChromeClient progress = shadowOf(activity.webView).getWebChromeClient();
        // At 40 the page stays hidden and the bar shows; at 100 they swap.
        progress.onProgressChanged(activity.webView, 40);
        assertEquals(View.GONE, page.getVisibility());
        assertEquals(View.VISIBLE, bar.getVisibility());
        progress.onProgressChanged(activity.webView, 100);
        assertEquals(View.VISIBLE, page.getVisibility());
        assertEquals(View.GONE, bar.getVisibility());

        Context context = RuntimeEnvironment.getApplication();
        // With no active network, a newly opened screen warns with a toast.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        open();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Internet Connection is needed"));
    }

    @Test
    public void nextAndPrevStepThroughTheTenGamesAndWrap() {
        ResultsActivity activity = open();
        Screens.tap(activity, "Next");
        assertEquals(host + "/results/latest/game-1/", loaded(activity));
        assertEquals(R.drawable.game_6451, shownImage(activity, R.id.imGame));
        // The hint image is the schedule button on the overview and the how-to-play button on a
        // game page.
        assertEquals(R.drawable.btn_how_to_play, shownImage(activity, R.id.imGameHint));

        Screens.tap(activity, "Prev");
        assertEquals(host + "/results/latest/", loaded(activity));
        assertEquals(R.drawable.game_all, shownImage(activity, R.id.imGame));
        assertEquals(R.drawable.btn_schedule, shownImage(activity, R.id.imGameHint));

        Screens.tap(activity, "Prev");
        assertEquals(host + "/results/latest/game-9/", loaded(activity));
        assertEquals(R.drawable.game_6551, shownImage(activity, R.id.imGame));

        Screens.tap(activity, "Next");
        assertEquals(host + "/results/latest/", loaded(activity));
        assertEquals(R.drawable.game_all, shownImage(activity, R.id.imGame));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theHeaderRowShowsWholeWithTheGameImage() {
        ResultsActivity activity = open();
        ViewGroup header = (ViewGroup) activity.findViewById(R.id.imGame).getParent();
        for (int i = 0; i < header.getChildCount(); i++) {
            View control = header.getChildAt(i);
            assertTrue(control.getRight() <= header.getWidth());
            if (control instanceof TextView) {
                assertEquals(1, ((TextView) control).getLineCount());
            }
        }
        View game = activity.findViewById(R.id.imGame);
        // The game image is at least as wide as it is tall.
        assertTrue(game.getWidth() >= game.getHeight());
    }

    @Test
    public void howToPlayAndFrequencyLoadTheirPages() {
        ResultsActivity activity = open();
        // How to play depends on the page. On the overview it loads the schedule; on game-1 it
        // loads that game's how-to-play page.
        Screens.tap(activity, "How to play");
        assertEquals(host + "/results/schedule/", loaded(activity));
        Screens.tap(activity, "Next");
        Screens.tap(activity, "How to play");
        assertEquals(host + "/results/how-to-play/MegaLotto645/", loaded(activity));
        Screens.tap(activity, "Frequency");
        assertEquals(host + "/results/frequency/", loaded(activity));

        Screens.tap(activity, "Next");
        // The Frequency menu item loads the frequency page in the web view and starts no activity.
        Screens.selectMenu(activity, "Frequency");
        assertEquals(host + "/results/frequency/", loaded(activity));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void linksOutsideTheAllowedHostsOpenOutsideAndErrorsAreShown() {
        ResultsActivity activity = open();
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();

        // For a link on an allowed host the client returns false, so the web view loads it itself
        // and no activity starts.
        assertFalse(client.shouldOverrideUrlLoading(activity.webView, "https://m.facebook.com/page"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Any other host returns true and opens the same URL through ACTION_VIEW.
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "https://elsewhere.example/a"));
        Intent outside = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("https://elsewhere.example/a", outside.getDataString());

        // A host lookup error only shows a toast ending with the error's description and loads
        // nothing. A timeout also loads an inline error text into the web view.
        client.onReceivedError(activity.webView, WebViewClient.ERROR_HOST_LOOKUP, "host lookup", "https://x.example/");
        assertNull(shadowOf(activity.webView).getLastLoadData());
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("host lookup"));
        client.onReceivedError(activity.webView, WebViewClient.ERROR_TIMEOUT, "timed out", "https://x.example/");
        assertEquals("Internet Error - Timeout..", shadowOf(activity.webView).getLastLoadData().data);
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("timed out"));
    }

    @Test
    public void buttonsAndMenuOpenTheOtherScreens() {
        ResultsActivity activity = open();
        Screens.tap(activity, "Generate");
        // Each button starts its matching screen.
        assertEquals(GenerateActivity.class.getName(), Screens.started(activity));
        Screens.tap(activity, "News");
        assertEquals(LottoNewsActivity.class.getName(), Screens.started(activity));
        Screens.tap(activity, "Schedule");
        assertEquals(ScheduleActivity.class.getName(), Screens.started(activity));
        Screens.tap(activity, "Settings");
        assertEquals(Subscription.class.getName(), Screens.started(activity));

        Screens.assertMenuNavigates(activity, ScheduleActivity.class, null);

        // Back finishes the screen. Up is tried on a new instance, because this one is already
        // finishing.
        Screens.tap(activity, "Back");
        assertTrue(activity.isFinishing());
        ResultsActivity up = open();
        shadowOf(up).clickMenuItem(android.R.id.home);
        assertTrue(up.isFinishing());
    }

    @Test
    public void settingsScreenOpensWithUp() {
        // The settings screen must have an action bar, and Up must finish it.
        Subscription settings = Robolectric.buildActivity(Subscription.class).setup().get();
        assertNotNull(settings.getSupportActionBar());
        shadowOf(settings).clickMenuItem(android.R.id.home);
        assertTrue(settings.isFinishing());
    }
}
