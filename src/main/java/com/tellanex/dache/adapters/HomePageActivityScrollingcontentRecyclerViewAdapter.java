/*
 * Builds the home screen's scrolling list as one RecyclerView adapter that works from a flat list
 * of row type codes. handleInitData turns the home data into that list and records where the order
 * rows and store rows start. onBindViewHolder uses those offsets to map an adapter position back
 * to an index in the order or store list. Clicks from every row go to onClick, which routes them
 * by view id to menu, order or store navigation. Collect and not-interested actions are sent over
 * MQTT, and on success the rows and data are edited in place and the whole list is refreshed.
 */
package com.tellanex.dache.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.tellanex.dache.MainActivity;
import com.tellanex.dache.MyApplication;
import com.tellanex.dache.R;
import com.tellanex.dache.SpeechRecongnition.SpeechRecongnitionActivity;
import com.tellanex.dache.account.Account;
import com.tellanex.dache.businessmodule.StoreShowInfoActivity;
import com.tellanex.dache.city.model.City;
import com.tellanex.dache.fragments.TravelFragment;
import com.tellanex.dache.hitchingmodule.HitchingHomeActivity;
import com.tellanex.dache.hitchingmodule.LookingForDriverActivity;
import com.tellanex.dache.hitchingmodule.LookingForDriverCityActivity;
import com.tellanex.dache.hitchingmodule.LookingForPassengersActivity;
import com.tellanex.dache.hitchingmodule.OnMapActivity;
import com.tellanex.dache.hitchingmodule.TripOfOrdersActivity;
import com.tellanex.dache.hitchingmodule.region.RegionCarPassengerHomeActivity;
import com.tellanex.dache.login_moudle.LoginActivity;
import com.tellanex.dache.mode.event.HomeTypeEvent;
import com.tellanex.dache.ordermodule.OrderRequestManager;
import com.tellanex.dache.respone.bean.HomePageResponseBean;
import com.tellanex.dache.respone.bean.LoginDataBean;
import com.tellanex.dache.respone.bean.TagInfoResponseBean;
import com.tellanex.dache.service.MyMqttService;
import com.tellanex.dache.taxi.TaxiActivity;
import com.tellanex.dache.utils.MyUtils;
import com.tellanex.dache.utils.NoDoubleClickListener;
import com.tellanex.dache.utils.SerializeUtils;
import com.tellanex.dache.utils.TimeUtil;
import com.tellanex.dache.utils.UserDataUtils;
import com.tellanex.dache.view.ObservableScrollView;
import com.tellanex.dache.webmodule.WebActivity;
import com.tellanex.dache.widget.SpaceItemDecoration;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.supernova.uitoolkit.drawable.LinearGradientDrawable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.json.JSONObject;

/**
 * The adapter also acts as the banner click listener, the scroll listener for the menu, and the
 * single click listener for its rows. Any view given setOnClickListener(this) is handled in
 * onClick, so it only does something if its id matches one of the cases there.
 */
