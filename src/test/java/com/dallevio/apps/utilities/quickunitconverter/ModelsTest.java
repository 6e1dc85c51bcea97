/*
 * Checks the unit models' static conversion methods against known factors and round-trips every
 * listed unit through its category's base unit. It also pins the list positions that the screens
 * index into. call and via build the method names as strings, so a unit code with no matching
 * method fails with NoSuchMethodException rather than giving a wrong number. Index i of MODELS
 * pairs with bases[i] from categories_array_base, so the two orders must agree.
 */
package com.dallevio.apps.utilities.quickunitconverter;

import android.content.Context;

import com.dallevio.apps.utilities.quickunitconverter.helpers.Categories;
import com.dallevio.apps.utilities.quickunitconverter.model.AreaModel;
import com.dallevio.apps.utilities.quickunitconverter.model.DistanceModel;
import com.dallevio.apps.utilities.quickunitconverter.model.EnergyModel;
import com.dallevio.apps.utilities.quickunitconverter.model.PerTimeModel;
import com.dallevio.apps.utilities.quickunitconverter.model.PowerModel;
import com.dallevio.apps.utilities.quickunitconverter.model.ScalesModel;
import com.dallevio.apps.utilities.quickunitconverter.model.SpeedModel;
import com.dallevio.apps.utilities.quickunitconverter.model.TemperatureModel;
import com.dallevio.apps.utilities.quickunitconverter.model.TimeModel;
import com.dallevio.apps.utilities.quickunitconverter.model.UnitModel;
import com.dallevio.apps.utilities.quickunitconverter.model.VolumeModel;
import com.dallevio.apps.utilities.quickunitconverter.model.WeigthModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The unit models as MainActivity.subCalculate uses them: static methods found by the lower-cased name
 * from2base / base2to. Robolectric only for the resources (base codes, scale names).
 */
@RunWith(RobolectricTestRunner.class)
public class ModelsTest {

    /**
     * Keep this order in step with categories_array_base and the categories list. Index 1
     * (DistanceModel) and index 4 (TimeModel) are also used by position below.
     */
    private static final Class<?>[] MODELS = {AreaModel.class, DistanceModel.class, SpeedModel.class,
            TemperatureModel.class, TimeModel.class, VolumeModel.class, WeigthModel.class, EnergyModel.class,
            PowerModel.class};

    @Test
    public void knownValuesOfEveryModelAlsoThroughTheBase() throws Exception {
        // One direct factor per model, then a two-step check; for example 1 mile goes to 1609.344
        // m and then to 5280 ft.
        assertEquals(1609.344, DistanceModel.mile2meter(1), 1e-9);
        assertEquals(5280, via(DistanceModel.class, "mile", "meter", "foot", 1), 1e-9);
        assertEquals(212, TemperatureModel.celsius2fahrenheit(100), 1e-9);
        assertEquals(-40, TemperatureModel.celsius2fahrenheit(-40), 1e-9);
        // The Kelvin and Rankine scales both start at absolute zero, so 0 K reaches 0 °R through
        // Celsius. Likewise 212 °F gives 100 °C and then 373.15 K.
        assertEquals(0, via(TemperatureModel.class, "kelvin", "celsius", "rankine", 0), 1e-9);
        assertEquals(373.15, via(TemperatureModel.class, "fahrenheit", "celsius", "kelvin", 212), 1e-9);
        assertEquals(3600, TimeModel.hour2sec(1), 1e-9);
        // 1 week gives 604,800 s, which gives 7 days.
        assertEquals(7, via(TimeModel.class, "week", "sec", "day", 1), 1e-9);
        assertEquals(3.785411784, VolumeModel.usgallon2liter(1), 1e-12);
        assertEquals(231, via(VolumeModel.class, "usgallon", "liter", "cuin", 1), 1e-9);
        assertEquals(453.59237, WeigthModel.pound2gram(1), 1e-12);
        assertEquals(16, via(WeigthModel.class, "pound", "gram", "ounce", 1), 1e-9);
        assertEquals(4184, EnergyModel.kilocalorie2joule(1), 1e-9);
        assertEquals(3600, via(EnergyModel.class, "kilowatthour", "joule", "kilojoule", 1), 1e-9);
        // The expected value carries only five decimals, hence the looser tolerance.
        assertEquals(745.69987, PowerModel.hp2watt(1), 1e-5);
        assertEquals(4046.8564224, AreaModel.acre2sqmeter(1), 1e-9);
        assertEquals(640, via(AreaModel.class, "sqmile", "sqmeter", "acre", 1), 1e-9);
        assertEquals(0.514444, SpeedModel.knot2mps(1), 1e-6);
        assertEquals(1.609344, via(SpeedModel.class, "mph", "mps", "kmh", 1), 1e-12);
        // Advanced speed: the distance part by DistanceModel, "a" being the metre; kn as metres per second.
        assertEquals(0.514444, via(DistanceModel.class, "knot", "meter", "a", 1), 1e-6);
    }

