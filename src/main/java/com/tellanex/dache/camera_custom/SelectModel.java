package com.tellanex.dache.camera_custom;

/**
 * Picking mode of {@link PhotoPickerIntent}: one photo or several.
 */
public enum SelectModel {
    SINGLE, MULTI
}
