/*
 * Collects the owned products keyed by product id, so the billing helper can add them and screens
 * can ask whether one is owned.
 */
package com.dallevio.apps.utilities.quickunitconverter.helpers;

import java.util.HashMap;
import java.util.Map;

/**
 * The products the user owns, filled by IabHelper.queryInventoryAsync.
 */
public class Inventory {

    private final Map<String, Purchase> purchases = new HashMap<>();

    Inventory() {
    }

    public boolean hasPurchase(String sku) {
        return purchases.containsKey(sku);
    }

    void addPurchase(Purchase purchase) {
        // Keyed by getSku, so a second purchase with the same id replaces the first.
        purchases.put(purchase.getSku(), purchase);
    }
}
