/*
 * Drives the SMS-code screen. The phone number and the expected code length arrive as intent
 * extras, and a 60-second countdown keeps the resend link disabled. A completed code is sent to
 * one of three endpoints, chosen by the changePhone extra. Resending goes through an image-code
 * dialog: a verified image code returns a fresh SMS key and code width, which replace smsVerKey
 * and code_num and restart the countdown. The submit callbacks close a progress indicator opened
 * before their request. A successful phone change, or a RESULT_OK coming back from the password
 * screen, ends this activity with RESULT_OK.
 */
package com.tellanex.dache.accountsafemodule;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.tellanex.dache.R;
import com.tellanex.dache.activitys.ForgetPasswordActivity;
import com.tellanex.dache.okhttps.OkCallBack;
import com.tellanex.dache.okhttps.RequestManager;
import com.tellanex.dache.okhttps.UrlConstants;
import com.tellanex.dache.respone.bean.GetImageCodeBean;
import com.tellanex.dache.respone.bean.ImageCodeBean;
import com.tellanex.dache.respone.bean.LoginDataBean;
import com.tellanex.dache.respone.jsonanalysis.JSONAnalysis;
import com.tellanex.dache.utils.BaseActivity;
import com.tellanex.dache.utils.MyUtils;
import com.tellanex.dache.utils.TypeFaceUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jkb.vcedittext.VerificationAction;
import com.jkb.vcedittext.VerificationCodeEditText;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class VerificationCodeActivity extends BaseActivity {
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_ver_code_down_time)
    TextView tv_ver_code_down_time;
    @BindView(R.id.edit_verification)
    VerificationCodeEditText editVerification;
    private CountDownTimer mCountDownTimer;
    /**
     * Key sent along with the typed SMS code. initData replaces it from the intent (null if the
     * extra is absent), and it is replaced again after each verified image code.
     */
    private String smsVerKey = "";
    private String phone = "";
    /**
     * Number of SMS code boxes. It is 4 unless the intent or an image-code response supplies
     * another width.
     */
    private int code_num = 0;
    private int type = 2;
    private int pwd = 0;
    private int forgotPassword = 0;
    /**
     * Request code used to open the password screen. onActivityResult does not compare against it.
     */
    private static final int CLOSEACTIVITY = 9898;
    /**
     * Same text as the extra key that initData reads into changePhone.
     */
    public static final String CHANGE_PHONE_NUMBER = "changePhone";
    /**
     * Selects the submit endpoint in onInputCompleted: 111, 112, or anything else (0 when the
     * extra is absent).
     */
    private int changePhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_verfication);
        ButterKnife.bind(this);
        setStatusBarTextColor(false);
        initData();
    }

    @Override
    protected void initData() {
        TypeFaceUtils.getInstance().setTypeFaceMediumBlackStyle(tvPhone);
        Intent intent = getIntent();
        phone = intent.getStringExtra("phoneNumber");
        if (phone != null && !TextUtils.isEmpty(phone)) {
            tvPhone.setText(phone);
        }
        code_num = intent.getIntExtra("code_num", 4);
        //获取到短信验证码key
        smsVerKey = intent.getStringExtra("SmsKey");
        forgotPassword = intent.getIntExtra("forgotPassword", 0);
        // Sizes the code input before the listener is attached, so onInputCompleted fires once
        // code_num characters are typed.
        editVerification.setFigures(code_num);
        type = intent.getIntExtra("loginType", 2);
        pwd = intent.getIntExtra("isHasPass", 0);
        changePhone = intent.getIntExtra("changePhone", 0);
        // Ticks once per second for 60 seconds. It is started right away, so the resend link stays
        // disabled for the first minute on screen.
        mCountDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv_ver_code_down_time.setEnabled(false);
                tv_ver_code_down_time.setTextColor(ContextCompat.getColor(VerificationCodeActivity.this, R.color.secondary_color));
                // Integer division floors the seconds, so 59400 ms left shows 59.
                String count_time_str = getString(R.string.input_ver_tautology) + " " + millisUntilFinished / 1000 + getString(R.string.input_ver_second);
                tv_ver_code_down_time.setText(count_time_str);
            }

            @Override
            public void onFinish() {
                // Re-enables the resend link and restores its color and its label without the
                // count.
                tv_ver_code_down_time.setEnabled(true);
                tv_ver_code_down_time.setText(getString(R.string.input_ver_tautology));
                tv_ver_code_down_time.setTextColor(ContextCompat.getColor(VerificationCodeActivity.this, R.color.aide_color));
            }
        };
        mCountDownTimer.start();

        editVerification.setOnVerificationCodeChangedListener(new VerificationAction.OnVerificationCodeChangedListener() {
            @Override
            public void onVerCodeChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onInputCompleted(CharSequence s) {
                showProgress();
                // Without an SMS key (the extra was absent) the code cannot be checked, so the
                // image-code dialog is opened to obtain one.
                if (smsVerKey == null) {
                    showVerification();
                } else {
                    SMScode = s.toString();
                    if (changePhone == 111) {
                        // Spaces are stripped before parsing, so "123 4567 8901" becomes
                        // 12345678901. Any other non-digit character makes BigInteger throw
                        // NumberFormatException.
                        String phoneDigits = phone.replaceAll(" ", "");
                        BigInteger mobileNumber = new BigInteger(phoneDigits);
                        changeUserPhone(smsVerKey, SMScode, mobileNumber);
                    } else if (changePhone == 112) {
                        // The 112 route sends the SMS key as token together with the typed code,
                        // and changePasswordCallBack handles the reply.
                        Map<String, Object> bodyJson = new HashMap<>();
                        bodyJson.put("token", smsVerKey);
                        bodyJson.put("code", s.toString());
                        RequestManager.getInstance().postIsCode(bodyJson, changePasswordCallBack);
                    } else {
                        // The default route checks the code together with the phone and key, and
                        // isCodeCallBack handles the reply.
                        RequestManager.getInstance().isCode(s.toString(), phone, smsVerKey, isCodeCallBack);
                    }
                }
            }
        });
    }

    /**
     * The binding class attaches this to the back button and the resend link. The resend link only
     * reacts after the countdown finishes, because onTick disables it.
     */
    @OnClick({R.id.title_left, R.id.tv_ver_code_down_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_left://返回
                finishActivity();
                break;
            case R.id.tv_ver_code_down_time://倒计时
                if (editVerification != null) {
                    // Re-applies the current code width before a new code is requested.
                    editVerification.setFigures(code_num);
                }
                showVerification();
                break;
        }
    }

    /**
     * 填写验证码
     */
    Dialog verficationDialog;
    private ImageView iv_verfication_img;
    private TextView tv_verfication_refresh;
    EditText edit_verfication;
    private GetImageCodeBean getImageCodeBean = null;

    /**
     * Replaces any open image-code dialog with a new one and requests a fresh image. Typing a full
     * image code submits it with the phone number, and imgSubCallBack carries the result.
     */
    private void showVerification() {
        // Dismiss failures are swallowed so that a stale dialog does not stop the new one from
        // opening.
        try {
            if (verficationDialog != null) {
                verficationDialog.dismiss();
            }
        } catch (Exception e) {
            //异常了 不管
        }
        // Requested while the dialog is built. imgCallBack fills the image view and stores
        // getImageCodeBean for the length check in the text watcher.
        RequestManager.getInstance().getImgCode(imgCallBack);
        verficationDialog = new Dialog(VerificationCodeActivity.this, R.style.Theme_Light_Dialog);
        View view = LayoutInflater.from(VerificationCodeActivity.this).
                inflate(R.layout.layout_login_verfication_img, null);
        verficationDialog.setContentView(view);
        verficationDialog.show();
        // Layout params are applied after show(), stretching the dialog to full width and wrapping
        // its height.
        Window window = verficationDialog.getWindow();
        window.setGravity(Gravity.CENTER);//此处可以设置dialog显示的位置
        WindowManager.LayoutParams params = window.getAttributes();

        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        iv_verfication_img = verficationDialog.findViewById(R.id.iv_verfication_img);
        tv_verfication_refresh = verficationDialog.findViewById(R.id.tv_verfication_refresh);
        edit_verfication = verficationDialog.findViewById(R.id.edit_verfication);
        tv_verfication_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text leaves it at length 0, below the submit width, so the clear
                // itself does not submit.
                if (edit_verfication != null) {
                    edit_verfication.setText("");
                }
                RequestManager.getInstance().getImgCode(imgCallBack);
            }
        });
        edit_verfication.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String code = edit_verfication.getText().toString();
                // The image code is submitted as soon as it reaches the returned width (4 before
                // any image). Every later keystroke at that length submits again. An empty phone
                // or one shorter than 11 characters blocks the request.
                int codeLength = getImageCodeBean != null && getImageCodeBean.getData() != null ? getImageCodeBean.getData().getWidth() : 4;
                if (code.length() >= codeLength) {
                    if (TextUtils.isEmpty(phone) || phone.length() < 11) {
                        MyUtils.showToast(getCurrContext(), getString(R.string.phone_number_input_error));
                        return;
                    }
                    // Without a loaded image there is no key to send, so the dialog is rebuilt,
                    // which also requests a new image.
                    if (getImageCodeBean == null || getImageCodeBean.getData() == null) {
                        showVerification();
                        return;
                    }
                    showProgress();
                    // The key from the last image response identifies which image the typed code
                    // answers.
                    RequestManager.getInstance().isImgCode(code, phone, getImageCodeBean.getData().getKey(), imgSubCallBack);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Parses the image response into getImageCodeBean and shows its decoded picture in the dialog.
     */
    OkCallBack imgCallBack = new OkCallBack() {
        @Override
        public void onFailure(Call call, Exception e, int id) {
            MyUtils.showToast(getCurrContext(), getString(R.string.request_error));
        }

        @Override
        public void onResponse(int id, String response) {
            Log.e("VerificationActivity", "img-onResponse: " + response);
            if (response != null) {
                // A response failing isStatusRet goes to loadMsg. One that passes is still
                // rejected if its parsed ret differs from REQUEST_SUCCESS.
                if (JSONAnalysis.getInstance().isStatusRet(response)) {
                    getImageCodeBean = new Gson().fromJson(response, new TypeToken<GetImageCodeBean>() {
                    }.getType());
                    if (getImageCodeBean == null) {
                        MyUtils.showToast(getCurrContext(), getString(R.string.abnormal_data_error));
                        return;
                    }
                    if (getImageCodeBean.getRet() != UrlConstants.REQUEST_SUCCESS) {
                        MyUtils.showToast(getCurrContext(), getImageCodeBean.getMsg());
                        return;
                    }
                    // The image arrives as Base64 text in data.image and is decoded to bytes that
                    // Glide loads directly.
                    byte[] decode = MyUtils.base64DecodeByte(getImageCodeBean.getData().getImage());
                    // Skips Glide once the activity is finishing, since the dialog and its image
                    // view are about to go away.
                    if (isFinishing()) {
                        return;
                    }
                    // DATA disk caching keeps the source bytes rather than a transformed bitmap.
                    RequestOptions options = new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.DATA);
                    Glide.
                            with(getCurrContext()).
                            load(decode).
                            apply(options).
                            into(iv_verfication_img);
                } else {
                    JSONAnalysis.getInstance().loadMsg(getCurrContext(), response);
                }
            }
        }
    };

    /**
     * 验证图片验证码
     */
    OkCallBack imgSubCallBack = new OkCallBack() {
        @Override
        public void onFailure(Call call, Exception e, int id) {
            MyUtils.dismissProgress();
            MyUtils.showToast(getCurrContext(), getString(R.string.request_error));
        }

        @Override
        public void onResponse(int id, String response) {
            MyUtils.dismissProgress();
            Log.e("VerificationActivity", "sub-onResponse: " + response);
            if (response != null) {
                if (JSONAnalysis.getInstance().isStatusRet(response)) {
                    ImageCodeBean imageCodeBean = new Gson().fromJson(response, new TypeToken<ImageCodeBean>() {
                    }.getType());
                    if (imageCodeBean == null) {
                        MyUtils.showToast(getCurrContext(), getString(R.string.abnormal_data_error));
                        return;
                    }
                    // The server message is shown whether or not the phone check below passes.
                    MyUtils.showToast(getCurrContext(), imageCodeBean.getMsg());
                    // Phone length counts spaces too, so "123 4567 8901" is 13 characters and
                    // passes.
                    if (TextUtils.isEmpty(phone) || phone.length() < 11) {
                        MyUtils.showToast(getCurrContext(), getString(R.string.phone_number_input_error));
                        return;
                    }
                    // A verified image code yields the new SMS key and its length. For example,
                    // width 6 makes editVerification show six boxes and onInputCompleted wait for
                    // six characters.
                    code_num = imageCodeBean.getData().getWidth();
                    smsVerKey = imageCodeBean.getData().getKey();
                    editVerification.setFigures(code_num);

                    // Restarting the countdown disables the resend link again for 60 seconds.
                    if (mCountDownTimer != null) {
                        mCountDownTimer.start();
                    }
                    if (verficationDialog != null) {
                        verficationDialog.dismiss();
                    }
                } else {
                    // On a rejected image code, the message is shown, a new image is fetched and
                    // the typed code is cleared, so the next attempt answers a fresh image.
                    JSONAnalysis.getInstance().loadMsg(getCurrContext(), response);
                    RequestManager.getInstance().getImgCode(imgCallBack);
                    if (edit_verfication != null) {
                        edit_verfication.setText("");
                    }
                }
            }
        }
    };

    private String SMScode;
    /**
     * Handles the default-route check. On success the soft keyboard is hidden. Each rejected,
     * unparsable or empty response re-applies code_num to the code input before a message is
     * shown.
     */
    private OkCallBack isCodeCallBack = new OkCallBack() {
        @Override
        public void onFailure(Call call, Exception e, int id) {
            dismissProgress();
            MyUtils.showToast(getCurrContext(), getString(R.string.request_error));
        }

        @Override
        public void onResponse(int id, String response) {
            Log.e("VerificationActivity", "code-onResponse: " + response);
            dismissProgress();
            if (!TextUtils.isEmpty(response)) {
                if (JSONAnalysis.getInstance().isStatusRet(response)) {
                    LoginDataBean loginDataBean = new Gson().fromJson(response, new TypeToken<LoginDataBean>() {
                    }.getType());
                    if (loginDataBean == null) {
                        if (editVerification != null) {
                            editVerification.setFigures(code_num);
                        }
                        MyUtils.showToast(getCurrContext(), getString(R.string.abnormal_data_error));
                        return;
                    }

                    if (loginDataBean.getRet() != UrlConstants.REQUEST_SUCCESS) {
                        if (editVerification != null) {
                            editVerification.setFigures(code_num);
                        }
                        MyUtils.showToast(getCurrContext(), loginDataBean.getMsg());
                        return;
                    }
                    // peekDecorView returns null when the window has no decor view yet, so the
                    // keyboard is hidden only when one exists.
                    View decorView = getWindow().peekDecorView();
                    if (decorView != null) {
                        InputMethodManager inputManger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManger.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
                    }
                } else {
                    if (editVerification != null) {
                        editVerification.setFigures(code_num);
                    }
                    JSONAnalysis.getInstance().loadMsg(getCurrContext(), response);
                }
            } else {
                if (editVerification != null) {
                    editVerification.setFigures(code_num);
                }
                MyUtils.showToast(getCurrContext(), getString(R.string.abnormal_data_error));
            }
        }
    };

    /**
     * 通过验证码去修改手机号
     */
    private void changeUserPhone(String key, String code, BigInteger mobileNumber) {
        // The phone goes into the map as the BigInteger parsed in onInputCompleted, not as the
        // spaced text shown on screen.
        Map<String, Object> map = new HashMap<>();
        map.put("key", key);
        map.put("code", code);
        map.put("phone", mobileNumber);
        RequestManager.getInstance().postChangePhoneNum(map, changeCallBack);
    }

    private OkCallBack changeCallBack = new OkCallBack() {
        @Override
        public void onFailure(Call call, Exception e, int id) {
            // A network failure only closes the progress indicator; no message is shown.
            dismissProgress();
        }

        @Override
        public void onResponse(int id, String response) {
            dismissProgress();
            Log.e("RegisterActivity", "change-onResponse: " + response);
            // The message is read before the status so it can be shown on either outcome.
            String msg = JSONAnalysis.getInstance().getMsg(response);
            if (JSONAnalysis.getInstance().isStatusRet(response)) {
                MyUtils.showToast(VerificationCodeActivity.this, msg);
                Intent intent = new Intent();
                // RESULT_OK tells the caller the number was changed; the intent carries no extras.
                setResult(RESULT_OK, intent);
                finishActivity();
            } else {
                MyUtils.showToast(VerificationCodeActivity.this, msg);
            }
        }
    };

    /**
     * 忘记密码
     */
    private OkCallBack changePasswordCallBack = new OkCallBack() {
        @Override
        public void onFailure(Call call, Exception e, int id) {
            dismissProgress();
            //网络连接错误
            Log.e("VerificationActivity", "password-onFailure: " + e);
        }

        @Override
        public void onResponse(int id, String response) {
            dismissProgress();
            Log.e("VerificationActivity", "password-onResponse");
            if (response != null) {
                boolean statusRet = JSONAnalysis.getInstance().isStatusRet(response);
                String msg = JSONAnalysis.getInstance().getMsg(response);
                if (statusRet) {
                    try {
                        // getJSONObject and getString throw JSONException when data or token is
                        // missing. That lands in the catch, which only prints the trace.
                        JSONObject jsonObject = new JSONObject(response);
                        JSONObject data = jsonObject.getJSONObject("data");
                        String token = data.getString("token");
                        if (token != null) {
                            Intent intent = new Intent(VerificationCodeActivity.this, ForgetPasswordActivity.class);
                            intent.putExtra("token", token);
                            // Opened for result. When it returns RESULT_OK, onActivityResult
                            // passes that on and closes this screen.
                            startActivityForResult(intent, CLOSEACTIVITY);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    MyUtils.showToast(VerificationCodeActivity.this, msg);
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        if (mCountDownTimer != null) {
            // Cancelled before super.onDestroy so that no tick or finish callback updates views of
            // a destroyed activity.
            mCountDownTimer.cancel();
        }
        try {
            // Dismissed so the dialog window is not left attached to the destroyed activity;
            // failures are ignored.
            if (verficationDialog != null) {
                verficationDialog.dismiss();
            }
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK, whatever the request code, is passed on to the caller and closes this
        // screen. Other results leave it open.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finishActivity();
        }
    }
}
