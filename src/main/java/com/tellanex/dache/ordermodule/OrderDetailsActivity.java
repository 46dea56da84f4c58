/*
 * Shows the details of one trip that has either finished or been cancelled. The list item passed
 * in the intent picks the card to show. Once the map has loaded, it places start and end markers
 * and, for non-zero states, draws the server's trajectory as a textured line. The order-detail
 * request fills the driver, price, comment and customer-service sections and stores the response
 * in the field order, which contactDriver, onCall and setCustomerServiceIssue read later. Comment
 * tags pass through selectType and selecteds: tag views are built into flexBox, taps toggle their
 * selected flag, and submitCommentInfo gathers the selected ones and posts them.
 */
package com.tellanex.dache.ordermodule;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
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
import com.tellanex.dache.beans.HttpUrlBean;
import com.tellanex.dache.beans.request.CallRequestBean;
import com.tellanex.dache.beans.request.CommentInfoRequestBean;
import com.tellanex.dache.beans.request.OrderTrajectoryRequestBean;
import com.tellanex.dache.imagemodule.ImageIconManger;
import com.tellanex.dache.okhttps.OkCallBack;
import com.tellanex.dache.okhttps.RequestManager;
import com.tellanex.dache.respone.bean.CallDataBean;
import com.tellanex.dache.respone.bean.CommentInfoResponseBean;
import com.tellanex.dache.respone.bean.OrderDetailInfoResponseBean;
import com.tellanex.dache.respone.bean.OrderListBean;
import com.tellanex.dache.respone.bean.OrderTrajectoryResponseBean;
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
 * 行程详细信息Activity
 */
public class OrderDetailsActivity extends BasePrimeActivity implements View.OnClickListener {

    @BindView(R.id.iv_finish)
    ImageView ivFinish;
    /**
     * Map view whose lifecycle is forwarded by hand: onCreate is called from initView with the
     * saved state, and onDestroy is called from onDestroy.
     */
    @BindView(R.id.a_map)
    MapView amapXml;
    @BindView(R.id.l_car_view_complete)
    LCardView lCardViewComplete;
    @BindView(R.id.l_car_view_cancel)
    LCardView lCardViewCancel;
    @BindView(R.id.c_layout_more_problem)
    ConstraintLayout cLayoutMoreProblem;
    @BindView(R.id.tv_cancel_start_address)
    TextView tvCancelStartAddress;
    @BindView(R.id.tv_cancel_end_address)
    TextView tvCancelEndAddress;
    @BindView(R.id.tv_order_state)
    TextView tvOrderState;
    @BindView(R.id.tv_cancel_content)
    TextView tvCacnelContent;
    @BindView(R.id.tv_cancel_date)
    TextView tvCancelDate;
    /**
     * Tapping this area opens CostDetailsActivity for the order id taken from listBean.
     */
    @BindView(R.id.constraint_layout_pricing_information)
    ConstraintLayout clayouPricingInformation;
    @BindView(R.id.ll_choose_complaint)
    LinearLayout llChooseComplaint;

    @BindView(R.id.ll_cancel_choose_complaint)
    LinearLayout llCancelChooseComplaint;
    @BindView(R.id.ll_cancel_rules)
    LinearLayout llCancelRules;
    @BindView(R.id.ll_cancel_service)
    LinearLayout llCancelService;
    /**
     * Four check boxes show up to four customer-service items from the detail response, laid out
     * two per row by setCustomerServiceIssue. Tapping any of them opens the customer-centre page.
     */
    @BindView(R.id.ck_box_one)
    CheckBox ckBoxOne;
    @BindView(R.id.ck_box_two)
    CheckBox ckBoxTwo;
    @BindView(R.id.ck_box_three)
    CheckBox ckBoxThree;
    @BindView(R.id.ck_box_four)
    CheckBox ckBoxFour;
    @BindView(R.id.tv_driver_name)
    TextView tvDriverName;
    @BindView(R.id.rating_bar)
    RatingBar ratingBar;
    @BindView(R.id.tv_driver_order_num)
    TextView tvDriverOrderNum;
    @BindView(R.id.tv_license_plate_number)
    TextView tvLicenseNumber;
    @BindView(R.id.tv_amount_left)
    TextView tvAmountLeft;
    @BindView(R.id.tv_amount_right)
    TextView tvAmountRight;
    @BindView(R.id.ll_telephone_connection)
    LinearLayout llTelephoneConnection;
    @BindView(R.id.ll_send_message)
    LinearLayout llSendMessage;
    @BindView(R.id.iv_praise)
    ImageView ivPraise;
    @BindView(R.id.iv_praise_already)
    ImageView ivPraiseAlready;
    @BindView(R.id.iv_praise_no)
    ImageView ivPraiseNo;
    @BindView(R.id.iv_bad)
    ImageView ivBad;
    @BindView(R.id.cl_already_evaluation)
    ConstraintLayout clAlreadyEvaluation;
    @BindView(R.id.ll_no_evaluation)
    LinearLayout llNoEvaluation;
    /**
     * Holds the clickable tag views for a comment that has not been given yet. submitCommentInfo
     * reads the selected flags of its children.
     */
    @BindView(R.id.flex_box)
    QMUIFloatLayout flexBox;
    @BindView(R.id.ll_like)
    LinearLayout llLike;
    @BindView(R.id.ll_bad_review)
    LinearLayout llBadReview;
    @BindView(R.id.tv_submit_comment)
    TextView tvSubmitComment;
    /**
     * Holds the tags of a comment that was already given. They are shown selected and cannot be
     * clicked.
     */
    @BindView(R.id.flex_box_already)
    QMUIFloatLayout flexBoxAlready;
    @BindView(R.id.ll_service_top)
    LinearLayout llServiceTop;
    @BindView(R.id.ll_service_bottom)
    LinearLayout llServiceBottom;
    @BindView(R.id.view_bottom)
    View viewBottom;

