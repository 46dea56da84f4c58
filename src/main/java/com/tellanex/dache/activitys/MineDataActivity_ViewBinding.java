/*
 * Binds MineDataActivity's view fields by id and routes clicks from twelve of them to the
 * activity's onViewClicked. Each clickable view is looked up as a plain View, cast for its field,
 * and saved in a private field of this class. It is then given a debouncing click listener that
 * forwards the clicked view. unbind() first clears all twenty-one activity fields, then removes
 * the listener from each saved view and drops it, so the views no longer reach the activity
 * through this class.
 */
package com.tellanex.dache.activitys;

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

public class MineDataActivity_ViewBinding implements Unbinder {
  /**
   * Set to null at the start of unbind, which is also how a repeated unbind is detected.
   */
  private MineDataActivity target;

  /**
   * Untyped references to the twelve clickable views, kept only so that unbind can remove their
   * listeners after the activity's own fields have been nulled.
   */
  private View tvNameView;
  private View llWeixinView;
  private View tvWachatStatusView;
  private View tvAliyView;
  private View llAliyView;
  private View llCrashView;
  private View llWorkAddrView;
  private View llHomeAddrView;
  private View llCommonAddrView;
  private View llWorkAddrOkView;
  private View llHomeAddrOkView;
  private View llCommonAddrOkView;

