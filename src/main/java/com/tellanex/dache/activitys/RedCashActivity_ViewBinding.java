/*
 * Connects RedCashActivity's annotated view fields to the views of its layout and clears them
 * again. The constructor looks up each field by its view id inside source and casts it to the
 * field's type. A missing view or a wrong type stops binding with an exception that names the
 * field. unbind drops the target first and then nulls every field, so the bindings can be cleared
 * only once.
 */
package com.tellanex.dache.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellanex.dache.R;

public class RedCashActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and reset to null in unbind; null signals that unbind has already run.
   */
  private RedCashActivity target;

  @UiThread
  public RedCashActivity_ViewBinding(RedCashActivity target) {
    // Searches the whole window through the decor view, so the activity's content must already be
    // set, as it is after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RedCashActivity_ViewBinding(RedCashActivity target, View source) {
    this.target = target;

    target.ivWxCash = Utils.findRequiredViewAsType(source, R.id.iv_wx_cash, "field 'ivWxCash'", ImageView.class);
    target.rlCashWx = Utils.findRequiredViewAsType(source, R.id.rl_cash_wx, "field 'rlCashWx'", RelativeLayout.class);
    target.ivZfbCash = Utils.findRequiredViewAsType(source, R.id.iv_zfb_cash, "field 'ivZfbCash'", ImageView.class);
    target.rlCashZfb = Utils.findRequiredViewAsType(source, R.id.rl_cash_zfb, "field 'rlCashZfb'", RelativeLayout.class);
    target.tvCashRuleTitle = Utils.findRequiredViewAsType(source, R.id.tv_cash_rule_title, "field 'tvCashRuleTitle'", TextView.class);
    target.tvCashRuleSelectedContent = Utils.findRequiredViewAsType(source, R.id.tv_cash_rule_selected_content, "field 'tvCashRuleSelectedContent'", TextView.class);
    target.rlCashHint = Utils.findRequiredViewAsType(source, R.id.rl_cash_hint, "field 'rlCashHint'", RelativeLayout.class);
    target.tvMattersAttention = Utils.findRequiredViewAsType(source, R.id.tv_matters_attention, "field 'tvMattersAttention'", TextView.class);
    target.tvCashRule = Utils.findRequiredViewAsType(source, R.id.tv_cash_rule, "field 'tvCashRule'", TextView.class);
    // viewTop is a plain View, so no cast type is passed.
    target.viewTop = Utils.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    target.titleLeft = Utils.findRequiredViewAsType(source, R.id.title_left, "field 'titleLeft'", TextView.class);
    target.titleCenter = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleCenter'", TextView.class);
    target.titleRight = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'titleRight'", TextView.class);
    target.tvRedMoney = Utils.findRequiredViewAsType(source, R.id.tv_red_money, "field 'tvRedMoney'", TextView.class);
    target.tvCashAccount = Utils.findRequiredViewAsType(source, R.id.tv_cash_account, "field 'tvCashAccount'", TextView.class);
    target.tvSwitchAccount = Utils.findRequiredViewAsType(source, R.id.tv_switch_account, "field 'tvSwitchAccount'", TextView.class);
    target.rvRedAmount = Utils.findRequiredViewAsType(source, R.id.rv_red_amount, "field 'rvRedAmount'", RecyclerView.class);
    target.tvSubmitWithdrawal = Utils.findRequiredViewAsType(source, R.id.tv_submit_withdrawal, "field 'tvSubmitWithdrawal'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RedCashActivity target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivWxCash = null;
    target.rlCashWx = null;
    target.ivZfbCash = null;
    target.rlCashZfb = null;
    target.tvCashRuleTitle = null;
    target.tvCashRuleSelectedContent = null;
    target.rlCashHint = null;
    target.tvMattersAttention = null;
    target.tvCashRule = null;
    target.viewTop = null;
    target.titleLeft = null;
    target.titleCenter = null;
    target.titleRight = null;
    target.tvRedMoney = null;
    target.tvCashAccount = null;
    target.tvSwitchAccount = null;
    target.rvRedAmount = null;
    target.tvSubmitWithdrawal = null;
  }
}
