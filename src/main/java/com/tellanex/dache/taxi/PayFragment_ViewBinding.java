/*
 * Wires a PayFragment to its inflated layout by looking up sixteen views in the source view by
 * resource id and storing them in the fragment's fields. Eight of those views also get debouncing
 * click listeners that forward to the fragment's onViewClicked handlers. The same eight views are
 * kept in this object's own fields so that unbind can detach their listeners. The constructor runs
 * once per binding, and unbind must follow it exactly once, because a second call throws.
 */
package com.tellanex.dache.taxi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellanex.dache.R;
import com.tellanex.dache.widget.SimpleRatingBar;

public class PayFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment being bound until unbind, which sets this to null and so marks the bindings
   * as cleared.
   */
  private PayFragment target;

  /**
   * These are kept apart from the fragment's fields because unbind nulls the fragment's fields
   * first and still needs these views afterwards to remove their listeners.
   */
  private View llCouponView;
  private View tvConfirmPayView;
  private View llAliyPayView;
  private View tvExemptView;
  private View llWeixinPayView;
  private View llUnionPayView;
  private View tvCoupon2View;
  private View llBalancePayView;

  /**
   * Every lookup here is required, so a missing id or a view of the wrong class throws at once.
   * The quoted text in each call names the field or method that the error message reports.
   */
  @UiThread
  public PayFragment_ViewBinding(final PayFragment target, View source) {
    this.target = target;

    View view;
    target.ivCar = Utils.findRequiredViewAsType(source, R.id.iv_car, "field 'ivCar'", ImageView.class);
    target.tvDriverName = Utils.findRequiredViewAsType(source, R.id.tv_driver_name, "field 'tvDriverName'", TextView.class);
    target.sbarDriver = Utils.findRequiredViewAsType(source, R.id.sbar_driver, "field 'sbarDriver'", SimpleRatingBar.class);
    target.tvSumOrder = Utils.findRequiredViewAsType(source, R.id.tv_sum_order, "field 'tvSumOrder'", TextView.class);
    target.tvCarDescription = Utils.findRequiredViewAsType(source, R.id.tv_car_description, "field 'tvCarDescription'", TextView.class);
    // The view is found first and cast second, so the one reference can both fill the typed field
    // and receive the listener below.
    view = Utils.findRequiredView(source, R.id.ll_coupon, "field 'llCoupon' and method 'onViewClicked'");
    target.llCoupon = Utils.castView(view, R.id.ll_coupon, "field 'llCoupon'", LinearLayout.class);
    llCouponView = view;
    // The debouncing listener ignores further clicks until its reset runs, so a quick double tap
    // reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm_pay, "field 'tvConfirmPay' and method 'onViewClicked'");
    target.tvConfirmPay = Utils.castView(view, R.id.tv_confirm_pay, "field 'tvConfirmPay'", TextView.class);
    tvConfirmPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_aliy_pay, "field 'llAliyPay' and method 'onViewClicked'");
    target.llAliyPay = Utils.castView(view, R.id.ll_aliy_pay, "field 'llAliyPay'", LinearLayout.class);
    llAliyPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // This one click fires both handler overloads, the view-taking onViewClicked first and then
    // the no-argument one, in that order.
    view = Utils.findRequiredView(source, R.id.tv_exempt, "field 'tvExempt', method 'onViewClicked', and method 'onViewClicked'");
    target.tvExempt = Utils.castView(view, R.id.tv_exempt, "field 'tvExempt'", TextView.class);
    tvExemptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_weixin_pay, "field 'llWeixinPay' and method 'onViewClicked'");
    target.llWeixinPay = Utils.castView(view, R.id.ll_weixin_pay, "field 'llWeixinPay'", LinearLayout.class);
    llWeixinPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_union_pay, "field 'llUnionPay' and method 'onViewClicked'");
    target.llUnionPay = Utils.castView(view, R.id.ll_union_pay, "field 'llUnionPay'", LinearLayout.class);
    llUnionPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // tvCoupon1 is only stored in its field. Only tvCoupon2 gets a click listener.
    target.tvCoupon1 = Utils.findRequiredViewAsType(source, R.id.tv_coupon1, "field 'tvCoupon1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_coupon2, "field 'tvCoupon2' and method 'onViewClicked'");
    target.tvCoupon2 = Utils.castView(view, R.id.tv_coupon2, "field 'tvCoupon2'", TextView.class);
    tvCoupon2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_balance_pay, "field 'llBalancePay' and method 'onViewClicked'");
    target.llBalancePay = Utils.castView(view, R.id.ll_balance_pay, "field 'llBalancePay'", LinearLayout.class);
    llBalancePayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The list view is bound without a listener, so any item clicks on it must be wired up by the
    // fragment itself.
    target.lvPayMode = Utils.findRequiredViewAsType(source, R.id.lv_pay_mode, "field 'lvPayMode'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The fragment is copied to a local and the field is nulled before any clearing. A repeated
    // call therefore hits the exception instead of working on views that were already released.
    PayFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields drops its references to the layout, so the views can be
    // freed while the fragment lives on.
    target.ivCar = null;
    target.tvDriverName = null;
    target.sbarDriver = null;
    target.tvSumOrder = null;
    target.tvCarDescription = null;
    target.llCoupon = null;
    target.tvBalance = null;
    target.tvConfirmPay = null;
    target.llAliyPay = null;
    target.tvExempt = null;
    target.llWeixinPay = null;
    target.llUnionPay = null;
    target.tvCoupon1 = null;
    target.tvCoupon2 = null;
    target.llBalancePay = null;
    target.lvPayMode = null;

    // Each anonymous listener refers to the fragment. Removing it stops the views from keeping the
    // fragment reachable after unbinding, and stops late clicks from reaching it.
    llCouponView.setOnClickListener(null);
    llCouponView = null;
    tvConfirmPayView.setOnClickListener(null);
    tvConfirmPayView = null;
    llAliyPayView.setOnClickListener(null);
    llAliyPayView = null;
    tvExemptView.setOnClickListener(null);
    tvExemptView = null;
    llWeixinPayView.setOnClickListener(null);
    llWeixinPayView = null;
    llUnionPayView.setOnClickListener(null);
    llUnionPayView = null;
    tvCoupon2View.setOnClickListener(null);
    tvCoupon2View = null;
    llBalancePayView.setOnClickListener(null);
    llBalancePayView = null;
  }
}
