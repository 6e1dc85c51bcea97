/*
 * Holds the volume unit lists and code2liter / liter2code method pairs, so any two units convert
 * through liters. The basic list adds milliliter, cubic centimeter and cubic yard. The advanced
 * list holds liters, metric and imperial-foot cubes, and US, imperial and oil-barrel measures. The
 * lists are fixed at construction; listUse is null until setListUse.
 */
package com.dallevio.apps.utilities.quickunitconverter.model;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

/**
 * Volume units; the base is the liter ("liter"). In the advanced mode MainActivity cubes the
 * scale factor for "cumt", "cuin" and "cuft" (1 cm³ = 0.01³ m³) and applies it linearly to the
 * rest (1 mL = 0.001 L, 1 kgal = 1000 gal). US units are the US customary ones.
 */
public class VolumeModel {

    /**
     * Fixed-size lists from Arrays.asList; add or remove throws UnsupportedOperationException.
     */
    private List<UnitModel> listVolumeBasic;
    private List<UnitModel> listVolume;
    private List<UnitModel> listUse;

    public VolumeModel(Context context) {
        // Basic mode only (the advanced mode makes the first two with a scale).
        listVolumeBasic = Arrays.asList(
                new UnitModel("milliliter", "mL", new String[]{"milliliter", "milliliters"}),
                new UnitModel("cucm", "cm³", new String[]{"cubic centimeter", "cubic centimeters"}),
                new UnitModel("cuyd", "yd³", new String[]{"cubic yard", "cubic yards"}));
        // Fifteen entries. Every code has a pair below, e.g. "usfloz" with usfloz2liter and
        // liter2usfloz.
        listVolume = Arrays.asList(
                new UnitModel("liter", "L", new String[]{"liter", "liters"}),
                new UnitModel("cumt", "m³", new String[]{"cubic meter", "cubic meters"}),
                new UnitModel("cuin", "in³", new String[]{"cubic inch", "cubic inches"}),
                new UnitModel("cuft", "ft³", new String[]{"cubic foot", "cubic feet"}),
                new UnitModel("usgallon", "gal", new String[]{"US gallon", "US gallons"}),
                new UnitModel("usquart", "qt", new String[]{"US quart", "US quarts"}),
                new UnitModel("uspint", "pt", new String[]{"US pint", "US pints"}),
                new UnitModel("uscup", "cup", new String[]{"US cup", "US cups"}),
                new UnitModel("usfloz", "fl oz", new String[]{"US fluid ounce", "US fluid ounces"}),
                new UnitModel("tablespoon", "tbsp", new String[]{"tablespoon", "tablespoons"}),
                new UnitModel("teaspoon", "tsp", new String[]{"teaspoon", "teaspoons"}),
                new UnitModel("impgallon", "gal (imp)", new String[]{"imperial gallon", "imperial gallons"}),
                new UnitModel("imppint", "pt (imp)", new String[]{"imperial pint", "imperial pints"}),
                new UnitModel("impfloz", "fl oz (imp)", new String[]{"imperial fluid ounce", "imperial fluid ounces"}),
                new UnitModel("barrel", "bbl", new String[]{"oil barrel", "oil barrels"}));
    }

    public List<UnitModel> getListVolumeBasic() {
        return listVolumeBasic;
    }

    public List<UnitModel> getListVolume() {
        return listVolume;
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
    public static double liter2liter(double x) { return x; }

    /**
     * One milliliter is one cubic centimeter, so this pair and the cucm pair share the factor
     * 1000.
     */
    public static double milliliter2liter(double x) { return x / 1000; }
    public static double liter2milliliter(double x) { return x * 1000; }

    public static double cucm2liter(double x) { return x / 1000; }
    public static double liter2cucm(double x) { return x * 1000; }

    /**
     * 27 cubic feet: 27 × 28.316846592 = 764.554857984 L.
     */
    public static double cuyd2liter(double x) { return x * 764.554857984; }
    public static double liter2cuyd(double x) { return x / 764.554857984; }

    /**
     * 1 m³ = 1000 L, so liter2cumt(2500) returns 2.5.
     */
    public static double cumt2liter(double x) { return x * 1000; }
    public static double liter2cumt(double x) { return x / 1000; }

    /**
     * 2.54³ = 16.387064 cm³, which is 0.016387064 L.
     */
    public static double cuin2liter(double x) { return x * 0.016387064; }
    public static double liter2cuin(double x) { return x / 0.016387064; }

    /**
     * 1728 cubic inches: 1728 × 0.016387064 = 28.316846592 L.
     */
    public static double cuft2liter(double x) { return x * 28.316846592; }
    public static double liter2cuft(double x) { return x / 28.316846592; }

    /**
     * 231 cubic inches: 231 × 0.016387064 = 3.785411784 L. Worked case: 2 US gal give 7.570823568
     * L, which liter2impgallon turns into about 1.6654 imperial gallons.
     */
    public static double usgallon2liter(double x) { return x * 3.785411784; }
    public static double liter2usgallon(double x) { return x / 3.785411784; }

    /**
     * Each US measure below divides the gallon: quart /4, pint /8, cup /16, fluid ounce /128.
     */
    public static double usquart2liter(double x) { return x * 0.946352946; }
    public static double liter2usquart(double x) { return x / 0.946352946; }

    public static double uspint2liter(double x) { return x * 0.473176473; }
    public static double liter2uspint(double x) { return x / 0.473176473; }

    public static double uscup2liter(double x) { return x * 0.2365882365; }
    public static double liter2uscup(double x) { return x / 0.2365882365; }

    public static double usfloz2liter(double x) { return x * 0.0295735295625; }
    public static double liter2usfloz(double x) { return x / 0.0295735295625; }

    /**
     * The tablespoon is half a US fluid ounce: 0.0295735295625 / 2 = 0.01478676478125 L.
     */
    public static double tablespoon2liter(double x) { return x * 0.01478676478125; }
    public static double liter2tablespoon(double x) { return x / 0.01478676478125; }

    /**
     * The teaspoon is a third of a tablespoon: 0.01478676478125 / 3 = 0.00492892159375 L.
     */
    public static double teaspoon2liter(double x) { return x * 0.00492892159375; }
    public static double liter2teaspoon(double x) { return x / 0.00492892159375; }

    /**
     * 4.54609 L per imperial gallon.
     */
    public static double impgallon2liter(double x) { return x * 4.54609; }
    public static double liter2impgallon(double x) { return x / 4.54609; }

    /**
     * The imperial pint is a gallon / 8 = 0.56826125 L, and the imperial fluid ounce a gallon /
     * 160 = 0.0284130625 L.
     */
    public static double imppint2liter(double x) { return x * 0.56826125; }
    public static double liter2imppint(double x) { return x / 0.56826125; }

    public static double impfloz2liter(double x) { return x * 0.0284130625; }
    public static double liter2impfloz(double x) { return x / 0.0284130625; }

    /**
     * 42 US gallons: 42 × 3.785411784 = 158.987294928 L.
     */
    public static double barrel2liter(double x) { return x * 158.987294928; }
    public static double liter2barrel(double x) { return x / 158.987294928; }
}
