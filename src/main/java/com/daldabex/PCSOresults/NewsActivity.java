/*
 * Shows one news item passed in through intent extras (title, date, excerpt, like count, id,
 * author and image URL), with buttons to open or share the full post on the PCSO website and to
 * raise a like count kept only on screen. onCreate also opens a Play Billing connection, then
 * checks the current in-app purchases and a saved preference for the "remove_ads" item before it
 * loads the banner ad. Those checks set ADS_DISABLED, which decides whether the ad request is
 * made. Purchase results that arrive later through onPurchasesUpdated save the ad-free flag and
 * hide the banner, and the options menu opens other screens.
 */
package com.daldabex.PCSOresults;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.daldabex.PCSOresults.helper.PreferenceHelper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class NewsActivity extends AppCompatActivity implements PurchasesUpdatedListener {
    private static final String TAG = "InAppBilling";
    private AdView adView;
    private Context cont;
    /**
     * Starts at the parsed "news_likes" extra and is raised only by LikeGoButton; it is kept in
     * memory only and is not written anywhere.
     */
    private int likes;
    /**
     * Read from the "news_imageNews" extra and used as the read query value in both the read-more
     * URL and the shared post URL.
     */
    private String newsId;
    /**
     * Must be settled before load_sponsored_banner runs, because that method reads it once to
     * decide whether to request an ad.
     */
    private boolean ADS_DISABLED = false;
    private BillingClient mBillingClient;
    private SharedPreferences mSharedPreferences;
    private TextView  txLikes;

    /**
     * Item ids are offsets from Menu.FIRST; they must stay distinct, because Java rejects
     * duplicate case labels in the onOptionsItemSelected switch.
     */
    public static final int MENU_UPDATER   = Menu.FIRST;
    public static final int MENU_FREQUENCY = Menu.FIRST + 4;
    public static final int MENU_APPS_FREQUENCY = Menu.FIRST + 1;
    public static final int MENU_NEWS      = Menu.FIRST + 2;
    public static final int MENU_VIEWRESULTS    = Menu.FIRST + 3;
    public static final int MENU_SCHEDULE    = Menu.FIRST + 5;
    public static final int MENU_GENERATENUMBER = Menu.FIRST + 6;
    public static final int MENU_NOTIFICATION = Menu.FIRST + 7;
    public static final int MENU_CHANGEBACKGROUND = Menu.FIRST + 8;
    public static final int MENU_SHARE = Menu.FIRST + 9;
    /**
     * Index (0 to 8) of the next background drawable that goBackground applies; it lives only as
     * long as this activity instance.
     */
    private int counter = 0;

    /**
     * Public with a single View parameter so it can serve as a click handler; the post opens in
     * whatever app handles a VIEW intent for that URL.
     */
    public void ButtonReadMore(View view) {
        String url = "https://www.pcso.gov.ph/ReadPost.aspx?read="+newsId;
        startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url)));
    }
    /**
     * Only shows a toast; unlike LikeGoButton it leaves the like count and its text unchanged.
     */
    public void ButtonGoLike(View view) {
        Toast.makeText(this, "+1 Like", Toast.LENGTH_SHORT).show();
    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cont = this;
        setContentView(R.layout.activity_news);
        mSharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(this);

        assert getSupportActionBar() != null;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // get title/date/desc
        String title, date, excerpt, author, imageUrl;
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        title = extras.getString("news_title");
        date = extras.getString("news_date");
        excerpt = extras.getString("news_excerpt");
        // The extra must hold a decimal integer string, or parseInt throws NumberFormatException
        // and the activity fails to start.
        likes = Integer.parseInt(extras.getString("news_likes"));
        newsId = extras.getString("news_imageNews");
        author = extras.getString("news_author");
        // imageUrl and author are later called with equals and isEmpty, so the sender must supply
        // both extras, at least as empty strings.
        imageUrl = extras.getString("news_imageUrl");

       TextView _title, _excerpt, _date, _author;
        ImageView _img;
        _title = findViewById(R.id.primaryNewsTitle);
        _excerpt = findViewById(R.id.primaryNewsExcerpt);
        _img = findViewById(R.id.primaryNewsImage);
        _date = findViewById(R.id.primaryNewsDate);
        _author = findViewById(R.id.primaryNewsAuthor);
        txLikes = findViewById(R.id.primaryNewsLikes);

        // An empty URL shows the bundled placeholder as the background; otherwise Picasso loads
        // the image into the view asynchronously.
        if (imageUrl.equals("")) _img.setBackgroundResource(R.drawable.pcso_logo_placeholder);
        else Picasso.with(this).load(imageUrl).into(_img);

        _title.setText(title);
        _date.setText(date);
        _excerpt.setText(excerpt);
        // Puts the count in front of the label from the layout, so a count of 5 with the label
        // "Likes" shows "5 Likes"; LikeGoButton depends on this leading number.
        txLikes.setText(likes+" "+txLikes.getText());

        // An empty author hides the view; otherwise the name is added after the label text from
        // the layout.
        if (author.isEmpty()) _author.setVisibility(View.GONE);
        else _author.setText(_author.getText()+" "+author);


        // Registering this activity as the listener routes purchase results to onPurchasesUpdated.
        mBillingClient = BillingClient.newBuilder(this).setListener(this).build();
        // The connection is asynchronous; setup only logs its response code, and a disconnect
        // shows a toast and logs without reconnecting.
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int responseCode) {
                Log.i(TAG, "onBillingSetupFinished() response: " + responseCode);
            }
            @Override
            public void onBillingServiceDisconnected() {
                Toast.makeText(NewsActivity.this,
                        getResources().getString(R.string.billing_init_failed),
                        Toast.LENGTH_SHORT).show();
                Log.w(TAG, "onBillingServiceDisconnected()");
            }
        });

        // Both purchase checks run before the banner loads, so a known ad-free purchase stops the
        // ad request.
        queryPurchases();
        queryPrefPurchases();
        load_sponsored_banner();
    }

