/*
 * Shows a red-packet balance and lets the user cash it out to a WeChat or Alipay account. Each
 * onResume fetches the withdrawal data, and its callback fills the shared amount list behind a
 * three-column grid. The same callback shows the balance, the account line and the notice text,
 * and enables or greys the submit button. The chosen payment method lives in the tag of rlCashWx
 * (1 WeChat, 0 Alipay), which is read both when redrawing the account line and when submitting.
 * Submitting posts the selected amount id and payment type, then fetches the data again so the
 * screen shows the new balance.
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
import android.text.Spanned;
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
import com.tellanex.dache.adapters.WithdrawalRedCashAdapter;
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

public class RedCashActivity extends BaseActivity {
    @BindView(R.id.iv_wx_cash)
    ImageView ivWxCash;//微信选中标识
    @BindView(R.id.rl_cash_wx)
    RelativeLayout rlCashWx;//微信支付
    @BindView(R.id.iv_zfb_cash)
    ImageView ivZfbCash;//支付宝选中标识
    @BindView(R.id.rl_cash_zfb)
    RelativeLayout rlCashZfb;//支付宝支付
    @BindView(R.id.tv_cash_rule_title)
    TextView tvCashRuleTitle;
    @BindView(R.id.tv_cash_rule_selected_content)
    TextView tvCashRuleSelectedContent;
    @BindView(R.id.rl_cash_hint)
    RelativeLayout rlCashHint;
    @BindView(R.id.tv_matters_attention)
    TextView tvMattersAttention;//注意事项
    @BindView(R.id.tv_cash_rule)
    TextView tvCashRule;
    @BindView(R.id.view_top)
    View viewTop;
    @BindView(R.id.title_left)
    TextView titleLeft;
    @BindView(R.id.tv_title)
    TextView titleCenter;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.tv_red_money)
    TextView tvRedMoney;
    @BindView(R.id.tv_cash_account)
    TextView tvCashAccount;
    @BindView(R.id.tv_switch_account)
    TextView tvSwitchAccount;
    @BindView(R.id.rv_red_amount)
    RecyclerView rvRedAmount;
    @BindView(R.id.tv_submit_withdrawal)
    TextView tvSubmitWithdrawal;//提交兑换

    /**
     * Backing list shared with withdrawalRedCashAdapter. It is only cleared and refilled, never
     * replaced, so the adapter always sees the same instance. The item whose is_default is 1 is
     * the amount that gets submitted.
     */
    private List<WalkingRechargeResponseBean.DataBean.AmouuntsBean> data;
    private WithdrawalRedCashAdapter withdrawalRedCashAdapter;

    /**
     * Data block from the latest fetch. It is null until the first successful response, and
     * setAccountInfo then shows the not-bound text.
     */
    private WalkingRechargeResponseBean.DataBean walkingData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTextColor(false);
        setContentView(R.layout.activity_red_cash);
        ButterKnife.bind(this);
        titleCenter.setText("红包提现");
        String hint = getString(R.string.enchashment_warm);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hint);
        //6~9是 划重点
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.RED);
        // Colours the characters at indices 6 to 8 red. The string resource must be at least 9
        // characters long, or setSpan throws. This text is replaced when the server sends a usable
        // remark.
        spannableStringBuilder.setSpan(foregroundColorSpan, 6, 9, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tvCashRule.setText(spannableStringBuilder);
        initView();
        initClick();
        initData();
    }

    private void initView() {
        // Starts with WeChat selected: tag 1 on rlCashWx is what the fetch callback and submitCash
        // read as the WeChat choice.
        rlCashWx.setTag(1);
        rlCashZfb.setTag(0);
        // Stays hidden until setAccountInfo finds no bound account. Its visibility later decides
        // whether submit opens the binding screen.
        tvSwitchAccount.setVisibility(View.GONE);
        // Submit starts greyed; the fetch callback marks it active only when has_withdraw is 1.
        tvSubmitWithdrawal.setBackgroundResource(R.drawable.shape_gray_3dp);
        tvSubmitWithdrawal.setClickable(false);

        data = new ArrayList<>();
        rvRedAmount.setLayoutManager(new GridLayoutManager(getCurrContext(), 3));
        withdrawalRedCashAdapter = new WithdrawalRedCashAdapter(R.layout.item_red_cash_amount, data, getCurrContext());
        rvRedAmount.setAdapter(withdrawalRedCashAdapter);
        // Makes the tapped amount the single default: it is set to 1, every item with a different
        // id is set to 0, and the grid is redrawn.
        withdrawalRedCashAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Ignores a position that no longer exists after a refresh cleared or shortened the
            // list.
            if (position >= data.size())
                return;

            WalkingRechargeResponseBean.DataBean.AmouuntsBean amouuntsBean = data.get(position);
            amouuntsBean.setIs_default(1);
            for (WalkingRechargeResponseBean.DataBean.AmouuntsBean item : data) {
                if (item.getId() != amouuntsBean.getId()) {
                    item.setIs_default(0);
                }
            }
            withdrawalRedCashAdapter.notifyDataSetChanged();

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
        // Fetching here rather than in onCreate also refreshes the binding state after returning
        // from BindTheThereActivity.
        requestData();
    }

    /**
     * One listener serves the title back button, both payment rows, the bind link and submit. Only
     * the bind link sets intent, which is started after the switch.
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
                    // v is rlCashWx here, so tag 1 on it marks WeChat as chosen.
                    v.setTag(1);
                    rlCashZfb.setTag(0);
                    setAccountInfo(1);
                    break;
                case R.id.rl_cash_zfb:
                    rlCashWx.setBackground(getResources().getDrawable(R.drawable.shape_invoice_unchecked_bg));
                    ivWxCash.setVisibility(View.GONE);

                    rlCashZfb.setBackground(getResources().getDrawable(R.drawable.shape_invoice_checked_bg));
                    ivZfbCash.setVisibility(View.VISIBLE);
                    // v is rlCashZfb. Leaving rlCashWx at 0 is what makes later tag reads pick
                    // Alipay.
                    v.setTag(1);
                    rlCashWx.setTag(0);
                    setAccountInfo(2);
                    break;
                case R.id.tv_switch_account:
                    intent = new Intent(getCurrContext(), BindTheThereActivity.class);
                    break;
                case R.id.tv_submit_withdrawal:
                    submitCash();
                    break;
            }
            if (intent != null)
                startActivity(intent);

        }
    };

    /**
     * Builds the account line for type 1 (WeChat) or any other value (Alipay). It formats that
     * type's string resource with either the bound nickname or the not-bound text, and shows the
     * bind link only when nothing is bound.
     */
    private void setAccountInfo(int accountType) {
        String treasureAccount;
        String forTreasureAccount;
        boolean isHaveBind = true;
        if (accountType == 1) {
            forTreasureAccount = getString(R.string.withdraw_treasure_account_wechat);
        } else {
            forTreasureAccount = getString(R.string.withdraw_treasure_account_alipay);
        }
        if (walkingData == null) {
            treasureAccount = String.format(forTreasureAccount, getString(R.string.withdraw_treasure_account_no));
            isHaveBind = false;
        } else {
            WalkingRechargeResponseBean.DataBean.AccountsBean accounts = walkingData.getAccounts();
            if (accounts == null) {
                treasureAccount = String.format(forTreasureAccount, getString(R.string.withdraw_treasure_account_no));
                isHaveBind = false;
            } else {
                if (accountType == 1) {
                    //微信
                    String account_wechat = accounts.getAccount_wechat();
                    String nickname_wechat = accounts.getNickname_wechat();
                    if (TextUtils.isEmpty(nickname_wechat)) {
                        nickname_wechat = "";
                    }
                    // WeChat counts as bound when its account string is non-empty. A missing
                    // nickname is formatted as an empty string.
                    if (!TextUtils.isEmpty(account_wechat)) {
                        isHaveBind = true;
                        treasureAccount = String.format(forTreasureAccount, nickname_wechat);
                    } else {
                        isHaveBind = false;
                        treasureAccount = String.format(forTreasureAccount, getString(R.string.withdraw_treasure_account_no));
                    }
                } else {
                    //支付宝

                    long account_ali = accounts.getAccount_ali();
                    String nickname_ali = accounts.getNickname_ali();
                    if (TextUtils.isEmpty(nickname_ali)) {
                        nickname_ali = "";
                    }
                    // The Alipay account is numeric, so bound means a value above 0; zero or
                    // negative counts as not bound.
                    if (account_ali > 0) {
                        isHaveBind = true;
                        treasureAccount = String.format(forTreasureAccount, nickname_ali);
                    } else {
                        isHaveBind = false;
                        treasureAccount = String.format(forTreasureAccount, getString(R.string.withdraw_treasure_account_no));
                    }
                }
            }

        }
        tvCashAccount.setText(treasureAccount);
        // When bound, the link text is set but the link stays hidden, which is what lets
        // submitCash post directly.
        if (isHaveBind) {
            tvSwitchAccount.setText(getString(R.string.switch_account));
            tvSwitchAccount.setVisibility(View.GONE);
        } else {
            tvSwitchAccount.setText(getString(R.string.immediately_binding));
            tvSwitchAccount.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills and shows the hint box for one amount; a null bean leaves the box as it was.
     */
    public void setSelectedHint(WalkingRechargeResponseBean.DataBean.AmouuntsBean amouuntsBean) {
        if (amouuntsBean == null)
            return;
        String remark = amouuntsBean.getRemark();
        int amount = amouuntsBean.getAmount();
        // Integer division by 100 drops the remainder, so 250 shows as 2 and 99 as 0.
        String amountStr = String.valueOf(amount / 100);
        String selectedRedHint = String.format(getString(R.string.selected_amount_hint), amountStr);
        tvCashRuleTitle.setText(selectedRedHint);
        if (TextUtils.isEmpty(remark))
            remark = "";
        tvCashRuleSelectedContent.setText(remark);
        rlCashHint.setVisibility(View.VISIBLE);

    }

    /**
     * Shows the progress dialog; both paths of withDrawRedPack dismiss it.
     */
    private void requestData() {
        showProgress();
        RequestManager.getInstance().getWithdrawRedPack(withDrawRedPack);
    }

    /**
     * Handles the withdrawal data fetch. An empty body, a failed status or a null parse result
     * returns early and leaves the previous screen contents in place.
     */
    private OkCallBack withDrawRedPack = new OkCallBack() {
        @Override
        public void onFailure(Call call, Exception e, int id) {
            dismissProgress();

        }

        @Override
        public void onResponse(int id, String response) {
            Log.e("RedCashActivity", "onResponse: " + response);
            dismissProgress();
            if (TextUtils.isEmpty(response))
                return;
            boolean is = JSONAnalysis.getInstance().isStatusRet(response);
            if (!is)
                return;
            Gson gson = new Gson();
            WalkingRechargeResponseBean data = gson.fromJson(response, new TypeToken<WalkingRechargeResponseBean>() {
            }.getType());
            if (data == null)
                return;
            // Stored before the null check, so a response without data resets walkingData to null
            // for later setAccountInfo calls.
            walkingData = data.getData();
            if (walkingData == null)
                return;
            List<WalkingRechargeResponseBean.DataBean.AmouuntsBean> amouunts = walkingData.getAmouunts();
            // Cleared even when the new list is null or empty, so the grid then shows no amounts.
            RedCashActivity.this.data.clear();
            if (amouunts != null && amouunts.size() > 0)
                RedCashActivity.this.data.addAll(amouunts);
            withdrawalRedCashAdapter.notifyDataSetChanged();

            int red_pack = walkingData.getRed_pack();
            String money = PayAmountConversion.minuteToYuan(red_pack);
            tvRedMoney.setText(money);
            int accountType;
            Object tag = rlCashWx.getTag();
            // Reads the current choice from rlCashWx's tag so a refresh keeps the user's
            // selection. A null tag falls back to WeChat.
            accountType = tag == null ? 1 : (int) tag;
            if (accountType == 1) {
                //微信
                setAccountInfo(1);
            } else {
                setAccountInfo(2);
            }
            // The notice section is shown only when the remark has a non-empty text and at least
            // one arg; otherwise both the label and the rule text are hidden.
            WalkingRechargeResponseBean.DataBean.RemarkBean remark = walkingData.getRemark();
            if (remark == null) {
                tvMattersAttention.setVisibility(View.GONE);
                tvCashRule.setVisibility(View.GONE);
            } else {
                List<String> args = remark.getArgs();
                String text = remark.getText();
                // Example: the text "min {0}, max {1}" with args ["10","3"] becomes "min 10, max
                // 3". A placeholder with no matching arg stays as it is.
                if (args != null && args.size() > 0 && !TextUtils.isEmpty(text)) {
                    // Replace each {i} placeholder with its argument
                    for (int i = 0; i < args.size(); i++) {
                        if (text.contains("{" + i + "}")) {
                            String s = args.get(i);
                            text = text.replace("{" + i + "}", s);
                        }
                    }
                    SpannableString spannableString = new SpannableString(text);
                    // Highlight the first occurrence of each argument
                    for (int i = 0; i < args.size(); i++) {
                        String s = args.get(i);
                        // indexOf searches the whole substituted text, so an arg value that also
                        // appears earlier in the fixed text is coloured at that earlier spot. In
                        // the example, "10" spans indices 4 to 6.
                        int startIndex = text.indexOf(s);
                        int endIndex = startIndex + s.length();
                        if (startIndex != -1) {
                            ForegroundColorSpan foregroundColorSpan =
                                    new ForegroundColorSpan(ContextCompat.getColor(getCurrContext(), R.color.bright_red_color));
                            spannableString.setSpan(foregroundColorSpan, startIndex, endIndex,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }

                    }
                    tvCashRule.setText(spannableString);
                    tvMattersAttention.setVisibility(View.VISIBLE);
                    tvCashRule.setVisibility(View.VISIBLE);
                } else {
                    tvMattersAttention.setVisibility(View.GONE);
                    tvCashRule.setVisibility(View.GONE);
                }
            }

            // has_withdraw 1 makes the submit button active. Any other value greys it and marks it
            // not clickable.
            int has_withdraw = walkingData.getHas_withdraw();
            if (has_withdraw == 1) {
                tvSubmitWithdrawal.setBackgroundResource(R.drawable.shape_aide_3dp);
                tvSubmitWithdrawal.setClickable(true);
            } else {
                tvSubmitWithdrawal.setBackgroundResource(R.drawable.shape_gray_3dp);
                tvSubmitWithdrawal.setClickable(false);
            }
        }
    };

    /**
     * A visible bind link means no account is bound for the current method, so submit opens
     * binding instead of posting.
     */
    private void submitCash() {
        if (tvSwitchAccount == null)
            return;
        int visibility = tvSwitchAccount.getVisibility();
        if (visibility == View.VISIBLE) {
            Intent intent = new Intent(getCurrContext(), BindTheThereActivity.class);
            startActivity(intent);
        } else {
            if (data != null && data.size() > 0) {
                // The first item with is_default 1 wins. If none is marked, id stays 0 and is sent
                // as it is. Nothing is sent when the list is empty.
                int id = 0;
                for (WalkingRechargeResponseBean.DataBean.AmouuntsBean datum : data) {
                    if (datum.getIs_default() == 1) {
                        id = datum.getId();
                        break;
                    }
                }
                // pay_type mirrors the tag: 1 for WeChat, 2 for Alipay.
                int payTY;
                Object tag = rlCashWx.getTag();
                int accountType = tag == null ? 1 : (int) tag;
                if (accountType == 1) {
                    //微信
                    payTY = 1;

                } else {
                    payTY = 2;
                }
                requestRedSubmit(payTY, id);
            }
        }
    }

    /**
     * Posts the payment type and chosen amount id; okRedSubmitCallBack dismisses the progress
     * dialog on either outcome.
     */
    private void requestRedSubmit(int type, int id) {
        showProgress();
        WithdrawRequestBean requestBean = new WithdrawRequestBean();
        requestBean.setPay_type(type);
        requestBean.setAmount_id(id);
        RequestManager.getInstance().postWithdrawRedpackSubmit(requestBean, okRedSubmitCallBack);
    }

    private OkCallBack okRedSubmitCallBack = new OkCallBack() {
        @Override
        public void onFailure(Call call, Exception e, int id) {
            dismissProgress();
        }

        @Override
        public void onResponse(int id, String response) {
            dismissProgress();
            Log.e("RedCashActivity", "onResponse: " + response);
            if (TextUtils.isEmpty(response))
                return;
            boolean is = JSONAnalysis.getInstance().isStatusRet(response);
            // The response goes to loadMsg before the status check, so loadMsg runs for failed and
            // successful submits alike.
            JSONAnalysis.getInstance().loadMsg(getCurrContext(), response);
            if (!is)
                return;
            Gson gson = new Gson();
            WithdrawalCashResponseBean data = gson.fromJson(response, new TypeToken<WithdrawalCashResponseBean>() {
            }.getType());
            if (data != null) {
                WithdrawalCashResponseBean.DataBean dataData = data.getData();
                if (dataData != null) {
                    int red_pack = dataData.getRed_pack();
                    // Shows the balance returned by the submit, formatted with GoldToGold. A
                    // successful requestData below then replaces it with the freshly fetched
                    // value.
                    String money = PayAmountConversion.GoldToGold(red_pack);
                    tvRedMoney.setText(money);
                }
            }
            requestData();
        }
    };

    /**
     * Does nothing; the screen's data arrives through requestData, called from onResume.
     */
    @Override
    protected void initData() {

    }
}
