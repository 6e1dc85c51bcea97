/*
 * Holds the area unit lists for the pickers and the factors that convert each unit to and from
 * square meters. A value goes from its unit to square meters and then out to the target unit, so
 * only one pair of methods per unit is needed. For example, 3 ft² gives 3 × 0.09290304 =
 * 0.27870912 m², and dividing by 0.00064516 gives 432 in². The lists are fixed when the object is
 * built, and listUse holds whichever list the caller picked.
 */
package com.dallevio.apps.utilities.quickunitconverter.model;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

/**
 * Area units; the base is the square meter ("sqmeter"). The advanced mode squares the scale
 * factor, so its list holds only squares of lengths (1 km² = 1000² m²); hectare, are and acre
 * are basic only.
 */
public class AreaModel {

    /**
     * Arrays.asList fixes the size, so entries can be replaced but adding or removing them throws.
     */
    private List<UnitModel> listAreaBasic;
    private List<UnitModel> listArea;
    /**
     * Stays null until setListUse is called.
     */
    private List<UnitModel> listUse;

    public AreaModel(Context context) {
        // The order here is the order the picker positions refer to, so reordering it changes
        // which unit a stored position means.
        listAreaBasic = Arrays.asList(
                new UnitModel("sqkilometer", "km²", new String[]{"square kilometer", "square kilometers"}),
                new UnitModel("hectare", "ha", new String[]{"hectare", "hectares"}),
                new UnitModel("are", "a", new String[]{"are", "ares"}),
                new UnitModel("sqmeter", "m²", new String[]{"square meter", "square meters"}),
                new UnitModel("sqcentimeter", "cm²", new String[]{"square centimeter", "square centimeters"}),
                new UnitModel("sqmillimeter", "mm²", new String[]{"square millimeter", "square millimeters"}),
                new UnitModel("sqmile", "mi²", new String[]{"square mile", "square miles"}),
                new UnitModel("acre", "ac", new String[]{"acre", "acres"}),
                new UnitModel("sqyard", "yd²", new String[]{"square yard", "square yards"}),
                new UnitModel("sqfoot", "ft²", new String[]{"square foot", "square feet"}),
                new UnitModel("sqinch", "in²", new String[]{"square inch", "square inches"}));
        // The advanced list has its own order, so a position from one list cannot be used in the
        // other.
        listArea = Arrays.asList(
                new UnitModel("sqmeter", "m²", new String[]{"square meter", "square meters"}),
                new UnitModel("sqinch", "in²", new String[]{"square inch", "square inches"}),
                new UnitModel("sqfoot", "ft²", new String[]{"square foot", "square feet"}),
                new UnitModel("sqyard", "yd²", new String[]{"square yard", "square yards"}),
                new UnitModel("sqmile", "mi²", new String[]{"square mile", "square miles"}));
    }

    public List<UnitModel> getListAreaBasic() {
        return listAreaBasic;
    }

    public List<UnitModel> getListArea() {
        return listArea;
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
    public static double sqmeter2sqmeter(double x) { return x; }

    public static double sqkilometer2sqmeter(double x) { return x * 1e6; }
    public static double sqmeter2sqkilometer(double x) { return x / 1e6; }

    /**
     * 2 ha gives 20000 m², and sqmeter2acre turns that into about 4.9421 ac.
     */
    public static double hectare2sqmeter(double x) { return x * 10000; }
    public static double sqmeter2hectare(double x) { return x / 10000; }

    public static double are2sqmeter(double x) { return x * 100; }
    public static double sqmeter2are(double x) { return x / 100; }

    /**
     * A square meter is 100 cm on each side, so it holds 100² = 10000 cm², and dividing by that
     * factor converts cm² to m².
     */
    public static double sqcentimeter2sqmeter(double x) { return x / 10000; }
    public static double sqmeter2sqcentimeter(double x) { return x * 10000; }

    public static double sqmillimeter2sqmeter(double x) { return x / 1e6; }
    public static double sqmeter2sqmillimeter(double x) { return x * 1e6; }

    public static double sqmile2sqmeter(double x) { return x * 2589988.110336; }
    public static double sqmeter2sqmile(double x) { return x / 2589988.110336; }

    public static double acre2sqmeter(double x) { return x * 4046.8564224; }
    public static double sqmeter2acre(double x) { return x / 4046.8564224; }

    /**
     * The yard, foot and inch factors are the squares of 0.9144, 0.3048 and 0.0254 m, so each pair
     * of methods stays exact inverses of each other apart from rounding.
     */
    public static double sqyard2sqmeter(double x) { return x * 0.83612736; }
    public static double sqmeter2sqyard(double x) { return x / 0.83612736; }

    public static double sqfoot2sqmeter(double x) { return x * 0.09290304; }
    public static double sqmeter2sqfoot(double x) { return x / 0.09290304; }

    public static double sqinch2sqmeter(double x) { return x * 0.00064516; }
    public static double sqmeter2sqinch(double x) { return x / 0.00064516; }
}
