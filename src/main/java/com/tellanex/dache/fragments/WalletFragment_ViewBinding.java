/*
 * Binds the wallet screen's views into a WalletFragment and releases them again, as a Butter Knife
 * Unbinder. The constructor looks up thirty views by id in the inflated source view and assigns
 * each one to the matching field of the fragment. unbind sets those same thirty fields back to
 * null. The binding holds the fragment in target from construction until unbind, which may succeed
 * only once, so the fragment's view fields are usable only between those two calls.
 */
package com.tellanex.dache.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellanex.dache.R;
import com.youth.banner.Banner;

public class WalletFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null here as the sign that the bindings
   * were already cleared.
   */
  private WalletFragment target;

  /**
   * Must run on the UI thread, with source being the fragment's inflated root. Each lookup throws
   * if the id is not found in source or the view is not of the requested class, so every one of
   * these ids must exist in the layout. The quoted string only names the field in that error
   * message.
   */
  @UiThread
  public WalletFragment_ViewBinding(WalletFragment target, View source) {
    this.target = target;

    target.titleCenter = Utils.findRequiredViewAsType(source, R.id.title_center, "field 'titleCenter'", TextView.class);
    target.tvRedPrice = Utils.findRequiredViewAsType(source, R.id.tv_red_price, "field 'tvRedPrice'", TextView.class);
    target.tvRedUnit = Utils.findRequiredViewAsType(source, R.id.tv_red_unit, "field 'tvRedUnit'", TextView.class);
    target.tvRedCash = Utils.findRequiredViewAsType(source, R.id.tv_red_cash, "field 'tvRedCash'", TextView.class);
    target.tvGoldCoin = Utils.findRequiredViewAsType(source, R.id.tv_gold_coin, "field 'tvGoldCoin'", TextView.class);
    target.tvWalletLine = Utils.findRequiredViewAsType(source, R.id.tv_wallet_line, "field 'tvWalletLine'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.tvBalanceDesc = Utils.findRequiredViewAsType(source, R.id.tv_balance_desc, "field 'tvBalanceDesc'", TextView.class);
    target.ivWalletOne = Utils.findRequiredViewAsType(source, R.id.iv_wallet_one, "field 'ivWalletOne'", ImageView.class);
    target.tvWalletDetails = Utils.findRequiredViewAsType(source, R.id.tv_wallet_details, "field 'tvWalletDetails'", TextView.class);
    target.tvWalletDesc = Utils.findRequiredViewAsType(source, R.id.tv_wallet_desc, "field 'tvWalletDesc'", TextView.class);
    target.ivWalletTwo = Utils.findRequiredViewAsType(source, R.id.iv_wallet_two, "field 'ivWalletTwo'", ImageView.class);
    target.tvInvoice = Utils.findRequiredViewAsType(source, R.id.tv_invoice, "field 'tvInvoice'", TextView.class);
    target.tvInvoiceDesc = Utils.findRequiredViewAsType(source, R.id.tv_invoice_desc, "field 'tvInvoiceDesc'", TextView.class);
    target.ivWalletThree = Utils.findRequiredViewAsType(source, R.id.iv_wallet_three, "field 'ivWalletThree'", ImageView.class);
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tvDiscount'", TextView.class);
    target.tvDiscountDesc = Utils.findRequiredViewAsType(source, R.id.tv_discount_desc, "field 'tvDiscountDesc'", TextView.class);
    target.ivWalletFour = Utils.findRequiredViewAsType(source, R.id.iv_wallet_four, "field 'ivWalletFour'", ImageView.class);
    target.tvSale = Utils.findRequiredViewAsType(source, R.id.tv_sale, "field 'tvSale'", TextView.class);
    target.tvSaleDesc = Utils.findRequiredViewAsType(source, R.id.tv_sale_desc, "field 'tvSaleDesc'", TextView.class);
    target.tvHotActivity = Utils.findRequiredViewAsType(source, R.id.tv_hot_activity, "field 'tvHotActivity'", TextView.class);
    target.rlInvoice = Utils.findRequiredViewAsType(source, R.id.rl_invoice, "field 'rlInvoice'", RelativeLayout.class);
    target.tvGoldCash = Utils.findRequiredViewAsType(source, R.id.tv_gold_cash, "field 'tvGoldCash'", TextView.class);
    target.tvGoldCoinUnit = Utils.findRequiredViewAsType(source, R.id.tv_gold_coin_unit, "field 'tvGoldCoinUnit'", TextView.class);
    target.rlWalletDetails = Utils.findRequiredViewAsType(source, R.id.rl_wallet_details, "field 'rlWalletDetails'", RelativeLayout.class);
    target.rlCoupon = Utils.findRequiredViewAsType(source, R.id.rl_coupon, "field 'rlCoupon'", RelativeLayout.class);
    target.rlDiscount = Utils.findRequiredViewAsType(source, R.id.rl_discount, "field 'rlDiscount'", RelativeLayout.class);
    // Banner and CardView come from libraries rather than the platform widgets, but they are
    // looked up the same way and are just as required.
    target.bannerWallet = Utils.findRequiredViewAsType(source, R.id.banner_wallet, "field 'bannerWallet'", Banner.class);
    target.cardViewAdvert = Utils.findRequiredViewAsType(source, R.id.wallet_cardview_advert, "field 'cardViewAdvert'", CardView.class);
    target.llActView = Utils.findRequiredViewAsType(source, R.id.ll_act_view, "field 'llActView'", LinearLayout.class);
  }

  /**
   * The annotation obliges any override to call this implementation. Nulling the fields stops the
   * fragment from keeping references to views it no longer shows.
   */
  @Override
  @CallSuper
  public void unbind() {
    WalletFragment target = this.target;
    // A second call throws, so each binding may be unbound at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are touched, so the binding drops its own reference to the
    // fragment and any later call fails the check above.
    this.target = null;

    // Nulls exactly the fields assigned in the constructor; a new bound field needs a matching
    // line in both places.
    target.titleCenter = null;
    target.tvRedPrice = null;
    target.tvRedUnit = null;
    target.tvRedCash = null;
    target.tvGoldCoin = null;
    target.tvWalletLine = null;
    target.tvBalance = null;
    target.tvBalanceDesc = null;
    target.ivWalletOne = null;
    target.tvWalletDetails = null;
    target.tvWalletDesc = null;
    target.ivWalletTwo = null;
    target.tvInvoice = null;
    target.tvInvoiceDesc = null;
    target.ivWalletThree = null;
    target.tvDiscount = null;
    target.tvDiscountDesc = null;
    target.ivWalletFour = null;
    target.tvSale = null;
    target.tvSaleDesc = null;
    target.tvHotActivity = null;
    target.rlInvoice = null;
    target.tvGoldCash = null;
    target.tvGoldCoinUnit = null;
    target.rlWalletDetails = null;
    target.rlCoupon = null;
    target.rlDiscount = null;
    target.bannerWallet = null;
    target.cardViewAdvert = null;
    target.llActView = null;
  }
}
