/*
 * Binds the views of a store-information screen to fields of StoreInfoActivity and sends clicks on
 * ten of them to the activity's one onViewClicked handler. The constructor finds each view by
 * resource id under a root view, casts it to the field's type and assigns it to the activity. For
 * every clickable view it also keeps a private reference so the listener can be detached later.
 * unbind is meant to run once after construction: it nulls the activity's fields and removes the
 * listeners, and a second call throws.
 */
package com.tellanex.dache.businessmodule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellanex.dache.R;

public class StoreInfoActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity from construction until unbind. A null value means the bindings were
   * already cleared.
   */
  private StoreInfoActivity target;

  /**
   * These ten fields keep the clickable views apart from the activity's fields. unbind nulls the
   * activity fields first and still needs these references to remove the listeners.
   */
  private View rlStoreHeadView;
  private View rlStoreNameView;
  private View rlCarBackView;
  private View rlStoreDescribeView;
  private View rlStoreOpenTimeView;
  private View rlStorePhoneView;
  private View rlStoreAddressView;
  private View titleLeftView;
  private View tvStroeSaveView;
  private View cardAddAdImgView;

  @UiThread
  public StoreInfoActivity_ViewBinding(StoreInfoActivity target) {
    // Uses the window's decor view as the search root, so lookups cover the whole activity layout.
    // The content view has to be set before this runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreInfoActivity_ViewBinding(final StoreInfoActivity target, View source) {
    this.target = target;

    // Reused as scratch for each clickable lookup. The uncast view is kept because the listener is
    // set on it and it is stored for unbind.
    View view;
    // findRequiredView throws if the id is absent under source. The description string names the
    // field and method in that error, so a layout missing rl_store_head stops construction at this
    // point.
    view = Utils.findRequiredView(source, R.id.rl_store_head, "field 'rlStoreHead' and method 'onViewClicked'");
    target.rlStoreHead = Utils.castView(view, R.id.rl_store_head, "field 'rlStoreHead'", RelativeLayout.class);
    rlStoreHeadView = view;
    // ButterKnife's debouncing listener drops clicks that come in quick succession, so a double
    // tap triggers one doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through so onViewClicked can tell which of the ten views
        // fired. It does this by comparing ids, because all of them share this handler.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_store_name, "field 'rlStoreName' and method 'onViewClicked'");
    target.rlStoreName = Utils.castView(view, R.id.rl_store_name, "field 'rlStoreName'", RelativeLayout.class);
    rlStoreNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_car_back, "field 'rlCarBack' and method 'onViewClicked'");
    target.rlCarBack = Utils.castView(view, R.id.rl_car_back, "field 'rlCarBack'", RelativeLayout.class);
    rlCarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that are not clickable are found and cast in a single call. They get no listener and
    // no private reference, so unbind only has to null the activity field.
    target.evDescribeContent = Utils.findRequiredViewAsType(source, R.id.et_describe_content, "field 'evDescribeContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rl_store_describe, "field 'rlStoreDescribe' and method 'onViewClicked'");
    target.rlStoreDescribe = Utils.castView(view, R.id.rl_store_describe, "field 'rlStoreDescribe'", RelativeLayout.class);
    rlStoreDescribeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.evTimeContent = Utils.findRequiredViewAsType(source, R.id.et_time_content, "field 'evTimeContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rl_store_open_time, "field 'rlStoreOpenTime' and method 'onViewClicked'");
    target.rlStoreOpenTime = Utils.castView(view, R.id.rl_store_open_time, "field 'rlStoreOpenTime'", RelativeLayout.class);
    rlStoreOpenTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.evPhoneContent = Utils.findRequiredViewAsType(source, R.id.et_phone_content, "field 'evPhoneContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rl_store_phone, "field 'rlStorePhone' and method 'onViewClicked'");
    target.rlStorePhone = Utils.castView(view, R.id.rl_store_phone, "field 'rlStorePhone'", RelativeLayout.class);
    rlStorePhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAddressContent = Utils.findRequiredViewAsType(source, R.id.tv_address_content, "field 'tvAddressContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_store_address, "field 'rlStoreAddress' and method 'onViewClicked'");
    target.rlStoreAddress = Utils.castView(view, R.id.rl_store_address, "field 'rlStoreAddress'", RelativeLayout.class);
    rlStoreAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_left, "field 'titleLeft' and method 'onViewClicked'");
    target.titleLeft = Utils.castView(view, R.id.title_left, "field 'titleLeft'", ImageButton.class);
    titleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_stroe_save, "field 'tvStroeSave' and method 'onViewClicked'");
    target.tvStroeSave = Utils.castView(view, R.id.tv_stroe_save, "field 'tvStroeSave'", TextView.class);
    tvStroeSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two image views are bound here but never clicked through this class. Taps on the ad
    // image area are handled by cardAddAdImg below.
    target.ivStoreHead = Utils.findRequiredViewAsType(source, R.id.iv_store_head, "field 'ivStoreHead'", ImageView.class);
    target.ivAdBackground = Utils.findRequiredViewAsType(source, R.id.iv_ad_background, "field 'ivAdBackground'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.card_add_ad_img, "field 'cardAddAdImg' and method 'onViewClicked'");
    target.cardAddAdImg = Utils.castView(view, R.id.card_add_ad_img, "field 'cardAddAdImg'", CardView.class);
    cardAddAdImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // view8 is bound as a plain View with no cast, so its layout type does not matter.
    target.view8 = Utils.findRequiredView(source, R.id.view8, "field 'view8'");
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    // The layout view must be an EditText even though the field has a tv prefix. A TextView at
    // tv_shope_name would make the cast throw.
    target.tvShopeName = Utils.findRequiredViewAsType(source, R.id.tv_shope_name, "field 'tvShopeName'", EditText.class);
    target.tvStoreClose = Utils.findRequiredViewAsType(source, R.id.tv_store_close, "field 'tvStoreClose'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreInfoActivity target = this.target;
    // Guards against a second unbind, which would otherwise reach setOnClickListener on views
    // already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so even an exception later in this method leaves the binding
    // marked as used.
    this.target = null;

    // Dropping the activity's view references lets the view hierarchy be collected independently
    // of the activity.
    target.rlStoreHead = null;
    target.rlStoreName = null;
    target.rlCarBack = null;
    target.evDescribeContent = null;
    target.rlStoreDescribe = null;
    target.evTimeContent = null;
    target.rlStoreOpenTime = null;
    target.evPhoneContent = null;
    target.rlStorePhone = null;
    target.tvAddressContent = null;
    target.rlStoreAddress = null;
    target.titleLeft = null;
    target.tvStroeSave = null;
    target.ivStoreHead = null;
    target.ivAdBackground = null;
    target.cardAddAdImg = null;
    target.recyclerView = null;
    target.view8 = null;
    target.tvDelete = null;
    target.tvShopeName = null;
    target.tvStoreClose = null;

    // Removing each listener stops the anonymous listeners, which capture target, from calling
    // into the activity after unbind. The constructor sets all ten references, so none is null
    // here on the first call.
    rlStoreHeadView.setOnClickListener(null);
    rlStoreHeadView = null;
    rlStoreNameView.setOnClickListener(null);
    rlStoreNameView = null;
    rlCarBackView.setOnClickListener(null);
    rlCarBackView = null;
    rlStoreDescribeView.setOnClickListener(null);
    rlStoreDescribeView = null;
    rlStoreOpenTimeView.setOnClickListener(null);
    rlStoreOpenTimeView = null;
    rlStorePhoneView.setOnClickListener(null);
    rlStorePhoneView = null;
    rlStoreAddressView.setOnClickListener(null);
    rlStoreAddressView = null;
    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
    tvStroeSaveView.setOnClickListener(null);
    tvStroeSaveView = null;
    cardAddAdImgView.setOnClickListener(null);
    cardAddAdImgView = null;
  }
}
