/*
 * Runs the ID-card real-name verification screen. Each side of the card is photographed,
 * compressed and uploaded to object storage, while the OCR SDK reads its fields into the shared
 * request bean. The front and back image URLs (pathFront, pathBcak) are set only when an upload
 * finishes for a side whose recognition has not failed, and toNext enables the next button only
 * when both are non-empty. Submitting posts the bean, and the server's isRealName value routes to
 * a success screen, a payment screen or an RPSDK liveness check, whose pass result posts a ticket
 * id and routes again. When the launching intent carries earlier data, useUploadInfo prefills the
 * bean and paths and may forward at once.
 */
package com.tellanex.dache.accountsafemodule;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.security.rp.RPSDK;
import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.baidu.ocr.ui.camera.CameraNativeHelper;
import com.baidu.ocr.ui.camera.CameraView;
import com.baidubce.auth.DefaultBceCredentials;
import com.baidubce.services.bos.BosClient;
import com.baidubce.services.bos.BosClientConfiguration;
import com.baidubce.services.bos.model.PutObjectResponse;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.tellanex.dache.MyApplication;
import com.tellanex.dache.R;
import com.tellanex.dache.beans.RealNameBean;
import com.tellanex.dache.beans.request.IdCardRequestBean;
import com.tellanex.dache.beans.request.IdCardSuccessRequestBean;
import com.tellanex.dache.camera_custom.FileUtil;
import com.tellanex.dache.okhttps.OkCallBack;
import com.tellanex.dache.okhttps.RequestManager;
import com.tellanex.dache.okhttps.UrlConstants;
import com.tellanex.dache.respone.bean.BaiduBOSBean;
import com.tellanex.dache.respone.bean.LoginDataBean;
import com.tellanex.dache.respone.jsonanalysis.JSONAnalysis;
import com.tellanex.dache.utils.BaseActivity;
import com.tellanex.dache.utils.CompressUtils;
import com.tellanex.dache.utils.MyUtils;
import com.tellanex.dache.utils.SerializeUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;

/*
实名认证
 */
@SuppressWarnings("ALL")
public class RealNameCertificationActivity extends BaseActivity implements FaceInfo {

