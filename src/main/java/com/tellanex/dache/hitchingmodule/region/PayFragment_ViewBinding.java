/*
 * Binds a PayFragment's views from an inflated layout, wires four of them to its onViewClicked
 * handler, and undoes both on unbind. The constructor fills the fragment's view fields and also
 * keeps each clickable view in a field of its own, so unbind can detach its listener later. unbind
 * must run once, after the constructor; a second call throws.
 */
package com.tellanex.dache.hitchingmodule.region;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellanex.dache.R;

public class PayFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null here means the bindings were already
   * released.
   */
  private PayFragment target;

  /**
   * Kept only so unbind can remove the click listener; the same view is also stored in the
   * fragment's field.
   */
  private View payCancelView;

  private View couponLayoutView;

  private View confirmPayView;

  private View coupon2View;

  @UiThread
  public PayFragment_ViewBinding(final PayFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing from the layout; the description string names
    // the field and method for that error message.
    view = Utils.findRequiredView(source, R.id.tv_pay_cancel, "field 'tvPayCancel' and method 'onViewClicked'");
    target.tvPayCancel = Utils.castView(view, R.id.tv_pay_cancel, "field 'tvPayCancel'", TextView.class);
    payCancelView = view;
    // Clicks pass through the debouncing listener, which drops rapid repeat taps before calling
    // the fragment's shared onViewClicked with the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_coupon, "field 'llCoupon' and method 'onViewClicked'");
    target.llCoupon = Utils.castView(view, R.id.ll_coupon, "field 'llCoupon'", LinearLayout.class);
    couponLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm_pay, "field 'tvConfirmPay' and method 'onViewClicked'");
    target.tvConfirmPay = Utils.castView(view, R.id.tv_confirm_pay, "field 'tvConfirmPay'", TextView.class);
    confirmPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are found and cast in one step and need no stored reference.
    target.tvCoupon1 = Utils.findRequiredViewAsType(source, R.id.tv_coupon1, "field 'tvCoupon1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_coupon2, "field 'tvCoupon2' and method 'onViewClicked'");
    target.tvCoupon2 = Utils.castView(view, R.id.tv_coupon2, "field 'tvCoupon2'", TextView.class);
    coupon2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lvPayMode = Utils.findRequiredViewAsType(source, R.id.lv_pay_mode, "field 'lvPayMode'", ListView.class);
    target.tvHitchPrice = Utils.findRequiredViewAsType(source, R.id.tv_hitch_price, "field 'tvHitchPrice'", TextView.class);
    target.llPayFeeDetails = Utils.findRequiredViewAsType(source, R.id.ll_pay_fee_details, "field 'llPayFeeDetails'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayFragment target = this.target;
    // Guards against a second unbind; the local copy lets the fragment's fields be cleared after
    // this.target is nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPayCancel = null;
    target.llCoupon = null;
    target.tvConfirmPay = null;
    target.tvCoupon1 = null;
    target.tvCoupon2 = null;
    target.lvPayMode = null;
    target.tvHitchPrice = null;
    target.llPayFeeDetails = null;

    // Listeners are detached from the stored views so they no longer hold the fragment after
    // unbinding.
    payCancelView.setOnClickListener(null);
    payCancelView = null;
    couponLayoutView.setOnClickListener(null);
    couponLayoutView = null;
    confirmPayView.setOnClickListener(null);
    confirmPayView = null;
    coupon2View.setOnClickListener(null);
    coupon2View = null;
  }
}
