/*
 * Stand-in for the InMobi ad-mediation adapter's consent entry point (no version of the adapter is
 * served). There is no ad network here: the consent is only logged.
 */
package com.google.ads.mediation.inmobi;

import android.util.Log;

import org.json.JSONObject;

public class InMobiConsent {

    private InMobiConsent() {
    }

    public static void updateGDPRConsent(JSONObject consentObj) {
        Log.d("InMobiConsent", "stand-in: consent not sent anywhere: " + consentObj);
    }
}
