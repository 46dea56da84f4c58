/*
 * Fills rows for rebate stores with the same text as the free-consumption rows, plus three square
 * pictures. The constructor works out once from the screen width a small side for two pictures and
 * a large side for the first. convert applies those sizes, resets all three slots and then loads
 * up to three URLs with rounded corners. Clicks are registered for the go-store view, the whole
 * item and each picture so the host can tell them apart.
 */
package com.tellanex.dache.adapters;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellanex.dache.R;
import com.tellanex.dache.respone.bean.HomeConsumerRebateResponseBean;

import java.util.List;

public class HomeConsumerRebateAdapter extends BaseQuickAdapter<HomeConsumerRebateResponseBean.DataBean.RebateStoresBean, BaseViewHolder> {
    private Context context;
    private List data;
    /**
     * Screen width in pixels, read once in the constructor; the picture sizes are not recomputed
     * later.
     */
    private int width;
    private int imgWidthMin;
    private int imgWidthMax;

    public HomeConsumerRebateAdapter(@LayoutRes int layoutResId, @Nullable List<HomeConsumerRebateResponseBean.DataBean.RebateStoresBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
        this.data = data;

        //获取屏幕宽度
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

        //设置图片边距
        float itemRebatePadding = context.getResources().getDimension(R.dimen.dp_8);//item边距
        float itemRootPadding = context.getResources().getDimension(R.dimen.dp_14);//根布局边距
        float onClick = context.getResources().getDimension(R.dimen.dp_18);//获取R.id.item_consumer_rebate_busi的边距
        width = displayMetrics.widthPixels;//屏幕宽度
        // Screen width minus the paddings, split into three; e.g. a 1080 px screen with paddings
        // of 42, 54 and 24 px gives (1080 - 42 - 54 - 48) / 3 = 312.
        float imgW = (width - itemRootPadding - onClick - 2 * itemRebatePadding) / 3;

        imgWidthMin= (int) imgW;
        // The large side equals two small sides plus one gap, so with the numbers above it is 312
        // * 2 + 24 = 648.
        imgWidthMax= (int) (imgWidthMin * 2 + itemRebatePadding);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeConsumerRebateResponseBean.DataBean.RebateStoresBean item) {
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
        String distanceAddress = kilometers + context.getString(R.string.km_unit)+" | " + address;
        String visitorCount = String.valueOf(times == null ? 0 : times);
        String goStoreNumber = String.format(context.getString(R.string.go_store_number), visitorCount);//到店人数

        //最后一个条item隐藏下划线
        if (data!=null && position==data.size()-1){
            helper.setVisible(R.id.view_consumer_bottom_line,false);
        }else {
            helper.setVisible(R.id.view_consumer_bottom_line,true);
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
        //根布局
        helper.addOnClickListener(R.id.item_consumer_rebate_busi);
        //子条目1和2和3
        helper.addOnClickListener(R.id.iv_consumer_rebate_one);
        helper.addOnClickListener(R.id.iv_consumer_rebate_two);
        helper.addOnClickListener(R.id.iv_consumer_rebate_three);

        ImageView ivOne = helper.getView(R.id.iv_consumer_rebate_one);
        ImageView ivTwo = helper.getView(R.id.iv_consumer_rebate_two);
        ImageView ivThree = helper.getView(R.id.iv_consumer_rebate_three);

        //修改图片的size
        ConstraintLayout.LayoutParams params1 = (ConstraintLayout.LayoutParams) ivOne.getLayoutParams();
        params1.width = imgWidthMax;
        params1.height = imgWidthMax;
        ivOne.setLayoutParams(params1);
        ConstraintLayout.LayoutParams params2 = (ConstraintLayout.LayoutParams) ivTwo.getLayoutParams();
        params2.width = imgWidthMin;
        params2.height = imgWidthMin;
        ivTwo.setLayoutParams(params2);
        ConstraintLayout.LayoutParams params3 = (ConstraintLayout.LayoutParams) ivThree.getLayoutParams();
        params3.width = imgWidthMin;
        params3.height = imgWidthMin;
        ivThree.setLayoutParams(params3);

        //修改图片的圆角角度
        RequestOptions options = new RequestOptions()
                .error(R.drawable.shape_gray_hollow_2px)
                .placeholder(R.drawable.shape_gray_hollow_2px)
                .transform(new RoundedCorners((int) context.getResources().getDimension(R.dimen.dp_2)));

        // Every slot is first reset to the gray shape; each picture loads only when the list has
        // that many URLs.
        Glide.with(context).load((String) null).apply(options).into(ivOne);
        Glide.with(context).load((String) null).apply(options).into(ivTwo);
        Glide.with(context).load((String) null).apply(options).into(ivThree);
        if (strings!=null){
            if (strings.size()>0){
                String imgUrl = strings.get(0);
                Glide.with(context).load(imgUrl).apply(options).into(ivOne);
            }
            if (strings.size()>1){
                String imgUrl = strings.get(1);
                Glide.with(context).load(imgUrl).apply(options).into(ivTwo);
            }
            if (strings.size()>2){
                String imgUrl = strings.get(2);
                Glide.with(context).load(imgUrl).apply(options).into(ivThree);
            }
        }

    }

}
