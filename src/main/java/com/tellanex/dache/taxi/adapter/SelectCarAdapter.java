/*
 * Feeds a list-style view with car type rows. Each row shows an icon loaded by Glide and a sort
 * name taken from a CarMenuBean. The list is held by reference, and a null list counts as empty.
 */
package com.tellanex.dache.taxi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tellanex.dache.R;
import com.tellanex.dache.respone.bean.TakesBean;

import java.util.List;

public class SelectCarAdapter extends BaseAdapter {
    private List<TakesBean.DataBean.CarMenuBean> list;
    private Context context;

    public SelectCarAdapter(Context context, List<TakesBean.DataBean.CarMenuBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Assumes a non-null list and a valid position.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable across data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call with no parent, so the convertView passed in is
        // never reused.
        convertView = LayoutInflater.from(context).inflate(R.layout.item_select_car, null);
        ImageView ivTaxi = convertView.findViewById(R.id.iv_taxi);
        TextView tvTaxiCar = convertView.findViewById(R.id.tv_taxi_car);


        TakesBean.DataBean.CarMenuBean carMenuBean = list.get(position);
        // Glide loads the icon asynchronously into the image view, using this adapter's context.
        Glide.with(context).load(carMenuBean.getIcon()).into(ivTaxi);
        tvTaxiCar.setText(carMenuBean.getSort_name());
        return convertView;
    }
}
