/*
 * Shows one picture full screen and, in avatar mode, lets the user replace it. initData picks the
 * mode from the intent: album mode loads a URL and stops, while avatar mode loads the head from a
 * resource id, URL or path and reveals the change button. That button opens a bottom popup whose
 * view builds the SystemFunctionHelper. Camera or album results and permission replies reach that
 * helper through this activity's overrides, and its onPhotoSelect callback compresses the photo,
 * returns the new path and closes the screen.
 */
package com.tellanex.dache.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.tellanex.dache.R;
import com.tellanex.dache.camera_custom.SystemFunctionHelper;
import com.tellanex.dache.utils.BaseActivity;
import com.tellanex.dache.utils.CommonUtil;
import com.tellanex.dache.utils.CompressUtils;
import com.tellanex.dache.widget.PopupWindow.CommonPopupWindow;

/**
 * Shows one picture full screen.
 * <ul>
 * <li>extra "type" = "album": the store image given under "album" (URL), view only;</li>
 * <li>otherwise the avatar under "headPath": a URL or file path, or the resource id of the default
 * head as text. "更换头像" takes a new photo with the camera or picks one from the album; the
 * compressed local file is returned under "newHeadPath" (RESULT_OK). Leaving without a new photo
 * returns no data.</li>
 * </ul>
 */
public class ShowUserHeadActivity extends BaseActivity implements CommonPopupWindow.ViewInterface {
    /**
     * Used both as the value of the "type" extra that selects album mode and as the key of the
     * image URL in that mode.
     */
    private static final String ALBUM = "album";

    private ImageView ivShowHead;
    private CommonPopupWindow popupWindow;
    private SystemFunctionHelper helper;

    private SystemFunctionHelper.OnActionListener onActionListener = new SystemFunctionHelper.OnActionListener() {
        @Override
        protected void onPhotoSelect(String photoPath) {
            super.onPhotoSelect(photoPath);
            // The path of the compressed file is returned, not the path of the photo as taken or
            // picked.
            String newHeadPath = CompressUtils.getimage(photoPath, 0, ShowUserHeadActivity.this).getAbsolutePath();
            Intent intent = new Intent();
            intent.putExtra("newHeadPath", newHeadPath);
            // The result is set before finishing so that the caller receives it in its
            // onActivityResult.
            setResult(RESULT_OK, intent);
            finishActivity();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_user_head);
        setTitleBarHeight();
        setStatusBarTextColor(false);
        initData();
    }

    @Override
    protected void initData() {
        ivShowHead = findViewById(R.id.iv_show_head);
        findViewById(R.id.title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        Intent intent = getIntent();
        // Album mode returns before the change button is made visible, so no new photo can be
        // chosen there.
        if (ALBUM.equals(intent.getStringExtra("type"))) {
            String album = intent.getStringExtra(ALBUM);
            if (!TextUtils.isEmpty(album)) {
                Glide.with(this).load(album).into(ivShowHead);
            }
            return;
        }
        String headPath = intent.getStringExtra("headPath");
        // Empty or missing text shows the bundled default head; text that is not all digits goes
        // to Glide as a URL or file path.
        if (TextUtils.isEmpty(headPath)) {
            ivShowHead.setImageResource(R.mipmap.icon_defualt_head);
        } else if (TextUtils.isDigitsOnly(headPath)) {
            // The default head is passed as its resource id.
            ivShowHead.setImageResource(Integer.parseInt(headPath));
        } else {
            Glide.with(this).load(headPath).into(ivShowHead);
        }
        View tvChangeHead = findViewById(R.id.tv_change_head);
        tvChangeHead.setVisibility(View.VISIBLE);
        tvChangeHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopWindowHead();
            }
        });
    }

    /**
     * Bottom chooser: camera, album or cancel.
     */
    private void showPopWindowHead() {
        // A second tap while the popup is showing does nothing, so only one chooser is open at a
        // time.
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        // Inflated only to measure its height, because the popup is given an explicit height; the
        // builder inflates its own copy from the same layout id.
        View headView = LayoutInflater.from(this).inflate(R.layout.item_store_head, null);
        CommonUtil.measureWidthAndHeight(headView);
        popupWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.item_store_head)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, headView.getMeasuredHeight())
                .setBackGroundLevel(0.5f)
                .setAnimationStyle(R.style.AnimUp)
                .setViewOnclickListener(this)
                .create();
        popupWindow.showAtLocation(findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void getChildView(View view, int layoutResId) {
        // The helper is created when the popup's view is built, so it exists only after the
        // chooser has been opened, and a later build replaces it.
        helper = new SystemFunctionHelper(onActionListener, "userhead", this);
        view.findViewById(R.id.btn_take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes once the camera is requested; the photo then arrives through
                // onActivityResult and the helper.
                helper.openCamera();
                popupWindow.dismiss();
            }
        });
        view.findViewById(R.id.btn_select_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.openPhotoAlbum();
                popupWindow.dismiss();
            }
        });
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Until the chooser has been opened, helper is null and results or permission replies are
        // handled only by the superclass.
        if (helper != null) {
            helper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (helper != null) {
            helper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
