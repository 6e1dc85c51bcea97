/*
 * Holds one unit's code, symbol and English names, all set in the constructor and only read
 * afterwards.
 */
package com.dallevio.apps.utilities.quickunitconverter.model;

/**
 * One unit of a list: the code that names its conversion methods (code2base, base2code), the
 * symbol shown to the user and its English names, en[0] singular and en[1] plural.
 */
public class UnitModel {

    private String code;
    private String unit;
    private String[] en;

    public UnitModel(String code, String unit, String[] en) {
        this.code = code;
        this.unit = unit;
        // The array is stored as passed and getEn returns that same array, so changing its entries
        // changes the names everywhere the unit is used.
        this.en = en;
    }

    public String getCode() {
        return code;
    }

    public String getUnit() {
        return unit;
    }

    public String[] getEn() {
        return en;
    }
}
