/*
 * Stand-in for the Play Store's in-app billing service interface (AIDL, API version 3), which is
 * not on Maven. It keeps only the calls that helpers.IabHelper and MainActivity make. It is a
 * local-binder interface: Stub.asInterface hands back the binder's own queryLocalInterface result,
 * so no Parcel marshalling is written and only an in-process service can be reached.
 * BillingServiceStandIn is the service that answers these calls.
 */
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IInAppBillingService extends IInterface {

    /**
     * RESPONSE_CODE 0 when the given billing API version and item type are supported.
     */
    int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException;

    /**
     * Details of the products named in skusBundle's "ITEM_ID_LIST": the answer holds
     * "RESPONSE_CODE" and "DETAILS_LIST", one JSON object ("productId", "price", …) per product.
     */
    Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle)
            throws RemoteException;

    /**
     * Answer with "RESPONSE_CODE" and, when that is 0, "BUY_INTENT" (a PendingIntent that runs
     * the purchase screen).
     */
    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
                        String developerPayload) throws RemoteException;

    /**
     * Owned products: "RESPONSE_CODE", "INAPP_PURCHASE_ITEM_LIST", "INAPP_PURCHASE_DATA_LIST",
     * "INAPP_DATA_SIGNATURE_LIST" and an optional "INAPP_CONTINUATION_TOKEN".
     */
    Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken)
            throws RemoteException;

    /**
     * Base of an in-process service.
     */
    abstract class Stub extends Binder implements IInAppBillingService {

        public static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

        /**
         * No onTransact is overridden, unlike a generated AIDL stub, so transactions sent to this
         * binder get only Binder's default handling.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The service behind the binder, or null when the binder is null or is not a local
         * billing service.
         */
        public static IInAppBillingService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IInAppBillingService) {
                return (IInAppBillingService) iin;
            }
            return null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
