/*
 * Shows the account's security state (whether an emergency contact is set, and the real-name
 * certification status) and sends taps on its rows to the matching screens. onCreate binds the
 * views, sets fonts and wires one shared click listener, then fills both status labels from the
 * cached user info. onResume then asks the server for the real-name status and overwrites that
 * label when the reply arrives. When a tap starts the same request, the reply instead decides
 * which screen to open. The contact label is refreshed from the contacts screen's result, and each
 * contact value shown is also written to this activity's private preferences under "isSet".
 */
package com.tellanex.dache.activitys;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tellanex.dache.MyApplication;
import com.tellanex.dache.R;
import com.tellanex.dache.accountsafemodule.CertificationPayActivity;
import com.tellanex.dache.accountsafemodule.CertificationSuccessfulActivity;
import com.tellanex.dache.accountsafemodule.FaceInfo;
import com.tellanex.dache.accountsafemodule.PrivacySafeActivity;
import com.tellanex.dache.accountsafemodule.RealNameCertificationActivity;
import com.tellanex.dache.activity.MyUserInfo;
import com.tellanex.dache.beans.RealNameBean;
import com.tellanex.dache.okhttps.OkCallBack;
import com.tellanex.dache.okhttps.RequestManager;
import com.tellanex.dache.respone.jsonanalysis.JSONAnalysis;
import com.tellanex.dache.utils.BaseActivity;
import com.tellanex.dache.utils.TypeFaceUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import okhttp3.Call;

/**
 * Extends BaseActivity, which supplies the showProgress, dismissProgress, getCurrContext and
 * setStatusBarTextColor calls used below.
 */
public class SecurityCenterActivity extends BaseActivity implements FaceInfo {

    private int hasCertification, hasContact;//是否已实名认证（1.已认证），是否设置紧急联系人（1 已设置）
    /**
     * Request code for the contacts screen; onActivityResult handles only results that carry this
     * code.
     */
    private static final int IS_SET_CONTACT = 0x3F4;//设置紧急联系人

    /**
     * Each constant is put as both the key and the value of an extra, so the two
     * PrivacySafeActivity launches differ only in which key is present.
     */
    private static final String PHONESAFE = "phone";
    private static final String LOCATIONSAFE = "location";

    @BindView(R.id.title_left) TextView titleLeft;             //返回
    @BindView(R.id.title_center) TextView titleCenter;         //安全中心 标题
    @BindView(R.id.tv_contacts) TextView tvContacts;           //紧急联系人
    @BindView(R.id.rl_contacts) RelativeLayout rlContacts;     //紧急联系人 监听
    @BindView(R.id.tv_real_name) TextView tvRealName;          //实名认证
    @BindView(R.id.rl_real_name) RelativeLayout rlRealName;    //实名认证 监听
    @BindView(R.id.tv_location_title) TextView tvLocationTitle;//位置信息
    @BindView(R.id.tv_Privacy_title) TextView tvPrivacyTitle;  //虚拟号
    @BindView(R.id.rl_location_safe) RelativeLayout rlLocationSafe;//位置信息 监听
    @BindView(R.id.rl_privacy_title) RelativeLayout rlPrivacyTitle;//虚拟号 监听

    @BindView(R.id.tv_set_contact) TextView tvSetContact;      //是否已设置紧急联系人
    @BindView(R.id.tv_certification) TextView tvCertification;       //是否已实名认证

    /**
     * setContentView must run before ButterKnife.bind, which looks the views up in the window.
     * Binding must come before the font calls and initClick, which use the bound fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTextColor(false);
        setContentView(R.layout.activity_security_center);
        ButterKnife.bind(this);
        TypeFaceUtils.getInstance().setTypeFaceMediumBlackStyle(tvContacts);       //紧急联系人
        TypeFaceUtils.getInstance().setTypeFaceMediumBlackStyle(tvRealName);       //实名认证
        TypeFaceUtils.getInstance().setTypeFaceMediumBlackStyle(tvLocationTitle);  //位置
        TypeFaceUtils.getInstance().setTypeFaceMediumBlackStyle(tvPrivacyTitle);   //虚拟号
        initClick();
        initData();
    }

    /**
     * Fills both labels from the in-memory user info. If the instance, its bean or the address
     * part is null, nothing changes and the labels keep the layout's text. Only 1 counts as set or
     * certified; any other value, such as 0, shows the unset text in the aide colour.
     */
    @Override protected void initData() {
        if (null != MyUserInfo.getInstance()
                && null != MyUserInfo.getInstance().getUserInfoBean()
                && null != MyUserInfo.getInstance().getUserInfoBean().getData().getIs_addr()) {
            hasContact = MyUserInfo.getInstance().getUserInfoBean().getData().getIs_addr().getIs_guard(); // 1 已设置
            hasCertification = MyUserInfo.getInstance().getUserInfoBean().getData().getInfo().getIs_real_name();  // 1.已认证
            // Stores the cached contact flag so the saved preference matches what the label shows.
            saveIsSet(hasContact);
            if (hasContact == 1) {
                tvSetContact.setText("已设置");//紧急联系人设置
                tvSetContact.setTextColor(getResources().getColor(R.color.secondary_color));
            } else {
                tvSetContact.setText("未设置");//紧急联系人设置
                tvSetContact.setTextColor(getResources().getColor(R.color.aide_color));
            }
            if (hasCertification == 1) {
                tvCertification.setText(getString(R.string.real_name_certified));//实名认证
                tvCertification.setTextColor(getResources().getColor(R.color.secondary_color));
            } else {
                tvCertification.setText(getString(R.string.real_name_unauthorized));//实名认证
                tvCertification.setTextColor(getResources().getColor(R.color.aide_color));
            }
        }
    }

