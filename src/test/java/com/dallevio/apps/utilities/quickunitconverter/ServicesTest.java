/*
 * Exercises MainActivity's outside services: feedback posted to a local MailApiServer, the banner
 * hiding while the drawer is open, the interstitial counter and the watch row's toast. The
 * feedback test points the app at the server through the feedback.api.url system property.
 * tearDown clears that property and stops the server so no later test inherits either. The mail
 * request completes off the main thread, so the test waits on the server and then polls the main
 * looper for the snackbar.
 */
package com.dallevio.apps.utilities.quickunitconverter;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.snackbar.Snackbar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import mailapi.MailApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.dallevio.apps.utilities.quickunitconverter.TestSupport.idle;

/** The feedback mail API, the ads and the watch row, through MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    /**
     * Set only by the feedback test, hence the null check in tearDown.
     */
    private MailApiServer server;

    @After
    public void tearDown() {
        System.clearProperty("feedback.api.url");
        if (server != null) server.stop();
    }

    /**
     * Looks only at direct children of root, and returns null until a Snackbar is attached there.
     */
    private static TextView snackbarText(ViewGroup root) {
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof Snackbar.SnackbarLayout) {
                return (TextView) root.getChildAt(i).findViewById(R.id.snackbar_text);
            }
        }
        return null;
    }

    @Test
    public void feedbackReachesTheMailApiAndThanksTheUser() throws Exception {
        server = MailApiServer.start(0);
        // The server's base URL goes into the property so that the feedback request reaches it.
        System.setProperty("feedback.api.url", server.getBaseUrl());
        TestSupport.registerBillingStandIn();
        MainActivity main = TestSupport.startApp();

        main.findViewById(R.id.txtFeedback).performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edtFeedbackMessage)).setText("Add light-years, please");
        // Sending posts a form whose "message" is the typed text and whose "source_type" is
        // "feedback".
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Waits up to 5000 ms for one form to arrive.
        assertTrue(server.awaitReceived(1, 5000));
        Map<String, String> form = server.getReceived().get(0);
        assertEquals("Add light-years, please", form.get("message"));
        assertEquals("feedback", form.get("source_type"));

        TextView text = null;
        // Up to 100 rounds of idling plus a 50 ms sleep, about five seconds, for the success
        // snackbar to reach the coordinator.
        for (int i = 0; i < 100 && text == null; i++) {
            idle();
            text = snackbarText(main.getCoordinatorMain());
            if (text == null) Thread.sleep(50);
        }
        assertNotNull("no snackbar", text);
        assertEquals(main.getString(R.string.feedback_success), text.getText().toString());
    }

    @Test
    public void bannerLoadsForFreeUserAndHidesWhileDrawerIsOpen() throws Exception {
        TestSupport.registerBillingStandIn();
        MainActivity main = TestSupport.startApp();
        // A free user sees the ad_placeholder_label text in the banner.
        assertEquals(main.getString(R.string.ad_placeholder_label), main.adBanner.getText().toString());
        assertEquals(View.VISIBLE, main.adBanner.getVisibility());

        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // Without animation: Robolectric does not draw, so a sliding drawer never settles.
        drawer.openDrawer(GravityCompat.START, false);
        idle();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        assertEquals(View.GONE, main.adBanner.getVisibility());
        assertEquals(View.GONE, main.linAdview.getVisibility());

        drawer.closeDrawer(GravityCompat.START, false);
        idle();
        assertEquals(View.VISIBLE, main.adBanner.getVisibility());
        assertEquals(View.VISIBLE, main.linAdview.getVisibility());
    }

    @Test
    public void interstitialIsAskedForEveryThirdTimeAndNeverForOwner() throws Exception {
        TestSupport.registerBillingStandIn();
        MainActivity main = TestSupport.startApp();
        String count = main.getString(R.string.preferences_interstitial_count);
        View clean = main.findViewById(R.id.linCleanHistory);
        // Each clean adds one to the counter and the third wraps it to 0, so it reads 1, 2, 0. The
        // log check before each click shows no ad request until the third.
        int[] expected = {1, 2, 0};
        for (int i = 0; i < 3; i++) {
            assertTrue(ShadowLog.getLogsForTag("gcm.n.tag").isEmpty());
            clean.performClick();
            idle();
            assertEquals(expected[i], TestSupport.prefs().getInt(count, -1));
        }
        // The third call asked the ad network, which answered with a load error.
        assertEquals(1, ShadowLog.getLogsForTag("gcm.n.tag").size());

        // With the owner key set, another clean leaves the counter at 0.
        TestSupport.prefs().edit().putString(main.getString(R.string.preferences_verify_owner_pro_version), "owned").commit();
        clean.performClick();
        idle();
        assertEquals(0, TestSupport.prefs().getInt(count, -1));
    }

    @Test
    public void wearRowWithoutWatchTellsTheUser() throws Exception {
        TestSupport.registerBillingStandIn();
        MainActivity main = TestSupport.startApp();
        // With no watch connected, the wear row shows the wear_no_watch_connected toast.
        main.findViewById(R.id.linAndroidWear).performClick();
        idle();
        assertEquals(main.getString(R.string.wear_no_watch_connected), ShadowToast.getTextOfLatestToast());
    }
}
