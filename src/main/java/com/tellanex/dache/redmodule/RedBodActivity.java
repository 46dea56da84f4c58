/*
 * Shows a red-packet card built from the redInfoPara extra: store avatar or icon text, name,
 * distance, phone, amount hint, slogan, and which claim and certification buttons appear. The open
 * button sends a claim request, and a successful reply opens RedListInfoActivity with the returned
 * data and closes this screen. The certification and claim buttons run goStore, which routes by
 * real-name and review state and asks the server for real-name status when it isn't set. redInfo,
 * filled in initData, feeds every click path, merchantParaBean backs the go-to-store button, and a
 * FinishEvent over EventBus closes the screen.
 */
package com.tellanex.dache.redmodule;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tellanex.dache.MyApplication;
import com.tellanex.dache.R;
import com.tellanex.dache.accountsafemodule.CertificationPayActivity;
import com.tellanex.dache.accountsafemodule.RealNameCertificationActivity;
import com.tellanex.dache.activity.BasePrimeActivity;
import com.tellanex.dache.beans.RealNameBean;
import com.tellanex.dache.beans.request.GetRedRequestBean;
import com.tellanex.dache.businessmodule.BusinessCenterActivity;
import com.tellanex.dache.businessmodule.BusinessCertificationActivity;
import com.tellanex.dache.mode.event.FinishEvent;
import com.tellanex.dache.mode.event.GoStoreTakeEvent;
import com.tellanex.dache.mode.merchants.MerchantParaBean;
import com.tellanex.dache.okhttps.OkCallBack;
import com.tellanex.dache.okhttps.RequestManager;
import com.tellanex.dache.red.FrameAnimation;
import com.tellanex.dache.respone.bean.HotStoreResponseBean;
import com.tellanex.dache.respone.bean.RedEnvelopesInfoResponseBean;
import com.tellanex.dache.respone.jsonanalysis.JSONAnalysis;
import com.tellanex.dache.taxi.utils.PayAmountConversion;
import com.tellanex.dache.utils.MyUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 打开红包
 */

public class RedBodActivity extends BasePrimeActivity {

    @BindView(R.id.iv_businesses_head)
    ImageView ivBusiHead;//图片
    @BindView(R.id.tv_head_name)
    TextView tvHeadName;
    @BindView(R.id.tv_businesses_name)
    TextView tvBusinessesName;
    @BindView(R.id.tv_des_distance)
    TextView tvDesDistance;
    @BindView(R.id.tv_red_contact_phone)
    TextView tvRedContactPhone;
    @BindView(R.id.tv_red_bod_name_hint)
    TextView tvRedNameHint;
    @BindView(R.id.tv_store_slogan)
    TextView tvStoreSlogan;
    @BindView(R.id.tv_red_claim_businesses)
    TextView tvRedClaimBusiness;
    @BindView(R.id.tv_red_authentication_businesses)
    TextView tvRedAuthBusiness;
    @BindView(R.id.tv_go_take_taxi_store)
    TextView tvGoTakeTaxiStore;
    @BindView(R.id.tv_open_red)
    TextView tvOpenRed;

