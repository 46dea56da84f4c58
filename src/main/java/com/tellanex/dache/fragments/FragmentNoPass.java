/*
 * Shows a paged list of ads in a RecyclerView wrapped by a SmartRefreshLayout, reloading page one
 * on every resume and fetching the next page on pull-up. Both pull listeners set isLoadMore and
 * call getAdList, whose reply lands in adOkCallBack; that callback replaces or extends adList,
 * which the adapter holds by reference, and stores the server's page number and has-next flag for
 * the next pull-up. After each successful load the host activity, which onAttach requires to
 * implement FragmentNoPassListener, gets the row count. Tapping a row opens the details screen
 * with state "nopass" and that row's id.
 */
package com.tellanex.dache.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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

public class FragmentNoPass extends Fragment {

    /**
     * Sent as the "state" extra so the details screen knows which list the ad came from.
     */
    private static final String NOPASS="nopass";
    Unbinder unbinder;
    @BindView(R.id.ry_no_pass)
    RecyclerView ryNoPass;
    @BindView(R.id.rv_first_smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.rl_no_date)
    RelativeLayout rlNoDate;

    /**
     * Assigned in onAttach and used in onResponse without a null check, so onAttach must have run
     * before any reply arrives.
     */
    private FragmentNoPassListener mFragmentListener;
    private AddAdAdapter addAdAdapter;
    /**
     * The adapter gets this same list in initRecy; it is only cleared and appended in place, never
     * reassigned, so notifyDataSetChanged sees every change.
     */
    private List<AdListBean.DataBean.ListBean> adList = new ArrayList<>();
    /**
     * currentPage is the page number the server last reported; adId only carries the tapped row's
     * id into the Intent.
     */
    private int currentPage = 1, adId;
    /**
     * Starts false, so a pull-up before the first successful reply ends in the no-more-data state.
     */
    private Boolean isHasMore = false;
    /**
     * True while the pending request is a next-page load whose rows are appended; false means the
     * reply replaces the list.
     */
    private boolean isLoadMore = false;

    public FragmentNoPass() {
    }


    /**
     * Receives the total number of rows loaded so far, not the size of the last page.
     */
    public interface FragmentNoPassListener {
        void itemNoPassCount(int passCount);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_business_nopass,container,false);
        // Binding must come before initRecy and initSmart because both use the bound views; the
        // Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        initRecy();
        initSmart();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // autoRefresh fires the refresh listener, so every return to this screen reloads page one;
        // the null check covers a resume after the views were unbound.
        if (smartRefreshLayout != null)
            smartRefreshLayout.autoRefresh();
    }

    /**
     * Ends both the pull-down and pull-up animations because the shared callback does not track
     * which one started the request; null-safe since a reply can arrive after onDestroyView
     * cleared the field.
     */
    private void stopRefreshMore() {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadmore();
        }
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    private void initSmart() {
        smartRefreshLayout.setRefreshHeader(new MaterialHeader(getActivity()));
        ClassicsFooter footer = new ClassicsFooter(getActivity());
        footer.setSpinnerStyle(SpinnerStyle.Scale);
        smartRefreshLayout.setRefreshFooter(footer);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to page one and to replace mode makes onResponse clear adList before
                // adding.
                currentPage = 1;
                isLoadMore = false;
                getAdList(1);
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Asks for currentPage + 1 without changing currentPage; the reply then sets it
                // from the server, so a failed request leaves it as it was. Example: page 2
                // loaded, pull-up requests 3, success sets currentPage to 3.
                if (isHasMore) {
                    // Assigns a static field shared by every ClassicsFooter, so the text also
                    // changes for the other lists that use that footer.
                    ClassicsFooter.REFRESH_FOOTER_FINISH = "加载完成";//自定义成功时文字
                    isLoadMore = true;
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
        ryNoPass.setLayoutManager(manager);
        addAdAdapter = new AddAdAdapter(R.layout.item_addad_layout, adList, 3, getContext());
        addAdAdapter.setVisble(false);
        ryNoPass.setAdapter(addAdAdapter);
        addAdAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent=new Intent(getActivity(), BusinessDeailsActivity.class);
                // position indexes adList directly, which matches the adapter rows because both
                // share one list.
                adId=adList.get(position).getId();
                intent.putExtra("state",NOPASS);
                intent.putExtra("adId",adId);
                startActivity(intent);
            }
        });
    }


    private OkCallBack adOkCallBack = new OkCallBack() {
        @Override
        public void onFailure(Call call, Exception e, int id) {
            stopRefreshMore();
        }


        @Override
        public void onResponse(int id, String response) {
            // Stopping the animations first ends them even when the reply is rejected or parsing
            // fails.
            stopRefreshMore();
            Log.e("FragmentNoPass", "ad-onResponse: " + response);
            // Gson returns null for an empty body and throws on malformed JSON, which is not
            // caught here.
            AdListBean bean = new Gson().fromJson(response, new TypeToken<AdListBean>() {
            }.getType());
            if (bean != null && bean.getRet() == UrlConstants.REQUEST_SUCCESS && bean.getData() != null) {
                // In replace mode old rows go first; in load-more mode the new page is appended
                // after them.
                if (!isLoadMore)
                    adList.clear();
                Log.e("FragmentPut", "------0----- ");
                currentPage = bean.getData().getCurr_page();
                adList.addAll(bean.getData().getList());
                // A has_next of 0 disables further pull-ups; any other value allows the next one.
                if (bean.getData().getHas_next() == 0) {
                    isHasMore = false;
                } else {
                    isHasMore = true;
                }
                addAdAdapter.notifyDataSetChanged();
                // The empty-state view is shown only when no rows remain after the update.
                if (adList.size() > 0) {
                    if (rlNoDate != null) {
                        rlNoDate.setVisibility(View.GONE);
                    }
                } else {
                    if (rlNoDate != null) {
                        rlNoDate.setVisibility(View.VISIBLE);
                    }
                }
                mFragmentListener.itemNoPassCount(adList.size());
            } else {
                // On a rejected reply the list and page state stay unchanged and a toast appears
                // only if the server sent a message.
                if (bean != null && !TextUtils.isEmpty(bean.getMsg())) {
                    MyUtils.showToast(getActivity(), bean.getMsg());
                }
            }
        }
    };




    private void getAdList(int curr) {
        // Passes the fixed first argument 2 (FragmentPut passes 0) and the page number; the reply
        // goes to adOkCallBack.
        RequestManager.getInstance().getAdList(2,curr, adOkCallBack);
    }



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener fails at attach time instead of at the first
        // reply.
        if (context instanceof FragmentNoPassListener) {
            mFragmentListener = (FragmentNoPassListener) context;
        } else {
            throw new IllegalArgumentException("Activity must implements FragmentListener");
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields, which is why stopRefreshMore and the empty-state code
        // check for null.
        unbinder.unbind();
    }

    public CharSequence getTitle() {
        return "未通过";
    }
}
