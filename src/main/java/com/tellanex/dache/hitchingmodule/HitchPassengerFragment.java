/*
 * Drives the passenger side of the carpool home screen: unfinished passenger orders, saved common
 * routes, tag clouds of same-city and cross-city driver routes, two service-info links, and
 * start/end address pickers. onCreateView binds the views, registers with EventBus, builds empty
 * backing lists with their adapters, then fires the first tag request and a nearby POI search that
 * fills in the start address. Every onResume, a HitchRefreshBean event or one of the listed order
 * MessageEvents calls queryPassgerHomeInfo, which asks HitchHomeDataModel for tag data and asks
 * RequestManager for home-page data with passengerHomePage as the callback. The home-page callback
 * and hitchTagInfo clear and refill the shared lists in place, so the adapters built at startup
 * keep pointing at the same lists. The poiItem field carries the chosen start POI from the nearby
 * search or the start picker into the end-address picker.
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
import com.tellanex.dache.adapters.HitchPassengerAdapter;
import com.tellanex.dache.adapters.HitchPassengerRouteAdapter;
import com.tellanex.dache.beans.AddrChooseBean;
import com.tellanex.dache.beans.HitchPassengerBean;
import com.tellanex.dache.beans.HitchRefreshBean;
import com.tellanex.dache.beans.HttpUrlBean;
import com.tellanex.dache.controls.hitchhome.HitchHome;
import com.tellanex.dache.controls.hitchhome.HitchHomeDataModel;
import com.tellanex.dache.logger.Logger;
import com.tellanex.dache.mode.event.MessageEvent;
import com.tellanex.dache.okhttps.OkCallBack;
import com.tellanex.dache.okhttps.RequestManager;
import com.tellanex.dache.okhttps.UrlConstants;
import com.tellanex.dache.respone.bean.OwnerNotResponseBean;
import com.tellanex.dache.respone.bean.TagInfoResponseBean;
import com.tellanex.dache.taxi.InputDestinationActivity;
import com.tellanex.dache.utils.MyUtils;
import com.tellanex.dache.utils.NoDoubleClickListener;
import com.tellanex.dache.utils.SystemHttpUtils;
import com.tellanex.dache.view.NestedListView;
import com.tellanex.dache.webmodule.WebActivity;
import com.google.gson.Gson;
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

/**
 * 类描述  拼车乘客界面
 */
public class HitchPassengerFragment extends Fragment implements HitchHome{

    //未完成的订单
    private LinearLayout ll_unfinish_order;
    private NestedListView list_unfinish;
    private HitchPassengerAdapter unFinishAdapter;
    /**
     * Backing list for unFinishAdapter. It is created once in initUnFinishList and afterwards only
     * cleared and refilled, so the adapter keeps the same reference. Item clicks index into it by
     * position.
     */
    private List<HitchPassengerBean.DataBean.PassengerBaseInfoBean.SfcOrderPassengersBean> unFinishList = null;

    //乘客常用地址
    private TextView tv_common_addr;
    private NestedListView list_common_addr;
    private HitchPassengerRouteAdapter hitchPassengerRouteAdapter;
    private String tag=HitchPassengerFragment.class.getSimpleName();
    /**
     * Backing list for hitchPassengerRouteAdapter, handled like unFinishList. It is refilled from
     * the first PassengerBaseInfoBean of each successful home-page response.
     */
    private List<OwnerNotResponseBean.DataBean.PassengerBaseInfoBean.SfcCommonRoutesBean> commonList=null;
    private ImageView iv_common_normal;

    //拼车城市范围
    private TagFlowLayout flow_the_city;
    private TagFlowLayout flow_other_city;
    private TagAdapter<TagInfoResponseBean.DataBean.InCitiesBean> tagCityAdapter;
    private TagAdapter<TagInfoResponseBean.DataBean.AcrossCitiesBean> tagOtherAdapter;
    /**
     * Created in initTheCityTag together with otherCityList. Both lists must exist before
     * initOtherCityTag wraps otherCityList in its adapter.
     */
    private List<TagInfoResponseBean.DataBean.InCitiesBean> theCityList;     //本城顺路车主的线路
    private List<TagInfoResponseBean.DataBean.AcrossCitiesBean> otherCityList;   //外地顺路车主的线路

