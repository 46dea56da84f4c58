/*
 * Shows a payment screen for a free-cost charge. It asks the server for the amount to pay and the
 * allowed payment methods, lays the methods out in rows, and starts payment through WXPayManager
 * or AlipayManager. A caller stores the order with setPayMenu, and initPayMenu then shows the
 * spinner, disables the pay button and sends a request built from the order's fact price;
 * onCreateView also runs initPayMenu. freeOrderCallBack fills charge_price, pay_menu and lists,
 * replaces the spinner with the content and enables the button, and toPay then reads the selected
 * entry and charge_price. Hiding the fragment puts this state back to its loading look.
 */
package com.tellanex.dache.taxi;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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
import com.tellanex.dache.beans.HttpUrlBean;
import com.tellanex.dache.beans.request.FreeOrderRequestBean;
import com.tellanex.dache.mode.order.OrderUpcarBean;
import com.tellanex.dache.okhttps.OkCallBack;
import com.tellanex.dache.okhttps.RequestManager;
import com.tellanex.dache.pay.alipay.AlipayManager;
import com.tellanex.dache.pay.wxpay.WXPayManager;
import com.tellanex.dache.respone.bean.FreeCostBean;
import com.tellanex.dache.respone.bean.OrderDetailResponseBean;
import com.tellanex.dache.respone.jsonanalysis.JSONAnalysis;
import com.tellanex.dache.utils.BaseFragment;
import com.tellanex.dache.utils.MyUtils;
import com.tellanex.dache.utils.SystemHttpUtils;
import com.tellanex.dache.utils.TypeFaceUtils;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Each bound view field is null after onDestroyView until the next onCreateView, so the methods
 * that touch views check them for null first.
 */
public class FreeCostFragment extends BaseFragment {
    @BindView(R.id.tv_return)
    TextView tvReturn;
    @BindView(R.id.tv_cash)
    TextView tvCash;
    @BindView(R.id.cbox_have_read)
    TextView cboxHaveRead;
    @BindView(R.id.tv_terms)
    TextView tvTerms;
    @BindView(R.id.tv_free_cost)
    TextView tvFreeCost;
    @BindView(R.id.lv_pay_mode)
    ListView lvPayMode;
    @BindView(R.id.ll_free_content)
    LinearLayout llFreeContent;
    @BindView(R.id.ll_spin_kit)
    LinearLayout llSpinKit;
    @BindView(R.id.spin_kit)
    SpinKitView spinKit;
    @BindView(R.id.tv_free_cost_prompt)
    TextView tvFreeCostPrompt;
    Unbinder unbinder;

    /**
     * Payment methods to show; setPayMenu stores them, a successful reply replaces them with the
     * server's payments list, and hiding the fragment sets them to null.
     */
    List<OrderDetailResponseBean.DataBean.PayMenuBean> pay_menu = null;
    /**
     * Order whose fact_price, in cents, becomes the requested order_price; while it is null no
     * request is sent and the spinner stays visible.
     */
    OrderUpcarBean.DataBean dataBean = null;

    private PayMenuAdapter payMenuAdapter;
    /**
     * pay_menu split into rows for the ListView; loadPayMenu builds it as a new list each time, so
     * the adapter has to be handed the new list.
     */
    private List<List<OrderDetailResponseBean.DataBean.PayMenuBean>> lists = null;
    /**
     * True from view creation until the fragment is hidden, and then follows onHiddenChanged.
     */
    public boolean isShow = false;

    public static FreeCostFragment newInstance() {
        // The bundle stays empty; the order data comes later through setPayMenu.
        Bundle args = new Bundle();
        FreeCostFragment fragment = new FreeCostFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cost_free, container, false);
        // Fills the view fields and click handlers; the Unbinder is kept so onDestroyView can
        // release them.
        unbinder = ButterKnife.bind(this, view);

        TypeFaceUtils.setTypeFaceMediumBlack(tvFreeCost);
        lists = new ArrayList<>();
        // The adapter starts with an empty row list, so nothing shows before the reply.
        payMenuAdapter = new PayMenuAdapter(getActivity(), lists);
        lvPayMode.setAdapter(payMenuAdapter);

