/*
 * Lets the user fill in a saved route, made of a name, a start point, an end point and an earliest
 * and latest time, and then submit it as a new route or as an update. If the launching intent
 * carries an existing route bean, the form is filled from it. Otherwise a blank bean is made.
 * Addresses come back from SelecteAddressActivity through onActivityResult, and times arrive as
 * ChooseTimeBean events on the EventBus. Both paths write into sfcCommonRoutesBean and the text
 * views, and every text change calls toNext to enable or disable the submit button. Submitting
 * checks the stored points, picks add or update from the id, and closes the screen only when the
 * server reports success.
 */
package com.tellanex.dache.hitchingmodule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.tellanex.dache.Constants;
import com.tellanex.dache.MyApplication;
import com.tellanex.dache.R;
import com.tellanex.dache.activity.BaseCompatActivity;
import com.tellanex.dache.activitys.SelecteAddressActivity;
import com.tellanex.dache.beans.AddrChooseBean;
import com.tellanex.dache.beans.ChooseTimeBean;
import com.tellanex.dache.beans.request.CommonRequestBean;
import com.tellanex.dache.fragments.ReserveTimePicker;
import com.tellanex.dache.okhttps.OkCallBack;
import com.tellanex.dache.okhttps.RequestManager;
import com.tellanex.dache.respone.bean.OwnerNotResponseBean;
import com.tellanex.dache.respone.jsonanalysis.JSONAnalysis;
import com.tellanex.dache.taxi.constant.SearchConstant;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.io.Serializable;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能描述:添加/保存常用路线
 */
public class AddCommonRoutesActivity extends BaseCompatActivity implements View.OnClickListener, TextWatcher {

    /**
     * Intent extra key that init reads for an existing route to edit.
     */
    public static final String COMMON_ROUTE_PARA = "commonRoutePara";

    private RelativeLayout includeTop;
    private TextView titleLeft;
    private TextView titleCenter;
    private TextView labelTextView;
    private EditText routenameTextView;
    private TextView latesttimeTextView;
    private TextView earliesttimeTextView;
    private TextView endpositionTextView;
    private TextView startingpositionTextView;
    private ConstraintLayout submitroutebuttonConstraintLayout;
    private ConstraintLayout startConstraintLayout;
    private ConstraintLayout endConstraintLayout;

    /**
     * One picker parameter object used for both the start and the end picker. Its type is reset on
     * every click.
     */
    private AddrChooseBean bean = new AddrChooseBean();//地址选择参数


    /**
     * Holds the route being edited. init, onActivityResult and onEventMainThred all write to it,
     * and postCommon reads it.
     */
    private OwnerNotResponseBean.DataBean.PassengerBaseInfoBean.SfcCommonRoutesBean sfcCommonRoutesBean;//常用路线

    @Override
    protected void initView(Bundle savedInstanceState) {
        init();
    }

    public static Intent newIntent(Context context) {
        return new Intent(context, AddCommonRoutesActivity.class);
    }

