/*
 * Holds the energy unit lists and one code2joule / joule2code method pair per code, so any two
 * units convert through joules. The basic list gives prefixed units such as kilojoule or
 * kilowatthour codes of their own. The advanced list keeps only unprefixed units and adds erg.
 * Therm exists only in the basic list and erg only in the advanced one. listUse is null until
 * setListUse.
 */
package com.dallevio.apps.utilities.quickunitconverter.model;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

/**
 * Energy units; the base is the joule ("joule"). The calorie is the thermochemical one (4.184 J),
 * the BTU the International Table one, the therm the US one. The advanced mode applies the scale
 * linearly (kJ, kcal, kWh, MeV).
 */
public class EnergyModel {

    /**
     * Fixed-size lists from Arrays.asList; add or remove on them throws
     * UnsupportedOperationException.
     */
    private List<UnitModel> listEnergyBasic;
    private List<UnitModel> listEnergy;
    private List<UnitModel> listUse;

    public EnergyModel(Context context) {
        // Ten entries. Each code has a pair below, e.g. kilowatthour with kilowatthour2joule and
        // joule2kilowatthour.
        listEnergyBasic = Arrays.asList(
                new UnitModel("joule", "J", new String[]{"joule", "joules"}),
                new UnitModel("kilojoule", "kJ", new String[]{"kilojoule", "kilojoules"}),
                new UnitModel("calorie", "cal", new String[]{"calorie", "calories"}),
                new UnitModel("kilocalorie", "kcal", new String[]{"kilocalorie", "kilocalories"}),
                new UnitModel("watthour", "Wh", new String[]{"watt-hour", "watt-hours"}),
                new UnitModel("kilowatthour", "kWh", new String[]{"kilowatt-hour", "kilowatt-hours"}),
                new UnitModel("electronvolt", "eV", new String[]{"electronvolt", "electronvolts"}),
                new UnitModel("btu", "BTU", new String[]{"British thermal unit", "British thermal units"}),
                new UnitModel("footpound", "ft·lbf", new String[]{"foot-pound", "foot-pounds"}),
                new UnitModel("therm", "thm", new String[]{"therm", "therms"}));
        // Seven entries, all without a prefix.
        listEnergy = Arrays.asList(
                new UnitModel("joule", "J", new String[]{"joule", "joules"}),
                new UnitModel("calorie", "cal", new String[]{"calorie", "calories"}),
                new UnitModel("watthour", "Wh", new String[]{"watt-hour", "watt-hours"}),
                new UnitModel("electronvolt", "eV", new String[]{"electronvolt", "electronvolts"}),
                new UnitModel("btu", "BTU", new String[]{"British thermal unit", "British thermal units"}),
                new UnitModel("footpound", "ft·lbf", new String[]{"foot-pound", "foot-pounds"}),
                new UnitModel("erg", "erg", new String[]{"erg", "ergs"}));
    }

    public List<UnitModel> getListEnergyBasic() {
        return listEnergyBasic;
    }

    public List<UnitModel> getListEnergy() {
        return listEnergy;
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
    public static double joule2joule(double x) { return x; }

    /**
     * Worked case: 2 kJ becomes 2000 J, and joule2calorie turns that into 2000 / 4.184, about
     * 478.01 cal.
     */
    public static double kilojoule2joule(double x) { return x * 1000; }
    public static double joule2kilojoule(double x) { return x / 1000; }

    public static double calorie2joule(double x) { return x * 4.184; }
    public static double joule2calorie(double x) { return x / 4.184; }

    public static double kilocalorie2joule(double x) { return x * 4184; }
    public static double joule2kilocalorie(double x) { return x / 4184; }

    /**
     * One watt for 3600 s. The kWh factor 3.6e6 follows as 1000 × 3600.
     */
    public static double watthour2joule(double x) { return x * 3600; }
    public static double joule2watthour(double x) { return x / 3600; }

    public static double kilowatthour2joule(double x) { return x * 3.6e6; }
    public static double joule2kilowatthour(double x) { return x / 3.6e6; }

    /**
     * One electronvolt is the elementary charge, 1.602176634e-19 C, times one volt, so it is that
     * many joules.
     */
    public static double electronvolt2joule(double x) { return x * 1.602176634e-19; }
    public static double joule2electronvolt(double x) { return x / 1.602176634e-19; }

    /**
     * joule2btu(1055.05585262) returns 1.
     */
    public static double btu2joule(double x) { return x * 1055.05585262; }
    public static double joule2btu(double x) { return x / 1055.05585262; }

    /**
     * 0.3048 m × 4.4482216152605 N gives 1.3558179483314004 J per foot-pound.
     */
    public static double footpound2joule(double x) { return x * 1.3558179483314004; }
    public static double joule2footpound(double x) { return x / 1.3558179483314004; }

    /**
     * 3 therms give 316441200 J.
     */
    public static double therm2joule(double x) { return x * 105480400; }
    public static double joule2therm(double x) { return x / 105480400; }

    /**
     * An erg is 1e-7 J, so erg2joule(5e7) returns 5.
     */
    public static double erg2joule(double x) { return x / 1e7; }
    public static double joule2erg(double x) { return x * 1e7; }
}
