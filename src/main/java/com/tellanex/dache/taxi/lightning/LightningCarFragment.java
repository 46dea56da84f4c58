/*
 * Shows the lightning delivery order panel: a choice between two plans, a tip row, an item-type
 * remark row, an agreement checkbox and a call button. onCreateView binds the views, marks plan 1
 * as current and fills the remark from an ExpressInfoBean read from the arguments. Clicks arrive
 * in onViewClicked. Switching plans recolours both columns through processUI and slides the vAide
 * indicator with startAnim. The tip and remark rows open other UI, whose results return as
 * MyMessageEvent posts handled in onMessageEvent while the fragment is started. The call button
 * needs the checkbox ticked and then hands off to TaxiActivity.goGoExpressPay.
 */
package com.tellanex.dache.taxi.lightning;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tellanex.dache.Constants;
import com.tellanex.dache.R;
import com.tellanex.dache.beans.ExpressInfoBean;
import com.tellanex.dache.taxi.PayFragment;
import com.tellanex.dache.taxi.TaxiActivity;
import com.tellanex.dache.taxi.view.CallingSetManager;
import com.tellanex.dache.utils.BaseFragment;
import com.tellanex.dache.utils.MyMessageEvent;
import com.tellanex.dache.utils.MyUtils;
import com.tellanex.dache.utils.ResUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LightningCarFragment extends BaseFragment {

    @BindView(R.id.v_aide)
    View vAide;
    @BindView(R.id.tv_title_1)
    TextView tvTitle1;
    @BindView(R.id.tv_expected_1)
    TextView tvExpected1;
    @BindView(R.id.tv_cost_1)
    TextView tvCost1;
    @BindView(R.id.tv_unit_1)
    TextView tvUnit1;
    @BindView(R.id.tv_time_1)
    TextView tvTime1;
    @BindView(R.id.ll_plan_1)
    LinearLayout llPlan1;
    @BindView(R.id.tv_title_2)
    TextView tvTitle2;
    @BindView(R.id.tv_expected_2)
    TextView tvExpected2;
    @BindView(R.id.tv_cost_2)
    TextView tvCost2;
    @BindView(R.id.tv_unit_2)
    TextView tvUnit2;
    @BindView(R.id.tv_time_2)
    TextView tvTime2;
    @BindView(R.id.ll_plan_2)
    LinearLayout llPlan2;
    @BindView(R.id.ll_choose_bottom)
    LinearLayout llChooseBottom;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.ll_tip)
    LinearLayout llTip;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.ll_remarks)
    LinearLayout llRemarks;
    @BindView(R.id.cb_have_read)
    CheckBox cbHaveRead;
    @BindView(R.id.tv_protocol)
    TextView tvProtocol;
    @BindView(R.id.tv_call_light_car)
    TextView tvCallLightCar;
    /**
     * Row of the selected plan, compared by reference in onViewClicked so a click on the already
     * selected plan does nothing; processUI is not called when it is first set.
     */
    private LinearLayout llCurrent;
    /**
     * Pixel text sizes for the cost text, 18 for the selected plan and 16 for the other, filled by
     * initSizeColor and applied with COMPLEX_UNIT_PX.
     */
    private float size18;
    private float size16;
    /**
     * Text colours for the unselected and selected plan, filled by initSizeColor.
     */
    private int defaultColor;
    private int selectedColor;
    /**
     * May be null; onMessageEvent writes the chosen price and express type into it when present.
     */
    private ExpressInfoBean expressInfoBean;
    Unbinder unbinder;
    private PayFragment payFragment;

    /**
     * The bundle is empty, so getSerializable("expressInfo") in onCreateView returns null unless a
     * caller adds that key before the view is created.
     */
    public static LightningCarFragment newInstance() {
        Bundle args = new Bundle();
        LightningCarFragment fragment = new LightningCarFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 初始化View
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_car_lightning, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Plan 1 starts as current, so the first click on plan 1 returns early and only plan 2
        // triggers a switch.
        llCurrent = llPlan1;
        // Must run before any processUI call, which reads these colours and sizes.
        initSizeColor();
        expressInfoBean = (ExpressInfoBean) getArguments().getSerializable("expressInfo");
        if (expressInfoBean != null) {
            String exPressType = expressInfoBean.getExPressType();
            if (!TextUtils.isEmpty(exPressType)) {
                tvRemark.setText(exPressType);
            }
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered in onStart and unregistered in onStop, so events posted while the fragment is
        // stopped are not delivered here, and no handler can run after onDestroyView has nulled
        // the views.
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

    private void initSizeColor() {
        size16 = ResUtils.getDimen(R.dimen.dp_16);
        size18 = ResUtils.getDimen(R.dimen.dp_18);
        defaultColor = ResUtils.getColor(R.color.no_selected_color);
        selectedColor = ResUtils.getColor(R.color.aide_color);
    }

    @OnClick({R.id.ll_plan_1, R.id.ll_plan_2, R.id.ll_tip, R.id.ll_remarks, R.id.tv_protocol, R.id.tv_call_light_car})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_plan_1:
                // Ignoring a repeat click keeps the indicator from replaying its slide from the
                // wrong start.
                if (llPlan1 == llCurrent) return;
                processUI(1);
                // Slides the indicator from one own width to the right back to 0, under plan 1;
                // the plan 2 case runs (0, 1) the other way.
                startAnim(1, 0);
                llCurrent = llPlan1;
                break;
            case R.id.ll_plan_2:
                if (llPlan2 == llCurrent) return;
                processUI(2);
                startAnim(0, 1);
                llCurrent = llPlan2;
                break;
            case R.id.ll_tip:
                // The tag holds the bare amount without the unit, as set by onMessageEvent, and is
                // null when no tip is set, in which case null is passed on.
                Object tag = tvTip.getTag();
                String moneyTip = null;
                if (tag != null) {
                    moneyTip = tag.toString().trim();
                }
                // Casts the host to TaxiActivity, so this fragment only works inside that
                // activity.
                new CallingSetManager((TaxiActivity) getActivity()).loadCalling(2, getActivity(), moneyTip, 5);
                break;
            case R.id.ll_remarks:
                // A non-empty express type is passed as the preselection and anything else becomes
                // "", so ItemTypeFragment never receives null.
                if (expressInfoBean != null) {
                    String exPressType = expressInfoBean.getExPressType();
                    if (!TextUtils.isEmpty(exPressType)) {//有数据
                        ItemTypeFragment.showSelf(getActivity().getSupportFragmentManager(), exPressType);
                    } else {
                        ItemTypeFragment.showSelf(getActivity().getSupportFragmentManager(), "");
                    }
                } else {
                    ItemTypeFragment.showSelf(getActivity().getSupportFragmentManager(), "");
                }
                break;
            case R.id.cb_have_read:
                cbHaveRead.setChecked(!cbHaveRead.isChecked());
                break;
            case R.id.tv_call_light_car:
                // The call is blocked with a toast until the agreement box is ticked.
                if (!cbHaveRead.isChecked()) {
                    MyUtils.showToast(getActivity(), "请勾选闪电送服务条款");
                    return;
                }
                Log.e("tyl", "呼叫闪电送");
                // getActivity() is null once the fragment is detached, so the call is skipped
                // rather than casting null.
                if (getActivity() == null) {
                    Log.e("tyl", "---------");
                    return;
                }
                Log.e("tyl", "-----1----");
                TaxiActivity taxiActivity = (TaxiActivity) getActivity();
                Log.e("tyl", "-----2----");
                taxiActivity.goGoExpressPay(null, null, null);
                Log.e("tyl", "-----3----");
                break;
        }
    }


    /**
     * Offsets are fractions of vAide's own width, and Y stays at 0. setFillAfter keeps the
     * indicator at its end position for the 100 ms slide and afterwards.
     */
    private void startAnim(float startValue, float endValue) {
        TranslateAnimation translateAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, startValue, TranslateAnimation.RELATIVE_TO_SELF,
                endValue, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0);
        translateAnimation.setFillAfter(true); // 设置一个动画效果执行之后的状态
        translateAnimation.setDuration(100);
        vAide.startAnimation(translateAnimation); // 给组件播放动画效果
    }

    /**
     * 1 highlights plan 1. Any other value highlights plan 2, giving the selected column the
     * selected colour and the larger cost size.
     */
    private void processUI(int chooseType) {
        if (1 == chooseType) {
            tvTitle1.setTextColor(selectedColor);
            tvTitle2.setTextColor(defaultColor);

            tvExpected1.setTextColor(selectedColor);
            tvExpected2.setTextColor(defaultColor);

            tvCost1.setTextColor(selectedColor);
            tvCost2.setTextColor(defaultColor);

            tvUnit1.setTextColor(selectedColor);
            tvUnit2.setTextColor(defaultColor);

            tvTime1.setTextColor(selectedColor);
            tvTime2.setTextColor(defaultColor);

            tvCost1.setTextSize(TypedValue.COMPLEX_UNIT_PX, size18);
            tvCost2.setTextSize(TypedValue.COMPLEX_UNIT_PX, size16);
        } else {
            tvTitle1.setTextColor(defaultColor);
            tvTitle2.setTextColor(selectedColor);

            tvExpected1.setTextColor(defaultColor);
            tvExpected2.setTextColor(selectedColor);

            tvCost1.setTextColor(defaultColor);
            tvCost2.setTextColor(selectedColor);

            tvUnit1.setTextColor(defaultColor);
            tvUnit2.setTextColor(selectedColor);

            tvTime1.setTextColor(defaultColor);
            tvTime2.setTextColor(selectedColor);

            tvCost1.setTextSize(TypedValue.COMPLEX_UNIT_PX, size16);
            tvCost2.setTextSize(TypedValue.COMPLEX_UNIT_PX, size18);
        }

    }

    /**
     * Runs on the main thread, so it can touch views. Example for "lightning_tip": data "10" plus
     * the yuan unit string gives money "10", stores that as the price, shows the full text and
     * tags "10". Empty data leaves money at "0", keeps the price and clears the text and tag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MyMessageEvent event) {
        String stringType = event.getStringType();
        if ("lightning_tip".equals(stringType)) {
            // Tip events are handled only while Constants.CAR_TYPE is "5".
            if (Constants.CAR_TYPE.equals("5")) {
                String moneyTip = (String) event.getData();
                String money = "0";
                if (!TextUtils.isEmpty(moneyTip)) {
                    money = moneyTip.replaceAll(getString(R.string.yuan_unit), "");
                    if (expressInfoBean != null) {
                        expressInfoBean.setPrice(money);
                    }
                }
                // By this point the bean's price has already been updated even if the view is
                // skipped.
                if (getActivity() == null) return;
                if (TextUtils.isEmpty(money) || money.equals("0")) {
                    tvTip.setText(null);
                    tvTip.setTag(null);
                } else {
                    tvTip.setText(moneyTip);
                    tvTip.setTag(money);
                }
            }
        }
        // A separate if, not an else: both type checks are made for every event.
        if ("item_type".equals(stringType)) {
            if (expressInfoBean != null) {
                expressInfoBean.setExPressType((String) event.getData());
            }
            tvRemark.setText((String) event.getData());
        }


    }
}
