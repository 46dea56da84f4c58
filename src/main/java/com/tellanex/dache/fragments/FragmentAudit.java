/*
 * Shows a paged list of ads from the server with pull-to-refresh and load-more. Each resume calls
 * autoRefresh, whose refresh listener asks for page 1; load-more asks for the next page only when
 * the last response reported one. Both requests share one callback, which parses the JSON, then
 * replaces or appends to the list the adapter shows, toggles the empty view and passes the item
 * count to the host activity. onAttach requires the host to implement FragmentAuditListener.
 * Tapping an item opens a details screen with that ad's id.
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

public class FragmentAudit extends Fragment {
    /**
     * Set in onAttach; the response handler calls it without a null check, so it relies on the
     * fragment being attached.
     */
    private FragmentAuditListener mFragmentListener;
    @BindView(R.id.recy_audit)
    RecyclerView recyAudit;
    Unbinder unbinder;
    @BindView(R.id.rv_first_smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.rl_no_date)
    RelativeLayout rlNoDate;
    private AddAdAdapter addAdAdapter;
    /**
     * The same list object is given to the adapter in initRecy and is only changed in place, never
     * reassigned, so notifyDataSetChanged shows the current contents.
     */
    private List<AdListBean.DataBean.ListBean> adList = new ArrayList<>();
    private int adId;

    /**
     * Taken from the server's curr_page on each successful response, not from the page that was
     * asked for; load-more asks for this plus one.
     */
    private int currentPage = 1;
    /**
     * Starts false, so a load-more before any response goes straight to the no-more-data branch.
     */
    private Boolean isHasMore = false;
    /**
     * Tells the shared callback whether to append (load-more) or replace (refresh) the list.
     */
    private boolean isLoadMore = false;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_business_audit, container, false);
        // Binding has to come first because initRecy and initSmart use the bound views.
        unbinder = ButterKnife.bind(this, view);
        initRecy();
        initSmart();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // autoRefresh runs the refresh listener, so each return to this fragment reloads page 1.
        if (smartRefreshLayout != null) smartRefreshLayout.autoRefresh();
    }

    /**
     * Called on success and failure alike, so whichever spinner started the request stops; the
     * null check covers a response arriving after the view has been unbound.
     */
    private void stopRefreshMore() {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadmore();
        }
    }

    private void initSmart() {
        smartRefreshLayout.setRefreshHeader(new MaterialHeader(getActivity()));
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()).setSpinnerStyle(SpinnerStyle.Scale));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resets paging so the response clears the list rather than appending to it.
                currentPage = 1;
                isLoadMore = false;
                getAdList(1);
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                if (isHasMore) {
                    // REFRESH_FOOTER_FINISH is a static field, so this text is changed for every
                    // ClassicsFooter, not just this one.
                    ClassicsFooter.REFRESH_FOOTER_FINISH = "加载完成";
                    isLoadMore = true;
                    // Example: after a response with curr_page 2 and has_next 1, this requests
                    // page 3.
                    getAdList(currentPage + 1);
                } else {
                    ClassicsFooter.REFRESH_FOOTER_FINISH = "没有更多数据了";
                    refreshLayout.finishLoadmoreWithNoMoreData();
                }
            }
        });
    }

    private void initRecy() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyAudit.setLayoutManager(manager);
        addAdAdapter = new AddAdAdapter(R.layout.item_addad_layout, adList, 2, getContext());
        addAdAdapter.setVisble(false);
        recyAudit.setAdapter(addAdAdapter);
        addAdAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes adList directly, which matches the rows because the adapter was
                // built on this same list.
                adId = adList.get(position).getId();
                Intent intent = new Intent(getActivity(), BusinessDeailsActivity.class);
                intent.putExtra("adId", adId);
                startActivity(intent);
            }
        });
    }

    private void getAdList(int i) {
        // The parameter is the page number, sent as the second argument; the first argument is 1
        // for every request.
        RequestManager.getInstance().getAdList(1, i, adOkCallBack);
    }

    /**
     * One callback serves both refresh and load-more; isLoadMore tells them apart.
     */
    private OkCallBack adOkCallBack = new OkCallBack() {
        @Override
        public void onFailure(Call call, Exception e, int id) {
            stopRefreshMore();
        }

        @Override
        public void onResponse(int id, String s) {
            stopRefreshMore();
            Log.e("FragmentAudit", "ad-onResponse: " + s);
            Gson gson = new Gson();
            AdListBean adListBean = gson.fromJson(s, new TypeToken<AdListBean>() {
            }.getType());
            // A null parse result is ignored once the spinners have been stopped.
            if (adListBean == null) return;
            if (adListBean.getRet() == UrlConstants.REQUEST_SUCCESS && adListBean.getData() != null) {
                // On refresh the old rows go first, so page 1 replaces them; on load-more the new
                // page is appended.
                if (!isLoadMore) adList.clear();
                currentPage = adListBean.getData().getCurr_page();
                adList.addAll(adListBean.getData().getList());
                // has_next 0 means no further pages; any other value allows load-more.
                if (adListBean.getData().getHas_next() == 0) {
                    isHasMore = false;
                } else {
                    isHasMore = true;
                }

                addAdAdapter.notifyDataSetChanged();
                // The empty view follows the whole loaded list, not the last page; the null checks
                // cover an unbound view.
                if (adList.size() > 0) {
                    if (rlNoDate != null)
                        rlNoDate.setVisibility(View.GONE);
                } else {
                    if (rlNoDate != null)
                        rlNoDate.setVisibility(View.VISIBLE);
                }
                // Reports the total number of loaded items, which grows with each loaded page.
                mFragmentListener.itemAuditCount(adList.size());
            } else {
                if (!TextUtils.isEmpty(adListBean.getMsg()))
                    MyUtils.showToast(getActivity(), adListBean.getMsg());
            }
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to an activity that does not implement the listener throws, so the host must
        // implement it.
        if (context instanceof FragmentAuditListener) {
            mFragmentListener = (FragmentAuditListener) context;
        } else {
            throw new IllegalArgumentException("Activity must implements FragmentListener");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields, which is why the callback null-checks the views.
        unbinder.unbind();
    }

    public CharSequence getTitle() {
        return "审核中";
    }

    /**
     * Implemented by the host activity to receive the item count after each successful load.
     */
    public interface FragmentAuditListener {
        void itemAuditCount(int count);
    }
}
