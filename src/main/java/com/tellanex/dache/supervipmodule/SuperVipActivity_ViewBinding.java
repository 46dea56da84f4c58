/*
 * Connects SuperVipActivity's annotated fields and click handler to its layout. The constructor
 * looks up each required view in the source view, casts it into the matching target field, and
 * gives four of them a debounced listener that forwards to onViewClicked; unbind reverses all of
 * this, and only once. The listened views are also kept here so unbind can detach their listeners.
 */
package com.tellanex.dache.supervipmodule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellanex.dache.R;

public class SuperVipActivity_ViewBinding implements Unbinder {
  private SuperVipActivity target;

  /**
   * Held only to remove click listeners in unbind.
   */
  private View tvConfirmOpenVipView;
  private View titleLeftView;
  private View tvOpenVipView;
  private View ivSvipHelpView;

  @UiThread
  public SuperVipActivity_ViewBinding(SuperVipActivity target) {
    // Uses the activity's decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SuperVipActivity_ViewBinding(final SuperVipActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, with this text naming the field and method in
    // the message.
    view = Utils.findRequiredView(source, R.id.tv_confirm_open_vip, "field 'tvReEdit' and method 'onViewClicked'");
    target.tvReEdit = Utils.castView(view, R.id.tv_confirm_open_vip, "field 'tvReEdit'", TextView.class);
    tvConfirmOpenVipView = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession until its reset
    // runs on the main thread, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_left, "field 'titleLeft' and method 'onViewClicked'");
    target.titleLeft = Utils.castView(view, R.id.title_left, "field 'titleLeft'", ImageButton.class);
    titleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_open_vip, "field 'tvOpenVip' and method 'onViewClicked'");
    target.tvOpenVip = Utils.castView(view, R.id.tv_open_vip, "field 'tvOpenVip'", TextView.class);
    tvOpenVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These views only fill fields and get no listener; a view of the wrong type makes the lookup
    // throw.
    target.ivHeadImg = Utils.findRequiredViewAsType(source, R.id.iv_banner_img, "field 'ivHeadImg'", ImageView.class);
    target.ivBodyImg = Utils.findRequiredViewAsType(source, R.id.iv_body_img, "field 'ivBodyImg'", ImageView.class);
    target.ivFooterImg = Utils.findRequiredViewAsType(source, R.id.iv_footer_img, "field 'ivFooterImg'", ImageView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.ivSvipIsopen = Utils.findRequiredViewAsType(source, R.id.iv_svip_is_open, "field 'ivSvipIsopen'", ImageView.class);
    target.tvSvipPrivilege = Utils.findRequiredViewAsType(source, R.id.tv_svip_privilege, "field 'tvSvipPrivilege'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_svip_help, "field 'ivSvipHelp' and method 'onViewClicked'");
    target.ivSvipHelp = Utils.castView(view, R.id.iv_svip_help, "field 'ivSvipHelp'", ImageView.class);
    ivSvipHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SuperVipActivity target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.tvReEdit = null;
    target.titleLeft = null;
    target.tvOpenVip = null;
    target.ivHeadImg = null;
    target.ivBodyImg = null;
    target.ivFooterImg = null;
    target.tvEndTime = null;
    target.ivSvipIsopen = null;
    target.tvSvipPrivilege = null;
    target.ivSvipHelp = null;

    // Removing the listeners drops the views' references back to the target.
    tvConfirmOpenVipView.setOnClickListener(null);
    tvConfirmOpenVipView = null;
    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
    tvOpenVipView.setOnClickListener(null);
    tvOpenVipView = null;
    ivSvipHelpView.setOnClickListener(null);
    ivSvipHelpView = null;
  }
}
