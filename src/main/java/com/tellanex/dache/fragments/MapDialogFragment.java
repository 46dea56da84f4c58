/*
 * Shows a non-cancelable dialog with an AMap map centred on the app-wide current position, lets
 * the user ask for a fresh fix, and posts a ride call for the chosen start point. Location and POI
 * results arrive as EventBus events. A LocationPointEvent re-centres the map only after the locate
 * button has set isLocationGet, and a PoiKeyDataEvent stores the POI and redraws the start marker.
 * Confirming sends the POI and the current coordinates once the MQTT connection check passes.
 * startPushCallBack then saves or updates the order in the local database and hands it to
 * OrderRequestManager, or on a 401 clears the saved user and opens login.
 */
package com.tellanex.dache.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.tellanex.dache.Constants;
import com.tellanex.dache.MainActivity;
import com.tellanex.dache.MyApplication;
import com.tellanex.dache.R;
import com.tellanex.dache.beans.request.CallKeyRequestBean;
import com.tellanex.dache.cache.dao.DBManager;
import com.tellanex.dache.cache.model.OrderInfo;
import com.tellanex.dache.imagemodule.ImageIconManger;
import com.tellanex.dache.logger.Logger;
import com.tellanex.dache.login_moudle.LoginActivity;
import com.tellanex.dache.mode.event.LocationPointEvent;
import com.tellanex.dache.mode.event.PoiKeyDataEvent;
import com.tellanex.dache.okhttps.OkCallBack;
import com.tellanex.dache.okhttps.RequestManager;
import com.tellanex.dache.ordermodule.OrderRequestManager;
import com.tellanex.dache.respone.bean.HomePageResponseBean;
import com.tellanex.dache.respone.bean.LoginDataBean;
import com.tellanex.dache.respone.bean.OrderInfoResponseBean;
import com.tellanex.dache.respone.bean.ReleaseResponseBean;
import com.tellanex.dache.respone.jsonanalysis.JSONAnalysis;
import com.tellanex.dache.service.MyMqttService;
import com.tellanex.dache.service.TaxiServiceManager;
import com.tellanex.dache.taxi.TaxiActivity;
import com.tellanex.dache.taxi.constant.ResponseConstant;
import com.tellanex.dache.taxi.poi.PoiSearchManager;
import com.tellanex.dache.taxi.utils.MarkerManager;
import com.tellanex.dache.taxi.utils.MarkerOffsetUtils;
import com.tellanex.dache.utils.MyUtils;
import com.tellanex.dache.utils.ResultCallback;
import com.tellanex.dache.utils.SerializeUtils;
import com.tellanex.dache.utils.TypeFaceUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MapDialogFragment extends DialogFragment {
    private View view;
    @BindView(R.id.cl_float_window_background)
    ConstraintLayout clFloatWindowBackground;
    @BindView(R.id.map_float_window)
    MapView mapView;
    @BindView(R.id.tv_address_content)
    TextView tvAddressContent;
    @BindView(R.id.tv_call_confirm)
    TextView tvCallConfirm;
    @BindView(R.id.iv_location)
    ImageView ivLocation;
    /**
     * Map controller taken from mapView once in onCreateView; init() returns early while it is
     * null.
     */
    private AMap aMap;
    private HomePageResponseBean.DataBean.EntranceBean entranceBean;
    /**
     * Start point from the latest PoiKeyDataEvent that carried a POI; null until one arrives and
     * reset by initData(), and confirming while it is null only dismisses progress.
     */
    private PoiItem poiItem;
    /**
     * Start-point marker; each redraw removes the previous one first, so at most one is on the
     * map.
     */
    private Marker centerMarker;
    private OrderRequestManager orderRequestManager;
    private String TAG = MapDialogFragment.class.getSimpleName();
    /**
     * Set by the locate button and cleared by the first LocationPointEvent that reports a fix, so
     * each press re-centres the map at most once.
     */
    private boolean isLocationGet = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Theme_Light_Dialog);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Back and outside touches do not close the dialog; closing goes through the background
        // click, which asks a MainActivity host to close it.
        dialog.setCancelable(false);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached in the field, so binding, mapView.onCreate and EventBus
        // registration run only on the first onCreateView of this instance; a second register call
        // on EventBus would throw.
        if (view == null) {
            view = inflater.inflate(R.layout.dialog_float_window_map, container, false);
            ButterKnife.bind(this, view);
            // MapView needs onCreate before getMap and before the onResume, onPause,
            // onSaveInstanceState and onDestroy calls this fragment forwards to it.
            mapView.onCreate(savedInstanceState);
            if (aMap == null) {
                aMap = mapView.getMap();
                aMap.getUiSettings().setZoomControlsEnabled(false);
                aMap.getUiSettings().setRotateGesturesEnabled(false);
                aMap.getUiSettings().setZoomControlsEnabled(false);
            }
            orderRequestManager = new OrderRequestManager(getActivity());
            EventBus.getDefault().register(this);
            // Draws the marker only if a POI has already arrived; otherwise it returns and the
            // marker waits for onPoiKeyDataEvent.
            init();
        }
        return view;
    }

    @OnClick({R.id.cl_float_window_background, R.id.tv_call_confirm, R.id.iv_location})
    public void onClicked(View view) {
        switch (view.getId()) {
            case R.id.cl_float_window_background:
                // Only a MainActivity host can close the dialog from here; with any other host the
                // tap does nothing.
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).closeMapFragment();
                }
                break;
            case R.id.tv_call_confirm:
                // Passes the field as it is now; a null start point makes toCallKey return without
                // sending.
                toCallKey(poiItem);
                break;
            case R.id.iv_location:
                // 获取当前定位点
                MyApplication.getInstance().resetLocationService();
                // Restarts the app-wide location service and asks it to send the next fix; the
                // flag makes onLocationEvent act on that fix.
                isLocationGet = true;
                if (tvAddressContent != null) {
                    if (getActivity() != null) {
                        tvAddressContent.setText(getActivity().getString(R.string.start_point_get_wait));
                    }
                }
                MyApplication.getInstance().setSendLocation(true);
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onDestroy() {
        // The map is destroyed before the fragment, and unregistering stops events from reaching a
        // fragment whose map is gone.
        if (mapView != null) {
            mapView.onDestroy();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationEvent(LocationPointEvent event) {
        if (event == null) {
            return;
        }
        // Events without a fix are ignored, and so are fixes that the locate button did not
        // request.
        if (event.isGet()) {
            if (isLocationGet) {
                isLocationGet = false;
                initLocation();
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPoiKeyDataEvent(PoiKeyDataEvent event) {
        if (event == null) {
            return;
        }
        // Events without a POI leave the current start point and marker unchanged.
        if (event.getPoiItem() != null) {
            poiItem = event.getPoiItem();
            init();
        }
    }

    /**
     * 初始化数据
     */
    public void initData() {
        // Clearing the POI means a confirm does nothing until a new POI arrives; the placeholder
        // text is restored and any pending locate request is cancelled.
        poiItem = null;
        if (tvAddressContent != null) {
            if (getActivity() != null) {
                tvAddressContent.setText(getActivity().getString(R.string.start_point_get_wait));
            }
        }
        isLocationGet = false;
    }


    /**
     * Keeps the bean for newOrderProcess and re-centres at once; no coordinates are read from the
     * bean. Returns this so calls can be chained.
     */
    public MapDialogFragment setLatLng(HomePageResponseBean.DataBean.EntranceBean entranceBean) {
        this.entranceBean = entranceBean;
        initLocation();
        return this;
    }

    /**
     * 初始化地图定位
     */
    private void initLocation() {
        if (getActivity() == null) {
            return;
        }
        // Coordinates come from the application object; a 0 in either one counts as no fix, which
        // shows a toast while the camera still moves to those values.
        double currLat = MyApplication.getInstance().currLat;
        double currLng = MyApplication.getInstance().currLng;
        if (currLat == 0 || currLng == 0) {
            MyUtils.showToast(getActivity(), getString(R.string.home_no_position));
        }
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(currLat, currLng), 16);
        aMap.moveCamera(cameraUpdate);
        // The old marker is removed and forgotten so init() draws a fresh one for the next POI;
        // after this a nearby-POI search starts with page 1 at the same coordinates.
        if (centerMarker != null && !centerMarker.isRemoved()) {
            centerMarker.remove();
        }
        centerMarker = null;
        //获取附近poi
        PoiSearchManager.getInstance().searchPoi(getActivity(), 1, currLat, currLng);
    }

    /**
     * Needs an attached activity, a POI and a map; if any one is missing, the call does nothing.
     */
    private void init() {
        if (getActivity() == null || poiItem == null || aMap == null) {
            return;
        }
        // 标记点marker view
        View markerView = LayoutInflater.from(getActivity()).inflate(R.layout.amap_marker_view, null);
        // The inflated view, holding the POI title and the start icon, is what addMarkerFromView
        // turns into the marker.
        ImageView ivLocation = markerView.findViewById(R.id.iv_loc);
        TextView tvAddressText = markerView.findViewById(R.id.tv_address_text);

        String title = poiItem.getTitle();

        tvAddressText.setText(title);
        TypeFaceUtils.setTypeFaceMediumBlack(tvAddressText);
        // Falls back to the bundled start icon when the icon manager returns no "maps_start2"
        // drawable for the "business" group.
        Drawable iconDrawable = ImageIconManger.getInstance().getIconDrawable(MyApplication.getInstance(), "business", "maps_start2");
        if (iconDrawable == null) {
            ivLocation.setImageResource(R.drawable.icon_start_loc);
        } else {
            ivLocation.setImageDrawable(iconDrawable);
        }

        // 地址
        boolean notTitle = TextUtils.isEmpty(poiItem.getSnippet());

        // The dialog's address line shows the POI title here, while toCallKey sends the snippet as
        // the address when it has one.
        tvAddressContent.setText(title);

        // The marker goes at the device position, not at the POI's own coordinates; only the POI's
        // title is shown.
        double currLat = MyApplication.getInstance().currLat;
        double currLng = MyApplication.getInstance().currLng;

        MarkerOffsetUtils markerOffsetUtils = new MarkerOffsetUtils();
        // Offsets measured from the marker view, its icon and its label, passed to
        // addMarkerFromView together with the view.
        float[] startOffset = markerOffsetUtils.getMarkerOffset(getActivity(), markerView, ivLocation, tvAddressText);

        if (centerMarker != null && !centerMarker.isRemoved()) {
            centerMarker.remove();
        }
        centerMarker = null;

        centerMarker = MarkerManager.addMarkerFromView(aMap,
                new LatLng(currLat, currLng)
                , markerView
                , true
                , startOffset
                , false
                , null);
        // Same zoom level 16 as initLocation, so redrawing the marker keeps the framing.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(currLat, currLng), 16);
        aMap.moveCamera(cameraUpdate);
    }

    /**
     * 发布叫车请求
     */
    private void toCallKey(PoiItem poiItem) {
        // Dismisses progress even before any is shown, so an early exit never leaves a spinner
        // behind.
        if (getActivity() == null || poiItem == null) {
            MyUtils.dismissProgress();
            return;
        }
        String adCode = poiItem.getAdCode();
        String title = poiItem.getTitle();
        String snippet = poiItem.getSnippet();
        // The snippet is the address unless it is empty; for example title "X" with snippet ""
        // sends start_addr "X".
        boolean notTitle = TextUtils.isEmpty(snippet);
        String addr = snippet;
        if (notTitle) {
            addr = title;
        }

        CallKeyRequestBean callKeyRequestBean = new CallKeyRequestBean();
        // adCode must be a numeric string; Integer.valueOf throws NumberFormatException otherwise,
        // and the exception leaves the click handler.
        callKeyRequestBean.setCity(Integer.valueOf(adCode));
        callKeyRequestBean.setStart_name(title);
        callKeyRequestBean.setStart_addr(addr);
        double currLat = MyApplication.getInstance().currLat;
        double currLng = MyApplication.getInstance().currLng;
        // The start coordinates are the application's current fix, sent as strings, not the POI's
        // location.
        callKeyRequestBean.setStart_lat(String.valueOf(currLat));
        callKeyRequestBean.setStart_lon(String.valueOf(currLng));

        // Stays up until startPushCallBack or the MQTT-failure branch dismisses it.
        MyUtils.showProgress(getActivity());

        // The request is posted only when the MQTT check reports connected; otherwise a
        // MainActivity or TaxiActivity host is asked to check MQTT again and nothing is sent.
        MyMqttService.connected(getActivity(), new ResultCallback<Boolean>() {
            @Override
            public void onResult(Boolean bol) {
                if (bol) {
                    RequestManager.getInstance().postCallKey(callKeyRequestBean, startPushCallBack);
                    startPushCallBack.setJumpLogin(true);
                } else {
                    // Progress is dismissed only while the fragment is still attached.
                    if (getActivity() != null) {
                        if (getActivity() instanceof MainActivity) {
                            ((MainActivity) getActivity()).checkMqtt(true);
                        }
                        if (getActivity() instanceof TaxiActivity) {
                            ((TaxiActivity) getActivity()).checkMqtt(true);
                        }
                        MyUtils.dismissProgress();
                    }
                }
            }
        });

    }

    /**
     * Shared handler for the call request; every response path dismisses progress first, and an
     * empty body ends handling there.
     */
    OkCallBack startPushCallBack = new OkCallBack() {
        @Override
        public void onFailure(Call call, Exception e, int id) {
            MyUtils.dismissProgress();
            Logger.d("startPushCallBack:onFailure: " + e.getMessage());
        }

        @Override
        public void onResponse(int id, String response) {
            MyUtils.dismissProgress();
            Logger.d("startPushCallBack:onResponse: " + response);
            if (TextUtils.isEmpty(response)) {
                return;
            }
            // On a success status the body is parsed as a ReleaseResponseBean; a missing bean or
            // data shows the server message instead.
            if (JSONAnalysis.getInstance().isStatusRet(response)) {
                ReleaseResponseBean responseBean = new Gson().fromJson(response, new TypeToken<ReleaseResponseBean>() {
                }.getType());
                if (responseBean == null) {
                    if (getActivity() != null) {
                        JSONAnalysis.getInstance().loadMsg(getActivity(), response);
                    }
                    return;
                }
                OrderInfoResponseBean data = responseBean.getData();
                if (data == null) {
                    if (getActivity() != null) {
                        JSONAnalysis.getInstance().loadMsg(getActivity(), response);
                    }
                    return;
                }
                // If the latest stored order has the same id and state as the response, nothing is
                // saved or started, so a repeated response for an unchanged order is ignored.
                OrderInfo oldOrderInfo = DBManager.getInstance().getLastOrderInfo();
                if (oldOrderInfo != null) {
                    long orId = data.getId();
                    long oId = oldOrderInfo.getOId();
                    if (orId == oId) {
                        int orState = data.getState();
                        int oState = oldOrderInfo.getState();
                        if (oState == orState) {
                            return;
                        }
                    }
                }

                // 保存订单信息
                if (oldOrderInfo != null) {
                    // A different id clears every stored order and inserts the new one; the same
                    // id with a new state updates the stored row through its local id.
                    long orId = data.getId();
                    long oId = oldOrderInfo.getOId();
                    if (orId != oId) {
                        DBManager.getInstance().clearOrderInfo();
                        DBManager.getInstance().insertOrderInfo(data);
                    } else {
                        DBManager.getInstance().updateOrderInfo(data, oldOrderInfo.getId().longValue());
                    }
                } else {
                    DBManager.getInstance().insertOrderInfo(data);
                }
                // Publishes the order's publish type as the global business type before the order
                // flow starts.
                Constants.BUSINESS_TYPE = String.valueOf(data.getPublish_type());
                if (null != orderRequestManager) {
                    orderRequestManager.newOrderProcess(data, entranceBean);
                }
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).closeMapFragment();
                }
            } else {
                final int code = JSONAnalysis.getInstance().getStatusRet(response);
                // For these two codes the body is parsed the same way, but the order id is used to
                // query order details rather than to save a new order.
                if (code == ResponseConstant.RESPONSE_STATUS_403321 || code == ResponseConstant.RESPONSE_STATUS_403320) {
                    ReleaseResponseBean responseBean = new Gson().fromJson(response, new TypeToken<ReleaseResponseBean>() {
                    }.getType());
                    if (responseBean == null) {
                        if (getActivity() != null) {
                            JSONAnalysis.getInstance().loadMsg(getActivity(), response);
                        }
                        return;
                    }
                    OrderInfoResponseBean data = responseBean.getData();
                    if (data == null) {
                        if (getActivity() != null) {
                            JSONAnalysis.getInstance().loadMsg(getActivity(), response);
                        }
                        return;
                    }
                    long orderId = data.getId();
                    if (orderRequestManager != null) {
                        orderRequestManager.queryOrderDetail(orderId, getActivity());
                    }
                    if (getActivity() instanceof MainActivity) {
                        ((MainActivity) getActivity()).closeMapFragment();
                    }
                } else if (code == ResponseConstant.RESPONSE_STATUS_401) {
                    // For 401 the user's MQTT data is removed, an empty LoginDataBean is written
                    // over "userData", and the login screen is opened; any other failure code only
                    // dismisses progress.
                    ReleaseResponseBean responseBean = new Gson().fromJson(response, new TypeToken<ReleaseResponseBean>() {
                    }.getType());
                    if (responseBean == null) {
                        if (getActivity() != null) {
                            JSONAnalysis.getInstance().loadMsg(getActivity(), response);
                        }
                        return;
                    }
                    String msg = responseBean.getMsg();
                    if (getActivity() != null) {
                        TaxiServiceManager.getInstance().removeUserMqttData(getActivity());
                    }
                    // 打开登录页面
                    SerializeUtils.writeToFile("userData", new LoginDataBean());
                    Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(loginIntent);
                    // Shows the message from the parsed 401 response.
                    JSONAnalysis.getInstance().loadMsg(getActivity(), msg);
                }
            }
        }
    };

    /**
     * 根据中心点经纬度来搜索附近的POI
     */
    protected void doSearchQuery(final double currLat, final double currLng) {
        // Searches for up to 20 POIs of the pipe-separated category list, sorted by distance,
        // limited to the city and to a 3000 m radius around the point, asynchronously.
        LatLonPoint centerPoint = new LatLonPoint(currLat, currLng);
        PoiSearch.Query query = new PoiSearch.Query(null, "商务住宅|道路|标志性建筑物|特色商业街|步行街|会展中心|博物馆|文化宫|热点地名|学校|地铁|公交站|风景名胜|交通设施服务|政府机构");
        query.setDistanceSort(true);
        query.setCityLimit(true);
        query.setPageSize(20);// 设置每页最多返回多少条poiitem
        query.setPageNum(0);// 设置查第一页
        query.setLocation(centerPoint);
        PoiSearch poiSearch = new PoiSearch(getActivity(), query);

        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int rCode) {
                // Only result code 1000 is handled; any other code returns silently.
                if (rCode != 1000) {
                    return;
                }
                // Results whose query does not equal this search's query are dropped.
                if (poiResult == null || poiResult.getQuery() == null || !poiResult.getQuery().equals(query)) {
                    return;
                }
                List<PoiItem> pIOItems = poiResult.getPois();
                if (pIOItems == null || pIOItems.size() <= 0) {
                    // An empty result at a zero coordinate shows the no-position toast; a non-zero
                    // position with no POIs ends silently.
                    if (currLat == 0 || currLng == 0) {
                        MyUtils.showToast(getActivity(), getString(R.string.home_no_position));
                    }
                    return;
                }

                for (PoiItem item : pIOItems) {
                    item.getTitle();
                }

            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }
        });
        // 设置搜索边界
        poiSearch.setBound(new PoiSearch.SearchBound(centerPoint, 3000, true));
        // 异步搜索
        poiSearch.searchPOIAsyn();
    }

}
