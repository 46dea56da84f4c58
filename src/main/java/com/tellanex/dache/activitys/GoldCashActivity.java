/*
 * Withdraws a gold balance to WeChat (pay type 1) or Alipay (pay type 2). On every resume,
 * requestData fetches the withdrawal info, and the withDrawGold callback fills the shared amount
 * list, the balance labels, the account line, the rule text and the submit button's state. The
 * selected method is kept as the tag on rlCashWx (1 means WeChat), and the selected amount is the
 * item whose is_default is 1. submitCash reads both values and posts the withdrawal, and
 * okRedSubmitCallBack updates the balances and then fetches again.
 */
package com.tellanex.dache.activitys;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tellanex.dache.R;
import com.tellanex.dache.accountsafemodule.BindTheThereActivity;
import com.tellanex.dache.adapters.WithdrawalGoldCashAdapter;
import com.tellanex.dache.beans.request.WithdrawRequestBean;
import com.tellanex.dache.okhttps.OkCallBack;
import com.tellanex.dache.okhttps.RequestManager;
import com.tellanex.dache.respone.bean.WalkingRechargeResponseBean;
import com.tellanex.dache.respone.bean.WithdrawalCashResponseBean;
import com.tellanex.dache.respone.jsonanalysis.JSONAnalysis;
import com.tellanex.dache.taxi.utils.PayAmountConversion;
import com.tellanex.dache.utils.BaseActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/*
 * 金币提现
 */
public class GoldCashActivity extends BaseActivity {

