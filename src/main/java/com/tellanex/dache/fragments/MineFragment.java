/*
 * Shows the user's profile page. On each resume, and on a forced-offline event, it checks the
 * login record stored under "userData", requests the user's info and audit state, and fills the
 * header, VIP badge and rating from the replies. One no-double-click listener handles every menu
 * row, and most rows first re-check that record: with no data or token they open LoginActivity.
 * The audit reply fills state, is_realname, realname_state and sfc_status, which the
 * business-center and owner-center clicks read later. The VIP screen is started for a result, and
 * its reply updates isOpenSvip and the badge.
 */
package com.tellanex.dache.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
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
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.tellanex.dache.R;
import com.tellanex.dache.accountsafemodule.AccountAndSecurityActivity;
import com.tellanex.dache.accountsafemodule.CertificationPayActivity;
import com.tellanex.dache.accountsafemodule.NotificationCenterActivity;
import com.tellanex.dache.accountsafemodule.RealNameCertificationActivity;
import com.tellanex.dache.activity.MyUserInfo;
import com.tellanex.dache.activitys.MineDataActivity;
import com.tellanex.dache.activitys.SecurityCenterActivity;
import com.tellanex.dache.beans.HttpUrlBean;
import com.tellanex.dache.businessmodule.BusinessCenterActivity;
import com.tellanex.dache.businessmodule.BusinessCertificationActivity;
import com.tellanex.dache.hitchingmodule.DriverCenterActivity;
import com.tellanex.dache.hitchingmodule.HitchingHomeActivity;
import com.tellanex.dache.imagemodule.ImageIconManger;
import com.tellanex.dache.login_moudle.LoginActivity;
import com.tellanex.dache.mode.event.ForceOffline;
import com.tellanex.dache.okhttps.OkCallBack;
import com.tellanex.dache.okhttps.RequestManager;
import com.tellanex.dache.ordermodule.TripOrderActivity;
import com.tellanex.dache.respone.bean.LoginDataBean;
import com.tellanex.dache.respone.bean.UserInfoBean;
import com.tellanex.dache.respone.jsonanalysis.JSONAnalysis;
import com.tellanex.dache.setcentermodule.SetCenterActivity;
import com.tellanex.dache.supervipmodule.SuperVipActivity;
import com.tellanex.dache.utils.BaseFragment;
import com.tellanex.dache.utils.MyUtils;
import com.tellanex.dache.utils.NoDoubleClickListener;
import com.tellanex.dache.utils.SerializeUtils;
import com.tellanex.dache.utils.SystemHttpUtils;
import com.tellanex.dache.webmodule.WebActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.sentry.core.Sentry;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的
 */

public class MineFragment extends BaseFragment {
    /**
     * Request code that starts SuperVipActivity for a result, and that onActivityResult checks to
     * know the reply came from there.
     */
    private static final int AUDIT_STATE_REQUEST = 1234;
    //UI--------------------------------------------------
    Unbinder unbinder;

