/*
 * Runs once at app launch. It initializes the ad SDK, clears notification badges and hides the
 * title and status bar. It then fills in any missing default preferences and saves them in one
 * write before showing the splash layout. A background thread waits about a second, starts
 * MainActivity and finishes this activity, so Back cannot return here. Touch and Back are
 * swallowed in the meantime, so the timer is the only way forward.
 */
package com.dallevio.apps.utilities.quickunitconverter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.applovin.sdk.AppLovinSdk;
import com.dallevio.apps.utilities.quickunitconverter.helpers.LocaleHelper;
import com.dallevio.apps.utilities.quickunitconverter.model.PushNotificationModel;

import java.util.Locale;

public class SplashScreen extends Activity{
    protected int _splashTime = 1000; // time to display the splash screen in ms
    private Thread splashTread;
    private SharedPreferences sharedPrefs;
    /**
     * One editor is shared by all the default-filling checks in onCreate, and nothing is saved
     * until the single commit at the end.
     */
    private SharedPreferences.Editor ed;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppLovinSdk.initializeSdk(this);


        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        PushNotificationModel.CleanBadges(this);
        //REMOVE STATUS BAR ON TOP
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        sharedPrefs = getSharedPreferences(getString(R.string.preferences_name), Context.MODE_PRIVATE);
        ed = sharedPrefs.edit();


        // Language is chosen only on the first launch, when no setting exists, and the device
        // language decides it. For example, a French device stores "fr", while German or any other
        // language falls back to "en"; later launches keep whatever is stored.
        if (!sharedPrefs.contains(getString(R.string.language_settings))) {
            Configuration config = getResources().getConfiguration();
            Locale locale = config.locale;
            if (locale.getLanguage().toLowerCase().equals("es")) {
                ed.putString(getString(R.string.language_settings), "es");
                LocaleHelper.setLocale(this, "es");
            }
            else if(locale.getLanguage().toLowerCase().equals("fr")) {
                ed.putString(getString(R.string.language_settings), "fr");
                LocaleHelper.setLocale(this, "fr");
            }

            else  {
                ed.putString(getString(R.string.language_settings), "en");
                LocaleHelper.setLocale(this, "en");
            }

        }

        if (!sharedPrefs.contains(getString(R.string.preferences_theme_tittle))) {
            ed.putString(getString(R.string.preferences_theme_tittle), "Tulum");
        }

        // Launch counter that cycles from 0 to 5. A first launch stores 0 and clears the rate
        // flag; afterwards a stored 5 becomes 6, which resets to 0, so six launches make one full
        // cycle.
        if (!sharedPrefs.contains(getString(R.string.preferences_count_some_love))) {
            ed.putInt(getString(R.string.preferences_count_some_love), 0);
            ed.putBoolean(getString(R.string.preferences_rate), false);
        }
        else {
            int some = sharedPrefs.getInt(getString(R.string.preferences_count_some_love), 0);
            some++;
            if (some > 5) some = 0;
            ed.putInt(getString(R.string.preferences_count_some_love), some);
        }

        if (!sharedPrefs.contains(getString(R.string.preferences_interstitial_count))) {
            ed.putInt(getString(R.string.preferences_interstitial_count), 0);
        }

        if (!sharedPrefs.contains(getString(R.string.badge_settings))) {
            ed.putInt(getString(R.string.badge_settings), 0);
        }
        // The isNewVersion key is a one-time marker: the first launch without it sets it and drops
        // any stored logsHistory, and later launches skip this block.
        if(!sharedPrefs.contains(getString(R.string.isNewVersion))){
            ed.putBoolean(getString(R.string.isNewVersion),true);
            //remove older logs history
            if(sharedPrefs.contains(getString(R.string.logsHistory))){
                ed.remove(getString(R.string.logsHistory));
            }

        }



        // commit writes synchronously, so every default is on disk before the next activity is
        // started.
        ed.commit();



        setContentView(R.layout.splash);

        processSplashTread();

    }

    private void processSplashTread() {
        // thread for displaying the SplashScreen
        splashTread = new Thread() {
            @Override
            public void run() {
                try {
                    // wait must hold the monitor it waits on, here the thread object itself, and
                    // it returns after _splashTime ms unless interrupted or notified.
                    synchronized (this) {
                        wait(_splashTime);
                    }

                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {

                    Intent intent = new Intent();

                    intent.setClass(SplashScreen.this, MainActivity.class);
                    startActivity(intent);
                    SplashScreen.this.finish();
                }
            }
        };

        splashTread.start();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    @Override
    // Consumes every touch event on the splash screen
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    @Override
    // The following method, onBackPressed simply disables the user's
    // ability to physically press the "Back" button on their
    // device. They will have to wait for the timer to finish before
    // continuing on.
    public void onBackPressed() {
    }
}
