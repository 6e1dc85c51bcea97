/*
 * Connects ThemesDialogFragment's annotated fields to views found by id in its inflated layout and
 * routes clicks on four of those views to its onClick. The constructor looks up each required
 * view, casts it to the field's type, and keeps the clickable ones. unbind then detaches their
 * listeners and nulls every field, and it may be called only once.
 */
package com.dallevio.apps.utilities.quickunitconverter.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallevio.apps.utilities.quickunitconverter.R;

/**
 * Holds the fragment until unbind; a null target marks the binding as already cleared.
 */
public class ThemesDialogFragment_ViewBinding implements Unbinder {
    private ThemesDialogFragment target;

    /**
     * Kept only so unbind can remove the click listeners set in the constructor.
     */
    private View popUpPurchaseView;
    private View popUpNoThanksView;
    private View popUpAction2View;
    private View popUpAction3View;

    @UiThread
    public ThemesDialogFragment_ViewBinding(final ThemesDialogFragment target, View source) {
        this.target = target;

        // findRequiredView throws with a message naming the field when the id is missing from the
        // layout, so removing one of these ids from the layout makes binding fail during
        // onCreateView.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        View view = Utils.findRequiredView(source, R.id.popUpAction, "field 'popUpPurchase' and method 'onClick'");
        target.popUpPurchase = Utils.castView(view, R.id.popUpAction, "field 'popUpPurchase'", Button.class);
        popUpPurchaseView = view;
        // DebouncingOnClickListener drops a click that comes right after another, so quick
        // repeated taps do not reach onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.txtTittleImg = Utils.findRequiredViewAsType(source, R.id.txtTittleImg, "field 'txtTittleImg'", TextView.class);
        target.txtVotesPurchase = Utils.findRequiredViewAsType(source, R.id.txtVotesPurchase, "field 'txtVotesPurchase'", TextView.class);
        target.relTittle = Utils.findRequiredViewAsType(source, R.id.relTittle, "field 'relTittle'", RelativeLayout.class);
        // popUpNoThanks is a TextView yet goes to the same onClick, which tells the views apart by
        // their id.
        view = Utils.findRequiredView(source, R.id.popUpNoThanks, "field 'popUpNoThanks' and method 'onClick'");
        target.popUpNoThanks = Utils.castView(view, R.id.popUpNoThanks, "field 'popUpNoThanks'", TextView.class);
        popUpNoThanksView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.relContent = Utils.findRequiredViewAsType(source, R.id.relContent, "field 'relContent'", RelativeLayout.class);
        target.relContentPopup = Utils.findRequiredViewAsType(source, R.id.relContentPopup, "field 'relContentPopup'", RelativeLayout.class);
        target.txtJust = Utils.findRequiredViewAsType(source, R.id.txtJust, "field 'txtJust'", TextView.class);
        view = Utils.findRequiredView(source, R.id.popUpAction2, "field 'popUpAction2' and method 'onClick'");
        target.popUpAction2 = Utils.castView(view, R.id.popUpAction2, "field 'popUpAction2'", Button.class);
        popUpAction2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.popUpAction3, "field 'popUpAction3' and method 'onClick'");
        target.popUpAction3 = Utils.castView(view, R.id.popUpAction3, "field 'popUpAction3'", Button.class);
        popUpAction3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    /**
     * Clearing target first makes a second call throw instead of clearing the fields twice.
     */
    @Override
    @CallSuper
    public void unbind() {
        ThemesDialogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.popUpPurchase = null;
        target.txtTittleImg = null;
        target.txtVotesPurchase = null;
        target.relTittle = null;
        target.popUpNoThanks = null;
        target.relContent = null;
        target.relContentPopup = null;
        target.txtJust = null;
        target.popUpAction2 = null;
        target.popUpAction3 = null;

        // Removing the listeners drops the anonymous classes' reference to the fragment, which
        // they hold through target.
        popUpPurchaseView.setOnClickListener(null);
        popUpPurchaseView = null;
        popUpNoThanksView.setOnClickListener(null);
        popUpNoThanksView = null;
        popUpAction2View.setOnClickListener(null);
        popUpAction2View = null;
        popUpAction3View.setOnClickListener(null);
        popUpAction3View = null;
    }
}
