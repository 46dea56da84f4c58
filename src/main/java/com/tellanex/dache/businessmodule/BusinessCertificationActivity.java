/*
 * Collects a merchant's store name, phone, map address and business-license photo, then submits
 * either a new merchant application or a claim of an existing store. When the intent carries a
 * red-envelope store with a positive id, the form is first prefilled from the server and the
 * activity switches into claim mode. Pressing confirm checks that an address and a license exist,
 * then fetches upload credentials (cached after the first success). It uploads the license on a
 * worker thread and passes the resulting URL to the apply or claim request. A successful apply or
 * claim posts a FinishEvent, opens BusinessCenterActivity and closes this screen.
 */
package com.tellanex.dache.businessmodule;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.services.core.PoiItem;
import com.baidubce.auth.DefaultBceCredentials;
import com.baidubce.services.bos.BosClient;
import com.baidubce.services.bos.BosClientConfiguration;
import com.baidubce.services.bos.model.PutObjectResponse;
import com.bumptech.glide.Glide;
import com.tellanex.dache.MyApplication;
import com.tellanex.dache.R;
import com.tellanex.dache.activitys.SelecteAddressActivity;
import com.tellanex.dache.beans.AddrChooseBean;
import com.tellanex.dache.beans.BusinessApplyBean;
import com.tellanex.dache.beans.BusinessClaimBean;
import com.tellanex.dache.beans.BusinessInfoBean;
import com.tellanex.dache.beans.request.BusinessApplyRequestBean;
import com.tellanex.dache.camera_custom.SystemFunctionHelper;
import com.tellanex.dache.logger.Logger;
import com.tellanex.dache.mode.event.FinishEvent;
import com.tellanex.dache.okhttps.OkCallBack;
import com.tellanex.dache.okhttps.RequestManager;
import com.tellanex.dache.okhttps.UrlConstants;
import com.tellanex.dache.respone.bean.BaiduBOSBean;
import com.tellanex.dache.respone.bean.LoginDataBean;
import com.tellanex.dache.respone.bean.RedEnvelopesInfoResponseBean;
import com.tellanex.dache.respone.jsonanalysis.JSONAnalysis;
import com.tellanex.dache.taxi.constant.SearchConstant;
import com.tellanex.dache.utils.BaseActivity;
import com.tellanex.dache.utils.CommonUtil;
import com.tellanex.dache.utils.CompressUtils;
import com.tellanex.dache.utils.MyUtils;
import com.tellanex.dache.utils.SerializeUtils;
import com.tellanex.dache.widget.PopupWindow.CommonPopupWindow;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 商户认证
 */

public class BusinessCertificationActivity extends BaseActivity implements CommonPopupWindow.ViewInterface {

    @BindView(R.id.title_left)
    ImageButton titleLeft;
    @BindView(R.id.tv_name_title)
    TextView tvNameTitle;
    @BindView(R.id.et_name_content)
    EditText etNameContent;
    @BindView(R.id.tv_address_title)
    TextView tvAddressTitle;
    @BindView(R.id.tv_address_content)
    TextView tvAddressContent;
    @BindView(R.id.tv_phone_title)
    TextView tvPhoneTitle;
    @BindView(R.id.et_phone_content)
    EditText etPhoneContent;
    @BindView(R.id.iv_license)
    ImageView ivLicense;
    @BindView(R.id.tv_up_license)
    TextView tvUpLicense;
    @BindView(R.id.tv_certification_confirm)
    TextView tvCertificationConfirm;


    /**
     * x always receives the latitude and y the longitude. Both stay 0.0 until the prefill response
     * or the address picker sets them.
     */
    private double x, y;// 经纬度

    /**
     * Both are set only from the address picker's POI, region from its snippet and alias from its
     * title. They are sent only in the application request; the claim request never uses them.
     */
    private String regionName, ailiasName;

    /**
     * Set by the prefill response or the picked POI. While it is still null, the address picker is
     * given the application-wide adCode instead.
     */
    private String adCode;
    /**
     * Switched to true only by a successful prefill response. requestBusinessState reads it to
     * choose between the apply and claim endpoints.
     */
    private Boolean isClaim = false;//默认不是认领商家
    private String tag = BusinessCertificationActivity.class.getSimpleName();
    /**
     * Recreated every time the license popup builds its view. onActivityResult forwards camera and
     * album results to it.
     */
    private SystemFunctionHelper helper;
    private CommonPopupWindow popupWindow;//上传营业执照的弹框
    /**
     * Built lazily by the first upload and then reused, so later uploads keep the credentials from
     * that first creation.
     */
    private BosClient client;

