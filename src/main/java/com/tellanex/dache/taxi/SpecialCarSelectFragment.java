/*
 * Runs the special-car screen of the taxi flow. It asks the server for fare estimates between the
 * start and end points held by TaxiActivity, shows the returned car types through CarSwitchView,
 * lets the user set a tip and remarks, and publishes the order. An estimate goes through
 * requestForecast and then orderExpectCallback, which drops replies whose reserve value does not
 * match timeStamp, fills the car list and enables the call button. Publishing goes through
 * releaseOrder, which checks the MQTT connection before sending, and then startPushCallBack, which
 * stores the order through DBManager and switches the screen via releaseSucceedPage. Tip and
 * remarks travel as view tags on tvTip and tvSelCarNote, and picker results arrive as EventBus
 * events; static Constants fields such as business type, car type, release type and appointment
 * time are shared with the rest of the app and are both read and written here.
 */
package com.tellanex.dache.taxi;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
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
import com.tellanex.dache.fragments.SingleItemPicker;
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
import com.tellanex.dache.taxi.view.CarSwitchView;
import com.tellanex.dache.taxi.view.TaxiDialogManager;
import com.tellanex.dache.utils.BaseFragment;
import com.tellanex.dache.utils.DateUtils;
import com.tellanex.dache.utils.MyMessageEvent;
import com.tellanex.dache.utils.MyUtils;
import com.tellanex.dache.utils.ResultCallback;
import com.tellanex.dache.utils.TypeFaceUtils;
import com.tellanex.dache.utils.Utils;
import com.tellanex.dache.widget.gallery.FlingRecycleView;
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
 * Hosted by TaxiActivity, and every getActivity() cast below assumes that host. The butterknife
 * fields are set only between onCreateView and onDestroyView.
 */
public class SpecialCarSelectFragment extends BaseFragment {
    @BindView(R.id.view_top_width)
    View viewTopWidth;
    @BindView(R.id.ll_business)
    LinearLayout llBusiness;
    @BindView(R.id.tv_business_cash)
    TextView tvBusinessCash;
    @BindView(R.id.ll_costly)
    LinearLayout llCostly;
    @BindView(R.id.tv_costly_cash)
    TextView tvCostlyCash;
    @BindView(R.id.ll_cosy)
    LinearLayout llCosy;
    @BindView(R.id.tv_cosy_cash)
    TextView tvCosyCash;
    /**
     * Underline that moveLineAnimation slides under whichever of the three car-class tabs is
     * selected.
     */
    @BindView(R.id.line_aide)
    View lineAide;

    @BindView(R.id.pager_recycle_view)
    FlingRecycleView mPagerRecycleView;

    @BindView(R.id.ll_remarks)
    LinearLayout llRemarks;
    @BindView(R.id.tv_sel_car_note)
    TextView tvSelCarNote;
    @BindView(R.id.ll_tip)
    LinearLayout llTip;
    @BindView(R.id.tv_tip)
    TextView tvTip;

    @BindView(R.id.ll_spin_kit)
    RelativeLayout llSpinKit;
    @BindView(R.id.tv_load_anew)
    TextView tvLoadANew;
    @BindView(R.id.spin_kit)
    SpinKitView spinKitView;

    @BindView(R.id.tv_call_special_car)
    TextView tvCallSpecialCar;
    @BindView(R.id.ll_special_select)
    LinearLayout llSpecialSelect;
    @BindView(R.id.bottom)
    View bottom;

    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    /**
     * Created in onCreate rather than with the view. It keeps the car list from the last estimate
     * or order, which isSpecialListData and modifySpecialSingle read back.
     */
    private CarSwitchView carSwitchView;

    /**
     * Each tab has its own grow and shrink instance. All are loaded by initAnim from the same two
     * animation resources and started by onViewClicked.
     */
    private Animation bigAnimation1;
    private Animation bigAnimation2;
    private Animation bigAnimation3;
    private Animation smallAnimation1;
    private Animation smallAnimation2;
    private Animation smallAnimation3;

    /**
     * The tab currently enlarged. It starts as llBusiness in onCreateView, and onViewClicked
     * compares it by identity to skip reselecting the same tab.
     */
    private LinearLayout currentLL;
    /**
     * isCosy and isCostly stay true until their tab is first selected. At that point onViewClicked
     * sets alpha and scale to 1 directly before the grow animation, and the flag then stays false,
     * so this reset happens once per fragment.
     */
    private boolean isCosy = true;
    private boolean isCostly = true;
    /**
     * True while the view is shown. It is set in onCreateView and by onHiddenChanged, and
     * startPushCallBack checks it before opening the existing-order dialog.
     */
    public boolean isShow = false;

    private SingleItemPicker itemPicker;

    private CallingSetManager callManager;


    /**
     * Milliseconds stamped by setTimeStamp, sent as reserve by requestForecast and compared with
     * the echoed reserve in orderExpectCallback. If setTimeStamp runs twice before the first reply
     * arrives, that reply's reserve no longer equals String.valueOf(timeStamp) and is dropped.
     */
    long timeStamp = 0L;

    /**
     * The argument bundle is empty. Configuration comes later through setEnterType, setTimeStamp
     * and the public methods.
     */
    public static SpecialCarSelectFragment newInstance() {
        Bundle args = new Bundle();
        SpecialCarSelectFragment fragment = new SpecialCarSelectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // Built here, so the car list it holds is not rebuilt when the view is recreated; only
        // initSpecialCar attaches it to a RecyclerView.
        carSwitchView = new CarSwitchView(getActivity());
        initAnim();
    }

