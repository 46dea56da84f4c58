/*
 * Binds FreeCarBackActivity's fields to its layout and sends clicks from eight views to one
 * onViewClicked(View) handler. Each clickable view is stored in its own private field because
 * unbind must detach listeners after the activity fields have been nulled. The other six views are
 * display-only lookups. The expected use is one constructor call after the layout exists, followed
 * by a single unbind.
 */
package com.tellanex.dache.businessmodule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellanex.dache.R;

public class FreeCarBackActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind sets it to null. Clearing it both releases the activity and
     * makes a repeated unbind fail.
     */
    private FreeCarBackActivity target;

    /**
     * There is one field per clickable view. unbind removes their listeners in the same order the
     * views were bound.
     */
    private View view2131297823;
    private View view2131298367;
    private View view2131298433;
    private View view2131297930;
    private View view2131297983;
    private View view2131297536;
    private View view2131297859;
    private View view2131297965;

    @UiThread
    public FreeCarBackActivity_ViewBinding(FreeCarBackActivity target) {
        // Searches the window's decor view, so the content must already be set. A required id
        // missing from it throws IllegalStateException.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FreeCarBackActivity_ViewBinding(final FreeCarBackActivity target, View source) {
        this.target = target;

        // Clickable views use findRequiredView alone so that the found instance can be cast into
        // the activity field and also kept here for listener removal.
        View view = Utils.findRequiredView(source, R.id.title_left, "field 'titleLeft' and method 'onViewClicked'");
        target.titleLeft = Utils.castView(view, R.id.title_left, "field 'titleLeft'", ImageButton.class);
        view2131297823 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Each listener forwards the clicked view unchanged. onViewClicked tells the sources apart
        // by view id, so one method serves all eight.
        view = Utils.findRequiredView(source, R.id.tv_rule, "field 'tvRule' and method 'onViewClicked'");
        target.tvRule = Utils.castView(view, R.id.tv_rule, "field 'tvRule'", TextView.class);
        view2131298367 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The debouncing base class drops a click while another debounced click is still pending,
        // so a fast double tap fires onViewClicked once.
        view = Utils.findRequiredView(source, R.id.tv_switch, "field 'tvSwitch' and method 'onViewClicked'");
        target.tvSwitch = Utils.castView(view, R.id.tv_switch, "field 'tvSwitch'", TextView.class);
        view2131298433 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_car_pay, "field 'tvCarPay' and method 'onViewClicked'");
        target.tvCarPay = Utils.castView(view, R.id.tv_car_pay, "field 'tvCarPay'", TextView.class);
        view2131297930 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_consumer_rebates, "field 'tvConsumerRebates' and method 'onViewClicked'");
        target.tvConsumerRebates = Utils.castView(view, R.id.tv_consumer_rebates, "field 'tvConsumerRebates'", TextView.class);
        view2131297983 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // A RelativeLayout is made clickable the same way as the text views. castView checks the
        // class, so changing the element type under rl_over_time also requires changing the field
        // type.
        view = Utils.findRequiredView(source, R.id.rl_over_time, "field 'rlOverTime' and method 'onViewClicked'");
        target.rlOverTime = Utils.castView(view, R.id.rl_over_time, "field 'rlOverTime'", RelativeLayout.class);
        view2131297536 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_add_rule_back, "field 'tvAddRuleBack' and method 'onViewClicked'");
        target.tvAddRuleBack = Utils.castView(view, R.id.tv_add_rule_back, "field 'tvAddRuleBack'", TextView.class);
        view2131297859 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These five lookups bind views that have no click handler, and they are stored only in
        // the activity.
        target.rlRebateAddBack = Utils.findRequiredViewAsType(source, R.id.rl_rebate_add_back, "field 'rlRebateAddBack'", RelativeLayout.class);
        target.tvAddContent = Utils.findRequiredViewAsType(source, R.id.tv_add_content, "field 'tvAddContent'", TextView.class);
        target.ryAddRules = Utils.findRequiredViewAsType(source, R.id.ry_add_rules, "field 'ryAddRules'", RecyclerView.class);
        target.tvAddContentCar = Utils.findRequiredViewAsType(source, R.id.tv_add_content_car, "field 'tvAddContentCar'", TextView.class);
        target.tvOverTime = Utils.findRequiredViewAsType(source, R.id.tv_over_time, "field 'tvOverTime'", TextView.class);
        // tvClose is bound after the display-only views. The first id that fails stops the
        // constructor, leaving later fields unset.
        view = Utils.findRequiredView(source, R.id.tv_close, "field 'tvClose' and method 'onViewClicked'");
        target.tvClose = Utils.castView(view, R.id.tv_close, "field 'tvClose'", TextView.class);
        view2131297965 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // llCustomerService is display-only here and gets no listener.
        target.llCustomerService = Utils.findRequiredViewAsType(source, R.id.ll_customer_service, "field 'llCustomerService'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies the target to a local so that the field can be cleared before the activity fields
        // are nulled.
        FreeCarBackActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All fourteen activity view fields are nulled, so the activity keeps no views of the
        // released layout.
        target.titleLeft = null;
        target.tvRule = null;
        target.tvSwitch = null;
        target.tvCarPay = null;
        target.tvConsumerRebates = null;
        target.rlOverTime = null;
        target.tvAddRuleBack = null;
        target.rlRebateAddBack = null;
        target.tvAddContent = null;
        target.ryAddRules = null;
        target.tvAddContentCar = null;
        target.tvOverTime = null;
        target.tvClose = null;
        target.llCustomerService = null;

        // Clearing the listeners breaks the link from each view back to the activity captured by
        // its anonymous listener.
        view2131297823.setOnClickListener(null);
        view2131297823 = null;
        view2131298367.setOnClickListener(null);
        view2131298367 = null;
        view2131298433.setOnClickListener(null);
        view2131298433 = null;
        view2131297930.setOnClickListener(null);
        view2131297930 = null;
        view2131297983.setOnClickListener(null);
        view2131297983 = null;
        view2131297536.setOnClickListener(null);
        view2131297536 = null;
        view2131297859.setOnClickListener(null);
        view2131297859 = null;
        view2131297965.setOnClickListener(null);
        view2131297965 = null;
    }
}
