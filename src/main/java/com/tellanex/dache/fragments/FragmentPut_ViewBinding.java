/*
 * Links FragmentPut's three @BindView fields to views from the inflated layout and later clears
 * them. FragmentPut keeps the instance returned by ButterKnife.bind and unbinds it in
 * onDestroyView.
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

public class FragmentPut_ViewBinding implements Unbinder {
  private FragmentPut target;

  @UiThread
  public FragmentPut_ViewBinding(FragmentPut target, View source) {
    this.target = target;

    // Required lookups: an absent id or a mismatched view type makes Butter Knife throw during
    // binding.
    target.recyPut = Utils.findRequiredViewAsType(source, R.id.recy_put, "field 'recyPut'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rv_first_smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.rlNoDate = Utils.findRequiredViewAsType(source, R.id.rl_no_date, "field 'rlNoDate'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentPut target = this.target;
    // Calling unbind twice throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's null checks see its views as gone.
    target.recyPut = null;
    target.smartRefreshLayout = null;
    target.rlNoDate = null;
  }
}
