package com.tellanex.dache.taxi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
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
import butterknife.Unbinder;

import com.tellanex.dache.Constants;
import com.tellanex.dache.R;
import com.tellanex.dache.beans.ClearChatMsgNumBean;
import com.tellanex.dache.beans.request.CallRequestBean;
import com.tellanex.dache.cache.dao.DBManager;
import com.tellanex.dache.cache.model.OrderInfo;
import com.tellanex.dache.chatmodule.MyChatActivity;
import com.tellanex.dache.chatmodule.chat_beans.MsgHistoryBean;
import com.tellanex.dache.logger.Logger;
import com.tellanex.dache.mode.event.OrderResetEvent;
import com.tellanex.dache.okhttps.OkCallBack;
import com.tellanex.dache.okhttps.RequestManager;
import com.tellanex.dache.respone.bean.CallDataBean;
import com.tellanex.dache.respone.bean.OrderDetailResponseBean;
import com.tellanex.dache.respone.bean.OrderInfoResponseBean;
import com.tellanex.dache.respone.jsonanalysis.JSONAnalysis;
import com.tellanex.dache.service.LocationManager;
import com.tellanex.dache.taxi.view.StepsManager;
import com.tellanex.dache.utils.BaseFragment;
import com.tellanex.dache.utils.GlideUtils;
import com.tellanex.dache.widget.SimpleRatingBar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 司机信息
 */

public class OrderFragment extends BaseFragment {


    private static final String TAG = "OrderFragment";
    @BindView(R.id.tv_driver_name)
    TextView tvDriverName;
    @BindView(R.id.s_rating_bar)
    SimpleRatingBar sRatingBar;
    @BindView(R.id.iv_car)
    ImageView ivCar;
    @BindView(R.id.tv_car_description)
    TextView tvCarDescription;
    @BindView(R.id.tv_sum_order)
    TextView tvSumOrder;
    @BindView(R.id.view5)
    View view5;
    @BindView(R.id.ll_choose_route)
    LinearLayout llChooseRoute;
    @BindView(R.id.ll_modify_end_point)
    LinearLayout llModifyEndPoint;
    @BindView(R.id.ll_phone)
    LinearLayout llPhone;
    @BindView(R.id.ll_send_message)
    RelativeLayout llSendMessage;
    Unbinder unbinder;
    /**
     * True once the view exists; onHiddenChanged keeps it equal to the fragment's visibility.
     */
    public boolean isShow=false;
    //司机返回的电话号码
    public String phone;

    private TextView tv_unread_num;

