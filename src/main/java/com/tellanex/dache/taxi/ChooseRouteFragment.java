/*
 * Shows up to three planned driving routes from the driver's current position to the destination
 * of the last stored order, and lets the driver pick one and submit it to the server.
 * loadRouteData starts the route calculation through RestRouteShowManager. Route results are
 * received as a ParcelSparseArray<PathDesc> event and failures as a RouteFailEvent, so the
 * EventBus registration in onCreateView must come before the first load. bindData fills the rows
 * by position, keyed by route id, and selects the first row; each row click restyles the rows,
 * slides the vAide indicator and switches the route shown on the map. A request counter kept in
 * RestRouteShowManager decides whether a failure retries or shows the reload button.
 */
package com.tellanex.dache.taxi;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.model.NaviLatLng;
import com.tellanex.dache.R;
import com.tellanex.dache.beans.ParcelSparseArray;
import com.tellanex.dache.beans.PathDesc;
import com.tellanex.dache.beans.RouteHiddenBean;
import com.tellanex.dache.beans.request.SetRouteRequestBean;
import com.tellanex.dache.cache.dao.DBManager;
import com.tellanex.dache.cache.model.OrderInfo;
import com.tellanex.dache.mode.event.RouteFailEvent;
import com.tellanex.dache.okhttps.OkCallBack;
import com.tellanex.dache.okhttps.RequestManager;
import com.tellanex.dache.respone.jsonanalysis.JSONAnalysis;
import com.tellanex.dache.taxi.utils.RestRouteShowManager;
import com.tellanex.dache.utils.BaseFragment;
import com.tellanex.dache.utils.ResUtils;
import com.tellanex.dache.utils.TypeFaceUtils;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChooseRouteFragment extends BaseFragment {


    /**
     * Row 1 views; rows 2 and 3 below follow the same pattern with suffixes 2 and 3, and bindData
     * fills row i from the route at position i of data.
     */
    @BindView(R.id.tv_title_1)
    TextView tvTitle1;
    @BindView(R.id.tv_dis_1)
    TextView tvDis1;
    @BindView(R.id.tv_time_1)
    TextView tvTime1;
    @BindView(R.id.tv_cost_1)
    TextView tvCost1;
    @BindView(R.id.view_route_1)
    View viewRoute1;
    @BindView(R.id.tv_title_2)
    TextView tvTitle2;
    @BindView(R.id.tv_dis_2)
    TextView tvDis2;
    @BindView(R.id.tv_time_2)
    TextView tvTime2;
    @BindView(R.id.tv_cost_2)
    TextView tvCost2;
    /**
     * Visible only when there are at least two routes; hidden together with row 2 otherwise.
     */
    @BindView(R.id.v_aide_two)
    View vAideTwo;
    @BindView(R.id.view_route_2)
    View viewRoute2;
    @BindView(R.id.tv_title_3)
    TextView tvTitle3;
    @BindView(R.id.tv_dis_3)
    TextView tvDis3;
    @BindView(R.id.tv_time_3)
    TextView tvTime3;
    @BindView(R.id.tv_cost_3)
    TextView tvCost3;
    /**
     * Visible only when there are three or more routes.
     */
    @BindView(R.id.v_aide_three)
    View vAideThree;
    @BindView(R.id.ll_route_1)
    LinearLayout llRoute1;
    @BindView(R.id.ll_route_2)
    LinearLayout llRoute2;
    @BindView(R.id.ll_route_3)
    LinearLayout llRoute3;
    /**
     * Selection indicator that moveLineAnimation slides horizontally between row slots; it stays
     * at the target only through the animation's fill-after, so clearLineAnimaiton returns it to
     * its layout position.
     */
    @BindView(R.id.v_aide)
    View vAide;
    /**
     * Confirm button; enabled only while the route list is shown by setLoadView(2), and submits
     * currRouteId.
     */
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.ll_choose_bottom)
    LinearLayout llChooseBottom;
    @BindView(R.id.tv_expected_1)
    TextView tvExpected1;
    @BindView(R.id.tv_expected_2)
    TextView tvExpected2;
    @BindView(R.id.tv_expected_3)
    TextView tvExpected3;
    @BindView(R.id.tv_unit_1)
    TextView tvUnit1;
    @BindView(R.id.tv_unit_2)
    TextView tvUnit2;
    @BindView(R.id.tv_unit_3)
    TextView tvUnit3;
    /**
     * Loading area shown while routes are calculated; loadRouteData also uses it as its check that
     * the views are still bound.
     */
    @BindView(R.id.rl_load_process)
    RelativeLayout rlLoadProcess;
    /**
     * Reload button inside the loading area, made visible only by setLoadView(1) after repeated
     * route failures.
     */
    @BindView(R.id.tv_load_anew)
    TextView tvLoadAnew;
    @BindView(R.id.ll_route_select)
    LinearLayout llRouteSelect;
    @BindView(R.id.view)
    View view;

    /**
     * Pixel sizes read once in onCreate and applied with COMPLEX_UNIT_PX: the selected row's cost
     * uses size18 and its expected and unit labels size16, while unselected rows get size16 and
     * size14.
     */
    private float size18, size16, size14;

    /**
     * Keys are route ids, which become currRouteId and the strategy sent to the server; values are
     * read by position with keyAt, so row i shows position i.
     */
    SparseArray<PathDesc> data;    //路径规划数据
    /**
     * Replaced by every route result received over the event bus, even while the fragment is
     * hidden and data is not rebound.
     */
    ParcelSparseArray<PathDesc> pathDescs = new ParcelSparseArray<>();   //可序列化路径规划数据
    Unbinder unbinder;
    /**
     * Text colours for the highlighted row versus the other rows.
     */
    private int selectedColor, defaultColor;
    /**
     * Row last highlighted. It is compared with the clicked row to skip repeated work and to
     * choose where the indicator slide starts. It is null after clearRouteInfo.
     */
    private LinearLayout currentRoute;
    private int currRouteId = 0;    //当前选择的路径id
    /**
     * Set to the first route's id when data is bound and to the submitted id after a successful
     * server response; resetRoute reselects the row holding this id.
     */
    private int lastRouteId = 0;    //上一次选择的路径id

    /**
     * True once the view is created; afterwards it is the inverse of the hidden flag from
     * onHiddenChanged.
     */
    public boolean isShow = false;


    /**
     * Stores data in the arguments under "data", the key onCreateView reads back, and posts
     * RouteHiddenBean(false) as soon as the instance exists, before the fragment is attached.
     */
    public static ChooseRouteFragment newInstance(ParcelSparseArray<PathDesc> data, int currentPosition) {
        Bundle args = new Bundle();
        args.putSparseParcelableArray("data", data);
        ChooseRouteFragment fragment = new ChooseRouteFragment();
        fragment.setArguments(args);

        EventBus.getDefault().post(new RouteHiddenBean(false));
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resolved once per fragment; onViewClicked reuses these values on every row selection.
        size14 = ResUtils.getDimen(R.dimen.dp_14);
        size16 = ResUtils.getDimen(R.dimen.dp_16);
        size18 = ResUtils.getDimen(R.dimen.dp_18);

        selectedColor = ResUtils.getColor(R.color.aide_color);
        defaultColor = ResUtils.getColor(R.color.no_selected_color);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        isShow = true;
        View view = inflater.inflate(R.layout.fragment_choose_route, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Without arguments, data keeps its current value, which is null on a new instance.
        if (getArguments() != null) {
            data = getArguments().getSparseParcelableArray("data");
        }
        // Registered here with the view and unregistered with it in onDestroyView. Any exception
        // from unregistering is ignored.
        EventBus.getDefault().register(this);

        //重置路径规划请求次数
        RestRouteShowManager.getInstance().setRouteRequestCount(0);
        // Starts route calculation at once. The result is bound later through onRouteEventBus,
        // which is why registration with the event bus happens above this call.
        loadRouteData();
        return view;
    }


    @Override
    public void onHiddenChanged(boolean hidden) {

        isShow = !hidden;

        // Hiding sets the shared request count to 3. A route failure that arrives while hidden
        // then passes the >2 threshold in onRouteFailEvent and shows the reload button instead of
        // starting another calculation.
        if (hidden) {
            //重置路径规划请求次数
            RestRouteShowManager.getInstance().setRouteRequestCount(3);
            // Tells subscribers whether the route panel is hidden; showing it posts false.
            EventBus.getDefault().post(new RouteHiddenBean(true));
        } else {
            EventBus.getDefault().post(new RouteHiddenBean(false));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound view fields to null, which is why loadRouteData checks
        // rlLoadProcess before touching any view.
        unbinder.unbind();
        try {
            EventBus.getDefault().unregister(ChooseRouteFragment.this);
        }catch (Exception e){

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Forgets the selection without touching the views. Afterwards currRouteId is 0, so confirming
     * shows the data error prompt until a row is chosen. With currentRoute null, the next click on
     * row 1 or 2 slides the indicator from slot 3, and a click on row 3 slides it from slot 1.
     */
    public void clearRouteInfo() {
        Log.e("ChooseRouteFragment","clearRouteInfo: -----");
        currRouteId = 0;
        lastRouteId = 0;
        currentRoute = null;
    }

    /**
     * Replaces data and redraws all rows; onRouteEventBus calls it only while the fragment is
     * visible.
     */
    public void initData(SparseArray<PathDesc> data) {
        this.data = data;
        bindData(data);
    }

    /**
     * 1 disables the confirm button and gives it the grey background; any other value enables it.
     */
    private void setEnableModify(int isEnable) {
        if (isEnable == 1) {
            tvSure.setBackgroundResource(R.drawable.bg_color_ff21232e_gray);
            tvSure.setClickable(false);
            tvSure.setEnabled(false);
        } else {
            tvSure.setBackgroundResource(R.drawable.bg_color_ff21232e);
            tvSure.setClickable(true);
            tvSure.setEnabled(true);
        }
    }

    /**
     * 0 shows the spinner only; 1 shows the loading area with the reload button; any other value
     * shows the route list and enables confirm. Both loading states disable confirm.
     */
    private void setLoadView(int isEnable) {
        if (isEnable == 0) {
            llRouteSelect.setVisibility(View.GONE);
            rlLoadProcess.setVisibility(View.VISIBLE);
            tvLoadAnew.setVisibility(View.GONE);
            setEnableModify(1);
        } else if (isEnable == 1) {
            llRouteSelect.setVisibility(View.GONE);
            rlLoadProcess.setVisibility(View.VISIBLE);
            tvLoadAnew.setVisibility(View.VISIBLE);
            setEnableModify(1);
        } else {
            llRouteSelect.setVisibility(View.VISIBLE);
            rlLoadProcess.setVisibility(View.GONE);
            setEnableModify(0);
        }
    }

    /**
     * Reads the driver's current position from TaxiActivity and the destination of the last stored
     * order, then asks RestRouteShowManager to calculate routes over the activity's map. It
     * returns without effect if the views are unbound, the fragment is detached or no order is
     * stored.
     */
    public void loadRouteData() {
        if (rlLoadProcess == null) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        // The host must be a TaxiActivity; the cast throws a ClassCastException otherwise.
        TaxiActivity taxiActivity = (TaxiActivity) getActivity();
        double startLat = taxiActivity.getLatitudeDriver();
        double startLng = taxiActivity.getLongitudeDriver();

        OrderInfo orderInfo = DBManager.getInstance().getLastOrderInfo();
        if (orderInfo == null) {
            return;
        }

        double destLat = orderInfo.getDest_latitude();
        double destLng = orderInfo.getDest_longitude();


        // A destination with either coordinate equal to 0, for example (0, 116.4), counts as
        // missing and only shows a prompt.
        if ((destLat != 0 && destLng != 0)) {

            LatLng startL = new LatLng(startLat,startLng);
            LatLng endL = new LatLng(destLat,destLng);
            // Switches to the spinner before calculating. The list comes back only when bindData
            // receives non-empty data, and the reload button only through onRouteFailEvent.
            setLoadView(0);
            NaviLatLng mNaviStart = new NaviLatLng(startL.latitude, startL.longitude);
            NaviLatLng mNaviEnd = new NaviLatLng(endL.latitude, endL.longitude);
            RestRouteShowManager.getInstance().initRoute(taxiActivity, taxiActivity.getaMap()).calculateRoute(mNaviStart, mNaviEnd);
        } else {
            setPromptContent(getString(R.string.get_driver_real_time_location));
        }
    }

    /**
     * Fills the three rows from data by position, sets the dividers by route count, shows the list
     * and selects row 1. Empty or null data hides the rows instead.
     */
    private void bindData(SparseArray<PathDesc> data) {
        OrderInfo orderInfo = DBManager.getInstance().getLastOrderInfo();
        boolean isPlayPlan = false;
        // Service type 1, compared as a string, replaces every cost with the play_valuation text
        // and hides the expected and unit labels.
        if (orderInfo!=null && "1".equals(String.valueOf(orderInfo.getService_type()))) {
            isPlayPlan = true;
        }

        // Reset first so that empty data leaves no earlier route id to submit.
        currRouteId = 0;
        if (data != null && data.size() > 0) {
            int currentPosition = 0;
            // Row 1 takes position 0, and its key becomes both the current and the last id.
            // Example: keys {12, 34} fill rows 1 and 2, hide row 3, and set currRouteId and
            // lastRouteId to 12.
            PathDesc pathDesc = data.get(data.keyAt(currentPosition));
            currRouteId = data.keyAt(currentPosition);
            lastRouteId = currRouteId;
            if (pathDesc != null) {
                tvTitle1.setText(pathDesc.getTitle());
                tvDis1.setText(pathDesc.getDis() + getString(R.string.km_unit) + "·");
                tvTime1.setText(pathDesc.getTime() + getString(R.string.minute_unit));

                llRoute1.setVisibility(View.VISIBLE);

                if (isPlayPlan) {
                    tvExpected1.setVisibility(View.GONE);
                    tvUnit1.setVisibility(View.GONE);
                    tvCost1.setText(getString(R.string.play_valuation));
                } else {
                    tvExpected1.setVisibility(View.VISIBLE);
                    tvUnit1.setVisibility(View.VISIBLE);
                    tvCost1.setText(pathDesc.getCost());
                }
            }
            if (data.size() > 1) {
                currentPosition = 1;
                PathDesc pathDesc2 = data.get(data.keyAt(currentPosition));
                String cost_dumy = "";
                if (pathDesc2 != null) {
                    tvTitle2.setText(pathDesc2.getTitle());
                    cost_dumy = pathDesc2.getCost();
                    tvDis2.setText(pathDesc2.getDis() + getString(R.string.km_unit) + "·");
                    tvTime2.setText(pathDesc2.getTime() + getString(R.string.minute_unit));
                }

                if (isPlayPlan) {
                    tvExpected2.setVisibility(View.GONE);
                    tvUnit2.setVisibility(View.GONE);
                    tvCost2.setText(getString(R.string.play_valuation));
                } else {
                    tvExpected2.setVisibility(View.VISIBLE);
                    tvUnit2.setVisibility(View.VISIBLE);
                    tvCost2.setText(cost_dumy);
                }

                llRoute2.setVisibility(View.VISIBLE);
                viewRoute1.setVisibility(View.VISIBLE);
                vAideTwo.setVisibility(View.VISIBLE);
            } else {
                llRoute2.setVisibility(View.GONE);
                llRoute3.setVisibility(View.GONE);
                viewRoute1.setVisibility(View.GONE);
                viewRoute2.setVisibility(View.GONE);
                vAideTwo.setVisibility(View.GONE);
                vAideThree.setVisibility(View.GONE);
            }

            // This block runs after the two-route block, so with fewer than three routes its else
            // branch sets the final visibility of viewRoute1 and viewRoute2.
            if (data.size() > 2) {
                currentPosition = 2;
                PathDesc pathDesc3 = data.get(data.keyAt(currentPosition));
                String cost_dumy3 = "";

                if (pathDesc3 != null) {
                    tvTitle3.setText(pathDesc3.getTitle());
                    cost_dumy3 = pathDesc3.getCost();
                    tvDis3.setText(pathDesc3.getDis() + getString(R.string.km_unit) + "·");
                    tvTime3.setText(pathDesc3.getTime() + getString(R.string.minute_unit));

                }
                if (isPlayPlan) {
                    tvExpected3.setVisibility(View.GONE);
                    tvUnit3.setVisibility(View.GONE);
                    tvCost3.setText(getString(R.string.play_valuation));
                } else {
                    tvUnit3.setVisibility(View.VISIBLE);
                    tvExpected3.setVisibility(View.VISIBLE);
                    tvCost3.setText(cost_dumy3);
                }

                llRoute3.setVisibility(View.VISIBLE);
                viewRoute1.setVisibility(View.VISIBLE);
                viewRoute2.setVisibility(View.VISIBLE);
                vAideThree.setVisibility(View.VISIBLE);
            } else {
                llRoute3.setVisibility(View.GONE);
                viewRoute1.setVisibility(View.GONE);
                viewRoute2.setVisibility(View.GONE);
                vAideThree.setVisibility(View.GONE);
            }
            // currentRoute is set to row 1 before the click, so the handler skips the slide.
            // clearLineAnimaiton puts the indicator back at its layout slot, and the click applies
            // row 1 styling and switches the map to the first key's route.
            setLoadView(2);
            currentRoute = llRoute1;
            clearLineAnimaiton();
            onViewClicked(llRoute1);

        } else {
            // With no routes, the rows and two dividers are hidden but the load view is left
            // unchanged, so a spinner started by loadRouteData stays on screen.
            llRoute1.setVisibility(View.GONE);
            llRoute2.setVisibility(View.GONE);
            llRoute3.setVisibility(View.GONE);
            viewRoute1.setVisibility(View.GONE);
            viewRoute2.setVisibility(View.GONE);

        }
    }

    /**
     * Reselects the row holding lastRouteId, for example after the driver browsed other rows. It
     * does nothing if that id is not in data (index stays -1) or its row is already highlighted.
     */
    public void resetRoute() {
        if (data == null) {
            return;
        }
        int index = -1;
        for (int i = 0; i < data.size(); i++) {
            if (lastRouteId == data.keyAt(i)) {
                index = i;
                break;
            }
        }
        if (index == 0) {
            if (llRoute1 == currentRoute) {
                return;
            }
            // onViewClicked runs before currentRoute is reassigned, so the indicator slides from
            // the previously highlighted row; the clear first stops any slide still running.
            clearLineAnimaiton();
            onViewClicked(llRoute1);
            currentRoute = llRoute1;

        } else if (index == 1) {
            if (llRoute2 == currentRoute) {
                return;
            }
            clearLineAnimaiton();
            onViewClicked(llRoute2);
            currentRoute = llRoute2;
        } else if (index == 2) {
            if (llRoute3 == currentRoute) {
                return;
            }
            clearLineAnimaiton();
            onViewClicked(llRoute3);
            currentRoute = llRoute3;
        }
    }

    /**
     * Bound by ButterKnife; bindData and resetRoute also call it directly with row views to select
     * a row.
     */
    @OnClick({R.id.ll_route_1, R.id.ll_route_2, R.id.ll_route_3, R.id.tv_sure,R.id.tv_load_anew})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_load_anew:
                // Resetting the shared counter lets the next failures retry automatically again
                // before the reload button returns.
                RestRouteShowManager.getInstance().setRouteRequestCount(0);
                loadRouteData();
                break;
            case R.id.tv_sure:
                // Submits the id of the highlighted route, which is 0 if none is selected.
                modifyRoute(currRouteId);
                break;
            case R.id.ll_route_1:
                // Unlike rows 2 and 3, row 1 does not return early when already current, so
                // bindData and resetRoute can reapply its styling and route. The slide starts from
                // row 2 if that was current, otherwise from slot 3, including when currentRoute is
                // null.
                if (llRoute1 != currentRoute) {
                    if (llRoute2 == currentRoute) {
                        moveLineAnimation(2, 1);
                    } else {
                        moveLineAnimation(3, 1);
                    }
                }
                currentRoute = llRoute1;

                tvTitle1.setTextColor(selectedColor);
                tvTitle2.setTextColor(defaultColor);
                tvTitle3.setTextColor(defaultColor);

                tvExpected1.setTextSize(TypedValue.COMPLEX_UNIT_PX, size16);
                tvExpected2.setTextSize(TypedValue.COMPLEX_UNIT_PX, size14);
                tvExpected3.setTextSize(TypedValue.COMPLEX_UNIT_PX, size14);
                tvExpected1.setTextColor(selectedColor);
                tvExpected2.setTextColor(defaultColor);
                tvExpected3.setTextColor(defaultColor);
                TypeFaceUtils.setTypeFaceMediumBlack(tvExpected1);
                TypeFaceUtils.setTypeFaceDefault(tvExpected2);
                TypeFaceUtils.setTypeFaceDefault(tvExpected3);

                tvCost1.setTextSize(TypedValue.COMPLEX_UNIT_PX, size18);
                tvCost2.setTextSize(TypedValue.COMPLEX_UNIT_PX, size16);
                tvCost3.setTextSize(TypedValue.COMPLEX_UNIT_PX, size16);
                tvCost1.setTextColor(selectedColor);
                tvCost2.setTextColor(defaultColor);
                tvCost3.setTextColor(defaultColor);
                TypeFaceUtils.setTypeFaceMediumBlack(tvCost1);
                TypeFaceUtils.setTypeFaceDefault(tvCost2);
                TypeFaceUtils.setTypeFaceDefault(tvCost3);

                tvUnit1.setTextSize(TypedValue.COMPLEX_UNIT_PX, size16);
                tvUnit2.setTextSize(TypedValue.COMPLEX_UNIT_PX, size14);
                tvUnit3.setTextSize(TypedValue.COMPLEX_UNIT_PX, size14);
                tvUnit1.setTextColor(selectedColor);
                tvUnit2.setTextColor(defaultColor);
                tvUnit3.setTextColor(defaultColor);
                TypeFaceUtils.setTypeFaceMediumBlack(tvUnit1);
                TypeFaceUtils.setTypeFaceDefault(tvUnit2);
                TypeFaceUtils.setTypeFaceDefault(tvUnit3);

                tvDis1.setTextColor(selectedColor);
                tvDis2.setTextColor(defaultColor);
                tvDis3.setTextColor(defaultColor);
                tvTime1.setTextColor(selectedColor);
                tvTime2.setTextColor(defaultColor);
                tvTime3.setTextColor(defaultColor);

                // The id and the map route change only if data has an entry at this position; the
                // styling above is applied regardless.
                if (data != null && data.size() > 0) {
                    currRouteId = data.keyAt(0);

                    int currentPosition = data.keyAt(0);
                    // changeRouteUse receives the route key, not the row position.
                    RestRouteShowManager.getInstance().changeRouteUse(currentPosition);
                }
                break;
            case R.id.ll_route_2:

                // A click on the row already selected returns here, skipping both restyling and
                // the route switch.
                if (llRoute2 == currentRoute) {
                    return;
                } else {
                    if (llRoute1 == currentRoute) {
                        moveLineAnimation(1, 2);
                    } else {
                        // The else branch covers row 3 and a null currentRoute.
                        moveLineAnimation(3, 2);
                    }

                }
                currentRoute = llRoute2;

                tvTitle1.setTextColor(defaultColor);
                tvTitle2.setTextColor(selectedColor);
                tvTitle3.setTextColor(defaultColor);

                tvExpected1.setTextSize(TypedValue.COMPLEX_UNIT_PX, size14);
                tvExpected2.setTextSize(TypedValue.COMPLEX_UNIT_PX, size16);
                tvExpected3.setTextSize(TypedValue.COMPLEX_UNIT_PX, size14);
                tvExpected1.setTextColor(defaultColor);
                tvExpected2.setTextColor(selectedColor);
                tvExpected3.setTextColor(defaultColor);
                TypeFaceUtils.setTypeFaceDefault(tvExpected1);
                TypeFaceUtils.setTypeFaceMediumBlack(tvExpected2);
                TypeFaceUtils.setTypeFaceDefault(tvExpected3);


                tvCost1.setTextSize(TypedValue.COMPLEX_UNIT_PX, size16);
                tvCost2.setTextSize(TypedValue.COMPLEX_UNIT_PX, size18);
                tvCost3.setTextSize(TypedValue.COMPLEX_UNIT_PX, size16);
                tvCost1.setTextColor(defaultColor);
                tvCost2.setTextColor(selectedColor);
                tvCost3.setTextColor(defaultColor);
                TypeFaceUtils.setTypeFaceDefault(tvCost1);
                TypeFaceUtils.setTypeFaceMediumBlack(tvCost2);
                TypeFaceUtils.setTypeFaceDefault(tvCost3);

                tvUnit1.setTextSize(TypedValue.COMPLEX_UNIT_PX, size14);
                tvUnit2.setTextSize(TypedValue.COMPLEX_UNIT_PX, size16);
                tvUnit3.setTextSize(TypedValue.COMPLEX_UNIT_PX, size14);
                tvUnit1.setTextColor(defaultColor);
                tvUnit2.setTextColor(selectedColor);
                tvUnit3.setTextColor(defaultColor);
                TypeFaceUtils.setTypeFaceDefault(tvUnit1);
                TypeFaceUtils.setTypeFaceMediumBlack(tvUnit2);
                TypeFaceUtils.setTypeFaceDefault(tvUnit3);

                tvDis1.setTextColor(defaultColor);
                tvDis2.setTextColor(selectedColor);
                tvDis3.setTextColor(defaultColor);
                tvTime1.setTextColor(defaultColor);
                tvTime2.setTextColor(selectedColor);
                tvTime3.setTextColor(defaultColor);

                if (data != null && data.size() > 1) {
                    currRouteId = data.keyAt(1);

                    int currentPosition = data.keyAt(1);
                    RestRouteShowManager.getInstance().changeRouteUse(currentPosition);
                }
                break;

            case R.id.ll_route_3:

                // A click on the row already selected returns here, as for row 2.
                if (llRoute3 == currentRoute) {
                    return;
                } else {
                    if (llRoute2 == currentRoute) {
                        moveLineAnimation(2, 3);
                    } else {
                        // The else branch covers row 1 and a null currentRoute, so the slide
                        // starts from slot 1.
                        moveLineAnimation(1, 3);
                    }
                }
                currentRoute = llRoute3;
                tvTitle1.setTextColor(defaultColor);
                tvTitle2.setTextColor(defaultColor);
                tvTitle3.setTextColor(selectedColor);

                tvExpected1.setTextSize(TypedValue.COMPLEX_UNIT_PX, size14);
                tvExpected2.setTextSize(TypedValue.COMPLEX_UNIT_PX, size14);
                tvExpected3.setTextSize(TypedValue.COMPLEX_UNIT_PX, size16);
                tvExpected1.setTextColor(defaultColor);
                tvExpected2.setTextColor(defaultColor);
                tvExpected3.setTextColor(selectedColor);
                TypeFaceUtils.setTypeFaceDefault(tvExpected1);
                TypeFaceUtils.setTypeFaceDefault(tvExpected2);
                TypeFaceUtils.setTypeFaceMediumBlack(tvExpected3);

                tvCost1.setTextSize(TypedValue.COMPLEX_UNIT_PX, size16);
                tvCost2.setTextSize(TypedValue.COMPLEX_UNIT_PX, size16);
                tvCost3.setTextSize(TypedValue.COMPLEX_UNIT_PX, size18);
                tvCost1.setTextColor(defaultColor);
                tvCost2.setTextColor(defaultColor);
                tvCost3.setTextColor(selectedColor);
                TypeFaceUtils.setTypeFaceDefault(tvCost1);
                TypeFaceUtils.setTypeFaceDefault(tvCost2);
                TypeFaceUtils.setTypeFaceMediumBlack(tvCost3);

                tvUnit1.setTextSize(TypedValue.COMPLEX_UNIT_PX, size14);
                tvUnit2.setTextSize(TypedValue.COMPLEX_UNIT_PX, size14);
                tvUnit3.setTextSize(TypedValue.COMPLEX_UNIT_PX, size16);
                tvUnit1.setTextColor(defaultColor);
                tvUnit2.setTextColor(defaultColor);
                tvUnit3.setTextColor(selectedColor);
                TypeFaceUtils.setTypeFaceDefault(tvUnit1);
                TypeFaceUtils.setTypeFaceDefault(tvUnit2);
                TypeFaceUtils.setTypeFaceMediumBlack(tvUnit3);

                tvDis1.setTextColor(defaultColor);
                tvDis2.setTextColor(defaultColor);
                tvDis3.setTextColor(selectedColor);
                tvTime1.setTextColor(defaultColor);
                tvTime2.setTextColor(defaultColor);
                tvTime3.setTextColor(selectedColor);
                if (data != null && data.size() > 2) {
                    currRouteId = data.keyAt(2);
                    int currentPosition = data.keyAt(2);
                    RestRouteShowManager.getInstance().changeRouteUse(currentPosition);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Slides vAide horizontally from slot fromIndex to slot toIndex, with offsets measured in
     * multiples of its own width: moving from 1 to 3 goes from 0 to 2 widths. The start value is
     * absolute, so the slide begins at the previous slot while the layout position stays at slot
     * 1. The move takes 400 ms, and fill-after holds the indicator at the target afterwards.
     */
    private void moveLineAnimation(int fromIndex, int toIndex) {

        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromIndex - 1,
                Animation.RELATIVE_TO_SELF, toIndex - 1,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f);
        animation.setFillAfter(true);
        animation.setDuration(400);
        vAide.startAnimation(animation);
    }

    /**
     * Removes the held transform, so the indicator returns to its layout slot.
     */
    private void clearLineAnimaiton() {

        vAide.clearAnimation();
    }

    /**
     * Runs on the main thread. A failure with the shared counter above 2 shows the reload button;
     * otherwise the calculation is started again. Example: after hiding, the counter is 3, so the
     * next failure stops retrying.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRouteFailEvent(RouteFailEvent event) {
        if (event == null) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        if (event.isRouteFail()) {
            if (RestRouteShowManager.getInstance().getRouteRequestCount() > 2) {
                setLoadView(1);
            } else {
                loadRouteData();
            }
        }
    }
    /**
     * Stores every result, but binds it only while isVisible holds: the fragment is added and not
     * hidden, and its view is attached and shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRouteEventBus(ParcelSparseArray<PathDesc> data) {
        if (data == null) {
            return;
        }
        pathDescs = data;

        if (isVisible()) {
            initData(data);
        }
    }

    private void requestExpectList() {

    }

    /**
     * 司机根据后台规划的最优路径进行选择
     *
     * @param strategy
     */
    private void modifyRoute(int strategy) {

        // Returns early when detached, because the driver position comes from the host activity.
        if (getActivity() == null) {
            return;
        }

        OrderInfo order_info = DBManager.getInstance().getLastOrderInfo();
        // Requires a stored order with a positive id and a selected route. Strategy 0 means
        // nothing is selected, and the data error prompt is shown instead of a request.
        if (order_info != null && order_info.getOId() > 0 && strategy != 0) {
            Long order_id = order_info.getOId();
            double startLat = ((TaxiActivity) getActivity()).getLatitudeDriver();
            double startLng = ((TaxiActivity) getActivity()).getLongitudeDriver();

            SetRouteRequestBean bean = new SetRouteRequestBean();
            bean.setOrder_id(order_id);
            bean.setStrategy(strategy);
            bean.setStart_lat(String.valueOf(startLat));
            bean.setStart_lon(String.valueOf(startLng));
            // Both callback paths dismiss the progress shown here.
            showProgress();
            RequestManager.getInstance().setRoute(bean, routeCallBack);
        } else {
            setPromptContent(getString(R.string.abnormal_data_error));
        }

    }

    /**
     * Shared callback for setRoute. It can run after the fragment is detached, which is why it
     * checks getActivity before using string resources or the host.
     */
    private OkCallBack routeCallBack = new OkCallBack() {

        @Override
        public void onFailure(Call call, Exception e, int id) {
            // A failure only closes the progress; the selection stays, so the driver can confirm
            // again.
            dismissProgress();
        }

        @Override
        public void onResponse(int id, String response) {
            dismissProgress();
            if (TextUtils.isEmpty(response)) {
                if (getActivity() != null) {
                    setPromptContent(getString(R.string.request_error));
                }
            } else {
                // isStatusRet decides success from the response body; for a non-empty body that
                // fails it, loadMsg shows the server's message.
                boolean statusRET = JSONAnalysis.getInstance().isStatusRet(response);
                if (statusRET) {

                    // Records the submitted route as the one resetRoute restores, then leaves the
                    // page and clears the drawn routes.
                    lastRouteId = currRouteId;

                    if (getActivity() != null) {
                        ((TaxiActivity) getActivity()).goToBackThreeOrFourPage();
                    }
                    //清除路径
                    RestRouteShowManager.getInstance().clearRoute();
                } else {
                    if (getActivity() != null) {
                        JSONAnalysis.getInstance().loadMsg(getActivity(), response);
                    }
                }
            }
        }
    };
}
