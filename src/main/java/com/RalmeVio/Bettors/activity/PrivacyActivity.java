/*
 * Shows the activity_privacy layout as it is; it reads no extras and keeps no state.
 */
package com.RalmeVio.Bettors.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.RalmeVio.Bettors.R;

public class PrivacyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
    }
}
