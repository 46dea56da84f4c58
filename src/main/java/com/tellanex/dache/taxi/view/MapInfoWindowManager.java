/*
 * Supplies the custom info window for markers on an AMap map and keeps one shared view in step
 * with the ride state. A caller stores a TaxiActivity, a prebuilt root view, a view type and a
 * data object through setInfoWindow on the single instance. When the map asks for a marker's
 * window, getInfoWindow reads that stored state, plus the activity's markers and state, to pick
 * which panel of the root view is visible and to fill it. carMoveInfoWindow repeats that choice on
 * the stored view without a marker, for view types -1 to 3 except 0. destroy drops the stored
 * references.
 */
package com.tellanex.dache.taxi.view;

import android.graphics.Rect;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.tellanex.dache.Constants;
import com.tellanex.dache.MyApplication;
import com.tellanex.dache.R;
import com.tellanex.dache.logger.Logger;
import com.tellanex.dache.mode.order.BillInfoBean;
import com.tellanex.dache.taxi.TaxiActivity;
import com.tellanex.dache.taxi.utils.RestRouteShowManager;

public class MapInfoWindowManager implements AMap.InfoWindowAdapter {
    /**
     * Created lazily by getInstance; all callers share this one object and the state fields below.
     */
    private static MapInfoWindowManager manager;

    private MapInfoWindowManager() {
    }

    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static MapInfoWindowManager getInstance() {
        if (manager == null) {
            manager = new MapInfoWindowManager();
        }
        return manager;
    }

    /**
     * Called by the map for a marker whose info window is opening; the whole window view comes
     * from infoWindow(), which returns null when no panel applies.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        return infoWindow(marker);
    }

    /**
     * Always null, so this adapter supplies its view only through getInfoWindow.
     */
    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    /**
     * Set by setInfoWindow and read by both panel-building methods; destroy clears all of them
     * except viewType.
     */
    private TaxiActivity activity;
    private View infoWindow;
    /**
     * Selects the branch: -1 estimate, 0 marker-based, 1 trip, 2 pricing, 3 taxi payment. Each
     * branch except 0 also checks the activity state or CAR_TYPE, and any other value makes
     * infoWindow return null.
     */
    private int viewType;
    /**
     * Either a Number read as a duration and divided by 60, or a BillInfoBean for the fare panels;
     * the Number branches only log other types.
     */
    private Object object;

    /**
     * @param activity       TaxiActivity对象
     * @param window         根布局
     * @param viewType       具体的控件类型
     * @param object         数据对象
     */
    public MapInfoWindowManager setInfoWindow(TaxiActivity activity, View window, int viewType, Object object) {
        Logger.d("setInfoWindow: 设置了window数据");
        this.activity = activity;
        // Replaces the stored root view only when a different instance is passed in.
        if (infoWindow == null || infoWindow != window) {
            this.infoWindow = window;
        }
        this.viewType = viewType;
        this.object = object;
        // Returns the static instance, which is this object because only getInstance constructs
        // one, so a call can chain on into carMoveInfoWindow.
        return manager;
    }

    /**
     * 必须要销毁
     */
    public void destroy() {
        // After this, carMoveInfoWindow returns early and infoWindow returns null until
        // setInfoWindow supplies an activity and a view again.
        activity = null;
        infoWindow = null;
        object = null;
    }

