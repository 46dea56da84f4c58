/*
 * Abstract base that fixes the library BaseQuickAdapter's item type to OrderListBean list items;
 * subclasses supply convert.
 */
package com.tellanex.dache.adapters;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.tellanex.dache.respone.bean.OrderListBean;

import java.util.List;

public abstract class BaseQuickAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<OrderListBean.DataBean.ListBean, BaseViewHolder> {
    public BaseQuickAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }
}
