/*
 * Wraps the billing service binder in callbacks. startSetup binds the service and, once it is
 * connected, checks support and reports a single result. queryInventoryAsync and
 * launchPurchaseFlow both need a successful setup and report a not-set-up failure otherwise.
 * Inventory queries page through getPurchases with a continuation token, check every entry and add
 * only those that pass. launchPurchaseFlow sets a busy flag that only flagEndAsync clears, so
 * callers must call flagEndAsync after handling the purchase result. All state sits in plain
 * fields without locks and is used from the main thread.
 */
package com.dallevio.apps.utilities.quickunitconverter.helpers;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.List;

/**
 * Small client of the in-app billing service (API version 3, "inapp" products only). It binds
 * the service, reports setup, reads the owned products into an Inventory and launches a purchase
 * screen. Results are delivered on the main thread.
 * <p>
 * Purchases are checked before they count: each must name this app, be in the purchased state
 * and carry a signature that verifies against the public key given. Without a key no purchase
 * counts. The result of a purchase screen is never turned into a purchase here (the callers read
 * it in onActivityResult).
 */
public class IabHelper {

    /**
     * The success code. A reply with no RESPONSE_CODE also counts as this value.
     */
    static final int BILLING_RESPONSE_RESULT_OK = 0;
    /**
     * Failure codes of the helper itself; they are negative, so they never equal the success code
     * 0.
     */
    private static final int IABHELPER_REMOTE_EXCEPTION = -1001;
    private static final int IABHELPER_BAD_RESPONSE = -1002;
    private static final int IABHELPER_SEND_INTENT_FAILED = -1004;
    private static final int IABHELPER_NOT_SET_UP = -1009;
    private static final int IABHELPER_SERVICE_UNAVAILABLE = -1010;

    private static final int API_VERSION = 3;
    private static final String ITEM_TYPE_INAPP = "inapp";
    private static final String BIND_ACTION = "com.android.vending.billing.InAppBillingService.BIND";
    private static final String BILLING_PACKAGE = "com.android.vending";

    /**
     * The application context when there is one, so binding the service does not hold on to an
     * activity.
     */
    private final Context mContext;
    private final String mSignatureBase64;
    /**
     * Posts setup failures and inventory results to the main thread, so those listeners never run
     * inside the method that started them.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private boolean mDebugLog = false;
    private String mDebugTag = "IabHelper";

    /**
     * Null until connected, and again after a disconnect or a failed setup; every call checks it
     * together with mSetupDone.
     */
    private IInAppBillingService mService;
    /**
     * Non-null after the first startSetup and never cleared, so a second startSetup throws even
     * after a failed setup.
     */
    private ServiceConnection mServiceConn;
    /**
     * Held only until the first report; reportSetup clears it, so the listener runs at most once.
     */
    private OnIabSetupFinishedListener mSetupListener;
    private boolean mSetupDone = false;

    /**
     * Set only by launchPurchaseFlow and cleared by flagEndAsync, which that method also calls
     * itself on each of its failures.
     */
    private boolean mAsyncInProgress = false;
    private String mAsyncOperation = "";

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    /**
     * Thrown by launchPurchaseFlow while an earlier purchase flow has not been ended with
     * flagEndAsync.
     */
    public static class IabAsyncInProgressException extends Exception {
        public IabAsyncInProgressException(String message) {
            super(message);
        }
    }

    /**
     * @param base64PublicKey the app's billing public key (Base64 X.509), or empty when there is
     *                        none; purchase signatures are verified against this key, and with
     *                        none no purchase counts.
     */
    public IabHelper(Context context, String base64PublicKey) {
        // The given context is the fallback for the case where getApplicationContext returns null.
        Context app = context.getApplicationContext();
        mContext = app != null ? app : context;
        // A null key becomes empty, and verifySignature then rejects every purchase.
        mSignatureBase64 = base64PublicKey == null ? "" : base64PublicKey;
    }

    public void enableDebugLogging(boolean enable, String tag) {
        mDebugLog = enable;
        if (tag != null) {
            mDebugTag = tag;
        }
    }

    /**
     * Binds the billing service of the Play Store package and reports, once, whether it supports
     * in-app products.
     */
    public void startSetup(final OnIabSetupFinishedListener listener) {
        if (mServiceConn != null) {
            throw new IllegalStateException("IabHelper is already set up.");
        }
        mSetupListener = listener;
        mServiceConn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                // asInterface returns null for a null binder, which counts as an unavailable
                // service.
                mService = IInAppBillingService.Stub.asInterface(binder);
                if (mService == null) {
                    failSetup(IABHELPER_SERVICE_UNAVAILABLE, "Billing service unavailable.");
                    return;
                }
                try {
                    // Support is checked for the inapp type only. Any answer other than success
                    // fails setup, and the service's own code reaches the listener unchanged.
                    int response = mService.isBillingSupported(API_VERSION, mContext.getPackageName(), ITEM_TYPE_INAPP);
                    if (response != BILLING_RESPONSE_RESULT_OK) {
                        failSetup(response, "In-app billing is not supported.");
                        return;
                    }
                } catch (RemoteException e) {
                    failSetup(IABHELPER_REMOTE_EXCEPTION, "RemoteException while setting up in-app billing.");
                    return;
                }
                mSetupDone = true;
                logDebug("Setup successful.");
                reportSetup(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                logDebug("Billing service disconnected.");
                // After a disconnect every call reports not set up. Nothing reconnects, and no new
                // setup report follows, since the listener was already cleared.
                mService = null;
                mSetupDone = false;
            }
        };

