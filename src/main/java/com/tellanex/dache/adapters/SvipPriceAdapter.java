/*
 * Renders subscription price options as selectable cards, each showing a price and its period. The
 * selected flag on each price bean decides the highlight colors and border. The adapter only reads
 * that flag, so whoever changes the selection must update the beans and refresh the list.
 */
package com.tellanex.dache.adapters;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellanex.dache.R;
import com.tellanex.dache.beans.SvipInfobean;

import java.util.List;

public class SvipPriceAdapter extends BaseQuickAdapter<SvipInfobean.PricesBean, BaseViewHolder> {

    private Context context;

    public SvipPriceAdapter(int layoutResId, @Nullable List<SvipInfobean.PricesBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, SvipInfobean.PricesBean pricesBean) {

        // Lets the base adapter's child click listener receive taps on the whole card.
        helper.addOnClickListener(R.id.ll_svip_bg);

        TextView tvTime = helper.getView(R.id.tv_svip_time);
        TextView tvPrice = helper.getView(R.id.tv_svip_price);
        LinearLayout llPrice = helper.getView(R.id.ll_svip_bg);

        // The period label is "/" plus the count plus a unit character; for example, number 3 with
        // unit 2 gives "/3" and the month character. Other unit values leave the text as it was.
        switch (pricesBean.getUnit()) {
            case 1: //时间单位 1年 2月3周 4天
                tvTime.setText("/" + pricesBean.getNumber() + "年");
                break;
            case 2: //时间单位 1年 2月3周 4天
                tvTime.setText("/" + pricesBean.getNumber() + "月");
                break;
            case 3: //时间单位 1年 2月3周 4天
                tvTime.setText("/" + pricesBean.getNumber() + "周");
                break;
            case 4: //时间单位 1年 2月3周 4天
                tvTime.setText("/" + pricesBean.getNumber() + "天");
                break;
            default:
                break;
        }

        // The price is stored in hundredths: 1990 becomes 19.9 and 2000 becomes 20.0, each
        // followed by the currency character.
        tvPrice.setText((double) (pricesBean.getPrice()) / 100 + "元");

        // Both branches set colors and background because recycled views keep the previous row's
        // styling.
        if (pricesBean.isSelected()) {
            tvTime.setTextColor(context.getResources().getColor(R.color.aide_color));
            tvPrice.setTextColor(context.getResources().getColor(R.color.aide_color));
            llPrice.setBackground(context.getResources().getDrawable(R.drawable.shape_aide_3dp_border_1dp));
        } else {
            tvTime.setTextColor(context.getResources().getColor(R.color.main_title_color));
            tvPrice.setTextColor(context.getResources().getColor(R.color.main_title_color));
            llPrice.setBackground(context.getResources().getDrawable(R.drawable.shape_gray_3dp_border_1dp));
        }
    }
}
