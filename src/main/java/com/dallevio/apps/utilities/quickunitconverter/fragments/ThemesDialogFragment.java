/*
 * Shows a themed dialog with an auto-playing picture carousel and three buttons that each start an
 * in-app purchase for a different SKU, plus a control that only closes the dialog. onCreateView
 * opens the shared preferences editor, binds the views, colors them for the current theme, and
 * then calls setPurchasesItems. setPurchasesItems creates a fresh IabHelper, starts its setup,
 * builds the inventory and purchase-finished listeners, and labels each button with its price, or
 * with a thanks text when the singleton already flags that SKU as owned. A successful purchase
 * result sets ownership flags in SingletonInAppBilling and writes a ciphered marker through the
 * editor opened in onCreateView. The host activity reaches the helper and the purchase listener
 * through getmHelper and getmPurchaseFinishedListener.
 */
package com.dallevio.apps.utilities.quickunitconverter.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dallevio.apps.utilities.quickunitconverter.R;
import com.dallevio.apps.utilities.quickunitconverter.Utilities.CipherAES;
import com.dallevio.apps.utilities.quickunitconverter.Utilities.Utilities;
import com.dallevio.apps.utilities.quickunitconverter.adapters.CustomPagerCarouselAdapter;
import com.dallevio.apps.utilities.quickunitconverter.helpers.IabHelper;
import com.dallevio.apps.utilities.quickunitconverter.helpers.IabResult;
import com.dallevio.apps.utilities.quickunitconverter.helpers.Inventory;
import com.dallevio.apps.utilities.quickunitconverter.helpers.Purchase;
import com.dallevio.apps.utilities.quickunitconverter.helpers.SingletonInAppBilling;
import com.dallevio.apps.utilities.quickunitconverter.interfaces.PurchaseDialogListener;
import com.dallevio.apps.utilities.quickunitconverter.model.UnitModel;

import java.util.List;

/**
 * The view fields are bound in onCreateView and set back to null in onDestroyView, so they hold
 * views only between those two calls.
 */
