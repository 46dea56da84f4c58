/*
 * Shows a recharge screen with the user's balance and a grid of offered recharge amounts. On
 * creation it fetches the balance and amounts, and tapping a grid item selects it. The pay button
 * opens a bottom dialog for choosing WeChat or Alipay. payWalkingVolume sends the chosen amount
 * (selectNumber) and method to the server. payOkCallBack then hands the returned order data either
 * to the WeChat SDK or to the Alipay PayTask on a background thread. Alipay results come back
 * through mHandler and ToPayEvent results through the EventBus; both success paths call
 * paySuccessful, which refetches the balance and shows a brief tip.
 */
package com.tellanex.dache.businessmodule;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.tellanex.dache.MyApplication;
import com.tellanex.dache.R;
import com.tellanex.dache.adapters.WalkingRechargeAdapter;
import com.tellanex.dache.beans.HttpUrlBean;
import com.tellanex.dache.beans.WalkingRechargPayInfoBean;
import com.tellanex.dache.beans.WalkingRechargeBean;
import com.tellanex.dache.mode.event.ToPayEvent;
import com.tellanex.dache.okhttps.OkCallBack;
import com.tellanex.dache.okhttps.RequestManager;
import com.tellanex.dache.pay.alipay.AuthResult;
import com.tellanex.dache.pay.alipay.PayResult;
import com.tellanex.dache.pay.wxpay.WXConstants;
import com.tellanex.dache.respone.jsonanalysis.JSONAnalysis;
import com.tellanex.dache.taxi.utils.PayAmountConversion;
import com.tellanex.dache.utils.BaseActivity;
import com.tellanex.dache.utils.MyUtils;
import com.tellanex.dache.utils.SystemHttpUtils;
import com.tellanex.dache.webmodule.WebActivity;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The pay dialog can only open after the terms row has been toggled on (isSelect).
 */
