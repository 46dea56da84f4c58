/*
 * Collects a driver's registration: four photos (driver licence front, vehicle licence front and
 * back, and the vehicle) plus five text fields, then submits them. Each photo goes through
 * scanCardLicense to the SDK's CameraActivity, and onActivityResult routes the result by the tag
 * kept in contentTypeDri. The two fronts are read by OCR first, which copies recognised values
 * into the fields and shows them in a dialog; the image is uploaded only once that dialog is
 * confirmed. The back and the vehicle photo are uploaded at once. getBOSInfo and bosUploadFile
 * store each uploaded object's URL in one of four fields. toNext enables submit only when all four
 * URLs and all five fields are filled, and submitDriverRegister then sends them.
 */
package com.tellanex.dache.hitchingmodule;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.OcrRequestParams;
import com.baidu.ocr.sdk.model.OcrResponseResult;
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
import com.tellanex.dache.R;
import com.tellanex.dache.activity.BasePrimeActivity;
import com.tellanex.dache.beans.DriverRegisterStateBean;
import com.tellanex.dache.beans.request.DriverRegisterRequestBean;
import com.tellanex.dache.camera_custom.FileUtil;
import com.tellanex.dache.okhttps.OkCallBack;
import com.tellanex.dache.okhttps.RequestManager;
import com.tellanex.dache.okhttps.UrlConstants;
import com.tellanex.dache.respone.bean.BaiduBOSBean;
import com.tellanex.dache.respone.bean.DriverLicenseResponseBean;
import com.tellanex.dache.respone.bean.LoginDataBean;
import com.tellanex.dache.respone.bean.RecOcrResponseBean;
import com.tellanex.dache.respone.jsonanalysis.JSONAnalysis;
import com.tellanex.dache.utils.MyUtils;
import com.tellanex.dache.utils.SerializeUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements View.OnClickListener itself, so a single onClick switch serves the back button, the
 * four photo slots, their clear and retake controls, and submit.
 */
public class DriverRegistActivity extends BasePrimeActivity implements View.OnClickListener {
    /**
     * 页面控件
     */
    private TextView titleLeft, titleCenter, labelTextView, yourcarTextView, vehiclelicensesecondiTextView, vehiclelicensemainTextView,
            brandlabelTextView, licenseplatelabelTextView;
    /**
     * Photo slots: each starts as a placeholder that opens the camera, shows the captured image
     * once a result arrives, and stays unclickable until its clear control restores it.
     */
    private ImageView vehiclelicensemainmgImageView, vehiclelicensesecondimgImageView, carimgImageView, driverCardImageView;
    /**
     * Form fields read by toNext and submitDriverRegister; OCR results write the plate, brand, VIN
     * and licence number into four of them, while colour is left for the user to type.
     */
    private EditText licenseplateTextView, brandTextView, drivingLicenseTextView, vehicleLicenseTextView, vehicleColorTextView;
    private ConstraintLayout submitConstraintLayout;

    /**
     * 图片信息显示相关
     */
    private LinearLayout llDriverCardFront,llVehicleLicenseFront,llVehicleLicenseSecondBack,llCarimgImage;
    /**
     * Per-slot control panels: each ll* panel holds a qk control that resets its slot and a cp
     * control that reopens the camera with the same tag as the slot.
     */
    private RelativeLayout rlDriverCardQKFront,rlDriverCardCPFront,rlVehicleLicenseQKFront,
            rlVehicleLicenseCPFront,rlVehicleLicenseQKBack,rlVehicleLicenseCPBack,rlCarimgImageQK,rlCarimgImageCP;

