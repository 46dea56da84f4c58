/*
 * Binds ExpressPayFragment's five view fields from its inflated layout and sends taps on the
 * cancel view to onViewClicked through a debouncing listener. unbind clears those fields and that
 * listener, and may be called only once.
 */
package com.tellanex.dache.taxi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellanex.dache.R;

public class ExpressPayFragment_ViewBinding implements Unbinder {
  private ExpressPayFragment target;

  /**
   * Kept so that unbind can remove the listener after the fragment's own field has been nulled.
   */
  private View tvCancelView;

  @UiThread
  public ExpressPayFragment_ViewBinding(final ExpressPayFragment target, View source) {
    this.target = target;

    View view;
    // A missing id throws IllegalStateException at bind time, naming both the field and the
    // method.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    // Only the cancel view gets a listener here; tvCoupon and tvPay are bound as fields only.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.recyPayItem = Utils.findRequiredViewAsType(source, R.id.recy_pay_item, "field 'recyPayItem'", RecyclerView.class);
    target.tvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
    target.tvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tvPay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpressPayFragment target = this.target;
    // A second unbind call throws here rather than working on a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCancel = null;
    target.tvPrice = null;
    target.recyPayItem = null;
    target.tvCoupon = null;
    target.tvPay = null;

    // Detaching the listener drops the view's reference to the anonymous listener that captures
    // the target.
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
