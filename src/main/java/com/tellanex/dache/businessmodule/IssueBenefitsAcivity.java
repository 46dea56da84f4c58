/*
 * Lets a user compose and pay for a red-packet ad: a slogan, a fixed per-ride amount or a random
 * total, a packet count, a location, a duration in days and a background image. A shared
 * TextWatcher and checkClickable keep the displayed total and the release button in step with the
 * inputs. The location comes back through onActivityResult and the duration through a GratuityBean
 * EventBus event. The background photo is compressed and uploaded to Baidu BOS before the release
 * button can turn on. Release opens a payment dialog; sendRedPacketAd posts the ad, and the reply
 * starts WeChat or Alipay payment, whose success finishes the activity.
 */
package com.tellanex.dache.businessmodule;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.amap.api.services.core.PoiItem;
import com.baidubce.auth.DefaultBceCredentials;
import com.baidubce.services.bos.BosClient;
import com.baidubce.services.bos.BosClientConfiguration;
import com.baidubce.services.bos.model.PutObjectResponse;
import com.bumptech.glide.Glide;
import com.tellanex.dache.Constants;
import com.tellanex.dache.MyApplication;
import com.tellanex.dache.R;
import com.tellanex.dache.beans.AddrChooseBean;
import com.tellanex.dache.beans.GratuityBean;
import com.tellanex.dache.beans.RedPacketAdBean;
import com.tellanex.dache.beans.request.RedPacketAdRequestBean;
import com.tellanex.dache.camera_custom.SystemFunctionHelper;
import com.tellanex.dache.fragments.SingleItemPicker;
import com.tellanex.dache.map_choose_address.MapChooseActivity;
import com.tellanex.dache.mode.event.ToPayEvent;
import com.tellanex.dache.okhttps.OkCallBack;
import com.tellanex.dache.okhttps.RequestManager;
import com.tellanex.dache.okhttps.UrlConstants;
import com.tellanex.dache.pay.alipay.AuthResult;
import com.tellanex.dache.pay.alipay.PayResult;
import com.tellanex.dache.pay.wxpay.WXConstants;
import com.tellanex.dache.respone.bean.BaiduBOSBean;
import com.tellanex.dache.respone.bean.LoginDataBean;
import com.tellanex.dache.respone.jsonanalysis.JSONAnalysis;
import com.tellanex.dache.utils.BaseActivity;
import com.tellanex.dache.utils.CommonUtil;
import com.tellanex.dache.utils.CompressUtils;
import com.tellanex.dache.utils.InputMoney;
import com.tellanex.dache.utils.MyUtils;
import com.tellanex.dache.utils.SerializeUtils;
import com.tellanex.dache.utils.TypeFaceUtils;
import com.tellanex.dache.widget.PopupWindow.CommonPopupWindow;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements CommonPopupWindow.ViewInterface so that getChildView can wire the buttons of the
 * background-image popup built in showPopWindowHead.
 */
public class IssueBenefitsAcivity extends BaseActivity implements CommonPopupWindow.ViewInterface {

