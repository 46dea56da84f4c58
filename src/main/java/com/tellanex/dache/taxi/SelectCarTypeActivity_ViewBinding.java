/*
 * Fills SelectCarTypeActivity's single list field from its views and clears it on unbind. The
 * one-argument constructor searches the window's decor view, so it must run after setContentView.
 */
package com.tellanex.dache.taxi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellanex.dache.R;
import com.tellanex.dache.widget.IListView;

public class SelectCarTypeActivity_ViewBinding implements Unbinder {
  private SelectCarTypeActivity target;

  @UiThread
  public SelectCarTypeActivity_ViewBinding(SelectCarTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectCarTypeActivity_ViewBinding(SelectCarTypeActivity target, View source) {
    this.target = target;

    // Throws if no view has this id or that view is not an IListView.
    target.lvSelectCarType = Utils.findRequiredViewAsType(source, R.id.lv_select_car_type, "field 'lvSelectCarType'", IListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCarTypeActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvSelectCarType = null;
  }
}
