/*
 * Builds the driver half of the hitch home screen. It inflates one layout, wires list and tag
 * adapters to lists it owns, and fills them from three requests: owner info, the scheduled-route
 * query, and tag info made through HitchHomeDataModel, which answers through hitchTagInfo. The
 * owner-info response picks which of four driver panels is visible (certification prompt, audit in
 * progress, audit failed, order layout) and refills the common-route and unfinished-trip lists.
 * onResume, a HitchRefreshBean and a fixed set of MessageEvent types all lead into
 * initDriversState, which sends those requests again. At view creation it also starts an
 * asynchronous nearby-place search that pre-fills the trip start address; the start and end
 * pickers later read and update that address through onActivityResult.
 */
package com.tellanex.dache.hitchingmodule;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.tellanex.dache.MyApplication;
import com.tellanex.dache.R;
import com.tellanex.dache.accountsafemodule.CertificationPayActivity;
import com.tellanex.dache.accountsafemodule.CertificationSuccessfulActivity;
import com.tellanex.dache.accountsafemodule.RealNameCertificationActivity;
import com.tellanex.dache.adapters.HitchDriverAdapter;
import com.tellanex.dache.adapters.HitchDriverRouteAdapter;
import com.tellanex.dache.adapters.HitchDriverScheduledPushlishAdapter;
import com.tellanex.dache.beans.AddrChooseBean;
import com.tellanex.dache.beans.HitchDriverBean;
import com.tellanex.dache.beans.HitchDriverStateBean;
import com.tellanex.dache.beans.HitchRefreshBean;
import com.tellanex.dache.beans.HttpUrlBean;
import com.tellanex.dache.beans.RealNameBean;
import com.tellanex.dache.beans.request.HitchingScheduledCarOwnerRequestBean;
import com.tellanex.dache.controls.hitchhome.HitchHome;
import com.tellanex.dache.controls.hitchhome.HitchHomeDataModel;
import com.tellanex.dache.hitchingmodule.region.HitchingDriverReleaseActivity;
import com.tellanex.dache.logger.Logger;
import com.tellanex.dache.mode.event.MessageEvent;
import com.tellanex.dache.mode.event.ScheduleRouteEvent;
import com.tellanex.dache.okhttps.OkCallBack;
import com.tellanex.dache.okhttps.RequestManager;
import com.tellanex.dache.okhttps.UrlConstants;
import com.tellanex.dache.respone.Response;
import com.tellanex.dache.respone.bean.OwnerNotResponseBean;
import com.tellanex.dache.respone.bean.TagInfoResponseBean;
import com.tellanex.dache.respone.jsonanalysis.JSONAnalysis;
import com.tellanex.dache.taxi.InputDestinationActivity;
import com.tellanex.dache.utils.MyUtils;
import com.tellanex.dache.utils.NoDoubleClickListener;
import com.tellanex.dache.utils.SystemHttpUtils;
import com.tellanex.dache.view.NestedListView;
import com.tellanex.dache.webmodule.WebActivity;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

/**
 * Implements HitchHome so that HitchHomeDataModel can hand tag lists back through hitchTagInfo.
 * The host activity must implement HitIsSfcLister, because onCreate casts the activity to that
 * type.
 */
public class HitchDriverFragment extends Fragment implements HitchHome {
    /**
     * Holds the first passenger base-info entry from the latest successful owner response. It
     * stays null until such a response arrives, and authenDrivers does nothing while it is null.
     */
    private HitchDriverBean.DataBean.PassengerBaseInfoBean driverBean;
    private LinearLayout ll_unfinish_order;
    private NestedListView list_unfinish;
    /**
     * Shared by reference with unFinishAdapter. The code only clears and refills it and never
     * replaces it, so the adapter sees the new rows after notifyDataSetChanged.
     */
    private List<HitchDriverBean.DataBean.PassengerBaseInfoBean.SfcDriverBean.SfcShareRoutesBean> unFinishList = null;//未完成数据列表
    private HitchDriverAdapter unFinishAdapter;//未完成adapter
    private TextView tv_common_addr;
    private NestedListView list_common_addr;
    private ImageView iv_common_normal;//快速发布图标

