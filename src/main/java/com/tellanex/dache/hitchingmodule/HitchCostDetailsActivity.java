/*
 * Shows the fee breakdown of one hitch order. The static newIntent starts this activity with the
 * order id as an extra. initData reads that id and requests the order details, and
 * feeDetailsCallBack turns the reply into rows of the data list shown by costDetailsAdapter. The
 * rows are a header with the car name and payment, then the server's own description rows, then a
 * closing row with the converted tolls amount. ButterKnife binds the views and the click handler
 * in initView and releases them in onDestroy.
 */
package com.tellanex.dache.hitchingmodule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tellanex.dache.R;
import com.tellanex.dache.activity.BasePrimeActivity;
import com.tellanex.dache.adapters.CostDetailsAdapter;
import com.tellanex.dache.beans.request.CompleteOrderInfoRequestBean;
import com.tellanex.dache.okhttps.OkCallBack;
import com.tellanex.dache.okhttps.RequestManager;
import com.tellanex.dache.respone.bean.CostDetailsResponseBean;
import com.tellanex.dache.respone.bean.HitchCostDetailsResponseBean;
import com.tellanex.dache.respone.jsonanalysis.JSONAnalysis;
import com.tellanex.dache.taxi.utils.PayAmountConversion;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class HitchCostDetailsActivity extends BasePrimeActivity {

    @BindView(R.id.title_left)
    TextView titleLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recy_view_cost_details)
    RecyclerView recyViewCostDetails;

    //Data
    private Unbinder unbinder;
    private CostDetailsAdapter costDetailsAdapter;
    /**
     * Rows the adapter shows; the callback clears and refills it in place, so it must exist
     * (created in initView) before any reply arrives.
     */
    private List<CostDetailsResponseBean.DataBean.DescsBean> data;
    private long orderId;


    //INTENT PARA
    public static final String ORDER_ID_PARA = "orid";

    /**
     * Starts the activity itself and returns nothing, so callers get no Intent back.
     */
    public static void newIntent(Context context, long orderId) {
        Intent intent = new Intent(context, HitchCostDetailsActivity.class);
        intent.putExtra(ORDER_ID_PARA, orderId);
        context.startActivity(intent);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_cost_details;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setStatusBarTextColor(false);
        // Binding must happen before tvTitle and recyViewCostDetails are used on the next lines,
        // since the binding is what fills those fields.
        unbinder = ButterKnife.bind(this);
        tvTitle.setText(getString(R.string.fee_details_info));
        data = new ArrayList<>();
        costDetailsAdapter = new CostDetailsAdapter(data, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyViewCostDetails.setLayoutManager(linearLayoutManager);
        recyViewCostDetails.setAdapter(costDetailsAdapter);
    }


    /**
     * CLickEvent
     */
    @OnClick({R.id.title_left})
    void onClicked(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                finishActivity();
                break;
        }
    }

    @Override
    protected void initData() {
        // An absent extra gives order id 0, which is still sent in the request.
        orderId = getIntent().getLongExtra(ORDER_ID_PARA, 0);
        requestCostDetails();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbind throws IllegalStateException if the bindings were already cleared; the catch
        // swallows that and any other error so destruction carries on.
        try {
            if (unbinder != null)
                unbinder.unbind();
        } catch (Exception e) {
        }
    }

    /**
     * 获取费用详情
     */
    private void requestCostDetails() {
        showProgress();
        CompleteOrderInfoRequestBean requestBean = new CompleteOrderInfoRequestBean();
        requestBean.setOrderId(orderId);
        RequestManager.getInstance().passengerOrderDetails(requestBean, feeDetailsCallBack);
    }

    /**
     * 费用详情
     */
    private OkCallBack feeDetailsCallBack = new OkCallBack() {
        @Override
        public void onFailure(Call call, Exception e, int type) {
            dismissProgress();
        }

        @Override
        public void onResponse(int type, String result) {
            dismissProgress();

            //STATUS RET
            if (!JSONAnalysis.getInstance().isStatusRet(result)) {
                return;
            }

            HitchCostDetailsResponseBean hitchCostDetailsResponseBean = JSONAnalysis.getInstance().gsonToBeanInfo(result, HitchCostDetailsResponseBean.class);

            if (hitchCostDetailsResponseBean == null) return;
            HitchCostDetailsResponseBean.DataBean data = hitchCostDetailsResponseBean.getData();
            if (data == null) return;

            HitchCostDetailsResponseBean.DataBean.OrderBean order = data.getOrder();
            if (order == null) return;

            List<CostDetailsResponseBean.DataBean.DescsBean> descs = data.getDescs();
            // Rows are rebuilt only when the server sends at least one description; an empty or
            // missing list leaves whatever the screen already showed.
            if (descs != null && descs.size() > 0) {
                // Qualified with the class name because the local variable data declared above
                // shadows the field.
                HitchCostDetailsActivity.this.data.clear();

                CostDetailsResponseBean.DataBean.DescsBean descsBean = new CostDetailsResponseBean.DataBean.DescsBean();
                String finalPrice = order.getPayment();
                descsBean.setTip(order.getCarName());
                descsBean.setRight(finalPrice);
                HitchCostDetailsActivity.this.data.add(descsBean);
                HitchCostDetailsActivity.this.data.addAll(descs);

                int tolls = order.getTolls();//分 转 单位元
                CostDetailsResponseBean.DataBean.DescsBean tollsDescsBean = new CostDetailsResponseBean.DataBean.DescsBean();
                // The closing row has only right-hand text: the combined_amount string, then the
                // tolls converted from fen to yuan by PayAmountConversion, then the yuan unit
                // string.
                tollsDescsBean.setRight(getString(R.string.combined_amount) + PayAmountConversion.minuteToYuan(tolls) + getString(R.string.yuan_unit));
                HitchCostDetailsActivity.this.data.add(tollsDescsBean);

                costDetailsAdapter.notifyDataSetChanged();
            }

        }
    };

}
