/*
 * Runs the SMS-code step of phone login. It reads the phone number, the expected code length and
 * the SMS key from the launching intent, starts a 60-second resend countdown, and submits the code
 * once every figure of the code field is filled. When there is no SMS key, or the user taps resend
 * after the countdown ends, an image-captcha dialog is shown. A correct captcha answer supplies a
 * new code length and SMS key and restarts the countdown. A successful code check saves the login
 * data under "userData", then either posts a HelpActivateEvent and calls
 * finishAllDetachHomeActivity or opens LoginPasswordActivity, depending on the login type and the
 * forgot-password flag.
 */
package com.tellanex.dache.login_moudle;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.tellanex.dache.mode.event.HelpActivateEvent;
import com.tellanex.dache.okhttps.OkCallBack;
import com.tellanex.dache.okhttps.RequestManager;
import com.tellanex.dache.okhttps.UrlConstants;
import com.tellanex.dache.respone.bean.GetImageCodeBean;
import com.tellanex.dache.respone.bean.ImageCodeBean;
import com.tellanex.dache.respone.bean.LoginDataBean;
import com.tellanex.dache.respone.jsonanalysis.JSONAnalysis;
import com.tellanex.dache.utils.BaseActivity;
import com.tellanex.dache.utils.MyUtils;
import com.tellanex.dache.utils.SerializeUtils;
import com.tellanex.dache.utils.TypeFaceUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jkb.vcedittext.VerificationAction;
import com.jkb.vcedittext.VerificationCodeEditText;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class RegisterVerificationActivity extends BaseActivity {
    @BindView(R.id.edit_verification)
    VerificationCodeEditText editVerification;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    /**
     * Image-captcha dialog; showVerification dismisses the previous one before building a new one,
     * and onDestroy dismisses whatever is left.
     */
    Dialog verficationDialog;
    private TextView tv_verfication_refresh;
    /**
     * Starts as "" but is overwritten by getStringExtra, which can give null; the later checks use
     * TextUtils.isEmpty, which accepts null.
     */
    private String phone = "";
    /**
     * Number of figures in the SMS code field: taken from the intent (default 4), then replaced by
     * the width in a successful captcha reply.
     */
    private int code_num = 0;
    /**
     * Key sent with isCode; null when the intent has no "SmsKey", which sends completed input to
     * the captcha dialog instead of the server.
     */
    private String smsVerKey = "";
    @BindView(R.id.tv_ver_code_down_time)
    TextView tv_ver_code_down_time;
    private TextView mTvNext;
    private ImageView mIvDelete;
    //图片验证码
    private ImageView iv_verfication_img;
    /**
     * Last parsed image-captcha reply; its width decides how many typed characters trigger
     * submission, and its key is sent with the captcha answer.
     */
    private GetImageCodeBean getImageCodeBean = null;
    EditText edit_verfication;
    private CountDownTimer timer;
    /**
     * Login type from "loginType" (default 2): 4 with a uid uses requestWxLoginBingPhone, 2 logs
     * straight in, 3 goes on to the password screen.
     */
    private int type = 2;
    private String uid;
    /**
     * "isHasPass" value, passed unchanged to LoginPasswordActivity.
     */
    private int pwd = 0;
    /**
     * When 1, a successful isCode check always opens the password screen, whatever the type.
     */
    private int forgotPassword = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_verfication);
        ButterKnife.bind(this);
        setStatusBarTextColor(false);
        // Runs after ButterKnife.bind, because initData uses the bound views.
        initData();
    }

    @Override
    protected void onDestroy() {
        // Cancelled here so later ticks don't update the label of a destroyed activity.
        if (timer != null) {
            timer.cancel();
        }
        try {
            if (verficationDialog != null) {
                verficationDialog.dismiss();
            }
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    @Override
    protected void initData() {
        TypeFaceUtils.getInstance().setTypeFaceMediumBlackStyle(tvPhone);
        Intent intent = getIntent();
        phone = intent.getStringExtra("phoneNumber");
        if (phone != null && !TextUtils.isEmpty(phone)) {
            tvPhone.setText(phone);
        }
        // Missing extra gives 4 figures; setFigures resizes the code field to match.
        code_num = intent.getIntExtra("code_num", 4);
        smsVerKey = intent.getStringExtra("SmsKey");
        forgotPassword = intent.getIntExtra("forgotPassword", 0);
        editVerification.setFigures(code_num);
        type = intent.getIntExtra("loginType", 2);
        pwd = intent.getIntExtra("isHasPass", 0);
        // uid is read only for type 4; otherwise it stays null and the binding request is never
        // used.
        if (type == 4) {
            uid = intent.getStringExtra("uid");
        }
        //验证码的倒计时
        timer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv_ver_code_down_time.setEnabled(false);
                tv_ver_code_down_time.setTextColor(ContextCompat.getColor(RegisterVerificationActivity.this, R.color.secondary_color));
                tv_ver_code_down_time.setText(getString(R.string.input_ver_tautology) + " " + (millisUntilFinished / 1000) + getString(R.string.input_ver_second));
            }

            @Override
            public void onFinish() {
                // Re-enabling the label lets a tap reach onViewClicked, which opens the captcha
                // dialog.
                tv_ver_code_down_time.setEnabled(true);
                tv_ver_code_down_time.setText(getString(R.string.input_ver_tautology));
                tv_ver_code_down_time.setTextColor(ContextCompat.getColor(RegisterVerificationActivity.this, R.color.aide_color));
            }
        }.start();

        editVerification.setOnVerificationCodeChangedListener(new VerificationAction.OnVerificationCodeChangedListener() {
            @Override
            public void onVerCodeChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void onInputCompleted(CharSequence s) {
                showProgress();
                // Without an SMS key the code can't be checked, so a captcha is shown to obtain
                // one.
                if (smsVerKey == null) {
                    showVerification();
                } else {
                    // Type 4 sends uid, phone and code; every other case, including type 4 with no
                    // uid, goes through isCode with the SMS key.
                    if (type == 4 && uid != null) {
                        RequestManager.getInstance().requestWxLoginBingPhone(wxLoginBingPhoneCallBack, uid, phone, s.toString());
                    } else {
                        RequestManager.getInstance().isCode(s.toString(), phone, smsVerKey, isCodeCallBack);
                    }
                    Log.e("wxLoginBing", "uid="+uid);
                    Log.e("wxLoginBing", "s="+s.toString());
                }
            }
        });
    }

    /**
     * Back finishes the screen; the resend label resets the code field to code_num figures and
     * opens the captcha dialog, since a new SMS key comes only from a captcha reply.
     */
    @OnClick({R.id.title_left, R.id.tv_ver_code_down_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                finishActivity();
                break;
            case R.id.tv_ver_code_down_time:
                if (editVerification != null) {
                    editVerification.setFigures(code_num);
                }
                showVerification();
                break;
        }
    }

    /**
     * Handles the reply to the binding request. loadMsg runs on every parsed reply, but saving,
     * the event and leaving happen only when ret equals REQUEST_SUCCESS.
     */
    private OkCallBack wxLoginBingPhoneCallBack = new OkCallBack() {
        @Override
        public void onFailure(Call call, Exception e, int requestId) {
            Log.e("wxLoginBing", "onFailure=" + e.getMessage());
            dismissProgress();
            MyUtils.showToast(getCurrContext(), getString(R.string.request_error));
        }

        @Override
        public void onResponse(int requestId, String response) {
            Log.e("wxLoginBing", "result=" + response);
            dismissProgress();
            LoginDataBean loginDataBean = new Gson().fromJson(response, new TypeToken<LoginDataBean>() {
            }.getType());
            JSONAnalysis.getInstance().loadMsg(getCurrContext(), response);
            if (loginDataBean != null && loginDataBean.getRet() == UrlConstants.REQUEST_SUCCESS) {
                SerializeUtils.writeToFile("userData", loginDataBean);
                //发送激活助力
                EventBus.getDefault().post(new HelpActivateEvent(true, null));
                finishAllDetachHomeActivity();
            }
        }

    };
    /**
     * Checks in order: non-empty response, status check, parsed bean, ret equal to
     * REQUEST_SUCCESS. Each failure resets the code field so the user can type again, then shows a
     * message.
     */
    private OkCallBack isCodeCallBack = new OkCallBack() {
        @Override
        public void onFailure(Call call, Exception e, int requestId) {
            dismissProgress();
            MyUtils.showToast(getCurrContext(), getString(R.string.request_error));
        }

        @Override
        public void onResponse(int requestId, String response) {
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
                    SerializeUtils.writeToFile("userData", loginDataBean);
                    // peekDecorView returns null if no decor view exists yet, so the keyboard is
                    // hidden only when there is a window token.
                    View view = getWindow().peekDecorView();
                    if (view != null) {
                        InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                    Log.e("isCodeCallBack", "type=" + type);
                    Log.e("isCodeCallBack", "forgotPassword=" + forgotPassword);
                    // Routing examples: type 2 with forgotPassword 0 logs in; type 2 with
                    // forgotPassword 1 and type 3 open the password screen; type 4 without a uid,
                    // or any other type, saves the data and stays here.
                    if (type == 2 && forgotPassword != 1) {
                        JSONAnalysis.getInstance().loadMsg(getCurrContext(), response);
                        EventBus.getDefault().post(new HelpActivateEvent(true, null));
                        finishAllDetachHomeActivity();
                    } else if (type == 3 || forgotPassword == 1) {//密码
                        Intent intent;
                        intent = new Intent(getCurrContext(), LoginPasswordActivity.class);
                        intent.putExtra("phoneNumber", phone);
                        intent.putExtra("isHasPass", pwd);
                        intent.putExtra("forgotPassword", forgotPassword);
                        startActivity(intent);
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
     * 展示图片验证码弹窗
     */
    private void showVerification() {
        // Dismissing first keeps a single captcha dialog on screen; any exception from dismiss is
        // ignored.
        try {
            if (verficationDialog != null) {
                verficationDialog.dismiss();
            }
        } catch (Exception e) {

        }
        // The image request is sent before the dialog is built; its reply is drawn into
        // iv_verfication_img.
        RequestManager.getInstance().getImgCode(imgCallBack);
        verficationDialog = new Dialog(this, R.style.Theme_Light_Dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_login_verfication_img, null);
        verficationDialog.setContentView(view);
        verficationDialog.show();
        Window window = verficationDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Full width, height fitted to content, centred.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        iv_verfication_img = verficationDialog.findViewById(R.id.iv_verfication_img);
        tv_verfication_refresh = verficationDialog.findViewById(R.id.tv_verfication_refresh);
        edit_verfication = verficationDialog.findViewById(R.id.edit_verfication);
        // Refresh clears the typed answer and asks for a new image; the reply replaces
        // getImageCodeBean, so both key and width can change.
        tv_verfication_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
                String strItem = edit_verfication.getText().toString();
                // Submits once the returned width (4 before any image) is typed. Every further
                // change while at that length or more submits again.
                int codeLength = getImageCodeBean != null && getImageCodeBean.getData() != null ? getImageCodeBean.getData().getWidth() : 4;
                if (strItem.length() >= codeLength) {
                    // The phone must have at least 11 characters, so a 10-character number is
                    // rejected before anything is sent.
                    if (TextUtils.isEmpty(phone) || phone.length() < 11) {
                        MyUtils.showToast(getCurrContext(), getString(R.string.phone_number_input_error));
                        return;
                    }
                    // No usable image has been fetched yet, so the dialog is rebuilt to fetch one.
                    if (getImageCodeBean == null || getImageCodeBean.getData() == null) {
                        showVerification();
                        return;
                    }
                    showProgress();
                    // Sends the typed answer, the phone and the current image key; imgSubCallBack
                    // handles the reply.
                    RequestManager.getInstance().isImgCode(strItem, phone, getImageCodeBean.getData().getKey(), imgSubCallBack);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 获取图片验证码
     */
    OkCallBack imgCallBack = new OkCallBack() {
        // A failed image fetch only shows a toast; the dialog stays open so the user can tap
        // refresh.
        @Override
        public void onFailure(Call call, Exception e, int requestId) {
            MyUtils.showToast(getCurrContext(), getString(R.string.request_error));
        }

        @Override
        public void onResponse(int requestId, String response) {
            // Stores the parsed reply before checking ret, decodes the base64 image into bytes,
            // and loads those bytes into the dialog's image view with Glide.
            Log.e("RegisterVerification", "onResponse: " + response);
            if (response != null) {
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
                    byte[] decode = MyUtils.base64DecodeByte(getImageCodeBean.getData().getImage());
                    // Once the activity is finishing, no image is loaded into its dialog.
                    if (isFinishing()) {
                        return;
                    }
                    // DATA keeps only the source bytes in Glide's disk cache.
                    RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA);
                    Glide.with(getCurrContext()).load(decode).apply(options).into(iv_verfication_img);
                } else {
                    JSONAnalysis.getInstance().loadMsg(getCurrContext(), response);
                }
            }
        }
    };
    /**
     * 验证码图片提交
     */
    OkCallBack imgSubCallBack = new OkCallBack() {
        // Closes the progress through MyUtils.dismissProgress rather than the activity's own
        // dismissProgress.
        @Override
        public void onFailure(Call call, Exception e, int requestId) {
            MyUtils.dismissProgress();
            MyUtils.showToast(getCurrContext(), getString(R.string.request_error));
        }

        @Override
        public void onResponse(int requestId, String response) {
            MyUtils.dismissProgress();
            Log.e("RegisterVerification", "onResponse: " + response);
            if (response != null) {
                if (JSONAnalysis.getInstance().isStatusRet(response)) {
                    ImageCodeBean imageCodeBean = new Gson().fromJson(response, new TypeToken<ImageCodeBean>() {
                    }.getType());
                    if (imageCodeBean == null) {
                        MyUtils.showToast(getCurrContext(), getString(R.string.abnormal_data_error));
                        return;
                    }
                    // The server message is shown even on success; the phone length is then
                    // checked again before the new key is taken.
                    MyUtils.showToast(getCurrContext(), imageCodeBean.getMsg());
                    if (TextUtils.isEmpty(phone) || phone.length() < 11) {
                        MyUtils.showToast(getCurrContext(), getString(R.string.phone_number_input_error));
                        return;
                    }
                    // Example: a reply width of 6 resizes the code field to 6 figures, the next
                    // onInputCompleted fires after 6 digits, and isCode sends the new key;
                    // timer.start restarts the 60 s countdown.
                    code_num = imageCodeBean.getData().getWidth();
                    smsVerKey = imageCodeBean.getData().getKey();
                    editVerification.setFigures(code_num);
                    if (timer != null) {
                        timer.start();
                    }
                    if (verficationDialog != null) {
                        verficationDialog.dismiss();
                    }
                } else {
                    // A rejected answer shows the message, fetches a new image and clears the
                    // answer field; the cleared text is shorter than codeLength, so it is not
                    // submitted again.
                    JSONAnalysis.getInstance().loadMsg(getCurrContext(), response);
                    RequestManager.getInstance().getImgCode(imgCallBack);
                    if (edit_verfication != null) {
                        edit_verfication.setText("");
                    }
                }
            }
        }
    };

}
