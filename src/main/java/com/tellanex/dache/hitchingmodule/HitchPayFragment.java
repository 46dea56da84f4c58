/*
 * Runs the payment panel for a hitch order: it receives payment data, lays out the payment methods
 * in rows, preselects a voucher, and starts the payment through the selected channel. setPayMenu
 * stores the server data and calls initPayMenu. initPayMenu rebuilds the rows through loadPayMenu,
 * picks the default voucher and fills the button and price texts. setSelectVoucher and the voucher
 * dialog change vBean, which toPay and balancePay read to pick a voucher id. Cancel and a
 * successful balance payment both ask the hosting OnMapActivity to hide the panel and then clear
 * the stored data.
 */
package com.tellanex.dache.hitchingmodule;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.tellanex.dache.utils.BaseFragment;
import com.tellanex.dache.utils.MyUtils;
import com.tellanex.dache.utils.TypeFaceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;

/**
 * 支付fragment
 */
public class HitchPayFragment extends BaseFragment {
    @BindView(R.id.tv_pay_cancel)
    TextView tvPayCancel;
    @BindView(R.id.ll_coupon)
    LinearLayout llCoupon;
    @BindView(R.id.tv_confirm_pay)
    TextView tvConfirmPay;

    @BindView(R.id.lv_pay_mode)
    ListView lvPayMode;
    @BindView(R.id.tv_hitch_price)
    TextView tvHitchPrice;
    @BindView(R.id.ll_pay_fee_details)
    LinearLayout llPayFeeDetails;
    /**
     * Set by the binding in onCreateView and released in onDestroyView, so it is only non-null
     * while the view exists.
     */
    Unbinder unbinder;
    private PayMenuAdapter payMenuAdapter;
    @BindView(R.id.tv_coupon1)
    TextView tvCoupon1;
    @BindView(R.id.tv_coupon2)
    TextView tvCoupon2;
    private CommonlyDialogManager commonlyDialogManager;
    /**
     * True from view creation and while the fragment is not hidden; onHiddenChanged keeps it in
     * step with visibility.
     */
    public boolean isShow = false;
    /*支付方式*/
    List<OrderDetailResponseBean.DataBean.PayMenuBean> pay_menu = null;
    /*下单返回*/
    OrderUpcarBean.DataBean dataBean = null;
    /*代金卷*/
    List<VouchersBean> vouchers = null;
    /**
     * Each inner list is one row of payment methods shown by the adapter; loadPayMenu replaces the
     * whole list on every reload.
     */
    private List<List<OrderDetailResponseBean.DataBean.PayMenuBean>> lists = null; // 二维数据源
    /**
     * The voucher applied to this payment, or null for none; toPay and balancePay send its id, and
     * showVoucherList marks it in the dialog.
     */
    private VouchersBean vBean = null;
    /**
     * The last data given to setPayMenu; while it is null, initPayMenu leaves the widgets
     * untouched.
     */
    private PayMessageResponseBean.DataBean payMessage;

