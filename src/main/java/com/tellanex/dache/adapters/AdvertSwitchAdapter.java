/*
 * Shows a list of hot stores, each with its name and a distance line built from a string resource.
 * During binding each row stores its position as the item view's tag. The adapter is registered as
 * every item's click listener; it reads that tag back and forwards it to an optional
 * OnItemClickListener. Items take the fixed width passed to the constructor.
 */
package com.tellanex.dache.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tellanex.dache.R;
import com.tellanex.dache.respone.bean.HotStoreResponseBean;

import java.util.List;

public class AdvertSwitchAdapter extends RecyclerView.Adapter<AdvertSwitchAdapter.ViewHolder> implements View.OnClickListener {
    private static final String TAG = "ImageCardAdapter";

    private List<HotStoreResponseBean.DataBean.ListBean> items;
    private int mWidth;
    private int mHeight;
    private Context context;

    private OnItemClickListener mOnItemClickListener;

    public AdvertSwitchAdapter(Context context, List<HotStoreResponseBean.DataBean.ListBean> items,
                               int mWidth, int mHeigt) {
        this.context = context;
        this.items = items;
        this.mWidth = mWidth;
        this.mHeight = mHeigt;
    }

    /**
     * Returns the adapter so the call can be chained after construction.
     */
    public AdvertSwitchAdapter setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
        return this;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hot_store, parent, false);
        // One listener, the adapter itself, serves every item, and the row is identified by the
        // tag set in onBindViewHolder.
        view.setOnClickListener(this);
        // 设置固定宽度，高度自适应
        view.setLayoutParams(new RecyclerView.LayoutParams(mWidth, RecyclerView.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // This tag is what onClick reads to know which position was tapped.
        holder.itemView.setTag(position);
        HotStoreResponseBean.DataBean.ListBean itemBean = items.get(position);
        String storeName = itemBean.getStore_name();
        int distance = itemBean.getDistance();
        String desc = itemBean.getDesc();
        String locationDesc = desc == null ? "" : desc;
        // Integer division drops the last two digits before scaling, leaving one truncated
        // decimal: 1234 becomes 12, then 1.2, and 50 becomes 0.0.
        float distanceValue = (distance / 100) / 10.0f;
        // Values below 0.1, including the 0.0 from short distances, display as 0.1.
        distanceValue = distanceValue < 0.1 ? 0.1f : distanceValue;
        String distanceDesc = String.format(context.getString(R.string.advert_store_distance),
                String.valueOf(distanceValue), locationDesc);
        // Without a description, every " | " sequence is removed from the formatted text.
        if (TextUtils.isEmpty(locationDesc)) {
            distanceDesc = distanceDesc.replaceAll(" \\| ", "");
        }

        holder.tvHotStoreName.setText(storeName);
        holder.tvContentDistance.setText(distanceDesc);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onClick(View v) {
        // With no listener set, taps are ignored.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }


    /**
     * Converts hundredths into yuan with one truncated decimal: 1259 gives 12 and 5, so "12.5".
     */
    private String getAmount(int amount) {
        int yuan = amount / 100;
        int jiao = amount % 100 / 10;
        return yuan + "." + jiao;
    }

    protected static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvHotStoreName;
        private TextView tvContentDistance;

        public ViewHolder(View view) {
            super(view);
            tvHotStoreName = view.findViewById(R.id.tv_hot_store_name);
            tvContentDistance = view.findViewById(R.id.tv_content_distance);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}
