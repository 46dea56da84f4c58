/*
 * Binds MapDialogFragment's annotated fields to views in its inflated layout and sends clicks on
 * the background, the confirm button and the locate icon to its onClicked method. Each clickable
 * view is kept in a field so that unbind() can detach its listener. unbind() also clears the
 * fragment's view fields, and it throws if it is called twice.
 */
package com.tellanex.dache.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.tellanex.dache.R;

public class MapDialogFragment_ViewBinding implements Unbinder {
  private MapDialogFragment target;

  private View view2131297910;

  private View view2131296912;

  private View view2131296512;

  @UiThread
  public MapDialogFragment_ViewBinding(final MapDialogFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.cl_float_window_background, "field 'clFloatWindowBackground' and method 'onClicked'");
    target.clFloatWindowBackground = Utils.castView(view, R.id.cl_float_window_background, "field 'clFloatWindowBackground'", ConstraintLayout.class);
    view2131296512 = view;
    // The debouncing listener drops a click that arrives before the previous one's reset has run,
    // so a quick double tap calls onClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map_float_window, "field 'mapView'", MapView.class);
    target.tvAddressContent = Utils.findRequiredViewAsType(source, R.id.tv_address_content, "field 'tvAddressContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_call_confirm, "field 'tvCallConfirm' and method 'onClicked'");
    target.tvCallConfirm = Utils.castView(view, R.id.tv_call_confirm, "field 'tvCallConfirm'", TextView.class);
    view2131297910 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_location, "field 'ivLocation' and method 'onClicked'");
    target.ivLocation = Utils.castView(view, R.id.iv_location, "field 'ivLocation'", ImageView.class);
    view2131296912 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MapDialogFragment target = this.target;
    // The target is cleared right after this check, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clFloatWindowBackground = null;
    target.mapView = null;
    target.tvAddressContent = null;
    target.tvCallConfirm = null;
    target.ivLocation = null;

    // Detaching listeners lets the views stop holding references back to the fragment.
    view2131296512.setOnClickListener(null);
    view2131296512 = null;
    view2131297910.setOnClickListener(null);
    view2131297910 = null;
    view2131296912.setOnClickListener(null);
    view2131296912 = null;
  }
}
