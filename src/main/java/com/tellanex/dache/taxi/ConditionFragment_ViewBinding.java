/*
 * Connects a ConditionFragment to the views of its layout and sends clicks on eight of them to the
 * fragment's onViewClicked, then reverses all of it in unbind. The constructor looks up each view
 * in the source hierarchy by resource id and stores it in the fragment's matching field, cast to
 * the type that field needs. For each clickable view it also keeps its own reference, so unbind
 * can later remove the listener. The fragment must call unbind at most once after construction: it
 * clears the fragment's fields, detaches every listener and drops the kept references.
 */
package com.tellanex.dache.taxi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

public class ConditionFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; it is set to null by unbind and then marks the bindings as cleared.
   */
  private ConditionFragment target;

  /**
   * This field and the seven after it hold the clickable views, starting with tv_now here, so
   * unbind can detach their listeners without looking them up again.
   */
  private View view7f0907a8;

  private View view7f090831;

  private View view7f0907d6;

  private View view7f0906f0;

  private View view7f090306;

  private View view7f090336;

  private View view7f0907bf;

  private View view7f09035a;

  @UiThread
  public ConditionFragment_ViewBinding(final ConditionFragment target, View source) {
    this.target = target;

    View view;
    // The one local view is reused for each clickable lookup, so the field, the kept reference and
    // the listener all get the same instance.
    view = Utils.findRequiredView(source, R.id.tv_now, "field 'tvNow' and method 'onViewClicked'");
    target.tvNow = Utils.castView(view, R.id.tv_now, "field 'tvNow'", TextView.class);
    view7f0907a8 = view;
    // The debouncing listener drops a click that comes before the previous one has been handled,
    // so a double tap calls onViewClicked only once. All eight listeners pass the clicked view to
    // the same method, so onViewClicked has to tell them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reservation, "field 'tvReservation' and method 'onViewClicked'");
    target.tvReservation = Utils.castView(view, R.id.tv_reservation, "field 'tvReservation'", TextView.class);
    view7f090831 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pick_up, "field 'tvPickUp' and method 'onViewClicked'");
    target.tvPickUp = Utils.castView(view, R.id.tv_pick_up, "field 'tvPickUp'", TextView.class);
    view7f0907d6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_drop_off, "field 'tvDropOff' and method 'onViewClicked'");
    target.tvDropOff = Utils.castView(view, R.id.tv_drop_off, "field 'tvDropOff'", TextView.class);
    view7f0906f0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_appointment, "field 'llAppointment' and method 'onViewClicked'");
    target.llAppointment = Utils.castView(view, R.id.ll_appointment, "field 'llAppointment'", LinearLayout.class);
    view7f090306 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // vTime is a plain View with no listener, so it needs no cast and no kept reference.
    target.vTime = Utils.findRequiredView(source, R.id.v_time, "field 'vTime'");
    view = Utils.findRequiredView(source, R.id.ll_flight_number, "field 'llFlightNumber' and method 'onViewClicked'");
    target.llFlightNumber = Utils.castView(view, R.id.ll_flight_number, "field 'llFlightNumber'", LinearLayout.class);
    view7f090336 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vFlight = Utils.findRequiredView(source, R.id.v_flight, "field 'vFlight'");
    // For views without listeners, findRequiredViewAsType does the lookup and the cast in one
    // step, and it fails if the view is not of the given class.
    target.tvArriveLocation = Utils.findRequiredViewAsType(source, R.id.tv_arrive_location, "field 'tvArriveLocation'", TextView.class);
    target.llArriveLocation = Utils.findRequiredViewAsType(source, R.id.ll_arrive_location, "field 'llArriveLocation'", LinearLayout.class);
    target.rcvCommonly = Utils.findRequiredViewAsType(source, R.id.rcv_commonly, "field 'rcvCommonly'", RecyclerView.class);
    target.llCommonly = Utils.findRequiredViewAsType(source, R.id.ll_commonly, "field 'llCommonly'", RelativeLayout.class);
    target.vCommonly = Utils.findRequiredView(source, R.id.v_commonly, "field 'vCommonly'");
    target.tvAppointment = Utils.findRequiredViewAsType(source, R.id.tv_appointment, "field 'tvAppointment'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_other_call, "field 'tvOtherCall' and method 'onViewClicked'");
    target.tvOtherCall = Utils.castView(view, R.id.tv_other_call, "field 'tvOtherCall'", TextView.class);
    view7f0907bf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // etOtherPhone is bound only as a TextView, so any TextView subclass in the layout passes the
    // cast.
    target.etOtherPhone = Utils.findRequiredViewAsType(source, R.id.et_other_phone, "field 'etOtherPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_other_call, "field 'llOtherCall' and method 'onViewClicked'");
    target.llOtherCall = Utils.castView(view, R.id.ll_other_call, "field 'llOtherCall'", LinearLayout.class);
    view7f09035a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vOtherCall = Utils.findRequiredView(source, R.id.v_other_call, "field 'vOtherCall'");
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    target.tvInputFlightHome = Utils.findRequiredViewAsType(source, R.id.tv_input_flight_home, "field 'tvInputFlightHome'", TextView.class);
    target.llStartAddress = Utils.findRequiredViewAsType(source, R.id.ll_start_address, "field 'llStartAddress'", LinearLayout.class);
    target.tvStartLocation = Utils.findRequiredViewAsType(source, R.id.tv_start_location, "field 'tvStartLocation'", TextView.class);
    target.viewBottomLineStart = Utils.findRequiredView(source, R.id.view_bottom_line_start, "field 'viewBottomLineStart'");
    target.rlTaxiSpinKit = Utils.findRequiredViewAsType(source, R.id.rl_taxi_spin_kit, "field 'rlTaxiSpinKit'", RelativeLayout.class);
    target.tvLoadAnew = Utils.findRequiredViewAsType(source, R.id.tv_load_anew, "field 'tvLoadAnew'", TextView.class);
    target.ivFlightLeft = Utils.findRequiredViewAsType(source, R.id.iv_flight_left, "field 'ivFlightLeft'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConditionFragment target = this.target;
    // A second call finds target already null and throws instead of dereferencing the kept views,
    // which are null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest of the work, so the guard above catches a repeat call even if the
    // teardown below fails partway through.
    this.target = null;

    // Nulling the fields stops the fragment from holding on to views after its layout is torn
    // down.
    target.tvNow = null;
    target.tvReservation = null;
    target.tvPickUp = null;
    target.tvDropOff = null;
    target.llAppointment = null;
    target.vTime = null;
    target.llFlightNumber = null;
    target.vFlight = null;
    target.tvArriveLocation = null;
    target.llArriveLocation = null;
    target.rcvCommonly = null;
    target.llCommonly = null;
    target.vCommonly = null;
    target.tvAppointment = null;
    target.tvOtherCall = null;
    target.etOtherPhone = null;
    target.llOtherCall = null;
    target.vOtherCall = null;
    target.llContainer = null;
    target.tvInputFlightHome = null;
    target.llStartAddress = null;
    target.tvStartLocation = null;
    target.viewBottomLineStart = null;
    target.rlTaxiSpinKit = null;
    target.tvLoadAnew = null;
    target.ivFlightLeft = null;

    // Each anonymous listener captures target, so a view that outlives the binding would otherwise
    // still reference the fragment and keep sending it clicks.
    view7f0907a8.setOnClickListener(null);
    view7f0907a8 = null;
    view7f090831.setOnClickListener(null);
    view7f090831 = null;
    view7f0907d6.setOnClickListener(null);
    view7f0907d6 = null;
    view7f0906f0.setOnClickListener(null);
    view7f0906f0 = null;
    view7f090306.setOnClickListener(null);
    view7f090306 = null;
    view7f090336.setOnClickListener(null);
    view7f090336 = null;
    view7f0907bf.setOnClickListener(null);
    view7f0907bf = null;
    view7f09035a.setOnClickListener(null);
    view7f09035a = null;
  }
}
