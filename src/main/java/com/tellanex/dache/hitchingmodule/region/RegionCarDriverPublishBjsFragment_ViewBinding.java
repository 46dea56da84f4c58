/*
 * Binds the publish-route fragment's layout views to its fields and sends their clicks to one
 * handler. The constructor finds each view by id in the source view and assigns it to the target.
 * For each clickable view it keeps a private reference and attaches a debouncing listener that
 * calls target.onViewClicked. unbind reverses this: it nulls the target's fields, then detaches
 * and drops every listener. The object is meant to be built once per inflated view and unbound at
 * most once, because a second unbind throws.
 */
package com.tellanex.dache.hitchingmodule.region;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellanex.dache.R;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;

/**
 * @Note 发布拼车
 */
public class RegionCarDriverPublishBjsFragment_ViewBinding implements Unbinder {

    /**
     * The fragment whose fields are filled; it is set to null by unbind, which is how a repeated
     * unbind is detected.
     */
    private RegionCarDriverPublishBjsFragment target;

    /**
     * Each bound*View field keeps the clickable view so unbind can remove its listener after the
     * matching fragment field has been cleared.
     */
    private View boundStartAddressView;

    private View boundStartCarAddView;

    private View boundStartCarView;

    private View boundEndAddressView;

    private View boundEndCarAddView;

    private View boundEndCarView;

    private View boundStartTimeView;

    private View boundLastTimeView;

    private View boundRideNumberView;

    private View boundRuleView;

    private View boundConfirmReleaseView;

    private View boundStartEditView;

    private View boundEndEditView;

