/*
 * Shows the paged list of ads requested with first argument 0, pulling page one when the view is
 * created and again on each resume, and the next page on pull-up. Both pull listeners set
 * isLoadMore and call getAdList; adOkCallBack then replaces or extends adList, which the adapter
 * shares, and stores the server's page number and has-next flag. Unlike FragmentNoPass, pull-up
 * advances currentPage before the request and steps it back when the request fails or is rejected.
 * The host activity must implement FragmentPutListener and gets the row count after each
 * successful load.
 */
package com.tellanex.dache.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tellanex.dache.R;
import com.tellanex.dache.adapters.AddAdAdapter;
import com.tellanex.dache.beans.AdListBean;
import com.tellanex.dache.businessmodule.BusinessDeailsActivity;
import com.tellanex.dache.okhttps.OkCallBack;
import com.tellanex.dache.okhttps.RequestManager;
import com.tellanex.dache.okhttps.UrlConstants;
import com.tellanex.dache.utils.MyUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class FragmentPut extends Fragment {
    /**
     * Sent as the "state" extra to the details screen.
     */
    private static final String PUT = "put";
    Unbinder unbinder;
    @BindView(R.id.recy_put)
    RecyclerView recyPut;
    @BindView(R.id.rv_first_smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.rl_no_date)
    RelativeLayout rlNoDate;

    private AddAdAdapter addAdAdapter;
    private FragmentPutListener mFragmentListener;
    /**
     * Shared with the adapter and only changed in place, so notifyDataSetChanged reflects every
     * update.
     */
    private List<AdListBean.DataBean.ListBean> adList = new ArrayList<>();
    /**
     * True while the pending request is a next-page load; onFailure and the rejected branch use it
     * to decide whether to step currentPage back.
     */
    private boolean isLoadMore = false;
    private int currentPage = 1, adId;
    private Boolean isHasMore = false;

    public FragmentPut() {

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_business_put, container, false);
        unbinder = ButterKnife.bind(this, view);
        initRecy();
        initSmart();
        // Requests page one directly; onResume then calls autoRefresh, which requests page one
        // again through the refresh listener.
        getAdList(1);
        return view;
    }

    private void stopRefreshMore() {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadmore();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // The null check covers a resume after onDestroyView cleared the bound views.
        if (smartRefreshLayout != null) {
            smartRefreshLayout.autoRefresh();
        }
    }

    private void initSmart() {
        smartRefreshLayout.setRefreshHeader(new MaterialHeader(getActivity()));
        ClassicsFooter footer = new ClassicsFooter(getActivity());
        footer.setSpinnerStyle(SpinnerStyle.Scale);
        smartRefreshLayout.setRefreshFooter(footer);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-down returns to page one in replace mode so the reply clears adList first.
                currentPage = 1;
                isLoadMore = false;
                getAdList(1);
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                if (isHasMore) {
                    // currentPage is advanced before the request and undone if it fails. Example:
                    // page 2 loaded, pull-up sets 3 and requests it; on failure it goes back to 2,
                    // on success the server's page overwrites it.
                    currentPage++;
                    // Static field shared by every ClassicsFooter, so other lists using the footer
                    // see this text too.
                    ClassicsFooter.REFRESH_FOOTER_FINISH = "加载完成";//自定义成功时文字
                    isLoadMore = true;
                    getAdList(currentPage);
                } else {
                    ClassicsFooter.REFRESH_FOOTER_FINISH = "没有更多数据了";
                    // Marks the footer as having no more data without sending a request.
                    refreshLayout.finishLoadmoreWithNoMoreData();
                }
            }
        });
    }

    private void initRecy() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyPut.setLayoutManager(manager);
        addAdAdapter = new AddAdAdapter(R.layout.item_addad_layout, adList, 1, getContext());
        addAdAdapter.setVisble(true);
        recyPut.setAdapter(addAdAdapter);
        addAdAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), BusinessDeailsActivity.class);
                // Positions map straight into adList because the adapter renders this same list.
                adId = adList.get(position).getId();
                intent.putExtra("state", PUT);
                intent.putExtra("adId", adId);
                startActivity(intent);
            }
        });
    }


    private OkCallBack adOkCallBack = new OkCallBack() {
        @Override
        public void onFailure(Call call, Exception e, int id) {
            stopRefreshMore();
            // Undoes the increment from onLoadmore so the next pull-up asks for the same page
            // again.
            if (isLoadMore) {
                currentPage--;
            }
        }

        @Override
        public void onResponse(int id, String response) {
            stopRefreshMore();
            Log.e("FragmentPut", "ad-onResponse: " + response);
            // Gson yields null for an empty body, and malformed JSON throws here without being
            // caught.
            AdListBean bean = new Gson().fromJson(response, new TypeToken<AdListBean>() {
            }.getType());
            if (bean != null && bean.getRet() == UrlConstants.REQUEST_SUCCESS && bean.getData() != null) {
                if (!isLoadMore)
                    adList.clear();
                // The server's page number replaces the local one, so later pull-ups continue from
                // what the server reported.
                currentPage = bean.getData().getCurr_page();
                adList.addAll(bean.getData().getList());
                // has_next 0 stops paging; any other value allows another pull-up.
                if (bean.getData().getHas_next() == 0) {
                    isHasMore = false;
                } else {
                    isHasMore = true;
                }
                addAdAdapter.notifyDataSetChanged();
                if (adList.size() > 0) {
                    if (rlNoDate != null) {
                        rlNoDate.setVisibility(View.GONE);
                    }
                } else {
                    if (rlNoDate != null) {
                        rlNoDate.setVisibility(View.VISIBLE);
                    }
                }
                // Receives the full count of loaded rows, not the size of the latest page.
                mFragmentListener.itemPutCount(adList.size());
            } else {
                // A rejected load-more reply also steps the page back, and the existing rows stay
                // on screen.
                if (isLoadMore) {
                    currentPage--;
                }
                if (bean != null && !TextUtils.isEmpty(bean.getMsg())) {
                    MyUtils.showToast(getActivity(), bean.getMsg());
                }
            }
        }
    };

    private void getAdList(int curr) {
        // First argument 0 differs from the 2 used in FragmentNoPass; the reply goes to
        // adOkCallBack.
        RequestManager.getInstance().getAdList(0, curr, adOkCallBack);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time if the host cannot receive row counts.
        if (context instanceof FragmentPutListener) {
            mFragmentListener = (FragmentPutListener) context;
        } else {
            throw new IllegalArgumentException("Activity must implements FragmentListener");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views, so replies arriving later must, and do, null-check before
        // touching them.
        unbinder.unbind();
    }

    public CharSequence getTitle() {
        return "已投放";
    }

    public interface FragmentPutListener {
        void itemPutCount(int putCount);
    }
}
