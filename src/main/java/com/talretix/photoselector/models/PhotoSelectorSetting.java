package com.talretix.photoselector.models;

/**
 * Settings of the photo picker, set by the caller right before it starts PhotoSelectorActivity.
 */
public class PhotoSelectorSetting {
    /** How many pictures the user may pick. */
    public static int MAX_PHOTO_SUM = 9;
    /** Columns of the picture grid. */
    public static int COLUMN_COUNT = 3;
    /** Key of the boolean result extra: true when the user asked for the full-size images. */
    public static final String SELECTED_FULL_IMAGE = "selected_full_image";
}
