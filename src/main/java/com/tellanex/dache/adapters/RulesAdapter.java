/*
 * Shows rebate rules as rows of a BaseQuickAdapter, each with a threshold price and a discount
 * percentage. setVisble shows or hides every row's full-reduction view at once by redrawing the
 * list.
 */
package com.tellanex.dache.adapters;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellanex.dache.R;
import com.tellanex.dache.beans.BusinessCenterBean;

import java.util.List;

public class RulesAdapter extends BaseQuickAdapter<BusinessCenterBean.MerchantBean.FreeFareBean.RebateBean, BaseViewHolder> {
    private boolean isVisble;
    private Context context;

    public void setVisble(boolean visble) {
        isVisble = visble;
        notifyDataSetChanged();
    }

    public RulesAdapter(int layoutResId, @Nullable List<BusinessCenterBean.MerchantBean.FreeFareBean.RebateBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, BusinessCenterBean.MerchantBean.FreeFareBean.RebateBean item) {
        // The full-reduction view is registered as a child click target, so its taps reach the
        // adapter's child-click listener.
        helper.addOnClickListener(R.id.tv_full_reduction);
        TextView tvPrice = helper.getView(R.id.tv_freecar_price);
        // The cash string must be a plain integer or parseInt throws. Integer division drops the
        // remainder, so "1550" shows as "15".
        int price = Integer.parseInt(item.getSuffice_cash());

        //满减标签
        String title = (price / 100) + "";
        tvPrice.setText(title);
        tvPrice.setTextColor(context.getResources().getColor(R.color.aide_second_color));

        TextView tvDiscount = helper.getView(R.id.tv_freecar_discount);
        tvDiscount.setText(item.getDiscount_percent() + "%");
        tvDiscount.setTextColor(context.getResources().getColor(R.color.aide_second_color));


        // The flag applies to every row, and setVisble redraws all of them when it changes.
        if (isVisble) {
            helper.getView(R.id.tv_full_reduction).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_full_reduction).setVisibility(View.GONE);
        }

    }
}
