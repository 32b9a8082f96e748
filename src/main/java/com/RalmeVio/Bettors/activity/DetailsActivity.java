/*
 * Shows one tip on its own screen: the name and content strings from the launching intent's extras
 * fill two text views, with nothing read back or saved.
 */
package com.RalmeVio.Bettors.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.RalmeVio.Bettors.R;

public class DetailsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);

        ((TextView) findViewById(R.id.text_name)).setText(getIntent().getStringExtra("name"));
        ((TextView) findViewById(R.id.text_content)).setText(getIntent().getStringExtra("content"));
    }
}