    /**
     * Loaded once per fragment; onViewClicked reuses these instances for every tab switch.
     */
    private void initAnim() {
        bigAnimation1 = AnimationUtils.loadAnimation(getActivity(), R.anim.alpha_8_10);
        bigAnimation2 = AnimationUtils.loadAnimation(getActivity(), R.anim.alpha_8_10);
        bigAnimation3 = AnimationUtils.loadAnimation(getActivity(), R.anim.alpha_8_10);

        smallAnimation1 = AnimationUtils.loadAnimation(getActivity(), R.anim.alpha_10_8);
        smallAnimation2 = AnimationUtils.loadAnimation(getActivity(), R.anim.alpha_10_8);
        smallAnimation3 = AnimationUtils.loadAnimation(getActivity(), R.anim.alpha_10_8);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_car_special, container,false);
        unbinder = ButterKnife.bind(this,view);
        if(getActivity() != null){
            // callManager exists only when the fragment is attached. The tip and remarks cases in
            // onViewClicked check it for null before opening a picker.
            callManager = new CallingSetManager((TaxiActivity) getActivity());
        }

        currentLL = llBusiness;
        TypeFaceUtils.setTypeFaceMediumBlack(tvBusinessCash);
        TypeFaceUtils.setTypeFaceMediumBlack(tvCostlyCash);
        TypeFaceUtils.setTypeFaceMediumBlack(tvCosyCash);
        TypeFaceUtils.setTypeFaceMediumBlack(tvCallSpecialCar);

        isShow = true;

        EventBus.getDefault().post(new IsShowBackButton(true));

        EventBus.getDefault().post(new IsShowLocation(false));

        displayCarTypeName("2",tvCallSpecialCar);

        // The call button starts disabled and the loading spinner visible (mode 0).
        // orderExpectCallback enables the button once a usable estimate arrives.
        setEnableRelease(1);

        setEnableForecastRetry(0);

        if(taxiRequestManager == null){
            taxiRequestManager = new TaxiRequestManager((TaxiActivity) getActivity());
        }

        if(checkVersionAndAdvert == null){
            checkVersionAndAdvert = new CheckVersionAndAdvert();
        }

