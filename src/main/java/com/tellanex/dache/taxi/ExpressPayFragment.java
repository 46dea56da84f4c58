/*
 * Shows a payment sheet where the user picks one of four methods from a two-column grid and then
 * pays. onCreateView binds the views, underlines the coupon label and builds the menu list. The
 * adapter and the tap handler share that same list, so any selection state the adapter writes into
 * its beans is what the pay branch reads back. Paying dispatches on the chosen entry's name to
 * WXPayManager, AlipayManager or balancePay. balancePay posts an amount-pay request whose shared
 * callback hides the progress indicator and then either opens the success page on the hosting
 * TaxiActivity or shows the server's message.
 */
package com.tellanex.dache.taxi;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tellanex.dache.R;
import com.tellanex.dache.adapters.ExpressPayMenuAdapter;
import com.tellanex.dache.beans.ExpressPayMenuBean;
import com.tellanex.dache.beans.request.OrderAmountPayRequestBean;
import com.tellanex.dache.mode.order.VouchersBean;
import com.tellanex.dache.okhttps.OkCallBack;
import com.tellanex.dache.okhttps.RequestManager;
import com.tellanex.dache.pay.alipay.AlipayManager;
import com.tellanex.dache.pay.wxpay.WXPayManager;
import com.tellanex.dache.respone.jsonanalysis.JSONAnalysis;
import com.tellanex.dache.taxi.view.TaxiDialogManager;
import com.tellanex.dache.utils.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ExpressPayFragment extends BaseFragment {
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.recy_pay_item)
    RecyclerView recyPayItem;
    @BindView(R.id.tv_coupon)
    TextView tvCoupon;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    private ExpressPayMenuAdapter expressPayMenuAdapter;
    /**
     * The same list instance the adapter receives, filled by initData; the pay branch reads it to
     * find the selected entry.
     */
    private List<ExpressPayMenuBean> menuList;

    public ExpressPayFragment() {
    }

    /**
     * The arguments bundle carries no values; when the framework recreates the fragment it uses
     * the public no-argument constructor above.
     */
    public static ExpressPayFragment newInstance() {
        Bundle args = new Bundle();

        ExpressPayFragment fragment = new ExpressPayFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_express_pay, container, false);
        unbinder = ButterKnife.bind(this, view);
        // setFlags replaces the paint's whole flag set with just the underline flag, so the coupon
        // label draws underlined.
        tvCoupon.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        initRecy();
        return view;
    }

    private void initRecy() {
        // Two columns, so the four entries lay out as two rows of two.
        recyPayItem.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // This local name shadows the field but holds the same list, because initData assigns the
        // field and returns it.
        List<ExpressPayMenuBean> menuList = initData();
        expressPayMenuAdapter = new ExpressPayMenuAdapter(getActivity(), menuList);
        recyPayItem.setAdapter(expressPayMenuAdapter);
        expressPayMenuAdapter.setOnItemClickListener(new ExpressPayMenuAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Selection is handed to the adapter, while the pay branch inspects the beans in
                // menuList afterwards.
                expressPayMenuAdapter.setSelected(position);
            }
        });
    }

    private List<ExpressPayMenuBean> initData() {
        // The list is rebuilt on every call, so each onCreateView starts with only the first entry
        // selected.
        menuList = new ArrayList<>();
        ExpressPayMenuBean expressPayMenuBean1 = new ExpressPayMenuBean();
        expressPayMenuBean1.setName("微信");
        expressPayMenuBean1.setPayIcon(R.mipmap.icon_express_wx);
        expressPayMenuBean1.setSelected(true);
        menuList.add(expressPayMenuBean1);
        ExpressPayMenuBean expressPayMenuBean2 = new ExpressPayMenuBean();
        expressPayMenuBean2.setName("支付宝");
        expressPayMenuBean2.setPayIcon(R.mipmap.icon_express_zfb);
        expressPayMenuBean2.setSelected(false);
        menuList.add(expressPayMenuBean2);
        ExpressPayMenuBean expressPayMenuBean3 = new ExpressPayMenuBean();
        expressPayMenuBean3.setName("银联");
        expressPayMenuBean3.setPayIcon(R.mipmap.icon_express_bank);
        expressPayMenuBean3.setSelected(false);
        menuList.add(expressPayMenuBean3);
        ExpressPayMenuBean expressPayMenuBean4 = new ExpressPayMenuBean();
        expressPayMenuBean4.setName("余额");
        expressPayMenuBean4.setPayIcon(R.mipmap.icon_express_balance);
        expressPayMenuBean4.setSelected(false);
        // Only this entry carries a balance string, and it is a fixed value.
        expressPayMenuBean4.setBalance("12.65");
        menuList.add(expressPayMenuBean4);
        return menuList;
    }

    @OnClick(R.id.tv_cancel)
    public void onViewClicked(View view) {
        // Dispatch is on the tapped view's id; the cancel case takes no action here.
        switch (view.getId()) {
            case R.id.tv_cancel:
                break;
            case R.id.tv_coupon:
                showVoucherList();
                break;
            case R.id.tv_pay:
                if (menuList != null && menuList.size() > 0) {
                    int select = -1;
                    // Scans every entry and keeps the last selected index: if entries 0 and 3 were
                    // both flagged, select ends as 3. With none flagged it stays -1 and the method
                    // returns without paying.
                    for (int i = 0; i < menuList.size(); i++) {
                        if (menuList.get(i).getSelected()) {
                            select = i;
                        }
                    }
                    if (select == -1) {
                        return;
                    }
                    // Dispatch is by display name, so these case labels must match the names set
                    // in initData character for character.
                    switch (menuList.get(select).getName()) {
                        case "微信":
                            // The manager receives the current activity through the chained init
                            // call before pay is invoked with fixed literal arguments.
                            WXPayManager.getInstance().init(getActivity())
                                    .pay(1, "100", 0, 1);
                            break;
                        case "支付宝":
                            AlipayManager.getInstance().setContext(getActivity())
                                    .payOrder(1, "100", 0L, 1);
                            break;
                        case "余额":
                            // The balance path goes through the server request in balancePay
                            // rather than through a payment-manager call.
                            balancePay(0, 0);
                            break;
                    }
                }
                break;
        }
    }

    public void showVoucherList() {
        // Builds a one-entry list with fixed field values and passes it, together with this
        // fragment, to the dialog manager.
        List<VouchersBean> voucherList = new ArrayList<>();
        VouchersBean bean =new VouchersBean();
        bean.setDefaultX(1);
        bean.setDescribes("11");
        bean.setExpire_time("2019");
        bean.setFact_price(50);
        bean.setId(1);
        bean.setOffer_amount(1);
        bean.setState(2);
        bean.setVou_name("22");
        bean.setVou_type(2);
        voucherList.add(bean);
        TaxiDialogManager.getInstance().dialogShowVoucherList(getActivity(), this, voucherList);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound view fields, so nothing may touch them once the view is
        // destroyed.
        unbinder.unbind();
    }

    /**
     * One callback instance, created with the fragment, serves every balancePay request.
     */
    private OkCallBack orAmountPayCallback = new OkCallBack() {
        @Override
        public void onFailure(Call call, Exception e, int reqCode) {
            // Progress is dismissed first on both paths, so the indicator closes even when the
            // fragment has been detached.
            dismissProgress();
            // A failure can arrive after detachment, and getString needs an attached fragment, so
            // the method stops here.
            if (getActivity() == null) return;
            setPromptContent(getString(R.string.pay_exception_hint));
        }

        @Override
        public void onResponse(int reqCode, String response) {
            dismissProgress();
            // isStatusRet judges success from the raw response text. On success the host is cast
            // to TaxiActivity, so this fragment must be hosted by one.
            if (JSONAnalysis.getInstance().isStatusRet(response)) {
                if (getActivity() == null) return;
                ((TaxiActivity) getActivity()).goToPaySuccessPage(1);
            } else {
                JSONAnalysis.getInstance().loadMsg(getActivity(), response);
            }
        }
    };

    public void balancePay(long voucherId, int orderId) {
        // Pairs with the dismissProgress call that opens each callback path.
        showProgress();
        OrderAmountPayRequestBean orderAmountPayRequestBean = new OrderAmountPayRequestBean();
        // The order id is sent as a string, while the voucher id stays a long.
        orderAmountPayRequestBean.setOrder_id(String.valueOf(orderId));
        orderAmountPayRequestBean.setVoucher_id(voucherId);
        RequestManager.getInstance().amountPay(orderAmountPayRequestBean, orAmountPayCallback);
    }
}
