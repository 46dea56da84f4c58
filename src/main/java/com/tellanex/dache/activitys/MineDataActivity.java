/*
 * Shows and edits the signed-in user's profile: nickname, head image, saved work, home and common
 * addresses, the emergency-contact flag, and the WeChat and Alipay bindings. onCreate binds the
 * views, registers with EventBus and calls initData. initData fires network requests whose
 * OkCallBack fields fill the views when replies arrive, in whatever order they come. Edits go
 * through child screens started with startActivityForResult, and onActivityResult routes each
 * request code either to a server update or to a view refresh. A new head image is uploaded to
 * Baidu BOS on a worker thread using credentials cached in bosDataBean, and its public URL is then
 * posted as the new head; Alipay authorization runs on its own thread and returns through
 * mHandler.
 */
package com.tellanex.dache.activitys;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.AuthTask;
import com.baidubce.auth.DefaultBceCredentials;
import com.baidubce.services.bos.BosClient;
import com.baidubce.services.bos.BosClientConfiguration;
import com.baidubce.services.bos.model.PutObjectResponse;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.tellanex.dache.MyApplication;
import com.tellanex.dache.R;
import com.tellanex.dache.beans.BindUserInfoBean;
import com.tellanex.dache.beans.ChangeAliNickname;
import com.tellanex.dache.beans.GetAddressBean;
import com.tellanex.dache.beans.GetBindBean;
import com.tellanex.dache.beans.MineDataBean;
import com.tellanex.dache.beans.request.ChangeUserHeadBean;
import com.tellanex.dache.beans.request.ChangeUserNameBean;
import com.tellanex.dache.mode.event.ToBindEvent;
import com.tellanex.dache.okhttps.OkCallBack;
import com.tellanex.dache.okhttps.RequestManager;
import com.tellanex.dache.okhttps.UrlConstants;
import com.tellanex.dache.pay.alipay.AuthResult;
import com.tellanex.dache.pay.wxpay.WXConstants;
import com.tellanex.dache.respone.bean.BaiduBOSBean;
import com.tellanex.dache.respone.bean.LoginDataBean;
import com.tellanex.dache.respone.bean.UserInfoBean;
import com.tellanex.dache.respone.jsonanalysis.JSONAnalysis;
import com.tellanex.dache.utils.BaseActivity;
import com.tellanex.dache.utils.GlideCircleTransform;
import com.tellanex.dache.utils.MyUtils;
import com.tellanex.dache.utils.ResUtils;
import com.tellanex.dache.utils.SerializeUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineDataActivity extends BaseActivity {
    /**
     * Request codes for startActivityForResult. SDK_AUTH_FLAG is instead the what value of the
     * Alipay auth message. onActivityResult and mHandler match on these values, so they must stay
     * distinct from each other.
     */
    private static final int SET_NICK_NAME = 1011;
    private static final int IS_SET_CONTACT = 1012;
    public static final int WORK_ADDR_REQUEST_CODE = 1008;
    public static final int HOME_ADDR_REQUEST_CODE = 1009;
    public static final int COMMO_ADDR_REQUEST_CODE = 1010;
    public static final int SHOW_USER_HEAD = 1013;
    public static final int SDK_AUTH_FLAG = 1014;

    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.iv_finish)
    ImageView ivFinish;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.ll_weixin)
    LinearLayout llWeixin;
    @BindView(R.id.ll_aliy)
    LinearLayout llAliy;
    @BindView(R.id.ll_work_addr)
    LinearLayout llWorkAddr;
    @BindView(R.id.ll_home_addr)
    LinearLayout llHomeAddr;
    @BindView(R.id.ll_common_addr)
    LinearLayout llCommonAddr;
    @BindView(R.id.ll_work_addr_ok)
    LinearLayout llWorkAddrOk;
    @BindView(R.id.tv_work_addr)
    TextView tvWorkAddr;
    @BindView(R.id.ll_home_addr_ok)
    LinearLayout llHomeAddrOk;
    @BindView(R.id.tv_home_addr)
    TextView tvHomeAddr;
    @BindView(R.id.ll_common_addr_ok)
    LinearLayout llCommonAddrOk;
    @BindView(R.id.tv_common_addr)
    TextView tvCommonAddr;
    @BindView(R.id.tv_aliy)
    TextView tvAliy;
    @BindView(R.id.tv_alipay_desc)
    TextView tvAlipayDesc;
    @BindView(R.id.ll_crash)
    LinearLayout llCrash;
    @BindView(R.id.tv_set_contact)
    TextView tvSetContact;
    @BindView(R.id.tv_wachat_desc)
    TextView tvWachatDesc;
    @BindView(R.id.tv_wachat_status)
    TextView tvWachatStatus;
    /**
     * Info part of the user-info reply, set by getUserInfoCallBack; it stays null until that reply
     * succeeds.
     */
    private UserInfoBean.DataBean dataBean;
    /**
     * Circle-transform options with a transparent placeholder, built in onCreate. changeCallBack
     * uses them when it reloads the head after a change.
     */
    private RequestOptions options;
    /**
     * Cached BOS upload credentials and paths. They are filled by baiduCallBack or by the fetch
     * inside getBOSInfo; while the field is null, getBOSInfo fetches them before uploading.
     */
    private BaiduBOSBean.DataBean bosDataBean = null;
    /**
     * Built lazily by the first upload from the credentials cached at that moment. Later uploads
     * reuse it even if bosDataBean is replaced.
     */
    private BosClient client;
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Passed to ShowUserHeadActivity. It holds the server head URL, or the default head resource
     * id as a decimal string, or the new local path returned by that screen.
     */
    private String headPath;
    /**
     * Server ids of the three saved addresses. They stay 0 until addressCallBack sees an entry of
     * that type, and all three are forwarded to AddAddressActivity whichever row is opened.
     */
    private int workId;
    private int homeId;
    private int commonId;
    /**
     * Most recent parsed address reply, overwritten on every getUserAddress call.
     */
    private GetAddressBean bean;
    /**
     * Alias and details of each saved address, copied from the address reply. onViewClicked
     * forwards the alias as the "region" extra and the details as the "details" extra.
     */
    private String homeAilias;
    private String homeDetails;
    private String commonAilias;
    private String commonDetails;
    private String workAilias;
    private String workDetails;
    private String homeRegion;
    private String commonRegion;
    private String workRegion;
    /**
     * Coordinates of each saved address. While a point is null, onViewClicked sends no latitude or
     * longitude for that row.
     */
    private GetAddressBean.AddressesBean.PointBean homePoint;
    private GetAddressBean.AddressesBean.PointBean commonPoint;
    private GetAddressBean.AddressesBean.PointBean workPoint;
    /**
     * Last address text returned by AddAddressActivity, shown as-is in the matching row.
     */
    private String extra;
    /**
     * WeChat API handle, created and registered in initBind; bindWx depends on it being set.
     */
    private IWXAPI api;
    /**
     * Last Alipay-name dialog shown, kept so that changeNicknameCallBack can dismiss it after a
     * successful save.
     */
    private Dialog dialog;
    /**
     * Auth string taken from the getAliUrl reply and passed to authV2. It stays null until that
     * reply arrives and is unchanged if the request fails.
     */
    private String authInfo;
    /**
     * Emergency-contact flag from the user-info reply; the value 1 means set.
     */
    private int hasContact;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTextColor(false);
        // The layout must be set before ButterKnife.bind, and binding must happen before initClick
        // and initData, because both touch bound views.
        setContentView(R.layout.activity_mine_data);
        ButterKnife.bind(this);
        // Registration lets toWxBind receive ToBindEvent posts. It is paired with the unregister
        // in onDestroy.
        EventBus.getDefault().register(this);
        options = new RequestOptions()
                .placeholder(R.color.transparent)
                .transform(new GlideCircleTransform(this));
        initClick();
        initData();
        initBind();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this unregister the bus would keep delivering events to, and holding a reference
        // to, a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    private void initBind() {
        // The app must be registered with the WeChat SDK before bindWx can send an auth request
        // through this handle.
        api = WXAPIFactory.createWXAPI(this, WXConstants.APP_ID, true);
        api.registerApp(WXConstants.APP_ID);
    }

    private void bindWx() {
        // Sends a WeChat auth request with the userinfo scope. Nothing returns here; the outcome
        // reaches this screen only as a ToBindEvent handled by toWxBind.
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        api.sendReq(req);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toWxBind(ToBindEvent bindEvent) {
        if (bindEvent == null) return;
        boolean isBind = bindEvent.isBind();
        String wxName = bindEvent.getWxName();
        if (isBind!=false){
            tvWachatStatus.setText(getString(R.string.info_bounded));
            tvWachatStatus.setTextColor(ContextCompat.getColor(getCurrContext(), R.color.secondary_color));
            tvWachatDesc.setText(wxName);
            llWeixin.setEnabled(false);
            tvWachatStatus.setEnabled(false);
        }
    }

    //绑定支付宝
    private void bindAli() {
        // authV2 blocks while Alipay authorizes, so it runs on a new thread. The result map is
        // handed to mHandler with what set to SDK_AUTH_FLAG, because views may be updated only on
        // the main thread.
        Runnable authRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造AuthTask 对象
                AuthTask authTask = new AuthTask(MineDataActivity.this);
                // 调用授权接口，获取授权结果
                Map<String, String> result = authTask.authV2(authInfo, true);
                Message msg = new Message();
                msg.what = SDK_AUTH_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 在子线程中调用授权接口
        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();
                    // resultStatus 为“9000”且result_code 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Log.e("MineDataActivity", "auth-onResponse: "+authResult);
                        Log.e("MineDataActivity", "auth-userid: "+authResult.getuserId()+"auth-openid:"+authResult.getAlipayOpenId());
                        //账户名和授权码
                        String accountAli = authResult.getuserId();
                        String code = authResult.getAuthCode();
                        //获取令牌
                        getAccess_token(accountAli,code);
                    } else {
                        // 其他状态值则为授权失败
                        MyUtils.showToast(MineDataActivity.this,getString(R.string.bind_failure));
                    }
                    break;
                }
                default:
                    break;
            }
        };
    };
    /**
     * Handles the server reply to the posted Alipay auth code. On success with data, the label
     * switches to bound. If the server returns no Alipay nickname, the name dialog opens;
     * otherwise the row is locked and the nickname is shown. A failed status shows the server
     * message.
     */
    private OkCallBack bindOkCallBack = new OkCallBack() {
        @Override
        public void onResponse(int operId, String result) {
            dismissProgress();
            Log.e("MineDataActivity", "ali-onResponse--- "+result);
            if (result!=null){
                boolean isSuccess = JSONAnalysis.getInstance().isStatusRet(result);
                String msg = JSONAnalysis.getInstance().getMsg(result);
                Log.e("MineDataActivity", "isSuccess="+isSuccess );
                Log.e("MineDataActivity", "msg=" +msg);
                if (isSuccess){
                    BindUserInfoBean bindUserInfoBean = JSONAnalysis.gsonToBean(JSONAnalysis.getInstance().getDataMsg(result), BindUserInfoBean.class);
                    if (bindUserInfoBean!=null){
                        tvAliy.setText(getString(R.string.info_bounded));
                        tvAliy.setTextColor(ContextCompat.getColor(getCurrContext(), R.color.secondary_color));
                        //判断支付宝用户名是否为空，为空则去设置
                        if (TextUtils.isEmpty(bindUserInfoBean.getPay().getNickname_ali())){
                            showChangeNameDialog();
                        }else {
                            //名字不为空、服务端传回的绑定状态也为绑定，则不显示设置弹窗，并且回显
                            llAliy.setEnabled(false);
                            tvAliy.setEnabled(false);
                            tvAlipayDesc.setText(bindUserInfoBean.getPay().getNickname_ali());
                        }
                    }
                }else {
                    MyUtils.showToast(MineDataActivity.this,msg);
                }
            }
        }

        @Override
        public void onFailure(Call call, Exception e, int id) {
            dismissProgress();
        }
    };


    /**
     * Stores only the data part of the reply as authInfo. A failure leaves authInfo unchanged, so
     * a later bindAli call would pass the old value or null.
     */
    private OkCallBack aliOkCallBack = new OkCallBack() {
        @Override
        public void onResponse(int operId, String result) {
            Log.e("MineDataActivity", "aliurl-onResponse: "+result );
            if (result!=null){
                authInfo = JSONAnalysis.getInstance().getDataMsg(result);
            }
        }

        @Override
        public void onFailure(Call call, Exception e, int id) {

        }
    };

    /**
     * Handles the reply to the Alipay nickname post. The returned nickname is shown and the row
     * locked only when pay_bind carries one. The dialog is dismissed and a success toast is shown
     * whenever the data part parses, even if it has no nickname.
     */
    private OkCallBack changeNicknameCallBack = new OkCallBack() {
        @Override
        public void onResponse(int operId, String result) {
            dismissProgress();
            Log.e("MineDataActivity", "aliurl-onResponse: "+result );
            boolean isSuccess = JSONAnalysis.getInstance().isStatusRet(result);
            String msg = JSONAnalysis.getInstance().getMsg(result);
            if (isSuccess){
                ChangeAliNickname changeAliNickname = JSONAnalysis.gsonToBean(JSONAnalysis.getInstance().getDataMsg(result), ChangeAliNickname.class);
                if (changeAliNickname!=null){
                    if (changeAliNickname.getPay_bind()!=null&&changeAliNickname.getPay_bind().getNickname_ali()!=null){
                        tvAlipayDesc.setText(changeAliNickname.getPay_bind().getNickname_ali());
                        llAliy.setEnabled(false);
                        tvAliy.setEnabled(false);
                    }
                    if (dialog!=null){
                        dialog.dismiss();
                    }
                    MyUtils.showToast(MineDataActivity.this,getString(R.string.change_success));
                }
            }else {
                MyUtils.showToast(MineDataActivity.this,msg);
            }
        }
        @Override
        public void onFailure(Call call, Exception e, int id) {
            dismissProgress();
            Log.e("MineDataActivity", "aliurl-onFailure: "+e );
        }
    };

    /**
     * Posts account_ali and code through postBindWx. The reply, including the progress dismissal,
     * is handled by bindOkCallBack.
     */
    private void getAccess_token(String accountAli, String code) {
        showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("account_ali", accountAli);
        map.put("code", code);
        RequestManager.getInstance().postBindWx(map, bindOkCallBack);
    }

    //显示绑定支付宝名称的弹窗
    private void showChangeNameDialog() {
        // Builds a centered, full-width dialog and keeps it in the dialog field so the success
        // callback can close it.
        View dialogView = View.inflate(MineDataActivity.this, R.layout.dialog_change_aliname, null);
        dialog = new Dialog(MineDataActivity.this, R.style.Theme_Light_Dialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.dialog_window);
        window.setContentView(dialogView);
        WindowManager.LayoutParams wp = window.getAttributes();
        wp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wp);
        TextView btn_change_name_submit = dialogView.findViewById(R.id.tv_confirm);
        EditText tv_ali_name = dialogView.findViewById(R.id.et_ali_name);
        dialog.show();

        btn_change_name_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All spaces are removed before the check and before sending, so "Li  Ming" is
                // sent as "LiMing". Input made only of spaces counts as empty and shows a toast
                // instead.
                if (TextUtils.isEmpty(tv_ali_name.getText().toString().replaceAll(" ", ""))) {
                    MyUtils.showToast(MineDataActivity.this, getString(R.string.no_ali_name));
                } else {
                    //修改支付宝名称
                    changeAliname(tv_ali_name.getText().toString().replaceAll(" ", ""));
                }
            }
        });
    }

    /**
     * Fetches the Alipay auth string at startup, so it is usually ready before the user taps the
     * Alipay row.
     */
    private void getAliUrl() {
        RequestManager.getInstance().getAliUrl(aliOkCallBack);
    }

    /**
     * Posts the cleaned nickname under nickname_ali; changeNicknameCallBack handles the reply.
     */
    private void changeAliname(String nickname) {
        showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("nickname_ali",nickname);
        RequestManager.getInstance().postChangeAliname(map,changeNicknameCallBack);
    }

    private void initClick() {
        ivHeader.setOnClickListener(onclick);
        ivFinish.setOnClickListener(onclick);
    }

    private View.OnClickListener onclick = v -> {
        int i = v.getId();
        if (i == R.id.iv_finish) {
            // The back button removes this activity from the application's list and returns
            // RESULT_OK to the caller.
            MyApplication.getInstance().removeActivity(MineDataActivity.this);
            setResult(RESULT_OK);
        } else if (i == R.id.iv_header) {
            // The current headPath is handed to the viewer. A returned newHeadPath starts the
            // upload in onActivityResult.
            Intent intent = new Intent(MineDataActivity.this, ShowUserHeadActivity.class);
            intent.putExtra("headPath", headPath);
            startActivityForResult(intent, SHOW_USER_HEAD);
        }
    };

    @Override
    protected void initData() {
        RequestManager.getInstance().getBaiduKey(baiduCallBack);
        requestUserInfo();
        getUserAddress();
        getAliUrl();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        //返回页面时重新请求地址列表
        getUserAddress();
    }
    /**
     * 获取bos上传的必要信息
     * @param path
     */
    private void getBOSInfo(String path) {
        showProgress();
        if (bosDataBean == null) {
            RequestManager.getInstance().getBaiduKey(new OkCallBack() {
                @Override
                public void onResponse(int operId, String result) {
                    dismissProgress();
                    if (!TextUtils.isEmpty(result) && JSONAnalysis.getInstance().isStatusRet(result)) {
                        // The whole reply is parsed here, not only its data part, so ret and msg
                        // can be checked as well as the isStatusRet test.
                        BaiduBOSBean bosBean = new Gson().fromJson(result, new TypeToken<BaiduBOSBean>() {
                        }.getType());
                        if (bosBean == null) {
                            MyUtils.showToast(getCurrContext(), getString(R.string.abnormal_data_error));
                            return;
                        }
                        if (bosBean.getRet() != UrlConstants.REQUEST_SUCCESS) {
                            MyUtils.showToast(getCurrContext(), bosBean.getMsg());
                            return;
                        }
                        // Caching the credentials lets the next head change skip this request.
                        bosDataBean = bosBean.getData();
                        try {
                            dismissProgress();
                            bosUploadFile(path);
                        } catch (FileNotFoundException e) {
                            dismissProgress();
                            MyUtils.showToast(getCurrContext(), getString(R.string.file_not_found_error));
                        }
                    }
                }

                @Override
                public void onFailure(Call call, Exception e, int id) {
                    dismissProgress();
                }
            });
        } else {
            try {
                dismissProgress();
                bosUploadFile(path);
            } catch (FileNotFoundException e) {
                dismissProgress();
                MyUtils.showToast(getCurrContext(), getString(R.string.file_not_found_error));
            }
        }
    }

    /**
     * 更换头像
     * @param url
     */
    private void changeUserHead(String url) {
        showProgress();
        ChangeUserHeadBean bean = new ChangeUserHeadBean();
        bean.setHead_img(url);
        RequestManager.getInstance().postChangeUserHead(bean, changeCallBack);
    }

    /**
     * On success the head is reloaded from the head_img value returned by the server, using the
     * shared circle options. The isDestroyed check keeps Glide from being given an activity that
     * has already been destroyed. headPath keeps the path set in onActivityResult.
     */
    private OkCallBack changeCallBack = new OkCallBack() {
        @Override
        public void onResponse(int operId, String result) {
            dismissProgress();
            Log.e("MineDataActivity", "changeHead-onResponse: " + result);
            if (result != null) {
                boolean isSuccess = JSONAnalysis.getInstance().isStatusRet(result);
                String msg = JSONAnalysis.getInstance().getMsg(result);
                if (isSuccess) {
                    MineDataBean mineDataBean = new Gson().fromJson(JSONAnalysis.getInstance().getDataMsg(result), new TypeToken<MineDataBean>() {}.getType());
                    if (mineDataBean!=null && !isDestroyed()){
                        Glide.with(MineDataActivity.this).load(mineDataBean.getHead_img()).apply(options).into(ivHeader);
                    }
                } else {
                    MyUtils.showToast(MineDataActivity.this, msg);
                }
            }
        }

        @Override
        public void onFailure(Call call, Exception e, int id) {
            dismissProgress();
            MyUtils.showToast(getCurrContext(), getString(R.string.request_error));
        }

    };

    /**
     * Posts the name returned by ChangeNikeNameActivity; changeNameCallBack shows what the server
     * stored.
     */
    private void changeUserName(String name) {
        showProgress();
        ChangeUserNameBean bean = new ChangeUserNameBean();
        bean.setNickname(name);
        RequestManager.getInstance().postChangeUserName(bean, changeNameCallBack);
    }

    /**
     * Shows the returned nickname as-is. Unlike getUserInfoCallBack, this path applies no masking.
     */
    private OkCallBack changeNameCallBack = new OkCallBack() {
        @Override
        public void onResponse(int operId, String result) {
            Log.e("MineDataActivity", "changeName-onResponse: " + result);
            dismissProgress();
            if (result != null) {
                boolean isSuccess = JSONAnalysis.getInstance().isStatusRet(result);
                String msg = JSONAnalysis.getInstance().getMsg(result);
                if (isSuccess) {
                    MineDataBean mineDataBean = new Gson().fromJson(JSONAnalysis.getInstance().getDataMsg(result), new TypeToken<MineDataBean>() {}.getType());
                    if (mineDataBean!=null){
                        tvName.setText(mineDataBean.getNickname());
                    }

                } else {
                    MyUtils.showToast(MineDataActivity.this, msg);
                }
            }
        }

        @Override
        public void onFailure(Call call, Exception e, int id) {
            dismissProgress();
            MyUtils.showToast(getCurrContext(), getString(R.string.request_error));
        }
    };

    //获取当前保存的用户的地址列表信息
    private void getUserAddress() {
        // Fills the three address rows via addressCallBack. It runs at startup and again on every
        // onRestart.
        RequestManager.getInstance().getUserAddress(addressCallBack);
    }

    /**
     * The data part is parsed before the status is checked, so bean is replaced even on a failed
     * reply, but the rows change only on success. Types map as 1 work, 2 home and 3 common; any
     * other type is skipped. If two entries share a type, the later one wins: entries of type 2
     * with ids 5 and then 9 leave homeId at 9. Each row shows alias, a line break, then details.
     */
    private OkCallBack addressCallBack = new OkCallBack() {
        @Override
        public void onResponse(int operId, String result) {
            Log.e("MineDataActivity", "getAddress-onResponse: "+result );
            dismissProgress();
            if (result!=null){
                bean = JSONAnalysis.gsonToBean(JSONAnalysis.getInstance().getDataMsg(result), GetAddressBean.class);
                boolean isSuccess = JSONAnalysis.getInstance().isStatusRet(result);
                if (isSuccess){
                    Log.e("MineDataActivity", "--------- bean="+(bean!=null?bean.toString():null));
                    if (bean!=null&&bean.getAddresses()!=null){
                        //按类型遍历返回的地址：1工作、2家庭、3常用
                        for (int i = 0; i < bean.getAddresses().size(); i++) {
                            if (bean.getAddresses().get(i).getType()==1){
                                //隐藏加号，显示设置完了的文本
                                workId = bean.getAddresses().get(i).getId();
                                llWorkAddr.setVisibility(View.GONE);
                                llWorkAddrOk.setVisibility(View.VISIBLE);
                                workAilias = bean.getAddresses().get(i).getAlias();
                                workDetails = bean.getAddresses().get(i).getDetails();
                                workPoint = bean.getAddresses().get(i).getPoint();
                                tvWorkAddr.setText(workAilias+"\n"+workDetails);
                            }else if (bean.getAddresses().get(i).getType()==2){
                                homeId = bean.getAddresses().get(i).getId();
                                llHomeAddr.setVisibility(View.GONE);
                                llHomeAddrOk.setVisibility(View.VISIBLE);
                                homeAilias = bean.getAddresses().get(i).getAlias();
                                homeDetails = bean.getAddresses().get(i).getDetails();
                                homePoint = bean.getAddresses().get(i).getPoint();
                                tvHomeAddr.setText(homeAilias+"\n"+homeDetails);
                            }else if (bean.getAddresses().get(i).getType()==3){
                                commonId = bean.getAddresses().get(i).getId();
                                llCommonAddr.setVisibility(View.GONE);
                                llCommonAddrOk.setVisibility(View.VISIBLE);
                                commonAilias = bean.getAddresses().get(i).getAlias();
                                commonDetails = bean.getAddresses().get(i).getDetails();
                                commonPoint = bean.getAddresses().get(i).getPoint();
                                tvCommonAddr.setText(commonAilias+"\n"+commonDetails);
                            }
                        }
                    }
                }
            }
            Log.e("MineDataActivity", "--------- id="+workId+"-"+homeId+"-"+commonId);
        }

        @Override
        public void onFailure(Call call, Exception e, int id) {

        }
    };

    /**
     * Caches BOS credentials at startup. A failed or rejected reply leaves bosDataBean null, so
     * getBOSInfo fetches them again when a head is uploaded.
     */
    private OkCallBack baiduCallBack = new OkCallBack() {
        @Override
        public void onResponse(int operId, String result) {
            Log.e("MineDataActivity", "baidu-onResponse: " + result);
            if (!TextUtils.isEmpty(result) &&
                    JSONAnalysis.getInstance().isStatusRet(result)) {
                BaiduBOSBean bosBean = new Gson().fromJson(result,
                        new TypeToken<BaiduBOSBean>() {
                        }.getType());
                if (bosBean == null) {
                    MyUtils.showToast(getCurrContext(), getString(R.string.abnormal_data_error));
                    return;
                }
                if (bosBean.getRet() != UrlConstants.REQUEST_SUCCESS) {
                    MyUtils.showToast(getCurrContext(), bosBean.getMsg());
                    return;
                }
                bosDataBean = bosBean.getData();
            }
        }

        @Override
        public void onFailure(Call call, Exception e, int id) {
            Log.e("MineDataActivity", "baidu-onFailure: " + e);
        }
    };

    /**
     * 上传头像文件到bos，成功后更换头像
     */
    private void bosUploadFile(String filePath) throws FileNotFoundException {
        Object userInfo= SerializeUtils.readServiceListFromFile("userData");
        int uid;
        String token;
        if (userInfo == null) {
            MyUtils.showToast(getCurrContext(), getString(R.string.user_info_error));
            return;
        } else {
            LoginDataBean dataBean = (LoginDataBean) userInfo;
            if (dataBean.getData() == null || dataBean.getData().getToken() == null) {
                MyUtils.showToast(getCurrContext(), getString(R.string.user_info_error));
                return;
            }
            uid = dataBean.getData().getUid();
            token = dataBean.getData().getToken();
            if (TextUtils.isEmpty(token)) {
                MyUtils.showToast(getCurrContext(), getString(R.string.user_info_error));
                return;
            }
        }

        File file = new File(filePath);
        if (!file.exists()) {
            MyUtils.showToast(getCurrContext(), getString(R.string.file_not_found_error));
            return;
        }
        String access = bosDataBean.getAccess();
        String secret = bosDataBean.getKey();
        String bucket = bosDataBean.getBucket();
        if (this.client == null) {
            BosClientConfiguration config = MyUtils.bosConfiguration();
            // The client is configured from the shared BOS configuration plus the cached key pair,
            // in the argument order shown.
            config.setCredentials(new DefaultBceCredentials(secret, access));
            this.client = new BosClient(config);
        }
        String path = bosDataBean.getImgurl();
        String url = bosDataBean.getUrl();
        //生成上传路径
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        String bosUrl = path + "/" + simpleDateFormat.format(new Date()) + "/";
        //使用uuid生成唯一文件名
        String fileName = MyUtils.getMyUUID();
        String suffix = file.getName();
        // Only the text after the last dot is kept: "photo.2.jpg" gives "jpg". A name without a
        // dot gives an empty suffix, so the object key ends in "<uuid>.".
        if (!TextUtils.isEmpty(suffix) && suffix.contains(".")) {
            suffix = suffix.substring(suffix.lastIndexOf(".") + 1);
        } else {
            suffix = "";
        }
        showProgress();

        String finalSuffix = suffix;
        // The network calls run off the main thread. The bucket is created if it is missing, then
        // the file is put under the built key.
        new Thread(() -> {
            String tempUrl = null;
            try {
                String fileFullPath = bosUrl +fileName + "." + finalSuffix;
                if (!client.doesBucketExist(bucket)) {
                    client.createBucket(bucket);
                }
                PutObjectResponse response = client.putObject(bucket, fileFullPath, file);
                URL presignedUrl = client.generatePresignedUrl(bucket, fileFullPath, -1);
                if (TextUtils.isEmpty(response.getETag()) || presignedUrl == null || TextUtils.isEmpty(presignedUrl.toString())) {
                    MyUtils.showToast(getCurrContext(), getString(R.string.upload_data_error));
                }
                Log.e("MineDataActivity", "bosUploadFile: " + url + "/" + fileFullPath);
                // The posted URL is built from the cached base url and the object key; the
                // presigned URL is used only in the check above.
                tempUrl = url + "/" + fileFullPath;
                Log.e("MineDataActivity", "bosUploadFile: " + response.getETag());
            } catch (Exception e) {
                runOnUiThread(() -> {
                    dismissProgress();
                    MyUtils.showToast(getCurrContext(), getString(R.string.upload_data_error));
                });
            }
            String finalTempUrl = tempUrl;
            // Only a URL starting with "http" is posted as the new head. If an exception left
            // tempUrl null, this step only dismisses the progress.
            runOnUiThread(() -> {
                if (!TextUtils.isEmpty(finalTempUrl) && finalTempUrl.startsWith("http")) {
                    changeUserHead(finalTempUrl);
                } else {
                    dismissProgress();
                }
            });
        }).start();
        dismissProgress();
    }

    /**
     * Stores the flag in this activity's private preferences under "isSet". commit writes
     * synchronously before returning.
     */
    private void saveIsSet(int isSet) {
        SharedPreferences sp = getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("isSet",isSet);
        editor.commit();
    }

    /**
     * Returns -1 when no flag has been saved yet.
     */
    private int getIsSet(){
        SharedPreferences sp = getPreferences(Context.MODE_PRIVATE);
        return sp.getInt("isSet",-1);
    }


    /**
     * onActivityResult获取选择结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == SET_NICK_NAME && !TextUtils.isEmpty(data.getStringExtra("nickName"))) {
                changeUserName(data.getStringExtra("nickName"));
            }
            if (requestCode == IS_SET_CONTACT&&data!=null){
                // A missing extra reads as -1, which is saved and shown the same way as 0: any
                // value other than 1 displays the not-set label.
                int isSet = data.getIntExtra("isSet",-1);
                saveIsSet(isSet);
                if (isSet==1){
                    tvSetContact.setText("已设置");
                    tvSetContact.setTextColor(getResources().getColor(R.color.secondary_color));
                }else {
                    tvSetContact.setText("未设置");
                    tvSetContact.setTextColor(getResources().getColor(R.color.aide_color));
                }
            }
        }
        if (requestCode==SHOW_USER_HEAD&&data!=null){
            // The new local path replaces headPath before the upload starts, so the viewer opens
            // this file next time.
            headPath = data.getStringExtra("newHeadPath");
            getBOSInfo(headPath);
        }
        super.onActivityResult(requestCode, resultCode, data);
        // The returned AddressTag is compared with the work and home label strings. Any other
        // value, including the common label, updates the common row.
        if (requestCode == WORK_ADDR_REQUEST_CODE || requestCode == HOME_ADDR_REQUEST_CODE || requestCode == COMMO_ADDR_REQUEST_CODE) {
            if (data != null) {
                //获取地址文本，进行相应的显示
                if (data.getStringExtra("AddressTag").equals(ResUtils.getStringRes(R.string.work_addr))){
                    extra = data.getStringExtra("minedata_addaddr");
                    llWorkAddr.setVisibility(View.GONE);
                    llWorkAddrOk.setVisibility(View.VISIBLE);
                    tvWorkAddr.setText(extra);
                }else if (data.getStringExtra("AddressTag").equals(ResUtils.getStringRes(R.string.home_addr))){
                    extra = data.getStringExtra("minedata_addaddr");
                    llHomeAddr.setVisibility(View.GONE);
                    llHomeAddrOk.setVisibility(View.VISIBLE);
                    tvHomeAddr.setText(extra);
                }else {
                    extra = data.getStringExtra("minedata_addaddr");
                    llCommonAddr.setVisibility(View.GONE);
                    llCommonAddrOk.setVisibility(View.VISIBLE);
                    tvCommonAddr.setText(extra);
                }
            }
        }
    }


    /**
     * One handler for every row bound by ButterKnife. A row and its inner label share a case so
     * that both start the same action.
     */
    @OnClick({R.id.ll_weixin, R.id.ll_aliy, R.id.ll_common_addr, R.id.ll_work_addr_ok, R.id.ll_work_addr, R.id.ll_common_addr_ok, R.id.ll_home_addr, R.id.ll_home_addr_ok, R.id.tv_aliy, R.id.tv_name,R.id.ll_crash,R.id.tv_wachat_status})
    public void onViewClicked(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.ll_crash:
                //设置指定联系人
                intent = new Intent(MineDataActivity.this,ContactsListActivity.class);
                startActivityForResult(intent,IS_SET_CONTACT);
                break;
            case R.id.ll_common_addr:
            case R.id.ll_common_addr_ok:
                //添加常用地址
                //点击跳转到添加地址的activity，然后获取填写的地址显示在我们的界面上
                intent = new Intent(MineDataActivity.this,AddAddressActivity.class);
                intent.putExtra("region",commonAilias);
                intent.putExtra("details",commonDetails);
                if (commonPoint != null) {
                    intent.putExtra("latitude",commonPoint.getLatitude());
                    intent.putExtra("longitude",commonPoint.getLongitude());
                }
                intent.putExtra("workid",workId);
                intent.putExtra("homeid",homeId);
                intent.putExtra("commonid",commonId);
                intent.putExtra("minedata_addaddr",ResUtils.getStringRes(R.string.common_addr));
                startActivityForResult(intent, COMMO_ADDR_REQUEST_CODE);
                break;
            case R.id.ll_home_addr:
            case R.id.ll_home_addr_ok:
                //添加家庭地址
                //点击跳转到添加地址的activity，然后获取填写的地址显示在我们的界面上
                intent = new Intent(MineDataActivity.this,AddAddressActivity.class);
                intent.putExtra("region",homeAilias);
                intent.putExtra("details",homeDetails);
                if (homePoint != null) {
                    intent.putExtra("latitude",homePoint.getLatitude());
                    intent.putExtra("longitude",homePoint.getLongitude());
                }
                intent.putExtra("workid",workId);
                intent.putExtra("homeid",homeId);
                intent.putExtra("commonid",commonId);
                intent.putExtra("minedata_addaddr",ResUtils.getStringRes(R.string.home_addr));
                startActivityForResult(intent, HOME_ADDR_REQUEST_CODE);
                break;
            case R.id.ll_work_addr:
            case R.id.ll_work_addr_ok:
                //添加工作地址
                //点击跳转到添加地址的activity，然后获取填写的地址显示在我们的界面上
                intent = new Intent(MineDataActivity.this,AddAddressActivity.class);
                intent.putExtra("region",workAilias);
                intent.putExtra("details",workDetails);
                if (workPoint != null) {
                    intent.putExtra("latitude",workPoint.getLatitude());
                    intent.putExtra("longitude",workPoint.getLongitude());
                }
                intent.putExtra("workid",workId);
                intent.putExtra("homeid",homeId);
                intent.putExtra("commonid",commonId);
                intent.putExtra("minedata_addaddr",ResUtils.getStringRes(R.string.work_addr));
                startActivityForResult(intent, WORK_ADDR_REQUEST_CODE);
                break;
            case R.id.ll_weixin:
            case R.id.tv_wachat_status:
                //绑定微信
                bindWx();
                break;
            case R.id.ll_aliy:
            case R.id.tv_aliy:
                //支付宝已绑定但没有名称时弹出设置名称的弹窗，未绑定则去绑定
                if (tvAliy.getText().equals("已绑定")){
                    if (TextUtils.isEmpty(tvAlipayDesc.getText())){
                        llAliy.setEnabled(true);
                        tvAliy.setEnabled(true);
                        showChangeNameDialog();
                    }
                }else {
                    bindAli();
                }
                break;
            case R.id.tv_name:
                // The name editor opens only after a name has been shown, meaning the user-info
                // reply has arrived.
                if (!TextUtils.isEmpty(tvName.getText())){
                    startActivityForResult(new Intent(MineDataActivity.this, ChangeNikeNameActivity.class), SET_NICK_NAME);
                }
                break;
        }
    }

    /**
     * On success, the nickname falls back to the phone number when empty. Any 11-character value
     * is masked to its first three and last four characters: "12345678901" becomes "123****8901".
     * The contact flag is saved to preferences and shown.
     */
    private OkCallBack getUserInfoCallBack = new OkCallBack() {
        @Override
        public void onResponse(int operId, String result) {
            Log.e("MineDataActivity", "userinfo-onResponse: " + result);
            dismissProgress();
            if (!TextUtils.isEmpty(result)) {
                boolean isSuccess = JSONAnalysis.getInstance().isStatusRet(result);
                if (isSuccess) {
                    UserInfoBean userInfoBean = new Gson().fromJson(result, new TypeToken<UserInfoBean>() {}.getType());
                    if (userInfoBean == null) {
                        MyUtils.showToast(getCurrContext(), getString(R.string.abnormal_data_error));
                        return;
                    }
                    if (userInfoBean.getRet() != UrlConstants.REQUEST_SUCCESS) {
                        MyUtils.showToast(getCurrContext(), userInfoBean.getMsg());
                        return;
                    }
                    dataBean = userInfoBean.getData();
                    String nickname = dataBean.getInfo().getNickname();
                    if (TextUtils.isEmpty(nickname)) {
                        nickname = dataBean.getInfo().getPhone();
                    }
                    if (!TextUtils.isEmpty(nickname) && nickname.length() == 11) {
                        nickname = nickname.substring(0, 3) + "****" + nickname.substring(7, 11);
                    }
                    tvName.setText(nickname);
                    String headImg = dataBean.getInfo().getHead_img();
                    //是否添加了紧急联系人
                    hasContact = dataBean.getIs_addr().getIs_guard();
                    saveIsSet(hasContact);
                    if (hasContact==1){
                        tvSetContact.setText("已设置");
                        tvSetContact.setTextColor(getResources().getColor(R.color.secondary_color));
                    }else {
                        tvSetContact.setText("未设置");
                        tvSetContact.setTextColor(getResources().getColor(R.color.aide_color));
                    }
                    Log.e("MineDataActivity", "onResponse: nickName:" + nickname + "headImg:" + headImg);
                    // This load uses its own CircleCrop options with the default head as
                    // placeholder and error image. The shared options field is used only after a
                    // head change. A reply that comes after the screen was closed loads nothing:
                    // the loader refuses a destroyed activity.
                    if (!TextUtils.isEmpty(headImg)) {
                        if (!isDestroyed()) {
                            Glide.with(getCurrContext()).load(headImg).apply(RequestOptions.bitmapTransform(new CircleCrop()).error(R.mipmap.icon_defualt_head)
                                    .placeholder(R.mipmap.icon_defualt_head)).into(ivHeader);
                        }
                        // headPath keeps the server URL even when the screen was already destroyed
                        // and nothing was loaded.
                        headPath = headImg;
                    } else {
                        // With no server head, the viewer gets the default head's resource id
                        // written as a decimal string.
                        headPath = String.valueOf(R.mipmap.icon_defualt_head);
                    }
                }
            } else {
                MyUtils.showToast(getCurrContext(), getString(R.string.request_error));
            }
        }

        @Override
        public void onFailure(Call call, Exception e, int id) {
            Log.e("MineDataActivity", "userinfo-onFailure: " + e.getMessage());
            dismissProgress();
            MyUtils.showToast(getCurrContext(), getString(R.string.request_error));
        }
    };

    /**
     * Success here is judged by the reply msg being exactly "ok", not by isStatusRet. WeChat is
     * shown as unbound and clickable when its account is empty; otherwise it is shown as bound and
     * locked. Alipay follows the same pattern, except that a bound account with no nickname shown
     * stays clickable, so that a tap opens the name dialog.
     */
    private OkCallBack getUserBindInfoCallBack = new OkCallBack() {
        @Override
        public void onResponse(int operId, String result) {
            Log.e("MineDataActivity", "bind-onResponse: " + result);
            dismissProgress();
            if (result != null) {
                String msg = JSONAnalysis.getInstance().getMsg(result);
                if (msg.equals("ok")) {
                    GetBindBean getBindBean = new GetBindBean();
                    getBindBean = JSONAnalysis.gsonToBean(JSONAnalysis.getInstance().getDataMsg(result), GetBindBean.class);
                    if (getBindBean!=null){
                        //绑定微信
                        if (TextUtils.isEmpty(getBindBean.getPay_bind().getAccount_wechat())) {
                            tvWachatStatus.setText(getString(R.string.info_unbounded));
                            tvWachatStatus.setTextColor(ContextCompat.getColor(getCurrContext(), R.color.aide_color));
                            llWeixin.setEnabled(true);
                            tvWachatStatus.setEnabled(true);
                        } else {
                            tvWachatStatus.setText(getString(R.string.info_bounded));
                            tvWachatStatus.setTextColor(ContextCompat.getColor(getCurrContext(), R.color.secondary_color));
                            if (!TextUtils.isEmpty(getBindBean.getPay_bind().getNickname_wechat())){
                                tvWachatDesc.setText(getBindBean.getPay_bind().getNickname_wechat());
                            }
                            llWeixin.setEnabled(false);
                            tvWachatStatus.setEnabled(false);
                        }
                        //绑定支付宝
                        if (TextUtils.isEmpty(getBindBean.getPay_bind().getAccount_ali())) {
                            tvAliy.setText(getString(R.string.info_unbounded));
                            tvAliy.setTextColor(ContextCompat.getColor(getCurrContext(), R.color.aide_color));
                            llAliy.setEnabled(true);
                            tvAliy.setEnabled(true);
                        } else {
                            tvAliy.setText(getString(R.string.info_bounded));
                            tvAliy.setTextColor(ContextCompat.getColor(getCurrContext(), R.color.secondary_color));
                            if (!TextUtils.isEmpty(getBindBean.getPay_bind().getNickname_ali())){
                                tvAlipayDesc.setText(getBindBean.getPay_bind().getNickname_ali());
                            }
                            if (TextUtils.isEmpty(tvAlipayDesc.getText())){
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
        @Override
        public void onFailure(Call call, Exception e, int id) {
            Log.e("MineDataActivity", "bind-onFailure: " + e.getMessage());
        }
    };

    /**
     * Without a stored login and token, this returns silently and sends no request. Both requests
     * share one progress indicator, and each of their callbacks dismisses it.
     */
    private void requestUserInfo() {
        Object userInfo = SerializeUtils.readServiceListFromFile("userData");
        if (userInfo != null) {
            LoginDataBean dataBean = (LoginDataBean) userInfo;
            if (dataBean.getData() == null || dataBean.getData().getToken() == null) {
                return;
            }
            int uid = dataBean.getData().getUid();
            String token = dataBean.getData().getToken();
            Log.e("MineFragment", "requestUserInfo");
            showProgress();
            RequestManager.getInstance().getUserInfo(uid, token, getUserInfoCallBack);

            RequestManager.getInstance().getUserBindInfo(uid, token, getUserBindInfoCallBack);
        }
    }

}
