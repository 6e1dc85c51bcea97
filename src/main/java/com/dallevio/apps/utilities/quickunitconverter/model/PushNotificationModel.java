/*
 * Resets the stored push-notification badge count to zero in the app's private preferences.
 */
package com.dallevio.apps.utilities.quickunitconverter.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.dallevio.apps.utilities.quickunitconverter.R;

/**
 * Keeps the count of unread push notifications (the badge) in the app preferences.
 */
public class PushNotificationModel {

    /**
     * Sets the stored badge count to 0; the app calls this when it is opened.
     */
    public static void CleanBadges(Context context) {
        // The preference file name and the key both come from string resources, so code that reads
        // the badge must use the same two resources.
        SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.preferences_name), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(context.getString(R.string.badge_settings), 0);
        // commit writes before it returns, so a read right after sees 0.
        editor.commit();
    }
}