        // enterType 1 restores the order panel from the last order stored by DBManager. It is
        // reset to 0 afterwards, so a later view recreation starts from the estimate state.
        if(enterType == 1){
            OrderInfoResponseBean lastOrderInfoData = DBManager.getInstance().getLastOrderInfoData();
            if(lastOrderInfoData != null){
                releaseSucceedPage(lastOrderInfoData);
            }
        }
        setEnterType(0);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so picker results and CallingModifyEvent
        // posts sent while stopped do not reach this fragment.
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
        // After this, the bound views are null. setEnableForecastRetry and releaseSucceedPage
        // check llSpinKit and llSpecialSelect for null before touching them.
        unbinder.unbind();
    }

    /**
     * Handles the three car-class tabs, the remarks and tip pickers, the call button and the retry
     * link. A tab switch shrinks the old tab, grows the new one and slides lineAide;
     * moveLineAnimation numbers the tabs 1 cosy, 2 business, 3 costly.
     */
    @OnClick({R.id.ll_cosy, R.id.ll_business, R.id.ll_costly, R.id.ll_remarks, R.id.ll_tip, R.id.tv_call_special_car, R.id.tv_load_anew})
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.ll_cosy:
                // Reselecting the current tab returns early, so no animation replays.
                if(currentLL == llCosy){
                    return;
                }
                if(currentLL == llBusiness){
                    llBusiness.startAnimation(smallAnimation2);
                    moveLineAnimation(2, 1);
                }else{
                    llCostly.startAnimation(smallAnimation3);
                    moveLineAnimation(3, 1);
                }
                if (isCosy){
                    isCosy = false;
                    llCosy.setAlpha(1);
                    llCosy.setScaleX(1);
                    llCosy.setScaleY(1);
                }
                llCosy.startAnimation(bigAnimation1);
                currentLL = llCosy;
                break;
            case R.id.ll_business:
                // The business case checks cosy first and returns if business is already current;
                // otherwise the current tab must be costly.
                if(currentLL == llCosy){
                    llCosy.startAnimation(smallAnimation1);
                    moveLineAnimation(1, 2);
                }else{
                    if(currentLL == llBusiness)
                    {
                        return;
                    }
                    llCostly.startAnimation(smallAnimation3);
                    moveLineAnimation(3, 2);
                }
                llBusiness.startAnimation(bigAnimation2);
                currentLL = llBusiness;
                break;
            case R.id.ll_costly:
                if(currentLL == llCosy){
                    llCosy.startAnimation(smallAnimation1);
                    moveLineAnimation(1, 3);
                }else{
                    // Cosy was handled above, so a current tab other than business here is costly
                    // itself, and reselecting it returns.
                    if(currentLL != llBusiness)
                    {
                        return;
                    }
                    llBusiness.startAnimation(smallAnimation2);
                    moveLineAnimation(2, 3);
                }
                if (isCostly){
                    isCostly = false;
                    llCostly.setAlpha(1);
                    llCostly.setScaleX(1);
                    llCostly.setScaleY(1);
                }
                llCostly.startAnimation(bigAnimation3);
                currentLL = llCostly;
                break;
            case R.id.ll_remarks:
                // The tag holds the comma-joined remarks set by onMessageEvent or setCallingData
                // and is passed to the picker as the current value. It is null when there are no
                // remarks.
                Object tag = tvSelCarNote.getTag();
                String remarks = null;
                if(tag != null){
                    remarks = tag.toString().trim();
                }
                if(callManager == null || getActivity() == null){
                    return;
                }
                callManager.loadCalling(3, getActivity(), remarks, -1);
                break;
            case R.id.ll_tip:
                //设置打赏
                if(callManager == null || getActivity() == null){
                    return;
                }
                String tipStr = null;
                // The tag holds the tip in whole yuan without the unit text, as a String or an
                // Integer, and is null when there is no tip.
                Object tipTag = tvTip.getTag();
                if(tipTag != null){
                    tipStr = tipTag.toString().trim();
                }
                callManager.loadCalling(2, getActivity(), tipStr, 2);
                break;
            case R.id.tv_call_special_car:
                // Business type "1" is an appointment. The stored appointment time must convert,
                // pass DateUtils.isCorrect and have a YearMonthBean; otherwise the time picker
                // opens, and its "selection_period_special_release" result re-enters this case
                // through onMessageEvent.
                if(Constants.BUSINESS_TYPE.equals("1")){
                    //预约订单
                    long startTime = DateUtils.convertTimePicker(Constants.APPOINTMENT);
                    if(startTime == -1 || !DateUtils.isCorrect(startTime) || Constants.YEAR_MONTH_BEAN == null){
                        ReserveTimePicker.showSelfDriver(getActivity().getSupportFragmentManager(),"selection_period_special_release");
                        return;
                    }
                }
                releaseOrder();
                break;
            case R.id.tv_load_anew:
                // The retry link hands re-estimation to the activity, passing nulls to toEstimate.
                if(getActivity() != null){
                    TaxiActivity activity = (TaxiActivity) getActivity();
                    activity.toEstimate(null,null);
                }
                break;
        }
    }




    /**
     * All four coordinates use type 1, which is Animation.RELATIVE_TO_SELF, so the X offset is
     * (index - 2) widths of the line itself: cosy sits at -1, business at 0, costly at +1. Moving
     * from 1 to 3 animates from -1 to +1 widths over 800 ms, and fillAfter keeps the line at the
     * end position.
     */
    private void moveLineAnimation(int currentIndex, int toIndex) {
        TranslateAnimation animation = new TranslateAnimation(
                1, currentIndex - 2, 1, toIndex - 2,
                1, 0, 1, 0);
        animation.setFillAfter(true);
        animation.setDuration(800);
        lineAide.startAnimation(animation);
    }


    /**
     * Receives picker results on the main thread. It handles the types "special_tip",
     * "selection_period_special_release" and "special_remarks" and ignores the rest.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MyMessageEvent event) {
        String stringType = event.getStringType();

        if("special_tip".equals(stringType)){
            // The tip arrives as text with the yuan unit; removing the unit leaves the number, for
            // example "5" plus the unit becomes "5". Empty data counts as tip "0".
            String data = (String) event.getData();
            String tipString = "0";
            if(!TextUtils.isEmpty(data)){
                tipString = data.replaceAll(getString(R.string.yuan_unit), "");
            }
            if(getActivity() == null){
                return;
            }
            TaxiActivity taxiActivity = (TaxiActivity) getActivity();
            int mState = taxiActivity.getState();
            // In activity state 2 the change goes to the server through modifyCallingRequest, and
            // the local tag is left alone. onCallingEvent refreshes the display from the stored
            // order when a modify event arrives.
            if(mState == 2){
                modifyCallingRequest(1, null, tipString, null);
                return;
            }

            // A tip of "0" clears both text and tag, so releaseOrder then sends no tip.
            if(TextUtils.isEmpty(tipString) || tipString.equals("0")){
                tvTip.setText(null);
                tvTip.setTag(null);
            }else{
                tvTip.setText(data);
                tvTip.setTag(tipString);
            }
        }else if("selection_period_special_release".equals(stringType)){
            String timeString = (String) event.getData();
            // The picked time is stored in the static Constants. The call-button click is then
            // replayed, so the appointment check in onViewClicked runs again with the new value.
            String Appointment = timeString;
            Constants.APPOINTMENT = Appointment;
            Constants.YEAR_MONTH_BEAN = event.getYearMonthBean();
            onViewClicked(tvCallSpecialCar);
        }else if("special_remarks".equals(stringType)){

            ArrayList<String> data = null;
            if(event.getData() != null){
                data = (ArrayList) event.getData();
            }
            String remarksString = null;
            if(data != null && data.size() > 0){
                StringBuilder mSBReMarks = new StringBuilder();
                int b = 0;
                // Joins the items with commas and no trailing comma; b counts items to find the
                // last one. For example, ["a","b","c"] becomes "a,b,c". A null or empty list
                // leaves remarksString null.
                for (String s : data) {
                    if(b == data.size() - 1){
                        mSBReMarks.append(s);
                        b++;
                        continue;
                    }
                    mSBReMarks.append(s);
                    mSBReMarks.append(",");
                    b++;
                }
                remarksString = mSBReMarks.toString();
            }
            if(getActivity() == null){
                return;
            }
            TaxiActivity taxiActivity = (TaxiActivity) getActivity();
            int mState = taxiActivity.getState();
            // The same state-2 rule as for the tip sends the remarks to the server instead of the
            // tag.
            if(mState == 2){
                modifyCallingRequest(2, null, null, remarksString);
                return;
            }

            if(TextUtils.isEmpty(remarksString)){
                tvSelCarNote.setText(null);
                tvSelCarNote.setTag(null);
            }else{
                // The view shows a fixed confirmation text, while the tag keeps the actual remarks
                // that releaseOrder sends.
                tvSelCarNote.setText(R.string.remarks_ok);
                tvSelCarNote.setTag(remarksString);
            }
        }
    }

    /**
     * Refreshes tip and remarks from the stored order. This happens only when the event reports a
     * modification and the last stored order has state 2 and service type 2.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallingEvent(CallingModifyEvent event){
        if(event == null || !event.isModify()){
            return;
        }
        OrderInfoResponseBean lastOrderInfoData = DBManager.getInstance().getLastOrderInfoData();
        if(lastOrderInfoData == null){
            return;
        }
        int state = lastOrderInfoData.getState();
        if(state != 2){
            return;
        }
        String service_type = String.valueOf(lastOrderInfoData.getService_type());
        if(!service_type.equals("2")){
            return;
        }
        setCallingData(lastOrderInfoData);
    }

    /**
     * Hiding resets the screen: all tabs and the underline become visible, tip and remarks are
     * cleared, the call button is shown but disabled, the spinner is in loading mode, the panel is
     * hidden, business is selected and the activity's peak view is cleared. Showing only posts
     * IsShowLocation(false).
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        isShow = !hidden;
        if(hidden){
            llCosy.setVisibility(View.VISIBLE);
            llBusiness.setVisibility(View.VISIBLE);
            llCostly.setVisibility(View.VISIBLE);
            lineAide.setVisibility(View.VISIBLE);
            tvTip.setText(null);
            tvTip.setTag(null);
            tvSelCarNote.setText(null);
            tvSelCarNote.setTag(null);
            // setEnableRelease touches tvCallSpecialCar without its own null check, so it is
            // called only inside this check.
            if(tvCallSpecialCar != null){
                tvCallSpecialCar.setVisibility(View.VISIBLE);
                setEnableRelease(1);
            }
            bottom.setVisibility(View.VISIBLE);
            setEnableForecastRetry(0);
            if(llSpecialSelect != null){
                llSpecialSelect.setVisibility(View.GONE);
            }
            // onViewClicked returns early if business is already current, so the animation runs
            // only when another tab was selected.
            onViewClicked(llBusiness);
            if(getActivity() != null){
                TaxiActivity activity = (TaxiActivity) getActivity();
                activity.peakView(null);
            }

            EventBus.getDefault().post(new IsShowLocation(true));

            EventBus.getDefault().post(new IsShowBackButton(true));

        }else{
            EventBus.getDefault().post(new IsShowLocation(false));
        }
    }

    public void getSpecialListData(){
    }

    /**
     * Shows a car list. The activity's peak view gets the first item, or null for a null or empty
     * list.
     */
    public void initSpecialCar(final List<ExpectBean.DataBean.ResultBean> reBean) {
        if(getActivity() != null){
            TaxiActivity activity = (TaxiActivity) getActivity();
            if(reBean != null && reBean.size() > 0){
                activity.peakView(reBean.get(0));
            }else{
                activity.peakView(null);
            }
        }
        // post defers reading viewTopWidth's measured width until the queued layout work has run,
        // and CarSwitchView then sizes its pages from that width.
        viewTopWidth.post(new Runnable() {
            @Override
            public void run() {
                final int measuredWidth = viewTopWidth.getMeasuredWidth();
                carSwitchView.initData(reBean).initView(mPagerRecycleView,measuredWidth);
            }
        });
    }

    /**
     * True once CarSwitchView holds at least one car type from an estimate or order.
     */
    public boolean isSpecialListData(){
        if(carSwitchView == null){
            return false;
        }
        List<ExpectBean.DataBean.ResultBean> data = carSwitchView.getData();
        if(data != null && data.size() > 0){
            return true;
        }
        return false;
    }

    /**
     * Call this before requestForecast so the request carries a fresh reserve value that
     * orderExpectCallback can match.
     */
    public void setTimeStamp() {
        timeStamp = System.currentTimeMillis();
    }

    /**
     * A value of 1 greys out and disables the call button; any other value enables it.
     */
    final void setEnableRelease(int isDisable) {
        if(isDisable == 1){
            tvCallSpecialCar.setBackgroundResource(R.drawable.bg_color_ff21232e_gray);
            tvCallSpecialCar.setClickable(false);
            tvCallSpecialCar.setEnabled(false);
        }else{
            tvCallSpecialCar.setBackgroundResource(R.drawable.bg_color_ff21232e);
            tvCallSpecialCar.setClickable(true);
            tvCallSpecialCar.setEnabled(true);
        }
    }

    /**
     * A value of 1 makes the next onCreateView restore the order panel from DBManager.
     * onCreateView and releaseSucceedPage reset it to 0.
     */
    private int enterType = 0;

    public void setEnterType(int type) {
        enterType = type;
    }

    /**
     * Hides the call button and the bottom bar. releaseSucceedPage uses this once an order is
     * published.
     */
    public void visibTvCallTaxi() {
        tvCallSpecialCar.setVisibility(View.GONE);
        bottom.setVisibility(View.GONE);
    }


    /**
     * Switches to the published-order layout. It needs bound views and a non-null order. It shows
     * llSpecialSelect, removes the spinner area (mode 3), hides the call button, fills tip and
     * remarks, hides the back button unless this is an appointment, and narrows the car list to
     * the order's show_car when present.
     */
    public void releaseSucceedPage(OrderInfoResponseBean orderInfoData) {
        if(llSpecialSelect == null || llSpinKit == null){
            return;
        }
        if(orderInfoData == null){
            return;
        }
        setEnterType(0);

        if(llSpecialSelect != null){
            llSpecialSelect.setVisibility(View.VISIBLE);
        }

        setEnableForecastRetry(3);

        tvCallSpecialCar.setVisibility(View.GONE);
        bottom.setVisibility(View.GONE);

        visibTvCallTaxi();

        setCallingData(orderInfoData);

        if(!Constants.getIsAppointment("")){
            EventBus.getDefault().post(new IsShowBackButton(false));
        }
        if(getActivity() != null){
            TaxiActivity activity = (TaxiActivity) getActivity();
            activity.peakView(null);
        }

        if(orderInfoData.getShow_car() != null){
            List<ExpectBean.DataBean.ResultBean> beanList = new ArrayList<>();
            beanList.add(orderInfoData.getShow_car());
            initSpecialCar(beanList);
        }
    }

    /**
     * The stored gratuity is 100 times the yuan shown and is converted by integer division, so 550
     * becomes 5 and the remainder is dropped. A gratuity of zero clears the tip. Remarks show a
     * fixed confirmation text, with the note kept in the tag.
     */
    private void setCallingData(OrderInfoResponseBean orderInfoData) {
        int gratuity = orderInfoData.getGratuity();
        String passenger_note = orderInfoData.getPassenger_note();
        if(gratuity != 0){
            gratuity = gratuity / 100;
            tvTip.setText(gratuity + getString(R.string.yuan_unit));
            tvTip.setTag(gratuity);
        }else{
            tvTip.setText(null);
            tvTip.setTag(null);
        }

        if(TextUtils.isEmpty(passenger_note)){
            tvSelCarNote.setText(null);
            tvSelCarNote.setTag(null);
        }else{
            tvSelCarNote.setText(R.string.remarks_ok);
            tvSelCarNote.setTag(passenger_note);
        }
    }

    /**
     * Narrows the shown list to the first entry whose car_type equals the order's take_id. With no
     * match the list is empty, so initSpecialCar clears the peak view and gives CarSwitchView an
     * empty list.
     */
    public void modifySpecialSingle(OrderInfoResponseBean orderInfoData) {
        if(orderInfoData == null){
            return;
        }
        if(carSwitchView == null){
            return;
        }
        int car_type = orderInfoData.getTake_id();

        List<ExpectBean.DataBean.ResultBean> data = carSwitchView.getData();

        if(data == null){
            return;
        }

        List<ExpectBean.DataBean.ResultBean> beanList = new ArrayList<>();
        for (ExpectBean.DataBean.ResultBean resultBean : data) {
            if(resultBean.getCar_type() == car_type){
                beanList.add(resultBean);
                break;
            }
        }
        initSpecialCar(beanList);
    }

    /**
     * 预估--再获取数据
     * @param start_distance
     * @param bestDuration
     */
    public void requestForecast(String start_distance, String bestDuration) {
        // Resets to loading: the panel is hidden, the spinner is shown and the call button is
        // disabled. This state stays until orderExpectCallback answers, or for good if the start
        // or end point is missing, since the method then returns without sending a request.
        if(llSpecialSelect != null){
            llSpecialSelect.setVisibility(View.GONE);
        }
        setEnableForecastRetry(0);

        setEnableRelease(1);

        if(getActivity() == null){
            return;
        }
        TaxiActivity activity = (TaxiActivity) getActivity();
        PoiItem startTip = activity.getStartTip();
        PoiItem endTip = activity.getEndTip();

        if(startTip == null || startTip.getLatLonPoint() == null){
            return;
        }
        if(endTip == null || endTip.getLatLonPoint() == null){
            return;
        }
        // The city sent with the estimate is the start point's adCode parsed as an integer.
        String cityCode = startTip.getAdCode();

        LatLonPoint start = startTip.getLatLonPoint();

        LatLonPoint end = endTip.getLatLonPoint();

        OrderExpectBean orderBean = new OrderExpectBean();

        orderBean.setCity(Integer.valueOf(cityCode));

        orderBean.setStart_lat(String.valueOf(start.getLatitude()));
        orderBean.setStart_lon(String.valueOf(start.getLongitude()));

        orderBean.setEnd_lat(String.valueOf(end.getLatitude()));
        orderBean.setEnd_lon(String.valueOf(end.getLongitude()));

        orderBean.setService_type(Constants.CAR_TYPE);

        orderBean.setDistance(start_distance);
        orderBean.setDuration(bestDuration);

        //这个时间是毫秒
        orderBean.setReserve(String.valueOf(timeStamp));

        // The store id is added only when the activity holds a selected store bean.
        HotStoreResponseBean.DataBean.ListBean listBean = activity.getListBean();
        if(listBean != null){
            orderBean.setStore_id(listBean.getId());
        }

        orderExpectCallback.setJumpLogin(true);
        RequestManager.getInstance().orderExpect(orderBean, orderExpectCallback);
    }

    /**
     * 发起订单
     */
    private void releaseOrder() {
        // Builds a ReleaseOrderBean from the start and end points, the static Constants and the
        // tip and remarks tags. It sends the bean only after MyMqttService reports a connection.
        if(getActivity() == null){
            return;
        }
        TaxiActivity activity = (TaxiActivity) getActivity();
        PoiItem startTip = activity.getStartTip();
        PoiItem endTip = activity.getEndTip();

        if(startTip == null || startTip.getLatLonPoint() == null){
            return;
        }
        if(endTip == null || endTip.getLatLonPoint() == null){
            return;
        }

        String startCity = startTip.getAdCode();

        String startTitle = startTip.getTitle();

        String startAddr = startTip.getSnippet();

        LatLonPoint start = startTip.getLatLonPoint();

        String endTitle = endTip.getTitle();

        String endAddr = endTip.getSnippet();

        LatLonPoint end = endTip.getLatLonPoint();

        // RELEASE_TYPE is set by orderExpectCallback from the first car type. If it is empty, no
        // estimate has succeeded, so a toast is shown and nothing is sent.
        if(TextUtils.isEmpty(Constants.RELEASE_TYPE)){
            MyUtils.showToast(getActivity(),getString(R.string.input_release));
            return;
        }

        final ReleaseOrderBean releaseOrderBean = new ReleaseOrderBean();
        releaseOrderBean.setCity(Integer.valueOf(startCity));

        releaseOrderBean.setStart_name(startTitle);
        releaseOrderBean.setStart_addr(startAddr);
        releaseOrderBean.setStart_lat(String.valueOf(start.getLatitude()));
        releaseOrderBean.setStart_lon(String.valueOf(start.getLongitude()));

        releaseOrderBean.setEnd_name(endTitle);
        releaseOrderBean.setEnd_addr(endAddr);
        releaseOrderBean.setEnd_lat(String.valueOf(end.getLatitude()));
        releaseOrderBean.setEnd_lon(String.valueOf(end.getLongitude()));

        releaseOrderBean.setService_type(Integer.valueOf(Constants.CAR_TYPE));

        releaseOrderBean.setPublish_type(Integer.valueOf(Constants.BUSINESS_TYPE));

        releaseOrderBean.setTake_id(Integer.valueOf(Constants.RELEASE_TYPE));

        if(TextUtils.isEmpty(Constants.RELEASE_TYPE)){
            MyUtils.showToast(getActivity(),getString(R.string.input_release));
            return;
        }

        // For an appointment, the picked date parts are joined as "year-month-day hour:minute",
        // parsed with the pattern "yyyy-MM-dd HH:mm" and converted to seconds since the epoch. A
        // parse failure leaves time at 0, and the order is not sent.
        if(Constants.getIsAppointment("")){

            YearMonthBean bean = Constants.YEAR_MONTH_BEAN;

            SimpleDateFormat fm = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String timeDate = bean.getYear() + "-" + bean.getMonth() + "-" + bean.getDay() + " " + bean.getHour() + ":" + bean.getMinute();

            long time = 0;
            try {
                time = fm.parse(timeDate).getTime() / 1000;
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if(time == 0){
                return;
            }

            releaseOrderBean.setYy_time((int) time);
        }

        // The tag holds whole yuan, and the order carries 100 times that, so "5" becomes 500.
        // Non-integer text sends no tip.
        Object tag = tvTip.getTag();
        if(tag != null){
            String tipCostStr = tag.toString();
            if(!TextUtils.isEmpty(tipCostStr) && Utils.isInteger(tipCostStr)){
                int tipCost = Integer.valueOf(tipCostStr);
                releaseOrderBean.setTips(tipCost*100);
            }
        }

        // The remark combines a flight number (business type "2" only) and the passenger notes
        // with a comma. For example, flight F with notes "a,b" gives "F,a,b"; without either part,
        // no remark is set.
        String againPhone = null;
        if(Constants.BUSINESS_TYPE.equals("2")){
            if(!TextUtils.isEmpty(Constants.FLIGHT_NO)){
                againPhone = Constants.FLIGHT_NO;
            }
        }

        if(tvSelCarNote.getTag() != null){
            Object noteTag = tvSelCarNote.getTag();
            if(TextUtils.isEmpty(againPhone)){
                againPhone = noteTag.toString();
            }else{
                againPhone = againPhone + "," + noteTag.toString();
            }
        }

        if(!TextUtils.isEmpty(againPhone)){
            releaseOrderBean.setRemark(againPhone);
        }

        // Business type "4" needs the other passenger's phone from the activity. If it is empty, a
        // prompt is shown and nothing is sent.
        if("4".equals(Constants.BUSINESS_TYPE)){
            String otherPhone = activity.getOtherPhone();
            if(TextUtils.isEmpty(otherPhone)){
                setPromptContent(getString(R.string.input_phone_number_again_hint));
                return;
            }
            releaseOrderBean.setPhone(otherPhone);
        }

        // The merchant id comes from the same store bean that requestForecast sends as store_id.
        HotStoreResponseBean.DataBean.ListBean listBean = activity.getListBean();
        if(listBean != null){
            releaseOrderBean.setMerchant_id(listBean.getId());
        }

        // The progress shown here is dismissed by startPushCallBack or by the not-connected branch
        // below.
        showProgress();
        MyMqttService.connected(getActivity(), new ResultCallback<Boolean>() {
            @Override
            public void onResult(Boolean type) {
                // True means MQTT is connected and the order is pushed. Otherwise the activity is
                // asked to check MQTT, and the progress is dismissed.
                if(type){

                    RequestManager.getInstance().startPush(releaseOrderBean, startPushCallBack);

                    startPushCallBack.setJumpLogin(true);
                }else{
                    if(getActivity() != null){
                        TaxiActivity activityMqtt = (TaxiActivity) getActivity();
                        activityMqtt.checkMqtt(true);
                        dismissProgress();
                    }
                }
            }
        });
    }

    /**
     * Modes: 0 is loading (spinner shown, retry hidden, panel hidden); 1 is failure (spinner area
     * with the retry link); 2 keeps the spinner's space but hides it; 3 removes the spinner area.
     * Other values change nothing, and the method does nothing once views are unbound.
     */
    public void setEnableForecastRetry(int visibility){
        if(llSpinKit == null){
            return;
        }
        if(visibility == 0){
            llSpinKit.setVisibility(View.VISIBLE);
            tvLoadANew.setVisibility(View.GONE);
            if(llSpecialSelect != null){
                llSpecialSelect.setVisibility(View.GONE);
            }
        }else if(visibility == 1){
            llSpinKit.setVisibility(View.VISIBLE);
            tvLoadANew.setVisibility(View.VISIBLE);
        }else if(visibility == 2){
            llSpinKit.setVisibility(View.INVISIBLE);
            tvLoadANew.setVisibility(View.GONE);
        }else if(visibility == 3){
            llSpinKit.setVisibility(View.GONE);
            tvLoadANew.setVisibility(View.GONE);
        }
    }

    /**
     * Created in onCreateView, or lazily by modifyCallingRequest.
     */
    private TaxiRequestManager taxiRequestManager;

    /**
     * Sends one change to a placed order: type 1 is the tip (yuan times 100), 2 the remark, 3 the
     * passenger count. It runs only in activity state 2 with a stored order id other than 0. The
     * tip or count must be integer text, for example "5" becomes a tip of 500.
     */
    private void modifyCallingRequest(int type, String count, String tip, String remark) {
        if(getActivity() == null){
            return;
        }
        TaxiActivity activity = (TaxiActivity) getActivity();
        int mState = activity.getState();
        if(mState != 2){
            return;
        }
        OrderInfo lastOrderInfo = DBManager.getInstance().getLastOrderInfo();
        if(lastOrderInfo == null){
            return;
        }
        long orderId = lastOrderInfo.getOId();
        if(orderId == 0){
            return;
        }
        if(taxiRequestManager == null){
            taxiRequestManager = new TaxiRequestManager(activity);
        }
        CallingModifyRequestBean bean = new CallingModifyRequestBean();
        bean.setType(type);
        bean.setOrder_id(String.valueOf(orderId));
        if(type == 3){
            bean.setPassenger_count(Integer.valueOf(count));
        }else if(type == 1){
            bean.setTip(Integer.valueOf(tip) * 100);
        }else if(type == 2){
            bean.setRemark(remark);
        }
        taxiRequestManager.modifyCalling(getActivity(), bean);
    }


    private RemarksFragment remarksFragment;


    /**
     * Handles the estimate reply. A failure, empty text, a false status, an unparsable body or an
     * empty result list all switch to retry mode 1.
     */
    OkCallBack orderExpectCallback = new OkCallBack() {
        @Override
        public void onFailure(Call call, Exception e, int id) {
            Logger.d("orderExpectCallback:onFailure: " + e.getMessage());
            setEnableForecastRetry(1);
        }

        @Override
        public void onResponse(int i, String response) {

            Logger.d("orderExpectCallback:onResponse: " + response);
            if(!TextUtils.isEmpty(response)){
                final boolean status = JSONAnalysis.getInstance().isStatusRet(response);
                if(!status){
                    setEnableForecastRetry(1);
                    return;
                }
                ExpectBean expectBean = new Gson().fromJson(response, new TypeToken<ExpectBean>() {
                }.getType());
                if(expectBean == null){
                    setEnableForecastRetry(1);
                    return;
                }
                ExpectBean.DataBean data = expectBean.getData();
                if(data == null || data.getResult() == null || data.getResult().size() <= 0){
                    setEnableForecastRetry(1);
                    return;
                }
                // A reply whose reserve differs from the current timeStamp belongs to an older
                // request. It is dropped silently, and the spinner state is left as it is.
                final String reserve = data.getReserve();

                if(!String.valueOf(timeStamp).equals(reserve)){
                    return;
                }

                if(getActivity() != null){
                    try {
                        // A free_type of 0 turns the activity's participate layout off; any other
                        // value turns it on. Exceptions here are swallowed.
                        if(data.getFree_type() == 0){
                            ((TaxiActivity)getActivity()).setcLayoutParticipate(false);
                        }else{
                            ((TaxiActivity)getActivity()).setcLayoutParticipate(true);
                        }
                    }catch (Exception ec){

                    }

                }

                // The first car type becomes the default RELEASE_TYPE that releaseOrder sends.
                Constants.RELEASE_TYPE = String.valueOf(data.getResult().get(0).getCar_type());
                initSpecialCar(data.getResult());
                // After 500 ms the spinner is hidden and then removed (modes 2 then 3), the panel
                // is shown and the call button is enabled. Any exception inside is swallowed.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            setEnableForecastRetry(2);
                            if(llSpecialSelect != null){
                                llSpecialSelect.setVisibility(View.VISIBLE);
                            }
                            setEnableForecastRetry(3);
                            setEnableRelease(0);
                        }catch (Exception e2){

                        }

                    }
                }, 500);
            }else{
                setEnableForecastRetry(1);
            }
        }
    };

    /**
     * Handles the publish reply. The progress is dismissed first on both failure and response.
     */
    OkCallBack startPushCallBack = new OkCallBack(){
        @Override
        public void onFailure(Call call, Exception e, int i) {
            dismissProgress();
            Logger.d("startPushCallBack:" + "onFailure: " + e.getMessage());
        }
        @Override
        public void onResponse(int i, String response) {
            dismissProgress();
            Logger.d("startPushCallBack:" + "onResponse: " + response);
            if(!TextUtils.isEmpty(response)){
                final boolean status = JSONAnalysis.getInstance().isStatusRet(response);
                if(status){
                    ReleaseResponseBean bean = new Gson().fromJson(response, new TypeToken<ReleaseResponseBean>() {
                    }.getType());
                    if(bean == null){
                        if(getActivity() != null){
                            JSONAnalysis.getInstance().loadMsg(getActivity(), response);
                        }
                        return;
                    }
                    final OrderInfoResponseBean data = bean.getData();
                    if(data == null){
                        if(getActivity() != null){
                            JSONAnalysis.getInstance().loadMsg(getActivity(), response);
                        }
                        return;
                    }
                    String orderNum = data.getOrder_num();


                    // When the stored order has the same id and the same state as the reply,
                    // nothing further happens, so a repeated reply does not redo the page switch.
                    OrderInfo lastOrderInfo = DBManager.getInstance().getLastOrderInfo();
                    if(lastOrderInfo != null){
                        long oId = data.getId();
                        long oIId = lastOrderInfo.getOId();
                        if(oIId == oId){
                            int newState = data.getState();
                            int lastOrderInfoState = lastOrderInfo.getState();
                            if(lastOrderInfoState == newState){
                                return;
                            }
                        }
                    }
                    // Only one order is kept: a different id clears the stored order info before
                    // inserting, the same id updates that row, and with no stored order the reply
                    // is inserted.
                    if(lastOrderInfo != null){
                        if(lastOrderInfo.getOId() != data.getId()){
                            DBManager.getInstance().clearOrderInfo();
                            DBManager.getInstance().insertOrderInfo(data);
                        }else{
                            DBManager.getInstance().updateOrderInfo(data, lastOrderInfo.getId());
                        }
                    }else{
                        DBManager.getInstance().insertOrderInfo(data);
                    }

                    // The business type is taken from the published order before
                    // releaseSucceedPage, which reads Constants.getIsAppointment to decide on the
                    // back button.
                    Constants.BUSINESS_TYPE = String.valueOf(data.getPublish_type());

                    releaseSucceedPage(data);

                    // The activity takes over the published order through callingCar with 0.
                    if(getActivity() != null){
                        ((TaxiActivity)getActivity()).callingCar(0, data);
                    }

                }else{
                    // A false status is split by code. RESPONSE_STATUS_403321 with a data message
                    // may store the order and open the existing-order dialog;
                    // RESPONSE_STATUS_403320 opens that dialog with the pay text; any other code
                    // shows the server message.
                    int statusCode = JSONAnalysis.getInstance().getStatusRet(response);
                    if(statusCode == ResponseConstant.RESPONSE_STATUS_403321){
                        String dataMsg = JSONAnalysis.getInstance().getDataMsg(response);
                        if(TextUtils.isEmpty(dataMsg)) {
                            JSONAnalysis.getInstance().loadMsg(getActivity(), response);
                        }else{
                                // While the fragment is hidden, nothing is stored or shown.
                                if(!isShow){
                                    return;
                                }
                                ReleaseResponseBean bean = new Gson().fromJson(response, new TypeToken<ReleaseResponseBean>() {
                                }.getType());
                                if(bean == null){
                                    JSONAnalysis.getInstance().loadMsg(getActivity(), response);
                                    return;
                                }
                            final OrderInfoResponseBean data = bean.getData();
                                if(data == null){
                                    JSONAnalysis.getInstance().loadMsg(getActivity(), response);
                                    return;
                                }
                                String msg = bean.getMsg();
                                int state = data.getState();
                                String orderNum = data.getOrder_num();
                                int publishType = data.getPublish_type();
                                int mState = 0;
                                if(getActivity() != null){
                                    mState = ((TaxiActivity)getActivity()).getState();
                                }
                                if(!isShow){
                                    return;
                                }
                                // If the activity is already in the returned order's state,
                                // nothing more happens. Otherwise the order is stored by the same
                                // rule as the success path, and dialogHasOrder opens with the
                                // order_immediately_to text.
                                if(mState == state){
                                    return;
                                }
                                OrderInfo lastOrderInfo = DBManager.getInstance().getLastOrderInfo();
                                if(lastOrderInfo != null){
                                    if(lastOrderInfo.getOId() != data.getId()){
                                        DBManager.getInstance().clearOrderInfo();
                                        DBManager.getInstance().insertOrderInfo(data);
                                    }else{
                                        DBManager.getInstance().updateOrderInfo(data, lastOrderInfo.getId());
                                    }
                                }else{
                                    DBManager.getInstance().insertOrderInfo(data);
                                }
                                try {

                                    TaxiDialogManager.getInstance().init((TaxiActivity)getActivity()).dialogHasOrder((TaxiActivity)getActivity(), msg,data,statusCode,getString(R.string.order_immediately_to));
                                }catch (Exception e2){

                                }

                        }
                    }else if(statusCode == ResponseConstant.RESPONSE_STATUS_403320){

                        // Parsed the same way as 403321, but nothing is stored, and the dialog
                        // uses the order_pay_to text.
                        ReleaseResponseBean bean = new Gson().fromJson(response, new TypeToken<ReleaseResponseBean>() {
                        }.getType());
                        if(bean == null){
                            JSONAnalysis.getInstance().loadMsg(getActivity(), response);
                            return;
                        }
                        final OrderInfoResponseBean data = bean.getData();
                        if(data == null){
                            JSONAnalysis.getInstance().loadMsg(getActivity(), response);
                            return;
                        }
                        String msg = bean.getMsg();
                        try {
                            TaxiDialogManager.getInstance().init((TaxiActivity)getActivity()).dialogHasOrder((TaxiActivity)getActivity(), msg,data,statusCode,getString(R.string.order_pay_to));
                        }catch (Exception e2){

                        }
                    }else{
                        // An empty message or the literal text "null" falls back to a fixed
                        // failure toast. Any other text is shown by dialogShowCancelOrder.
                        String failedMsg = JSONAnalysis.getInstance().getMsg(response);
                        try {
                            if(TextUtils.isEmpty(failedMsg) || "null".equals(failedMsg)){
                                failedMsg = "发布订单失败";
                                MyUtils.showToast(getActivity(), failedMsg);
                                return;
                            }
                            TaxiDialogManager.getInstance().init((TaxiActivity)getActivity()).dialogShowCancelOrder((TaxiActivity)getActivity(), failedMsg);
                        }catch (Exception e2){

                        }

                    }
                }
            }
        }
    };
}
