/*
 * Connects the payment panel's widgets to their layout views and routes its clicks. The
 * constructor looks up each view by id, casts it to the field's type and stores it in the
 * fragment. Four of the views (cancel, coupon row, confirm and the second coupon label) get a
 * debounced click listener that calls onViewClicked. unbind reverses all of this.
 */
package com.tellanex.dache.hitchingmodule;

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

public class HitchPayFragment_ViewBinding implements Unbinder {
  private HitchPayFragment target;

  /**
   * The four clickable views are kept here so unbind can remove their listeners after the
   * fragment's fields are nulled.
   */
  private View tvPayCancelView;
  private View llCouponView;
  private View tvConfirmPayView;
  private View tvCoupon2View;

  @UiThread
  public HitchPayFragment_ViewBinding(final HitchPayFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing from the layout; the message names the field and
    // method that need it.
    view = Utils.findRequiredView(source, R.id.tv_pay_cancel, "field 'tvPayCancel' and method 'onViewClicked'");
    target.tvPayCancel = Utils.castView(view, R.id.tv_pay_cancel, "field 'tvPayCancel'", TextView.class);
    tvPayCancelView = view;
    // The debounced listener drops repeated taps in quick succession, so a fast double tap on
    // confirm does not start two payments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_coupon, "field 'llCoupon' and method 'onViewClicked'");
    target.llCoupon = Utils.castView(view, R.id.ll_coupon, "field 'llCoupon'", LinearLayout.class);
    llCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm_pay, "field 'tvConfirmPay' and method 'onViewClicked'");
    target.tvConfirmPay = Utils.castView(view, R.id.tv_confirm_pay, "field 'tvConfirmPay'", TextView.class);
    tvConfirmPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvCoupon1 and the three views below get no listener; they are only found and cast.
    target.tvCoupon1 = Utils.findRequiredViewAsType(source, R.id.tv_coupon1, "field 'tvCoupon1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_coupon2, "field 'tvCoupon2' and method 'onViewClicked'");
    target.tvCoupon2 = Utils.castView(view, R.id.tv_coupon2, "field 'tvCoupon2'", TextView.class);
    tvCoupon2View = view;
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
    HitchPayFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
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

    // Listeners are removed so the views no longer call into the fragment after it is unbound.
    tvPayCancelView.setOnClickListener(null);
    tvPayCancelView = null;
    llCouponView.setOnClickListener(null);
    llCouponView = null;
    tvConfirmPayView.setOnClickListener(null);
    tvConfirmPayView = null;
    tvCoupon2View.setOnClickListener(null);
    tvCoupon2View = null;
  }
}
