/*
 * Shows a merchant's detail page. When the launching intent carries a MerchantParaBean with a list
 * entry, the header is filled right away; a detail request then fetches the full record by
 * merchant id, using the regular or the virtual endpoint as its realSture flag decides. The shared
 * storeOkCallBack parses the reply and stores the promotion fields, which initView renders. It
 * also fills the header, phone number and album grid, and rebuilds a list entry into
 * merchantParaBean. Click handlers read that stored state later: dialing uses phoneNumber, sharing
 * and the rule page use static URLs from SystemHttpUtils, and the go-to-store action forwards the
 * list entry.
 */
package com.tellanex.dache.businessmodule;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.tellanex.dache.MyApplication;
import com.tellanex.dache.R;
import com.tellanex.dache.activitys.ShowUserHeadActivity;
import com.tellanex.dache.adapters.StoreShowAlbumAdapter;
import com.tellanex.dache.beans.HttpUrlBean;
import com.tellanex.dache.beans.StoreShowInfoBean;
import com.tellanex.dache.camera_custom.PhotoPreviewIntent;
import com.tellanex.dache.mode.event.GoStoreTakeEvent;
import com.tellanex.dache.mode.merchants.MerchantParaBean;
import com.tellanex.dache.okhttps.OkCallBack;
import com.tellanex.dache.okhttps.RequestManager;
import com.tellanex.dache.respone.bean.HotStoreResponseBean;
import com.tellanex.dache.respone.jsonanalysis.JSONAnalysis;
import com.tellanex.dache.taxi.TaxiActivity;
import com.tellanex.dache.taxi.view.ShareDialogManager;
import com.tellanex.dache.utils.BaseActivity;
import com.tellanex.dache.utils.MyUtils;
import com.tellanex.dache.utils.SystemHttpUtils;
import com.tellanex.dache.webmodule.WebActivity;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * StoreShowInfoActivity  显示商家详情
 *
 */
public class StoreShowInfoActivity extends BaseActivity {

