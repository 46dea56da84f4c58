/*
 * Looks up the views of the rebate screen's layout, stores them in the screen's fields, and clears
 * those fields again when unbinding. All the lookup work happens in the two-argument constructor,
 * which runs every lookup in a fixed order against one root view. unbind reverses it by nulling
 * the same fields in the same order. The binder's only state is the screen reference: once unbind
 * has run it is null, and a second unbind throws. Every lookup must succeed, so the layout has to
 * contain each id referenced here, with a matching widget type where one is requested.
 */
package com.tellanex.dache.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellanex.dache.R;

/**
 * Implements the library's Unbinder contract, so the screen can hold this object and call unbind
 * when its views should be released. No listeners are attached here, so binding only fills fields.
 */
public class RebateActivity_ViewBinding implements Unbinder {
  /**
   * The screen whose fields are filled. It is null after unbind, and that is how a repeated unbind
   * is detected.
   */
  private RebateActivity target;

  /**
   * Uses the window's decor view, the root of the whole view tree, as the search root, so every id
   * in the content layout is reachable. If the content has not been set yet, the ids are absent
   * and the required lookups throw.
   */
  @UiThread
  public RebateActivity_ViewBinding(RebateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup below searches source by id. findRequiredViewAsType throws IllegalStateException
   * naming the quoted field when the id is absent, and also when the view is not of the requested
   * class. A layout change therefore shows up as a crash at bind time rather than as a null field
   * later.
   */
  @UiThread
  public RebateActivity_ViewBinding(RebateActivity target, View source) {
    this.target = target;

    // The left, centre and right text views of the title bar.
    target.titleLeft = Utils.findRequiredViewAsType(source, R.id.title_left, "field 'titleLeft'", TextView.class);
    target.titleCenter = Utils.findRequiredViewAsType(source, R.id.title_center, "field 'titleCenter'", TextView.class);
    target.titleRight = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'titleRight'", TextView.class);
    // Block One of six identical blocks, One to Six. Each block binds nine views in the same
    // order: the price and give texts, the left and right line views, the give container, the
    // coupon, validity and details texts, and the rebate container. Adding a block means adding
    // nine lookups here and nine nulls in unbind.
    target.tvRebatePriceOne = Utils.findRequiredViewAsType(source, R.id.tv_rebate_price_one, "field 'tvRebatePriceOne'", TextView.class);
    target.tvRebateGiveOne = Utils.findRequiredViewAsType(source, R.id.tv_rebate_give_one, "field 'tvRebateGiveOne'", TextView.class);
    // The line views use findRequiredView, which does no cast, so only the presence of the id is
    // checked, not the widget type.
    target.viewLeftLineOne = Utils.findRequiredView(source, R.id.view_left_line_one, "field 'viewLeftLineOne'");
    target.viewRightLineOne = Utils.findRequiredView(source, R.id.view_right_line_one, "field 'viewRightLineOne'");
    target.rlGiveOne = Utils.findRequiredViewAsType(source, R.id.rl_give_one, "field 'rlGiveOne'", RelativeLayout.class);
    target.tvRabateCouponOne = Utils.findRequiredViewAsType(source, R.id.tv_rabate_coupon_one, "field 'tvRabateCouponOne'", TextView.class);
    target.tvRabateValidityOne = Utils.findRequiredViewAsType(source, R.id.tv_rabate_validity_one, "field 'tvRabateValidityOne'", TextView.class);
    target.tvRebateDetailsOne = Utils.findRequiredViewAsType(source, R.id.tv_rebate_details_one, "field 'tvRebateDetailsOne'", TextView.class);
    target.rlRebateOne = Utils.findRequiredViewAsType(source, R.id.rl_rebate_one, "field 'rlRebateOne'", RelativeLayout.class);
    // Block Two follows the same nine-view order as block One.
    target.tvRebatePriceTwo = Utils.findRequiredViewAsType(source, R.id.tv_rebate_price_two, "field 'tvRebatePriceTwo'", TextView.class);
    target.tvRebateGiveTwo = Utils.findRequiredViewAsType(source, R.id.tv_rebate_give_two, "field 'tvRebateGiveTwo'", TextView.class);
    target.viewLeftLineTwo = Utils.findRequiredView(source, R.id.view_left_line_two, "field 'viewLeftLineTwo'");
    target.viewRightLineTwo = Utils.findRequiredView(source, R.id.view_right_line_two, "field 'viewRightLineTwo'");
    target.rlGiveTwo = Utils.findRequiredViewAsType(source, R.id.rl_give_two, "field 'rlGiveTwo'", RelativeLayout.class);
    target.tvRabateCouponTwo = Utils.findRequiredViewAsType(source, R.id.tv_rabate_coupon_two, "field 'tvRabateCouponTwo'", TextView.class);
    target.tvRabateValidityTwo = Utils.findRequiredViewAsType(source, R.id.tv_rabate_validity_two, "field 'tvRabateValidityTwo'", TextView.class);
    target.tvRebateDetailsTwo = Utils.findRequiredViewAsType(source, R.id.tv_rebate_details_two, "field 'tvRebateDetailsTwo'", TextView.class);
    target.rlRebateTwo = Utils.findRequiredViewAsType(source, R.id.rl_rebate_two, "field 'rlRebateTwo'", RelativeLayout.class);
    // Block Three, same order.
    target.tvRebatePriceThree = Utils.findRequiredViewAsType(source, R.id.tv_rebate_price_three, "field 'tvRebatePriceThree'", TextView.class);
    target.tvRebateGiveThree = Utils.findRequiredViewAsType(source, R.id.tv_rebate_give_three, "field 'tvRebateGiveThree'", TextView.class);
    target.viewLeftLineThree = Utils.findRequiredView(source, R.id.view_left_line_three, "field 'viewLeftLineThree'");
    target.viewRightLineThree = Utils.findRequiredView(source, R.id.view_right_line_three, "field 'viewRightLineThree'");
    target.rlGiveThree = Utils.findRequiredViewAsType(source, R.id.rl_give_three, "field 'rlGiveThree'", RelativeLayout.class);
    target.tvRabateCouponThree = Utils.findRequiredViewAsType(source, R.id.tv_rabate_coupon_three, "field 'tvRabateCouponThree'", TextView.class);
    target.tvRabateValidityThree = Utils.findRequiredViewAsType(source, R.id.tv_rabate_validity_three, "field 'tvRabateValidityThree'", TextView.class);
    target.tvRebateDetailsThree = Utils.findRequiredViewAsType(source, R.id.tv_rebate_details_three, "field 'tvRebateDetailsThree'", TextView.class);
    target.rlRebateThree = Utils.findRequiredViewAsType(source, R.id.rl_rebate_three, "field 'rlRebateThree'", RelativeLayout.class);
    // Block Four, same order.
    target.tvRebatePriceFour = Utils.findRequiredViewAsType(source, R.id.tv_rebate_price_four, "field 'tvRebatePriceFour'", TextView.class);
    target.tvRebateGiveFour = Utils.findRequiredViewAsType(source, R.id.tv_rebate_give_four, "field 'tvRebateGiveFour'", TextView.class);
    target.viewLeftLineFour = Utils.findRequiredView(source, R.id.view_left_line_four, "field 'viewLeftLineFour'");
    target.viewRightLineFour = Utils.findRequiredView(source, R.id.view_right_line_four, "field 'viewRightLineFour'");
    target.rlGiveFour = Utils.findRequiredViewAsType(source, R.id.rl_give_four, "field 'rlGiveFour'", RelativeLayout.class);
    target.tvRabateCouponFour = Utils.findRequiredViewAsType(source, R.id.tv_rabate_coupon_four, "field 'tvRabateCouponFour'", TextView.class);
    target.tvRabateValidityFour = Utils.findRequiredViewAsType(source, R.id.tv_rabate_validity_four, "field 'tvRabateValidityFour'", TextView.class);
    target.tvRebateDetailsFour = Utils.findRequiredViewAsType(source, R.id.tv_rebate_details_four, "field 'tvRebateDetailsFour'", TextView.class);
    target.rlRebateFour = Utils.findRequiredViewAsType(source, R.id.rl_rebate_four, "field 'rlRebateFour'", RelativeLayout.class);
    // Block Five, same order.
    target.tvRebatePriceFive = Utils.findRequiredViewAsType(source, R.id.tv_rebate_price_five, "field 'tvRebatePriceFive'", TextView.class);
    target.tvRebateGiveFive = Utils.findRequiredViewAsType(source, R.id.tv_rebate_give_five, "field 'tvRebateGiveFive'", TextView.class);
    target.viewLeftLineFive = Utils.findRequiredView(source, R.id.view_left_line_five, "field 'viewLeftLineFive'");
    target.viewRightLineFive = Utils.findRequiredView(source, R.id.view_right_line_five, "field 'viewRightLineFive'");
    target.rlGiveFive = Utils.findRequiredViewAsType(source, R.id.rl_give_five, "field 'rlGiveFive'", RelativeLayout.class);
    target.tvRabateCouponFive = Utils.findRequiredViewAsType(source, R.id.tv_rabate_coupon_five, "field 'tvRabateCouponFive'", TextView.class);
    target.tvRabateValidityFive = Utils.findRequiredViewAsType(source, R.id.tv_rabate_validity_five, "field 'tvRabateValidityFive'", TextView.class);
    target.tvRebateDetailsFive = Utils.findRequiredViewAsType(source, R.id.tv_rebate_details_five, "field 'tvRebateDetailsFive'", TextView.class);
    target.rlRebateFive = Utils.findRequiredViewAsType(source, R.id.rl_rebate_five, "field 'rlRebateFive'", RelativeLayout.class);
    // Block Six is the last repeated block. The two lookups after it stand outside the block
    // pattern.
    target.tvRebatePriceSix = Utils.findRequiredViewAsType(source, R.id.tv_rebate_price_six, "field 'tvRebatePriceSix'", TextView.class);
    target.tvRebateGiveSix = Utils.findRequiredViewAsType(source, R.id.tv_rebate_give_six, "field 'tvRebateGiveSix'", TextView.class);
    target.viewLeftLineSix = Utils.findRequiredView(source, R.id.view_left_line_six, "field 'viewLeftLineSix'");
    target.viewRightLineSix = Utils.findRequiredView(source, R.id.view_right_line_six, "field 'viewRightLineSix'");
    target.rlGiveSix = Utils.findRequiredViewAsType(source, R.id.rl_give_six, "field 'rlGiveSix'", RelativeLayout.class);
    target.tvRabateCouponSix = Utils.findRequiredViewAsType(source, R.id.tv_rabate_coupon_six, "field 'tvRabateCouponSix'", TextView.class);
    target.tvRabateValiditySix = Utils.findRequiredViewAsType(source, R.id.tv_rabate_validity_six, "field 'tvRabateValiditySix'", TextView.class);
    target.tvRebateDetailsSix = Utils.findRequiredViewAsType(source, R.id.tv_rebate_details_six, "field 'tvRebateDetailsSix'", TextView.class);
    target.rlRebateSix = Utils.findRequiredViewAsType(source, R.id.rl_rebate_six, "field 'rlRebateSix'", RelativeLayout.class);
    // The pay text and the rule checkbox. The checkbox is cast to CheckBox, so a layout that puts
    // another widget under that id fails here.
    target.tvConfirmPay = Utils.findRequiredViewAsType(source, R.id.tv_confirm_pay, "field 'tvConfirmPay'", TextView.class);
    target.checkboxRule = Utils.findRequiredViewAsType(source, R.id.checkbox_rule, "field 'checkboxRule'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RebateActivity target = this.target;
    // The first call nulls target, so a repeated unbind throws here instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields. The local copy keeps the screen reachable for the nulling below.
    this.target = null;

    // Fields are nulled in the order they were bound. Any field added to the constructor needs a
    // matching line here, or it keeps its view after unbinding.
    target.titleLeft = null;
    target.titleCenter = null;
    target.titleRight = null;
    target.tvRebatePriceOne = null;
    target.tvRebateGiveOne = null;
    target.viewLeftLineOne = null;
    target.viewRightLineOne = null;
    target.rlGiveOne = null;
    target.tvRabateCouponOne = null;
    target.tvRabateValidityOne = null;
    target.tvRebateDetailsOne = null;
    target.rlRebateOne = null;
    target.tvRebatePriceTwo = null;
    target.tvRebateGiveTwo = null;
    target.viewLeftLineTwo = null;
    target.viewRightLineTwo = null;
    target.rlGiveTwo = null;
    target.tvRabateCouponTwo = null;
    target.tvRabateValidityTwo = null;
    target.tvRebateDetailsTwo = null;
    target.rlRebateTwo = null;
    target.tvRebatePriceThree = null;
    target.tvRebateGiveThree = null;
    target.viewLeftLineThree = null;
    target.viewRightLineThree = null;
    target.rlGiveThree = null;
    target.tvRabateCouponThree = null;
    target.tvRabateValidityThree = null;
    target.tvRebateDetailsThree = null;
    target.rlRebateThree = null;
    target.tvRebatePriceFour = null;
    target.tvRebateGiveFour = null;
    target.viewLeftLineFour = null;
    target.viewRightLineFour = null;
    target.rlGiveFour = null;
    target.tvRabateCouponFour = null;
    target.tvRabateValidityFour = null;
    target.tvRebateDetailsFour = null;
    target.rlRebateFour = null;
    target.tvRebatePriceFive = null;
    target.tvRebateGiveFive = null;
    target.viewLeftLineFive = null;
    target.viewRightLineFive = null;
    target.rlGiveFive = null;
    target.tvRabateCouponFive = null;
    target.tvRabateValidityFive = null;
    target.tvRebateDetailsFive = null;
    target.rlRebateFive = null;
    target.tvRebatePriceSix = null;
    target.tvRebateGiveSix = null;
    target.viewLeftLineSix = null;
    target.viewRightLineSix = null;
    target.rlGiveSix = null;
    target.tvRabateCouponSix = null;
    target.tvRabateValiditySix = null;
    target.tvRebateDetailsSix = null;
    target.rlRebateSix = null;
    // The two fields outside the six blocks are cleared like the rest. No listeners were attached,
    // so nothing else needs detaching.
    target.tvConfirmPay = null;
    target.checkboxRule = null;
  }
}
