/*
 * Binds the views of HitchingScheduledReleaseActivity's layout to the activity's fields and
 * forwards taps on eight of them to its single onViewClicked(View) method, with unbind reversing
 * both. The flow matches the release-screen binding above. On top of that it binds three views
 * with no listeners: a scheduled-publish options container, its value text, and an EditText. The
 * constructor resolves every id under one root view and keeps its own references to the clickable
 * views. unbind, which is allowed once, nulls the activity fields and detaches those listeners.
 */
package com.tellanex.dache.hitchingmodule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellanex.dache.R;

/**
 * HitchingScheduledReleaseActivity 的视图绑定
 */
public class HitchingScheduledReleaseActivity_ViewBinding implements Unbinder {
  /**
   * Holds the target activity. It becomes null after unbind, which makes a second unbind call
   * fail.
   */
  private HitchingScheduledReleaseActivity target;

  /**
   * Kept only so unbind can detach the click listeners. Each refers to the same view object as the
   * matching field on the target.
   */
  private View titleLeftClickView;
  private View confirmReleaseClickView;
  private View startAddressClickView;
  private View endAddressClickView;
  private View startTimeClickView;
  private View lastTimeClickView;
  private View rideNumberClickView;
  private View ruleClickView;

  @UiThread
  public HitchingScheduledReleaseActivity_ViewBinding(HitchingScheduledReleaseActivity target) {
    // Uses the window's decor view as the search root, so every id must exist somewhere in the
    // window once the activity's content is set. Otherwise the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HitchingScheduledReleaseActivity_ViewBinding(final HitchingScheduledReleaseActivity target, View source) {
    this.target = target;

    View view;
    // A missing id throws an exception whose message names the quoted field. A view of an
    // unexpected class throws during the type check.
    target.includeTop = Utils.findRequiredViewAsType(source, R.id.include_top, "field 'includeTop'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.title_left, "field 'titleLeft' and method 'onViewClicked'");
    target.titleLeft = Utils.castView(view, R.id.title_left, "field 'titleLeft'", TextView.class);
    titleLeftClickView = view;
    // The anonymous listener captures target, and all eight clickable views forward to the same
    // onViewClicked, which must branch on the view it is given. The debouncing base ignores taps
    // arriving before its re-enable post runs on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleCenter = Utils.findRequiredViewAsType(source, R.id.title_center, "field 'titleCenter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm_release, "field 'tvConfirmRelease' and method 'onViewClicked'");
    target.tvConfirmRelease = Utils.castView(view, R.id.tv_confirm_release, "field 'tvConfirmRelease'", TextView.class);
    confirmReleaseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleRight = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'titleRight'", TextView.class);
    target.tvStartAddress = Utils.findRequiredViewAsType(source, R.id.tv_start_address, "field 'tvStartAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_start_address, "field 'llStartAddress' and method 'onViewClicked'");
    target.llStartAddress = Utils.castView(view, R.id.ll_start_address, "field 'llStartAddress'", LinearLayout.class);
    startAddressClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvEndAddress = Utils.findRequiredViewAsType(source, R.id.tv_end_address, "field 'tvEndAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_end_address, "field 'llEndAddress' and method 'onViewClicked'");
    target.llEndAddress = Utils.castView(view, R.id.ll_end_address, "field 'llEndAddress'", LinearLayout.class);
    endAddressClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The ids and field names differ here: tv_start_time goes into tvEarliestGo, and tv_last_time
    // goes into tvLastGo.
    view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'tvEarliestGo' and method 'onViewClicked'");
    target.tvEarliestGo = Utils.castView(view, R.id.tv_start_time, "field 'tvEarliestGo'", TextView.class);
    startTimeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_last_time, "field 'tvLastGo' and method 'onViewClicked'");
    target.tvLastGo = Utils.castView(view, R.id.tv_last_time, "field 'tvLastGo'", TextView.class);
    lastTimeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ride_number, "field 'tvRideNumber' and method 'onViewClicked'");
    target.tvRideNumber = Utils.castView(view, R.id.tv_ride_number, "field 'tvRideNumber'", TextView.class);
    rideNumberClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The checkbox is bound without any listener from this class.
    target.cbUseRule = Utils.findRequiredViewAsType(source, R.id.cb_use_rule, "field 'cbUseRule'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_rule, "field 'tvRule' and method 'onViewClicked'");
    target.tvRule = Utils.castView(view, R.id.tv_rule, "field 'tvRule'", TextView.class);
    ruleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three views get no listeners, so they need no ...ClickView fields. The view with id
    // tv_lx_name must be an EditText or a subclass of it, or the type check throws.
    target.llScheduledPublishOptions = Utils.findRequiredViewAsType(source, R.id.ll_scheduled_publish_options, "field 'llScheduledPublishOptions'", LinearLayout.class);
    target.tvScheduledPublishValue = Utils.findRequiredViewAsType(source, R.id.tv_scheduled_publish_value, "field 'tvScheduledPublishValue'", TextView.class);
    target.tvLxName = Utils.findRequiredViewAsType(source, R.id.tv_lx_name, "field 'tvLxName'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target into a local and then nulling the field means a repeated unbind throws
    // IllegalStateException before anything else is touched.
    HitchingScheduledReleaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.includeTop = null;
    target.titleLeft = null;
    target.titleCenter = null;
    target.tvConfirmRelease = null;
    target.titleRight = null;
    target.tvStartAddress = null;
    target.llStartAddress = null;
    target.tvEndAddress = null;
    target.llEndAddress = null;
    target.tvEarliestGo = null;
    target.tvLastGo = null;
    target.tvRideNumber = null;
    target.cbUseRule = null;
    target.tvRule = null;
    // The three scheduled-publish fields are cleared with the rest. Any field added in the
    // constructor needs a matching null here, or the activity keeps the old view.
    target.llScheduledPublishOptions = null;
    target.tvScheduledPublishValue = null;
    target.tvLxName = null;

    // Detaching the listeners removes the references from the views back to the captured activity.
    // None of these fields can be null, because the constructor assigns all eight or throws.
    titleLeftClickView.setOnClickListener(null);
    titleLeftClickView = null;
    confirmReleaseClickView.setOnClickListener(null);
    confirmReleaseClickView = null;
    startAddressClickView.setOnClickListener(null);
    startAddressClickView = null;
    endAddressClickView.setOnClickListener(null);
    endAddressClickView = null;
    startTimeClickView.setOnClickListener(null);
    startTimeClickView = null;
    lastTimeClickView.setOnClickListener(null);
    lastTimeClickView = null;
    rideNumberClickView.setOnClickListener(null);
    rideNumberClickView = null;
    ruleClickView.setOnClickListener(null);
    ruleClickView = null;
  }
}
