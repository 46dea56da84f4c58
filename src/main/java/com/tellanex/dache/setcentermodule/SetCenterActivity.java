/*
 * Settings screen that shows the app version and cache size, toggles voice prompts, clears caches,
 * and opens the rule, feedback, about, guide and agreement pages. onCreate fills the views,
 * registers the listeners and then requests page URLs with getHttpUrl. okCallBack stores the
 * feedback, rule and about_us URLs, and the click listener later passes them to
 * ProvisionsRuleActivity with a matching "which" code. The guide and agreement URLs come from
 * SystemHttpUtils instead and open in WebActivity. To clear the cache, a background thread waits
 * and then messages myHandler, which does the clearing and resets the label.
 */
package com.tellanex.dache.setcentermodule;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tellanex.dache.Constants;
import com.tellanex.dache.MyApplication;
import com.tellanex.dache.R;
import com.tellanex.dache.beans.HttpUrlBean;
import com.tellanex.dache.beans.VoiceBean;
import com.tellanex.dache.okhttps.OkCallBack;
import com.tellanex.dache.okhttps.RequestManager;
import com.tellanex.dache.respone.jsonanalysis.JSONAnalysis;
import com.tellanex.dache.utils.APKVersionCodeUtils;
import com.tellanex.dache.utils.BaseActivity;
import com.tellanex.dache.utils.CleanMessageUtil;
import com.tellanex.dache.utils.GlideCacheUtil;
import com.tellanex.dache.utils.MyUtils;
import com.tellanex.dache.utils.SerializeUtils;
import com.tellanex.dache.utils.SystemHttpUtils;
import com.tellanex.dache.webmodule.WebActivity;

import okhttp3.Call;

/**
 * app设置
 */

public class SetCenterActivity extends BaseActivity {

    @BindView(R.id.tv_view)
    TextView tvView;
    @BindView(R.id.title_left)
    TextView titleLeft;
    @BindView(R.id.title_center)
    TextView titleCenter;
    @BindView(R.id.rl_title_layout)
    RelativeLayout rlTitleLayout;
    @BindView(R.id.switch_sound)
    SwitchCompat switchSound;
    @BindView(R.id.rl_sound)
    RelativeLayout rlSound;
    @BindView(R.id.tv_cache_value)
    TextView tvCacheValue;
    @BindView(R.id.rl_clear_cache)
    RelativeLayout rlClearCache;
    @BindView(R.id.rl_law)
    RelativeLayout rlLaw;
    @BindView(R.id.rl_use_rule)
    RelativeLayout rlUseRule;
    @BindView(R.id.rl_user_agreement)
    RelativeLayout rlUserAgreement;
    @BindView(R.id.rl_feedback)
    RelativeLayout rlFeedback;
    @BindView(R.id.rl_about_we)
    RelativeLayout rlAboutWe;
    @BindView(R.id.cache_progress)
    ProgressBar cacheProgress;
    @BindView(R.id.tv_version_value)
    TextView tvVersionValue;
    @BindView(R.id.rl_version)
    RelativeLayout rlVersion;

    /**
     * Message code 0x000a (10) that identifies the cache-clear message passed from the worker
     * thread to myHandler.
     */
    private final int CATCH = 0x000a;
    /**
     * Filled only by a successful getHttpUrl response. Until then they are null, and the law,
     * feedback and about items show a toast and request them again.
     */
    private String feedback, rule, about_us;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTextColor(false);
        setContentView(R.layout.activity_set_center);
        ButterKnife.bind(this);

        //设置当前版本
        tvVersionValue.setText("v " + APKVersionCodeUtils.getVerName(this));

        //获取缓存大小
        try {
            // If reading the size throws, the trace is printed and the label keeps the text it has
            // in the layout.
            String cacheSize = CleanMessageUtil.getTotalCacheSize(this);
            tvCacheValue.setText(cacheSize.trim());
        } catch (Exception e) {
            e.printStackTrace();
        }

