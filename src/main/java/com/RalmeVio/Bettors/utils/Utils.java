/*
 * Static helpers that send the user to this app's store listing or to a share chooser, both built
 * from the running package name.
 */
package com.RalmeVio.Bettors.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.RalmeVio.Bettors.R;

public class Utils {

    public static void rateApp(Activity activity) {
        // With no app handling the market scheme, startActivity throws ActivityNotFoundException.
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + activity.getPackageName())));
    }

    public static void shareApp(Activity activity) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_name)
                + " https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        activity.startActivity(Intent.createChooser(shareIntent, activity.getString(R.string.text_share)));
    }
}
