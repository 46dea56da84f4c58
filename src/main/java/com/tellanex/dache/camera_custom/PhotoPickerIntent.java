package com.tellanex.dache.camera_custom;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

/**
 * Starts {@link PhotoPickerActivity} (for result): pick one or several photos from the gallery,
 * optionally with the camera offered too. The result's "select_result" string list holds the
 * already selected paths followed by the new ones, at most the max total.
 */
public class PhotoPickerIntent extends Intent {

    public PhotoPickerIntent(Context context) {
        super(context, PhotoPickerActivity.class);
    }

    public void setSelectModel(SelectModel selectModel) {
        putExtra(PhotoPickerActivity.EXTRA_SELECT_MODE, selectModel == null ? SelectModel.SINGLE.name() : selectModel.name());
    }

    public void setShowCarema(boolean showCamera) {
        putExtra(PhotoPickerActivity.EXTRA_SHOW_CAMERA, showCamera);
    }

    public void setMaxTotal(int maxTotal) {
        putExtra(PhotoPickerActivity.EXTRA_MAX_TOTAL, maxTotal);
    }

    public void setSelectedPaths(ArrayList<String> selectedPaths) {
        putStringArrayListExtra(PhotoPickerActivity.EXTRA_SELECTED_PATHS, selectedPaths);
    }
}
