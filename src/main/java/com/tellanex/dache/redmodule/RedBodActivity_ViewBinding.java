/*
 * Connects RedBodActivity's layout to its fields and sends clicks from five views to its single
 * onClick method. The constructor finds each required view under a root view and stores it on the
 * activity. It also keeps its own reference to each clickable view so unbind can detach the
 * listeners later. unbind nulls every bound field and listener and works only once: it clears
 * target first, so a second call throws IllegalStateException.
 */
package com.tellanex.dache.redmodule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellanex.dache.R;

public class RedBodActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value here is how a repeated unbind is detected.
   */
  private RedBodActivity target;

  /**
   * These five references exist only so unbind can remove the click listeners; the close view has
   * no field on the activity, so redCloseView is its only holder here.
   */
  private View claimBusinessesView;
  private View authBusinessesView;
  private View openRedView;
  private View goTakeTaxiStoreView;
  private View redCloseView;

  @UiThread
  public RedBodActivity_ViewBinding(RedBodActivity target) {
    // Searches the whole window from its decor view, so the activity's content must already be set
    // or the lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RedBodActivity_ViewBinding(final RedBodActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the id is absent under source; the
    // description string only feeds that error message.
    view = Utils.findRequiredView(source, R.id.tv_red_claim_businesses, "field 'tvRedClaimBusiness' and method 'onClick'");
    // castView throws if the found view is not a TextView, so changing the widget type in the
    // layout fails here at bind time.
    target.tvRedClaimBusiness = Utils.castView(view, R.id.tv_red_claim_businesses, "field 'tvRedClaimBusiness'", TextView.class);
    claimBusinessesView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession; all five listeners
    // call the same target.onClick, which must tell the views apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_red_authentication_businesses, "field 'tvRedAuthBusiness' and method 'onClick'");
    target.tvRedAuthBusiness = Utils.castView(view, R.id.tv_red_authentication_businesses, "field 'tvRedAuthBusiness'", TextView.class);
    authBusinessesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler are found and cast in one step.
    target.ivBusiHead = Utils.findRequiredViewAsType(source, R.id.iv_businesses_head, "field 'ivBusiHead'", ImageView.class);
    target.tvHeadName = Utils.findRequiredViewAsType(source, R.id.tv_head_name, "field 'tvHeadName'", TextView.class);
    target.tvBusinessesName = Utils.findRequiredViewAsType(source, R.id.tv_businesses_name, "field 'tvBusinessesName'", TextView.class);
    target.tvDesDistance = Utils.findRequiredViewAsType(source, R.id.tv_des_distance, "field 'tvDesDistance'", TextView.class);
    target.tvRedContactPhone = Utils.findRequiredViewAsType(source, R.id.tv_red_contact_phone, "field 'tvRedContactPhone'", TextView.class);
    target.tvRedNameHint = Utils.findRequiredViewAsType(source, R.id.tv_red_bod_name_hint, "field 'tvRedNameHint'", TextView.class);
    target.tvStoreSlogan = Utils.findRequiredViewAsType(source, R.id.tv_store_slogan, "field 'tvStoreSlogan'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_open_red, "field 'tvOpenRed' and method 'onClick'");
    target.tvOpenRed = Utils.castView(view, R.id.tv_open_red, "field 'tvOpenRed'", TextView.class);
    openRedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go_take_taxi_store, "field 'tvGoTakeTaxiStore' and method 'onClick'");
    target.tvGoTakeTaxiStore = Utils.castView(view, R.id.tv_go_take_taxi_store, "field 'tvGoTakeTaxiStore'", TextView.class);
    goTakeTaxiStoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound only for its click, so nothing is assigned on the activity for this id.
    view = Utils.findRequiredView(source, R.id.iv_red_close, "method 'onClick'");
    redCloseView = view;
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
    RedBodActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The local copy keeps the activity reachable for the nulling below after the field is
    // cleared.
    this.target = null;

    target.tvRedClaimBusiness = null;
    target.tvRedAuthBusiness = null;
    target.ivBusiHead = null;
    target.tvHeadName = null;
    target.tvBusinessesName = null;
    target.tvDesDistance = null;
    target.tvRedContactPhone = null;
    target.tvRedNameHint = null;
    target.tvStoreSlogan = null;
    target.tvOpenRed = null;
    target.tvGoTakeTaxiStore = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views stop
    // holding the activity through them.
    claimBusinessesView.setOnClickListener(null);
    claimBusinessesView = null;
    authBusinessesView.setOnClickListener(null);
    authBusinessesView = null;
    openRedView.setOnClickListener(null);
    openRedView = null;
    goTakeTaxiStoreView.setOnClickListener(null);
    goTakeTaxiStoreView = null;
    redCloseView.setOnClickListener(null);
    redCloseView = null;
  }
}