    @BindView(R.id.iv_stroke_order)
    ImageView ivStrokeOrder;
    @BindView(R.id.iv_business_center)
    ImageView ivBusinessCenter;
    @BindView(R.id.iv_security_center)
    ImageView ivSecurityCenter;
    @BindView(R.id.iv_vip)
    ImageView ivVip;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_vip)
    TextView tvVip;
    @BindView(R.id.tv_open_vip)
    TextView tvOpenVip;
    @BindView(R.id.rl_server)
    RelativeLayout rlServer;
    @BindView(R.id.iv_server)
    ImageView ivServer;
    @BindView(R.id.rl_owner_center)
    RelativeLayout rlOwnerCenter;
    @BindView(R.id.rl_vip)
    RelativeLayout rlVip;
    @BindView(R.id.rl_trip_order)
    RelativeLayout rlTripOrder;
    /**
     * Bound to the business-center row (rl_business_center), despite the field name; initClick
     * attaches it under that label.
     */
    @BindView(R.id.rl_business_center)
    RelativeLayout rlVehicleOwner;
    @BindView(R.id.rl_security_center)
    RelativeLayout rlSecurityCenter;

    @BindView(R.id.iv_set)
    ImageView ivSet;

    @BindView(R.id.rl_set)
    RelativeLayout rlSet;

    @BindView(R.id.ll_no_login)
    LinearLayout llNoLogin;
    @BindView(R.id.rl_already_login)
    RelativeLayout rlAlreadyLogin;
    @BindView(R.id.title_center)
    TextView titleCenter;
    @BindView(R.id.title_right)
    ImageView titleRight;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tv_not_login)
    TextView tvNotLogin;
    @BindView(R.id.tv_already_login)
    TextView tvAlreadyLogin;
    @BindView(R.id.tv_quality_rating)
    TextView tvQualityRating;

    //普通方式布局开始
    @BindView(R.id.rl_top_layout)
    RelativeLayout rlTopLayout;
    @BindView(R.id.iv_account_security)
    ImageView ivAccountSecurity;
    /**
     * Bound to the account-security row; clicks on it open AccountAndSecurityActivity after the
     * login check.
     */
    @BindView(R.id.rl_account_security)
    RelativeLayout rlcenter;
    @BindView(R.id.ll_my_choose_layout)
    LinearLayout llMyChooseLayout;
    /**
     * Set from the user-info reply and from the VIP screen's result, and sent to SuperVipActivity
     * under OPEN_SVIP. Values other than 0 or 1 leave the badge views unchanged.
     */
    private int isOpenSvip = 0;//0:没有开通会员 1:开通了会员
    /**
     * Data from the last successful user-info reply; noLogged sets it back to null.
     */
    private UserInfoBean.DataBean dataBean;

    /**
     * Extra key used both to send the VIP flag to SuperVipActivity and to read it back in
     * onActivityResult.
     */
    public static final String OPEN_SVIP = "svip";
    //-----------------------------------------------------------------
    //点击
    private NoDoubleClickListener onclick = new NoDoubleClickListener() {

        @Override
        protected void onNoDoubleClick(View view) {
            // Routes by the clicked view's id. Every branch but tv_login reads the "userData"
            // record: a null record or one without data or token sends the user to LoginActivity,
            // and only a record with a token opens the target screen.
            switch (view.getId()) {
                case R.id.rl_server://客服服务
                    // The record comes back as Object and is cast to LoginDataBean below, so this
                    // key must hold a LoginDataBean.
                    Object o = SerializeUtils.readServiceListFromFile("userData");
                    if (o == null) {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        return;
                    }
                    LoginDataBean loginDataBean = (LoginDataBean) o;
                    if (loginDataBean.getData() != null
                            && loginDataBean.getData().getToken() != null) {

                        // The customer-service URL comes from the static config. If the config or
                        // its URL is null or empty, a toast appears and no screen opens.
                        HttpUrlBean.StaticBean staticBean = SystemHttpUtils
                                .getInstance().redStaticHttp();
                        if (staticBean != null) {
                            String customerCenterUrl = staticBean.getCustomer_center();
                            if (customerCenterUrl != null && !TextUtils.isEmpty(customerCenterUrl)) {
                                Intent intent = new Intent(getActivity(), WebActivity.class);
                                // WebActivity receives the page address under the "urlPara" extra.
                                intent.putExtra("urlPara", customerCenterUrl);
                                startActivity(intent);
                            } else {
                                MyUtils.showToast(getActivity(), "信息异常,请稍后再试");
                            }
                        } else {
                            MyUtils.showToast(getActivity(), "信息异常,请稍后再试");
                        }
                    } else {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    }
                    break;
                case R.id.rl_security_center://安全中心
                    Object o1 = SerializeUtils.readServiceListFromFile("userData");
                    if (o1 == null) {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        return;
                    }
                    LoginDataBean loginDataBean1 = (LoginDataBean) o1;
                    if (loginDataBean1.getData() != null
                            && loginDataBean1.getData().getToken() != null) {
                        startActivity(new Intent(getActivity(), SecurityCenterActivity.class));
                    } else {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    }
                    break;
                case R.id.rl_account_security:
                    Object o2 = SerializeUtils.readServiceListFromFile("userData");
                    if (o2 == null) {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        return;
                    }
                    LoginDataBean loginDataBean2 = (LoginDataBean) o2;
                    if (loginDataBean2.getData() != null
                            && loginDataBean2.getData().getToken() != null) {
                        startActivity(new Intent(getActivity(), AccountAndSecurityActivity.class));
                    } else {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    }
                    break;
                case R.id.rl_set://设置中心
                    Object o3 = SerializeUtils.readServiceListFromFile("userData");
                    if (o3 == null) {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        return;
                    }
                    LoginDataBean loginDataBean3 = (LoginDataBean) o3;
                    if (loginDataBean3.getData() != null
                            && loginDataBean3.getData().getToken() != null) {
                        startActivity(new Intent(getActivity(), SetCenterActivity.class));
                    } else {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    }
                    break;
                // The notification icon in the title bar opens the notification center, behind the
                // same login check.
                case R.id.title_right:
                    //  通知
                    Object o4 = SerializeUtils.readServiceListFromFile("userData");
                    if (o4 == null) {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        return;
                    }
                    LoginDataBean loginDataBean4 = (LoginDataBean) o4;
                    if (loginDataBean4.getData() != null
                            && loginDataBean4.getData().getToken() != null) {
                        Intent intent = new Intent(getActivity(), NotificationCenterActivity.class);
                        startActivity(intent);
                    } else {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    }
                    break;
                // The logged-in header and the avatar share one branch that opens
                // MineDataActivity.
                case R.id.rl_already_login:
                case R.id.iv_head:
                    Object loginObject = SerializeUtils.readServiceListFromFile("userData");
                    if (loginObject == null) {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        return;
                    }
                    LoginDataBean loginDataBean5 = (LoginDataBean) loginObject;
                    if (loginDataBean5.getData() != null
                            && loginDataBean5.getData().getToken() != null) {
                        startActivity(new Intent(getActivity(), MineDataActivity.class));
                    } else {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    }
                    break;
                // The login text opens LoginActivity directly, without reading the stored record.
                case R.id.tv_login:
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    break;
                case R.id.rl_trip_order://行程订单
                    Object object = SerializeUtils.readServiceListFromFile("userData");
                    if (object == null) {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        return;
                    }
                    LoginDataBean loginDataBean6 = (LoginDataBean) object;
                    if (loginDataBean6.getData() != null
                            && loginDataBean6.getData().getToken() != null) {
                        startActivity(new Intent(getActivity(), TripOrderActivity.class));
                    } else {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    }

                    break;
                case R.id.rl_business_center:
                    //  商务中心
                    Object objectB = SerializeUtils.readServiceListFromFile("userData");
                    if (objectB == null) {//没有登录
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        return;
                    }
                    LoginDataBean loginDataBeanB = (LoginDataBean) objectB;//已经登录
                    if (loginDataBeanB.getData() != null
                            && loginDataBeanB.getData().getToken() != null) {
                        // The order of checks matters. Real-name state 2 goes to payment first,
                        // then missing real-name goes to certification, and only after both is the
                        // business state consulted.
                        if (realname_state == 2) {//实名认证付款
                            startActivity(new Intent(getActivity(), CertificationPayActivity.class));
                            return;
                        }
                        // is_realname starts at 0 and realname_state at its default of 0. A tap
                        // before the audit reply arrives therefore lands here and opens real-name
                        // certification.
                        if (is_realname == 0) {//没有实名认证,返回实名认证界面
                            startActivity(new Intent(getActivity(), RealNameCertificationActivity.class));
                            return;
                        }
                        // Example: status 3 opens BusinessCenterActivity with extra "state" = 3.
                        // Status -1 (no reply yet), or any value not listed, leaves the switch and
                        // reaches the loading toast below.
                        switch (state) {
                            case -1://数据没有回来前

                                break;
                            case 0://没有认证
                                startActivity(new Intent(getActivity(), BusinessCertificationActivity.class));
                                return;
                            case 1://已经认证
                                startActivity(new Intent(getActivity(), BusinessCenterActivity.class));
                                return;
                            case 2: //提交
                                // Only states 2 and 3 pass a "state" extra; state 1 opens the same
                                // screen without one.
                                Intent intent = new Intent(getActivity(), BusinessCenterActivity.class);
                                intent.putExtra("state", 2);
                                startActivity(intent);
                                return;
                            case 3: //审核未通过

                                Intent intent1 = new Intent(getActivity(), BusinessCenterActivity.class);
                                intent1.putExtra("state", 3);
                                startActivity(intent1);
                                return;
                        }
                        MyUtils.showToast(getContext(), "数据加载中，请稍后在试");
                    } else {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    }

                    break;
                case R.id.rl_owner_center:
                    //  车主中心
                    Object object1 = SerializeUtils.readServiceListFromFile("userData");
                    if (object1 == null) {//没有登录
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        return;
                    }
                    LoginDataBean loginDataBean7 = (LoginDataBean) object1;
                    if (loginDataBean7.getData() != null
                            && loginDataBean7.getData().getToken() != null) {

                        // Any non-zero sfc_status (1, 2 or 3 in the field comment) opens the
                        // driver center. The default 0, which holds until the audit reply says
                        // otherwise, opens HitchingHomeActivity with isGotoDriver set.
                        if (sfc_status != 0) {//0:未认证;1:未通过;2:待审核;3:已通过
                            startActivity(DriverCenterActivity.newIntent(getActivity()));
                        } else {
                            Intent intent2 = new Intent(getActivity(), HitchingHomeActivity.class);
                            intent2.putExtra("isGotoDriver", true);
                            startActivity(intent2);
                        }
                    } else {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    }
                    break;
                case R.id.rl_vip://超级vip
                    Object o5 = SerializeUtils.readServiceListFromFile("userData");
                    if (o5 == null) {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        return;
                    }
                    LoginDataBean loginDataBean8 = (LoginDataBean) o5;
                    if (loginDataBean8.getData() != null
                            && loginDataBean8.getData().getToken() != null) {//已经登录

                        Intent intent = new Intent(getActivity(), SuperVipActivity.class);
                        intent.putExtra(OPEN_SVIP, isOpenSvip);
                        // Started for a result so that onActivityResult can show the badge at once
                        // if the user opened VIP there.
                        startActivityForResult(intent, AUDIT_STATE_REQUEST);
                    } else {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    }
                    break;
            }
        }
    };
    /**
     * Handles the user-info reply. A failure is only logged, so the header keeps whatever it
     * showed before.
     */
    OkCallBack getUserInfoCallBack = new OkCallBack() {
        @Override
        public void onFailure(Call call, Exception e, int id) {
            Log.e("MineFragment", "onFailure: " + e.getMessage());
        }

        @Override
        public void onResponse(int id, String response) {
            Log.e("MineFragment", "onResponse: " + response);
            // With no view, the bound fields are not usable, so a reply that arrives after the
            // view is gone is dropped.
            if (getView() == null) {
                return;
            }
            if (!TextUtils.isEmpty(response)) {
                // Only a reply that isStatusRet accepts is parsed. Any other reply goes to the 401
                // check in the else branch.
                boolean flag = JSONAnalysis.getInstance().isStatusRet(response);
                if (flag) {
                    UserInfoBean userInfoBean = null;
                    try {
                        // A parse error is swallowed and leaves userInfoBean null.
                        userInfoBean = new Gson().fromJson(response, new TypeToken<UserInfoBean>() {
                        }.getType());
                    } catch (Exception e) {
                    }
                    //数据全局保存
                    MyUserInfo.getInstance().setUserInfoBean(userInfoBean);
                    // In the null case the global store has already received null before this
                    // toast appears.
                    if (userInfoBean == null) {
                        MyUtils.showToast(getActivity(), getString(R.string.abnormal_data_error));
                        return;
                    }
                    dataBean = userInfoBean.getData();
                    // Reads getInfo() without a null check, so a successful reply must contain an
                    // info object.
                    isOpenSvip = dataBean.getInfo().getSvip();

                    // 0 shows the "开通" text and hides the badge with INVISIBLE, which keeps its
                    // space in the layout; 1 hides the text and shows the badge.
                    if (isOpenSvip == 0) {//0;代表没有购买svip
                        tvOpenVip.setText("开通");
                        tvOpenVip.setVisibility(View.VISIBLE);
                        ivVip.setVisibility(View.INVISIBLE);
                    } else if (isOpenSvip == 1) {//代表购买svip
                        tvOpenVip.setVisibility(View.GONE);
                        ivVip.setVisibility(View.VISIBLE);
                    }

                    //获取个人信息
                    int uId = dataBean.getInfo().getId();
                    String nickName = dataBean.getInfo().getNickname();//用户昵称
                    String quality_rating = dataBean.getInfo().getScore_str();
                    String phone = dataBean.getInfo().getPhone();
                    // An empty nickname falls back to the phone number, which can then be masked
                    // below.
                    if (TextUtils.isEmpty(nickName)) {
                        nickName = phone;
                    }
                    if (quality_rating == null) {
                        quality_rating = "";
                    }
                    tvQualityRating.setText(quality_rating);

                    // Any 11-character name is masked, not only phone numbers. Example:
                    // "12345678901" keeps characters 0–2 and 7–10 and becomes "123****8901".
                    if (!TextUtils.isEmpty(nickName) && nickName.length() == 11) {
                        nickName = nickName.substring(0, 3) + "****"
                                + nickName.substring(7, 11);
                    }
                    // Fake bold draws the name bold without needing a bold typeface.
                    tvAlreadyLogin.getPaint().setFakeBoldText(true);
                    tvAlreadyLogin.setText(nickName);
                    String headImg = dataBean.getInfo().getHead_img();
                    Log.e("MineFragment", "onResponse: nickName:" + nickName + "headImg:" + headImg);
                    // An empty head image URL leaves the current avatar as it is. Otherwise Glide
                    // crops the image to a circle and shows the default head while it loads and if
                    // it fails.
                    if (!TextUtils.isEmpty(headImg)) {
                        Glide.with(getActivity()).load(headImg)
                                .apply(RequestOptions.bitmapTransform(new CircleCrop())
                                        .error(R.mipmap.icon_defualt_head)
                                        .placeholder(R.mipmap.icon_defualt_head))
                                .into(ivHead);
                    }
                    //已经登录
                    llNoLogin.setVisibility(View.GONE);
                    // The header switches to the logged-in layout only after every field above is
                    // filled.
                    rlAlreadyLogin.setVisibility(View.VISIBLE);
                    tvQualityRating.setVisibility(View.VISIBLE);

                    // sentry 用户数据上报
                    try {
                        // Sentry tags record the app name, the nickname as shown (masked if it has
                        // 11 characters), the phone and the uid. Exceptions here are swallowed, so
                        // a reporting error cannot undo the header update.
                        Sentry.setTag("appName", getString(R.string.app_name));
                        Sentry.setTag("userName", nickName + "");
                        Sentry.setTag("phone", phone);
                        Sentry.setTag("uid", uId + "");
                    } catch (Exception e) {
                    }
                } else {
                    // A 401 reply resets the page to its logged-out state. loadMsg is then called
                    // on the reply whether or not it was a 401.
                    if (JSONAnalysis.getInstance().isStatusRet401(response)) {//登录信息失效
                        noLogged();
                    }
                    JSONAnalysis.getInstance().loadMsg(getActivity(), response);
                }
            }
        }
    };

    /**
     * 审核结果回调
     */
    private int state = -1;
    /**
     * Handles the audit-state reply and stores its fields for the business-center and owner-center
     * clicks. A failure is only logged, so the fields keep their earlier values.
     */
    private OkCallBack okCallBack = new OkCallBack() {
        @Override
        public void onFailure(Call call, Exception e, int id) {
            Log.e("MineFragment", "audit-onFailure: " + e);
        }

        @Override
        public void onResponse(int id, String response) {
            Log.e("MineFragment", "audit-onResponse: " + response);
            // A null reply is ignored. Any other reply goes through isStatusRet, and getMsg is
            // read up front for the failure toast.
            if (null != response) {
                boolean statusRet = JSONAnalysis.getInstance().isStatusRet(response);
                String msg = JSONAnalysis.getInstance().getMsg(response);
                if (statusRet) {//操作成功
                    try {
                        // getInt and getString throw on a missing key, and the fields are assigned
                        // in order. Example: without "realname_state", state, summary and
                        // is_realname are updated while realname_state and sfc_status keep their
                        // old values.
                        JSONObject jsonObject = new JSONObject(JSONAnalysis.getInstance().getDataMsg(response));
                        state = jsonObject.getInt("status");
                        summary = jsonObject.getString("summary");
                        is_realname = jsonObject.getInt("is_realname");//0:没有实名认证
                        realname_state = jsonObject.getInt("realname_state");//1:待审,2:待付认证款,3:不通过,4：不再完善会员信息列表中
                        sfc_status = jsonObject.getInt("sfc_status");//0:未认证;1:未通过;2:待审核;3:已通过
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {//操作失败
                    // On a failed status the server's message is shown as a toast and the stored
                    // audit fields stay as they were.
                    MyUtils.showToast(getContext(), msg);
                }

            }
        }
    };
    private String summary;
    /**
     * These defaults decide what the business-center and owner-center clicks do before the first
     * audit reply arrives.
     */
    private int is_realname = 0;//0:没有实名认证
    private int realname_state;//1:待审,2:待付认证款,3:不通过,4：不再完善会员信息列表中
    private int sfc_status = 0;//0:未认证;1:未通过;2:待审核;3:已通过

    /**
     * Creates the fragment with an empty arguments bundle; no state is passed in.
     */
    public static MineFragment newInstance() {
        
        Bundle args = new Bundle();
        
        MineFragment fragment = new MineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false, so the view is not attached to the container here.
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        // Binding must come before initClick, which uses the bound views.
        unbinder = ButterKnife.bind(this, view);
        initClick();
        return view;
    }

    private void initClick() {
        rlVip.setOnClickListener(onclick);//svip
        tvLogin.setOnClickListener(onclick);//未登录--》登录
        rlTripOrder.setOnClickListener(onclick);//行程订单
        ivHead.setOnClickListener(onclick);//头像
        rlcenter.setOnClickListener(onclick);//账号安全
        rlVehicleOwner.setOnClickListener(onclick);//商务中心
        rlSecurityCenter.setOnClickListener(onclick);//安全中心
        rlSet.setOnClickListener(onclick);//设置
        rlAlreadyLogin.setOnClickListener(onclick);//个人信息
        titleRight.setOnClickListener(onclick);//通知
        rlServer.setOnClickListener(onclick);//客户服务
        // The owner-center row shares the same listener; its branch handles the login check and
        // the sfc_status choice.
        rlOwnerCenter.setOnClickListener(onclick);



        // Each of these calls passes an icon view, the group key "user", a per-row key and the
        // same mipmap resource twice.
        ImageIconManger.getInstance().talkIconView(ivStrokeOrder,"user", "user_list_xcdd", R.mipmap.icon_trip_order, R.mipmap.icon_trip_order);
        ImageIconManger.getInstance().talkIconView(ivBusinessCenter,"user", "user_sjzx", R.mipmap.bg_business_center, R.mipmap.bg_business_center);
        ImageIconManger.getInstance().talkIconView(ivSecurityCenter,"user", "user_aqzx", R.mipmap.icon_aqzx, R.mipmap.icon_aqzx);
        ImageIconManger.getInstance().talkIconView(ivSet,"user", "user_szzx", R.mipmap.icon_szzx, R.mipmap.icon_szzx);
        ImageIconManger.getInstance().talkIconView(ivServer,"user", "user_kffw", R.mipmap.icon_kffw, R.mipmap.icon_kffw);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding releases the view references; onResponse's getView check covers replies that
        // arrive after this.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Both requests run on every resume, so coming back from the login, VIP or certification
        // screens refreshes the header and the audit fields.
        requestUserInfo();
        getAuditStatus();
    }
    //强制离线通知
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainForceOffline(ForceOffline offline) {
        //更新个人界面
        requestUserInfo();
        // The forced-offline event repeats the same two requests. If the stored record then has no
        // token, requestUserInfo ends in noLogged.
        getAuditStatus();
    }

    //未登录
    private void noLogged() {
        // Clears the cached user data and puts the header back in its logged-out layout with the
        // default avatar.
        dataBean = null;
        //没有登录
        tvAlreadyLogin.setText("你还没有登录哦!");
        ivVip.setVisibility(View.INVISIBLE);
        llNoLogin.setVisibility(View.VISIBLE);
        rlAlreadyLogin.setVisibility(View.GONE);
        ivHead.setImageResource(R.mipmap.icon_defualt_head);
        tvQualityRating.setVisibility(View.GONE);
        //设置空对象
        SerializeUtils.writeToFile("userData", new LoginDataBean());
        // sentry 用户数据上报
        try {
            // Only the user tags are removed; the appName tag set at login stays. Exceptions are
            // swallowed as at login.
            Sentry.removeTag("userName");
            Sentry.removeTag("phone");
            Sentry.removeTag("uid");
        } catch (Exception e) {
        }
    }

    //获取用户信息
    private void requestUserInfo() {
        // A null record, or one with no data or token, leads to noLogged. Otherwise the uid and
        // token from the record are sent with the user-info request.
        Object object = SerializeUtils.readServiceListFromFile("userData");
        if (object != null) {
            LoginDataBean loginDataBean = (LoginDataBean) object;
            if (loginDataBean.getData() == null
                    || loginDataBean.getData().getToken() == null) {
                noLogged();
                return;
            }
            int userID = loginDataBean.getData().getUid();
            String token = loginDataBean.getData().getToken();//登录成功后后台返回回来的token
            Log.e("MineFragment", "requestUserInfo");
            RequestManager.getInstance().getUserInfo(userID, token, getUserInfoCallBack);
        } else {
            noLogged();
        }

    }

    //获取验证信息
    private void getAuditStatus() {
        // Sent on every call, whatever the login state; the request gets only the callback from
        // here.
        RequestManager.getInstance().getAuditState(okCallBack);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only replies to this request code that carry data are used, and resultCode is not
        // checked. A missing extra reads as 0, and only 1 changes the views, so 0 leaves the badge
        // as it was.
        if (requestCode == AUDIT_STATE_REQUEST && data != null) {
            isOpenSvip = data.getIntExtra(OPEN_SVIP, 0);
            if (isOpenSvip == 1) {//代表购买svip
                tvOpenVip.setVisibility(View.GONE);
                ivVip.setVisibility(View.VISIBLE);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
