/*
 * Shows the driver's scheduled auto-publish routes in an editable list, and lets the user open,
 * delete or add them. onCreate binds the views, registers with EventBus and calls initData, which
 * sets up the adapter and sends the first query for all routes. Each successful reply replaces the
 * adapter's data, and the ListView gets its adapter only after the first successful reply. A
 * ScheduleRouteEvent re-runs the same query. A confirmed delete sends the route id to the server
 * and removes the tapped row once the reply reports success.
 */
package com.tellanex.dache.hitchingmodule;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellanex.dache.R;
import com.tellanex.dache.adapters.HitchDriverScheduledPushlishAdapter;
import com.tellanex.dache.beans.request.HitchingScheduledCarOwnerRequestBean;
import com.tellanex.dache.imp.DataCallBack;
import com.tellanex.dache.logger.Logger;
import com.tellanex.dache.mode.event.ScheduleRouteEvent;
import com.tellanex.dache.okhttps.OkCallBack;
import com.tellanex.dache.okhttps.RequestManager;
import com.tellanex.dache.respone.Response;
import com.tellanex.dache.respone.jsonanalysis.JSONAnalysis;
import com.tellanex.dache.taxi.view.PromptDialogManager;
import com.tellanex.dache.utils.BaseActivity;
import com.tellanex.dache.utils.MyUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 管理自动发布行程
 */
public class ManageScheduledRouteActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.title_left)
    TextView titleLeft;
    @BindView(R.id.title_center)
    TextView titleCenter;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.include_top)
    RelativeLayout includeTop;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.tv_confirm_release)
    TextView tvConfirmRelease;
    HitchDriverScheduledPushlishAdapter mAdapter;

    /**
     * Starts the screen with no extras, because the list is always fetched from the server during
     * onCreate.
     */
    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, ManageScheduledRouteActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTextColor(false);
        setContentView(R.layout.activity_hitching_manage_scheduled_route);
        ButterKnife.bind(this);
        titleCenter.setText("管理自动发布行程");
        // Registered here and unregistered in onDestroy, so ScheduleRouteEvent posts only reach
        // this list while the activity exists.
        EventBus.getDefault().register(this);
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.title_left, R.id.tv_confirm_release})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.tv_confirm_release:
                // Opens the release screen without a route id, unlike onUpdate, which passes the
                // tapped route's id.
                HitchingScheduledReleaseActivity.launch(this);
                break;
        }
    }

    @Override
    protected void initData() {
        mAdapter = new HitchDriverScheduledPushlishAdapter(this);
        // Turns on edit mode for this adapter; its item callbacks below send edits to the release
        // screen and deletes through a confirm dialog.
        mAdapter.setEditMode(true);
        mAdapter.setOnItemActionListener(new HitchDriverScheduledPushlishAdapter.OnItemActionListener() {
            @Override
            public void onUpdate(int position, HitchingScheduledCarOwnerRequestBean data) {
                // 编辑或查看
                HitchingScheduledReleaseActivity.launch(ManageScheduledRouteActivity.this, data.getId());
            }

            @Override
            public void onDelete(int position, HitchingScheduledCarOwnerRequestBean data) {
                deleteRouteDialog(position, data);
            }
        });
        // Either callback of the query dismisses this progress indicator; later refreshes from
        // onEventMainThred do not show it.
        showProgress();
        requestScheduleRouteQueryAll();
    }

    /**
     * 确认是否删除行程
     *
     * @param position
     * @param data
     */
    private void deleteRouteDialog(final int position, final HitchingScheduledCarOwnerRequestBean data) {
        // Only the callBack(int) branch deletes, and the no-argument callBack does nothing, so
        // leaving the dialog that way keeps the route. The row position is passed on to the dialog
        // manager as well.
        new PromptDialogManager().showDialogPromptTitle(this, new DataCallBack() {
            @Override
            public void callBack(int code) {
                deleteRoute(position, data);
            }

            @Override
            public void callBack() {
            }
        }, position, getString(R.string.route_view_holder_delete_content));
    }

    /**
     * 删除行程
     *
     * @param position
     * @param data
     */
    private void deleteRoute(final int position, HitchingScheduledCarOwnerRequestBean data) {
        showProgress();
        // The server deletes by route id, while the local row is removed by the position captured
        // when the dialog was opened.
        RequestManager.getInstance().requestScheduleRouteDeleteId(data.getId(), new OkCallBack() {
            @Override
            public void onFailure(Call call, Exception e, int id) {
                dismissProgress();
                MyUtils.showToast(ManageScheduledRouteActivity.this,"删除失败");
            }

            @Override
            public void onResponse(int id, String response) {
                dismissProgress();
                // Removes the row only when isStatusRet accepts the reply. loadMsg runs in both
                // cases, so the server's message appears for success and refusal alike.
                if (JSONAnalysis.getInstance().isStatusRet(response)) {
                    mAdapter.remove(position);
                    mAdapter.notifyDataSetChanged();
                }
                JSONAnalysis.getInstance().loadMsg(ManageScheduledRouteActivity.this, response);
            }
        });
    }

    /**
     * EventBus 事件
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThred(ScheduleRouteEvent event) {
        // Re-fetches the whole list instead of patching one row, so the adapter follows the server
        // after a change made on another screen.
        requestScheduleRouteQueryAll();
    }

    /**
     * 获取司机定时发布队列
     */
    private void requestScheduleRouteQueryAll() {
        RequestManager.getInstance().requestScheduleRouteQueryAll(new OkCallBack() {
            @Override
            public void onFailure(Call call, Exception e, int id) {
                dismissProgress();
            }

            @Override
            public void onResponse(int id, String response) {
                dismissProgress();
                Logger.e("requestScheduleRouteQueryAll." + response);
                Response<List<HitchingScheduledCarOwnerRequestBean>> result;
                try {
                    // The TypeToken keeps the full generic type Response<List<...>>, so Gson
                    // builds HitchingScheduledCarOwnerRequestBean objects rather than untyped
                    // maps.
                    result = new Gson().fromJson(response,
                            new TypeToken<Response<List<HitchingScheduledCarOwnerRequestBean>>>() {
                            }.getType());
                } catch (JsonParseException e) {
                    Logger.e("requestScheduleRouteQueryAll.fail:" + response);
                    return;
                }
                // A null parse result, such as Gson returns for an empty body, or an unsuccessful
                // flag leaves the current rows as they are; only the log records the failure.
                if (null == result || !result.isSuccess()) {
                    Logger.e("requestScheduleRouteQueryAll.fail:" + response);
                    return;
                }
                mAdapter.setData(result.getData());
                // The adapter is attached on the first successful load only; later loads just swap
                // its data.
                if (null == listview.getAdapter()) {
                    listview.setAdapter(mAdapter);
                }
                // runOnUiThread runs the refresh at once when already on the main thread and posts
                // it to the main thread otherwise.
                runOnUiThread(() -> mAdapter.notifyDataSetChanged());
            }
        });
    }
}
