/*
 * Checks the ad banner and the remove-ads purchase on the app's screens under Robolectric. Each
 * screen is opened with the same intent, and its adView text shows the keywords it requested, or
 * nothing when no request was made. The shared state is the boolean preference keyed by
 * R.string.ad_pref_purchased, which the three checking screens read when they start. Purchase
 * answers are fed straight into each screen's PurchasesUpdatedListener. A confirmed or
 * already-owned answer must store the flag, hide the banner and show the thanks toast. Any other
 * product or a cancelled answer must leave everything as it was.
 */
package com.daldabex.PCSOresults;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The banner (stand-in ad service) and the remove-ads purchase (stand-in store). */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * The exact toast text assertAdFree expects after a purchase is accepted.
     */
    private static final String THANKS = "Thanks for your purchase :)";
    /** The screens that check purchases. */
    private static final Class<?>[] CHECKING = {GenerateActivity.class, LottoNewsActivity.class, NewsActivity.class};

    /**
     * Runs after each test. It pairs with ownForTest in the last test, which gives the store an
     * owned item before any screen opens.
     */
    @After
    public void emptyTheStore() {
        BillingClient.clearForTest();
    }

    private static Activity open(Class<?> screen) {
        // NewsActivity fills its post from these extras. The same intent goes to every screen, so
        // one helper can open all of them.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("news_title", "Title").putExtra("news_date", "March 4, 2020")
                .putExtra("news_excerpt", "Text").putExtra("news_likes", "3")
                .putExtra("news_imageNews", "9210").putExtra("news_author", "")
                .putExtra("news_imageUrl", "");
        // setup() drives the activity through create, start and resume, so any purchase check made
        // while starting has run before the asserts.
        return Robolectric.buildActivity(screen.asSubclass(Activity.class), intent).setup().get();
    }

    private static TextView banner(Activity activity) {
        // The banner is read as a TextView. Per the asserts, its text is "Ad: " plus the requested
        // keywords, or empty when nothing was requested.
        return activity.findViewById(R.id.adView);
    }

    private static boolean adFreeStored() {
        SharedPreferences preferences =
                PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // Defaults to false, so a cleared preference store reads as not purchased.
        return preferences.getBoolean(RuntimeEnvironment.getApplication().getString(R.string.ad_pref_purchased), false);
    }

    /**
     * Checks the three effects of an accepted purchase together: the stored flag, the hidden
     * banner (GONE) and the thanks toast.
     */
    private static void assertAdFree(Activity activity) {
        assertTrue(adFreeStored());
        assertEquals(View.GONE, banner(activity).getVisibility());
        assertEquals(THANKS, ShadowToast.getTextOfLatestToast());
    }

    /** A later start of every checking screen requests no banner. */
    private static void assertNoBannerRequested() {
        for (Class<?> screen : CHECKING) {
            // Builds a fresh instance of each checking screen after the flag is stored. An empty
            // banner text means that start made no request at all, not just that the banner was
            // hidden. The screen's name labels any failure.
            assertEquals(screen.getSimpleName(), "", banner(open(screen)).getText().toString());
        }
    }

    @Test
    public void bannersAreRequestedWithKeywordsUntilTheAdFreeFlagIsStored() {
        // Each screen asks with its own keyword list, so these strings pin both the prefix and the
        // per-screen keywords.
        assertEquals("Ad: pcso, lottery, gaming, lotto, sweepstake", banner(open(GenerateActivity.class)).getText());
        assertEquals("Ad: lotto, news, lottery, sweepstakes, charity", banner(open(LottoNewsActivity.class)).getText());
        assertEquals("Ad: lotto news, charity, sweepstakes, lottery, jackpot", banner(open(NewsActivity.class)).getText());
        assertEquals("Ad: lotto, lottery results, sweepstakes, jackpot, gaming",
                banner(open(ResultsActivity.class)).getText());
        assertFalse(adFreeStored());

        // commit() writes synchronously, so the screens opened on the next line already see the
        // flag.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean(RuntimeEnvironment.getApplication().getString(R.string.ad_pref_purchased), true).commit();
        assertNoBannerRequested();
        // ResultsActivity is not in CHECKING, and it still requests its banner while the flag is
        // stored.
        assertEquals("Ad: lotto, lottery results, sweepstakes, jackpot, gaming",
                banner(open(ResultsActivity.class)).getText());
    }

    @Test
    public void removeAdsPurchaseOnAnyScreenStoresTheFlagForAll() {
        for (Class<?> screen : CHECKING) {
            // Clears the stored flag before each screen, so the previous loop pass cannot make
            // this screen's check pass without its own purchase.
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().clear().commit();
            Activity activity = open(screen);
            ((PurchasesUpdatedListener) activity).onPurchasesUpdated(BillingClient.BillingResponse.OK,
                    Collections.singletonList(new Purchase("remove_ads")));
            // The screen that received the purchase shows its effects at once.
            assertAdFree(activity);
            // A purchase made on one screen must leave every checking screen ad-free on its next
            // start.
            assertNoBannerRequested();
        }
    }

    @Test
    public void alreadyOwnedAnswerStoresTheFlag() {
        for (Class<?> screen : CHECKING) {
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().clear().commit();
            Activity activity = open(screen);
            ((PurchasesUpdatedListener) activity).onPurchasesUpdated(
                    BillingClient.BillingResponse.ITEM_ALREADY_OWNED, null);
            // An ITEM_ALREADY_OWNED answer with a null purchase list is enough on its own to store
            // the flag.
            assertAdFree(activity);
        }
    }

    @Test
    public void otherItemsAndCancelledPurchasesChangeNothing() {
        for (Class<?> screen : CHECKING) {
            Activity activity = open(screen);
            PurchasesUpdatedListener listener = (PurchasesUpdatedListener) activity;
            // gold_theme is a product other than remove_ads, so an OK answer for it must not count
            // as removing ads.
            listener.onPurchasesUpdated(BillingClient.BillingResponse.OK,
                    Collections.singletonList(new Purchase("gold_theme")));
            listener.onPurchasesUpdated(BillingClient.BillingResponse.USER_CANCELED, null);
            // Neither the unrelated product nor the cancelled answer may store the flag or touch
            // the banner.
            assertFalse(adFreeStored());
            assertEquals(View.VISIBLE, banner(activity).getVisibility());
            assertTrue(banner(activity).getText().toString().startsWith("Ad: "));
            // No toast is shown, including the thanks message.
            assertEquals(0, ShadowToast.shownToastCount());
        }
    }

    @Test
    public void ownedItemFoundByTheStoreHidesTheBannerBeforeAnyRequest() {
        // The item is owned before any screen opens, so the store's answer at start-up must decide
        // the result on its own.
        BillingClient.ownForTest(new Purchase("remove_ads"));
        for (Class<?> screen : CHECKING) {
            Activity activity = open(screen);
            assertAdFree(activity);
            // The text is empty, so the screen never requested a banner at all, as opposed to
            // requesting one and hiding it.
            assertEquals("", banner(activity).getText().toString());
        }
    }
}
