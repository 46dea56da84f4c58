/*
 * Collects three document photos and two text entries for a driver sign-up step, and enables the
 * next-step button only when all five are present. onCreate binds the views, shows a tips dialog
 * and attaches one shared click listener to the buttons and one text watcher to both fields.
 * Tapping a photo slot or its retake button opens CropActivity with that slot's request code.
 * onActivityResult shows the returned image in the slot, reveals its cancel/retake bar and marks
 * it as filled. The clear dialog puts the placeholder back. After each of these changes checkType
 * recomputes the button state, and the button then opens DriverRegisterTwoActivity.
 */
package com.tellanex.dache.activitys;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.tellanex.dache.MyApplication;
import com.tellanex.dache.R;
import com.tellanex.dache.camera_custom.CropActivity;
import com.tellanex.dache.utils.BaseActivity;
import com.tellanex.dache.utils.TypeFaceUtils;

/**
 * 司机注册头注册
 */

public class DriverRegisterActivity extends BaseActivity {

    @BindView(R.id.iv_driver_id)
    ImageView ivDriverId;
    @BindView(R.id.iv_driver_id_two)
    ImageView ivDriverIdTwo;
    @BindView(R.id.iv_care_photo)
    ImageView ivCarePhoto;
    @BindView(R.id.tv_push)
    TextView tvPush;
    @BindView(R.id.title_left)
    TextView titleLeft;
    @BindView(R.id.title_center)
    TextView titleCenter;
    @BindView(R.id.tv_id_one_cancel)
    TextView tvIdOneCancel;
    @BindView(R.id.tv_id_one_recamera)
    TextView tvIdOneRecamera;
    @BindView(R.id.rl_id_one_cancel)
    RelativeLayout rlIdOneCancel;
    @BindView(R.id.tv_id_two_cancel)
    TextView tvIdTwoCancel;
    @BindView(R.id.tv_id_two_recamera)
    TextView tvIdTwoRecamera;
    @BindView(R.id.rl_id_two_cancel)
    RelativeLayout rlIdTwoCancel;
    @BindView(R.id.tv_id_three_cancel)
    TextView tvIdThreeCancel;
    @BindView(R.id.tv_id_three_recamera)
    TextView tvIdThreeRecamera;
    @BindView(R.id.rl_id_threes_cancel)
    RelativeLayout rlIdThreesCancel;
    @BindView(R.id.edit_care_num)
    EditText editCareNum;
    @BindView(R.id.edit_care_type)
    EditText editCareType;

