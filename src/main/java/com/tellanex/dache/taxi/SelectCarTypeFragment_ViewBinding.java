/*
 * Binds a SelectCarTypeFragment to its layout. The constructor looks up six required views under
 * source and stores them in the fragment's fields. It also attaches debouncing click listeners to
 * three row views, ll_taxi, ll_special and ll_sf, and every one of them forwards to the fragment's
 * onViewClicked. unbind reverses this by nulling those fields and removing the listeners, and it
 * may succeed only once per binding.
 */
package com.tellanex.dache.taxi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellanex.dache.R;

public class SelectCarTypeFragment_ViewBinding implements Unbinder {
    /**
     * The bound fragment, set by the constructor and nulled by unbind, which treats a null value
     * here as proof that it already ran.
     */
    private SelectCarTypeFragment target;

    /**
     * Kept only so unbind can detach the listener from ll_taxi; view2131297159 and view2131297152
     * do the same for ll_special and ll_sf.
     */
    private View view2131297166;
    private View view2131297159;
    private View view2131297152;

    @UiThread
    public SelectCarTypeFragment_ViewBinding(final SelectCarTypeFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws IllegalStateException naming the quoted field if the id is absent
        // from source or the view has the wrong type, so the layout must hold all six.
        target.ivTaxi = Utils.findRequiredViewAsType(source, R.id.iv_taxi, "field 'ivTaxi'", ImageView.class);
        target.tvTaxiCar = Utils.findRequiredViewAsType(source, R.id.tv_taxi_car, "field 'tvTaxiCar'", TextView.class);
        target.ivSpecial = Utils.findRequiredViewAsType(source, R.id.iv_special, "field 'ivSpecial'", ImageView.class);
        target.tvSpecialCar = Utils.findRequiredViewAsType(source, R.id.tv_special_car, "field 'tvSpecialCar'", TextView.class);
        target.ivSfCar = Utils.findRequiredViewAsType(source, R.id.iv_sf_car, "field 'ivSfCar'", ImageView.class);
        target.tvSfCar = Utils.findRequiredViewAsType(source, R.id.tv_sf_car, "field 'tvSfCar'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_taxi, "method 'onViewClicked'");
        view2131297166 = view;
        // The listener captures target, which keeps the fragment reachable until unbind removes
        // it. Debouncing drops a rapid second tap, so onViewClicked runs once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_special, "method 'onViewClicked'");
        view2131297159 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_sf, "method 'onViewClicked'");
        view2131297152 = view;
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
        SelectCarTypeFragment target = this.target;
        // this.target is cleared before anything else, so a second unbind throws here instead of
        // working on fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivTaxi = null;
        target.tvTaxiCar = null;
        target.ivSpecial = null;
        target.tvSpecialCar = null;
        target.ivSfCar = null;
        target.tvSfCar = null;

        view2131297166.setOnClickListener(null);
        view2131297166 = null;
        view2131297159.setOnClickListener(null);
        view2131297159 = null;
        view2131297152.setOnClickListener(null);
        view2131297152 = null;
    }
}
