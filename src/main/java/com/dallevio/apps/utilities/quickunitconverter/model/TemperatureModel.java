/*
 * Converts temperatures by offset formulas, not by plain factors, so a zero on one scale is not a
 * zero on another. Worked case: 98.6 °F goes through fahrenheit2celsius to 37 °C, then through
 * celsius2kelvin to 310.15 K. listUse is null until setListUse.
 */
package com.dallevio.apps.utilities.quickunitconverter.model;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

/**
 * Temperature scales, converted by their formulas; the base is the degree Celsius ("celsius").
 */
public class TemperatureModel {

    private List<UnitModel> listTemperature;
    private List<UnitModel> listUse;

    public TemperatureModel(Context context) {
        listTemperature = Arrays.asList(
                new UnitModel("celsius", "°C", new String[]{"degree Celsius", "degrees Celsius"}),
                new UnitModel("fahrenheit", "°F", new String[]{"degree Fahrenheit", "degrees Fahrenheit"}),
                new UnitModel("kelvin", "K", new String[]{"kelvin", "kelvins"}),
                new UnitModel("rankine", "°R", new String[]{"degree Rankine", "degrees Rankine"}));
    }

    public List<UnitModel> getListTemperature() {
        return listTemperature;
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
    public static double celsius2celsius(double x) { return x; }

    /**
     * Keep the double term first. Written as 5 / 9 * (x - 32), the int division 5 / 9 gives 0.
     * Here 212 becomes 180 × 5 / 9 = 100.
     */
    public static double fahrenheit2celsius(double x) { return (x - 32) * 5 / 9; }
    public static double celsius2fahrenheit(double x) { return x * 9 / 5 + 32; }

    /**
     * A pure offset: 0 K gives -273.15 °C.
     */
    public static double kelvin2celsius(double x) { return x - 273.15; }
    public static double celsius2kelvin(double x) { return x + 273.15; }

    /**
     * 491.67 °R is 0 °C. celsius2rankine adds 273.15 before scaling, so 0 °C gives 491.67 and
     * -273.15 °C gives 0.
     */
    public static double rankine2celsius(double x) { return (x - 491.67) * 5 / 9; }
    public static double celsius2rankine(double x) { return (x + 273.15) * 9 / 5; }
}
