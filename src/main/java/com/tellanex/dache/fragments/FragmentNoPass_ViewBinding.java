/*
 * Links FragmentNoPass's three @BindView fields to views found in an inflated layout and clears
 * them again on unbind. FragmentNoPass gets an instance from ButterKnife.bind and calls unbind
 * from onDestroyView.
 */
package com.tellanex.dache.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellanex.dache.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FragmentNoPass_ViewBinding implements Unbinder {
  private FragmentNoPass target;

  @UiThread
  public FragmentNoPass_ViewBinding(FragmentNoPass target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type makes Butter Knife throw, so
    // binding fails at once.
    target.ryNoPass = Utils.findRequiredViewAsType(source, R.id.ry_no_pass, "field 'ryNoPass'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rv_first_smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.rlNoDate = Utils.findRequiredViewAsType(source, R.id.rl_no_date, "field 'rlNoDate'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentNoPass target = this.target;
    // A second call throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment's own null checks detect that its views are gone.
    target.ryNoPass = null;
    target.smartRefreshLayout = null;
    target.rlNoDate = null;
  }
}
