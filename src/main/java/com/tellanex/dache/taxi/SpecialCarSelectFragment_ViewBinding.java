/*
 * Connects a SpecialCarSelectFragment to its layout. The constructor fills the fragment's view
 * fields from source, among them a FlingRecycleView pager and a SpinKitView. It hooks debouncing
 * click listeners onto seven views: the ll_cosy, ll_business and ll_costly rows, the tip and
 * remarks rows, tv_call_special_car and tv_load_anew. Each listener passes the tapped view to
 * onViewClicked. unbind clears the nineteen fields, then detaches the listeners through the stored
 * view holders.
 */
package com.tellanex.dache.taxi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellanex.dache.R;
import com.tellanex.dache.widget.gallery.FlingRecycleView;
import com.github.ybq.android.spinkit.SpinKitView;

public class SpecialCarSelectFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; the null check on it is what makes a second unbind
     * fail.
     */
    private SpecialCarSelectFragment target;

    /**
     * Each of these seven fields keeps one clickable view so unbind can remove its listener;
     * view2131297171 and view2131297134 hold ll_tip and ll_remarks.
     */
    private View view2131297062;
    private View view2131297040;
    private View view2131297061;
    private View view2131297171;
    private View view2131297134;
    private View view2131297914;
    private View view2131298163;

    @UiThread
    public SpecialCarSelectFragment_ViewBinding(final SpecialCarSelectFragment target, View source) {
        this.target = target;

        View view;
        // Lookup followed by castView: the first call fails if ll_cosy is absent, the second if it
        // is not a LinearLayout. The error text names both the field and the method, which helps
        // locate a layout mismatch.
        view = Utils.findRequiredView(source, R.id.ll_cosy, "field 'llCosy' and method 'onViewClicked'");
        target.llCosy = Utils.castView(view, R.id.ll_cosy, "field 'llCosy'", LinearLayout.class);
        view2131297062 = view;
        // The listener captures the final target parameter rather than reading this.target.
        // Clearing this.target alone would therefore not stop clicks reaching the fragment, which
        // is why unbind also removes the listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_business, "field 'llBusiness' and method 'onViewClicked'");
        target.llBusiness = Utils.castView(view, R.id.ll_business, "field 'llBusiness'", LinearLayout.class);
        view2131297040 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_costly, "field 'llCostly' and method 'onViewClicked'");
        target.llCostly = Utils.castView(view, R.id.ll_costly, "field 'llCostly'", LinearLayout.class);
        view2131297061 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_tip, "field 'llTip' and method 'onViewClicked'");
        target.llTip = Utils.castView(view, R.id.ll_tip, "field 'llTip'", LinearLayout.class);
        view2131297171 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_remarks, "field 'llRemarks' and method 'onViewClicked'");
        target.llRemarks = Utils.castView(view, R.id.ll_remarks, "field 'llRemarks'", LinearLayout.class);
        view2131297134 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tv_call_special_car shares onViewClicked with the rows, so the handler has to branch on
        // the view's id to tell a call from a selection.
        view = Utils.findRequiredView(source, R.id.tv_call_special_car, "field 'tvCallSpecialCar' and method 'onViewClicked'");
        target.tvCallSpecialCar = Utils.castView(view, R.id.tv_call_special_car, "field 'tvCallSpecialCar'", TextView.class);
        view2131297914 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // lineAide, bottom and viewTopWidth are bound as plain Views, with no type check.
        target.lineAide = Utils.findRequiredView(source, R.id.line_aide, "field 'lineAide'");
        target.tvCosyCash = Utils.findRequiredViewAsType(source, R.id.tv_cosy_cash, "field 'tvCosyCash'", TextView.class);
        target.tvBusinessCash = Utils.findRequiredViewAsType(source, R.id.tv_business_cash, "field 'tvBusinessCash'", TextView.class);
        target.tvCostlyCash = Utils.findRequiredViewAsType(source, R.id.tv_costly_cash, "field 'tvCostlyCash'", TextView.class);
        target.bottom = Utils.findRequiredView(source, R.id.bottom, "field 'bottom'");
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
        target.tvSelCarNote = Utils.findRequiredViewAsType(source, R.id.tv_sel_car_note, "field 'tvSelCarNote'", TextView.class);
        // mPagerRecycleView must be a FlingRecycleView; a view of another class at
        // pager_recycle_view fails the cast.
        target.mPagerRecycleView = Utils.findRequiredViewAsType(source, R.id.pager_recycle_view, "field 'mPagerRecycleView'", FlingRecycleView.class);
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
        // These three lookups run after the tv_load_anew listener is attached. If ll_spin_kit is
        // missing, the exception leaves earlier views already carrying live listeners.
        target.llSpinKit = Utils.findRequiredViewAsType(source, R.id.ll_spin_kit, "field 'llSpinKit'", RelativeLayout.class);
        target.llSpecialSelect = Utils.findRequiredViewAsType(source, R.id.ll_special_select, "field 'llSpecialSelect'", LinearLayout.class);
        target.viewTopWidth = Utils.findRequiredView(source, R.id.view_top_width, "field 'viewTopWidth'");
    }

    @Override
    @CallSuper
    public void unbind() {
        SpecialCarSelectFragment target = this.target;
        // Throws on a repeated unbind. The local copy lets the method keep working on the fragment
        // after this.target is cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llCosy = null;
        target.llBusiness = null;
        target.llCostly = null;
        target.llTip = null;
        target.llRemarks = null;
        target.tvCallSpecialCar = null;
        target.lineAide = null;
        target.tvCosyCash = null;
        target.tvBusinessCash = null;
        target.tvCostlyCash = null;
        target.bottom = null;
        target.tvTip = null;
        target.tvSelCarNote = null;
        target.mPagerRecycleView = null;
        target.spinKitView = null;
        target.tvLoadANew = null;
        target.llSpinKit = null;
        target.llSpecialSelect = null;
        target.viewTopWidth = null;

        // Detaching each listener releases the captured fragment; the holder is nulled afterwards
        // so the binding no longer references the view.
        view2131297062.setOnClickListener(null);
        view2131297062 = null;
        view2131297040.setOnClickListener(null);
        view2131297040 = null;
        view2131297061.setOnClickListener(null);
        view2131297061 = null;
        view2131297171.setOnClickListener(null);
        view2131297171 = null;
        view2131297134.setOnClickListener(null);
        view2131297134 = null;
        view2131297914.setOnClickListener(null);
        view2131297914 = null;
        view2131298163.setOnClickListener(null);
        view2131298163 = null;
    }
}
