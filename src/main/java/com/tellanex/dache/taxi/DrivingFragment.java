package com.tellanex.dache.taxi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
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

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.tellanex.dache.MyApplication;
import com.tellanex.dache.R;
import com.tellanex.dache.beans.AddrChooseBean;
import com.tellanex.dache.beans.ClearChatMsgNumBean;
import com.tellanex.dache.beans.request.CallRequestBean;
import com.tellanex.dache.beans.request.SetDestinationRequestBean;
import com.tellanex.dache.cache.dao.DBManager;
import com.tellanex.dache.cache.model.DriverInfo;
import com.tellanex.dache.cache.model.OrderInfo;
import com.tellanex.dache.chatmodule.MyChatActivity;
import com.tellanex.dache.chatmodule.chat_beans.MsgHistoryBean;
import com.tellanex.dache.okhttps.OkCallBack;
import com.tellanex.dache.okhttps.RequestManager;
import com.tellanex.dache.respone.bean.CallDataBean;
import com.tellanex.dache.respone.bean.ModifyEndAddressBean;
import com.tellanex.dache.respone.bean.OrderInfoResponseBean;
import com.tellanex.dache.respone.jsonanalysis.JSONAnalysis;
import com.tellanex.dache.service.LocationManager;
import com.tellanex.dache.taxi.view.TaxiDialogManager;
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
 * Shows the assigned driver during a trip and offers calling, changing the destination, choosing a
 * route and chat. It receives unread-chat events on EventBus from onCreateView until
 * onDestroyView.
 */
public class DrivingFragment extends BaseFragment {

    @BindView(R.id.iv_car)
    ImageView ivCar;
    @BindView(R.id.tv_driver_name)
    TextView tvDriverName;
    @BindView(R.id.s_rating_bar)
    SimpleRatingBar sRatingBar;
    @BindView(R.id.tv_sum_order)
    TextView tvSumOrder;
    @BindView(R.id.tv_car_description)
    TextView tvCarDescription;
    @BindView(R.id.ll_phone)
    LinearLayout llPhone;

    @BindView(R.id.ll_modify_end_point)
    LinearLayout llModifyEndPoint;
    @BindView(R.id.tv_modify_end_point)
    TextView tvModifyEndPoint;
    @BindView(R.id.iv_modify_end_point)
    ImageView ivModifyEndPoint;
    @BindView(R.id.view5)
    View view5;
    @BindView(R.id.ll_choose_route)
    LinearLayout llChooseRoute;
    @BindView(R.id.tv_choose_route)
    TextView tvChooseRoute;
    @BindView(R.id.iv_choose_route)
    ImageView ivChooseRoute;
    @BindView(R.id.view2)
    View view2;
    @BindView(R.id.ll_send_message)
    RelativeLayout llSendMessage;
    Unbinder unbinder;

    /**
     * Extra key read in onActivityResult for the chosen PoiItem. MODIFY_END_ADDRESS is the request
     * code matched there.
     */
    public static final String SET_END_ADDRESS = "set_end_address";
    public static final int MODIFY_END_ADDRESS = 101;

    //联系电话
    public String phone;

    private TextView tv_unread_num;

    /**
     * Becomes true in onCreateView, then follows onHiddenChanged.
     */
    public boolean isShow = false;

    public static DrivingFragment newInstance() {
        Bundle args = new Bundle();
        DrivingFragment fragment = new DrivingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order, container, false);
        // Bound fields are usable only after this call and become null again after unbind() in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        view2.setVisibility(View.GONE);
        llSendMessage.setVisibility(View.GONE);
        tvChooseRoute.setTextColor(ContextCompat.getColor(getActivity(), R.color.second_level_color));
        tvModifyEndPoint.setTextColor(ContextCompat.getColor(getActivity(), R.color.second_level_color));
        ivChooseRoute.setImageResource(R.drawable.ios_more_min);
        ivModifyEndPoint.setImageResource(R.drawable.ios_more_min);

        tv_unread_num = view.findViewById(R.id.tv_unread_num);
        //加载司机信息
        loadDriverInfo();

