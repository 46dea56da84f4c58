/*
 * Drives the order page for a single non-taxi car type: it asks the server for a price estimate,
 * lets the passenger set a tip and a remark, and publishes the order, then switches the same
 * layout into a posted-order view. requestForecast sends the route with the current timeStamp as
 * "reserve", and orderExpectCallback only accepts a response echoing that value; on success it
 * fills Constants.RELEASE_TYPE, the price and the car image, then enables the publish button. Tip
 * and remark choices arrive as EventBus MyMessageEvents and are kept as view tags on tvTip and
 * tvSelCarNote, which releaseOrder later reads into the ReleaseOrderBean. Publishing goes through
 * MyMqttService.connected first, and startPushCallBack stores the returned order through DBManager
 * as the single saved order, or shows a dialog for the 403321/403320 statuses. Much of the shared
 * state lives in static Constants fields (CAR_TYPE, BUSINESS_TYPE, RELEASE_TYPE, APPOINTMENT,
 * YEAR_MONTH_BEAN) that other screens also read and write.
 */
package com.tellanex.dache.taxi;

import android.annotation.SuppressLint;
import android.content.Intent;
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
import butterknife.Unbinder;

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
import com.tellanex.dache.taxi.utils.PayAmountConversion;
import com.tellanex.dache.taxi.view.CallingSetManager;
import com.tellanex.dache.taxi.view.TaxiDialogManager;
import com.tellanex.dache.utils.BaseFragment;
import com.tellanex.dache.utils.DateUtils;
import com.tellanex.dache.utils.GlideUtils;
import com.tellanex.dache.utils.MyMessageEvent;
import com.tellanex.dache.utils.MyUtils;
import com.tellanex.dache.utils.ResultCallback;
import com.tellanex.dache.utils.TypeFaceUtils;
import com.tellanex.dache.utils.Utils;
import com.tellanex.dache.webmodule.WebActivity;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Every activity call casts getActivity() to TaxiActivity, so this fragment may only be hosted by
 * that activity.
 */
