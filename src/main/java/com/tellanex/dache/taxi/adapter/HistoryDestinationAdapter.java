/*
 * Shows a destination picker list whose first three rows are fixed entries and whose remaining
 * rows come from a list of address strings. getItemCount adds three to the string count.
 * onBindViewHolder picks the icon, titles and visibility by position and reads strings at position
 * minus three. Row taps go to the ItemClick callback with the bound position, and the callback
 * decides what each position means.
 */
package com.tellanex.dache.taxi.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tellanex.dache.R;
import com.tellanex.dache.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class HistoryDestinationAdapter extends RecyclerView.Adapter<HistoryDestinationAdapter.HistoryViewHolder> {
    private List<String> mDatas;
    /**
     * May be null, in which case row clicks are ignored.
     */
    private final ItemClick itemClick;

    public HistoryDestinationAdapter(ItemClick itemClick) {
        this.itemClick = itemClick;
        // The constructor seeds four strings, so a new adapter shows seven rows.
        mDatas = new ArrayList<>();
        mDatas.add("重庆北站北广场");
        mDatas.add("重庆市政协");
        mDatas.add("巴国城");
        mDatas.add("巴国城");
    }

    public List<String> getmDatas() {
        return mDatas;
    }

    /**
     * Replaces the list without calling notifyDataSetChanged, so the caller must refresh the
     * adapter for the rows to change.
     */
    public void setmDatas(List<String> mDatas) {
        this.mDatas = mDatas;
    }

    @NonNull
    @Override
    public HistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_destnation, parent, false);
        return new HistoryViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull HistoryViewHolder holder, int position) {
        // Reset on every bind because holders are reused. The map row hides the subtitle, and
        // without this reset a recycled holder would keep it hidden.
        holder.tvSubTitle.setVisibility(View.VISIBLE);
        // Rows 0 and 1 show a trailing image and a prompt subtitle; row 2 hides both the trailing
        // image and the subtitle.
        if (position == 0) {
            holder.ivEnd.setVisibility(View.VISIBLE);
            GlideUtils.loadImageFromRes(R.drawable.icon_family, holder.ivStart);
            GlideUtils.loadImageFromRes(R.drawable.icon_more_other, holder.ivEnd);
            holder.tvMainTitle.setText(R.string.home);
            holder.tvSubTitle.setText(R.string.please_setting_home_addr);
        } else if (1 == position) {
            holder.ivEnd.setVisibility(View.VISIBLE);
            GlideUtils.loadImageFromRes(R.drawable.icon_gsdz, holder.ivStart);
            GlideUtils.loadImageFromRes(R.drawable.icon_more_other, holder.ivEnd);

            holder.tvMainTitle.setText(R.string.company);
            holder.tvSubTitle.setText(R.string.please_setting_company_addr);
        } else if (2 == position) {
            holder.ivEnd.setVisibility(View.GONE);
            GlideUtils.loadImageFromRes(R.drawable.icon_dttjwz, holder.ivStart);
            holder.tvSubTitle.setVisibility(View.GONE);

            holder.tvMainTitle.setText(R.string.addr_from_map);
        } else if (3 == position) {
            // Row 3 is the first string entry, mDatas index 0, and differs from later rows only by
            // its leading icon.
            holder.ivEnd.setVisibility(View.GONE);
            GlideUtils.loadImageFromRes(R.drawable.icon_czdz, holder.ivStart);
            holder.tvMainTitle.setText(mDatas.get(position - 3));
            holder.tvSubTitle.setText(mDatas.get(position - 3) + "xxxxxxx");
        } else {
            // Rows from 4 on map to mDatas index position minus 3. For example, with four strings,
            // position 6 reads index 3, the last one.
            holder.ivEnd.setVisibility(View.GONE);
            GlideUtils.loadImageFromRes(R.drawable.icon_wz, holder.ivStart);
            holder.tvMainTitle.setText(mDatas.get(position - 3));
            holder.tvSubTitle.setText(mDatas.get(position - 3) + "xxxxxxx");
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The value passed is the position captured when this row was bound.
                if (itemClick != null) itemClick.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Three fixed rows always exist. A null or empty list gives exactly 3 rows, and four
        // strings give 7.
        return mDatas == null || mDatas.isEmpty() ? 3 : mDatas.size() + 3;
    }

    static class HistoryViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_start)
        ImageView ivStart;
        @BindView(R.id.tv_main_title)
        TextView tvMainTitle;
        @BindView(R.id.tv_sub_title)
        TextView tvSubTitle;
        @BindView(R.id.iv_end)
        ImageView ivEnd;

        public HistoryViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface ItemClick {
        void onItemClick(int position);
    }
}
