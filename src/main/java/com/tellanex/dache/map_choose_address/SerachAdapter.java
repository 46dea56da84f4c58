/*
 * Binds one search-result row for each SearchBean.SearchList item in an address-picking list,
 * choosing what to show from the item's serach_type code. BaseQuickAdapter calls convert for each
 * row it binds and passes a holder whose views may still show an earlier item. Types 0 and 2 read
 * an address pair from getAdList or getHostList, and types 1 and 3 read a title and snippet from
 * getPoiItem. Each branch sets the leading icon, the title, an optional subtitle and the
 * right-side image.
 */
package com.tellanex.dache.map_choose_address;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellanex.dache.R;
import com.tellanex.dache.beans.SearchBean;
import com.tellanex.dache.imagemodule.ImageIconManger;

import java.util.List;

public class SerachAdapter extends BaseQuickAdapter<SearchBean.SearchList,BaseViewHolder>{



    /**
     * The layout passed in must contain tv_title, tv_sub_title, iv_ad_right and iv_item_type,
     * since convert looks up all four.
     */
    public SerachAdapter(int layoutResId, @Nullable List<SearchBean.SearchList> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchBean.SearchList itemBean) {

        // A null item returns at once, so the row keeps whatever the previous binding left in it.
        if (itemBean == null)
            return;

        int serach_type = itemBean.getSerach_type();

        // Both views are looked up before branching because every handled type sets their
        // visibility.
        final TextView subTitle = (TextView) helper.getView(R.id.tv_sub_title);
        final ImageView adRight = (ImageView) helper.getView(R.id.iv_ad_right);

        // The four checks are separate ifs, so a code outside 0 to 3 matches none of them and the
        // row is left unchanged.
        if (serach_type == 0) {              //广告
            // Returns before any view is changed, so a missing payload keeps the old icon and
            // text.
            if (itemBean.getAdList() == null)
                return;
            ImageView itemType = (ImageView) helper.getView(R.id.iv_item_type);
            ImageIconManger.getInstance().talkIconView(itemType, "business", "address_list", R.drawable.icon_wz, R.drawable
                    .icon_wz);
            helper.setText(R.id.tv_title, itemBean.getAdList().getAddress());

            String address2 = itemBean.getAdList().getAddress2();
            // Visibility is set in both directions because an earlier item may have hidden the
            // subtitle in this holder; a null or empty address2 collapses the line with GONE.
            if (address2 == null || TextUtils.isEmpty(address2)) {
                subTitle.setVisibility(View.GONE);
            } else {
                subTitle.setVisibility(View.VISIBLE);
                subTitle.setText(address2);
            }
            // Only this branch shows the right-side image; the other three hide it.
            adRight.setVisibility(View.VISIBLE);
        }

        if (serach_type == 1) {    //历史
            if (itemBean.getPoiItem() == null)
                return;
            ImageView itemType = (ImageView) helper.getView(R.id.iv_item_type);
            // Only the history type uses the mipmap history icon; the other three share icon_wz.
            ImageIconManger.getInstance().talkIconView(itemType, "business", "address_history", R.mipmap.icon_history,
                    R.mipmap.icon_history);
            helper.setText(R.id.tv_title, itemBean.getPoiItem().getTitle());

            String snippet = itemBean.getPoiItem().getSnippet();
            if (snippet == null || TextUtils.isEmpty(snippet)) {
                subTitle.setVisibility(View.GONE);
            } else {
                subTitle.setVisibility(View.VISIBLE);
                subTitle.setText(snippet);
            }
            adRight.setVisibility(View.GONE);
        }

        if (serach_type == 2) {     //热点

            if (itemBean.getHostList() == null)
                return;
            ImageView itemType = (ImageView) helper.getView(R.id.iv_item_type);
            ImageIconManger.getInstance().talkIconView(itemType, "business", "address_list", R.drawable.icon_wz, R.drawable
                    .icon_wz);
            helper.setText(R.id.tv_title, itemBean.getHostList().getAddress());

            String address2 = itemBean.getHostList().getAddress2();
            if (address2 == null || TextUtils.isEmpty(address2)) {
                subTitle.setVisibility(View.GONE);
            } else {
                subTitle.setVisibility(View.VISIBLE);
                subTitle.setText(address2);
            }
            adRight.setVisibility(View.GONE);
        }

        if (serach_type == 3) {      //搜索
            if (itemBean.getPoiItem() == null)
                return;
            ImageView itemType = (ImageView) helper.getView(R.id.iv_item_type);
            ImageIconManger.getInstance().talkIconView(itemType, "business", "address_list", R.drawable.icon_wz, R.drawable
                    .icon_wz);
            helper.setText(R.id.tv_title, itemBean.getPoiItem().getTitle());

            String snippet = itemBean.getPoiItem().getSnippet();
            if (snippet == null || TextUtils.isEmpty(snippet)) {
                subTitle.setVisibility(View.GONE);
            } else {
                subTitle.setVisibility(View.VISIBLE);
                subTitle.setText(snippet);
            }
            adRight.setVisibility(View.GONE);
        }


    }
}
