/*
 * Binds LightningPayCountDownFragment's annotated fields to views in a source view and routes
 * clicks from four of them to onViewClicked. The constructor looks up each view by ID with a type
 * check and assigns it to the fragment. The four clickable views also get debounced listeners and
 * are kept in this binder. unbind nulls the fragment fields and detaches those listeners.
 */
package com.tellanex.dache.taxi.lightning;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellanex.dache.R;

public class LightningPayCountDownFragment_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind, which sets it to null to mark the bindings as cleared.
   */
  private LightningPayCountDownFragment target;

  /**
   * References kept here so unbind can remove the listeners after the fragment's fields are
   * nulled.
   */
  private View llPhoneClickView;
  private View cbHaveReadClickView;
  private View tvProtocolClickView;
  private View tvPayClickView;

  @UiThread
  public LightningPayCountDownFragment_ViewBinding(final LightningPayCountDownFragment target,
      View source) {
    this.target = target;

    View view;
    // Throws if the ID is absent from source or the view is not an ImageView.
    target.ivCar = Utils.findRequiredViewAsType(source, R.id.iv_car, "field 'ivCar'", ImageView.class);
    target.tvDriverName = Utils.findRequiredViewAsType(source, R.id.tv_driver_name, "field 'tvDriverName'", TextView.class);
    target.tvSumOrder = Utils.findRequiredViewAsType(source, R.id.tv_sum_order, "field 'tvSumOrder'", TextView.class);
    target.tvCarDescription = Utils.findRequiredViewAsType(source, R.id.tv_car_description, "field 'tvCarDescription'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_phone, "field 'llPhone' and method 'onViewClicked'");
    target.llPhone = Utils.castView(view, R.id.ll_phone, "field 'llPhone'", LinearLayout.class);
    llPhoneClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Unlike the lightning car binder, the checkbox here gets a click listener, so its taps reach
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.cb_have_read, "field 'cbHaveRead' and method 'onViewClicked'");
    target.cbHaveRead = Utils.castView(view, R.id.cb_have_read, "field 'cbHaveRead'", CheckBox.class);
    cbHaveReadClickView = view;
    // Debounced: a second tap delivered before the main thread re-enables clicks is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_protocol, "field 'tvProtocol' and method 'onViewClicked'");
    target.tvProtocol = Utils.castView(view, R.id.tv_protocol, "field 'tvProtocol'", TextView.class);
    tvProtocolClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay, "field 'tvPay' and method 'onViewClicked'");
    target.tvPay = Utils.castView(view, R.id.tv_pay, "field 'tvPay'", TextView.class);
    tvPayClickView = view;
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
    LightningPayCountDownFragment target = this.target;
    // Calling unbind twice throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, which is why onDestroyView disposes the
    // countdown first.
    target.ivCar = null;
    target.tvDriverName = null;
    target.tvSumOrder = null;
    target.tvCarDescription = null;
    target.llPhone = null;
    target.cbHaveRead = null;
    target.tvProtocol = null;
    target.tvPay = null;

    // Removing the listeners drops their captured reference to target.
    llPhoneClickView.setOnClickListener(null);
    llPhoneClickView = null;
    cbHaveReadClickView.setOnClickListener(null);
    cbHaveReadClickView = null;
    tvProtocolClickView.setOnClickListener(null);
    tvProtocolClickView = null;
    tvPayClickView.setOnClickListener(null);
    tvPayClickView = null;
  }
}
