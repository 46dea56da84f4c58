/*
 * Binds receipt rows for BusinessDetailsRecyBean items. Each row shows the user name, a
 * circle-cropped avatar with a default image while loading or on error, and the receipt time from
 * DateUtils. It also shows the amount in yuan and a badge for the top receipt.
 */
package com.tellanex.dache.adapters;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellanex.dache.R;
import com.tellanex.dache.beans.BusinessDetailsRecyBean;
import com.tellanex.dache.utils.DateUtils;

import java.util.List;

public class BusinessDetailsAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<BusinessDetailsRecyBean.ListBean, BaseViewHolder> {
    public BusinessDetailsAdapter(int layoutResId,@Nullable List<BusinessDetailsRecyBean.ListBean> data) {
        super(layoutResId,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BusinessDetailsRecyBean.ListBean item) {
        helper.setText(R.id.tv_name,item.getUser_name());

        ImageView tvHead = helper.getView(R.id.tv_head);
        Glide.with(mContext)
                .load(item.getHead_img())
                .apply(RequestOptions.bitmapTransform(new CircleCrop())
                        .error(R.mipmap.icon_defualt_head)
                        .placeholder(R.mipmap.icon_defualt_head))
                .into(tvHead);

        helper.setText(R.id.tv_time,""+getTime(item.getReceive_time()));

        // The amount is in hundredths: 1500 becomes 15.0 and shows "15.0元", and 1234 shows
        // "12.34元".
        double v = (double) item.getAmount() / 100;
        String s = String.valueOf(v);

        // A string without a decimal point gets ".00" added before the unit.
        if (s.contains(".")){
            helper.setText(R.id.tv_money,s+"元");
        }else {
            helper.setText(R.id.tv_money,s+".00元");
        }

        int is_max = item.getIs_max();
        TextView tvIsBest = helper.getView(R.id.tv_isBest);
        // Only is_max equal to 1 shows tv_isBest; every other value hides it, so a recycled row
        // doesn't keep the badge.
        if (is_max==1){
            tvIsBest.setVisibility(View.VISIBLE);
        }else {
            tvIsBest.setVisibility(View.GONE);
        }
    }

    /**
     * Passes the raw receive_time value to DateUtils.monthDayHourMinute.
     */
    private String  getTime(long timerStamp){
        return DateUtils.monthDayHourMinute(timerStamp);
    }
}
