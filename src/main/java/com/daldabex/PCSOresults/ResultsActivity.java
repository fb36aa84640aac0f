/*
 * Shows lottery results in a full-screen WebView. The user steps through ten games with
 * next/previous buttons, and the game index picks the icon, the results page and the how-to page
 * from three parallel arrays. Every page load goes through navigate_to, which swaps the generic
 * host for a server chosen by day of week in initVariables. While a page loads, the WebView is
 * hidden and a progress bar shows until loading reaches 100. Taps on links inside a page either
 * stay in the WebView or open in an external app, depending on the link's host. A banner ad is
 * loaded after the first page and follows the activity's pause, resume and destroy calls.
 */
package com.daldabex.PCSOresults;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Calendar;

public class ResultsActivity extends AppCompatActivity {
	/**
	 * Menu ids are consecutive offsets from Menu.FIRST, and onOptionsItemSelected switches on
	 * them, so each value must stay distinct.
	 */
	public static final int MENU_UPDATER = Menu.FIRST;
	public static final int MENU_APPS_FREQUENCY = Menu.FIRST + 1;
    public static final int MENU_NEWS = Menu.FIRST + 2;
    public static final int MENU_VIEWRESULTS = Menu.FIRST + 3;
    public static final int MENU_FREQUENCY = Menu.FIRST + 4;
    public static final int MENU_SCHEDULE = Menu.FIRST + 5;
    public static final int MENU_GENERATENUMBER = Menu.FIRST + 6;
    public static final int MENU_NOTIFICATION = Menu.FIRST + 7;
    public static final int MENU_CHANGEBACKGROUND = Menu.FIRST + 8;
    public static final int MENU_SHARE = Menu.FIRST + 9;

    /**
     * Index of the next background in goBackground's nine-step cycle, kept in 0..8.
     */
    private int counter = 0;
    /**
     * It indexes games, links and linksHowTo alike, so it must stay within 0..9; ButtonNext and
     * ButtonPrev wrap it.
     */
    private int gameIndex = 0;//if value is set to 0, initial is game all
    /**
     * Drawable resource names for each game's icon, resolved by get_drawable_item; position N here
     * matches position N in links and linksHowTo.
     */
    private String[] games = {"game_all","game_6451", "game_6491", "game_6421", "game_658", "game_3d", "game_4d", "game_2d", "game_6d","game_6551"};
    /**
     * initVariables overwrites this for all seven weekdays, so the default only holds until
     * onCreate runs.
     */
    private String url_host = "resultsite.example";
    private String url_main = "https://resultsite.example/results/latest/";
    private String URL_FREQUENCY = "https://resultsite.example/results/frequency/";

    /**
     * Results page per game; url_server rewrites the host before loading.
     */
    private String[] links = {"https://resultsite.example/results/latest/", "https://resultsite.example/results/latest/game-1/", "https://resultsite.example/results/latest/game-2/", "https://resultsite.example/results/latest/game-3/", "https://resultsite.example/results/latest/game-4/", "https://resultsite.example/results/latest/game-5/", "https://resultsite.example/results/latest/game-6/", "https://resultsite.example/results/latest/game-7/", "https://resultsite.example/results/latest/game-8/", "https://resultsite.example/results/latest/game-9/"};
    /**
     * Entry 0 is the schedule page rather than a how-to page, matching the "game_all" slot and the
     * schedule hint icon in go_page.
     */
    private String[] linksHowTo = {"https://resultsite.example/results/schedule/", "https://resultsite.example/results/how-to-play/MegaLotto645/", "https://resultsite.example/results/how-to-play/SuperLotto649/",
            "https://resultsite.example/results/how-to-play/Lotto642/", "https://resultsite.example/results/how-to-play/UltraLotto658/", "https://resultsite.example/results/how-to-play/Suertres/",
            "https://resultsite.example/results/how-to-play/4D/", "https://resultsite.example/results/how-to-play/EZ2/", "https://resultsite.example/results/how-to-play/6D/", "https://resultsite.example/results/how-to-play/GrandLotto655/"};
    private boolean ADS_DISABLED = false;

    //ads
    private AdView adView;

	WebView webView;
    Context cont;
    /**
     * HTML body shown in place of a page that failed with a timeout; it is reached from the inner
     * WebViewClientImpl.
     */
    final String timeoutMessage = "Internet Error - Timeout..";
    ProgressBar pbar;

