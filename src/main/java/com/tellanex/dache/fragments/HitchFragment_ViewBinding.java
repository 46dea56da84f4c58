/*
 * Links HitchFragment's tab layout and view pager fields to views from the given layout, and
 * clears both fields when unbind is called.
 */
package com.tellanex.dache.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellanex.dache.R;

public class HitchFragment_ViewBinding implements Unbinder {
  private HitchFragment target;

  @UiThread
  public HitchFragment_ViewBinding(HitchFragment target, View source) {
    this.target = target;

    // Both lookups are required, so a layout without either id or with a different view type makes
    // binding throw.
    target.tabLayoutTitle = Utils.findRequiredViewAsType(source, R.id.tab_layout_title, "field 'tabLayoutTitle'", TabLayout.class);
    target.vpHitchPage = Utils.findRequiredViewAsType(source, R.id.viewpager_hitch_page, "field 'vpHitchPage'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HitchFragment target = this.target;
    // A repeated unbind throws, because target was already set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps HitchFragment from holding on to views after they are released.
    target.tabLayoutTitle = null;
    target.vpHitchPage = null;
  }
}
