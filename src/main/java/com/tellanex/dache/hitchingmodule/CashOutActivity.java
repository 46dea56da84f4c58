/*
 * Lets the user withdraw their balance to a bound Alipay or WeChat account. onResume fetches the
 * balance, rule text, withdrawal switch and bound accounts through okCallBack, which also picks
 * the account shown in the header. Submitting turns the typed yuan amount into whole fen and posts
 * it with a type read from the header label; a successful reply triggers a fresh fetch. The
 * account area opens a chooser that switches account or starts binding. Alipay binding runs
 * AuthTask on a worker thread and returns through mHandler to a bind request; WeChat sends a
 * SendAuth request, and toWxBind applies the result.
 */
package com.tellanex.dache.hitchingmodule;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.AuthTask;
import com.tellanex.dache.MyApplication;
import com.tellanex.dache.R;
import com.tellanex.dache.activity.BasePrimeActivity;
import com.tellanex.dache.beans.BindUserInfoBean;
import com.tellanex.dache.beans.CashOutBean;
import com.tellanex.dache.beans.TakeMoneyBean;
import com.tellanex.dache.logger.Logger;
import com.tellanex.dache.mode.event.ToBindEvent;
import com.tellanex.dache.okhttps.OkCallBack;
import com.tellanex.dache.okhttps.RequestManager;
import com.tellanex.dache.okhttps.UrlConstants;
import com.tellanex.dache.pay.alipay.AuthResult;
import com.tellanex.dache.pay.wxpay.WXConstants;
import com.tellanex.dache.respone.jsonanalysis.JSONAnalysis;
import com.tellanex.dache.taxi.utils.PayAmountConversion;
import com.tellanex.dache.utils.MyUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own click listener, so onClick picks the back arrow, the submit button and both
 * account areas apart by view id.
 */
