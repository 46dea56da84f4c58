/*
 * Renders the pay-method menu as a list of rows, each row showing up to three tappable pay-method
 * cells built from one inner list of PayMenuBean. getView inflates a row layout and createView
 * fills each cell with an icon, a name, an optional balance and a frame that reflects the bean's
 * selected flag. Tapping a cell runs setSelectedView, which makes that bean the only selected one
 * across all rows and redraws the list through setContentList. Selection state lives in the beans
 * themselves, so the caller's list is both the display source and the selection store.
 */
package com.tellanex.dache.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tellanex.dache.R;
import com.tellanex.dache.respone.bean.OrderDetailResponseBean;
import com.tellanex.dache.taxi.utils.PayAmountConversion;

import java.util.List;

public class PayMenuAdapter extends BaseAdapter {

    private Context context;
    /**
     * Outer list holds rows; each inner list holds the beans shown side by side in that row.
     */
    private List<List<OrderDetailResponseBean.DataBean.PayMenuBean>> lists = null;
    LayoutInflater layoutInflater;

    /**
     * 适配器
     */
    public PayMenuAdapter(Context context, List<List<OrderDetailResponseBean.DataBean.PayMenuBean>> lists) {
        this.context = context;
        this.lists = lists;
        this.layoutInflater = LayoutInflater.from(context);
    }

    /**
     * 设置Adapter显示内容
     */
    public void setContentList(List<List<OrderDetailResponseBean.DataBean.PayMenuBean>> contentList) {
        // Also used by setSelectedView to redraw after the selected flags change.
        this.lists = contentList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return lists == null ? 0 : lists.size();
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row view is inflated on every call and convertView is not reused. A row of exactly
        // three beans gets the three-cell layout; any other size, including null, gets the
        // two-cell layout.
        List<OrderDetailResponseBean.DataBean.PayMenuBean> payMenuBeans = lists.get(position);

        if (payMenuBeans != null && payMenuBeans.size() == 3) {
            convertView = layoutInflater.inflate(R.layout.item_pay_menu_three, parent, false);
        } else {
            convertView = layoutInflater.inflate(R.layout.item_pay_menu, parent, false);
        }

        createView(convertView, payMenuBeans, position);
        return convertView;
    }

