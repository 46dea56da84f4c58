/*
 * Feeds a red-envelope detail screen in a RecyclerView: position 0 is a header built from the
 * envelope info and the viewer's own receive record, and every later position is one receiver row.
 * The constructor inserts an empty placeholder at index 0 of the receive list so list positions
 * and adapter positions line up, and getItemViewType returns the position so only index 0 inflates
 * the header layout. The header's activation button routes clicks back to this adapter, whose
 * onClick checks the hosting RedListInfoActivity, its storage permission and the loaded beans
 * before opening the share dialog.
 */
package com.tellanex.dache.activitys;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tellanex.dache.R;
import com.tellanex.dache.redmodule.RedListInfoActivity;
import com.tellanex.dache.respone.bean.RedEnvelopesInfoResponseBean;
import com.tellanex.dache.taxi.utils.PayAmountConversion;
import com.tellanex.dache.taxi.view.ShareDialogManager;
import com.tellanex.dache.utils.DateUtils;
import com.tellanex.dache.utils.TypeFaceUtils;

import java.util.List;

public class RedListInfoAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    /**
     * Used both to load images with Glide and, in onClick, to reach the hosting activity; the
     * share action runs only when it is a RedListInfoActivity.
     */
    private Context context;
    private RedEnvelopesInfoResponseBean.DataBean.RedinfoBean redInfo;//红包信息
    private RedEnvelopesInfoResponseBean.DataBean.ReceiveBean receiveBean;//领取金额
    /**
     * Holds the list object taken from the response data, with a placeholder at index 0 added by
     * the constructor; entry i above 0 is the receiver shown at adapter position i.
     */
    private List<RedEnvelopesInfoResponseBean.DataBean.RedReceiveListBean> redGetDetailBeans;//领取详情
    private LayoutInflater inflater;

    public RedListInfoAdapter(Context context, RedEnvelopesInfoResponseBean.DataBean data) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.redInfo = data.getRedinfo();
        this.receiveBean = data.getReceive();
        this.redGetDetailBeans = data.getRed_receive_list();
        // 首项占位，对应顶部布局
        RedEnvelopesInfoResponseBean.DataBean.RedReceiveListBean listBean = new RedEnvelopesInfoResponseBean.DataBean.RedReceiveListBean();
        // Shifts every receiver down by one: a response with 3 receivers becomes a 4-entry list
        // whose entry 0 carries no data and is never read by the receiver-row binding.
        redGetDetailBeans.add(0, listBean);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type equals position (see getItemViewType), so 0 only ever arrives for the header
        // row; any other value inflates a receiver row.
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.item_red_info_top, parent, false);
            return new RedTopViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.item_red_info_bottom, parent, false);
            return new RedBottomViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            RedTopViewHolder topViewHolder = (RedTopViewHolder) holder;
            // With no envelope info the header stays as inflated or as last bound, and the receive
            // section below is skipped too.
            if (redInfo == null) {
                return;
            }
            String headImg = redInfo.getHead_img();
            String storeName = redInfo.getStore_name();
            String adsSlogan = redInfo.getAds_slogan();
            int grantNum = redInfo.getGrant_num();
            int receiveNum = redInfo.getReceive_num();
            String icoStr = redInfo.getIco_str();
            if (receiveBean != null) {
                int status = receiveBean.getStatus();
                int money = receiveBean.getMoney();
                // Status 1 shows the withdraw block and detaches the listener so the hidden
                // activation button does nothing; any other status shows the activation block and
                // wires the button to onClick. Both branches set both blocks because a holder can
                // be rebound.
                if (status == 1) {
                    topViewHolder.llEnterAtivation.setVisibility(View.GONE);
                    topViewHolder.llEnterWithdraw.setVisibility(View.VISIBLE);
                    topViewHolder.tvGoToActivation.setOnClickListener(null);
                } else {
                    topViewHolder.llEnterWithdraw.setVisibility(View.GONE);
                    topViewHolder.llEnterAtivation.setVisibility(View.VISIBLE);
                    topViewHolder.tvGoToActivation.setOnClickListener(RedListInfoAdapter.this);
                }
                // The amount shown is the receive record's money passed through
                // PayAmountConversion.minuteToYuan; nothing is written here when receiveBean is
                // null.
                topViewHolder.tvRedBodNameHint.setText(PayAmountConversion.minuteToYuan(money));
            }
            // A null or empty ico_str loads head_img as a circle-cropped avatar with the default
            // background as placeholder and error image; otherwise the default background is shown
            // and ico_str is written as text on it.
            if (TextUtils.isEmpty(icoStr)) {
                //头像
                RequestOptions options = new RequestOptions()
                        .placeholder(R.mipmap.icon_red_head_background)
                        .error(R.mipmap.icon_red_head_background)
                        .circleCrop();
                Glide.with(context).load(headImg).apply(options).into(topViewHolder.ivBusinessesHead);
                //设置文字
                topViewHolder.tvHeadName.setText("");
            } else {
                topViewHolder.ivBusinessesHead.setImageResource(R.mipmap.icon_red_head_background);
                topViewHolder.tvHeadName.setText(icoStr);
            }
            topViewHolder.tvBusinessesName.setText(storeName);
            TypeFaceUtils.getInstance().setTypeFaceMediumBlackStyle(topViewHolder.tvBusinessesName);
            topViewHolder.tvRedBodName.setText(adsSlogan);
            // Fills the red_number string's two format arguments with grant_num and then
            // receive_num, in that order.
            String str = String.format(context.getString(R.string.red_number), grantNum, receiveNum);
            topViewHolder.tvRedNumber.setText(str);
        } else {
            RedBottomViewHolder bottomViewHolder = (RedBottomViewHolder) holder;
            // Reads the entry at the adapter position directly; because of the placeholder,
            // position 1 shows the first receiver from the response.
            RedEnvelopesInfoResponseBean.DataBean.RedReceiveListBean redGetDetailBean = redGetDetailBeans.get(position);
            String head_img = redGetDetailBean.getHead_img();
            int amount = redGetDetailBean.getAmount();
            int receiveTime = redGetDetailBean.getReceive_time();
            int isMax = redGetDetailBean.getIs_max();
            Log.e("RedListInfoAdapter", "onBindViewHolder:时间： " + receiveTime);
            // receive_time is an int handed unchanged to DateUtils.monthDayHourMinute to produce
            // the displayed time.
            String dateGetTask = DateUtils.monthDayHourMinute(receiveTime);
            //头像
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.user_header)
                    .error(R.mipmap.user_header)
                    .circleCrop();
            Glide.with(context).load(head_img).apply(options).into(bottomViewHolder.ivUserHead);
            bottomViewHolder.tvUserName.setText(redGetDetailBean.getUser_name());
            // The amount text is the converted amount followed by the yuan_unit string.
            bottomViewHolder.tvGetMoney.setText(PayAmountConversion.minuteToYuan(amount) + context.getString(R.string.yuan_unit));
            bottomViewHolder.tvTimeRed.setText(dateGetTask);
            // Only is_max equal to 1 shows the two present-best views; every other value hides
            // both, and setting them either way keeps a rebound holder from keeping an earlier
            // row's markers.
            if (isMax == 1) {
                bottomViewHolder.tvPresentBest.setVisibility(View.VISIBLE);
                bottomViewHolder.ivPresentBest.setVisibility(View.VISIBLE);
            } else {
                bottomViewHolder.tvPresentBest.setVisibility(View.GONE);
                bottomViewHolder.ivPresentBest.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Counts the placeholder, so 3 receivers give 4 items, and an empty receive list still
        // gives 1 item showing just the header.
        return redGetDetailBeans == null ? 0 : redGetDetailBeans.size();
    }

    @Override
    public void onClick(View v) {
        // Only the activation button is handled; the header binding attaches this listener to it
        // only when the receive status is not 1.
        if (v.getId() == R.id.tv_go_to_activation) {
            // 分享给好友激活领红包
            if (context == null) {
                return;
            }
            // Each guard here and below returns silently: the context must be a
            // RedListInfoActivity that reports write-external-storage permission, and receiveBean,
            // its activation_url and redInfo must all be non-null before the share dialog opens.
            if (!(context instanceof RedListInfoActivity)) {
                return;
            }
            RedListInfoActivity mContext = (RedListInfoActivity) context;
            boolean writeExternalStoragePermission = mContext.isWriteExternalStoragePermission();
            if (!writeExternalStoragePermission) {
                return;
            }
            if (receiveBean == null) {
                return;
            }
            String activation_url = receiveBean.getActivation_url();
            if (activation_url == null) {
                return;
            }
            if (redInfo == null) {
                return;
            }
            int sendType = redInfo.getSend_type();
            // The dialog receives the activity's object from getmTencent, the envelope's send_type
            // and both beans.
            ShareDialogManager.getInstance().init(context).showShareDialog(mContext.getmTencent(), sendType, redInfo, receiveBean);
        }
    }

    /**
     * Holds the header's views, looked up once by id when the header layout is inflated.
     */
    public class RedTopViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivBusinessesHead;
        private TextView tvBusinessesName;
        private TextView tvRedBodName;
        private TextView tvRedBodNameHint;
        private LinearLayout llEnterWithdraw;//提现金额
        private LinearLayout llEnterAtivation;//提现激活跳转
        private TextView tvGoToActivation;
        private TextView tvRedNumber;
        private TextView tvHeadName;

        public RedTopViewHolder(@NonNull View itemView) {
            super(itemView);
            ivBusinessesHead = itemView.findViewById(R.id.iv_businesses_head);
            tvBusinessesName = itemView.findViewById(R.id.tv_businesses_name);
            tvRedBodName = itemView.findViewById(R.id.tv_red_bod_name);
            tvRedBodNameHint = itemView.findViewById(R.id.tv_red_bod_name_hint);
            llEnterWithdraw = itemView.findViewById(R.id.ll_enter_withdraw);
            llEnterAtivation = itemView.findViewById(R.id.ll_enter_activation);
            tvGoToActivation = itemView.findViewById(R.id.tv_go_to_activation);
            tvRedNumber = itemView.findViewById(R.id.tv_red_number);
            tvHeadName = itemView.findViewById(R.id.tv_head_name);
        }
    }

    /**
     * Holds one receiver row's views, looked up once by id per inflated row.
     */
    public class RedBottomViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivUserHead;
        private TextView tvUserName;
        private TextView tvTimeRed;
        private TextView tvGetMoney;
        private TextView tvPresentBest;
        private ImageView ivPresentBest;

        public RedBottomViewHolder(@NonNull View itemView) {
            super(itemView);
            ivUserHead = itemView.findViewById(R.id.iv_user_head);
            tvUserName = itemView.findViewById(R.id.tv_user_name);
            tvTimeRed = itemView.findViewById(R.id.tv_time_red);
            tvGetMoney = itemView.findViewById(R.id.tv_get_money);
            tvPresentBest = itemView.findViewById(R.id.tv_present_best);
            ivPresentBest = itemView.findViewById(R.id.iv_present_best);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes each position its own view type; onCreateViewHolder relies
        // on 0 meaning the header.
        return position;
    }
}
