/*
 * Collects a driver's route for release (start and end place, departure time, seat count and
 * agreement to the rules) and posts it to a server endpoint. Places come back through
 * onActivityResult from an address picker, while seat count and time arrive as EventBus events
 * matched by session id. Each change calls checkComplete, which enables the confirm button only
 * when every value is present. submit runs that check again, sends the request and, on success,
 * broadcasts a refresh event and hands the host activity to MyApplication for removal. EventBus
 * registration in onCreate is paired with unregistration in onDestroy.
 */
package com.tellanex.dache.hitchingmodule.region;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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
import butterknife.Unbinder;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.tellanex.dache.AppContext;
import com.tellanex.dache.MyApplication;
import com.tellanex.dache.R;
import com.tellanex.dache.beans.ChooseRideNumberBean;
import com.tellanex.dache.beans.ChooseTimeBean;
import com.tellanex.dache.beans.HitchRefreshBean;
import com.tellanex.dache.beans.HttpUrlBean;
import com.tellanex.dache.fragments.ReserveTimePicker;
import com.tellanex.dache.logger.Logger;
import com.tellanex.dache.map_choose_address.Search;
import com.tellanex.dache.mode.data.RequestModel;
import com.tellanex.dache.okhttps.OkCallBack;
import com.tellanex.dache.okhttps.RequestManager;
import com.tellanex.dache.respone.jsonanalysis.JSONAnalysis;
import com.tellanex.dache.service.LocationHelper;
import com.tellanex.dache.taxi.InputDestinationActivity;
import com.tellanex.dache.taxi.view.CallingSetManager;
import com.tellanex.dache.utils.BaseFragment;
import com.tellanex.dache.utils.MyUtils;
import com.tellanex.dache.utils.SystemHttpUtils;
import com.tellanex.dache.webmodule.WebActivity;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;

import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 顺风车 拼车 发布
 */

public class RegionCarDriverPublishBjsFragment extends BaseFragment  {

    @BindView(R.id.ll_start_car_add)
    QMUIRelativeLayout llStartCarAdd;
    @BindView(R.id.ll_end_car_add)
    QMUIRelativeLayout llEndCarAdd;
    @BindView(R.id.tv_start_car)
    TextView tvStartCar;
    @BindView(R.id.tv_end_car)
    TextView tvEndCar;
    @BindView(R.id.btn_start_car_add)
    TextView btnStartCarAdd;
    @BindView(R.id.btn_end_car_add)
    TextView btnEndCarAdd;

    @BindView(R.id.iv_start_edit)
    ImageView ivStartEdit;
    @BindView(R.id.tv_start_address)
    TextView tvStartAddress;
    @BindView(R.id.ll_start_address)
    LinearLayout llStartAddress;

    @BindView(R.id.iv_end_edit)
    ImageView ivEndEdit;
    @BindView(R.id.tv_end_address)
    TextView tvEndAddress;
    @BindView(R.id.ll_end_address)
    LinearLayout llEndAddress;

