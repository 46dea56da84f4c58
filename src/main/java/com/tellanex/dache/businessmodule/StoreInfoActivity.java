/*
 * Lets a merchant view and edit store details: it loads the current store record, fills the text
 * fields, the head and background images and an album grid of up to six images, then submits
 * changes. A save counts the newly picked local images and uploads each one to object storage on a
 * worker thread, using credentials fetched from the server. As each upload finishes, count is
 * lowered on the main thread, and the last successful one calls upDateShopInfo, which posts the
 * fields and collected URLs. The which field decides whether a photo result goes to the head, the
 * background or the album, and isSavaing blocks overlapping saves. The grid keeps a placeholder
 * entry as its add tile, which the save path strips before counting.
 */
package com.tellanex.dache.businessmodule;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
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

import com.baidubce.auth.DefaultBceCredentials;
import com.baidubce.services.bos.BosClient;
import com.baidubce.services.bos.BosClientConfiguration;
import com.baidubce.services.bos.model.PutObjectResponse;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.tellanex.dache.MyApplication;
import com.tellanex.dache.R;
import com.tellanex.dache.beans.BusinessCenterBean;
import com.tellanex.dache.beans.ImgBean;
import com.tellanex.dache.camera_custom.PhotoPickerIntent;
import com.tellanex.dache.camera_custom.PhotoPreviewIntent;
import com.tellanex.dache.camera_custom.SelectModel;
import com.tellanex.dache.camera_custom.SystemFunctionHelper;
import com.tellanex.dache.camera_custom.SystemPermissionHelper;
import com.tellanex.dache.mode.event.ToOpenEvent;
import com.tellanex.dache.okhttps.OkCallBack;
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
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//店铺信息
public class StoreInfoActivity extends BaseActivity implements CommonPopupWindow.ViewInterface {

    private static final String TAG = "StoreInfoActivity";

