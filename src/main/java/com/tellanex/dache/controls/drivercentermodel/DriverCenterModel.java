/*
 * Looks up a driver's itinerary by id for DriverCenterActivity and turns the reply into either
 * navigation or a blocking notice. requestItinerary shows a progress indicator and hands
 * itineraryDriverCallback to RequestManager. The callback hides the indicator, then opens
 * OnMapActivity for the first shared order, or calls showDialogTip when the driver or order list
 * is empty. The activity reference and the single dialogTip field are the shared state, and most
 * UI steps first check that the activity is neither null nor finishing.
 */
package com.tellanex.dache.controls.drivercentermodel;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.tellanex.dache.MyApplication;
import com.tellanex.dache.R;
import com.tellanex.dache.hitchingmodule.DriverCenterActivity;
import com.tellanex.dache.hitchingmodule.OnMapActivity;
import com.tellanex.dache.okhttps.OkCallBack;
import com.tellanex.dache.okhttps.RequestManager;
import com.tellanex.dache.respone.bean.ItineraryDriverResponseBean;
import com.tellanex.dache.respone.jsonanalysis.JSONAnalysis;
import com.tellanex.dache.utils.MyUtils;

import okhttp3.Call;

public class DriverCenterModel {
    /**
     * Host screen, used as the Context for progress, toasts, dialogs and intents; it is checked
     * for null, and often for finishing, before UI work.
     */
    private DriverCenterActivity driverCenterActivity;

    /**
     * The tip dialog currently shown, kept so that a later showDialogTip call can dismiss it
     * first; only one tip is held at a time.
     */
    private Dialog dialogTip;

    public DriverCenterModel(DriverCenterActivity uI) {
        this.driverCenterActivity = uI;
    }

    /**
     * Handles the itinerary reply. Each path dismisses the progress indicator first, because
     * requestItinerary showed it before sending.
     */
    private OkCallBack itineraryDriverCallback = new OkCallBack() {
        @Override
        public void onFailure(Call call, Exception e, int id) {
            MyUtils.dismissProgress();
            if (driverCenterActivity == null || driverCenterActivity.isFinishing()) {
                return;
            }
            // Network failure shows a generic request-error toast, but only while the activity is
            // still alive.
            MyUtils.showToast(driverCenterActivity, MyApplication.getInstance().getString(R.string.request_error));
        }

        @Override
        public void onResponse(int id, String content) {
            MyUtils.dismissProgress();
            // An empty body ends here with nothing shown beyond hiding progress.
            if (TextUtils.isEmpty(content)) {
                return;
            }
            // The server reported a non-success status, so its message is displayed through
            // loadMsg and parsing is skipped.
            if (!JSONAnalysis.getInstance().isStatusRet(content)) {
                if (driverCenterActivity == null || driverCenterActivity.isFinishing()) {
                    return;
                }
                JSONAnalysis.getInstance().loadMsg(driverCenterActivity, content);
                return;
            }
            //解析数据
            ItineraryDriverResponseBean bean = JSONAnalysis.getInstance().gsonToBeanInfo(content, ItineraryDriverResponseBean.class);
            // A missing data block or an empty passenger list ends silently, with no dialog.
            if (bean == null || bean.getData() == null) {
                return;
            }
            if (bean.getData().getPassengerBaseInfo() == null || bean.getData().getPassengerBaseInfo().size() <= 0) {
                return;
            }
            // The order path is data → passengerBaseInfo[0] → sfcDriver[0] → sfcShareOrders[0],
            // and only the first element at each level is used. With no driver, or a driver with
            // no shared orders, the invalid-order tip is shown with isFinish true, so confirming
            // it also removes this screen.
            if (bean.getData().getPassengerBaseInfo().get(0).getSfcDriver() == null || bean.getData().getPassengerBaseInfo().get(0).getSfcDriver().size() <= 0) {
                showDialogTip(MyApplication.getInstance().getString(R.string.known_the_invalid_orders), true);
                return;
            }
            if (bean.getData().getPassengerBaseInfo().get(0).getSfcDriver().get(0).getSfcShareOrders() == null || bean.getData().getPassengerBaseInfo().get(0).getSfcDriver().get(0).getSfcShareOrders().size() <= 0) {
                showDialogTip(MyApplication.getInstance().getString(R.string.known_the_invalid_orders), true);
                return;
            }
            ItineraryDriverResponseBean.DataBean.PassengerBaseInfoBeanX.SfcDriverBean.SfcShareOrdersBean sfcShareOrdersBean = bean.getData().getPassengerBaseInfo().get(0).getSfcDriver().get(0).getSfcShareOrders().get(0);
            long orderId = sfcShareOrdersBean.getId();
            if (driverCenterActivity != null) {
                // Opens the map screen for the first shared order, passing its id, the order bean
                // itself and the driver trip type; putExtra with the bean needs it to be
                // Serializable or Parcelable.
                Intent intent = OnMapActivity.newIntent(driverCenterActivity);
                intent.putExtra("orderID", orderId);
                intent.putExtra("orderDetailInfo", sfcShareOrdersBean);
                intent.putExtra("tripType", OnMapActivity.DRIVER_ORDER_TYPE);
                driverCenterActivity.startActivity(intent);
            }
        }
    };

