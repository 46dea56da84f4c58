/*
 * Shows voucher cards in a RecyclerView, each with a name, a usable-scope line, an expiry line, an
 * amount and an issuer avatar loaded through Glide. rideType selects between two display modes.
 * With rideType 1 a card shows a threshold condition. Otherwise it shows a link that opens the
 * issuer's store page through onClick and goStore, using the voucher stored in the view tag. An
 * optional OnItemClickListener, installed during binding, gets row clicks and long clicks.
 */
package com.tellanex.dache.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.tellanex.dache.R;
import com.tellanex.dache.businessmodule.StoreShowInfoActivity;
import com.tellanex.dache.respone.bean.CouponsVouchersResponseBean;
import com.tellanex.dache.taxi.utils.PayAmountConversion;

import java.util.List;

/**
 * 票券适配器
 */
public class RideCoupponAdapter extends RecyclerView.Adapter<RideCoupponAdapter.MyviewHolder> implements View.OnClickListener {

    /**
     * Bound by position in onBindViewHolder and replaced wholesale by setContentList.
     */
    protected List<CouponsVouchersResponseBean.DataBean.VouchersBean> data;
    private LayoutInflater mInflater;
    private OnItemClickListener mOnItemClickListener;

    /**
     * A value of 1 selects threshold display; every other value selects the store-link display.
     */
    private int rideType;
    private Context mContxt;

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public RideCoupponAdapter(Context mContxt, List<CouponsVouchersResponseBean.DataBean.VouchersBean> data, int rideType) {
        this.mContxt = mContxt;
        this.data = data;
        this.rideType = rideType;
        mInflater = LayoutInflater.from(mContxt);
    }

    /**
     * Replaces the whole list and redraws every row.
     */
    public void setContentList(List<CouponsVouchersResponseBean.DataBean.VouchersBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public MyviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_ride_coupon, parent, false);
        MyviewHolder holder = new MyviewHolder(view);
        return holder;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onBindViewHolder(MyviewHolder holder, int position) {
        CouponsVouchersResponseBean.DataBean.VouchersBean voucherBean = data.get(position);
        String vou_name = voucherBean.getVouName();
        int state = voucherBean.getState();
        String type = voucherBean.getOrderType();
        String orderTypeStr = voucherBean.getOrderTypeStr();

        voucherBean.getReduceRule();
        String expire_time = voucherBean.getExpireTime();
        int val = voucherBean.getVal();
        String issuer_avatar = voucherBean.getIssuerAvatar();
        Integer beyond = voucherBean.getBeyond();

        String typeText;
        // A null or "0" order type gets the all-can-use suffix; any other value gets the
        // single-can-use suffix.
        if (type == null || type.equals("0")) {
            typeText = orderTypeStr + mContxt.getString(R.string.all_can_use);
        } else {
            typeText = orderTypeStr + mContxt.getString(R.string.single_can_use);
        }

        String valText = mContxt.getString(R.string.use_period_validity) + expire_time;

        setText(holder.tv_name, vou_name);
        setText(holder.tv_use_care, typeText);
        setText(holder.tv_effective_time, valText);

        String valueText, beyondText;

        // Amounts divisible by 100 show as a whole number, so 500 gives "5". Other amounts, such
        // as 550, go through PayAmountConversion.minuteToYuan.
        if (val % 100 == 0) {
            valueText = String.valueOf(val / 100);
        } else {
            valueText = PayAmountConversion.minuteToYuan(val);
        }

        //满减门槛，无门槛时为空
        if (beyond == null) {
            // A null threshold means no threshold, and the condition text then shows the
            // no-threshold string.
            beyondText = null;
        } else if (beyond % 100 == 0) {
            beyondText = String.valueOf(beyond / 100);
        } else {
            beyondText = PayAmountConversion.minuteToYuan(beyond);
        }

        // 设置内容
        setText(holder.tv_money, valueText);

        // 根据类型显示数据
        if (rideType == 1) {
            RequestOptions centerCrop = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.mipmap.icon_coupon_default)
                    .error(R.mipmap.icon_coupon_default)
                    .priority(Priority.HIGH);
            Glide.with(mContxt)
                    .load(issuer_avatar)
                    .apply(centerCrop)
                    .into(holder.ivVoucherHead);

            // The full-reduction format receives the threshold text first and the amount text
            // second.
            if (beyond == null) {
                setText(holder.tv_use_condition, mContxt.getString(R.string.use_without_threshold));
            } else {
                String conditionText = String.format(mContxt.getString(R.string.use_full_reduction),
                        String.valueOf(beyondText), String.valueOf(valueText));
                setText(holder.tv_use_condition, conditionText);
            }

            // The click listener is cleared here because a recycled holder may still carry the
            // store-link listener from the other mode.
            holder.tv_use_condition.setOnClickListener(null);
        } else {
            RequestOptions centerCrop = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.mipmap.icon_store_default_head)
                    .error(R.mipmap.icon_store_default_head)
                    .priority(Priority.HIGH);
            Glide.with(mContxt)
                    .load(issuer_avatar)
                    .apply(centerCrop)
                    .into(holder.ivVoucherHead);

