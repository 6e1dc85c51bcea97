/*
 * Holds the distance unit lists and, for every code in them, a pair of static methods named
 * code2meter and meter2code. A conversion enters meters through the source unit's method and
 * leaves through the target's. The same pattern covers "a", "knot", "sound" and "light", which
 * exist only as methods here. The lists are built once in the constructor and never change.
 * listUse stays null until setListUse is called.
 */
package com.dallevio.apps.utilities.quickunitconverter.model;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

/**
 * Distance units; the base is the meter ("meter"). Advanced speed converts its distance part with
 * this class, so the codes of SpeedModel's advanced list and of kn, s and c are here as well.
 */
public class DistanceModel {

    /**
     * Lists made by Arrays.asList are fixed in size: set works, but add or remove throws
     * UnsupportedOperationException.
     */
    private List<UnitModel> listDistanceBasic;
    private List<UnitModel> listDistance;
    /**
     * The list chosen for the current mode. getListUse returns null until setListUse has been
     * called, so callers must set it first.
     */
    private List<UnitModel> listUse;

    /**
     * Every code must match the prefix of a method pair below, e.g. "nauticalmile" with
     * nauticalmile2meter and meter2nauticalmile; symbols and English names are fixed strings.
     */
    public DistanceModel(Context context) {
        // Multiples of the meter, for the basic mode; the advanced mode makes them with a scale.
        listDistanceBasic = Arrays.asList(
                new UnitModel("kilometer", "km", new String[]{"kilometer", "kilometers"}),
                new UnitModel("centimeter", "cm", new String[]{"centimeter", "centimeters"}),
                new UnitModel("millimeter", "mm", new String[]{"millimeter", "millimeters"}));
        // Units that take a scale in the advanced mode (linearly: 1 kft = 1000 ft).
        listDistance = Arrays.asList(
                new UnitModel("meter", "m", new String[]{"meter", "meters"}),
                new UnitModel("inch", "in", new String[]{"inch", "inches"}),
                new UnitModel("foot", "ft", new String[]{"foot", "feet"}),
                new UnitModel("yard", "yd", new String[]{"yard", "yards"}),
                new UnitModel("mile", "mi", new String[]{"mile", "miles"}),
                new UnitModel("nauticalmile", "NM", new String[]{"nautical mile", "nautical miles"}),
                new UnitModel("lightyear", "ly", new String[]{"light-year", "light-years"}));
    }

    public List<UnitModel> getListDistanceBasic() {
        return listDistanceBasic;
    }

    public List<UnitModel> getListDistance() {
        return listDistance;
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
    public static double meter2meter(double x) { return x; }

    /**
     * Worked case: 2.5 km goes through kilometer2meter to 2500 m, then through meter2centimeter to
     * 250000 cm.
     */
    public static double kilometer2meter(double x) { return x * 1000; }
    public static double meter2kilometer(double x) { return x / 1000; }

    public static double centimeter2meter(double x) { return x / 100; }
    public static double meter2centimeter(double x) { return x * 100; }

    public static double millimeter2meter(double x) { return x / 1000; }
    public static double meter2millimeter(double x) { return x * 1000; }

    /**
     * 0.0254 m per inch; the foot is 12 of them (0.3048 m), the yard 3 feet (0.9144 m), the mile
     * 5280 feet (1609.344 m).
     */
    public static double inch2meter(double x) { return x * 0.0254; }
    public static double meter2inch(double x) { return x / 0.0254; }

    public static double foot2meter(double x) { return x * 0.3048; }
    public static double meter2foot(double x) { return x / 0.3048; }

    public static double yard2meter(double x) { return x * 0.9144; }
    public static double meter2yard(double x) { return x / 0.9144; }

    public static double mile2meter(double x) { return x * 1609.344; }
    public static double meter2mile(double x) { return x / 1609.344; }

    public static double nauticalmile2meter(double x) { return x * 1852; }
    public static double meter2nauticalmile(double x) { return x / 1852; }

    /**
     * The factor is 365.25 days of 86400 s each, times 299792458 m/s: 31557600 × 299792458 =
     * 9460730472580800.
     */
    public static double lightyear2meter(double x) { return x * 9460730472580800d; }
    public static double meter2lightyear(double x) { return x / 9460730472580800d; }

    /**
     * The meter of the advanced speed list. MainActivity scales every speed code but "a" and "h"
     * by the square of the prefix, so the meter goes by "a" there to take its prefix linearly
     * (1 km/h = 1000 m/h).
     */
    public static double a2meter(double x) { return x; }
    /**
     * Identity pair: "a" converts exactly like "meter"; only the code differs.
     */
    public static double meter2a(double x) { return x; }

    /**
     * Knot, speed of sound (dry air, 20 °C) and speed of light, as the meters covered in one
     * second: advanced speed always gives them the period "second".
     */
    public static double knot2meter(double x) { return x * 1852 / 3600; }
    /**
     * 1 kn is 1852 m per 3600 s, about 0.514444 m, so meter2knot(0.514444) returns about 1.
     */
    public static double meter2knot(double x) { return x * 3600 / 1852; }

    /**
     * With x = 2, sound2meter gives 686.
     */
    public static double sound2meter(double x) { return x * 343; }
    public static double meter2sound(double x) { return x / 343; }

    /**
     * 299792458 is the exact speed of light in m/s, so light2meter(1) returns that number.
     */
    public static double light2meter(double x) { return x * 299792458; }
    public static double meter2light(double x) { return x / 299792458; }
}
