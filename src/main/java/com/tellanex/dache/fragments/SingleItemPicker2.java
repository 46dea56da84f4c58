/*
 * A generic bottom-docked wheel picker: the caller supplies a title, a list of items and a request
 * code, and the chosen position and item are sent back tagged with that code. newInstance stores
 * the three values in the arguments, and onCreate copies them into fields. onCreateView shows them
 * on the wheel. On confirm, Event.SingleItemPicker carries the request code, the selected index
 * and the selected object; cancel only dismisses.
 */
package com.tellanex.dache.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tellanex.dache.R;
import com.tellanex.dache.mode.event.Event;
import com.tellanex.dache.utils.ResUtils;
import com.tellanex.dache.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

public class SingleItemPicker2 extends DialogFragment {

	Unbinder unbinder;
	@BindView(R.id.tv_cancel)
	TextView tvCancel;
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.tv_confirm)
	TextView tvConfirm;
	@BindView(R.id.wheel_view)
	WheelView<Object> wheelView;

	private String title;
	private List<Object> items;
	private int requestCode;

	/**
	 * The system recreates fragments through a public no-argument constructor, so any state has to
	 * come from the arguments, not from constructor parameters.
	 */
	public SingleItemPicker2() {
	}

	/**
	 * Title, items and requestCode live in the arguments, so an instance recreated by the system
	 * comes back with them. The items must be Parcelable.
	 */
	public static SingleItemPicker2 newInstance(int requestCode, String title, List<Object> items) {
		Bundle args = new Bundle();
		SingleItemPicker2 fragment = new SingleItemPicker2();
		args.putInt("requestCode", requestCode);
		args.putString("title", title);
		// The list is copied into an ArrayList because the Bundle stores only that type.
		args.putParcelableArrayList("items", new ArrayList(items));
		fragment.setArguments(args);
		return fragment;
	}

	protected void setTitle(String title) {
		this.title = title;
	}

	protected void setItems(List<Object> items) {
		this.items = items;
	}

	protected void setRequestCode(int requestCode) {
		this.requestCode = requestCode;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restoring from the arguments in every onCreate means a recreated instance gets the same
		// values back.
		setRequestCode(getArguments().getInt("requestCode"));
		setTitle(getArguments().getString("title"));
		// Wraps the restored list in a new ArrayList of Object so it matches the wheel's data
		// type.
		setItems(new ArrayList<Object>(getArguments().getParcelableArrayList("items")));
		setStyle(DialogFragment.STYLE_NO_FRAME, R.style.MyBottomDialogStyle);
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_item_single, container, false);
		unbinder = ButterKnife.bind(this, view);
		// The title can be set only after binding, because tvTitle is null until then.
		tvTitle.setText(title);
		initWindow();
		initWheelViewUI();
		wheelView.setData(items);
		return view;
	}

	private void initWheelViewUI() {
		wheelView.setNormalItemTextColorRes(R.color.main_title_color);
		wheelView.setSelectedItemTextColorRes(R.color.main_title_color);
		wheelView.setDividerColorRes(R.color.cut_up_color);
		wheelView.setShowDivider(true);
		wheelView.setVisibleItems(5);
		wheelView.setTextBoundaryMargin(ResUtils.getDimen(R.dimen.dp_10));
		wheelView.setLineSpacing(ResUtils.getDimen(R.dimen.dp_10) * 2);
		wheelView.setTextSize(ResUtils.getDimen(R.dimen.dp_18));
	}

	private void initWindow() {
		Window window = getDialog().getWindow();
		window.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.gravity = Gravity.BOTTOM;
		params.windowAnimations = R.style.BottomDialogAnimation;
		window.setAttributes(params);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unbinder.unbind();
	}

	/**
	 * Both buttons dismiss the dialog. Only confirm sends anything, so a listener hears nothing on
	 * cancel.
	 */
	@OnClick({R.id.tv_cancel, R.id.tv_confirm})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.tv_cancel:
				dismiss();
				break;
			case R.id.tv_confirm:
				dismiss();
				int selectedItemPosition = wheelView.getSelectedItemPosition();
				Object data = wheelView.getSelectedItemData();
				// The request code lets the receiver tell apart several pickers whose results go
				// through the same event type.
				Event.SingleItemPicker.data(requestCode, selectedItemPosition, data).send();
				break;
			default:
				break;
		}
	}

	public interface OnDataListener {
	}
}
