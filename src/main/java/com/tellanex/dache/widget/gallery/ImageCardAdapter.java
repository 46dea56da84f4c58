/*
 * Binds a list of car-type results to fixed-width gallery cards, each showing a Glide-loaded
 * image, a name and an estimated price converted from fen to yuan. The item flagged selected gets
 * larger text and image sizes, a bold price, full opacity, a visible underline and an arrow; the
 * others get smaller sizes and half opacity. A card click reports its bound position through
 * OnItemClickListener, while a click on the price row opens WebActivity with that item's rule URL.
 */
package com.tellanex.dache.widget.gallery;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tellanex.dache.R;
import com.tellanex.dache.logger.Logger;
import com.tellanex.dache.respone.bean.ExpectBean;
import com.tellanex.dache.utils.NoDoubleClickListener;
import com.tellanex.dache.webmodule.WebActivity;

import java.util.List;

public class ImageCardAdapter extends RecyclerView.Adapter<ImageCardAdapter.ViewHolder> implements View.OnClickListener {
    private static final String TAG = "ImageCardAdapter";
    private Context context;
    private List<ExpectBean.DataBean.ResultBean> items;
    /**
     * Stays null until setOnItemClickListener is called, and while null, card clicks do nothing.
     */
    private OnItemClickListener mOnItemClickListener;
    /**
     * Card width in pixels, applied to each inflated card and again to the selection line on every
     * bind.
     */
    private int mWidth = 0;
    private int mHeight = 0;

    public ImageCardAdapter(Context context, List<ExpectBean.DataBean.ResultBean> items, int mWidth, int mHeight) {
        this.context = context;
        this.items = items;
        this.mWidth = mWidth;
        this.mHeight = mHeight;
    }

