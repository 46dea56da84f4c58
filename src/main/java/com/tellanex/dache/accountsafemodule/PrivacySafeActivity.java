/*
 * Shows a privacy-protection screen whose texts switch to a location variant when the launching
 * intent's "location" extra equals "location"; otherwise the layout's own texts stay. onCreate
 * binds the views and then asks RequestManager for a URL set, handing it okCallBack. On success,
 * that callback stores the privacy value from the response's explain section. Tapping
 * tv_seven_content opens ProvisionsRuleActivity with which=4 and that stored value, and the back
 * button hands this activity to MyApplication.removeActivity.
 */
package com.tellanex.dache.accountsafemodule;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellanex.dache.MyApplication;
import com.tellanex.dache.R;
import com.tellanex.dache.beans.HttpUrlBean;
import com.tellanex.dache.okhttps.OkCallBack;
import com.tellanex.dache.okhttps.RequestManager;
import com.tellanex.dache.respone.jsonanalysis.JSONAnalysis;
import com.tellanex.dache.setcentermodule.ProvisionsRuleActivity;
import com.tellanex.dache.utils.BaseActivity;
import com.tellanex.dache.utils.MyUtils;

import okhttp3.Call;

public class PrivacySafeActivity extends BaseActivity {

    /**
     * The value the "location" intent extra must equal for the location texts to be shown.
     */
    private static final String LOCATIONSAFE = "location";
    private static final String PHONESAFE = "phone";

    @BindView(R.id.tv_one_content)
    TextView tvOneContent;
    @BindView(R.id.tv_two_content)
    TextView tvTwoContent;
    @BindView(R.id.tv_there_content)
    TextView tvThereContent;
    @BindView(R.id.tv_four_content)
    TextView tvFourContent;
    @BindView(R.id.tv_five_content)
    TextView tvFiveContent;
    @BindView(R.id.tv_six_content)
    TextView tvSixContent;
    @BindView(R.id.tv_seven_content)
    TextView tvSevenContent;
    @BindView(R.id.title_left)
    ImageButton titleLeft;
    /**
     * Null until a successful response with non-null data sets it in okCallBack, and forwarded
     * as-is to ProvisionsRuleActivity on click.
     */
    private String privacy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTextColor(false);
        setContentView(R.layout.activity_privacy_safe);
        // Binding must follow setContentView so the ids can be found in the layout, and must
        // precede the text changes below, since the TextView fields are null until bound.
        ButterKnife.bind(this);
        // The request is asynchronous, so the text switch below runs without waiting for the
        // reply.
        getHttpUrl();
        // Switch the texts to the location privacy variant
        if (!TextUtils.isEmpty(getIntent().getStringExtra("location"))
                && getIntent().getStringExtra("location").equals(LOCATIONSAFE)) {
            // Reached only when the extra is non-null, non-empty and equal to LOCATIONSAFE; the
            // isEmpty test keeps equals from being called on a null extra.
            tvOneContent.setText("\u5b9e\u65f6\u4f4d\u7f6e\u4fdd\u62a4");
            tvTwoContent.setText("\u5b9e\u65f6\u4f4d\u7f6e\u83b7\u53d6");
            tvThereContent.setText("\u5e73\u53f0\u5c06\u5b9e\u65f6\u83b7\u53d6\u4f60\u7684\u4f4d\u7f6e\u4fe1\u606f\uff0c\u6240\u6709\u4f4d\u7f6e\u4fe1\u606f\u5c06\u5168\u7a0b\u52a0\u5bc6\u4f20\u8f93\u81f3\u670d\u52a1\u7aef\uff0c\u5c06\u5efa\u7acb\u4e25\u683c\u7684\u4fdd\u5bc6\u5236\u5ea6\uff0c\u4fdd\u8bc1\u7528\u6237\u9690\u79c1\u5b89\u5168");
            tvFourContent.setText("\u5efa\u7acb\u4e58\u5ba2\u7684\u4eba\u8eab\u8d22\u4ea7\u5b89\u5168\u4fdd\u969c");
            tvFiveContent.setText("\u4f4d\u7f6e\u4fe1\u606f\u5c06\u7528\u4e8e\u8bc6\u522b\u63d0\u524d\u8ba1\u8d39\uff0c\u672a\u53ca\u65f6\u7ed3\u675f\u8ba1\u8d39\u7b49\u4fdd\u62a4\u63aa\u65bd\uff0c\u5728\u9047\u5230\u5b89\u5168\u95ee\u9898\u65f6\uff0c\u53ef\u5feb\u901f\u83b7\u5f97\u81ea\u8eab\u7684\u4f4d\u7f6e\u4fe1\u606f");
            // In the location variant the sixth text is hidden and the seventh, the clickable
            // entry to ProvisionsRuleActivity, is shown; otherwise both keep the visibility set in
            // the layout.
            tvSixContent.setVisibility(View.GONE);
            tvSevenContent.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData() {

    }

    private void getHttpUrl() {
        RequestManager.getInstance().getHttpUrl(okCallBack);
    }

    /**
     * Handles the getHttpUrl reply: failures are only logged, a null response is ignored, and a
     * non-null one is checked for its status flag before any data is read.
     */
    private OkCallBack okCallBack = new OkCallBack() {

        @Override
        public void onFailure(Call call, final Exception e, int id) {
            Log.e("SetCenterActivity", "onFailure: " + e);
        }

        @Override
        public void onResponse(int id, String response) {
            Log.e("SetCenterActivity", "onResponse: " + response);
            if (response != null) {
                // The status flag decides the branch: true reads the data block, false shows the
                // server's msg as a toast.
                boolean isRet = JSONAnalysis.getInstance().isStatusRet(response);
                String msg = JSONAnalysis.getInstance().getMsg(response);
                if (isRet) {
                    HttpUrlBean httpUrlBean = new HttpUrlBean();
                    // Gson converts the response's data part into HttpUrlBean; privacy is updated
                    // only when that conversion yields a non-null bean.
                    HttpUrlBean urlData = JSONAnalysis.gsonToBean(JSONAnalysis.getInstance().getDataMsg(response), HttpUrlBean.class);
                    if (urlData != null) {
                        privacy = urlData.getExplain().getPrivacy();
                    }
                } else {
                    MyUtils.showToast(PrivacySafeActivity.this, msg);
                }
            }
        }
    };


    /**
     * Both bound ids come here; the switch tells them apart by getId, and any other id does
     * nothing.
     */
    @OnClick({R.id.tv_seven_content, R.id.title_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_seven_content:
                Intent intent = new Intent(PrivacySafeActivity.this, ProvisionsRuleActivity.class);
                // ProvisionsRuleActivity receives which=4 and the current privacy value, which is
                // still null if the request has not yet succeeded.
                intent.putExtra("which", 4);
                intent.putExtra("privacy",privacy);
                startActivity(intent);
                break;
            case R.id.title_left:
                // The back button does not call finish() here; it hands this activity to
                // MyApplication.removeActivity.
                MyApplication.getInstance().removeActivity(this);
                break;
        }
    }
}
