/*
 * Shows the details of one red-packet ad, identified by the "adId" int extra. onCreate binds the
 * views, starts the detail request through RequestManager and then builds the list's adapter.
 * getCallBack parses the response, fills in amounts, texts and the image, and picks a layout from
 * the audit status and then the publish status. Only an approved ad triggers a second request,
 * whose redCallBack appends fund entries to the list given to the adapter. Both countdown helpers
 * store their timer in one field that onDestroy cancels. When the re-edit screen returns
 * RESULT_OK, this screen is closed as well.
 */
package com.tellanex.dache.businessmodule;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.tellanex.dache.MyApplication;
import com.tellanex.dache.R;
import com.tellanex.dache.adapters.BusinessDetailsAdapter;
import com.tellanex.dache.beans.AdListDeailsBean;
import com.tellanex.dache.beans.BusinessDetailsRecyBean;
import com.tellanex.dache.beans.HttpUrlBean;
import com.tellanex.dache.okhttps.OkCallBack;
import com.tellanex.dache.okhttps.RequestManager;
import com.tellanex.dache.respone.jsonanalysis.JSONAnalysis;
import com.tellanex.dache.taxi.utils.PayAmountConversion;
import com.tellanex.dache.utils.BaseActivity;
import com.tellanex.dache.utils.MyUtils;
import com.tellanex.dache.utils.SystemHttpUtils;
import com.tellanex.dache.webmodule.WebActivity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 广告详情
 */

public class BusinessDeailsActivity extends BaseActivity {

    /**
     * Request code for the re-edit screen; onActivityResult checks it to tell that a result came
     * from there.
     */
    private static final int FINISH_ACTIVITY = 2222;

    @BindView(R.id.recy_ad)
    RecyclerView recyAd;
    @BindView(R.id.tv_total_number)
    TextView tvTotalNumber;
    @BindView(R.id.title_center)
    TextView titleCenter;
    @BindView(R.id.tv_type)
    TextView tvType;

    @BindView(R.id.tv_the_one)
    TextView tvTheOne;

