/*
 * Shows a bottom-sheet payment dialog for a ride-sharing order. setPayMenu takes the server's
 * payment data; initPayMenu lays the pay options out in rows and picks a default voucher. toPay
 * sends the chosen method to balance payment over RequestManager, or to AlipayManager or
 * WXPayManager. Data may arrive before or after the view exists, because setPayMenu and
 * onCreateView both call initPayMenu, which waits until payMessage and the adapter are both set. A
 * successful payment reports through OnPayListener and closes the dialog, and dismiss and
 * onDestroy detach the payment singletons from this fragment.
 */
package com.tellanex.dache.hitchingmodule.region;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tellanex.dache.R;
import com.tellanex.dache.adapters.PayMenuAdapter;
import com.tellanex.dache.beans.request.PayModeRequestBean;
import com.tellanex.dache.mode.order.OrderUpcarBean;
import com.tellanex.dache.mode.order.VouchersBean;
import com.tellanex.dache.okhttps.OkCallBack;
import com.tellanex.dache.okhttps.RequestManager;
import com.tellanex.dache.pay.alipay.AlipayManager;
import com.tellanex.dache.pay.wxpay.WXPayManager;
import com.tellanex.dache.respone.bean.OrderDetailResponseBean;
import com.tellanex.dache.respone.bean.PayMessageResponseBean;
import com.tellanex.dache.respone.jsonanalysis.JSONAnalysis;
import com.tellanex.dache.taxi.constant.ResponseConstant;
import com.tellanex.dache.taxi.utils.PayAmountConversion;
import com.tellanex.dache.taxi.view.CommonlyDialogManager;
import com.tellanex.dache.taxi.view.TaxiDialogManager;
import com.tellanex.dache.utils.MyUtils;
import com.tellanex.dache.utils.TypeFaceUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * @description: 支付对话框
 */

public class PayFragment extends DialogFragment {
    @BindView(R.id.tv_pay_cancel)
    TextView tvPayCancel;
    @BindView(R.id.ll_pay_fee_details)
    LinearLayout llPayFeeDetails;
    @BindView(R.id.tv_hitch_price)
    TextView tvHitchPrice;
    @BindView(R.id.tv_coupon1)
    TextView tvCoupon1;
    @BindView(R.id.tv_coupon2)
    TextView tvCoupon2;
    @BindView(R.id.ll_coupon)
    LinearLayout llCoupon;
    @BindView(R.id.lv_pay_mode)
    ListView lvPayMode;
    @BindView(R.id.tv_confirm_pay)
    TextView tvConfirmPay;
    Unbinder unbinder;
    /**
     * True once the view is built; onHiddenChanged keeps it in step with visibility.
     */
    public boolean isShow = false;
    long orderId;
    /**
     * Flat pay options from the server; lists holds the same items regrouped into rows for
     * PayMenuAdapter.
     */
    List<OrderDetailResponseBean.DataBean.PayMenuBean> pay_menu = null;
    OrderUpcarBean.DataBean dataBean = null;
    List<VouchersBean> vouchers = null;
    private List<List<OrderDetailResponseBean.DataBean.PayMenuBean>> lists = null;

    private PayMessageResponseBean.DataBean payMessage;

    private PayMenuAdapter payMenuAdapter;
    private OnPayListener mOnPayListener;
    private CommonlyDialogManager commonlyDialogManager;
    /**
     * The voucher currently applied, or null; its id goes into every payment request, and its
     * fact_price replaces the amount on the confirm button.
     */
    private VouchersBean vBean = null;

    public interface OnPayListener {
        public void onSuccess();

        public void onCancel();

        public void onError();
    }