    /**
     * Callers start this screen through the returned Intent, which carries no extras.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, DriverRegistActivity.class);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        init();
    }

    @Override
    protected void initData() {
        getAccessToken();
    }

    /**
     * Binds views, hides the four control panels until a photo exists, and wires click and text
     * listeners before setting the initial state of submit.
     */
    private void init(){
        setWhiteColorBar();
        setTitleBarHeight();

        titleLeft = findViewById(R.id.title_left);
        titleCenter = findViewById(R.id.title_center);
        titleCenter.setText(getString(R.string.driver_regist_activity_title));
        labelTextView = findViewById(R.id.label_text_view);
        yourcarTextView = findViewById(R.id.yourcar_text_view);
        vehiclelicensesecondiTextView = findViewById(R.id.vehiclelicensesecondi_text_view);
        vehiclelicensemainTextView = findViewById(R.id.vehiclelicensemain_text_view);
        brandlabelTextView = findViewById(R.id.brandlabel_text_view);
        licenseplatelabelTextView = findViewById(R.id.licenseplatelabel_text_view);
        driverCardImageView = findViewById(R.id.drivercardimg_image_view);
        vehiclelicensemainmgImageView = findViewById(R.id.vehiclelicensemainmg_image_view);
        vehiclelicensesecondimgImageView = findViewById(R.id.vehiclelicensesecondimg_image_view);
        ConstraintLayout footerConstraintLayout = findViewById(R.id.footer_constraint_layout);
        licenseplateTextView = findViewById(R.id.licenseplate_text_view);
        brandTextView = findViewById(R.id.brand_text_view);
        drivingLicenseTextView = findViewById(R.id.driving_license_text_view);
        vehicleLicenseTextView = findViewById(R.id.vehicle_license_text_view);
        vehicleColorTextView = findViewById(R.id.vehicle_color_text_view);
        carimgImageView = findViewById(R.id.carimg_image_view);

        llDriverCardFront = findViewById(R.id.ll_driver_card_front);
        rlDriverCardQKFront = findViewById(R.id.rl_driver_card_qk_front);
        rlDriverCardCPFront = findViewById(R.id.rl_driver_card_cp_front);
        llVehicleLicenseFront = findViewById(R.id.ll_vehicle_license_front);
        rlVehicleLicenseQKFront = findViewById(R.id.rl_vehicle_license_qk_front);
        rlVehicleLicenseCPFront = findViewById(R.id.rl_vehicle_license_cp_front);
        llVehicleLicenseSecondBack = findViewById(R.id.ll_vehicle_license_second_back);
        rlVehicleLicenseQKBack = findViewById(R.id.rl_vehicle_license_qk_back);
        rlVehicleLicenseCPBack = findViewById(R.id.rl_vehicle_license_cp_back);
        llCarimgImage = findViewById(R.id.ll_carimg_image);
        rlCarimgImageQK = findViewById(R.id.rl_carimg_image_qk);
        rlCarimgImageCP = findViewById(R.id.rl_carimg_image_cp);
        submitConstraintLayout = findViewById(R.id.submit_constraint_layout);


        // A panel only applies once its slot holds a photo; onActivityResult shows it and the
        // matching clear control hides it again.
        llDriverCardFront.setVisibility(View.GONE);
        llVehicleLicenseFront.setVisibility(View.GONE);
        llVehicleLicenseSecondBack.setVisibility(View.GONE);
        llCarimgImage.setVisibility(View.GONE);


        titleLeft.setOnClickListener(this);
        driverCardImageView.setOnClickListener(this);
        vehiclelicensemainmgImageView.setOnClickListener(this);
        vehiclelicensesecondimgImageView.setOnClickListener(this);
        carimgImageView.setOnClickListener(this);

        rlDriverCardQKFront.setOnClickListener(this);
        rlDriverCardCPFront.setOnClickListener(this);
        rlVehicleLicenseQKFront.setOnClickListener(this);
        rlVehicleLicenseCPFront.setOnClickListener(this);
        rlVehicleLicenseQKBack.setOnClickListener(this);
        rlVehicleLicenseCPBack.setOnClickListener(this);
        rlCarimgImageQK.setOnClickListener(this);
        rlCarimgImageCP.setOnClickListener(this);
        submitConstraintLayout.setOnClickListener(this);
        // textWatcher is a field initializer, so it already exists when init runs; any edit in
        // these five fields, including setText from OCR results, re-runs toNext.
        licenseplateTextView.addTextChangedListener(textWatcher);
        brandTextView.addTextChangedListener(textWatcher);
        drivingLicenseTextView.addTextChangedListener(textWatcher);
        vehicleLicenseTextView.addTextChangedListener(textWatcher);
        vehicleColorTextView.addTextChangedListener(textWatcher);

        // Must come after the setOnClickListener calls above, because attaching a listener makes
        // the view clickable; here every input is still empty, so submit starts grey and
        // unclickable.
        toNext();
    }

