/*
 * Connects OtherDriverFragment to its inflated layout. The constructor stores each looked-up view
 * in the fragment's fields. It gives six views debouncing click listeners that all forward to
 * target.onViewClicked. The ll_price view gets only a listener and no fragment field; it is kept
 * solely in this binder. Each clickable view is also held here so unbind can detach its listener.
 * unbind nulls the fragment fields before doing that, and it throws if the binding was already
 * cleared.
 */
package com.tellanex.dache.taxi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellanex.dache.R;
import com.github.ybq.android.spinkit.SpinKitView;

public class OtherDriverFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as released.
   */
  private OtherDriverFragment target;

  /**
   * This and the five fields below hold the clickable views, so their listeners can be removed in
   * unbind.
   */
  private View view2131297922;

  private View view2131297171;

  private View view2131297134;

  private View view2131297911;

  private View view2131298163;

  private View view2131297126;

  @UiThread
  public OtherDriverFragment_ViewBinding(OtherDriverFragment target, View source) {
    this.target = target;

    View view;
    // tv_cancel_order is needed both as a typed field and as a listener host, so it is found once
    // and then cast.
    view = Utils.findRequiredView(source, R.id.tv_cancel_order, "field 'tvCancelOrder' and method 'onViewClicked'");
    target.tvCancelOrder = Utils.castView(view, R.id.tv_cancel_order, "field 'tvCancelOrder'", TextView.class);
    view2131297922 = view;
    // Debounced, so a burst of taps reaches onViewClicked only once; every listener here shares
    // that one method, which must switch on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handling are looked up and type-checked in a single call; a missing id
    // or wrong class throws.
    target.ivCar = Utils.findRequiredViewAsType(source, R.id.iv_car, "field 'ivCar'", ImageView.class);
    target.tvExpected = Utils.findRequiredViewAsType(source, R.id.tv_expected, "field 'tvExpected'", TextView.class);
    target.tvCash = Utils.findRequiredViewAsType(source, R.id.tv_cash, "field 'tvCash'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_tip, "field 'llTip' and method 'onViewClicked'");
    target.llTip = Utils.castView(view, R.id.ll_tip, "field 'llTip'", LinearLayout.class);
    view2131297171 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_remarks, "field 'llRemarks' and method 'onViewClicked'");
    target.llRemarks = Utils.castView(view, R.id.ll_remarks, "field 'llRemarks'", LinearLayout.class);
    view2131297134 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field tvCall is bound to the id tv_call_driver, so the field name and the id differ.
    view = Utils.findRequiredView(source, R.id.tv_call_driver, "field 'tvCall' and method 'onViewClicked'");
    target.tvCall = Utils.castView(view, R.id.tv_call_driver, "field 'tvCall'", TextView.class);
    view2131297911 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Kept as a plain View, with no cast.
    target.bottom = Utils.findRequiredView(source, R.id.bottom, "field 'bottom'");
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.tvSelCarNote = Utils.findRequiredViewAsType(source, R.id.tv_sel_car_note, "field 'tvSelCarNote'", TextView.class);
    target.llSpinKit = Utils.findRequiredViewAsType(source, R.id.ll_spin_kit, "field 'llSpinKit'", RelativeLayout.class);
    target.spinKit = Utils.findRequiredViewAsType(source, R.id.spin_kit, "field 'spinKit'", SpinKitView.class);
    view = Utils.findRequiredView(source, R.id.tv_load_anew, "field 'tvLoadANew' and method 'onViewClicked'");
    target.tvLoadANew = Utils.castView(view, R.id.tv_load_anew, "field 'tvLoadANew'", TextView.class);
    view2131298163 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llOtherSelect = Utils.findRequiredViewAsType(source, R.id.ll_other_select, "field 'llOtherSelect'", LinearLayout.class);
    // Only the listener is bound here, and the view has no fragment field. The error text mentions
    // just the method.
    view = Utils.findRequiredView(source, R.id.ll_price, "method 'onViewClicked'");
    // This field is the only reference to the ll_price view, so unbind can still reach it.
    view2131297126 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherDriverFragment target = this.target;
    // Calling unbind twice throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are released, so even a partly finished unbind counts as done.
    this.target = null;

    // Only the fields assigned in the constructor are cleared; ll_price has no fragment field to
    // clear.
    target.tvCancelOrder = null;
    target.ivCar = null;
    target.tvExpected = null;
    target.tvCash = null;
    target.llTip = null;
    target.llRemarks = null;
    target.tvCall = null;
    target.bottom = null;
    target.tvTip = null;
    target.tvSelCarNote = null;
    target.llSpinKit = null;
    target.spinKit = null;
    target.tvLoadANew = null;
    target.llOtherSelect = null;

    // Removing each listener breaks the link from the view back to the fragment held by the
    // anonymous listener.
    view2131297922.setOnClickListener(null);
    view2131297922 = null;
    view2131297171.setOnClickListener(null);
    view2131297171 = null;
    view2131297134.setOnClickListener(null);
    view2131297134 = null;
    view2131297911.setOnClickListener(null);
    view2131297911 = null;
    view2131298163.setOnClickListener(null);
    view2131298163 = null;
    view2131297126.setOnClickListener(null);
    view2131297126 = null;
  }
}
