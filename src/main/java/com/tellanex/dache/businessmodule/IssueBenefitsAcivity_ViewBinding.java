/*
 * Connects the views of an IssueBenefitsAcivity layout to that activity's fields and routes clicks
 * on two of them, the delete-background button and the add-background card, to its onViewClicked
 * method. The constructor resolves the 24 views by id from the source view, which is the decor
 * view by default. Each lookup throws if a view is missing or has another type, so the layout must
 * contain every listed id. The two clickable views are also held here so that unbind can remove
 * their listeners. unbind nulls the activity reference and all 24 fields, and a second call throws
 * IllegalStateException.
 */
package com.tellanex.dache.businessmodule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellanex.dache.R;

public class IssueBenefitsAcivity_ViewBinding implements Unbinder {
  /**
   * Bound activity; unbind sets it to null, and that null is how a repeated unbind is detected.
   */
  private IssueBenefitsAcivity target;

  /**
   * Raw view references kept only so that unbind can clear their click listeners.
   */
  private View ibDeleteBgView;

  private View cardAddBgImgView;

  @UiThread
  public IssueBenefitsAcivity_ViewBinding(IssueBenefitsAcivity target) {
    // Uses the window's decor view as the search root, so this must run after the activity has set
    // its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IssueBenefitsAcivity_ViewBinding(final IssueBenefitsAcivity target, View source) {
    this.target = target;

    View view;
    // The quoted description appears in the exception message if tv_random is missing or is not a
    // TextView.
    target.tvRandom = Utils.findRequiredViewAsType(source, R.id.tv_random, "field 'tvRandom'", TextView.class);
    target.tvRideFixed = Utils.findRequiredViewAsType(source, R.id.tv_ride_fixed, "field 'tvRideFixed'", TextView.class);
    target.rlChooseType = Utils.findRequiredViewAsType(source, R.id.rl_choose_type, "field 'rlChooseType'", RelativeLayout.class);
    target.tvSinglePrice = Utils.findRequiredViewAsType(source, R.id.tv_single_price, "field 'tvSinglePrice'", TextView.class);
    target.tvPriceCompany = Utils.findRequiredViewAsType(source, R.id.tv_price_company, "field 'tvPriceCompany'", TextView.class);
    target.tvSingleRide = Utils.findRequiredViewAsType(source, R.id.tv_single_ride, "field 'tvSingleRide'", TextView.class);
    target.tvRideCompany = Utils.findRequiredViewAsType(source, R.id.tv_ride_company, "field 'tvRideCompany'", TextView.class);
    target.tvPriceInteger = Utils.findRequiredViewAsType(source, R.id.tv_price_integer, "field 'tvPriceInteger'", TextView.class);
    target.tvPriceDecimal = Utils.findRequiredViewAsType(source, R.id.tv_price_decimal, "field 'tvPriceDecimal'", TextView.class);
    target.tvRelease = Utils.findRequiredViewAsType(source, R.id.tv_release, "field 'tvRelease'", TextView.class);
    target.titleCenter = Utils.findRequiredViewAsType(source, R.id.title_center, "field 'titleCenter'", TextView.class);
    target.titleLeft = Utils.findRequiredViewAsType(source, R.id.title_left, "field 'titleLeft'", ImageButton.class);
    target.editSinglePrice = Utils.findRequiredViewAsType(source, R.id.edit_single_price, "field 'editSinglePrice'", EditText.class);
    target.rlSingleRide = Utils.findRequiredViewAsType(source, R.id.rl_single_ride, "field 'rlSingleRide'", RelativeLayout.class);
    target.editRideNum = Utils.findRequiredViewAsType(source, R.id.edit_ride_num, "field 'editRideNum'", EditText.class);
    target.rlRideNum = Utils.findRequiredViewAsType(source, R.id.rl_ride_num, "field 'rlRideNum'", RelativeLayout.class);
    target.editInputTitle = Utils.findRequiredViewAsType(source, R.id.edit_input_title, "field 'editInputTitle'", EditText.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.tvAdDay = Utils.findRequiredViewAsType(source, R.id.tv_ad_day, "field 'tvAdDay'", TextView.class);
    target.rlAdTime = Utils.findRequiredViewAsType(source, R.id.rl_ad_time, "field 'rlAdTime'", RelativeLayout.class);
    target.ivCameraBackground = Utils.findRequiredViewAsType(source, R.id.iv_camera_background, "field 'ivCameraBackground'", ImageView.class);
    target.ivAdBackground = Utils.findRequiredViewAsType(source, R.id.iv_ad_background, "field 'ivAdBackground'", ImageView.class);
    // Found once as a plain View and then cast, so the field and the click listener refer to the
    // same instance; the description names both the field and the method for error reporting.
    view = Utils.findRequiredView(source, R.id.ib_delete_bg, "field 'ibDeleteBg' and method 'onViewClicked'");
    target.ibDeleteBg = Utils.castView(view, R.id.ib_delete_bg, "field 'ibDeleteBg'", ImageButton.class);
    ibDeleteBgView = view;
    // Both listeners forward to one onViewClicked, which must branch on clickedView. Debouncing
    // ignores a second tap until the main thread re-enables clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.card_add_bg_img, "field 'cardAddBgImg' and method 'onViewClicked'");
    // CardView comes from the support library, so the layout must use that class for
    // card_add_bg_img, or the cast fails.
    target.cardAddBgImg = Utils.castView(view, R.id.card_add_bg_img, "field 'cardAddBgImg'", CardView.class);
    cardAddBgImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IssueBenefitsAcivity target = this.target;
    // Calling unbind twice, or after the bindings are cleared, fails here instead of touching null
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped first so that this binding no longer holds the activity, even while the fields below
    // are still being cleared.
    this.target = null;

    target.tvRandom = null;
    target.tvRideFixed = null;
    target.rlChooseType = null;
    target.tvSinglePrice = null;
    target.tvPriceCompany = null;
    target.tvSingleRide = null;
    target.tvRideCompany = null;
    target.tvPriceInteger = null;
    target.tvPriceDecimal = null;
    target.tvRelease = null;
    target.titleCenter = null;
    target.titleLeft = null;
    target.editSinglePrice = null;
    target.rlSingleRide = null;
    target.editRideNum = null;
    target.rlRideNum = null;
    target.editInputTitle = null;
    target.tvLocation = null;
    target.tvAdDay = null;
    target.rlAdTime = null;
    target.ivCameraBackground = null;
    target.ivAdBackground = null;
    target.ibDeleteBg = null;
    target.cardAddBgImg = null;

    // The anonymous listeners capture target, so removing them stops these views from keeping the
    // activity reachable after unbind.
    ibDeleteBgView.setOnClickListener(null);
    ibDeleteBgView = null;
    cardAddBgImgView.setOnClickListener(null);
    cardAddBgImgView = null;
  }
}