        // Registration comes after the views exist, because the handlers touch tv_unread_num. It
        // is paired with unregister in onDestroyView, since EventBus throws if the same subscriber
        // registers twice.
        isShow = true;
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        /**
         * 在开发过程中Fragment可能存在多次创建销毁的现象，比如Activity的配置发生变化时。所以完全可能有多次dispose的现象，
         * 每次dispose都应该解注册，所以我们放在onDestroyView中处理是比较合理的
         */
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.ll_phone, R.id.ll_modify_end_point, R.id.ll_choose_route, R.id.ll_send_message})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_phone:
                //拨打电话
                onCall();
                break;
            case R.id.ll_modify_end_point:
                goAddressSelect();
                break;
            case R.id.ll_choose_route:
                //选择路线
                ((TaxiActivity) getActivity()).goToChooseRoute();
                break;
            case R.id.ll_send_message:
                //发送消息
                startActivity(new Intent(getActivity(), MyChatActivity.class));
                // Opening the chat hides the unread badge at once, without waiting for a clear
                // event.
                tv_unread_num.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * 监听Fragment状态
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        isShow = !hidden;
    }

    /**
     * 加载司机信息
     */
    public void loadDriverInfo() {
        // With no cached driver the views keep their layout defaults, but location still starts
        // below.
        DriverInfo driverInfo = DBManager.getInstance().getLastDriverInfo();
        if (driverInfo != null) {
            //司机姓名
            String name = driverInfo.getReal_name();
            //评分
            float score = driverInfo.getScore();
            //订单数
            int totalOrderCount = driverInfo.getOrder_num();
            //车牌号
            String carCode = driverInfo.getVehicle_no();
            //车型
            String carModel = driverInfo.getBrand();
            //车的描述信息
            String carDescription = "";
            //司机头像
            String headImg = driverInfo.getHead_img();

            // Example: plate "A1" with brand "X" gives "A1  X" (two spaces); with an empty brand
            // it gives just "A1".
            if (TextUtils.isEmpty(carModel)) {
                carDescription = carCode;
            } else {
                carDescription = carCode + "  " + carModel;
            }

            // Example: 25 orders gives "25" followed by the order_unit string.
            String orderDescription = String.valueOf(totalOrderCount) + getString(R.string.order_unit);
            tvDriverName.setText(name);
            sRatingBar.setRating(score);
            tvSumOrder.setText(orderDescription);
            tvCarDescription.setText(carDescription);
            GlideUtils.loadCircleImageFromNet(headImg, R.drawable.icon_taxi, ivCar);
        }


        //开启位置定位，定位当前所在经纬度
        if (getActivity() != null) {
            // Runs only while attached, since init needs the TaxiActivity.
            LocationManager.getInstance().init((TaxiActivity) getActivity()).initLocation();
        }
    }

    /**
     * 修改终点
     */
    private void goAddressSelect() {
        AddrChooseBean addrChooseBean = new AddrChooseBean();
        // Opens the picker for an end point (not a start point, not an airport) on the passenger
        // side. The result returns through onActivityResult with MODIFY_END_ADDRESS.
        addrChooseBean.setType(2003);
        addrChooseBean.setAirport(false);
        addrChooseBean.setPassenger(true);
        addrChooseBean.setIsStartAddress(false);
        addrChooseBean.setHot_type("热门位置|广告");
        addrChooseBean.setAdcode("");
        addrChooseBean.setCitycode(MyApplication.getInstance().cityCode);
        Intent intent = new Intent(getActivity(), InputDestinationActivity.class);
        intent.putExtra("Entry_parameter", addrChooseBean);
        startActivityForResult(intent, MODIFY_END_ADDRESS);

    }

    /**
     * 后台接口请求修改终点
     */
    public void assignmentDestination(PoiItem item) {
        // Returns silently, with no request and no progress shown, if the point is missing, the
        // fragment is detached, no order is cached, or the order id is 0.
        if (item == null || item.getLatLonPoint() == null) return;

        LatLonPoint latLonPoint = item.getLatLonPoint();
        if (getActivity() == null) return;

        OrderInfo orderInfo = DBManager.getInstance().getLastOrderInfo();
        if (orderInfo == null) {
            return;
        }
        Long orderId = orderInfo.getOId();
        if (orderId == 0l) {
            return;
        }
        SetDestinationRequestBean setDestinationRequestBean = new SetDestinationRequestBean();
        setDestinationRequestBean.setEnd_lat(String.valueOf(latLonPoint.getLatitude()));
        setDestinationRequestBean.setEnd_lon(String.valueOf(latLonPoint.getLongitude()));
        setDestinationRequestBean.setEnd_name(item.getTitle());
        setDestinationRequestBean.setEnd_addr(item.getSnippet());

        setDestinationRequestBean.setOrder_id(orderId);

        modifyDestination(setDestinationRequestBean);

    }

    /**
     * 接口请求修改终点
     */
    private void modifyDestination(SetDestinationRequestBean requestBean) {
        // The progress shown here is dismissed in both callbacks of setDestCallBack.
        showProgress();
        RequestManager.getInstance().setDestination(requestBean, setDestCallBack);
    }

    /**
     * 设置终点接口请求
     */
    private OkCallBack setDestCallBack = new OkCallBack() {
        @Override
        public void onFailure(Call call, Exception e, int id) {
            dismissProgress();
        }

        @Override
        public void onResponse(int id, String response) {
            // Dismissing first ensures every exit path below closes the progress.
            dismissProgress();

            //请求失败，弹出提示信息并不再处理
            if (!JSONAnalysis.getInstance().isStatusRet(response)) {
                if (getActivity() != null) {
                    JSONAnalysis.getInstance().loadMsg(getActivity(), response);
                }

                return;
            }

            Gson gson = new Gson();
            ModifyEndAddressBean setDestinationBean = gson.fromJson(response,
                    new TypeToken<ModifyEndAddressBean>() {
                    }.getType());


            OrderInfoResponseBean orderInfoResponseBean = setDestinationBean.getData();
            if (orderInfoResponseBean == null) {
                setPromptContent(getString(R.string.abnormal_data_error));
                return;
            }

            OrderInfo orderInfo = DBManager.getInstance().getLastOrderInfo();
            if (orderInfo == null) {
                return;
            }
            // A reply for an order other than the latest cached one is ignored, so it never
            // overwrites a newer order.
            if (orderInfo.getOId() != orderInfoResponseBean.getId()) {
                return;
            }

            //更新缓存数据
            DBManager.getInstance().updateOrderInfo(orderInfoResponseBean, orderInfo.getId());

            ((TaxiActivity) getActivity()).modifyEndAddress();


        }
    };

    //OkCallBack接口
    private OkCallBack callBack = new OkCallBack() {
        @Override
        public void onFailure(Call call, Exception e, int id) {
            //网络访问失败，关闭loading图
            dismissProgress();
        }

        @Override
        public void onResponse(int id, String response) {
            //关闭loading图
            dismissProgress();
            //请求失败，弹出提示信息并不再处理
            if (!JSONAnalysis.getInstance().isStatusRet(response)) {
                if (getActivity() != null) {
                    JSONAnalysis.getInstance().loadMsg(getActivity(), response);
                }
                return;
            }

            //请求成功的数据
            Gson gson = new Gson();
            CallDataBean callDataBean = gson.fromJson(response, new TypeToken<CallDataBean>() {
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

            phone = data.getPhone();
            // The number is stored before the permission check, so callPhone() can show the prompt
            // later with the same number. 109 is passed as is.
            if (isCallPermission(109) && getActivity() != null) {
                ((TaxiActivity) getActivity()).showCallPrompt(phone);
            }
        }
    };

    /**
     * 拨打出租车司机电话
     */
    private void onCall() {
        // Uses the last cached order id; the reply is handled in callBack.
        long orderId = DBManager.getInstance().getLastOrderId();
        CallRequestBean callRequestBean = new CallRequestBean();
        callRequestBean.setOrder_id(orderId);
        showProgress();
        RequestManager.getInstance().getCall(callRequestBean, callBack);
    }

    /**
     * 调用拨打出租车司机电话
     */
    public void callPhone() {
        // Shows the prompt with whatever number phone currently holds.
        if (getActivity() != null) {
            ((TaxiActivity) getActivity()).showCallPrompt(phone);
        }
    }

    /**
     * 页面回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for this request is handled. Nothing is sent to the server
        // here; the choice goes to a confirmation dialog first.
        if (MODIFY_END_ADDRESS == requestCode && Activity.RESULT_OK == resultCode) {
            //选择的目的地信息
            PoiItem selectPoiItem = data.getParcelableExtra(SET_END_ADDRESS);
            if (selectPoiItem == null) {
                return;
            }

            if (getActivity() == null) {
                return;
            }

            //目标地点名称
            String endName = selectPoiItem.getTitle();

            TaxiDialogManager.getInstance().init((TaxiActivity) getActivity()).showDialogModifyEndAddress(endName, selectPoiItem);


        }
        // The superclass is called for every result, including the one handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    //订阅者处理
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThred(MsgHistoryBean event) {
        // The count is read 2000 ms after the event and applied only if the event belongs to the
        // latest order. The badge shows counts above 0 and is hidden otherwise. The null check on
        // tv_unread_num guards the delayed run.
        if (event != null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    long orderId = DBManager.getInstance().getLastOrderId();
                    //消息属于当前订单时刷新未读条数
                    if (orderId == event.getOrderId()) {
                        int num = DBManager.getInstance().queryChatMsgUnReadNum(orderId);
                        if (tv_unread_num != null) {
                            if (num > 0) {
                                tv_unread_num.setVisibility(View.VISIBLE);
                                tv_unread_num.setText(num + "");
                            } else {
                                tv_unread_num.setVisibility(View.GONE);
                            }
                        }
                    }

                }
            }, 2000);

        }
    }

    //订阅者处理
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThred(ClearChatMsgNumBean bean) {
        //清空聊天条数显示控件
        tv_unread_num.setVisibility(View.GONE);
    }
}