    //拼车服务说明
    private RelativeLayout rl_strategy;
    private RelativeLayout rl_safe_guarantee;
    /**
     * Read once per view creation and may be null. When it is null, both service-info rows only
     * show the error toast.
     */
    private HttpUrlBean.StaticBean urlBean;

    //乘客发布行程首页接口
    private HitchPassengerBean.DataBean.PassengerBaseInfoBean passengerBaseInfoBean;

    //寻找车主类型 同城还是异地
    private RadioButton rb_across_city;
    private RadioButton rb_the_city;
    private TextView tv_start_address;
    private TextView tv_end_address;
    private LinearLayout ll_start_address;
    private LinearLayout ll_end_address;

    //同城顺路文字和隐藏
    private TextView tvCityNum;
    private TextView tvOtherCityNum;
    private RelativeLayout rlTheCity;
    private RelativeLayout rlOtherCity;
    private View viewTheCity, viewOtherCity;
    /**
     * Start POI shared by the nearby search, the start-picker result and the end-picker request.
     * It stays null until the search or the start picker sets it.
     */
    private PoiItem poiItem=null;

    /**
     * A single listener for every clickable view, dispatched on view id. Ids with no case in the
     * switch do nothing.
     */
    private NoDoubleClickListener onclick=new NoDoubleClickListener() {
        @Override
        protected void onNoDoubleClick(View view) {
            switch (view.getId()){
                case R.id.iv_common_normal:
                case R.id.tv_common_addr:   //乘客常用地址
                    Intent intent=null;
                    // passengerHomePage shows the icon only when there are no saved routes and
                    // shows the text only when routes exist. The icon opens the add screen; the
                    // text opens route management marked with the passenger enterType.
                    if(view.getId()==R.id.iv_common_normal){
                        intent=AddCommonRoutesActivity.newIntent(getActivity());
                    }else{
                        intent= ManageRoutesActivity.newIntent(getActivity());
                        intent.putExtra("enterType",ManageRoutesActivity.ENTER_PASSENGER_TYPE);
                    }
                    startActivity(intent);
                    break;
                case R.id.rl_strategy:
                    // Both the bean and its URL must be present. A null bean and a null or empty
                    // URL show the same toast, so the user cannot tell them apart.
                    if(urlBean!=null){
                        String share_security = urlBean.getShare_orderStrategy();
                        if(share_security!=null && !TextUtils.isEmpty(share_security)){
                            Intent intent1 = new Intent(getActivity(), WebActivity.class);
                            intent1.putExtra("urlPara",share_security);
                            startActivity(intent1);
                        }else{
                            MyUtils.showToast(getActivity(),"信息异常,请稍后再试");
                        }
                    }else{
                        MyUtils.showToast(getActivity(),"信息异常,请稍后再试");
                    }
                    break;
                case R.id.rl_safe_guarantee:
                    // Same two checks as the strategy row, applied to the security URL.
                    if(urlBean!=null){
                        String share_security = urlBean.getShare_security();
                        if(share_security!=null && !TextUtils.isEmpty(share_security)){
                            Intent intent2 = new Intent(getActivity(), WebActivity.class);
                            intent2.putExtra("urlPara",share_security);
                            startActivity(intent2);
                        }else{
                            MyUtils.showToast(getActivity(),"信息异常,请稍后再试");
                        }
                    }else{
                        MyUtils.showToast(getActivity(),"信息异常,请稍后再试");
                    }
                    break;
                case R.id.ll_start_address:
                    // Request code 1099 marks the start picker, and onActivityResult uses it to
                    // update the start label and poiItem. The in-city flag is taken from the
                    // same-city radio button at click time.
                    AddrChooseBean bean=new AddrChooseBean();
                    bean.setType(1002);
                    bean.setPassenger(true);
                    bean.setIsStartAddress(true);
                    bean.setInsideCityl(rb_the_city.isChecked());
                    Intent intent3=new Intent(getActivity(), InputDestinationActivity.class);
                    intent3.putExtra("Entry_parameter",bean);
                    startActivityForResult(intent3,1099);
                    break;
                case R.id.ll_end_address:
                    String strStartAddress = tv_start_address.getText() == null ? null : tv_start_address.getText().toString();
                    // A null or empty start label stops here; the destination picker needs a
                    // start address.
                    if(TextUtils.isEmpty(strStartAddress)){
                        MyUtils.showToast(getActivity(),getString(R.string.please_select_start_address));
                        return;
                    }
                    // The end-picker bean carries the start label text and the current poiItem.
                    // poiItem may still be null if neither the search nor the start picker has set
                    // it. Request code 1100 routes the result to the end-label branch of
                    // onActivityResult.
                    bean=new AddrChooseBean();
                    bean.setType(1002);
                    bean.setPassenger(true);
                    bean.setIsStartAddress(false);
                    bean.setInsideCityl(rb_the_city.isChecked());
                    bean.setStrStartAddress(strStartAddress);
                    bean.setStartPoiItem(poiItem);

                    Intent intent4=new Intent(getActivity(), InputDestinationActivity.class);
                    intent4.putExtra("Entry_parameter",bean);
                    startActivityForResult(intent4,1100);
                    break;
                case R.id.view_the_city:
                    if (getActivity() == null) { // 防止空指针
                        return;
                    }
                    // Passes a freshly constructed bean with no fields set, while tag clicks pass
                    // an entry taken from the list.
                    TagInfoResponseBean.DataBean.InCitiesBean inCitiesBean = new TagInfoResponseBean.DataBean.InCitiesBean();
                    Intent i = LookingForDriverCityActivity.newIntent(getActivity());
                    i.putExtra("hitchDriverCityData",inCitiesBean);
                    startActivity(i);
                    break;
                case R.id.view_other_city:
                    if (getActivity() == null) { // 防止空指针
                        return;
                    }
                    // Same as the same-city header, but with an empty cross-city bean.
                    TagInfoResponseBean.DataBean.AcrossCitiesBean acrossCitiesBean = new TagInfoResponseBean.DataBean.AcrossCitiesBean();
                    Intent j = LookingForDriverCityActivity.newIntent(getActivity());
                    j.putExtra("hitchDriverCityData", acrossCitiesBean);
                    startActivity(j);
                    break;
            }
        }
    };

