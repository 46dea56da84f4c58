/*
 * Shows a cost breakdown as three row kinds. The first row is a header with tip and right-side
 * text, and the last row shows a total. Rows in between show a cost item with a signed amount.
 * getItemViewType and onBindViewHolder both pick the kind from the position alone, so the holder
 * created for a type is the one cast during binding. Changing one test without the other would
 * cast to the wrong holder.
 */
package com.tellanex.dache.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tellanex.dache.R;
import com.tellanex.dache.respone.bean.CostDetailsResponseBean;
import com.tellanex.dache.taxi.utils.PayAmountConversion;

import java.util.List;

public class CostDetailsAdapter extends RecyclerView.Adapter {
    private List<CostDetailsResponseBean.DataBean.DescsBean> data;
    private Context context;

    public CostDetailsAdapter(@Nullable List<CostDetailsResponseBean.DataBean.DescsBean> data, Context context) {
        this.context = context;
        this.data = data;
    }

    /**
     * With one item, position 0 is also the last and the first test wins, so it is a header; with
     * two items there are no middle rows.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else if (position == data.size()-1) {
            return 2;
        } else {
            return 1;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Log.e(CostDetailsAdapter.class.getSimpleName(), "onCreateViewHolder: " + viewType);
        // Types 0, 1 and 2 map to the header, middle and total layouts, and getItemViewType yields
        // only these.
        if (viewType == 0) {
            return new CostTopViewHolder(LayoutInflater.from(context).inflate(R.layout.item_cost_details_top, parent, false));
        } else if (viewType == 1) {
            return new CostBottomViewHolder(LayoutInflater.from(context).inflate(R.layout.item_cost_details_bottom, parent, false));
        } else if (viewType == 2) {
            return new CostBottomTotalViewHolder(LayoutInflater.from(context).inflate(R.layout.item_cost_details_bottom_total, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            return;
        }

        CostDetailsResponseBean.DataBean.DescsBean itemData = data.get(position);
        String leftStrItem = itemData.getTip();

        Log.e(CostDetailsAdapter.class.getSimpleName(), "onBindViewHolder: " + position);
        // Uses the same position tests as getItemViewType, so each cast matches the holder that
        // was created.
        if (position == 0) {
            String rightStrItem = itemData.getRight();
            CostTopViewHolder costTopViewHolder = (CostTopViewHolder) holder;
            costTopViewHolder.tvLeftCarType.setText(leftStrItem);
            costTopViewHolder.tvRightPayType.setText(rightStrItem);
        } else if (position == data.size()-1) {
            String rightTotalStrItem = itemData.getRight();
            CostBottomTotalViewHolder costBottomTotalViewHolder = (CostBottomTotalViewHolder) holder;
            costBottomTotalViewHolder.tvRightTotalAmount.setText(rightTotalStrItem);
        } else {
            int minuteValue = itemData.getAmount();
            int state = itemData.getState();
            // The amount goes through PayAmountConversion.minuteToYuan and is followed by the yuan
            // unit string.
            String amountTailStr = PayAmountConversion.minuteToYuan(minuteValue) + context.getString(R.string.yuan_unit);
            CostBottomViewHolder costBottomViewHolder = (CostBottomViewHolder) holder;
            // State 1 uses the title color; any other state gets a leading minus and red. Both
            // branches set the color, so a recycled row doesn't keep the other branch's color.
            if (state == 1) {
                costBottomViewHolder.tvLeftMileageFree.setText(leftStrItem);
                costBottomViewHolder.tvRightCostAmount.setText(amountTailStr);
                costBottomViewHolder.tvLeftMileageFree.setTextColor(ContextCompat.getColor(context,R.color.main_title_color));
                costBottomViewHolder.tvRightCostAmount.setTextColor(ContextCompat.getColor(context,R.color.main_title_color));
            } else {
                String minus = "-";
                amountTailStr = minus + amountTailStr;
                costBottomViewHolder.tvLeftMileageFree.setText(leftStrItem);
                costBottomViewHolder.tvRightCostAmount.setText(amountTailStr);
                costBottomViewHolder.tvLeftMileageFree.setTextColor(ContextCompat.getColor(context,R.color.bright_red_color));
                costBottomViewHolder.tvRightCostAmount.setTextColor(ContextCompat.getColor(context,R.color.bright_red_color));
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so no position is ever requested and the other methods
        // never read it.
        return data == null ? 0 : data.size();
    }

    /**
     * Header holder; its texts come from item 0's tip and right values.
     */
    class CostTopViewHolder extends RecyclerView.ViewHolder {
        TextView tvLeftCarType;
        TextView tvRightPayType;

        public CostTopViewHolder(@NonNull View itemView) {
            super(itemView);
            tvLeftCarType = itemView.findViewById(R.id.tv_left_car_type);
            tvRightPayType = itemView.findViewById(R.id.tv_right_pay_type);
        }
    }

    /**
     * Middle-row holder; the fields are assigned in the constructor even though they are declared
     * below it.
     */
    class CostBottomViewHolder extends RecyclerView.ViewHolder {
        public CostBottomViewHolder(@NonNull View itemView) {
            super(itemView);
            tvLeftMileageFree = itemView.findViewById(R.id.tv_left_mileage_free);
            tvRightCostAmount = itemView.findViewById(R.id.tv_right_cost_amount);
        }

        TextView tvLeftMileageFree;
        TextView tvRightCostAmount;
    }

    /**
     * Total-row holder with only the right-side total text; the last item's tip isn't displayed.
     */
    class CostBottomTotalViewHolder extends RecyclerView.ViewHolder {
        public CostBottomTotalViewHolder(@NonNull View itemView) {
            super(itemView);
            tvRightTotalAmount = itemView.findViewById(R.id.tv_right_total_amount);
        }

        TextView tvRightTotalAmount;
    }
}
