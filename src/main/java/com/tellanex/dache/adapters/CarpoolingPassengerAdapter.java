package com.tellanex.dache.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tellanex.dache.R;
import com.tellanex.dache.utils.MyUtils;

import java.util.List;

/**
 * 拼车乘客列表 (SelectPassengersActivity): one row per passenger entry.
 * Rows show the entry text; the list passed in is kept, not copied.
 */
public class CarpoolingPassengerAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> mList;

    public CarpoolingPassengerAdapter(Context context, List<String> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public String getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tvItem;
        if (convertView instanceof TextView) {
            tvItem = (TextView) convertView;
        } else {
            tvItem = new TextView(mContext);
            int padding = MyUtils.dip2px(mContext, 15);
            tvItem.setPadding(padding, padding, padding, padding);
            tvItem.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tvItem.setTextColor(ContextCompat.getColor(mContext, R.color.main_title_color));
            tvItem.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        tvItem.setText(getItem(position));
        return tvItem;
    }
}