public class HomePageActivityScrollingcontentRecyclerViewAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnBannerListener, ObservableScrollView.ScrollViewListener, View.OnClickListener {
    /**
     * A fixed list of the eight view-type values. Arrays.asList backs it with an array, so add or
     * remove on it throws; the list that actually changes is mockData.
     */
    public static final List<Integer> MOCK_DATA = Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8);

    /**
     * The row type codes are the values stored in mockData. Each code picks one holder class in
     * onCreateViewHolder and one branch in onBindViewHolder, so a new code needs both.
     */
    public static final int GROUP_VIEW_HOLDER_VIEW_TYPE = 1; // banner

    public static final int GROUP_TWO_VIEW_HOLDER_VIEW_TYPE = 2;//简易车菜单栏

    public static final int GROUP_THREE_VIEW_HOLDER_VIEW_TYPE = 3;//未完成订单

    public static final int GROUP_FOUR_VIEW_HOLDER_VIEW_TYPE = 4; //顺风车

    public static final int GROUP_FIVE_VIEW_HOLDER_VIEW_TYPE = 5;//组合优惠 ，小票相关 , 无数据

    public static final int GROUP_SIX_VIEW_HOLDER_VIEW_TYPE = 6;//活动专题ViewHolder

    /**
     * Built once when the class is loaded, from the application's string resources.
     * MyApplication.getInstance() must therefore return a live instance before this adapter class
     * is first touched.
     */
    public static final SpannableString ACTIVITYTYPEADDDESC_TEXT_VIEW_TEXT = new SpannableString(
            MyApplication.getInstance().getString(R.string.group_seven_view_holder_activitytypeadddesc_text_view_text)
    );

    public static final int GROUP_SEVEN_VIEW_HOLDER_VIEW_TYPE = 7;//优惠专题ViewHolder

    public static final int GROUP_EIGHT_VIEW_HOLDER_VIEW_TYPE = 8;//集市ViewHolder

    /**
     * Holds one type code per adapter row, in display order; getItemCount and getItemViewType read
     * it directly. handleInitData rebuilds it, setStoreList appends to it, and the not-interested
     * callback removes from it, so its layout must stay in step with order and storeList.
     */
    public List<Integer> mockData = null;  //视图类型列表

    /**
     * The adapter position of the first order row, which equals the number of banner and menu rows
     * above it (0, 1 or 2). The order index for a position is position minus this value.
     */
    private int orderIndex = 0; //未完成订单 开始得位置,

    /**
     * The adapter position of the first store row, counting every row above it including the type
     * 5 header. storeList.get(position - storeIndex) depends on it.
     */
    private int storeIndex = 0; //专题 开始得位置角标


    /**
     * The indicator's track pixels per pixel of menu scroll. It stays 0 while the menu fits in
     * five columns, and onScrollChanged returns early on 0, so the indicator never moves in that
     * case.
     */
    private float unitPxMoveDistance = 0; //顶部黄色矩形和灰色矩形的关系所占 px单位   ， //菜单页面图片的1个px 等于 黄色矩形 移动的 px

    /**
     * The width of the indicator's track. onScrollChanged clamps the orange bar inside it.
     */
    private float dimen36 = 0; // 黄色 矩形的宽度

    /**
     * The width of one menu column. The menu table's width is always a whole number of these.
     */
    private float dimen67 = 0;// 普通菜单的 1个 的宽度

    /**
     * Set through setScrolling. loadImageRound re-applies it to Glide before each load, so images
     * bound during a fling stay paused.
     */
    protected boolean isScrolling = false;

    /**
     * menuToGo reads the chosen city name and City from here to decide whether the taxi screen
     * opens at the current location.
     */
    private TravelFragment travelFragment;

    /**
     * Used as the Context for inflation, Glide and starting activities. The navigation helpers
     * check it for null before use.
     */
    private Activity context;

    /**
     * The root of the home data. setStoreList appends pages to its store list, and the MQTT
     * success callback edits that same list.
     */
    private HomePageResponseBean.DataBean data;
    private float menuTypeWidth = 0;   //普通菜单的 宽,不可动，
    /**
     * Holds up to three store cards for a store entry whose typeX is 3, each with image, texts and
     * a clickable container.
     */
    public static class GroupEightViewHolder extends RecyclerView.ViewHolder {

        private TextView themetitleTextView;
        private ImageView storeimgImageView;
        private TextView storedescTextView;
        private TextView storeTextView;
        private TextView preferentialtypeTextView;
        private TextView preferentialnumTextView;
        private ConstraintLayout themestoreConstraintLayout;
        private ImageView storeimgTwoImageView;
        private TextView storedescTwoTextView;
        private TextView storeTwoTextView;
        private TextView preferentialtypeTwoTextView;
        private TextView preferentialnumTwoTextView;
        private ConstraintLayout themestoreTwoConstraintLayout;
        private ImageView storeimgThreeImageView;
        private TextView storedescThreeTextView;
        private TextView storeThreeTextView;
        private TextView preferentialtypeThreeTextView;
        private TextView preferentialnumThreeTextView;
        private ConstraintLayout themestoreThreeConstraintLayout;
        private View separatorConstraintLayout;


        /**
         * Views are looked up once, when the holder is created; binding only fills content and
         * listeners.
         */
        public GroupEightViewHolder(@NonNull View itemView) {
            super(itemView);
            init();
        }

        public void init() {
            themetitleTextView = itemView.findViewById(R.id.themetitle_text_view);
            storeimgImageView = itemView.findViewById(R.id.storeimg_image_view);
            storedescTextView = itemView.findViewById(R.id.storedesc_text_view);
            storeTextView = itemView.findViewById(R.id.store_text_view);
            preferentialtypeTextView = itemView.findViewById(R.id.preferentialtype_text_view);
            preferentialnumTextView = itemView.findViewById(R.id.preferentialnum_text_view);
            themestoreConstraintLayout = itemView.findViewById(R.id.themestore_constraint_layout);
            storeimgTwoImageView = itemView.findViewById(R.id.storeimg_two_image_view);
            storedescTwoTextView = itemView.findViewById(R.id.storedesc_two_text_view);
            storeTwoTextView = itemView.findViewById(R.id.store_two_text_view);
            preferentialtypeTwoTextView = itemView.findViewById(R.id.preferentialtype_two_text_view);
            preferentialnumTwoTextView = itemView.findViewById(R.id.preferentialnum_two_text_view);
            themestoreTwoConstraintLayout = itemView.findViewById(R.id.themestore_two_constraint_layout);
            storeimgThreeImageView = itemView.findViewById(R.id.storeimg_three_image_view);
            storedescThreeTextView = itemView.findViewById(R.id.storedesc_three_text_view);
            storeThreeTextView = itemView.findViewById(R.id.store_three_text_view);
            preferentialtypeThreeTextView = itemView.findViewById(R.id.preferentialtype_three_text_view);
            preferentialnumThreeTextView = itemView.findViewById(R.id.preferentialnum_three_text_view);
            themestoreThreeConstraintLayout = itemView.findViewById(R.id.themestore_three_constraint_layout);
            separatorConstraintLayout = itemView.findViewById(R.id.separator_constraint_layout);
        }
    }

    /**
     * Holds one store with a coupon line, a tag label and a menu icon, for store entries whose
     * typeX is 1.
     */
    public static class GroupSevenViewHolder extends RecyclerView.ViewHolder {

        private ConstraintLayout group;
        private ConstraintLayout tagConstraintLayout;
        private TextView taglabelTextView;
        private TextView activitytypeadddescTextView;
        private ImageView storeimgaImageView;
        private ImageView deal_icon_image_view;
        private TextView storenameTextView;
        private TextView distanceaddlocaTextView;
        private View separatorConstraintLayout;

        public GroupSevenViewHolder(@NonNull View itemView) {
            super(itemView);
            init();
        }

        /**
         * The gradient background is built here, so it is created once per holder rather than on
         * every bind.
         */
        public void init() {
            group = itemView.findViewById(R.id.group);
            tagConstraintLayout = itemView.findViewById(R.id.tag_constraint_layout);

            //按钮背景加渐变色
            Drawable drawable = new LinearGradientDrawable.Builder(itemView.getContext(),
                    new PointF(1.01f, 0.68f), new PointF(0.03f, 0.42f))
                    .cornerRadius(R.dimen.dp_4)
                    .addStop(0, Color.argb(255, 255, 119, 119)) // ff7777
                    .addStop(1, Color.argb(255, 255, 78, 78)) // ff4e4e
                    .build();

            tagConstraintLayout.setBackground(drawable); //填充

            taglabelTextView = itemView.findViewById(R.id.taglabel_text_view);

            activitytypeadddescTextView = itemView.findViewById(R.id.activitytypeadddesc_text_view);

            storeimgaImageView = itemView.findViewById(R.id.storeimga_image_view);

            deal_icon_image_view = itemView.findViewById(R.id.deal_icon_image_view);

            storenameTextView = itemView.findViewById(R.id.storename_text_view);

            distanceaddlocaTextView = itemView.findViewById(R.id.distanceaddloca_text_view);

            separatorConstraintLayout = itemView.findViewById(R.id.separator_constraint_layout);


        }
    }

    /**
     * Holds one activity store with up to three images, used for store entries whose typeX is 2.
     */
    public static class GroupSixViewHolder extends RecyclerView.ViewHolder {

        private ConstraintLayout group;

        private ConstraintLayout activitytypeConstraintLayout;

        private ImageView storeimgaImageView;

        private ImageView storeimgbImageView;
        private ImageView storeimgcImageView;

        private TextView activitytypelabelTextView;

        private TextView nameadddistanceTextView;

        private TextView activitydescTextView;

        private ImageView dealIconImageView;

        private View separatorConstraintLayout;

        /**
         * The gradient for the activity label is also applied only at creation; binding changes
         * just the label's text.
         */
        public GroupSixViewHolder(@NonNull View itemView) {
            super(itemView);
            init();
        }

        public void init() {
            group = itemView.findViewById(R.id.group);

            activitytypeConstraintLayout = itemView.findViewById(R.id.activitytype_constraint_layout);

            //按钮背景加渐变色
            Drawable drawable = new LinearGradientDrawable.Builder(itemView.getContext(),
                    new PointF(-0.07f, 0.27f), new PointF(1.06f, 0.73f))
                    .cornerRadius(R.dimen.dp_6)
                    .addStop(0, Color.argb(255, 255, 33, 33)) // FF2121
                    .addStop(1, Color.argb(255, 255, 89, 132)) // FF5984
                    .build();

            activitytypeConstraintLayout.setBackground(drawable); //填充

            storeimgaImageView = itemView.findViewById(R.id.storeimga_image_view);

            storeimgbImageView = itemView.findViewById(R.id.storeimgb_image_view);

            storeimgcImageView = itemView.findViewById(R.id.storeimgc_image_view);

            activitytypelabelTextView = itemView.findViewById(R.id.activitytypelabel_text_view);

            nameadddistanceTextView = itemView.findViewById(R.id.nameadddistance_text_view);

            activitydescTextView = itemView.findViewById(R.id.activitydesc_text_view);

            dealIconImageView = itemView.findViewById(R.id.deal_icon_image_view);

            separatorConstraintLayout = itemView.findViewById(R.id.separator_constraint_layout);
        }
    }

    /**
     * The header row placed before the store rows. It has no views to fill, so binding leaves it
     * untouched.
     */
    public static class GroupFiveViewHolder extends RecyclerView.ViewHolder {

        public GroupFiveViewHolder(@NonNull View itemView) {
            super(itemView);
            init();
        }

        public void init() {

        }
    }

    /**
     * Holds the hitch-ride block: a title with the total trip count, two lowest-price numbers, and
     * two tag flows for in-city and cross-city routes.
     */
    public static class GroupFourViewHolder extends RecyclerView.ViewHolder {

        private TextView cheaperbustitleTextView;
        private TextView incityTextView;
        private TextView endpointTextView;
        private ConstraintLayout routesincityConstraintLayout;
        private ConstraintLayout routesincityTwoConstraintLayout;
        private TextView endpointSixTextView;

        private TextView endpointSevenTextView;

        private TextView endpointEightTextView;

        private TextView endpointFiveTextView;

        private TextView incityTwoTextView;

        private TagFlowLayout flexBoxInsideCity;

        private TagFlowLayout flexBoxTransRegional;

        private TextView nearlabelTextView;
        private TextView numberTextView;
        private TextView nearlabelTwoTextView;
        private TextView numberTwoTextView;

        public GroupFourViewHolder(@NonNull View itemView) {
            super(itemView);
            init();
        }

        public void init() {

            cheaperbustitleTextView = itemView.findViewById(R.id.cheaperbustitle_text_view);

            incityTextView = itemView.findViewById(R.id.incity_text_view);

            endpointTextView = itemView.findViewById(R.id.endpoint_text_view);

            routesincityConstraintLayout = itemView.findViewById(R.id.routesincity_constraint_layout);

            routesincityTwoConstraintLayout = itemView.findViewById(R.id.routesincity_two_constraint_layout);

            flexBoxInsideCity = itemView.findViewById(R.id.flex_box_inside_city);

            flexBoxTransRegional = itemView.findViewById(R.id.flex_box_trans_regional);

            nearlabelTextView = itemView.findViewById(R.id.nearlabel_text_view);

            numberTextView = itemView.findViewById(R.id.number_text_view);

            incityTwoTextView = itemView.findViewById(R.id.incity_two_text_view);
            endpointFiveTextView = itemView.findViewById(R.id.endpoint_five_text_view);
            nearlabelTwoTextView = itemView.findViewById(R.id.nearlabel_two_text_view);
            numberTwoTextView = itemView.findViewById(R.id.number_two_text_view);

        }
    }

    /**
     * Bound once per unfinished order; the container carries the OrderBean as its tag for toOrder.
     */
    public static class GroupThreeViewHolder extends RecyclerView.ViewHolder {   //未完成的订单

        private ConstraintLayout unfinishedorderConstraintLayout;

        private TextView orderstatuslabelTextView; //状态

        private TextView endpointTextView;  //终点

        private TextView servicetypeTextView;  //服务类型

        private TextView orderTimeTextView;  //下单时间

        private TextView distanceTextView;  //距离

        public GroupThreeViewHolder(@NonNull View itemView) {
            super(itemView);
            init();
        }

        public void init() {
            unfinishedorderConstraintLayout = itemView.findViewById(R.id.unfinishedorder_constraint_layout);

            orderstatuslabelTextView = itemView.findViewById(R.id.orderstatuslabel_text_view);

            endpointTextView = itemView.findViewById(R.id.endpoint_text_view);

            servicetypeTextView = itemView.findViewById(R.id.servicetype_text_view);

            servicetypeTextView = itemView.findViewById(R.id.servicetype_text_view);

            distanceTextView = itemView.findViewById(R.id.distance_text_view);

            orderTimeTextView = itemView.findViewById(R.id.odertime_text_view);
        }

    }


    /**
     * Holds the shortcut menu: two TableRows inside a horizontal scroll view, plus an orange bar
     * over a gray track that shows scroll progress.
     */
    public static class GroupTwoViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView shortcutentrancesRecyclerView;
        private ObservableScrollView horMenuType; //菜单滑动控件
        private TableLayout tableLayoutHomeType;//菜单table 两行
        private TableRow tableRowTop;//菜单tablerow 上
        private TableRow tableRowBottom;//菜单tablerow 下
        private ConstraintLayout constraintImageViewGroup;//滑动提示框的 组
        private ImageView shortcutentrancecheckImageViewGray;//滑动提示框的 灰色针头
        private ImageView shortcutentrancecheckImageViewOrange;//滑动提示框的 橙色矩形


        public GroupTwoViewHolder(@NonNull View itemView) {
            super(itemView);
            init();
        }

        public void init() {
            horMenuType = itemView.findViewById(R.id.hor_menu_type);
            shortcutentrancesRecyclerView = itemView.findViewById(R.id.shortcutentrances_recycler_view);
            // The spacing decoration is added here, once per holder. Adding it during binding
            // would stack another decoration each time the holder is reused.
            shortcutentrancesRecyclerView.addItemDecoration(new SpaceItemDecoration((int) MyApplication.getInstance().getResources().getDimension(R.dimen.dp_9)));
            //菜单布局
            tableLayoutHomeType = itemView.findViewById(R.id.table_layout_home_type);
            tableRowTop = itemView.findViewById(R.id.table_row_top);
            tableRowBottom = itemView.findViewById(R.id.table_row_bottom);
            //菜单滑动
            constraintImageViewGroup = itemView.findViewById(R.id.constraint_image_view_group);

            shortcutentrancecheckImageViewGray = itemView.findViewById(R.id.shortcutentrancecheck_image_view_gray);
            shortcutentrancecheckImageViewOrange = itemView.findViewById(R.id.shortcutentrancecheck_image_view_orange);
        }
    }

    /**
     * Holds the banner carousel for the home image list.
     */
    public static class GroupViewHolder extends RecyclerView.ViewHolder {
        private Banner bannerHome;
        private ConstraintLayout group;

        public GroupViewHolder(@NonNull View itemView) {
            super(itemView);
            init(itemView);
        }

        public void init(View inflate) {
            group = inflate.findViewById(R.id.group);
            bannerHome = inflate.findViewById(R.id.banner_home);
        }
    }

    /**
     * Snapshots of the data sections, taken by handleInitData and read during binding and clicks.
     */
    private List<HomePageResponseBean.DataBean.OrderBean> order;
    List<HomePageResponseBean.DataBean.StoreBean.StoreListBean> storeList;
    private HomePageResponseBean.DataBean.ShareRoute shareRoute;
    private List<HomePageResponseBean.DataBean.HomeBean> home;
    private List<HomePageResponseBean.DataBean.EntranceBean> entrance;
    /**
     * The entrance beans that were last drawn into the menu rows. exeTwoMenu compares against them
     * by reference to skip redrawing when nothing changed.
     */
    private List<HomePageResponseBean.DataBean.EntranceBean> entranceOld;

    /**
     * Resolves the dimensions once and builds the row list right away, so getItemCount is correct
     * before the first layout pass.
     */
    public HomePageActivityScrollingcontentRecyclerViewAdapter(Activity context, TravelFragment travelFragment, HomePageResponseBean.DataBean data) {
        this.travelFragment = travelFragment;
        this.context = context;
        this.data = data;
        entranceOld = new ArrayList<>();
        this.dimen36 = MyApplication.getInstance().getResources().getDimension(R.dimen.dp_36);
        this.dimen67 = MyApplication.getInstance().getResources().getDimension(R.dimen.dp_67);
        this.menuTypeWidth = dimen36 * 5;
        handleInitData();
    }


    /**
     * Pauses Glide loads for this activity while the list is flinging and resumes them when it
     * stops. loadImageRound reads the same flag.
     */
    public void setScrolling(boolean scrolling) {
        isScrolling = scrolling;
        if (isScrolling) {
            Glide.with(context).pauseRequests();
        } else {
            Glide.with(context).resumeRequests();
        }
    }

    /**
     * Replaces the data and rebuilds every row and offset from scratch, then does a full refresh.
     */
    public void setContentList(HomePageResponseBean.DataBean it) {
        this.data = it;
        handleInitData();
    }

    /**
     * Appends one page of store entries to the current data. It requires a non-empty store list
     * already present in currentData, and returns this.data whether or not anything was appended.
     */
    public HomePageResponseBean.DataBean setStoreList(HomePageResponseBean.DataBean currentData, HomePageResponseBean.DataBean.StoreBean store) {
        if (store != null &&
                currentData != null &&
                currentData.getStore() != null &&
                currentData.getStore().getStoreList() != null &&
                currentData.getStore().getStoreList().size() > 0) {
            List<HomePageResponseBean.DataBean.StoreBean.StoreListBean> storeList = store.getStoreList();

            if (storeList != null && storeList.size() > 0) {
                int total = store.getStoreTotalPage();
                int num = store.getStorePage();
                // Stops once the server reports no pages, or a page number past the last. For
                // example, a total of 3 with page 4 returns unchanged.
                if (total == 0 || num > total) { //判断还是否有剩余数据可加载,,
                    return this.data;
                }
                // Each entry adds exactly one row, chosen by typeX (1, 2 or 3). An entry with any
                // other typeX adds no row.
                for (HomePageResponseBean.DataBean.StoreBean.StoreListBean bean : storeList) {
                    switch (bean.getTypeX()) {
                        case 1:
                            this.mockData.add(GROUP_SEVEN_VIEW_HOLDER_VIEW_TYPE); //插入视图类型
                            break;
                        case 2:
                            this.mockData.add(GROUP_SIX_VIEW_HOLDER_VIEW_TYPE);//插入视图类型
                            break;
                        case 3:
                            this.mockData.add(GROUP_EIGHT_VIEW_HOLDER_VIEW_TYPE);//插入视图类型
                            break;
                    }
                }
                // New rows are only appended at the end of mockData, so storeIndex and the header
                // position stay valid. The page number is stored and the whole list is refreshed.
                this.data.getStore().getStoreList().addAll(storeList);
                this.data.getStore().setStorePage(store.getStorePage());
                this.notifyDataSetChanged();
                return this.data;
            } else {
                return this.data;
            }
        }
        return this.data;
    }

    /**
     * Rebuilds mockData in display order: banner, menu, one row per order, the hitch-ride block,
     * then the header and the store rows. Each section is present only when its data is non-empty.
     */
    private void handleInitData() {
        int storeSize = 0;
        this.orderIndex = 0;//未完成订单 开始得位置,
        this.storeIndex = 0; //专题 开始得位置角标
        if (this.data != null) {
            if (this.mockData != null) {
                this.mockData.clear();
            } else {
                this.mockData = new ArrayList<Integer>();
            }

            List<HomePageResponseBean.DataBean.HomeBean> home = this.data.getHome();
            // Each section placed above the orders moves both offsets down by one. Order rows move
            // only storeIndex, because they sit between the two offsets.
            if (home != null && home.size() > 0) { //如果banner有数据，添加
                this.mockData.add(GROUP_VIEW_HOLDER_VIEW_TYPE);
                this.orderIndex++;
                this.storeIndex++;
            }
            this.home = home;

            List<HomePageResponseBean.DataBean.EntranceBean> entrance = this.data.getEntrance();
            if (entrance != null && //如果快捷入口 有数据 ，添加
                    entrance.size() > 0) {
                this.mockData.add(GROUP_TWO_VIEW_HOLDER_VIEW_TYPE);
                this.orderIndex++;
                this.storeIndex++;
            }
            this.entrance = entrance;

            List<HomePageResponseBean.DataBean.OrderBean> order = this.data.getOrder();
            if (order != null && order.size() > 0) { //如果订单 有数据 ，添加
                // One row per order. For example, with banner and menu present and 2 orders, the
                // rows are [1,2,3,3] and orderIndex is 2.
                for (int i = 0; i < order.size(); i++) {
                    this.mockData.add(GROUP_THREE_VIEW_HOLDER_VIEW_TYPE);
                    this.storeIndex++;
                }
            }
            this.order = order;

            HomePageResponseBean.DataBean.ShareRoute shareRoute = this.data.getShareRoute();
            // The hitch-ride block appears only when the route data reports at least one trip.
            if (shareRoute != null && shareRoute.getTotalSize() > 0) { //如果顺风车 有数据 ，添加
                this.mockData.add(GROUP_FOUR_VIEW_HOLDER_VIEW_TYPE);
                this.storeIndex++;
            }
            this.shareRoute = shareRoute;

            HomePageResponseBean.DataBean.StoreBean store = this.data.getStore();

            if (store != null) {  // 集市数据
                this.storeList = store.getStoreList();
                if (this.storeList != null && this.storeList.size() > 0) {
                    // storeSize counts only entries that produced a row, so entries with an
                    // unknown typeX do not shift the header position.
                    for (HomePageResponseBean.DataBean.StoreBean.StoreListBean bean : this.storeList) {
                        switch (bean.getTypeX()) {
                            case 1:
                                storeSize++;
                                this.mockData.add(GROUP_SEVEN_VIEW_HOLDER_VIEW_TYPE); //插入视图类型
                                break;
                            case 2:
                                storeSize++;
                                this.mockData.add(GROUP_SIX_VIEW_HOLDER_VIEW_TYPE);//插入视图类型
                                break;
                            case 3:
                                storeSize++;
                                this.mockData.add(GROUP_EIGHT_VIEW_HOLDER_VIEW_TYPE);//插入视图类型
                                break;
                        }
                    }

                    if (storeSize > 0) {  // 如果集市有数据，在集市数据前添加5类型 的 头
                        this.storeIndex++;
                        // The header goes right before the store rows. Worked example: banner,
                        // menu, 2 orders, hitch-ride and store types [1,2,3] give
                        // [1,2,3,3,4,7,6,8]. Size 8 minus storeSize 3 puts the header at 5, giving
                        // [1,2,3,3,4,5,7,6,8]. storeIndex ends at 6, the position of the first
                        // store row.
                        this.mockData.add((this.mockData.size() - storeSize), GROUP_FIVE_VIEW_HOLDER_VIEW_TYPE);
                    }
                }
            } else {
                this.storeList = null;
            }
        } else if (this.mockData != null) {
            this.mockData.clear();
        }

        // A full refresh, because the number of rows and their types can change anywhere in the
        // list.
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each type code inflates its own layout against the parent without attaching it, which
        // RecyclerView requires.
        switch (viewType) {
            default:
                return null;
            case GROUP_VIEW_HOLDER_VIEW_TYPE: { //1: banner
                return new GroupViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.group_view_holder, parent, false));
            }
            case GROUP_TWO_VIEW_HOLDER_VIEW_TYPE: { //2 车菜单单
                return new GroupTwoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.group_two_view_holder, parent, false));
            }
            case GROUP_THREE_VIEW_HOLDER_VIEW_TYPE: { //3 未完成的订单数
                return new GroupThreeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.group_three_view_holder, parent, false));
            }

            case GROUP_FOUR_VIEW_HOLDER_VIEW_TYPE: { //4 顺风车类
                return new GroupFourViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.group_four_view_holder, parent, false));
            }
            case GROUP_FIVE_VIEW_HOLDER_VIEW_TYPE: { //5 小票（附近优惠专题类）
                return new GroupFiveViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.group_five_view_holder, parent, false));
            }
            case GROUP_SIX_VIEW_HOLDER_VIEW_TYPE: { //6 活动专题类
                return new GroupSixViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.group_six_view_holder, parent, false));
            }
            case GROUP_SEVEN_VIEW_HOLDER_VIEW_TYPE: { //7 优惠专题类
                return new GroupSevenViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.group_seven_view_holder, parent, false));
            }
            case GROUP_EIGHT_VIEW_HOLDER_VIEW_TYPE: { //8 集市类
                return new GroupEightViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.group_eight_view_holder, parent, false));
            }
        }
    }

    //地级市内 文字 布局
    private TagAdapter tagInsideCityAdapter;

    //跨地级市 文字 布局
    private TagAdapter tagTransRegionalAdapter;


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Both the stored type code and the holder's class are checked, so a holder that does not
        // match its row is left unbound instead of failing a cast.
        Integer viewType = mockData.get(position);
        if (viewType == GROUP_VIEW_HOLDER_VIEW_TYPE && holder instanceof GroupViewHolder) { //1: banner
            initBanner((GroupViewHolder) holder);
        } else if (viewType == GROUP_TWO_VIEW_HOLDER_VIEW_TYPE && holder instanceof GroupTwoViewHolder) { //2 车菜单单
            GroupTwoViewHolder twoViewHolder = (GroupTwoViewHolder) holder;
            Log.e("HomePageAdapter", "onBindViewHolder 车菜单开始时间: " + System.currentTimeMillis());
            exeTwoMenu(twoViewHolder); //绘制 车菜单单 样式
            Log.e("HomePageAdapter", "onBindViewHolder 车菜单结束时间: " + System.currentTimeMillis());

        } else if (viewType == GROUP_THREE_VIEW_HOLDER_VIEW_TYPE && holder instanceof GroupThreeViewHolder) { //3 未完成的订单数
            GroupThreeViewHolder threeViewHolder = (GroupThreeViewHolder) holder;
            // Binds only when position minus orderIndex falls inside the order list, so rows left
            // over from a stale list are skipped.
            if (order != null && order.size() > 0 &&
                    ((position - this.orderIndex) >= 0 && (position - this.orderIndex) < order.size())) {
                ConstraintLayout.LayoutParams layoutParams1 = (ConstraintLayout.LayoutParams) threeViewHolder.unfinishedorderConstraintLayout.getLayoutParams();
                // Only the first order row gets the top margin, which separates the group from the
                // menu above it.
                if ((position - this.orderIndex) == 0) {
                    layoutParams1.topMargin = (int) MyApplication.getInstance().getResources().getDimension(R.dimen.dp_15);
                } else {
                    layoutParams1.topMargin = 0;
                }

                HomePageResponseBean.DataBean.OrderBean orderBean = order.get(position - this.orderIndex);
                String stateStr = orderBean.getStateStr();
                String destination = orderBean.getDestination();
                String takeName = orderBean.getTakeName();
                List<String> depictList = orderBean.getDepictList();
                String depictListStr = "";
                // Joins the description items with a bullet separator. For example, ["A","B","C"]
                // becomes "A • B • C", with no separator after the last item.
                for (int i = 0; i < depictList.size(); i++) {
                    String str = depictList.get(i);
                    if (i == depictList.size() - 1) {
                        depictListStr += (str);
                    } else {
                        depictListStr += (str + " • ");
                    }

                }
                int distance = orderBean.getDistance();
                int orderTime = orderBean.getOrderTime();
                threeViewHolder.orderstatuslabelTextView.setText(stateStr);
                threeViewHolder.endpointTextView.setText(String.format(MyApplication.getInstance().getString(R.string.group_three_view_holder_endpoint_text_view_text), destination));
                threeViewHolder.servicetypeTextView.setText(depictListStr);

                // Integer division drops digits before the float step. For example, 1234 gives
                // 1234/100 = 12, then 12/10.0 = 1.2, so one decimal is shown.
                float distanceFloat = distance / 100 / 10.0F;
                threeViewHolder.distanceTextView.setText(String.format(MyApplication.getInstance().getString(R.string.group_three_view_holder_distance_text_view_text), String.valueOf(distanceFloat)));

                // An order time of 0 shows an empty field rather than a formatted date.
                if (orderTime == 0) {
                    threeViewHolder.orderTimeTextView.setText("");
                } else {
                    threeViewHolder.orderTimeTextView.setText(String.format(MyApplication.getInstance().getString(R.string.group_three_view_holder_odertime_text_view_text), TimeUtil.getMonthDayHm(orderTime)));
                }

                // The container's tag carries the OrderBean, which toOrder reads to decide where
                // to go.
                threeViewHolder.unfinishedorderConstraintLayout.setOnClickListener(this);
                threeViewHolder.unfinishedorderConstraintLayout.setTag(orderBean);

            }
        } else if (viewType == GROUP_FOUR_VIEW_HOLDER_VIEW_TYPE && holder instanceof GroupFourViewHolder) { //4 顺风车类
            GroupFourViewHolder fourViewHolder = (GroupFourViewHolder) holder;

            // Without route data, this row is bound with nothing.
            if (shareRoute == null) {
                return;
            }
            //地级市内。跨地级市
            List<TagInfoResponseBean.DataBean.InCitiesBean> inCities = shareRoute.getInCities();
            List<TagInfoResponseBean.DataBean.AcrossCitiesBean> acrossCities = shareRoute.getAcrossCities();
            int totalSize = shareRoute.getTotalSize();
            int inCitiesMin = shareRoute.getInCitiesMin();
            int acrossCitiesMin = shareRoute.getAcrossCitiesMin();
            // Both minimum prices lose their last two digits to integer division before being
            // divided by 10 for display. For example, 1250 becomes 12, which is shown as 1.2.
            double inCitiesNand = inCitiesMin / 100;
            double acrossCitiesMin1 = acrossCitiesMin / 100;
            //总车次数
            String format = String.format(context.getString(R.string.group_four_view_holder_cheaperbustitle_text_view_text), String.valueOf(totalSize));
            //更改 数字 部分 为 加大号
            SpannableString spannableString = new SpannableString(format);
            // The enlarged span starts at character 3 and covers as many characters as the count
            // has digits. The formatted title string must therefore put the count at offset 3;
            // with 42 trips, characters 3 and 4 are scaled by 1.47.
            spannableString.setSpan(new RelativeSizeSpan(1.47f), 3, 3 + String.valueOf(totalSize).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            fourViewHolder.cheaperbustitleTextView.setText(spannableString);

            //更改金额为 float
            fourViewHolder.numberTextView.setText(String.valueOf((float) (inCitiesNand / 10)));
            fourViewHolder.numberTwoTextView.setText(String.valueOf((float) (acrossCitiesMin1 / 10)));
            //地级市内没有,则 地级市内View 为 GONE
            if (inCities != null && inCities.size() > 0) {
                // Both tag adapters inflate tags against the cross-city flow layout without
                // attaching them, so the parent only supplies layout parameters. The in-city tags
                // use a different text color.
                tagInsideCityAdapter = new TagAdapter<TagInfoResponseBean.DataBean.InCitiesBean>(inCities) {  //地级市内
                    @Override
                    public View getView(FlowLayout parent, int position, TagInfoResponseBean.DataBean.InCitiesBean s) {
                        TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_group_four_view,
                                fourViewHolder.flexBoxTransRegional, false);
                        tv.setText(s.getTag());
                        tv.setTextColor(ContextCompat.getColor(
                                context, R.color.group_four_view_holder_endpoint_four_text_view_text_color));
                        return tv;
                    }
                };

                // Clicking the whole in-city section opens the city screen with an empty
                // InCitiesBean; see the routesincity cases in onClick.
                fourViewHolder.routesincityConstraintLayout.setVisibility(View.VISIBLE);
                fourViewHolder.routesincityConstraintLayout.setOnClickListener(this);
            } else {
                // When the list is empty the section is hidden and its listener is removed, so a
                // recycled holder cannot keep a stale click.
                fourViewHolder.routesincityConstraintLayout.setVisibility(View.GONE);
                fourViewHolder.routesincityConstraintLayout.setOnClickListener(null);
            }
            //跨地级市没有,则 跨地级市 View 为 GONE
            if (acrossCities != null && acrossCities.size() > 0) {
                tagTransRegionalAdapter = new TagAdapter<TagInfoResponseBean.DataBean.AcrossCitiesBean>(acrossCities) {  //跨地级市
                    @Override
                    public View getView(FlowLayout parent, int position, TagInfoResponseBean.DataBean.AcrossCitiesBean s) {
                        TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_group_four_view,
                                fourViewHolder.flexBoxTransRegional, false);
                        tv.setText(s.getTag());
                        tv.setTextColor(ContextCompat.getColor(
                                context, R.color.group_four_view_holder_endpoint_four_text_view_text_color_blue));
                        return tv;
                    }
                };

                fourViewHolder.routesincityTwoConstraintLayout.setVisibility(View.VISIBLE);
                fourViewHolder.routesincityTwoConstraintLayout.setOnClickListener(this);
            } else {
                fourViewHolder.routesincityTwoConstraintLayout.setVisibility(View.GONE);
                fourViewHolder.routesincityTwoConstraintLayout.setOnClickListener(null);
            }

            if (tagInsideCityAdapter != null) {
                // A tap on a single tag passes the bean at the tapped position to the city screen.
                // Returning true marks the tap as handled.
                fourViewHolder.flexBoxInsideCity.setOnTagClickListener((view, tagPosition, parent) -> {
                    if (context == null || shareRoute == null) {
                        return true;
                    }
                    List<TagInfoResponseBean.DataBean.InCitiesBean> list = shareRoute.getInCities();
                    if (list != null && list.size() > 0) {
                        Intent intent = LookingForDriverCityActivity.newIntent(context);
                        intent.putExtra("hitchDriverCityData", list.get(tagPosition));
                        context.startActivity(intent);
                    } else {
                        return true;
                    }
                    return true;
                });
                // The click listener is set before the adapter, so the first tags drawn are
                // already clickable.
                fourViewHolder.flexBoxInsideCity.setAdapter(tagInsideCityAdapter);
            }

            if (tagTransRegionalAdapter != null) {
                fourViewHolder.flexBoxTransRegional.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                    @Override
                    public boolean onTagClick(View view, int position, FlowLayout parent) {
                        if (context == null || shareRoute == null) {
                            return true;
                        }
                        List<TagInfoResponseBean.DataBean.AcrossCitiesBean> list = shareRoute.getAcrossCities();
                        if (list != null && list.size() > 0) {
                            Intent intent = LookingForDriverCityActivity.newIntent(context);
                            intent.putExtra("hitchDriverCityData", list.get(position));
                            context.startActivity(intent);
                        } else {
                            return true;
                        }
                        return true;
                    }
                });
                fourViewHolder.flexBoxTransRegional.setAdapter(tagTransRegionalAdapter);
            }
        } else if (viewType == GROUP_SIX_VIEW_HOLDER_VIEW_TYPE && holder instanceof GroupSixViewHolder) { //6 活动专题类
            // Skips binding when the store list is missing or the position falls outside it.
            if (storeList == null ||
                    !(storeList != null && storeList.size() > 0) ||
                    !((position - this.storeIndex) >= 0 && (position - this.storeIndex) < storeList.size())
            ) {
                return;
            }
            GroupSixViewHolder sixViewHolder = (GroupSixViewHolder) holder;
            // The first store row hides its separator so it sits directly under the header; every
            // later row shows one.
            if ((position - this.storeIndex) == 0) {
                sixViewHolder.separatorConstraintLayout.setVisibility(View.GONE);
            } else {
                sixViewHolder.separatorConstraintLayout.setVisibility(View.VISIBLE);
            }
            HomePageResponseBean.DataBean.StoreBean.StoreListBean storeListBean = storeList.get(position - this.storeIndex);
            // A null entry in the list leaves the row as it was last bound.
            if (storeListBean == null) {
                return;
            }

            HomePageResponseBean.DataBean.StoreBean.StoreListBean.StoreObjBean storeObj = storeListBean.getStoreObj();
            int id = storeObj.getId();
            List<String> urlList = storeObj.getUrlList();
            String freeTypeStr = storeObj.getFreeTypeStr();
            String storeName = storeObj.getStoreName();
            String special = storeObj.getSpecial();
            int distance = storeObj.getDistance();
            String rule = storeObj.getRule(); //优惠券介绍
            // Uses the same integer-then-float conversion as the order rows: a distance of 2560 is
            // shown as 2.5.
            float distancefl = distance / 100 / 10.0F;
            if (urlList != null) {
                int index = 0;
                // Only the first three URLs are loaded, one per image slot; any further URLs are
                // ignored.
                for (String img : urlList) {
                    if (index == 0) {
                        loadImageRound(img, sixViewHolder.storeimgaImageView, 1);
                    } else if (index == 1) {
                        loadImageRound(img, sixViewHolder.storeimgbImageView, 1);
                    } else if (index == 2) {
                        loadImageRound(img, sixViewHolder.storeimgcImageView, 1);
                    }
                    index++;
                }
            }
            // Shows as many image slots as there are URLs, capped at three. A null or empty list
            // hides all three.
            if (urlList != null && urlList.size() == 1) {  //显示照片数量
                sixViewHolder.storeimgaImageView.setVisibility(View.VISIBLE);
                sixViewHolder.storeimgbImageView.setVisibility(View.GONE);
                sixViewHolder.storeimgcImageView.setVisibility(View.GONE);
            } else if (urlList != null && urlList.size() == 2) {
                sixViewHolder.storeimgaImageView.setVisibility(View.VISIBLE);
                sixViewHolder.storeimgbImageView.setVisibility(View.VISIBLE);
                sixViewHolder.storeimgcImageView.setVisibility(View.GONE);
            } else if (urlList != null && urlList.size() >= 3) {
                sixViewHolder.storeimgaImageView.setVisibility(View.VISIBLE);
                sixViewHolder.storeimgbImageView.setVisibility(View.VISIBLE);
                sixViewHolder.storeimgcImageView.setVisibility(View.VISIBLE);
            } else {
                sixViewHolder.storeimgaImageView.setVisibility(View.GONE);
                sixViewHolder.storeimgbImageView.setVisibility(View.GONE);
                sixViewHolder.storeimgcImageView.setVisibility(View.GONE);
            }

            // Builds text such as "StoreName | 2.5" followed by the km unit string.
            String removeFormattingString = storeName + " | " +
                    distancefl + MyApplication.getInstance().getString(R.string.km_unit);

            sixViewHolder.activitytypelabelTextView.setText(freeTypeStr);
            sixViewHolder.nameadddistanceTextView.setText(removeFormattingString);
            sixViewHolder.activitydescTextView.setText(rule);
            sixViewHolder.dealIconImageView.setTag(position);

            sixViewHolder.group.setOnClickListener(this);
            // The group's tag is the store id, which toStore casts back to int.
            sixViewHolder.group.setTag(id);

            // The more icon requires a saved login token. Without one it opens the login screen;
            // with one it shows the collect / not-interested popup for this store.
            sixViewHolder.dealIconImageView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    if (TextUtils.isEmpty(getToken())) {
                        context.startActivity(new Intent(context, LoginActivity.class));
                        return;
                    }
                    // A stored interested value of 0 means the store is not collected; any other
                    // value counts as collected.
                    Boolean isCollection = storeObj.getInterested() == 0 ? false : true;
                    // Passes the store-list index and the adapter position captured at bind time.
                    // The full refresh after any change rebinds the row, so these stay current.
                    showMore(v, isCollection, id, position - storeIndex, position);
                }
            });

        } else if (viewType == GROUP_SEVEN_VIEW_HOLDER_VIEW_TYPE && holder instanceof GroupSevenViewHolder) { //7 优惠专题类
            if (storeList == null ||
                    !(storeList != null && storeList.size() > 0) ||
                    !((position - this.storeIndex) >= 0 && (position - this.storeIndex) < storeList.size())) {
                return;
            }

            GroupSevenViewHolder sevenViewHolder = (GroupSevenViewHolder) holder;
            if ((position - this.storeIndex) == 0) {
                sevenViewHolder.separatorConstraintLayout.setVisibility(View.GONE);
            } else {
                sevenViewHolder.separatorConstraintLayout.setVisibility(View.VISIBLE);
            }

            HomePageResponseBean.DataBean.StoreBean.StoreListBean storeListBean = storeList.get(position - this.storeIndex);
            if (storeListBean == null) {
                return;
            }

            HomePageResponseBean.DataBean.StoreBean.StoreListBean.StoreObjBean storeObj = storeListBean.getStoreObj();
            List<String> urlList = storeObj.getUrlList();
            String freeTypeStr = storeObj.getFreeTypeStr();
            String storeName = storeObj.getStoreName();
            String special = storeObj.getSpecial();
            int distance = storeObj.getDistance();
            String addressStr = storeObj.getAddress();
            String rule = storeObj.getRule();
            int id = storeObj.getId();
            // The same truncated distance is used here, placed before the address: "2.5" + km unit
            // + " | " + address.
            float distancefl = distance / 100 / 10.0F;
            String removeFormattingString = distancefl +
                    MyApplication.getInstance().getString(R.string.km_unit) + " | " + addressStr;

            int spannableStringIndex = 0;
            // Only a non-empty type string gets colored. With an empty one the span covers
            // nothing.
            if (!TextUtils.isEmpty(freeTypeStr)) {
                spannableStringIndex = freeTypeStr.length();
            }
            SpannableString typeAddDesc = new SpannableString(freeTypeStr + ": " + rule);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FD8700"));
            // Colors just the type prefix. For example, "Sale: 10 off" colors characters 0–3,
            // which is the length of "Sale".
            typeAddDesc.setSpan(foregroundColorSpan, 0, spannableStringIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sevenViewHolder.activitytypeadddescTextView.setText(typeAddDesc);

            if (urlList != null && urlList.size() > 0) {
                loadImageRound(urlList.get(0), sevenViewHolder.storeimgaImageView, 1);
            } else {
                // Clearing the image view stops any earlier load and blanks it, so a recycled
                // holder does not show the previous store's picture.
                Glide.with(context).clear(sevenViewHolder.storeimgaImageView);
            }
            sevenViewHolder.storenameTextView.setText(storeName);
            sevenViewHolder.distanceaddlocaTextView.setText(removeFormattingString);

            sevenViewHolder.group.setOnClickListener(this);
            // The store id tag lets onClick's group case open the store page.
            sevenViewHolder.group.setTag(id);

            sevenViewHolder.deal_icon_image_view.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    if (TextUtils.isEmpty(getToken())) {
                        context.startActivity(new Intent(context, LoginActivity.class));
                        return;
                    }
                    Boolean isCollection = storeObj.getInterested() == 0 ? false : true;
                    showMore(v, isCollection, id, position - storeIndex, position);
                }
            });
            sevenViewHolder.taglabelTextView.setText(special);
        } else if (viewType == GROUP_EIGHT_VIEW_HOLDER_VIEW_TYPE && holder instanceof GroupEightViewHolder) { //8 集市类
            // Uses the same bounds guard as the other store rows: position minus storeIndex must
            // index into storeList.
            if (storeList == null ||
                    !(storeList != null && storeList.size() > 0) ||
                    !((position - this.storeIndex) >= 0 && (position - this.storeIndex) < storeList.size())) {
                return;
            }

            GroupEightViewHolder eightViewHolder = (GroupEightViewHolder) holder;

            if ((position - this.storeIndex) == 0) {
                eightViewHolder.separatorConstraintLayout.setVisibility(View.GONE);
            } else {
                eightViewHolder.separatorConstraintLayout.setVisibility(View.VISIBLE);
            }

            HomePageResponseBean.DataBean.StoreBean.StoreListBean storeListBean = storeList.get(position - this.storeIndex);
            if (storeListBean == null) {
                return;
            }

            // Fills the three fixed card slots from the first three stores; any beyond the third
            // are ignored. Each card's container carries its own store id tag.
            List<HomePageResponseBean.DataBean.StoreBean.StoreListBean.StoreArrBean> storeArr = storeListBean.getStoreArr();
            if (storeArr != null) {
                int index = 0;
                for (HomePageResponseBean.DataBean.StoreBean.StoreListBean.StoreArrBean bean :
                        storeArr) {
                    String headImg = bean.getHeadImg();
                    String storeName = bean.getStoreName();
                    String topicName = bean.getTopicName();
                    String rule = bean.getRule();
                    String freeTypeStr = bean.getFreeTypeStr();
                    int id = bean.getId();

                    if (index == 0) {
                        loadImageRound(headImg, eightViewHolder.storeimgImageView, 1);
                        eightViewHolder.storedescTextView.setText(topicName);
                        eightViewHolder.storeTextView.setText(storeName);
                        // Empty type or rule strings are cleared explicitly, so a recycled card
                        // cannot keep text from another store.
                        if (!TextUtils.isEmpty(freeTypeStr)) {
                            eightViewHolder.preferentialtypeTextView.setText(freeTypeStr);
                        } else {
                            eightViewHolder.preferentialtypeTextView.setText("");
                        }

                        if (!TextUtils.isEmpty(rule)) {
                            eightViewHolder.preferentialnumTextView.setText(rule);
                        } else {
                            eightViewHolder.preferentialnumTextView.setText("");
                        }

                        eightViewHolder.themestoreConstraintLayout.setOnClickListener(this);
                        eightViewHolder.themestoreConstraintLayout.setTag(id);
                    } else if (index == 1) {
                        loadImageRound(headImg, eightViewHolder.storeimgTwoImageView, 1);
                        eightViewHolder.storedescTwoTextView.setText(topicName);
                        eightViewHolder.storeTwoTextView.setText(storeName);
                        if (!TextUtils.isEmpty(freeTypeStr)) {
                            eightViewHolder.preferentialtypeTwoTextView.setText(freeTypeStr);
                        } else {
                            eightViewHolder.preferentialtypeTwoTextView.setText("");
                        }

                        if (!TextUtils.isEmpty(rule)) {
                            eightViewHolder.preferentialnumTwoTextView.setText(rule);
                        } else {
                            eightViewHolder.preferentialnumTwoTextView.setText("");
                        }
                        eightViewHolder.themestoreTwoConstraintLayout.setOnClickListener(this);
                        eightViewHolder.themestoreTwoConstraintLayout.setTag(id);
                    } else if (index == 2) {
                        loadImageRound(headImg, eightViewHolder.storeimgThreeImageView, 1);
                        eightViewHolder.storedescThreeTextView.setText(topicName);
                        eightViewHolder.storeThreeTextView.setText(storeName);
                        if (!TextUtils.isEmpty(freeTypeStr)) {
                            eightViewHolder.preferentialtypeThreeTextView.setText(freeTypeStr);
                        } else {
                            eightViewHolder.preferentialtypeThreeTextView.setText("");
                        }

                        if (!TextUtils.isEmpty(rule)) {
                            eightViewHolder.preferentialnumThreeTextView.setText(rule);
                        } else {
                            eightViewHolder.preferentialnumThreeTextView.setText("");
                        }

                        eightViewHolder.themestoreThreeConstraintLayout.setOnClickListener(this);
                        eightViewHolder.themestoreThreeConstraintLayout.setTag(id);
                    }
                    index++;
                }
                // Shows as many cards as there are stores, capped at three. An empty list hides
                // all three.
                if (storeArr != null && storeArr.size() > 0 && storeArr.size() == 1) {
                    eightViewHolder.themestoreConstraintLayout.setVisibility(View.VISIBLE);
                    eightViewHolder.themestoreTwoConstraintLayout.setVisibility(View.GONE);
                    eightViewHolder.themestoreThreeConstraintLayout.setVisibility(View.GONE);
                } else if (storeArr != null && storeArr.size() > 0 && storeArr.size() == 2) {
                    eightViewHolder.themestoreConstraintLayout.setVisibility(View.VISIBLE);
                    eightViewHolder.themestoreTwoConstraintLayout.setVisibility(View.VISIBLE);
                    eightViewHolder.themestoreThreeConstraintLayout.setVisibility(View.GONE);
                } else if (storeArr != null && storeArr.size() >= 3) {
                    eightViewHolder.themestoreConstraintLayout.setVisibility(View.VISIBLE);
                    eightViewHolder.themestoreTwoConstraintLayout.setVisibility(View.VISIBLE);
                    eightViewHolder.themestoreThreeConstraintLayout.setVisibility(View.VISIBLE);
                } else {
                    eightViewHolder.themestoreConstraintLayout.setVisibility(View.GONE);
                    eightViewHolder.themestoreTwoConstraintLayout.setVisibility(View.GONE);
                    eightViewHolder.themestoreThreeConstraintLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    //处理 菜单 的绘制
    private void exeTwoMenu(GroupTwoViewHolder twoViewHolder) {

        // The scroll listener and the indicator tag are set before the unchanged check, so every
        // bind keeps onScrollChanged working, even when the menu is not redrawn.
        twoViewHolder.horMenuType.setScrollViewListener(this);
        twoViewHolder.horMenuType.setTag(twoViewHolder.shortcutentrancecheckImageViewOrange);

        if (entrance != null && entrance.size() > 0) {
            int size = entrance.size();
            boolean change = true;//是否刷新，
            // Redraws are skipped only when the list has the same size and holds the very same
            // bean objects, in the same order, as the last draw. New data from setContentList
            // brings new objects and so forces a redraw.
            if (entranceOld != null && entranceOld.size() > 0 && entranceOld.size() == size) {
                change = false;
                int i = 0;
                for (HomePageResponseBean.DataBean.EntranceBean bean : entrance) {
                    if (bean != entranceOld.get(i)) {
                        change = true;
                        break;
                    }
                    i++;
                }
            }
            if (!change) {
                return;
            }
            entranceOld.clear();


            // Reads the same dimension as the field, so the column width here matches the one used
            // for the indicator.
            float dimen67 = MyApplication.getInstance().getResources().getDimension(R.dimen.dp_67);

            int width = 0; // 菜单table 的总宽度

            //需要刷新，
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) twoViewHolder.tableLayoutHomeType.getLayoutParams();
            // Up to ten entries fit in five columns over two rows. Zero to five use only the top
            // row and hide the bottom; six to ten put the first five on top and the rest below.
            // Extra children left from an earlier, longer list are trimmed from the end.
            if (size < 11) { //菜单 不超过 5列  时，
                width = (int) (dimen67 * 5);
                layoutParams.width = width;
                if (size < 6) { //菜单0 到 5个，
                    removeMoreView(twoViewHolder.tableRowTop.getChildCount() - size, twoViewHolder.tableRowTop);
                    twoViewHolder.tableRowBottom.removeAllViews();
                    twoViewHolder.tableRowBottom.setVisibility(View.GONE);
                } else {  //菜单6-10个，
                    removeMoreView(twoViewHolder.tableRowTop.getChildCount() - 5, twoViewHolder.tableRowTop);
                    removeMoreView(twoViewHolder.tableRowBottom.getChildCount() - (size - 5), twoViewHolder.tableRowBottom);
                    twoViewHolder.tableRowBottom.setVisibility(View.VISIBLE);
                }
            } else {  //菜单 大于 5列  时，
                // Entries past ten are shared out between the rows, top first. For example, size
                // 13 gives x = 3: counting 3, 2, 1, the odd values go to the top and the even to
                // the bottom. That makes 2 extra on top and 1 below, so the rows need 7 and 6
                // children.
                int x = size - 10;
                int countTop = 0, countBottom = 0;
                int tempSize = x;
                while (tempSize > 0) {
                    if (tempSize % 2 == 0) {
                        countBottom++;
                    } else {
                        countTop++;
                    }
                    tempSize--;
                }
                if (countTop >= 0) {
                    removeMoreView(twoViewHolder.tableRowTop.getChildCount() - 5 - countTop, twoViewHolder.tableRowTop);
                }
                if (countBottom >= 0) {
                    removeMoreView(twoViewHolder.tableRowBottom.getChildCount() - 5 - countBottom, twoViewHolder.tableRowBottom);
                }
                // Each pair of extra entries adds one column. For 13 entries, ceil(3/2.0) = 2, so
                // the table is 7 columns of dimen67 wide.
                width = (int) ((5 + (int) Math.ceil(x / 2.0)) * dimen67);
                layoutParams.width = width;
            }


            // The indicator only appears when the table is wider than five columns, which is when
            // the menu can scroll.
            if (size <= 10) {
                twoViewHolder.constraintImageViewGroup.setVisibility(View.GONE);
            } else { //菜单 大于 5列  时，刷新滑动菜单
                int x = size - 10;
                int menuTypeWidth = (int) ((5 + (int) Math.ceil(x / 2.0)) * dimen67);
                // The track is scaled to the whole menu width. With 7 columns, unitPxMoveDistance
                // is dimen36/(7*dimen67), and the orange bar is 5/7 of dimen36 wide, matching the
                // five visible columns.
                unitPxMoveDistance = this.dimen36 / menuTypeWidth;//黄色矩形 移动距离
                float unitPxMoveDistanceOrange = unitPxMoveDistance * (dimen67 * 5); //黄色矩形 宽度
                ConstraintLayout.LayoutParams layoutParams1 = (ConstraintLayout.LayoutParams) twoViewHolder.shortcutentrancecheckImageViewOrange.getLayoutParams();
                layoutParams1.width = (int) (unitPxMoveDistanceOrange);
                twoViewHolder.shortcutentrancecheckImageViewOrange.setLayoutParams(layoutParams1);
                twoViewHolder.constraintImageViewGroup.setVisibility(View.VISIBLE);
            }
            // Entries 0–4 fill top slots 1–5 and entries 5–9 fill bottom slots 1–5. A slot that
            // already holds a view is first offered to typeMenuProduce for an in-place update.
            int index = 0;
            for (HomePageResponseBean.DataBean.EntranceBean bean : entrance) {
                boolean isRecommend = bean.isRecommend();
                String name = bean.getName();
                String img = bean.getImg();
                int type = 0; //默认增加
                if (index >= 0 && index < 5) { //第一行 1  2  3  4  5 菜单

                    if (twoViewHolder.tableRowTop.getChildCount() >= (index + 1)) { //是否替换view,
                        type = typeMenuProduce(twoViewHolder.tableRowTop, bean, index + 1);
                    }

                    createMenuView(twoViewHolder.tableRowTop, bean, type, (index + 1));

                } else if (index >= 5 && index < 10) { //第二行 6 7 8 9 10 菜单
                    if (twoViewHolder.tableRowBottom.getChildCount() >= (index - 5 + 1)) {
                        type = typeMenuProduce(twoViewHolder.tableRowBottom, bean, index - 5 + 1);
                    }

                    createMenuView(twoViewHolder.tableRowBottom, bean, type, (index - 5 + 1));
                } else {
                    // From entry 10 on, even entries go on top and odd entries go below, from
                    // column 6. For example, entry 10 goes to top slot 6, entry 11 to bottom slot
                    // 6, and entry 12 to top slot 7, because (12-10)/2+6 = 7.
                    if (index % 2 == 0) { //第一行 第6...位置 菜单
                        if (twoViewHolder.tableRowTop.getChildCount() >= ((index - 10) / 2 + 6)) {
                            type = typeMenuProduce(twoViewHolder.tableRowTop, bean, (index - 10) / 2 + 6);
                        }
                        createMenuView(twoViewHolder.tableRowTop, bean, type, ((index - 10) / 2 + 6));
                    } else { //第二行 第6...位置 菜单
                        if (twoViewHolder.tableRowBottom.getChildCount() >= ((index - 10) / 2 + 6)) {
                            type = typeMenuProduce(twoViewHolder.tableRowBottom, bean, (index - 10) / 2 + 6);
                        }
                        createMenuView(twoViewHolder.tableRowBottom, bean, type, ((index - 10) / 2 + 6));
                    }
                }
                index++;
            }

            // Records the beans that were just drawn, for the next unchanged check.
            entranceOld.addAll(entrance);
        } else {
            // With no entries, only the indicator is hidden; the table rows are left as they are.
            twoViewHolder.constraintImageViewGroup.setVisibility(View.GONE);
        }
    }

    /**
     * Removes sub children from the end of the row. Zero or a negative count removes nothing, and
     * the loop stops removing once the row is empty.
     */
    private void removeMoreView(int sub, TableRow tableRow) {
        if (sub <= 0) {
            return;
        }
        while (sub > 0) {
            int childCount = tableRow.getChildCount();
            if (childCount > 0) {
                tableRow.removeViewAt(childCount - 1);
            }
            sub--;
        }
    }

    //判断是增加还是替换旧view,  0 代表增加， 1 代表旧view已原地更新,不需要刷新， 2 代表替换
    private int typeMenuProduce(TableRow tableRow, HomePageResponseBean.DataBean.EntranceBean bean, int showChildIndex) {
        // Slot numbers are 1-based. Returns 0 when the slot does not exist yet, so createMenuView
        // adds a new view.
        if (tableRow.getChildCount() < showChildIndex) { //找不到 index 的位置
            return 0;
        }
        View idChildAt = tableRow.getChildAt(showChildIndex - 1); //获取旧view
        Object tag = idChildAt.getTag();

        boolean isNewRecommend = bean.isRecommend();
        String name = bean.getName();
        String img = bean.getImg();

        // Defaults to replacing the view. That covers an old view with no EntranceBean tag, or one
        // of the other style.
        int type = 2;
        if (tag instanceof HomePageResponseBean.DataBean.EntranceBean) {
            HomePageResponseBean.DataBean.EntranceBean oldBean = (HomePageResponseBean.DataBean.EntranceBean) tag;
            //判断 菜单view 是否不一样
            if (oldBean.isRecommend() == isNewRecommend) {

                if (!oldBean.isRecommend()) { //菜单是普通菜单，换文字换图片

                    TextView carTextView = idChildAt.findViewById(R.id.car_text_view);
                    ImageView carIconImageView = idChildAt.findViewById(R.id.car_icon_image_view);

                    carTextView.setText(name);
                    loadImageRound(img, carIconImageView, 0);
                } else { //菜单是热门菜单，换文字换图片
                    TextView taxiTextView = idChildAt.findViewById(R.id.taxi_text_view);
                    ImageView taxiIconImageView = idChildAt.findViewById(R.id.taxi_icon_image_view);

                    taxiTextView.setText(name);
                    loadImageRound(img, taxiIconImageView, 0);
                }
                type = 1;
                //设置 tag ,位置参数唯一
                idChildAt.setTag(bean);
            }
        }

        return type;
    }

    /**
     * Builds a menu view in the style that matches the entry. Type 1 means typeMenuProduce has
     * already updated the slot, so nothing more is done.
     */
    private void createMenuView(TableRow tableRow, HomePageResponseBean.DataBean.EntranceBean bean, int type, int showChildIndex) {

        boolean isNewRecommend = bean.isRecommend();
        String name = bean.getName();
        String img = bean.getImg();

        View view;
        int childCount = tableRow.getChildCount();
        if (type != 1) { //旧view未原地更新 ， 替换或者添加

            if (isNewRecommend) { //新菜单是热门菜单，加载热门菜单样式
                // Inflated without a parent, so the view takes the TableRow's default layout
                // parameters when it is added.
                view = LayoutInflater.from(tableRow.getContext()).inflate(R.layout.shortcut_entrance_aview_holder, null);
                ConstraintLayout recomTagConstraintLayout = view.findViewById(R.id.recomtag_constraint_layout);
                TextView taxiTextView = view.findViewById(R.id.taxi_text_view);
                ImageView taxiIconImageView = view.findViewById(R.id.taxi_icon_image_view);

                //设置背景
                Drawable drawable = ContextCompat.getDrawable(MyApplication.getInstance(), R.drawable.bg_home_type_recommend);
                recomTagConstraintLayout.setBackground(drawable);

                taxiTextView.setText(name);
                loadImageRound(img, taxiIconImageView, 0);
                //设置 tag ,位置参数唯一
                view.setTag(bean);
                view.setOnClickListener(this);
            } else { //新菜单是普通菜单，加载普通菜单样式
                view = LayoutInflater.from(tableRow.getContext()).inflate(R.layout.shortcut_entrance_bview_holder, null);
                TextView carTextView = view.findViewById(R.id.car_text_view);
                ImageView carIconImageView = view.findViewById(R.id.car_icon_image_view);
                carTextView.setText(name);
                loadImageRound(img, carIconImageView, 0);
                //设置 tag ,位置参数唯一
                view.setTag(bean);
                view.setOnClickListener(this);
            }

            // New views are appended at the end. This puts them in the right slot only because the
            // loop in exeTwoMenu fills slots in increasing order. A replacement removes the old
            // child and inserts the new one at the same index.
            if (type == 0 || childCount < showChildIndex) {//当子view 小于要显示的

                tableRow.addView(view);
            } else {
                //替换当前要显示的index,
                tableRow.removeViewAt(showChildIndex - 1);
                tableRow.addView(view, (showChildIndex - 1));
            }
        }
    }

    /**
     * Opens the destination for a menu entry from the bean stored in the clicked view's tag. It
     * chooses by menu id first and then by the entry's jump type.
     */
    private void menuToGo(View v) {
        Object tag = v.getTag();
        if (context == null || travelFragment == null) {
            return;
        }
        if (!(tag instanceof HomePageResponseBean.DataBean.EntranceBean)) {
            return;
        }

        //点击事件
        HomePageResponseBean.DataBean.EntranceBean bean = (HomePageResponseBean.DataBean.EntranceBean) tag;
        String menuId = bean.getMenuId();//菜单id
        int nativeType = bean.getNativeType(); //跳转类型（1：原生页面，2：跳转拼车小程序，3：跳转web页面，4：弹出提示框）

        // Menu id 14 is checked before the jump type, so it always goes to the region carpool
        // screen, or to login when signed out.
        if ("14".equals(menuId)) {
            if (Account.getInstance().isLogin()) {
                RegionCarPassengerHomeActivity.launch(context);
            } else {
                LoginActivity.launch(context);
            }

            return;
        }


        if (nativeType == 1) { //跳转原生类型
            if ("13".equals(menuId)) {
                // The voice entry needs a saved login with a token; otherwise the login screen
                // opens instead.
                Object o = SerializeUtils.readServiceListFromFile("userData");
                if (o == null) {
                    context.startActivity(new Intent(context, LoginActivity.class));
                    return;
                }
                LoginDataBean loginDataBean = (LoginDataBean) o;

                if (loginDataBean.getData() == null || loginDataBean.getData().getToken() == null) {
                    context.startActivity(new Intent(context, LoginActivity.class));
                    return;
                }

                Intent intent = new Intent(context, SpeechRecongnitionActivity.class);
                intent.putExtra("entranceBean", bean);
                context.startActivity(intent);
                //语音识别
            } else if ("9".equals(menuId)) {
                //地图
                if (context instanceof MainActivity) {
                    ((MainActivity) context).openMapFragment(bean);
                }
            } else if ("5".equals(bean.getMenuId())) {
                //顺风车
                if (UserDataUtils.getInstance().isLogin(context, true)) {
                    Intent intent = new Intent(context, HitchingHomeActivity.class);
                    context.startActivity(intent);
                }
            } else {
                // Menu ids 6, 7 and 8 are renumbered to 4, 5 and 6 before being passed to the taxi
                // screen. Ids 1 and 2 pass through unchanged, and any other id only shows the
                // coming-soon toast.
                if ("6".equals(menuId)) {
                    menuId = "4";
                } else if ("7".equals(menuId)) {
                    menuId = "5";
                } else if ("8".equals(menuId)) {
                    menuId = "6";
                } else if (!("1".equals(menuId) || "2".equals(menuId))) {
                    MyUtils.showToast(context, context.getString(R.string.coming_soon));
                    return;
                }

                String cityName = travelFragment.getCityName();
                City city = travelFragment.getCity();
                boolean isCurrentCity = false;
                String locationStr = MyApplication.getInstance().getString(R.string.in_the_location);
                String companyLocationStr = MyApplication.getInstance().city;
                // The chosen city counts as the current one when its name starts with the location
                // label, or when the app's stored city name starts with the chosen name.
                if (cityName.startsWith(locationStr)) {
                    isCurrentCity = true;
                } else {
                    if (companyLocationStr != null && companyLocationStr.startsWith(cityName)) {
                        isCurrentCity = true;
                    }
                }
                HomeTypeEvent event;
                // For the current city, no coordinates are sent. Otherwise the city's coordinates
                // are converted from Baidu coordinates with the AMap converter and passed to the
                // taxi screen.
                if (isCurrentCity || city == null || context == null) {
                    event = new HomeTypeEvent(menuId, true, false, 0, 0);
                } else {
                    LatLng sourceLatLng = new LatLng(Double.valueOf(city.getLat()), Double.valueOf(city.getLng()));
                    CoordinateConverter converter = new CoordinateConverter(context);
                    converter.from(CoordinateConverter.CoordType.BAIDU);
                    converter.coord(sourceLatLng);
                    LatLng desLatLng = converter.convert();
                    event = new HomeTypeEvent(menuId, true, true, desLatLng.latitude, desLatLng.longitude);
                }
                Intent intent = new Intent(context, TaxiActivity.class);
                intent.putExtra("orderEnterHome", event);
                context.startActivity(intent);
            }
        } else if (nativeType == 2) { //拼车小程序
            HomePageResponseBean.DataBean.EntranceBean.UrlObj urlObj = bean.getUrlObj();
            if (urlObj == null) {
                return;
            }

            String appId = urlObj.getAppId();
            String userName = urlObj.getUserName();
            String path = urlObj.getPath();

            // Uses the WeChat SDK to open the released version of the mini program named in the
            // entry. Its path selects the page to open.
            IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = userName; // 填小程序原始id
            req.path = path;                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
            api.sendReq(req);

        } else if (nativeType == 3) { //跳转web页
            HomePageResponseBean.DataBean.EntranceBean.UrlObj urlObj = bean.getUrlObj();
            if (urlObj == null) {
                return;
            }
            String url = urlObj.getUrl();
            // Only non-empty URLs that start with "http" open the web page; anything else is
            // ignored.
            if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
                //跳转的actvity
                Intent intent = new Intent(context, WebActivity.class); //跳入webview ,并携带URL
                intent.putExtra("urlPara", url);
                context.startActivity(intent);
            }

        } else if (nativeType == 4) { //弹出提示框
            HomePageResponseBean.DataBean.EntranceBean.UrlObj urlObj = bean.getUrlObj();
            if (urlObj == null) {
                return;
            }
            String comment = urlObj.getComment();
            if (TextUtils.isEmpty(comment)) {
                return;
            }

            // Jump type 4 only shows the entry's message as a toast. An empty message shows
            // nothing.
            MyUtils.showToast(context, comment);
        }
    }

    private void toOrder(View v) {
        Object tag = v.getTag();
        // Only views tagged with an OrderBean are handled, which are the unfinished order rows.
        if (tag instanceof HomePageResponseBean.DataBean.OrderBean) {
            HomePageResponseBean.DataBean.OrderBean orderBean = (HomePageResponseBean.DataBean.OrderBean) tag;
            String takeId = String.valueOf(orderBean.getTakeId());
            // Take id 5 is a hitch-ride order, which opens a hitch screen directly instead of
            // querying order details.
            if (takeId.equals("5")) {
                if (context == null) {
                    return;
                }
                int sfcType = orderBean.getSfcType();
                int state = orderBean.getState();
                int tripId = orderBean.getRoutId();//路线ID
                long orderId = orderBean.getOrderId();//订单ID
                // For sfcType 1, state 1 opens the passenger search and any other state opens the
                // trip's orders. For sfcType 2, state 1 opens the driver search and any other
                // state opens the map with the order id. Any other sfcType does nothing.
                if (sfcType == 1) {
                    if (state == 1) {
                        Intent intent = LookingForPassengersActivity.newIntent(context);
                        intent.putExtra("tripId", tripId);
                        context.startActivity(intent);
                    } else {
                        Intent intent = TripOfOrdersActivity.newIntent(context);
                        intent.putExtra("tripId", tripId);
                        context.startActivity(intent);
                    }
                } else if (sfcType == 2) {
                    if (state == 1) {
                        Intent intent = LookingForDriverActivity.newIntent(context);
                        intent.putExtra("tripId", tripId);
                        context.startActivity(intent);
                    } else {
                        Intent intent = OnMapActivity.newIntent(context);
                        intent.putExtra("tripType", OnMapActivity.PASSENGER_ORDER_TYPE);
                        intent.putExtra("orderID", orderId);
                        context.startActivity(intent);
                    }
                }
            } else {
                // The order manager is created on first use and reused for later clicks. It
                // fetches the order's details and continues from there.
                if (orderRequestManager == null) {
                    orderRequestManager = new OrderRequestManager(context);
                }

                long orderId = orderBean.getOrderId();
                if (orderRequestManager != null) {
                    orderRequestManager.queryOrderDetail(orderId, context);
                }
            }
        }
    }

    private void toStore(View v) {
        Object tag = v.getTag();
        if (tag != null && context != null) {
            // The tag must be an Integer store id, as set by the store rows and cards; unboxing it
            // gives the merchant id for the store page.
            int storeId = (int) tag;
            Intent intent = new Intent(context, StoreShowInfoActivity.class);
            intent.putExtra("merchantId", storeId);
            context.startActivity(intent);
        }
    }

    /**
     * Created lazily by toOrder.
     */
    private OrderRequestManager orderRequestManager;

    @Override
    public int getItemViewType(int position) {
        // The row's type code is returned as its view type, so RecyclerView only recycles holders
        // between rows of the same kind.
        return mockData.get(position);
    }

    @Override
    public int getItemCount() {
        // Returns 0 before any data has been loaded.
        return mockData == null ? 0 : mockData.size();
    }

    //banner 数据
    public void initBanner(GroupViewHolder bannerHolder) {
        // Builds the banner's image list from the home entries, in order, so a banner position
        // matches the same index in home for OnBannerClick.
        if (this.home == null) {
            return;
        }

        List<String> images = new ArrayList<>();
        if (this.home != null && this.home.size() > 0) {
            for (HomePageResponseBean.DataBean.HomeBean bean : this.home) {
                images.add(bean.getImg());
            }
        }

        // Autoplay is stopped before the banner is reconfigured. start() must come after every
        // setter, so the new images and settings take effect.
        bannerHolder.bannerHome.stopAutoPlay(); //停止轮播
        bannerHolder.bannerHome.setBannerStyle(1); //设置样式
        bannerHolder.bannerHome.setImageLoader(new GlideImageLoader()); //设置图片加载器，采用Glide框架加载图片
        bannerHolder.bannerHome.setImages(images); //设置图片集合
        bannerHolder.bannerHome.isAutoPlay(true); //设置是否开启自动轮播, 默认开启
        bannerHolder.bannerHome.setDelayTime(3000); //设置自动轮播下次播放时间
        bannerHolder.bannerHome.setIndicatorGravity(6); //设置指示器位置
        bannerHolder.bannerHome.setOnBannerListener(this);  //设置监听器
        bannerHolder.bannerHome.setPageTransformer(false, (page, position) -> {
        });
        bannerHolder.bannerHome.setBannerAnimation(Transformer.DepthPage); //设置轮播视图切换效果
        bannerHolder.bannerHome.start(); //启动轮播器，需排在设置set方法后
    }

    @Override
    public void OnBannerClick(int position) {
        // Ignores positions outside the home list and entries without link data.
        if (context == null || home == null || position >= home.size()) {
            return;
        }

        HomePageResponseBean.DataBean.HomeBean homeBean = home.get(position);
        String link = homeBean.getLink();
        int linkType = homeBean.getLinkType();
        HomePageResponseBean.DataBean.HomeBean.LinkObj linkObj = homeBean.getLinkObj();
        if (linkObj == null) {
            return;
        }


        // Link type 1 opens an http URL in the web page, type 2 opens a store page, and type 3
        // opens a WeChat mini program, as the menu does.
        if (linkType == 1) { //跳转类型（1:跳转H5，2:原生页面，3:跳转拼车小程序）
            String url = linkObj.getUrl();
            if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
                //跳转的actvity
                Intent intent = new Intent(context, WebActivity.class); //跳入webview ,并携带URL
                intent.putExtra("urlPara", url);
                context.startActivity(intent);
            }
        } else if (linkType == 2) { //原生跳转
            String storeIdStr = linkObj.getStoreId();  //商家ID
            if (TextUtils.isEmpty(storeIdStr)) {
                return;
            }
            // The store id arrives as text. It is parsed, and ids of 0 or below are ignored.
            Integer storeId = Integer.valueOf(storeIdStr);
            if (storeId <= 0) {
                return;
            }

            Intent intent = new Intent(context, StoreShowInfoActivity.class);
            intent.putExtra("merchantId", storeId);
            context.startActivity(intent);
        } else if (linkType == 3) { //跳转拼车小程序

            String appId = linkObj.getAppId();
            String userName = linkObj.getUserName();
            String path = linkObj.getPath();

            IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = userName; // 填小程序原始id
            req.path = path;                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
            api.sendReq(req);

        }
    }


    //处理滑动事件
    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        // The view's tag is the orange bar, set in exeTwoMenu. The bar's left margin follows the
        // horizontal scroll, scaled down by unitPxMoveDistance.
        Log.e("HomePageAdapter", "onScrollChanged: x " + x);
        if (unitPxMoveDistance <= 0) {
            return;
        }
        // Continuing the 7-column example, scrolling by 2*dimen67 gives a margin of 2/7 of
        // dimen36. Add the bar's width of 5/7 and the bar reaches the end of the track.
        float leftMargin = x * unitPxMoveDistance;

        Object tag = scrollView.getTag();
        if (tag == null) {
            return;
        }

        ImageView moveImage = (ImageView) tag; //黄色矩形自己移动
        int currWidth = moveImage.getWidth(); //获取宽度
        if (leftMargin < 0) { //越界处理。
            leftMargin = 0;
        }
        // Clamps the bar so its right edge never passes the track's end. The width used is the
        // bar's measured width, which is 0 until it has been laid out.
        if ((leftMargin + currWidth) > dimen36) { //越界处理。
            leftMargin = dimen36 - currWidth;
        }
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) moveImage.getLayoutParams();
        layoutParams.leftMargin = (int) (leftMargin); //黄色矩形的leftMargin
        moveImage.setLayoutParams(layoutParams);
    }

    @Override
    public void onClick(View v) {
        // Routes clicks by view id. Group and card ids open a store, the route sections open the
        // city screen, the two menu layout ids go to menuToGo, and order rows go to toOrder.
        switch (v.getId()) {
            //专题列表(小票)
            case R.id.group:
            case R.id.themestore_constraint_layout:
            case R.id.themestore_two_constraint_layout:
            case R.id.themestore_three_constraint_layout: { //商家模块
                toStore(v); //跳转到商家专题页
            }
            break;
            case R.id.routesincity_constraint_layout: { //地级市
                if (context == null) {
                    return;
                }
                // A click on the whole section passes a new, empty bean, unlike a tag tap, which
                // passes the tapped city's bean.
                TagInfoResponseBean.DataBean.InCitiesBean inCities = new TagInfoResponseBean.DataBean.InCitiesBean();
                Intent intent = LookingForDriverCityActivity.newIntent(context);
                intent.putExtra("hitchDriverCityData", inCities);
                context.startActivity(intent);
            }
            break;
            case R.id.routesincity_two_constraint_layout: {  //跨地级市
                if (context == null) {
                    return;
                }
                TagInfoResponseBean.DataBean.AcrossCitiesBean acrossCities = new TagInfoResponseBean.DataBean.AcrossCitiesBean();
                Intent intent = LookingForDriverCityActivity.newIntent(context);
                intent.putExtra("hitchDriverCityData", acrossCities);
                context.startActivity(intent);
            }
            break;
            case R.id.shortcutentrancea:
            case R.id.shortcutentranceb: { //菜单列表
                menuToGo(v);
            }
            break;
            case R.id.unfinishedorder_constraint_layout: { //订单
                toOrder(v);
            }
            break;
            default:
                break;
        }
    }

    /**
     * The most recently shown popup; each showMore call replaces it.
     */
    private PopupWindow popWindow;

    /**
     * Shows a popup under the store's more icon with two choices, not interested and
     * collect/uncollect. Both send their choice through sendMqttToJava.
     */
    private void showMore(final View view, Boolean isCollection, int id, int index, int itemPostion) {
        View popupView = LayoutInflater.from(context).inflate(R.layout.layout_target_more, null, false);
        popWindow = new PopupWindow(popupView,
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT, true);
        //动画效果
        popWindow.setAnimationStyle(R.anim.note_pop_anim);
        popWindow.setTouchable(true); //可以点击
        popWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        View tv_unInterest = popupView.findViewById(R.id.tv_unInterest);
        TextView tv_collection = popupView.findViewById(R.id.tv_collection);

        tv_unInterest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Not interested sends value 2 and closes the popup at once.
                sendMqttToJava(id, 2, index, itemPostion);
                if (popWindow != null) {
                    popWindow.dismiss();
                }
            }
        });

        // The collect icon reflects the state captured at bind time; it is filled when the store
        // is already collected.
        tv_collection.setCompoundDrawablesWithIntrinsicBounds(isCollection == true ?
                context.getResources().getDrawable(R.mipmap.icon_collection) : context.getResources().getDrawable(R.mipmap.icon_uncollection), null, null, null);
        tv_collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon flips right away, before the server answers. The value sent is 0 when
                // the store was collected (to uncollect it) and 1 when it was not.
                Drawable drawable = isCollection == false ?
                        context.getResources().getDrawable(R.mipmap.icon_collection) : context.getResources().getDrawable(R.mipmap.icon_uncollection);
                tv_collection.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                sendMqttToJava(id, isCollection == true ? 0 : 1, index, itemPostion);
                // The popup closes 50 ms later, so the flipped icon is briefly visible.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (popWindow != null) {
                            popWindow.dismiss();
                        }
                    }
                }, 50);
            }
        });
        // Drops the popup below the anchor, moved up by 5 dp. At density 3.0, dip2px returns -14.
        popWindow.showAsDropDown(view, 0, dip2px(context, (float) -5));

    }

    /**
     * 收藏 /取消收藏  /不感兴趣
     *
     * @param isCollection 0表示取消收藏，   1表示收藏，   2表示不感兴趣
     */
    private void sendMqttToJava(int storeId, int isCollection, int index, int itemPostion) {

        // Sends the action as JSON: a timestamp, the message type, the user token, and data with
        // storeId and interested. On success, the local rows are updated to match.
        try {
            JSONObject msgJson = new JSONObject();
            // The timestamp is in whole seconds, not milliseconds.
            msgJson.put("timestamp", System.currentTimeMillis() / 1000);
            msgJson.put("msg_type", "PASSENGER_COLLECT_STORE");
            msgJson.put("userToken", getToken());

            JSONObject dataJson = new JSONObject();
            dataJson.put("storeId", storeId);
            dataJson.put("interested", isCollection);   //1是收藏    0 表示 取消收藏

            msgJson.put("data", dataJson);
            Log.e("mqtt_collect", "msgJson=" + dataJson.toString());
            // Publishes at QoS 2, which means exactly-once delivery, and as a non-retained
            // message. The listener reports the outcome of the publish.
            MyMqttService.mqttAndroidClient.publish("/dache/s/java", msgJson.toString().getBytes(), 2, false, context, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    Log.e("mqtt_collect", "onSuccess");
                    //收藏/取消收藏  成功

                    if (data != null && data.getStore().getStoreList() != null) {
                        List<HomePageResponseBean.DataBean.StoreBean.StoreListBean> storeList = data.getStore().getStoreList();
                        switch (isCollection) {
                            case 0: //取消收藏
                            case 1: //收藏
                                // Collect and uncollect only update the stored interested value.
                                // The next bind then shows the new icon state in the popup.
                                if (storeList.get(index).getStoreObj() != null) {
                                    storeList.get(index).getStoreObj().setInterested(isCollection);
                                }
                                break;
                            case 2://不感兴趣
                                // Not interested removes the row and its store entry, using the
                                // adapter position and list index captured when the row was bound.
                                mockData.remove(itemPostion);
                                storeList.remove(index);
                                if (mockData != null && mockData.size() > 0) {
                                    // If no store entries remain, the last row is the header,
                                    // since store rows are always at the end, so it is removed
                                    // too.
                                    if (storeList.size() == 0) {
                                        mockData.remove(mockData.size() - 1);
                                    } else {
                                        // If only type 8 rows remain, the header is found and
                                        // removed, and storeIndex is moved back by one. This keeps
                                        // position minus storeIndex pointing at the right entry.
                                        if (!(mockData.contains(GROUP_SEVEN_VIEW_HOLDER_VIEW_TYPE) || mockData.contains(GROUP_SIX_VIEW_HOLDER_VIEW_TYPE))) {
                                            //没有优惠或者活动， 删掉5类型的 头,
                                            int headerIndex = 0;
                                            for (Integer i : mockData) {
                                                if (i == GROUP_FIVE_VIEW_HOLDER_VIEW_TYPE) {
                                                    break;
                                                }
                                                headerIndex++;
                                            }
                                            mockData.remove(headerIndex);
                                            storeIndex--;
                                        }
                                    }
                                }
                                break;
                        }

                        // A full refresh rebinds every row, so the positions captured in click
                        // listeners are renewed after the list shifts.
                        notifyDataSetChanged();
                    }
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    //收藏/取消收藏  失败
                    MyUtils.showToast(context, "网络异常");
                    // A failed publish shows a network-error toast and leaves the local data
                    // unchanged.
                    Log.e("mqtt_collect", "onFailure");
                }
            });
        } catch (Exception e) {
            // Any exception while building or sending the message shows the same network-error
            // toast.
            e.printStackTrace();
            MyUtils.showToast(context, "网络异常");
        }
    }

    /**
     * Reads the token from the saved login data. It returns "" when there is no saved login or no
     * token, which the callers treat as signed out.
     */
    private String getToken() {
        String token = "";

        Object o = SerializeUtils.readServiceListFromFile("userData");

        if (o != null) {
            LoginDataBean loginDataBean = (LoginDataBean) o;
            if (loginDataBean.getData() != null && loginDataBean.getData().getToken() != null) {
                token = loginDataBean.getData().getToken();
            }
        }
        return token;
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    private int dip2px(Context context, float dpValue) {
        // Rounds dp to px by adding 0.5 and then truncating toward zero. For example, -5 dp at
        // density 3.0 gives -15 + 0.5 = -14.5, which becomes -14. It returns 0 when there is no
        // context.
        int pxValue = 0;
        if (context != null) {
            final float scale = context.getResources().getDisplayMetrics().density;
            pxValue = (int) (dpValue * scale + 0.5f);
        }
        return pxValue;
    }

    //Glide 加载图片  1 表示集市图片(带占位图)， 0 为其他图片
    private void loadImageRound(String imgUrl, ImageView img, int type) {
        // The paused or resumed state is applied again before every load, so loads started while
        // isScrolling is true wait until setScrolling(false).
        if (isScrolling) {
            Glide.with(context).pauseRequests();
        } else {
            Glide.with(context).resumeRequests();
        }
        RoundedCorners roundedCorners = new RoundedCorners((int) MyApplication.getInstance().getResources().getDimension(R.dimen.dp_6));
        RequestOptions requestOptions;
        // Type 1, used for store images, shows a gray placeholder while loading and the same gray
        // drawable on error. Type 0, used for menu icons, gets no placeholder.
        if (type == 1) {
            requestOptions = new RequestOptions()
                    .placeholder(ContextCompat.getDrawable(context, R.drawable.shape_gray_f5_0dp))
                    .error(ContextCompat.getDrawable(context, R.drawable.shape_gray_f5_0dp));

        } else {
            requestOptions = new RequestOptions();
        }
        Glide.with(context).load(imgUrl).apply(requestOptions).into(img);
    }


    //ImageLoader 图片加载框架
    public class GlideImageLoader extends ImageLoader {
        /**
         * Connects the banner library to Glide. The path is each URL string passed to setImages in
         * initBanner.
         */
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context).load(path).into(imageView);
        }
    }
}
