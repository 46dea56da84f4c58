/*
 * Lists the driver's detail records page by page in a pull-to-refresh RecyclerView backed by the
 * dataBean list the adapter was built with. Refresh clears that list and restarts at page 1, while
 * load-more increments page, and both call getData. okCallBack then appends each page's result to
 * dataBean and notifies the adapter. The server's total count, checked against page and against
 * the list size, decides both isHasNext and whether load-more stays enabled.
 */
package com.tellanex.dache.hitchingmodule;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tellanex.dache.MyApplication;
import com.tellanex.dache.R;
import com.tellanex.dache.activity.BasePrimeActivity;
import com.tellanex.dache.adapters.DriverCenterDetailsAdapter;
import com.tellanex.dache.beans.DriverCenterDetailsBean;
import com.tellanex.dache.logger.Logger;
import com.tellanex.dache.okhttps.OkCallBack;
import com.tellanex.dache.okhttps.RequestManager;
import com.tellanex.dache.okhttps.UrlConstants;
import com.tellanex.dache.utils.MyUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 车主明细页面
 */
public class DriverCenterDetailsActivity extends BasePrimeActivity {

    private TextView title_left;
    RecyclerView recy_details;//车主明细的 列表
    private DriverCenterDetailsAdapter driverCenterDetailsAdapter;
    private String tag = "DriverCenterDetailsActivity";
    SmartRefreshLayout refresh_layout;//刷新
    RelativeLayout rl_no_date;//无数据布局
    private int page = 1;//默认请求第一页数据
    private Boolean isHasNext = true;//是否还有更多数据,默认是有更多数据

    /**
     * The adapter holds this same list, so rows change only through the clear and addAll calls
     * here, each followed by notifyDataSetChanged.
     */
    private List<DriverCenterDetailsBean.DataBean.ResultBean> dataBean = new ArrayList<>();

    @Override
    protected int setContentViewId() {
        return R.layout.activity_driver_center_details;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        title_left = (TextView) this.findViewById(R.id.title_left);
        recy_details = (RecyclerView) this.findViewById(R.id.recy_details);
        rl_no_date = (RelativeLayout) this.findViewById(R.id.rl_no_date);
        refresh_layout = (SmartRefreshLayout) this.findViewById(R.id.refresh_layout);

        title_left.setOnClickListener(onclick);
        setTitleBarHeight();//设置标题栏高度
        recy_details.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        driverCenterDetailsAdapter = new DriverCenterDetailsAdapter(this, dataBean);
        recy_details.setAdapter(driverCenterDetailsAdapter);

        // The first request is sent before the listeners are attached; its reply still arrives
        // through okCallBack.
        MyUtils.showProgress(this);
        getData();

        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override    //如果触发刷新,对于还没有结束的的动作和数据应该清空。
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                // Clearing before the request makes the reply rebuild the list from page 1 instead
                // of appending to old rows.
                dataBean.clear();
                driverCenterDetailsAdapter.notifyDataSetChanged();
                getData();
            }
        });

        refresh_layout.setOnLoadmoreListener(new OnLoadmoreListener() {    //触发加载更多，加载更多要在刷新的基础上添加数据。
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                Logger.d("onLoadmore=" + String.valueOf(isHasNext));
                // With no further page the footer finishes at once and page is left unchanged.
                if (isHasNext) {
                    page++;
                    ClassicsFooter.REFRESH_FOOTER_FINISH = "加载完成";
                    getData();
                } else {
                    ClassicsFooter.REFRESH_FOOTER_FINISH = "没有更多数据了";
                    refreshlayout.finishLoadmore();
                }
            }
        });
    }

    @Override
    protected void initData() {

    }


    private View.OnClickListener onclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.title_left:
                    // The back button hands this activity to the application's removeActivity
                    // instead of calling finish directly.
                    MyApplication.getInstance().removeActivity(DriverCenterDetailsActivity.this);
                    break;
            }
        }
    };

    /**
     * 获取明细列表数据
     */
    private void getData() {
        RequestManager.getInstance().requestGetDriverCenterDetails(okCallBack, page);
    }

    private OkCallBack okCallBack = new OkCallBack() {
        @Override
        public void onFailure(Call call, Exception e, int type) {
            MyUtils.dismissProgress();
            // Rolls back a failed load-more; page never drops below 1, so a failed refresh still
            // leaves page at 1.
            if (page > 1) {
                page--;
            }
            refresh_layout.finishLoadmore();
            refresh_layout.finishRefresh();
            MyUtils.showToast(DriverCenterDetailsActivity.this, "网络异常");
        }

        @Override
        public void onResponse(int type, String result) {
            MyUtils.dismissProgress();
            refresh_layout.finishLoadmore();
            refresh_layout.finishRefresh();
            Log.e(tag, "result=" + result);
            DriverCenterDetailsBean driverCenterDetailsBean = new Gson().fromJson(result, new TypeToken<DriverCenterDetailsBean>() {
            }.getType());
            if (driverCenterDetailsBean == null) {
                return;
            }
            if (driverCenterDetailsBean.getRet() == UrlConstants.REQUEST_SUCCESS) {
                if (driverCenterDetailsBean.getData() == null)
                    return;
                DriverCenterDetailsBean.DataBean data=driverCenterDetailsBean.getData();
               int count= data.getCount();

                dataBean.addAll(data.getResult());
                driverCenterDetailsAdapter.notifyDataSetChanged();

                // The empty view depends on the accumulated list, not on this page's result count.
                if (dataBean.size() > 0) {
                    rl_no_date.setVisibility(View.GONE);
                    recy_details.setVisibility(View.VISIBLE);
                } else {
                    rl_no_date.setVisibility(View.VISIBLE);
                    recy_details.setVisibility(View.GONE);
                }
                // Assumes ten records per page. Example: count 25 at page 2 gives 25 <= 20 false,
                // so more remain; at page 3, 25 <= 30 sets isHasNext to false.
                if (count<=10*page){
                    isHasNext=false;
                }else {
                    isHasNext=true;
                }
                // Separately turns load-more off once the accumulated list holds at least count
                // rows, e.g. 25 rows for a count of 25.
                if (count<=dataBean.size()){
                    refresh_layout.setEnableLoadmore(false);
                }else {
                    refresh_layout.setEnableLoadmore(true);
                }
                Log.e(tag, "isHasNext=" + String.valueOf(isHasNext));

            } else {
                // A non-success code shows the server message only when one is present; the list
                // is left untouched.
                if (!TextUtils.isEmpty(driverCenterDetailsBean.getMsg())) {
                    MyUtils.showToast(DriverCenterDetailsActivity.this, driverCenterDetailsBean.getMsg());
                }
            }
        }
    };

}
