/*
 * Builds two parallel lists from LETTERS, FACTORS and the translated names. Entry i of getListUse
 * and entry i of getScalesListValues describe the same prefix, so a position picked in one selects
 * the factor in the other.
 */
package com.dallevio.apps.utilities.quickunitconverter.model;

import android.content.Context;

import com.dallevio.apps.utilities.quickunitconverter.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The scale prefixes of the advanced mode, largest first. Position 8 is "-", the plain unit with
 * factor 1, which MainActivity and UnitsFragment take as the default. The names (in
 * R.array.scales_array, translated) are the spinner labels and the codes of getListUse; the
 * letters are the same in every language.
 */
public class ScalesModel {

    /**
     * The two arrays must keep the same length and order: index 5 pairs "k" with 1e3, and index 12
     * pairs "µ" with 1e-6.
     */
    private static final String[] LETTERS = {"E", "P", "T", "G", "M", "k", "h", "da", "-", "d", "c", "m", "µ", "n", "p", "f", "a"};
    private static final double[] FACTORS = {1e18, 1e15, 1e12, 1e9, 1e6, 1e3, 1e2, 1e1, 1, 1e-1, 1e-2, 1e-3, 1e-6, 1e-9, 1e-12, 1e-15, 1e-18};

    private List<UnitModel> listUse = new ArrayList<>();
    private List<Double> scalesListValues = new ArrayList<>();

    public ScalesModel(Context context) {
        List<String> names = getScalesList(context);
        // Names are read by the same index, so R.array.scales_array needs at least 17 entries in
        // this order; with fewer, get throws IndexOutOfBoundsException.
        for (int i = 0; i < LETTERS.length; i++) {
            listUse.add(new UnitModel(names.get(i), LETTERS[i], new String[]{names.get(i), names.get(i)}));
            scalesListValues.add(FACTORS[i]);
        }
    }

    /**
     * Each prefix as a unit: unit = letter, code and names = the prefix name.
     */
    public List<UnitModel> getListUse() {
        return listUse;
    }

    public List<Double> getScalesListValues() {
        return scalesListValues;
    }

    public static List<String> getScalesListLetter() {
        return Arrays.asList(LETTERS);
    }

    public static List<String> getScalesList(Context context) {
        // The resources are read again on each call, so the names follow the configuration in
        // force at that moment.
        return Arrays.asList(context.getResources().getStringArray(R.array.scales_array));
    }
}