    /**
     * The listener is kept only in the field; the arguments bundle is left empty.
     */
    public static PayFragment newInstance(OnPayListener listener) {
        Bundle args = new Bundle();
        PayFragment fragment = new PayFragment();
        fragment.setOnPayListener(listener);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnPayListener(OnPayListener listener) {
        mOnPayListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.MyBottomDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Sizes the dialog window to full width and content height at the bottom of the screen
        // before the layout is inflated.
        initWindow();
        View view = inflater.inflate(R.layout.fragment_hitch_pay, container, false);
        unbinder = ButterKnife.bind(this, view);
        TypeFaceUtils.setTypeFaceMediumBlack(tvConfirmPay);
        // setFlags replaces all of the paint's flags, so anti-aliasing is passed together with the
        // underline.
        tvCoupon1.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        tvCoupon2.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        lists = new ArrayList<>();
        payMenuAdapter = new PayMenuAdapter(getActivity(), lists);
        lvPayMode.setAdapter(payMenuAdapter);
        // Renders data that setPayMenu stored before the view existed; until this point
        // initPayMenu returns early because the adapter is still null.
        initPayMenu();
        isShow = true;
        return view;
    }

    private void initWindow() {
        Window window = getDialog().getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wLayoutParams = window.getAttributes();
        wLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        wLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wLayoutParams.gravity = Gravity.BOTTOM;
        wLayoutParams.windowAnimations = R.style.BottomDialogAnimation;
        window.setAttributes(wLayoutParams);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.tv_pay_cancel, R.id.ll_coupon, R.id.tv_coupon2, R.id.tv_confirm_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_pay_cancel:
                if (getActivity() == null) {
                    return;
                }
                onPayCancel();
                break;
            case R.id.tv_confirm_pay:
                toPay();
                break;
            case R.id.tv_coupon2:
                showVoucherList();
                break;
            // Taps on the coupon row do nothing; only tv_coupon2 opens the voucher list.
            case R.id.ll_coupon:
                break;
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        isShow = !hidden;
    }

    private long getOrderId() {
        return orderId;
    }

    /**
     * A null argument clears the menu and vouchers but keeps the last orderId. Returns this so the
     * call can be chained after newInstance.
     */
    public PayFragment setPayMenu(PayMessageResponseBean.DataBean data) {
        payMessage = data;
        if (data == null) {
            pay_menu = null;
            vouchers = null;
        } else {
            orderId = data.getShareOrderId();
            pay_menu = data.getPay_menu();
            vouchers = data.getVouchers();
        }
        initPayMenu();
        return this;
    }

    public void initPayMenu() {
        // Both guards are needed because payMessage comes from setPayMenu and the adapter from
        // onCreateView, in either order.
        if (payMessage == null || payMenuAdapter == null) {
            return;
        }
        loadPayMenu();
        payMenuAdapter.setContentList(lists);
        // The first non-null voucher with getDefaultX() == 1 becomes vBean; if none is flagged,
        // vBean keeps its previous value.
        if (null != vouchers && vouchers.size() > 0) {
            for (VouchersBean bean : vouchers) {
                if (bean != null && bean.getDefaultX() == 1) {
                    vBean = bean;
                    break;
                }
            }
        }
        int orderAmount = payMessage.getOrder_amount();
        // The string resource holds a literal $s that is replaced with the yuan text of
        // order_amount; setSelectVoucher rewrites the button just after when a voucher applies.
        tvConfirmPay.setText(getString(R.string.confirm_payment).replaceAll("\\$s", PayAmountConversion.minuteToYuan(orderAmount)));
        setSelectVoucher(vBean);
        tvHitchPrice.setText(PayAmountConversion.minuteToYuan(orderAmount));
    }

    private void loadPayMenu() {
        if (pay_menu == null) {
            lists = new ArrayList<>();
            return;
        } else {
            lists = new ArrayList<>();
            int size = pay_menu.size();
            // 奇数个支付方式时每行放3个，否则每行2个
            int mIt = size % 2 > 0 ? 3 : 2;
            List<OrderDetailResponseBean.DataBean.PayMenuBean> list = new ArrayList<>();
            // Example: 5 options give rows [0,1,2] and [3,4], and 4 options give [0,1] and [2,3].
            // On the last index the partly filled row is always added, so no option is dropped.
            for (int i = 0; i < size; i++) {
                list.add(pay_menu.get(i));
                if (i == size - 1) {
                    if (list.size() > 0) {
                        lists.add(list);
                    }
                } else {
                    if (list.size() >= mIt) {
                        lists.add(list);
                        list = new ArrayList<>();
                    }
                }
            }
        }
        if (lists != null && lists.size() > 0) {
            // The first option of the first row starts selected, and the other flags stay as the
            // server sent them; an empty pay_menu skips this.
            lists.get(0).get(0).setSelected(true);
        }
    }

    /**
     * Formats fact_price as yuan with two decimals: 1205 gives 12 and 5, so "12.05", and 1230
     * gives "12.30". Without dataBean it returns an empty string.
     */
    private String getAmount() {
        if (dataBean == null) {
            return "";
        }
        int money = (int) dataBean.getFact_price();
        int integer = money / 100;
        int part = money % 100;
        String s = integer + ".";
        if (part < 10) {
            s += "0" + part;
        } else {
            s += "" + part;
        }

        return s;
    }

    public void showVoucherList() {
        // Before the dialog opens, defaultX is set to 1 only on the voucher whose id equals
        // vBean's and to 0 on the rest, so the list marks the current choice; with no choice only
        // the first voucher is cleared.
        if (vouchers != null && vouchers.size() > 0) {
            if (vBean != null) {
                int i = 0;
                for (VouchersBean bean : vouchers) {
                    if (vBean.getId() == bean.getId()) {

                        vouchers.get(i).setDefaultX(1);
                    } else {
                        vouchers.get(i).setDefaultX(0);
                    }
                    i++;
                }
            } else {
                vouchers.get(0).setDefaultX(0);
            }
        }
        // The dialog receives this fragment, and vouchers may be null or empty at this point.
        TaxiDialogManager.getInstance().dialogShowVoucherList(
                getActivity(), this, vouchers);
    }

    public void setSelectVoucher(VouchersBean vBean) {
        this.vBean = vBean;
        // Requires payMessage to be set, since this branch reads its order amount.
        if (this.vBean == null) {
            tvCoupon1.setText(getString(R.string.pay_voucher_no_hint));
            tvCoupon1.setVisibility(View.GONE);
            tvCoupon2.setVisibility(View.GONE);
            llCoupon.setVisibility(View.GONE);
            int order_amount = payMessage.getOrder_amount();
            tvConfirmPay.setText(getString(R.string.confirm_payment).replaceAll("\\$s", PayAmountConversion.minuteToYuan(order_amount)));
        } else {
            tvCoupon1.setVisibility(View.GONE);
            tvCoupon2.setText(this.vBean.getVou_name());
            tvCoupon2.setVisibility(View.VISIBLE);
            llCoupon.setVisibility(View.VISIBLE);

            // With a voucher, the button shows the voucher's fact_price instead of the order
            // amount.
            int fact_price = vBean.getFact_price();
            tvConfirmPay.setText(getString(R.string.confirm_payment).replaceAll("\\$s", PayAmountConversion.minuteToYuan(fact_price)));
        }
    }

    private void onPaySuccess() {
        if (mOnPayListener != null) {
            mOnPayListener.onSuccess();
        }
        dismiss();
    }

    private void onPayCancel() {
        if (mOnPayListener != null) {
            mOnPayListener.onCancel();
        }
        dismiss();
    }

    @Override
    public void dismiss() {
        // Clears the singleton managers' context and listener so they no longer hold this fragment
        // or its activity after it closes; onDestroy repeats this for a fragment destroyed without
        // dismiss.
        AlipayManager.getInstance().setContext(null); //防止造成内存泄漏
        AlipayManager.getInstance().setOnPayListener(null);
        WXPayManager.getInstance().setOnPayListener(null);
        super.dismiss();
    }

    @Override
    public void onDestroy() {
        AlipayManager.getInstance().setContext(null); //防止造成内存泄漏
        AlipayManager.getInstance().setOnPayListener(null);
        WXPayManager.getInstance().setOnPayListener(null);
        super.onDestroy();
    }

    public void toPay() {
        // Nothing happens until rows exist and one option is selected; if several are selected,
        // the last one in row order wins.
        if (lists == null || lists.size() <= 0) {
            return;
        }
        OrderDetailResponseBean.DataBean.PayMenuBean pBean = null;
        for (List<OrderDetailResponseBean.DataBean.PayMenuBean> bs : lists) {
            for (OrderDetailResponseBean.DataBean.PayMenuBean b : bs) {
                if (b.isSelected()) {
                    pBean = b;
                }
            }
        }
        if (pBean == null) {
            return;
        }
        int paymentType = pBean.getPay_type();
        if (getActivity() == null) {
            return;
        }
        long orderId = getOrderId();
        // pay_type 4 is balance, 2 goes to AlipayManager and 1 to WXPayManager; any other value
        // only shows a toast.
        if (paymentType == 4) {
            balancePay();
        } else if (paymentType == 2) {
            // Only success is forwarded; a cancelled or failed third-party payment leaves the
            // dialog open and calls no listener.
            AlipayManager.getInstance().setOnPayListener(new OnPayListener() {
                @Override
                public void onSuccess() {
                    onPaySuccess();
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onError() {

                }
            });
            if (vBean != null) {//顺风车 支付宝支付
                int id = vBean.getId();
                // Voucher id 0 is sent when no voucher applies.
                AlipayManager.getInstance().setContext(getActivity()).paySFAlipay(orderId, id);
            } else {
                AlipayManager.getInstance().setContext(getActivity()).paySFAlipay(orderId, 0L);
            }
        } else if (paymentType == 1) {
            WXPayManager.getInstance().setOnPayListener(new OnPayListener() {
                @Override
                public void onSuccess() {
                    onPaySuccess();
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onError() {

                }
            });
            if (vBean != null) {//顺风车 微信支付
                int id = vBean.getId();
                WXPayManager.getInstance().init(getActivity()).paySFWechat(orderId, id);
            } else {
                WXPayManager.getInstance().init(getActivity()).paySFWechat(orderId, 0L);
            }
        } else {
            MyUtils.showToast(getActivity(), "暂不支持此支付方式");
        }
    }


    private OkCallBack payBalanceCallBack = new OkCallBack() {
        @Override
        public void onFailure(Call call, Exception e, int id) {
            // Both callbacks hide the progress shown by balancePay before doing anything else, so
            // it does not stay on screen.
            MyUtils.dismissProgress();
            if (getActivity() == null) {
                return;
            }
            MyUtils.showToast(getActivity(), getString(R.string.pay_exception_hint));
        }

        @Override
        public void onResponse(int id, String response) {
            MyUtils.dismissProgress();
            // A success status closes the dialog through onPaySuccess, but only while the fragment
            // is still attached.
            if (JSONAnalysis.getInstance().isStatusRet(response)) {
                if (getActivity() == null) {
                    return;
                }
                onPaySuccess();

            } else {     //处理回调消息
                String content = JSONAnalysis.getInstance().getMsg(response);
                // Status 403705 shows the server message in a tip dialog; other failures hand the
                // response to loadMsg, and only while the activity is not finishing.
                if (JSONAnalysis.getInstance().getStatusRet(response) == ResponseConstant.RESPONSE_STATUS_403705) {
                    if (commonlyDialogManager == null) {
                        commonlyDialogManager = new CommonlyDialogManager();
                    }
                    commonlyDialogManager.showDialogTip(getActivity(), content, true);
                } else {
                    if (getActivity() != null && !getActivity().isFinishing())
                        JSONAnalysis.getInstance().loadMsg(getActivity(), response);
                }
            }
        }
    };

    public void balancePay() {
        if (getActivity() == null) {
            return;
        }
        long orderId = getOrderId();
        PayModeRequestBean bean = new PayModeRequestBean();
        bean.setSfcOrderId(orderId);
        // receiveId is sent only when a voucher applies.
        if (vBean != null) {
            bean.setReceiveId(vBean.getId());
        }
        // The progress shown here is dismissed in payBalanceCallBack on both failure and response.
        MyUtils.showProgress(getActivity());
        RequestManager.getInstance().requestPayBalance(bean, payBalanceCallBack);
    }

    private OkCallBack orAmountPayCallback = new OkCallBack() {
        @Override
        public void onFailure(Call call, Exception e, int id) {
            MyUtils.dismissProgress();
            MyUtils.showToast(getActivity(), getString(R.string.pay_exception_hint));
        }

        @Override
        public void onResponse(int id, String response) {
            MyUtils.dismissProgress();
            // This callback only reports failures; a success response does nothing.
            if (!JSONAnalysis.getInstance().isStatusRet(response)) {
                JSONAnalysis.getInstance().loadMsg(getActivity(), response);
            }
        }
    };
}
