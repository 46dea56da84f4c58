/*
 * Lists the car types stored in a serialized file in a top-anchored activity and reports the one
 * picked through EventBus. onCreate reads the saved TakesBean.DataBean under CAR_TYPE_DATA and
 * fills the list from its car menu. It then calls onSuccess after 500 ms to select the row whose
 * id matches the car_type_const extra. Tapping the current type just closes the screen; tapping a
 * different one posts a "select_car_type" event carrying that item, then closes.
 */
package com.tellanex.dache.taxi;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tellanex.dache.R;
import com.tellanex.dache.respone.bean.TakesBean;
import com.tellanex.dache.taxi.adapter.SelectCarAdapter;
import com.tellanex.dache.utils.BaseActivity;
import com.tellanex.dache.utils.MyMessageEvent;
import com.tellanex.dache.utils.SerializeUtils;
import com.tellanex.dache.widget.IListView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectCarTypeActivity extends BaseActivity implements AdapterView.OnItemClickListener, IListView.DataChangedListener {

    /**
     * Key of the stored file that SerializeUtils reads in onCreate.
     */
    public static final String CAR_TYPE_DATA = "carTypeData";

    @BindView(R.id.lv_select_car_type)
    IListView lvSelectCarType;
    private LinearLayout lastView;
    private SelectCarAdapter selectCarAdapter;
    private String carType = null;
    List<TakesBean.DataBean.CarMenuBean> car_menu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_car_type);
        ButterKnife.bind(this);
        initWindow();
        setStatusBarTextColor(false);
        // Kept as a string and compared with String.valueOf of each item's id.
        carType = getIntent().getStringExtra("car_type_const");
        lvSelectCarType.setOnItemClickListener(this);
        lvSelectCarType.setDataChangedListener(this);

        // When nothing is read, no adapter is set and car_menu stays null, so onSuccess does
        // nothing.
        Object obj = SerializeUtils.readServiceListFromFile(CAR_TYPE_DATA);

        if (obj != null) {
            if (obj != null) {
                car_menu = ((TakesBean.DataBean) obj).getCar_menu();

                selectCarAdapter = new SelectCarAdapter(getCurrContext(), car_menu);
                lvSelectCarType.setAdapter(selectCarAdapter);
            }
        }
        // Selects the current type after a 500 ms delay. onSuccess is also the list's data-changed
        // callback, so it can run more than once.
        lvSelectCarType.postDelayed(new Runnable() {
            @Override
            public void run() {
                onSuccess();
            }
        }, 500);
    }

    @Override
    protected void initData() {
    }

    /**
     * Full width, pinned to the top, with the content behind dimmed to 0.4.
     */
    private void initWindow() {
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);//设置后清除内边距
        /*设置宽度，高度等*/
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.dimAmount = 0.4f;
        lp.gravity = Gravity.TOP;
        window.setAttributes(lp);
    }

    @Override
    public void finish() {
        // The exit animation is set after super.finish() so it applies to this close.
        super.finish();
        overridePendingTransition(0, R.anim.dialog_slid_top2);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TakesBean.DataBean.CarMenuBean item = car_menu.get(position);
        // Picking the type already in use closes without an event. With carType "2", tapping the
        // item whose id is 2 posts nothing.
        if (String.valueOf(item.getId()).equals(carType)) {
            finishActivity();
            return;
        }
        MyMessageEvent<TakesBean.DataBean.CarMenuBean> event = new MyMessageEvent<>("select_car_type");
        event.setData(item);
        event.setClearHomeCarType(true);
        EventBus.getDefault().post(event);
        finishActivity();
    }

    @Override
    public void onSuccess() {
        // Does nothing without a carType or list items.
        if (!TextUtils.isEmpty(carType) && car_menu != null && car_menu.size() > 0) {
            // position starts at 0, the first row, and keeps that value when no entry
            // matches carType.
            int position = 0;
            for (int i = 0; i < car_menu.size(); i++) {
                TakesBean.DataBean.CarMenuBean takesBean = car_menu.get(i);
                if (takesBean != null && String.valueOf(takesBean.getId()).equals(carType)) {
                    position = i;
                    break;
                }
            }
            // Takes focus while in touch mode so the selected row is shown as selected, not only
            // scrolled into view.
            lvSelectCarType.requestFocusFromTouch();
            lvSelectCarType.setSelection(position);
        }
    }
}
