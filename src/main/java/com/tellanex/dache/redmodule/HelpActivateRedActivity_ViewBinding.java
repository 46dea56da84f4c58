/*
 * Looks up the activity's background layout and message text by id, stores them in its fields, and
 * clears those fields on unbind.
 */
package com.tellanex.dache.redmodule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellanex.dache.R;

/**
 * butterknife
 */
public class HelpActivateRedActivity_ViewBinding implements Unbinder {
  private HelpActivateRedActivity target;

  @UiThread
  public HelpActivateRedActivity_ViewBinding(HelpActivateRedActivity target) {
    // Searches the window's decor view, so it must run after the content view is set or the
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpActivateRedActivity_ViewBinding(HelpActivateRedActivity target, View source) {
    this.target = target;
    // A missing id or a view of another type makes the lookup throw, naming the field in the
    // message.
    target.rlPowerSuccessful = Utils.findRequiredViewAsType(source, R.id.rl_power_successful, "field 'rlPowerSuccessful'", RelativeLayout.class);
    target.tvHelpActivate = Utils.findRequiredViewAsType(source, R.id.tv_help_activate, "field 'tvHelpActivate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpActivateRedActivity target = this.target;
    // Clearing target on the first call makes any second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlPowerSuccessful = null;
    target.tvHelpActivate = null;
  }
}
