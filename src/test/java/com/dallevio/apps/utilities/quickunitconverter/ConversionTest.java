/*
 * Drives the converter through its widgets as a user would. Category rows pick the quantity, and
 * pick opens one side's unit dialog, taps rows of the scale, unit and per-time lists, and presses
 * Done. type enters an amount, and number reads the other field back. Typing in From fills To and
 * typing in To fills From, so each case is checked both ways.
 */
package com.dallevio.apps.utilities.quickunitconverter;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dallevio.apps.utilities.quickunitconverter.Utilities.Utilities;
import com.dallevio.apps.utilities.quickunitconverter.adapters.RecyclerViewCategoryAdapter;
import com.dallevio.apps.utilities.quickunitconverter.fragments.UnitsFragment;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.dallevio.apps.utilities.quickunitconverter.TestSupport.idle;
import static com.dallevio.apps.utilities.quickunitconverter.TestSupport.type;

/** Conversions as the user makes them: units picked in the unit dialog, amounts typed into either field. */
@RunWith(RobolectricTestRunner.class)
public class ConversionTest {

    /**
     * These are row positions in the scale list: row 5 gives the kilo prefix, and row 8 leaves the
     * unit unscaled.
     */
    private static final int SCALE_KILO = 5, SCALE_NONE = 8;

    @Test
    public void basicConversionRunsBothWaysInTemperatureAndDistance() throws Exception {
        MainActivity main = start();
        // Temperature ("-", °C, °F, K, °R): Celsius to Fahrenheit, then back from the To field.
        category(main, 3);
        pick(main, true, false, -1, 1, -1);
        pick(main, false, false, -1, 2, -1);
        assertEquals("°C", main.txtFromUnit.getText().toString());
        assertEquals("°F", main.txtToUnit.getText().toString());
        type(main.txtValConverter, "100");
        // 100 × 9/5 + 32 = 212.
        assertEquals(212, number(main.txtValToConverter), 1e-9);
        type(main.txtValToConverter, "50");
        // (50 − 32) × 5/9 = 10.
        assertEquals(10, number(main.txtValConverter), 1e-9);

        // Distance (basic list: "-", km, cm, mm, m, in, ft, yd, mi, ...): mile to metre.
        category(main, 1);
        pick(main, true, false, -1, 8, -1);
        pick(main, false, false, -1, 4, -1);
        assertEquals("mi", main.txtFromUnit.getText().toString());
        assertEquals("m", main.txtToUnit.getText().toString());
        type(main.txtValConverter, "1");
        // 1 mi = 1609.344 m; the reverse amount is twice that, giving 2.
        assertEquals(1609.344, number(main.txtValToConverter), 1e-9);
        type(main.txtValToConverter, "3218.688");
        assertEquals(2, number(main.txtValConverter), 1e-9);
    }

    @Test
    public void advancedAreaScalesBySquareOfPrefix() throws Exception {
        MainActivity main = start();
        category(main, 0);
        // Advanced area list: "-", m², in², ft², yd², mi². km² is the kilo prefix on m².
        pick(main, true, true, SCALE_KILO, 1, -1);
        pick(main, false, false, SCALE_NONE, 1, -1);
        assertEquals("km²", main.txtFromUnit.getText().toString());
        assertEquals("m²", main.txtToUnit.getText().toString());
        type(main.txtValConverter, "1");
        // A prefix on an area unit applies squared: 1000² = 1e6, hence the looser tolerance. In
        // reverse, 2 500 000 m² / 1e6 = 2.5 km².
        assertEquals(1e6, number(main.txtValToConverter), 1e-6);
        type(main.txtValToConverter, "2500000");
        assertEquals(2.5, number(main.txtValConverter), 1e-9);

        // A dialog opened after an earlier Done and cancelled undoes its tab switch.
        main.txtFromUnit.performClick();
        idle();
        View units = dialog(main).getView();
        ((TabLayout) units.findViewById(R.id.tabsUnits)).getTabAt(0).view.performClick();
        idle();
        units.findViewById(R.id.btnCancel).performClick();
        idle();
        assertTrue(main.isAdvancedActivated());
    }

