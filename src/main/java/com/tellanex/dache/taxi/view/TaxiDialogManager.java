/*
 * Builds and shows the ride-hailing screen's pop-up dialogs and carries out what their buttons
 * trigger: resuming or refreshing an order, cancelling it, choosing a voucher, entering a flight
 * number or passenger phone, changing the destination, and phoning through a number fetched from
 * the server. A single lazily created instance holds the current TaxiActivity, a
 * TaxiRequestManager and the one visible Dialog in hasDialog, which each show method overwrites
 * and dismissDialog() clears. init() must run before the methods that rely on taxiActivity or
 * taxiRequestManager, and destroy() releases both and drops the shared instance. Network results
 * come back through two OkCallBack fields that hide the progress indicator, then post EventBus
 * events or open follow-up dialogs.
 */
package com.tellanex.dache.taxi.view;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.tellanex.dache.Constants;
import com.tellanex.dache.R;
import com.tellanex.dache.adapters.VoucherAdapter;
import com.tellanex.dache.beans.GoBackHomeBean;
import com.tellanex.dache.beans.HttpUrlBean;
import com.tellanex.dache.beans.IsShowBackButton;
import com.tellanex.dache.beans.request.CallRequestBean;
import com.tellanex.dache.beans.request.CancelOrderBean;
import com.tellanex.dache.cache.dao.DBManager;
import com.tellanex.dache.fragments.ReserveTimePicker;
import com.tellanex.dache.hitchingmodule.HitchPayFragment;
import com.tellanex.dache.mode.order.VouchersBean;
import com.tellanex.dache.okhttps.OkCallBack;
import com.tellanex.dache.okhttps.RequestManager;
import com.tellanex.dache.respone.bean.CallDataBean;
import com.tellanex.dache.respone.bean.OrderInfoResponseBean;
import com.tellanex.dache.respone.jsonanalysis.JSONAnalysis;
import com.tellanex.dache.taxi.PayFragment;
import com.tellanex.dache.taxi.TaxiActivity;
import com.tellanex.dache.taxi.constant.ResponseConstant;
import com.tellanex.dache.taxi.request.TaxiRequestManager;
import com.tellanex.dache.utils.MyUtils;
import com.tellanex.dache.utils.SystemHttpUtils;
import com.tellanex.dache.utils.TypeFaceUtils;
import com.tellanex.dache.webmodule.WebActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * <p>Description:网约车页所有的dialog特殊处理,一般dialog在各页面处理<p>
 */
public class TaxiDialogManager {
    /**
     * Created only on the first init() and reused by later calls; dialogHasOrder uses it to reload
     * order details. destroy() shuts it down and nulls it, so the next init() builds a new one for
     * the new activity.
     */
    private TaxiRequestManager taxiRequestManager;
    private boolean isResumeInitAli = true;
    private TaxiActivity taxiActivity;
    /**
     * Shared instance handed out by getInstance(); destroy() sets it back to null so the next
     * getInstance() starts with no activity and no request manager.
     */
    private static TaxiDialogManager taxiDialogManager;

    /**
     * Phone number from the most recent successful call-number response; callBack sets it just
     * before it checks permission and shows the call dialog.
     */
    public String phone;

    /**
     * Creates the instance on first use without any locking, so every caller gets the same object
     * until destroy() runs.
     */
    public static TaxiDialogManager getInstance() {
        if (taxiDialogManager == null) {
            taxiDialogManager = new TaxiDialogManager();
        }
        return taxiDialogManager;
    }

    /**
     * Stores the activity on every call, but the request manager is only built when none exists.
     * The return value is the static instance rather than this, which is the same object when
     * getInstance() was used to reach this method.
     */
    public TaxiDialogManager init(TaxiActivity taxiActivity) {
        if (taxiRequestManager == null) {
            taxiRequestManager = new TaxiRequestManager(taxiActivity);
        }
        this.taxiActivity = taxiActivity;
        return taxiDialogManager;
    }

    /**
     * Closes and forgets the current dialog. Any exception thrown by dismiss() is swallowed, and
     * in that case hasDialog keeps its old reference because the assignment to null is skipped.
     */
    public void dismissDialog() {
        try {
            if (hasDialog != null) {
                hasDialog.dismiss();
                hasDialog = null;
            }
        }catch (Exception e){

        }
    }

