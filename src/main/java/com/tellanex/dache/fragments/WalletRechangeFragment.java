/*
 * Lists wallet detail records for category "1" in a pull-to-refresh RecyclerView that loads more
 * pages on pull-up, using RequestManager.getWalletDetails. Pull-down and the automatic refresh on
 * each resume ask for page "1". Pull-up asks for the page after the last one the server reported.
 * One shared callback parses each reply with Gson, rebuilds the list on page 1 or appends to it
 * for later pages, and sets load-more from has_next. View, list and adapter are built once and
 * then reused, so the adapter and the callback always share the same listsBalance object.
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
 * 充值 金额
 */

public class WalletRechangeFragment extends BaseFragment implements OnRefreshListener ,OnLoadmoreListener{

    //初始化控件
    private View view;
    /**
     * Shared with the adapter, which is handed the same object again after each change.
     */
    private List<WalletDetailsResponseBean.DataBean.ListBean> listsBalance;
    private WalletItemAdapter walletItemAdapter;
    private RecyclerView recyclerAll;
    private TextView tvNoData;

    //上下拉刷新控件
    private int page=0;
    /**
     * This fragment listens to it for both refresh and load-more; stopRefreshMore ends both
     * animations.
     */
    private SmartRefreshLayout refreshLayout;


    /**
     * 钱包
     */
    private OkCallBack walkStampsCallBack = new OkCallBack() {
        @Override
        public void onFailure(Call call, Exception e, int id) {
            // A failure only stops the animations and leaves the list, page and load-more flag
            // untouched.
            stopRefreshMore();
        }

        @Override
        public void onResponse(int id, String response) {
            // Called first so that the early returns below cannot leave a spinner running.
            stopRefreshMore();
            if (TextUtils.isEmpty(response)) {
                return;
            }

            //公共的判断
            if (!JSONAnalysis.getInstance().isStatusRet(response)) {
                return;
            }

            Gson gson = new Gson();
            // Absent data or list fields parse to null, which the following checks turn into an
            // early return or a skipped append.
            WalletDetailsResponseBean responseBean = gson.fromJson(response,new TypeToken<WalletDetailsResponseBean>(){}.getType());

            if (responseBean == null) {
                return;
            }

            WalletDetailsResponseBean.DataBean dataBean = responseBean.getData();

            if (dataBean == null) {
                return;
            }

            // Load-more sends page + 1, so the next request follows the server's curr_page. For
            // example, after curr_page 4 the next pull-up sends "5".
            page = dataBean.getCurr_page();
            int nextPage = dataBean.getHas_next();//0 没有   1 有
            List<WalletDetailsResponseBean.DataBean.ListBean> listData = dataBean.getList();

            // Page 1 starts a fresh list and decides the empty state: an empty or null list shows
            // tvNoData and hides the RecyclerView. Replies for later pages never change these
            // visibilities.
            if(page == 1){
                listsBalance.clear();
                if (listData != null && listData.size()>0) {
                    tvNoData.setVisibility(View.GONE);
                    recyclerAll.setVisibility(View.VISIBLE);
                } else {
                    tvNoData.setVisibility(View.VISIBLE);
                    recyclerAll.setVisibility(View.GONE);
                }
            }

            // Items from a later page are appended after those already shown.
            if(listData != null){
                listsBalance.addAll(listData);
            }

            //设是适配器
            walletItemAdapter.setContentList(listsBalance);

            // has_next 0 turns pull-up off; any other value turns it back on.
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
        // Cached root: inflation and initView happen only the first time, and later calls return
        // the same view with its list intact.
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
        // autoRefresh calls onRefresh, so each resume reloads page 1 and the callback replaces the
        // list.
        super.onResume();
        //自动刷新
        refreshLayout.autoRefresh();
    }

    /**
     * Uses the three views found in onCreateView, so it must run after those lookups.
     */
    private void initView(){
        listsBalance = new ArrayList<>();

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);

        recyclerAll.setVisibility(View.VISIBLE);
        tvNoData.setVisibility(View.GONE);

        recyclerAll.setLayoutManager(new LinearLayoutManager(getActivity()));
        walletItemAdapter = new WalletItemAdapter(getActivity(),listsBalance);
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
        // Refresh always asks for page 1, which makes the callback clear the list.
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
     * Every page request uses category "1" and the same callback, which handles refresh and
     * load-more replies alike.
     */
    private void requestWalk(String pageStr){
        //1. 余额 2.红包金额 3.尾气积分
        String category = "1";
        RequestManager.getInstance().getWalletDetails(pageStr,category, walkStampsCallBack);
    }
}
