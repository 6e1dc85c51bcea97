/*
 * Stand-in for the Google Mobile Ads interstitial (play-services-ads is not served with the API the
 * app calls). There is no ad network and no canned ad: every load fails, reported to the callback
 * on the main thread, so no instance of this class ever exists.
 */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAd {

    // The ad network's "network error" code.
    private static final int ERROR_CODE_NETWORK_ERROR = 2;

    public static void load(Context context, String adUnitId, AdRequest adRequest, final InterstitialAdLoadCallback loadCallback) {
        if (loadCallback == null) {
            return;
        }
        // The context, ad unit id and request are all ignored, and every load fails the same way.
        final LoadAdError error = new LoadAdError(ERROR_CODE_NETWORK_ERROR,
                "No ad network on this machine (stand-in)", "com.google.android.gms.ads");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loadCallback.onAdFailedToLoad(error);
            }
        });
    }

    public abstract void show(Activity activity);
}
