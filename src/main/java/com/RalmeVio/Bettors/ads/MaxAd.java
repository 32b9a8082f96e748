/*
 * Wraps AppLovin MAX for one activity. The constructor starts the SDK. Each create method then
 * builds its ad from a unit id in the settings, starts a load, and turns the SDK's load, failure
 * and hide events into the screen's AdCallbacks calls; banner and native ads also hand back their
 * own view. The show and readiness methods act on fields that the create methods fill, so they
 * must come after them. The activity must forward its pause, resume and destroy to onMainPause,
 * onMainResume and onMainDestroy, which stop refresh and release the ads.
 */
package com.RalmeVio.Bettors.ads;

import android.app.Activity;
import android.view.View;

import com.RalmeVio.Bettors.utils.SharedApp;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.sdk.AppLovinSdk;

/**
 * AppLovin MAX, with the settings MaxBannerId, MaxInterId and MaxNativeId.
 */
public class MaxAd implements AdCallbacks {

    private final Activity activity;
    private final SharedApp shared;
    private MaxAdView adView;
    private MaxInterstitialAd interstitialAd;
    private MaxNativeAdLoader nativeAdLoader;
    private MaxNativeAdView nativeAdView;

    public interface CallbackNative extends CallbackBanner {
    }

    public MaxAd(Activity activity, CallbackInitialization callback) {
        this.activity = activity;
        shared = new SharedApp(activity);
        AppLovinSdk sdk = AppLovinSdk.getInstance(activity);
        sdk.setMediationProvider("max");
        // Completion is reported whatever the configuration holds; this class never calls
        // onInitializationFailed.
        sdk.initializeSdk(configuration -> callback.onInitializationComplete());
    }

    public void createBanner(CallbackBanner callback) {
        // An unset MaxBannerId falls back to the empty string as the unit id.
        adView = new MaxAdView(shared.getString("MaxBannerId", ""), activity);
        adView.setListener(new AdListener() {
            @Override
            public void onAdLoaded(com.applovin.mediation.MaxAd ad) {
                // The caller receives adView itself to place in its layout; show_banner_ad later
                // toggles that same view, so createBanner must run before it.
                callback.onAdLoaded(adView);
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                callback.onAdFailedToLoad(error.getMessage());
            }
        });
        adView.loadAd();
    }

    public void show_banner_ad(boolean show) {
        adView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void createNative(CallbackNative callback) {
        nativeAdLoader = new MaxNativeAdLoader(shared.getString("MaxNativeId", ""), activity);
        nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {
            @Override
            public void onNativeAdLoaded(MaxNativeAdView view, com.applovin.mediation.MaxAd ad) {
                // Kept only so show_native_ad can hide it; until a load succeeds it is null and
                // show_native_ad does nothing.
                nativeAdView = view;
                callback.onAdLoaded(view);
            }

            @Override
            public void onNativeAdLoadFailed(String adUnitId, MaxError error) {
                callback.onAdFailedToLoad(error.getMessage());
            }
        });
        nativeAdLoader.loadAd();
    }

    public void show_native_ad(boolean show) {
        if (nativeAdView != null) nativeAdView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    // One interstitial object is reused: it may still be showing when the screen pauses
    public void createInterstitial(CallbackInterstitial callback) {
        if (interstitialAd == null) {
            interstitialAd = new MaxInterstitialAd(shared.getString("MaxInterId", ""), activity);
        }
        // The listener is replaced on every call, so events of the reused object reach only the
        // latest callback.
        interstitialAd.setListener(new AdListener() {
            @Override
            public void onAdLoaded(com.applovin.mediation.MaxAd ad) {
                callback.onAdLoaded();
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                callback.onAdFailedToLoad(error.getMessage());
            }

            @Override
            public void onAdHidden(com.applovin.mediation.MaxAd ad) {
                // Hiding the ad is the event reported as closed; the other display events fall to
                // AdListener's empty defaults.
                callback.onAdClosed();
            }
        });
        interstitialAd.loadAd();
    }

    public boolean is_interstitial_ad_loaded() {
        // Asks the SDK itself rather than a flag kept here; the field is null until
        // createInterstitial runs.
        return interstitialAd.isReady();
    }

    public void show_interstitial_ad() {
        interstitialAd.showAd();
    }

    public void onMainPause() {
        if (adView != null) adView.stopAutoRefresh();
    }

    public void onMainResume() {
        if (adView != null) adView.startAutoRefresh();
    }

    public void onMainDestroy() {
        // Each release is guarded because any of the create methods may not have run.
        if (adView != null) adView.destroy();
        if (interstitialAd != null) interstitialAd.destroy();
        if (nativeAdLoader != null) nativeAdLoader.destroy();
    }

    // The SDK's listener, with nothing done for the events that these ads don't use
    private interface AdListener extends MaxAdViewAdListener {
        /**
         * onAdLoaded and onAdLoadFailed stay abstract, so every listener built from this interface
         * must supply both.
         */
        default void onAdDisplayed(com.applovin.mediation.MaxAd ad) {
        }
        default void onAdHidden(com.applovin.mediation.MaxAd ad) {
        }
        default void onAdClicked(com.applovin.mediation.MaxAd ad) {
        }
        default void onAdDisplayFailed(com.applovin.mediation.MaxAd ad, MaxError error) {
        }
        default void onAdExpanded(com.applovin.mediation.MaxAd ad) {
        }
        default void onAdCollapsed(com.applovin.mediation.MaxAd ad) {
        }
    }
}
