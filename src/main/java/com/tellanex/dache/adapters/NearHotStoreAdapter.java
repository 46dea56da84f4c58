/*
 * Binds nearby merchant stores into list rows: avatar image, name, description, distance and
 * address. Taps on the row container are forwarded as child clicks.
 */
package com.tellanex.dache.adapters;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellanex.dache.R;
import com.tellanex.dache.beans.NearHotBean;
import com.tellanex.dache.widget.NiceImageView;

import java.math.BigDecimal;
import java.util.List;

public class NearHotStoreAdapter extends BaseQuickAdapter<NearHotBean.QueryResultsBean.MerchantStoresBean, BaseViewHolder> {

    private Context context;

    public NearHotStoreAdapter(int layoutResId, @Nullable List<NearHotBean.QueryResultsBean.MerchantStoresBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, NearHotBean.QueryResultsBean.MerchantStoresBean item) {
        // 可以添加多个子view的id
        helper.addOnClickListener(R.id.ll_hot_store);
        NiceImageView iv = helper.getView(R.id.hot_store_head);
        // The default store head is shown while the image loads and also when loading fails.
        RequestOptions options = new RequestOptions();
        options.error(R.mipmap.icon_store_default_head);
        options.placeholder(R.mipmap.icon_store_default_head);
        // Glide is given the adapter's context, so the request follows that context's lifecycle
        // rather than the view's.
        Glide.with(context).load(item.getHead_img()).apply(options).into(iv);

        TextView store_name = (TextView) helper.getView(R.id.tv_hot_name);
        TextView tv_desc = (TextView) helper.getView(R.id.tv_hot_desc);
        TextView tv_km = (TextView) helper.getView(R.id.tv_hot_km);
        TextView tv_address = (TextView) helper.getView(R.id.tv_hot_address);
        store_name.setText(item.getStore_name());
        tv_desc.setText(item.getDesc());
        int distance = item.getDistance();
        // Distances of 1000 metres or more are shown in kilometres with one decimal, rounded half
        // up. For example, 1300 becomes 1.3公里 and 1536 becomes 1.5公里. Smaller values are shown
        // as-is, e.g. 800米.
        if (distance >= 1000) {
            BigDecimal numerator = new BigDecimal(distance);
            BigDecimal denominator = new BigDecimal(1000);
            BigDecimal ansNum = numerator.divide(denominator, 1, BigDecimal.ROUND_HALF_UP);//保留一位小数
            String ans = ansNum + "公里 ";
            tv_km.setText(ans);
        } else {
            // Values under 1000, including zero and negatives, are shown as whole metres with no
            // conversion.
            String ans = item.getDistance() + "米 ";
            tv_km.setText(ans);
        }
        // The address is prefixed with a bar separator, so it reads as a continuation of the
        // distance text.
        tv_address.setText("| " + item.getAddress_name());
    }
}