        Intent serviceIntent = new Intent(BIND_ACTION);
        serviceIntent.setPackage(BILLING_PACKAGE);
        boolean bound;
        try {
            // A SecurityException from bindService counts the same as a false result.
            bound = mContext.bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);
        } catch (SecurityException e) {
            bound = false;
        }
        if (!bound) {
            // Posted so the failure reaches the listener after startSetup has returned, the same
            // way a failure from onServiceConnected arrives later.
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    failSetup(IABHELPER_SERVICE_UNAVAILABLE, "Billing service unavailable on device.");
                }
            });
        }
    }

    /**
     * Reads the owned products. The listener runs later on the main thread with the inventory, or
     * with a failure and a null inventory.
     */
    public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
        // The whole query runs inside the posted task, so getPurchases is called on the main
        // thread.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                IabResult result;
                Inventory inventory = null;
                if (!mSetupDone || mService == null) {
                    result = new IabResult(IABHELPER_NOT_SET_UP, "IabHelper is not set up.");
                } else {
                    // Filled into a fresh Inventory that is handed out only on success, so a
                    // partly read inventory never reaches the listener.
                    Inventory read = new Inventory();
                    try {
                        int response = queryPurchases(read);
                        if (response == BILLING_RESPONSE_RESULT_OK) {
                            inventory = read;
                            result = new IabResult(response, "Inventory refresh successful.");
                        } else {
                            result = new IabResult(response, "Error refreshing inventory.");
                        }
                    } catch (RemoteException e) {
                        result = new IabResult(IABHELPER_REMOTE_EXCEPTION, "RemoteException while refreshing inventory.");
                    }
                }
                logDebug("Inventory query: " + result.getMessage());
                if (listener != null) {
                    listener.onQueryInventoryFinished(result, inventory);
                }
            }
        });
    }

    /**
     * Asks the service for a buy intent and starts it for requestCode, so the activity's
     * onActivityResult receives the outcome. A refusal reaches the listener as a failure at once.
     * The flow stays under way until flagEndAsync.
     */
    public void launchPurchaseFlow(Activity act, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData)
            throws IabAsyncInProgressException {
        // Checked before setup, so an unfinished flow throws even when the service is not set up.
        if (mAsyncInProgress) {
            throw new IabAsyncInProgressException("Can't start launchPurchaseFlow because "
                    + mAsyncOperation + " is in progress.");
        }
        if (!mSetupDone || mService == null) {
            // This failure leaves the busy flag unset, and the listener runs synchronously, unlike
            // the posted result of the inventory query.
            reportPurchase(listener, new IabResult(IABHELPER_NOT_SET_UP, "IabHelper is not set up."));
            return;
        }
        // Set before the remote call, so every early exit below must clear it with flagEndAsync.
        mAsyncInProgress = true;
        mAsyncOperation = "launchPurchaseFlow";
        try {
            logDebug("Asking the billing service to buy " + sku);
            Bundle buyIntentBundle = mService.getBuyIntent(API_VERSION, mContext.getPackageName(), sku, ITEM_TYPE_INAPP, extraData);
            // A bundle without RESPONSE_CODE counts as success, and then BUY_INTENT must still be
            // present.
            int response = getResponseCode(buyIntentBundle);
            if (response != BILLING_RESPONSE_RESULT_OK) {
                flagEndAsync();
                reportPurchase(listener, new IabResult(response, "Unable to buy item"));
                return;
            }
            PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
            if (pendingIntent == null) {
                flagEndAsync();
                reportPurchase(listener, new IabResult(IABHELPER_BAD_RESPONSE, "No buy intent in the answer."));
                return;
            }
            // On success the flag stays set and the listener is not called; the outcome arrives
            // only in the activity's onActivityResult for requestCode.
            act.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            flagEndAsync();
            reportPurchase(listener, new IabResult(IABHELPER_SEND_INTENT_FAILED, "Failed to send intent."));
        } catch (RemoteException e) {
            flagEndAsync();
            reportPurchase(listener, new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while starting purchase flow"));
        }
    }

    /**
     * Ends the flow under way, so another purchase can be launched.
     */
    public void flagEndAsync() {
        mAsyncInProgress = false;
        mAsyncOperation = "";
    }

    private int queryPurchases(Inventory inventory) throws RemoteException {
        // null asks for the first page, and each answer may carry a token for the next one.
        String continueToken = null;
        do {
            Bundle owned = mService.getPurchases(API_VERSION, mContext.getPackageName(), ITEM_TYPE_INAPP, continueToken);
            int response = getResponseCode(owned);
            if (response != BILLING_RESPONSE_RESULT_OK) {
                return response;
            }
            List<String> skus = owned.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
            List<String> data = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
            List<String> signatures = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
            // The three lists run in parallel, with entry i of each describing one purchase. A
            // missing list or a length mismatch fails the whole query, and queryInventoryAsync
            // then drops the purchases of earlier pages along with it.
            if (skus == null || data == null || signatures == null
                    || skus.size() != data.size() || skus.size() != signatures.size()) {
                return IABHELPER_BAD_RESPONSE;
            }
            for (int i = 0; i < skus.size(); i++) {
                String sku = skus.get(i);
                // A rejected purchase is logged and skipped, and the rest of the page still
                // counts.
                if (isValidPurchase(sku, data.get(i), signatures.get(i))) {
                    inventory.addPurchase(new Purchase(sku));
                } else {
                    Log.w(mDebugTag, "Purchase of " + sku + " failed the check; it is not counted.");
                }
            }
            continueToken = owned.getString("INAPP_CONTINUATION_TOKEN");
        } while (!TextUtils.isEmpty(continueToken));
        return BILLING_RESPONSE_RESULT_OK;
    }

    /**
     * The purchase must name the listed product and this app, be in the purchased state and its
     * signature must verify against the key.
     */
    private boolean isValidPurchase(String sku, String purchaseData, String signature) {
        if (sku == null || purchaseData == null) {
            return false;
        }
        try {
            JSONObject purchase = new JSONObject(purchaseData);
            // optString gives empty text for a missing field and optInt gives -1 for a missing
            // state, so an absent field fails the check instead of throwing.
            if (!sku.equals(purchase.optString("productId"))
                    || !mContext.getPackageName().equals(purchase.optString("packageName"))
                    || purchase.optInt("purchaseState", -1) != 0) {
                return false;
            }
        } catch (JSONException e) {
            return false;
        }
        // The signature is checked over the JSON string exactly as received, because any change in
        // its bytes would no longer match the signature.
        return verifySignature(purchaseData, signature);
    }

    private boolean verifySignature(String purchaseData, String signature) {
        // Returns false before any decoding when either input is empty.
        if (TextUtils.isEmpty(mSignatureBase64) || TextUtils.isEmpty(signature)) {
            return false;
        }
        try {
            // The key is decoded and parsed on every call. A malformed key or signature throws and
            // is caught below as a failed check.
            byte[] keyBytes = Base64.decode(mSignatureBase64, Base64.DEFAULT);
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(key);
            verifier.update(purchaseData.getBytes(StandardCharsets.UTF_8));
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            Log.w(mDebugTag, "Signature verification failed: " + e.getMessage());
            return false;
        }
    }

    private static int getResponseCode(Bundle bundle) {
        if (bundle == null) {
            return IABHELPER_BAD_RESPONSE;
        }
        // Read as Object because the code may come as an Integer or a Long; an absent code counts
        // as success, and any other type is a bad response.
        Object code = bundle.get("RESPONSE_CODE");
        if (code == null) {
            return BILLING_RESPONSE_RESULT_OK;
        }
        if (code instanceof Integer) {
            return (Integer) code;
        }
        if (code instanceof Long) {
            return (int) ((Long) code).longValue();
        }
        return IABHELPER_BAD_RESPONSE;
    }

    private void failSetup(int response, String message) {
        logDebug(message);
        // The service and setup flag are cleared before the report, so calls made from the
        // listener already see the failed state.
        mService = null;
        mSetupDone = false;
        if (mServiceConn != null) {
            try {
                // unbindService throws IllegalArgumentException when the connection is not bound,
                // as after a failed bindService.
                mContext.unbindService(mServiceConn);
            } catch (IllegalArgumentException e) {
                // Not bound.
            }
        }
        reportSetup(new IabResult(response, message));
    }

    private void reportSetup(IabResult result) {
        // Copies and clears the listener before calling it, so a second report finds nothing to
        // call.
        OnIabSetupFinishedListener listener = mSetupListener;
        mSetupListener = null;
        if (listener != null) {
            listener.onIabSetupFinished(result);
        }
    }

    private void reportPurchase(OnIabPurchaseFinishedListener listener, IabResult result) {
        logDebug("Purchase flow: " + result.getMessage());
        if (listener != null) {
            // The purchase is always null here, because this method only reports failures.
            listener.onIabPurchaseFinished(result, null);
        }
    }

    private void logDebug(String message) {
        if (mDebugLog) {
            Log.d(mDebugTag, message);
        }
    }
}
