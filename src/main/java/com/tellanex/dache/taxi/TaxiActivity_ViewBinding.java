/*
 * Binds a TaxiActivity's views and click handling. Either constructor ends in the two-argument
 * one, which looks up required views under source, including a MapView and a WaveView, and assigns
 * them to the activity's fields. It attaches debouncing listeners to iv_sos, ll_car_type,
 * iv_finish, ll_more, iv_location and iv_road, and all six call onViewClicked with the tapped
 * view. unbind, which succeeds once, nulls the fields and removes those listeners.
 */
package com.tellanex.dache.taxi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.tellanex.dache.R;
import com.tellanex.dache.widget.WaveView;

public class TaxiActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared first in unbind; a null value means the bindings are
     * already gone.
     */
    private TaxiActivity target;

    /**
     * Listener holders in binding order: iv_sos, ll_car_type, iv_finish, ll_more, iv_location,
     * iv_road.
     */
    private View view2131296961;
    private View view2131297048;
    private View view2131296873;
    private View view2131297102;
    private View view2131296912;
    private View view2131296948;

    @UiThread
    public TaxiActivity_ViewBinding(TaxiActivity target) {
        // Uses the window's decor view as the search root, so it must run after the activity's
        // content view is set; otherwise the first required lookup throws IllegalStateException.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TaxiActivity_ViewBinding(final TaxiActivity target, View source) {
        this.target = target;

        View view;
        // condition is bound as a FrameLayout; a different layout class with this id makes the
        // lookup throw before any listener is set.
        target.condition = Utils.findRequiredViewAsType(source, R.id.condition, "field 'condition'", FrameLayout.class);
        target.tvCarType = Utils.findRequiredViewAsType(source, R.id.tv_car_type, "field 'tvCarType'", TextView.class);
        target.mWaveView = Utils.findRequiredViewAsType(source, R.id.wave_view, "field 'mWaveView'", WaveView.class);
        // iv_sos is both a field and a click source. Like the other five, its listener passes the
        // view to the shared onViewClicked, which must distinguish them by id.
        view = Utils.findRequiredView(source, R.id.iv_sos, "field 'ivSos' and method 'onViewClicked'");
        target.ivSos = Utils.castView(view, R.id.iv_sos, "field 'ivSos'", ImageView.class);
        view2131296961 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llRoad = Utils.findRequiredViewAsType(source, R.id.ll_road, "field 'llRoad'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_car_type, "field 'llCarType' and method 'onViewClicked'");
        target.llCarType = Utils.castView(view, R.id.ll_car_type, "field 'llCarType'", LinearLayout.class);
        view2131297048 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvWaiting = Utils.findRequiredViewAsType(source, R.id.tv_waiting, "field 'tvWaiting'", TextView.class);
        target.llCarStatus = Utils.findRequiredViewAsType(source, R.id.ll_car_status, "field 'llCarStatus'", LinearLayout.class);
        target.tvTrip = Utils.findRequiredViewAsType(source, R.id.tv_trip, "field 'tvTrip'", TextView.class);
        target.tvTimes = Utils.findRequiredViewAsType(source, R.id.tv_times, "field 'tvTimes'", TextView.class);
        target.llTrip = Utils.findRequiredViewAsType(source, R.id.ll_trip, "field 'llTrip'", LinearLayout.class);
        target.llMattersHint = Utils.findRequiredViewAsType(source, R.id.ll_matters_hint, "field 'llMattersHint'", LinearLayout.class);
        target.tvMattersHint = Utils.findRequiredViewAsType(source, R.id.tv_matters_hint, "field 'tvMattersHint'", TextView.class);
        target.llFrame = Utils.findRequiredViewAsType(source, R.id.ll_frame, "field 'llFrame'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_finish, "field 'ivFinish' and method 'onViewClicked'");
        target.ivFinish = Utils.castView(view, R.id.iv_finish, "field 'ivFinish'", ImageView.class);
        view2131296873 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_more, "field 'llMore' and method 'onViewClicked'");
        target.llMore = Utils.castView(view, R.id.ll_more, "field 'llMore'", LinearLayout.class);
        view2131297102 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The binding only assigns the MapView to amapXml and makes none of the map's lifecycle
        // calls.
        target.amapXml = Utils.findRequiredViewAsType(source, R.id.amap, "field 'amapXml'", MapView.class);
        view = Utils.findRequiredView(source, R.id.iv_location, "field 'ivLocation' and method 'onViewClicked'");
        target.ivLocation = Utils.castView(view, R.id.iv_location, "field 'ivLocation'", ImageView.class);
        view2131296912 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_road, "field 'ivRoad' and method 'onViewClicked'");
        target.ivRoad = Utils.castView(view, R.id.iv_road, "field 'ivRoad'", ImageView.class);
        view2131296948 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The last three views are looked up after every listener is attached. A missing
        // c_layout_participate therefore throws from a partly bound activity whose listeners are
        // already live.
        target.ivTypeCar = Utils.findRequiredViewAsType(source, R.id.iv_type_car, "field 'ivTypeCar'", ImageView.class);
        target.cLayoutParticipate = Utils.findRequiredViewAsType(source, R.id.c_layout_participate, "field 'cLayoutParticipate'", ConstraintLayout.class);
        target.tvLayParticipate = Utils.findRequiredViewAsType(source, R.id.tv_lay_participate, "field 'tvLayParticipate'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TaxiActivity target = this.target;
        // Fails fast on a second unbind, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each of the twenty-two view fields is nulled, so the activity keeps no view references
        // after unbind.
        target.condition = null;
        target.tvCarType = null;
        target.mWaveView = null;
        target.ivSos = null;
        target.llRoad = null;
        target.llCarType = null;
        target.tvWaiting = null;
        target.llCarStatus = null;
        target.tvTrip = null;
        target.tvTimes = null;
        target.llTrip = null;
        target.llMattersHint = null;
        target.tvMattersHint = null;
        target.llFrame = null;
        target.ivFinish = null;
        target.llMore = null;
        target.amapXml = null;
        target.ivLocation = null;
        target.ivRoad = null;
        target.ivTypeCar = null;
        target.cLayoutParticipate = null;
        target.tvLayParticipate = null;

        // setOnClickListener(null) drops the anonymous listener that captured the activity, and
        // only then is the holder cleared. Reversing the two steps would throw
        // NullPointerException.
        view2131296961.setOnClickListener(null);
        view2131296961 = null;
        view2131297048.setOnClickListener(null);
        view2131297048 = null;
        view2131296873.setOnClickListener(null);
        view2131296873 = null;
        view2131297102.setOnClickListener(null);
        view2131297102 = null;
        view2131296912.setOnClickListener(null);
        view2131296912 = null;
        view2131296948.setOnClickListener(null);
        view2131296948 = null;
    }
}
