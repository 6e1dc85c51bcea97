/*
 * Wires MainActivity to its layout. The constructor finds every view by id and stores it in the
 * activity's field after checking its class. For each id in the click list, it attaches a listener
 * that hands the tapped view to target.onViewClicked and keeps that view in a field of its own.
 * The binding must be built after the content view is set and before the activity reads a bound
 * field. unbind may run once, and leaves the activity's bound fields null and all listeners
 * removed.
 */
package com.dallevio.apps.utilities.quickunitconverter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;
import com.dallevio.apps.utilities.quickunitconverter.widget.AmountEditText;

/**
 * Connects the views of activity_main to MainActivity's bound fields and routes every id of its
 * click list to onViewClicked. unbind() clears every reference it set.
 */
public class MainActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. It is null after unbind, which is how a second unbind is detected.
     */
    private MainActivity target;

    /**
     * Thirty views that got a click listener, one per click-list id, each named after its id plus
     * View. They are set only in the constructor and read only by unbind. A new click id needs a
     * field here, an assignment in the constructor and a clear in unbind.
     */
    private View txtSharerewardedView;
    private View linAndroidWearView;
    private View linCurrencyView;
    private View linAdviewView;
    private View iconFacebookView;
    private View iconTwitterView;
    private View iconInstagramView;
    private View imgDallevioView;
    private View linTipCalculatorView;
    private View linBooksView;
    private View linMoviesView;
    private View linCryptoView;
    private View linTaxCalculatorView;
    private View linLoanCalculatorView;
    private View linPiggyView;
    private View linComicsView;
    private View linPolicyPrivacyView;
    private View lin52ChallengeView;
    private View linCleanHistoryView;
    private View spinnerPerToTextView;
    private View spinnerPerFromTextView;
    private View spinnerAdvancedToTextView;
    private View spinnerAdvancedFromTextView;
    private View txtFromUnitView;
    private View txtToUnitView;
    private View txtLanguageView;
    private View txtThemesView;
    private View txtRateUsView;
    private View txtFeedbackView;
    private View linFullVersionView;

    /**
     * Uses the window's decor view as the root, so the content view must already be set. Called
     * earlier, the first required lookup finds nothing and throws.
     */
    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Any root holding the layout's ids works; only views below source are found.
     */
    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        // Kept so unbind can reach the activity and clear its fields later.
        this.target = target;

        // A required view that is missing or of the wrong type throws here, naming the field in
        // the message, so every id below must exist in activity_main with this type.
        View view;
        // Field-only bindings look up and check the class in one call and attach nothing, so
        // unbind only has to null the field.
        target.spinnerFrom = Utils.findRequiredViewAsType(source, R.id.spinnerFrom, "field 'spinnerFrom'", Spinner.class);
        target.spinnerTo = Utils.findRequiredViewAsType(source, R.id.spinnerTo, "field 'spinnerTo'", Spinner.class);
        // The debouncing listener drops a click that comes in while another click is still being
        // handled, so a double tap does not open the same dialog twice.
        view = Utils.findRequiredView(source, R.id.linBooks, "field 'linBooks' and method 'onViewClicked'");
        // The view is found once and castView checks its class for the field. The same object goes
        // into the activity's field and into linBooksView.
        target.linBooks = Utils.castView(view, R.id.linBooks, "field 'linBooks'", LinearLayout.class);
        linBooksView = view;
        // Each listener calls the final parameter target, not this.target, so clearing this.target
        // alone would not release the activity. onViewClicked receives only the tapped view and
        // must tell the rows apart by it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.linComics, "field 'linComics' and method 'onViewClicked'");
        target.linComics = Utils.castView(view, R.id.linComics, "field 'linComics'", LinearLayout.class);
        linComicsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.linMovies, "field 'linMovies' and method 'onViewClicked'");
        target.linMovies = Utils.castView(view, R.id.linMovies, "field 'linMovies'", LinearLayout.class);
        linMoviesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.linCrypto, "field 'linCrypto' and method 'onViewClicked'");
        target.linCrypto = Utils.castView(view, R.id.linCrypto, "field 'linCrypto'", LinearLayout.class);
        linCryptoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.linPiggy, "field 'linPiggy' and method 'onViewClicked'");
        target.linPiggy = Utils.castView(view, R.id.linPiggy, "field 'linPiggy'", LinearLayout.class);
        linPiggyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // linAdview and linFullVersion are clickable rows that are also kept in activity fields,
        // unlike the rows bound near the end.
        view = Utils.findRequiredView(source, R.id.linAdview, "field 'linAdview' and method 'onViewClicked'");
        target.linAdview = Utils.castView(view, R.id.linAdview, "field 'linAdview'", LinearLayout.class);
        linAdviewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.linFullVersion, "field 'linFullVersion' and method 'onViewClicked'");
        target.linFullVersion = Utils.castView(view, R.id.linFullVersion, "field 'linFullVersion'", LinearLayout.class);
        linFullVersionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.txtThemes, "field 'txtThemes' and method 'onViewClicked'");
        // txtThemes is checked against LinearLayout, not TextView, so the view with this id must
        // be a LinearLayout or a subclass.
        target.txtThemes = Utils.castView(view, R.id.txtThemes, "field 'txtThemes'", LinearLayout.class);
        txtThemesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The per-unit spinners and their labels are bound as fields only, with no listener.
        target.spinnerPerFrom = Utils.findRequiredViewAsType(source, R.id.spinnerPerFrom, "field 'spinnerPerFrom'", Spinner.class);
        target.spinnerPerTo = Utils.findRequiredViewAsType(source, R.id.spinnerPerTo, "field 'spinnerPerTo'", Spinner.class);
        // Both amount fields must be AmountEditText in the layout; a plain EditText with these ids
        // fails the class check.
        target.txtValToConverter = Utils.findRequiredViewAsType(source, R.id.txtValToConverter, "field 'txtValToConverter'", AmountEditText.class);
        target.txtValConverter = Utils.findRequiredViewAsType(source, R.id.txtValConverter, "field 'txtValConverter'", AmountEditText.class);
        // The ids are txPerFrom and txPerTo while the fields are txtPerFrom and txtPerTo, so an id
        // and its field must each be renamed in its own place.
        target.txtPerFrom = Utils.findRequiredViewAsType(source, R.id.txPerFrom, "field 'txtPerFrom'", TextView.class);
        target.txtPerTo = Utils.findRequiredViewAsType(source, R.id.txPerTo, "field 'txtPerTo'", TextView.class);
        // The text view beside each spinner is clickable, while spinnerPerTo and spinnerPerFrom
        // themselves have no listener.
        view = Utils.findRequiredView(source, R.id.spinnerPerToText, "field 'spinnerPerToText' and method 'onViewClicked'");
        target.spinnerPerToText = Utils.castView(view, R.id.spinnerPerToText, "field 'spinnerPerToText'", TextView.class);
        spinnerPerToTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.spinnerPerFromText, "field 'spinnerPerFromText' and method 'onViewClicked'");
        target.spinnerPerFromText = Utils.castView(view, R.id.spinnerPerFromText, "field 'spinnerPerFromText'", TextView.class);
        spinnerPerFromTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.txtLinePerTo = Utils.findRequiredViewAsType(source, R.id.txtLinePerTo, "field 'txtLinePerTo'", TextView.class);
        target.txtLinePerFrom = Utils.findRequiredViewAsType(source, R.id.txtLinePerFrom, "field 'txtLinePerFrom'", TextView.class);
        // The advanced pair follows the same pattern: spinners and labels as plain fields, the
        // spinner text views and the two unit texts clickable.
        target.spinnerAdvancedFrom = Utils.findRequiredViewAsType(source, R.id.spinnerAdvancedFrom, "field 'spinnerAdvancedFrom'", Spinner.class);
        target.spinnerAdvancedTo = Utils.findRequiredViewAsType(source, R.id.spinnerAdvancedTo, "field 'spinnerAdvancedTo'", Spinner.class);
        target.txtAdvancedFrom = Utils.findRequiredViewAsType(source, R.id.txtAdvancedFrom, "field 'txtAdvancedFrom'", TextView.class);
        target.txtAdvancedTo = Utils.findRequiredViewAsType(source, R.id.txtAdvancedTo, "field 'txtAdvancedTo'", TextView.class);
        view = Utils.findRequiredView(source, R.id.spinnerAdvancedToText, "field 'spinnerAdvancedToText' and method 'onViewClicked'");
        target.spinnerAdvancedToText = Utils.castView(view, R.id.spinnerAdvancedToText, "field 'spinnerAdvancedToText'", TextView.class);
        spinnerAdvancedToTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.txtFromUnit, "field 'txtFromUnit' and method 'onViewClicked'");
        target.txtFromUnit = Utils.castView(view, R.id.txtFromUnit, "field 'txtFromUnit'", TextView.class);
        txtFromUnitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.txtToUnit, "field 'txtToUnit' and method 'onViewClicked'");
        target.txtToUnit = Utils.castView(view, R.id.txtToUnit, "field 'txtToUnit'", TextView.class);
        txtToUnitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.spinnerAdvancedFromText, "field 'spinnerAdvancedFromText' and method 'onViewClicked'");
        target.spinnerAdvancedFromText = Utils.castView(view, R.id.spinnerAdvancedFromText, "field 'spinnerAdvancedFromText'", TextView.class);
        spinnerAdvancedFromTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The field navigationView is bound to the id nav_view, another place where the field and
        // id names differ.
        target.navigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navigationView'", NavigationView.class);
        target.rvCategiries = Utils.findRequiredViewAsType(source, R.id.rvCategiries, "field 'rvCategiries'", RecyclerView.class);
        target.rootRelativeLayout = Utils.findRequiredViewAsType(source, R.id.rootRelativeLayout, "field 'rootRelativeLayout'", RelativeLayout.class);
        // scrollHistory is checked as a LinearLayout and scrollHistoryContent as a ScrollView, so
        // the layout's view classes must match that pairing.
        target.scrollHistory = Utils.findRequiredViewAsType(source, R.id.scrollHistory, "field 'scrollHistory'", LinearLayout.class);
        target.scrollHistoryContent = Utils.findRequiredViewAsType(source, R.id.scrollHistoryContent, "field 'scrollHistoryContent'", ScrollView.class);
        target.adBanner = Utils.findRequiredViewAsType(source, R.id.adBanner, "field 'adBanner'", AdView.class);
        target.coordinatorMain = Utils.findRequiredViewAsType(source, R.id.coordinatorMain, "field 'coordinatorMain'", CoordinatorLayout.class);
        // The root layouts are bound for the activity to use directly; none of them gets a
        // listener.
        target.drawer_layout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer_layout'", DrawerLayout.class);
        // The four image views are clickable and must be ImageView or a subclass.
        view = Utils.findRequiredView(source, R.id.imgDallevio, "field 'imgDallevio' and method 'onViewClicked'");
        target.imgDallevio = Utils.castView(view, R.id.imgDallevio, "field 'imgDallevio'", ImageView.class);
        imgDallevioView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iconFacebook, "field 'iconFacebook' and method 'onViewClicked'");
        target.iconFacebook = Utils.castView(view, R.id.iconFacebook, "field 'iconFacebook'", ImageView.class);
        iconFacebookView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iconTwitter, "field 'iconTwitter' and method 'onViewClicked'");
        target.iconTwitter = Utils.castView(view, R.id.iconTwitter, "field 'iconTwitter'", ImageView.class);
        iconTwitterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iconInstagram, "field 'iconInstagram' and method 'onViewClicked'");
        target.iconInstagram = Utils.castView(view, R.id.iconInstagram, "field 'iconInstagram'", ImageView.class);
        iconInstagramView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.linTipCalculator, "field 'linTipCalculator' and method 'onViewClicked'");
        target.linTipCalculator = Utils.castView(view, R.id.linTipCalculator, "field 'linTipCalculator'", LinearLayout.class);
        linTipCalculatorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // rotated_text and toolbar are the last field bindings; every view after them is a click
        // target with no activity field.
        target.rotated_text = Utils.findRequiredViewAsType(source, R.id.rotated_text, "field 'rotated_text'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // Drawer rows that are only clicked, never kept in a field.
        view = Utils.findRequiredView(source, R.id.txtSharerewarded, "method 'onViewClicked'");
        txtSharerewardedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.linAndroidWear, "method 'onViewClicked'");
        linAndroidWearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.linCurrency, "method 'onViewClicked'");
        linCurrencyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.linTaxCalculator, "method 'onViewClicked'");
        linTaxCalculatorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.linLoanCalculator, "method 'onViewClicked'");
        linLoanCalculatorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.linPolicyPrivacy, "method 'onViewClicked'");
        linPolicyPrivacyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.lin52Challenge, "method 'onViewClicked'");
        lin52ChallengeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The activity has no field for this row or the others in this group, so it reaches them
        // only through the view passed to onViewClicked.
        view = Utils.findRequiredView(source, R.id.linCleanHistory, "method 'onViewClicked'");
        linCleanHistoryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // txtLanguage is only clickable, while txtThemes above is also kept in an activity field.
        view = Utils.findRequiredView(source, R.id.txtLanguage, "method 'onViewClicked'");
        txtLanguageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.txtRateUs, "method 'onViewClicked'");
        txtRateUsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // This is the last row. If a lookup throws before here, no binding object exists, and the
        // activity fields assigned before the throw stay set.
        view = Utils.findRequiredView(source, R.id.txtFeedback, "method 'onViewClicked'");
        txtFeedbackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    /**
     * May be called only once; a second call throws.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Copies the activity into a local so its fields can still be cleared after this.target is
        // set to null.
        MainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing this.target before anything else makes a second unbind throw at once, before
        // any view is touched.
        this.target = null;

        // Clears all 43 activity fields the constructor set, both field-only and clickable ones.
        // The activity must not use them after unbind.
        target.spinnerFrom = null;
        target.spinnerTo = null;
        target.linBooks = null;
        target.linComics = null;
        target.linMovies = null;
        target.linCrypto = null;
        target.linPiggy = null;
        target.linAdview = null;
        target.linFullVersion = null;
        target.txtThemes = null;
        target.spinnerPerFrom = null;
        target.spinnerPerTo = null;
        target.txtValToConverter = null;
        target.txtValConverter = null;
        target.txtPerFrom = null;
        target.txtPerTo = null;
        target.spinnerPerToText = null;
        target.spinnerPerFromText = null;
        target.txtLinePerTo = null;
        target.txtLinePerFrom = null;
        target.spinnerAdvancedFrom = null;
        target.spinnerAdvancedTo = null;
        target.txtAdvancedFrom = null;
        target.txtAdvancedTo = null;
        target.spinnerAdvancedToText = null;
        target.txtFromUnit = null;
        target.txtToUnit = null;
        target.spinnerAdvancedFromText = null;
        target.navigationView = null;
        target.rvCategiries = null;
        target.rootRelativeLayout = null;
        target.scrollHistory = null;
        target.scrollHistoryContent = null;
        target.adBanner = null;
        target.coordinatorMain = null;
        target.drawer_layout = null;
        target.imgDallevio = null;
        target.iconFacebook = null;
        target.iconTwitter = null;
        target.iconInstagram = null;
        target.linTipCalculator = null;
        target.rotated_text = null;
        target.toolbar = null;

        // The click views are kept in their own fields, because some ids have no bound field and the
        // target's fields are already null here. Removing the listeners drops their references to the
        // activity.
        txtSharerewardedView.setOnClickListener(null);
        // Each of the 30 view fields is non-null once the constructor has returned, so these calls
        // need no null check. Their order differs from the constructor's and does not matter,
        // since each view is handled on its own.
        txtSharerewardedView = null;
        linAndroidWearView.setOnClickListener(null);
        linAndroidWearView = null;
        linCurrencyView.setOnClickListener(null);
        linCurrencyView = null;
        linAdviewView.setOnClickListener(null);
        linAdviewView = null;
        iconFacebookView.setOnClickListener(null);
        iconFacebookView = null;
        iconTwitterView.setOnClickListener(null);
        iconTwitterView = null;
        iconInstagramView.setOnClickListener(null);
        iconInstagramView = null;
        imgDallevioView.setOnClickListener(null);
        imgDallevioView = null;
        linTipCalculatorView.setOnClickListener(null);
        linTipCalculatorView = null;
        // Each listener is removed before its field is cleared, because the field is needed for
        // the call. Swapping the two lines would throw a NullPointerException.
        linBooksView.setOnClickListener(null);
        linBooksView = null;
        linMoviesView.setOnClickListener(null);
        linMoviesView = null;
        linCryptoView.setOnClickListener(null);
        linCryptoView = null;
        linTaxCalculatorView.setOnClickListener(null);
        linTaxCalculatorView = null;
        linLoanCalculatorView.setOnClickListener(null);
        linLoanCalculatorView = null;
        linPiggyView.setOnClickListener(null);
        linPiggyView = null;
        linComicsView.setOnClickListener(null);
        linComicsView = null;
        linPolicyPrivacyView.setOnClickListener(null);
        linPolicyPrivacyView = null;
        lin52ChallengeView.setOnClickListener(null);
        lin52ChallengeView = null;
        linCleanHistoryView.setOnClickListener(null);
        linCleanHistoryView = null;
        spinnerPerToTextView.setOnClickListener(null);
        spinnerPerToTextView = null;
        spinnerPerFromTextView.setOnClickListener(null);
        spinnerPerFromTextView = null;
        spinnerAdvancedToTextView.setOnClickListener(null);
        spinnerAdvancedToTextView = null;
        spinnerAdvancedFromTextView.setOnClickListener(null);
        spinnerAdvancedFromTextView = null;
        txtFromUnitView.setOnClickListener(null);
        txtFromUnitView = null;
        txtToUnitView.setOnClickListener(null);
        txtToUnitView = null;
        txtLanguageView.setOnClickListener(null);
        txtLanguageView = null;
        txtThemesView.setOnClickListener(null);
        txtThemesView = null;
        txtRateUsView.setOnClickListener(null);
        txtRateUsView = null;
        txtFeedbackView.setOnClickListener(null);
        txtFeedbackView = null;
        linFullVersionView.setOnClickListener(null);
        // After this the binding holds no views and no activity and cannot be used again.
        linFullVersionView = null;
    }
}
