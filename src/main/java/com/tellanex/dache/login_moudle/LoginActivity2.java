/*
 * Runs a login screen with three routes: one-tap login that verifies a phone number through the
 * gateway auth helper, hand-off to LoginPhoneActivity with a loginType extra, and WeChat
 * authorization. The phone field reformats itself as the user types and gates the next-step
 * button. That button checks the auth environment, shows a confirm dialog and requests a token,
 * and the token callback sends the token with the number to the server through RequestManager.
 * WeChat results arrive as an EventBus event whose code is exchanged on the server. Both
 * successful paths write a "userData" file, post a HelpActivateEvent and call
 * finishAllDetachHomeActivity.
 */
package com.tellanex.dache.login_moudle;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellanex.dache.R;
import com.tellanex.dache.beans.HttpUrlBean;
import com.tellanex.dache.beans.WxLoginBean;
import com.tellanex.dache.beans.WxLoginEventsBeean;
import com.tellanex.dache.mode.event.HelpActivateEvent;
import com.tellanex.dache.okhttps.OkCallBack;
import com.tellanex.dache.okhttps.RequestManager;
import com.tellanex.dache.okhttps.UrlConstants;
import com.tellanex.dache.pay.wxpay.WXConstants;
import com.tellanex.dache.respone.bean.LoginDataBean;
import com.tellanex.dache.respone.jsonanalysis.JSONAnalysis;
import com.tellanex.dache.taxi.constant.ResponseConstant;
import com.tellanex.dache.utils.BaseActivity;
import com.tellanex.dache.utils.MyUtils;
import com.tellanex.dache.utils.NetWorkDealWith;
import com.tellanex.dache.utils.SerializeUtils;
import com.tellanex.dache.utils.SystemHttpUtils;
import com.tellanex.dache.utils.TypeFaceUtils;
import com.tellanex.dache.webmodule.WebActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.InitResult;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Acts as its own TextWatcher for the phone field and its own TokenResultListener for the auth
 * helper, so every token result comes back into onTokenSuccess or onTokenFailed.
 */
public class LoginActivity2 extends BaseActivity implements TextWatcher, TokenResultListener {

