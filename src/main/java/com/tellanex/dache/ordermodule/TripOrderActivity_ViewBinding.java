/*
 * Binds TripOrderActivity's title bar views, tab layout, ViewPager and spacer view from its
 * layout, and clears those fields again on unbind.
 */
package com.tellanex.dache.ordermodule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellanex.dache.R;

public class TripOrderActivity_ViewBinding implements Unbinder {
  private TripOrderActivity target;

  @UiThread
  public TripOrderActivity_ViewBinding(TripOrderActivity target) {
    // Without an explicit source, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TripOrderActivity_ViewBinding(TripOrderActivity target, View source) {
    this.target = target;

    // Each lookup is required: ButterKnife throws if the id is absent, or, for typed lookups, if
    // the view is of another type.
    target.title = Utils.findRequiredView(source, R.id.title, "field 'title'");
    target.titleLeft = Utils.findRequiredViewAsType(source, R.id.title_left, "field 'titleLeft'", TextView.class);
    target.titleRight = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'titleRight'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout_title, "field 'tabLayout'", TabLayout.class);
    target.vpOurneyPage = Utils.findRequiredViewAsType(source, R.id.vp_ourney_page, "field 'vpOurneyPage'", ViewPager.class);
    target.viewW = Utils.findRequiredView(source, R.id.view_10_dp_w, "field 'viewW'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TripOrderActivity target = this.target;
    // A second unbind throws, since target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.titleLeft = null;
    target.titleRight = null;
    target.tabLayout = null;
    target.vpOurneyPage = null;
    target.viewW = null;
  }
}
