/*
 * Lets a user either log in with an existing password or set a new one for the phone number passed
 * in the starting intent, with the mode chosen by the isHasPass and forgotPassword extras.
 * initData() reads those extras and adjusts the title, the hint and the forgot-password link,
 * onTextChanged() enables the next-step button once at least eight characters are typed, and
 * onViewClicked() double-hashes the trimmed password and sends either a password-change or a
 * password-check request. Both requests report to loginPwdCallBack, which on success saves the
 * returned login data under the "userData" key, posts a HelpActivateEvent and calls
 * finishAllDetachHomeActivity(). The set or reset path depends on a "userData" entry already being
 * saved, since it takes the uid and token from it.
 */
package com.tellanex.dache.login_moudle;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellanex.dache.R;
import com.tellanex.dache.mode.event.HelpActivateEvent;
import com.tellanex.dache.okhttps.OkCallBack;
import com.tellanex.dache.okhttps.RequestManager;
import com.tellanex.dache.okhttps.UrlConstants;
import com.tellanex.dache.respone.bean.LoginDataBean;
import com.tellanex.dache.respone.jsonanalysis.JSONAnalysis;
import com.tellanex.dache.utils.BaseActivity;
import com.tellanex.dache.utils.MyUtils;
import com.tellanex.dache.utils.SerializeUtils;
import com.tellanex.dache.utils.TypeFaceUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * Registers itself both as the eye checkbox's listener and as the password field's text watcher.
 */
public class LoginPasswordActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, TextWatcher {
    @BindView(R.id.tv_next_step)
    TextView tvNextStep;
    @BindView(R.id.iv_eye)
    CheckBox chEye;
    @BindView(R.id.et_input_password)
    EditText etInputPassword;

    @BindView(R.id.tv_login_pass_title)
    TextView tvLoginPassTitle;
    @BindView(R.id.tv_forget)
    TextView tvForget;

