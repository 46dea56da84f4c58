/*
 * Wires PaperActivity's views from a view tree. The five RelativeLayout rows and the back label
 * each get their field set and a DebouncingOnClickListener that forwards to onViewClicked, while
 * the RecyclerView is only looked up. Each clickable view is also kept in a private field so
 * unbind can detach its listener. unbind clears the activity's fields and drops the target and
 * listeners, and it throws IllegalStateException if called a second time.
 */
package com.tellanex.dache.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellanex.dache.R;

public class PaperActivity_ViewBinding implements Unbinder {
  private PaperActivity target;

  /**
   * These references are held only for unbind; they stay set from the constructor until unbind
   * nulls them.
   */
  private View carSendView;

  private View substituteDrivingView;

  private View historyInvoiceView;

  private View historyRulesView;

  private View historyHelpView;

  private View titleLeftView;

  @UiThread
  public PaperActivity_ViewBinding(PaperActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must be set
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaperActivity_ViewBinding(final PaperActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent, and castView then checks the type separately.
    // This way the raw View can be kept for the listener while the field gets the cast type.
    view = Utils.findRequiredView(source, R.id.rl_car_send, "field 'rlCarSend' and method 'onViewClicked'");
    target.rlCarSend = Utils.castView(view, R.id.rl_car_send, "field 'rlCarSend'", RelativeLayout.class);
    carSendView = view;
    // The debouncing wrapper drops rapid repeat clicks before they reach onViewClicked. Every row
    // passes the clicked view along, so the activity switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_substitute_driving, "field 'rlSubstituteDriving' and method 'onViewClicked'");
    target.rlSubstituteDriving = Utils.castView(view, R.id.rl_substitute_driving, "field 'rlSubstituteDriving'", RelativeLayout.class);
    substituteDrivingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_history_invoice, "field 'rlHistoryInvoice' and method 'onViewClicked'");
    target.rlHistoryInvoice = Utils.castView(view, R.id.rl_history_invoice, "field 'rlHistoryInvoice'", RelativeLayout.class);
    historyInvoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_history_rules, "field 'rlHistoryRules' and method 'onViewClicked'");
    target.rlHistoryRules = Utils.castView(view, R.id.rl_history_rules, "field 'rlHistoryRules'", RelativeLayout.class);
    historyRulesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_history_help, "field 'rlHistoryHelp' and method 'onViewClicked'");
    target.rlHistoryHelp = Utils.castView(view, R.id.rl_history_help, "field 'rlHistoryHelp'", RelativeLayout.class);
    historyHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_left, "field 'titleLeft' and method 'onViewClicked'");
    target.titleLeft = Utils.castView(view, R.id.title_left, "field 'titleLeft'", TextView.class);
    titleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view gets no listener, so rePaperView needs no saved reference for unbind.
    target.rePaperView = Utils.findRequiredViewAsType(source, R.id.re_paper_view, "field 'rePaperView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaperActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind throw instead of touching released views.
    this.target = null;

    target.rlCarSend = null;
    target.rlSubstituteDriving = null;
    target.rlHistoryInvoice = null;
    target.rlHistoryRules = null;
    target.rlHistoryHelp = null;
    target.titleLeft = null;
    target.rePaperView = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // callbacks into the activity.
    carSendView.setOnClickListener(null);
    carSendView = null;
    substituteDrivingView.setOnClickListener(null);
    substituteDrivingView = null;
    historyInvoiceView.setOnClickListener(null);
    historyInvoiceView = null;
    historyRulesView.setOnClickListener(null);
    historyRulesView = null;
    historyHelpView.setOnClickListener(null);
    historyHelpView = null;
    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
  }
}
