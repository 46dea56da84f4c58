/*
 * Lists merchant stores near a location, filtered by the merchant type given to newInstance, with
 * pull-to-refresh and load-more. When the view is created it reads the latitude, longitude and
 * search word from the host NearHotBusinessActivity, stores them, and calls autoRefresh, which
 * runs onRefresh for page 1. Load-more asks for the page after the last one the server reported.
 * Each response updates that page, the store list, the no-data text and whether load-more is
 * enabled. Tapping a store opens its info screen for a result; a matching result code sets a
 * result on the host and passes it to MyApplication.removeActivity.
 */
package com.tellanex.dache.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.tellanex.dache.MyApplication;
import com.tellanex.dache.R;
import com.tellanex.dache.adapters.NearHotStoreAdapter;
import com.tellanex.dache.beans.NearHotBean;
import com.tellanex.dache.beans.NearHotBean.QueryResultsBean.MerchantStoresBean;
import com.tellanex.dache.businessmodule.NearHotBusinessActivity;
import com.tellanex.dache.businessmodule.StoreShowInfoActivity;
import com.tellanex.dache.fragments.constants.NearHotConstants;
import com.tellanex.dache.mode.event.NearhotEvent;
import com.tellanex.dache.mode.merchants.MerchantParaBean;
import com.tellanex.dache.okhttps.OkCallBack;
import com.tellanex.dache.okhttps.RequestManager;
import com.tellanex.dache.respone.jsonanalysis.JSONAnalysis;
import com.tellanex.dache.utils.MyUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * The fragment is its own refresh and load-more listener; initSmart registers it.
 */
public class FragmentNearHot extends Fragment implements NearHotConstants, OnRefreshListener, OnLoadmoreListener {
    /**
     * Passed to the adapter at creation and again through setNewData after each response.
     */
    private List<MerchantStoresBean> listStore = new ArrayList<>();
    private NearHotStoreAdapter adapter;
    /**
     * Read from the arguments with a default of 0 and sent as merchant_type in every search.
     */
    private int type;
    /**
     * Search word from the last NearhotEvent, sent as query_word.
     */
    private  String content;

    /**
     * Putting the type in the arguments lets onCreateView read it back, including after the
     * fragment is recreated.
     */
    public static FragmentNearHot newInstance(int type) {
        FragmentNearHot fragmentNearHot = new FragmentNearHot();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragmentNearHot.setArguments(args);
        return fragmentNearHot;
    }

