package com.tellanex.dache.camera_custom;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import java.io.File;

/**
 * Takes one photo with the system camera or picks one from the system gallery for a screen.
 * The screen forwards onActivityResult (and, for the camera permission, onRequestPermissionsResult)
 * here; the photo then reaches {@link OnActionListener#onPhotoSelect(String)} as a local file path
 * (gallery picks are copied into the app's Pictures folder). Files are named after the given
 * name, e.g. "userhead_1690000000000.jpg".
 */
public class SystemFunctionHelper {

    private static final int REQUEST_CAMERA = 0x5101;
    private static final int REQUEST_ALBUM = 0x5102;
    private static final int REQUEST_CAMERA_PERMISSION = 0x5103;

    private final OnActionListener onActionListener;
    private final String name;
    private final Activity activity;
    private File cameraFile;

    public SystemFunctionHelper(OnActionListener onActionListener, String name, Activity activity) {
        this.onActionListener = onActionListener;
        this.name = name == null || name.isEmpty() ? "photo" : name;
        this.activity = activity;
    }

    /**
     * Opens the camera; without the camera permission it is asked for first, and the camera
     * opens once the screen forwards the grant.
     */
    public void openCamera() {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
            return;
        }
        cameraFile = FileUtil.newPhotoFile(activity, name);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri = FileUtil.uriForFile(activity, cameraFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivityForResult(intent, REQUEST_CAMERA);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "没有可用的相机", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the system gallery to pick one image.
     */
    public void openPhotoAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        try {
            activity.startActivityForResult(intent, REQUEST_ALBUM);
        } catch (ActivityNotFoundException e) {
            Intent content = new Intent(Intent.ACTION_GET_CONTENT);
            content.setType("image/*");
            content.addCategory(Intent.CATEGORY_OPENABLE);
            try {
                activity.startActivityForResult(content, REQUEST_ALBUM);
            } catch (ActivityNotFoundException e2) {
                Toast.makeText(activity, "没有可用的相册", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Hands a camera or gallery result to the listener; other request codes are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || onActionListener == null) {
            return;
        }
        if (requestCode == REQUEST_CAMERA) {
            if (cameraFile != null && cameraFile.exists() && cameraFile.length() > 0) {
                onActionListener.onPhotoSelect(cameraFile.getAbsolutePath());
            }
        } else if (requestCode == REQUEST_ALBUM) {
            Uri uri = data == null ? null : data.getData();
            File file = FileUtil.copyToPhotoFile(activity, uri, name);
            if (file != null) {
                onActionListener.onPhotoSelect(file.getAbsolutePath());
            } else {
                Toast.makeText(activity, "无法读取所选图片", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Opens the camera when the camera permission asked for by {@link #openCamera()} was granted.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CAMERA_PERMISSION) {
            return;
        }
        if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            Toast.makeText(activity, "未获得相机权限", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Receives the path of the taken or picked photo.
     */
    public abstract static class OnActionListener {
        protected void onPhotoSelect(String photoPath) {
        }
    }
}