    /**
     * Handles the prefill lookup started in initData. On success it fills the form and puts the
     * activity into claim mode.
     */
    private OkCallBack businessInfo = new OkCallBack() {
        @Override
        public void onFailure(Call call, Exception e, int id) {
            dismissProgress();
            MyUtils.showToast(BusinessCertificationActivity.this, "网络异常");
            Logger.e(e, "onFailure=" + e.getMessage());
        }

        @Override
        public void onResponse(int id, String response) {
            dismissProgress();
            Logger.d("businessInfo_result=" + response);
            Gson g = new Gson();
            // The whole response body is parsed as BusinessInfoBean. Only the ret value decides
            // between filling the form and showing the server message.
            BusinessInfoBean enty = g.fromJson(response, new TypeToken<BusinessInfoBean>() {
            }.getType());
            if (enty.getRet() == UrlConstants.REQUEST_SUCCESS) {
                BusinessInfoBean.DataBean data = enty.getData();
                isClaim = true;
                // setText on the two EditTexts fires their TextWatchers, so filling both name and
                // phone also refreshes the confirm button's enabled state.
                etNameContent.setText(data.getStore_name() == null ? "" : data.getStore_name());
                tvAddressContent.setText(data.getAddress() == null ? "" : data.getAddress());
                etPhoneContent.setText(data.getTel() == null ? "" : data.getTel());
                BusinessInfoBean.DataBean.LocationBean location = data.getLocation();
                if (location != null) {
                    x = location.getLatitude();
                    y = location.getLongitude();
                }
                adCode = data.getAdcode();
                // Used only by the claim request, to identify which existing store is being
                // claimed.
                virtua_id = data.getVirtua_id();
            } else {
                // A missing or empty server message shows nothing, so a failed prefill can leave
                // the form blank with no feedback.
                if (enty.getMsg() != null && !TextUtils.isEmpty(enty.getMsg())) {
                    MyUtils.showToast(BusinessCertificationActivity.this, enty.getMsg());
                }
            }
        }
    };
    /**
     * One instance is reused across every launch of the address picker; its fields are overwritten
     * before each launch.
     */
    private AddrChooseBean bean = new AddrChooseBean();
    PoiItem poiItem;
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Receives the photo path from SystemFunctionHelper after the camera or album returns.
     */
    private SystemFunctionHelper.OnActionListener onActionListener = new SystemFunctionHelper.OnActionListener() {

        @Override
        protected void onPhotoSelect(String picPath) {
            super.onPhotoSelect(picPath);
            // The compressed file becomes licenseImg, which the confirm button checks and uploads.
            // The preview, by contrast, is loaded from the original uncompressed path.
            licenseImg = CompressUtils.getimage(picPath, 89, BusinessCertificationActivity.this);
            Glide.with(BusinessCertificationActivity.this).asBitmap().load(picPath).into(ivLicense);
        }
    };
    /**
     * Stays 0 when the apply response has no approve object, and that 0 is what gets forwarded to
     * BusinessCenterActivity.
     */
    private int applyState;
    private File licenseImg;
    private int virtua_id;
    /**
     * Handles the reply to a new merchant application, which is sent when isClaim is false.
     */
    private OkCallBack okCallBack = new OkCallBack() {
        @Override
        public void onFailure(Call call, Exception e, int id) {
            dismissProgress();
            MyUtils.showToast(BusinessCertificationActivity.this, "网络异常");
        }

        @Override
        public void onResponse(int id, String response) {
            Log.e("BusinessActivity", "onResponse: " + response);
            dismissProgress();
            if (response != null) {
                boolean statusRet = JSONAnalysis.getInstance().isStatusRet(response);
                String datamsg = JSONAnalysis.getInstance().getMsg(response);
                if (statusRet) {
                    // The FinishEvent is posted before BusinessCenterActivity is opened, so
                    // screens listening for it can close first.
                    EventBus.getDefault().post(new FinishEvent(true));
                    Gson g = new Gson();
                    // Only the data portion, extracted by JSONAnalysis, is parsed here. This
                    // differs from the claim callback, which parses the whole body.
                    BusinessApplyBean enty = g.fromJson(JSONAnalysis.getInstance().getDataMsg(response), new TypeToken<BusinessApplyBean>() {
                    }.getType());
                    if (enty != null) {
                        if (enty.getApprove() != null) {
                            applyState = enty.getApprove().getStatus();//状态
                        }

                    }
                    Intent intent = new Intent(BusinessCertificationActivity.this, BusinessCenterActivity.class);
                    intent.putExtra("state", applyState);
                    startActivity(intent);
                    // The server message is shown on both success and failure, so the user always
                    // sees its text.
                    setPromptContent(datamsg);
                    finishActivity();
                } else {
                    setPromptContent(datamsg);
                }
            }
        }
    };

