/*
 * Shared helpers for the Robolectric tests: they register the billing service on the shadow
 * application, grant permissions, drain the main looper, and start the app from SplashScreen
 * through to MainActivity. startApp has to keep its order: permissions and ANDROID_ID first, then
 * the splash activity, then polling for the intent it starts, which becomes MainActivity's launch
 * intent. Tests call registerBillingStandIn before startApp and call prefs afterwards to read what
 * the app stored.
 */
package com.dallevio.apps.utilities.quickunitconverter;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;

import com.android.vending.billing.BillingServiceStandIn;
import com.dallevio.apps.utilities.quickunitconverter.helpers.SingletonInAppBilling;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** What the tests share: the billing stand-in where the Play Store would be, and the app's start. */
public class TestSupport {

    /** Registers the billing stand-in for the bind intent, as the Play Store would on a phone; nothing is owned. */
    static BillingServiceStandIn registerBillingStandIn() {
        return registerBillingStandIn(new BillingServiceStandIn());
    }

    /**
     * This overload takes a prepared BillingServiceStandIn, so a test can mark products owned or
     * set prices before the app binds.
     */
    static BillingServiceStandIn registerBillingStandIn(BillingServiceStandIn billing) {
        // The shadow hands this binder only to a bindService call whose intent matches this one,
        // so the action and package must be the same as the app's.
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        bind.setPackage("com.android.vending");
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName("com.android.vending", BillingServiceStandIn.class.getName()), billing);
        // The ownership flags are static, so they are cleared here; each test then starts unowned,
        // whatever an earlier test set.
        SingletonInAppBilling.setHaveSKU_PRO_VERSION2(false);
        SingletonInAppBilling.setHaveSKU_PRO_VERSION3(false);
        SingletonInAppBilling.setHaveSKU_PRO_VERSION4(false);
        return billing;
    }

    /** Grants the permissions that the manifest declares, as the installer does on a phone. */
    static void grantManifestPermissions() throws PackageManager.NameNotFoundException {
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
    }

    /**
     * Runs every task queued on the main looper, so posted work such as callbacks and view updates
     * has happened before the next assertion.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types as the user does: the field takes focus (which clears it), then receives the text. */
    static void type(EditText field, String text) {
        // Focus must come first, because the clearing it triggers would otherwise wipe the text
        // just set.
        field.requestFocus();
        field.setText(text);
        idle();
    }

    /** Waits for the activity that the splash thread starts, at most five seconds. */
    static Intent awaitNextStartedActivity() throws InterruptedException {
        // 100 rounds of 50 ms give the five seconds. Each round drains the main looper first, in
        // case the start is posted there.
        for (int i = 0; i < 100; i++) {
            idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(50);
        }
        return null;
    }

    /** Starts the app as its host does: SplashScreen sets the defaults, then MainActivity opens. */
    static MainActivity startApp() throws Exception {
        grantManifestPermissions();
        // A phone always has an ANDROID_ID; Utilities.addIntestitial hashes it.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        // setup takes SplashScreen through create, start and resume in one call.
        Robolectric.buildActivity(SplashScreen.class).setup();
        Intent next = awaitNextStartedActivity();
        // The intent that SplashScreen started is passed on, so MainActivity receives the same
        // extras it would get on a phone.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Drains work posted while MainActivity was starting, so callers see a settled screen.
        idle();
        return main;
    }

    /**
     * Opens the same private preferences file the app uses, named by R.string.preferences_name.
     */
    static android.content.SharedPreferences prefs() {
        Context app = RuntimeEnvironment.getApplication();
        return app.getSharedPreferences(app.getString(R.string.preferences_name), Context.MODE_PRIVATE);
    }
}