    /**
     * These views are filled by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(R.id.et_input_phone)
    EditText etInputPhone;
    @BindView(R.id.iv_clear_phone)
    ImageView ivClearPhone;
    @BindView(R.id.tv_var_phone)
    TextView tvVarPhone;
    @BindView(R.id.tv_login_password)
    TextView tvLoginPassword;
    @BindView(R.id.tv_login_wechat)
    TextView tvLoginWechat;
    @BindView(R.id.tv_next_step)
    TextView tvNextStep;
    /**
     * Single helper obtained in initData with this activity as listener; getAuthToken results land
     * in this class's token callbacks.
     */
    private PhoneNumberAuthHelper mAlicomAuthHelper;
    /**
     * Shared by the three dialog builders, each of which dismisses the dialog held here before
     * replacing it, and onDestroy dismisses the last one.
     */
    Dialog dialogUserIndent;
    /**
     * Cleared when the environment check or the network check fails; showDialogProPhoneVer then
     * re-runs initAlicomAuth before its next attempt.
     */
    private boolean isResumeInitAli = true;
    /**
     * Latest result of checkAuthEnvEnable. A null value blocks one-tap login, and isCan4GAuth must
     * be true for the confirm dialog to appear.
     */
    private InitResult mAutInitResult;
    /**
     * Created anew on each WeChat button press in loginWechat.
     */
    private IWXAPI wx_api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // Paired with the unregister call in onDestroy, so Event receives WeChat results only
        // while this activity exists.
        EventBus.getDefault().register(this);
        setStatusBarTextColor(false);
        // Runs after binding because initData touches the bound views.
        initData();
    }

    @Override
    protected void initData() {
        // Asks for READ_PHONE_STATE with request code 257; onRequestPermissionsResult matches that
        // code and re-runs initAlicomAuth after a grant.
        if (!MyUtils.hasPermission(getCurrContext(), Manifest.permission.READ_PHONE_STATE)) {
            MyUtils.requestPermissions((Activity) getCurrContext(), 257, Manifest.permission.READ_PHONE_STATE);
        }
        // Attached before initAlicomAuth may call setText, so a prefilled SIM number also passes
        // through onTextChanged and can enable the next-step button.
        etInputPhone.addTextChangedListener(this);
        //获取一键登录实例
        mAlicomAuthHelper = PhoneNumberAuthHelper.getInstance(this, this);
        // Turns on the SDK's debug mode only for builds marked debuggable.
        if (isApkInDebug(this)) {
            mAlicomAuthHelper.setDebugMode(true);
        }
        // Starts disabled and gray; onTextChanged enables it once the field holds a full formatted
        // number.
        tvNextStep.setClickable(false);
        tvNextStep.setBackgroundResource(R.drawable.shape_btn_gray_color_23dp);
        initAlicomAuth();
    }

    @OnClick({R.id.title_left, R.id.iv_clear_phone, R.id.tv_var_phone, R.id.tv_login_password, R.id.tv_next_step,
            R.id.tv_user_agreement, R.id.tv_login_wechat})
    public void onViewClicked(View view) {
        // Only the two LoginPhoneActivity branches set intent, and it is started once after the
        // switch.
        Intent intent = null;
        switch (view.getId()) {
            // Clearing the text runs onTextChanged, which hides this icon and disables the
            // next-step button.
            case R.id.iv_clear_phone:
                etInputPhone.setText("");
                break;
            case R.id.title_left://返回
                finishActivity();
                break;
            case R.id.tv_var_phone:
                // Passed trimmed but with its display spaces kept, for example "138 1234 5678".
                String phone = etInputPhone.getText() == null ? "" : etInputPhone.getText().toString().trim();
                intent = new Intent(LoginActivity2.this, LoginPhoneActivity.class);
                intent.putExtra("loginType", 2);
                intent.putExtra("phoneNumber", phone);
                break;
            case R.id.tv_login_password:
                String pwPhone = etInputPhone.getText() == null ? "" : etInputPhone.getText().toString().trim();
                intent = new Intent(LoginActivity2.this, LoginPhoneActivity.class);
                intent.putExtra("loginType", 3);
                intent.putExtra("phoneNumber", pwPhone);
                break;
            case R.id.tv_login_wechat:
                loginWechat();
                break;
            case R.id.tv_next_step:
                showDialogProPhoneVer();
                break;
            case R.id.tv_user_agreement://用户协议
                // A missing static-URL bean and an empty agreement URL both fall back to the same
                // toast.
                HttpUrlBean.StaticBean staticBean = SystemHttpUtils.getInstance().redStaticHttp();
                if (staticBean != null) {
                    String strUrl = staticBean.getUser_agreement();
                    if (strUrl != null && !TextUtils.isEmpty(strUrl)) {
                        Intent webIntent = new Intent(LoginActivity2.this, WebActivity.class);
                        webIntent.putExtra("urlPara", strUrl);
                        startActivity(webIntent);
                    } else {
                        MyUtils.showToast(this, "信息异常,请稍后再试");
                    }
                } else {
                    MyUtils.showToast(this, "信息异常,请稍后再试");
                }
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Reformats on every edit: spaces are removed, then one is put after the third digit and
     * another after the seventh, so "13812345678" becomes "138 1234 5678" (13 characters) and
     * "1381" becomes "138 1".
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String phone = "";
        // An empty field hides the clear icon and leaves phone empty, which also disables the
        // button below.
        if (TextUtils.isEmpty(s)) {
            ivClearPhone.setVisibility(View.GONE);
        } else {
            phone = s.toString().replaceAll(" ", "");
            if (phone.length() > 3) {
                //添加空格分割开，便于阅读
                StringBuilder sb = new StringBuilder(phone);
                sb.insert(3, " ");
                if (phone.length() > 7) {
                    // Index 8 rather than 7 because the space at index 3 has already shifted the
                    // digits by one.
                    sb.insert(8, " ");
                    phone = sb.toString();
                } else {
                    phone = sb.toString();
                }
            }
            ivClearPhone.setVisibility(View.VISIBLE);
        }

        String curr = s == null ? "" : s.toString();
        // setText re-enters this method; on that pass the text already equals its formatted form,
        // so this comparison ends the recursion, and the cursor is moved to the end.
        if (!phone.equals(curr)) {
            etInputPhone.setText(phone);
            etInputPhone.setSelection(phone.length());
        }
        // 13 is the formatted length of 11 digits, so shorter input keeps the button disabled; the
        // exact 11-digit check comes later in showDialogProPhoneVer.
        if (TextUtils.isEmpty(phone) || phone.length() < 13) {
            tvNextStep.setClickable(false);
            tvNextStep.setBackgroundResource(R.drawable.shape_btn_gray_color_23dp);
        } else {
            tvNextStep.setClickable(true);
            tvNextStep.setBackgroundResource(R.drawable.shape_assist_orange_color_23dp);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Moves to the UI thread, logs the token JSON and passes it to requestOAuth; the progress
     * shown in requestAlicomAuth stays up until oAuthCallBack answers.
     */
    @Override
    public void onTokenSuccess(String s) {
        runOnUiThread(() -> {
            Log.e("LoginActivity", "onTokenSuccess: token " + s);
            requestOAuth(s);//请求一键登录
        });
    }

    /**
     * Closes the progress from requestAlicomAuth and shows the type 0 fail dialog, which offers
     * the LoginPhoneActivity route.
     */
    @Override
    public void onTokenFailed(String s) {
        runOnUiThread(() -> {
            Log.e("LoginActivity", "onTokenFailed: " + s);
            dismissProgress();
            showDialogProPhoneVerFail(0, getString(R.string.prompt_phone_fail));
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first permission and grant are checked, matching the single permission
        // requested in initData.
        if (requestCode == 257) {
            // An empty array, as on an interrupted request, returns before indexing element 0, and
            // the super call is skipped in that case.
            if (permissions == null || permissions.length <= 0) {
                return;
            }
            if (Manifest.permission.READ_PHONE_STATE.equals(permissions[0]) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initAlicomAuth();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Dismisses the shared dialog so its window does not outlive the activity; errors from
        // dismiss are ignored.
        if (dialogUserIndent != null) {
            try {
                dialogUserIndent.dismiss();
            } catch (Exception e) {
            }
        }
        super.onDestroy();
    }

    private String handlerDisplay(CharSequence s) {
        int length = s.length();
        CharSequence substring = s.subSequence(0, length - 1);
        CharSequence lastChar = s.charAt(length - 1) + "";
        return substring + " " + lastChar;
    }

    /**
     * Reads FLAG_DEBUGGABLE from the application flags; any exception counts as not debuggable.
     */
    public boolean isApkInDebug(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            return ((info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Probes the auth environment and caches the result in mAutInitResult; a null result or
     * isCan4GAuth false clears isResumeInitAli. When the SIM reports a number, every '+' is
     * removed and only an exact 11-digit result is written to the field as "138 1234 5678"; a
     * number that still carries a country prefix has more digits and is left out.
     */
    private void initAlicomAuth() {
        mAutInitResult = mAlicomAuthHelper.checkAuthEnvEnable();
        if (mAutInitResult != null) {
            if (!mAutInitResult.isCan4GAuth()) {
                Log.e("LoginActivity", "initAlicomAuth: 请开启移动网络");
                isResumeInitAli = false;
            }
            if (!TextUtils.isEmpty(mAutInitResult.getSimPhoneNumber())) {
                String phone = mAutInitResult.getSimPhoneNumber();
                Log.e("LoginActivity", "initAlicomAuth: phone" + phone);
                if (phone.startsWith("+")) {
                    phone = phone.replaceAll("\\+", "");
                }
                if (phone != null && phone.length() == 11) {
                    StringBuilder stringBuilder = new StringBuilder(phone);
                    stringBuilder.insert(3, " ");
                    stringBuilder.insert(8, " ");
                    etInputPhone.setText(stringBuilder.toString());
                }
            }
        } else {
            isResumeInitAli = false;
            Log.e("LoginActivity", "initAlicomAuth: 请开启移动网络");
        }
    }

    /**
     * Re-validates the field after the confirm dialog: spaces are stripped and only 11 digits
     * starting with 1 pass, otherwise a toast ends the flow. On success the progress stays shown
     * while getAuthToken runs with 10000, and the outcome returns through onTokenSuccess or
     * onTokenFailed.
     */
    private void requestAlicomAuth() {
        String phone = etInputPhone.getText().toString();
        if (phone == null) {
            MyUtils.showToast(getCurrContext(), getString(R.string.phone_number_input_error));
            return;
        }
        phone = phone.replaceAll(" ", "");
        if (TextUtils.isEmpty(phone) || phone.length() != 11 || !phone.startsWith("1")) {
            MyUtils.showToast(getCurrContext(), getString(R.string.phone_number_input_error));
            return;
        }
        showProgress();
        mAlicomAuthHelper.getAuthToken(10000);
    }

    private void showDialogExistUserIndent() {
        if (dialogUserIndent != null) {
            try {
                dialogUserIndent.dismiss();
            } catch (Exception e) {
            }
        }
        dialogUserIndent = new Dialog(LoginActivity2.this, R.style.Theme_Light_Dialog);
        View view = LayoutInflater.from(LoginActivity2.this).inflate(R.layout.dialog_exist_user_indent, null);
        TextView tvDialogName = view.findViewById(R.id.tv_dialog_user_indent_name);
        TextView tvNextStep = view.findViewById(R.id.tv_next_step);
        TextView tvNoAccount = view.findViewById(R.id.tv_no_curr_account);

        dialogUserIndent.setCanceledOnTouchOutside(false);
        dialogUserIndent.setContentView(view);
        dialogUserIndent.show();

        Window window = dialogUserIndent.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        tvNextStep.setOnClickListener(view1 -> {
            if (dialogUserIndent != null) {
                try {
                    dialogUserIndent.dismiss();
                } catch (Exception e) {
                }
            }
            showDialogProPhoneVer();
        });
        tvNoAccount.setOnClickListener(view1 -> {
            if (dialogUserIndent != null) {
                try {
                    dialogUserIndent.dismiss();
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Entry for the next-step button. It re-probes the environment if an earlier check failed and
     * validates the number as requestAlicomAuth does. A null environment result gives the type 0
     * fail dialog; cellular auth plus a network gives the confirm dialog; anything else gives the
     * type 1 dialog asking to open the network.
     */
    private void showDialogProPhoneVer() {
        if (!isResumeInitAli) {
            initAlicomAuth();
            // Set true even if initAlicomAuth just cleared it; the checks below clear it again on
            // failure.
            isResumeInitAli = true;
        }
        String phone = etInputPhone.getText().toString();
        if (phone == null) {
            MyUtils.showToast(getCurrContext(), getString(R.string.phone_number_input_error));
            return;
        }
        phone = phone.replaceAll(" ", "");
        if (TextUtils.isEmpty(phone) || phone.length() != 11 || !phone.startsWith("1")) {
            MyUtils.showToast(getCurrContext(), getString(R.string.phone_number_input_error));
            return;
        }
        // A missing environment result shows the type 0 dialog and forces a re-probe on the next
        // tap.
        if (mAutInitResult == null) {
            showDialogProPhoneVerFail(0, getString(R.string.prompt_phone_fail));
            isResumeInitAli = false;
            return;
        }
        // NetWorkDealWith.checkNetWork must also report a network; the cached cellular capability
        // alone is not enough.
        if (mAutInitResult.isCan4GAuth() && NetWorkDealWith.checkNetWork()) {
            if (dialogUserIndent != null) {
                try {
                    dialogUserIndent.dismiss();
                } catch (Exception e) {

                }
            }
            dialogUserIndent = new Dialog(LoginActivity2.this, R.style.Theme_Light_Dialog);
            View view = LayoutInflater.from(LoginActivity2.this).inflate(R.layout.dialog_prompt_phone_ver, null);
            TextView tvProPhone = view.findViewById(R.id.tv_pro_phone);
            TextView tvProContent = view.findViewById(R.id.tv_pro_content);
            TextView tvFillIn = view.findViewById(R.id.tv_to_fill_in);
            TextView tvConfirmBtn = view.findViewById(R.id.tv_confirm_btn);

            // Only the dialog's buttons close it; outside taps are ignored.
            dialogUserIndent.setCanceledOnTouchOutside(false);
            dialogUserIndent.setContentView(view);
            dialogUserIndent.show();

            // Sizing is applied after show(), making the dialog full width and as tall as its
            // content.
            Window window = dialogUserIndent.getWindow();
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);

            // Colors characters 18 through 21 of the prompt string, so that string must be at
            // least 22 characters long or setSpan throws.
            SpannableString spannableString = new SpannableString(getString(R.string.prompt_phone_ver));
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.aide_color)),
                    18, 22, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvProContent.setText(spannableString);
            // Shows the number with its spaces stripped.
            tvProPhone.setText(phone);
            TypeFaceUtils.getInstance().setTypeFaceMediumBlackStyle(tvProPhone);

            tvFillIn.setOnClickListener(view1 -> {
                if (dialogUserIndent != null) {
                    try {
                        dialogUserIndent.dismiss();
                    } catch (Exception e) {

                    }
                }
            });
            // Closing first and then requesting leaves only the progress indicator on screen while
            // the token is fetched.
            tvConfirmBtn.setOnClickListener(view1 -> {
                if (dialogUserIndent != null) {
                    try {
                        dialogUserIndent.dismiss();
                    } catch (Exception e) {

                    }
                }
                requestAlicomAuth();
            });
        } else {
            // Clearing isResumeInitAli makes the next tap re-probe the environment.
            Log.e("LoginActivity", "initAlicomAuth: 请开启移动网络");
            showDialogProPhoneVerFail(1, getString(R.string.prompt_phone_fail_open_network));
            isResumeInitAli = false;
        }
    }

    /**
     * With type 0 the fill-in button is shown and only closes, while confirm opens
     * LoginPhoneActivity with loginType 2 and the trimmed number, leaving this dialog open. Any
     * other type hides fill-in, and confirm only closes.
     */
    private void showDialogProPhoneVerFail(int type, String content) {
        if (dialogUserIndent != null) {
            try {
                dialogUserIndent.dismiss();
            } catch (Exception e) {

            }
        }
        dialogUserIndent = new Dialog(LoginActivity2.this, R.style.Theme_Light_Dialog);
        View view = LayoutInflater.from(LoginActivity2.this).inflate(R.layout.dialog_prompt_phone_ver_fail, null);
        TextView tvProPhone = view.findViewById(R.id.tv_pro_phone);
        TextView tvProContent = view.findViewById(R.id.tv_pro_content);
        TextView tvFillIn = view.findViewById(R.id.tv_to_fill_in);
        TextView tvConfirmBtn = view.findViewById(R.id.tv_confirm_btn);

        dialogUserIndent.setCanceledOnTouchOutside(false);
        dialogUserIndent.setContentView(view);
        dialogUserIndent.show();

        Window window = dialogUserIndent.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        // Unlike the confirm dialog, this one shows the number as typed, spaces included.
        String phone = etInputPhone.getText() == null ? "" : etInputPhone.getText().toString();
        tvProContent.setText(content);
        TypeFaceUtils.getInstance().setTypeFaceMediumBlackStyle(tvProPhone);
        tvProPhone.setText(phone);
        if (type == 0) {
            tvFillIn.setOnClickListener(view1 -> {
                if (dialogUserIndent != null) {
                    try {
                        dialogUserIndent.dismiss();
                    } catch (Exception e) {

                    }
                }
            });
            tvFillIn.setVisibility(View.VISIBLE);
        } else {
            tvFillIn.setVisibility(View.GONE);
        }
        tvConfirmBtn.setOnClickListener(view1 -> {
            if (type == 0) {
                String phoneNum = etInputPhone.getText() == null ? "" : etInputPhone.getText().toString().trim();
                Intent intent = new Intent(LoginActivity2.this, LoginPhoneActivity.class);
                intent.putExtra("loginType", 2);
                intent.putExtra("phoneNumber", phoneNum);
                startActivity(intent);
            } else {
                if (dialogUserIndent != null) {
                    try {
                        dialogUserIndent.dismiss();
                    } catch (Exception e) {

                    }
                }
            }
        });
    }

    /**
     * Handles the one-tap login reply, closing the progress first on every path. When JSONAnalysis
     * reports success, the body is parsed into LoginDataBean, whose own ret must equal
     * REQUEST_SUCCESS before the user data is saved. A failed status of 403 reopens the type 0
     * fail dialog; other failures or an empty body show a data error toast.
     */
    OkCallBack oAuthCallBack = new OkCallBack() {
        @Override
        public void onFailure(Call request, Exception ex, int id) {
            dismissProgress();
            MyUtils.showToast(getCurrContext(), getString(R.string.request_error));
        }

        @Override
        public void onResponse(int id, String result) {
            dismissProgress();
            if (!TextUtils.isEmpty(result)) {
                boolean isServeSuccess = JSONAnalysis.getInstance().isStatusRet(result);
                int ret = JSONAnalysis.getInstance().getStatusRet(result);
                if (isServeSuccess) {
                    LoginDataBean bean = new Gson().fromJson(result, new TypeToken<LoginDataBean>() {
                    }.getType());
                    if (bean == null) {
                        MyUtils.showToast(getCurrContext(), getString(R.string.abnormal_data_error));
                    } else {
                        if (bean.getRet() == UrlConstants.REQUEST_SUCCESS) {
                            // Saves the bean, hands the raw reply to loadMsg, then announces the
                            // login and closes the screens; the WeChat path does the same with a
                            // bean it builds itself.
                            SerializeUtils.writeToFile("userData", bean);
                            JSONAnalysis.getInstance().loadMsg(getCurrContext(), result);
                            EventBus.getDefault().post(new HelpActivateEvent(true, null));
                            finishAllDetachHomeActivity();
                        } else {
                            MyUtils.showToast(getCurrContext(), bean.getMsg());
                        }
                    }
                } else {
                    if (ret == ResponseConstant.RESPONSE_STATUS_403) {
                        showDialogProPhoneVerFail(0, getString(R.string.prompt_phone_fail));
                    } else {
                        MyUtils.showToast(getCurrContext(), getString(R.string.abnormal_data_error));
                    }
                }
            } else {
                MyUtils.showToast(getCurrContext(), getString(R.string.abnormal_data_error));
            }
        }
    };

    /**
     * Pulls the token field out of the SDK's JSON string. If the string does not parse, strToken
     * stays null and is sent as it is, and the number goes as displayed, inner spaces included.
     */
    private void requestOAuth(String tokenJson) {
        String strToken = null;
        try {
            JSONObject jsonObject = new JSONObject(tokenJson);
            strToken = jsonObject.optString("token");
        } catch (Exception e) {

        }
        String phone = etInputPhone.getText() == null ? "" : etInputPhone.getText().toString().trim();
        RequestManager.getInstance().oAuthLogin(phone, 1, strToken, oAuthCallBack);
    }

    /**
     * 微信登陆
     */
    private void loginWechat() {
        // Created and registered with WXConstants.APP_ID on every press.
        wx_api = WXAPIFactory.createWXAPI(this, WXConstants.APP_ID, true);
        wx_api.registerApp(WXConstants.APP_ID);
        // The progress stays up after sendReq until Event or wxCallBack closes it.
        showProgress();
        // Without the app installed, the progress is closed at once and a toast is shown.
        if (wx_api == null || !wx_api.isWXAppInstalled()) {
            dismissProgress();
            MyUtils.showToast(this, "未安装微信");
        } else {
            // 发送授权登录信息
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            wx_api.sendReq(req);
        }
    }

    /**
     * Handles the server reply for a WeChat code. A body that does not parse gives a data error
     * toast. On REQUEST_SUCCESS, has_login 0 opens LoginPhoneActivity with loginType 4 and the
     * uid, and any other value logs in at once; otherwise the server message, or an empty string,
     * is toasted.
     */
    private OkCallBack wxCallBack = new OkCallBack() {
        @Override
        public void onFailure(Call request, Exception ex, int id) {
            // Only logs and closes the progress; no toast is shown.
            Log.e("wxLogin", "onFailure=" + ex.getMessage());
            dismissProgress();
        }

        @Override
        public void onResponse(int id, String result) {
            Log.e("wxLogin", "resule=" + result);
            dismissProgress();
            WxLoginBean bean = null;
            try {
                bean = new Gson().fromJson(result, new TypeToken<WxLoginBean>() {
                }.getType());
            } catch (Exception e) {
            }
            if (bean == null) {
                MyUtils.showToast(getCurrContext(), getString(R.string.abnormal_data_error));
                return;
            }
            if (bean.getRet() == UrlConstants.REQUEST_SUCCESS) {
                if (bean.getData().getHas_login() == 0) {//未登录过就去绑定手机号
                    Intent intent = new Intent(LoginActivity2.this, LoginPhoneActivity.class);
                    intent.putExtra("loginType", 4);
                    intent.putExtra("uid", "" + bean.getData().getUser_info().getUid());
                    startActivity(intent);
                } else {
                    // Only the token and uid are copied into a fresh LoginDataBean, which is then
                    // saved and announced as in oAuthCallBack.
                    LoginDataBean data = new LoginDataBean();
                    LoginDataBean.Data loginData = new LoginDataBean.Data();
                    loginData.setToken(bean.getData().getUser_info().getToken());
                    loginData.setUid(bean.getData().getUser_info().getUid());
                    data.setData(loginData);
                    SerializeUtils.writeToFile("userData", data);
                    EventBus.getDefault().post(new HelpActivateEvent(true, null));
                    finishAllDetachHomeActivity();
                }
            } else {
                MyUtils.showToast(LoginActivity2.this, bean.getMsg() == null ? "" : bean.getMsg());
            }
        }
    };

    /**
     * Receives the WeChat authorization result on the main thread through EventBus. Only ERR_OK
     * moves on, sending the code to the server while the progress stays shown; every other code
     * closes the progress and shows a toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(WxLoginEventsBeean event) {
        final BaseResp resp = event.getResp();
        switch (resp.errCode) {
            //认证成功
            case BaseResp.ErrCode.ERR_OK:
                //获取第一步的code,用来获取access_token
                String authCode = ((SendAuth.Resp) resp).code;
                // The cast relies on the response being a SendAuth.Resp, which matches the
                // SendAuth.Req sent by loginWechat.
                RequestManager.getInstance().requestWxLogin(wxCallBack, authCode);
                break;
            //不支持的请求
            case -5:
                Log.e("tyl", "错误");
                dismissProgress();
                MyUtils.showToast(this, "微信登录异常");
                break;
            //用户取消授权
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                Log.e("tyl", "取消");
                dismissProgress();
                MyUtils.showToast(this, "取消微信登录");
                break;
            case -4:
                MyUtils.showToast(this, "发送被拒绝");
                dismissProgress();
                break;
            default:
                dismissProgress();
                MyUtils.showToast(this, "微信登录异常");
                break;
        }
    }
}
