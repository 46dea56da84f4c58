/*
 * Lets the user change an existing ad's slogan and background image and send the edit to the
 * server. initData fills the views from the AdListDeailsBean passed in the intent. The image popup
 * hands a camera or album photo through SystemFunctionHelper to onActionListener, which keeps a
 * compressed copy. On submit, a new image goes through getBOSInfo, then bosUploadFile (a
 * background-thread upload to Baidu BOS), then reEditAd with the uploaded URL. Without a new
 * image, reEditAd gets the existing image URL at once. The isSubmit flag spans this whole chain;
 * its failure paths clear it so the button works again, and success sets RESULT_OK and finishes.
 */
package com.tellanex.dache.businessmodule;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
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
import com.tellanex.dache.beans.AdListDeailsBean;
import com.tellanex.dache.camera_custom.SystemFunctionHelper;
import com.tellanex.dache.okhttps.OkCallBack;
import com.tellanex.dache.okhttps.RequestManager;
import com.tellanex.dache.okhttps.UrlConstants;
import com.tellanex.dache.respone.bean.BaiduBOSBean;
import com.tellanex.dache.respone.bean.LoginDataBean;
import com.tellanex.dache.respone.jsonanalysis.JSONAnalysis;
import com.tellanex.dache.utils.BaseActivity;
import com.tellanex.dache.utils.CommonUtil;
import com.tellanex.dache.utils.CompressUtils;
import com.tellanex.dache.utils.MyUtils;
import com.tellanex.dache.utils.SerializeUtils;
import com.tellanex.dache.widget.PopupWindow.CommonPopupWindow;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Implements CommonPopupWindow.ViewInterface so the image popup calls getChildView with its
 * inflated view, which is where the popup's buttons get wired.
 */
public class ReEditActivity extends BaseActivity implements CommonPopupWindow.ViewInterface {

