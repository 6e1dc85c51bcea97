/*
 * Process-wide store of in-app billing state that the screens share. The product ids, the
 * ownership flags and the prices are static, so they can be read without going through Instance().
 * Only the billing helper is kept on the lazily created single instance. The flags stay false and
 * the prices stay null until their setters run. getDetailPackageSelected pulls the price and title
 * of one product out of a billing service answer.
 */
package com.dallevio.apps.utilities.quickunitconverter.helpers;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the in-app product ids, which of the three pro versions the user owns, their prices as
 * read from the billing service, and the billing helper shared by the screens.
 */
public class SingletonInAppBilling {

    /** The product that removes the ads. */
    private static final String ITEM_SKU = "remove_ads";
    private static final String SKU_PRO_VERSION2 = "pro_version_2";
    private static final String SKU_PRO_VERSION3 = "pro_version_3";
    private static final String SKU_PRO_VERSION4 = "pro_version_4";

    /**
     * Created on the first call to Instance() and kept for the life of the process.
     */
    private static SingletonInAppBilling instance;

    private static boolean haveSKU_PRO_VERSION2;
    private static boolean haveSKU_PRO_VERSION3;
    private static boolean haveSKU_PRO_VERSION4;

    private static String finalPricepackage;
    private static String finalPricepackage2;
    private static String finalPricepackage3;
    private static String finalPricepackage4;

    /**
     * Stays null until setmHelper is called, so getmHelper returns null before then.
     */
    private IabHelper mHelper;

    private SingletonInAppBilling() {
    }

    /**
     * Synchronized so that two first calls racing each other still get the same object.
     */
    public static synchronized SingletonInAppBilling Instance() {
        if (instance == null) {
            instance = new SingletonInAppBilling();
        }
        return instance;
    }

    public IabHelper getmHelper() {
        return mHelper;
    }

    public void setmHelper(IabHelper mHelper) {
        this.mHelper = mHelper;
    }

    public static String getItemSku() {
        return ITEM_SKU;
    }

    public static String getSkuProVersion2() {
        return SKU_PRO_VERSION2;
    }

    public static String getSkuProVersion3() {
        return SKU_PRO_VERSION3;
    }

    public static String getSkuProVersion4() {
        return SKU_PRO_VERSION4;
    }

    /**
     * The four product ids, in the order item, pro 2, pro 3, pro 4.
     */
    public static ArrayList<String> getSKUList() {
        // A new list is built on each call, so a caller may change it without affecting other
        // callers.
        ArrayList<String> skus = new ArrayList<>(4);
        skus.add(ITEM_SKU);
        skus.add(SKU_PRO_VERSION2);
        skus.add(SKU_PRO_VERSION3);
        skus.add(SKU_PRO_VERSION4);
        return skus;
    }

    public static boolean isHaveSKU_PRO_VERSION2() {
        return haveSKU_PRO_VERSION2;
    }

    public static void setHaveSKU_PRO_VERSION2(boolean have) {
        haveSKU_PRO_VERSION2 = have;
    }

    public static boolean isHaveSKU_PRO_VERSION3() {
        return haveSKU_PRO_VERSION3;
    }

    public static void setHaveSKU_PRO_VERSION3(boolean have) {
        haveSKU_PRO_VERSION3 = have;
    }

    public static boolean isHaveSKU_PRO_VERSION4() {
        return haveSKU_PRO_VERSION4;
    }

    public static void setHaveSKU_PRO_VERSION4(boolean have) {
        haveSKU_PRO_VERSION4 = have;
    }

    /**
     * Reads one product from a getSkuDetails answer: [0] its price, [1] its title. Both are null
     * when the bundle is null, holds no "DETAILS_LIST" or does not list the product.
     */
    public static String[] getDetailPackageSelected(Bundle skuDetails, String sku) {
        // Both slots start as null, and every early return hands them back unchanged.
        String[] values = new String[2];
        if (skuDetails == null || sku == null) {
            return values;
        }
        List<String> details = skuDetails.getStringArrayList("DETAILS_LIST");
        if (details == null) {
            return values;
        }
        // The first entry whose productId matches wins, and later duplicates are never read.
        for (String detail : details) {
            if (detail == null) {
                continue;
            }
            try {
                JSONObject object = new JSONObject(detail);
                // optString gives "" when productId is missing, so such an entry never matches a
                // real id. For example, {"productId":"pro_version_3","price":"1.99"} with sku
                // "pro_version_3" yields ["1.99", null].
                if (sku.equals(object.optString("productId"))) {
                    // Checking has() first leaves a missing field as null instead of throwing.
                    values[0] = object.has("price") ? object.getString("price") : null;
                    values[1] = object.has("title") ? object.getString("title") : null;
                    return values;
                }
            } catch (JSONException e) {
                // An entry that is not a JSON object is skipped.
            }
        }
        // Reached when no entry matches, so both values are still null.
        return values;
    }

    public static void setFinalPricepackage(String price) {
        finalPricepackage = price;
    }

    public static String getFinalPricepackage2() {
        return finalPricepackage2;
    }

    public static void setFinalPricepackage2(String price) {
        finalPricepackage2 = price;
    }

    public static String getFinalPricepackage3() {
        return finalPricepackage3;
    }

    public static void setFinalPricepackage3(String price) {
        finalPricepackage3 = price;
    }

    public static String getFinalPricepackage4() {
        return finalPricepackage4;
    }

    public static void setFinalPricepackage4(String price) {
        finalPricepackage4 = price;
    }
}
