/*
 * Wraps Unity Ads for one activity, with this object serving as the SDK's listener for every
 * event. Each create method saves the screen's callback in a field that the matching event later
 * reads, so a second call sends events to the newer callback. The interstitial's readiness is a
 * flag kept here: a successful load sets it and a request to show clears it.
 */
package com.RalmeVio.Bettors.ads;

import android.app.Activity;
import android.view.View;

import com.RalmeVio.Bettors.utils.SharedApp;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

/**
 * Unity Ads, with the settings UnityGameId, UnityBannerId and UnityInterId. SDK events go to the screen's callbacks.
 */
public class UnityAd implements AdCallbacks, IUnityAdsInitializationListener, IUnityAdsLoadListener,
        IUnityAdsShowListener, BannerView.IListener {

    private final Activity activity;
    private final SharedApp shared;
    private final CallbackInitialization initCallback;
    private CallbackBanner bannerCallback;
    private CallbackInterstitial interCallback;
    private BannerView bannerView;
    private boolean interLoaded;

    public UnityAd(Activity activity, CallbackInitialization callback) {
        this.activity = activity;
        initCallback = callback;
        shared = new SharedApp(activity);
        // The false argument turns test mode off; the outcome comes back through
        // onInitializationComplete or onInitializationFailed below.
        UnityAds.initialize(activity, shared.getString("UnityGameId", ""), false, this);
    }

    public void createBanner(CallbackBanner callback) {
        // Stored before load, since onBannerLoaded and onBannerFailedToLoad read it.
        bannerCallback = callback;
        bannerView = new BannerView(activity, shared.getString("UnityBannerId", ""), new UnityBannerSize(320, 50));
        bannerView.setListener(this);
        bannerView.load();
    }

    public void show_banner_ad(boolean show) {
        bannerView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void createInterstitial(CallbackInterstitial callback) {
        interCallback = callback;
        // Loading and showing both use the UnityInterId placement, so an unset id becomes the
        // empty string in both.
        UnityAds.load(shared.getString("UnityInterId", ""), this);
    }

    public boolean is_interstitial_ad_loaded() {
        return interLoaded;
    }

    public void show_interstitial_ad() {
        // Cleared before the show, so the flag stays false until createInterstitial loads again,
        // whether or not the show succeeds.
        interLoaded = false;
        UnityAds.show(activity, shared.getString("UnityInterId", ""), this);
    }

    // Unity Ads has nothing to pause or resume
    public void onMainPause() {
    }

    public void onMainResume() {
    }

    public void onMainDestroy() {
        // Only the banner holds a view to release here.
        if (bannerView != null) bannerView.destroy();
    }

    @Override
    public void onInitializationComplete() {
        initCallback.onInitializationComplete();
    }

    @Override
    public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
        initCallback.onInitializationFailed(message);
    }

    @Override
    public void onBannerLoaded(BannerView bannerAdView) {
        bannerCallback.onAdLoaded(bannerAdView);
    }

    @Override
    public void onBannerClick(BannerView bannerAdView) {
    }

    @Override
    public void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo) {
        bannerCallback.onAdFailedToLoad(errorInfo.errorMessage);
    }

    @Override
    public void onBannerLeftApplication(BannerView bannerView) {
    }

    @Override
    public void onUnityAdsAdLoaded(String placementId) {
        interLoaded = true;
        interCallback.onAdLoaded();
    }

    @Override
    public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
        interCallback.onAdFailedToLoad(message);
    }

    /**
     * A failed show reports nothing, so the screen's onAdClosed is not called in that case.
     */
    @Override
    public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
    }

    @Override
    public void onUnityAdsShowStart(String placementId) {
    }

    @Override
    public void onUnityAdsShowClick(String placementId) {
    }

    @Override
    public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
        // Every completion state, skipped or completed, is reported as closed.
        interCallback.onAdClosed();
    }
}
