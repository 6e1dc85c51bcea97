/*
 * Builds one fixed list of four periods. Each code is one of TimeModel's, so a period converts
 * through TimeModel's methods, e.g. "hour" through hour2sec. Arrays.asList makes the list fixed in
 * size.
 */
package com.dallevio.apps.utilities.quickunitconverter.model;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

/**
 * The "per" periods of advanced speed and power, as TimeModel codes. Index 0 must be the second:
 * the units that take no period are reset to it. Both names are singular, because the spinners,
 * the dialogs and the history read en[1] after "per".
 */
public class PerTimeModel {

    private List<UnitModel> listTime;

    public PerTimeModel(Context context) {
        listTime = Arrays.asList(
                new UnitModel("sec", "s", new String[]{"second", "second"}),
                new UnitModel("minute", "min", new String[]{"minute", "minute"}),
                new UnitModel("hour", "h", new String[]{"hour", "hour"}),
                new UnitModel("day", "d", new String[]{"day", "day"}));
    }

    public List<UnitModel> getListTime() {
        return listTime;
    }
}