    @BindView(R.id.iv_shop_background)
    ImageView ivShopBackground;
    @BindView(R.id.iv_shop_head)
    ImageView ivShopHead;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.tv_shop_content)
    TextView tvShopContent;
    @BindView(R.id.tv_store_ab)
    TextView tvStoreAb;
    @BindView(R.id.tv_store_address)
    TextView tvStoreAddress;
    @BindView(R.id.tv_action_rule)
    TextView tvActionRule;
    @BindView(R.id.tv_stroe_rule)
    TextView tvStroeRule;
    @BindView(R.id.free_title)
    TextView freeTitle;
    @BindView(R.id.free_content)
    TextView freeContent;
    @BindView(R.id.free_open_time)
    TextView freeOpenTime;
    @BindView(R.id.ry_album_show)
    RecyclerView ryAlbumShow;
    @BindView(R.id.rl_call)
    RelativeLayout rlCall;
    @BindView(R.id.rl_share)
    RelativeLayout rlShare;

    @BindView(R.id.title_left)
    ImageButton titleLeft;
    @BindView(R.id.title_center)
    TextView titleCenter;
    @BindView(R.id.tv_over_time)
    TextView tvOverTime;
    @BindView(R.id.tv_shop_time)
    TextView tvShopTime;
    @BindView(R.id.tv_go_store)
    TextView tvGoStore;
    @BindView(R.id.rl_time)
    RelativeLayout rlTime;
    @BindView(R.id.tv_no_pass)
    TextView tvNoPass;


    /**
     * Defaults to 0, but initData sets it to the list entry id or to the merchantId extra. A value
     * of -1 (no extra) makes both detail methods skip the network call.
     */
    private int merchantId; //商家id
    private int vid = -1;      //商家类型id
    /**
     * Filled only by the detail callback. The header-image click reads it when tapped, so before a
     * response arrives the extra it passes is null.
     */
    private String headImg; //头像
    /**
     * Set from the detail response and used to build the tel: URI handed to the dialer.
     */
    private String phoneNumber; //电话
    private StoreShowAlbumAdapter adapter;
    /**
     * Backing list handed to StoreShowAlbumAdapter. The callback appends to it and notifies the
     * adapter, and the preview click reads image URLs from it.
     */
    private List<StoreShowInfoBean.MerchantBean.AlbumBean> list = new ArrayList<>();
    /**
     * Rebate tiers appended from the response; initView formats one to five of them into the
     * promotion text.
     */
    private List<StoreShowInfoBean.MerchantBean.FreeFareBean.RebateBean> beanList = new ArrayList<>();
    private MerchantParaBean merchantParaBean; //商家
    private HotStoreResponseBean.DataBean.ListBean listBean;  //商家
    private static final String ALBUM = "album";
    /**
     * Chooses the request in onCreate: false calls getStoreDetails, true calls
     * getVirtualStoreDetails.
     */
    private boolean realSture;//是否是真实地址

    /**
     * Compared with "1" in initView to choose the unlimited reimbursement text; any other value,
     * including null, selects the capped text.
     */
    private String full; //是否全面 真 全面1 否 2
    /**
     * Parsed from the recoup suffice_cash string and shown divided by 100 with integer division,
     * e.g. 20000 shows as 200.
     */
    private int mnoey; //满足的金额，全面为0
    private int freeType; //优惠类型 1拉新返利 2商业补贴
    /**
     * Only 1 counts as open in initView; the default 0 shows the not-open message.
     */
    private int isOpen;//活动是否开启
    private String strTime; //时间
    /**
     * Holds until_at in seconds; the callback multiplies it by 1000 before formatting it into
     * strTime.
     */
    private long time; //结束时间

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTextColor(true);
        setContentView(R.layout.activity_store_show_info);
        ButterKnife.bind(this);
        // initData has to run before the request, because it sets merchantId and realSture, which
        // pick and parameterise the call. initRey creates the adapter that the response callback
        // later notifies.
        initData();
        if (!realSture) {
            getStoreDetails();
        } else {
            getVirtualStoreDetails();
        }
        initRey();
    }

    /**
     * 显示活动信息
     */
    private void initView() {
        // Called from the detail callback after isOpen, freeType, strTime, full, mnoey and
        // beanList are filled. Only isOpen == 1 shows a promotion: freeType 1 renders rebate
        // tiers, 2 renders fare reimbursement, and any other type leaves the views as laid out.
        if (isOpen == 1) {
            //开启
            switch (freeType) {
                case 1:
                    //拉新返利
                    if (beanList.size() == 0) {
                        freeTitle.setText("消费返利：");
                    } else if (beanList.size() == 1) {
                        freeTitle.setText("消费返利：");
                        // Each tier reads as threshold/100 followed by the percent. For example,
                        // suffice_cash "5000" with percent 10 gives 满50返利10%, and because integer
                        // division drops the remainder, "5050" also shows 50. Integer.parseInt
                        // throws NumberFormatException on a non-numeric threshold.
                        freeContent.setText("满" + (Integer.parseInt(beanList.get(0).getSuffice_cash()) / 100) + "返利" + beanList.get(0).getDiscount_percent() + "%");
                        freeOpenTime.setText(strTime);
                    } else if (beanList.size() == 2) {
                        freeTitle.setText("消费返利：");
                        freeContent.setText("满" + (Integer.parseInt(beanList.get(0).getSuffice_cash()) / 100) + "返利" + beanList.get(0).getDiscount_percent() + "%," +
                                "满" + (Integer.parseInt(beanList.get(1).getSuffice_cash()) / 100) + "返利" + beanList.get(1).getDiscount_percent() + "%");
                        freeOpenTime.setText(strTime);
                    } else if (beanList.size() == 3) {
                        freeTitle.setText("消费返利：");
                        freeContent.setText("满" + (Integer.parseInt(beanList.get(0).getSuffice_cash()) / 100) + "返利" + beanList.get(0).getDiscount_percent() + "%," +
                                "满" + (Integer.parseInt(beanList.get(1).getSuffice_cash()) / 100) + "返利" + beanList.get(1).getDiscount_percent() + "%," +
                                "满" + (Integer.parseInt(beanList.get(2).getSuffice_cash()) / 100) + "返利" + beanList.get(2).getDiscount_percent() + "%");
                        freeOpenTime.setText(strTime);
                    } else if (beanList.size() == 4) {
                        freeTitle.setText("消费返利：");
                        freeContent.setText("满" + (Integer.parseInt(beanList.get(0).getSuffice_cash()) / 100) + "返利" + beanList.get(0).getDiscount_percent() + "%," +
                                "满" + (Integer.parseInt(beanList.get(1).getSuffice_cash()) / 100) + "返利" + beanList.get(1).getDiscount_percent() + "%," +
                                "满" + (Integer.parseInt(beanList.get(2).getSuffice_cash()) / 100) + "返利" + beanList.get(2).getDiscount_percent() + "%," +
                                "满" + (Integer.parseInt(beanList.get(3).getSuffice_cash()) / 100) + "返利" + beanList.get(3).getDiscount_percent() + "%");
                        freeOpenTime.setText(strTime);
                    } else if (beanList.size() == 5) {
                        freeTitle.setText("消费返利：");
                        freeContent.setText("满" + (Integer.parseInt(beanList.get(0).getSuffice_cash()) / 100) + "返利" + beanList.get(0).getDiscount_percent() + "%," +
                                "满" + (Integer.parseInt(beanList.get(1).getSuffice_cash()) / 100) + "返利" + beanList.get(1).getDiscount_percent() + "%," +
                                "满" + (Integer.parseInt(beanList.get(2).getSuffice_cash()) / 100) + "返利" + beanList.get(2).getDiscount_percent() + "%," +
                                "满" + (Integer.parseInt(beanList.get(3).getSuffice_cash()) / 100) + "返利" + beanList.get(3).getDiscount_percent() + "%," +
                                "满" + (Integer.parseInt(beanList.get(4).getSuffice_cash()) / 100) + "返利" + beanList.get(4).getDiscount_percent() + "%");
                        freeOpenTime.setText(strTime);
                    }
                    break;
                case 2:
                    //商业补贴
                    freeTitle.setText("车费报销：");
                    if ("1".equals(full)) {
                        //全面
                        freeContent.setText("全额报销行程费，不限额度！");
                        freeOpenTime.setText(strTime);
                    } else {
                        // A capped amount stored as 50000 shows as 最高500元.
                        freeContent.setText("全额报销行程费，最高" + (mnoey / 100) + "元！");
                        freeOpenTime.setText(strTime);
                    }
                    break;
            }
        } else {
            //未开启
            freeTitle.setText(getString(R.string.no_open_activity));
            freeContent.setVisibility(View.GONE);
            // INVISIBLE, unlike GONE, hides the time row but keeps its space in the layout.
            rlTime.setVisibility(View.INVISIBLE);
        }
    }

    //相册rey初始化
    private void initRey() {
        // Three-column grid. Turning off nested scrolling stops the grid from taking part in
        // nested scroll dispatch, the usual setup when a RecyclerView sits inside another
        // scrolling parent.
        ryAlbumShow.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new StoreShowAlbumAdapter(R.layout.item_store_show_album, list, this);
        ryAlbumShow.setNestedScrollingEnabled(false);
        ryAlbumShow.setAdapter(adapter);
        ryAlbumShow.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                // Rebuilds the URL list from every non-null album entry on each click, so it
                // reflects whatever the detail callback has appended. If the list is empty, the
                // click returns without opening the preview.
                ArrayList<String> url_list = new ArrayList<>();
                if (list != null && list.size() > 0) {
                    for (StoreShowInfoBean.MerchantBean.AlbumBean bean : list) {
                        if (bean != null) {
                            url_list.add(bean.getImg_url());
                        }
                    }
                }
                if (url_list.size() <= 0) {
                    return;
                }
                PhotoPreviewIntent intent = new PhotoPreviewIntent(getCurrContext());
                // The tapped adapter position becomes the first image shown; request code 99 tags
                // the preview's result.
                intent.setCurrentItem(position);
                intent.setPhotoPaths(url_list);
                intent.setImageShowType(false); //不显示下载
                startActivityForResult(intent, 99);
            }

            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
    }

    @Override
    protected void initData() {
        // The listener reads headImg when clicked, not when registered, so it picks up the URL the
        // detail callback sets later.
        ivShopHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(StoreShowInfoActivity.this, ShowUserHeadActivity.class);
                intent.putExtra("type", ALBUM);
                intent.putExtra(ALBUM, headImg);
                startActivity(intent);
            }
        });
        Intent intent;
        // Two launch shapes are accepted: a MerchantParaBean under merchantPara, or a plain
        // merchantId int extra. When neither extra is present, merchantId becomes -1.
        Serializable obj = getIntent().getSerializableExtra("merchantPara");
        if (obj instanceof MerchantParaBean) {
            merchantParaBean = (MerchantParaBean) obj;
            listBean = merchantParaBean.getListBean();
            realSture = merchantParaBean.isRealSture();
            // With a list entry, the name, description, address and avatar appear before the
            // detail response arrives; null or empty text is replaced by an empty string.
            if (listBean != null) {
                //只需要一部分数据
                String store_name = listBean.getStore_name();
                String desc = listBean.getDesc();
                String head_img = listBean.getHead_img();
                String address_name = listBean.getAddress_name();
                // The id comes from the list entry, so any merchantId extra is ignored in this
                // branch.
                merchantId = listBean.getId();
                if (TextUtils.isEmpty(store_name)) {
                    store_name = "";
                }
                if (TextUtils.isEmpty(desc)) {
                    desc = "";
                }
                if (TextUtils.isEmpty(address_name)) {
                    address_name = "";
                }
                tvShopName.setText(store_name);
                tvShopContent.setText(desc);
                tvStoreAddress.setText(address_name);
                RequestOptions options = new RequestOptions().
                        error(R.mipmap.icon_store_default_head).
                        placeholder(R.mipmap.icon_store_default_head);
                // The default store head image is used both while loading and when loading fails.
                Glide.with(this).load(head_img).apply(options).into(ivShopHead);
            } else {
                // A MerchantParaBean without a list entry falls back to the merchantId extra,
                // while the bean's realSture still chooses the request.
                intent = getIntent();
                if (intent != null) {
                    merchantId = intent.getIntExtra("merchantId", -1);
                }
            }
        } else {
            intent = getIntent();
            if (intent != null) {
                merchantId = intent.getIntExtra("merchantId", -1);
            }
        }
    }

    @OnClick({R.id.rl_call, R.id.rl_share, R.id.title_left, R.id.tv_stroe_rule, R.id.tv_go_store})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                MyApplication.getInstance().removeActivity(this);
                break;
            case R.id.rl_call:
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call; phoneNumber is whatever the detail response supplied.
                Intent intent = new Intent("android.intent.action.DIAL",
                        Uri.parse("tel:" + phoneNumber));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.rl_share:
                HttpUrlBean.StaticBean bean = SystemHttpUtils.getInstance().redStaticHttp();
                if (bean != null) {
                    String store_share = bean.getStore_share();
                    if (store_share != null && !TextUtils.isEmpty(store_share)) {
                        // The share link embeds the id prefixed with "2"; for merchant 37, "237"
                        // replaces every {:STORE_ID} in the template.
                        String reg = "2" + merchantId;
                        String url = store_share.replace("{:STORE_ID}", reg);
                        ShareDialogManager.getInstance().showShareLinkDialog(null, this, 1, url);
                    } else {
                        // A missing static config and a missing share template both show the same
                        // retry toast.
                        MyUtils.showToast(this, "信息异常,请稍后再试");
                    }
                } else {
                    MyUtils.showToast(this, "信息异常,请稍后再试");
                }
                break;
            //商家活动规则
            case R.id.tv_stroe_rule:
                HttpUrlBean.StaticBean _bean = SystemHttpUtils.getInstance().redStaticHttp();
                if (_bean != null) {
                    // Opens the store rule page in WebActivity with the URL under urlPara, showing
                    // the same toast when the static config or its URL is absent.
                    String url = _bean.getStore_rule();
                    if (url != null && !TextUtils.isEmpty(url)) {
                        Intent webIntent = new Intent(getCurrContext(), WebActivity.class);
                        webIntent.putExtra("urlPara", url);
                        startActivity(webIntent);
                    } else {
                        MyUtils.showToast(this, "信息异常,请稍后再试");
                    }
                } else {
                    MyUtils.showToast(this, "信息异常,请稍后再试");
                }
                break;
            case R.id.tv_go_store:
                goStoreTake();
                break;
        }
    }

    /**
     * 前往商家打车
     */
    private void goStoreTake() {
        // Needs merchantParaBean, which comes from the intent or is created by the detail
        // callback; without it, or without its list entry, the tap does nothing.
        if (merchantParaBean == null) {
            return;
        }
        // With isTakeEnter set, the list entry goes back to the caller: result code 565 is set and
        // a GoStoreTakeEvent carrying the entry is posted before the page finishes. Otherwise
        // TaxiActivity starts with the same event as the orderEnter extra, and this page stays
        // open. The inner null check is what stops a missing entry, so the else branch only runs
        // with a non-null entry.
        if (merchantParaBean.isTakeEnter() || merchantParaBean.getListBean() == null) {
            if (merchantParaBean.getListBean() == null) {
                return;
            }
            setResult(565);
            EventBus.getDefault().post(new GoStoreTakeEvent(merchantParaBean.getListBean()));
            finishActivity();
        } else {
            Intent intent = new Intent(StoreShowInfoActivity.this, TaxiActivity.class);
            intent.putExtra("orderEnter", new GoStoreTakeEvent(merchantParaBean.getListBean()));
            startActivity(intent);
        }
    }

    /**
     * 正常格式化时间 long 转字符串
     */
    public String getTime(long currentTime) {
        // Formats milliseconds since the epoch in the device's default time zone and locale,
        // building a new formatter on each call.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        Date date = new Date(currentTime);
        return simpleDateFormat.format(date);
    }

    /**
     * 获取头部通用信息(获取虚拟商家详情)
     */
    private void getVirtualStoreDetails() {
        showProgress();
        if (merchantId != -1) {
            String mercheId = String.valueOf(merchantId);
            // Both detail methods pass the id as a string and share storeOkCallBack, so the
            // regular and virtual replies are parsed the same way.
            RequestManager.getInstance().getVirtualStoreDetails(mercheId, storeOkCallBack);
        }
    }

    /**
     * 获取头部通用信息(获取商家详情)
     */
    private void getStoreDetails() {
        showProgress();
        if (merchantId != -1) {
            String strMerchantId = String.valueOf(merchantId);
            RequestManager.getInstance().getStoreDetails(strMerchantId, storeOkCallBack);
        }
    }

    /**
     * 商家详情 回调
     */
    private OkCallBack storeOkCallBack = new OkCallBack() {
        @Override
        public void onFailure(Call call, Exception e, int id) {
            // A failed request only hides the progress indicator; the page keeps whatever initData
            // showed.
            dismissProgress();
        }

        @Override
        public void onResponse(int id, String response) {
            // Ignores replies that arrive after the activity has started finishing, so a closing
            // page's views are not updated.
            if (isFinishing()) {
                return;
            }
            Log.e("StoreShowInfoActivity", "onResponse: " + response);
            if (response == null) {
                return;
            }
            // The status flag decides the path; on failure the server message is shown through
            // setPromptContent.
            boolean status = JSONAnalysis.getInstance().isStatusRet(response);
            String msg = JSONAnalysis.getInstance().getMsg(response);
            if (status) {
                StoreShowInfoBean infoBean = new StoreShowInfoBean();
                String json = JSONAnalysis.getInstance().getDataMsg(response);
                // The data section is parsed into StoreShowInfoBean. Nothing is rendered unless
                // the merchant object is present; without it, only the progress indicator is
                // dismissed.
                infoBean = JSONAnalysis.gsonToBean(json, StoreShowInfoBean.class);
                if (infoBean != null && infoBean.getMerchant() != null) {
                    //得到活动信息
                    if (infoBean.getMerchant() != null) {
                        if (infoBean.getMerchant().getFree_fare() != null) {
                            isOpen = infoBean.getMerchant().getFree_fare().getIs_open();//是否开启
                            freeType = infoBean.getMerchant().getFree_fare().getFree_type(); //优惠类型 1拉新返利 2商业补贴
                            time = infoBean.getMerchant().getFree_fare().getUntil_at(); //时间
                            // until_at is in seconds, hence the multiplication by 1000 before
                            // getTime.
                            strTime = getTime(time * 1000);
                        }
                        //报销
                        if (infoBean.getMerchant().getFree_fare() != null && infoBean.getMerchant().getFree_fare().getRecoup() != null) {
                            full = infoBean.getMerchant().getFree_fare().getRecoup().getFull_recoup(); //是否全面
                            mnoey = Integer.parseInt(infoBean.getMerchant().getFree_fare().getRecoup().getSuffice_cash());
                        }
                        //返利
                        if (infoBean.getMerchant().getFree_fare() != null && infoBean.getMerchant().getFree_fare().getRebate() != null) {
                            // Tiers are appended to beanList rather than replacing it, and
                            // initView reads them afterwards.
                            beanList.addAll(infoBean.getMerchant().getFree_fare().getRebate());
                        }
                        // initView runs after all promotion fields above are stored, since it
                        // reads them from fields instead of from the response.
                        initView();
                    }
                    //详情 必需要有的数据
                    String storeName = infoBean.getMerchant().getStore_name();
                    String content = infoBean.getMerchant().getDesc();
                    String storeAddress = infoBean.getMerchant().getAddress_name();
                    headImg = infoBean.getMerchant().getHead_img();
                    // The coordinates are kept so the rebuilt list entry can carry an address
                    // point into the go-to-store flow.
                    double pointLat = infoBean.getMerchant().getAddress_point().getLatitude();
                    double pointLon = infoBean.getMerchant().getAddress_point().getLongitude();
                    if (TextUtils.isEmpty(storeName)) {
                        storeName = "";
                    }
                    if (TextUtils.isEmpty(content)) {
                        content = "";
                    }
                    if (TextUtils.isEmpty(storeAddress)) {
                        storeAddress = "";
                    }
                    RequestOptions options = new RequestOptions().
                            error(R.mipmap.icon_store_default_head).
                            placeholder(R.mipmap.icon_store_default_head);
                    Glide.with(StoreShowInfoActivity.this).
                            load(headImg).apply(options).into(ivShopHead);
                    // Unlike the head image, the background has no placeholder or error image.
                    Glide.with(StoreShowInfoActivity.this).
                            load(infoBean.getMerchant().getBackground_img()).into(ivShopBackground);
                    tvShopName.setText(storeName);
                    tvShopContent.setText(content);
                    tvStoreAddress.setText(storeAddress);
                    tvShopTime.setText(infoBean.getMerchant().getOpen_time());
                    phoneNumber = infoBean.getMerchant().getPhone();
                    // A non-empty album is appended and the grid notified, hiding the no-photo
                    // text; an empty album shows that text instead.
                    if (infoBean.getMerchant().getAlbum().size() > 0) {
                        list.addAll(infoBean.getMerchant().getAlbum());
                        adapter.notifyDataSetChanged();
                        tvNoPass.setVisibility(View.GONE);
                    } else {
                        tvNoPass.setVisibility(View.VISIBLE);
                    }
                    // A fresh list entry is rebuilt from the response. If the page was launched
                    // with only an id, a MerchantParaBean is created as well, so goStoreTake has
                    // an entry to forward.
                    HotStoreResponseBean.DataBean.ListBean listBean = new HotStoreResponseBean.DataBean.ListBean();
                    if (merchantParaBean == null) {
                        merchantParaBean = new MerchantParaBean();
                    }
                    listBean.setId(infoBean.getMerchant().getId());
                    listBean.setStore_name(storeName);
                    listBean.setAddress_name(storeAddress);
                    listBean.setHead_img(headImg);
                    listBean.setDesc(content);
                    HotStoreResponseBean.DataBean.ListBean.AddressPointBean addressPointBean = new HotStoreResponseBean.DataBean.ListBean.AddressPointBean();
                    addressPointBean.setLatitude(pointLat);
                    addressPointBean.setLongitude(pointLon);
                    listBean.setAddress_point(addressPointBean);
                    merchantParaBean.setListBean(listBean);
                    // The local variable shadows the field of the same name, so the field is
                    // assigned explicitly through the outer instance.
                    StoreShowInfoActivity.this.listBean = listBean;

                    //福利信息
                    String notes = infoBean.getMerchant().getNotes();
                    // Notes replace the activity rule text only when non-empty; otherwise the
                    // layout's text stays.
                    if (notes != null && !TextUtils.isEmpty(notes)) {
                        tvActionRule.setText(notes);
                    }
                }
                dismissProgress();
            } else {
                dismissProgress();
                setPromptContent(msg);
            }
        }
    };
}
