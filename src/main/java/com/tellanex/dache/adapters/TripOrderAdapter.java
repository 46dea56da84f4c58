/*
 * Binds order-list entries to recycler rows and chooses one of two ways to fill each row from the
 * entry's is_sfc flag. A zero flag uses the order's take and state strings, send time, fact price
 * and rebate fields; any other value uses the wind_mill label, earliest time, price and departure
 * name. convert reads strings and the status array through context, so init must run with a
 * Context before any row binds. Each branch sets every price and rebate view it owns to shown or
 * gone, so a recycled row never keeps the previous entry's state.
 */
package com.tellanex.dache.adapters;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellanex.dache.MyApplication;
import com.tellanex.dache.R;
import com.tellanex.dache.respone.bean.OrderListBean;
import com.tellanex.dache.taxi.utils.PayAmountConversion;
import com.tellanex.dache.utils.DateUtils;

import java.util.List;

public class TripOrderAdapter extends BaseQuickAdapter<OrderListBean.DataBean.ListBean, BaseViewHolder> {
    /**
     * Status labels from R.array.taxi_status, indexed by order state; filled by init or, if still
     * null, by the first convert.
     */
    private String[] arrayStatus;
    private Context context;

    public TripOrderAdapter(int layoutResId, @Nullable List<OrderListBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    /**
     * Must be called before the adapter binds rows: convert dereferences context for string
     * lookups.
     */
    public void init(Context context) {
        this.context = context;
        arrayStatus = context.getResources().getStringArray(R.array.taxi_status);
    }

    @Override
    protected void convert(final BaseViewHolder holder, OrderListBean.DataBean.ListBean item) {
        OrderListBean.DataBean.ListBean.OrderBean order = item.getOrder();
        // Zero selects the regular-order layout in every block below; any other value selects the
        // is_sfc layout.
        int is_sfc = item.getIs_sfc();
        // An entry without an order clears the row's texts and hides the price and rebate views
        // before it returns.
        if (order == null) {
            holder.setText(R.id.tv_care_type, "");
            holder.setText(R.id.tv_order_date, "");
            holder.setText(R.id.tv_order_type, "");
            holder.setText(R.id.tv_address_start, "");
            holder.setText(R.id.tv_address_end, "");
            holder.setGone(R.id.tv_price_front, false);
            holder.setGone(R.id.tv_price, false);
            holder.setGone(R.id.rl_cost_order, false);
            holder.setGone(R.id.tv_rebate_ic, false);
            holder.setGone(R.id.tv_unable_rebate, false);
            holder.setGone(R.id.tv_go_rebate, false);
            holder.setGone(R.id.tv_rebate_amount, false);
            return;
        }
        int order_state = order.getState();
        int pay_state = order.getPay_state();
        int has_rebate = order.getHas_rebate();
        int rebate = order.getRebate();
        int fact_price = order.getFact_price();
        int is_free = order.getIs_free();
        //加载状态
        if (arrayStatus == null) {
            arrayStatus = context.getResources().getStringArray(R.array.taxi_status);
        }
        String cmLinkTypeText;
        // Only states 0 through 9 index the array, so it needs at least ten entries; any other
        // state takes the unknown_state string.
        if (order_state >= 0 && order_state < 10) {
            cmLinkTypeText = arrayStatus[order_state];
        } else {
            cmLinkTypeText = context.getString(R.string.unknown_state);
        }
        String state_str = order.getState_str();
        String take_str = order.getTake_str();
        int send_time = order.getSend_time();
        String passengerRouteState = order.getPassengerRouteState();
        int earliestTime = order.getEarliestTime();
        int price = order.getPrice();
        // Regular orders show their take_str as the car type; is_sfc entries always show the
        // wind_mill string.
        if (is_sfc == 0) {
            holder.setText(R.id.tv_care_type, take_str);
        } else {
            holder.setText(R.id.tv_care_type, "" + MyApplication.getInstance().getString(R.string.wind_mill));
        }
        //时间
        if (is_sfc == 0) {
            // A send_time of zero or less writes an empty date instead of leaving a recycled row's
            // old date in place.
            if (send_time > 0) {
                holder.setText(R.id.tv_order_date, DateUtils.convertTimeYYMMhhmm(send_time));
            } else {
                holder.setText(R.id.tv_order_date, "");
            }
        } else {
            // is_sfc entries take their date from earliestTime instead, with the same blanking
            // when it is zero or less.
            if (earliestTime > 0) {
                holder.setText(R.id.tv_order_date, DateUtils.convertTimeYYMMhhmm(earliestTime));
            } else {
                holder.setText(R.id.tv_order_date, "");
            }
        }
        //显示消费
        if (is_sfc == 0) {
            // Regular orders show a price only in states 0, 1 and 7 upward; states 2 to 6 hide it.
            // States 0 and 1 also need a positive fact_price, so state 1 with fact_price 0 hides
            // the price, while state 8 with fact_price 0 still shows one.
            if (order_state >= 7 || order_state == 0 || order_state == 1) {
                if ((order_state == 0 || order_state == 1) && fact_price <= 0) {
                    holder.setGone(R.id.tv_price_front, false);
                    holder.setGone(R.id.tv_price, false);
                    holder.setGone(R.id.rl_cost_order, false);
                } else {
                    // is_free == 1 forces a literal 0.00 whatever fact_price holds; otherwise
                    // fact_price goes through minuteToYuan and gets the yuan unit appended.
                    holder.setText(R.id.tv_price, is_free == 1 ? "0.00" + context.getString(R.string.yuan_unit) : PayAmountConversion.minuteToYuan(fact_price) + context.getString(R.string.yuan_unit));
                    holder.setVisible(R.id.tv_price_front, true);
                    holder.setVisible(R.id.tv_price, true);
                    holder.setVisible(R.id.rl_cost_order, true);
                }
            } else {
                holder.setGone(R.id.tv_price_front, false);
                holder.setGone(R.id.tv_price, false);
                holder.setGone(R.id.rl_cost_order, false);
            }
        } else {
            // For is_sfc entries any price of zero or above is shown; only a negative price hides
            // the three price views.
            if (price < 0) {
                holder.setGone(R.id.tv_price_front, false);
                holder.setGone(R.id.tv_price, false);
                holder.setGone(R.id.rl_cost_order, false);
            } else {
                holder.setText(R.id.tv_price, PayAmountConversion.minuteToYuan(price) + context.getString(R.string.yuan_unit));
                holder.setVisible(R.id.tv_price_front, true);
                holder.setVisible(R.id.tv_price, true);
                holder.setVisible(R.id.rl_cost_order, true);
            }
        }

        //是否要显示返利
        if (is_sfc == 0) {
            if (has_rebate == 1) {
                // With a negative rebate no amount is shown: pay_state 0 shows the icon with the
                // unable label, and any other pay_state shows the icon with the clickable
                // go-rebate label.
                if (rebate < 0) {
                    if (pay_state == 0) {
                        holder.setVisible(R.id.tv_rebate_ic, true);
                        holder.setVisible(R.id.tv_unable_rebate, true);
                        holder.setGone(R.id.tv_go_rebate, false);
                        holder.setGone(R.id.tv_rebate_amount, false);
                    } else {
                        holder.setVisible(R.id.tv_rebate_ic, true);
                        holder.setVisible(R.id.tv_go_rebate, true);
                        holder.setGone(R.id.tv_unable_rebate, false);
                        holder.setGone(R.id.tv_rebate_amount, false);
                    }
                } else {
                    holder.setGone(R.id.tv_rebate_ic, false);
                    holder.setGone(R.id.tv_go_rebate, false);
                    holder.setGone(R.id.tv_unable_rebate, false);
                    // A rebate of zero or above hides the icon and both labels and shows
                    // rebate_left text, the converted amount and the yuan unit.
                    holder.setText(R.id.tv_rebate_amount, context.getString(R.string.rebate_left) + PayAmountConversion.minuteToYuan(rebate) + context.getString(R.string.yuan_unit));
                    holder.setVisible(R.id.tv_rebate_amount, true);
                }
            } else {  //不要显示返利
                holder.setGone(R.id.tv_rebate_ic, false);
                holder.setGone(R.id.tv_unable_rebate, false);
                holder.setGone(R.id.tv_go_rebate, false);
                holder.setGone(R.id.tv_rebate_amount, false);
            }
        } else {  //不要显示返利
            holder.setGone(R.id.tv_rebate_ic, false);
            holder.setGone(R.id.tv_unable_rebate, false);
            holder.setGone(R.id.tv_go_rebate, false);
            holder.setGone(R.id.tv_rebate_amount, false);
        }

        //地址
        if (is_sfc == 0) {
            // Regular orders take the start address from dep_name and the status from state_str;
            // is_sfc entries use departure and passengerRouteState. Both read the end address from
            // getDestination.
            holder.setText(R.id.tv_order_type, state_str);
            holder.setText(R.id.tv_address_start, order.getDep_name());
            holder.setText(R.id.tv_address_end, order.getDestination());
        } else {
            holder.setText(R.id.tv_order_type, passengerRouteState);
            holder.setText(R.id.tv_address_start, order.getDeparture());
            holder.setText(R.id.tv_address_end, order.getDestination());
        }
        //去返利
        holder.addOnClickListener(R.id.tv_go_rebate);
    }
}
