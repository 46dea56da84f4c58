/*
 * Connects InputDestinationActivity's view fields to views in its layout and sends clicks on five
 * of them (current city, down arrow, destination field, cancel and store total) to the activity's
 * onViewClicked. The one-argument constructor binds against the window's decor view, so it has to
 * run after the activity's content view is set. Each lookup throws if the view is missing or has
 * another type, and the clickable views are kept in the view2131… fields so unbind can remove
 * their listeners. unbind clears every bound field and listener and throws if it is called a
 * second time.
 */
package com.tellanex.dache.taxi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellanex.dache.R;
import com.tellanex.dache.widget.gallery.FlingRecycleView;

public class InputDestinationActivity_ViewBinding implements Unbinder {
  /**
   * Bound activity, kept until unbind; null afterwards marks the bindings as cleared.
   */
  private InputDestinationActivity target;

  private View view2131298005;

  private View view2131296862;

  private View view2131296644;

  private View view2131297916;

  private View view2131298417;

  @UiThread
  public InputDestinationActivity_ViewBinding(InputDestinationActivity target) {
    // Uses the whole window as the search root, so every id below must be somewhere in the
    // activity's current view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputDestinationActivity_ViewBinding(final InputDestinationActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_current_city, "field 'tvCurrentCity' and method 'onViewClicked'");
    target.tvCurrentCity = Utils.castView(view, R.id.tv_current_city, "field 'tvCurrentCity'", TextView.class);
    view2131298005 = view;
    // DebouncingOnClickListener filters clicks that come in quick succession, so fast repeated
    // taps reach onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_down, "field 'ivDown' and method 'onViewClicked'");
    target.ivDown = Utils.castView(view, R.id.iv_down, "field 'ivDown'", ImageView.class);
    view2131296862 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_destination, "field 'etDestination' and method 'onViewClicked'");
    // The destination AutoCompleteTextView also gets a click handler, so taps on it reach
    // onViewClicked as well as working as normal text input.
    target.etDestination = Utils.castView(view, R.id.et_destination, "field 'etDestination'", AutoCompleteTextView.class);
    view2131296644 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    view2131297916 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The views from here to llAdvertLay are only stored on the activity; none of them gets a
    // click handler.
    target.flSelectCity = Utils.findRequiredViewAsType(source, R.id.fl_select_city, "field 'flSelectCity'", FrameLayout.class);
    target.rcvHistory = Utils.findRequiredViewAsType(source, R.id.rcv_history, "field 'rcvHistory'", RecyclerView.class);
    target.tvHome = Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'tvHome'", TextView.class);
    target.tvHomeValue = Utils.findRequiredViewAsType(source, R.id.tv_home_value, "field 'tvHomeValue'", TextView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    target.tvCompanyValue = Utils.findRequiredViewAsType(source, R.id.tv_company_value, "field 'tvCompanyValue'", TextView.class);
    target.tvMapLocation = Utils.findRequiredViewAsType(source, R.id.tv_map_location, "field 'tvMapLocation'", TextView.class);
    target.rlLocation = Utils.findRequiredViewAsType(source, R.id.rl_location, "field 'rlLocation'", RelativeLayout.class);
    target.rlHome = Utils.findRequiredViewAsType(source, R.id.rl_home, "field 'rlHome'", RelativeLayout.class);
    target.rlCompany = Utils.findRequiredViewAsType(source, R.id.rl_company, "field 'rlCompany'", RelativeLayout.class);
    // view and viewListOn are bound as plain View, so no type check is made for them.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.viewListOn = Utils.findRequiredView(source, R.id.view_list_on, "field 'viewListOn'");
    target.llDefaultLayout = Utils.findRequiredViewAsType(source, R.id.ll_default_layout, "field 'llDefaultLayout'", LinearLayout.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.llAdvertLay = Utils.findRequiredViewAsType(source, R.id.ll_advert_lay, "field 'llAdvertLay'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_store_total, "field 'tvStoreTotal' and method 'onViewClicked'");
    // tvStoreTotal is the fifth clickable view, and its listener is removed in unbind along with
    // the other four.
    target.tvStoreTotal = Utils.castView(view, R.id.tv_store_total, "field 'tvStoreTotal'", TextView.class);
    view2131298417 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // pagerRecycleAdvert must be a FlingRecycleView in the layout, or the type check throws.
    target.pagerRecycleAdvert = Utils.findRequiredViewAsType(source, R.id.pager_recycle_view_advert, "field 'pagerRecycleAdvert'", FlingRecycleView.class);
    target.ivMapLocation = Utils.findRequiredViewAsType(source, R.id.iv_map_location, "field 'ivMapLocation'", ImageView.class);
    target.ivHome = Utils.findRequiredViewAsType(source, R.id.iv_home, "field 'ivHome'", ImageView.class);
    target.ivCompany = Utils.findRequiredViewAsType(source, R.id.iv_company, "field 'ivCompany'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InputDestinationActivity target = this.target;
    // target is set to null just below, so a second unbind throws here rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is set back to null, so the activity cannot use these
    // views after unbind.
    target.tvCurrentCity = null;
    target.ivDown = null;
    target.etDestination = null;
    target.tvCancel = null;
    target.flSelectCity = null;
    target.rcvHistory = null;
    target.tvHome = null;
    target.tvHomeValue = null;
    target.tvCompany = null;
    target.tvCompanyValue = null;
    target.tvMapLocation = null;
    target.rlLocation = null;
    target.rlHome = null;
    target.rlCompany = null;
    target.view = null;
    target.viewListOn = null;
    target.llDefaultLayout = null;
    target.tvEmpty = null;
    target.llAdvertLay = null;
    target.tvStoreTotal = null;
    target.pagerRecycleAdvert = null;
    target.ivMapLocation = null;
    target.ivHome = null;
    target.ivCompany = null;

    // Removing the listeners ends the hold the views have on the activity through the anonymous
    // listener classes.
    view2131298005.setOnClickListener(null);
    view2131298005 = null;
    view2131296862.setOnClickListener(null);
    view2131296862 = null;
    view2131296644.setOnClickListener(null);
    view2131296644 = null;
    view2131297916.setOnClickListener(null);
    view2131297916 = null;
    view2131298417.setOnClickListener(null);
    view2131298417 = null;
  }
}
