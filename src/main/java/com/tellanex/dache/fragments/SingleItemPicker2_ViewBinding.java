/*
 * Binds SingleItemPicker2's four views to its fields, looked up by id in the inflated layout. The
 * cancel and confirm views get debouncing click listeners that both call onViewClicked, which then
 * branches on the view id. unbind reverses this: it clears the fields and listeners and refuses a
 * second call.
 */
package com.tellanex.dache.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellanex.dache.R;
import com.tellanex.dache.widget.WheelView;

public class SingleItemPicker2_ViewBinding implements Unbinder {

	private SingleItemPicker2 target;

	private View tvCancelView;
	private View tvConfirmView;

	@UiThread
	public SingleItemPicker2_ViewBinding(final SingleItemPicker2 target, View source) {
		this.target = target;

		View view;
		// findRequiredView throws if the layout lacks the id, and the message names the field and
		// method that needed it.
		view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
		target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
		tvCancelView = view;
		// The debouncing listener drops extra clicks that arrive right after the first, so one tap
		// on confirm sends only one result.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
		view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
		target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
		tvConfirmView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		target.wheelView = Utils.findRequiredViewAsType(source, R.id.wheel_view, "field 'wheelView'", WheelView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		SingleItemPicker2 target = this.target;
		// Nulling target first makes any later call fail here instead of touching cleared views.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tvCancel = null;
		target.tvTitle = null;
		target.tvConfirm = null;
		target.wheelView = null;

		// Listeners are removed so the views no longer hold a reference back to the fragment.
		tvCancelView.setOnClickListener(null);
		tvCancelView = null;
		tvConfirmView.setOnClickListener(null);
		tvConfirmView = null;
	}
}
