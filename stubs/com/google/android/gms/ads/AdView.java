// Stand-in for the ad service: a banner whose ad loads as an InterstitialAd's does.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    private final InterstitialAd ad;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ad = new InterstitialAd(context);
    }

    public void setAdListener(AdListener listener) {
        ad.setAdListener(listener);
    }

    /**
     * The real AdView fetches and draws a banner; here loading only flags a hidden InterstitialAd.
     */
    public void loadAd(AdRequest request) {
        ad.loadAd(request);
    }
}
