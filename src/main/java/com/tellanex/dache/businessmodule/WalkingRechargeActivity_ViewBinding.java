/*
 * Connects WalkingRechargeActivity to its layout. The constructor looks up each required view by
 * id and stores it in the activity's fields. Clicks on five of those views are routed to the
 * activity's single onViewClicked handler. The clickable views are also kept in this class so that
 * unbind can detach their listeners later. Construction needs the activity's content already in
 * place, and unbind may run only once; after it, the activity's view fields are null.
 */
package com.tellanex.dache.businessmodule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellanex.dache.R;

public class WalkingRechargeActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks this binding as already released.
   */
  private WalkingRechargeActivity target;

  /**
   * These clickable views are held only so unbind can remove their click listeners; the activity's
   * own fields are nulled separately.
   */
  private View llSelectView;
  private View tvToPayView;
  private View titleLeftView;
  private View tvRuleView;
  private View tvTravelClauseView;

  @UiThread
  public WalkingRechargeActivity_ViewBinding(WalkingRechargeActivity target) {
    // Uses the window's decor view as the lookup root, so ids anywhere in the activity's content
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalkingRechargeActivity_ViewBinding(final WalkingRechargeActivity target, View source) {
    this.target = target;

    View view;
    target.tvAvailableNumber = Utils.findRequiredViewAsType(source, R.id.tv_available_number, "field 'tvAvailableNumber'", TextView.class);
    target.ivSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'ivSelect'", ImageView.class);
    // The view is looked up untyped first because it has two roles: it is cast for the field, and
    // it is kept here to receive the click listener. The description string names both uses for
    // the error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.ll_select, "field 'llSelect' and method 'onViewClicked'");
    target.llSelect = Utils.castView(view, R.id.ll_select, "field 'llSelect'", LinearLayout.class);
    llSelectView = view;
    // Each listener forwards the clicked view to one shared handler, which tells the sources apart
    // by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_to_pay, "field 'tvToPay' and method 'onViewClicked'");
    target.tvToPay = Utils.castView(view, R.id.tv_to_pay, "field 'tvToPay'", TextView.class);
    tvToPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_left, "field 'titleLeft' and method 'onViewClicked'");
    target.titleLeft = Utils.castView(view, R.id.title_left, "field 'titleLeft'", ImageButton.class);
    titleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rule, "field 'tvRule' and method 'onViewClicked'");
    target.tvRule = Utils.castView(view, R.id.tv_rule, "field 'tvRule'", TextView.class);
    tvRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handlers are found and cast in one step, since nothing else here needs
    // them.
    target.ryChooseMoney = Utils.findRequiredViewAsType(source, R.id.ry_choose_money, "field 'ryChooseMoney'", RecyclerView.class);
    target.tvAvailableCredit = Utils.findRequiredViewAsType(source, R.id.tv_available_credit, "field 'tvAvailableCredit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_travel_clause, "field 'tvTravelClause' and method 'onViewClicked'");
    target.tvTravelClause = Utils.castView(view, R.id.tv_travel_clause, "field 'tvTravelClause'", TextView.class);
    tvTravelClauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleCenter = Utils.findRequiredViewAsType(source, R.id.title_center, "field 'titleCenter'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalkingRechargeActivity target = this.target;
    // A second call throws instead of passing silently, because the target reference is gone after
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAvailableNumber = null;
    target.ivSelect = null;
    target.llSelect = null;
    target.tvToPay = null;
    target.titleLeft = null;
    target.tvRule = null;
    target.ryChooseMoney = null;
    target.tvAvailableCredit = null;
    target.tvTravelClause = null;
    target.titleCenter = null;

    // Removing the listeners stops these anonymous classes, which capture the activity, from
    // keeping it reachable through the views.
    llSelectView.setOnClickListener(null);
    llSelectView = null;
    tvToPayView.setOnClickListener(null);
    tvToPayView = null;
    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
    tvRuleView.setOnClickListener(null);
    tvRuleView = null;
    tvTravelClauseView.setOnClickListener(null);
    tvTravelClauseView = null;
  }
}
