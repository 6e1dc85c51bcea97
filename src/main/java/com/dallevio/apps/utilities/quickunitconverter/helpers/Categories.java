/*
 * Reads the categories string array from resources and wraps it as a fixed-size list whose
 * positions follow the array's order, so add or remove throws UnsupportedOperationException.
 */
package com.dallevio.apps.utilities.quickunitconverter.helpers;

import android.content.Context;

import com.dallevio.apps.utilities.quickunitconverter.R;

import java.util.Arrays;
import java.util.List;

/**
 * The category names in the order MainActivity counts them (0 Area ... 8 Power), in the current
 * language.
 */
public class Categories {

    public static List<String> getCategoriesList(Context context) {
        return Arrays.asList(context.getResources().getStringArray(R.array.categories_array));
    }
}
