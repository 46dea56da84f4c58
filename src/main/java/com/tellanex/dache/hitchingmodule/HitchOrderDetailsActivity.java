/*
 * Shows one hitch order's details on a map screen, choosing between a cancelled-order card and a
 * completed-order card from the order passed in the launching Intent. initData reads that order,
 * draws a first view from it and sets up the map, and for passenger orders it requests the full
 * details from the server. The response is stored in order, and setOrderData then fills the
 * driver, price, review and help sections and redraws the start and end markers joined by a curved
 * arc. The review area builds tappable tag chips from server-supplied praise and complaint lists,
 * and submitting reads back which chips are selected. Help, cancel-rule and complaint entries open
 * web pages whose addresses come from server configuration.
 */
package com.tellanex.dache.hitchingmodule;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.Arc;
import com.amap.api.maps.model.ArcOptions;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.tellanex.dache.MyApplication;
import com.tellanex.dache.R;
import com.tellanex.dache.activity.BasePrimeActivity;
import com.tellanex.dache.beans.DriverCenterBean;
import com.tellanex.dache.beans.HttpUrlBean;
import com.tellanex.dache.beans.request.CompleteOrderInfoRequestBean;
import com.tellanex.dache.beans.request.SfcCommentInfoRequestBean;
import com.tellanex.dache.beans.request.VirtualPhoneRequestBean;
import com.tellanex.dache.imagemodule.ImageIconManger;
import com.tellanex.dache.okhttps.OkCallBack;
import com.tellanex.dache.okhttps.RequestManager;
import com.tellanex.dache.respone.bean.CommentInfoResponseBean;
import com.tellanex.dache.respone.bean.CompleteOrderInfoReponseBean;
import com.tellanex.dache.respone.bean.ItineraryPassengerResponseBean;
import com.tellanex.dache.respone.bean.OrderListBean;
import com.tellanex.dache.respone.bean.OrderTrajectoryResponseBean;
import com.tellanex.dache.respone.bean.VirtualPhoneResponseBean;
import com.tellanex.dache.respone.jsonanalysis.JSONAnalysis;
import com.tellanex.dache.taxi.utils.BoundsManager;
import com.tellanex.dache.taxi.utils.MarkerManager;
import com.tellanex.dache.taxi.utils.MarkerOffsetUtils;
import com.tellanex.dache.taxi.view.CommonlyDialogManager;
import com.tellanex.dache.utils.AssetFileUtils;
import com.tellanex.dache.utils.DateUtils;
import com.tellanex.dache.utils.MyUtils;
import com.tellanex.dache.utils.ResUtils;
import com.tellanex.dache.utils.SystemHttpUtils;
import com.tellanex.dache.webmodule.WebActivity;
import com.tellanex.dache.widget.RatingBar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;

import www.linwg.org.lib.LCardView;

/**
 * Screen state is split between the view fields bound in initView and the order fields below. At
 * most one of listBean, sfcDriverShareOrdersBean and sfcPassengerShareOrdersBean is set per
 * launch, and the later request and callback code reads whichever is set to find the order id.
 */
public class HitchOrderDetailsActivity extends BasePrimeActivity implements View.OnClickListener {
    @BindView(R.id.tv_order_state) TextView tvOrderState;//订单状态
    @BindView(R.id.a_map) MapView amapXml;//地图控件

    @BindView(R.id.l_car_view_complete) LCardView lCardViewComplete;
    @BindView(R.id.iv_finish) ImageView ivFinish;//完成
    @BindView(R.id.tv_driver_name) TextView tvDriverName;//司机名字
    @BindView(R.id.rating_bar) RatingBar ratingBar;//司机评分
    @BindView(R.id.tv_driver_order_num) TextView tvDriverOrderNum;//司机完成的顺路单数
    @BindView(R.id.tv_license_plate_number) TextView tvLicensePlateNumber;//车牌号
    @BindView(R.id.tv_amount_left) TextView tvAmountLeft;//顺路总价的左侧,没有小数点的价格
    @BindView(R.id.tv_amount_right) TextView tvAmountRight;//顺路总价的右侧,小数点后2位,.00元
    @BindView(R.id.constraint_layout_pricing_information) ConstraintLayout clayouPricingInformation;//费用明细

    @BindView(R.id.ll_telephone_connection) LinearLayout llTelephoneConnection;//电话联系司机
    @BindView(R.id.ll_send_message) LinearLayout llSendMessage;//发送信息
    //已经填写过的评价
    @BindView(R.id.cl_already_evaluation) ConstraintLayout clAlreadyEvaluation;
    @BindView(R.id.flex_box_already) QMUIFloatLayout flexBoxAlready;
    @BindView(R.id.iv_praise_already) ImageView ivPraiseAlready;//已点赞
    @BindView(R.id.iv_praise_no) ImageView ivPraiseNo;//已差评
    @BindView(R.id.iv_praise) ImageView ivPraise;//点赞
    @BindView(R.id.iv_bad) ImageView ivBad;//差评
    //没有填写过的评价:点赞,差评
    @BindView(R.id.ll_no_evaluation) LinearLayout llNoEvaluation;
    @BindView(R.id.flex_box) QMUIFloatLayout flexBox;//评价内容
    @BindView(R.id.ll_bad_review) LinearLayout llBadReview;//差评
    @BindView(R.id.ll_like) LinearLayout llLike;//点赞
    @BindView(R.id.tv_submit_comment) TextView tvSubmitComment;//提交评论
    //顾客服务按钮,底线
    @BindView(R.id.ll_service_top) LinearLayout llServiceTop;
    @BindView(R.id.ll_service_bottom) LinearLayout llServiceBottom;//常见问题,查看更多问题,
    @BindView(R.id.view_bottom) View viewBottom;
    @BindView(R.id.ck_box_one) CheckBox ckBoxOne;
    @BindView(R.id.ck_box_two) CheckBox ckBoxTwo;
    @BindView(R.id.ck_box_three) CheckBox ckBoxThree;
    @BindView(R.id.ck_box_four) CheckBox ckBoxFour;
    @BindView(R.id.c_layout_more_problem) ConstraintLayout cLayoutMoreProblem;

    @BindView(R.id.l_car_view_cancel) LCardView lCardViewCancel;//订单已取消,点击开始 开始时间, 自上而下,起点,终点,取消规则,费用明细,联系客服
    @BindView(R.id.tv_cancel_date) TextView tvCancelDate;//时间日期
    @BindView(R.id.tv_cancel_start_address) TextView tvCancelStartAddress;//起点文字
    @BindView(R.id.tv_cancel_end_address) TextView tvCancelEndAddress;//终点文字
    @BindView(R.id.tv_cancel_content) TextView tvCacnelContent;//警告取消原因文字
    @BindView(R.id.ll_cancel_rules) LinearLayout llCancelRules;//取消规则
    @BindView(R.id.ll_cancel_service) LinearLayout llCancelService;//联系客服
    //投诉
    @BindView(R.id.ll_choose_complaint) LinearLayout llChooseComplaint;
    @BindView(R.id.ll_cancel_choose_complaint) LinearLayout llCancelChooseComplaint;

