/*
 * Runs the second driver registration step, which collects three cropped photos and two text
 * fields before it lets the user submit. Tapping a photo slot starts CropActivity with that slot's
 * request code. onActivityResult then loads the returned file into the slot, marks it filled and
 * swaps the tap target to a cancel/retake overlay. Cancelling goes through a confirm dialog that
 * restores the placeholder image. Every change to the photos or the text reruns checkType, which
 * turns the submit button on only when all five inputs are present. Submitting posts a
 * DriverRegisterStateBean(1) event and closes this screen and the one below it.
 */
package com.tellanex.dache.activitys;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.tellanex.dache.beans.DriverRegisterStateBean;
import com.tellanex.dache.camera_custom.CropActivity;
import com.tellanex.dache.utils.BaseActivity;
import com.tellanex.dache.utils.TypeFaceUtils;

import org.greenrobot.eventbus.EventBus;

public class DriverRegisterTwoActivity extends BaseActivity {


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
    @BindView(R.id.tv_id_two_cancel)
    TextView tvIdTwoCancel;
    @BindView(R.id.tv_id_two_recamera)
    TextView tvIdTwoRecamera;
    @BindView(R.id.tv_id_three_cancel)
    TextView tvIdThreeCancel;
    @BindView(R.id.tv_id_three_recamera)
    TextView tvIdThreeRecamera;
    @BindView(R.id.edit_care_num)
    EditText editCareNum;
    @BindView(R.id.edit_care_type)
    EditText editCareType;
    @BindView(R.id.rl_id_one_cancel)
    RelativeLayout rlIdOneCancel;
    @BindView(R.id.rl_id_two_cancel)
    RelativeLayout rlIdTwoCancel;
    @BindView(R.id.rl_id_threes_cancel)
    RelativeLayout rlIdThreesCancel;

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult to decide
     * which photo slot a crop result fills, so the three values must stay distinct.
     */
    private final int CHOOSE_ONE = 123;
    private final int CHOOSE_TWO = 124;
    private final int CHOOSE_THREE = 125;
    /**
     * Each flag stays true while its slot shows the placeholder image; checkType enables submit
     * only when all three are false. They start as true, so unboxing them in checkType never meets
     * null.
     */
    private Boolean isDefaultPhotoOne = true;
    private Boolean isDefaultPhotoTwo = true;
    private Boolean isDefaultPhotoThree = true;

    /**
     * Left empty; all setup runs in onCreate instead.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTextColor(false);
        // The layout must be set before ButterKnife.bind so the bound fields resolve, and bind
        // must finish before initClick, which uses those fields.
        setContentView(R.layout.activity_driver_register_two);
        ButterKnife.bind(this);
        initClick();

    }

    /**
     * All clickable views share the single onclick listener, which dispatches by view id, and both
     * text fields share the single textWatcher.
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
     * Opens the crop screen for one slot; the parameter is the request code of whichever slot was
     * tapped, not only the third. The colour extras carry resource ids rather than resolved colour
     * values. The crop frame ratio is 328:210.
     */
    private void takePhoto(int chooseThree) {
        Intent intent = new Intent(this, CropActivity.class);
        intent.putExtra("ratio_width", 328);
        intent.putExtra("ratio_height", 210);
        intent.putExtra("percent_large",0.6f);
        intent.putExtra("mask_color",R.color.black);
        intent.putExtra("top_offset",0);
        intent.putExtra("rect_corner_color",R.color.white);
        intent.putExtra("text_color",R.color.white);
        intent.putExtra("hint_text","请将方框对准证件拍照");
        // Each capture gets a fresh file name from the millisecond clock, for example
        // ".../driver/1700000000000.jpg". The crop screen hands this path back under the same key.
        intent.putExtra("IMAGE_PATH", Environment.getExternalStorageDirectory().getAbsolutePath() + "/driver/" + System.currentTimeMillis() + ".jpg");
        startActivityForResult(intent, chooseThree);
    }

