/*
 * Its lifecycle is onCreate(activity), then start(), then onDestroy. onCreate builds the views,
 * start fills the number and enables the button, and onDestroy clears the activity. The helper's
 * token results arrive at onTokenSuccess and onTokenFailed, which switch to the activity's UI
 * thread. These callbacks and oAuthCallBack first check that the activity is still set. simPhone,
 * set in start, is sent with the token to oAuthLogin and also handed to the phone number login.
 */
package com.tellanex.dache.login_moudle;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.InitResult;
import com.tellanex.dache.MyApplication;
import com.tellanex.dache.R;
import com.tellanex.dache.beans.HttpUrlBean;
import com.tellanex.dache.mode.event.HelpActivateEvent;
import com.tellanex.dache.okhttps.OkCallBack;
import com.tellanex.dache.okhttps.RequestManager;
import com.tellanex.dache.okhttps.UrlConstants;
import com.tellanex.dache.respone.bean.LoginDataBean;
import com.tellanex.dache.respone.jsonanalysis.JSONAnalysis;
import com.tellanex.dache.taxi.constant.ResponseConstant;
import com.tellanex.dache.utils.MyUtils;
import com.tellanex.dache.utils.NetWorkDealWith;
import com.tellanex.dache.utils.SerializeUtils;
import com.tellanex.dache.utils.SystemHttpUtils;
import com.tellanex.dache.webmodule.WebActivity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import okhttp3.Call;

/**
 * One-tap login on LoginActivity's screen (activity_login_quick_display): shows the SIM's number
 * masked, and on "one-tap login" asks the number-auth helper for a token, which the server turns
 * into a session (oAuthLogin). Success stores the session under "userData" like every other login
 * path and goes back home. When one-tap login is not possible, or the token or the server says no,
 * the user goes on with the phone number login (LoginPhoneActivity, SMS mode).
 */
public class UIQuickLogin implements TokenResultListener {

    private static final String TAG = "UIQuickLogin";
    /** Same type LoginActivity2 sends with the one-tap token. */
    private static final int ONE_TAP_TYPE = 1;

    /**
     * Null before onCreate and after onDestroy.
     */
    private Activity activity;
    /**
     * Obtained with this object as its token listener, so token results come back through
     * onTokenSuccess and onTokenFailed.
     */
    private PhoneNumberAuthHelper authHelper;
    /** The SIM's number as the helper reports it (11 digits), or "" when unknown. */
    private String simPhone = "";
    private TextView tvPhone;
    private TextView tvLogin;

