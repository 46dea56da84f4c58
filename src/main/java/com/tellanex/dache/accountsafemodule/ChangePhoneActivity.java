/*
 * Starts a change of the account's phone number. It reads the current user's phone from MyUserInfo
 * and shows it masked. On confirm it either opens ChangeNewPhoneActivity directly or, when
 * launched with forget=1, first runs an image-captcha check. In that path showVerification opens a
 * dialog and requests a captcha; imgCallBack stores the response in getImageCodeBean, caps the
 * input length and loads the decoded image. Typing a code of full length submits it with the
 * stored key, and imgSubCallBack then opens VerificationCodeActivity for a result, whose RESULT_OK
 * is passed back to this screen's caller before it closes.
 */
package com.tellanex.dache.accountsafemodule;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.tellanex.dache.MyApplication;
import com.tellanex.dache.R;
import com.tellanex.dache.activity.MyUserInfo;
import com.tellanex.dache.okhttps.OkCallBack;
import com.tellanex.dache.okhttps.RequestManager;
import com.tellanex.dache.okhttps.UrlConstants;
import com.tellanex.dache.respone.bean.GetImageCodeBean;
import com.tellanex.dache.respone.bean.ImageCodeBean;
import com.tellanex.dache.respone.jsonanalysis.JSONAnalysis;
import com.tellanex.dache.utils.BaseActivity;
import com.tellanex.dache.utils.MyUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import okhttp3.Call;