    private HitchHomeDataModel hitchHomeDataModel;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.layout_hitch_passenger,container,false);

        ll_unfinish_order=view.findViewById(R.id.ll_unfinish_order);
        list_unfinish=view.findViewById(R.id.list_unfinish);
        tv_common_addr=view.findViewById(R.id.tv_common_addr);
        list_common_addr=view.findViewById(R.id.list_common_addr);
        iv_common_normal=view.findViewById(R.id.iv_common_normal);
        flow_the_city=view.findViewById(R.id.flow_the_city);
        flow_other_city=view.findViewById(R.id.flow_other_city);
        rl_strategy=view.findViewById(R.id.rl_strategy);
        rl_safe_guarantee=view.findViewById(R.id.rl_safe_guarantee);
        rb_the_city=view.findViewById(R.id.rb_the_city);
        rb_across_city=view.findViewById(R.id.rb_across_city);
        tv_start_address=view.findViewById(R.id.tv_start_address);
        tv_end_address=view.findViewById(R.id.tv_end_address);
        ll_start_address=view.findViewById(R.id.ll_start_address);
        ll_end_address=view.findViewById(R.id.ll_end_address);
        tvCityNum=view.findViewById(R.id.tv_city_num);
        tvOtherCityNum=view.findViewById(R.id.tv_other_city_num);
        rlTheCity = view.findViewById(R.id.rl_the_city);
        rlOtherCity = view.findViewById(R.id.rl_other_city);
        viewTheCity = view.findViewById(R.id.view_the_city);
        viewOtherCity = view.findViewById(R.id.view_other_city);

        // Loaded once here, so the service-info rows use whatever this call returned until the
        // view is created again.
        urlBean = SystemHttpUtils.getInstance().redStaticHttp();
        //注册eventbus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Order matters. initTheCityTag creates both tag lists; initOtherCityTag then wraps
        // otherCityList and fires the first tag request. All lists must exist before any callback
        // tries to refill them.
        initUnFinishList();
        initCommonList();
        initTheCityTag();
        initOtherCityTag();
        initClick();
        // Fills in the start label once per view creation. It does nothing while no location is
        // known.
        doSearchQuery();
        return view;
    }

    private void initClick() {
        iv_common_normal.setOnClickListener(onclick);
        tv_common_addr.setOnClickListener(onclick);
        rl_strategy.setOnClickListener(onclick);
        rl_safe_guarantee.setOnClickListener(onclick);

        rb_across_city.setOnClickListener(onclick);
        rb_the_city.setOnClickListener(onclick);

        ll_start_address.setOnClickListener(onclick);
        ll_end_address.setOnClickListener(onclick);

        viewTheCity.setOnClickListener(onclick);
        viewOtherCity.setOnClickListener(onclick);
    }

    /**
     * 未处理未付款的拼车订单
     */
    private void initUnFinishList() {
        unFinishList=new ArrayList<>();
        unFinishAdapter = new HitchPassengerAdapter(getActivity(), unFinishList,0);
        list_unfinish.setAdapter(unFinishAdapter);
        list_unfinish.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Clicks that arrive after the fragment has detached are dropped, because the
                // Intent factories need an activity.
                if (getActivity() == null) {
                    return;
                }
                HitchPassengerBean.DataBean.PassengerBaseInfoBean.SfcOrderPassengersBean passengersBean = unFinishList.get(position);
                if (passengersBean == null) {
                    return;
                }
                // Only states 2 and 1 navigate, and any other state ignores the click. Example:
                // state 2 with orderId 57 opens OnMapActivity with the passenger trip type and 57
                // as the long extra orderID.
                int state = passengersBean.getState();
                long orderID = passengersBean.getOrderId();
                if (state == 2) {  //已接单
                    Intent it = OnMapActivity.newIntent(getActivity());
                    it.putExtra("tripType",OnMapActivity.PASSENGER_ORDER_TYPE);
                    it.putExtra("orderID", orderID);
                    startActivity(it);
                } else if (state == 1) {   //发布成功，拆单失败。
                    String hitchTripId = passengersBean.getId();
                    Intent intent = LookingForDriverActivity.newIntent(getActivity());
                    // The id string is parsed to an int for the tripId extra. A non-numeric id
                    // throws NumberFormatException here.
                    intent.putExtra("tripId",Integer.valueOf(hitchTripId));
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 初始化常用路线
     */
    private void initCommonList() {
        commonList=new ArrayList<>();
        hitchPassengerRouteAdapter=new HitchPassengerRouteAdapter(getActivity(),commonList);
        list_common_addr.setAdapter(hitchPassengerRouteAdapter);
        list_common_addr.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The whole route bean is passed to the release screen as the commonRoutePara
                // extra.
                OwnerNotResponseBean.DataBean.PassengerBaseInfoBean.SfcCommonRoutesBean bean = commonList.get(position);
                Intent it = new Intent(getActivity(),HitchingPaReleaseActivity.class);
                it.putExtra("commonRoutePara",bean);
                startActivity(it);
            }
        });
    }

    /**
     * 初始化同城线路
     */
    private void initTheCityTag() {
        theCityList = new ArrayList<>();
        otherCityList = new ArrayList<>();
        // Each tag shows the tag name, a space, its count and the text_item string. For example,
        // tag "A" with count 3 shows "A 3" followed by that string.
        tagCityAdapter = new TagAdapter<TagInfoResponseBean.DataBean.InCitiesBean>(theCityList) {
            @Override
            public View getView(FlowLayout parent, int position, TagInfoResponseBean.DataBean.InCitiesBean o) {
                TextView tv= (TextView) getLayoutInflater().inflate(R.layout.layout_lable_item, flow_the_city, false);
                tv.setText(o.getTag()+" "+o.getCount()+ MyApplication.getInstance().getString(R.string.text_item));
                return tv;
            }
        };
        flow_the_city.setAdapter(tagCityAdapter);
        // Returning true marks the tag click as handled. The position indexes theCityList, which
        // is the same list the adapter wraps, so both stay in step after a refill.
        flow_the_city.setOnTagClickListener((view, position, parent) -> {
            if (getActivity() == null) { // 防止空指针
                return true;
            }
            Intent i = LookingForDriverCityActivity.newIntent(getActivity());
            i.putExtra("hitchDriverCityData",theCityList.get(position));
            startActivity(i);
            return true;
        });
    }

    /**
     * 初始化外地城市线路
     */
    private void initOtherCityTag(){
        // Depends on otherCityList, which initTheCityTag has already created.
        tagOtherAdapter = new TagAdapter<TagInfoResponseBean.DataBean.AcrossCitiesBean>(otherCityList) {
            @Override
            public View getView(FlowLayout parent, int position, TagInfoResponseBean.DataBean.AcrossCitiesBean o) {
                TextView tv= (TextView) getLayoutInflater().inflate(R.layout.layout_lable_item, flow_other_city, false);
                tv.setText(o.getTag()+" "+o.getCount()+ MyApplication.getInstance().getString(R.string.text_item));
                return tv;
            }
        };
        flow_other_city.setAdapter(tagOtherAdapter);
        flow_other_city.setOnTagClickListener((view, position, parent) -> {
            if (getActivity() == null) { // 防止空指针
                return true;
            }
            Intent i = LookingForDriverCityActivity.newIntent(getActivity());
            i.putExtra("hitchDriverCityData", otherCityList.get(position));
            startActivity(i);
            return true;
        });
        // The model is created lazily with this fragment as its HitchHome. queryPassgerHomeInfo
        // uses the same null guard, so each fragment instance has at most one model. The tag
        // request fires here and then again in the first onResume.
        if (hitchHomeDataModel == null) {
            hitchHomeDataModel = new HitchHomeDataModel(getActivity(), this);
        }
        hitchHomeDataModel.requestPassengerTagInfo();
    }

    /**
     * 乘客端首页信息接口
     */
    private OkCallBack passengerHomePage = new OkCallBack() {
        @Override
        public void onResponse(int onResponse, String response) {
            Logger.d("onResponse:passengerHomePage: " + response);
            Gson gson = new Gson();
            HitchPassengerBean hitchPassengerBean = gson.fromJson(response, new TypeToken<HitchPassengerBean>() {
            }.getType());
            // Any ret other than REQUEST_SUCCESS shows the server message if it is non-empty and
            // leaves the lists and visibility as they were.
            if (hitchPassengerBean.getRet() == UrlConstants.REQUEST_SUCCESS) {
                HitchPassengerBean.DataBean dataBean = hitchPassengerBean.getData();
                if (dataBean != null) {
                    List<HitchPassengerBean.DataBean.PassengerBaseInfoBean> list = dataBean.getPassengerBaseInfo();
                    // A missing data object or an empty info list leaves both lists and their
                    // visibility untouched.
                    if(list!=null && list.size()>0){
                        passengerBaseInfoBean = list.get(0);
                        List<HitchPassengerBean.DataBean.PassengerBaseInfoBean.SfcOrderPassengersBean> hitchPassengerList = passengerBaseInfoBean.getSfcOrderPassengers();
                        // The list is cleared before it is refilled, so orders no longer returned
                        // disappear. The section is hidden when the new order list is null or
                        // empty.
                        unFinishList.clear();
                        if(hitchPassengerList!=null && hitchPassengerList.size()>0){
                            unFinishList.addAll(hitchPassengerList);
                            ll_unfinish_order.setVisibility(View.VISIBLE);
                        }else{
                            ll_unfinish_order.setVisibility(View.GONE);
                        }
                        unFinishAdapter.notifyDataSetChanged();

                        List<OwnerNotResponseBean.DataBean.PassengerBaseInfoBean.SfcCommonRoutesBean> routesList = passengerBaseInfoBean.getSfcCommonRoutes();
                        // iv_common_normal and the route list swap visibility. With routes, the
                        // list and its title show and the icon hides; with no routes, only the
                        // icon shows.
                        commonList.clear();
                        if(routesList!=null && routesList.size()>0){
                            commonList.addAll(routesList);
                            iv_common_normal.setVisibility(View.GONE);
                            list_common_addr.setVisibility(View.VISIBLE);
                            tv_common_addr.setVisibility(View.VISIBLE);
                        }else{
                            iv_common_normal.setVisibility(View.VISIBLE);
                            list_common_addr.setVisibility(View.GONE);
                            tv_common_addr.setVisibility(View.GONE);
                        }
                        hitchPassengerRouteAdapter.notifyDataSetChanged();
                    }
                }
            } else {
                if (!TextUtils.isEmpty(hitchPassengerBean.getMsg())) {
                    MyUtils.showToast(getActivity(), hitchPassengerBean.getMsg());
                }
            }
        }

        @Override
        public void onFailure(Call call, Exception e, int id) {

        }
    };

    /**
     * Shared refresh entry for onResume and both EventBus handlers. The checks skip the refresh
     * while the fragment has no activity or its flow layouts are not bound.
     */
    private void queryPassgerHomeInfo() {
        if (getActivity() == null || flow_the_city == null || flow_other_city == null) { // 防止空指针异常
            return;
        }
        //顺路车主的城市信息
        if (hitchHomeDataModel == null) {
            hitchHomeDataModel = new HitchHomeDataModel(getActivity(), this);
        }
        hitchHomeDataModel.requestPassengerTagInfo();
        //获取首页乘客信息
        RequestManager.getInstance().requestPassangerHomePage(passengerHomePage);
    }

    /**
     * Searches for points of interest around the current location, writes the first suitable title
     * into the start label and stores a matching poiItem. A latitude or longitude of exactly 0
     * counts as unknown and stops the search.
     */
    protected void doSearchQuery() {
        if (MyApplication.getInstance().currLat == 0 || MyApplication.getInstance().currLng == 0) { // 尚未定位时不搜索
            return;
        }
        // Category names joined by '|', passed as the query's type filter with no keyword.
        String s = "商务住宅|道路|标志性建筑物|特色商业街|步行街|会展中心|博物馆|文化宫|热点地名|学校|地铁|公交站|风景名胜|交通设施服务|政府机构";
        PoiSearch.Query query = new PoiSearch.Query(null, s);
        query.setDistanceSort(true);
        query.setCityLimit(true); //是否限制在当前城市搜索
        query.setPageSize(20);// 设置每页最多返回多少条poiitem
        query.setPageNum(0);// 查询第一页
        // The same current coordinates serve as the query location here and as the bound center
        // below.
        query.setLocation(new LatLonPoint(MyApplication.getInstance().currLat, MyApplication.getInstance().currLng));    //设置周边搜索的中心点
        PoiSearch poiSearch = new PoiSearch(getActivity(), query);
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int rCode) {
                // Only rCode 1000 is handled. Any other code leaves the label and poiItem
                // unchanged.
                if (rCode == 1000) {
                    if (poiResult != null && poiResult.getQuery() != null) {
                        // Drops any result whose query is not equal to this call's query.
                        if (!poiResult.getQuery().equals(query)) return;
                        List<PoiItem> pens = poiResult.getPois();
                        if (pens != null && pens.size() > 0) {
                            PoiSearch.Query query1 = poiResult.getQuery();
                            // 取第一个不是飞机场或停车场的数据
                            for (PoiItem p : pens) {
                                String name = p.getTitle();
                                // The coordinate taken is the query's location, which is the
                                // current position, not the POI's own point. When that location
                                // exists and both parts are non-zero, a copy of the POI is built
                                // with it and with the POI's area, city and province fields.
                                LatLonPoint point = query1.getLocation();
                                if (point != null) {
                                    double lat = point.getLatitude();
                                    double lng = point.getLongitude();
                                    if (lat != 0 && lng != 0) {
                                        PoiItem poiItem1 = new PoiItem(p.getPoiId(), new LatLonPoint(lat, lng), name, p.getAdName());
                                        poiItem1.setAdCode(p.getAdCode());
                                        poiItem1.setCityName(p.getCityName());
                                        poiItem1.setCityCode(p.getCityCode());
                                        poiItem1.setDirection(p.getDirection());
                                        poiItem1.setProvinceName(p.getProvinceName());
                                        poiItem1.setProvinceCode(p.getProvinceCode());
                                        // poiItem is overwritten on every pass, including airport
                                        // or parking items that are skipped. If every item is
                                        // skipped, it ends as the last item while the label keeps
                                        // its old text.
                                        poiItem = poiItem1;
                                    } else {
                                        poiItem = p;
                                    }
                                } else {
                                    poiItem = p;
                                }
                                // Only an exact title match is skipped. The loop stops at the
                                // first other title after setting the label.
                                if (!"飞机场".equals(name) && !"停车场".equals(name)) {
                                    if (tv_start_address != null) {
                                        tv_start_address.setText(name);
                                    }
                                    Log.e("HitchPassenger", "onPoiSearched: " + name);
                                    break;
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }
        });
        // Limits the search to a 3000 m circle around the current location. setDistanceSort asks
        // for results ordered by distance, so the loop sees nearer points first.
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(MyApplication.getInstance().currLat, MyApplication.getInstance().currLng), 3000, true));  //设置搜索的中心点以及搜索3000m范围
        poiSearch.searchPOIAsyn();   //异步查询
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results that carry data are handled; the result code is not checked, so any
        // returned Intent with the expected extra counts.
        super.onActivityResult(requestCode, resultCode, data);
        // A 1099 result with a non-empty title updates the start label and replaces poiItem, which
        // later goes to the end picker.
        if(requestCode==1099 && data!=null){
            PoiItem poiItem1 = data.getParcelableExtra("start_address");
            if(poiItem1!=null){
                String strFrom= poiItem1.getTitle();
                if(strFrom!=null && !TextUtils.isEmpty(strFrom)){
                    tv_start_address.setText(strFrom);
                    poiItem = poiItem1;
                }
            }
        }else if(requestCode==1100 && data!=null){
            // The end result is read from the same start_address extra. This local poiItem shadows
            // the field, so the stored start POI stays as it was and only the end label changes.
            PoiItem poiItem = data.getParcelableExtra("start_address");
            if(poiItem!=null){
                String strTo= poiItem.getTitle();
                if(strTo!=null && !TextUtils.isEmpty(strTo)){
                    tv_end_address.setText(strTo);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on every resume, so returning from any launched screen reloads orders, routes
        // and tags.
        queryPassgerHomeInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the guarded registration in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThred(HitchRefreshBean rb) {
        queryPassgerHomeInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThred(MessageEvent messageEvent) {
        // Each listed order, pickup, invite, change or cancel type triggers one refresh. Any other
        // type is ignored.
        switch (messageEvent.getType()) {
            case "ORDER_MATCH":  // 行程开始
            case "DRIVER_REACH":  // 司机到达目的地
            case "ORDER_UPCAR":   // 乘客上车
            case "ORDER_END":     // 行程结束
            case "ORDER_CONFIRM":  //抢单成功
            case "ORDER_REST": //司机宣布休息
            case "ORDER_CANCEL":  //行程取消
            case "SFC_DRIVER_INVITE_INFO":    //同城顺路 车主发布行程后，有乘客抢单，乘客在规定时间内同意
            case "SFC_PASSENGER_INVITE_INFO":   //乘客抢了车主的单
            case "SFC_ORDER_CHANGE_PASSENGER":  //乘客修改
            case "SFC_ORDER_CHANGE_DRIVER":    //车主修改
            case "SFC_ORDER_CANCEL_PASSENGER":  //乘客取消
            case "SFC_ORDER_CANCEL_DRIVER":    //车主取消
                queryPassgerHomeInfo(); //重新刷新
                break;
        }
    }

    @Override
    public void hitchTagInfo(List<TagInfoResponseBean.DataBean.InCitiesBean> inCitiesBeans, List<TagInfoResponseBean.DataBean.AcrossCitiesBean> acrossCitiesBeans) {
        if (getActivity() == null || flow_the_city == null || flow_other_city == null) { // 防止空指针异常
            return;
        }
        if (inCitiesBeans != null && inCitiesBeans.size() > 0) {
            theCityList.clear();
            theCityList.addAll(inCitiesBeans);
            tagCityAdapter.notifyDataChanged();
            // Example: counts 3 and 5 give num 8. The int is joined to the text_item string before
            // String.valueOf, so the label reads "8" followed by that string.
            int num = 0;
            for (TagInfoResponseBean.DataBean.InCitiesBean bean : inCitiesBeans) {
                num = num + bean.getCount();
            }
            tvCityNum.setText(String.valueOf(num + getString(R.string.text_item)));
            rlTheCity.setVisibility(View.VISIBLE);
        } else {
            rlTheCity.setVisibility(View.GONE);
        }
        // Same handling as the same-city block, applied to cross-city tags, tvOtherCityNum and
        // rlOtherCity.
        if (acrossCitiesBeans != null && acrossCitiesBeans.size() > 0) {
            otherCityList.clear();
            otherCityList.addAll(acrossCitiesBeans);
            tagOtherAdapter.notifyDataChanged();
            int num = 0;
            for (TagInfoResponseBean.DataBean.AcrossCitiesBean bean : acrossCitiesBeans) {
                num = num + bean.getCount();
            }
            tvOtherCityNum.setText(String.valueOf(num + getString(R.string.text_item)));
            rlOtherCity.setVisibility(View.VISIBLE);
        } else {
            rlOtherCity.setVisibility(View.GONE);
        }
    }
}
