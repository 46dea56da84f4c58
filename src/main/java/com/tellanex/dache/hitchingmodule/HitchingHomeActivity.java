/*
 * Hosts a two-page pager holding a passenger fragment at index 0 and a driver fragment at index 1,
 * and keeps the radio buttons, underline views, text styling and pager position in step whichever
 * one the user changes. Swiping the pager checks the matching radio button, and the shared check
 * listener then restyles the tabs and sets the pager item, so both paths end in one place.
 * Scrolling the NestedScrollView fades in the top background, and pull-to-refresh posts a
 * HitchRefreshBean on the default EventBus. getHitType records whether the driver-center icon may
 * show, and the icon is shown only while the driver tab is checked.
 */
package com.tellanex.dache.hitchingmodule;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.tellanex.dache.MyApplication;
import com.tellanex.dache.R;
import com.tellanex.dache.accountsafemodule.NotificationCenterActivity;
import com.tellanex.dache.adapters.HitchViewPagerAdapter;
import com.tellanex.dache.beans.HitchRefreshBean;
import com.tellanex.dache.beans.HttpUrlBean;
import com.tellanex.dache.utils.BaseActivity;
import com.tellanex.dache.utils.MyUtils;
import com.tellanex.dache.utils.MyViewPager;
import com.tellanex.dache.utils.SystemHttpUtils;
import com.tellanex.dache.webmodule.WebActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HitchingHomeActivity extends BaseActivity implements HitIsSfcLister{
    private ImageView iv_title_left,iv_msg,iv_driver_center;
    private RadioButton rb_passenger,rb_driver;
    private TextView tv_driver_line,tv_passenger_line,tv_gift,tv_top_layout_bg;
    private MyViewPager viewpager_hitch_page;
    private NestedScrollView scrollView;
    private List<Fragment> mViewList;
    private SmartRefreshLayout refresh_layout;
    private String tag = "HitchingHomeActivity";
    /**
     * Views must be looked up before initClick, which attaches listeners to them. initClick also
     * runs before setCurrentItem, so choosing page 1 there can reach the page-change listener and
     * check the driver button.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hitch);
        setStatusBarTextColor(true);
        setTitleBarHeight();
        iv_title_left = findViewById(R.id.iv_title_left);
        rb_passenger = findViewById(R.id.rb_passenger);
        rb_driver = findViewById(R.id.rb_driver);
        iv_msg = findViewById(R.id.iv_msg);
        iv_driver_center = findViewById(R.id.iv_driver_center);
        tv_passenger_line = findViewById(R.id.tv_passenger_line);
        tv_driver_line = findViewById(R.id.tv_driver_line);
        tv_gift = findViewById(R.id.tv_gift);
        tv_top_layout_bg = findViewById(R.id.tv_top_layout_bg);
        viewpager_hitch_page = findViewById(R.id.viewpager_hitch_page);
        scrollView = findViewById(R.id.scrollView);
        refresh_layout = findViewById(R.id.refresh_layout);
        // The order of this list fixes the page indexes the rest of the class relies on: 0 for
        // passenger and 1 for driver.
        mViewList = new ArrayList<Fragment>();//将要分页显示的View装入数组中
        // One Bundle instance is set as the arguments of both fragments.
        Bundle extras = new Bundle();
        String userToken = "";
        extras.putString("userToken", userToken);
        HitchPassengerFragment hitchPassengerFragment = new HitchPassengerFragment();
        hitchPassengerFragment.setArguments(extras);
        HitchDriverFragment hitchDriverFragment = new HitchDriverFragment();
        hitchDriverFragment.setArguments(extras);
        mViewList.add(hitchPassengerFragment);
        mViewList.add(hitchDriverFragment);
        viewpager_hitch_page.setAdapter(new HitchViewPagerAdapter(getSupportFragmentManager(), mViewList));
        initClick();
        // Without the "isGotoDriver" extra the default is false, so the passenger page opens.
        if(getIntent().getBooleanExtra("isGotoDriver",false)){
            viewpager_hitch_page.setCurrentItem(1);
        }else{
            viewpager_hitch_page.setCurrentItem(0);
        }
    }

    /**
     * Both radio buttons share this listener. It ignores buttonView and isChecked and reads both
     * buttons' state instead, so any call, whether from checking or unchecking, applies the style
     * of whichever button is checked at that moment.
     */
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if(rb_passenger.isChecked()){
                tv_passenger_line.setVisibility(View.VISIBLE);
                tv_driver_line.setVisibility(View.GONE);
                rb_passenger.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
                rb_driver.setTextSize(TypedValue.COMPLEX_UNIT_DIP,13);
                rb_passenger.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                rb_driver.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                if(viewpager_hitch_page != null)
                    viewpager_hitch_page.setCurrentItem(0);
                // The driver-center icon is hidden on the passenger tab no matter what getHitType
                // reported.
                iv_driver_center.setVisibility(View.GONE);
            }
            if(rb_driver.isChecked()){
                tv_passenger_line.setVisibility(View.GONE);
                tv_driver_line.setVisibility(View.VISIBLE);
                rb_passenger.setTextSize(TypedValue.COMPLEX_UNIT_DIP,13);
                rb_driver.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
                rb_passenger.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                rb_driver.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                if(viewpager_hitch_page != null)
                    viewpager_hitch_page.setCurrentItem(1);
                // The icon reappears only if getHitType has already set isHitchDriver to true.
                // Otherwise it stays as the passenger branch left it.
                if(isHitchDriver){
                    iv_driver_center.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    /**
     * Stays false until getHitType is called. It is a boxed Boolean that is unboxed in the if
     * checks.
     */
    private Boolean isHitchDriver = false;
    private void initClick() {
        iv_title_left.setOnClickListener(onclick);
        tv_gift.setOnClickListener(onclick);
        iv_driver_center.setOnClickListener(onclick);
        rb_passenger.setOnCheckedChangeListener(onCheckedChangeListener);
        rb_driver.setOnCheckedChangeListener(onCheckedChangeListener);
        iv_msg.setOnClickListener(onclick);
        // Replaces the field's initial 111 with 111 dp converted by MyUtils.dip2px. This value is
        // the scroll distance over which the top background fades in.
        splashHeight = MyUtils.dip2px(HitchingHomeActivity.this,111f);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Guards the division below. With a double divisor, dividing by zero would give
                // NaN or Infinity rather than throwing, so the bar is simply made opaque.
                if(splashHeight == 0){
                    tv_top_layout_bg.setAlpha((float) 1);
                    return;
                }
                // Past the threshold, alpha is set to 1 only while it is still below 1, which
                // avoids repeated sets. At or below the threshold the division is done in double
                // because splashHeight is double. For example, scrollY 111 with splashHeight 333
                // gives an alpha of about 0.33.
                if(scrollY > splashHeight && tv_top_layout_bg.getAlpha() < 1){
                    tv_top_layout_bg.setAlpha((float) 1);
                }else if(scrollY <= splashHeight){
                    tv_top_layout_bg.setAlpha((float) (scrollY/splashHeight));
                }
            }
        });
        viewpager_hitch_page.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tabs in step with swipes. Checking a button fires the shared check
                // listener, which restyles the tabs and sets the same page again.
                if(position == 0){
                    rb_passenger.setChecked(true);
                }else{
                    rb_driver.setChecked(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Subscribers to HitchRefreshBean reload their own data. The indicator is closed after a
        // fixed 1000 ms, whether or not they have finished.
        refresh_layout.setOnRefreshListener(refreshLayout -> {
            //下拉刷新
            EventBus.getDefault().post(new HitchRefreshBean());
            new Handler().postDelayed(() -> refresh_layout.finishRefresh(), 1000L);
        });

    }

    /**
     * One listener serves four views and branches on the clicked view's id.
     */
    private View.OnClickListener onclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.iv_title_left:
                    MyApplication.getInstance().removeActivity(HitchingHomeActivity.this);
                    break;
                case R.id.iv_msg:
                    startActivity(new Intent(HitchingHomeActivity.this, NotificationCenterActivity.class));
                    break;
                case R.id.iv_driver_center:
                    startActivity(DriverCenterActivity.newIntent(HitchingHomeActivity.this));
                    break;
                case R.id.tv_gift:
                    // The gift link opens WebActivity with the share_orderStrategy value under
                    // "urlPara". A missing bean or an empty value shows the same toast instead.
                    HttpUrlBean.StaticBean staticBean = SystemHttpUtils.getInstance().redStaticHttp();
                    if(staticBean != null){
                        String share_orderStrategy = staticBean.getShare_orderStrategy();
                        if(share_orderStrategy != null && !TextUtils.isEmpty(share_orderStrategy)){
                            Intent intent = new Intent(HitchingHomeActivity.this, WebActivity.class);
                            intent.putExtra("urlPara",share_orderStrategy);
                            startActivity(intent);
                        }else{
                            MyUtils.showToast(HitchingHomeActivity.this,"信息异常,请稍后再试");
                        }
                    }else{
                        MyUtils.showToast(HitchingHomeActivity.this,"信息异常,请稍后再试");
                    }
                    break;
            }
        }
    };

    /**
     * Holds 111 only until initClick overwrites it with the pixel value.
     */
    private double splashHeight  = 111;

    @Override
    protected void initData() {

    }

    /**
     * Resets the scroll to the top on every resume. If the position changes, the scroll listener
     * fades the top background back to match.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(scrollView != null)
            scrollView.scrollTo(0,0);
        //判断心跳情况
        checkMqtt(false);
    }

    /**
     * An argument of 0 means not a driver, and any other value means a driver. The icon is changed
     * here only while the driver tab is checked. Otherwise the check listener applies it when the
     * driver tab is next selected.
     */
    @Override
    public void getHitType(int i) {
        Log.e("tyl111", "isSfc=" + i);
        if(i == 0){
            isHitchDriver = false;
            if(rb_driver.isChecked())
                iv_driver_center.setVisibility(View.GONE);
        }else{
            isHitchDriver = true;
            if(rb_driver.isChecked())
                iv_driver_center.setVisibility(View.VISIBLE);
        }
    }
}