            setText(holder.tv_use_condition, mContxt.getString(R.string.check_source));
            // goStore reads the voucher bound to this row from the tag.
            holder.tv_use_condition.setTag(voucherBean);
            holder.tv_use_condition.setOnClickListener(this);
        }

        // State 3 dims the avatar to alpha 0x33, greys the texts and shows the failed mark. The
        // else branch restores full alpha, normal colors and a hidden mark, which a recycled
        // holder needs.
        if (state == 3) {
            holder.ivVoucherHead.setImageAlpha(0x33);
            holder.tv_name.setTextColor(ContextCompat.getColor(mContxt, R.color.secondary_color));
            holder.tv_use_care.setTextColor(ContextCompat.getColor(mContxt, R.color.but_gray_c2));
            holder.tv_effective_time.setTextColor(ContextCompat.getColor(mContxt, R.color.but_gray_c2));
            holder.tvMoneyUnit.setTextColor(ContextCompat.getColor(mContxt, R.color.secondary_color));
            holder.tv_money.setTextColor(ContextCompat.getColor(mContxt, R.color.secondary_color));
            holder.tv_use_condition.setTextColor(ContextCompat.getColor(mContxt, R.color.but_gray_c2));

            holder.ivHaveFailed.setVisibility(View.VISIBLE);
        } else {
            holder.ivVoucherHead.setImageAlpha(0xFF);
            holder.tv_name.setTextColor(ContextCompat.getColor(mContxt, R.color.main_title_color));
            holder.tv_use_care.setTextColor(ContextCompat.getColor(mContxt, R.color.secondary_color));
            holder.tv_effective_time.setTextColor(ContextCompat.getColor(mContxt, R.color.secondary_color));
            holder.tvMoneyUnit.setTextColor(ContextCompat.getColor(mContxt, R.color.black));
            holder.tv_money.setTextColor(ContextCompat.getColor(mContxt, R.color.black));
            holder.tv_use_condition.setTextColor(ContextCompat.getColor(mContxt, R.color.aide_color));

            holder.ivHaveFailed.setVisibility(View.GONE);
        }
        // 设置事件
        setUpItemEvent(holder);
    }


    /**
     * 跳转到发券商家页面
     */
    private void goStore(View view) {

        // Only views given a voucher tag in onBindViewHolder can start navigation.
        Object tag = view.getTag();
        if (tag == null || mContxt == null) {
            return;
        }

        // The tag holds the voucher bound to this row, so later removals do not shift it.
        CouponsVouchersResponseBean.DataBean.VouchersBean voucherBean =
                (CouponsVouchersResponseBean.DataBean.VouchersBean) tag;

        if (voucherBean == null){
            return;
        }

        // A voucher without an issuer id opens nothing.
        Integer storeId = voucherBean.getIssuerId();

        if (storeId == null){
            return;
        }

        Intent intent = new Intent(mContxt, StoreShowInfoActivity.class);
        // The store id is passed as an Integer extra under "merchantId".
        intent.putExtra("merchantId", storeId);
        mContxt.startActivity(intent);
    }

    // 设置内容
    protected void setText(TextView tv, String text) {
        // Null or empty text becomes "", which also clears any stale text on a recycled view.
        tv.setText(TextUtils.isEmpty(text) ? "" : text);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    class MyviewHolder extends RecyclerView.ViewHolder {
        ImageView ivVoucherHead, ivHaveFailed;
        TextView tv_name, tv_effective_time, tv_use_condition, tv_money, tvMoneyUnit, tv_use_care;

        MyviewHolder(View itemView) {
            super(itemView);
            ivVoucherHead = itemView.findViewById(R.id.iv_voucher_head);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_effective_time = itemView.findViewById(R.id.tv_effective_time);
            tv_use_condition = itemView.findViewById(R.id.tv_use_condition);
            tv_money = itemView.findViewById(R.id.tv_money);
            tvMoneyUnit = itemView.findViewById(R.id.tv_money_unit);
            tv_use_care = itemView.findViewById(R.id.tv_use_care);
            ivHaveFailed = itemView.findViewById(R.id.iv_have_failed);
        }
    }

    /**
     * Only the removal notification is sent and data is left untouched. The list must already be
     * one shorter, or the count RecyclerView expects will not match getItemCount.
     */
    public void deleData(int position) {
        // 执行移除动画
        notifyItemRemoved(position);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int postion);

        void onItemLongClick(View view, int postion);
    }

    /**
     * 设置item事件
     */
    protected void setUpItemEvent(MyviewHolder holder) {
        // Row listeners are installed only if a listener is already set when the row is bound.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The layout position is read at click time, so it reflects the row's current
                    // place rather than the position passed to onBindViewHolder.
                    int postion = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView, postion);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int postion = holder.getLayoutPosition();
                    mOnItemClickListener.onItemLongClick(holder.itemView, postion);
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        // Only the condition text registers this adapter as its listener, and only in the
        // store-link mode.
        int id = view.getId();
        if (id == R.id.tv_use_condition) {
            goStore(view);

        }

    }
}
