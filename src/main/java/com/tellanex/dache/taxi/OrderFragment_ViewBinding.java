/*
 * Connects OrderFragment to its inflated layout. The constructor looks up each view in source by
 * id and stores it in the matching field of the fragment. It also gives four clickable views
 * debouncing listeners that all call target.onViewClicked. unbind clears those fields, removes the
 * listeners, and marks the binding as cleared. The constructor is annotated to run on the UI
 * thread, and unbind may succeed only once.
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

public class OrderFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private OrderFragment target;

  /**
   * This and the next three fields keep the clickable views, so unbind can remove their listeners
   * after the fragment's own fields are cleared.
   */
  private View view2131297122;

  private View view2131297055;

  private View view2131297101;

  private View view2131297149;

  @UiThread
  public OrderFragment_ViewBinding(OrderFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from source or the view is not of the given class; the quoted
    // text names the field in that error.
    target.ivCar = Utils.findRequiredViewAsType(source, R.id.iv_car, "field 'ivCar'", ImageView.class);
    target.tvDriverName = Utils.findRequiredViewAsType(source, R.id.tv_driver_name, "field 'tvDriverName'", TextView.class);
    target.sRatingBar = Utils.findRequiredViewAsType(source, R.id.s_rating_bar, "field 'sRatingBar'", SimpleRatingBar.class);
    target.tvSumOrder = Utils.findRequiredViewAsType(source, R.id.tv_sum_order, "field 'tvSumOrder'", TextView.class);
    target.tvCarDescription = Utils.findRequiredViewAsType(source, R.id.tv_car_description, "field 'tvCarDescription'", TextView.class);
    // Finds the view first and casts it afterwards, because the same view is both stored in a
    // field and given a click listener.
    view = Utils.findRequiredView(source, R.id.ll_phone, "field 'llPhone' and method 'onViewClicked'");
    target.llPhone = Utils.castView(view, R.id.ll_phone, "field 'llPhone'", LinearLayout.class);
    view2131297122 = view;
    // Repeated clicks in quick succession are suppressed. All four listeners call the same
    // onViewClicked, so that method must tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_choose_route, "field 'llChooseRoute' and method 'onViewClicked'");
    target.llChooseRoute = Utils.castView(view, R.id.ll_choose_route, "field 'llChooseRoute'", LinearLayout.class);
    view2131297055 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_modify_end_point, "field 'llModifyEndPoint' and method 'onViewClicked'");
    target.llModifyEndPoint = Utils.castView(view, R.id.ll_modify_end_point, "field 'llModifyEndPoint'", LinearLayout.class);
    view2131297101 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_send_message, "field 'llSendMessage' and method 'onViewClicked'");
    target.llSendMessage = Utils.castView(view, R.id.ll_send_message, "field 'llSendMessage'", RelativeLayout.class);
    view2131297149 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Stored as a plain View, with no type check.
    target.view5 = Utils.findRequiredView(source, R.id.view5, "field 'view5'");
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderFragment target = this.target;
    // A second unbind fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCar = null;
    target.tvDriverName = null;
    target.sRatingBar = null;
    target.tvSumOrder = null;
    target.tvCarDescription = null;
    target.llPhone = null;
    target.llChooseRoute = null;
    target.llModifyEndPoint = null;
    target.llSendMessage = null;
    target.view5 = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which hold
    // the fragment.
    view2131297122.setOnClickListener(null);
    view2131297122 = null;
    view2131297055.setOnClickListener(null);
    view2131297055 = null;
    view2131297101.setOnClickListener(null);
    view2131297101 = null;
    view2131297149.setOnClickListener(null);
    view2131297149 = null;
  }
}