    @BindView(R.id.title_left)
    ImageButton titleLeft;
    @BindView(R.id.title_center)
    TextView titleCenter;
    @BindView(R.id.tv_release)
    TextView tvRelease;
    @BindView(R.id.ib_delete_bg)
    ImageButton ibDeleteBg;
    @BindView(R.id.tv_ad_day)
    TextView tvAdDay;
    @BindView(R.id.tv_ride_fixed)
    TextView tvRideFixed;
    @BindView(R.id.tv_random)
    TextView tvRandom;
    @BindView(R.id.tv_single_price)
    TextView tvSinglePrice;
    @BindView(R.id.edit_single_price)
    EditText editSinglePrice;
    @BindView(R.id.rl_ride_num)
    RelativeLayout rlRideNum;
    @BindView(R.id.edit_ride_num)
    EditText editRideNum;
    @BindView(R.id.tv_price_integer)
    TextView tvPriceInteger;
    @BindView(R.id.tv_price_decimal)
    TextView tvPriceDecimal;
    @BindView(R.id.tv_price_company)
    TextView tvPriceCompany;
    @BindView(R.id.tv_single_ride)
    TextView tvSingleRide;
    @BindView(R.id.tv_ride_company)
    TextView tvRideCompany;
    @BindView(R.id.edit_input_title)
    EditText editInputTitle;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.iv_ad_background)
    ImageView ivAdBackground;
    @BindView(R.id.iv_camera_background)
    ImageView ivCameraBackground;
    @BindView(R.id.rl_single_ride)
    RelativeLayout rlSingleRide;
    @BindView(R.id.rl_choose_type)
    RelativeLayout rlChooseType;
    @BindView(R.id.rl_ad_time)
    RelativeLayout rlAdTime;
    @BindView(R.id.card_add_bg_img)
    CardView cardAddBgImg;
    /**
     * aliaName, address, x, y and distance are all filled only from the PoiItem returned in
     * onActivityResult; x holds the latitude and y the longitude, and sendRedPacketAd copies them
     * into the request unchanged.
     */
    private String aliaName;
    private String address;
    private double x, y;
    private int distance;
    /**
     * Sent as send_type, and both getTotalPrice and popupEditText branch on it, so any value other
     * than 1 or 2 would leave the total label and the dialog amount unset.
     */
    private int choose_type = 2;//1是随机，2是固定

    /**
     * popupEditText sets total1 only in random mode and total2 only in fixed mode; sendRedPacketAd
     * reads whichever matches choose_type, so the dialog must have run in the same mode before a
     * request is sent.
     */
    private Double total1;//随机
    private Double total2;//固定
    /**
     * onActivityResult matches the literal 4678 rather than this field, so the two values must
     * stay equal.
     */
    private int LOCATION_CODE = 4678;
    private PoiItem poiItem;
    private String tag = "IssueBenefitsAcivity";
    /**
     * Display text of the chosen duration; sendRedPacketAd strips the R.string.day text from it
     * and parses the rest as an int, so only a number plus that suffix can be sent. Release
     * refuses to open the dialog while it is empty.
     */
    private String gratuity;
    /**
     * One watcher serves the title, the count and the price fields; it works out which field
     * changed from the focused view, not from its arguments.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // With no focused view, styling and the total update are skipped, but afterTextChanged
            // still runs checkClickable.
            if (getCurrentFocus() == null) {
                return;
            }
            // Because the branch follows focus, a setText on an unfocused field (such as the
            // clears done on a mode switch) is handled as if the focused field had changed.
            switch (getCurrentFocus().getId()) {
                case R.id.edit_input_title:

                    String titleTrim = editInputTitle.getText().toString();
                    // A title of exactly "0" gets the default style, the same as an empty title.
                    if ((titleTrim.length() != 0) && !titleTrim.equals("0")) {
                        TypeFaceUtils.getInstance().setTypeFaceMediumBlackStyle(editInputTitle);
                    } else {
                        TypeFaceUtils.getInstance().setTypeFaceDefaultStyle(editInputTitle);
                    }

                    break;
                case R.id.edit_ride_num:

                    String trim= editRideNum.getText().toString();

                    if (trim.length() != 0) {
                        TypeFaceUtils.getInstance().setTypeFaceMediumBlackStyle(editRideNum);
                    } else {
                        TypeFaceUtils.getInstance().setTypeFaceDefaultStyle(editRideNum);
                    }
                    // Count changes matter for the fixed-mode total (price × count). In random
                    // mode they only decide whether a total is shown at all.
                    getTotalPrice();

                    break;

                case R.id.edit_single_price:

                    if (editSinglePrice.getText().toString().length() != 0) {
                        TypeFaceUtils.getInstance().setTypeFaceMediumBlackStyle(editSinglePrice);
                    } else {
                        TypeFaceUtils.getInstance().setTypeFaceDefaultStyle(editSinglePrice);
                    }
                    getTotalPrice();
                    break;

                default:
                    break;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

            // Runs after every edit of any of the three fields, so the release button's enabled
            // state always reflects the latest text.
            checkClickable(tvRelease, editSinglePrice, editInputTitle, editRideNum);
        }

    };
    private View.OnClickListener onclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_release:
                    // Release is the only place where the location and the duration are checked.
                    // The title, price, count and image are enforced earlier, by checkClickable
                    // keeping the button disabled.
                    if(poiItem==null){
                        MyUtils.showToast(IssueBenefitsAcivity.this,getString(R.string.red_address_null));
                        return;
                    }

                    if(TextUtils.isEmpty(gratuity)){
                        MyUtils.showToast(IssueBenefitsAcivity.this,getString(R.string.red_time_null));
                        return;
                    }

                    popupEditText();

                    break;

                case R.id.title_left:
                    // Closes this screen through MyApplication's activity list rather than by
                    // calling finish here.
                    MyApplication.getInstance().removeActivity(IssueBenefitsAcivity.this);

                    break;
                case R.id.tv_ride_fixed:
                    tvRideFixed.setTextColor(getResources().getColor(R.color.white));
                    tvRandom.setTextColor(getResources().getColor(R.color.secondary_color));

                    tvRideFixed.setBackgroundResource(R.drawable.shape_aide_12dp);
                    tvRandom.setBackgroundResource(R.drawable.shape_gray_12dp_border_1dp);

                    // Switching to fixed mode relabels the amount field as a per-packet price and
                    // clears both amount fields. The clears fire the watcher, so an old total from
                    // the other mode is not carried over.
                    tvSinglePrice.setText("单个金额");
                    choose_type = 2;

                    editSinglePrice.setText("");
                    editRideNum.setText("");
                    tvRelease.setBackgroundResource(R.drawable.shape_gray_3dp);
                    break;
                case R.id.tv_random:
                    tvRideFixed.setTextColor(getResources().getColor(R.color.secondary_color));
                    tvRandom.setTextColor(getResources().getColor(R.color.white));
                    tvRideFixed.setBackgroundResource(R.drawable.shape_gray_12dp_border_1dp);
                    tvRandom.setBackgroundResource(R.drawable.shape_aide_12dp);
                    // Random mode relabels the field as the total amount. In this mode the entered
                    // price is the whole sum, and the count only says how many packets share it.
                    tvSinglePrice.setText("总金额");
                    choose_type = 1;

                    editSinglePrice.setText("");
                    editRideNum.setText("");
                    tvRelease.setBackgroundResource(R.drawable.shape_gray_3dp);

                    break;
                case R.id.tv_location:
                    AddrChooseBean params = new AddrChooseBean();
                    params.setType(Constants.RIDE_LOCATION);
                    Intent intent = new Intent(IssueBenefitsAcivity.this, MapChooseActivity.class);
                    intent.putExtra("Entry_parameter", params);
                    // The chosen place comes back in onActivityResult under request code 4678 as
                    // the "location_address" extra.
                    startActivityForResult(intent, LOCATION_CODE);
                    break;
                case R.id.rl_ad_time:
                    // The duration text this screen uses is taken only from GratuityBean events in
                    // onEventMainThred, not from this picker directly.
                    SingleItemPicker singleItemPicker = SingleItemPicker.newInstance(7);
                    singleItemPicker.show(getSupportFragmentManager(), singleItemPicker.getClass().getSimpleName());
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStatusBarTextColor(false);
        setContentView(R.layout.activity_issue_benefits);

        ButterKnife.bind(this);

        // Registration lets the GratuityBean and ToPayEvent subscribers below receive events. It
        // is paired with the unregister in onDestroy so the destroyed activity is not kept
        // receiving them.
        EventBus.getDefault().register(this);

        TypeFaceUtils.getInstance().setTypeFaceMediumBlackStyle(tvRelease);

        // ButterKnife.bind ran first. Its @OnClick listener on title_left is replaced here by
        // setOnClickListener(onclick), since a view holds a single click listener, so back clicks
        // reach onclick.
        initClick();

        // initData only calls init, which creates the WeChat API object needed later by
        // sendOkCallBack.
        initData();

        InputMoney.afterDotTwo(editSinglePrice);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initClick(){
        tvRelease.setOnClickListener(onclick);
        titleLeft.setOnClickListener(onclick);
        tvRideFixed.setOnClickListener(onclick);
        tvRandom.setOnClickListener(onclick);
        tvLocation.setOnClickListener(onclick);
        rlAdTime.setOnClickListener(onclick);

        editInputTitle.addTextChangedListener(textWatcher);
        editRideNum.addTextChangedListener(textWatcher);
        editSinglePrice.addTextChangedListener(textWatcher);
    }

    /**
     * Recomputes the amount preview, splitting it into an integer label and a decimal label. In
     * fixed mode it shows price × count: 1.50 × 4 gives BigDecimal "6.00", shown as "6" and
     * ".00元". In random mode it shows the price alone. If either field is empty it shows 0.00 and
     * greys the button.
     */
    private void getTotalPrice() {
        String price = editSinglePrice.getText().toString();
        String number = editRideNum.getText().toString();
        if (!TextUtils.isEmpty(price) && !TextUtils.isEmpty(number)) {

            BigDecimal priceB = new BigDecimal(price);
            BigDecimal numberB = new BigDecimal(number);

            // Multiplying by 1 keeps the typed scale, so a random total of "2.5" stays "2.5" and
            // shows as "2" and ".5元".
            String totalRandom = "" + (priceB.multiply(new BigDecimal(1)));

            String total = "" + (priceB.multiply(numberB));
            if (choose_type == 2) {
                // The split works on the literal dot. A whole-number result such as 3 × 5 = "15"
                // gets ".0元", while the empty-input branch below uses ".00元".
                if (total.contains(".")) {
                    String[] split = total.split("\\.");
                    tvPriceInteger.setText(split[0]);
                    tvPriceDecimal.setText("." + split[1] + "元");
                } else {
                    tvPriceInteger.setText(total);
                    tvPriceDecimal.setText(".0" + "元");
                }
                // Only the background changes here; whether the button is enabled is still decided
                // by checkClickable in afterTextChanged.
                tvRelease.setBackgroundResource(R.drawable.shape_black_3dp);
            }

            if (choose_type == 1) {

                if (totalRandom.contains(".")) {
                    String[] split = totalRandom.split("\\.");
                    tvPriceInteger.setText(split[0]);
                    tvPriceDecimal.setText("." + split[1] + "元");
                } else {
                    tvPriceInteger.setText(totalRandom);
                    tvPriceDecimal.setText(".0" + "元");
                }
                tvRelease.setBackgroundResource(R.drawable.shape_black_3dp);
            }


        } else {
            tvPriceInteger.setText("0");
            tvPriceDecimal.setText(".00"+"元");
            tvRelease.setBackgroundResource(R.drawable.shape_gray_3dp);

        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThred(GratuityBean bean) {
        gratuity = bean.getGratuity();
        if (gratuity != null && !TextUtils.isEmpty(gratuity)) {
            tvAdDay.setText(gratuity);
        }

    }

    private Dialog dialog;

    /**
     * Builds a bottom-anchored payment dialog showing the amount to pay and stores it in total1 or
     * total2 for sendRedPacketAd. It parses both fields without checks, which relies on release
     * only being enabled once checkClickable finds them non-empty.
     */
    private void popupEditText() {
        View view = View.inflate(this, R.layout.dialog_walk_pay, null);
        dialog = new Dialog(this, R.style.Theme_Light_Dialog);// 创建自定义样式dialog
        // Outside taps do not close the dialog, but the back key does (cancelable), and that path
        // leaves payType as it was.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogStyle); //添加dialog的动画
        window.setContentView(view);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        RelativeLayout rl_left = (RelativeLayout) view.findViewById(R.id.rl_left);//微信选择布局
        final RelativeLayout rl_right = (RelativeLayout) view.findViewById(R.id.rl_right);//支付宝选择布局
        TextView tv_dialog_title = (TextView) view.findViewById(R.id.tv_dialog_title);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_to_pay = (TextView) view.findViewById(R.id.tv_to_pay);

        if (choose_type == 2) {
            BigDecimal priceB = new BigDecimal(editSinglePrice.getText().toString());
            BigDecimal numberB = new BigDecimal(editRideNum.getText().toString());
            String total = "" + (priceB.multiply(numberB));
            // In fixed mode the paid amount is price × count, for example "6.00" becomes 6.0.
            total2 = Double.valueOf(total);
            tv_dialog_title.setText("" + total);//支付窗口总金额
        }
        if (choose_type == 1) {
            // In random mode the paid amount is the entered price itself; the count does not
            // change it.
            total1 = Double.parseDouble(editSinglePrice.getText().toString());
            tv_dialog_title.setText(total1 + "");//支付窗口总金额
        }


        dialog.show();
        rl_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // payType drives the pay button and is reset when the dialog closes. BackPayType
                // is kept, so sendOkCallBack can still tell WeChat (1) from Alipay (2) after the
                // dialog is gone.
                payType = 1;
                BackPayType=1;
                rl_left.setBackground(getResources().getDrawable(R.drawable.shape_invoice_checked_bg));//选中
                rl_right.setBackground(getResources().getDrawable(R.drawable.shape_invoice_unchecked_bg));//未选中


            }
        });
        rl_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = 2;
                BackPayType=2;
                rl_right.setBackground(getResources().getDrawable(R.drawable.shape_invoice_checked_bg));//选中
                rl_left.setBackground(getResources().getDrawable(R.drawable.shape_invoice_unchecked_bg));//未选中
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resetting payType means a reopened dialog, whose options start unselected,
                // requires a fresh choice.
                payType = 0;
                dialog.dismiss();
            }
        });
        tv_to_pay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The chosen method is sent as pay_type, and the dialog closes at once. The server
                // reply and the payment are handled asynchronously in sendOkCallBack.
                if (payType == 1) {
                    sendRedPacketAd(1);
                    if (dialog != null) {
                        payType = 0;
                        dialog.dismiss();
                    }
                } else if (payType == 2) {
                    sendRedPacketAd(2);
                    if (dialog != null) {
                        payType = 0;
                        dialog.dismiss();
                    }
                } else {
                    // With no method picked, the dialog stays open and only a toast is shown.
                    MyUtils.showToast(IssueBenefitsAcivity.this, "请选择支付方式");
                }
            }
        });
    }

    @Override
    protected void initData() {
        init();

    }

    @OnClick({R.id.card_add_bg_img, R.id.title_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.card_add_bg_img:
                showPopWindowHead();
                break;
        }
    }

    /**
     * 添加背景图弹窗
     */
    public void showPopWindowHead() {
        // Prevents a second popup from being stacked on one that is already showing.
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        // The layout is inflated and measured only to learn its height for the popup size; the
        // builder inflates its own copy of item_store_head.
        View layout = LayoutInflater.from(this).inflate(R.layout.item_store_head, null);
        CommonUtil.measureWidthAndHeight(layout);

        popupWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.item_store_head)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, layout.getMeasuredHeight())
                .setBackGroundLevel(0.5f)
                .setAnimationStyle(R.style.AnimUp)
                .setViewOnclickListener(this)
                .create();
        // Anchored to the content root at the bottom, with the background dimmed to half by
        // setBackGroundLevel.
        popupWindow.showAtLocation(findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
    }

    private CommonPopupWindow popupWindow;

    @Override
    public void getChildView(View view, int layoutResId) {
        // A new helper is made each time the popup is built. onActivityResult forwards results to
        // whichever helper exists, so a photo result can only arrive after this popup has been
        // opened at least once.
        helper = new SystemFunctionHelper(mOnActionListener, "userhead", this);
        Button btnOne = (Button) view.findViewById(R.id.btn_take_photo);
        Button btnTwo = (Button) view.findViewById(R.id.btn_select_photo);
        Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
        btnOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                helper.openCamera();//调用照相机
                if (popupWindow != null) popupWindow.dismiss();
            }
        });
        btnTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                helper.openPhotoAlbum();//打开相册
                if (popupWindow != null) popupWindow.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow != null) popupWindow.dismiss();
            }
        });
        // Any touch on the popup's root view dismisses it; returning true consumes the event.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popupWindow != null) popupWindow.dismiss();
                return true;
            }
        });
    }

    //系统功能调用助手类，调用照相机和相册
    private SystemFunctionHelper helper;
    private File backgroundImg;

    /**
     * For a chosen or captured photo, the listener compresses it with CompressUtils (argument 6),
     * shows progress and starts the upload. Every exit path of getBOSInfo and bosUploadFile
     * dismisses that progress.
     */
    private SystemFunctionHelper.OnActionListener mOnActionListener = new SystemFunctionHelper.OnActionListener() {
        @Override
        protected void onPhotoSelect(String photoPath) {
            super.onPhotoSelect(photoPath);
            backgroundImg = CompressUtils.getimage(photoPath, 6, IssueBenefitsAcivity.this);
            showProgress();
            getBOSInfo(backgroundImg);


        }
    };
    int BackPayType;
    private int payType = 0;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Results are forwarded to the helper only on RESULT_OK, so a cancelled camera or album
        // pick never reaches onPhotoSelect.
        if (resultCode == RESULT_OK && helper != null) {
            helper.onActivityResult(requestCode, resultCode, data);
        }
        Log.e("tyl", "requestCode=" + requestCode);
        switch (requestCode) {
            case 4678:
                if (data != null) {
                    // The PoiItem both fills the location label and supplies the coordinates. Its
                    // distance is shown with a 公里 unit and is later multiplied by 1000 for
                    // const_range.
                    poiItem = data.getParcelableExtra("location_address");
                    if (poiItem != null) {
                        distance = poiItem.getDistance();
                        tvLocation.setText(poiItem.getTitle() + "·" + distance + "公里");
                        address = poiItem.getSnippet();
                        aliaName = poiItem.getTitle();
                        x = poiItem.getLatLonPoint().getLatitude();
                        y = poiItem.getLatLonPoint().getLongitude();
                    }
                }
                break;


            default:
                break;

        }
        // super is called after local handling so that fragments still get their results.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Stays null until an upload succeeds. checkClickable will not enable release without it, and
     * its value is sent as trick_img.
     */
    private String upBackgroudImg = null;
    private BosClient client;//需要以下方法获取 访问百度对象存储key信息，授权信息等。


    /**
     * Fetches the BOS credentials only on the first upload and caches them in bosDataBean; later
     * uploads go straight to bosUploadFile. Failures dismiss the progress, with a toast when the
     * cause is known.
     */
    private void getBOSInfo(File file) {
        if (bosDataBean == null) {
            RequestManager.getInstance().getBaiduKey(new OkCallBack() {
                @Override
                public void onFailure(Call call, Exception e, int tag) {
                    dismissProgress();
                }

                @Override
                public void onResponse(int tag, String json) {
                    if (!TextUtils.isEmpty(json)) {
                        // The status is checked twice: once on the raw JSON, then on the parsed
                        // bean's ret against REQUEST_SUCCESS, which supplies the message for the
                        // toast.
                        boolean isOK = JSONAnalysis.getInstance().isStatusRet(json);
                        if (isOK) {
                            Gson gson = new Gson();
                            Type type = new TypeToken<BaiduBOSBean>() {
                            }.getType();
                            BaiduBOSBean tempBean = gson.fromJson(json, type);
                            if (tempBean == null) {
                                dismissProgress();
                                MyUtils.showToast(getCurrContext(), getString(R.string.abnormal_data_error));
                                return;
                            } else {
                                if (tempBean.getRet() != UrlConstants.REQUEST_SUCCESS) {
                                    dismissProgress();
                                    MyUtils.showToast(getCurrContext(), tempBean.getMsg());
                                    return;
                                }
                                bosDataBean = tempBean.getData();
                                try {
                                    bosUploadFile(file);
                                } catch (FileNotFoundException e) {
                                    dismissProgress();
                                    MyUtils.showToast(getCurrContext(), getString(R.string.file_not_found_error));
                                }
                            }
                        } else {
                            // A failed raw status only hides the progress, with no toast. An empty
                            // body skips even that.
                            dismissProgress();

                        }
                    }
                }
            });
        } else {
            try {
                bosUploadFile(file);
            } catch (FileNotFoundException e) {
                dismissProgress();
                MyUtils.showToast(getCurrContext(), getString(R.string.file_not_found_error));
            }
        }
    }

    private BaiduBOSBean.DataBean bosDataBean = null;

    /**
     * Uploads the file to BOS under a dated, UUID-named key and, on success, stores the public URL
     * and shows the image. It first requires saved login data with a non-empty token and an
     * existing file.
     */
    private void bosUploadFile(File file) throws FileNotFoundException {
        Object serializeData = SerializeUtils.readServiceListFromFile("userData");
        if (serializeData == null) {
            dismissProgress();
            MyUtils.showToast(getCurrContext(), getString(R.string.user_info_error));
            return;
        }
        String uid = null;
        String token = null;
        // Always true here, since a null serializeData has already returned above.
        if (serializeData != null) {
            LoginDataBean loginDataBean = (LoginDataBean) serializeData;
            if (loginDataBean.getData() == null || loginDataBean.getData().getToken() == null) {
                dismissProgress();
                MyUtils.showToast(getCurrContext(), getString(R.string.user_info_error));
                return;
            } else {
                uid = String.valueOf(loginDataBean.getData().getUid());
                token = loginDataBean.getData().getToken();
                if (TextUtils.isEmpty(token)) {
                    dismissProgress();
                    MyUtils.showToast(getCurrContext(), getString(R.string.user_info_error));
                    return;
                }
            }
        }
        if (!file.exists()) {
            dismissProgress();
            MyUtils.showToast(getCurrContext(), getString(R.string.file_not_found_error));
            return;
        }
        //AccessKeyID AccessKeySECRET BUCKET Url由服务器下发
        String AccessKeyID = bosDataBean.getAccess();
        String AccessKeySECRET = bosDataBean.getKey();
        final String bucketName = bosDataBean.getBucket();
        // The client is built once from the first credentials and reused for later uploads, which
        // match it because bosDataBean is cached too.
        if (client == null) {
            BosClientConfiguration configuration = MyUtils.bosConfiguration();
            configuration.setCredentials(new DefaultBceCredentials(AccessKeySECRET, AccessKeyID));
            client = new BosClient(configuration);
        }
        final String floder = bosDataBean.getImgurl();
        final String Url = bosDataBean.getUrl();

        // The key becomes imgurl/yyyyMMdd/uuid.suffix, for example "<imgurl>/<day>/<uuid>.jpg" for
        // a file named a.jpg. A name without a dot gives an empty suffix, and the key then ends in
        // ".".
        final SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
        final String path = df.format(new Date());

        final String fileId = MyUtils.getMyUUID();

        String suffix = "";
        String fileName = file.getName();
        if (!TextUtils.isEmpty(fileName) && fileName.contains(".")) {
            suffix = fileName.substring(fileName.lastIndexOf(".") + 1);
        }
        final String finalSuffix = suffix;
        // The BOS calls block on the network, so they run on a new thread; every UI change is
        // posted back with runOnUiThread.
        new Thread(() -> {
            String bosUrl = null;
            try {
                String key = floder + "/" + path + "/" + fileId + "." + finalSuffix;
                // 判断存储桶是否存在
                boolean exists = client.doesBucketExist(bucketName);
                if (!exists) {
                    // 不存在就创建
                    client.createBucket(bucketName);
                }
                // 直接上传文件
                PutObjectResponse putObjectFromFileResponse =
                        client.putObject(bucketName, key, file);
                // The presigned URL (with -1 as its expiry argument) is only tested for emptiness.
                // The URL kept is the server-given Url joined to the key, and it is set even when
                // that test fails.
                URL url = client.generatePresignedUrl(bucketName, key, -1);
                if (TextUtils.isEmpty(putObjectFromFileResponse.getETag()) || url == null || TextUtils.isEmpty(url.toString())) {
                    MyUtils.showToast(getCurrContext(), getString(R.string.upload_data_error));
                }
                Log.e("MineDataActivity", "bosUploadFile: " + String.format("%s/%s", Url, key));
                bosUrl = String.format("%s/%s", Url, key);
                Log.e("MineDataActivity", "bosUploadFile: " + putObjectFromFileResponse.getETag());
            } catch (Exception e) {
                runOnUiThread(() -> {
                    dismissProgress();
                });
                MyUtils.showToast(getCurrContext(), getString(R.string.upload_data_error));
            }
            String finalBosUrl = bosUrl;
            // Only a URL starting with "http" counts as an upload, so the server's Url must carry
            // its scheme. Anything else just hides the progress and leaves upBackgroudImg
            // unchanged.
            runOnUiThread(() -> {
                if (!TextUtils.isEmpty(finalBosUrl) && finalBosUrl.startsWith("http")) {
                    dismissProgress();
                    //上传成功
                    upBackgroudImg = finalBosUrl;
                    // Re-evaluated because the uploaded image is one of the conditions for
                    // enabling release.
                    checkClickable(tvRelease, editSinglePrice, editInputTitle, editRideNum);
                    Glide.with(IssueBenefitsAcivity.this).asBitmap().load(finalBosUrl).into(ivAdBackground);
                } else {
                    dismissProgress();
                }
            });
        }).start();
    }

    /**
     * If any non-GONE field among arrays is empty, the button is disabled and greyed. Otherwise it
     * is enabled only when the price parsed from editSinglePrice is above 0 and an image URL
     * exists. For example, price "0.00" with an image still leaves it disabled.
     */
    private void checkClickable(TextView textView, EditText... arrays) {
        boolean isEmpty = false;

        for (EditText array : arrays) {
            if (array.getVisibility() != View.GONE && TextUtils.isEmpty(array.getText().toString())) {
                isEmpty = true;
                break;
            }
        }

        if (isEmpty) {
            textView.setEnabled(false);
            textView.setBackground(getResources().getDrawable(R.drawable.shape_gray_3dp));
        } else {
            // The price is read from editSinglePrice directly, whatever fields were passed in
            // arrays.
            double aDouble = Double.parseDouble(editSinglePrice.getText().toString());
            Log.e(tag, "price=" + aDouble);
            Log.e(tag, "upBackgroudImg=" + upBackgroudImg);
            if (aDouble > 0 && upBackgroudImg != null) {
                textView.setEnabled(true);
                textView.setBackground(getResources().getDrawable(R.drawable.shape_aide_3dp));
            } else {
                textView.setEnabled(false);
                textView.setBackground(getResources().getDrawable(R.drawable.shape_gray_3dp));
            }

        }


    }

    /**
     * 发红包广告
     */
    private void sendRedPacketAd(int payType) {
        showProgress();
        RedPacketAdRequestBean params = new RedPacketAdRequestBean();
        params.setSend_type(choose_type);//发单类型
        params.setPay_type(payType);
        params.setGrant_num(Integer.parseInt(editRideNum.getText().toString()));
        params.setAddress_latitude(x);
        params.setAddress_longitude(y);
        params.setAddress_alias(aliaName);
        params.setAddress_name(address);
        // The distance picked in kilometres is sent as a range in metres, for example 3 becomes
        // 3000.
        params.setConst_range(distance * 1000);
        params.setGrant_in(Integer.parseInt(gratuity.replace(getString(R.string.day),"")));
        params.setAds_slogan(editInputTitle.getText().toString());
        params.setTrick_img(upBackgroudImg);
        if(choose_type==1){
            // The amount is sent in hundredths: 6.0 × 100 becomes 600.0. BigDecimal.valueOf goes
            // through Double.toString, so 0.1 gives exactly 10.0.
            params.setGrant_total(BigDecimal.valueOf(total1).multiply(BigDecimal.valueOf(100)).doubleValue());
        }else {
            params.setGrant_total(BigDecimal.valueOf(total2).multiply(BigDecimal.valueOf(100)).doubleValue());
        }

        RequestManager.getInstance().postSendRedPacketAd(params,sendOkCallBack);
    }

    /**
     * Handles the ad reply. On success it reads the data object and starts payment: WeChat when
     * BackPayType is 1, otherwise Alipay using the payinfo URL as the order string. A failed
     * status is shown through setPromptContent.
     */
    private OkCallBack sendOkCallBack = new OkCallBack() {
        @Override
        public void onFailure(Call call, Exception e, int tag) {
            dismissProgress();
        }

        @Override
        public void onResponse(int tag, String json) {
            dismissProgress();

            Log.e("IssueBenefitsAcivity", "onResponse: "+json );
            if (json != null) {
                boolean isOK = JSONAnalysis.getInstance().isStatusRet(json);
                String message = JSONAnalysis.getInstance().getMsg(json);
                if (isOK) {
                    RedPacketAdBean adBean = new RedPacketAdBean();
                    String jsonStr = JSONAnalysis.getInstance().getDataMsg(json);
                    adBean = JSONAnalysis.gsonToBean(jsonStr, RedPacketAdBean.class);
                    if (adBean != null) {
                        if(BackPayType==1){
                            RedPacketAdBean.PayinfoBean payinfo = adBean.getPayinfo();
                            //发起微信支付
                            PayReq req = new PayReq();
                            req.appId = payinfo.getAppid();
                            req.partnerId = payinfo.getPartnerid();
                            req.prepayId = payinfo.getPrepayid();
                            req.nonceStr = payinfo.getNoncestr();
                            req.timeStamp = String.valueOf(payinfo.getTimestamp());
                            req.packageValue = payinfo.getPackageX();
                            req.sign = payinfo.getSign();
                            // The sign type is fixed to md5 rather than taken from payinfo.
                            req.signType = "md5";
                            // api is created in init during onCreate. The sendReq result is only
                            // logged, and the WeChat outcome arrives later as a ToPayEvent in
                            // toWXPay.
                            if(api!=null){
                                Log.e("WXPayManager", "onResponse: "+api.sendReq(req));
                            }
                        }else {
                            //支付宝支付

                            final String orderInfo = adBean.getPayinfo().getUrl();   // 订单信息、支付宝的url
                            Runnable payRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    // 构造PayTask 对象
                                    PayTask alipay = new PayTask(IssueBenefitsAcivity.this);
                                    // 调用支付接口，获取支付结果
                                    Map<String, String> result = alipay.payV2(orderInfo, true);

                                    Log.i("msp", result.toString());

                                    // payV2 blocks until the Alipay flow ends, so it runs on its
                                    // own thread, and its result map is posted to mHandler for
                                    // handling on the main thread.
                                    Message msg = new Message();
                                    msg.what = SDK_PAY_FLAG;
                                    msg.obj = result;
                                    mHandler.sendMessage(msg);
                                }
                            };
                            // 在子线程中发起支付
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();

                        }
                    }
                } else {
                    setPromptContent(message);
                }
            }
        }
    };
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    /**
     * Created during field initialisation on the main thread, so its messages are handled on the
     * main looper, where toasts and finishActivity are done.
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        MyUtils.showToast(IssueBenefitsAcivity.this, getString(R.string.pay_success));
                        finishActivity();

                    } else {
                        MyUtils.showToast(IssueBenefitsAcivity.this, getString(R.string.pay_failure_hint));
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();
                    String resultCode = authResult.getResultCode();
                    break;
                }
                default:
                    break;
            }
        }
    };

    IWXAPI api;

    /**
     * Creates and registers the WeChat API once; a repeated call leaves the existing instance
     * alone.
     */
    public void init() {
        if (api == null) {
            api = WXAPIFactory.createWXAPI(this, WXConstants.APP_ID);
            api.registerApp(WXConstants.APP_ID);
        }

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toWXPay(ToPayEvent payEvent) {
        if (payEvent == null)
            return;

        if(payEvent.isPay()){
            MyUtils.showToast(this,getString(R.string.pay_success));
            finishActivity();
        }
    }

}
