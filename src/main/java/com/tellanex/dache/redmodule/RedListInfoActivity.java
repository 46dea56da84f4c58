/*
 * Shows one red envelope's details as a vertical RecyclerView list and reloads them from the
 * server after a share. initData reads the envelope from the intent extra "redInfoPara", and
 * loadRedInfo builds a fresh adapter from the redInfo field. The network callback later replaces
 * that field and calls loadRedInfo again. An IsShareEvent on EventBus triggers this reload through
 * getRedInfo; the subscription is made in initView and dropped in onDestroy. Tencent share
 * outcomes arrive through the BaseUiListener methods, which only show toasts, and a granted
 * storage permission opens the share dialog for the current envelope.
 */
package com.tellanex.dache.redmodule;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellanex.dache.MyApplication;
import com.tellanex.dache.R;
import com.tellanex.dache.activity.BaseActivity;
import com.tellanex.dache.activitys.RedListInfoAdapter;
import com.tellanex.dache.beans.request.GetRedInfoRequestBean;
import com.tellanex.dache.mode.event.IsShareEvent;
import com.tellanex.dache.okhttps.OkCallBack;
import com.tellanex.dache.okhttps.RequestManager;
import com.tellanex.dache.respone.bean.RedEnvelopesInfoResponseBean;
import com.tellanex.dache.respone.jsonanalysis.JSONAnalysis;
import com.tellanex.dache.share.ShareManager;
import com.tellanex.dache.taxi.view.ShareDialogManager;
import com.tellanex.dache.utils.MyUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.Serializable;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RedListInfoActivity extends BaseActivity implements ShareManager.BaseUiListener {
    @BindView(R.id.include_top_title)
    View includeTopTitle;
    @BindView(R.id.title_left)
    TextView titleLeft;
    @BindView(R.id.rec_view_list_red)
    RecyclerView recViewListRed;
    @BindView(R.id.title_center)
    TextView titleCenter;
    /**
     * Current envelope data; null until a valid intent extra or server response arrives, and each
     * reader checks it for null first.
     */
    private RedEnvelopesInfoResponseBean.DataBean redInfo;
    private RedListInfoAdapter redListInfoAdapter;
    //分享
    private Tencent mTencent;

    public Tencent getmTencent() {
        return mTencent;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        // Pushes the title bar down by the status bar height through its top margin; the cast
        // throws ClassCastException unless the title's layout params are ConstraintLayout params.
        int statusbarHeight = QMUIStatusBarHelper.getStatusbarHeight(this);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) includeTopTitle.getLayoutParams();
        layoutParams.topMargin = statusbarHeight;
        includeTopTitle.setLayoutParams(layoutParams);
        // Registration must happen before a share completes, or onShareSuccess never fires and the
        // list is not refreshed.
        EventBus.getDefault().register(this);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_red_list_info;
    }

    @Override
    protected void initData() {
        int statusbarHeight = QMUIStatusBarHelper.getStatusbarHeight(this);

        Intent intent = getIntent();
        Serializable redInfoPara = intent.getSerializableExtra("redInfoPara");
        // instanceof is false for a null or wrong-typed extra, so in that case redInfo stays null
        // and the list is never built.
        if (redInfoPara instanceof RedEnvelopesInfoResponseBean.DataBean) {
            this.redInfo = (RedEnvelopesInfoResponseBean.DataBean) redInfoPara;
            loadRedInfo();
        }
    }

    /**
     * Bound only to title_left, and a click there closes the screen.
     */
    @OnClick(R.id.title_left)
    public void onCLick(View view) {
        int id = view.getId();
        if (id == R.id.title_left) {
            finishActivity();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Exceptions from unregister are swallowed so they cannot interrupt destruction.
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {

        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Reacts only to request code 1893 when the first permission is WRITE_EXTERNAL_STORAGE; a
        // grant result of 0 equals PackageManager.PERMISSION_GRANTED.
        if (requestCode == 1893 && permissions.length > 0 && grantResults.length > 0
                && "android.permission.WRITE_EXTERNAL_STORAGE".equals(permissions[0])) {//内存卡
            if (grantResults[0] == 0) {
                // If any piece is missing (the envelope, its receive record, that record's
                // activation URL, or redinfo), the method returns here without showing the dialog.
                if (redInfo == null) {
                    return;
                }
                RedEnvelopesInfoResponseBean.DataBean.ReceiveBean receive = redInfo.getReceive();
                RedEnvelopesInfoResponseBean.DataBean.RedinfoBean redinfo = redInfo.getRedinfo();
                if (receive == null) {
                    return;
                }
                if (receive.getActivation_url() == null) {
                    return;
                }
                if (redinfo == null) {
                    return;
                }
                receive.getActivation_url();

                // The dialog gets the send type together with both the envelope and receive
                // records.
                int send_type = redinfo.getSend_type();
                ShareDialogManager.getInstance().init(getCurrContext()).
                        showShareDialog(getmTencent(), send_type, redinfo, receive);

            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes results to the Tencent SDK so it can report share outcomes to the listener
        // methods below; skipped while mTencent is null.
        if (mTencent != null) {
            mTencent.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onComplete(Object o) {
        MyUtils.showToast(this, getString(R.string.share_success_hint));
    }

    @Override
    public void onError(UiError uiError) {
        MyUtils.showToast(this, getString(R.string.share_failure_hint));
    }

    @Override
    public void onCancel() {
        MyUtils.showToast(this, getString(R.string.share_cancel_hint));
    }

    private void loadRedInfo() {
        if (redInfo == null) {
            return;
        }
        RedEnvelopesInfoResponseBean.DataBean.RedinfoBean redinfo = redInfo.getRedinfo();
        if (redinfo == null) {
            return;
        }

        // A new layout manager and adapter are built on every call, so a refresh replaces the
        // whole list rather than updating it; recViewListRed must already be bound by initView.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recViewListRed.setLayoutManager(linearLayoutManager);
        redListInfoAdapter = new RedListInfoAdapter(this, redInfo);
        recViewListRed.setAdapter(redListInfoAdapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareSuccess(IsShareEvent event) {
        if (event == null) {
            return;
        }
        if (redInfo == null) {
            return;
        }
        if (redInfo.getRedinfo() == null) {
            return;
        }
        getRedInfo(this, redInfo.getRedinfo().getId());
    }

    public void getRedInfo(Context context, long redId) {
        // The progress shown here is dismissed in both onFailure and onResponse of
        // redInfoCallBack.
        MyUtils.showProgress(context);
        GetRedInfoRequestBean getRedInfoRequestBean = new GetRedInfoRequestBean();
        getRedInfoRequestBean.setRed_id(redId);
        // The same callback instance serves every request, so this flag is set again on each call.
        redInfoCallBack.setJumpLogin(true);
        RequestManager.getInstance().getRedEnvelopesInfo(getRedInfoRequestBean, redInfoCallBack);
    }

    /**
     * Created along with the activity instance, so it exists before any getRedInfo call even
     * though it is declared below it.
     */
    private OkCallBack redInfoCallBack = new OkCallBack() {
        @Override
        public void onFailure(Call call, Exception e, int code) {
            MyUtils.dismissProgress();
        }

        @Override
        public void onResponse(int code, String response) {
            MyUtils.dismissProgress();
            // An empty response stops here, once progress is hidden.
            if (TextUtils.isEmpty(response)) {
                return;
            }
            // A failed status goes to JSONAnalysis.loadMsg, and the list keeps its old data.
            if (!JSONAnalysis.getInstance().isStatusRet(response)) {
                JSONAnalysis.getInstance().loadMsg(MyApplication.getInstance(), response);
                return;
            }
            RedEnvelopesInfoResponseBean redEnvelopesResponseBean = new Gson().fromJson(response, new TypeToken<RedEnvelopesInfoResponseBean>() {
            }.getType());
            // A response that parses but has no data gets the same handling as a failed status.
            if (redEnvelopesResponseBean == null || redEnvelopesResponseBean.getData() == null) {
                JSONAnalysis.getInstance().loadMsg(MyApplication.getInstance(), response);
                return;
            }

            RedEnvelopesInfoResponseBean.DataBean redInfo = redEnvelopesResponseBean.getData();
            // The local redInfo shadows the field, hence the qualified assignment; loadRedInfo
            // then rebuilds the list from the new data.
            RedListInfoActivity.this.redInfo = redInfo;
            loadRedInfo();
        }
    };
}
