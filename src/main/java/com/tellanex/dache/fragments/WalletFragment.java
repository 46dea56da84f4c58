/*
 * Builds the wallet tab: it inflates and binds the layout, styles the amount fields, wires click
 * handlers and then calls judgeLogin, which requests the hot-activity list and, when a stored
 * login has a token, the wallet data as well. The activity callback refills the shared activitys
 * list and rebuilds the banner through initBanner. The wallet callback writes red-pack, gold and
 * balance amounts and the option rows, then switches the balance field to its logged-in look
 * through noLoginState. The isLogined flag is set by judgeLogin and cleared by a 401 wallet reply,
 * and it decides whether a click opens its page or the login screen; banner clicks index into the
 * same activitys list to open a web page.
 */
package com.tellanex.dache.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.tellanex.dache.MainActivity;
import com.tellanex.dache.MyApplication;
import com.tellanex.dache.R;
import com.tellanex.dache.activitys.GoldCashActivity;
import com.tellanex.dache.activitys.PaperActivity;
import com.tellanex.dache.activitys.RedCashActivity;
import com.tellanex.dache.activitys.RideCouponActivity;
import com.tellanex.dache.activitys.WalletDetailsActivity;
import com.tellanex.dache.beans.request.ActivitysRequestBean;
import com.tellanex.dache.city.model.City;
import com.tellanex.dache.imagemodule.ImageIconManger;
import com.tellanex.dache.login_moudle.LoginActivity;
import com.tellanex.dache.okhttps.OkCallBack;
import com.tellanex.dache.okhttps.RequestManager;
import com.tellanex.dache.respone.bean.ActDataResponseBean;
import com.tellanex.dache.respone.bean.LoginDataBean;
import com.tellanex.dache.respone.bean.WalletInfoResponseBean;
import com.tellanex.dache.respone.jsonanalysis.JSONAnalysis;
import com.tellanex.dache.taxi.utils.PayAmountConversion;
import com.tellanex.dache.utils.BaseFragment;
import com.tellanex.dache.utils.MyUtils;
import com.tellanex.dache.utils.SerializeUtils;
import com.tellanex.dache.utils.TypeFaceUtils;
import com.tellanex.dache.webmodule.WebActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Implements OnBannerListener so the banner reports clicked page positions to OnBannerClick, which
 * maps them back onto activitys.
 */
public class WalletFragment extends BaseFragment implements OnBannerListener{


