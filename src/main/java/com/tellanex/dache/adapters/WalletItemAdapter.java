/*
 * Binds a list of wallet transactions to RecyclerView rows and handles taps on each row's status
 * badge. onBindViewHolder fills in the title, time, signed amount and unit from each bean, and
 * styles the badge by is_freeze. For freeze states 1, 3 and 4 it stores the row index as the
 * badge's tag. onClick copies that tag into the shared position field and calls toShare. toShare
 * either shows a lazily built popup with the failure message, or opens the share dialog for a
 * frozen entry that can be activated.
 */
package com.tellanex.dache.adapters;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tellanex.dache.R;
import com.tellanex.dache.activitys.WalletDetailsActivity;
import com.tellanex.dache.respone.bean.WalletDetailsResponseBean;
import com.tellanex.dache.taxi.utils.PayAmountConversion;
import com.tellanex.dache.taxi.view.ShareDialogManager;
import com.tellanex.dache.utils.DateUtils;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.popup.QMUIPopup;

import java.util.List;

/**
 *  钱包交易记录适配器
 */

public class WalletItemAdapter extends RecyclerView.Adapter<WalletItemAdapter.WalletItemViewHolder> implements View.OnClickListener {
    /**
     * Used for inflation, resources and colors, and checked to be a WalletDetailsActivity before
     * any share action runs.
     */
    private Activity context;
    private List<WalletDetailsResponseBean.DataBean.ListBean> data;
    private String[] payTypeStr;
    /**
     * Built on the first failure-message tap and reused afterwards; textView holds its content
     * view, so later taps only swap the text.
     */
    private QMUIPopup mNormalPopup;
    TextView textView;
    // 当前操作的item索引项
    private int position = -1;

    /**
     * The pay type array is read only when a context is supplied; the list may be null, which
     * getItemCount treats as empty.
     */
    public WalletItemAdapter(Activity context, List<WalletDetailsResponseBean.DataBean.ListBean> data) {
        this.context = context;
        if (null != context) {
            payTypeStr = context.getResources().getStringArray(R.array.pay_type_str);
        }
        this.data = data;
    }