    private void init() {
        setWhiteColorBar();
        try {
            // Registered so ChooseTimeBean events from the time picker reach onEventMainThred. Any
            // exception here is swallowed.
            EventBus.getDefault().register(this);
        } catch (Exception e) {
        }
        includeTop = findViewById(R.id.include_top);
        titleLeft = findViewById(R.id.title_left);
        titleCenter = findViewById(R.id.title_center);
        titleCenter.setText(getString(R.string.add_common_routes_activity_title));
        int statusbarHeight = QMUIStatusBarHelper.getStatusbarHeight(getCurrContext());
        ConstraintLayout.LayoutParams topParams = (ConstraintLayout.LayoutParams) includeTop.getLayoutParams();
        // The header is made 48dp plus the status bar height, and the status bar height is then
        // used as top padding, so the title sits below the status bar.
        topParams.height = (int) (statusbarHeight + getResources().getDimension(R.dimen.dp_48));
        includeTop.setLayoutParams(topParams);
        includeTop.setPadding(0, statusbarHeight, 0, 0);

        labelTextView = findViewById(R.id.label_text_view);
        routenameTextView = findViewById(R.id.routename_text_view);
        latesttimeTextView = findViewById(R.id.latesttime_text_view);
        earliesttimeTextView = findViewById(R.id.earliesttime_text_view);
        endpositionTextView = findViewById(R.id.endposition_text_view);
        startingpositionTextView = findViewById(R.id.startingposition_text_view);
        submitroutebuttonConstraintLayout = findViewById(R.id.submitroutebutton_constraint_layout);
        startConstraintLayout = findViewById(R.id.group1_constraint_layout);
        endConstraintLayout = findViewById(R.id.group2_constraint_layout);

        // Every edit of the name is copied into the route bean. Both branches of init below assign
        // sfcCommonRoutesBean before the setText that first fires this watcher.
        routenameTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    sfcCommonRoutesBean.setRouteName("");
                } else {
                    sfcCommonRoutesBean.setRouteName(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                toNext();
            }
        });

        // These four views share this activity as their watcher. Only its afterTextChanged does
        // anything, and that rechecks the submit button.
        latesttimeTextView.addTextChangedListener(this);
        earliesttimeTextView.addTextChangedListener(this);
        endpositionTextView.addTextChangedListener(this);
        startingpositionTextView.addTextChangedListener(this);

        titleLeft.setOnClickListener(this);
        startConstraintLayout.setOnClickListener(this);
        endConstraintLayout.setOnClickListener(this);
        earliesttimeTextView.setOnClickListener(this);
        latesttimeTextView.setOnClickListener(this);
        submitroutebuttonConstraintLayout.setOnClickListener(this);

        Intent intent = getIntent();
        Serializable serializable = intent.getSerializableExtra(COMMON_ROUTE_PARA);
        // An existing route switches the label text and fills the form. Anything else, including a
        // missing extra, starts a blank bean.
        if (serializable instanceof OwnerNotResponseBean.DataBean.PassengerBaseInfoBean.SfcCommonRoutesBean) {
            //如果有值，直接赋初值
            sfcCommonRoutesBean = (OwnerNotResponseBean.DataBean.PassengerBaseInfoBean.SfcCommonRoutesBean) serializable;
            labelTextView.setText(getString(R.string.save_common_routes_activity_label_text_view_text));

            String routeName = sfcCommonRoutesBean.getRouteName();
            int earliest = sfcCommonRoutesBean.getEarliest();
            int latest = sfcCommonRoutesBean.getLatest();
            String departure = sfcCommonRoutesBean.getDeparture();
            String destination = sfcCommonRoutesBean.getDestination();
            // earliest and latest are seconds since midnight. For example, 27000 gives 27000/60 =
            // 450, so minutes are 450 % 60 = 30 and hours are 450 / 60 = 7.
            int e_f = earliest / 60 % 60;
            int e_h = earliest / 60 / 60;
            int l_f = latest / 60 % 60;
            int l_h = latest / 60 / 60;

            String earliestTimeText;
            String latesttimeText;
            // Hours and minutes under ten get a leading zero, so 7 and 30 become "07:30".
            if (e_h < 10) {
                earliestTimeText = "0" + e_h + ":";
            } else {
                earliestTimeText = e_h + ":";
            }

            if (e_f < 10) {
                earliestTimeText += "0" + e_f;
            } else {
                earliestTimeText += e_f;
            }

            if (l_h < 10) {
                latesttimeText = "0" + l_h + ":";
            } else {
                latesttimeText = l_h + ":";
            }

            if (l_f < 10) {
                latesttimeText += "0" + l_f;
            } else {
                latesttimeText += l_f;
            }

            startingpositionTextView.setText(departure);
            endpositionTextView.setText(destination);
            earliesttimeTextView.setText(earliestTimeText);
            latesttimeTextView.setText(latesttimeText);
            // Setting the name fires the name watcher, which writes the same name back into the
            // bean.
            routenameTextView.setText(routeName);
        } else {
            labelTextView.setText(getString(R.string.add_common_routes_activity_label_text_view_text));
            sfcCommonRoutesBean = new OwnerNotResponseBean.DataBean.PassengerBaseInfoBean.SfcCommonRoutesBean();
        }

        // Sets the first button state once all the fields are filled.
        toNext();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                finishActivity();
                break;
            case R.id.group1_constraint_layout://出发点
                Intent intent2 = new Intent(getCurrContext(), SelecteAddressActivity.class);
                // Both pickers use request code 1098. onActivityResult tells them apart only by
                // the searchType extra, which is compared against 2006 here and 2007 for the
                // destination.
                bean.setType(2006);
                bean.setHot_type("\u70ed\u95e8\u4f4d\u7f6e|\u5e7f\u544a");
                bean.setAdcode(MyApplication.getInstance().adCode);
                bean.setCitycode(MyApplication.getInstance().cityCode);
                intent2.putExtra("Entry_parameter", bean);
                startActivityForResult(intent2, 1098);
                break;
            case R.id.group2_constraint_layout://目的地
                Intent intent3 = new Intent(getCurrContext(), SelecteAddressActivity.class);
                bean.setType(2007);
                bean.setHot_type("\u70ed\u95e8\u4f4d\u7f6e|\u5e7f\u544a");
                bean.setAdcode(MyApplication.getInstance().adCode);
                bean.setCitycode(MyApplication.getInstance().cityCode);
                intent3.putExtra("Entry_parameter", bean);
                startActivityForResult(intent3, 1098);
                break;
            case R.id.earliesttime_text_view://早出发
                // The third argument is the type string that onEventMainThred checks to know which
                // time was picked.
                ReserveTimePicker timePickerEarly = ReserveTimePicker.newInstance("", null, "selectionFromCommonMorning");
                timePickerEarly.show(getSupportFragmentManager(), timePickerEarly.getClass().getSimpleName());
                break;
            case R.id.latesttime_text_view://晚出发
                ReserveTimePicker timePickerLast = ReserveTimePicker.newInstance("", null, "selectionFromCommonLast");
                timePickerLast.show(getSupportFragmentManager(), timePickerLast.getClass().getSimpleName());
                break;
            case R.id.submitroutebutton_constraint_layout:
                submitCommon();
                break;
            default:
                break;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        toNext();
    }

    @Override
    protected void onDestroy() {
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    /**
     * 更新提交按钮的可点击状态
     */
    private void toNext() {
        String departureText = null;
        String destinationText = null;
        String earliestTimeText = null;
        String latestTimeText = null;
        String routeNameText = null;

        if (startingpositionTextView.getText() != null) {
            departureText = startingpositionTextView.getText().toString();
        }

        if (endpositionTextView.getText() != null) {
            destinationText = endpositionTextView.getText().toString();
        }

        if (earliesttimeTextView.getText() != null) {
            earliestTimeText = earliesttimeTextView.getText().toString();
        }

        if (latesttimeTextView.getText() != null) {
            latestTimeText = latesttimeTextView.getText().toString();
        }

        if (routenameTextView.getText() != null) {
            routeNameText = routenameTextView.getText().toString();
        }

        // All five texts must be non-empty. After a morning pick, the earliest view holds a range
        // such as "07:30 - 08:00", which also counts as filled.
        if (TextUtils.isEmpty(departureText) || TextUtils.isEmpty(destinationText) || TextUtils.isEmpty(earliestTimeText) || TextUtils.isEmpty(latestTimeText) || TextUtils.isEmpty(routeNameText)) {
            submitroutebuttonConstraintLayout.setBackground(getResources().getDrawable(R.drawable.bg_color_ff999999));
            // A grey background and no clicks, so submitCommon cannot run while a field is empty.
            submitroutebuttonConstraintLayout.setClickable(false);
        } else {
            submitroutebuttonConstraintLayout.setBackground(getResources().getDrawable(R.drawable.bg_color_ff21232e));
            submitroutebuttonConstraintLayout.setClickable(true);
        }
    }

    private void submitCommon() {
        postCommon();
    }

    /**
     * 上传常用路线
     */
    private void postCommon() {
        if (sfcCommonRoutesBean == null) {
            return;
        }
        String routeName = sfcCommonRoutesBean.getRouteName();
        String departure = sfcCommonRoutesBean.getDeparture();
        String destination = sfcCommonRoutesBean.getDestination();
        String depPoint = sfcCommonRoutesBean.getDepPoint();
        String desPoint = sfcCommonRoutesBean.getDesPoint();
        int earliest = sfcCommonRoutesBean.getEarliest();
        int latest = sfcCommonRoutesBean.getLatest();
        String id = sfcCommonRoutesBean.getId();
        String depAdcode = sfcCommonRoutesBean.getDepAdcode();
        String desAdcode = sfcCommonRoutesBean.getDesAdcode();

        // The points are stored as "longitude,latitude" by onActivityResult, so a point with no
        // comma cannot be split into both values.
        if (depPoint == null || !depPoint.contains(",")) {
            setPromptContent(getString(R.string.add_common_routes_start_exception));
            return;
        }

        if (desPoint == null || !desPoint.contains(",")) {
            setPromptContent(getString(R.string.add_common_routes_end_exception));
            return;
        }

        String[] split1 = depPoint.split(",");
        String[] split2 = desPoint.split(",");

        // A trailing comma also passes the check above. For example, "116.39," splits to one
        // element, so it is rejected here.
        if (split1.length < 2) {
            setPromptContent(getString(R.string.add_common_routes_start_exception));
            return;
        }

        if (split2.length < 2) {
            setPromptContent(getString(R.string.add_common_routes_end_exception));
            return;
        }

        CommonRequestBean request = new CommonRequestBean();
        request.setRouteName(routeName);
        request.setDeparture(departure);
        request.setDestination(destination);
        // Index 1 is the latitude and index 0 is the longitude. "116.39,39.90" sends latitude
        // "39.90" and longitude "116.39".
        request.setDepLatitude(split1[1]);
        request.setDepLongitude(split1[0]);
        request.setDesLatitude(split2[1]);
        request.setDesLongitude(split2[0]);
        request.setEarliest(earliest);
        request.setLatest(latest);
        request.setDepAdcode(depAdcode);
        request.setDesAdcode(desAdcode);
        // The progress is dismissed in both branches of commonCallBack.
        showProgress();
        // A new route has no id or the id "0" and is added. Any other id updates the existing
        // route.
        if (TextUtils.isEmpty(id) || id.equals("0")) {
            RequestManager.getInstance().requestAddCommon(request, commonCallBack);
        } else {
            request.setId(Integer.valueOf(id));
            RequestManager.getInstance().requestUpdateCommon(request, commonCallBack);
        }
    }

    private OkCallBack commonCallBack = new OkCallBack() {
        @Override
        public void onFailure(Call call, Exception e, int id) {
            dismissProgress();
        }

        @Override
        public void onResponse(int id, String response) {
            dismissProgress();
            // The response goes to loadMsg whether or not the status succeeded. Only a successful
            // status closes the screen.
            boolean ret = JSONAnalysis.getInstance().isStatusRet(response);
            JSONAnalysis.getInstance().loadMsg(getCurrContext(), response);
            if (ret) {
                finishActivity();
            }
        }
    };

    /**
     * 获取早到和晚到时间
     * @param time 选择的时间
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThred(ChooseTimeBean time) {
        String time1 = time.getTime();
        // An empty or null time is ignored.
        if (time1 == null || time1.equals("")) {
            return;
        }

        String type = time.getType();

        // The early-time and late-time picks are handled here. Their text must be "H:mm" with a colon.
        if ("selectionFromCommonMorning".equals(type)) {
            if (!time1.contains(":")) {
                return;
            }
            if (sfcCommonRoutesBean == null) {
                sfcCommonRoutesBean = new OwnerNotResponseBean.DataBean.PassengerBaseInfoBean.SfcCommonRoutesBean();
            }
            String[] split = time1.split(":");

            // For example, "7:30" gives hours = 7 * 3600 = 25200 and total = 25200 + 30 * 60 =
            // 27000 seconds.
            int hours = Integer.valueOf(split[0]) * 60 * 60;//小时换算为秒
            int total = hours + Integer.valueOf(split[1]) * 60;//分钟换算为秒
            sfcCommonRoutesBean.setEarliest(total);

            Log.e("routeTime", "hour=" + hours);
            Log.e("routeTime", "total=" + total);
            int lastTime;
            // The latest time is the earliest plus Constants.lastTime, read as milliseconds and
            // turned into seconds. If that is 0, half an hour is added, so 27000 becomes 28800.
            if ((Constants.lastTime != 0)) {
                lastTime = (int) (total + Constants.lastTime / 1000);//毫秒转换为秒
            } else {
                lastTime = (total + 1800);//这里默认30分钟
            }

            Log.e("routeTime", "Constants=" + Constants.lastTime);
            Log.e("routeTime", "lastTime=" + lastTime);

            int m = lastTime / 60 % 60;
            int h = lastTime / 60 / 60;
            // An hour of 24 is shown as 0. For example, 23:45 plus 1800 gives 87300 seconds, so h
            // = 24 becomes 0, m = 15, and s is "0:15".
            if (h == 24) {
                h = 0;
            }
            // Neither part is zero-padded here, so 28800 gives h = 8 and m = 0, and s is "8:0".
            String s = h + ":" + m;

            earliesttimeTextView.setText(time1 + " - " + s);
            // latest keeps the unwrapped seconds, such as 87300, even when the text wraps to 0.
            sfcCommonRoutesBean.setLatest(lastTime);
            latesttimeTextView.setText(s);

        } else if ("selectionFromCommonLast".equals(type)) {
            if (!time1.contains(":")) {
                return;
            }
            if (sfcCommonRoutesBean == null) {
                sfcCommonRoutesBean = new OwnerNotResponseBean.DataBean.PassengerBaseInfoBean.SfcCommonRoutesBean();
            }
            String[] split = time1.split(":");
            // A late pick replaces only the latest time. The earliest time and its range text stay
            // as they were.
            int total = Integer.valueOf(split[0]) * 60 * 60 + Integer.valueOf(split[1]) * 60;//换算为秒
            sfcCommonRoutesBean.setLatest(total);
            latesttimeTextView.setText(time1);
        }
    }

    /**
     * onActivityResult(就是调整到输入地址的地理坐标再回显的页面onActivityResult)
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        返回的数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // requestCode is not checked. The result code and a non-null data decide whether anything
        // is read.
        if (SearchConstant.NORMAL_STATE_RESULT_CODE == resultCode && data != null) {
            // Both the start and end picks return the place under this one extra. searchType
            // decides which field it fills.
            PoiItem poiItem = data.getParcelableExtra("goToAddressStart");
            if (null != poiItem) {
                int searchType = data.getIntExtra("searchType", 0);
                String startPoiAddress = poiItem.getTitle();
                LatLonPoint point = poiItem.getLatLonPoint();
                String adCode = poiItem.getAdCode();
                if (2006 == searchType) {
                    startingpositionTextView.setText(startPoiAddress);
                    if (sfcCommonRoutesBean == null) {
                        sfcCommonRoutesBean = new OwnerNotResponseBean.DataBean.PassengerBaseInfoBean.SfcCommonRoutesBean();
                    }
                    sfcCommonRoutesBean.setDeparture(startPoiAddress);
                    // Stored with longitude first, which is the order postCommon expects when it
                    // splits the point.
                    sfcCommonRoutesBean.setDepPoint(point.getLongitude() + "," + point.getLatitude());
                    sfcCommonRoutesBean.setDepAdcode(adCode);
                } else if (2007 == searchType) {
                    endpositionTextView.setText(startPoiAddress);

                    if (sfcCommonRoutesBean == null) {
                        sfcCommonRoutesBean = new OwnerNotResponseBean.DataBean.PassengerBaseInfoBean.SfcCommonRoutesBean();
                    }
                    sfcCommonRoutesBean.setDestination(startPoiAddress);
                    sfcCommonRoutesBean.setDesPoint(point.getLongitude() + "," + point.getLatitude());
                    sfcCommonRoutesBean.setDesAdcode(adCode);
                }
            }
        }
    }

    @Override
    protected int setContentViewId() {
        return R.layout.add_common_routes_activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    protected void initData() {

    }
}
