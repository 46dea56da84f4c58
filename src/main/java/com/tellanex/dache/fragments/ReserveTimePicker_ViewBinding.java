/*
 * Binds the ReserveTimePicker fragment's view fields to its layout and sends taps on the cancel
 * and confirm views to the fragment's onViewClicked; unbind() undoes both. It expects one
 * construction after the layout is inflated and no more than one unbind. Every listed id must
 * exist in that layout.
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

public class ReserveTimePicker_ViewBinding implements Unbinder {
    private ReserveTimePicker target;

    /**
     * Holds the two views that were given click listeners, since those must be cleared in unbind()
     * separately from the fragment's fields.
     */
    private View tvCancelView;
    private View tvConfirmView;

    /**
     * target is final because the anonymous click listeners capture it. They keep calling the
     * fragment until unbind removes them, even after this.target is nulled.
     */
    @UiThread
    public ReserveTimePicker_ViewBinding(final ReserveTimePicker target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
        target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        tvCancelView = view;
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
        // Uses the same debouncing as cancel, so a burst of taps on confirm does not reach
        // onViewClicked repeatedly.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Each findRequiredViewAsType call throws when the id is absent or the view has another
        // class, naming the field in its message.
        target.llViewDay = Utils.findRequiredViewAsType(source, R.id.ll_view_day, "field 'llViewDay'", LinearLayout.class);
        target.wheelViewDay = Utils.findRequiredViewAsType(source, R.id.wheel_view_day, "field 'wheelViewDay'", WheelView.class);
        target.wheelViewMinute = Utils.findRequiredViewAsType(source, R.id.wheel_view_minute, "field 'wheelViewMinute'", WheelView.class);
        target.wheelViewHour = Utils.findRequiredViewAsType(source, R.id.wheel_view_hour, "field 'wheelViewHour'", WheelView.class);
        target.tvSfcLastTime = Utils.findRequiredViewAsType(source, R.id.tv_sfc_last_time, "field 'tvSfcLastTime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReserveTimePicker target = this.target;
        // target doubles as the bound flag: null means the bindings were already cleared, and the
        // call fails.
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

        // Detaching the listeners drops the last references from these views back to the fragment.
        tvCancelView.setOnClickListener(null);
        tvCancelView = null;
        tvConfirmView.setOnClickListener(null);
        tvConfirmView = null;
    }
}