    /**
     * Swaps in the new list reference and redraws every row, so the badge tags are rebound against
     * the new list.
     */
    public void setContentList(List<WalletDetailsResponseBean.DataBean.ListBean> data){
        this.data = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public WalletItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new WalletItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_wallet_view, parent, false));
    }

    /**
     * Each call fully restyles the badge and amount views, because the holder may still carry the
     * previous row's state.
     */
    @Override
    public void onBindViewHolder(@NonNull WalletItemViewHolder holder, int position) {
        WalletDetailsResponseBean.DataBean.ListBean bean = data.get(position);
        // 交易标题名称
        String change_event_text = bean.getChange_event_text();
        // 交易时间
        int insert_time = bean.getInsert_time();
        // 是否冻结
        int is_freeze = bean.getIs_freeze();
        // 支付方式
        int payment = bean.getPayment();
        // 交易金额
        int amount = bean.getAmount();
        // 交易类型 1支出 2收入
        int change_type = bean.getChange_type();
        // 兑换的单位
        int status = bean.getStatus();
        // 兑换的货币名称
        String tips = bean.getTips();
        //审核状态描述 2审核中3审核失败4审核无效
        String tags = bean.getTags();
        setText(holder.tvWalletTitle, change_event_text);
        setText(holder.tvWalletTime, DateUtils.convertTimeYYMMhhmm(insert_time));
        // Freeze states 1, 3 and 4 make the badge tappable and tag it with this adapter position,
        // which onClick later reads. State 2 and normal rows clear both the tag and the listener,
        // so a reused holder cannot fire for a stale row.
        if (is_freeze == 1) {
            // 激活成功后冻结
            holder.tvWalletNotAmount.setText(context.getString(R.string.wallet_not_account));
            holder.tvWalletNotAmount.setBackgroundResource(R.drawable.shape_hollow_orange_2dp);
            holder.tvWalletNotAmount.setTextColor(ContextCompat.getColor(context, R.color.orange_color_bg));
            holder.tvWalletNotAmount.setVisibility(View.VISIBLE);
            holder.tvWalletNotAmount.setClickable(true);
            holder.tvWalletNotAmount.setTag(position);
            holder.tvWalletNotAmount.setOnClickListener(this);
            holder.tvWalletNotAmount.setText(tags);
        } else if (is_freeze == 2) {
            // 审核中
            holder.tvWalletNotAmount.setText(context.getString(R.string.in_the_review));
            holder.tvWalletNotAmount.setBackgroundResource(R.drawable.shape_hollow_gray_2dp);
            holder.tvWalletNotAmount.setTextColor(ContextCompat.getColor(context, R.color.but_gray_c2));
            holder.tvWalletNotAmount.setVisibility(View.VISIBLE);
            holder.tvWalletNotAmount.setClickable(false);
            holder.tvWalletNotAmount.setTag(null);
            holder.tvWalletNotAmount.setOnClickListener(null);
            holder.tvWalletNotAmount.setText(tags);
        } else if (is_freeze == 3) {
            // 审核失败
            holder.tvWalletNotAmount.setText(context.getString(R.string.audit_failure));
            holder.tvWalletNotAmount.setBackgroundResource(R.drawable.shape_hollow_red_2dp);
            holder.tvWalletNotAmount.setTextColor(ContextCompat.getColor(context, R.color.bright_red_color));
            holder.tvWalletNotAmount.setVisibility(View.VISIBLE);
            holder.tvWalletNotAmount.setClickable(true);
            holder.tvWalletNotAmount.setTag(position);
            holder.tvWalletNotAmount.setOnClickListener(this);
            holder.tvWalletNotAmount.setText(tags);
        } else if (is_freeze == 4) {
            // 审核无效
            holder.tvWalletNotAmount.setText(context.getString(R.string.audit_invalid));
            holder.tvWalletNotAmount.setBackgroundResource(R.drawable.shape_hollow_red_2dp);
            holder.tvWalletNotAmount.setTextColor(ContextCompat.getColor(context, R.color.bright_red_color));
            holder.tvWalletNotAmount.setVisibility(View.VISIBLE);
            holder.tvWalletNotAmount.setClickable(true);
            holder.tvWalletNotAmount.setTag(position);
            holder.tvWalletNotAmount.setOnClickListener(this);
            holder.tvWalletNotAmount.setText(tags);
        } else {
            // 正常交易
            holder.tvWalletNotAmount.setVisibility(View.INVISIBLE);
            holder.tvWalletNotAmount.setClickable(false);
            holder.tvWalletNotAmount.setTag(null);
            holder.tvWalletNotAmount.setOnClickListener(null);
        }
        setText(holder.tvWalletPayType, tips);
        // Status 3 marks a coin entry, shown as the raw integer; any other status is cash, passed
        // through PayAmountConversion.minuteToYuan. For example, change_type 2, status 3 and
        // amount 500 give "+500" with the coin unit. Other change_type values leave the amount
        // blank.
        if (change_type == 1) {
            // 支出
            String text;
            if (status == 3) {
                //金币
                text = "-" + amount;
            } else {
                //现金
                text = "-" + PayAmountConversion.minuteToYuan(amount);
            }
            holder.tvWalletAmount.setText(text);
        } else if (change_type == 2) {
            // 收入
            String text;
            if (status == 3) {
                //金币
                text = "+" + amount;
            } else {
                //现金
                text = "+" + PayAmountConversion.minuteToYuan(amount);
            }
            holder.tvWalletAmount.setText(text);
        } else {
            holder.tvWalletAmount.setText("");
        }
        // The unit follows the same status test as the amount, so coin rows never show the yuan
        // unit.
        if (status == 3) {
            holder.tvAmountUnit.setText(context.getString(R.string.gold_unit));
        } else {
            holder.tvAmountUnit.setText(context.getString(R.string.yuan_unit));
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return data == null ? (0) : data.size();
    }

    @Override
    public void onClick(View v) {
        // Only the badge registers this listener; a null tag means the row was bound as not
        // tappable.
        if (R.id.tv_wallet_not_amount == v.getId()) {
            Object tag = v.getTag();
            if (null == tag) {
                return;
            }
            // Stored in the field because toShare reads the index from there, not from its
            // argument.
            position = (int) tag;
            toShare(v);
        }
    }

    /**
     * 打开分享
     */
    public void toShare(View view) {
        // -1 means no badge has been tapped yet.
        if (position == -1) {
            return;
        }
        // Both the permission check and the share dialog need the concrete activity, so any other
        // host does nothing.
        if (!(context instanceof WalletDetailsActivity)) {
            return;
        }
        WalletDetailsResponseBean.DataBean.ListBean bean = data.get(position);
        int status = bean.getStatus();
        int is_freeze = bean.getIs_freeze();
        String fail_msg = bean.getFail_msg();

        // A failed review (state 3) shows the entry's fail_msg in a popup anchored to the tapped
        // badge and stops there; a null view skips the popup.
        if (is_freeze == 3 && view != null){
            initNormalPopupIfNeed(fail_msg, view);
            return;
        }
        // Only a frozen entry whose status is 2 can be shared for activation. A state 4 badge
        // reaches neither branch, so tapping it has no effect here.
        if (status == 2 && is_freeze == 1) { //冻结状态可以激活 点击分享出激活页面
            // Stops when the activity reports the external storage permission as missing.
            if (!((WalletDetailsActivity) context).isWriteExternalStoragePermission()) {
                return;
            }
            final WalletDetailsResponseBean.DataBean.ListBean.ShareContentBean share_content = bean.getShare_content();
            // Entries without share content are ignored.
            if (null == share_content) {
                return;
            }
            String activation_url = share_content.getActivation_url();
            String ads_slogan = share_content.getAds_slogan();
            String redpack_ads = share_content.getRedpack_ads();
            String trick_img = share_content.getTrick_img();
            ShareDialogManager.getInstance().init(context).showShareDialog(null, 1, activation_url, ads_slogan, redpack_ads, trick_img);
        }
    }

    /**
     * Null or empty strings become an empty string, so recycled rows never keep old text.
     */
    protected void setText(TextView view, String text) {
        view.setText(TextUtils.isEmpty(text) ? "" : text);
    }

    /**
     * Caches the six text views of one row, so binding avoids repeated lookups.
     */
    class WalletItemViewHolder extends RecyclerView.ViewHolder {
        private TextView tvWalletTitle;
        private TextView tvWalletTime;
        private TextView tvWalletNotAmount;
        private TextView tvWalletPayType;
        private TextView tvWalletAmount;
        private TextView tvAmountUnit;

        public WalletItemViewHolder(@NonNull View itemView) {
            super(itemView);
            this.tvWalletTitle = itemView.findViewById(R.id.tv_wallet_title);
            this.tvWalletTime = itemView.findViewById(R.id.tv_wallet_time);
            this.tvWalletNotAmount = itemView.findViewById(R.id.tv_wallet_not_amount);
            this.tvWalletPayType = itemView.findViewById(R.id.tv_wallet_pay_type);
            this.tvWalletAmount = itemView.findViewById(R.id.tv_wallet_amount);
            this.tvAmountUnit = itemView.findViewById(R.id.tv_amount_unit);
        }
    }

    /**
     * The first call builds the popup and its text view, with width bounded to 100–200 dp, 20 dp
     * padding on each side and 4 dp extra line spacing. Later calls only replace the text before
     * showing the popup again, anchored to view.
     */
    private void initNormalPopupIfNeed(String text,View view) {
        if (mNormalPopup == null) {
            mNormalPopup = new QMUIPopup(context, 2);
            textView = new TextView(context);
            textView.setLayoutParams(mNormalPopup.generateLayoutParam(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
            );
            textView.setMinWidth(QMUIDisplayHelper.dp2px(context, 100));
            textView.setMaxWidth(QMUIDisplayHelper.dp2px(context, 200));
            textView.setLineSpacing(QMUIDisplayHelper.dp2px(context, 4), 1f);
            int padding = QMUIDisplayHelper.dp2px(context, 20);
            textView.setPadding(padding, padding, padding, padding);
            textView.setText(text);
            textView.setTextColor(ContextCompat.getColor(context, R.color.main_title_color));
            mNormalPopup.setContentView(textView);
            mNormalPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {

                }
            });
        } else {
            if (textView != null){
                textView.setText(text);
            }
        }
        // Animation style and direction are reapplied on every show.
        mNormalPopup.setAnimStyle(3);
        mNormalPopup.setPreferredDirection(1);
        mNormalPopup.show(view);
    }
}
