/*
 * Collects a phone number and sends the user through an image-code check before the next login
 * step. initData reads the login mode, the forgot-password flag, a preset number and, in mode 4, a
 * third-party uid from the intent. onTextChanged formats the input as 3-4-4 digit groups and
 * enables the next button only at full length. The next button calls checkBindPhone (mode 4) or
 * isReg; their callbacks either open LoginPasswordActivity or call showVerification, whose dialog
 * imgCallBack fills. Typing the full code posts it with the image key, and imgSubCallBack closes
 * the dialog and opens RegisterVerificationActivity or LoginPasswordActivity, carrying loginType,
 * forgotPassword and pwd along.
 */
package com.tellanex.dache.login_moudle;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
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
import com.tellanex.dache.R;
import com.tellanex.dache.okhttps.OkCallBack;
import com.tellanex.dache.okhttps.RequestManager;
import com.tellanex.dache.okhttps.UrlConstants;
import com.tellanex.dache.respone.bean.GetImageCodeBean;
import com.tellanex.dache.respone.bean.ImageCodeBean;
import com.tellanex.dache.respone.bean.IsLoginBean;
import com.tellanex.dache.respone.jsonanalysis.JSONAnalysis;
import com.tellanex.dache.utils.BaseActivity;
import com.tellanex.dache.utils.CodeUtils;
import com.tellanex.dache.utils.MyUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the TextWatcher of the phone field, so formatting and button state are kept
 * in the activity's own onTextChanged.
 */
public class LoginPhoneActivity extends BaseActivity implements TextWatcher {

    EditText edit_verfication;
    /**
     * Extra key for the code width taken from the image-check response and passed to
     * RegisterVerificationActivity.
     */
    public static final String CODE_NUM = "code_num";
    public static final String IS_FORGOT_PASSWORD = "forgotPassword";   //是否忘记密码 1：是
    public static final String LOGIN_PHONE_NUMBER = "phoneNumber";  //手机号码
    public static final String LOGIN_TYPE = "loginType";            //登录方式 2：短信，3：密码 4：微信登录绑定手机号
    /**
     * Extra key for the key returned by the image-code check and forwarded with the phone number.
     */
    public static final String SMS_VER_KEY_PARA = "SmsKey";



