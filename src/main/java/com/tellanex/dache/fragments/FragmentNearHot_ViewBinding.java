/*
 * The constructor looks up three views by id in the inflated source view and assigns them to the
 * fragment's fields. unbind clears those fields and drops the target, so a binder can be unbound
 * only once.
 */
package com.tellanex.dache.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tellanex.dache.R;

/**
 * Binds FragmentNearHot's store list, refresh layout and no-data text by id; a missing or
 * mistyped view throws during binding.
 */
public class FragmentNearHot_ViewBinding implements Unbinder {
  private FragmentNearHot target;

  @UiThread
  public FragmentNearHot_ViewBinding(FragmentNearHot target, View source) {
    // Kept so that unbind knows which fragment's fields to clear.
    this.target = target;

    // A wrong id or view type makes this throw, and the message names the field.
    target.recyAudit = Utils.findRequiredViewAsType(source, R.id.recy_audit, "field 'recyAudit'", RecyclerView.class);
    target.rvFirstSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rv_first_smartRefreshLayout, "field 'rvFirstSmartRefreshLayout'", SmartRefreshLayout.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentNearHot target = this.target;
    // Unbinding is allowed once; a repeat throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are, so a second unbind fails the null check above.
    this.target = null;

    // Nulling the fields lets the fragment release the old view tree once its view is gone.
    target.recyAudit = null;
    target.rvFirstSmartRefreshLayout = null;
    target.tvNoData = null;
  }
}
