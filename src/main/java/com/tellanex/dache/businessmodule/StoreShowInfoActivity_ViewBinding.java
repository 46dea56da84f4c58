/*
 * Connects a StoreShowInfoActivity to its inflated layout. The constructor looks up each required
 * view by id and assigns it to the activity's field. It also wires five of those views (share,
 * call, go-to-store, back and rule) to the activity's single onViewClicked handler through
 * debouncing click listeners. Those five clickable views are also kept on this object, so unbind
 * can detach their listeners later. unbind may succeed only once; after it, every field this class
 * assigned on the activity is null.
 */
package com.tellanex.dache.businessmodule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellanex.dache.R;

/**
 * Holds the binding between one activity instance and its views until unbind is called.
 */
public class StoreShowInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected and rejected.
   */
  private StoreShowInfoActivity target;

  /**
   * Clickable views are kept apart from the activity's typed fields, so their listeners can still
   * be cleared in unbind after those fields are nulled.
   */
  private View rlShareView;
  private View rlCallView;
  private View tvGoStoreView;
  private View titleLeftView;
  private View tvStroeRuleView;

  @UiThread
  public StoreShowInfoActivity_ViewBinding(StoreShowInfoActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set;
    // otherwise the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreShowInfoActivity_ViewBinding(final StoreShowInfoActivity target, View source) {
    this.target = target;

    // Each findRequiredViewAsType call throws if the id is absent or the view is not of the given
    // class; the quoted string only names the field in that error message.
    target.ivShopHead = Utils.findRequiredViewAsType(source, R.id.iv_shop_head, "field 'ivShopHead'", ImageView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    target.tvShopContent = Utils.findRequiredViewAsType(source, R.id.tv_shop_content, "field 'tvShopContent'", TextView.class);
    target.tvStoreAddress = Utils.findRequiredViewAsType(source, R.id.tv_store_address, "field 'tvStoreAddress'", TextView.class);
    target.tvShopTime = Utils.findRequiredViewAsType(source, R.id.tv_shop_time, "field 'tvShopTime'", TextView.class);
    // The view is fetched untyped first, so the same View can be cast into the field, remembered
    // for unbind and given a listener.
    View view = Utils.findRequiredView(source, R.id.rl_share, "field 'rlShare' and method 'onViewClicked'");
    target.rlShare = Utils.castView(view, R.id.rl_share, "field 'rlShare'", RelativeLayout.class);
    rlShareView = view;
    // The debouncing listener suppresses repeated clicks in quick succession. Every clickable view
    // here calls the same onViewClicked, which must tell them apart by the passed view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_call, "field 'rlCall' and method 'onViewClicked'");
    target.rlCall = Utils.castView(view, R.id.rl_call, "field 'rlCall'", RelativeLayout.class);
    rlCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go_store, "field 'tvGoStore' and method 'onViewClicked'");
    target.tvGoStore = Utils.castView(view, R.id.tv_go_store, "field 'tvGoStore'", TextView.class);
    tvGoStoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_left, "field 'titleLeft' and method 'onViewClicked'");
    target.titleLeft = Utils.castView(view, R.id.title_left, "field 'titleLeft'", ImageButton.class);
    titleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_stroe_rule, "field 'tvStroeRule' and method 'onViewClicked'");
    target.tvStroeRule = Utils.castView(view, R.id.tv_stroe_rule, "field 'tvStroeRule'", TextView.class);
    tvStroeRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining fields are display-only and get no listener.
    target.ryAlbumShow = Utils.findRequiredViewAsType(source, R.id.ry_album_show, "field 'ryAlbumShow'", RecyclerView.class);
    target.ivShopBackground = Utils.findRequiredViewAsType(source, R.id.iv_shop_background, "field 'ivShopBackground'", ImageView.class);
    target.tvNoPass = Utils.findRequiredViewAsType(source, R.id.tv_no_pass, "field 'tvNoPass'", TextView.class);
    target.freeTitle = Utils.findRequiredViewAsType(source, R.id.free_title, "field 'freeTitle'", TextView.class);
    target.freeContent = Utils.findRequiredViewAsType(source, R.id.free_content, "field 'freeContent'", TextView.class);
    target.freeOpenTime = Utils.findRequiredViewAsType(source, R.id.free_open_time, "field 'freeOpenTime'", TextView.class);
    target.tvOverTime = Utils.findRequiredViewAsType(source, R.id.tv_over_time, "field 'tvOverTime'", TextView.class);
    target.rlTime = Utils.findRequiredViewAsType(source, R.id.rl_time, "field 'rlTime'", RelativeLayout.class);
    target.tvActionRule = Utils.findRequiredViewAsType(source, R.id.tv_action_rule, "field 'tvActionRule'", TextView.class);
    target.tvStoreAb = Utils.findRequiredViewAsType(source, R.id.tv_store_ab, "field 'tvStoreAb'", TextView.class);
    target.titleCenter = Utils.findRequiredViewAsType(source, R.id.title_center, "field 'titleCenter'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading into a local and nulling the field before anything else makes a second unbind fail
    // fast with IllegalStateException instead of touching views again.
    StoreShowInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivShopHead = null;
    target.tvShopName = null;
    target.tvShopContent = null;
    target.tvStoreAddress = null;
    target.tvShopTime = null;
    target.rlShare = null;
    target.rlCall = null;
    target.tvGoStore = null;
    target.titleLeft = null;
    target.tvStroeRule = null;
    target.ryAlbumShow = null;
    target.ivShopBackground = null;
    target.tvNoPass = null;
    target.freeTitle = null;
    target.freeContent = null;
    target.freeOpenTime = null;
    target.tvOverTime = null;
    target.rlTime = null;
    target.tvActionRule = null;
    target.tvStoreAb = null;
    target.titleCenter = null;

    // Removing the listeners stops the views from holding the anonymous listener objects, which
    // reach the activity through target.
    rlShareView.setOnClickListener(null);
    rlShareView = null;
    rlCallView.setOnClickListener(null);
    rlCallView = null;
    tvGoStoreView.setOnClickListener(null);
    tvGoStoreView = null;
    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
    tvStroeRuleView.setOnClickListener(null);
    tvStroeRuleView = null;
  }
}