    /**
     * Packet data from the launching intent; null when the extra is absent or of another type, in
     * which case the open button does nothing.
     */
    private RedEnvelopesInfoResponseBean.DataBean redInfo;
    /**
     * Store entry posted by the go-to-store button; stays null unless the packet carries a
     * location.
     */
    private MerchantParaBean merchantParaBean;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_red_bod;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Makes the window fill the screen with its content centred.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setGravity(Gravity.CENTER);
        try {
            ButterKnife.bind(this);
        }catch (Exception e){

        }
    }

    @Override
    protected void initData() {
        // Registered here and unregistered in onDestroy so finishEvent can close the screen while
        // it is open.
        EventBus.getDefault().register(this);
        Serializable serializable = getIntent().getSerializableExtra("redInfoPara");
        if (serializable instanceof RedEnvelopesInfoResponseBean.DataBean) {
            redInfo = (RedEnvelopesInfoResponseBean.DataBean) serializable;
            RedEnvelopesInfoResponseBean.DataBean.RedinfoBean redinfo = redInfo.getRedinfo();
            // Without the inner packet data no view is filled and merchantParaBean stays null,
            // though redInfo is already set.
            if (redinfo == null) {
                return;
            }
            //以下判断是否可领取
            int is_store = redInfo.getIs_store();

            int reviewer_state = redInfo.getReviewer_state();

            int is_real_name = redInfo.getIs_real_name();


            int id = redinfo.getId();
            String ico_str = redinfo.getIco_str();
            String store_name = redinfo.getStore_name();
            String redpack_ads = redinfo.getRedpack_ads();
            String store_phone = redinfo.getStore_phone();
            int send_type = redinfo.getSend_type();
            int max_total = redinfo.getMax_total();
            int grant_per = redinfo.getGrant_per();
            String ads_slogan = redinfo.getAds_slogan();
            String head_img = redinfo.getHead_img();
            int has_virtual = redinfo.getHas_virtual();


            RedEnvelopesInfoResponseBean.DataBean.RedinfoBean.AddressPointBean address_point = redinfo.getAddress_point();

            // An empty icon text means Glide loads the store image as a circle, showing
            // icon_red_head_background while loading or on error, and the label is cleared.
            // Otherwise the fixed icon_red_head_background image is shown and the icon text goes
            // in the label.
            if (TextUtils.isEmpty(ico_str)) {
                RequestOptions mRequestOption = new RequestOptions()
                        .placeholder(R.mipmap.icon_red_head_background)
                        .error(R.mipmap.icon_red_head_background)
                        .circleCrop();
                Glide.with(this)
                        .load(head_img)
                        .apply(mRequestOption)
                        .into(ivBusiHead);
                tvHeadName.setText("");
            } else {
                ivBusiHead.setImageResource(R.mipmap.icon_red_head_background);
                tvHeadName.setText(ico_str);
            }


            tvBusinessesName.setText(store_name);


            RedEnvelopesInfoResponseBean.DataBean.RedinfoBean.AddressPointBean addressPoint = redinfo.getAddress_point();
            // -1 means the distance is unknown
            float des = -1f;
            if (addressPoint != null) {
                double sDLatitude = addressPoint.getLatitude();
                double sDLongitude = addressPoint.getLongitude();
                // A zero latitude or longitude is taken as no current fix, which leaves the
                // distance unknown.
                if (MyApplication.getInstance().currLat != 0 && MyApplication.getInstance().currLng != 0) {
                    // Straight-line distance in metres between the store point and the current
                    // position stored on MyApplication.
                    float dis = AMapUtils.calculateLineDistance(new LatLng(sDLatitude, sDLongitude),
                            new LatLng(MyApplication.getInstance().currLat, MyApplication.getInstance().currLng));
                    Log.e("RedBodActivity", "initData:dis: " + dis);
                    // metres to kilometres, truncated to one decimal
                    des = ((int) dis / 100) / 10f;
                }
            }
            Log.e("RedBodActivity", "initData:distance: " + des);
            // An unknown distance shows only the address; otherwise both go into the format
            // string, e.g. 1234.5 m casts to 1234, 1234/100 = 12, 12/10f = 1.2.
            if (des == -1) {
                tvDesDistance.setText(redpack_ads);
            } else {
                // Anything under 100 m truncates to 0.0, e.g. 80 m gives 0/10f = 0.0, so it is
                // shown as 0.1 instead.
                if (des < 0.1) {
                    des = 0.1f;
                }
                String format = String.format(getString(R.string.store_distance_red), String.valueOf(des), redpack_ads);
                tvDesDistance.setText(format);
            }
            // An empty phone clears the label rather than showing the format with a blank number.
            if (TextUtils.isEmpty(store_phone)) {
                tvRedContactPhone.setText("");
            } else {
                String format = String.format(getString(R.string.store_contact_phone), store_phone);
                tvRedContactPhone.setText(format);
            }

            String redType = "";
            // Type 1 shows max_total divided by 100 with integer division, but 1 to 99 is shown as
            // 1 so a small non-zero amount never reads 0; e.g. 250 gives 2, 50 gives 1, 0 gives 0.
            if (send_type == 1) {
                int remainTaxiAmount = max_total;
                if (remainTaxiAmount < 100 && remainTaxiAmount != 0) {
                    remainTaxiAmount = 1;
                } else {
                    remainTaxiAmount = remainTaxiAmount / 100;
                }
                redType = String.format(getString(R.string.red_random_highest), String.valueOf(remainTaxiAmount));
            } else if (send_type == 2) {
                redType = String.format(getString(R.string.red_open_receive), PayAmountConversion.minuteToYuan(grant_per));
            }

            tvRedNameHint.setText(redType);
            String sloganContent = ads_slogan;
            if (sloganContent == null) {
                sloganContent = "";
            }
            tvStoreSlogan.setText(sloganContent);

            // Store owners see neither button. Otherwise the claim button shows only when
            // has_virtual is 1. The certification button shows when is_real_name isn't 1, or when
            // it is 1 and reviewer_state is 0 or 3; a real-named user with any other
            // reviewer_state sees neither button.
            if (is_store == 1) {
                tvRedClaimBusiness.setVisibility(View.GONE);
                tvRedAuthBusiness.setVisibility(View.GONE);
            } else {
                if (is_real_name == 1) {
                    if (has_virtual == 1) {
                        tvRedClaimBusiness.setVisibility(View.VISIBLE);
                    } else {
                        tvRedClaimBusiness.setVisibility(View.GONE);
                    }
                    if (reviewer_state == 0 || reviewer_state == 3) {
                        tvRedAuthBusiness.setVisibility(View.VISIBLE);
                    } else {
                        tvRedAuthBusiness.setVisibility(View.GONE);
                        tvRedClaimBusiness.setVisibility(View.GONE);
                    }
                } else {
                    if (has_virtual == 1) {
                        tvRedClaimBusiness.setVisibility(View.VISIBLE);
                    } else {
                        tvRedClaimBusiness.setVisibility(View.GONE);
                    }
                    tvRedAuthBusiness.setVisibility(View.VISIBLE);
                }
            }

            // Copies store name, address, image, packet id and coordinates into a hot-store list
            // entry for the go-to-store button to post; an existing merchantParaBean is reused.
            if (address_point != null) {

                double latitude = address_point.getLatitude();
                double longitude = address_point.getLongitude();

                if (merchantParaBean == null) {
                    merchantParaBean = new MerchantParaBean();
                }
                HotStoreResponseBean.DataBean.ListBean listBean = new HotStoreResponseBean.DataBean.ListBean();
                listBean.setStore_name(store_name);
                listBean.setAddress_name(redpack_ads);
                listBean.setHead_img(head_img);
                listBean.setId(id);
                HotStoreResponseBean.DataBean.ListBean.AddressPointBean addressPointBean = new HotStoreResponseBean.DataBean.ListBean.AddressPointBean();
                addressPointBean.setLatitude(latitude);
                addressPointBean.setLongitude(longitude);

                listBean.setAddress_point(addressPointBean);
                merchantParaBean.setListBean(listBean);
            }
        }
    }

    @OnClick({R.id.iv_red_close, R.id.tv_open_red, R.id.tv_red_authentication_businesses, R.id.tv_red_claim_businesses, R.id.tv_go_take_taxi_store})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_red_close:
                finishActivity();
                break;
            case R.id.tv_open_red:
                if (redInfo == null || redInfo.getRedinfo() == null) {
                    return;
                }
                requestGetRed(false);
                break;
            case R.id.tv_red_authentication_businesses:
                // Certification passes mode 2 and claim passes mode 1; only mode 1 hands the
                // packet data on to business certification.
                goStore(2);
                break;
            case R.id.tv_red_claim_businesses:
                goStore(1);
                break;
            case R.id.tv_go_take_taxi_store:
                // Does nothing when the packet had no location; otherwise closes this screen and
                // posts the store entry as a GoStoreTakeEvent for its subscribers.
                if (merchantParaBean == null) {
                    return;
                }
                if (merchantParaBean.getListBean() != null) {
                    finishActivity();
                    EventBus.getDefault().post(new GoStoreTakeEvent(merchantParaBean.getListBean()));
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any exception from unregistering is ignored so destruction still completes.
        try {
            EventBus.getDefault().unregister(this);
        }catch (Exception e){

        }
    }

    /**
     * Delivered on the main thread; a null event, or one not marked finished, is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishEvent(FinishEvent event) {
        if (event == null) {
            return;
        }
        if (event.isFinished()) {
            finishActivity();
        }
    }


    private FrameAnimation mFrameAnimation;

    /**
     * Frame images in play order; frames 7, 4 and 1 recur, and the sequence ends back on the first
     * frame.
     */
    private int[] mImgResIds = {
            R.mipmap.icon_open_red_packet1,
            R.mipmap.icon_open_red_packet2,
            R.mipmap.icon_open_red_packet3,
            R.mipmap.icon_open_red_packet4,
            R.mipmap.icon_open_red_packet5,
            R.mipmap.icon_open_red_packet6,
            R.mipmap.icon_open_red_packet7,
            R.mipmap.icon_open_red_packet7,
            R.mipmap.icon_open_red_packet8,
            R.mipmap.icon_open_red_packet9,
            R.mipmap.icon_open_red_packet4,
            R.mipmap.icon_open_red_packet10,
            R.mipmap.icon_open_red_packet11,
            R.mipmap.icon_open_red_packet1};

    private AnimationDrawable frameAnim;

    /**
     * Starts only when an animation is set and idle, so repeated calls don't restart it.
     */
    public void startAnim() {
        if (frameAnim != null && !frameAnim.isRunning()) {
            frameAnim.start();

        }
    }

    public void stopAnim() {
        if (frameAnim != null && frameAnim.isRunning()) {
            // Jumps back to the first frame before stopping so the idle view shows frame one.
            frameAnim.selectDrawable(0);
            frameAnim.stop();
        }
    }

    /**
     * 实名认证---商家认领
     */
    private void goStore(int mode) {
        // A real-named user with reviewer_state 0 goes to business certification, 3 goes to the
        // business center with state 3, and any other value gets a still-loading toast. A user who
        // is not yet real-named triggers a server status check instead. redInfo is read directly,
        // so initData must have set it.
        int reviewer_state = redInfo.getReviewer_state();
        int is_real_name = redInfo.getIs_real_name();
        if (is_real_name == 1) {
            if (reviewer_state == 0) {
                Intent intent = new Intent(getCurrContext(), BusinessCertificationActivity.class);
                if (mode == 1 && redInfo != null && redInfo.getRedinfo() != null) {
                    intent.putExtra("redBusiness", redInfo.getRedinfo());
                }
                startActivity(intent);
            } else if (reviewer_state == 3) {
                Intent intent = new Intent(getCurrContext(), BusinessCenterActivity.class);
                intent.putExtra("state", 3);
                startActivity(intent);
            } else {
                MyUtils.showToast(getCurrContext(), "数据加载中，请稍后在试");
            }
        } else {
            // Passing true means no progress dialog is shown for this request.
            requestRealNameFaceStatus(true, mode);
        }
    }

    /**
     * 获取认证信息
     */
    private void requestRealNameFaceStatus(boolean showProgress, int mode) {
        // Progress appears only when showProgress is false; dismissProgress still runs on every
        // reply and failure.
        if (!showProgress) {
            showProgress();
        }
        RequestManager.getInstance().postRealNameFaceStatus(new OkCallBack() {
            @Override
            public void onFailure(Call call, Exception e, int id) {
                dismissProgress();
            }

            @Override
            public void onResponse(int id, String response) {
                dismissProgress();
                Log.e("CertificationActivity", "onResponse: " + response);
                if (response == null) {
                    return;
                }
                // Any reply not marked successful is dropped without a message.
                if (!JSONAnalysis.getInstance().isStatusRet(response)) {
                    return;
                }
                Gson gson = new Gson();
                RealNameBean realNameBean = gson.fromJson(response, new TypeToken<RealNameBean>() {
                }.getType());
                if (realNameBean == null) {
                    return;
                }
                RealNameBean.DataBean data = realNameBean.getData();
                if (data == null) {
                    return;
                }
                int isRealName = data.getIsRealName();
                Intent intent = null;
                // Status 1 retries goStore. 2 opens real-name certification with nothing attached,
                // 3 opens it with the returned data, and 4 opens certification payment with that
                // data; any other value opens nothing.
                switch (isRealName) {
                    case 1:
                        // Setting the flag before retrying makes goStore take its real-named
                        // branch instead of requesting status again in a loop.
                        redInfo.setIs_real_name(1);
                        goStore(mode);
                        break;
                    case 2:
                        intent = new Intent(getCurrContext(), RealNameCertificationActivity.class);
                        break;
                    case 3:
                        intent = new Intent(getCurrContext(), RealNameCertificationActivity.class);
                        intent.putExtra("realNameData", data);
                        break;
                    case 4:
                        intent = new Intent(getCurrContext(), CertificationPayActivity.class);
                        intent.putExtra("realNameData", data);
                        break;
                }
                if (intent != null) {
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 领取红包
     */
    private void requestGetRed(boolean showProgress) {
        if (redInfo == null || redInfo.getRedinfo() == null) {
            return;
        }
        RedEnvelopesInfoResponseBean.DataBean.RedinfoBean redinfo = redInfo.getRedinfo();
        int id = redinfo.getId();
        RedEnvelopesInfoResponseBean.DataBean.RedinfoBean.AddressPointBean addressPoint = redinfo.getAddress_point();
        showProgress();
        GetRedRequestBean bean = new GetRedRequestBean();
        bean.setRed_id(id);
        if (addressPoint != null) {
            double sDLatitude = addressPoint.getLatitude();
            double sDLongitude = addressPoint.getLongitude();
            // These are the store's coordinates from the packet, not the user's current position
            // used for the distance.
            bean.setLatitude("" + sDLatitude);
            bean.setLongitude("" + sDLongitude);
        }
        RequestManager.getInstance().getRedEnvelopes(bean, getRedCallBack);

    }

    /**
     * Handles the claim reply; progress is dismissed on every outcome before anything else.
     */
    private OkCallBack getRedCallBack = new OkCallBack() {
        @Override
        public void onFailure(Call call, Exception e, int id) {
            dismissProgress();
        }

        @Override
        public void onResponse(int id, String response) {
            dismissProgress();
            Log.e("RedBodActivity", "onResponse: " + response);
            // An empty body is dropped silently; a failed status or a null parse result shows the
            // server message through loadMsg.
            if (TextUtils.isEmpty(response)) {
                return;
            }
            if (!JSONAnalysis.getInstance().isStatusRet(response)) {
                JSONAnalysis.getInstance().loadMsg(getCurrContext(), response);
                return;
            }
            RedEnvelopesInfoResponseBean bean = new Gson().fromJson(response, new TypeToken<RedEnvelopesInfoResponseBean>() {
            }.getType());
            if (bean == null) {
                JSONAnalysis.getInstance().loadMsg(getCurrContext(), response);
                return;
            }
            RedEnvelopesInfoResponseBean.DataBean dataBean = bean.getData();
            // A successful reply without data leaves this screen open.
            if (dataBean == null) {
                return;
            }
            // The new screen reads the returned data under the same redInfoPara key, and this one
            // closes so it doesn't stay behind.
            Intent intent = new Intent(getCurrContext(), RedListInfoActivity.class);
            intent.putExtra("redInfoPara", dataBean);
            startActivity(intent);
            finishActivity();

        }
    };


}
