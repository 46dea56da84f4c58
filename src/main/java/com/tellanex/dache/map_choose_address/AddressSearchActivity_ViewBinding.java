/*
 * Wires the views of AddressSearchActivity into its fields and sends clicks to it. The constructor
 * looks each id up under a root view and casts the result to the field's type. For five of those
 * views it also attaches a debouncing click listener that calls target.onViewClicked, and keeps
 * the view in a field of its own. unbind() later nulls every activity field and detaches those
 * five listeners. It must run exactly once per binding, after the constructor.
 */
package com.tellanex.dache.map_choose_address;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellanex.dache.R;
import com.tellanex.dache.widget.gallery.FlingRecycleView;

public class AddressSearchActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity between construction and unbind(); null means the bindings were already
     * cleared.
     */
    private AddressSearchActivity target;

    /**
     * This and the next four fields exist only so unbind() can remove the click listener from each
     * view.
     */
    private View tvCurrentCityClick;
    private View ivDownClick;
    private View etDestinationClick;
    private View tvCancelClick;
    private View tvStoreTotalClick;

    @UiThread
    public AddressSearchActivity_ViewBinding(AddressSearchActivity activity) {
        // Uses the window's decor view as the root, so ids are searched across the whole window
        // content.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public AddressSearchActivity_ViewBinding(final AddressSearchActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent, with the description string in the error
        // message; castView then throws if the view is not a TextView.
        view = Utils.findRequiredView(source, R.id.tv_current_city, "field 'tvCurrentCity' and method 'onViewClicked'");
        target.tvCurrentCity = Utils.castView(view, R.id.tv_current_city, "field 'tvCurrentCity'", TextView.class);
        tvCurrentCityClick = view;
        // ButterKnife's debouncing listener passes one click and ignores further debounced clicks
        // until the main looper runs again, so a fast double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All five click views share this one handler, so onViewClicked has to tell them
                // apart by the id of the view passed in.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_down, "field 'ivDown' and method 'onViewClicked'");
        target.ivDown = Utils.castView(view, R.id.iv_down, "field 'ivDown'", ImageView.class);
        ivDownClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.et_destination, "field 'etDestination' and method 'onViewClicked'");
        target.etDestination = Utils.castView(view, R.id.et_destination, "field 'etDestination'", AutoCompleteTextView.class);
        etDestinationClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
        target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        tvCancelClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // findRequiredViewAsType does the lookup and the cast in one step; these views get no
        // listener and are not kept for unbind().
        target.flSelectCity = Utils.findRequiredViewAsType(source, R.id.fl_select_city, "field 'flSelectCity'", FrameLayout.class);
        target.rcvHistory = Utils.findRequiredViewAsType(source, R.id.rcv_history, "field 'rcvHistory'", RecyclerView.class);
        target.tvHome = Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'tvHome'", TextView.class);
        target.tvHomeValue = Utils.findRequiredViewAsType(source, R.id.tv_home_value, "field 'tvHomeValue'", TextView.class);
        target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
        target.tvCompanyValue = Utils.findRequiredViewAsType(source, R.id.tv_company_value, "field 'tvCompanyValue'", TextView.class);
        target.tvMapLocation = Utils.findRequiredViewAsType(source, R.id.tv_map_location, "field 'tvMapLocation'", TextView.class);
        target.rlLocation = Utils.findRequiredViewAsType(source, R.id.rl_location, "field 'rlLocation'", RelativeLayout.class);
        target.rlHome = Utils.findRequiredViewAsType(source, R.id.rl_home, "field 'rlHome'", RelativeLayout.class);
        target.rlCompany = Utils.findRequiredViewAsType(source, R.id.rl_company, "field 'rlCompany'", RelativeLayout.class);
        // view and viewListOn are stored as plain View, so no type check is made on them.
        target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
        target.viewListOn = Utils.findRequiredView(source, R.id.view_list_on, "field 'viewListOn'");
        target.llDefaultLayout = Utils.findRequiredViewAsType(source, R.id.ll_default_layout, "field 'llDefaultLayout'", LinearLayout.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
        target.llAdvertLay = Utils.findRequiredViewAsType(source, R.id.ll_advert_lay, "field 'llAdvertLay'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_store_total, "field 'tvStoreTotal' and method 'onViewClicked'");
        target.tvStoreTotal = Utils.castView(view, R.id.tv_store_total, "field 'tvStoreTotal'", TextView.class);
        tvStoreTotalClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The advert pager is the app's own FlingRecycleView, so the layout must use that class
        // for this id or the cast fails.
        target.pagerRecycleAdvert = Utils.findRequiredViewAsType(source, R.id.pager_recycle_view_advert, "field 'pagerRecycleAdvert'", FlingRecycleView.class);
        target.ivMapLocation = Utils.findRequiredViewAsType(source, R.id.iv_map_location, "field 'ivMapLocation'", ImageView.class);
        target.ivHome = Utils.findRequiredViewAsType(source, R.id.iv_home, "field 'ivHome'", ImageView.class);
        target.ivCompany = Utils.findRequiredViewAsType(source, R.id.iv_company, "field 'ivCompany'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddressSearchActivity target = this.target;
        // A second call fails here instead of dereferencing listeners that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Drops the binder's reference to the activity before its fields are cleared.
        this.target = null;

        target.tvCurrentCity = null;
        target.ivDown = null;
        target.etDestination = null;
        target.tvCancel = null;
        target.flSelectCity = null;
        target.rcvHistory = null;
        target.tvHome = null;
        target.tvHomeValue = null;
        target.tvCompany = null;
        target.tvCompanyValue = null;
        target.tvMapLocation = null;
        target.rlLocation = null;
        target.rlHome = null;
        target.rlCompany = null;
        target.view = null;
        target.viewListOn = null;
        target.llDefaultLayout = null;
        target.tvEmpty = null;
        target.llAdvertLay = null;
        target.tvStoreTotal = null;
        target.pagerRecycleAdvert = null;
        target.ivMapLocation = null;
        target.ivHome = null;
        target.ivCompany = null;

        // Each listener captured the activity, so removing it stops the views from keeping the
        // activity reachable after unbind().
        tvCurrentCityClick.setOnClickListener(null);
        tvCurrentCityClick = null;
        ivDownClick.setOnClickListener(null);
        ivDownClick = null;
        etDestinationClick.setOnClickListener(null);
        etDestinationClick = null;
        tvCancelClick.setOnClickListener(null);
        tvCancelClick = null;
        tvStoreTotalClick.setOnClickListener(null);
        tvStoreTotalClick = null;
    }
}
