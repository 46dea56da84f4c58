/*
 * Runs the password-reset screen, which sends a new password together with the token passed in by
 * the previous screen. Typing updates the button state: the eye toggle shows only for non-empty
 * input, and next step unlocks at eight or more characters. The eye checkbox switches between
 * masked and plain text. Next step strips spaces, hashes the password twice with MD5 and posts it
 * with the token through RequestManager. On a success status the screen returns RESULT_OK and
 * finishes; otherwise it shows the server's message.
 */
package com.tellanex.dache.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellanex.dache.MyApplication;
import com.tellanex.dache.R;
import com.tellanex.dache.okhttps.OkCallBack;
import com.tellanex.dache.okhttps.RequestManager;
import com.tellanex.dache.respone.jsonanalysis.JSONAnalysis;
import com.tellanex.dache.utils.BaseActivity;
import com.tellanex.dache.utils.MyUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class ForgetPasswordActivity extends BaseActivity {

    @BindView(R.id.et_input_password)
    EditText etInputPassword;

    @BindView(R.id.iv_eye)
    CheckBox ivEye;

    @BindView(R.id.tv_next_step)
    TextView tvNextStep;

    @BindView(R.id.title_left)
    TextView titleLeft;

    /**
     * Read from the launching intent's "token" extra; stays null if the extra is absent and is
     * sent as is.
     */
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        ButterKnife.bind(this);
        // initData is called here after binding because it attaches listeners to the bound views.
        setStatusBarTextColor(false);
        initData();
    }

    @Override
    protected void initData() {
        //获取从上个页面传递过来的值
        Intent sendIntent = getIntent();
        if (sendIntent!=null){
            this.token = sendIntent.getStringExtra("token");
        }

        etInputPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)){
                    ivEye.setVisibility(View.GONE);
                }else {
                    ivEye.setVisibility(View.VISIBLE);
                }

                // Length over 7 means at least eight characters, counting spaces that are stripped
                // later. For example, "1234 567" unlocks the button but sends a seven-character
                // password.
                if (s.length()>7){
                    tvNextStep.setEnabled(true);
                    tvNextStep.setBackground(getResources().getDrawable(R.drawable.shape_assist_orange_color_23dp));
                }else {
                    tvNextStep.setEnabled(false);
                    tvNextStep.setBackground(getResources().getDrawable(R.drawable.shape_btn_gray_color_23dp));
                }
            }
        });

        ivEye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows plain text and unchecked masks it; after each switch the cursor is
                // moved back to the end of the text.
                if (isChecked) {
                    ivEye.setButtonDrawable(getResources().getDrawable(R.mipmap.icon_zy));
                    etInputPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    etInputPassword.setSelection(etInputPassword.getText().length());
                } else {
                    ivEye.setButtonDrawable(getResources().getDrawable(R.mipmap.icon_by));
                    etInputPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    etInputPassword.setSelection(etInputPassword.getText().length());
                }
            }
        });

    }


    @OnClick({R.id.title_left, R.id.tv_next_step})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                MyApplication.getInstance().removeActivity(this);
                break;
            case R.id.tv_next_step:
                String inputPassword = etInputPassword.getText().toString();
                // Removes only ordinary space characters; other whitespace is kept and hashed.
                String password = inputPassword.replaceAll(" ", "");
                // The server receives MD5 applied to the MD5 string of the password, never the
                // plain text.
                String hashedOnce = MyUtils.getMD5Str(password);
                String newPassword = MyUtils.getMD5Str(hashedOnce);
                    resetPassword(token, newPassword);
                break;
        }
    }

    private void resetPassword(String token, String newPassword) {
        // The progress indicator opened here is closed in both callback branches, on failure and
        // on any response.
        showProgress();
        Map<String, Object> resetParams = new HashMap<>();
        resetParams.put("token", token);
        resetParams.put("password", newPassword);
        RequestManager.getInstance().postResetPassword(resetParams, resetCallBack);
    }

    private OkCallBack resetCallBack = new OkCallBack() {
        @Override
        public void onFailure(Call call, Exception e, int i) {
            dismissProgress();
            Log.e("ForgetPasswordActivity", "onFailure: ", e);
            MyUtils.showToast(ForgetPasswordActivity.this, getString(R.string.request_error));
        }

        @Override
        public void onResponse(int i, String json) {
            dismissProgress();
            Log.e("ForgetPasswordActivity", "onResponse: " + json);
            // Success is decided by the status in the JSON body, not by the HTTP call succeeding.
            // The message is read every time but shown only when the status fails.
            boolean statusRet = JSONAnalysis.getInstance().isStatusRet(json);
            String msg = JSONAnalysis.getInstance().getMsg(json);
            if (statusRet) {
                MyUtils.showToast(ForgetPasswordActivity.this,getString(R.string.update_password));
                // The result is set before finish so a caller waiting for a result sees RESULT_OK.
                setResult(RESULT_OK);
                finish();
            } else {
                MyUtils.showToast(ForgetPasswordActivity.this,msg);
            }
        }
    };



}
