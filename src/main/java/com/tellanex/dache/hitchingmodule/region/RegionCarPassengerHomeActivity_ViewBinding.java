/*
 * Connects RegionCarPassengerHomeActivity's view fields to the views with matching ids under a
 * root view, and sends clicks on six of them to the activity's onViewClicked. The constructor does
 * all lookups and listener setup at once. unbind reverses this: it nulls every field on the
 * activity and removes the six listeners. It may run only once, and the binding is unusable
 * afterwards.
 */
package com.tellanex.dache.hitchingmodule.region;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellanex.dache.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RegionCarPassengerHomeActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private RegionCarPassengerHomeActivity target;

  /**
   * Each of these fields keeps one clicked view so unbind can remove its listener without looking
   * the view up again.
   */
  private View view2131298346;

  private View view2131298344;

  private View view2131297162;

  private View view2131297071;

  private View view2131296432;

  private View view2131296974;

  @UiThread
  public RegionCarPassengerHomeActivity_ViewBinding(RegionCarPassengerHomeActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the activity's
    // whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegionCarPassengerHomeActivity_ViewBinding(final RegionCarPassengerHomeActivity target,
      View source) {
    this.target = target;

    View view;
    target.rlTop = Utils.findRequiredView(source, R.id.rl_top, "field 'rlTop'");
    // The description string names both the field and the click method, so a missing or wrongly
    // typed view produces an error that says which binding failed.
    view = Utils.findRequiredView(source, R.id.tv_region_car_today_calendar, "field 'tvRegionCarTodayCalendar' and method 'onViewClicked'");
    target.tvRegionCarTodayCalendar = Utils.castView(view, R.id.tv_region_car_today_calendar, "field 'tvRegionCarTodayCalendar'", TextView.class);
    view2131298346 = view;
    // A debouncing listener drops taps that arrive before it re-enables, so a quick double tap
    // calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_region_car_range, "field 'tvRegionCarRange' and method 'onViewClicked'");
    target.tvRegionCarRange = Utils.castView(view, R.id.tv_region_car_range, "field 'tvRegionCarRange'", TextView.class);
    view2131298344 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that only display text or hold layout get no listener; they are only looked up and
    // cast.
    target.tvStartAddress = Utils.findRequiredViewAsType(source, R.id.tv_start_address, "field 'tvStartAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_start_address, "field 'llStartAddress' and method 'onViewClicked'");
    target.llStartAddress = Utils.castView(view, R.id.ll_start_address, "field 'llStartAddress'", LinearLayout.class);
    view2131297162 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvEndAddress = Utils.findRequiredViewAsType(source, R.id.tv_end_address, "field 'tvEndAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_end_address, "field 'llEndAddress' and method 'onViewClicked'");
    target.llEndAddress = Utils.castView(view, R.id.ll_end_address, "field 'llEndAddress'", LinearLayout.class);
    view2131297071 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_region_car_search, "field 'btnRegionCarSearch' and method 'onViewClicked'");
    target.btnRegionCarSearch = Utils.castView(view, R.id.btn_region_car_search, "field 'btnRegionCarSearch'", QMUIRoundButton.class);
    view2131296432 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The grids, scroll view and refresh layout are bound without click handling; the activity
    // sets up their behaviour in init.
    target.rvRegionCityInside = Utils.findRequiredViewAsType(source, R.id.rv_region_city_inside, "field 'rvRegionCityInside'", RecyclerView.class);
    target.rvRegionCityOutside = Utils.findRequiredViewAsType(source, R.id.rv_region_city_outside, "field 'rvRegionCityOutside'", RecyclerView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_title_left, "field 'ivTitleLeft' and method 'onViewClicked'");
    target.ivTitleLeft = Utils.castView(view, R.id.iv_title_left, "field 'ivTitleLeft'", ImageView.class);
    view2131296974 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The header container and the search input box are bound but not used by the activity's own
    // code.
    target.includeTop = Utils.findRequiredViewAsType(source, R.id.include_top, "field 'includeTop'", RelativeLayout.class);
    target.llRegionCityInside = Utils.findRequiredViewAsType(source, R.id.ll_region_city_inside, "field 'llRegionCityInside'", LinearLayout.class);
    target.llRegionCityOutside = Utils.findRequiredViewAsType(source, R.id.ll_region_city_outside, "field 'llRegionCityOutside'", LinearLayout.class);
    target.llSearchInput = Utils.findRequiredViewAsType(source, R.id.ll_search_input, "field 'llSearchInput'", QMUIRoundLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegionCarPassengerHomeActivity target = this.target;
    // A second call fails here, before anything is cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared first, so any later call reaches the exception above.
    this.target = null;

    // Once these fields are null, the activity's code must not touch them; init and the network
    // callbacks read several of these fields directly.
    target.rlTop = null;
    target.tvRegionCarTodayCalendar = null;
    target.tvRegionCarRange = null;
    target.tvStartAddress = null;
    target.llStartAddress = null;
    target.tvEndAddress = null;
    target.llEndAddress = null;
    target.btnRegionCarSearch = null;
    target.rvRegionCityInside = null;
    target.rvRegionCityOutside = null;
    target.scrollView = null;
    target.refreshLayout = null;
    target.ivTitleLeft = null;
    target.includeTop = null;
    target.llRegionCityInside = null;
    target.llRegionCityOutside = null;
    target.llSearchInput = null;

    // Listeners are removed before the references are dropped, so later taps no longer reach the
    // activity.
    view2131298346.setOnClickListener(null);
    view2131298346 = null;
    view2131298344.setOnClickListener(null);
    view2131298344 = null;
    view2131297162.setOnClickListener(null);
    view2131297162 = null;
    view2131297071.setOnClickListener(null);
    view2131297071 = null;
    view2131296432.setOnClickListener(null);
    view2131296432 = null;
    view2131296974.setOnClickListener(null);
    view2131296974 = null;
  }
}
