/*
 * Shows store album images in square cells and loads each image URL with Glide. The base adapter
 * owns the item list and calls convert once for each bound row.
 */
package com.tellanex.dache.adapters;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellanex.dache.R;
import com.tellanex.dache.beans.StoreShowInfoBean;
import com.tellanex.dache.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class StoreShowAlbumAdapter extends BaseQuickAdapter<StoreShowInfoBean.MerchantBean.AlbumBean, BaseViewHolder> {

    private List<StoreShowInfoBean.MerchantBean.AlbumBean> list = new ArrayList<>();
    private Context context;

    public StoreShowAlbumAdapter(int layoutResId, @Nullable List<StoreShowInfoBean.MerchantBean.AlbumBean> data, Context context) {
        super(layoutResId, data);
        list = data;
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, StoreShowInfoBean.MerchantBean.AlbumBean albumBean) {

        // Registers the image as a child click target, so the base adapter's child click listener
        // receives taps on it.
        helper.addOnClickListener(R.id.iv_item_album);

        ImageView ivItem = helper.getView(R.id.iv_item_album);
        // The cast requires the image's parent in the item layout to be a RelativeLayout;
        // otherwise it throws ClassCastException.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivItem.getLayoutParams();
        int width = CommonUtil.getItemImageWidth(mContext, 3);
        params.width = width;
        // The height copies the width, so every cell is square.
        params.height = params.width;
        ivItem.setLayoutParams(params);

        Glide.with(context).load(albumBean.getImg_url()).into(ivItem);

    }
}