// go back
    @Override
    public boolean onSupportNavigateUp() {
        // Closing the activity returns to whatever screen opened it.
        finish();
        return true;
    }

    /**
     * When ADS_DISABLED is true nothing is loaded and adView stays null, so the pause, resume and
     * destroy handlers skip it.
     */
    private void load_sponsored_banner() {
        try {
            if (ADS_DISABLED != true) {
                adView = findViewById(R.id.adView);
                AdRequest adRequest = new AdRequest.Builder()
                        .addKeyword(getString(R.string.adsKeywords_1))
                        .addKeyword(getString(R.string.adsKeywords_2))
                        .addKeyword(getString(R.string.adsKeywords_3))
                        .addKeyword(getString(R.string.adsKeywords_4))
                        .addKeyword(getString(R.string.adsKeywords_5))
                        .build();
                adView.loadAd(adRequest);
            }
        } catch (Exception e) {
            // Falls back to fixed text when the exception has no message, since Log.e needs a
            // message string.
            Log.e("ad err",(e.getMessage() == null) ? "SD Card failed" : e.getMessage());
        }
    }
    /**
     * Shares the app's store page, built from the package name; ShareGoButton shares the news post
     * instead.
     */
    private void goShare() {
        Intent myIntent = new Intent(android.content.Intent.ACTION_SEND);
        myIntent.setType("text/plain");
        String shareSub = getString(R.string.subject_shareApp);
        String shareBody = "https://play.google.com/store/apps/details?id="+getPackageName();
        myIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareSub);
        myIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(myIntent, "Share using"));
    }
    private void goSubscribe() {
        Intent i = new Intent(NewsActivity.this,Subscription.class);
        startActivity(i);
    }
    private void goGenerate() {
        Intent i = new Intent(NewsActivity.this,GenerateActivity.class);
        startActivity(i);
    }
    /**
     * Each call applies the drawable for the current counter and then advances it; case 8 resets
     * it to 0, so nine backgrounds cycle, e.g. counter 8 gives bg_money_girl_2 and the next call
     * gives bg_balls again.
     */
    private void goBackground() {
        final CoordinatorLayout backgroundImage = findViewById(R.id.coordinator_layout);
        switch (counter)
        {
            case 0:
                backgroundImage.setBackgroundResource(R.drawable.bg_balls);
                counter++;
                break;
            case 1:
                backgroundImage.setBackgroundResource(R.drawable.bg_balls_fade);
                counter++;
                break;
            case 2:
                backgroundImage.setBackgroundResource(R.drawable.bg_cash);
                counter++;
                break;
            case 3:
                backgroundImage.setBackgroundResource(R.drawable.bg_cashballs);
                counter++;
                break;
            case 4:
                backgroundImage.setBackgroundResource(R.drawable.bg_celeb);
                counter++;
                break;
            case 5:
                backgroundImage.setBackgroundResource(R.drawable.bg_girl);
                counter++;
                break;
            case 6:
                backgroundImage.setBackgroundResource(R.drawable.bg_money);
                counter++;
                break;
            case 7:
                backgroundImage.setBackgroundResource(R.drawable.bg_money_girl);
                counter++;
                break;
            case 8:
                backgroundImage.setBackgroundResource(R.drawable.bg_money_girl_2);
                counter=0;
                break;
        }
    }
    private void goNews() {
        Intent i = new Intent(NewsActivity.this,LottoNewsActivity.class);
        startActivity(i);
    }
    private void goResults() {
        Intent i = new Intent(NewsActivity.this,ResultsActivity.class);
        startActivity(i);
    }
    /**
     * The ad is paused before the superclass pause and resumed after the superclass resume, so it
     * runs only while the activity is in the foreground.
     */
    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onDestroy() {
        // Destroying the ad view releases it before the activity itself is torn down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Every item uses group 0 and order 0, so they appear in the order they are added.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        menu.add(0, MENU_VIEWRESULTS, 0,  "View Results");
        menu.add(0, MENU_NEWS, 0, "News");
        menu.add(0, MENU_GENERATENUMBER, 0, "Generate Numbers");
        menu.add(0, MENU_FREQUENCY, 0, "Frequency");
        menu.add(0, MENU_SCHEDULE, 0, "Schedule");
        menu.add(0, MENU_SHARE, 0, "Share");

        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Frequency and Schedule open ResultsActivity just as View Results does, and MENU_UPDATER
        // is handled with no action; any other id, such as the Up button, goes to the superclass.
        switch(item.getItemId()) {
            case MENU_UPDATER:
                return true;
            case MENU_VIEWRESULTS:
                goResults();
                return true;
            case MENU_GENERATENUMBER:
                goGenerate();
                return true;
            case MENU_FREQUENCY:
                goResults();
                return true;
            case MENU_SCHEDULE:
                goResults();
                return true;
            case MENU_NEWS:
                goNews();
                return true;
            case MENU_NOTIFICATION:
                goSubscribe();
                return true;
            case MENU_CHANGEBACKGROUND:
                goBackground();
                return true;
            case MENU_SHARE:
                goShare();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    // handle update purchase state
    private void handlePurchase(Purchase purchase) {
        // Acts only on the "remove_ads" SKU; commit writes the flag synchronously, and
        // PreferenceHelper gets the same value.
        if (purchase.getSku().equals("remove_ads"))  {
            mSharedPreferences.edit().putBoolean(
                    getResources().getString(R.string.preference_ad_free),
                    true ).commit();
            PreferenceHelper.setAdFree(true);

            remove_ads_on_activity();
        }
    }
    /**
     * After the banner is destroyed its field is set to null so the lifecycle handlers skip it,
     * and the view is also hidden by id so no empty ad space stays on screen.
     */
    private void remove_ads_on_activity() {
        Toast.makeText(this, "Thanks for your purchase :)", Toast.LENGTH_LONG).show();
        ADS_DISABLED = true;
        if (adView != null) {
            adView.destroy();
            adView = null;
        }

        AdView adView_remove = findViewById(R.id.adView);
        if (adView_remove != null) adView_remove.setVisibility(View.GONE);

        LinearLayout topLayout = findViewById(R.id.topLayout);
        topLayout.removeView(adView);
    }

    // query purchases in preference
    private void queryPrefPurchases() {
        // A missing preference counts as false; this only sets ADS_DISABLED to true and never
        // clears it.
        if (Boolean.valueOf(mSharedPreferences.getBoolean(
                getResources().getString(R.string.preference_ad_free),
                false ))) {
            ADS_DISABLED = true;
        }
    }
    // query purchases
    private void queryPurchases() {
        // Reads the purchases the billing client already knows about; each "remove_ads" purchase
        // saves the ad-free flag and hides the banner in the same way handlePurchase does.
        Purchase.PurchasesResult purchasesResult = mBillingClient.queryPurchases(BillingClient.SkuType.INAPP);
        if (purchasesResult != null) {
            List<Purchase> purchases = purchasesResult.getPurchasesList();
            if (purchases != null && !purchases.isEmpty()) {
                for (Purchase purchase : purchases) {
                    if (purchase.getSku().equals("remove_ads"))  {
                        mSharedPreferences.edit().putBoolean(
                                getResources().getString(R.string.preference_ad_free),
                                true ).commit();
                        PreferenceHelper.setAdFree(true);

                        remove_ads_on_activity();
                    }
                }
            }
        }
    }

    @Override
    public void onPurchasesUpdated(int responseCode, @Nullable List purchases) {
        Log.i(TAG, "onPurchasesUpdated() response: " + responseCode);
        // An OK response with a list handles each purchase; ITEM_ALREADY_OWNED is treated as
        // owning the ad-free item without checking the SKU, and a cancel or any other code is only
        // logged.
        if (responseCode == BillingClient.BillingResponse.OK && purchases != null) {
            for (Object purchase : purchases) {
                handlePurchase((Purchase) purchase);
            }
        } else if (responseCode == BillingClient.BillingResponse.USER_CANCELED) {
            Log.d(TAG, "User Canceled" + responseCode);
        } else if(responseCode == BillingClient.BillingResponse.ITEM_ALREADY_OWNED) {
            mSharedPreferences.edit().putBoolean(
                    getResources().getString(R.string.preference_ad_free),
                    true ).commit();
            PreferenceHelper.setAdFree(true);
            remove_ads_on_activity();
        } else {
            Log.d(TAG, "Other code" + responseCode);
        }
    }

    /**
     * Changes only what is shown: the incremented count is not sent or saved anywhere.
     */
    public void LikeGoButton(View view) {
        Toast.makeText(this, "Thanks", Toast.LENGTH_SHORT).show();
        likes = likes + 1;
        // The text already holds the old count before the label, so only the count is swapped.
        txLikes.setText(txLikes.getText().toString().replaceFirst("^\\d+", String.valueOf(likes)));

    }

    /**
     * Shares the post URL built from newsId under the same subject string that goShare uses.
     */
    public void ShareGoButton(View view) {
        Intent myIntent = new Intent(android.content.Intent.ACTION_SEND);
        myIntent.setType("text/plain");
        String shareSub = getString(R.string.subject_shareApp);
        String shareBody = "https://www.pcso.gov.ph/ReadPost.aspx?read="+newsId;
        myIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareSub);
        myIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(myIntent, "Share using"));
    }

}
