/*
 * Shows a bottom payment sheet for three payment flows and starts the payment the user picks. Each
 * showPayDialog overload closes any open dialog and builds the dialog_pay_to layout. It then
 * groups the payment options into rows with loadPayMenu and binds the confirm button to the
 * matching toPay overload. toPay scans the same option beans the list adapter was given, takes the
 * selected one, and routes by pay_type to balance, Alipay or WeChat payment. Balance payment goes
 * through a network request whose callback closes the dialog and posts an OrderRefreshEvent when
 * the server reports success.
 */
package com.tellanex.dache.taxi.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.tellanex.dache.R;
import com.tellanex.dache.adapters.PayMenuAdapter;
import com.tellanex.dache.beans.request.OrderAmountPayRequestBean;
import com.tellanex.dache.mode.event.OrderRefreshEvent;
import com.tellanex.dache.okhttps.OkCallBack;
import com.tellanex.dache.okhttps.RequestManager;
import com.tellanex.dache.pay.alipay.AlipayManager;
import com.tellanex.dache.pay.wxpay.WXPayManager;
import com.tellanex.dache.respone.bean.OrderDetailResponseBean;
import com.tellanex.dache.respone.jsonanalysis.JSONAnalysis;
import com.tellanex.dache.taxi.utils.PayAmountConversion;
import com.tellanex.dache.utils.MyUtils;
import com.tellanex.dache.utils.TypeFaceUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class PayDialogManager {

    /**
     * Set only by init; every show and pay method returns silently while it is null. The Alipay
     * calls and most WeChat calls cast it to Activity, so it must be an Activity for those routes.
     */
    private Context context = null;
    /**
     * The single dialog this manager owns. Each show call dismisses the previous one before
     * replacing it, and dismissDialog resets it to null.
     */
    private Dialog payDialog = null;

    /**
     * Returns this so callers can chain init(...).showPayDialog(...).
     */
    public PayDialogManager init(Context context) {
        this.context = context;
        return this;
    }


    /**
     * Sheet with a caller-supplied title. The displayed amount comes from balancePay, but confirm
     * charges orderPay through the two-argument toPay and then closes the dialog directly.
     */
    public void showPayDialog(int orderPay, int balancePay, String title, List<OrderDetailResponseBean.DataBean.PayMenuBean> listPayWay) {
        if (context == null) {
            return;
        }
        dismissDialog();
        payDialog = new Dialog(context, R.style.Theme_Light_Dialog);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_pay_to, null);
        TextView payCancel = (TextView) dialogView.findViewById(R.id.tv_pay_cancel);
        TextView payTitle = (TextView) dialogView.findViewById(R.id.tv_pay_title);
        TextView payAmount = (TextView) dialogView.findViewById(R.id.tv_pay_amount);
        TextView payUnit = (TextView) dialogView.findViewById(R.id.tv_pay_unit);
        ListView payMode = (ListView) dialogView.findViewById(R.id.lv_pay_mode);
        TextView confirmPay = (TextView) dialogView.findViewById(R.id.tv_confirm_pay);
        payDialog.setCanceledOnTouchOutside(false);
        payDialog.setContentView(dialogView);
        payDialog.show();
        // The window is adjusted only after show(). Bottom gravity, full width and content height
        // make the dialog a bottom sheet that uses the slide animation style.
        Window dialogWindow = payDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.BottomDialogAnimation);
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(layoutParams);
        payTitle.setText(title);
        TypeFaceUtils.getInstance();
        TypeFaceUtils.setTypeFaceMediumBlack(payTitle);
        // balancePay is passed through PayAmountConversion.minuteToYuan to produce the displayed
        // text.
        payAmount.setText(PayAmountConversion.minuteToYuan(balancePay));
        TypeFaceUtils.getInstance();
        TypeFaceUtils.setTypeFaceDefault(payAmount);
        // The grouped lists hold the same bean objects the adapter renders, so the selection flags
        // on them are what toPay later reads.
        List<List<OrderDetailResponseBean.DataBean.PayMenuBean>> payWays = loadPayMenu(listPayWay);
        PayMenuAdapter payMenuAdapter = new PayMenuAdapter(context, payWays);
        payMode.setAdapter(payMenuAdapter);
        payCancel.setOnClickListener(v -> dismissDialog());
        confirmPay.setOnClickListener(v -> {
            toPay(payWays, orderPay);
            // Guarded because cancel or dismissDialog may already have cleared the field.
            if (payDialog != null) {
                payDialog.dismiss();
            }
        });
    }

    /**
     * Sheet for an order's outstanding fee. Status 3 and status 4 pick different title strings.
     * Any other status leaves the title untouched by this code, and its confirm button does
     * nothing.
     */
    public void showPayDialog(int status, int balancePay, long orderId, List<OrderDetailResponseBean.DataBean.PayMenuBean> listPayWay) {
        if (context == null) {
            return;
        }
        dismissDialog();
        payDialog = new Dialog(context, R.style.Theme_Light_Dialog);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_pay_to, null);
        TextView payCancel = (TextView) dialogView.findViewById(R.id.tv_pay_cancel);
        TextView payTitle = (TextView) dialogView.findViewById(R.id.tv_pay_title);
        TextView payAmount = (TextView) dialogView.findViewById(R.id.tv_pay_amount);
        TextView payUnit = (TextView) dialogView.findViewById(R.id.tv_pay_unit);
        ListView payMode = (ListView) dialogView.findViewById(R.id.lv_pay_mode);
        TextView confirmPay = (TextView) dialogView.findViewById(R.id.tv_confirm_pay);
        payDialog.setCanceledOnTouchOutside(false);
        payDialog.setContentView(dialogView);
        payDialog.show();
        Window dialogWindow = payDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.BottomDialogAnimation);
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(layoutParams);
        if (status == 3) {
            payTitle.setText(context.getString(R.string.when_expenses_such));
        } else if (status == 4) {
            payTitle.setText(context.getString(R.string.when_unpaid_fee));
        }
        TypeFaceUtils.getInstance().setTypeFaceMediumBlackStyle(payTitle);
        payAmount.setText(PayAmountConversion.minuteToYuan(balancePay));
        TypeFaceUtils.getInstance().setTypeFaceDefaultStyle(payAmount);
        List<List<OrderDetailResponseBean.DataBean.PayMenuBean>> payWays = loadPayMenu(listPayWay);
        PayMenuAdapter payMenuAdapter = new PayMenuAdapter(context, payWays);
        payMode.setAdapter(payMenuAdapter);
        payCancel.setOnClickListener(v -> dismissDialog());
        // Confirm does not close the dialog here; on the balance route it is closed by
        // orAmountPayCallback once the server reports success.
        confirmPay.setOnClickListener(v -> {
            if (status == 3) {
                toPay(payWays, balancePay, orderId);
            } else if (status == 4) {
                toPay(payWays, balancePay, orderId);
            }
        });
    }

    /**
     * Sheet for a fixed charge. Only status 5 sets the title and the amount (100 passed through
     * minuteToYuan) and wires confirm to the one-argument toPay. Other statuses show the sheet,
     * but confirm does nothing.
     */
    public void showPayDialog(int status) {
        if (context == null) {
            return;
        }
        dismissDialog();
        payDialog = new Dialog(context, R.style.Theme_Light_Dialog);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_pay_to, null);
        TextView payCancel = (TextView) dialogView.findViewById(R.id.tv_pay_cancel);
        TextView payTitle = (TextView) dialogView.findViewById(R.id.tv_pay_title);
        TextView payAmount = (TextView) dialogView.findViewById(R.id.tv_pay_amount);
        TextView payUnit = (TextView) dialogView.findViewById(R.id.tv_pay_unit);
        ListView payMode = (ListView) dialogView.findViewById(R.id.lv_pay_mode);
        TextView confirmPay = (TextView) dialogView.findViewById(R.id.tv_confirm_pay);

        payDialog.setCanceledOnTouchOutside(false);
        payDialog.setContentView(dialogView);
        payDialog.show();
        Window dialogWindow = payDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.BottomDialogAnimation);
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(layoutParams);

        if (status == 5) {
            payTitle.setText(context.getString(R.string.real_name_certification_fee));
            payAmount.setText(PayAmountConversion.minuteToYuan(100));
        }

        TypeFaceUtils.getInstance().setTypeFaceMediumBlackStyle(payTitle);
        TypeFaceUtils.getInstance().setTypeFaceDefaultStyle(payAmount);

        // The options are built locally rather than taken from the server: pay_type 1 under the
        // WeChat label, preselected, and pay_type 2 under the Alipay label. These are the only two
        // types the one-argument toPay handles.
        List<OrderDetailResponseBean.DataBean.PayMenuBean> listPayWay = new ArrayList<>();
        OrderDetailResponseBean.DataBean.PayMenuBean priceBean1 = new OrderDetailResponseBean.DataBean.PayMenuBean();
        priceBean1.setPay_name(context.getString(R.string.weixin_pay_one));
        priceBean1.setSelected(true);
        priceBean1.setPay_id(1);
        priceBean1.setPay_type(1);
        OrderDetailResponseBean.DataBean.PayMenuBean priceBean2 = new OrderDetailResponseBean.DataBean.PayMenuBean();
        priceBean2.setPay_name(context.getString(R.string.aliy_pay_one));
        priceBean2.setSelected(false);
        priceBean2.setPay_id(2);
        priceBean2.setPay_type(2);
        listPayWay.add(priceBean1);
        listPayWay.add(priceBean2);
        List<List<OrderDetailResponseBean.DataBean.PayMenuBean>> payWays = loadPayMenu(listPayWay);
        PayMenuAdapter payMenuAdapter = new PayMenuAdapter(context, payWays);
        payMode.setAdapter(payMenuAdapter);

        payCancel.setOnClickListener(v -> dismissDialog());

        confirmPay.setOnClickListener(v -> {
            if (status == 5) {
                toPay(payWays);
            }
        });
    }

    /**
     * Splits the options into rows for the adapter: rows of 3 when the count is odd and rows of 2
     * when it is even. Example: 5 options give [0,1,2] and [3,4], 4 give [0,1] and [2,3], and 1
     * gives [0]. Null or empty input yields no rows.
     */
    private List<List<OrderDetailResponseBean.DataBean.PayMenuBean>> loadPayMenu(List<OrderDetailResponseBean.DataBean.PayMenuBean> priceBeans) {
        List<List<OrderDetailResponseBean.DataBean.PayMenuBean>> listGroup;
        if (priceBeans == null) {
            listGroup = new ArrayList<>();
        } else {
            listGroup = new ArrayList<>();
            int itemCount = priceBeans.size();
            int groupSum;
            if (itemCount % 2 > 0) {
                groupSum = 3;
            } else {
                groupSum = 2;
            }
            List<OrderDetailResponseBean.DataBean.PayMenuBean> list = new ArrayList<>();
            for (int i = 0; i < itemCount; i++) {
                list.add(priceBeans.get(i));
                // The final item always closes the current row even if it is shorter than
                // groupSum, so no option is dropped.
                if (i == itemCount - 1) {
                    if (list.size() > 0) {
                        listGroup.add(list);
                    }
                } else if (list.size() >= groupSum) {
                    listGroup.add(list);
                    list = new ArrayList<>();
                }
            }
        }
        // Marks the first option selected but does not clear flags already set on other beans.
        // When several are selected, toPay uses the last selected one in row order.
        if (listGroup != null && listGroup.size() > 0) {
            listGroup.get(0).get(0).setSelected(true);
        }
        return listGroup;
    }


    /**
     * Handles the reply to balancePay's request. The progress indicator shown there is hidden on
     * both success and failure. A failure leaves the dialog open and shows no message.
     */
    private OkCallBack orAmountPayCallback = new OkCallBack() {
        @Override
        public void onFailure(Call request, Exception e, int id) {
            MyUtils.dismissProgress();
        }

        @Override
        public void onResponse(int id, String response) {
            MyUtils.dismissProgress();
            // The server message is shown whatever the status. Only a successful status closes the
            // dialog and tells listeners to refresh the order.
            boolean ret = JSONAnalysis.getInstance().isStatusRet(response);
            JSONAnalysis.getInstance().loadMsg(context, response);
            if (ret) {
                dismissDialog();
                EventBus.getDefault().post(new OrderRefreshEvent(true));
            }
        }
    };

    /**
     * Can be called repeatedly, because once the field is null it does nothing. Exceptions from
     * dismiss are swallowed, and the field then stays set.
     */
    public void dismissDialog() {
        try {
            if (payDialog != null) {
                payDialog.dismiss();
                payDialog = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Order fee payment. Returns without action when the context is missing, there are no rows, or
     * orderId is 0. pay_type 4 goes to balancePay, 2 to Alipay and 1 to WeChat; the last two get
     * the amount converted by minuteToYuan and a leading argument of 3. Other types show a
     * not-supported toast.
     */
    public void toPay(List<List<OrderDetailResponseBean.DataBean.PayMenuBean>> payWays, int amount, long orderId) {
        if (context == null) {
            return;
        }
        if (payWays == null || payWays.size() <= 0 || orderId == 0) {
            return;
        }
        // The loop keeps overwriting, so the last selected bean across all rows wins; if none is
        // selected, nothing happens.
        OrderDetailResponseBean.DataBean.PayMenuBean priceBean = null;
        for (List<OrderDetailResponseBean.DataBean.PayMenuBean> list : payWays) {
            for (OrderDetailResponseBean.DataBean.PayMenuBean item : list) {
                if (item.isSelected()) {
                    priceBean = item;
                }
            }
        }
        if (priceBean == null) {
            return;
        }
        int payWay = priceBean.getPay_type();
        if (payWay == 4) {
            balancePay(amount, orderId);
        } else if (payWay == 2) {
            String payMoney = PayAmountConversion.minuteToYuan(amount);
            AlipayManager.getInstance().setContext((Activity) context).payOrder(3, payMoney, orderId, 0L);
        } else if (payWay == 1) {
            String payMoney = PayAmountConversion.minuteToYuan(amount);
            WXPayManager.getInstance().init((Activity) context).pay(3, payMoney, orderId, 0L);
        } else {
            MyUtils.showToast(context, "暂不支持此支付方式");
        }
    }

    /**
     * Payment used by the title-based sheet. Returns when amount is 0. Unlike the order overload,
     * Alipay and WeChat receive the raw int amount plus their pay_type, and pay_type 4 does
     * nothing.
     */
    public void toPay(List<List<OrderDetailResponseBean.DataBean.PayMenuBean>> payWays, int amount) {
        if (context == null) {
            return;
        }
        if (payWays == null || payWays.size() <= 0 || amount == 0) {
            return;
        }
        OrderDetailResponseBean.DataBean.PayMenuBean priceBean = null;
        for (List<OrderDetailResponseBean.DataBean.PayMenuBean> list : payWays) {
            for (OrderDetailResponseBean.DataBean.PayMenuBean item : list) {
                if (item.isSelected()) {
                    priceBean = item;
                }
            }
        }
        if (priceBean == null) {
            return;
        }
        int payWay = priceBean.getPay_type();
        if (payWay == 4) {
            // balance payment is not handled here
        } else if (payWay == 2) {
            AlipayManager.getInstance().setContext((Activity) context).pay(amount, 2);
        } else if (payWay == 1) {
            WXPayManager.getInstance().init((Activity) context).pay(amount, 1);
        } else {
            MyUtils.showToast(context, "暂不支持此支付方式");
        }
    }

    /**
     * Payment for the fixed-charge sheet. Only pay_type 2 (Alipay payReal) and pay_type 1 (WeChat
     * payReal) are handled; any other type shows the not-supported toast. No amount or order id is
     * passed on.
     */
    public void toPay(List<List<OrderDetailResponseBean.DataBean.PayMenuBean>> payWays) {
        if (context == null) {
            return;
        }
        if (payWays == null || payWays.size() <= 0) {
            return;
        }
        OrderDetailResponseBean.DataBean.PayMenuBean priceBean = null;
        for (List<OrderDetailResponseBean.DataBean.PayMenuBean> list : payWays) {
            for (OrderDetailResponseBean.DataBean.PayMenuBean item : list) {
                if (item.isSelected()) {
                    priceBean = item;
                }
            }
        }
        if (priceBean == null) {
            return;
        }
        int payWay = priceBean.getPay_type();
        if (payWay == 2) {
            AlipayManager.getInstance().setContext((Activity) context).payReal(2);
        } else if (payWay == 1) {
            // The WeChat call here takes the plain context with no Activity cast, while the Alipay
            // branch above still casts.
            WXPayManager.getInstance().init(context).payReal(1);
        } else {
            MyUtils.showToast(context, "暂不支持此支付方式");
        }
    }

    /**
     * Shows a progress indicator and sends the order id, as a string, to the amount-pay request.
     * The result arrives in orAmountPayCallback, which hides the indicator again.
     */
    public void balancePay(int amount, long orderId) {
        if (context == null) {
            return;
        }
        MyUtils.showProgress(context);
        OrderAmountPayRequestBean payRequestBean = new OrderAmountPayRequestBean();
        payRequestBean.setOrder_id(String.valueOf(orderId));
        RequestManager.getInstance().amountPay(payRequestBean, orAmountPayCallback);
    }

}
