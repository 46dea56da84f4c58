/*
 * Fills carpool listing rows with driver details, a rating out of 5, route text and two prices.
 * Each price is split at the decimal point into an integer view and a decimal view. It also adds a
 * row of circular avatars for joined users and colours characters 2 and 3 of the difference-person
 * text. addImage builds each avatar with the base adapter's mContext. Every row rebuilds the
 * avatar row from scratch, because recycled rows would otherwise keep the previous entry's images.
 */
package com.tellanex.dache.adapters;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.tellanex.dache.R;
import com.tellanex.dache.beans.SpellListBean;
import com.tellanex.dache.utils.MyUtils;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.List;

public class WaitCareReceiptAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<SpellListBean, BaseViewHolder> {

    public WaitCareReceiptAdapter(int layoutResId, @Nullable List<SpellListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SpellListBean item) {
        // driver_head is used directly as a drawable resource id.
        helper.setImageResource(R.id.iv_driver_head, item.getDriver_head());
        helper.setText(R.id.tv_care_type, item.getCare_type());
        helper.setText(R.id.tv_name, item.getDriver_name());

        // The score is drawn on a rating bar with a maximum of 5 and also printed as text beside
        // it.
        helper.setRating(R.id.diver_ratingbar, item.getDriver_score(), 5);
        helper.setText(R.id.tv_rating, "" + item.getDriver_score());
        helper.setText(R.id.tv_care_plate, item.getCare_plate());
        helper.setText(R.id.tv_care_type, item.getCare_type());

        helper.setText(R.id.tv_order_time, item.getOrder_time());
        helper.setText(R.id.tv_with_way, item.getWith_way());
        helper.setText(R.id.tv_address_end, item.getOrder_end());
        helper.setText(R.id.tv_distance_end, item.getDistance_end());
        helper.setText(R.id.tv_address_start, item.getOrder_start());
        helper.setText(R.id.tv_distance_start, item.getDistance_start());

        //得到拼车价格并显示
        String carpooling_price = item.getCarpooling_price();
        TextView tv_carpooling_price_decimal = helper.getView(R.id.tv_carpooling_price_decimal);
        Log.e("adapter", "carpooling_price=" + carpooling_price);
        // "12.50" splits into "12" for the integer view and ".50" for the decimal view; a price
        // with no dot hides the decimal view and shows the whole string as the integer part.
        boolean contains = carpooling_price.contains(".");
        if (contains) {
            tv_carpooling_price_decimal.setVisibility(View.VISIBLE);
            String[] split = carpooling_price.split("\\.");
            helper.setText(R.id.tv_carpooling_price_integer, split[0]);
            tv_carpooling_price_decimal.setText("." + split[1]);
        } else {
            tv_carpooling_price_decimal.setVisibility(View.GONE);
            helper.setText(R.id.tv_carpooling_price_integer, carpooling_price);
        }

        TextView tv_exclusive_price_decimal = helper.getView(R.id.tv_exclusive_price_decimal);
        String exclusive_price = item.getExclusive_price();
        // Same integer and decimal split as the carpool price, applied to the exclusive price
        // views.
        if (exclusive_price.contains(".")) {
            tv_exclusive_price_decimal.setVisibility(View.VISIBLE);
            String[] split = exclusive_price.split("\\.");
            helper.setText(R.id.tv_exclusive_price_integer, split[0]);
            tv_exclusive_price_decimal.setText("." + split[1]);
        } else {
            tv_exclusive_price_decimal.setVisibility(View.GONE);
            helper.setText(R.id.tv_exclusive_price_integer, exclusive_price);
        }

        //添加图片
        LinearLayout ll_join_user = helper.getView(R.id.ll_join_user);
        //先移除，再添加图片，因为RecycleView会重用
        ll_join_user.removeAllViews();
        // Each entry is a drawable resource id and becomes one avatar, added in list order.
        List<Integer> join_user = item.getJoin_user();
        for (int i = 0; i < join_user.size(); i++) {
            ImageView imageView = addImage(join_user.get(i));
            ll_join_user.addView(imageView);
        }

        String difference_person = item.getDifference_person();
        SpannableStringBuilder builder = new SpannableStringBuilder(difference_person);
        //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
        ForegroundColorSpan yellowSpan = new ForegroundColorSpan(Color.parseColor("#D0021B"));
        // Colours the characters at indices 2 and 3 (the end index 4 is exclusive), so
        // difference_person needs at least four characters.
        builder.setSpan(yellowSpan, 2, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.tv_difference_person, builder);
    }

    /**
     * Builds one borderless circular image at a fixed 22 dp square; the WRAP_CONTENT values are
     * overwritten by the explicit width and height.
     */
    private ImageView addImage(int head) {
        QMUIRadiusImageView qmuiRadiusImageView = new QMUIRadiusImageView(mContext);
        qmuiRadiusImageView.setBorderWidth(0);
        //设置圆形
        qmuiRadiusImageView.setCircle(true);
        qmuiRadiusImageView.setImageResource(head);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.width = MyUtils.dip2px(mContext, 22);
        params.height = MyUtils.dip2px(mContext, 22);
        qmuiRadiusImageView.setLayoutParams(params);

        return qmuiRadiusImageView;
    }
}
