/*
 * Groups the three listener shapes the ad helpers report through: initialization, a banner that
 * hands back its view, and an interstitial that also reports closing; errors arrive as plain
 * message strings.
 */
package com.RalmeVio.Bettors.ads;

import android.view.View;

/**
 * The callbacks of the ad network helpers, UnityAd and MaxAd.
 */
public interface AdCallbacks {

    interface CallbackInitialization {
        void onInitializationComplete();

        void onInitializationFailed(String error);
    }

    interface CallbackBanner {
        void onAdLoaded(View view);

        void onAdFailedToLoad(String error);
    }

    interface CallbackInterstitial {
        void onAdLoaded();

        void onAdFailedToLoad(String error);

        void onAdClosed();
    }
}
