/*
 * Stand-in for the Google Mobile Ads interstitial load callback (play-services-ads is not served
 * with the API the app calls). The stand-in InterstitialAd only ever calls onAdFailedToLoad.
 */
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {

    public void onAdLoaded(InterstitialAd interstitialAd) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