    @Test
    public void advancedSpeedDividesByPerTime() throws Exception {
        MainActivity main = start();
        category(main, 2);
        // Advanced speed list: "-", m, in, ft, yd, mi, NM, kn, s, c; periods: s, min, h, d.
        pick(main, true, true, SCALE_KILO, 1, 2);
        pick(main, false, false, SCALE_NONE, 1, 0);
        assertEquals("km / h", main.txtFromUnit.getText().toString());
        assertEquals("m / s", main.txtToUnit.getText().toString());
        type(main.txtValConverter, "36");
        // 36 km/h = 36 000 m / 3600 s = 10 m/s. In reverse, 25 m/s × 3600 / 1000 = 90 km/h.
        assertEquals(10, number(main.txtValToConverter), 1e-9);
        type(main.txtValToConverter, "25");
        assertEquals(90, number(main.txtValConverter), 1e-9);
        // Done logs the final speed, not the distance step before the per-time division.
        JobsTest.done(main);
        assertEquals("25 Meters per second", JobsTest.text(main.scrollHistory, 1).trim());

        // The knot is a fixed speed: picked on From after km/h, it drops the kilo prefix and the
        // period, so 1 kn = 1852/3600 m/s.
        pick(main, true, false, -1, 7, -1);
        assertEquals("kn", main.txtFromUnit.getText().toString());
        type(main.txtValConverter, "1");
        // 1852 m per hour / 3600 s ≈ 0.514444 m/s.
        assertEquals(1852 / 3600d, number(main.txtValToConverter), 1e-6);
    }

    @Test
    public void unitAndScaleRowsRecycledWhileScrollingKeepOnlyThePickedRowHighlighted() throws Exception {
        MainActivity main = start();
        category(main, 1);
        main.txtFromUnit.performClick();
        idle();
        View units = dialog(main).getView();
        // Row 1 of the basic unit list is picked; tab 1 then repeats the check on the scale list.
        assertOnlyPickedRowHighlighted(main, (RecyclerView) units.findViewById(R.id.rvUnit), 1);
        ((TabLayout) units.findViewById(R.id.tabsUnits)).getTabAt(1).view.performClick();
        idle();
        assertOnlyPickedRowHighlighted(main, (RecyclerView) units.findViewById(R.id.rvAdvanceUnit), 1);
    }

    /** Taps a row, scrolls the list to its end and back, so holders are rebound, then checks every row. */
    private static void assertOnlyPickedRowHighlighted(MainActivity main, RecyclerView list, int picked) {
        int last = list.getAdapter().getItemCount() - 1;
        tapRow(list, picked);
        // Scrolling to the end and back rebinds recycled holders, so a highlight left on a reused
        // holder would show on the wrong row.
        row(list, last);
        row(list, 0);
        for (int position = 0; position <= last; position++) {
            Drawable background = row(list, position).itemView.getBackground();
            // A row with no background counts as transparent. Any other background must be a
            // ColorDrawable, or the cast throws.
            int color = background == null ? Color.TRANSPARENT : ((ColorDrawable) background).getColor();
            assertEquals("row " + position, position == picked ? Utilities.getThemeAccentColor(main) : Color.TRANSPARENT, color);
        }
    }

    private static MainActivity start() throws Exception {
        TestSupport.registerBillingStandIn();
        return TestSupport.startApp();
    }

    /** Opens the unit dialog of one side, optionally taps the advanced tab, taps the rows (-1: none), then Done. */
    private static void pick(MainActivity main, boolean from, boolean advancedTab, int scale, int unit, int perTime) {
        (from ? main.txtFromUnit : main.txtToUnit).performClick();
        idle();
        UnitsFragment units = dialog(main);
        if (advancedTab) {
            ((TabLayout) units.getView().findViewById(R.id.tabsUnits)).getTabAt(1).view.performClick();
            idle();
        }
        // The lists are tapped in the order scale, unit, per-time, and tapRow skips any list given
        // -1.
        tapRow((RecyclerView) units.getView().findViewById(R.id.rvAdvanceUnit), scale);
        tapRow((RecyclerView) units.getView().findViewById(R.id.rvUnit), unit);
        tapRow((RecyclerView) units.getView().findViewById(R.id.rvPerUnit), perTime);
        units.getView().findViewById(R.id.btnDone).performClick();
        idle();
    }

    private static UnitsFragment dialog(MainActivity main) {
        // The unit dialogs of both sides are found under this one tag.
        return (UnitsFragment) main.getSupportFragmentManager().findFragmentByTag("theme dialog");
    }

    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        // This is null for a row that is not laid out; scrolling to it and idling first brings it
        // into view.
        return list.findViewHolderForAdapterPosition(position);
    }

    private static void tapRow(RecyclerView list, int position) {
        if (position < 0) return;
        row(list, position).itemView.performClick();
        idle();
    }

    private static void category(MainActivity main, int position) {
        ((RecyclerViewCategoryAdapter.ViewHolder) row(main.rvCategiries, position)).imgCategory.performClick();
        idle();
    }

    private static double number(TextView field) {
        // Reads the field back through the app's own number parser, so the checks compare values
        // rather than formatted text.
        return Utilities.getNumberDecimal(field.getText().toString()).doubleValue();
    }
}
