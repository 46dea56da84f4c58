/*
 * Connects a TravelFragmentBackups instance to its inflated layout. The constructor looks up each
 * required view under source by id, casts it to the declared type and stores it in the fragment's
 * fields. Thirteen of those views also get a debounced click listener, and every one of these
 * listeners forwards to the single target.onViewClicked(View). Those thirteen views are kept in
 * this object's own fields so that unbind can detach their listeners later. The constructor runs
 * once on the UI thread after the layout exists, and unbind runs once when the view is torn down;
 * a second unbind throws.
 */
package com.tellanex.dache.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellanex.dache.R;
import com.tellanex.dache.widget.INestedScrollView;
import com.liaoinstan.springview.widget.SpringView;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;
import com.youth.banner.Banner;

public class TravelFragmentBackups_ViewBinding implements Unbinder {
  /**
   * Fragment receiving the bindings. It is non-null from construction until unbind, and unbind
   * uses its null state to detect a repeated call.
   */
  private TravelFragmentBackups target;

  /**
   * Views with click listeners are held here as well as in the fragment, because unbind nulls the
   * fragment's fields before it removes listeners. homeInfoView has no matching fragment field at
   * all.
   */
  private View enterHomeView;

  private View mainCityView;

  private View homeSearchBarView;

  private View homeSignGiftView;

  private View cLayoutSearchView;

  private View homeTaxiView;

  private View homeExpressView;

  private View homeCustomerServiceView;

  private View homeHotChangeView;

  private View homeDestChangeView;

  private View travelExpReimbursementView;

  private View travelRebateBusinessView;

  private View homeInfoView;