    /**
     * 创建菜单
     */
    private void createView(View view, List<OrderDetailResponseBean.DataBean.PayMenuBean> content, int rowIndex) {

        // The first two cells are looked up before the null check, so a null row returns with the
        // layout's default content.
        LinearLayout llOne = view.findViewById(R.id.ll_pay_one);
        LinearLayout llTwo = view.findViewById(R.id.ll_pay_two);
        ImageView ivOne = view.findViewById(R.id.iv_pay_one);
        ImageView ivTwo = view.findViewById(R.id.iv_pay_two);
        TextView tvPayOne = view.findViewById(R.id.tv_pay_one);
        TextView tvPayTwo = view.findViewById(R.id.tv_pay_two);
        TextView tvBalanceOne = view.findViewById(R.id.tv_balance_one);
        TextView tvBalanceTwo = view.findViewById(R.id.tv_balance_two);

        if (content == null) {
            return;
        }

        int listSize = content.size();
        if (listSize > 0) {
            OrderDetailResponseBean.DataBean.PayMenuBean txtBean = content.get(0);
            boolean isSelected = txtBean.isSelected();

            // Pay types 1 to 3 only set an icon and hide the balance text; type 4 also shows a
            // balance. Any other value leaves the icon and balance as the fresh layout defines
            // them.
            if (txtBean.getPay_type() == 1) {
                // 1：微信
                ivOne.setImageResource(R.drawable.icon_wei_xin);
                tvBalanceOne.setVisibility(View.GONE);
            } else if (txtBean.getPay_type() == 2) {
                // 2: 支付宝
                ivOne.setImageResource(R.drawable.icon_aliy_pay);
                tvBalanceOne.setVisibility(View.GONE);

            } else if (txtBean.getPay_type() == 3) {
                // 3: 银联
                ivOne.setImageResource(R.drawable.icon_uniopay_pay);
                tvBalanceOne.setVisibility(View.GONE);

            } else if (txtBean.getPay_type() == 4) {
                // 4: 余额
                String balance = PayAmountConversion.minuteToYuan((int) txtBean.getBalance());
                ivOne.setImageResource(R.drawable.icon_balance_pay);
                // The balance is cast to int, converted by PayAmountConversion.minuteToYuan, and
                // followed by the yuan unit string.
                tvBalanceOne.setText(balance + context.getString(R.string.yuan_unit));
                tvBalanceOne.setVisibility(View.VISIBLE);
            }

            tvPayOne.setText(txtBean.getPay_name());
            // The frame drawable is one of two, chosen only by the bean's selected flag.
            llOne.setBackgroundResource(isSelected ? R.drawable.wireframe_fffd8700_r3 : R.drawable.wireframe_ffcbcbcb_r3);
            // The tag records {row, column}, which setSelectedView reads back. For example, the
            // first cell of row 2 gets {2, 0}.
            llOne.setTag(new int[]{rowIndex, 0});
            llOne.setOnClickListener(v -> PayMenuAdapter.this.setSelectedView(v));
            llOne.setClickable(true);
            llOne.setVisibility(View.VISIBLE);

        } else {
            // INVISIBLE keeps the cell's space so the other cells do not shift, and the cell
            // cannot be clicked.
            llOne.setClickable(false);
            llOne.setVisibility(View.INVISIBLE);
        }

        // The second cell follows the same rules as the first, with column index 1.
        if (listSize > 1) {
            OrderDetailResponseBean.DataBean.PayMenuBean txtBean = content.get(1);
            boolean isSelected = txtBean.isSelected();

            if (txtBean.getPay_type() == 1) {
                // 1：微信
                ivTwo.setImageResource(R.drawable.icon_wei_xin);
                tvBalanceTwo.setVisibility(View.GONE);
            } else if (txtBean.getPay_type() == 2) {
                // 2: 支付宝
                ivTwo.setImageResource(R.drawable.icon_aliy_pay);
                tvBalanceTwo.setVisibility(View.GONE);

            } else if (txtBean.getPay_type() == 3) {
                // 3: 银联
                ivTwo.setImageResource(R.drawable.icon_uniopay_pay);
                tvBalanceTwo.setVisibility(View.GONE);

            } else if (txtBean.getPay_type() == 4) {
                // 4: 余额
                ivTwo.setImageResource(R.drawable.icon_balance_pay);
                tvBalanceTwo.setText(PayAmountConversion.minuteToYuan((int) txtBean.getBalance()) + context.getString(R.string.yuan_unit));
                tvBalanceTwo.setVisibility(View.VISIBLE);

            }

            tvPayTwo.setText(txtBean.getPay_name());
            llTwo.setBackgroundResource(isSelected ? R.drawable.wireframe_fffd8700_r3 : R.drawable.wireframe_ffcbcbcb_r3);
            llTwo.setTag(new int[]{rowIndex, 1});
            llTwo.setOnClickListener(v -> PayMenuAdapter.this.setSelectedView(v));
            llTwo.setClickable(true);
            llTwo.setVisibility(View.VISIBLE);
        } else {
            llTwo.setClickable(false);
            llTwo.setVisibility(View.INVISIBLE);
        }

        // The third cell's views are looked up only when the row has more than two beans. The cell
        // takes column index 2.
        if (listSize > 2) {
            // 控件
            LinearLayout llThree = view.findViewById(R.id.ll_pay_three);
            ImageView ivThree = view.findViewById(R.id.iv_pay_three);
            TextView tvPayThree = view.findViewById(R.id.tv_pay_three);
            TextView tvBalanceThree = view.findViewById(R.id.tv_balance_three);
            OrderDetailResponseBean.DataBean.PayMenuBean txtBean = content.get(2);
            boolean isSelected = txtBean.isSelected();

            if (txtBean.getPay_type() == 1) {
                // 1：微信
                ivThree.setImageResource(R.drawable.icon_wei_xin);
                tvBalanceThree.setVisibility(View.GONE);
            } else if (txtBean.getPay_type() == 2) {
                // 2: 支付宝
                ivThree.setImageResource(R.drawable.icon_aliy_pay);
                tvBalanceThree.setVisibility(View.GONE);

            } else if (txtBean.getPay_type() == 3) {
                // 3: 银联
                ivThree.setImageResource(R.drawable.icon_uniopay_pay);
                tvBalanceThree.setVisibility(View.GONE);

            } else if (txtBean.getPay_type() == 4) {
                // 4: 余额
                ivThree.setImageResource(R.drawable.icon_balance_pay);
                tvBalanceThree.setText(PayAmountConversion.minuteToYuan((int) txtBean.getBalance()) + context.getString(R.string.yuan_unit));
                tvBalanceThree.setVisibility(View.VISIBLE);

            }

            tvPayThree.setText(txtBean.getPay_name());
            llThree.setBackgroundResource(isSelected ? R.drawable.wireframe_fffd8700_r3 : R.drawable.wireframe_ffcbcbcb_r3);
            llThree.setTag(new int[]{rowIndex, 2});
            llThree.setOnClickListener(v -> PayMenuAdapter.this.setSelectedView(v));
            llThree.setClickable(true);
            llThree.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置选中状态
     */
    private void setSelectedView(View view) {
        // A view with no tag is ignored. Tags set by createView are always int[]{row, column}.
        Object tag = view.getTag();
        if (tag == null) {
            return;
        }
        int[] rowCol = (int[]) tag;
        // Every bean in every row is visited. Only the one at the tapped row and column ends up
        // selected, so one selection holds across the whole menu. For a tag of {1, 0}, row 1's
        // first bean becomes true and all others become false.
        for (int i = 0; i < this.lists.size(); i++) {
            List<OrderDetailResponseBean.DataBean.PayMenuBean> rowItem = this.lists.get(i);
            for (int j = 0; j < rowItem.size(); j++) {
                OrderDetailResponseBean.DataBean.PayMenuBean txtBean = rowItem.get(j);
                if (i == rowCol[0] && j == rowCol[1]) {
                    txtBean.setSelected(true);
                } else {
                    txtBean.setSelected(false);
                }
            }
        }
        // Calling setContentList with the same list triggers notifyDataSetChanged, so every row is
        // re-inflated with its new frame.
        setContentList(this.lists);
    }

}
