// Stand-in for the Unity Ads SDK
package com.unity3d.services.banners;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class BannerView extends FrameLayout {

    private IListener listener;

    public interface IListener {
        void onBannerLoaded(BannerView bannerAdView);

        void onBannerClick(BannerView bannerAdView);

        void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo);

        void onBannerLeftApplication(BannerView bannerView);
    }

    /**
     * Ignores placement and size, and draws a fixed gray box.
     */
    public BannerView(Activity activity, String placementId, UnityBannerSize size) {
        super(activity);
        setBackgroundColor(Color.DKGRAY);
        setMinimumHeight(150);
    }

    public void setListener(IListener listener) {
        this.listener = listener;
    }

    public void load() {
        // Always reports a load and never fails or fetches.
        new Handler(Looper.getMainLooper()).post(() -> listener.onBannerLoaded(this));
    }

    public void destroy() {
        listener = null;
    }
}
