/*
 * Draws lottery numbers from a shuffled pool of 1 to 41 and shows them on up to six ball views.
 * With the effect on, a Handler reveals one ball per tick and plays a sound for its number.
 * Otherwise all numbers are set at once. ButtonPickGame sets how many balls a game uses (2, 3, 4
 * or 6), resets the balls and cycles the background. ButtonGenerate fills list_numbers and
 * lottoNumber_drawn, which do_tick and ButtonShare read later. A BillingClient and the default
 * SharedPreferences decide whether the banner ad loads: a "remove_ads" purchase stores a flag,
 * marks PreferenceHelper ad-free and hides the banner.
 */
package com.daldabex.PCSOresults;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.daldabex.PCSOresults.helper.PreferenceHelper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The activity is its own PurchasesUpdatedListener, so onPurchasesUpdated gets the results from
 * the BillingClient built in onCreate.
 */
public class GenerateActivity extends AppCompatActivity implements PurchasesUpdatedListener {
    /**
     * Item ids start at Menu.FIRST and rise by one, so each case in onOptionsItemSelected matches
     * exactly one id.
     */
    public static final int MENU_UPDATER = Menu.FIRST;
    public static final int MENU_APPS_FREQUENCY = Menu.FIRST + 1;
    public static final int MENU_NEWS = Menu.FIRST +2;
    public static final int MENU_VIEWRESULTS = Menu.FIRST +3;
    public static final int MENU_FREQUENCY = Menu.FIRST + 4;
    public static final int MENU_SCHEDULE = Menu.FIRST + 5;
    public static final int MENU_GENERATENUMBER = Menu.FIRST + 6;
    public static final int MENU_NOTIFICATION = Menu.FIRST + 7;
    public static final int MENU_CHANGEBACKGROUND = Menu.FIRST + 8;
    public static final int MENU_SHARE = Menu.FIRST + 9;

    //ADS
    private AdView adView;

    /**
     * A new Handler is made for each animated draw, and StopTimer sets it back to null.
     */
    Handler handler;
    /**
     * This Runnable reposts itself while do_tick returns true.
     */
    private Runnable runnable;

    //shares
    private SharedPreferences mSharedPreferences;

    //buttons
    private Button btnGenerate,btnShare;

    private TextView txNum_1,txNum_2,txNum_3,txNum_4,txNum_5,txNum_6;

    /**
     * Index of the next background, 0 to 8, advanced and wrapped by goBackground.
     */
    private int counter = 0;
    /**
     * Number of balls revealed so far in the current draw; reset to 0 by ButtonGenerate and raised
     * once per tick.
     */
    private int num_countdown = 0;
    /**
     * Only the value 1 picks the timed one-by-one reveal; any other value shows all six numbers at
     * once.
     */
    private int counter_effect = 1;
    /**
     * The six numbers of the last draw; null until ButtonGenerate first runs.
     */
    private int[] lottoNumber_drawn;

    /**
     * Set to the activity itself in onCreate; play_sound and the animations use it.
     */
    private Context cont;
    /**
     * Player for the current ball's sound; it is released before the next one is made and in
     * onDestroy.
     */
    private MediaPlayer mp;

    private BillingClient mBillingClient;
    /**
     * Set true by queryPrefPurchases or remove_ads_on_activity; load_sponsored_banner skips
     * loading the ad while it is true.
     */
    private boolean ADS_DISABLED = false;
    private static final String TAG = "InAppBilling";
    /**
     * Balls per game, set by ButtonPickGame; default 6. Six is the upper limit, since there are
     * six views and six drawn numbers.
     */
    private int total_num = 6;

    /**
     * Static so the static getTicket_numbers can read it; every instance of this activity shares
     * it.
     */
    private static ArrayList<Integer> list_numbers;

    /**
     * Removes pending ticks and drops the handler. When no handler exists yet, or it was already
     * stopped, removeCallbacks throws on null and the catch absorbs it.
     */
    private void StopTimer(){
        try {
            handler.removeCallbacks(runnable);
            handler = null;
        } catch (Exception e) {
        }
    }

