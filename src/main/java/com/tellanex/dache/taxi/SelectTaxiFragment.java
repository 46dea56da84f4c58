/*
 * Runs the taxi order publishing screen. On view creation the three option views (passenger count,
 * tip, remark) are cleared and the screen shows its loading state. requestForecast sends a price
 * estimate stamped with timeStamp. orderExpectCallback accepts only a reply that echoes that
 * stamp, stores the car type in Constants.RELEASE_TYPE, loads the car image with Glide and then
 * enables the call button. Clicking that button makes clickCallCar build a ReleaseOrderBean from
 * the activity's start and end points, the shared Constants and the option view tags, and send it
 * once the MQTT check passes. startPushCallBack stores the returned order through DBManager and
 * switches to the published layout, or shows a dialog for the error code. Picker results arrive
 * through EventBus only between onStart and onStop, and they either set view tags locally or, once
 * the order is published, send a modification request.
 */
package com.tellanex.dache.taxi;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tellanex.dache.Constants;
import com.tellanex.dache.R;
import com.tellanex.dache.beans.IsShowBackButton;
import com.tellanex.dache.beans.IsShowLocation;
import com.tellanex.dache.beans.YearMonthBean;
import com.tellanex.dache.beans.request.CallingModifyRequestBean;
import com.tellanex.dache.beans.request.OrderExpectBean;
import com.tellanex.dache.beans.request.ReleaseOrderBean;
import com.tellanex.dache.cache.dao.DBManager;
import com.tellanex.dache.cache.model.OrderInfo;
import com.tellanex.dache.fragments.ReserveTimePicker;
import com.tellanex.dache.launchmodule.tools.CheckVersionAndAdvert;
import com.tellanex.dache.logger.Logger;
import com.tellanex.dache.mode.event.CallingModifyEvent;
import com.tellanex.dache.okhttps.OkCallBack;
import com.tellanex.dache.okhttps.RequestManager;
import com.tellanex.dache.respone.bean.ExpectBean;
import com.tellanex.dache.respone.bean.HotStoreResponseBean;
import com.tellanex.dache.respone.bean.OrderInfoResponseBean;
import com.tellanex.dache.respone.bean.ReleaseResponseBean;
import com.tellanex.dache.respone.jsonanalysis.JSONAnalysis;
import com.tellanex.dache.service.MyMqttService;
import com.tellanex.dache.taxi.constant.ResponseConstant;
import com.tellanex.dache.taxi.request.TaxiRequestManager;
import com.tellanex.dache.taxi.view.CallingSetManager;
import com.tellanex.dache.taxi.view.TaxiDialogManager;
import com.tellanex.dache.utils.BaseFragment;
import com.tellanex.dache.utils.DateUtils;
import com.tellanex.dache.utils.MyMessageEvent;
import com.tellanex.dache.utils.MyUtils;
import com.tellanex.dache.utils.ResultCallback;
import com.tellanex.dache.utils.TypeFaceUtils;
import com.tellanex.dache.utils.Utils;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 发布界面
 */