    /**
     * Refreshes the stored view in place. With no marker to match there is no view type 0 branch,
     * and every early return leaves the panels as they were last set.
     */
    public void carMoveInfoWindow() {
        if (activity == null) {
            return;
        }

        if (infoWindow == null) {
            return;
        }
        // 获取当前地图上所在Marker
        Marker movingCarMarker = activity.getMovingCarMarker();
        // Activity state values used below: -1 estimate, 4 and 5 before the trip starts, 6 on the
        // trip, 7 for taxi payment.
        int mState = activity.getState();
        // Every lookup searches the stored root view, so each id must exist in it and the casts
        // expect a TextView or LinearLayout there.
        View ll_calling = infoWindow.findViewById(R.id.rl_calling_car);//呼叫中
        View ll_waiting = infoWindow.findViewById(R.id.waiting_car);//已经跟随司机
        View ll_been_waiting = infoWindow.findViewById(R.id.ll_been_waiting);//司机开始等待的状态
        View ll_timeout_waiting = infoWindow.findViewById(R.id.ll_timeout_waiting);//司机超时等待费等待状态
        View ll_moving = infoWindow.findViewById(R.id.ll_moving);//行程中
        View ll_pay_amount = infoWindow.findViewById(R.id.ll_pay_amount_taxi);//等待中，计费的行程的支付窗口，出租车表价的窗口
        View ll_predict = infoWindow.findViewById(R.id.ll_predict);//出租车预估费用的窗口
        TextView tv_predict_time = (TextView) infoWindow.findViewById(R.id.tv_predict_time);//预估预计用时
        LinearLayout ll_pricing_info = (LinearLayout) infoWindow.findViewById(R.id.ll_pricing_info);//专车行程中，预估费用，时间，距离

        // The estimate panel applies only when both the view type and the activity state are -1.
        if (viewType == -1 && mState == -1) {//预估费用
            if (object == null) {
                return;
            }
            if (object instanceof Number) {
                //预计用时
                String estimated_time = String.valueOf((long) object / 60);
                // Every asterisk in the estimated_time string resource is replaced by the minute
                // count.
                tv_predict_time.setText(activity.getString(R.string.estimated_time).replaceAll("\\*", estimated_time));
            } else {
                Logger.d("预估时间，infoWindow: " + object);
            }
            // A panel changes only when its visibility differs from the target, so repeated
            // refreshes leave panels that are already right alone; INVISIBLE panels are not
            // matched by these checks.
            if (ll_calling.getVisibility() == View.VISIBLE) {
                ll_calling.setVisibility(View.GONE);
            }
            if (ll_waiting.getVisibility() == View.VISIBLE) {
                ll_waiting.setVisibility(View.GONE);
            }
            if (ll_been_waiting.getVisibility() == View.VISIBLE) {
                ll_been_waiting.setVisibility(View.GONE);
            }
            if (ll_timeout_waiting.getVisibility() == View.VISIBLE) {
                ll_timeout_waiting.setVisibility(View.GONE);
            }
            if (ll_pay_amount.getVisibility() == View.VISIBLE) {
                ll_pay_amount.setVisibility(View.GONE);
            }
            if (ll_pricing_info.getVisibility() == View.VISIBLE) {
                ll_pricing_info.setVisibility(View.GONE);
            }
            if (ll_moving.getVisibility() == View.VISIBLE) {
                ll_moving.setVisibility(View.GONE);
            }
            if (ll_predict.getVisibility() == View.GONE) {
                ll_predict.setVisibility(View.VISIBLE);
            }
        } else {
            // Every non-estimate branch starts by hiding the estimate panel; if no branch below
            // matches, that is the only change made.
            if (ll_predict.getVisibility() == View.VISIBLE) {
                ll_predict.setVisibility(View.GONE);
            }

            // && binds tighter than ||, so this matches state 4 or 5 for any car type, and state 6
            // only when CAR_TYPE is not "2", "4" or "6". For example, state 6 with type "1"
            // matches, while state 6 with type "2" falls to the next branch.
            if (viewType == 1 && (mState == 4 || mState == 5 || mState == 6 && !(Constants.CAR_TYPE.equals("2") || Constants.CAR_TYPE.equals("4") || Constants.CAR_TYPE.equals("6")))) {
                Logger.d("carMoveInfoWindow: 执行了在行程中的数据信息");
                //行程中...
                if (ll_calling.getVisibility() == View.VISIBLE) {
                    ll_calling.setVisibility(View.GONE);
                }
                if (ll_waiting.getVisibility() == View.VISIBLE) {
                    ll_waiting.setVisibility(View.GONE);
                }
                if (ll_been_waiting.getVisibility() == View.VISIBLE) {
                    ll_been_waiting.setVisibility(View.GONE);
                }
                if (ll_timeout_waiting.getVisibility() == View.VISIBLE) {
                    ll_timeout_waiting.setVisibility(View.GONE);
                }
                if (ll_pay_amount.getVisibility() == View.VISIBLE) {
                    ll_pay_amount.setVisibility(View.GONE);
                }
                if (ll_pricing_info.getVisibility() == View.VISIBLE) {
                    ll_pricing_info.setVisibility(View.GONE);
                }

                // The other panels are already hidden here, so a null object returns with the trip
                // panel left as it was.
                if (object == null) {
                    return;
                }

                if (object instanceof Number) {
                    //预计用时
                    String estimated_time = String.valueOf((long) object / 60);
                    ((TextView) ll_moving.findViewById(R.id.tv_moving_time)).setText(activity.getString(R.string.use_time)
                            + estimated_time + activity.getString(R.string.minute_unit));
                    if (ll_moving.getVisibility() == View.GONE) {
                        ll_moving.setVisibility(View.VISIBLE);
                    }
                    // 更新导航位置
                    if (movingCarMarker != null && !movingCarMarker.isRemoved()) {
                        LatLng latLng = movingCarMarker.getPosition();
                        RestRouteShowManager.getInstance().setAMapNaviLocation(latLng.latitude, latLng.longitude);
                    }
                } else {
                    Logger.d("infoWindow: " + object);
                }
            } else if (viewType == 2 && (Constants.CAR_TYPE.equals("2") || Constants.CAR_TYPE.equals("4") || Constants.CAR_TYPE.equals("6"))) {//移动到达需要支付时显示控件
                Logger.d("carMoveInfoWindow: 执行了专车显示支付的计费信息");
                if (ll_calling.getVisibility() == View.VISIBLE) {
                    ll_calling.setVisibility(View.GONE);
                }
                if (ll_waiting.getVisibility() == View.VISIBLE) {
                    ll_waiting.setVisibility(View.GONE);
                }
                if (ll_been_waiting.getVisibility() == View.VISIBLE) {
                    ll_been_waiting.setVisibility(View.GONE);
                }
                if (ll_timeout_waiting.getVisibility() == View.VISIBLE) {
                    ll_timeout_waiting.setVisibility(View.GONE);
                }
                if (ll_moving.getVisibility() == View.VISIBLE) {
                    ll_moving.setVisibility(View.GONE);
                }
                if (ll_pay_amount.getVisibility() == View.VISIBLE) {
                    ll_pay_amount.setVisibility(View.GONE);
                }
                // These fields live inside the pricing panel, not the taxi payment panel, although
                // the ids look alike.
                TextView tv_amount_int = (TextView) ll_pricing_info.findViewById(R.id.tv_pricing_info_amount_int);
                TextView tv_amount_decimal = (TextView) ll_pricing_info.findViewById(R.id.tv_pricing_info_amount_decimal);
                TextView tv_pricing_info_km = (TextView) ll_pricing_info.findViewById(R.id.tv_pricing_info_km);
                TextView tv_pricing_info_time_minutes = (TextView) ll_pricing_info.findViewById(R.id.tv_pricing_info_time_minutes);

                // A null object returns after the other panels are hidden, leaving the pricing
                // panel as it was.
                if (object == null) {
                    return;
                }

                if (object instanceof BillInfoBean) {
                    BillInfoBean billInfoBean = (BillInfoBean) object;

                    String totalPriceValue = billInfoBean.getTotalPrice();
                    String distanceValue = billInfoBean.getDistance();
                    long timeValue = billInfoBean.getTime();
                    // Splits the price at the dot into an integer part and a decimal part shown
                    // with its leading dot: "23.5" shows "23" and ".5", and "23" shows "23" and
                    // ".00". The decimal digits are shown as given, not padded.
                    if (totalPriceValue.contains(".")) {
                        String[] split = totalPriceValue.split("\\.");
                        tv_amount_int.setText(split[0]);
                        tv_amount_decimal.setText("." + split[1]);
                    } else {
                        tv_amount_int.setText(totalPriceValue);
                        tv_amount_decimal.setText(".00");
                    }
                    // The distance is shown exactly as the bean returns it, and the time as its
                    // plain number.
                    tv_pricing_info_km.setText(distanceValue);
                    tv_pricing_info_time_minutes.setText(String.valueOf(timeValue));
                }
                // Shown even when the object is not a BillInfoBean, keeping whatever text the
                // fields already held.
                if (ll_pricing_info.getVisibility() == View.GONE) {
                    ll_pricing_info.setVisibility(View.VISIBLE);
                }
            } else if (viewType == 3 && mState == 7 && Constants.CAR_TYPE.equals("1")) {//街边接单需要支付的窗口
                Logger.d("carMoveInfoWindow: 执行了出租车显示支付的计费信息1111111111");
                if (ll_calling.getVisibility() == View.VISIBLE) {
                    ll_calling.setVisibility(View.GONE);
                }
                if (ll_waiting.getVisibility() == View.VISIBLE) {
                    ll_waiting.setVisibility(View.GONE);
                }
                if (ll_been_waiting.getVisibility() == View.VISIBLE) {
                    ll_been_waiting.setVisibility(View.GONE);
                }
                if (ll_timeout_waiting.getVisibility() == View.VISIBLE) {
                    ll_timeout_waiting.setVisibility(View.GONE);
                }
                if (ll_moving.getVisibility() == View.VISIBLE) {
                    ll_moving.setVisibility(View.GONE);
                }
                if (ll_pricing_info.getVisibility() == View.VISIBLE) {
                    ll_pricing_info.setVisibility(View.GONE);
                }
                // These lookups search only inside the taxi payment panel.
                TextView tv_amount_int = (TextView) ll_pay_amount.findViewById(R.id.tv_amount_int);
                TextView tv_amount_decimal = (TextView) ll_pay_amount.findViewById(R.id.tv_amount_decimal);
                TextView tv_time_minutes = (TextView) ll_pay_amount.findViewById(R.id.tv_time_minutes);

                if (object == null) {
                    return;
                }


                if (object instanceof BillInfoBean) {
                    BillInfoBean billInfoBean = (BillInfoBean) object;

                    String totalPriceValue = billInfoBean.getTotalPrice();
                    long timeValue = billInfoBean.getTime();
                    if (totalPriceValue.contains(".")) {
                        String[] split = totalPriceValue.split("\\.");
                        tv_amount_int.setText(split[0]);
                        tv_amount_decimal.setText("." + split[1]);
                    } else {
                        tv_amount_int.setText(totalPriceValue);
                        tv_amount_decimal.setText(".00");
                    }
                    // The time goes in as a plain number with no unit conversion, unlike the
                    // Number branches, which divide by 60.
                    tv_time_minutes.setText(String.valueOf(timeValue));
                }
                if (ll_pay_amount.getVisibility() == View.GONE) {
                    ll_pay_amount.setVisibility(View.VISIBLE);
                }
                Logger.d("carMoveInfoWindow: 执行了出租车显示支付的计费信息22222222222");
            }
        }
    }

