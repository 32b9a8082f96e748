// Stand-in for the AppLovin MAX SDK
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

public class MaxNativeAdView extends FrameLayout {

    public MaxNativeAdView(Context context) {
        super(context);
        // Paints a fixed teal box, while the real view shows an ad layout.
        setBackgroundColor(Color.rgb(0, 128, 128));
        setMinimumHeight(300);
    }
}
