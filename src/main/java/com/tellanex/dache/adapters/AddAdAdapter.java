/*
 * Binds ad packet list rows for the library's BaseQuickAdapter. Each row gets a status or
 * countdown line, a type label, a slogan, a rounded image, and claimed-count and claimed-amount
 * pairs. The status text and whether the ll_info block shows depend on selectId, fixed at
 * construction, and on the time captured then. setVisble sets a default for ll_info, which
 * selectId values 1 to 3 override. Item times arrive in seconds and amounts in hundredths of a
 * yuan, and both are converted before display.
 */
package com.tellanex.dache.adapters;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellanex.dache.R;
import com.tellanex.dache.beans.AdListBean;

import java.util.List;

public class AddAdAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<AdListBean.DataBean.ListBean, BaseViewHolder> {
    private Context context;

    /**
     * Default visibility of the ll_info block, applied first in convert.
     */
    private boolean isVisble;
    /**
     * Captured once in the constructor, so every countdown measures from when the adapter was
     * built, not from when a row binds.
     */
    private long now_time;
    /**
     * Chooses the status-line mode: 1 shows time state or remaining time, 2 shows days left before
     * audit, 3 shows audit remarks; any other value leaves tvTime untouched.
     */
    private int selectId;

    public void setVisble(boolean isVisble) {
        this.isVisble = isVisble;
        // Rebinds every row so the new default reaches rows already on screen.
        notifyDataSetChanged();
    }


    public AddAdAdapter(int layoutResId, @Nullable List<AdListBean.DataBean.ListBean> data,
                        int select_id, Context context) {
        super(layoutResId, data);
        this.context = context;
        now_time = get_now_time();
        this.selectId = select_id;
    }

    @Override
    protected void convert(BaseViewHolder helper, AdListBean.DataBean.ListBean item) {
        if (isVisble) {
            helper.getView(R.id.ll_info).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.ll_info).setVisibility(View.GONE);
        }

        int status = item.getStatus();
        TextView tvTime = helper.getView(R.id.tv_time);
        // Converts seconds to milliseconds; the long multiplier keeps the product out of int
        // arithmetic.
        long grant_time_off = item.getGrant_time_off() * 1000L;
        long grant_time_on = item.getGrant_time_on() * 1000L;
        if (selectId == 1) {
            helper.getView(R.id.ll_info).setVisibility(View.VISIBLE);
            if (now_time < grant_time_on) {
                //未开始的红包
                tvTime.setText("此红包活动还未开始");
                helper.getView(R.id.ll_info).setVisibility(View.GONE);
            } else if (now_time > grant_time_off) {
                //已结束的红包
                tvTime.setText("此红包活动已结束");
                helper.getView(R.id.ll_info).setVisibility(View.GONE);
            } else {
                switch (status) {
                    case 1: //有效红包,显示剩余时间
                        // Example: 90,000,000 ms left gives 1 whole day and 25 whole hours, so 25
                        // - 1*24 = 1 and the text shows 1 day 1 hour.
                        long residue = grant_time_off - now_time;
                        long residue1_day = residue / (24 * 3600 * 1000);
                        long residue1_hour = residue / (3600 * 1000);
                        long residue_day_hour = residue1_hour - residue1_day * 24;
                        tvTime.setText("剩余时间  " + residue1_day + "天 " + residue_day_hour + "小时");
                        break;
                    case 2: //已领取完
                        tvTime.setText("此红包活动已领取完");
                        break;
                    case 3: //已经退款
                        tvTime.setText("此红包活动已经退款");
                        break;
                    // Any other status leaves tvTime's text as it was.
                    default:
                        break;
                }
            }
        } else if (selectId == 2) {
            helper.getView(R.id.ll_info).setVisibility(View.GONE);
            long rest_day2_millis = grant_time_off - now_time;
            // Whole days rounded toward zero, so 2.5 days left shows 2; once the off time has
            // passed the value is negative.
            long rest_day2 = rest_day2_millis / (24 * 3600 * 1000);
            tvTime.setText("投放时间还剩" + rest_day2 + "天，通过审核后开启");
        } else if (selectId == 3) {
            helper.getView(R.id.ll_info).setVisibility(View.GONE);
            // The red color is set only in this branch; the other branches set no color.
            tvTime.setTextColor(context.getResources().getColor(R.color.bright_red_color));
            if (!TextUtils.isEmpty(item.getAudit_remarks())) {
                tvTime.setText(item.getAudit_remarks());
            } else {
                tvTime.setText("信息异常,请重新申请");
            }

        }

