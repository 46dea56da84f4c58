/*
 * Shows a bottom-sheet dialog of tappable tags: goods categories in flexBox1 and size categories
 * in flexBox2. Only one tag can be selected across both groups. Callers open it through showSelf,
 * passing the previous choice, and a tag whose text equals that choice starts selected. Confirm
 * posts a MyMessageEvent keyed "item_type" with the chosen text to the default EventBus and
 * closes; cancel only closes.
 */
package com.tellanex.dache.taxi.lightning;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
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
import com.tellanex.dache.utils.MyMessageEvent;
import com.tellanex.dache.utils.ResUtils;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ItemTypeFragment extends DialogFragment {

    Unbinder unbinder;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.flex_box1)
    QMUIFloatLayout flexBox1;
    @BindView(R.id.flex_box2)
    QMUIFloatLayout flexBox2;

    /**
     * Text of the last tapped tag. It is null until a tap, even when a tag was preselected from
     * the argument, so confirming without tapping posts no event.
     */
    private String selected;

    private String tag = "ItemTypeFragment";

    /**
     * The data string is stored under the "data" argument and later compared by exact equality
     * with each tag label to choose the initial selection.
     */
    public static ItemTypeFragment newInstance(String data) {
        Bundle args = new Bundle();
        ItemTypeFragment fragment = new ItemTypeFragment();
        args.putString("data", data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run in onCreate, before the dialog is built, so the frameless style and
        // bottom-dialog theme apply.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.MyBottomDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Sets up the dialog window before inflating; getDialog() is available here when the
        // fragment is shown as a dialog.
        initWindow();
        View view = inflater.inflate(R.layout.fragment_type_item, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Defaults to "" so the equals checks below never run on null; an empty value matches no
        // label.
        String data = getArguments().getString("data", "");

        List<String> data1 = initData();
        // Width -2 is WRAP_CONTENT, so each tag fits its text, and the height is fixed at the
        // dp_24 dimension.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-2, (int) ResUtils.getDimen(R.dimen.dp_24));
        for (String str : data1) {
            View view1 = createView(inflater, flexBox1, str);
            if (data.equals(str)) view1.setSelected(true);
            flexBox1.addView(view1, layoutParams);
        }

        List<String> data2 = initData2();
        for (String str : data2) {
            View view2 = createView(inflater, flexBox1, str);
            if (data.equals(str)) view2.setSelected(true);
            flexBox2.addView(view2, layoutParams);
        }
        return view;
    }

    /**
     * Zeroing the decor padding lets the MATCH_PARENT width reach the screen edges, and BOTTOM
     * gravity with the animation style makes the dialog slide in as a bottom sheet.
     */
    private void initWindow() {
        Window window = getDialog().getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        lp.windowAnimations = R.style.BottomDialogAnimation;
        window.setAttributes(lp);
    }

    /**
     * List order is the display order in the first group, and these exact strings are what gets
     * posted and compared with the argument.
     */
    private List<String> initData() {
        List<String> list = new ArrayList<>();
        list.add("鲜花蛋糕");
        list.add("日用百货");
        list.add("箱包服饰");
        list.add("数码家电");
        list.add("文件票据");
        list.add("其他");
        return list;
    }

    /**
     * Size labels for the second group; they share one selection with the first group.
     */
    private List<String> initData2() {
        List<String> list = new ArrayList<>();
        list.add("小件货");
        list.add("中等件");
        list.add("大件货");
        return list;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields and click listeners so the destroyed view hierarchy is no
        // longer referenced.
        unbinder.unbind();
    }

    @OnClick({R.id.tv_cancel, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm:
                // TextUtils.isEmpty treats both null and "" as empty, so dismissing without a
                // selection sends nothing.
                if (!TextUtils.isEmpty(selected)) {
                    MyMessageEvent event = new MyMessageEvent("item_type", selected);
                    EventBus.getDefault().post(event);
                }
                dismiss();
                break;
        }
    }

    /**
     * Inflates with the float layout as parent only to resolve layout params; attachToRoot is
     * false because the caller adds the view itself.
     */
    private View createView(LayoutInflater inflater, final QMUIFloatLayout flexBox, String txt) {
        View view = inflater.inflate(R.layout.evaluate_single_text, flexBox, false);
        final TextView tvTag = (TextView) view.findViewById(R.id.tv);
        tvTag.setText(txt);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e(tag, "onClick");
                Log.e(tag, "instanceof=" + (v instanceof TextView));
                Log.e(tag, "isSelected=" + v.isSelected());
                // Acts only when the clicked root view is a TextView that is not yet selected.
                // Tapping a selected tag does nothing, so there is no way to clear a choice, only
                // to move it.
                if ((v instanceof TextView) && !v.isSelected()) {
                    v.setSelected(true);
                    selected = ((TextView) v).getText().toString();
                    Log.e(tag, "selected=" + selected);

                    // single choice across both groups: deselect every other item
                    int count = flexBox1.getChildCount();
                    // The identity check keeps the tapped view selected while every other tag in
                    // this group is cleared.
                    for (int i = 0; i < count; i++) {
                        View tagView = flexBox1.getChildAt(i);
                        if (v != tagView) {
                            tagView.setSelected(false);
                        }
                    }
                    // The second group is cleared as well, because the tapped tag may be in either
                    // group.
                    int count2 = flexBox2.getChildCount();
                    for (int i = 0; i < count2; i++) {
                        View tagView = flexBox2.getChildAt(i);
                        if (v != tagView) {
                            tagView.setSelected(false);
                        }
                    }
                }
            }
        });
        return view;
    }

    /**
     * Removes any fragment already registered under the class's simple name, then shows a new one
     * under that same tag, so a repeat call replaces the dialog instead of stacking a second.
     */
    public static void showSelf(FragmentManager manager, String data) {
        ItemTypeFragment fragment = (ItemTypeFragment) manager.findFragmentByTag(ItemTypeFragment.class.getSimpleName());
        if (null != fragment) {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.remove(fragment).commit();
        }
        ItemTypeFragment.newInstance(data).show(manager, ItemTypeFragment.class.getSimpleName());
    }

}