    /**
     * Detail response. It stays null until getOrderDeCallBack gets a successful reply with data,
     * and the contact methods return early while it is null.
     */
    private OrderDetailInfoResponseBean order;
    /**
     * List item from the intent. Its order id is used by the detail, trajectory and
     * comment-submission requests, so none of them is sent when it is absent.
     */
    private OrderListBean.DataBean.ListBean listBean;
    /**
     * Tag texts of the comment. It is refilled from the server's stored contents, from the
     * selected views on submit, or from the submit response.
     */
    private List<String> selecteds = new ArrayList<>();
    /**
     * The same value is sent as the comment state in submitCommentInfo and passed to setComment
     * after submitting, where 1 shows the praise icon and 2 shows the bad-review icon.
     */
    private int selectType = 0;                     //二级菜单选中的是哪个(0 初始化数据，1 表示喜欢，2 表示差评)

    public static final int PRAISES_TYPE = 1;       //表扬标签类型
    public static final int INQUIRES_TYPE = 2;      //问题标签类型
    /**
     * Driver number from the call response. It is kept in a field so onRequestPermissionsResult
     * can still prompt with it after the permission dialog.
     */
    public String phone;
    /**
     * Created on the activity's thread and used only to dismiss the post-submit tip dialog after
     * 1000 ms.
     */
    private Handler handler = new Handler();

    private AMap aMap;
    private Marker startMarker;
    private Marker endMarker;
    /**
     * Kept so onDestroy can remove the line from the map.
     */
    private Polyline polyline;      //路径规划对象
    private CommonlyDialogManager cDialogManager;

    /**
     * Both tag lists stay null until getCommentCallBack fills them. Until then setCommentContent
     * receives null and adds no tags.
     */
    private List<String> inquires; //问题内容
    private List<String> praises;  //表扬内容

