/*
 * Shows a paged list of wallet entries that is fetched from the server and reloaded from page 1
 * every time the fragment resumes. A pull-down refresh asks for page 1 and a pull-up asks for the
 * page after the one the server last reported. Both requests share walkStampsCallBack, which stops
 * the refresh animations, clears the list when page 1 arrives, appends the entries and turns
 * load-more on or off from has_next. The adapter holds the same list object that the callback
 * fills.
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
 * 功能描述:散步戳钱包流水fragment
 */
public class WalletWalkStampsFragment extends BaseFragment implements OnRefreshListener, OnLoadmoreListener {

    /**
     * Cached root view, so a second onCreateView returns the same inflated layout and skips
     * initView.
     */
    private View view;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerAll;
    private TextView tvNoData;

    private WalletItemAdapter walletItemAdapter;
    /**
     * Page number the server reported last, not the one requested. onLoadmore adds one to it.
     */
    private int page = 0;//页码
    private List<WalletDetailsResponseBean.DataBean.ListBean> listsBalance;//余额
    private List<WalletDetailsResponseBean.DataBean.ListBean> listRed;//红包
    private List<WalletDetailsResponseBean.DataBean.ListBean> listCoin;//金币
    /**
     * Backing list handed to the adapter in initView. The callback changes this same object in
     * place.
     */
    private List<WalletDetailsResponseBean.DataBean.ListBean> listWalkStamps;//散步戳

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate and wire the views only once, so the listeners and adapter are not set up twice.
        if (view == null) {
            view = inflater.inflate(R.layout.load_empty, container, false);
            refreshLayout = view.findViewById(R.id.refresh_layout);
            recyclerAll = view.findViewById(R.id.recy_all);
            tvNoData = view.findViewById(R.id.tv_no_data);
            initView();
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume starts a refresh, which goes through onRefresh and reloads page 1.
        refreshLayout.autoRefresh();
    }

    private void initView() {
        listWalkStamps = new ArrayList<>();

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
        recyclerAll.setVisibility(View.VISIBLE);
        tvNoData.setVisibility(View.GONE);
        recyclerAll.setLayoutManager(new LinearLayoutManager(getActivity()));
        walletItemAdapter = new WalletItemAdapter(getActivity(), listWalkStamps);
        recyclerAll.setAdapter(walletItemAdapter);
    }

    private OkCallBack walkStampsCallBack = new OkCallBack() {
        @Override
        public void onFailure(Call call, Exception e, int id) {
            // A failed request still has to end the header and footer animations.
            stopRefreshMore();
        }

        @Override
        public void onResponse(int id, String response) {
            // Stop the animations before any early return, so a response that is empty or fails to
            // parse still ends the spinner.
            stopRefreshMore();
            if (TextUtils.isEmpty(response))
                return;
            boolean isRet = JSONAnalysis.getInstance().isStatusRet(response);
            if (!isRet)
                return;
            Gson gson = new Gson();
            WalletDetailsResponseBean bean = gson.fromJson(response, new TypeToken<WalletDetailsResponseBean>() {
            }.getType());
            if (bean == null)
                return;
            WalletDetailsResponseBean.DataBean data = bean.getData();
            if (data == null)
                return;
            // Take the page from the response. If curr_page is 3, the next load-more asks for page
            // 4.
            page = data.getCurr_page();
            int has_next = data.getHas_next();
            List<WalletDetailsResponseBean.DataBean.ListBean> list = data.getList();

            // Only the first page replaces the old entries and decides between the list and the
            // "no data" text. Later pages just append.
            if (page == 1) {
                listWalkStamps.clear();
                if (list != null && list.size() > 0) {
                    tvNoData.setVisibility(View.GONE);
                    recyclerAll.setVisibility(View.VISIBLE);
                } else {
                    tvNoData.setVisibility(View.VISIBLE);
                    recyclerAll.setVisibility(View.GONE);
                }
            }
            if (list != null) {
                listWalkStamps.addAll(list);
            }
            // Hands the adapter the list again after it changed in place.
            walletItemAdapter.setContentList(listWalkStamps);
            // has_next of 0 turns pull-up loading off. Any other value turns it back on.
            if (has_next == 0) {
                refreshLayout.setEnableLoadmore(false);
            } else {
                refreshLayout.setEnableLoadmore(true);
            }
        }
    };

    private void stopRefreshMore() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {//下拉刷新
        // A pull-down requests page 1 without changing the page. Load-more never changes it before
        // the response arrives.
        requestWalkStamps(1);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {//上拉加载
        // Uses the page from the last response, so a load-more started before that response
        // arrives asks for the same page again.
        requestWalkStamps(page + 1);
    }

    /**
     * 获取散步戳数据
     *
     * @param currpage 页码
     */
    private void requestWalkStamps(int currpage) {
        // The page is sent as a string, together with the fixed second argument "4".
        RequestManager.getInstance().getWalletDetails(currpage + "", "4", walkStampsCallBack);
    }

}
