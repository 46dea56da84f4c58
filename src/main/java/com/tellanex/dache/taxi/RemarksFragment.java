/*
 * Shows remark labels as toggleable chips in a bottom dialog and, on confirm, posts the chosen
 * labels through EventBus. Callers pass labels and a comma-separated selection to setSelectedInfo.
 * Before the view exists it only prepares the lists; after that it also rebuilds the chips at
 * once. onCreateView builds chips from whatever data holds at that moment. chooseList is shared
 * state: it is seeded from the selection string, toggled by chip taps, and sent as the event data.
 * The event tag depends on type and, for the default type, on the global Constants.CAR_TYPE.
 */
package com.tellanex.dache.taxi;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.tellanex.dache.Constants;
import com.tellanex.dache.R;
import com.tellanex.dache.utils.MyMessageEvent;
import com.tellanex.dache.utils.ResUtils;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

// 备注
public class RemarksFragment extends DialogFragment implements View.OnClickListener {

  /**
   * Values for type, compared in onClick to choose which event tag is posted.
   */
  public static int TYPE_DEFAULT = 0;
  public static int TYPE_HITCHING_PA_RELEASE = 1;
  public static int TYPE_HITCHING_DR_RELEASE = 2;

  QMUIFloatLayout flexBox;

  TextView tvTitle;
  TextView tvConfirm;
  private String carType = null;
  /**
   * Labels shown as chips; stays null until setSelectedInfo runs, so a dialog shown before that
   * has no chips.
   */
  List<String> data = null;
  /**
   * Assigned together with data in setSelectedInfo. Chips exist only once data is set, so a chip
   * tap always finds this list non-null.
   */
  public List<String> chooseList = null;
  TextView tvCancel;
  private int type = 0;

  public static RemarksFragment newInstance() {
    Bundle args = new Bundle();
    RemarksFragment fragment = new RemarksFragment();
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
    // DialogFragment creates its dialog before inflating the view, so the dialog window can
    // already be read here.
    initWindow();
    View view = inflater.inflate(R.layout.fragment_remarks, container, false);
    tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
    tvTitle = (TextView) view.findViewById(R.id.tv_title);
    tvConfirm = (TextView) view.findViewById(R.id.tv_confirm);
    flexBox = (QMUIFloatLayout) view.findViewById(R.id.flex_box);
    // Every chip gets a fixed dp_24 height; its width follows its text.
    ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, (int) ResUtils.getDimen(R.dimen.dp_24));

    if (data != null && data.size() > 0){
      for (String s : data){
        View view1 = createView(inflater, flexBox, s);
        flexBox.addView(view1, lp);
      }
    }

    // Marks every chip whose text equals a chosen label. With duplicate labels, data [A, B, A] and
    // choice [A] select chips 0 and 2.
    int count = flexBox.getChildCount();

    if (count > 0 && chooseList != null && chooseList.size() > 0){
      for (String i : chooseList){
        for (int j = 0; j < count ; j++){
          View view1 = flexBox.getChildAt(j);
          TextView textView = view1.findViewById(R.id.tv);
          String s = textView.getText().toString();
          if (!TextUtils.isEmpty(s) && i.equals(s)) {
            textView.setSelected(true);
          }
        }
      }
    }