    /**
     * Runs on every return to the screen, including right after onCreate, so the certification
     * label is refreshed from the server without a progress dialog.
     */
    @Override protected void onResume() {
        super.onResume();
        requestRealNameFaceStatus(true);
    }

    private void initClick() {
        titleLeft.setOnClickListener(onclick);
        rlContacts.setOnClickListener(onclick);
        rlRealName.setOnClickListener(onclick);
        rlLocationSafe.setOnClickListener(onclick);
        rlPrivacyTitle.setOnClickListener(onclick);
    }

    /**
     * getPreferences opens this activity's own preferences file, not the default or a named one.
     * commit writes on the calling thread and its boolean result is ignored.
     */
    private void saveIsSet(int isSet) {
        SharedPreferences sharedpreferences = getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putInt("isSet", isSet);
        editor.commit();
    }

    /**
     * One listener is shared by the five rows and dispatches on the view id; any other id does
     * nothing.
     */
    private View.OnClickListener onclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.title_left:
                    Log.e("tyl", "-------");
                    MyApplication.getInstance().removeActivity(SecurityCenterActivity.this);
                    break;
                case R.id.rl_contacts://紧急联系人设置
                    Intent intent = new Intent(SecurityCenterActivity.this, ContactsListActivity.class);
                    // The result comes back to onActivityResult under IS_SET_CONTACT.
                    startActivityForResult(intent, IS_SET_CONTACT);
                    break;
                case R.id.rl_real_name://实名认证
                    // Queries the server first; the screen to open depends on the reply.
                    requestRealNameFaceStatus(false);
                    break;
                case R.id.rl_location_safe://位置信息安全
                    Intent locationIntent = new Intent(SecurityCenterActivity.this, PrivacySafeActivity.class);
                    locationIntent.putExtra(LOCATIONSAFE, LOCATIONSAFE);
                    startActivity(locationIntent);
                    break;
                case R.id.rl_privacy_title://虚拟号安全申明
                    Intent privacyIntent = new Intent(SecurityCenterActivity.this, PrivacySafeActivity.class);
                    privacyIntent.putExtra(PHONESAFE, PHONESAFE);
                    startActivity(privacyIntent);
                    break;
            }
        }
    };

    /**
     * Handles only the contacts screen's result, and only when it returned data; resultCode is not
     * checked. A missing "isSet" extra yields -1, which is saved and shown as 未设置, the same as 0.
     */
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == IS_SET_CONTACT && null != data) {
            final int isSet = data.getIntExtra("isSet", -1); //1 已设置
            saveIsSet(isSet);
            if (isSet == 1) {
                tvSetContact.setText("已设置");//紧急联系人设置
                tvSetContact.setTextColor(getResources().getColor(R.color.secondary_color));
            } else {
                tvSetContact.setText("未设置");//紧急联系人设置
                tvSetContact.setTextColor(getResources().getColor(R.color.aide_color));
            }
        }
    }

    /**
     * 查询实名审核状态
     */
    private void requestRealNameFaceStatus(final boolean isInit) {
        // With isInit true (from onResume) the label is refreshed silently; with false (from a
        // tap) a progress dialog is shown and the next screen is opened.
        if (!isInit)showProgress();
        RequestManager.getInstance().postRealNameFaceStatus(new OkCallBack() {
            @Override
            public void onFailure(Call call, Exception e, int id) {
                // On failure the dialog is closed and the screen is left unchanged.
                dismissProgress();
            }

            @Override
            public void onResponse(int code, String response) {
                // Called in both modes, even when no dialog was shown.
                dismissProgress();
                Log.e("CertificationActivity", "onResponse: " + response);
                // A null body, a failed status check, or a null bean or data ends handling
                // silently and leaves the label as it was.
                if (response == null) return;

                if (!JSONAnalysis.getInstance().isStatusRet(response)) return;

                Gson g = new Gson();
                RealNameBean realNameBean = g.fromJson(response, new TypeToken<RealNameBean>() {
                }.getType());
                if (realNameBean == null) return;
                RealNameBean.DataBean data = realNameBean.getData();
                if (data == null) return;

                // Per the case comments below, 1 is certified, 2 not certified, 3 re-certify and 4
                // pay for certification.
                int isRealName = data.getIsRealName();
                if (isInit) {
                    if (isRealName == 1) {
                        tvCertification.setText(getString(R.string.real_name_certified));//实名认证
                        tvCertification.setTextColor(getResources().getColor(R.color.secondary_color));
                    } else {
                        tvCertification.setText(getString(R.string.real_name_unauthorized));//实名认证
                        tvCertification.setTextColor(getResources().getColor(R.color.aide_color));
                    }
                } else {
                    // A status outside 1 to 4 leaves intent null, so nothing opens. For example, 3
                    // opens RealNameCertificationActivity with the data attached, while 2 opens it
                    // without data.
                    Intent intent = null;
                    switch (isRealName) {
                        case 1://已实名认证
                            intent = new Intent(getCurrContext(), CertificationSuccessfulActivity.class);
                            // This putExtra call compiles only because DataBean is Serializable or
                            // Parcelable.
                            intent.putExtra("realNameData", data);
                            break;
                        case 2://未实名认证
                            intent = new Intent(getCurrContext(), RealNameCertificationActivity.class);
                            break;
                        case 3://重新实名认证
                            intent = new Intent(getCurrContext(), RealNameCertificationActivity.class);
                            intent.putExtra("realNameData", data);
                            break;
                        case 4://认证支付
                            intent = new Intent(getCurrContext(), CertificationPayActivity.class);
                            intent.putExtra("realNameData", data);
                            break;
                    }
                    if (intent != null) {
                        startActivity(intent);
                    }
                }
            }
        });
    }
}