        isShow = true;
        // Loading starts at once, so a setPayMenu call made before the view existed still leads to
        // a request here.
        setEnableRelease(1);
        initPayMenu();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the view fields to null, which is why callbacks that arrive later check them first.
        unbinder.unbind();
    }

    @OnClick({R.id.tv_return, R.id.tv_cash, R.id.tv_terms, R.id.tv_free_cost})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_return:
                // 返回支付页面
                ((TaxiActivity) getActivity()).backToPayPage();
                break;

            // Taps on tv_cash do nothing.
            case R.id.tv_cash:
                break;

            case R.id.tv_terms:
                // 打开余额条款页面
                openWeb();
                break;

            case R.id.tv_free_cost:
                // 去支付
                toPay();
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        isShow = !hidden;

        // Hiding clears the order, payment methods and price and shows the spinner again, so old
        // values do not show on the next display; showing the fragment again does not fetch
        // anything until initPayMenu is called.
        if (hidden) {
            pay_menu = null;
            dataBean = null;
            if (llSpinKit != null) {
                llSpinKit.setVisibility(View.VISIBLE);
            }
            if (llFreeContent != null) {
                llFreeContent.setVisibility(View.GONE);
            }
            setEnableRelease(1);
            charge_price = "0.00";
        }
    }

    private void openWeb() {
        // Does nothing without an activity or when redStaticHttp returns null; otherwise it opens
        // the balance_clause address in a web view.
        if (getActivity() == null) return;

        HttpUrlBean.StaticBean bean = SystemHttpUtils.getInstance().redStaticHttp();
        if (bean != null) {
            String balance_clause = bean.getBalance_clause();
            SystemHttpUtils.getInstance().openWebView(getActivity(), balance_clause);
        }
    }

    /**
     * Type 1 greys out and disables the pay button, and any other value enables it; both keep it
     * visible, and nothing happens once the views are unbound.
     */
    private void setEnableRelease(int type) {
        if (tvFreeCost == null) return;

        if (type == 1) {
            tvFreeCost.setBackgroundResource(R.drawable.bg_color_ff21232e_gray);
            tvFreeCost.setClickable(false);
            tvFreeCost.setEnabled(false);
            tvFreeCost.setVisibility(View.VISIBLE);
        } else {
            tvFreeCost.setBackgroundResource(R.drawable.bg_color_ff21232e);
            tvFreeCost.setClickable(true);
            tvFreeCost.setEnabled(true);
            tvFreeCost.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only stores the data; no request goes out until initPayMenu runs.
     */
    public void setPayMenu(List<OrderDetailResponseBean.DataBean.PayMenuBean> pay_menu, OrderUpcarBean.DataBean dataBean) {
        this.pay_menu = pay_menu;
        this.dataBean = dataBean;
    }

    public void initPayMenu() {
        // A call made while the view is unbound returns here without sending anything, and
        // onCreateView calls this again later.
        if (tvCash == null) return;

        charge_price = "0.00";
        if (llSpinKit != null) {
            llSpinKit.setVisibility(View.VISIBLE);
        }
        if (llFreeContent != null) {
            llFreeContent.setVisibility(View.GONE);
        }

        if (dataBean != null) {
            // For example, a fact_price of 1250 shows as 12.50.
            String amount = getAmount(1, 0);
            tvCash.setText(amount);
        }

        setEnableRelease(1);
        getFreeCost();
    }

    private String charge_price = "0.00";

    /**
     * 免费订单消费
     */
    private void getFreeCost() {
        // Without an order nothing is sent, and the spinner and disabled button stay as
        // initPayMenu left them.
        if (dataBean == null) return;

        charge_price = "0.00";
        String amount = getAmount(1, 0);
        FreeOrderRequestBean bean = new FreeOrderRequestBean();
        bean.setOrder_price(amount);

        // The reply is handled by freeOrderCallBack.
        RequestManager.getInstance().freeOrderGet(bean, freeOrderCallBack);
    }

    private OkCallBack freeOrderCallBack = new OkCallBack() {
        @Override
        public void onResponse(int what, String result) {
            // A reply whose status is not OK changes nothing. The spinner stays on and the button
            // stays disabled. onFailure instead shows a message and lets a tap on the spinner retry.
            if (!JSONAnalysis.getInstance().isStatusRet(result)) return;

            // If the JSON parses to no object or carries no data, the loading state is left as it
            // is.
            FreeCostBean freeCostBean = new Gson().fromJson(result,
                    new TypeToken<FreeCostBean>() {
                    }.getType());
            if (freeCostBean == null) return;
            FreeCostBean.DataBean dataBean = freeCostBean.getData();
            if (dataBean == null) return;
            charge_price = dataBean.getCharge_price();
            List<OrderDetailResponseBean.DataBean.PayMenuBean> payments = dataBean.getPayments();

            if (tvFreeCostPrompt != null) {
                tvFreeCostPrompt.setText(getString(R.string.pay_top_up_hint)
                        + charge_price
                        + getString(R.string.pay_top_up_end_hint));
            }

            pay_menu = payments;
            loadPayMenu();

            // loadPayMenu has put a new ArrayList in lists, but the adapter still holds the list
            // from onCreateView, so it must be given the new one here.
            payMenuAdapter.setContentList(lists);
            if (llSpinKit != null) {
                llSpinKit.setVisibility(View.GONE);
            }
            if (llFreeContent != null) {
                llFreeContent.setVisibility(View.VISIBLE);
            }

            // The button is enabled only after the reply is applied, so toPay never runs before
            // charge_price and lists come from the server.
            setEnableRelease(0);
        }

        @Override
        public void onFailure(Call call, Exception e, int id) {
            // Does nothing if the fragment is detached or its views are unbound.
            if (getActivity() == null || llSpinKit == null) return;
            MyUtils.showToast(getActivity(), "网络异常，请点击重试");
            llSpinKit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener removes itself first, so more taps before the next reply start
                    // no extra requests; another failure sets it again.
                    v.setOnClickListener(null);
                    initPayMenu();
                }
            });
        }
    };

    /**
     * 加载支付方式信息
     * <p>
     * 支付方式按行分组：总数为奇数时每行3个，否则每行2个；默认选中第一个
     */
    private void loadPayMenu() {
        // A null menu gives an empty list, and toPay then returns at once.
        if (pay_menu == null) {
            lists = new ArrayList<>();
        } else {
            lists = new ArrayList<>();

            int menusSize = pay_menu.size();
            // Row width depends on whether the total count is odd: 5 entries give mode 3 and rows
            // [0,1,2],[3,4]; 4 entries give mode 2 and rows [0,1],[2,3]; 1 entry gives a single
            // row.
            int mode = 2;
            if (menusSize % 2 > 0) {
                mode = 3;
            }

            List<OrderDetailResponseBean.DataBean.PayMenuBean> beans = new ArrayList<>();

            for (int i = 0; i < menusSize; i++) {
                beans.add(pay_menu.get(i));

                // The last entry always closes the current row even if it is short; beans is never
                // empty here, because an entry was just added.
                if (i == menusSize - 1) {
                    if (beans.size() > 0) {
                        lists.add(beans);
                    }
                } else if (beans.size() >= mode) {
                    lists.add(beans);
                    beans = new ArrayList<>();
                }
            }

        }

        // Each row has at least one entry, so the first entry of the first row exists, and it
        // becomes the default choice.
        if (lists != null && lists.size() > 0) {
            lists.get(0).get(0).setSelected(true);
        }
    }

    /**
     * 去支付
     */
    public void toPay() {
        if (lists == null || lists.size() <= 0) return;

        OrderDetailResponseBean.DataBean.PayMenuBean payMenuBean = null;
        // If more than one entry is selected, the last one in row order is used.
        for (List<OrderDetailResponseBean.DataBean.PayMenuBean> payMenuBeans : lists) {
            for (OrderDetailResponseBean.DataBean.PayMenuBean menuBean : payMenuBeans) {
                if (menuBean.isSelected()) {
                    payMenuBean = menuBean;
                }
            }
        }

        if (payMenuBean == null) return;

        // Type 1 goes to WXPayManager and type 2 to AlipayManager, both with charge_price as the
        // amount; type 4 does nothing, and any other type shows a toast.
        int pay_type = payMenuBean.getPay_type();
        switch (pay_type) {
            case 1:
                if (TextUtils.isEmpty(charge_price)) return;
                WXPayManager.getInstance()
                        .init(getActivity())
                        .pay(2, charge_price, 0, 0);
                break;

            case 2:
                if (TextUtils.isEmpty(charge_price)) return;
                AlipayManager.getInstance()
                        .setContext(getActivity())
                        .payOrder(2, charge_price, 0, 0);
                break;

            case 4:

                break;

            default:
                // 不支持此种支付方式支付
                MyUtils.showToast(getActivity(), "暂不支持此支付方式");
                break;
        }
    }

    /**
     * 根据不同的情况获取不同的金额<br>
     * 将以分为单位的金额转换为以"."分割的元字符串
     * 例：6666 -> 66.66
     */
    private String getAmount(int type, double amount) {
        // Type 1 ignores the amount argument and uses the order's fact_price, returning an empty
        // string when there is no order; other types convert the given amount.
        if (type == 1) {
            if (dataBean == null) return "";
            amount = dataBean.getFact_price();
        }
        // The cast drops any fractional part of the amount.
        int money = (int) amount;
        // 元
        int yuan = money / 100;
        // 分
        int fen = money % 100;

        // A fen value under 10 gets a leading zero: 705 splits into 7 and 5 and prints as 7.05.
        return yuan + "." + (fen < 10 ? "0" + fen : "" + fen);
    }
}
