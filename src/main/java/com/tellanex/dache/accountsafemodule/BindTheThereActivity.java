/*
 * Shows which third-party accounts, WeChat and Alipay, are linked to the signed-in user, and lets
 * the user link them. onCreate starts three independent steps: a bind-status request whose
 * callback sets the labels and enables or locks each row, a request that stores the Alipay auth
 * string in authInfo, and WeChat API registration. Tapping a row starts WeChat's SendAuth or
 * Alipay's AuthTask. The Alipay result goes from a worker thread through mHandler to
 * getAccess_token, and the WeChat outcome arrives as a ToBindEvent on the EventBus. A bound Alipay
 * account without a nickname opens a dialog whose confirmed text changeAliname posts, and
 * onViewClicked reads the tvAliy and tvAlipayDesc texts as state.
 */
package com.tellanex.dache.accountsafemodule;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.AuthTask;
import com.tellanex.dache.R;
import com.tellanex.dache.beans.BindUserInfoBean;
import com.tellanex.dache.beans.ChangeAliNickname;
import com.tellanex.dache.beans.GetBindBean;
import com.tellanex.dache.mode.event.ToBindEvent;
import com.tellanex.dache.okhttps.OkCallBack;
import com.tellanex.dache.okhttps.RequestManager;
import com.tellanex.dache.pay.alipay.AuthResult;
import com.tellanex.dache.pay.wxpay.WXConstants;
import com.tellanex.dache.respone.bean.LoginDataBean;
import com.tellanex.dache.respone.jsonanalysis.JSONAnalysis;
import com.tellanex.dache.utils.BaseActivity;
import com.tellanex.dache.utils.MyUtils;
import com.tellanex.dache.utils.SerializeUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BindTheThereActivity extends BaseActivity {

    @BindView(R.id.tv_wachat_desc)
    TextView tvWachatDesc;
    @BindView(R.id.tv_wachat_status)
    TextView tvWachatStatus;
    @BindView(R.id.ll_weixin)
    LinearLayout llWeixin;
    @BindView(R.id.tv_alipay_desc)
    TextView tvAlipayDesc;
    @BindView(R.id.tv_aliy)
    TextView tvAliy;
    @BindView(R.id.ll_aliy)
    LinearLayout llAliy;
    @BindView(R.id.title_center)
    TextView titleCenter;
    @BindView(R.id.title_left)
    ImageButton titleLeft;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    /**
     * Holds the most recently shown nickname dialog so changeNicknameCallBack can dismiss it after
     * a successful save; it stays null until showChangeNameDialog first runs.
     */
    private Dialog dialog;
    /**
     * 支付宝授权信息
     */
    private String authInfo;
    /**
     * 微信api
     */
    private IWXAPI api;

    /**
     * Tag for messages that carry an Alipay auth result map from the worker thread in bindAli;
     * handleMessage acts on this value only and ignores any other.
     */
    public static final int SDK_AUTH_FLAG = 1014;

    /**
     * Built during construction on the main thread, so the no-argument Handler uses the main
     * looper and handleMessage may update views even though the message is sent from the auth
     * thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Log.e("MineDataActivity", "auth-onResponse: " + authResult);
                        Log.e("MineDataActivity", "auth-userid: " + authResult.getuserId() + "auth-openid:" + authResult.getAlipayOpenId());
                        // The Alipay user id and auth code are forwarded to the server; the Alipay
                        // label changes only when bindOkCallBack handles that reply, not here.
                        getAccess_token(authResult.getuserId(), authResult.getAuthCode());
                    } else {
                        // 其他状态值则为授权失败
                        MyUtils.showToast(BindTheThereActivity.this,
                                getString(R.string.bind_failure));
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTextColor(false);
        setContentView(R.layout.activity_bind_there);
        // getAliUrl must finish before an Alipay tap can pass a non-null authInfo to authV2, and
        // initBind must have run before bindWx uses api.
        getBindInfo();
        getAliUrl();
        initBind();
        // Paired with the unregister in onDestroy; while registered, toWxBind receives ToBindEvent
        // posts on the main thread.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 微信的注册方法
     */
    private void initBind() {
        api = WXAPIFactory.createWXAPI(this, WXConstants.APP_ID, true);
        // Registering the app id lets the later sendReq in bindWx reach WeChat; api is null until
        // this method runs.
        api.registerApp(WXConstants.APP_ID);
    }

    /**
     * 微信的用户信息绑定
     */
    private void bindWx() {
        // The request only hands off to WeChat and returns nothing; the screen changes only when
        // toWxBind receives a ToBindEvent.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        api.sendReq(req);
    }

    /**
     * 微信绑定结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toWxBind(ToBindEvent event) {
        if (event == null) {
            return;
        }
        boolean isBind = event.isBind();
        String wxName = event.getWxName();
        // Only a successful bind changes the screen: bound text and colour, the event's name as
        // the description, and a disabled row and label so another tap cannot restart
        // authorisation; an unbound event leaves everything as it was.
        if (isBind) {
            tvWachatStatus.setText(getString(R.string.info_bounded));
            tvWachatStatus.setTextColor(ContextCompat.getColor(getCurrContext(),
                    R.color.secondary_color));
            tvWachatDesc.setText(wxName);
            llWeixin.setEnabled(false);
            tvWachatStatus.setEnabled(false);
        }
    }

    /**
     * 支付宝的绑定   授权
     */
    private void bindAli() {
        // authV2 blocks while the Alipay flow runs, so it runs on a new thread and posts its map
        // to mHandler for the main thread. authInfo is whatever aliOkCallBack stored and is still
        // null if that reply has not arrived.
        Runnable authRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造AuthTask 对象
                AuthTask authTask = new AuthTask(BindTheThereActivity.this);
                // 调用授权接口，获取授权结果
                Map<String, String> result = authTask.authV2(authInfo, true);

                Message msg = new Message();
                msg.what = SDK_AUTH_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread authThread = new Thread(authRunnable);
        authThread.start();

    }

    /**
     * 支付宝授权成功后提交绑定请求
     */
    private void getAccess_token(String userId, String code) {
        // The server receives the Alipay user id as account_ali together with the auth code;
        // bindOkCallBack handles the reply.
        Map<String, Object> map = new HashMap<>();
        map.put("account_ali", userId);
        map.put("code", code);
        RequestManager.getInstance().postBindWx(map, bindOkCallBack);
    }

    /**
     * 支付宝绑定的回调
     */
    private OkCallBack bindOkCallBack = new OkCallBack() {
        @Override
        public void onResponse(int id, String response) {
            Log.e("MineDataActivity", "ali-onResponse--- " + response);
            // A null reply is ignored; a reply with a failing status shows the server's message as
            // a toast.
            if(response != null){
                boolean statusRet = JSONAnalysis.getInstance().isStatusRet(response);
                String message = JSONAnalysis.getInstance().getMsg(response);

                if (statusRet) {
                    String msg = JSONAnalysis.getInstance().getDataMsg(response);
                    BindUserInfoBean parseAliNickBean = JSONAnalysis.gsonToBean(msg, BindUserInfoBean.class);
                    if (parseAliNickBean != null) {
                        tvAliy.setText(getString(R.string.info_bounded));
                        tvAliy.setTextColor(ContextCompat.getColor(getCurrContext(), R.color.secondary_color));
                        // Without an Alipay nickname the row stays enabled and the nickname dialog
                        // opens so one can be set; with a nickname the row is locked and the
                        // nickname shown.
                        if (TextUtils.isEmpty(parseAliNickBean.getPay().getNickname_ali())) {
                            showChangeNameDialog();
                        } else {
                            llAliy.setEnabled(false);
                            tvAliy.setEnabled(false);
                            tvAlipayDesc.setText(parseAliNickBean.getPay().getNickname_ali());
                        }
                    }
                } else {
                    MyUtils.showToast(BindTheThereActivity.this, message);
                }
            }
        }

        @Override
        public void onFailure(Call call, Exception e, int id) {

        }
    };

    /**
     * 支付宝绑定的链接请求
     */
    private void getAliUrl() {
        // Fetched at startup so authInfo is ready before the user taps the Alipay row.
        RequestManager.getInstance().getAliUrl(aliOkCallBack);
    }

    private OkCallBack aliOkCallBack = new OkCallBack() {
        @Override
        public void onResponse(int id, String response) {
            Log.e("MineDataActivity", "aliurl-onResponse: " + response);
            if(response != null){
                // The response's data field is stored as-is and passed unchanged to
                // AuthTask.authV2 in bindAli.
                authInfo = JSONAnalysis.getInstance().getDataMsg(response);
            }
        }

        @Override
        public void onFailure(Call call, Exception e, int id) {
            Log.e("MineDataActivity", "aliurl-onFailure: " + e);
            MyUtils.showToast(BindTheThereActivity.this, getString(R.string.bind_failure));
        }
    };

    @OnClick({R.id.tv_wachat_status, R.id.tv_aliy, R.id.title_left, R.id.ll_weixin, R.id.ll_aliy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_wachat_status:
            case R.id.ll_weixin:
                bindWx();
                break;
            case R.id.tv_aliy:
            case R.id.ll_aliy:
                // The label text serves as the bound flag. With the bound text and no nickname
                // shown, the rows are re-enabled and the nickname dialog reopens. With a nickname
                // shown the tap does nothing, and any other label text starts Alipay
                // authorisation.
                if (tvAliy.getText().equals("已绑定")) {
                    if (TextUtils.isEmpty(tvAlipayDesc.getText())) {
                        llAliy.setEnabled(true);
                        tvAliy.setEnabled(true);
                        showChangeNameDialog();
                    }
                } else {
                    bindAli();
                }
                break;
            case R.id.title_left:
                finishActivity();
                break;
        }
    }

    /**
     * 弹出修改昵称弹窗
     */
    private void showChangeNameDialog() {
        // Each call builds a new full-width, centred dialog that Back or a touch outside closes,
        // and overwrites the dialog field.
        View view = View.inflate(this, R.layout.dialog_change_aliname, null);
        dialog = new Dialog(this, R.style.Theme_Light_Dialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.dialog_window);
        window.setContentView(view);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);

        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        EditText editText = view.findViewById(R.id.et_ali_name);

        dialog.show();
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Spaces are removed anywhere in the text before the check and the request, so "
                // ab c " is sent as "abc"; input of only spaces shows the no-name toast and sends
                // nothing.
                if (TextUtils.isEmpty(editText.getText().toString().replaceAll(" ", ""))) {
                    MyUtils.showToast(BindTheThereActivity.this, getString(R.string.no_ali_name));
                } else {
                    changeAliname(editText.getText().toString().replaceAll(" ", ""));
                }
            }
        });

    }

    /**
     * 弹窗存储昵称请求
     */
    private void changeAliname(String text) {
        // The progress indicator shown here is hidden in both branches of changeNicknameCallBack.
        showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("nickname_ali", text);
        RequestManager.getInstance().postChangeAliname(map, changeNicknameCallBack);
    }

    private OkCallBack changeNicknameCallBack = new OkCallBack() {
        @Override
        public void onFailure(Call call, Exception e, int id) {
            dismissProgress();
            Log.e("MineDataActivity", "aliurl-onFailure: " + e);
        }

        @Override
        public void onResponse(int id, String response) {
            dismissProgress();
            Log.e("MineDataActivity", "aliurl-onResponse: " + response);
            boolean statusRet = JSONAnalysis.getInstance().isStatusRet(response);
            String message = JSONAnalysis.getInstance().getMsg(response);
            if (statusRet) {
                String aliInfo = JSONAnalysis.getInstance().getDataMsg(response);
                ChangeAliNickname changeAliNickname = JSONAnalysis.gsonToBean(aliInfo, ChangeAliNickname.class);
                if(changeAliNickname != null){
                    // The description and lock are applied only when the reply carries a pay_bind
                    // nickname; the dialog is still dismissed and the success toast shown whenever
                    // the data parses into a bean.
                    if((changeAliNickname.getPay_bind() != null) && changeAliNickname.getPay_bind().getNickname_ali() != null){
                        tvAlipayDesc.setText(changeAliNickname.getPay_bind().getNickname_ali());
                        llAliy.setEnabled(false);
                        tvAliy.setEnabled(false);
                    }
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    MyUtils.showToast(BindTheThereActivity.this, getString(R.string.change_success));
                }

            } else {
                MyUtils.showToast(BindTheThereActivity.this,message);
            }

        }
    };


    private void getBindInfo() {
        // Reads the serialized login stored under "userData". With no file, no data or no token,
        // no request is made and the labels keep their layout defaults.
        Object object = SerializeUtils.readServiceListFromFile("userData");
        if(object != null){
            LoginDataBean loginBean = (LoginDataBean) object;
            if(loginBean.getData() == null || loginBean.getData().getToken() == null){
                return;
            }
            int uid = loginBean.getData().getUid();
            String token = loginBean.getData().getToken();
            Log.e("MineFragment", "requestUserInfo: " + token);

            // Hidden again in both branches of getUserBindInfoCallBack.
            showProgress();
            RequestManager.getInstance().getUserBindInfo(uid,token,getUserBindInfoCallBack);
        }
    }

    OkCallBack getUserBindInfoCallBack = new OkCallBack() {
        @Override
        public void onFailure(Call call, Exception e, int id) {
            dismissProgress();
            Log.e("MineDataActivity", "bind-onFailure: "+e.getMessage());
        }

        @Override
        public void onResponse(int id, String response) {
            Log.e("MineDataActivity", "bind-onResponse: "+response);

            dismissProgress();
            if(response != null){
                String message = JSONAnalysis.getInstance().getMsg(response);
                // Success is judged here by the msg text equalling "ok" instead of a status flag;
                // any other message leaves the screen untouched.
                if(message.equals("ok")){
                    GetBindBean getBindBean = new GetBindBean();
                    String msg = JSONAnalysis.getInstance().getDataMsg(response);
                    getBindBean = JSONAnalysis.gsonToBean(msg,GetBindBean.class);

                    if(getBindBean != null){

                        // Both providers follow one rule. An empty account gives the unbound label
                        // in aide colour with the row enabled. A present account gives the bound
                        // label in secondary colour, the nickname if sent, and a locked row.
                        if(TextUtils.isEmpty(getBindBean.getPay_bind().getAccount_wechat())){
                            tvWachatStatus.setText(getString(R.string.info_unbounded));
                            tvWachatStatus.setTextColor(ContextCompat.getColor(getCurrContext(),
                                    R.color.aide_color));
                            llWeixin.setEnabled(true);
                            tvWachatStatus.setEnabled(true);
                        }else {
                            tvWachatStatus.setText(getString(R.string.info_bounded));
                            tvWachatStatus.setTextColor(ContextCompat.getColor(getCurrContext(),
                                    R.color.secondary_color));
                            if(!TextUtils.isEmpty(getBindBean.getPay_bind().getNickname_wechat())){
                                tvWachatDesc.setText(getBindBean.getPay_bind().getNickname_wechat());
                            }
                            llWeixin.setEnabled(false);
                            tvWachatStatus.setEnabled(false);
                        }

                        if (TextUtils.isEmpty(getBindBean.getPay_bind().getAccount_ali())) {
                            tvAliy.setText(getString(R.string.info_unbounded));
                            tvAliy.setTextColor(ContextCompat.getColor(getCurrContext(),
                                    R.color.aide_color));
                            llAliy.setEnabled(true);
                            tvAliy.setEnabled(true);
                        } else {
                            tvAliy.setText(getString(R.string.info_bounded));
                            tvAliy.setTextColor(ContextCompat.getColor(getCurrContext(),
                                    R.color.secondary_color));
                            if(!TextUtils.isEmpty(getBindBean.getPay_bind().getNickname_ali())){
                                tvAlipayDesc.setText(getBindBean.getPay_bind().getNickname_ali());
                            }
                            // The Alipay row stays tappable while the description is empty, so
                            // onViewClicked can open the nickname dialog; this reads the view, so
                            // any text already in it counts as a nickname.
                            if (TextUtils.isEmpty(tvAlipayDesc.getText())) {
                                llAliy.setEnabled(true);
                                tvAliy.setEnabled(true);
                            }else {
                                llAliy.setEnabled(false);
                                tvAliy.setEnabled(false);
                            }
                        }
                    }
                }
            }
        }
    };

}
