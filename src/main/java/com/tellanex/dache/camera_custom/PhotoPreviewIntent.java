package com.tellanex.dache.camera_custom;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

/**
 * Starts {@link PhotoPreviewActivity} (for result): full-screen paging through photos (local
 * paths or web addresses) from the current one, either to save them to the gallery or to delete
 * some of them; the result's "preview_result" holds the photos left.
 */
public class PhotoPreviewIntent extends Intent {

    public PhotoPreviewIntent(Context context) {
        super(context, PhotoPreviewActivity.class);
    }

    /**
     * @param currentItem the photo shown first
     */
    public PhotoPreviewIntent(Context context, int currentItem) {
        this(context);
        setCurrentItem(currentItem);
    }

    public void setCurrentItem(int currentItem) {
        putExtra(PhotoPreviewActivity.EXTRA_CURRENT_ITEM, currentItem);
    }

    public void setPhotoPaths(ArrayList<String> photoPaths) {
        putStringArrayListExtra(PhotoPreviewActivity.EXTRA_PHOTOS, photoPaths);
    }

    /**
     * True: view only, with a "save" action that stores the shown photo in the device gallery.
     * False: the photos are the caller's selection and offer a "delete" action.
     */
    public void setImageShowType(boolean showSave) {
        putExtra(PhotoPreviewActivity.EXTRA_SHOW_SAVE, showSave);
    }
}