    private int forgotPassword = 0;//1.忘记密码
    /**
     * Replaced in initData() by the phoneNumber extra, which is null if the caller did not supply
     * it.
     */
    private String phone = "";
    /**
     * Holds the isHasPass extra; 0, also the default when the extra is missing, means the user has
     * no password yet and the screen switches to setting one.
     */
    private int pwd = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password);
        // Binding must come before initData(), which uses the bound views.
        ButterKnife.bind(this);
        setStatusBarTextColor(false);
        initData();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        phone = intent.getStringExtra("phoneNumber");
        pwd = intent.getIntExtra("isHasPass", 0);
        forgotPassword = getIntent().getIntExtra("forgotPassword", 0);
        chEye.setOnCheckedChangeListener(this);
        etInputPassword.addTextChangedListener(this);
        TypeFaceUtils.getInstance().setTypeFaceMediumBlackStyle(tvNextStep);
        // Starts unclickable; onTextChanged() enables it once the input is long enough.
        tvNextStep.setClickable(false);
        // For example, isHasPass 0 with forgotPassword 0 shows the set-password title and hides
        // the forgot link, and any isHasPass with forgotPassword 1 shows the new-password title
        // and hides it. The link is shown only when isHasPass is nonzero and forgotPassword is not
        // 1.
        if (pwd == 0) {
            tvLoginPassTitle.setText(getString(R.string.please_set_login_password));
            etInputPassword.setHint(getString(R.string.please_set_login_password));
        }
        if (pwd == 0 || forgotPassword == 1) {
            if (forgotPassword == 1) {
                tvLoginPassTitle.setText(getString(R.string.please_set_login_password_new));
                etInputPassword.setHint(getString(R.string.please_set_login_password_new));
            }
            tvForget.setVisibility(View.GONE);
        } else {
            tvForget.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.title_left, R.id.tv_next_step, R.id.tv_forget})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                finishActivity();
                break;
            case R.id.tv_forget://忘记密码
                // Opens the phone screen in forgot-password mode for the same number; this screen
                // is not finished, so it stays underneath.
                Intent intent = new Intent(getCurrContext(), LoginPhoneActivity.class);
                intent.putExtra("forgotPassword", 1);
                intent.putExtra("phoneNumber", phone);
                intent.putExtra("loginType", 2);
                startActivity(intent);
                break;
            case R.id.tv_next_step:
                String pass = null;
                if (etInputPassword.getText() != null)
                    pass = etInputPassword.getText().toString().trim();
                // Because the text is trimmed, a password of only spaces counts as empty here,
                // even though it may have passed the length check in onTextChanged().
                if (TextUtils.isEmpty(pass)) {
                    MyUtils.showToast(getCurrContext(), getString(R.string.please_valid_password));
                    return;
                }
                // Same condition as in initData(): setting a first or replacement password goes
                // through editPwd, while otherwise isPwd checks the entered password.
                if (pwd == 0 || forgotPassword == 1) {
                    // editPwd needs the user's uid and token, taken from the login data saved
                    // under "userData"; if nothing is stored, the user gets an error toast.
                    Object obj = SerializeUtils.readServiceListFromFile("userData");
                    if (obj == null) {
                        MyUtils.showToast(getCurrContext(), getString(R.string.abnormal_data_error));
                        return;
                    }
                    LoginDataBean bean = (LoginDataBean) obj;
                    // Missing data or a missing token ends the click silently, with no toast and
                    // no request.
                    if (bean.getData() == null) return;
                    LoginDataBean.Data loginData = bean.getData();
                    String token = null;
                    if (bean.getData() != null) {
                        if (bean.getData().getToken() == null) return;
                        token = bean.getData().getToken();
                    }
                    // The progress indicator shown here is dismissed in both callback methods.
                    showProgress();
                    // The password is MD5-hashed twice before it is sent; the plain text is not
                    // passed to the request.
                    RequestManager.getInstance().editPwd(loginData.getUid(), phone, MyUtils.getMD5Str(MyUtils.getMD5Str(pass)), token, loginPwdCallBack);
                } else {
                    showProgress();
                    RequestManager.getInstance().isPwd(phone, MyUtils.getMD5Str(MyUtils.getMD5Str(pass)), loginPwdCallBack);
                }
                break;
        }
    }

    /**
     * Shared by the editPwd and isPwd requests; request_code is not inspected, so both responses
     * are handled the same way.
     */
    OkCallBack loginPwdCallBack = new OkCallBack() {
        @Override
        public void onFailure(Call call, Exception e, int request_code) {
            dismissProgress();
            MyUtils.showToast(getCurrContext(), getString(R.string.request_error));
        }

        @Override
        public void onResponse(int request_code, String json) {
            dismissProgress();
            // Success needs three checks in turn: isStatusRet on the raw JSON, a non-null parse,
            // and ret equal to REQUEST_SUCCESS. If the first check fails, the JSON goes to
            // loadMsg; if a later one fails, a toast is shown.
            if (json != null) {
                boolean isStatusRet = JSONAnalysis.getInstance().isStatusRet(json);
                if (isStatusRet) {
                    Gson gson = new Gson();
                    LoginDataBean loginDataBean = gson.fromJson(json, new TypeToken<LoginDataBean>() {
                    }.getType());
                    if (loginDataBean == null) {
                        MyUtils.showToast(getCurrContext(), getString(R.string.abnormal_data_error));
                        return;
                    }
                    if (UrlConstants.REQUEST_SUCCESS != loginDataBean.getRet()) {
                        MyUtils.showToast(getCurrContext(), loginDataBean.getMsg());
                        return;
                    }
                    // Overwrites the stored login data with the server's response, so a later
                    // editPwd call reads the uid and token returned here.
                    SerializeUtils.writeToFile("userData", loginDataBean);
                    // peekDecorView() returns null when the window has no decor view yet, and then
                    // hiding the keyboard is skipped.
                    View view = getWindow().peekDecorView();
                    if (view != null) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                    JSONAnalysis.getInstance().loadMsg(getCurrContext(), json);
                    // Notifies subscribers on the default EventBus with a HelpActivateEvent
                    // carrying true.
                    EventBus.getDefault().post(new HelpActivateEvent(true, null));
                    finishAllDetachHomeActivity();
                } else {
                    JSONAnalysis.getInstance().loadMsg(getCurrContext(), json);
                }
            } else {
                MyUtils.showToast(getCurrContext(), getString(R.string.abnormal_data_error));
            }
        }
    };

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // When checked, the password shows as plain text; when unchecked, it is masked again.
        if (isChecked) {
            etInputPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            etInputPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // The length counts untrimmed characters: with 7 characters the button stays gray and
        // unclickable, and at 8 it turns orange and clickable.
        if (TextUtils.isEmpty(charSequence) || charSequence.length() < 8) {
            tvNextStep.setClickable(false);
            tvNextStep.setBackgroundResource(R.drawable.shape_btn_gray_color_23dp);
        } else {
            tvNextStep.setClickable(true);
            tvNextStep.setBackgroundResource(R.drawable.shape_assist_orange_color_23dp);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

}
