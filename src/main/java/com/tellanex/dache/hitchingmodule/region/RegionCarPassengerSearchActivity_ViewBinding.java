/*
 * Binds the search screen's top bar, three route-type tabs, list and refresh layout to the
 * activity's fields, and sends taps on each tab to the activity's onClick. Each lookup fails with
 * an exception carrying the quoted description when an id is missing or has the wrong type. unbind
 * nulls the fields, removes the tab listeners and throws if run a second time.
 */
package com.tellanex.dache.hitchingmodule.region;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellanex.dache.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RegionCarPassengerSearchActivity_ViewBinding implements Unbinder {
  private RegionCarPassengerSearchActivity target;

  private View tvTypeAllView;

  private View tvTypeDdView;

  private View tvTypeJsView;

  @UiThread
  public RegionCarPassengerSearchActivity_ViewBinding(RegionCarPassengerSearchActivity target) {
    // Looks views up under the window's decor view, so binding must follow setContentView, as the
    // activity's onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegionCarPassengerSearchActivity_ViewBinding(final RegionCarPassengerSearchActivity target,
      View source) {
    this.target = target;

    View view;
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    // Each tab is fetched once, then stored both as the activity's TextView field and here, so
    // unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.tv_type_all, "field 'tvTypeAll' and method 'onClick'");
    target.tvTypeAll = Utils.castView(view, R.id.tv_type_all, "field 'tvTypeAll'", TextView.class);
    tvTypeAllView = view;
    // The debounced wrapper passes the tapped view on, and the activity's onClick picks the tab
    // from that view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type_dd, "field 'tvTypeDd' and method 'onClick'");
    target.tvTypeDd = Utils.castView(view, R.id.tv_type_dd, "field 'tvTypeDd'", TextView.class);
    tvTypeDdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type_js, "field 'tvTypeJs' and method 'onClick'");
    target.tvTypeJs = Utils.castView(view, R.id.tv_type_js, "field 'tvTypeJs'", TextView.class);
    tvTypeJsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The list and refresh layout are bound as fields only; the activity sets up their listeners
    // itself.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegionCarPassengerSearchActivity target = this.target;
    // A second unbind would find the saved tab views already null, so it is rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.tvTypeAll = null;
    target.tvTypeDd = null;
    target.tvTypeJs = null;
    target.recyclerView = null;
    target.refreshLayout = null;

    // Only the three tab views got listeners here, so only they are cleared.
    tvTypeAllView.setOnClickListener(null);
    tvTypeAllView = null;
    tvTypeDdView.setOnClickListener(null);
    tvTypeDdView = null;
    tvTypeJsView.setOnClickListener(null);
    tvTypeJsView = null;
  }
}
