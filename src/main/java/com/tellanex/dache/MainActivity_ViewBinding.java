/*
 * Ties MainActivity's layout to its fields and clicks. The constructor looks up each view by id,
 * stores it in the activity's field, and gives the five tab rows a listener that calls
 * onViewClicked. unbind() undoes this, clearing every field and detaching the listeners. It may
 * run only once per binding, because the cleared target is what marks a binding as spent.
 */
package com.tellanex.dache;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds MainActivity's containers and tab views by id and routes the five tab clicks to
 * onViewClicked; unbind() reverses both.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind() sets it to null, which is how a second unbind() is detected.
   */
  private MainActivity target;

  /**
   * Clickable views are kept so unbind() can still detach their listeners after the activity's
   * fields are set to null.
   */
  private View llTravelView;

  private View llWindmillView;

  private View llGetCashView;

  private View llWalletView;

  private View llMineView;

  /**
   * Uses the window's decor view as the search root, so any view in the activity's content can be
   * found by id.
   */
  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type, naming the
    // quoted field in the message. A layout change therefore fails here at bind time rather than
    // later as a null field.
    target.mainContainer = Utils.findRequiredViewAsType(source, R.id.main_container, "field 'mainContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_travel, "field 'llTravel' and method 'onViewClicked'");
    target.llTravel = Utils.castView(view, R.id.ll_travel, "field 'llTravel'", LinearLayout.class);
    llTravelView = view;
    // The debouncing listener drops further clicks until the main thread has run once more, so a
    // quick double tap on a tab calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five tabs share onViewClicked, which receives the tapped view to tell them apart.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_windmill, "field 'llWindmill' and method 'onViewClicked'");
    target.llWindmill = Utils.castView(view, R.id.ll_windmill, "field 'llWindmill'", LinearLayout.class);
    llWindmillView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_get_cash, "field 'llGetCash' and method 'onViewClicked'");
    target.llGetCash = Utils.castView(view, R.id.ll_get_cash, "field 'llGetCash'", LinearLayout.class);
    llGetCashView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wallet, "field 'llWallet' and method 'onViewClicked'");
    target.llWallet = Utils.castView(view, R.id.ll_wallet, "field 'llWallet'", LinearLayout.class);
    llWalletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine, "field 'llMine' and method 'onViewClicked'");
    target.llMine = Utils.castView(view, R.id.ll_mine, "field 'llMine'", LinearLayout.class);
    llMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivTravel = Utils.findRequiredViewAsType(source, R.id.iv_travel, "field 'ivTravel'", ImageView.class);
    target.ivWallet = Utils.findRequiredViewAsType(source, R.id.iv_wallet, "field 'ivWallet'", ImageView.class);
    target.ivMine = Utils.findRequiredViewAsType(source, R.id.iv_mine, "field 'ivMine'", ImageView.class);
    target.flMainMap = Utils.findRequiredViewAsType(source, R.id.fl_main_map, "field 'flMainMap'", FrameLayout.class);
    target.flSelectCity = Utils.findRequiredViewAsType(source, R.id.fl_select_city, "field 'flSelectCity'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second call fails here, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainContainer = null;
    target.llTravel = null;
    target.llWindmill = null;
    target.llGetCash = null;
    target.llWallet = null;
    target.llMine = null;
    target.ivTravel = null;
    target.ivWallet = null;
    target.ivMine = null;
    target.flMainMap = null;
    target.flSelectCity = null;

    // The listeners capture the activity, so removing them lets it be collected even while the
    // views are still referenced elsewhere.
    llTravelView.setOnClickListener(null);
    llTravelView = null;
    llWindmillView.setOnClickListener(null);
    llWindmillView = null;
    llGetCashView.setOnClickListener(null);
    llGetCashView = null;
    llWalletView.setOnClickListener(null);
    llWalletView = null;
    llMineView.setOnClickListener(null);
    llMineView = null;
  }
}
