/*
 * Drives the language screen, the scale spinner dialog, the Twitter and Facebook shares and the
 * rate popup through MainActivity. Each test checks the stored preferences, started intents and
 * visible text that step leaves behind. Every test but the last registers billing and starts the
 * app through TestSupport. The last one calls LocaleHelper directly under a French configuration.
 * Dialog fragments are reached by tag through dialogView, and list rows through tapRow, which lays
 * the list out first so the wanted view holder exists.
 */
package com.dallevio.apps.utilities.quickunitconverter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dallevio.apps.utilities.quickunitconverter.helpers.LocaleHelper;
import com.facebook.FacebookActivity;
import com.facebook.internal.NativeProtocol;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.dallevio.apps.utilities.quickunitconverter.TestSupport.idle;
import static com.dallevio.apps.utilities.quickunitconverter.TestSupport.type;

/** The language screen, the scale picker, Twitter and Facebook shares and the rate popup. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /** Taps the row at position of the RecyclerView with the given id inside a root view. */
    private static void tapRow(View root, int recyclerId, int position, int clickId) {
        // Measures at 1080 px wide and up to 20000 px high, then lays out, so
        // findViewHolderForAdapterPosition has a bound holder for the target row. A clickId of 0
        // clicks the whole row.
        RecyclerView rv = (RecyclerView) root.findViewById(recyclerId);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, rv.getMeasuredWidth(), rv.getMeasuredHeight());
        View row = rv.findViewHolderForAdapterPosition(position).itemView;
        (clickId == 0 ? row : row.findViewById(clickId)).performClick();
        idle();
    }

    /**
     * Fails with the tag as its message when no fragment has that tag. Otherwise it returns the
     * dialog window's decor view, which holds the fragment's layout.
     */
    private static View dialogView(MainActivity main, String tag) {
        DialogFragment f = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, f);
        return f.getDialog().getWindow().getDecorView();
    }

    @Test
    public void choosingSpanishStoresItAndRestartsMainInSpanish() throws Exception {
        TestSupport.registerBillingStandIn();
        MainActivity main = TestSupport.startApp();
        assertEquals("Language", ((TextView) main.findViewById(R.id.txtLanguage)).getText().toString());
        main.findViewById(R.id.txtLanguage).performClick();
        // The language row starts LanguageSettingsActivity for a result, and the test pins request
        // code 525.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(525, started.requestCode);
        assertEquals(LanguageSettingsActivity.class.getName(), started.intent.getComponent().getClassName());

        LanguageSettingsActivity lang = Robolectric.buildActivity(LanguageSettingsActivity.class, started.intent).setup().get();
        // Row 1 is Spanish. Choosing it stores "es" under language_settings, sets RESULT_OK and
        // finishes the screen.
        tapRow(lang.getWindow().getDecorView(), R.id.recyclerview, 1, 0);
        assertEquals("es", TestSupport.prefs().getString(main.getString(R.string.language_settings), null));
        assertTrue(lang.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(lang).getResultCode());

        // Passing RESULT_OK back makes MainActivity finish and start a new MainActivity. Building
        // that one shows the drawer label in Spanish.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertTrue(main.isFinishing());
        Intent refresh = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), refresh.getComponent().getClassName());
        MainActivity spanish = Robolectric.buildActivity(MainActivity.class, refresh).setup().get();
        idle();
        assertEquals("Idioma", ((TextView) spanish.findViewById(R.id.txtLanguage)).getText().toString());
    }

    @Test
    public void scalePickedInSpinnerDialogSetsSpinnerAndRecalculates() throws Exception {
        TestSupport.registerBillingStandIn();
        MainActivity main = TestSupport.startApp();
        // Distance, advanced tab of the unit dialog: from meter (row 1), to foot (row 3).
        main.txtFromUnit.performClick();
        idle();
        View units = dialogView(main, "theme dialog");
        ((TabLayout) units.findViewById(R.id.tabsUnits)).getTabAt(1).select();
        idle();
        assertTrue(main.isAdvancedActivated());
        // linUnit is the clickable area inside each unit row.
        tapRow(units, R.id.rvUnit, 1, R.id.linUnit);
        units.findViewById(R.id.btnDone).performClick();
        idle();
        main.txtToUnit.performClick();
        idle();
        units = dialogView(main, "theme dialog");
        tapRow(units, R.id.rvUnit, 3, R.id.linUnit);
        units.findViewById(R.id.btnDone).performClick();
        idle();
        assertEquals("m", main.txtFromUnit.getText().toString());
        assertEquals("ft", main.txtToUnit.getText().toString());

        type(main.txtValConverter, "2");
        // 2 m is about 6.5617 ft, shown rounded to "6.562".
        assertEquals("6.562", main.txtValToConverter.getText().toString());

        // The scale label opens a dialog tagged "spinner_click". Row 5 is kilo with factor 1000,
        // so 2 km gives 6,561.68 ft. The dialog is dismissed, and the hidden spinner follows the
        // choice to position 5.
        main.findViewById(R.id.spinnerAdvancedFromText).performClick();
        idle();
        tapRow(dialogView(main, "spinner_click"), R.id.rvSpinners, 5, R.id.linRow);
        assertEquals("kilo", ((TextView) main.findViewById(R.id.spinnerAdvancedFromText)).getText().toString());
        assertEquals(5, main.getSpinnerAdvancedFrom().getSelectedItemPosition());
        assertEquals("6,561.68", main.txtValToConverter.getText().toString());
        assertNull(main.getSupportFragmentManager().findFragmentByTag("spinner_click"));
    }

    @Test
    public void twitterShareHidesAdsStoresOwnerKeyAndThanks() throws Exception {
        TestSupport.registerBillingStandIn();
        MainActivity main = TestSupport.startApp();
        String ownerKey = main.getString(R.string.preferences_verify_owner_pro_version);
        assertFalse(TestSupport.prefs().contains(ownerKey));
        assertEquals(View.VISIBLE, main.findViewById(R.id.linAdview).getVisibility());

        // The share row opens the "share dialog". The Twitter button starts an ACTION_VIEW tweet
        // page for request code 106, with the package name inside its text parameter.
        main.findViewById(R.id.txtSharerewarded).performClick();
        idle();
        dialogView(main, "share dialog").findViewById(R.id.btnShareTwitter).performClick();
        idle();
        ShadowActivity.IntentForResult tweet = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(106, tweet.requestCode);
        assertEquals(Intent.ACTION_VIEW, tweet.intent.getAction());
        assertTrue(tweet.intent.getDataString().startsWith("https://twitter.com/intent/tweet?text="));
        assertTrue(tweet.intent.getData().getQueryParameter("text").contains(main.getPackageName()));

        // A RESULT_OK on that request counts as shared: both ad views hide, the owner key is
        // stored and a thanks dialog appears.
        shadowOf(main).receiveResult(tweet.intent, Activity.RESULT_OK, null);
        idle();
        assertAdFreeAndThanked(main, ownerKey);
    }

    @Test
    public void facebookPostHidesAdsStoresOwnerKeyAndThanks() throws Exception {
        TestSupport.registerBillingStandIn();
        MainActivity main = TestSupport.startApp();
        main.findViewById(R.id.txtSharerewarded).performClick();
        idle();
        dialogView(main, "share dialog").findViewById(R.id.btnShareFacebook).performClick();
        idle();
        ShadowActivity.IntentForResult share = shadowOf(main).getNextStartedActivityForResult();
        // The Facebook button starts FacebookActivity for request code 64207. The result below is
        // a protocol intent whose completionGesture is "post", and the test expects that to count
        // as a finished share.
        assertEquals(64207, share.requestCode);
        assertEquals(FacebookActivity.class.getName(), share.intent.getComponent().getClassName());

        Bundle results = new Bundle();
        results.putString("completionGesture", "post");
        shadowOf(main).receiveResult(share.intent, Activity.RESULT_OK,
                NativeProtocol.createProtocolResultIntent(share.intent, results, null));
        idle();
        assertAdFreeAndThanked(main, main.getString(R.string.preferences_verify_owner_pro_version));
    }

    /**
     * ShadowDialog.getLatestDialog looks at the most recent dialog only, so the thanks dialog must
     * be the last one shown.
     */
    private static void assertAdFreeAndThanked(MainActivity main, String ownerKey) {
        assertEquals(View.GONE, main.findViewById(R.id.adBanner).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.linAdview).getVisibility());
        assertTrue(TestSupport.prefs().contains(ownerKey));
        Dialog thanks = ShadowDialog.getLatestDialog();
        assertTrue(thanks.isShowing());
        assertEquals(main.getString(R.string.dlg_purchase_success_message),
                ((TextView) thanks.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void ratePopupShowsOnceTheCounterPassesFourAndRateRecordsIt() throws Exception {
        TestSupport.registerBillingStandIn();
        String count = RuntimeEnvironment.getApplication().getString(R.string.preferences_count_some_love);
        String rate = RuntimeEnvironment.getApplication().getString(R.string.preferences_rate);
        // The counter starts at 3 with rate false. Each start adds one, and the popup appears only
        // once the count passes four.
        TestSupport.prefs().edit().putInt(count, 3).putBoolean(rate, false).commit();

        TestSupport.startApp();                       // 4: not yet
        assertNull(ShadowDialog.getLatestDialog());
        MainActivity main = TestSupport.startApp();   // 5: asks
        AlertDialog popup = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        assertEquals(main.getString(R.string.dlg_rate_message),
                ((TextView) popup.findViewById(android.R.id.message)).getText().toString());
        // Showing the popup resets the counter to 0.
        assertEquals(0, TestSupport.prefs().getInt(count, -1));

        // The positive button records rate as true and opens the store page for the app's own
        // package.
        popup.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(TestSupport.prefs().getBoolean(rate, false));
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + main.getPackageName(), store.getDataString());
    }

    @Test
    @Config(qualifiers = "fr")
    public void setLocaleKeepsTheLocaleWithoutALanguageAndSwitchesWithOne() {
        Context app = RuntimeEnvironment.getApplication();
        LocaleHelper.setLocale(app, "");
        LocaleHelper.setLocale(app, null);
        assertEquals("fr", Locale.getDefault().getLanguage());
        assertEquals("Langue", app.getString(R.string.menu_language));
        LocaleHelper.setLocale(app, "es");
        assertEquals("es", Locale.getDefault().getLanguage());
        assertEquals("Idioma", app.getString(R.string.menu_language));
    }
}
