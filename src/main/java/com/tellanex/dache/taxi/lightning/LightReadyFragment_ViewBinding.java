/*
 * Connects LightReadyFragment's annotated fields and its onViewClicked handler to the views of the
 * layout inflated in onCreateView. The constructor looks up each id in the source view and assigns
 * it to the matching fragment field. For the seven clickable ids it also installs a listener that
 * forwards to onViewClicked and keeps that view in its own field. unbind later uses those fields
 * to remove the listeners after clearing the fragment's fields, and the target reference marks
 * whether unbind has already run.
 */
package com.tellanex.dache.taxi.lightning;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellanex.dache.R;

public class LightReadyFragment_ViewBinding implements Unbinder {
  private LightReadyFragment target;

  /**
   * Held separately because unbind nulls the fragment's fields before it removes the click
   * listeners.
   */
  private View tvHelpSendView;
  private View tvHelpPickView;
  private View tvReservationView;
  private View llItemTypeView;
  private View llAppointmentView;
  private View llStartAddressView;
  private View llArriveLocationView;

  /**
   * Must run on the UI thread. A required id that is missing from source, or a view of the wrong
   * class, makes the lookup throw, and the message string names the field and method involved.
   */
  @UiThread
  public LightReadyFragment_ViewBinding(final LightReadyFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_help_send, "field 'tvHelpSend' and method 'onViewClicked'");
    target.tvHelpSend = Utils.castView(view, R.id.tv_help_send, "field 'tvHelpSend'", TextView.class);
    tvHelpSendView = view;
    // DebouncingOnClickListener ignores a repeated click that arrives before the previous one has
    // been handled. Every clickable view forwards to the same onViewClicked, which switches on the
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_help_pick, "field 'tvHelpPick' and method 'onViewClicked'");
    target.tvHelpPick = Utils.castView(view, R.id.tv_help_pick, "field 'tvHelpPick'", TextView.class);
    tvHelpPickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reservation, "field 'tvReservation' and method 'onViewClicked'");
    target.tvReservation = Utils.castView(view, R.id.tv_reservation, "field 'tvReservation'", TextView.class);
    tvReservationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_item_type, "field 'llItemType' and method 'onViewClicked'");
    target.llItemType = Utils.castView(view, R.id.ll_item_type, "field 'llItemType'", LinearLayout.class);
    llItemTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are looked up and cast in one call and are not kept for
    // unbind.
    target.tvItemTypeHint = Utils.findRequiredViewAsType(source, R.id.tv_item_type_hint, "field 'tvItemTypeHint'", TextView.class);
    target.tvItemType = Utils.findRequiredViewAsType(source, R.id.tv_item_type, "field 'tvItemType'", TextView.class);
    target.vFlight = Utils.findRequiredView(source, R.id.v_flight, "field 'vFlight'");
    target.tvAppointment = Utils.findRequiredViewAsType(source, R.id.tv_appointment, "field 'tvAppointment'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_appointment, "field 'llAppointment' and method 'onViewClicked'");
    target.llAppointment = Utils.castView(view, R.id.ll_appointment, "field 'llAppointment'", LinearLayout.class);
    llAppointmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vTime = Utils.findRequiredView(source, R.id.v_time, "field 'vTime'");
    target.etOtherPhone = Utils.findRequiredViewAsType(source, R.id.et_other_phone, "field 'etOtherPhone'", EditText.class);
    target.llOtherCall = Utils.findRequiredViewAsType(source, R.id.ll_other_call, "field 'llOtherCall'", LinearLayout.class);
    target.vOtherCall = Utils.findRequiredView(source, R.id.v_other_call, "field 'vOtherCall'");
    target.tvStartLocation = Utils.findRequiredViewAsType(source, R.id.tv_start_location, "field 'tvStartLocation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_start_address, "field 'llStartAddress' and method 'onViewClicked'");
    target.llStartAddress = Utils.castView(view, R.id.ll_start_address, "field 'llStartAddress'", LinearLayout.class);
    llStartAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvArriveLocation = Utils.findRequiredViewAsType(source, R.id.tv_arrive_location, "field 'tvArriveLocation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_arrive_location, "field 'llArriveLocation' and method 'onViewClicked'");
    target.llArriveLocation = Utils.castView(view, R.id.ll_arrive_location, "field 'llArriveLocation'", LinearLayout.class);
    llArriveLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vCommonly = Utils.findRequiredView(source, R.id.v_commonly, "field 'vCommonly'");
    target.rcvCommonly = Utils.findRequiredViewAsType(source, R.id.rcv_commonly, "field 'rcvCommonly'", RecyclerView.class);
    target.llCommonly = Utils.findRequiredViewAsType(source, R.id.ll_commonly, "field 'llCommonly'", RelativeLayout.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LightReadyFragment target = this.target;
    // A null target means unbind already ran; a second call throws, which is why the fragment
    // nulls its unbinder after calling it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields stops them from pointing at views after the view is
    // destroyed; using them later gives a NullPointerException.
    target.tvHelpSend = null;
    target.tvHelpPick = null;
    target.tvReservation = null;
    target.llItemType = null;
    target.tvItemTypeHint = null;
    target.tvItemType = null;
    target.vFlight = null;
    target.tvAppointment = null;
    target.llAppointment = null;
    target.vTime = null;
    target.etOtherPhone = null;
    target.llOtherCall = null;
    target.vOtherCall = null;
    target.tvStartLocation = null;
    target.llStartAddress = null;
    target.tvArriveLocation = null;
    target.llArriveLocation = null;
    target.vCommonly = null;
    target.rcvCommonly = null;
    target.llCommonly = null;
    target.llContainer = null;

    // Removing each listener drops the listener's reference to the fragment, and the held views
    // are then released.
    tvHelpSendView.setOnClickListener(null);
    tvHelpSendView = null;
    tvHelpPickView.setOnClickListener(null);
    tvHelpPickView = null;
    tvReservationView.setOnClickListener(null);
    tvReservationView = null;
    llItemTypeView.setOnClickListener(null);
    llItemTypeView = null;
    llAppointmentView.setOnClickListener(null);
    llAppointmentView = null;
    llStartAddressView.setOnClickListener(null);
    llStartAddressView = null;
    llArriveLocationView.setOnClickListener(null);
    llArriveLocationView = null;
  }
}
