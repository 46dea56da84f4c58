/*
 * Fills BaseQuickAdapter rows for free-consumption stores with the name, the rule, a "distance |
 * address" line, a visitor-count sentence and a rounded thumbnail taken from the first picture
 * URL. Click listeners are registered for the go-store view, the whole item and the thumbnail, so
 * the host handles them through the library's child-click callback. The data field holds the same
 * list given to super and is used only to find the last row, whose divider is hidden.
 */
package com.tellanex.dache.adapters;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellanex.dache.R;
import com.tellanex.dache.respone.bean.HomeConsumerFreeResponseBean;

import java.util.List;

public class HomeConsumerFreeAdapter  extends BaseQuickAdapter<HomeConsumerFreeResponseBean.DataBean.RecoupStoresBean , BaseViewHolder> {
    private Context context;
    /**
     * Same list reference passed to super, kept here to compare positions against its size.
     */
    private List data;

    public HomeConsumerFreeAdapter(@LayoutRes int layoutResId, @Nullable List<HomeConsumerFreeResponseBean.DataBean.RecoupStoresBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeConsumerFreeResponseBean.DataBean.RecoupStoresBean item) {
        int position = helper.getLayoutPosition();
        item.getHeadImg();//头像
        String storeName = item.getStoreName();//商圈名称
        String address = item.getAddress();//地址
        int distance = item.getDistance();//距离
        Integer times = item.getTimes();//到店人数
        String rule = item.getRule();//规则
        List<String> strings = item.getUrlList();//图片集合

        //拼接距离地址
        double hundredMeters = distance / 100;//全部取百米的数据
        double kilometers = hundredMeters / 10.0;
        String distanceAddress = kilometers + context.getString(R.string.km_unit) +" | " +address;

        // A null count is shown as 0 so the format string always gets a number.
        String visitorCount = String.valueOf(times != null ? times : 0);

        String goStoreNumber = String.format(context.getString(R.string.go_store_number), visitorCount);//到店人数

        // The else branch restores the divider because a recycled row may have shown the last item
        // before.
        if (data!=null && position==data.size()-1){
            helper.setVisible(R.id.view_consumer_bottom_line,false);
        }else {
            helper.setVisible(R.id.view_consumer_bottom_line,true);
        }

        ImageView ivHead = helper.getView(R.id.iv_consumer_head);//头像

        // Only the first URL is loaded; a null or empty list clears the image view.
        Glide.with(context).clear(ivHead);
        // With no URLs the view stays cleared and shows nothing, not the gray placeholder.
        if (strings!=null){
            if (strings.size()>0){
                String imgUrl = strings.get(0);
                //修改头像的圆角角度
                RequestOptions options = new RequestOptions()
                        .error(R.drawable.shape_gray_hollow_2px)
                        .placeholder(R.drawable.shape_gray_hollow_2px)
                        .transform(new RoundedCorners((int) context.getResources().getDimension(R.dimen.dp_2)));
                Glide.with(context).load(imgUrl).apply(options).into(ivHead);
            }
        }

        //设置名称
        helper.setText(R.id.tv_consumer_name, storeName);
        //规则
        helper.setText(R.id.tv_left_amount, rule);
        //设置地址
        helper.setText(R.id.tv_consumer_addr, distanceAddress);
        //到店人数
        helper.setText(R.id.tv_consumer_go_store_number, goStoreNumber);

        //去订单
        helper.addOnClickListener(R.id.tv_consumer_go_store);
        //item
        helper.addOnClickListener(R.id.item_consumer_free_busi);
        //头像
        helper.addOnClickListener(R.id.iv_consumer_head);
    }

}
