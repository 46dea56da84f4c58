/*
 * Shows the result of a business certification review. After binding its views, onCreate asks
 * RequestManager for the audit state. The response callback parses the JSON and, depending on the
 * status in data, shows either the in-review panel or the failure panel with one text row per
 * reason. A non-success ret shows the server's msg through setPromptContent instead. Title-left
 * closes the screen, and the resubmit link opens BusinessCertificationActivity and then closes
 * this one.
 */
package com.tellanex.dache.businessmodule;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellanex.dache.R;
import com.tellanex.dache.okhttps.OkCallBack;
import com.tellanex.dache.okhttps.RequestManager;
import com.tellanex.dache.okhttps.UrlConstants;
import com.tellanex.dache.utils.BaseActivity;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BussinessNoPassActivity extends BaseActivity {

    @BindView(R.id.title_left)
    ImageButton titleLeft;
    @BindView(R.id.title_center)
    TextView titleCenter;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_examineing)
    TextView tvExamineing;
    @BindView(R.id.rl_examine_ing)
    RelativeLayout rlExamineIng;
    @BindView(R.id.tv_resubmit)
    TextView tvResubmit;
    @BindView(R.id.tv_examine_failed_title)
    TextView tvExamineFailedTitle;
    @BindView(R.id.ll_examine_failed)
    LinearLayout llExamineFailed;
    @BindView(R.id.rl_audit_failure)
    RelativeLayout rlAuditFailure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置状态栏文字颜色
        setStatusBarTextColor(false);
        // setContentView must run before ButterKnife.bind, which looks up the @BindView fields in
        // the content just set. The response handler started by initData needs those fields to be
        // bound.
        setContentView(R.layout.activity_no_pass);
        ButterKnife.bind(this);
        initData();
    }
    @Override
    protected void initData() {
        getAuditStatus();
    }

    /**
     * The call does not wait for an answer; results come back only through okCallBack, and nothing
     * here retries.
     */
    private void getAuditStatus() {
        RequestManager.getInstance().getAuditState(okCallBack);
    }
    /**
     * 获取审核状态接口回调
     */
    private OkCallBack okCallBack = new OkCallBack() {
        @Override
        public void onFailure(Call call, Exception e, int id) {
            // Failures are only logged, so both panels keep whatever visibility the layout gives
            // them.
            Log.e("MineFragment", "audit-onFailure: "+e);
        }

        @Override
        public void onResponse(int code, String json) {
            Log.e("MineFragment", "audit-onResponse: "+json );
            if(json!=null){
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // getInt, getJSONObject and getString throw JSONException when a key is
                    // missing or has the wrong type. The outer catch then logs it, and the screen
                    // is left as it stood at that point.
                    int ret = jsonObject.getInt("ret");
                    if (ret==UrlConstants.REQUEST_SUCCESS){
                        JSONObject data = jsonObject.getJSONObject("data");
                        int status = data.getInt("status");
                        String summary = data.getString("summary");
                        // Only statuses 2 and 3 change the view; any other status leaves both
                        // panels as they are. Status 2 shows the in-review panel and uses summary
                        // as its text when summary is non-empty.
                        if(status==2){
                            rlExamineIng.setVisibility(View.VISIBLE);
                            rlAuditFailure.setVisibility(View.GONE);
                            if (summary!=null && !TextUtils.isEmpty(summary)){
                                tvExamineing.setText(summary);
                            }

                        }
                        // For status 3, the in-review panel is hidden and the failure panel is
                        // shown with its title and reason list.
                        if(status==3){
                            //审核未通过
                            rlExamineIng.setVisibility(View.GONE);
                            rlAuditFailure.setVisibility(View.VISIBLE);
                            if (summary!=null && !TextUtils.isEmpty(summary)){
                                tvExamineFailedTitle.setText(summary);
                            }

                            JSONArray jsonArray = data.getJSONArray("reasons");
                            // Old rows are removed first, so a repeated response does not append a
                            // second copy of the reasons.
                            llExamineFailed.removeAllViews();
                            if(!(jsonArray==null || jsonArray.length()<=0)){
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // Each reason gets its own inflated row. For example, a
                                    // reasons array of two strings yields two rows in
                                    // llExamineFailed, in array order.
                                    View view = View.inflate(BussinessNoPassActivity.this,R.layout.layout_examine_textview,null);
                                    final TextView tvErrorDescribe=(TextView) view.findViewById(R.id.tv_error_describe);
                                    // A failure on one element skips only that row, and the loop
                                    // carries on with the next index.
                                    try {
                                        tvErrorDescribe.setText(jsonArray.get(i).toString());
                                        llExamineFailed.addView(view);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                        }
                    }else {
                        String msg = jsonObject.getString("msg");
                        if (msg!=null){
                            setPromptContent(msg);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Both ids reach this one handler through the binding class, which forwards the clicked view.
     */
    @OnClick({R.id.title_left, R.id.tv_resubmit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                finishActivity();
                break;
            case R.id.tv_resubmit:
                // Opens the certification form for a new submission, then calls finishActivity.
                Intent intent = new Intent(this,BusinessCertificationActivity.class);
                startActivity(intent);
                finishActivity();
                break;
        }
    }
}
