/*
 * Wires a SelectTaxiFragment to its layout and later releases it. The constructor resolves
 * required views from source into the fragment's fields. Six clickable views get debouncing
 * listeners: cancel order, call taxi, reload, ll_number, ll_tip and ll_remarks. All of them call
 * the same onViewClicked with the tapped view, so the fragment must tell them apart by id. unbind
 * nulls each of the eleven view fields, then detaches the six listeners, and it works once per
 * instance.
 */
package com.tellanex.dache.taxi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellanex.dache.R;
import com.github.ybq.android.spinkit.SpinKitView;

public class SelectTaxiFragment_ViewBinding implements Unbinder {
    private SelectTaxiFragment target;

    /**
     * Listener holders: view2131297922 is tv_cancel_order, view2131297915 tv_call_taxi,
     * view2131298163 tv_load_anew, view2131297112 ll_number, view2131297171 ll_tip and
     * view2131297134 ll_remarks. unbind needs them to remove the listeners.
     */
    private View view2131297922;
    private View view2131297915;
    private View view2131298163;
    private View view2131297112;
    private View view2131297171;
    private View view2131297134;

    @UiThread
    public SelectTaxiFragment_ViewBinding(final SelectTaxiFragment target, View source) {
        this.target = target;

        View view;
        target.ivCar = Utils.findRequiredViewAsType(source, R.id.iv_car, "field 'ivCar'", ImageView.class);
        // A view that is both a field and a click source is fetched once untyped, then cast with
        // castView, which throws if tv_cancel_order is not a TextView. The untyped reference is
        // the one that gets the listener.
        view = Utils.findRequiredView(source, R.id.tv_cancel_order, "field 'tvCancelOrder' and method 'onViewClicked'");
        target.tvCancelOrder = Utils.castView(view, R.id.tv_cancel_order, "field 'tvCancelOrder'", TextView.class);
        view2131297922 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_call_taxi, "field 'tvCallTaxi' and method 'onViewClicked'");
        target.tvCallTaxi = Utils.castView(view, R.id.tv_call_taxi, "field 'tvCallTaxi'", TextView.class);
        view2131297915 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // bottom is kept as a plain View, so no cast is made and any view class with this id is
        // accepted.
        target.bottom = Utils.findRequiredView(source, R.id.bottom, "field 'bottom'");
        target.tvCarpool = Utils.findRequiredViewAsType(source, R.id.tv_carpool, "field 'tvCarpool'", TextView.class);
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
        target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
        // spin_kit must be a SpinKitView; a different view class with that id fails the type check
        // and aborts binding.
        target.spinKitView = Utils.findRequiredViewAsType(source, R.id.spin_kit, "field 'spinKitView'", SpinKitView.class);
        view = Utils.findRequiredView(source, R.id.tv_load_anew, "field 'tvLoadANew' and method 'onViewClicked'");
        target.tvLoadANew = Utils.castView(view, R.id.tv_load_anew, "field 'tvLoadANew'", TextView.class);
        view2131298163 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llTaxiSelect = Utils.findRequiredViewAsType(source, R.id.ll_taxi_select, "field 'llTaxiSelect'", LinearLayout.class);
        target.llSpinKit = Utils.findRequiredViewAsType(source, R.id.ll_spin_kit, "field 'llSpinKit'", RelativeLayout.class);
        // ll_number, ll_tip and ll_remarks are clickable only and the fragment has no field for
        // them, so these holder fields are the only references kept.
        view = Utils.findRequiredView(source, R.id.ll_number, "method 'onViewClicked'");
        view2131297112 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_tip, "method 'onViewClicked'");
        view2131297171 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_remarks, "method 'onViewClicked'");
        view2131297134 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectTaxiFragment target = this.target;
        // A repeated unbind throws here because the first call already nulled this.target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivCar = null;
        target.tvCancelOrder = null;
        target.tvCallTaxi = null;
        target.bottom = null;
        target.tvCarpool = null;
        target.tvTip = null;
        target.tvRemark = null;
        target.spinKitView = null;
        target.tvLoadANew = null;
        target.llTaxiSelect = null;
        target.llSpinKit = null;

        // Listeners are removed as well as fields nulled because each anonymous listener holds the
        // fragment. If they stayed attached, the view tree would keep the fragment reachable.
        view2131297922.setOnClickListener(null);
        view2131297922 = null;
        view2131297915.setOnClickListener(null);
        view2131297915 = null;
        view2131298163.setOnClickListener(null);
        view2131298163 = null;
        view2131297112.setOnClickListener(null);
        view2131297112 = null;
        view2131297171.setOnClickListener(null);
        view2131297171 = null;
        view2131297134.setOnClickListener(null);
        view2131297134 = null;
    }
}
