/*
 * Stand-in for the Play Store's billing service, which is not rebuilt. It is registered for the
 * bind intent ("com.android.vending.billing.InAppBillingService.BIND", package
 * "com.android.vending") by the start and the tests, as the Play Store would be on a phone.
 * It answers unpaid: nothing is owned and every buy intent is answered "user cancelled". Only a
 * test's own call changes that: markOwned(sku) makes a product owned, letNextPurchaseThrough lets
 * one buy intent through. It holds no key and signs nothing.
 */
package com.android.vending.billing;

import android.app.PendingIntent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BillingServiceStandIn extends IInAppBillingService.Stub {

    private static final int RESULT_OK = 0;
    private static final int RESULT_USER_CANCELED = 1;
    private static final int RESULT_BILLING_UNAVAILABLE = 3;
    private static final int RESULT_DEVELOPER_ERROR = 5;
    private static final int RESULT_ITEM_ALREADY_OWNED = 7;

    private static final String ITEM_TYPE_INAPP = "inapp";

    /** Price answered for a product that setPrice has not named. */
    public static final String DEFAULT_PRICE = "$0.99";

    private final Map<String, String> prices = new HashMap<>();
    /** Owned product id → time it was marked owned. */
    private final Map<String, Long> owned = new LinkedHashMap<>();
    private PendingIntent nextBuyIntent;
    private String lastBuySku;

    public BillingServiceStandIn() {
        super();
    }

    /**
     * Test call: the product is owned from now on and is listed by getPurchases.
     */
    public synchronized void markOwned(String sku) {
        if (!owned.containsKey(sku)) {
            owned.put(sku, System.currentTimeMillis());
        }
    }

    /**
     * Test call: the next getBuyIntent answers RESPONSE_CODE 0 with this PendingIntent as
     * "BUY_INTENT". It does not make the product owned (markOwned does).
     */
    public synchronized void letNextPurchaseThrough(PendingIntent buyIntent) {
        nextBuyIntent = buyIntent;
    }

    /**
     * Test call: the price getSkuDetails answers for the product.
     */
    public synchronized void setPrice(String sku, String price) {
        prices.put(sku, price);
    }

    /**
     * The product of the last getBuyIntent call, or null if there was none.
     */
    public synchronized String getLastBuySku() {
        return lastBuySku;
    }

    @Override
    public synchronized int isBillingSupported(int apiVersion, String packageName, String type) {
        return isSupported(apiVersion, type) ? RESULT_OK : RESULT_BILLING_UNAVAILABLE;
    }

    @Override
    public synchronized Bundle getSkuDetails(int apiVersion, String packageName, String type,
                                             Bundle skusBundle) {
        Bundle answer = new Bundle();
        if (!isSupported(apiVersion, type)) {
            answer.putInt("RESPONSE_CODE", RESULT_BILLING_UNAVAILABLE);
            return answer;
        }
        List<String> asked = skusBundle == null ? null : skusBundle.getStringArrayList("ITEM_ID_LIST");
        if (asked == null) {
            answer.putInt("RESPONSE_CODE", RESULT_DEVELOPER_ERROR);
            return answer;
        }
        ArrayList<String> details = new ArrayList<>();
        for (String sku : asked) {
            if (sku == null) {
                continue;
            }
            // Details carry only price, title and description here, where title and description
            // are both the product id; the Play service also sends price_amount_micros and
            // price_currency_code, which are absent.
            String price = prices.containsKey(sku) ? prices.get(sku) : DEFAULT_PRICE;
            try {
                JSONObject item = new JSONObject();
                item.put("productId", sku);
                item.put("type", type);
                item.put("price", price);
                item.put("title", sku);
                item.put("description", sku);
                details.add(item.toString());
            } catch (JSONException e) {
                answer.putInt("RESPONSE_CODE", RESULT_DEVELOPER_ERROR);
                return answer;
            }
        }
        answer.putInt("RESPONSE_CODE", RESULT_OK);
        answer.putStringArrayList("DETAILS_LIST", details);
        return answer;
    }

    @Override
    public synchronized Bundle getBuyIntent(int apiVersion, String packageName, String sku,
                                            String type, String developerPayload) {
        lastBuySku = sku;
        Bundle answer = new Bundle();
        if (!isSupported(apiVersion, type)) {
            answer.putInt("RESPONSE_CODE", RESULT_BILLING_UNAVAILABLE);
        } else if (sku == null) {
            answer.putInt("RESPONSE_CODE", RESULT_DEVELOPER_ERROR);
        } else if (owned.containsKey(sku)) {
            answer.putInt("RESPONSE_CODE", RESULT_ITEM_ALREADY_OWNED);
        } else if (nextBuyIntent != null) {
            answer.putInt("RESPONSE_CODE", RESULT_OK);
            answer.putParcelable("BUY_INTENT", nextBuyIntent);
            nextBuyIntent = null;
        } else {
            // Unpaid: the purchase is refused as if the user had cancelled it.
            answer.putInt("RESPONSE_CODE", RESULT_USER_CANCELED);
        }
        return answer;
    }

    @Override
    public synchronized Bundle getPurchases(int apiVersion, String packageName, String type,
                                            String continuationToken) {
        Bundle answer = new Bundle();
        if (!isSupported(apiVersion, type)) {
            answer.putInt("RESPONSE_CODE", RESULT_BILLING_UNAVAILABLE);
            return answer;
        }
        ArrayList<String> items = new ArrayList<>();
        ArrayList<String> data = new ArrayList<>();
        ArrayList<String> signatures = new ArrayList<>();
        for (Map.Entry<String, Long> entry : owned.entrySet()) {
            try {
                // Unlike Play's purchase data, no purchaseToken is written, and developerPayload
                // is always empty whatever getBuyIntent was given.
                JSONObject purchase = new JSONObject();
                purchase.put("packageName", packageName);
                purchase.put("productId", entry.getKey());
                purchase.put("purchaseTime", entry.getValue().longValue());
                purchase.put("purchaseState", 0);
                purchase.put("developerPayload", "");
                items.add(entry.getKey());
                data.add(purchase.toString());
                // No key: the stand-in cannot sign.
                signatures.add("");
            } catch (JSONException e) {
                answer.putInt("RESPONSE_CODE", RESULT_DEVELOPER_ERROR);
                return answer;
            }
        }
        // INAPP_CONTINUATION_TOKEN is never set, so every owned product comes in one answer and
        // the continuationToken argument is ignored.
        answer.putInt("RESPONSE_CODE", RESULT_OK);
        answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", items);
        answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return answer;
    }

    /**
     * Only "inapp" counts as supported; the Play service also accepts "subs", so every
     * subscription call here answers code 3.
     */
    private static boolean isSupported(int apiVersion, String type) {
        return apiVersion >= 3 && ITEM_TYPE_INAPP.equals(type);
    }
}
