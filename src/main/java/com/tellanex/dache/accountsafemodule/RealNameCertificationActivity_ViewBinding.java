/*
 * Connects RealNameCertificationActivity's fields and its single onViewClicked handler to nineteen
 * views found under a source view, and disconnects them on unbind. Twelve of those views are
 * clickable. For each one, the constructor finds it, casts it into the target field, stores the
 * untyped view in a private field and attaches a listener that forwards to onViewClicked. The
 * other seven are display-only and are bound with no listener. unbind nulls all nineteen target
 * fields, clears the twelve listeners, and throws if run a second time.
 */
package com.tellanex.dache.accountsafemodule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellanex.dache.R;

public class RealNameCertificationActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled first in unbind; that null state is what makes a second
   * unbind throw.
   */
  private RealNameCertificationActivity target;

  /**
   * Each of these twelve fields holds a clickable view so unbind can remove its listener after the
   * matching activity field is nulled.
   */
  private View ivFrontView;

  private View ivReverseView;

  private View tvNextView;

  private View llInfoDataView;

  private View titleLeftView;

  private View rlShowView;

  private View ivPassInfoView;

  private View rlQkFrontView;

  private View rlCpFrontView;

  private View ivPassInfoBackView;

  private View rlQkBackView;

  private View rlCpBackView;

  @UiThread
  public RealNameCertificationActivity_ViewBinding(RealNameCertificationActivity target) {
    // Searches from the window's decor view, so every bound id must be present in the activity's
    // whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RealNameCertificationActivity_ViewBinding(final RealNameCertificationActivity target,
      View source) {
    this.target = target;

    // view is reused by each clickable block, so it is stored into the matching private field
    // before the next lookup overwrites it.
    View view;
    // findRequiredView throws if the id is absent; the description string names the field and the
    // method, and is used in that error message.
    view = Utils.findRequiredView(source, R.id.iv_front, "field 'ivFront' and method 'onViewClicked'");
    target.ivFront = Utils.castView(view, R.id.iv_front, "field 'ivFront'", ImageView.class);
    ivFrontView = view;
    // All twelve listeners call the same onViewClicked, so that method must tell the views apart
    // by id; DebouncingOnClickListener drops taps arriving in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_reverse, "field 'ivReverse' and method 'onViewClicked'");
    target.ivReverse = Utils.castView(view, R.id.iv_reverse, "field 'ivReverse'", ImageView.class);
    ivReverseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_info_data, "field 'llInfoData' and method 'onViewClicked'");
    target.llInfoData = Utils.castView(view, R.id.ll_info_data, "field 'llInfoData'", LinearLayout.class);
    llInfoDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views use findRequiredViewAsType, which finds and casts in one step; no extra
    // reference is kept because there is no listener to clear.
    target.titleCenter = Utils.findRequiredViewAsType(source, R.id.title_center, "field 'titleCenter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_left, "field 'titleLeft' and method 'onViewClicked'");
    target.titleLeft = Utils.castView(view, R.id.title_left, "field 'titleLeft'", ImageButton.class);
    titleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvInfoData = Utils.findRequiredViewAsType(source, R.id.tv_info_data, "field 'tvInfoData'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_show, "field 'rlShow' and method 'onViewClicked'");
    target.rlShow = Utils.castView(view, R.id.rl_show, "field 'rlShow'", RelativeLayout.class);
    rlShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivShow = Utils.findRequiredViewAsType(source, R.id.iv_show, "field 'ivShow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_pass_info, "field 'ivPassInfo' and method 'onViewClicked'");
    target.ivPassInfo = Utils.castView(view, R.id.iv_pass_info, "field 'ivPassInfo'", ImageView.class);
    ivPassInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The front group has rlNopassFront as display-only and rlQkFront and rlCpFront as clickable;
    // the back group below repeats this pattern with its own ids, so onViewClicked receives
    // distinct ids for each side.
    target.rlNopassFront = Utils.findRequiredViewAsType(source, R.id.rl_nopass_front, "field 'rlNopassFront'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_qk_front, "field 'rlQkFront' and method 'onViewClicked'");
    target.rlQkFront = Utils.castView(view, R.id.rl_qk_front, "field 'rlQkFront'", RelativeLayout.class);
    rlQkFrontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_cp_front, "field 'rlCpFront' and method 'onViewClicked'");
    target.rlCpFront = Utils.castView(view, R.id.rl_cp_front, "field 'rlCpFront'", RelativeLayout.class);
    rlCpFrontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llFooterFront = Utils.findRequiredViewAsType(source, R.id.ll_footer_front, "field 'llFooterFront'", LinearLayout.class);
    // ivPassInfoBack is wired the same way as ivPassInfo and reaches the same handler, which
    // separates them only by id.
    view = Utils.findRequiredView(source, R.id.iv_pass_info_back, "field 'ivPassInfoBack' and method 'onViewClicked'");
    target.ivPassInfoBack = Utils.castView(view, R.id.iv_pass_info_back, "field 'ivPassInfoBack'", ImageView.class);
    ivPassInfoBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlNopassBack = Utils.findRequiredViewAsType(source, R.id.rl_nopass_back, "field 'rlNopassBack'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_qk_back, "field 'rlQkBack' and method 'onViewClicked'");
    target.rlQkBack = Utils.castView(view, R.id.rl_qk_back, "field 'rlQkBack'", RelativeLayout.class);
    rlQkBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_cp_back, "field 'rlCpBack' and method 'onViewClicked'");
    target.rlCpBack = Utils.castView(view, R.id.rl_cp_back, "field 'rlCpBack'", RelativeLayout.class);
    rlCpBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This is the last lookup; if any earlier id is missing, the constructor throws and leaves the
    // fields and listeners assigned before that point in place.
    target.llFooterBack = Utils.findRequiredViewAsType(source, R.id.ll_footer_back, "field 'llFooterBack'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RealNameCertificationActivity target = this.target;
    // A null target marks a binding that has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The order relative to the listener removal below does not matter, because the listeners
    // reach the activity through the constructor's final parameter, not through this.target.
    target.ivFront = null;
    target.ivReverse = null;
    target.tvNext = null;
    target.llInfoData = null;
    target.titleCenter = null;
    target.titleLeft = null;
    target.tvInfoData = null;
    target.rlShow = null;
    target.ivShow = null;
    target.ivPassInfo = null;
    target.rlNopassFront = null;
    target.rlQkFront = null;
    target.rlCpFront = null;
    target.llFooterFront = null;
    target.ivPassInfoBack = null;
    target.rlNopassBack = null;
    target.rlQkBack = null;
    target.rlCpBack = null;
    target.llFooterBack = null;

    // Detaching each listener releases the anonymous class that captured the activity; nulling
    // each view field afterwards leaves the binding holding no views.
    ivFrontView.setOnClickListener(null);
    ivFrontView = null;
    ivReverseView.setOnClickListener(null);
    ivReverseView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
    llInfoDataView.setOnClickListener(null);
    llInfoDataView = null;
    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
    rlShowView.setOnClickListener(null);
    rlShowView = null;
    ivPassInfoView.setOnClickListener(null);
    ivPassInfoView = null;
    rlQkFrontView.setOnClickListener(null);
    rlQkFrontView = null;
    rlCpFrontView.setOnClickListener(null);
    rlCpFrontView = null;
    ivPassInfoBackView.setOnClickListener(null);
    ivPassInfoBackView = null;
    rlQkBackView.setOnClickListener(null);
    rlQkBackView = null;
    rlCpBackView.setOnClickListener(null);
    rlCpBackView = null;
  }
}
