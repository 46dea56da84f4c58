/*
 * Binds NoPasswordPayActivity's three title TextViews from a view tree and clears them again. The
 * one-argument constructor searches the activity's window decor view. unbind nulls the fields and
 * the stored target, so a second unbind call throws IllegalStateException.
 */
package com.tellanex.dache.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellanex.dache.R;

public class NoPasswordPayActivity_ViewBinding implements Unbinder {
  private NoPasswordPayActivity target;

  @UiThread
  public NoPasswordPayActivity_ViewBinding(NoPasswordPayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoPasswordPayActivity_ViewBinding(NoPasswordPayActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from source or the view is not a TextView,
    // so the layout must contain all three ids.
    target.titleLeft = Utils.findRequiredViewAsType(source, R.id.title_left, "field 'titleLeft'", TextView.class);
    target.titleCenter = Utils.findRequiredViewAsType(source, R.id.title_center, "field 'titleCenter'", TextView.class);
    target.titleRight = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'titleRight'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoPasswordPayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLeft = null;
    target.titleCenter = null;
    target.titleRight = null;
  }
}