    /**
     * 自定义infoWindow窗口
     */
    private View infoWindow(Marker marker) {
        // Only the view type 0 branch uses this id, comparing it with the activity's call, moving
        // and waiting markers; the other branches ignore which marker asked.
        String markerId = marker.getId();
        if (activity == null) {
            return null;
        }

        if (infoWindow == null) {
            return null;
        }

        // 获取当前地图上所在Marker
        Marker callCarMarker = activity.getCallCarMarker();//呼叫的marker
        Marker movingCarMarker = activity.getMovingCarMarker();//移动中的marker
        Marker waitingCarMarker = activity.getWaitingCarMarker();//等待marker
        int mState = activity.getState();
        View ll_been_waiting = infoWindow.findViewById(R.id.ll_been_waiting);//司机开始等待的状态
        View ll_timeout_waiting = infoWindow.findViewById(R.id.ll_timeout_waiting);//司机超时等待费等待状态
        View ll_calling = infoWindow.findViewById(R.id.rl_calling_car);//呼叫中
        View ll_waiting = infoWindow.findViewById(R.id.waiting_car);//已经跟随司机
        View ll_moving = infoWindow.findViewById(R.id.ll_moving);//行程中
        View ll_pay_amount = infoWindow.findViewById(R.id.ll_pay_amount_taxi);//等待中，计费的行程的支付窗口
        LinearLayout ll_pricing_info = (LinearLayout) infoWindow.findViewById(R.id.ll_pricing_info);
        View ll_predict = infoWindow.findViewById(R.id.ll_predict);//预估费用
        TextView tv_predict_time = (TextView) infoWindow.findViewById(R.id.tv_predict_time);//预估预计用时
        // Same estimate branch as in carMoveInfoWindow, but it returns the view for the map to
        // show, or null when no duration was stored.
        if (viewType == -1 && mState == -1) {//预估费用
            if (object == null) {
                return null;
            }
            if (object instanceof Number) {
                //预计用时
                String estimated_time = String.valueOf((long) object / 60);
                tv_predict_time.setText(activity.getString(R.string.estimated_time).replaceAll("\\*", estimated_time));
            } else {
                Logger.d("预估时间，infoWindow: " + object);
            }
            if (ll_calling.getVisibility() == View.VISIBLE) {
                ll_calling.setVisibility(View.GONE);
            }
            if (ll_waiting.getVisibility() == View.VISIBLE) {
                ll_waiting.setVisibility(View.GONE);
            }
            if (ll_been_waiting.getVisibility() == View.VISIBLE) {
                ll_been_waiting.setVisibility(View.GONE);
            }
            if (ll_timeout_waiting.getVisibility() == View.VISIBLE) {
                ll_timeout_waiting.setVisibility(View.GONE);
            }
            if (ll_pay_amount.getVisibility() == View.VISIBLE) {
                ll_pay_amount.setVisibility(View.GONE);
            }
            if (ll_pricing_info.getVisibility() == View.VISIBLE) {
                ll_pricing_info.setVisibility(View.GONE);
            }
            if (ll_moving.getVisibility() == View.VISIBLE) {
                ll_moving.setVisibility(View.GONE);
            }
            if (ll_predict.getVisibility() == View.GONE) {
                ll_predict.setVisibility(View.VISIBLE);
            }

            return infoWindow;

        } else {

            if (ll_predict.getVisibility() == View.VISIBLE) {
                ll_predict.setVisibility(View.GONE);
            }
            // View type 0 picks the panel by matching the asking marker against the call marker,
            // then the moving marker, then the waiting marker; a marker that matches none gets
            // null.
            if (viewType == 0) {//呼叫车中的显示控件
                if (callCarMarker != null && markerId.equals(callCarMarker.getId())) {//呼叫中...
                    TextView tv_callCar = (TextView) infoWindow.findViewById(R.id.tv_call_car);
                    // CAR_TYPE "4" uses the notifying_generation text, and every other type uses
                    // notifying_owner.
                    if (Constants.CAR_TYPE.equals("4")) {
                        tv_callCar.setText(MyApplication.getInstance().getString(R.string.notifying_generation));
                    } else {
                        tv_callCar.setText(MyApplication.getInstance().getString(R.string.notifying_owner));
                    }
                    // In this branch every panel is set outright rather than only on change, so
                    // the result does not depend on earlier visibility.
                    ll_been_waiting.setVisibility(View.GONE);
                    ll_timeout_waiting.setVisibility(View.GONE);
                    ll_calling.setVisibility(View.VISIBLE);
                    ll_waiting.setVisibility(View.GONE);
                    ll_moving.setVisibility(View.GONE);
                    ll_pay_amount.setVisibility(View.GONE);
                    ll_pricing_info.setVisibility(View.GONE);
                    return infoWindow;
                } else if (movingCarMarker != null && markerId.equals(movingCarMarker.getId())) {//行程中...
                    ll_been_waiting.setVisibility(View.GONE);
                    ll_timeout_waiting.setVisibility(View.GONE);
                    ll_calling.setVisibility(View.GONE);
                    ll_waiting.setVisibility(View.GONE);
                    ll_moving.setVisibility(View.VISIBLE);
                    ll_pay_amount.setVisibility(View.GONE);
                    ll_pricing_info.setVisibility(View.GONE);
                    return infoWindow;
                } else if (waitingCarMarker != null && markerId.equals(waitingCarMarker.getId())) {//车辆已经到达位置
                    TextView tv_been_waiting = (TextView) infoWindow.findViewById(R.id.tv_been_waiting);//车辆开始等待的时间状态
                    TextView tv_timeout_waiting = (TextView) infoWindow.findViewById(R.id.tv_timeout_waiting);//超时等待时间
                    // State 4 shows the waiting_car panel. State 5 shows the been-waiting panel
                    // with both timers reset to 00:00 and the timeout panel hidden. Any other
                    // state returns the view with only the estimate panel changed.
                    if (mState == 4) {
                        ll_been_waiting.setVisibility(View.GONE);
                        ll_timeout_waiting.setVisibility(View.GONE);
                        ll_calling.setVisibility(View.GONE);
                        ll_waiting.setVisibility(View.VISIBLE);
                        ll_moving.setVisibility(View.GONE);
                        ll_pay_amount.setVisibility(View.GONE);
                        ll_pricing_info.setVisibility(View.GONE);
                    } else if (mState == 5) {
                        ll_calling.setVisibility(View.GONE);
                        ll_waiting.setVisibility(View.GONE);
                        ll_moving.setVisibility(View.GONE);
                        ll_been_waiting.setVisibility(View.VISIBLE);
                        tv_been_waiting.setText("00:00");
                        ll_timeout_waiting.setVisibility(View.GONE);
                        tv_timeout_waiting.setText("00:00");
                        ll_pay_amount.setVisibility(View.GONE);
                        ll_pricing_info.setVisibility(View.GONE);
                    }
                    return infoWindow;
                } else {
                    return null;
                }
            } else if (viewType == 1 && (mState == 4 || mState == 5 || mState == 6 && !(Constants.CAR_TYPE.equals("2") || Constants.CAR_TYPE.equals("4") || Constants.CAR_TYPE.equals("6")))) {
                Logger.d("infoWindow: 产生window的地方，行程中");
                //行程中...
                if (ll_calling.getVisibility() == View.VISIBLE) {
                    ll_calling.setVisibility(View.GONE);
                }
                if (ll_waiting.getVisibility() == View.VISIBLE) {
                    ll_waiting.setVisibility(View.GONE);
                }
                if (ll_been_waiting.getVisibility() == View.VISIBLE) {
                    ll_been_waiting.setVisibility(View.GONE);
                }
                if (ll_timeout_waiting.getVisibility() == View.VISIBLE) {
                    ll_timeout_waiting.setVisibility(View.GONE);
                }
                if (ll_pay_amount.getVisibility() == View.VISIBLE) {
                    ll_pay_amount.setVisibility(View.GONE);
                }
                if (ll_pricing_info.getVisibility() == View.VISIBLE) {
                    ll_pricing_info.setVisibility(View.GONE);
                }

                // A null object gives the map no window, although the other panels have already
                // been hidden on the shared view.
                if (object == null) {
                    return null;
                }

                if (object instanceof Number) {
                    //预计用时
                    String estimated_time = String.valueOf((long) object / 60);
                    ((TextView) ll_moving.findViewById(R.id.tv_moving_time)).setText(activity.getString(R.string.use_time)
                            + estimated_time + activity.getString(R.string.minute_unit));
                    if (ll_moving.getVisibility() == View.GONE) {
                        ll_moving.setVisibility(View.VISIBLE);
                    }
                    // 更新导航位置
                    if (movingCarMarker != null && !movingCarMarker.isRemoved()) {
                        LatLng latLng = movingCarMarker.getPosition();
                        RestRouteShowManager.getInstance().setAMapNaviLocation(latLng.latitude, latLng.longitude);
                    }
                } else {
                    Logger.d("infoWindow: " + object);
                }
                return infoWindow;
            } else if (viewType == 2 && (Constants.CAR_TYPE.equals("2") || Constants.CAR_TYPE.equals("4") || Constants.CAR_TYPE.equals("6"))) {//移动到达需要支付时显示控件
                if (ll_calling.getVisibility() == View.VISIBLE) {
                    ll_calling.setVisibility(View.GONE);
                }
                if (ll_waiting.getVisibility() == View.VISIBLE) {
                    ll_waiting.setVisibility(View.GONE);
                }
                if (ll_been_waiting.getVisibility() == View.VISIBLE) {
                    ll_been_waiting.setVisibility(View.GONE);
                }
                if (ll_timeout_waiting.getVisibility() == View.VISIBLE) {
                    ll_timeout_waiting.setVisibility(View.GONE);
                }
                if (ll_moving.getVisibility() == View.VISIBLE) {
                    ll_moving.setVisibility(View.GONE);
                }
                if (ll_pay_amount.getVisibility() == View.VISIBLE) {
                    ll_pay_amount.setVisibility(View.GONE);
                }
                TextView tv_amount_int = (TextView) ll_pricing_info.findViewById(R.id.tv_pricing_info_amount_int);
                TextView tv_amount_decimal = (TextView) ll_pricing_info.findViewById(R.id.tv_pricing_info_amount_decimal);
                TextView tv_pricing_info_km = (TextView) ll_pricing_info.findViewById(R.id.tv_pricing_info_km);
                TextView tv_pricing_info_time_minutes = (TextView) ll_pricing_info.findViewById(R.id.tv_pricing_info_time_minutes);

                // As above, a null object yields no window; the pricing panel keeps its earlier
                // visibility.
                if (object == null) {
                    return null;
                }


                if (object instanceof BillInfoBean) {
                    BillInfoBean billInfoBean = (BillInfoBean) object;

                    String totalPriceValue = billInfoBean.getTotalPrice();
                    String distanceValue = billInfoBean.getDistance();
                    long timeValue = billInfoBean.getTime();
                    // Same split as in carMoveInfoWindow: "8.05" shows "8" and ".05", and "8"
                    // shows "8" and ".00".
                    if (totalPriceValue.contains(".")) {
                        String[] split = totalPriceValue.split("\\.");
                        tv_amount_int.setText(split[0]);
                        tv_amount_decimal.setText("." + split[1]);
                    } else {
                        tv_amount_int.setText(totalPriceValue);
                        tv_amount_decimal.setText(".00");
                    }
                    tv_pricing_info_km.setText(distanceValue);
                    tv_pricing_info_time_minutes.setText(String.valueOf(timeValue));
                }
                if (ll_pricing_info.getVisibility() == View.GONE) {
                    ll_pricing_info.setVisibility(View.VISIBLE);
                }
                return infoWindow;
            } else if (viewType == 3 && mState == 7 && Constants.CAR_TYPE.equals("1")) {
                Logger.d("infoWindow: 产生window的地方，出租车支付页面");

                if (ll_calling.getVisibility() == View.VISIBLE) {
                    ll_calling.setVisibility(View.GONE);
                }
                if (ll_waiting.getVisibility() == View.VISIBLE) {
                    ll_waiting.setVisibility(View.GONE);
                }
                if (ll_been_waiting.getVisibility() == View.VISIBLE) {
                    ll_been_waiting.setVisibility(View.GONE);
                }
                if (ll_timeout_waiting.getVisibility() == View.VISIBLE) {
                    ll_timeout_waiting.setVisibility(View.GONE);
                }
                if (ll_moving.getVisibility() == View.VISIBLE) {
                    ll_moving.setVisibility(View.GONE);
                }
                if (ll_pricing_info.getVisibility() == View.VISIBLE) {
                    ll_pricing_info.setVisibility(View.GONE);
                }
                TextView tv_amount_int = (TextView) ll_pay_amount.findViewById(R.id.tv_amount_int);
                TextView tv_amount_decimal = (TextView) ll_pay_amount.findViewById(R.id.tv_amount_decimal);
                TextView tv_time_minutes = (TextView) ll_pay_amount.findViewById(R.id.tv_time_minutes);

                if (object == null) {
                    return null;
                }


                if (object instanceof BillInfoBean) {
                    BillInfoBean billInfoBean = (BillInfoBean) object;

                    String totalPriceValue = billInfoBean.getTotalPrice();
                    long timeValue = billInfoBean.getTime();
                    if (totalPriceValue.contains(".")) {
                        String[] split = totalPriceValue.split("\\.");
                        tv_amount_int.setText(split[0]);
                        tv_amount_decimal.setText("." + split[1]);
                    } else {
                        tv_amount_int.setText(totalPriceValue);
                        tv_amount_decimal.setText(".00");
                    }
                    tv_time_minutes.setText(String.valueOf(timeValue));
                }
                if (ll_pay_amount.getVisibility() == View.GONE) {
                    ll_pay_amount.setVisibility(View.VISIBLE);
                }
                return infoWindow;
            } else {
                // With no matching view type, the map gets null after only the estimate panel has
                // been hidden.
                return null;
            }
        }
    }

