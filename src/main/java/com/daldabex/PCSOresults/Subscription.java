/*
 * Shows the activity_subscription layout with an Up arrow in its action bar; pressing Up finishes
 * the screen and returns the user to whichever screen started it.
 */
package com.daldabex.PCSOresults;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The settings screen opened from Results' Settings button.
 */
public class Subscription extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription);

        assert getSupportActionBar() != null;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