    /**
     * Keeps the scheduled trips itself through setData. Item clicks and the empty-state toggle
     * both read the trips back from this adapter rather than from a local list.
     */
    HitchDriverScheduledPushlishAdapter hitchDriverScheduledPushlishAdapter;
    private NestedListView list_scheduled_publish_addr;
    private TextView tv_scheduled_pushlish_addr;
    private ImageView iv_scheduled_pushlish_normal;//预约拼车图标
    /**
     * Created lazily by whichever of initOtherCityTag or initDriversState runs first, with this
     * fragment as the receiver of hitchTagInfo.
     */
    private HitchHomeDataModel hitchHomeDataModel;
    private String tag = "HitchDriverFragment";
    private TagFlowLayout flow_the_city;
    private TagFlowLayout flow_other_city;
    private TagAdapter<TagInfoResponseBean.DataBean.InCitiesBean> tagCityAdapter;
    private TagAdapter<TagInfoResponseBean.DataBean.AcrossCitiesBean> tagOtherAdapter;
    /**
     * Both tag lists are created in initTheCityTag and shared by reference with their TagAdapters.
     * initTheCityTag must therefore run before initOtherCityTag, which wraps otherCityList.
     */
    private List<TagInfoResponseBean.DataBean.InCitiesBean> theCityList;
    private List<TagInfoResponseBean.DataBean.AcrossCitiesBean> otherCityList;
    private RelativeLayout rl_strategy;
    private RelativeLayout rl_safe_guarantee;
    private TextView tv_hitche_driver_rule;
    private TextView tv_authentication;
    private RelativeLayout rl_authentication;
    private LinearLayout ll_order_layout;
    private RelativeLayout rl_audit_progress;//审核中
    private RelativeLayout rl_audit_failure;//审核失败
    private TextView tv_failed_info;
    private RelativeLayout rl_net_error;//网络异常
    /**
     * Static web-page URLs, read once in initClick. While this is null, every web-link click shows
     * the error toast instead of opening a page.
     */
    private HttpUrlBean.StaticBean urlBean;
    /**
     * Shared by reference with hitchRouteAdapter. Like the unfinished list, it is cleared and
     * refilled in place and never replaced.
     */
    private List<OwnerNotResponseBean.DataBean.PassengerBaseInfoBean.SfcCommonRoutesBean> commonList = null;//常用路线
    private HitchDriverRouteAdapter hitchRouteAdapter;//常用路线adapter
    private TextView tv_click_rule_two;//违约处罚规则
    private TextView tv_failed_authentication;
    /**
     * Start place handed to the end picker. The nearby search in doSearchQuery sets it, and it is
     * replaced when the start picker returns a place with a title.
     */
    private PoiItem poiItem = null;
    private TextView tvFailedTitle;
    private TextView tv_end_address;
    private TextView tv_start_address;
    private LinearLayout ll_start_address;
    private LinearLayout ll_end_address;
    private RadioButton rb_the_city;
    private RadioButton rb_across_city;
    private TextView tvCityNum;
    private TextView tvOtherCityNum;
    private RelativeLayout rlTheCity;
    private RelativeLayout rlOtherCity;
    private View viewTheCity;
    private View viewOtherCity;
    private View ll_driver_region;
    /**
     * The host activity, told the isSfc value from each successful owner response.
     */
    private HitIsSfcLister hitIsSfcLister;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Casts the host activity, so an activity that does not implement HitIsSfcLister makes
        // this line throw ClassCastException.
        hitIsSfcLister = (HitIsSfcLister) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_hitch_driver, container, false);
        ll_unfinish_order = view.findViewById(R.id.ll_unfinish_order);//未完成订单布局
        list_unfinish = view.findViewById(R.id.list_unfinish);//未完成列表
        tv_common_addr = view.findViewById(R.id.tv_common_addr);//管理常用路线
        list_common_addr = view.findViewById(R.id.list_common_addr);
        list_scheduled_publish_addr = view.findViewById(R.id.list_scheduled_pushlish_addr);
        tv_scheduled_pushlish_addr = view.findViewById(R.id.tv_scheduled_pushlish_addr);
        iv_common_normal = view.findViewById(R.id.iv_common_normal);//快速发布图标
        iv_scheduled_pushlish_normal = view.findViewById(R.id.iv_scheduled_pushlish_normal);
        flow_the_city = view.findViewById(R.id.flow_the_city);//本城
        flow_other_city = view.findViewById(R.id.flow_other_city);//跨城
        rl_strategy = view.findViewById(R.id.rl_strategy);//拼车策略
        rl_safe_guarantee = view.findViewById(R.id.rl_safe_guarantee);//安全保障
        tv_hitche_driver_rule = view.findViewById(R.id.tv_hitche_driver_rule);//抢单规则
        tv_authentication = view.findViewById(R.id.tv_authentication);//立即认证
        rl_authentication = view.findViewById(R.id.rl_authentication);//司机认证布局
        ll_order_layout = view.findViewById(R.id.ll_order_layout);//司机认证通过布局
        rl_audit_progress = view.findViewById(R.id.rl_audit_progress);//司机审核布局
        rl_audit_failure = view.findViewById(R.id.rl_audit_failure);//司机认证未通过布局
        tv_failed_info = view.findViewById(R.id.tv_failed_info);//司机认证失败原因信息
        rl_net_error = view.findViewById(R.id.rl_net_error);//网络异常
        tv_click_rule_two = view.findViewById(R.id.tv_click_rule_two);//违约处罚规则
        tv_failed_authentication = view.findViewById(R.id.tv_failed_authentication);//重新认证
        rb_the_city = view.findViewById(R.id.rb_the_city);//本市
        tv_end_address = view.findViewById(R.id.tv_end_address);//终点
        rb_across_city = view.findViewById(R.id.rb_across_city);//跨城
        ll_start_address = view.findViewById(R.id.ll_start_address);//起点
        ll_end_address = view.findViewById(R.id.ll_end_address);//终点
        tv_start_address = view.findViewById(R.id.tv_start_address);//起点
        tvFailedTitle = view.findViewById(R.id.tv_failed_title);
        tvCityNum = view.findViewById(R.id.tv_city_num);
        tvOtherCityNum = view.findViewById(R.id.tv_other_city_num);
        rlTheCity = view.findViewById(R.id.rl_the_city);
        rlOtherCity = view.findViewById(R.id.rl_other_city);
        viewTheCity = view.findViewById(R.id.view_the_city);
        viewOtherCity = view.findViewById(R.id.view_other_city);
        ll_driver_region = view.findViewById(R.id.ll_driver_region);
        // The guard is needed because onCreateView can run again for the same fragment when its
        // view is rebuilt, while unregistering only happens in onDestroy. EventBus throws if the
        // same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this); //注册eventbus
        // Adapters are attached before the first requests go out, so callbacks that fill the lists
        // always find adapters in place. initTheCityTag must come before initOtherCityTag because
        // it creates otherCityList.
        initUnFinishList();
        initScheduledPushlishList();
        initCommonList();
        initTheCityTag();
        initOtherCityTag();
        initClick();
        // Starts the nearby-place search that may fill the start address. It returns at once when
        // no current location is known.
        doSearchQuery();
        return view;
    }
    //点击事件初始化
    private void initClick() {
        iv_scheduled_pushlish_normal.setOnClickListener(onclick);
        tv_scheduled_pushlish_addr.setOnClickListener(onclick);


        iv_common_normal.setOnClickListener(onclick);
        tv_common_addr.setOnClickListener(onclick);
        rl_strategy.setOnClickListener(onclick);
        rl_safe_guarantee.setOnClickListener(onclick);
        tv_hitche_driver_rule.setOnClickListener(onclick);
        tv_authentication.setOnClickListener(onclick);
        tvFailedTitle.setOnClickListener(onclick);
        tv_click_rule_two.setOnClickListener(onclick);
        tv_failed_authentication.setOnClickListener(onclick);
        ll_end_address.setOnClickListener(onclick);
        ll_start_address.setOnClickListener(onclick);
        viewTheCity.setOnClickListener(onclick);
        viewOtherCity.setOnClickListener(onclick);
        // The URL bean is read while the view is being built, so link clicks use whatever
        // SystemHttpUtils held at that moment.
        urlBean = SystemHttpUtils.getInstance().redStaticHttp();
        rl_net_error.setOnClickListener(onclick);
        ll_driver_region.setOnClickListener(onclick);
    }

    //初始化未完成列表
    private void initUnFinishList() {
        unFinishList = new ArrayList<>();
        unFinishAdapter = new HitchDriverAdapter(getActivity(), unFinishList);
        list_unfinish.setAdapter(unFinishAdapter);
        list_unfinish.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click can arrive after the fragment has detached; without an activity, no
                // Intent can be built.
                if (getActivity() == null) return;
                HitchDriverBean.DataBean.PassengerBaseInfoBean.SfcDriverBean.SfcShareRoutesBean bean = unFinishList.get(position);
                if (bean == null) return;
                int orderState = bean.getState();
                // Only order states 1 and 2 open a screen; taps on rows in any other state are
                // ignored.
                if (orderState != 1 && orderState != 2) return;
                int overNum = bean.getOverNum();
                int isShow = bean.getPassengerSharingApprove();
                // Goes to the passenger-search screen only when overNum is above zero, passenger
                // sharing approval is 1 and the state is not 2. For example, overNum 2, approval 1
                // and state 1 opens LookingForPassengersActivity. The same trip in state 2, or
                // with overNum 0, opens TripOfOrdersActivity.
                if (overNum > 0 && isShow == 1 && orderState != 2) {
                    String tripId = bean.getId();
                    Intent intent = LookingForPassengersActivity.newIntent(getActivity());
                    // The id arrives as a string and is sent as an Integer extra, so
                    // Integer.valueOf throws NumberFormatException for a non-numeric id.
                    intent.putExtra("tripId", Integer.valueOf(tripId));
                    startActivity(intent);
                } else {
                    String tripId = bean.getId();
                    Intent intent = TripOfOrdersActivity.newIntent(getActivity());
                    intent.putExtra("tripId", Integer.valueOf(tripId));
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 预约行程列表
     */
    private void initScheduledPushlishList() {
        hitchDriverScheduledPushlishAdapter = new HitchDriverScheduledPushlishAdapter(getActivity());
        list_scheduled_publish_addr.setAdapter(hitchDriverScheduledPushlishAdapter);
        list_scheduled_publish_addr.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the tapped trip from the adapter and launches the scheduled release screen
                // with that trip's id. A null item is ignored.
                HitchingScheduledCarOwnerRequestBean bean = hitchDriverScheduledPushlishAdapter.getItem(position);
                if (bean != null)
                    HitchingScheduledReleaseActivity.launch(getActivity(), bean.getId());
            }
        });
    }

    //点击事件监听
    private NoDoubleClickListener onclick = new NoDoubleClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            // Dispatches on the clicked view's id. Each case either opens a screen, shows a toast
            // or re-sends the owner request; ids with no case do nothing.
            switch (v.getId()) {
                case R.id.iv_scheduled_pushlish_normal:
                    HitchingScheduledReleaseActivity.launch(getActivity());
                    break;
                case R.id.tv_scheduled_pushlish_addr:
                    ManageScheduledRouteActivity.launch(getActivity());
                    break;
                case R.id.iv_common_normal://快速发布
                    Intent intent = AddCommonRoutesActivity.newIntent(getActivity());
                    startActivity(intent);
                    break;
                case R.id.tv_common_addr://管理快速发布地址
                    intent = ManageRoutesActivity.newIntent(getActivity());
                    intent.putExtra("enterType", ManageRoutesActivity.ENTER_DRIVER_TYPE);
                    startActivity(intent);
                    break;
                case R.id.rl_strategy://行程策略
                    // Each web link needs both a loaded urlBean and a non-empty URL. A missing
                    // bean or an empty URL gives the same error toast.
                    if (null != urlBean) {
                        String toUrl = urlBean.getShare_orderStrategy();
                        if (null != toUrl && !TextUtils.isEmpty(toUrl)) {
                            intent = new Intent(getActivity(), WebActivity.class);
                            intent.putExtra("urlPara", toUrl);
                            startActivity(intent);
                        } else {
                            MyUtils.showToast(getActivity(), "信息异常,请稍后再试");
                        }
                    } else {
                        MyUtils.showToast(getActivity(), "信息异常,请稍后再试");
                    }
                    break;
                case R.id.rl_safe_guarantee://安全保障
                    if (null != urlBean) {
                        String toUrl = urlBean.getShare_security();
                        if (null != toUrl && !TextUtils.isEmpty(toUrl)) {
                            intent = new Intent(getActivity(), WebActivity.class);
                            intent.putExtra("urlPara", toUrl);
                            startActivity(intent);
                        } else {
                            MyUtils.showToast(getActivity(), "信息异常,请稍后再试");
                        }
                    } else {
                        MyUtils.showToast(getActivity(), "信息异常,请稍后再试");
                    }
                    break;
                case R.id.tv_hitche_driver_rule://抢单规则
                    if (null != urlBean) {
                        // Uses the same user-agreement URL as the penalty-rule link handled
                        // further down.
                        String toUrl = urlBean.getShare_userAgree();
                        if (null != toUrl && !TextUtils.isEmpty(toUrl)) {
                            intent = new Intent(getActivity(), WebActivity.class);
                            intent.putExtra("urlPara", toUrl);
                            startActivity(intent);
                        } else {
                            MyUtils.showToast(getActivity(), "信息异常,请稍后再试");
                        }
                    } else {
                        MyUtils.showToast(getActivity(), "信息异常,请稍后再试");
                    }
                    break;
                case R.id.tv_authentication://司机认证
                    authenDrivers();
                    break;
                case R.id.tv_click_rule_two://违约处罚规则
                    if (null != urlBean) {
                        String toUrl = urlBean.getShare_userAgree();
                        if (null != toUrl && !TextUtils.isEmpty(toUrl)) {
                            intent = new Intent(getActivity(), WebActivity.class);
                            intent.putExtra("urlPara", toUrl);
                            startActivity(intent);
                        } else {
                            MyUtils.showToast(getActivity(), "信息异常,请稍后再试");
                        }
                    } else {
                        MyUtils.showToast(getActivity(), "信息异常,请稍后再试");
                    }
                    break;
                case R.id.tv_failed_authentication://重新认证
                    // Re-certification opens registration directly, whereas the failure title
                    // below goes through authenDrivers and its real-name check.
                    intent = new Intent(getActivity(), DriverRegistActivity.class);
                    startActivity(intent);
                    break;
                case R.id.tv_failed_title://重新认证
                    authenDrivers();
                    break;
                case R.id.ll_start_address://跳转行程起始点输入界面
                    AddrChooseBean startChooseBean = new AddrChooseBean();
                    // Marks the picker request as a non-passenger start point, limited to one city
                    // when the in-city radio button is checked. The chosen place comes back as
                    // request 1099.
                    startChooseBean.setType(1002);
                    startChooseBean.setPassenger(false);
                    startChooseBean.setIsStartAddress(true);
                    startChooseBean.setInsideCityl(rb_the_city.isChecked());
                    intent = new Intent(getActivity(), InputDestinationActivity.class);
                    intent.putExtra("Entry_parameter", startChooseBean);
                    startActivityForResult(intent, 1099);
                    break;
                case R.id.ll_end_address://跳转行程终点输入界面
                    // A null or empty start text blocks the end picker.
                    String startAddress = tv_start_address.getText() == null ? null : tv_start_address.getText().toString();
                    if (TextUtils.isEmpty(startAddress)) {
                        MyUtils.showToast(getActivity(), getString(R.string.please_select_start_address));
                        return;
                    }
                    AddrChooseBean endChooseBean = new AddrChooseBean();
                    endChooseBean.setType(1002);
                    endChooseBean.setPassenger(false);
                    endChooseBean.setIsStartAddress(false);
                    endChooseBean.setInsideCityl(rb_the_city.isChecked());
                    // Passes the current start text and poiItem along, so the end picker knows the
                    // start. The chosen place comes back as request 1100.
                    endChooseBean.setStrStartAddress(tv_start_address.getText().toString());
                    endChooseBean.setStartPoiItem(poiItem);
                    intent = new Intent(getActivity(), InputDestinationActivity.class);
                    intent.putExtra("Entry_parameter", endChooseBean);
                    startActivityForResult(intent, 1100);
                    break;
                case R.id.view_the_city://本城地址页面
                    if (getActivity() == null) return;
                    // Passes a freshly built, unfilled bean rather than an entry of theCityList,
                    // so the target screen gets no particular tag from this click.
                    TagInfoResponseBean.DataBean.InCitiesBean theCityBean = new TagInfoResponseBean.DataBean.InCitiesBean();
                    intent = LookingForPassengersCityActivity.newIntent(getActivity());
                    intent.putExtra("hitchPassengerCityData", theCityBean);
                    startActivity(intent);
                    break;
                case R.id.view_other_city://跨城地址页面
                    if (getActivity() == null) return;
                    // Same as the in-city view: an unfilled cross-city bean is passed, not an
                    // entry of otherCityList.
                    TagInfoResponseBean.DataBean.AcrossCitiesBean otherCityBean = new TagInfoResponseBean.DataBean.AcrossCitiesBean();
                    intent = LookingForPassengersCityActivity.newIntent(getActivity());
                    intent.putExtra("hitchPassengerCityData", otherCityBean);
                    startActivity(intent);
                    break;
                case R.id.rl_net_error://重新请求车主信息
                    // Shows progress before retrying. driverStateCallBack dismisses it on both
                    // success and failure.
                    MyUtils.showProgress(getActivity());
                    RequestManager.getInstance().requestOwnerNot(driverStateCallBack);
                    break;
                case R.id.ll_driver_region://车主区域发布
                    HitchingDriverReleaseActivity.launch(getActivity());
                    break;


            }
        }
    };

    //常用路线初始化
    private void initCommonList() {
        // Shared by reference with hitchRouteAdapter, so the owner response can clear and refill
        // it in place.
        commonList = new ArrayList<>();
        hitchRouteAdapter = new HitchDriverRouteAdapter(getActivity(), commonList);
        list_common_addr.setAdapter(hitchRouteAdapter);
        list_common_addr.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                OwnerNotResponseBean.DataBean.PassengerBaseInfoBean.SfcCommonRoutesBean commonBean = commonList.get(position);
                // Hands the whole tapped route bean to the release screen as its starting data.
                Intent intent = new Intent(getActivity(), HitchingReleaseActivity.class);
                intent.putExtra("commonRoutePara", commonBean);
                startActivity(intent);
            }
        });
    }

    //本城标签初始化
    private void initTheCityTag() {
        theCityList = new ArrayList<>();
        otherCityList = new ArrayList<>();
        tagCityAdapter = new TagAdapter<TagInfoResponseBean.DataBean.InCitiesBean>(theCityList) {
            public View getView(FlowLayout parent, int position, TagInfoResponseBean.DataBean.InCitiesBean bean) {
                // Each tag shows its name, a space, its count and the text_item string. For
                // example, a tag with count 3 reads as its name, a space, then 3 followed by that
                // suffix.
                TextView tv = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.layout_lable_item, flow_the_city, false);
                tv.setText(bean.getTag() + " " + bean.getCount() + MyApplication.getInstance().getString(R.string.text_item));
                return tv;
            }
        };
        flow_the_city.setAdapter(tagCityAdapter);
        // Returning true marks the click as handled. The tapped position indexes theCityList, the
        // same list the adapter draws from.
        flow_the_city.setOnTagClickListener((view, position, parent) -> {
            if (getActivity() == null) return true;
            Intent intent = LookingForPassengersCityActivity.newIntent(getActivity());
            intent.putExtra("hitchPassengerCityData", theCityList.get(position));
            startActivity(intent);
            return true;
        });
    }

    //跨城标签初始化
    private void initOtherCityTag() {
        tagOtherAdapter = new TagAdapter<TagInfoResponseBean.DataBean.AcrossCitiesBean>(otherCityList) {
            public View getView(FlowLayout parent, int position, TagInfoResponseBean.DataBean.AcrossCitiesBean bean) {
                TextView tv = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.layout_lable_item, flow_other_city, false);
                tv.setText(bean.getTag() + " " + bean.getCount() + MyApplication.getInstance().getString(R.string.text_item));
                return tv;
            }
        };
        flow_other_city.setAdapter(tagOtherAdapter);
        // Same as the in-city tags: the position indexes otherCityList, and true marks the click
        // as handled.
        flow_other_city.setOnTagClickListener((view, position, parent) -> {
            if (getActivity() == null) return true;
            Intent intent = LookingForPassengersCityActivity.newIntent(getActivity());
            intent.putExtra("hitchPassengerCityData", otherCityList.get(position));
            startActivity(intent);
            return true;
        });
        // The first tag-info request is made here at view creation. onResume then requests tag
        // info again through initDriversState.
        if (hitchHomeDataModel == null) {
            hitchHomeDataModel = new HitchHomeDataModel(getActivity(), this);
        }
        hitchHomeDataModel.requestDriverTagInfo();
    }

    private void initDriversState() {
        // Skips all three requests while detached or before the view exists, since their callbacks
        // write into these views.
        if (getActivity() == null || flow_the_city == null || flow_other_city == null) return;
        if (hitchHomeDataModel == null) {
            hitchHomeDataModel = new HitchHomeDataModel(getActivity(), this);
        }
        hitchHomeDataModel.requestDriverTagInfo();
        // The owner-info reply goes to driverStateCallBack, which sets the panels and both route
        // lists. The scheduled list is fetched separately just below.
        RequestManager.getInstance().requestOwnerNot(driverStateCallBack);
        requestScheduleRouteQueryAll();
    }

    /**
     * 根据司机注册状态切换布局
     */
    private void initDriverRegisterState(int isSfcDriver) {
        // Posts the state on EventBus before the switch, so subscribers learn it even for values
        // the switch does not handle.
        HitchDriverStateBean bean = new HitchDriverStateBean();
        bean.setState(isSfcDriver);
        EventBus.getDefault().post(bean);
        switch (isSfcDriver) {
            // States 0 and 1 both show the certification prompt. Values outside 0 to 4 leave every
            // panel's visibility as it was.
            case 0://表示没有注册司机
            case 1:
                rl_authentication.setVisibility(VISIBLE);
                ll_order_layout.setVisibility(GONE);
                rl_audit_failure.setVisibility(GONE);
                rl_audit_progress.setVisibility(GONE);
                break;
            case 2://注册中
                rl_authentication.setVisibility(GONE);
                ll_order_layout.setVisibility(GONE);
                rl_audit_failure.setVisibility(GONE);
                rl_audit_progress.setVisibility(VISIBLE);
                break;
            case 3://注册失败
                rl_authentication.setVisibility(GONE);
                ll_order_layout.setVisibility(GONE);
                rl_audit_failure.setVisibility(VISIBLE);
                rl_audit_progress.setVisibility(GONE);
                break;
            case 4://注册成功
                rl_authentication.setVisibility(GONE);
                ll_order_layout.setVisibility(VISIBLE);
                rl_audit_failure.setVisibility(GONE);
                rl_audit_progress.setVisibility(GONE);
                break;
        }
    }

    /**
     * Handles the owner-info reply that chooses the driver panel and refills the common and
     * unfinished lists. On failure it hides the order layout and shows the retry panel, whose
     * click re-sends this same request.
     */
    private OkCallBack driverStateCallBack = new OkCallBack() {
        @Override
        public void onFailure(Call call, Exception e, int id) {
            Logger.d("onFailure: " + e.getMessage());
            MyUtils.showToast(getActivity(), "网络异常");
            ll_order_layout.setVisibility(GONE);
            rl_net_error.setVisibility(VISIBLE);
            MyUtils.dismissProgress();
        }

        @Override
        public void onResponse(int id, String result) {
            // Progress is dismissed first, so every return path below closes it, including the
            // early ones.
            MyUtils.dismissProgress();
            Logger.d("result=" + result);
            Gson gson = new Gson();
            HitchDriverBean bean = gson.fromJson(result, new TypeToken<HitchDriverBean>() {
            }.getType());
            if (bean.getRet() == UrlConstants.REQUEST_SUCCESS) {
                rl_net_error.setVisibility(GONE);
                List<HitchDriverBean.DataBean.PassengerBaseInfoBean> baseInfoList = bean.getData().getPassengerBaseInfo();
                // An empty base-info list returns here: the error panel is already hidden, but no
                // panel or list is updated.
                if (baseInfoList == null || baseInfoList.size() <= 0) return;
                HitchDriverBean.DataBean.PassengerBaseInfoBean baseInfoBean = baseInfoList.get(0);
                // Stored so a later certification click in authenDrivers can read isRealName.
                driverBean = baseInfoBean;
                int isShareDriver = baseInfoBean.getIsSfc();
                Log.e("tyl111", "isSfc0=" + isShareDriver);
                if (hitIsSfcLister != null) {
                    // The host activity receives the raw isSfc value before any layout switching
                    // happens.
                    hitIsSfcLister.getHitType(isShareDriver);
                }
                if (isShareDriver == 0) {//没有注册司机
                    initDriverRegisterState(0);
                } else {
                    // A registered driver's state comes from the first SfcDriver entry. With no
                    // entries, the driver is treated as state 0, the certification prompt.
                    List<HitchDriverBean.DataBean.PassengerBaseInfoBean.SfcDriverBean> sfcDriverList = baseInfoBean.getSfcDriver();
                    if (sfcDriverList != null && sfcDriverList.size() > 0) {
                        // This local shadows the driverBean field and does not change it.
                        HitchDriverBean.DataBean.PassengerBaseInfoBean.SfcDriverBean driverBean = sfcDriverList.get(0);
                        int state = driverBean.getState();
                        initDriverRegisterState(state);
                        String comment = driverBean.getComments();
                        // The failure reason is only replaced when the server sends one. An empty
                        // comment keeps whatever text was shown before.
                        if (!TextUtils.isEmpty(comment)) {
                            tv_failed_info.setText(comment);
                        }
                    } else {
                        initDriverRegisterState(0);
                    }
                }


                if (bean != null) {
                    List<OwnerNotResponseBean.DataBean.PassengerBaseInfoBean.SfcCommonRoutesBean> sfcCommonList = baseInfoBean.getSfcCommonRoutes();
                    // The list is cleared before refilling, so routes do not pile up across
                    // refreshes. With no routes, the quick-publish icon replaces both the list and
                    // its manage link.
                    commonList.clear();
                    if (sfcCommonList != null && sfcCommonList.size() > 0) {
                        commonList.addAll(sfcCommonList);
                        iv_common_normal.setVisibility(GONE);
                        list_common_addr.setVisibility(VISIBLE);
                        tv_common_addr.setVisibility(VISIBLE);
                    } else {
                        iv_common_normal.setVisibility(VISIBLE);
                        list_common_addr.setVisibility(GONE);
                        tv_common_addr.setVisibility(GONE);
                    }
                    hitchRouteAdapter.notifyDataSetChanged();
                }

                // The unfinished trips are the share routes of the first SfcDriver. If any level
                // of that chain is missing, the list is emptied and its section hidden.
                if (baseInfoList.get(0) != null && baseInfoList.get(0).getSfcDriver() != null && baseInfoList.get(0).getSfcDriver().size() > 0 && baseInfoList.get(0).getSfcDriver().get(0).getSfcShareRoutes() != null) {
                    unFinishList.clear();
                    List<HitchDriverBean.DataBean.PassengerBaseInfoBean.SfcDriverBean.SfcShareRoutesBean> sfcShareRoutesBeans = baseInfoList.get(0).getSfcDriver().get(0).getSfcShareRoutes();
                    if (sfcShareRoutesBeans != null && sfcShareRoutesBeans.size() > 0) {
                        unFinishList.addAll(sfcShareRoutesBeans);
                        ll_unfinish_order.setVisibility(VISIBLE);
                    } else {
                        ll_unfinish_order.setVisibility(GONE);
                    }

                } else {
                    unFinishList.clear();
                    ll_unfinish_order.setVisibility(GONE);
                }
                //设置未完成订单
                unFinishAdapter.notifyDataSetChanged();
            } else {
                // A non-success ret shows the retry panel like a network failure, adding the
                // server message as a toast when there is one.
                ll_order_layout.setVisibility(GONE);
                rl_net_error.setVisibility(VISIBLE);
                String msg = bean.getMsg();
                if (!TextUtils.isEmpty(msg)) {
                    MyUtils.showToast(getActivity(), msg);
                }
            }

        }
    };

    /**
     * 获取当前住址
     */
    protected void doSearchQuery() {
        //当前位置为空,不再执行查询操作
        if (MyApplication.getInstance().currLat == 0 || MyApplication.getInstance().currLng == 0) {
            return;
        }

        // Searches with no keyword and only the listed POI categories, so any nearby place of
        // those kinds can match.
        PoiSearch.Query query = new PoiSearch.Query(null, "商务住宅|道路|标志性建筑物|特色商业街|步行街|会展中心|博物馆|文化宫|热点地名|学校|地铁|公交站|风景名胜|交通设施服务|政府机构");// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型
        // Asks for nearest results first, within the current city, at most 20 per page and the
        // first page only. This works together with the 3000-metre bound set below.
        query.setDistanceSort(true);
        query.setCityLimit(true);
        query.setPageSize(20);// 设置每页最多返回多少条poiitem
        query.setPageNum(0);// 设置查询页码
        query.setLocation(new LatLonPoint(MyApplication.getInstance().currLat, MyApplication.getInstance().currLng));
        PoiSearch poiSearch = new PoiSearch(getActivity(), query);
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int rCode) {
                // Only result code 1000 is processed; any other code leaves the start address
                // unchanged.
                if (rCode == 1000) {
                    if (poiResult == null || poiResult.getQuery() == null) {
                        return;
                    }
                    // Drops any result whose query does not equal the one built above.
                    if (!poiResult.getQuery().equals(query)) {
                        return;
                    }
                    List<PoiItem> items = poiResult.getPois();
                    if (items == null || items.size() <= 0) {
                        return;
                    }
                    PoiSearch.Query query = poiResult.getQuery();
                    // Walks the places in distance order and stops at the first one whose title is
                    // neither airport nor parking lot. For titles [parking lot, X], poiItem ends
                    // as X's copy and the start text reads X.
                    for (PoiItem item : items) {
                        String poiname = item.getTitle();
                        LatLonPoint llp = query.getLocation();
                        PoiItem myPoiItem;
                        if (llp != null) {
                            double laMap = llp.getLatitude();
                            double lnMap = llp.getLongitude();
                            if (laMap != 0 && lnMap != 0) {
                                // The copy keeps the place's id, title, district and region codes,
                                // but its coordinates come from the query location, which is the
                                // device's position, not the place's own.
                                myPoiItem = new PoiItem(item.getPoiId(), new LatLonPoint(laMap, lnMap), poiname, item.getAdName());
                                myPoiItem.setAdCode(item.getAdCode());
                                myPoiItem.setCityName(item.getCityName());
                                myPoiItem.setCityCode(item.getCityCode());
                                myPoiItem.setDirection(item.getDirection());
                                myPoiItem.setProvinceName(item.getProvinceName());
                                myPoiItem.setProvinceCode(item.getProvinceCode());
                                // poiItem is assigned before the skip check below. If every place
                                // is skipped, poiItem holds the last one while the start text
                                // stays unchanged.
                                poiItem = myPoiItem;
                            } else {
                                poiItem = item;
                            }
                        } else {
                            poiItem = item;
                        }
                        if ("飞机场".equals(poiname) || "停车场".equals(poiname))
                            continue;
                        // The null check covers a search reply that arrives before the view field
                        // is set.
                        if (tv_start_address != null) tv_start_address.setText(poiname);
                        break;
                    }
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }
        });
        // Limits the search to a 3000-metre radius around the current location. The bound must be
        // set before searchPOIAsyn is called.
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(MyApplication.getInstance().currLat, MyApplication.getInstance().currLng), 3000, true));
        // The result arrives later in onPoiSearched; nothing here waits for it.
        poiSearch.searchPOIAsyn();// 异步搜索
    }

    /**
     * 开始认证
     */
    private void authenDrivers() {
        if (driverBean == null) return;
        int isRealName = driverBean.getIsRealName();
        // An isRealName of 1 goes straight to driver registration. Any other value first asks the
        // server for the face-verification status.
        if (isRealName == 1) {
            Intent intent1 = new Intent(getActivity(), DriverRegistActivity.class);
            startActivity(intent1);
        } else {
            requestRealNameFaceStatus(false);
        }
    }

    /**
     * 刷脸状态
     */
    private void requestRealNameFaceStatus(boolean isInit) {
        // When isInit is true, the request runs with no progress dialog and opens nothing. When it
        // is false, it shows progress and opens a screen for the returned status.
        if (!isInit) {
            MyUtils.showProgress(getActivity());
        }
        RequestManager.getInstance().postRealNameFaceStatus(new OkCallBack() {
            @Override
            public void onFailure(Call call, Exception e, int id) {
                MyUtils.dismissProgress();
            }

            @Override
            public void onResponse(int id, String result) {
                MyUtils.dismissProgress();
                Logger.d("requestRealNameFaceStatus:onResponse: " + result);
                if (result == null) return;
                // Responses that fail the status check, or that lack a data bean, stop here
                // without any toast.
                if (!JSONAnalysis.getInstance().isStatusRet(result)) {
                    return;
                }
                RealNameBean bean = new Gson().fromJson(result, new TypeToken<RealNameBean>() {
                }.getType());
                if (bean == null) return;
                final RealNameBean.DataBean dataBean = bean.getData();
                if (dataBean == null) return;
                int isRealName = dataBean.getIsRealName();
                if (!isInit) {
                    Intent intent = null;
                    // Statuses 1 to 4 each choose the next screen. Status 2 opens real-name
                    // certification without data and status 3 with it; any other value opens
                    // nothing.
                    switch (isRealName) {
                        case 1://已认证成功
                            intent = new Intent(getActivity(), CertificationSuccessfulActivity.class);
                            intent.putExtra("realNameData", dataBean);
                            break;
                        case 2:
                            intent = new Intent(getActivity(), RealNameCertificationActivity.class);
                            break;
                        case 3:
                            intent = new Intent(getActivity(), RealNameCertificationActivity.class);
                            intent.putExtra("realNameData", dataBean);
                            break;
                        case 4://需要付费
                            intent = new Intent(getActivity(), CertificationPayActivity.class);
                            intent.putExtra("realNameData", dataBean);
                            break;
                    }
                    if (intent != null)
                        startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the foreground sends the tag-info, owner-info and scheduled-route
        // requests again.
        initDriversState();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the guarded register in onCreateView, so the subscription lasts for the
        // fragment's whole life, not just its view's.
        EventBus.getDefault().unregister(this); //移除eventbus
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThred(HitchRefreshBean bean) {
        // A HitchRefreshBean reloads everything, the same as onResume.
        initDriversState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThred(ScheduleRouteEvent rs) {
        // A schedule change reloads only the scheduled list, not the owner info or tags.
        requestScheduleRouteQueryAll();
    }

    private void requestScheduleRouteQueryAll() {
        OkCallBack okCallBack = new OkCallBack() {
            @Override
            public void onResponse(int id, String json) {
                Logger.e("requestScheduleRouteQueryAll." + json);
                Response<List<HitchingScheduledCarOwnerRequestBean>> response;
                try {
                    // A malformed body becomes null instead of throwing, so it falls through to
                    // the failure log below.
                    response = new Gson().fromJson(json, new TypeToken<Response<List<HitchingScheduledCarOwnerRequestBean>>>() {
                    }.getType());
                } catch (JsonParseException e) {
                    response = null;
                }
                if (response != null && response.isSuccess()) {
                    // The empty-state toggle reads getCount after setData, so it reflects the new
                    // data. An empty result shows the publish icon and hides the list and its
                    // manage link.
                    hitchDriverScheduledPushlishAdapter.setData(response.getData());
                    if (hitchDriverScheduledPushlishAdapter.getCount() > 0) {
                        iv_scheduled_pushlish_normal.setVisibility(GONE);
                        list_scheduled_publish_addr.setVisibility(VISIBLE);
                        tv_scheduled_pushlish_addr.setVisibility(VISIBLE);
                    } else {
                        iv_scheduled_pushlish_normal.setVisibility(VISIBLE);
                        list_scheduled_publish_addr.setVisibility(GONE);
                        tv_scheduled_pushlish_addr.setVisibility(GONE);
                    }
                    hitchDriverScheduledPushlishAdapter.notifyDataSetChanged();
                } else {
                    Logger.e("requestScheduleRouteQueryAll.fail:" + json);
                }
            }

            @Override
            public void onFailure(Call call, Exception e, int id) {
            }
        };
        RequestManager.getInstance().requestScheduleRouteQueryAll(okCallBack);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThred(MessageEvent event) {
        // Each listed type reloads everything through initDriversState; any other type is ignored.
        switch (event.getType()) {
            case "ORDER_REST":
            case "ORDER_END"://行程结束通知
            case "ORDER_MATCH"://订单匹配成功通知
            case "ORDER_UPCAR"://乘客上车成功通知
            case "ORDER_CANCEL"://乘客取消订单
            case "DRIVER_REACH"://司机到达上车点
            case "ORDER_CONFIRM"://司机接单
            case "SFC_DRIVER_INVITE_INFO":
            case "SFC_PASSENGER_INVITE_INFO":
            case "SFC_ORDER_CHANGE_PASSENGER":
            case "SFC_ORDER_CHANGE_DRIVER":
            case "SFC_ORDER_CANCEL_PASSENGER":
            case "SFC_ORDER_CANCEL_DRIVER":
                initDriversState();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1099 comes from the start picker. A place with a title replaces both the start
        // text and poiItem, so a later end pick carries it.
        if (requestCode == 1099 && data != null) {
            PoiItem startPoiItem = data.getParcelableExtra("start_address");
            if (startPoiItem != null) {
                String strAddress = startPoiItem.getTitle();
                if (strAddress != null && !TextUtils.isEmpty(strAddress)) {
                    tv_start_address.setText(strAddress);
                    poiItem = startPoiItem;
                }
            }
        } else if (requestCode == 1100 && data != null) {
            // Request 1100 comes from the end picker. It reads the place under the same extra key
            // as 1099 and only updates the end text, leaving poiItem on the start.
            PoiItem startPoiItem = data.getParcelableExtra("start_address");
            if (startPoiItem != null) {
                String strAddress = startPoiItem.getTitle();
                if (strAddress != null && !TextUtils.isEmpty(strAddress)) {
                    tv_end_address.setText(strAddress);
                }
            }
        }
    }

    @Override
    public void hitchTagInfo(List<TagInfoResponseBean.DataBean.InCitiesBean> hitchTheCityList, List<TagInfoResponseBean.DataBean.AcrossCitiesBean> hitchOtherCityList) {
        // Drops the reply when detached or before the tag views exist, since it writes into them.
        if (getActivity() == null || flow_the_city == null || flow_other_city == null) return;
        //本市标签
        if (hitchTheCityList != null && hitchTheCityList.size() > 0) {
            // Tags are copied into the list the adapter wraps, then the adapter is notified. The
            // header shows the sum of all counts; counts 3 and 5 give 8 followed by the text_item
            // string.
            theCityList.clear();
            theCityList.addAll(hitchTheCityList);
            tagCityAdapter.notifyDataChanged();
            int num = 0;
            for (TagInfoResponseBean.DataBean.InCitiesBean bean : hitchTheCityList) {
                int count = bean.getCount();
                num += count;
            }
            tvCityNum.setText(String.valueOf(num + getString(R.string.text_item)));
            rlTheCity.setVisibility(VISIBLE);
        } else {
            // A null or empty list hides the section but leaves the previous tags in theCityList.
            rlTheCity.setVisibility(GONE);
        }
        //跨城标签
        if (hitchOtherCityList != null && hitchOtherCityList.size() > 0) {
            // Same as the in-city block: refill the shared list in place, notify, then show the
            // summed count in the header.
            otherCityList.clear();
            otherCityList.addAll(hitchOtherCityList);
            tagOtherAdapter.notifyDataChanged();
            int num = 0;
            for (TagInfoResponseBean.DataBean.AcrossCitiesBean bean : hitchOtherCityList) {
                int count = bean.getCount();
                num += count;
            }
            tvOtherCityNum.setText(String.valueOf(num + getString(R.string.text_item)));
            rlOtherCity.setVisibility(VISIBLE);

        } else {
            // A null or empty list hides the cross-city section and keeps the previous
            // otherCityList contents.
            rlOtherCity.setVisibility(GONE);
        }
    }
}
