/*
 * Shows the super VIP membership page: its open state, end time, privilege count and three server
 * images, and a bottom dialog of prices leading to payment. onCreate binds views, applies the
 * "svip" intent extra, then requests the membership info; callBack fills the shared price list,
 * the pay menu and the views. The price dialog reuses one adapter over that list, and its confirm
 * button hands the chosen priceId and amount to PayDialogManager. A ToPayEvent reporting payment
 * through EventBus triggers the request again, and leaving returns RESULT_OK to the caller.
 */
package com.tellanex.dache.supervipmodule;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.tellanex.dache.MyApplication;
import com.tellanex.dache.R;
import com.tellanex.dache.adapters.SvipPriceAdapter;
import com.tellanex.dache.beans.SvipInfobean;
import com.tellanex.dache.mode.event.ToPayEvent;
import com.tellanex.dache.okhttps.OkCallBack;
import com.tellanex.dache.okhttps.RequestManager;
import com.tellanex.dache.respone.bean.OrderDetailResponseBean;
import com.tellanex.dache.respone.jsonanalysis.JSONAnalysis;
import com.tellanex.dache.taxi.view.PayDialogManager;
import com.tellanex.dache.utils.BaseActivity;
import com.tellanex.dache.utils.MyUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SuperVipActivity extends BaseActivity {

    @BindView(R.id.tv_confirm_open_vip)
    TextView tvReEdit;
    @BindView(R.id.title_left)
    ImageButton titleLeft;
    @BindView(R.id.tv_open_vip)
    TextView tvOpenVip;
    @BindView(R.id.iv_banner_img)
    ImageView ivHeadImg;
    @BindView(R.id.iv_body_img)
    ImageView ivBodyImg;
    @BindView(R.id.iv_footer_img)
    ImageView ivFooterImg;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.iv_svip_is_open)
    ImageView ivSvipIsopen;
    @BindView(R.id.tv_svip_privilege)
    TextView tvSvipPrivilege;
    @BindView(R.id.iv_svip_help)
    ImageView ivSvipHelp;
    /**
     * Backing list held by the adapter too, so it is changed in place and followed by
     * notifyDataSetChanged.
     */
    private List<SvipInfobean.PricesBean> list = new ArrayList<>();
    /**
     * Built once with the activity and reused by every price dialog.
     */
    private SvipPriceAdapter adapter = new SvipPriceAdapter(R.layout.item_super_vip_price, list, this);
    private Dialog dialog;
    private PayDialogManager payDialogManager = new PayDialogManager();
    /**
     * Set by the server's default price and by the price row the user taps.
     */
    private int priceId = 0;
    /**
     * Price of the selected row, passed unchanged to the pay dialog; 0 until a default arrives or
     * a row is tapped.
     */
    private int amount = 0;
    /**
     * Value 1 means the membership is open; set from the intent extra and then from has_svip, and
     * sent back in the result by the title back button.
     */
    private int isOpen;
    /**
     * Stays null until a response carries pay_list, and while it is null the dialog's confirm
     * button does nothing.
     */
    private List<OrderDetailResponseBean.DataBean.PayMenuBean> payMenuBeans;
    /**
     * Set in onDestroy, so late server responses no longer touch the views.
     */
    private boolean destroyed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTextColor(false);
        setContentView(R.layout.activity_super_vip);
        EventBus.getDefault().register(this);
        // Views must be bound before initData and the response handler touch them.
        ButterKnife.bind(this);
        initData();
        getIsSvip();
    }

    @Override
    protected void onDestroy() {
        // Flagged before super.onDestroy so any response arriving from now on is dropped by
        // callBack.
        destroyed = true;
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toWXPay(ToPayEvent event) {
        if(null == event){
            return;
        }
        if (event.isPay()) {
            getIsSvip();
        }
    }


    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (null != intent) {
            // A missing extra gives 0, which leaves the default unopened layout.
            isOpen = intent.getIntExtra("svip", 0);
            if (isOpen == 1) {
                tvOpenVip.setVisibility(View.GONE);
                tvEndTime.setVisibility(View.VISIBLE);
                Glide.with(this).load(R.mipmap.icon_sivp_open).into(ivSvipIsopen);
                tvReEdit.setVisibility(View.GONE);
                ivSvipHelp.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick({R.id.tv_confirm_open_vip, R.id.title_left, R.id.tv_open_vip, R.id.iv_svip_help})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The confirm button and the open link both open the same price dialog.
            case R.id.tv_confirm_open_vip:
                dialogStateChange();
                break;
            case R.id.title_left://返回。
                // Returns the current isOpen under "svip" so the caller can update its own state.
                Intent intent = new Intent();
                intent.putExtra("svip", isOpen);
                setResult(RESULT_OK, intent);//成功返回
                MyApplication.getInstance().removeActivity(SuperVipActivity.this);
                break;
            case R.id.tv_open_vip:
                dialogStateChange();
                break;
            // Tapping the help icon has no effect.
            case R.id.iv_svip_help:
                break;
        }
    }

    /**
     * 开通会员价格弹窗布局
     */
    private void dialogStateChange() {
        // Each call inflates a fresh layout and a new Dialog stored in dialog, and attaches the
        // shared adapter to the new RecyclerView, so the last selection is still shown.
        View view = View.inflate(this, R.layout.dialog_super_vip_activity, null);
        dialog = new Dialog(this, R.style.Theme_Light_Dialog);
        dialog.setCanceledOnTouchOutside(true);//设置是否点击空白处取消弹框  true 可取消   false 不可
        dialog.setCancelable(true); //设置是否点击系统键取消dialog   true 可取消   false 不可
        //获取dialog弹框的window
        Window window = dialog.getWindow();
        //设置弹框的位置
        window.setGravity(Gravity.BOTTOM);
        //设置弹框的动画
        window.setWindowAnimations(R.style.BottomDialogAnimation);
        window.setContentView(view);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;// 宽度
        window.setAttributes(params);
        RecyclerView rvSvipPrice = view.findViewById(R.id.ry_svip_price);
        rvSvipPrice.setLayoutManager(new LinearLayoutManager(this));
        rvSvipPrice.setAdapter(adapter);
        // A child view tap in a row selects it: priceId and amount take that row's values, e.g.
        // position 1 gives the id and price of list.get(1), and every other row is unselected so
        // only one stays marked.
        rvSvipPrice.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                priceId = list.get(position).getId();
                amount = list.get(position).getPrice();
                for (SvipInfobean.PricesBean pricesBean : list) {
                    pricesBean.setSelected(false);
                }
                list.get(position).setSelected(true);
                adapter.notifyDataSetChanged();
            }
        });
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_confirm = view.findViewById(R.id.tv_open_now);

        dialog.show();

        tv_cancel.setOnClickListener(v -> {
            dialog.cancel();
        });

        // When no row was tapped and none was marked default, priceId and amount are still 0 when
        // passed on.
        tv_confirm.setOnClickListener(v -> {
            if (null == payMenuBeans) {
                return;
            }
            payDialogManager.init(this).showPayDialog(priceId, amount, "支付", payMenuBeans);
            if(null != dialog){
                // The price dialog closes only after the pay dialog is shown.
                dialog.dismiss();
            }
        });
    }

    public void getIsSvip() {
        // Asynchronous; the result arrives later in callBack.
        RequestManager.getInstance().getSuperVip(callBack);
    }

    public String getTime(long time) {
        // Formats in the device's default time zone and locale as year, month and day with Chinese
        // unit characters.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
        Date date = new Date(time);
        return formatter.format(date);
    }

    private OkCallBack callBack = new OkCallBack() {
        @Override
        public void onFailure(Call call, Exception e, int id) {
            // Failures are only logged; the page keeps its current state.
            Log.e("SuperVipActivity", "get-onFailure: " + e);
        }

        @Override
        public void onResponse(int id, String response) {
            Log.e("SuperVipActivity", "get-onResponse: " + response);
            // A null body or a destroyed activity ends the handler before any view is touched.
            if (null == response || destroyed) {
                return;
            }
            // Only a successful status parses the data section with Gson; otherwise the server's
            // message is shown as a toast.
            boolean statusRet = JSONAnalysis.getInstance().isStatusRet(response);
            String msg = JSONAnalysis.getInstance().getMsg(response);
            if (statusRet) {
                String data = JSONAnalysis.getInstance().getDataMsg(response);
                SvipInfobean svipInfobean = JSONAnalysis.gsonToBean(data, SvipInfobean.class);
                if (null != svipInfobean) {
                    // A missing pay_list keeps the previous pay menu instead of clearing it.
                    if (null != svipInfobean.getPay_list()) {
                        payMenuBeans = svipInfobean.getPay_list();
                    }
                    if (null != svipInfobean.getPrices()) {
                        // Cleared and refilled rather than replaced, because the adapter holds
                        // this same list object.
                        list.clear();
                        list.addAll(svipInfobean.getPrices());
                        // Every entry with is_default 1 is marked, and priceId and amount end as
                        // those of the last such entry.
                        for (SvipInfobean.PricesBean bean : list) {
                            if (bean.getIs_default() == 1) {
                                bean.setSelected(true);
                                priceId = bean.getId();
                                amount = bean.getPrice();
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                    if (null != svipInfobean.getPages()) {
                        // has_svip overrides the intent extra only when pages is present.
                        isOpen = svipInfobean.getPages().getHas_svip();
                    }
                    // Only switches the views toward the opened layout; a 0 leaves them as they
                    // were.
                    if (isOpen == 1) {
                        tvOpenVip.setVisibility(View.GONE);
                        tvEndTime.setVisibility(View.VISIBLE);
                        Glide.with(SuperVipActivity.this).load(R.mipmap.icon_sivp_open).into(ivSvipIsopen);
                        if (null != svipInfobean.getPages()) {
                            // svip_end_time is in seconds; 1000L makes the product a long, since
                            // e.g. 1,700,000,000 seconds times 1000 far exceeds the int range.
                            tvEndTime.setText(getTime(svipInfobean.getPages().getSvip_end_time() * 1000L) + "到期");
                        }
                        tvReEdit.setVisibility(View.GONE);
                        ivSvipHelp.setVisibility(View.VISIBLE);
                    }
                    if (null != svipInfobean.getPages()) {
                        // Shows the count as a phrase like 共5项特权; each image loads only when its
                        // URL is non-null.
                        tvSvipPrivilege.setText("共" + svipInfobean.getPages().getPrivilege_num() + "项特权");
                        if (null != svipInfobean.getPages().getSvip_banner()) {
                            Glide.with(SuperVipActivity.this).load(svipInfobean.getPages().getSvip_banner()).into(ivHeadImg);
                        }
                        if (null != svipInfobean.getPages().getSvip_depict()) {
                            Glide.with(SuperVipActivity.this).load(svipInfobean.getPages().getSvip_depict()).into(ivBodyImg);
                        }
                        if (null != svipInfobean.getPages().getSvip_content()) {
                            Glide.with(SuperVipActivity.this).load(svipInfobean.getPages().getSvip_content()).into(ivFooterImg);
                        }
                    }
                }
            } else {
                MyUtils.showToast(SuperVipActivity.this, msg);
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back sets RESULT_OK with no data, unlike the title button, and skips super.onKeyDown so
        // the default key handling there does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Log.e("Keyback", "onBackPressed: " + "按下了返回键");
            setResult(RESULT_OK);//成功返回
            MyApplication.getInstance().removeActivity(SuperVipActivity.this);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

}