    /**
     * Binds to the login activity whose content is activity_login_quick_display and puts the
     * one-tap views into that layout's root.
     */
    public void onCreate(Activity activity) {
        this.activity = activity;
        authHelper = PhoneNumberAuthHelper.getInstance(activity, this);
        ApplicationInfo info = activity.getApplicationInfo();
        // Debug mode follows the app's debuggable flag.
        authHelper.setDebugMode((info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The views go into the layout's top view group when there is one; otherwise they go
        // straight into the content frame.
        ViewGroup root = content.getChildCount() > 0 && content.getChildAt(0) instanceof ViewGroup
                ? (ViewGroup) content.getChildAt(0) : content;
        // buildViews sets tvPhone and tvLogin here, and start writes to them, so onCreate has to
        // run first.
        root.addView(buildViews());
    }

    /**
     * Checks whether this device can log in with one tap. If it can, the masked number and the
     * login button are shown; if not, the phone number login opens in place of this screen.
     */
    public void start() {
        if (activity == null) {
            return;
        }
        InitResult initResult = authHelper.checkAuthEnvEnable();
        // Any one of these sends the user to the phone login: no environment result, no cellular
        // authentication, or no network.
        if (initResult == null || !initResult.isCan4GAuth() || !NetWorkDealWith.checkNetWork()) {
            Log.e(TAG, "start: one-tap login not available");
            toPhoneLogin();
            // Finished so that going back does not return to a screen that cannot log in.
            activity.finish();
            return;
        }
        String phone = initResult.getSimPhoneNumber();
        if (phone != null) {
            phone = phone.replaceAll("\\+", "");
            // A number still carrying its country code keeps only its last 11 digits.
            if (phone.length() > 11) {
                // For example, "+8613812345678" loses its plus sign and then keeps "13812345678".
                phone = phone.substring(phone.length() - 11);
            }
        }
        // A null number becomes "", so maskPhone and the phone login extra always get a string.
        simPhone = phone == null ? "" : phone;
        tvPhone.setText(maskPhone(simPhone));
        tvLogin.setEnabled(true);
        tvLogin.setBackgroundResource(R.drawable.shape_assist_orange_color_23dp);
    }

    public void onDestroy() {
        // The progress dialog is closed so it does not outlive the screen.
        MyUtils.dismissProgress();
        // Answers arriving after this are dropped.
        activity = null;
    }

    @Override
    public void onTokenSuccess(final String ret) {
        // Local copy, so the runnable keeps a usable activity even if onDestroy clears the field
        // in the meantime.
        final Activity current = activity;
        if (current == null) {
            return;
        }
        current.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String token = null;
                try {
                    // Reads the "token" key and falls back to null when the key is missing; a
                    // parse error also leaves the token null.
                    token = new JSONObject(ret).optString("token", null);
                } catch (Exception e) {
                    Log.e(TAG, "onTokenSuccess: bad answer " + ret);
                }
                if (TextUtils.isEmpty(token)) {
                    loginFailed(current.getString(R.string.prompt_phone_fail));
                    return;
                }
                // The progress dialog from requestToken stays up until oAuthCallBack handles the
                // answer.
                RequestManager.getInstance().oAuthLogin(simPhone, ONE_TAP_TYPE, token, oAuthCallBack);
            }
        });
    }

    @Override
    public void onTokenFailed(final String ret) {
        final Activity current = activity;
        if (current == null) {
            return;
        }
        current.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.e(TAG, "onTokenFailed: " + ret);
                loginFailed(current.getString(R.string.prompt_phone_fail));
            }
        });
    }

    /**
     * One shared callback for every oAuthLogin request this object makes.
     */
    private OkCallBack oAuthCallBack = new OkCallBack() {
        @Override
        public void onFailure(Call call, Exception error, int id) {
            if (activity == null) {
                return;
            }
            loginFailed(activity.getString(R.string.request_error));
        }

        @Override
        public void onResponse(int id, String response) {
            if (activity == null) {
                return;
            }
            LoginDataBean bean = null;
            // The body is parsed only when the status check passes; otherwise bean stays null and
            // one of the failure branches below handles it.
            if (!TextUtils.isEmpty(response) && JSONAnalysis.getInstance().isStatusRet(response)) {
                bean = new Gson().fromJson(response, new TypeToken<LoginDataBean>() {
                }.getType());
            }
            // Success needs both the status check above and a ret equal to REQUEST_SUCCESS.
            if (bean != null && bean.getRet() == UrlConstants.REQUEST_SUCCESS) {
                MyUtils.dismissProgress();
                SerializeUtils.writeToFile("userData", bean);
                JSONAnalysis.getInstance().loadMsg(activity, response);
                EventBus.getDefault().post(new HelpActivateEvent(true, null));
                MyApplication.getInstance().removeAllDetachHomeActivity();
            } else if (bean != null && !TextUtils.isEmpty(bean.getMsg())) {
                // The server's own message is shown when it sends one.
                loginFailed(bean.getMsg());
            } else if (!TextUtils.isEmpty(response) && JSONAnalysis.getInstance().getStatusRet(response) == ResponseConstant.RESPONSE_STATUS_403) {
                // 403: the server could not verify the one-tap token.
                loginFailed(activity.getString(R.string.prompt_phone_fail));
            } else {
                // Covers an empty response and an answer that has no message and no 403 status.
                loginFailed(activity.getString(R.string.abnormal_data_error));
            }
        }
    };

    private void requestToken() {
        // Checked before the progress dialog appears, so tapping while offline only shows a toast.
        if (!NetWorkDealWith.checkNetWork()) {
            MyUtils.showToast(activity, activity.getString(R.string.prompt_phone_fail_open_network));
            return;
        }
        MyUtils.showProgress(activity);
        // The result comes back through onTokenSuccess or onTokenFailed; every path there closes
        // the progress dialog, either through loginFailed or through oAuthCallBack.
        authHelper.getAuthToken(10000);
    }

    /** Tells why and goes on with the phone number login; this screen stays below it. */
    private void loginFailed(String msg) {
        MyUtils.dismissProgress();
        MyUtils.showToast(activity, msg);
        toPhoneLogin();
    }

    private void toPhoneLogin() {
        Intent intent = new Intent(activity, LoginPhoneActivity.class);
        intent.putExtra(LoginPhoneActivity.LOGIN_TYPE, 2);
        // simPhone is sent even when it is "".
        intent.putExtra(LoginPhoneActivity.LOGIN_PHONE_NUMBER, simPhone);
        activity.startActivity(intent);
    }

    private void openAgreement() {
        HttpUrlBean.StaticBean staticBean = SystemHttpUtils.getInstance().redStaticHttp();
        // A missing static config and an empty agreement link both end in the toast below.
        String url = staticBean == null ? null : staticBean.getUser_agreement();
        if (TextUtils.isEmpty(url)) {
            MyUtils.showToast(activity, "信息异常,请稍后再试");
            return;
        }
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("urlPara", url);
        activity.startActivity(intent);
    }

    /** "13812345678" → "138****5678"; anything not 11 long is shown as it is. */
    private static String maskPhone(String phone) {
        // Any other length, "" included, is shown unmasked.
        if (phone.length() != 11) {
            return phone;
        }
        // Keeps the first 3 and the last 4 digits.
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    private View buildViews() {
        int pad = MyUtils.dip2px(activity, 24);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setPadding(pad, MyUtils.dip2px(activity, 40), pad, pad);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // Back only finishes the activity; it does not open the phone login.
        TextView tvBack = text(R.string.quick_login_back, 15, R.color.black);
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        LinearLayout.LayoutParams backParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Aligned to the start edge, while the layout's gravity centres the other views.
        backParams.gravity = Gravity.START;
        layout.addView(tvBack, backParams);

        TextView tvTitle = text(R.string.quick_login_title, 22, R.color.black);
        layout.addView(tvTitle, margins(40));

        // A text resource of 0 leaves the view empty until start writes the masked number.
        tvPhone = text(0, 28, R.color.black);
        layout.addView(tvPhone, margins(24));

        layout.addView(text(R.string.quick_login_hint, 12, R.color.secondary_color), margins(8));

        tvLogin = text(R.string.quick_login_btn, 17, R.color.white);
        tvLogin.setGravity(Gravity.CENTER);
        // Stays grey and off until start() finds one-tap login possible.
        tvLogin.setEnabled(false);
        tvLogin.setBackgroundResource(R.drawable.shape_btn_gray_color_23dp);
        tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestToken();
            }
        });
        // Full width and 46dp tall, with 40dp above it.
        LinearLayout.LayoutParams loginParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, MyUtils.dip2px(activity, 46));
        loginParams.topMargin = MyUtils.dip2px(activity, 40);
        layout.addView(tvLogin, loginParams);

        TextView tvOther = text(R.string.quick_login_other, 15, R.color.aide_color);
        tvOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the phone login without finishing this screen.
                toPhoneLogin();
            }
        });
        layout.addView(tvOther, margins(20));

        TextView tvAgreement = text(R.string.quick_login_agreement, 12, R.color.secondary_color);
        tvAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAgreement();
            }
        });
        layout.addView(tvAgreement, margins(32));
        return layout;
    }

    private TextView text(int textRes, int sp, int colorRes) {
        TextView textView = new TextView(activity);
        // 0 means the view gets no text.
        if (textRes != 0) {
            textView.setText(textRes);
        }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        textView.setTextColor(ContextCompat.getColor(activity, colorRes));
        return textView;
    }

    private LinearLayout.LayoutParams margins(int topDp) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The top margin is given in dp and converted to pixels for this activity.
        params.topMargin = MyUtils.dip2px(activity, topDp);
        return params;
    }
}
