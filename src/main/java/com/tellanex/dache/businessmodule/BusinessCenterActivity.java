/*
 * Shows the merchant centre screen: on every resume it fetches the merchant's state, fills the
 * shop header and up to three statistic panels, and stores the merchant id and free-fare settings
 * that the click handlers later pass to other screens. The audit state comes once from the
 * launching intent; when it is 2 or 3 it reveals an audit notice, and the rebate, walking and
 * new-ad entries show a toast instead of opening. Three fragment pages sit under a tab bar, and
 * the listener methods this activity implements set badge counts on its tabs.
 */
package com.tellanex.dache.businessmodule;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tellanex.dache.MyApplication;
import com.tellanex.dache.R;
import com.tellanex.dache.adapters.MyFragmentAdpter;
import com.tellanex.dache.beans.BusinessCenterBean;
import com.tellanex.dache.fragments.FragmentAudit;
import com.tellanex.dache.fragments.FragmentNoPass;
import com.tellanex.dache.fragments.FragmentPut;
import com.tellanex.dache.okhttps.OkCallBack;
import com.tellanex.dache.okhttps.RequestManager;
import com.tellanex.dache.respone.jsonanalysis.JSONAnalysis;
import com.tellanex.dache.utils.BaseActivity;
import com.tellanex.dache.utils.MyUtils;
import com.tellanex.dache.utils.TypeFaceUtils;
import com.tellanex.dache.widget.QMUITabSegment;
import com.qmuiteam.qmui.widget.QMUIViewPager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 商户中心
 */
public class BusinessCenterActivity extends BaseActivity implements FragmentPut.FragmentPutListener, FragmentAudit.FragmentAuditListener, FragmentNoPass.FragmentNoPassListener {

