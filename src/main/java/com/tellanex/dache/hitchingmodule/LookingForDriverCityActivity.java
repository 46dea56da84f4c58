/*
 * Shows a pull-to-refresh list of hitch routes for one tag, which is either in-city or cross-city
 * depending on the object passed in the Intent under "hitchDriverCityData". initData creates the
 * shared list and a HitchHomeDataModel that reports back to this activity, registers with EventBus
 * and then runs init. init wires the views and calls autoRefresh, so each refresh goes through
 * onRefresh to loadDataInfo, and the model answers through loadDriverData, which refills the list.
 * A matching CancelInfoBean event closes the screen, and showDialogTip offers a jump to
 * OnMapActivity for an order.
 */
package com.tellanex.dache.hitchingmodule;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.tellanex.dache.MyApplication;
import com.tellanex.dache.R;
import com.tellanex.dache.activity.BaseCompatActivity;
import com.tellanex.dache.adapters.LookingForDriverCityRecyclerViewAdapter;
import com.tellanex.dache.beans.GratuityBean;
import com.tellanex.dache.controls.cancel.CancelImp;
import com.tellanex.dache.controls.cancel.CancelModel;
import com.tellanex.dache.controls.hitchhome.HitchHomeDataModel;
import com.tellanex.dache.controls.hitchhome.HitchTagJourney;
import com.tellanex.dache.mode.event.CancelInfoBean;
import com.tellanex.dache.respone.bean.TagInfoResponseBean;
import com.tellanex.dache.respone.bean.TagJourneyListDriverResponseBean;
import com.tellanex.dache.respone.bean.TagJourneyListPassengerResponseBean;
import com.tellanex.dache.taxi.view.CallingSetManager;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 接单大厅-乘客-跨城左行和顺筛选设置的界面
 */