public class CashOutActivity extends BasePrimeActivity implements View.OnClickListener {
    private String tag = "CashOutActivity";
    private TextView titleLeft;
    private TextView balance_text_view;
    private EditText number_text_view;
    private ConstraintLayout submit_constraint_layout;
    private TextView details_text_view;
    private ImageView accountpic_image_view;
    private TextView accounttype_text_view;
    private TextView accountname_text_view;
    private ConstraintLayout account_constraint_layout;
    private RelativeLayout rl_unbank;
    /**
     * Callback for the withdrawal info request
     */
    private OkCallBack okCallBack = new OkCallBack() {
        // Failure only hides the progress dialog and shows a generic error, so every view and
        // account field keeps its previous value.
        @Override
        public void onFailure(Call call, Exception e, int id) {
            MyUtils.dismissProgress();
            MyUtils.showToast(CashOutActivity.this, MyApplication.getInstance().getString(R.string.request_error));
        }

        // Fills the balance, rule and account views from a fresh server snapshot; it runs on every
        // getData call, so the header is rebuilt after each resume and after each successful
        // withdrawal.
        @Override
        public void onResponse(int id, String result) {
            Logger.d("result=" + result);
            MyUtils.dismissProgress();
            Gson gson = new Gson();
            CashOutBean cashOutBean = gson.fromJson(result, new TypeToken<CashOutBean>() {}.getType());
            // cashOutBean is dereferenced without a null check, so a body that Gson maps to null
            // cannot reach the ret test.
            int ret = cashOutBean.getRet();
            if (ret == UrlConstants.REQUEST_SUCCESS) {
                CashOutBean.DataBean data = cashOutBean.getData();
                if (null != data) {
                    //Cash withdrawal rule
                    String rule = data.getRule();
                    if (!TextUtils.isEmpty(rule)) {
                        details_text_view.setText(rule);
                    }

                    //Available balance
                    int balance = data.getBalance();
                    // Only a value of 1 lets onClick send a withdrawal; the field stays 0 until
                    // the first successful response arrives.
                    withdrawal = data.getWithdrawal();//Cash withdrawal switch 0- off 1- open
                    balance_text_view.setText("可用余额为 " +
                            PayAmountConversion.minuteToYuan(balance) + "元");
                    //nickname Alipay nickname
                    nicknameAli = data.getNicknameAli();
                    //nickname wechat nickname
                    nicknameWechat = data.getNicknameWechat();

                    //account account
                    accountAli = data.getAccountAli();
                    accountWechat = data.getAccountWechat();

                    // With neither account bound, the bind prompt replaces the account row, and
                    // both of them open the same chooser.
                    if (TextUtils.isEmpty(accountAli) && TextUtils.isEmpty(accountWechat)) {
                        rl_unbank.setVisibility(View.VISIBLE);
                        account_constraint_layout.setVisibility(View.GONE);
                    } else {
                        rl_unbank.setVisibility(View.GONE);
                        account_constraint_layout.setVisibility(View.VISIBLE);
                        // cashType keeps a manual choice across refreshes. At 0 or 2 with Alipay
                        // bound, the header shows Alipay. At 1 with both bound, WeChat is shown.
                        // At 2 with only WeChat bound, neither inner branch matches and the views
                        // keep what they showed before.
                        if (!TextUtils.isEmpty(accountAli) && (cashType == 0 || cashType == 2)) {
                            //Cash to Alipay by default
                            accountpic_image_view.setImageResource(R.drawable.accountpic);
                            accounttype_text_view.setText(getString(R.string.aliy_pay_one));
                            if (!TextUtils.isEmpty(nicknameAli)) {
                                accountname_text_view.setText(nicknameAli);
                            } else {
                                accountname_text_view.setText(accountAli);
                            }
                        } else {
                            if (!TextUtils.isEmpty(accountWechat)) {
                                if (cashType == 0 || cashType == 1) {
                                    accountpic_image_view.setImageResource(R.mipmap.icon_wx);
                                    accounttype_text_view.setText(getString(R.string.weixin_pay_one));
                                    if (!TextUtils.isEmpty(nicknameWechat)) {
                                        accountname_text_view.setText(nicknameWechat);
                                    } else {
                                        accountname_text_view.setText(accountWechat);
                                    }
                                }
                            } else {
                                // With no WeChat account, cashType is forced to 2 so a stale
                                // choice of 1 cannot persist. For example, cashType 1 with only
                                // Alipay bound ends up showing Alipay.
                                cashType = 2;
                                if (!TextUtils.isEmpty(accountAli)) {
                                    //Cash to Alipay by default
                                    accountpic_image_view.setImageResource(R.drawable.accountpic);
                                    accounttype_text_view.setText(getString(R.string.aliy_pay_one));
                                    if (!TextUtils.isEmpty(nicknameAli)) {
                                        accountname_text_view.setText(nicknameAli);
                                    } else {
                                        accountname_text_view.setText(accountAli);
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                String msg = cashOutBean.getMsg();
                if (!TextUtils.isEmpty(msg)) {
                    MyUtils.showToast(CashOutActivity.this, msg);
                }
            }
        }
    };
    /**
     * Maximum number of decimal places that checkEditType keeps in the amount field.
     */
    private int digits = 2;
    private int withdrawal; // 提现开关
    /**
     * Callback for the withdrawal request
     */
    private OkCallBack takeMoneyCallBack = new OkCallBack() {
        @Override
        public void onFailure(Call call, Exception e, int id) {
            MyUtils.dismissProgress();
            MyUtils.showToast(CashOutActivity.this, MyApplication.getInstance().getString(R.string.request_error));
        }

        @Override
        public void onResponse(int id, String result) {
            // The progress dialog is dismissed before parsing, so it closes even when the body
            // does not parse.
            MyUtils.dismissProgress();
            Log.e(tag, "result=" + result);
            Gson gson = new Gson();
            TakeMoneyBean getTakeMoneyBean = gson.fromJson(result, new TypeToken<TakeMoneyBean>() {}.getType());
            if (null != getTakeMoneyBean) {
                int ret = getTakeMoneyBean.getRet();
                // On success the balance is fetched again, so the displayed amount reflects the
                // withdrawal; the server message is toasted on both success and failure.
                if (ret == UrlConstants.REQUEST_SUCCESS) {
                    getData();
                }
                String msg = getTakeMoneyBean.getMsg();
                if (!TextUtils.isEmpty(msg)) {
                    MyUtils.showToast(CashOutActivity.this, msg);
                }
            }
        }
    };
    /**
     * Account choice: 1 for WeChat and 2 for Alipay, as set by setBankValue; 0 means no choice
     * yet, and okCallBack then accepts either account.
     */
    private int cashType = 0;
    /**
     * Requested once from init; the data field of the reply is kept in authInfo for bindAli. A
     * failure is ignored, so authInfo keeps its earlier value.
     */
    private OkCallBack aliOkCallBack = new OkCallBack() {
        @Override
        public void onResponse(int id, String result) {
            Logger.d("aliurl-onResponse: " + result);
            if (result != null) {
                authInfo = JSONAnalysis.getInstance().getDataMsg(result);
            }
        }

        @Override
        public void onFailure(Call call, Exception e, int id) {

        }
    };

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        // The Handler is created as a field of an activity built on the main thread, so messages
        // posted from the auth thread in bindAli are handled there, and the views can be touched
        // safely.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Matches the what value that bindAli puts on its message; other values are
                // ignored.
                case 1665:
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    // 解析result对象数据
                    String resultStatus = authResult.getResultStatus();
                    Logger.d("resultStatus=" + resultStatus);
                    // Check the status code: resultStatus 9000 means the request succeeded
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        // auth succeeded
                        Logger.d("auth-onResponse: " + authResult + "");
                        String userId = authResult.getuserId();
                        String alipayOpenId = authResult.getAlipayOpenId();
                        Logger.d("auth-userid: " + userId + "" + "auth-openid:" + alipayOpenId);
                        // The user id and auth code from the Alipay result are passed on to the
                        // server bind request.
                        getAccess_token(authResult.getuserId(), authResult.getAuthCode());
                    } else {
                        // Other status
                        MyUtils.showToast(CashOutActivity.this, getString(R.string.bind_failure));
                    }
                    break;
            }
        }
    };
    /**
     * Bound account identifiers, written by okCallBack, bindOkCallBack and toWxBind; an empty
     * value means that method is not bound.
     */
    private String accountAli;
    private String accountWechat;
    private Dialog payType;
    private String nicknameAli;
    private String nicknameWechat;
    /**
     * Signed auth string from aliOkCallBack; bindAli passes it to AuthTask as it stands.
     */
    private String authInfo;
    private OkCallBack bindOkCallBack = new OkCallBack() {
        @Override
        public void onResponse(int id, String result) {
            Logger.d("ali-onResponse--- " + result);
            if (result != null) {
                boolean statusRet = JSONAnalysis.getInstance().isStatusRet(result);
                String msg = JSONAnalysis.getInstance().getMsg(result);
                // On success the bound user info is parsed from the data field; on failure the
                // server message is toasted.
                if (statusRet) {
                    //Bind successfully
                    String dataMsg = JSONAnalysis.getInstance().getDataMsg(result);
                    BindUserInfoBean bindUserInfoBean = JSONAnalysis.gsonToBean(dataMsg, BindUserInfoBean.class);
                    if (bindUserInfoBean != null) {
                        // The Alipay views and fields change only when the returned nickname is
                        // non-empty. The header label becomes the Alipay string, so the next
                        // takeMoney sends type 2 even though cashType is not updated here.
                        if (!TextUtils.isEmpty(bindUserInfoBean.getPay().getNickname_ali())) {
                            accountpic_image_view.setImageResource(R.drawable.accountpic);
                            accounttype_text_view.setText(getString(R.string.aliy_pay_one));
                            nicknameAli = bindUserInfoBean.getPay().getNickname_ali();
                            accountAli = String.valueOf(bindUserInfoBean.getPay().getAccount_ali());
                            if (!TextUtils.isEmpty(nicknameAli)) {
                                accountname_text_view.setText(nicknameAli);
                            } else {
                                accountname_text_view.setText(accountAli);
                            }
                        }
                    }
                } else {
                    MyUtils.showToast(CashOutActivity.this, msg);
                }
            }
        }

        @Override
        public void onFailure(Call call, Exception e, int id) {

        }
    };
    private IWXAPI api;

    /**
     * Builds the explicit intent callers use to open this screen.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, CashOutActivity.class);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        init();
    }

    @Override
    protected int setContentViewId() {
        return R.layout.cash_out_activity;
    }

    @Override
    protected void initData() {

    }

    /**
     * Views are looked up before listeners are attached. checkEditType runs once to put the button
     * in its disabled grey state. getAliUrl prefetches authInfo before any Alipay tap, and
     * initBind creates the api object that bindWx needs.
     */
    private void init() {
        setWhiteColorBar();
        setTitleBarHeight();
        titleLeft = (TextView) findViewById(R.id.title_left);
        balance_text_view = (TextView) findViewById(R.id.balance_text_view);
        number_text_view = (EditText) findViewById(R.id.number_text_view);
        submit_constraint_layout = (ConstraintLayout) findViewById(R.id.submit_constraint_layout);
        details_text_view = (TextView) findViewById(R.id.details_text_view);
        account_constraint_layout = (ConstraintLayout) findViewById(R.id.account_constraint_layout);
        rl_unbank = (RelativeLayout) findViewById(R.id.rl_unbank);
        accountpic_image_view = (ImageView) findViewById(R.id.accountpic_image_view);
        accounttype_text_view = (TextView) findViewById(R.id.accounttype_text_view);
        accountname_text_view = (TextView) findViewById(R.id.accountname_text_view);
        titleLeft.setOnClickListener(this);
        submit_constraint_layout.setOnClickListener(this);
        rl_unbank.setOnClickListener(this);
        account_constraint_layout.setOnClickListener(this);
        // Each keystroke re-validates the amount, and each programmatic setText in checkEditType
        // also fires this watcher again.
        number_text_view.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        checkEditType();
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                }
        );

        checkEditType();
        getAliUrl();
        initBind();

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            // Both cases fall through to the same chooser: with nothing bound it offers binding,
            // otherwise it offers switching.
            case R.id.account_constraint_layout://Change the account
            case R.id.rl_unbank://Not bound to a bank card
                showChooesPayType();
                break;
            case R.id.submit_constraint_layout:
                // The switch comes from the last info response. A disabled switch only shows a
                // toast, and no request is made.
                if (withdrawal == 1) {
                    // The button is enabled only for non-empty input limited to two decimals, so
                    // the text should parse. For example, "12.5" gives 1250 fen.
                    double takeMoney = Double.parseDouble(number_text_view.getText().toString());
                    Logger.d("takeMoney=" + takeMoney);
                    // Round to whole fen so amounts like 0.29 are not truncated
                    int takeIntMoney = (int) Math.round(takeMoney * 100);
                    Logger.d("takeIntMoney=" + takeIntMoney);
                    takeMoney(takeIntMoney);
                } else {
                    MyUtils.showToast(this, MyApplication.getInstance().getString(R.string.not_allowed_withdrawal));
                }
                break;
            case R.id.title_left://return
                finishActivity();
                break;
        }
    }

    private void getData() {
        MyUtils.showProgress(this);
        RequestManager.getInstance().requestCashOut(okCallBack);
    }

    private void checkEditType() {

        // Disabled up front, so every early return leaves the button unusable; only the final
        // check can enable it.
        submit_constraint_layout.setEnabled(false);
        String stringExtra = number_text_view.getText().toString();

        //The maximum input is 2 decimal places
        if (stringExtra.contains(".")) {
            if ((stringExtra.length() - 1 - stringExtra.toString().indexOf(".")) > digits) {
                stringExtra = stringExtra.toString().subSequence(0, stringExtra.toString().indexOf(".") + digits + 1).toString();
                number_text_view.setText(stringExtra);
                number_text_view.setSelection(stringExtra.length());
            }
        }
        // A lone "." becomes "0." with the cursor after the dot.
        if (stringExtra.toString().trim().substring(0).equals(".")) {
            stringExtra = "0" + stringExtra;
            number_text_view.setText(stringExtra);
            number_text_view.setSelection(2);
        }


        // Blocks leading zeros in whole numbers. For "05" the second character is not ".", so the
        // text is cut back to "0" and the method returns disabled; "0.5" passes on.
        if (stringExtra.toString().startsWith("0") &&
                stringExtra.toString().trim().length() > 1) {
            if (!stringExtra.toString().substring(1, 2).equals(".")) {
                number_text_view.setText(stringExtra.subSequence(0, 1));
                number_text_view.setSelection(1);
                return;
            }
        }

        // Enables the button for any other non-empty text. Only "", ".", "0" and "0." stay grey,
        // and the background is swapped to match.
        if (stringExtra.length() > 0 && !stringExtra.equals(".") && !stringExtra.equals("0") && !stringExtra.equals("0.")) {
            submit_constraint_layout.setBackgroundResource(R.drawable.cash_out_activity_submit_constraint_layout_background);
            submit_constraint_layout.setEnabled(true);
        } else {
            submit_constraint_layout.setBackgroundResource(R.drawable.shape_gray_3dp);
            submit_constraint_layout.setEnabled(false);
        }
    }

    private void takeMoney(int takeIntMoney) {
        // The progress dialog is shown before the request and dismissed in both branches of
        // takeMoneyCallBack.
        MyUtils.showProgress(this);
        /**
         *type ： 1 is WeChat 2 is Alipay
         * */
        int type;
        // The destination comes from the header label, not from cashType: the Alipay string gives
        // 2, and any other text, including the initial layout text, gives 1.
        String name = accounttype_text_view.getText().toString();
        if (name.equals(getString(R.string.aliy_pay_one))) {
            type = 2;
        } else {
            type = 1;
        }
        Log.e(tag, "type=" + type);
        Log.e(tag, "takeIntMoney=" + takeIntMoney);
        RequestManager.getInstance().requestTakeMoney(takeMoneyCallBack, type, takeIntMoney);

    }

    // Select the withdrawal account
    public void showChooesPayType() {
        // A new dialog is built on every call and replaces payType, so later dismiss calls close
        // only the newest one.
        payType = new Dialog(this, R.style.Theme_Light_Dialog);
        View inflate = LayoutInflater.from(this).inflate(R.layout.layout_choose_pay_type, null);
        Window window = payType.getWindow();
        window.setGravity(Gravity.CENTER);
        payType.setContentView(inflate);
        payType.setCanceledOnTouchOutside(true);// Click outside to cancel, default true
        payType.setCancelable(true);// Click the back button to cancel, default true
        payType.show();
        // Width and height are set after show() so the dialog spans the full screen width at its
        // content height.
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);

        TextView take_wx_num = (TextView) inflate.findViewById(R.id.take_wx_num);
        TextView take_zfb_num = (TextView) inflate.findViewById(R.id.take_zfb_num);

        RelativeLayout rl_wx = (RelativeLayout) inflate.findViewById(R.id.rl_wx);
        RelativeLayout rl_zfb = (RelativeLayout) inflate.findViewById(R.id.rl_zfb);
        // Each row shows the nickname, falls back to the account, or shows a bind prompt when that
        // method is unbound; the prompt and bound states use different text colours.
        if (TextUtils.isEmpty(accountWechat)) {
            take_wx_num.setText(getString(R.string.txt_to_bind_amount));
            take_wx_num.setTextColor(Color.parseColor("#2B71E7"));
        } else {
            if (!TextUtils.isEmpty(nicknameWechat)) {
                take_wx_num.setText(nicknameWechat);
            } else {
                take_wx_num.setText(accountWechat);
            }
            take_wx_num.setTextColor(Color.parseColor("#666666"));
        }

        if (TextUtils.isEmpty(accountAli)) {
            take_zfb_num.setText(getString(R.string.txt_to_bind_amount));
            take_zfb_num.setTextColor(Color.parseColor("#2B71E7"));

        } else {
            if (!TextUtils.isEmpty(nicknameAli)) {
                take_zfb_num.setText(nicknameAli);
            } else {
                take_zfb_num.setText(accountAli);
            }
            take_zfb_num.setTextColor(Color.parseColor("#666666"));
        }

        rl_zfb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A bound Alipay row switches the header through setBankValue; an unbound one
                // closes the dialog first, so the Alipay UI is not covered by it.
                if (!TextUtils.isEmpty(accountAli)) {
                    setBankValue(2);
                } else {
                    //Bind authorization
                    if (payType != null) {
                        payType.dismiss();
                    }
                    bindAli();
                }
            }
        });

        rl_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule for WeChat: switch if bound, otherwise close the dialog and send the
                // auth request.
                if (!TextUtils.isEmpty(accountWechat)) {
                    setBankValue(1);
                } else {
                    //Bind authorization
                    if (payType != null) {
                        payType.dismiss();
                    }
                    bindWx();
                }
            }
        });
    }

    /**
     * Closes the chooser, records the choice in cashType and redraws the header, falling back to
     * the account when the nickname is empty; a type other than 1 or 2 only closes the dialog.
     */
    private void setBankValue(int type) {
        if (payType != null) {
            payType.dismiss();
        }
        if (type == 1) {
            cashType = 1;
            accountpic_image_view.setImageResource(R.mipmap.icon_wx);
            accounttype_text_view.setText(getString(R.string.weixin_pay_one));
            if (!TextUtils.isEmpty(nicknameWechat)) {
                accountname_text_view.setText(nicknameWechat);
            } else {
                accountname_text_view.setText(accountWechat);
            }
        }
        if (type == 2) {
            cashType = 2;
            accountpic_image_view.setImageResource(R.drawable.accountpic);
            accounttype_text_view.setText(getString(R.string.aliy_pay_one));
            if (!TextUtils.isEmpty(nicknameAli)) {
                accountname_text_view.setText(nicknameAli);
            } else {
                accountname_text_view.setText(accountAli);
            }
        }
    }

    @Override
    protected void onResume() {
        // Refreshes the balance and accounts every time the screen becomes visible, including on
        // return from the Alipay or WeChat bind flow.
        super.onResume();
        getData();
    }

    private void getAliUrl() {
        RequestManager.getInstance().getAliUrl(aliOkCallBack);
    }

    private void initBind() {
        // Must run before bindWx, which uses api; init calls it for that reason.
        api = WXAPIFactory.createWXAPI(this, WXConstants.APP_ID, true);
        api.registerApp(WXConstants.APP_ID);
    }

    /**
     * Only sends the request; nothing here waits for the reply, and the header changes only when
     * toWxBind receives a ToBindEvent.
     */
    private void bindWx() {
        SendAuth.Req req = new SendAuth.Req();
        //snsapi_userinfo This protocol is used to obtain user personal information
        req.scope = "snsapi_userinfo";
        //State value returned with the response
        req.state = "wechat_sdk_demo_test";
        api.sendReq(req);
    }

    /**
     * Called after WeChat binding succeeds
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toWxBind(ToBindEvent event) {
        // Runs on the main thread because of ThreadMode.MAIN. A failed bind event is ignored
        // silently; a successful one shows a toast and makes WeChat the header account.
        if (event == null) {
            return;
        }
        boolean isBind = event.isBind();
        String wxName = event.getWxName();
        // This local shadows the field, so the field is written through this.accountWechat and the
        // display fallback reads the local.
        String accountWechat = event.getAccountWechat();
        if (isBind) {
            MyUtils.showToast(this, MyApplication.getInstance().getString(R.string.bind_success));
            accountpic_image_view.setImageResource(R.mipmap.icon_wx);
            accounttype_text_view.setText(getString(R.string.weixin_pay_one));
            nicknameWechat = wxName;
            this.accountWechat = accountWechat;
            if (!TextUtils.isEmpty(nicknameWechat)) {
                accountname_text_view.setText(nicknameWechat);
            } else {
                accountname_text_view.setText(accountWechat);
            }
        }
    }

    private void bindAli() {
        // authV2 blocks until the user finishes in the Alipay UI, so it runs on a new thread and
        // its result map is posted to mHandler.
        Runnable authRunnable = new Runnable() {
            @Override
            public void run() {
                // Instantiate the AuthTask object
                AuthTask authTask = new AuthTask(CashOutActivity.this);
                // Run the authorization; the result is passed to the handler
                Logger.d("authInfo=" + authInfo);
                Map<String, String> authResult = authTask.authV2(authInfo, true);

                Message msg = new Message();
                msg.what = 1665;
                msg.obj = authResult;
                // Posts the result so that parsing and view updates happen on the main thread
                // instead of the worker thread.
                mHandler.sendMessage(msg);
            }
        };

        // Run the Alipay authorization off the main thread
        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }

    /**
     * The first argument is sent as account_ali and the second as code; the handler passes the
     * Alipay user id and auth code in that order.
     */
    private void getAccess_token(String code, String state) {
        Map<String, Object> map = new HashMap<>();
        map.put("account_ali", code);
        map.put("code", state);
        RequestManager.getInstance().postBindWx(map, bindOkCallBack);
    }
}