    @BindView(R.id.tv_the_two)
    TextView tvTheTwo;
    @BindView(R.id.iv_ad_img)
    ImageView ivAdImg;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.ll_center_content)
    LinearLayout llCenterContent;
    @BindView(R.id.tv_price_total_integer)
    TextView tvPriceTotalInteger;
    @BindView(R.id.tv_price_receive_integer)
    TextView tvPriceReceiveInteger;
    @BindView(R.id.tv_price_receive_integer_small)
    TextView tvPriceReceiveIntegerSmall;
    @BindView(R.id.tv_receive_number)
    TextView tvReceiveNumber;
    @BindView(R.id.ll_back_mnoey)
    LinearLayout llBackMnoey;
    @BindView(R.id.tv_back_money)
    TextView tvBackMoney;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_countdown)
    TextView tvCountdown;
    @BindView(R.id.tv_advertising)
    TextView tvAdvertising;
    @BindView(R.id.tv_nopass)
    TextView tvNopass;
    @BindView(R.id.tv_audit)
    TextView tvAudit;
    @BindView(R.id.tv_to_edit)
    TextView tvToEdit;
    @BindView(R.id.ll_customer_service)
    LinearLayout llCustomerService;
    @BindView(R.id.title_left)
    TextView titleLeft;

    private BusinessDetailsAdapter adapter;
    /**
     * Audit and publish states are read straight from the response bean, not from this field.
     */
    String state;
    private int adId;
    /**
     * redCallBack adds to this same list and then notifies the adapter it was passed to in
     * initRecy.
     */
    private List<BusinessDetailsRecyBean.ListBean> list = new ArrayList<>();
    /**
     * Each countdown helper overwrites this field when it starts a timer. onDestroy cancels the
     * timer so ticks stop updating the views after the activity is gone.
     */
    private CountDownTimer timer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setStatusBarTextColor(false);
        setContentView(R.layout.activity_business_details);
        ButterKnife.bind(this);
        // initData starts the request before initRecy creates the adapter. redCallBack's use of
        // adapter depends on its response arriving after that point.
        initData();
        initRecy();
    }

    @Override
    protected void onDestroy() {
        // timer stays null when no countdown was started, for example after a failed response or
        // for publish status 2 or 3.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    private void initRecy() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyAd.setLayoutManager(linearLayoutManager);
        adapter = new BusinessDetailsAdapter(R.layout.item_business_details, list);
        recyAd.setAdapter(adapter);
    }


    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // -1 marks a missing id. Both request methods then skip their network call.
            adId = intent.getIntExtra("adId", -1);
        }
        getBusinessDeails();//广告详情接口
    }

    @OnClick({R.id.ll_customer_service, R.id.title_left, R.id.tv_to_edit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_customer_service://商户详情的客户服务
                // The customer-service URL comes from the static URL set. If that set is missing
                // or the URL is empty, an error toast is shown instead of opening WebActivity.
                HttpUrlBean.StaticBean staticBean = SystemHttpUtils.getInstance().redStaticHttp();
                if (staticBean != null) {
                    String customerServiceUrl = staticBean.getCustomer_center();
                    if (customerServiceUrl != null && !TextUtils.isEmpty(customerServiceUrl)) {
                        Intent intent = new Intent(this, WebActivity.class);
                        intent.putExtra("urlPara", customerServiceUrl);
                        startActivity(intent);
                    } else {
                        MyUtils.showToast(this, "信息异常,请稍后再试");
                    }
                } else {
                    MyUtils.showToast(this, "信息异常,请稍后再试");
                }
                break;
            case R.id.title_left://退出当前页面
                MyApplication.getInstance().removeActivity(this);
                break;
            case R.id.tv_to_edit://重新编辑
                Intent intent = new Intent(this, ReEditActivity.class);
                // failureBean is filled from the response only when the audit status is 3.
                // Otherwise the empty bean created when the field was initialised is passed.
                if(failureBean!=null){
                    intent.putExtra("AdListDeailsBean",failureBean);
                }
                startActivityForResult(intent, FINISH_ACTIVITY);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, so only a confirmed re-edit also closes this screen.
        if(resultCode==-1&&requestCode==FINISH_ACTIVITY){
            finishActivity();
        }
    }

    private void getBusinessDeails() {
        // getCallBack dismisses this progress on both success and failure.
        showProgress();
        if (adId != -1) {
            RequestManager.getInstance().getBusinessDeails(adId, getCallBack);
        }
    }

    private void getRedPacket() {
        // Called only from getCallBack after an approved audit, so fund details load only for
        // approved ads.
        if (adId != -1) {
            RequestManager.getInstance().getRedPacket(adId, redCallBack);
        }
    }

    /**
     * Refund amount taken from the detail response. downTime's onFinish reads it when the
     * countdown ends, which is why it is assigned before the switch starts a countdown.
     */
    private int backMoney = 0;

    private OkCallBack getCallBack = new OkCallBack() {
        @Override
        public void onFailure(Call call, Exception e, int id) {
            dismissProgress();
            Log.e("BusinessDeailsActivity", "ad-onResponse: " + e);
        }

        @Override
        public void onResponse(int id, String response) {
            dismissProgress();
            Log.e("BusinessDeailsActivity", "ad-onResponse: " + response);
            if (response != null) {
                // When the status is not a success, setPromptContent shows the server's msg and no
                // view is changed.
                boolean ret = JSONAnalysis.getInstance().isStatusRet(response);
                String msg = JSONAnalysis.getInstance().getMsg(response);
                if (ret) {
                    AdListDeailsBean adListDeailsBean = new AdListDeailsBean();
                    String jsonBean = JSONAnalysis.getInstance().getDataMsg(response);
                    adListDeailsBean = JSONAnalysis.gsonToBean(jsonBean, AdListDeailsBean.class);
                    if (adListDeailsBean != null) {//广告详情显示数据
                        // grant_time_off is multiplied by 1000 to match System.currentTimeMillis,
                        // so end - current is the countdown length in milliseconds. A past end
                        // time gives a non-positive length, and CountDownTimer then finishes at
                        // once.
                        long end = adListDeailsBean.getGrant_time_off() * 1000L;  //发放结束时间（毫秒）
                        long current = System.currentTimeMillis();  //获取系统当前时间
                        tvReceiveNumber.setText(adListDeailsBean.getReceive_num() + "");
                        tvTotalNumber.setText("共" + adListDeailsBean.getGrant_num() + "个");
                        double receiveTotal = adListDeailsBean.getReceive_total();
                        // receive_total is divided by 100 and split on the dot into a large and a
                        // small part. For example, 1250 becomes "12.5", which is shown as "12" and
                        // ".5".
                        String priceRecevie = String.valueOf(receiveTotal / 100);
                        if (priceRecevie.contains(".")) {
                            String stringPrice[] = priceRecevie.split("\\.");
                            tvPriceReceiveInteger.setText(stringPrice[0]);
                            tvPriceReceiveIntegerSmall.setText("." + stringPrice[1]);
                        } else {
                            tvPriceReceiveInteger.setText(priceRecevie);
                            tvPriceReceiveIntegerSmall.setText(".00");
                        }

                        double grantTotal = adListDeailsBean.getGrant_total();
                        // The quotient is concatenated as a double, so a grant_total of 5000 is
                        // shown as 总50.0元.
                        tvPriceTotalInteger.setText("总" + grantTotal / 100 + "元");

                        //审核状态：1审核中，2审核通过，3审核失败
                        if (adListDeailsBean.getAudit_status() == 2) {//审核通过
                            // Publish status is read only for approved ads. Status 1 starts the
                            // refund-aware countdown, 3 shows the refund right away, and 2 hides
                            // the two labels and puts status_str in the refund row.
                            int status = adListDeailsBean.getStatus();//1已发布，2已下架，3已结束
                            backMoney = adListDeailsBean.getRefund_amount();
                            String status_str = adListDeailsBean.getStatus_str();

                            switch (status) {
                                case 1://1已发布
                                    downTime(tvTime, tvCountdown, end - current);//开始倒计时
                                    break;
                                case 3://3已到期
                                    llBackMnoey.setVisibility(View.VISIBLE);
                                    tvBackMoney.setText("" + PayAmountConversion.minuteToYuan(backMoney));
                                    break;
                                case 2://2已下架
                                    tvTheOne.setVisibility(View.GONE);
                                    tvTheTwo.setVisibility(View.GONE);

                                    llBackMnoey.setVisibility(View.VISIBLE);
                                    tvBackMoney.setText(status_str);
                                    break;
                                default:
                                    break;
                            }
                            // Fund details are fetched for every approved ad, whatever its publish
                            // status.
                            getRedPacket();
                        } else if (adListDeailsBean.getAudit_status() == 1) {//正在审核中
                            //活动时间修改->审核中
                            //广告设置-》审核中
                            downTimeWithoutRefund(tvTime, tvCountdown, end - current);//开始倒计时
                            // While under review, the countdown runs without refund handling, and
                            // the advertising label is replaced by the audit label and the
                            // customer-service entry.
                            tvAdvertising.setVisibility(View.GONE);
                            tvAudit.setVisibility(View.VISIBLE);
                            llCustomerService.setVisibility(View.VISIBLE);
                        } else if (adListDeailsBean.getAudit_status() == 3) {//审核未通过
                            //显示失败的原因
                            downTimeWithoutRefund(tvTime, tvCountdown, end - current);//开始倒计时
                            // For a rejected ad, the countdown also runs without refund handling,
                            // and the rejection label and the edit button are shown.
                            tvAdvertising.setVisibility(View.GONE);

                            tvNopass.setVisibility(View.VISIBLE);
                            // Remarks are added only when present. Otherwise tvNopass keeps its
                            // layout text.
                            if(!TextUtils.isEmpty(adListDeailsBean.getAudit_remarks())){
                                tvNopass.setText("审核未通过："+adListDeailsBean.getAudit_remarks());
                            }

                            tvToEdit.setVisibility(View.VISIBLE);
                            // Kept so the re-edit button can pass the rejected ad to
                            // ReEditActivity.
                            failureBean = adListDeailsBean;
                        }

                        if (!TextUtils.isEmpty(adListDeailsBean.getTrick_img())) {
                            // A time-based signature gives a new Glide cache key on every load, so
                            // the image is fetched again instead of being reused from cache.
                            RequestOptions options = new RequestOptions()
                                    .transform(new RoundedCorners((int) getResources().getDimension(R.dimen.dp_4)))
                                    .signature(new ObjectKey(System.currentTimeMillis()));
                            Glide.with(BusinessDeailsActivity.this).load(adListDeailsBean.getTrick_img()).apply(options).into(ivAdImg);
                        }
                        if (!TextUtils.isEmpty(adListDeailsBean.getAds_slogan())) {
                            tvTitle.setText(adListDeailsBean.getAds_slogan());
                        }
                        if (!TextUtils.isEmpty(adListDeailsBean.getAddress_alias())) {
                            // const_range is divided by 1000 and shown after the address alias
                            // with the kilometre label.
                            tvLocation.setText(adListDeailsBean.getAddress_alias() + "·" + adListDeailsBean.getConst_range() / 1000 + "公里");
                        }
                        // A send_type of 1 shows a random packet; any other value shows a
                        // fixed-amount packet.
                        if (adListDeailsBean.getSend_type() == 1) {
                            tvType.setText("随机红包");
                        } else {
                            tvType.setText("定额红包");
                        }
                    }
                } else {
                    setPromptContent(msg);
                }
            }
        }
    };
    /**
     * Starts as an empty bean and is replaced only when the audit status is 3.
     */
    private AdListDeailsBean failureBean = new AdListDeailsBean();
    private OkCallBack redCallBack = new OkCallBack() {
        @Override
        public void onFailure(Call call, Exception e, int id) {
            dismissProgress();
            Log.e("BusinessDeailsActivity", "red-onResponse: " + e);
        }

        @Override
        public void onResponse(int id, String response) {
            dismissProgress();
            Log.e("BusinessDeailsActivity", "red-onResponse: " + response);
            if (response != null) {
                boolean ret = JSONAnalysis.getInstance().isStatusRet(response);
                String msg = JSONAnalysis.getInstance().getMsg(response);
                if (ret) {
                    BusinessDetailsRecyBean businessDetailsRecyBean = new BusinessDetailsRecyBean();
                    String jsonBean = JSONAnalysis.getInstance().getDataMsg(response);
                    businessDetailsRecyBean = JSONAnalysis.gsonToBean(jsonBean, BusinessDetailsRecyBean.class);

                    if (businessDetailsRecyBean != null) {//有资金明细
                        // Entries are appended to the list the adapter shows, and then the whole
                        // list is redrawn.
                        list.addAll(businessDetailsRecyBean.getList());
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    setPromptContent(msg);
                }
            }
        }
    };

    /**
     * 活动倒计时
     */
    private void downTime(final TextView tvday, final TextView tvhour, long difference) {
        // Ticks once per second. tvday receives whole days and tvhour receives the remainder as
        // hh:mm:ss.
        timer = new CountDownTimer(difference, 1000) {
            public void onTick(long millisUntilFinished) {

                // Each unit subtracts the larger units already counted. For 90,061,000 ms: days 1,
                // hours 25-24=1, minutes 1501-1440-60=1, seconds 90061-86400-3600-60=1, shown as
                // "1" and "01:01:01".
                long days = (millisUntilFinished / (1000 * 60 * 60 * 24));//得到天
                long hours = (millisUntilFinished / (1000 * 60 * 60) - days * 24);//得到时
                long minutes = ((millisUntilFinished / (1000 * 60)) - days * 24 * 60 - hours * 60);//得到分
                long seconds = (millisUntilFinished / 1000) - days * 24 * 60 * 60 - hours * 60 * 60 - minutes * 60;//得到秒

                // Values up to 9 get a leading zero so that every field has two digits.
                String strHours = hours <= 9 ? "0" + hours : hours + "";
                String strMinutes = minutes <= 9 ? "0" + minutes : minutes + "";
                String strSeconds = seconds <= 9 ? "0" + seconds : seconds + "";
                String timeClock = strHours + ":" + strMinutes + ":" + strSeconds;//时:分:秒
                tvhour.setText(timeClock);
                tvday.setText(String.valueOf(days));
            }

            public void onFinish() {//活动倒计时
                tvhour.setText("活动已结束");
                // With a zero refund, the refund row stays hidden when the countdown ends.
                if(backMoney!=0){
                    llBackMnoey.setVisibility(View.VISIBLE);
                    tvBackMoney.setText(""+ PayAmountConversion.minuteToYuan(backMoney));
                }
            }
        };
        timer.start();
    }

    /**
     * 活动倒计时
     */
    private void downTimeWithoutRefund(final TextView tvday, final TextView tvhour, long difference) {
        // Uses the same arithmetic as downTime, but on finish it only shows an expiry message and
        // never shows the refund row.
        timer = new CountDownTimer(difference, 1000) {
            public void onTick(long millisUntilFinished) {

                long days = (millisUntilFinished / (1000 * 60 * 60 * 24));//得到天
                long hours = (millisUntilFinished / (1000 * 60 * 60) - days * 24);//得到时
                long minutes = ((millisUntilFinished / (1000 * 60)) - days * 24 * 60 - hours * 60);//得到分
                long seconds = (millisUntilFinished / 1000) - days * 24 * 60 * 60 - hours * 60 * 60 - minutes * 60;//得到秒

                String strHours = hours <= 9 ? "0" + hours : hours + "";
                String strMinutes = minutes <= 9 ? "0" + minutes : minutes + "";
                String strSeconds = seconds <= 9 ? "0" + seconds : seconds + "";
                String timeClock = strHours + ":" + strMinutes + ":" + strSeconds;//时:分:秒
                tvhour.setText(timeClock);
                tvday.setText(String.valueOf(days));
            }

            public void onFinish() {//活动倒计时
                tvhour.setText("红包时间已经过期");

            }
        };
        timer.start();
    }




}
