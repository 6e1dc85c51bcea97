/*
 * Stand-in for the Google Mobile Ads banner view (play-services-ads is not served with the API the
 * app calls). It contacts no ad network and shows no ad: it is a plain placeholder that marks where
 * the banner sits and, once loadAd has been called, shows a label (the app's string
 * "ad_placeholder_label" when it has one, else "Ad") so a person and a test can see that the
 * banner was asked for.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * This extends TextView, unlike the real AdView, which is a ViewGroup.
 */
public class AdView extends TextView {

    private static final String LABEL_NAME = "ad_placeholder_label";
    private static final String LABEL_DEFAULT = "Ad";

    public AdView(Context context) {
        this(context, null);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    /**
     * Shows the placeholder label. A null request is accepted like any other.
     */
    public void loadAd(AdRequest adRequest) {
        // The real loadAd throws IllegalStateException when the ad size or ad unit id is unset;
        // this stub checks neither.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showLabel();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showLabel();
                }
            });
        }
    }

    private void showLabel() {
        Context context = getContext();
        int id = context.getResources().getIdentifier(LABEL_NAME, "string", context.getPackageName());
        setText(id != 0 ? context.getString(id) : LABEL_DEFAULT);
    }
}
