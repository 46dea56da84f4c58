/*
 * Shows the passenger's account-and-security screen: a masked phone number, the real-name status,
 * rows that open other account screens, and logout and permanent-cancellation actions. onCreate
 * binds the views, then fills the exit button and labels from stored login data and cached user
 * info. Each onResume asks the server for the real-name status and only updates the label, while
 * tapping the real-name row sends the same request and opens a screen chosen by the status. Logout
 * and a successful cancellation both clear MQTT user data, overwrite the stored userData and close
 * the activity stack.
 */
package com.tellanex.dache.accountsafemodule;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellanex.dache.MyApplication;
import com.tellanex.dache.R;
import com.tellanex.dache.activity.MyUserInfo;
import com.tellanex.dache.beans.RealNameBean;
import com.tellanex.dache.okhttps.OkCallBack;
import com.tellanex.dache.okhttps.RequestManager;
import com.tellanex.dache.respone.bean.LoginDataBean;
import com.tellanex.dache.respone.jsonanalysis.JSONAnalysis;
import com.tellanex.dache.service.TaxiServiceManager;
import com.tellanex.dache.utils.BaseActivity;
import com.tellanex.dache.utils.MyUtils;
import com.tellanex.dache.utils.SerializeUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import okhttp3.Call;

public class AccountAndSecurityActivity extends BaseActivity implements FaceInfo {
    @BindView(R.id.title_left)
    TextView titleLeft;
    @BindView(R.id.title_center)
    TextView titleCenter;
    @BindView(R.id.tv_exit_app)
    TextView tvExitApp;
    @BindView(R.id.real_name_authentication)
    RelativeLayout realNameAuthentication;
    @BindView(R.id.set_login_password)
    RelativeLayout setLoginPassword;
    @BindView(R.id.change_phone_number)
    RelativeLayout changePhoneNumber;
    @BindView(R.id.bind_account)
    RelativeLayout bindAccount;
    @BindView(R.id.permanent_cancellation_account)
    RelativeLayout permanentCancellationAccount;
    @BindView(R.id.tv_user_phone)
    TextView tvUserPhone;
    @BindView(R.id.tv_id_number)
    TextView tvIdNumber;
    /**
     * Real-name flag from the cached user info; 1 is shown as certified, any other value as
     * unauthorized.
     */
    private int idNum;
    private String phone;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTextColor(false);
        setContentView(R.layout.activity_account_security);
        ButterKnife.bind(this);
        initClick();
        initExit();
        initData();
    }
    @Override
    protected void onResume() {
        // Refreshes the status label on every return to this screen, such as after a certification
        // screen closes, without showing a progress dialog.
        super.onResume();
        requestRealNameFaceStatus(true);

    }
    private void initExit() {
        // The exit button is shown only when the stored userData has data with a non-null token; a
        // missing stored object hides it.
        Object o = SerializeUtils.readServiceListFromFile("userData");
        if (o != null){
            // The stored object is assumed to be a LoginDataBean; any other type throws
            // ClassCastException here.
            LoginDataBean dataBean = (LoginDataBean) o;
            if (dataBean.getData() != null && dataBean.getData().getToken() != null){
                tvExitApp.setVisibility(View.VISIBLE);
            }else {
                tvExitApp.setVisibility(View.GONE);
            }
        }else {
            tvExitApp.setVisibility(View.GONE);
        }
    }

    private void initClick(){

    }

    //退出登录确认
    private void showExitDialog(){
        new QMUIDialog.MessageDialogBuilder(this)
                .setMessage("退出登录")
                .addAction("取消",(dialog, index) -> dialog.dismiss())
                .addAction(0, "确定", QMUIDialogAction.ACTION_PROP_NEGATIVE, (dialog, index) -> {
                    dialog.dismiss();

                    //清空用户的所有信息
                    TaxiServiceManager.getInstance().removeUserMqttData(getCurrContext());
                    SerializeUtils.writeToFile("userData",new LoginDataBean());
                    MyApplication.getInstance().removeAllDetachHomeActivity();

                })
                .show();

    }
    private void showExitDialogLoginout(){
        // Confirming only sends the cancellation request; local data is cleared in okCallBack, and
        // only when the server reports success.
        new QMUIDialog.MessageDialogBuilder(this)
                .setMessage("是否永久注销当前账号?")
                .addAction("取消",(dialog, index) -> dialog.dismiss())
                .addAction(0, "确定", QMUIDialogAction.ACTION_PROP_NEGATIVE, (dialog, index) -> {
                    dialog.dismiss();

                    getCancelAccount();


                })
                .show();

    }

    @Override
    protected void initData() {
        if (MyUserInfo.getInstance() != null && MyUserInfo.getInstance().getUserInfoBean() != null) {

            if (MyUserInfo.getInstance().getUserInfoBean().getData().getInfo() == null) {
                return;
            }
            idNum = MyUserInfo.getInstance().getUserInfoBean().getData().getInfo().getIs_real_name();
            phone = MyUserInfo.getInstance().getUserInfoBean().getData().getInfo().getPhone();
            if (phone == null || phone.equals("")) {
                return;
            }
            if (phone.length() < 11){
                return;
            }
            // Keeps the first three characters and those at indices 8 to 10, so 12345678901
            // becomes 123*****901; any characters past the eleventh are dropped.
            tvUserPhone.setText(phone.substring(0,3) + "*****"+phone.substring(8,11));

            if (idNum == 1) {
                tvIdNumber.setText(getString(R.string.real_name_certified));
                tvIdNumber.setTextColor(getResources().getColor(R.color.secondary_color));
            } else {
                tvIdNumber.setText(getString(R.string.real_name_unauthorized));
                tvIdNumber.setTextColor(getResources().getColor(R.color.aide_color));
            }

        }
    }

    private final static int UPDATE = 1231;


    @OnClick({R.id.title_left, R.id.real_name_authentication, R.id.set_login_password, R.id.change_phone_number, R.id.bind_account, R.id.permanent_cancellation_account, R.id.tv_exit_app})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                MyApplication.getInstance().removeActivity(this);
                break;
            case R.id.real_name_authentication:
                // Passing false shows a progress dialog and opens the screen that matches the
                // status instead of updating the label.
                requestRealNameFaceStatus(false);
                break;
            case R.id.set_login_password:
                startActivity(new Intent(this, SetLoginPassword.class));
                break;
            case R.id.change_phone_number:
                startActivity(new Intent(this, ChangePhoneActivity.class));
                break;
            case R.id.bind_account:
                startActivity(new Intent(this, BindTheThereActivity.class));
                break;
            case R.id.permanent_cancellation_account:
                showExitDialogLoginout();
                break;
            case R.id.tv_exit_app:
                showExitDialog();
                break;
            default:
                break;
        }
    }

    //永久注销
    private void getCancelAccount() {
        // The server's answer is handled by okCallBack below.
        RequestManager.getInstance().getPerpetualLoginout(okCallBack);
    }
    //注销
    private OkCallBack okCallBack = new OkCallBack() {
        @Override
        public void onFailure(Call call, Exception e, int id) {
            Log.e("AccountAndSecurity", "onFailure: " + e);
        }
        @Override
        public void onResponse(int id, String response) {
            Log.e("AccountAndSecurity", "onResponse: " + response);
            boolean retIsSuccess = JSONAnalysis.getInstance().isStatusRet(response);
            String msg = JSONAnalysis.getInstance().getMsg(response);
            if (retIsSuccess){
                TaxiServiceManager.getInstance().removeUserMqttData(getCurrContext());
                SerializeUtils.writeToFile("userData",new LoginDataBean());
                MyApplication.getInstance().removeAllDetachHomeActivity();
            }else {
                MyUtils.showToast(AccountAndSecurityActivity.this,msg);
            }
        }
    };
    //用户实名认证状态

    private void requestRealNameFaceStatus(boolean isInit) {
        // isInit picks the mode: true updates the label quietly, false shows progress and
        // navigates.
        if (!isInit) {
            showProgress();
        }
        RequestManager.getInstance().postRealNameFaceStatus(new OkCallBack() {

            @Override
            public void onFailure(Call call, Exception e, int id) {
                dismissProgress();
            }

            @Override
            public void onResponse(int id, String response) {
                // The progress dialog is dismissed before any early return, so it closes even when
                // the response is empty, unsuccessful or has no data.
                dismissProgress();
                Log.e("CertificationActivity", "onResponse: " + response);
                if (response == null) {
                    return;
                }
                // A response with an unsuccessful status is ignored, leaving the label and screen
                // unchanged.
                if (!JSONAnalysis.getInstance().isStatusRet(response)) {
                    return;
                }
                Gson gson = new Gson();
                RealNameBean realNameBean = gson.fromJson(response, new TypeToken<RealNameBean>() {
                }.getType());
                if (realNameBean == null) {
                    return;
                }
                RealNameBean.DataBean data = realNameBean.getData();

                if (data == null) {
                    return;
                }
                int status = data.getIsRealName();
                if (isInit) {
                    if (status == 1) {
                        tvIdNumber.setText(getString(R.string.real_name_certified));
                        tvIdNumber.setTextColor(getResources().getColor(R.color.secondary_color));
                    } else {
                        tvIdNumber.setText(getString(R.string.real_name_unauthorized));
                        tvIdNumber.setTextColor(getResources().getColor(R.color.aide_color));
                    }
                } else {
                    Intent intent = null;
                    // Status 1 opens the success screen and 4 the payment screen, both with the
                    // status data. Status 2 opens the certification form empty and 3 opens it with
                    // the previous data. Any other value opens nothing.
                    switch (status) {
                        case 1:
                            intent = new Intent(getCurrContext(), CertificationSuccessfulActivity.class);
                            intent.putExtra("realNameData", data);
                            break;
                        case 2:
                            intent = new Intent(getCurrContext(), RealNameCertificationActivity.class);
                            break;
                        case 3:
                            intent = new Intent(getCurrContext(), RealNameCertificationActivity.class);
                            intent.putExtra("realNameData", data);
                            break;
                        case 4:
                            intent = new Intent(getCurrContext(), CertificationPayActivity.class);
                            intent.putExtra("realNameData", data);
                            break;
                        default:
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