    /**
     * Picks the slot by requestCode alone and acts only when the returned intent carries a
     * non-empty IMAGE_PATH. A missing intent or path leaves every slot and the submit state
     * unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data==null){
            return;
        }
        String filePath = data.getStringExtra("IMAGE_PATH");
        if (filePath != null && !TextUtils.isEmpty(filePath)) {
            if (requestCode == CHOOSE_ONE) {
                Glide.with(this).load(filePath).into(ivDriverId);
                rlIdOneCancel.setVisibility(View.VISIBLE);
                // Disabling the image stops a second tap from reopening the camera on a filled
                // slot; retaking goes through the overlay's retake button, which reuses the same
                // request code, so its result overwrites that slot.
                ivDriverId.setEnabled(false);
                isDefaultPhotoOne = false;
            }
            if (requestCode == CHOOSE_TWO) {
                Glide.with(this).load(filePath).into(ivDriverIdTwo);
                rlIdTwoCancel.setVisibility(View.VISIBLE);
                ivDriverIdTwo.setEnabled(false);
                isDefaultPhotoTwo = false;

            }
            if (requestCode == CHOOSE_THREE) {
                Glide.with(this).load(filePath).into(ivCarePhoto);
                rlIdThreesCancel.setVisibility(View.VISIBLE);
                ivCarePhoto.setEnabled(false);
                isDefaultPhotoThree = false;

            }
            // Rechecks once after whichever slot was updated, so submit turns on as soon as the
            // last missing input arrives.
            checkType();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Asks before clearing a slot; clear_type 1, 2 or 3 picks the slot to reset. The dialog is
     * attached to whatever activity MyApplication reports as current, and the method quietly does
     * nothing if there is none or the dialog has no window.
     */
    private void showClearDialog(int clear_type) {
        Activity activity = MyApplication.getInstance().currentActivity();
        if (activity == null) {
            return;
        }
        final Dialog clearDialog = new Dialog(activity, R.style.Theme_Light_Dialog);
        final View view = LayoutInflater.from(activity).inflate(R.layout.layout_clear_dialog, null);
        Window window = clearDialog.getWindow();
        if (window == null) {
            return;
        }
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Stretches the dialog to full screen width, sized to its content height and centred.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        clearDialog.setContentView(view);
        clearDialog.show();
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TypeFaceUtils.getInstance().setTypeFaceMediumBlackStyle(tv_title);
        TextView success_youhuiquan = (TextView) view.findViewById(R.id.tv_success);
        TextView cancel_youhuiquan = (TextView) view.findViewById(R.id.tv_cancel);
        TypeFaceUtils.getInstance().setTypeFaceMediumBlackStyle(success_youhuiquan);
        cancel_youhuiquan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clearDialog != null) {
                    clearDialog.dismiss();
                }
            }
        });
        success_youhuiquan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resetting reverses onActivityResult for that slot: placeholder image, overlay
                // hidden, image tappable again, default flag set. Any other clear_type changes
                // nothing but still reaches checkType and dismiss.
                switch (clear_type) {
                    case 1:
                        Glide.with(DriverRegisterTwoActivity.this).load(R.mipmap.icon_default_driver_id).into(ivDriverId);
                        rlIdOneCancel.setVisibility(View.GONE);
                        ivDriverId.setEnabled(true);
                        isDefaultPhotoOne = true;
                        break;
                    case 2:
                        Glide.with(DriverRegisterTwoActivity.this).load(R.mipmap.icon_default_driver_id_two).into(ivDriverIdTwo);
                        rlIdTwoCancel.setVisibility(View.GONE);
                        ivDriverIdTwo.setEnabled(true);
                        isDefaultPhotoTwo = true;
                        break;
                    case 3:
                        Glide.with(DriverRegisterTwoActivity.this).load(R.mipmap.icon_default_care_photo).into(ivCarePhoto);
                        rlIdThreesCancel.setVisibility(View.GONE);
                        ivCarePhoto.setEnabled(true);
                        isDefaultPhotoThree = true;
                        break;
                }
                // Runs after the reset so a cleared slot turns the submit button off again.
                checkType();
                if (clearDialog != null) {
                    clearDialog.dismiss();
                }
            }
        });
    }


    /**
     * Starts from a disabled grey button and returns at the first missing input, so only a full
     * pass turns it on. For example, with both fields filled and photos one and two taken, it
     * stops at isDefaultPhotoThree and the button stays grey.
     */
    private void checkType() {
        tvPush.setEnabled(false);
        tvPush.setBackgroundResource(R.drawable.shape_99999_24dp);
        String careNum = editCareNum.getText().toString();
        if (careNum==null || TextUtils.isEmpty(careNum)){
            return;
        }
        String careType = editCareType.getText().toString();
        if (careType==null || TextUtils.isEmpty(careType)){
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


    /**
     * Reruns checkType on each edit to either text field, so clearing a field disables submit at
     * once.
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

    private View.OnClickListener onclick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.iv_driver_id:
                    takePhoto(CHOOSE_ONE);
                    break;
                case R.id.iv_driver_id_two:
                    takePhoto(CHOOSE_TWO);
                    break;
                case R.id.iv_care_photo:
                    takePhoto(CHOOSE_THREE);
                    break;
                case R.id.title_left:
                    MyApplication.getInstance().removeActivity(DriverRegisterTwoActivity.this);
                    break;
                case R.id.tv_push:
                    // Announces registration state 1 to EventBus subscribers before closing any
                    // screen.
                    EventBus.getDefault().post(new DriverRegisterStateBean(1));
                    MyApplication.getInstance().removeActivity(DriverRegisterTwoActivity.this);
                    // After this screen is removed, MyApplication reports the screen below it as
                    // current, and that one is removed too, so one tap closes two screens. If no
                    // activity is left, it stops there.
                    Activity activity = MyApplication.getInstance().currentActivity();
                    if (activity==null){
                        return;
                    }
                    MyApplication.getInstance().removeActivity(activity);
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

}