    @BindView(R.id.title_left)
    TextView titleLeft;
    @BindView(R.id.tv_title)
    TextView titleCenter;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.view_top)
    View viewTop;
    //悬浮点击状态的背景
    @BindView(R.id.rl_cash_wx)
    RelativeLayout rlCashWx;
    @BindView(R.id.iv_wx_cash)
    ImageView ivWxCash;
    @BindView(R.id.rl_cash_zfb)
    RelativeLayout rlCashZfb;
    @BindView(R.id.iv_zfb_cash)
    ImageView ivZfbCash;
    @BindView(R.id.rv_red_amount)
    RecyclerView rvRedAmount;
    //提现账户
    @BindView(R.id.tv_cash_account)
    TextView tvCashAccount;
    @BindView(R.id.tv_switch_account)
    TextView tvSwitchAccount;
    @BindView(R.id.tv_submit_withdrawal)
    TextView tvSubmitWithdrawal;
    @BindView(R.id.tv_cash_rule)
    TextView tvCashRule;
    //选中金额后的规则
    @BindView(R.id.rl_cash_hint)
    RelativeLayout rlCashHint;
    @BindView(R.id.tv_cash_rule_title)
    TextView tvCashRuleTitle;
    @BindView(R.id.tv_cash_rule_selected_content)
    TextView tvCashRuleSelectedContent;
    @BindView(R.id.tv_matters_attention)
    TextView tvMattersAttention;
    @BindView(R.id.tv_red_money)
    TextView tvRedMoney;
    @BindView(R.id.tv_gold_money)
    TextView tvGoldMoney;

    /**
     * Built over the data list, and told to redraw each time that list changes.
     */
    private WithdrawalGoldCashAdapter withdrawalGoldCashAdapter;
    /**
     * Amount options from the server; the entry with is_default 1 is the one submitCash sends.
     */
    private List<WalkingRechargeResponseBean.DataBean.AmouuntsBean> data;

    /**
     * Last server payload; it stays null until the first successful response, and setAccountInfo
     * then shows the no-account text.
     */
    private WalkingRechargeResponseBean.DataBean walkingData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTextColor(false);
        setContentView(R.layout.activity_gold_cash);
        ButterKnife.bind(this);
        titleCenter.setText(getString(R.string.gold_withdrawal_title));  //标题
        String originalString = getString(R.string.enchashment_warm);
        SpannableStringBuilder spannableString = new SpannableStringBuilder(originalString);
        // Colours characters 6 to 8 red (the end index is exclusive). EXCLUSIVE_INCLUSIVE means
        // text inserted at index 9 would also be red. The string must have at least 9 characters,
        // or setSpan throws. A server remark later replaces this text.
        int startPosition = 6;
        int endPosition = 9;
        int color = Color.RED;
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        spannableString.setSpan(colorSpan, startPosition, endPosition, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tvCashRule.setText(spannableString);
        initView();
        initClick();
        initData();
    }

    private void initView() {
        // These tags are the selection state: rlCashWx with tag 1 means WeChat. Only rlCashWx's
        // tag is read later, so WeChat is the starting method.
        rlCashWx.setTag(1);
        rlCashZfb.setTag(0);
        // Stays hidden until setAccountInfo finds no bound account.
        tvSwitchAccount.setVisibility(View.GONE);
        //提现按钮置灰
        tvSubmitWithdrawal.setBackgroundResource(R.drawable.shape_gray_3dp);
        tvSubmitWithdrawal.setClickable(false);
        data = new ArrayList<>();
        // Two-column grid of amount options.
        rvRedAmount.setLayoutManager(new GridLayoutManager(getCurrContext(), 2));
        withdrawalGoldCashAdapter = new WithdrawalGoldCashAdapter(R.layout.item_gold_cash_amount, data, getCurrContext());
        rvRedAmount.setAdapter(withdrawalGoldCashAdapter);
        withdrawalGoldCashAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Guards against a stale position, for example when a refresh has shrunk the list
            // between layout and tap.
            if (position >= data.size()) {  //正常来讲不会有这样的事情
                return;
            }

            WalkingRechargeResponseBean.DataBean.AmouuntsBean amouuntsBean = data.get(position);

            amouuntsBean.setIs_default(1);

            // Compares ids, not references: tapping the item with id 5 sets every other id to 0,
            // so exactly one id is flagged when the ids are unique.
            for (WalkingRechargeResponseBean.DataBean.AmouuntsBean amouuntsBean2 : data) {
                if (amouuntsBean2.getId() != amouuntsBean.getId()) {
                    amouuntsBean2.setIs_default(0);
                }
            }

            withdrawalGoldCashAdapter.notifyDataSetChanged();


        });
    }

    private void initClick() {
        titleLeft.setOnClickListener(onclick);
        rlCashWx.setOnClickListener(onclick);
        rlCashZfb.setOnClickListener(onclick);
        tvSwitchAccount.setOnClickListener(onclick);
        tvSubmitWithdrawal.setOnClickListener(onclick);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from BindTheThereActivity, so a newly bound
        // account shows up.
        requestData();
    }

    /**
     * payType 1 reads the WeChat fields and any other value reads the Alipay fields. isTreasure
     * turns false whenever the payload, the accounts or the chosen account is missing, and the
     * format argument then switches from the nickname to the no-account text.
     */
    private void setAccountInfo(int payType) {
        boolean isTreasure = true;
        String tip;
        if (payType == 1) {
            tip = getString(R.string.withdraw_treasure_account_wechat); //微信提现
        } else {
            tip = getString(R.string.withdraw_treasure_account_alipay); //支付宝提现
        }

        String account;
        if (walkingData != null) {
            WalkingRechargeResponseBean.DataBean.AccountsBean accounts = walkingData.getAccounts();
            if (accounts != null) {
                if (payType == 1) { //微信提现
                    String account_ali = accounts.getAccount_wechat();
                    String nick = accounts.getNickname_wechat();
                    // An empty or null nickname becomes "", because String.format would otherwise
                    // print "null".
                    if (TextUtils.isEmpty(nick)){
                        nick = "";
                    }
                    // WeChat counts as bound when its account string is non-empty. Alipay, below,
                    // counts as bound when its numeric account is above 0.
                    if (!TextUtils.isEmpty(account_ali)) {
                        account = String.format(tip, nick);
                    } else {
                        isTreasure = false;
                        account = String.format(tip, getString(R.string.withdraw_treasure_account_no));
                    }
                } else {
                    long account_ali = accounts.getAccount_ali();
                    String nick = accounts.getNickname_ali();
                    if (TextUtils.isEmpty(nick)){
                        nick = "";
                    }
                    if (account_ali > 0) {
                        account = String.format(tip, nick);
                    } else {
                        isTreasure = false;
                        account = String.format(tip, getString(R.string.withdraw_treasure_account_no));
                    }
                }
            } else {
                isTreasure = false;
                account = String.format(tip, getString(R.string.withdraw_treasure_account_no));
            }
        } else {
            isTreasure = false;
            account = String.format(tip, getString(R.string.withdraw_treasure_account_no));
        }
        tvCashAccount.setText(account);

        // The link is visible only when no account is bound, and submitCash uses that visibility
        // to choose between opening the binding screen and submitting.
        if (isTreasure) {
            tvSwitchAccount.setText(getString(R.string.switch_account));
            tvSwitchAccount.setVisibility(View.GONE);
        } else {
            tvSwitchAccount.setText(getString(R.string.immediately_binding));
            tvSwitchAccount.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Integer division truncates the amount: 1050 shows as 10 and 99 shows as 0. A null remark is
     * shown as an empty line.
     */
    public void setSelectedHint(WalkingRechargeResponseBean.DataBean.AmouuntsBean data) {
        if (data == null) {
            return;
        }

        String remark = data.getRemark();
        int amount = data.getAmount();

        int yuan = amount / 100;
        String title = String.format(getString(R.string.selected_amount_hint), String.valueOf(yuan));
        tvCashRuleTitle.setText(title);

        if (TextUtils.isEmpty(remark)) {
            remark = "";
        }
        tvCashRuleSelectedContent.setText(remark);

        rlCashHint.setVisibility(View.VISIBLE);
    }


    /**
     * One listener serves all five clickable views. Any case that sets intent has it started after
     * the switch.
     */
    private View.OnClickListener onclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = null;
            switch (v.getId()) {
                case R.id.title_left:
                    finishActivity();
                    break;
                case R.id.rl_cash_wx:
                    rlCashWx.setBackground(getResources().getDrawable(R.drawable.shape_invoice_checked_bg));
                    ivWxCash.setVisibility(View.VISIBLE);

                    rlCashZfb.setBackground(getResources().getDrawable(R.drawable.shape_invoice_unchecked_bg));
                    ivZfbCash.setVisibility(View.GONE);

                    // Here v is rlCashWx, so WeChat is marked 1 and Alipay 0 before the account
                    // line is refreshed.
                    v.setTag(1);
                    rlCashZfb.setTag(0);

                    setAccountInfo(1);
                    break;
                case R.id.rl_cash_zfb:
                    rlCashWx.setBackground(getResources().getDrawable(R.drawable.shape_invoice_unchecked_bg));
                    ivWxCash.setVisibility(View.GONE);

                    rlCashZfb.setBackground(getResources().getDrawable(R.drawable.shape_invoice_checked_bg));
                    ivZfbCash.setVisibility(View.VISIBLE);

                    // Here v is rlCashZfb. Setting rlCashWx's tag to 0 is what makes submitCash
                    // pick pay type 2.
                    v.setTag(1);
                    rlCashWx.setTag(0);

                    setAccountInfo(2);
                    break;
                case R.id.tv_switch_account:  //去点击x绑定
                    intent = new Intent(getCurrContext(), BindTheThereActivity.class);
                    break;
                case R.id.tv_submit_withdrawal: //点击提现按钮
                    submitCash();
                    break;
            }

            if (intent != null) {
                startActivity(intent);
            }

        }
    };

    /**
     * Handles the withdrawal-info fetch started by requestData, not a submission.
     */
    private OkCallBack withDrawGold = new OkCallBack() {
        @Override
        public void onFailure(Call call, Exception e, int id) {
            // On failure only the progress is dismissed, and the screen keeps its previous values.
            dismissProgress();
        }

        @Override
        public void onResponse(int id, String response) {
            Log.e("GoldCashActivity", "onResponse: " + response);
            dismissProgress();
            if (TextUtils.isEmpty(response)) {
                return;
            }
            // A failed status returns before parsing, which leaves the list and walkingData
            // unchanged.
            boolean statusRet = JSONAnalysis.getInstance().isStatusRet(response);
            if (!statusRet) {
                return;
            }
            Gson gson = new Gson();

            WalkingRechargeResponseBean walkingRechargeResponseBean = gson.fromJson(response, new TypeToken<WalkingRechargeResponseBean>() {
            }.getType());

            if (walkingRechargeResponseBean == null) {
                return;
            }

            walkingData = walkingRechargeResponseBean.getData();
            if (walkingData == null) {
                return;
            }

            List<WalkingRechargeResponseBean.DataBean.AmouuntsBean> amouunts = walkingData.getAmouunts();

            // Clear-then-add means a null or empty server list empties the grid, and the new items
            // bring their own is_default flags.
            data.clear();
            if (amouunts != null && amouunts.size() > 0) {
                data.addAll(amouunts);
            }
            withdrawalGoldCashAdapter.notifyDataSetChanged();

            // gold is formatted with GoldToGold into tvRedMoney, and exchange is converted with
            // minuteToYuan into tvGoldMoney.
            int exchange = walkingData.getExchange();
            int gold = walkingData.getGold();

            tvRedMoney.setText(PayAmountConversion.GoldToGold(gold));

            String redTip = String.format(getString(R.string.gold_balance_yuan), PayAmountConversion.minuteToYuan(exchange));
            tvGoldMoney.setText(redTip);


            // A missing tag falls back to WeChat, the same rule that submitCash uses.
            Integer wxTag = (Integer) rlCashWx.getTag();
            if (wxTag == null) {
                wxTag = 1;
            }

            if (wxTag == 1) { //微信提现
                setAccountInfo(1);
            } else {
                setAccountInfo(2);
            }

            // Each {i} placeholder is replaced by args[i], and then the first occurrence of each
            // arg is coloured. For example, "Min {0}, max {1}" with ["10","100"] becomes "Min 10,
            // max 100", with "10" coloured at index 4. If an arg's text appears earlier in the
            // string, that earlier spot is the one coloured.
            WalkingRechargeResponseBean.DataBean.RemarkBean remark = walkingData.getRemark();
            if (remark != null) {
                List<String> args = remark.getArgs();
                String text = remark.getText();
                if (args != null && args.size() > 0 && !TextUtils.isEmpty(text)) {

                    for (int i = 0; i < args.size(); i++) {
                        // Placeholders absent from the text are skipped. replace changes every
                        // copy of a placeholder that is present.
                        if (text.contains("{" + i + "}")) {
                            String s = args.get(i);
                            text = text.replace("{" + i + "}", s);
                        }
                    }

                    SpannableString spannableString = new SpannableString(text);
                    for (int i = 0; i < args.size(); i++) {
                        String s = args.get(i);
                        int indexStart = text.indexOf(s);
                        int indexEnd = indexStart + s.length();
                        // indexOf returns -1 for an arg that does not occur in the final text, and
                        // no span is set in that case.
                        if (indexStart != -1) {
                            spannableString.setSpan(new ForegroundColorSpan(
                                            ContextCompat.getColor(getCurrContext(), R.color.bright_red_color)),
                                    indexStart, indexEnd,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }

                    // Replaces the text that onCreate coloured.
                    tvCashRule.setText(spannableString);

                    tvMattersAttention.setVisibility(View.VISIBLE);
                    tvCashRule.setVisibility(View.VISIBLE);
                } else {
                    // With no args or no text, the heading and the rule are both hidden.
                    tvMattersAttention.setVisibility(View.GONE);
                    tvCashRule.setVisibility(View.GONE);
                }
            } else {
                tvMattersAttention.setVisibility(View.GONE);
                tvCashRule.setVisibility(View.GONE);
            }

            int hasWithdraw = walkingData.getHas_withdraw();
            // has_withdraw 1 gives the active background and makes the view clickable. Any other
            // value gives the grey background and makes it unclickable.
            if (hasWithdraw == 1) { //可以提现
                tvSubmitWithdrawal.setBackgroundResource(R.drawable.shape_aide_3dp);
                tvSubmitWithdrawal.setClickable(true);
            } else {
                //提现按钮置灰
                tvSubmitWithdrawal.setBackgroundResource(R.drawable.shape_gray_3dp);
                tvSubmitWithdrawal.setClickable(false);
            }
        }
    };


    /**
     * Handles the response to postWithdrawGoldSubmit.
     */
    private OkCallBack okRedSubmitCallBack = new OkCallBack() {
        @Override
        public void onFailure(Call call, Exception e, int id) {
            dismissProgress();
        }

        @Override
        public void onResponse(int id, String response) {
            dismissProgress();
            Log.e("RedCashActivity", "onResponse: " + response);
            if (TextUtils.isEmpty(response)) {
                return;
            }
            boolean statusRet = JSONAnalysis.getInstance().isStatusRet(response);
            // loadMsg receives the response whatever its status, before the failure return.
            JSONAnalysis.getInstance().loadMsg(getCurrContext(), response);
            if (!statusRet) { //失败
                return;
            }

            Gson gson = new Gson();

            WithdrawalCashResponseBean withdrawalCashResponseBean = gson.fromJson(response, new TypeToken<WithdrawalCashResponseBean>() {
            }.getType());

            if (withdrawalCashResponseBean != null) {
                WithdrawalCashResponseBean.DataBean data = withdrawalCashResponseBean.getData();
                if (data != null) {
                    int exchange = data.getExchange();
                    int gold = data.getGold();
                    tvRedMoney.setText(PayAmountConversion.GoldToGold(gold));
                    String redTip = String.format(getString(R.string.gold_balance_yuan), PayAmountConversion.minuteToYuan(exchange));
                    tvGoldMoney.setText(redTip);
                }
            }

            // After a success the screen fetches again, so the options, the account line and the
            // button reflect the server's state.
            requestData();
        }
    };


    /**
     * 网络请求
     */
    private void requestData() {
        // Both callbacks dismiss this progress, on failure and on response alike.
        showProgress();
        RequestManager.getInstance().getWithdrawGold(withDrawGold);
    }


    /**
     * 提交红利
     *
     * @param payType  支付方式  1 微信， 2 支付宝
     * @param amountId id
     */
    private void requestRedSubmit(int payType, int amountId) {
        showProgress();
        WithdrawRequestBean request = new WithdrawRequestBean();
        request.setPay_type(payType);
        request.setAmount_id(amountId);
        RequestManager.getInstance().postWithdrawGoldSubmit(request, okRedSubmitCallBack);
    }


    /**
     * 提交申请
     */
    private void submitCash() {
        if (tvSwitchAccount == null) {
            return;
        }

        //绑定账户
        if (tvSwitchAccount.getVisibility() == View.VISIBLE) {
            // A visible link means the chosen method has no bound account, so binding comes before
            // any submission.
            Intent intent = new Intent(getCurrContext(), BindTheThereActivity.class);
            startActivity(intent);
            return;
        }

        //点击提现
        if (data != null && data.size() > 0) {
            // amountId stays 0 when no item has is_default 1, and 0 is then sent. An empty list
            // sends nothing at all.
            int amountId = 0;
            for (WalkingRechargeResponseBean.DataBean.AmouuntsBean datum : data) {
                if (datum.getIs_default() == 1) {
                    amountId = datum.getId();
                    break;
                }
            }

            // Same fallback as in the fetch callback: no tag means WeChat.
            Integer wxTag = (Integer) rlCashWx.getTag();
            if (wxTag == null) {
                wxTag = 1;
            }

            int payType = 1;
            if (wxTag == 1) { //微信提现
                payType = 1;
            } else {
                payType = 2;
            }

            requestRedSubmit(payType, amountId);
        }
    }

    /**
     * Left empty even though onCreate calls it; the screen's data arrives through requestData in
     * onResume.
     */
    @Override
    protected void initData() {

    }
}
