/*
 * Binds views of a business-center layout to fields of BusinessCenterActivity and sends clicks on
 * eight of them to the activity's onViewClicked. The one-argument constructor uses the window's
 * decor view as the search root and passes it to the two-argument constructor. That constructor
 * looks up each view by id and casts it to its field's type. For each clickable view it also keeps
 * a private reference and attaches a debouncing listener. unbind reverses this by clearing the
 * activity's fields and detaching the listeners, and it may run only once per binding.
 */
package com.tellanex.dache.businessmodule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellanex.dache.R;
import com.tellanex.dache.widget.QMUITabSegment;
import com.qmuiteam.qmui.widget.QMUIViewPager;

public class BusinessCenterActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and a later unbind checks for that null to
   * detect a repeated call.
   */
  private BusinessCenterActivity target;

  /**
   * This field and the seven like it each hold one clickable view. unbind clears the activity's
   * fields before it removes listeners, so it needs these private references to reach the views.
   */
  private View view2131297823;

  private View view2131296463;

  private View view2131297452;

  private View view2131297453;

  private View view2131297565;

  private View view2131298035;

  private View view2131297887;

  private View view2131297956;

  @UiThread
  public BusinessCenterActivity_ViewBinding(BusinessCenterActivity target) {
    // The decor view is the root of the whole window, so any id in the content view can be found
    // from it. The layout must already be set, or every required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BusinessCenterActivity_ViewBinding(final BusinessCenterActivity target, View source) {
    this.target = target;

    View view;
    // Finding and casting are separate steps here because the same view is both stored in a field
    // and given a listener. The description string names the field and the method for the error
    // raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.title_left, "field 'titleLeft' and method 'onViewClicked'");
    target.titleLeft = Utils.castView(view, R.id.title_left, "field 'titleLeft'", ImageButton.class);
    view2131297823 = view;
    // The debouncing listener ignores further clicks until the main thread has handled the first
    // one, so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All eight clickable views share this one handler, so onViewClicked must tell them apart
        // by clickedView's id.
        target.onViewClicked(clickedView);
      }
    });
    // Views with no click handler are found and cast in one call, and no private reference is kept
    // for them.
    target.titleCenter = Utils.findRequiredViewAsType(source, R.id.title_center, "field 'titleCenter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.card_add_ad, "field 'cardAddAd' and method 'onViewClicked'");
    target.cardAddAd = Utils.castView(view, R.id.card_add_ad, "field 'cardAddAd'", LinearLayout.class);
    view2131296463 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_business_rebate, "field 'rlBusinessRebate' and method 'onViewClicked'");
    target.rlBusinessRebate = Utils.castView(view, R.id.rl_business_rebate, "field 'rlBusinessRebate'", LinearLayout.class);
    view2131297452 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_business_walking, "field 'rlBusinessWalking' and method 'onViewClicked'");
    target.rlBusinessWalking = Utils.castView(view, R.id.rl_business_walking, "field 'rlBusinessWalking'", LinearLayout.class);
    view2131297453 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_shop, "field 'rlShop' and method 'onViewClicked'");
    target.rlShop = Utils.castView(view, R.id.rl_shop, "field 'rlShop'", RelativeLayout.class);
    view2131297565 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mTabSegment = Utils.findRequiredViewAsType(source, R.id.qmui_tabsegment, "field 'mTabSegment'", QMUITabSegment.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.qmui_viewpager, "field 'mViewPager'", QMUIViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_editor_info, "field 'tvEditorInfo' and method 'onViewClicked'");
    target.tvEditorInfo = Utils.castView(view, R.id.tv_editor_info, "field 'tvEditorInfo'", TextView.class);
    view2131298035 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    target.tvContentOne = Utils.findRequiredViewAsType(source, R.id.tv_content_one, "field 'tvContentOne'", TextView.class);
    target.tvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tvCenter'", TextView.class);
    target.tvContentTwo = Utils.findRequiredViewAsType(source, R.id.tv_content_two, "field 'tvContentTwo'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.tvContentThere = Utils.findRequiredViewAsType(source, R.id.tv_content_there, "field 'tvContentThere'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_audit_now, "field 'tvAuditNow' and method 'onViewClicked'");
    // The cast fails if the view in the layout is not of the class given. The view with id
    // tv_audit_now must therefore be a LinearLayout, whatever its field name suggests.
    target.tvAuditNow = Utils.castView(view, R.id.tv_audit_now, "field 'tvAuditNow'", LinearLayout.class);
    view2131297887 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_check_reason, "field 'tvCheckReason' and method 'onViewClicked'");
    target.tvCheckReason = Utils.castView(view, R.id.tv_check_reason, "field 'tvCheckReason'", TextView.class);
    view2131297956 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.llAuditFailure = Utils.findRequiredViewAsType(source, R.id.ll_audit_failure, "field 'llAuditFailure'", LinearLayout.class);
    target.tvShopeDesc = Utils.findRequiredViewAsType(source, R.id.tv_shope_desc, "field 'tvShopeDesc'", TextView.class);
    target.ivShopHead = Utils.findRequiredViewAsType(source, R.id.iv_shop_head, "field 'ivShopHead'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BusinessCenterActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means that any later call, even one made after an exception below, is
    // treated as already unbound.
    this.target = null;

    // The activity must not use these fields after unbind, because each one becomes null and any
    // dereference would throw.
    target.titleLeft = null;
    target.titleCenter = null;
    target.cardAddAd = null;
    target.rlBusinessRebate = null;
    target.rlBusinessWalking = null;
    target.rlShop = null;
    target.mTabSegment = null;
    target.mViewPager = null;
    target.tvEditorInfo = null;
    target.tvShopName = null;
    target.tvLeft = null;
    target.tvContentOne = null;
    target.tvCenter = null;
    target.tvContentTwo = null;
    target.tvRight = null;
    target.tvContentThere = null;
    target.tvAuditNow = null;
    target.tvCheckReason = null;
    target.llAuditFailure = null;
    target.tvShopeDesc = null;
    target.ivShopHead = null;

    // Each anonymous listener captures target, so removing the listeners stops the views from
    // keeping the activity reachable. Nulling the private references then drops this binding's own
    // hold on the views.
    view2131297823.setOnClickListener(null);
    view2131297823 = null;
    view2131296463.setOnClickListener(null);
    view2131296463 = null;
    view2131297452.setOnClickListener(null);
    view2131297452 = null;
    view2131297453.setOnClickListener(null);
    view2131297453 = null;
    view2131297565.setOnClickListener(null);
    view2131297565 = null;
    view2131298035.setOnClickListener(null);
    view2131298035 = null;
    view2131297887.setOnClickListener(null);
    view2131297887 = null;
    view2131297956.setOnClickListener(null);
    view2131297956 = null;
  }
}