public class WalkingRechargeActivity extends BaseActivity {
  @BindView(R.id.title_left) ImageButton titleLeft;
  @BindView(R.id.title_center) TextView titleCenter;
  @BindView(R.id.tv_available_number) TextView tvAvailableNumber;
  @BindView(R.id.tv_available_credit) TextView tvAvailableCredit;
  @BindView(R.id.tv_rule) TextView tvRule;
  @BindView(R.id.ry_choose_money) RecyclerView ryChooseMoney;
  @BindView(R.id.iv_select) ImageView ivSelect;
  @BindView(R.id.tv_travel_clause) TextView tvTravelClause;
  @BindView(R.id.ll_select) LinearLayout llSelect;
  @BindView(R.id.tv_to_pay) TextView tvToPay;
  /**
   * Recharge value of the selected grid item, as returned by getRecharge. It is shown in the pay
   * dialog and sent as the money parameter. It stays 0 until an item is tapped or the server marks
   * one as default.
   */
  private int selectNumber = 0;
  /**
   * Message codes for mHandler: SDK_PAY_FLAG carries an Alipay payV2 result map, and SDK_AUTH_FLAG
   * an auth result map.
   */
  private static final int SDK_PAY_FLAG = 1;
  private static final int SDK_AUTH_FLAG = 2;
  private Dialog dialog;
  WalkingRechargeAdapter adapter;
  /**
   * The same list instance is shared with the adapter. topCallBack clears and refills it, and item
   * clicks change its selected flags in place, so the adapter must be told to redraw after each
   * change.
   */
  List<WalkingRechargeBean.ChargesBean> list = new ArrayList<>();

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    setStatusBarTextColor(false);
    setContentView(R.layout.activity_walk_recharge);
    ButterKnife.bind(this);
    // Order matters. ButterKnife must bind before initRey uses ryChooseMoney, and the adapter must
    // exist before getTopUpVolume's callback calls adapter.notifyDataSetChanged.
    initEdit();
    initRey();
    initData();
    getTopUpVolume();
  }

  private void initEdit() {

  }

  /**
   * 充值金额
   */
  private void initRey() {
    // Two columns, so six offered amounts appear as three rows of two.
    ryChooseMoney.setLayoutManager(new GridLayoutManager(this,2));
    adapter = new WalkingRechargeAdapter(R.layout.item_walk_recharge, list,this);
    ryChooseMoney.setAdapter(adapter);
    ryChooseMoney.addOnItemTouchListener(new OnItemChildClickListener() {
      @Override
      public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
          // Single selection is kept by clearing every flag and then setting one. For example,
          // tapping position 1 while position 0 is the default leaves only position 1 selected,
          // and selectNumber takes its recharge value.
          for(WalkingRechargeBean.ChargesBean bean : list){
              bean.setSelected(false);
          }
          list.get(position).setSelected(true);
          selectNumber = list.get(position).getRecharge();
          // Passing the same list back makes the adapter redraw all items, so the old highlight
          // disappears.
          adapter.setNewData(list);
      }

      @Override
      public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemChildClick(adapter, view, position);
      }
    });
  }

  /**
   * Called from onCreate; creates the WeChat API object and subscribes this activity to EventBus
   * so toWXPay can receive ToPayEvent.
   */
  @Override
  protected void initData() {
    //注册微信api
    init();
    //注册eventBus
    EventBus.getDefault().register(this);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    //解除注册
    EventBus.getDefault().unregister(this);
  }



  @OnClick({ R.id.title_left, R.id.tv_rule, R.id.tv_travel_clause,R.id.tv_to_pay,R.id.ll_select})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.title_left:
        MyApplication.getInstance().removeActivity(this);
        break;
        case R.id.ll_select:
          // Toggles the terms-agreement flag and its icon; the tv_to_pay case checks this flag
          // before opening the pay dialog.
          if(!isSelect){
            ivSelect.setBackground(getResources().getDrawable(R.mipmap.icon_select_yuan));
            isSelect = true;
          }else {
            ivSelect.setBackground(getResources().getDrawable(R.mipmap.icon_unselect_yuan));
            isSelect = false;
          }
          break;
      case R.id.tv_rule://行车规则
        // The URL comes from the static URL bean; a null bean or an empty URL shows a toast
        // instead of opening WebActivity.
        HttpUrlBean.StaticBean bean = SystemHttpUtils.getInstance().redStaticHttp();
        if(bean != null){
          String urlHttp = bean.getTravel_common_problem();
          if(urlHttp != null && !TextUtils.isEmpty(urlHttp) ){
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("urlPara",urlHttp);
            startActivity(intent);
          }else {
            MyUtils.showToast(this,"信息异常,请稍后再试");
          }
        }else {
          MyUtils.showToast(this,"信息异常,请稍后再试");
        }
        break;
      case R.id.tv_travel_clause://行车条款
        HttpUrlBean.StaticBean bean2 = SystemHttpUtils.getInstance().redStaticHttp();
        if(bean2 != null){
          String urlHttp = bean2.getTravel_clause();
          if(urlHttp != null && !TextUtils.isEmpty(urlHttp) ){
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("urlPara",urlHttp);
            startActivity(intent);
          }else {
            MyUtils.showToast(this,"信息异常,请稍后再试");
          }
        }else {
          MyUtils.showToast(this,"信息异常,请稍后再试");
        }
        break;
      case R.id.tv_to_pay:
        // The dialog opens only once the terms row has been toggled on; otherwise a toast asks the
        // user to read the terms first.
        if(isSelect){
          popupEditText();
        }else {
          Toast.makeText(this,"请先阅读服务条款",Toast.LENGTH_SHORT).show();
        }
      default:
        break;
    }
  }

  /**
   * Method picked in the dialog: 0 for none, 1 for WeChat, 2 for Alipay. The cancel button and a
   * sent request both reset it to 0.
   */
  private int payType = 0 ;
  @SuppressLint("HandlerLeak")
  Handler mHandler = new Handler() {
    @SuppressWarnings("unused")
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case SDK_PAY_FLAG: {
          @SuppressWarnings("unchecked")
          PayResult payResult = new PayResult((Map<String, String>) msg.obj);
          String resultInfo = payResult.getResult();
          String resultStatus = payResult.getResultStatus();
          // 判断resultStatus 为9000则代表支付成功
          if (TextUtils.equals(resultStatus, "9000")) {
            paySuccessful();
          } else {
            MyUtils.showToast(WalkingRechargeActivity.this, getString(R.string.pay_failure_hint));
          }
          break;
        }
        case SDK_AUTH_FLAG: {
          @SuppressWarnings("unchecked")
          AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
          authResult.getResultStatus();
          authResult.getResultCode();
          break;
        }
      }
    }
  };

  /**
   * 选择支付方式
   */
  private void popupEditText() {
    // Builds a dialog from a freshly inflated layout, anchored to the bottom at full width. No
    // method is highlighted until the user taps one.
    View inflate = View.inflate(this, R.layout.dialog_walk_pay, null);
    dialog = new Dialog(this, R.style.Theme_Light_Dialog);
    dialog.setCanceledOnTouchOutside(false);//点击dialog外的区域不消失
    dialog.setCancelable(true);
    Window window = dialog.getWindow();
    window.setGravity(Gravity.BOTTOM);
    window.setWindowAnimations(R.style.dialogStyle);
    window.setContentView(inflate);
    WindowManager.LayoutParams lp = window.getAttributes();
    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
    window.setAttributes(lp);
    final RelativeLayout left = (RelativeLayout)inflate.findViewById(R.id.rl_left);
    final RelativeLayout right = (RelativeLayout)inflate.findViewById(R.id.rl_right);
    final TextView textView = (TextView)inflate.findViewById(R.id.tv_dialog_title);
    TextView tvCancel = (TextView)inflate.findViewById(R.id.tv_cancel);
    final TextView tvPay = (TextView)inflate.findViewById(R.id.tv_to_pay);
    // The title shows the selected amount after conversion by PayAmountConversion.minuteToYuan.
    textView.setText(PayAmountConversion.minuteToYuan(selectNumber));
    dialog.show();
    // left
    left.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Both fields are set because payType is reset to 0 right after sending, while the
        // response callback still needs BackPayType to know which SDK to launch.
        payType = 1;
        BackPayType = 1;
        left.setBackground(getResources().getDrawable(R.drawable.shape_invoice_checked_bg));
        right.setBackground(getResources().getDrawable(R.drawable.shape_invoice_unchecked_bg));
      }
    });
    right.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        payType = 2;
        BackPayType = 2;
        right.setBackground(getResources().getDrawable(R.drawable.shape_invoice_checked_bg));
        left.setBackground(getResources().getDrawable(R.drawable.shape_invoice_unchecked_bg));
      }
    });
    //取消
    tvCancel.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        payType = 0 ;
        dialog.cancel();
      }
    });
    tvPay.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        // With no method chosen (payType 0), a toast is shown and the dialog stays open.
        if(payType == 1){//微信
          payWalkingVolume(1);
          if(dialog != null){
            payType = 0;
            dialog.dismiss();
          }
        }else  if(payType == 2){//支付宝
          payWalkingVolume(2);
          if(dialog != null){
            payType = 0;
            dialog.dismiss();
          }
        }else {
          MyUtils.showToast(WalkingRechargeActivity.this,"请选择支付方式");
        }
      }
    });
  }


  /**
   * Method of the last sent pay request, read by payOkCallBack when the order data returns.
   */
  int BackPayType = 0;
  /**
   * Handles the server's reply to postPayVolume: it parses the order data and starts the matching
   * third-party payment.
   */
  private OkCallBack payOkCallBack = new OkCallBack() {
    @Override
    public void onFailure(Call call, Exception e, int id) {
      Log.e("WalkingRechargeActivity", "onFailure--pay: " + e);
      // Dismisses the progress shown by payWalkingVolume on both failure and response, so the
      // spinner never stays up.
      dismissProgress();
      MyUtils.showToast(WalkingRechargeActivity.this, getString(R.string.pay_failure_hint));
    }

    @Override
    public void onResponse(int id, String response) {
      dismissProgress();
      Log.e("WalkingRechargeActivity", "onResponse--pay: " + response);
      if (response != null) {
        // A false status shows the server message through setPromptContent instead of starting a
        // payment.
        boolean statusRet = JSONAnalysis.getInstance().isStatusRet(response);
        String msg = JSONAnalysis.getInstance().getMsg(response);
        if (statusRet) {
          WalkingRechargPayInfoBean bean = new WalkingRechargPayInfoBean();
          String dataMsg = JSONAnalysis.getInstance().getDataMsg(response);
          bean = JSONAnalysis.gsonToBean(dataMsg, WalkingRechargPayInfoBean.class);
          if(bean != null){
            // Any BackPayType other than 1 takes the Alipay branch.
            if (BackPayType == 1) {//微信
              PayReq request = new PayReq();
              request.appId = bean.getAppid();
              request.partnerId = bean.getPartnerid();
              request.prepayId= bean.getPrepayid();
              request.nonceStr= bean.getNoncestr();
              // PayReq expects the timestamp as a String.
              request.timeStamp= String.valueOf(bean.getTimestamp());
              request.packageValue = bean.getPackageX();
              request.sign= bean.getSign();
              request.signType = "md5";
              if(api != null){
                // sendReq only reports whether the request was handed off, and that value is only
                // logged; the payment outcome is not returned here.
                Log.e("WXPayManager", "onResponse: "+api.sendReq(request) );
              }
            } else {//支付宝
              final String url = bean.getUrl();
              // payV2 blocks until the Alipay flow ends, so it runs on a new thread and posts its
              // result map to mHandler under SDK_PAY_FLAG.
              Runnable payRunnable = () -> {
                PayTask alipay = new PayTask(WalkingRechargeActivity.this);
                Map<String, String> result = alipay.payV2(url, true);
                Log.i("msp", result.toString());
                Message message = new Message();
                message.what = SDK_PAY_FLAG;
                message.obj = result;
                mHandler.sendMessage(message);
              };
              Thread payThread = new Thread(payRunnable);
              payThread.start();
            }
          }
        } else {
          setPromptContent(msg);
        }
      }
    }
  };

  /**
   * Created lazily by init; stays null until then, which payOkCallBack checks before sending.
   */
  IWXAPI api ;
  /**
   * 支付成功
   */
  private void paySuccessful() {
    // Refetching updates the displayed balance and rebuilds the amount list after a successful
    // payment.
    getTopUpVolume();
  //消息提示框
    final QMUITipDialog qmuiTipDialog = new QMUITipDialog(this);
    qmuiTipDialog.setContentView(R.layout.dialog_tip_success);
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      qmuiTipDialog.create();
    }
    qmuiTipDialog.show();
    // The Handler is created on the UI thread, so the tip is dismissed there after 1000 ms.
    Handler handler = new Handler();
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        qmuiTipDialog.dismiss();
      }
    }, 1000);

  }

  //获取可提供的金额list
  private void getTopUpVolume(){
      // The result arrives in topCallBack, which refreshes the balance text and the amount grid.
      RequestManager.getInstance().getTopUpVolume(topCallBack);
  }

  /**
   * Fills the balance text and amount list from the server. Failures are only logged, leaving the
   * previous list and balance on screen.
   */
  private OkCallBack topCallBack = new OkCallBack() {
    @Override
    public void onFailure(Call call, Exception e, int id) {
      Log.e("WalkingRechargeActivity", "onFailure--get: " + e);
    }

    @Override
    public void onResponse(int id, String response) {
      Log.e("WalkingRechargeActivity", "onResponse--get: " + response);
      if (response != null) {
        boolean statusRet = JSONAnalysis.getInstance().isStatusRet(response);
        String msg = JSONAnalysis.getInstance().getMsg(response);
        if (statusRet) {//处理内容
          WalkingRechargeBean bean = new WalkingRechargeBean();
          String dataMsg = JSONAnalysis.getInstance().getDataMsg(response);
          bean = JSONAnalysis.gsonToBean(dataMsg, WalkingRechargeBean.class);
          if(bean != null){
            //设置余额
            tvAvailableNumber.setText(PayAmountConversion.minuteToYuan(bean.getBalance()));
            // The list is cleared before refilling, so stale amounts vanish; a null or empty
            // charges list leaves the grid empty.
            list.clear();
            if(bean.getCharges() != null &&bean.getCharges().size() > 0 ){
              list.addAll(bean.getCharges());
              for(WalkingRechargeBean.ChargesBean bean2 : list){
                // Items flagged as default are preselected. If positions 0 and 2 are both flagged,
                // both show as selected and selectNumber ends with position 2's value, since the
                // loop keeps the last one.
                if(bean2.getDefaultX() == 1){
                    bean2.setSelected(true);
                    selectNumber = bean2.getRecharge();
                }
              }
            }
            // notifyDataSetChanged is used because the adapter holds this same list instance.
            adapter.notifyDataSetChanged();
          }
        } else {
          setPromptContent(msg);
        }
      }
    }
  };

  private boolean isSelect;

  /**
   * The null check makes repeat calls create and register the WeChat API only once.
   */
  public void init(){
    if(api == null){
      api = WXAPIFactory.createWXAPI(this, WXConstants.APP_ID);
      api.registerApp(WXConstants.APP_ID);
    }
  }
  /**
   * 是否支付完成
   * @param event 事件
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void toWXPay(ToPayEvent event) {
    if (event == null) {
      return;
    }
    if (event.isPay()) {
      paySuccessful();
    }
  }

  /**
   * Shows progress before the request; payOkCallBack dismisses it. Sends the current selectNumber
   * as money and the method code as pay_type.
   */
  private void payWalkingVolume(int type){
    showProgress();
    Map<String,Object> map = new HashMap<>();
    map.put("money",selectNumber);//充值金额
    map.put("pay_type",type);//1:微信APP支付 2:支付宝支付
    RequestManager.getInstance().postPayVolume(map,payOkCallBack);
  }


}