    /**
     * These request codes also identify the slot when the result comes back, so the three values
     * must stay distinct.
     */
    private final int CHOOSE_ONE = 123;             //行驶证
    private final int CHOOSE_TWO = 124;             //驾驶证
    private final int CHOOSE_THREE = 125;           //照证
    /**
     * Each flag stays true while its slot shows the placeholder image, and checkType needs all
     * three to be false.
     */
    private Boolean isDefaultPhotoOne = true;
    private Boolean isDefaultPhotoTwo = true;
    private Boolean isDefaultPhotoThree = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTextColor(false);
        setContentView(R.layout.activity_driver_register);
        // Binding has to happen before initClick, which sets listeners on the bound fields and
        // would hit null fields otherwise.
        ButterKnife.bind(this);
        // The tips dialog is shown every time onCreate runs, including when the activity is
        // recreated.
        showTipsDialog();
        initClick();
    }

    @Override
    protected void initData() {
    }

    /**
     * checkType is not called here, so until the first edit, photo result or clear, the submit
     * button keeps the state set in the layout.
     */
    private void initClick() {
        titleLeft.setOnClickListener(onclick);
        ivDriverId.setOnClickListener(onclick);
        ivDriverIdTwo.setOnClickListener(onclick);
        ivCarePhoto.setOnClickListener(onclick);
        tvIdOneCancel.setOnClickListener(onclick);
        tvIdOneRecamera.setOnClickListener(onclick);
        tvIdTwoCancel.setOnClickListener(onclick);
        tvIdTwoRecamera.setOnClickListener(onclick);
        tvIdThreeCancel.setOnClickListener(onclick);
        tvIdThreeRecamera.setOnClickListener(onclick);
        tvPush.setOnClickListener(onclick);
        editCareType.addTextChangedListener(textWatcher);
        editCareNum.addTextChangedListener(textWatcher);
    }

    /**
     * One listener serves every button by switching on the view id. A slot image and its retake
     * button send the same request code, and each cancel button passes the number 1, 2 or 3 that
     * showClearDialog switches on.
     */
    private View.OnClickListener onclick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.title_left:
                    // The back action calls MyApplication.removeActivity rather than finish().
                    MyApplication.getInstance().removeActivity(DriverRegisterActivity.this);
                    break;
                case R.id.tv_push:
                    // Nothing from this screen is put into the intent: the photo paths and the
                    // text fields are not passed on.
                    Intent intent = new Intent(DriverRegisterActivity.this, DriverRegisterTwoActivity.class);
                    startActivity(intent);
                    break;
                case R.id.iv_driver_id:
                    takePhoto(CHOOSE_ONE);
                    break;
                case R.id.iv_driver_id_two:
                    takePhoto(CHOOSE_TWO);
                    break;
                case R.id.iv_care_photo:
                    takePhoto(CHOOSE_THREE);
                    break;
                case R.id.tv_id_one_cancel:
                    showClearDialog(1);
                    break;
                case R.id.tv_id_one_recamera:
                    takePhoto(CHOOSE_ONE);
                    break;
                case R.id.tv_id_two_cancel:
                    showClearDialog(2);
                    break;
                case R.id.tv_id_two_recamera:
                    takePhoto(CHOOSE_TWO);
                    break;
                case R.id.tv_id_three_cancel:
                    showClearDialog(3);
                    break;
                case R.id.tv_id_three_recamera:
                    takePhoto(CHOOSE_THREE);
                    break;
            }
        }
    };
    /**
     * Only onTextChanged does anything, so the button state is recomputed on every keystroke in
     * either field.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            checkType();
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    /**
     * 拍照
     */
    private void takePhoto(int requestCode) {
        // The crop box ratio is 328:210, wider than tall, and the two colours are passed as
        // resource ids, not colour values.
        Intent intent = new Intent(DriverRegisterActivity.this, CropActivity.class);
        intent.putExtra("ratio_width", 328);
        intent.putExtra("ratio_height", 210);
        intent.putExtra("percent_large", 0.6f);
        intent.putExtra("mask_color", R.color.black);
        intent.putExtra("top_offset", 0);
        intent.putExtra("rect_corner_color", R.color.white);
        intent.putExtra("text_color", R.color.white);
        intent.putExtra("hint_text", "请将方框对准证件拍照");
        // The output file is named after the current time in milliseconds, under a driver folder
        // in external storage, so each capture gets a new file name.
        intent.putExtra("IMAGE_PATH", Environment
                .getExternalStorageDirectory().getAbsolutePath()
                + "/driver/"
                + System.currentTimeMillis()
                + ".jpg");
        // The request code comes back in onActivityResult and picks which of the three slots is
        // filled.
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null intent returns before super.onActivityResult is called. resultCode is never
        // checked, so any returned intent with a non-empty IMAGE_PATH fills a slot.
        if (data == null) {
            return;
        }
        String data_string = data.getStringExtra("IMAGE_PATH");
        // A missing or empty path leaves every slot unchanged and skips checkType.
        if (data_string != null && !TextUtils.isEmpty(data_string)) {
            if (requestCode == CHOOSE_ONE) {
                Glide.with(DriverRegisterActivity.this)
                        .load(data_string)
                        .into(ivDriverId);
                rlIdOneCancel.setVisibility(View.VISIBLE);
                // Disabling the image stops a tap on the photo from opening the camera again.
                // Retaking then goes through the tv_id_*_recamera button inside the now-visible
                // bar.
                ivDriverId.setEnabled(false);
                isDefaultPhotoOne = false;
            }
            if (requestCode == CHOOSE_TWO) {
                Glide.with(DriverRegisterActivity.this)
                        .load(data_string)
                        .into(ivDriverIdTwo);
                rlIdTwoCancel.setVisibility(View.VISIBLE);
                ivDriverIdTwo.setEnabled(false);
                isDefaultPhotoTwo = false;
            }
            if (requestCode == CHOOSE_THREE) {
                Glide.with(DriverRegisterActivity.this)
                        .load(data_string)
                        .into(ivCarePhoto);
                rlIdThreesCancel.setVisibility(View.VISIBLE);
                ivCarePhoto.setEnabled(false);
                isDefaultPhotoThree = false;
            }
            // checkType runs after the flag is cleared, so filling the last missing photo can
            // enable the button here.
            checkType();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 清除相片弹出框
     *
     * @param clear_type 1行驶证 2驾驶证 3照证
     */
    private void showClearDialog(int clear_type) {
        // A new dialog and view are built on every call, and the clear_type captured here decides
        // which slot the confirm button resets.
        final Dialog clearDialog = new Dialog(this, R.style.Theme_Light_Dialog);
        View clearView = LayoutInflater.from(this).inflate(R.layout.layout_clear_dialog, null);
        Window clearWindow = clearDialog.getWindow();
        // Without a window the dialog is never shown, and the slot keeps its photo.
        if (clearWindow == null) {
            return;
        }
        clearWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams clearLayoutParams = clearWindow.getAttributes();
        // Full width and content height, centered in the window.
        clearLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        clearLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        clearWindow.setAttributes(clearLayoutParams);
        clearDialog.setContentView(clearView);
        clearDialog.show();
        TextView tvTitlesMedium = clearView.findViewById(R.id.tv_title);
        TypeFaceUtils.getInstance().setTypeFaceMediumBlackStyle(tvTitlesMedium);
        // tv_success serves as the confirm-clear button, and tv_cancel only closes the dialog.
        TextView tvClear = clearView.findViewById(R.id.tv_success);
        TextView tvCancel = clearView.findViewById(R.id.tv_cancel);
        TypeFaceUtils.getInstance().setTypeFaceMediumBlackStyle(tvClear);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clearDialog != null) {
                    clearDialog.dismiss();
                }
            }
        });
        tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only 1, 2 and 3 reset a slot. Any other value skips the switch, but checkType
                // still runs and the dialog still closes.
                switch (clear_type) {
                    case 1:
                        // Each case reverses what onActivityResult did for its slot: it loads the
                        // placeholder, hides the bar, enables the image for tapping again and sets
                        // the default flag back to true.
                        Glide.with(DriverRegisterActivity.this)
                                .load(R.mipmap.icon_default_driver_id)
                                .into(ivDriverId);
                        rlIdOneCancel.setVisibility(View.GONE);
                        ivDriverId.setEnabled(true);
                        isDefaultPhotoOne = true;
                        break;
                    case 2:
                        Glide.with(DriverRegisterActivity.this)
                                .load(R.mipmap.icon_default_driver_id_two)
                                .into(ivDriverIdTwo);
                        rlIdTwoCancel.setVisibility(View.GONE);
                        ivDriverIdTwo.setEnabled(true);
                        isDefaultPhotoTwo = true;
                        break;
                    case 3:
                        Glide.with(DriverRegisterActivity.this)
                                .load(R.mipmap.icon_default_care_photo)
                                .into(ivCarePhoto);
                        rlIdThreesCancel.setVisibility(View.GONE);
                        ivCarePhoto.setEnabled(true);
                        isDefaultPhotoThree = true;
                        break;
                }
                // With one slot back to its placeholder, checkType always leaves the button
                // disabled here.
                checkType();
                if (clearDialog != null) {
                    clearDialog.dismiss();
                }
            }
        });
    }

    /**
     * 弹出驾照照片规范框
     */
    private void showTipsDialog() {
        Log.e("dev", "showTipsDialog");
        final Dialog tipsDialog = new Dialog(this, R.style.Theme_Light_Dialog);
        View tipsView = LayoutInflater.from(this).inflate(R.layout.layout_driver_register_tips_dialog, null);
        Window tipsWindow = tipsDialog.getWindow();
        if (tipsWindow == null) {
            return;
        }
        tipsWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams tipsLayoutParams = tipsWindow.getAttributes();
        tipsLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        tipsLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        tipsWindow.setAttributes(tipsLayoutParams);
        tipsDialog.setContentView(tipsView);
        // A tap outside does not close the tips dialog. The only handler is the tv_success button,
        // which dismisses it.
        tipsDialog.setCanceledOnTouchOutside(false);
        tipsDialog.show();
        TextView tvTitlesMedium = tipsView.findViewById(R.id.tv_title);
        TypeFaceUtils.getInstance().setTypeFaceMediumBlackStyle(tvTitlesMedium);
        TextView tvClear = tipsView.findViewById(R.id.tv_success);
        TypeFaceUtils.getInstance().setTypeFaceMediumBlackStyle(tvClear);
        tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tipsDialog != null) {
                    tipsDialog.dismiss();
                }
            }
        });
    }

    /**
     * 检查是否全部拍照上传
     */
    private void checkType() {
        // The button is first set to disabled with the grey background, so each early return below
        // leaves it disabled. Only getting through every check turns it on. For example, with both
        // fields filled and photos one and two taken but photo three still default, the method
        // returns at the third flag check and the button stays grey.
        tvPush.setEnabled(false);
        tvPush.setBackgroundResource(R.drawable.shape_99999_24dp);
        String num = editCareNum.getText().toString();
        if (num == null || TextUtils.isEmpty(num)) {
            return;
        }
        String type = editCareType.getText().toString();
        if (type == null || TextUtils.isEmpty(type)) {
            return;
        }
        if (isDefaultPhotoOne) {
            return;
        }
        if (isDefaultPhotoTwo) {
            return;
        }
        if (isDefaultPhotoThree) {
            return;
        }
        tvPush.setEnabled(true);
        tvPush.setBackgroundResource(R.drawable.shape_aide_24dp);
    }
}