    /**
     * Chooses both the request the next button sends and the screen opened after the image check.
     */
    private int loginType = 2;            //2：短信 3：密码 4：微信登录绑定手机号
    private int forgotPassword = 0;   //是否是忘记密码 1：是
    private String phoneNumber = "";  //手机号码
    /**
     * Set from the isReg response and forwarded as isHasPass; the mode-4 path never calls isReg,
     * so there it stays 0.
     */
    private int pwd = 0;  //是否有设置密码
    @BindView(R.id.et_input_phone)
    EditText etInputPhone;
    @BindView(R.id.iv_clear_phone)
    ImageView ivClearPhone;
    @BindView(R.id.tv_phone_hint)
    TextView tvPhoneHint;
    @BindView(R.id.tv_next_step)
    TextView tvNextStep;
    private ImageView iv_verfication_img;//验证码图片
    private TextView tv_verfication_refresh;
    /**
     * Only one image-code dialog is kept; showVerification and onDestroy dismiss the current one
     * before replacing it or leaving.
     */
    Dialog verficationDialog;
    /**
     * Latest image-code response; its key is sent with the typed code, and its width sets both the
     * input length limit and the length that triggers submission.
     */
    private GetImageCodeBean getImageCodeBean;
    /**
     * Read only in mode 4 and forwarded only on the mode-4 branch of imgSubCallBack.
     */
    private String uid;//第三方登录id
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_phone);
        // Binding must happen before initData, which uses etInputPhone and tvPhoneHint.
        ButterKnife.bind(this);
        setStatusBarTextColor(false);
        initData();
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the dialog from outliving the activity window; any exception from
        // dismissal is ignored.
        try {
            if (this.verficationDialog != null)
                this.verficationDialog.dismiss();
        } catch (Exception e) {

        }
        super.onDestroy();
    }

    @Override
    protected void initData() {

        // Missing extras fall back to mode 2 and forgotPassword 0; a missing phone number comes
        // back null and is replaced by an empty string below.
        loginType = getIntent().getIntExtra(LOGIN_TYPE, 2);
        forgotPassword = getIntent().getIntExtra(IS_FORGOT_PASSWORD, 0);
        phoneNumber = getIntent().getStringExtra(LOGIN_PHONE_NUMBER);
        if (loginType==4) {
            uid = getIntent().getStringExtra("uid");
        }


        if (TextUtils.isEmpty(phoneNumber)) {
            phoneNumber = "";
        }
        // The listener is attached before setText, so a preset number is formatted and can enable
        // the next button straight away.
        etInputPhone.addTextChangedListener(this);
        etInputPhone.setText(phoneNumber);
        // Puts the cursor after the last character of the preset number.
        etInputPhone.setSelection(etInputPhone.getText().length());

        if (forgotPassword == 1) {
            tvPhoneHint.setText(getString(R.string.please_phone_login_bind_hint));
        }
    }


    /**
     * Strips all spaces, then inserts one after the 3rd and one after the 7th digit. For example,
     * 12345678901 becomes 123 4567 8901, which is 13 characters (11 + 2) and enables the next
     * button, while 1234567890 becomes 123 4567 890, which is 12 characters and keeps it disabled.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String newStr = "";
        if (TextUtils.isEmpty(s)) {
            ivClearPhone.setVisibility(View.GONE);
        } else {
            newStr = s.toString().replaceAll(" ", "");
            if (newStr.length() > 3) {
                StringBuilder builder = new StringBuilder(newStr);
                builder.insert(3, " ");
                if (newStr.length() > 7) {
                    // Index 8 falls after the first three digits, the first space and four more
                    // digits.
                    builder.insert(8, " ");
                    newStr = builder.toString();
                } else {
                    newStr = builder.toString();
                }
            }

            ivClearPhone.setVisibility(View.VISIBLE);
        }
        // An empty input leaves newStr empty, so the button is greyed below and no setText
        // follows.
        if (s == null) {
            s = "";
        }
        if (TextUtils.isEmpty(newStr) || newStr.length() < (11 + 2)) {
            tvNextStep.setClickable(false);
            tvNextStep.setBackgroundResource(R.drawable.shape_btn_gray_color_23dp);
        } else {
            // Stores the formatted text with its spaces.
            phoneNumber = s.toString();
            tvNextStep.setClickable(true);
            tvNextStep.setBackgroundResource(R.drawable.shape_assist_orange_color_23dp);
        }

        // setText runs this method again; on that pass the text is already formatted, newStr
        // equals s and the recursion stops.
        if (!newStr.equals(s.toString())) {
            etInputPhone.setText(newStr);
            etInputPhone.setSelection(newStr.length());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * 在字符串的最后一个字符前插入一个空格
     *
     * @param s 需要转化的字符串
     * @return 转化后的字符串
     */
    private String handlerDisplay(CharSequence s) {
        // Keeps all but the last character and appends a space plus that character, so 1234
        // becomes 123 4; an empty input makes end -1, and subSequence then throws.
        int end = s.length() - 1;
        StringBuilder sbuffer = new StringBuilder(s.subSequence(0, end));
        sbuffer.append(" ").append(s.charAt(end));
        return sbuffer.toString();
    }

    private CodeUtils codeUtils;

    /**
     * Handles the back arrow, the clear icon and the next button, all bound through ButterKnife.
     */
    @OnClick({R.id.title_left, R.id.iv_clear_phone, R.id.tv_next_step})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                finishActivity();
                break;
            case R.id.iv_clear_phone:
                // The cleared text goes through onTextChanged, which hides the clear icon and
                // greys the next button.
                etInputPhone.setText("");
                break;
            case R.id.tv_next_step:
                //下一步
                String phoneNo = null;
                // trim removes only outer whitespace, so isReg receives the number with its inner
                // group spaces.
                if (this.etInputPhone.getText() != null) {
                    phoneNo = this.etInputPhone.getText().toString().trim();
                }
                // Both callbacks of either request dismiss this progress indicator on response and
                // on failure.
                showProgress();
                //如果是微信绑定手机号走另一个接口
                if (loginType==4) {
                    Log.e("wxLoginBing", "phone=" + phoneNo);
                    // Only the binding check receives the bare digits without the group spaces.
                    phoneNo = phoneNo.replaceAll(" ", "");
                    RequestManager.getInstance().checkBindPhone(checkPhoneCallback,phoneNo);
                }else {
                    RequestManager.getInstance().isReg(phoneNo, isLoginCallBack);
                }

                break;
        }
    }
    /**
     * Handles the mode-4 binding check: on a successful ret with has_phone 1 it opens the
     * image-code dialog, and in every other case it shows a message.
     */
    private OkCallBack checkPhoneCallback = new OkCallBack() {

        @Override
        public void onFailure(Call call, Exception e, int code) {
            dismissProgress();
            MyUtils.showToast(getCurrContext(), getString(R.string.request_error));


        }

        @Override
        public void onResponse(int code, String data) {
            dismissProgress();
            Log.e("wxLoginBing","checkPhoneCallback="+data);
            try {
                JSONObject json = new JSONObject(data);
                if (json.getInt("ret") == UrlConstants.REQUEST_SUCCESS) {
                   // Any has_phone value other than 1 shows the server message through loadMsg, or
                   // a fixed toast when msg is empty.
                   int has_phone =json.getJSONObject("data").getInt("has_phone");
                    if (has_phone == 1){
                        showVerification();
                    }else {
                        String msg =json.getString("msg");
                        if(msg ==null|| TextUtils.isEmpty(msg))
                            MyUtils.showToast(LoginPhoneActivity.this, "信息异常");
                        else {
                            JSONAnalysis.getInstance().loadMsg(getCurrContext(), data);
                        }
                    }

                } else {
                    String msg =json.getString("msg");
                    if(msg ==null|| TextUtils.isEmpty(msg))
                        MyUtils.showToast(LoginPhoneActivity.this, "信息异常");
                    else {
                        MyUtils.showToast(LoginPhoneActivity.this, msg);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Handles the isReg result and decides between the password screen and the image-code dialog.
     */
    OkCallBack isLoginCallBack = new OkCallBack() {
        @Override
        public void onFailure(Call call, Exception e, int code) {
            dismissProgress();
            MyUtils.showToast(getCurrContext(), getString(R.string.request_error));
        }


        @Override
        public void onResponse(int code, String data) {
            dismissProgress();
            if (data != null) {
                JSONAnalysis.getInstance().getMsg(data);
                // When the status check fails, loadMsg shows the server message and processing
                // stops.
                if (!JSONAnalysis.getInstance().isStatusRet(data)) {
                    JSONAnalysis.getInstance().loadMsg(getCurrContext(), data);
                    return;
                }

                IsLoginBean ret = new Gson().fromJson(data, new TypeToken<IsLoginBean>(){}.getType());
                if (ret == null)
                    MyUtils.showToast(LoginPhoneActivity.this, getString(R.string.abnormal_data_error));
                else {
                    if (ret.getRet() != UrlConstants.REQUEST_SUCCESS) {
                        MyUtils.showToast(LoginPhoneActivity.this, ret.getMsg());
                        return;
                    }
                    // A response with no data returns with no message; the progress indicator was
                    // already dismissed above.
                    if (ret.getData() == null) return;
                    // pwd decides the route below: mode 3 with pwd 1 and forgotPassword not 1
                    // opens LoginPasswordActivity directly and skips the image check, and every
                    // other case opens the image-code dialog.
                    pwd = ret.getData().getPwd();
                    // 判断是否设置获取过密码 判断处理不同的跳转
                    if (loginType == 3 && pwd == 1 && forgotPassword != 1) {
                        // 跳转到密码登录
                        String phone = LoginPhoneActivity.this.etInputPhone.getText() == null ? "" : LoginPhoneActivity.this.etInputPhone.getText().toString().trim();
                        Intent intent = new Intent(getCurrContext(), LoginPasswordActivity.class);

                        intent.putExtra(LOGIN_PHONE_NUMBER, phone);
                        intent.putExtra("isHasPass", pwd);
                        startActivity(intent);
                    } else {
                        // 跳转到验证码登录
                        showVerification();
                    }
                }
            }
        }

    };

    /**
     * 显示图片验证码
     */

    private void showVerification() {
        // Returns early while the activity is finishing, because the dialog cannot be shown on a
        // closing window.
        if (this.isFinishing())
            return;
        try {
            if (this.verficationDialog != null)
                this.verficationDialog.dismiss();
        } catch (Exception e) {

        }
        try {
            // The image request is sent before the dialog is built; imgCallBack later writes into
            // the image view and input field found below.
            RequestManager.getInstance().getImgCode(imgCallBack);
            this.verficationDialog = new Dialog(this, R.style.Theme_Light_Dialog);
            View view = LayoutInflater.from(this).inflate(R.layout.layout_login_verfication_img, null);
            this.verficationDialog.setContentView(view);
            this.verficationDialog.show();
            Window window = this.verficationDialog.getWindow();
            window.setGravity(Gravity.CENTER);//设置对话框位置
            WindowManager.LayoutParams lp = window.getAttributes();
            // Stretches the dialog to the full screen width and sizes its height to its content.
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;//设置横向全屏
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;//高度自适应

            window.setAttributes(lp);
            iv_verfication_img = verficationDialog.findViewById(R.id.iv_verfication_img);
            tv_verfication_refresh = verficationDialog.findViewById(R.id.tv_verfication_refresh);
            edit_verfication = verficationDialog.findViewById(R.id.edit_verfication);
            // Refresh first clears the typed code, then requests a new image with a new key.
            tv_verfication_refresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (edit_verfication != null)
                        edit_verfication.setText("");

                    RequestManager.getInstance().getImgCode(imgCallBack);
                }
            });
            // Submits the code automatically once it reaches the expected length; no separate
            // confirm button is wired.
            edit_verfication.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    //验证
                    String verficationNum = edit_verfication.getText().toString();
                   // The check is submitted as soon as the text reaches the returned width (4
                   // before any image); shorter or longer input sends nothing.
                   int codeLength = getImageCodeBean != null && getImageCodeBean.getData() != null ? getImageCodeBean.getData().getWidth() : 4;
                   if (verficationNum.length()==codeLength){
                       String phone = LoginPhoneActivity.this.etInputPhone.getText() == null ? "" : LoginPhoneActivity.this.etInputPhone.getText().toString().trim();
                       if (TextUtils.isEmpty(phone) || phone.length() < 11) {
                           MyUtils.showToast(LoginPhoneActivity.this, getString(R.string.phone_number_input_error));
                           return;
                       }
                       // With no image response there is no key to send, so the input is cleared
                       // and the dialog is rebuilt, which also requests a new image.
                       if (getImageCodeBean==null||getImageCodeBean.getData()==null){
                           if (edit_verfication != null)
                               edit_verfication.setText("");
                           showVerification();
                           return;
                       }
                       showProgress();
                       // Sends the typed code, the formatted phone text and the image key;
                       // imgSubCallBack handles the result.
                       RequestManager.getInstance().isImgCode(verficationNum,phone,getImageCodeBean.getData().getKey(),imgSubCallBack);
                   }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

        } catch (Exception e) {

        }
    }
    /**
     * Shows the returned image code in the dialog and limits the input to the returned width.
     */
    OkCallBack imgCallBack= new OkCallBack() {
        @Override
        public void onFailure(Call call, Exception e, int code) {
            MyUtils.showToast(getCurrContext(), getString(R.string.request_error));
        }

        @Override
        public void onResponse(int code, String data) {
            Log.e("LoginPhoneActivity", "onResponse: " + data);
            if (data != null) {
                if (JSONAnalysis.getInstance().isStatusRet(data)) {
                     // Replaces the stored response, so later submissions use this image's key and
                     // width.
                     getImageCodeBean = new Gson().fromJson(data, new TypeToken<GetImageCodeBean>(){}.getType());
                    if (getImageCodeBean == null) {
                        MyUtils.showToast(LoginPhoneActivity.this, getString(R.string.abnormal_data_error));
                        return;
                    } else {
                        if (getImageCodeBean.getRet() != UrlConstants.REQUEST_SUCCESS) {
                            MyUtils.showToast(LoginPhoneActivity.this, getImageCodeBean.getMsg());
                            return;
                        }
                        String image = getImageCodeBean.getData().getImage();
                        int width = getImageCodeBean.getData().getWidth();
                        // The LengthFilter stops input at exactly the width that triggers
                        // submission; for width 4, a fifth character is rejected.
                        if (edit_verfication != null)
                            edit_verfication.setFilters(new InputFilter[]{
                                    new InputFilter.LengthFilter(width)
                            });
                        // The image arrives as Base64 text and is decoded to bytes for Glide.
                        byte[] bytes = MyUtils.base64DecodeByte(image);
                        if (isFinishing())
                            return;
                        // DiskCacheStrategy.DATA caches the decoded source bytes on disk, not a
                        // transformed copy.
                        RequestOptions options = new RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.DATA);
                        Glide.with(LoginPhoneActivity.this)
                                .load(bytes)
                                .apply(options)
                                .into(iv_verfication_img);
                    }
                } else {
                    JSONAnalysis.getInstance().loadMsg(LoginPhoneActivity.this, data);
                }
            }
        }
    };
    /**
     * Handles the submitted image code: on success it closes the dialog and opens the next screen,
     * and on failure it loads a fresh image.
     */
    OkCallBack imgSubCallBack= new OkCallBack() {
        @Override
        public void onFailure(Call call, Exception e, int code) {
            MyUtils.dismissProgress();
            MyUtils.showToast(getCurrContext(), getString(R.string.request_error));
        }

        @Override
        public void onResponse(int code, String data) {
            MyUtils.dismissProgress();
            Log.e("LoginPhoneActivity", "onResponse: " + data);
            if (data != null) {
                if (JSONAnalysis.getInstance().isStatusRet(data)) {//请求成功
                    ImageCodeBean ret = new Gson().fromJson(data, new TypeToken<ImageCodeBean>(){}.getType());
                    if (ret == null)
                        MyUtils.showToast(LoginPhoneActivity.this, getString(R.string.abnormal_data_error));
                    else {
                        // The server message is shown on success as well.
                        MyUtils.showToast(LoginPhoneActivity.this, ret.getMsg());
                        String phone = LoginPhoneActivity.this.etInputPhone.getText() == null ? "" : LoginPhoneActivity.this.etInputPhone.getText().toString().trim();
                        if (TextUtils.isEmpty(phone) || phone.length() < 11) {
                            MyUtils.showToast(LoginPhoneActivity.this, getString(R.string.phone_number_input_error));
                            return;
                        }
                        // Width and key from this response go to RegisterVerificationActivity as
                        // CODE_NUM and SMS_VER_KEY_PARA.
                        int codeNum = ret.getData().getWidth();
                        String key = ret.getData().getKey();
                        try {
                            if (verficationDialog != null)
                                verficationDialog.dismiss();
                        } catch (Exception e) {

                        }

                        // The binding route also forwards uid, which is the only difference from
                        // the next branch.
                        if (loginType==4) {
                            //绑定跳转到验证手机号界面
                            Intent intent = new Intent(LoginPhoneActivity.this, RegisterVerificationActivity.class);
                            intent.putExtra(LOGIN_PHONE_NUMBER, phone);
                            intent.putExtra(CODE_NUM, codeNum);
                            intent.putExtra(SMS_VER_KEY_PARA, key);
                            intent.putExtra("isHasPass", pwd);
                            intent.putExtra(LOGIN_TYPE, loginType);
                            intent.putExtra(LoginPhoneActivity.IS_FORGOT_PASSWORD, forgotPassword);
                            intent.putExtra("uid", uid);
                            startActivity(intent);

                        }else if (pwd==0&&loginType==3||loginType == 2||loginType==4||forgotPassword==1) {
                            Intent intent = new Intent(LoginPhoneActivity.this, RegisterVerificationActivity.class);
                            intent.putExtra(LOGIN_PHONE_NUMBER, phone);
                            intent.putExtra(CODE_NUM, codeNum);
                            intent.putExtra(SMS_VER_KEY_PARA, key);
                            intent.putExtra("isHasPass", pwd);
                            intent.putExtra(LOGIN_TYPE, loginType);
                            intent.putExtra(LoginPhoneActivity.IS_FORGOT_PASSWORD, forgotPassword);
                            startActivity(intent);
                        } else {
                            //说明设置过密码

                            Intent intent = new Intent(getCurrContext(), LoginPasswordActivity.class);
                            intent.putExtra(LOGIN_PHONE_NUMBER, phone);
                            intent.putExtra("isHasPass", pwd);
                            startActivity(intent);
                        }
                    }
                } else {
                    // On a rejected code, the message is shown, a new image is fetched and the
                    // input is cleared, so the user types against the new image.
                    JSONAnalysis.getInstance().loadMsg(LoginPhoneActivity.this, data);
                    RequestManager.getInstance().getImgCode(imgCallBack);//获取验证码
                    if (edit_verfication != null)
                        edit_verfication.setText("");
                }
            }
        }

    };

    /**
     * 生成本地验证码图片
     */
    private void getCode() {
        // Draws a bitmap with CodeUtils into iv_verfication_img, which is set only after
        // showVerification has built the dialog.
        codeUtils = CodeUtils.getInstance();
        Bitmap bitmap = codeUtils.createBitmap();
        iv_verfication_img.setImageBitmap(bitmap);


    }
}