public class OtherDriverFragment extends BaseFragment {
    /**
     * Holds the ButterKnife binding made in onCreateView; onDestroyView releases it, after which
     * the bound view fields are null, which is why several methods null-check llOtherSelect and
     * llSpinKit.
     */
    Unbinder unbinder;
    @BindView(R.id.ll_spin_kit)
    RelativeLayout llSpinKit;
    @BindView(R.id.iv_car)
    ImageView ivCar;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.tv_sel_car_note)
    TextView tvSelCarNote;
    @BindView(R.id.ll_other_select)
    LinearLayout llOtherSelect;
    @BindView(R.id.ll_remarks)
    LinearLayout llRemarks;
    @BindView(R.id.tv_expected)
    TextView tvExpected;
    @BindView(R.id.ll_tip)
    LinearLayout llTip;
    @BindView(R.id.tv_cash)
    TextView tvCash;
    @BindView(R.id.tv_call_driver)
    TextView tvCall;
    @BindView(R.id.tv_load_anew)
    TextView tvLoadANew;
    @BindView(R.id.bottom)
    View bottom;
    @BindView(R.id.tv_cancel_order)
    TextView tvCancelOrder;
    @BindView(R.id.spin_kit)
    SpinKitView spinKit;
    private LinearLayout ll_price;
    private String TAG = OtherDriverFragment.class.getSimpleName();
    private RemarksFragment remarksFragment;
    /**
     * The car type is put in the arguments under "CAR_TYPE"; the code shown here chooses layouts
     * from Constants.CAR_TYPE instead.
     */
    public static OtherDriverFragment newInstance(String carType) {
        Bundle bundle = new Bundle();
        OtherDriverFragment fragment = new OtherDriverFragment();
        bundle.putString("CAR_TYPE", carType);
        fragment.setArguments(bundle);
        return fragment;
    }

    private CallingSetManager callManager;
    /**
     * True from view creation until the fragment is hidden; it gates the appointment-time event
     * and the 403321 dialog so that a hidden instance does not react to them.
     */
    public boolean isShow = false;
    private TaxiRequestManager taxiRequestManager;
    /**
     * Sent as the forecast request's reserve value and compared against the reserve in the
     * response, so only the answer to the latest stamped request updates the page.
     */
    private long timeStamp = 0L; //防止数据混乱

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_driver_other, container, false);
        unbinder = ButterKnife.bind(this, view);
        ll_price = view.findViewById(R.id.ll_price);
        if (getActivity() != null) {
            // CallingSetManager is only built while attached; the tip and remark click handlers
            // return early when it is null.
            callManager = new CallingSetManager((TaxiActivity) getActivity());
        }
        initView();
        isShow = true;
        // Posted to other subscribers so the back button shows and the location control hides
        // while this page is up.
        IsShowBackButton backButton = new IsShowBackButton(true);
        EventBus.getDefault().post(backButton);
        IsShowLocation isShowLocation = new IsShowLocation(false);
        EventBus.getDefault().post(isShowLocation);
        // The publish button stays disabled and the loading spinner shows until a forecast
        // response arrives.
        setEnableRelease(1);
        setEnableForecastRetry(0);
        if (taxiRequestManager == null) {
            taxiRequestManager = new TaxiRequestManager((TaxiActivity) getActivity());
        }
        if (checkVersionAndAdvert == null) {
            checkVersionAndAdvert = new CheckVersionAndAdvert();
        }
        //恢复上次订单的小费和备注
        if (enterType == 1) {
            // enterType 1 restores the last stored order's tip and note; releaseSucceedPage also
            // switches the layout into the posted-order view.
            OrderInfo lastOrderInfo = DBManager.getInstance().getLastOrderInfo();
            if (lastOrderInfo != null) {
                OrderInfoResponseBean data = new OrderInfoResponseBean();
                data.setGratuity(lastOrderInfo.getGratuity());
                data.setPassenger_note(lastOrderInfo.getPassenger_note());
                releaseSucceedPage(data);
            }
        }
        // Cleared after use so a later recreation of the view does not restore the old order
        // again.
        setEnterType(0);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration spans onStart to onStop, so tip, remark and calling events are only handled
        // while the fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void initView() {
        TypeFaceUtils.setTypeFaceMediumBlack(tvCash);
        TypeFaceUtils.setTypeFaceMediumBlack(tvCall);
        // Only car type codes 6, 4 and 5 change the image and button text; any other value leaves
        // the layout defaults. Code 5 also hides the expected-price label and uses the pay-now
        // text.
        switch (Constants.CAR_TYPE) {
            case "6":
                GlideUtils.loadImageFromRes(R.drawable.icon_costly_car, ivCar);
                displayCarTypeName("6", tvCall);
                break;
            case "4":
                GlideUtils.loadImageFromRes(R.drawable.icon_costly_car, ivCar);
                displayCarTypeName("4", tvCall);
                break;
            case "5":
                GlideUtils.loadImageFromRes(R.drawable.icon_costly_car, ivCar);
                tvExpected.setVisibility(View.GONE);
                tvCall.setText(R.string.pay_now_place_order);
                break;
        }
        EventBus.getDefault().post(new IsShowBackButton(true));
        EventBus.getDefault().post(new IsShowLocation(false));
    }

    @OnClick({R.id.ll_price, R.id.ll_remarks, R.id.ll_tip, R.id.tv_call_driver, R.id.tv_load_anew, R.id.tv_cancel_order})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_price:
                // The price row opens the rule page only after a forecast has filled rule_url;
                // before that the tap does nothing.
                if (rule_url != null && !TextUtils.isEmpty(rule_url)) {
                    Intent intent = new Intent(getActivity(), WebActivity.class);
                    intent.putExtra("urlPara", rule_url);
                    startActivity(intent);
                }
                break;
            case R.id.ll_remarks:
                // The current remark is kept in the view tag, not the displayed text, so that is
                // what gets passed to the selector for pre-filling.
                Object tag = tvSelCarNote.getTag();
                String content = null;
                if (tag != null) content = tag.toString().trim();
                if (callManager == null || getActivity() == null) return;
                callManager.loadCalling(3, getActivity(), content, -1);
                break;
            case R.id.ll_tip:
                // The selector mode is 3 by default and 4 or 5 for those car type codes; the
                // current tip value also comes from the tag.
                int remarkType = 3;
                if (Constants.CAR_TYPE.equals("4")) remarkType = 4;
                else if (Constants.CAR_TYPE.equals("5")) remarkType = 5;
                if (callManager == null || getActivity() == null) return;
                Object tipTag = tvTip.getTag();
                String tipStr = null;
                if (tipTag != null) tipStr = tipTag.toString().trim();
                callManager.loadCalling(2, getActivity(), tipStr, remarkType);
                break;
            case R.id.tv_call_driver:
                // For business type "1" a valid appointment time must be set first. Otherwise the
                // time picker opens, and its result comes back through onMessageEvent, which
                // stores the time and clicks this button again, so the check runs a second time.
                if (Constants.BUSINESS_TYPE.equals("1")) {
                    long period_point = DateUtils.convertTimePicker(Constants.APPOINTMENT);
                    if (period_point == -1 || !DateUtils.isCorrect(period_point) || null == Constants.YEAR_MONTH_BEAN) {
                        ReserveTimePicker.showSelfDriver(getActivity().getSupportFragmentManager(), "selection_period_generation_release");
                        return;
                    }
                }
                releaseOrder();
                break;
            // Retry hands control back to the activity to run the estimate again, which in turn
            // leads to a new forecast request.
            case R.id.tv_load_anew://retry
                if (getActivity() != null) {
                    ((TaxiActivity) getActivity()).toEstimate(null, null);
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MyMessageEvent event) {
        // Each event name is paired with one car type code, so selections made for other car types
        // are ignored by this fragment.
        String stringType = event.getStringType();
        if (("other_driving_tip".equals(stringType) && Constants.CAR_TYPE.equals("4")) || ("motorcyler_tip".equals(stringType) && Constants.CAR_TYPE.equals("6"))
                || ("lightning_tip".equals(stringType) && Constants.CAR_TYPE.equals("5"))) {
            // The unit string is stripped so the tag holds only the number; for example, a tip
            // text of "12" followed by the unit becomes "12". If no text comes back, "0" is used.
            String tip = (String) event.getData();
            String yuan = "0";//如果没有数据返回，默认为0
            if (!TextUtils.isEmpty(tip)) {
                yuan = tip.replaceAll(getString(R.string.yuan_unit), "");
            }
            if (getActivity() == null) return;
            // In activity state 2 the change is sent to the server for the stored order instead of
            // being shown locally; the view is then refreshed from the database through
            // onCallingEvent.
            if (((TaxiActivity) getActivity()).getState() == 2) {
                modifyCallingRequest(1, null, yuan, null);
            } else {//非calling上的status发生state改变
                // A zero tip clears both the text and the tag, so releaseOrder sends no tip at
                // all.
                if (TextUtils.isEmpty(yuan) || yuan.equals("0")) {
                    tvTip.setText(null);
                    tvTip.setTag(null);
                } else {
                    tvTip.setText(tip);
                    tvTip.setTag(yuan);
                }
            }
        } else if (("other_driving_remarks".equals(stringType) && Constants.CAR_TYPE.equals("4")) ||
                ("motorcycle_remarks".equals(stringType) && Constants.CAR_TYPE.equals("6"))) {
            // The selected remarks are joined with commas and no trailing comma; for example,
            // ["a","b","c"] becomes "a,b,c".
            ArrayList<String> listMsg = null;
            String msg = null;
            if (event.getData() != null) {
                listMsg = (ArrayList<String>) event.getData();
                if (listMsg != null && listMsg.size() > 0) {
                    StringBuilder stringBuilder = new StringBuilder();
                    int i = 0;
                    for (String str : listMsg) {
                        if (i == listMsg.size() - 1) {
                            stringBuilder.append(str);
                        } else {
                            stringBuilder.append(str).append(",");
                        }
                        i++;
                    }
                    msg = stringBuilder.toString();
                }
            }
            if (getActivity() == null) return;
            if (((TaxiActivity) getActivity()).getState() == 2) {
                modifyCallingRequest(2, null, null, msg);
            } else {//非calling上的status发生state改变
                if (TextUtils.isEmpty(msg)) {
                    tvSelCarNote.setText(null);
                    tvSelCarNote.setTag(null);
                } else {
                    // The label only shows a fixed confirmation text, while the full joined remark
                    // is kept in the tag for publishing.
                    tvSelCarNote.setText(R.string.remarks_ok);
                    tvSelCarNote.setTag(msg);
                }
            }
        } else if ("selection_period_generation_release".equals(stringType) && isShow) {//不管当前行程什么执行
            // The picked time is written to the global constants and the publish click is
            // replayed, so the appointment check at the click handler now passes.
            Constants.APPOINTMENT = (String) event.getData();
            Constants.YEAR_MONTH_BEAN = event.getYearMonthBean();
            onViewClicked(tvCall);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallingEvent(CallingModifyEvent event) {
        // The view is refreshed from the stored order only when a modification actually happened,
        // the order is in state 2, and its service type is 4 or 6.
        if (event == null || !event.isModify()) return;
        OrderInfoResponseBean data = DBManager.getInstance().getLastOrderInfoData();
        if (data == null) return;
        if (data.getState() != 2) return;
        int service_type = data.getService_type();
        if (!String.valueOf(service_type).equals("4") && !String.valueOf(service_type).equals("6")) return;
        setCallingData(data);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hiding resets the tip, remark, publish button and option rows, so the next showing
        // starts from the loading state with no earlier choices kept.
        isShow = !hidden;
        if (hidden) {
            tvTip.setText(null);
            tvTip.setTag(null);
            tvSelCarNote.setText(null);
            tvSelCarNote.setTag(null);

            if (tvCall != null) {
                tvCall.setVisibility(View.VISIBLE);
                setEnableRelease(1);
            }
            bottom.setVisibility(View.VISIBLE);
            setEnableForecastRetry(0);
            if (llOtherSelect != null) llOtherSelect.setVisibility(View.GONE);

            // While hidden, location is shown again; when the page reappears it is hidden once
            // more.
            IsShowLocation isShowLocation = new IsShowLocation(true);
            EventBus.getDefault().post(isShowLocation);
            IsShowBackButton isShowBackButton = new IsShowBackButton(true);
            EventBus.getDefault().post(isShowBackButton);
        } else {
            IsShowLocation isShowLocation = new IsShowLocation(false);
            EventBus.getDefault().post(isShowLocation);
        }
    }

    private String rule_url;

    /**
     * Call this before requestForecast: the stamp is sent as reserve, and any response carrying an
     * older stamp is discarded.
     */
    public void setTimeStamp() {
        this.timeStamp = System.currentTimeMillis();
    }

    OkCallBack orderExpectCallback = new OkCallBack() {
        @Override
        public void onFailure(Call call, Exception e, int id) {
            Logger.d( "orderExpectCallback:onFailure: " + e.getMessage());
            // A network failure leaves the spinner area visible with the retry link shown (state
            // 1).
            setEnableForecastRetry(1);
        }

        @Override
        public void onResponse(int id, String response) {
            Logger.d( "orderExpectCallback:onResponse: " + response);
            if (!TextUtils.isEmpty(response)) {
                // Any response that is empty, has a failed status, has no data or has an empty
                // result list ends in the same retry state.
                if (JSONAnalysis.getInstance().isStatusRet(response)) {
                    ExpectBean expectBean = new Gson().fromJson(response, new TypeToken<ExpectBean>() {
                    }.getType());
                    if (expectBean != null) {
                        ExpectBean.DataBean data = expectBean.getData();
                        if (data != null && data.getResult() != null && data.getResult().size() > 0) {
                            String reserve = data.getReserve();
                            // Drops responses to an earlier request; for example, if a request
                            // went out with stamp 1000 and setTimeStamp later set 2000, a reply
                            // with reserve "1000" is ignored and the page stays in its current
                            // loading state.
                            if (!String.valueOf(timeStamp).equals(reserve)) {//返回值判断
                                return;
                            }
                            // Only the first result entry is used, both for the rule link and for
                            // the release type.
                            rule_url = data.getResult().get(0).getRule_url();
                            // releaseOrder refuses to publish until this value has been set by a
                            // successful forecast.
                            Constants.RELEASE_TYPE = String.valueOf(data.getResult().get(0).getCar_type());
                            String car_type_image_url = data.getResult().get(0).getCar_type_image_url();
                            int estimate_price = data.getResult().get(0).getEstimate_price();
                            if (getActivity() != null) {
                                try {
                                    // free_type 0 turns the activity's participation layout off;
                                    // any other value turns it on. Exceptions thrown by the
                                    // activity call are ignored.
                                    if (data.getFree_type() == 0) {
                                        ((TaxiActivity) getActivity()).setcLayoutParticipate(false);
                                    } else {
                                        ((TaxiActivity) getActivity()).setcLayoutParticipate(true);
                                    }
                                } catch (Exception e) {
                                }
                            }
                            // The estimate is converted by PayAmountConversion.minuteToYuan before
                            // it is displayed.
                            tvCash.setText(PayAmountConversion.minuteToYuan(estimate_price));
                            // The publish button is enabled only after the image load finishes.
                            // Success and failure run the same steps: spinner removed, option rows
                            // shown and publishing allowed, so a broken image never blocks
                            // ordering.
                            Glide.with(getActivity())
                                    .load(car_type_image_url)
                                    .into(new SimpleTarget<Drawable>() {
                                        @Override
                                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                            int width = resource.getIntrinsicWidth();
                                            int height = resource.getIntrinsicHeight();
                                            Logger.d( "onResourceReady:width: " + width);
                                            Logger.d( "onResourceReady:height: " + height);
                                            ivCar.setImageDrawable(resource);
                                            // State 2 and then state 3 leave the spinner finally
                                            // GONE; the intermediate INVISIBLE state is
                                            // immediately overwritten.
                                            setEnableForecastRetry(2);
                                            llOtherSelect.setVisibility(View.VISIBLE);
                                            setEnableForecastRetry(3);
                                            setEnableRelease(0);
                                        }

                                        @Override
                                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                            ivCar.setImageDrawable(errorDrawable);
                                            setEnableForecastRetry(2);
                                            llOtherSelect.setVisibility(View.VISIBLE);
                                            setEnableForecastRetry(3);
                                            setEnableRelease(0);
                                            super.onLoadFailed(errorDrawable);
                                        }
                                    });
                            Logger.d( "onResourceReady：onResponse: " + car_type_image_url);
                        } else {
                            setEnableForecastRetry(1);
                        }
                    } else {
                        setEnableForecastRetry(1);
                    }
                } else {
                    //异常处理
                    setEnableForecastRetry(1);
                }
            } else {
                setEnableForecastRetry(1);
            }
        }
    };

    /**
     * State 1 greys out and disables the publish button; any other value enables it.
     */
    private void setEnableRelease(int state) {
        if (state == 1) {
            tvCall.setBackgroundResource(R.drawable.bg_color_ff21232e_gray);
            tvCall.setClickable(false);
            tvCall.setEnabled(false);
        } else {
            tvCall.setBackgroundResource(R.drawable.bg_color_ff21232e);
            tvCall.setClickable(true);
            tvCall.setEnabled(true);
        }
    }

    /**
     * Switches the page to the posted-order view: options visible, publish button and bottom bar
     * gone, tip and remark filled from data. It returns early if the views are not bound.
     */
    public void releaseSucceedPage(OrderInfoResponseBean data) {
        if (llOtherSelect == null || llSpinKit == null) {
            return;
        }
        setEnterType(0);
        if (llOtherSelect != null) llOtherSelect.setVisibility(View.VISIBLE);
        setEnableForecastRetry(3);
        tvCall.setVisibility(View.GONE);
        bottom.setVisibility(View.GONE);
        visibTvCallTaxi();
        setCallingData(data);
        // The back button is hidden only for orders that are not appointments.
        if (!Constants.getIsAppointment("")) {
            EventBus.getDefault().post(new IsShowBackButton(false));
        }
        if (getActivity() != null) {
            ((TaxiActivity) getActivity()).peakView(null);
        }
    }

    /**
     * Only read in onCreateView, where a value of 1 triggers the restore of the last order; it is
     * reset to 0 after each use.
     */
    private int enterType = 0;

    public void setEnterType(int enterType) {
        this.enterType = enterType;
    }

    public void visibTvCallTaxi() {
        tvCall.setVisibility(View.GONE);
        bottom.setVisibility(View.GONE);
    }

    /**
     * The gratuity is stored in hundredths, so it is divided by 100 with integer division; for
     * example, 1250 shows as 12 and the remainder is dropped. The tag then holds an Integer, which
     * releaseOrder reads with toString just like the String tags set by events.
     */
    private void setCallingData(OrderInfoResponseBean data) {
        int gratuity = data.getGratuity();
        String passenger_note = data.getPassenger_note();
        if (gratuity != 0) {
            int yuan = gratuity / 100;
            tvTip.setText(yuan + getString(R.string.yuan_unit));
            tvTip.setTag(yuan);
        } else {
            tvTip.setText(null);
            tvTip.setTag(null);
        }
        //备注
        if (TextUtils.isEmpty(passenger_note)) {
            tvSelCarNote.setText(null);
            tvSelCarNote.setTag(null);
        } else {
            tvSelCarNote.setText(R.string.remarks_ok);
            tvSelCarNote.setTag(passenger_note);
        }
    }

    //请求预估价格
    public void requestForecast(String distance, String duration) {
        // The UI is reset to loading with publishing disabled before anything is checked, so an
        // early return below leaves the spinner showing.
        if (llOtherSelect != null) llOtherSelect.setVisibility(View.GONE);
        setEnableForecastRetry(0);
        setEnableRelease(1);
        if (getActivity() == null) return;
        PoiItem poiItem = ((TaxiActivity) getActivity()).getStartTip();
        PoiItem endTip = ((TaxiActivity) getActivity()).getEndTip();
        // Without both a start and an end point no request is sent.
        if (poiItem == null || poiItem.getLatLonPoint() == null) return;
        if (endTip == null || endTip.getLatLonPoint() == null) return;
        String adCode = poiItem.getAdCode();
        LatLonPoint startLatLonPoint = poiItem.getLatLonPoint();
        LatLonPoint endLatLonPoint = endTip.getLatLonPoint();
        OrderExpectBean orderExpectBean = new OrderExpectBean();
        // The start point's area code is sent as the city number.
        orderExpectBean.setCity(Integer.valueOf(adCode));
        orderExpectBean.setStart_lat(String.valueOf(startLatLonPoint.getLatitude()));
        orderExpectBean.setStart_lon(String.valueOf(startLatLonPoint.getLongitude()));
        orderExpectBean.setEnd_lat(String.valueOf(endLatLonPoint.getLatitude()));
        orderExpectBean.setEnd_lon(String.valueOf(endLatLonPoint.getLongitude()));
        orderExpectBean.setService_type(Constants.CAR_TYPE);
        orderExpectBean.setDistance(distance);
        orderExpectBean.setDuration(duration);
        // Echoed back by the server and checked in orderExpectCallback.
        orderExpectBean.setReserve(String.valueOf(timeStamp));
        HotStoreResponseBean.DataBean.ListBean listBean = ((TaxiActivity) getActivity()).getListBean();
        // A selected store, if any, is sent with the estimate.
        if (listBean != null) orderExpectBean.setStore_id(listBean.getId());
        orderExpectCallback.setJumpLogin(true);
        RequestManager.getInstance().orderExpect(orderExpectBean, orderExpectCallback);
    }

    /**
     * Builds the publish request from the activity's start and end points, the global order
     * settings and the tip and remark tags, then sends it once MQTT is connected.
     */
    private void releaseOrder() {
        if (getActivity() == null) return;
        PoiItem poiItem = ((TaxiActivity) getActivity()).getStartTip();
        PoiItem endTip = ((TaxiActivity) getActivity()).getEndTip();
        if (poiItem == null || poiItem.getLatLonPoint() == null) return;
        if (endTip == null || endTip.getLatLonPoint() == null) return;
        String adCode = poiItem.getAdCode();
        String name = poiItem.getTitle();//获取taxi或其他车辆发布订单起点名
        String adName = poiItem.getSnippet();//地址
        LatLonPoint startLatLonPoint = poiItem.getLatLonPoint();

        String endName = endTip.getTitle();//获取taxi或其他车辆发布订单终点名
        String endAdName = endTip.getSnippet();//终点地址
        LatLonPoint endLatLonPoint = endTip.getLatLonPoint();
        // A release type from a successful forecast is required; without it a toast is shown and
        // nothing is sent.
        if (TextUtils.isEmpty(Constants.RELEASE_TYPE)) {
            MyUtils.showToast(getActivity(), getString(R.string.input_release));
            return;
        }
        ReleaseOrderBean releaseOrderBean = new ReleaseOrderBean();
        releaseOrderBean.setCity(Integer.valueOf(adCode));
        releaseOrderBean.setStart_name(name);
        releaseOrderBean.setStart_addr(adName);
        releaseOrderBean.setStart_lat(String.valueOf(startLatLonPoint.getLatitude()));
        releaseOrderBean.setStart_lon(String.valueOf(startLatLonPoint.getLongitude()));
        releaseOrderBean.setEnd_name(endName);
        releaseOrderBean.setEnd_addr(endAdName);
        releaseOrderBean.setEnd_lat(String.valueOf(endLatLonPoint.getLatitude()));
        releaseOrderBean.setEnd_lon(String.valueOf(endLatLonPoint.getLongitude()));
        // Service, publish and take types are all parsed from the global string constants.
        releaseOrderBean.setService_type(Integer.valueOf(Constants.CAR_TYPE));
        releaseOrderBean.setPublish_type(Integer.valueOf(Constants.BUSINESS_TYPE));
        releaseOrderBean.setTake_id(Integer.valueOf(Constants.RELEASE_TYPE));
        if (TextUtils.isEmpty(Constants.RELEASE_TYPE)) {
            MyUtils.showToast(getActivity(), getString(R.string.input_release));
            return;
        }
        // For appointments the picked fields are joined into a "yyyy-MM-dd HH:mm" string; the
        // default lenient parser also accepts single-digit parts such as month "5". The result is
        // converted to whole seconds.
        if (Constants.getIsAppointment("")) {
            YearMonthBean YMBean = Constants.YEAR_MONTH_BEAN;
            @SuppressLint("SimpleDateFormat")
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String time = YMBean.getYear() + "-" + YMBean.getMonth() + "-" + YMBean.getDay() + " " + YMBean.getHour() + ":" + YMBean.getMinute();

            long timeStamp;
            try {
                Date date = sdf.parse(time);
                timeStamp = date.getTime() / 1000;//秒
            } catch (ParseException e) {
                e.printStackTrace();
                timeStamp = 0;
            }
            // A parse failure gives 0, which stops publishing without any message.
            if (timeStamp == 0) return;
            releaseOrderBean.setYy_time((int) timeStamp);
        }
        // The tag holds whole units and is sent multiplied by 100; for example, "12" becomes 1200.
        // Tags that are not integers send no tip.
        Object gratuityTag = tvTip.getTag();
        if (gratuityTag != null) {
            String gratuity = gratuityTag.toString();
            if (!TextUtils.isEmpty(gratuity)) {
                if (Utils.isInteger(gratuity)) {
                    releaseOrderBean.setTips(Integer.valueOf(gratuity) * 100);
                }
            }
        }
        StringBuilder stringBuilder = null;
        // For business type 2 the flight number goes first in the remark, so "F1" plus the note
        // "quiet" gives "F1,quiet".
        if (Constants.BUSINESS_TYPE.equals("2")) {//机场发布
            String flightNo = Constants.FLIGHT_NO;
            if (!TextUtils.isEmpty(flightNo)) {
                stringBuilder = new StringBuilder(flightNo);
            }
        }
        Object passengerNoteTag = tvSelCarNote.getTag();
        if (passengerNoteTag != null) {
            String passengerNote = passengerNoteTag.toString();
            if (stringBuilder == null) {
                stringBuilder = new StringBuilder(passengerNote);
            } else {
                stringBuilder.append(",").append(passengerNote);
            }
        }
        if (!TextUtils.isEmpty(stringBuilder)) {
            releaseOrderBean.setRemark(stringBuilder.toString());
        }
        // Business type 4 needs the other passenger's phone; without it a prompt is shown and
        // nothing is sent.
        if ("4".equals(Constants.BUSINESS_TYPE)) {
            String phone = ((TaxiActivity) getActivity()).getOtherPhone();
            if (TextUtils.isEmpty(phone)) {
                setPromptContent(getString(R.string.input_phone_number_again_hint));
                return;
            }
            releaseOrderBean.setPhone(phone);
        }
        HotStoreResponseBean.DataBean.ListBean listBean = ((TaxiActivity) getActivity()).getListBean();
        if (listBean != null) releaseOrderBean.setMerchant_id(listBean.getId());
        // The progress indicator is dismissed in startPushCallBack, or right away when MQTT is not
        // connected.
        showProgress();
        // The order is only pushed once MQTT reports a connection; otherwise the activity is asked
        // to check the MQTT connection.
        MyMqttService.connected(getActivity(), new ResultCallback<Boolean>() {
            @Override
            public void onResult(Boolean isConnected) {
                if (isConnected) {
                    RequestManager.getInstance().startPush(releaseOrderBean, startPushCallBack);
                    startPushCallBack.setJumpLogin(true);
                } else {//没连接上。
                    if (getActivity() != null) {
                        ((TaxiActivity) getActivity()).checkMqtt(true);
                        dismissProgress();
                    }
                }
            }
        });
    }

    /**
     * State 0 is loading (spinner shown, retry and options hidden), 1 is failed (spinner area and
     * retry shown), 2 hides the spinner but keeps its space, and 3 removes both. Other values
     * change nothing, and nothing happens while unbound.
     */
    public void setEnableForecastRetry(int state) {
        if (llSpinKit == null) return;
        if (state == 0) {
            llSpinKit.setVisibility(View.VISIBLE);
            tvLoadANew.setVisibility(View.GONE);
            if (llOtherSelect != null) llOtherSelect.setVisibility(View.GONE);
        } else if (state == 1) {
            llSpinKit.setVisibility(View.VISIBLE);
            tvLoadANew.setVisibility(View.VISIBLE);
        } else if (state == 2) {
            llSpinKit.setVisibility(View.INVISIBLE);
            tvLoadANew.setVisibility(View.GONE);
        } else if (state == 3) {
            llSpinKit.setVisibility(View.GONE);
            tvLoadANew.setVisibility(View.GONE);
        }
    }

    // type: 1 小费, 2 备注, 3 乘车人数
    private void modifyCallingRequest(int type, String passenger_count, String tip, String remark) {
        if (getActivity() == null) return;
        TaxiActivity taxiActivity = (TaxiActivity) getActivity();
        if (taxiActivity.getState() != 2) return;
        OrderInfo lastOrderInfo = DBManager.getInstance().getLastOrderInfo();
        if (lastOrderInfo == null) return;
        if (lastOrderInfo.getOId() == 0) return;
        // Created lazily here as well, since this can be reached from an event before onCreateView
        // has made one.
        if (taxiRequestManager == null) {
            taxiRequestManager = new TaxiRequestManager(taxiActivity);
        }
        long orderId = lastOrderInfo.getOId();
        CallingModifyRequestBean requestBean = new CallingModifyRequestBean();
        requestBean.setType(type);
        requestBean.setOrder_id(String.valueOf(orderId));
        if (type == 3) {
            requestBean.setPassenger_count(Integer.valueOf(passenger_count));
        } else if (type == 1) {
            requestBean.setTip(Integer.valueOf(tip) * 100);
        } else if (type == 2) {
            requestBean.setRemark(remark);
        }
        taxiRequestManager.modifyCalling(getActivity(), requestBean);
    }

    //发布订单的回调
    OkCallBack startPushCallBack = new OkCallBack() {
        @Override
        public void onFailure(Call call, Exception e, int id) {
            // A failure only removes the progress indicator and logs the error; the page stays as
            // it was.
            dismissProgress();
            Logger.d( "startPushCallBack:onFailure: " + e.getMessage());
        }

        @Override
        public void onResponse(int id, String response) {
            dismissProgress();
            Logger.d( "startPushCallBack:onResponse: " + response);
            if (!TextUtils.isEmpty(response)) {
                boolean retCode = JSONAnalysis.getInstance().isStatusRet(response);
                if (retCode) {
                    ReleaseResponseBean releaseResponseBean = new Gson().fromJson(response, new TypeToken<ReleaseResponseBean>() {
                    }.getType());
                    if (releaseResponseBean == null) {
                        if (getActivity() != null) {
                            JSONAnalysis.getInstance().loadMsg(getActivity(), response);
                        }
                        return;
                    }
                    OrderInfoResponseBean data = releaseResponseBean.getData();
                    if (data == null) {
                        if (getActivity() != null) {
                            JSONAnalysis.getInstance().loadMsg(getActivity(), response);
                        }
                        return;
                    }
                    String order_num = data.getOrder_num();
                    OrderInfo lastOrderInfo = DBManager.getInstance().getLastOrderInfo();
                    // A repeated reply for the same order id in an unchanged state is ignored, so
                    // the page and the activity are not switched twice.
                    if (lastOrderInfo != null && data.getId() == lastOrderInfo.getOId()) {
                        int state = data.getState();
                        if (lastOrderInfo.getState() == state) return;
                    }

                    // Only one order is kept: a different id clears the table before inserting,
                    // while the same id updates the existing row.
                    if (lastOrderInfo != null) {
                        if (lastOrderInfo.getOId() != data.getId()) {
                            DBManager.getInstance().clearOrderInfo();//只保存一条订单
                            DBManager.getInstance().insertOrderInfo(data);
                        } else {
                            DBManager.getInstance().updateOrderInfo(data, lastOrderInfo.getId());
                        }
                    } else {
                        DBManager.getInstance().insertOrderInfo(data);
                    }
                    // The server's publish type replaces the global business type before the page
                    // switches.
                    Constants.BUSINESS_TYPE = String.valueOf(data.getPublish_type());
                    releaseSucceedPage(data);
                    // After the posted view is shown, the activity is told to start calling with
                    // mode 0 and the new order.
                    if (getActivity() != null) {
                        ((TaxiActivity) getActivity()).callingCar(0, data);
                    }
                } else {
                    int statusRet = JSONAnalysis.getInstance().getStatusRet(response);
                    // Status 403321 carries an existing order. With no data message the server
                    // message is shown; otherwise, and only while visible, the order is stored and
                    // a dialog offers to go to it.
                    if (statusRet == ResponseConstant.RESPONSE_STATUS_403321) {
                        String data = JSONAnalysis.getInstance().getDataMsg(response);
                        if (TextUtils.isEmpty(data)) {
                            JSONAnalysis.getInstance().loadMsg(getActivity(), response);
                        } else {
                            if (!isShow) return;
                            ReleaseResponseBean releaseResponseBean = new Gson().fromJson(response, new TypeToken<ReleaseResponseBean>() {
                            }.getType());
                            if (releaseResponseBean == null) {
                                if (getActivity() != null) {
                                    JSONAnalysis.getInstance().loadMsg(getActivity(), response);
                                }
                                return;
                            }
                            OrderInfoResponseBean orderInfoResponseBean = releaseResponseBean.getData();
                            if (orderInfoResponseBean == null) {
                                if (getActivity() != null) {
                                    JSONAnalysis.getInstance().loadMsg(getActivity(), response);
                                }
                                return;
                            }
                            String msg = releaseResponseBean.getMsg();
                            int state = orderInfoResponseBean.getState();
                            String order_num = orderInfoResponseBean.getOrder_num();
                            int publish_type = orderInfoResponseBean.getPublish_type();
                            int taxiState = 0;
                            if (getActivity() != null) {
                                taxiState = ((TaxiActivity) getActivity()).getState();
                            }
                            if (isShow) {//防止当前不显示时调用
                                // Nothing is done when the activity is already in the same state
                                // as the returned order.
                                if (taxiState == state) return;
                                OrderInfo lastOrderInfo = DBManager.getInstance().getLastOrderInfo();
                                if (lastOrderInfo != null) {
                                    if (lastOrderInfo.getOId() != orderInfoResponseBean.getId()) {
                                        DBManager.getInstance().clearOrderInfo();//只保存一条订单
                                        DBManager.getInstance().insertOrderInfo(orderInfoResponseBean);
                                    } else {
                                        DBManager.getInstance().updateOrderInfo(orderInfoResponseBean, lastOrderInfo.getId());
                                    }
                                } else {
                                    DBManager.getInstance().insertOrderInfo(orderInfoResponseBean);
                                }

                                try {
                                    TaxiDialogManager.getInstance().init((TaxiActivity) getActivity()).dialogHasOrder((TaxiActivity) getActivity(),
                                            msg, orderInfoResponseBean, ResponseConstant.RESPONSE_STATUS_403321, getString(R.string.order_immediately_to));
                                } catch (Exception e) {
                                }
                            }
                        }
                    } else if (statusRet == ResponseConstant.RESPONSE_STATUS_403320) {
                        // Status 403320 shows the order dialog with the pay text instead, without
                        // saving the order.
                        ReleaseResponseBean releaseResponseBean = new Gson().fromJson(response, new TypeToken<ReleaseResponseBean>() {
                        }.getType());
                        if (releaseResponseBean == null) {
                            if (getActivity() != null) {
                                JSONAnalysis.getInstance().loadMsg(getActivity(), response);
                            }
                            return;
                        }
                        OrderInfoResponseBean data = releaseResponseBean.getData();
                        if (data == null) {
                            if (getActivity() != null) {
                                JSONAnalysis.getInstance().loadMsg(getActivity(), response);
                            }
                            return;
                        }
                        String msg = releaseResponseBean.getMsg();
                        try {
                            TaxiDialogManager.getInstance().init((TaxiActivity) getActivity()).dialogHasOrder((TaxiActivity) getActivity(), msg,
                                    data, ResponseConstant.RESPONSE_STATUS_403320, getString(R.string.order_pay_to));
                        } catch (Exception e) {
                        }
                    } else {
                        String msg = JSONAnalysis.getInstance().getMsg(response);
                        try {
                            // A missing message, or the literal string "null", gives a generic
                            // failure toast; any other message is shown in a dialog.
                            if (TextUtils.isEmpty(msg) || "null".equals(msg)) {
                                MyUtils.showToast(getActivity(), "发布订单失败");
                            } else {
                                TaxiDialogManager.getInstance().init((TaxiActivity) getActivity()).dialogShowCancelOrder((TaxiActivity) getActivity(), msg);
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }

        }
    };
}
