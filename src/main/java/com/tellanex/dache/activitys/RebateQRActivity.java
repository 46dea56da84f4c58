/*
 * Shows a full-window screen with a merchant's name, address and QR code, fetched from the server
 * for one order. initData reads the order passed in the intent under STORE_QR and sends its id and
 * merchant id through getStoreQr. The shared callBack then parses the reply and writes into the
 * fields bound in initView, so binding must already have happened when the reply arrives. A click
 * on the close icon finishes the screen, and a click on the rule area calls SystemHttpUtils with
 * the current context.
 */
package com.tellanex.dache.activitys;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.tellanex.dache.R;
import com.tellanex.dache.activity.BasePrimeActivity;
import com.tellanex.dache.beans.StoreQrbean;
import com.tellanex.dache.okhttps.OkCallBack;
import com.tellanex.dache.okhttps.RequestManager;
import com.tellanex.dache.respone.bean.OrderListBean;
import com.tellanex.dache.respone.jsonanalysis.JSONAnalysis;
import com.tellanex.dache.utils.MyUtils;
import com.tellanex.dache.utils.SystemHttpUtils;
import com.yzq.zxinglibrary.encode.CodeCreator;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class RebateQRActivity extends BasePrimeActivity {

    /**
     * The intent extra key. Its value must be an OrderListBean.DataBean.ListBean, or the cast in
     * initData throws ClassCastException.
     */
    public static final String STORE_QR = "store_qr";
    @BindView(R.id.iv_qr_code)
    ImageView ivQrCode;
    @BindView(R.id.ll_rebate_rule)
    LinearLayout llRebateRule;
    @BindView(R.id.iv_close_dialog)
    ImageView ivCloseDialog;
    @BindView(R.id.tv_rebate_merchants_address)
    TextView tvMerchantsAddress;
    @BindView(R.id.tv_merchants_name)
    TextView tvMerchantsName;

    /**
     * Both ids are taken from the order in the intent and are only passed to the request.
     */
    private long orderId;
    private int storeId;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Sizes the window to match its parent in both width and height.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {

        Intent intent = getIntent();
        // With no intent or no extra, no request is sent and the views keep their layout contents.
        if (intent != null) {
            Serializable listBean = intent.getSerializableExtra(STORE_QR);
            if (listBean != null) {
                // getOrder() must return non-null, since both ids are read from it.
                OrderListBean.DataBean.ListBean storeQr = (OrderListBean.DataBean.ListBean) listBean;
                orderId = storeQr.getOrder().getId();
                storeId = storeQr.getOrder().getMerchant_id();
                getStoreQr(storeId, orderId);
            }
        }

    }

    @OnClick({R.id.iv_close_dialog, R.id.ll_rebate_rule})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close_dialog:
                finishActivity();
                break;
            case R.id.ll_rebate_rule:
                // Passes the fixed argument 2, together with the current context, to the
                // SystemHttpUtils singleton.
                SystemHttpUtils.getInstance().startStaticHttp(getCurrContext(), 2);
                break;
            default:
                break;
        }
    }

    /**
     * Holds the last QR image built by the callback. It stays null until a successful reply
     * encodes one.
     */
    private Bitmap bitmap = null;
    /**
     * The shared callback for the QR request. Failures are only logged, so a network error leaves
     * the screen without a QR image or merchant text.
     */
    private OkCallBack callBack = new OkCallBack() {

        @Override
        public void onFailure(Call call, Exception e, int requestCode) {
            Log.e("RebateQRActivity", "onFailure: " + e);
        }

        @Override
        public void onResponse(int requestCode, String result) {
            Log.e("RebateQRActivity", "onResponse: " + result);
            if (result != null) {
                // A false status shows the server's message as a toast. A true status has its data
                // section parsed into StoreQrbean.
                boolean statusRet = JSONAnalysis.getInstance().isStatusRet(result);
                String msg = JSONAnalysis.getInstance().getMsg(result);
                if (statusRet) {
                    String dataMsg = JSONAnalysis.getInstance().getDataMsg(result);
                    StoreQrbean storeQrbean = JSONAnalysis.gsonToBean(dataMsg, StoreQrbean.class);
                    if (storeQrbean != null) {
                        StoreQrbean.MerchantBean merchantBean = storeQrbean.getMerchant();
                        // Name and address are set independently, each only when the merchant
                        // object and that value are present. A missing value keeps its current
                        // text.
                        if (merchantBean != null && merchantBean.getStore_name() != null) {
                            tvMerchantsName.setText(merchantBean.getStore_name());
                        }
                        if (merchantBean != null && merchantBean.getAddress_name() != null) {
                            tvMerchantsAddress.setText(merchantBean.getAddress_name());
                        }
                        // The returned string is encoded as a 246 by 246 pixel QR image. If the
                        // result is null, or the screen was closed meanwhile (the image loader
                        // refuses a destroyed activity), the image view stays unchanged.
                        bitmap = CodeCreator.createQRCode(storeQrbean.getQr_code(), 246, 246, null);
                        if (bitmap != null && !isDestroyed()) {
                            Glide.with(RebateQRActivity.this).load(bitmap).into(ivQrCode);
                        }
                    }
                } else {
                    MyUtils.showToast(RebateQRActivity.this, msg);
                }
            }
        }
    };


    /**
     * Sends merchant_store and order_id in the parameter map. The reply comes back through
     * callBack on the shared instance.
     */
    private void getStoreQr(int merchantStore, long orderId) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("merchant_store", merchantStore);
        paramMap.put("order_id", orderId);
        RequestManager.getInstance().postStoreQr(paramMap, callBack);
    }

    @Override
    protected int setContentViewId() {
        // The layout must contain every id bound for this screen.
        return R.layout.activity_rebate_qr;
    }
}