        //是否开启语音
        if (Constants.isOpenVoice) {
            // The switch is set before initClick registers its listener, so restoring the state
            // here does not write the voice setting back to the file.
            switchSound.setChecked(true);
        } else {
            switchSound.setChecked(false);
        }
        //设置点击事件
        initClick();

        //获取其他参数
        getHttpUrl();

    }

    private void initClick() {
        titleLeft.setOnClickListener(onclick);
        rlSound.setOnClickListener(onclick);
        rlClearCache.setOnClickListener(onclick);
        rlLaw.setOnClickListener(onclick);
        rlUseRule.setOnClickListener(onclick);
        rlFeedback.setOnClickListener(onclick);
        rlAboutWe.setOnClickListener(onclick);
        rlVersion.setOnClickListener(onclick);
        rlUserAgreement.setOnClickListener(onclick);

        // Each change updates the shared Constants.isOpenVoice flag and saves it under
        // "VOICE_SET", as 1 for on and 0 for off.
        switchSound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                VoiceBean voiceBean = new VoiceBean();
                Constants.isOpenVoice = b;
                if (b) {
                    voiceBean.setIsOpenVoice(1);
                } else {
                    voiceBean.setIsOpenVoice(0);
                }
                SerializeUtils.writeToFile("VOICE_SET", voiceBean);
            }
        });
    }

    /**
     * One listener serves every row. It dispatches on the clicked view's id, and an id with no
     * case does nothing.
     */
    private View.OnClickListener onclick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = null;
            switch (view.getId()) {
                //标题返回
                case R.id.title_left:
                    MyApplication.getInstance().removeActivity(SetCenterActivity.this);
                    break;
                //使用规则
                case R.id.rl_use_rule:
                    // The guide URL comes from SystemHttpUtils rather than from the getHttpUrl
                    // fields. A null bean, or a null or empty URL, shows the error toast instead
                    // of opening WebActivity.
                    HttpUrlBean.StaticBean staticBean = SystemHttpUtils.getInstance().redStaticHttp();
                    if (staticBean != null) {
                        String userGuideUrl = staticBean.getUser_guide();
                        if (userGuideUrl != null && !TextUtils.isEmpty(userGuideUrl)) {
                            intent = new Intent(SetCenterActivity.this, WebActivity.class);
                            intent.putExtra("urlPara", userGuideUrl);
                            startActivity(intent);
                        } else {
                            MyUtils.showToast(SetCenterActivity.this,"信息异常,请稍后再试");
                        }
                    } else {
                        MyUtils.showToast(SetCenterActivity.this,"信息异常,请稍后再试");
                    }
                    break;
                //反馈
                case R.id.rl_feedback:
                    // While the field is null, each tap shows the toast and sends one more
                    // request; once a response has succeeded, the next tap opens the page.
                    if (urlMissing(feedback)) break;
                    intent = new Intent(SetCenterActivity.this, ProvisionsRuleActivity.class);
                    intent.putExtra("feedback", feedback);
                    // The "which" code must match ProvisionsRuleActivity's switch: 2 reads
                    // "feedback", 3 reads "aboutus" and 1 reads "rule". A mismatched key leaves
                    // the URL extra unread there.
                    intent.putExtra("which", 2);
                    startActivity(intent);
                    break;
                //关于我们
                case R.id.rl_about_we:
                    if (urlMissing(about_us)) break;
                    intent = new Intent(SetCenterActivity.this, ProvisionsRuleActivity.class);
                    intent.putExtra("aboutus", about_us);
                    intent.putExtra("which", 3);
                    startActivity(intent);
                    break;
                //法律条款
                case R.id.rl_law:
                    if (urlMissing(rule)) break;
                    intent = new Intent(SetCenterActivity.this, ProvisionsRuleActivity.class);
                    intent.putExtra("rule", rule);
                    intent.putExtra("which", 1);
                    startActivity(intent);
                    break;
                //用户协议
                case R.id.rl_user_agreement:
                    // Same lookup and error handling as the user guide row, but reading the
                    // agreement URL.
                    HttpUrlBean.StaticBean staticBean_ = SystemHttpUtils.getInstance().redStaticHttp();
                    if (staticBean_ != null) {
                        String userAgreementUrl = staticBean_.getUser_agreement();
                        if (userAgreementUrl != null && !TextUtils.isEmpty(userAgreementUrl)) {
                            intent = new Intent(SetCenterActivity.this, WebActivity.class);
                            intent.putExtra("urlPara", userAgreementUrl);
                            startActivity(intent);
                        } else {
                            MyUtils.showToast(SetCenterActivity.this,"信息异常,请稍后再试");
                        }
                    } else {
                        MyUtils.showToast(SetCenterActivity.this,"信息异常,请稍后再试");
                    }
                    break;
                case R.id.rl_version:
                    // The version row only shows a fixed message; no update check is made.
                    MyUtils.showToast(SetCenterActivity.this, "当前已是最新版本!");
                    break;
                    //清理缓存
                case R.id.rl_clear_cache:
                    cacheProgress.setVisibility(View.VISIBLE);
                    tvCacheValue.setVisibility(View.GONE);
                    // The worker thread only waits 2000 ms and then sends CATCH. The clearing
                    // itself runs later in myHandler on the main thread, and the progress bar
                    // covers the wait. If the sleep is interrupted, no message is sent and the
                    // progress bar stays visible.
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            try {
                                Thread.sleep(2000);
                                myHandler.sendEmptyMessage(CATCH);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                                Thread.currentThread().interrupt();
                            }
                        }
                    }.start();
                    break;

            }
        }
    };

    /**
     * The Handler is created in a field initializer, so it is bound to the looper of the thread
     * that constructs the activity, which is the main thread. That lets handleMessage update
     * views.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == CATCH) {
                CleanMessageUtil.clearAllCache(SetCenterActivity.this);
                GlideCacheUtil.getInstance().clearImageAllCache(SetCenterActivity.this);
                cacheProgress.setVisibility(View.GONE);
                tvCacheValue.setVisibility(View.VISIBLE);
                // The label is set to "0 K" directly rather than measured again after clearing.
                tvCacheValue.setText("0 K");
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void initData() {

    }

    private OkCallBack okCallBack = new OkCallBack() {
        @Override
        public void onFailure(Call call, Exception e, int id) {
            // A failed request is only logged, so the URL fields stay null and the next tap on a
            // dependent row retries through urlMissing.
            Log.e("SetCenterActivity", "onFailure: " + e);

        }

        @Override
        public void onResponse(int id, String response) {
            Log.e("SetCenterActivity", "onResponse: " + response);
            // A null body is ignored and leaves the fields as they were.
            if (response == null) {
                return;
            }
            // A false status shows the server's msg as a toast. On true, the data part is parsed
            // into HttpUrlBean and its explain section supplies the three URLs; if parsing yields
            // null, the fields keep their previous values.
            boolean statusRet = JSONAnalysis.getInstance().isStatusRet(response);
            String msg = JSONAnalysis.getInstance().getMsg(response);
            if (statusRet) {
                HttpUrlBean httpUrlBean = new HttpUrlBean();
                String dataMsg = JSONAnalysis.getInstance().getDataMsg(response);
                httpUrlBean = JSONAnalysis.gsonToBean(dataMsg, HttpUrlBean.class);
                if (httpUrlBean != null) {
                    feedback = httpUrlBean.getExplain().getFeedback();
                    rule = httpUrlBean.getExplain().getRule();
                    about_us = httpUrlBean.getExplain().getAbout_us();
                }

            } else {
                MyUtils.showToast(SetCenterActivity.this, msg);
            }
        }
    };

    private void getHttpUrl() {
        // Each call sends a new request through the shared okCallBack, so every call that succeeds
        // overwrites the fields.
        RequestManager.getInstance().getHttpUrl(okCallBack);

    }

    /**
     * Returns false for any non-null URL, including an empty one. For null it shows the error
     * toast, starts another getHttpUrl request and returns true, so the caller skips opening the
     * page.
     */
    private boolean urlMissing(String url) {
        if (url != null) {
            return false;
        }
        MyUtils.showToast(SetCenterActivity.this, "信息异常,请稍后再试");
        getHttpUrl();
        return true;
    }
}
