/*
 * Binds home entrance beans to rows that show an icon loaded by Glide from the bean's image URL,
 * the entrance name and a recommended label shown only for recommended entries.
 */
package com.tellanex.dache.adapters;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellanex.dache.R;
import com.tellanex.dache.respone.bean.HomeDataResponeBean;

import java.util.List;

public class HomeServiceTypeAdapter extends BaseQuickAdapter<HomeDataResponeBean.DataBean.EntranceBean, BaseViewHolder> {
    private Context context;


    public HomeServiceTypeAdapter(@LayoutRes int layoutResId, @Nullable List data, Context con) {
        super(layoutResId, data);
        this.context =con;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeDataResponeBean.DataBean.EntranceBean item) {

        String img = item.getImg();//icon
        String name = item.getName();//名称
        boolean recommend = item.isRecommend();

        ImageView iv = helper.getView(R.id.iv_taxi_img);
        // Glide is bound to the context given to the constructor, not to the row's view.
        Glide.with(context).load(img).into(iv);
        helper.setText(R.id.tv_service_name, name);//名称
        // setVisible with false makes the label INVISIBLE rather than GONE, so it still takes its
        // space in the row.
        helper.setVisible(R.id.tv_service_recommended, recommend);// 设置是否推荐
    }
}