    private ImageView imGame;
    private ImageView imGameHint;

	/**
	 * Only warns with a toast; loading still goes ahead when there is no active connection.
	 */
	private void detect_internet(){
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork == null || !activeNetwork.isConnected())
            Toast.makeText(cont, "Internet Connection is needed to get the results", Toast.LENGTH_LONG).show();
	}
    /**
     * Resolves a drawable by name at run time; the name is lowercased and prefixed with
     * "drawable/". An unknown name gives id 0, getDrawable then throws, and the method shows a
     * toast and returns null.
     */
    private Drawable get_drawable_item(String param){
        Drawable drawable = null;

        String dname = "drawable/" + param.toLowerCase();
        int newid = getResources().getIdentifier(dname, null, getPackageName());
        try {
            drawable = getResources().getDrawable(newid);
        } catch (Exception ex){
            Toast.makeText(cont, "Drawable err: " + param, Toast.LENGTH_SHORT).show();
        }
        return drawable;
    }
    /**
     * Cycles bg01 through bg08 and then backvector. For example, counter 7 sets bg08 and moves to
     * 8; the next call sets backvector and resets to 0, so the call after that shows bg01 again.
     */
    private void goBackground(){
        final RelativeLayout rl = findViewById(R.id.rlMain);
        switch (this.counter){
            case 0:
                rl.setBackgroundResource(R.drawable.bg01);
                this.counter = this.counter + 1;
                break;
            case 1:
                rl.setBackgroundResource(R.drawable.bg02);
                this.counter = this.counter + 1;
                break;
            case 2:
                rl.setBackgroundResource(R.drawable.bg03);
                this.counter = this.counter + 1;
                break;
            case 3:
                rl.setBackgroundResource(R.drawable.bg04);
                this.counter = this.counter + 1;
                break;
            case 4:
                rl.setBackgroundResource(R.drawable.bg05);
                this.counter = this.counter + 1;
                break;
            case 5:
                rl.setBackgroundResource(R.drawable.bg06);
                this.counter = this.counter + 1;
                break;
            case 6:
                rl.setBackgroundResource(R.drawable.bg07);
                this.counter = this.counter + 1;
                break;
            case 7:
                rl.setBackgroundResource(R.drawable.bg08);
                this.counter = this.counter + 1;
                break;
            case 8:
                rl.setBackgroundResource(R.drawable.backvector);
                this.counter = 0;
                break;
        }
    }
    private void goGenerate(){
        Intent myIntent = new Intent(ResultsActivity.this, GenerateActivity.class);
        startActivity(myIntent);
    }
	private void goNews(){
        Intent myIntent = new Intent(ResultsActivity.this, LottoNewsActivity.class);
        startActivity(myIntent);
    }
	/**
	 * Starts a fresh copy of this activity on top, which reloads the main results page.
	 */
	private void goResults(){
		Intent myIntent = new Intent(ResultsActivity.this, ResultsActivity.class);
		startActivity(myIntent);
	}
    private void goSchedule(){
        Intent myIntent = new Intent(ResultsActivity.this, ScheduleActivity.class);
        startActivity(myIntent);
    }
    /**
     * Shares a store link built from this app's package name through the system chooser.
     */
    private void goShare()
    {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.action_settings));
        sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
        startActivity(Intent.createChooser(sendIntent, "Share using"));
    }
    private void goSubscribe(){
        Intent myIntent = new Intent(ResultsActivity.this, Subscription.class);
        startActivity(myIntent);
    }
    /**
     * Refreshes the game icon and hint icon for the current gameIndex, then loads that game's
     * results page.
     */
    private void go_page(){
        Drawable d = get_drawable_item(games[gameIndex]);
        imGame.setImageDrawable(d);
        String hintImage = "btn_how_to_play";
        // Slot 0 covers all games, and its linksHowTo entry is the schedule, so the hint shows the
        // schedule button instead.
        if (gameIndex==0)    hintImage = "btn_schedule";
        try {
            imGameHint.setImageDrawable(get_drawable_item(hintImage));
        }catch(Exception ex){
        }
        this.navigate_to(this.links[gameIndex]);
    }
	/**
	 * Must run after setContentView, since it looks up views in the inflated layout.
	 */
	private void initVariables(){
        imGame = findViewById(R.id.imGame);
        imGameHint = findViewById(R.id.imGameHint);

		this.webView = findViewById(R.id.webView);
        this.pbar = findViewById(R.id.pbar);
        // pick the results server by day of week
        Calendar calendar = Calendar.getInstance();
        // Each weekday maps to one of three servers. For example, a Thursday start sets
        // "app3.resultsite.example". The choice is made once per activity creation.
        switch(calendar.get(Calendar.DAY_OF_WEEK)){
            case Calendar.SUNDAY:
                url_host = "app2.resultsite.example";
                break;
            case Calendar.MONDAY:
                url_host = "app2.resultsite.example";
                break;
            case Calendar.TUESDAY:
                url_host = "app1.resultsite.example";
                break;
            case Calendar.WEDNESDAY:
                url_host = "app2.resultsite.example";
                break;
            case Calendar.THURSDAY:
                url_host = "app3.resultsite.example";
                break;
            case Calendar.FRIDAY:
                url_host = "app1.resultsite.example";
                break;
            case Calendar.SATURDAY:
                url_host = "app2.resultsite.example";
                break;
        }
	}
    /**
     * The ad view stays null when ads are disabled, and the lifecycle methods check for that
     * before using it.
     */
    private void load_sponsored_banner(){
        if (!ADS_DISABLED)
        {
            try {
                this.adView = findViewById(R.id.adView);
                //add some keywords for ads
                AdRequest adRequest = new AdRequest.Builder()
                        .addKeyword(getString(R.string.ads_keyword1))
                        .addKeyword(getString(R.string.ads_keyword2))
                        .addKeyword(getString(R.string.ads_keyword3))
                        .addKeyword(getString(R.string.ads_keyword4))
                        .addKeyword(getString(R.string.ads_keyword5))
                        .addKeyword(getString(R.string.ads_keyword5))
                        .build();

                this.adView.loadAd(adRequest);
            }
            catch (Exception ex) {
                Log.e("ad err", ex.getMessage());
            }
        }
    }
	/**
	 * The WebView is hidden until onProgressChanged reports 100, so the old page is not shown
	 * while the new one loads.
	 */
	private void navigate_to(String str) {
		this.webView.stopLoading();
        this.webView.setVisibility(View.GONE);
        String finalurl = url_server(str);
		webView.loadUrl(finalurl);
	}
    private String url_server(String param){
        return param.replace("resultsite.example", url_host);
    }

    public void ButtonBack(View v){
        this.finish();
    }
    public void ButtonFrequency(View v){
        this.navigate_to(this.URL_FREQUENCY);
    }
    public void ButtonGoGenerate(View v){
        this.goGenerate();
    }
    public void ButtonGoNews(View v){
        this.goNews();
    }
    public void ButtonHowPlay(View v){
        this.navigate_to(this.linksHowTo[gameIndex]);
    }
    /**
     * Wraps forward: from index 9 the value becomes 10, which is at least games.length, so it
     * resets to 0.
     */
    public void ButtonNext(View v){
        this.gameIndex = this.gameIndex + 1;
        if (gameIndex >= games.length) gameIndex = 0;
        this.go_page();
    }
    /**
     * Wraps backward: from 0 the value becomes -1, so it jumps to the last index, 9.
     */
    public void ButtonPrev(View v){
        this.gameIndex = this.gameIndex - 1;
        if (gameIndex < 0) gameIndex = games.length - 1;
        this.go_page();
    }
    public void ButtonSchedule(View v){
        this.goSchedule();
    }
    public void ButtonSettings(View v){
        Intent myIntent = new Intent(ResultsActivity.this, Subscription.class);
        startActivity(myIntent);
    }//settings

	/**
	 * Setup order matters: window flags, then layout, then view lookups, then WebView clients,
	 * then the first page load and ads.
	 */
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The no-title window feature has to be requested before setContentView, or Android
        // rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_results);
        assert this.getSupportActionBar() != null;
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // cont is set before initVariables and detect_internet, because the toasts they may show
        // need it.
        cont = this;
		this.initVariables();

        // Caching is turned off so each visit fetches current results from the server.
        webView.getSettings().setAppCacheEnabled(false);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

		this.detect_internet();

        // set the client
        this.webView.setWebViewClient(new WebViewClientImpl(this));
        // Drives the progress bar and reveals the WebView once loading reaches 100.
        this.webView.setWebChromeClient(new WebChromeClient(){

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Brings the bar back when a new load starts after an earlier one hid it.
                if (newProgress < 100 && pbar.getVisibility() == View.GONE) {
                    pbar.setVisibility(View.VISIBLE);
                }
                pbar.setProgress(newProgress);

                if (newProgress == 100) {
                    pbar.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                }

            }

            public void onPageFinished(WebView view, String url) {
                pbar.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
            }
        });
        this.navigate_to(this.url_main);
        this.load_sponsored_banner();
	}

	/**
	 * Only these six items are added to the options menu, in the order listed.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	super.onCreateOptionsMenu(menu);
	    menu.add(0, MENU_VIEWRESULTS, 0, "View Results");
	    menu.add(0, MENU_NEWS, 0, "News");
        menu.add(0, MENU_GENERATENUMBER, 0, "Generate Numbers");
	    menu.add(0, MENU_FREQUENCY, 0, "Frequency");
	    menu.add(0, MENU_SCHEDULE, 0, "Schedule");
        menu.add(0, MENU_SHARE, 0, "Share");
	    return true;
	}
	@Override
	public void onDestroy() {
        // Releases the banner before the activity is torn down.
        if (this.adView != null) {
            this.adView.destroy();
        }
		super.onDestroy();
	}
	/**
	 * Unmatched ids, including the action-bar home item, go to the superclass. Its result is
	 * returned instead of true.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean retVal = true;
	    switch (item.getItemId()) {
	       // Consumed with no action.
	       case MENU_UPDATER:
	    	   break;
               case MENU_FREQUENCY:
                   this.navigate_to(this.URL_FREQUENCY);
                   break;
               case MENU_NEWS:
                   goNews();
                   break;
               case MENU_VIEWRESULTS:
                   goResults();
                   break;
               case MENU_SCHEDULE:
                   goSchedule();
                   break;
               case MENU_GENERATENUMBER:
                   goGenerate();
                   break;
               case MENU_NOTIFICATION:
                   goSubscribe();
                   break;
               case MENU_CHANGEBACKGROUND:
                   goBackground();
                   break;
               case MENU_SHARE:
                   goShare();
                   break;
	       default:
	            retVal = super.onOptionsItemSelected(item);
	            break;
	       }
	      return retVal;
	}
	/**
	 * Pauses ad work while the activity is not in the foreground.
	 */
	@Override
	public void onPause() {
		if (this.adView != null) {
			this.adView.pause();
		}
		super.onPause();
	}
	/**
	 * The superclass is resumed first, then the banner.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (this.adView != null) {
			this.adView.resume();
		}
	}
    /**
     * The action-bar Up arrow simply closes this screen.
     */
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * An inner class, so it reaches cont and timeoutMessage through the enclosing activity.
     */
    class WebViewClientImpl extends WebViewClient {

        /**
         * The activity argument is not stored.
         */
        public WebViewClientImpl(ResultsActivity activity) {
        }

        @Override
        public void onReceivedError(WebView view, int code, String description, String failingUrl) {

            // The failed page is replaced with a plain timeout message, and the toast still
            // appears for every error code.
            if (code == ERROR_TIMEOUT){
                // Stops the failing load before replacing the page with the timeout text.
                view.stopLoading();
                view.loadData(timeoutMessage, "text/html", "utf-8");
            }
            // Runs for every error code, including timeouts.
            Toast.makeText(cont,"Internet Connection is needed to get the results \n"+description,Toast.LENGTH_LONG).show();
        }


        /**
         * Returning false keeps the navigation inside the WebView, and returning true means the
         * app handled it by opening an external app.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // open links outside the allowed hosts in an external app
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            // Only hosts ending in these three suffixes stay in the WebView. Any other link,
            // including ones to the results servers, is sent outside, and so is a URL with no
            // host.
            if (host != null && (host.endsWith("devhome.example") || host.endsWith("firebaseapp.com") || host.endsWith("facebook.com"))) {
                return false;
            }
            // Hands the URL to whichever app handles ACTION_VIEW for it.
            Intent launchBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            view.getContext().startActivity(launchBrowser);
            return true;
        }

    }//webviewclient end
}
