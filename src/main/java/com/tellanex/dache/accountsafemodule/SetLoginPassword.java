/*
 * Lets the user change the login password through two masked fields, each with a show/hide toggle,
 * and a confirm button that only enables once both inputs pass a length check. Each text change
 * stores the space-stripped value in oldPassword or newPassword and reruns checkClickable. Confirm
 * hands both values to updatePassword, and updateCallBack toasts the server message and closes the
 * page on success. The forgot link starts ChangePhoneActivity for a result, and any result for
 * that request also closes this page.
 */
package com.tellanex.dache.accountsafemodule;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

/**
 * @info :登录密码设置
 */

public class SetLoginPassword extends BaseActivity {

    /**
     * Request code for the forgot-password screen; onActivityResult reacts only to this value.
     */
    private static final int CHANGE_PASSWORD = 1909;
    @BindView(R.id.title_left)
    TextView titleLeft;
    @BindView(R.id.edit_old_password)
    EditText editOldPassword;
    @BindView(R.id.edit_new_password)
    EditText editNewPassword;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.ck_old_eyes)
    CheckBox ckOldEyes;
    @BindView(R.id.ck_new_eyes)
    CheckBox ckNewEyes;
    @BindView(R.id.tv_forget_password)
    TextView tvForgetPassword;

    /**
     * Last typed values with all spaces removed; these, not the raw field text, are what
     * updatePassword sends. Each stays null until its field first changes.
     */
    private String oldPassword;
    private String newPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTextColor(false);
        setContentView(R.layout.activity_set_password);
        // Binding has to come before initEdit and initEyes, which dereference the bound views.
        ButterKnife.bind(this);
        initEdit();
        initEyes();
    }

    private void initEyes() {
        // Checked shows the old password as plain text and unchecked masks it; the drawable swap
        // keeps the icon in step with that state.
        ckOldEyes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    ckOldEyes.setButtonDrawable(getResources().getDrawable(R.mipmap.icon_zy));
                    editOldPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    // Changing the transformation method can move the cursor, so it is put back at
                    // the end of the text.
                    editOldPassword.setSelection(editOldPassword.getText().length());
                } else {
                    ckOldEyes.setButtonDrawable(getResources().getDrawable(R.mipmap.icon_by));
                    editOldPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    editOldPassword.setSelection(editOldPassword.getText().length());
                }
            }
        });
        // Same toggle as above, for the new-password field.
        ckNewEyes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    ckNewEyes.setButtonDrawable(getResources().getDrawable(R.mipmap.icon_zy));
                    editNewPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    editNewPassword.setSelection(editNewPassword.getText().length());
                } else {
                    ckNewEyes.setButtonDrawable(getResources().getDrawable(R.mipmap.icon_by));
                    editNewPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    editNewPassword.setSelection(editNewPassword.getText().length());
                }
            }
        });
    }

    private void initEdit() {
        editOldPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The eye toggle is hidden while the field is empty and shown once it has any
                // text.
                if (TextUtils.isEmpty(s)) {
                    ckOldEyes.setVisibility(View.GONE);
                } else {
                    ckOldEyes.setVisibility(View.VISIBLE);
                }
                // Spaces are stripped from the stored value only, while checkClickable counts the
                // raw text, so "abcd efgh" (9 chars) passes the length check but "abcdefgh" is
                // what gets sent.
                oldPassword = s.toString().replaceAll(" ", "");
                // Both watchers recheck both fields, so the button state reflects the latest
                // contents of each.
                checkClickable(tvConfirm, editOldPassword, editNewPassword);
            }
        });
        editNewPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    ckNewEyes.setVisibility(View.GONE);
                } else {
                    ckNewEyes.setVisibility(View.VISIBLE);
                }
                newPassword = s.toString().replaceAll(" ", "");
                checkClickable(tvConfirm, editOldPassword, editNewPassword);
            }
        });
    }

    /**
     * Nothing is loaded here; all setup happens in onCreate.
     */
    @Override
    protected void initData() {

    }

    @OnClick({R.id.title_left, R.id.tv_confirm, R.id.tv_forget_password})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Only removeActivity on the application singleton is called; this branch does not
            // call finish() itself.
            case R.id.title_left:
                //返回
                MyApplication.getInstance().removeActivity(this);
                break;
            case R.id.tv_confirm:
                //确认 更新登录密码
                updatePassword();
                break;
            case R.id.tv_forget_password:
                Intent intent = new Intent(this, ChangePhoneActivity.class);
                //forget = 1 代表是忘记密码获取验证码
                intent.putExtra("forget", 1);
                // Started for a result so this page can close when that flow returns.
                startActivityForResult(intent, CHANGE_PASSWORD);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes for any resultCode, including a cancel, as long as the request code matches.
        if (requestCode == CHANGE_PASSWORD) {
            // 关闭此页面
            finishActivity();
        }
    }

    /**
     * Disables the button with the gray background unless both fields hold at least 8 characters;
     * otherwise enables it with the orange one. Each half of the condition counts only while its
     * own field is not GONE, and both halves test both lengths. Example: old has 8 chars and new
     * has 7, so new.length() < 8 makes the first half true and the button stays disabled; at 8 and
     * 8 both halves are false and it enables. The parameters shadow the fields of the same names.
     */
    private void checkClickable(TextView tvConfirm, EditText editOldPassword, EditText editPassword) {
        if (editOldPassword.getVisibility() != View.GONE && (TextUtils.isEmpty(editOldPassword.getText().toString()) || editOldPassword.getText().length() < 8 || editPassword.getText().length() < 8) ||
                editPassword.getVisibility() != View.GONE && (TextUtils.isEmpty(editPassword.getText().toString()) || editOldPassword.getText().length() < 8 || editPassword.getText().length() < 8)) {
            tvConfirm.setEnabled(false);
            tvConfirm.setBackground(getResources().getDrawable(R.drawable.shape_btn_gray_color_23dp));
        } else {
            tvConfirm.setEnabled(true);
            tvConfirm.setBackground(getResources().getDrawable(R.drawable.shape_assist_orange_color_23dp));
        }
    }

    private void updatePassword() {
        // Each password goes through MyUtils.getMD5Str twice, the second call taking the first
        // call's output, before being sent under old_password and new_password.
        Map<String, Object> map = new HashMap<>();
        map.put("old_password", MyUtils.getMD5Str(MyUtils.getMD5Str(oldPassword)));
        map.put("new_password", MyUtils.getMD5Str(MyUtils.getMD5Str(newPassword)));
        RequestManager.getInstance().postUpdatePassword(map, updateCallBack);
    }

    /**
     * Created with the activity and reused by every updatePassword call.
     */
    private OkCallBack updateCallBack = new OkCallBack() {
        @Override
        public void onFailure(Call call, Exception e, int requestCode) {
            Log.e("SetLoginPassword", "update-onFailure", e);
            // A failed request only logs and toasts; the page stays open so the user can try
            // again.
            MyUtils.showToast(SetLoginPassword.this, "网络异常，请稍后重试");
        }
        @Override
        public void onResponse(int requestCode, String data) {
            Log.e("SetLoginPassword", "update-onResponse "+data);
            // A null body shows nothing. Otherwise the server msg is toasted in both branches, and
            // only a true isStatusRet also closes the page.
            if (data != null) {
                boolean statusRet = JSONAnalysis.getInstance().isStatusRet(data);
                String msg = JSONAnalysis.getInstance().getMsg(data);
                if (statusRet) {
                    MyUtils.showToast(SetLoginPassword.this,msg);
                    finishActivity();
                } else {
                    MyUtils.showToast(SetLoginPassword.this,msg);
                }
            }
        }
    };
}
