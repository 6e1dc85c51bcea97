/*
 * Holds the power unit lists and code2watt / watt2code method pairs, so any two units convert
 * through watts. The advanced list reuses energy codes (joule, calorie, btu, footpound, erg).
 * Their pairs here carry the same factors as EnergyModel's code2joule methods, because one joule
 * per second is one watt. Codes found in both lists, such as watt, hp and ps, share one method
 * pair. listUse is null until setListUse.
 */
package com.dallevio.apps.utilities.quickunitconverter.model;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

/**
 * Power units; the base is the watt ("watt"). The advanced list (spinner positions 1 to 9, after
 * the "-" placeholder) holds energy units that MainActivity puts "per" a period: each converts
 * here as that energy per second and is then divided by the period in seconds. PS and hp
 * (positions 4, 5) take no scale and no period, W and VA (8, 9) a scale but no period. VA counts
 * as one watt (power factor 1).
 */
public class PowerModel {

    /**
     * Fixed-size lists from Arrays.asList; add or remove throws UnsupportedOperationException.
     */
    private List<UnitModel> listPowerBasic;
    private List<UnitModel> listPower;
    private List<UnitModel> listUse;

    public PowerModel(Context context) {
        // Prefixed watts and BTU per hour are codes of their own in the basic list.
        listPowerBasic = Arrays.asList(
                new UnitModel("watt", "W", new String[]{"watt", "watts"}),
                new UnitModel("kilowatt", "kW", new String[]{"kilowatt", "kilowatts"}),
                new UnitModel("megawatt", "MW", new String[]{"megawatt", "megawatts"}),
                new UnitModel("hp", "hp", new String[]{"horsepower", "horsepower"}),
                new UnitModel("ps", "PS", new String[]{"metric horsepower", "metric horsepower"}),
                new UnitModel("btuh", "BTU/h", new String[]{"BTU per hour", "BTU per hour"}));
        // Every code here, va included, has a code2watt / watt2code pair below.
        listPower = Arrays.asList(
                new UnitModel("joule", "J", new String[]{"joule", "joules"}),
                new UnitModel("calorie", "cal", new String[]{"calorie", "calories"}),
                new UnitModel("btu", "BTU", new String[]{"British thermal unit", "British thermal units"}),
                new UnitModel("ps", "PS", new String[]{"metric horsepower", "metric horsepower"}),
                new UnitModel("hp", "hp", new String[]{"horsepower", "horsepower"}),
                new UnitModel("footpound", "ft·lbf", new String[]{"foot-pound", "foot-pounds"}),
                new UnitModel("erg", "erg", new String[]{"erg", "ergs"}),
                new UnitModel("watt", "W", new String[]{"watt", "watts"}),
                new UnitModel("va", "VA", new String[]{"volt-ampere", "volt-amperes"}));
    }

    public List<UnitModel> getListPowerBasic() {
        return listPowerBasic;
    }

    public List<UnitModel> getListPower() {
        return listPower;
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
    public static double watt2watt(double x) { return x; }

    public static double kilowatt2watt(double x) { return x * 1000; }
    public static double watt2kilowatt(double x) { return x / 1000; }

    /**
     * Worked case: 2.5 MW becomes 2.5e6 W, and watt2hp turns that into about 3352.6 hp.
     */
    public static double megawatt2watt(double x) { return x * 1e6; }
    public static double watt2megawatt(double x) { return x / 1e6; }

    /**
     * Mechanical horsepower, 550 ft·lbf/s.
     */
    public static double hp2watt(double x) { return x * 745.69987158227022; }
    /**
     * 550 × 1.3558179483314004 = 745.69987158227022, so watt2hp(745.69987158227022) returns 1.
     */
    public static double watt2hp(double x) { return x / 745.69987158227022; }

    /**
     * Metric horsepower, 75 kgf·m/s.
     */
    public static double ps2watt(double x) { return x * 735.49875; }
    /**
     * 75 kg × 9.80665 m/s² = 735.49875 W.
     */
    public static double watt2ps(double x) { return x / 735.49875; }

    /**
     * One BTU spread over 3600 s. 3600 BTU/h gives 1055.05585262 W.
     */
    public static double btuh2watt(double x) { return x * 1055.05585262 / 3600; }
    public static double watt2btuh(double x) { return x * 3600 / 1055.05585262; }

    /**
     * Identity: one joule each second is one watt.
     */
    public static double joule2watt(double x) { return x; }
    public static double watt2joule(double x) { return x; }

    /**
     * Same factor as EnergyModel.calorie2joule: 2 cal each second gives 8.368 W.
     */
    public static double calorie2watt(double x) { return x * 4.184; }
    public static double watt2calorie(double x) { return x / 4.184; }

    public static double btu2watt(double x) { return x * 1055.05585262; }
    public static double watt2btu(double x) { return x / 1055.05585262; }

    public static double footpound2watt(double x) { return x * 1.3558179483314004; }
    public static double watt2footpound(double x) { return x / 1.3558179483314004; }

    /**
     * 1e7 erg each second is 1 W, so erg2watt(1e7) returns 1.
     */
    public static double erg2watt(double x) { return x / 1e7; }
    public static double watt2erg(double x) { return x * 1e7; }

    /**
     * Identity: the volt-ampere counts as one watt.
     */
    public static double va2watt(double x) { return x; }
    public static double watt2va(double x) { return x; }
}