  @UiThread
  public MineDataActivity_ViewBinding(MineDataActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineDataActivity_ViewBinding(final MineDataActivity target, View source) {
    this.target = target;

    // A reused scratch variable: each clickable view passes through it for lookup, cast, saving
    // and listener setup.
    View view;
    target.ivFinish = Utils.findRequiredViewAsType(source, R.id.iv_finish, "field 'ivFinish'", ImageView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    // findRequiredView does the id lookup and castView checks the class separately. This lets the
    // untyped View be kept in tvNameView while the typed one goes to the field. The description
    // names both the field and the method in any exception message.
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'onViewClicked'");
    target.tvName = Utils.castView(view, R.id.tv_name, "field 'tvName'", TextView.class);
    tvNameView = view;
    // ButterKnife's DebouncingOnClickListener filters rapid repeat clicks before calling doClick
    // with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view forwards to this same onViewClicked with itself as the argument, so
        // that argument is the only thing that tells the clicks apart.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_weixin, "field 'llWeixin' and method 'onViewClicked'");
    target.llWeixin = Utils.castView(view, R.id.ll_weixin, "field 'llWeixin'", LinearLayout.class);
    llWeixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wachat_status, "field 'tvWachatStatus' and method 'onViewClicked'");
    target.tvWachatStatus = Utils.castView(view, R.id.tv_wachat_status, "field 'tvWachatStatus'", TextView.class);
    tvWachatStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views such as this one get no listener, and so have no saved View field and no
    // cleanup step in unbind.
    target.tvWachatDesc = Utils.findRequiredViewAsType(source, R.id.tv_wachat_desc, "field 'tvWachatDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_aliy, "field 'tvAliy' and method 'onViewClicked'");
    target.tvAliy = Utils.castView(view, R.id.tv_aliy, "field 'tvAliy'", TextView.class);
    tvAliyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAlipayDesc = Utils.findRequiredViewAsType(source, R.id.tv_alipay_desc, "field 'tvAlipayDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_aliy, "field 'llAliy' and method 'onViewClicked'");
    target.llAliy = Utils.castView(view, R.id.ll_aliy, "field 'llAliy'", LinearLayout.class);
    llAliyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_crash, "field 'llCrash' and method 'onViewClicked'");
    target.llCrash = Utils.castView(view, R.id.ll_crash, "field 'llCrash'", LinearLayout.class);
    llCrashView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_work_addr, "field 'llWorkAddr' and method 'onViewClicked'");
    target.llWorkAddr = Utils.castView(view, R.id.ll_work_addr, "field 'llWorkAddr'", LinearLayout.class);
    llWorkAddrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_home_addr, "field 'llHomeAddr' and method 'onViewClicked'");
    target.llHomeAddr = Utils.castView(view, R.id.ll_home_addr, "field 'llHomeAddr'", LinearLayout.class);
    llHomeAddrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_common_addr, "field 'llCommonAddr' and method 'onViewClicked'");
    target.llCommonAddr = Utils.castView(view, R.id.ll_common_addr, "field 'llCommonAddr'", LinearLayout.class);
    llCommonAddrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The address text views are bound for display only; the clickable parts are the separate
    // ll_*_addr_ok rows looked up alongside them.
    target.tvWorkAddr = Utils.findRequiredViewAsType(source, R.id.tv_work_addr, "field 'tvWorkAddr'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_work_addr_ok, "field 'llWorkAddrOk' and method 'onViewClicked'");
    target.llWorkAddrOk = Utils.castView(view, R.id.ll_work_addr_ok, "field 'llWorkAddrOk'", LinearLayout.class);
    llWorkAddrOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvHomeAddr = Utils.findRequiredViewAsType(source, R.id.tv_home_addr, "field 'tvHomeAddr'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_home_addr_ok, "field 'llHomeAddrOk' and method 'onViewClicked'");
    target.llHomeAddrOk = Utils.castView(view, R.id.ll_home_addr_ok, "field 'llHomeAddrOk'", LinearLayout.class);
    llHomeAddrOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCommonAddr = Utils.findRequiredViewAsType(source, R.id.tv_common_addr, "field 'tvCommonAddr'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_common_addr_ok, "field 'llCommonAddrOk' and method 'onViewClicked'");
    target.llCommonAddrOk = Utils.castView(view, R.id.ll_common_addr_ok, "field 'llCommonAddrOk'", LinearLayout.class);
    llCommonAddrOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This is the last lookup. If any earlier id is missing, the constructor throws before
    // reaching it, leaving listeners already set on the views found so far.
    target.tvSetContact = Utils.findRequiredViewAsType(source, R.id.tv_set_contact, "field 'tvSetContact'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineDataActivity target = this.target;
    // Because target is nulled right below, calling unbind twice throws instead of touching the
    // views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields are cleared through the local copy, since this.target is already null.
    target.ivFinish = null;
    target.rlTitle = null;
    target.ivHeader = null;
    target.tvName = null;
    target.llWeixin = null;
    target.tvWachatStatus = null;
    target.tvWachatDesc = null;
    target.tvAliy = null;
    target.tvAlipayDesc = null;
    target.llAliy = null;
    target.llCrash = null;
    target.llWorkAddr = null;
    target.llHomeAddr = null;
    target.llCommonAddr = null;
    target.tvWorkAddr = null;
    target.llWorkAddrOk = null;
    target.tvHomeAddr = null;
    target.llHomeAddrOk = null;
    target.tvCommonAddr = null;
    target.llCommonAddrOk = null;
    target.tvSetContact = null;

    // The saved views are used to remove listeners, because the activity's fields were nulled
    // above. Clearing each listener removes the view's link to the activity through the captured
    // target.
    tvNameView.setOnClickListener(null);
    tvNameView = null;
    llWeixinView.setOnClickListener(null);
    llWeixinView = null;
    tvWachatStatusView.setOnClickListener(null);
    tvWachatStatusView = null;
    tvAliyView.setOnClickListener(null);
    tvAliyView = null;
    llAliyView.setOnClickListener(null);
    llAliyView = null;
    llCrashView.setOnClickListener(null);
    llCrashView = null;
    llWorkAddrView.setOnClickListener(null);
    llWorkAddrView = null;
    llHomeAddrView.setOnClickListener(null);
    llHomeAddrView = null;
    llCommonAddrView.setOnClickListener(null);
    llCommonAddrView = null;
    llWorkAddrOkView.setOnClickListener(null);
    llWorkAddrOkView = null;
    llHomeAddrOkView.setOnClickListener(null);
    llHomeAddrOkView = null;
    llCommonAddrOkView.setOnClickListener(null);
    llCommonAddrOkView = null;
  }
}
