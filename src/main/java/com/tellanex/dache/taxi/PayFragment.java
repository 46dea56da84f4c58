/*
 * Shows the end-of-trip payment screen. It fills the driver card from the last cached driver, and
 * it splits pay_menu into rows for the payment-method list. The confirm button shows the amount to
 * pay, adjusted when a voucher is applied. The host first stores data with setPayMenu, and
 * initPayMenu then renders it; onCreateView also calls initPayMenu, and the method does nothing
 * while the views are unbound. toPay takes the selected menu entry and routes by pay_type to a
 * balance request, AlipayManager or WXPayManager. The host activity must be TaxiActivity.
 */
package com.tellanex.dache.taxi;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tellanex.dache.R;
import com.tellanex.dache.adapters.PayMenuAdapter;
import com.tellanex.dache.beans.request.OrderAmountPayRequestBean;
import com.tellanex.dache.cache.dao.DBManager;
import com.tellanex.dache.cache.model.DriverInfo;
import com.tellanex.dache.mode.order.OrderUpcarBean;
import com.tellanex.dache.mode.order.VouchersBean;
import com.tellanex.dache.okhttps.OkCallBack;
import com.tellanex.dache.okhttps.RequestManager;
import com.tellanex.dache.pay.alipay.AlipayManager;
import com.tellanex.dache.pay.wxpay.WXPayManager;
import com.tellanex.dache.respone.bean.OrderDetailResponseBean;
import com.tellanex.dache.respone.jsonanalysis.JSONAnalysis;
import com.tellanex.dache.service.LocationManager;
import com.tellanex.dache.taxi.utils.PayAmountConversion;
import com.tellanex.dache.taxi.view.TaxiDialogManager;
import com.tellanex.dache.utils.BaseFragment;
import com.tellanex.dache.utils.MyUtils;
import com.tellanex.dache.utils.TypeFaceUtils;
import com.tellanex.dache.widget.SimpleRatingBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;

/**
 * 行程结束支付页面
 */
public class PayFragment extends BaseFragment {