    /**
     * Must run on the UI thread after the layout is inflated; every lookup below is required, so a
     * layout without any of these ids fails here, not later.
     */
    @UiThread
    public RegionCarDriverPublishBjsFragment_ViewBinding(final RegionCarDriverPublishBjsFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing; the description string names the field and
        // method in that error message.
        view = Utils.findRequiredView(source, R.id.tv_start_address, "field 'tvStartAddress' and method 'onViewClicked'");
        // castView throws if the view is not a TextView, so changing the widget type in the layout
        // needs a matching field change.
        target.tvStartAddress = Utils.castView(view, R.id.tv_start_address, "field 'tvStartAddress'", TextView.class);
        boundStartAddressView = view;
        // The debouncing listener drops repeat clicks that arrive before the first is handled, so
        // a double tap gives one onViewClicked call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every clickable view goes to the same method; the fragment chooses the action
                // from v.getId().
                target.onViewClicked(v);
            }
        });
        // Container views are bound without a listener and are not stored here, so unbind only has
        // to null them.
        target.llStartAddress = Utils.findRequiredViewAsType(source, R.id.ll_start_address, "field 'llStartAddress'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_start_car_add, "field 'btnStartCarAdd' and method 'onViewClicked'");
        target.btnStartCarAdd = Utils.castView(view, R.id.btn_start_car_add, "field 'btnStartCarAdd'", TextView.class);
        boundStartCarAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // tvStartCar shares the handler with btnStartCarAdd; the fragment shows one or the other
        // depending on whether via-points exist.
        view = Utils.findRequiredView(source, R.id.tv_start_car, "field 'tvStartCar' and method 'onViewClicked'");
        target.tvStartCar = Utils.castView(view, R.id.tv_start_car, "field 'tvStartCar'", TextView.class);
        boundStartCarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The via-point row is a QMUIRelativeLayout, so the fragment field must keep that type or
        // the cast fails.
        target.llStartCarAdd = Utils.findRequiredViewAsType(source, R.id.ll_start_car_add, "field 'llStartCarAdd'", QMUIRelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_end_address, "field 'tvEndAddress' and method 'onViewClicked'");
        target.tvEndAddress = Utils.castView(view, R.id.tv_end_address, "field 'tvEndAddress'", TextView.class);
        boundEndAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llEndAddress = Utils.findRequiredViewAsType(source, R.id.ll_end_address, "field 'llEndAddress'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_end_car_add, "field 'btnEndCarAdd' and method 'onViewClicked'");
        target.btnEndCarAdd = Utils.castView(view, R.id.btn_end_car_add, "field 'btnEndCarAdd'", TextView.class);
        boundEndCarAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_end_car, "field 'tvEndCar' and method 'onViewClicked'");
        target.tvEndCar = Utils.castView(view, R.id.tv_end_car, "field 'tvEndCar'", TextView.class);
        boundEndCarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llEndCarAdd = Utils.findRequiredViewAsType(source, R.id.ll_end_car_add, "field 'llEndCarAdd'", QMUIRelativeLayout.class);
        // The two time fields open pickers through the same shared handler as the address fields.
        view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'onViewClicked'");
        target.tvStartTime = Utils.castView(view, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
        boundStartTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_last_time, "field 'tvLastTime' and method 'onViewClicked'");
        target.tvLastTime = Utils.castView(view, R.id.tv_last_time, "field 'tvLastTime'", TextView.class);
        boundLastTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_ride_number, "field 'tvRideNumber' and method 'onViewClicked'");
        target.tvRideNumber = Utils.castView(view, R.id.tv_ride_number, "field 'tvRideNumber'", TextView.class);
        boundRideNumberView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The rule checkbox gets no click binding; its checked state is only read from the field.
        target.cbUseRule = Utils.findRequiredViewAsType(source, R.id.cb_use_rule, "field 'cbUseRule'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.tv_rule, "field 'tvRule' and method 'onViewClicked'");
        target.tvRule = Utils.castView(view, R.id.tv_rule, "field 'tvRule'", TextView.class);
        boundRuleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The confirm button is bound like the others, and the fragment enables or disables it
        // depending on whether the form is complete.
        view = Utils.findRequiredView(source, R.id.tv_confirm_release, "field 'tvConfirmRelease' and method 'onViewClicked'");
        target.tvConfirmRelease = Utils.castView(view, R.id.tv_confirm_release, "field 'tvConfirmRelease'", TextView.class);
        boundConfirmReleaseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_start_edit, "field 'ivStartEdit' and method 'onViewClicked'");
        target.ivStartEdit = Utils.castView(view, R.id.iv_start_edit, "field 'ivStartEdit'", ImageView.class);
        boundStartEditView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Last clickable binding; the count of stored views here must match the listener removals
        // in unbind.
        view = Utils.findRequiredView(source, R.id.iv_end_edit, "field 'ivEndEdit' and method 'onViewClicked'");
        target.ivEndEdit = Utils.castView(view, R.id.iv_end_edit, "field 'ivEndEdit'", ImageView.class);
        boundEndEditView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Subclasses that override must call super so every view is released.
     */
    @CallSuper
    @Override
    public void unbind() {
        RegionCarDriverPublishBjsFragment target = this.target;
        // Reading target into a local first lets the guard reject a second unbind before any field
        // is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference first means a later unbind fails fast instead of nulling fields
        // twice.
        this.target = null;

        // Nulling the fragment's view fields lets the view tree be collected while the fragment
        // lives on.
        target.tvStartAddress = null;
        target.llStartAddress = null;
        target.btnStartCarAdd = null;
        target.tvStartCar = null;
        target.llStartCarAdd = null;
        target.tvEndAddress = null;
        target.llEndAddress = null;
        target.btnEndCarAdd = null;
        target.tvEndCar = null;
        target.llEndCarAdd = null;
        target.tvStartTime = null;
        target.tvLastTime = null;
        target.tvRideNumber = null;
        target.cbUseRule = null;
        target.tvRule = null;
        target.tvConfirmRelease = null;
        target.ivStartEdit = null;
        target.ivEndEdit = null;

        // Listeners are removed as well as references, so a view that outlives the binding no
        // longer calls back into the fragment.
        boundStartAddressView.setOnClickListener(null);
        boundStartAddressView = null;
        boundStartCarAddView.setOnClickListener(null);
        boundStartCarAddView = null;
        boundStartCarView.setOnClickListener(null);
        boundStartCarView = null;
        boundEndAddressView.setOnClickListener(null);
        boundEndAddressView = null;
        boundEndCarAddView.setOnClickListener(null);
        boundEndCarAddView = null;
        boundEndCarView.setOnClickListener(null);
        boundEndCarView = null;
        boundStartTimeView.setOnClickListener(null);
        boundStartTimeView = null;
        boundLastTimeView.setOnClickListener(null);
        boundLastTimeView = null;
        boundRideNumberView.setOnClickListener(null);
        boundRideNumberView = null;
        boundRuleView.setOnClickListener(null);
        boundRuleView = null;
        boundConfirmReleaseView.setOnClickListener(null);
        boundConfirmReleaseView = null;
        boundStartEditView.setOnClickListener(null);
        boundStartEditView = null;
        boundEndEditView.setOnClickListener(null);
        boundEndEditView = null;
    }
}
