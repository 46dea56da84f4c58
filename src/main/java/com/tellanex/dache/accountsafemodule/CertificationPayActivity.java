/*
 * Shows the user's name and ID number from the "realNameData" extra, opens a pay dialog from the
 * pay button, and waits for a RealNamePayEvent. A paid event starts a face-status request through
 * RequestManager. The shared callback parses the reply with Gson. When the server reports
 * isRealName equal to 1, it opens CertificationSuccessfulActivity with the returned data under the
 * same extra key and finishes this screen. Registering with EventBus in initData and unregistering
 * in onDestroy set the span in which pay events can reach this activity.
 */
package com.tellanex.dache.accountsafemodule;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellanex.dache.MyApplication;
import com.tellanex.dache.R;
import com.tellanex.dache.beans.RealNameBean;
import com.tellanex.dache.mode.event.RealNamePayEvent;
import com.tellanex.dache.okhttps.OkCallBack;
import com.tellanex.dache.okhttps.RequestManager;
import com.tellanex.dache.respone.jsonanalysis.JSONAnalysis;
import com.tellanex.dache.taxi.view.PayDialogManager;
import com.tellanex.dache.utils.BaseActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Describe:实名认证-未缴费
 */
public class CertificationPayActivity extends BaseActivity implements FaceInfo{

    @BindView(R.id.title_left)
    ImageButton titleLeft;
    @BindView(R.id.tv_to_pay)
    TextView tvToPay;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_number)
    TextView tvNumber;

    /**
     * Holds the bean from the launch intent and stays null when the extra is missing or of another
     * type; in that case the name and number views keep their layout text.
     */
    private RealNameBean.DataBean data;
    private PayDialogManager payDialogManager;
    private String expiryData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTextColor(false);
        setContentView(R.layout.activity_real_name_pay);
        ButterKnife.bind(this);
        Intent intent =  getIntent();
        Serializable realName = intent.getSerializableExtra("realNameData");
        if (realName instanceof RealNameBean.DataBean) {
            data = (RealNameBean.DataBean) realName;
            String id_name = data.getId_name();
            String id_number = data.getId_number();
            tvUserName.setText(id_name);
            tvNumber.setText(id_number);
        }
        initData();
    }

    @Override
    protected void initData() {
        payDialogManager = new PayDialogManager();
        try {
            // Any exception from registration is caught and dropped, so the screen still opens,
            // just without event updates.
            EventBus.getDefault().register(this);
        }catch (Exception e){

        }
    }

    @OnClick({R.id.title_left, R.id.tv_to_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                MyApplication.getInstance().removeActivity(this);
                break;
            case R.id.tv_to_pay:
                // The dialog is initialised against the current context on every tap of the pay
                // button.
                payDialogManager.init(getCurrContext()).showPayDialog(5);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void realNamePayEvent(RealNamePayEvent event) {
        // Events with isRealPay false are ignored, so only a completed payment starts the status
        // check.
        if (event == null || !event.isRealPay()) {
            return;
        }
        requestRealNameFaceStatus();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            EventBus.getDefault().unregister(this);
        }catch (Exception e){

        }
    }

    /**
     * One callback instance serves every status request, and both of its paths dismiss the
     * progress shown in requestRealNameFaceStatus.
     */
    private OkCallBack faceStatus = new OkCallBack() {

        @Override
        public void onFailure(Call call, Exception e, int i) {
            dismissProgress();
        }

        @Override
        public void onResponse(int id, String response) {
            dismissProgress();
            // A null body or one rejected by isStatusRet ends here and leaves the user on this
            // screen.
            if (response == null || !JSONAnalysis.getInstance().isStatusRet(response))
                return;
            Gson gson = new Gson();
            RealNameBean bean = gson.fromJson(response,new TypeToken<RealNameBean>(){}.getType());
            if (bean == null)
                return;
            RealNameBean.DataBean data = bean.getData();
            if (data == null)
                return;
            Intent intent = null;
            // Any other isRealName value leaves intent null, so nothing is started and this
            // activity stays open.
            if (data.getIsRealName() == 1) {
                intent = new Intent(getCurrContext(), CertificationSuccessfulActivity.class);
                intent.putExtra("realNameData", data);
            }
            if (intent != null) {
                startActivity(intent);
                finishActivity();
            }
        }
    };

    private void requestRealNameFaceStatus() {
        showProgress();
        RequestManager.getInstance().postRealNameFaceStatus(faceStatus);
    }
}
