/*
 * Shows a draw schedule as seven day panels, with exactly one panel visible at a time. Each day
 * button shows its panel and records a matching share URL in url_share. Every share button then
 * sends whichever URL was recorded last, with the package name and a version tag added as query
 * parameters. The panel fields are bound in onCreate, so the button handlers depend on onCreate
 * having run first.
 */
package com.daldabex.PCSOresults;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

public class ScheduleActivity extends AppCompatActivity {
    /**
     * Share target for the selected day; it starts at the Monday page until a day button changes
     * it.
     */
    private String url_share = "https://resultsite.example/schedule/monday/";
    /**
     * Set to "1.8" in onCreate and appended as the v parameter of shared links.
     */
    private String versionName = "";
    /**
     * Panels map to days in order: 1 Monday, 2 Tuesday, 3 Wednesday, 4 Thursday, 5 Friday, 6
     * Saturday, 7 Sunday.
     */
    private LinearLayout lnrView_1;
    private LinearLayout lnrView_2;
    private LinearLayout lnrView_3;
    private LinearLayout lnrView_4;
    private LinearLayout lnrView_5;
    private LinearLayout lnrView_6;
    private LinearLayout lnrView_7;
    private String path_use_sd = "";
    private Context cont;

    private void go_share(String param_url, ImageView imgView){
    }
    private void go_share_link() {
        String url = this.url_share + "?s=" + this.getPackageName() + "&v=" + versionName;
        Toast.makeText(this, "Share! " + url, Toast.LENGTH_SHORT).show();
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, this.getString(R.string.action_settings));
        sendIntent.putExtra(Intent.EXTRA_TEXT, url);
        startActivity(Intent.createChooser(sendIntent, "Share using"));
    }

    /**
     * Each day handler hides the other six panels and sets url_share to that day's page, so one
     * panel and one share URL always match.
     */
    public void ButtonClickTop_Fri(View v){
        lnrView_1.setVisibility(View.GONE);
        lnrView_2.setVisibility(View.GONE);
        lnrView_3.setVisibility(View.GONE);
        lnrView_4.setVisibility(View.GONE);
        lnrView_5.setVisibility(View.VISIBLE);
        lnrView_6.setVisibility(View.GONE);
        lnrView_7.setVisibility(View.GONE);
        this.url_share = "https://resultsite.example/schedule/friday/";
    }
    public void ButtonClickTop_Mon(View v){
        lnrView_1.setVisibility(View.VISIBLE);
        lnrView_2.setVisibility(View.GONE);
        lnrView_3.setVisibility(View.GONE);
        lnrView_4.setVisibility(View.GONE);
        lnrView_5.setVisibility(View.GONE);
        lnrView_6.setVisibility(View.GONE);
        lnrView_7.setVisibility(View.GONE);
        this.url_share = "https://resultsite.example/schedule/monday/";
    }
    public void ButtonClickTop_Sat(View v){
        lnrView_1.setVisibility(View.GONE);
        lnrView_2.setVisibility(View.GONE);
        lnrView_3.setVisibility(View.GONE);
        lnrView_4.setVisibility(View.GONE);
        lnrView_5.setVisibility(View.GONE);
        lnrView_6.setVisibility(View.VISIBLE);
        lnrView_7.setVisibility(View.GONE);
        this.url_share = "https://resultsite.example/schedule/saturday/";
    }
    public void ButtonClickTop_Sun(View v){
        lnrView_1.setVisibility(View.GONE);
        lnrView_2.setVisibility(View.GONE);
        lnrView_3.setVisibility(View.GONE);
        lnrView_4.setVisibility(View.GONE);
        lnrView_5.setVisibility(View.GONE);
        lnrView_6.setVisibility(View.GONE);
        lnrView_7.setVisibility(View.VISIBLE);
        this.url_share = "https://resultsite.example/schedule/sunday/";
    }
    public void ButtonClickTop_Thu(View v){
        lnrView_1.setVisibility(View.GONE);
        lnrView_2.setVisibility(View.GONE);
        lnrView_3.setVisibility(View.GONE);
        lnrView_4.setVisibility(View.VISIBLE);
        lnrView_5.setVisibility(View.GONE);
        lnrView_6.setVisibility(View.GONE);
        lnrView_7.setVisibility(View.GONE);
        this.url_share = "https://resultsite.example/schedule/thursday/";
    }
    public void ButtonClickTop_Tue(View v){
        lnrView_1.setVisibility(View.GONE);
        lnrView_2.setVisibility(View.VISIBLE);
        lnrView_3.setVisibility(View.GONE);
        lnrView_4.setVisibility(View.GONE);
        lnrView_5.setVisibility(View.GONE);
        lnrView_6.setVisibility(View.GONE);
        lnrView_7.setVisibility(View.GONE);
        this.url_share = "https://resultsite.example/schedule/tuesday/";
    }
    public void ButtonClickTop_Wed(View v){
        lnrView_1.setVisibility(View.GONE);
        lnrView_2.setVisibility(View.GONE);
        lnrView_3.setVisibility(View.VISIBLE);
        lnrView_4.setVisibility(View.GONE);
        lnrView_5.setVisibility(View.GONE);
        lnrView_6.setVisibility(View.GONE);
        lnrView_7.setVisibility(View.GONE);
        this.url_share = "https://resultsite.example/schedule/wednesday/";
    }
    /**
     * All seven share handlers do the same thing: the link sent is the one for the last day
     * picked, whichever share button is pressed.
     */
    public void ButtonShareFri(View v){
        this.go_share_link();
    }
    public void ButtonShareMon(View v){
        this.go_share_link();
    }
    public void ButtonShareSat(View v){
        this.go_share_link();
    }
    public void ButtonShareSun(View v){
        this.go_share_link();
    }
    public void ButtonShareThu(View v){
        this.go_share_link();
    }
    public void ButtonShareTue(View v){
        this.go_share_link();
    }
    public void ButtonShareWed(View v){
        this.go_share_link();
    }

    /**
     * The panel lookups must come after setContentView, since they search the inflated layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule);
        cont = this;

        this.versionName = "1.8";
        // Action-bar setup is wrapped so that a failure there does not stop the panel binding
        // below.
        try {
            assert getSupportActionBar() != null;
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Schedule of draws");
        }
        catch(Exception ex){
        }
        lnrView_1 = findViewById(R.id.lnrView_1);
        lnrView_2 = findViewById(R.id.lnrView_2);
        lnrView_3 = findViewById(R.id.lnrView_3);
        lnrView_4 = findViewById(R.id.lnrView_4);
        lnrView_5 = findViewById(R.id.lnrView_5);
        lnrView_6 = findViewById(R.id.lnrView_6);
        lnrView_7 = findViewById(R.id.lnrView_7);
    }

    /**
     * The home item navigates up to this screen's parent activity, and every other item goes to
     * the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retVal = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                // This ID represents the Home or Up button.
                NavUtils.navigateUpFromSameTask(this);
                retVal = true;
                break;
            default:
                retVal = super.onOptionsItemSelected(item);
                break;
                    }
        return retVal;
    }
}
