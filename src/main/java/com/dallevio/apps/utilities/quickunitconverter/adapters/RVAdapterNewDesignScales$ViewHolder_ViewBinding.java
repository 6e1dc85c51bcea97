/*
 * Attaches the three row views of an RVAdapterNewDesignScales.ViewHolder by resource id and later
 * detaches them. The holder's view fields are set only between construction and unbind.
 */
package com.dallevio.apps.utilities.quickunitconverter.adapters;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallevio.apps.utilities.quickunitconverter.R;

public class RVAdapterNewDesignScales$ViewHolder_ViewBinding implements Unbinder {
  private RVAdapterNewDesignScales.ViewHolder target;

  @UiThread
  public RVAdapterNewDesignScales$ViewHolder_ViewBinding(RVAdapterNewDesignScales.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent from source or the view
    // is not of the requested type.
    target.txtUnit = Utils.findRequiredViewAsType(source, R.id.txtUnit, "field 'txtUnit'", TextView.class);
    target.txtDescription = Utils.findRequiredViewAsType(source, R.id.txtDescription, "field 'txtDescription'", TextView.class);
    target.linUnit = Utils.findRequiredViewAsType(source, R.id.linUnit, "field 'linUnit'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    RVAdapterNewDesignScales.ViewHolder target = this.target;
    // A second unbind throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtUnit = null;
    target.txtDescription = null;
    target.linUnit = null;
  }
}
