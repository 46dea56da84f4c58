/*
 * Binds SelecteAddressActivity's view fields and routes clicks on four of them to its
 * onViewClicked. Each clickable view is looked up, cast into its field, kept in a private field
 * here and given a DebouncingOnClickListener. The six other views are only looked up and cast.
 * unbind nulls every field on the activity and then detaches the four listeners through the kept
 * views, so it can run only once after construction.
 */
package com.tellanex.dache.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellanex.dache.R;

public class SelecteAddressActivity_ViewBinding implements Unbinder {
    private SelecteAddressActivity target;

    /**
     * Held only so unbind can detach their click listeners after the activity's own fields are
     * nulled.
     */
    private View tvCurrentCityClickView;
    private View ivDownClickView;
    private View etDestinationClickView;
    private View tvCancelClickView;

    @UiThread
    public SelecteAddressActivity_ViewBinding(SelecteAddressActivity target) {
        // Searches the window's decor view, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelecteAddressActivity_ViewBinding(final SelecteAddressActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView and castView split the lookup from the cast so the raw view can be kept
        // for unbind. Either step throws with the quoted description on failure.
        view = Utils.findRequiredView(source, R.id.tv_current_city, "field 'tvCurrentCity' and method 'onViewClicked'");
        target.tvCurrentCity = Utils.castView(view, R.id.tv_current_city, "field 'tvCurrentCity'", TextView.class);
        tvCurrentCityClickView = view;
        // DebouncingOnClickListener ignores further clicks until the current one has been handled,
        // so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // The clicked view is passed through, so one method serves all four views.
                target.onViewClicked(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_down, "field 'ivDown' and method 'onViewClicked'");
        target.ivDown = Utils.castView(view, R.id.iv_down, "field 'ivDown'", ImageView.class);
        ivDownClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.et_destination, "field 'etDestination' and method 'onViewClicked'");
        target.etDestination = Utils.castView(view, R.id.et_destination, "field 'etDestination'", AutoCompleteTextView.class);
        etDestinationClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
        target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        tvCancelClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });

        target.flSelectCity = Utils.findRequiredViewAsType(source, R.id.fl_select_city, "field 'flSelectCity'", FrameLayout.class);
        target.rcvHistory = Utils.findRequiredViewAsType(source, R.id.rcv_history, "field 'rcvHistory'", RecyclerView.class);
        target.tvMapLocation = Utils.findRequiredViewAsType(source, R.id.tv_map_location, "field 'tvMapLocation'", TextView.class);
        target.rlLocation = Utils.findRequiredViewAsType(source, R.id.rl_location, "field 'rlLocation'", RelativeLayout.class);
        // This field is typed as plain View, so no cast step is needed.
        target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelecteAddressActivity target = this.target;
        // Throws on a second call because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCurrentCity = null;
        target.ivDown = null;
        target.etDestination = null;
        target.tvCancel = null;
        target.flSelectCity = null;
        target.rcvHistory = null;
        target.tvMapLocation = null;
        target.rlLocation = null;
        target.view = null;
        target.tvEmpty = null;

        // Removing the listeners drops the anonymous classes' hold on the activity.
        tvCurrentCityClickView.setOnClickListener(null);
        tvCurrentCityClickView = null;
        ivDownClickView.setOnClickListener(null);
        ivDownClickView = null;
        etDestinationClickView.setOnClickListener(null);
        etDestinationClickView = null;
        tvCancelClickView.setOnClickListener(null);
        tvCancelClickView = null;
    }
}