public class SelectTaxiFragment extends BaseFragment {
    private static final String TAG = "SelectTaxiFragment";
    /**
     * Views bound by ButterKnife in onCreateView; they are null before binding, so several methods
     * check llSpinKit and llTaxiSelect for null before touching them.
     */
    @BindView(R.id.spin_kit)
    SpinKitView spinKitView;
    @BindView(R.id.tv_load_anew)
    TextView tvLoadANew;
    @BindView(R.id.ll_spin_kit)
    RelativeLayout llSpinKit;
    @BindView(R.id.ll_taxi_select)
    LinearLayout llTaxiSelect;
    @BindView(R.id.iv_car)
    ImageView ivCar;
    @BindView(R.id.tv_carpool)
    TextView tvCarpool;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.tv_cancel_order)
    TextView tvCancelOrder;
    @BindView(R.id.tv_call_taxi)
    TextView tvCallTaxi;
    /**
     * Hidden together with tvCallTaxi once an order is published, and shown again on cancel or
     * when the fragment is hidden.
     */
    @BindView(R.id.bottom)
    View bottom;
    /**
     * Opens the passenger, tip and remark pickers; created only if an activity is attached when
     * the view is built, so the click handlers return early while it is null.
     */
    private CallingSetManager callManager;
    /**
     * Set true in onCreateView and toggled by onHiddenChanged; startPushCallBack reads it to
     * suppress the existing-order dialog while this screen is hidden.
     */
    public boolean isShow = false;   //发布界面是否存在
    /**
     * Sent as the reserve field of each estimate request; a reply whose reserve differs is
     * dropped, so only the answer to the latest setTimeStamp call is used. Stays 0 until
     * setTimeStamp is first called.
     */
    private long timeStamp = 0;   //获取预估价格的时间戳
    private TaxiRequestManager taxiRequestManager;
    /**
     * Read only once in onCreateView and then reset to 0, so setEnterType(1) has effect only if it
     * is called before the view is created.
     */
    private int enterType = 0;    //1表示已经发布的订单
    private RemarksFragment remarksFragment;
    private ReserveTimePicker timePicker;

    /**
     * Arguments are an empty bundle; all state comes from setters, events and the hosting
     * TaxiActivity.
     */
    public static SelectTaxiFragment newInstance() {
        Bundle args = new Bundle();
        SelectTaxiFragment fragment = new SelectTaxiFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Binds the views, then clears the text and tag of the three option views so a new order
     * starts with nothing selected. Tags hold the raw values that clickCallCar reads, and the text
     * is for display only. It then shows the loading state with the call button disabled, and
     * restores the published layout from the database when enterType is 1.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_taxi_select, container, false);
        ButterKnife.bind(this, view);
        if (getActivity() != null) {
            // The host is cast to TaxiActivity here and throughout the fragment, so it must be
            // hosted by that activity.
            callManager = new CallingSetManager((TaxiActivity) getActivity());
        }
        TypeFaceUtils.setTypeFaceMediumBlack(tvCallTaxi);
        isShow = true;
        // Tells the activity to show its back button and hide its location control while this
        // screen is up.
        EventBus.getDefault().post(new IsShowBackButton(true));
        EventBus.getDefault().post(new IsShowLocation(false));
        tvCarpool.setText(null);
        tvCarpool.setTag(null);
        tvTip.setText(null);
        tvTip.setTag(null);
        tvRemark.setText(null);
        tvRemark.setTag(null);
        displayCarTypeName("1", tvCallTaxi);
        // Spinner visible, retry link and option panel hidden until the estimate callback settles.
        setEnableForecastRetry(0);
        //实例化请求管理对象
        if (taxiRequestManager == null) {
            taxiRequestManager = new TaxiRequestManager((TaxiActivity) getActivity());
        }
        //实例化检查版本更新和广告管理
        if (checkVersionAndAdvert == null) {
            checkVersionAndAdvert = new CheckVersionAndAdvert();
        }
        // The call button stays disabled until an estimate reply enables it.
        setEnableRelease(1);
        // Only the gratuity and passenger note from the stored order are copied into the bean, so
        // releaseSucceedPage fills the tip and remark views from these two values.
        if (enterType == 1) {
            OrderInfo lastOrderInfo = DBManager.getInstance().getLastOrderInfo();
            if (lastOrderInfo != null) {
                OrderInfoResponseBean orderInfoResponseBean = new OrderInfoResponseBean();
                orderInfoResponseBean.setGratuity(lastOrderInfo.getGratuity());
                orderInfoResponseBean.setPassenger_note(lastOrderInfo.getPassenger_note());
                releaseSucceedPage(orderInfoResponseBean);
            }
        }
        // Reset so a later re-creation of the view starts a fresh order unless setEnterType(1) is
        // called again.
        setEnterType(0);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered in onStart and unregistered in onStop, so picker and modify events posted
        // while the fragment is stopped are not delivered to it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Only logs; visibility is tracked through onHiddenChanged instead.
        Logger.d("setUserVisibleHint: " + isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * The fragment is shown and hidden rather than recreated. Hiding resets the options, the call
     * button and the loading state the same way onCreateView does, so the next show starts a fresh
     * order. Showing only hides the location control.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        Logger.d("onHiddenChanged: " + hidden);
        isShow = hidden ? false : true;
        if (hidden) {
            //Fragment隐藏的时候，全部恢复到最初状态
            tvCarpool.setText(null);
            tvCarpool.setTag(null);
            tvTip.setText(null);
            tvTip.setTag(null);
            tvRemark.setText(null);
            tvRemark.setTag(null);
            // tvCallTaxi may have been hidden by releaseSucceedPage; it is made visible again but
            // disabled, so it becomes usable only after the next estimate succeeds.
            if (tvCallTaxi != null) {
                tvCallTaxi.setVisibility(View.VISIBLE);
                setEnableRelease(1);
            }
            bottom.setVisibility(View.VISIBLE);
            setEnableForecastRetry(0);
            if (llTaxiSelect != null) {
                llTaxiSelect.setVisibility(View.GONE);
            }
            // While hidden, the activity shows its location control again.
            EventBus.getDefault().post(new IsShowLocation(true));
            EventBus.getDefault().post(new IsShowBackButton(true));
        } else {
            EventBus.getDefault().post(new IsShowLocation(false));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * The first argument of loadCalling selects the picker and the third passes the option's
     * current tag, or null when nothing is set yet. The picker's result comes back as a
     * MyMessageEvent handled by onMessageEvent.
     */
    @OnClick({R.id.ll_number, R.id.ll_tip, R.id.ll_remarks, R.id.tv_load_anew, R.id.tv_call_taxi, R.id.tv_cancel_order})
    public void onViewClicked(View view) {
        // Stays null unless the tapped option already has a tag.
        String str = null;
        switch (view.getId()) {
            case R.id.tv_cancel_order:
                // Restores the call button and bottom area before asking the activity to cancel
                // with argument 0.
                tvCancelOrder.setVisibility(View.GONE);
                tvCallTaxi.setVisibility(View.VISIBLE);
                bottom.setVisibility(View.VISIBLE);
                ((TaxiActivity) getActivity()).cancelOrder(0);   //撤销订单
                break;
            case R.id.ll_number:
                if (getActivity() == null) return;
                if (callManager == null || getActivity() == null) {
                    return;
                }
                callManager.loadCalling(1, getActivity(), null, 0);
                break;
            case R.id.ll_tip:
                if (callManager == null || getActivity() == null) {
                    return;
                }
                Object tipTag = tvTip.getTag();
                if (tipTag != null) {
                    str = tipTag.toString().trim();
                }
                callManager.loadCalling(2, getActivity(), str, 1);
                break;
            case R.id.ll_remarks:
                if (callManager == null || getActivity() == null) {
                    return;
                }
                Object tag = tvRemark.getTag();
                if (tag != null) {
                    str = tag.toString().trim();
                }
                callManager.loadCalling(3, getActivity(), str, -1);
                break;
            // Retry asks the activity to start a new estimate; the retry link is shown only after
            // a failed estimate.
            case R.id.tv_load_anew:   //重新加载
                if (getActivity() != null) {
                    ((TaxiActivity) getActivity()).goEstimate();
                }
                break;
            case R.id.tv_call_taxi:  //去叫车
                // When BUSINESS_TYPE is "1", a valid appointment time is required:
                // convertTimePicker returns -1 when it cannot convert, isCorrect must accept the
                // millis, and YEAR_MONTH_BEAN must be set. Otherwise the time picker opens with
                // the tag selection_period_taxi_release, and its event in onMessageEvent stores
                // the chosen time and runs this handler again with tvCallTaxi.
                if (Constants.BUSINESS_TYPE.equals("1")) {
                    long appoinmentMillis = DateUtils.convertTimePicker(Constants.APPOINTMENT);
                    if (appoinmentMillis == -1 || !DateUtils.isCorrect(appoinmentMillis)
                            || Constants.YEAR_MONTH_BEAN == null) {
                        ReserveTimePicker.showSelfDriver(getActivity().getSupportFragmentManager(), "selection_period_taxi_release");
                        return;
                    }
                }
                clickCallCar();
                break;

        }
    }

    /**
     * Only the value 1 changes behaviour, and only when the view is next created.
     */
    public void setEnterType(int enterType) {
        this.enterType = enterType;
    }

    /**
     * Hides the call button and the bottom area once an order exists.
     */
    public void visibTvCallTaxi() {
        tvCallTaxi.setVisibility(View.GONE);
        bottom.setVisibility(View.GONE);
    }

    /**
     * Type 1 greys out and disables the call button; any other value enables it. A disabled view
     * does not fire its click listener, so the ButterKnife handler for tv_call_taxi is not reached
     * while disabled.
     */
    private void setEnableRelease(int type) {
        if (type == 1) {   //不可用
            tvCallTaxi.setBackgroundResource(R.drawable.bg_color_ff21232e_gray);
            tvCallTaxi.setClickable(false);
            tvCallTaxi.setEnabled(false);
        } else {
            tvCallTaxi.setBackgroundResource(R.drawable.bg_color_ff21232e);
            tvCallTaxi.setClickable(true);
            tvCallTaxi.setEnabled(true);
        }
    }

    /**
     * 0加载/1失败/2、3成功
     *
     * @param type
     */
    public void setEnableForecastRetry(int type) {
        // Does nothing before the views are bound. Type 0 also hides the option panel, while types
        // 1 to 3 leave the panel alone, so callers show it themselves. Values other than 0 to 3
        // change nothing.
        if (llSpinKit != null) {
            if (type == 0) {
                llSpinKit.setVisibility(View.VISIBLE);
                tvLoadANew.setVisibility(View.GONE);
                if (llTaxiSelect != null) {
                    llTaxiSelect.setVisibility(View.GONE);
                }
            } else if (type == 1) {
                llSpinKit.setVisibility(View.VISIBLE);
                tvLoadANew.setVisibility(View.VISIBLE);
            } else if (type == 2) {  //INVISIBLE代表隐藏但仍占位
                // In onResourceReady, type 2 is followed at once by type 3, so the spinner
                // container ends up GONE.
                llSpinKit.setVisibility(View.INVISIBLE);
                tvLoadANew.setVisibility(View.GONE);
            } else if (type == 3) {
                llSpinKit.setVisibility(View.GONE);
                tvLoadANew.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Handles the estimate reply. Each rejection path calls setEnableForecastRetry(1) to show the
     * retry link. A stale reply is the exception: it returns silently and leaves the loading state
     * as it is. For example, setTimeStamp gives 5000 and the request carries reserve "5000"; if
     * setTimeStamp then gives 6000 before the reply arrives, the reply echoing "5000" is dropped.
     */
    OkCallBack orderExpectCallback = new OkCallBack() {
        @Override
        public void onFailure(Call call, Exception e, int id) {
            // The call button stays disabled from requestForecast, so a failure leaves only the
            // retry link usable.
            Logger.d("orderExpectCallback:onFailure: " + e.getMessage());
            Logger.d("requestForecast: 请求预估价格失败");
            setEnableForecastRetry(1);
        }

        @Override
        public void onResponse(int id, String response) {
            Logger.d("requestForecast: 请求成功");
            Logger.d("orderExpectCallback:onResponse: " + response);
            if (!TextUtils.isEmpty(response)) {
                // A reply whose status isStatusRet rejects is treated as a failed estimate.
                boolean result = JSONAnalysis.getInstance().isStatusRet(response);
                if (!result) {
                    setEnableForecastRetry(1);
                    return;
                }
                ExpectBean expectBean = new Gson().fromJson(response, new TypeToken<ExpectBean>() {
                }.getType());
                if (expectBean == null) {
                    setEnableForecastRetry(1);
                    return;
                }
                ExpectBean.DataBean dataTaxi = expectBean.getData();
                if (dataTaxi == null) {
                    setEnableForecastRetry(1);
                    return;
                }
                // The icon URL comes from the first result and stays empty when there is none;
                // that case is rejected below anyway.
                String iconUrl = "";
                if (dataTaxi.getResult() != null && dataTaxi.getResult().size() > 0) {
                    ExpectBean.DataBean.ResultBean resultBean = dataTaxi.getResult().get(0);
                    iconUrl = resultBean.getCar_type_image_url();
                }
                String reserveStr = dataTaxi.getReserve();
                // The long stamp is compared as a string; a null reserve never equals it, so such
                // a reply is dropped like a stale one.
                String selectAnother = String.valueOf(timeStamp);
                boolean equals = selectAnother.equals(reserveStr);
                if (!equals) {
                    return;
                }
                if (dataTaxi.getResult() != null && dataTaxi.getResult().size() > 0) {
                    ExpectBean.DataBean.ResultBean resultBean = dataTaxi.getResult().get(0);
                    // The first result's car_type becomes the shared RELEASE_TYPE, which
                    // clickCallCar sends as take_id and checks for emptiness before publishing.
                    Constants.RELEASE_TYPE = String.valueOf(resultBean.getCar_type());
                } else {
                    setEnableForecastRetry(1);
                    return;
                }
                final String finalIconUrl = iconUrl;
                Logger.d("onResourceReady：onResponse: " + finalIconUrl);
                if (getActivity() == null) {
                    setEnableForecastRetry(1);
                    return;
                }
                // A free_type of 0 hides the carpool option in the activity and any other value
                // shows it; an exception from this call is swallowed so the image load still runs.
                try {
                    int freeType = dataTaxi.getFree_type();  //获取是否显示拼车
                    if (freeType == 0) {  //不显示拼车
                        ((TaxiActivity) getActivity()).setcLayoutParticipate(false);
                    } else {
                        ((TaxiActivity) getActivity()).setcLayoutParticipate(true);
                    }
                } catch (Exception e) {

                }
                // Glide.with(activity) ties the load to the activity's lifecycle. Whether the
                // image loads or fails, the option panel ends up visible, the spinner GONE and the
                // call button enabled; only success sets the car image.
                Glide.with(getActivity()).load(finalIconUrl).into(new SimpleTarget<Drawable>() {


                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // The estimate itself arrived, so a missing car image does not block
                        // ordering.
                        llTaxiSelect.setVisibility(View.VISIBLE);
                        setEnableForecastRetry(3);
                        setEnableRelease(0);
                    }

                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        // The sizes are only logged; the drawable is shown as loaded.
                        int width = resource.getIntrinsicWidth();
                        int height = resource.getIntrinsicHeight();
                        Logger.d("onResourceReady:width: " + width);
                        Logger.d("onResourceReady:height: " + height);
                        ivCar.setImageDrawable(resource);
                        // Release is enabled here or in onLoadFailed, once the car image is
                        // settled. Until then the button stays disabled from requestForecast.
                        setEnableForecastRetry(2);
                        llTaxiSelect.setVisibility(View.VISIBLE);
                        setEnableForecastRetry(3);
                        setEnableRelease(0);
                    }
                });
            } else {
                // An empty response body counts as a failed estimate.
                setEnableForecastRetry(1);
            }
        }
    };
    /**
     * Handles the publish reply. The progress dialog shown by clickCallCar is dismissed first on
     * every path. On success the order is stored and the published layout shown. On failure the
     * error code picks the reaction: existing order, awaiting payment, or a plain message.
     */
    OkCallBack startPushCallBack = new OkCallBack() {
        @Override
        public void onFailure(Call call, Exception e, int id) {
            // A network failure only logs; the call button stays enabled, so the user can tap it
            // again.
            dismissProgress();
            Logger.d("startPushCallBack:onFailure: " + e.getMessage());

        }

        @Override
        public void onResponse(int id, String response) {
            dismissProgress();
            Logger.d("startPushCallBack:onResponse: " + response);

            if (!TextUtils.isEmpty(response)) {
                boolean result = JSONAnalysis.getInstance().isStatusRet(response);
                if (result) {
                    ReleaseResponseBean bean = new Gson().fromJson(response, new TypeToken<ReleaseResponseBean>() {
                    }.getType());
                    // A reply that passes the status check but lacks a bean or its data shows the
                    // server message through loadMsg.
                    if (bean == null) {
                        if (getActivity() != null) {
                            JSONAnalysis.getInstance().loadMsg(getActivity(), response);
                        }
                        return;
                    }
                    OrderInfoResponseBean orderInfoResponseBean = bean.getData();
                    if (orderInfoResponseBean == null) {
                        if (getActivity() != null) {
                            JSONAnalysis.getInstance().loadMsg(getActivity(), response);
                        }
                        return;
                    }
                    orderInfoResponseBean.getOrder_num();
                    OrderInfo lastOrderInfo = DBManager.getInstance().getLastOrderInfo();
                    //数据库中已有同一订单且状态未变时不再处理
                    if (lastOrderInfo != null && orderInfoResponseBean.getId() == lastOrderInfo.getOId()) {
                        int state = orderInfoResponseBean.getState();
                        int state1 = lastOrderInfo.getState();
                        if (state1 == state) return;
                    }
                    //删除数据库中的原有订单信息
                    //往数据库中存入订单信息
                    if (lastOrderInfo != null) {
                        long oId = lastOrderInfo.getOId();
                        if (oId != orderInfoResponseBean.getId()) {
                            DBManager.getInstance().clearOrderInfo();
                            DBManager.getInstance().insertOrderInfo(orderInfoResponseBean);
                        } else {
                            DBManager.getInstance().updateOrderInfo(orderInfoResponseBean, lastOrderInfo.getId());
                        }
                    } else {
                        DBManager.getInstance().insertOrderInfo(orderInfoResponseBean);
                    }
                    // The server's publish_type overwrites BUSINESS_TYPE, so later checks in
                    // onViewClicked and clickCallCar follow the published order's type.
                    int publishType = orderInfoResponseBean.getPublish_type();
                    Constants.BUSINESS_TYPE = String.valueOf(publishType);
                    if (getActivity() != null) {
                        // The published layout is shown before the activity is told through
                        // callingCar(0, ...) that a car is being called.
                        releaseSucceedPage(orderInfoResponseBean);
                        ((TaxiActivity) getActivity()).callingCar(0, orderInfoResponseBean);
                    }
                } else {
                    int error = JSONAnalysis.getInstance().getStatusRet(response);  //获取错误码
                    if (error == ResponseConstant.RESPONSE_STATUS_403321) {  //已经有订单了,判断新老订单状态不同的时候显示
                        // Without a data message the server message is shown and no dialog
                        // follows.
                        String dataMsg = JSONAnalysis.getInstance().getDataMsg(response);
                        if (TextUtils.isEmpty(dataMsg)) {
                            JSONAnalysis.getInstance().loadMsg(getActivity(), response);
                            return;
                        }
                        if (!isShow) {  //判断选择打车页面隐藏的时候不提醒
                            return;
                        }
                        ReleaseResponseBean bean = new Gson().fromJson(response, new TypeToken<ReleaseResponseBean>() {
                        }.getType());
                        if (bean == null) {
                            if (getActivity() != null) {
                                JSONAnalysis.getInstance().loadMsg(getActivity(), response);
                            }
                            return;
                        }
                        OrderInfoResponseBean orderInfoResponseBean = bean.getData();
                        if (orderInfoResponseBean == null) {
                            if (getActivity() != null) {
                                JSONAnalysis.getInstance().loadMsg(getActivity(), response);
                            }
                            return;
                        }
                        String msg = bean.getMsg();
                        int state = orderInfoResponseBean.getState();
                        orderInfoResponseBean.getOrder_num();
                        orderInfoResponseBean.getPublish_type();
                        // State of the activity's current order, 0 when detached; the dialog
                        // appears only when it differs from the state the server reports for the
                        // existing order.
                        int state1 = 0;
                        if (getActivity() != null) {
                            state1 = ((TaxiActivity) getActivity()).getState();
                        }
                        if (!isShow) {  //判断选择打车页面隐藏的时候不提醒
                            return;
                        }
                        if (state1 == state) {   //新老订单状态相同情况下不提醒
                            return;
                        }
                        // Same database rule as on success: a new id replaces the stored orders
                        // and the same id updates them.
                        OrderInfo lastOrderInfo = DBManager.getInstance().getLastOrderInfo();
                        //往数据库中存入订单信息
                        if (lastOrderInfo != null) {
                            long oId = lastOrderInfo.getOId();
                            if (oId != orderInfoResponseBean.getId()) {
                                DBManager.getInstance().clearOrderInfo();
                                DBManager.getInstance().insertOrderInfo(orderInfoResponseBean);
                            } else {
                                DBManager.getInstance().updateOrderInfo(orderInfoResponseBean, lastOrderInfo.getId());
                            }
                        } else {
                            DBManager.getInstance().insertOrderInfo(orderInfoResponseBean);
                        }
                        // Any exception from building or showing the dialog is ignored, so this
                        // branch can end with no visible feedback.
                        try {  //弹窗
                            TaxiDialogManager.getInstance().init((TaxiActivity) getActivity()).dialogHasOrder(
                                    (TaxiActivity) getActivity(), msg, orderInfoResponseBean, error, getString(R.string.order_immediately_to));
                        } catch (Exception e) {
                        }
                    } else if (error == ResponseConstant.RESPONSE_STATUS_403320) {  //待支付
                        // The payment branch shows its dialog without writing to the database and
                        // without checking isShow.
                        ReleaseResponseBean bean = new Gson().fromJson(response, new TypeToken<ReleaseResponseBean>() {
                        }.getType());
                        if (bean == null) {
                            if (getActivity() != null) {
                                JSONAnalysis.getInstance().loadMsg(getActivity(), response);
                            }
                            return;
                        }
                        OrderInfoResponseBean orderInfoResponseBean = bean.getData();
                        if (orderInfoResponseBean == null) {
                            if (getActivity() != null) {
                                JSONAnalysis.getInstance().loadMsg(getActivity(), response);
                            }
                            return;
                        }
                        String msg = bean.getMsg();
                        try {  //弹窗去支付
                            TaxiDialogManager.getInstance().init((TaxiActivity) getActivity()).dialogHasOrder(
                                    (TaxiActivity) getActivity(), msg, orderInfoResponseBean, error, getString(R.string.order_pay_to));
                        } catch (Exception e) {
                        }
                    } else {
                        String msg = JSONAnalysis.getInstance().getMsg(response);
                        try {
                            // An empty message or the literal text "null" falls back to a generic
                            // toast; otherwise the message goes into the cancel-order dialog.
                            if (TextUtils.isEmpty(msg) || "null".equals(msg)) {
                                MyUtils.showToast(getActivity(), "发布订单失败");
                                return;
                            }
                            TaxiDialogManager.getInstance().init((TaxiActivity) getActivity()).dialogShowCancelOrder(
                                    (TaxiActivity) getActivity(), msg);
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
    };

    /**
     * Fills the three option views from an order: the tag keeps the raw value and the text the
     * display form. A zero count or gratuity, or an empty note, clears both. Gratuity is divided
     * by 100 with integer division, for example 250 gives tag 2 with the yuan unit text and drops
     * the remainder. The remark text is a fixed string, and the note itself sits in the tag.
     */
    private void setCallingData(OrderInfoResponseBean orderInfoResponseBean) {
        int num = orderInfoResponseBean.getNum();
        int gratuity = orderInfoResponseBean.getGratuity();  //获取小费
        String passenger_note = orderInfoResponseBean.getPassenger_note();  //获取备注
        if (num == 0) {
            tvCarpool.setText(null);
            tvCarpool.setTag(null);
        } else {
            tvCarpool.setText(num + getString(R.string.number_people_unit));
            tvCarpool.setTag(num);
        }
        if (gratuity == 0) {
            tvTip.setText(null);
            tvTip.setTag(null);
        } else {
            int tip = gratuity / 100;
            tvTip.setText(tip + getString(R.string.yuan_unit));
            tvTip.setTag(tip);
        }
        if (TextUtils.isEmpty(passenger_note)) {
            tvRemark.setText(null);
            tvRemark.setTag(null);
        } else {
            tvRemark.setText(R.string.remarks_ok);
            tvRemark.setTag(passenger_note);
        }
    }

    //发布订单
    private void clickCallCar() {
        // Returns silently when detached or when either point lacks coordinates, so the button tap
        // then does nothing.
        if (getActivity() == null) return;
        PoiItem startTip = ((TaxiActivity) getActivity()).getStartTip();
        PoiItem endTip = ((TaxiActivity) getActivity()).getEndTip();
        if (startTip == null || startTip.getLatLonPoint() == null) {
            return;
        }
        if (endTip == null || endTip.getLatLonPoint() == null) {
            return;
        }
        // The ad code is parsed with Integer.valueOf, which throws NumberFormatException for a
        // non-numeric value.
        String cityId = startTip.getAdCode();
        String startTitle = startTip.getTitle();
        String snippetTip = startTip.getSnippet();  //地址
        LatLonPoint latLonPointTip1 = startTip.getLatLonPoint();
        String endTitle = endTip.getTitle();
        String snippetTip2 = endTip.getSnippet();  //地址
        LatLonPoint latLonPointTip2 = endTip.getLatLonPoint();
        // RELEASE_TYPE is set by the estimate callback; while it is empty a toast is shown and
        // nothing is sent.
        if (TextUtils.isEmpty(Constants.RELEASE_TYPE)) {
            MyUtils.showToast(getActivity(), getString(R.string.input_release));
            return;
        }
        final ReleaseOrderBean releaseOrderBean = new ReleaseOrderBean();
        releaseOrderBean.setCity(Integer.valueOf(cityId));
        releaseOrderBean.setStart_name(startTitle);
        releaseOrderBean.setStart_addr(snippetTip);
        releaseOrderBean.setStart_lat(String.valueOf(latLonPointTip1.getLatitude()));
        releaseOrderBean.setStart_lon(String.valueOf(latLonPointTip1.getLongitude()));
        releaseOrderBean.setEnd_name(endTitle);
        releaseOrderBean.setEnd_addr(snippetTip2);
        releaseOrderBean.setEnd_lat(String.valueOf(latLonPointTip2.getLatitude()));
        releaseOrderBean.setEnd_lon(String.valueOf(latLonPointTip2.getLongitude()));
        releaseOrderBean.setService_type(Integer.valueOf(Constants.CAR_TYPE));
        releaseOrderBean.setPublish_type(Integer.valueOf(Constants.BUSINESS_TYPE));
        releaseOrderBean.setTake_id(Integer.valueOf(Constants.RELEASE_TYPE));   //选择的车型（关联）
        if (TextUtils.isEmpty(Constants.RELEASE_TYPE)) {
            MyUtils.showToast(getActivity(), getString(R.string.input_release));
            return;
        }
        // An appointment time is built from the YearMonthBean parts as "yyyy-MM-dd HH:mm" and
        // parsed in the default time zone. Single-digit parts such as month 5 parse the same as
        // 05. The epoch milliseconds are divided by 1000 and cast to int for yy_time, and a parse
        // failure leaves 0, which shows an error prompt and stops.
        if (Constants.getIsAppointment("")) {  //判断类型是否是预约用车
            YearMonthBean yearMonthBean = Constants.YEAR_MONTH_BEAN;
            if (yearMonthBean == null) {
                setPromptContent(getString(R.string.appointment_hint_error));
                return;
            }
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String time = yearMonthBean.getYear() + "-" + yearMonthBean.getMonth()
                    + "-" + yearMonthBean.getDay() + " " + yearMonthBean.getHour()
                    + ":" + yearMonthBean.getMinute();
            long preciseBooking = 0;//预约成功的时间
            try {
                preciseBooking = simpleDateFormat.parse(time).getTime() / 1000;
            } catch (ParseException e) {
                preciseBooking = 0;
                e.printStackTrace();
            }
            if (preciseBooking == 0) {
                setPromptContent(getString(R.string.appointment_hint_error));
                return;
            }
            releaseOrderBean.setYy_time((int) preciseBooking);
        }
        // The passenger tag is a String when set by onMessageEvent and an Integer when set by
        // setCallingData; toString covers both before parsing.
        if (tvCarpool.getTag() != null) {
            releaseOrderBean.setPassenger_count(Integer.valueOf(tvCarpool.getTag().toString()));
        }
        // The tip tag holds whole units and is sent multiplied by 100, for example tag "5" gives
        // tips 500; a tag that Utils.isInteger rejects is not sent.
        Object tipTag = tvTip.getTag();
        if (tipTag != null) {
            String tipText = tipTag.toString();
            if (!TextUtils.isEmpty(tipText)) {
                if (Utils.isInteger(tipText)) {
                    int tipSum = Integer.valueOf(tipText) * 100;
                    releaseOrderBean.setTips(tipSum);
                }
            }
        }
        String remarks = null;
        // For BUSINESS_TYPE "2" the flight number goes first and the remark tag is appended after
        // a comma, for example flight "A1" and remark "B" give "A1,B"; without a flight number the
        // remark tag alone is used.
        if (Constants.BUSINESS_TYPE.equals("2")) { //接机有航班号
            String flightNo = Constants.FLIGHT_NO;
            if (!TextUtils.isEmpty(flightNo)) {
                remarks = flightNo;
            }
        }
        if (tvRemark.getTag() != null) {
            Object tagData = tvRemark.getTag();
            if (TextUtils.isEmpty(remarks)) {
                remarks = tagData.toString();
            } else {
                remarks = remarks + "," + tagData.toString();
            }
        }
        if (!TextUtils.isEmpty(remarks)) {
            releaseOrderBean.setRemark(remarks);
        }
        // For type "4" the other passenger's phone from the activity is required; when it is
        // missing a prompt is shown and nothing is sent.
        if ("4".equals(Constants.BUSINESS_TYPE)) {   //代叫
            String otherPhone = ((TaxiActivity) getActivity()).getOtherPhone();
            if (TextUtils.isEmpty(otherPhone)) {
                setPromptContent(getString(R.string.input_phone_number_again_hint));
                return;
            }
            releaseOrderBean.setPhone(otherPhone);
        }
        // When the activity has a selected store entry, its id is sent as merchant_id.
        HotStoreResponseBean.DataBean.ListBean listBean = ((TaxiActivity) getActivity()).getListBean();
        if (listBean != null) {
            releaseOrderBean.setMerchant_id(listBean.getId());
        }
        // Progress stays up until startPushCallBack dismisses it. If MQTT is not connected, the
        // order is not sent: the activity runs checkMqtt(true) and the progress is dismissed here.
        showProgress();
        MyMqttService.connected(getActivity(), new ResultCallback<Boolean>() {
            @Override
            public void onResult(Boolean retain) {
                if (retain) {
                    RequestManager.getInstance().startPush(releaseOrderBean, startPushCallBack);
                    startPushCallBack.setJumpLogin(true);
                } else {
                    if (getActivity() == null) {
                        return;
                    }
                    ((TaxiActivity) getActivity()).checkMqtt(true);
                    dismissProgress();
                }
            }
        });
    }

    /**
     * Call before requestForecast to mark a new request; the value is sent as reserve and matched
     * in orderExpectCallback.
     */
    public void setTimeStamp() {
        timeStamp = System.currentTimeMillis();
    }

    //请求预估价格
    public void requestForecast(String distance, String time) {
        Logger.d("requestForecast: 进入预估价格");
        if (llTaxiSelect != null) {
            llTaxiSelect.setVisibility(View.GONE);
        }
        setEnableForecastRetry(0);
        setEnableRelease(1);
        Logger.d("requestForecast: getActivity:" + getActivity());
        if (getActivity() == null) {
            return;
        }
        PoiItem startTip = ((TaxiActivity) getActivity()).getStartTip();
        PoiItem endTip = ((TaxiActivity) getActivity()).getEndTip();
        if (startTip == null || startTip.getLatLonPoint() == null) {
            return;
        }
        String cityId = startTip.getAdCode();
        Logger.d("requestForecast: adCode:" + cityId);
        String startTitle = startTip.getTitle();
        String snippetTip = startTip.getAdName();
        LatLonPoint latLonPointTip1 = startTip.getLatLonPoint();
        OrderExpectBean orderExpectBean = new OrderExpectBean();
        // The start point's ad code is parsed with Integer.valueOf, as in clickCallCar.
        orderExpectBean.setCity(Integer.valueOf(cityId));
        orderExpectBean.setStart_lat(String.valueOf(latLonPointTip1.getLatitude()));
        orderExpectBean.setStart_lon(String.valueOf(latLonPointTip1.getLongitude()));
        if (endTip != null && endTip.getLatLonPoint() != null) {
            LatLonPoint latLonPointTip2 = endTip.getLatLonPoint();
            orderExpectBean.setEnd_lat(String.valueOf(latLonPointTip2.getLatitude()));
            orderExpectBean.setEnd_lon(String.valueOf(latLonPointTip2.getLongitude()));
        }
        orderExpectBean.setService_type(Constants.CAR_TYPE);
        orderExpectBean.setDistance(distance);
        orderExpectBean.setDuration(time);
        // Echoed back by the server and compared with timeStamp to discard stale replies.
        orderExpectBean.setReserve(String.valueOf(timeStamp));
        HotStoreResponseBean.DataBean.ListBean listBean = ((TaxiActivity) getActivity()).getListBean();
        if (listBean != null) {
            // When a store is selected in the activity, its id is sent as store_id.
            orderExpectBean.setStore_id(listBean.getId());
        }
        orderExpectCallback.setJumpLogin(true);
        Logger.d("requestForecast: 向服务器请求预估价格");
        RequestManager.getInstance().orderExpect(orderExpectBean, orderExpectCallback);
    }

    //发布成功的显示界面
    public void releaseSucceedPage(OrderInfoResponseBean orderInfoResponseBean) {
        // Does nothing before the views are bound. Otherwise it shows the option panel with the
        // order's values, removes the spinner and hides the call button and bottom area, so only
        // the option rows and the cancel flow remain.
        if (llTaxiSelect == null || llSpinKit == null) {
            return;
        }
        setEnterType(0);
        if (llTaxiSelect != null) {
            llTaxiSelect.setVisibility(View.VISIBLE);
        }
        setEnableForecastRetry(3);
        tvCallTaxi.setVisibility(View.GONE);
        bottom.setVisibility(View.GONE);
        visibTvCallTaxi();
        setCallingData(orderInfoResponseBean);
        // Appointment orders leave the back button as it is.
        if (!Constants.getIsAppointment("")) {  //不显示返回键
            EventBus.getDefault().post(new IsShowBackButton(false));
        }
    }

    /**
     * Receives picker results on the main thread. For each option, when the activity state is 2
     * the value is sent as a modification request and the views are not changed here. Otherwise
     * the view's text and tag are set locally for clickCallCar to read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MyMessageEvent event) {
        String data_type = event.getStringType();
        if ("select_person_sum".equals(data_type)) {  //选择乘车人
            String str = (String) event.getData();
            String number = "0";
            if (!TextUtils.isEmpty(str)) {
                // The unit suffix is stripped, so the count plus the people unit gives just the
                // count; a null or empty value becomes "0", which clears the view.
                number = str.replaceAll(getString(R.string.number_people_unit), "");
            }
            if (getActivity() == null) {
                return;
            }
            if (((TaxiActivity) getActivity()).getState() == 2) {  //已发布
                // The stripped count is parsed with Integer.valueOf inside modifyCallingRequest.
                modifyCallingRequest(3, number, null, null);
            } else if (TextUtils.isEmpty(number) || number.equals("0")) {
                tvCarpool.setText(null);
                tvCarpool.setTag(null);
            } else {
                tvCarpool.setText(str);
                String tag = str.replaceAll(getString(R.string.number_people_unit), "");
                tvCarpool.setTag(tag);
            }
        } else if ("Taxi_Tip".equals(data_type)) {  //选择小费
            String str = (String) event.getData();
            String tip = "0";
            if (!TextUtils.isEmpty(str)) {
                // The yuan unit is stripped, so "5" with the unit becomes tag "5", which
                // clickCallCar later sends as 500.
                tip = str.replaceAll(getString(R.string.yuan_unit), "");
            }
            if (getActivity() == null) {
                return;
            }
            if (((TaxiActivity) getActivity()).getState() == 2) {  //已发布
                modifyCallingRequest(1, null, tip, null);
            } else if (TextUtils.isEmpty(tip) || tip.equals("0")) {
                tvTip.setText(null);
                tvTip.setTag(null);
            } else {
                tvTip.setText(str);
                tvTip.setTag(tip);
            }

        } else if ("taxi_remarks".equals(data_type)) {  //选择备注
            List<String> dataList = null;
            String remarks = null;
            StringBuilder sb = null;
            if (event.getData() != null) {
                // Selected remarks are joined with commas, for example ["A","B"] gives "A,B"; a
                // null or empty list leaves remarks null, which clears the view.
                dataList = (ArrayList) event.getData();
            }
            if (dataList != null && dataList.size() > 0) {
                sb = new StringBuilder();
                int index = 0;
                for (String data : dataList) {
                    if (index == dataList.size() - 1) {
                        sb.append(data);
                    } else {
                        sb.append(data).append(",");
                    }
                    index++;
                }
                remarks = sb.toString();
            }
            if (getActivity() == null) {
                return;
            }
            if (((TaxiActivity) getActivity()).getState() == 2) {  //已发布
                modifyCallingRequest(2, null, null, remarks);
            } else if (TextUtils.isEmpty(remarks)) {
                tvRemark.setText(null);
                tvRemark.setTag(null);
            } else {
                tvRemark.setText(R.string.remarks_ok);
                tvRemark.setTag(remarks);
            }
        } else if ("selection_period_taxi_release".equals(data_type)) {  //预约时间设置
            // The chosen time is stored in the shared Constants, and the call button handler runs
            // again so its appointment check sees the new values.
            Constants.APPOINTMENT = (String) event.getData();   //预约时间
            Constants.YEAR_MONTH_BEAN = event.getYearMonthBean();   //预约时间
            onViewClicked(tvCallTaxi);
        }
    }

    /**
     * Refreshes the option views from the last stored order when the event reports a modification,
     * but only for an order in state 2 with service_type 1; anything else is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallingEvent(CallingModifyEvent event) {
        if (event == null) return;
        boolean isModify = event.isModify();
        if (!isModify) return;
        OrderInfoResponseBean orderInfoResponseBean = DBManager.getInstance().getLastOrderInfoData();
        if (orderInfoResponseBean == null) return;
        if (orderInfoResponseBean.getState() != 2) {
            return;
        }
        if (!String.valueOf(orderInfoResponseBean.getService_type()).equals("1")) {
            return;
        }
        setCallingData(orderInfoResponseBean);
    }


    /**
     * Requires the activity state to be 2 and a stored order with a nonzero server id; otherwise
     * it returns without a request. Only the field matching the type is set: the count and tip are
     * parsed with Integer.valueOf, and the tip is multiplied by 100, so tip "5" is sent as 500.
     * The request goes through TaxiRequestManager, which is created on first use if onCreateView
     * did not create it.
     */
    private void modifyCallingRequest(final int type, String number, String data, String remarks) {
        if (getActivity() == null) return;
        final TaxiActivity taxiActivity = (TaxiActivity) getActivity();
        int state = taxiActivity.getState();
        if (state != 2) {  //必须是已发布才能更改设置
            return;
        }
        OrderInfo lastOrderInfo = DBManager.getInstance().getLastOrderInfo();
        if (lastOrderInfo == null) return;
        long oId = lastOrderInfo.getOId();
        if (oId == 0) return;

        if (taxiRequestManager == null) {
            taxiRequestManager = new TaxiRequestManager((TaxiActivity) getActivity());
        }
        CallingModifyRequestBean callingModifyRequestBean = new CallingModifyRequestBean();
        callingModifyRequestBean.setType(type);
        callingModifyRequestBean.setOrder_id(String.valueOf(oId));
        if (type == 3) {  //编辑乘车人
            callingModifyRequestBean.setPassenger_count(Integer.valueOf(number));
        } else if (type == 1) {  //编辑小费
            callingModifyRequestBean.setTip(Integer.valueOf(data) * 100);
        } else if (type == 2) {  //编辑备注
            callingModifyRequestBean.setRemark(remarks);
        }
        taxiRequestManager.modifyCalling(getActivity(), callingModifyRequestBean);
    }
}
