/*
 * Wires the route-info screen's views into its activity's fields and sends clicks on the start
 * address row, end address row, seat number row, submit button and rule text to the activity's
 * single onClick, which tells them apart by view id. The constructor looks up every view under the
 * given root and fails with an exception carrying the quoted description if a required id is
 * missing or has the wrong type. unbind reverses this by nulling the activity's fields and
 * detaching each click listener, and it may run only once.
 */
package com.tellanex.dache.hitchingmodule.region;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellanex.dache.R;
import com.qmuiteam.qmui.widget.QMUILoadingView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class RegionCarPassengerRouteInfoActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields get filled; unbind sets this to null, which is how a second unbind
   * is detected.
   */
  private RegionCarPassengerRouteInfoActivity target;

  /**
   * Clickable views are kept here, apart from the activity's fields, so unbind can remove their
   * listeners, including the rule text's, which has no matching field on the activity.
   */
  private View llStartAddressView;

  private View llEndAddressView;

  private View llNumberView;

  private View btnSubmitView;

  private View tvRuleView;

  @UiThread
  public RegionCarPassengerRouteInfoActivity_ViewBinding(
      RegionCarPassengerRouteInfoActivity target) {
    // Uses the window's decor view as the lookup root, so the activity must already have set its
    // content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegionCarPassengerRouteInfoActivity_ViewBinding(final RegionCarPassengerRouteInfoActivity target,
      View source) {
    this.target = target;

    View view;
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.addressStartEnd = Utils.findRequiredViewAsType(source, R.id.address_start_end, "field 'addressStartEnd'", TextView.class);
    target.tvStartAddress = Utils.findRequiredViewAsType(source, R.id.tv_start_address, "field 'tvStartAddress'", TextView.class);
    // A view that is both a field and a click target is looked up once as a plain View, then cast
    // for the field and also kept here for unbind.
    view = Utils.findRequiredView(source, R.id.ll_start_address, "field 'llStartAddress' and method 'onClick'");
    target.llStartAddress = Utils.castView(view, R.id.ll_start_address, "field 'llStartAddress'", LinearLayout.class);
    llStartAddressView = view;
    // Debounced wrapper: a tap that arrives before the previous one has been handled is ignored,
    // so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvEndAddress = Utils.findRequiredViewAsType(source, R.id.tv_end_address, "field 'tvEndAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_end_address, "field 'llEndAddress' and method 'onClick'");
    target.llEndAddress = Utils.castView(view, R.id.ll_end_address, "field 'llEndAddress'", LinearLayout.class);
    llEndAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_number, "field 'llNumber' and method 'onClick'");
    target.llNumber = Utils.castView(view, R.id.ll_number, "field 'llNumber'", LinearLayout.class);
    llNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvMoney1 = Utils.findRequiredViewAsType(source, R.id.tv_money_1, "field 'tvMoney1'", TextView.class);
    target.tvMoney2 = Utils.findRequiredViewAsType(source, R.id.tv_money_2, "field 'tvMoney2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llPrice = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'llPrice'", LinearLayout.class);
    target.loadingPrice = Utils.findRequiredViewAsType(source, R.id.loading_price, "field 'loadingPrice'", QMUILoadingView.class);
    target.cbUseRule = Utils.findRequiredViewAsType(source, R.id.cb_use_rule, "field 'cbUseRule'", CheckBox.class);
    // The rule text is only a click target, so its description names the method alone and no
    // activity field is set.
    view = Utils.findRequiredView(source, R.id.tv_rule, "method 'onClick'");
    tvRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegionCarPassengerRouteInfoActivity target = this.target;
    // Rejects a second unbind, when the saved views below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.time = null;
    target.addressStartEnd = null;
    target.tvStartAddress = null;
    target.llStartAddress = null;
    target.tvEndAddress = null;
    target.llEndAddress = null;
    target.tvNumber = null;
    target.llNumber = null;
    target.tvMoney1 = null;
    target.tvMoney2 = null;
    target.btnSubmit = null;
    target.llPrice = null;
    target.loadingPrice = null;
    target.cbUseRule = null;

    // Listeners are cleared before the references are dropped, so the views stop calling into the
    // released activity.
    llStartAddressView.setOnClickListener(null);
    llStartAddressView = null;
    llEndAddressView.setOnClickListener(null);
    llEndAddressView = null;
    llNumberView.setOnClickListener(null);
    llNumberView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    tvRuleView.setOnClickListener(null);
    tvRuleView = null;
  }
}
