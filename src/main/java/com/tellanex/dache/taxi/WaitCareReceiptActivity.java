/*
 * Shows a screen listing carpool offers that wait for a driver to accept. onCreate inflates the
 * layout, binds the annotated views with ButterKnife, sets the title and reads two colours, then
 * wires the listeners and the list. The radio group listener uses those two colours to highlight
 * the checked sort option and dim the other two, so the colours must be loaded before any check
 * change fires. The back control in the title bar passes this activity to the application's
 * removeActivity. The list holds a single SpellListBean built in code and is drawn by
 * WaitCareReceiptAdapter in a vertical layout.
 */
package com.tellanex.dache.taxi;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tellanex.dache.MyApplication;
import com.tellanex.dache.R;
import com.tellanex.dache.adapters.WaitCareReceiptAdapter;
import com.tellanex.dache.beans.SpellListBean;
import com.tellanex.dache.utils.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class WaitCareReceiptActivity extends BaseActivity {
    @BindView(R.id.title_left)
    TextView titleLeft;
    @BindView(R.id.title_center)
    TextView titleCenter;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.tv_wait_care)
    TextView tvWaitCare;
    @BindView(R.id.rb_lately)
    RadioButton rbLately;
    @BindView(R.id.rb_earliest)
    RadioButton rbEarliest;
    @BindView(R.id.rb_default)
    RadioButton rbDefault;
    @BindView(R.id.tv_thanks_price)
    TextView tvThanksPrice;
    @BindView(R.id.recy_wait_receipt_care)
    RecyclerView recyWaitReceiptCare;
    @BindView(R.id.rg_rule)
    RadioGroup rgRule;

    /**
     * Colour for the unselected sort buttons; it stays zero until onCreate reads it from
     * resources, and choose_color below works the same way for the selected button.
     */
    private int hint_color;
    private int choose_color;
    /**
     * Exactly one of the three sort buttons gets choose_color and the other two get hint_color.
     * For example, checking rb_lately paints rbLately in choose_color and paints rbDefault and
     * rbEarliest in hint_color. A checked id that matches none of the three leaves all colours
     * unchanged.
     */
    private RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.rb_default:
                    rbDefault.setTextColor(choose_color);
                    rbLately.setTextColor(hint_color);
                    rbEarliest.setTextColor(hint_color);
                    break;
                case R.id.rb_lately:
                    rbDefault.setTextColor(hint_color);
                    rbLately.setTextColor(choose_color);
                    rbEarliest.setTextColor(hint_color);
                    break;
                case R.id.rb_earliest:
                    rbDefault.setTextColor(hint_color);
                    rbLately.setTextColor(hint_color);
                    rbEarliest.setTextColor(choose_color);
                    break;
            }
        }
    };

    /**
     * Only the title_left view is handled; clicks from any other view that reach this listener do
     * nothing.
     */
    private View.OnClickListener onclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.title_left:
                    MyApplication.getInstance().removeActivity(WaitCareReceiptActivity.this);
                    break;
            }
        }
    };

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTextColor(false);
        // The layout must be set before ButterKnife.bind, because bind looks up every @BindView id
        // inside it and fails if one is missing.
        setContentView(R.layout.activity_wait_care_receipt);
        ButterKnife.bind(this);
        titleCenter.setText("待车主接单");
        // Both colours are read before initClick, so the check listener never paints with the zero
        // defaults.
        hint_color = getResources().getColor(R.color.hint_to_choose);
        choose_color = getResources().getColor(R.color.icon_color);
        initClick();
        initRecy();

    }

    /**
     * Attaches both listeners, which relies on the views having been bound earlier in onCreate.
     */
    private void initClick() {
        titleLeft.setOnClickListener(onclick);
        rgRule.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    /**
     * Builds a one-item list in code. The item is a SpellListBean carrying driver, car, time,
     * route, distance and price text, plus three avatar resource ids for joined passengers. The
     * list is shown through WaitCareReceiptAdapter using item_wait_care_receipt rows.
     */
    private void initRecy() {
        List<SpellListBean> list = new ArrayList<>();
        SpellListBean bean = new SpellListBean();
        bean.setDriver_head(R.mipmap.icon_defualt_head);
        bean.setDriver_name("周小姐");
        bean.setDriver_score(4.8f);
        bean.setCare_plate("渝**1107");
        bean.setCare_type("丰田凯美瑞");
        bean.setOrder_time("今天 23:00-23:20 ");
        bean.setWith_way("90%顺路");
        bean.setDistance_start("距终点0.6公里");
        bean.setOrder_end("石桥铺佰腾数码 ");
        bean.setOrder_start("帝州大酒店(洪湖西路) ");
        bean.setDistance_start("距起点2.3公里");
        bean.setDistance_end("距终点1.3公里");
        List<Integer> joinUserHeads = new ArrayList<>();
        joinUserHeads.add(R.mipmap.head_one);
        joinUserHeads.add(R.mipmap.head_two);
        joinUserHeads.add(R.mipmap.head_three);
        bean.setJoin_user(joinUserHeads);
        bean.setDifference_person("还差1人成就四人行");
        bean.setCarpooling_price("92.28");
        bean.setExclusive_price("136.24");
        list.add(bean);

        // Vertical and not reversed, so the single item appears at the top of the list.
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyWaitReceiptCare.setLayoutManager(manager);
        WaitCareReceiptAdapter waitCareReceiptAdapter = new WaitCareReceiptAdapter(R.layout.item_wait_care_receipt, list);
        recyWaitReceiptCare.setAdapter(waitCareReceiptAdapter);
    }
}
