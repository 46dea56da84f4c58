package com.tellanex.dache.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tellanex.dache.R;
import com.tellanex.dache.mode.event.Event;
import com.tellanex.dache.mode.event.ToPayEvent;
import com.tellanex.dache.pay.wxpay.WXConstants;
import com.tellanex.dache.utils.MyUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat comes back here (no UI of its own) after a payment (PayReq sent by WXPayManager).
 * Every pay result is posted as ToPayEvent (paid or not) for the screen that started it; a paid
 * order also goes out as Event.WXPay, which WXPayManager hands to its pay listener.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "WXPayEntryActivity";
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
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            boolean paid = resp.errCode == BaseResp.ErrCode.ERR_OK;
            if (paid) {
                MyUtils.showToast(this, getString(R.string.pay_success));
                // The paid request, as far as WeChat's answer tells it.
                PayReq req = new PayReq();
                req.transaction = resp.transaction;
                if (resp instanceof PayResp) {
                    req.prepayId = ((PayResp) resp).prepayId;
                    req.extData = ((PayResp) resp).extData;
                }
                Event.WXPay.data(req).send();
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                MyUtils.showToast(this, getString(R.string.wx_pay_cancel));
            } else {
                MyUtils.showToast(this, getString(R.string.pay_failure_hint));
            }
            EventBus.getDefault().post(new ToPayEvent(paid));
        }
        finish();
    }
}
