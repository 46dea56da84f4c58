package com.tellanex.dache.adapters;

import android.content.Context;

import java.util.List;

/**
 * 拼车乘客列表 (SelectPassengersActivity): one row per passenger entry, shown as the owner list shows its rows.
 */
public class CarpoolingPassengerAdapter extends CarpoolingOwnerAdapter {

    public CarpoolingPassengerAdapter(Context context, List<String> list) {
        super(context, list);
    }
}