    /**
     * Each photo slot and its retake control call scanCardLicense with the same tag, so the
     * capture lands in the same slot whichever one was tapped.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left://标题返回按钮
                finishActivity();
                break;
            case R.id.submit_constraint_layout://提交
                submitDriverRegister();
                break;

            case R.id.drivercardimg_image_view://驾驶证正面识别
                scanCardLicense("driverLicenseFront");
                break;
            case R.id.vehiclelicensemainmg_image_view://行驶证正面识别
                scanCardLicense("driverPermitFront");
                break;
            case R.id.vehiclelicensesecondimg_image_view://行驶证背面识别
                scanCardLicense("driverPermitBack");
                break;
            case R.id.carimg_image_view://车辆照片
                scanCardLicense("vehiclePhotos");
                break;
            // Clear controls put back the placeholder drawable, make the slot open the camera
            // again and hide its panel.
            case R.id.rl_driver_card_qk_front:
                driverCardImageView.setClickable(true);
                driverCardImageView.setImageResource(R.drawable.drivercardimg);
                llDriverCardFront.setVisibility(View.GONE);
                break;
            // Retake reopens the camera with the slot's tag; the new result replaces the preview
            // and repeats the OCR or upload path for that tag.
            case R.id.rl_driver_card_cp_front:
                scanCardLicense("driverLicenseFront");
                break;
            case R.id.rl_vehicle_license_qk_front:
                vehiclelicensemainmgImageView.setClickable(true);
                vehiclelicensemainmgImageView.setImageResource(R.drawable.vehiclelicensemainmg);
                llVehicleLicenseFront.setVisibility(View.GONE);
                break;
            case R.id.rl_vehicle_license_cp_front:
                scanCardLicense("driverPermitFront");
                break;
            case R.id.rl_vehicle_license_qk_back:
                vehiclelicensesecondimgImageView.setClickable(true);
                vehiclelicensesecondimgImageView.setImageResource(R.drawable.vehiclelicensesecondimg);
                llVehicleLicenseSecondBack.setVisibility(View.GONE);
                break;
            case R.id.rl_vehicle_license_cp_back:
                scanCardLicense("driverPermitBack");
                break;
            case R.id.rl_carimg_image_qk:
                carimgImageView.setClickable(true);
                carimgImageView.setImageResource(R.drawable.carimg);
                llCarimgImage.setVisibility(View.GONE);
                break;
            case R.id.rl_carimg_image_cp:
                scanCardLicense("vehiclePhotos");
                break;

        }
    }

    /**
     * Only onTextChanged does any work; the before and after callbacks are intentionally empty.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            toNext();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * 判断提交按钮是否可点击
     */
    private void toNext() {
        // All five fields are read on every call, so the check reflects whatever the user or OCR
        // set last.
        String vehicleNoText = licenseplateTextView.getText() == null ? null : licenseplateTextView.getText().toString();
        String modelText = brandTextView.getText() == null ? null : brandTextView.getText().toString();
        String drivingLicenceText = drivingLicenseTextView.getText() == null ? null : drivingLicenseTextView.getText().toString();
        String licenseIdText = vehicleLicenseTextView.getText() == null ? null : vehicleLicenseTextView.getText().toString();
        String colorText = vehicleColorTextView.getText() == null ? null : vehicleColorTextView.getText().toString();


        // Submit is enabled only when all nine inputs are non-empty. For example, with all four
        // upload URLs set and every field filled except colour, TextUtils.isEmpty(colorText) is
        // true and the button stays grey and unclickable.
        if (TextUtils.isEmpty(driverCardCPPath) || TextUtils.isEmpty(vehicleLicenseCPFront)
                || TextUtils.isEmpty(vehicleLicenseCpBack) || TextUtils.isEmpty(carimgImageCP)
                || TextUtils.isEmpty(vehicleNoText)
                || TextUtils.isEmpty(modelText)
                || TextUtils.isEmpty(drivingLicenceText)
                || TextUtils.isEmpty(licenseIdText)
                || TextUtils.isEmpty(colorText)) {
            // Turning off clickability as well as greying the background stops taps from reaching
            // submitDriverRegister while data is missing.
            submitConstraintLayout.setBackground(getResources().getDrawable(R.drawable.bg_color_ff999999));
            submitConstraintLayout.setClickable(false);
        } else {
            submitConstraintLayout.setBackground(getResources().getDrawable(R.drawable.bg_color_ff21232e));
            submitConstraintLayout.setClickable(true);
        }
    }


    //证件识别相关
    private static final int REQUEST_CODE_CAMERA = 102;
    /** The document kind of the capture in progress: the camera's result carries only its content type. */
    private String contentTypeDri;

    /**
     * Obtains the OCR access token first, and only on success initialises the native camera
     * quality-control model with the licence held by the OCR instance. scanCardLicense sets
     * KEY_NATIVE_MANUAL, so CameraActivity relies on this setup. Failures at either step are only
     * logged.
     */
    private void getAccessToken() {
        OCR.getInstance(getCurrContext()).initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                String token = result.getAccessToken();
                Log.e("token", "onResult: " + token);
                // The init callback only reports errors; the code picks a message for the log, and
                // unknown codes are logged as the bare number.
                CameraNativeHelper.init(getCurrContext(), OCR.getInstance(getCurrContext()).getLicense(), new CameraNativeHelper.CameraNativeInitCallback() {
                    @Override
                    public void onError(int errorCode, Throwable e) {
                        String msg;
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
                    }

                });
            }