    // tick handler function
    final boolean do_tick() {
        // Each call reveals the next ball. For example, with total_num 3, calls 1, 2 and 3 fill
        // txNum_1 to txNum_3, and call 3 returns false, which ends the reposting.
        num_countdown++;
        if (num_countdown <= total_num){

            TextView num_container = null;

            switch (num_countdown){
                case 1:
                    num_container = findViewById(R.id.txNum_1);
                    break;
                case 2:
                    num_container = findViewById(R.id.txNum_2);
                    break;
                case 3:
                    num_container = findViewById(R.id.txNum_3);
                    break;
                case 4:
                    num_container = findViewById(R.id.txNum_4);
                    break;
                case 5:
                    num_container = findViewById(R.id.txNum_5);
                    break;
                case 6:
                    num_container = findViewById(R.id.txNum_6);
                    break;
            }

            if(num_countdown <= total_num){
                // The index is num_countdown - 1 because the counter is raised before use, so tick
                // 1 shows element 0.
                String display_number = lottoNumber_drawn[num_countdown-1]+"";
                num_container.setVisibility(View.VISIBLE);
                num_container.setText(display_number);
                // The shown text also picks the sound, so ball 7 plays sound_7.
                play_sound(display_number);

            }

        }

        boolean isActive = true;
        // Returning false here is what stops the Runnable. The buttons disabled by ButtonGenerate
        // come back only at this point.
        if (num_countdown >= total_num ){
            isActive = false;
            btnGenerate.setEnabled(true);
            btnShare.setEnabled(true);

        }
        return isActive;
    }

    /**
     * Each value is (int)(Math.random() * 47 + 1), giving 1 to 47, and the last gives 1 to 27. The
     * values are drawn independently, so they may repeat.
     */
    public static int[] getTicket_err(){
        return new int[]{(int) (Math.random() * 47 + 1),(int) (Math.random() * 47 + 1),
                (int) (Math.random() * 47 + 1), (int) (Math.random() * 47 + 1),
                (int) (Math.random() * 47 + 1), (int) (Math.random() * 27 + 1)};
    }

    /**
     * Takes the first six entries of the shuffled list, so the numbers are distinct. list_numbers
     * must already be filled with at least six entries by ButtonGenerate.
     */
    public static int[] getTicket_numbers(){
        return new int[]{list_numbers.get(0),
                        list_numbers.get(1),
                        list_numbers.get(2),
                        list_numbers.get(3),
                        list_numbers.get(4),
                        list_numbers.get(5)
                };
    }

    /*load background*/
    private void goBackground(){
        // counter selects one of nine drawables and then advances. Case 8 sets bg_game_picker and
        // resets counter to 0, so the next call starts again at bg_yellow.
        RelativeLayout ballLayout = findViewById(R.id.ballLayout);
        switch (counter) {
            case 0:
                ballLayout.setBackgroundResource(R.drawable.bg_yellow);
                counter++;
                break;
            case 1:
                ballLayout.setBackgroundResource(R.drawable.bg_white);
                counter++;
                break;
            case 2:
                ballLayout.setBackgroundResource(R.drawable.bg_blue);
                counter++;
                break;
            case 3:
                ballLayout.setBackgroundResource(R.drawable.bg_lotto_result);
                counter++;
                break;
            case 4:
                ballLayout.setBackgroundResource(R.drawable.bg_pink);
                counter++;
                break;
            case 5:
                ballLayout.setBackgroundResource(R.drawable.bg_green);
                counter++;
                break;
            case 6:
                ballLayout.setBackgroundResource(R.drawable.bg_orange);
                counter++;
                break;
            case 7:
                ballLayout.setBackgroundResource(R.drawable.bg_red);
                counter++;
                break;
            case 8:
                ballLayout.setBackgroundResource(R.drawable.bg_game_picker);
                counter = 0;
                break;
        }
    }

    private void goGenerate() {

        // Starts a new instance of this same activity on top of the current one.
        Intent newintent = new Intent(this, GenerateActivity.class);
        startActivity(newintent);

    }

    private void goNews() {
        Intent newsIntent = new Intent(this, LottoNewsActivity.class);
        startActivity(newsIntent);

    }

    private void goResults() {


        Intent resultsIntent = new Intent(this, ResultsActivity.class);

        startActivity(resultsIntent);


    }
    private void goShare() {
        // Shares a plain-text store listing link built from this app's package name.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_apps_frequency_subject));
        shareIntent.putExtra(Intent.EXTRA_TEXT,
                "https://play.google.com/store/apps/details?id=" + this.getPackageName()
        );
        startActivity(Intent.createChooser(shareIntent, "Share using"));

    }

