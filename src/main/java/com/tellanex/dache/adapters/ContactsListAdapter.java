/*
 * Shows contact rows with name and phone. It registers iv_delete as a child-click view, so taps on
 * it reach the library's item-child click listener.
 */
package com.tellanex.dache.adapters;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.tellanex.dache.R;
import com.tellanex.dache.beans.GetContactBean;

import java.util.ArrayList;
import java.util.List;

public class ContactsListAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<GetContactBean.PeopleBean, BaseViewHolder> {
    private List<GetContactBean.PeopleBean> list=new ArrayList<>();

    public ContactsListAdapter(int layoutResId, @Nullable List<GetContactBean.PeopleBean> data) {
        super(layoutResId, data);
        list=data;
    }

    @Override
    protected void convert(BaseViewHolder helper, GetContactBean.PeopleBean item) {
        helper.addOnClickListener(R.id.iv_delete);
        helper.setText(R.id.tv_name,item.getName());
        // Concatenating with "" turns the phone value into text whatever its type.
        helper.setText(R.id.tv_phone,""+item.getPhone());
    }
}
