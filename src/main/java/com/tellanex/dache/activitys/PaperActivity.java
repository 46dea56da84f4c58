/*
 * Lists invoice-related entries in a RecyclerView and refreshes them from the network each time
 * the screen resumes. onCreate binds the views and runs initData, which attaches an adapter over
 * an empty list. onResume then calls getPaperMenu, whose callback parses the JSON reply into
 * PaperResponeBean and flattens its invoice and others lists into adapter rows. The callback hands
 * the new list to the adapter created in initData.
 */
package com.tellanex.dache.activitys;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellanex.dache.R;
import com.tellanex.dache.adapters.PaperAdapter;
import com.tellanex.dache.okhttps.OkCallBack;
import com.tellanex.dache.okhttps.RequestManager;
import com.tellanex.dache.respone.bean.PaperResponeBean;
import com.tellanex.dache.respone.jsonanalysis.JSONAnalysis;
import com.tellanex.dache.utils.BaseActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class PaperActivity extends BaseActivity {

    @BindView(R.id.rl_car_send)
    RelativeLayout rlCarSend;
    @BindView(R.id.rl_substitute_driving)
    RelativeLayout rlSubstituteDriving;
    @BindView(R.id.rl_history_invoice)
    RelativeLayout rlHistoryInvoice;
    @BindView(R.id.rl_history_rules)
    RelativeLayout rlHistoryRules;
    @BindView(R.id.rl_history_help)
    RelativeLayout rlHistoryHelp;
    @BindView(R.id.title_left)
    TextView titleLeft;
    @BindView(R.id.re_paper_view)
    RecyclerView rePaperView;
    /**
     * Holds the rows currently shown; each successful reply replaces the list as a whole rather
     * than changing it in place.
     */
    private List<PaperAdapter.PaperBean> paperBeans;
    private PaperAdapter paperAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTextColor(false);
        setContentView(R.layout.activity_paper);
        ButterKnife.bind(this);
        // initData is called here explicitly, after bind, because it reads rePaperView. onResume
        // follows onCreate, so the adapter exists before any request is made.
        initData();
    }

    @Override
    protected void initData() {
        paperBeans = new ArrayList<>();
        paperAdapter = new PaperAdapter(this, paperBeans);
        rePaperView.setLayoutManager(new LinearLayoutManager(this));
        rePaperView.setAdapter(paperAdapter);
    }

    /**
     * Only the title_left branch performs an action, closing the screen with finish().
     */
    @OnClick({R.id.rl_car_send, R.id.rl_substitute_driving, R.id.rl_history_invoice, R.id.rl_history_rules, R.id.rl_history_help, R.id.title_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_car_send:
                break;
            case R.id.rl_substitute_driving:
                break;
            case R.id.title_left:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requesting in onResume rather than onCreate fetches the list again whenever the user
        // returns to this screen.
        getPaperMenu();
    }

    /**
     * 获取发票说明
     */
    private void getPaperMenu() {
        RequestManager.getInstance().getInvoiceExplain(invoiceExplainCallBack);
    }

    //获取发票说明回调
    private OkCallBack invoiceExplainCallBack = new OkCallBack() {
        @Override
        public void onResponse(int id, String response) {
            // Each guard returns silently and leaves the previously shown list in place: an empty
            // body, a failed status check in JSONAnalysis, or a null bean, data or explain object.
            if (TextUtils.isEmpty(response)) {
                return;
            }
            if (!JSONAnalysis.getInstance().isStatusRet(response)) {
                return;
            }
            Gson gson = new Gson();
            PaperResponeBean gsonBean = gson.fromJson(response, new TypeToken<PaperResponeBean>() {
            }.getType());
            if (gsonBean == null) {
                return;
            }
            PaperResponeBean.DataBean data = gsonBean.getData();
            if (data == null) {
                return;
            }
            PaperResponeBean.DataBean.ExplainBean explain = data.getExplain();
            if (explain == null) {
                return;
            }
            List<PaperResponeBean.DataBean.ExplainBean.InvoiceBean> invoice = explain
                    .getInvoice();
            List<PaperResponeBean.DataBean.ExplainBean.OthersBean> others = explain
                    .getOthers();
            // Builds the invoice rows first and then the others rows into one list; a null or
            // empty source list adds nothing. Example: invoice [A,B] and others [C] give A(first),
            // B, C(first).
            List<PaperAdapter.PaperBean> list = new ArrayList<>();
            if (invoice != null && invoice.size() > 0) {
                for (int i = 0; i < invoice.size(); i++) {
                    PaperResponeBean.DataBean.ExplainBean.InvoiceBean invoiceBean = invoice
                            .get(i);
                    PaperAdapter.PaperBean paperBean = new PaperAdapter.PaperBean();
                    paperBean.setName(invoiceBean.getName());
                    paperBean.setUrl(invoiceBean.getUrl());
                    // setFirst marks the first row of each of the two groups, so at most two rows
                    // in the combined list carry it.
                    if (i == 0) {
                        paperBean.setFirst(true);
                    }
                    list.add(paperBean);
                }
            }
            if (others != null && others.size() > 0) {
                for (int i = 0; i < others.size(); i++) {
                    PaperResponeBean.DataBean.ExplainBean.OthersBean othersBean = others.get(i);
                    PaperAdapter.PaperBean paperBean = new PaperAdapter.PaperBean();
                    paperBean.setName(othersBean.getName());
                    paperBean.setUrl(othersBean.getUrl());
                    if (i == 0) {
                        paperBean.setFirst(true);
                    }
                    list.add(paperBean);
                }
            }
            // Reassigning paperBeans keeps the field in step with what setContentList receives.
            // When both sources are empty, the adapter gets an empty list.
            paperBeans = list;
            paperAdapter.setContentList(paperBeans);
        }

        @Override
        public void onFailure(Call call, Exception e, int id) {

        }
    };

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