    private void goSubscribe() {
        Intent subscribeIntent = new Intent(this, Subscription.class);

        startActivity(subscribeIntent);

    }

    /**
     * Only the "remove_ads" SKU is acted on. commit() writes synchronously, so the flag is stored
     * before the banner is removed.
     */
    private void handlePurchase(Purchase purchase) {

        if (purchase.getSku().equals("remove_ads") ){
            mSharedPreferences.edit().putBoolean(getResources().getString(R.string.ad_pref_purchased), true).commit();
            PreferenceHelper.setAdFree(true);
            remove_ads_on_activity();
        }
    }

    private void load_sponsored_banner(){

        // Must run after queryPrefPurchases has set ADS_DISABLED, as onCreate does.
        if (!ADS_DISABLED) {
            //ADS************************************************
            //load banner ad
            try {
                adView = findViewById(R.id.adView);
                AdRequest adRequest =  new AdRequest.Builder()
                        .addKeyword(getString(R.string.ad_key_pcso))
                        .addKeyword(getString(R.string.ad_key_lottery))
                        .addKeyword(getString(R.string.ad_key_gaming))
                        .addKeyword(getString(R.string.ad_key_lotto))
                        .addKeyword(getString(R.string.ad_key_sweepstake))
                        .build();
                adView.loadAd(adRequest);


            }catch (Exception er){
                // A fixed fallback text is logged when the exception carries no message.
                Log.e("ad err", er.getMessage() == null ? "SD Card failed" : er.getMessage());

            }
            //ADS************************************************
        }

    }

    /**
     * Builds the resource name from the number, for example "12" gives sound_12 in res/raw. If no
     * such resource exists, getIdentifier gives 0, MediaPlayer.create returns null, start throws,
     * and the method returns false.
     */
    private  boolean play_sound(String ball_number){
        // create the MediaPlayer object
        stopPlaying();
        boolean isPlaying = false;
        Resources res = cont.getResources();
        int resID   = 0;


        try{
            String soundName = "sound_"+ ball_number.toLowerCase();
            resID = res.getIdentifier(soundName , "raw", cont.getPackageName());
            mp = MediaPlayer.create(getApplicationContext(), resID);

            mp.start();
            isPlaying = true;
        } catch (Exception e){

        }
        return isPlaying;
    }

    private void queryPrefPurchases(){
        boolean product_owned = false;
        // product_owned flips from false to true only when the stored flag is set. ADS_DISABLED is
        // never cleared here.
        Boolean ad_removed = mSharedPreferences.getBoolean(getResources().getString(R.string.ad_pref_purchased), false);
        if (ad_removed){
            product_owned = !product_owned;
            ADS_DISABLED = product_owned;
        }
    }

    private void queryPurchases() {
        // Reads the purchases cached by Play synchronously. onCreate calls this right after
        // startConnection, without waiting for onBillingSetupFinished.
        Purchase.PurchasesResult purchasesResult = mBillingClient.queryPurchases(BillingClient.SkuType.INAPP);
        if (purchasesResult != null){
            List<Purchase> purchases = purchasesResult.getPurchasesList();
            if (purchases != null && !purchases.isEmpty()) {
                for (Purchase purchase : purchases) {
                    // Each matching purchase repeats the store-flag, set-ad-free and hide-banner
                    // steps.
                    if (purchase.getSku().equals("remove_ads") ){
                        mSharedPreferences.edit().putBoolean(getResources().getString(R.string.ad_pref_purchased), true).commit();
                        //save to static var
                        PreferenceHelper.setAdFree(true);
                        remove_ads_on_activity();
                    }
                }
            }
        }
    }

    /**
     * Marks ads disabled, so a later load_sponsored_banner does nothing. It also destroys a loaded
     * banner and hides the AdView found by id.
     */
    private void remove_ads_on_activity(){
        Toast.makeText(this, "Thanks for your purchase :)", Toast.LENGTH_LONG).show();
        ADS_DISABLED = true;
        if (adView != null){
            adView.destroy();
            adView = null;
        }
        AdView mAdView = findViewById(R.id.adView);
        if(mAdView != null)
            mAdView.setVisibility(View.GONE);

        //Clear old one
        LinearLayout layout = findViewById(R.id.adViewLayout);
        layout.removeView(adView);
    }

