/*
 * Shows three car-type choices in a dialog that slides down from the top. Tapping one dismisses
 * the dialog and posts a "select_car_type" event whose data is the string "6", "2" or "1".
 * ButterKnife binds the views in onCreateView and releases them in onDestroyView.
 * SelectCarTypeActivity posts the same tag with a CarMenuBean as data, so receivers of that tag
 * can get either type.
 */
package com.tellanex.dache.taxi;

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
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tellanex.dache.R;
import com.tellanex.dache.utils.MyMessageEvent;
import com.tellanex.dache.utils.TypeFaceUtils;

import org.greenrobot.eventbus.EventBus;

public class SelectCarTypeFragment extends DialogFragment {

  @BindView(R.id.iv_taxi)
  ImageView ivTaxi;
  @BindView(R.id.tv_taxi_car)
  TextView tvTaxiCar;
  @BindView(R.id.iv_special)
  ImageView ivSpecial;
  @BindView(R.id.tv_special_car)
  TextView tvSpecialCar;
  @BindView(R.id.iv_sf_car)
  ImageView ivSfCar;
  @BindView(R.id.tv_sf_car)
  TextView tvSfCar;
  /**
   * Set in onCreateView and released in onDestroyView, once for each view creation.
   */
  Unbinder unbinder;

  public static SelectCarTypeFragment newInstance() {
    Bundle args = new Bundle();
    SelectCarTypeFragment fragment = new SelectCarTypeFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStyle(DialogFragment.STYLE_NO_FRAME, R.style.MyBottomDialogStyle);
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_type_car_select, container, false);
    unbinder = ButterKnife.bind(this, view);
    // Runs after binding so the dialog window is configured before the view is returned.
    initWindow();
    // Only the three labels get the medium black typeface; the icons are left as they are.
    TypeFaceUtils.setTypeFaceMediumBlack(tvTaxiCar);
    TypeFaceUtils.setTypeFaceMediumBlack(tvSpecialCar);
    TypeFaceUtils.setTypeFaceMediumBlack(tvSfCar);
    return view;
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }

  private void initWindow() {
    Window window = getDialog().getWindow();
    window.getDecorView().setPadding(0, 0, 0, 0);//设置后清除内边距
    final WindowManager.LayoutParams params = window.getAttributes();
    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    params.gravity = Gravity.TOP;
    params.windowAnimations = R.style.TopDialogAnimation;//设置动画
    window.setAttributes(params);
  }

  @OnClick({R.id.ll_sf, R.id.ll_special, R.id.ll_taxi})
  public void onViewClicked(View view) {
    // Created before the switch; it is posted only in the three handled cases, which are exactly
    // the ids listed in @OnClick.
    MyMessageEvent<String> event = new MyMessageEvent<>("select_car_type");
    switch (view.getId()) {
      case R.id.ll_sf: // 顺风车
        // Dismisses first, then posts. "6", "2" and "1" are also values that RemarksFragment
        // compares Constants.CAR_TYPE against.
        dismiss();
        event.setData("6");
        EventBus.getDefault().post(event);
        break;
      case R.id.ll_special: // 专车
        dismiss();
        event.setData("2");
        EventBus.getDefault().post(event);
        break;
      case R.id.ll_taxi: // 出租车
        dismiss();
        event.setData("1");
        EventBus.getDefault().post(event);
        break;
    }
  }
}