    /**
     * 是否显示
     */
    public boolean isShow = false;
    /**
     * Stored by setPayMenu and split into rows by loadPayMenu. When it is null, the list is empty
     * and toPay returns at once.
     */
    List<OrderDetailResponseBean.DataBean.PayMenuBean> pay_menu = null;
    /**
     * Order data: fact_price feeds getAmount and order_id feeds balancePay. While it is null,
     * initPayMenu skips the amount and voucher setup, and every payment branch returns early.
     */
    OrderUpcarBean.DataBean dataBean = null;
    /**
     * Same list object as given to setPayMenu; showVoucherList removes its null entries and
     * rewrites the defaultX flags in place.
     */
    List<VouchersBean> vouchers = null;
    /**
     * Rows of pay_menu rebuilt by loadPayMenu; toPay scans every row for the selected entry.
     */
    private List<List<OrderDetailResponseBean.DataBean.PayMenuBean>> lists = null;
    @BindView(R.id.tv_driver_name)
    TextView tvDriverName;
    @BindView(R.id.sbar_driver)
    SimpleRatingBar sbarDriver;
    @BindView(R.id.tv_sum_order)
    TextView tvSumOrder;
    @BindView(R.id.tv_car_description)
    TextView tvCarDescription;
    @BindView(R.id.tv_exempt)
    TextView tvExempt;
    @BindView(R.id.tv_coupon1)
    TextView tvCoupon1;
    @BindView(R.id.tv_coupon2)
    TextView tvCoupon2;
    @BindView(R.id.iv_car)
    ImageView ivCar;
    @BindView(R.id.ll_coupon)
    LinearLayout llCoupon;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.ll_weixin_pay)
    LinearLayout llWeixinPay;
    @BindView(R.id.ll_aliy_pay)
    LinearLayout llAliyPay;
    @BindView(R.id.ll_union_pay)
    LinearLayout llUnionPay;
    @BindView(R.id.ll_balance_pay)
    LinearLayout llBalancePay;
    @BindView(R.id.tv_confirm_pay)
    TextView tvConfirmPay;
    @BindView(R.id.lv_pay_mode)
    ListView lvPayMode;
    private PayMenuAdapter payMenuAdapter;
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    /**
     * Voucher currently applied, or null. toPay sends its id, or 0 when none is applied.
     */
    private VouchersBean vBean = null;

    public PayFragment() {
        // Required empty public constructor
    }

    /**
     * Creates a new instance of this fragment.
     *
     * @return A new instance of fragment PayFragment.
     */
    public static PayFragment newInstance() {
        PayFragment fragment = new PayFragment();
        // The arguments bundle is empty; order data arrives later through setPayMenu.
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pay, container, false);
        // Binding must come first, because every line below uses bound views.
        unbinder = ButterKnife.bind(this, view);
        TypeFaceUtils.setTypeFaceMediumBlack(tvExempt);
        TypeFaceUtils.setTypeFaceMediumBlack(tvConfirmPay);
        tvCoupon1.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);       //加下划线
        tvCoupon2.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);       //加下划线
        // The WeChat layout starts selected, the same state the ll_weixin_pay case sets.
        llWeixinPay.setSelected(true);
        lists = new ArrayList<>();
        // The adapter starts on an empty list. initPayMenu hands it the rows built by loadPayMenu.
        payMenuAdapter = new PayMenuAdapter(getActivity(), lists);
        lvPayMode.setAdapter(payMenuAdapter);
        // Runs after binding, so data stored earlier by setPayMenu is rendered now.
        initPayMenu();
        isShow = true;
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // ButterKnife's unbind clears the bound views, after which initPayMenu returns at its
        // first check.
        unbinder.unbind();
    }

    @OnClick({2131297029, 2131297190, 2131297181, 2131297036,
            2131297063, 2131298004, 2131298049, 2131297976})
    public void onViewClicked(View view) {
        // The annotation lists raw ids; any id without a case here falls to default and does
        // nothing.
        switch (view.getId()) {
            // The four payment layouts act as one choice: each case selects one layout and
            // deselects the other three. toPay reads the method from the selected PayMenuBean in
            // lists, not from these states.
            case R.id.ll_aliy_pay:                   //支付宝
                llWeixinPay.setSelected(false);
                llAliyPay.setSelected(true);
                llUnionPay.setSelected(false);
                llBalancePay.setSelected(false);
                break;
            case R.id.ll_balance_pay:                //余额
                llWeixinPay.setSelected(false);
                llAliyPay.setSelected(false);
                llUnionPay.setSelected(false);
                llBalancePay.setSelected(true);
                break;
            case R.id.ll_union_pay:
                llWeixinPay.setSelected(false);
                llAliyPay.setSelected(false);
                llUnionPay.setSelected(true);
                llBalancePay.setSelected(false);
                break;
            case R.id.ll_weixin_pay:                 //微信
                llWeixinPay.setSelected(true);
                llAliyPay.setSelected(false);
                llUnionPay.setSelected(false);
                llBalancePay.setSelected(false);
                break;
            case R.id.tv_confirm_pay:                //确认支付
                toPay();
                break;
            case R.id.tv_coupon2:                    //代金券
                showVoucherList();
                break;
            // The cast below requires the host activity to be TaxiActivity.
            case R.id.tv_exempt:                     //免单页面
                ((TaxiActivity) getActivity()).goToFreeCostPage(pay_menu, dataBean);
                break;
            default:
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Tracks hide and show transactions; onCreateView sets it to true when the view is built.
        isShow = !hidden;
    }

    /**
     * 设置支付信息
     */
    public void setPayMenu(List<OrderDetailResponseBean.DataBean.PayMenuBean> pay_menu,
            OrderUpcarBean.DataBean dataBean, List<VouchersBean> vouchers) {
        // Only stores the data; nothing is redrawn until initPayMenu runs. Passing nulls, as the
        // balance success path does, clears the stored order.
        this.pay_menu = pay_menu;
        this.dataBean = dataBean;
        this.vouchers = vouchers;
    }

    /**
     * 初始化支付信息
     */
    public void initPayMenu() {
        // Returns while the views are unbound, that is, before onCreateView or after
        // onDestroyView.
        if (tvDriverName == null) {
            return;
        }
        // Without a cached driver, the driver card keeps its previous texts.
        DriverInfo lastDriverInfo = DBManager.getInstance().getLastDriverInfo();
        if (lastDriverInfo != null) {
            String real_name = lastDriverInfo.getReal_name();
            float score = lastDriverInfo.getScore();
            int order_num = lastDriverInfo.getOrder_num();
            String vehicle_no = lastDriverInfo.getVehicle_no();
            String brand = lastDriverInfo.getBrand();
            tvDriverName.setText(real_name);
            sbarDriver.setRating(score);
            tvSumOrder.setText(order_num + getString(R.string.order_unit));
            String carDescription = "";
            // Plate and brand are joined with two spaces, and empty parts are skipped. A brand
            // with no plate gives two leading spaces followed by the brand.
            carDescription = TextUtils.isEmpty(vehicle_no) ? carDescription : (carDescription + vehicle_no);
            carDescription = TextUtils.isEmpty(brand) ? carDescription : (carDescription + "  " + brand);
            tvCarDescription.setText(carDescription);
        }
        // loadPayMenu replaces the lists object, so the adapter must be given the new one
        // afterwards.
        loadPayMenu();
        payMenuAdapter.setContentList(lists);
        if (dataBean != null) {
            // Takes the first voucher with defaultX 1; if none matches, no voucher is chosen.
            vBean = null;
            if (vouchers != null && vouchers.size() > 0) {
                for (VouchersBean bean : vouchers) {
                    if (bean != null && bean.getDefaultX() == 1) {
                        vBean = bean;
                        break;
                    }
                }
            }
            // The button first shows the order amount; setSelectVoucher below then rewrites it,
            // using the voucher's price if one was found.
            String amount = getAmount();
            String confirm_payment = getString(R.string.confirm_payment);
            // replaceAll takes a regex, so \\$s matches a literal $s in the resource text.
            confirm_payment = confirm_payment.replaceAll("\\$s", amount);
            tvConfirmPay.setText(confirm_payment);
            setSelectVoucher(vBean);
        }
        if (getActivity() != null) {
            // Starts location through the host TaxiActivity, but only while the fragment is
            // attached.
            LocationManager.getInstance().init(((TaxiActivity) getActivity())).initLocation();
        }
    }

    /**
     * 加载支付方式
     */
    private void loadPayMenu() {
        if (pay_menu == null) {
            lists = new ArrayList<>();
        } else {
            lists = new ArrayList<>();
            int size = pay_menu.size();
            // A row holds 3 items when the count is odd and 2 when it is even. For example, 5
            // methods give [0,1,2][3,4], 4 give [0,1][2,3] and 1 gives [0].
            int num = (size % 2) > 0 ? 3 : 2;
            List<OrderDetailResponseBean.DataBean.PayMenuBean> list = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                list.add(pay_menu.get(i));
                // The last item always closes the current row, even when that row is shorter than
                // num.
                if (i == size - 1) {
                    if (list.size() > 0) lists.add(list);
                } else if (list.size() >= num) {
                    lists.add(list);
                    list = new ArrayList<>();
                }
            }
        }
        if (lists != null && lists.size() > 0) {
            // Rows are only added when non-empty, so this item exists; it becomes the default
            // choice for toPay.
            lists.get(0).get(0).setSelected(true);
        }
    }

    /**
     * 获取支付金额
     */
    private String getAmount() {
        if (dataBean == null) return "";
        // fact_price is treated as fen and truncated to int. For example, 1205 gives yuan 12 and
        // fen 5, padded to "12.05", and 1200 gives "12.00".
        int fact_price = (int) dataBean.getFact_price();
        int yuan = fact_price / 100;
        int fen = fact_price % 100;
        return yuan + "." + ((fen < 10) ? ("0" + fen) : ("" + fen));
    }

    /**
     * 显示代金券列表
     */
    public void showVoucherList() {
        // A null entry, which initPayMenu skips, has nothing to mark or show in the dialog.
        if (vouchers != null) vouchers.removeAll(Collections.singleton(null));
        if (vouchers != null && vouchers.size() > 0) {
            // Sets defaultX to 1 on each voucher whose id matches the applied one and to 0 on the
            // rest. The index advances with the loop, so vouchers.get(index) is bean.
            if (vBean != null) {          //判断选中的位置
                int index = 0;
                for (VouchersBean bean : vouchers) {
                    if (vBean.getId() == bean.getId()) {
                        vouchers.get(index).setDefaultX(1);
                    } else {
                        vouchers.get(index).setDefaultX(0);
                    }
                    index++;
                }
            } else {
                // With no voucher applied, only the first entry is reset to 0; the others keep
                // their flags.
                vouchers.get(0).setDefaultX(0);
            }
        }
        // The dialog gets this fragment and the same list object, so the flags changed above are
        // what it sees.
        TaxiDialogManager.getInstance().dialogShowVoucherList(getActivity(), this, vouchers);
    }

    /**
     * 设置代金券
     */
    public void setSelectVoucher(VouchersBean voucherBean) {
        // Both branches rewrite the confirm label. Without a voucher it shows getAmount; with one
        // it shows the voucher's own fact_price, converted by PayAmountConversion.minuteToYuan.
        vBean = voucherBean;
        if (vBean == null) {                              //未使用代金券
            tvCoupon1.setText(getString(R.string.pay_voucher_no_hint));
            tvCoupon1.setVisibility(View.GONE);
            tvCoupon2.setVisibility(View.GONE);
            llCoupon.setVisibility(View.GONE);
            String amount = getAmount();
            String confirm_payment = getString(R.string.confirm_payment);
            confirm_payment = confirm_payment.replaceAll("\\$s", amount);
            tvConfirmPay.setText(confirm_payment);
        } else {                                        //有代金券
            tvCoupon1.setVisibility(View.GONE);
            tvCoupon2.setText(vBean.getVou_name());
            tvCoupon2.setVisibility(View.VISIBLE);
            llCoupon.setVisibility(View.VISIBLE);
            int fact_price = vBean.getFact_price();
            String amount = PayAmountConversion.minuteToYuan(fact_price);
            String confirm_payment = getString(R.string.confirm_payment);
            confirm_payment = confirm_payment.replaceAll("\\$s", amount);
            tvConfirmPay.setText(confirm_payment);
        }
    }

    /**
     * 去支付
     */
    public void toPay() {
        // With no rows there is no selectable method, so nothing happens.
        if (lists == null || lists.size() <= 0) return;
        OrderDetailResponseBean.DataBean.PayMenuBean menuBean = null;
        for (List<OrderDetailResponseBean.DataBean.PayMenuBean> list : lists) {
            for (OrderDetailResponseBean.DataBean.PayMenuBean bean : list) {
                // There is no break, so if several entries are selected, the last one in row order
                // wins.
                if (bean.isSelected()) menuBean = bean;
            }
        }
        if (menuBean == null) return;
        int pay_type = menuBean.getPay_type();                    //支付方式
        long voucher_id =(vBean != null) ? vBean.getId() : 0L;         //代金券id（没有默认0）
        if (pay_type == 4) {                                     //余额支付
            balancePay(voucher_id);
        } else if (pay_type == 2) {                              //支付宝支付
            if (dataBean == null) return;
            String amount = getAmount();
            // Sends the getAmount string together with the voucher id; the dataBean check above
            // keeps getAmount from returning an empty string.
            AlipayManager.getInstance().setContext(getActivity()).payOrder(1, amount, 0L, voucher_id);
        } else if (pay_type == 1) {                               //微信支付
            if (dataBean == null) return;
            String amount = getAmount();
            WXPayManager.getInstance().init(getActivity()).pay(1, amount, 0L, voucher_id);
        } else {
            MyUtils.showToast(getActivity(), "暂不支持此支付方式");
        }
    }

    /**
     * 余额支付
     */
    public void balancePay(long voucher_id) {
        // Progress is shown before the request, and each callback dismisses it.
        if (dataBean == null) return;
        long order_id = dataBean.getOrder_id();
        showProgress();
        OrderAmountPayRequestBean orderAmountPayRequestBean = new OrderAmountPayRequestBean();
        orderAmountPayRequestBean.setOrder_id(String.valueOf(order_id));
        orderAmountPayRequestBean.setVoucher_id(voucher_id);
        // The order id is sent as a string; a voucher_id of 0 means no voucher.
        RequestManager.getInstance().amountPay(orderAmountPayRequestBean, orAmountPayCallback);
    }

    /**
     * 余额支付回调
     */
    private OkCallBack orAmountPayCallback = new OkCallBack() {
        @Override
        public void onFailure(Call call, Exception e, int id) {
            dismissProgress();
            // getString needs an attached fragment, so the prompt is skipped once the fragment is
            // detached; progress is still dismissed first.
            if (getActivity() == null) return;
            setPromptContent(getString(R.string.pay_exception_hint));
        }

        @Override
        public void onResponse(int id, String response) {
            dismissProgress();
            // On success the host shows the pay success page and the stored order is cleared.
            // Otherwise JSONAnalysis shows the message from the response.
            if (JSONAnalysis.getInstance().isStatusRet(response)) {
                if (getActivity() == null) return;
                ((TaxiActivity) getActivity()).goToPaySuccessPage(1);
                setPayMenu(null, null, null);
            } else {
                JSONAnalysis.getInstance().loadMsg(getActivity(), response);
            }
        }
    };

    @OnClick(2131298049)
    public void onViewClicked() {
    }
}
