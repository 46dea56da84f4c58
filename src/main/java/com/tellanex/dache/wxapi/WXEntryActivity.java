package com.tellanex.dache.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.tellanex.dache.MyApplication;
import com.tellanex.dache.R;
import com.tellanex.dache.beans.BindUserInfoBean;
import com.tellanex.dache.beans.WxLoginEventsBeean;
import com.tellanex.dache.mode.event.ToBindEvent;
import com.tellanex.dache.okhttps.OkCallBack;
import com.tellanex.dache.okhttps.RequestManager;
import com.tellanex.dache.pay.wxpay.WXConstants;
import com.tellanex.dache.respone.jsonanalysis.JSONAnalysis;
import com.tellanex.dache.utils.MyUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * WeChat comes back here (no UI of its own) after a sign-in request (SendAuth) or a share.
 * A sign-in answer goes to the login screen as WxLoginEventsBeean; when a user is already logged
 * in, the request came from a "bind WeChat" row (profile, account security, cash out), so the code
 * is also sent to the server to bind the account and ToBindEvent reports the bound account.
 * A share answer is shown as a toast.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "WXEntryActivity";
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, WXConstants.APP_ID);
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.e(TAG, "onResp: type=" + resp.getType() + " errCode=" + resp.errCode);
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            EventBus.getDefault().post(new WxLoginEventsBeean(resp));
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                if (RequestManager.getInstance().isLogin()) {
                    bindWx(((SendAuth.Resp) resp).code);
                }
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                MyUtils.showToast(this, getString(R.string.wx_login_cancel));
            }
        } else if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                MyUtils.showToast(this, getString(R.string.share_success_hint));
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                MyUtils.showToast(this, getString(R.string.share_cancel_hint));
            } else {
                MyUtils.showToast(this, getString(R.string.share_failure_hint));
            }
        }
        finish();
    }

    /**
     * Binds the WeChat account of this sign-in code to the logged-in user (same endpoint as the
     * Alipay binding, which sends account_ali as well).
     */
    private void bindWx(String code) {
        Map<String, Object> map = new HashMap<>();
        map.put("code", code);
        RequestManager.getInstance().postBindWx(map, bindCallBack);
    }

    /** Runs after this screen has closed, so it speaks through the application context. */
    private static final OkCallBack bindCallBack = new OkCallBack() {
        @Override
        public void onResponse(int id, String response) {
            if (TextUtils.isEmpty(response)) {
                return;
            }
            if (!JSONAnalysis.getInstance().isStatusRet(response)) {
                String msg = JSONAnalysis.getInstance().getMsg(response);
                MyUtils.showToast(MyApplication.getInstance(),
                        TextUtils.isEmpty(msg) ? MyApplication.getInstance().getString(R.string.bind_failure) : msg);
                return;
            }
            String data = JSONAnalysis.getInstance().getDataMsg(response);
            BindUserInfoBean bean = JSONAnalysis.gsonToBean(data, BindUserInfoBean.class);
            BindUserInfoBean.PayBean pay = bean == null ? null : bean.getPay();
            if (pay == null) {
                MyUtils.showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.bind_failure));
                return;
            }
            EventBus.getDefault().post(new ToBindEvent(true, pay.getNickname_wechat(), pay.getAccount_wechat()));
        }

        @Override
        public void onFailure(Call call, Exception error, int id) {
            MyUtils.showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.request_error));
        }
    };
}