    /**
     * 编辑广告页面
     */
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_redpack)
    TextView tvRedpack;
    @BindView(R.id.tv_total_time)
    TextView tvTotalTime;
    @BindView(R.id.edit_input_title)
    EditText editInputTitle;
    @BindView(R.id.iv_ad_background)
    ImageView ivAdBackground;
    @BindView(R.id.ib_delete_bg)
    ImageButton ibDeleteBg;
    @BindView(R.id.card_add_bg_img)
    CardView cardAddBgImg;
    @BindView(R.id.tv_re_edit)
    TextView tvReEdit;
    @BindView(R.id.title_left)
    TextView titleLeft;
    /**
     * Starts as an empty instance, but initData replaces it with the intent extra, which may be
     * null. That is why its getters are read only under a null check.
     */
    private AdListDeailsBean bean = new AdListDeailsBean();
    /**
     * Created anew in getChildView each time the popup builds its view. It also receives camera
     * and album results in onActivityResult.
     */
    private SystemFunctionHelper helper;
    private CommonPopupWindow popupWindow;
    //调用的返回
    private int imgResultsCode = 1;
    private String localHead;//本地地址
    /**
     * Receives the chosen photo path. The preview loads the original path, but the compressed file
     * goes in backgroundImg. A non-null backgroundImg is what sends submit down the upload route
     * instead of reusing localBackground.
     */
    private SystemFunctionHelper.OnActionListener onActionListener = new SystemFunctionHelper.OnActionListener() {
        @Override
        protected void onPhotoSelect(String photoPath) {
            super.onPhotoSelect(photoPath);
            backgroundImg = CompressUtils.getimage(photoPath, 118, ReEditActivity.this);
            Glide.with(ReEditActivity.this).asBitmap().load(photoPath).into(ivAdBackground);
        }
    };
    /**
     * 编辑广告
     */
    private OkCallBack editOkCallBack = new OkCallBack() {
        // Handles the result of the edit request. Both callbacks dismiss the progress and clear
        // isSubmit, so the button can be pressed again whatever the outcome.
        @Override
        public void onFailure(Call call, Exception e, int id) {
            Log.e("ReEditActivity", "onFailure: " + e);
            dismissProgress();
            isSubmit = false;
            MyUtils.showToast(ReEditActivity.this, getString(R.string.upload_data_error));
        }

        @Override
        public void onResponse(int id, String response) {
            dismissProgress();
            isSubmit = false;
            Log.e("ReEditActivity", "onResponse: " + response);
            if (response != null) {
                boolean statusRet = JSONAnalysis.getInstance().isStatusRet(response);
                String msg = JSONAnalysis.getInstance().getMsg(response);
                // RESULT_OK is set before finishActivity so the calling screen can tell the edit
                // succeeded. The server's msg is shown on success and on failure alike.
                if (statusRet) {
                    setResult(RESULT_OK);
                    finishActivity();
                    setPromptContent(msg);
                } else {
                    setPromptContent(msg);
                }
            }
        }
    };
    /**
     * Id of the ad being edited; reEditAd sends it as red_id.
     */
    private int redId;
    /**
     * Null until a photo is picked; once set, it stays set for later submits in this activity.
     */
    private File backgroundImg;
    /**
     * Current image URL taken from the bean. It is sent unchanged as trick_img when no new photo
     * was picked, and is null if the ad had none.
     */
    private String localBackground;
    /**
     * Public address of the uploaded image, built as url + "/" + key in bosUploadFile.
     */
    private String upBackgroudImg;
    /**
     * Guards the submit button against repeated taps. It is set when submitting starts and reset
     * when the title check fails or the submit fails.
     */
    private boolean isSubmit;
    /**
     * Built on the first upload from the credentials in bosDataBean, then reused for every later
     * upload in this activity.
     */
    private BosClient client;
    /**
     * Storage credentials, bucket and path prefixes from getBaiduKey. Once set, getBOSInfo skips
     * the key request and goes straight to the upload.
     */
    private BaiduBOSBean.DataBean bosDataBean = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTextColor(false);
        setContentView(R.layout.activity_edit_again);
        ButterKnife.bind(this);
        initData();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // If the extra is absent this is null, and the views keep their layout defaults.
            bean = (AdListDeailsBean) intent.getSerializableExtra("AdListDeailsBean");
            if (bean != null) {
                redId = bean.getId();
                // For example, grant_total 100 and grant_num 20 show "100元/20个"; grant_in 7 shows
                // "共7天".
                tvRedpack.setText(bean.getGrant_total() + "元/" + bean.getGrant_num() + "个");
                long grantIn = bean.getGrant_in();
                tvTotalTime.setText("共" + grantIn + "天");
                // The location line is written only when an alias exists. Const_range is divided
                // by 1000 before the 公里 suffix is added.
                if (!TextUtils.isEmpty(bean.getAddress_alias())) {
                    tvLocation.setText(bean.getAddress_alias() + "·"
                            + bean.getConst_range() / 1000 + "公里");
                }
                if (!TextUtils.isEmpty(bean.getAds_slogan())) {
                    editInputTitle.setText(bean.getAds_slogan());
                }
                if (!TextUtils.isEmpty(bean.getTrick_img())) {
                    localBackground = bean.getTrick_img();
                    Glide.with(this).load(localBackground).into(ivAdBackground);
                }
            }
        }
    }

    @OnClick({R.id.ib_delete_bg, R.id.card_add_bg_img, R.id.tv_re_edit, R.id.title_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.card_add_bg_img:
                //选择图片
                showPopWindowHead();
                break;
            case R.id.tv_re_edit:
                //重新编辑
                if (!isSubmit) {
                    isSubmit = true;
                    if (!TextUtils.isEmpty(editInputTitle.getText().toString())) {
                        // A picked photo must be uploaded first to get a URL. Otherwise the
                        // existing localBackground is resubmitted with the new slogan.
                        if (backgroundImg != null) {
                            //上传图片
                            getBOSInfo(backgroundImg);
                        } else {
                            // 没有重新选择背景图
                            reEditAd(localBackground);
                        }
                    } else {
                        isSubmit = false;
                        MyUtils.showToast(ReEditActivity.this, getString(R.string.no_title_ad));
                    }
                } else {
                    MyUtils.showToast(ReEditActivity.this, getString(R.string.has_submit));
                }
                break;
            case R.id.title_left:
                // Leaving goes through the application's activity list rather than a plain finish.
                MyApplication.getInstance().removeActivity(this);
                break;
        }
    }

    /**
     * 在底部显示popwindow
     */
    public void showPopWindowHead() {
        // Stops a second popup from stacking over one already on screen.
        if (popupWindow != null && popupWindow.isShowing()) return;
        // The layout is inflated and measured separately only to learn its height. The builder
        // takes the layout id and inflates its own copy, which spans full width at this measured
        // height over a background dimmed to 0.5.
        View upView = LayoutInflater.from(this).inflate(R.layout.item_store_head, null);
        //测量View的宽高
        CommonUtil.measureWidthAndHeight(upView);
        popupWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.item_store_head)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, upView.getMeasuredHeight())
                .setBackGroundLevel(0.5f)
                .setAnimationStyle(R.style.AnimUp)
                .setViewOnclickListener(this)
                .create();
        // Shown at the bottom of the activity's content root, sliding in with the AnimUp style.
        popupWindow.showAtLocation(findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 回调
     *
     * @param view
     * @param layoutResId
     */
    @Override
    public void getChildView(View view, int layoutResId) {
        // A fresh helper is made for each popup, with onActionListener as the receiver of the
        // chosen photo.
        helper = new SystemFunctionHelper(onActionListener, "userhead", this);
        Button btnTakePhoto = (Button) view.findViewById(R.id.btn_take_photo);
        Button btnSelectPhoto = (Button) view.findViewById(R.id.btn_select_photo);
        Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
        //相机
        btnTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.openCamera();
                // The popup is dismissed after the camera is launched, so it is gone when the user
                // returns.
                if (popupWindow != null) popupWindow.dismiss();
            }
        });
        //相册
        btnSelectPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.openPhotoAlbum();
                if (popupWindow != null) popupWindow.dismiss();
            }
        });
        //取消
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) popupWindow.dismiss();
            }
        });
        //其他地区
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popupWindow != null) popupWindow.dismiss();
                return true;
            }
        });
    }

    /**
     * 接收高德地址返回填写
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (resultCode == RESULT_OK) {
            //			如果是相冊或相機
            helper.onActivityResult(requestCode, resultCode, data);
        }
        Log.e("tyl", "requestCode=" + requestCode);
        // For request code 458 with data, the picked PoiItem under "location_address" replaces the
        // location text, shown as title·distance·公里.
        if (requestCode == 458 && data != null) {
            PoiItem poiItem = data.getParcelableExtra("location_address");//获取对象
            if (poiItem != null) {
                int distance = poiItem.getDistance();
                tvLocation.setText(poiItem.getTitle() + "·" + distance + "公里");
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 编辑广告接口
     */
    private void reEditAd(String backBackgroudUrl) {
        // Shows the progress here; editOkCallBack is what dismisses it.
        showProgress();
        Map<String, Object> params = new HashMap<>();
        // The slogan is the EditText's current text at send time. trick_img is either the new
        // upload URL or the old localBackground.
        params.put("ads_slogan", editInputTitle.getText());
        params.put("trick_img", backBackgroudUrl);
        params.put("red_id", redId);
        RequestManager.getInstance().postReEditAd(params, editOkCallBack);
    }

    /**
     * 获取百度BOS存储信息
     */
    private void getBOSInfo(File file) {
        // Credentials are fetched only on the first upload and then cached in bosDataBean. Each
        // network path here ends by clearing isSubmit or by handing off to bosUploadFile.
        if (bosDataBean == null) {
            showProgress();
            RequestManager.getInstance().getBaiduKey(new OkCallBack() {
                @Override
                public void onFailure(Call call, Exception e, int id) {
                    dismissProgress();
                    isSubmit = false;
                }

                @Override
                public void onResponse(int id, String response) {
                    dismissProgress();
                    // An empty or non-success response closes the progress and allows a retry. The ret value
                    // must be 200 for the upload to start.
                    if (!TextUtils.isEmpty(response) && JSONAnalysis.getInstance().isStatusRet(response)) {
                        Gson gson = new Gson();
                        BaiduBOSBean result = gson.fromJson(response, new TypeToken<BaiduBOSBean>() {
                        }.getType());
                        if (result == null) {
                            isSubmit = false;
                            MyUtils.showToast(getCurrContext(), getString(R.string.abnormal_data_error));
                            return;
                        } else if (result.getRet() == UrlConstants.REQUEST_SUCCESS) {
                            bosDataBean = result.getData();
                            try {
                                // The progress is dismissed before bosUploadFile, since that
                                // method shows its own around the background upload.
                                dismissProgress();
                                bosUploadFile(file);
                            } catch (FileNotFoundException e) {
                                dismissProgress();
                                isSubmit = false;
                                MyUtils.showToast(getCurrContext(), getString(R.string.file_not_found_error));
                            }
                        } else {
                            isSubmit = false;
                            MyUtils.showToast(getCurrContext(), result.getMsg());
                            return;
                        }
                    } else {
                        isSubmit = false;
                    }
                }
            });
        } else {
            // Credentials are already cached, so the upload starts with no request.
            try {
                dismissProgress();
                bosUploadFile(file);
            } catch (FileNotFoundException e) {
                dismissProgress();
                isSubmit = false;
                MyUtils.showToast(getCurrContext(), getString(R.string.file_not_found_error));
            }
        }
    }

    /**
     * BOS 上传文件
     *
     * @param file
     */
    private void bosUploadFile(File file) throws FileNotFoundException {
        // Reads the saved login data from the "userData" file. Missing data, a null data object,
        // or a null or empty token each abort with user_info_error and clear isSubmit.
        Object userData = SerializeUtils.readServiceListFromFile("userData");
        if (userData == null) {
            isSubmit = false;
            MyUtils.showToast(getCurrContext(), getString(R.string.user_info_error));
            return;
        } else {
            if (userData != null) {
                LoginDataBean LoginDataBean = (LoginDataBean) userData;
                if (LoginDataBean.getData() == null || LoginDataBean.getData().getToken() == null) {
                    isSubmit = false;
                    MyUtils.showToast(getCurrContext(), getString(R.string.user_info_error));
                    return;
                }
                String uid = String.valueOf(LoginDataBean.getData().getUid());
                String token = LoginDataBean.getData().getToken();
                if (TextUtils.isEmpty(token)) {
                    isSubmit = false;
                    MyUtils.showToast(getCurrContext(), getString(R.string.user_info_error));
                    return;
                }
            }
            // The compressed file may have been removed since it was picked; uploading stops here
            // if it no longer exists.
            if (!file.exists()) {
                isSubmit = false;
                MyUtils.showToast(getCurrContext(), getString(R.string.file_not_found_error));
                return;
            }
            String access = bosDataBean.getAccess();
            String secret = bosDataBean.getKey();
            String scope = bosDataBean.getBucket();
            // Credentials from bosDataBean are applied only when the client is first built.
            if (client == null) {
                BosClientConfiguration config = MyUtils.bosConfiguration();
                config.setCredentials(new DefaultBceCredentials(secret, access));
                client = new BosClient(config);
            }
            String imgurl = bosDataBean.getImgurl();
            String url = bosDataBean.getUrl();
            // Uploads are grouped into a folder named for today's date, e.g. yyyyMMdd.
            String format = "yyyyMMdd";
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            String dateStr = sdf.format(new Date());
            String uuid = MyUtils.getMyUUID();
            String name = file.getName();
            // The extension is the text after the last dot. "photo.jpg" gives "jpg" and "a.b.png"
            // gives "png"; a name with no dot gives "", so the key then ends in ".".
            String suffix = "";
            if (!TextUtils.isEmpty(name) && name.contains(".")) {
                suffix = name.substring(name.lastIndexOf(".") + 1);
            }
            showProgress();
            String finalSuffix = suffix;
            // BOS calls are blocking network calls, which Android does not allow on the UI thread.
            // Results come back through runOnUiThread.
            new Thread(() -> {
                String path = "";
                try {
                    // For photo.jpg the key is imgurl, "/", the date folder, "/", a fresh UUID and
                    // ".jpg". The UUID keeps each upload at a new key.
                    String key = imgurl + "/" + dateStr + "/" + uuid + "." + finalSuffix;
                    // Creates the bucket first if it doesn't exist, so putObject has a target.
                    if (!client.doesBucketExist(scope)) {
                        client.createBucket(scope);
                    }
                    PutObjectResponse putObjectResponse = client.putObject(scope, key, file);
                    URL presignedUrl = client.generatePresignedUrl(scope, key, -1);
                    if (TextUtils.isEmpty(putObjectResponse.getETag()) || presignedUrl == null || TextUtils.isEmpty(presignedUrl.toString())) {
                        MyUtils.showToast(getCurrContext(), getString(R.string.upload_data_error));
                    }
                    Log.e("MineDataActivity", "bosUploadFile: " + url + "/" + key);
                    // The public address is url joined to the key; this is what gets sent as
                    // trick_img.
                    path = url + "/" + key;
                    Log.e("MineDataActivity", "bosUploadFile: " + putObjectResponse.getETag());
                } catch (Exception e) {
                    runOnUiThread(() -> {
                        dismissProgress();
                    });
                    MyUtils.showToast(getCurrContext(), getString(R.string.upload_data_error));
                }
                // path is still "" if the upload threw, so the UI branch only dismisses the
                // progress and allows a retry. Only a path starting with "http" goes on to reEditAd.
                String finalPath = path;
                runOnUiThread(() -> {
                    if (!TextUtils.isEmpty(finalPath) && finalPath.startsWith("http")) {
                        upBackgroudImg = finalPath;
                        reEditAd(upBackgroudImg);
                    } else {
                        dismissProgress();
                        isSubmit = false;
                    }
                });
            }).start();
        }
    }
}