    public static OrderFragment newInstance() {

        Bundle args = new Bundle();

        OrderFragment fragment = new OrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_order, container, false);
        unbinder = ButterKnife.bind(this, view);
        isShow=true;
        tv_unread_num = view.findViewById(R.id.tv_unread_num);
        // Registration runs from view creation until onDestroy, where unregister is wrapped so an
        // exception there cannot escape.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //查询最后的订单
        OrderInfo lastOrderInfo = DBManager.getInstance().getLastOrderInfo();
        // This only applies when the fragment is attached and an order is stored; otherwise
        // nothing is shown.
        if (getActivity() == null) {
            return;
        }
        if (lastOrderInfo == null) {
            return;
        }
        TaxiActivity taxiActivity = (TaxiActivity) getActivity();
        StepsManager stepsManager = taxiActivity.getStepsManager();
        int publish_type = lastOrderInfo.getPublish_type();
        int state = lastOrderInfo.getState();
        long order_time = lastOrderInfo.getOrder_time();
        boolean isAppointment = Constants.getIsAppointment(String.valueOf(publish_type));
        boolean isGotCar = Constants.getIsGotCar(state);
        // Only appointment orders not yet boarded get a step chosen from time left.
        if (isAppointment) {
            //预约车
            if (!isGotCar) {
                if (stepsManager != null) {
                    //抵达上车地点以前按照预约时间计算出来的状态显示
                    long difValue = order_time - System.currentTimeMillis() / 1000;
                    if (difValue >= 30 * 60) {
                        stepsManager.appointmentCarBefore();
                    } else {
                        stepsManager.appointmentCarDriver();
                    }
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try{
            EventBus.getDefault().unregister(this);
        }catch (Exception e){

        }
    }

    @OnClick({R.id.ll_choose_route, R.id.ll_modify_end_point, R.id.ll_phone, R.id.ll_send_message})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_choose_route://选择路线
                break;
            case R.id.ll_modify_end_point://修改终点
                break;
            case R.id.ll_phone://打电话
                onCall();
                break;
            case R.id.ll_send_message://发短信
                startActivity(new Intent(getActivity(), MyChatActivity.class));
                // Opening the chat hides the unread badge at once.
                tv_unread_num.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        Logger.d("onHiddenChanged: "+hidden);
        // Hiding clears the driver details so stale data is not shown on the next reveal;
        // setOrderInfo fills them again.
        isShow=!hidden;
        if(hidden){
            tvDriverName.setText("");
            tvCarDescription.setText("");
            sRatingBar.setRating(0f);
            tvSumOrder.setText("");
        }
    }

    /**
     * driver_detail must be non-null; onOrderResetEvent checks this before calling.
     */
    public void setOrderInfo(OrderDetailResponseBean.DataBean dataBean) {
        OrderInfoResponseBean order_detail = dataBean.getOrder_detail();
        OrderDetailResponseBean.DataBean.DriverDetailBean driver_detail = dataBean.getDriver_detail();
        Handler handler=new Handler();
        // The views are filled 300 ms later and each is null-checked, because the view may have
        // been destroyed meanwhile.
        handler.postDelayed(() -> {
            //司机姓名
            if(tvDriverName!=null){
                tvDriverName.setText(driver_detail.getReal_name());
            }
            //评分
            if(sRatingBar!=null){
                sRatingBar.setRating(driver_detail.getScore());
            }
            String vehicle_no = driver_detail.getVehicle_no();
            String brand = driver_detail.getBrand();
            int order_num = driver_detail.getOrder_num();
            String head_img = driver_detail.getHead_img();
            if (!TextUtils.isEmpty(brand)) {
                // The plate and brand are joined by two spaces; with no brand only the plate
                // shows.
                vehicle_no = vehicle_no + "  " + brand;
            }
            //司机车牌和车身结构
            if(tvCarDescription!=null){
                tvCarDescription.setText(vehicle_no);
            }
            //司机完成的订单数
            if(tvSumOrder!=null){
                // The count is followed by the order_unit string, e.g. 12 then the unit.
                tvSumOrder.setText(order_num + getString(R.string.order_unit));
            }
            //司机头像
            GlideUtils.loadCircleImageFromNet(head_img, R.drawable.icon_taxi, ivCar);
            FragmentActivity activity = getActivity();
            if (activity != null) {
                // Location is restarted on every order update.
                LocationManager.getInstance()
                        .init((TaxiActivity) getActivity())
                        .initLocation();//再次启动定位接口
                TaxiActivity taxiActivity = (TaxiActivity) activity;
                if (order_detail != null) {
                    int state = order_detail.getState();
                    int publish_type = order_detail.getPublish_type();

                    // State 4 plays sound 1 only for non-appointment orders; state 5 plays sound 2
                    // for every order.
                    if (state == 4) {
                        //播放司机已经到达的铃声
                        boolean isAppointment = Constants.getIsAppointment(String.valueOf(publish_type));
                        if (!isAppointment) {
                            taxiActivity.playSound(1);
                        }
                    } else if (state == 5) {
                        //播放司机已接单的铃声
                        taxiActivity.playSound(2);
                    }
                }
            }
        }, 300);

    }

    /**
     * 是否是预约车
     * @param show
     */
    public void setShowAppointment(int show) {
        Logger.d("setShowAppointment:isAppointment: "+show+"----"+llChooseRoute+"----"+llModifyEndPoint);
        // The rows are null before the view is bound and after unbind, so the call is ignored
        // then.
        if (llChooseRoute == null || llModifyEndPoint == null) {
            return;
        }
        // 0 shows both rows, 1 hides them, and any other value leaves them as they are.
        if (show==0) {
            llChooseRoute.setVisibility(View.VISIBLE);
            llModifyEndPoint.setVisibility(View.VISIBLE);
        } else if(show==1){
            llChooseRoute.setVisibility(View.GONE);
            llModifyEndPoint.setVisibility(View.GONE);
        }
    }

    private OkCallBack callBack = new OkCallBack() {
        @Override
        public void onFailure(Call call, Exception e, int id) {
            // The progress shown in onCall is dismissed on failure as well as on response.
            dismissProgress();
        }

        @Override
        public void onResponse(int id, String response) {
            dismissProgress();
            // On a server error the server's message is shown. On an unparseable body or missing
            // data, request_error is shown.
            boolean statusRet = JSONAnalysis.getInstance().isStatusRet(response);
            if (!statusRet) {
                if (getActivity() == null) {
                    return;
                }
                JSONAnalysis.getInstance().loadMsg(getActivity(), response);
                return;
            }
            CallDataBean callDataBean = new Gson().fromJson(response, new TypeToken<CallDataBean>() {
            }.getType());
            if (callDataBean == null) {
                setPromptContent(getString(R.string.request_error));
                return;
            }
            CallDataBean.DataBean data = callDataBean.getData();
            if (data == null) {
                setPromptContent(getString(R.string.request_error));
                return;
            }
            // The number is kept so that callPhone can show it later without another request.
            phone = data.getPhone();
            if (isCallPermission(108)) {
                //显示对话框
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    ((TaxiActivity) activity).showCallPrompt(phone);
                }
            }
        }
    };

