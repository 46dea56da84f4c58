/*
 * Connects an order-details screen's views to fields of an OrderDetailsActivity and sends clicks
 * on sixteen of them to that activity's single onClickListener method. The constructor looks up
 * each view by id under a root view, checks its type and stores it on the activity; for each
 * clickable view it also keeps a private reference and attaches a listener. unbind reverses this
 * by clearing all 41 activity fields, detaching the sixteen listeners and dropping the stored
 * views. An instance is meant to be unbound once, after the constructor has run.
 */
package com.tellanex.dache.ordermodule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.tellanex.dache.R;
import com.tellanex.dache.widget.RatingBar;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;

import www.linwg.org.lib.LCardView;

/**
 * Holds the activity and the clickable views between binding and unbinding; the class keeps no
 * other state.
 */
public class OrderDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; unbind nulls it and checks it to detect a
   * second call.
   */
  private OrderDetailsActivity target;

  /**
   * Each private View field below keeps one clickable view so unbind can remove its listener
   * without repeating the lookup. Each is set once in the constructor.
   */
  private View view7f090269;

  private View view7f090312;

  private View view7f090315;

  private View view7f090314;

  private View view7f09031d;

  private View view7f090390;

  private View view7f09037d;

  private View view7f090348;

  private View view7f09030b;

  private View view7f090876;

  private View view7f0900bd;

  private View view7f0900fa;

  private View view7f0900fc;

  private View view7f0900fb;

  private View view7f0900f9;

  private View view7f090108;

  /**
   * Convenience entry point for binding an activity against its whole window.
   */
  @UiThread
  public OrderDetailsActivity_ViewBinding(OrderDetailsActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be in the
    // window or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against an arbitrary root view; every id must exist under source, since all lookups here
   * are required ones.
   */
  @UiThread
  public OrderDetailsActivity_ViewBinding(final OrderDetailsActivity target, View source) {
    // Stored so unbind can later reach the same activity, even though the listeners capture target
    // directly.
    this.target = target;

    // One local is reused for every clickable view: found as a plain View, cast for the activity
    // field, then kept for unbind.
    View view;
    // findRequiredView throws if the id is absent; the quoted text names the field and method and
    // appears in that error.
    view = Utils.findRequiredView(source, R.id.iv_finish, "field 'ivFinish' and method 'onClickListener'");
    // castView throws if the view is not an ImageView, so a layout change of view type surfaces
    // here rather than as a later cast failure.
    target.ivFinish = Utils.castView(view, R.id.iv_finish, "field 'ivFinish'", ImageView.class);
    // Keeps the uncast view so unbind can clear this view's listener.
    view7f090269 = view;
    // ButterKnife's debouncing listener drops a click that arrives while a previous one is still
    // being handled, across all such listeners. Every listener here calls the same method with the
    // clicked view, so onClickListener must tell the views apart by v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    // Views that only display data are found and cast in one step and get no listener, so unbind
    // only nulls their fields.
    target.tvOrderState = Utils.findRequiredViewAsType(source, R.id.tv_order_state, "field 'tvOrderState'", TextView.class);
    // The map view is bound like any other view here; its own lifecycle calls are not made by this
    // class.
    target.amapXml = Utils.findRequiredViewAsType(source, R.id.a_map, "field 'amapXml'", MapView.class);
    target.lCardViewComplete = Utils.findRequiredViewAsType(source, R.id.l_car_view_complete, "field 'lCardViewComplete'", LCardView.class);
    target.lCardViewCancel = Utils.findRequiredViewAsType(source, R.id.l_car_view_cancel, "field 'lCardViewCancel'", LCardView.class);
    target.tvCancelDate = Utils.findRequiredViewAsType(source, R.id.tv_cancel_date, "field 'tvCancelDate'", TextView.class);
    target.tvCancelStartAddress = Utils.findRequiredViewAsType(source, R.id.tv_cancel_start_address, "field 'tvCancelStartAddress'", TextView.class);
    target.tvCancelEndAddress = Utils.findRequiredViewAsType(source, R.id.tv_cancel_end_address, "field 'tvCancelEndAddress'", TextView.class);
    // The cancellation panel's clickable rows follow the same find, cast, keep and listen sequence
    // as ivFinish.
    view = Utils.findRequiredView(source, R.id.ll_cancel_choose_complaint, "field 'llCancelChooseComplaint' and method 'onClickListener'");
    target.llCancelChooseComplaint = Utils.castView(view, R.id.ll_cancel_choose_complaint, "field 'llCancelChooseComplaint'", LinearLayout.class);
    view7f090312 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cancel_service, "field 'llCancelService' and method 'onClickListener'");
    target.llCancelService = Utils.castView(view, R.id.ll_cancel_service, "field 'llCancelService'", LinearLayout.class);
    view7f090315 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    // Binds to the field spelled tvCacnelContent; the quoted description uses the same spelling so
    // error messages match the field.
    target.tvCacnelContent = Utils.findRequiredViewAsType(source, R.id.tv_cancel_content, "field 'tvCacnelContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_cancel_rules, "field 'llCancelRules' and method 'onClickListener'");
    target.llCancelRules = Utils.castView(view, R.id.ll_cancel_rules, "field 'llCancelRules'", LinearLayout.class);
    view7f090314 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    // The driver and fare views below are display-only and take no listener.
    target.tvDriverName = Utils.findRequiredViewAsType(source, R.id.tv_driver_name, "field 'tvDriverName'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'ratingBar'", RatingBar.class);
    target.tvDriverOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_driver_order_num, "field 'tvDriverOrderNum'", TextView.class);
    target.tvLicenseNumber = Utils.findRequiredViewAsType(source, R.id.tv_license_plate_number, "field 'tvLicenseNumber'", TextView.class);
    target.tvAmountLeft = Utils.findRequiredViewAsType(source, R.id.tv_amount_left, "field 'tvAmountLeft'", TextView.class);
    target.tvAmountRight = Utils.findRequiredViewAsType(source, R.id.tv_amount_right, "field 'tvAmountRight'", TextView.class);
    // From here the complaint, call, message, like and bad-review rows are clickable and share the
    // single onClickListener.
    view = Utils.findRequiredView(source, R.id.ll_choose_complaint, "field 'llChooseComplaint' and method 'onClickListener'");
    target.llChooseComplaint = Utils.castView(view, R.id.ll_choose_complaint, "field 'llChooseComplaint'", LinearLayout.class);
    view7f09031d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_telephone_connection, "field 'llTelephoneConnection' and method 'onClickListener'");
    target.llTelephoneConnection = Utils.castView(view, R.id.ll_telephone_connection, "field 'llTelephoneConnection'", LinearLayout.class);
    view7f090390 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_send_message, "field 'llSendMessage' and method 'onClickListener'");
    target.llSendMessage = Utils.castView(view, R.id.ll_send_message, "field 'llSendMessage'", LinearLayout.class);
    view7f09037d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_like, "field 'llLike' and method 'onClickListener'");
    target.llLike = Utils.castView(view, R.id.ll_like, "field 'llLike'", LinearLayout.class);
    view7f090348 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bad_review, "field 'llBadReview' and method 'onClickListener'");
    target.llBadReview = Utils.castView(view, R.id.ll_bad_review, "field 'llBadReview'", LinearLayout.class);
    view7f09030b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    // A QMUIFloatLayout container bound for the activity to fill; no click handling is attached
    // here.
    target.flexBox = Utils.findRequiredViewAsType(source, R.id.flex_box, "field 'flexBox'", QMUIFloatLayout.class);
    // The submit control is a TextView but is wired for clicks like the layouts above.
    view = Utils.findRequiredView(source, R.id.tv_submit_comment, "field 'tvSubmitComment' and method 'onClickListener'");
    target.tvSubmitComment = Utils.castView(view, R.id.tv_submit_comment, "field 'tvSubmitComment'", TextView.class);
    view7f090876 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    // These layouts and images are display-only; each gets its field set and nothing else.
    target.llNoEvaluation = Utils.findRequiredViewAsType(source, R.id.ll_no_evaluation, "field 'llNoEvaluation'", LinearLayout.class);
    target.clAlreadyEvaluation = Utils.findRequiredViewAsType(source, R.id.cl_already_evaluation, "field 'clAlreadyEvaluation'", ConstraintLayout.class);
    target.ivPraise = Utils.findRequiredViewAsType(source, R.id.iv_praise, "field 'ivPraise'", ImageView.class);
    target.ivBad = Utils.findRequiredViewAsType(source, R.id.iv_bad, "field 'ivBad'", ImageView.class);
    target.ivPraiseAlready = Utils.findRequiredViewAsType(source, R.id.iv_praise_already, "field 'ivPraiseAlready'", ImageView.class);
    target.ivPraiseNo = Utils.findRequiredViewAsType(source, R.id.iv_praise_no, "field 'ivPraiseNo'", ImageView.class);
    target.flexBoxAlready = Utils.findRequiredViewAsType(source, R.id.flex_box_already, "field 'flexBoxAlready'", QMUIFloatLayout.class);
    // A ConstraintLayout can be clickable too; the cast target differs but the steps match the
    // other clickable views.
    view = Utils.findRequiredView(source, R.id.c_layout_more_problem, "field 'cLayoutMoreProblem' and method 'onClickListener'");
    target.cLayoutMoreProblem = Utils.castView(view, R.id.c_layout_more_problem, "field 'cLayoutMoreProblem'", ConstraintLayout.class);
    view7f0900bd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    target.llServiceTop = Utils.findRequiredViewAsType(source, R.id.ll_service_top, "field 'llServiceTop'", LinearLayout.class);
    target.llServiceBottom = Utils.findRequiredViewAsType(source, R.id.ll_service_bottom, "field 'llServiceBottom'", LinearLayout.class);
    // The four check boxes get click listeners rather than checked-change listeners, so
    // onClickListener runs after each tap toggles the box.
    view = Utils.findRequiredView(source, R.id.ck_box_one, "field 'ckBoxOne' and method 'onClickListener'");
    target.ckBoxOne = Utils.castView(view, R.id.ck_box_one, "field 'ckBoxOne'", CheckBox.class);
    view7f0900fa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ck_box_two, "field 'ckBoxTwo' and method 'onClickListener'");
    target.ckBoxTwo = Utils.castView(view, R.id.ck_box_two, "field 'ckBoxTwo'", CheckBox.class);
    view7f0900fc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ck_box_three, "field 'ckBoxThree' and method 'onClickListener'");
    target.ckBoxThree = Utils.castView(view, R.id.ck_box_three, "field 'ckBoxThree'", CheckBox.class);
    view7f0900fb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ck_box_four, "field 'ckBoxFour' and method 'onClickListener'");
    target.ckBoxFour = Utils.castView(view, R.id.ck_box_four, "field 'ckBoxFour'", CheckBox.class);
    view7f0900f9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    // Kept as a plain View with no cast, so any view type under this id is accepted.
    target.viewBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
    // Bound to the field spelled clayouPricingInformation; the id name and the field name differ,
    // and the binding goes by the id.
    view = Utils.findRequiredView(source, R.id.constraint_layout_pricing_information, "field 'clayouPricingInformation' and method 'onClickListener'");
    target.clayouPricingInformation = Utils.castView(view, R.id.constraint_layout_pricing_information, "field 'clayouPricingInformation'", ConstraintLayout.class);
    view7f090108 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
  }

  /**
   * The CallSuper annotation means a subclass overriding unbind must call this version so the
   * clearing still happens.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Read into a local first because the field is nulled before the activity's fields are
    // cleared.
    OrderDetailsActivity target = this.target;
    // A second call, or any call after the field was cleared, fails here instead of touching views
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the remaining work, so even if a later step throws, another call still hits
    // the guard above.
    this.target = null;

    // Nulls every field set by the constructor, 41 in all, so the activity no longer holds
    // references to these views; code reading them afterwards sees null.
    target.ivFinish = null;
    target.tvOrderState = null;
    target.amapXml = null;
    target.lCardViewComplete = null;
    target.lCardViewCancel = null;
    target.tvCancelDate = null;
    target.tvCancelStartAddress = null;
    target.tvCancelEndAddress = null;
    target.llCancelChooseComplaint = null;
    target.llCancelService = null;
    target.tvCacnelContent = null;
    target.llCancelRules = null;
    target.tvDriverName = null;
    target.ratingBar = null;
    target.tvDriverOrderNum = null;
    target.tvLicenseNumber = null;
    target.tvAmountLeft = null;
    target.tvAmountRight = null;
    target.llChooseComplaint = null;
    target.llTelephoneConnection = null;
    target.llSendMessage = null;
    target.llLike = null;
    target.llBadReview = null;
    target.flexBox = null;
    target.tvSubmitComment = null;
    target.llNoEvaluation = null;
    target.clAlreadyEvaluation = null;
    target.ivPraise = null;
    target.ivBad = null;
    target.ivPraiseAlready = null;
    target.ivPraiseNo = null;
    target.flexBoxAlready = null;
    target.cLayoutMoreProblem = null;
    target.llServiceTop = null;
    target.llServiceBottom = null;
    target.ckBoxOne = null;
    target.ckBoxTwo = null;
    target.ckBoxThree = null;
    target.ckBoxFour = null;
    target.viewBottom = null;
    target.clayouPricingInformation = null;

    // Each anonymous listener captures the activity, so removing it stops clicks from reaching
    // onClickListener after unbind. The stored view reference is then dropped.
    view7f090269.setOnClickListener(null);
    view7f090269 = null;
    view7f090312.setOnClickListener(null);
    view7f090312 = null;
    view7f090315.setOnClickListener(null);
    view7f090315 = null;
    view7f090314.setOnClickListener(null);
    view7f090314 = null;
    view7f09031d.setOnClickListener(null);
    view7f09031d = null;
    view7f090390.setOnClickListener(null);
    view7f090390 = null;
    view7f09037d.setOnClickListener(null);
    view7f09037d = null;
    view7f090348.setOnClickListener(null);
    view7f090348 = null;
    view7f09030b.setOnClickListener(null);
    view7f09030b = null;
    view7f090876.setOnClickListener(null);
    view7f090876 = null;
    // The same detach and clear is done for all sixteen kept views, in the same pairs, including
    // the check boxes below.
    view7f0900bd.setOnClickListener(null);
    view7f0900bd = null;
    view7f0900fa.setOnClickListener(null);
    view7f0900fa = null;
    view7f0900fc.setOnClickListener(null);
    view7f0900fc = null;
    view7f0900fb.setOnClickListener(null);
    view7f0900fb = null;
    view7f0900f9.setOnClickListener(null);
    view7f0900f9 = null;
    // The last clickable view is detached; after this no field of this object refers to a view or
    // to the activity.
    view7f090108.setOnClickListener(null);
    view7f090108 = null;
  }
}
