/*
 * Immutable record of one owned product, identified only by its product id, which Inventory uses
 * as its map key.
 */
package com.dallevio.apps.utilities.quickunitconverter.helpers;

/**
 * An owned product, as read from the billing service's purchase list.
 */
public class Purchase {

    private final String sku;

    Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
