/*
 * Runs whole user jobs through a freshly started MainActivity under Robolectric: converting with a
 * history log, switching category, picking and buying themes, following drawer links and handling
 * back. Before each test the billing setup is registered through TestSupport and the app is
 * launched. After that every test acts only through taps, typed text and editor actions. The
 * static helpers settle the main looper after each step so that posted work has run before the
 * next assertion. History and theme live in the preferences TestSupport.prefs returns, so a second
 * startApp sees what the first one left there.
 */
package com.dallevio.apps.utilities.quickunitconverter;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dallevio.apps.utilities.quickunitconverter.fragments.ThemesDialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.dallevio.apps.utilities.quickunitconverter.TestSupport.idle;
import static com.dallevio.apps.utilities.quickunitconverter.TestSupport.type;

/** The jobs the first commit holds whole, each run through MainActivity as the app joins it. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {

    /**
     * The activity each test acts on, rebuilt by start() before every test.
     */
    private MainActivity main;

    /**
     * Registers billing before startApp builds the activity, so each test begins from a new
     * MainActivity with the same setup.
     */
    @Before
    public void start() throws Exception {
        TestSupport.registerBillingStandIn();
        main = TestSupport.startApp();
    }

    @Test
    public void doneAddsHistoryLineOnTopKeepsThirtyAcrossStartsAndCleans() throws Exception {
        // Rows are adapter positions in the unit dialog's list. The "Kilometer" and "1,000 Meters"
        // assertions below pin what these two rows are.
        chooseUnits(main, 1, 4); // km → m
        type(main.txtValConverter, "1");
        assertEquals("typing alone logs nothing", 0, main.scrollHistory.getChildCount());
        // Only the IME Done action commits an entry. One entry adds three children to
        // scrollHistory: first the value, the from unit and "=", then the result.
        done(main);
        assertEquals(3, main.scrollHistory.getChildCount());
        assertTrue(text(main.scrollHistory, 0).matches("\\s*1\\s+Kilometer\\s*=\\s*"));
        assertEquals("1,000 Meters", text(main.scrollHistory, 1).trim());

        // Commits 2 through 31 for 31 entries in all, one more than the limit kept.
        for (int i = 2; i <= 31; i++) {
            type(main.txtValConverter, String.valueOf(i));
            done(main);
        }
        // History is stored as one preference string with entries joined by "@", newest first.
        // After 31 commits only 30 remain and "1" has been dropped, so stored[0] holds 31 and
        // stored[29] holds 2.
        String[] stored = TestSupport.prefs().getString(main.getString(R.string.logsHistory), "").split("@");
        assertEquals(30, stored.length);
        assertTrue(stored[0].contains("> 31 <") && stored[29].contains("> 2 <"));
        // 30 entries times 3 children gives 90, so the screen is trimmed to the same limit as the
        // stored string.
        assertEquals(90, main.scrollHistory.getChildCount());
        assertTrue(text(main.scrollHistory, 0).trim().startsWith("31 "));

        // A second start reads the same preferences, so its rebuilt list must match the first one
        // line for line.
        MainActivity next = TestSupport.startApp();
        assertEquals(texts(main.scrollHistory), texts(next.scrollHistory));

        // Clean empties both the view and the preference key. The next Done then writes a new
        // one-entry string, which splits to length 1.
        click(next.findViewById(R.id.linCleanHistory));
        assertEquals(0, next.scrollHistory.getChildCount());
        assertFalse(TestSupport.prefs().contains(main.getString(R.string.logsHistory)));
        chooseUnits(next, 1, 4);
        type(next.txtValConverter, "2");
        done(next);
        assertEquals(3, next.scrollHistory.getChildCount());
        assertEquals(1, TestSupport.prefs().getString(main.getString(R.string.logsHistory), "").split("@").length);
    }

    @Test
    public void otherCategoryResetsUnitsAndConvertsNothingUntilChosen() {
        chooseUnits(main, 1, 4);
        type(main.txtValConverter, "3");
        // Typing alone converts, with a grouping comma: 3 km shows "3,000".
        assertEquals("3,000", main.txtValToConverter.getText().toString());

        RecyclerView categories = main.findViewById(R.id.rvCategiries);
        // The click goes to imgCategory inside the row at adapter position 2, not to the row
        // itself.
        click(categories.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.imgCategory));
        assertEquals(2, main.getCatSelected());
        // A new category resets both unit labels to the "-" placeholder.
        assertEquals("-", main.txtFromUnit.getText().toString());
        assertEquals("-", main.txtToUnit.getText().toString());
        // Whatever the result shows after the switch is kept, and typing 7 must leave it unchanged
        // while no units are chosen.
        String other = main.txtValToConverter.getText().toString();
        type(main.txtValConverter, "7");
        assertEquals(other, main.txtValToConverter.getText().toString());

        // Choosing units in the new category converts the 7 already typed, so the result moves
        // away from the kept text.
        chooseUnits(main, 1, 2);
        assertNotEquals(other, main.txtValToConverter.getText().toString());
    }

    @Test
    public void themeScreenAppliesTulumAndSellsTheOthers() {
        SharedPreferences prefs = TestSupport.prefs();
        String theme = main.getString(R.string.preferences_theme_tittle);
        // The Themes row starts ThemeSettingsActivity for a result. That intent is reused to build
        // a new settings screen for each tap.
        click(main.findViewById(R.id.txtThemes));
        Intent themes = shadowOf(main).getNextStartedActivityForResult().intent;

        // The theme is preset to "Night" so the first tap has something to change.
        prefs.edit().putString(theme, "Night").commit();
        // Row 0 applies "Tulum" at once and closes the settings screen.
        ThemeSettingsActivity settings = tapTheme(themes, 0);
        assertEquals("Tulum", prefs.getString(theme, null));
        assertTrue(settings.isFinishing());

        // Without the owner key, row 1 only opens ThemesDialogFragment under the tag "theme
        // dialog": the theme stays and the screen stays open.
        settings = tapTheme(themes, 1);
        assertTrue(settings.getSupportFragmentManager().findFragmentByTag("theme dialog") instanceof ThemesDialogFragment);
        assertEquals("Tulum", prefs.getString(theme, null));
        assertFalse(settings.isFinishing());

        // Any value under the owner key counts as owned, so row 1 now stores "Chill" and finishes.
        prefs.edit().putString(main.getString(R.string.preferences_verify_owner_pro_version), "owned in this test").commit();
        settings = tapTheme(themes, 1);
        assertEquals("Chill", prefs.getString(theme, null));
        assertTrue(settings.isFinishing());

        // Even a canceled result makes MainActivity finish and start again. The activity built
        // from that intent shows the bgTemplate2 background.
        shadowOf(main).receiveResult(themes, Activity.RESULT_CANCELED, null);
        assertTrue(main.isFinishing());
        MainActivity chill = Robolectric.buildActivity(MainActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals(main.getColor(R.color.bgTemplate2), ((ColorDrawable) chill.rootRelativeLayout.getBackground()).getColor());
    }

    @Test
    public void drawerRowsOpenTheirAddressesAndProfilesFallBackToTheWeb() {
        // The books row opens the store details page for link_books, and the privacy row opens
        // privacy_policy_url exactly as given.
        String store = "https://play.google.com/store/apps/details?id=";
        assertEquals(store + main.getString(R.string.link_books), viewAddress(R.id.linBooks));
        assertEquals(main.getString(R.string.privacy_policy_url), viewAddress(R.id.linPolicyPrivacy));

        // With checkActivities on, starting an intent that nothing resolves fails. Only the two
        // web profile addresses are made resolvable, so each icon must end on its plain web
        // address.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        browser(main.getString(R.string.follow_us_facebook));
        browser(main.getString(R.string.follow_us_twitter));
        assertEquals(main.getString(R.string.follow_us_facebook), viewAddress(R.id.iconFacebook));
        assertEquals(main.getString(R.string.follow_us_twitter), viewAddress(R.id.iconTwitter));
    }

    @Test
    public void backClosesOpenDrawerBeforeLeaving() {
        // openDrawer animates, so slide() runs frames until the drawer reports open.
        main.drawer_layout.openDrawer(GravityCompat.START);
        slide(main.drawer_layout);
        assertTrue(main.drawer_layout.isDrawerOpen(GravityCompat.START));
        // The first back only closes the open drawer and the activity stays. The second back
        // finishes it.
        main.onBackPressed();
        slide(main.drawer_layout);
        assertFalse(main.drawer_layout.isDrawerOpen(GravityCompat.START));
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /**
     * Clicks the view and returns the data string of the ACTION_VIEW intent it started. It fails
     * if the started intent has any other action.
     */
    private String viewAddress(int id) {
        click(main.findViewById(id));
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        return started.getDataString();
    }

    /** Lets a browser take one web address; the profile links stay without an app. */
    private void browser(String address) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "org.example.browser";
        info.activityInfo.name = "org.example.browser.Browser";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(address)), info);
    }

    /**
     * Builds a new ThemeSettingsActivity from the same intent on each call, so each tap sees the
     * preferences as they are now. It then clicks the whole row.
     */
    private ThemeSettingsActivity tapTheme(Intent intent, int row) {
        ThemeSettingsActivity settings = Robolectric.buildActivity(ThemeSettingsActivity.class, intent).setup().get();
        RecyclerView rows = settings.findViewById(R.id.recyclerview);
        click(rows.findViewHolderForAdapterPosition(row).itemView);
        return settings;
    }

    /** Picks both units through the unit dialog: label, row of rvUnit, Done. */
    static void chooseUnits(MainActivity activity, int fromRow, int toRow) {
        chooseUnit(activity, activity.txtFromUnit, fromRow);
        chooseUnit(activity, activity.txtToUnit, toRow);
    }

    /**
     * The label click opens the unit dialog, found under the tag "theme dialog", the same tag the
     * theme purchase dialog uses. A row click followed by Done commits the choice for that label
     * only.
     */
    static void chooseUnit(MainActivity activity, TextView label, int row) {
        click(label);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("theme dialog");
        RecyclerView units = dialog.requireView().findViewById(R.id.rvUnit);
        click(units.findViewHolderForAdapterPosition(row).itemView);
        click(dialog.requireView().findViewById(R.id.btnDone));
    }

    /**
     * Sends IME_ACTION_DONE straight to the field, as a keyboard would, then idles so the history
     * update runs.
     */
    static void done(MainActivity activity) {
        activity.txtValConverter.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();
    }

    /** A tap, then the frame after it (ButterKnife takes the next tap only once its re-enable has run). */
    static void click(View view) {
        view.performClick();
        idle();
    }

    /** Plays the frames a phone draws while the drawer slides (Robolectric draws none, so computeScroll never runs). */
    static void slide(DrawerLayout drawer) {
        // 120 frames of 16 ms is 1,920 ms of simulated time, enough for the drawer to settle
        // either way.
        for (int frame = 0; frame < 120; frame++) {
            drawer.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /**
     * Assumes every history child is a TextView; any other child fails the cast.
     */
    static String text(LinearLayout list, int index) {
        return ((TextView) list.getChildAt(index)).getText().toString();
    }

    /**
     * Collects the children's text in order, so two history lists can be compared with equals.
     */
    static List<String> texts(LinearLayout list) {
        List<String> all = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) all.add(text(list, i));
        return all;
    }
}