    /**
     * Returns the adapter so the call can be chained onto the constructor.
     */
    public ImageCardAdapter setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
        return this;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent for correct params but not attached, since RecyclerView
        // attaches it; every card shares this adapter as its click listener and is fixed to mWidth
        // by the parent's height.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycel_image, parent, false);
        v.setOnClickListener(this);
        v.setLayoutParams(new RecyclerView.LayoutParams(mWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final ExpectBean.DataBean.ResultBean expectBean = items.get(position);
        final String carTypeUrl = expectBean.getCar_type_image_url();
        // Tags the image with the URL being requested so the asynchronous callback can check the
        // holder still belongs to this item.
        holder.image.setTag(R.id.iv_car_type_img, carTypeUrl);
        int estimatePrice = expectBean.getEstimate_price();
        boolean isSelected = expectBean.isSelected();
        Glide.with(context).load(carTypeUrl).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                int width = resource.getIntrinsicWidth();
                int height = resource.getIntrinsicHeight();
                Logger.d("onResourceReady:width: "+width);
                Logger.d("onResourceReady:height: "+height);
                // Holders are recycled while Glide loads; if this holder has since been bound to
                // another URL the tag differs, and the late drawable is dropped instead of
                // overwriting the newer image.
                if (TextUtils.equals((String) holder.image.getTag(R.id.iv_car_type_img), carTypeUrl)) {
                    holder.image.setImageDrawable(resource);
                }
            }
        });
        holder.tvCarTypeName.setText(expectBean.getCar_type_name());
        holder.tvCosyCash.setText(getAmount(estimatePrice));
        // onClick reads this tag back as the position, so it is set on every bind.
        holder.itemView.setTag(position);
        // Both branches set every size, margin, typeface, alpha and visibility, because a recycled
        // holder keeps whatever the previous bind left; a property set in only one branch would
        // carry over between items. getDimension returns pixels, hence COMPLEX_UNIT_PX.
        if (isSelected){
            holder.tvCarTypeName.setTextSize(TypedValue.COMPLEX_UNIT_PX,context.getResources().getDimension(R.dimen.dp_14));
            // These casts require the image and price row to sit directly in a LinearLayout and
            // the two price side labels in a RelativeLayout within item_recycel_image; otherwise a
            // ClassCastException is thrown.
            LinearLayout.LayoutParams lpIvCarImg = (LinearLayout.LayoutParams) holder.image.getLayoutParams();
            lpIvCarImg.width = ((int) context.getResources().getDimension(R.dimen.dp_76));
            lpIvCarImg.height = ((int) context.getResources().getDimension(R.dimen.dp_43));
            lpIvCarImg.topMargin = 0;
            holder.image.setLayoutParams(lpIvCarImg);
            LinearLayout.LayoutParams lpRlBottom = (LinearLayout.LayoutParams) holder.rlBottomMoney.getLayoutParams();
            lpRlBottom.topMargin = 0;
            holder.rlBottomMoney.setLayoutParams(lpRlBottom);
            holder.tvCosyCash.setTextSize(TypedValue.COMPLEX_UNIT_PX,context.getResources().getDimension(R.dimen.dp_18));
            holder.tvCosyCash.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            RelativeLayout.LayoutParams lpCosyCashFirst = (RelativeLayout.LayoutParams) holder.tvCosyCashFirst.getLayoutParams();
            lpCosyCashFirst.bottomMargin= (int) context.getResources().getDimension(R.dimen.dp_4);
            holder.tvCosyCashFirst.setLayoutParams(lpCosyCashFirst);
            holder.tvCosyCashFirst.setTextSize(TypedValue.COMPLEX_UNIT_PX,context.getResources().getDimension(R.dimen.dp_10));
            RelativeLayout.LayoutParams lpCosyCashEnd = (RelativeLayout.LayoutParams) holder.tvCosyCashEnd.getLayoutParams();
            lpCosyCashEnd.bottomMargin= (int) context.getResources().getDimension(R.dimen.dp_4);
            holder.tvCosyCashEnd.setLayoutParams(lpCosyCashEnd);
            holder.tvCosyCashEnd.setTextSize(TypedValue.COMPLEX_UNIT_PX,context.getResources().getDimension(R.dimen.dp_10));
            holder.llCosy.setAlpha(1.0f);
            ViewGroup.LayoutParams lp = holder.tvSelectedLine.getLayoutParams();
            lp.width = mWidth;
            holder.tvSelectedLine.setLayoutParams(lp); //重新设置长度
            holder.tvSelectedLine.setVisibility(View.VISIBLE);
            holder.ivLeftArrow.setVisibility(View.VISIBLE);
        }else {
            holder.tvCarTypeName.setTextSize(TypedValue.COMPLEX_UNIT_PX,context.getResources().getDimension(R.dimen.dp_12));
            LinearLayout.LayoutParams lpIvCarImg = (LinearLayout.LayoutParams) holder.image.getLayoutParams();
            lpIvCarImg.width = ((int) context.getResources().getDimension(R.dimen.dp_66));
            lpIvCarImg.height = ((int) context.getResources().getDimension(R.dimen.dp_37));
            lpIvCarImg.topMargin = ((int) context.getResources().getDimension(R.dimen.dp_5));
            holder.image.setLayoutParams(lpIvCarImg);
            LinearLayout.LayoutParams lpRlBottom = (LinearLayout.LayoutParams) holder.rlBottomMoney.getLayoutParams();
            lpRlBottom.topMargin = ((int) context.getResources().getDimension(R.dimen.dp_2));
            holder.rlBottomMoney.setLayoutParams(lpRlBottom);
            holder.tvCosyCash.setTextSize(TypedValue.COMPLEX_UNIT_PX,context.getResources().getDimension(R.dimen.dp_15));
            holder.tvCosyCash.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            RelativeLayout.LayoutParams lpCosyCashFirst = (RelativeLayout.LayoutParams) holder.tvCosyCashFirst.getLayoutParams();
            lpCosyCashFirst.bottomMargin= (int) context.getResources().getDimension(R.dimen.dp_3);
            holder.tvCosyCashFirst.setLayoutParams(lpCosyCashFirst);
            holder.tvCosyCashFirst.setTextSize(TypedValue.COMPLEX_UNIT_PX,context.getResources().getDimension(R.dimen.dp_9));
            RelativeLayout.LayoutParams lpCosyCashEnd = (RelativeLayout.LayoutParams) holder.tvCosyCashEnd.getLayoutParams();
            lpCosyCashEnd.bottomMargin= (int) context.getResources().getDimension(R.dimen.dp_3);
            holder.tvCosyCashEnd.setLayoutParams(lpCosyCashEnd);
            holder.tvCosyCashEnd.setTextSize(TypedValue.COMPLEX_UNIT_PX,context.getResources().getDimension(R.dimen.dp_9));
            holder.llCosy.setAlpha(0.5f);
            ViewGroup.LayoutParams lp = holder.tvSelectedLine.getLayoutParams();
            lp.width = mWidth;
            holder.tvSelectedLine.setLayoutParams(lp); //重新设置长度
            holder.tvSelectedLine.setVisibility(View.INVISIBLE);
            // Queues a second redraw of the faded block on a later message of the UI thread, in
            // addition to the immediate invalidate after this branch.
            holder.llCosy.post(new Runnable() {
                @Override
                public void run() {
                    holder.llCosy.invalidate();
                }
            });
            holder.ivLeftArrow.setVisibility(View.GONE);
        }
        // A price of zero or below hides the whole price row, which also removes its click target
        // for the rule page.
        if (estimatePrice<=0){
            holder.rlBottomMoney.setVisibility(View.GONE);
        }else {
            holder.rlBottomMoney.setVisibility(View.VISIBLE);
        }
        holder.llCosy.invalidate();

        // With one item or none, the underline is hidden even for the selected item; with more,
        // the visibility chosen above stands.
        if (items!=null&&items.size()>1){

        }else {
            holder.tvSelectedLine.setVisibility(View.INVISIBLE);
        }
        holder.rlBottomMoney.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Uses the position captured at bind time; nothing opens unless the URL is
                // non-empty, and WebActivity receives it under the key urlPara.
                String rule_url = items.get(position).getRule_url();
                if (rule_url!=null&&!TextUtils.isEmpty(rule_url)){
                    Intent intent = new Intent(context, WebActivity.class);
                    intent.putExtra("urlPara",rule_url);
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onClick(final View v) {
        if (mOnItemClickListener != null) {
            // The cast unboxes the Integer position that onBindViewHolder stored as the card's
            // tag.
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    /**
     * Integer division truncates rather than rounds: 1234 fen gives 1234/100 = 12 and (1234 %
     * 100)/10 = 3, so "12.3"; 1299 gives "12.9" and 5 gives "0.0".
     */
    private String getAmount(int estimatePrice){//分转化为元   //转化为元,保留一位小数
        String yuan = estimatePrice/100 + "." + estimatePrice % 100/10;
        return yuan;
    }

    /**
     * Looks up the card's views once per inflated card so that rebinding does not search the view
     * tree again.
     */
    protected static class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout llCosy;
        private TextView tvSelectedLine;
        private ImageView image;
        private TextView tvCarTypeName;
        private TextView tvCosyCash,tvCosyCashFirst,tvCosyCashEnd;
        private RelativeLayout rlBottomMoney;
        private ImageView ivLeftArrow;

        public ViewHolder(View itemView) {
            super(itemView);
            llCosy = ((LinearLayout) itemView.findViewById(R.id.ll_cosy));
            tvSelectedLine = ((TextView) itemView.findViewById(R.id.tv_selected_line));
            image = ((ImageView) itemView.findViewById(R.id.iv_car_type_img));
            tvCarTypeName = ((TextView) itemView.findViewById(R.id.tv_car_type_name));
            tvCosyCash = ((TextView) itemView.findViewById(R.id.tv_cosy_cash));
            tvCosyCashFirst = ((TextView) itemView.findViewById(R.id.tv_cosy_cash_first));
            tvCosyCashEnd = ((TextView) itemView.findViewById(R.id.tv_cosy_cash_end));
            rlBottomMoney = ((RelativeLayout) itemView.findViewById(R.id.rl_bottom_money));
            ivLeftArrow = ((ImageView) itemView.findViewById(R.id.iv_left_arrow));
        }
    }

    /**
     * The position is the adapter index stored as the card's tag at its most recent bind.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}