    /**
     * Passenger order from an order list, set only when the source type is PASSENGER_INFO_TYPE and
     * the extra has this class. Every request below checks it before sfcPassengerShareOrdersBean
     * when picking the order id.
     */
    private OrderListBean.DataBean.ListBean listBean;
    /**
     * Driver-side order, set only for DRIVER_INFO_TYPE. No detail request is made for it, so its
     * screen shows only what initData and the map-loaded listener draw from this object.
     */
    private DriverCenterBean.DataBean.SfcDriverBean.SfcShareOrdersBean sfcDriverShareOrdersBean;
    /**
     * Passenger order taken from an itinerary response; its getId() serves as the order id in
     * requests.
     */
    private ItineraryPassengerResponseBean.DataBean.PassengerBaseInfoBeanX.SfcShareOrdersBean sfcPassengerShareOrdersBean;//行程中的乘客顺路单
    private CommonlyDialogManager cDialogManager;
    private AMap aMap;
    /**
     * Full order details from the server, null until getOrderDeCallBack succeeds; contactDriver
     * and setCustomerServiceIssue do nothing while it is null.
     */
    private CompleteOrderInfoReponseBean.DataBean order;
    /**
     * Kept so onDestroy can remove the trajectory line drawn by getOrderTrajectoryCallBack.
     */
    private Polyline mTexturePolyline;//轨迹折线
    //起点,终点
    private Marker startMarker;
    private Marker endMarker;
    //圆弧
    private Arc arc;
    private List<String> inquires;//差评内容
    private List<String> praises;//好评内容
    /**
     * Texts of the chosen review tags. setOrderData adds an existing review's tags,
     * submitCommentInfo rebuilds it from the selected chips, and the submit response replaces it
     * with the server's stored content.
     */
    private List<String> selecteds = new ArrayList<>();//选中评论
    /**
     * Which tag list is shown: 0 for none, PRAISES_TYPE or INQUIRES_TYPE. Its value is posted as
     * the review state on submit and decides whether tapping like or bad review rebuilds the
     * chips.
     */
    private int selectType = 0;
    /**
     * Values of selectType, which is also posted as the review state; setOrderData reads the
     * stored review with the same 1 and 2.
     */
    public static final int PRAISES_TYPE = 1;//好评
    public static final int INQUIRES_TYPE = 2;//差评
    public static final String ORDER_SOURCE_TYPE = "orderSourceType";
    /**
     * Values for the ORDER_SOURCE_TYPE extra; together with instanceof they decide how the
     * Serializable orderInfo extra is cast.
     */
    public static final int PASSENGER_INFO_TYPE = 10;//乘客顺路单详情
    public static final int DRIVER_INFO_TYPE = 11;//司机顺路单详情
    /**
     * Copied from the Intent extra, 0 when absent. That matches neither source constant, so no
     * order is read, the map-loaded listener returns early and no detail request is sent.
     */
    private int orderSourceType = 0;
    @Override
    protected int setContentViewId() {
        return R.layout.activity_order_details;
    }
    @Override
    protected void initView(Bundle savedInstanceState) {
        // Views must be bound before anything below touches them, and the MapView must get
        // onCreate with the saved state before initMapOrListener calls getMap.
        ButterKnife.bind(this);
        amapXml.onCreate(savedInstanceState);
        //状态栏白色
        setStatusBarTextColor(false);
        // Sets the order-state title's top margin to the status bar height, so the title sits just
        // below the bar.
        int statusbarHeight = QMUIStatusBarHelper.getStatusbarHeight(this);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) tvOrderState.getLayoutParams();
        layoutParams.topMargin = statusbarHeight;
        tvOrderState.setLayoutParams(layoutParams);
    }

    @Override
    protected void initData() {
        cDialogManager = new CommonlyDialogManager();
        // The extra can be any of three Serializable order classes; the source type and instanceof
        // together decide which field is filled and which card is shown.
        Serializable order = getIntent().getSerializableExtra("orderInfo");
        orderSourceType = getIntent().getIntExtra(ORDER_SOURCE_TYPE, 0);//默认是0,
        // Driver orders show the cancelled card whenever a first passenger entry exists, without
        // checking the order state. With no passenger entry, neither card's visibility is changed
        // here.
        if (DRIVER_INFO_TYPE == orderSourceType && order instanceof DriverCenterBean.DataBean.SfcDriverBean.SfcShareOrdersBean) {
            //司机顺路单
            sfcDriverShareOrdersBean = (DriverCenterBean.DataBean.SfcDriverBean.SfcShareOrdersBean) order;
            //取消原因
            List<DriverCenterBean.DataBean.SfcDriverBean.SfcShareOrdersBean.SfcOrderPassengerBean> sfcOrderPassenger = sfcDriverShareOrdersBean.getSfcOrderPassenger();
            if (sfcOrderPassenger != null && sfcOrderPassenger.size() > 0) {
                DriverCenterBean.DataBean.SfcDriverBean.SfcShareOrdersBean.SfcOrderPassengerBean sfcOrderPassengerBean = sfcOrderPassenger.get(0);
                String departure = sfcOrderPassengerBean.getDeparture();//起点
                String destination = sfcOrderPassengerBean.getDestination();//终点
                long earliestTime = sfcOrderPassengerBean.getEarliestTime();//开始时间
                String cancelMessage = sfcDriverShareOrdersBean.getCancelMessage();//取消原因
                lCardViewComplete.setVisibility(View.GONE);
                lCardViewCancel.setVisibility(View.VISIBLE);
                tvCancelDate.setText(DateUtils.convertTimeYYMMhhmm(earliestTime));
                tvCancelStartAddress.setText(departure);
                tvCancelEndAddress.setText(destination);
                tvCacnelContent.setText(cancelMessage);
                tvCacnelContent.setVisibility(View.VISIBLE);
            }
        } else if (PASSENGER_INFO_TYPE == orderSourceType && order instanceof OrderListBean.DataBean.ListBean) {
            //乘客顺路单
            listBean = (OrderListBean.DataBean.ListBean) order;
            OrderListBean.DataBean.ListBean.OrderBean orderBean = listBean.getOrder();
            int state = orderBean.getState();
            // States 0, 3, 5 and 9 select the cancelled card here, in the camera callback and in
            // setOrderData; every other state shows the completed card. Only the addresses are
            // filled now, and the date and reason come with the server details.
            if (state == 0 || state == 3 || state == 5 || state == 9) {
                String departure = orderBean.getDeparture();//起点
                String destination = orderBean.getDestination();//终点
                tvCancelStartAddress.setText(departure);
                tvCancelEndAddress.setText(destination);
                lCardViewComplete.setVisibility(View.GONE);
                lCardViewCancel.setVisibility(View.VISIBLE);
            } else {
                lCardViewCancel.setVisibility(View.GONE);
                lCardViewComplete.setVisibility(View.VISIBLE);
            }
        } else if (PASSENGER_INFO_TYPE == orderSourceType && order instanceof ItineraryPassengerResponseBean.DataBean.PassengerBaseInfoBeanX.SfcShareOrdersBean) {
            // Uses the same state split as the list order, but the cancelled view is built from
            // the first passenger entry and the reason text is empty.
            sfcPassengerShareOrdersBean = (ItineraryPassengerResponseBean.DataBean.PassengerBaseInfoBeanX.SfcShareOrdersBean) order;
            int state = sfcPassengerShareOrdersBean.getState();
            if (state == 0 || state == 3 || state == 5 || state == 9) {
                List<ItineraryPassengerResponseBean.DataBean.PassengerBaseInfoBeanX.SfcShareOrdersBean.SfcOrderPassengerBean> sfcOrderPassenger = sfcPassengerShareOrdersBean.getSfcOrderPassenger();
                if (sfcOrderPassenger != null && sfcOrderPassenger.size() > 0) {
                    ItineraryPassengerResponseBean.DataBean.PassengerBaseInfoBeanX.SfcShareOrdersBean.SfcOrderPassengerBean sfcOrderPassengerBean = sfcOrderPassenger.get(0);
                    String departure = sfcOrderPassengerBean.getDeparture();//起点
                    String destination = sfcOrderPassengerBean.getDestination();//终点
                    long earliestTime = sfcOrderPassengerBean.getEarliestTime();//开始时间
                    lCardViewComplete.setVisibility(View.GONE);
                    lCardViewCancel.setVisibility(View.VISIBLE);
                    tvCancelDate.setText(DateUtils.convertTimeYYMMhhmm(earliestTime));
                    tvCancelStartAddress.setText(departure);
                    tvCancelEndAddress.setText(destination);
                    tvCacnelContent.setText("");
                    tvCacnelContent.setVisibility(View.VISIBLE);
                } else {
                    // With a cancelled state and no passenger entry, initData returns before
                    // setting up the map and before requesting details, so the screen keeps its
                    // layout defaults.
                    return;
                }
            } else {
                lCardViewCancel.setVisibility(View.GONE);
                lCardViewComplete.setVisibility(View.VISIBLE);
            }
        }
        // Map setup runs before the detail request, because setOrderData draws on aMap when the
        // response arrives.
        initMapOrListener();
        getOrderDetailInfo();
    }
    @SuppressLint("SetTextI18n")
    private void initMapOrListener() {
        // aMap is read from the MapView once here and cleared in onDestroy; the trajectory
        // callback checks it for null before drawing.
        aMap = amapXml.getMap();
        //地图
        aMap.showMapText(true);//显示地图上的文字
        aMap.showIndoorMap(false); //隐藏室内地图
        //个性化地图设置对象
        AssetFileUtils assetFileUtils = new AssetFileUtils();
        // Both style files are read from the app assets and set on the options together before the
        // custom style is enabled.
        byte[] styleData = assetFileUtils.getAssetFilePath(this, "style.data");
        byte[] styleExtraData = assetFileUtils.getAssetFilePath(this, "style_extra.data");
        CustomMapStyleOptions customMapStyleOptions = new CustomMapStyleOptions();
        customMapStyleOptions.setStyleData(styleData);
        //个性化地图样式数据文件
        customMapStyleOptions.setStyleExtraData(styleExtraData);
        //个性化地图
        customMapStyleOptions.setEnable(true);//个性化地图使能
        aMap.setCustomMapStyle(customMapStyleOptions);
        //缩放控件
        UiSettings uiSettings = aMap.getUiSettings();
        //设置不能使用手势倾斜地图
        uiSettings.setRotateGesturesEnabled(false);//地图旋转手势
        uiSettings.setTiltGesturesEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);//定位按钮
        //隐藏缩放控件
        uiSettings.setZoomControlsEnabled(false);
        //隐藏定位蓝点
        aMap.setMyLocationEnabled(false);
        //隐藏实时交通状况
        aMap.setTrafficEnabled(false);
        //设置marker点点击监听
        aMap.setOnMarkerClickListener(marker -> {
            //点击事件处理
            return true;
        });
        //地图加载完成后绘制起点终点
        aMap.setOnMapLoadedListener(() -> {
            // Runs when the map has loaded and draws a first pair of markers from the order passed
            // in; the server details later redraw them through setOrderData. state stays -1 except
            // for driver orders, and it only affects the camera scroll amount.
            int state = -1;
            String startPointText = "";//起点
            String endPointText = "";//终点
            double startPointLatitude = 0;
            double startPointLongitude = 0;
            double endPointLatitude = 0;
            double endPointLongitude = 0;
            if (orderSourceType == DRIVER_INFO_TYPE && sfcDriverShareOrdersBean != null) {
                state = sfcDriverShareOrdersBean.getState();
                List<DriverCenterBean.DataBean.SfcDriverBean.SfcShareOrdersBean.SfcOrderPassengerBean> sfcOrderPassenger = sfcDriverShareOrdersBean.getSfcOrderPassenger();
                if (sfcOrderPassenger != null && sfcOrderPassenger.size() > 0) {
                    DriverCenterBean.DataBean.SfcDriverBean.SfcShareOrdersBean.SfcOrderPassengerBean sfcOrderPassengerBean = sfcOrderPassenger.get(0);
                    String departure = sfcOrderPassengerBean.getDeparture();//起点
                    String destination = sfcOrderPassengerBean.getDestination();//终点
                    startPointText = departure;
                    endPointText = destination;
                    String depPoint = sfcOrderPassengerBean.getDepPoint();
                    String destPoint = sfcOrderPassengerBean.getDestPoint();
                    // Point strings are "longitude,latitude": for "120.1,30.2", index 0 gives
                    // longitude 120.1 and index 1 gives latitude 30.2. A null string, or one with
                    // no comma, leaves that point at 0.
                    if (depPoint != null && depPoint.contains(",")) {
                        String[] arrayLngLat = depPoint.split(",");
                        startPointLatitude = Double.valueOf(arrayLngLat[1]);
                        startPointLongitude = Double.valueOf(arrayLngLat[0]);
                    }
                    if (destPoint != null && destPoint.contains(",")) {
                        String[] arrayLngLat = destPoint.split(",");
                        endPointLatitude = Double.valueOf(arrayLngLat[1]);
                        endPointLongitude = Double.valueOf(arrayLngLat[0]);
                    }
                }
            } else if (orderSourceType == PASSENGER_INFO_TYPE && listBean != null) {
                // List orders carry only address texts here and no coordinates, so both latitudes
                // stay 0 and the check below skips drawing; their markers come from setOrderData.
                OrderListBean.DataBean.ListBean.OrderBean order = listBean.getOrder();
                String departure = order.getDeparture();//起点
                String destination = order.getDestination();//终点
                startPointText = departure;
                endPointText = destination;

            } else if (orderSourceType == PASSENGER_INFO_TYPE && sfcPassengerShareOrdersBean != null) {
                List<ItineraryPassengerResponseBean.DataBean.PassengerBaseInfoBeanX.SfcShareOrdersBean.SfcOrderPassengerBean> sfcOrderPassenger = sfcPassengerShareOrdersBean.getSfcOrderPassenger();
                if (sfcOrderPassenger != null && sfcOrderPassenger.size() > 0) {
                    ItineraryPassengerResponseBean.DataBean.PassengerBaseInfoBeanX.SfcShareOrdersBean.SfcOrderPassengerBean sfcOrderPassengerBean = sfcOrderPassenger.get(0);
                    String departure = sfcOrderPassengerBean.getDeparture();//起点
                    String destination = sfcOrderPassengerBean.getDestination();//终点
                    startPointText = departure;
                    endPointText = destination;
                    String depPoint = sfcOrderPassengerBean.getDepPoint();
                    String destPoint = sfcOrderPassengerBean.getDestPoint();
                    if (depPoint != null && depPoint.contains(",")) {
                        String[] arrayLngLat = depPoint.split(",");
                        startPointLatitude = Double.valueOf(arrayLngLat[1]);
                        startPointLongitude = Double.valueOf(arrayLngLat[0]);
                    }
                    if (destPoint != null && destPoint.contains(",")) {
                        String[] arrayLngLat = destPoint.split(",");
                        endPointLatitude = Double.valueOf(arrayLngLat[1]);
                        endPointLongitude = Double.valueOf(arrayLngLat[0]);
                    }
                }
            } else {
                return;
            }
            // Markers are drawn only when both latitudes are above 0, which also leaves out points
            // that stayed at 0 because of a missing or comma-less coordinate string.
            LatLng startLatLng = new LatLng(startPointLatitude, startPointLongitude);
            LatLng endLatLng = new LatLng(endPointLatitude, endPointLongitude);
            if (startPointLatitude > 0 && endPointLatitude > 0) {
                //设置起点,终点点
                loadStartPointEndPoint(state, startPointText, endPointText, startLatLng, endLatLng);
            }
        });
    }

    /**
     * Draws the start and end markers with their address bubbles, moves the camera to cover both,
     * and joins them with an arc through a shifted midpoint. It is called by the map-loaded
     * listener and by setOrderData, so it can run twice for one screen.
     */
    private void loadStartPointEndPoint(int state, String startPoint, String endPoint, LatLng start, LatLng end) {
        //清除起点终点
        if (startMarker != null) {
            // The previous markers and arc are removed first, so a second call replaces the first
            // drawing instead of adding another set.
            startMarker.remove();
            startMarker = null;
        }
        if (endMarker != null) {
            endMarker.remove();
            endMarker = null;
        }
        if(arc!=null){
            arc.remove();
            arc=null;
        }
        //设置起点,终点Maker
        final View startInfoView = LayoutInflater.from(getCurrContext()).inflate(R.layout.amap_infowindow, null);
        // Each marker view inflates the same info-window layout and gets its icon and address. Its
        // time row is hidden with INVISIBLE, so the row still takes up its space.
        LinearLayout llStartTime = startInfoView.findViewById(R.id.ll_time);
        TextView tvStartTime = startInfoView.findViewById(R.id.tv_time);
        ImageView ivStartLoc = startInfoView.findViewById(R.id.iv_loc);
        TextView tvStartAddress = startInfoView.findViewById(R.id.tv_address_text);
        // A downloaded icon from ImageIconManger is used when present; a null result falls back to
        // the bundled drawable.
        Drawable startDrawable = ImageIconManger.getInstance().getIconDrawable(MyApplication.getInstance(), "business", "maps_start2");
        if (startDrawable == null) {
            ivStartLoc.setImageResource(R.drawable.icon_start_loc);
        } else {
            ivStartLoc.setImageDrawable(startDrawable);
        }
        //隐藏时间
        if (llStartTime != null) {
            llStartTime.setVisibility(View.INVISIBLE);
        }
        //设置结束点
        final View endInfoView = LayoutInflater.from(getCurrContext()).inflate(R.layout.amap_infowindow, null);
        LinearLayout llEndTime = endInfoView.findViewById(R.id.ll_time);
        TextView tvEndTime = endInfoView.findViewById(R.id.tv_time);
        ImageView ivEndLoc = endInfoView.findViewById(R.id.iv_loc);
        TextView tvEndAddress = endInfoView.findViewById(R.id.tv_address_text);
        Drawable endDrawable = ImageIconManger.getInstance().getIconDrawable(MyApplication.getInstance(), "business", "maps_stop");
        if (endDrawable == null) {
            ivEndLoc.setImageResource(R.drawable.icon_end_loc);
        } else {
            ivEndLoc.setImageDrawable(endDrawable);
        }
        //隐藏时间
        if (llEndTime != null) {
            llEndTime.setVisibility(View.INVISIBLE);
        }

        tvStartAddress.setText(startPoint);
        tvEndAddress.setText(endPoint);

        //给系统给偏移量补偿
        float offsetStart[] = new MarkerOffsetUtils().getMarkerOffset(HitchOrderDetailsActivity.this, startInfoView, llStartTime, tvStartAddress);
        //添加起点Maker
        startMarker = MarkerManager.addMarkerFromView(aMap, start, startInfoView, true, offsetStart, false, null);
        // The offsets are computed after the address texts are set, so they are taken from the
        // views in their filled form.
        float offsetEnd[] = new MarkerOffsetUtils().getMarkerOffset(HitchOrderDetailsActivity.this, endInfoView, llEndTime, tvEndAddress);
        endMarker = MarkerManager.addMarkerFromView(aMap, end, endInfoView, true, offsetEnd, false, null);
        //设置显示区域大小
        BoundsManager.mapShowBounds(aMap, start, end, new AMap.CancelableCallback() {
            // onFinish and onCancel scroll the camera by the same amount, so the final framing is
            // the same whether or not the bounds move completed. Cancelled-state orders scroll by
            // dp_45 and all others by dp_70.
            @Override
            public void onFinish() {
                if (state == 0 || state == 3 || state == 5 || state == 9) {
                    CameraUpdate mCameraUpdate = CameraUpdateFactory.scrollBy(0, getResources().getDimension(R.dimen.dp_45));
                    aMap.animateCamera(mCameraUpdate);
                } else {
                    CameraUpdate mCameraUpdate = CameraUpdateFactory.scrollBy(0, getResources().getDimension(R.dimen.dp_70));
                    aMap.animateCamera(mCameraUpdate);
                }
            }
            @Override
            public void onCancel() {
                if (state == 0 || state == 3 || state == 5 || state == 9) {
                    CameraUpdate mCameraUpdate = CameraUpdateFactory.scrollBy(0, getResources().getDimension(R.dimen.dp_45));
                    aMap.animateCamera(mCameraUpdate);
                } else {
                    CameraUpdate mCameraUpdate = CameraUpdateFactory.scrollBy(0, getResources().getDimension(R.dimen.dp_70));
                    aMap.animateCamera(mCameraUpdate);
                }
            }
        });
        //圆弧曲线计算
        double lat1 = start.latitude;
        double lng1 = start.longitude;
        double lat2 = end.latitude;
        double lng2 = end.longitude;
        // The midpoint of the straight segment is the starting point for the arc's middle point,
        // which is shifted below.
        double dlng = (lng1 + lng2) / 2;// 新点的经度
        double dlat = (lat1 + lat2) / 2;// 新点的纬度
        // length is a plain Euclidean distance over degree values, with latitude and longitude
        // treated alike.
        double length = Math.sqrt(Math.pow((lat1 - lat2), 2) + Math.pow((lng1 - lng2), 2));
        Log.e("OnMapActivity", "setPoint1: " + length);
        double offsetBase = length / 3;
        // The arc's bend comes from a third of the straight start-to-end distance, measured in
        // degrees. Example: start (30, 120) and end (33, 124) give a midpoint of (31.5, 122),
        // length = sqrt(3² + 4²) = 5 and offsetBase ≈ 1.667. Equal longitudes do not throw, because
        // the division is done in doubles. A nonzero latitude gap gives an infinite ratio whose
        // atan casts to 1 or -1, and identical points give NaN, which casts to 0.
        int p = (int) Math.atan((lat1 - lat2) / (lng1 - lng2));
        Log.e("OnMapActivity", "setPoint2: " + offsetBase);
        // atan lies between -π/2 and π/2, so after the int cast p is only -1, 0 or 1. In the
        // example the ratio is -3 / -4 = 0.75 and atan gives about 0.64, so p becomes 0 and
        // latOffset is 0.
        double latOffset = offsetBase / Math.sin(90) * Math.sin(p);
        Log.e("OnMapActivity", "setPoint3: " + latOffset);
        // With p = 0 the two sin(90) factors cancel, so lngOffset equals offsetBase, about 1.667
        // in the example.
        double lngOffset = offsetBase / Math.sin(90) * Math.sin(90 - p);
        Log.e("OnMapActivity", "setPoint4: " + lngOffset);
        // Every branch moves the middle point by +lngOffset in longitude. Only the sign of the
        // latitude shift depends on where the end lies relative to the start. An end with a higher
        // latitude and the same longitude (lat2 > lat1, lng2 == lng1) matches no branch, so the arc
        // passes through the plain midpoint.
        if (lat2 <= lat1 && lng2 >= lng1) {
            dlng = dlng + lngOffset;
            dlat = dlat + latOffset;
        } else if (lat2 <= lat1 && lng2 <= lng1) {
            dlng = dlng + lngOffset;
            dlat = dlat - latOffset;
        } else if (lat2 > lat1 && lng2 < lng1) {
            dlng = dlng + lngOffset;
            dlat = dlat + latOffset;
        } else if (lat2 > lat1 && lng2 > lng1) {
            // The example end (33, 124) from start (30, 120) falls in this branch: dlng = 122 +
            // 1.667 ≈ 123.667 and dlat = 31.5 - 0 = 31.5.
            dlng = dlng + lngOffset;
            dlat = dlat - latOffset;
        }
        LatLng dPoint = new LatLng(dlat, dlng);// 圆弧经过的中间点
        //圆弧的曲线
        ArcOptions arcOptions = new ArcOptions();
        // The arc is defined by three points: start, shifted middle and end. The middle point
        // decides how far and to which side the curve bows.
        arcOptions.point(start, dPoint, end);
        arcOptions.strokeWidth(getResources().getDimension(R.dimen.dp_4));
        arcOptions.strokeColor(ContextCompat.getColor(getCurrContext(), R.color.main_title_color));
        arcOptions.visible(true);

         // Kept in arc so the next call to this method can remove it.
         arc = aMap.addArc(arcOptions);
    }
    /**
     * 点击事件的全局监听
     *
     * @param view
     */
    @OnClick({R.id.c_layout_more_problem,//查看更多问题
            R.id.ck_box_one, R.id.ck_box_two, R.id.ck_box_three, R.id.ck_box_four,//常见问题列表
            R.id.ll_like, R.id.ll_bad_review, R.id.tv_submit_comment,//服务评价,点赞,差评,提交评论
            R.id.ll_telephone_connection, R.id.ll_send_message,//电话联系,发送消息
            R.id.constraint_layout_pricing_information, R.id.iv_finish,//明细,完成
            R.id.ll_cancel_rules, R.id.ll_cancel_service, R.id.ll_choose_complaint, R.id.ll_cancel_choose_complaint,
    })
    public void onClickListener(View view) {
        // The four question checkboxes and the more-problems row all open the same customer-center
        // page, not a separate page for each question.
        switch (view.getId()) {
            case R.id.c_layout_more_problem://查看更多问题
            case R.id.ck_box_one:
            case R.id.ck_box_two:
            case R.id.ck_box_three:
            case R.id.ck_box_four:
                // The static URL set from SystemHttpUtils may be null, and the page URL inside it
                // may be null or empty; both cases show the same toast instead of starting
                // WebActivity. The cancel-rule, service and complaint cases below follow the same
                // pattern.
                HttpUrlBean.StaticBean urlBean = SystemHttpUtils.getInstance().redStaticHttp();
                if (urlBean != null) {
                    String customer_center = urlBean.getCustomer_center();//跳转至顾客服务中心网页
                    if (customer_center == null || TextUtils.isEmpty(customer_center)) {
                        MyUtils.showToast(this, "信息异常,请稍后再试");
                    } else {
                        Intent intent = new Intent(this, WebActivity.class);
                        intent.putExtra("urlPara", customer_center);
                        startActivity(intent);
                    }
                } else {
                    MyUtils.showToast(this, "信息异常,请稍后再试");
                }
                break;
            case R.id.iv_finish://完成
                finishActivity();
                break;
            // Calling and messaging both just open an explanatory dialog through contactDriver;
            // they differ only in the string resources shown.
            case R.id.ll_telephone_connection://电话联系司机
                contactDriver(0);
                break;
            case R.id.ll_send_message://发送信息给司机
                contactDriver(1);
                break;
            // Chips are rebuilt only when switching from the other list, so tapping like again
            // keeps the chips already picked. Switching lists drops earlier picks, because the new
            // chips start unselected.
            case R.id.ll_like:
                if (selectType != PRAISES_TYPE) {
                    setCommentContent(flexBox, false, praises);
                }
                selectType = PRAISES_TYPE;
                ivPraise.setImageResource(R.mipmap.icon_dz_h);
                ivBad.setImageResource(R.mipmap.icon_cp_n);
                break;
            case R.id.ll_bad_review:
                if (selectType != INQUIRES_TYPE) {
                    setCommentContent(flexBox, false, inquires);
                }
                selectType = INQUIRES_TYPE;
                ivPraise.setImageResource(R.mipmap.icon_dz_n);
                ivBad.setImageResource(R.mipmap.icon_cp_h);
                break;
            // Sends selectType as it stands, so the posted state is whichever list was last shown.
            case R.id.tv_submit_comment://提交至服务器
                submitCommentInfo(selectType);
                break;
            case R.id.constraint_layout_pricing_information://计价明细
                // The order id comes from whichever passenger order field is set. A driver order
                // or a missing order leaves 0, which shows a prompt instead of opening the cost
                // screen.
                long orderId = 0;
                if (listBean != null && listBean.getOrder() != null) {
                    orderId = listBean.getOrder().getOrderId();
                } else if (sfcPassengerShareOrdersBean != null) {
                    orderId = sfcPassengerShareOrdersBean.getId();
                }
                if (orderId <= 0) {
                    setPromptContent(getString(R.string.order_info_exception));
                    return;
                }
                HitchCostDetailsActivity.newIntent(getCurrContext(), orderId);
                break;
            case R.id.ll_cancel_rules://取消规则
                HttpUrlBean.StaticBean cancelRules = SystemHttpUtils.getInstance().redStaticHttp();
                if (cancelRules != null) {
                    String cancel_rule = cancelRules.getCancel_rule();//跳转至取消规则网页
                    if (cancel_rule == null || TextUtils.isEmpty(cancel_rule)) {
                        MyUtils.showToast(this, "信息异常,请稍后再试");
                    } else {
                        Intent intent = new Intent(this, WebActivity.class);
                        intent.putExtra("urlPara", cancel_rule);
                        startActivity(intent);
                    }
                } else {
                    MyUtils.showToast(this, "信息异常,请稍后再试");
                }
                break;
            case R.id.ll_cancel_service://联系客服
                HttpUrlBean.StaticBean cancelService = SystemHttpUtils.getInstance().redStaticHttp();
                if (cancelService != null) {
                    String customer_center = cancelService.getCustomer_center();//跳转至顾客服务中心网页
                    if (customer_center == null || TextUtils.isEmpty(customer_center)) {
                        MyUtils.showToast(this, "信息异常,请稍后再试");
                    } else {
                        Intent intent = new Intent(this, WebActivity.class);
                        intent.putExtra("urlPara", customer_center);
                        startActivity(intent);
                    }
                } else {
                    MyUtils.showToast(this, "信息异常,请稍后再试");
                }
                break;
            // The in-trip and cancelled complaint entries both open the same complaint URL.
            case R.id.ll_choose_complaint://行程中投诉
            case R.id.ll_cancel_choose_complaint://已取消投诉
                HttpUrlBean.StaticBean chooseComplaint = SystemHttpUtils.getInstance().redStaticHttp();
                if (chooseComplaint != null) {
                    String complaint = chooseComplaint.getComplaint();//投诉
                    if (complaint == null || TextUtils.isEmpty(complaint)) {
                        MyUtils.showToast(this, "信息异常,请稍后再试");
                    } else {
                        Intent intent = new Intent(this, WebActivity.class);
                        intent.putExtra("urlPara", complaint);
                        startActivity(intent);
                    }
                } else {
                    MyUtils.showToast(this, "信息异常,请稍后再试");
                }
                break;
        }
    }
    @Override
    public void onClick(View v) {
        // Toggles a review chip on each tap. submitCommentInfo later reads these selected flags,
        // which are the only record of the picks until submission.
        if (v.getId() == R.id.tv) {
            v.setSelected(!v.isSelected());
        }
    }

    @Override
    protected void onDestroy() {
        // Each cleanup step has its own try block, so a failure in one still lets the others and
        // super.onDestroy run. The MapView gets onDestroy to match the onCreate in initView.
        try {
            if (mTexturePolyline != null) {
                mTexturePolyline.remove();
            }
            mTexturePolyline = null;
        } catch (Exception e) {
        }
        try {
            if (aMap != null) {
                // Clearing the map removes every overlay, including the markers and the arc.
                // Setting aMap to null lets the trajectory callback skip drawing if it arrives
                // later.
                aMap.clear();//清除地图上所有覆盖物
                aMap = null;
            }
        } catch (Exception e) {
        }
        try {
            if (amapXml != null) {
                amapXml.onDestroy();
            }
        } catch (Exception e) {
        }
        super.onDestroy();
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Request codes 108 and 109 are handled the same way: if the first permission is
        // CALL_PHONE and it was granted, the stored phone number is offered for calling. 108 is
        // the code callBack passes to isCallPermission.
        if (requestCode == 108) {
            //Request code匹配
            if (permissions.length > 0 && grantResults.length > 0 && Manifest.permission.CALL_PHONE.equals(permissions[0])) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //拨打电话
                    showCallPrompt(phone);
                }
            }
        } else if (requestCode == 109) {
            if (permissions.length > 0 && grantResults.length > 0 && Manifest.permission.CALL_PHONE.equals(permissions[0])) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //拨打电话
                    showCallPrompt(phone);
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    /**
     * 加载获取的订单数据
     */
    @SuppressLint("SetTextI18n")
    private void setOrderData() {
        // Runs on the detail response, and returns without touching the screen if the data or its
        // order part is missing.
        if (order == null) {
            return;
        }
        CompleteOrderInfoReponseBean.DataBean.OrderBean orderBean = order.getOrder();
        if (orderBean == null) {
            return;
        }
        // The same state decides the card here and the camera scroll inside
        // loadStartPointEndPoint.
        int state = orderBean.getState();//订单状态
        // Cancelled states fill the cancelled card with the date, addresses and reason; a missing
        // cancel part gives an empty reason.
        if (state == 0 || state == 3 || state == 5 || state == 9) {
            CompleteOrderInfoReponseBean.DataBean.CancelBean cancel = order.getCancel();
            String departure = orderBean.getDeparture();//起点
            String destination = orderBean.getDestination();//终点
            int earliestTime = orderBean.getEarliestTime();//开始时间
            String cancelReason = cancel != null ? cancel.getCancelReason() : "";//取消原因
            tvCancelDate.setText(DateUtils.convertTimeYYMMhhmm(earliestTime));
            tvCancelStartAddress.setText(departure);
            tvCancelEndAddress.setText(destination);
            tvCacnelContent.setText(cancelReason);
            tvCacnelContent.setVisibility(View.VISIBLE);
            lCardViewComplete.setVisibility(View.GONE);
            lCardViewCancel.setVisibility(View.VISIBLE);
        } else {
            // The help rows and the divider are hidden first. setComment and
            // setCustomerServiceIssue show them again only for an order that already has a review
            // and help entries.
            llServiceTop.setVisibility(View.GONE);
            llServiceBottom.setVisibility(View.GONE);
            viewBottom.setVisibility(View.GONE);
            lCardViewCancel.setVisibility(View.GONE);
            lCardViewComplete.setVisibility(View.VISIBLE);
            String driverName = orderBean.getDriverName();//司机名字
            float score = orderBean.getScore();//评分
            int orderCount = orderBean.getOrderCount();//顺路单数
            String vehicleNo = orderBean.getVehicleNo();//车牌号
            String brand = orderBean.getBrand();//品牌
            // tolls counts hundredths and is split into a whole part and a two-digit remainder:
            // 1205 gives 12 and 5, padded to "05", so the two views read "12" and ".05" followed
            // by the unit string.
            int tolls = orderBean.getTolls();//总费用
            int yuan = tolls / 100;//元
            int jiao = tolls % 100;//角分
            String jiaoText;
            if (jiao < 10) {
                jiaoText = "0" + jiao;
            } else {
                jiaoText = jiao + "";
            }
            //填入数据
            setText(tvDriverName, driverName);//设置文字
            ratingBar.setStar(score);//设置评分
            setText(tvDriverOrderNum, orderCount + getString(R.string.order_unit));//设置文字
            setText(tvLicensePlateNumber, vehicleNo + " " + brand);//设置文字
            setText(tvAmountLeft, String.valueOf(yuan));//设置文字
            setText(tvAmountRight, "." + jiaoText + getString(R.string.yuan_unit));//设置文字
            //评论
            CompleteOrderInfoReponseBean.DataBean.CommonBean common = order.getCommon();
            // If the data has no review section, the review areas keep their layout defaults.
            if (common != null) {
                // Review state 0 means no review yet and builds the empty review form; any other
                // value shows the stored review with its tags preselected.
                int evaluationState = common.getState();//评论状态 0未评论 1好评 2差评
                List<String> contens = common.getContens();
                if (evaluationState == 0) {//未评论
                    //表示未评论过
                    llNoEvaluation.setVisibility(View.VISIBLE);
                    clAlreadyEvaluation.setVisibility(View.GONE);
                    viewBottom.setVisibility(View.GONE);
                    initCommentContent(evaluationState);
                } else {//已评论
                    // The existing tags are added to selecteds before setComment draws them; a
                    // null tag list still shows the reviewed panel, with no chips.
                    if (contens != null) {
                        selecteds.addAll(contens);
                    }
                    setComment(evaluationState, contens);
                }
            }
        }
        String departure = orderBean.getDeparture();//起点
        String destination = orderBean.getDestination();//终点
        String depLatitude = orderBean.getDepLatitude();//起点纬度
        String depLongitude = orderBean.getDepLongitude();//起点经度
        String destLatitude = orderBean.getDestLatitude();//终点纬度
        String destLongitude = orderBean.getDestLongitude();//终点经度
        // These coordinates are strings from the server, and each must parse as a number.
        // Double.valueOf throws on null or non-numeric text, and then no markers are drawn.
        double startPointLatitude, startPointLongitude, endPointLatitude, endPointLongitude;
        try {
            startPointLatitude = Double.valueOf(depLatitude);//起点纬度
            startPointLongitude = Double.valueOf(depLongitude);//起点经度
            endPointLatitude = Double.valueOf(destLatitude);//终点纬度
            endPointLongitude = Double.valueOf(destLongitude);//终点经度
        } catch (NullPointerException | NumberFormatException e) {
            return;
        }
        LatLng startLatLng = new LatLng(startPointLatitude, startPointLongitude);
        LatLng endLatLng = new LatLng(endPointLatitude, endPointLongitude);
        // Unlike the map-loaded path, there is no check here that the latitudes are above 0, so
        // any parsed value is drawn. The markers from the Intent order are replaced by these
        // server coordinates.
        loadStartPointEndPoint(state, departure, destination, startLatLng, endLatLng);
    }
    /**
     * Shows the finished-review panel: the bad icon for state 2 and the praise icon for state 1;
     * any other value leaves both icons as they were. The tags are drawn selected and cannot be
     * clicked.
     */
    private void setComment(int evaluationState, List<String> content) {
        if (evaluationState == 2) {
            ivPraiseNo.setVisibility(View.VISIBLE);
            ivPraiseAlready.setVisibility(View.GONE);
            llNoEvaluation.setVisibility(View.GONE);
            clAlreadyEvaluation.setVisibility(View.VISIBLE);
        } else if (evaluationState == 1) {
            ivPraiseAlready.setVisibility(View.VISIBLE);
            ivPraiseNo.setVisibility(View.GONE);
            llNoEvaluation.setVisibility(View.GONE);
            clAlreadyEvaluation.setVisibility(View.VISIBLE);
        }
        // flexBoxAlready is separate from flexBox, so the stored tags are shown apart from the
        // editable form.
        setCommentContent(flexBoxAlready, true, content);
        // These two lines repeat the panel switch, so the reviewed panel shows even when the state
        // is neither 1 nor 2.
        llNoEvaluation.setVisibility(View.GONE);
        clAlreadyEvaluation.setVisibility(View.VISIBLE);
        //设置常见问题
        setCustomerServiceIssue();
    }

    /**
     * Fills up to four help-question checkboxes in two rows from order.getCustomer(); entries
     * after the fourth are ignored. A missing or empty list hides both rows and the divider.
     */
    private void setCustomerServiceIssue() {
        if (order == null) {
            return;
        }
        CompleteOrderInfoReponseBean.DataBean.CustomerBean customerBean = order.getCustomer();
        if (customerBean == null || customerBean.getList() == null || customerBean.getList().size() <= 0) {//View.GONE;
            llServiceTop.setVisibility(View.GONE);
            llServiceBottom.setVisibility(View.GONE);
            viewBottom.setVisibility(View.GONE);
            return;
        } else {
            viewBottom.setVisibility(View.VISIBLE);
        }
        List<String> list = customerBean.getList();
        int size = list.size();
        // Each size threshold fills one box and prepares the next. Size 1 shows box one, hides box
        // two and keeps the bottom row gone; size 2 shows box two; size 3 opens the bottom row
        // with box four hidden; size 4 shows box four. Every filled box starts unchecked.
        if (size >= 1) {
            String one = list.get(0);
            ckBoxOne.setText(one);
            ckBoxOne.setClickable(true);
            ckBoxOne.setChecked(false);
            ckBoxTwo.setText("");
            ckBoxTwo.setChecked(false);
            ckBoxTwo.setClickable(false);
            ckBoxTwo.setVisibility(View.INVISIBLE);
            llServiceTop.setVisibility(View.VISIBLE);
            llServiceBottom.setVisibility(View.GONE);
        }
        if (size >= 2) {
            String two = list.get(1);
            ckBoxTwo.setText(two);
            ckBoxTwo.setChecked(false);
            ckBoxTwo.setClickable(true);
            ckBoxTwo.setVisibility(View.VISIBLE);
        }
        if (size >= 3) {
            String three = list.get(2);
            ckBoxThree.setText(three);
            ckBoxThree.setClickable(true);
            ckBoxThree.setChecked(false);
            ckBoxFour.setText("");
            ckBoxFour.setChecked(false);
            ckBoxFour.setClickable(false);
            ckBoxFour.setVisibility(View.INVISIBLE);
            llServiceTop.setVisibility(View.VISIBLE);
            llServiceBottom.setVisibility(View.VISIBLE);
        }
        if (size >= 4) {
            String four = list.get(3);
            ckBoxFour.setText(four);
            ckBoxFour.setChecked(false);
            ckBoxFour.setClickable(true);
            ckBoxFour.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Null and empty text both display as an empty string.
     */
    private void setText(TextView textView, String content) {
        textView.setText(TextUtils.isEmpty(content) ? "" : content);
    }
    /**
     * Resets the review form to no picks with the praise list preselected, then fetches the tag
     * lists when no review exists. It returns early if any of the needed views is unbound.
     */
    private void initCommentContent(int evaluationState) {
        if (flexBox == null || ivPraise == null || ivBad == null) {
            return;
        }
        // The chip area stays hidden until a non-empty list is drawn into it, because
        // setCommentContent makes the layout visible only when it adds chips.
        flexBox.removeAllViews();
        flexBox.setVisibility(View.GONE);
        flexBox.invalidate();
        ivPraise.setImageResource(R.mipmap.icon_dz_n);
        ivBad.setImageResource(R.mipmap.icon_cp_n);
        llBadReview.setVisibility(View.VISIBLE);
        llLike.setVisibility(View.VISIBLE);
        // selectType is set to 0 and checked right away, so the praise list is always chosen here.
        // praises is null on the first call, because only getCommentCallBack sets it, so the chip
        // area stays empty and hidden until that callback fills it.
        selectType = 0;
        tvSubmitComment.setVisibility(View.VISIBLE);
        selecteds.clear();
        if (selectType != PRAISES_TYPE) {
            setCommentContent(flexBox, false, praises);
        }
        selectType = PRAISES_TYPE;
        ivPraise.setImageResource(R.mipmap.icon_dz_h);
        ivBad.setImageResource(R.mipmap.icon_cp_n);
        if (evaluationState == 0) {
            getCommentInfo();
        }
    }
    /**
     * Replaces all chips in the layout with one chip per text. isSelected true draws fixed,
     * selected chips for a stored review, and false draws plain tappable chips. Null or empty
     * content only clears the layout and leaves its visibility unchanged.
     */
    private void setCommentContent(QMUIFloatLayout layout, boolean isSelected, List<String> content) {
        if (layout == null) {
            return;
        }
        // Each chip gets wrap-content width and a fixed dp_24 height.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) ResUtils.getDimen(R.dimen.dp_24));
        layout.removeAllViews();
        if (content != null && content.size() > 0) {
            LayoutInflater layoutInflater = LayoutInflater.from(getCurrContext());
            for (String text : content) {
                View view = createView(layoutInflater, layout, text);
                if (isSelected) {
                    view.setSelected(true);
                    view.setClickable(false);
                } else {
                    view.setSelected(false);
                    view.setClickable(true);
                }
                layout.addView(view, lp);
            }
            layout.setVisibility(View.VISIBLE);
            layout.invalidate();
        }
    }

    @NonNull
    private View createView(@NonNull LayoutInflater layoutInflater, QMUIFloatLayout parent, String text) {
        // Inflated without attaching, so the caller adds it with its own layout params. The inner
        // TextView gets this activity as its click listener, which is what onClick toggles.
        View singleText = layoutInflater.inflate(R.layout.evaluate_single_text, parent, false);
        TextView textView = singleText.findViewById(R.id.tv);
        textView.setText(text);
        textView.setOnClickListener(HitchOrderDetailsActivity.this);
        return singleText;
    }

    /**
     * 联系司机
     */
    private void contactDriver(int contactType) {
        // Does nothing until the server details have arrived.
        if (order == null) {
            return;
        }
        order.getContact();
        if (contactType == 0) {//0联系电话
            String title = getString(R.string.not_give_driver_call);
            String contentText = getString(R.string.not_give_driver_call_hint);
            cDialogManager.showContactDriverDialog(HitchOrderDetailsActivity.this, title, contentText);
        } else {//1发送信息
            String title = getString(R.string.not_give_driver_send_message);
            String contentText = getString(R.string.not_give_driver_send_message_hint);
            cDialogManager.showContactDriverDialog(HitchOrderDetailsActivity.this, title, contentText);
        }
    }

    /**
     * 获取虚拟号码拨打电话
     */
    private void onCall() {
        // Asks the server for a virtual number for the order, with type 1. It needs a passenger
        // order id; without one it returns with no request and no progress dialog.
        VirtualPhoneRequestBean requestBean = new VirtualPhoneRequestBean();
        if (listBean != null && listBean.getOrder() != null) {
            long orderId = listBean.getOrder().getOrderId();
            requestBean.setOrderId(orderId);
            requestBean.setType(1);
        } else if (sfcPassengerShareOrdersBean != null) {
            long orderId = sfcPassengerShareOrdersBean.getId();
            requestBean.setOrderId(orderId);
            requestBean.setType(1);
        } else {
            return;
        }
        // The progress dialog is dismissed in both callBack outcomes.
        showProgress();
        callBack.isLoginDialog(true, true);
        RequestManager.getInstance().requestBaseVirtualPhone(requestBean, callBack);
    }

    /**
     * Holds the virtual number between the server response and a later permission grant, so
     * onRequestPermissionsResult can still offer the call.
     */
    public String phone;
    private OkCallBack callBack = new OkCallBack() {
        @Override
        public void onFailure(Call call, Exception e, int id) {
            dismissProgress();
        }
        @Override
        public void onResponse(int id, String response) {
            dismissProgress();
            dismissProgress();
            // On success with a non-empty virtual number, the number is stored and the call prompt
            // is shown if isCallPermission(108) returns true; onRequestPermissionsResult also
            // shows it when code 108 is granted. Every other outcome shows the server message.
            boolean statusRet = JSONAnalysis.getInstance().isStatusRet(response);
            if (statusRet) {//成功
                VirtualPhoneResponseBean phoneResponseBean = JSONAnalysis.getInstance().gsonToBeanInfo(response, VirtualPhoneResponseBean.class);
                if (phoneResponseBean != null && phoneResponseBean.getData() != null) {
                    String virtualPhone = phoneResponseBean.getData().getVirtualPhone();
                    if (TextUtils.isEmpty(virtualPhone)) {
                        JSONAnalysis.getInstance().loadMsg(getCurrContext(), response);
                        return;
                    }
                    phone = virtualPhone;
                    if (isCallPermission(108)) {
                        showCallPrompt(phone);
                    }
                } else {
                    JSONAnalysis.getInstance().loadMsg(getCurrContext(), response);
                }
            } else {//失败
                JSONAnalysis.getInstance().loadMsg(getCurrContext(), response);
            }
        }
    };

    /**
     * 获取订单轨迹后绘制折线
     */
    private OkCallBack getOrderTrajectoryCallBack = new OkCallBack() {
        // Draws the order trajectory as a textured line built from "longitude,latitude" strings.
        @Override
        public void onFailure(Call call, Exception e, int id) {
        }
        @Override
        public void onResponse(int id, String response) {
            Log.e("OrderDetailsActivity", "onResponse: " + response);
            boolean statusRet = JSONAnalysis.getInstance().isStatusRet(response);
            if (statusRet) {//成功
                OrderTrajectoryResponseBean trajectoryBean = new Gson().fromJson(response, new TypeToken<OrderTrajectoryResponseBean>() {}.getType());
                if (trajectoryBean != null && trajectoryBean.getData() != null && trajectoryBean.getData().getPoints() != null
                        && trajectoryBean.getData().getPoints().size() > 0) {
                    List<String> points = trajectoryBean.getData().getPoints();
                    List<LatLng> latLngs = new ArrayList<>();
                    for (String point : points) {
                        // A malformed point is skipped instead of failing the whole line, so the
                        // line joins only the points that parsed.
                        try {
                            String[] arrayLngLat = point.split(",");
                            double latitude = Double.valueOf(arrayLngLat[1]);
                            double longitude = Double.valueOf(arrayLngLat[0]);
                            latLngs.add(new LatLng(latitude, longitude));
                        } catch (Exception e) {
                        }
                    }
                    // The activity may already be destroyed, in which case aMap is null and
                    // nothing is drawn.
                    if (aMap == null) {
                        return;
                    }
                    BitmapDescriptor texture = BitmapDescriptorFactory.fromResource(R.mipmap.icon_line_gray);
                    PolylineOptions polylineOptions = new PolylineOptions();
                    polylineOptions.addAll(latLngs);
                    polylineOptions.setCustomTexture(texture);
                    polylineOptions.setUseTexture(true);
                    polylineOptions.width(getResources().getDimension(R.dimen.dp_34));
                    // Stored so onDestroy can remove the line.
                    mTexturePolyline = aMap.addPolyline(polylineOptions);
                }
            } else {//失败
                JSONAnalysis.getInstance().loadMsg(getCurrContext(), response);
            }
        }
    };

    /**
     * 获取乘客订单详情
     */
    private void getOrderDetailInfo() {
        // Only passenger orders are requested; for a driver order nothing is sent and setOrderData
        // never runs.
        CompleteOrderInfoRequestBean infoRequestBean = new CompleteOrderInfoRequestBean();
        if (listBean != null && listBean.getOrder() != null) {
            long id = listBean.getOrder().getOrderId();
            infoRequestBean.setOrderId(id);
            getOrderDeCallBack.isLoginDialog(true, true);
            RequestManager.getInstance().completeOrderInfo(infoRequestBean, getOrderDeCallBack);
        } else if (sfcPassengerShareOrdersBean != null) {
            long id = sfcPassengerShareOrdersBean.getId();
            infoRequestBean.setOrderId(id);
            getOrderDeCallBack.isLoginDialog(true, true);
            RequestManager.getInstance().completeOrderInfo(infoRequestBean, getOrderDeCallBack);
        }

    }
    private OkCallBack getOrderDeCallBack = new OkCallBack() {
        @Override
        public void onFailure(Call call, Exception e, int id) {
        }
        @Override
        public void onResponse(int id, String response) {
            // On success the data replaces order and setOrderData redraws the screen. A response
            // without data is ignored, a failed status shows the server message, and network
            // failures are ignored.
            boolean statusRet = JSONAnalysis.getInstance().isStatusRet(response);
            if (statusRet) {//成功
                CompleteOrderInfoReponseBean orderBean = JSONAnalysis.getInstance().gsonToBeanInfo(response, CompleteOrderInfoReponseBean.class);
                if (orderBean != null && orderBean.getData() != null) {
                    order = orderBean.getData();
                    //加载获取的订单数据
                    setOrderData();
                }
            } else {//失败
                JSONAnalysis.getInstance().loadMsg(getCurrContext(), response);
            }
        }
    };

    /**
     * 获取评论内容
     */
    private void getCommentInfo() {
        // The request carries no order id, so the tag lists are not tied to this order.
        RequestManager.getInstance().getCommentInfo(getCommentCallBack);
    }
    private OkCallBack getCommentCallBack = new OkCallBack() {
        @Override
        public void onFailure(Call call, Exception e, int id) {
        }
        @Override
        public void onResponse(int id, String response) {
            boolean statusRet = JSONAnalysis.getInstance().isStatusRet(response);
            if (statusRet) {//成功
                CommentInfoResponseBean bean = new Gson().fromJson(response, new TypeToken<CommentInfoResponseBean>() {}.getType());
                if (bean != null && bean.getData() != null) {
                    CommentInfoResponseBean.DataBean data = bean.getData();
                    // Both lists are stored so later like and bad-review taps can rebuild the
                    // chips, and the praise list is shown as the default.
                    inquires = data.getInquires();//差评
                    praises = data.getPraises();//好评
                    selectType = PRAISES_TYPE;
                    ivPraise.setImageResource(R.mipmap.icon_dz_h);
                    ivBad.setImageResource(R.mipmap.icon_cp_n);
                    setCommentContent(flexBox, false, praises);
                }
            } else {//失败
                JSONAnalysis.getInstance().loadMsg(getCurrContext(), response);
            }
        }
    };

    /**
     * Posts the delayed dismissal of the review-success tip.
     */
    private Handler handler = new Handler();

    /**
     * 提交订单评价
     */
    private void submitCommentInfo(int selectType) {
        // orderId stays 0 when no passenger order is set, and the request is still sent.
        long orderId = 0;
        if (listBean != null && listBean.getOrder() != null) {
            orderId = listBean.getOrder().getOrderId();
        } else if (sfcPassengerShareOrdersBean != null) {
            orderId = sfcPassengerShareOrdersBean.getId();
        }
        // selecteds is rebuilt from the chips' selected flags, so it matches the screen at submit
        // time.
        selecteds.clear();
        int childCount = flexBox.getChildCount();
        StringBuilder builder = new StringBuilder();
        int underSelectedCount = 0;
        // Every child of flexBox holds a view with id tv, as createView builds them; chips with
        // empty text are never counted.
        for (int i = 0; i < childCount; i++) {
            View childAt = flexBox.getChildAt(i);
            TextView textView = childAt.findViewById(R.id.tv);
            String textViewText = textView.getText().toString();
            if (!TextUtils.isEmpty(textViewText) && textView.isSelected()) {
                selecteds.add(textViewText);
                // Joins the picked texts with commas and no trailing separator: picks "A" and "B"
                // give "A,B", and no picks give an empty string.
                if (underSelectedCount == 0) {
                    builder.append(textViewText);
                } else {
                    builder.append("," + textViewText);
                }
                underSelectedCount += 1;
            }
        }
        SfcCommentInfoRequestBean infoRequestBean = new SfcCommentInfoRequestBean();
        Log.e("PaySuccessFragment", "submitCommentInfo: " + builder.toString());
        infoRequestBean.setState(selectType);
        infoRequestBean.setContent(builder.toString());
        infoRequestBean.setOrderId(orderId);
        showProgress();
        // Progress is dismissed in both callback outcomes.
        RequestManager.getInstance().passengerCommentSubmit(infoRequestBean, subCommentCallBack);
    }
    private OkCallBack subCommentCallBack = new OkCallBack() {
        @Override
        public void onFailure(Call call, Exception e, int id) {
            dismissProgress();
        }

        @Override
        public void onResponse(int id, String response) {
            dismissProgress();
            boolean statusRet = JSONAnalysis.getInstance().isStatusRet(response);
            if (statusRet) {//成功
                // On success the form is swapped for the reviewed panel before the stored content
                // is read back.
                if (llNoEvaluation != null && clAlreadyEvaluation != null) {
                    //显示已经评论的界面
                    llNoEvaluation.setVisibility(View.GONE);
                    clAlreadyEvaluation.setVisibility(View.VISIBLE);
                }
                // The content field inside data is split on commas to replace selecteds, so a
                // response of "A,B" shows two fixed chips. Empty content keeps the tags picked
                // locally.
                String data = JSONAnalysis.getInstance().getDataMsg(response);
                String content = JSONAnalysis.getInstance().getJsonObjectData(data, "content");
                if (!TextUtils.isEmpty(content)) {
                    selecteds.clear();
                    // A single tag with no comma becomes a one-item list.
                    if (content.contains(",")) {
                        List<String> list = Arrays.asList(content.split(","));
                        selecteds.addAll(list);
                    } else {
                        selecteds.add(content);
                    }
                }
                // setComment uses the field selectType, the list shown at submit time, to choose
                // the praise or bad icon, and it also refreshes the help questions.
                setComment(selectType, selecteds);
                //评论成功处理
                QMUITipDialog dialog = new QMUITipDialog.CustomBuilder(getCurrContext()).setContent(R.layout.comment_issued).create();
                //点其他区域不消失
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                // Touching outside does not close the tip, so it closes only through this
                // dismissal after 1000 ms.
                handler.postDelayed(() -> {
                    //提示自己消失
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                    }
                }, 1000);
            } else {//失败
                JSONAnalysis.getInstance().loadMsg(getCurrContext(), response);
            }
        }
    };
}
