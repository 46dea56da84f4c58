/*
 * Runs the screen where a user claims a rebate (freeType 1) or a reimbursement (freeType 2) for a
 * trip order, then pays for it through WeChat Pay or Alipay. initData reads the type and a
 * FreeFareBean from the launching intent and sets up the labels. For type 1 it sorts the rebate
 * tiers and recomputes the percentage and rebate amount on every keystroke. Scanning a QR code
 * looks the order up through backCallBack, which fills in the order number and tripId, so a scan
 * must come before submitting. Submitting opens a payment dialog whose choice is kept in payType
 * and BackPayType, and a request built from the current label texts is sent. The response either
 * sends a WeChat PayReq, whose result comes back as a ToPayEvent, or runs an Alipay PayTask on a
 * worker thread whose result returns through mHandler.
 */
package com.tellanex.dache.businessmodule;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.tellanex.dache.MyApplication;
import com.tellanex.dache.R;
import com.tellanex.dache.beans.BusinessCenterBean;
import com.tellanex.dache.beans.HttpUrlBean;
import com.tellanex.dache.beans.QrBackBean;
import com.tellanex.dache.beans.WalkingRechargPayInfoBean;
import com.tellanex.dache.camera_custom.SystemPermissionHelper;
import com.tellanex.dache.mode.event.ToPayEvent;
import com.tellanex.dache.okhttps.OkCallBack;
import com.tellanex.dache.okhttps.RequestManager;
import com.tellanex.dache.pay.alipay.AuthResult;
import com.tellanex.dache.pay.alipay.PayResult;
import com.tellanex.dache.pay.wxpay.WXConstants;
import com.tellanex.dache.respone.jsonanalysis.JSONAnalysis;
import com.tellanex.dache.taxi.utils.PayAmountConversion;
import com.tellanex.dache.utils.BaseActivity;
import com.tellanex.dache.utils.InputMoney;
import com.tellanex.dache.utils.MyUtils;
import com.tellanex.dache.utils.SystemHttpUtils;
import com.tellanex.dache.webmodule.WebActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yzq.zxinglibrary.android.CaptureActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FreeCarOpenActivity extends BaseActivity {

    /**
     * Intent extra key for the claim type; callers pass 1 or 2, and a missing extra reads as -1,
     * which makes initData skip all type-specific setup.
     */
    public static final String FREE_TYPE = "freeType";
    /**
     * Request code for the camera and storage permission request; grantCallback ignores callbacks
     * for any other code.
     */
    private static final int PERMISSION_CODE = 999;
    /**
     * Created once in init(); both payment callbacks check it for null before sending a WeChat
     * request.
     */
    IWXAPI api;//声明一个IWXAPI对象
    /**
     * Also decides the submit checks in onViewClicked and which success toast mHandler and toWXPay
     * show.
     */
    private int freeType; //类型，1:返利 2:报销
    /**
     * A new helper is built on every QR click, and grantCallback uses whichever helper made the
     * latest request.
     */
    private SystemPermissionHelper helper;
    //组合数据源
    private BusinessCenterBean.MerchantBean.FreeFareBean histroyFreeFareBean = new BusinessCenterBean.MerchantBean.FreeFareBean();
    /**
     * Rebate tiers copied from histroyFreeFareBean (which initData replaces with the "opened"
     * extra, possibly null) and sorted by ascending suffice_cash. The text watcher reads them by
     * index, so index 0 must stay the lowest threshold.
     */
    private List<BusinessCenterBean.MerchantBean.FreeFareBean.RebateBean> listValue = new ArrayList<>();

    /**
     * Handles the permission result: agreement starts the scanner just as the already-granted path
     * in onViewClicked does, and refusal only shows a dialog.
     */
    private SystemPermissionHelper.GrantCallback grantCallback =
            new SystemPermissionHelper.GrantCallback() {
                @Override
                public void onAgree(int requestCode) {
                    super.onAgree(requestCode);
                    if (requestCode == PERMISSION_CODE) {
                        Intent intent = new Intent(FreeCarOpenActivity.this, CaptureActivity.class);
                        startActivityForResult(intent, REQUEST_CODE_SCAN);
                    }
                }

                @Override
                public void onRefuse(int requestCode) {
                    super.onRefuse(requestCode);
                    if (requestCode == PERMISSION_CODE) {
                        helper.openPermissionUnavailableDialog("你已拒绝访问存储权限,该功能不可使用!");
                    }
                }

                @Override
                public void onFinalRefuse(int requestCode) {
                    super.onFinalRefuse(requestCode);
                    if (requestCode == PERMISSION_CODE) {
                        // A final refusal can no longer be asked again in-app, so the dialog
                        // points to the system settings and passes the request code on.
                        helper.openSettingPermissionDialog("你已拒绝访问存储权限,请在应用信息页面权限设置中,开启此权限.", requestCode);
                    }
                }
            };
    @BindView(R.id.title_left)
    ImageButton titleLeft;
    @BindView(R.id.title_center)
    TextView titleCenter;
    @BindView(R.id.tv_rule)
    TextView tvRule;
    @BindView(R.id.iv_qr)
    ImageView ivQr;
    @BindView(R.id.rl_order_number)
    RelativeLayout rlOrderNumber;
    @BindView(R.id.et_consume_number)
    EditText etConsumeNumber;
    @BindView(R.id.tv_back_yuan)
    TextView tvBackYuan;
    @BindView(R.id.rl_back_yuan)
    RelativeLayout rlBackYuan;
    @BindView(R.id.tv_to_edit)
    TextView tvToEdit;
    @BindView(R.id.tv_proportion)
    TextView tvProportion;
    @BindView(R.id.tv_order_qr)
    TextView tvOrderQr;
    @BindView(R.id.tv_consume_name)
    TextView tvConsumeName;
    @BindView(R.id.tv_proportion_name)
    TextView tvProportionName;
    @BindView(R.id.tv_order_number)
    TextView tvOrderNumber;
    @BindView(R.id.tv_money_name)
    TextView tvMoneyName;
    @BindView(R.id.rl_consume_number)
    RelativeLayout rlConsumeNumber;
    /**
     * Matched against requestCode in onActivityResult to pick out the scanner's result.
     */
    private int REQUEST_CODE_SCAN = 111;
    private String rqCode;
    /**
     * Kept as a field so the pay button's listener can dismiss it; each popupEditText call
     * replaces it.
     */
    private Dialog dialog;
    /**
     * Set only by a successful scan lookup in backCallBack and sent as travel_order_id; it stays
     * null until a scan succeeds.
     */
    private String tripId;//行程订单号
    /**
     * Payment method chosen in the dialog: 0 none, 1 WeChat, 2 Alipay. It is reset to 0 on cancel
     * and after each submit.
     */
    private int payType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife must bind before initData, because initData writes to the bound views. The
        // EventBus registration enables toWXPay, and init creates the WeChat API object.
        super.onCreate(savedInstanceState);
        setStatusBarTextColor(false);
        setContentView(R.layout.activity_free_open);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initData();
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so EventBus stops delivering ToPayEvent to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    public static void setEditTextHintSize(EditText edt, String text, int textSize) {
        // Wraps the whole hint in an AbsoluteSizeSpan so the hint gets its own size in dp (13
        // here), independent of the typed text size.
        SpannableString ss = new SpannableString(text);  //定义hint的值
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(textSize, true);   //设置字体大小 true表示单位是dp
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        edt.setHint(new SpannedString(ss));
    }

    @Override
    protected void initData() {
        InputMoney.afterDotTwo(etConsumeNumber);
        setEditTextHintSize(etConsumeNumber, "请输入可参与报销的金额", 13);
        Intent intent = getIntent();
        if (intent != null) {
            // -1 marks a missing extra; only 2 selects the reimbursement layout, and any other
            // value except -1 takes the rebate path.
            freeType = intent.getIntExtra(FREE_TYPE, -1);
            histroyFreeFareBean = (BusinessCenterBean.MerchantBean.FreeFareBean) intent.getSerializableExtra("opened");

            if (freeType != -1) {

                // Reimbursement hides the amount input and shows the amount row, which
                // backCallBack later fills with the scanned order's fare.
                if (freeType == 2) {
                    tvToEdit.setText(getString(R.string.recoup_now));
                    titleCenter.setText(R.string.recoup);
                    tvProportionName.setText(getString(R.string.recoup_limit));
                    tvOrderNumber.setText(getString(R.string.recoup_order));
                    tvMoneyName.setText(getString(R.string.recoup_money));
                    rlConsumeNumber.setVisibility(View.GONE);
                    rlBackYuan.setVisibility(View.VISIBLE);
                    if (histroyFreeFareBean != null) {

                        if (histroyFreeFareBean != null && histroyFreeFareBean.getRecoup() != null) {
                            // This exact label text is compared again in popupEditText and
                            // getRecoup, so changing it here changes how those methods read the
                            // limit.
                            if (histroyFreeFareBean.getRecoup().getFull_recoup().equals("1")) {
                                tvProportion.setText("不限额度");
                            } else {
                                // suffice_cash is in fen and integer division gives whole yuan:
                                // "5000" becomes 50 and shows as "50元". Later code strips the "元"
                                // and parses the number back.
                                String money = String.valueOf(Integer.parseInt(histroyFreeFareBean.getRecoup().getSuffice_cash()) / 100);
                                tvProportion.setText(money + "元");
                            }
                        }
                    }
                } else {
                    // The watcher is installed only when at least one tier exists; with no tiers,
                    // typing changes no labels.
                    if (histroyFreeFareBean != null && histroyFreeFareBean.getRebate() != null && histroyFreeFareBean.getRebate().size() > 0) {
                        listValue.addAll(histroyFreeFareBean.getRebate());

                        //按满足金额从小到大排序
                        Collections.sort(listValue, new Comparator<BusinessCenterBean.MerchantBean.FreeFareBean.RebateBean>() {
                            @Override
                            public int compare(BusinessCenterBean.MerchantBean.FreeFareBean.RebateBean o1, BusinessCenterBean.MerchantBean.FreeFareBean.RebateBean o2) {

                                // Thresholds are compared as parsed integers, so "10000" sorts
                                // after "5000" even though it would sort before it as a string.
                                if ((Integer.parseInt(o1.getSuffice_cash())) - (Integer.parseInt(o2.getSuffice_cash())) > 0) {
                                    return 1;
                                }
                                return -1;
                            }
                        });
                        for (int j = 0; j < listValue.size(); j++) {
                            Log.e("hhx", "sort ss=" + listValue.get(j).getSuffice_cash());
                            Log.e("hhx", "sort dd=" + listValue.get(j).getDiscount_percent());

                        }

                        // Recomputes the shown percentage and rebate amount on every edit. Its
                        // results live only in tvProportion and tvBackYuan, which getRebate parses
                        // later.
                        etConsumeNumber.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {


                                // Clearing the field resets to 0%, hides the amount row and greys
                                // the submit button's background.
                                if (TextUtils.isEmpty(s)) {
                                    tvProportion.setText("0%");
                                    rlBackYuan.setVisibility(View.INVISIBLE);
                                    tvToEdit.setBackground(getResources().getDrawable(R.drawable.shape_gray_3dp));
                                } else {
                                    if (listValue.size() <= 0) {
                                        return;
                                    }
                                    tvToEdit.setBackground(getResources().getDrawable(R.drawable.shape_aide_3dp));
                                    //输入金额转为分
                                    int money = (int) Math.round(Double.parseDouble(String.valueOf(s)) * 100);
                                    // Reset first, so an amount below the lowest threshold leaves
                                    // 0% with the row hidden and "0.0" in tvBackYuan.
                                    tvProportion.setText("0%");
                                    rlBackYuan.setVisibility(View.INVISIBLE);
                                    tvBackYuan.setText("0.0");
                                    //分1到5种数据源情况分别处理
                                    switch (listValue.size()) {
                                        case 1:
                                            if (money >= Integer.parseInt(listValue.get(0).getSuffice_cash())) {
                                                tvProportion.setText(listValue.get(0).getDiscount_percent() + "%");
                                                // The percent goes through minuteToYuan, a
                                                // fen-to-yuan conversion, so "5" becomes a 0.05
                                                // factor. It is then multiplied by the typed text
                                                // taken as an exact BigDecimal: 80 gives 4.00.
                                                BigDecimal discount = new BigDecimal(PayAmountConversion.minuteToYuan(Integer.parseInt(listValue.get(0).getDiscount_percent())));
                                                BigDecimal number = new BigDecimal(String.valueOf(s)); //返利金额 输入金额
                                                // round truncates to two decimals: 0.05 × 12.35 =
                                                // 0.6175 becomes 0.61. The double then prints as
                                                // "0.61" but 4.00 prints as "4.0".
                                                double b = round(discount.multiply(number), 2); //保留两位小数
                                                rlBackYuan.setVisibility(View.VISIBLE);
                                                tvBackYuan.setText(b + "");
                                            }
                                            break;
                                        case 2:
                                            // Two tiers: the upper tier wins when reached,
                                            // otherwise the lower one if reached, otherwise
                                            // nothing.
                                            if (money >= Integer.parseInt(listValue.get(1).getSuffice_cash())) {
                                                tvProportion.setText(listValue.get(1).getDiscount_percent() + "%");
                                                BigDecimal discount = new BigDecimal(PayAmountConversion.minuteToYuan(Integer.parseInt(listValue.get(1).getDiscount_percent())));
                                                BigDecimal number = new BigDecimal(String.valueOf(s)); //返利金额 输入金额
                                                double b = round(discount.multiply(number), 2); //保留两位小数
                                                rlBackYuan.setVisibility(View.VISIBLE);
                                                tvBackYuan.setText(b + "");

                                            } else if (money >= Integer.parseInt(listValue.get(0).getSuffice_cash()) && money < Integer.parseInt(listValue.get(1).getSuffice_cash())) {
                                                tvProportion.setText(listValue.get(0).getDiscount_percent() + "%");
                                                BigDecimal discount = new BigDecimal(PayAmountConversion.minuteToYuan(Integer.parseInt(listValue.get(0).getDiscount_percent())));
                                                BigDecimal number = new BigDecimal(String.valueOf(s)); //返利金额 输入金额
                                                double b = round(discount.multiply(number), 2); //保留两位小数
                                                rlBackYuan.setVisibility(View.VISIBLE);
                                                tvBackYuan.setText(b + "");
                                            }
                                            break;
                                        case 3:
                                            // Three tiers follow the same top-down pattern, with
                                            // each lower branch bounded by the next threshold up.
                                            if (money >= Integer.parseInt(listValue.get(2).getSuffice_cash())) {
                                                tvProportion.setText(listValue.get(2).getDiscount_percent() + "%");
                                                BigDecimal discount = new BigDecimal(PayAmountConversion.minuteToYuan(Integer.parseInt(listValue.get(2).getDiscount_percent())));
                                                BigDecimal number = new BigDecimal(String.valueOf(s)); //返利金额 输入金额
                                                double b = round(discount.multiply(number), 2); //保留两位小数
                                                rlBackYuan.setVisibility(View.VISIBLE);
                                                tvBackYuan.setText(b + "");

                                            } else if (money >= Integer.parseInt(listValue.get(1).getSuffice_cash()) && money < Integer.parseInt(listValue.get(2).getSuffice_cash())) {
                                                tvProportion.setText(listValue.get(1).getDiscount_percent() + "%");
                                                BigDecimal discount = new BigDecimal(PayAmountConversion.minuteToYuan(Integer.parseInt(listValue.get(1).getDiscount_percent())));
                                                BigDecimal number = new BigDecimal(String.valueOf(s)); //返利金额 输入金额
                                                double b = round(discount.multiply(number), 2); //保留两位小数
                                                rlBackYuan.setVisibility(View.VISIBLE);
                                                tvBackYuan.setText(b + "");

                                            } else if (money >= Integer.parseInt(listValue.get(0).getSuffice_cash()) && money < Integer.parseInt(listValue.get(1).getSuffice_cash())) {
                                                tvProportion.setText(listValue.get(0).getDiscount_percent() + "%");
                                                BigDecimal discount = new BigDecimal(PayAmountConversion.minuteToYuan(Integer.parseInt(listValue.get(0).getDiscount_percent())));
                                                BigDecimal number = new BigDecimal(String.valueOf(s)); //返利金额 输入金额
                                                double b = round(discount.multiply(number), 2); //保留两位小数
                                                rlBackYuan.setVisibility(View.VISIBLE);
                                                tvBackYuan.setText(b + "");
                                            }
                                            break;
                                        case 4:
                                            // Four tiers: same descending checks, from index 3
                                            // down to 0.
                                            if (money >= Integer.parseInt(listValue.get(3).getSuffice_cash())) {
                                                tvProportion.setText(listValue.get(3).getDiscount_percent() + "%");
                                                BigDecimal discount = new BigDecimal(PayAmountConversion.minuteToYuan(Integer.parseInt(listValue.get(3).getDiscount_percent())));
                                                BigDecimal number = new BigDecimal(String.valueOf(s)); //返利金额 输入金额
                                                double b = round(discount.multiply(number), 2); //保留两位小数
                                                rlBackYuan.setVisibility(View.VISIBLE);
                                                tvBackYuan.setText(b + "");

                                            } else if (money >= Integer.parseInt(listValue.get(2).getSuffice_cash()) && money < Integer.parseInt(listValue.get(3).getSuffice_cash())) {
                                                tvProportion.setText(listValue.get(2).getDiscount_percent() + "%");
                                                BigDecimal discount = new BigDecimal(PayAmountConversion.minuteToYuan(Integer.parseInt(listValue.get(2).getDiscount_percent())));
                                                BigDecimal number = new BigDecimal(String.valueOf(s)); //返利金额 输入金额
                                                double b = round(discount.multiply(number), 2); //保留两位小数
                                                rlBackYuan.setVisibility(View.VISIBLE);
                                                tvBackYuan.setText(b + "");


                                            } else if (money >= Integer.parseInt(listValue.get(1).getSuffice_cash()) && money < Integer.parseInt(listValue.get(2).getSuffice_cash())) {
                                                tvProportion.setText(listValue.get(1).getDiscount_percent() + "%");
                                                BigDecimal discount = new BigDecimal(PayAmountConversion.minuteToYuan(Integer.parseInt(listValue.get(1).getDiscount_percent())));
                                                BigDecimal number = new BigDecimal(String.valueOf(s)); //返利金额 输入金额
                                                double b = round(discount.multiply(number), 2); //保留两位小数
                                                rlBackYuan.setVisibility(View.VISIBLE);
                                                tvBackYuan.setText(b + "");


                                            } else if (money >= Integer.parseInt(listValue.get(0).getSuffice_cash()) && money < Integer.parseInt(listValue.get(1).getSuffice_cash())) {
                                                tvProportion.setText(listValue.get(0).getDiscount_percent() + "%");
                                                BigDecimal discount = new BigDecimal(PayAmountConversion.minuteToYuan(Integer.parseInt(listValue.get(0).getDiscount_percent())));
                                                BigDecimal number = new BigDecimal(String.valueOf(s)); //返利金额 输入金额
                                                double b = round(discount.multiply(number), 2); //保留两位小数
                                                rlBackYuan.setVisibility(View.VISIBLE);
                                                tvBackYuan.setText(b + "");

                                            }
                                            break;
                                        case 5:
                                            // Five tiers: same descending checks, from index 4
                                            // down to 0.
                                            if (money >= Integer.parseInt(listValue.get(4).getSuffice_cash())) {
                                                tvProportion.setText(listValue.get(4).getDiscount_percent() + "%");
                                                BigDecimal discount = new BigDecimal(PayAmountConversion.minuteToYuan(Integer.parseInt(listValue.get(4).getDiscount_percent())));
                                                BigDecimal number = new BigDecimal(String.valueOf(s)); //返利金额 输入金额
                                                double b = round(discount.multiply(number), 2); //保留两位小数
                                                rlBackYuan.setVisibility(View.VISIBLE);
                                                tvBackYuan.setText(b + "");

                                            } else if (money >= Integer.parseInt(listValue.get(3).getSuffice_cash()) && money < Integer.parseInt(listValue.get(4).getSuffice_cash())) {
                                                tvProportion.setText(listValue.get(3).getDiscount_percent() + "%");
                                                BigDecimal discount = new BigDecimal(PayAmountConversion.minuteToYuan(Integer.parseInt(listValue.get(3).getDiscount_percent())));
                                                BigDecimal number = new BigDecimal(String.valueOf(s)); //返利金额 输入金额
                                                double b = round(discount.multiply(number), 2); //保留两位小数
                                                rlBackYuan.setVisibility(View.VISIBLE);
                                                tvBackYuan.setText(b + "");

                                            } else if (money >= Integer.parseInt(listValue.get(2).getSuffice_cash()) && money < Integer.parseInt(listValue.get(3).getSuffice_cash())) {
                                                tvProportion.setText(listValue.get(2).getDiscount_percent() + "%");
                                                BigDecimal discount = new BigDecimal(PayAmountConversion.minuteToYuan(Integer.parseInt(listValue.get(2).getDiscount_percent())));
                                                BigDecimal number = new BigDecimal(String.valueOf(s)); //返利金额 输入金额
                                                double b = round(discount.multiply(number), 2); //保留两位小数
                                                rlBackYuan.setVisibility(View.VISIBLE);
                                                tvBackYuan.setText(b + "");


                                            } else if (money >= Integer.parseInt(listValue.get(1).getSuffice_cash()) && money < Integer.parseInt(listValue.get(2).getSuffice_cash())) {

                                                tvProportion.setText(listValue.get(1).getDiscount_percent() + "%");
                                                BigDecimal discount = new BigDecimal(PayAmountConversion.minuteToYuan(Integer.parseInt(listValue.get(1).getDiscount_percent())));
                                                BigDecimal number = new BigDecimal(String.valueOf(s)); //返利金额 输入金额
                                                double b = round(discount.multiply(number), 2); //保留两位小数
                                                rlBackYuan.setVisibility(View.VISIBLE);
                                                tvBackYuan.setText(b + "");


                                            } else if (money >= Integer.parseInt(listValue.get(0).getSuffice_cash()) && money < Integer.parseInt(listValue.get(1).getSuffice_cash())) {
                                                tvProportion.setText(listValue.get(0).getDiscount_percent() + "%");
                                                BigDecimal discount = new BigDecimal(PayAmountConversion.minuteToYuan(Integer.parseInt(listValue.get(0).getDiscount_percent())));
                                                BigDecimal number = new BigDecimal(String.valueOf(s)); //返利金额 输入金额
                                                double b = round(discount.multiply(number), 2); //保留两位小数
                                                rlBackYuan.setVisibility(View.VISIBLE);
                                                tvBackYuan.setText(b + "");

                                            }
                                            break;
                                    }
                                }
                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                            }
                        });

                    }

                }
            }
        }
    }

    //    保留两位小数
    public static double round(BigDecimal b, Integer val) {
        // A negative scale is rejected here rather than inside BigDecimal.
        if (val < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        // Dividing by one with rounding mode 1 (ROUND_DOWN) keeps val decimals and cuts toward
        // zero, so 2.349 at scale 2 gives 2.34. The result is then turned into a double.
        return b.divide(new BigDecimal("1"), val, 1).doubleValue();
    }

    @OnClick({R.id.title_left, R.id.iv_qr, R.id.tv_to_edit, R.id.tv_rule})
    public void onViewClicked(View view) {
        // Handles the four ButterKnife-bound views: back, rule page, QR scan and submit.
        switch (view.getId()) {

            case R.id.title_left:
                // The back arrow hands this activity to MyApplication.removeActivity instead of
                // calling finish here.
                MyApplication.getInstance().removeActivity(this);
                break;

            case R.id.tv_rule://获取返利规则
                // The rule page URL comes from the static-URL data in SystemHttpUtils; a missing
                // bean or an empty URL shows the same toast.
                HttpUrlBean.StaticBean staticBean = SystemHttpUtils.getInstance().redStaticHttp();
                if (staticBean != null) {
                    String url = staticBean.getRebate_rule();
                    if (url != null && !TextUtils.isEmpty(url)) {
                        Intent intent = new Intent(this, WebActivity.class);
                        intent.putExtra("urlPara", url);
                        startActivity(intent);
                    } else {
                        MyUtils.showToast(this, "信息异常,请稍后再试");
                    }
                } else {
                    MyUtils.showToast(this, "信息异常,请稍后再试");
                }
                break;

            case R.id.iv_qr://二维码
                helper = new SystemPermissionHelper(grantCallback, this);
                // The scanner opens directly only when both permissions are already granted;
                // otherwise the request goes out and grantCallback opens it on agreement.
                String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                if (helper.checkPermissions(permissions)) {
                    Intent intent = new Intent(this, CaptureActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_SCAN);
                } else {
                    helper.requestPermissions(PERMISSION_CODE);
                }
                break;

            case R.id.tv_to_edit://立即提交
                // A rebate needs both a scanned order number and a typed amount. A reimbursement
                // needs only the order number, because its amount comes from the scan.
                if (freeType == 1) {//可点击的条件是输入金额和获得单号
                    if (!TextUtils.isEmpty(tvOrderQr.getText())) {
                        if (!TextUtils.isEmpty(etConsumeNumber.getText())) {
                            popupEditText(1);
                        } else {
                            MyUtils.showToast(this, getString(R.string.input_money));
                        }
                    } else {
                        MyUtils.showToast(this, getString(R.string.back_number));
                    }

                } else {
                    if (!TextUtils.isEmpty(tvOrderQr.getText())) {
                        popupEditText(2);
                    } else {
                        MyUtils.showToast(FreeCarOpenActivity.this, getString(R.string.recoup_back_number));
                    }
                }

                break;
        }
    }

    //弹出选择框
    private void popupEditText(int openWhich) {
        // Builds a bottom-aligned, full-width payment dialog. openWhich 1 means rebate and 2 means
        // reimbursement; it picks the shown amount and which request the pay button sends.
        View contentView = View.inflate(this, R.layout.dialog_walk_pay, null);
        dialog = new Dialog(this, R.style.Theme_Light_Dialog);
        // Touching outside does not close the dialog, but the back key does.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogStyle);
        window.setContentView(contentView);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        RelativeLayout left = contentView.findViewById(R.id.rl_left);
        RelativeLayout right = contentView.findViewById(R.id.rl_right);
        TextView edMoney = contentView.findViewById(R.id.tv_dialog_title);
        TextView cancel = contentView.findViewById(R.id.tv_cancel);
        TextView tvPay = contentView.findViewById(R.id.tv_to_pay);

        if (openWhich == 1) {
            // A rebate shows the computed amount text exactly as the watcher left it.
            edMoney.setText(tvBackYuan.getText().toString());
        } else {
            // A reimbursement shows the smaller of the limit and the fare, in whole yuan. With
            // "50元" and fare "38.6", the cast gives 38 and 38 is shown; with fare 72.3, 72 exceeds
            // 50, so 50 is shown.
            if (!tvProportion.getText().equals("不限额度")) {
                int limitYuan = Integer.parseInt(tvProportion.getText().toString().replaceAll("元", ""));
                int fareYuan = (int) (Double.parseDouble(tvBackYuan.getText().toString()) * 1);
                if (limitYuan >= fareYuan) {
                    edMoney.setText(fareYuan + "");

                } else {
                    edMoney.setText(limitYuan + "");
                }
            } else {
                edMoney.setText(tvBackYuan.getText().toString());
            }
        }

        dialog.show();
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // BackPayType keeps the choice after payType is reset to 0 on submit, because the
                // response callbacks read it to pick the payment SDK.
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
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel clears payType but leaves BackPayType as it was.
                payType = 0;
                dialog.cancel();

            }
        });
        tvPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //1 微信 2支付宝
                if (payType == 1) {
                    // The chosen method is sent as pay_type. The dialog closes as soon as the
                    // request is sent, before any response arrives.
                    if (openWhich == 1) {
                        getRebate(1);
                    } else {
                        getRecoup(1);
                    }

                    if (dialog != null) {
                        payType = 0;
                        dialog.dismiss();
                    }
                } else if (payType == 2) {
                    if (openWhich == 1) {
                        getRebate(2);
                    } else {
                        getRecoup(2);
                    }
                    if (dialog != null) {
                        payType = 0;
                        dialog.dismiss();
                    }

                } else {
                    // Reached while no method has been tapped, since payType is still 0.
                    MyUtils.showToast(FreeCarOpenActivity.this, "请选择支付方式");
                }
            }
        });

    }

    /**
     * 处理扫描结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //根据扫描结果查询订单
        if (requestCode == REQUEST_CODE_SCAN) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // codedContent holds the decoded text from the scanner activity; it is kept in
                    // rqCode and sent straight to the order lookup.
                    rqCode = data.getStringExtra("codedContent");
                    getQrBack(rqCode);

                }
            }
        }
    }

    /**
     * Sends the scanned content to the store QR lookup; the result arrives in backCallBack.
     */
    private void getQrBack(String qrCode) {
        RequestManager.getInstance().getStoreQr(qrCode, backCallBack);
    }

    /**
     * A network failure is only logged. A response with a failed status passes the server message
     * to setPromptContent.
     */
    private OkCallBack backCallBack = new OkCallBack() {
        @Override
        public void onFailure(Call call, Exception e, int id) {

            Log.e("FreeCarOpenActivity", "get-onFailure: " + e);

        }

        @Override
        public void onResponse(int id, String response) {
            Log.e("FreeCarOpenActivity", "get-onResponse: " + response);

            if (response != null) {
                boolean isStatus = JSONAnalysis.getInstance().isStatusRet(response);
                String msg = JSONAnalysis.getInstance().getMsg(response);
                if (isStatus) {
                    QrBackBean qrBackBean = new QrBackBean();
                    // The empty bean made on the line above is replaced by the parsed one; a null
                    // parse leaves the screen unchanged.
                    qrBackBean = JSONAnalysis.gsonToBean(JSONAnalysis.getInstance().getDataMsg(response), QrBackBean.class);
                    if (qrBackBean != null) {
                        tvOrderQr.setText(qrBackBean.getOrder_num() + "");//订单单号
                        // Needed by getRebate and getRecoup, which send it as travel_order_id.
                        tripId = qrBackBean.getOrder_id();
                        // Checks the bean's free_type rather than freeType. For type 2 it enables
                        // the submit style and fills in the fare.
                        if (histroyFreeFareBean != null && histroyFreeFareBean.getFree_type() == 2) {//报销状态
                            tvToEdit.setBackground(getResources().getDrawable(R.drawable.shape_aide_3dp));
                            // fact_price is in fen and is shown in yuan; popupEditText and
                            // getRecoup parse this text back as a double.
                            tvBackYuan.setText(PayAmountConversion.minuteToYuan(qrBackBean.getFact_price()));//分转元
                        }
                    }
                } else {
                    setPromptContent(msg);
                }
            }
        }
    };

    /**
     * Builds the rebate request entirely from screen text. Input "80" gives consume_fee 8000, "5%"
     * gives rebate_percent 5, and "4.0" gives rebate_fee 400. The parameter payType shadows the
     * field of the same name.
     */
    private void getRebate(final int payType) {

        Map<String, Object> params = new HashMap<>();
        params.put("consume_fee", (int) Math.round(Double.parseDouble(etConsumeNumber.getText().toString()) * 100));
        // The int cast drops any fraction of the percent: "5.5%" gives 5.
        params.put("rebate_percent", (int) Double.parseDouble(tvProportion.getText().toString().replaceAll("%", "")));
        params.put("travel_order_id", tripId);
        params.put("rebate_fee", (int) Math.round(Double.parseDouble(tvBackYuan.getText().toString()) * 100));
        params.put("pay_type", payType);
        RequestManager.getInstance().postRebate(params, rebateCallBack);
    }

    /**
     * Builds the reimbursement request. recoup_limit is 0 for an unlimited limit and otherwise the
     * raw suffice_cash string in fen.
     */
    private void getRecoup(final int payType) {

        Map<String, Object> params = new HashMap<>();
        if (histroyFreeFareBean != null && histroyFreeFareBean.getRecoup() != null) {//参与报销
            if (histroyFreeFareBean.getRecoup().getFull_recoup().equals("1")) {//不限额度
                params.put("recoup_limit", 0);
            } else {
                params.put("recoup_limit", (histroyFreeFareBean.getRecoup().getSuffice_cash()));
            }
        }
        params.put("travel_order_id", tripId);
        if (!tvProportion.getText().equals("不限额度")) {
            // Caps the fee at the limit, in fen: with "50元" and fare "38.6", 5000 ≥ 3860 sends
            // 3860; with fare "72.3", 7230 exceeds 5000, so 5000 is sent.
            int limitFen = Integer.parseInt(tvProportion.getText().toString().replaceAll("元", "")) * 100;
            int fareFen = (int) Math.round(Double.parseDouble(tvBackYuan.getText().toString()) * 100);
            if (limitFen >= fareFen) {
                params.put("rebate_fee", fareFen);
            } else {
                params.put("rebate_fee", limitFen);
            }
        } else {
            // An unlimited limit sends the whole fare, converted to fen with rounding.
            params.put("rebate_fee", (int) Math.round(Double.parseDouble(tvBackYuan.getText().toString()) * 100));

        }
        params.put("pay_type", payType);

        RequestManager.getInstance().postRecoup(params, recoupCallBcak);
    }

    /**
     * A successful response carries the payment parameters. BackPayType 1 sends a WeChat request,
     * and any other value, including 0, takes the Alipay branch. A network failure is only logged.
     */
    private OkCallBack rebateCallBack = new OkCallBack() {
        @Override
        public void onFailure(Call call, Exception e, int id) {

            Log.e("FreeCarOpenActivity", "onFailure: " + e);

        }

        @Override
        public void onResponse(int id, String response) {
            Log.e("FreeCarOpenActivity", "onResponse: " + response);

            if (response != null) {
                boolean isStatus = JSONAnalysis.getInstance().isStatusRet(response);
                String msg = JSONAnalysis.getInstance().getMsg(response);
                if (isStatus) {
                    WalkingRechargPayInfoBean payBean = new WalkingRechargPayInfoBean();
                    payBean = JSONAnalysis.gsonToBean(JSONAnalysis.getInstance().getDataMsg(response), WalkingRechargPayInfoBean.class);
                    if (payBean != null) {
                        if (BackPayType == 1) {
                            PayReq request = new PayReq();
                            // Each PayReq field is copied from the server's bean; the request's
                            // signature and prepay id come from the server, not from the client.
                            request.appId = payBean.getAppid();
                            request.partnerId = payBean.getPartnerid();
                            request.prepayId = payBean.getPrepayid();
                            request.nonceStr = payBean.getNoncestr();
                            request.timeStamp = String.valueOf(payBean.getTimestamp());
                            request.packageValue = payBean.getPackageX();
                            request.sign = payBean.getSign();
                            request.signType = "md5";
                            // sendReq's return value is only logged; the WeChat result comes back
                            // later as a ToPayEvent handled in toWXPay.
                            if (api != null) {
                                boolean send = api.sendReq(request);
                                Log.e("WXPayManager", "onResponse: " + send);
                            }

                        } else {
                            final String orderInfo = payBean.getUrl();   // 订单信息
                            Runnable payRunnable = new Runnable() {

                                @Override
                                public void run() {
                                    PayTask alipay = new PayTask(FreeCarOpenActivity.this);
                                    // payV2 blocks until the user finishes paying; true asks the
                                    // SDK to show its loading view. The result map is posted to
                                    // mHandler so the UI updates happen on the main thread.
                                    Map<String, String> result = alipay.payV2(orderInfo, true);
                                    Log.i("msp", result.toString());
                                    Message msg = new Message();
                                    msg.what = SDK_PAY_FLAG;
                                    msg.obj = result;
                                    mHandler.sendMessage(msg);
                                }
                            };
                            // 必须异步调用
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
     * Handles the reimbursement response the same way rebateCallBack does, differing only in its
     * log tag, so payment changes have to be made in both.
     */
    private OkCallBack recoupCallBcak = new OkCallBack() {
        @Override
        public void onFailure(Call call, Exception e, int id) {

            Log.e("FreeCarOpenActivity", "recoup-onFailure: " + e);

        }

        @Override
        public void onResponse(int id, String response) {
            Log.e("FreeCarOpenActivity", "recoup-onResponse: " + response);

            if (response != null) {
                boolean isStatus = JSONAnalysis.getInstance().isStatusRet(response);
                String msg = JSONAnalysis.getInstance().getMsg(response);
                if (isStatus) {
                    WalkingRechargPayInfoBean payBean = new WalkingRechargPayInfoBean();
                    payBean = JSONAnalysis.gsonToBean(JSONAnalysis.getInstance().getDataMsg(response), WalkingRechargPayInfoBean.class);
                    if (payBean != null) {
                        // BackPayType 1 sends through WeChat, as in rebateCallBack; any other
                        // value takes the Alipay branch.
                        if (BackPayType == 1) {
                            PayReq request = new PayReq();
                            request.appId = payBean.getAppid();
                            request.partnerId = payBean.getPartnerid();
                            request.prepayId = payBean.getPrepayid();
                            request.nonceStr = payBean.getNoncestr();
                            request.timeStamp = String.valueOf(payBean.getTimestamp());
                            request.packageValue = payBean.getPackageX();
                            request.sign = payBean.getSign();
                            request.signType = "md5";
                            if (api != null) {
                                boolean send = api.sendReq(request);
                                Log.e("WXPayManager", "onResponse: " + send);
                            }

                        } else {
                            final String orderInfo = payBean.getUrl();   // 订单信息
                            Runnable payRunnable = new Runnable() {

                                @Override
                                public void run() {
                                    PayTask alipay = new PayTask(FreeCarOpenActivity.this);
                                    // Same blocking Alipay call as in rebateCallBack, with the
                                    // result returned to mHandler through SDK_PAY_FLAG.
                                    Map<String, String> result = alipay.payV2(orderInfo, true);
                                    Log.i("msp", result.toString());
                                    Message msg = new Message();
                                    msg.what = SDK_PAY_FLAG;
                                    msg.obj = result;
                                    mHandler.sendMessage(msg);
                                }
                            };
                            // 必须异步调用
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
     * Written by the dialog's method buttons and read by both payment callbacks; it is never reset
     * after a payment.
     */
    int BackPayType = 0;
    /**
     * Message codes for mHandler: SDK_PAY_FLAG carries the Alipay result map posted by the worker
     * threads.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // Wraps the map returned by payV2 to read its status; the success toast
                    // depends on freeType, and any other status shows the failure hint.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支持的公钥做验签
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        if (freeType == 1) {
                            MyUtils.showToast(FreeCarOpenActivity.this, getString(R.string.commit_success));
                        } else {
                            MyUtils.showToast(FreeCarOpenActivity.this, getString(R.string.recoup_success));
                        }
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        MyUtils.showToast(FreeCarOpenActivity.this, getString(R.string.pay_failure_hint));
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    // Parses an auth result map; the status and code are read but not used
                    // afterwards.
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    authResult.getResultStatus();
                    authResult.getResultCode();
                    break;
                }
                default:
                    break;
            }

        }
    };

    /*微信支付 注册*/
    public void init() {
        // The null check creates and registers the WeChat API object only once, even if init runs
        // again. It must run before a payment response arrives, or the WeChat branch sends
        // nothing.
        if (api == null) {
            //初始化一个IWXAPI对象
            api = WXAPIFactory.createWXAPI(this, WXConstants.APP_ID);
            //注册你的AppId到微信
            api.registerApp(WXConstants.APP_ID);
        }
    }

    //支付回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toWXPay(ToPayEvent response) {
        // EventBus calls this on the main thread. Only a successful isPay shows a toast, chosen by
        // freeType as in mHandler; an unsuccessful event shows nothing.
        if (response == null) return;

        if (response.isPay()) {
            if (freeType == 1) {
                MyUtils.showToast(FreeCarOpenActivity.this, getString(R.string.commit_success));

            } else {
                MyUtils.showToast(FreeCarOpenActivity.this, getString(R.string.recoup_success));
            }
        }
    }
}