    //行程中、出租车支付、专车计费窗口中是否有未被完全覆盖的窗口
    public boolean isShowCarInfoWindow() {
        // Returns false when no view is stored. Otherwise it returns true when at least one of the
        // trip, taxi payment and pricing panels lies fully on screen, because isCover is true for
        // a panel that is off screen or clipped.
        if (infoWindow == null) {
            return false;
        }

        View ll_moving = infoWindow.findViewById(R.id.ll_moving);//行程中
        View ll_pay_amount = infoWindow.findViewById(R.id.ll_pay_amount_taxi);//等待中，计费的行程的支付窗口
        LinearLayout ll_pricing_info = (LinearLayout) infoWindow.findViewById(R.id.ll_pricing_info);

        boolean movingBoolean = isCover(ll_moving);
        boolean payBoolean = isCover(ll_pay_amount);
        boolean pricingBoolean = isCover(ll_pricing_info);

        // Worked case: if only the trip panel is fully visible, movingBoolean is false, the
        // conjunction is false, and the method returns true.
        return !(movingBoolean && payBoolean && pricingBoolean);
    }

    protected boolean isCover(View view) {
        Rect rect = new Rect();
        // getGlobalVisibleRect reports whether any part of the view is visible and fills the
        // visible bounds in screen coordinates.
        boolean localVisibleRect = view.getGlobalVisibleRect(rect);
        boolean isFullCover = false;
        // True when no part is visible, or when the visible rect is smaller than the measured size
        // in either direction; false only when the whole measured area shows. For example, a
        // 200x80 view with a 200x40 visible rect gives true.
        if (localVisibleRect
                && (rect.width() >= view.getMeasuredWidth() && rect
                .height() >= view.getMeasuredHeight())) {
            // localVisibleRect is true in this branch, so this stores false.
            isFullCover = !localVisibleRect;
        } else {
            isFullCover = true;
        }
        return isFullCover;
    }
}