    /**
     * Starts the itinerary query for id; the result arrives asynchronously in
     * itineraryDriverCallback.
     */
    public void requestItinerary(String id) {
        if (driverCenterActivity != null) {
            MyUtils.showProgress(driverCenterActivity);
        }
        itineraryDriverCallback.isLoginDialog(true, true);
        RequestManager.getInstance().requestDriverItineraryQuery(id, itineraryDriverCallback);
    }

    /**
     * 提示信息
     *
     * @param message
     */
    public void showDialogTip(String message, final boolean isFinish) {
        // Shows message in a centred, full-width prompt that only its confirm button closes; with
        // isFinish true, confirming also asks MyApplication to remove the activity. Nothing is
        // shown when the activity is null or finishing, since the dialog needs a live window.
        if (this.driverCenterActivity == null || this.driverCenterActivity.isFinishing()) {
            return;
        }
        // Dismisses any earlier tip so that dialogs never stack; exceptions thrown while
        // dismissing are ignored.
        if (this.dialogTip != null) {
            try {
                this.dialogTip.dismiss();
            } catch (Exception er) {
            }
        }
        this.dialogTip = new Dialog(this.driverCenterActivity, R.style.Theme_Light_Dialog);
        View loginView = LayoutInflater.from(driverCenterActivity).inflate(R.layout.dialog_prompt_msg_sfc, null);
        TextView tv_pro_content = (TextView) loginView.findViewById(R.id.tv_pro_content);
        TextView tv_to_fill_in = (TextView) loginView.findViewById(R.id.tv_to_fill_in);
        TextView tv_confirm = (TextView) loginView.findViewById(R.id.tv_confirm_btn);
        // Touching outside does not cancel the dialog, and the key listener below swallows Back,
        // so the confirm button is the only way for the user to close it.
        this.dialogTip.setCanceledOnTouchOutside(false);
        this.dialogTip.setContentView(loginView);
        // Window attributes are set after show(): width MATCH_PARENT stretches the dialog across
        // the screen and height wraps its content.
        this.dialogTip.show();
        Window dlgwindow = this.dialogTip.getWindow();
        dlgwindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dlgwindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dlgwindow.setAttributes(lp);
        tv_pro_content.setText(message);
        tv_confirm.setText(driverCenterActivity.getString(R.string.known_the_btn));
        // The secondary button is hidden; its listener only dismisses the dialog and never removes
        // the activity.
        tv_to_fill_in.setVisibility(View.GONE);
        tv_to_fill_in.setOnClickListener(v -> {
            if (dialogTip != null) {
                try {
                    this.dialogTip.dismiss();
                } catch (Exception e) {
                }
            }
        });
        tv_confirm.setOnClickListener(v -> {
            if (dialogTip != null) {
                try {
                    this.dialogTip.dismiss();
                } catch (Exception e) {
                }
                // isFinish is captured from this call, so each dialog keeps its own choice of
                // whether confirming closes the activity.
                if (isFinish) {
                    MyApplication.getInstance().removeActivity(driverCenterActivity);
                }
            }
        });
        this.dialogTip.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes Back, so the key neither cancels the dialog nor reaches
                // the activity.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
    }
}