    private void stopPlaying(){
        if(mp != null){
            // reset then release frees the native player. Setting it to null keeps the next call
            // from touching the released object.
            mp.reset();
            mp.release();
            mp = null;
        }

    }


    //clicked event for balls
    public void BallClicked(View v){

        // Plays the good_times animation on whichever ball view was tapped.
        Animation animAlpha = AnimationUtils.loadAnimation(cont,
                R.anim.good_times);

        v.startAnimation(animAlpha);


    }

    //generate buttons clicked
    public void ButtonGenerate(View v) {
        // Fills 1 to 41, shuffles, and keeps the first six. For example, a shuffle starting 17, 3,
        // 40, 8, 25, 1 draws those six numbers.
        int max_lotto = 41;

        list_numbers = new ArrayList<>();
        for (int x = 0; x < max_lotto; x++) {
            list_numbers.add(x + 1);
        }
        Collections.shuffle(list_numbers);

        lottoNumber_drawn = getTicket_numbers();
        //determine counter if 1 use effect
        if (counter_effect == 1) {
            txNum_1.setText("_");
            txNum_2.setText("_");
            txNum_3.setText("_");
            txNum_4.setText("_");
            txNum_5.setText("_");
            txNum_6.setText("_");
            num_countdown = 0;
            // Both buttons stay disabled until do_tick shows the last ball, so no new draw or
            // share can start mid-reveal.
            btnGenerate.setEnabled(false);
            btnShare.setEnabled(false);
            handler = new Handler();
            runnable = new Runnable() {
                @Override
                public void run() {
                    boolean isActive = do_tick();
                    if (isActive) {
                        handler.postDelayed(this, 1000);
                    }
                }
            };
            // The first tick fires after 500 ms and later ones every 1000 ms. Six balls therefore
            // appear at 0.5 s, 1.5 s, and so on up to 5.5 s.
            handler.postDelayed(runnable, 500);

        } else {
            txNum_1.setVisibility(View.INVISIBLE);
            txNum_2.setVisibility(View.INVISIBLE);
            txNum_3.setVisibility(View.INVISIBLE);
            txNum_4.setVisibility(View.INVISIBLE);
            txNum_5.setVisibility(View.INVISIBLE);
            txNum_6.setVisibility(View.INVISIBLE);

            txNum_1.setText("");
            txNum_2.setText("");
            txNum_3.setText("");
            txNum_4.setText("");
            txNum_5.setText("");
            txNum_6.setText("");
            txNum_1.setText(lottoNumber_drawn[0]+"");
            txNum_2.setText(lottoNumber_drawn[1]+"");
            txNum_3.setText(lottoNumber_drawn[2]+"");
            txNum_4.setText(lottoNumber_drawn[3]+"");
            txNum_5.setText(lottoNumber_drawn[4]+"");
            txNum_6.setText(lottoNumber_drawn[5]+"");
        }

    }

