/*
 * Wires the views of the driving fragment's inflated layout into that fragment's fields. Taps on
 * the four clickable rows (phone, choose route, modify end point, send message) all go to one
 * shared onViewClicked handler, which tells them apart by the view passed in. The constructor does
 * every lookup and listener setup at bind time and keeps its own references to the clickable rows.
 * unbind reverses both steps, so each binding is built once per inflated view and unbound exactly
 * once before the view is thrown away.
 */
package com.tellanex.dache.taxi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellanex.dache.R;
import com.tellanex.dache.widget.SimpleRatingBar;

public class DrivingFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind runs; a null value afterwards marks the binding as cleared.
   */
  private DrivingFragment target;

  /**
   * These are kept apart from the target's fields so that unbind can still detach the click
   * listeners after those fields have been nulled.
   */
  private View llPhoneView;
  private View llChooseRouteView;
  private View llModifyEndPointView;
  private View llSendMessageView;

  @UiThread
  public DrivingFragment_ViewBinding(final DrivingFragment target, View source) {
    this.target = target;

    // Each required lookup throws IllegalStateException naming the quoted field if the id is
    // missing from the layout. A layout edit that drops one of these ids therefore fails at bind
    // time rather than later as a null field.
    target.ivCar = Utils.findRequiredViewAsType(source, R.id.iv_car, "field 'ivCar'", ImageView.class);
    target.tvDriverName = Utils.findRequiredViewAsType(source, R.id.tv_driver_name, "field 'tvDriverName'", TextView.class);
    target.sRatingBar = Utils.findRequiredViewAsType(source, R.id.s_rating_bar, "field 'sRatingBar'", SimpleRatingBar.class);
    target.tvSumOrder = Utils.findRequiredViewAsType(source, R.id.tv_sum_order, "field 'tvSumOrder'", TextView.class);
    target.tvCarDescription = Utils.findRequiredViewAsType(source, R.id.tv_car_description, "field 'tvCarDescription'", TextView.class);
    View view;
    // Clickable rows are found as a plain View and then cast, so one reference serves both the
    // typed field and the listener. The description names the method too, because a missing view
    // also breaks the click binding.
    view = Utils.findRequiredView(source, R.id.ll_phone, "field 'llPhone' and method 'onViewClicked'");
    target.llPhone = Utils.castView(view, R.id.ll_phone, "field 'llPhone'", LinearLayout.class);
    llPhoneView = view;
    // The debouncing listener drops rapid repeat taps. Each row passes its own view, so
    // onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_choose_route, "field 'llChooseRoute' and method 'onViewClicked'");
    target.llChooseRoute = Utils.castView(view, R.id.ll_choose_route, "field 'llChooseRoute'", LinearLayout.class);
    llChooseRouteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvChooseRoute = Utils.findRequiredViewAsType(source, R.id.tv_choose_route, "field 'tvChooseRoute'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_modify_end_point, "field 'llModifyEndPoint' and method 'onViewClicked'");
    target.llModifyEndPoint = Utils.castView(view, R.id.ll_modify_end_point, "field 'llModifyEndPoint'", LinearLayout.class);
    llModifyEndPointView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvModifyEndPoint = Utils.findRequiredViewAsType(source, R.id.tv_modify_end_point, "field 'tvModifyEndPoint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_send_message, "field 'llSendMessage' and method 'onViewClicked'");
    // Unlike the other three rows, this one is cast to RelativeLayout; the fragment's field type
    // must match or castView throws.
    target.llSendMessage = Utils.castView(view, R.id.ll_send_message, "field 'llSendMessage'", RelativeLayout.class);
    llSendMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // view5 and view2 are bound as plain View, so no type check is made.
    target.view5 = Utils.findRequiredView(source, R.id.view5, "field 'view5'");
    target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
    target.ivChooseRoute = Utils.findRequiredViewAsType(source, R.id.iv_choose_route, "field 'ivChooseRoute'", ImageView.class);
    target.ivModifyEndPoint = Utils.findRequiredViewAsType(source, R.id.iv_modify_end_point, "field 'ivModifyEndPoint'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DrivingFragment target = this.target;
    // A second unbind call fails here instead of working on a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields lets the destroyed view hierarchy be collected while the
    // fragment instance lives on.
    target.ivCar = null;
    target.tvDriverName = null;
    target.sRatingBar = null;
    target.tvSumOrder = null;
    target.tvCarDescription = null;
    target.llPhone = null;
    target.llChooseRoute = null;
    target.tvChooseRoute = null;
    target.llModifyEndPoint = null;
    target.tvModifyEndPoint = null;
    target.llSendMessage = null;
    target.view5 = null;
    target.view2 = null;
    target.ivChooseRoute = null;
    target.ivModifyEndPoint = null;

    // Removing each listener cuts the link from the view to the anonymous listener, which captures
    // the target.
    llPhoneView.setOnClickListener(null);
    llPhoneView = null;
    llChooseRouteView.setOnClickListener(null);
    llChooseRouteView = null;
    llModifyEndPointView.setOnClickListener(null);
    llModifyEndPointView = null;
    llSendMessageView.setOnClickListener(null);
    llSendMessageView = null;
  }
}
