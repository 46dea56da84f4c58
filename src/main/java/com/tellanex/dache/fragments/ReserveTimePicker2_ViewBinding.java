/*
 * Wires a ReserveTimePicker2 to its layout. The constructor fetches each required view into the
 * fragment's fields and routes clicks on cancel and confirm to its onViewClicked. unbind() nulls
 * those fields and removes both click listeners. The constructor must run once after inflation,
 * and unbind at most once after that.
 */
package com.tellanex.dache.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellanex.dache.R;
import com.tellanex.dache.widget.WheelView;

public class ReserveTimePicker2_ViewBinding implements Unbinder {
    private ReserveTimePicker2 target;

    /**
     * The clickable views are kept here so unbind() can detach their listeners after the
     * fragment's fields are cleared.
     */
    private View tvCancelView;
    private View tvConfirmView;

    @UiThread
    public ReserveTimePicker2_ViewBinding(final ReserveTimePicker2 target, View source) {
        this.target = target;

        View view;
        // findRequiredView followed by castView throws if the id is missing or the view is not a
        // TextView. The message names both the field and the click method.
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
        target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        tvCancelView = view;
        // DebouncingOnClickListener ignores clicks that follow another too closely, so a quick
        // double tap on cancel or confirm reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
        target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
        tvConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llViewDay = Utils.findRequiredViewAsType(source, R.id.ll_view_day, "field 'llViewDay'", LinearLayout.class);
        target.wheelViewDay = Utils.findRequiredViewAsType(source, R.id.wheel_view_day, "field 'wheelViewDay'", WheelView.class);
        target.wheelViewMinute = Utils.findRequiredViewAsType(source, R.id.wheel_view_minute, "field 'wheelViewMinute'", WheelView.class);
        target.wheelViewHour = Utils.findRequiredViewAsType(source, R.id.wheel_view_hour, "field 'wheelViewHour'", WheelView.class);
        target.tvSfcLastTime = Utils.findRequiredViewAsType(source, R.id.tv_sfc_last_time, "field 'tvSfcLastTime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReserveTimePicker2 target = this.target;
        // Throws on a second unbind because the first one already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCancel = null;
        target.tvTitle = null;
        target.tvConfirm = null;
        target.llViewDay = null;
        target.wheelViewDay = null;
        target.wheelViewMinute = null;
        target.wheelViewHour = null;
        target.tvSfcLastTime = null;

        // Removing the listeners stops the views from holding a reference back to the fragment
        // through the anonymous listener classes.
        tvCancelView.setOnClickListener(null);
        tvCancelView = null;
        tvConfirmView.setOnClickListener(null);
        tvConfirmView = null;
    }
}