    /**
     * Stops any running reveal first, so pending ticks cannot write into the reset balls. Share
     * stays off until the next draw.
     */
    public void ButtonPickGame(View v){
        StopTimer();
        btnGenerate.setEnabled(true);
        btnShare.setEnabled(false);
        txNum_1.setText("_");
        txNum_2.setText("_");
        txNum_3.setText("_");
        txNum_4.setText("_");
        txNum_5.setText("_");
        txNum_6.setText("_");
        // Each game button needs a non-null String tag; a switch on a null String throws.
        String which_btn = (String)v.getTag();
        switch(which_btn) {
            case "game_2d":
                total_num = 2;
                txNum_1.setVisibility(View.VISIBLE);
                txNum_2.setVisibility(View.VISIBLE);
                txNum_3.setVisibility(View.INVISIBLE);
                txNum_4.setVisibility(View.INVISIBLE);
                txNum_5.setVisibility(View.INVISIBLE);
                txNum_6.setVisibility(View.INVISIBLE);

                txNum_1.startAnimation(AnimationUtils.loadAnimation(cont,
                        R.anim.good_times));
                txNum_2.startAnimation(AnimationUtils.loadAnimation(cont,
                        R.anim.good_times));
                break;

            case "game_3d":

                total_num = 3;
                txNum_1.setVisibility(View.VISIBLE);
                txNum_2.setVisibility(View.VISIBLE);
                txNum_3.setVisibility(View.VISIBLE);
                txNum_4.setVisibility(View.INVISIBLE);
                txNum_5.setVisibility(View.INVISIBLE);
                txNum_6.setVisibility(View.INVISIBLE);

                txNum_1.startAnimation(AnimationUtils.loadAnimation(cont,
                        R.anim.good_times));
                txNum_2.startAnimation(AnimationUtils.loadAnimation(cont,
                        R.anim.good_times));
                txNum_3.startAnimation(AnimationUtils.loadAnimation(cont,
                        R.anim.good_times));
                break;

            case "game_4d":

                total_num = 4;

                txNum_1.setVisibility(View.VISIBLE);
                txNum_2.setVisibility(View.VISIBLE);
                txNum_3.setVisibility(View.VISIBLE);
                txNum_4.setVisibility(View.VISIBLE);
                txNum_5.setVisibility(View.INVISIBLE);
                txNum_6.setVisibility(View.INVISIBLE);

                txNum_1.startAnimation(AnimationUtils.loadAnimation(cont,
                        R.anim.good_times));
                txNum_2.startAnimation(AnimationUtils.loadAnimation(cont,
                        R.anim.good_times));
                txNum_3.startAnimation(AnimationUtils.loadAnimation(cont,
                        R.anim.good_times));
                txNum_4.startAnimation(AnimationUtils.loadAnimation(cont,
                        R.anim.good_times));
                break;

            // All six-number games, and any tag not matched above, use six balls.
            case "game_642":
            case "game_649":
            case "game_658":
            case "game_6d":
            case "game_6551":
            default:

                total_num = 6;

                txNum_1.setVisibility(View.VISIBLE);
                txNum_2.setVisibility(View.VISIBLE);
                txNum_3.setVisibility(View.VISIBLE);
                txNum_4.setVisibility(View.VISIBLE);
                txNum_5.setVisibility(View.VISIBLE);
                txNum_6.setVisibility(View.VISIBLE);

                txNum_1.startAnimation(AnimationUtils.loadAnimation(cont,
                        R.anim.good_times));
                txNum_2.startAnimation(AnimationUtils.loadAnimation(cont,
                        R.anim.good_times));
                txNum_3.startAnimation(AnimationUtils.loadAnimation(cont,
                        R.anim.good_times));
                txNum_4.startAnimation(AnimationUtils.loadAnimation(cont,
                        R.anim.good_times));
                txNum_5.startAnimation(AnimationUtils.loadAnimation(cont,
                        R.anim.good_times));
                txNum_6.startAnimation(AnimationUtils.loadAnimation(cont,
                        R.anim.good_times));
                break;
        }
        // Every game pick also advances the background cycle.
        goBackground();


    }