    tvCancel.setOnClickListener(this);
    tvConfirm.setOnClickListener(this);
    return view;
  }

  /**
   * Makes the dialog full width, sized to its content, pinned to the bottom, with a slide
   * animation.
   */
  private void initWindow() {
    Window window = getDialog().getWindow();
    window.getDecorView().setPadding(0, 0, 0, 0);//设置后清除内边距
    final WindowManager.LayoutParams params = window.getAttributes();
    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    params.gravity = Gravity.BOTTOM;
    params.windowAnimations = R.style.BottomDialogAnimation;//设置动画
    window.setAttributes(params);
  }

  /**
   * Copies into a new list so later changes to the caller's list do not change the chips. A null
   * or empty argument gives an empty list.
   */
  public List<String> initData(List<String> l) {
    List<String> list = new ArrayList<>();
    if (l != null && l.size() > 0) {
        list.addAll(l);
    }
    return list;
  }

  public void setSelectedInfo(List<String> l, String s, int type) {

    this.type = type;

    // Replaced on each call, which discards any toggles made since the previous call.
    chooseList = new ArrayList<>();
    data = initData(l);
    // With no labels or an empty s, nothing is selected, but chips already on screen are still
    // rebuilt below.
    if (data != null && data.size() > 0 && !TextUtils.isEmpty(s)) {
    chooseList.clear();

    // Only pieces that exactly equal a label are kept, without trimming. "A,B,X" with labels [A,
    // B] gives [A, B]; "A, B" gives [A], because " B" matches nothing.
    if (s.contains(",")) {
      String[] aa = s.split(",");
      for (String a : aa) {
        if (data.contains(a)) {
          chooseList.add(a);
        }
      }
    }else {
      if (data.contains(s)) {
        chooseList.add(s);
      }
    }
    }

    // Before onCreateView or once detached there are no chips to refresh; onCreateView will build
    // them from data later.
    if (flexBox == null || getActivity() == null) return;

    // Rebuilds all chips, so no selection from an earlier call stays visible.
    flexBox.removeAllViews();
    LayoutInflater inflater = LayoutInflater.from(getActivity());
    ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, (int) ResUtils.getDimen(R.dimen.dp_24));
    if (data != null && data.size() > 0){
      for (String m : data){
        View view = createView(inflater, flexBox, m);
        flexBox.addView(view, lp);
      }
    }

    int count = flexBox.getChildCount();

    if (count > 0 && chooseList != null && chooseList.size() > 0){
      for (String i : chooseList){
        for (int j = 0; j < count ; j++){
          View view1 = flexBox.getChildAt(j);
          TextView textView = view1.findViewById(R.id.tv);
          String tvS = textView.getText().toString();
          if (!TextUtils.isEmpty(tvS) && i.equals(tvS)) {
            textView.setSelected(true);
          }
        }
      }
    }
  }

  public void setCarType(String carType) {
    this.carType = carType;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

  @Override
  public void onClick(View view) {
    // All chips share the id tv because each comes from the same layout, so one case handles every
    // chip.
    switch (view.getId()) {
      case R.id.tv_cancel: // 取消
        dismiss();
        break;
      case R.id.tv_confirm: // 确定
        // Dismisses first, then posts the chooseList object itself as the event data.
        dismiss();
        if (type == TYPE_DEFAULT) {
        // For the default type the tag follows Constants.CAR_TYPE. For example, "4" posts
        // "other_driving_remarks"; a value other than "1", "2", "4" or "6" posts nothing.
        if ("1".equals(Constants.CAR_TYPE)) {
          MyMessageEvent<List<String>> event = new MyMessageEvent<>("taxi_remarks");
          event.setData(chooseList);
          EventBus.getDefault().post(event);
        } else if ("2".equals(Constants.CAR_TYPE)) {
          MyMessageEvent<List<String>> event = new MyMessageEvent<>("special_remarks");
          event.setData(chooseList);
          EventBus.getDefault().post(event);
        } else if ("4".equals(Constants.CAR_TYPE)) {
          MyMessageEvent<List<String>> event = new MyMessageEvent<>("other_driving_remarks");
          event.setData(chooseList);
          EventBus.getDefault().post(event);
        } else if ("6".equals(Constants.CAR_TYPE)) {
          MyMessageEvent<List<String>> event = new MyMessageEvent<>("motorcycle_remarks");
          event.setData(chooseList);
          EventBus.getDefault().post(event);
        }
        } else if (type == TYPE_HITCHING_PA_RELEASE) {
          MyMessageEvent<List<String>> event = new MyMessageEvent<>("hitching_pa_release");
          event.setData(chooseList);
          EventBus.getDefault().post(event);
        } else if (type == TYPE_HITCHING_DR_RELEASE) {
          MyMessageEvent<List<String>> event = new MyMessageEvent<>("hitching_dr_release");
          event.setData(chooseList);
          EventBus.getDefault().post(event);
        }
        break;
      case R.id.tv:
        // Flips the chip's state. Selecting appends its text; deselecting removes the first equal
        // entry.
        view.setSelected(!view.isSelected());
        if (view.isSelected()) {
          chooseList.add(((TextView) view).getText().toString());
        } else {
          chooseList.remove(((TextView) view).getText().toString());
        }
        break;
      default:
    }
  }

  /**
   * Inflates one chip without attaching it and registers this fragment as its click listener, so
   * its taps reach the tv case in onClick. The caller adds it with the layout params.
   */
  private View createView(LayoutInflater inflater, QMUIFloatLayout parent, String text) {
    View view = inflater.inflate(R.layout.evaluate_single_text, parent, false);
    TextView textView = (TextView) view.findViewById(R.id.tv);
    textView.setText(text);
    textView.setOnClickListener(this);
    return view;
  }
}
