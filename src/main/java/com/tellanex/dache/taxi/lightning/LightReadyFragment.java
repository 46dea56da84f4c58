/*
 * Gathers the details of a lightning courier request into one ExpressInfoBean: send or pick-up
 * mode, optional reservation time, item type, contact phone and start address. Once a destination
 * is picked, it hands the bean to TaxiActivity.goToLightningCallPage. Clicks arrive through
 * onViewClicked. Item type and reservation time come back as EventBus messages after
 * ItemTypeFragment or ReserveTimePicker is shown, and both addresses come back from
 * AddAddressActivity through onActivityResult under request codes 1101 and 1102. The send/pick
 * mode is not stored in a field: handlerUI encodes it as the text size of tvHelpSend, and the 1102
 * result reads it back from there.
 */
package com.tellanex.dache.taxi.lightning;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import com.tellanex.dache.MyApplication;
import com.tellanex.dache.R;
import com.tellanex.dache.activitys.AddAddressActivity;
import com.tellanex.dache.beans.AddrChooseBean;
import com.tellanex.dache.beans.ExpressInfoBean;
import com.tellanex.dache.fragments.ReserveTimePicker;
import com.tellanex.dache.logger.Logger;
import com.tellanex.dache.taxi.TaxiActivity;
import com.tellanex.dache.utils.BaseFragment;
import com.tellanex.dache.utils.MyMessageEvent;
import com.tellanex.dache.utils.MyUtils;
import com.tellanex.dache.utils.ResUtils;
import com.tellanex.dache.utils.TypeFaceUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LightReadyFragment extends BaseFragment {

    @BindView(R.id.tv_help_send)
    TextView          tvHelpSend;
    @BindView(R.id.tv_help_pick)
    TextView          tvHelpPick;
    @BindView(R.id.tv_reservation)
    TextView          tvReservation;
    @BindView(R.id.ll_item_type)
    LinearLayout      llItemType;
    @BindView(R.id.tv_item_type_hint)
    TextView          tvItemTypeHint;
    @BindView(R.id.tv_item_type)
    TextView          tvItemType;
    @BindView(R.id.v_flight)
    View          vFlight;
    @BindView(R.id.tv_appointment)
    TextView          tvAppointment;
    @BindView(R.id.ll_appointment)
    LinearLayout      llAppointment;
    @BindView(R.id.v_time)
    View              vTime;
    @BindView(R.id.et_other_phone)
    EditText         etOtherPhone;
    @BindView(R.id.ll_other_call)
    LinearLayout      llOtherCall;
    @BindView(R.id.v_other_call)
    View              vOtherCall;
    @BindView(R.id.tv_start_location)
    TextView          tvStartLocation;
    @BindView(R.id.ll_start_address)
    LinearLayout      llStartAddress;
    @BindView(R.id.tv_arrive_location)
    TextView          tvArriveLocation;
    @BindView(R.id.ll_arrive_location)
    LinearLayout      llArriveLocation;
    @BindView(R.id.v_commonly)
    View              vCommonly;
    @BindView(R.id.rcv_commonly)
    RecyclerView      rcvCommonly;
    @BindView(R.id.ll_commonly)
    RelativeLayout    llCommonly;
    @BindView(R.id.ll_container)
    LinearLayout      llContainer;
    Unbinder unbinder;

    /**
     * Pixel text sizes for the unselected and selected mode labels; both stay 0 until initBaseData
     * runs, so handlerUI must not run before it.
     */
    private   float              smallerSize;
    private   float              biggerSize;
    /**
     * Label colors for the selected mode and the unselected mode, paired with the sizes above in
     * handlerUI.
     */
    private   int                biggerColor;
    private   int                smallColor;
    private   AddrChooseBean bean          = new AddrChooseBean();
    /**
     * Pixel height that llContainer grows or shrinks by when the reservation row is shown or
     * hidden.
     */
    private   int                dex;
    private   String tag         = "LightReadyFragment";
    private   ExpressInfoBean expressInfoBean = new ExpressInfoBean();

    private static final int REQUEST_ARRIVE_CODE = 2008;

    /**
     * Rounds the dp_49 dimension to the nearest whole pixel: 147.4 px gives (int) 147.9 = 147,
     * while 147.6 px gives (int) 148.1 = 148.
     */
    public LightReadyFragment() {
        dex= (int) (ResUtils.getDimen(R.dimen.dp_49) + 0.5);
    }

    public static LightReadyFragment newInstance() {
        Bundle bundle = new Bundle();
        LightReadyFragment fragment = new LightReadyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The reservation row and its divider start hidden; the first tap on tvReservation shows
        // them and grows the container by dex.
        View view = inflater.inflate(R.layout.fragment_ready_light, container, false);
        unbinder = ButterKnife.bind(this, view);
        vTime.setVisibility(View.GONE);
        llAppointment.setVisibility(View.GONE);
        // initBaseData has to come first because handlerUI applies biggerSize and smallerSize,
        // which are still 0 before it. Calling onViewClicked(tvHelpSend) then selects send mode by
        // default.
        initBaseData();
        onViewClicked(tvHelpSend);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop means item-type and time events reach
        // onMessageEvent only while the fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check and reset keep unbind from running twice, because the binding's unbind
        // throws if called again.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.d("requestCode=" + requestCode);
        // Start-address result: fills the start row and the bean. The city code is set only on
        // this path, not in assignmentStartLoc.
        if (requestCode == 1101 && data != null) {
            PoiItem poiItem = data.getParcelableExtra("location_address");
            if (poiItem != null) {
                tvStartLocation.setText(poiItem.getAdName());
                expressInfoBean.setStartAddress(poiItem.getAdName());
                expressInfoBean.setStartLatLng(poiItem.getLatLonPoint());
                expressInfoBean.setStartCityCode(poiItem.getCityCode());
            }
        }

        if (1102 == requestCode && data != null) {
            PoiItem poiItem = data.getParcelableExtra("location_address");
            if (poiItem != null) {
                tvArriveLocation.setText(poiItem.getAdName());
                // Choosing the destination submits the order, so every field is copied into the
                // bean now. Delivery is true when tvHelpSend carries biggerSize, which
                // handlerUI(1) sets.
                expressInfoBean.setAppointed(tvReservation.isSelected());
                expressInfoBean.setDelivery(tvHelpSend.getTextSize() == biggerSize);
                expressInfoBean.setPhone(etOtherPhone.getText().toString());
                expressInfoBean.setExPressType(tvItemType.getText().toString());
                expressInfoBean.setEndAddress(poiItem.getAdName());
                expressInfoBean.setEndLatlng(poiItem.getLatLonPoint());
                ((TaxiActivity) getActivity()).goToLightningCallPage(expressInfoBean);
                // Cleared so the destination row is empty again when the user returns to this
                // screen.
                tvArriveLocation.setText("");
            }
        }

    }

    private void initBaseData() {
        smallerSize = ResUtils.getDimen(R.dimen.dp_14);
        biggerSize = ResUtils.getDimen(R.dimen.dp_16);
        biggerColor = ResUtils.getColor(R.color.icon_color);
        smallColor = ResUtils.getColor(R.color.no_selected_color);
    }

    @OnClick({R.id.tv_help_send, R.id.tv_help_pick, R.id.tv_reservation, R.id.ll_item_type,
        R.id.ll_appointment, R.id.ll_start_address, R.id.ll_arrive_location})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_help_send:
                handlerUI(1);
                break;
            case R.id.tv_help_pick:
                handlerUI(2);
                break;
            case R.id.tv_reservation:
                // The height is read before the row visibility changes, so the animation runs from
                // the current height to height ± dex.
                int height = llContainer.getHeight();
                tvReservation.setSelected(!tvReservation.isSelected());
                int endPosition;
                if (tvReservation.isSelected()) {
                    llAppointment.setVisibility(View.VISIBLE);
                    vTime.setVisibility(View.VISIBLE);
                    endPosition = height + dex;
                } else {
                    llAppointment.setVisibility(View.GONE);
                    vTime.setVisibility(View.GONE);
                    endPosition = height - dex;
                }
                startContainerHeightAnim(height, endPosition);
                break;
            case R.id.ll_item_type:
                // The current item type text is passed to ItemTypeFragment.showSelf; the choice
                // comes back as an "item_type" event.
                String s = tvItemType.getText().toString();
                ItemTypeFragment.showSelf(getActivity().getSupportFragmentManager(), s);
                break;
            case R.id.ll_appointment:
                // This tag must match the "select_time_from_lightning" branch in onMessageEvent,
                // which receives the chosen time.
                ReserveTimePicker.showSelf(getActivity().getSupportFragmentManager(),
                    "select_time_from_lightning");
                break;
            case R.id.ll_start_address:
                Intent intent2 = new Intent(getActivity(), AddAddressActivity.class);
                intent2.putExtra("isExpress", true);
                startActivityForResult(intent2, 1101);
                break;
            case R.id.ll_arrive_location:
                // Only the destination picker is gated by validation, because its result
                // immediately calls goToLightningCallPage.
                if (!paramCorrect()) {
                    return;
                }
                Intent intent3 = new Intent(getActivity(), AddAddressActivity.class);
                intent3.putExtra("isExpress", true);
                startActivityForResult(intent3, 1102);
                break;
        }
    }


    /**
     * Checks fields in a fixed order and shows a toast for the first one that fails. The
     * reservation time is required only while tvReservation is selected, and the phone passes on
     * length alone: exactly 11 characters.
     */
    private boolean paramCorrect() {
        if (tvReservation.isSelected() && TextUtils.isEmpty(tvAppointment.getText().toString())) {
            MyUtils.showToast(getActivity(), "请选择预约时间");
            return false;
        }
        if (TextUtils.isEmpty(tvItemType.getText().toString())) {
            MyUtils.showToast(getActivity(), "请选择物品类型");
            return false;
        }
        String otherPhone = etOtherPhone.getText().toString();
        if (TextUtils.isEmpty(otherPhone)) {
            MyUtils.showToast(getActivity(), "请输入联系人号码");
            return false;
        }
        if (otherPhone.length() != 11) {
            MyUtils.showToast(getActivity(), "请输入正确的手机号码");
            return false;
        }
        if (TextUtils.isEmpty(tvStartLocation.getText().toString())) {
            MyUtils.showToast(getActivity(), "请选择在取件地址");
            return false;
        }
        return true;
    }

    /**
     * 展开/收起的显示隐藏动画
     */
    private void startContainerHeightAnim(int startViewHeight, int endViewHeight) {
        // Heights of 100 px or less skip the animation, for example 0 before the container is laid
        // out. Visibility has already been toggled, so the container height is left to the layout
        // in that case.
        if (startViewHeight <= 100) {
            return;
        }
        final ValueAnimator mAnimator = ValueAnimator.ofInt(startViewHeight, endViewHeight);
        mAnimator.setDuration(50);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame writes a fixed pixel height into the layout params, so after the
                // animation the container keeps endViewHeight rather than wrapping its content.
                llContainer.getLayoutParams().height = (int) animation.getAnimatedValue();
                llContainer.requestLayout();
            }
        });
        mAnimator.start();
    }

    private void handlerUI(int type) {

        // The hint changes only while the field is empty, so a number already typed is kept when
        // switching modes.
        String otherPhone = etOtherPhone.getText().toString();
        if (TextUtils.isEmpty(otherPhone)) {
            if (1 == type) {
                etOtherPhone.setHint("收件人号码");
            } else {
                etOtherPhone.setHint("发货人号码");
            }
        }

        String textAddress = tvArriveLocation.getText().toString();

        // Type 1 makes the send label larger, colored and medium-weight; any other value does the
        // same for the pick label. onActivityResult later reads this text size back as the
        // delivery flag.
        if (1 == type) {
            tvHelpSend.setTextSize(TypedValue.COMPLEX_UNIT_PX, biggerSize);
            tvHelpPick.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallerSize);

            tvHelpSend.setTextColor(biggerColor);
            tvHelpPick.setTextColor(smallColor);

            TypeFaceUtils.setTypeFaceMediumBlack(tvHelpSend);
            TypeFaceUtils.setTypeFaceDefault(tvHelpPick);
        } else {
            tvHelpSend.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallerSize);
            tvHelpPick.setTextSize(TypedValue.COMPLEX_UNIT_PX, biggerSize);

            tvHelpSend.setTextColor(smallColor);
            tvHelpPick.setTextColor(biggerColor);
            TypeFaceUtils.setTypeFaceMediumBlack(tvHelpPick);
            TypeFaceUtils.setTypeFaceDefault(tvHelpSend);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MyMessageEvent event) {
        String stringType = event.getStringType();
        if ("item_type".equals(stringType)) {
            tvItemTypeHint.setText("已选择物品类型");
            // The item type is kept both in the static Constants.GOODS_ITEM_TYPE and in
            // tvItemType, which paramCorrect and the 1102 result read.
            Constants.GOODS_ITEM_TYPE = (String) event.getData();
            tvItemType.setText((String) event.getData());

        } else if ("select_time_from_lightning".equals(stringType)) {
            Constants.APPOINTMENT_LIGHTNING = (String) event.getData();
            Logger.d("APPOINTMENT_LIGHTNING=" + Constants.APPOINTMENT_LIGHTNING);
            // Expects at least three comma-separated pieces: a date part, an hour ending in "点"
            // and a minute ending in "分".
            String[] split = Constants.APPOINTMENT_LIGHTNING.split(",");

            for (int i = 0; i < split.length; i++) {
                Logger.d("i=" + split[i]);
            }

            // The display text drops the last character of the hour and minute pieces, so "X Y",
            // "14点", "30分" is shown as "X Y 14:30".
            String builder = new StringBuilder(split[0]).append(" ").
                append(split[1].substring(0, split[1].length() - 1)).append(":").
                append(split[2].substring(0, split[2].length() - 1)).toString();

            tvAppointment.setText(builder);

            try {
                // The month-day is the date part up to its first space. "月" becomes "-", "日" is
                // removed and the current year is prefixed, so "3月5日" becomes "<current
                // year>-3-5". Any exception leaves the bean's previous appointed time unchanged.
                int index = split[0].indexOf(" ");
                String monthDay = split[0].substring(0, index);
                String year = Calendar.getInstance().get(Calendar.YEAR) + "-";
                monthDay = year + monthDay.replace("月", "-").replace("日", "");

                String hour = split[1].replace("点", "");
                String minute = split[2].replace("分", "");

                Logger.d("monthDay=" + monthDay);
                Logger.d("hour=" + hour);
                Logger.d("minute=" + minute);
                String dateStr = monthDay + " " + hour + ":" + minute;
                long time = dataOne(dateStr);
                expressInfoBean.setAppointedTime(time);
            } catch (Exception e) {

            }
        }
    }

    /**
     * 传入格式：yyyy-MM-dd HH:mm
     */
    private long dataOne(String time) {
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        long times = 0;
        try {
            Date date = sdr.parse(time);
            times = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return times;
    }

    /**
     * Fills the start row with the given name and uses the coordinates held in MyApplication as
     * the start point; the start city code is left as it was.
     */
    public void assignmentStartLoc(String name) {
        tvStartLocation.setText(name);
        expressInfoBean.setStartAddress(name);
        LatLonPoint latLonPointStart = new LatLonPoint(MyApplication.getInstance().currLat,
            MyApplication.getInstance().currLng);
        expressInfoBean.setStartLatLng(latLonPointStart);
    }
}
