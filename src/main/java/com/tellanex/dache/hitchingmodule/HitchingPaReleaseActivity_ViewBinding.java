/*
 * Binds the views of HitchingPaReleaseActivity by resource id into the activity's fields and sends
 * clicks from twelve of them to target.onViewClicked. The constructors do the lookups, the casts
 * and the listener setup. The view fields keep each clickable view so that unbind can detach its
 * listener later. unbind clears all twenty-two activity fields, removes the twelve listeners, and
 * can succeed only once per instance.
 */
package com.tellanex.dache.hitchingmodule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellanex.dache.R;

public class HitchingPaReleaseActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A null value here is what marks the bindings as already cleared.
   */
  private HitchingPaReleaseActivity target;

  /**
   * This and the following view fields each hold one clickable view found in the constructor, so
   * unbind can remove its click listener.
   */
  private View view2131297823;

  private View view2131298255;

  private View view2131298349;

  private View view2131297162;

  private View view2131297071;

  private View view2131298034;

  private View view2131298148;

  private View view2131298358;

  private View view2131298088;

  private View view2131298350;

  private View view2131298097;

  private View view2131298367;

  /**
   * Searches the window's decor view, so the whole activity layout is covered. It must be called
   * after the activity's content view has been set, or the required lookups fail.
   */
  @UiThread
  public HitchingPaReleaseActivity_ViewBinding(HitchingPaReleaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HitchingPaReleaseActivity_ViewBinding(final HitchingPaReleaseActivity target, View source) {
    this.target = target;

    // This variable is reused for every clickable view, so each one is copied into its own field
    // right after lookup.
    View view;
    target.includeTop = Utils.findRequiredViewAsType(source, R.id.include_top, "field 'includeTop'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.title_left, "field 'titleLeft' and method 'onViewClicked'");
    target.titleLeft = Utils.castView(view, R.id.title_left, "field 'titleLeft'", TextView.class);
    view2131297823 = view;
    // DebouncingOnClickListener shares one static enabled flag across all its instances. A click
    // is dropped if it arrives before the previous click's re-enable runs on the main thread, and
    // this applies across views as well as within one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view calls the same method, so onViewClicked has to tell them apart by
        // p0's id. Each anonymous listener captures target, which is why unbind detaches them.
        target.onViewClicked(p0);
      }
    });
    // titleCenter is bound without a listener, so clicks on it are never routed to the activity.
    target.titleCenter = Utils.findRequiredViewAsType(source, R.id.title_center, "field 'titleCenter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_people_look_cars, "field 'tvPeopleLookCars' and method 'onViewClicked'");
    target.tvPeopleLookCars = Utils.castView(view, R.id.tv_people_look_cars, "field 'tvPeopleLookCars'", TextView.class);
    view2131298255 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_release_the_order, "field 'tvReleaseOrder' and method 'onViewClicked'");
    target.tvReleaseOrder = Utils.castView(view, R.id.tv_release_the_order, "field 'tvReleaseOrder'", TextView.class);
    view2131298349 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound for display only, with no click handling here.
    target.titleRight = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'titleRight'", TextView.class);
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
    view = Utils.findRequiredView(source, R.id.tv_earliest_go, "field 'tvEarliestGo' and method 'onViewClicked'");
    target.tvEarliestGo = Utils.castView(view, R.id.tv_earliest_go, "field 'tvEarliestGo'", TextView.class);
    view2131298034 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_last_go, "field 'tvLastGo' and method 'onViewClicked'");
    target.tvLastGo = Utils.castView(view, R.id.tv_last_go, "field 'tvLastGo'", TextView.class);
    view2131298148 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // llReleaseBottom and cbCarpooling are bound without listeners. Any reaction to the checkbox's
    // state is not set up by this binding.
    target.llReleaseBottom = Utils.findRequiredViewAsType(source, R.id.ll_release_bottom, "field 'llReleaseBottom'", LinearLayout.class);
    target.cbCarpooling = Utils.findRequiredViewAsType(source, R.id.cb_carpooling, "field 'cbCarpooling'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_ride_number, "field 'tvRideNumber' and method 'onViewClicked'");
    target.tvRideNumber = Utils.castView(view, R.id.tv_ride_number, "field 'tvRideNumber'", TextView.class);
    view2131298358 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gratuity, "field 'tvGratuity' and method 'onViewClicked'");
    target.tvGratuity = Utils.castView(view, R.id.tv_gratuity, "field 'tvGratuity'", TextView.class);
    view2131298088 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_remakes, "field 'tvRemakes' and method 'onViewClicked'");
    target.tvRemakes = Utils.castView(view, R.id.tv_remakes, "field 'tvRemakes'", TextView.class);
    view2131298350 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This and the next two fields are bound for reading or display only, with no listeners
    // attached here.
    target.cbUseRule = Utils.findRequiredViewAsType(source, R.id.cb_use_rule, "field 'cbUseRule'", CheckBox.class);
    target.llFuturePrices = Utils.findRequiredViewAsType(source, R.id.ll_future_prices, "field 'llFuturePrices'", LinearLayout.class);
    target.tvCarpoolingPrice = Utils.findRequiredViewAsType(source, R.id.tv_carpooling_price, "field 'tvCarpoolingPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_highest_price, "field 'tvHighestPrice' and method 'onViewClicked'");
    target.tvHighestPrice = Utils.castView(view, R.id.tv_highest_price, "field 'tvHighestPrice'", TextView.class);
    view2131298097 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rule, "field 'tvRule' and method 'onViewClicked'");
    target.tvRule = Utils.castView(view, R.id.tv_rule, "field 'tvRule'", TextView.class);
    view2131298367 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HitchingPaReleaseActivity target = this.target;
    // A second call to unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the field resets, so even a call that fails partway leaves the
    // instance marked as unbound.
    this.target = null;

    // Nulling each field drops the activity's references to these views. Any code that uses a
    // field after unbind will see null.
    target.includeTop = null;
    target.titleLeft = null;
    target.titleCenter = null;
    target.tvPeopleLookCars = null;
    target.tvReleaseOrder = null;
    target.titleRight = null;
    target.tvStartAddress = null;
    target.llStartAddress = null;
    target.tvEndAddress = null;
    target.llEndAddress = null;
    target.tvEarliestGo = null;
    target.tvLastGo = null;
    target.llReleaseBottom = null;
    target.cbCarpooling = null;
    target.tvRideNumber = null;
    target.tvGratuity = null;
    target.tvRemakes = null;
    target.cbUseRule = null;
    target.llFuturePrices = null;
    target.tvCarpoolingPrice = null;
    target.tvHighestPrice = null;
    target.tvRule = null;

    // Removing the listener breaks the chain from the view to the captured target. The field is
    // then nulled so this binding no longer holds the view either.
    view2131297823.setOnClickListener(null);
    view2131297823 = null;
    view2131298255.setOnClickListener(null);
    view2131298255 = null;
    view2131298349.setOnClickListener(null);
    view2131298349 = null;
    view2131297162.setOnClickListener(null);
    view2131297162 = null;
    view2131297071.setOnClickListener(null);
    view2131297071 = null;
    view2131298034.setOnClickListener(null);
    view2131298034 = null;
    view2131298148.setOnClickListener(null);
    view2131298148 = null;
    view2131298358.setOnClickListener(null);
    view2131298358 = null;
    view2131298088.setOnClickListener(null);
    view2131298088 = null;
    view2131298350.setOnClickListener(null);
    view2131298350 = null;
    view2131298097.setOnClickListener(null);
    view2131298097 = null;
    view2131298367.setOnClickListener(null);
    view2131298367 = null;
  }
}
