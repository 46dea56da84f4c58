/*
 * Binds RideCouponActivity's six @BindView fields to their views by id and clears them again in
 * unbind.
 */
package com.tellanex.dache.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tellanex.dache.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RideCouponActivity_ViewBinding implements Unbinder {
    private RideCouponActivity target;

    @UiThread
    public RideCouponActivity_ViewBinding(RideCouponActivity target) {
        // Searches from the activity window's decor view, so it must run after the content view is
        // set, as onCreate does before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RideCouponActivity_ViewBinding(RideCouponActivity target, View source) {
        this.target = target;
        // Each lookup throws if the id is missing or the view is not of the given class; the
        // quoted field name only appears in that error message.
        target.titleLeft = Utils.findRequiredViewAsType(source, R.id.title_left, "field 'titleLeft'", TextView.class);
        target.titleCenter = Utils.findRequiredViewAsType(source, R.id.title_center, "field 'titleCenter'", TextView.class);
        target.titleRight = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'titleRight'", TextView.class);
        target.recyRideCoupon = Utils.findRequiredViewAsType(source, R.id.recy_ride_coupon, "field 'recyRideCoupon'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RideCouponActivity target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views.
        target.titleLeft = null;
        target.titleCenter = null;
        target.titleRight = null;
        target.recyRideCoupon = null;
        target.refreshLayout = null;
        target.tvNoData = null;
    }
}
