/*
 * Binds the activity's top bar, tab row and pager fields to views in its layout, and unbind clears
 * them again.
 */
package com.tellanex.dache.hitchingmodule.region;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellanex.dache.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIViewPager;

public class HitchingDriverReleaseActivity_ViewBinding implements Unbinder {
  private HitchingDriverReleaseActivity target;

  @UiThread
  public HitchingDriverReleaseActivity_ViewBinding(HitchingDriverReleaseActivity target) {
    // Lookups start from the window's decor view, so the layout must already be set, as onCreate
    // does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HitchingDriverReleaseActivity_ViewBinding(HitchingDriverReleaseActivity target,
      View source) {
    this.target = target;

    // A missing view or one of the wrong type makes findRequiredViewAsType throw, naming the field
    // in its message.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.mTabSegment = Utils.findRequiredViewAsType(source, R.id.view_page_tab, "field 'mTabSegment'", ViewGroup.class);
    target.viewPage = Utils.findRequiredViewAsType(source, R.id.view_page, "field 'viewPage'", QMUIViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HitchingDriverReleaseActivity target = this.target;
    // A second unbind throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.mTabSegment = null;
    target.viewPage = null;
  }
}
