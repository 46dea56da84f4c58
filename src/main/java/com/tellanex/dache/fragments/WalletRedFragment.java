/*
 * Displays a pageable, pull-to-refresh list of wallet detail records for category "2", loaded
 * through RequestManager.getWalletDetails. Refresh, which also runs automatically on every resume,
 * requests page "1". Pull-up requests the page after the server's last curr_page. A single
 * callback parses each reply with Gson, clears and refills the list on page 1, appends on later
 * pages, and enables load-more only when has_next is not 0. The view, list and adapter are created
 * once; toShare forwards a share request to that adapter once it exists.
 */
package com.tellanex.dache.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
 * 红包 金额
 */

public class WalletRedFragment extends BaseFragment implements OnRefreshListener ,OnLoadmoreListener{

    //初始化控件
    private View view;
    /**
     * Same object the adapter was built with; the callback changes it in place and passes it back
     * with setContentList.
     */
    private List<WalletDetailsResponseBean.DataBean.ListBean> listRed;
    private WalletItemAdapter walletItemAdapter;
    private RecyclerView recyclerAll;
    private TextView tvNoData;

    //上下拉刷新控件
    private int page=0;
    /**
     * Its refresh and load-more events come back to this fragment; stopRefreshMore ends both
     * animations.
     */
    private SmartRefreshLayout refreshLayout;


    /**
     * 红包金额
     */
    private OkCallBack walkStampsCallBack = new OkCallBack() {
        @Override
        public void onFailure(Call call, Exception e, int id) {
            // On failure the animations stop and nothing else changes.
            stopRefreshMore();
        }

        @Override
        public void onResponse(int id, String response) {
            // Stopping first keeps the early returns below from leaving a spinner on screen.
            stopRefreshMore();
            if (TextUtils.isEmpty(response)) {
                return;
            }

            //公共的判断
            if (!JSONAnalysis.getInstance().isStatusRet(response)) {
                return;
            }

            Gson gson = new Gson();
            // Missing data or list fields come back as null, which is handled by returning or by
            // skipping the append.
            WalletDetailsResponseBean responseBean = gson.fromJson(response,new TypeToken<WalletDetailsResponseBean>(){}.getType());

            if (responseBean == null) {
                return;
            }

            WalletDetailsResponseBean.DataBean dataBean = responseBean.getData();

            if (dataBean == null) {
                return;
            }

            // page follows the server's curr_page, so if the server reports page 3, the next
            // pull-up requests "4".
            page = dataBean.getCurr_page();
            int nextPage = dataBean.getHas_next();//0 没有   1 有
            List<WalletDetailsResponseBean.DataBean.ListBean> listData = dataBean.getList();

            // The list is cleared and the empty-state views are set only when the reply reports
            // page 1; later empty pages leave the visibilities unchanged.
            if(page == 1){
                listRed.clear();
                if (listData != null && listData.size()>0) {
                    tvNoData.setVisibility(View.GONE);
                    recyclerAll.setVisibility(View.VISIBLE);
                } else {
                    tvNoData.setVisibility(View.VISIBLE);
                    recyclerAll.setVisibility(View.GONE);
                }
            }

            // A null list on page 1 still clears the list, leaving the no-data text visible.
            if(listData != null){
                listRed.addAll(listData);
            }

            //设是适配器
            walletItemAdapter.setContentList(listRed);

            // has_next 0 disables pull-up; any other value re-enables it.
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
        // The root view is inflated once and then returned as is, so initView and the adapter
        // setup happen only on the first call.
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
        // autoRefresh triggers onRefresh, so each resume reloads from page 1 and replaces any
        // pages loaded before.
        super.onResume();
        //自动刷新
        refreshLayout.autoRefresh();
    }

    /**
     * Depends on the views found in onCreateView, so it must follow those lookups.
     */
    private void initView(){
        listRed = new ArrayList<>();

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);

        recyclerAll.setVisibility(View.VISIBLE);
        tvNoData.setVisibility(View.GONE);

        recyclerAll.setLayoutManager(new LinearLayoutManager(getActivity()));
        walletItemAdapter = new WalletItemAdapter(getActivity(),listRed);
        recyclerAll.setAdapter(walletItemAdapter);
    }

    /**
     * 分享
     */
    public void toShare(){
        // walletItemAdapter is created in initView, so a call before the first onCreateView does
        // nothing.
        if(walletItemAdapter == null){
            return;
        }

        // Passes null to the adapter's toShare; what it does with that argument is up to the
        // adapter.
        walletItemAdapter.toShare(null);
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
        // Always requests page 1, which makes the callback rebuild the list from scratch.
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
     * Fixed category "2"; every page request, whether from a refresh or a load-more, reports to
     * walkStampsCallBack.
     */
    private void requestWalk(String pageStr){
        //1. 余额 2.红包金额 3.尾气积分
        String category = "2";
        RequestManager.getInstance().getWalletDetails(pageStr,category, walkStampsCallBack);
    }
}
