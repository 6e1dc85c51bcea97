/*
 * Connects UnitsFragment's fields and buttons to views in its inflated layout. Four views are
 * required and fail the bind if absent, while the two tab text views are optional and may be left
 * null. Both buttons call onViewClicked, where the view id picks Cancel or Done, and unbind
 * reverses all of this once.
 */
package com.dallevio.apps.utilities.quickunitconverter.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.dallevio.apps.utilities.quickunitconverter.R;

public class UnitsFragment_ViewBinding implements Unbinder {
  private UnitsFragment target;

  private View btnCancelView;
  private View btnDoneView;

  public UnitsFragment_ViewBinding(UnitsFragment target, View source) {
    this.target = target;

    target.tabsUnits = Utils.findRequiredViewAsType(source, R.id.tabsUnits, "field 'tabsUnits'", TabLayout.class);
    target.rvAdvanceUnit = Utils.findRequiredViewAsType(source, R.id.rvAdvanceUnit, "field 'rvAdvanceUnit'", RecyclerView.class);
    target.rvUnit = Utils.findRequiredViewAsType(source, R.id.rvUnit, "field 'rvUnit'", RecyclerView.class);
    target.rvPerUnit = Utils.findRequiredViewAsType(source, R.id.rvPerUnit, "field 'rvPerUnit'", RecyclerView.class);
    // Optional lookups return null instead of failing when the id is missing, which is why
    // UnitsFragment checks txtTabBasic before use.
    target.txtTabAdvance = Utils.findOptionalViewAsType(source, R.id.txtTabAdvance, "field 'txtTabAdvance'", TextView.class);
    target.txtTabBasic = Utils.findOptionalViewAsType(source, R.id.txtTabBasic, "field 'txtTabBasic'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btnCancel, "method 'onViewClicked'");
    btnCancelView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap on a button is
    // handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnDone, "method 'onViewClicked'");
    btnDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    UnitsFragment target = this.target;
    // target is cleared first, so a second unbind hits this check. The listeners are removed so
    // the buttons no longer reach the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabsUnits = null;
    target.rvAdvanceUnit = null;
    target.rvUnit = null;
    target.rvPerUnit = null;
    target.txtTabAdvance = null;
    target.txtTabBasic = null;

    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnDoneView.setOnClickListener(null);
    btnDoneView = null;
  }
}
