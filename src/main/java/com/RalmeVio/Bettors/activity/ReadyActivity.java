/*
 * Shows a start screen with an ad banner, a start button that leads to MainActivity through an
 * optional interstitial, and a button that opens the stored link. Ad providers are created from
 * the "ModeAdBanner" and "ModeAdInter" settings, and each interstitial's close callback calls
 * start. When the chosen interstitial is not ready, waitToStart disables the button, shows a
 * spinner and checks once more after four seconds. If the ad is still not loaded then, it opens
 * MainActivity directly.
 */
package com.RalmeVio.Bettors.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.RalmeVio.Bettors.R;
import com.RalmeVio.Bettors.ads.MaxAd;
import com.RalmeVio.Bettors.ads.MyAd;
import com.RalmeVio.Bettors.ads.UnityAd;
import com.RalmeVio.Bettors.utils.SharedApp;

public class ReadyActivity extends AppCompatActivity {

    private static final String TAG = "ReadyActivity";
    Button btnStart, btnOpen;
    ProgressBar progressBarWaiting;

    // Item Ad
    private MyAd myAd;
    private UnityAd unityAd;
    private MaxAd maxAd;

    private FrameLayout layoutBannerAd;

    // Item
    private SharedApp shared;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ready);

        // init all
        btnStart = findViewById(R.id.btnStart);
        btnOpen = findViewById(R.id.btnOpen);

        layoutBannerAd = findViewById(R.id.my_banner_layout);
        progressBarWaiting = findViewById(R.id.progress_wait);

        // init shared
        shared = new SharedApp(this);

        initAd();

        // Click
        btnStart.setOnClickListener(v->showInter());
        btnOpen.setOnClickListener(v->openSite());
    }

    /**
     * Hands the stored "MyAdLink" URI to whatever app handles ACTION_VIEW for it.
     */
    private void openSite() {
        String link = shared.getString("MyAdLink", "");
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));

    }


    /**
     * This activity is not finished here, so it stays in the back stack and pressing back in
     * MainActivity returns to it.
     */
    private void start() {
        Intent startIntent = new Intent(ReadyActivity.this, MainActivity.class);
        startActivity(startIntent);
    }

    /**
     * Creates each provider named by either mode before the banner and interstitial are built from
     * those providers.
     */
    private void initAd() {
        // init ad
        if (shared.getString("ModeAdBanner", "").equals("myAds") ||
                shared.getString("ModeAdInter", "").equals("myAds")) {
            myAd = new MyAd(this);
        }
        if (shared.getString("ModeAdBanner", "").equals("unity") ||
                shared.getString("ModeAdInter", "").equals("unity")) {
            unityAd = new UnityAd(ReadyActivity.this, new UnityAd.CallbackInitialization() {
                @Override
                public void onInitializationComplete() {
                }

                @Override
                public void onInitializationFailed(String error) {
                }
            });
        }
        if (shared.getString("ModeAdBanner", "").equals("max") ||
                shared.getString("ModeAdInter", "").equals("max")) {
            maxAd = new MaxAd(this, new MaxAd.CallbackInitialization() {
                @Override
                public void onInitializationComplete() {

                }

                @Override
                public void onInitializationFailed(String error) {

                }
            });
        }

        createBannerAd();
        createInter();
    }

    private void createBannerAd() {
        // Banner Ad
        if (shared.getString("ModeAdBanner", "").equals("myAds")) {
            myAd.createBanner(shared.getString("MyAdBannerImage", ""),
                    shared.getString("MyAdLink", ""),
                    new MyAd.BannerCallback() {
                        @Override
                        public void onAdLoaded(View view) {
                            layoutBannerAd.removeAllViews();
                            layoutBannerAd.addView(view);
                        }

                        @Override
                        public void onAdFailedToLoad(String error) {
                        }
                    });

            myAd.showBanner(true);

        } else if (shared.getString("ModeAdBanner", "").equals("unity")) {
            unityAd.createBanner(new UnityAd.CallbackBanner() {
                @Override
                public void onAdLoaded(View view) {
                    layoutBannerAd.removeAllViews();
                    layoutBannerAd.addView(view);
                }

                @Override
                public void onAdFailedToLoad(String error) {
                }
            });
            unityAd.show_banner_ad(true);
        } else if (shared.getString("ModeAdBanner", "").equals("max")) {
            // With mode "max", this screen loads a native ad into the banner container instead of
            // a banner.
            maxAd.createNative(new MaxAd.CallbackNative() {
                @Override
                public void onAdLoaded(View view) {
                    layoutBannerAd.removeAllViews();
                    layoutBannerAd.addView(view);
                }

                @Override
                public void onAdFailedToLoad(String error) {
                }
            });
            maxAd.show_native_ad(true);
        }
    }


    /**
     * Every close callback calls start, so closing the ad opens MainActivity.
     */
    private void createInter() {
        if (shared.getString("ModeAdInter", "").equals("myAds")) {
            myAd.createInter(shared.getString("MyAdInterImage", ""),
                    shared.getString("MyAdLink", ""),
                    new MyAd.InterCallback() {
                        @Override
                        public void onAdLoaded() {
                        }

                        @Override
                        public void onAdClose() {
                            start();
                        }

                        @Override
                        public void onAdFailedToLoad(String error) {
                        }
                    });
        } else if (shared.getString("ModeAdInter", "").equals("unity")) {
            unityAd.createInterstitial(new UnityAd.CallbackInterstitial() {
                @Override
                public void onAdLoaded() {

                }

                @Override
                public void onAdFailedToLoad(String error) {
                }

                @Override
                public void onAdClosed() {
                    start();
                }

            });
        } else if (shared.getString("ModeAdInter", "").equals("max")) {
            maxAd.createInterstitial(new MaxAd.CallbackInterstitial() {
                @Override
                public void onAdLoaded() {

                }

                @Override
                public void onAdFailedToLoad(String error) {
                }

                @Override
                public void onAdClosed() {
                    start();
                }
            });
        }
    }

    /**
     * Mode "0" starts MainActivity at once. For the other modes, a ready ad is shown and an
     * unready one triggers the delayed retry in waitToStart.
     */
    private void showInter(){
        if (shared.getString("ModeAdInter", "").equals("0")) {
            start();
        }

        if (shared.getString("ModeAdInter", "").equals("myAds")) {
            if (myAd.interIsLoaded()) {
                myAd.showInter();
            } else waitToStart();

        } else if (shared.getString("ModeAdInter", "").equals("unity")) {
            if (unityAd.is_interstitial_ad_loaded()) {
                unityAd.show_interstitial_ad();
            } else waitToStart();

        }else if (shared.getString("ModeAdInter", "").equals("max")) {
            if (maxAd.is_interstitial_ad_loaded()) {
                maxAd.show_interstitial_ad();
            } else waitToStart();
        }
    }

    private void waitToStart() {
        // With 0.45 alpha at both ends the button is held dimmed; setFillAfter keeps that look
        // after the zero-length animation until clearAnimation removes it.
        AlphaAnimation buttonClick = new AlphaAnimation(0.45F, 0.45F);
        buttonClick.setFillAfter(true);
        btnStart.startAnimation(buttonClick);
        btnStart.setEnabled(false);
        btnStart.setText("");
        progressBarWaiting.setVisibility(View.VISIBLE);

        // A Handler made with no arguments binds to the current thread's looper, here the main
        // thread, so the delayed block can touch views. It runs 4000 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Does nothing if the activity is closing, so no views are changed and no activity
                // is started after it leaves.
                if (isFinishing()) return;
                btnStart.setEnabled(true);
                progressBarWaiting.setVisibility(View.GONE);
                btnStart.setText(getResources().getString(R.string.text_start));
                btnStart.clearAnimation();

                // Second and final check: an ad that is still not loaded no longer blocks, and
                // start runs directly.
                if (shared.getString("ModeAdInter", "").equals("myAds")) {
                    if (myAd.interIsLoaded()) {
                        myAd.showInter();
                    } else start();

                } else if (shared.getString("ModeAdInter", "").equals("unity")) {
                    if (unityAd.is_interstitial_ad_loaded()) {
                        unityAd.show_interstitial_ad();
                    } else start();

                } else if (shared.getString("ModeAdInter", "").equals("max")) {
                    if (maxAd.is_interstitial_ad_loaded()) {
                        maxAd.show_interstitial_ad();
                    } else start();
                }
            }
        }, 4000);

    }


    // Pause The Ad
    @Override
    protected void onPause() {
        super.onPause();
        // Both the Unity and Max providers follow the activity's pause, resume and destroy.
        if (unityAd != null) unityAd.onMainPause();
        if (maxAd != null) maxAd.onMainPause();

        // Rebuilds the interstitial on every pause, so returning from MainActivity or an ad leaves
        // a fresh one for the next tap on start.
        createInter();
    }

    // Resume The Ad
    @Override
    protected void onResume() {
        super.onResume();
        if (unityAd != null) unityAd.onMainResume();
        if (maxAd != null) maxAd.onMainResume();
    }

    @Override
    protected void onDestroy() {
        if (unityAd != null) unityAd.onMainDestroy();
        if (maxAd != null) maxAd.onMainDestroy();

        super.onDestroy();
    }
}