    /**
     * Log tag for the failure and response traces of both network callbacks and the adcode trace.
     */
    private static final String TAG = "WalletFragment";
    /**
     * Shows "- -" while logged out and the converted red_pack number after a successful wallet
     * reply.
     */
    @BindView(R.id.tv_red_price)
    TextView tvRedPrice;//钱包红包金额
    @BindView(R.id.tv_red_unit)
    TextView tvRedUnit;
    @BindView(R.id.tv_wallet_details)
    TextView tvWalletDetails;
    @BindView(R.id.tv_wallet_desc)
    TextView tvWalletDesc;
    @BindView(R.id.tv_invoice)
    TextView tvInvoice;
    @BindView(R.id.tv_invoice_desc)
    TextView tvInvoiceDesc;
    @BindView(R.id.tv_discount)
    TextView tvDiscount;
    @BindView(R.id.tv_discount_desc)
    TextView tvDiscountDesc;
    @BindView(R.id.tv_sale)
    TextView tvSale;
    @BindView(R.id.tv_sale_desc)
    TextView tvSaleDesc;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_balance_desc)
    TextView tvBalanceDesc;
    @BindView(R.id.tv_red_cash)
    TextView tvRedCash;
    @BindView(R.id.rl_wallet_details)
    RelativeLayout rlWalletDetails;
    @BindView(R.id.rl_invoice)
    RelativeLayout rlInvoice;
    @BindView(R.id.rl_discount)
    RelativeLayout rlDiscount;
    @BindView(R.id.rl_coupon)
    RelativeLayout rlCoupon;
    @BindView(R.id.tv_gold_coin)
    TextView tvGoldCoin;
    @BindView(R.id.tv_gold_coin_unit)
    TextView tvGoldCoinUnit;
    @BindView(R.id.tv_gold_cash)
    TextView tvGoldCash;
    /**
     * Set in onCreateView and released in onDestroyView; after unbind() ButterKnife clears the
     * bound view fields, so a late callback can find them null.
     */
    Unbinder unbinder;

    @BindView(R.id.title_center)
    TextView titleCenter;
    @BindView(R.id.tv_hot_activity)
    TextView tvHotActivity;


    @BindView(R.id.iv_wallet_one)
    ImageView ivWalletOne;
    @BindView(R.id.iv_wallet_two)
    ImageView ivWalletTwo;
    @BindView(R.id.iv_wallet_three)
    ImageView ivWalletThree;
    @BindView(R.id.iv_wallet_four)
    ImageView ivWalletFour;



    /**
     * Boxed flag starting false; written by judgeLogin and by the wallet callback on a 401, and
     * read by every click branch.
     */
    private Boolean isLogined = false;
    /**
     * Read by initBanner for image URLs and by OnBannerClick for target URLs, so banner positions
     * line up with list indexes; each activity reply replaces its whole content.
     */
    List<ActDataResponseBean.DataBean.ActivityBean> activitys;

    @BindView(R.id.banner_wallet)
    Banner bannerWallet;
    @BindView(R.id.ll_act_view)
    LinearLayout llActView;
    @BindView(R.id.tv_wallet_line)
    TextView tvWalletLine;
    @BindView(R.id.wallet_cardview_advert)
    CardView cardViewAdvert;


    /**
     * Attaches an empty Bundle; no arguments are read anywhere in this class.
     */
    public static WalletFragment newInstance() {
        Bundle args = new Bundle();
        WalletFragment fragment = new WalletFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false, so the container only supplies layout params and the fragment
        // manager adds the view itself.
        View view = inflater.inflate(R.layout.fragment_wallet, container, false);
        // Binding must run before any bound field below is touched, or those fields are still
        // null.
        unbinder = ButterKnife.bind(this, view);
        TypeFaceUtils.getInstance().setTypeFaceMediumBlackStyle(tvRedPrice);
        TypeFaceUtils.getInstance().setTypeFaceMediumBlackStyle(tvBalance);
        // tvBalance shares the listener but acts only while logged out; noLoginState also toggles
        // whether it is clickable.
        tvBalance.setOnClickListener(onclick);
        TypeFaceUtils.getInstance().setTypeFaceMediumBlackStyle(tvGoldCoin);
        TypeFaceUtils.getInstance().setTypeFaceMediumBlackStyle(tvHotActivity);

        rlInvoice.setOnClickListener(onclick);
        tvGoldCash.setOnClickListener(onclick);
        tvRedCash.setOnClickListener(onclick);
        rlWalletDetails.setOnClickListener(onclick);
        rlCoupon.setOnClickListener(onclick);
        rlDiscount.setOnClickListener(onclick);

        // Must exist before judgeLogin sends requestAct, since the activity callback clears and
        // refills this list.
        activitys = new ArrayList<>();
        //按宽度设置Banner高度后初始化Banner
        bannerWallet.post(()-> {
                    // Height is width times this ratio, truncated to int: a 1080 px wide banner
                    // gives 1080 × 0.2591… ≈ 279.88, so 279 px.
                    final double rate = 0.25914634146341464;
                    double width = bannerWallet.getWidth();
                    ViewGroup.LayoutParams lp = bannerWallet.getLayoutParams();
                    lp.height = (int) (width * rate);
                    bannerWallet.setLayoutParams(lp);
                    // If the activity reply has not arrived yet, activitys is empty here and
                    // initBanner hides the section; the reply later calls initBanner again.
                    initBanner();
                });
        // Each call passes the same mipmap as both of its last two arguments, with the "wallet"
        // group string and a per-row key.
        ImageIconManger.getInstance().talkIconView(ivWalletOne,"wallet","wallet_qbmx",R.mipmap.icon_qbmx,R.mipmap.icon_qbmx);
        ImageIconManger.getInstance().talkIconView(ivWalletTwo,"wallet","wallet_fp",R.mipmap.icon_fp,R.mipmap.icon_fp);
        ImageIconManger.getInstance().talkIconView(ivWalletThree,"wallet","wallet_ccyh",R.mipmap.icon_ccyh,R.mipmap.icon_ccyh);
        ImageIconManger.getInstance().talkIconView(ivWalletFour,"wallet","wallet_dzq",R.mipmap.icon_dzq,R.mipmap.icon_dzq);

        // Runs last, after every view and listener exists, because it may write texts through
        // noLoginState at once.
        judgeLogin();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings from onCreateView; network callbacks can still arrive after this
        // point.
        unbinder.unbind();
    }


    /**
     * Every row opens its own page when isLogined is true and LoginActivity otherwise. tv_balance
     * only opens login when logged out and does nothing when logged in. isLogined reflects the
     * last judgeLogin() call, or a 401 answer to the wallet request after it.
     */
    private View.OnClickListener onclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Stays null for unmatched ids and for tv_balance while logged in, and the null check
            // below then skips startActivity.
            Intent intent = null;
            switch (v.getId()) {
                case R.id.tv_red_cash://红包提现
                    if (isLogined){
                        intent = new Intent(getActivity(), RedCashActivity.class);//提现页面
                    }else{
                        intent = new Intent(getActivity(), LoginActivity.class);//登录页面
                    }
                    break;
                case R.id.tv_gold_cash://金币提现
                    if (isLogined){
                        intent = new Intent(getActivity(), GoldCashActivity.class);//金币提现页面
                    }else{
                        intent = new Intent(getActivity(), LoginActivity.class);//登录页面
                    }
                    break;
                case R.id.rl_wallet_details://钱包明细
                    if (isLogined){
                        intent = new Intent(getActivity(), WalletDetailsActivity.class);//钱包明细页面
                    }else{
                        intent = new Intent(getActivity(), LoginActivity.class);//登录页面
                    }
                    break;
                case R.id.rl_invoice://发票
                    if (isLogined){
                        intent = new Intent(getActivity(), PaperActivity.class);//发票抬头管理页面
                    }else{
                        intent = new Intent(getActivity(), LoginActivity.class);//登录页面
                    }
                    break;
                case R.id.rl_coupon://优惠券
                    if (isLogined){
                        // Sends the coupon row's current title, which option type 3 of the wallet
                        // reply may have set; falls back to an empty string when getText() is
                        // null.
                        String rideCouponName = tvDiscount.getText()==null?"":tvDiscount.getText().toString();
                        intent = new Intent(getActivity(), RideCouponActivity.class);
                        // rideCouponType 1 marks the coupon row and 2 the discount row, both
                        // opening the same RideCouponActivity.
                        intent.putExtra("rideCouponType",1);
                        intent.putExtra("rideCouponName", rideCouponName);
                    }else{
                        intent = new Intent(getActivity(), LoginActivity.class);//登录页面
                    }
                    break;
                case R.id.rl_discount://折扣劵
                    if (isLogined){
                        // Same as the coupon row, but reads tvSale, which option type 4 fills, and
                        // sends type 2.
                        String rideCouponName = tvSale.getText()==null?"":tvSale.getText().toString();
                        intent = new Intent(getActivity(), RideCouponActivity.class);
                        intent.putExtra("rideCouponType",2);
                        intent.putExtra("rideCouponName", rideCouponName);

                    }else{
                        intent = new Intent(getActivity(), LoginActivity.class);//登录页面
                    }
                    break;
                case R.id.tv_balance:
                    if (!isLogined){
                        intent = new Intent(getActivity(), LoginActivity.class);//登录页面
                    }
                    break;
            }
            if (intent!=null){
                startActivity(intent);
            }
        }
    };

    /**
     * Collects one image URL per activity in list order; with no images it hides the whole
     * activity section and returns before touching the banner.
     */
    public void initBanner() {

        List<String> images = new ArrayList<>();
        if (activitys!=null&&activitys.size()>0){
            for (ActDataResponseBean.DataBean.ActivityBean activityBean : activitys) {
                images.add(activityBean.getActivity_img());
            }
        }

        // This GONE also overrides the INVISIBLE set by the activity callback just before, so an
        // empty list leaves no blank space.
        if (images.size()<=0){
            llActView.setVisibility(View.GONE);
            return;
        }
        //设置banner样式
        bannerWallet.stopAutoPlay();
        bannerWallet.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        //设置图片加载器
        bannerWallet.setImageLoader(new GlideImageLoader());
        //设置图片集合
        bannerWallet.setImages(images);
        //设置自动轮播
        bannerWallet.isAutoPlay(true);
        //设置轮播时间
        bannerWallet.setDelayTime(3000);
        //设置指示器位置（当banner模式中有指示器时）
        bannerWallet.setIndicatorGravity(BannerConfig.CENTER);
        //设置点击事件
        bannerWallet.setOnBannerListener(this);
        bannerWallet.setPageTransformer(false, (page, position) -> {

        });
        //设置banner动画效果
        bannerWallet.setBannerAnimation(Transformer.DepthPage);
        //banner设置方法全部调用完毕时最后调用
        bannerWallet.start();
    }


    @Override
    public void OnBannerClick(int position) {
        // Returns when detached, since an Intent and startActivity need a host activity.
        if (getActivity() == null) {
            return;
        }
        if (activitys != null) {
            // A position past the end is ignored, for example when a newer reply shortened the
            // list after the banner was built.
            if (position >= activitys.size()){
                return;
            }
            String activity_url = activitys.get(position).getActivity_url();
            Intent intent = new Intent(getActivity(), WebActivity.class);
            // The activity's URL is handed to WebActivity under the key urlPara.
            intent.putExtra("urlPara",activity_url);
            startActivity(intent);
        }
    }

    /**
     * Hands each banner path, an activity_img string, to Glide, which loads it into that page's
     * ImageView using the given context.
     */
    public  class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context).load(path).into(imageView);
        }

    }

    public void judgeLogin() {
        // The activity request goes out first and regardless of login state.
        requestAct();
        // Login is read from the serialized "userData" file; a missing file, a missing data block
        // or a null token all lead to the logged-out state.
        Object object = SerializeUtils.readServiceListFromFile("userData");
        if (object != null) {
            // The cast requires the file to hold a LoginDataBean; any other object throws
            // ClassCastException here.
            LoginDataBean data = (LoginDataBean) object;
            if (data.getData()==null||data.getData().getToken()==null){
                noLoginState(NO_LOGIN);
                isLogined = false;
                return;
            }
            // Set true before the wallet reply arrives, so clicks already open their pages; a
            // later 401 reply sets it back to false.
            isLogined = true;
            getWallet();
        } else {
            isLogined = false;
            noLoginState(NO_LOGIN);
        }
    }

    /**
     * The only value noLoginState treats as logged out; any other int, such as the 1 passed by the
     * wallet callback, picks the logged-in styling.
     */
    private static final int NO_LOGIN = 0;//未登录状态
    /**
     * 未登录：红包、金币金额显示为"- -"，余额处显示登录入口并可点击；
     * 已登录：恢复余额的文字大小、颜色和边距，余额不可点击。
     */
    private void noLoginState(int isLogined) {
        // Returns when detached, because getString, getResources and ContextCompat below need an
        // attached context.
        if (getActivity() == null) {
            return;
        }
        // The int parameter hides the isLogined field; this method never changes the field, so
        // callers set it themselves.
        if (isLogined==NO_LOGIN) {
            //红包
            setText(tvRedPrice, "- -");
            setText(tvRedUnit, getString(R.string.wallet_red_desc));
            setText(tvRedCash, getString(R.string.wallet_withdrawal));
            //金币
            setText(tvGoldCoin, "- -");
            setText(tvGoldCoinUnit, getString(R.string.wallet_gold_coin_desc));
            setText(tvGoldCash, getString(R.string.wallet_withdrawal));
            //金币
            setText(tvGoldCoin, "- -");
            setText(tvGoldCoinUnit, getString(R.string.wallet_gold_coin_desc));
            //余额
            setText(tvBalance, getString(R.string.wallet_log_in_view));
            setText(tvBalanceDesc, getString(R.string.wallet_cumulative_earn));

            // Dimension resources are read as pixels, so COMPLEX_UNIT_PX keeps them from being
            // scaled a second time.
            tvBalance.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.dp_20));
            tvBalance.setTextColor(ContextCompat.getColor(getActivity(),R.color.white_b2));
            // The cast requires tvBalanceDesc to sit directly inside a RelativeLayout in
            // fragment_wallet.
            RelativeLayout.LayoutParams layoutParams =(RelativeLayout.LayoutParams) tvBalanceDesc.getLayoutParams();
            layoutParams.setMargins(0,(int) getResources().getDimension(R.dimen.dp_12) ,0,0);
            tvBalanceDesc.setLayoutParams(layoutParams);
            Drawable drawable = ContextCompat.getDrawable(getActivity(), R.mipmap.icon_more_white);
            if (drawable != null) {
                // setCompoundDrawables uses the drawable's current bounds, so they are set to its
                // minimum size first or the arrow would not show.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvBalance.setCompoundDrawables(null, null, drawable, null);
            }
            tvBalance.setClickable(true);

        } else {
            // Only restores styling; the wallet callback writes the balance text itself before
            // calling this branch.
            tvBalance.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.dp_30));
            tvBalance.setTextColor(ContextCompat.getColor(getActivity(),R.color.white));
            RelativeLayout.LayoutParams layoutParams =(RelativeLayout.LayoutParams) tvBalanceDesc.getLayoutParams();
            layoutParams.setMargins(0,(int) getResources().getDimension(R.dimen.dp_2) ,0,0);
            tvBalanceDesc.setLayoutParams(layoutParams);
            tvBalance.setCompoundDrawables(null, null, null, null);
            tvBalance.setClickable(false);
        }
    }

    /**
     * 1.获取  钱包
     */
    private void getWallet() {
        // The reply arrives at walletCallBack; the only caller, judgeLogin, reaches this just
        // after finding a token.
        RequestManager.getInstance().getWallet(walletCallBack);
    }

    /**
     * Handles the wallet reply: empty or non-OK bodies return early, a 401 switches to the
     * logged-out view, and a fully parsed body fills amounts and option rows before styling the
     * balance as logged in.
     */
    private OkCallBack walletCallBack = new OkCallBack() {
        @Override
        public void onFailure(Call call, Exception e, int id) {
            // Failures are only logged, leaving the fields and isLogined as they were.
            Log.e(TAG, "onFailure: "+e.getMessage());
        }

        @Override
        public void onResponse(int httpCode, String result) {
            Log.e(TAG, "onResponse: "+result);
            if (TextUtils.isEmpty(result)) return;
            boolean isStatusRet = JSONAnalysis.getInstance().isStatusRet(result);
            // A non-OK status other than 401 returns without changing the display or the flag.
            if (!isStatusRet) {
                boolean isTokenErr = JSONAnalysis.getInstance().isStatusRet401(result);
                if (isTokenErr) {
                    isLogined = false;
                    noLoginState(0);
                }
                return;
            }
            Gson gson = new Gson();
            Type type = new TypeToken<WalletInfoResponseBean>() {
            }.getType();
            WalletInfoResponseBean walletInfoResponseBean = gson.fromJson(result, type);
            // Each missing layer (body, data, amounts) shows the same error toast and stops, so
            // the options and the logged-in styling are then left untouched.
            if (walletInfoResponseBean == null) {
                MyUtils.showToast(getActivity(), getString(R.string.abnormal_data_error));
                return;
            }
            WalletInfoResponseBean.DataBean dataBean = walletInfoResponseBean.getData();
            if (dataBean == null) {
                MyUtils.showToast(getActivity(), getString(R.string.abnormal_data_error));
                return;
            }
            WalletInfoResponseBean.DataBean.AmountsBean amountsBean = dataBean.getAmounts();
            List<WalletInfoResponseBean.DataBean.OptionsBean> options = dataBean.getOptions();
            if (amountsBean == null) {
                MyUtils.showToast(getActivity(), getString(R.string.abnormal_data_error));
                return;
            }

            WalletInfoResponseBean.DataBean.AmountsBean.RedPackBean redPack = amountsBean.getRed_pack();
            WalletInfoResponseBean.DataBean.AmountsBean.GoldBean gold = amountsBean.getGold();
            WalletInfoResponseBean.DataBean.AmountsBean.BalanceBean balance = amountsBean.getBalance();

            if (redPack != null) {
                int number = redPack.getNumber();
                String desc = redPack.getDesc();
                String promote = redPack.getPromote();

                // The red-pack number goes through minuteToYuan before display, while gold below
                // is shown as the plain integer, so 120 shows as "120".
                String redPrice = PayAmountConversion.minuteToYuan(number);
                setText(tvRedPrice, redPrice);
                setText(tvRedUnit, desc);
                setText(tvRedCash, promote);
            }
            if (gold != null) {
                int number = gold.getNumber();
                String desc = gold.getDesc();
                String promote = gold.getPromote();
                setText(tvGoldCoin, String.valueOf(number));
                setText(tvGoldCoinUnit, desc);
                setText(tvGoldCash, promote);
            }
            if (balance != null) {
                int number = balance.getNumber();
                String desc = balance.getDesc();
                // Balance uses the same minuteToYuan conversion as the red pack.
                String balancePrice = PayAmountConversion.minuteToYuan(number);
                setText(tvBalance, balancePrice);
                setText(tvBalanceDesc, desc);
            }

            // Option types 1, 6, 3 and 4 fill the wallet detail, invoice, coupon and discount
            // rows; other types are skipped, and a repeated type lets the later entry overwrite
            // the row.
            if (options != null) {
                for (int index = 0; index < options.size(); index++) {
                    WalletInfoResponseBean.DataBean.OptionsBean optionsBean = options.get(index);
                    int optionType = optionsBean.getType();
                    if (optionType == 1) {
                        setItem(tvWalletDetails, tvWalletDesc, options, index);
                    } else if (optionType == 6) {
                        setItem(tvInvoice, tvInvoiceDesc, options, index);
                    } else if (optionType == 3) {
                        setItem(tvDiscount, tvDiscountDesc, options, index);
                    } else if (optionType == 4) {
                        setItem(tvSale, tvSaleDesc, options, index);
                    }
                }
            }
            // Runs only after a full parse; any value other than 0 counts as logged in, so 1
            // restores the large balance styling.
            noLoginState(1);
        }

    };
    /**
     * 2.获取热门活动
     */
    private void requestAct() {
        if (getActivity() == null) {
            MyUtils.showToast(getActivity(), "获取热门活动--getActivity()==null");
            return;
        }
        // The cast requires the host activity to be MainActivity.
        City city = ((MainActivity)getActivity()).getCity();
        ActivitysRequestBean requestBean = new ActivitysRequestBean();
        // The adcode comes from the selected city, or from the application-wide adCode when no
        // city is set; an empty code leaves the bean's adcode unset.
        if (city == null) {
            if (!TextUtils.isEmpty(MyApplication.getInstance().adCode)) {
                // Integer.valueOf throws NumberFormatException if the code text is not a decimal
                // integer.
                requestBean.setAdcode(Integer.valueOf(MyApplication.getInstance().adCode));
            }
        } else {
            String code = city.getCode();
            if (!TextUtils.isEmpty(code)) {
                requestBean.setAdcode(Integer.valueOf(code));
            }
        }
        int adcode=requestBean.getAdcode();
        Log.e(TAG, "adcode="+adcode );
        // An adcode of 0 only triggers a toast; the request is still sent with it.
        if (adcode==0){
            MyUtils.showToast(getActivity(),"please wait adcode is 0");
        }
        RequestManager.getInstance().requestActivitys(requestBean, okCallBack);
    }

    /**
     * Handles the activity reply; unlike the wallet callback, a non-OK status is dropped with no
     * 401 handling.
     */
    private OkCallBack okCallBack = new OkCallBack() {
        @Override
        public void onFailure(Call call, Exception e, int id) {
            Log.e(TAG, "okCallBack_onFailure=" + e.getMessage());
        }

        @Override
        public void onResponse(int httpCode, String result) {
            Log.e(TAG, "result=" + result);
            if (TextUtils.isEmpty(result)) return;
            boolean isStatusRet = JSONAnalysis.getInstance().isStatusRet(result);
            if (!isStatusRet) {
                return;
            }
            Gson gson = new Gson();
            Type type = new TypeToken<ActDataResponseBean>() {
            }.getType();
            ActDataResponseBean actDataResponseBean = gson.fromJson(result, type);
            if (actDataResponseBean == null) {
                MyUtils.showToast(getActivity(), getString(R.string.abnormal_data_error));
                return;
            }
            ActDataResponseBean.DataBean dataBean = actDataResponseBean.getData();
            if (dataBean == null) {
                MyUtils.showToast(getActivity(), getString(R.string.abnormal_data_error));
                return;
            }
            List<ActDataResponseBean.DataBean.ActivityBean> activity = dataBean.getActivity();
            // llActView is null once the view has been unbound, so a reply arriving after
            // onDestroyView stops here before touching any view.
            if (llActView == null) return;
            // Cleared before refilling so positions from an earlier reply never mix with the new
            // list.
            activitys.clear();
            if (activity != null&&activity.size()>0) {
                activitys.addAll(activity);
                llActView.setVisibility(View.VISIBLE);
                initBanner();
            } else {
                // initBanner then finds no images and sets GONE, so the section ends up hidden
                // without keeping its space.
                llActView.setVisibility(View.INVISIBLE);
                initBanner();
            }
        }
    };

    /**
     * Copies one option's name and desc into a row and stores its int type as the title view's
     * tag; a null entry leaves the row unchanged.
     */
    private void setItem(TextView tvName, TextView tvDesc, List<WalletInfoResponseBean.DataBean.OptionsBean> options, int index) {
        WalletInfoResponseBean.DataBean.OptionsBean optionsBean = options.get(index);
        if (optionsBean != null) {
            String name = optionsBean.getName();
            String desc = optionsBean.getDesc();
            int type = optionsBean.getType();
            setText(tvName, name);
            setText(tvDesc, desc);
            tvName.setTag(type);
        }
    }

}
