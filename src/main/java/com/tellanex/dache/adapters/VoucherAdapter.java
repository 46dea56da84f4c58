/*
 * Backs a ListView of vouchers with one radio button each, where a button is checked exactly when
 * its bean's defaultX is 1. The adapter keeps the caller's list reference, and a check writes
 * defaultX straight into those beans. The picked bean gets 1 and every bean with a different id
 * gets 0, then the list redraws. getView detaches the listener before it sets the checked state
 * and tags each button with its position, which onCheckedChanged reads back to find the bean.
 */
package com.tellanex.dache.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.tellanex.dache.R;
import com.tellanex.dache.mode.order.VouchersBean;

import java.util.List;

public class VoucherAdapter extends BaseAdapter implements CompoundButton.OnCheckedChangeListener {

    private Context context;
    private List<VouchersBean> vouchersBeans;

    public VoucherAdapter(Context context, List<VouchersBean> vouchersBeans) {
        this.context = context;
        this.vouchersBeans = vouchersBeans;
    }

    @Override
    public int getCount() {
        // A null list counts as empty; getItem and getView index the list directly.
        return vouchersBeans == null ? 0 : vouchersBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return vouchersBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        // A recycled view is reused only if it carries a ViewHolder tag; otherwise a fresh row is
        // inflated and tagged.
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_voucher_view, null);
            viewHolder = new ViewHolder();
            viewHolder.llVoucherLeft = convertView.findViewById(R.id.ll_voucher_left);
            viewHolder.tvVoucherTitle = convertView.findViewById(R.id.tv_voucher_title);
            viewHolder.tvVoucherDescribe = convertView.findViewById(R.id.tv_voucher_describe);
            viewHolder.rbtnMenuCheck = convertView.findViewById(R.id.rbtn_menu_check);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        VouchersBean vouchersBean = vouchersBeans.get(position);
        // The bean with id 0 gets dp_19 vertical padding on the left block; every other id gets
        // dp_16.
        if (vouchersBean.getId() == 0) {
            int dp19 = context.getResources().getDimensionPixelOffset(R.dimen.dp_19);
            viewHolder.llVoucherLeft.setPadding(0, dp19, 0, dp19);
        } else {
            int dp16 = context.getResources().getDimensionPixelOffset(R.dimen.dp_16);
            viewHolder.llVoucherLeft.setPadding(0, dp16, 0, dp16);
        }
        viewHolder.tvVoucherTitle.setText(vouchersBean.getVou_name());
        // A null or empty description hides the view entirely rather than leaving a blank line.
        if (TextUtils.isEmpty(vouchersBean.getDescribes())) {
            viewHolder.tvVoucherDescribe.setText("");
            viewHolder.tvVoucherDescribe.setVisibility(View.GONE);
        } else {
            viewHolder.tvVoucherDescribe.setText(vouchersBean.getDescribes());
            viewHolder.tvVoucherDescribe.setVisibility(View.VISIBLE);
        }
        // Without this, the setChecked below would fire onCheckedChanged on a recycled button and
        // rewrite the selection while rows are only being drawn.
        viewHolder.rbtnMenuCheck.setOnCheckedChangeListener(null);
        if (vouchersBean.getDefaultX() == 1) {
            //选中
            viewHolder.rbtnMenuCheck.setChecked(true);
        } else {
            viewHolder.rbtnMenuCheck.setChecked(false);
        }
        // The position is what onCheckedChanged uses to find the bean that was tapped.
        viewHolder.rbtnMenuCheck.setTag(position);
        viewHolder.rbtnMenuCheck.setOnCheckedChangeListener(this);
        return convertView;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Only a check acts; unchecking changes nothing. For ids [0, 5, 7], checking position 2
        // sets id 7 to 1 and ids 0 and 5 to 0. Beans sharing the picked id are skipped and keep
        // their current value.
        if (isChecked) {
            Object tag = compoundButton.getTag();
            if (tag == null) {
                return;
            }
            int position = (int) tag;
            VouchersBean vouchersBean = vouchersBeans.get(position);
            vouchersBean.setDefaultX(1);
            int idSelectes = vouchersBean.getId();
            for (VouchersBean vouchBean : vouchersBeans) {
                int idChecks = vouchBean.getId();
                if (idChecks == idSelectes) {
                    continue;
                } else {
                    vouchBean.setDefaultX(0);
                }
            }
            // The redraw is what unchecks the previously selected button, since its bean now holds
            // defaultX 0.
            notifyDataSetChanged();
        }
    }

    private class ViewHolder {
        private LinearLayout llVoucherLeft;
        private TextView tvVoucherTitle;
        private TextView tvVoucherDescribe;
        private RadioButton rbtnMenuCheck;
    }
}
