/*
 * Binds LightningCarFragment's annotated fields to views in a given source view and routes their
 * clicks to onViewClicked. The constructor looks up each view by ID, checks its type and assigns
 * it to the fragment field. It attaches one debounced click listener to each of the six clickable
 * views. unbind reverses this by nulling every fragment field and detaching those listeners, which
 * it can still reach through its own references to the clickable views.
 */
package com.tellanex.dache.taxi.lightning;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellanex.dache.R;

public class LightningCarFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private LightningCarFragment target;

  /**
   * Kept apart from the fragment's fields so unbind can detach the listeners after those fields
   * are nulled.
   */
  private View llPlan1ClickView;
  private View llPlan2ClickView;
  private View llTipClickView;
  private View llRemarksClickView;
  private View tvProtocolClickView;
  private View tvCallLightCarClickView;

  @UiThread
  public LightningCarFragment_ViewBinding(final LightningCarFragment target, View source) {
    this.target = target;

    View view;
    // Throws when the ID is missing from source, with the quoted field name in the message.
    target.vAide = Utils.findRequiredView(source, R.id.v_aide, "field 'vAide'");
    target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title_1, "field 'tvTitle1'", TextView.class);
    target.tvExpected1 = Utils.findRequiredViewAsType(source, R.id.tv_expected_1, "field 'tvExpected1'", TextView.class);
    target.tvCost1 = Utils.findRequiredViewAsType(source, R.id.tv_cost_1, "field 'tvCost1'", TextView.class);
    target.tvUnit1 = Utils.findRequiredViewAsType(source, R.id.tv_unit_1, "field 'tvUnit1'", TextView.class);
    target.tvTime1 = Utils.findRequiredViewAsType(source, R.id.tv_time_1, "field 'tvTime1'", TextView.class);
    // Looked up once as a plain View so the same object gets both the typed field and the
    // listener; castView fails if it is not a LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_plan_1, "field 'llPlan1' and method 'onViewClicked'");
    target.llPlan1 = Utils.castView(view, R.id.ll_plan_1, "field 'llPlan1'", LinearLayout.class);
    llPlan1ClickView = view;
    // The debouncing listener drops a second click delivered before the main thread re-enables
    // clicks, so a fast double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title_2, "field 'tvTitle2'", TextView.class);
    target.tvExpected2 = Utils.findRequiredViewAsType(source, R.id.tv_expected_2, "field 'tvExpected2'", TextView.class);
    target.tvCost2 = Utils.findRequiredViewAsType(source, R.id.tv_cost_2, "field 'tvCost2'", TextView.class);
    target.tvUnit2 = Utils.findRequiredViewAsType(source, R.id.tv_unit_2, "field 'tvUnit2'", TextView.class);
    target.tvTime2 = Utils.findRequiredViewAsType(source, R.id.tv_time_2, "field 'tvTime2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_plan_2, "field 'llPlan2' and method 'onViewClicked'");
    target.llPlan2 = Utils.castView(view, R.id.ll_plan_2, "field 'llPlan2'", LinearLayout.class);
    llPlan2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as a field only, with no click listener.
    target.llChooseBottom = Utils.findRequiredViewAsType(source, R.id.ll_choose_bottom, "field 'llChooseBottom'", LinearLayout.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_tip, "field 'llTip' and method 'onViewClicked'");
    target.llTip = Utils.castView(view, R.id.ll_tip, "field 'llTip'", LinearLayout.class);
    llTipClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_remarks, "field 'llRemarks' and method 'onViewClicked'");
    target.llRemarks = Utils.castView(view, R.id.ll_remarks, "field 'llRemarks'", LinearLayout.class);
    llRemarksClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The checkbox gets no listener here, so its taps only toggle the CheckBox itself and never
    // reach onViewClicked.
    target.cbHaveRead = Utils.findRequiredViewAsType(source, R.id.cb_have_read, "field 'cbHaveRead'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_protocol, "field 'tvProtocol' and method 'onViewClicked'");
    target.tvProtocol = Utils.castView(view, R.id.tv_protocol, "field 'tvProtocol'", TextView.class);
    tvProtocolClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Clicks here reach the call branch in onViewClicked, which checks cbHaveRead first.
    view = Utils.findRequiredView(source, R.id.tv_call_light_car, "field 'tvCallLightCar' and method 'onViewClicked'");
    target.tvCallLightCar = Utils.castView(view, R.id.tv_call_light_car, "field 'tvCallLightCar'", TextView.class);
    tvCallLightCarClickView = view;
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
    LightningCarFragment target = this.target;
    // A second unbind throws instead of running on cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so any later unbind call fails at the check above.
    this.target = null;

    // Nulls every bound field; fragment code touching a view after unbind sees null.
    target.vAide = null;
    target.tvTitle1 = null;
    target.tvExpected1 = null;
    target.tvCost1 = null;
    target.tvUnit1 = null;
    target.tvTime1 = null;
    target.llPlan1 = null;
    target.tvTitle2 = null;
    target.tvExpected2 = null;
    target.tvCost2 = null;
    target.tvUnit2 = null;
    target.tvTime2 = null;
    target.llPlan2 = null;
    target.llChooseBottom = null;
    target.tvTip = null;
    target.llTip = null;
    target.tvRemark = null;
    target.llRemarks = null;
    target.cbHaveRead = null;
    target.tvProtocol = null;
    target.tvCallLightCar = null;

    // Detaching the listeners drops the anonymous classes that hold target, so the views no longer
    // reference the fragment.
    llPlan1ClickView.setOnClickListener(null);
    llPlan1ClickView = null;
    llPlan2ClickView.setOnClickListener(null);
    llPlan2ClickView = null;
    llTipClickView.setOnClickListener(null);
    llTipClickView = null;
    llRemarksClickView.setOnClickListener(null);
    llRemarksClickView = null;
    tvProtocolClickView.setOnClickListener(null);
    tvProtocolClickView = null;
    tvCallLightCarClickView.setOnClickListener(null);
    tvCallLightCarClickView = null;
  }
}