public class ChangePhoneActivity extends BaseActivity {
    @BindView(R.id.title_left)
    TextView titleLeft;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_user_phone)
    TextView tvUserPhone;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Keys for the extras put on the VerificationCodeActivity intent in imgSubCallBack: SMS key,
     * code length, change-phone marker and phone number.
     */
    public static final String SMS_VER_KEY_PARA = "SmsKey";
    public static final String CODE_NUM = "code_num";
    public static final String CHANGE_PHONE_NUMBER = "changePhone";
    public static final String LOGIN_PHONE_NUMBER = "phoneNumber";
    /**
     * Request code for the SMS step; onActivityResult checks only the result code, not this value.
     */
    private static final int CHANGE_PHONE_NUM = 1112;
    /**
     * 1 when launched from the forgotten-password entry (extra "forget"), -1 when that extra is
     * absent, and 0 if there is no intent at all.
     */
    private int forget;
    /**
     * Current account's phone, left null when user info isn't loaded; the masking in initData
     * needs it to have at least 11 characters.
     */
    private String phone;
    private ImageView iv_verfication_img;
    private TextView tv_verfication_refresh;
    /**
     * Latest captcha response; the text watcher reads its width to decide when to submit and its
     * key to send with the code, and each refresh replaces it.
     */
    private GetImageCodeBean getImageCodeBean;
    EditText edit_verfication;
    /**
     * Captcha dialog; each showVerification call dismisses the previous one and builds a new one,
     * and it is also dismissed after a successful check and in onDestroy.
     */
    Dialog verficationDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTextColor(false);
        setContentView(R.layout.activity_change_phone);
        ButterKnife.bind(this);
        initData();
    }

    @Override
    protected void onDestroy() {
        // Dismiss before super.onDestroy so the dialog's window doesn't outlive the activity; any
        // exception from dismissing is ignored.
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
        Intent intent = getIntent();
        if (MyUserInfo.getInstance() != null && MyUserInfo.getInstance().getUserInfoBean() != null && MyUserInfo.getInstance().getUserInfoBean().getData().getInfo() != null) {
            phone = MyUserInfo.getInstance().getUserInfoBean().getData().getInfo().getPhone();
        }
        if (intent != null) {
            forget = intent.getIntExtra("forget", -1);
        }
        // forget == 1 selects the captcha-then-SMS flow; any other value goes straight to entering
        // a new number.
        if (forget == 1) {
            tvTitle.setText("忘记旧密码或没有密码");
            if (!TextUtils.isEmpty(phone)) {
                // Keeps the first three and last three digits, e.g. 12345678901 shows as
                // 123*****901; substring(8, 11) throws if phone is shorter than 11 characters.
                tvUserPhone.setText("发送验证码到当前的手机号" + phone.substring(0, 3) + "*****" + phone.substring(8, 11));
            }

        } else {
            // Same masking; a null or empty phone leaves the layout's own text in place.
            if (phone != null && !phone.equals("")) {
                tvUserPhone.setText("你当前的手机号为" + phone.substring(0, 3) + "*****" + phone.substring(8, 11) + "，修改后，你当前账号中的行程信息、个人资产不变");
            }
        }
    }


    @OnClick({R.id.title_left, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                // Back hands closing of this screen to MyApplication.removeActivity.
                MyApplication.getInstance().removeActivity(this);
                break;
            case R.id.tv_confirm:
                if (forget == 1) {
                    // Forgotten-password flow: the captcha dialog comes first and the new-number
                    // screen is not opened from here.
                    showVerification();
                } else {
                    startActivity(new Intent(this, ChangeNewPhoneActivity.class));//跳转新的手机号页面
                    finishActivity();
                }


                break;
        }
    }

    private void showVerification() {
        if (isFinishing()) {
            return;
        }
        try {
            // Dismiss any earlier dialog so repeated calls, including the fallback from the text
            // watcher, leave only one on screen.
            if (verficationDialog != null) {
                verficationDialog.dismiss();
            }
        } catch (Exception e) {

        }
        try {
            // Starts the captcha request first; imgCallBack applies the result to the dialog views
            // looked up below.
            RequestManager.getInstance().getImgCode(imgCallBack);
            verficationDialog = new Dialog(this, R.style.Theme_Light_Dialog);
            View view = LayoutInflater.from(this).inflate(R.layout.layout_login_verfication_img, null);
            verficationDialog.setContentView(view);
            verficationDialog.show();
            // Window attributes are changed after show(): centred, full width and content height.
            Window win = verficationDialog.getWindow();
            win.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams params = win.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            win.setAttributes(params);
            iv_verfication_img = (ImageView) verficationDialog.findViewById(R.id.iv_verfication_img);
            tv_verfication_refresh = (TextView) verficationDialog.findViewById(R.id.tv_verfication_refresh);
            edit_verfication = (EditText) verficationDialog.findViewById(R.id.edit_verfication);

            // Refresh clears the typed code and fetches a new captcha, which replaces
            // getImageCodeBean when it arrives.
            tv_verfication_refresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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
                    String inputCode = edit_verfication.getText().toString();
                    // Submits as soon as the returned width (4 before any image) is reached. The
                    // length filter from imgCallBack caps input at the returned width.
                    int codeLength = getImageCodeBean != null && getImageCodeBean.getData() != null ? getImageCodeBean.getData().getWidth() : 4;
                    if (inputCode.length() == codeLength) {
                        // No captcha data yet (the request failed or hasn't returned): clear the
                        // input and rebuild the dialog, which requests a new image, since there is
                        // no key to submit with.
                        if (getImageCodeBean == null || getImageCodeBean.getData() == null) {
                            if (edit_verfication != null) {
                                edit_verfication.setText("");
                            }
                            showVerification();
                            return;
                        }
                        // The progress shown here is dismissed by both imgSubCallBack outcomes.
                        showProgress();
                        // Sends the typed code, the phone and the captcha key; any later edit that
                        // brings the length back to codeLength sends another request.
                        RequestManager.getInstance().isImgCode(inputCode, phone, getImageCodeBean.getData().getKey(), imgSubCallBack);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        } catch (Exception e) {

        }
    }

    //获取验证码图片回调
    OkCallBack imgCallBack = new OkCallBack() {
        @Override
        public void onFailure(Call call, Exception e, int id) {
            // A network failure only shows a toast; the dialog stays open and getImageCodeBean
            // keeps its previous value.
            MyUtils.showToast(getCurrContext(), getString(R.string.request_error));
        }

        @Override
        public void onResponse(int id, String response) {
            Log.e("LoginPhoneActivity", "onResponse: " + response);
            if (response != null) {
                // Two checks: isStatusRet on the raw JSON, whose failure is shown through loadMsg,
                // then getRet against REQUEST_SUCCESS on the parsed bean, whose failure shows the
                // bean's msg.
                boolean statusRet = JSONAnalysis.getInstance().isStatusRet(response);
                if (statusRet) {
                    Gson gson = new Gson();
                    getImageCodeBean = gson.fromJson(response, new TypeToken<GetImageCodeBean>() {
                    }.getType());
                    if (getImageCodeBean == null) {
                        MyUtils.showToast(ChangePhoneActivity.this, getString(R.string.abnormal_data_error));
                        return;
                    }
                    // getImageCodeBean has already been replaced at this point, so a non-success
                    // response stays stored and is what the text watcher reads.
                    if (getImageCodeBean.getRet() != UrlConstants.REQUEST_SUCCESS) {
                        MyUtils.showToast(ChangePhoneActivity.this, getImageCodeBean.getMsg());
                        return;
                    }
                    //获取到的图片的base64的字符串
                    String image = getImageCodeBean.getData().getImage();
                    //验证码长度
                    int width = getImageCodeBean.getData().getWidth();
                    // The filter is set only when the dialog's input exists; the same width is the
                    // auto-submit length in onTextChanged.
                    if (edit_verfication != null) {
                        //限制EditText的输入长度
                        edit_verfication.setFilters(new InputFilter[]{new InputFilter.LengthFilter(width)});
                    }
                    //把base64字符串转字节数组
                    byte[] imageBytes = MyUtils.base64DecodeByte(image);
                    // Don't load into a finishing activity; the stored bean and input filter have
                    // still been updated.
                    if (isFinishing()) {
                        return;
                    }
                    // DiskCacheStrategy.DATA keeps the source bytes in Glide's disk cache.
                    RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA);
                    Glide.with(ChangePhoneActivity.this).load(imageBytes).apply(options).into(iv_verfication_img);

                } else {
                    JSONAnalysis.getInstance().loadMsg(ChangePhoneActivity.this, response);
                }
            }
        }
    };
    //提交图片验证码回调,成功的话，进入验证码页面
    OkCallBack imgSubCallBack = new OkCallBack() {
        @Override
        public void onFailure(Call call, Exception e, int id) {
            // The progress from onTextChanged is closed on every outcome, failure included.
            MyUtils.dismissProgress();
            MyUtils.showToast(getCurrContext(), getString(R.string.request_error));
        }

        @Override
        public void onResponse(int id, String response) {
            MyUtils.dismissProgress();
            Log.e("LoginPhoneActivity", "onResponse: " + response);
            if (response != null) {
                boolean statusRet = JSONAnalysis.getInstance().isStatusRet(response);
                if (statusRet) {
                    Gson gson = new Gson();
                    ImageCodeBean imageCodeBean = gson.fromJson(response, new TypeToken<ImageCodeBean>() {
                    }.getType());
                    if (imageCodeBean == null) {
                        MyUtils.showToast(ChangePhoneActivity.this, getString(R.string.abnormal_data_error));
                        return;
                    }
                    // Shows the server message even when the check succeeded.
                    MyUtils.showToast(ChangePhoneActivity.this, imageCodeBean.getMsg());
                    //验证码长度
                    int width = imageCodeBean.getData().getWidth();
                    String key = imageCodeBean.getData().getKey();
                    try {
                        if (verficationDialog != null) {
                            verficationDialog.dismiss();
                        }
                    } catch (Exception e) {
                    }
                    Intent intent = new Intent(ChangePhoneActivity.this, VerificationCodeActivity.class);
                    intent.putExtra(LOGIN_PHONE_NUMBER, phone);
                    intent.putExtra(CODE_NUM, width);
                    intent.putExtra(SMS_VER_KEY_PARA, key);
                    intent.putExtra(CHANGE_PHONE_NUMBER, 112);
                    // Started for a result so that onActivityResult can close this screen when the
                    // SMS step reports RESULT_OK.
                    startActivityForResult(intent, CHANGE_PHONE_NUM);
                } else {
                    // Rejected code: show the message, fetch a fresh captcha (replacing the stored
                    // key when it arrives) and clear the input.
                    JSONAnalysis.getInstance().loadMsg(ChangePhoneActivity.this, response);
                    RequestManager.getInstance().getImgCode(imgCallBack);
                    if (edit_verfication != null) {
                        edit_verfication.setText("");
                    }
                }
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK, whatever the request code, is forwarded to this screen's caller and the
        // screen closes; other results keep it open.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finishActivity();
        }
    }
}