    Unbinder unbinder;
    @BindView(R.id.recy_audit)
    RecyclerView recyAudit;
    @BindView(R.id.rv_first_smartRefreshLayout)
    SmartRefreshLayout rvFirstSmartRefreshLayout;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_hot_near, container, false);
        unbinder = ButterKnife.bind(this, view);
        Log.e("hhx", "onCreateView: ");
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt("type", 0);
            Log.e("hhx", "type "+type);
        }
        // initSmart must come before initData: initData ends in autoRefresh, which only reaches
        // onRefresh once this fragment is registered as the listener.
        initSmart();
        // The adapter has to exist before any response arrives, since the callback calls
        // setNewData on it.
        initRey();

        initData();
        return view;
    }

    private void initData() {
        // Location and destination come from the host activity; isDestroyed skips the search if
        // the host has already been torn down.
        NearHotBusinessActivity near = (NearHotBusinessActivity) getActivity();
        if (near != null && !near.isDestroyed()) {
            searchNearHotShop(new NearhotEvent(near.getHotLat(),near.getHotLng(),near.getDestination()));
        }
    }

    private void initRey() {
        recyAudit.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new NearHotStoreAdapter(R.layout.item_near_hot_store, listStore, getContext());
        recyAudit.setAdapter(adapter);
        // A child-click listener, so it reacts to clicks on child views of a row that the adapter
        // has made clickable.
        recyAudit.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                NearHotBean.QueryResultsBean.MerchantStoresBean merchantStoresBean = listStore.get(position);
                String id = merchantStoresBean.getId();
                // The store id arrives as a string and is parsed into the int the info screen
                // receives.
                int merchantId = Integer.parseInt(id);
                //跳转到商家详情页
                Intent intent = new Intent(getContext(), StoreShowInfoActivity.class);
                MerchantParaBean para = new MerchantParaBean();
                para.setTakeEnter(true);
                para.setRealSture(true);
                intent.putExtra("merchantPara", para);
                intent.putExtra("merchantId", merchantId);
                // The request code 0x235 is checked again in onActivityResult.
                startActivityForResult(intent, 0x235);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only when the info screen returns 0x235 as both request and result code; the host
        // then gets result 565 and is handed to MyApplication.removeActivity.
        if(requestCode == 0x235&&resultCode==0x235){
            final FragmentActivity activity = getActivity();
            if(activity instanceof NearHotBusinessActivity){
                NearHotBusinessActivity near = (NearHotBusinessActivity) activity;
                near.setResult(565);
                MyApplication.getInstance().removeActivity(near);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("hhx", "onDestroy: ");
    }

    private void initSmart() {
        rvFirstSmartRefreshLayout.setOnRefreshListener(this);
        rvFirstSmartRefreshLayout.setOnLoadmoreListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("hhx", "onResume: ");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Last page the server reported; 0 before any response, so an early load-more asks for page 1.
     */
    private int page = 0;
    /**
     * -1 marks a coordinate that is not known; searchNearHotShop then leaves it out of the
     * request.
     */
    private double hotLat = -1;
    private double hotLng = -1;

    private void stopRefreshMore() {
        if (null != rvFirstSmartRefreshLayout) {
            rvFirstSmartRefreshLayout.finishRefresh();
            rvFirstSmartRefreshLayout.finishLoadmore();
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Example: after a response with curr_page 2 this asks for page 3.
        searchNearHotShop(hotLat, hotLng, content, page + 1);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Asks for page 1 without changing the page, which only a response sets.
        searchNearHotShop(hotLat, hotLng, content, 1);

    }

    /**
     * The -1 checks read the fields rather than the parameters; both callers pass those fields, so
     * the two agree. Example: with hotLat at -1 the map has no latitude key.
     */
    private void searchNearHotShop(double lat, double lng, String destination, int page) {
        Map<String, Object> map = new HashMap<>();
        if (hotLat != -1) {
            map.put("latitude", lat);
        }
        if (hotLng != -1) {
            map.put("longitude", lng);
        }
        map.put("query_word", destination);
        map.put("merchant_type", type);
        RequestManager.getInstance().postSearchNearHotShop(page, map, callBack);
    }

    private OkCallBack callBack = new OkCallBack() {
        @Override
        public void onFailure(Call call, Exception e, int id) {
            stopRefreshMore();
            Log.e("FragmentNearHot", "onFailure: " + e);
        }

        @Override
        public void onResponse(int id, String response) {
            stopRefreshMore();
            Log.e("FragmentNearHot", "onResponse: " + response);
            // A null body is ignored once the spinners are stopped.
            if (response == null) return;
            boolean bool = JSONAnalysis.getInstance().isStatusRet(response);
            // The message is read before the status check so it can be shown as a toast when the
            // status is not a success.
            String msg = JSONAnalysis.getInstance().getMsg(response);
            if (bool) {
                String dataMsg = JSONAnalysis.getInstance().getDataMsg(response);
                NearHotBean nearHotBean = JSONAnalysis.gsonToBean(dataMsg, NearHotBean.class);
                // A response without stores leaves the list, page and load-more state unchanged.
                if (nearHotBean == null || nearHotBean.getQuery_results() == null
                        || nearHotBean.getQuery_results().getMerchant_stores() == null)
                    return;
                List<MerchantStoresBean> merchantStoresBeans = nearHotBean.getQuery_results().getMerchant_stores();
                // The page comes from the server and drives the next load-more request.
                page = nearHotBean.getQuery_results().getCurr_page();
                int next = nearHotBean.getQuery_results().getHas_next();
                // Page 1 is a fresh result: the list is cleared, and only then is the no-data text
                // shown or hidden; later pages append without touching it.
                if (page == 1) {
                    listStore.clear();
                    if (merchantStoresBeans == null || merchantStoresBeans.size() <= 0) {
                        if (tvNoData != null) tvNoData.setVisibility(View.VISIBLE);
                    } else {
                        if (tvNoData != null) tvNoData.setVisibility(View.GONE);
                    }
                }
                if (merchantStoresBeans != null)
                    listStore.addAll(merchantStoresBeans);
                // The same list object is passed back, so the adapter shows the
                // cleared-and-refilled or appended contents.
                adapter.setNewData(listStore);
                // has_next 0 turns load-more off; any other value turns it back on, so a refresh
                // re-enables it after a last page.
                if (next == 0) {//0无下一页 1有下一页
                    if (rvFirstSmartRefreshLayout != null)
                        rvFirstSmartRefreshLayout.setEnableLoadmore(false);
                } else {
                    if (rvFirstSmartRefreshLayout != null)
                        rvFirstSmartRefreshLayout.setEnableLoadmore(true);
                }
            } else {
                MyUtils.showToast(getContext(), msg);
            }
        }
    };

    /**
     * Public entry for a new search: a null event is ignored, otherwise the coordinates and word
     * are stored and autoRefresh runs onRefresh, which requests page 1 with them.
     */
    public void searchNearHotShop(NearhotEvent nearhotEvent) {
        if(nearhotEvent == null ) return;
        hotLat = nearhotEvent.getLat();
        hotLng = nearhotEvent.getLog();
        content = nearhotEvent.getContent();
        // Before the view exists or after it is unbound this is null, so the values are only
        // stored until the next refresh.
        if (rvFirstSmartRefreshLayout != null)
            rvFirstSmartRefreshLayout.autoRefresh();
    }

}