public class ThemesDialogFragment extends DialogFragment {

    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.popUpAction)
    Button popUpPurchase;
    @BindView(R.id.txtTittleImg)
    TextView txtTittleImg;
    @BindView(R.id.txtVotesPurchase)
    TextView txtVotesPurchase;
    @BindView(R.id.relTittle)
    RelativeLayout relTittle;
    @BindView(R.id.popUpNoThanks)
    TextView popUpNoThanks;
    @BindView(R.id.relContent)
    RelativeLayout relContent;
    @BindView(R.id.relContentPopup)
    RelativeLayout relContentPopup;
    @BindView(R.id.txtJust)
    TextView txtJust;
    @BindView(R.id.popUpAction2)
    Button popUpAction2;
    @BindView(R.id.popUpAction3)
    Button popUpAction3;

    /**
     * Returned by ButterKnife.bind and used in onDestroyView to clear the bound view fields.
     */
    private Unbinder unbinder;
    private CustomPagerCarouselAdapter adapter;
    private SharedPreferences sharedPrefs;
    /**
     * Created once in onCreateView and reused by the purchase listener, so onCreateView must run
     * before a purchase result arrives.
     */
    private SharedPreferences.Editor ed;

    private int TWEET_COMPOSER_REQUEST_CODE = 106;
    private int FACEBOOK_REQUEST_CODE = 64207;
    /**
     * Passed as the request code to every launchPurchaseFlow call in onClick.
     */
    private int PURCHASE_SUCCESS = 10001;
    private int PURCHASE_ERROR = 205;

    private static List<UnitModel> listUse;
    private List<UnitModel> listCombined;

    private int position , typeSpinner;
    private String description;

    /**
     * Set from the singleton in onCreateView, then replaced by a new instance in
     * setPurchasesItems, so clicks use the locally created helper.
     */
    private IabHelper mHelper;
    private ServiceConnection mServiceConn;
    private Bundle   skuDetailsProducts;

    private String[] valsPackage;


    protected IabHelper.QueryInventoryFinishedListener mReceivedInventoryListener;
    protected  IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener;
    private Inventory  inventoryUser;
    private PurchaseDialogListener listener;
    private boolean isSuccessPurchase;



    /**
     * Steps run in order: preferences come first, the views are bound before any styling touches
     * them, and setPurchasesItems runs last because it writes to the bound buttons.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        sharedPrefs = getActivity().getSharedPreferences(getString(R.string.preferences_name), Context.MODE_PRIVATE);
        ed = sharedPrefs.edit();
        // Temporary value: setPurchasesItems overwrites it later in this method.
        mHelper= SingletonInAppBilling.Instance().getmHelper();
        View rootview = inflater.inflate(R.layout.pop_up_remove_ads, container);

        unbinder = ButterKnife.bind(this, rootview);
        // A transparent window background means the dialog shows only the layout's own
        // backgrounds, without the default window frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        adapter = new CustomPagerCarouselAdapter(getActivity());
        viewPager.setAdapter(adapter);
        Utilities.autoPlay(viewPager, adapter, 0);

        // The theme's style resource id selects the colors. Chill and Electric share the text and
        // dialog drawables and differ only in button border and accent. Day and Night share text
        // colors but differ in dialog background, button border and accent. An id outside these
        // four leaves the layout's default styling.
        switch (Utilities.getThemePreferences(getActivity())){
            case  R.style.AppTheme_NoActionBar: //DAY
                txtTittleImg.setTextColor(getResources().getColor(R.color.primaryTextLabelsTheme1));
                txtTittleImg.setBackground(getResources().getDrawable(R.drawable.border_lineal_alert_title_theme1));

                txtVotesPurchase.setTextColor(getResources().getColor(R.color.primaryTextLabelsTheme1));
                popUpNoThanks.setTextColor(getResources().getColor(R.color.primaryTextLabelsTheme1));

                relContent.setBackground(getResources().getDrawable(R.drawable.dialog_theme1));

                popUpPurchase.setBackground(getResources().getDrawable(R.drawable.border_buttont_theme1));
                popUpAction2.setBackground(getResources().getDrawable(R.drawable.border_buttont_theme1));
                popUpAction3.setBackground(getResources().getDrawable(R.drawable.border_buttont_theme1));

                txtJust.setTextColor(getResources().getColor(R.color.colorAccent));
                break;
            case  R.style.Chill: //CHILL
                txtTittleImg.setTextColor(getResources().getColor(R.color.primaryTextLabelsTheme2));
                txtTittleImg.setBackground(getResources().getDrawable(R.drawable.border_lineal_alert_title_theme2));

                txtVotesPurchase.setTextColor(getResources().getColor(R.color.primaryTextLabelsTheme2));
                popUpNoThanks.setTextColor(getResources().getColor(R.color.primaryTextLabelsTheme2));

                relContent.setBackground(getResources().getDrawable(R.drawable.dialog_theme2));

                popUpPurchase.setBackground(getResources().getDrawable(R.drawable.border_buttont_theme2));
                popUpAction2.setBackground(getResources().getDrawable(R.drawable.border_buttont_theme2));
                popUpAction3.setBackground(getResources().getDrawable(R.drawable.border_buttont_theme2));

                txtJust.setTextColor(getResources().getColor(R.color.colorAccent_Chill));
                break;
            case  R.style.Electric: //ELECTRIC
                txtTittleImg.setTextColor(getResources().getColor(R.color.primaryTextLabelsTheme2));
                txtTittleImg.setBackground(getResources().getDrawable(R.drawable.border_lineal_alert_title_theme2));

                txtVotesPurchase.setTextColor(getResources().getColor(R.color.primaryTextLabelsTheme2));
                popUpNoThanks.setTextColor(getResources().getColor(R.color.primaryTextLabelsTheme2));

                relContent.setBackground(getResources().getDrawable(R.drawable.dialog_theme2));

                popUpPurchase.setBackground(getResources().getDrawable(R.drawable.border_buttont_theme3));
                popUpAction2.setBackground(getResources().getDrawable(R.drawable.border_buttont_theme3));
                popUpAction3.setBackground(getResources().getDrawable(R.drawable.border_buttont_theme3));

                txtJust.setTextColor(getResources().getColor(R.color.colorAccent_Electric));
                break;
            case  R.style.Night: //NIGHT
                txtTittleImg.setTextColor(getResources().getColor(R.color.primaryTextLabelsTheme1));
                txtTittleImg.setBackground(getResources().getDrawable(R.drawable.border_lineal_alert_title_theme1));

                txtVotesPurchase.setTextColor(getResources().getColor(R.color.primaryTextLabelsTheme1));
                popUpNoThanks.setTextColor(getResources().getColor(R.color.primaryTextLabelsTheme1));

                relContent.setBackground(getResources().getDrawable(R.drawable.dialog_theme3));

                popUpPurchase.setBackground(getResources().getDrawable(R.drawable.border_buttont_theme4));
                popUpAction2.setBackground(getResources().getDrawable(R.drawable.border_buttont_theme4));
                popUpAction3.setBackground(getResources().getDrawable(R.drawable.border_buttont_theme4));

                txtJust.setTextColor(getResources().getColor(R.color.colorAccent_Night));
                break;
        }

        // Must come after the theme switch, because for owned SKUs it replaces the themed button
        // background with the disabled one.
        setPurchasesItems();


        return rootview;
    }

    /**
     * Closes the soft keyboard through the activity once the dialog's view exists.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Utilities.closeKeyboard(getActivity());
    }

    public ThemesDialogFragment() {
        // Required empty public constructor
    }



     /**
      * Attaches an empty arguments bundle; nothing in this class reads arguments back.
      */
     public static ThemesDialogFragment newInstance(){
        ThemesDialogFragment fragment = new ThemesDialogFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * After unbind the bound view fields are null, so later callbacks must not touch them.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Keeps the activity as the listener only when it implements PurchaseDialogListener; otherwise
     * the cast failure is just logged and listener stays null.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (PurchaseDialogListener) activity;
        } catch (ClassCastException e) {
            Log.d("MyDialog", "Activity doesn't implement the ISelectedData interface");
        }
    }

    /**
     * startSetup runs asynchronously, so the listeners and button labels below are set up before
     * setup reports back. The button labels depend only on the singleton's ownership flags and
     * prices at the moment this method runs.
     */
    private void setPurchasesItems() {

        mHelper = new IabHelper(getActivity(), CipherAES.getBaseKey());
        mHelper.startSetup(new
                                   IabHelper.OnIabSetupFinishedListener() {
                                       public void onIabSetupFinished(IabResult result) {

                                           // On failure only a log entry is written; the price
                                           // labels further down are still set.
                                           if (!result.isSuccess()) {
                                               Log.i("", "In-app Billing setup failed: " + result.getMessage());
                                           } else {

                                               // Setting the package on the intent limits the bind
                                               // to that one app's service.
                                               Intent serviceIntent =
                                                       new Intent("com.android.vending.billing.InAppBillingService.BIND");
                                               serviceIntent.setPackage("com.android.vending");
                                               try {
                                                   // The bind happens only when a service connection
                                                   // exists and the fragment is still attached to an
                                                   // activity; any exception thrown here is swallowed.
                                                   if(mServiceConn != null
                                                           && ThemesDialogFragment.this.getActivity() != null) {
                                                       ThemesDialogFragment.this.getActivity().bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);

                                                       // Package details are looked up for the singleton's
                                                       // selected SKU from skuDetailsProducts, and only
                                                       // after a bind was attempted.
                                                       valsPackage = SingletonInAppBilling.getDetailPackageSelected(skuDetailsProducts, SingletonInAppBilling.getItemSku());
                                                   }
                                               }catch (Exception e){
                                                   // binding failures are ignored
                                               }
                                           }



                                       }
                                   });

        // Keeps the last successfully queried inventory for getInventoryUser; a failed query
        // leaves the previous value in place, or null if there was none.
        mReceivedInventoryListener
                = new IabHelper.QueryInventoryFinishedListener() {
            public void onQueryInventoryFinished(IabResult result,
                                                 Inventory inventory) {
                if (result.isFailure()) {

                } else {


                    inventoryUser = inventory;

                }
            }
        };

        // Each ownership flag is set by an exact SKU match (compareTo returning 0). The preference
        // marker is written for any successful purchase, even one that matches none of the three
        // SKUs.
        mPurchaseFinishedListener
                = new IabHelper.OnIabPurchaseFinishedListener() {
            public void onIabPurchaseFinished(IabResult result,
                                              Purchase purchase)
            {
                if (result.isFailure()) {

                } else {

                    if (purchase.getSku().compareTo(SingletonInAppBilling.getSkuProVersion2()) == 0) {

                        SingletonInAppBilling.setHaveSKU_PRO_VERSION2(true);

                    }
                    if (purchase.getSku().compareTo(SingletonInAppBilling.getSkuProVersion3()) == 0) {
                        SingletonInAppBilling.setHaveSKU_PRO_VERSION3(true);
                    }
                    if (purchase.getSku().compareTo(SingletonInAppBilling.getSkuProVersion4()) == 0) {
                        SingletonInAppBilling.setHaveSKU_PRO_VERSION4(true);
                    }

                    try {
                        // Stores the ciphered string rather than plain text. commit writes
                        // synchronously; if cipher throws, putString is never reached and the
                        // preference stays unchanged.
                        ed.putString(getString(R.string.preferences_verify_owner_pro_version), CipherAES.cipher("true"));
                        ed.commit();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        };

        // Package 2 maps to popUpPurchase, 3 to popUpAction2 and 4 to popUpAction3. An owned
        // package turns its button unclickable and shows the thanks text with the disabled border;
        // otherwise the button shows the singleton's price string.
        if (SingletonInAppBilling.isHaveSKU_PRO_VERSION2()) {
            popUpPurchase.setClickable(false);
            popUpPurchase.setText(getString(R.string.thanks));
            popUpPurchase.setBackground(getResources().getDrawable(R.drawable.border_prices_disable));

        } else {
            popUpPurchase.setText(SingletonInAppBilling.getFinalPricepackage2());
        }

        if (SingletonInAppBilling.isHaveSKU_PRO_VERSION3()) {
            popUpAction2.setClickable(false);
            popUpAction2.setText(getString(R.string.thanks));
            popUpAction2.setBackground(getResources().getDrawable(R.drawable.border_prices_disable));
        } else {
            popUpAction2.setText(SingletonInAppBilling.getFinalPricepackage3());
        }

        if (SingletonInAppBilling.isHaveSKU_PRO_VERSION4()) {
            popUpAction3.setClickable(false);
            popUpAction3.setText(getString(R.string.thanks));
            popUpAction3.setBackground(getResources().getDrawable(R.drawable.border_prices_disable));

        } else {
            popUpAction3.setText(SingletonInAppBilling.getFinalPricepackage4());
        }

    }

    /**
     * Null until an inventory query that uses mReceivedInventoryListener succeeds.
     */
    public Inventory getInventoryUser() {
        return inventoryUser;
    }


    /**
     * Unbinds only when a service connection exists.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mServiceConn != null)this.getActivity().unbindService(mServiceConn);
    }


    /**
     * Every click first calls flagEndAsync on the helper. Each purchase button launches the flow
     * for its own SKU with request code PURCHASE_SUCCESS and the same payload, then dismisses the
     * dialog at once; the result arrives later through mPurchaseFinishedListener. If an async
     * operation is already in progress, the exception is printed and the dialog still closes.
     */
    @OnClick({R.id.popUpAction, R.id.popUpNoThanks,
                                    R.id.popUpAction2, R.id.popUpAction3})
    public void onClick(View view) {

        if(mHelper != null)mHelper.flagEndAsync();
        switch (view.getId()) {
            case R.id.popUpAction:
                String payLoad = "tipCalculator";

                try {
                    if (mHelper != null) mHelper.launchPurchaseFlow(getActivity(), SingletonInAppBilling.getSkuProVersion2(), PURCHASE_SUCCESS, mPurchaseFinishedListener, payLoad);
                } catch (IabHelper.IabAsyncInProgressException e) {
                    e.printStackTrace();
                }
                dismiss();


                break;
            case R.id.popUpAction2:

                payLoad = "tipCalculator";
                try {
                    if (mHelper != null) mHelper.launchPurchaseFlow(getActivity(), SingletonInAppBilling.getSkuProVersion3(), PURCHASE_SUCCESS, mPurchaseFinishedListener, payLoad);
                } catch (IabHelper.IabAsyncInProgressException e) {
                    e.printStackTrace();
                }
                dismiss();

                break;
            case R.id.popUpAction3:
                payLoad = "tipCalculator";

                try {
                    if (mHelper != null) mHelper.launchPurchaseFlow(getActivity(), SingletonInAppBilling.getSkuProVersion4(), PURCHASE_SUCCESS, mPurchaseFinishedListener, payLoad);
                } catch (IabHelper.IabAsyncInProgressException e) {
                    e.printStackTrace();
                }
                dismiss();

                break;
            case R.id.popUpNoThanks:
                dismiss();
                break;

        }
    }

    /**
     * Also calls flagEndAsync before returning, so any caller that fetches the helper clears its
     * async flag as a side effect; returns null if no helper is set.
     */
    public IabHelper getmHelper(){
        if(mHelper != null)mHelper.flagEndAsync();
        return mHelper;
    }

    /**
     * Null until setPurchasesItems has run.
     */
    public IabHelper.OnIabPurchaseFinishedListener getmPurchaseFinishedListener() {
        return mPurchaseFinishedListener;
    }
}