        int layoutPosition = helper.getLayoutPosition();
        if (item.getSend_type() == 1) {
            helper.setText(R.id.tv_type, "随机红包");
        } else {
            helper.setText(R.id.tv_type, "定额红包");

        }
        helper.setText(R.id.tv_title, item.getAds_slogan());

        ImageView ivAdImg = helper.getView(R.id.iv_ad_img);
        String imgUrls = item.getTrick_img();
        // With an empty URL no load is issued, and the ImageView shows the default image.
        if (!TextUtils.isEmpty(imgUrls)) {
            // The timestamp signature gives every bind a new cache key, so Glide fetches the image
            // again instead of reusing a cached copy; the corner radius is the dp_4 dimension in
            // pixels.
            Glide.with(context).load(item.getTrick_img())
                    .apply(new RequestOptions()
                            .transform(new RoundedCorners((int) context.getResources().getDimension(R.dimen.dp_4)))
                            .signature(new ObjectKey(System.currentTimeMillis()))
                            .error(R.mipmap.icon_store_default_head)
                            .placeholder(R.mipmap.icon_store_default_head))
                    .into(ivAdImg);
        } else {
            // Clearing cancels any load still pending on a recycled ImageView, so it can't
            // overwrite the default image set next.
            Glide.with(context).clear(ivAdImg);
            ivAdImg.setImageResource(R.mipmap.icon_store_default_head);
        }

        TextView tvNumberTotal = helper.getView(R.id.tv_number_total);
        TextView tvNumberNow = helper.getView(R.id.tv_number_now);

        // A zero total hides both count views; otherwise they read as total then claimed, e.g.
        // "10/" followed by "3个".
        if (item.getGrant_num() != 0) {
            tvNumberTotal.setVisibility(View.VISIBLE);
            tvNumberNow.setVisibility(View.VISIBLE);
            tvNumberTotal.setText(item.getGrant_num() + "/");
            tvNumberNow.setText(item.getReceive_num() + "个");
        } else {
            tvNumberTotal.setVisibility(View.GONE);
            tvNumberNow.setVisibility(View.GONE);
        }


        TextView tvMoneyTotal = helper.getView(R.id.tv_money_total);
        TextView tvMoneyNow = helper.getView(R.id.tv_money_now);

        Double imgMoneyTotal, imgMoneyNow;

        if (item.getGrant_total() != 0) {
            tvMoneyTotal.setVisibility(View.VISIBLE);
            tvMoneyNow.setVisibility(View.VISIBLE);
            // Divides hundredths by 100 as doubles: 1250 and 300 show as "12.5/" and "3.0元".
            imgMoneyTotal = Double.valueOf(item.getGrant_total()) / 100;
            imgMoneyNow = Double.valueOf(item.getReceive_total()) / 100;
            tvMoneyTotal.setText(imgMoneyTotal + "/");
            tvMoneyNow.setText(imgMoneyNow + "元");
        } else {
            tvMoneyTotal.setVisibility(View.GONE);
            tvMoneyNow.setVisibility(View.GONE);
        }
    }

    /**
     * Wall-clock milliseconds used for now_time.
     */
    private long get_now_time() {
        return System.currentTimeMillis();
    }

}
