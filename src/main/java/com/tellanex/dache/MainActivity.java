/*
 * Runs the main screen: four tab fragments share main_container and are switched by showing one
 * and hiding the rest, while a map overlay and a city picker live in their own containers whose
 * visibility public methods and the back key toggle. onCreate reuses fragments restored by tag or
 * adds new ones, then initData registers for EventBus, refreshes the server URL list, starts
 * version and ad checks, loads menu icons and reads a deep link. Push extras and links lead to
 * MQTT dispatch or a red-packet confirmation. onResume syncs the stored session into Account and
 * starts MQTT and push.
 */
package com.tellanex.dache;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellanex.dache.account.Account;
import com.tellanex.dache.beans.HttpUrlBean;
import com.tellanex.dache.beans.VoiceBean;
import com.tellanex.dache.city.model.City;
import com.tellanex.dache.fragments.AllCityFragment;
import com.tellanex.dache.fragments.HitchFragment;
import com.tellanex.dache.okhttps.UrlConstants;
import com.tellanex.dache.respone.bean.LoginDataBean;
import com.tellanex.dache.fragments.MapDialogFragment;
import com.tellanex.dache.fragments.MineFragment;
import com.tellanex.dache.fragments.TravelFragment;
import com.tellanex.dache.fragments.WalletFragment;
import com.tellanex.dache.imagemodule.ImageIconManger;
import com.tellanex.dache.launchmodule.tools.CheckVersionAndAdvert;
import com.tellanex.dache.logger.Logger;
import com.tellanex.dache.login_moudle.LoginActivity;
import com.tellanex.dache.mode.event.HelpActivateEvent;
import com.tellanex.dache.mode.event.HomeIconUpdateEvent;
import com.tellanex.dache.mode.event.LoadingHttpEvent;
import com.tellanex.dache.mode.laucher.AppInfoBean;
import com.tellanex.dache.mode.push.StartMqttBean;
import com.tellanex.dache.okhttps.OkCallBack;
import com.tellanex.dache.okhttps.RequestManager;
import com.tellanex.dache.redmodule.HelpActivateRedActivity;
import com.tellanex.dache.respone.bean.HomePageResponseBean;
import com.tellanex.dache.respone.jsonanalysis.JSONAnalysis;
import com.tellanex.dache.service.MyMqttService;
import com.tellanex.dache.service.TaxiServiceManager;
import com.tellanex.dache.utils.BaseActivity;
import com.tellanex.dache.utils.BaseFragment;
import com.tellanex.dache.utils.MyUtils;
import com.tellanex.dache.utils.SerializeUtils;
import com.tellanex.dache.utils.SystemHttpUtils;
import com.tellanex.dache.utils.UserDataUtils;
import com.guoshikeji.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity {

    /**
     * Tags used both when a fragment is added and when onCreate looks it up after recreation, so
     * each tag must match in both places or a restored instance is left orphaned beside a new one.
     */
    private static final String HOME_TAG = "home";
    private static final String HITCHING_TAG = "Hitching";
    private static final String WALLET_TAG = "wallet";
    private static final String MINE_TAG = "mine";
    private static final String MAP_TAG = "map";

    private static final String CITY_TAG = "city";
    /**
     * Views injected by ButterKnife.bind in onCreate; they are null before that call.
     */
    @BindView(R.id.main_container)
    FrameLayout mainContainer;
    @BindView(R.id.ll_travel)
    LinearLayout llTravel;
    @BindView(R.id.ll_windmill)
    LinearLayout llWindmill;
    @BindView(R.id.ll_get_cash)
    LinearLayout llGetCash;
    @BindView(R.id.ll_wallet)
    LinearLayout llWallet;
    @BindView(R.id.ll_mine)
    LinearLayout llMine;

    @BindView(R.id.iv_travel)
    ImageView ivTravel;

    @BindView(R.id.iv_wallet)
    ImageView ivWallet;
    @BindView(R.id.iv_mine)
    ImageView ivMine;

    /**
     * Map overlay container; stays GONE except between openMapFragment and closeMapFragment.
     */
    @BindView(R.id.fl_main_map)
    FrameLayout flMainMap;


    /**
     * City picker container; shown by showCityChoose, hidden by hideCityChoose or the back key.
     */
    @BindView(R.id.fl_select_city)
    FrameLayout flSelectCity;

    private AllCityFragment allCityFragment;


    private MapDialogFragment mapDialogFragment;

    //Fragment列表
    private List<BaseFragment> pages = new ArrayList<>();
    /**
     * Each tab fragment field stays null until its tab is first opened or a restored instance is
     * found; onViewClicked uses null to choose between adding a new fragment and showing the
     * existing one.
     */
    private HitchFragment mDiscoverFragment;
    /**
     * Tab last made visible by attachContent. pages holds every tab fragment added so far, each
     * once, since a fragment is only appended when its field was null.
     */
    private BaseFragment currentFragment;
    private TravelFragment mTravelFragment;//首页
    private WalletFragment mWalletFragment;//钱包
    private MineFragment mMineFragment;
    private CheckVersionAndAdvert checkVersionAndAdvert;
    /**
     * City last picked, returned by getCity; null until hideCityChoose receives a non-null city.
     */
    private City cityHome;
    /**
     * Kept so a later showAgreementDialog call dismisses the old dialog and the dialog's button
     * can close it.
     */
    private AlertDialog alertDialog;
    private String TAG = MainActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // A non-null bundle means the system recreated the activity and its FragmentManager
        // already re-added the earlier fragments, so they are looked up by tag; adding them again
        // would stack duplicates in the same containers.
        boolean isRelaunch = savedInstanceState != null;
        if (isRelaunch) {
            FragmentManager fm = getSupportFragmentManager();
            Fragment homeFragment = fm.findFragmentByTag(HOME_TAG);
            Fragment hitchingFragment = fm.findFragmentByTag(HITCHING_TAG);
            Fragment walletFragment = fm.findFragmentByTag(WALLET_TAG);
            Fragment mineFragment = fm.findFragmentByTag(MINE_TAG);
            Fragment mapFragment = fm.findFragmentByTag(MAP_TAG);
            Fragment cityFragment = fm.findFragmentByTag(CITY_TAG);

            // A restored fragment is reused only when it has the expected class; anything else
            // under the tag is removed so the tab code can add a fresh one. Errors during removal
            // are ignored.
            if (hitchingFragment != null && hitchingFragment instanceof HitchFragment) {
                mDiscoverFragment = (HitchFragment) fm.findFragmentByTag(HITCHING_TAG);
                pages.add(mDiscoverFragment);
            } else {
                if (hitchingFragment != null) {
                    try {
                        fm.beginTransaction().remove(hitchingFragment).commitAllowingStateLoss();
                    } catch (Exception e) {

                    }
                }
                mDiscoverFragment = null;
            }

            if (walletFragment != null && walletFragment instanceof WalletFragment) {
                mWalletFragment = (WalletFragment) fm.findFragmentByTag(WALLET_TAG);
                pages.add(mWalletFragment);
            } else {
                if (walletFragment != null) {
                    try {
                        fm.beginTransaction().remove(walletFragment).commitAllowingStateLoss();
                    } catch (Exception e) {
                    }
                }
                mWalletFragment = null;
            }

            if (mineFragment != null && mineFragment instanceof MineFragment) {
                mMineFragment = (MineFragment) fm.findFragmentByTag(MINE_TAG);
                pages.add(mMineFragment);
            } else {
                if (mineFragment != null) {
                    try {
                        fm.beginTransaction().remove(mineFragment).commitAllowingStateLoss();
                    } catch (Exception e) {
                    }
                }
                mMineFragment = null;
            }

            // The travel tab is handled last and opened on both branches, so after recreation the
            // home tab is the visible one whatever tab was shown before; onViewClicked shows or
            // adds it and hides every other page in pages.
            if (homeFragment != null && homeFragment instanceof TravelFragment) {
                mTravelFragment = (TravelFragment) fm.findFragmentByTag(HOME_TAG);
                pages.add(mTravelFragment);
                onViewClicked(llTravel);
            } else {
                if (homeFragment != null) {
                    try {
                        fm.beginTransaction().remove(homeFragment).commitAllowingStateLoss();
                    } catch (Exception e) {
                    }
                }
                mTravelFragment = null;
                onViewClicked(llTravel);

            }

            // instanceof is false for null, so a missing map fragment takes the else branch and
            // initMapFragment adds a new one.
            if (mapFragment instanceof MapDialogFragment) {
                mapDialogFragment = (MapDialogFragment) fm.findFragmentByTag(MAP_TAG);
                initMapFragment(true);
            } else {
                if (mapFragment != null) {
                    try {
                        fm.beginTransaction().remove(mapFragment).commitAllowingStateLoss();
                    } catch (Exception e) {
                    }
                }
                mapDialogFragment = null;
                initMapFragment(true);
            }

            // Same rule as the map fragment: a restored picker is kept without calling setData
            // again, a missing one is created by initCityFragment.
            if (cityFragment instanceof AllCityFragment) {
                allCityFragment = (AllCityFragment) cityFragment;
                initCityFragment();
            } else {
                if (cityFragment != null) {
                    try {
                        fm.beginTransaction().remove(cityFragment).commitAllowingStateLoss();
                    } catch (Exception e) {
                    }
                }
                allCityFragment = null;
                initCityFragment();

            }
        } else {
            // Fresh start: the travel tab is added first, then the city picker and map overlay in
            // their own containers, both containers ending up GONE.
            onViewClicked(llTravel);
            initCityFragment();
            initMapFragment(true);
        }

        initData();
        //读取声音是否打开
        Object object = SerializeUtils.readServiceListFromFile("VOICE_SET");
        if (object != null) {
            VoiceBean voiceBean = (VoiceBean) object;
            int speedVoice = voiceBean.getIsOpenVoice();
            if (speedVoice == 0) {
                Constants.isOpenVoice = false;
            } else {
                Constants.isOpenVoice = true;

            }
        } else {
            Constants.isOpenVoice = true;

        }

        //获取拼车超时时间
        RequestManager.getInstance().requestHitingTripTime(tripTimeCallBack);
        initDownLoadWork();

        // Push launch route: scheme "/ui/home" carries a JSON "data" extra. Only type 0 is routed;
        // its "content" may be a nested object or a JSON string, so a string is parsed a second
        // time. Example: data {"type":0,"content":"{\"msg_type\":\"x\"}"} yields content with
        // msg_type "x", forwarded with the whole content. Any exception, such as an absent data
        // extra, is logged and the launch continues.
        Intent intentThis = getIntent();
        if (intentThis != null) {
            String mUri = intentThis.getStringExtra("scheme");
            Logger.d("uri:" + mUri);
            if ("/ui/home".equals(mUri)) {
                try {
                    String data = intentThis.getStringExtra("data");
                    Logger.d("/ui/home?data=" + data);
                    JSONObject jsonObject = new JSONObject(data);
                    int type = jsonObject.getInt("type");
                    if (type == 0) {
                        JSONObject content = jsonObject.optJSONObject("content");
                        if (content == null) {
                            content = new JSONObject(jsonObject.optString("content"));
                        }
                        String msg_type = content.optString("msg_type", "");
                        routePushMessage(msg_type, content.toString());

                    } else {
                        Logger.d("不支持的路由类型 type:" + type);
                    }
                } catch (Exception e) {
                    Logger.e(e.getMessage(), e);
                }
            }
        }
    }

    /**
     * Sends a GET to an HTTP/3 test page with the WebView default user agent and only logs the
     * failure or the response body.
     */
    private void checkHttp3() {
        String ua = WebSettings.getDefaultUserAgent(MyApplication.getInstance());
        String url = "https://http3check.net/?host=https%3A%2F%2Fhttp3check.net%2F";

        OkHttpUtils.get().url(url)
                .addHeader("Content-Type", "application/x-www-form-urlencoded")
                .addHeader("user-agent", ua)
                .build().execute(new OkCallBack() {
            @Override
            public void onFailure(Call call, Exception e, int id) {
                Log.e("Http3", e.getMessage(), e);
            }

            @Override
            public void onResponse(int id, String result) {
                Log.e("Http3", "Http3-result:" + result);
            }
        });
    }

    /**
     * Drops the message when the type or payload is empty or no user is logged in; otherwise the
     * whole content JSON, not only msg_type, goes to MyMqttService.dispacheMessage.
     */
    private void routePushMessage(String msg_type, String data) {
        if (TextUtils.isEmpty(msg_type) || TextUtils.isEmpty(data)) {
            return;
        } else {
            if (!RequestManager.getInstance().isLogin()) {
                return;
            }

            MyMqttService.dispacheMessage(this, data, false, true);
        }
    }

    @Override
    protected void initData() {
        AppInfoBean appInfo = new AppInfoBean();
        appInfo.setFirst(false);
        SerializeUtils.writeToFile("app_info", appInfo);

        //设置状态栏白色
        setStatusBarTextColor(false);
        //检查权限
        if (!MyUtils.hasPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION)) {
            MyUtils.requestPermissions(this, 456, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        EventBus.getDefault().register(this);
        //请求URL地址
        getHttpUrl(0, false);
        //检查版本更新
        checkVersionAndAdvert = new CheckVersionAndAdvert();
        checkVersionAndAdvert.initVersion(this);
        //请求广告页地址
        checkVersionAndAdvert.initAdDate();

        //初始化下载类
        ImageIconManger.getInstance().initDownload(this);
        // The three lists are parallel by index: ivTravel pairs with the iocn_cx names, ivWallet
        // with iocn_qb, ivMine with iocn_wd; the _h list is the selected set, the _n list the
        // unselected one. onIconUpdateEvent rebuilds identical lists, so both places must change
        // together.
        List<View> viewsMenu = new ArrayList<>();
        viewsMenu.add(ivTravel);
        viewsMenu.add(ivWallet);
        viewsMenu.add(ivMine);

        List<String> selectMenuList = new ArrayList<>();
        selectMenuList.add("iocn_cx_h");
        selectMenuList.add("iocn_qb_h");
        selectMenuList.add("iocn_wd_h");

        List<String> unselectMenuList = new ArrayList<>();
        unselectMenuList.add("iocn_cx_n");
        unselectMenuList.add("iocn_qb_n");
        unselectMenuList.add("iocn_wd_n");

        ImageIconManger.getInstance().loadViewIconSelected(this, viewsMenu, "menu", selectMenuList, unselectMenuList);
        //处理scheme链接中的红包ID
        Intent pushIntent = getIntent();
        if (pushIntent != null) {
            Uri uri = pushIntent.getData();
            if (uri == null) {
                return;
            } else {

                String host = uri.getHost();
                if (host == null) {
                    return;
                }
                String path = uri.getPath();
                if (path == null) {
                    return;
                }
                if (host.equals("open.app.example")) {
                    if (!TextUtils.isEmpty(path) && path.startsWith("/message")) {
                        //登录确认拼车
                        if (!RequestManager.getInstance().isLogin()) {
                            Intent loginIntent = new Intent(getCurrContext(), LoginActivity.class);
                            startActivity(loginIntent);
                            return;
                        }
                        String redId = uri.getQueryParameter("redId");
                        EventBus.getDefault().post(new HelpActivateEvent(true, redId));
                    }

                }
            }
        }

    }


    /**
     * Called for bottom-bar clicks and directly from onCreate. A tab case adds its fragment the
     * first time (creating it and appending it to pages) or shows the existing one, then
     * attachContent hides the rest and commits; selection states and status bar colours follow.
     * The get-cash entry opens no tab: it needs a login, then opens a static page, fetching the
     * URL list first with a progress dialog when none is cached.
     */
    @OnClick({R.id.ll_travel, R.id.ll_get_cash, R.id.ll_mine, R.id.ll_wallet, R.id.ll_windmill})
    public void onViewClicked(View view) {
        // One transaction per click, committed by attachContent. A repeat click on the visible tab
        // returns from attachContent without committing, so the pending show is dropped while the
        // fragment stays visible.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch (view.getId()) {
            case R.id.ll_wallet:
                if (mWalletFragment == null) {
                    mWalletFragment = WalletFragment.newInstance();
                    pages.add(mWalletFragment);
                    transaction.add(R.id.main_container, mWalletFragment, WALLET_TAG);
                } else {
                    transaction.show(mWalletFragment);
                    // Only a repeat visit checks login here; a newly created wallet fragment does
                    // not get this call.
                    mWalletFragment.judgeLogin();
                }
                attachContent(mWalletFragment, transaction);

                llTravel.setSelected(false);
                llWindmill.setSelected(false);
                llWallet.setSelected(true);
                llMine.setSelected(false);
                setStatusBarColor(R.color.white);
                setStatusBarTextColor(false);
                break;
            case R.id.ll_mine:
                if (mMineFragment == null) {
                    mMineFragment = MineFragment.newInstance();
                    pages.add(mMineFragment);
                    transaction.add(R.id.main_container, mMineFragment, MINE_TAG);
                } else {
                    transaction.show(mMineFragment);
                }
                attachContent(mMineFragment, transaction);

                llTravel.setSelected(false);
                llWindmill.setSelected(false);
                llWallet.setSelected(false);
                llMine.setSelected(true);
                setStatusBarColor(R.color.transparent);
                setStatusBarTextColor(false);
                break;
            case R.id.ll_windmill:
                if (mDiscoverFragment == null) {
                    mDiscoverFragment = new HitchFragment();
                    pages.add(mDiscoverFragment);
                    transaction.add(R.id.main_container, mDiscoverFragment, HITCHING_TAG);
                } else {
                    transaction.show(mDiscoverFragment);
                }
                attachContent(mDiscoverFragment, transaction);

                llTravel.setSelected(false);
                llWindmill.setSelected(true);
                llWallet.setSelected(false);
                llMine.setSelected(false);
                setStatusBarColor(R.color.white);
                setStatusBarTextColor(false);
                break;
            case R.id.ll_travel:
                if (mTravelFragment == null) {//首页
                    mTravelFragment = TravelFragment.newInstance();
                    pages.add(mTravelFragment);
                    transaction.add(R.id.main_container, mTravelFragment, HOME_TAG);
                } else {
                    transaction.show(mTravelFragment);
                }
                attachContent(mTravelFragment, transaction);

                llTravel.setSelected(true);
                llWindmill.setSelected(false);
                llWallet.setSelected(false);
                llMine.setSelected(false);
                setStatusBarColor(R.color.transparent);
                setStatusBarTextColor(false);
                break;
            case R.id.ll_get_cash:
                //分享红包
                if (!UserDataUtils.getInstance().isLogin(getCurrContext(), true)) {
                    return;
                }
                if (SystemHttpUtils.getInstance().redStaticHttp() == null) {
                    getHttpUrl(1, true);
                } else {
                    SystemHttpUtils.getInstance().startStaticHttp(getCurrContext(), 1);
                }

                break;
        }
    }

    /**
     * Re-requests ad data; does nothing before initData has created checkVersionAndAdvert.
     */
    public void initAdData() {
        if (checkVersionAndAdvert != null) {
            checkVersionAndAdvert.initAdDate();
        }

    }


    /**
     * Hides every page except target in the given transaction, commits it and records target as
     * current. Example: pages [travel, wallet] with wallet clicked hides travel, keeps wallet's
     * add or show, and sets currentFragment to wallet. commitAllowingStateLoss lets a switch after
     * onSaveInstanceState go through instead of throwing.
     */
    private void attachContent(BaseFragment target, FragmentTransaction ft) {
        //如果点击的是同一个则直接返回
        if (target == currentFragment) {
            return;
        }
        for (BaseFragment page : pages) {
            if (target != page) {
                ft.hide(page);
            }
        }
        ft.commitAllowingStateLoss();

        currentFragment = target;
    }

    /**
     * Adds the map fragment to fl_main_map when none exists, shows or hides it per bol, then hides
     * the container itself; the fragment stays added so openMapFragment only fills it and reveals
     * the container.
     */
    private void initMapFragment(boolean bol) {

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mapDialogFragment == null) {
            mapDialogFragment = new MapDialogFragment();

            transaction.add(R.id.fl_main_map, mapDialogFragment, MAP_TAG);
        }
        if (bol) {
            transaction.show(mapDialogFragment);
        } else {
            transaction.hide(mapDialogFragment);
        }
        transaction.commitAllowingStateLoss();
        flMainMap.setVisibility(View.GONE);
    }

    /**
     * Creates and adds the city picker once, calling setData(true) before the commit; a restored
     * picker is kept as is. The container is hidden at the end so the picker only appears through
     * showCityChoose. This uses commit, which throws if called after state is saved, so it belongs
     * in onCreate.
     */
    private void initCityFragment() {
        if (allCityFragment == null) {
            allCityFragment = AllCityFragment.newInstance();

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fl_select_city, allCityFragment, CITY_TAG);
            //设置城市加载位置数据
            allCityFragment.setData(true);
            transaction.show(allCityFragment);
            transaction.commit();

        }
        if (flSelectCity != null) {
            flSelectCity.setVisibility(View.GONE);
        }
    }

    /**
     * Reloads the picker's location data; ignored before the picker exists.
     */
    public void setCityInfo() {
        if (allCityFragment != null) {
            allCityFragment.setData(true);
        }

    }

    /**
     * Fills the map fragment with the entrance and reveals the container; relies on onCreate
     * having run initMapFragment, which sets mapDialogFragment on every path.
     */
    public void openMapFragment(HomePageResponseBean.DataBean.EntranceBean entranceBean) {
        mapDialogFragment.setLatLng(entranceBean).initData();
        flMainMap.setVisibility(View.VISIBLE);

    }

    /**
     * Only hides the container; the map fragment stays added with its data.
     */
    public void closeMapFragment() {
        flMainMap.setVisibility(View.GONE);
    }

    public void showCityChoose() {
        Log.e("tyl222", "显示选择城市");
        // Repeat calls while the picker is visible do nothing.
        if (flSelectCity.getVisibility() == View.VISIBLE) {
            return;
        }
        flSelectCity.setVisibility(View.VISIBLE);

    }

    public void hideCityChoose(City city) {


        // A null city, as sent by the back key, only closes the picker and keeps the previous
        // cityHome.
        if (city == null) {
            flSelectCity.setVisibility(View.GONE);
            return;
        }

        // The city is stored for getCity and handed to the travel fragment with its name before
        // the picker closes and home data is requested again.
        cityHome = city;
        String name = city.getName();
        if (mTravelFragment != null) {
            mTravelFragment.setCity(city, name);
        }


        flSelectCity.setVisibility(View.GONE);
        //请求首页数据
        if (mTravelFragment != null) {
            mTravelFragment.requestHomeData();
        }

    }

    public City getCity() {
        return cityHome;
    }

    /**
     * Time of the last back press that showed the exit toast; starting at 0 makes the first press
     * always show it.
     */
    private long clickTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes overlays first, map then city picker, each consuming the press. Otherwise a
        // press more than 2000 ms after the last toast shows it again, and one within 2000 ms
        // sends the user to the launcher instead of finishing this activity. Example: presses at 0
        // and 1500 ms leave the app; at 0 and 2500 ms the second only re-shows the toast.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            //判断地图界面
            if (mapDialogFragment != null && flMainMap != null) {
                //展示
                if (flMainMap.getVisibility() == View.VISIBLE) {
                    closeMapFragment();
                    return true;
                }
            }
            //判断城市选择界面
            if (allCityFragment != null && flSelectCity != null) {
                //展示
                if (flSelectCity.getVisibility() == View.VISIBLE) {
                    hideCityChoose(null);
                    return true;
                }
            }
            if ((System.currentTimeMillis() - clickTime) > 2000) {
                MyUtils.showToast(this, "再按一次退出程序!");
                clickTime = System.currentTimeMillis();
            } else {
                Intent home = new Intent(Intent.ACTION_MAIN);
                home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                home.addCategory(Intent.CATEGORY_HOME);
                startActivity(home);
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 456 is the request code used for the location request in initData.
        if (requestCode == 456) {//定位
            MyUtils.hasPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        if (mTravelFragment != null) {
            // The current order is requested again on every resume once the travel tab exists.
            mTravelFragment.requestMainOrder();

        }
        //恢复注册推送别名
        // Every login path ends here: the stored session becomes the push account, so push binding
        // and the forced-offline check know the current token.
        Object session = SerializeUtils.readServiceListFromFile("userData");
        LoginDataBean account = Account.getInstance().getLoginAccount();
        if (RequestManager.getInstance().isLogin() && (account == null || account.getData() == null
                || !account.getData().getToken().equals(((LoginDataBean) session).getData().getToken()))) {
            Account.getInstance().login((LoginDataBean) session);
        }
        // Checks the MQTT service with mode 0 on every resume; mode 1 is used when a help
        // activation arrives. After the login above, which starts it: started once, one client.
        TaxiServiceManager.getInstance().isMqttStartService(this, 0);
        // Runs after the session sync above, so the push channel is registered for the account
        // just restored.
        Account.getInstance().autoRegisterPushChannel();


    }

    @Override
    protected void onDestroy() {
        // Empties the container, unregisters from EventBus with errors ignored, and dismisses the
        // shared static update dialog so it is not left on a destroyed window.
        Logger.d("onDestroy: 是否走了MainActivity主页的onDestroy方法");
        try {
            if (mainContainer != null) {
                mainContainer.removeAllViews();
            }
        } catch (Exception e) {

        }
        try {
            EventBus.getDefault().unregister(this);

        } catch (Exception e) {

        }
        if (CheckVersionAndAdvert.updateDialog != null) {
            CheckVersionAndAdvert.updateDialog.dismiss();
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMqttStart(StartMqttBean startMqttBean) {
        if (startMqttBean == null) {
            return;
        }
        // On a start event the service is checked in mode 0, then after 1000 ms startLocalTime
        // runs with this activity; the Handler is made on the main thread because this subscriber
        // runs in MAIN mode.
        if (startMqttBean.isStart()) {
            TaxiServiceManager.getInstance().isMqttStartService(this, 0);

            MainActivity context = this;
            new Handler().postDelayed(() -> {
                MyMqttService.startLocalTime(context);
            }, 1000);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setHttpRequestEvent(LoadingHttpEvent event) {
        // Refreshes the URL list silently: type 0 only caches it, and no progress dialog is shown.
        if (event != null && event.isLoadingHttp()) {
            //重新获取URL地址列表
            getHttpUrl(0, false);
        }
    }


    //打开应用推送
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setIntentDataEvent(Uri uri) {
        // Any Uri posted on EventBus replaces this activity's intent data; a later
        // HelpActivateEvent without a redId reads the link back from it.
        getIntent().setData(uri);
    }

    /**
     * 接收拼车激活事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHelpActivateEvent(HelpActivateEvent event) {
        if (event == null) {
            return;
        }
        // The MQTT service is checked in mode 1 for every activation event, even when no red id is
        // found. An event without redId falls back to the intent-data link, using the same host
        // and "/message" rule and login redirect as initData; redPacketsConfirm ignores an empty
        // id, so a missing link sends no request.
        if (event.isHelpActivate()) {
            //开启MQTT服务
            TaxiServiceManager.getInstance().isMqttStartService(this, 1);
            //获取红包ID
            String redId = event.getRedId();
            if (TextUtils.isEmpty(redId)) {
                Intent pushIntent = getIntent();
                if (pushIntent == null) {
                    return;
                }
                Uri uri = pushIntent.getData();
                if (uri == null) {
                    return;
                } else {

                    String host = uri.getHost();
                    if (host == null) {
                        return;
                    }
                    String path = uri.getPath();
                    if (path == null) {
                        return;
                    }
                    if (host.equals("open.app.example")) {
                        if (!TextUtils.isEmpty(path) && path.startsWith("/message")) {
                            //登录确认拼车
                            if (!RequestManager.getInstance().isLogin()) {
                                Intent loginIntent = new Intent(getCurrContext(), LoginActivity.class);
                                startActivity(loginIntent);
                                return;
                            }
                            Logger.d("redPacketsConfirm: " + uri.getQuery());
                            redId = uri.getQueryParameter("redId");
                        }

                    }
                }
            }
            redPacketsConfirm(redId);
        }
    }

    //图标更新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIconUpdateEvent(HomeIconUpdateEvent event) {
        if (event == null) {
            return;
        }
        // Reapplies the menu icons after they change, with the same view order and names as
        // initData.
        if (event.isIconUpdate()) {
            List<View> viewsMenu = new ArrayList<>();
            viewsMenu.add(ivTravel);
            viewsMenu.add(ivWallet);
            viewsMenu.add(ivMine);

            List<String> selectMenuList = new ArrayList<>();
            selectMenuList.add("iocn_cx_h");
            selectMenuList.add("iocn_qb_h");
            selectMenuList.add("iocn_wd_h");

            List<String> unselectMenuList = new ArrayList<>();
            unselectMenuList.add("iocn_cx_n");
            unselectMenuList.add("iocn_qb_n");
            unselectMenuList.add("iocn_wd_n");
            ImageIconManger.getInstance().loadViewIconSelected(this, viewsMenu, "menu", selectMenuList, unselectMenuList);
        }
    }

    /**
     * Fetches the server URL list and caches the parsed HttpUrlBean in "explainDataPara"; type 1
     * then opens the static page, type 0 only caches. The progress dialog appears only when
     * isShow, but dismissProgress runs on every result. A failure, a non-ok status or an
     * unparsable body leaves the old cache in place.
     */
    public void getHttpUrl(final int type, boolean isShow) {
        if (isShow) {
            showProgress();
        }
        RequestManager.getInstance().getHttpUrl(new OkCallBack() {
            @Override
            public void onFailure(Call call, Exception e, int id) {
                Logger.e(e, "onFailure: " + e);
                dismissProgress();
            }

            @Override
            public void onResponse(int id, String response) {
                dismissProgress();
                Logger.d("onResponse: " + response);
                if (response == null) {
                    return;
                }

                boolean b = JSONAnalysis.getInstance().isStatusRet(response);
                String msg = JSONAnalysis.getInstance().getMsg(response);
                if (b) {
                    String data = JSONAnalysis.getInstance().getDataMsg(response);
                    HttpUrlBean bean = JSONAnalysis.gsonToBean(data, HttpUrlBean.class);
                    if (bean != null) {
                        SerializeUtils.writeToFile("explainDataPara", bean);
                        if (1 == type) {
                            SystemHttpUtils.getInstance().startStaticHttp(getCurrContext(), type);
                        }

                    }
                }
            }
        });
    }

    /**
     * Every server reply opens HelpActivateRedActivity with the success flag and message, so that
     * screen reports both outcomes; a network failure only logs.
     */
    private OkCallBack redPacketConfirmCallBack = new OkCallBack() {
        @Override
        public void onFailure(Call call, Exception e, int id) {
            Logger.e(e, "onFailure: 激活失败");
        }

        @Override
        public void onResponse(int id, String response) {
            Logger.d("onResponse激活: " + response);
            boolean b = JSONAnalysis.getInstance().isStatusRet(response);
            String msg = JSONAnalysis.getInstance().getMsg(response);
            Intent activateIntent = new Intent(getCurrContext(), HelpActivateRedActivity.class);
            activateIntent.putExtra("helpActivateRed", b);
            activateIntent.putExtra("helpMsg", msg);
            startActivity(activateIntent);
        }
    };
    private void redPacketsConfirm(String redId) {
        // A null or empty id sends no request.
        if (TextUtils.isEmpty(redId)) {
            return;
        }
        RequestManager.getInstance().requestConfirmRedPackts(redId, redPacketConfirmCallBack);
    }



    /**
     * On ret equal to REQUEST_SUCCESS, data.intervalTime becomes Constants.lastTime; any other ret
     * shows msg when it is not empty. A body that is not JSON or lacks one of these keys throws
     * JSONException, which is printed and leaves lastTime unchanged.
     */
    private OkCallBack tripTimeCallBack = new OkCallBack() {
        @Override
        public void onFailure(Call call, Exception e, int id) {
            MyUtils.showToast(MainActivity.this, "网络异常");
        }

        @Override
        public void onResponse(int id, String result) {
            Log.e("tyl11", "result=" + result);
            try {
                JSONObject object = new JSONObject(result);
                if (object != null) {
                    int ret = object.getInt("ret");
                    if (ret == UrlConstants.REQUEST_SUCCESS) {
                        JSONObject data = object.getJSONObject("data");
                        if (data != null) {
                            Constants.lastTime = data.getLong("intervalTime");
                            Log.e("tyl11", "intervalTime=" + Constants.lastTime);
                        }
                    } else {
                        String msg = object.getString("msg");
                        if (!TextUtils.isEmpty(msg)) {
                            MyUtils.showToast(MainActivity.this, msg);
                        }

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


    };

    /**
     * Shows the user-agreement page from the cached static URLs once, until app data is cleared:
     * the preference flag is cleared before the dialog is built. No cached URLs or an empty
     * agreement URL returns before the flag is touched. Touching outside does not close the
     * dialog; its btn_succes button does.
     */
    private void showAgreementDialog() {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        HttpUrlBean.StaticBean redStaticHttp = SystemHttpUtils.getInstance().redStaticHttp();
        if (redStaticHttp == null) {
            return;
        }
        String user_agreement = redStaticHttp.getUser_agreement();
        if (user_agreement == null || TextUtils.isEmpty(user_agreement)) {
            return;
        }
        SharedPreferences preferences = getSharedPreferences("showAgreementDialog", Context.MODE_PRIVATE);
        boolean isFisrtShowAgree = preferences.getBoolean("isFisrtShowAgree", true);
        if (!isFisrtShowAgree) {
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("isFisrtShowAgree", false);
        editor.commit();

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View inflate = LayoutInflater.from(this).inflate(R.layout.layout_agreement, null);
        WebView webview = inflate.findViewById(R.id.webview);
        webview.loadUrl(user_agreement);
        builder.setView(inflate);
        inflate.findViewById(R.id.btn_succes).setOnClickListener(v -> {
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
        });
        alertDialog = builder.create();
        alertDialog.show();
        alertDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Opens this app's notification settings with request code 673, passing the package and uid
     * under several extra keys; if starting it throws, such as when no activity handles the
     * action, it falls back to the app details settings screen.
     */
    private void jumpToNotifacationSet() {
        try {
            Intent settingsIntent = new Intent();
            settingsIntent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            settingsIntent.putExtra("android.provider.extra.APP_PACKAGE", getPackageName());
            settingsIntent.putExtra("android.intent.extra.CHANNEL_ID", getApplicationInfo().uid);
            settingsIntent.putExtra("app_package", getPackageName());
            settingsIntent.putExtra("app_uid", getApplicationInfo().uid);
            startActivityForResult(settingsIntent, 673);
        } catch (Exception e) {
            e.printStackTrace();
            Intent settingsIntent = new Intent();
            settingsIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            settingsIntent.setData(Uri.fromParts("package", getPackageName(), null));
            startActivityForResult(settingsIntent, 673);
        }
    }

    private void initDownLoadWork() {

    }


}
