/*
 * Blocking update screen that shows the new version number and its change notes, taken from a
 * version object passed in the launching intent. Tapping update hands the version's download URL
 * to CheckVersionAndAdvert, with this activity as the UpdateListener. The download callbacks may
 * arrive on another thread, so each one moves its work onto the UI thread: start opens a modal
 * percent dialog, downloading updates it, and done, cancel or error close it. The back key is
 * swallowed, so the user either updates or taps exit, which closes every tracked activity and
 * kills the process. initData must run before any click, because it creates the
 * CheckVersionAndAdvert that onClicked uses.
 */
package com.tellanex.dache.launchmodule;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellanex.dache.MyApplication;
import com.tellanex.dache.R;
import com.tellanex.dache.activity.BasePrimeActivity;
import com.tellanex.dache.launchmodule.listener.UpdateListener;
import com.tellanex.dache.launchmodule.tools.CheckVersionAndAdvert;
import com.tellanex.dache.launchmodule.tools.UpdataAPPProgressBar;
import com.tellanex.dache.mode.laucher.GetVersionBean;

import java.io.File;
import java.io.Serializable;

/**
 * Description:更新页面
 */
public class UpdateAppActivity extends BasePrimeActivity implements UpdateListener {
    /**
     * Intent extra key; the value must be a serialized GetVersionBean.DataBean.VersionBean, or
     * versionBean stays null and the update button does nothing.
     */
    public static final String LINK_UPDATE_APP_URL = "linkAppUrl";
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_update_version_number)
    TextView tvUpdateVerNum;
    @BindView(R.id.tv_update_content)
    TextView tvUpdateContent;
    private GetVersionBean.DataBean.VersionBean versionBean;
    private CheckVersionAndAdvert checkVersionAndAdvert;
    @BindView(R.id.tv_update_now)
    TextView tvUpdateNow;
    @BindView(R.id.tv_update_exit_app)
    TextView tvUpdateExitApp;
    /**
     * Created in showUpDialogLoading; pbarUpdate and tvLoadingValue are looked up inside it, so
     * they stay null until start has fired once.
     */
    private Dialog proDialog;
    private UpdataAPPProgressBar pbarUpdate;
    private TextView tvLoadingValue;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_update_app;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Binding must come first, because tvTitle is null until ButterKnife fills it.
        ButterKnife.bind(this);
        setStatusBarTextColor(false);
        tvTitle.setText(getString(R.string.please_update_immediately));
    }

    @Override
    protected void initData() {
        Serializable serializableExtra = getIntent().getSerializableExtra(LINK_UPDATE_APP_URL);
        // A missing extra gives null, and instanceof is false for null, so the labels keep their
        // layout text.
        if (serializableExtra instanceof GetVersionBean.DataBean.VersionBean) {
            versionBean = ((GetVersionBean.DataBean.VersionBean) serializableExtra);
            String versionNumber = versionBean.getVersionNumber();//版本号
            String content = versionBean.getContent();//更新内容
            String versionText = String.format(getString(R.string.update_version_new), versionNumber);
            tvUpdateVerNum.setText(versionText);
            tvUpdateContent.setText(content);
        }
        // Created whether or not a version arrived, so onClicked can always reach it.
        checkVersionAndAdvert = new CheckVersionAndAdvert();
    }


    @OnClick({R.id.tv_update_now, R.id.tv_update_exit_app})
    public void onClicked(View v) {
        switch (v.getId()) {
            case R.id.tv_update_now:
                if (versionBean == null) return;
                // Passing this registers the activity for the start, downloading, done, cancel and
                // error callbacks below.
                checkVersionAndAdvert.startDownLoad(getCurrContext(), versionBean.getUrl(), this);
                break;
            case R.id.tv_update_exit_app:
                // Tracked activities are closed before the process is killed, so this button and
                // updating are the only ways off the screen.
                MyApplication.getInstance().removeALLActivity();
                android.os.Process.killProcess(android.os.Process.myPid());
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false without calling super skips the default back handling, so back cannot
        // close the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            return false;
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 下载加载动画
     */
    private void showUpDialogLoading() {
        // Without this guard, a repeated start would stack a second dialog on top of the one
        // already showing.
        if (proDialog != null && proDialog.isShowing()) return;
        proDialog = new Dialog(getCurrContext(), R.style.Theme_Light_Dialog);
        View mView = LayoutInflater.from(getCurrContext()).inflate(R.layout.view_updateapp_dialog_loading, null);
        Window window = proDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        proDialog.setContentView(mView);
        proDialog.setCanceledOnTouchOutside(false);
        // Together with the previous line, neither an outside touch nor back can dismiss the
        // dialog.
        proDialog.setCancelable(false);
        proDialog.show();
        // The window attributes are changed after show(), widening the dialog to the full screen
        // width.
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        window.setAttributes(layoutParams);
        tvLoadingValue = (TextView) proDialog.findViewById(R.id.tv_loading_value);
        pbarUpdate = (UpdataAPPProgressBar) proDialog.findViewById(R.id.pbar_update);
        // A max of 100 means every value set on the bar is a percentage.
        pbarUpdate.setMax(100);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            pbarUpdate.setProgress(0f);
        } else {
            pbarUpdate.setProgress(0f);
        }
    }

    private void dismissProDialog() {
        // proDialog is still null if the download failed before start; any exception thrown by
        // dismiss is ignored.
        try {
            if (proDialog != null)
                proDialog.dismiss();
        } catch (Exception e) {
        }
    }

    @Override
    public void start() {
        // Dialogs must be created on the UI thread, and this callback may come from the download's
        // thread.
        runOnUiThread(() -> showUpDialogLoading());
    }

    @Override
    public void downloading(int max, int progress) {
        Log.e("UpdateAppActivity", "downloading: max:" + max + "progress:" + progress);
        runOnUiThread(() -> {
            if (pbarUpdate != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // 100L makes the product a long. For progress 30,000,000 of 60,000,000, the
                    // int product 3,000,000,000 would overflow, while the long math gives 50.
                    pbarUpdate.setProgress((int) (100L * progress / max));
                } else {
                    pbarUpdate.setProgress((int) (100L * progress / max));
                }
            }
            if (tvLoadingValue != null) {
                // Same percentage as the bar, shown as text, e.g. "50%".
                String value = (int) (100L * progress / max) + "%";
                tvLoadingValue.setText(value);
            }
        });
    }

    @Override
    public void done(File apk) {
        // The apk is not used here; only the progress dialog is closed, on the UI thread.
        runOnUiThread(() -> dismissProDialog());
    }

    @Override
    public void cancel() {
        runOnUiThread(() -> dismissProDialog());
    }

    @Override
    public void error() {
        runOnUiThread(() -> dismissProDialog());
    }
}
