/*
 * Binds ChooseRouteFragment's views from a given root view and sends clicks on five of them to the
 * fragment's onViewClicked. The reload text, the three route rows and the confirm text each get a
 * DebouncingOnClickListener, which ignores rapid repeat clicks. Each of these five views is also
 * kept in a numbered field so unbind can detach its listener. unbind nulls every bound field and
 * then clears those five listeners, and it may run only once. There is no constructor taking only
 * the target, so callers must pass the fragment's root view.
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

public class ChooseRouteFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind.
   */
  private ChooseRouteFragment target;

  /**
   * Holds the tv_load_anew view so unbind can detach its listener. The next four fields do the
   * same for ll_route_1, ll_route_2, ll_route_3 and tv_sure.
   */
  private View view2131298163;

  private View view2131297137;

  private View view2131297138;

  private View view2131297139;

  private View view2131298429;

  @UiThread
  public ChooseRouteFragment_ViewBinding(final ChooseRouteFragment target, View source) {
    this.target = target;

    target.llRouteSelect = Utils.findRequiredViewAsType(source, R.id.ll_route_select, "field 'llRouteSelect'", LinearLayout.class);
    target.rlLoadProcess = Utils.findRequiredViewAsType(source, R.id.rl_load_process, "field 'rlLoadProcess'", RelativeLayout.class);
    // The local is reused for each clickable view: it is found untyped, cast into the field with
    // castView, saved for unbind, and then given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_load_anew, "field 'tvLoadAnew' and method 'onViewClicked'");
    target.tvLoadAnew = Utils.castView(view, R.id.tv_load_anew, "field 'tvLoadAnew'", TextView.class);
    view2131298163 = view;
    // All five listeners call the same onViewClicked with the clicked view, so the fragment tells
    // them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These and view, viewRoute1 and viewRoute2 stay plain View fields without a cast.
    target.vAide = Utils.findRequiredView(source, R.id.v_aide, "field 'vAide'");
    target.vAideTwo = Utils.findRequiredView(source, R.id.v_aide_two, "field 'vAideTwo'");
    target.vAideThree = Utils.findRequiredView(source, R.id.v_aide_three, "field 'vAideThree'");
    // Each route row has the same six text fields, numbered 1 to 3 to match llRoute1 to llRoute3.
    target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title_1, "field 'tvTitle1'", TextView.class);
    target.tvExpected1 = Utils.findRequiredViewAsType(source, R.id.tv_expected_1, "field 'tvExpected1'", TextView.class);
    target.tvCost1 = Utils.findRequiredViewAsType(source, R.id.tv_cost_1, "field 'tvCost1'", TextView.class);
    target.tvUnit1 = Utils.findRequiredViewAsType(source, R.id.tv_unit_1, "field 'tvUnit1'", TextView.class);
    target.tvDis1 = Utils.findRequiredViewAsType(source, R.id.tv_dis_1, "field 'tvDis1'", TextView.class);
    target.tvTime1 = Utils.findRequiredViewAsType(source, R.id.tv_time_1, "field 'tvTime1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_route_1, "field 'llRoute1' and method 'onViewClicked'");
    target.llRoute1 = Utils.castView(view, R.id.ll_route_1, "field 'llRoute1'", LinearLayout.class);
    view2131297137 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title_2, "field 'tvTitle2'", TextView.class);
    target.tvExpected2 = Utils.findRequiredViewAsType(source, R.id.tv_expected_2, "field 'tvExpected2'", TextView.class);
    target.tvCost2 = Utils.findRequiredViewAsType(source, R.id.tv_cost_2, "field 'tvCost2'", TextView.class);
    target.tvUnit2 = Utils.findRequiredViewAsType(source, R.id.tv_unit_2, "field 'tvUnit2'", TextView.class);
    target.tvDis2 = Utils.findRequiredViewAsType(source, R.id.tv_dis_2, "field 'tvDis2'", TextView.class);
    target.tvTime2 = Utils.findRequiredViewAsType(source, R.id.tv_time_2, "field 'tvTime2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_route_2, "field 'llRoute2' and method 'onViewClicked'");
    target.llRoute2 = Utils.castView(view, R.id.ll_route_2, "field 'llRoute2'", LinearLayout.class);
    view2131297138 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle3 = Utils.findRequiredViewAsType(source, R.id.tv_title_3, "field 'tvTitle3'", TextView.class);
    target.tvExpected3 = Utils.findRequiredViewAsType(source, R.id.tv_expected_3, "field 'tvExpected3'", TextView.class);
    target.tvCost3 = Utils.findRequiredViewAsType(source, R.id.tv_cost_3, "field 'tvCost3'", TextView.class);
    target.tvUnit3 = Utils.findRequiredViewAsType(source, R.id.tv_unit_3, "field 'tvUnit3'", TextView.class);
    target.tvDis3 = Utils.findRequiredViewAsType(source, R.id.tv_dis_3, "field 'tvDis3'", TextView.class);
    target.tvTime3 = Utils.findRequiredViewAsType(source, R.id.tv_time_3, "field 'tvTime3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_route_3, "field 'llRoute3' and method 'onViewClicked'");
    target.llRoute3 = Utils.castView(view, R.id.ll_route_3, "field 'llRoute3'", LinearLayout.class);
    view2131297139 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llChooseBottom = Utils.findRequiredViewAsType(source, R.id.ll_choose_bottom, "field 'llChooseBottom'", LinearLayout.class);
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    view2131298429 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only two of these route views exist here, viewRoute1 and viewRoute2.
    target.viewRoute1 = Utils.findRequiredView(source, R.id.view_route_1, "field 'viewRoute1'");
    target.viewRoute2 = Utils.findRequiredView(source, R.id.view_route_2, "field 'viewRoute2'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is read and nulled before the field resets, so a repeat call hits the state check.
    ChooseRouteFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llRouteSelect = null;
    target.rlLoadProcess = null;
    target.tvLoadAnew = null;
    target.vAide = null;
    target.vAideTwo = null;
    target.vAideThree = null;
    target.tvTitle1 = null;
    target.tvExpected1 = null;
    target.tvCost1 = null;
    target.tvUnit1 = null;
    target.tvDis1 = null;
    target.tvTime1 = null;
    target.llRoute1 = null;
    target.tvTitle2 = null;
    target.tvExpected2 = null;
    target.tvCost2 = null;
    target.tvUnit2 = null;
    target.tvDis2 = null;
    target.tvTime2 = null;
    target.llRoute2 = null;
    target.tvTitle3 = null;
    target.tvExpected3 = null;
    target.tvCost3 = null;
    target.tvUnit3 = null;
    target.tvDis3 = null;
    target.tvTime3 = null;
    target.llRoute3 = null;
    target.llChooseBottom = null;
    target.view = null;
    target.tvSure = null;
    target.viewRoute1 = null;
    target.viewRoute2 = null;

    // Listeners are removed through the saved references, which are separate from the target's
    // fields just nulled, so they are still usable here.
    view2131298163.setOnClickListener(null);
    view2131298163 = null;
    view2131297137.setOnClickListener(null);
    view2131297137 = null;
    view2131297138.setOnClickListener(null);
    view2131297138 = null;
    view2131297139.setOnClickListener(null);
    view2131297139 = null;
    view2131298429.setOnClickListener(null);
    view2131298429 = null;
  }
}
