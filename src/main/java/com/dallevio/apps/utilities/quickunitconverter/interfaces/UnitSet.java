package com.dallevio.apps.utilities.quickunitconverter.interfaces;

/**
 * Hands back the positions chosen in the units dialog: scale, unit and per-time unit, for the
 * "from" side when isFrom is true and for the "to" side otherwise.
 */
public interface UnitSet {

    void unitSet(int scale, int unit, int perTime, boolean isFrom);
}
