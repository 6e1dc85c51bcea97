/*
 * Holds the weight units the user can pick and the factor between each unit and the gram. Every
 * unit has a static pair unit2gram and gram2unit, each the inverse of the other, so any two units
 * convert through the gram: 1 st → 6350.29318 g → 6350.29318 / 453.59237 = 14 lb. The id given to
 * each UnitModel matches the prefix of its method pair. Both fixed lists are built in the
 * constructor, and listUse stays null until setListUse is called.
 */
package com.dallevio.apps.utilities.quickunitconverter.model;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

/**
 * Weight (mass) units; the base is the gram ("gram"). The advanced mode applies the scale
 * linearly (1 kg = 1000 g, 1 kt = 1000 t).
 */
public class WeigthModel {

    private List<UnitModel> listWeightBasic;
    private List<UnitModel> listWeight;
    /**
     * Holds the list last passed to setListUse, kept by reference; it is null before the first
     * call.
     */
    private List<UnitModel> listUse;

    public WeigthModel(Context context) {
        // Multiples of the gram, for the basic mode; the advanced mode makes them with a scale.
        listWeightBasic = Arrays.asList(
                new UnitModel("kilogram", "kg", new String[]{"kilogram", "kilograms"}),
                new UnitModel("milligram", "mg", new String[]{"milligram", "milligrams"}),
                new UnitModel("microgram", "µg", new String[]{"microgram", "micrograms"}));
        // Arrays.asList gives fixed-size lists: set works on them, but add and remove throw
        // UnsupportedOperationException.
        listWeight = Arrays.asList(
                new UnitModel("gram", "g", new String[]{"gram", "grams"}),
                new UnitModel("tonne", "t", new String[]{"tonne", "tonnes"}),
                new UnitModel("ounce", "oz", new String[]{"ounce", "ounces"}),
                new UnitModel("pound", "lb", new String[]{"pound", "pounds"}),
                new UnitModel("stone", "st", new String[]{"stone", "stones"}),
                new UnitModel("shortton", "ton (US)", new String[]{"short ton", "short tons"}),
                new UnitModel("longton", "ton (UK)", new String[]{"long ton", "long tons"}),
                new UnitModel("troyounce", "oz t", new String[]{"troy ounce", "troy ounces"}),
                new UnitModel("carat", "ct", new String[]{"carat", "carats"}),
                new UnitModel("grain", "gr", new String[]{"grain", "grains"}));
    }

    public List<UnitModel> getListWeightBasic() {
        return listWeightBasic;
    }

    public List<UnitModel> getListWeight() {
        return listWeight;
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
    public static double gram2gram(double x) { return x; }

    /**
     * Example: 2.5 kg → 2500 g, and 2500 g → 2.5 kg.
     */
    public static double kilogram2gram(double x) { return x * 1000; }
    public static double gram2kilogram(double x) { return x / 1000; }

    public static double milligram2gram(double x) { return x / 1000; }
    public static double gram2milligram(double x) { return x * 1000; }

    /**
     * There are a million micrograms in a gram, so 250 µg → 0.00025 g.
     */
    public static double microgram2gram(double x) { return x / 1e6; }
    public static double gram2microgram(double x) { return x * 1e6; }

    public static double tonne2gram(double x) { return x * 1e6; }
    public static double gram2tonne(double x) { return x / 1e6; }

    /**
     * The ounce is a sixteenth of the pound: 453.59237 / 16 = 28.349523125.
     */
    public static double ounce2gram(double x) { return x * 28.349523125; }
    public static double gram2ounce(double x) { return x / 28.349523125; }

    public static double pound2gram(double x) { return x * 453.59237; }
    public static double gram2pound(double x) { return x / 453.59237; }

    /**
     * The stone is 14 lb: 14 × 453.59237 = 6350.29318.
     */
    public static double stone2gram(double x) { return x * 6350.29318; }
    public static double gram2stone(double x) { return x / 6350.29318; }

    /**
     * The short ton is 2000 lb, so 2000 × 453.59237 = 907184.74. The long ton below is 2240 lb,
     * which is 1016046.9088 g.
     */
    public static double shortton2gram(double x) { return x * 907184.74; }
    public static double gram2shortton(double x) { return x / 907184.74; }

    public static double longton2gram(double x) { return x * 1016046.9088; }
    public static double gram2longton(double x) { return x / 1016046.9088; }

    public static double troyounce2gram(double x) { return x * 31.1034768; }
    public static double gram2troyounce(double x) { return x / 31.1034768; }

    /**
     * One carat is 0.2 g, so 1 g gives 5 ct.
     */
    public static double carat2gram(double x) { return x * 0.2; }
    public static double gram2carat(double x) { return x / 0.2; }

    /**
     * The grain is 1/7000 lb (453.59237 / 7000 = 0.06479891); the troy ounce above is 480 grains.
     */
    public static double grain2gram(double x) { return x * 0.06479891; }
    public static double gram2grain(double x) { return x / 0.06479891; }
}
