package com.tellanex.dache.camera_custom;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

/**
 * Screen behind {@link PhotoPickerIntent}: it shows no view of its own but opens the system
 * gallery (several images allowed in MULTI mode) or, when the camera is offered, a chooser with
 * the camera as well. Picked images are copied into the app's Pictures folder. It answers
 * RESULT_OK with "select_result": the earlier selection (its files and web addresses) followed by
 * the new photos (only the new one in SINGLE mode), cut to the max total; cancelling answers
 * RESULT_CANCELED.
 */
public class PhotoPickerActivity extends Activity {

    static final String EXTRA_SELECT_MODE = "select_mode";
    static final String EXTRA_SHOW_CAMERA = "show_camera";
    static final String EXTRA_MAX_TOTAL = "max_total";
    static final String EXTRA_SELECTED_PATHS = "selected_paths";
    static final String EXTRA_RESULT = "select_result";

    private static final int REQUEST_PICK = 1;
    private static final String STATE_CAMERA_FILE = "camera_file";

    private File cameraFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            String path = savedInstanceState.getString(STATE_CAMERA_FILE);
            cameraFile = TextUtils.isEmpty(path) ? null : new File(path);
            return;
        }
        boolean multi = SelectModel.MULTI.name().equals(getIntent().getStringExtra(EXTRA_SELECT_MODE));
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        if (multi) {
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        Intent launch = pick;
        if (getIntent().getBooleanExtra(EXTRA_SHOW_CAMERA, false)) {
            cameraFile = FileUtil.newPhotoFile(this, "picker");
            Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            camera.putExtra(MediaStore.EXTRA_OUTPUT, FileUtil.uriForFile(this, cameraFile));
            camera.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            launch = Intent.createChooser(pick, "选择图片");
            launch.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
        }
        try {
            startActivityForResult(launch, REQUEST_PICK);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "没有可用的相册", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraFile != null) {
            outState.putString(STATE_CAMERA_FILE, cameraFile.getAbsolutePath());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        if (resultCode != RESULT_OK) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        ArrayList<String> picked = new ArrayList<>();
        if (data != null && data.getClipData() != null) {
            ClipData clipData = data.getClipData();
            for (int i = 0; i < clipData.getItemCount(); i++) {
                addCopy(picked, clipData.getItemAt(i).getUri());
            }
        } else if (data != null && data.getData() != null) {
            addCopy(picked, data.getData());
        } else if (cameraFile != null && cameraFile.exists() && cameraFile.length() > 0) {
            picked.add(cameraFile.getAbsolutePath());
        }

        boolean multi = SelectModel.MULTI.name().equals(getIntent().getStringExtra(EXTRA_SELECT_MODE));
        int maxTotal = getIntent().getIntExtra(EXTRA_MAX_TOTAL, multi ? Integer.MAX_VALUE : 1);
        ArrayList<String> result = new ArrayList<>();
        if (multi) {
            ArrayList<String> selected = getIntent().getStringArrayListExtra(EXTRA_SELECTED_PATHS);
            if (selected != null) {
                for (String path : selected) {
                    // Files and web addresses are kept; placeholders such as the grid's add tile
                    // are dropped.
                    boolean web = path != null && (path.startsWith("http://") || path.startsWith("https://"));
                    if (!TextUtils.isEmpty(path) && (web || new File(path).isFile()) && !result.contains(path)) {
                        result.add(path);
                    }
                }
            }
        }
        for (String path : picked) {
            if (!result.contains(path)) {
                result.add(path);
            }
        }
        while (result.size() > Math.max(1, maxTotal)) {
            result.remove(result.size() - 1);
        }
        if (picked.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            Intent answer = new Intent();
            answer.putStringArrayListExtra(EXTRA_RESULT, result);
            setResult(RESULT_OK, answer);
        }
        finish();
    }

    private void addCopy(ArrayList<String> picked, Uri uri) {
        File file = FileUtil.copyToPhotoFile(this, uri, "picker");
        if (file != null) {
            picked.add(file.getAbsolutePath());
        }
    }
}
