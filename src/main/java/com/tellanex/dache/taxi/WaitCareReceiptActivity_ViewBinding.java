/*
 * Connects WaitCareReceiptActivity's annotated view fields to the views in its layout, and clears
 * them again. The constructor looks up each id under a source view and assigns the typed result to
 * the matching field. unbind nulls every field and drops the activity reference, so it can run
 * only once per instance.
 */
package com.tellanex.dache.taxi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellanex.dache.R;

public class WaitCareReceiptActivity_ViewBinding implements Unbinder {
  private WaitCareReceiptActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set when this runs.
   */
  @UiThread
  public WaitCareReceiptActivity_ViewBinding(WaitCareReceiptActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WaitCareReceiptActivity_ViewBinding(WaitCareReceiptActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view has another
    // type, so the layout must contain all ten ids.
    target.titleLeft = Utils.findRequiredViewAsType(source, R.id.title_left, "field 'titleLeft'", TextView.class);
    target.titleCenter = Utils.findRequiredViewAsType(source, R.id.title_center, "field 'titleCenter'", TextView.class);
    target.titleRight = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'titleRight'", TextView.class);
    target.tvWaitCare = Utils.findRequiredViewAsType(source, R.id.tv_wait_care, "field 'tvWaitCare'", TextView.class);
    target.rbLately = Utils.findRequiredViewAsType(source, R.id.rb_lately, "field 'rbLately'", RadioButton.class);
    target.rbEarliest = Utils.findRequiredViewAsType(source, R.id.rb_earliest, "field 'rbEarliest'", RadioButton.class);
    target.rbDefault = Utils.findRequiredViewAsType(source, R.id.rb_default, "field 'rbDefault'", RadioButton.class);
    target.tvThanksPrice = Utils.findRequiredViewAsType(source, R.id.tv_thanks_price, "field 'tvThanksPrice'", TextView.class);
    target.recyWaitReceiptCare = Utils.findRequiredViewAsType(source, R.id.recy_wait_receipt_care, "field 'recyWaitReceiptCare'", RecyclerView.class);
    target.rgRule = Utils.findRequiredViewAsType(source, R.id.rg_rule, "field 'rgRule'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WaitCareReceiptActivity target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to its views once the bindings are cleared.
    target.titleLeft = null;
    target.titleCenter = null;
    target.titleRight = null;
    target.tvWaitCare = null;
    target.rbLately = null;
    target.rbEarliest = null;
    target.rbDefault = null;
    target.tvThanksPrice = null;
    target.recyWaitReceiptCare = null;
    target.rgRule = null;
  }
}
