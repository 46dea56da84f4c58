/*
 * Connects BindTheThereActivity's annotated fields and its click handler to the views of its
 * layout. The constructor looks up each id under source with required lookups that throw when a
 * view is missing or of the wrong type, and assigns each result to the activity field. For five
 * views it installs a debouncing listener that forwards the tapped view to onViewClicked. It keeps
 * references to those five views so unbind can remove their listeners; unbind clears everything
 * and may run only once.
 */
package com.tellanex.dache.accountsafemodule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellanex.dache.R;

public class BindTheThereActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks bindings already released.
   */
  private BindTheThereActivity target;

  private View wachatStatusClickView;
  private View weixinClickView;
  private View aliyClickView;
  private View llAliyClickView;
  private View titleLeftClickView;

  @UiThread
  public BindTheThereActivity_ViewBinding(BindTheThereActivity target) {
    // Searches from the window's decor view, so any view in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindTheThereActivity_ViewBinding(final BindTheThereActivity target, View source) {
    this.target = target;

    View view;
    target.tvWachatDesc = Utils.findRequiredViewAsType(source, R.id.tv_wachat_desc, "field 'tvWachatDesc'", TextView.class);
    // One lookup serves both the field and the click handler, so the error message names both if
    // the id is absent.
    view = Utils.findRequiredView(source, R.id.tv_wachat_status, "field 'tvWachatStatus' and method 'onViewClicked'");
    target.tvWachatStatus = Utils.castView(view, R.id.tv_wachat_status, "field 'tvWachatStatus'", TextView.class);
    wachatStatusClickView = view;
    // The debouncing listener drops clicks that follow too closely after one it just handled, so a
    // quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_weixin, "field 'llWeixin' and method 'onViewClicked'");
    target.llWeixin = Utils.castView(view, R.id.ll_weixin, "field 'llWeixin'", LinearLayout.class);
    weixinClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAlipayDesc = Utils.findRequiredViewAsType(source, R.id.tv_alipay_desc, "field 'tvAlipayDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_aliy, "field 'tvAliy' and method 'onViewClicked'");
    target.tvAliy = Utils.castView(view, R.id.tv_aliy, "field 'tvAliy'", TextView.class);
    aliyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_aliy, "field 'llAliy' and method 'onViewClicked'");
    target.llAliy = Utils.castView(view, R.id.ll_aliy, "field 'llAliy'", LinearLayout.class);
    llAliyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleCenter = Utils.findRequiredViewAsType(source, R.id.title_center, "field 'titleCenter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_left, "field 'titleLeft' and method 'onViewClicked'");
    target.titleLeft = Utils.castView(view, R.id.title_left, "field 'titleLeft'", ImageButton.class);
    titleLeftClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindTheThereActivity target = this.target;
    // A second unbind fails at once with IllegalStateException instead of touching fields already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWachatDesc = null;
    target.tvWachatStatus = null;
    target.llWeixin = null;
    target.tvAlipayDesc = null;
    target.tvAliy = null;
    target.llAliy = null;
    target.titleCenter = null;
    target.titleLeft = null;
    target.rlTitle = null;

    // Listeners are removed through the stored views, not the activity fields, because those
    // fields were set to null just above.
    wachatStatusClickView.setOnClickListener(null);
    wachatStatusClickView = null;
    weixinClickView.setOnClickListener(null);
    weixinClickView = null;
    aliyClickView.setOnClickListener(null);
    aliyClickView = null;
    llAliyClickView.setOnClickListener(null);
    llAliyClickView = null;
    titleLeftClickView.setOnClickListener(null);
    titleLeftClickView = null;
  }
}
