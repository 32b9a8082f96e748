/*
 * Reads string settings from the default preferences. setDefaultValues with readAgain false writes
 * the defaults from settings.xml only the first time, so later constructions skip that step.
 */
package com.RalmeVio.Bettors.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.RalmeVio.Bettors.R;

/**
 * The settings, with the defaults of res/xml/settings.xml.
 */
public class SharedApp {

    private final SharedPreferences preferences;

    public SharedApp(Context context) {
        PreferenceManager.setDefaultValues(context, R.xml.settings, false);
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }
}
