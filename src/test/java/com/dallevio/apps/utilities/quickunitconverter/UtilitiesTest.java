/*
 * Robolectric tests for the static helpers in Utilities: formatting doubles as grouped text,
 * parsing text back into numbers, capitalising words, and writing and reading the conversion
 * history in shared preferences. The default locale is pinned to US around each test because the
 * expected strings use ',' for groups and '.' for decimals.
 */
package com.dallevio.apps.utilities.quickunitconverter;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallevio.apps.utilities.quickunitconverter.Utilities.Utilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The rules the converter's jobs rest on: number text both ways, unit labels, the stored history. */
@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {

    /**
     * Holds the default locale to restore afterwards, since Locale.setDefault affects the whole
     * JVM and would leak into later tests.
     */
    private Locale before;

    @Before
    public void usLocale() {
        before = Locale.getDefault();
        Locale.setDefault(Locale.US);
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(before);
    }

    @Test
    public void numberStringGroupsAndKeepsThreeFractionDigitsFromOneUp() {
        assertEquals("1,234,567.891", Utilities.getNumberString(1234567.891));
        // From 1 upwards at most three fraction digits are kept, rounded: 1234.56789 cuts after
        // .567, and the next digit 8 rounds it up to .568.
        assertEquals("1,234.568", Utilities.getNumberString(1234.56789));
        assertEquals("1", Utilities.getNumberString(1.0));
        // Below 1 more than three digits are kept, and the value is written out in full, never in
        // exponent form.
        assertEquals("0.1234567", Utilities.getNumberString(0.1234567));
        assertEquals("0.000000000123456789", Utilities.getNumberString(1.23456789e-10));
    }

    @Test
    public void numberDecimalReadsEmptyDigitsGroupedAndJunk() {
        assertEquals(0, Utilities.getNumberDecimal("").intValue());
        // The result must be a Double for this equality to hold; leading zeros are dropped, so
        // "007" reads as 7.0.
        assertEquals(Double.valueOf(7), Utilities.getNumberDecimal("007"));
        assertEquals(1234.5, Utilities.getNumberDecimal("1,234.5").doubleValue(), 0);
        assertEquals(0, Utilities.getNumberDecimal("abc").doubleValue(), 0);
    }

    @Test
    public void capitalizeEveryWord() {
        // Every word gets its first letter upper-cased and the rest lower-cased, so mixed case is
        // normalised.
        assertEquals("Hello World", Utilities.stringCapitalize("hELLO wORLD"));
        assertEquals("", Utilities.stringCapitalize(""));
    }

    @Test
    public void historyStoredNewestFirstReadsBackOldestFirstWithNewestOnTop() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = TestSupport.prefs();
        prefs.edit().putString(context.getString(R.string.preferences_theme_tittle), "Tulum").commit();
        assertEquals("nothing stored, nothing read", 0,
                Utilities.getPreferencesConvert(context, prefs, new LinearLayout(context)).size());

        Utilities.setPreferencesConvert(context, new ArrayList<>(Arrays.asList("a%1", "b%2")), prefs);
        // The list is stored reversed and joined with '@': ["a%1", "b%2"] becomes "b%2@a%1",
        // newest first.
        assertEquals("b%2@a%1", prefs.getString(context.getString(R.string.logsHistory), null));

        LinearLayout screen = new LinearLayout(context);
        // Reading gives the list back in its original order, oldest first, while the screen is
        // filled newest first.
        assertEquals(Arrays.asList("a%1", "b%2"), Utilities.getPreferencesConvert(context, prefs, screen));
        // Each entry adds three views, so two entries give 6: b's views sit at 0–2 and a's at 3–5,
        // and the part after '%' shows as the second view of each entry.
        assertEquals(6, screen.getChildCount());
        assertTrue(((TextView) screen.getChildAt(0)).getText().toString().startsWith("b ="));
        assertEquals("2", ((TextView) screen.getChildAt(1)).getText().toString());
        assertTrue(((TextView) screen.getChildAt(3)).getText().toString().startsWith("a ="));
    }
}