    @Test
    public void everyListedUnitConvertsToItsBaseAndBack() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String[] bases = context.getResources().getStringArray(R.array.categories_array_base);
        assertEquals(MODELS.length, bases.length);
        assertEquals(MODELS.length, Categories.getCategoriesList(context).size());
        for (int i = 0; i < MODELS.length; i++) {
            // Each model is built reflectively with a null Context, so every model needs a public
            // (Context) constructor whose list getters do not use the context.
            Object model = MODELS[i].getConstructor(Context.class).newInstance((Context) null);
            // The same unit on both sides asks for base2base.
            assertEquals(2.5, call(MODELS[i], bases[i] + "2" + bases[i], 2.5), 0);
            // Every public getList method except getListUse is treated as a unit list, and each
            // unit in it must round-trip through the base.
            for (Method getter : MODELS[i].getMethods()) {
                String name = getter.getName();
                if (!name.startsWith("getList") || name.equals("getListUse")) continue;
                for (Object unit : (List<?>) getter.invoke(model)) {
                    // Advanced speed converts its units (getListSpeedAdvanced, then getListSpeed) by DistanceModel.
                    if (!name.equals("getListSpeedAdvanced")) assertRoundTrip(MODELS[i], bases[i], (UnitModel) unit);
                    // Speed lists other than the basic one are also checked through DistanceModel
                    // against bases[1]. The advanced list is checked only that way.
                    if (name.startsWith("getListSpeed") && !name.equals("getListSpeedBasic"))
                        assertRoundTrip(DistanceModel.class, bases[1], (UnitModel) unit);
                }
            }
        }
        // PerTimeModel's time units use TimeModel codes, so they round-trip against bases[4].
        for (UnitModel period : new PerTimeModel(null).getListTime()) assertRoundTrip(TimeModel.class, bases[4], period);
    }

    @Test
    public void positionsTheScreensRelyOn() {
        Context context = RuntimeEnvironment.getApplication();
        // Spinner lists count the "-" placeholder at position 0.
        SpeedModel speed = new SpeedModel(null);
        // Rebuilds the spinner contents: the "-" placeholder, then the advanced speed units, then
        // the speed units.
        List<UnitModel> advancedSpeed = withPlaceholder(speed.getListSpeedAdvanced(), speed.getListSpeed());
        assertEquals("kn", advancedSpeed.get(7).getUnit());
        assertEquals("s", advancedSpeed.get(8).getUnit());
        assertEquals("c", advancedSpeed.get(9).getUnit());
        List<UnitModel> advancedPower = withPlaceholder(new PowerModel(null).getListPower());
        // Lower-casing makes these checks ignore the case of the unit labels.
        assertEquals("ps", advancedPower.get(4).getUnit().toLowerCase());
        assertEquals("hp", advancedPower.get(5).getUnit().toLowerCase());
        assertEquals("w", advancedPower.get(8).getUnit().toLowerCase());
        assertEquals("va", advancedPower.get(9).getUnit().toLowerCase());
        assertEquals("sec", new PerTimeModel(null).getListTime().get(0).getCode());

        // The four scale lists run in parallel and must be the same length. Index 8 is the "-"
        // entry with factor 1, and index 5 is "k" with factor 1000.
        ScalesModel scales = new ScalesModel(context);
        int count = ScalesModel.getScalesList(context).size();
        assertEquals(count, scales.getListUse().size());
        assertEquals(count, scales.getScalesListValues().size());
        assertEquals(count, ScalesModel.getScalesListLetter().size());
        assertEquals("-", scales.getListUse().get(8).getUnit());
        assertEquals("-", ScalesModel.getScalesListLetter().get(8));
        // The value is parsed from toString, so the check holds whatever element type the list
        // uses.
        assertEquals(1, Double.parseDouble(scales.getScalesListValues().get(8).toString()), 0);
        assertEquals("k", scales.getListUse().get(5).getUnit());
        assertEquals(1000, Double.parseDouble(scales.getScalesListValues().get(5).toString()), 0);
    }

    @SafeVarargs
    private static List<UnitModel> withPlaceholder(List<UnitModel>... lists) {
        List<UnitModel> all = new ArrayList<>();
        all.add(new UnitModel("-", "-", new String[]{"-", "-"}));
        for (List<UnitModel> list : lists) all.addAll(list);
        return all;
    }

    /**
     * Lower-cases the whole name, so codes with capitals still find their method. The method is
     * invoked as static with a null target and its result is unboxed as a double.
     */
    private static double call(Class<?> model, String method, double x) throws Exception {
        return (double) model.getMethod(method.toLowerCase(), double.class).invoke(null, x);
    }

    /** from → base → to, as subCalculate does for two units that are not the base. */
    private static double via(Class<?> model, String from, String base, String to, double x) throws Exception {
        // Converts from the unit to the base, then from the base to the target.
        return call(model, base + "2" + to, call(model, from + "2" + base, x));
    }

    /**
     * Each unit must carry exactly two English names. 7.25 taken out and back must return within
     * 7.25e-12, a relative error of 1e-12.
     */
    private static void assertRoundTrip(Class<?> model, String base, UnitModel unit) throws Exception {
        String what = model.getSimpleName() + " " + unit.getCode();
        assertEquals(what + " names", 2, unit.getEn().length);
        double back = via(model, unit.getCode(), base, unit.getCode(), 7.25);
        assertEquals(what, 7.25, back, 7.25e-12);
    }
}
