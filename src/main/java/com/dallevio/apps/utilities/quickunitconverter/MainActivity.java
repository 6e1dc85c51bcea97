/*
 * Runs the single-screen unit converter: two amount fields, two unit labels backed by hidden
 * spinners, optional scale and per-time selectors, a category strip, and a drawer with links,
 * themes, purchases and a conversion history. Typing, confirming or picking a unit leads to
 * calculate. It reads the selected unit codes from the current category model and applies any
 * scale factor. subCalculate then calls static conversion methods by reflection. writteResult
 * fills the opposite field and may append one history line, which is saved in shared preferences.
 * The shared flags isFromAmountChange, isChanging, blockCalcs and logToHistory set the direction,
 * the parsing, re-entry and logging, so the order in which they are set matters. Billing setup, ad
 * visibility, sharing and the wearable connection run alongside the converter and decide whether
 * ads are shown.
 */
package com.dallevio.apps.utilities.quickunitconverter;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.vending.billing.IInAppBillingService;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.widget.ShareDialog;
import com.google.ads.mediation.inmobi.InMobiConsent;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.Wearable;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dallevio.apps.utilities.quickunitconverter.Utilities.CipherAES;
import com.dallevio.apps.utilities.quickunitconverter.Utilities.Popup;
import com.dallevio.apps.utilities.quickunitconverter.Utilities.Utilities;
import com.dallevio.apps.utilities.quickunitconverter.adapters.RecyclerViewCategoryAdapter;
import com.dallevio.apps.utilities.quickunitconverter.fragments.ShareDialogFragment;
import com.dallevio.apps.utilities.quickunitconverter.fragments.SpinnersDialogFragment;
import com.dallevio.apps.utilities.quickunitconverter.fragments.ThemesDialogFragment;
import com.dallevio.apps.utilities.quickunitconverter.fragments.UnitsFragment;
import com.dallevio.apps.utilities.quickunitconverter.helpers.Categories;
import com.dallevio.apps.utilities.quickunitconverter.helpers.IabHelper;
import com.dallevio.apps.utilities.quickunitconverter.helpers.IabResult;
import com.dallevio.apps.utilities.quickunitconverter.helpers.Inventory;
import com.dallevio.apps.utilities.quickunitconverter.helpers.LocaleHelper;
import com.dallevio.apps.utilities.quickunitconverter.helpers.OnSpinnerClickListener;
import com.dallevio.apps.utilities.quickunitconverter.helpers.Purchase;
import com.dallevio.apps.utilities.quickunitconverter.helpers.SingletonInAppBilling;
import com.dallevio.apps.utilities.quickunitconverter.helpers.Wear;
import com.dallevio.apps.utilities.quickunitconverter.interfaces.CategoryFromRVInterface;
import com.dallevio.apps.utilities.quickunitconverter.interfaces.PurchaseDialogListener;
import com.dallevio.apps.utilities.quickunitconverter.interfaces.UnitSet;
import com.dallevio.apps.utilities.quickunitconverter.model.AreaModel;
import com.dallevio.apps.utilities.quickunitconverter.model.DistanceModel;
import com.dallevio.apps.utilities.quickunitconverter.model.EnergyModel;
import com.dallevio.apps.utilities.quickunitconverter.model.ItemCategory;
import com.dallevio.apps.utilities.quickunitconverter.model.PerTimeModel;
import com.dallevio.apps.utilities.quickunitconverter.model.PowerModel;
import com.dallevio.apps.utilities.quickunitconverter.model.ScalesModel;
import com.dallevio.apps.utilities.quickunitconverter.model.SpeedModel;
import com.dallevio.apps.utilities.quickunitconverter.model.TemperatureModel;
import com.dallevio.apps.utilities.quickunitconverter.model.TimeModel;
import com.dallevio.apps.utilities.quickunitconverter.model.UnitModel;
import com.dallevio.apps.utilities.quickunitconverter.model.VolumeModel;
import com.dallevio.apps.utilities.quickunitconverter.model.WeigthModel;
import com.dallevio.apps.utilities.quickunitconverter.widget.AmountEditText;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements OnSpinnerClickListener, PurchaseDialogListener {

    /**
     * Log tag for this activity, also handed to the billing helper when its debug logging is
     * turned on in setUpFull.
     */
    private String TAG = "QUICKCONVERTER";
    @BindView(R.id.spinnerFrom)
    Spinner spinnerFrom;
    @BindView(R.id.spinnerTo)
    Spinner spinnerTo;
    @BindView(R.id.linBooks)
    LinearLayout linBooks;
    @BindView(R.id.linComics)
    LinearLayout linComics;
    @BindView(R.id.linMovies)
    LinearLayout linMovies;
    @BindView(R.id.linCrypto)
    LinearLayout linCrypto;
    @BindView(R.id.linPiggy)
    LinearLayout linPiggy;
    @BindView(R.id.linAdview)
    LinearLayout linAdview;
    @BindView(R.id.linFullVersion)
    LinearLayout linFullVersion;
    @BindView(R.id.txtThemes)
    LinearLayout txtThemes;
    @BindView(R.id.spinnerPerFrom)
    Spinner spinnerPerFrom;
    @BindView(R.id.spinnerPerTo)
    Spinner spinnerPerTo;
    @BindView(R.id.txtValToConverter)
    AmountEditText txtValToConverter;
    @BindView(R.id.txtValConverter)
    AmountEditText txtValConverter;
    @BindView(R.id.txPerFrom)
    TextView txtPerFrom;
    @BindView(R.id.txPerTo)
    TextView txtPerTo;
    @BindView(R.id.spinnerPerToText)
    TextView spinnerPerToText;
    @BindView(R.id.spinnerPerFromText)
    TextView spinnerPerFromText;
    @BindView(R.id.txtLinePerTo)
    TextView txtLinePerTo;
    @BindView(R.id.txtLinePerFrom)
    TextView txtLinePerFrom;
    @BindView(R.id.spinnerAdvancedFrom)
    Spinner spinnerAdvancedFrom;
    @BindView(R.id.spinnerAdvancedTo)
    Spinner spinnerAdvancedTo;
    @BindView(R.id.txtAdvancedFrom)
    TextView txtAdvancedFrom;
    @BindView(R.id.txtAdvancedTo)
    TextView txtAdvancedTo;
    @BindView(R.id.spinnerAdvancedToText)
    TextView spinnerAdvancedToText;
    @BindView(R.id.txtFromUnit)
    TextView txtFromUnit;
    @BindView(R.id.txtToUnit)
    TextView txtToUnit;
    @BindView(R.id.spinnerAdvancedFromText)
    TextView spinnerAdvancedFromText;
    @BindView(R.id.nav_view)
    NavigationView navigationView;
    @BindView(R.id.rvCategiries)
    RecyclerView rvCategiries;

    private List<ItemCategory> ItemCategories;
    private RecyclerViewCategoryAdapter adapter;
    private LinearLayoutManager horizontalLayoutManagaer;
    @BindView(R.id.rootRelativeLayout)
    RelativeLayout rootRelativeLayout;


    /**
     * These public accessors expose the hidden spinners, the models, the active category, the unit
     * list and the mode flags to other classes. They return the live widgets, so a selection
     * changed through them fires the item listeners installed in this activity.
     */
    public Spinner getSpinnerFrom() {
        return spinnerFrom;
    }

    public Spinner getSpinnerAdvancedFrom() {
        return spinnerAdvancedFrom;
    }

    public Spinner getSpinnerTo() {
        return spinnerTo;
    }

    public Spinner getSpinnerAdvancedTo() {
        return spinnerAdvancedTo;
    }

    public Spinner getSpinnerPerFrom() {
        return spinnerPerFrom;
    }

    public Spinner getSpinnerPerTo() {
        return spinnerPerTo;
    }

    public PerTimeModel getPerTimeModel() {
        return perTimeModel;
    }

    public ScalesModel getScalesModel() {
        return scalesModel;
    }

    public int getCatSelected() {
        return catSelected;
    }

    /**
     * Returns the current list object itself. setSpinnersContent builds a new list on every
     * rebuild, so a reference held from an earlier category or mode no longer matches the spinners
     * afterwards.
     */
    public List<UnitModel> getListUse() {
        return listUse;
    }

    public boolean isAdvancedActivated() {
        return isAdvancedActivated;
    }

    public void setAdvancedActivated(boolean advancedActivated) {
        isAdvancedActivated = advancedActivated;
    }

    public boolean isSwitchTypeConverter() {
        return switchTypeConverter;
    }

    /**
     * Changes only the flag. The unit lists follow it the next time setSpinnersContent runs, for
     * example through initializeByFragment, and calculate copies it into isAdvancedActivated on
     * its next run.
     */
    public void setSwitchTypeConverter(boolean switchTypeConverter) {
        this.switchTypeConverter = switchTypeConverter;
    }

    /**
     * Null until onCreate assigns the listener.
     */
    public IabHelper.OnIabPurchaseFinishedListener getmPurchaseFinishedListener() {
        return mPurchaseFinishedListener;
    }

    /**
     * This is the mode the math and the labels actually use. calculate overwrites it from
     * switchTypeConverter on every run, so a value set through setAdvancedActivated lasts only
     * until the next calculation.
     */
    private boolean isAdvancedActivated;
    private SpeedModel speedModel;

    private String catSelectedDescription = "";

    /**
     * Despite the names, calculate fills fromScaleString and toScaleString with the unit codes
     * chosen in the two unit spinners, swapped for backward conversion. The speed and volume
     * factor rules test those codes. myBase is the base unit code of the current category, taken
     * from the base array.
     */
    private String fromScaleString, myBase;

    /**
     * Unit rows of the current category with the placeholder at index 0. setSpinnersContent
     * rebuilds it, and spinner positions and the unit indexes returned by the picker dialog index
     * straight into it.
     */
    private List<UnitModel> listUse;

    private TemperatureModel temperatureModel;
    private PowerModel powerModel;
    /**
     * Last conversion output. subCalculate sets and returns it, and writteResult receives it. It
     * keeps its previous value when a reflective lookup or invocation fails.
     */
    private double result;
    private ScalesModel scalesModel;
    private String fromConversation = "";
    private String toConversation = "";
    private int TWEET_COMPOSER_REQUEST_CODE = 106;

    /**
     * True when the From field drives the conversion and the answer goes into the To field. False
     * reverses every read and write in verifyExpression, calculate and writteResult. Focus
     * changes, editor actions and category changes set it.
     */
    private boolean isFromAmountChange;

    /* In-app Billing Data*/
    private IabHelper mHelper;
    private Bundle skuDetailsProducts;
    private ServiceConnection mServiceConn;
    private IInAppBillingService mService;
    private String[] valsPackage;
    private String base64EncodedPublicKey;

    private String[] scales;

    private ArrayAdapter scalesArray;
    /**
     * Multipliers read from the scale spinners in calculate. In advanced mode a larger source
     * factor is applied to the amount before conversion, and a larger target factor is applied to
     * the result afterwards in writteResult; equal factors change nothing.
     */
    private double fromScaleNumber = 0;
    private double toScaleNumber = 0;
    @BindView(R.id.scrollHistory)
    LinearLayout scrollHistory;

    /**
     * History strings as loaded from preferences. New lines are appended, the string at index 0 is
     * removed once the cap is passed, and the whole list is saved again after every logged line.
     */
    ArrayList<String> historyConvert;
    @BindView(R.id.scrollHistoryContent)
    ScrollView scrollHistoryContent;

    // SharedPreferences
    private SharedPreferences sharedPrefs;
    /**
     * A single editor is reused for every preference write here. Each write is followed by commit,
     * which stores it synchronously before the next step runs.
     */
    private SharedPreferences.Editor ed;

    /* Advertisement */
    @BindView(R.id.adBanner)
    AdView adBanner;

    // Units modules classes
    private double amountNumber;
    private AreaModel areaModel;
    private DistanceModel distanceModel;
    private String[] categories;
    private String[] baseCategory;
    private TimeModel timeModel;

    private VolumeModel volumeModel;
    private WeigthModel weigthModel;
    private EnergyModel energyModel;
    private boolean isBaseSelected;

    /**
     * Category name of the last calculation. It stays null until calculate first gets past its
     * placeholder check, and the unit spinner listeners ignore selections while it is null.
     */
    private String cat;

    Method method;
    @BindView(R.id.coordinatorMain)
    CoordinatorLayout coordinatorMain;

    /**
     * Name of the static conversion method to look up. It is built as source code plus "2" plus
     * target code and then lower-cased; for example, the codes Ft and M give ft2m.
     */
    private String function2Exec;

    public CoordinatorLayout getCoordinatorMain() {
        return coordinatorMain;
    }

    /**
     * Fully qualified model class that subCalculate searches. calculate picks it from the
     * category, and the advanced speed and power paths switch it to the distance, time or power
     * class between their calls.
     */
    private String classToUse;
    /**
     * The current model's unit list, as returned by its getListUse, read by calculate for unit
     * codes and by writteResult for names and symbols at the spinner positions.
     */
    private List<UnitModel> listCombined;
    /**
     * Holds the value in base units between the two reflective calls of subCalculate, or the plain
     * input when a single direct call is used.
     */
    private double origin;


    private FirebaseAnalytics mFirebaseAnalytics;

    private int ACTIVITY_CHANGE_LANGUAGE = 525;
    private int PURCHASE_SUCCESS = 10001;
    private int PURCHASE_ERROR = 205;
    /**
     * Cap on counted history lines. Once countViewsAdded exceeds it, each new line removes the
     * oldest one.
     */
    private int MAX_VIEWS_LOG = 30;
    /**
     * Number of history lines counted so far. It starts at the size of the loaded list and is
     * reset only by Clean history.
     */
    private int countViewsAdded = 0;
    private String listSingularOrPlural;

    //Wearable
    private GoogleApiClient mGoogleApiClient;
    private Wear wear;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawer_layout;
    @BindView(R.id.imgDallevio)
    ImageView imgDallevio;
    @BindView(R.id.iconFacebook)
    ImageView iconFacebook;
    @BindView(R.id.iconTwitter)
    ImageView iconTwitter;
    @BindView(R.id.iconInstagram)
    ImageView iconInstagram;
    @BindView(R.id.linTipCalculator)
    LinearLayout linTipCalculator;
    @BindView(R.id.rotated_text)
    TextView rotated_text;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private int positionCategory;
    /**
     * Index of the active category into the category and base arrays. Every switch here maps 0 to
     * 8 to area, distance, speed, temperature, time, volume, weight, energy and power;
     * InitializeCategories starts it at 1.
     */
    private int catSelected;
    private List<String> listPerTime = new ArrayList<>();
    private List<String> listSpinner = new ArrayList<>();
    /**
     * Re-entry guard for the text watcher. Writing the result into the other field fires the
     * watcher again, and while this is true that nested call does nothing, so the two fields do
     * not keep rewriting each other.
     */
    private boolean blockCalcs = false;
    /**
     * Set just before a user action that should add a history line. writteResult consumes it on a
     * final write, and calculate clears it when it returns early.
     */
    private boolean logToHistory = false;
    private boolean isSpinnerFromWhoChange = true;
    /**
     * Placeholder row "-" placed at index 0 of every unit list. Choosing it sets the unit label to
     * "-", which keeps calculate from running.
     */
    private UnitModel unitModelEmpty = new UnitModel("-", "-", new String[]{"-", "-"});
    /**
     * True only while the text watcher runs calculate. It makes the amount parse with
     * Double.parseDouble first, falling back to Utilities.getNumberDecimal when that throws.
     */
    private boolean isChanging = false;
    private TextWatcher textWatcher;

    private String fromUnitString;
    private String toUnitString;
    private PerTimeModel perTimeModel;
    private String toScaleString;
    private CallbackManager callbackManager;
    private ShareDialog shareDialogFacebook;
    private int FACEBOOK_REQUEST_CODE = 64207;
    private int CHANGE_THEME = 601;

    /**
     * Raw text of the driving field, copied by verifyExpression. An empty value makes calculate
     * stop. writteResult echoes it into the history line and compares it with 1 to choose singular
     * or plural labels.
     */
    private String valConverter = "";
    /**
     * Advanced-mode switch that chooses which unit lists setSpinnersContent loads; calculate
     * copies it into isAdvancedActivated. Picking temperature or time forces it off.
     */
    private boolean switchTypeConverter = false;
    private FragmentManager fm;
    /**
     * Records which selector dialog is open, set when the dialog is shown and read by
     * onSpinnerClick to route the chosen position. 1 and 4 mean scale from and to, 3 and 6 mean
     * per-time from and to.
     */
    private int spinnerClicked;

    /**
     * Reconnects the wearable client that onPause disconnects, and reapplies the stored theme
     * colors to the drawer, root layout, history, rotated label and toolbar each time the screen
     * comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mGoogleApiClient != null) {
            mGoogleApiClient.connect();
        }
        Utilities.setTheme(this, sharedPrefs, navigationView, rootRelativeLayout, scrollHistory, rotated_text, toolbar);
    }

    @Override
    protected void onPause() {
        // The keyboard is closed before the pause goes through. The capability listener is removed
        // and the client disconnected only while the client reports it is connected.
        Utilities.closeKeyboard(this);
        super.onPause();
        if (mGoogleApiClient != null) {
            if (mGoogleApiClient.isConnected()) {
                Wearable.CapabilityApi.removeCapabilityListener(mGoogleApiClient, wear, Wear.getCapabilityWearApp());
                mGoogleApiClient.disconnect();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The language is applied and the theme set before setContentView, because a theme set
        // after inflation does not restyle views already created.
        Utilities.ChangeLanguage(this);
        ItemCategories = new ArrayList<>();
        int themeChose = Utilities.getThemePreferences(getApplication());
        setTheme(themeChose);

        setContentView(R.layout.activity_main);
        // Binds every @BindView field, so nothing above this line may touch those views.
        ButterKnife.bind(this);
        // Preferences

        sharedPrefs = getSharedPreferences(getString(R.string.preferences_name), MODE_PRIVATE);

        ed = sharedPrefs.edit();
        // Is From who to initialize conversion
        isBaseSelected = true;

        // Subscribe to notification topic
        LocaleHelper.subscribeUnsubscribeTopic(this, true);
        Utilities.colorStatusBarMain(this, getWindow());

        // The consent object is filled one key at a time. put declares JSONException, so a failure
        // only prints a trace, and the partly filled object is still passed on below.
        JSONObject consentObject = new JSONObject();
        try {
            consentObject.put("gdpr_consent_available", true);
            consentObject.put("gdpr", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Provide user consent to inmobi SDK
        InMobiConsent.updateGDPRConsent(consentObject);

        // The key is kept encoded here and deciphered in setUpFull just before the billing helper
        // receives it.
        base64EncodedPublicKey = CipherAES.getBaseKey();

        setSupportActionBar(toolbar);


        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // History must be loaded before any calculation can log. The counter starts at the loaded
        // size so that the cap also counts lines from earlier sessions.
        historyConvert = Utilities.getPreferencesConvert(this, sharedPrefs, scrollHistory);
        countViewsAdded = historyConvert.size();

        // Billing setup starts here and reports back asynchronously. The inventory result decides
        // whether the banner ad gets loaded at all.
        setUpFull();
        // Get rid of ads
        if (sharedPrefs.contains(getString(R.string.preferences_verify_owner_pro_version))) {
            adBanner.setVisibility(View.GONE);
            linAdview.setVisibility(View.GONE);
        }

        // Check for Rate Our App
        Utilities.checkRateUs(sharedPrefs, this);

        final DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        // The toggle links the toolbar icon to the drawer, and syncState makes the icon match the
        // drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        // Empty strings keep the code fields non-null before the first calculation assigns them.
        this.fromScaleString = "";
        this.toScaleString = "";
        this.fromUnitString = "";
        this.toUnitString = "";

        // The order matters. The models must exist before InitializeCategories builds the unit
        // lists from them. InitializeScales sets both unit labels to "-", so no calculation can
        // run yet. InitializePerTime reads perTimeModel.
        InitializeModel();
        InitializeCategories();
        InitializeScales();
        InitializePerTime();

        // The consume listener only logs whether the consumption succeeded.
        mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
            @Override
            public void onConsumeFinished(Purchase purchase, IabResult result) {

                if (result.isSuccess()) {
                    Log.d(TAG, "OnConsumeFinishedListener - isSuccess");
                } else {
                    // handle error
                    Log.d(TAG, "OnConsumeFinishedListener - isFailure");
                }
            }
        };
        // On success, each matching pro SKU sets its flag in the singleton. Then the ownership key
        // is stored with the enciphered value "true", which onCreate and showAds test only for
        // presence.
        mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
            public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
                if (result.isFailure()) {
                    return;
                } else {
                    // Grant vendor's owner version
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
                        // commit writes synchronously. If the cipher call throws, the write is
                        // skipped and only the trace is printed.
                        ed.putString(getString(R.string.preferences_verify_owner_pro_version), CipherAES.cipher("true"));
                        ed.commit();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


            }

        };
        // Decides the ad state from the owned purchases. A failed query loads the banner. Owning
        // the main SKU, or all three pro SKUs, hides the ad area. Owning all three also hides the
        // full-version entry and moves the themes entry down.
        mReceivedInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
            public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
                if (result.isFailure()) {
                    // Set and load AddMob
                    adBanner.loadAd(Utilities.addBanner(MainActivity.this));

                } else {

                    if (inventory.hasPurchase(SingletonInAppBilling.getItemSku()) || (inventory.hasPurchase(SingletonInAppBilling.getSkuProVersion3()) && inventory.hasPurchase(SingletonInAppBilling.getSkuProVersion2()) && inventory.hasPurchase(SingletonInAppBilling.getSkuProVersion4()))) {

                        linAdview.setVisibility(View.GONE);

                        if (inventory.hasPurchase(SingletonInAppBilling.getSkuProVersion3()) && inventory.hasPurchase(SingletonInAppBilling.getSkuProVersion2()) && inventory.hasPurchase(SingletonInAppBilling.getSkuProVersion4())) {

                            linFullVersion.setVisibility(View.GONE);
                            LinearLayout.LayoutParams paramsNew = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            // setMargins takes pixel values, so the themes entry is offset by 120
                            // pixels from the top on any screen.
                            paramsNew.setMargins(0, 120, 0, 0);
                            txtThemes.setLayoutParams(paramsNew);

                        }


                    }

                    // Owning any one of the four SKUs hides the ads without a popup and sets the
                    // pro flags it finds; owning none loads the banner.
                    if (inventory.hasPurchase(SingletonInAppBilling.getItemSku()) || inventory.hasPurchase(SingletonInAppBilling.getSkuProVersion3()) || inventory.hasPurchase(SingletonInAppBilling.getSkuProVersion2()) || inventory.hasPurchase(SingletonInAppBilling.getSkuProVersion4())) {
                        MainActivity.this.setProVersion(false);
                        // Grant vendor's owner version
                        if (inventory.hasPurchase(SingletonInAppBilling.getSkuProVersion2())) {
                            SingletonInAppBilling.setHaveSKU_PRO_VERSION2(true);
                        }
                        if (inventory.hasPurchase(SingletonInAppBilling.getSkuProVersion3())) {
                            SingletonInAppBilling.setHaveSKU_PRO_VERSION3(true);
                        }
                        if (inventory.hasPurchase(SingletonInAppBilling.getSkuProVersion4())) {
                            SingletonInAppBilling.setHaveSKU_PRO_VERSION4(true);
                        }
                    } else {
                        // Set and load AddMob
                        adBanner.loadAd(Utilities.addBanner(MainActivity.this));
                    }

                    Log.d(TAG, "QueryInventoryFinishedListener - isSuccess");

                }
            }
        };

        // Wear serves as the connection callback, the failure listener and the capability
        // listener, and it is handed the client it was built with.
        wear = new Wear(this);

        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Wearable.API)
                .addConnectionCallbacks(wear)
                .addOnConnectionFailedListener(wear)
                .build();
        wear.setmGoogleApiClient(mGoogleApiClient);

        // The SDK is initialized before the share dialog below is created.
        FacebookSdk.sdkInitialize(getApplicationContext());


        // One watcher is shared by both amount fields. The direction comes from
        // isFromAmountChange, set by focus and editor actions, not from which field changed.
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // blockCalcs turns the nested watcher call, caused when writteResult writes the
                // other field, into a no-op. isChanging selects the plain-double parse path in
                // calculate for the duration of this call.
                if (!blockCalcs) {
                    blockCalcs = true;
                    isChanging = true;
                    verifyExpression();
                    isChanging = false;
                    blockCalcs = false;
                }

            }
        };

        // Confirming the From field marks the action for the history. Rewriting the text with
        // Utilities.getNumberString fires the watcher, and that calculation writes the log line. A
        // "0" or empty field is not rewritten, so no calculation runs here.
        txtValConverter.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_UNSPECIFIED ||
                        i == EditorInfo.IME_ACTION_GO ||
                        i == EditorInfo.IME_ACTION_SEND ||
                        i == EditorInfo.IME_ACTION_DONE) {
                    isFromAmountChange = true;
                    logToHistory = true;
                    if (txtValConverter.getText().toString().compareTo("0") != 0) {
                        if (!txtValConverter.getText().toString().isEmpty()) {
                            txtValConverter.setText(Utilities.getNumberString(Double.parseDouble(txtValConverter.getText().toString())));
                        }
                    }
                    // Switching focusability off and back on drops focus without leaving the field
                    // unfocusable. A later tap still focuses it and runs the focus listener again.
                    txtValConverter.clearFocus();
                    txtValConverter.setFocusableInTouchMode(false);
                    txtValConverter.setFocusable(false);
                    txtValConverter.setFocusableInTouchMode(true);
                    txtValConverter.setFocusable(true);
                }
                return false;
            }
        });
        txtValToConverter.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_UNSPECIFIED ||
                        i == EditorInfo.IME_ACTION_GO ||
                        i == EditorInfo.IME_ACTION_SEND ||
                        i == EditorInfo.IME_ACTION_DONE) {
                    isFromAmountChange = false;
                    logToHistory = true;
                    if (txtValToConverter.getText().toString().compareTo("0") != 0) {
                        if (!txtValToConverter.getText().toString().isEmpty()) {
                            txtValToConverter.setText(Utilities.getNumberString(Double.parseDouble(txtValToConverter.getText().toString())));
                        }
                    }
                    txtValToConverter.clearFocus();
                    txtValToConverter.setFocusableInTouchMode(false);
                    txtValToConverter.setFocusable(false);
                    txtValToConverter.setFocusableInTouchMode(true);
                    txtValToConverter.setFocusable(true);
                }
                return false;
            }
        });
        // Gaining focus makes this field the driver and clears it. The empty text reaches
        // calculate through the watcher, which then returns early and drops any pending history
        // request.
        txtValConverter.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus) {
                    isFromAmountChange = true;
                    txtValConverter.setText("");
                    Utilities.openKeyboard(MainActivity.this);
                } else {
                    Utilities.closeKeyboard(MainActivity.this);
                }
            }
        });
        txtValConverter.addTextChangedListener(textWatcher);
        txtValToConverter.addTextChangedListener(textWatcher);
        // Same as the From field, except that focusing this field makes the conversion run
        // backward, from To into From.
        txtValToConverter.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus) {
                    isFromAmountChange = false;
                    txtValToConverter.setText("");
                    Utilities.openKeyboard(MainActivity.this);
                } else {
                    Utilities.closeKeyboard(MainActivity.this);
                }
            }
        });
        // Confirming the To field calculates directly before reformatting, so this call writes the
        // history line. The watcher run triggered by setText then finds logToHistory already
        // cleared.
        txtValToConverter.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_UNSPECIFIED ||
                        i == EditorInfo.IME_ACTION_GO ||
                        i == EditorInfo.IME_ACTION_SEND ||
                        i == EditorInfo.IME_ACTION_DONE) {
                    isFromAmountChange = false;
                    logToHistory = true;
                    verifyExpression();
                    if (txtValToConverter.getText().toString().compareTo("0") != 0) {
                        if (!txtValToConverter.getText().toString().isEmpty()) {
                            txtValToConverter.setText(Utilities.getNumberString(Double.parseDouble(txtValToConverter.getText().toString())));
                        }
                    }
                    txtValToConverter.clearFocus();
                    txtValToConverter.setFocusableInTouchMode(false);
                    txtValToConverter.setFocusable(false);
                    txtValToConverter.setFocusableInTouchMode(true);
                    txtValToConverter.setFocusable(true);
                }
                return false;
            }
        });

        // Share results arrive through callbackManager, which onActivityResult feeds only for the
        // share request code with RESULT_OK. A successful share grants the ad-free state and shows
        // the popup.
        callbackManager = CallbackManager.Factory.create();
        shareDialogFacebook = new ShareDialog(this);
        shareDialogFacebook.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                Log.d(TAG, "onSuccess facebook");

                setProVersion(true);
            }

            @Override
            public void onCancel() {
                Log.d(TAG, "onCancel");

            }

            @Override
            public void onError(FacebookException error) {
                Log.d(TAG, "error");

            }
        });

        // Ads are hidden while the drawer is open, and on close showAds decides from the ownership
        // key whether they return.
        drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                Log.d("MiApp", "abre drawer");

                if (adBanner != null) {
                    adBanner.setVisibility(View.GONE);
                }
                if (linAdview != null) {
                    linAdview.setVisibility(View.GONE);
                }


            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                // Called when a drawer has settled in a completely closed state.
                Log.d("MiApp", "cierra drawer");

                showAds();
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });


    }

    /**
     * The ads come back unless the ownership key that purchases and shares write is stored.
     */
    public void showAds() {
        Log.d("MiApp", "showAds");

        if (adBanner != null) {
            if (sharedPrefs.contains(getString(R.string.preferences_verify_owner_pro_version))) {
                adBanner.setVisibility(View.GONE);
            } else {
                adBanner.setVisibility(View.VISIBLE);
            }
        }
        if (linAdview != null) {
            if (sharedPrefs.contains(getString(R.string.preferences_verify_owner_pro_version))) {
                linAdview.setVisibility(View.GONE);
            } else {
                linAdview.setVisibility(View.VISIBLE);
            }
        }


    }

    /**
     * Copies the text of the driving field, chosen by isFromAmountChange, into valConverter and
     * then calculates. Callers must set the direction before calling.
     */
    private void verifyExpression() {
        if (isFromAmountChange)
            valConverter = txtValConverter.getText().toString();
        else
            valConverter = txtValToConverter.getText().toString();
        calculate();
    }

    public void calculate() {
        // Nothing is computed while the active field is empty or while either unit label still
        // starts with the "-" placeholder. Callers reset both labels to "-" to stop calculations
        // during a category change. The history request of the action that got here ends too, so
        // a later keystroke is not logged as if it had been confirmed.
        if (valConverter.compareTo("") == 0 || txtFromUnit.getText().toString().indexOf("-") == 0 || txtToUnit.getText().toString().indexOf("-") == 0) {
            logToHistory = false;
            return;
        }

        // positionCategory, cat and myBase all follow catSelected, which must be a valid index
        // into both the category list and the base array.
        positionCategory = catSelected;
        cat = Categories.getCategoriesList(this).get(positionCategory);
        myBase = baseCategory[positionCategory];
        if (valConverter.compareTo("") != 0) {

            isAdvancedActivated = switchTypeConverter;


            //Common case
            switch (positionCategory) {
                // Each case reads the codes at the spinner positions from the model's own list.
                // This works because the spinner rows are built from that same list in the same
                // order, with the placeholder at 0. An index outside 0 to 8 leaves the previous
                // class and list in place.
                case 0://Area
                    fromScaleString = areaModel.getListUse().get(spinnerFrom.getSelectedItemPosition()).getCode();
                    toScaleString = areaModel.getListUse().get(spinnerTo.getSelectedItemPosition()).getCode();
                    classToUse = "com.dallevio.apps.utilities.quickunitconverter.model.AreaModel";
                    listCombined = areaModel.getListUse();
                    break;
                case 1://Distance
                    fromScaleString = distanceModel.getListUse().get(spinnerFrom.getSelectedItemPosition()).getCode();
                    toScaleString = distanceModel.getListUse().get(spinnerTo.getSelectedItemPosition()).getCode();
                    classToUse = "com.dallevio.apps.utilities.quickunitconverter.model.DistanceModel";
                    listCombined = distanceModel.getListUse();
                    break;
                case 2://Speed
                    fromScaleString = speedModel.getListUse().get(spinnerFrom.getSelectedItemPosition()).getCode();
                    toScaleString = speedModel.getListUse().get(spinnerTo.getSelectedItemPosition()).getCode();
                    classToUse = "com.dallevio.apps.utilities.quickunitconverter.model.SpeedModel";
                    listCombined = speedModel.getListUse();
                    break;
                case 3://Temperature
                    fromScaleString = temperatureModel.getListUse().get(spinnerFrom.getSelectedItemPosition()).getCode();
                    toScaleString = temperatureModel.getListUse().get(spinnerTo.getSelectedItemPosition()).getCode();
                    classToUse = "com.dallevio.apps.utilities.quickunitconverter.model.TemperatureModel";
                    listCombined = temperatureModel.getListUse();
                    break;
                case 4://Time
                    fromScaleString = timeModel.getListUse().get(spinnerFrom.getSelectedItemPosition()).getCode();
                    toScaleString = timeModel.getListUse().get(spinnerTo.getSelectedItemPosition()).getCode();
                    classToUse = "com.dallevio.apps.utilities.quickunitconverter.model.TimeModel";
                    listCombined = timeModel.getListUse();
                    break;
                case 5://Volume
                    fromScaleString = volumeModel.getListUse().get(spinnerFrom.getSelectedItemPosition()).getCode();
                    toScaleString = volumeModel.getListUse().get(spinnerTo.getSelectedItemPosition()).getCode();
                    classToUse = "com.dallevio.apps.utilities.quickunitconverter.model.VolumeModel";
                    listCombined = volumeModel.getListUse();
                    break;
                case 6://Weight
                    fromScaleString = weigthModel.getListUse().get(spinnerFrom.getSelectedItemPosition()).getCode();
                    toScaleString = weigthModel.getListUse().get(spinnerTo.getSelectedItemPosition()).getCode();
                    listCombined = weigthModel.getListUse();
                    classToUse = "com.dallevio.apps.utilities.quickunitconverter.model.WeigthModel";
                    break;
                case 7://Energy
                    fromScaleString = energyModel.getListUse().get(spinnerFrom.getSelectedItemPosition()).getCode();
                    toScaleString = energyModel.getListUse().get(spinnerTo.getSelectedItemPosition()).getCode();
                    listCombined = energyModel.getListUse();
                    classToUse = "com.dallevio.apps.utilities.quickunitconverter.model.EnergyModel";
                    break;
                case 8://Power
                    fromScaleString = powerModel.getListUse().get(spinnerFrom.getSelectedItemPosition()).getCode();
                    toScaleString = powerModel.getListUse().get(spinnerTo.getSelectedItemPosition()).getCode();
                    listCombined = powerModel.getListUse();
                    classToUse = "com.dallevio.apps.utilities.quickunitconverter.model.PowerModel";
                    break;
                default:
                    break;
            }

            // Forward, the factors and codes come straight from the From and To selectors.
            // Backward, when the To field is typed, every pair is swapped, so the math always runs
            // from the typed value toward the other field.
            if (isFromAmountChange) {
                // from spinner
                fromScaleNumber = Double.parseDouble(scalesModel.getScalesListValues().get(spinnerAdvancedFrom.getSelectedItemPosition()).toString());
                toScaleNumber = Double.parseDouble(scalesModel.getScalesListValues().get(spinnerAdvancedTo.getSelectedItemPosition()).toString());
                fromUnitString = listCombined.get(spinnerFrom.getSelectedItemPosition()).getCode();
                toUnitString = listCombined.get(spinnerTo.getSelectedItemPosition()).getCode();
            } else {
                // to spinner
                toScaleNumber = Double.parseDouble(scalesModel.getScalesListValues().get(spinnerAdvancedFrom.getSelectedItemPosition()).toString());
                fromScaleNumber = Double.parseDouble(scalesModel.getScalesListValues().get(spinnerAdvancedTo.getSelectedItemPosition()).toString());

                String temp = fromScaleString;
                fromScaleString = toScaleString;
                toScaleString = temp;

                String localFromunitString = listCombined.get(spinnerFrom.getSelectedItemPosition()).getCode();
                String localToUnitString = listCombined.get(spinnerTo.getSelectedItemPosition()).getCode();

                fromUnitString = localToUnitString;
                toUnitString = localFromunitString;
            }


            // Spinner-driven runs parse with Utilities.getNumberDecimal. Watcher runs try a plain
            // double first and fall back on any exception.
            if (!isChanging)
                amountNumber = Utilities.getNumberDecimal(valConverter).doubleValue();
            else {
                try {
                    amountNumber = Double.parseDouble(valConverter);
                } catch (Exception e) {
                    amountNumber = Utilities.getNumberDecimal(valConverter).doubleValue();
                }
            }

            // Only a source factor larger than the target is applied here, scaling the amount
            // before conversion; writteResult handles the opposite case on the result. Area
            // squares both factors, so 2 with factors 1000 and 1 becomes 2 * 1000000 / 1 =
            // 2000000.
            if (fromScaleNumber > toScaleNumber && isAdvancedActivated) {
                if (positionCategory == 0)
                    amountNumber = (amountNumber * (fromScaleNumber * fromScaleNumber)) / (toScaleNumber * toScaleNumber);
                else if (positionCategory == 2) {
                    // Speed squares each factor except for the unit codes a and h, which use it as
                    // is. For example, factors 10 and 1 with a source code other than a or h give
                    // amount * 100 / 1.
                    double valueFactorFrom = fromScaleNumber;
                    double valueFactorTo = toScaleNumber;
                    if ((fromScaleString.equals("a")) || (fromScaleString.equals("h"))) {
                        valueFactorFrom = fromScaleNumber;
                    } else {
                        valueFactorFrom = fromScaleNumber * fromScaleNumber;
                    }
                    if ((toScaleString.equals("a")) || (toScaleString.equals("h"))) {
                        valueFactorTo = toScaleNumber;
                    } else {
                        valueFactorTo = toScaleNumber * toScaleNumber;
                    }
                    amountNumber = (amountNumber * valueFactorFrom) / valueFactorTo;

                } else if (positionCategory == 5) {
                    // Volume cubes a factor only for the codes cuin, cumt and cuft. For example,
                    // factors 10 and 1 with source code cumt give amount * 1000 / 1, and with any
                    // other code amount * 10 / 1.
                    double valueFactorFrom = fromScaleNumber;
                    double valueFactorTo = toScaleNumber;
                    if ((fromScaleString.equals("cuin")) || (fromScaleString.equals("cumt")) || (fromScaleString.equals("cuft"))) {
                        valueFactorFrom = fromScaleNumber * (fromScaleNumber * fromScaleNumber);
                    } else {
                        valueFactorFrom = fromScaleNumber;
                    }
                    if ((toScaleString.equals("cuin")) || (toScaleString.equals("cumt")) || (toScaleString.equals("cuft"))) {
                        valueFactorTo = toScaleNumber * (toScaleNumber * toScaleNumber);
                    } else {
                        valueFactorTo = toScaleNumber;
                    }
                    amountNumber = (amountNumber * valueFactorFrom) / valueFactorTo;
                } else {
                    amountNumber = (amountNumber * fromScaleNumber) / toScaleNumber;
                }


            }


            // Advanced speed converts distance and time separately. The distance goes through the
            // meter base in the distance model, then one source time unit is converted into target
            // time units and the distance is divided by it. For example, 60 from kilometres per
            // hour to metres per minute gives 60000 / 60 = 1000.
            if (catSelected == 2 && isAdvancedActivated) {
                classToUse = "com.dallevio.apps.utilities.quickunitconverter.model.DistanceModel";
                double tempResult = subCalculate("meter", toUnitString, fromScaleString);

                String timeSelectedTo = perTimeModel.getListTime().get(spinnerPerTo.getSelectedItemPosition()).getCode();
                String timeSelectedFrom = perTimeModel.getListTime().get(spinnerPerFrom.getSelectedItemPosition()).getCode();

                // Backward, the two per-time selectors trade roles, just as the units did above.
                if (!isFromAmountChange) {
                    timeSelectedFrom = perTimeModel.getListTime().get(spinnerPerTo.getSelectedItemPosition()).getCode();
                    timeSelectedTo = perTimeModel.getListTime().get(spinnerPerFrom.getSelectedItemPosition()).getCode();
                }
                // amountNumber is set to 1 so that the time conversion returns the size of one
                // source time unit in target units. Both inner calls write with end false, so only
                // the final write logs.
                amountNumber = 1;
                classToUse = "com.dallevio.apps.utilities.quickunitconverter.model.TimeModel";
                result = tempResult / subCalculate("sec", timeSelectedTo, timeSelectedFrom);
                writteResult(result, true);

            } else if (catSelected == 8 && isAdvancedActivated) {
                // Advanced power uses the same two-step shape but with the category base.
                // amountNumber is saved around the time conversion and restored afterwards, and
                // the power part is divided by one source time unit expressed in target units.
                double tempResult = subCalculate(myBase, toUnitString, fromUnitString);
                tempResult = (tempResult * 1000000000d) / 1000000000d;

                // In case Conversion from Per Time activated
                String timeSelectedTo = perTimeModel.getListTime().get(spinnerPerTo.getSelectedItemPosition()).getCode();
                String timeSelectedFrom = perTimeModel.getListTime().get(spinnerPerFrom.getSelectedItemPosition()).getCode();

                if (!isFromAmountChange) {
                    String temp = timeSelectedTo;
                    timeSelectedTo = timeSelectedFrom;
                    timeSelectedFrom = temp;
                }
                double prevAmountNumber = amountNumber;

                amountNumber = 1;
                classToUse = "com.dallevio.apps.utilities.quickunitconverter.model.TimeModel";
                double tempResult2 = subCalculate("sec", timeSelectedTo, timeSelectedFrom);
                classToUse = "com.dallevio.apps.utilities.quickunitconverter.model.PowerModel";

                amountNumber = prevAmountNumber;
                tempResult = tempResult / tempResult2;

                writteResult(tempResult, true);
            } else {
                // Plain conversion. subCalculate writes its own result with end true for every
                // category except advanced speed and power.
                subCalculate(myBase, toUnitString, fromUnitString);
            }

        }
    }

    /**
     * Converts the field amountNumber, not a parameter, from fromUnitString to toUnitString within
     * the class named by classToUse, and returns the field result. Callers set amountNumber and
     * classToUse first, and the parameters come in to-then-from order.
     */
    public double subCalculate(String myBase, String toUnitString, String fromUnitString) {

        // Convert from the source unit to the base unit, then from the base unit to the target unit
        if ((toUnitString.compareTo(myBase) != 0) && (fromUnitString.compareTo(myBase) != 0)) {
            origin = amountNumber;
            function2Exec = fromUnitString + "2" + myBase;
            function2Exec = function2Exec.toLowerCase();
            try {


                // getMethod finds only public methods that take a single double. invoke ignores
                // the receiver 0 only for static methods, so each conversion method must be public
                // and static.
                method = Class.forName(classToUse).getMethod(function2Exec, double.class);
                origin = (double) method.invoke(0, origin);

                function2Exec = myBase + "2" + toUnitString;
                function2Exec = function2Exec.toLowerCase();
                method = Class.forName(classToUse).getMethod(function2Exec, double.class);

                result = (double) method.invoke(0, origin);
                // Advanced speed and power use these calls as intermediate steps, so they write
                // without ending the action. Every other category writes the final result.
                if ((catSelected == 2 || catSelected == 8) && isAdvancedActivated) {
                    writteResult(result, false);
                } else {
                    writteResult(result, true);
                }


            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        } else {
            // When either end already is the base, one direct method named from plus "2" plus to
            // is used instead. For example, with base m, the codes m and in call m2in only.
            origin = amountNumber;
            function2Exec = fromUnitString + "2" + toUnitString;
            function2Exec = function2Exec.toLowerCase();
            try {
                method = Class.forName(classToUse).getMethod(function2Exec, double.class);
                result = (double) method.invoke(0, origin);


            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }

            // On a failed lookup or invocation the trace is printed, and result still holds the
            // previous conversion, which is written here.
            if ((catSelected == 2 || catSelected == 8) && isAdvancedActivated) {
                writteResult(result, false);
            } else {
                writteResult(result, true);
            }

        }

        return result;
    }

    /**
     * Shows a result in the field opposite the driver and builds the history line. When the action
     * is marked for the history, end true logs that line; end false marks an intermediate step
     * that shows a value but never logs.
     */
    public void writteResult(double result, boolean end) {

        Spinner primarySpinner;
        Spinner secondarySpinner;
        Spinner primarySpinnerTimeNumber;
        Spinner secondarySpinnerTimeNumber;
        Spinner primarySpinnerAdvanced;
        Spinner secondarySpinnerAdvanced;
        // Primary selectors belong to the typed side and secondary ones to the output side, so
        // labels read in the direction the user converted.
        if (isFromAmountChange) {
            primarySpinner = spinnerFrom;
            secondarySpinner = spinnerTo;
            primarySpinnerTimeNumber = spinnerPerFrom;
            secondarySpinnerTimeNumber = spinnerPerTo;
            primarySpinnerAdvanced = spinnerAdvancedFrom;
            secondarySpinnerAdvanced = spinnerAdvancedTo;
        } else {
            primarySpinner = spinnerTo;
            secondarySpinner = spinnerFrom;
            primarySpinnerTimeNumber = spinnerPerTo;
            secondarySpinnerTimeNumber = spinnerPerFrom;
            primarySpinnerAdvanced = spinnerAdvancedTo;
            secondarySpinnerAdvanced = spinnerAdvancedFrom;
        }


        // Mirrors the pre-scaling in calculate: a target factor larger than the source shrinks the
        // result, for example 5 with factors 1 and 1000 gives 5 * 1 / 1000 = 0.005. Area squares
        // both factors, and speed and volume follow the same code rules as in calculate.
        if ((fromScaleNumber < toScaleNumber) && isAdvancedActivated) {

            double resScale = result;

            if (catSelected == 0) {
                double valueFactorFrom = fromScaleNumber;
                double valueFactorTo = toScaleNumber;
                valueFactorFrom = valueFactorFrom * valueFactorFrom;
                valueFactorTo = valueFactorTo * valueFactorTo;
                resScale = (result * valueFactorFrom) / valueFactorTo;
            } else if (catSelected == 2) {
                double valueFactorFrom = fromScaleNumber;
                double valueFactorTo = toScaleNumber;
                if ((fromScaleString.equals("a")) || (fromScaleString.equals("h"))) {
                    valueFactorFrom = fromScaleNumber;
                } else {
                    valueFactorFrom = fromScaleNumber * fromScaleNumber;
                }
                if ((toScaleString.equals("a")) || (toScaleString.equals("h"))) {
                    valueFactorTo = toScaleNumber;
                } else {
                    valueFactorTo = toScaleNumber * toScaleNumber;
                }
                resScale = (result * valueFactorFrom) / valueFactorTo;
            } else if (catSelected == 5) {
                double valueFactorFrom = fromScaleNumber;
                double valueFactorTo = toScaleNumber;

                if ((fromScaleString.equals("cuin")) || (fromScaleString.equals("cumt")) || (fromScaleString.equals("cuft"))) {
                    valueFactorFrom = fromScaleNumber * (fromScaleNumber * fromScaleNumber);
                } else {
                    valueFactorFrom = fromScaleNumber;
                }
                if ((toScaleString.equals("cuin")) || (toScaleString.equals("cumt")) || (toScaleString.equals("cuft"))) {
                    valueFactorTo = toScaleNumber * (toScaleNumber * toScaleNumber);
                } else {
                    valueFactorTo = toScaleNumber;
                }
                resScale = (result * valueFactorFrom) / valueFactorTo;
            } else {
                double valueFactorFrom = fromScaleNumber;
                double valueFactorTo = toScaleNumber;
                resScale = (result * valueFactorFrom) / valueFactorTo;
            }
            result = resScale;
        }

        // NaN, for example from 0 / 0, is shown as 0 rather than written into the field.
        if (Double.isNaN(result))
            result = 0;
        // Writing the other field fires the text watcher. When this write comes from a watcher
        // run, blockCalcs stops the nested calculation.
        if (isFromAmountChange)
            txtValToConverter.setText(Utilities.getNumberString(result));
        else
            txtValConverter.setText(Utilities.getNumberString(result));

        // The history line is HTML holding the literal tokens *color1* and *color2*, with a %
        // between the two halves. The on-screen log and the stored list both receive this same
        // string.
        String forTheTxt = "";
        String element1 = "";
        String element2 = "";
        // Basic mode uses the singular source name when the typed value equals 1 and the singular
        // target name when the result is exactly 1.0; otherwise getEn()[1] is used.
        if (!isAdvancedActivated) {
            if (Utilities.getNumberDecimal(valConverter).doubleValue() == 1) {
                String labelFrom = Utilities.stringCapitalize(listCombined.get(primarySpinner.getSelectedItemPosition()).getEn()[0].toLowerCase());
                String labelTo = "";
                element1 = "<font color=\"*color1*\"> " + valConverter + " </font><font color=\"*color2*\"> " + labelFrom + "</font>% ";
                if (result == 1.0) {
                    labelTo = Utilities.stringCapitalize(listCombined.get(secondarySpinner.getSelectedItemPosition()).getEn()[0]);
                } else {
                    labelTo = Utilities.stringCapitalize(listCombined.get(secondarySpinner.getSelectedItemPosition()).getEn()[1]);
                }

                element2 = "<font color=\"*color1*\"> " + Utilities.getNumberString(result) + " </font><font color=\"*color2*\">" + labelTo + "</font> ";
                forTheTxt = element1 + element2;
                fromConversation = listCombined.get(primarySpinner.getSelectedItemPosition()).getUnit();
                toConversation = listCombined.get(secondarySpinner.getSelectedItemPosition()).getUnit();

            } else {
                String labelFrom = Utilities.stringCapitalize(listCombined.get(primarySpinner.getSelectedItemPosition()).getEn()[1].toLowerCase());
                element1 = "<font color=\"*color1*\"> " + valConverter + " </font><font color=\"*color2*\">" + labelFrom + "</font>% ";
                String labelTo = "";
                if (result == 1.0) {
                    labelTo = Utilities.stringCapitalize(listCombined.get(secondarySpinner.getSelectedItemPosition()).getEn()[0].toLowerCase());
                } else {
                    labelTo = Utilities.stringCapitalize(listCombined.get(secondarySpinner.getSelectedItemPosition()).getEn()[1].toLowerCase());
                }
                element2 = "<font color=\"*color1*\"> " + Utilities.getNumberString(result) + " </font><font color=\"*color2*\"> " + labelTo + "</font>  ";
                forTheTxt = element1 + element2;
                fromConversation = listCombined.get(primarySpinner.getSelectedItemPosition()).getUnit();
                toConversation = listCombined.get(secondarySpinner.getSelectedItemPosition()).getUnit();
            }


        } else {
            // Advanced labels prefix the scale name unless the scale row is "-", and append " per
            // " plus the per-time name.
            String advancedFrom = primarySpinnerAdvanced.getSelectedItem().toString();
            String advancedTo = secondarySpinnerAdvanced.getSelectedItem().toString();

            if (primarySpinnerAdvanced.getSelectedItem().toString().equals("-")) {
                advancedFrom = "";
            }
            if (secondarySpinnerAdvanced.getSelectedItem().toString().equals("-")) {
                advancedTo = "";
            }


            String timeFrom = " " + getString(R.string.per) + " " + primarySpinnerTimeNumber.getSelectedItem().toString();
            String timeTo = " " + getString(R.string.per) + " " + secondarySpinnerTimeNumber.getSelectedItem().toString();

            // On each side, speed units with the codes kn, s or c, and power units w, ps, hp or
            // va, drop both the scale prefix and the per-time part. Other categories never show a
            // per-time part.
            if (catSelected == 2) {
                if (speedModel.getListUse().get(secondarySpinner.getSelectedItemPosition()).getUnit().toLowerCase().compareTo("kn") == 0 || speedModel.getListUse().get(secondarySpinner.getSelectedItemPosition()).getUnit().toLowerCase().compareTo("s") == 0 || speedModel.getListUse().get(secondarySpinner.getSelectedItemPosition()).getUnit().toLowerCase().compareTo("c") == 0) {

                    timeTo = "";
                    advancedTo = "";
                }

                if (speedModel.getListUse().get(primarySpinner.getSelectedItemPosition()).getUnit().toLowerCase().compareTo("kn") == 0 || speedModel.getListUse().get(primarySpinner.getSelectedItemPosition()).getUnit().toLowerCase().compareTo("s") == 0 || speedModel.getListUse().get(primarySpinner.getSelectedItemPosition()).getUnit().toLowerCase().compareTo("c") == 0) {
                    timeFrom = "";
                    advancedFrom = "";
                }


            } else if (catSelected == 8) {
                if (powerModel.getListUse().get(secondarySpinner.getSelectedItemPosition()).getUnit().toLowerCase().compareTo("w") == 0 || powerModel.getListUse().get(secondarySpinner.getSelectedItemPosition()).getUnit().toLowerCase().compareTo("ps") == 0 || powerModel.getListUse().get(secondarySpinner.getSelectedItemPosition()).getUnit().toLowerCase().compareTo("hp") == 0 || powerModel.getListUse().get(secondarySpinner.getSelectedItemPosition()).getUnit().toLowerCase().compareTo("va") == 0) {
                    timeTo = "";
                    advancedTo = "";
                }
                if (powerModel.getListUse().get(primarySpinner.getSelectedItemPosition()).getUnit().toLowerCase().compareTo("w") == 0 || powerModel.getListUse().get(primarySpinner.getSelectedItemPosition()).getUnit().toLowerCase().compareTo("ps") == 0 || powerModel.getListUse().get(primarySpinner.getSelectedItemPosition()).getUnit().toLowerCase().compareTo("hp") == 0 || powerModel.getListUse().get(primarySpinner.getSelectedItemPosition()).getUnit().toLowerCase().compareTo("va") == 0) {
                    timeFrom = "";
                    advancedFrom = "";
                }
            } else {
                if (advancedFrom.equals("-")) {
                    advancedFrom = "";
                }
                if (advancedTo.equals("-")) {
                    advancedTo = "";
                    timeFrom = "";
                    timeTo = "";
                } else {
                    timeTo = "";
                    timeFrom = "";
                }
            }


            // For a typed value of 1, the singular source name is used; the target name follows
            // the result as in basic mode.
            if (Utilities.getNumberDecimal(valConverter).doubleValue() == 1) {
                // from
                String labelFrom = Utilities.stringCapitalize((advancedFrom.toLowerCase() + listCombined.get(primarySpinner.getSelectedItemPosition()).getEn()[0]).toLowerCase()) + timeFrom;
                String labelTo = "";
                element1 = "<font color=\"*color1*\"> " + valConverter + "</font><font color=\"*color2*\"> " + labelFrom + "</font>%";
                if (result == 1.0) {
                    labelTo = Utilities.stringCapitalize((advancedTo + listCombined.get(secondarySpinner.getSelectedItemPosition()).getEn()[0]).toLowerCase());
                } else {
                    labelTo = Utilities.stringCapitalize((advancedTo + listCombined.get(secondarySpinner.getSelectedItemPosition()).getEn()[1]).toLowerCase());
                }
                element2 = "<font color=\"*color1*\"> " + Utilities.getNumberString(result) + "</font><font color=\"*color2*\">" + labelTo + " " + timeTo + "</font>";
                forTheTxt = element1 + element2;


                if (timeFrom.compareTo("") != 0) {
                    timeFrom = " / " + perTimeModel.getListTime().get(primarySpinnerTimeNumber.getSelectedItemPosition()).getUnit();
                }
                String tempFrom = ScalesModel.getScalesListLetter().get(primarySpinnerAdvanced.getSelectedItemPosition());
                if (tempFrom.equals("-")) {
                    tempFrom = "";
                }

                fromConversation = "<font color=\"*color1*\"> " + tempFrom + "</font><font color=\"*color2*\"> " + listCombined.get(primarySpinner.getSelectedItemPosition()).getUnit() + " " + timeFrom + "</font>";
                if (timeTo.compareTo("") != 0) {
                    timeTo = " / " + perTimeModel.getListTime().get(secondarySpinnerTimeNumber.getSelectedItemPosition()).getUnit();
                }

                tempFrom = ScalesModel.getScalesListLetter().get(secondarySpinnerAdvanced.getSelectedItemPosition());
                if (tempFrom.equals("-")) {
                    tempFrom = "";
                }

                toConversation = tempFrom + listCombined.get(secondarySpinner.getSelectedItemPosition()).getUnit() + " " + timeTo;

            } else {
                // getEn()[0] is the singular name and getEn()[1] the plural. The typed value picks
                // the source form and the result picks the target form.
                if (Utilities.getNumberDecimal(valConverter).doubleValue() == 1) {
                    listSingularOrPlural = listCombined.get(primarySpinner.getSelectedItemPosition()).getEn()[0];
                } else {
                    listSingularOrPlural = listCombined.get(primarySpinner.getSelectedItemPosition()).getEn()[1];
                }

                String labelFrom = Utilities.stringCapitalize(advancedFrom.toLowerCase()) + listSingularOrPlural;
                element1 = "<font color=\"*color1*\"> " + valConverter + "</font> <font color=\"*color2*\"> " + labelFrom + timeFrom + "</font>%";

                if (result == 1.0) {
                    listSingularOrPlural = listCombined.get(secondarySpinner.getSelectedItemPosition()).getEn()[0];
                } else {
                    listSingularOrPlural = listCombined.get(secondarySpinner.getSelectedItemPosition()).getEn()[1];
                }

                String labelTo = Utilities.stringCapitalize(advancedTo + listSingularOrPlural);
                element2 = "<font color=\"*color1*\"> " + Utilities.removeMultipleSpaces(Utilities.getNumberString(result)) + "</font> <font color=\"*color2*\"> " + labelTo + timeTo + " </font>";
                forTheTxt = element1 + element2;

                if (timeFrom.compareTo("") != 0) {
                    timeFrom = " / " + perTimeModel.getListTime().get(primarySpinnerTimeNumber.getSelectedItemPosition()).getUnit();
                }
                String scaleFrom = ScalesModel.getScalesListLetter().get(primarySpinnerAdvanced.getSelectedItemPosition());
                fromConversation = scaleFrom.replace("-", "") + listCombined.get(primarySpinner.getSelectedItemPosition()).getUnit() + timeFrom;

                if (timeTo.compareTo("") != 0) {
                    timeTo = " / " + perTimeModel.getListTime().get(secondarySpinnerTimeNumber.getSelectedItemPosition()).getUnit();
                }

                String scaleTo = ScalesModel.getScalesListLetter().get(secondarySpinnerAdvanced.getSelectedItemPosition());
                toConversation = (scaleTo + listCombined.get(secondarySpinner.getSelectedItemPosition()).getUnit() + timeTo).replace("-", "");


            }

        }
        // Each user action logs at most one line, because the flag is cleared here. Callers set it
        // just before the change that should be recorded. An intermediate step (end false) of
        // advanced speed or power leaves it set for the final result.
        if (logToHistory && end) {
            logToHistory = false;
            // The line is shown first and then stored. The counter includes it before the cap
            // check below.
            Utilities.addLogsView(this, forTheTxt, scrollHistory);
            historyConvert.add(forTheTxt);
            countViewsAdded++;

            // countViewsAdded starts at the number of stored entries; only Clean history lowers it.
            // Once it passes 30, every new entry removes the three views of the oldest entry, at
            // the bottom, and the oldest stored string. Failures in that removal are ignored.
            if (countViewsAdded > MAX_VIEWS_LOG) {
                try {
                    scrollHistory.removeViews(scrollHistory.getChildCount() - 3, 3);
                    historyConvert.remove(0);
                } catch (Exception e) {
                }
            }
            // The whole list is saved after every logged line, and the scroll returns to the top,
            // where the newest line sits.
            Utilities.setPreferencesConvert(this, historyConvert, sharedPrefs);
            scrollHistoryContent.fullScroll(ScrollView.FOCUS_UP);

        }
    }

    /**
     * Fills both per-time spinners from perTimeModel with plural names, using one shared adapter.
     * Only a non-zero position recalculates, so the resets to position 0 made elsewhere do not
     * trigger a calculation.
     */
    private void InitializePerTime() {

        for (UnitModel i : perTimeModel.getListTime()) {
            listPerTime.add(i.getEn()[1]);
        }

        ArrayAdapter perTimeArray = new ArrayAdapter<>(this, R.layout.spinner_theme1, listPerTime);
        perTimeArray.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerPerTo.setAdapter(perTimeArray);
        spinnerPerTo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position > 0) {
                    calculate();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });

        spinnerPerFrom.setAdapter(perTimeArray);
        spinnerPerFrom.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position > 0) {
                    calculate();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });
    }

    /**
     * Creates every category model with this context. They must exist before any list or
     * calculation reads them. baseCategory holds the base unit code for each category index.
     */
    private void InitializeModel() {
        baseCategory = getResources().getStringArray(R.array.categories_array_base);
        scales = getResources().getStringArray(R.array.categories_array_base);

        scalesModel = new ScalesModel(this);
        areaModel = new AreaModel(this);
        distanceModel = new DistanceModel(this);
        perTimeModel = new PerTimeModel(this);
        speedModel = new SpeedModel(this);
        temperatureModel = new TemperatureModel(this);
        timeModel = new TimeModel(this);
        volumeModel = new VolumeModel(this);
        weigthModel = new WeigthModel(this);
        energyModel = new EnergyModel(this);
        powerModel = new PowerModel(this);


    }

    /**
     * Starts on category 1 and builds its unit lists, then attaches the horizontal category strip.
     * A tap marks exactly one item active and calls onCategoriesDialogListener, which resets the
     * screen only when the category actually changes.
     */
    private void InitializeCategories() {

        categories = getResources().getStringArray(R.array.categories_array);

        catSelected = 1;

        catSelectedDescription = categories[catSelected];

        setSpinnersContent();
        rvCategiries.setItemAnimator(new DefaultItemAnimator());

        adapter = new RecyclerViewCategoryAdapter(this, new CategoryFromRVInterface() {
            @Override
            public void CategoryFromRVInterface(int position) {
                for (int i = 0; i < ItemCategories.size(); i++) {
                    if (i == position) {
                        ItemCategories.get(i).setActive(true);
                    } else {
                        ItemCategories.get(i).setActive(false);
                    }
                    onCategoriesDialogListener(position);
                }
                adapter.notifyDataSetChanged();

            }


        }, ItemCategories);
        horizontalLayoutManagaer = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvCategiries.setLayoutManager(horizontalLayoutManagaer);
        rvCategiries.setAdapter(adapter);
    }

    /**
     * Rebuilds listUse for catSelected, starting with the placeholder. In basic mode, distance,
     * speed, volume and weight append their basic rows and then their full rows; area, energy and
     * power take their basic list only. Advanced mode takes the full list, plus the advanced rows
     * for speed. A negative index skips the rebuild.
     */
    public void setSpinnersContent() {
        listSpinner = new ArrayList<>();
        listUse = new ArrayList<>();
        listUse.add(unitModelEmpty);
        if (catSelected >= 0) {
            switch (catSelected) {
                case 0://Area
                    if (!switchTypeConverter) {
                        listUse.addAll(areaModel.getListAreaBasic());
                    } else {
                        listUse.addAll(areaModel.getListArea());
                    }
                    areaModel.setListUse(listUse);

                    break;
                case 1://Distance
                    if (!switchTypeConverter) {

                        listUse.addAll(distanceModel.getListDistanceBasic());
                        listUse.addAll(distanceModel.getListDistance());

                    } else {
                        listUse.addAll(distanceModel.getListDistance());
                    }
                    distanceModel.setListUse(listUse);
                    break;


                case 2://Speed
                    if (!switchTypeConverter) {

                        listUse.addAll(speedModel.getListSpeedBasic());
                        listUse.addAll(speedModel.getListSpeed());

                    } else {
                        listUse.addAll(speedModel.getListSpeedAdvanced());
                        listUse.addAll(speedModel.getListSpeed());
                    }
                    speedModel.setListUse(listUse);
                    break;
                case 3://Temperature
                    listUse.addAll(temperatureModel.getListTemperature());
                    temperatureModel.setListUse(listUse);
                    break;
                case 4://Time
                    listUse.addAll(timeModel.getListTime());
                    timeModel.setListUse(listUse);
                    break;
                case 5://Volume
                    if (switchTypeConverter) {
                        listUse.addAll(volumeModel.getListVolume());
                    } else {
                        listUse.addAll(volumeModel.getListVolumeBasic());
                        listUse.addAll(volumeModel.getListVolume());
                    }

                    volumeModel.setListUse(listUse);
                    break;
                case 6://Weight
                    if (!switchTypeConverter) {
                        listUse.addAll(weigthModel.getListWeightBasic());
                        listUse.addAll(weigthModel.getListWeight());
                    } else {
                        listUse.addAll(weigthModel.getListWeight());
                    }
                    weigthModel.setListUse(listUse);

                    break;
                case 7://Energy
                    if (!switchTypeConverter) {
                        listUse.addAll(energyModel.getListEnergyBasic());
                    } else {
                        listUse.addAll(energyModel.getListEnergy());
                    }
                    energyModel.setListUse(listUse);

                    break;
                case 8://Power
                    if (!switchTypeConverter) {
                        listUse.addAll(powerModel.getListPowerBasic());

                    } else {
                        listUse.addAll(powerModel.getListPower());
                    }
                    powerModel.setListUse(listUse);

                    break;
            }


            // Each spinner row reads "[unit] name" in the same order as listUse, which keeps
            // spinner positions and list indexes aligned.
            for (UnitModel i : listUse) {
                listSpinner.add("[" + i.getUnit() + "] " + i.getEn()[0]);
            }
            InitializeSpinnerByCategory(listSpinner);
        }


    }

    /**
     * Shows the combined unit, scale and per-time picker for one side. Its callback writes the
     * choices into the hidden spinners and the visible unit label, then calculates. calculate
     * checks that label for the "-" placeholder.
     */
    private void unitDialogFragment(boolean isFrom) {
        UnitsFragment fragment = UnitsFragment.newInstance(listUse, scalesModel.getListUse(), perTimeModel.getListTime(), new UnitSet() {
            @Override
            public void unitSet(int scale, int unit, int perTime, boolean isFrom) {
                String textFrom = "";
                // Picking the placeholder resets that side and drops the history request, so
                // nothing is calculated or logged.
                if (listUse.get(unit).getUnit().compareTo("-") == 0) {
                    logToHistory = false;
                    if (isFrom) {
                        spinnerFrom.setSelection(0);
                        txtFromUnit.setText("-");
                    } else {
                        spinnerTo.setSelection(0);
                        txtToUnit.setText("-");
                    }
                } else {
                    logToHistory = true;
                    // In advanced mode, speed codes kn, s and c and power codes ps and hp show the
                    // bare unit. Power w and va add only the scale. Other speed and power units
                    // build scale plus unit plus " / " plus time, so scale S, unit U and time T
                    // give "SU / T". Other categories show scale plus unit.
                    if (isAdvancedActivated) {
                        if (catSelected == 2) {

                            if ((listUse.get(unit).getUnit().compareTo("kn") == 0) || (listUse.get(unit).getUnit().compareTo("s") == 0) || (listUse.get(unit).getUnit().compareTo("c") == 0)) {
                                textFrom = listUse.get(unit).getUnit();
                            } else {
                                String prev = "";

                                if (scalesModel.getListUse().get(scale).getUnit().compareTo("-") != 0) {
                                    prev = scalesModel.getListUse().get(scale).getUnit();
                                }

                                if (listUse.get(unit).getUnit().compareTo("-") != 0) {
                                    prev = prev + listUse.get(unit).getUnit();
                                }
                                prev = prev + " / ";

                                prev = prev + perTimeModel.getListTime().get(perTime).getUnit();
                                textFrom = prev;

                            }
                        } else if (catSelected == 8) {
                            if ((listUse.get(unit).getUnit().toLowerCase().compareTo("ps") == 0) || (listUse.get(unit).getUnit().toLowerCase().compareTo("hp") == 0)) {
                                textFrom = listUse.get(unit).getUnit();
                            } else {
                                String prev = "";

                                if (scalesModel.getListUse().get(scale).getUnit().compareTo("-") != 0) {
                                    prev = scalesModel.getListUse().get(scale).getUnit();
                                }

                                if (listUse.get(unit).getUnit().compareTo("-") != 0) {
                                    prev = prev + listUse.get(unit).getUnit();
                                }

                                if ((listUse.get(unit).getUnit().toLowerCase().compareTo("w") == 0) || (listUse.get(unit).getUnit().toLowerCase().compareTo("va") == 0)) {
                                    textFrom = prev;

                                } else {
                                    prev = prev + " / ";
                                    prev = prev + perTimeModel.getListTime().get(perTime).getUnit();
                                    textFrom = prev;
                                }

                            }
                        } else {
                            String prev = "";

                            if (scalesModel.getListUse().get(scale).getUnit().compareTo("-") != 0) {
                                prev = scalesModel.getListUse().get(scale).getUnit();
                            }
                            textFrom = prev + listUse.get(unit).getUnit();
                        }
                    } else {
                        textFrom = listUse.get(unit).getUnit();
                    }
                    // The spinners are set before calculate runs so that it reads the new
                    // positions.
                    if (isFrom) {
                        spinnerAdvancedFrom.setSelection(scale);
                        spinnerFrom.setSelection(unit);
                        spinnerPerFrom.setSelection(perTime);
                        txtFromUnit.setText(textFrom);
                    } else {
                        txtToUnit.setText(textFrom);

                        spinnerAdvancedTo.setSelection(scale);
                        spinnerTo.setSelection(unit);
                        spinnerPerTo.setSelection(perTime);
                        txtToUnit.setText(textFrom);
                    }

                    calculate();
                }

            }
        }, isFrom);

        fm = getSupportFragmentManager();
        fragment.show(fm, "theme dialog");
    }

    /**
     * Billing listeners assigned in onCreate. The setup callback in setUpFull reads
     * mReceivedInventoryListener when that callback runs.
     */
    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener;
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener;
    IabHelper.QueryInventoryFinishedListener mReceivedInventoryListener;

    /**
     * Both unit spinners share one adapter over the given rows. Their selections recalculate only
     * after a first full calculation has set cat.
     */
    private void InitializeSpinnerByCategory(List<String> list) {

        scalesArray = new ArrayAdapter<>(this, R.layout.spinner_theme1, list);
        scalesArray.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerFrom.setAdapter(scalesArray);
        spinnerFrom.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position >= 0 && cat != null) {
                    verifyExpression();
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });

        spinnerTo.setAdapter(scalesArray);
        spinnerTo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position >= 0) {
                    if (cat != null) {
                        verifyExpression();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });

    }

    /**
     * Both scale spinners share one adapter and start at index 8, the same index every scale reset
     * uses. Both unit labels start as "-", which keeps calculate idle until units are picked.
     */
    private void InitializeScales() {
        ArrayAdapter<String> scaleArray = new ArrayAdapter<>(this, R.layout.spinner_theme1, ScalesModel.getScalesList(this));
        scaleArray.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerAdvancedFrom.setAdapter(scaleArray);
        spinnerAdvancedFrom.setSelection(8);
        txtFromUnit.setText("-");

        spinnerAdvancedTo.setAdapter(scaleArray);
        spinnerAdvancedTo.setSelection(8);
        txtToUnit.setText("-");

    }


    /**
     * Back closes an open drawer first and leaves the screen only when the drawer is already
     * closed.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * One handler serves every clickable drawer and form view, dispatched by view id. The selector
     * dialogs record spinnerClicked so that onSpinnerClick knows which spinner to update.
     */
    @OnClick({R.id.txtSharerewarded, R.id.linAndroidWear, R.id.linCurrency, R.id.linAdview, R.id.iconFacebook, R.id.iconTwitter, R.id.iconInstagram, R.id.imgDallevio, R.id.linTipCalculator, R.id.linBooks, R.id.linMovies, R.id.linCrypto, R.id.linTaxCalculator, R.id.linLoanCalculator, R.id.linPiggy, R.id.linComics, R.id.linPolicyPrivacy, R.id.lin52Challenge, R.id.linCleanHistory, R.id.spinnerPerToText, R.id.spinnerPerFromText, R.id.spinnerAdvancedToText, R.id.spinnerAdvancedFromText, R.id.txtFromUnit, R.id.txtToUnit, R.id.txtLanguage, R.id.txtThemes, R.id.txtRateUs, R.id.txtFeedback, R.id.linFullVersion})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txtSharerewarded:
                fm = getSupportFragmentManager();
                ShareDialogFragment.newInstance().show(fm, "share dialog");
                break;
            case R.id.linAndroidWear:
                wear.openPlayStoreOnWearDevicesWithoutApp();
                break;
            case R.id.linCurrency:
                Utilities.goToLinks(this, "https://play.google.com/store/apps/details?id=" + getString(R.string.link_currency));
                break;
            case R.id.imgDallevio:
                Utilities.goToLinks(this, getString(R.string.link_dalleVio));
                break;
            case R.id.lin52Challenge:
                Utilities.goToLinks(this, "https://play.google.com/store/apps/details?id=" + getString(R.string.link_52Weeks));
                break;
            case R.id.linTipCalculator:
                Utilities.goToLinks(this, "https://play.google.com/store/apps/details?id=" + getString(R.string.link_tipCalculator));
                break;
            case R.id.linBooks:
                Utilities.goToLinks(this, "https://play.google.com/store/apps/details?id=" + getString(R.string.link_books));
                break;
            // Clearing removes the stored key, the in-memory list and all log views, and resets
            // the counter, so the cap counts from zero again.
            case R.id.linCleanHistory:
                if (sharedPrefs.contains(getString(R.string.logsHistory))) {
                    ed.remove(getString(R.string.logsHistory));
                    ed.commit();
                }

                historyConvert = new ArrayList<>();
                countViewsAdded = 0;
                scrollHistory.removeAllViews();
                Utilities.addIntestitial(this);
                break;
            case R.id.linComics:
                Utilities.goToLinks(this, "https://play.google.com/store/apps/details?id=" + getString(R.string.link_comics));

                break;
            case R.id.linMovies:
                Utilities.goToLinks(this, "https://play.google.com/store/apps/details?id=" + getString(R.string.link_movies));

                break;
            case R.id.linCrypto:
                Utilities.goToLinks(this, "https://play.google.com/store/apps/details?id=" + getString(R.string.link_crypto));

                break;
            case R.id.linTaxCalculator:
                Utilities.goToLinks(this, "https://play.google.com/store/apps/details?id=" + getString(R.string.link_TaxCalculator));

                break;
            case R.id.linLoanCalculator:
                Utilities.goToLinks(this, "https://play.google.com/store/apps/details?id=" + getString(R.string.link_LoanCalulator));

                break;
            case R.id.linPiggy:
                Utilities.goToLinks(this, "https://play.google.com/store/apps/details?id=" + getString(R.string.link_piggy));

                break;

            case R.id.linPolicyPrivacy:
                Utilities.goToLinks(this, getString(R.string.privacy_policy_url));
                break;
            case R.id.linAdview:
                Utilities.goToLinks(this, getString(R.string.appsDallevio));
                break;
            case R.id.iconFacebook:

                // The profile intent is tried first. startActivity throws when no activity can
                // handle it, and the web link is used instead.
                Intent intent;
                try {
                    // open the profile link, handled by the app if possible
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.follow_us_facebook_profile)));
                    this.startActivity(intent);
                } catch (Exception e) {
                    // fall back to the web link
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.follow_us_facebook)));
                    this.startActivity(intent);
                }

                break;
            case R.id.iconInstagram:
                Utilities.goToLinks(this, getString(R.string.follow_us_instagram));
                break;
            case R.id.iconTwitter:
                try {
                    // open the profile link, handled by the app if possible
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.follow_us_twitter_profile)));
                    this.startActivity(intent);
                } catch (Exception e) {
                    // fall back to the web link
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.follow_us_twitter)));
                    this.startActivity(intent);
                }

                break;

            case R.id.linFullVersion:
                fm = getSupportFragmentManager();
                ThemesDialogFragment.newInstance().show(fm, "Full version");
                break;
            case R.id.txtFeedback:
                DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                if (drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                }
                Popup.Feedback(this);
                break;
            case R.id.txtRateUs:
                DrawerLayout drawer2 = (DrawerLayout) findViewById(R.id.drawer_layout);
                if (drawer2.isDrawerOpen(GravityCompat.START)) {
                    drawer2.closeDrawer(GravityCompat.START);
                }
                Popup.RatePopup(this);
                break;
            case R.id.txtLanguage:
                DrawerLayout drawer3 = (DrawerLayout) findViewById(R.id.drawer_layout);
                if (drawer3.isDrawerOpen(GravityCompat.START)) {
                    drawer3.closeDrawer(GravityCompat.START);
                }
                startActivityForResult(new Intent(MainActivity.this, LanguageSettingsActivity.class), ACTIVITY_CHANGE_LANGUAGE);
                break;
            case R.id.txtThemes:
                DrawerLayout drawer4 = (DrawerLayout) findViewById(R.id.drawer_layout);
                if (drawer4.isDrawerOpen(GravityCompat.START)) {
                    drawer4.closeDrawer(GravityCompat.START);
                }
                startActivityForResult(new Intent(MainActivity.this, ThemeSettingsActivity.class), CHANGE_THEME);
                break;
            // The scale and per-time dialogs use the codes 1, 4, 3 and 6, which onSpinnerClick
            // maps back to their spinners.
            case R.id.spinnerAdvancedFromText:
                fm = getSupportFragmentManager();
                SpinnersDialogFragment.newInstance(1, scalesModel.getListUse(), getString(R.string.from_label), spinnerAdvancedFrom.getSelectedItemPosition(), getString(R.string.scale)).show(fm, "spinner_click");
                spinnerClicked = 1;
                break;
            case R.id.spinnerAdvancedToText:
                fm = getSupportFragmentManager();
                SpinnersDialogFragment.newInstance(4, scalesModel.getListUse(), getString(R.string.to_label), spinnerAdvancedTo.getSelectedItemPosition(), getString(R.string.scale)).show(fm, "spinner_click");
                spinnerClicked = 4;
                break;
            case R.id.spinnerPerFromText:
                fm = getSupportFragmentManager();
                SpinnersDialogFragment.newInstance(3, perTimeModel.getListTime(), getString(R.string.from_label), spinnerPerFrom.getSelectedItemPosition(), getString(R.string.time)).show(fm, "spinner_click");
                spinnerClicked = 3;
                break;
            case R.id.spinnerPerToText:
                fm = getSupportFragmentManager();
                SpinnersDialogFragment.newInstance(6, perTimeModel.getListTime(), getString(R.string.to_label), spinnerPerTo.getSelectedItemPosition(), getString(R.string.time)).show(fm, "spinner_click");
                spinnerClicked = 6;
                break;
            // Each unit label opens the picker for its own side, passing that side as isFrom.
            case R.id.txtFromUnit:
                isSpinnerFromWhoChange = true;
                unitDialogFragment(true);
                break;
            case R.id.txtToUnit:
                isSpinnerFromWhoChange = false;
                unitDialogFragment(false);
                break;

            default:
                break;
        }
    }

    /**
     * Acts only in advanced speed and power. Depending on the selected unit position, it hides the
     * scale and per-time controls of each side and resets those spinners. For speed, positions 7
     * to 9 hide both. For power, positions 4 and 5 hide both, while 8 and 9 hide only the per-time
     * part. Resets use per-time index 0 and scale index 8.
     */
    private void verifySpecialCase() {
        if (catSelected == 2) {
            if (switchTypeConverter) {
                if (spinnerFrom.getSelectedItemPosition() == 7 || spinnerFrom.getSelectedItemPosition() == 8 || spinnerFrom.getSelectedItemPosition() == 9) {
                    spinnerPerFrom.setSelection(0);
                    spinnerPerFromText.setText(perTimeModel.getListTime().get(0).getEn()[1]);
                    spinnerPerFromText.setVisibility(View.GONE);
                    txtLinePerFrom.setVisibility(View.GONE);

                    spinnerAdvancedFrom.setSelection(8);
                    spinnerAdvancedFromText.setVisibility(View.GONE);

                    spinnerAdvancedFromText.setText("-");
                    txtAdvancedFrom.setVisibility(View.GONE);
                    txtPerFrom.setVisibility(View.GONE);


                } else {
                    spinnerPerFromText.setVisibility(View.VISIBLE);
                    spinnerAdvancedFromText.setVisibility(View.VISIBLE);
                    txtLinePerFrom.setVisibility(View.VISIBLE);
                    txtAdvancedFrom.setVisibility(View.VISIBLE);
                    txtPerFrom.setVisibility(View.VISIBLE);
                }
                if (spinnerTo.getSelectedItemPosition() == 7 || spinnerTo.getSelectedItemPosition() == 8 || spinnerTo.getSelectedItemPosition() == 9) {
                    spinnerPerTo.setSelection(0);
                    spinnerPerToText.setText(perTimeModel.getListTime().get(0).getEn()[1]);
                    spinnerPerToText.setVisibility(View.GONE);

                    spinnerAdvancedTo.setSelection(8);
                    spinnerAdvancedToText.setVisibility(View.GONE);
                    txtLinePerTo.setVisibility(View.GONE);

                    spinnerAdvancedToText.setText("-");
                    txtAdvancedTo.setVisibility(View.GONE);
                    txtPerTo.setVisibility(View.GONE);


                } else {
                    spinnerPerToText.setVisibility(View.VISIBLE);
                    spinnerAdvancedToText.setVisibility(View.VISIBLE);
                    txtLinePerTo.setVisibility(View.VISIBLE);
                    txtAdvancedTo.setVisibility(View.VISIBLE);
                    txtPerTo.setVisibility(View.VISIBLE);
                }
            }


        } else if (catSelected == 8) {
            if (switchTypeConverter) {
                if (spinnerFrom.getSelectedItemPosition() == 4 || spinnerFrom.getSelectedItemPosition() == 5) {
                    spinnerPerFrom.setSelection(0);
                    spinnerPerFromText.setText(perTimeModel.getListTime().get(0).getEn()[1]);
                    spinnerPerFromText.setVisibility(View.GONE);
                    txtLinePerFrom.setVisibility(View.GONE);

                    spinnerAdvancedFrom.setSelection(8);
                    spinnerAdvancedFromText.setVisibility(View.GONE);

                    spinnerAdvancedFromText.setText("-");
                    txtAdvancedFrom.setVisibility(View.GONE);
                    txtPerFrom.setVisibility(View.GONE);


                } else {
                    if (spinnerFrom.getSelectedItemPosition() == 8 || spinnerFrom.getSelectedItemPosition() == 9) {
                        spinnerPerFrom.setSelection(0);
                        spinnerPerFromText.setText(perTimeModel.getListTime().get(0).getEn()[1]);
                        spinnerPerFromText.setVisibility(View.GONE);

                        spinnerAdvancedFromText.setVisibility(View.VISIBLE);

                        txtLinePerFrom.setVisibility(View.GONE);
                        txtAdvancedFrom.setVisibility(View.VISIBLE);
                        txtPerFrom.setVisibility(View.GONE);
                    } else {
                        spinnerPerFromText.setVisibility(View.VISIBLE);
                        spinnerAdvancedFromText.setVisibility(View.VISIBLE);
                        txtLinePerFrom.setVisibility(View.VISIBLE);
                        txtAdvancedFrom.setVisibility(View.VISIBLE);
                        txtPerFrom.setVisibility(View.VISIBLE);
                    }

                }
                if (spinnerTo.getSelectedItemPosition() == 4 || spinnerTo.getSelectedItemPosition() == 5) {
                    spinnerPerTo.setSelection(0);
                    spinnerPerToText.setText(perTimeModel.getListTime().get(0).getEn()[1]);
                    spinnerPerToText.setVisibility(View.GONE);

                    spinnerAdvancedTo.setSelection(8);
                    spinnerAdvancedToText.setVisibility(View.GONE);
                    txtLinePerTo.setVisibility(View.GONE);

                    spinnerAdvancedToText.setText("-");
                    txtAdvancedTo.setVisibility(View.GONE);
                    txtPerTo.setVisibility(View.GONE);


                } else {
                    if (spinnerTo.getSelectedItemPosition() == 8 || spinnerTo.getSelectedItemPosition() == 9) {
                        spinnerPerTo.setSelection(0);
                        spinnerPerToText.setText(perTimeModel.getListTime().get(0).getEn()[1]);
                        spinnerPerToText.setVisibility(View.GONE);

                        spinnerAdvancedToText.setVisibility(View.VISIBLE);

                        txtLinePerTo.setVisibility(View.GONE);
                        txtAdvancedTo.setVisibility(View.VISIBLE);
                        txtPerTo.setVisibility(View.GONE);
                    } else {
                        spinnerPerToText.setVisibility(View.VISIBLE);
                        spinnerAdvancedToText.setVisibility(View.VISIBLE);
                        txtLinePerTo.setVisibility(View.VISIBLE);
                        txtAdvancedTo.setVisibility(View.VISIBLE);
                        txtPerTo.setVisibility(View.VISIBLE);
                    }
                }
            }

        }
    }

    /**
     * On a real change, this resets every selector and label to its placeholder and rebuilds the
     * lists. The "-" labels keep calculate idle, and writing "-" into the To field fires the
     * watcher, which also returns early. Temperature and time force basic mode even when tapped
     * again.
     */
    public void onCategoriesDialogListener(int position) {
        if (catSelected != position) {
            catSelected = position;
            initializeSpinnersScaleEmpty();
            initializeSpinnersUnitEmpty();
            initializeSpinnerTimeEmpty();
            setSpinnersContent();
            txtFromUnit.setText("-");
            txtToUnit.setText("-");
            isFromAmountChange = true;
            txtValToConverter.setText("-");

        }
        if (catSelected == 3 || catSelected == 4) {
            isAdvancedActivated = false;
            switchTypeConverter = false;
        }

    }

    /**
     * Index 8 and the text "-" are the reset state of both scale selectors and their visible
     * labels.
     */
    private void initializeSpinnersScaleEmpty() {
        spinnerAdvancedFrom.setSelection(8);
        spinnerAdvancedTo.setSelection(8);
        spinnerAdvancedFromText.setText("-");
        spinnerAdvancedToText.setText("-");
    }

    /**
     * Performs the same reset as a category change but keeps catSelected, rebuilds the lists for
     * the current switchTypeConverter, and empties only the output field for the current
     * direction.
     */
    public void initializeByFragment() {
        initializeSpinnersScaleEmpty();
        initializeSpinnersUnitEmpty();
        initializeSpinnerTimeEmpty();
        setSpinnersContent();
        txtFromUnit.setText("-");
        txtToUnit.setText("-");
        if (isFromAmountChange) {
            txtValToConverter.setText("");
        } else {
            txtValConverter.setText("");
        }

    }

    private void initializeSpinnersUnitEmpty() {
        spinnerFrom.setSelection(0);
        spinnerTo.setSelection(0);

    }

    /**
     * Resets both per-time spinners to row 0 and shows that row's plural name on both visible
     * labels.
     */
    private void initializeSpinnerTimeEmpty() {
        spinnerPerFrom.setSelection(0);
        spinnerPerTo.setSelection(0);

        spinnerPerFromText.setText(perTimeModel.getListTime().get(0).getEn()[1]);
        spinnerPerToText.setText(perTimeModel.getListTime().get(0).getEn()[1]);
    }


    /**
     * Receives the position chosen in a selector dialog. It updates the visible text and the
     * hidden spinner of the side stored in spinnerClicked, then adjusts control visibility and
     * recalculates.
     */
    @Override
    public void onSpinnerClick(int position, String text) {
        switch (spinnerClicked) {
            case 1:
                spinnerAdvancedFromText.setText(text);
                spinnerAdvancedFrom.setSelection(position);
                break;
            case 2:
                Utilities.addIntestitial(this);
                spinnerFrom.setSelection(position);
                break;
            case 3:
                spinnerPerFromText.setText(text);
                spinnerPerFrom.setSelection(position);
                break;
            case 4:
                spinnerAdvancedToText.setText(text);
                spinnerAdvancedTo.setSelection(position);
                break;
            case 5:
                Utilities.addIntestitial(this);
                spinnerTo.setSelection(position);
                break;
            case 6:
                spinnerPerToText.setText(text);
                spinnerPerTo.setSelection(position);
                break;
        }
        verifySpecialCase();
        calculate();


    }

    /**
     * Language and theme changes recreate the screen without animation. A finished or canceled
     * tweet composer grants the ad-free state with a popup. Only a successful share result is
     * passed to the callback manager. A successful purchase result recreates the screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == ACTIVITY_CHANGE_LANGUAGE) {
            Intent refresh = new Intent(this, MainActivity.class);
            refresh.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            finish();
            startActivity(refresh);
        }

        if (requestCode == TWEET_COMPOSER_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK || resultCode == Activity.RESULT_CANCELED) {
                setProVersion(true);
            }
        }
        if ((requestCode == FACEBOOK_REQUEST_CODE && resultCode == Activity.RESULT_OK)) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }

        if (requestCode == CHANGE_THEME) {
            Intent refresh = this.getIntent();
            refresh.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            finish();
            startActivity(refresh);
        }
        if (requestCode == PURCHASE_SUCCESS && resultCode == Activity.RESULT_OK) {
            Intent refresh = this.getIntent();
            finish();
            startActivity(refresh);
        }

    }

    /**
     * In-app Purchase
     */

    private void setUpFull() {

        try {
            // The encoded key is deciphered in place. If deciphering throws, the encoded value is
            // passed to the helper unchanged.
            base64EncodedPublicKey = CipherAES.decipher(base64EncodedPublicKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mHelper = new IabHelper(this, base64EncodedPublicKey);
        mHelper.enableDebugLogging(true, TAG);

        // Setup is asynchronous. Only on success is the helper shared through the singleton, the
        // inventory queried and the billing service bound; a failed setup loads no banner here.
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                if (result.isSuccess()) {
                    //Call When everything is setup property for in app billing

                    SingletonInAppBilling.Instance().setmHelper(mHelper);

                    //Now get reference for service ServiceConnection

                    setmServiceConn();
                    // Binding requires an explicit intent, so the package is set on the action
                    // intent.
                    Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                    serviceIntent.setPackage("com.android.vending");
                    try {
                        //Query for finding out product are already buy or not

                        mHelper.queryInventoryAsync(mReceivedInventoryListener);
                        if (mServiceConn != null) {
                            if (MainActivity.this != null) {
                                MainActivity.this.bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);
                                valsPackage = SingletonInAppBilling.getDetailPackageSelected(skuDetailsProducts, SingletonInAppBilling.getItemSku());
                            }
                        }
                    } catch (Exception ex) {
                        Log.d("", ex.getMessage());
                    }
                }
            }
        });

    }

    /**
     * Creates the connection that setUpFull binds. When connected, it requests details for the
     * singleton's SKU list with API version 3 and type "inapp". It then stores the first detail
     * entry of each of the four SKUs in the singleton, skipping null entries.
     */
    public void setmServiceConn() {

        mServiceConn = new ServiceConnection() {

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Cleared on disconnect so that no stale binder is used afterwards.
                mService = null;
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                mService = IInAppBillingService.Stub.asInterface(service);
                if (mService != null) {
                    Bundle bundleSkus = new Bundle();
                    bundleSkus.putStringArrayList("ITEM_ID_LIST", SingletonInAppBilling.getSKUList());

                    try {
                        skuDetailsProducts = mService.getSkuDetails(3, getPackageName(), "inapp", bundleSkus);
                        valsPackage = new String[2];
                        valsPackage = SingletonInAppBilling.getDetailPackageSelected(skuDetailsProducts, SingletonInAppBilling.getItemSku());
                        if (valsPackage[0] != null) {
                            SingletonInAppBilling.setFinalPricepackage(valsPackage[0]);
                        }

                        valsPackage = SingletonInAppBilling.getDetailPackageSelected(skuDetailsProducts, SingletonInAppBilling.getSkuProVersion2());
                        if (valsPackage[0] != null) {
                            SingletonInAppBilling.setFinalPricepackage2(valsPackage[0]);
                        }
                        valsPackage = SingletonInAppBilling.getDetailPackageSelected(skuDetailsProducts, SingletonInAppBilling.getSkuProVersion3());
                        if (valsPackage[0] != null) {
                            SingletonInAppBilling.setFinalPricepackage3(valsPackage[0]);
                        }
                        valsPackage = SingletonInAppBilling.getDetailPackageSelected(skuDetailsProducts, SingletonInAppBilling.getSkuProVersion4());
                        if (valsPackage[0] != null) {
                            SingletonInAppBilling.setFinalPricepackage4(valsPackage[0]);
                        }


                    } catch (RemoteException e) {

                        e.printStackTrace();
                    }
                }


            }
        };
    }

    /**
     * showPopup selects whether the success popup is shown. The ads are hidden in both cases.
     */
    private void setProVersion(boolean showPopup) {

        // The ad views are hidden right after Utilities.shareOk runs, whatever it does, and only
        // the popup depends on showPopup.
        Utilities.shareOk(this);

        // Remove AdMob
        adBanner.setVisibility(View.GONE);
        linAdview.setVisibility(View.GONE);

        if (showPopup) {
            Popup.PurchaseSuccess(this);
        }

    }

    /**
     * Called when the purchase dialog finishes. When adsOff is true, it shows the popup, stores
     * the enciphered ownership key so that showAds keeps the ads hidden, and hides them now. A
     * cipher failure skips both the store and the hiding.
     */
    @Override
    public void onFinishDialog(Boolean adsOff) {
        if (adsOff) {
            Popup.PurchaseSuccess(this);
            try {
                ed.putString(getString(R.string.preferences_verify_owner_pro_version), CipherAES.cipher("true"));
                ed.commit();
                linAdview.setVisibility(View.GONE);
                adBanner.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Updates the base resources with the new configuration, then inflates the main layout again.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        getBaseContext().getResources().updateConfiguration(newConfig, getBaseContext().getResources().getDisplayMetrics());
        setContentView(R.layout.activity_main);

    }

}