    /**
     * Handles the reply to a claim request, sent when isClaim is true. The approval status it
     * returns decides which screen opens next.
     */
    private OkCallBack claimCallBack = new OkCallBack() {
        @Override
        public void onFailure(Call call, Exception e, int id) {
            Logger.d("onFailure=" + e.getMessage());
            dismissProgress();
            MyUtils.showToast(BusinessCertificationActivity.this, "网络异常");
        }

        @Override
        public void onResponse(int id, String response) {
            dismissProgress();
            Logger.d("claimCallBack=" + response);
            Gson gson = new Gson();
            BusinessClaimBean enty = gson.fromJson(response, new TypeToken<BusinessClaimBean>() {
            }.getType());
            if (enty.getRet() == UrlConstants.REQUEST_SUCCESS) {
                EventBus.getDefault().post(new FinishEvent(true));
                // The claim response is read down to data.approve.status with no null checks along
                // the way.
                int state = enty.getData().getApprove().getStatus();

                // Status 0 reopens a fresh certification screen and status 1 opens the merchant
                // center with no extra. Statuses 2 and 3 open the merchant center with a "state"
                // extra equal to the status.
                switch (state) {
                    case 0:
                        //进入本界面
                        startActivity(new Intent(BusinessCertificationActivity.this, BusinessCertificationActivity.class));
                        break;
                    case 1:
                        //进入商家中心
                        startActivity(new Intent(BusinessCertificationActivity.this, BusinessCenterActivity.class));
                        break;
                    case 2:
                        //进入商家中心，并带上状态
                        Intent intent = new Intent(BusinessCertificationActivity.this, BusinessCenterActivity.class);
                        intent.putExtra("state", 2);
                        startActivity(intent);
                        break;
                    case 3:
                        //进入商家中心，并带上状态
                        Intent intent1 = new Intent(BusinessCertificationActivity.this, BusinessCenterActivity.class);
                        intent1.putExtra("state", 3);
                        startActivity(intent1);
                        break;
                    default:
                        MyUtils.showToast(BusinessCertificationActivity.this, "数据加载中，请稍后在试");
                }

                // The activity is finished for every status, including the default case after its
                // toast.
                finishActivity();
            } else {
                if (enty.getMsg() != null && !TextUtils.isEmpty(enty.getMsg())) {
                    MyUtils.showToast(BusinessCertificationActivity.this, enty.getMsg());
                }
            }
        }
    };
    /**
     * Upload credentials from the key request. Once set, later confirm presses skip that request
     * and upload directly.
     */
    private BaiduBOSBean.DataBean bosDataBean = null;