    /**
     * ButterKnife assigns these view fields in onCreate, so each stays null until ButterKnife.bind
     * has run.
     */
    @BindView(R.id.title_left)
    ImageButton titleLeft;
    @BindView(R.id.title_center)
    TextView titleCenter;
    @BindView(R.id.iv_front)
    ImageView ivFront;
    @BindView(R.id.rl_cp_front)
    RelativeLayout rlCpFront;
    @BindView(R.id.rl_qk_front)
    RelativeLayout rlQkFront;
    @BindView(R.id.ll_footer_front)
    LinearLayout llFooterFront;
    @BindView(R.id.iv_pass_info)
    ImageView ivPassInfo;
    @BindView(R.id.iv_reverse)
    ImageView ivReverse;
    @BindView(R.id.rl_cp_back)
    RelativeLayout rlCpBack;
    @BindView(R.id.rl_qk_back)
    RelativeLayout rlQkBack;
    @BindView(R.id.ll_footer_back)
    LinearLayout llFooterBack;
    @BindView(R.id.iv_pass_info_back)
    ImageView ivPassInfoBack;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.tv_info_data)
    TextView tvInfoData;
    @BindView(R.id.rl_show)
    RelativeLayout rlShow;
    @BindView(R.id.iv_show)
    ImageView ivShow;
    @BindView(R.id.ll_info_data)
    LinearLayout llInfoData;
    @BindView(R.id.rl_nopass_front)
    RelativeLayout rlNopassFront;
    @BindView(R.id.rl_nopass_back)
    RelativeLayout rlNopassBack;

    /**
     * Both sides use this one request code for camera capture; onActivityResult tells them apart
     * by the KEY_CONTENT_TYPE extra that comes back.
     */
    private static final int REQUEST_CODE_CAMERA = 102;

    /**
     * Gallery-pick results for each side; onActivityResult resolves the returned content Uri to a
     * file path.
     */
    private static final int REQUEST_CODE_PICK_IMAGE_FRONT = 201;
    private static final int REQUEST_CODE_PICK_IMAGE_BACK = 202;

    /**
     * alertText reuses this builder, so each call replaces the previous title and message before
     * showing.
     */
    private AlertDialog.Builder alertDialog;
    /**
     * True while the info panel is hidden; the rl_show click flips it and swaps the arrow icon to
     * match.
     */
    private boolean isShow = true;
    /**
     * Uploaded image URLs for front and back. Null or empty means that side is not ready, and
     * toNext and the tv_next click both require both of them to be non-empty.
     */
    private String pathFront, pathBcak;
    /**
     * Set when OCR returns a result missing required fields and reset at the start of each
     * recIDCard call; bosUploadFile reads it so a failed side does not get its upload URL stored.
     */
    private boolean recFailFront, recFailBack;
    /**
     * Holds whichever dialog was created last; dialogStateChange and showdialog both assign it.
     */
    private Dialog dialog;
    /**
     * Holds "zhen" for the front or "fan" for the back; it is set before the tip dialog opens so
     * the dialog's button knows which side to scan.
     */
    private String zhenfan;
    /**
     * The tip dialog appears on the first capture tap of this activity instance; every later tap
     * goes straight to the camera.
     */
    private boolean showDialog = true;
    /**
     * One request object shared by OCR results, useUploadInfo and the submit step, which adds the
     * picture URLs just before posting.
     */
    private IdCardRequestBean bean = new IdCardRequestBean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTextColor(false);
        setContentView(R.layout.activity_real_name);
        ButterKnife.bind(this);
        // Starts the OCR access-token request; its outcome is only logged.
        getAccessToken();
        alertDialog = new AlertDialog.Builder(this);
        // Initializes the camera's native quality control with the OCR license. This pairs with
        // KEY_NATIVE_MANUAL in the scan intents and with CameraNativeHelper.release in onDestroy.
        CameraNativeHelper.init(this, OCR.getInstance(this).getLicense(),
                (errorCode, e) -> {
                    String msg;
                    // Three known native error codes get readable messages; any other code is
                    // logged as its number.
                    switch (errorCode) {
                        case CameraView.NATIVE_SOLOAD_FAIL:
                            msg = "加载so失败，请确保apk中存在ui部分的so";
                            break;
                        case CameraView.NATIVE_AUTH_FAIL:
                            msg = "授权本地质量控制token获取失败";
                            break;
                        case CameraView.NATIVE_INIT_FAIL:
                            msg = "本地质量控制";
                            break;
                        default:
                            msg = String.valueOf(errorCode);
                    }
                    Log.e("hhx", "本地质量控制初始化错误，错误原因： " + msg);
                });

        // Runs after ButterKnife.bind because it loads images into ivFront and ivReverse and calls
        // toNext.
        useUploadInfo();
    }

    /**
     * 拍摄提示
     */
    private void dialogStateChange() {
        // Builds the capture-tips dialog: centred, full width, closable with back but not by
        // tapping outside.
        View view = View.inflate(this, R.layout.dialog_real_name_activity, null);
        dialog = new Dialog(this, R.style.Theme_Light_Dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.dialog_window);
        window.setContentView(view);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        TextView tv_i_know = (TextView) view.findViewById(R.id.tv_i_know);
        dialog.show();

        // The button launches the camera for the side chosen in zhenfan, then dismisses the
        // dialog.
        tv_i_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // onViewClicked sets zhenfan before this dialog is created, so it holds a value by
                // the time the button is tapped.
                if (zhenfan.equals("zhen")) {
                    scanCardFront();
                } else {
                    scanCardBack();
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    @OnClick({R.id.title_left, R.id.iv_front, R.id.iv_reverse, R.id.tv_next, R.id.rl_cp_front, R.id.rl_qk_front,
            R.id.rl_cp_back, R.id.rl_qk_back, R.id.iv_pass_info, R.id.iv_pass_info_back, R.id.rl_show, R.id.ll_info_data})
    public void onViewClicked(View view) {
        // All bound clickable views come through here, and the view id picks the action.
        switch (view.getId()) {

            case R.id.title_left:
                MyApplication.getInstance().removeActivity(this);
                break;
            case R.id.iv_front://正面
            case R.id.rl_cp_front:
                // The side is recorded before the tip dialog opens because the dialog's button
                // reads it later.
                zhenfan = "zhen";
                // First tap: show the tips and clear the flag. Second tap onwards: the camera
                // starts at once.
                if (showDialog) {
                    dialogStateChange();
                    showDialog = false;
                } else {
                    scanCardFront();
                }
                break;
            case R.id.rl_qk_front://正面清空
                // Clearing the front empties pathFront so toNext disables submit, re-enables
                // ivFront (recognition disables it) and restores the placeholder; the front fields
                // already in bean stay until the next recognition overwrites them.
                pathFront = "";
                ivFront.setEnabled(true);
                rlNopassFront.setVisibility(View.GONE);
                ivPassInfo.setVisibility(View.GONE);
                llFooterFront.setVisibility(View.GONE);
                toNext();
                Glide.with(this).load(getResources().getDrawable(R.mipmap.icon_card_front)).into(ivFront);
                break;
            case R.id.iv_reverse://反面
            case R.id.rl_cp_back:
                zhenfan = "fan";
                if (showDialog) {
                    dialogStateChange();
                    showDialog = false;
                } else {
                    scanCardBack();
                }
                break;
            case R.id.rl_qk_back://反面清空
                // Mirror of the front clear for the back side.
                pathBcak = "";
                rlNopassBack.setVisibility(View.GONE);
                ivPassInfoBack.setVisibility(View.GONE);
                llFooterBack.setVisibility(View.GONE);
                ivReverse.setEnabled(true);
                toNext();
                Glide.with(this).load(getResources().getDrawable(R.mipmap.icon_card_reverse)).into(ivReverse);
                break;
            case R.id.iv_pass_info://正面信息展示界面
                // Shows whatever front fields bean currently holds, whether from OCR or from
                // useUploadInfo.
                showdialog(bean, "front");
                break;
            case R.id.iv_pass_info_back://反面信息展示界面
                showdialog(bean, "back");
                break;
            case R.id.rl_show://展示信息布局
                // Opens the info panel with a slide animation, or closes it; tapping the panel
                // itself (ll_info_data) also closes it.
                if (isShow) {
                    llInfoData.setVisibility(View.VISIBLE);
                    Animation translateAnimation = AnimationUtils.loadAnimation(this, R.anim.idcard_in_anim);
                    tvInfoData.startAnimation(translateAnimation);
                    ivShow.setBackground(getResources().getDrawable(R.mipmap.icon_up));
                    isShow = false;
                } else {
                    llInfoData.setVisibility(View.GONE);
                    ivShow.setBackground(getResources().getDrawable(R.mipmap.icon_down));
                    isShow = true;
                }
                break;
            case R.id.ll_info_data:

                llInfoData.setVisibility(View.GONE);
                ivShow.setBackground(getResources().getDrawable(R.mipmap.icon_down));
                isShow = true;
                break;
            case R.id.tv_next:
                // The click is refused unless both URLs are set; for example, a back URL still
                // uploading leaves pathBcak empty and only the toast appears.
                if (TextUtils.isEmpty(pathFront) || TextUtils.isEmpty(pathBcak)) {
                    Toast.makeText(this, "身份证照片为空或信息异常，请重新上传", Toast.LENGTH_SHORT).show();
                    return;
                }
                bean.setIdCardFrontPic(pathFront);
                // The front picture URL is also sent as the face-retained picture.
                bean.setFaceRetainedPic(pathFront);
                bean.setIdCardBackPic(pathBcak);
                // Only the three picture URLs are added here; the text fields are already in bean.
                getFaceRecognition(bean);
                break;
            default:
                break;
        }
    }

    /**
     * Styles and enables tv_next from the two paths; it is called after every change to pathFront
     * or pathBcak.
     */
    private void toNext() {
        if (TextUtils.isEmpty(pathFront) || TextUtils.isEmpty(pathBcak)) {
            tvNext.setBackground(getResources().getDrawable(R.drawable.bg_color_ff999999));
            tvNext.setClickable(false);
        } else {
            tvNext.setBackground(getResources().getDrawable(R.drawable.bg_color_ff21232e));
            tvNext.setClickable(true);
        }

    }

    /**
     * Requests the OCR access token; success and error are both only logged.
     */
    private void getAccessToken() {
        OCR.getInstance(this).initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken accessToken) {
                Log.e("token", "onResult: access token received");
            }

            @Override
            public void onError(OCRError error) {
                Log.e("token", "onError: " + error);
            }
        }, getApplicationContext());
    }

    /**
     * Checks read storage, write storage and camera permissions.
     */
    private boolean checkGalleryPermission() {
        int ret_read = ActivityCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        int ret_write = ActivityCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int check = ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        // If any one of the three is missing, all three are requested with request code 1000 and
        // false is returned, so exeLive skips starting the liveness check for that call.
        if (ret_read != PackageManager.PERMISSION_GRANTED || ret_write != PackageManager.PERMISSION_GRANTED || check != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                    1000);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Launches the OCR camera for the front side. The output path from FileUtil.getSaveFile is the
     * same for both sides, and onActivityResult reads that same path back.
     */
    private void scanCardFront() {
        Intent intent = new Intent(this, CameraActivity.class);
        intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH, FileUtil.getSaveFile(getApplication()).getAbsolutePath());
        intent.putExtra(CameraActivity.KEY_NATIVE_ENABLE, true);
        // KEY_NATIVE_MANUAL设置了之后CameraActivity中不再自动初始化和释放模型
        intent.putExtra(CameraActivity.KEY_NATIVE_MANUAL, true);
        // The content type is echoed back in the result intent and decides which side is
        // processed.
        intent.putExtra(CameraActivity.KEY_CONTENT_TYPE, CameraActivity.CONTENT_TYPE_ID_CARD_FRONT);
        startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    /**
     * Same as scanCardFront except for the back-side content type.
     */
    private void scanCardBack() {
        Intent intent = new Intent(this, CameraActivity.class);
        intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH, FileUtil.getSaveFile(getApplication()).getAbsolutePath());
        intent.putExtra(CameraActivity.KEY_NATIVE_ENABLE, true);
        intent.putExtra(CameraActivity.KEY_NATIVE_MANUAL, true);
        intent.putExtra(CameraActivity.KEY_CONTENT_TYPE, CameraActivity.CONTENT_TYPE_ID_CARD_BACK);
        startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    /**
     * 识别身份证信息
     *
     * @param idCardSide 身份证正反面
     * @param filePath   图片路径
     */
    private void recIDCard(final String idCardSide, final String filePath) {
        // Shows progress, then runs OCR asynchronously on the original image file; every branch of
        // the callback hides progress.
        showProgress();
        // The failure flag for this side is cleared so a retake can succeed after an earlier
        // failed recognition.
        if (idCardSide.equals("front")) recFailFront = false; else recFailBack = false;
        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(filePath));
        param.setIdCardSide(idCardSide);
        param.setDetectDirection(true);
        param.setImageQuality(20);
        OCR.getInstance(this).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                // toNext runs first with the paths as they stand at that moment; an upload that
                // finishes later calls toNext again.
                toNext();
                if (result != null) {
                    if (idCardSide.equals("front")) {
                        // ivFront is disabled once a result arrives; the clear action re-enables
                        // it.
                        ivFront.setEnabled(false);
                        llFooterFront.setVisibility(View.VISIBLE);
                        ivPassInfo.setVisibility(View.VISIBLE);
                        // A null value or null words in any of name, id number, gender, ethnicity,
                        // birthday or address fail the front side. For example, if getName() is
                        // null, pathFront becomes "", recFailFront becomes true, the not-passed
                        // layout appears and submit stays disabled.
                        if (result.getName() == null || result.getName().getWords() == null || result.getIdNumber() == null ||
                                null == result.getIdNumber().getWords() || result.getGender() == null ||
                                result.getGender().getWords() == null || result.getEthnic() == null ||
                                result.getEthnic().getWords() == null || result.getBirthday() == null ||
                                result.getBirthday().getWords() == null || result.getAddress() == null ||
                                result.getAddress().getWords() == null) {
                            pathFront = "";
                            // Setting the flag stops a later upload completion from writing a URL
                            // into pathFront.
                            recFailFront = true;
                            ivPassInfo.setVisibility(View.GONE);
                            rlNopassFront.setVisibility(View.VISIBLE);
                            dismissProgress();
                            return;
                        }
                        rlNopassFront.setVisibility(View.GONE);
                        // Each recognized field is copied into the shared bean and then shown in
                        // the confirmation dialog.
                        bean.setId_name(result.getName().toString());
                        bean.setId_number(result.getIdNumber().toString());
                        bean.setGrender(result.getGender().toString());
                        bean.setNation(result.getEthnic().toString());
                        bean.setBirthday(result.getBirthday().toString());
                        bean.setAddress(result.getAddress().toString());
                        showdialog(bean, "front");
                        dismissProgress();
                    } else if (idCardSide.equals("back")) {
                        // For the back side, the issuing authority, sign date and expiry date must
                        // all be present and their words non-empty.
                        ivReverse.setEnabled(false);
                        llFooterBack.setVisibility(View.VISIBLE);
                        ivPassInfoBack.setVisibility(View.VISIBLE);
                        if (null == result.getIssueAuthority() || result.getIssueAuthority().getWords().equals("") ||
                                result.getSignDate() == null || result.getSignDate().getWords().equals("") ||
                                result.getExpiryDate() == null || result.getExpiryDate().getWords().equals("")) {
                            // Back-side failure clears pathBcak and sets recFailBack, mirroring
                            // the front branch.
                            pathBcak = "";
                            recFailBack = true;
                            ivPassInfoBack.setVisibility(View.GONE);
                            rlNopassBack.setVisibility(View.VISIBLE);
                            dismissProgress();
                            return;
                        }
                        rlNopassBack.setVisibility(View.GONE);
                        // Issuing authority and the validity start and end dates go into bean and
                        // are then shown in the back-side dialog.
                        bean.setCensus(result.getIssueAuthority().toString());
                        bean.setId_census_begin(result.getSignDate().toString());
                        bean.setId_census_end(result.getExpiryDate().toString());
                        showdialog(bean, "back");
                        dismissProgress();
                    }
                }
            }

            @Override
            public void onError(OCRError error) {
                // Hides progress and shows a toast; neither the path nor the failure flag changes
                // here.
                dismissProgress();
                MyUtils.showToast(RealNameCertificationActivity.this, "获取身份证信息失败");
            }
        });

    }

    /**
     * 识别信息展示dialog
     *
     * @param bean
     */
    private void showdialog(IdCardRequestBean bean, String frontBack) {
        // One layout serves both sides. The back side hides the birthday, address and number rows
        // and relabels the first three rows as issuing authority, validity start date and validity
        // end date.
        View dialog_view = View.inflate(this, R.layout.dialog_real_name_info, null);
        // Replaces the dialog field with this new dialog, so the button's null check refers to the
        // latest one.
        dialog = new Dialog(this, R.style.Theme_Light_Dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);//此处可以设置dialog显示的位置为居中
        //设置对话框动画
        window.setWindowAnimations(R.style.dialog_window);
        window.setContentView(dialog_view);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);

        TextView tv_info_title = (TextView) dialog_view.findViewById(R.id.tv_info_title);
        TextView tv_i_know = (TextView) dialog_view.findViewById(R.id.tv_i_know);

        TextView tv_name_title = (TextView) dialog_view.findViewById(R.id.tv_name_title);
        TextView tv_name = (TextView) dialog_view.findViewById(R.id.tv_name);

        TextView tv_grender_title = (TextView) dialog_view.findViewById(R.id.tv_grender_title);
        TextView tv_grender = (TextView) dialog_view.findViewById(R.id.tv_grender);

        TextView tv_nation_title = (TextView) dialog_view.findViewById(R.id.tv_nation_title);
        TextView tv_nation = (TextView) dialog_view.findViewById(R.id.tv_nation);

        TextView tv_birthday_title = (TextView) dialog_view.findViewById(R.id.tv_birthday_title);
        TextView tv_birthday = (TextView) dialog_view.findViewById(R.id.tv_birthday);

        TextView tv_address_title = (TextView) dialog_view.findViewById(R.id.tv_address_title);
        TextView tv_address = (TextView) dialog_view.findViewById(R.id.tv_address);

        TextView tv_number_title = (TextView) dialog_view.findViewById(R.id.tv_number_title);
        TextView tv_number = (TextView) dialog_view.findViewById(R.id.tv_number);

        if (frontBack.equals("front")) {
            tv_info_title.setText("识别信息(正面)");
            tv_name.setText(bean.getId_name());
            tv_grender.setText(bean.getGrender());
            tv_nation.setText(bean.getNation());
            tv_birthday.setText(bean.getBirthday());
            tv_address.setText(bean.getAddress());
            tv_number.setText(bean.getId_number());
        } else {
            tv_info_title.setText("识别信息(背面)");
            tv_birthday_title.setVisibility(View.GONE);
            tv_birthday.setVisibility(View.GONE);
            tv_address_title.setVisibility(View.GONE);
            tv_address.setVisibility(View.GONE);
            tv_number_title.setVisibility(View.GONE);
            tv_number.setVisibility(View.GONE);

            tv_name_title.setText("签发机关");
            tv_name.setText(bean.getCensus());

            tv_grender_title.setText("身份证有效期开始日期");
            tv_grender.setText(bean.getId_census_begin());

            tv_nation_title.setText("身份证有效期结束日期");
            tv_nation.setText(bean.getId_census_end());
        }
        dialog.show();
        // The listener is attached after show; the button only dismisses.
        tv_i_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    private void alertText(final String title, final String message) {
        // The builder is shown on the UI thread, so this can be called from any thread.
        runOnUiThread(() -> alertDialog.setTitle(title)
                .setMessage(message)
                .setPositiveButton("确定", null)
                .show());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are matched by request code and RESULT_OK; anything else falls through
        // untouched.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_PICK_IMAGE_FRONT && resultCode == Activity.RESULT_OK) {
            // The gallery Uri is resolved to a file path first, because the compressor, the OCR
            // SDK and Glide all take a path here.
            String filePath = getRealPathFromURI(data.getData());
            // The compressed file is uploaded, while OCR and the preview use the original path;
            // the upload and recognition run in parallel.
            File file = CompressUtils.getimage(filePath, 123, RealNameCertificationActivity.this);
            getBOSInfo(file, "front");
            recIDCard(IDCardParams.ID_CARD_SIDE_FRONT, filePath);
            // A signature set to the current time gives Glide a new cache key on every load, so a
            // file reused at the same path shows the new capture instead of a cached one.
            RequestOptions optionsFront = new RequestOptions().transform(new RoundedCorners((int) getResources().getDimension(R.dimen.dp_6))).signature(new ObjectKey(System.currentTimeMillis()));
            Glide.with(RealNameCertificationActivity.this).load(filePath).apply(optionsFront).into(ivFront);
        }
        if (requestCode == REQUEST_CODE_PICK_IMAGE_BACK && resultCode == Activity.RESULT_OK) {
            String filePath = getRealPathFromURI(data.getData());
            File file = CompressUtils.getimage(filePath, 124, RealNameCertificationActivity.this);
            getBOSInfo(file, "back");
            recIDCard(IDCardParams.ID_CARD_SIDE_BACK, filePath);
            RequestOptions optionsFront = new RequestOptions().transform(new RoundedCorners((int) getResources().getDimension(R.dimen.dp_6))).signature(new ObjectKey(System.currentTimeMillis()));
            Glide.with(RealNameCertificationActivity.this).load(filePath).apply(optionsFront).into(ivReverse);
        }

        // Camera results carry no image; the path is recomputed from FileUtil.getSaveFile, the
        // same call scanCardFront and scanCardBack used for the output file.
        if (requestCode == REQUEST_CODE_CAMERA && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String contentType = data.getStringExtra(CameraActivity.KEY_CONTENT_TYPE);
                String filePath = FileUtil.getSaveFile(getApplicationContext()).getAbsolutePath();
                Log.e("path", "onActivityResult: " + filePath);
                // An empty or unknown content type leaves the capture unprocessed.
                if (!TextUtils.isEmpty(contentType)) {
                    if (CameraActivity.CONTENT_TYPE_ID_CARD_FRONT.equals(contentType)) {
                        File file = CompressUtils.getimage(filePath, 123, RealNameCertificationActivity.this);
                        getBOSInfo(file, "front");
                        recIDCard(IDCardParams.ID_CARD_SIDE_FRONT, filePath);
                        RequestOptions optionsFront = new RequestOptions().transform(new RoundedCorners((int) getResources().getDimension(R.dimen.dp_6))).signature(new ObjectKey(System.currentTimeMillis()));
                        Glide.with(RealNameCertificationActivity.this).load(filePath).apply(optionsFront).into(ivFront);
                    } else if (CameraActivity.CONTENT_TYPE_ID_CARD_BACK.equals(contentType)) {
                        File file = CompressUtils.getimage(filePath, 124, RealNameCertificationActivity.this);
                        getBOSInfo(file, "back");
                        recIDCard(IDCardParams.ID_CARD_SIDE_BACK, filePath);
                        RequestOptions optionsFront = new RequestOptions().transform(new RoundedCorners((int) getResources().getDimension(R.dimen.dp_6))).signature(new ObjectKey(System.currentTimeMillis()));
                        Glide.with(RealNameCertificationActivity.this).load(filePath).apply(optionsFront).into(ivReverse);
                    }
                }
            }
        }
    }

    /**
     * 获取响应图片的真实路径
     */
    private String getRealPathFromURI(Uri contentUri) {
        // Reads the MediaStore DATA column from the first row of the query result.
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        if (cursor == null) {
            return contentUri.getPath();
        }
        cursor.moveToFirst();
        String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
        cursor.close();
        return path;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 释放内存资源
        CameraNativeHelper.release();
        OCR.getInstance(this).release();
    }

    /**
     * Created lazily on the first upload from the cached credentials, then reused for every later
     * upload.
     */
    private BosClient client;

    /**
     * Cached storage credentials and URLs; null until the first successful key request, after
     * which uploads skip the request.
     */
    private BaiduBOSBean.DataBean bosDataBean = null;

    /**
     * 获取百度bos秘钥
     */
    private void getBOSInfo(final File file, final String side) {

        // The first upload fetches the key and uploads from inside the response callback; later
        // uploads go straight to bosUploadFile.
        if (bosDataBean == null) {
            RequestManager.getInstance().getBaiduKey(new OkCallBack() {
                @Override
                public void onFailure(Call call, Exception e, int requestId) {
                    dismissProgress();
                }

                @Override
                public void onResponse(int requestId, String response) {
                    // A response that is empty or has a failing status does nothing here, without
                    // a toast.
                    if (!TextUtils.isEmpty(response) && JSONAnalysis.getInstance().isStatusRet(response)) {
                        Gson gson = new Gson();
                        BaiduBOSBean baiduBOSBean = gson.fromJson(response, new TypeToken<BaiduBOSBean>() {
                        }.getType());
                        if (baiduBOSBean == null) {
                            MyUtils.showToast(getCurrContext(), getString(R.string.abnormal_data_error));
                            return;
                        }
                        // The parsed ret must equal REQUEST_SUCCESS before the data is cached;
                        // otherwise the server's msg is shown.
                        if (baiduBOSBean.getRet() != UrlConstants.REQUEST_SUCCESS) {
                            MyUtils.showToast(getCurrContext(), baiduBOSBean.getMsg());
                            return;
                        }
                        // Cached before uploading, so a second side uploads without another key
                        // request.
                        bosDataBean = baiduBOSBean.getData();
                        try {
                            bosUploadFile(file, side);
                        } catch (FileNotFoundException e) {
                            MyUtils.showToast(getCurrContext(), getString(R.string.file_not_found_error));
                        }
                    }
                }
            });
        } else {
            try {
                bosUploadFile(file, side);
            } catch (FileNotFoundException e) {
                MyUtils.showToast(getCurrContext(), getString(R.string.file_not_found_error));
            }
        }

    }

    /**
     * 上传图片至百度bos
     *
     * @param file
     */
    private void bosUploadFile(File file, String front) throws FileNotFoundException {
        // The saved login record "userData" must exist and carry a non-empty token before anything
        // is uploaded.
        Object obj = SerializeUtils.readServiceListFromFile("userData");
        if (obj == null) {
            MyUtils.showToast(getCurrContext(), getString(R.string.user_info_error));
            return;
        }

        if (obj != null) {
            LoginDataBean dataBean = (LoginDataBean) obj;
            if (dataBean.getData() == null || dataBean.getData().getToken() == null) {
                MyUtils.showToast(getCurrContext(), getString(R.string.user_info_error));
                return;
            }
            dataBean.getData().getUid();
            String token = dataBean.getData().getToken();
            if (TextUtils.isEmpty(token)) {
                MyUtils.showToast(getCurrContext(), getString(R.string.user_info_error));
                return;
            }

        }


        // A missing compressed file stops the upload with a toast.
        if (!file.exists()) {
            MyUtils.showToast(getCurrContext(), getString(R.string.file_not_found_error));
            return;
        }

        // Credentials, bucket and URL prefixes all come from the cached bosDataBean.
        String access = bosDataBean.getAccess();
        String key = bosDataBean.getKey();
        String bucket = bosDataBean.getBucket();

        // 初始化BosClient
        if (client == null) {
            // The client is built only when none exists, so it keeps the credentials from the
            // first upload.
            BosClientConfiguration config = MyUtils.bosConfiguration();
            config.setCredentials(new DefaultBceCredentials(key, access));
            client = new BosClient(config);
        }
        final String bosImgDir = bosDataBean.getImgurl();
        final String bosUrl = bosDataBean.getUrl();

        // The object key is built from the image directory, the current date as yyyyMMdd, a new
        // UUID and the file extension. For example, directory "img" and file "a.b.jpg" give
        // "img/<date>/<uuid>.jpg"; a name with no dot gives a key ending in ".".
        String dateFormat = new SimpleDateFormat("yyyyMMdd").format(new Date());
        //自己取的文件名
        String uuid = MyUtils.getMyUUID();
        //上传的文件名
        String fileName = file.getName();
        //取文件后缀
        String fileExt = "";
        if (!TextUtils.isEmpty(fileName) && fileName.contains(".")) {
            fileExt = fileName.substring(fileName.lastIndexOf(".") + 1);
        }
        String finalFileExt = fileExt;
        // Network calls run on a new thread; path and button changes are posted back with
        // runOnUiThread.
        new Thread(() -> {
            String imgUrl = null;
            try {
                final String objectKey = bosImgDir + "/" + dateFormat + "/" + uuid + "." + finalFileExt;
                // 检查bucket是否存在
                if (!client.doesBucketExist(bucket)) {
                    client.createBucket(bucket);
                }
                PutObjectResponse putObjectFromFileResponse = client.putObject(bucket, objectKey, file);
                // The presigned URL is only checked for being non-empty; the stored URL is built
                // from bosUrl instead.
                URL url = client.generatePresignedUrl(bucket, objectKey, -1);
                if (TextUtils.isEmpty(putObjectFromFileResponse.getETag()) || url == null || TextUtils.isEmpty(url.toString())) {
                    MyUtils.showToast(getCurrContext(), getString(R.string.upload_data_error));
                }
                // Public address of the object: bosUrl + "/" + objectKey.
                String imgPicUrl = bosUrl + "/" + objectKey;
                Log.e("MineDataActivity", "bosUploadFile: " + imgPicUrl);
                imgUrl = imgPicUrl;
                Log.e("MineDataActivity", "bosUploadFile: " + putObjectFromFileResponse.getETag());
            } catch (Exception e) {
                // Any exception leaves imgUrl null, so the UI step below stores nothing.
                runOnUiThread(() -> dismissProgress());
                MyUtils.showToast(getCurrContext(), getString(R.string.upload_data_error));
            }
            String finalImgUrl = imgUrl;
            // A path is stored only when the URL starts with "http" and that side's recognition
            // has not failed; for example, with recFailFront true, a finished front upload leaves
            // pathFront empty.
            runOnUiThread(() -> {
                if (!TextUtils.isEmpty(finalImgUrl) && finalImgUrl.startsWith("http")) {
                    if (front.equals("front") && !recFailFront) {
                        pathFront = finalImgUrl;
                        toNext();
                    } else if (front.equals("back") && !recFailBack) {
                        pathBcak = finalImgUrl;
                        toNext();
                    }
                }
            });
        }).start();
    }

    /**
     * Callback for requestRealNameFaceStatus; it hides progress and parses a successful response
     * into RealNameBean.
     */
    private OkCallBack faceStatus = new OkCallBack() {

        @Override
        public void onFailure(Call call, Exception e, int requestId) {
            dismissProgress();
        }

        @Override
        public void onResponse(int requestId, String response) {
            dismissProgress();
            Log.e("CertificationActivity", "onResponse: " + response);
            if (response == null) return;
            boolean statusRet = JSONAnalysis.getInstance().isStatusRet(response);
            if (!statusRet) return;
            Gson gson = new Gson();
            RealNameBean key = gson.fromJson(response, new TypeToken<RealNameBean>() {
            }.getType());
            if (key == null) return;
            RealNameBean.DataBean data = key.getData();
        }
    };

    /**
     * Handles the submit response from getFaceRecognition and routes by isRealName.
     */
    private OkCallBack getOkCallBack = new OkCallBack() {

        @Override
        public void onFailure(Call call, Exception e, int requestId) {
            Log.e("CertificationActivity", "onFailure: " + e);
            dismissProgress();
        }

        @Override
        public void onResponse(int requestId, String response) {
            dismissProgress();
            Log.e("CertificationActivity", "onResponse: " + response);
            if (response == null) return;
            boolean ret = JSONAnalysis.getInstance().isStatusRet(response);
            // The message is read up front so it can be shown for both a failing status and an
            // empty token.
            String msg = JSONAnalysis.getInstance().getMsg(response);
            if (ret) {
                Gson gson = new Gson();
                RealNameBean key = gson.fromJson(response, new TypeToken<RealNameBean>() {
                }.getType());
                if (key == null || key.getData() == null) return;
                RealNameBean.DataBean dataBean = key.getData();
                // A null token shows a fixed invalid-document toast, while an empty token shows
                // the server's msg.
                if (dataBean.getToken() == null) {
                    MyUtils.showToast(RealNameCertificationActivity.this, "无效的证件");
                    return;
                }
                String token = dataBean.getToken();
                if (TextUtils.isEmpty(token)) {
                    MyUtils.showToast(RealNameCertificationActivity.this, msg);
                    return;
                }
                Intent intent = null;
                // 1 opens the success screen, 3 starts liveness with the token, and 4 opens the
                // payment screen; any other value does nothing.
                switch (dataBean.getIsRealName()) {
                    case 1:
                        intent = new Intent(getCurrContext(), CertificationSuccessfulActivity.class);
                        intent.putExtra("realNameData", dataBean);
                        finishActivity();
                        //已经实名认证，展示证件信息
                        break;
                    case 3:
                        //进行实名认证并校验通过，调活体接口
                        exeLive(token, dataBean);
                        break;
                    case 4:
                        //进行实名认证未通过，直接支付保证金
                        intent = new Intent(getCurrContext(), CertificationPayActivity.class);
                        intent.putExtra("realNameData", dataBean);
                        finishActivity();
                        break;
                }
                // The intent is started after the switch, so finishActivity has already been
                // called by the time it runs.
                if (intent != null) startActivity(intent);
            } else {
                MyUtils.showToast(RealNameCertificationActivity.this, msg);
            }

        }
    };

    /**
     * 实名认证成功
     */
    private OkCallBack idCardSuccessCallBack = new OkCallBack() {

        @Override
        public void onFailure(Call call, Exception e, int requestId) {
            dismissProgress();
        }

        @Override
        public void onResponse(int requestId, String response) {
            dismissProgress();
            Log.e("RealNameCertification", "onResponse: " + response);
            if (response == null) return;
            boolean statusRet = JSONAnalysis.getInstance().isStatusRet(response);
            if (!statusRet) return;

            Gson gson = new Gson();
            RealNameBean key = gson.fromJson(response, new TypeToken<RealNameBean>() {
            }.getType());
            if (key == null) return;
            RealNameBean.DataBean dataBean = key.getData();
            if (dataBean == null) return;
            Intent intent = null;
            // Only 1 and 4 lead to another screen; any other value leaves the user here.
            switch (dataBean.getIsRealName()) {
                case 1:
                    //已经实名认证，展示证件信息
                    intent = new Intent(getCurrContext(), CertificationSuccessfulActivity.class);
                    intent.putExtra("realNameData", dataBean);
                    finishActivity();
                    break;
                case 4:
                    //进行实名认证未通过，直接支付保证金
                    intent = new Intent(getCurrContext(), CertificationPayActivity.class);
                    intent.putExtra("realNameData", dataBean);
                    finishActivity();
                    break;
            }
            if (intent != null) startActivity(intent);
        }
    };

    @Override
    protected void initData() {

    }

    /**
     * 实名认证人脸识别
     */
    private void requestRealNameFaceStatus() {
        // Shows progress and posts the face-status request to faceStatus, which hides it.
        showProgress();
        RequestManager.getInstance().postRealNameFaceStatus(faceStatus);
    }


    /**
     * 使用传入的已上传实名信息
     */
    private void useUploadInfo() {
        // Prefills from a "realNameData" extra; a null or non-DataBean extra leaves the screen
        // empty.
        Intent intent = getIntent();
        Serializable realNameData = intent.getSerializableExtra("realNameData");
        if (!(realNameData instanceof RealNameBean.DataBean)) return;
        RealNameBean.DataBean dataBean = (RealNameBean.DataBean) realNameData;
        bean.setId_name(dataBean.getId_name());
        bean.setId_number(dataBean.getId_number());
        bean.setGrender(dataBean.getGrender());
        bean.setNation(dataBean.getNation());
        bean.setBirthday(dataBean.getBirthday());
        bean.setAddress(dataBean.getAddress());
        bean.setCensus(dataBean.getCensus());
        bean.setId_census_begin(dataBean.getId_census_begin());
        bean.setId_census_end(dataBean.getId_census_end());
        // Stored picture URLs become the paths directly, so toNext can enable submit without new
        // captures.
        pathFront=dataBean.getIdCardFrontPic();
        pathBcak=dataBean.getIdCardBackPic();
        toNext();
        Intent intent1 = null;
        // 1 forwards to the success screen, 3 displays the stored images so the user can resubmit,
        // and 4 displays them and then forwards to the payment screen.
        switch (dataBean.getIsRealName()) {
            case 1:
                //已经实名认证，展示证件信息
                intent1 = new Intent(getCurrContext(), CertificationSuccessfulActivity.class);
                intent1.putExtra("realNameData", dataBean);
                finishActivity();
                break;
            case 3:
                // Time-based signatures make Glide reload these URLs instead of serving cached
                // images.
                RequestOptions optionsFront = new RequestOptions().transform(new RoundedCorners((int) getResources().getDimension(R.dimen.dp_6))).signature(new ObjectKey(System.currentTimeMillis()));
                Glide.with(this).load(pathFront).apply(optionsFront).into(ivFront);
                RequestOptions optionsBack = new RequestOptions().transform(new RoundedCorners((int) getResources().getDimension(R.dimen.dp_6))).signature(new ObjectKey(System.currentTimeMillis()));
                Glide.with(this).load(pathBcak).apply(optionsBack).into(ivReverse);
                break;
            case 4:
                RequestOptions optionsFront1 = new RequestOptions().transform(new RoundedCorners((int) getResources().getDimension(R.dimen.dp_6))).signature(new ObjectKey(System.currentTimeMillis()));
                Glide.with(this).load(pathFront).apply(optionsFront1).into(ivFront);
                RequestOptions optionsBack1 = new RequestOptions().transform(new RoundedCorners((int) getResources().getDimension(R.dimen.dp_6))).signature(new ObjectKey(System.currentTimeMillis()));
                Glide.with(this).load(pathBcak).apply(optionsBack1).into(ivReverse);
                //进行实名认证未通过，直接支付保证金
                intent1 = new Intent(getCurrContext(), CertificationPayActivity.class);
                intent1.putExtra("realNameData", dataBean);
                finishActivity();
                break;
        }
        if (intent1 != null) startActivity(intent1);

    }

    /**
     * 提交身份证信息进行实名认证
     *
     * @param bean
     */
    private void getFaceRecognition(IdCardRequestBean bean) {
        // Shows progress and posts the whole bean; getOkCallBack hides progress and routes on the
        // reply.
        showProgress();
        RequestManager.getInstance().postFaceRecognition(bean, getOkCallBack);
    }

    /**
     * 进行活体认证
     *
     * @param token
     */
    private void exeLive(String token, RealNameBean.DataBean dataBean) {
        // Liveness starts only when permissions are already granted; otherwise
        // checkGalleryPermission has just requested them and this call ends.
        if (checkGalleryPermission()) {
            // RPSDK runs the liveness check with the server token and reports pass, fail or
            // not-done to this callback.
            RPSDK.start(token, getCurrContext(), (audit, auditMessage) -> {
                Log.e("RealNameCertification", "onAuditResult:进入： " + auditMessage);
                if (audit == RPSDK.AUDIT.AUDIT_PASS) {
                    //调用实名认证成功后
                    String ticketId = dataBean.getTicketId();
                    // This local bean is separate from the bean field; it carries only the ticket
                    // id.
                    IdCardSuccessRequestBean bean = new IdCardSuccessRequestBean();
                    bean.setTicketId(ticketId);
                    showProgress();
                    // idCardSuccessCallBack hides the progress shown here and routes on the reply.
                    RequestManager.getInstance().postFaceSuccess(bean, idCardSuccessCallBack);
                } else if (audit == RPSDK.AUDIT.AUDIT_FAIL) {
                    //实名认证失败
                    MyUtils.showToast(getCurrContext(), getString(R.string.real_name_authentication_failed));
                } else if (audit == RPSDK.AUDIT.AUDIT_NOT) {
                    //未认证，集成出错或用户取消等
                    MyUtils.showToast(getCurrContext(), getString(R.string.real_name_unauthorized));
                }
            });
        }

    }

}
