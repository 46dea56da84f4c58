/*
 * Binds recharge options to cells and styles each one as selected or not from the bean's
 * isSelected flag. Each cell shows the travel amount, and the recharge amount after a sale-price
 * label, both converted by minuteToYuan with a 元 suffix. Both styling branches set the background,
 * both text colours and the cover's visibility, so a recycled cell never keeps the previous item's
 * look.
 */
package com.tellanex.dache.adapters;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.tellanex.dache.R;
import com.tellanex.dache.beans.WalkingRechargeBean;
import com.tellanex.dache.taxi.utils.PayAmountConversion;

import java.util.List;

public class WalkingRechargeAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<WalkingRechargeBean.ChargesBean, BaseViewHolder> {

    private Context context;

    public WalkingRechargeAdapter(int layoutResId, @Nullable List<WalkingRechargeBean.ChargesBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, WalkingRechargeBean.ChargesBean item) {
        // Clicks on the cell go to the adapter's child-click listener rather than the item click
        // listener.
        helper.addOnClickListener(R.id.rl_walk_recharge);
        ImageView iv_walk_cover = helper.getView(R.id.iv_walk_cover);
        TextView tv_choose_money = helper.getView(R.id.tv_choose_money);
        TextView tv_real_money = helper.getView(R.id.tv_real_money);
        RelativeLayout rl_walk_recharge = helper.getView(R.id.rl_walk_recharge);
        // A selected cell gets the checked background, aide_color on both texts and a visible
        // cover; an unselected one gets the unchecked background, two different text colours and a
        // hidden cover.
        if (item.isSelected()) {
            rl_walk_recharge.setBackground(context.getResources().getDrawable(R.drawable.shape_invoice_checked_bg));
            tv_choose_money.setTextColor(context.getResources().getColor(R.color.aide_color));
            tv_real_money.setTextColor(context.getResources().getColor(R.color.aide_color));
            iv_walk_cover.setVisibility(View.VISIBLE);
        } else {
            rl_walk_recharge.setBackground(context.getResources().getDrawable(R.drawable.shape_invoice_unchecked_bg));
            tv_choose_money.setTextColor(context.getResources().getColor(R.color.main_title_color));
            tv_real_money.setTextColor(context.getResources().getColor(R.color.no_selected_color));
            iv_walk_cover.setVisibility(View.GONE);
        }

        // getTravel feeds the headline amount and getRecharge the sale price line, each passed
        // through minuteToYuan before the unit is appended.
        tv_choose_money.setText(PayAmountConversion.minuteToYuan(item.getTravel()) + "元");
        tv_real_money.setText("售价：" + PayAmountConversion.minuteToYuan(item.getRecharge()) + "元");
    }
}