    /**
     * 销毁dialog，订单界面销毁的地方destroy
     */
    public void destroy() {
        // The dialog is dismissed first, while its window still belongs to a live activity. The
        // request manager and shared instance are released after that, so a later getInstance()
        // yields a fresh, uninitialized object.
        dismissDialog();
        taxiActivity = null;
        if (taxiRequestManager != null) {
            taxiRequestManager.destroy();
        }
        taxiRequestManager = null;
        taxiDialogManager = null;
    }

    /**
     * Returns true when a call can be placed now. Below Android 6.0 the CALL_PHONE permission is
     * granted at install time, so the runtime check is skipped. On newer versions a missing grant
     * triggers the system request and the method returns false.
     */
    protected boolean isCallPermission(Activity mainActivity, int requestCode) {
        if (mainActivity == null) {
            return false;
        }
        // 判读版本是否在6.0以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 检查是否有拨号的权限，返回值为0表示已授权
            if (ContextCompat.checkSelfPermission(mainActivity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                // 动态申请拨号权限
                ActivityCompat.requestPermissions(mainActivity, new String[]{Manifest.permission.CALL_PHONE}, requestCode);
                // The permission request is asynchronous. Its outcome goes to the activity's
                // onRequestPermissionsResult under requestCode, so the caller gets false here and
                // does not place the call on this tap.
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }


    /**
     * 首页有预约单，进行中的订单
     * 进行中 到达上车点-待上车 (乘客召唤)
     */
    private Dialog hasDialog;

    /**
     * Shows a centered prompt about an existing order: information is the body text and btnName
     * labels the confirm button, while the other button only closes the dialog. On confirm, a
     * callVios of RESPONSE_STATUS_403320 or any order state other than 2 reloads the order
     * details, and state 2 restores the calling-car screen for bean.
     */
    public void dialogHasOrder(final TaxiActivity mActivity, String information, final OrderInfoResponseBean bean, int callVios, String btnName) {
        // These fields are read once, before the dialog is built, and the click lambda below uses
        // the captured values.
        final int state = bean.getState();
        final int publish_type = bean.getPublish_type();
        final int service_type = bean.getService_type();
        if (hasDialog != null) {
            try {
                hasDialog.dismiss();
            }catch (Exception e){

            }
        }
        // The same prompt_msg layout also backs dialogCancelOrder and dialogShowCancelOrder. Only
        // the texts and click handlers differ.
        hasDialog = new Dialog(mActivity, R.style.Theme_Light_Dialog);
        View dialogView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_prompt_msg, null);
        TextView tv_pro_content = (TextView) dialogView.findViewById(R.id.tv_pro_content);
        final TextView tv_to_fill_in = (TextView) dialogView.findViewById(R.id.tv_to_fill_in);
        TextView tv_confirm_btn = (TextView) dialogView.findViewById(R.id.tv_confirm_btn);
        hasDialog.setCanceledOnTouchOutside(false);
        hasDialog.setContentView(dialogView);
        hasDialog.show();
        Window window = hasDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        tv_pro_content.setText(information);
        tv_to_fill_in.setText(mActivity.getString(R.string.order_withhold));
        tv_confirm_btn.setText(btnName);
        tv_to_fill_in.setOnClickListener(view -> {
            if (hasDialog != null) {
                try {
                    hasDialog.dismiss();
                }catch (Exception e){

                }
            }
        });
        tv_confirm_btn.setOnClickListener(view -> {
            if (hasDialog != null) {
                try {
                    hasDialog.dismiss();
                }catch (Exception e){

                }
            }
            // Branch trace: callVios equal to RESPONSE_STATUS_403320 always reloads the details,
            // whatever the state. Otherwise state 2 with publish_type 3 and service_type 1 sets
            // BUSINESS_TYPE to "3", hides the normal select button and calls callingCar(0, bean),
            // while state 5 falls to the else branch and reloads the details.
            if (callVios == ResponseConstant.RESPONSE_STATUS_403320) {
                taxiRequestManager.queryOrderDetail(bean.getId());
            } else {
                if (state == 2) {
                    // BUSINESS_TYPE is a global string, so the int is stored in text form, for
                    // example 3 becomes "3".
                    Constants.BUSINESS_TYPE = String.valueOf(publish_type);//业务类型publish_type
                    if (String.valueOf(service_type).equals("1"))//service_type-服务类型(经济型，豪华型)
                        mActivity.hideSelectButton();
                    else if (String.valueOf(service_type).equals("2"))
                        mActivity.hideSpecialSelectButton();
                    // Back-button subscribers get IsShowBackButton(false) only when
                    // getIsAppointment("") returns false.
                    if (!Constants.getIsAppointment("")) {
                        EventBus.getDefault().post(new IsShowBackButton(false));
                    }
                    mActivity.callingCar(0, bean);
                } else {
                    taxiRequestManager.queryOrderDetail(bean.getId());
                }
            }

        });
    }

    /**
     * 取消订单提示
     *
     * @param mActivity   上下文
     * @param information 显示内容
     */
    public void dialogCancelOrder(final TaxiActivity mActivity, String information) {
        if (hasDialog != null) {
            try {
                hasDialog.dismiss();
            }catch (Exception e){

            }
        }
        // The previous dialog was dismissed just above. The new one replaces it in hasDialog, so
        // dismissDialog() and the click handlers act on this instance.
        hasDialog = new Dialog(mActivity, R.style.Theme_Light_Dialog);
        View dialogView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_prompt_msg, null);
        TextView tv_pro_content = (TextView) dialogView.findViewById(R.id.tv_pro_content);
        final TextView tv_to_fill_in = (TextView) dialogView.findViewById(R.id.tv_to_fill_in);
        TextView tv_confirm_btn = (TextView) dialogView.findViewById(R.id.tv_confirm_btn);
        hasDialog.setCanceledOnTouchOutside(false);
        hasDialog.setContentView(dialogView);
        hasDialog.show();
        Window window = hasDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        tv_pro_content.setText(mActivity.getString(R.string.order_cancel_prom));
        tv_to_fill_in.setText(mActivity.getString(R.string.order_withhold));
        tv_confirm_btn.setText(mActivity.getString(R.string.confirm_btn));
        tv_to_fill_in.setOnClickListener(view -> {
            if (hasDialog != null) {
                try {
                    hasDialog.dismiss();
                }catch (Exception e){

                }
            }
        });

        // Dismisses and then starts the cancel request. The request is sent only while hasDialog
        // is non-null at click time.
        tv_confirm_btn.setOnClickListener(view -> {
            if (hasDialog != null) {
                try {
                    hasDialog.dismiss();
                }catch (Exception e){

                }
                requestCancelOrder();
            }

        });
    }
    /**
     * Handles the cancel-order reply. The progress indicator is hidden in every case; an empty
     * body is ignored; otherwise the server message is shown. Exceptions thrown while showing that
     * message are swallowed.
     */
    OkCallBack cancelOrderBackCall = new OkCallBack() {
        @Override
        public void onFailure(Call call, Exception e, int id) {
            MyUtils.dismissProgress();
        }

        @Override
        public void onResponse(int id, String response) {
            MyUtils.dismissProgress();
            if (TextUtils.isEmpty(response)) {
                return;
            }
            // On a successful status, GoBackHomeBean(true) is posted through EventBus before the
            // message is shown, and the current dialog is then closed.
            boolean isStatusRet = JSONAnalysis.getInstance().isStatusRet(response);
            if (isStatusRet) {
                EventBus.getDefault().post(new GoBackHomeBean(true));
                try {
                    if (taxiActivity != null) {
                        JSONAnalysis.getInstance().loadMsg(taxiActivity, response);
                    }
                } catch (Exception e) {

                }
                dismissDialog();
            } else {
                try {
                    if (taxiActivity != null) {
                        JSONAnalysis.getInstance().loadMsg(taxiActivity, response);
                    }
                } catch (Exception e) {

                }
            }
        }
    };
    /**
     * 请求取消订单
     */
    private void requestCancelOrder() {
        // Cancels the last order id stored in DBManager, not an id passed in, with cancel type 0
        // and an empty reason string. The reply goes to cancelOrderBackCall, which hides the
        // progress shown here.
        long orderId = DBManager.getInstance().getLastOrderId();
        CancelOrderBean cancelOrderBean = new CancelOrderBean();
        cancelOrderBean.setOrder_id(orderId);
        cancelOrderBean.setCancel_type(0);
        cancelOrderBean.setCancel_reason("");
        if (taxiActivity != null) {
            // The progress indicator is shown only while an activity is attached, but the request
            // is sent either way.
            MyUtils.showProgress(taxiActivity);
        }
        RequestManager.getInstance().cancelOrder(cancelOrderBean, cancelOrderBackCall);
    }


