/*
 * Shows one web page chosen by the launching intent in a WebView, with a progress bar above it.
 * onCreate binds the views through ButterKnife and then calls initData. initData reads the "which"
 * extra to pick the extra that holds the URL and the title text, loads that URL, and attaches a
 * chrome client that drives the progress bar. The title bar's left button calls onViewClicked.
 */
package com.tellanex.dache.setcentermodule;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellanex.dache.R;
import com.tellanex.dache.utils.BaseActivity;

public class ProvisionsRuleActivity extends BaseActivity {

    @BindView(R.id.wb_rule)
    WebView wbRule;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.title_left)
    ImageButton titleLeft;
    @BindView(R.id.title_center)
    TextView titleCenter;

    /**
     * These fields hold the URL or title read from the extras for one value of "which"; only the
     * fields of the chosen case are ever set.
     */
    private String feedback;
    private String rule;
    private String about_us;
    private String privacy;
    private String center;
    private String centerTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTextColor(false);
        setContentView(R.layout.activity_provisions_rule);
        ButterKnife.bind(this);

        initData();

    }

    @Override
    protected void initData() {
        // JavaScript and DOM storage are switched on before any loadUrl call, so the first page
        // already runs with them.
        WebSettings webSettings = wbRule.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        //获取intent对象
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra gives -1, and any value outside 1 to 5 matches no case, so nothing
            // is loaded and the title keeps its layout text; case 1 also leaves the title
            // unchanged.
            int which = intent.getIntExtra("which", -1);
            switch (which) {
                case 1:
                    rule = intent.getStringExtra("rule");
                    wbRule.loadUrl(rule);
                    break;
                case 2:
                    feedback = intent.getStringExtra("feedback");
                    wbRule.loadUrl(feedback);
                    titleCenter.setText(getString(R.string.feed_back));
                    break;
                case 3:
                    about_us = intent.getStringExtra("aboutus");
                    wbRule.loadUrl(about_us);
                    titleCenter.setText(getString(R.string.about));
                    break;
                case 4:
                    privacy = intent.getStringExtra("privacy");
                    wbRule.loadUrl(privacy);
                    titleCenter.setText(getString(R.string.privacy));
                    break;
                case 5:
                    center = intent.getStringExtra("notification_center");
                    centerTitle = intent.getStringExtra("title");
                    wbRule.loadUrl(center);
                    titleCenter.setText(centerTitle);

                    break;

            }

        }

        wbRule.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // Nothing makes the bar visible again once it is hidden, so later loads in this
                // WebView show no progress.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                }
                super.onProgressChanged(view, newProgress);
            }


        });
    }

    @OnClick(R.id.title_left)
    public void onViewClicked() {
        // Back navigation is handled by BaseActivity's finishActivity.
        finishActivity();
    }


}
