/*
 * Shows a list of tips fetched as JSON over HTTP, and sends each tap on a tip through an optional
 * interstitial ad before opening the details screen. onCreate first sets up the ad providers named
 * by the stored "ModeAdBanner" and "ModeAdInter" strings, then builds the list and starts the
 * download. The Volley response fills tipsArrayList and hands it to the adapter. A tap stores its
 * position in clickPosition; showInter then either opens details at once or shows an ad whose
 * close callback opens details for that stored position. Only the providers named by a mode are
 * created, so the other provider fields stay null.
 */
package com.RalmeVio.Bettors.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.RalmeVio.Bettors.R;
import com.RalmeVio.Bettors.adapter.AllTipsAdapter;
import com.RalmeVio.Bettors.ads.MaxAd;
import com.RalmeVio.Bettors.ads.MyAd;
import com.RalmeVio.Bettors.ads.UnityAd;
import com.RalmeVio.Bettors.model.ItemTips;
import com.RalmeVio.Bettors.utils.SharedApp;
import com.RalmeVio.Bettors.utils.Utils;
import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {

    private static final String TAG = "MainActivity";

    // Item
    private RecyclerView recyclerViewTips;
    private SharedApp shared;
    private ProgressBar progressBarLoadingData;
    private AllTipsAdapter tipsAdapter;
    private ArrayList<ItemTips> tipsArrayList;

    // Item Ad
    private MyAd myAd;
    private UnityAd unityAd;
    private MaxAd maxAd;
    /**
     * Position of the last tapped tip. It is set before an ad is shown so that the ad's close
     * callback, which receives no position, can still open the right details entry.
     */
    private int clickPosition;

    // Layout  Ad
    private FrameLayout layoutBannerAd, layoutNativeAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // init all
        recyclerViewTips = findViewById(R.id.recycle_tips);
        ImageView imageMenu = findViewById(R.id.image_menu);
        progressBarLoadingData = findViewById(R.id.progress_loading_tips);

        layoutBannerAd = findViewById(R.id.my_banner_layout);
        layoutNativeAd = findViewById(R.id.my_native_layout);

        // init shared
        shared = new SharedApp(this);

        // initAd only needs shared, which is why SharedApp is created on the line above; it runs
        // before the list exists.
        initAd();

        // Click menu
        imageMenu.setOnClickListener(v -> showMenuDialog());

        // Build Recycle View
        buildRecycleViewAllTips();

        // Get Data Tips From Api
        getAllTips();

    }

    /**
     * Builds a new bottom sheet on every tap of the menu icon, and looks up the buttons inside the
     * dialog's own content rather than the activity layout.
     */
    private void showMenuDialog() {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(MainActivity.this, R.style.BottomSheetDialog);
        bottomSheetDialog.setContentView(R.layout.dialog_menu);

        ImageView imageArrowDown = bottomSheetDialog.findViewById(R.id.image_arrow_down);
        RelativeLayout buttonRate = bottomSheetDialog.findViewById(R.id.btn_rate);
        RelativeLayout buttonShare = bottomSheetDialog.findViewById(R.id.btn_share);
        RelativeLayout buttonPrivacy = bottomSheetDialog.findViewById(R.id.btn_privacy_policy);

        imageArrowDown.setOnClickListener(v -> bottomSheetDialog.dismiss());
        buttonRate.setOnClickListener(v -> Utils.rateApp(MainActivity.this));
        buttonShare.setOnClickListener(v -> Utils.shareApp(MainActivity.this));
        buttonPrivacy.setOnClickListener(v -> startActivity(new Intent(MainActivity.this, PrivacyActivity.class)));

        bottomSheetDialog.show();
    }

    /**
     * setHasFixedSize lets the RecyclerView skip re-measuring itself when its contents change. The
     * click listener routes taps through showInter rather than straight to details.
     */
    private void buildRecycleViewAllTips() {
        recyclerViewTips.setHasFixedSize(true);
        recyclerViewTips.setLayoutManager(new LinearLayoutManager(this));
        tipsAdapter = new AllTipsAdapter(MainActivity.this);
        recyclerViewTips.setAdapter(tipsAdapter);
        tipsAdapter.setOnTipsClick(new AllTipsAdapter.OnTipsClick() {
            @Override
            public void onClick(int position) {
                // Show Ad
                clickPosition = position;
                showInter();
            }
        });

    }

    /**
     * Downloads the tips once, from the stored "TipsUrl" or a built-in default. It expects an
     * object whose "posts" array holds objects with an int "id" and string "name" and "content"
     * fields; for example {"posts":[{"id":7,"name":"A","content":"B"}]} yields one ItemTips(7,
     * "A", "B").
     */
    private void getAllTips() {
        // goToDetails reads tapped positions from this list, so it relies on the adapter showing
        // the items in this same order.
        tipsArrayList = new ArrayList<>();

        String url = shared.getString("TipsUrl", "https://tips.example/jsons/publisher/ralmevio.json");
        RequestQueue queue = Volley.newRequestQueue(this);
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String responseS) {
                try {
                    JSONObject response = new JSONObject(responseS);
                    JSONArray jsonArray = response.getJSONArray("posts");
                    // Any missing key or wrong type throws JSONException and abandons the whole
                    // parse, so no partial list reaches the adapter.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject tipObj = jsonArray.getJSONObject(i);
                        int id = tipObj.getInt("id");
                        String title = tipObj.getString("name");
                        String desc = tipObj.getString("content");
                        tipsArrayList.add(new ItemTips(id, title, desc));
                    }

                    // After a parse error or a network error the list stays empty.
                    progressBarLoadingData.setVisibility(View.GONE);
                    tipsAdapter.addTips(tipsArrayList);

                } catch (JSONException e) {
                    e.printStackTrace();
                    showLoadError();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showLoadError();
            }
        }) {
            // Volley uses getParams only for request bodies; for this GET it returns an empty map
            // and adds nothing.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return new HashMap<>();
            }

        };
        // Caching is off, so each launch asks the server again instead of reusing a stored
        // response.
        stringRequest.setShouldCache(false);
        queue.add(stringRequest);
    }

    /**
     * Called from both the JSON error path and the network error path. It only hides the spinner
     * and shows a toast, leaving the list empty.
     */
    private void showLoadError() {
        progressBarLoadingData.setVisibility(View.GONE);
        Toast.makeText(this, R.string.text_load_error, Toast.LENGTH_LONG).show();
    }


    /**
     * Passes the tip's fields as extras keyed "id", "name" and "content". The position must be a
     * valid index into tipsArrayList.
     */
    private void goToDetails(int position) {
        ItemTips tips = tipsArrayList.get(position);
        Intent detailsIntent = new Intent(MainActivity.this, DetailsActivity.class);
        detailsIntent.putExtra("id", tips.getId());
        detailsIntent.putExtra("name", tips.getName());
        detailsIntent.putExtra("content", tips.getContent());
        startActivity(detailsIntent);
    }

    /**
     * A provider is created if either the banner mode or the interstitial mode names it; for
     * example, banner "unity" with interstitial "max" creates both unityAd and maxAd. The
     * initialization callbacks do nothing.
     */
    private void initAd() {


        // init ad
        if (shared.getString("ModeAdBanner", "").equals("myAds") ||
                shared.getString("ModeAdInter", "").equals("myAds")) {
            myAd = new MyAd(this);
        }
        if (shared.getString("ModeAdBanner", "").equals("unity") ||
                shared.getString("ModeAdInter", "").equals("unity")) {
            unityAd = new UnityAd(MainActivity.this, new UnityAd.CallbackInitialization() {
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

        // These calls must follow the constructors above, because they dereference the provider
        // chosen by the mode.
        createBannerAd();
        createInter();
    }

    /**
     * At most one branch runs, so an unrecognised or empty mode shows no banner. Each loaded view
     * replaces whatever its container held before.
     */
    private void createBannerAd() {
        // Banner Ad
        if (shared.getString("ModeAdBanner", "").equals("myAds")) {
            myAd.createBanner(shared.getString("MyAdBannerImage", ""),
                    shared.getString("MyAdLink", ""),
                    new MyAd.BannerCallback() {
                        @Override
                        public void onAdLoaded(View view) {
                            layoutNativeAd.removeAllViews();
                            layoutNativeAd.addView(view);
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
            maxAd.createBanner(new MaxAd.CallbackBanner() {
                @Override
                public void onAdLoaded(View view) {
                    layoutBannerAd.removeAllViews();
                    layoutBannerAd.addView(view);
                }

                @Override
                public void onAdFailedToLoad(String error) {
                }
            });
            maxAd.show_banner_ad(true);
        }
    }




    /**
     * Prepares the interstitial whose close callback opens details for clickPosition. A mode with
     * no branch here prepares nothing.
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
                            // Go to Details
                            goToDetails(clickPosition);
                        }

                        @Override
                        public void onAdFailedToLoad(String error) {
                        }
                    });
        }
        else if (shared.getString("ModeAdInter", "").equals("max")) {
            maxAd.createInterstitial(new MaxAd.CallbackInterstitial() {
                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdFailedToLoad(String error) {
                }

                @Override
                public void onAdClosed() {
                    // Go to Details
                    goToDetails(clickPosition);
                }
            });
        }
    }


    /**
     * Mode "0" means no ad. For the other modes, an ad that is not loaded yet also sends the user
     * straight to details, so a tap does not wait on the ad.
     */
    private void showInter() {
        if (shared.getString("ModeAdInter", "").equals("0")) {
            goToDetails(clickPosition);
        }

        if (shared.getString("ModeAdInter", "").equals("myAds")) {
            if (myAd.interIsLoaded()) {
                myAd.showInter();
            } else goToDetails(clickPosition);

        } else if (shared.getString("ModeAdInter", "").equals("unity")) {
            if (unityAd.is_interstitial_ad_loaded()) {
                unityAd.show_interstitial_ad();
            } else goToDetails(clickPosition);

        }else if (shared.getString("ModeAdInter", "").equals("max")) {
            if (maxAd.is_interstitial_ad_loaded()) {
                maxAd.show_interstitial_ad();
            } else goToDetails(clickPosition);
        }
    }



    // Pause The Ad
    @Override
    protected void onPause() {
        super.onPause();
        // The Unity provider is told about pause, resume and destroy so it can follow the
        // activity's lifecycle.
        if (unityAd != null) unityAd.onMainPause();

        // Prepares a fresh interstitial each time the screen pauses, for example when an ad or the
        // details screen covers it, so the next tap has one to show.
        createInter();
    }

    // Resume The Ad
    @Override
    protected void onResume() {
        super.onResume();
        if (unityAd != null) unityAd.onMainResume();
    }

    @Override
    protected void onDestroy() {
        if (unityAd != null) unityAd.onMainDestroy();

        super.onDestroy();
    }
}
