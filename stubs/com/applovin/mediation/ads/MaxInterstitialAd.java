// Stand-in for the AppLovin MAX SDK
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd {

    private final MaxAd ad = new MaxAd() {
    };
    private MaxAdListener listener;
    private boolean ready;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            ready = true;
            listener.onAdLoaded(ad);
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        ready = false;
        // Shows nothing; MAX displays a full-screen ad, hidden only when the user closes it.
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onAdDisplayed(ad);
            listener.onAdHidden(ad);
        });
    }

    public void destroy() {
        ready = false;
    }
}
