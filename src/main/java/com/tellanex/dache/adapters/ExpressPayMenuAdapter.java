/*
 * Renders payment-method rows in a RecyclerView. Each row shows the bean's name and icon, with a
 * selected or unselected background taken from the bean's selected flag, and a balance line only
 * on the row named "余额". A row click reaches the OnItemClickListener only if it was registered
 * before the row was bound, because the click handler is attached during binding. setSelected
 * clears every bean's flag, sets one, and redraws the whole list, so at most one row stays
 * highlighted.
 */
package com.tellanex.dache.adapters;

import android.content.Context;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tellanex.dache.R;
import com.tellanex.dache.beans.ExpressPayMenuBean;

import java.util.List;

public class ExpressPayMenuAdapter extends RecyclerView.Adapter<ExpressPayMenuAdapter.MyviewHolder> {

    private OnItemClickListener mOnItemClickListener;//声明接口
    private LayoutInflater mInflater;
    private Context mContxt;
    /**
     * The adapter keeps the caller's list itself rather than a copy, so setSelected changes the
     * caller's beans and outside edits show up on the next redraw.
     */
    protected List<ExpressPayMenuBean> data;

    //传递接口的参考
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public ExpressPayMenuAdapter(Context context, List<ExpressPayMenuBean> datas) {
        this.mContxt = context;
        this.data = datas;
        mInflater = LayoutInflater.from(mContxt);
    }

    @Override
    public MyviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = mInflater.inflate(R.layout.item_express_pay, parent, false);
        MyviewHolder holder = new MyviewHolder(view);

        return holder;
    }

    @RequiresApi(api = 19)
    @Override
    public void onBindViewHolder(final MyviewHolder holder, final int position) {
        // Both branches set a background because row views are recycled; a reused view would
        // otherwise keep the highlight of the item it showed before.
        if(data.get(position).getSelected()){
            holder.rl_item_layout.setBackgroundResource(R.drawable.shape_express_menu_selected);
        }else {
            holder.rl_item_layout.setBackgroundResource(R.drawable.shape_express_menu_unselected);
        }
        holder.tv_name.setText(data.get(position).getName());
        holder.iv_icon.setImageResource(data.get(position).getPayIcon());
        // The balance row is picked by an exact name match, so renaming that entry hides its
        // balance line.
        if (data.get(position).getName().equals("余额")){
            holder.tv_balance.setText(data.get(position).getBalance());
            holder.tv_balance.setVisibility(View.VISIBLE);
        }else {
            // GONE rather than leaving the view alone, so a recycled balance row does not show a
            // stale amount on another method.
            holder.tv_balance.setVisibility(View.GONE);
        }

        setUpItemEvent(holder);
    }

    /**
     * The handler is attached only when a listener already exists, so a listener set after rows
     * are bound has no effect on them until they are bound again.
     */
    protected void setUpItemEvent(final MyviewHolder holder) {
        if (mOnItemClickListener != null) {

            holder.rl_item_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("tyl", "onClick");
                    // The position is read when the click happens, not captured at bind time, so
                    // it matches the row's current place in the layout.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView, pos);
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyviewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        TextView tv_balance;
        ImageView iv_icon;
        RelativeLayout rl_item_layout;

        public MyviewHolder(View view) {
            super(view);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_balance = (TextView) view.findViewById(R.id.tv_balance);
            iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
            rl_item_layout = (RelativeLayout) view.findViewById(R.id.rl_item_layout);
        }
    }

    //暴露的方法和接口
    public interface OnItemClickListener {
        void onItemClick(View v, int pos);
    }

    /**
     * Every flag is cleared before one is set, which keeps a single selection. A position outside
     * the list throws only after the flags are already cleared.
     */
    public void setSelected(int position){
        for (int i=0; i<data.size();i++){
            data.get(i).setSelected(false);
        }
        data.get(position).setSelected(true);
        this.notifyDataSetChanged();
    }
}
