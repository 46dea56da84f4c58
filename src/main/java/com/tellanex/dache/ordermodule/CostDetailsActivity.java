/*
 * Shows the fee breakdown for one order in a vertical list. newIntent passes the order id as an
 * extra, initView binds views and attaches an adapter to a list owned by this activity, and
 * initData reads the id and fires the request. The callback rebuilds that list as a header row
 * with car name and payment, the server's description rows, and a total row, then notifies the
 * adapter.
 */
package com.tellanex.dache.ordermodule;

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
import com.tellanex.dache.beans.request.OrderDetailBean;
import com.tellanex.dache.okhttps.OkCallBack;
import com.tellanex.dache.okhttps.RequestManager;
import com.tellanex.dache.respone.bean.CostDetailsResponseBean;
import com.tellanex.dache.respone.jsonanalysis.JSONAnalysis;
import com.tellanex.dache.taxi.utils.PayAmountConversion;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class CostDetailsActivity extends BasePrimeActivity {
	
	/**
	 * Extra key shared by newIntent and initData; both must use it for the id to arrive.
	 */
	public static final String ORDER_ID_PARA = "orid";
	@BindView(R.id.title_left)
	TextView titleLeft;
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.recy_view_cost_details)
	RecyclerView recyViewCostDetails;
	
	private Unbinder unbinder;
	private List<CostDetailsResponseBean.DataBean.DescsBean> data;
	private CostDetailsAdapter costDetailsAdapter;
	/**
	 * Falls back to 0 when the extra is missing, and that value is still sent as "0".
	 */
	private long orderId;
	
	public static void newIntent(Context context, long orderId) {
		Intent intent = new Intent(context, CostDetailsActivity.class);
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
		// Must run before tvTitle and recyViewCostDetails are used below, because binding assigns
		// those fields.
		unbinder = ButterKnife.bind(this);
		tvTitle.setText(getString(R.string.fee_details_info));
		// The adapter holds this same list instance, so the callback mutates it in place;
		// assigning a new list would disconnect the adapter.
		data = new ArrayList<>();
		costDetailsAdapter = new CostDetailsAdapter(data, CostDetailsActivity.this);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyViewCostDetails.setLayoutManager(linearLayoutManager);
		recyViewCostDetails.setAdapter(costDetailsAdapter);
	}
	
	@OnClick({R.id.title_left})
	void onClicked(View view) {
		switch (view.getId()) {
			case R.id.title_left:
				finishActivity();
				break;
		}
	}
	
	@Override
	protected void initData() {
		Intent intent = getIntent();
		orderId = intent.getLongExtra(ORDER_ID_PARA, 0);
		requestCostDetails();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unbind errors are ignored so destruction always completes.
		try {
			if (unbinder != null) {
				unbinder.unbind();
			}
		} catch (Exception e) {
			
		}
	}
	
	/**
	 * 请求费用详情
	 */
	private void requestCostDetails() {
		// Every callback path calls dismissProgress first, so the spinner never stays up after a
		// reply.
		showProgress();
		OrderDetailBean bean = new OrderDetailBean();
		bean.setOrder_id(String.valueOf(orderId));
		RequestManager.getInstance().requestFeeDetails(bean, feeDetailsCallBack);
	}
	
	/**
	 * Uses OkCallBack's defaults, so on a 401 only the MQTT cleanup runs; no login jump or dialog
	 * appears.
	 */
	private OkCallBack feeDetailsCallBack = new OkCallBack() {
		@Override
		public void onFailure(Call call, Exception error, int id) {
			dismissProgress();
		}
		
		@Override
		public void onResponse(int id, String response) {
			dismissProgress();
			// On a non-success status, or if any nested part below is missing, the list is left
			// unchanged.
			if (!JSONAnalysis.getInstance().isStatusRet(response)) {
				return;
			}
			CostDetailsResponseBean costDetailsResponseBean = JSONAnalysis.getInstance().
					gsonToBeanInfo(response, CostDetailsResponseBean.class);
			if (costDetailsResponseBean == null) {
				return;
			}
			CostDetailsResponseBean.DataBean dataBean = costDetailsResponseBean.getData();
			if (dataBean == null) {
				return;
			}
			CostDetailsResponseBean.DataBean.OrderBean orderBean = dataBean.getOrder();
			if (orderBean == null) {
				return;
			}
			CostDetailsResponseBean.DataBean.MatchBean matchBean = dataBean.getMatch();
			if (matchBean == null) {
				return;
			}
			List<CostDetailsResponseBean.DataBean.DescsBean> descs = dataBean.getDescs();
			if (descs == null) {
				return;
			}
			// An empty descs list also keeps the previous rows rather than clearing them.
			if (descs.size() > 0) {
				data.clear();
				// Synthetic first row: the tip slot holds the car name and the right slot holds
				// the payment text.
				CostDetailsResponseBean.DataBean.DescsBean descsBean = new CostDetailsResponseBean.DataBean.DescsBean();
				String payment = matchBean.getPayment();
				descsBean.setTip(orderBean.getCar_name());
				descsBean.setRight(payment);
				data.add(descsBean);
				data.addAll(descs);
				//合计金额
				int fact_price = matchBean.getFact_price();
				CostDetailsResponseBean.DataBean.DescsBean descsBeanAmont = new CostDetailsResponseBean.DataBean.DescsBean();
				descsBeanAmont.setRight(getString(R.string.combined_amount)
						+ PayAmountConversion.minuteToYuan(fact_price) + getString(R.string.yuan_unit));
				data.add(descsBeanAmont);
				costDetailsAdapter.notifyDataSetChanged();
			}
		}
	};
	
}
