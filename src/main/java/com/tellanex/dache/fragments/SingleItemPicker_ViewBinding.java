/*
 * Binds SingleItemPicker's cancel, title, confirm and wheel views to its fields by id. The two
 * buttons get debouncing listeners that route to onViewClicked, where the view id chooses between
 * cancel and confirm. unbind clears the four fields and both listeners, and throws if it is called
 * again after the bindings are gone.
 */
package com.tellanex.dache.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellanex.dache.R;
import com.tellanex.dache.widget.WheelView;

public class SingleItemPicker_ViewBinding implements Unbinder {
  private SingleItemPicker target;

  private View tvCancelView;
  private View tvConfirmView;

  @UiThread
  public SingleItemPicker_ViewBinding(final SingleItemPicker target, View source) {
    this.target = target;

    View view;
    // A required lookup: a layout without this id throws at bind time instead of leaving the field
    // null.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The wheel is cast to WheelView; the picker's code then reads its selected item as a String.
    target.wheelView = Utils.findRequiredViewAsType(source, R.id.wheel_view, "field 'wheelView'", WheelView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleItemPicker target = this.target;
    // A second unbind is rejected here because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCancel = null;
    target.tvTitle = null;
    target.tvConfirm = null;
    target.wheelView = null;

    // Detaching the listeners stops a click that arrives after unbind from reaching onViewClicked.
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
