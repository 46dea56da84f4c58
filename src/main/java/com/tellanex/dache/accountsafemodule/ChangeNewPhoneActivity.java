/*
 * Lets the user enter a new phone number, asks the server whether it is already registered, and if
 * not, gates the next step behind an image verification code. The number field reformats itself as
 * "3 4 4" digit groups and enables confirm only at 11 digits. A check request then opens a dialog
 * that fetches the image code. Typing that many characters submits the code with its key. A
 * successful submit opens VerificationCodeActivity for a result. getImageCodeBean is shared
 * between the image fetch and the submit: it supplies the key and the expected length.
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

import java.math.BigInteger;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeNewPhoneActivity extends BaseActivity {

    public static final String LOGIN_PHONE_NUMBER = "phoneNumber";
    public static final String CODE_NUM = "code_num";//验证码位数
    public static final String SMS_VER_KEY_PARA = "SmsKey";
    public static final String CHANGE_PHONE_NUMBER = "changePhone";

    /**
     * Request code passed to startActivityForResult; onActivityResult matches on it to finish this
     * screen.
     */
    private static final int CHANGE_PHONE_NUM = 1112;//更换手机号返回

    @BindView(R.id.title_left)
    TextView titleLeft;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.edit_phone_number)
    EditText editPhoneNumber;//输入手机号
    @BindView(R.id.tv_clear_eyes)
    TextView tvClearEyes;

    private ImageView iv_verfication_img;//图形验证码显示的画布
    private TextView tv_verfication_refresh;//刷新验证码
    EditText edit_verfication;
    Dialog verficationDialog;
    /**
     * Set by imgCallBack on each image fetch and read by the code input's watcher for the expected
     * length and the key to submit; null until the first successful fetch.
     */
    private GetImageCodeBean getImageCodeBean;//验证码图形返回的实体类

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTextColor(false);
        setContentView(R.layout.activity_change_new_phone);
        ButterKnife.bind(this);
        // The watcher rewrites the field while it is being edited, so the text it sees may already
        // contain the spaces it inserted.
        editPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String newStr = "";
                if (TextUtils.isEmpty(s)) {
                    tvClearEyes.setVisibility(View.GONE);
                } else {
                    // Spaces are stripped first so regrouping starts from bare digits each time,
                    // whether the user typed, deleted or pasted.
                    String phone = s.toString().replaceAll(" ", "");
                    StringBuilder sb = new StringBuilder(phone);
                    if (phone.length() > 3) {
                        // The second insert index is 8, not 7, because the first space has already
                        // shifted the digits. For example, "13812345678" becomes "138 12345678"
                        // and then "138 1234 5678". "1381234" stays as "138 1234", because seven
                        // digits do not pass the length-7 test.
                        sb.insert(3, " ");
                        if (phone.length() > 7) {
                            sb.insert(8, " ");
                        }
                        newStr = sb.toString();
                    } else {
                        newStr = phone;
                    }
                    tvClearEyes.setVisibility(View.VISIBLE);
                }
                String seString = s == null ? "" : s.toString();
                // setText fires this watcher again, but on that pass the text is already
                // formatted, so newStr equals it and the recursion stops. The cursor is moved to
                // the end because setText would otherwise reset it.
                if (!newStr.equals(seString)) {
                    editPhoneNumber.setText(newStr);
                    editPhoneNumber.setSelection(newStr.length());
                }
                // Thirteen characters is 11 digits plus the two inserted spaces, so confirm is
                // enabled only for a full-length number.
                if (TextUtils.isEmpty(newStr) || newStr.length() < 13) {
                    tvConfirm.setEnabled(false);
                    tvConfirm.setBackgroundResource(R.drawable.shape_btn_gray_color_23dp);
                } else {
                    tvConfirm.setEnabled(true);
                    tvConfirm.setBackgroundResource(R.drawable.shape_assist_orange_color_23dp);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Clearing the text re-runs the watcher, which hides this button and disables confirm.
        tvClearEyes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editPhoneNumber.setText("");
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Dismisses any open dialog before the window goes away, so it is not left attached to a
        // destroyed activity.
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

    }

    @OnClick({R.id.title_left, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                MyApplication.getInstance().removeActivity(this);
                break;
            case R.id.tv_confirm:
                checkHasPhone();
                break;
        }
    }

    //判断手机号是否被使用过
    private void checkHasPhone() {
        Map<String, Object> map = new HashMap<String, Object>();
        String phone = editPhoneNumber.getText().toString().replaceAll(" ", "");
        map.put("phone", new BigInteger(phone));
        RequestManager.getInstance().postCheckPhoneNum(map, checkCallBack);
    }

    /**
     * Network failure shows a request error message. A status that is not ok shows the returned
     * message.
     */
    private OkCallBack checkCallBack = new OkCallBack() {
        @Override
        public void onFailure(Call call, Exception e, int requestId) {
            MyUtils.showToast(getCurrContext(), getString(R.string.request_error));
        }

        @Override
        public void onResponse(int requestId, String response) {
            Log.e("ChangeNewPhoneActivity", "check-onResponse: " + response);
            if (response != null) {
                try {
                    boolean isRet = JSONAnalysis.getInstance().isStatusRet(response);
                    JSONAnalysis.getInstance().getMsg(response);
                    if (isRet) {
                        // With an ok status, the data section's "phone_exists" field decides the
                        // path. "1" means the number is taken and the user only sees a message.
                        // Any other value moves on to the image-code dialog.
                        JSONObject jsonObject = new JSONObject(JSONAnalysis.getInstance().getDataMsg(response));
                        if (jsonObject.getString("phone_exists").equals("1")) {
                            MyUtils.showToast(ChangeNewPhoneActivity.this, getString(R.string.has_phone));
                        } else {
                            showVerification();
                        }
                    } else {
                        JSONAnalysis.getInstance().loadMsg(ChangeNewPhoneActivity.this, response);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    //验证弹框
    private void showVerification() {
        // Showing a dialog on an activity that is finishing would fail, so the method returns
        // early instead.
        if (isFinishing()) {
            return;
        }
        try {
            if (verficationDialog != null) {
                verficationDialog.dismiss();
            }
        } catch (Exception e) {
        }
        // Any exception while building the dialog is swallowed, so a failed lookup leaves the
        // screen without a dialog and without an error message.
        try {
            RequestManager.getInstance().getImgCode(imgCallBack);
            verficationDialog = new Dialog(this, R.style.Theme_Light_Dialog);
            View view = LayoutInflater.from(this).inflate(R.layout.layout_login_verfication_img, null);
            verficationDialog.setContentView(view);
            verficationDialog.show();
            Window window = verficationDialog.getWindow();
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
            iv_verfication_img = verficationDialog.findViewById(R.id.iv_verfication_img);
            tv_verfication_refresh = verficationDialog.findViewById(R.id.tv_verfication_refresh);
            edit_verfication = verficationDialog.findViewById(R.id.edit_verfication);
            // Refresh clears the partial input and fetches a new image, which replaces
            // getImageCodeBean, including its key.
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
                    String string = edit_verfication.getText().toString();
                    // Submits as soon as the returned width (4 before any image) is typed. There
                    // is no separate submit button.
                    int codeLength = getImageCodeBean != null && getImageCodeBean.getData() != null ? getImageCodeBean.getData().getWidth() : 4;
                    if (string.length() == codeLength) {
                        // This is the displayed text with the spaces between digit groups
                        // removed.
                        String phone = editPhoneNumber.getText() == null ? "" : editPhoneNumber.getText().toString().replaceAll(" ", "");
                        if (TextUtils.isEmpty(phone) || phone.length() < 11) {
                            MyUtils.showToast(ChangeNewPhoneActivity.this, getString(R.string.phone_number_input_error));
                            return;
                        }
                        // Without a fetched image there is no key to send. The input is cleared
                        // and the whole dialog is rebuilt, which also starts a new fetch.
                        if (getImageCodeBean == null || getImageCodeBean.getData() == null) {
                            if (edit_verfication != null) {
                                edit_verfication.setText("");
                            }
                            showVerification();
                            return;
                        }
                        // The progress indicator is closed in both branches of imgSubCallBack.
                        showProgress();
                        RequestManager.getInstance().isImgCode(string, phone,
                                getImageCodeBean.getData().getKey(), imgSubCallBack);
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
     * Handles the image-code fetch, which is started by showVerification and by the refresh
     * button. On success it stores the bean, limits the input to the returned width and shows the
     * image. A non-ok status is shown through JSONAnalysis.
     */
    OkCallBack imgCallBack = new OkCallBack() {
        @Override
        public void onFailure(Call call, Exception e, int requestId) {
            MyUtils.showToast(getCurrContext(), getString(R.string.request_error));
        }

        @Override
        public void onResponse(int requestId, String response) {
            Log.e("LoginPhoneActivity", "img-onResponse: " + response);
            if (response != null) {
                boolean rt = JSONAnalysis.getInstance().isStatusRet(response);
                // 请求成功
                if (rt) {
                    Gson gson = new Gson();
                    getImageCodeBean = gson.fromJson(response, new TypeToken<GetImageCodeBean>() {
                    }.getType());
                    if (getImageCodeBean == null) {
                        MyUtils.showToast(ChangeNewPhoneActivity.this, getString(R.string.abnormal_data_error));
                        return;
                    }

                    // The status is checked twice: first through JSONAnalysis on the raw text,
                    // then on the parsed bean's ret against REQUEST_SUCCESS. The bean's message is
                    // shown if the second check fails.
                    if (getImageCodeBean.getRet() != UrlConstants.REQUEST_SUCCESS) {
                        MyUtils.showToast(ChangeNewPhoneActivity.this, getImageCodeBean.getMsg());
                        return;
                    }
                    String imageData = getImageCodeBean.getData().getImage();
                    int width = getImageCodeBean.getData().getWidth();
                    if (edit_verfication != null) {
                        // The length filter keeps the input from going past the code length, so
                        // the watcher's equality test is reached exactly once per full entry.
                        edit_verfication.setFilters(new InputFilter[]{new InputFilter.LengthFilter(width)});
                    }

                    // The image arrives as base64 text and is decoded to bytes for Glide.
                    byte[] decode = MyUtils.base64DecodeByte(imageData);
                    // If the activity is already finishing, the image load is skipped.
                    if (isFinishing()) {
                        return;
                    }
                    RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA);
                    Glide.with(ChangeNewPhoneActivity.this).load(decode).apply(options).into(iv_verfication_img);


                } else {// 请求失败

                    JSONAnalysis.getInstance().loadMsg(ChangeNewPhoneActivity.this, response);
                }
            }
        }
    };

    //验证图形验证码
    OkCallBack imgSubCallBack = new OkCallBack() {
        @Override
        public void onFailure(Call call, Exception e, int requestId) {
            MyUtils.dismissProgress();
            MyUtils.showToast(getCurrContext(), getString(R.string.request_error));
        }

        @Override
        public void onResponse(int requestId, String response) {
            MyUtils.dismissProgress();
            Log.e("LoginPhoneActivity", "sub-onResponse: " + response);
            if (response != null) {
                boolean rt = JSONAnalysis.getInstance().isStatusRet(response);
                // 请求成功
                if (rt) {
                    Gson gson = new Gson();
                    ImageCodeBean imageCodeBean = gson.fromJson(response, new TypeToken<ImageCodeBean>() {
                    }.getType());
                    if (imageCodeBean == null) {
                        MyUtils.showToast(ChangeNewPhoneActivity.this, getString(R.string.abnormal_data_error));
                        return;
                    }
                    MyUtils.showToast(ChangeNewPhoneActivity.this, imageCodeBean.getMsg());
                    String phone = editPhoneNumber.getText() == null ? "" : editPhoneNumber.getText().toString().replaceAll(" ", "");
                    // The field is read again here because it may have changed while the request
                    // was in flight.
                    if (TextUtils.isEmpty(phone) || phone.length() < 11) {
                        MyUtils.showToast(ChangeNewPhoneActivity.this, getString(R.string.phone_number_input_error));
                        return;
                    }
                    int code_num = imageCodeBean.getData().getWidth();
                    String key = imageCodeBean.getData().getKey();
                    try {
                        if (verficationDialog != null) {
                            verficationDialog.dismiss();
                        }
                    } catch (Exception e) {
                    }
                    Intent intent = new Intent(ChangeNewPhoneActivity.this, VerificationCodeActivity.class);
                    intent.putExtra(LOGIN_PHONE_NUMBER, phone);
                    intent.putExtra(CODE_NUM, code_num);//验证码位数

                    intent.putExtra(SMS_VER_KEY_PARA, key);
                    // The marker value 111 goes under the changePhone extra. Its meaning is
                    // decided by VerificationCodeActivity.
                    intent.putExtra(CHANGE_PHONE_NUMBER, 111);
                    startActivityForResult(intent, CHANGE_PHONE_NUM);

                } else {
                    JSONAnalysis.getInstance().loadMsg(ChangeNewPhoneActivity.this, response);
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
        // This screen closes whenever that activity returns a non-null result intent. resultCode
        // is not checked, and a null intent leaves the user here.
        if (requestCode == CHANGE_PHONE_NUM) {
            if (data != null) {
                finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
