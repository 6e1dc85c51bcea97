/*
 * Holds the speed unit lists and code2mps / mps2code pairs for the basic codes and for knot, sound
 * and light. A value enters meters per second through the source code's method and leaves through
 * the target's. The advanced list's codes have no pair here, only in DistanceModel. All lists are
 * fixed at construction; listUse is null until setListUse.
 */
package com.dallevio.apps.utilities.quickunitconverter.model;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

/**
 * Speed units; the base is the meter per second ("mps"). The basic mode converts here. The
 * advanced mode shows getListSpeedAdvanced (distance units that MainActivity puts "per" a period)
 * and then getListSpeed, and converts both by their DistanceModel codes; kn, s and c must stay at
 * spinner positions 7, 8 and 9 there.
 */
public class SpeedModel {

    /**
     * Fixed-size lists from Arrays.asList; add or remove throws UnsupportedOperationException.
     */
    private List<UnitModel> listSpeedBasic;
    private List<UnitModel> listSpeedAdvanced;
    private List<UnitModel> listSpeed;
    private List<UnitModel> listUse;

    public SpeedModel(Context context) {
        // Every basic code has a pair below, e.g. "kmh" with kmh2mps and mps2kmh.
        listSpeedBasic = Arrays.asList(
                new UnitModel("mps", "m/s", new String[]{"meter per second", "meters per second"}),
                new UnitModel("kmh", "km/h", new String[]{"kilometer per hour", "kilometers per hour"}),
                new UnitModel("mph", "mph", new String[]{"mile per hour", "miles per hour"}),
                new UnitModel("fps", "ft/s", new String[]{"foot per second", "feet per second"}));
        // DistanceModel codes; "a" is the meter (see DistanceModel.a2meter).
        listSpeedAdvanced = Arrays.asList(
                new UnitModel("a", "m", new String[]{"meter", "meters"}),
                new UnitModel("inch", "in", new String[]{"inch", "inches"}),
                new UnitModel("foot", "ft", new String[]{"foot", "feet"}),
                new UnitModel("yard", "yd", new String[]{"yard", "yards"}),
                new UnitModel("mile", "mi", new String[]{"mile", "miles"}),
                new UnitModel("nauticalmile", "NM", new String[]{"nautical mile", "nautical miles"}));
        // Codes known to both this class and DistanceModel.
        listSpeed = Arrays.asList(
                new UnitModel("knot", "kn", new String[]{"knot", "knots"}),
                new UnitModel("sound", "s", new String[]{"speed of sound", "speeds of sound"}),
                new UnitModel("light", "c", new String[]{"speed of light", "speeds of light"}));
    }

    public List<UnitModel> getListSpeedBasic() {
        return listSpeedBasic;
    }

    public List<UnitModel> getListSpeedAdvanced() {
        return listSpeedAdvanced;
    }

    public List<UnitModel> getListSpeed() {
        return listSpeed;
    }

    public List<UnitModel> getListUse() {
        return listUse;
    }

    public void setListUse(List<UnitModel> listUse) {
        this.listUse = listUse;
    }

    /**
     * From and to both the base: subCalculate then asks for base2base.
     */
    public static double mps2mps(double x) { return x; }

    /**
     * Worked case: 90 km/h becomes 90 × 1000 / 3600 = 25 m/s, and mps2mph turns that into about
     * 55.92 mph.
     */
    public static double kmh2mps(double x) { return x * 1000 / 3600; }
    public static double mps2kmh(double x) { return x * 3600 / 1000; }

    /**
     * 1609.344 m per 3600 s gives exactly 0.44704 m/s.
     */
    public static double mph2mps(double x) { return x * 0.44704; }
    public static double mps2mph(double x) { return x / 0.44704; }

    /**
     * The same factor as DistanceModel.foot2meter, since one foot each second is 0.3048 m/s.
     */
    public static double fps2mps(double x) { return x * 0.3048; }
    public static double mps2fps(double x) { return x / 0.3048; }

    /**
     * The factors match DistanceModel.knot2meter. 10 kn gives about 5.1444 m/s.
     */
    public static double knot2mps(double x) { return x * 1852 / 3600; }
    public static double mps2knot(double x) { return x * 3600 / 1852; }

    /**
     * Speed of sound in dry air at 20 °C.
     */
    public static double sound2mps(double x) { return x * 343; }
    /**
     * mps2sound(686) returns 2.
     */
    public static double mps2sound(double x) { return x / 343; }

    /**
     * 299792458 m/s is the exact speed of light.
     */
    public static double light2mps(double x) { return x * 299792458; }
    public static double mps2light(double x) { return x / 299792458; }
}