    @Override
    protected int setContentViewId() {
        return R.layout.activity_order_details;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Binding must come before any @BindView field is touched, including amapXml on the next
        // line.
        ButterKnife.bind(this);

        // The saved state goes to the map view before getMap is used in initMapOrListener.
        amapXml.onCreate(savedInstanceState);// 此方法必须调用

        setStatusBarTextColor(false);
        // The title gets a top margin equal to the status bar height so it sits just below the
        // status bar, for example 24 px of margin for a 24 px bar.
        int statusbarHeight = QMUIStatusBarHelper.getStatusbarHeight(this);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) tvOrderState.getLayoutParams();
        layoutParams.topMargin = statusbarHeight;
        tvOrderState.setLayoutParams(layoutParams);
    }

    @Override
    protected void initData() {
        // Created before the intent check, so the dialog manager exists even when the method
        // returns early.
        cDialogManager = new CommonlyDialogManager();
        Intent intent = getIntent();
        Serializable dataBean = intent.getSerializableExtra("orderInfo");
        // When the extra is missing or of another type, the method returns here. Both cards keep
        // their layout visibility, the map is never configured and no request is sent, which is
        // why onDestroy and drawRoute guard aMap against null.
        if (!(dataBean instanceof OrderListBean.DataBean.ListBean)) return;

        listBean = (OrderListBean.DataBean.ListBean) dataBean;
        OrderListBean.DataBean.ListBean.OrderBean order = listBean.getOrder();
        int state = order.getState();
        // State 0 shows the cancel card with addresses from the list item. The cancel time and
        // reason are filled in later by setOrderData.
        if (state == 0) {   //0表示取消订单
            String deName = order.getDep_name();
            String dest = order.getDestination();
            tvCancelStartAddress.setText(deName);
            tvCancelEndAddress.setText(dest);

            lCardViewComplete.setVisibility(View.GONE);
            lCardViewCancel.setVisibility(View.VISIBLE);
        } else {
            lCardViewCancel.setVisibility(View.GONE);
            lCardViewComplete.setVisibility(View.VISIBLE);
        }
        // The map listener is set up before the detail request. The markers and trajectory wait
        // for the map-loaded event instead of the detail response.
        initMapOrListener();
        getOrderDetailInfo();
    }

    @OnClick({R.id.c_layout_more_problem, R.id.iv_finish, R.id.ck_box_one, R.id.ck_box_two,
            R.id.ck_box_three, R.id.constraint_layout_pricing_information, R.id.ck_box_four, R.id.ll_cancel_rules, R.id.ll_cancel_service,
            R.id.ll_cancel_choose_complaint, R.id.ll_bad_review, R.id.ll_like, R.id.ll_choose_complaint,
            R.id.tv_submit_comment, R.id.ll_telephone_connection, R.id.ll_send_message})
    public void onClickListener(View view) {
        switch (view.getId()) {
            case R.id.iv_finish:
                finishActivity();
                break;
            // Each link case below follows the same steps: read the static URL bean, open
            // WebActivity with the URL under "urlPara", or show a toast when the bean or the URL
            // is missing or empty.
            case R.id.c_layout_more_problem:
            case R.id.ck_box_one:
            case R.id.ck_box_two:
            case R.id.ck_box_three:
            case R.id.ck_box_four:
                HttpUrlBean.StaticBean bean = SystemHttpUtils.getInstance().redStaticHttp();
                if (bean != null) {
                    String url = bean.getCustomer_center();
                    if (url != null && !TextUtils.isEmpty(url)) {
                        Intent intent = new Intent(this, WebActivity.class);
                        intent.putExtra("urlPara", url);
                        startActivity(intent);
                    } else {
                        MyUtils.showToast(this, "信息异常,请稍后再试");
                    }
                } else {
                    MyUtils.showToast(this, "信息异常,请稍后再试");
                }
                break;
            // Both cards share the complaint URL.
            case R.id.ll_cancel_choose_complaint: //取消订单客服投诉
            case R.id.ll_choose_complaint://完成订单投诉
                HttpUrlBean.StaticBean complaintBean = SystemHttpUtils.getInstance().redStaticHttp();
                if (complaintBean != null) {
                    String complaintUrl = complaintBean.getComplaint();
                    if (complaintUrl != null && !TextUtils.isEmpty(complaintUrl)) {
                        Intent complaintIntent = new Intent(this, WebActivity.class);
                        complaintIntent.putExtra("urlPara", complaintUrl);
                        startActivity(complaintIntent);
                    } else {
                        MyUtils.showToast(this, "信息异常,请稍后再试");
                    }
                } else {
                    MyUtils.showToast(this, "信息异常,请稍后再试");
                }
                break;
            // Uses the same customer_center URL as the more-problem row and the check boxes.
            case R.id.ll_cancel_service:        //取消订单联系客服
                HttpUrlBean.StaticBean serviceBean = SystemHttpUtils.getInstance().redStaticHttp();
                if (serviceBean != null) {
                    String serviceUrl = serviceBean.getCustomer_center();
                    if (serviceUrl != null && !TextUtils.isEmpty(serviceUrl)) {
                        Intent serviceIntent = new Intent(this, WebActivity.class);
                        serviceIntent.putExtra("urlPara", serviceUrl);
                        startActivity(serviceIntent);
                    } else {
                        MyUtils.showToast(this, "信息异常,请稍后再试");
                    }
                } else {
                    MyUtils.showToast(this, "信息异常,请稍后再试");
                }
                break;
            case R.id.ll_cancel_rules:  //取消订单取消规则
                HttpUrlBean.StaticBean rulesBean = SystemHttpUtils.getInstance().redStaticHttp();
                if (rulesBean != null) {
                    String rulesUrl = rulesBean.getCancel_rule();
                    if (rulesUrl != null && !TextUtils.isEmpty(rulesUrl)) {
                        Intent rulesIntent = new Intent(this, WebActivity.class);
                        rulesIntent.putExtra("urlPara", rulesUrl);
                        startActivity(rulesIntent);
                    } else {
                        MyUtils.showToast(this, "信息异常,请稍后再试");
                    }
                } else {
                    MyUtils.showToast(this, "信息异常,请稍后再试");
                }
                break;

            case R.id.constraint_layout_pricing_information:    //显示计费详细信息
                // The toast-and-return guard covers a missing intent item, because listBean is
                // only set when the extra had the expected type.
                if (listBean == null || listBean.getOrder() == null) {
                    MyUtils.showToast(getCurrContext(), getString(R.string.order_info_exception));
                    return;
                }
                long id = listBean.getOrder().getId();
                CostDetailsActivity.newIntent(getCurrContext(), id);
                break;
            case R.id.ll_bad_review://差评
                // The tags are rebuilt only when switching from the other type. A repeated tap
                // keeps the current selections, while switching discards them because new views
                // replace the old ones.
                if (selectType != INQUIRES_TYPE)
                    setCommentContent(flexBox, false, inquires);
                selectType = INQUIRES_TYPE;
                ivPraise.setImageResource(R.mipmap.icon_dz_n);
                ivBad.setImageResource(R.mipmap.icon_cp_h);
                break;
            case R.id.ll_like://喜欢
                if (selectType != PRAISES_TYPE)
                    setCommentContent(flexBox, false, praises);
                selectType = PRAISES_TYPE;
                ivPraise.setImageResource(R.mipmap.icon_dz_h);
                ivBad.setImageResource(R.mipmap.icon_cp_n);
                break;

            case R.id.tv_submit_comment://提交评论
                // The value is normally PRAISES_TYPE or INQUIRES_TYPE, since initCommentContent
                // and getCommentCallBack both set it to PRAISES_TYPE before the submit button is
                // used.
                submitCommentInfo(selectType);
                break;
            case R.id.ll_telephone_connection:
                // Argument 0 asks for a phone call and 1 asks for a message. contactDriver
                // branches on exactly these values.
                contactDriver(0);
                break;
            case R.id.ll_send_message:
                contactDriver(1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The selected flag toggled here is the only record of a tag's choice. submitCommentInfo
        // reads it back from each view in flexBox.
        if (v.getId() == R.id.tv) {
            boolean isSelect = v.isSelected();
            v.setSelected(!isSelect);
        }
    }

    @Override
    protected void onDestroy() {
        // Each teardown step has its own try, so a failure removing the line or clearing the map
        // still lets the map view be destroyed and super.onDestroy run. The order is line, then
        // map contents, then view.
        try {
            if (polyline != null) polyline.remove();
            polyline = null;
        } catch (Exception e) {

        }
        try {
            if (aMap != null) {
                aMap.clear();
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
        // Code 108 is the one callBack passes to isCallPermission. Code 109 is handled the same
        // way. Only the first permission and its result are checked, and a grant reuses the stored
        // phone.
        if (requestCode == 108) {
            if (permissions.length > 0 && grantResults.length > 0
                    && Manifest.permission.CALL_PHONE.equals(permissions[0])) {
                //拨打
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showCallPrompt(phone);
                }
            }
        } else if (requestCode == 109) {
            if (permissions.length > 0 && grantResults.length > 0
                    && Manifest.permission.CALL_PHONE.equals(permissions[0])) {
                //拨打
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showCallPrompt(phone);
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 初始化地图属性
     */
    private void initMapOrListener() {
        aMap = amapXml.getMap();
        //显示地图上道路名字
        aMap.showMapText(true);
        aMap.showIndoorMap(false);
        // Style bytes from the two asset files are applied as a custom map style and switched on.
        byte[] data = new AssetFileUtils().getAssetFilePath(this, "style.data");
        byte[] extraData = new AssetFileUtils().getAssetFilePath(this, "style_extra.data");
        CustomMapStyleOptions options = new CustomMapStyleOptions();
        options.setStyleData(data);
        options.setStyleExtraData(extraData);
        options.setEnable(true);
        aMap.setCustomMapStyle(options);
        UiSettings uiSettings = aMap.getUiSettings();
        //地图不支持旋转
        uiSettings.setRotateGesturesEnabled(false);
        //地图不支持倾斜
        uiSettings.setTiltGesturesEnabled(false);
        //隐藏地图上我的位置按钮
        uiSettings.setMyLocationButtonEnabled(false);
        //隐藏缩放按钮
        uiSettings.setZoomControlsEnabled(false);
        //关闭定位图层
        aMap.setMyLocationEnabled(false);
        aMap.setTrafficEnabled(false);  //设置不实时交通
        // Returning true marks every marker tap as handled, so tapping the start or end marker
        // triggers nothing more.
        aMap.setOnMarkerClickListener(marker -> true);

        // Markers and camera bounds are applied only after the map has loaded.
        aMap.setOnMapLoadedListener(() -> {
            // This reads the list item passed in, so markers and the trajectory do not depend on
            // the server detail response.
            if (listBean == null || listBean.getOrder() == null) return;
            OrderListBean.DataBean.ListBean.OrderBean order = listBean.getOrder();
            long id = order.getId();
            String startAdds = order.getDep_name();
            String endAdds = order.getDestination();
            int state = order.getState();

            double start_lat = order.getDep_latitude();
            double start_lng = order.getDep_longitude();
            double end_lat = order.getDest_latitude();
            double end_lng = order.getDest_longitude();
            loadStartPointEndPoint(startAdds, endAdds, new LatLng(start_lat, start_lng),
                    new LatLng(end_lat, end_lng));
            // Cancelled orders in state 0 get only the two markers. Every other state also
            // requests the trajectory, which is drawn in getOrderTrajectoryCallBack.
            if (state != 0) {
                OrderTrajectoryRequestBean bean = new OrderTrajectoryRequestBean();
                bean.setOrderId(id);
                RequestManager.getInstance().getOrderTrajectory(bean, getOrderTrajectoryCallBack);
            }
        });
    }

    /**
     * 加载起点和终点
     */
    private void loadStartPointEndPoint(String startAddress, String endAddress, LatLng LstartLatLng, LatLng LendLatLng) {
        //起点
        View startMarkerView = LayoutInflater.from(getCurrContext()).inflate(R.layout.amap_infowindow, null);
        LinearLayout linearLayout = startMarkerView.findViewById(R.id.ll_time);
        TextView tvTime = startMarkerView.findViewById(R.id.tv_time);
        ImageView ivLoc = startMarkerView.findViewById(R.id.iv_loc);
        TextView tvAddress = startMarkerView.findViewById(R.id.tv_address_text);
        // An icon from ImageIconManger is used when one is available. Otherwise the bundled start
        // drawable is the fallback, and the end marker below uses the same pattern.
        Drawable iconDrawable = ImageIconManger.getInstance().getIconDrawable(MyApplication.getInstance(),
                "business", "maps_start2");
        if (iconDrawable == null) ivLoc.setImageResource(R.drawable.icon_start_loc);
        else ivLoc.setImageDrawable(iconDrawable);
        // INVISIBLE hides the time row but keeps its layout space, so the marker view keeps the
        // size that the offset calculation measures.
        if (linearLayout != null) linearLayout.setVisibility(View.INVISIBLE);
        //终点
        View stopMarkerView = LayoutInflater.from(getCurrContext()).inflate(R.layout.amap_infowindow, null);
        LinearLayout linearLayout2 = stopMarkerView.findViewById(R.id.ll_time);
        TextView tvTime2 = stopMarkerView.findViewById(R.id.tv_time);
        ImageView ivLoc2 = stopMarkerView.findViewById(R.id.iv_loc);
        TextView tvAddress2 = stopMarkerView.findViewById(R.id.tv_address_text);
        Drawable iconDrawable2 = ImageIconManger.getInstance().getIconDrawable(MyApplication.getInstance(),
                "business", "maps_stop");
        if (iconDrawable2 == null) ivLoc2.setImageResource(R.drawable.icon_end_loc);
        else ivLoc2.setImageDrawable(iconDrawable2);
        if (linearLayout2 != null) linearLayout2.setVisibility(View.INVISIBLE);

        tvAddress.setText(startAddress);
        tvAddress2.setText(endAddress);
        // The offset is measured from the inflated view before the view is turned into a marker,
        // so the address text and the time row must already be set.
        float[] startOffset = new MarkerOffsetUtils().getMarkerOffset(this, startMarkerView, linearLayout, tvAddress);
        startMarker = MarkerManager.addMarkerFromView(aMap, LstartLatLng, startMarkerView, true, startOffset,
                false, null);
        float[] endOffset = new MarkerOffsetUtils().getMarkerOffset(this, stopMarkerView, linearLayout2, tvAddress2);
        endMarker = MarkerManager.addMarkerFromView(aMap, LendLatLng, stopMarkerView, true, endOffset,
                false, null);
        // The camera is fitted to both points. The same vertical scroll of dp_70 pixels then runs
        // whether the fit animation finishes or is cancelled, so the final framing does not depend
        // on how the animation ended.
        BoundsManager.mapShowBounds(aMap, LstartLatLng, LendLatLng, new AMap.CancelableCallback() {
            @Override
            public void onFinish() {
                CameraUpdate update = CameraUpdateFactory.scrollBy(0,
                        getResources().getDimension(R.dimen.dp_70));
                aMap.animateCamera(update);
            }

            @Override
            public void onCancel() {
                CameraUpdate update = CameraUpdateFactory.scrollBy(0,
                        getResources().getDimension(R.dimen.dp_70));
                aMap.animateCamera(update);
            }
        });
    }


    /**
     * Reads the detail stored in the field order. From the local declaration below onward, the
     * name order refers to the inner order bean, which shadows the field.
     */
    private void setOrderData() {
        OrderDetailInfoResponseBean.DataBean data = order.getData();
        if (data == null) return;
        OrderDetailInfoResponseBean.DataBean.OrderBean order = data.getOrder();
        if (order == null) return;
        int state = order.getState();
        // The cancel branch fills the cancel time formatted by DateUtils and the cancel reason,
        // and re-sets the addresses from the detail response.
        if (state == 0) {   //取消订单,没有订单详细信息
            String deName = order.getDep_name();
            String dest = order.getDestination();
            OrderDetailInfoResponseBean.DataBean.CancelBean cancel = data.getCancel();
            int cancelTime = cancel.getCancel_time();
            String cancelReason = cancel.getCancel_reason();
            tvCancelDate.setText(DateUtils.convertTimeYYMMhhmm(cancelTime));
            tvCancelStartAddress.setText(deName);
            tvCancelEndAddress.setText(dest);
            tvCacnelContent.setText(cancelReason);
            tvCacnelContent.setVisibility(View.VISIBLE);
        } else {
            // Service rows and the bottom divider are hidden first. setCustomerServiceIssue shows
            // them again only when the detail lists customer-service items.
            llServiceTop.setVisibility(View.GONE);
            llServiceBottom.setVisibility(View.GONE);
            viewBottom.setVisibility(View.GONE);
            OrderDetailInfoResponseBean.DataBean.DriverBean driver = data.getDriver();
            OrderDetailInfoResponseBean.DataBean.MatchBean match = data.getMatch();
            if (driver != null) {
                String name = driver.getReal_name();
                float score = driver.getScore();
                int orderNum = driver.getOrder_num();
                String vehicleNo = driver.getVehicle_no();
                String brand = driver.getBrand();
                // The price is in cents and is split into whole units and a two-digit fraction.
                // For example, 1205 gives 12 and 5, the 5 is padded to "05", and the view shows
                // "12" and ".05" followed by the unit.
                int factPrice = match.getFact_price();
                int yuan = factPrice / 100;
                int yuanOf = factPrice % 100;
                String s = yuanOf < 10 ? ("0" + yuanOf) : ("" + yuanOf);
                //司机信息
                setText(tvDriverName, name);
                ratingBar.setStar(score);
                setText(tvDriverOrderNum, orderNum + getString(R.string.order_unit));
                setText(tvLicenseNumber, vehicleNo + " " + brand);
                setText(tvAmountLeft, String.valueOf(yuan));
                setText(tvAmountRight, "." + s + getString(R.string.yuan_unit));
            }

            OrderDetailInfoResponseBean.DataBean.CommonBean common = data.getCommon();
            if (common != null) {
                int commentState = common.getState();
                List<String> contens = common.getContens();
                // Comment state 0 means no comment yet, so the tag picker is shown and the tags
                // are loaded. Any other state seeds selecteds with the stored contents and shows
                // the given comment.
                if (commentState == 0) {
                    llNoEvaluation.setVisibility(View.VISIBLE);
                    clAlreadyEvaluation.setVisibility(View.GONE);
                    viewBottom.setVisibility(View.GONE);
                    initCommentContent(commentState);
                } else {
                    if (contens != null) selecteds.addAll(contens);
                    setComment(commentState, contens);
                }
            }
        }
    }

    /**
     * 加载已经评论的内容
     *
     * @param state
     */
    private void setComment(int state, List<String> contens) {
        // Only states 2 and 1 pick an icon. Any other value leaves both icons as they are, but the
        // lines after the branch still show the given-comment panel.
        if (state == 2) {   //差评
            ivPraiseNo.setVisibility(View.VISIBLE);
            ivPraiseAlready.setVisibility(View.GONE);
            llNoEvaluation.setVisibility(View.GONE);
            clAlreadyEvaluation.setVisibility(View.VISIBLE);
        } else if (state == 1) {    //好评
            ivPraiseAlready.setVisibility(View.VISIBLE);
            ivPraiseNo.setVisibility(View.GONE);
            llNoEvaluation.setVisibility(View.GONE);
            clAlreadyEvaluation.setVisibility(View.VISIBLE);
        }
        setCommentContent(flexBoxAlready, true, contens);
        llNoEvaluation.setVisibility(View.GONE);
        clAlreadyEvaluation.setVisibility(View.VISIBLE);    //已完成订单获取更多信息 --- 客服问题反馈类
        // Customer-service items are filled only from here, so they appear only once a comment
        // exists, whether it came from the server or was just submitted.
        setCustomerServiceIssue();
    }

    private void setCustomerServiceIssue() {
        OrderDetailInfoResponseBean.DataBean data = order.getData();
        if (data == null) return;
        OrderDetailInfoResponseBean.DataBean.CustomerBean customer = data.getCustomer();
        // A null or empty list hides both rows and the divider and stops here.
        if (customer == null || customer.getList() == null || customer.getList().size() <= 0) {
            llServiceTop.setVisibility(View.GONE);
            llServiceBottom.setVisibility(View.GONE);
            viewBottom.setVisibility(View.GONE);
            return;
        } else {
            viewBottom.setVisibility(View.VISIBLE);
        }
        List<String> list = customer.getList();
        List<String> content = customer.getContent();
        int size = list.size();
        // Boxes one and two form the top row, and boxes three and four form the bottom row. Each
        // step fills one box and blanks its partner, and the next step fills the partner. For
        // example, with three items the top row shows both, the bottom row shows box three, and
        // box four is invisible. A box is checked when its text is in content.
        if (size >= 1) { //至少有一条数据
            String msg = list.get(0);
            ckBoxOne.setText(msg);
            ckBoxOne.setClickable(true);
            if (content != null && content.contains(msg))
                ckBoxOne.setChecked(true);
            else ckBoxOne.setChecked(false);
            ckBoxTwo.setText("");
            ckBoxTwo.setChecked(false);
            ckBoxTwo.setClickable(false);
            ckBoxTwo.setVisibility(View.INVISIBLE);
            llServiceTop.setVisibility(View.VISIBLE);
            llServiceBottom.setVisibility(View.GONE);
        }
        if (size >= 2) { //至少有两条数据
            String msg = list.get(1);
            ckBoxTwo.setText(msg);
            if (content != null && content.contains(msg)) ckBoxTwo.setChecked(true);
            else ckBoxTwo.setChecked(false);
            ckBoxTwo.setClickable(true);
            ckBoxTwo.setVisibility(View.VISIBLE);
        }
        if (size >= 3) { //至少有三条数据
            String msg = list.get(2);
            ckBoxThree.setText(msg);
            ckBoxThree.setClickable(true);
            if (content != null && content.contains(msg)) ckBoxThree.setChecked(true);
            else ckBoxThree.setChecked(false);
            ckBoxFour.setText("");
            ckBoxFour.setChecked(false);
            ckBoxFour.setClickable(false);
            ckBoxFour.setVisibility(View.INVISIBLE);
            llServiceTop.setVisibility(View.VISIBLE);
            llServiceBottom.setVisibility(View.VISIBLE);
        }
        if (size >= 4) { //至少有四条数据
            String msg = list.get(3);
            ckBoxFour.setText(msg);
            if (content != null && content.contains(msg)) ckBoxFour.setChecked(true);
            else ckBoxFour.setChecked(false);
            ckBoxFour.setClickable(true);
            ckBoxFour.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Null or empty text becomes "" before it is shown.
     */
    private void setText(TextView view, String text) {
        String s = text;
        if (TextUtils.isEmpty(s)) s = "";
        view.setText(s);
    }

    /**
     * 初始化当前窗口
     */
    private void initCommentContent(int state) {
        // Returns when a needed view is unbound, so nothing is reset.
        if (flexBox == null || ivPraise == null || ivBad == null) return;
        flexBox.removeAllViews();          //清空二级菜单添加的所有布局
        flexBox.setVisibility(View.GONE);
        flexBox.invalidate();
        ivPraise.setImageResource(R.mipmap.icon_dz_n);
        ivBad.setImageResource(R.mipmap.icon_cp_n);
        llBadReview.setVisibility(View.VISIBLE);
        llLike.setVisibility(View.VISIBLE);
        // Because selectType is set to 0 just above, the check below always passes. The praise
        // tags are therefore drawn, even though they are still null on the first call.
        selectType = 0;
        tvSubmitComment.setVisibility(View.VISIBLE);
        selecteds.clear();
        if (selectType != PRAISES_TYPE)
            setCommentContent(flexBox, false, praises);
        selectType = PRAISES_TYPE;
        ivPraise.setImageResource(R.mipmap.icon_dz_h);
        ivBad.setImageResource(R.mipmap.icon_cp_n);

        // The only caller passes state 0, so the tag request is always sent from here.
        if (state == 0)
            getCommentInfo();    //获取服务器的二级联动的菜单
    }

    /**
     * Clears the layout and adds one tag view per string at a height of dp_24. With isSelect true,
     * the tags are shown selected and cannot be clicked. A null or empty list leaves the layout
     * empty and does not change its visibility.
     */
    private void setCommentContent(QMUIFloatLayout flexBox, boolean isSelect, List<String> lists) {
        if (flexBox == null) return;
        int h = ((int) ResUtils.getDimen(R.dimen.dp_24));
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, h);
        flexBox.removeAllViews();          //清空二级菜单添加的所有布局
        if (lists != null && lists.size() > 0) {
            LayoutInflater inflater = LayoutInflater.from(getCurrContext());
            for (String msg : lists) {
                View view = createView(inflater, flexBox, msg);
                if (isSelect) {
                    view.setSelected(true);
                    view.setClickable(false);
                } else {
                    view.setSelected(false);
                    view.setClickable(true);
                }
                flexBox.addView(view, layoutParams);
            }
            flexBox.setVisibility(View.VISIBLE);
            flexBox.invalidate();
        }
    }

    private View createView(@NonNull LayoutInflater inflater, QMUIFloatLayout flexBox, String msg) {
        // Inflated without attaching, so addView in setCommentContent attaches it with the
        // fixed-height parameters.
        View view = inflater.inflate(R.layout.evaluate_single_text, flexBox, false);
        TextView tvTxt = view.findViewById(R.id.tv);
        tvTxt.setText(msg);
        // The tag text reports clicks to the activity's onClick, which toggles its selected flag.
        tvTxt.setOnClickListener(this);
        return view;
    }

    /**
     * 联系司机
     */
    private void contactDriver(int type) {
        if (order == null || order.getData() == null) return;
        // When the contact flag from the detail response is 0, a call only shows an explanatory
        // dialog. Any other value requests the driver's number. A message always shows the dialog.
        int contact = order.getData().getContact();
        if (type == 0) {
            if (contact == 0) {
                String title = getString(R.string.not_give_driver_call);
                String content = getString(R.string.not_give_driver_call_hint);
                cDialogManager.showContactDriverDialog(this, title, content);
                return;
            }
            onCall();
        } else {
            String title = getString(R.string.not_give_driver_send_message);
            String content = getString(R.string.not_give_driver_send_message_hint);
            cDialogManager.showContactDriverDialog(this, title, content);
        }
    }

    /**
     * 拨打电话
     */
    private void onCall() {
        if (order == null || order.getData() == null) return;
        OrderDetailInfoResponseBean.DataBean.OrderBean orderBean = order.getData().getOrder();
        if (orderBean == null) return;
        long orderId = orderBean.getId();
        CallRequestBean callRequestBean = new CallRequestBean();
        callRequestBean.setOrder_id(orderId);
        // The progress shown here is dismissed in both branches of callBack.
        showProgress();
        RequestManager.getInstance().getCall(callRequestBean, callBack);
    }

    private void getOrderDetailInfo() {
        if (listBean == null || listBean.getOrder() == null) return;
        CommentInfoRequestBean bean = new CommentInfoRequestBean();
        // The order id comes from the intent's list item, not from the detail response, which this
        // request loads.
        bean.setOrder_id(listBean.getOrder().getId());
        RequestManager.getInstance().postOrderDetailInfo(bean, getOrderDeCallBack);
    }

    /**
     * 获取服务器的评论内容
     */
    private void getCommentInfo() {
        RequestManager.getInstance().getCommentInfo(getCommentCallBack);
    }

    /**
     * 提交评论标签给服务器
     *
     * @param selectType
     */
    private void submitCommentInfo(final int selectType) {
        if (listBean == null || listBean.getOrder() == null) return;
        long orderId = listBean.getOrder().getId();
        selecteds.clear();
        StringBuilder sb = new StringBuilder();
        TextView tv;
        int count = 0;

        int childCount = flexBox.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = flexBox.getChildAt(i);
            tv = child.findViewById(R.id.tv);
            String text = tv.getText().toString();
            if (!TextUtils.isEmpty(text) && tv.isSelected()) {
                selecteds.add(text);
                if (count == 0) {
                    sb.append(text);
                    count++;
                } else {
                    sb.append("," + text);
                }
            }
        }

        CommentInfoRequestBean bean = new CommentInfoRequestBean();
        Log.e("PaySuccessFragment", "submitCommentInfo: " + sb.toString());
        bean.setState(selectType);
        bean.setContent(sb.toString());
        bean.setOrder_id(orderId);
        showProgress();
        RequestManager.getInstance().postCommentInfo(bean, subCommentCallBack);
    }

    /**
     * Reads the driver number from a successful reply. When isCallPermission(108) returns false,
     * the prompt is left to onRequestPermissionsResult, which handles code 108 with the stored
     * phone.
     */
    private OkCallBack callBack = new OkCallBack() {
        @Override
        public void onFailure(Call call, Exception e, int id) {
            dismissProgress();
        }

        @Override
        public void onResponse(int id, String response) {
            dismissProgress();
            // Only replies that isStatusRet accepts are parsed. Other replies are passed to
            // loadMsg, and each callback below follows the same pattern.
            if (JSONAnalysis.getInstance().isStatusRet(response)) {
                CallDataBean dataBean = new Gson().fromJson(response, new TypeToken<CallDataBean>() {
                }.getType());
                if (dataBean == null) {
                    setPromptContent(getString(R.string.request_error));
                    return;
                }

                CallDataBean.DataBean data = dataBean.getData();
                if (data == null) {
                    setPromptContent(getString(R.string.request_error));
                    return;
                }
                phone = data.getPhone();
                if (isCallPermission(108)){
                    showCallPrompt(phone);
                }
            } else {
                JSONAnalysis.getInstance().loadMsg(getCurrContext(), response);
            }
        }
    };


    /**
     * A failed request draws nothing. The markers placed on map load stay on the map.
     */
    private OkCallBack getOrderTrajectoryCallBack = new OkCallBack() {     //获取订单轨迹
        @Override
        public void onFailure(Call call, Exception e, int id) {

        }

        @Override
        public void onResponse(int id, String response) {
            Log.e("OrderDetailsActivity", "onResponse: " + response);
            if (JSONAnalysis.getInstance().isStatusRet(response)) {
                OrderTrajectoryResponseBean bean = new Gson().fromJson(response, new TypeToken<OrderTrajectoryResponseBean>() {
                }.getType());
                if (bean == null || bean.getData() == null || bean.getData().getPoints() == null ||
                        bean.getData().getPoints().size() <= 0)
                    return;
                List<String> lists = bean.getData().getPoints();
                List<LatLng> latLngList = new ArrayList<>();
                for (String str : lists) {
                    try {
                        // Each point is "longitude,latitude". For example, "116.4,39.9" becomes
                        // LatLng(39.9, 116.4). A point that is malformed or has fewer than two
                        // parts is skipped by the catch.
                        String[] split = str.split(",");
                        double latitude = Double.valueOf(split[1]);
                        double longitude = Double.valueOf(split[0]);
                        latLngList.add(new LatLng(latitude, longitude));
                    } catch (Exception e) {

                    }
                }
                drawRoute(latLngList);
            } else {
                JSONAnalysis.getInstance().loadMsg(getCurrContext(), response);
            }
        }
    };

    /**
     * Draws the points as a line with the gray texture applied. The texture takes effect only
     * because setUseTexture(true) is also set. The line width is dp_34, and the line is kept so
     * onDestroy can remove it.
     */
    private void drawRoute(List<LatLng> latLngList) {
        if (aMap == null) return;
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.
                fromResource(R.mipmap.icon_line_gray);
        PolylineOptions options = new PolylineOptions();
        options.addAll(latLngList);
        options.setCustomTexture(bitmapDescriptor);//指定定制的纹理（仅在setUseTexture(true)时生效）
        options.setUseTexture(true);//使用纹理
        float width = getResources().getDimension(R.dimen.dp_34);
        options.width(width);
        polyline = aMap.addPolyline(options);
    }

    /**
     * Stores the response into order only when it has data, then fills the screen through
     * setOrderData.
     */
    private OkCallBack getOrderDeCallBack = new OkCallBack() {     //订单详细信息
        @Override
        public void onFailure(Call call, Exception e, int id) {

        }

        @Override
        public void onResponse(int id, String response) {
            if (JSONAnalysis.getInstance().isStatusRet(response)) {
                OrderDetailInfoResponseBean bean = new Gson().
                        fromJson(response, new TypeToken<OrderDetailInfoResponseBean>() {
                        }.getType());
                if (bean == null || bean.getData() == null) return;
                order = bean;
                //刷新数据
                setOrderData();
            } else {
                JSONAnalysis.getInstance().loadMsg(getCurrContext(), response);
            }
        }
    };

    private OkCallBack getCommentCallBack = new OkCallBack() {     //获取标签
        @Override
        public void onFailure(Call call, Exception e, int id) {

        }

        @Override
        public void onResponse(int id, String response) {
            if (JSONAnalysis.getInstance().isStatusRet(response)) {
                CommentInfoResponseBean commentInfoResponseBean = new Gson().fromJson(response,
                        new TypeToken<CommentInfoResponseBean>() {
                        }.getType());

                // The tags are stored for switching between like and bad review, and the praise
                // tags replace whatever initCommentContent drew.
                if (commentInfoResponseBean == null || commentInfoResponseBean.getData() == null)
                    return;
                CommentInfoResponseBean.DataBean data = commentInfoResponseBean.getData();
                inquires = data.getInquires(); //问题内容
                praises = data.getPraises();   //表扬内容
                // The value 1 equals PRAISES_TYPE, and the icons are set to match.
                selectType = 1;
                ivPraise.setImageResource(R.mipmap.icon_dz_h);
                ivBad.setImageResource(R.mipmap.icon_cp_n);
                setCommentContent(flexBox, false, praises);
            } else {
                JSONAnalysis.getInstance().loadMsg(getCurrContext(), response);
            }
        }
    };


    /**
     * On success, the given-comment panel is shown, and the tags come from the response's
     * "content" field when it is not empty. Otherwise the list gathered locally in
     * submitCommentInfo is kept.
     */
    private OkCallBack subCommentCallBack = new OkCallBack() {     //提交评论后
        @Override
        public void onFailure(Call call, Exception e, int id) {
            dismissProgress();
        }

        @Override
        public void onResponse(int id, String response) {
            dismissProgress();
            if (JSONAnalysis.getInstance().isStatusRet(response)) {
                if (llNoEvaluation != null && clAlreadyEvaluation != null) {
                    llNoEvaluation.setVisibility(View.GONE);
                    clAlreadyEvaluation.setVisibility(View.VISIBLE);
                }

                String data = JSONAnalysis.getInstance().getDataMsg(response);
                String content = JSONAnalysis.getInstance().getJsonObjectData(data, "content");

                if (!TextUtils.isEmpty(content)) {
                    selecteds.clear();
                    // Text with commas is split into one tag per part, and a single tag is added
                    // as it is. addAll copies the fixed-size array list into selecteds.
                    if (content.contains(",")) {
                        String[] split = content.split(",");
                        List<String> strings = Arrays.asList(split);
                        selecteds.addAll(strings);
                    } else {
                        selecteds.add(content);
                    }
                }
                //设置已评论内容
                setComment(selectType, selecteds);
                final QMUITipDialog tipDialog = new QMUITipDialog.CustomBuilder(getCurrContext())
                        .setContent(R.layout.comment_issued)
                        .create();
                tipDialog.setCanceledOnTouchOutside(false);
                tipDialog.show();

                // The tip dialog closes after 1000 ms. dismiss is wrapped in a try so a window
                // that has already gone does not throw out of the callback.
                handler.postDelayed(() -> {
                    try {
                        tipDialog.dismiss();
                    } catch (Exception e) {

                    }
                }, 1000);
            } else {
                JSONAnalysis.getInstance().loadMsg(getCurrContext(), response);
            }
        }
    };

}