    @BindView(R.id.rl_shop)
    RelativeLayout rlShop;
    @BindView(R.id.tv_editor_info)
    TextView tvEditorInfo;
    @BindView(R.id.iv_shop_head)
    ImageView ivShopHead;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.tv_shope_desc)
    TextView tvShopeDesc;
    @BindView(R.id.rl_business_rebate)
    LinearLayout rlBusinessRebate;
    @BindView(R.id.rl_business_walking)
    LinearLayout rlBusinessWalking;
    @BindView(R.id.card_add_ad)
    LinearLayout cardAddAd;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_content_one)
    TextView tvContentOne;
    @BindView(R.id.tv_center)
    TextView tvCenter;
    @BindView(R.id.tv_content_two)
    TextView tvContentTwo;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_content_there)
    TextView tvContentThere;
    @BindView(R.id.ll_audit_failure)
    LinearLayout llAuditFailure;
    @BindView(R.id.tv_check_reason)
    TextView tvCheckReason;
    @BindView(R.id.tv_audit_now)
    LinearLayout tvAuditNow;
    @BindView(R.id.title_left)
    ImageButton titleLeft;
    @BindView(R.id.title_center)
    TextView titleCenter;

    @BindView(R.id.qmui_tabsegment)
    QMUITabSegment mTabSegment;
    @BindView(R.id.qmui_viewpager)
    QMUIViewPager mViewPager;
    /**
     * Audit state from the intent extra STATE: -1 when the extra is absent, 0 if there was no
     * intent; 2 and 3 both block the rebate, walking and add-ad actions.
     */
    private int state;

    /**
     * Merchant id from the last successful centre response; stays 0 until one arrives and is
     * passed as merchantId to the rebate and shop screens.
     */
    private int storeId;

    /**
     * Chooses which rebate screen opens: 1 leads to FreeCarOpenActivity, any other value to
     * FreeCarBackActivity. It is set from the response, so it is 0 until then.
     */
    private int isOpen;// 【0：未开通，1：已开通】



    private int freeType;// 免费限制 【0:10天95 21天9折 1:21天9折 2:21天93折 3:21天95折】

    public static final String STATE = "state";
    /**
     * Starts as an empty bean, so a rebate click before the first response still sends a non-null
     * opened extra; each successful response replaces it with the server's free-fare bean.
     */
    private BusinessCenterBean.MerchantBean.FreeFareBean hisFreeFareBean = new BusinessCenterBean.MerchantBean.FreeFareBean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTextColor(false);
        setContentView(R.layout.activity_business_center);
        ButterKnife.bind(this);
        TypeFaceUtils.getInstance().setTypeFaceMediumBlackStyle(tvShopName);
        TypeFaceUtils.getInstance().setTypeFaceMediumBlackStyle(tvLeft);
        TypeFaceUtils.getInstance().setTypeFaceMediumBlackStyle(tvCenter);
        TypeFaceUtils.getInstance().setTypeFaceMediumBlackStyle(tvRight);
        // initData runs after ButterKnife.bind because it sets visibility on bound views, and
        // before initView builds the tabs.
        initData();
        initView();
        // Only the selected tab is drawn bold.
        mTabSegment.setTypefaceProvider(new QMUITabSegment.TypefaceProvider() {
            @Override
            public boolean isNormalTabBold() {
                return false;
            }

            @Override
            public boolean isSelectedTabBold() {
                return true;
            }

            @Nullable
            @Override
            public Typeface getTypeface() {
                return null;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because the request runs on every resume, coming back from any screen this activity
        // started reloads the header and free-fare values.
        getBusinessCenter();
    }

    private void initView() {
        mTabSegment.setViewPagerSmoothScroll(true);
        mTabSegment.setBackgroundColor(getResources().getColor(R.color.white));
        mTabSegment.setDefaultNormalColor(getResources().getColor(R.color.hint_to_choose));
        mTabSegment.setDefaultSelectedColor(getResources().getColor(R.color.main_title_color));
        mTabSegment.setHasIndicator(true);
        mTabSegment.setMode(1);
        // Page order fixes the tab indexes that setCount uses: 0 put, 1 audit, 2 no-pass.
        List<Fragment> views = new ArrayList<>();
        views.add(new FragmentPut());
        views.add(new FragmentAudit());
        views.add(new FragmentNoPass());
        MyFragmentAdpter adpter = new MyFragmentAdpter(getSupportFragmentManager(), this, views);
        mViewPager.setAdapter(adpter);
        // A limit of 3 covers every other page of this three-page pager, so none of the fragments
        // is torn down when the user switches tabs.
        mViewPager.setOffscreenPageLimit(3);
        mTabSegment.setupWithViewPager(mViewPager, true);
        mTabSegment.refreshDrawableState();
        // The pager and tab bar move to page 1 and then back to page 0, leaving the first tab
        // selected and shown when the screen opens.
        mViewPager.setCurrentItem(1);
        mTabSegment.selectTab(1);
        mViewPager.setCurrentItem(0);
        mTabSegment.selectTab(0);
    }

    /**
     * Shows or hides the badge on tab pos; pos 0 is ignored, so the first tab never gets a badge,
     * and count 0 hides the badge instead of showing zero. For example itemAuditCount(4) shows 4
     * on tab 1, and a later itemAuditCount(0) hides it.
     */
    private void setCount(int count, int pos) {
        if (pos != 0) {
            try {
                if (count != 0) {
                    mTabSegment.showSignCountView(this, pos, count);
                } else {
                    mTabSegment.hideSignCountView(pos);
                }
            } catch (Exception e) {
                // Errors from the tab widget are only logged, so a failed badge update leaves the
                // screen running.
                Log.e("error", e.getMessage());
            }
        }

    }

    @Override
    protected void initData() {
        // With no intent, state keeps its field default 0, which blocks nothing; a missing extra
        // gives -1, which the switch skips.
        Intent intent = getIntent();
        if (intent != null) {
            state = intent.getIntExtra(STATE, -1);
        }
        if (state != -1) {
            // 2 shows the audit-now entry and 3 the audit-failure row; any other value changes no
            // visibility.
            switch (state) {
                case 2:
                    tvAuditNow.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    llAuditFailure.setVisibility(View.VISIBLE);
                    break;
            }
        }

    }


    @OnClick({R.id.rl_shop, R.id.rl_business_rebate, R.id.rl_business_walking, R.id.card_add_ad, R.id.title_left, R.id.tv_check_reason, R.id.tv_audit_now, R.id.tv_editor_info})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_business_rebate:
                // Rebate opens FreeCarOpenActivity only when isOpen is 1; otherwise
                // FreeCarBackActivity also receives isOpen and the merchant id. Both screens get
                // the current free-fare bean.
                if (state == 2 || state == 3) {
                    MyUtils.showToast(this, getString(R.string.no_audit_fare));
                } else {
                    if (isOpen == 1) {
                        Intent IntentOpen = new Intent(BusinessCenterActivity.this, FreeCarOpenActivity.class);
                        IntentOpen.putExtra("opened", hisFreeFareBean);
                        IntentOpen.putExtra("freeType", freeType);
                        startActivity(IntentOpen);
                    } else {
                        Intent IntentCoup = new Intent(BusinessCenterActivity.this, FreeCarBackActivity.class);
                        IntentCoup.putExtra("opened", hisFreeFareBean);
                        IntentCoup.putExtra("isOpen", isOpen);
                        IntentCoup.putExtra("merchantId", storeId);
                        startActivity(IntentCoup);
                    }
                }
                break;
            case R.id.rl_business_walking:
                if (state == 2 || state == 3) {
                    MyUtils.showToast(this, getString(R.string.no_audit_walk_securities));
                } else {
                    startActivity(new Intent(BusinessCenterActivity.this, WalkingStampsActivity.class));
                }
                break;
            case R.id.card_add_ad:
                if (state == 2 || state == 3) {
                    MyUtils.showToast(this, getString(R.string.no_audit));
                } else {
                    startActivity(new Intent(BusinessCenterActivity.this, IssueBenefitsAcivity.class));
                }
                break;
            case R.id.title_left:
                // The back button hands this activity to MyApplication's removeActivity instead of
                // calling finish here.
                MyApplication.getInstance().removeActivity(BusinessCenterActivity.this);
                break;
            case R.id.tv_audit_now:
                startActivity(new Intent(BusinessCenterActivity.this, BussinessNoPassActivity.class));
                break;
            case R.id.tv_check_reason:
                startActivity(new Intent(BusinessCenterActivity.this, BussinessNoPassActivity.class));
                break;
            case R.id.rl_shop:
                Intent intent = new Intent(BusinessCenterActivity.this, StoreShowInfoActivity.class);
                intent.putExtra("merchantId", storeId);
                startActivity(intent);
                break;
            case R.id.tv_editor_info:
                startActivity(new Intent(BusinessCenterActivity.this, StoreInfoActivity.class));
                break;
        }
    }

    /**
     * 获取商户中心状态
     */
    private void getBusinessCenter() {
        // The callback dismisses this progress indicator on both failure and response.
        showProgress();
        RequestManager.getInstance().getStoreCenterState(okCallBack);
    }

    private OkCallBack okCallBack = new OkCallBack() {
        @Override
        public void onFailure(Call call, Exception e, int id) {
            // On failure only the progress is dismissed; the screen keeps the values from the
            // previous successful response.
            dismissProgress();
        }

        @Override
        public void onResponse(int id, String response) {
            Log.e("BusinessCenterActivity", "center-onResponse: " + response);
            dismissProgress();
            // Only a successful status is parsed; otherwise the raw response goes to loadMsg.
            if (JSONAnalysis.getInstance().isStatusRet(response)) {
                BusinessCenterBean businessCenterBean;
                businessCenterBean = JSONAnalysis.gsonToBean(JSONAnalysis.getInstance().getDataMsg(response), BusinessCenterBean.class);
                if (businessCenterBean != null) {
                    // Each panel slot is filled only if the list is long enough: with two entries,
                    // the left and centre slots are set and the right slot keeps its old text.
                    if (businessCenterBean.getPanel() != null && businessCenterBean.getPanel().size() > 0) {
                        tvLeft.setText(businessCenterBean.getPanel().get(0).getText());
                        tvContentOne.setText(businessCenterBean.getPanel().get(0).getDesc());
                    }
                    if (businessCenterBean.getPanel() != null && businessCenterBean.getPanel().size() > 1) {
                        tvCenter.setText(businessCenterBean.getPanel().get(1).getText());
                        tvContentTwo.setText(businessCenterBean.getPanel().get(1).getDesc());
                    }

                    if (businessCenterBean.getPanel() != null && businessCenterBean.getPanel().size() > 2) {
                        tvRight.setText(businessCenterBean.getPanel().get(2).getText());
                        tvContentThere.setText(businessCenterBean.getPanel().get(2).getDesc());
                    }
                    // The default store head shows while the image loads and when it fails.
                    RequestOptions options = new RequestOptions()
                            .error(R.mipmap.icon_store_default_head)
                            .placeholder(R.mipmap.icon_store_default_head);
                    Glide.with(BusinessCenterActivity.this).load(businessCenterBean.getMerchant().getHead_img())
                            .apply(options).
                            into(ivShopHead);
                    // These values feed the click handlers: storeId goes to the rebate and shop
                    // screens, freeType and the free-fare bean to the rebate screens, and isOpen
                    // picks which rebate screen opens.
                    storeId = businessCenterBean.getMerchant().getId();
                    freeType = businessCenterBean.getMerchant().getFree_fare().getFree_type();
                    isOpen = businessCenterBean.getMerchant().getFree_fare().getIs_open();
                    tvShopName.setText(businessCenterBean.getMerchant().getStore_name());
                    tvShopeDesc.setText(businessCenterBean.getMerchant().getDesc());
                    hisFreeFareBean = businessCenterBean.getMerchant().getFree_fare();
                }
            } else {
                JSONAnalysis.getInstance().loadMsg(getCurrContext(), response);
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void itemAuditCount(int count) {
        // Audit counts land on tab 1, matching FragmentAudit's place in the pager.
        setCount(count, 1);
    }

    @Override
    public void itemNoPassCount(int count) {
        // No-pass counts land on tab 2.
        setCount(count, 2);
    }

    @Override
    public void itemPutCount(int count) {
        // Forwards to tab 0, which setCount ignores, so put counts never show a badge.
        setCount(count, 0);
    }
}