    @BindView(R.id.title_left)
    ImageButton titleLeft;
    @BindView(R.id.iv_store_head)
    ImageView ivStoreHead;
    @BindView(R.id.rl_store_head)
    RelativeLayout rlStoreHead;
    @BindView(R.id.iv_ad_background)
    ImageView ivAdBackground;
    @BindView(R.id.card_add_ad_img)
    CardView cardAddAdImg;
    @BindView(R.id.tv_shope_name)
    EditText tvShopeName;
    @BindView(R.id.rl_store_name)
    RelativeLayout rlStoreName;
    @BindView(R.id.rl_store_phone)
    RelativeLayout rlStorePhone;
    @BindView(R.id.rl_store_address)
    RelativeLayout rlStoreAddress;
    @BindView(R.id.rl_store_describe)
    RelativeLayout rlStoreDescribe;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.view8)
    View view8;
    @BindView(R.id.rl_store_open_time)
    RelativeLayout rlStoreOpenTime;
    @BindView(R.id.tv_stroe_save)
    TextView tvStroeSave;
    @BindView(R.id.rl_car_back)
    RelativeLayout rlCarBack;
    @BindView(R.id.tv_store_close)
    TextView tvStoreClose;
    @BindView(R.id.tv_address_content)
    TextView tvAddressContent;
    @BindView(R.id.et_phone_content)
    EditText evPhoneContent;
    @BindView(R.id.et_describe_content)
    EditText evDescribeContent;
    @BindView(R.id.et_time_content)
    EditText evTimeContent;
    @BindView(R.id.tv_delete)
    TextView tvDelete;


    /**
     * Compressed head image picked on this screen; null until the user picks one, and a non-null
     * value is what makes a save upload it and send head_img.
     */
    private File headImg;
    /**
     * Compressed background picked on this screen; like headImg, a non-null value makes the save
     * upload it and send background_img.
     */
    private File backgroundImg;
    private CommonPopupWindow popupWindow;
    private SystemFunctionHelper helper;
    private SystemPermissionHelper systemPermissionHelper;

    /**
     * Target of the next photo result: 1 for the head image, 2 for the background, 0 for the album
     * grid. onActivityResult routes by it and resets it to 0 after a head or background result.
     */
    private int which = 0;
    /**
     * Upload credentials, bucket and path prefixes from the server; filled by baiduCallBack at
     * start or by getBOSInfo on demand, and read by bosUploadFile.
     */
    private BaiduBOSBean.DataBean bosDataBean = null;

    /**
     * Fetched from initData so credentials are usually cached before the first save; any unusable
     * reply just leaves bosDataBean null, and getBOSInfo then fetches again.
     */
    OkCallBack baiduCallBack = new OkCallBack() {
        @Override
        public void onResponse(int code, String result) {
            //响应中含有密钥，不写入日志
            Log.e(TAG, "baidu-onResponse");
            if (TextUtils.isEmpty(result)) {
                return;
            }
            if (!JSONAnalysis.getInstance().isStatusRet(result)) {
                return;
            }
            Gson gson = new Gson();
            BaiduBOSBean bosBean = gson.fromJson(result, new TypeToken<BaiduBOSBean>() {
            }.getType());
            if (bosBean == null) {
                MyUtils.showToast(getCurrContext(), getString(R.string.abnormal_data_error));
                return;
            }
            if (bosBean.getRet() != UrlConstants.REQUEST_SUCCESS) {
                MyUtils.showToast(getCurrContext(), bosBean.getMsg());
                return;

            }
            bosDataBean = bosBean.getData();
        }

        @Override
        public void onFailure(Call call, Exception e, int id) {
            Log.e(TAG, "baidu-onFailure: " + e);
        }
    };

    /**
     * Built on the first upload from the credentials held at that moment and reused for every
     * later upload while the activity lives.
     */
    private BosClient client;
    private ImgBean imgBean;
    /**
     * Album entries sent with the next update, each carrying its 1-based sort; cleared at the
     * start of every save.
     */
    private List<ImgBean> upListImgs = new ArrayList<>();
    /**
     * Uploads and remote album entries still to be processed in the current save; reaching zero on
     * a success path sends the update request.
     */
    private int count;
    /**
     * Number of remote album entries met so far in the save loop, used to map the loop index onto
     * compressImgs, which holds local files only.
     */
    private int httpUrl = 0;
    private int storeId;
    private String storeAddress;
    private String storeName;

    /**
     * Free fare state read from the store record, where 1 shows as opened; passed on to
     * FreeCarBackActivity.
     */
    private int isOpen;
    /**
     * Starts as an empty bean so the extra passed to FreeCarBackActivity is non-null before the
     * store record loads.
     */
    private BusinessCenterBean.MerchantBean.FreeFareBean freeFareBean = new BusinessCenterBean.MerchantBean.FreeFareBean();


    /**
     * Receives the path chosen through the camera or album sheet.
     */
    private SystemFunctionHelper.OnActionListener onActionListener = new SystemFunctionHelper.OnActionListener() {
        //选择头像后回调
        @Override
        protected void onPhotoSelect(String imagePath) {
            super.onPhotoSelect(imagePath);
            // which was set by the click that opened the sheet, so the result fills the head or
            // the background; with which at 0 nothing is stored.
            switch (which) {
                case 1:
                    // The compressed file replaces any earlier pick; it is shown with the
                    // rounded-corner options now and uploaded only on save.
                    headImg = CompressUtils.getimage(imagePath, 99, StoreInfoActivity.this);
                    Glide.with(StoreInfoActivity.this)
                            .asBitmap()
                            .load(headImg)
                            .apply(glideOption)
                            .into(ivStoreHead);
                    break;
                case 2:
                    backgroundImg = CompressUtils.getimage(imagePath, 98, StoreInfoActivity.this);
                    Glide.with(StoreInfoActivity.this)
                            .asBitmap()
                            .load(backgroundImg)
                            .into(ivAdBackground);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Only fetches the upload credentials; the store record is loaded separately by
     * getBusinessCenter.
     */
    @Override
    protected void initData() {

        //百度基本信息
        com.tellanex.dache.okhttps.RequestManager.getInstance().getBaiduKey(baiduCallBack);
    }

    private RequestOptions glideOption;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //软键盘弹出时平移窗口
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_store_info);
        ButterKnife.bind(this);
        setStatusBarTextColor(false);
        // Registered here and unregistered in onDestroy, so toWXPay receives ToOpenEvent only
        // while the activity exists.
        EventBus.getDefault().register(this);

        // initRey must run before getBusinessCenter, since the store reply fills gridAdapter, and
        // the permission result handler relies on systemPermissionHelper created there.
        initRey();
        initData();
        initTopMargin();
        getBusinessCenter();
        // Rounded 4 dp corners plus the default head icon for error and placeholder; used for the
        // head image both when picked and when loaded from the server.
        glideOption = RequestOptions.bitmapTransform(new RoundedCorners(MyUtils.dip2px(this, 4)))
                .error(R.mipmap.icon_store_default_head)
                .placeholder(R.mipmap.icon_store_default_head);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Waits for the first layout pass after a post to view8, reads the grid's measured height and
     * makes it view8's top margin.
     */
    private void initTopMargin() {
        view8.post(new Runnable() {
            @Override
            public void run() {
                recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removing the listener first keeps later layout passes, including the one
                        // set off by setLayoutParams below, from running this again.
                        recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        //让view8位于图片列表下方
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view8.getLayoutParams();
                        params.topMargin = recyclerView.getMeasuredHeight();
                        view8.setLayoutParams(params);
                    }
                });
            }
        });
    }

    /**
     * Same margin update for later changes to the grid contents; posting defers reading the height
     * until the calls that changed the data have returned.
     */
    final void setTopMargin() {
        recyclerView.post(() -> {
            //让view8位于图片列表下方
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view8.getLayoutParams();
            params.topMargin = recyclerView.getMeasuredHeight();
            view8.setLayoutParams(params);
        });
    }

    /**
     * True from the moment a save is accepted until the update fails or is rejected, or an upload
     * step resets it.
     */
    private boolean isSavaing;

    /**
     * num selects the slot the URL fills (1 head, 2 background, 3 album) and sort is the album
     * position. With no credentials cached, each call fetches them on its own and uploads from the
     * reply; otherwise it uploads at once.
     */
    private void getBOSInfo(int num, File upqFile, int sort) {
        if (bosDataBean == null) {
            //百度基本信息
            com.tellanex.dache.okhttps.RequestManager.getInstance().getBaiduKey(new OkCallBack() {
                @Override
                public void onResponse(int code, String result) {
                    dismissProgress();
                    if (TextUtils.isEmpty(result)) {
                        return;
                    }
                    if (!JSONAnalysis.getInstance().isStatusRet(result)) {
                        return;
                    }
                    Gson gson = new Gson();
                    BaiduBOSBean bosBean = gson.fromJson(result, new TypeToken<BaiduBOSBean>() {
                    }.getType());
                    if (bosBean == null) {
                        MyUtils.showToast(getCurrContext(), getString(R.string.abnormal_data_error));
                        // Without credentials no upload can happen, so an unusable reply closes
                        // the screen.
                        finishActivity();
                        return;
                    }
                    if (bosBean.getRet() != UrlConstants.REQUEST_SUCCESS) {
                        MyUtils.showToast(getCurrContext(), bosBean.getMsg());
                        finishActivity();
                        return;

                    }
                    bosDataBean = bosBean.getData();
                    try {
                        dismissProgress();
                        bosUploadFile(num, upqFile, sort);
                    } catch (FileNotFoundException e) {
                        dismissProgress();
                        MyUtils.showToast(getCurrContext(), getString(R.string.file_not_found_error));
                    }
                }

                @Override
                public void onFailure(Call call, Exception e, int id) {
                    dismissProgress();
                    // A failed credential fetch ends the save and lets the user try again.
                    isSavaing = false;
                }
            });
            return;
        }
        try {
            bosUploadFile(num, upqFile, sort);
            dismissProgress();
        } catch (FileNotFoundException e) {
            dismissProgress();
            MyUtils.showToast(getCurrContext(), getString(R.string.file_not_found_error));
            return;
        }

    }

    /**
     * Checks the stored login and the file, builds the object key, then uploads on a worker thread
     * because Android forbids network calls on the main thread; results come back through
     * runOnUiThread.
     */
    private void bosUploadFile(int num, File upqFile, int sort) throws FileNotFoundException {
        // userData is the login saved by SerializeUtils; its token is only checked here and is not
        // passed to the upload.
        Object userData = SerializeUtils.readServiceListFromFile("userData");
        // Uploads need a stored login with a non-empty token. Otherwise it returns before any
        // network call; count is not lowered, but saving is allowed again.
        if (userData == null) {
            MyUtils.showToast(getCurrContext(), getString(R.string.user_info_error));
            isSavaing = false;
            return;
        } else {
            LoginDataBean currentData = (LoginDataBean) userData;
            if (currentData.getData() == null || currentData.getData().getToken() == null) {
                MyUtils.showToast(getCurrContext(), getString(R.string.user_info_error));
                isSavaing = false;
                return;
            }
            currentData.getData().getUid();
            String token = currentData.getData().getToken();
            if (TextUtils.isEmpty(token)) {
                MyUtils.showToast(getCurrContext(), getString(R.string.user_info_error));
                isSavaing = false;
                return;
            }
        }

        // Checked on the calling thread, so a missing file ends the save before any worker thread
        // is started.
        if (!upqFile.exists()) {
            MyUtils.showToast(getCurrContext(), getString(R.string.file_not_found_error));
            isSavaing = false;
            return;
        }
        String secretKey = bosDataBean.getAccess();//密钥
        String accessKey = bosDataBean.getKey();//密钥key
        String bucketName = bosDataBean.getBucket();//bucket
        if (client == null) {
            BosClientConfiguration config = MyUtils.bosConfiguration();
            config.setCredentials(new DefaultBceCredentials(accessKey, secretKey));
            client = new BosClient(config);
        }
        String filepath = bosDataBean.getImgurl();
        String url = bosDataBean.getUrl();
        // The key is the imgurl prefix, the day as yyyyMMdd, a fresh UUID and the original suffix.
        // For a file named a.b.jpg the suffix is jpg, since lastIndexOf picks the last dot; a name
        // without a dot leaves the suffix empty and the key ends in a dot.
        String format = new SimpleDateFormat("yyyyMMdd").format(new Date());
        String uuid = MyUtils.getMyUUID();
        String fileName = upqFile.getName();
        String houZhui = "";
        if (!TextUtils.isEmpty(fileName) && fileName.contains(".")) {//.png
            houZhui = fileName.substring(fileName.lastIndexOf(".") + 1);
        }
        // Effectively final copy for the lambda below, since houZhui is reassigned.
        String finalHouZhui = houZhui;
        new Thread(() -> {
            String uploadedUrl = null;
            try {
                String key = filepath + "/" + format + "/" + uuid + "." + finalHouZhui;
                // Creates the bucket on first use if it does not exist yet.
                if (!client.doesBucketExist(bucketName)) {//没有仓库则创建
                    client.createBucket(bucketName);
                }
                PutObjectResponse putObject = client.putObject(bucketName, key, upqFile);
                // The presigned URL only feeds the check below; the URL kept is the base url plus
                // the key.
                URL presignedUrl = client.generatePresignedUrl(bucketName, key, -1);
                if (TextUtils.isEmpty(putObject.getETag()) || presignedUrl == null || TextUtils.isEmpty(presignedUrl.toString())) {
                    MyUtils.showToast(getCurrContext(), getString(R.string.upload_data_error));
                    finishActivity();
                }
                uploadedUrl = url + "/" + key;
            } catch (Exception e) {
                runOnUiThread(() -> {
                    MyUtils.showToast(getCurrContext(), getString(R.string.upload_data_error));
                    dismissProgress();
                    finishActivity();
                });
            }
            // Runs on the main thread even after an exception, with uploadedUrl still null, so every
            // upload gets counted off exactly once.
            String finalUrl = uploadedUrl;
            runOnUiThread(() -> {
                // A missing or non-http URL marks a failed upload: it is counted off without the
                // zero check, so only a successful upload can trigger the submit.
                if (TextUtils.isEmpty(finalUrl)
                        || !finalUrl.startsWith("http")) {
                    count--;
                    dismissProgress();
                    return;
                }
                Log.e(TAG, "imgUrl-bosUploadFile: " + finalUrl);
                getHttpUrl(num, finalUrl, sort);

                // Lowered after getHttpUrl so the URL is already stored when the last upload
                // triggers upDateShopInfo. Example: a new head plus two local album images gives
                // count 3, and the third completion, in whatever order, submits.
                count--;
                if (count == 0) {
                    upDateShopInfo();
                }
            });
        }).start();
        dismissProgress();
    }

    private String upHeadImg;
    private String upBackgroundImg;
    /**
     * Stores an uploaded URL by slot. Album entries need a sort other than 0, so head and
     * background uploads, which pass 0, never enter upListImgs; album entries are added in
     * completion order and carry their sort.
     */
    private void getHttpUrl(int num, String url, int sort) {
        if (num == 1) {
            upHeadImg = url;
        }
        if (num == 2) {
            upBackgroundImg = url;
        }
        if (num == 3 && sort != 0) {
            imgBean = new ImgBean();
            imgBean.setImg_url(url);
            imgBean.setSort(sort);
            upListImgs.add(imgBean);
        }
    }

    @OnClick({R.id.title_left, R.id.rl_store_head, R.id.card_add_ad_img, R.id.rl_store_address, R.id.rl_store_describe, R.id.rl_store_open_time, R.id.tv_stroe_save, R.id.rl_car_back, R.id.rl_store_phone, R.id.rl_store_name})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.title_left:
                // Back hands this activity to MyApplication.removeActivity.
                MyApplication.getInstance().removeActivity(this);
                break;
            // These rows do nothing on click.
            case R.id.rl_store_address://店铺地址
            case R.id.rl_store_describe://店铺描述
            case R.id.rl_store_open_time://营业时间
            case R.id.rl_store_phone://店铺电话
            case R.id.rl_store_name://店铺名称
                break;
            case R.id.rl_car_back:
                // Both branches start FreeCarBackActivity with the same three extras, so the
                // target gets the current isOpen either way.
                if (isOpen != 1) {//未开启免费返
                    Intent intent = new Intent(this, FreeCarBackActivity.class);
                    intent.putExtra("merchantId", storeId);
                    intent.putExtra("isOpen", isOpen);
                    intent.putExtra("opened", freeFareBean);
                    startActivity(intent);

                } else {//已开启
                    Intent storeStateActivity = new Intent(this, FreeCarBackActivity.class);
                    storeStateActivity.putExtra("merchantId", storeId);
                    storeStateActivity.putExtra("isOpen", isOpen);
                    storeStateActivity.putExtra("opened", freeFareBean);
                    startActivity(storeStateActivity);
                }
                break;
            case R.id.rl_store_head:
                showPopWindowHead();
                // which only matters once the photo result arrives, so setting it before or after
                // showing the sheet works alike.
                which = 1;
                break;
            case R.id.card_add_ad_img:
                which = 2;
                showPopWindowHead();
                break;

            case R.id.tv_stroe_save:
                // Blocks a second save while uploads or the submit are running. It is cleared when
                // the update is rejected or a step fails; on success the screen closes.
                if (isSavaing) {
                    MyUtils.showToast(this, "资料正在上传中，请勿重复提交");
                    break;
                } else {
                    isSavaing = true;
                }
                // Each save recounts from scratch: one per newly picked head or background file,
                // plus one per album entry.
                count = 0;
                //重新提交时清空上次的上传记录
                httpUrl = 0;
                compressImgs.clear();
                upListImgs.clear();
                // The head and background count only when a new local file was picked here.
                if (headImg != null) {
                    count++;
                }
                if (backgroundImg != null) {
                    count++;
                }
                if (images != null && images.size() > 0) {
                    // setNewData appends the placeholder to the very list it gets, and images is
                    // that list after a picker result or the store load, so the add tile is
                    // dropped here before counting; remove drops only the first match. Example: a
                    // new head and an album of one local path and one http URL give count 1 + 2 =
                    // 3.
                    images.remove("000000");
                    count = count + images.size();
                }
                // With nothing to upload, the update is sent straight away with the text fields.
                if (count <= 0) {
                    upDateShopInfo();
                    return;
                }
                if (headImg != null) {
                    //获取bos基础信息-上传文件
                    getBOSInfo(1, headImg, 0);
                }
                if (backgroundImg != null) {
                    //获取bos基础信息-上传文件
                    getBOSInfo(2, backgroundImg, 0);
                }
                //RecyerView-图片上传
                if (images != null && images.size() > 0) {
                    List<File> listImgs = new ArrayList<>();
                    for (int i = 0; i < images.size(); i++) {
                        if (images.get(i).equals("000000")) {
                            return;
                        }
                        String lowerImg = images.get(i).toLowerCase(Locale.getDefault());
                        // Album entries that are already remote are reused as they are. They are
                        // counted off at once, so a save with only remote images submits from this
                        // loop. Their sort is 1-based like the uploaded ones'.
                        if (lowerImg.startsWith("http://") || lowerImg.startsWith("https://")) {
                            httpUrl++;
                            count--;
                            imgBean = new ImgBean();
                            imgBean.setImg_url(images.get(i));
                            imgBean.setSort(i + 1);
                            upListImgs.add(imgBean);
                            if (count == 0) {
                                upDateShopInfo();
                            }
                            continue;
                        }
                        // Local paths are compressed and queued; because compressImgs holds local
                        // files only, i - httpUrl is the index of the file just added. Example:
                        // album [http x, local y] reaches y with i 1 and httpUrl 1, uploading
                        // compressImgs.get(0) with sort 2.
                        File file = CompressUtils.getimage(images.get(i), i, this);
                        Log.e(TAG, "images--: " + file);
                        compressImgs.add(file);
                        //获取bos基础信息-上传文件
                        getBOSInfo(3, compressImgs.get(i - httpUrl), i + 1);
                    }
                }
                break;
        }
        dismissProgress();
    }

    /**
     * Ignores a tap while the sheet is open. The layout is inflated and measured once just to
     * learn its height, so the sheet spans the full width at that height; the builder makes its
     * own view and hands it to getChildView.
     */
    public void showPopWindowHead() {
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        View headView = LayoutInflater.from(this).inflate(R.layout.item_store_head, null);
        CommonUtil.measureWidthAndHeight(headView);
        int measuredHeight = headView.getMeasuredHeight();
        popupWindow = new CommonPopupWindow.Builder(StoreInfoActivity.this)
                .setView(R.layout.item_store_head)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, measuredHeight)
                .setBackGroundLevel(0.5f)//取值范围0.0f-1.0f 值越小越暗
                .setAnimationStyle(R.style.AnimUp)
                .setViewOnclickListener(this)
                .create();

        popupWindow.showAtLocation(findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void getChildView(View view, int layoutResId) {
        // A new helper is made each time the sheet is built, and onActivityResult and
        // onRequestPermissionsResult forward to whichever is current.
        helper = new SystemFunctionHelper(onActionListener, "userhead", StoreInfoActivity.this);
        Button tv_gallery = view.findViewById(R.id.btn_take_photo);
        Button tv_photograph = view.findViewById(R.id.btn_select_photo);
        Button cancel = view.findViewById(R.id.btn_cancel);
        // The button with id btn_take_photo opens the camera and btn_select_photo opens the album;
        // each closes the sheet after starting its action.
        tv_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.openCamera();
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
        tv_photograph.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.openPhotoAlbum();
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }

            }
        });

        // A touch on the sheet's root that no button took closes the sheet and is consumed.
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
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // helper exists only after the sheet has been shown once, while systemPermissionHelper is
        // created in initRey.
        if (helper != null) {
            helper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

        systemPermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored and which keeps its value.
        if (resultCode == RESULT_OK) {
            // which 1 or 2 means the result belongs to a head or background pick; an album tile
            // click sets which to 0, so album results reach the else branch.
            if (which == 1 || which == 2) {
                helper.onActivityResult(requestCode, resultCode, data);
                which = 0;
            } else {
                // 10 is the picker request and 99 the preview request started by imageIntent; each
                // returns the full resulting path list under its own key.
                if (requestCode == 10) {
                    images = data.getStringArrayListExtra("select_result");
                } else if (requestCode == 99) {
                    images = data.getStringArrayListExtra("preview_result");
                }
                //更新选择的图片集合
                gridAdapter.setNewData(images);
                // setNewData has just appended the placeholder to images if it holds fewer than
                // six, and the margin then follows the new grid height.
                setTopMargin();
            }
        }
    }

    GridAdapter gridAdapter;

    //点击的编辑位置
    private int pos;


    //记录要上传的图片路径
    private ArrayList<String> images = new ArrayList<>();

    //压缩后待上传的图片
    private List<File> compressImgs = new ArrayList<>();

    /**
     * Handles only PERMISSION_CODE, requested when an album tile is clicked without camera and
     * storage permission: a grant opens imageIntent, a refusal shows a notice and a final refusal
     * offers the settings dialog.
     */
    private SystemPermissionHelper.GrantCallback grantCallback = new SystemPermissionHelper.GrantCallback() {
        @Override
        public void onAgree(int requestCode) {
            super.onAgree(requestCode);
            if (requestCode == PERMISSION_CODE) {
                imageIntent();
            }
        }

        @Override
        public void onRefuse(int requestCode) {
            super.onRefuse(requestCode);
            if (requestCode == PERMISSION_CODE) {
                systemPermissionHelper.openPermissionUnavailableDialog("你已拒绝访问存储权限,该功能不可使用!");
            }
        }

        @Override
        public void onFinalRefuse(int requestCode) {
            super.onFinalRefuse(requestCode);
            if (requestCode == PERMISSION_CODE) {
                systemPermissionHelper.openSettingPermissionDialog("你已拒绝访问存储权限,请在应用信息页面权限设置中,开启此权限.", requestCode);
            }
        }
    };

    RequestManager glide;
    private static final int PERMISSION_CODE = 999;//权限code

    /**
     * Sets up the 3-column album grid with drag and delete, the permission helper and the Glide
     * manager GridAdapter loads with; the store reply and album callbacks all rely on what is
     * created here.
     */
    private void initRey() {

        systemPermissionHelper = new SystemPermissionHelper(grantCallback, this);
        glide = Glide.with(this);
        gridAdapter = new GridAdapter(R.layout.item_photoutils_image, null, getApplicationContext());

        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));


        // The callback gets tvDelete as the delete target shown while dragging; the listener below
        // only restyles it.
        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(gridAdapter, tvDelete);
        //设置监听器
        itemDragAndSwipeCallback.setDragListener(new ItemDragAndSwipeCallback.DragListener() {
            @Override
            public void deleteState(boolean delete) {
                // deleteState switches tvDelete between two colours and texts, and dragState shows
                // it only while a drag is running.
                if (delete) {
                    tvDelete.setBackgroundResource(R.color.darkred);
                    tvDelete.setText(getResources().getString(R.string.post_delete_tv_s));
                } else {
                    tvDelete.setBackgroundResource(R.color.red);
                    tvDelete.setText(getResources().getString(R.string.post_delete_tv_d));
                }
            }

            @Override
            public void dragState(boolean start) {
                if (start) {
                    tvDelete.setVisibility(View.VISIBLE);
                } else {
                    tvDelete.setVisibility(View.GONE);
                }
            }

            @Override
            public void clearView() {
                // After 100 ms the adapter's current list goes back through setNewData, which
                // restores the placeholder if a deletion left fewer than six, and the margin is
                // recomputed.
                recyclerView.postDelayed(() -> {
                    List<String> data = gridAdapter.getData();//拖拽移除后的数据
                    gridAdapter.setNewData(data);
                    setTopMargin();
                }, 100);

            }
        });
        ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        mItemTouchHelper.attachToRecyclerView(recyclerView);
        // Drag starts from the image view on long press; the placeholder tile has its long click
        // cleared in onBindViewHolder so it cannot be dragged.
        gridAdapter.enableDragItem(mItemTouchHelper, R.id.iv_item_img, true);

        gridAdapter.setOnItemDragListener(new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {

            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {

            }
        });
        gridAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // pos records the tile for imageIntent, and which 0 routes the coming result to
                // the album branch of onActivityResult.
                pos = position;
                which = 0;
                String permissionCamera = Manifest.permission.CAMERA;
                String permissionWriteStorage = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                //开启CAMERA权限
                if (systemPermissionHelper.checkPermissions(new String[]{permissionCamera, permissionWriteStorage})) {
                    imageIntent();
                } else {
                    systemPermissionHelper.requestPermissions(PERMISSION_CODE);
                }

            }
        });

        recyclerView.setAdapter(gridAdapter);
        // An empty list becomes a single placeholder, so the grid starts with just the add tile.
        gridAdapter.setNewData(null);//第一条增加图片加号
    }

    //图片删除 浏览
    private void imageIntent() {

        // The placeholder tile opens a multi-select picker capped at six, matching the grid limit;
        // any other tile opens a preview at its position. Both get the adapter list, placeholder
        // included when present, and return with codes 10 and 99.
        if (gridAdapter != null) {
            List<String> data = gridAdapter.getData();
            if (data.get(pos).equals("000000")) {
                final PhotoPickerIntent pickerIntent = new PhotoPickerIntent(this);
                //设置选择模式
                pickerIntent.setSelectModel(SelectModel.MULTI);
                //是否显示拍照图标
                pickerIntent.setShowCarema(true);
                //最多选择照片数量
                pickerIntent.setMaxTotal(6);
                //已选中的照片地址， 用于回显选中状态
                ArrayList<String> paths = (ArrayList<String>) gridAdapter.getData();
                pickerIntent.setSelectedPaths(paths);
                //打开选择页面
                startActivityForResult(pickerIntent, 10);

            } else {//浏览图片
                PhotoPreviewIntent mPhotoPreviewIntent = new PhotoPreviewIntent(this);
                //当前预览照片的位置
                mPhotoPreviewIntent.setCurrentItem(pos);
                //所有已选中照片的地址  用于回显选中状态

                ArrayList<String> paths = (ArrayList<String>) gridAdapter.getData();
                mPhotoPreviewIntent.setPhotoPaths(paths);
                //是否点击放大图片查看
                mPhotoPreviewIntent.setImageShowType(false);
                //打开图片预览页面
                startActivityForResult(mPhotoPreviewIntent, 99);
            }
        }

    }


    /**
     * head_img and background_img are sent only when a new file was picked, so an untouched image
     * keeps its server value. album is always sent, as JSON of upListImgs, so it holds only what
     * this save collected.
     */
    private void upDateShopInfo() {
        //上传服务器
        Map<String, Object> params = new HashMap<>();
        params.put("id", storeId);//商家ID
        if (headImg != null) {
            params.put("head_img", upHeadImg);//商家头像
        }
        params.put("store_name", tvShopeName.getText());//商家名称
        if (backgroundImg != null) {
            params.put("background_img", upBackgroundImg);//商家背景图
        }
        params.put("phone", evPhoneContent.getText());//商家电话
        params.put("desc", evDescribeContent.getText());//商家描述信息
        params.put("open_time", evTimeContent.getText());//商家营业时间
        String toJson = JSONAnalysis.gsonToString(upListImgs);
        params.put("album", toJson);//商家相册
        Log.e(TAG, "upDateShopInfo: " + upHeadImg + upBackgroundImg + toJson);
        com.tellanex.dache.okhttps.RequestManager.getInstance().postUpDateShopInfo(params, updateOkCallBack);
    }


    /**
     * Success shows a toast and closes after 500 ms. A rejection or failure re-enables saving and
     * passes the adapter's own list back through setNewData, which re-appends the placeholder the
     * save removed when fewer than six images remain.
     */
    private OkCallBack updateOkCallBack = new OkCallBack() {
        @Override
        public void onResponse(int code, String result) {
            dismissProgress();
            Log.e(TAG, "update-onResponse: " + result);
            boolean statusRet = JSONAnalysis.getInstance().isStatusRet(result);
            String msg = JSONAnalysis.getInstance().getMsg(result);
            if (statusRet) {
                MyUtils.showToast(StoreInfoActivity.this, getString(R.string.change_success));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finishActivity();
                    }
                }, 500);
            } else {
                setPromptContent(msg);
                isSavaing = false;
                gridAdapter.setNewData(gridAdapter.getData());
            }
        }

        @Override
        public void onFailure(Call call, Exception e, int id) {
            dismissProgress();
            isSavaing = false;
            gridAdapter.setNewData(gridAdapter.getData());
        }
    };

    /**
     * Shows progress and requests the store record; okCallBack fills the screen and closes the
     * dialog. Also rerun on every ToOpenEvent.
     */
    private void getBusinessCenter() {
        showProgress();
        //店铺信息
        com.tellanex.dache.okhttps.RequestManager.getInstance().getStoreCenterState(okCallBack);

    }

    private OkCallBack okCallBack = new OkCallBack() {
        @Override
        public void onFailure(Call call, Exception e, int id) {
            Log.e(TAG, "center-onFailure: " + e);
            dismissProgress();
        }

        @Override
        public void onResponse(int code, String result) {
            Log.e(TAG, "center-onResponse: " + result);
            // On an error reply the message is shown and the progress dialog is closed.
            if (!JSONAnalysis.getInstance().isStatusRet(result)) {
                JSONAnalysis.getInstance().loadMsg(getCurrContext(), result);
                dismissProgress();
                return;
            }
            String dataMsg = JSONAnalysis.getInstance().getDataMsg(result);
            BusinessCenterBean businessCenterBean = JSONAnalysis.gsonToBean(dataMsg, BusinessCenterBean.class);

            // Without a merchant in the reply nothing on screen changes.
            if (businessCenterBean != null && businessCenterBean.getMerchant() != null) {
                // Server URLs go into the upload fields so they show now; a new upload overwrites
                // them before upDateShopInfo sends them.
                upHeadImg = businessCenterBean.getMerchant().getHead_img();
                upBackgroundImg = businessCenterBean.getMerchant().getBackground_img();

                //店铺免费返
                isOpen = businessCenterBean.getMerchant().getFree_fare().getIs_open();
                if (isOpen == 1) {
                    tvStoreClose.setText("已开启");
                } else {
                    tvStoreClose.setText("未开启");
                }
                storeId = businessCenterBean.getMerchant().getId();//商家ID
                storeName = businessCenterBean.getMerchant().getStore_name();
                storeAddress = businessCenterBean.getMerchant().getAddress_name();
                Glide.with(StoreInfoActivity.this).load(upHeadImg)
                        .apply(glideOption)
                        .into(ivStoreHead);
                Glide.with(StoreInfoActivity.this).load(upBackgroundImg).into(ivAdBackground);

                //freeFareBean传值到免费返页面
                freeFareBean = businessCenterBean.getMerchant().getFree_fare();

                tvShopeName.setText(storeName);
                tvAddressContent.setText(storeAddress);
                evDescribeContent.setText(businessCenterBean.getMerchant().getDesc());
                evPhoneContent.setText(businessCenterBean.getMerchant().getPhone());
                evTimeContent.setText(businessCenterBean.getMerchant().getOpen_time());

                // A non-empty album replaces the contents of images in place, so it stays the list
                // the adapter and the save path share; these entries are server URLs, which the
                // save loop reuses instead of uploading. An empty album leaves the grid as it was.
                if (businessCenterBean.getMerchant() != null && businessCenterBean.getMerchant().getAlbum() != null
                        && businessCenterBean.getMerchant().getAlbum().size() > 0) {
                    List<String> realImgs = new ArrayList<>();
                    for (int i = 0; i < businessCenterBean.getMerchant().getAlbum().size(); i++) {
                        String img_url = businessCenterBean.getMerchant().getAlbum().get(i).getImg_url();
                        realImgs.add(img_url);
                    }
                    images.clear();
                    images.addAll(realImgs);
                    Log.e(TAG, "imagesize: " + images.size());
                    //更新选择的图片集合
                    gridAdapter.setNewData(images);
                    setTopMargin();
                }
            }
            dismissProgress();
        }
    };

    /**
     * Album grid over path strings in which the entry 000000 is the add tile rather than an image.
     */
    public class GridAdapter extends BaseItemDraggableAdapter<String, BaseViewHolder> {

        public GridAdapter(int layoutResId, @Nullable List<String> data, Context context) {
            super(layoutResId, data);
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            if (getItem(position).equals("000000")) {//加号不响应
                holder.getView(R.id.iv_item_img).setOnLongClickListener(null);
            }
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            ImageView ivImage = helper.getView(R.id.iv_item_img);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivImage.getLayoutParams();
            //不同的一行个数，会影响到传的值3和4
            layoutParams.width = CommonUtil.getItemImageWidth(mContext, 3);
            layoutParams.height = layoutParams.width;
            ivImage.setLayoutParams(layoutParams);
            // The add tile gets no image resource; both kinds of tile report clicks to the child
            // click listener set in initRey.
            if (item.equals("000000")) {
                helper.setImageResource(R.id.iv_item_img, 0);

                helper.addOnClickListener(R.id.iv_item_img);
            } else {
                //设置每个item的图片
                glide.load(item).into((ImageView) helper.getView(R.id.iv_item_img));
                helper.addOnClickListener(R.id.iv_item_img);
            }
        }

        /**
         * Normalizes every list given to the adapter: null becomes an empty list, and below six
         * entries a placeholder is added unless the last entry already is one. It adds to the
         * caller's list itself. Example: 2 paths become 3 entries, while 6 paths stay 6.
         */
        @Override
        public void setNewData(@Nullable List<String> data) {
            if (data == null) {
                data = new ArrayList<>();
            }
            if (data.size() < 6) {   //如果没有达到最大张数，则在最后添加一个添加图片
                if (data.isEmpty() || !TextUtils.equals(data.get(data.size() - 1), "000000")) {
                    data.add("000000");
                }
            }
            super.setNewData(data);
        }
    }
    /**
     * Runs on the main thread for each posted ToOpenEvent; both branches reload the store record,
     * so the free fare state and fields are read from the server again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toWXPay(ToOpenEvent toOpenEvent) {
        if (toOpenEvent == null) {
            return;
        }
        if (toOpenEvent.isOpen()) {
            getBusinessCenter();
            return;
        }
        getBusinessCenter();
    }
}
