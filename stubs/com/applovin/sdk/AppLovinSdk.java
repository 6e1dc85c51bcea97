/*
 * Stand-in for the AppLovin SDK entry point: the real initializeSdk reaches out to the ad network's
 * servers, which no run here may do. Initialising does nothing.
 */
package com.applovin.sdk;

import android.content.Context;
import android.util.Log;

public class AppLovinSdk {

    private AppLovinSdk() {
    }

    public static void initializeSdk(Context context) {
        Log.d("AppLovinSdk", "stand-in: no ad network to initialise");
    }
}
