/*
 * Shows a pull-to-refresh, pageable list of wallet detail records for category "3", fetched
 * through RequestManager.getWalletDetails. A pull-down, or the automatic refresh in onResume,
 * requests page "1". A pull-up requests one page past the page the server last reported. Both
 * kinds of request report to the same callback, which parses the JSON with Gson, replaces the list
 * on page 1 or appends to it otherwise, and turns load-more on or off from has_next. The root
 * view, the list and the adapter are created once and kept, so the adapter keeps working on the
 * same list object.
 */
package com.tellanex.dache.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tellanex.dache.R;
import com.tellanex.dache.adapters.WalletItemAdapter;
import com.tellanex.dache.okhttps.OkCallBack;
import com.tellanex.dache.okhttps.RequestManager;
import com.tellanex.dache.respone.bean.WalletDetailsResponseBean;
import com.tellanex.dache.respone.jsonanalysis.JSONAnalysis;
import com.tellanex.dache.utils.BaseFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 活动补贴 金额
 */

public class WalletInvitationFragment extends BaseFragment implements OnRefreshListener ,OnLoadmoreListener{

    //初始化控件
    private View view;
    /**
     * Backing list shared with the adapter; the callback changes it in place and then hands it
     * back through setContentList.
     */
    private List<WalletDetailsResponseBean.DataBean.ListBean> listCoin;
    private WalletItemAdapter walletItemAdapter;
    private RecyclerView recyclerAll;
    private TextView tvNoData;

    //上下拉刷新控件
    private int page=0;
    /**
     * Drives both gestures, with this fragment as its refresh and load-more listener;
     * stopRefreshMore ends whichever animation is running.
     */
    private SmartRefreshLayout refreshLayout;


    /**
     * 尾气金额
     */
    private OkCallBack walkStampsCallBack = new OkCallBack() {
        @Override
        public void onFailure(Call call, Exception e, int id) {
            // A failed request only ends the animation; the list, page and load-more state stay as
            // they were.
            stopRefreshMore();
        }

        @Override
        public void onResponse(int id, String response) {
            Log.e("WalletInvitationFragment","onResponse: "+response);
            // Stopping the animations before any checks means every early return below still
            // leaves the layout idle.
            stopRefreshMore();
            if (TextUtils.isEmpty(response)) {
                return;
            }

            //公共的判断
            if (!JSONAnalysis.getInstance().isStatusRet(response)) {
                return;
            }

            Gson gson = new Gson();
            // Gson maps the whole body onto WalletDetailsResponseBean; missing data or list fields
            // arrive as null, and the checks below either return or skip the append.
            WalletDetailsResponseBean responseBean = gson.fromJson(response,new TypeToken<WalletDetailsResponseBean>(){}.getType());

            if (responseBean == null) {
                return;
            }

            WalletDetailsResponseBean.DataBean dataBean = responseBean.getData();

            if (dataBean == null) {
                return;
            }

            // page comes from the server rather than a local count, so load-more asks for
            // curr_page + 1. For example, a reply with curr_page 2 makes the next pull-up request
            // "3".
            page = dataBean.getCurr_page();
            int nextPage = dataBean.getHas_next();//0 没有   1 有
            List<WalletDetailsResponseBean.DataBean.ListBean> listData = dataBean.getList();

            // Only a first-page reply resets the list and the empty-state views; a later page with
            // no items leaves the visibilities as the last page-1 reply set them.
            if(page == 1){
                listCoin.clear();
                if (listData != null && listData.size()>0) {
                    tvNoData.setVisibility(View.GONE);
                    recyclerAll.setVisibility(View.VISIBLE);
                } else {
                    tvNoData.setVisibility(View.VISIBLE);
                    recyclerAll.setVisibility(View.GONE);
                }
            }

            // On page 1 a null list still leaves the list cleared, so the no-data text is what
            // shows.
            if(listData != null){
                listCoin.addAll(listData);
            }

            //设是适配器
            walletItemAdapter.setContentList(listCoin);

            // has_next 0 disables pull-up; any other value enables it.
            if (nextPage == 0) {
                refreshLayout.setEnableLoadmore(false);//是否启用上拉加载功能
            } else {
                refreshLayout.setEnableLoadmore(true);//是否启用上拉加载功能
            }
        }
    };



    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is inflated once and returned again on later calls, so initView runs only
        // the first time.
        if (view == null) {
            view = inflater.inflate(R.layout.load_empty, container, false);

            //创建对象
            refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refresh_layout);//有滑动刷新的

            recyclerAll = (RecyclerView) view.findViewById(R.id.recy_all);
            tvNoData = (TextView) view.findViewById(R.id.tv_no_data);

            initView();
        }

        return view;
    }

    @Override
    public void onResume() {
        // autoRefresh fires onRefresh, so every resume reloads from page 1 and drops any pages
        // loaded before.
        super.onResume();
        //自动刷新
        refreshLayout.autoRefresh();
    }

    /**
     * Needs refreshLayout, recyclerAll and tvNoData already found. It shows the list and hides the
     * no-data text until the first reply decides.
     */
    private void initView(){
        listCoin = new ArrayList<>();

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);

        recyclerAll.setVisibility(View.VISIBLE);
        tvNoData.setVisibility(View.GONE);

        recyclerAll.setLayoutManager(new LinearLayoutManager(getActivity()));
        walletItemAdapter = new WalletItemAdapter(getActivity(),listCoin);
        recyclerAll.setAdapter(walletItemAdapter);
    }

    private void stopRefreshMore() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
    }

    /**
     * 下拉刷新数据
     * @param refreshLayout
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Always restarts at page 1; the callback clears the list when the reply reports page 1.
        requestWalk("1");
    }

    /**
     * 上拉刷新数据
     * @param refreshLayout
     */
    @Override
    public void onLoadmore(@NonNull RefreshLayout refreshLayout) {
        int pageStr = page + 1;
        requestWalk(String.valueOf(pageStr));
    }


    /**
     * Sends the page as a string with the fixed category "3"; every reply, whether from a refresh
     * or a load-more, goes to walkStampsCallBack.
     */
    private void requestWalk(String pageStr){
        //1. 余额 2.红包金额 3.尾气积分
        String category = "3";
        RequestManager.getInstance().getWalletDetails(pageStr,category, walkStampsCallBack);
    }
}