    /**
     * The views are bound before initData and initEdit because both use them. The prefill callback
     * may also write to them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTextColor(false);
        setContentView(R.layout.activity_business_certification);
        ButterKnife.bind(this);
        initData();
        initEdit();
    }

    @Override
    protected void initData() {
        // The prefill request runs only when the extra is a RedinfoBean whose id is above zero;
        // otherwise the form starts empty in apply mode.
        Serializable redBusiness = getIntent().getSerializableExtra("redBusiness");
        if (redBusiness instanceof RedEnvelopesInfoResponseBean.DataBean.RedinfoBean) {
            RedEnvelopesInfoResponseBean.DataBean.RedinfoBean item = (RedEnvelopesInfoResponseBean.DataBean.RedinfoBean) redBusiness;
            if (item != null && item.getId() > 0) {
                showProgress();
                RequestManager.getInstance().requestGetBusinessInfo(businessInfo, item.getId());
            }
        }
    }

    /**
     * Adds focus-driven title colors and text watchers that keep the confirm button in step with
     * the name and phone fields. The button state is only recomputed when one of those fields
     * changes.
     */
    private void initEdit() {
        etNameContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    tvNameTitle.setTextColor(getResources().getColor(R.color.main_title_color));
                } else {
                    tvNameTitle.setTextColor(getResources().getColor(R.color.hint_to_choose));
                }
            }
        });
        etNameContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkClickable(tvCertificationConfirm, etNameContent, etPhoneContent);
            }
        });
        etPhoneContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkClickable(tvCertificationConfirm, etNameContent, etPhoneContent);
            }
        });
        etPhoneContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    tvPhoneTitle.setTextColor(getResources().getColor(R.color.main_title_color));
                } else {
                    tvPhoneTitle.setTextColor(getResources().getColor(R.color.hint_to_choose));
                }
            }
        });
    }

    /**
     * Dispatches the back button, the license upload, the confirm button and the address field.
     */
    @OnClick({R.id.title_left, R.id.tv_up_license, R.id.tv_certification_confirm, R.id.tv_address_content})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                // Going back is delegated to the application's removeActivity rather than calling
                // finish here.
                MyApplication.getInstance().removeActivity(this);
                break;
            case R.id.tv_up_license:
                showPopWindowHead();
                break;
            case R.id.tv_certification_confirm:
                // Confirm checks the address first and the license second. Empty name or phone is
                // not checked here, because checkClickable disables the button while either is
                // empty.
                if (TextUtils.isEmpty(tvAddressContent.getText())) {
                    Toast.makeText(this, "请选择店铺地址", Toast.LENGTH_SHORT).show();
                } else {
                    if (licenseImg == null) {
                        Toast.makeText(this, "请上传营业执照", Toast.LENGTH_SHORT).show();
                    } else {
                        getBOSInfo(licenseImg);
                    }
                }
                break;
            case R.id.tv_address_content:
                Intent intent = new Intent(this, SelecteAddressActivity.class);
                bean.setType(2004);
                bean.setHot_type("热门位置|广告");
                // The picker gets this screen's adCode when one is known, for example from prefill
                // or an earlier pick, and otherwise the application's current one.
                bean.setAdcode(adCode == null ? MyApplication.getInstance().adCode : adCode);
                bean.setCitycode(MyApplication.getInstance().cityCode);
                Log.e("tyl", "onViewClicked: " + MyApplication.getInstance().cityCode);
                Log.e("tyl", "adCode: " + adCode);
                intent.putExtra("Entry_parameter", bean);
                // The result comes back through onActivityResult, where the branch is chosen by
                // the result code, not by this request code.
                startActivityForResult(intent, 1098);
                break;

        }
    }

    /**
     * Shows the bottom sheet that offers camera, album or cancel for the license photo.
     */
    public void showPopWindowHead() {
        //防止重复按按钮
        if (popupWindow != null && popupWindow.isShowing()) return;

        // A separate copy of the layout is inflated only to measure its height. The builder is
        // given that height so the popup spans the full width but only as tall as its content.
        View upView = LayoutInflater.from(this).inflate(R.layout.item_store_head, null);
        //测量View的宽高
        CommonUtil.measureWidthAndHeight(upView);

        popupWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.item_store_head)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, upView.getMeasuredHeight())
                //设置背景颜色
                .setBackGroundLevel(0.5F)
                //设置弹窗动画
                .setAnimationStyle(R.style.AnimUp)
                .setViewOnclickListener(this)
                .create();
        // Anchored to the bottom of the content root, so it slides up from the bottom edge.
        popupWindow.showAtLocation(findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void getChildView(View view, int layoutResId) {
        helper = new SystemFunctionHelper(onActionListener, "userhead", this);

        Button btn_take_photo = view.findViewById(R.id.btn_take_photo);
        Button btn_select_photo = view.findViewById(R.id.btn_select_photo);
        Button btn_cancel = view.findViewById(R.id.btn_cancel);
        //拍照
        btn_take_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each option starts its action first and then dismisses the popup. The helper's
                // result arrives later through onActivityResult.
                helper.openCamera();
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });

        //选择照片
        btn_select_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.openPhotoAlbum();
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });


        //取消按钮
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //销毁弹出框
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });

        // Any touch on the popup view outside the buttons dismisses it. Returning true consumes
        // the event so it goes no further.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                return true;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (resultCode == RESULT_OK) {
            helper.onActivityResult(requestCode, resultCode, data);
        }
        if (resultCode == SearchConstant.NORMAL_STATE_RESULT_CODE && data != null) {
            poiItem = data.getParcelableExtra("goToAddressStart");
            if (poiItem != null) {
                regionName = poiItem.getSnippet();//获得规划区域
                ailiasName = poiItem.getTitle();
                // The display joins title and snippet with a middle dot; title "A" and snippet "B"
                // show as "A·B".
                tvAddressContent.setText(ailiasName + "·" + regionName);
                x = poiItem.getLatLonPoint().getLatitude();
                y = poiItem.getLatLonPoint().getLongitude();
                // A picked address replaces any adCode and coordinates that came from prefill.
                adCode = poiItem.getAdCode();

            }
            Logger.d("adCode" + adCode);
            Logger.d("x" + x);
            Logger.d("y" + y);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    //----------------------小工具方法----------------------------
    private void checkClickable(TextView views, EditText editText, EditText editText2) {
        if ((editText.getVisibility() != View.GONE && TextUtils.isEmpty(editText.getText().toString())) || (editText2.getVisibility() != View.GONE && TextUtils.isEmpty(editText2.getText().toString()))) {
            //输入框有空值时，确认按钮不可用
            views.setEnabled(false);
            views.setBackground(getResources().getDrawable(R.drawable.shape_btn_gray_color_23dp));
        } else {
            views.setEnabled(true);
            views.setBackground(getResources().getDrawable(R.drawable.shape_assist_orange_color_23dp));
        }
    }

    //------------------网络请求-------------------------

    //提交商家申请或认领
    private void requestBusinessState(String licensePath) {
        BusinessApplyRequestBean bean = new BusinessApplyRequestBean();
        bean.setName(etNameContent.getText().toString());
        bean.setAddress_latitude(x);
        bean.setAddress_longitude(y);
        bean.setAddress_alias(ailiasName);
        bean.setAddress_name(regionName);
        bean.setChief_phone(etPhoneContent.getText().toString());
        bean.setLicense_img(licensePath);
        bean.setAdcode(adCode);
        //商家申请
        if (!isClaim)
            RequestManager.getInstance().postBusinessApply(bean, okCallBack);
        else
            //商家认领
            RequestManager.getInstance().postBusinessClaim(etNameContent.getText().toString(), x, y, etPhoneContent.getText().toString(), licensePath, adCode, virtua_id, claimCallBack);
    }

    /**
     * Entered only with a non-null license file. With no cached credentials it first fetches them,
     * caches them and then uploads; otherwise it uploads at once. The progress dialog is shown by
     * bosUploadFile itself, so the dismiss calls here only clear any dialog already on screen.
     */
    private void getBOSInfo(File imgFile) {
        if (bosDataBean == null) {
            RequestManager.getInstance().getBaiduKey(new OkCallBack() {
                @Override
                public void onFailure(Call call, Exception e, int id) {
                    dismissProgress();
                    MyUtils.showToast(BusinessCertificationActivity.this, "网络异常");
                }

                @Override
                public void onResponse(int id, String response) {
                    dismissProgress();
                    // An empty body or a failed status ends here without a toast, leaving nothing
                    // uploaded.
                    if (!TextUtils.isEmpty(response) && JSONAnalysis.getInstance().isStatusRet(response)) {
                        Gson g = new Gson();
                        BaiduBOSBean enty = g.fromJson(response, new TypeToken<BaiduBOSBean>() {
                        }.getType());
                        if (enty != null) {
                            if (enty.getRet() == UrlConstants.REQUEST_SUCCESS) {
                                // Cached before the upload, so a failed upload still lets the next
                                // confirm reuse these credentials.
                                bosDataBean = enty.getData();
                                try {
                                    dismissProgress();
                                    bosUploadFile(imgFile);
                                } catch (FileNotFoundException e1) {
                                    dismissProgress();
                                    MyUtils.showToast(getCurrContext(), getString(R.string.file_not_found_error));
                                }
                            } else {
                                MyUtils.showToast(getCurrContext(), enty.getMsg());
                            }

                        } else {
                            MyUtils.showToast(getCurrContext(), getString(R.string.abnormal_data_error));
                        }
                    }
                }
            });
        } else {
            try {
                dismissProgress();
                bosUploadFile(imgFile);
            } catch (FileNotFoundException e) {
                dismissProgress();
                MyUtils.showToast(getCurrContext(), getString(R.string.file_not_found_error));
            }
        }
    }

    /**
     * Uploads the license to Baidu BOS and then hands its URL to requestBusinessState. It first
     * needs stored login data with a non-empty token and an existing file; each failed check shows
     * a toast and returns without uploading.
     */
    private void bosUploadFile(File file) throws FileNotFoundException {
        // The saved login record is read only to check that the user has a token; the token itself
        // is not sent with the upload.
        Object serviceList = SerializeUtils.readServiceListFromFile("userData");
        if (serviceList == null) {
            MyUtils.showToast(getCurrContext(), getString(R.string.user_info_error));
            return;
        } else {
            LoginDataBean enty = (LoginDataBean) serviceList;
            if (enty.getData() == null || enty.getData().getToken() == null) {
                MyUtils.showToast(getCurrContext(), getString(R.string.user_info_error));
                return;
            }
            enty.getData().getUid();
            String token = enty.getData().getToken();
            if (TextUtils.isEmpty(token)) {
                MyUtils.showToast(getCurrContext(), getString(R.string.user_info_error));
                return;
            }
        }
        if (!file.exists()) {
            MyUtils.showToast(getCurrContext(), getString(R.string.file_not_found_error));
            return;
        }
        String accessKey = bosDataBean.getAccess();
        String secretKey = bosDataBean.getKey();
        String bucketName = bosDataBean.getBucket();

        if (client == null) {
            BosClientConfiguration config = MyUtils.bosConfiguration();
            config.setCredentials(new DefaultBceCredentials(secretKey, accessKey));
            client = new BosClient(config);
        }

        // imgurl is the folder prefix of the object key, and url is the base that the final public
        // address is built from.
        String filePath = bosDataBean.getImgurl();
        String bucketUrl = bosDataBean.getUrl();

        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        String date = format.format(new Date());
        String imgUid = MyUtils.getMyUUID();

        //扩展名, jpg,mp4等
        String fileEx = "";

        // The extension is whatever follows the last dot: "a.b.png" gives "png". A name with no
        // dot leaves it empty, so the key ends in a bare ".".
        String fileName = file.getName();
        //如果文件包括点
        if (!TextUtils.isEmpty(fileName) && fileName.contains(".")) {
            int lastIndex = fileName.lastIndexOf(".");
            fileEx = fileName.substring(lastIndex + 1);
        }
        showProgress();
        String finalFileEx = fileEx;
        // Network calls run on a new thread, and every UI change returns to the main thread
        // through runOnUiThread.
        new Thread(() -> {
            String uploadUrl = null;
            try {

                //上传后，文件目录
                String objectKey = filePath + "/" + date + "/" + imgUid + "." + finalFileEx;
                //查看仓库是否存在
                boolean doesBucketExist = client.doesBucketExist(bucketName);
                BosClient newBosClient = client;
                if (!doesBucketExist) {
                    // 仓库不存在
                    newBosClient.createBucket(bucketName);
                }
                // 上传对象
                PutObjectResponse response = newBosClient.putObject(bucketName, objectKey, file);
                // The presigned URL is only checked for emptiness. The address sent to the server
                // is bucketUrl plus the object key, not this URL.
                URL presignedUrl = newBosClient.generatePresignedUrl(bucketName, objectKey, -1);
                if (TextUtils.isEmpty(response.getETag()) || presignedUrl == null || TextUtils.isEmpty(presignedUrl.toString())) {
                    MyUtils.showToast(getCurrContext(), getString(R.string.upload_data_error));
                }
                Log.e("MineDataActivity", "bosUploadFile: " + (bucketUrl + "/" + objectKey));
                // The URL is set whenever putObject and the presign call return without throwing,
                // whatever the result of the check above.
                uploadUrl = bucketUrl + "/" + objectKey;
                Log.e("MineDataActivity", "bosUploadFile: " + response.getETag());
            } catch (Exception e) {
                runOnUiThread(() -> dismissProgress());
                MyUtils.showToast(getCurrContext(), getString(R.string.upload_data_error));
            }
            // If any step throws, uploadUrl stays null, so the main-thread step only dismisses the
            // progress dialog.
            String finalUploadUrl = uploadUrl;

            runOnUiThread(() -> {
                // Only a non-empty URL starting with "http" moves on to the apply or claim
                // request; anything else just clears the progress dialog.
                if (!TextUtils.isEmpty(finalUploadUrl) && finalUploadUrl.startsWith("http")) {
                    requestBusinessState(finalUploadUrl);
                } else {
                    dismissProgress();
                }
            });

        }).start();

    }
}
