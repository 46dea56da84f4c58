/*
 * Connects FreeCostFragment's view fields to views in its layout and sends clicks on four of them
 * to onViewClicked. The constructor looks up each view, checks that it exists and has the expected
 * type, and keeps the clickable ones in the view2131… fields so unbind can remove their listeners.
 * unbind clears the fragment's view fields and those listeners, and it may run only once.
 */
package com.tellanex.dache.taxi;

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
import com.github.ybq.android.spinkit.SpinKitView;

public class FreeCostFragment_ViewBinding implements Unbinder {
  /**
   * Bound fragment, kept until unbind; null afterwards marks the bindings as cleared.
   */
  private FreeCostFragment target;

  private View view2131298355;

  private View view2131297944;

  private View view2131298440;

  private View view2131298070;

  @UiThread
  public FreeCostFragment_ViewBinding(final FreeCostFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the layout lacks this id; the text passed in names the field
    // and method for that error message.
    view = Utils.findRequiredView(source, R.id.tv_return, "field 'tvReturn' and method 'onViewClicked'");
    target.tvReturn = Utils.castView(view, R.id.tv_return, "field 'tvReturn'", TextView.class);
    view2131298355 = view;
    // DebouncingOnClickListener filters clicks that come in quick succession, so a fast double tap
    // on a button reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cash, "field 'tvCash' and method 'onViewClicked'");
    target.tvCash = Utils.castView(view, R.id.tv_cash, "field 'tvCash'", TextView.class);
    view2131297944 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // cboxHaveRead is looked up and type-checked but gets no click handler.
    target.cboxHaveRead = Utils.findRequiredViewAsType(source, R.id.cbox_have_read, "field 'cboxHaveRead'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_terms, "field 'tvTerms' and method 'onViewClicked'");
    target.tvTerms = Utils.castView(view, R.id.tv_terms, "field 'tvTerms'", TextView.class);
    view2131298440 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_free_cost, "field 'tvFreeCost' and method 'onViewClicked'");
    target.tvFreeCost = Utils.castView(view, R.id.tv_free_cost, "field 'tvFreeCost'", TextView.class);
    view2131298070 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lvPayMode = Utils.findRequiredViewAsType(source, R.id.lv_pay_mode, "field 'lvPayMode'", ListView.class);
    target.llFreeContent = Utils.findRequiredViewAsType(source, R.id.ll_free_content, "field 'llFreeContent'", LinearLayout.class);
    target.llSpinKit = Utils.findRequiredViewAsType(source, R.id.ll_spin_kit, "field 'llSpinKit'", LinearLayout.class);
    target.spinKit = Utils.findRequiredViewAsType(source, R.id.spin_kit, "field 'spinKit'", SpinKitView.class);
    target.tvFreeCostPrompt = Utils.findRequiredViewAsType(source, R.id.tv_free_cost_prompt, "field 'tvFreeCostPrompt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FreeCostFragment target = this.target;
    // target is set to null just below, so a second unbind throws here rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these lines the fragment's view fields are null, and the fragment's null checks rely
    // on this.
    target.tvReturn = null;
    target.tvCash = null;
    target.cboxHaveRead = null;
    target.tvTerms = null;
    target.tvFreeCost = null;
    target.lvPayMode = null;
    target.llFreeContent = null;
    target.llSpinKit = null;
    target.spinKit = null;
    target.tvFreeCostPrompt = null;

    // Removing the listeners ends the hold the views have on the fragment through the anonymous
    // listener classes.
    view2131298355.setOnClickListener(null);
    view2131298355 = null;
    view2131297944.setOnClickListener(null);
    view2131297944 = null;
    view2131298440.setOnClickListener(null);
    view2131298440 = null;
    view2131298070.setOnClickListener(null);
    view2131298070 = null;
  }
}