    @BindView(R.id.tv_ride_number)
    TextView tvRideNumber;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_last_time)
    TextView tvLastTime;
    @BindView(R.id.cb_use_rule)
    CheckBox cbUseRule;
    @BindView(R.id.tv_rule)
    TextView tvRule;
    @BindView(R.id.tv_confirm_release)
    TextView tvConfirmRelease;
    Unbinder unbinder;

    /**
     * Three ids drawn in turn from AppContext in onCreate; they tag the address-picker results and
     * the time-picker event so each reply reaches the right field.
     */
    protected int startAddressRequestCode;
    protected int endAddressRequestCode;
    protected int startTimeRequestCode;

    protected PoiItem startAddressPoiItem;
    protected PoiItem endAddressPoiItem;

    /**
     * Departure time in seconds; 0 means none has been chosen yet, which keeps checkComplete
     * false.
     */
    protected int _earliestTime = 0;
    /**
     * Seat count, defaulting to 2 so a release can go ahead without choosing it.
     */
    protected int _peopleNum = 2;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered before any picker can be opened so ride-number and time events are not
        // missed; onDestroy unregisters.
        EventBus.getDefault().register(this);

        startAddressRequestCode = AppContext.getInstance().nextId();
        endAddressRequestCode = AppContext.getInstance().nextId();
        startTimeRequestCode = AppContext.getInstance().nextId();
        // Created here, before the views exist, because its session id is compared against each
        // incoming ChooseRideNumberBean.
        callingSetManager = new CallingSetManager();
        callingSetManager.requestCalling(getActivity());
        // Starts the location lookup in onCreate, so its reply may land before or after the view
        // is bound.
        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_region_car_driver_route_add_dd,container,false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Covers the case where the location lookup finished before the view was bound, when the
        // listener could not set the text.
        if (startAddressPoiItem!=null){
            tvStartAddress.setText(startAddressPoiItem.getAdName());
        }
        llStartCarAdd.setVisibility(View.GONE);
        llEndCarAdd.setVisibility(View.GONE);
        // Ticking or unticking the rule box re-evaluates the confirm button at once.
        cbUseRule.setOnCheckedChangeListener((compoundButton, b) -> checkComplete());
    }

    private void init() {
        //初始化为用户当前区域省市乡镇
        LocationHelper.getInstance().doMyPoiSearch(new LocationHelper.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiItem poiItem) {
                startAddressPoiItem = poiItem;
                // This is null until onCreateView binds the views and after onDestroyView unbinds
                // them. The item is still kept for onViewCreated and submit.
                if (tvStartAddress != null) {
                    tvStartAddress.setText(startAddressPoiItem.getAdName());
                    checkComplete();
                }
            }
        });
    }

    /**
     * Takes a seat count from the ride-number picker; a count of 0 is ignored and the previous
     * count stays.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThred(ChooseRideNumberBean chooseRideNumberBean) {
        //市内拼车人数选择
        if (chooseRideNumberBean.getRideNumber() == 0)
            return;

        // Only events from this fragment's calling manager are taken; for example, a bean with
        // count 3 and a matching session id sets _peopleNum to 3 and shows 3人.
        if (chooseRideNumberBean.getSessionId() == callingSetManager.getSessionId()) {
            _peopleNum = chooseRideNumberBean.getRideNumber();
            tvRideNumber.setText("" + _peopleNum + "人");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThred(ChooseTimeBean chooseTimeBean) {
        if (chooseTimeBean.getSessionId() == startTimeRequestCode) {
            // 顺风车出发时间
            try {
                // The timestamp is in milliseconds; it is shown in local time and stored in
                // seconds, so 90000 ms is stored as 90.
                String text = new SimpleDateFormat("MM月dd日 HH:mm出发").format(new Date(chooseTimeBean.getTimestamps()));
                tvStartTime.setText(text);
                _earliestTime = (int) (chooseTimeBean.getTimestamps() / 1000);
            } catch (Exception e) {
                // On a failure the error is logged, and checkComplete below still runs with
                // whatever values are already set.
                Logger.e(e);
            }

            checkComplete();
        }
    }

    private CallingSetManager callingSetManager;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView; unbinder is non-null only once that has run.
        unbinder.unbind();
    }

    /**
     * Shows the district of poiItem in textView, filling a missing district from a reverse geocode
     * of its coordinates. Items without coordinates are ignored and the button state is left as it
     * was.
     */
    protected void setDistrictName(final TextView textView, final PoiItem poiItem) {
        if (poiItem == null || poiItem.getLatLonPoint() == null)
            return;

        if (TextUtils.isEmpty(poiItem.getAdName())) {
            //查询乡镇开发区等
            Search.queryAddress(getActivity(), poiItem.getLatLonPoint(), new Search.OnSearchAddressListener() {
                @Override
                public void onAddress(RegeocodeAddress regeocodeAddress) {
                    // Runs when the reverse geocode answers, after checkComplete below has already
                    // run; the district is also written into poiItem, so submit later sends that
                    // name.
                    poiItem.setAdName(regeocodeAddress.getDistrict());
                    textView.setText(regeocodeAddress.getDistrict());
                }
            });
        } else {
            textView.setText(poiItem.getAdName());
        }

        checkComplete();
    }

    /**
     * One handler serves every listed id; ids with no case below fall through the switch and do
     * nothing.
     */
    @OnClick({R.id.tv_start_address, R.id.tv_end_address, R.id.tv_start_time, 2131298149, R.id.tv_ride_number,
            R.id.tv_confirm_release, 2131296435, 2131298409, 2131296964, 2131296431, 2131298041, 2131296870,
            R.id.tv_rule})
    public void onViewClicked(@NonNull View view) {
        switch (view.getId()) {
            case R.id.tv_start_address://选择出发地市
                // The picked place comes back to onActivityResult under this request code.
                InputDestinationActivity.launch(this, true, startAddressRequestCode);
                break;
            case R.id.tv_end_address://选择目的地 市
                InputDestinationActivity.launch(this, false, endAddressRequestCode);
                break;
            // The event handler above accepts the chosen count only when its session id matches
            // this manager's.
            case R.id.tv_ride_number://乘车人市内
                //选择乘车人数
                callingSetManager.getCalling(1, getActivity(), null, 0);

                break;
            case R.id.tv_start_time://出发时间市内
                // 顺风车出发时间
                ReserveTimePicker reserveTimePicker = ReserveTimePicker.newInstance(startTimeRequestCode, "",
                        null, "hit_driver_morning", false, "请选择时间");
                // The picker is tagged with startTimeRequestCode, which the ChooseTimeBean handler
                // checks before taking the time.
                reserveTimePicker.show(getActivity().getSupportFragmentManager(), reserveTimePicker.getClass().getSimpleName());
                break;
            case R.id.tv_rule:
                //拼车规则,拼车章程
                HttpUrlBean.StaticBean staticBean = SystemHttpUtils.getInstance().redStaticHttp();
                // Without a rule link from the static settings, the user gets a toast and no page
                // opens.
                if (staticBean == null || TextUtils.isEmpty(staticBean.getShare_convention())) {
                    MyUtils.showToast(getActivity(), "信息异常,请稍后再试");
                    return;
                }
                String url = staticBean.getShare_convention();

                Intent intentRule = new Intent(getActivity(), WebActivity.class);
                intentRule.putExtra("urlPara", url);
                startActivity(intentRule);
                break;
            case R.id.tv_confirm_release:
                submit();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results that carry data and come from the two address pickers are
        // handled; anything else returns early.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (data == null) {
            return;
        }

        if (requestCode != startAddressRequestCode && requestCode != endAddressRequestCode) {
            return;
        }

        PoiItem poiItem = data.getParcelableExtra("location_address");
        if (poiItem == null) {
            return;
        }

        // The item is saved before setDistrictName so the checkComplete call inside it sees the
        // new value.
        if (requestCode == startAddressRequestCode) {
            startAddressPoiItem = poiItem;
            setDistrictName(tvStartAddress, startAddressPoiItem);
        } else if (requestCode == endAddressRequestCode) {
            endAddressPoiItem = poiItem;
            setDistrictName(tvEndAddress, endAddressPoiItem);
        }
    }

    /**
     * Disables the button first, then re-enables it only if every test passes, so any early return
     * leaves it gray and disabled. Returns whether the form may be sent.
     */
    protected boolean checkComplete() {
        tvConfirmRelease.setEnabled(false);
        tvConfirmRelease.setBackgroundResource(R.drawable.shape_gray_3dp);

        if (startAddressPoiItem == null)
            return false;

        if (endAddressPoiItem == null)
            return false;

        if (_earliestTime <= 0)
            return false;

        if (_peopleNum <= 0)
            return false;

        // Reads the checkbox, so this needs the bound views.
        if (!cbUseRule.isChecked()) {
            return false;
        }

        tvConfirmRelease.setEnabled(true);
        tvConfirmRelease.setBackgroundResource(R.drawable.on_map_activity_blackbutton_constraint_layout_background);

        return true;
    }

    protected void submit() {
        // Checked again here so that a send only happens with a complete route.
        if (!checkComplete())
            return;

        showProgress();

        RequestModel requestModel = new RequestModel();

        requestModel.set("depAdcode", startAddressPoiItem.getAdCode());//出发地方行编码
        // Coordinates go as longitude then latitude joined by a comma; for example, 116.4 and 39.9
        // give 116.4,39.9.
        requestModel.set("depLongLat", startAddressPoiItem.getLatLonPoint().getLongitude() + "," +
                startAddressPoiItem.getLatLonPoint().getLatitude());// 出发地经纬度
        requestModel.set("departure", startAddressPoiItem.getAdName());

        requestModel.set("destAdcode", endAddressPoiItem.getAdCode());//目的地方形编码
        requestModel.set("destLongLat", endAddressPoiItem.getLatLonPoint().getLongitude() + "," +
                endAddressPoiItem.getLatLonPoint().getLatitude());//目的地经纬度
        requestModel.set("destination", endAddressPoiItem.getAdName());//目的地

        requestModel.set("peopleNum", _peopleNum);// 同行人数
        requestModel.set("earliestTime", _earliestTime);//最早出行时间
        requestModel.set("latestTime", _earliestTime);//最迟出行时间(客户端默认先传递与最早时间一样的)

        requestModel.set("sharingApprove", 1);//是否允许人加 传递1
        requestModel.set("routeType", 2);//顺风车线路类型

        String url = "https://api.ride-service.example/sfc/driver/releaseRoute";
        RequestManager.getInstance().post(requestModel, url, new OkCallBack() {
            @Override
            public void onFailure(Call call, Exception e, int code) {
                // If the host activity is gone or finishing, the reply is dropped without touching
                // views or the progress dialog.
                if (getActivity() == null || getActivity().isFinishing())
                    return;

                dismissProgress();
                MyUtils.showToast(getActivity(), getString(R.string.request_error));
            }

            @Override
            public void onResponse(int code, String response) {
                if (getActivity() == null || getActivity().isFinishing())
                    return;

                dismissProgress();

                if (TextUtils.isEmpty(response)) {
                    return;
                }
                // A non-empty reply whose status check fails has its message shown by JSONAnalysis
                // and stops here; an empty reply has already returned silently.
                if(!JSONAnalysis.getInstance().isStatusRet(response)){
                    JSONAnalysis.getInstance().loadMsg(getActivity(),response);
                    return;
                }

                //通知市内拼车首页刷新数据
                EventBus.getDefault().post(new HitchRefreshBean());
                MyUtils.showToast(getActivity(), "发布成功");
                // Hands the host activity to MyApplication.removeActivity after a successful
                // release.
                MyApplication.getInstance().removeActivity(getActivity());

            }
        });
    }

}
