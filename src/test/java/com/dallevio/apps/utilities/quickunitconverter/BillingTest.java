package com.dallevio.apps.utilities.quickunitconverter;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import com.android.vending.billing.BillingServiceStandIn;
import com.dallevio.apps.utilities.quickunitconverter.Utilities.CipherAES;
import com.dallevio.apps.utilities.quickunitconverter.helpers.IabHelper;
import com.dallevio.apps.utilities.quickunitconverter.helpers.IabResult;
import com.dallevio.apps.utilities.quickunitconverter.helpers.Inventory;
import com.dallevio.apps.utilities.quickunitconverter.helpers.SingletonInAppBilling;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static com.dallevio.apps.utilities.quickunitconverter.TestSupport.idle;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {

    /**
     * These are read from SingletonInAppBilling when the class loads, so the tests always use the
     * app's own SKU ids.
     */
    private static final String PRO2 = SingletonInAppBilling.getSkuProVersion2();
    private static final String PRO3 = SingletonInAppBilling.getSkuProVersion3();
    private static final String PRO4 = SingletonInAppBilling.getSkuProVersion4();

    /** SingletonInAppBilling is static: no flag, price or helper may pass from one test to another. */
    @Before
    @After
    public void resetSingleton() {
        SingletonInAppBilling.setHaveSKU_PRO_VERSION2(false);
        SingletonInAppBilling.setHaveSKU_PRO_VERSION3(false);
        SingletonInAppBilling.setHaveSKU_PRO_VERSION4(false);
        SingletonInAppBilling.setFinalPricepackage(null);
        SingletonInAppBilling.setFinalPricepackage2(null);
        SingletonInAppBilling.setFinalPricepackage3(null);
        SingletonInAppBilling.setFinalPricepackage4(null);
        // Without this, a helper set up in an earlier test would be found by the next one.
        SingletonInAppBilling.Instance().setmHelper(null);
    }

    private static boolean ownerKeyStored(MainActivity main) {
        // Only whether the owner key exists is checked, not its value.
        return TestSupport.prefs().contains(main.getString(R.string.preferences_verify_owner_pro_version));
    }

    /** The ads show and no pro version is counted: no ownership flag, no owner key. */
    private static void assertOwnsNothing(MainActivity main) {
        assertEquals(View.VISIBLE, main.linAdview.getVisibility());
        assertFalse(SingletonInAppBilling.isHaveSKU_PRO_VERSION2() || SingletonInAppBilling.isHaveSKU_PRO_VERSION3()
                || SingletonInAppBilling.isHaveSKU_PRO_VERSION4());
        assertFalse(ownerKeyStored(main));
    }

    /** Reads the helper's inventory, which must succeed. */
    private static Inventory readInventory(IabHelper helper) {
        // A one-element array lets the anonymous listener hand out its result, since captured
        // locals must be effectively final.
        final Inventory[] read = new Inventory[1];
        helper.queryInventoryAsync(new IabHelper.QueryInventoryFinishedListener() {
            public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
                assertTrue(result.getMessage(), result.isSuccess());
                read[0] = inventory;
            }
        });
        // Pending looper work runs here. If the listener has not been called by then, read[0] is
        // null and the assert fails.
        idle();
        assertNotNull(read[0]);
        return read[0];
    }

    private static String sign(PrivateKey key, String data) {
        try {
            // Signs the UTF-8 bytes of one purchase's data; NO_WRAP keeps the Base64 on one line.
            Signature signer = Signature.getInstance("SHA1withRSA");
            signer.initSign(key);
            signer.update(data.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(signer.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Taps the drawer's full-version row and returns the purchase dialog it opens, once its billing is set up. */
    private static View openPurchaseDialog(MainActivity main) {
        main.linFullVersion.performClick();
        idle();
        // The dialog is found by its tag. getView is null unless idle has let the fragment create
        // its view.
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("Full version");
        assertNotNull("the full-version row opens the purchase dialog", dialog);
        return dialog.getView();
    }

    @Test
    public void unpaidStartLoadsBannerAndOwnsNothing() throws Exception {
        TestSupport.registerBillingStandIn();
        MainActivity main = TestSupport.startApp();

        // Uses the helper the app set up while starting, not a new one.
        Inventory read = readInventory(SingletonInAppBilling.Instance().getmHelper());
        for (String sku : SingletonInAppBilling.getSKUList()) {
            assertFalse(sku, read.hasPurchase(sku));
        }
        assertEquals(main.getString(R.string.ad_placeholder_label), main.adBanner.getText().toString());
        assertEquals(View.VISIBLE, main.linFullVersion.getVisibility());
        assertOwnsNothing(main);
    }

    @Test
    public void purchaseButtonsLaunchTheFlowAndGrantNothing() throws Exception {
        BillingServiceStandIn billing = TestSupport.registerBillingStandIn();
        MainActivity main = TestSupport.startApp();
        // These are parallel arrays: button i must send a buy request for skus[i].
        int[] buttons = {R.id.popUpAction, R.id.popUpAction2, R.id.popUpAction3};
        String[] skus = {PRO2, PRO3, PRO4};

        for (int i = 0; i < buttons.length; i++) {
            // The dialog is opened afresh through the drawer row for each button.
            openPurchaseDialog(main).findViewById(buttons[i]).performClick();
            idle();
            assertEquals("buy request of button " + i, skus[i], billing.getLastBuySku());
            // Starting a flow alone must change none of the three ownership signs.
            assertOwnsNothing(main);
        }
    }

    @Test
    public void ownedButUnsignedProVersionsCountForNothing() throws Exception {
        BillingServiceStandIn billing = TestSupport.registerBillingStandIn();
        for (String sku : Arrays.asList(PRO2, PRO3, PRO4)) {
            // All three SKUs are reported owned but with no signatures, and none may count. The
            // banner still shows its placeholder, and the full-version row stays visible.
            billing.markOwned(sku);
        }
        MainActivity main = TestSupport.startApp();
        assertEquals(main.getString(R.string.ad_placeholder_label), main.adBanner.getText().toString());
        assertEquals(View.VISIBLE, main.adBanner.getVisibility());
        assertEquals(View.VISIBLE, main.linFullVersion.getVisibility());
        assertOwnsNothing(main);
    }

    @Test
    public void purchaseButtonsShowThePricesOfTheSkuDetails() throws Exception {
        BillingServiceStandIn billing = TestSupport.registerBillingStandIn();
        // The prices use a comma decimal, and the buttons must show the strings exactly as given.
        billing.setPrice(PRO2, "1,11 €");
        billing.setPrice(PRO3, "2,22 €");
        billing.setPrice(PRO4, "3,33 €");
        View dialog = openPurchaseDialog(TestSupport.startApp());

        assertEquals("1,11 €", ((Button) dialog.findViewById(R.id.popUpAction)).getText().toString());
        assertEquals("2,22 €", ((Button) dialog.findViewById(R.id.popUpAction2)).getText().toString());
        assertEquals("3,33 €", ((Button) dialog.findViewById(R.id.popUpAction3)).getText().toString());
    }

    @Test
    public void billingRules() throws Exception {
        // Product details: a null answer and an unlisted product give nulls; a listed one its price and title.
        BillingServiceStandIn billing = TestSupport.registerBillingStandIn();
        billing.setPrice(PRO2, "4,44 €");
        Bundle ask = new Bundle();
        ask.putStringArrayList("ITEM_ID_LIST", new ArrayList<>(Arrays.asList(PRO2)));
        Bundle details = billing.getSkuDetails(3, "any", "inapp", ask);
        // getDetailPackageSelected returns two entries, the price and then the SKU. new String[2]
        // is two nulls, which is the answer for a null bundle or for a SKU not in the bundle.
        assertArrayEquals(new String[2], SingletonInAppBilling.getDetailPackageSelected(null, PRO2));
        assertArrayEquals(new String[2], SingletonInAppBilling.getDetailPackageSelected(details, PRO3));
        assertArrayEquals(new String[]{"4,44 €", PRO2}, SingletonInAppBilling.getDetailPackageSelected(details, PRO2));

        // Purchase flow: a refused launch ends at once; an open flow blocks a second launch until flagEndAsync.
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        // This helper is built directly on a bare Activity, apart from the app's singleton.
        IabHelper helper = new IabHelper(act, CipherAES.getBaseKey());
        final IabResult[] setup = new IabResult[1];
        helper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                setup[0] = result;
            }
        });
        idle();
        assertTrue(setup[0].isSuccess());
        helper.launchPurchaseFlow(act, PRO2, 10001, null, "");
        // The next buy request gets this PendingIntent, so the PRO3 flow starts and stays open.
        billing.letNextPurchaseThrough(PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0,
                new Intent(), PendingIntent.FLAG_IMMUTABLE));
        helper.launchPurchaseFlow(act, PRO3, 10001, null, "");
        try {
            helper.launchPurchaseFlow(act, PRO4, 10001, null, "");
            fail("a second launch while a flow is under way must throw");
        } catch (IabHelper.IabAsyncInProgressException expected) {
            // The refused third launch never reaches the service, so the last buy request is still
            // PRO3.
            assertEquals(PRO3, billing.getLastBuySku());
        }
        // Clears the open flow; only after this may the PRO4 launch go through.
        helper.flagEndAsync();
        helper.launchPurchaseFlow(act, PRO4, 10001, null, "");
        assertEquals(PRO4, billing.getLastBuySku());

        // Signatures: a listed purchase counts only when signed by the private half of the key given.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        final KeyPair own = generator.generateKeyPair();
        final PrivateKey otherKey = generator.generateKeyPair().getPrivate();
        // Adds a signature list parallel to the SKU and data lists. PRO2's data is signed with
        // own's private key, and every other SKU's data with an unrelated key.
        BillingServiceStandIn signing = new BillingServiceStandIn() {
            @Override
            public synchronized Bundle getPurchases(int apiVersion, String packageName, String type, String token) {
                Bundle answer = super.getPurchases(apiVersion, packageName, type, token);
                List<String> skus = answer.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
                List<String> data = answer.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                ArrayList<String> signatures = new ArrayList<>();
                for (int i = 0; i < skus.size(); i++) {
                    signatures.add(sign(PRO2.equals(skus.get(i)) ? own.getPrivate() : otherKey, data.get(i)));
                }
                answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
                return answer;
            }
        };
        signing.markOwned(PRO2);
        signing.markOwned(PRO3);
        TestSupport.registerBillingStandIn(signing);
        // The helper gets own's public key as Base64 of its X.509 encoding, so only PRO2's
        // signature verifies.
        IabHelper verifying = new IabHelper(act, Base64.encodeToString(own.getPublic().getEncoded(), Base64.NO_WRAP));
        // There is no setup listener here; readInventory below asserts that the query itself
        // succeeds.
        verifying.startSetup(null);
        idle();
        Inventory signed = readInventory(verifying);
        assertTrue(signed.hasPurchase(PRO2));
        // PRO3 is owned at the service but signed with the other key, so it is left out.
        assertFalse(signed.hasPurchase(PRO3));

        // The ownership marker: ciphered to non-empty Base64 that is not the plain value; nothing deciphers it.
        String marker = CipherAES.cipher("true");
        assertFalse(marker.isEmpty() || marker.contains("true"));
        // The decoded cipher text must be longer than the four plain bytes.
        assertTrue(Base64.decode(marker, Base64.NO_WRAP).length > "true".length());
        for (String s : new String[]{marker, CipherAES.getBaseKey()}) {
            try {
                // fail throws an AssertionError, which is an Error rather than an Exception. The
                // catch below therefore does not swallow it, and the test fails if decipher
                // returns.
                CipherAES.decipher(s);
                fail("decipher must throw for " + s);
            } catch (Exception expected) {
                // no working decoder
            }
        }
    }
}
