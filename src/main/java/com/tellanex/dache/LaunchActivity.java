/*
 * Runs the app's launch screen: it shows a first-run guide with a privacy dialog, a cached splash
 * video, cached banner ads or a default logo, and then opens MainActivity. When the activity is
 * neither the task root nor opened from a system notice, it only forwards the incoming Uri and a
 * HelpActivateEvent over EventBus and finishes. State is passed through files read and written by
 * SerializeUtils under the keys "app_info", "ad_info", "icon_index" and "city_info". The countDown
 * field and the countDownTimer are shared by initData, the video callbacks, the skip button and
 * the onStop/onRestart pair.
 */
package com.tellanex.dache;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tellanex.dache.adapters.SplashAdatper;
import com.tellanex.dache.beans.SplashVideoIndexBean;
import com.tellanex.dache.city.model.City;
import com.tellanex.dache.launchmodule.tools.FixedSpeedScroller;
import com.tellanex.dache.launchmodule.tools.GlideImageNoRadiusLoader;
import com.tellanex.dache.logger.Logger;
import com.tellanex.dache.login_moudle.LoginActivity;
import com.tellanex.dache.mode.event.HelpActivateEvent;
import com.tellanex.dache.mode.json.CityInfoBean;
import com.tellanex.dache.mode.laucher.AdDateBean;
import com.tellanex.dache.mode.laucher.AppInfoBean;
import com.tellanex.dache.okhttps.RequestManager;
import com.tellanex.dache.privacy.PrivacyDialogFragment;
import com.tellanex.dache.utils.CountDownTimer;
import com.tellanex.dache.utils.CustomVideoView;
import com.tellanex.dache.utils.MyUtils;
import com.tellanex.dache.utils.NoDoubleClickListener;
import com.tellanex.dache.utils.PinYinUtil;
import com.tellanex.dache.utils.SerializeUtils;
import com.tellanex.dache.utils.TimeUtil;
import com.tellanex.dache.webmodule.WebActivity;
import com.tellanex.dache.widget.ControlScrollViewPager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Handles taps itself for the skip label, the agree and disagree labels and the two rule links;
 * the guide-page cards use the separate onclick listener below.
 */
public class LaunchActivity extends GskjPushMessageActivity implements View.OnClickListener {
    /**
     * Lower bound in seconds for every countdown; both setCountDown and the image-ad path clamp to
     * it.
     */
    public static final int MIN_COUNT_DOWN = 3;
    /**
     * Countdown length in seconds, read by setCountDown. The image-ad path sets it from the first
     * ad's display time and the video path sets it from the clip duration.
     */
    private int countDown = MIN_COUNT_DOWN;
    private RelativeLayout rlLaunchBackground;
    private TextView tvLaunchSkip, tv_agreee, tv_unagree, tv_rule, tv_rule2;
    private ImageView ivLaunchTop;
    private RelativeLayout rl_video,rlGuidance, rl_agree_layout;
    private CustomVideoView videoView;
    private LinearLayout llDotView;
    private RelativeLayout rlBottomView;
    private ControlScrollViewPager splashViewpager;
    /**
     * Stays null until setCountDown runs, and each setCountDown call replaces it, so the skip,
     * onStop and onRestart handlers act on the most recent timer.
     */
    CountDownTimer countDownTimer;
    /**
     * Set by the timer's onCancel and read and cleared by onRestart.
     */
    private boolean countDownCancelled;
    private CheckBox cb;
    private RadioButton rbDotOne, rbDotTwo, rbDotThree;
    private Banner banner;
    /**
     * Filled only when an "app_info" file exists; otherwise it stays null and initData treats the
     * launch as the first one.
     */
    private AppInfoBean appInfoBean;
    /**
     * Set only when a system notice is opened while logged in. onCreate reads it after
     * super.onCreate returns, and launchHome uses it to choose between the notice payload and the
     * intent's Uri.
     */
    private boolean isSysNoticeOpened;
    /**
     * Guide pages built by showGuide; the permission handlers check its size before moving the
     * pager to a page index.
     */
    private List<View> mViewList;
    /**
     * Image URLs of the start ads that pass the end-time check, handed to the banner.
     */
    private List<String> mImageList;