    /**
     * 拨打电话
     */
    private void onCall() {
        // The driver's number is requested for the last stored order id.
        long lastOrderId = DBManager.getInstance().getLastOrderId();
        CallRequestBean requestBean = new CallRequestBean();
        requestBean.setOrder_id(lastOrderId);
        showProgress();
        RequestManager.getInstance().getCall(requestBean, callBack);
    }

    public void callPhone() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            ((TaxiActivity) activity).showCallPrompt(phone);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderResetEvent(OrderResetEvent orderResetEvent) {
        // Events without a driver detail are dropped, so setOrderInfo can read it without checks.
        if (orderResetEvent == null) {
            return;
        }
        OrderDetailResponseBean.DataBean orConfirmBean = orderResetEvent.getOrConfirmBean();
        if (orConfirmBean == null) {
            return;
        }
        OrderDetailResponseBean.DataBean.DriverDetailBean driver_detail = orConfirmBean.getDriver_detail();
        if (driver_detail == null) {
            return;
        }
        setOrderInfo(orConfirmBean);
    }

    /**
     * 接收司机发送的消息
     * 显示未读信息
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThred(MsgHistoryBean event) {
        if (event == null) {
            return;
        }

        Handler handler = new Handler();
        // The unread count is read 2 s later, and only for the current order: above 0 shows the
        // number, otherwise the badge hides.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                long lastOrderId = DBManager.getInstance().getLastOrderId();
                if (lastOrderId == event.getOrderId()) {
                    int i = DBManager.getInstance().queryChatMsgUnReadNum(lastOrderId);
                    if(tv_unread_num!=null){
                        if (i > 0) {
                            tv_unread_num.setVisibility(View.VISIBLE);
                            tv_unread_num.setText(i+"");
                        } else
                            tv_unread_num.setVisibility(View.GONE);
                    }
                }
            }
        }, 2000);

    }

    /**
     * 清除聊天未读数量
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThred(ClearChatMsgNumBean event) {
        tv_unread_num.setVisibility(View.GONE);
    }
}