    public static HitchPayFragment newInstance() {
        Bundle args = new Bundle();

        HitchPayFragment fragment = new HitchPayFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hitch_pay, container, false);
        unbinder = ButterKnife.bind(this, view);
        TypeFaceUtils.setTypeFaceMediumBlack(tvConfirmPay);
        // Setting the flags replaces the paint's existing flags with hinting plus underline, so
        // both voucher labels draw underlined.
        tvCoupon1.getPaint().setFlags(Paint.HINTING_ON | Paint.UNDERLINE_TEXT_FLAG);
        tvCoupon2.getPaint().setFlags(Paint.HINTING_ON | Paint.UNDERLINE_TEXT_FLAG);
        lists = new ArrayList<>();
        //初始化adapter
        payMenuAdapter = new PayMenuAdapter(getActivity(), lists);
        lvPayMode.setAdapter(payMenuAdapter);
        // Data passed to setPayMenu before the view existed is rendered here, because initPayMenu
        // returned early while the adapter was still null.
        initPayMenu();
        isShow=true;
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.ll_coupon, R.id.tv_confirm_pay, R.id.tv_coupon2,R.id.tv_pay_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_pay_cancel:
                //取消支付
                if (getActivity()==null){
                    return;
                }
                ((OnMapActivity)getActivity()).hideFragment(false,200);
                // Only the fields are cleared; initPayMenu returns at once on a null payMessage,
                // so the widgets keep their old content until new data arrives.
                setPayMenu(null);
                break;
            case R.id.ll_coupon:
                // The coupon row is bound for clicks but has no action.
                break;
            case R.id.tv_coupon2:
                //点击代金券面板
                showVoucherList();
                break;
            case R.id.tv_confirm_pay:
                //在线支付
                toPay();
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden){
            isShow=false;
        }else {
            isShow=true;
        }
    }

    /**
     * 更新界面支付方式数据
     *
     */
    public void setPayMenu(PayMessageResponseBean.DataBean payMessage){
        // Can be called before the view exists; the data is then kept and shown later by
        // onCreateView.
        this.payMessage=payMessage;
        if (payMessage==null){
            pay_menu = null;
            vouchers = null;
        }else {
            pay_menu = payMessage.getPay_menu();
            vouchers = payMessage.getVouchers();
        }

        initPayMenu();
    }



    /**
     * 完成指定的支付方式  初始化
     */
    public void initPayMenu() {
        // payMenuAdapter is null until onCreateView, so this guard also covers calls made before
        // the view is built.
        if (payMessage==null || payMenuAdapter==null){
            return;
        }
        loadPayMenu();
        // vBean is reset before the scan so a voucher from earlier data is not carried over.
        payMenuAdapter.setContentList(lists);
        vBean = null;
        if (vouchers != null && vouchers.size() > 0) {
            // Only the first non-null voucher with defaultX 1 is taken as the preselected one;
            // with none, no voucher is selected.
            for (VouchersBean bean : vouchers) {
                if (bean == null) continue;
                if (bean.getDefaultX()==1) {
                    vBean = bean;
                    break;
                }
            }
        }
        //加载按钮文字
        int order_amount = payMessage.getOrder_amount();//需要支付的金额，单位是分
        String payText = getString(R.string.confirm_payment);
        // The regex matches the literal "$s" placeholder in the resource text and puts the amount
        // converted from fen to yuan in its place.
        String payTexts = payText.replaceAll("\\$s", PayAmountConversion.minuteToYuan(order_amount));
        tvConfirmPay.setText(payTexts);
        //加载选择优惠券状态
        setSelectVoucher(vBean);
        // The price label always shows the full order amount, with or without a voucher.
        tvHitchPrice.setText(PayAmountConversion.minuteToYuan(order_amount));
    }

    /**
     * 初始化显示支付方式
     */
    private void loadPayMenu() {
        List<OrderDetailResponseBean.DataBean.PayMenuBean> list;
        // Rows hold 2 items for an even count and 3 for an odd count; for example, 5 methods give
        // rows [0,1,2] and [3,4], 4 give [0,1] and [2,3], and 1 gives [0].
        if (pay_menu == null) {
            lists = new ArrayList<>();
        } else {
            lists = new ArrayList<>();
            int size = pay_menu.size();
            int rowSize = 2;
            if (size % 2 > 0) {
                //如果是奇数
                rowSize = 3;
            }
            list = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                list.add(pay_menu.get(i));
                // The last item closes the current row however short it is, so no method is
                // dropped.
                if (i == size - 1) {
                    if (list.size() > 0) {
                        lists.add(list);
                    }
                } else {
                    if (list.size() >= rowSize) {
                        lists.add(list);
                        list = new ArrayList<>();
                    }
                }
            }
        }
        // Every row added is non-empty, so get(0) is safe; the first method of the first row
        // becomes the default choice.
        if (lists != null && lists.size() > 0) {
            List<OrderDetailResponseBean.DataBean.PayMenuBean> list_data = lists.get(0);
            OrderDetailResponseBean.DataBean.PayMenuBean menuBean = list_data.get(0);
            menuBean.setSelected(true);
        }
    }

    //格式化转换
    private String getAmount() {
        String amount = "";
        if (dataBean == null) return amount;
        // The fen value is split into yuan and fen with the fen padded to two digits, so 1205
        // gives "12.05" and 1250 gives "12.50".
        int price = (int) dataBean.getFact_price();
        int fenToYuan = price / 100;
        int yuFen = price % 100;
        amount = fenToYuan + "." + (yuFen < 10 ? ("0" + yuFen) : ("" + yuFen));
        return amount;
    }

    /**
     * 弹窗显示可用代金券列表
     */
    public void showVoucherList() {
        // A null entry, which initPayMenu skips, has nothing to mark or show in the dialog.
        if (vouchers != null) vouchers.removeAll(Collections.singleton(null));
        // The dialog reads defaultX to mark a voucher, so exactly the voucher whose id matches
        // vBean gets 1 and all others get 0.
        if (vouchers != null && vouchers.size() > 0) {
            if (vBean != null) {
                int i = 0;
                for (VouchersBean bean : vouchers) {
                    if (vBean.getId() == bean.getId()) {
                        vouchers.get(i).setDefaultX(1);
                    }else {
                        vouchers.get(i).setDefaultX(0);
                    }
                    i++;
                }
            }else {
                // With nothing chosen, only the first voucher is reset to 0; the others keep the
                // flags they already had.
                vouchers.get(0).setDefaultX(0);
            }
        }
        // The dialog gets this fragment, and vouchers keeps its current entries, so a pick made in
        // the dialog can come back through setSelectVoucher.
        TaxiDialogManager.getInstance().dialogShowVoucherList(getActivity(), this, vouchers);
    }

    /**
     * 设置是否选择优惠券，为空时为未选择状态
     * @param voucher 选中的优惠券
     */
    public void setSelectVoucher(VouchersBean voucher){
        vBean=voucher;
        // Reads payMessage without a null check, so it must only run after setPayMenu has stored
        // non-null data.
        if (vBean == null) {
            tvCoupon1.setText(getString(R.string.pay_voucher_no_hint));
            tvCoupon1.setVisibility(View.GONE);
            tvCoupon2.setVisibility(View.GONE);
            llCoupon.setVisibility(View.GONE);
            //加载按钮文字
            int order_amount = payMessage.getOrder_amount();//需要支付的金额，单位是分
            String payText = getString(R.string.confirm_payment);
            String payTexts = payText.replaceAll("\\$s", PayAmountConversion.minuteToYuan(order_amount));
            tvConfirmPay.setText(payTexts);

        } else {
            tvCoupon1.setVisibility(View.GONE);
            tvCoupon2.setText(vBean.getVou_name());
            tvCoupon2.setVisibility(View.VISIBLE);
            llCoupon.setVisibility(View.VISIBLE);

            //加载按钮文字
            int order_amount = vBean.getFact_price();//需要支付的金额，单位是分
            String payText = getString(R.string.confirm_payment);
            String payTexts = payText.replaceAll("\\$s", PayAmountConversion.minuteToYuan(order_amount));
            tvConfirmPay.setText(payTexts);
        }
    }

    public void toPay(){
        if (lists == null || lists.size() <= 0) return;
        OrderDetailResponseBean.DataBean.PayMenuBean bean = null;
        // The scan does not stop at the first match, so if several methods are flagged, the last
        // one in row order is used.
        for (List<OrderDetailResponseBean.DataBean.PayMenuBean> list_bean : lists) {
            for (OrderDetailResponseBean.DataBean.PayMenuBean payMenuBean : list_bean) {
                if (payMenuBean.isSelected()) {
                    bean = payMenuBean;
                }
            }
        }
        if (bean == null) return;
        // Only codes 4, 2 and 1 start a payment; any other code only shows a toast.
        int pay_type = bean.getPay_type();//4=余额，1=微信，2=支付宝
        if (getActivity()==null){
            return;
        }
        long orderId = ((OnMapActivity) getActivity()).getOrderId();
        if (pay_type == 4) {
            //余额支付
            balancePay();
        } else if (pay_type == 2) {
            //支付宝给代金券接口
            if (vBean != null) {
                int vId = vBean.getId();
                AlipayManager.getInstance().setContext(getActivity()).paySFAlipay(orderId, vId);
            } else {
                // Without a voucher, 0 is sent as the voucher id; the WeChat branch below does the
                // same.
                AlipayManager.getInstance().setContext(getActivity()).paySFAlipay(orderId, 0);
            }
        } else if (pay_type == 1) {
            //微信支付
            if (vBean != null) {
                int vId = vBean.getId();
                WXPayManager.getInstance().init(getActivity()).paySFWechat(orderId, vId);
            } else {
                WXPayManager.getInstance().init(getActivity()).paySFWechat(orderId, 0);
            }
        } else {
            MyUtils.showToast(getActivity(), "暂不支持此支付方式");
        }
    }

    //余额支付
    public void balancePay(){
        if (getActivity()==null){
            return;
        }
        long orderId=((OnMapActivity) getActivity()).getOrderId();
        // The voucher is attached as receiveId only when one is chosen; otherwise that field is
        // left unset.
        PayModeRequestBean pmb = new PayModeRequestBean();
        pmb.setSfcOrderId(orderId);
        if (vBean != null) {
            int vId = vBean.getId();
            pmb.setReceiveId(vId);
        }
        // The progress indicator shown here is dismissed in both callbacks of payBalanceCallBack.
        showProgress();
        RequestManager.getInstance().requestPayBalance(pmb,payBalanceCallBack);
    }

    //余额支付回调
    private OkCallBack payBalanceCallBack = new OkCallBack() {
        @Override
        public void onFailure(Call call, Exception e, int id) {
            dismissProgress();
            if (getActivity() == null) return;
            setPromptContent(getString(R.string.pay_exception_hint));
        }

        @Override
        public void onResponse(int id, String response) {
            dismissProgress();
            // On success, the panel is hidden with true (cancel passes false) and the stored data
            // is cleared.
            if (JSONAnalysis.getInstance().isStatusRet(response)) {
                if (getActivity() == null) return;
                ((OnMapActivity) getActivity()).hideFragment(true,100);
                setPayMenu(null);
            } else {
                String msg = JSONAnalysis.getInstance().getMsg(response);
                int code=JSONAnalysis.getInstance().getStatusRet(response);
                // This status code shows its message in a tip dialog; any other failure code goes
                // to loadMsg, unless the activity is gone or finishing.
                if (code == ResponseConstant.RESPONSE_STATUS_403705){
                    if (commonlyDialogManager == null) {
                        commonlyDialogManager = new CommonlyDialogManager();
                    }
                    commonlyDialogManager.showDialogTip(getActivity(), msg,true);
                } else {
                    if (getActivity() == null || getActivity().isFinishing()) return;
                    JSONAnalysis.getInstance().loadMsg(getActivity(), response);
                }
            }
        }
    };



    /**
     * Only failures show anything: a network error shows the exception hint, and a non-success
     * status shows the server message.
     */
    private OkCallBack orAmountPayCallback = new OkCallBack() {
        @Override
        public void onFailure(Call call, Exception e, int id) {
            dismissProgress();
            setPromptContent(getString(R.string.pay_exception_hint));
        }
        @Override
        public void onResponse(int id, String response) {
            dismissProgress();
            if (!JSONAnalysis.getInstance().isStatusRet(response)) {
                JSONAnalysis.getInstance().loadMsg(getActivity(), response);
            }
        }
    };

}
