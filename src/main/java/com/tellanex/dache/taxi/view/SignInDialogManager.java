/*
 * Shows the daily sign-in reward dialog and lets the user sign in from it. showSignInDialog
 * inflates the dialog, keeps its views and the context in fields, and fills them through loadData.
 * Tapping the sign button sends a request. Its callback parses the reply into the same response
 * type and calls loadData again, which updates the open dialog in place. The ad image and the
 * time-rule text open web pages, and a header view is shown only when a sign-rule link is
 * configured.
 */
package com.tellanex.dache.taxi.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tellanex.dache.MyApplication;
import com.tellanex.dache.R;
import com.tellanex.dache.beans.HttpUrlBean;
import com.tellanex.dache.okhttps.OkCallBack;
import com.tellanex.dache.okhttps.RequestManager;
import com.tellanex.dache.respone.bean.SignPoliteResponseBean;
import com.tellanex.dache.respone.jsonanalysis.JSONAnalysis;
import com.tellanex.dache.utils.SystemHttpUtils;
import com.tellanex.dache.webmodule.WebActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import okhttp3.Call;

public class SignInDialogManager {

    /**
     * These view fields are shared by showSignInDialog and the asynchronous sign-in callback; each
     * show reassigns them, so they refer to the most recently shown dialog.
     */
    private TextView tvSigPoliteNumber;
    private TextView tvFirstDay;
    private TextView tvSignTime;
    private TextView tvSignImmediately, tvComeAgainTomorrow;
    private ImageView ivAdPoliteImg;

    private Context context;
    private Dialog signDialog;
    /**
     * Ad link from the last loadData that carried ad content.
     */
    private String httpUrl;

    public void dismissDialog() {
        try {
            if (signDialog != null) {
                signDialog.dismiss();
                signDialog = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Does nothing without a context, a response or its data. Any previous dialog is dismissed and
     * the field is then replaced. Unlike the other dialogs here, a tap outside closes this one.
     */
    public void showSignInDialog(Context context, SignPoliteResponseBean signPoliteResponseBean) {
        if (context == null || signPoliteResponseBean == null) {
            return;
        }
        if (signPoliteResponseBean.getData() == null) {
            return;
        }
        this.context = context;
        if (signDialog != null) {
            try {
                signDialog.dismiss();
            } catch (Exception e) {

            }
        }

        signDialog = new Dialog(context, R.style.Theme_Light_Dialog);

        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_sign_polite, null);
        tvSigPoliteNumber = (TextView) dialogView.findViewById(R.id.tv_sign_polite_number);
        tvFirstDay = (TextView) dialogView.findViewById(R.id.tv_first_day);
        tvSignTime = (TextView) dialogView.findViewById(R.id.tv_sign_time);
        tvSignImmediately = (TextView) dialogView.findViewById(R.id.tv_sign_immediately);
        tvComeAgainTomorrow = (TextView) dialogView.findViewById(R.id.tv_come_again_tomorrow);
        ivAdPoliteImg = (ImageView) dialogView.findViewById(R.id.iv_ad_polite_img);
        View view = dialogView.findViewById(R.id.car_view_top_img);

        signDialog.setCanceledOnTouchOutside(true);
        signDialog.setContentView(dialogView);
        signDialog.show();
        Window dialogWindow = signDialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(layoutParams);
        }

        // The header view is hidden when there is no static config or its sign_rule is empty.
        HttpUrlBean.StaticBean staticBean = SystemHttpUtils.getInstance().redStaticHttp();
        if (staticBean == null) {
            view.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(staticBean.getSign_rule())) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
            }
        }

        tvSignImmediately.setOnClickListener(v -> requestSignIn());

        tvComeAgainTomorrow.setOnClickListener(v -> {
        });

        loadData(signPoliteResponseBean);

        // Reads httpUrl at tap time rather than capturing it now, so the tap follows the link from
        // the latest loadData.
        ivAdPoliteImg.setOnClickListener(v -> {
            if (this.context == null) {
                return;
            }
            Intent intent = new Intent(this.context, WebActivity.class);
            intent.putExtra("urlPara", httpUrl);
            this.context.startActivity(intent);
        });

