/*
 * Binds the QR screen's five view fields from its layout, routes clicks on the rule area and the
 * close icon to the screen's onClick, and undoes both in unbind. The constructor keeps the two
 * clickable views in its own fields so that unbind can detach their listeners. A second unbind
 * throws, because target is already null.
 */
package com.tellanex.dache.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellanex.dache.R;

public class RebateQRActivity_ViewBinding implements Unbinder {
  private RebateQRActivity target;

  /**
   * Kept only so that unbind can remove the listener. The target's own field is nulled separately.
   */
  private View llRebateRuleView;

  private View ivCloseDialogView;

  @UiThread
  public RebateQRActivity_ViewBinding(RebateQRActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RebateQRActivity_ViewBinding(final RebateQRActivity target, View source) {
    this.target = target;

    View view;
    target.tvMerchantsName = Utils.findRequiredViewAsType(source, R.id.tv_merchants_name, "field 'tvMerchantsName'", TextView.class);
    // The uncast view is needed to attach the listener. castView then throws if the view is not a
    // LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_rebate_rule, "field 'llRebateRule' and method 'onClick'");
    target.llRebateRule = Utils.castView(view, R.id.ll_rebate_rule, "field 'llRebateRule'", LinearLayout.class);
    llRebateRuleView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the first
    // one, so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvMerchantsAddress = Utils.findRequiredViewAsType(source, R.id.tv_rebate_merchants_address, "field 'tvMerchantsAddress'", TextView.class);
    target.ivQrCode = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'ivQrCode'", ImageView.class);
    // Same pattern as the rule area, with the view cast to ImageView.
    view = Utils.findRequiredView(source, R.id.iv_close_dialog, "field 'ivCloseDialog' and method 'onClick'");
    target.ivCloseDialog = Utils.castView(view, R.id.iv_close_dialog, "field 'ivCloseDialog'", ImageView.class);
    ivCloseDialogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RebateQRActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMerchantsName = null;
    target.llRebateRule = null;
    target.tvMerchantsAddress = null;
    target.ivQrCode = null;
    target.ivCloseDialog = null;

    // The listeners capture target, so they are removed before the view fields are nulled;
    // otherwise the views would keep the screen reachable.
    llRebateRuleView.setOnClickListener(null);
    llRebateRuleView = null;
    ivCloseDialogView.setOnClickListener(null);
    ivCloseDialogView = null;
  }
}
