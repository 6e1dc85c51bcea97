/*
 * Stand-in for the Google Mobile Ads entry point (play-services-ads is not served with the API the
 * app calls). Initialising does nothing: there is no ad network here.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context) {
        Log.d("MobileAds", "stand-in: no ad network to initialise");
    }
}