public class LookingForDriverCityActivity extends BaseCompatActivity implements View.OnClickListener,
        OnRefreshListener, OnLoadmoreListener, CancelImp, HitchTagJourney {
    private String TAG = LookingForDriverCityActivity.class.getSimpleName();
    private HitchHomeDataModel hitchHomeDataModel;
    /**
     * Intent extra key for the trip id; init reads it with a default of 0 when the extra is
     * absent.
     */
    public static final String TRIP_ID_PARA = "tripId";
    private View includeTop;
    private TextView titleLeft;
    private TextView titleCenter;
    private TextView titleRight;
    private TextView numberofpartnerTextView;
    private TextView defaultlabelTextView;
    private TextView earliestlabelTextView;
    private TextView nearestlabelTextView;
    private RecyclerView ordersRecyclerView;
    /**
     * Sort key sent with every list request: 0 for the default label, 1 for the earliest label, 2
     * for the nearest label, set by selectOrderDesc.
     */
    private int orderById = 0;
    /**
     * Reset to 1 when loadDriverData takes its isDriver branch.
     */
    private int page = 1;
    private LookingForDriverCityRecyclerViewAdapter lookingForDriverCityRecyclerViewAdapter;
    private SmartRefreshLayout refreshLayout;
    /**
     * The adapter is built with this same list object, so loadDriverData clears and refills it in
     * place and then calls notifyDataSetChanged instead of assigning a new list.
     */
    private List<TagJourneyListDriverResponseBean.DataBean.RoutesBean> selectionList;
    /**
     * Compared with the id of incoming CancelInfoBean events to decide whether this screen should
     * close.
     */
    private int tripId;
    private ConstraintLayout addtipsConstraintLayout;
    private Dialog dialogTip;
    private CallingSetManager callingSetManager;
    private CancelModel cancelModel;

    /**
     * The Intent carries no extras; if a caller does not add "hitchDriverCityData", neither city
     * bean is set and loadDataInfo sends no request.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, LookingForDriverCityActivity.class);
    }

    /**
     * At most one of these two is set in init, chosen by the runtime type of the extra;
     * loadDataInfo checks inCitiesBean first.
     */
    private TagInfoResponseBean.DataBean.AcrossCitiesBean acrossCitiesBean;
    private TagInfoResponseBean.DataBean.InCitiesBean inCitiesBean;

    @Override
    protected int setContentViewId() {
        return R.layout.looking_for_driver_activity;
    }

    @Override
    protected void initData() {
        // Must exist before init, because init hands this list to the adapter.
        selectionList = new ArrayList<>();
        // The activity passes itself as both context and HitchTagJourney callback, so results
        // arrive in loadDriverData and loadPassengerData.
        hitchHomeDataModel = new HitchHomeDataModel(this, this);
        // EventBus throws if this object is already registered; the exception is swallowed so
        // setup still continues.
        try {
            EventBus.getDefault().register(this); //订阅事件：隐藏行程
        } catch (Exception e) {

        }
        // Runs after the list and model are created, because init starts a refresh that uses both.
        init();

    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    private void init() {
        setWhiteColorBar();
        includeTop = findViewById(R.id.include_top);
        titleLeft = findViewById(R.id.title_left);

        titleCenter = findViewById(R.id.title_center);
        titleRight = findViewById(R.id.title_right);
        // The header is 48dp plus the status bar height, padded at the top by that same height so
        // its content sits below the status bar; at 3x density with a 72px bar that gives 144 + 72
        // = 216px.
        int statusHeight = QMUIStatusBarHelper.getStatusbarHeight(getCurrContext());
        ViewGroup.LayoutParams layoutParams = includeTop.getLayoutParams();
        layoutParams.height = (int) (getResources().getDimension(R.dimen.dp_48) + statusHeight);
        includeTop.setLayoutParams(layoutParams);
        includeTop.setPadding(0, statusHeight, 0, 0);
        // The right title is hidden here and nothing in this class shows it again.
        titleRight.setVisibility(View.GONE);
        ConstraintLayout groupConstraintLayout = findViewById(R.id.group_constraint_layout);

        groupConstraintLayout.setVisibility(View.GONE);

        ordersRecyclerView = findViewById(R.id.orders_recycler_view);
        lookingForDriverCityRecyclerViewAdapter = new LookingForDriverCityRecyclerViewAdapter(this, selectionList);
        ordersRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        ordersRecyclerView.setAdapter(lookingForDriverCityRecyclerViewAdapter);

        //包乘人数
        numberofpartnerTextView = findViewById(R.id.numberofpartner_text_view);
        defaultlabelTextView = findViewById(R.id.defaultlabel_text_view);
        earliestlabelTextView = findViewById(R.id.earliestlabel_text_view);
        nearestlabelTextView = findViewById(R.id.nearestlabel_text_view);
        refreshLayout = findViewById(R.id.refresh_layout);
        addtipsConstraintLayout = findViewById(R.id.addtips_constraint_layout);

        // Load-more is switched off here, again later in init, and again on every loadDriverData
        // call, so the list only ever shows a single refreshed result set.
        refreshLayout.setEnableLoadmore(false); //不支持加载更多


        titleLeft.setOnClickListener(this);

        //刷新的监听
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);

        defaultlabelTextView.setOnClickListener(this);
        earliestlabelTextView.setOnClickListener(this);
        nearestlabelTextView.setOnClickListener(this);
        addtipsConstraintLayout.setOnClickListener(this);
        // Falls back to 0 when the extra is missing.
        tripId = getIntent().getIntExtra(TRIP_ID_PARA, 0);
        //没有更多的数据
        refreshLayout.setEnableLoadmore(false);
        callingSetManager = new CallingSetManager();
        callingSetManager.requestCalling(this);
        // If the extra is null or of another type, neither branch runs and the title and label
        // keep their layout defaults.
        Serializable cityData = getIntent().getSerializableExtra("hitchDriverCityData");
        if (cityData instanceof TagInfoResponseBean.DataBean.InCitiesBean) {
            //市内或无限制名
            inCitiesBean = (TagInfoResponseBean.DataBean.InCitiesBean) cityData;
            String tag = inCitiesBean.getTag();
            String hitchSelectTag = MyApplication.getInstance().currLng + " " + MyApplication.getInstance().currLat;
            // An empty or null tag shows the generic in-city string instead.
            if (TextUtils.isEmpty(tag)) {
                numberofpartnerTextView.setText(getString(R.string.looking_for_driver_indoor_line));
            } else {
                numberofpartnerTextView.setText(tag);
            }
            titleCenter.setText(getString(R.string.looking_for_driver_indoor_line));
        } else if (cityData instanceof TagInfoResponseBean.DataBean.AcrossCitiesBean) {
            //跨城
            acrossCitiesBean = (TagInfoResponseBean.DataBean.AcrossCitiesBean) cityData;
            String tag = acrossCitiesBean.getTag();
            int adcode = acrossCitiesBean.getAdcode();
            String hitchSelectTag = MyApplication.getInstance().currLng + " " + MyApplication.getInstance().currLat;
            // Same fallback as the in-city branch, using the cross-city string.
            if (TextUtils.isEmpty(tag)) {
                numberofpartnerTextView.setText(getString(R.string.looking_for_driver_across_city));
            } else {
                numberofpartnerTextView.setText(tag);
            }
            titleCenter.setText(getString(R.string.looking_for_driver_across_city));
        }


        ConstraintLayout.LayoutParams constraintLayout = (ConstraintLayout.LayoutParams) refreshLayout.getLayoutParams();
        // Pushes the list below the header and the sort labels, adding the status bar height just
        // as the header does.
        constraintLayout.topMargin = (int) (getResources().getDimension(R.dimen.dp_86) + statusHeight);
        refreshLayout.setLayoutParams(constraintLayout);
        // Starts the first load: the refresh layout calls onRefresh, which calls loadDataInfo.
        refreshLayout.autoRefresh();


    }

    @Override
    public void onClick(View v) {
        // The three sort labels share one path, so a tap re-sorts and reloads even when the tapped
        // label is already selected.
        switch (v.getId()) {
            case R.id.defaultlabel_text_view:
            case R.id.earliestlabel_text_view:
            case R.id.nearestlabel_text_view:
                //1:最早上车 2:最快上车
                selectOrderDesc(v.getId());
                break;
            case R.id.title_left:
                finishActivity();
                break;
            case R.id.title_right:
                cancelTrip();
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        checkMqtt(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Paired with the registration in initData; an exception, such as when this object was
            // never registered, is ignored.
            EventBus.getDefault().unregister(this); //订阅事件：隐藏行程
        } catch (Exception e) {

        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        //下拉刷新
        loadDataInfo();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
    }


    /**
     * 停止刷新
     */
    private void stopRefreshMore() {

        if (refreshLayout != null) {
            // Ends both the refresh and load-more animations, since a result can arrive after
            // either one has started.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadmore();

        }
    }

    @Override
    public void cancelSuccessful() {
        // Called by CancelModel through CancelImp once the cancellation is reported successful.
        finishActivity();
    }

    /**
     * 订阅事件：隐藏行程
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationEventBus(CancelInfoBean event) {
        // Null events are ignored.
        if (event == null) {
            return;
        }
        long uuidBean = event.getId();
        boolean isCancel = event.isCancel();
        // The int tripId is widened to long for the comparison; if the Intent had no trip id,
        // tripId is 0 and an event with id 0 and the cancel flag set also closes this screen.
        if (isCancel == true && tripId == uuidBean) {
            finishActivity();
        }
    }

    /**
     * 设置顺风车的接单列表的排序：1:最早上车 2:最快上车
     */

    private void selectOrderDesc(int id) {
        // The chosen label gets the defaultlabel color and the other two get the earliestlabel
        // color, and orderById becomes 0, 1 or 2 for the next request.
        switch (id) {
            case R.id.defaultlabel_text_view:
                defaultlabelTextView.setTextColor(ContextCompat.getColor(getCurrContext(), R.color.looking_for_driver_activity_defaultlabel_text_view_text_color));
                earliestlabelTextView.setTextColor(ContextCompat.getColor(getCurrContext(), R.color.looking_for_driver_activity_earliestlabel_text_view_text_color));
                nearestlabelTextView.setTextColor(ContextCompat.getColor(getCurrContext(), R.color.looking_for_driver_activity_earliestlabel_text_view_text_color));
                orderById = 0;
                break;
            case R.id.earliestlabel_text_view:
                defaultlabelTextView.setTextColor(ContextCompat.getColor(getCurrContext(), R.color.looking_for_driver_activity_earliestlabel_text_view_text_color));
                earliestlabelTextView.setTextColor(ContextCompat.getColor(getCurrContext(), R.color.looking_for_driver_activity_defaultlabel_text_view_text_color));
                nearestlabelTextView.setTextColor(ContextCompat.getColor(getCurrContext(), R.color.looking_for_driver_activity_earliestlabel_text_view_text_color));
                orderById = 1;
                break;
            case R.id.nearestlabel_text_view:
                defaultlabelTextView.setTextColor(ContextCompat.getColor(getCurrContext(), R.color.looking_for_driver_activity_earliestlabel_text_view_text_color));
                earliestlabelTextView.setTextColor(ContextCompat.getColor(getCurrContext(), R.color.looking_for_driver_activity_earliestlabel_text_view_text_color));
                nearestlabelTextView.setTextColor(ContextCompat.getColor(getCurrContext(), R.color.looking_for_driver_activity_defaultlabel_text_view_text_color));
                orderById = 2;
                break;
            default:
                break;

        }
        // Reloads the list so the new orderById takes effect.
        refreshLayout.autoRefresh();
    }

    /**
     * 小费事件
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThred(GratuityBean event) {
        String gratuity = event.getGratuity();
        // Nothing is done when the gratuity string is null or empty.
        if (gratuity != null && !TextUtils.isEmpty(gratuity)) {
            gratuity.replaceAll(getString(R.string.yuan_unit), "");
        }
    }


    /**
     * 取消顺风车的行程
     */
    private void cancelTrip() {
        // The CancelModel is created on first use and then reused for later cancel requests.
        if (cancelModel == null) {
            cancelModel = new CancelModel(getCurrContext(), LookingForDriverCityActivity.this);
        }
        cancelModel.requestCancelInfo(1, tripId);
    }

    /**
     * 取消订单用到的
     *
     * @return
     */
    public int getTripId() {
        return tripId;
    }


    private void loadDataInfo() {
        // In-city requests send mode 0 and adcode 0, while cross-city requests send mode 1 with
        // the bean's adcode; both send the location as "longitude latitude" joined by one space,
        // for example "116.4 39.9".
        if (inCitiesBean != null) {
            //市内调接口
            String tag = inCitiesBean.getTag();
            String hitchSelectTag = MyApplication.getInstance().currLng + " " + MyApplication.getInstance().currLat;
            hitchHomeDataModel.requestTagPassengerList(tag, 0, 0, orderById, hitchSelectTag);
        } else if (acrossCitiesBean != null) {
            String tag = acrossCitiesBean.getTag();
            int adcode = acrossCitiesBean.getAdcode(); //行政编码
            String hitchSelectTag = MyApplication.getInstance().currLng + " " + MyApplication.getInstance().currLat;
            hitchHomeDataModel.requestTagPassengerList(tag, 1, adcode, orderById, hitchSelectTag);
        }


    }

    public void showDialogTip(String tip, boolean isOneActivity, long orderId) {
        // Any previous dialog is dismissed before the field is replaced, so at most one tip dialog
        // stays referenced; dismissal errors are ignored.
        if (dialogTip != null) {
            try {
                dialogTip.dismiss();
            } catch (Exception e) {

            }
        }
        dialogTip = new Dialog(getCurrContext(), R.style.Theme_Light_Dialog);
        LayoutInflater inflater = LayoutInflater.from(getCurrContext());
        View view = inflater.inflate(R.layout.dialog_prompt_msg_sfc, null);
        TextView tv_pro_content = view.findViewById(R.id.tv_pro_content);//提示内容
        TextView warn_ok = view.findViewById(R.id.tv_to_fill_in);
        TextView warn_no = view.findViewById(R.id.tv_confirm_btn);

        dialogTip.setCanceledOnTouchOutside(false);
        dialogTip.setContentView(view);
        dialogTip.show();
        // The window is sized after show() to full width with content height, centred on screen.
        Window dialogWindow = dialogTip.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        tv_pro_content.setText(tip);
        warn_no
                .setText(getCurrContext().getString(R.string.order_immediately_to));
        warn_ok.setText(getCurrContext().getString(R.string.order_withhold));
        warn_ok.setVisibility(View.VISIBLE);

        // This button only closes the dialog.
        warn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogTip != null) {
                    try {
                        dialogTip.dismiss();
                    } catch (Exception e) {

                    }
                }
            }
        });
        // This button closes the dialog, then opens OnMapActivity for orderId as a passenger
        // order.
        warn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogTip != null) {
                    try {
                        dialogTip.dismiss();
                    } catch (Exception e) {

                    }
                    // Opens the map screen for orderId with tripType PASSENGER_ORDER_TYPE.
                    Intent intent = OnMapActivity.newIntent(getCurrContext());
                    intent.putExtra("tripType", OnMapActivity.PASSENGER_ORDER_TYPE);
                    intent.putExtra("orderID", orderId);
                    startActivity(intent);
                    // Only when isOneActivity is true is this activity handed to
                    // MyApplication.removeActivity after the map screen starts.
                    if (isOneActivity) {
                        MyApplication.getInstance().removeActivity(LookingForDriverCityActivity.this);

                    }
                }
            }
        });
        // Combined with setCanceledOnTouchOutside(false), one of the two buttons has to be used to
        // leave the dialog.
        dialogTip.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // 拦截返回键，对话框不随返回键关闭
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }
            }
        });


    }


    @Override
    public void loadDriverData(boolean isDriver, List<TagJourneyListDriverResponseBean.DataBean.RoutesBean> selectionDataList) {

        // The spinner is stopped first so it ends whichever branch runs below.
        stopRefreshMore();
        refreshLayout.setEnableLoadmore(false);
        // When isDriver is true the list is emptied, the incoming data is ignored and page goes
        // back to 1; otherwise the list is replaced by the incoming routes, or left empty when
        // they are null or empty.
        if (isDriver) {
            selectionList.clear();
            lookingForDriverCityRecyclerViewAdapter.notifyDataSetChanged();
            page = 1;
        } else {
            selectionList.clear();
            if (selectionDataList != null && selectionDataList.size() > 0) {
                selectionList.addAll(selectionDataList);
            }
            lookingForDriverCityRecyclerViewAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void loadPassengerData(boolean isDriver, List<TagJourneyListPassengerResponseBean.DataBean.RoutesBean> selectionDataList) {

    }


}