    /**
     * 只带确认按钮的提示框
     *
     * @param mActivity   上下文
     * @param information 显示内容
     */
    public void dialogShowCancelOrder(final TaxiActivity mActivity, String information) {
        // Replaces any current dialog with a single-button notice showing information; confirm
        // only closes it.
        if (hasDialog != null) {
            try {
                hasDialog.dismiss();
            }catch (Exception e){

            }
        }
        hasDialog = new Dialog(mActivity, R.style.Theme_Light_Dialog);
        View dialogView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_prompt_msg, null);
        TextView tv_pro_content = (TextView) dialogView.findViewById(R.id.tv_pro_content);
        TextView tv_to_fill_in = (TextView) dialogView.findViewById(R.id.tv_to_fill_in);
        TextView tv_confirm_btn = (TextView) dialogView.findViewById(R.id.tv_confirm_btn);
        hasDialog.setCanceledOnTouchOutside(false);
        hasDialog.setContentView(dialogView);
        hasDialog.show();
        Window window = hasDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        tv_pro_content.setText(information);
        // Hiding the second button leaves confirm as the only way to close, since touches outside
        // are not disabled here but the layout offers no other button.
        tv_to_fill_in.setVisibility(View.GONE);
        tv_confirm_btn.setText(mActivity.getString(R.string.confirm_btn));
        tv_confirm_btn.setOnClickListener(view -> {
            if (hasDialog != null) {
                try {
                    hasDialog.dismiss();
                }catch (Exception e){

                }
            }
        });
    }

    /**
     * 展示所有可用优惠券，确认时把默认选中的优惠券回传给支付页
     */
    public void dialogShowVoucherList(final Activity mActivity, final Object mFragment, final List<VouchersBean> vouchersBeanList) {
        // Shows vouchersBeanList in a full-width bottom sheet. Cancel just closes it. Confirm
        // closes it and hands the voucher flagged as default to the calling payment fragment.
        if (hasDialog != null) {
            try {
                hasDialog.dismiss();
            }catch (Exception e){

            }
        }
        hasDialog = new Dialog(mActivity, R.style.Theme_Light_Dialog);
        View dialogView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_voucher_list, null);
        Window window = hasDialog.getWindow();
        // Gravity, animation, zero decor padding and full width are all set before
        // setContentView/show, so the sheet opens attached to the bottom edge.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogStyle); //添加动画
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        hasDialog.setContentView(dialogView);
        hasDialog.show();
        ListView lv_voucher_list = (ListView) dialogView.findViewById(R.id.lv_voucher_list);
        TextView tv_voucher_cancel = (TextView) dialogView.findViewById(R.id.tv_voucher_cancel);
        TextView tv_voucher_confirm = (TextView) dialogView.findViewById(R.id.tv_voucher_confirm);
        VoucherAdapter voucherAdapter = new VoucherAdapter(mActivity, vouchersBeanList);
        lv_voucher_list.setAdapter(voucherAdapter);
        tv_voucher_cancel.setOnClickListener(view -> dismissDialog());
        tv_voucher_confirm.setOnClickListener(view -> {
            dismissDialog();
            VouchersBean selectVouchersBean = null;
            // The loop does not stop at a match, so the last voucher with getDefaultX() == 1 wins.
            // For a list whose flags are 0, 1, 1, the third voucher is chosen, and with no flag
            // set to 1, null is passed on.
            for (VouchersBean vouchersBean : vouchersBeanList) {
                if (vouchersBean.getDefaultX() == 1) {
                    selectVouchersBean = vouchersBean;
                }
            }
            // Only PayFragment and HitchPayFragment receive the choice; for any other mFragment
            // the selection is dropped after the dialog closes.
            if (mFragment instanceof PayFragment) {
                ((PayFragment) mFragment).setSelectVoucher(selectVouchersBean);
            } else if (mFragment instanceof HitchPayFragment) {
                ((HitchPayFragment) mFragment).setSelectVoucher(selectVouchersBean);
            }
        });
    }

    /**
     * 输入航班号码
     */
    EditText et_input_flight_no;

    public void showInputFlightDialog() {
        if (taxiActivity == null) {
            return;
        }
        // Needs init() to have supplied taxiActivity. The flight-number sheet slides up from the
        // bottom and becomes the tracked dialog.
        hasDialog = new Dialog(taxiActivity, R.style.Theme_Light_Dialog);
        View dialogView = LayoutInflater.from(taxiActivity).inflate(R.layout.item_flight_no_dialog, null);
        Window window = hasDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.scale_dialog_animation); //添加动画
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        hasDialog.setContentView(dialogView);
        hasDialog.show();
        et_input_flight_no = (EditText) dialogView.findViewById(R.id.et_input_flight_no);
        final TextView tv_confirm_btn = (TextView) dialogView.findViewById(R.id.tv_confirm_btn);
        //让输入内容明文显示
        et_input_flight_no.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        tv_confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                InputMethodManager imm = (InputMethodManager) taxiActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                //开启或者关闭软键盘
                if (isSoftShowing()) {
                    //关闭软键盘，开启方法相同，这个方法是切换开启与关闭状态的
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
                hasDialog.dismiss();
                String flightNo = null;
                if (et_input_flight_no.getText() == null) {
                    return;
                }
                flightNo = et_input_flight_no.getText().toString().trim();
                if (taxiActivity == null) {
                    return;
                }
                if (flightNo == null) {
                    return;
                }
                // The trimmed text is stored in upper case, so " ca1234 " becomes "CA1234".
                // Whitespace-only input keeps the confirm button visible and stores an empty
                // string.
                Constants.FLIGHT_NO = flightNo.toUpperCase();
                // After the flight number is saved, the reserve-time picker opens with the
                // "selectionFromPickUp" tag.
                ReserveTimePicker.showSelfDriver(taxiActivity.getSupportFragmentManager(), "selectionFromPickUp");

            }
        });
        et_input_flight_no.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The confirm button is visible only while the field holds at least one character,
                // so an empty field cannot be submitted by tapping it.
                if (s != null && s.length() > 0) {
                    tv_confirm_btn.setVisibility(View.VISIBLE);
                } else {
                    tv_confirm_btn.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Focus and the keyboard request run 1000 ms after show(). The runnable re-checks
        // taxiActivity because destroy() may have cleared it during the wait.
        Handler handler = new Handler();
        Runnable myRun = new Runnable() {
            @Override
            public void run() {
                if (taxiActivity == null) {
                    return;
                }
                // 把接收到焦点
                et_input_flight_no.requestFocus();
                InputMethodManager imm = (InputMethodManager) taxiActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(et_input_flight_no, 0);
            }
        };
        handler.postDelayed(myRun, 1000);

    }

    //判断软件盘是否打开
    private boolean isSoftShowing() {
        // Treats the keyboard as open when the visible window bottom sits above two-thirds of the
        // decor view height. With a height of 1920 the threshold is 1280: a bottom of 1100 returns
        // true and a bottom of 1920 returns false.
        if (taxiActivity == null) {
            return false;
        }
        //获取当前屏幕内容的高度
        int screenHeight = taxiActivity.getWindow().getDecorView().getHeight();
        //获取View可见区域的bottom
        Rect rect = new Rect();
        taxiActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        return screenHeight * 2 / 3 > rect.bottom;
    }

    EditText et_input_phone;

    /**
     * 手动输入乘车人手机号码
     */
    public void showInputPhoneDialog() {
        // Works like showInputFlightDialog, but confirm validates a passenger phone number, keeps
        // the dialog open on bad input, and passes a valid number to the activity instead of
        // opening the time picker.
        if (taxiActivity == null) {
            return;
        }
        hasDialog = new Dialog(taxiActivity, R.style.Theme_Light_Dialog);
        View dialogView = LayoutInflater.from(taxiActivity).inflate(R.layout.item_phone_dialog, null);
        Window window = hasDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.scale_dialog_animation); //添加动画
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        hasDialog.setContentView(dialogView);
        hasDialog.show();
        // The phone layout reuses the et_input_flight_no view id, so the lookup matches the one in
        // the flight dialog.
        et_input_phone = (EditText) dialogView.findViewById(R.id.et_input_flight_no);
        final TextView tv_confirm_btn = (TextView) dialogView.findViewById(R.id.tv_confirm_btn);
        //让输入内容明文显示
        et_input_phone.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        tv_confirm_btn.setOnClickListener(view -> {
            String flightNo = null;
            if (et_input_phone.getText() != null) {
                flightNo = et_input_phone.getText().toString().trim();
            }
            if (taxiActivity == null) {
                return;
            }
            // Only the length is checked after trimming, and it must be exactly 11 characters.
            // "12345678901" passes; "1234567890" shows the error toast and leaves the dialog open.
            // Inner spaces count toward the length.
            if (TextUtils.isEmpty(flightNo) || flightNo.length() != 11) {
                MyUtils.showToast(taxiActivity, taxiActivity.getString(R.string.error_input_manual_generation_called_hint));
                return;
            }
            InputMethodManager imm = (InputMethodManager) taxiActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            //开启或者关闭软键盘
            if (isSoftShowing()) {
                //关闭软键盘，开启方法相同，这个方法是切换开启与关闭状态的
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
            hasDialog.dismiss();
            // The number is stored globally before setOtherPhone() is called, so that method can
            // read it from Constants.PHONE_NUM.
            Constants.PHONE_NUM = flightNo;
            taxiActivity.setOtherPhone();
        });
        et_input_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null && s.length() > 0) {
                    tv_confirm_btn.setVisibility(View.VISIBLE);
                } else {
                    tv_confirm_btn.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        Handler handler = new Handler();
        Runnable myRun = new Runnable() {
            @Override
            public void run() {
                if (taxiActivity == null) {
                    return;
                }
                // 把接收到焦点
                et_input_phone.requestFocus();
                InputMethodManager imm = (InputMethodManager) taxiActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(et_input_phone, 0);
            }
        };
        handler.postDelayed(myRun, 1000);
    }

    /**
     * 拨打电话确认框
     *
     * @param mActivity   当前页面
     * @param phoneNumber 拨打的电话号码
     */
    public void showDialogCallPhone(final Activity mActivity, final String phoneNumber) {
        // Confirms before dialing phoneNumber. On confirm the CALL_PHONE permission is checked
        // with request code 108, and the dial intent starts only if it is already granted;
        // otherwise the system prompt appears and nothing is dialed on that tap.
        if (mActivity == null) {
            return;
        }
        String hint = mActivity.getString(R.string.to_call_hint);
        String proContent = mActivity.getString(R.string.security_account_call_hint);
        // Unlike the prompt dialogs above, this one clears the old dialog through dismissDialog(),
        // so hasDialog is nulled before it is reassigned.
        dismissDialog();
        hasDialog = new Dialog(mActivity, R.style.Theme_Light_Dialog);
        View dialogView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_prompt_phone_ver, null);
        TextView tv_pro_phone = (TextView) dialogView.findViewById(R.id.tv_pro_phone);
        TextView tv_pro_content = (TextView) dialogView.findViewById(R.id.tv_pro_content);
        TextView tv_to_fill_in = (TextView) dialogView.findViewById(R.id.tv_to_fill_in);
        TextView tv_confirm_btn = (TextView) dialogView.findViewById(R.id.tv_confirm_btn);
        hasDialog.setCanceledOnTouchOutside(false);
        hasDialog.setContentView(dialogView);
        hasDialog.show();
        Window window = hasDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        SpannableString styledTitleText = new SpannableString(proContent);
        // Colors characters 8 through 13 of the resource string with aide_color. setSpan throws if
        // that string is shorter than 14 characters.
        styledTitleText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mActivity, R.color.aide_color)), 8, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_pro_content.setText(styledTitleText);
        tv_pro_phone.setText(hint);
        TypeFaceUtils.getInstance().setTypeFaceMediumBlackStyle(tv_pro_phone);
        tv_confirm_btn.setText(mActivity.getString(R.string.confirm_btn));
        tv_to_fill_in.setText(mActivity.getString(R.string.cancel));

        tv_to_fill_in.setOnClickListener(view -> dismissDialog());

        tv_confirm_btn.setOnClickListener(view -> {
            dismissDialog();
            if (mActivity == null) {
                return;
            }
            boolean isCallPermission = isCallPermission(mActivity, 108);
            if (!isCallPermission) {
                return;
            }
            Intent intent = new Intent(Intent.ACTION_CALL);
            // ACTION_CALL dials straight away instead of opening the dialer, which is why the
            // permission must be granted first.
            intent.setData(Uri.parse("tel:" + phoneNumber));
            if (mActivity != null) {
                mActivity.startActivity(intent);
            }
        });
    }

    /**
     * 询问是否修改终点
     *
     * @param address 目的地名称
     * @param poiItem poiItem
     */
    public void showDialogModifyEndAddress(String address, PoiItem poiItem) {
        // Asks whether to change the destination to address. Confirm passes poiItem to the
        // activity's postModifyEndAddress; cancel only closes. address must be non-null, because
        // its length is read to place the highlight.
        if (taxiActivity == null) {
            return;
        }
        String hint = taxiActivity.getString(R.string.modify_end_address_hint);
        String proContent = taxiActivity.getString(R.string.modify_end_address_content_hint) + address;
        dismissDialog();
        hasDialog = new Dialog(taxiActivity, R.style.Theme_Light_Dialog);
        View dialogView = LayoutInflater.from(taxiActivity).inflate(R.layout.dialog_prompt_phone_ver, null);
        TextView tv_pro_phone = (TextView) dialogView.findViewById(R.id.tv_pro_phone);
        TextView tv_pro_content = (TextView) dialogView.findViewById(R.id.tv_pro_content);
        TextView tv_to_fill_in = (TextView) dialogView.findViewById(R.id.tv_to_fill_in);
        TextView tv_confirm_btn = (TextView) dialogView.findViewById(R.id.tv_confirm_btn);
        hasDialog.setCanceledOnTouchOutside(false);
        hasDialog.setContentView(dialogView);
        hasDialog.show();
        Window window = hasDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        SpannableString styledTitleText = new SpannableString(proContent);
        // The highlight covers only the appended address. With a 6-character prefix and "Airport"
        // (7 characters), the text is 13 characters long and characters 6 through 12 are colored.
        styledTitleText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(taxiActivity, R.color.aide_color)),
                proContent.length() - address.length(), proContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv_pro_content.setText(styledTitleText);
        tv_pro_phone.setText(hint);
        TypeFaceUtils.getInstance().setTypeFaceMediumBlackStyle(tv_pro_phone);
        tv_confirm_btn.setText(taxiActivity.getString(R.string.confirm_btn));
        tv_to_fill_in.setText(taxiActivity.getString(R.string.cancel));

        tv_to_fill_in.setOnClickListener(view -> dismissDialog());

        tv_confirm_btn.setOnClickListener(view -> {
            dismissDialog();
            if (taxiActivity == null) {
                return;
            }
            taxiActivity.postModifyEndAddress(poiItem);
        });
    }

    /**
     * 未上车时的帮助弹窗：联系客服或联系司机
     */
    public void showDialogDidNotInCar() {
        // Help sheet offering customer service or calling the driver. It needs taxiActivity from
        // init() and becomes the tracked dialog.
        if (taxiActivity == null) {
            return;
        }
        //参数是自定义dialog的主题style
        hasDialog = new Dialog(taxiActivity, R.style.Theme_Light_Dialog);
        //导入布局
        View dialogView = LayoutInflater.from(taxiActivity).inflate(R.layout.item_did_not_car_dialog, null);
        Window window = hasDialog.getWindow();
        //底部弹出
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.scale_dialog_animation); //添加动画
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        hasDialog.setContentView(dialogView);
        hasDialog.show();
        TextView tv_cancel_dialog = (TextView) dialogView.findViewById(R.id.tv_cancel_dialog);
        TextView tv_contact_customer_service = (TextView) dialogView.findViewById(R.id.tv_contact_customer_service);
        TextView tv_contact_phone_driver = (TextView) dialogView.findViewById(R.id.tv_contact_phone_driver);
        tv_cancel_dialog.setOnClickListener(view -> dismissDialog());
        tv_contact_customer_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The customer-center URL comes from static config held by SystemHttpUtils. A
                // missing config or an empty URL shows a toast and opens nothing, and the sheet
                // stays open on this path.
                HttpUrlBean.StaticBean staticBean = SystemHttpUtils.getInstance().redStaticHttp();
                if (staticBean == null) {
                    MyUtils.showToast(taxiActivity, "信息异常,请稍后再试");
                    return;
                }
                String url = staticBean.getCustomer_center();
                if (url == null || TextUtils.isEmpty(url)) {
                    MyUtils.showToast(taxiActivity, "信息异常,请稍后再试");
                    return;
                }
                Intent intent = new Intent(taxiActivity, WebActivity.class);
                // WebActivity receives the page address under the "urlPara" extra.
                intent.putExtra("urlPara", url);
                taxiActivity.startActivity(intent);
            }
        });

        // Closes the sheet first and then asks the server for the number to call.
        tv_contact_phone_driver.setOnClickListener(view -> {
            dismissDialog();
            onCall();
        });
    }

    /**
     * 拨打号码
     */
    private void onCall() {
        // Requests the number to call for the last order id stored in DBManager. The progress
        // indicator shown here is hidden by callBack on both success and failure.
        if (taxiActivity == null) {
            return;
        }
        long orderId = DBManager.getInstance().getLastOrderId();
        CallRequestBean ca = new CallRequestBean();
        ca.setOrder_id(orderId);
        MyUtils.showProgress(taxiActivity);
        RequestManager.getInstance().getCall(ca, callBack);
    }


    /**
     * 获取通话号码回调
     */
    private OkCallBack callBack = new OkCallBack() {
        // Handles the call-number reply. Failures only hide the progress indicator. A non-success
        // status shows the server message. A success is parsed with Gson into CallDataBean and,
        // when it holds a phone, leads to the call confirmation dialog.
        @Override
        public void onFailure(Call call, Exception e, int id) {
            MyUtils.dismissProgress();
        }

        @Override
        public void onResponse(int id, String response) {
            MyUtils.dismissProgress();
            // On a non-success status, loadMsg runs before the taxiActivity null check, so it may
            // receive a null activity after destroy().
            boolean statusRet = JSONAnalysis.getInstance().isStatusRet(response);
            if (!statusRet) {
                JSONAnalysis.getInstance().loadMsg(taxiActivity, response);
                return;
            }
            if (taxiActivity == null) {
                return;
            }
            Gson gson = new Gson();
            Type type = new TypeToken<CallDataBean>() {
            }.getType();
            CallDataBean calldatas = gson.fromJson(response, type);
            // A missing top-level body and a missing data section both end with the same
            // request_error toast and no dialog.
            if (calldatas == null) {
                MyUtils.showToast(taxiActivity, taxiActivity.getString(R.string.request_error));
                return;
            }
            CallDataBean.DataBean data = calldatas.getData();
            if (data == null) {
                MyUtils.showToast(taxiActivity, taxiActivity.getString(R.string.request_error));
                return;
            }
            phone = data.getPhone();
            // Request code 109 marks this check. If the permission is not granted, the system
            // prompt is raised and no dialog appears. If it is granted, showDialogCallPhone checks
            // again with 108 when the user confirms.
            boolean isCallPermission = isCallPermission(taxiActivity, 109);
            if (isCallPermission) {
                // Goes through getInstance(), which is this same object unless destroy() ran while
                // the request was in flight.
                TaxiDialogManager.getInstance().showDialogCallPhone(taxiActivity, phone);
            }
        }
    };
}
