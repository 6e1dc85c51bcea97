/*
 * Switches the app's language at run time and keeps the push subscription in step with the
 * language code stored in the app's preferences. setLocale changes the process default and this
 * context's resources, while subscribeUnsubscribeTopic reads the stored code and uses it as the
 * topic name. Because the topic comes from storage, a language change has to unsubscribe while the
 * old code is still stored and subscribe only after the new code has been saved.
 */
package com.dallevio.apps.utilities.quickunitconverter.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessaging;
import com.dallevio.apps.utilities.quickunitconverter.R;

import java.util.Locale;

/**
 * Applies the language chosen in the app (en, es, fr) and keeps the install on the push topic of
 * that language.
 */
public class LocaleHelper {

    private static final String TAG = "LocaleHelper";

    /**
     * Makes language the default Locale and the locale of the context's resources, so strings read
     * from this context afterwards come in that language. A null or empty language keeps the
     * current locale.
     */
    public static void setLocale(Context context, String language) {
        // Returning early leaves both the process default and the resources untouched.
        if (language == null || language.isEmpty()) {
            return;
        }
        Locale locale = new Locale(language);
        // This sets the default for the whole process, not just for this context, so later
        // formatting also follows the new language.
        Locale.setDefault(locale);

        Resources resources = context.getResources();
        // The configuration is copied so the resources' current one is not changed before
        // updateConfiguration applies the new locale in a single step.
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    /**
     * Subscribes the install to the push topic named by the stored language code ("en", "es" or
     * "fr"), or unsubscribes it when subscribe is false. Nothing happens while no language is
     * stored; a messaging service that is not set up is only logged.
     */
    public static void subscribeUnsubscribeTopic(Context context, boolean subscribe) {
        SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.preferences_name), Context.MODE_PRIVATE);
        // The topic is the raw stored value, so a stored "fr" means the topic "fr".
        String topic = prefs.getString(context.getString(R.string.language_settings), "");
        // The empty default means that no language has been chosen yet, so there is no topic to
        // change.
        if (topic == null || topic.isEmpty()) {
            return;
        }
        try {
            if (subscribe) {
                FirebaseMessaging.getInstance().subscribeToTopic(topic);
            } else {
                FirebaseMessaging.getInstance().unsubscribeFromTopic(topic);
            }
        } catch (Exception e) {
            Log.d(TAG, "topic " + topic + " not changed: " + e);
        }
    }
}