    @Override
    protected void onSysNoticeOpened(String title, String content, Map<String, String> extras) {
        super.onSysNoticeOpened(title, content, extras);
        if (!RequestManager.getInstance().isLogin()) return;
        isSysNoticeOpened = true;
        if (!isTaskRoot()) {
            Intent intent = new Intent(this, MainActivity.class);
            // The scheme and payload extras are added only when the inherited data value is
            // non-empty; otherwise MainActivity opens with no extras.
            if (!TextUtils.isEmpty(data)) {
                intent.putExtra("scheme", "/ui/home");
                intent.putExtra("data", data);
            }
            startActivity(intent);
            MyApplication.getInstance().removeActivity(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("ui", getClass().getName());
        // The full splash UI is built only for a fresh task or a notice launch. Any other launch
        // means the app is already on the back stack, and this activity only relays the deep link.
        if (isTaskRoot() || isSysNoticeOpened) {
            // Registers with MyApplication so the later removeActivity calls in this class have an
            // entry to remove.
            MyApplication.getInstance().addActivity(this);
            setContentView(R.layout.activity_launch);
            rlLaunchBackground = (RelativeLayout) findViewById(R.id.rl_launch_background);
            tvLaunchSkip = (TextView) findViewById(R.id.tv_launch_skip);
            ivLaunchTop = (ImageView) findViewById(R.id.iv_launch_top);
            rl_video=(RelativeLayout)findViewById(R.id.rl_video);
            videoView=(CustomVideoView)findViewById(R.id.video_view);
            banner = (Banner) findViewById(R.id.banner);
            rlGuidance = (RelativeLayout) findViewById(R.id.rl_guidance);
            splashViewpager = (ControlScrollViewPager) findViewById(R.id.splash_viewpager);
            llDotView = findViewById(R.id.ll_dot_view);
            rbDotOne=(RadioButton) findViewById(R.id.rb_dot_one);
            rbDotTwo=(RadioButton) findViewById(R.id.rb_dot_two);
            rbDotThree=(RadioButton) findViewById(R.id.rb_dot_three);
            rlBottomView = findViewById(R.id.rl_bottom_view);

            rl_agree_layout = (RelativeLayout) findViewById(R.id.rl_agree_layout);
            tv_rule = (TextView) findViewById(R.id.tv_rule);
            tv_rule2 = (TextView) findViewById(R.id.tv_rule_2);
            tv_agreee = (TextView) findViewById(R.id.tv_agreee);
            tv_unagree = (TextView) findViewById(R.id.tv_unagree);

            tvLaunchSkip.setOnClickListener(this);
            tv_agreee.setOnClickListener(this);
            tv_unagree.setOnClickListener(this);
            tv_rule.setOnClickListener(this);
            tv_rule2.setOnClickListener(this);

            // Must run after every findViewById above, because initData changes the skip label's
            // layout params and the visibility of most of these views.
            initData();
        } else {
            // Stays null unless the Uri matches the message path below, so HelpActivateEvent then
            // carries no red-packet id.
            String redId = null;
            Intent intent = getIntent();
            if (intent != null) {
                Uri uri = intent.getData();
                // A missing Uri, host or path finishes the activity without posting any event.
                if (uri == null) {
                    finish();
                    return;
                }
                String host = uri.getHost();
                if (host == null) {
                    finish();
                    return;
                }
                String path = uri.getPath();
                if (path == null) {
                    finish();
                    return;
                }
                // Only message links on this host need a login. When the user is logged out, the
                // login screen opens and nothing is posted.
                if (host.equals("dache.passenger.com") && !TextUtils.isEmpty(path) && path.startsWith("/message")) {
                    if (!RequestManager.getInstance().isLogin()) {
                        startActivity(new Intent(this, LoginActivity.class));
                        finish();
                        return;
                    }
                    Log.e("LaunchActivity", "redPacketsConfirm: " + uri.getQuery());
                    // getQueryParameter returns null when the link has no redId, and that null is
                    // passed on in the event.
                    redId = uri.getQueryParameter("redId");
                }
                // The raw Uri is posted for every link that reaches here, message link or not.
                EventBus.getDefault().post(uri);
            }
            // Posted even when getIntent() returned null, in which case redId is null.
            EventBus.getDefault().post(new HelpActivateEvent(true, redId));
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_launch_skip:
                // Cancelling first stops onFinish from calling launchHome a second time after the
                // skip tap has already called it.
                if (countDownTimer != null)
                    countDownTimer.cancel();
                launchHome();
                break;
            // Agreeing hides the agree layout and shows the guide pages; showGuide does both.
            case R.id.tv_agreee:
                showGuide();
                break;
            case R.id.tv_unagree:
                showUnAgressDialog();
                break;
            case R.id.tv_rule:
                // Each rule label opens its own fixed page in WebActivity, passed through the
                // "urlPara" extra.
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("urlPara", "https://files.example/help%2Ffuwuxieyi.html");
                startActivity(intent);
                break;
            case R.id.tv_rule_2:
                Intent intent1 = new Intent(this, WebActivity.class);
                intent1.putExtra("urlPara", "https://files.example/help%2Fyinsixieyi.html");
                startActivity(intent1);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the countdown when the screen leaves the foreground; onRestart starts it again.
        if (countDownTimer != null)
            countDownTimer.cancel();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The flag is cleared before restarting, so a second restart with no new cancel in between
        // does not call start again.
        if (countDownCancelled) {
            countDownCancelled = false;
            countDownTimer.start();
        }
    }

    private void launchHome() {
        // Resets the location service before leaving the splash.
        MyApplication.getInstance().resetLocationService();
        Intent intent = new Intent(this, MainActivity.class);
        // A notice launch forwards its payload as extras. Any other launch copies the original
        // intent's Uri, which may be null, so MainActivity can act on a deep link.
        if (isSysNoticeOpened) {
            Logger.d("isSysNoticeOpened: " + data);
            intent.putExtra("scheme", "/ui/home");
            intent.putExtra("data", data);
        } else if (getIntent() != null)
            intent.setData(getIntent().getData());
        startActivity(intent);
        MyApplication.getInstance().removeActivity(this);
    }

    /**
     * isJumpActivity decides whether the end of the countdown opens the home screen, and
     * isShowSkip only toggles the label. The timer runs countDown * 1000 ms with 1000 ms ticks; a
     * countDown of 2 is raised to 3, so the label starts at the skip text followed by " 3".
     */
    private void setCountDown(boolean isJumpActivity,boolean isShowSkip) {
        tvLaunchSkip.setVisibility(isShowSkip?View.VISIBLE:View.INVISIBLE);
        countDown=Math.max(countDown,MIN_COUNT_DOWN);
        tvLaunchSkip.setText(getString(R.string.launch_skip) + " " + countDown);
        countDownTimer = new CountDownTimer(countDown * 1000, 1000, new CountDownTimer.TimerTickListener() {

            @Override
            public void onTick(long time) {
                // Timer callbacks can arrive after the activity is gone, so they do nothing once
                // it is destroyed.
                if (isDestroyed()) return;
                // Integer division truncates, so a tick value of 2999 shows 2.
                tvLaunchSkip.setText(getString(R.string.launch_skip) + " " + time / 1000);
            }

            @Override
            public void onFinish() {
                if (isDestroyed()) return;
                // The video path passes false, so there the completion listener or the skip tap
                // opens the home screen instead.
                if (isJumpActivity) {
                    launchHome();
                }
            }

            // A cancel only stops the countdown: the skip tap launches home itself, and a
            // countdown that onStop cancels starts again in onRestart.
            @Override
            public void onCancel() {
                countDownCancelled = true;
            }
        });
        countDownTimer.start();
    }

    private void initData() {
        // Pushes the skip label below the status bar: its top margin equals the status bar height
        // and its right margin is dp_16.
        int statusBarHeight = QMUIStatusBarHelper.getStatusbarHeight(this);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvLaunchSkip.getLayoutParams();
        layoutParams.setMargins(0, statusBarHeight, (int) getResources().getDimension(R.dimen.dp_16), 0);
        tvLaunchSkip.setLayoutParams(layoutParams);
        //判断是否首次启动
        Object object = SerializeUtils.readServiceListFromFile("app_info");
        // Defaults to true, so a device with no "app_info" file gets the guide and privacy flow.
        boolean isFirst=true;
        if(object!=null){
            appInfoBean = (AppInfoBean) object;
            isFirst=appInfoBean.getFirst();
        }
        // The first-run branch starts no countdown. Leaving the guide depends on the permission
        // cards or the agree flow, and the code then falls through to loadCityInfo.
        if (isFirst) {
            QMUIStatusBarHelper.translucent(this, ContextCompat.getColor(this, R.color.guide_page_background));
            rlLaunchBackground.setBackgroundResource(R.color.guide_page_background);
            QMUIStatusBarHelper.setStatusBarDarkMode(this);

            showAgree();

        } else {
            QMUIStatusBarHelper.translucent(this, ContextCompat.getColor(this, R.color.transparent));
            QMUIStatusBarHelper.setStatusBarDarkMode(this);

            // Any failure to find ad data still ends in the fallback countdown below.
            Object ob = SerializeUtils.readServiceListFromFile("ad_info");
            if (ob != null) {
                AdDateBean adBean = (AdDateBean) ob;
                if (adBean != null && adBean.getData() != null) {
                        // Video ads take priority; images are tried only if no video file
                        // qualifies.
                        if(adBean.getData().getStartVideo()!=null&&adBean.getData().getStartVideo().size()>0) {
                            List<AdDateBean.DataBean.StartVideoBean> adList = adBean.getData().getStartVideo();
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            String curDate = formatter.format(new Date(System.currentTimeMillis()));//获取当前时间
                            TimeUtil timeUtil=new TimeUtil();
                            List<File> files = new ArrayList();
                            List<String>linkUrls=new ArrayList<>();
                                // A video counts only if a file named "_" plus its id exists in
                                // the app's external Downloads folder. files and linkUrls grow
                                // together, with "" standing for no link, so the same index
                                // selects a file and its link.
                                for (int i = 0; i < adList.size(); i++) {
                                    String url="";
                                    String endUrl="_" + adList.get(i).getId();
                                    File file = new File(this.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), endUrl);
                                    if (file.exists()) {
                                        String endtime = formatter.format(new Date(adList.get(i).getEndTime()));
                                        // Both times are formatted as "yyyy-MM-dd HH:mm:ss" in the
                                        // default time zone. The file is kept when compareTwoTime
                                        // returns true and is deleted from disk otherwise.
                                        if (timeUtil.compareTwoTime(curDate, endtime)) {
                                            files.add(file);
                                            if (adList.get(i).getLinkObj() != null && !TextUtils.isEmpty(adList.get(i).getLinkObj().getUrl())) {
                                                url=adList.get(i).getLinkObj().getUrl();
                                                linkUrls.add(url);
                                            } else {
                                                linkUrls.add("");
                                            }
                                        } else {
                                            file.delete();
                                        }
                                    }

                            }
                            Log.e("tyl112", "files=" + files.size());
                            // The stored index rotates the videos across launches. An index that
                            // no longer fits, for example 3 when only 2 files remain, falls back
                            // to 0.
                            if (files.size() > 0) {
                                int index = 0;
                                Object obj = SerializeUtils.readServiceListFromFile("icon_index");
                                if (obj == null) {
                                    index = 0;
                                } else {
                                    SplashVideoIndexBean indexBean = (SplashVideoIndexBean) obj;
                                    Log.e("tyl112", "default_index=" + indexBean.getIndex());
                                    if (indexBean.getIndex() < files.size()) {
                                        index = indexBean.getIndex();
                                    } else {
                                        index = 0;
                                    }
                                }
                                Log.e("tyl112", "index=" + index);
                                Log.e("tyl112", "path=" + files.get(index).getAbsolutePath());
                                if (!TextUtils.isEmpty(files.get(index).getAbsolutePath())) {
                                    // 记录下次启动要播放的视频序号
                                    if (files.size() - 1 <= index) {
                                        Log.e("tyl112", "index重置");
                                        SplashVideoIndexBean indexBean = new SplashVideoIndexBean();
                                        indexBean.setIndex(0);
                                        SerializeUtils.writeToFile("icon_index", indexBean);
                                    } else if (files.size() - 1 > index) {
                                        Log.e("tyl112", "index+1");
                                        SplashVideoIndexBean indexBean = new SplashVideoIndexBean();
                                        indexBean.setIndex(index + 1);
                                        SerializeUtils.writeToFile("icon_index", indexBean);
                                    }

                                    String url="";
                                    // linkUrls has the same size as files and holds "" rather than
                                    // null, so this lookup stays in range.
                                    if(linkUrls.get(index)!=null) {
                                        url = linkUrls.get(index);
                                    }
                                    Log.e("tyl112", "linkUrl=" + url);
                                    // Returning here skips both the fallback countdown and
                                    // loadCityInfo; the video's own countdown starts later from
                                    // the size-change callback.
                                    showVideo(files.get(index).getAbsolutePath(),url);
                                    return;
                                }
                            }
                        }
                        // Reached when there are no video ads or no video file qualifies.
                        if (adBean.getData().getStart() != null && adBean.getData().getStart().size() > 0) {
                            List<AdDateBean.DataBean.StartBean> adList = adBean.getData().getStart();
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            String curDate = formatter.format(new Date(System.currentTimeMillis()));//获取当前时间
                            mImageList = new ArrayList<>();
                            TimeUtil timeUtil = new TimeUtil();
                            // Only images that pass compareTwoTime go into the list, but the
                            // countdown always comes from the first entry, even if that entry was
                            // dropped. A display time of 5 gives 5 seconds; a display time of 1
                            // gives 3.
                            for (int i = 0; i < adList.size(); i++) {
                                String endtime = formatter.format(new Date((adList.get(i).getEndTime())));
                                if (timeUtil.compareTwoTime(curDate, endtime)) {
                                    mImageList.add(adList.get(i).getImg());
                                }
                                if (i==0){
                                    countDown=Math.max(adList.get(i).getDisplaytime(),MIN_COUNT_DOWN);
                                    Log.e("LaunchActivity", "initData: " + countDown);
                                }
                            }

                            // At least one image left gives a jumping countdown with a visible
                            // skip label and starts the banner. Returning skips loadCityInfo.
                            if (mImageList.size() != 0) {
                                setCountDown(true,true);
                                showAdvertisLayout(mImageList);
                                return;
                            }
                        }
                    }


            } else {
                // Reached only when there is no "ad_info" file. Ad data that yields nothing to
                // show goes straight to the countdown below without switching the layout.
                showDefaultLayout();
            }
            // Hidden skip label, then home. countDown is normally 3 here, but if every image was
            // dropped while the first ad's display time was 6, this countdown waits 6 seconds.
            setCountDown(true,false);
        }
        // Reached only on the first-run path and the no-ad fallback, because both ad paths return
        // before this line.
        loadCityInfo();
    }

    /**
     * Logo-only layout: white background with light status bar mode, and the banner, guide and
     * video hidden.
     */
    private void showDefaultLayout() {
        QMUIStatusBarHelper.translucent(this, ContextCompat.getColor(this, R.color.transparent));
        rlLaunchBackground.setBackgroundResource(R.color.white);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        ivLaunchTop.setVisibility(View.VISIBLE);
        banner.setVisibility(View.GONE);
        rlGuidance.setVisibility(View.GONE);
        rl_video.setVisibility(View.GONE);
    }


    /**
     * Hides the other layouts, then starts the banner, which changes image every 3000 ms with the
     * Stack transition and loads images through GlideImageNoRadiusLoader.
     */
    private void showAdvertisLayout(List<String> images) {
        QMUIStatusBarHelper.translucent(this, ContextCompat.getColor(this, R.color.transparent));
        rlLaunchBackground.setBackgroundResource(R.color.white);
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        ivLaunchTop.setVisibility(View.GONE);
        rlGuidance.setVisibility(View.GONE);
        rl_video.setVisibility(View.GONE);
        banner.setVisibility(View.VISIBLE);
        banner = (Banner) findViewById(R.id.banner);
        banner.setImages(images);
        banner.setImageLoader(new GlideImageNoRadiusLoader());
        banner.setDelayTime(3 * 1000);
        banner.setBannerAnimation(Transformer.Stack);
        banner.start();
    }


    /**
     * The guide pages are built first so they are already shown behind the privacy dialog.
     */
    private void showAgree() {
        showGuide();
        PrivacyDialogFragment.create(this).show();

    }


    /**
     * Hides every other layout and shows a two-page guide pager. The third dot is hidden because
     * only two pages are added.
     */
    private void showGuide() {
        rl_agree_layout.setVisibility(View.GONE);
        ivLaunchTop.setVisibility(View.GONE);
        banner.setVisibility(View.GONE);
        tvLaunchSkip.setVisibility(View.GONE);
        rlBottomView.setVisibility(View.GONE);
        rl_video.setVisibility(View.GONE);

        rlGuidance.setVisibility(View.VISIBLE);
        splashViewpager.setScanScroll(true);
        rbDotOne=(RadioButton) findViewById(R.id.rb_dot_one);
        rbDotTwo=(RadioButton) findViewById(R.id.rb_dot_two);
        rbDotThree=(RadioButton) findViewById(R.id.rb_dot_three);
        rbDotThree.setVisibility(View.GONE);

        // Page 0 holds the location card and page 1 the phone card; the handler methods below use
        // these indexes.
        mViewList = new ArrayList<>();
        LayoutInflater inflater=getLayoutInflater();
        inflater = LayoutInflater.from(this);
        View view1 = inflater.inflate(R.layout.layout_splash_one,null);
        View view2 =inflater.inflate(R.layout.layout_splash_three,null);
        mViewList.add(view1);
        mViewList.add(view2);
        splashViewpager.addOnPageChangeListener(pagerLister);
        splashViewpager.setAdapter(new SplashAdatper(mViewList));
        // Page changes animate over 300 ms through the replaced scroller.
        controlViewPagerSpeed(LaunchActivity.this, splashViewpager, 300);
        view1.findViewById(R.id.card_open_location).setOnClickListener(onclick);
        view2.findViewById(R.id.card_open_phone).setOnClickListener(onclick);
    }

    //设置ViewPager切换速度
    private void controlViewPagerSpeed(Context context, ViewPager mViewPager, int duration){
        try {
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            FixedSpeedScroller mScroller = new FixedSpeedScroller(context, new AccelerateInterpolator());
            mScroller.setmDuration(duration);
            scroller.set(mViewPager, mScroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    /**
     * Fills the dots cumulatively: page 0 checks the first dot, page 1 the first two, and page 2
     * all three.
     */
    private ViewPager.OnPageChangeListener pagerLister = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
           switch (position){
               case 0:
                   rbDotOne.setChecked(true);
                   rbDotTwo.setChecked(false);
                   rbDotThree.setChecked(false);
                   break;
               case 1:
                   rbDotOne.setChecked(true);
                   rbDotTwo.setChecked(true);
                   rbDotThree.setChecked(false);
                   break;
               case 2:
                   rbDotOne.setChecked(true);
                   rbDotTwo.setChecked(true);
                   rbDotThree.setChecked(true);
                   break;
           }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };


    /**
     * Each card checks its permission. If it is missing, a request goes out with a request code
     * that onRequestPermissionsResult matches (456, 459 or 460); if it is already held, the
     * matching handler runs right away.
     */
    private NoDoubleClickListener onclick = new NoDoubleClickListener() {
        @Override
        protected void onNoDoubleClick(View view) {
            switch (view.getId()) {
                case R.id.card_open_location:
                    if (!MyUtils.hasPermission(LaunchActivity.this, "android.permission.ACCESS_COARSE_LOCATION")) {
                        MyUtils.requestPermissions(LaunchActivity.this, 456, "android.permission.ACCESS_COARSE_LOCATION");
                        return;
                    }
                    handerHasLocationPermission();
                    break;
                case R.id.card_open_file:
                    if (!MyUtils.hasPermission(LaunchActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                        MyUtils.requestPermissions(LaunchActivity.this, 459, "android.permission.WRITE_EXTERNAL_STORAGE");
                    } else {
                        handerHasFilePermission();
                    }
                    break;

                case R.id.card_open_phone:
                    if (!MyUtils.hasPermission(LaunchActivity.this, "android.permission.READ_PHONE_STATE")) {
                        MyUtils.requestPermissions(LaunchActivity.this, 460, "android.permission.READ_PHONE_STATE");
                        return;
                    }
                    handerHasPhonePermission();
            }
        }
    };

    /**
     * Moves from the location page to the phone page when that page exists.
     */
    private void handerHasLocationPermission() {
            if (mViewList.size() > 1)
                splashViewpager.setCurrentItem(1);


    }
    /**
     * Moves only when there are more than three pages, so with the two pages built in showGuide it
     * does nothing.
     */
    private void handerHasFilePermission() {
        if (mViewList.size() > 3)
            splashViewpager.setCurrentItem(3);

    }
    /**
     * With two pages, the pager does not move. The method then opens MainActivity with the
     * original intent's Uri, if there is one, ending the guide.
     */
    private void handerHasPhonePermission() {
        if (mViewList.size() > 2)
            splashViewpager.setCurrentItem(2);
        Intent intent = getIntent();
        Intent intentToMain = new Intent(this, MainActivity.class);
        if (intent!=null&&intent.getData()!=null) {
            intentToMain.setData(intent.getData());
        }
        startActivity(intentToMain);
        MyApplication.getInstance().removeActivity(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 459:
                if (permissions.length > 0 && "android.permission.WRITE_EXTERNAL_STORAGE".equals(permissions[0])) {
                    handerHasFilePermission();
                }
                break;

            case 456:
                if (permissions.length > 0 && ("android.permission.ACCESS_COARSE_LOCATION".equals(permissions[0]) || "android.permission.ACCESS_FINE_LOCATION".equals(permissions[0])))
                    handerHasLocationPermission();
                break;
            case 460:
                if (permissions.length > 0 && "android.permission.READ_PHONE_STATE".equals(permissions[0]))
                    handerHasPhonePermission();
                break;
        }
    }

    /**
     * Builds the city cache on a new thread without blocking the splash. The bundled asset is
     * parsed only when the "city_info" cache is not already a list, so later launches skip the
     * work.
     */
    private void loadCityInfo() {
        Observable.just("city")
                //在新线程中解析并缓存城市列表
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) {
                        List<City> cityList;
                        Object object = SerializeUtils.readServiceListFromFile("city_info");
                        Log.e("LaunchActivity", "loadCityInfo:startTime: " + System.currentTimeMillis());
                        // instanceof is also false for null, so a missing cache file triggers the
                        // rebuild.
                        if (!(object instanceof List)) {
                            cityList = new ArrayList<>();
                            InputStream inputStream;
                            String assetsJson = null;
                            try {
                                // Lines are joined with no separator, which is harmless for JSON.
                                // Any read error is swallowed and leaves assetsJson null, so
                                // nothing is parsed or written.
                                inputStream = getAssets().open("AMapCityCodeList.json");
                                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                                StringBuilder stringBuilder = new StringBuilder();
                                String line;
                                while ((line = bufferedReader.readLine()) != null) {
                                    stringBuilder.append(line);
                                }
                                inputStream.close();
                                assetsJson = stringBuilder.toString();
                            } catch (Exception ignored) {
                            }
                            if (!TextUtils.isEmpty(assetsJson)) {
                                Gson gson = new Gson();
                                Type type = new TypeToken<List<CityInfoBean>>() {
                                }.getType();
                                List<CityInfoBean> initCityInfos = gson.fromJson(assetsJson, type);
                                // An empty or null parse result returns without writing the cache,
                                // so the next launch tries again.
                                if (initCityInfos == null || initCityInfos.size() <= 0)
                                    return;
                                for (CityInfoBean cityInfoBean : initCityInfos) {
                                    List<CityInfoBean.DistrictsBean> districtsBeans = cityInfoBean.getDistricts();
                                    final String provinceName = cityInfoBean.getName();
                                    for (CityInfoBean.DistrictsBean districtsBean : districtsBeans) {
                                        final String cityName = districtsBean.getName();
                                        final String cityCode = districtsBean.getAdcode();
                                        // The center string is split on the comma, and the
                                        // constructor gets its second part before its first.
                                        String[] str = districtsBean.getCenter().split(",");
                                        String cityPinyin;
                                        // Names starting with the city_cq resource string get the
                                        // fixed pinyin "chongqing"; every other name goes through
                                        // PinYinUtil.
                                        if (cityName.startsWith(getString(R.string.city_cq))) {
                                            cityPinyin = "chongqing";
                                        } else {
                                            cityPinyin = PinYinUtil.getPingYin(cityName);
                                        }

                                        City city = new City(cityName, provinceName, cityPinyin, cityCode, str[1], str[0]);
                                        cityList.add(city);
                                    }
                                }

                                // Sorted by pinyin initial before caching, so readers get the list
                                // already in alphabetical groups.
                                Collections.sort(cityList, new CityComparator());
                                SerializeUtils.writeToFile("city_info", cityList);
                            }
                            Log.e("LaunchActivity", "loadCityInfo:endTime: " + System.currentTimeMillis());
                        }
                    }
                });
    }

    /**
     * Compares only the first pinyin character. "beijing" and "baoding" compare equal, and because
     * Collections.sort is stable, they keep their asset order.
     */
    public class CityComparator implements Comparator<City> {

        public int compare(City o1, City o2) {
            // 按照拼音首字母对List排序

            String p1 = o1.getPinyin().substring(0, 1);
            String p2 = o2.getPinyin().substring(0, 1);
            return p1.compareTo(p2);
        }
    }
    /**
     * "退出应用" dismisses the dialog and finishes this activity. "去同意" only dismisses it, leaving the
     * guide on screen.
     */
    private void showUnAgressDialog(){
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle("需要同意才可以继续浏览")
                .addAction("退出应用", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        finish();

                    }
                })
                .addAction("去同意", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void showVideo(String path, String linkUrl) {
        startMatchVideo(path);
        videoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                //先启动首页，再打开广告链接页
                if(!TextUtils.isEmpty(linkUrl)) {
                    Intent intent = new Intent(LaunchActivity.this, MainActivity.class);
                    startActivity(intent);
                    Intent intent1=new Intent(LaunchActivity.this, WebActivity.class);
                    intent1.putExtra("urlPara",linkUrl);
                    startActivity(intent1);
                    MyApplication.getInstance().removeActivity(LaunchActivity.this);
                }
                    // Returns true even for an empty link, so touches never reach views
                    // underneath.
                    return true;
            }
        });
    }

    /**
     * The MediaController is attached but hidden, so no playback controls appear. Once the clip
     * reports its size, the view is resized and a non-jumping countdown starts, and completion
     * opens MainActivity.
     */
    private void startMatchVideo(String path) {
        videoView.setVisibility(View.VISIBLE);
        videoView.setVideoURI(Uri.parse(path));
        MediaController mediaController = new MediaController(this);
        mediaController.setVisibility(View.GONE);
        videoView.setMediaController(mediaController);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {

                    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                        int mVideoWidth = mp.getVideoWidth();
                        int mVideoHeight = mp.getVideoHeight();
                        refreshPortraitScreen(mVideoWidth, mVideoHeight);

                        int duration=mp.getDuration();
                        // Whole seconds modulo 60: 8000 ms gives 8, 75000 ms gives 15, and 2000 ms
                        // gives 2, which setCountDown then raises to 3.
                        countDown=(duration/1000)%60;
                        // Passing false means the end of the countdown does not navigate; the
                        // completion listener or the skip tap does that.
                        setCountDown(false,true);
                    }

                });
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                Intent intent = new Intent(LaunchActivity.this, MainActivity.class);
                startActivity(intent);
                MyApplication.getInstance().removeActivity(LaunchActivity.this);
            }
        });
        videoView.start();

        // Runs on every layout pass, so the skip label and the video container stay visible and
        // the other layouts stay hidden while the video screen is up.
        videoView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ivLaunchTop.setVisibility(View.GONE);
                banner.setVisibility(View.GONE);
                tvLaunchSkip.setVisibility(View.VISIBLE);
                rlBottomView.setVisibility(View.GONE);
                rl_agree_layout.setVisibility(View.GONE);
                rl_video.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * Height is fixed at screen height minus the 110 dp top area, and width is scaled by the
     * larger-over-smaller ratio of the two heights, with a floor at the screen width. Example: on
     * a 1080x2340 screen where 110 dp is 330 px, viewHeight is 2010. A 720x1280 clip gives rate
     * 2010/1280 = 1.5703 and width 1130, so the size is 1130x2010.
     */
    public void refreshPortraitScreen(int width, int height) {
        // A size of 0 in either dimension falls back to the screen's pixel size.
        if (width==0){
            width=getResources().getDisplayMetrics().widthPixels;
        }
        if (height==0){
            height=getResources().getDisplayMetrics().heightPixels;
        }
        int topheight=MyUtils.dip2px(this,110);
        int viewHeight=getResources().getDisplayMetrics().heightPixels-topheight;
        int viewWidth=getResources().getDisplayMetrics().widthPixels;
        float rate=0.0f;
        if (viewHeight>height){
            rate=(float) viewHeight/(float) height;
        }else{
            rate=(float)height/(float)viewHeight;
        }
        int newHeight=viewHeight;
        int newWidth=(int)(width*rate);
        if (newWidth<viewWidth){
            newWidth=viewWidth;
        }
        if (width > 0 && width > 0) {

            videoView.setMeasure(newWidth,newHeight);
            videoView.requestLayout();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //重新开始播放
        if (videoView!=null){
            videoView.start();
        }
    }
}