    //share button clicked
    public void ButtonShare(View v) {
        // Joins the first total_num drawn numbers with dashes; for example, total_num 3 and 12, 5,
        // 30 give "12-5-30". A draw must have happened first.
        String strLotto_Drawn = "";
        for (int x =0; x<total_num; x++){
            strLotto_Drawn +=  lottoNumber_drawn[x];
            if (x<total_num - 1)
                strLotto_Drawn +=  "-";

        }
        String toastMsg = "My lucky Lotto number for today!\r\n"
                + strLotto_Drawn  + "\r\n @LuckyLottoDemo";

        Toast.makeText(this, toastMsg,
                Toast.LENGTH_SHORT).show();

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT,"My Lucky Number!" );
        // The same text that was toasted becomes the body offered in the share chooser.
        shareIntent.putExtra(Intent.EXTRA_TEXT, toastMsg);
        startActivity(Intent.createChooser(shareIntent, "Share using"));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generate);

        assert getSupportActionBar() != null;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        cont = this;

        // TextViews, Buttons, etc.
        txNum_1 = findViewById(R.id.txNum_1);
        txNum_2 = findViewById(R.id.txNum_2);
        txNum_3 = findViewById(R.id.txNum_3);
        txNum_4 = findViewById(R.id.txNum_4);
        txNum_5 = findViewById(R.id.txNum_5);
        txNum_6 = findViewById(R.id.txNum_6);
        btnGenerate = findViewById(R.id.btnGenerate);
        btnShare = findViewById(R.id.btnShare);

        // These are the default preferences that the purchase handlers write and
        // queryPrefPurchases reads.
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        // in-app Purchases*********************************************
        // Setup BillingClient to listen for events.
        mBillingClient = BillingClient.newBuilder(this).setListener(this).build();
        // The setup result is only logged; a disconnect shows a toast.
        mBillingClient.startConnection(new BillingClientStateListener() {

            @Override
            public void onBillingSetupFinished(int responseCode) {
                Log.i(TAG, "onBillingSetupFinished() response: " + responseCode);

            }

            @Override
            public void onBillingServiceDisconnected() {
                Toast.makeText(GenerateActivity.this, getResources().getString(R.string.billing_service_disconnected), Toast.LENGTH_SHORT).show();
                Log.w(TAG, "onBillingServiceDisconnected()");
            }
        });

        // Order matters: queryPurchases may store the flag, queryPrefPurchases then reads it, and
        // load_sponsored_banner checks the resulting ADS_DISABLED.
        queryPurchases();
        queryPrefPurchases();
        //End in-app Purchases******************************************

        load_sponsored_banner();


    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Adds seven items using the constant ids.
        menu.add(0, MENU_VIEWRESULTS, 0, "View Results");
        menu.add(0, MENU_NEWS, 0, "News");
        menu.add(0, MENU_GENERATENUMBER, 0, "Generate Numbers");
        menu.add(0, MENU_FREQUENCY, 0, "Frequency");
        menu.add(0, MENU_SCHEDULE, 0, "Schedule");
        menu.add(0, MENU_CHANGEBACKGROUND, 0, "Change Background");
        menu.add(0, MENU_SHARE, 0, "Share");

        return true;
    }

    @Override
    public void onDestroy() {
        // remove all banner ad
        if (adView!= null)
            adView.destroy();
        // Stops pending ticks, so the Runnable does not run against a destroyed activity.
        StopTimer();
        // Releases the last ball's sound.
        stopPlaying();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;

        switch(item.getItemId()) {
            case MENU_UPDATER:
                break;
            case MENU_VIEWRESULTS:
                goResults();
                break;
            case MENU_FREQUENCY:
                // Frequency and Schedule open ResultsActivity, the same as View Results.
                goResults();
                break;
            case MENU_SCHEDULE:
                goResults();
                break;
            case MENU_SHARE:
                goShare();
                break;
            case MENU_GENERATENUMBER:
                goGenerate();
                break;
            case MENU_NOTIFICATION:
                goSubscribe();
                break;
            case MENU_NEWS:
                goNews();
                break;
            case MENU_CHANGEBACKGROUND:
                goBackground();
                break;

            default:
                // Ids not listed, such as the home button, go to the superclass.
                handled = super.onOptionsItemSelected(item);
                break;
        }

        return handled;

    }


    @Override
    public void onPause() {
        // Pauses the banner with the activity; onResume resumes it.
        if (adView != null)
            adView.pause();
        super.onPause();
    }
    @Override
    public void onPurchasesUpdated(int responseCode, @Nullable List<Purchase> purchases) {

        Log.i(TAG, "onPurchasesUpdated() response: " + responseCode);
        // An OK result sends each purchase through handlePurchase. ITEM_ALREADY_OWNED is treated
        // as ad removal whatever the item was.
        if (responseCode == BillingClient.BillingResponse.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        } else if (responseCode == BillingClient.BillingResponse.USER_CANCELED) {
            Log.d(TAG, "User Canceled" + responseCode);
        } else if (responseCode == BillingClient.BillingResponse.ITEM_ALREADY_OWNED) {
            mSharedPreferences.edit().putBoolean(getResources().getString(R.string.ad_pref_purchased), true).commit();
            PreferenceHelper.setAdFree(true);
            remove_ads_on_activity();
        } else {
            Log.d(TAG, "Other code" + responseCode);
            // Handle any other error codes.
        }

    }
    @Override
    public void onResume() {
        super.onResume();
        if (adView != null)
            adView.resume();
    }
    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow finishes this activity instead of starting a parent.
        finish();
        return true;
    }
}
