/*
 * Checks the first launch under a French locale: with a billing service that owns nothing, the app
 * starts through SplashScreen into MainActivity, after which the shared preferences hold the
 * first-run values and the converter opens on category 1 with both unit labels showing "-".
 */
package com.dallevio.apps.utilities.quickunitconverter;

import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    @Config(qualifiers = "fr")
    public void firstRunStoresDefaultsAndOpensOnDistance() throws Exception {
        // This must run before startApp, so that any billing bind made during start finds
        // BillingServiceStandIn with no product owned.
        TestSupport.registerBillingStandIn();
        MainActivity main = TestSupport.startApp();

        SharedPreferences prefs = TestSupport.prefs();
        assertEquals("fr", prefs.getString(main.getString(R.string.language_settings), null));
        assertEquals("Tulum", prefs.getString(main.getString(R.string.preferences_theme_tittle), null));
        // Each fallback differs from the expected value (-1 against 0, true against false), so
        // these assertions fail if the key was never written.
        assertEquals(0, prefs.getInt(main.getString(R.string.preferences_count_some_love), -1));
        assertFalse(prefs.getBoolean(main.getString(R.string.preferences_rate), true));
        assertEquals(0, prefs.getInt(main.getString(R.string.preferences_interstitial_count), -1));
        assertTrue(prefs.getBoolean(main.getString(R.string.isNewVersion), false));

        assertEquals(1, main.getCatSelected());
        assertEquals("-", main.txtFromUnit.getText().toString());
        assertEquals("-", main.txtToUnit.getText().toString());
    }
}
