/*
 * Connects ThemeSettingsActivity's fields to its layout views. The constructor looks up each
 * required id, assigns the views to the target's fields and routes toolbar clicks to onClick
 * through a debouncing listener; unbind reverses all of it.
 */
package com.dallevio.apps.utilities.quickunitconverter;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ThemeSettingsActivity_ViewBinding implements Unbinder {
  private ThemeSettingsActivity target;

  private View toolbarbackView;

  public ThemeSettingsActivity_ViewBinding(ThemeSettingsActivity target) {
    // The root is the window's decor view, so the layout must already be set; ButterKnife.bind
    // therefore comes after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public ThemeSettingsActivity_ViewBinding(final ThemeSettingsActivity target, View source) {
    this.target = target;

    target.recyclerColors = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerColors'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.toolbarback, "field 'toolbarback' and method 'onClick'");
    target.toolbarback = Utils.castView(view, R.id.toolbarback, "field 'toolbarback'", Toolbar.class);
    toolbarbackView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap calls
    // onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.tittle = Utils.findRequiredViewAsType(source, R.id.tittle, "field 'tittle'", TextView.class);
  }

  @Override
  public void unbind() {
    ThemeSettingsActivity target = this.target;
    // target is nulled below, so a second unbind fails here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerColors = null;
    target.toolbarback = null;
    target.tittle = null;

    // The listener captures target, so removing it drops the view's reference to the activity.
    toolbarbackView.setOnClickListener(null);
    toolbarbackView = null;
  }
}
