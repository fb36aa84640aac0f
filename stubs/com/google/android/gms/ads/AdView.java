/*
 * Stand-in for the Mobile Ads banner view, which no registry here serves. No ad service is
 * reached: a loaded request shows as a plain text banner naming its keywords.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AdView extends TextView {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        setText("Ad: " + String.join(", ", request.keywords));
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        setText("");
    }
}