  /**
   * A missing id in source, or an id bound to a view of another class, makes Utils throw an
   * IllegalStateException here. The quoted description string only feeds that error message. The
   * binding steps do not depend on one another's order.
   */
  @UiThread
  public TravelFragmentBackups_ViewBinding(final TravelFragmentBackups target, View source) {
    this.target = target;

    View view;
    // findRequiredView followed by castView is used instead of findRequiredViewAsType because the
    // same untyped View is also needed for the listener and for the holder field.
    view = Utils.findRequiredView(source, R.id.tv_enter_home, "field 'tvEnterHome' and method 'onViewClicked'");
    target.tvEnterHome = Utils.castView(view, R.id.tv_enter_home, "field 'tvEnterHome'", TextView.class);
    enterHomeView = view;
    // DebouncingOnClickListener drops a further click until its reset, posted to the main thread,
    // has run. doClick passes the clicked view along so onViewClicked can tell the thirteen
    // sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_main_city, "field 'tvMainCity' and method 'onViewClicked'");
    target.tvMainCity = Utils.castView(view, R.id.tv_main_city, "field 'tvMainCity'", TextView.class);
    mainCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views without click handling use findRequiredViewAsType, which looks up and casts in one
    // step and keeps no reference in this object.
    target.llCarType = Utils.findRequiredViewAsType(source, R.id.ll_car_type, "field 'llCarType'", LinearLayout.class);
    target.iNestedScrollHome = Utils.findRequiredViewAsType(source, R.id.i_nested_scroll_home, "field 'iNestedScrollHome'", INestedScrollView.class);
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.include_top_title, "field 'topTitle'", ConstraintLayout.class);
    target.topBar = Utils.findRequiredViewAsType(source, R.id.include_top_bar, "field 'topBar'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_home_search_bar, "field 'ivHomeSearchBar' and method 'onViewClicked'");
    target.ivHomeSearchBar = Utils.castView(view, R.id.iv_home_search_bar, "field 'ivHomeSearchBar'", ImageView.class);
    homeSearchBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_home_sign_gift, "field 'ivHomeSignGift' and method 'onViewClicked'");
    target.ivHomeSignGift = Utils.castView(view, R.id.iv_home_sign_gift, "field 'ivHomeSignGift'", ImageView.class);
    homeSignGiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.c_layout_search, "field 'cLayoutSearch' and method 'onViewClicked'");
    target.cLayoutSearch = Utils.castView(view, R.id.c_layout_search, "field 'cLayoutSearch'", ConstraintLayout.class);
    cLayoutSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_home_taxi, "field 'ivHomeTaxi' and method 'onViewClicked'");
    target.ivHomeTaxi = Utils.castView(view, R.id.iv_home_taxi, "field 'ivHomeTaxi'", ImageView.class);
    homeTaxiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_home_express, "field 'ivHomeExpress' and method 'onViewClicked'");
    target.ivHomeExpress = Utils.castView(view, R.id.iv_home_express, "field 'ivHomeExpress'", ImageView.class);
    homeExpressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_home_customer_service, "field 'ivHomeCustomerService' and method 'onViewClicked'");
    target.ivHomeCustomerService = Utils.castView(view, R.id.iv_home_customer_service, "field 'ivHomeCustomerService'", ImageView.class);
    homeCustomerServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivMiddleBackground = Utils.findRequiredViewAsType(source, R.id.iv_middle_background, "field 'ivMiddleBackground'", ImageView.class);
    target.bannerHome = Utils.findRequiredViewAsType(source, R.id.banner_home, "field 'bannerHome'", Banner.class);
    target.rvServiceData = Utils.findRequiredViewAsType(source, R.id.rv_service_data, "field 'rvServiceData'", RecyclerView.class);
    target.rvHomeOrder = Utils.findRequiredViewAsType(source, R.id.rv_home_order, "field 'rvHomeOrder'", RecyclerView.class);
    // Plain View fields use findRequiredView with no cast, so any view class at these ids is
    // accepted.
    target.viewSoHot = Utils.findRequiredView(source, R.id.view_10_dp_so_hot, "field 'viewSoHot'");
    target.flexBoxHot = Utils.findRequiredViewAsType(source, R.id.flex_box, "field 'flexBoxHot'", QMUIFloatLayout.class);
    target.flexBoxDestOwner = Utils.findRequiredViewAsType(source, R.id.flex_box_dest_owner, "field 'flexBoxDestOwner'", QMUIFloatLayout.class);
    target.includeHomeHot = Utils.findRequiredView(source, R.id.include_home_hot, "field 'includeHomeHot'");
    target.cLayHotAddr = Utils.findRequiredViewAsType(source, R.id.c_lay_hot_addr, "field 'cLayHotAddr'", ConstraintLayout.class);
    target.includeHomeDestOwner = Utils.findRequiredView(source, R.id.include_home_dest_owner, "field 'includeHomeDestOwner'");
    view = Utils.findRequiredView(source, R.id.tv_home_hot_change, "field 'tvHomeHotChange' and method 'onViewClicked'");
    target.tvHomeHotChange = Utils.castView(view, R.id.tv_home_hot_change, "field 'tvHomeHotChange'", TextView.class);
    homeHotChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home_dest_change, "field 'tvHomeDestChange' and method 'onViewClicked'");
    target.tvHomeDestChange = Utils.castView(view, R.id.tv_home_dest_change, "field 'tvHomeDestChange'", TextView.class);
    homeDestChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.spvRefreshLayout = Utils.findRequiredViewAsType(source, R.id.spv_refresh_layout, "field 'spvRefreshLayout'", SpringView.class);
    target.rvFreeBusiness = Utils.findRequiredViewAsType(source, R.id.rv_free_business, "field 'rvFreeBusiness'", RecyclerView.class);
    target.rvRebateBusiness = Utils.findRequiredViewAsType(source, R.id.rv_rebate_business, "field 'rvRebateBusiness'", RecyclerView.class);
    target.includeFreeBusi = Utils.findRequiredView(source, R.id.include_consumer_free_busi, "field 'includeFreeBusi'");
    target.includeRebateBusi = Utils.findRequiredView(source, R.id.include_consumer_rebate_busi, "field 'includeRebateBusi'");
    view = Utils.findRequiredView(source, R.id.tv_travel_exp_reimbursement, "field 'tvTravelExpReimbursement' and method 'onViewClicked'");
    target.tvTravelExpReimbursement = Utils.castView(view, R.id.tv_travel_exp_reimbursement, "field 'tvTravelExpReimbursement'", TextView.class);
    travelExpReimbursementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_travel_rebate_business, "field 'tvTravelRebateBusiness' and method 'onViewClicked'");
    target.tvTravelRebateBusiness = Utils.castView(view, R.id.tv_travel_rebate_business, "field 'tvTravelRebateBusiness'", TextView.class);
    travelRebateBusinessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // iv_home_info is required only for its click: it is never assigned into the fragment, so
    // unbind clears only its listener and holder field.
    view = Utils.findRequiredView(source, R.id.iv_home_info, "method 'onViewClicked'");
    homeInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * CallSuper means a subclass overriding unbind must still call this implementation.
   */
  @Override
  @CallSuper
  public void unbind() {
    TravelFragmentBackups target = this.target;
    // The field is read into a local and nulled before any other work, so a second call fails fast
    // here instead of reaching the cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every fragment field lets the old view hierarchy be collected while the fragment
    // instance lives on, and any stale use of these fields shows up as null.
    target.tvEnterHome = null;
    target.tvMainCity = null;
    target.llCarType = null;
    target.iNestedScrollHome = null;
    target.topTitle = null;
    target.topBar = null;
    target.ivHomeSearchBar = null;
    target.ivHomeSignGift = null;
    target.cLayoutSearch = null;
    target.ivHomeTaxi = null;
    target.ivHomeExpress = null;
    target.ivHomeCustomerService = null;
    target.ivMiddleBackground = null;
    target.bannerHome = null;
    target.rvServiceData = null;
    target.rvHomeOrder = null;
    target.viewSoHot = null;
    target.flexBoxHot = null;
    target.flexBoxDestOwner = null;
    target.includeHomeHot = null;
    target.cLayHotAddr = null;
    target.includeHomeDestOwner = null;
    target.tvHomeHotChange = null;
    target.tvHomeDestChange = null;
    target.spvRefreshLayout = null;
    target.rvFreeBusiness = null;
    target.rvRebateBusiness = null;
    target.includeFreeBusi = null;
    target.includeRebateBusi = null;
    target.tvTravelExpReimbursement = null;
    target.tvTravelRebateBusiness = null;

    // Removing the listeners means the views no longer hold the anonymous listeners, which capture
    // target; the holder fields are then nulled. These fields are dereferenced without checks, so
    // this part expects the constructor to have completed.
    enterHomeView.setOnClickListener(null);
    enterHomeView = null;
    mainCityView.setOnClickListener(null);
    mainCityView = null;
    homeSearchBarView.setOnClickListener(null);
    homeSearchBarView = null;
    homeSignGiftView.setOnClickListener(null);
    homeSignGiftView = null;
    cLayoutSearchView.setOnClickListener(null);
    cLayoutSearchView = null;
    homeTaxiView.setOnClickListener(null);
    homeTaxiView = null;
    homeExpressView.setOnClickListener(null);
    homeExpressView = null;
    homeCustomerServiceView.setOnClickListener(null);
    homeCustomerServiceView = null;
    homeHotChangeView.setOnClickListener(null);
    homeHotChangeView = null;
    homeDestChangeView.setOnClickListener(null);
    homeDestChangeView = null;
    travelExpReimbursementView.setOnClickListener(null);
    travelExpReimbursementView = null;
    travelRebateBusinessView.setOnClickListener(null);
    travelRebateBusinessView = null;
    homeInfoView.setOnClickListener(null);
    homeInfoView = null;
  }
}