            @Override
            public void onError(OCRError error) {
                Log.e("token", "onError: " + error);
            }
        }, getApplicationContext());
    }

    /**
     * Starts CameraActivity for one of four tags: driverLicenseFront, driverPermitFront,
     * driverPermitBack or vehiclePhotos. The tag is kept in contentTypeDri because
     * onActivityResult routes by it. Every capture is requested as CONTENT_TYPE_GENERAL.
     */
    private void scanCardLicense(String contentTypeDri) {
        Intent intent = new Intent(getCurrContext(), CameraActivity.class);
        // onActivityResult reads the image back from FileUtil.getSaveFile, so the camera must
        // write to the same path resolved here.
        intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH, FileUtil.getSaveFile(getApplication()).getAbsolutePath());

        // 模型由CameraNativeHelper手动初始化
        intent.putExtra(CameraActivity.KEY_NATIVE_ENABLE, true);

        // onDestroy releases the manually initialised model this flag refers to.
        intent.putExtra(CameraActivity.KEY_NATIVE_MANUAL, true);

        //拍摄类型
        intent.putExtra(CameraActivity.KEY_CONTENT_TYPE, CameraActivity.CONTENT_TYPE_GENERAL);
        //证件类型
        intent.putExtra("contentTypeDri", contentTypeDri);
        // Overwritten on each launch, so the returned image is matched to whichever slot was
        // chosen last.
        this.contentTypeDri = contentTypeDri;
        startActivityForResult(intent, REQUEST_CODE_CAMERA);

    }

    /**
     * 行驶证
     *
     * @param filePath
     */
    private void recOcr(final String filePath) {
        // Runs vehicle-licence OCR on the captured image, fills the plate, brand and VIN fields,
        // and lists the recognised lines in a dialog whose confirmation starts the upload. A null
        // parse, a missing words_result or an SDK error only shows a toast, so no upload happens
        // on those paths.
        showProgress();
        OcrRequestParams param = new OcrRequestParams();
        param.setImageFile(new File(filePath));
        param.putParam("detect_direction", true);
        OCR.getInstance(getCurrContext()).recognizeVehicleLicense(param, new OnResultListener<OcrResponseResult>() {
            @Override
            public void onResult(OcrResponseResult result) {
                // Progress is closed before parsing, so each return path below leaves it closed.
                dismissProgress();
                String ret = result.getJsonRes();
                RecOcrResponseBean recOcrResponseBean = JSONAnalysis.gsonToBean(ret, RecOcrResponseBean.class);
                // Both an unparsable JSON result and a response without words_result end in the
                // same failure toast.
                if (recOcrResponseBean == null) {
                    String content = "获取行驶证信息失败";
                    MyUtils.showToast(getCurrContext(), content);
                    return;
                }
                RecOcrResponseBean.WordsResultBean wordsResultBean = recOcrResponseBean.getWords_result();
                if (wordsResultBean == null) {
                    String content = "获取行驶证信息失败";
                    MyUtils.showToast(getCurrContext(), content);
                    return;
                }
                RecOcrResponseBean.WordsResultBean.u6240u6709u4ebaBean ownerBean = wordsResultBean.get所有人();//所有人
                RecOcrResponseBean.WordsResultBean.u54c1u724cu578bu53f7Bean brandModelBean = wordsResultBean.get品牌型号();//品牌型号
                RecOcrResponseBean.WordsResultBean.u53f7u724cu53f7u7801Bean plateNumberBean = wordsResultBean.get号牌号码();//号牌号码
                RecOcrResponseBean.WordsResultBean.u8f66u8f86u7c7bu578bBean vehicleTypeBean = wordsResultBean.get车辆类型();//车辆类型
                RecOcrResponseBean.WordsResultBean.u53d1u52a8u673au53f7u7801Bean engineNumberBean = wordsResultBean.get发动机号码();//发动机号码
                RecOcrResponseBean.WordsResultBean.u8f66u8f86u8bc6u522bu4ee3u53f7Bean vinBean = wordsResultBean.get车辆识别代号();//车辆识别代号
                RecOcrResponseBean.WordsResultBean.u6ce8u518cu65e5u671fBean registerDateBean = wordsResultBean.get注册日期();//注册日期
                RecOcrResponseBean.WordsResultBean.u53d1u8bc1u65e5u671fBean issueDateBean = wordsResultBean.get发证日期();//发证日期
                RecOcrResponseBean.WordsResultBean.u4f4fu5740Bean addressBean = wordsResultBean.get住址();//住址
                RecOcrResponseBean.WordsResultBean.u4f7fu7528u6027u8d28Bean useNatureBean = wordsResultBean.get使用性质();//使用性质

                // Each recognised item adds one labelled line, always in this order; items absent
                // from the response are skipped.
                StringBuilder content = new StringBuilder();
                if (ownerBean != null) {
                    String s = "所有人     " + ownerBean.getWords() + "\n";
                    content.append(s);
                }
                if (brandModelBean != null) {
                    String s = "品牌型号    " + brandModelBean.getWords() + "\n";
                    content.append(s);
                }
                if (plateNumberBean != null) {
                    String s = "号牌号码    " + plateNumberBean.getWords() + "\n";
                    content.append(s);
                }
                if (vehicleTypeBean != null) {
                    String s = "车辆类型    " + vehicleTypeBean.getWords() + "\n";
                    content.append(s);
                }
                if (useNatureBean != null) {
                    String s = "使用性质    " + useNatureBean.getWords() + "\n";
                    content.append(s);
                }
                if (engineNumberBean != null) {
                    String s = "发动机号码  " + engineNumberBean.getWords() + "\n";
                    content.append(s);
                }
                if (vinBean != null) {
                    String s = "车辆识别代号    " + vinBean.getWords() + "\n";
                    // The VIN goes into vehicleLicenseTextView; the setText fires the text
                    // watcher, which re-runs toNext.
                    vehicleLicenseTextView.setText(vinBean.getWords());
                    content.append(s);
                }
                if (registerDateBean != null) {
                    String s = "注册日期      " + registerDateBean.getWords() + "\n";
                    content.append(s);
                }
                if (issueDateBean != null) {
                    String s = "发证日期      " + issueDateBean.getWords() + "\n";
                    content.append(s);
                }
                if (addressBean != null) {
                    String s = "住址        " + addressBean.getWords() + "\n";
                    content.append(s);
                }

                // A recognised plate or brand replaces the field's text, with null words written
                // as an empty string; when the item is absent, the field keeps its current text.
                String rawWordsText = "";
                if (plateNumberBean != null) {
                    rawWordsText = plateNumberBean.getWords();
                    if (rawWordsText == null) {
                        rawWordsText = "";
                    }
                    licenseplateTextView.setText(rawWordsText);
                } else {
                    if (TextUtils.isEmpty(licenseplateTextView.getText().toString())) {
                        String giveText = "";
                        licenseplateTextView.setText(giveText);
                    }
                }

                if (brandModelBean != null) {
                    rawWordsText = brandModelBean.getWords();
                    if (rawWordsText == null) {
                        rawWordsText = "";
                    }
                    brandTextView.setText(rawWordsText);
                } else {
                    if (TextUtils.isEmpty(brandTextView.getText().toString())) {
                        String giveText = "";
                        brandTextView.setText(giveText);
                    }
                }


                // The tag passed as the title both picks the dialog heading and is reused as the
                // upload type when the dialog is confirmed.
                showdialog("driverPermitFront", content.toString(), filePath);
            }

            @Override
            public void onError(OCRError error) {
                dismissProgress();
                String content = "获取行驶证信息失败";
                MyUtils.showToast(getCurrContext(), content);
            }
        });
    }

    /**
     * 驾驶证
     *
     * @param filePath
     */
    private void recOcrDri(final String filePath) {
        // Same flow as recOcr but for the driver licence: parse, list the recognised items, copy
        // the licence number into drivingLicenseTextView, then wait for confirmation in showdialog
        // before uploading.
        showProgress();
        OcrRequestParams param = new OcrRequestParams();
        param.setImageFile(new File(filePath));
        param.putParam("detect_direction", true);
        OCR.getInstance(getCurrContext()).recognizeDrivingLicense(param, new OnResultListener<OcrResponseResult>() {
            @Override
            public void onResult(OcrResponseResult result) {
                dismissProgress();
                String ret = result.getJsonRes();
                DriverLicenseResponseBean recOcrResponseBean = JSONAnalysis.gsonToBean(ret, DriverLicenseResponseBean.class);
                if (recOcrResponseBean == null) {
                    String content = "获取驾驶证证信息失败";
                    MyUtils.showToast(getCurrContext(), content);
                    return;
                }

                DriverLicenseResponseBean.WordsResultBean wordsResultBean = recOcrResponseBean.getWords_result();
                if (wordsResultBean == null) {
                    String content = "获取驾驶证证信息失败";
                    MyUtils.showToast(getCurrContext(), content);
                    return;
                }

                DriverLicenseResponseBean.WordsResultBean.u59d3u540dBean nameBean = wordsResultBean.get姓名();//姓名
                DriverLicenseResponseBean.WordsResultBean.u6027u522bBean genderBean = wordsResultBean.get性别();//性别
                DriverLicenseResponseBean.WordsResultBean.u51fau751fu65e5u671fBean birthDateBean = wordsResultBean.get出生日期();//出生日期
                DriverLicenseResponseBean.WordsResultBean.u8bc1u53f7Bean licenseNumberBean = wordsResultBean.get证号();//证号
                DriverLicenseResponseBean.WordsResultBean.u51c6u9a7eu8f66u578bBean allowedVehicleTypeBean = wordsResultBean.get准驾车型();//准驾车型
                DriverLicenseResponseBean.WordsResultBean.u521du6b21u9886u8bc1u65e5u671fBean firstIssueDateBean = wordsResultBean.get初次领证日期();//初次领证日期
                DriverLicenseResponseBean.WordsResultBean.u6709u6548u8d77u59cbu65e5u671fBean validFromBean = wordsResultBean.get有效起始日期();//有效起始日期
                DriverLicenseResponseBean.WordsResultBean.u6709u6548u671fu9650Bean validUntilBean = wordsResultBean.get有效期限();//有效期限
                DriverLicenseResponseBean.WordsResultBean.u4f4fu5740Bean addressBean2 = wordsResultBean.get住址();//住址
                DriverLicenseResponseBean.WordsResultBean.u56fdu7c4dBean nationalityBean = wordsResultBean.get国籍();//国籍
                StringBuilder content = new StringBuilder();
                if (nameBean != null) {
                    String s = "姓名     " + nameBean.getWords() + "\n";
                    content.append(s);
                }
                if (genderBean != null) {
                    String s = "性别     " + genderBean.getWords() + "\n";
                    content.append(s);
                }
                if (birthDateBean != null) {
                    String s = "出生日期   " + birthDateBean.getWords() + "\n";
                    content.append(s);
                }
                if (licenseNumberBean != null) {
                    String s = "证号     " + licenseNumberBean.getWords() + "\n";
                    // Only the licence number reaches the form; the other items appear only in the
                    // dialog text.
                    drivingLicenseTextView.setText(licenseNumberBean.getWords());
                    content.append(s);
                }
                if (allowedVehicleTypeBean != null) {
                    String s = "准驾车型   " + allowedVehicleTypeBean.getWords() + "\n";
                    content.append(s);
                }
                if (firstIssueDateBean != null) {
                    String s = "初次领证日期 " + firstIssueDateBean.getWords() + "\n";
                    content.append(s);
                }
                if (validFromBean != null) {
                    String s = "有效起始日期 " + validFromBean.getWords() + "\n";
                    content.append(s);
                }
                if (validUntilBean != null) {
                    String s = "有效期限   " + validUntilBean.getWords() + "\n";
                    content.append(s);
                }
                if (addressBean2 != null) {
                    String s = "住址   " + addressBean2.getWords() + "\n";
                    content.append(s);
                }
                if (nationalityBean != null) {
                    String s = "国籍   " + nationalityBean.getWords() + "\n";
                    content.append(s);
                }


                showdialog("driverLicenseFront", content.toString(), filePath);
            }

            @Override
            public void onError(OCRError error) {
                dismissProgress();
                String content = "获取驾驶证证信息失败";
                MyUtils.showToast(getCurrContext(), content);
            }
        });
    }

    /**
     * Holds the most recent licence dialog so its confirm handler can dismiss it; each showdialog
     * call replaces it.
     */
    private Dialog dialog;

    /**
     * 显示行驶证\驾驶证信息
     *
     * @param title
     */
    private void showdialog(String title, String content, String path) {
        // Shows the OCR text full-width and centred. getBOSInfo runs only when the user confirms;
        // cancelling with back closes the dialog without uploading, which leaves that slot's URL
        // as it was.
        View dialogView = View.inflate(this, R.layout.dialog_license_info, null);
        dialog = new Dialog(this, R.style.Theme_Light_Dialog);
        // Touching outside does not close the dialog, but the back key does, through
        // setCancelable(true).
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.dialog_window);
        window.setContentView(dialogView);

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Stretches the dialog to the screen width; only the width is changed on the window
        // attributes.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);

        TextView tv_title = (TextView) dialogView.findViewById(R.id.tv_info_title);
        TextView tv_ok = (TextView) dialogView.findViewById(R.id.tv_i_know);
        TextView tv_content = (TextView) dialogView.findViewById(R.id.tv_content);
        // Only the two OCR tags have a heading; any other tag leaves the layout's own title text.
        if (title.equals("driverLicenseFront")) {
            tv_title.setText(getString(R.string.driver_regist_activity_drivercard_text_view_text));
        } else if (title.equals("driverPermitFront")) {
            tv_title.setText(getString(R.string.driver_regist_activity_vehiclelicensemain_text_view_text));
        }
        tv_content.setText(content);

        dialog.show();

        // Dismisses first, then uploads the image captured for this dialog under the same tag used
        // for its heading.
        tv_ok.setOnClickListener(view -> {
            if (dialog != null) {
                dialog.dismiss();
            }
            getBOSInfo(path, title);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results for REQUEST_CODE_CAMERA are handled; a cancelled capture leaves
        // the slot as it was.
        if (requestCode == REQUEST_CODE_CAMERA && resultCode == RESULT_OK) {
            if (data != null) {
                String srcType = data.getStringExtra(CameraActivity.KEY_CONTENT_TYPE);
                // The result is routed by the contentTypeDri tag kept in scanCardLicense. The four
                // tags must match those checked in showdialog and bosUploadFile, or the image is
                // shown but never recorded.
                String srcDriType = contentTypeDri;
                String filePath = FileUtil.getSaveFile(getApplicationContext()).getAbsolutePath();
                Log.e("path", "onActivityResult: " + filePath);
                // Requires the returned content type to be CONTENT_TYPE_GENERAL, the type
                // scanCardLicense requests; the saved tag then picks the slot.
                if (!TextUtils.isEmpty(srcType) && CameraActivity.CONTENT_TYPE_GENERAL.equals(srcType)) {
                    if ("driverPermitFront".equals(srcDriType)) {//行驶证正面
                        recOcr(filePath);
                        // The time-based signature gives Glide a new cache key each time, so an
                        // image saved at an unchanged path is reloaded rather than served from
                        // cache. OCR runs alongside this preview, and the upload waits for the
                        // dialog.
                        Glide.with(getCurrContext()).load(filePath).apply(new RequestOptions().transform(new RoundedCorners((int) getResources().getDimension(R.dimen.dp_6))).signature(new ObjectKey(System.currentTimeMillis()))).into(vehiclelicensemainmgImageView);
                        vehiclelicensemainmgImageView.setClickable(false);
                        llVehicleLicenseFront.setVisibility(View.VISIBLE);
                    } else if ("driverPermitBack".equals(srcDriType)) {//行驶证背面
                        Glide.with(getCurrContext()).load(filePath).apply(new RequestOptions().transform(new RoundedCorners((int) getResources().getDimension(R.dimen.dp_6))).signature(new ObjectKey(System.currentTimeMillis()))).into(vehiclelicensesecondimgImageView);
                        vehiclelicensesecondimgImageView.setClickable(false);
                        llVehicleLicenseSecondBack.setVisibility(View.VISIBLE);
                        // The back of the vehicle licence and the vehicle photo have no OCR step,
                        // so they upload straight away.
                        getBOSInfo(filePath, srcDriType);
                    } else if ("driverLicenseFront".equals(srcDriType)) {//驾驶证正面
                        recOcrDri(filePath);
                        Glide.with(getCurrContext()).load(filePath).apply(new RequestOptions().transform(new RoundedCorners((int) getResources().getDimension(R.dimen.dp_6))).signature(new ObjectKey(System.currentTimeMillis()))).into(driverCardImageView);
                        driverCardImageView.setClickable(false);
                        llDriverCardFront.setVisibility(View.VISIBLE);
                    } else if ("vehiclePhotos".equals(srcDriType)) {//车辆照片
                        Glide.with(getCurrContext()).load(filePath).apply(new RequestOptions().transform(new RoundedCorners((int) getResources().getDimension(R.dimen.dp_6))).signature(new ObjectKey(System.currentTimeMillis()))).into(carimgImageView);
                        carimgImageView.setClickable(false);
                        llCarimgImage.setVisibility(View.VISIBLE);
                        getBOSInfo(filePath, srcDriType);
                    }


                }
            }
        }
        // The superclass receives every result, whether handled here or not.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * --------------------------------------------将图片上传到百度服务器---------------------------------------------------------------------
     */
    private BaiduBOSBean.DataBean bosDataBean = null;

    /**
     * Fetches storage credentials from the app server on first use and keeps them in bosDataBean,
     * so later uploads go straight to bosUploadFile. The reply must pass isStatusRet and carry ret
     * equal to REQUEST_SUCCESS; otherwise nothing is uploaded, and a bad ret shows the server's
     * msg.
     */
    private void getBOSInfo(String filePath, String type) {
        if (bosDataBean == null) {
            RequestManager.getInstance().getBaiduKey(new OkCallBack() {
                @Override
                public void onFailure(Call call, Exception e, int id) {
                    dismissProgress();
                }

                @Override
                public void onResponse(int id, String response) {
                    if (!TextUtils.isEmpty(response)) {
                        if (JSONAnalysis.getInstance().isStatusRet(response)) {
                            BaiduBOSBean baiduBOSBean = new Gson().fromJson(response, new TypeToken<BaiduBOSBean>() {
                            }.getType());
                            if (baiduBOSBean == null) {
                                String content = getString(R.string.abnormal_data_error);
                                MyUtils.showToast(getCurrContext(), content);
                                return;
                            }

                            int code = baiduBOSBean.getRet();
                            String msg = baiduBOSBean.getMsg();
                            if (code != UrlConstants.REQUEST_SUCCESS) {
                                MyUtils.showToast(getCurrContext(), msg);
                                return;
                            }
                            // Stored before uploading, so the next capture reuses these
                            // credentials without another request.
                            bosDataBean = baiduBOSBean.getData();
                            try {
                                bosUploadFile(filePath, type);
                            } catch (FileNotFoundException e) {
                                String content = getString(R.string.file_not_found_error);
                                MyUtils.showToast(getCurrContext(), content);
                            }

                        }
                    }

                }
            });
        } else {
            try {
                bosUploadFile(filePath, type);
            } catch (FileNotFoundException e) {
                String content = getString(R.string.file_not_found_error);
                MyUtils.showToast(getCurrContext(), content);
            }
        }
    }

    /**
     * Upload URLs of the four photos, set on the UI thread in bosUploadFile and read by toNext and
     * submitDriverRegister; each is null until its photo's upload records a URL.
     */
    private String driverCardCPPath = null;
    private String vehicleLicenseCPFront = null;
    private String vehicleLicenseCpBack = null;
    private String carimgImageCP = null;

    //上传图像文件
    private void bosUploadFile(String filePath, String type) throws FileNotFoundException {
        // Checks that the saved login data has a non-empty token and that the image file exists,
        // then uploads on a worker thread and records the URL in the field for type. Each failed
        // check shows a toast and returns before any network call.
        File file = new File(filePath);
        // Login data comes from the serialized "userData" store and is cast to LoginDataBean.
        Object userData = SerializeUtils.readServiceListFromFile("userData");
        if (userData == null) {
            String content = getString(R.string.user_info_error);
            MyUtils.showToast(getCurrContext(), content);
            return;
        }

        if (userData != null) {
            LoginDataBean loginData = (LoginDataBean) userData;
            if (loginData.getData() == null || loginData.getData().getToken() == null) {
                String content = getString(R.string.user_info_error);
                MyUtils.showToast(getCurrContext(), content);
                return;
            }

            loginData.getData().getUid();
            String token = loginData.getData().getToken();
            if (TextUtils.isEmpty(token)) {
                String content = getString(R.string.user_info_error);
                MyUtils.showToast(getCurrContext(), content);
                return;
            }
        }

        if (!file.exists()) {
            String content = getString(R.string.file_not_found_error);
            MyUtils.showToast(getCurrContext(), content);
            return;
        }

        String access = bosDataBean.getAccess();
        String key = bosDataBean.getKey();
        String bucket = bosDataBean.getBucket();

        // 初始化一个BosClient
        if (client == null) {
            // The client is built once from the fetched key and access values and reused for every
            // later upload.
            BosClientConfiguration config = MyUtils.bosConfiguration();
            config.setCredentials(new DefaultBceCredentials(key, access));
            client = new BosClient(config);
        }

        String imgUrl = bosDataBean.getImgurl();
        String httpUrl = bosDataBean.getUrl();


        // Uploaded objects are grouped by day: the object name is imgUrl/yyyyMMdd/uuid.extension,
        // with a UUID taken per upload.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        String dateFile = simpleDateFormat.format(new Date());
        String uuid = MyUtils.getMyUUID();
        String fileName = file.getName();
        String extension = "";
        // The extension is the text after the last dot: "card.jpg" gives "jpg", "a.b.png" gives
        // "png", and a name without a dot gives an empty extension, so the object name ends in a
        // bare dot.
        if (!TextUtils.isEmpty(fileName) && fileName.contains(".")) {
            extension = fileName.substring(fileName.lastIndexOf(".") + 1);
        }

        // Copied into an effectively final local so the lambda below can capture it.
        String finalExtension = extension;
        // BosClient calls block on the network, so they run on a new thread, and the field updates
        // are posted back with runOnUiThread.
        new Thread(() -> {
            String putUrl = null;
            try {
                // For example, imgUrl "img", a file named capture.jpg and UUID u give the object
                // name img/yyyyMMdd/u.jpg, with the current day in place of yyyyMMdd.
                String objectName = imgUrl + "/" + dateFile + "/" + uuid + "." + finalExtension;
                //判断空间是否存在
                boolean bucketExist = client.doesBucketExist(bucket);
                if (!bucketExist) {//空间不存在
                    //创建空间
                    client.createBucket(bucket);
                }
                PutObjectResponse resp = client.putObject(bucket, objectName, file);
                URL httpurl = client.generatePresignedUrl(bucket, objectName, -1);

                if (TextUtils.isEmpty(resp.getETag()) || httpurl == null || TextUtils.isEmpty(httpurl.toString())) {
                    String content = getString(R.string.upload_data_error);
                    MyUtils.showToast(getCurrContext(), content);
                }
                Log.e("MineDataActivity", "bosUploadFile: " + httpUrl + "/" + objectName);
                // The stored URL joins the server-given base url and the object name, not the
                // presigned URL; if any call above throws, putUrl stays null and no field is set.
                putUrl = httpUrl + "/" + objectName;
                Log.e("MineDataActivity", "bosUploadFile: " + resp.getETag());
            } catch (Exception e) {
                runOnUiThread(() -> dismissProgress());
                String content = getString(R.string.upload_data_error);
                MyUtils.showToast(getCurrContext(), content);
            }
            String finalPutUrl = putUrl;
            // Field updates and toNext touch views, so they must run on the UI thread.
            runOnUiThread(() -> {

                if (!TextUtils.isEmpty(finalPutUrl)) {
                    // Only URLs beginning with "http" are recorded. Each known type fills one of
                    // the four fields and re-runs toNext; an unknown type records nothing.
                    if (finalPutUrl.startsWith("http")) {
                        if (type.equals("driverLicenseFront")) {
                            driverCardCPPath = finalPutUrl;
                            toNext();
                        } else if (type.equals("driverPermitFront")) {
                            vehicleLicenseCPFront = finalPutUrl;
                            toNext();
                        } else if (type.equals("driverPermitBack")) {
                            vehicleLicenseCpBack = finalPutUrl;
                            toNext();
                        } else if (type.equals("vehiclePhotos")) {
                            carimgImageCP = finalPutUrl;
                            toNext();
                        }
                    }
                }
            });
        }).start();
    }

    /**
     * Created lazily by bosUploadFile and shared by all later uploads.
     */
    private BosClient client = null;

    /**
     * 提交司机认证
     */
    private void submitDriverRegister() {
        // Sends the four upload URLs and the five field values in one DriverRegisterRequestBean;
        // toNext keeps the button disabled until all of them are non-empty. Progress stays shown
        // until driverRegisterCallBack answers.
        showProgress();
        String vehicleNo = licenseplateTextView.getText() == null ? "" : licenseplateTextView.getText().toString();
        String model = brandTextView.getText() == null ? "" : brandTextView.getText().toString();
        String drivingLicence = drivingLicenseTextView.getText() == null ? null : drivingLicenseTextView.getText().toString();
        String licenseId = vehicleLicenseTextView.getText() == null ? null : vehicleLicenseTextView.getText().toString();
        String color = vehicleColorTextView.getText() == null ? null : vehicleColorTextView.getText().toString();

        DriverRegisterRequestBean requestBean = new DriverRegisterRequestBean();
        requestBean.setDriverImg(driverCardCPPath);
        requestBean.setLicenseImg(vehicleLicenseCPFront);
        requestBean.setLicenseBackImg(vehicleLicenseCpBack);
        requestBean.setCarImg(carimgImageCP);
        requestBean.setVehicleNo(vehicleNo);
        requestBean.setModel(model);
        requestBean.setLicenseId(licenseId);
        requestBean.setDrivingLicence(drivingLicence);
        requestBean.setColor(color);
        // The response is handled by driverRegisterCallBack, which closes the progress shown
        // above.
        RequestManager.getInstance().requestDriverRegister(requestBean, driverRegisterCallBack);
    }

    /**
     * On success, posts DriverRegisterStateBean(1) on the default EventBus for other screens and
     * closes this one; on a network failure, shows a request error toast and leaves the form as it
     * is.
     */
    private OkCallBack driverRegisterCallBack = new OkCallBack() {
        @Override
        public void onFailure(Call call, Exception e, int id) {
            dismissProgress();
            String content = getString(R.string.request_error);
            MyUtils.showToast(getCurrContext(), content);
        }

        @Override
        public void onResponse(int id, String response) {
            dismissProgress();
            Log.e("DriverRegistActivity", "onResponse: " + response);
            if (JSONAnalysis.getInstance().isStatusRet(response)) {
                EventBus.getDefault().post(new DriverRegisterStateBean(1));
                finishActivity();
            }

            // Runs for every response, success included, so the server's message is shown even
            // after finishActivity.
            JSONAnalysis.getInstance().loadMsg(getCurrContext(), response);
        }
    };
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The native model set up manually in getAccessToken is not released by CameraActivity.
        CameraNativeHelper.release();
    }

    /**
     * Supplies the layout id for this screen's views.
     */
    @Override
    protected int setContentViewId() {
        return R.layout.driver_regist_activity;
    }
}