        // The rule config is read again at tap time; nothing happens if it is missing.
        tvSignTime.setOnClickListener(v -> {
            HttpUrlBean.StaticBean staticBean1 = SystemHttpUtils.getInstance().redStaticHttp();
            if (staticBean1 != null) {
                String sign_rule = staticBean1.getSign_rule();
                SystemHttpUtils.getInstance().openWebView(context, sign_rule);
            }
        });

    }

    /**
     * Fills the stored views from the response, null-checking each view before use. With no ad
     * content the image is hidden and httpUrl keeps its previous value.
     */
    private void loadData(SignPoliteResponseBean signPoliteResponseBean) {
        if (this.context == null) {
            return;
        }
        SignPoliteResponseBean.DataBean dataBean = signPoliteResponseBean.getData();
        if (dataBean == null) {
            return;
        }
        int signCombo = dataBean.getSignCombo();
        String withdrawRule = dataBean.getWithdrawRule();
        String signTimeRules = dataBean.getSignTimeRules();
        String status = dataBean.getStatus();
        SignPoliteResponseBean.DataBean.SignAddContentBean signAddContentBean = dataBean.getSignAddContent();

        if (ivAdPoliteImg != null) {
            if (signAddContentBean != null) {
                httpUrl = signAddContentBean.getHttpUrl();
                String addImgUrl = signAddContentBean.getAddImgUrl();
                RequestOptions options = new RequestOptions().centerCrop();
                Glide.with(this.context).load(addImgUrl).apply(options).into(ivAdPoliteImg);
                ivAdPoliteImg.setVisibility(View.VISIBLE);
            } else {
                ivAdPoliteImg.setVisibility(View.GONE);
            }
        }

        // A null or empty withdraw rule is shown as an empty string.
        if (TextUtils.isEmpty(withdrawRule)) {
            withdrawRule = "";
        }
        if (tvSigPoliteNumber != null) {
            tvSigPoliteNumber.setText(withdrawRule);
        }
        if (tvFirstDay != null) {
            tvFirstDay.setText(String.valueOf(signCombo));
        }
        // signTimeRules is inserted into the sign_in_polite_time format string.
        String signInPoliteTime = String.format(context.getString(R.string.sign_in_polite_time), signTimeRules);
        if (tvSignTime != null) {
            tvSignTime.setText(signInPoliteTime);
        }
        // Status "1" shows the come-again-tomorrow button instead of the sign button. Any other
        // value, including null, shows the sign button.
        if ("1".equals(status)) {
            if (tvSignImmediately != null && tvComeAgainTomorrow != null) {
                tvSignImmediately.setVisibility(View.GONE);
                tvComeAgainTomorrow.setVisibility(View.VISIBLE);
            }
        } else {
            if (tvSignImmediately != null && tvComeAgainTomorrow != null) {
                tvSignImmediately.setVisibility(View.VISIBLE);
                tvComeAgainTomorrow.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Handles the reply to requestSignIn. An empty reply is ignored. Otherwise the server message
     * is shown through the application instance, and only a successful status leads to parsing the
     * same text with Gson and refreshing the dialog. Failures are ignored.
     */
    private OkCallBack signInCallBack = new OkCallBack() {
        @Override
        public void onResponse(int id, String response) {
            if (TextUtils.isEmpty(response)) {
                return;
            }
            JSONAnalysis.getInstance().loadMsg(MyApplication.getInstance(), response);
            boolean ret = JSONAnalysis.getInstance().isStatusRet(response);
            if (!ret) {
                return;
            }
            SignPoliteResponseBean signPoliteResponseBean = null;
            Gson gson = new Gson();
            TypeToken<SignPoliteResponseBean> token = new TypeToken<SignPoliteResponseBean>() {
            };
            signPoliteResponseBean = gson.fromJson(response, token.getType());
            if (signPoliteResponseBean == null) {
                return;
            }
            loadData(signPoliteResponseBean);
        }

        @Override
        public void onFailure(Call request, Exception e, int id) {
        }
    };

    /**
     * Sends the sign-in request; its outcome is handled only by signInCallBack.
     */
    private void requestSignIn() {
        RequestManager.getInstance().getSignIn(signInCallBack);
    }

}
