/*
 * Shows the notification list. On create it registers with EventBus, calls
 * MyMqttService.isMqttConnected, and then fills a RecyclerView from the notifications stored
 * through DBManager. The activity's list is the adapter's backing data, so each change is made to
 * that list in place and followed by notifyDataSetChanged. A NotificationCenterBean posted on
 * EventBus replaces the whole list with that single item. Tapping an invite opens OnMapActivity,
 * order change and cancel types do nothing, and other items open their content URI in
 * ProvisionsRuleActivity when there is one; the clear button empties both the stored notifications
 * and the list.
 */
package com.tellanex.dache.accountsafemodule;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tellanex.dache.MyApplication;
import com.tellanex.dache.R;
import com.tellanex.dache.adapters.NotificationAdapter;
import com.tellanex.dache.beans.NotificationCenterBean;
import com.tellanex.dache.cache.dao.DBManager;
import com.tellanex.dache.hitchingmodule.OnMapActivity;
import com.tellanex.dache.service.MyMqttService;
import com.tellanex.dache.setcentermodule.ProvisionsRuleActivity;
import com.tellanex.dache.utils.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 通知中心页面
 */
public class NotificationCenterActivity extends BaseActivity {


    @BindView(R.id.ry_center)
    RecyclerView ryCenter;
    @BindView(R.id.title_left)
    ImageButton titleLeft;
    @BindView(R.id.tv_qk)
    TextView tvQk;
    private NotificationAdapter adapter;
    /**
     * Backing data handed to the adapter in initRey; it is never reassigned, so the adapter sees
     * every in-place change.
     */
    private List<NotificationCenterBean> list = new ArrayList<>();
    /**
     * Extra keys for ProvisionsRuleActivity, carrying the item title and its content URI.
     */
    public static final String TITLE = "title";
    public static final String NOTIFICATION_CENTER = "notification_center";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTextColor(false);
        setContentView(R.layout.activity_notification_center);
        ButterKnife.bind(this);
        // ThreadMode.MAIN events posted from another thread are queued to the main thread, so they
        // run after onCreate has created the adapter.
        EventBus.getDefault().register(this);
        initData();
        initRey();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getInfomation(NotificationCenterBean bean) {
        if (bean != null) {
            // An incoming notification replaces the list rather than being added to it, leaving
            // exactly that one item.
            list.clear();
            list.add(0, bean);
            adapter.notifyDataSetChanged();
        }
    }

    //初始化recyclerview
    private void initRey() {
        ryCenter.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NotificationAdapter(R.layout.item_notification_center, list, this);
        ryCenter.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the shared list, which is the adapter's data.
                NotificationCenterBean bean = list.get(position);
                if (bean == null) {
                    return;
                }
                String intent_type = bean.getIntent_type();
                String id = bean.getId();
                // Built up front but started only for the two invite types.
                Intent intent = OnMapActivity.newIntent(getCurrContext());
                // With no intent type, an item with a non-empty content URI opens it in
                // ProvisionsRuleActivity with which=5; otherwise the tap does nothing.
                if (TextUtils.isEmpty(intent_type)) {
                    if (bean.getContent() != null && bean.getContent().getUri() != null && bean.getContent().getUri().length() > 0) {
                        Intent intent1 = new Intent(NotificationCenterActivity.this, ProvisionsRuleActivity.class);
                        intent1.putExtra("which", 5);
                        intent1.putExtra(NotificationCenterActivity.TITLE, list.get(position).getTitle());
                        intent1.putExtra(NotificationCenterActivity.NOTIFICATION_CENTER, list.get(position).getContent().getUri());
                        startActivity(intent1);
                    }
                    return;
                }
                switch (intent_type) {
                    case "SFC_PASSENGER_INVITE_INFO":
                        intent.putExtra("tripType", OnMapActivity.PASSENGER_INVITE_TYPE);
                        // id must parse as an integer; Integer.valueOf throws
                        // NumberFormatException otherwise, including on null.
                        intent.putExtra("inviteID", Integer.valueOf(id));
                        startActivity(intent);//跳转到地图页面
                        break;
                    case "SFC_DRIVER_INVITE_INFO":
                        intent.putExtra("tripType", OnMapActivity.DRIVER_INVITE_TYPE);
                        intent.putExtra("inviteID", Integer.valueOf(id));
                        startActivity(intent);//跳转到地图页面
                        break;
                    //订单改变、取消通知不做跳转
                    case "SFC_ORDER_CHANGE_PASSENGER":
                    case "SFC_ORDER_CHANGE_DRIVER":
                    case "SFC_ORDER_CANCEL_PASSENGER":
                    case "SFC_ORDER_CANCEL_DRIVER":
                        break;
                    default:
                        // Any other type falls back to the same content-URI handling as an empty
                        // type.
                        if (bean.getContent() != null && bean.getContent().getUri() != null && bean.getContent().getUri().length() > 0) {
                            Intent intent1 = new Intent(NotificationCenterActivity.this, ProvisionsRuleActivity.class);
                            intent1.putExtra("which", 5);
                            intent1.putExtra(NotificationCenterActivity.TITLE, list.get(position).getTitle());
                            intent1.putExtra(NotificationCenterActivity.NOTIFICATION_CENTER, list.get(position).getContent().getUri());
                            startActivity(intent1);
                        }
                        break;
                }
            }
        });
        // Stored notifications are loaded after the click listener is set; notify runs even when
        // none were found, so an empty list is still drawn.
        List<NotificationCenterBean> notification = DBManager.getInstance().getNotification();
        if (notification != null && !notification.isEmpty()) {
            list.addAll(notification);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initData() {
        MyMqttService.isMqttConnected(this);
    }

    @OnClick({R.id.title_left, R.id.tv_qk})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                // Empties the in-memory list before MyApplication.removeActivity closes the
                // screen; stored notifications are kept.
                list.clear();
                MyApplication.getInstance().removeActivity(this);
                break;
            case R.id.tv_qk:
                //清除通知数据库
                DBManager.getInstance().clearNotification();
                // The list is shared with the adapter, so clear it in place.
                list.clear();
                // Only the shared list was cleared, so the adapter needs this call to redraw
                // empty.
                adapter.notifyDataSetChanged();
                break;
        }
    }
}
