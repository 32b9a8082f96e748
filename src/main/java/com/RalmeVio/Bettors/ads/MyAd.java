/*
 * Builds house ads whose images come through a Volley queue made per instance. Each create method
 * makes a tappable ImageView, fetches the image into it, and reports success or the Volley error's
 * text. The interstitial wraps its image in a full-screen dialog. interLoaded records whether that
 * image has arrived, so callers can check interIsLoaded before showInter. showBanner and showInter
 * act on fields that their create calls fill.
 */
package com.RalmeVio.Bettors.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.RalmeVio.Bettors.R;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;

/**
 * The app's own ads: an image fetched from an address, opening a link when tapped.
 */
public class MyAd {

    private final Activity activity;
    private final RequestQueue queue;
    private ImageView bannerView;
    private Dialog interDialog;
    private boolean interLoaded;

    public interface BannerCallback {
        void onAdLoaded(View view);

        void onAdFailedToLoad(String error);
    }

    public interface InterCallback {
        void onAdLoaded();

        void onAdClose();

        void onAdFailedToLoad(String error);
    }

    public MyAd(Activity activity) {
        this.activity = activity;
        queue = Volley.newRequestQueue(activity);
    }

    public void createBanner(String imageUrl, String link, BannerCallback callback) {
        bannerView = createAdImage(link);
        loadImage(imageUrl, bannerView, () -> callback.onAdLoaded(bannerView),
                error -> callback.onAdFailedToLoad(error.toString()));
    }

    public void showBanner(boolean show) {
        bannerView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void createInter(String imageUrl, String link, InterCallback callback) {
        // Reset first, so a repeated call reports not loaded until its new image arrives.
        interLoaded = false;
        ImageView image = createAdImage(link);
        // Built now but shown only by showInter; the close button dismisses it, and any dismissal
        // reports onAdClose.
        interDialog = new AlertDialog.Builder(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
                .setView(image)
                .setPositiveButton(R.string.text_close, null)
                .setOnDismissListener(dialog -> callback.onAdClose())
                .create();
        loadImage(imageUrl, image, () -> {
            interLoaded = true;
            callback.onAdLoaded();
        }, error -> callback.onAdFailedToLoad(error.toString()));
    }

    public boolean interIsLoaded() {
        return interLoaded;
    }

    public void showInter() {
        interDialog.show();
    }

    private ImageView createAdImage(String link) {
        ImageView image = new ImageView(activity);
        image.setAdjustViewBounds(true);
        image.setOnClickListener(v -> activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link))));
        return image;
    }

    private void loadImage(String imageUrl, ImageView image, Runnable onLoaded, Response.ErrorListener onFailed) {
        // Zero maximum width and height ask Volley for the full decoded size; the response arrives
        // on the main thread, where the bitmap may be set and the callback run.
        queue.add(new ImageRequest(imageUrl, bitmap -> {
            image.setImageBitmap(bitmap);
            onLoaded.run();
        }, 0, 0, ImageView.ScaleType.FIT_CENTER, Bitmap.Config.ARGB_8888, onFailed));
    }
}
