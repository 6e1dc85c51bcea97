/*
 * Stand-in for the Google Mobile Ads request (play-services-ads is not served with the API the app
 * calls). It carries nothing: no ad network is ever asked.
 */
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
