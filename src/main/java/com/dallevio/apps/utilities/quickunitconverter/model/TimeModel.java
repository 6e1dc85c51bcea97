/*
 * Holds the time unit list and code2sec / sec2code method pairs, so any two time units convert
 * through seconds. PerTimeModel's codes also name pairs here. The list is fixed at construction;
 * listUse is null until setListUse.
 */
package com.dallevio.apps.utilities.quickunitconverter.model;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

/**
 * Time units; the base is the second ("sec"). Month and year are the Gregorian averages
 * (365.2425 days a year). PerTimeModel's periods are converted here too.
 */
public class TimeModel {

    private List<UnitModel> listTime;
    private List<UnitModel> listUse;

    public TimeModel(Context context) {
        // Twelve entries, each with a pair below. Arrays.asList makes the list fixed in size.
        listTime = Arrays.asList(
                new UnitModel("nanosecond", "ns", new String[]{"nanosecond", "nanoseconds"}),
                new UnitModel("microsecond", "µs", new String[]{"microsecond", "microseconds"}),
                new UnitModel("millisecond", "ms", new String[]{"millisecond", "milliseconds"}),
                new UnitModel("sec", "s", new String[]{"second", "seconds"}),
                new UnitModel("minute", "min", new String[]{"minute", "minutes"}),
                new UnitModel("hour", "h", new String[]{"hour", "hours"}),
                new UnitModel("day", "d", new String[]{"day", "days"}),
                new UnitModel("week", "wk", new String[]{"week", "weeks"}),
                new UnitModel("month", "mo", new String[]{"month", "months"}),
                new UnitModel("year", "yr", new String[]{"year", "years"}),
                new UnitModel("decade", "dec", new String[]{"decade", "decades"}),
                new UnitModel("century", "cent", new String[]{"century", "centuries"}));
    }

    public List<UnitModel> getListTime() {
        return listTime;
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
    public static double sec2sec(double x) { return x; }

    /**
     * Worked case: 1.5e9 ns goes through nanosecond2sec to 1.5 s, then through sec2minute to 0.025
     * min.
     */
    public static double nanosecond2sec(double x) { return x / 1e9; }
    public static double sec2nanosecond(double x) { return x * 1e9; }

    public static double microsecond2sec(double x) { return x / 1e6; }
    public static double sec2microsecond(double x) { return x * 1e6; }

    public static double millisecond2sec(double x) { return x / 1000; }
    public static double sec2millisecond(double x) { return x * 1000; }

    public static double minute2sec(double x) { return x * 60; }
    public static double sec2minute(double x) { return x / 60; }

    public static double hour2sec(double x) { return x * 3600; }
    public static double sec2hour(double x) { return x / 3600; }

    /**
     * 24 × 3600 = 86400 s in a day; a week is 7 × 86400 = 604800 s.
     */
    public static double day2sec(double x) { return x * 86400; }
    public static double sec2day(double x) { return x / 86400; }

    public static double week2sec(double x) { return x * 604800; }
    public static double sec2week(double x) { return x / 604800; }

    /**
     * 365.2425 × 86400 / 12 = 2629746 s in a month.
     */
    public static double month2sec(double x) { return x * 2629746; }
    public static double sec2month(double x) { return x / 2629746; }

    /**
     * 365.2425 × 86400 = 31556952 s in a year.
     */
    public static double year2sec(double x) { return x * 31556952; }
    public static double sec2year(double x) { return x / 31556952; }

    /**
     * The d suffix makes these double literals. 3155695200 is beyond the int range, and without
     * the suffix it would not compile.
     */
    public static double decade2sec(double x) { return x * 315569520d; }
    public static double sec2decade(double x) { return x / 315569520d; }

    public static double century2sec(double x) { return x * 3155695200d; }
    public static double sec2century(double x) { return x / 3155695200d; }
}
