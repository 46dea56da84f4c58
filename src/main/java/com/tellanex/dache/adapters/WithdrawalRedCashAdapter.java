/*
 * Binds withdrawal amount options for the red cash screen. It marks the option flagged as default,
 * reports it to RedCashActivity, and shows each option's whole-yuan value. Only the option
 * container is registered for child clicks, which the host handles.
 */
package com.tellanex.dache.adapters;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellanex.dache.R;
import com.tellanex.dache.activitys.RedCashActivity;
import com.tellanex.dache.respone.bean.WalkingRechargeResponseBean;

import java.util.List;

/**
 * 提现适配器
 */

public class WithdrawalRedCashAdapter extends BaseQuickAdapter<WalkingRechargeResponseBean.DataBean.AmouuntsBean, BaseViewHolder> {
    /**
     * Used for the RedCashActivity check and the yuan unit; colors come from the base adapter's
     * mContext.
     */
    private Context context;

    public WithdrawalRedCashAdapter(int layoutResId, @Nullable List<WalkingRechargeResponseBean.DataBean.AmouuntsBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, WalkingRechargeResponseBean.DataBean.AmouuntsBean item) {
        int is_default = item.getIs_default();
        int is_fast = item.getIs_fast();
        int amount = item.getAmount();
        // The default option is reported on every bind, so redrawing that row calls
        // setSelectedHint again.
        if (is_default == 1) {
            helper.setBackgroundRes(R.id.rl_cash_price_one, R.drawable.shape_invoice_checked_bg);
            helper.setVisible(R.id.iv_cash_one, true);
            if (context instanceof RedCashActivity){
                ((RedCashActivity)context).setSelectedHint(item);
            }
            helper.setTextColor(R.id.tv_cash_one, ContextCompat.getColor(mContext,R.color.aide_color));
        } else {
            helper.setBackgroundRes(R.id.rl_cash_price_one, R.drawable.shape_invoice_unchecked_bg);
            helper.setGone(R.id.iv_cash_one, false);
            helper.setTextColor(R.id.tv_cash_one, ContextCompat.getColor(mContext,R.color.main_title_color));
        }
        // The arrival label is made invisible rather than removed, so its space in the item stays.
        if (is_fast == 1) {
            helper.setVisible(R.id.tv_arrival_account, true);
        } else {
            helper.setVisible(R.id.tv_arrival_account, false);
        }
        // amount/100 truncates: 299 shows as 2 followed by the yuan unit.
        helper.setText(R.id.tv_cash_one, String.valueOf(amount/100) + context.getString(R.string.yuan_unit));
        helper.addOnClickListener(R.id.rl_cash_price_one);
    }
}
